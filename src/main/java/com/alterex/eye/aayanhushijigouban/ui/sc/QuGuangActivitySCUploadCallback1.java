/*
 * Handles the server reply for one upload started by QuGuangActivitySC. A reply whose JSON field
 * "error" equals "-1" counts as success: the bean is flagged uploaded and saved through the DAO
 * session. The activity then either saves its check data and asks about a recheck, or closes. A
 * request error, any other error value, or a reply that fails to parse queues the activity's
 * mStudentMessageBean for batch upload and plays the saved-locally sound.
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

class QuGuangActivitySCUploadCallback1 extends StringCallback {
    /**
     * The activity's mStudentMessageBean, mCheckRecheckBean and suoZaiYeMian are read when the
     * reply arrives, not when the callback is built.
     */
    final QuGuangActivitySC activity;
    final StudentMessageBean studentMessageBean;

    QuGuangActivitySCUploadCallback1(QuGuangActivitySC quGuangActivity, StudentMessageBean studentMessageBean) {
        this.activity = quGuangActivity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);

        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject ret = new JSONObject(response);
            // getString throws when the key is absent, so a reply without "error" ends up in the
            // catch block and is treated as a failed upload.
            String error = ret.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck path runs only when the recheck bean's chosen value is "1" and
                // suoZaiYeMian is 1, and the check data is saved before the dialog opens.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }

            } else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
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
