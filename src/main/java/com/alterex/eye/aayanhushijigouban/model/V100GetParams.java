/*
 * Carries paging parameters and an id filter for a data request. page and pagelength are strings,
 * as in the sample "1" and "10", and search wraps one _id value.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 得到所有采集的数据
 */

public class V100GetParams {

    /**
     * page : 1
     * pagelength : 10
     * search : {"_id":""}
     */

    private String page;
    private String pagelength;
    /**
     * Null until set, so a request built without setSearch has no search block. An empty _id, as
     * in the sample, is a different case from a missing block.
     */
    private SearchBean search;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagelength() {
        return pagelength;
    }

    public void setPagelength(String pagelength) {
        this.pagelength = pagelength;
    }

    public SearchBean getSearch() {
        return search;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    /**
     * Wraps the single _id filter value; it has no default, so an unset _id stays null.
     */
    public static class SearchBean {
        /**
         * _id :
         */

        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
