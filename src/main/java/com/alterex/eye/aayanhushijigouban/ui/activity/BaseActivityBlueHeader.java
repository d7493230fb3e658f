/*
 * Base activity shared by screens with the main-colour status bar: it applies a saved brightness,
 * drives WeChat login, sharing and payment, places phone calls behind the CALL_PHONE permission,
 * and runs a pick-or-shoot picture pipeline that ends in the onPictureChoosed hook for subclasses
 * to override. When EApplication.isMenDian is set it also acts as a store display: onResume
 * fetches the store ad settings, a background thread syncs the ad videos into the "mendian" folder
 * and lists them in ad.txt, and an idle timer launches a screen saver. Every touch resets
 * lastUpdateTime, mTask01 polls the idle time every second, and once it passes mHoldStillTime it
 * starts mTask02, which calls showScreenSaver each second. onPause and onStop cancel both tasks,
 * and onResume restarts the poll.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.model.MenDianInfoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.utils.FileHelper;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.SystemUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivityBlueHeader extends FragmentActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to route results
     * to the camera handler, the generic picker handler or the Xiaomi picker path.
     */
    protected final static int RequestCode_LaunchCamera = 15000;
    protected static final int RequestCode_LaunchChoosePicture = 15001;
    protected static final int RequestCode_LaunchChoosePicture_XiaoMi = 15002;
    private static final String TAG = "BaseActivity";
    /**
     * Set by launchPictureChoose and launchCamera and read later in onActivityResult and
     * onPictureChooseResult, so it must be set before the external activity returns.
     */
    protected boolean mIsChoosePhotoCrop;
    /**
     * Progress dialog shown while WeChat login or payment is in progress; onResume dismisses it
     * when the user comes back to this activity.
     */
    protected ProgressDialog wxdialog;
    protected Dialog mLocalLoadingDialog;
    /**
     * Number held while the CALL_PHONE permission request is pending, so
     * onRequestPermissionsResult can dial it afterwards.
     */
    private String mPendingTel;
    /**
     * Last store settings received in onResume; showScreenSaver reads its type and image list, and
     * it stays null until the first request succeeds.
     */
    MenDianInfoModel menDianInfoModel;
    private List<String> video;
    private List<String> mendianvideo;
    /**
     * Both handlers are created on the thread that builds the activity, so mTask01 and mTask02 run
     * on the main thread and share the idle fields without locking.
     */
    private Handler mHandler01 = new Handler();
    private Handler mHandler02 = new Handler();

    /**
     * 保持静止 5 分钟，启动屏幕保护
     */
    private float mHoldStillTime = 300;
    /**
     * 计时器时钟间隔(单位：ms)
     */
    private long intervalScreenSaver = 1000;
    /**
     * Period in milliseconds between idle checks made by mTask01.
     */
    private long intervalKeypadeSaver = 1000;
    /**
     * Time of the last touch; created in onCreate and moved forward by updateUserActionTime, so it
     * must exist before the first touch or timer tick.
     */
    private Date lastUpdateTime;
    /**
     * 闲置计数器
     */
    private int unusedCounter;
    /**
     * True while the screen saver task mTask02 should keep running; mTask01 sets it once the idle
     * limit is passed and clears it as soon as the idle time drops below the limit.
     */
    private boolean isRunScreenSaver;
    /**
     * Idle span in milliseconds from lastUpdateTime to now, recomputed on each touch and on each
     * mTask01 tick.
     */
    private long timePeriod;

    /**
     * Resolves a Uri to a file system path: null gives null, a Uri with no scheme or a file scheme
     * gives its path, and a content Uri is looked up in its DATA column. Any other scheme, an
     * empty cursor or a missing column gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed only when the query returned one, whatever the first row
                // held.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar with the main colour and uses dark status bar icons.
        ImmersionBar.with(this).statusBarColor(R.color.main_color).statusBarDarkFont(true).init();
        int seekNum = -1;
        // -1 means no brightness has been saved, so the system brightness is left alone.
        seekNum = SharedPreferenceUtil.getInt(this, "seekNum", -1);
        if (seekNum != -1) {
            changeAppBrightness(seekNum);
        }

        getIntent().getBooleanExtra("bHideStateBar", false);

        // The dialog must exist before onResume runs, because onResume calls isShowing on it.
        wxdialog = new ProgressDialog(BaseActivityBlueHeader.this);
        //闲置时长
        lastUpdateTime = new Date(System.currentTimeMillis());
        //    初始化屏保--门店
        //系统锁屏时间最长1小时
            if (EApplication.isMenDian) {
                if (PermissionUtils.checkWriteSetting(this)) {
                    try {
                        // SCREEN_OFF_TIMEOUT is in milliseconds, so 3600000 is one hour. Writing
                        // it needs the write-settings permission, hence the check above and the
                        // catch for a refused write.
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
                    } catch (Exception e) {
                        Log.d(TAG, "error:权限问题" + e.getMessage());
                    }
                }
            }

        mLocalLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Maps a 0–100 style value to the window's 0.0–1.0 brightness. For example, 50 becomes 0.5,
     * and 0 or less is raised to 1, giving 0.01, so a saved value never sets the window to zero
     * brightness.
     */
    private void changeAppBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness <= 0) {
            brightness = 1;
        }
        lp.screenBrightness = brightness / 100f;
        window.setAttributes(lp);
    }

    @Override
    protected void onResume() {
        //屏幕常亮
        if (EApplication.isMenDian) {
            // Keeps the display awake while this window is visible, so the idle screen saver can
            // take over instead of the system lock.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            String mendian = SharedPreferenceUtil.getString(this, "Mendian", "");
            int version = SharedPreferenceUtil.getInt(this, "version", 0);
            HttpManager.eyeGet("https://m.vendor.example/wxaward/eye/index.php?r=eye/ShopSetAd")
                    .execute(new SimpleCallBack<MenDianInfoModel>() {
                        @Override
                        public void onSuccess(MenDianInfoModel response) {
                            // The server model is kept for showScreenSaver and passed to
                            // updateMenDianInfoEvery.
                            menDianInfoModel = response;
                            updateMenDianInfoEvery(response);
                        }

                        @Override
                        public void onError(ApiException e) {
                        }
                    });

            // postAtTime takes an uptime in milliseconds, and 1000 ms after boot is already in the
            // past, so mTask01 runs on the next pass of the main loop and then reschedules itself.
            mHandler01.postAtTime(mTask01, intervalKeypadeSaver);
        }

        // Resets the idle clock on return, so time spent away from the activity does not count as
        // idle.
        updateUserActionTime();
        super.onResume();

        // Coming back from WeChat lands here, so the login or payment progress dialog is closed.
        if (wxdialog.isShowing()) {
            wxdialog.dismiss();
        }

    }


    /**
     * Names of ad videos the sync thread wants to keep; files in the mendian folder that are not
     * in this list get deleted. It is only ever added to, so names from earlier syncs in the same
     * activity also count as kept.
     */
    List<String> mlist = new ArrayList<>();

    /**
     * 门店更新
     *
     * @param result
     */
    private void updateMenDianInfoEvery(MenDianInfoModel result) {
        try {
            List<String> imglist = result.getImglist();
            final int version = result.getVersion();

            video = result.getVideo();
            int type = result.getType();

            final int version1 = SharedPreferenceUtil.getInt(BaseActivityBlueHeader.this, "version", 0);

            LogUtil.e("version1", version1 + "");
            LogUtil.e("version", version + "");


            String s = video.get(0);
            if (version != version1) {
                if (type == 2) {
                    // The new version is saved at the end of the download thread, and only when
                    // every video file is present.
                    //先开启线程写入text
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // ad.txt is deleted and recreated so each sync starts with an empty
                            // list, and showScreenSaver only plays videos when this file is not
                            // empty.
                            File file = new File(Environment.getExternalStorageDirectory().getPath(), "ad.txt");
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                file.delete();
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            boolean allDownloaded = true;
                            for (int i1 = 0; i1 < video.size(); i1++) {

                                String videoUrl = video.get(i1);
                                // Only URLs that contain the video prefix are handled; others are
                                // skipped before getString, which needs the prefix to be present.
                                if (videoUrl.indexOf("https://m.vendor.example/wxaward/eye/special/eye/video/") < 0) {
                                    continue;
                                }
                                // For example, the prefix followed by "a.mp4" gives the file name
                                // "a.mp4".
                                String fileName = getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video/");
                                mlist.add(fileName);
                                //检测手机存储路径下面是否存在视频
                                File fileV = new File(Environment.getExternalStorageDirectory().getPath() +
                                        "/mendian" + getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video") + 0);
                                File file1 = new File(Environment.getExternalStorageDirectory().getPath() +
                                        "/mendian" + getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video"));
                                File mendianBase = new File(Environment.getExternalStorageDirectory().getPath() + "/mendian");
                                // Canonical paths resolve any ".." in a server-supplied name. A
                                // name such as "/../x" resolves outside the mendian folder, fails
                                // the prefix test and is skipped. The trailing separator in the
                                // base keeps a sibling such as "mendian2" from matching.
                                if (!isInsideDirectory(mendianBase, fileV) || !isInsideDirectory(mendianBase, file1)) {
                                    continue;
                                }
                                // A video is downloaded only when neither the final file nor the
                                // "0"-suffixed download file exists, so an earlier finished file
                                // is reused.
                                if (!fileV.exists() && !file1.exists()) {
                                    //如果不存在 则创建此文件临时 然后下载视频
                                    int i = HttpUtil.downloadFile("mendian", getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video") + 0, video.get(i1));
                                    // Only a return value of 1 leads to the rename from the
                                    // download name to the final name.
                                    if (i == 1) {
                                        //下载好了
                                        fileV.renameTo(new File(Environment.getExternalStorageDirectory().getPath() +
                                                "/mendian" + getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video")));


                                        LogUtil.e("看看啊", i + "");
                                    }
                                }
                                // Checked after the rename attempt, so one failed or skipped
                                // download keeps allDownloaded false and the saved version
                                // unchanged, which makes the next onResume try again.
                                if (!file1.exists()) {
                                    allDownloaded = false;
                                }
                            }


                            // The second pass writes each video name to ad.txt with the same
                            // prefix filter and name derivation as the first pass.
                            for (int i2 = 0; i2 < video.size(); i2++) {

                                String videoUrl = video.get(i2);
                                if (videoUrl.indexOf("https://m.vendor.example/wxaward/eye/special/eye/video/") < 0) {
                                    continue;
                                }
                                String fileName = getString(videoUrl, "https://m.vendor.example/wxaward/eye/special/eye/video/");
                                FileHelper.writeFileToString(Environment.getExternalStorageDirectory().getPath() + "/ad.txt", fileName);

                            }


                            //判断此目录下是不是所有文件都在列表中 不在的删除
                            File mendianDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mendian");

                            String[] filelist = mendianDir.list();
                            //遍历文件
                            for (int i = 0; filelist != null && i < filelist.length; i++) {
                                // Any file whose name is not in mlist is removed, which includes
                                // leftover "0"-suffixed download files.
                                if (!(mlist.contains(filelist[i]))) {
                                    File file2 = new File(Environment.getExternalStorageDirectory().getPath() +
                                            "/mendian", filelist[i]);
                                    file2.delete();
                                    LogUtil.e("删除", i + "");
                                }
                            }
                            if (allDownloaded) {
                                SharedPreferenceUtil.putInt(BaseActivityBlueHeader.this, "version", version);
                            }
                        }
                    }.start();
                }

            }
        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }

    }

    /**
     * Returns true only when the file's canonical path lies under dir. A failure to build either
     * canonical path counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses the server string, but every value it reads comes from the menDianInfoModel field, so
     * the parsed model is not read here.
     */
    private void updateMenDianInfo(String data) {
        try {
            MenDianInfoModel model = JSON.parseObject(data, MenDianInfoModel.class);
            List<String> imglist = menDianInfoModel.getImglist();
            int version = menDianInfoModel.getVersion();
            mendianvideo = menDianInfoModel.getVideo();
            int type = menDianInfoModel.getType();

        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }


    /**
     * Returns str with the first occurrence of part cut out, e.g. ("x/v/a.mp4", "x/v/") gives
     * "a.mp4". part must occur in str, because indexOf returns -1 otherwise and substring(0, -1)
     * throws.
     */
    public String getString(String str, String part) {
        int i;
        i = str.indexOf(part);
        int length = part.length();
        int lenth = str.length();
        str = str.substring(0, i) + str.substring(i + length, lenth);
        return str;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);
    }


    /**
     * 设置状态栏透明
     *
     * @param on
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Checks whether WeChat is installed first. If it is missing, a toast is shown on the UI
     * thread; otherwise an auth request is sent, and the progress dialog appears only when sendReq
     * returns true.
     */
    protected void loginByWX() {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            BaseActivityBlueHeader.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.show(BaseActivityBlueHeader.this, EApplication.getStringRes(R.string.unInstall_wx_tip));
                }
            });
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//官方说明：snsapi_userinfo ;snsapi_base
            req.state = "app_native_wx_login";
            if (EApplication.iwxapi.sendReq(req)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wxdialog.setMessage(EApplication.getStringRes(R.string.starting_wx));
                        wxdialog.show();
                    }
                });
            }
        }
    }

    /**
     * Shares a web page to WeChat. scene 1 picks the timeline and any other value a chat. A null
     * thumbnail falls back to the app's share icon, and the current time in milliseconds serves as
     * the transaction id.
     */
    protected void share2WX(String sharedTitle, String sharedContent, Bitmap thumbBitmap,
                            String sharedUrl, int scene) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(BaseActivityBlueHeader.this, EApplication.getStringRes(R.string.unInstall_wx_tip), Toast.LENGTH_SHORT)
                    .show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = sharedUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = sharedTitle;
            msg.description = sharedContent;

            if (thumbBitmap == null) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
            }

            msg.setThumbImage(thumbBitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = (scene == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            EApplication.iwxapi.sendReq(req);
        }
    }

    /**
     * Shares a bitmap as an image message. The thumbnail is the same bitmap scaled to 225 by 400
     * (150 × 1.5 by 400) without keeping its aspect ratio, then converted to bytes by WXUtil.
     */
    protected void share2WXOnlyPic(String sharedTitle, String sharedContent, Bitmap srcBitmap,
                                   int scene) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(BaseActivityBlueHeader.this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT)
                    .show();
        } else {
            WXImageObject imgObj = new WXImageObject(srcBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.title = sharedTitle;
            msg.description = sharedContent;

            int THUMB_SIZE = 150;
            int THUMB_WIDTH = (int) (THUMB_SIZE * 1.5);
            int THUMB_HEIGHT = 400;
            srcBitmap = Bitmap.createScaledBitmap(srcBitmap, THUMB_WIDTH, THUMB_HEIGHT, true);
            msg.thumbData = WXUtil.bmpToByteArray(srcBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share_eye_data_to_wx";
            req.message = msg;
            req.scene = (scene == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            EApplication.iwxapi.sendReq(req);
        }
    }

    /**
     * Called from page script, which runs off the UI thread, so the dialog is shown through
     * runOnUiThread. Missing JSON keys become empty strings through optString, and malformed JSON
     * is only printed.
     */
    @JavascriptInterface
    public void appPay(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            PayReq req = new PayReq();
            req.appId = jsonObj.optString("appid");
            req.partnerId = jsonObj.optString("partnerid");
            req.prepayId = jsonObj.optString("prepayid");
            req.packageValue = jsonObj.optString("package");
            req.nonceStr = jsonObj.optString("noncestr");
            req.timeStamp = jsonObj.optString("timestamp");
            req.sign = jsonObj.optString("sign");

            if (EApplication.iwxapi.sendReq(req)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                        wxdialog.show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callShopKf(String kfId) {
        ChatTimActivity.launch(this, kfId);
    }

    /**
     * Opens the hospital detail page in WebPageShell and appends the saved longitude and latitude,
     * which are empty strings when none are stored.
     */
    @JavascriptInterface
    public void callHospitalPage(String hospitalId) {
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        String longitudeStr = SharedPreferenceUtil.getString(this, "askLong", "");
        String latitudeStr = SharedPreferenceUtil.getString(this, "askLati", "");
        intent.putExtra(
                "url",
                WebConstant.hospitalDetail + "&id=" + hospitalId + "&longitude=" + longitudeStr + "&latitude=" + latitudeStr);
        startActivity(intent);
    }

    /**
     * 调起微信原生支付
     *
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param packageValue
     * @param nonceStr
     * @param timeStamp
     * @param sign
     */
    public void wechatNativePay(String appId, String partnerId, String prepayId,
                                String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        if (EApplication.iwxapi.sendReq(req)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                        wxdialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void jumpToMarket() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.alterex.eye.eyenurse"));
        startActivity(intent);
    }

    /**
     * Without CALL_PHONE the number is kept in mPendingTel and permission is requested with code
     * 1, and the call is then placed in onRequestPermissionsResult. With the permission the call
     * starts at once, and an empty number falls back to the fixed default.
     */
    protected void appCallTel(final String six_six_Tel) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mPendingTel = six_six_Tel;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String six_six_tel = TextUtils.isEmpty(six_six_Tel) ? "tel:4000000000" : "tel:" + six_six_Tel;
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse(six_six_tel));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with non-empty result arrays is handled, and only the first
        // permission in the result is checked.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            // After the permission is granted this dials the number originally passed to
            // appCallTel, or the default hotline when it was empty.
            String permission = permissions[0];
            if (Manifest.permission.CALL_PHONE.equals(permission)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String six_six_tel = TextUtils.isEmpty(mPendingTel) ? "tel:4000000000" : "tel:" + mPendingTel;
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse(six_six_tel));
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(this, R.string.call_error_tip, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the Weibo app's edit screen when the intent resolves to an activity; otherwise it
     * opens the account page in a browser.
     */
    protected void openWeibo() {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            startActivity(intent);
        } else {
            Uri url = Uri.parse("http://weibo.com/example_account?topnav=1&wvr=6&topsug=1");
            Intent intent2 = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent2);
        }
    }

    protected void jumpToWXopen() {
    }

    /**
     * Meizu devices get a plain picker with no crop extras. Other devices first clear the previous
     * crop output at the choose path, add crop extras when asked, and use the Xiaomi request code
     * on Xiaomi so their results take the cursor-based path in onActivityResult.
     */
    protected void launchPictureChoose(boolean isCrop) {
        mIsChoosePhotoCrop = isCrop;
        if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                final Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                startActivityForResult(intent, RequestCode_LaunchChoosePicture);
            } else {
                Toast.makeText(BaseActivityBlueHeader.this, R.string.no_sd_card_tip, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                FileHelper.checkOrCreateDirectory(FileHelper.getPictureChooseFilePath());
                // Removing the old file matters because onPictureChooseResult treats an existing
                // file at this path as the crop result.
                FileHelper.deleteFile(FileHelper.getPictureChooseFilePath());

                if (isCrop) {
                    onSetCropExtra(intent);
                }

                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                    LogUtil.e("调用相册_小米", Build.MANUFACTURER);
                    startActivityForResult(intent, RequestCode_LaunchChoosePicture_XiaoMi);
                } else {
                    LogUtil.e("调用相册", Build.MANUFACTURER);
                    startActivityForResult(intent, RequestCode_LaunchChoosePicture);
                }
            } catch (Exception e) {
                LogUtil.e("调用相册异常", e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The camera writes its photo to the fixed camera save path via EXTRA_OUTPUT, and
     * handleCameraPhotoResult reads it back from there, so the result intent carries no image.
     */
    protected void launchCamera(boolean isCrop) {
        mIsChoosePhotoCrop = isCrop;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            FileHelper.checkOrCreateDirectory(FileHelper.getCameraSaveFilePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileHelper.getCameraSaveFilePath())));

            startActivityForResult(intent, RequestCode_LaunchCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored, and any exception while handling a result is logged
        // instead of crashing the activity.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RequestCode_LaunchCamera) {
                    handleCameraPhotoResult(mIsChoosePhotoCrop);
                } else if (requestCode == RequestCode_LaunchChoosePicture) {
                    onPictureChooseResult(intent);
                } else if (requestCode == RequestCode_LaunchChoosePicture_XiaoMi) {
                    try {
                        Uri uri = intent.getData();
                        // geturi turns a file Uri into a media-store content Uri so the DATA
                        // column can be read. Any failure here falls back to the generic
                        // onPictureChooseResult handling.
                        Cursor cursor = managedQuery(geturi(intent), new String[]{MediaStore.Images.Media.DATA},
                                null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String file = cursor.getString(column_index);
                            onPictureChoosed(file, null);
                        }
                    } catch (Exception e) {
                        onPictureChooseResult(intent);
                    }
                }
            } catch (Exception e) {
                LogUtil.e("exception", e.toString());
            }
        }
    }

    /**
     * Straightens the photo according to its EXIF rotation in place, then either starts the system
     * crop with output to the choose path or delivers the file directly. The crop reuses
     * RequestCode_LaunchChoosePicture so its result reaches onPictureChooseResult, which picks up
     * the cropped file.
     */
    protected void handleCameraPhotoResult(boolean isCrop) {
        String file = FileHelper.getCameraSaveFilePath();

        handlePictureExif(file, file);

        if (isCrop) {
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(new File(file)), "image/*");

                FileHelper.deleteFile(FileHelper.getPictureChooseFilePath());
                onSetCropExtra(intent);

                startActivityForResult(intent, RequestCode_LaunchChoosePicture);
            } catch (Exception e) {
                e.printStackTrace();
                // If the crop activity cannot be started, the method runs again without crop and
                // delivers the uncropped photo.
                handleCameraPhotoResult(false);
            }
        } else {
            onPictureChoosed(file, null);
        }
    }

    /**
     * Passes -1 so the rotation is read from the file's EXIF data.
     */
    protected void handlePictureExif(String filePathFrom, String filePathTo) {
        handlePictureExif(-1, filePathFrom, filePathTo);
    }

    /**
     * -1 means read the angle from EXIF, and 0 means leave the file untouched. For example, an
     * angle of 90 decodes a copy sampled to about screen width, rotates it 90 degrees with a
     * Matrix and saves it to filePathTo; a failed save shows the image-too-big toast.
     */
    protected void handlePictureExif(int rotateAngle, String filePathFrom,
                                     String filePathTo) {
        if (rotateAngle == -1) {
            rotateAngle = SystemUtils.getPictureExifRotateAngle(filePathFrom);
        }

        if (rotateAngle != 0) {
            Bitmap bmp = SystemUtils.decodeSampledBitmapFromFilePath(filePathFrom,
                    EApplication.getScreenWidth(), EApplication.getScreenWidth());
            if (bmp != null) {
                Matrix matrix = new Matrix();
                matrix.preRotate(rotateAngle);

                try {
                    FileHelper.saveBitmapToFile(filePathTo,
                            Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                                    bmp.getHeight(), matrix, true));
                } catch (Exception e) {
                    Toast.makeText(BaseActivityBlueHeader.this, R.string.image_big_tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                // When decoding fails, both paths are handed to FileHelper.copyFile without
                // rotating.
                FileHelper.copyFile(filePathTo, filePathFrom);
            }
        }
    }

    /**
     * Asks the crop activity to write a JPEG to the picture choose path instead of returning
     * bitmap data; onPictureChooseResult looks for the file at that same path.
     */
    protected void onSetCropExtra(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", Uri.fromFile(new File(FileHelper.getPictureChooseFilePath())));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * Hook for subclasses that receives the final picture path and, when known, its display name;
     * it does nothing here.
     */
    protected void onPictureChoosed(String filePath, String displayName) {

    }

    /**
     * For a non-Meizu crop, the cropped file at the choose path is used if present, otherwise a
     * Bitmap in the "data" extra is saved there first. Without crop, the returned Uri is resolved
     * to a display name and path through a cursor. A null intent, an empty cursor or a missing
     * bitmap delivers nothing.
     */
    protected void onPictureChooseResult(final Intent intent) {
        if (null != intent) {
            if (mIsChoosePhotoCrop && !Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                boolean exist = new File(FileHelper.getPictureChooseFilePath()).exists();

                if (exist) {
                    onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                } else {
                    final Parcelable data = intent.getParcelableExtra("data");
                    if (null != data && data instanceof Bitmap) {
                        Bitmap imgToSave = (Bitmap) data;
                        FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), imgToSave);
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    }
                }
            } else {
                Uri uri = intent.getData();
                if (null != uri) {
                    Cursor cursor =
                            BaseActivityBlueHeader.this.managedQuery(
                                    uri,
                                    new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME,
                                            MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        String displayName = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        String filePath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        onPictureChoosed(filePath, displayName);
                    }
                } else {
                    boolean exist = new File(FileHelper.getPictureChooseFilePath()).exists();

                    if (exist) {
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    } else {
                        final Parcelable data = intent.getParcelableExtra("data");
                        if (null != data && data instanceof Bitmap) {
                            Bitmap imgToSave = (Bitmap) data;
                            FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), imgToSave);
                            onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * For a file Uri with an image type, finds the media-store row whose DATA equals the decoded
     * path and rebuilds a content Uri from its _ID. If several rows match, the last id wins, and 0
     * is treated as not found, so the original Uri is returned.
     */
    public Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/*"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = EApplication.getContext().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // the path is passed as a selection argument, not spliced into the query
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    // set _id value
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }

                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Runs before any child view sees the event, so every touch anywhere in the window resets the
     * idle clock.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        updateUserActionTime();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateUserActionTime();
        return super.onTouchEvent(event);
    }


    //更新闲置计时
    public void updateUserActionTime() {
        Date currentTime = new Date(System.currentTimeMillis());

        timePeriod = currentTime.getTime() - lastUpdateTime.getTime();

        lastUpdateTime.setTime(currentTime.getTime());
        LogUtil.d("看看saver", "哈哈------>");
    }

    /**
     * 闲置达到一定时长后，显示屏保
     */
    private Runnable mTask01 = new Runnable() {
        public void run() {
            Date currentTime = new Date(System.currentTimeMillis());

            timePeriod = currentTime.getTime() - lastUpdateTime.getTime();

            if (timePeriod / 1000F > mHoldStillTime) {
                if (!isRunScreenSaver) {
                    // ----启动
                    mHandler02.postAtTime(mTask02, intervalScreenSaver);
                    isRunScreenSaver = true;
                }
            } else {
                // ----未超过指定时间，停止
                isRunScreenSaver = false;
            }

            mHandler01.postDelayed(mTask01, intervalKeypadeSaver);
        }
    };

    /**
     * Resets the configuration to defaults on every call, so values such as font scale go back to
     * 1 and system text-size changes do not apply to this activity's resources.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * While the flag holds it shows the screen saver and runs again after intervalScreenSaver ms,
     * so showScreenSaver is called once a second until a touch clears the flag.
     */
    private Runnable mTask02 = new Runnable() {
        public void run() {
            if (isRunScreenSaver) {
                showScreenSaver();
                mHandler02.postDelayed(mTask02, intervalScreenSaver);
            } else {
                mHandler02.removeCallbacks(mTask02);
            }
        }
    };

    /**
     * Both tasks are cancelled here and in onPause so the idle timer never fires while the
     * activity is not in front.
     */
    @Override
    protected  void onStop(){
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);

        super.onStop();
    }

    ArrayList<String> mmlist = new ArrayList<>();

    /**
     * 显示屏保
     */
    private void showScreenSaver() {
        LogUtil.d("saver", "显示屏保------>");
        File mendianDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mendian");
        String[] filelist = mendianDir.list();

        if (menDianInfoModel != null && menDianInfoModel.getType() == 1) {
            Intent intent = new Intent(BaseActivityBlueHeader.this, ScreenSaverActivity.class);
            intent.putStringArrayListExtra("imglist", (ArrayList<String>) menDianInfoModel.getImglist());
            startActivity(intent);
        } else if (menDianInfoModel != null && menDianInfoModel.getType() == 2) {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "ad.txt");
            if (file.exists()) {
                if (file.length() != 0) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(BaseActivityBlueHeader.this, ScreenVideoActivity.class);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        }
        BlueToothManager.getInstance(getApplication()).stopScan();

    }


}
