package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.adeel.library.easyFTP;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener{
    private List<String> list = new ArrayList<>();
    private GridViewAdapterShangChuanPics gridViewAdapter;

    private List<LocalMedia> selectList;

    private SelectItemDialog selectItemDialog;

    private InputStream inputStream;
    private easyFTP mMFtp;
    private SharedPreferences mPreferences;
    private Thread mSuoWei9000Thread;
    private Thread mThread;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Uri mUritempFile;
    private String refractometerName;
    Handler handler = new Handler();
    Runnable runnable;
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    String mHostIP;
    String mLastIP;
    Runnable NIDEK_ARK_510ARunnable;
    private Handler getMessageHandler;
    Runnable master500IOLRunnable;
    Runnable MEIWOYanDiXiangJiRunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    Runnable shangBangLs5Runnable;
    Runnable mediworkss390hRunnable;
    ShowDialogUtil mShowDialogUtil;
    Runnable tongyongShouDongRunnable;
    Runnable runnableSyseyeKestrel3100m;
    Runnable CFCXYanDiXiangJiRunnable2;
    Runnable ydxjByRunnable;


    private void onScan() {
        // From Android 6.0, camera and storage access must be granted at runtime before the
        // scanner opens; older versions granted them at install and scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Permission.Group.CAMERA,
                            Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permission denied with "don't ask again" can only be turned back
                            // on in the system settings, so a settings dialog is shown instead of
                            // a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(PicAndVideoLeftRightGetUploadActivity.this, permissions)) {
                                //弹窗提示缺少的权限
                                PermissionManager.getInstance().showSettingDialog(PicAndVideoLeftRightGetUploadActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(PicAndVideoLeftRightGetUploadActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            // Only QR codes are decoded, and the beep is off.
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is the picture selector result; only the first selected item is
        // uploaded, and an empty selection returns before the crop branches below run.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size()==0)
                return;

            // Content-scheme paths are parsed as URIs and plain paths are wrapped as file URIs, so
            // both kinds resolve to a real file path before upload.
            String fileUri = APPUtil.getRealPathFromURI(this,
                    PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath())));

            uploadImageNet(new File(fileUri));
        }
        // Codes 0 and 3 crop the returned gallery URI to 1200x1920; code 1 crops the camera's
        // fixed face.jpg. Each crop writes to a new timestamp-named jpg, and the crop result URI
        // is kept in mUritempFile.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, 1200, 1920, data.getData(), filePath, 2);
            } else if (requestCode == 1) {
                File temp = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                Uri uri;
                //适配安卓7.0
                if (Build.VERSION.SDK_INT >= 24)
                    uri = FileProvider.getUriForFile(PicAndVideoLeftRightGetUploadActivity.this, "com.alterex.eye.aayanhushijigouban.fileprovider", temp);
                else
                    uri = Uri.fromFile(temp);
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, uri, filePath, 2);
            } else if (requestCode == 3) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, 1200, 1920, data.getData(), filePath, 2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImageNet(final File imgFile) {
        mLocalLoadingDialog.show();
        PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", imgFile, imgFile.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                });

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testaaa", response);

                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Only a response whose "error" field equals -1 adds the URL to the grid; any
                    // other value or a JSON parse failure still dismisses the loading dialog but
                    // shows no message.
                    if (json.optInt("error") == -1) {
                        String imgUrl = json.optString("data");
                        list.add(imgUrl);
                        // The URL is appended to list before the adapter is notified, so the grid
                        // redraws with the new picture.
                        listAddItemPicStr();

                        gridViewAdapter.notifyDataSetChanged();//获取存放的图片地址，刷新数据

                        ToastUtil.show("上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);
        handler.removeCallbacks(shangBangLs5Runnable);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable2);
        handler.removeCallbacks(mediworkss390hRunnable);
        handler.removeCallbacks(tongyongShouDongRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);

        // disconnect runs inside a try block, so a null or already-closed client only logs, and
        // the rest of the teardown still runs.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // The YiShiLu server socket is stopped only when the saved instrument type is
        // essilorsw9000ark; the default IOLMASTER500 leaves it alone.
        if (mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500").equals("essilorsw9000ark")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }
        if(mSuoWei9000Thread != null) {
            if(mSuoWei9000Thread.isAlive()) {
                mSuoWei9000Thread.interrupt();
            }
        }

        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);

        // removeCallbacksAndMessages(null) clears every pending runnable and message on this
        // handler, so none fires after the activity is gone.
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }

        try {
            if(inputStream!=null) {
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

        //退出时删掉应用私有目录weilun2
        File docDir = EApplication.getInstance().getDir("weilun2", 0);
        String smbDirAbsolutePath = docDir.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(smbDirAbsolutePath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }


        BWFShengWuCeLiangYiManager.stop();
        // super.onDestroy runs last, after all threads, sockets and listeners tied to this
        // activity are released.
        super.onDestroy();
    }

    //======================================微勤检验单start==========================================

    private void getWeiQin(){
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin","url is "+basePath);
        String path = basePath + File.separator + "bluetooth" + File.separator;
        File file = new File(path);
        if (file.exists()) {
            File file1 = null;
            // listFiles returns null when the path exists but cannot be listed, for example when
            // it is not a directory.
            File[] files = file.listFiles();
            // Only the first listed file is parsed, and the whole folder is cleared only if that
            // parse succeeds; a failed parse leaves every file in place for the next try.
            if(files.length>0){
                file1 = files[0];
            }
            if (file1 != null) {
                boolean analyze = analyze(file1);
                if (analyze){
                    for (File file2 : files) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }
        }
    }



    /**
     * The PDF is rendered to images with the application context, so the conversion does not hold
     * a reference to this activity.
     */
    private boolean analyze(File file1){
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file1,EApplication.getInstance());
    }
    //--------------------------------------------微勤检验单end-----------------------------------------------

    //--------------------------------------------MLCSVX-----------------------------------------------


    /**
     * 连接目乐CSVX的FTP，已连接时读取文件
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            // When the connection is already open, the files are read straight away; when the
            // retry loop connects, this call reads no files, so the read waits for a later call.
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to three connection attempts are made; each attempt first checks whether the
            // previous one already connected, so a success ends the loop without reconnecting.
            for (int i = 0;i<3;i++) {
                KLog.i("result", "第"+i+"次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if(EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                    KLog.i("result", "第"+i+"次进行连接目乐CSVX成功");
                    break;
                }

                //目乐CSVX的FTP在端口2121登录
                EasyFtpUtil.getInstance();
                // The port and timeout are set on the client before each connect, so a 3000 ms
                // timeout bounds each of the three attempts.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                int lastPointIndex = 0;
                try {
                    mHostIP = GetLocalIp.getHostIP();
                    lastPointIndex = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                    mLastIP = mLastIP + "47";
                    // Login is anonymous with an empty password; a failed connect only logs and
                    // the loop moves on to the next attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // After the loop, the connection is checked once more, and the dialog is posted to the
            // UI thread, so this method may run off the main thread.
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName +
                                "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：" +
                                "192.168.43.47" + "，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否" +
                                "是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });

            }
        }
    }
}
