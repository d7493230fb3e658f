/*
 * Prepares server parameters and starts uploads. sync only puts non-empty ids into its parameter
 * set, while upload starts UploadEyeDataTask when the network is up and the shared upload flag is
 * true.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.task.UploadEyeDataTask;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.zhouyou.http.model.HttpParams;

public class DataSynchronizer {

    private static final String TAG = "DataSynchronizer";


    //只组装请求参数，不发起请求
    public static void sync(String eyeId, String nodeId) {
        HttpParams param = new HttpParams();
        if (!TextUtils.isEmpty(eyeId)) {
            param.put("eyeId", eyeId);
        }

        if (!TextUtils.isEmpty(nodeId)) {
            param.put("nodeId", nodeId);
        }


    }


    /**
     * 将数据上传到服务器
     */
    public static synchronized void upload(boolean isAutoUpload) {
        LogUtil.e(TAG, "上传数据");
        if (NetConnectTools.isNetworkAvailable(EApplication.getInstance())) {
            // The flag is cleared before the task starts, so further calls do nothing until it is
            // set true again. With no network, the flag stays as it is.
            if (EApplication.uploadTag.get()) {
                EApplication.uploadTag.set(false);
                UploadEyeDataTask.uploadEyeData(isAutoUpload);
            }
        }
    }

}
