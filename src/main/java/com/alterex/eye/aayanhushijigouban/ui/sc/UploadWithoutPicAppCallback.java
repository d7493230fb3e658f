/*
 * Handles the server's reply to an upload made from SuoWei9000ShengWuCeLiangYiActivity, and each
 * outcome plays a sound. If the "error" field is "-1", the studentMessageBean given to the
 * constructor is marked uploaded and stored, and then the recheck dialog is shown or the activity
 * finishes. A request error, any other "error" value, or any exception passes the activity's
 * mStudentMessageBean to generateBatUploadStudentCheckBean and finishes. The activity's
 * mCheckRecheckBean and suoZaiYeMian are read when the reply arrives, not at construction.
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

class UploadWithoutPicAppCallback extends StringCallback {
    private final SuoWei9000ShengWuCeLiangYiActivity activity;
    private final StudentMessageBean studentMessageBean;

    UploadWithoutPicAppCallback(SuoWei9000ShengWuCeLiangYiActivity activity,
                                       StudentMessageBean studentMessageBean) {
        this.activity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");
        // The bean passed here is the activity's mStudentMessageBean, not the studentMessageBean
        // field set in the constructor.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
        MediaUtil.getInstance(activity)
                .play(R.raw.data_has_been_saved_to_local);
        activity.finish();

    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject object = new JSONObject(response);
            // getString throws when the "error" key is absent, so such a reply lands in the catch
            // block rather than the else branch.
            if (object.getString("error").equals("-1")) {
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(EApplication.getInstance())
                        .play(R.raw.data_upload_success);
                // The flag is set before update() so that the stored row carries it.
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // 如果需要复查 最后选择的结果为第一个结果 并且最后保存数据在页面一的话
                if (activity.mCheckRecheckBean.getChosen().equals("1")
                        && activity.suoZaiYeMian == 1) {
                    // 覆盖原始数据
                    activity.saveOriginCheckData();
                    // This is the only branch in onResponse that leaves the activity open, so the
                    // dialog is shown on a live activity.
                    activity.showNeedRecheckDialog();
                } else {
                    activity.finish();
                }
            } else {
                MediaUtil.getInstance(EApplication.getInstance())
                        .play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
                activity.finish();

            }
        } catch (Exception e) {
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(activity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(activity)
                    .play(R.raw.data_has_been_saved_to_local);
            activity.finish();
        }
    }
}
