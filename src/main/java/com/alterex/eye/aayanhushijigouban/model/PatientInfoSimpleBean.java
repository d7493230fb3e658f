/*
 * The outer class holds no state; only its nested DataBean carries a patient's id, sno, sex, name
 * and age, all as Strings with getters only, so they stay null unless filled reflectively.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class PatientInfoSimpleBean {

    public static class DataBean {

        private String id;
        private String sno;
        private String sex;
        private String name;
        private String age;

        public String getId() {
            return id;
        }

        public String getSno() {
            return sno;
        }

        public String getSex() {
            return sex;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }
    }
}
