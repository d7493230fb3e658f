/*
 * Holds the live-show login config response: an error code and message, plus a data block with two
 * nested groups. One group gives a COS bucket, app id, region and secretId. The other gives a
 * room-service userSig, userID and sdkAppID. Every field is private with only a getter, so the
 * JSON parser fills them reflectively and callers can only read them.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

/**
 * 服务器返回的 JSON
 */
public class LiveShowLoginCofigBean {

    /**
     * Any field missing from the response keeps its default: 0 for error, and null for data and
     * msg.
     */
    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private CosInfoBean cosInfo;
        private RoomServiceSsignBean roomServiceSsign;

        public CosInfoBean getCosInfo() {
            return cosInfo;
        }

        public RoomServiceSsignBean getRoomServiceSsign() {
            return roomServiceSsign;
        }

        public static class CosInfoBean {

            private String bucket;
            private String appId;
            private String region;
            private String secretId;

            public String getBucket() {
                return bucket;
            }

            public String getAppId() {
                return appId;
            }

            public String getRegion() {
                return region;
            }

            public String getSecretId() {
                return secretId;
            }
        }

        public static class RoomServiceSsignBean {

            private String userSig;
            private String userID;
            /**
             * Stored as a long, like LoginInfo.sdkAppID, so passing it to a login method that
             * takes an int needs a narrowing cast.
             */
            private long sdkAppID;

            public String getUserSig() {
                return userSig;
            }

            public String getUserID() {
                return userID;
            }

            public long getSdkAppID() {
                return sdkAppID;
            }
        }
    }
}
