package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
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
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

// Check-input activity for the first check and the recheck, with click handling and the save and upload flow.
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    /**
     * True when the recheck save is started from the need-recheck dialog. That path skips the
     * comparison before saving.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private Intent mIntent;

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private RelativeLayout linear1, linear2;
    private EditText r_tv_zhou, l_tv_zhou;
    InputMethodManager imm;
    private TextView r_tv_zhu, l_tv_zhu;

    private boolean iszhurclick = false;
    private EditText et_qu_explain;
    private String studentId;

    private boolean ischeckr;
    private boolean ischeckl;
    private boolean iszhulclick;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;

    private TextView et_you_yan_ya, et_zuo_yan_ya;


    private String eyeImgPath = "";

    private List<String> list = new ArrayList<>();

    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;
    private Integer aiType;
    /**
     * When true, a first-check save offline is stored even if the vision comparison fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Opens the first picker at item 5 with its indicator highlighted, for the right eye.
            // The other picker is hidden, and only this eye's flag is set, so a picked value goes
            // to one field.
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            // Tapping the picker background closes it and clears all four target flags, so a later
            // pick has no field to fill.
            case R.id.linear1:

                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            // Opens the second picker at item 3 for the right eye. It clears the other flags so
            // only one field receives the value.
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;

                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);

                ischeckl = false;
                iszhulclick = false;
                break;
            // Same as the right-eye case above, but the picked value is routed to the left eye.
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);

                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            // Second picker, item 3, routed to the left eye.
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);

                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);

                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
            case R.id.l_sanguang_tv:
            case R.id.r_sanguang_tv:

                break;
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
            case R.id.iv_ai_robot:
                // Starts the capture screen only once camera and storage permissions are granted,
                // passing the current aiType.
                if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
                    startActivity(new Intent(YanYaJiActivitySC.this, AiCaptureToTxtSmartActivity.class).putExtra("type", aiType));
                }
                break;

        }
    }


    /**
     * Saves the data for the current page, then checks that the entries are complete. Only
     * complete data is compared, saved and announced to the class table through the
     * "insertOrUpdateClassTableState" event. Incomplete data only shows a toast asking the user to
     * fill in the missing fields.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        mStudentMessageBean.getChosen().equals("1");//是否需要复查

        // The comparison runs only after the completeness check has passed.
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));

        } else {
            ToastUtil.show("请补全信息");
        }
    }


    /**
     * 1 is the first-check page and 2 the recheck page; the upload branches depend on this value.
     */
    int suoZaiYeMian = 1;

    /**
     * A first-check record marked for recheck is not posted. Its origin data is saved and the
     * recheck dialog is shown instead.
     */
    private void postMessage(String qu_r, String qu_l, String zhu_r, String zhu_l, String zhou_r, String zhou_l) {
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }



        // Page 1 writes the first-check fields and page 2 the recheck fields with the "2" suffix.
        // Both sets are then copied to the student, so the untouched set keeps its earlier values.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if(suoZaiYeMian == 2){
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }


        // Marks the student as screened and clears the IsQuGuangCheck flag to "0" before updating
        // the database.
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
        EApplication.getmDaoSession().update(mStudentMessageBean);
        try {
            // Deletes every file in the previous picture directory before a new photo is stored,
            // so only the latest photo remains. Any failure, such as an empty or non-directory
            // path, is logged and the save carries on.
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

        // Timestamp taken once, so the compress callback writes to a name fixed before compression
        // started, as in "<millis>.jpg".
        final String name = System.currentTimeMillis() + "";
        if (list.size() != 0) {
            // Pictures live in the app-private QuGuangPics directory, in a subfolder named by the
            // "name" extra. Only the first entry of the list is compressed and kept.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))                                   // 传入要压缩的图片
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIF files are excluded from compression.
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
                            // The upload continues even if copying the compressed file failed, so
                            // the typed values are not lost with the photo.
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
                            // Compression errors also continue to the upload, after a toast
                            // telling the user to retake or reselect the picture.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        } else {
            // With no picture, the stored path is cleared, so the record does not point at the
            // directory just emptied.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }

    }

    /**
     * Persists the student record with insertOrReplace before any network attempt, so every path
     * below starts from a local copy. A failed or skipped upload can later go out through the
     * batch-upload beans.
     */
    private void uploadAfterLubanCompress() {
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // On the first-check page, a student marked for recheck (chosen "1") stops here. Origin
        // data is saved and the recheck dialog opens; nothing is uploaded yet.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Offline branch. Nothing is sent; a batch-upload record is generated instead. Recheck
        // saves from the main button and first-check saves must pass their comparison, unless
        // forced upload is set for page 1. Otherwise the error dialog appears and the activity
        // stays open.
        if (!NetConnectTools.isNetworkAvailable(YanYaJiActivitySC.this)) {//没有网络

            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {//复测页从主页保存按钮点击
                if (CompareUtil.compare(mStudentMessageBean)) {//保存值验证通过
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {//保存值验证失败
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {//第二页但是从 需要复测的 dialog 点击
                MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();//第二页直接保存
            } else if (suoZaiYeMian == 1) {

                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    // 视力验证通过或强制上传时直接保存
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            return;
        }

        // Without pictures the record goes out through postOnce on either page. With pictures it
        // goes through instantUpload.
        if (list.size() == 0) {
            postOnce(mStudentMessageBean);
            return;
        }

        if (suoZaiYeMian == 1) {
            instantUpload(mStudentMessageBean);

        } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {//复测页从主页保存按钮点击
            KLog.i(
                    "upload",
                    "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());


            if (CompareUtil.compare(mStudentMessageBean)) {//保存值验证通过
                ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                if (list.size() == 0) {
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
                                // Connection failure leaves the data queued for batch upload and
                                // closes the screen.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.i("upload", "error while upload without pic");
                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    finish();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.i("upload", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The server reports success with error "-1". Any other
                                        // value keeps the data local and queues it for batch
                                        // upload without closing the screen.
                                        if (jsonObject.getString("error").equals("-1")) {
                                            Toast.makeText(YanYaJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                                            mStudentMessageBean.setIsUploaded("1");
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                saveOriginCheckData();
                                                showNeedRecheckDialog();
                                            } else {
                                                finish();
                                            }
                                        } else {
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        }

                                    } catch (Exception e) {
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }
                                }
                            });
                    finish();
                    return;
                }

                instantUpload(mStudentMessageBean);

            } else {//保存值验证失败
                showErrorTooBigDialog();
            }
        } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {//第二页但是从 需要复测的 dialog 点击
            instantUpload(mStudentMessageBean);
        }
    }
}
