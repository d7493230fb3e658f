/*
 * Reads a page of hospital rows into error, a data wrapper and a pageData list. Each row keeps
 * is_add, id, hospital_headimg, hospital and address as text and distance as a BigDecimal; the
 * keys are snake_case because nothing here maps a key to a different field name.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;
import java.math.BigDecimal;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getHospitalInfoRight.php" 接口）
 */
public class HospitalsBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String is_add;
            private String id;
            private String hospital_headimg;
            private String hospital;
            private String address;
            /**
             * BigDecimal keeps the decimal digits of the JSON number as written, with no binary
             * rounding; it is null when the key is missing.
             */
            private BigDecimal distance;

            public String getIs_add() {
                return is_add;
            }

            public String getId() {
                return id;
            }

            public String getHospital_headimg() {
                return hospital_headimg;
            }

            public String getHospital() {
                return hospital;
            }

            public String getAddress() {
                return address;
            }

            public BigDecimal getDistance() {
                return distance;
            }
        }
    }
}
