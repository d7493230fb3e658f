/*
 * Maps the getRegisteredOrderDetail.php reply: an int error, a msg string and one DataBean
 * describing a registered order. That DataBean has hospital, doctor, patient, contact, time and
 * price fields plus an int status. Every field is set only from the parsed reply and read through
 * getters.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getRegisteredOrderDetail.php" 接口）
 */
public class PatientAppointOrderBean {

    /**
     * A primitive int, so an absent key reads 0, the same as an explicit 0.
     */
    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String hospital;
        /**
         * total and vip_price are strings, so sums or comparisons need parsing first.
         */
        private String total;
        private String vip_price;
        private String doctor_uid;
        private String headimg;
        private String name;
        private String d_title;
        private String professional;
        private String patient_name;
        /**
         * phone and telephone are two separate fields, and neither falls back to the other here.
         */
        private String phone;
        private String telephone;
        private String time;
        private String describe;
        private String createtime;
        /**
         * status is the only int in DataBean, so a missing key reads 0 instead of null.
         */
        private int status;

        public String getHospital() {
            return hospital;
        }

        public String getTotal() {
            return total;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getDoctor_uid() {
            return doctor_uid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getD_title() {
            return d_title;
        }

        public String getProfessional() {
            return professional;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTime() {
            return time;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
