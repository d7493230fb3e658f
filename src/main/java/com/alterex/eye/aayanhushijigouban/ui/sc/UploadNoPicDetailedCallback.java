/*
 * Handles the reply to an upload without a picture, with the same success test as the other
 * callbacks: the JSON error field must equal "-1". On success the student bean is marked uploaded,
 * saved through the DAO session, and the activity either shows the recheck dialog or finishes. A
 * failed request or an unreadable reply saves the data for batch upload and finishes. Any other
 * error code warns with a toast and queues the data, but leaves the activity open.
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

class UploadNoPicDetailedCallback extends StringCallback {

    private final StudentMessageBean studentMessageBean;
    private final LieXiDengActivitySC activity;

    public UploadNoPicDetailedCallback(LieXiDengActivitySC lieXiDengActivitySC, StudentMessageBean studentMessageBean) {
        this.activity = lieXiDengActivitySC;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The exception message is logged here, which is useful when the request itself fails.
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
        //保存上传记录对像
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
        activity.finish();
    }

    @Override
    public void onResponse(final String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing error field throws and falls through to the catch branch.
            String error = jsonObject.getString("error");
            if (error.equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(activity).play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);

                // The recheck dialog needs the chosen value "1" and suoZaiYeMian equal to 1, and
                // the original check data is saved before it opens.
                if (activity.mCheckRecheckBean.getChosen().equals("1") && activity.suoZaiYeMian == 1) {
                    //保存该次检查在原始内容
                    activity.saveOriginCheckData();
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {
                MediaUtil.getInstance(activity).play(R.raw.data_has_been_saved_to_local);
                // In this branch the user is told the network failed and the data was kept
                // locally, and the screen stays open.
                Toast.makeText(activity, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                //保存上传记录对像
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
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
