package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuListBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private EditText et_qu_explain;

    private GridViewAdapter gridViewAdapter;
    private InputStream inputStream;
    private Intent mIntent;
    private List<String> list = new ArrayList<>();
    private boolean mShiFouYiJingYouLe;
    StudentMessageBean mStudentMessageBean;

    //图片Uri
    private Uri mUritempFile;

    private String studentId;
    private String left_jyuanshi;
    private String right_yuanshi;
    private String left_jinshi;
    private String right_jinshi;
    private String left_sanguang;
    private String right_sanguang;
    private List<LocalMedia> selectList;

    private Thread mThread;
    private Thread mThreadWeiQin;
    private SelectItemDialog selectItemDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;

    Handler handler = new Handler();

    private String mHostIP = "";
    private String mLastIP = "";



    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    int suoZaiYeMian = 1;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    Runnable runnableSyseyeKestrel3100m;
    private Handler getMessageHandler;
    private ShowDialogUtil mShowDialogUtil;
    Runnable ydxjByRunnable;


        private void postOnce(final StudentMessageBean studentMessageBean) {
            // The payload holds the left-eye entries followed by the right-eye entries. Either
            // list may be empty, and an empty list still produces a request with no topography
            // items.
            List<DiXingTuBean> conbine = new ArrayList<>();

        conbine.addAll(mDiXingTuZuoYanBeans);
        conbine.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean uploadBean = new DiXingTuListBean();
        uploadBean.setArchive_id(studentMessageBean.getStudentId());
        uploadBean.setDixingtulist(conbine);

        KLog.i("upload", "postOnece,实时上传无图片");
            KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php" + " ,item:" + "3"
                    + " ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang
                    + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

            // The record id comes from Utils.checkTimeGap with mode 10. On success the server's
            // record id is passed back with mode 11.
            uploadBean.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));

            String s = new Gson().toJson(uploadBean);
            KLog.i("upload", s);

        OkHttpUtils
                .postString()
                .url(AppNetConfig.kaiPingUrl+"editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            // The server signals success with error equal to "-1". Any other value
                            // keeps the data local and does not finish from this branch. A missing
                            // "error" key throws, and the catch treats it as a local save.
                            if (error.equals("-1")) {
                                ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                String recordId = bean.getData().getRecord_id();
                                Utils.checkTimeGap(recordId, 11);
                                Toast.makeText(YanDiXiangJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                studentMessageBean.setIsUploaded("1");
                                // The student is marked uploaded in the local database, and then
                                // the class list is asked to refresh its state through EventBus.
                                EApplication.getmDaoSession().update(studentMessageBean);
                                //上传成功后去更新班级列表状态。
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                // mShiFouYiJingYouLe is computed in baoCunTuiChuQuGuang before a
                                // new check bean is generated. If the student had no pending
                                // batch-upload bean before, the one just generated is deleted once
                                // the upload succeeds. A bean that already existed is kept for
                                // batch upload.
                                if (!mShiFouYiJingYouLe){
                                    //移除当前这个学生的CheckBean
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                            .buildDelete().executeDeleteWithoutDetachingEntities();
                                }

                                finish();
                            } else {
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(YanDiXiangJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });

            // finish() runs right after the request is queued, not after the response. The
            // callbacks then run against a finishing activity, and their own finish() calls are
            // repeats. onDestroy cancels requests tagged with this activity, but this request sets
            // no tag, so its callbacks can still fire.
            finish();
        }


    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        List<StudentCheckBean> beanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
        if (beanList.size() > 0) {
            return true;
        }
        return false;
    }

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
        // A value of 1 means the original check page. Any other value saves as a re-check.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        mStudentMessageBean.setIsYanDiXiangJiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        // insertOrReplace writes the screened and camera-check flags before the pending-bean
        // lookup and generation below, so that step sees the saved state.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        // This must run before generateBatUploadStudentCheckBean, because it records whether a
        // check bean existed before this save.
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
        finish();
    }

    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();

        // The window is sized after show(), because the dialog window attributes are applied once
        // the dialog is shown. The width is fixed to the d_280 dimension and the height wraps its
        // content.
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (getResources().getDimensionPixelOffset(R.dimen.d_280));
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }


    @Override
    protected void onDestroy() {

        // The WL_SL_100 socket thread is stopped, unregistered and then its singleton is cleared,
        // so the next screen creates a fresh instance.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);

        cancelDialog(this);

        EventBus.getDefault().unregister(this);

        // getMessageHandler is dereferenced without a null check, so it must have been created
        // before the activity can be destroyed.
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

        // All posted device-polling runnables are removed before their worker threads are
        // interrupted. This stops new polls from being posted after the threads stop.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);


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
        // The private "weilun2" directory is removed on every exit. A failed delete is only
        // logged.
        String path = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        super.onDestroy();
    }


    private void onScan() {
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(YanDiXiangJiActivitySC.this, data)) {
                                //特殊权限的判断
                                PermissionManager.getInstance().showSettingDialog(YanDiXiangJiActivitySC.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator intentIntegrator = new IntentIntegrator(YanDiXiangJiActivitySC.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            //系统低于23 直接按之前的调用
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:{//照片选择
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);

                    // An empty selection leaves the current list and the student's pictures
                    // unchanged.
                    if (selectList.size() == 0){
                        return;
                    }
                    list.clear();
                    Uri uri;
                    if (PictureMimeType.isContent(selectList.get(0).getPath())){
                        uri = Uri.parse(selectList.get(0).getPath());
                    }else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }
                    String realPath = APPUtil.getRealPathFromURI(this, uri);
                    list.add(realPath);

                    //将图片拷贝一份，存到本地，此学生已有的文件夹先删除。
                    File fileSrc = new File(list.get(0));//源文件

                    try {
                        try{
                            // The student's old picture folder, named by the "name" extra, is
                            // deleted first so that only the newly copied picture remains. A
                            // failed delete is logged and the copy still goes ahead.
                            FileUtils.forceDelete(new File(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath()+ File.separator + mIntent.getStringExtra("name")));
                        }catch (Exception e){
                            KLog.i("upload",e.getMessage());
                        }

                        // The timestamp file name keeps each copy distinct. The same path is
                        // stored as QuGuangPicsUrl.
                        long time = System.currentTimeMillis();
                        //选取的图片路径path
                        FileUtils.copyFile(fileSrc,new File(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator+ mIntent.getStringExtra("name") + File.separator + time + ".jpg"));
                        mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator+ mIntent.getStringExtra("name") + File.separator + time + ".jpg");
                    } catch (IOException e) {
                        KLog.i("upload",e.getMessage());
                    }
                    // The folder path is set even when the copy failed, so QuGuangPics can point
                    // to an empty or missing folder.
                    mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
                    gridViewAdapter.notifyDataSetChanged();

                    break;
                }
            }
        }


        // This second switch also runs for RESULT_OK results. Request codes 0, 1 and 3 start a
        // crop into a timestamped file at the root of external storage.
        if (resultCode != 0) {
            switch (requestCode) {
                // data.getData() is used without a check, so a result with no data intent throws
                // here.
                case 0:// 调用系统相册-选择图片
                {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, picPath, 2);
                }
                break;
                case 1: // 调用系统拍照-选择图片
                {
                    // The camera result is read from the fixed file face.jpg at the root of
                    // external storage.
                    File picture = new File(Environment.getExternalStorageDirectory(), "face.jpg");

                    Uri PictureUri;
                    //7.0及以上需通过FileProvider获取文件的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        PictureUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        PictureUri = Uri.fromFile(picture);
                    }

                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, PictureUri, picPath, 2);
                }
                break;
                case 3: {
                    Uri uri = data.getData();
                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, picPath, 2);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getWeiQin() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        String weilunBasePath = path + File.separator + "bluetooth" + File.separator;
        File file = new File(weilunBasePath);
        Boolean hasData = false;
        if (file.exists()) {
            File firstFile = null;
            File[] files = file.listFiles();
            // listFiles returns null if the path is not a readable directory. Only the first
            // listed file is parsed.
            if (files.length > 0) {
                firstFile = files[0];
            }
            if (firstFile != null) {
                hasData = analyze(firstFile);
                // All files in the folder are deleted only after the first file parses
                // successfully, so a failed parse leaves them in place for another try.
                if (hasData) {
                    for (File f : files) {
                        FileUtil.deleteFile(f);
                    }

                }
            }
        }
    }


    private boolean analyze(File file) {
        PdfToImageUtil util = new PdfToImageUtil();
        return util.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        // After an initial connection only the Excel read happens. A connection made by the retry
        // loop does not trigger readExcelFile in this call.
        if (connected) {
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            //上面已经有判断了，此是else
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        // If the host address has no dot, lastIndexOf returns -1 and the prefix
                        // becomes empty, so the target address is just "47". If getHostIP throws
                        // or returns null, the catch below swallows it and the attempt silently
                        // fails.
                        int index = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                // The dialog must be posted to the UI thread because this method makes blocking
                // FTP calls, so it runs off the main thread. The message quotes mLastIP and
                // mHostIP as the values the user should configure on the device.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                    }
                });
            }
        }
    }

}
