/*
 * Stores the partner share_url, code_url and agent in a LitePal table, one row per login token.
 * createData reads the current user's token, finds that row or starts a new one, copies the three
 * values from a PartnerModel and saves, so repeated calls update the row rather than add new ones.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.alterex.eye.aayanhushijigouban.EApplication;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 合伙人资源（LitePal 表），按登录用户的 token 保存一条
 */
public class PartnerDbData extends LitePalSupport {

    private String token;
    private String share_url;
    private String code_url;
    private String agent;

    /**
     * 用服务器返回的合伙人信息写入当前用户的那一条记录（没有就新建）
     */
    public static void createData(PartnerModel model) {
        String token = EApplication.getInstance().getUser_2().getToken();
        // findFirst returns only the first match, so if two rows share a token only that one is
        // updated.
        PartnerDbData data = LitePal.where("token = ?", token).findFirst(PartnerDbData.class);
        if (data == null) {
            data = new PartnerDbData();
            data.token = token;
        }
        data.share_url = model.getShare_url();
        data.code_url = model.getCode_url();
        data.agent = model.getAgent();
        data.save();
    }

    public String getToken() {
        return token;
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
}
