/*
 * Sign-in response made of a string rtnCode and a data block with level, score and state values
 * plus several is-prefixed flags, all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class SignInModel {

    private RtnDataBean rtnData;
    /**
     * A String here, while ScoreGoodsModel holds rtnCode as an int, so compare it with equals
     * rather than ==.
     */
    private String rtnCode;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public static class RtnDataBean {

        private String asignLevel;
        private String asignScore;
        private String asignState;
        /**
         * The is-prefixed flags are strings. Boolean.parseBoolean accepts only "true", ignoring
         * case, and reads "1" as false, so compare them with equals against the expected text.
         */
        private String isASign;
        private String isAppStoreComment;
        private String isFirstLogin;
        private String isSetUserInfo;
        private String isShare;
        private String isThreeComment;
        private String score;

        public String getAsignLevel() {
            return asignLevel;
        }

        public String getAsignScore() {
            return asignScore;
        }

        public String getAsignState() {
            return asignState;
        }

        public String getIsASign() {
            return isASign;
        }

        public String getIsAppStoreComment() {
            return isAppStoreComment;
        }

        public String getIsFirstLogin() {
            return isFirstLogin;
        }

        public String getIsSetUserInfo() {
            return isSetUserInfo;
        }

        public String getIsShare() {
            return isShare;
        }

        public String getIsThreeComment() {
            return isThreeComment;
        }

        public String getScore() {
            return score;
        }
    }
}
