/*
 * Handles the server reply to a no-picture student upload from a YanYaJiActivitySC screen. A JSON
 * reply whose "error" field is "-1" marks the captured bean as uploaded in the local database,
 * then either opens the recheck dialog or closes the screen. A transport error, any other value,
 * or any exception while handling the reply queues the activity's current student bean for batch
 * upload, plays the saved-locally clip and finishes.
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

class UploadWithoutPicAppContextCallback extends StringCallback {
    /**
     * Row flagged on success; the failure paths read activity.mStudentMessageBean instead.
     */
    final StudentMessageBean studentMessageBean;
    final YanYaJiActivitySC activity;

    UploadWithoutPicAppContextCallback(YanYaJiActivitySC yanYaJiActivitySC, StudentMessageBean studentMessageBean) {
        this.studentMessageBean = studentMessageBean;
        this.activity = yanYaJiActivitySC;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String s, int i) {
        KLog.i("upload", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getString throws when "error" is missing, which sends such a reply to the catch.
            String result = jsonObject.getString("error");
            //上传成功
            if (result.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                //语音播报上传成功
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // Recheck runs only when chosen is "1" and suoZaiYeMian is 1; the activity then
                // stays open for the dialog.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {//上传返回错误，则保存到本地
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();
            }
        } catch (Exception e) {
            //上传返回错误，则保存到本地
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            // Also reached when a step of the success branch throws, so that record is queued
            // locally as well.
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }

}
