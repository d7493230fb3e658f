/*
 * Models a paged list of inquiry orders: an error code, then data.pageData, where each
 * PageDataBean joins order values (order_id, type, state, status, total, evaluate) with doctor
 * values (doctor_uid, name, headimg, professional, hospital, username_doc) and patient values
 * (patientName, sex, age, symptom). Every member is a getter over a private field filled
 * reflectively, and nothing is computed or validated.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getUserInquiryOrderList 接口）
 */
public class PatientAskOrderBean {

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

            /**
             * evaluate and sex are Integer, so either can be null, and unboxing one into an int
             * without a check throws NullPointerException.
             */
            private Integer evaluate;
            /**
             * Separate from id below; the class holds both and never links them.
             */
            private String order_id;
            /**
             * type, state and status are three independent primitive ints, each 0 when absent, so
             * a 0 cannot tell a missing value from a real one.
             */
            private int type;
            private int state;
            /**
             * total is text, so any formatting of the amount is left to the caller.
             */
            private String total;
            private String title;
            private String id;
            private Integer sex;
            private String doctor_uid;
            private int status;
            /**
             * The consultations hospital name and image sit beside a plain hospital field; they
             * are separate values and neither is filled from the other.
             */
            private String consultationsHosHeadImg;
            private String consultationsHospital;
            private String headimg;
            private String name;
            private String professional;
            private String hospital;
            private String symptom;
            private String patientName;
            /**
             * age is a String, not a number, so no range check applies.
             */
            private String age;
            private String createtime;
            private String username_doc;

            public Integer getEvaluate() {
                return evaluate;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }

            public String getTotal() {
                return total;
            }

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public Integer getSex() {
                return sex;
            }

            public String getDoctor_uid() {
                return doctor_uid;
            }

            public int getStatus() {
                return status;
            }

            public String getConsultationsHosHeadImg() {
                return consultationsHosHeadImg;
            }

            public String getConsultationsHospital() {
                return consultationsHospital;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getProfessional() {
                return professional;
            }

            public String getHospital() {
                return hospital;
            }

            public String getSymptom() {
                return symptom;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getAge() {
                return age;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getUsername_doc() {
                return username_doc;
            }
        }
    }
}
