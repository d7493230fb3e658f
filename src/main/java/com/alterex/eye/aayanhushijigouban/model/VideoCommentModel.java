/*
 * Models a comment-list response in which rtnData holds the list of comments. Each comment has an
 * avatar URL, a nickname, the text and a time, all kept as strings with only getters.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class VideoCommentModel {

    private RtnDataBean rtnData;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public static class RtnDataBean {

        /**
         * commentlist is null when the key is missing, so check it before use.
         */
        private List<CommentlistBean> commentlist;

        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        public static class CommentlistBean {

            private String miniheadimgurl;
            private String nickname;
            private String comment;
            /**
             * FTime keeps an uppercase F, and its getter is getFTime; the time is kept as text and
             * never parsed here.
             */
            private String FTime;

            public String getMiniheadimgurl() {
                return miniheadimgurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getComment() {
                return comment;
            }

            public String getFTime() {
                return FTime;
            }
        }
    }
}
