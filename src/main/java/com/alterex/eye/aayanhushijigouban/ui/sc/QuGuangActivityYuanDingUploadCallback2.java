/*
 * Processes the reply to a QuGuangActivityYuanDing upload of one StudentMessageBean. Only a JSON
 * reply with "error" equal to "-1" marks the bean uploaded and writes it through the DAO session,
 * after which the activity goes to the recheck dialog or finishes. Every failure, whether a
 * request error, another error code or a reply that does not parse, queues the activity's
 * mStudentMessageBean for batch upload, plays the saved-locally sound and finishes.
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

class QuGuangActivityYuanDingUploadCallback2 extends StringCallback {
    final QuGuangActivityYuanDing activity;
    final StudentMessageBean studentMessageBean;

    /**
     * studentMessageBean is the record flagged on success, while failures queue
     * activity.mStudentMessageBean, which is read when the reply arrives.
     */
    QuGuangActivityYuanDingUploadCallback2(QuGuangActivityYuanDing quGuangActivity, StudentMessageBean studentMessageBean) {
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
            String error = ret.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck dialog needs both chosen equal to "1" and suoZaiYeMian equal to 1,
                // and it opens only after saveOriginCheckData has run.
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
