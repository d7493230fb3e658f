/*
 * Turns the reply to an upload made from SuoWei9000ShengWuCeLiangYiActivity into a stored result,
 * a sound and the activity's next step. A JSON body whose "error" string equals "-1" is the only
 * success. On success the studentMessageBean from the constructor is flagged and updated through
 * the DAO session, and the activity either shows the recheck dialog or closes. Request errors,
 * other "error" values and exceptions thrown anywhere in the try block share one fallback:
 * generateBatUploadStudentCheckBean on the activity's mStudentMessageBean, the saved-to-local
 * sound, and finish().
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

class UploadWithoutPicCallback extends StringCallback {
    /**
     * Used for context, sounds and its fields: mStudentMessageBean, mCheckRecheckBean and
     * suoZaiYeMian are read from it when the reply arrives, not at construction.
     */
    private final SuoWei9000ShengWuCeLiangYiActivity suoWei9000ShengWuCeLiangYiActivity;
    private final StudentMessageBean studentMessageBean;

    UploadWithoutPicCallback(SuoWei9000ShengWuCeLiangYiActivity activity,
                                    StudentMessageBean studentMessageBean) {
        this.suoWei9000ShengWuCeLiangYiActivity = activity;
        this.studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");
        // onError is reached when the request itself fails, so no JSON check happens on this path.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(
                suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean
        );
        MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                .play(R.raw.data_has_been_saved_to_local);
        suoWei9000ShengWuCeLiangYiActivity.finish();

    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            JSONObject object = new JSONObject(response);
            // new JSONObject throws on a non-JSON body and getString throws when "error" is
            // missing, so both cases reach the catch block.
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
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(
                        suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean
                );
                suoWei9000ShengWuCeLiangYiActivity.finish();

            }
        } catch (Exception e) {
            // Because the catch wraps the success branch too, an exception raised after
            // update(studentMessageBean) also runs this fallback.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(
                    suoWei9000ShengWuCeLiangYiActivity.mStudentMessageBean
            );
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(suoWei9000ShengWuCeLiangYiActivity)
                    .play(R.raw.data_has_been_saved_to_local);
            suoWei9000ShengWuCeLiangYiActivity.finish();
        }
    }
}
