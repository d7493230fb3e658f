/*
 * Wraps an int error code and msg text around a DataBean of order, doctor and patient fields. Most
 * values are strings, and type and medical_advice are Integer. Every field is read-only except
 * name, which has a setter.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getNewDocortAndPatientById.php" 接口）
 */
public class ChatAskStatusBean {

    private DataBean data;
    /**
     * This is numeric here, paired with msg for text, and reads 0 until set.
     */
    private int error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * type and medical_advice are Integer rather than int, so either may be null. Unboxing a
         * null into an int, as a switch on it would, throws NullPointerException.
         */
        private Integer type;
        private Integer medical_advice;
        /**
         * The string fields from here on stay as text, so any numeric use of total or age needs
         * parsing first.
         */
        private String state;
        private String order_id;
        private String jg_doctor;
        private String doctor_uid;
        private String total;
        private String name;
        private String sex;
        private String age;
        private String symptom;
        private String describe;
        private String allergy;
        private String anamnesis;
        private String photos;
        private String patient_name;

        public Integer getType() {
            return type;
        }

        public Integer getMedical_advice() {
            return medical_advice;
        }

        public String getState() {
            return state;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getJg_doctor() {
            return jg_doctor;
        }

        public String getDoctor_uid() {
            return doctor_uid;
        }

        public String getTotal() {
            return total;
        }

        public String getName() {
            return name;
        }

        /**
         * This is the only setter in the class, so name is the one field callers can overwrite
         * after the object is filled.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getDescribe() {
            return describe;
        }

        public String getAllergy() {
            return allergy;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public String getPhotos() {
            return photos;
        }

        public String getPatient_name() {
            return patient_name;
        }
    }
}
