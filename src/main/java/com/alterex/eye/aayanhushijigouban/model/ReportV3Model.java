/*
 * Models the v3 eye report. It holds a final summary of string figures, float series for usage and
 * kps, three hold-rate strings, and the error, curTime and subTitle strings. Every nested bean is
 * reached through a getter that may return null when its block was absent, so check each level
 * before calling into it.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getV3EyeReport 接口）
 */
public class ReportV3Model {

    private FinalReportBean finalReport;
    private EyeDataBean eyeData;
    private HoldRateDataBean holdRateData;
    private String error;
    private String curTime;
    private String subTitle;

    public FinalReportBean getFinalReport() {
        return finalReport;
    }

    public EyeDataBean getEyeData() {
        return eyeData;
    }

    public HoldRateDataBean getHoldRateData() {
        return holdRateData;
    }

    public String getError() {
        return error;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public static class EyeDataBean {

        /**
         * datas and kpdatas are separate lists with nothing here keeping them the same length, so
         * pairing them by index must check both sizes.
         */
        private List<DatasBean> datas;
        private List<KpdatasBean> kpdatas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public List<KpdatasBean> getKpdatas() {
            return kpdatas;
        }

        public static class DatasBean {

            /**
             * A primitive float, so a missing usesum reads 0f instead of null. kps below behaves
             * the same way.
             */
            private float usesum;

            public float getUsesum() {
                return usesum;
            }
        }

        public static class KpdatasBean {

            private float kps;

            public float getKps() {
                return kps;
            }
        }
    }

    public static class FinalReportBean {

        /**
         * Every figure is a string, counts and sums included. Compare them only after parsing,
         * because as text "10".compareTo("9") is negative and "10" would sort before "9".
         */
        private String caresum;
        private String caretimes;
        private String kp_avgtimes;
        private String kp_maxtimes;
        private String kptimes;
        private String summary;
        private String tiredsum;
        private String use_avgdata;
        private String usemax;
        private String usesum;
        private String usetotal;

        public String getCaresum() {
            return caresum;
        }

        public String getCaretimes() {
            return caretimes;
        }

        public String getKp_avgtimes() {
            return kp_avgtimes;
        }

        public String getKp_maxtimes() {
            return kp_maxtimes;
        }

        public String getKptimes() {
            return kptimes;
        }

        public String getSummary() {
            return summary;
        }

        public String getTiredsum() {
            return tiredsum;
        }

        public String getUse_avgdata() {
            return use_avgdata;
        }

        public String getUsemax() {
            return usemax;
        }

        public String getUsesum() {
            return usesum;
        }

        public String getUsetotal() {
            return usetotal;
        }
    }

    public static class HoldRateDataBean {

        /**
         * Three independent strings. Any of them is null when its key was absent, and nothing here
         * checks that they parse as numbers.
         */
        private String dawnRate;
        private String dayRate;
        private String nightRate;

        public String getDawnRate() {
            return dawnRate;
        }

        public String getDayRate() {
            return dayRate;
        }

        public String getNightRate() {
            return nightRate;
        }
    }
}
