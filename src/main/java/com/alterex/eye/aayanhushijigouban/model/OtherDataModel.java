package com.alterex.eye.aayanhushijigouban.model;

public class OtherDataModel {
    private DataBean data;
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

            public static class HourdataBeanX {
                private String times;

                public String getTimes() {
                    return times;
                }
            }
        }

        public static class UseDataBean {

            public static class HourdataBean {
                private String uses;

                public String getUses() {
                    return uses;
                }
            }
        }
    }
}
