/*
 * Handles the reply to an upload from QuGuangActivityYuanDing for one StudentMessageBean. A reply
 * whose "error" field reads "-1" flags the bean uploaded and saves it with the DAO session. The
 * activity then either saves its original check data and shows the recheck dialog, or finishes.
 * All other outcomes queue the activity's mStudentMessageBean for batch upload, play the
 * saved-locally sound and finish. The two sounds in the response branches use the application
 * context from EApplication, while onError and the catch block use the activity.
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

class QuGuangActivityYuanDingUploadCallback3 extends StringCallback {
    final QuGuangActivityYuanDing activity;
    final StudentMessageBean studentMessageBean;

    QuGuangActivityYuanDingUploadCallback3(QuGuangActivityYuanDing quGuangActivity, StudentMessageBean studentMessageBean) {
        this.activity = quGuangActivity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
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
            // getString throws on a missing key, so such a reply falls through to the catch block.
            String error = ret.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                // Stored before the branch, so the uploaded flag survives whichever way the screen
                // continues.
                EApplication.getmDaoSession().update(studentMessageBean);
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }

            } else {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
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
