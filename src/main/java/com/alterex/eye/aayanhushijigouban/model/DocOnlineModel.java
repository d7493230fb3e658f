/*
 * Holds one doctor list entry of eleven string fields, nested two levels down as
 * DocOnlineModel.DataBean.PageDataBean. Neither outer class declares any fields, so they only
 * group the entry type.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class DocOnlineModel {

    public static class DataBean {

        public static class PageDataBean {

            /**
             * All fields stay strings as sent, including star, confirm_lv and inquiry_vol, so
             * numeric use needs parsing first.
             */
            private String name;
            private String specialty;
            private String title;
            private String uid;
            private String professional;
            private String hospital;
            private String star;
            /**
             * id and uid are separate values from the reply; nothing here links one to the other.
             */
            private String id;
            private String headimg;
            private String confirm_lv;
            private String inquiry_vol;

            public String getName() {
                return name;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getProfessional() {
                return professional;
            }

            public String getHospital() {
                return hospital;
            }

            public String getStar() {
                return star;
            }

            public String getId() {
                return id;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getConfirm_lv() {
                return confirm_lv;
            }

            public String getInquiry_vol() {
                return inquiry_vol;
            }
        }
    }
}
