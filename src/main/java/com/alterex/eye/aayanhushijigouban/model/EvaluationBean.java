/*
 * Holds the single review for an order: an int error and a data object with a star rating and
 * comment text, both strings. data is null when its key is absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getCommentDetailByOrder 接口）
 */
public class EvaluationBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String star;
        private String comment;

        public String getStar() {
            return star;
        }

        public String getComment() {
            return comment;
        }
    }
}
