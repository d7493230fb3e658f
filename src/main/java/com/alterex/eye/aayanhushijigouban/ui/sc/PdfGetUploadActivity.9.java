package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qian_fang_shen_du;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_qu_explain;


    private View v_check_line_origin_check;
    private View v_check_line_recheck;

    /**
     * This flag tells a recheck save made from the large-difference dialog apart from a save made
     * on the page. Only the page save is held back by the comparison.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;

    StudentMessageBean mStudentMessageBean;
    private String studentId;
    /**
     * When true, an origin-page save passes even though the vision check fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;

    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private ShowDialogUtil mShowDialogUtil;

    // true if any of the measurement fields has been filled in
    private boolean panDuanZhiShiFouQuanMian() {
        return !TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_you_yan_qulvk1.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                || !TextUtils.isEmpty(et_you_yan_qulvk2.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvk2.getText()) || !TextUtils.isEmpty(et_you_yan_qulvavg.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvavg.getText()) || !TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText()) || !TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) || !TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText());
    }

    private List<String> list = new ArrayList<>();


    CheckRecheckBean mCheckRecheckBean;


    int suoZaiYeMian = 1;//1代表原始数据，2代表复测数据


    private void postMessage(String newLeftEye, String oldLeftEye, String rightEyePath, String oldRightEye, String email, String comment) {

        // When a recheck is offered (chosen is "1") and the origin page is shown, nothing is saved
        // as final here: the origin values are stored and the user is asked whether to recheck.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
        } else {
            if (suoZaiYeMian == 1) {
                //to save origin data
                mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
            } else if (suoZaiYeMian == 2) {
                //to recheck data
                mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
            }
            // Both the origin and the recheck sets are copied into the student record whichever
            // page is active, so the record always carries all of them. Values not yet entered on
            // the other page come through as they stand in the recheck bean.
            mStudentMessageBean.setNewIsScreened("1");
            mStudentMessageBean.setQiuLeft(mCheckRecheckBean.getQiuLeft());
            mStudentMessageBean.setQiuRight(mCheckRecheckBean.getQiuRight());
            mStudentMessageBean.setZhuLeft(mCheckRecheckBean.getZhuLeft());
            mStudentMessageBean.setZhuRight(mCheckRecheckBean.getZhuRight());
            mStudentMessageBean.setZhouLeft(mCheckRecheckBean.getZhouLeft());
            mStudentMessageBean.setZhouRight(mCheckRecheckBean.getZhouRight());
            mStudentMessageBean.setQuNote(mCheckRecheckBean.getQuNote());
            mStudentMessageBean.setQj_r2(mCheckRecheckBean.getQiuRight2());
            mStudentMessageBean.setQj_l2(mCheckRecheckBean.getQiuLeft2());
            mStudentMessageBean.setZj_r2(mCheckRecheckBean.getZhuRight2());
            mStudentMessageBean.setZj_l2(mCheckRecheckBean.getZhuLeft2());
            mStudentMessageBean.setZw_r2(mCheckRecheckBean.getZhouRight2());
            mStudentMessageBean.setZw_l2(mCheckRecheckBean.getZhouLeft2());
            mStudentMessageBean.setRefraction_remark2(mCheckRecheckBean.getQuNote2());
            // The refraction-check flag is reset to "0" each time this branch saves.
            mStudentMessageBean.setIsQuGuangCheck("0");
            EApplication.getmDaoSession().update(mStudentMessageBean);

            // delete the refraction pictures
            try {
                // A null extension filter and false for recursion mean every file directly inside
                // the picture folder is deleted, but not subfolders. If the path is not a
                // directory, listFiles throws IllegalArgumentException, which the first catch
                // handles.
                for (File file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                    if (file instanceof File) {
                        FileUtils.forceDelete((File) file);
                    }
                }
            } catch (IllegalArgumentException e1) {
                KLog.i("quGuangPics", "IllegalArgumentException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("quGuangPics", "IllegalArgumentException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            String timestamp = System.currentTimeMillis() + "";
        }
    }


    private void uploadAfterLubanCompress() {
        // The record is written to the local database before any branch runs, so a local copy
        // exists even when the recheck dialog takes over, the network is down or the upload fails.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // This is the same gate as in postMessage. Returning here keeps the upload from running
        // while the recheck dialog is open.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // Without a network, every path that saves records the student for batch upload and closes
        // the screen. The only exception is a failed comparison, which opens the large-difference
        // dialog instead.
        if (!NetConnectTools.isNetworkAvailable(this)) {//无网络
            // A recheck saved from the page itself must pass the comparison first. A save from the
            // dialog, in the next branch, skips that check, because the dialog is only reached
            // after the comparison has already failed.
            if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {// 复测保存：无大相差则保存并退出，否则提示大相差
                if (CompareUtil.compare(mStudentMessageBean)) {//没有大相差
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                    ToastUtil.show("保存成功");
                    // 初次静默上传未成功 记录进自动上传记录
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {//dialog中的保存
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                ToastUtil.show("保存成功");
                // 初次静默上传未成功 记录进自动上传记录
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {//初测
                // On the origin page the vision check can be bypassed when the recheck person
                // forces the upload.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                    ToastUtil.show("保存成功");
                    // 初次静默上传未成功 记录进自动上传记录
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
        } else {
            // With a network, an empty list sends the record in one request through postOnce. A
            // non-empty list goes through the per-page branches below.
            if (list.size() == 0) {//有网络
                postOnce(mStudentMessageBean);
            } else {

                if (suoZaiYeMian == 1) {//初测
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {//复测保存
                    KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                    if (CompareUtil.compare(mStudentMessageBean)) {//无大相差
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                        // Inside the non-empty branch this test is false, so instantUpload is the
                        // path taken. The inline request below only runs if the list is emptied in
                        // the meantime.
                        if (list.size() == 0) {
                            OkHttpUtils
                                    .post()
                                    .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                    .addParams("id", studentId)
                                    .addParams("item", "2")
                                    .addParams("qj_l", mCheckRecheckBean.getQiuLeft())
                                    .addParams("qj_r", mCheckRecheckBean.getQiuRight())
                                    .addParams("zj_l", mCheckRecheckBean.getZhuLeft())
                                    .addParams("zj_r", mCheckRecheckBean.getZhuRight())
                                    .addParams("zw_l", mCheckRecheckBean.getZhouLeft())
                                    .addParams("zw_r", mCheckRecheckBean.getZhouRight())
                                    .addParams("refraction_remark", ((mCheckRecheckBean.getQuNote())).replace(",", "，").replace("\n", ""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2", (mCheckRecheckBean.getQuNote2()).replace(",", "，").replace("\n", ""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                JSONObject json1 = new JSONObject(response);
                                                // The server reports success with an "error" field
                                                // equal to "-1". Any other value means the data
                                                // stays local and is queued for batch upload.
                                                if (json1.getString("error").equals("-1")) {
                                                    Toast.makeText(PdfGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);//play voice
                                                    //数据库对应数据“已上传”
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    //可复测则弹出复测提示，否则关闭界面
                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                                    Toast.makeText(PdfGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    // 上传失败 记录进自动上传记录
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }
                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                                finish();
                                            }
                                        }
                                    });
                            // The screen closes as soon as the request is queued. The callbacks
                            // above therefore run while the activity is already finishing.
                            finish();
                        } else {
                            instantUpload(mStudentMessageBean);
                        }
                    } else {// 存在大相差则弹出提示
                        showErrorTooBigDialog();

                    }
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {
                    instantUpload(mStudentMessageBean);
                }
            }
        }
    }


    /**
     * Dialogs are cancelled only while the activity is not finishing. Each dialog is checked for
     * null first because it is created lazily.
     */
    public void cancelDialog(Activity activity) {
        if (!activity.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * A new dialog is built on every call, and the field is pointed at the newest one.
     */
    final void showNeedRecheckDialog() {

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The origin values are stored before switching to page 2, because the same input
                // fields are then refilled with the recheck data.
                saveOriginCheckData();
                // From here on, saves write the "2" fields of the recheck bean.
                suoZaiYeMian = 2;//to refresh to recheck page
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                //填充复测数据
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                //点击暂不复测时要判断是否有大相差
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();

            }
        });
        mNeedRecheckDialog.show();
        // The window attributes are changed after show(), so the 280 dp width and the wrap-content
        // height apply to the window that is now visible.
        Window window = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

}
