/*
 * Models a paged list of patients: an error code, then data.pageData with each entry giving sex,
 * name, age, relation, id, telephone and last visit date. Values come only from reflective filling
 * of the private fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class PatientsBean {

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
             * sex, age and relation are boxed Integers, so each is null when absent and must be
             * checked before unboxing.
             */
            private Integer sex;
            private String name;
            private Integer age;
            private Integer relation;
            private String id;
            private String telephone;
            /**
             * Kept as text; no date parsing happens here.
             */
            private String lastVisitDate;

            public Integer getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }

            public Integer getAge() {
                return age;
            }

            public Integer getRelation() {
                return relation;
            }

            public String getId() {
                return id;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getLastVisitDate() {
                return lastVisitDate;
            }
        }
    }
}
