/*
 * Handles the reply to an upload from PdfGetUploadActivity that has no picture. onResponse reads
 * the "error" field of the JSON reply. "-1" persists the bean as uploaded, then either shows the
 * recheck dialog or finishes. Any other value plays a sound, shows a toast and queues the
 * activity's record, but keeps the screen open. A transport error or an unparsable reply queues
 * the record and finishes. The callback depends on the activity's mStudentMessageBean,
 * mCheckRecheckBean and suoZaiYeMian holding this upload's values when the reply arrives.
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
 * Upload callback for a record sent without a picture. A non-success reply or a failure saves the
 * record locally for batch upload.
 */
class PdfNoPicUploadCallback extends StringCallback {
    /**
     * The activity read for the record, the recheck choice and suoZaiYeMian, and finished on most
     * outcomes.
     */
    final PdfGetUploadActivity activity;
    final StudentMessageBean studentMessageBean;

    PdfNoPicUploadCallback(PdfGetUploadActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        // A transport failure: the record is queued for batch upload and the screen closes.
        KLog.i("upload", "error while upload without pic e is "+exception.getMessage());
        // The queue uses the activity's mStudentMessageBean, not the studentMessageBean field
        // passed to the constructor.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload",response);

        try {
            // Non-JSON text, or JSON without an "error" key, throws here or on the next line and
            // is handled by the catch block.
            final JSONObject obj = new JSONObject(response);

            // the server reports success with error == "-1"
            if (obj.getString("error").equals("-1")) {

                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                // The record is marked uploaded and persisted only after the server confirms.
                studentMessageBean.setIsUploaded("1");
                // This step is inside the try, so an exception from it or from the recheck test
                // below falls into the catch block. That block queues and finishes after the flag
                // was already written.
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck flow runs only when a recheck was chosen and suoZaiYeMian is 1. That
                // flow keeps the activity open; every other success path closes it.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian==1 ){
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }

            } else {
                // A rejected upload leaves the activity open so the user can retry. The record is
                // still queued for batch upload.
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            }

        } catch (Exception e) {
            // A parse failure is treated like a network failure: queue locally, then close.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            // Unlike the rejection branch, this path finishes the activity, so a malformed reply
            // closes the screen while a well-formed rejection does not.
            e.printStackTrace();
            KLog.i("upload","upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
