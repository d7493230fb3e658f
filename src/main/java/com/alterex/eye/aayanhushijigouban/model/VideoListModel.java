/*
 * Only the nested RtnDataBean carries data, a link string and an image string; the outer class has
 * no fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VideoListModel {

    public static class RtnDataBean {

        private String link;
        private String img;

        public String getLink() {
            return link;
        }

        public String getImg() {
            return img;
        }
    }
}
