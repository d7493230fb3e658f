/*
 * Describes a two-level patient grouping: each GradecodelistBean holds its own id, name, sex, age
 * and tags plus a clazzlist of ClazzlistBean entries with the same personal fields. The outer
 * class and DataBean hold nothing and only scope the nested types. Unlike most models here, both
 * nested levels expose setters, so callers can build or edit entries after creation.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class PatientListInChatBean {

    public static class DataBean {

        public static class GradecodelistBean {

            /**
             * Stored by reference: setClazzlist keeps the caller's own list, so later adds or
             * removes on that list show through getClazzlist.
             */
            private List<ClazzlistBean> clazzlist;
            /**
             * tags is a single String at both levels, and nothing here splits it.
             */
            private String tags;
            private String id;
            private String name;
            private String sex;
            /**
             * age and sex are Strings, taken without any format or range check.
             */
            private String age;

            public List<ClazzlistBean> getClazzlist() {
                return clazzlist;
            }

            public void setClazzlist(List<ClazzlistBean> clazzlist) {
                this.clazzlist = clazzlist;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public static class ClazzlistBean {

                /**
                 * Each ClazzlistBean is independent of its parent; setting tags or name here never
                 * changes the enclosing GradecodelistBean.
                 */
                private String tags;
                private String id;
                private String name;
                private String sex;
                private String age;

                public String getTags() {
                    return tags;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }
            }
        }
    }
}
