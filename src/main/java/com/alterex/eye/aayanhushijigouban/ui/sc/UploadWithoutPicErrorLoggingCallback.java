/*
 * Receives the reply to a no-picture student upload made by YanYaJiActivitySC. An "error" of "-1"
 * flags the captured bean as uploaded, saves it through the DAO session, and opens the recheck
 * dialog or finishes. Any other value keeps the user on the screen: it plays the saved-locally
 * clip, shows a toast saying the network is poor and the data is stored locally for a later retry
 * or batch upload, and queues the activity's current bean. onError and parse or processing
 * exceptions queue the same bean but also finish the activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

class UploadWithoutPicErrorLoggingCallback extends StringCallback {
    final StudentMessageBean studentMessageBean;
    final YanYaJiActivitySC activity;

    UploadWithoutPicErrorLoggingCallback(YanYaJiActivitySC yanYaJiActivitySC, StudentMessageBean studentMessageBean) {
        this.studentMessageBean = studentMessageBean;
        this.activity = yanYaJiActivitySC;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // Logs the exception message so the transport failure reason reaches the upload log.
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String s, int i) {
        KLog.i("upload", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("error");
            //上传成功
            if (result.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                //语音播报上传成功
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // Recheck needs chosen "1" and suoZaiYeMian 1; any other combination closes the
                // screen.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {//上传返回错误，则保存到本地
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                // No finish follows here, unlike onError and the catch; the activity stays open.
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            }
        } catch (Exception e) {
            //上传返回错误，则保存到本地
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }

}
