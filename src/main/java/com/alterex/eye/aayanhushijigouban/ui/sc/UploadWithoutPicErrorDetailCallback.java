/*
 * Processes an upload reply for SuoWei9000ShengWuCeLiangYiActivity and leaves the screen open when
 * the server answers with a non-success code. A "-1" in the "error" field flags the
 * studentMessageBean passed in and updates it in the DAO session, then shows the recheck dialog or
 * finishes the activity. Any other code plays the saved-to-local sound, shows a toast and calls
 * generateBatUploadStudentCheckBean on the activity's mStudentMessageBean without finishing. A
 * request error, or an exception in the try block, runs that same generate call and sound, then
 * finishes.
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

class UploadWithoutPicErrorDetailCallback extends StringCallback {
    private final SuoWei9000ShengWuCeLiangYiActivity suoWei9000ShengWuCeLiangYiActivity;
    private final StudentMessageBean studentMessageBean;

    UploadWithoutPicErrorDetailCallback(SuoWei9000ShengWuCeLiangYiActivity activity,
                                               StudentMessageBean studentMessageBean) {
        this.suoWei9000ShengWuCeLiangYiActivity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // e.getMessage() may be null, in which case string concatenation logs the text "null".
        KLog.i("upload"
                , "error while upload without pic e is " + e.getMessage());
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean
                (suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean);
        MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                .play(R.raw.data_has_been_saved_to_local);
        suoWei9000ShengWuCeLiangYiActivity.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject object = new JSONObject(response);
            // For example, a body of {"error":"-1"} takes the success path and {"error":"0"} takes
            // the else branch, while a body with no "error" key throws and goes to the catch.
            if (object.getString("error").equals("-1")) {
                Toast.makeText(suoWei9000ShengWuCeLiangYiActivity
                        , "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                        .play(R.raw.data_upload_success);
                studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(studentMessageBean);
                // 如果需要复查 最后选择的结果为第一个结果 并且最后保存数据在页面一的话
                if (suoWei9000ShengWuCeLiangYiActivity.mCheckRecheckBean.getChosen().equals("1")
                        && suoWei9000ShengWuCeLiangYiActivity.suoZaiYeMian == 1) {
                    // 覆盖原始数据
                    suoWei9000ShengWuCeLiangYiActivity.saveOriginCheckData();
                    suoWei9000ShengWuCeLiangYiActivity.showNeedRecheckDialog();
                } else {
                    suoWei9000ShengWuCeLiangYiActivity.finish();
                }
            } else {
                MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                        .play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(suoWei9000ShengWuCeLiangYiActivity
                        , "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                // No finish() follows here, so the activity stays open after this branch.
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean
                        (suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean);
            }
        } catch (Exception e) {
            // Reached for malformed JSON, a missing "error" key, or any runtime exception from the
            // success branch, including one thrown after the bean is already marked uploaded.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean
                    (suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                    .play(R.raw.data_has_been_saved_to_local);
            suoWei9000ShengWuCeLiangYiActivity.finish();
        }
    }
}
