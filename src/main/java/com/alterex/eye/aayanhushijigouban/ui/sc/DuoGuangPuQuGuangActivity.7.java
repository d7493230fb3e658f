package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;

    private EditText l_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText et_qu_explain;
    private Intent mIntent;
    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;
    private String studentId;

    private View v_check_line_recheck, v_check_line_origin_check;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;

    private List<String> list = new ArrayList<>();
    int suoZaiYeMian = 1;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private ShowDialogUtil mShowDialogUtil;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;

    private void postMessage(String qj_l, String qj_r, String zj_l, String zj_r, String zw_l, String zw_r) {

        // When the record is flagged for recheck and the first-check page is showing, the original
        // readings are saved and the recheck prompt opens instead of saving to the database or
        // uploading; nothing below runs in that case.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Page 1 fills the first-check fields and page 2 fills the "2" fields, so the same six
        // inputs and the note are reused for both passes.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(r_tv_qiu.getText().toString().trim());

            mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());

            mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());

            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());

        } else if (suoZaiYeMian == 2) {

            mCheckRecheckBean.setQiuLeft2(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(r_tv_qiu.getText().toString().trim());

            mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());

            mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());

            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());

        }

        // Both passes are copied to the student record each time, so a save from page 2 still
        // carries the page 1 values already held in mCheckRecheckBean.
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

        // The record is written here before the photo work starts, so the readings persist even if
        // compression or upload fails later.
        mStudentMessageBean.setIsQuGuangCheck("0");
        EApplication.getmDaoSession().update(mStudentMessageBean);

        // Every file in the old photo folder is deleted before a new photo is saved. When no
        // folder path is set, listFiles throws and the catch only logs it, so a missing folder
        // does not stop the save.
        try {
            for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (file instanceof File) {
                    FileUtils.forceDelete((File) file);
                }
            }
        } catch (IllegalArgumentException e) {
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

        // The timestamp is taken once, before compression runs, so the file name stays fixed for
        // the asynchronous callback.
        String picName = System.currentTimeMillis() + "";
        // Only the first selected image is compressed and stored; any others in list are ignored.
        if (list.size() != 0) {
            // The photo folder is the app-private "QuGuangPics" directory plus the name extra from
            // the launching intent, so two students with the same name share a folder.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIFs are passed through without compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // A failed copy only shows a toast; the upload still goes ahead,
                                // and the record keeps a folder path that may be empty.
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + picName + ".jpg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics", "IllegalArgumentException");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName() + ":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }

                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression error also continues to the upload, so the readings
                            // are never lost because of the photo.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        } else {// 没有选择照片
            // With no photo chosen, the stored path is cleared so no stale folder stays linked to
            // the record.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }

    }

    // 照片压缩完成后
    private void uploadAfterLubanCompress() {
        // insertOrReplace runs after the photo path is final, which covers records that update()
        // above may not have found.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        // This repeats the recheck guard from postMessage for callers that reach this method
        // directly.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // When offline, data is saved only locally and queued for batch upload through the NoNet
        // helper.
        if (!NetConnectTools.isNetworkAvailable(this)) {// 没有网络

            // A recheck saved from the page goes through CompareUtil.compare, which may block the
            // save with the error-too-big dialog. A save confirmed from a dialog
            // (RECHECK_SAVE_FROM_DIAGLOG) skips that check.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                // On the first-check page, a failed vision comparison can be overridden by
                // fuCeRenShiFouQiangZhiShangChuan.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }

        } else {
            // When online without a photo, data goes through postOnce whatever page is showing.
            // With a photo, instantUpload is used on page 1, and on page 2 after the comparison or
            // a dialog confirmation.
            if (list.size() == 0) {
                postOnce(mStudentMessageBean);
            } else {
                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {

                    KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft()
                            + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());

                    if (CompareUtil.compare(mStudentMessageBean)) {
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                        // Inside this branch list is never empty, because the size check above
                        // sent empty lists to postOnce, so this direct post does not run and
                        // instantUpload is used instead.
                        if (list.size() == 0) {
                            OkHttpUtils.post()
                                    .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                    .addParams("id", studentId)
                                    .addParams("item", "2")
                                    .addParams("qj_l", mCheckRecheckBean.getQiuLeft())
                                    .addParams("qj_r", mCheckRecheckBean.getQiuRight())
                                    .addParams("zj_l", mCheckRecheckBean.getZhuLeft())
                                    .addParams("zj_r", mCheckRecheckBean.getZhuRight())
                                    .addParams("zw_l", mCheckRecheckBean.getZhouLeft())
                                    .addParams("zw_r", mCheckRecheckBean.getZhouRight())
                                    .addParams("refraction_remark",
                                            mCheckRecheckBean.getQuNote().replace(",", "，").replace("\n", ""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2",
                                            mCheckRecheckBean.getQuNote2().replace(",", "，").replace("\n", ""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                String error = object.getString("error");
                                                // The server reports success with error "-1"; any
                                                // other value queues the record for batch upload and
                                                // leaves the screen open.
                                                if (error.equals("-1")) {
                                                    Toast.makeText(DuoGuangPuQuGuangActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    // suoZaiYeMian here is read when the response
                                                    // arrives, not when the request was sent.
                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    Toast.makeText(DuoGuangPuQuGuangActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }
                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }
                                        }
                                    });
                            // finish() runs right after the request is queued, so the callbacks
                            // run after the activity has started finishing.
                            finish();
                        } else {
                            instantUpload(mStudentMessageBean);
                        }
                    } else {
                        showErrorTooBigDialog();
                    }
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                    instantUpload(mStudentMessageBean);
                }
            }
        }
    }

    /**
     * Dialogs are cancelled only while the activity is not finishing; the activity argument is
     * checked, but mShowDialogUtil is handed this.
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
     * Shown after the first check when a recheck is needed. "去复测" (recheck now) moves to page 2,
     * and "暂不复测" (not now) saves or reports a value gap that is too large.
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The original readings are saved again before the page switch, because the same
                // inputs are then refilled with recheck data.
                saveOriginCheckData();
                suoZaiYeMian = 2;
                // These colours mark which page is active: the recheck line gets the main colour.
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // When the recheck is skipped, the save still needs CompareUtil.compare to pass;
                // otherwise the error-too-big dialog is shown.
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The window size is set after show(), since the dialog window's attributes are applied
        // once it is showing; the width is fixed at the d_280 dimension and the height wraps its
        // content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

}
