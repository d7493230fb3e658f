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
class DuoGuangPuQuGuangActivity$42 extends StringCallback {

    final DuoGuangPuQuGuangActivity this$0;
    final StudentMessageBean val$studentMessageBean;

    DuoGuangPuQuGuangActivity$42(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
        this$0 = activity;
        val$studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(val$studentMessageBean);
        MediaUtil.getInstance(this$0).play(R.raw.data_has_been_saved_to_local);
        this$0.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            // Only an "error" value of "-1" counts as success. A missing key or non-JSON body
            // throws and lands in the catch below.
            if(new JSONObject(response).getString("error").equals("-1")) {
                Toast.makeText(this$0, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(this$0).play(R.raw.data_upload_success);
                // The marker is set on the captured bean and written through the DAO session, so
                // the stored row reflects the upload.
                val$studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(val$studentMessageBean);
                // With recheck chosen and suoZaiYeMian equal to 1, the activity stays open to ask
                // for a recheck instead of finishing.
                if(this$0.mCheckRecheckBean.getChosen().equals("1") && this$0.suoZaiYeMian == 1) {
                    this$0.saveOriginCheckData();
                    this$0.showNeedRecheckDialog();
                } else {
                    this$0.finish();
                }
            }else {
                MediaUtil.getInstance(this$0).play(R.raw.data_has_been_saved_to_local);
                Toast.makeText(this$0, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(val$studentMessageBean);
            }
        }catch (Exception e) {
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(val$studentMessageBean);
            e.printStackTrace();
            KLog.i("upload", "upload data without pic exception");
            MediaUtil.getInstance(this$0).play(R.raw.data_has_been_saved_to_local);
            this$0.finish();
        }
    }
}
