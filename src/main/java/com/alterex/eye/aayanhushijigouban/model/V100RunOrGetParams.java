/*
 * Wraps a single search block holding one _id string. Both the block and the id stay null until
 * set.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 数据采集仪
 */

public class V100RunOrGetParams {

    /**
     * search : {"_id":""}
     */

    private SearchBean search;

    public SearchBean getSearch() {
        return search;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    public static class SearchBean {

        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
