/*
 * Models a report response: a data object grouping eight sections, each its own nested bean, plus
 * jg_username, and a top-level error field. Unlike the other response models, error here is a
 * String, so an absent value is null rather than 0. Every section has getters only and can be null
 * on its own when its key is missing, so callers check each getter before reading inside it.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GETPERSONREPORT 接口）
 */
public class PersonReportModel {

    private DataBean data;
    /**
     * String rather than int, so comparing it to a number needs parsing by the caller.
     */
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * Each section reference is independent: getEyesight can be null while getEyeage is
         * filled.
         */
        private EyeageBean eyeage;
        private EyesightBean eyesight;
        private HolddataBean holddata;
        private String jg_username;
        private TiredBean tired;
        private TodayBean today;
        private UsedarkBean usedark;
        private UsemaxBean usemax;

        public EyeageBean getEyeage() {
            return eyeage;
        }

        public EyesightBean getEyesight() {
            return eyesight;
        }

        public HolddataBean getHolddata() {
            return holddata;
        }

        public String getJg_username() {
            return jg_username;
        }

        public TiredBean getTired() {
            return tired;
        }

        public TodayBean getToday() {
            return today;
        }

        public UsedarkBean getUsedark() {
            return usedark;
        }

        public UsemaxBean getUsemax() {
            return usemax;
        }

        public static class EyeageBean {

            private String eyeage;
            private String advise;

            public String getEyeage() {
                return eyeage;
            }

            public String getAdvise() {
                return advise;
            }
        }

        /**
         * Left and right readings are separate Strings with no link between them.
         */
        public static class EyesightBean {

            private String ly_left;
            private String ly_right;

            public String getLy_left() {
                return ly_left;
            }

            public String getLy_right() {
                return ly_right;
            }
        }

        /**
         * HolddataBean, UsedarkBean and UsemaxBean share the same four fields (sum, status, advise
         * and a primitive int type) but have no common supertype, so code treating them alike has
         * to read each one separately.
         */
        public static class HolddataBean {

            private String sum;
            private String status;
            private String advise;
            /**
             * Primitive, so a missing type reads as 0.
             */
            private int type;

            public String getSum() {
                return sum;
            }

            public String getStatus() {
                return status;
            }

            public String getAdvise() {
                return advise;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Has only sum and status, without the advise and type fields of its siblings.
         */
        public static class TiredBean {

            private String sum;
            private String status;

            public String getSum() {
                return sum;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class TodayBean {

            /**
             * All four values are Strings; no arithmetic or range check happens here.
             */
            private String tiredsum;
            private String usesum;
            private String kptimes;
            private String score;

            public String getTiredsum() {
                return tiredsum;
            }

            public String getUsesum() {
                return usesum;
            }

            public String getKptimes() {
                return kptimes;
            }

            public String getScore() {
                return score;
            }
        }

        public static class UsedarkBean {

            private String status;
            private String sum;
            private String advise;
            private int type;

            public String getStatus() {
                return status;
            }

            public String getSum() {
                return sum;
            }

            public String getAdvise() {
                return advise;
            }

            public int getType() {
                return type;
            }
        }

        public static class UsemaxBean {

            private String status;
            private String sum;
            private String advise;
            private int type;

            public String getStatus() {
                return status;
            }

            public String getSum() {
                return sum;
            }

            public String getAdvise() {
                return advise;
            }

            public int getType() {
                return type;
            }
        }
    }
}
