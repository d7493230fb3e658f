/*
 * Handles the server reply to a no-picture upload of one student's check record, using the
 * activity for toasts and sounds and the DAO session for storage. On success the captured bean is
 * flagged as uploaded. The activity then either closes or, when recheck is chosen and suoZaiYeMian
 * is 1, saves the original check data and shows the recheck dialog. A rejected reply keeps the
 * activity open and shows a toast, while a network error or an unreadable reply closes it. All
 * three failure outcomes queue the bean through UtilUpdateStudentCheckBean. The activity's
 * mCheckRecheckBean and suoZaiYeMian are read at the moment the reply arrives.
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
 * Upload callback for one student's check record. On failure of any kind the activity's record is
 * queued for batch upload and a saved-locally sound plays.
 */
class DuoGuangPuQuGuangNoPicUploadCallback extends StringCallback {

    final DuoGuangPuQuGuangActivity activity;
    final StudentMessageBean studentMessageBean;

    DuoGuangPuQuGuangNoPicUploadCallback(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // e.getMessage() can be null. String concatenation then logs the text "null" rather than
        // throwing.
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            // Only an "error" value of "-1" counts as success. A missing key or non-JSON body
            // throws and lands in the catch below.
            if(new JSONObject(response).getString("error").equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                // The marker is set on the captured bean and written through the DAO session, so
                // the stored row reflects the upload.
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // With recheck chosen and suoZaiYeMian equal to 1, the activity stays open to ask
                // for a recheck instead of finishing.
                if(activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            }else {
                // Any other "error" value plays the saved-locally sound, tells the user to retry
                // or use batch upload, and queues the bean. This branch does not call finish(), so
                // the user stays on the page.
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
            }
        }catch (Exception e) {
            // Anything thrown inside the try ends up here, including a failure in the DAO update
            // or in the recheck calls after a successful reply. In those cases the bean is queued
            // and the activity closed, even though the server had already accepted the record.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
