/*
 * Groups two nested types; only AroundUser has fields, and unlike the response beans it has
 * setters for name, eyeState and location, so callers can build or update one in code.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 地图上的用户：AroundUser 为附近的用户（自己的位置也用它标出），TotalUser 为全部用户
 */
public class MapUser {

    public static class AroundUser {
        private String name;
        /**
         * eyeState and type are ints, so absent values read as 0.
         */
        private int eyeState;
        private int type;
        private String link;
        private String eyeId;
        /**
         * A single string; nothing here parses it, so its format is whatever the writer puts in.
         */
        private String location;
        private String headimgurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEyeState() {
            return eyeState;
        }

        public void setEyeState(int eyeState) {
            this.eyeState = eyeState;
        }

        public int getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public String getEyeId() {
            return eyeId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }

    public static class TotalUser {
    }
}
