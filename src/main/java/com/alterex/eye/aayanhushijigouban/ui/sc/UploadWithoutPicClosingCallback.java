/*
 * Processes the reply to an upload of a student record without a picture, sent from
 * YanYaJiActivitySC. Only an "error" value of "-1" counts as success: the captured bean is set to
 * uploaded and written through the DAO session, then the recheck dialog or finish follows.
 * onError, any other value and any exception in the try each queue activity.mStudentMessageBean
 * for batch upload, play the saved-locally clip through the activity and close it.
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

class UploadWithoutPicClosingCallback extends StringCallback {
    final StudentMessageBean studentMessageBean;
    final YanYaJiActivitySC activity;

    UploadWithoutPicClosingCallback(YanYaJiActivitySC yanYaJiActivitySC, StudentMessageBean studentMessageBean) {
        // studentMessageBean is only touched on success; failures use the activity's own current
        // bean.
        this.studentMessageBean = studentMessageBean;
        this.activity = yanYaJiActivitySC;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String s, int i) {
        KLog.i("upload", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("error");
            //上传成功
            if (result.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                //语音播报上传成功
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                // Persisting after setIsUploaded keeps the stored row in step with the in-memory
                // flag.
                EApplication.getmDaoSession().update(studentMessageBean);
                // Both conditions must hold to open the recheck flow, which keeps the activity
                // open; otherwise it finishes.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {//上传返回错误，则保存到本地
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();
            }
        } catch (Exception e) {
            //上传返回错误，则保存到本地
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            // Parse errors, a missing "error" key, or a throw inside the success branch all end
            // here.
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }

}
