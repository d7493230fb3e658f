/*
 * Models the getSurveyAndRetestStatisticsList.php reply as a three-level tree: a list of DataBean
 * per grade_code, each holding ClaBean entries per clazz, each holding StuBean students. Each
 * student also carries its own grade_code and clazz fields, so a StuBean can be shown without
 * walking back up the tree.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getSurveyAndRetestStatisticsList.php" 接口）
 */
public class OneOfEightBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String grade_code;
        private List<ClaBean> cla;

        public String getGrade_code() {
            return grade_code;
        }

        public List<ClaBean> getCla() {
            return cla;
        }

        public static class ClaBean {

            /**
             * Any of the three lists may be null when its key is absent, so each level needs a
             * check before looping.
             */
            private List<StuBean> stu;
            private String clazz;

            public List<StuBean> getStu() {
                return stu;
            }

            public String getClazz() {
                return clazz;
            }

            public static class StuBean {

                private String name;
                private String id;
                private String school;
                private String grade_code;
                private String clazz;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public String getSchool() {
                    return school;
                }

                public String getGrade_code() {
                    return grade_code;
                }

                public String getClazz() {
                    return clazz;
                }
            }
        }
    }
}
