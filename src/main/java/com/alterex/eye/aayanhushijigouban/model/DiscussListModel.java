/*
 * Holds one page of comments, each with a star rating, nickname, avatar, text and creation time,
 * all as strings. error is also a string, so checking it needs string equality, not a numeric
 * test.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getComboPrizes.php" 接口）
 */
public class DiscussListModel {

    private String error;
    private DataBean data;

    public String getError() {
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
             * The rating is a string, so numeric use needs parsing. Integer.parseInt throws
             * NumberFormatException on empty or non-numeric text.
             */
            private String star;
            private String headimgurl;
            private String nickname;
            private String content;
            private String createtime;

            public String getStar() {
                return star;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
