/*
 * Read-only shape of the GetPartnerURl reply. PartnerDbData.createData copies share_url, code_url
 * and agent from it, while info, which holds only a name, is not copied.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GetPartnerURl 接口）
 */
public class PartnerModel {

    private InfoBean info;
    private String share_url;
    private String code_url;
    private String agent;

    public InfoBean getInfo() {
        return info;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getAgent() {
        return agent;
    }

    public static class InfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
