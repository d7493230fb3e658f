/*
 * Applies the same reply handling as UploadNoPicAppPlayCallback to an upload without a picture.
 * The reply counts as success only when its JSON error field equals "-1". In that case the
 * constructor's student bean is flagged as uploaded and saved, and the activity then opens the
 * recheck dialog or finishes. A request error, any other code or an unparsable reply queues the
 * activity's student data for batch upload and closes the screen.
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

class UploadNoPicCallback extends StringCallback {

    private final StudentMessageBean studentMessageBean;
    private final LieXiDengActivitySC activity;

    public UploadNoPicCallback(LieXiDengActivitySC lieXiDengActivitySC, StudentMessageBean studentMessageBean) {
        this.activity = lieXiDengActivitySC;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");
        //保存上传记录对像
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        // Playback uses the activity as context, so it runs before finish is called.
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without an error field throws here and ends in the catch branch below.
            String error = jsonObject.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                // Persisting the flag through the DAO session records the successful upload
                // locally.
                EApplication.getmDaoSession().update(studentMessageBean);

                // Recheck needs both the chosen value "1" and suoZaiYeMian equal to 1. Any other
                // combination finishes the activity straight after success.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    //保存该次检查在原始内容
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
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
