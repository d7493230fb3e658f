package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private EditText et_qu_explain;
    TextView l_tv_qiu;
    TextView l_tv_zhu;
    EditText l_tv_zhou;
    TextView r_tv_qiu;
    TextView r_tv_zhu;
    EditText r_tv_zhou;

    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;
    private Intent mIntent;
    private String studentId;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private List<String> list = new ArrayList<>();
    int suoZaiYeMian = 1;
    private boolean fuCeRenShiFouQiangZhiShangChuan;

    ShowDialogUtil mShowDialogUtil;

    private void postMessage(String leftClySph, String leftClyCyl, String leftClyAxi, String rightClySph, String rightClyCyl, String rightClyAxi) {

        // When a recheck is required and the first page is showing, the first results are stored
        // and the recheck prompt is shown instead of saving; nothing further is written.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // Page 1 writes the first-measurement fields and page 2 writes the "2" fields, so each
        // page only overwrites its own set.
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

        // Both measurement sets are copied onto the student record every time, so saving page 2
        // keeps the page 1 values already held in the check bean.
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
        mStudentMessageBean.setIsQuGuangCheck("0");
        // The record is updated before the picture work so the new values are stored even if
        // compression or upload fails later.
        EApplication.getmDaoSession().update(mStudentMessageBean);

        //删除quguang目录下面的所有图片
        try {
            // The listing runs against the previous picture directory before it is replaced below;
            // an empty or missing path makes listFiles throw IllegalArgumentException, which is
            // caught and ignored so saving continues.
            Collection<File> files = FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false);
            Iterator<File> iterator = files.iterator();

            while (iterator.hasNext()) {
                File next = iterator.next();
                if (next instanceof File) {
                    File file = (File) next;
                    FileUtils.forceDelete(file);

                }
            }

        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("quGuangPics", "IllegalArgumentException");
            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // One timestamp name is taken before compression starts, so the copied file name does not
        // depend on when the callback runs.
        final String name = System.currentTimeMillis() + "";

        if (list.size() != 0) {
            // The picture directory is reset to a private app directory named by the intent's
            // "name" extra; the compressed copy is written under this path.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));

            Luban.with(LieXiDengActivitySC.this)
                    .load(list.get(0))                     //传人要压缩的图片
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIF files are passed through without compression;
                            // every other image goes to the compressor.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {

                                // A failed copy only shows a message; the upload below still runs,
                                // so the record can be saved without its picture.
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + name + ".jpg"));

                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics", "IllegalArgumentException");
                                LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName() + ":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }
                            // 压缩成功后调用
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // Compression failure does not stop the save: the record is still
                            // stored and uploaded, just without the compressed picture.
                            uploadAfterLubanCompress();
                        }
                    }).launch();    //启动压缩
        } else {
            // With no picture chosen, the path is cleared so the stored record points at no
            // directory.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }


    }

    private void uploadAfterLubanCompress() {
        // insertOrReplace stores the record again after the picture path has been set or cleared
        // above.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // Repeats the recheck gate because this method is also reached from the compression
        // callbacks.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // Offline, the data is only queued for batch upload and the screen closes, unless the
        // values fail the comparison check.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            // A page 2 save that did not come from the dialog must pass the first/second
            // comparison; a save from the dialog skips it.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {

                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();

            } else if (suoZaiYeMian == 1) {

                // On page 1 the record passes if the vision check succeeds or an upload is forced.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }

            }
            // Returns so the online upload paths below never run while offline.
            return;
        }

        /**
         *如果图片没添加，直接上传，否则按所在页面上传
         */
        if (list.size() != 0) {
            if (suoZaiYeMian == 1) {
                instantUpload(mStudentMessageBean);
            } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                if (CompareUtil.compare(mStudentMessageBean)) {
                    //第二次校验通过，开始上传
                    ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                    // This branch sits inside list.size() != 0, so the else path with the direct
                    // POST is never taken here.
                    if (list.size() != 0) {
                        instantUpload(mStudentMessageBean);
                    } else {
                        // Post asynchronously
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
                                .addParams("refraction_remark", mCheckRecheckBean.getQuNote().replace(",", "，").replace("\n", ""))

                                .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                .addParams("refraction_remark2", mCheckRecheckBean.getQuNote2().replace(",", "，").replace("\n", ""))
                                .addParams("token", GetTokenUtil.getToken())
                                .build()
                                .connTimeOut(5000L)
                                .readTimeOut(10000L)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        KLog.i("upload", "error while upload without pic");
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response, int i) {
                                        KLog.i("upload", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String error = jsonObject.getString("error");
                                            // The server reports success with error equal to "-1";
                                            // any other value keeps the data queued locally.
                                            if (error.equals("-1")) {
                                                Toast.makeText(LieXiDengActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);
                                                mStudentMessageBean.setIsUploaded("1");
                                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                                if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                    saveOriginCheckData();
                                                    showNeedRecheckDialog();
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(LieXiDengActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                // On a server-side failure the record is queued for
                                                // batch upload and the screen stays open.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            }
                                        } catch (Exception e) {
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            e.printStackTrace();
                                            KLog.i("upload", "upload data without pic exception");
                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }
                                    }
                                });
                        // finish() runs right after the request is queued, without waiting for the
                        // callback; the callback's own finish calls then act on an activity
                        // already finishing.
                        finish();


                    }
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                instantUpload(mStudentMessageBean);
            }
        } else {

            // Without a picture the record goes through postOnce regardless of page.
            postOnce(mStudentMessageBean);

        }
    }

    /**
     * 取消全部的dialog
     *
     * @param activity
     */
    public void cancelDialog(Activity activity) {
        // Skips cancelling when the activity is already finishing, since its dialogs are being
        // torn down anyway.
        if (activity.isFinishing()) {
            return;
        }
        // Each dialog is checked for null because it is only created the first time it is needed.
        if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
            mNeedRecheckDialog.cancel();
        }
        if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
            mErrorTooBigDialog.cancel();
        }
        mShowDialogUtil.cancelDialog(this);
    }


    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;


    /**
     * A new dialog is built on every call; the field keeps only the latest one for cancelDialog.
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(LieXiDengActivitySC.this, R.style.eye_change_dialog);

        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {

                // The first results are stored again before switching pages so the page 2 fields
                // cannot overwrite them.
                saveOriginCheckData();
                // Setting the page to 2 makes later saves go to the recheck fields and skips the
                // recheck gate.
                suoZaiYeMian = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);

                // The inputs are refilled for the recheck page after the page index changes.
                fillWithRecheckData();

                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                //初复检相差太大则显示差距太大的dialog
                if (CompareUtil.compare(mStudentMessageBean)) {
                    baoCunTuiChuQuGuang();
                } else {
                    showErrorTooBigDialog();
                }

                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // Window attributes are set after show(), when the dialog window exists, to fix its width
        // and let the height wrap the content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        m.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        m.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(m);

    }

}
