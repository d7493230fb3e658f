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
class DuoGuangPuQuGuangActivity$43 extends StringCallback {

    final DuoGuangPuQuGuangActivity this$0;
    final StudentMessageBean val$studentMessageBean;

    DuoGuangPuQuGuangActivity$43(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
        this$0 = activity;
        val$studentMessageBean = studentMessageBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("upload", "error while upload without pic");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(val$studentMessageBean);
        MediaUtil.getInstance(this$0).play(R.raw.data_has_been_saved_to_local);
        this$0.finish();
    }

    @Override
    public void onResponse(String response, int id) {
        KLog.i("upload", response);
        try {
            // Success is signalled only by an "error" value of "-1". Any other value, or an
            // unparsable body, is treated as not uploaded.
            if(new JSONObject(response).getString("error").equals("-1")) {
                Toast.makeText(this$0, "上传成功", Toast.LENGTH_SHORT).show();
                MediaUtil.getInstance(this$0).play(R.raw.data_upload_success);
                // The captured bean is updated, and the failure paths queue the same bean.
                val$studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(val$studentMessageBean);
                // A recheck chosen on page 1 skips finish() so the dialog can be shown over the
                // live activity.
                if(this$0.mCheckRecheckBean.getChosen().equals("1") && this$0.suoZaiYeMian == 1) {
                    this$0.saveOriginCheckData();
                    this$0.showNeedRecheckDialog();
                } else {
                    this$0.finish();
                }
            }else {
                MediaUtil.getInstance(this$0).play(R.raw.data_has_been_saved_to_local);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(val$studentMessageBean);
                this$0.finish();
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
