/*
 * Handles the server reply to a no-picture upload of one student's check record sent from
 * DuoGuangPuQuGuangActivity. A reply whose "error" field is "-1" flags the bean as uploaded and
 * stores it. Any other reply, a parse failure or a network error instead queues the bean through
 * UtilUpdateStudentCheckBean for batch upload and plays the saved-locally sound. The callback
 * reads the activity's package-visible mCheckRecheckBean and suoZaiYeMian and calls its
 * saveOriginCheckData and showNeedRecheckDialog, so it has to be built with the live activity.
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
 * Upload callback for one student's check record. It matches
 * DuoGuangPuQuGuangNoPicUploadClosingCallback, except for which context plays the sounds.
 */
class DuoGuangPuQuGuangNoPicUploadAppSoundCallback extends StringCallback {

    final DuoGuangPuQuGuangActivity activity;
    final StudentMessageBean studentMessageBean;

    DuoGuangPuQuGuangNoPicUploadAppSoundCallback(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
        this.activity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // On a network failure the reply is never parsed, so the bean is queued with its uploaded
        // marker unchanged before the activity closes.
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            // A non-JSON body or a missing "error" key makes this line throw. Control then goes to
            // the catch below, which takes the same queue-and-close path as a rejection.
            if(new JSONObject(response).getString("error").equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                // The success and rejection sounds use the application context, so playback is not
                // tied to the activity being finished.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // The recheck path leaves the activity running, and every other path below calls
                // finish().
                if(activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            }else {
                // A rejection also plays its sound on the application context, then queues the
                // bean and closes. Unlike the success branch, it shows no toast.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
                activity.finish();
            }
        }catch (Exception e) {
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            // Unlike the success and rejection sounds, the exception path plays its sound through
            // the activity context.
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
