/*
 * Handles the server reply to a student check uploaded without a picture, on behalf of the camera
 * check activity it is given. When the reply's "error" field is "-1", the given student record is
 * marked uploaded ("1") and saved through the DAO session. The activity then either stores the
 * first-check data and asks for a recheck, or closes. A network error, any other "error" value or
 * an unreadable reply instead queues the activity's student record for batch upload, plays the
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

class UploadNoPicAppCallback extends StringCallback {
    private final YanDiXiangJiActivitySC activity;
    private final StudentMessageBean studentMessageBean;

    UploadNoPicAppCallback(YanDiXiangJiActivitySC activitySC, StudentMessageBean bean) {
        this.activity = activitySC;
        this.studentMessageBean = bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");

        // The record is queued for a later batch upload so the failed send is not lost when the
        // activity closes.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);

        try {
            // A missing "error" key or a reply that is not JSON throws here and lands in the
            // catch, which treats it like any other failure.
            boolean uploaded = new JSONObject(response).getString("error").equals("-1");
            if (uploaded) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck prompt needs both the chosen flag "1" and the first-check page (1).
                // In every other case a successful upload just closes the activity.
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
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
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
