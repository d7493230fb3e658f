package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.Sw9000ShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    private EditText et_qu_explain;
    private String right_sanguang;
    private String left_sanguang;
    private String left_jyuanshi;
    private String right_yuanshi;
    private String left_jinshi;
    private String right_jinshi;


    private boolean mShiFouYiJingYouLe;
    private easyFTP mMFtp = null;
    private SelectItemDialog selectItemDialog;

    private Thread mThread, mCFCXYanDiXiangJiThread, mThreadNDK_510a, mThreadWeiQin, mThreadJudgeSMBFileIsExisted;
    private InputStream inputStream;
    private ErrorTooBigDialog mErrorTooBigDialog;
    Handler handler = new Handler();

    private List<String> list = new ArrayList<String>();


    int suoZaiYeMian = 1; //默认在原检页面

    StudentMessageBean mStudentMessageBean;
    Runnable runnable;

    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private String studentId;
    private Handler getMessageHandler;
    Runnable CFCXYanDiXiangJiRunnable;


    /**
     * 实时上传，无图片
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php ,item:3 ,id:" + studentId
                + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi
                + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim() + " ,token:" + GetTokenUtil.getToken());
        // The region defaults to "nation" when it was never set; regions that match neither branch
        // upload nothing and leave the activity open.
        if (SPUtil.get("region", "nation").equals("nation")
                || SPUtil.get("region", "nation").equals("HE_BEI_LANG_FANG")
                || SPUtil.get("region", "nation").equals("SHI_WU_SHENG_YAN_KANG")) {
            ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
            // The record id for this upload comes from Utils.checkTimeGap and is sent only on this
            // JSON path, not on the guangxi form post.
            String s = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            Sw9000ShangChuanBean value = new Sw9000ShangChuanBean();
            value.setRecord_id(s);
            value.setArchive_id(studentId);
            value.setItem("2");
            value.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            value.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            value.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            value.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            value.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            value.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            value.setSuo_wei_9000_sheng_wu_file_txt(mStudentMessageBean.getSheng_wu_9000_file_txt());

            String json = new Gson().toJson(value);
            KLog.i("upload", json);
            // This path sends the whole bean as a JSON body with the token in a header, while the
            // guangxi path below sends form fields with the token as a parameter.
            OkHttpUtils.postString()//
                    .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")//
                    .addHeader("Authentication", GetTokenUtil.getToken())//
                    .content(json)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }


                        @Override
                        public void onResponse(String s, int i) {
                            KLog.i("upload", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString throws when the key is missing, and a body that is not
                                // JSON throws in the line above; both land in the catch, which
                                // treats the data as saved locally.
                                String error = jsonObject.getString("error");
                                // "-1" is the only value treated as success; any other value keeps
                                // the data locally and, unlike the error paths, does not call
                                // finish here.
                                if (error.equals("-1")) {
                                    ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                    // The record id returned by the server is passed back to
                                    // Utils.checkTimeGap, after the local one was obtained from it
                                    // with 10 before the request.
                                    Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);

                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                    // The student is marked uploaded only after the server
                                    // confirmed, then persisted so the class table refresh posted
                                    // next sees the new state.
                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // 通知更新班级表状态
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    if (!mShiFouYiJingYouLe) {
                                        // mShiFouYiJingYouLe was taken before this save built its
                                        // batch-upload check entry, so false means the entry
                                        // exists only for this save; once the server has the data
                                        // it is removed so batch upload does not send the student
                                        // again.
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao
                                                .Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic exception");
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                            }
                        }
                    });
            // The activity finishes as soon as the request is queued, without waiting for a reply;
            // the callbacks below play sounds, update the database and call finish again on their
            // own.
            finish();

        } else if (SPUtil.get("region", "nation").equals("guangxi")) {
            ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
            Sw9000ShangChuanBean value = new Sw9000ShangChuanBean();
            value.setArchive_id(studentId);
            value.setItem("2");
            value.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            value.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            value.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            value.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            value.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            value.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            value.setSuo_wei_9000_sheng_wu_file_txt(mStudentMessageBean.getSheng_wu_9000_file_txt());
            String json = new Gson().toJson(value);
            KLog.i("upload", json);
            // The guangxi server takes form parameters and receives neither the record id nor the
            // text file content set on the bean above.
            OkHttpUtils.post()
                    .url(AppNetConfig.gxBaseUrl + "editArchiveBiometerById.php")
                    .addParams("id", studentId) //
                    .addParams("item", "2") //
                    .addParams("yzcd_l", value.getYzcd_l()) //
                    .addParams("yzcd_r", value.getYzcd_r()) //
                    .addParams("zuo_yan_k1", value.getZuo_yan_k1()) //
                    .addParams("zuo_yan_k2", value.getZuo_yan_k2()) //
                    .addParams("you_yan_k1", value.getYou_yan_k1()) //
                    .addParams("you_yan_k2", value.getYou_yan_k2()) //
                    .addParams("token", GetTokenUtil.getToken()) //
                    .build()//
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            KLog.i("upload", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String error = jsonObject.getString("error");
                                if (error.equals("-1")) {
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // 通知更新班级表状态
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    if (!mShiFouYiJingYouLe) {
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao
                                                .Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic exception");
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                            }
                        }
                    });
        }

    }

    /**
     * 判断体检表中是否已有该学生
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        return list.size() > 0 ? true : false;
    }


    /**
     * 创建屈光筛查误差太大dialog
     */
    private void createErrorTooBigDialog() {
        // 误差太大dialog,保留
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        // 立即检查
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        // 保存数据
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();
                baoCunTuiChuQuGuang();
            }
        });
    }

    private void baoCunTuiChuQuGuang() {
        // suoZaiYeMian is 1 on the original check page and any other value means the recheck page;
        // the matching data is saved first so the flags and upload below use it.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        // Both screening flags are written and the bean is stored with insertOrReplace before any
        // upload, so a failed upload still leaves the data on the device.
        mStudentMessageBean.setIsSw9000Screened("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // 记下体检表中是否已有该学生
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // A student id still equal to the card id marks a locally added student whose server id
        // has not been assigned yet, so the data is only kept locally and not uploaded now.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is 新增的，id未换，先存本地");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            postOnce(mStudentMessageBean);
        }
    }


    /**
     * The window size is set after show, so the width from d_280 and wrap-content height override
     * the dialog's layout.
     */
    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }




    @Override
    protected void onDestroy() {
        // mMFtp may still be null when nothing was connected; the resulting exception is caught so
        // the rest of the cleanup still runs.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }


        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending runnables are removed before the threads are interrupted, so none of them is
        // started again after the activity is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);

        // Threads are only interrupted; this does not wait for them to end.
        if (mCFCXYanDiXiangJiThread != null && mCFCXYanDiXiangJiThread.isAlive()) {
            mCFCXYanDiXiangJiThread.interrupt();
        }

        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }

        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }

        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // 删除 weilun2 目录
        String weilun2 = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            // forceDelete throws when the directory cannot be removed or does not exist; the
            // exception is only logged so destruction continues.
            FileUtils.forceDelete(new File(weilun2));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        BWFShengWuCeLiangYiManager.stop();
        // super.onDestroy runs last, after all listeners, sockets and the manager have been
        // stopped.
        super.onDestroy();
    }

    /**
     * 扫描二维码
     */
    private void onScan() {
        // Runtime permission requests exist only from API 23; older versions were granted camera
        // and storage at install and scan directly.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 用户否勾选了不再提示并且拒绝了权限。
                            if (AndPermission.hasAlwaysDeniedPermission(SuoWei9000ShengWuCeLiangYiActivity.this, permissions)) {
                                // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
                                PermissionManager.getInstance().showSettingDialog(SuoWei9000ShengWuCeLiangYiActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    }).onGranted(new Action<List<String>>() {

                @Override
                public void onAction(List<String> data) {
                    IntentIntegrator integrator = new IntentIntegrator(SuoWei9000ShengWuCeLiangYiActivity.this);
                    integrator.setCaptureActivity(QRActivity.class);
                    // Only QR codes are accepted, and the beep is turned off.
                    integrator.setDesiredBarcodeFormats("QR_CODE");
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();
                }
            }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(SuoWei9000ShengWuCeLiangYiActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }
}
