/*
 * Holds the getDoctorOutpatientScheduling reply: one DataBean with a list of strings, a price
 * string and a list of RegistrationModelListBean counts. registrationTotal has a setter, so
 * callers can overwrite it after parsing.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getDoctorOutpatientScheduling 接口）
 */
public class OneWeekPersonQuantityData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> dataList;
        private String price;
        private List<RegistrationModelListBean> registrationModelList;

        public List<String> getDataList() {
            return dataList;
        }

        public String getPrice() {
            return price;
        }

        public List<RegistrationModelListBean> getRegistrationModelList() {
            return registrationModelList;
        }

        public static class RegistrationModelListBean {

            /**
             * A boxed Integer, so a missing key leaves null, and unboxing it into an int throws
             * NullPointerException.
             */
            private Integer registrationTotal;

            public Integer getRegistrationTotal() {
                return registrationTotal;
            }

            public void setRegistrationTotal(Integer registrationTotal) {
                this.registrationTotal = registrationTotal;
            }
        }
    }
}
