/*
 * Mutable holder for a goods list query: three sort fields, a category id, a name, a goods type
 * and two paging values, each kept as a String and returned unchanged by its getter. Nothing here
 * checks or parses the values, so an unset field reads as null and a page number such as "abc" is
 * stored as is.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class GoodsListParams {

   private String timeSort;
   private String priceSort;
   private String buyCountSort;
   private String catId;
   /**
    * The paging values are Strings rather than ints, so any range check or numeric conversion has
    * to happen wherever they are read.
    */
   private String pageNum;
   private String pageSize;
   private String name;
   private String goodsType;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getTimeSort() {
        return timeSort;
    }

    public void setTimeSort(String timeSort) {
        this.timeSort = timeSort;
    }

    public String getPriceSort() {
        return priceSort;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public String getBuyCountSort() {
        return buyCountSort;
    }

    public void setBuyCountSort(String buyCountSort) {
        this.buyCountSort = buyCountSort;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
