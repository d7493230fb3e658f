/*
 * Holds the parsed reply of the getArchiveAddList request: an int error code and a list of
 * DataBean entries, each a flat record of string fields such as sno, name, school and parent_tel.
 * Callers read it only through getters, and nothing here sets a value.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gxLoginBaseUrl+"getArchiveAddList" 接口）
 */
public class NewDangAnsBean {

    /**
     * A primitive int, so an absent key reads as 0 and cannot be told apart from a real 0.
     */
    private int error;
    /**
     * Null, not empty, when the reply carries no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String sno;
        private String village;
        private String buildingnumber;
        private String name;
        private String sex;
        private String nation;
        private String fno;
        private String school;
        private String parent_tel;
        private String archive_id;

        public String getSno() {
            return sno;
        }

        public String getVillage() {
            return village;
        }

        public String getBuildingnumber() {
            return buildingnumber;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getNation() {
            return nation;
        }

        public String getFno() {
            return fno;
        }

        public String getSchool() {
            return school;
        }

        public String getParent_tel() {
            return parent_tel;
        }

        public String getArchive_id() {
            return archive_id;
        }
    }
}
