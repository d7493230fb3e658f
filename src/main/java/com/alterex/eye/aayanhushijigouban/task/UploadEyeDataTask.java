/*
 * Collects the locally stored TimeZone records not yet uploaded and joins the upload strings of
 * every record except TYPE_CLOSE ones into one payload. It posts that payload with the user id and
 * device details. If the response's "error" field is -1, the collected records are marked uploaded
 * and HIDE_UPLOAD_SUCCESS may be posted. Otherwise EApplication.uploadTag is set to true. A logout
 * requested through isLogOut is carried out once any server response body arrives.
 */
package com.alterex.eye.aayanhushijigouban.task;

import android.os.Build;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadEyeDataTask {
    public static final String HIDE_UPLOAD_SUCCESS="HideUploadSuccess";
    /**
     * Checked only in onSuccess. After any response, accepted or not, it is cleared, uploadTag is
     * set and the user is logged out. An onError or an early return leaves it set.
     */
    public static boolean isLogOut;
    /**
     * Static and read by the success callback when that callback runs, so the rows marked uploaded
     * are the ones stored by the latest call to uploadEyeData.
     */
    private static List<TimeZone> uploadTimeZones;

    public static void uploadEyeData(boolean isHideMessage){
        uploadTimeZones = TimeZone.getUnuploadTimeZone();
        final StringBuffer sb = new StringBuffer();
        LogUtil.e("UploadEyeDataTask", "upload count :" +(uploadTimeZones==null?0:uploadTimeZones.size()));
        // With nothing to upload, no request is made; uploadTag is set to true here, as on every
        // failure path.
        if(uploadTimeZones==null||uploadTimeZones.size()==0)
        {
            EApplication.uploadTag.set(true);
            return;
        }
        SharedPreferenceUtil.getLong(EApplication.getContext(), "autoSaveTime", 1L);
        for (TimeZone timeZone : uploadTimeZones) {
            // TYPE_CLOSE rows are left out of the payload, but they stay in uploadTimeZones and are
            // marked uploaded with the rest.
            if (timeZone.getType() == TimeZone.TYPE_CLOSE){
                continue;
            }
            sb.append(timeZone.toUploadString());
        }
        LogUtil.e("上传用眼数据内容",sb.toString());
        String content = sb.toString();
        // Empty when every record was TYPE_CLOSE; no request is sent and those records are left
        // unmarked.
        if (TextUtils.isEmpty(content)) {
            EApplication.uploadTag.set(true);
        } else {
            HttpParams params = new HttpParams();
            LogUtil.e("上传数据用户ID",EApplication.getInstance().getUid()+"");
            params.put("eyeId", EApplication.getInstance().getUid());
            params.put("datas", content);
            // Sent as "Android:<model>;<release>;<versionName>".
            params.put("os", "Android:"+ Build.MODEL + ";" + Build.VERSION.RELEASE +";"+AppPackageUtil.getVersionName());
            HttpManager.post(AppNetConfig.UPLOADEYEDATA)
                    .params(params).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    EApplication.uploadTag.set(true);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.d("UploadEyeDataTask","response:"+response);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject temp = new JSONObject(response);
                            // getInt throws if "error" is missing or not a number, and the catch
                            // below treats that as a failure. Only this branch leaves uploadTag
                            // unchanged, unless isLogOut forces it.
                            if (temp.getInt("error") == -1) {
                                TimeZone.updateTimeZoneUploadState(uploadTimeZones);
                                LogUtil.e("上传成功更新本地数据为已上传","用户id"+EApplication.getInstance().getUid()+sb.toString());
                                // The caller asks for the success event through isHideMessage; it
                                // is posted only for an accepted upload.
                                if (isHideMessage) {
                                    EventBus.getDefault().post(HIDE_UPLOAD_SUCCESS);
                                }
                            }else {
                                EApplication.uploadTag.set(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EApplication.uploadTag.set(true);
                        }
                    } else {
                        EApplication.uploadTag.set(true);
                    }
                    if (isLogOut){
                        isLogOut = false;
                        EApplication.uploadTag.set(true);
                        UserManager.build(EApplication.getInstance()).doLogout();
                    }
                }
            });
        }
    }

}
