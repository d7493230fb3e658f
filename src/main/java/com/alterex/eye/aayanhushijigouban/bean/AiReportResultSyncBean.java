/*
 * Holds the response of the sync prompt call. The answer sits three levels down at
 * data.output.text, and error is a String here, unlike the int in AiReportResultBean.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（gxBaseUrl+"ai/ali/promptSync" 接口）
 */
public class AiReportResultSyncBean {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * Read the chain a step at a time. data, output and text can each be null when the
         * response stops short.
         */
        private OutputBean output;

        public OutputBean getOutput() {
            return output;
        }

        public static class OutputBean {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
