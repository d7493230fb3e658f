package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.adeel.library.easyFTP;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.wl.SysEyeServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 生物测量
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener
        , SelectItemDialog.OnSelectListener {


    /**
     * 验光仪名称
     */
    private String refractometerName;
    private List<LocalMedia> selectList;
    private ShowDialogUtil mShowDialogUtil;
    private GridViewAdapter gridViewAdapter;
    private List<String> list = new ArrayList<>();
    private Intent mIntent;

    private ErrorTooBigDialog mErrorTooBigDialog;


    /**
     * 初次检查还是复查
     */
    private int suoZaiYeMian = 1;
    /**
     * FTP客户端
     */
    private easyFTP mMFtp;
    private Thread mThreadWeiQin;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;

    private Uri mUritempFile;
    Handler handler = new Handler();
    Runnable runnable;
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;

    private String mHostIP;
    private String mLastIP;
    private Handler getMessageHandler;
    private SelectItemDialog selectItemDialog;

    private SharedPreferences mPreferences;
    private Thread mSuoWei9000Thread;


    private StudentMessageBean mStudentMessageBean;


    Runnable master500IOLRunnable;

    /**
     * 是否已经有了
     */
    private boolean mShiFouYiJingYouLe;

    /**
     * 退出时需要关闭的输入流
     */
    private InputStream inputStream;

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

    /**
     * 保存数据，退出区光
     */
    private void baoCunTuiChuQuGuang() {
        // Page 1 means a first check and any other value a recheck; this decides which save path
        // writes the data before the bean is marked and stored.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();

        }
        // The bean is flagged and written with insertOrReplace before the upload decision, so the
        // local record exists whether or not the post below is attempted.
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        /**
         * 新增的学生id未换（studentId与cardId相同），先存本地
         */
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

    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is fixed to the d_280 dimension after show(), because the window attributes
        // are applied to the shown dialog.
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }


    @Override
    protected void onDestroy() {
        // Every posted runnable is removed before the threads and sockets are torn down, so no
        // delayed poll runs against a closed FTP client or a released server thread.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable_pc);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);


        // disconnect is wrapped because the FTP client may never have connected or may already be
        // null; any exception is only printed so the rest of teardown still runs.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();


        // The socket server threads below are stopped only for the device type saved in
        // preferences, defaulting to "IOLMASTER500". If the setting changed while this screen was
        // open, a thread started for the old type is not stopped here.
        String aShengWuCeLiangYiType = mPreferences.getString(
                "SHENGWUCELIANGYI_TYPE", "IOLMASTER500");

        if (aShengWuCeLiangYiType.equals("essilorsw9000ark")
                || aShengWuCeLiangYiType.equals("SUOWEI9000V2")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }
        if (aShengWuCeLiangYiType.equals("syseyeIOL")) {
            SysEyeServerThread.getInstance().stopSocket();
            SysEyeServerThread.getInstance().unRegister();
            SysEyeServerThread.setServerThreadNull();
        }
        if (aShengWuCeLiangYiType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }


        // Worker threads are interrupted only while alive. Interrupting does not stop a thread
        // that ignores the interrupt flag.
        if (mSuoWei9000Thread != null && mSuoWei9000Thread.isAlive()) {
            mSuoWei9000Thread.interrupt();
        }


        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);

        // The EventBus registration and the message handler callbacks are cleared here so events
        // and messages cannot reach the destroyed activity.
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

        handler.removeCallbacks(runnable500);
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


        //删除weilun2目录
        String pdfFilePath = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        // The private "weilun2" directory is removed on every exit. A failure is logged and does
        // not stop destroy.
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(pdfFilePath));
            KLog.i("weilun2", "文件已删");

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");

        }

        // The manager is stopped last, just before super.onDestroy, after all local callbacks and
        // threads are gone.
        BWFShengWuCeLiangYiManager.stop();
        super.onDestroy();
    }


    private void onScan() {
        // From API 23 on, camera and storage need runtime grants before scanning. On older
        // versions they are granted at install time, so the scan starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 这条信息可以告诉用户，他拒绝后的后果，比如就不能用了，还是怎样
                            if (AndPermission.hasAlwaysDeniedPermission(ShengWuCeLiangYiActivity.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(ShengWuCeLiangYiActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(ShengWuCeLiangYiActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(ShengWuCeLiangYiActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);
                    // An empty selection returns at once, skipping the resultCode switch and
                    // super.onActivityResult.
                    if (selectList.size() == 0) {
                        return;
                    }
                    list.clear();
                    Uri uri;
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        uri = Uri.parse(selectList.get(0).getPath());
                    } else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }
                    list.add(APPUtil.getRealPathFromURI(this, uri));

                    try {


                        // The student's folder, named by the "name" extra, is deleted first so
                        // only the newly copied picture remains. A missing folder only logs.
                        try {
                            FileUtils.forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                        } catch (Exception e) {
                            KLog.i("upload", e.getMessage());
                        }
                        // The current millisecond time is used as the file name so repeated picks
                        // for the same student do not collide.
                        long tempTime = System.currentTimeMillis();
                        FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + tempTime + ".jpg"));
                        mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + tempTime + ".jpg");
                    } catch (IOException e) {
                        KLog.i("upload", e.getMessage());
                    }

                    // QuGuangPics stores the folder path even when the copy above failed, while
                    // QuGuangPicsUrl is set only on a successful copy.
                    mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));

                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }

        }
        // This second switch runs for any result other than RESULT_CANCELED, independent of the
        // first, with requestCode values 0, 1 and 3.
        switch (resultCode) {
            // 如果没有任何拍照则做此处理
            case RESULT_CANCELED:
                break;
            default:
                switch (requestCode) {
                    // 直接拍照获取图片
                    case 0:
                        String saveFile = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";

                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), saveFile, 2);
                        break;
                    // 选择图库获取图片
                    case 1:
                        File picture = new File(Environment.getExternalStorageDirectory(),
                                "face" + ".jpg");

                        Uri u;
                        // From Android N on, a file Uri cannot be passed to another app, so a
                        // FileProvider content Uri is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(this,
                                    "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                        } else {
                            u = Uri.fromFile(picture);
                        }

                        saveFile = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";

                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, u, saveFile, 2);
                        break;
                    // 确定裁剪返回
                    case 3:
                        String saveFile1 = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), saveFile1, 2);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getWeiQin() {
            final String url = Environment.getExternalStorageDirectory().getAbsolutePath();

            KLog.i("weiQin", "url is " + url);

            File tempFile2 = new File(url + File.separator + "bluetooth" + File.separator);

            // The folder is read from external storage under "bluetooth", where received files are
            // expected to land.
            if (tempFile2.exists()) {
                //取目录下的第一个文件解析，解析成功后删除目录下所有文件
                File[] listFiles = tempFile2.listFiles();
                File latestFile = null;
                // Only the first entry returned by listFiles is parsed. Directory order is not
                // defined, so it is not necessarily the newest file despite the variable name.
                // Every file in the directory is deleted only when that parse succeeds; on failure
                // all files stay for the next call.
                if (listFiles.length > 0) {
                    latestFile = listFiles[0];
                }
                if (latestFile != null && analyze(latestFile)) {
                    for (File listFile : listFiles) {
                        FileUtil.deleteFile(listFile);
                    }
                }
            }


    }


    private boolean analyze(File pdf) {

        PdfToImageUtil pdfToImageUtil2 = new PdfToImageUtil();

        boolean b = pdfToImageUtil2.pdf2bitmapWeiQin(pdf, EApplication.getInstance());

        return b;

    }

    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else {
            // This branch is reached only when the first check found no connection, so the inner
            // test always holds.
            if (!connected) {
                KLog.i("result", "还未连接目乐CSVX");
                // Up to three attempts, each first checking whether an earlier attempt already
                // connected. Every failed pass resets the port to 2121 and the connect timeout to
                // 3000 ms before reconnecting anonymously with an empty password, so the
                // worst-case wait is about three timeouts.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    } else {
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();


                            int lastDoitIndex = mHostIP.lastIndexOf(".");

                            // 同网段下主机号为47的地址
                            mLastIP = mHostIP.substring(0, lastDoitIndex + 1);


                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Connection state is read once more after the loop because the last attempt's
                // result is not checked inside it. The error dialog is posted with runOnUiThread
                // so this method can run off the main thread.
                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n"
                                            + "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                        }
                    });
                }
            }
        }

    }


}
