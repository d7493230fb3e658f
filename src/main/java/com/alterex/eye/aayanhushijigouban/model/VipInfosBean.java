/*
 * Models a response with an int error code, a data block and a msg text. The data block carries
 * five counts as boxed Integers, plus nickname, miniheadimgurl, vip_term and vip_type strings. The
 * sample above shows error 0 paired with a success message and filled counts.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 获取用户信息
 */
public class VipInfosBean {

    /**
     * data : {"inq_number":3,"pho_number":3,"pic_number":50,"reg_number":10,"vid_number":5,"vip_term":"永久会员"}
     * error : 0
     * msg : 登录成功！
     */

    private int error;
    /**
     * Null until set; error and msg can be read without it, but any count access needs a null
     * check on data first.
     */
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The counts use Integer, not int, so a missing value is null rather than 0.
     */
    public static class DataBean {
        /**
         * inq_number : 3
         * pho_number : 3
         * pic_number : 50
         * reg_number : 10
         * vid_number : 5
         * vip_term : 永久会员
         */

        private Integer inq_number;
        private String miniheadimgurl;
        private String nickname;
        /**
         * Unboxing a null Integer, e.g. assigning getPho_number() to an int, throws a
         * NullPointerException. Check for null first when a count may be absent.
         */
        private Integer pho_number;
        private Integer pic_number;
        private Integer reg_number;
        private Integer vid_number;
        private String vip_term;
        private String vip_type;

        public String getVip_type() {
            return vip_type;
        }

        public void setVip_type(String vip_type) {
            this.vip_type = vip_type;
        }

        /**
         * Returns the boxed value as stored, possibly null; the same holds for the other count
         * getters.
         */
        public Integer getVid_number() {
            return vid_number;
        }

        public void setVid_number(Integer vid_number) {
            this.vid_number = vid_number;
        }

        public Integer getPic_number() {
            return pic_number;
        }

        public void setPic_number(Integer pic_number) {
            this.pic_number = pic_number;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Integer getPho_number() {
            return pho_number;
        }

        public void setPho_number(Integer pho_number) {
            this.pho_number = pho_number;
        }

        public Integer getReg_number() {
            return reg_number;
        }

        public void setReg_number(Integer reg_number) {
            this.reg_number = reg_number;
        }

        public Integer getInq_number() {
            return inq_number;
        }

        public void setInq_number(Integer inq_number) {
            this.inq_number = inq_number;
        }

        public String getMiniheadimgurl() {
            return miniheadimgurl;
        }

        public void setMiniheadimgurl(String miniheadimgurl) {
            this.miniheadimgurl = miniheadimgurl;
        }

        public String getVip_term() {
            return vip_term;
        }

        public void setVip_term(String vip_term) {
            this.vip_term = vip_term;
        }
    }
}
