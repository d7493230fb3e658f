/*
 * Builds an expert-list query with curPage and pageSize for paging, plus keyword, sort and filters
 * for province, professional, title, type, hospital_id and name. Fields are private Strings set
 * only through setters, so their names are the JSON keys and unset filters stay null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class ExpertListParams {

    /**
     * Paging values are Strings, so page numbers are set as text, for example "1" rather than 1.
     */
    private String curPage;
    private String pageSize;
    private String keyword;
    private String sort;
    private String province;
    private String professional;
    private String title;
    private String type;
    private String hospital_id;
    private String name;

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
