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
 * Upload callback for one student's check record. It matches the previous callback, except for
 * which context plays the sounds.
 */
class DuoGuangPuQuGuangActivity$44 extends StringCallback {

    final DuoGuangPuQuGuangActivity this$0;
    final StudentMessageBean val$studentMessageBean;

    DuoGuangPuQuGuangActivity$44(DuoGuangPuQuGuangActivity activity, StudentMessageBean studentMessageBean) {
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
            if(new JSONObject(response).getString("error").equals("-1")) {
                Toast.makeText(this$0, "上传成功", Toast.LENGTH_SHORT).show();
                // The success and rejection sounds use the application context, so playback is not
                // tied to the activity being finished.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                val$studentMessageBean.setIsUploaded("1");
                EApplication.getmDaoSession().update(val$studentMessageBean);
                // The recheck path leaves the activity running, and every other path below calls
                // finish().
                if(this$0.mCheckRecheckBean.getChosen().equals("1") && this$0.suoZaiYeMian == 1) {
                    this$0.saveOriginCheckData();
                    this$0.showNeedRecheckDialog();
                } else {
                    this$0.finish();
                }
            }else {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_saved_to_local);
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
