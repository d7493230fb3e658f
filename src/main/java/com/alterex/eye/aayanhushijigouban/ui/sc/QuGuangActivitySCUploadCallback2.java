/*
 * Processes the reply to an upload launched from QuGuangActivitySC for one StudentMessageBean.
 * Success is a JSON reply whose "error" string is "-1": the bean is marked uploaded and written
 * back with the DAO session, and the activity opens its recheck dialog or finishes. Transport
 * errors, other error codes and unreadable replies all put the activity's mStudentMessageBean into
 * the batch-upload store, play the saved-locally sound and finish the activity.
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

class QuGuangActivitySCUploadCallback2 extends StringCallback {
    final QuGuangActivitySC activity;
    final StudentMessageBean studentMessageBean;

    QuGuangActivitySCUploadCallback2(QuGuangActivitySC quGuangActivity, StudentMessageBean studentMessageBean) {
        this.activity = quGuangActivity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failed request still ends the screen, after the record is kept for a later batch
        // upload.
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);

        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject ret = new JSONObject(response);
            String error = ret.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);

                studentMessageBean.setIsUploaded("1");
                // Saved before branching, so the uploaded flag is stored whether the dialog opens
                // or the activity closes.
                EApplication.getmDaoSession().update(studentMessageBean);
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }

            } else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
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
