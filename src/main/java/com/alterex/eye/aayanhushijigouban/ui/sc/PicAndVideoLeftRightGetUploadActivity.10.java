package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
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
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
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
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,SelectItemDialog.OnSelectListener {
    StudentMessageBean mStudentMessageBean;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_qu_explain;
    private String studentId;

    CheckRecheckBean mCheckRecheckBean;
    private List<String> list = new ArrayList();

    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private Intent mIntent;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    int suoZaiYeMian = 1;//正在进行哪一次的验光 1为第一次，2为复测
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    ShowDialogUtil mShowDialogUtil;


    /**
     * Saves the values for the check on screen (first check or recheck). It finishes the
     * refraction step only when panDuanZhiShiFouQuanMian reports input.
     */
    private void saveAndPostQuGuang() {
        if(suoZaiYeMian == 1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        mStudentMessageBean.getChosen().equals("1");
        // This check passes when any single field has a value, not only when all of them are
        // filled.
        if(panDuanZhiShiFouQuanMian()){
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            //告诉图片那个fragment更新
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState",null));
        }else {
            ToastUtil.show("请完成检查后再提交数据");
        }

    }

    // 只要有一项已填写即返回true
    private boolean panDuanZhiShiFouQuanMian() {
        return !TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvk1.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvk2.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvavg.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())
                ||!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())
                ||!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) ||!TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText());
    }

    /**
     * 1. 将输入框中的数据填入checkbean，再填到studentMessageBean中，删除原先的屈光照片
     * 2. 压缩并另存照片后，上传数据或保存在本地
     */
    private void postMessage(String qj_l, String qj_r, String zj_l, String zj_r, String zw_l, String zw_r) {
        // A first check marked as chosen only saves the first-check values and opens the recheck
        // prompt. Nothing is copied into the student bean or uploaded.
        if(mCheckRecheckBean.getChosen().equals("1") && this.suoZaiYeMian == 1){
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // The same fields go to the first-check setters or to the "2" setters, depending on which
        // check is on screen. The other set keeps the values it already had.
        if(this.suoZaiYeMian == 1){
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        }else if(this.suoZaiYeMian == 2){
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }

        // Both check sets are copied into the student bean, so a recheck also carries the
        // first-check values along.
        mStudentMessageBean.setNewIsScreened("1");//验光完毕置为1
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
        //立即保存到本地
        EApplication.getmDaoSession().update(mStudentMessageBean);
        // Every file directly inside the old photo folder is deleted before a new photo is stored.
        // An empty or unset path makes listFiles throw, and the exception is caught below.
        try {
            for (Object obj :
                    FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (obj instanceof File) {
                    FileUtils.forceDelete((File) obj);
                }
            }
        }catch (IllegalArgumentException e){
            KLog.i("quGuangPics","IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            KLog.i("quGuangPics","IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        //另存一份图片
        String name= ""+System.currentTimeMillis();

        if(list.size()!=0){
            // The photo folder is named from the "name" extra, inside the app-private QuGuangPics
            // directory.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", 0)+ File.separator+mIntent.getStringExtra("name"));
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

                            try {
                                FileUtils.copyFile(file,new File(mStudentMessageBean.getQuGuangPics()+File.separator+name+".jpg" ));
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics","IllegalArgumentException");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName()+":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }
                            // The upload continues even if copying the photo failed. Only a toast
                            // reports the failure.
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName()+":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression error also continues to the upload, so the measured
                            // data is not lost.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        }else {
            // With no photo selected, the stored photo path is cleared before the upload.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();

        }

    }

    private View v_check_line_origin_check;
    private View v_check_line_recheck;

    /**
     * Runs once the photo step has ended, whether Luban succeeded, failed or there was no photo.
     * It first writes the bean to the local database, then branches on network state, on which
     * check is running (suoZaiYeMian 1 or 2), and on whether the recheck save came from the
     * dialog.
     */
    private void uploadAfterLubanCompress() {
        //立即保存到本地
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        // A first check marked as chosen ("1") stops here and asks for a recheck, so nothing is
        // uploaded or queued for batch upload on this path.
        if(mCheckRecheckBean.getChosen().equals("1") && this.suoZaiYeMian==1 ){
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Offline branch: every outcome that ends with finish() also queues the record through
        // generateBatUploadStudentCheckBeanRealNetNoNet, so it can be uploaded later.
        if(!NetConnectTools.isNetworkAvailable(PicAndVideoLeftRightGetUploadActivity.this)){
            // A recheck started by the user must pass CompareUtil.compare. A recheck saved from
            // the dialog (RECHECK_SAVE_FROM_DIAGLOG true) skips that comparison and is saved
            // straight away.
            if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false){
                if(CompareUtil.compare(mStudentMessageBean)){
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                }else {
                    showErrorTooBigDialog();
                }
            }else
                if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                }else if (this.suoZaiYeMian == 1){
                        // A first check is saved when the vision comparison passes, or when
                        // fuCeRenShiFouQiangZhiShangChuan forces the save. Otherwise the error
                        // dialog is shown and the activity stays open.
                        if(CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan){
                            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                            ToastUtil.show("保存成功");
                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                            finish();
                        }else {
                            showErrorTooBigDialog();
                        }

                    }

            // Return here so the offline path never reaches the upload code below.
            return;
        }else {
            if (list.size() == 0) {
                //无照片，直接上传
                postOnce(mStudentMessageBean);
                return;

            } else {
                // With photos, a first check uploads at once. A recheck goes through the same
                // comparison as the offline path before uploading.
                if(this.suoZaiYeMian == 1){
                    instantUpload(mStudentMessageBean);
                }else if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false){//如果是复测，则要进行对比
                    KLog.i("upload","upload data is qj_l:"+mCheckRecheckBean.getQiuLeft()+",qj_l2:"+mCheckRecheckBean.getQiuLeft2());

                    if(CompareUtil.compare(mStudentMessageBean)){
                        ToastUtil.show(mStudentMessageBean.getName()+"的数据正在上传");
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
                                    .addParams("refraction_remark", mCheckRecheckBean.getQuNote().replace(",","，").replace("\n",""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2", mCheckRecheckBean.getQuNote2().replace(",","，").replace("\n",""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                // The server reports success with error equal to
                                                // "-1". Any other value keeps the record in the
                                                // batch upload queue.
                                                if (new JSONObject(response).getString("error").equals("-1")) {
                                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    // After a successful upload, a chosen first check
                                                    // still leads to the recheck dialog instead of
                                                    // closing the activity.
                                                    if( mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian ==1){
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    }else{
                                                        finish();
                                                    }

                                                } else {
                                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }

                                            } catch (Exception e) {
                                                // A reply that fails to parse is handled like a
                                                // network error. The record is queued for batch
                                                // upload and the activity closes.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }

                                        }
                                    });
                            finish();
                        }else {
                            instantUpload(mStudentMessageBean);
                        }

                    }else {
                        showErrorTooBigDialog();
                    }
                }else if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                        instantUpload(mStudentMessageBean);
                }
            }

        }
    }


    /**
     * Dialogs are cancelled only while the activity is not finishing. Each one is checked for null
     * and for being shown first.
     */
    public  void cancelDialog(Activity activity){
        if (!activity.isFinishing()) {
            if(mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing())mNeedRecheckDialog.cancel();
            if(mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing())mErrorTooBigDialog.cancel();
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * 弹出提示对话框－需要复测和确认开始复测的提示对话框
     */
    final void showNeedRecheckDialog() {

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The first-check data is saved before switching to recheck mode. The fields are
                // then refilled with the recheck values and the tab underline moves to the recheck
                // tab.
                saveOriginCheckData();
                suoZaiYeMian  = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Declining the recheck still needs CompareUtil.compare to pass before the data is
                // saved and the activity exits. Otherwise the error dialog is shown.
                if(CompareUtil.compare(mStudentMessageBean)){
                    baoCunTuiChuQuGuang();
                }else {
                    showErrorTooBigDialog();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The window attributes are set after show(). The width is fixed to d_280 and the height
        // wraps its content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);

    }

}
