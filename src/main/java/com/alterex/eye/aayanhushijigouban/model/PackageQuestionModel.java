/*
 * Turns the getComboQuestions.php reply into a string error and a list of title/answer pairs.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getComboQuestions.php" 接口）
 */
public class PackageQuestionModel {

    private String error;
    /**
     * Null when absent; each DataBean is one title with its answer.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String answer;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
