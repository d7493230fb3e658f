/*
 * Builds a hospital-list query from type, sort, a location (lat, lng, place) and paging. All
 * values are Strings set only through setters, so coordinates must be formatted as text and the
 * field names are the keys.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class HosptialListWithGoodsParams {

    private String type;
    private String sort;
    private String lat;
    private String lng;
    private String place;
    private String pageNum;
    private String pageSize;

    public void setType(String type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
