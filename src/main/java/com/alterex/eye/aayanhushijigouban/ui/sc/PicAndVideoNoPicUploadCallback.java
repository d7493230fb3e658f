/*
 * Handles the reply to an upload from PicAndVideoLeftRightGetUploadActivity that has no picture.
 * If the JSON reply's "error" is "-1", the bean is stored as uploaded, then the recheck dialog
 * opens or the activity finishes. Any other value plays a sound, shows a toast and queues the
 * activity's record, leaving the screen open. A transport error or a malformed reply queues the
 * record and finishes. The activity's record, recheck choice and suoZaiYeMian are read at reply
 * time.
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

/**
 * Upload callback for a record sent without a picture. A rejected or failed upload saves the
 * record for later batch upload.
 */
class PicAndVideoNoPicUploadCallback extends StringCallback {
    /**
     * The activity supplying the record and the recheck state, and finished on most outcomes.
     */
    final PicAndVideoLeftRightGetUploadActivity activity;
    final StudentMessageBean studentMessageBean;

    PicAndVideoNoPicUploadCallback(PicAndVideoLeftRightGetUploadActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        // A transport error queues the record for batch upload and closes the screen.
        KLog.i("upload", "error while upload without pic e is "+exception.getMessage());
        // Only the activity's mStudentMessageBean is queued, not the studentMessageBean field.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload",response);

        try {
            // Text that is not a JSON object, or that lacks an "error" key, throws and is handled
            // by the catch block.
            final JSONObject obj = new JSONObject(response);

            // the server reports success with error == "-1"
            if (obj.getString("error").equals("-1")) {

                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                // The record is marked uploaded and persisted only after the server confirms.
                studentMessageBean.setIsUploaded("1");
                // An exception from this update or from the recheck test falls into the catch
                // block, which queues and finishes even though the flag is already set.
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck flow needs both chosen == "1" and suoZaiYeMian == 1. It keeps the
                // activity open; otherwise the activity finishes.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian==1 ){
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }

            } else {
                // On rejection the activity is not finished, so the user stays on this screen with
                // the toast shown.
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            }

        } catch (Exception e) {
            // A parse failure is handled like a network error.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            // Unlike a well-formed rejection, a malformed reply finishes the activity.
            e.printStackTrace();
            KLog.i("upload","upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
