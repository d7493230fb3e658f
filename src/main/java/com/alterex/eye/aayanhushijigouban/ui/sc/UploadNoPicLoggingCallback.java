/*
 * Receives the server reply to a student check sent without a picture, for the given camera check
 * activity. On success ("error" is "-1"), it confirms with a toast and sound, marks the given
 * student bean uploaded ("1") and updates it in the DAO session. It then either saves first-check
 * data and shows the recheck dialog, or closes the activity. Network errors and unreadable replies
 * queue the activity's student record for batch upload, log the cause and close the activity. A
 * reply reporting any other error also queues the record but keeps the activity open with a toast.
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

class UploadNoPicLoggingCallback extends StringCallback {
    private final YanDiXiangJiActivitySC activity;
    private final StudentMessageBean studentMessageBean;


    UploadNoPicLoggingCallback(YanDiXiangJiActivitySC act, StudentMessageBean bean) {
        this.activity = act;
        this.studentMessageBean = bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

        // The exception message is logged so the cause of a network failure is visible before the
        // data falls back to batch upload.
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());

        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);

        try {
            // The server's "error" field is "-1" on success. A missing key or non-JSON reply
            // throws and lands in the catch below.
            boolean uploaded = new JSONObject(response).getString("error").equals("-1");
            if (uploaded) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck dialog appears only when the chosen flag is "1" and the activity is
                // on the first-check page (1). Any other successful case closes the activity.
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
                // This path does not call finish, so the user stays on the check screen. The toast
                // says the data is kept locally and can be sent later or by batch upload.
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();

                //生成批量上传内容
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);

            }

        } catch (Exception e) {
            // A parse failure is handled like a network error: the record is queued, the sound
            // plays and the activity closes.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();

        }
    }
}
