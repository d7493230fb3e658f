/*
 * Gson target for the WL-SL-100 upload; only the top-level data object is mapped, and it is read
 * back through getData.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;

/**
 * 万灵 WL-SL-100 推送的结果：{"data":{"Items":[{"RDS":..,"RDC":..,"RAxis":..,"LDS":..,"LDC":..,"LAxis":..}]}}
 */
public class WLBean {

    private WanLingSl100ResultData data;

    public WanLingSl100ResultData getData() {
        return data;
    }
}
