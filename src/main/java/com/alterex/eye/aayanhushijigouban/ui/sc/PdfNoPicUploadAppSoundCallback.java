/*
 * Handles the server reply for an upload from PdfGetUploadActivity that carries no picture.
 * onResponse parses the JSON reply. When error is "-1", it flags the bean as uploaded, saves it
 * through the DAO session, then either opens the recheck dialog or finishes the activity. Any
 * other reply, a transport error or a parse failure queues the activity's record for batch upload,
 * plays the saved-locally sound and finishes. Success and rejection sounds go through the
 * application context.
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
 * Upload callback for a record sent without a picture. The success and rejection sounds play
 * through the application context rather than the activity.
 */
class PdfNoPicUploadAppSoundCallback extends StringCallback {
    /**
     * The activity whose mStudentMessageBean, mCheckRecheckBean and suoZaiYeMian are read when the
     * reply arrives, so they must still describe this upload at that time.
     */
    final PdfGetUploadActivity activity;
    /**
     * This bean is flagged and updated on success, while the failure paths queue
     * activity.mStudentMessageBean instead of this reference.
     */
    final StudentMessageBean studentMessageBean;

    PdfNoPicUploadAppSoundCallback(PdfGetUploadActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;

        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        // Any transport error queues the record for batch upload and closes the screen.
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();


    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload",response);

        try {
            // A reply that is not a JSON object, or one with no "error" key, throws here or in the
            // next test and goes to the catch block.
            final JSONObject obj = new JSONObject(response);

            // the server reports success with error == "-1"
            if (obj.getString("error").equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                // Using the application context lets the sound keep its context after finish()
                // destroys the activity.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                // This runs inside the try, so an exception from here or from the recheck test
                // reaches the catch block. That block queues the record and finishes even though
                // the flag is already set.
                EApplication.getmDaoSession().update(studentMessageBean);
                // The activity stays open only when the recheck dialog is shown.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian==1 ){
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }


            } else {
                // Any error value other than "-1", for example "0", takes this branch, and no
                // toast is shown.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();
            }

        } catch (Exception e) {
            // A parse failure queues the record locally, the same as a network error.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload","upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();

        }
    }
}
