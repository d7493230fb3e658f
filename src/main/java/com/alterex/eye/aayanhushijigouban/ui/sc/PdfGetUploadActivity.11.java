package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.app.Activity;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that gets report images into a list, either by upload or by pulling files from an
 * instrument. onDestroy has to undo everything the screen starts, which includes handler
 * runnables, worker threads, socket server threads, FTP and the scratch directory.
 */
public class PdfGetUploadActivity extends BaseActivity
        implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private List<String> list = new ArrayList<>();
    private easyFTP mMFtp;
    Handler handler = new Handler();
    private Thread mSuoWei9000Thread;
    private SharedPreferences mPreferences;
    private String refractometerName;
    private SelectItemDialog selectItemDialog;
    Runnable runnable;
    Runnable master500IOLRunnable;
    private ShowDialogUtil mShowDialogUtil;

    private InputStream inputStream;
    private String mHostIP;

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);
        // If mMFtp was never created, disconnect() throws and the catch swallows it. Without the
        // try, teardown would stop here and the steps below would never run.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WL_SL_100 singleton is stopped and unregistered, then its static reference is
        // cleared. A later getInstance() then gets a new thread rather than the stopped one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        String sw9000 = "essilorsw9000ark";
        // This defaults to "IOLMASTER500" when the key is unset. The YiShiLu server thread is only
        // shut down when the stored type equals "essilorsw9000ark", so any other value leaves that
        // singleton alone.
        String mBWFShengWuCeLiangYiStrResult = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        if (mBWFShengWuCeLiangYiStrResult.equals(sw9000)) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }

        if (mSuoWei9000Thread != null && mSuoWei9000Thread.isAlive()) {
            mSuoWei9000Thread.interrupt();
        }
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this); // 关闭弹窗
        EventBus.getDefault().unregister(this);
        // Clearing every pending message and callback stops queued work from reaching views after
        // the activity is gone.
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
        // The "weilun2" private directory is working space. Removing it means stale files cannot
        // be read as new results next time. A failed delete is only logged, so teardown still
        // finishes.
        String weiqinpath = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(weiqinpath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        BWFShengWuCeLiangYiManager.stop();


        // super.onDestroy() is called last, after all owned resources are released.
        super.onDestroy();
    }

    /**
     * Zxing扫描二维码
     */
    private void
    onScan() {
        // From API 23 on, camera and storage need runtime grants before the scanner opens. Earlier
        // versions grant them at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onDenied(new Action<List<String>>() {

                @Override
                public void onAction(List<String> permissions) {
                    // If the user checked "don't ask again", only the system settings can grant
                    // the permission, so a settings dialog is shown instead of a toast.
                    if (AndPermission.hasAlwaysDeniedPermission(PdfGetUploadActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(PdfGetUploadActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法扫描二维码");
                    }
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(PdfGetUploadActivity.this);
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.initiateScan();
                }
            }).start();

        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(PdfGetUploadActivity.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }


    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
// 结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainSelectorList(data);
                    // An empty selection is ignored. Only the first picked item is uploaded.
                    if (selectList.size() == 0) {
                        return;
                    }
                    // Content URIs are parsed as they are. Plain paths are wrapped as file URIs so
                    // both can be resolved to a real path.
                    Uri uuu = PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                    String url = APPUtil.getRealPathFromURI(PdfGetUploadActivity.this, uuu);
                    uploadImageNet(new File(url));

                    break;
                default:
                    break;
            }
        }
        // This second switch also runs for RESULT_OK, so its request codes (0, 1, 3) must stay
        // distinct from PictureConfig.CHOOSE_REQUEST.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    Uri newUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File out = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                        newUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", out);  // 这段代码将uri转换为FileProvider修饰格式的uri
                    } else {
                        File fileUri = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                        newUri = Uri.fromFile(fileUri);
                    }
                    // A timestamp file name keeps each crop result from overwriting the previous
                    // one.
                    String newUrll = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, newUri, newUrll, 2);
                    break;
                case 3:
                    String newUrl = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, 1200, 1920, data.getData(), newUrl, 2);
                    break;
                case 0:
                    String urll = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, 1200, 1920, data.getData(), urll, 2);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImageNet(File file) {
        mLocalLoadingDialog.show();
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                })
                .execute(new SimpleCallBack<String>() {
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
                            int error = json.optInt("error");
                            // The server reports success with error == -1. Any other value is
                            // ignored without a message, and the dialog is still dismissed below.
                            if (error == -1) {
                                String url = json.optString("data");
                                list.add(url);
                                // listAddItemPicStr() runs after the new URL is appended, and
                                // before the adapter refresh so the grid shows the updated list.
                                listAddItemPicStr();
                                gridViewAdapter.notifyDataSetChanged();
                                ToastUtil.show("上传成功");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        mLocalLoadingDialog.dismiss();


                    }
                });
    }

    private Uri mUritempFile;
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    private Thread mThreadWeiQin;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;
    private String mLastIP;
    Runnable NIDEK_ARK_510ARunnable;
    private Handler getMessageHandler;


    /**
     * Polls external storage under "bluetooth/" for transferred report files. Only the first
     * listed file is parsed.
     */
    private void getWeiQin() {
        String sdCardUrl;
        sdCardUrl = Environment.getExternalStorageDirectory().getAbsolutePath(); //internal storage
        KLog.i("weiQin", "url is " + sdCardUrl);
        String secUrl = sdCardUrl + File.separator + "bluetooth" + File.separator;
        File fn = new File(secUrl);
        if (fn.exists()) {
            File file = null;
            File[] files = fn.listFiles();

            // listFiles() returns null when the path is not a readable directory. Here that
            // happens only if it exists as a plain file.
            if (files.length > 0) {
                file = files[0];
            }

            // The folder is emptied only after one file parses successfully. On failure the files
            // stay for the next poll.
            if (null != file && analyze(file)) { //读取到一个值后再全部删除文件夹中无用数据
                for (File f : files) {
                    FileUtil.deleteFile(f);
                }
            }
        }
    }

    private boolean analyze(File file) {

        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * Reads the instrument's export over FTP. If not connected, it tries up to three times. Each
     * try re-reads the local IP and targets host .47 on the same /24, port 2121, anonymous login.
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                // The connection is checked again at the start of each pass. A connect made in one
                // pass is confirmed by the next pass, which then exits the loop.
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    // A 3-second timeout bounds each try to about 3 s, so the three attempts take
                    // roughly 9 s when the host is unreachable.
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int pos = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, pos + 1);
                        mLastIP = mLastIP + 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
            }
            // A failure from the last connect attempt is only seen here. The error dialog is
            // posted to the UI thread because this method may run off it.
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });
            }

        }
    }
}
