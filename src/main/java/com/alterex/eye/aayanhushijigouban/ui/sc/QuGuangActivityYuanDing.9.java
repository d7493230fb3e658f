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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {



    private EditText et_qu_explain, r_tv_zhou, l_tv_zhou;
    private String right_yuanshi, right_jinshi, left_jinshi, left_jyuanshi, left_sanguang, right_sanguang;
    private TextView l_tv_qiu, r_tv_qiu, r_tv_zhu, l_tv_zhu;

    private Intent mIntent;


    StudentMessageBean mStudentMessageBean;
    private String studentId;
    CheckRecheckBean mCheckRecheckBean;


    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private ShowDialogUtil mShowDialogUtil;


    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;

    private View v_check_line_origin_check;
    private View v_check_line_recheck;

    private List<String> list = new ArrayList<String>();


    int suoZaiYeMian = 1;       //1表示初检 2表示复测


    /**
     * Reads all six refraction fields into the fields that postMessage and the upload use,
     * trimming each one. Any field that is empty after trimming stops the check with a toast
     * naming that field, in the fixed order left sphere, right sphere, left cylinder, right
     * cylinder, left axis, right axis. Only the first empty field is reported. The null guards
     * never fire, because trim always returns a string.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();
        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * The six parameters are not read. Every value is taken again from the views, so a caller
     * cannot change what gets saved by passing other strings.
     */
    private void postMessage(String l_jinshi, String r_jinshi, String l_yuanshi, String r_yuanshi, String l_sanguang, String r_sanguang) {

        // When a recheck was chosen and the page is on the first check, only the first-check data
        // is kept and the recheck dialog is shown. Nothing is written to the database or uploaded
        // on this path.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Page 1 writes the un-suffixed first-check fields and page 2 writes the "2" fields. The
        // other set is left as it was, so both sets can live in one CheckRecheckBean.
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


        // Both sets are copied into the student record every time, whichever page is active. The
        // first-check values go to the qiu/zhu/zhou fields and the recheck values go to
        // qj/zj/zw/refraction_remark with the suffix 2.
        mStudentMessageBean.setNewIsScreened("1");


        //下面将CheckRecheckBean里的数据写入StudentMessageBean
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


        // This update runs before the pictures are handled. The record is then written again by
        // insertOrReplace in uploadAfterLubanCompress, once the final quGuangPics path is known.
        EApplication.getmDaoSession().update(mStudentMessageBean);

        //删除该目录下所有文件
        try {
            Iterator iterator = FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false).iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof File) {
                    FileUtils.forceDelete((File) next);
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


        // The saved picture takes the current millisecond time as its file name, for example
        // "1700000000000.jpg". This is declared final because the compress callback reads it.
        final String name = System.currentTimeMillis() + "";


        // Only the first path in list is compressed and saved. Any further entries are ignored
        // here.
        if (list.size() != 0) {

            // The folder is the app-private "QuGuangPics" directory plus the "name" extra from the
            // launching Intent.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件
                            try {
                                // If the copy fails, the user is told to retake the picture, but
                                // the upload below still runs. The record then points to a folder
                                // that may hold no picture.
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
                            // The upload runs on both success and error of compression, so the
                            // measured data is never held back by a picture problem.
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            //当压缩过程出现问题时调用
                            //上传数据在uploadAfterLubanCompress方法中执行

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            uploadAfterLubanCompress();
                        }
                    }).launch();    //启动压缩
        } else {
            //这里用""表示图片数量是零

            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }


    }


    /**
     * Saves the record locally and then chooses a path. With no network it either queues the
     * record for batch upload or shows the error dialog. With a network it posts the data now.
     */
    private void uploadAfterLubanCompress() {


        // insertOrReplace is used instead of update so that the path set in postMessage is written
        // even for a row that does not exist yet.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // This repeats the guard at the top of postMessage and normally cannot be reached from
        // there, because that method returns early on the same condition.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();


            return;
        }


        if (!NetConnectTools.isNetworkAvailable(this)) {


            // A recheck saved directly has to pass CompareUtil.compare first. A recheck reached
            // from the dialog skips that comparison.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }


            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                // On the first check, a failed vision comparison is still saved when
                // fuCeRenShiFouQiangZhiShangChuan is set.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
        } else {
            // With a network and no picture, every page goes through postOnce. Pictures go through
            // instantUpload.
            if (list.size() == 0) {
                postOnce(mStudentMessageBean);
            } else {

                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);

                } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                    KLog.i("upload","upload data is qj_l:"+ mCheckRecheckBean.getQiuLeft() +",qj_l2:"+ mCheckRecheckBean.getQiuLeft2());
                    if (CompareUtil.compare(mStudentMessageBean)) {
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                        // list is not empty on this branch, because the outer else only runs when
                        // list.size() is not zero. So this inline post is never taken, and
                        // instantUpload at the else is what actually runs.
                        if (list.size() == 0) {
                            //带参数上传

                            OkHttpUtils.post().url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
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
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);

                                            try {
                                                JSONObject jsonObject1 = new JSONObject(response);
                                                String error = jsonObject1.getString("error");
                                                // The server reports success with error equal to
                                                // "-1". Any other value, or a reply that cannot be
                                                // parsed, leaves the record queued locally.
                                                if (error.equals("-1")) {
                                                    Toast.makeText(QuGuangActivityYuanDing.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    //这里增加播放成功提醒
                                                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);

                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);


                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                        return;
                                                    }

                                                    finish();
                                                } else {
                                                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);

                                                    Toast.makeText(QuGuangActivityYuanDing.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();

                                                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }

                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }
                                        }
                                    });

                            // finish() is called right after the request is started, so the
                            // callbacks run on an activity that is already finishing.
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
     * 取消Dialog显示
     */
    public void cancelDialog(Activity activity) {
        // Dialogs are only cancelled while the activity is not finishing. Touching windows after
        // finish can fail.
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
     * 显示是否复测Dialog
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {

                // The first-check values are stored before suoZaiYeMian changes to 2. After that,
                // postMessage writes only the "2" fields.
                saveOriginCheckData();


                suoZaiYeMian = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Choosing not to recheck still needs the comparison to pass. If it fails, the
                // error dialog is shown instead of saving.
                if(!CompareUtil.compare(mStudentMessageBean)){
                    showErrorTooBigDialog();
                }  else {
                    baoCunTuiChuQuGuang();
                }

                mNeedRecheckDialog.dismiss();
            }
        });

        mNeedRecheckDialog.show();

        // The size is set after show(), because the window attributes only take effect once the
        // dialog has been shown. The width is fixed at d_280 and the height wraps the content.
        Window win = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }


}
