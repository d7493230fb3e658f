/*
 * Holds the result of creating an archive: an int error, a text msg and a data object holding the
 * new archive's id and number.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 新增档案（createArchiveAdd）的返回：error 为 -1 时成功，data 为服务器分配的档案 id 和档案号
 */
public class AddNewDangAnBean {

    private int error;
    private String msg;
    /**
     * data can be absent when error reports a failure, so check it for null before reading
     * archive_id or fno.
     */
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both values are text, so an id or number with leading zeros keeps them.
         */
        private String archive_id;
        private String fno;

        public String getArchive_id() {
            return archive_id;
        }

        public String getFno() {
            return fno;
        }
    }
}
