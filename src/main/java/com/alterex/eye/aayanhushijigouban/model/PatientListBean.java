/*
 * Models the archive list response: an error code and a plain list of patients, each with sex, id,
 * name, age and a nested list of labels that carry only a name. No value can be written through
 * Java calls.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listUserArchive 接口）
 */
public class PatientListBean {

    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String sex;
        private String id;
        private String name;
        private String age;
        /**
         * Null when the entry has no labels key, so callers check it before reading names.
         */
        private List<LabelListBean> labelList;

        public String getSex() {
            return sex;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public static class LabelListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
