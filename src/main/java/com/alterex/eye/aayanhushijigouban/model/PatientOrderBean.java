/*
 * Models the detail of one order: an error code, a msg text and one DataBean that gathers
 * schedule, doctor, hospital, patient, case-text and price values as a flat set of getters.
 * Nothing is derived between fields; each getter returns exactly what was filled in, or null (0
 * for error) when the key was absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getOrderInformation 接口）
 */
public class PatientOrderBean {

    private int error;
    private DataBean data;
    /**
     * msg and error are independent; the class never reads one to set the other.
     */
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

        /**
         * etime, start_time, end_time, time and appointment_date are separate Strings; none is
         * computed from another, so a start and end pair is not checked for order.
         */
        private String etime;
        /**
         * type, status, state and medical_advice are boxed Integers that stay null when absent;
         * comparing one with == against an int unboxes it and throws NullPointerException on null.
         */
        private Integer type;
        private String appointment_date;
        private String start_time;
        private String username_doc;
        private String phone;
        private String consultationsId;
        private Integer status;
        private String consultationsHosHeadImg;
        private String consultationsHospital;
        private String end_time;
        private String patient_name;
        private String sex;
        private String age;
        private String describe;
        private String symptom;
        private String allergy;
        private String anamnesis;
        /**
         * photos is a single String even if it lists several images; nothing here splits it.
         */
        private String photos;
        /**
         * total and vip_price are both text, with no parsing or comparison between them.
         */
        private String total;
        private String time;
        private String name;
        private Integer state;
        private String title;
        private String headimg;
        private Integer medical_advice;
        /**
         * id is separate from consultationsId, and the class never links the two.
         */
        private String id;
        private String vip_price;
        private String doctorTitle;
        private String professional;
        private String hospital;
        private String medicalDescribe;
        private String advice;

        public String getEtime() {
            return etime;
        }

        public Integer getType() {
            return type;
        }

        public String getAppointment_date() {
            return appointment_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUsername_doc() {
            return username_doc;
        }

        public String getPhone() {
            return phone;
        }

        public String getConsultationsId() {
            return consultationsId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getConsultationsHosHeadImg() {
            return consultationsHosHeadImg;
        }

        public String getConsultationsHospital() {
            return consultationsHospital;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getDescribe() {
            return describe;
        }

        public String getSymptom() {
            return symptom;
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

        public String getTotal() {
            return total;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public Integer getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadimg() {
            return headimg;
        }

        public Integer getMedical_advice() {
            return medical_advice;
        }

        public String getId() {
            return id;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public String getProfessional() {
            return professional;
        }

        public String getHospital() {
            return hospital;
        }

        public String getMedicalDescribe() {
            return medicalDescribe;
        }

        public String getAdvice() {
            return advice;
        }
    }
}
