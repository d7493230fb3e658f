package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private Intent mIntent;
    private StudentMessageBean mStudentMessageBean;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_qu_explain;
    private CheckRecheckBean mCheckRecheckBean;
    private NeedRecheckDialog mNeedRecheckDialog;
    private String studentId;
    private ErrorTooBigDialog mErrorTooBigDialog;
    /**
     * True when the page 2 save comes from the recheck dialog. Offline saves and saves that
     * include a photo then skip CompareUtil.compare.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private List<String> list = new ArrayList<>();

    // 当前页面标记
    private int suoZaiYeMian = 1;
    /**
     * When true, a page 1 offline save is accepted even if the vision check fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private ShowDialogUtil mShowDialogUtil;

    /**
     * Returns null when the text is not a number, or is null, and shows a toast asking the user to
     * measure again or type the value in. Callers must check for null before unboxing.
     */
    private Double strToDouble(String s) {
        Double v = null;
        try {
            v = Double.valueOf(s);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
        }
        return v;
    }

    /**
     * 保存屈光数据，清除旧照片，压缩保存新照片后再上传
     */
    private void postMessage(String studyNumber, String zuoQiu, String zuoZhu, String zuoZhou, String youQiu,
                             String youZhu) {

        // When the recheck flag is "1" on page 1, only the original data is saved and the recheck
        // dialog is shown. The method returns before any field is read, the database is touched or
        // a photo is deleted.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Page 1 fills the first measurement set and page 2 fills the "2" set. Any other page
        // value leaves the recheck bean unchanged.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if (suoZaiYeMian == 2) {
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }

        // Both measurement sets are copied into the student record on every save. This way a page
        // 2 save still carries the page 1 values that are held in the recheck bean.
        mStudentMessageBean.setNewIsScreened("1");

        // 赋值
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
        // 结束



        /** 上传清除图片*/
        mStudentMessageBean.setIsQuGuangCheck("0");

        // The "0" flag and all copied values are written before the photo folder is cleared. The
        // stored record is updated even if the photo steps fail later.
        EApplication.getmDaoSession().update(mStudentMessageBean);

        // An empty or missing folder path makes listing the files throw IllegalArgumentException.
        // That is only logged, so a failed cleanup never stops the save.
        try {
            // Only files directly inside the stored photo folder are deleted, not subfolders. This
            // runs before the new photo is written, so the folder ends up holding only the photo
            // from this save.
            for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (file instanceof File) {
                    FileUtils.forceDelete((File) file);
                }

            }
        } catch (IllegalArgumentException exception) {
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
        // The file name is taken once here, from the current time in milliseconds, so the
        // compressed copy gets a name like "1700000000000.jpg" that is unique per save.
        final String name = System.currentTimeMillis() + "";


        /**这里压缩保存图片，之后再更新student*/

        if (list.size() != 0) {
            // Only the first selected photo is compressed and kept. It goes in an app-private
            // "QuGuangPics" folder, in a subfolder named by the intent extra "name". This new path
            // replaces the one whose files were just deleted.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIFs are not compressed, because the predicate
                            // returns false for them.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            // If the copy fails, only a toast is shown. The record is still saved
                            // and uploaded, and its photo path points at a folder without this
                            // photo.
                            try {
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + name + ".jpg"));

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
                            // A compression failure also goes on to save and upload, so the
                            // measurement data is never lost because of a photo problem.
                            uploadAfterLubanCompress();
                        }
                    }).launch();

        } else {
            // 如果list.size=0，则说明这次没有拍照，也没有选择照片，将地址设置为空
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }
    }

    private void uploadAfterLubanCompress() {
        // insertOrReplace stores the final photo path set in postMessage. The earlier update at
        // the top ran before that path was known.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Offline, the record is only queued for batch upload and the activity closes once the
        // values pass their check. Page 2 opened from the dialog skips the comparison. Page 1
        // passes if the vision check succeeds or the rechecker forces the upload.
        if (!NetConnectTools.isNetworkAvailable(ShengWuCeLiangYiActivity.this)) {

            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);

                    ShengWuCeLiangYiActivity.this.finish();
                } else {
                    // The comparison failed, so the activity stays open with the error dialog. The
                    // data is already in the local database but is not queued for upload.
                    showErrorTooBigDialog();
                    return;
                }

            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                ShengWuCeLiangYiActivity.this.finish();
            } else if (suoZaiYeMian == 1) {

                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);

                    ShengWuCeLiangYiActivity.this.finish();
                } else {
                    showErrorTooBigDialog();
                    return;
                }

            }
        } else {
            // Online without a photo, a single request is sent. With a photo, page 1 and
            // dialog-driven page 2 go straight to instantUpload. Page 2 reached any other way must
            // first pass CompareUtil.compare.
            if (list.size() == 0) {
                // 没有照片，发起单次请求
                postOnce(mStudentMessageBean);
            } else {
                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2) {
                    if (!RECHECK_SAVE_FROM_DIAGLOG) {


                        KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                        if (CompareUtil.compare(mStudentMessageBean)) {
                            ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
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
                                        .connTimeOut(5000)
                                        .readTimeOut(10000)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                                KLog.i("upload", "error while upload without pic");
                                                // A network error queues the record for batch upload
                                                // instead of dropping it.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                ShengWuCeLiangYiActivity.this.finish();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                KLog.i("upload", response);
                                                try {

                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String resString = jsonObject.getString("error");
                                                    // The server reports success with error "-1". Any
                                                    // other value is treated as a failed upload, and the
                                                    // record is kept for batch upload.
                                                    if (resString.equals("-1")) {
                                                        Toast.makeText(ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                        // isUploaded is set to "1" only after the server
                                                        // confirms the upload.
                                                        mStudentMessageBean.setIsUploaded("1");
                                                        EApplication.getmDaoSession().update(mStudentMessageBean);


                                                        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                            saveOriginCheckData();
                                                            showNeedRecheckDialog();
                                                        } else {
                                                            ShengWuCeLiangYiActivity.this.finish();
                                                        }


                                                    } else {
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        Toast.makeText(ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                    }
                                                } catch (Exception e) {
                                                    // A response that is not JSON, or has no "error"
                                                    // key, is handled like a failed upload.
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                    e.printStackTrace();
                                                    KLog.i("upload", "upload data without pic exception");
                                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    ShengWuCeLiangYiActivity.this.finish();
                                                }


                                            }


                                        });

                                ShengWuCeLiangYiActivity.this.finish();
                            } else {
                                instantUpload(mStudentMessageBean);
                            }

                        } else {
                            showErrorTooBigDialog();
                            return;
                        }
                    } else {

                        instantUpload(mStudentMessageBean);
                    }

                }
            }
        }
    }

    /**
     * Dialogs are only cancelled while the given activity is not finishing, so nothing is
     * dismissed during teardown.
     */
    public void cancelDialog(Activity activity) {
        if(!activity.isFinishing()){
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }

            // mShowDialogUtil must already be set when this runs, because unlike the two dialogs
            // it is not checked for null.
            mShowDialogUtil.cancelDialog(this);
        }
    }
}
