/*
 * Handles the server reply to a no-picture upload of one student's check record from
 * DuoGuangPuQuGuangActivity. On success the captured bean is flagged as uploaded and written back
 * through the DAO session. A rejection, a network error or an unreadable reply instead queues the
 * bean through UtilUpdateStudentCheckBean for batch upload and plays the saved-locally sound
 * through the activity. The recheck branch reads the activity's mCheckRecheckBean and
 * suoZaiYeMian, then calls saveOriginCheckData before showNeedRecheckDialog.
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
 * Upload callback for one student's check record. Every outcome except the recheck prompt ends by
 * finishing the activity.
 */
class DuoGuangPuQuGuangNoPicUploadClosingCallback extends StringCallback {

    final DuoGuangPuQuGuangActivity activity;
    final StudentMessageBean studentMessageBean;

    DuoGuangPuQuGuangNoPicUploadClosingCallback(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network failure skips the response parsing entirely, so the bean is queued as it is,
        // with its uploaded marker unchanged.
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            // Success is signalled only by an "error" value of "-1". Any other value, or an
            // unparsable body, is treated as not uploaded.
            if(new JSONObject(response).getString("error").equals("-1")) {
                // The toast is made on the activity context and can stay on screen after the
                // finish() that follows in the non-recheck case.
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                // The captured bean is updated, and the failure paths queue the same bean.
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // A recheck chosen on page 1 skips finish() so the dialog can be shown over the
                // live activity.
                if(activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    // Both calls run while the activity stays open. Saving comes first, so the
                    // current check data is captured before the recheck dialog is shown.
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            }else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
                activity.finish();
            }
        }catch (Exception e) {
            // Any throw inside the try ends here, including one from the DAO update or the recheck
            // calls. The bean is then queued and the activity closed, even if the server had
            // already accepted the record.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
