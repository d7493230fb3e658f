/*
 * Wraps the getV3DayreReportNew reply, with rtnCode kept as a string beside rtnData. rtnData
 * splits into two independent lists: gamelist entries with image, link and title, and trainlist
 * entries with link, type, number and taskstate. A caller walks getRtnData() and then either list,
 * checking each step for null because no default objects are created.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getV3DayreReportNew 接口）
 */
public class NewTrainInfoModel {

    private RtnDataBean rtnData;
    /**
     * A string, so comparisons with a code must use equals rather than ==.
     */
    private String rtnCode;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public static class RtnDataBean {

        private List<GamelistBean> gamelist;
        private List<TrainlistBean> trainlist;

        public List<GamelistBean> getGamelist() {
            return gamelist;
        }

        public List<TrainlistBean> getTrainlist() {
            return trainlist;
        }

        public static class GamelistBean {

            private String imgurl;
            private String link;
            private String title;

            public String getImgurl() {
                return imgurl;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class TrainlistBean {

            private String link;
            private String type;
            private String number;
            /**
             * number and taskstate are strings as received, and no conversion happens here.
             */
            private String taskstate;

            public String getLink() {
                return link;
            }

            public String getType() {
                return type;
            }

            public String getNumber() {
                return number;
            }

            public String getTaskstate() {
                return taskstate;
            }
        }
    }
}
