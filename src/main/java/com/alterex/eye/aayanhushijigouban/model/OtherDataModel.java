/*
 * Models the GETPERSONDATA reply: a string error plus a DataBean that bundles usetimes, timesData
 * and useData. timesData holds maxtimes and a list of HourdataBeanX with times strings. useData
 * holds a long usesum and a list of HourdataBean with uses strings; the two hour classes differ
 * only in their field name.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（GETPERSONDATA 接口）
 */
public class OtherDataModel {

    private DataBean data;
    /**
     * Error is a string here, unlike the int error in some other replies, so compare it with
     * equals.
     */
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private TimesDataBean timesData;
        private UseDataBean useData;
        private String usetimes;

        public TimesDataBean getTimesData() {
            return timesData;
        }

        public UseDataBean getUseData() {
            return useData;
        }

        public String getUsetimes() {
            return usetimes;
        }

        public static class TimesDataBean {

            private String maxtimes;
            private List<HourdataBeanX> hourdata;

            public String getMaxtimes() {
                return maxtimes;
            }

            public List<HourdataBeanX> getHourdata() {
                return hourdata;
            }

            public static class HourdataBeanX {

                private String times;

                public String getTimes() {
                    return times;
                }
            }
        }

        public static class UseDataBean {

            private List<HourdataBean> hourdata;
            /**
             * A long, so an absent key reads 0 and large totals do not overflow as an int would.
             */
            private long usesum;

            public List<HourdataBean> getHourdata() {
                return hourdata;
            }

            public long getUsesum() {
                return usesum;
            }

            public static class HourdataBean {

                private String uses;

                public String getUses() {
                    return uses;
                }
            }
        }
    }
}
