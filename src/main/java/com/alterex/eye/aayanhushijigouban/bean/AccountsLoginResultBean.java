/*
 * Models a login result. A text error sits beside a data object for the current account, and
 * data's pageData list holds further accounts with the same personal fields. Unlike
 * AccountsLoginResultBeanServer, every class here has setters, so an instance can be filled in
 * code as well as read.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class AccountsLoginResultBean {

    /**
     * The error is a String here, not an int as in several other beans, so it must be compared as
     * text.
     */
    private String error;
    private DataDTO data;

    public void setError(String error) {
        this.error = error;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Fields of the account the result is about. Each is plain text and null until set.
     */
    public static class DataDTO {

        private String phone;
        private String id;
        private String hospital;
        private String name;
        private String hospitalRole;
        private String username;
        /**
         * pageData is null until setData or setPageData fills it. Its entries keep the order they
         * were given in.
         */
        private List<PageDataDTO> pageData;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHospitalRole() {
            return hospitalRole;
        }

        public void setHospitalRole(String hospitalRole) {
            this.hospitalRole = hospitalRole;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<PageDataDTO> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataDTO> pageData) {
            this.pageData = pageData;
        }

        /**
         * Carries the same six fields as DataDTO but has no list of its own, so accounts nest only
         * one level deep.
         */
        public static class PageDataDTO {

            private String name;
            private String phone;
            private String hospital;
            private String hospitalRole;
            private String id;
            private String username;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getHospitalRole() {
                return hospitalRole;
            }

            public void setHospitalRole(String hospitalRole) {
                this.hospitalRole = hospitalRole;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
