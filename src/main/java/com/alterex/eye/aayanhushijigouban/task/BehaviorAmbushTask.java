/*
 * Reports a user-behaviour tracking record to the server as an asynchronous GET to
 * AppNetConfig.createUserBehavior. The result is only logged: nothing is returned to the caller
 * and nothing is retried.
 */
package com.alterex.eye.aayanhushijigouban.task;

import android.util.Log;

import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * @describe:ambush
 */

public class BehaviorAmbushTask {
    //用户行为统计，只上传非空的参数
    public static void uploadAmbushDetail(String viewId,String viewType,String hosiptailId,String type,String url) {
        HttpParams params = new HttpParams();
        // "source" is always sent as "1". Each other argument is added only when it is non-null,
        // so an empty string is still sent. The hosiptailId argument goes under the key
        // "hospitalId".
        params.put("source", "1");
        if (viewId == null) {
        } else {
            params.put("viewId", viewId);
        }
        if (viewType == null) {
        } else {
            params.put("viewType", viewType);
        }
        if (hosiptailId == null) {
        } else {
            params.put("hospitalId", hosiptailId);
        }
        if (type == null) {
        } else {
            params.put("type", type);
        }
        if (url == null) {
        } else {
            params.put("url", url);
        }
        HttpManager.get(AppNetConfig.createUserBehavior)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    // A failure is logged and dropped.
                    @Override
                    public void onError(ApiException e) {
                        Log.e("埋点失误", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("埋点", response);
                    }
                });
    }
}
