/*
 * Processes the reply to uploading a student's check data without a picture, for the given camera
 * check activity. A reply with "error" equal to "-1" counts as success: a toast and sound confirm
 * it, the given student bean is flagged uploaded ("1") and updated in the DAO session, and then
 * the flow either saves first-check data and shows the recheck dialog or closes the activity.
 * Every failure path adds the activity's student record to the batch upload content, plays the
 * saved-locally sound and closes the activity.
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

class UploadNoPicClosingCallback extends StringCallback {
    private final YanDiXiangJiActivitySC activity;
    private final StudentMessageBean studentMessageBean;

    UploadNoPicClosingCallback(YanDiXiangJiActivitySC ac, StudentMessageBean bean) {
        this.activity = ac;
        this.studentMessageBean = bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");

        // Queuing before finish keeps the check data for batch upload after the activity is gone.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);

        try {
            // A reply without an "error" key, or one that is not JSON, throws and is handled in
            // the catch like a failed upload.
            boolean uploaded = new JSONObject(response).getString("error").equals("-1");
            if (uploaded) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // Only a chosen flag of "1" on the first-check page (1) leads to the recheck
                // dialog. The activity stays open then, while every other successful case closes
                // it.
                if (activity.mCheckRecheckBean.getChosen().equals("1")) {
                    if (activity.suoZaiYeMian == 1) { //仅在初检页面时保存初检数据并提示复检
                        activity.saveOriginCheckData(); //保存初检的数据
                        activity.showNeedRecheckDialog();
                    } else {
                        activity.finish();
                    }

                } else {
                    activity.finish();
                }
            } else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                //生成批量上传内容
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();
            }

        } catch (Exception e) {
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
