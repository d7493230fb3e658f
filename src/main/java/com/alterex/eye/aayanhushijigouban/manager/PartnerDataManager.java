/*
 * Looks up the partner record that belongs to the signed-in user. Each call reads every
 * PartnerDbData row through LitePal and returns the first row whose token equals the current
 * user's token. The share, code and agent getters return fields of that row, or a default when no
 * row matches.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.PartnerDbData;

import java.util.List;

import org.litepal.LitePal;

/**
 * 合伙人资源管理器
 */
public class PartnerDataManager {

    private static PartnerDataManager mManager;

    private PartnerDataManager() {

    }

    public static PartnerDataManager getManager() {
        if (mManager == null) {
            mManager = new PartnerDataManager();
        }
        return mManager;
    }


    /**
     * Gives the same answer as getCurrent() != null.
     */
    public boolean isHas() {

        /**
         * 判断是否存在
         */
        List<PartnerDbData> all = LitePal.findAll(PartnerDbData.class);

        for (int i = 0; i < all.size(); i++) {
            if (EApplication.getInstance().getUser_2().getToken().equals(all.get(i).getToken())) {
                return true;
            }
        }
        return false;
    }

    public PartnerDbData getCurrent() {

        /**
         * 获取数据
         */
        List<PartnerDbData> all = LitePal.findAll(PartnerDbData.class);

        for (int i = 0; i < all.size(); i++) {
            if (EApplication.getInstance().getUser_2().getToken().equals(all.get(i).getToken())) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * 获取分享地址
     */
    public String getShareUrl() {
        // getCurrent runs twice here, so each getter reads the whole table twice.
        if (getCurrent() != null) {
            return getCurrent().getShare_url();
        }
        return "";
    }

    /**
     * 获取二维码地址
     */
    public String getCodeUrl() {
        if (getCurrent() != null) {
            return getCurrent().getCode_url();
        }
        return "";
    }

    public String getAgent() {
        if (getCurrent() != null && !TextUtils.isEmpty(getCurrent().getAgent())) {
            return getCurrent().getAgent();
        }
        // "0" is returned both when no row matches and when the matching row has an empty agent.
        return "0";
    }
}
