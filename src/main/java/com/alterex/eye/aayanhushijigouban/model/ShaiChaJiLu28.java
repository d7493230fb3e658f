/*
 * Paged recheck-analysis response. data holds a list of per-school rows and an int totalNum, with
 * msg and error beside it. Each row mixes int counts with string rates, a percent and a date
 * string, so numeric fields default to 0 and text fields to null.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getAppQualityRecheckAnalysis" 接口）
 */
public class ShaiChaJiLu28 {

    private DataBean data;
    private String msg;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;
        /**
         * totalNum is separate from pageData, nothing here ties it to pageData.size(), and an
         * absent value reads 0.
         */
        private int totalNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public static class PageDataBean {

            private String school;
            private String school_mis_lv;
            /**
             * The counts are ints defaulting to 0. A ratio in int arithmetic truncates, so
             * school_check / school_sum with 45 and 50 gives 0. The same division throws
             * ArithmeticException when school_sum is 0, so cast to double and guard against zero.
             */
            private int school_sum;
            private int school_check;
            private int school_needcheck;
            private int school_recheck;
            private String school_fc_lv;
            private String school_id;
            private String percent;
            /**
             * A plain string whose format is not checked here, so parse it before comparing dates.
             */
            private String school_checkdate;

            public String getSchool() {
                return school;
            }

            public String getSchool_mis_lv() {
                return school_mis_lv;
            }

            public int getSchool_sum() {
                return school_sum;
            }

            public int getSchool_check() {
                return school_check;
            }

            public int getSchool_needcheck() {
                return school_needcheck;
            }

            public int getSchool_recheck() {
                return school_recheck;
            }

            public String getSchool_fc_lv() {
                return school_fc_lv;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getPercent() {
                return percent;
            }

            public String getSchool_checkdate() {
                return school_checkdate;
            }
        }
    }
}
