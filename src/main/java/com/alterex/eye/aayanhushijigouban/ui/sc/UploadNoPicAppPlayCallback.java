/*
 * Handles the server reply to an upload of a student's check data sent without a picture. A JSON
 * reply whose error field is "-1" counts as success: the passed-in student record is marked
 * uploaded and saved, and then the activity either shows the recheck dialog or finishes. Every
 * other outcome (request error, other error code, unreadable reply) queues the activity's student
 * data for batch upload, plays the saved-locally sound and finishes.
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

class UploadNoPicAppPlayCallback extends StringCallback {

    private final StudentMessageBean studentMessageBean;
    private final LieXiDengActivitySC activity;

    public UploadNoPicAppPlayCallback(LieXiDengActivitySC lieXiDengActivitySC, StudentMessageBean studentMessageBean) {
        this.activity = lieXiDengActivitySC;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");
        //保存上传记录对像
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        // The sound and finish come after the record is queued, so the data is kept even though
        // the screen closes.
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws if the field is missing, which sends the reply down the catch
            // branch and the local-save path.
            String error = jsonObject.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                // The uploaded flag set on the constructor's bean is written through the
                // application's DAO session.
                EApplication.getmDaoSession().update(studentMessageBean);

                // Only when recheck is chosen ("1") and suoZaiYeMian is 1 does the activity stay
                // open. Otherwise a successful upload ends it.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    //保存该次检查在原始内容
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
                //保存上传记录对像
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();
            }
        } catch (Exception e) {
            //保存上传记录对像
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
