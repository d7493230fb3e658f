/*
 * Reacts to the reply for a QuGuangActivitySC upload of one StudentMessageBean. When the reply's
 * "error" field is "-1", the bean is set to uploaded and updated through the DAO session. The
 * activity then either stores its original check data and shows the recheck dialog, or finishes.
 * Every other outcome queues the activity's mStudentMessageBean for batch upload, plays the
 * saved-locally sound and finishes. The sounds in both response branches use the application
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

class QuGuangActivitySCUploadCallback3 extends StringCallback {
    final QuGuangActivitySC activity;
    final StudentMessageBean studentMessageBean;

    QuGuangActivitySCUploadCallback3(QuGuangActivitySC quGuangActivity, StudentMessageBean studentMessageBean) {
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
            // A missing "error" key makes getString throw, which lands in the catch block.
            String error = ret.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // Opens the recheck dialog only when chosen is "1" and suoZaiYeMian is 1;
                // otherwise the screen closes.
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
