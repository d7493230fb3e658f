package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuListBean;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.thread.BWFDuoGuangPuDiXingTuManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SendEasyHelloToPhone;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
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

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private String left_jinshi;
    private String left_jyuanshi;
    private String right_jinshi;
    private String right_yuanshi;
    private EditText et_qu_explain;
    private InputStream inputStream;


    Handler handler = new Handler();
    private String right_sanguang;
    private String left_sanguang;

    private String eyeImgPath = "";

    private List<String> list = new ArrayList<>();

    Thread sendIdThread = null;

    StudentMessageBean mStudentMessageBean;
    private String studentId;

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    int suoZaiYeMian = 1;

    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private Thread mThreadWeiQin;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;

    private boolean mShiFouYiJingYouLe;
    private Handler getMessageHandler;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private SelectItemDialog selectItemDialog;

    private void instantUpload(final StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // This logs the size of list.get(0), not the size of the file being uploaded. If list
            // is empty, this line throws, the catch below plays the "saved to local" path, and no
            // request is sent.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024L);
            // This is a two-step upload. The image goes first, and the archive update is sent only
            // after the server returns the stored image path in "data".
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", response + "");

                            JSONObject jo = null;
                            try {
                                jo = new JSONObject(response);
                                String error = jo.getString("error");
                                // The server reports success with error "-1". Any other value, or
                                // a response without "error", is treated as a failure that keeps
                                // the data locally.
                                if (error.equals("-1")) {// 图片上传成功
                                    eyeImgPath = jo.getString("data");
                                    // A new record ID is derived from Utils.RECORED_ID with
                                    // argument 10 on every upload.
                                    String randomRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                    quGuangShiShiShangChuanBean.setRecord_id(randomRecordId);
                                    quGuangShiShiShangChuanBean.setId(studentId);
                                    quGuangShiShiShangChuanBean.setItem("3");
                                    quGuangShiShiShangChuanBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    quGuangShiShiShangChuanBean.setQj_r(mStudentMessageBean.getQiuRight());
                                    quGuangShiShiShangChuanBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    quGuangShiShiShangChuanBean.setZj_r(mStudentMessageBean.getZhuRight());
                                    quGuangShiShiShangChuanBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    quGuangShiShiShangChuanBean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // ASCII commas become full-width commas and newlines are
                                    // removed from the remark before sending. If getQuNote()
                                    // returns null, this throws and lands in the outer catch.
                                    quGuangShiShiShangChuanBean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    quGuangShiShiShangChuanBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    quGuangShiShiShangChuanBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    quGuangShiShiShangChuanBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    quGuangShiShiShangChuanBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    quGuangShiShiShangChuanBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    quGuangShiShiShangChuanBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    // Same cleaning applies to the second remark. A null value
                                    // here throws as well.
                                    quGuangShiShiShangChuanBean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                                    quGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                    String quGuangParams = new Gson().toJson(quGuangShiShiShangChuanBean);
                                    KLog.i("upload", quGuangParams);
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(quGuangParams)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    // If the archive request fails, the user still sees
                                                    // "保存成功" because the data stays in the local
                                                    // database for the batch upload.
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jo = new JSONObject(response);
                                                        String error = jo.getString("error");
                                                        if (error.equals("-1")) {
                                                            ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            String shiLiReturnRecordId = shiLiReturnRecordIdBean.getData().getRecord_id();
                                                            shiLiReturnRecordId = Utils.checkTimeGap(shiLiReturnRecordId, 11);
                                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                                            // The local record is marked as uploaded, and its
                                                            // picture path is changed from the local file to the
                                                            // server path returned by the first request.
                                                            studentMessageBean.setIsUploaded("1");
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            // After a successful upload, the check rows for this
                                                            // student are deleted only if none existed before
                                                            // this save. Rows that were already there before
                                                            // this session are kept for the batch upload.
                                                            if (!mShiFouYiJingYouLe) {
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });

                                } else {
                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }
                        }
                    });

        } catch (Exception e) {
            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // The activity finishes as soon as the request is queued, without waiting for the
        // callbacks. The network results are reported only by sound, toast and database update.
        finish();
    }

    private void postOnce(final StudentMessageBean studentMessageBean) {

        // The left-eye entries come first, followed by the right-eye entries, in a single list
        // sent under this archive ID.
        List<DiXingTuBean> diXingTuBeans = new ArrayList<>();
        diXingTuBeans.addAll(mDiXingTuZuoYanBeans);
        diXingTuBeans.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean diXingTuListBean = new DiXingTuListBean();
        diXingTuListBean.setArchive_id(studentMessageBean.getStudentId());
        diXingTuListBean.setDixingtulist(diXingTuBeans);

        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php "
                + ",item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi
                + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi
                + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim() + " ,token:" + GetTokenUtil.getToken());
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        // A fresh record ID is generated for each call, so repeated saves send different record
        // IDs.
        diXingTuListBean.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
        String modelParams = new Gson().toJson(diXingTuListBean);
        KLog.i("upload", modelParams);
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(modelParams)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                String shiLiReturnRecordId = shiLiReturnRecordIdBean.getData().getRecord_id();
                                shiLiReturnRecordId = Utils.checkTimeGap(shiLiReturnRecordId, 11);
                                Toast.makeText(DuoGuangPuQuGuangActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);

                                // This event lets other screens refresh the class table state
                                // after a successful upload.
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                if (!mShiFouYiJingYouLe) {
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                }
                                finish();
                            } else {
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(DuoGuangPuQuGuangActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        // The activity finishes right after the request is queued. The finish() calls inside the
        // callbacks can run after this one.
        finish();
    }


    /**
     * The result is true when at least one StudentCheckBean exists for this student ID.
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studnetMessageBean) {
        List<StudentCheckBean> studentCheckBeans = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studnetMessageBean.getStudentId())).list();
        return studentCheckBeans.size() > 0;
    }

    /**
     * "立即检查" only closes the dialog, so the user stays on this page. "保存数据" closes it, saves and
     * leaves.
     */
    private void createErrorTooBigDialog() {
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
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
        // suoZaiYeMian 1 stores the data as the first check. Any other value stores it as a
        // recheck.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        // These flags are set before insertOrReplace so that they are written in the same row as
        // the saved measurements.
        mStudentMessageBean.setIsDuoGuangPuCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // This check has to run before generateBatUploadStudentCheckBean on the next line. It
        // records whether the student already had check rows before this save, and the upload
        // callbacks read that flag to decide whether to delete those rows.
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

        // A student whose ID still equals the card ID has not yet been given a server ID, so the
        // record is only saved locally and queued for batch upload. Any other student is posted at
        // once through postOnce.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {//id未换，只存本地不上传
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is 新增的，id未换，先存本地");
            // The batch-upload entry is generated a second time for local-only students.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            postOnce(mStudentMessageBean);
        }
    }

    private void showErrorTooBigDialog() {
        // show() must come before the window attributes are changed, so the width set below
        // applies to the displayed dialog.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed from the d_280 dimension, and the height wraps the content.
        int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Threads are stopped by interrupt only. A thread that ignores interruption keeps running
        // until it returns.
        if (sendIdThread != null && sendIdThread.isAlive()) {
            sendIdThread.interrupt();
        }
        SendEasyHelloToPhone.stop();
        KLog.i("broadcast", "sendIdThread.isAlive:" + (sendIdThread != null && sendIdThread.isAlive()));
        // The server socket is stopped and unregistered, and then the singleton is cleared, so the
        // next getInstance() creates a new one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();


        // The application-level listener is cleared so that it no longer calls into this destroyed
        // activity.
        EApplication.getInstance().setListener(null);
        // Requests tagged with this activity are cancelled. Requests sent without a tag are not
        // covered by this call.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        // getMessageHandler must have been assigned by this point, or this line throws and the
        // remaining cleanup is skipped.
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
        // Every device polling runnable is removed from the shared handler. removeCallbacks
        // ignores a null runnable.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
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
        // The private "weilun2" directory is deleted on every exit, so files received there do not
        // carry over to the next visit. A failed delete is only logged.
        String filesDir = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(filesDir));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        super.onDestroy();
        // The map manager is stopped after super.onDestroy(), which makes it the last step of
        // teardown.
        BWFDuoGuangPuDiXingTuManager.stop();

    }
}
