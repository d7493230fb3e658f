/*
 * Shared activity base that subclasses build on: onCreate sets up status-bar styling, two dialogs
 * and the idle clock, and the class offers helpers for WX and WW login, sharing and payment,
 * JavaScript bridge methods, phone calls, and a camera, gallery and crop flow. Picking a picture
 * stores mIsChoosePhotoCrop and starts an external activity. onActivityResult then routes the
 * result by request code through EXIF rotation, cropping or media-store lookups until a path
 * reaches the onPictureChoosed hook, which subclasses override. An idle timer made of two Handler
 * tasks compares the time since the last touch or resume with a threshold. Past that threshold it
 * repeatedly shows an image or video screen saver, driven by menDianInfoModel and by files cached
 * under the app's files directory. The tasks are removed in onPause and onStop.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.model.MenDianInfoModel;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.OnlineTalkCreateBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.utils.FileHelper;
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.SystemUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the getResources override as well as the helpers, so every resource lookup
 * made by them goes through the configuration reset below.
 */
public class BaseActivity extends FragmentActivity {

    //判断是否选择裁剪
    protected boolean mIsChoosePhotoCrop;
    /**
     * These request codes route results in onActivityResult. The crop step after a camera shot
     * reuses RequestCode_LaunchChoosePicture, so a cropped camera photo ends in
     * onPictureChooseResult like a gallery crop.
     */
    protected static final int RequestCode_LaunchCamera = 15000; // 照相REQUEST_CODE
    protected static final int RequestCode_LaunchChoosePicture = 15001; // 相册REQUEST_CODE
    protected static final int RequestCode_LaunchChoosePicture_XiaoMi = 15002; // 小米相册REQUEST_CODE
    /**
     * Shown while the WX client is being opened for login or payment. It is dismissed in onResume,
     * when the user comes back, and in onDestroy.
     */
    protected ProgressDialog wxdialog;
    /**
     * Created in onCreate. share2WXOnlyPic dismisses it on both of its paths, so a caller can show
     * it before starting that share.
     */
    protected Dialog mLocalLoadingDialog;

    /**
     * Idle threshold in seconds. mTask01 divides the idle milliseconds by 1000 and compares the
     * result with this value, so with 300 an idle span of more than 300000 ms starts the screen
     * saver.
     */
    private float mHoldStillTime = 300; //五分钟没有操作超过，开启屏保
    /**
     * Repeat delays in milliseconds: intervalScreenSaver for mTask02 and intervalKeypadeSaver for
     * mTask01.
     */
    private long intervalScreenSaver = 1000;
    private long intervalKeypadeSaver = 1000;

    /**
     * Each Handler binds to the looper of the thread that constructs the activity, which is the
     * main thread. Both tasks therefore run on the UI thread and may start activities.
     */
    private Handler mHandler01 = new Handler();
    private Handler mHandler02 = new Handler();

    private long timePeriod; //为什么设为全局变量，目的是为了在后续的触碰时间对时间进行刷新
    /**
     * Time of the last touch or resume. It is set in onCreate, so updateUserActionTime and mTask01
     * need onCreate to have run first, and it is updated in place with setTime.
     */
    private Date lastUpdateTime;
    private int spareCounter;
    /**
     * mTask01 sets this when the idle threshold is crossed and clears it on the next check that
     * finds recent activity. mTask02 keeps rescheduling itself only while it is true.
     */
    private boolean isRunScreenSaver;

    /**
     * Resolves a URI to a filesystem path. A null URI returns null. A missing scheme or the file
     * scheme returns the URI path. A content URI returns the DATA column of the first row. Any
     * other scheme returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries only the DATA column. A null cursor or a cursor with no rows leaves data
            // null, and the cursor is closed whenever one was returned.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, which leaves
                    // data null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Screen saver settings read by showScreenSaver. While this is null, no screen saver activity
     * is started.
     */
    MenDianInfoModel menDianInfoModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the window goes away keeps Android from
        // reporting a leaked window.
        if (wxdialog != null && wxdialog.isShowing()) {
            wxdialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar with dark icons, so the icons stay readable on the light bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        //微信调起窗口
        wxdialog = new ProgressDialog(this);
        // Seeding the idle clock here is required because onResume calls updateUserActionTime,
        // which reads lastUpdateTime.
        lastUpdateTime = new Date(System.currentTimeMillis());
        mLocalLoadingDialog = new LoadingDialog(this);
    }


    /***
     * Description: 自动设置当前屏幕亮度
     */
    private void changeAppBrightness(int brightness) {

        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        // Values at or below zero are raised to 1, so the window never goes fully dark. For
        // example, -5 becomes 1 and then 0.01.
        if (brightness <= 0) {
            brightness = 1;
        }

        // Maps a percentage to the 0–1 window brightness. For example, 50 gives 0.5 and 100 gives
        // 1.0, and values above 100 are passed on above 1.
        lp.screenBrightness = brightness / (float) 100;//这一步是把圆点的亮度转化为百分比来设置当前界面的亮度

        window.setAttributes(lp);

    }

    private List<String> video;
    private List<String> mendianvideo;

    @Override
    protected void onResume() {

        // Returning from the WX client resumes this activity, so the waiting dialog opened by
        // loginByWX or wechatNativePay is closed here.
        if (wxdialog != null && wxdialog.isShowing()) {
            wxdialog.dismiss();
        }

        // Coming back to the activity counts as user activity, so the idle span restarts here.
        updateUserActionTime();
        super.onResume();
    }

    /**
     * Syncs cached screen saver videos with a server model. When the version differs and the type
     * is 2, a background thread downloads missing videos into files/mendian, rewrites ad.txt with
     * the video names and deletes files that are no longer listed. All exceptions on the calling
     * thread are caught and logged.
     */
    private void updateMenDianInfoEvery(MenDianInfoModel menDianInfoModel) {

        try {
            List<String> imgString = menDianInfoModel.getImglist();

            int version = menDianInfoModel.getVersion();
            video = menDianInfoModel.getVideo();
            int type = menDianInfoModel.getType();
            String value_version = "version";
            int valueversion = SharedPreferenceUtil.getInt(this, value_version, 0);


            LogUtil.e("version1", valueversion + "");
            LogUtil.e("version", version + "");

            // video.get(0) throws on an empty list. The outer catch then logs the error, and no
            // version is stored and nothing is downloaded.
            String s = video.get(0);
            // Work happens only when the server version differs from the one in shared preferences
            // (default 0), and only for type 2, the type that showScreenSaver treats as video.
            if (version != valueversion) {

                if (type == 2) {
                    // The version is saved before the thread starts, so another call with the same
                    // version does nothing, whatever the thread later achieves.
                    SharedPreferenceUtil.putInt(this, value_version, version);

                    new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            // ad.txt is deleted and recreated empty on each run, so afterwards it
                            // holds only the names written by the loop below.
                            File file = new File(getFilesDir().getPath(), "ad.txt");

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

                            for (int i = 0; i < video.size(); i++) {
                                String s = video.get(i);
                                // Removing the video prefix together with its trailing slash
                                // leaves the bare file name. For example, prefix/a.mp4 gives
                                // a.mp4, the form that the cleanup pass compares with directory
                                // entries.
                                String substring = getString(s, "https://cdn.example/wxaward/eye/special/eye/video/");
                                mlist.add(substring);
                                // Removing the prefix without the slash leaves /a.mp4. The
                                // temporary path is then files/mendian/a.mp40 and the final path
                                // is files/mendian/a.mp4.
                                String concat0 = getFilesDir().getPath() + "/mendian" + getString(s, "https://cdn.example/wxaward/eye/special/eye/video") + "0";
                                File file0 = new File(concat0);
                                String concat = getFilesDir().getPath() + "/mendian" + getString(s, "https://cdn.example/wxaward/eye/special/eye/video");
                                File file1 = new File(concat);
                                // A video is fetched only when neither its temporary file nor its
                                // final file exists, so files that are already complete are reused
                                // across versions.
                                if (!file0.exists() && !file1.exists()) {
                                    int result = HttpUtil.downloadFile("mendian", getString(s, "https://cdn.example/wxaward/eye/special/eye/video") + "0", video.get(i));
                                    // Only a result of 1 promotes the temporary file, by renaming
                                    // it to the final name.
                                    if (result == 1) {
                                        file0.renameTo(new File(getFilesDir().getAbsolutePath() + "/mendian" + getString(s, "https://cdn.example/wxaward/eye/special/eye/video")));
                                        LogUtil.e("看看啊", result + "");
                                    }

                                }

                            }
                            for (int i = 0; i < video.size(); i++) {
                                String s = video.get(i);
                                String substring = getString(s, "https://cdn.example/wxaward/eye/special/eye/video/");
                                // Each bare file name is passed to FileHelper.writeFileToString
                                // for ad.txt. showScreenSaver later checks only that this file
                                // exists and is non-empty.
                                FileHelper.writeFileToString(getFilesDir().getAbsolutePath() + "/ad.txt", substring);

                            }

                            String substring;
                            // Every entry in files/mendian whose name is not in mlist is deleted.
                            // Temporary names ending in 0 do not match a bare name, so leftovers
                            // of that kind are removed too.
                            File file2 = new File(getFilesDir().getAbsolutePath() + "/mendian");
                            String[] list = file2.list();
                            for (int i = 0; i < list.length; i++) {
                                substring = list[i];
                                if (!mlist.contains(substring)) {
                                    new File(getFilesDir().getAbsolutePath() + "/mendian", substring).delete();
                                    LogUtil.e("删除", i + "");
                                }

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
     * Names of the wanted video files, filled by the download thread. This class only adds to the
     * list, so names from earlier runs also survive the cleanup pass.
     */
    List<String> mlist = new ArrayList<>();

    /**
     * Removes the first occurrence of child from s. For example, s = abcXYZdef with child XYZ
     * gives index 3 and length 3, which returns abc + def = abcdef. child must occur in s:
     * otherwise indexOf gives -1 and substring throws.
     */
    public String getString(String s, String child) {
        int index = s.indexOf(child);
        int len = child.length();
        int sl = s.length();
        //substring：截取index以前的（不包括index），index+len为截取index+len之后的，从而达到删除目的
        return s.substring(0, index) + s.substring(index + len, sl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Both tasks are stopped while the activity is paused, so the idle check and the screen
        // saver do not start activities over another screen.
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);
    }

    /**
     * Sets or clears only the translucent-status bit and keeps every other window flag. For
     * example, flags 0x100 with on = true become 0x100 | FLAG_TRANSLUCENT_STATUS.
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


    /*===================================================================================================================================================分割线
     *                                                   第三方工具API调用实现
     *===================================================================================================================================================分割线*/

    protected void loginByWX() {
        // Toasts are posted through runOnUiThread, so this method may be called off the UI thread,
        // for example from a JavaScript bridge callback.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_wx_tip));
                }
            });
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope. The state string comes back with the auth response, so
            // the receiver can match the response to this request.
            req.scope = "snsapi_userinfo";
            req.state = "studio_native_login";
            // The waiting dialog appears only when the SDK accepted the request. onResume
            // dismisses it when the user returns.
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
     * Shares a web page link with title, description and thumbnail. A null bitmap is replaced with
     * the app's share icon, and nothing is sent when the WX client is missing.
     */
    protected void share2WX(String title, String desc, Bitmap bitmap, String targeturl, int sceneReq) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targeturl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jgb_share);
            }
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // sceneReq 1 selects the timeline scene. Any other value, 0 included, sends to a chat
            // session.
            req.scene = sceneReq == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            EApplication.iwxapi.sendReq(req);
        }
    }

    protected void share2WXMiniProgram(String title, String desc, Bitmap bitmap, String targeturl, String userName, String path, int sceneReq) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = targeturl;          // 兼容低版本的网页链接
            // A domain name containing "test" selects type 2, and any other domain selects 0,
            // matching the type values listed in the comments.
            if (AppNetConfig.domainName.contains("test")) {
                miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
            } else {
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            }

            miniProgramObj.userName = userName;     // 小程序原始id
            miniProgramObj.path = path;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = desc;               // 小程序消息desc

            Bitmap thumbBmp = bitmap;
            msg.thumbData = WXUtil.bmpToByteArrayStrict(thumbBmp, true);                      // 小程序消息封面图片，小于128k


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = sceneReq == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            EApplication.iwxapi.sendReq(req);
        }
    }

    /**
     * Shares a bare image: the full bitmap goes into WXImageObject and a scaled copy becomes the
     * thumbnail. Callers must not use bitmap after this call, because it is recycled here.
     */
    protected void share2WXOnlyPic(String title, String desc, Bitmap bitmap, int sceneReq) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.dismiss();
                    Toast.makeText(BaseActivity.this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            //初始化一个 WXImageObject 对象
            WXImageObject imageObj = new WXImageObject(bitmap);
            //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            msg.title = title;
            msg.description = desc;


            // The 225x400 thumbnail is created before bitmap.recycle(), because a recycled bitmap
            // can no longer be read. The scaling ignores the source aspect ratio.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 225, 400, true);
            bitmap.recycle();
            msg.thumbData = WXUtil.bmpToByteArrayStrict(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = sceneReq == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            EApplication.iwxapi.sendReq(req);

            // Closes the loading dialog on the success path too, mirroring the dismissal in the
            // not-installed branch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * JavaScript bridge method. The JSON fields map one to one onto a WX PayReq, and WebView calls
     * such methods on a background thread rather than the UI thread.
     */
    @JavascriptInterface
    public void appPay(String jsonstr) {
        try {
            JSONObject json = new JSONObject(jsonstr);
            PayReq req = new PayReq();
            // optString returns an empty string for a missing key, so an incomplete payload still
            // produces a request with blank fields. Invalid JSON is only printed, and the page
            // gets no feedback.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            EApplication.iwxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * JavaScript bridge method that opens a customer-service chat. Calls that FucUtil.isFastClick
     * reports as too quick are dropped before parsing.
     */
    @JavascriptInterface
    public void callShopKf(String jsonStr) {
        if (!FucUtil.isFastClick()) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                String username = object.optString("jg_username");
                String page = object.optString("page");
                String id = object.optString("id");
                // A missing page becomes an empty string, so every page other than goods and
                // order, including no page at all, first registers a hospital consultation. For
                // example, page goods skips that step.
                if (!"goods".equals(page) && !"order".equals(page)) {
                    createOnlineTalkToHospital(username);
                }

                // The chat opens right away in every case. The consultation POST above is
                // asynchronous and its result is not awaited.
                ChatTimActivity.launch(this, username, page, id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts a consultation record as JSON: the user id and IM id from EApplication, the hospital
     * user name and source "2".
     */
    private void createOnlineTalkToHospital(String hospitalJgUserName) {
        OnlineTalkCreateBean createBean = new OnlineTalkCreateBean();
        createBean.setUserId(EApplication.getInstance().getUid());
        createBean.setUserAurora(EApplication.getInstance().getImid());
        createBean.setHospitalAurora(hospitalJgUserName);
        createBean.setSource("2");
        HttpManager.post(AppNetConfig.createConsultingHospital)
                .upJson(new Gson().toJson(createBean))
                .execute(new SimpleCallBack<String>() {
                    // Errors are ignored and success is only logged, so the caller gets no
                    // feedback either way.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        KLog.e("test", s);
                    }
                });
    }

    /**
     * JavaScript bridge method that opens a hospital detail page in WebPageShell.
     */
    @JavascriptInterface
    public void callHospitalPage(String hospitalid) {
        Intent action = new Intent();
        action.setClass(this, WebPageShell.class);
        String userChoosedLong = SharedPreferenceUtil.getString(this, "askLong", "");
        String userChoosedLati = SharedPreferenceUtil.getString(this, "askLati", "");
        // Coordinates saved under askLong and askLati are appended, as empty strings when nothing
        // is saved. hospitalid is concatenated without encoding. For example, id 7 with no saved
        // location ends in &id=7&longitude=&latitude=.
        action.putExtra("url", WebConstant.hospitalDetail + "&id=" + hospitalid + "&longitude=" + userChoosedLong + "&latitude=" + userChoosedLati);
        startActivity(action);
    }


    /**
     * Reads id from the JSON and opens that doctor's page. Any parse failure is only printed.
     */
    @JavascriptInterface
    public void callNativeDoctor(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            findDocdetailToDocDetail(json.optString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findDocdetailToDocDetail(String docId) {
        if (docId == null) {
            ToastUtil.show("暂无问诊信息");
        }
        String userChoosedLong = SharedPreferenceUtil.getString(this, "askLong", "");
        String userChoosedLati = SharedPreferenceUtil.getString(this, "askLati", "");
        // Opens the doctor home page in WebPageShell with the same saved coordinates that
        // callHospitalPage uses. The two trailing arguments are passed as null.
        WebPageShell.launch(this,
                WebConstant.PATIENTDOCTORHOME + "&id=" + docId + "&longitude="
                        + userChoosedLong + "&latitude=" + userChoosedLati,
                null,
                null);

    }

    /**
     * 调起支付
     */
    public void wechatNativePay(String appId, String partnerId, String prepayId, String packageStr, String nonceStr, String createTime, String sign) {
        // Native counterpart of appPay that takes the fields as given. The paying dialog is shown
        // on the UI thread only when sendReq accepts the request, and onResume closes it.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageStr;
        req.nonceStr = nonceStr;
        req.timeStamp = createTime;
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
        // Opens the store listing for the package id in the URI through a VIEW intent.
        // startActivity throws ActivityNotFoundException when no installed app handles market
        // links.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.alterex.eye.eyenurse"));
        startActivity(intent);
    }

    /**
     * Last number passed to appCallTel. It is kept so onRequestPermissionsResult can dial the same
     * number once the permission is granted.
     */
    private String mPendingTelNum;

    protected void appCallTel(String telNum) {
        // The number is stored before the permission check because, when the permission is
        // missing, dialing happens later in onRequestPermissionsResult.
        mPendingTelNum = telNum;
        if (PermissionUtils.checkHasCallPhonePermissions(BaseActivity.this, getResources().getString(R.string.permission_call_alert))) {
            if (TextUtils.isEmpty(telNum)) {
                // Empty or null input dials the fixed fallback number. Otherwise the tel: scheme
                // is prefixed, so 123 becomes tel:123. ACTION_CALL dials directly, without a
                // dialer confirmation step.
                telNum = "tel:4000000000";
            } else {
                telNum = "tel:" + telNum;
            }
            startActivity(new Intent("android.intent.action.CALL", Uri.parse(telNum)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes request code 1 came from the call-phone permission check. On grant it dials the
        // number last passed to appCallTel, or the fixed number when that is empty.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse(TextUtils.isEmpty(mPendingTelNum) ? "tel:4000000000" : "tel:" + mPendingTelNum));
                        startActivity(intent);
                    }
                });
            } else {
                // On denial the pending number is kept. The next appCallTel call overwrites it.
                Toast.makeText(this, R.string.call_error_tip, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the component named below as a launcher activity in a new task when the check
     * succeeds. Otherwise it opens the profile page in a browser through ACTION_VIEW.
     */
    protected void openWeibo() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            this.startActivity(intent);
        } else {
            //在未安装微博的手机上跳转到浏览器中的网址
            Uri uri = Uri.parse("http://weibo.com/sampleshop?topnav=1&wvr=6&topsug=1");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * 照相
     */
    protected void launchCamera(boolean isChoosePhotoCrop) {
        // The crop choice is kept in a field because onActivityResult needs it after the camera
        // returns. The photo is written to FileHelper.getCameraSaveFilePath() rather than returned
        // in the result intent.
        mIsChoosePhotoCrop = isChoosePhotoCrop;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 照相
            FileHelper.checkOrCreateDirectory(FileHelper.getCameraSaveFilePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileHelper.getCameraSaveFilePath())));
            startActivityForResult(intent, RequestCode_LaunchCamera);
        } catch (Exception e) {
            // A failure here, such as no camera app, is only printed. No result arrives, and the
            // caller is not told.
            e.printStackTrace();
        }

    }

    /**
     * 相册
     */
    protected void launchPictureChoose(boolean isChoosePhotoCrop) {
        // As in launchCamera, the crop choice is stored for the result handling that runs later.
        mIsChoosePhotoCrop = isChoosePhotoCrop;
        if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                startActivityForResult(intent, RequestCode_LaunchChoosePicture);
            } else {
                Toast.makeText(this, R.string.no_sd_card_tip, Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                FileHelper.checkOrCreateDirectory(FileHelper.getPictureChooseFilePath());
                // Deleting the old crop output matters because onPictureChooseResult treats the
                // existence of this file as proof that the current pick produced a cropped image.
                FileHelper.deleteFile(FileHelper.getPictureChooseFilePath());
                if (mIsChoosePhotoCrop) {
                    onSetCropExtra(intent);
                }
                // The second manufacturer gets its own request code, so onActivityResult first
                // resolves the returned URI through geturi and a DATA lookup.
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                    LogUtil.e("调用相册_小米", Build.MANUFACTURER + "");
                    startActivityForResult(intent, RequestCode_LaunchChoosePicture_XiaoMi);
                } else {
                    LogUtil.e("调用相册", Build.MANUFACTURER + "");
                    startActivityForResult(intent, RequestCode_LaunchChoosePicture);
                }
            } catch (Exception e) {
                LogUtil.e("调用相册异常", e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only RESULT_OK is handled. A cancelled camera or picker ends without any call to
            // onPictureChoosed.
            if (resultCode == RESULT_OK) {
                if (requestCode == RequestCode_LaunchCamera) {
                    handleCameraPhotoResult(mIsChoosePhotoCrop);
                } else if (requestCode == RequestCode_LaunchChoosePicture) {
                    onPictureChooseResult(data);
                } else if (requestCode == RequestCode_LaunchChoosePicture_XiaoMi) {
                    try {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // geturi turns a file URI into a media-store content URI when it can. The
                        // DATA value of the first row is then delivered as the path, with no
                        // display name.
                        Cursor actualimagecursor = managedQuery(geturi(data), proj, null, null, null);
                        if (actualimagecursor != null) {
                            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            actualimagecursor.moveToFirst();
                            String img_path = actualimagecursor.getString(actual_image_column_index);
                            onPictureChoosed(img_path, null);
                        }

                    } catch (Exception e) {
                        // Any failure on this path, a null intent included, falls back to the
                        // generic onPictureChooseResult handling.
                        onPictureChooseResult(data);
                    }

                }
            }
        } catch (Exception e) {
            LogUtil.e("exception", e.toString());
        }

    }


    /**
     * Delivers a camera photo: it fixes the EXIF rotation, then either starts a crop whose result
     * comes back through onPictureChooseResult, or passes the path to onPictureChoosed directly.
     */
    protected void handleCameraPhotoResult(boolean isChoosePhotoCrop) {
        String takePhotoFilePath = FileHelper.getCameraSaveFilePath();
        // The EXIF rotation is applied in place, reading and writing the same camera file, before
        // the file is cropped or delivered.
        handlePictureExif(takePhotoFilePath, takePhotoFilePath);
        if (isChoosePhotoCrop) {
            try {
                //启动裁剪，模拟系统自带选择图片后裁剪的情景
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(new File(takePhotoFilePath)), "image/*");
                //启动裁剪，裁剪完成后自动在onPictureChooseResult返回，避免繁琐的重复操作
                FileHelper.deleteFile(FileHelper.getPictureChooseFilePath());
                onSetCropExtra(intent);
                // The crop uses the picture-choose request code, so its result takes the same path
                // as a gallery crop.
                startActivityForResult(intent, RequestCode_LaunchChoosePicture);
            } catch (Exception e) {
                e.printStackTrace();
                // If the crop cannot start, the method calls itself with false and delivers the
                // uncropped photo. That branch does not recurse again.
                handleCameraPhotoResult(false);
            }
        } else {
            onPictureChoosed(takePhotoFilePath, null);
        }
    }

    /**
     * Passes -1 as the angle, so the rotation is read from the file's EXIF data.
     */
    protected void handlePictureExif(String inFilePath, String outFilePath) {
        handlePictureExif(-1, inFilePath, outFilePath);
    }

    /**
     * Rotates an image by angle degrees and saves it to outFilePath. The value -1 means the angle
     * is read from EXIF first.
     */
    protected void handlePictureExif(int angle, String inFilePath, String outFilePath) {
        if (angle == -1) {
            angle = SystemUtils.getPictureExifRotateAngle(inFilePath);
        }
        // An angle of 0 returns without touching either file, so when the two paths differ,
        // outFilePath is not written.
        if (angle != 0) {
            // The image is decoded through SystemUtils with the screen width as both target sizes.
            // The saved rotated file may therefore differ in size from the original.
            Bitmap bitmap = SystemUtils.decodeSampledBitmapFromFilePath(inFilePath, EApplication.getScreenWidth(), EApplication.getScreenWidth());
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.preRotate(angle);
                try {
                    FileHelper.saveBitmapToFile(outFilePath, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));

                } catch (Exception e) {
                    // A failure while creating or saving the rotated bitmap shows the
                    // image-too-big toast.
                    Toast.makeText(this, R.string.image_big_tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                // When decoding gives no bitmap, FileHelper.copyFile is used instead of a
                // rotation.
                FileHelper.copyFile(outFilePath, inFilePath);
            }
        }
    }

    /**
     * Crop extras: return-data false and EXTRA_OUTPUT make the cropper write a JPEG to the
     * picture-choose path instead of returning the image in the result intent.
     */
    protected void onSetCropExtra(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileHelper.getPictureChooseFilePath())));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * Hook for subclasses and the end point of the whole picture flow. filePath is a local path,
     * and filename is null when only the path is known. The default does nothing.
     */
    protected void onPictureChoosed(String filePath, String filename) {

    }

    /**
     * Turns a picker or crop result into a path. A null intent delivers nothing.
     */
    protected void onPictureChooseResult(Intent data) {
        if (data != null) {
            // In crop mode, except on the manufacturer that picks without crop extras, the written
            // crop file is preferred.
            if (mIsChoosePhotoCrop && !Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                if ((new File(FileHelper.getPictureChooseFilePath())).exists()) { //先讨论原图输出,不支持图片裁剪的情况
                    //选取DCIM中的图片时，找不到文件名，传路径的null，后续上传时才能上传，且上传头像可以显示准确的头像缩略图
                    onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                } else {
                    // When there is no output file, a bitmap returned inline under data is saved
                    // to the crop path and delivered from there. If neither exists, nothing is
                    // delivered.
                    Parcelable bitmap = data.getParcelableExtra("data");
                    if (bitmap != null && bitmap instanceof Bitmap) {
                        Bitmap photo = (Bitmap) bitmap;
                        FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), photo);
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    }
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {

                    String filePathstr = "";
                    String filename = "";
                    String fileNameFlag = MediaStore.MediaColumns.DISPLAY_NAME;//文件名
                    String fileData = MediaStore.MediaColumns.DATA;//文件路径

                    // managedQuery ties the cursor to the activity lifecycle. DISPLAY_NAME and
                    // DATA supply the name and path passed to onPictureChoosed, and a cursor with
                    // no rows delivers nothing.
                    Cursor cursor = managedQuery(uri, new String[]{fileNameFlag, fileData}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        filename = cursor.getString(cursor.getColumnIndex(fileNameFlag));//文件名
                        filePathstr = cursor.getString(cursor.getColumnIndex(fileData));//文件路径
                        onPictureChoosed(filePathstr, filename);
                    }
                } else {
                    // With no URI, the same fallback as the crop branch is used: first the crop
                    // file, then the inline bitmap.
                    if ((new File(FileHelper.getPictureChooseFilePath())).exists()) {
                        onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                    } else {
                        Parcelable bitmap = data.getParcelableExtra("data");
                        if (bitmap != null && bitmap instanceof Bitmap) {
                            Bitmap photo = (Bitmap) bitmap;
                            FileHelper.saveBitmapToFile(FileHelper.getPictureChooseFilePath(), photo);
                            onPictureChoosed(FileHelper.getPictureChooseFilePath(), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a file URI for an image to the matching media-store content URI by looking up its _ID.
     * Other URIs are returned unchanged.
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
                // the path is passed as a selection argument
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // The decoded path is bound as a selection argument, so characters in it are not
                // parsed as part of the query.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last _ID read wins. No match leaves index at 0, which
                // keeps the original URI.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // set _id value
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index == 0) {
                    //do nothing
                } else {
                    // The _ID is appended to the external images content path. For example, _ID 42
                    // becomes .../images/media/42.
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    ArrayList<String> mmlist = new ArrayList<String>();


    //解析网络Json数据

    private void updateMenDianInfo(String jsonStr) {

        try {
            MenDianInfoModel model = JSON.parseObject(jsonStr, MenDianInfoModel.class);

            List<String> imgString = menDianInfoModel.getImglist();
            int version = menDianInfoModel.getVersion();
            mendianvideo = menDianInfoModel.getVideo();
            int type = menDianInfoModel.getType();

        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());

        }
    }


    /**
     * Each touch that reaches the activity's own onTouchEvent resets the idle clock. Touches
     * consumed by child views do not reach this method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        updateUserActionTime();

        return super.onTouchEvent(event);
    }


    /**
     * timePeriod receives the gap since the last action, for example 4500 ms, before
     * lastUpdateTime moves to now. mTask01 recomputes timePeriod itself, so its next run
     * overwrites this value.
     */
    public void updateUserActionTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        //此处是先把现在存入临时变量
        timePeriod = currentTime.getTime() - lastUpdateTime.getTime();
        //此处是把现在的时间设置为全局变量时间，目的就要在全局变量 中保存所有的时间，随着时间的增多，会覆盖旧的时间，使其能够一直进行。
        lastUpdateTime.setTime(currentTime.getTime());
        LogUtil.d("看看danxx", "哈哈------>");
    }

    /**
     * Starts the screen saver chosen by menDianInfoModel: type 1 opens the image list activity and
     * type 2 opens the video activity. Any other type, or a null model, starts nothing.
     */
    private void showScreenSaver() {
        LogUtil.d("danxx", "显示屏保------>");
        String[] screenlist = new File(getFilesDir().getAbsolutePath() + "/mendian").list();

        if (menDianInfoModel != null) {
            if (menDianInfoModel.getType() == 1) {
                Intent intent = new Intent(this, ScreenSaverActivity.class);
                // The image list is cast to ArrayList, so getImglist must return an ArrayList, or
                // a ClassCastException is thrown.
                intent.putStringArrayListExtra("imglist", (ArrayList<String>) menDianInfoModel.getImglist());
                startActivity(intent);
            } else if (menDianInfoModel != null && menDianInfoModel.getType() == 2) {
                File file = new File(getFilesDir().getAbsolutePath() + "/ad.txt");
                // Type 2 starts the video activity only when ad.txt exists and is non-empty, as it
                // is after updateMenDianInfoEvery has written the video names. The bundle passed
                // along is empty.
                if (file.exists()) {
                    if (file.length() != 0) {
                        Intent intent1 = new Intent(this, ScreenVideoActivity.class);
                        Bundle bundle = new Bundle();
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }
                }


            }
        }


        // The Bluetooth scan is stopped on every call, whether or not a screen saver activity was
        // started.
        BlueToothManager.getInstance(getApplication()).stopScan();

    }

    /**
     * Screen saver loop. While isRunScreenSaver is true, it calls showScreenSaver and posts itself
     * again after intervalScreenSaver ms.
     */
    private Runnable mTask02 = new Runnable() {
        public void run() {
            // 在此添加需要重复执行的代码
            if (isRunScreenSaver) {
                showScreenSaver();

                mHandler02.postDelayed(mTask02, intervalScreenSaver);
            } else {
                // The first run after the flag is cleared removes any pending posts, which ends
                // the loop.
                mHandler02.removeCallbacks(mTask02);
            }
        }
    };


    /**
     * Idle check loop. It measures the time since lastUpdateTime and turns the screen saver loop
     * on or off through isRunScreenSaver.
     */
    private Runnable mTask01 = new Runnable() {
        public void run() {
            // 在此添加需要重复执行的代码
            Date currentTime = new Date(System.currentTimeMillis());
            timePeriod = currentTime.getTime() - lastUpdateTime.getTime();

            // Example: a last action at 0 and now at 301000 ms give 301 s, which is above 300, so
            // the screen saver task is posted once and the flag is set. A gap of 120000 ms gives
            // 120 s and clears the flag.
            if ((timePeriod / (float) 1000) > mHoldStillTime) {
                if (!isRunScreenSaver) {
                    mHandler02.postAtTime(mTask02, intervalScreenSaver);
                    isRunScreenSaver = true;//表明现在屏保程序已经在运行了，运行后屏保将拥有更高的权限，可以接收触碰等等。
                }
            } else {
                isRunScreenSaver = false;
            }

            // The check posts itself again unconditionally every intervalKeypadeSaver ms, until
            // onPause or onStop removes it.
            mHandler01.postDelayed(mTask01, intervalKeypadeSaver);
        }
    };

    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration config = new Configuration();

        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    @Override
    protected void onStop() {
        mHandler01.removeCallbacks(mTask01);
        mHandler02.removeCallbacks(mTask02);
        super.onStop();
    }

    /**
     * Shares a link through the WW client. A null bitmap is replaced with the share icon, sceneReq
     * is not read, and nothing is sent when the client or its setup is missing.
     */
    protected void share2WW(String title, String desc, Bitmap bitmap, String targeturl, int sceneReq) {
        if (!EApplication.iwwapi.isWWAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            WWMediaLink linkMessage = new WWMediaLink();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jgb_share);
            }
            linkMessage.thumbData = WXUtil.bmpToByteArray(bitmap, false);
            linkMessage.webpageUrl = targeturl;
            linkMessage.title = title;
            linkMessage.description = desc;
            linkMessage.appPkg = getPackageName();
            linkMessage.appName = EApplication.getStringRes(R.string.app_name);
            // The app id and the agent id both come from SPUtil. If either is empty, a toast
            // explains the missing setup and nothing is sent.
            String appid = SPUtil.getString("wwAppid", ""); //从开发者后台获取的appid
            String agentid = SPUtil.getString("wwAgentid", "");//获取从开发者后台应用详情获取到应用AgentID
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(agentid)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip_unsetting), Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            linkMessage.appId = appid;     // 需要填
            linkMessage.agentId = agentid;    //需要填
            EApplication.iwwapi.sendMessage(linkMessage);
        }
    }

    /**
     * Shares an image through the WW client. fileName names the shared image, and the same appid
     * and agentid check as in share2WW runs before sending.
     */
    protected void share2WXOnlyPicWW(String fileName, String desc, Bitmap bitmap, int sceneReq) {
        if (!EApplication.iwwapi.isWWAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            WWMediaImage imageMessage = new WWMediaImage(bitmap);
            imageMessage.fileName = fileName;
            imageMessage.appPkg = this.getPackageName();             //需要填
            imageMessage.appName = EApplication.getStringRes(R.string.app_name);
            String appid = SPUtil.getString("wwAppid", ""); //从开发者后台获取的appid
            String agentid = SPUtil.getString("wwAgentid", "");//获取从开发者后台应用详情获取到应用AgentID
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(agentid)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip_unsetting), Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            imageMessage.appId = appid;     // 需要填
            imageMessage.agentId = agentid;    //需要填
            EApplication.iwwapi.sendMessage(imageMessage);
        }
    }

    /**
     * Shares a mini program card through the WW client. A response handler is attached to the
     * send.
     */
    protected void share2WXMiniProgramWW(String title, String desc, Bitmap bitmap, String targeturl, String userName, String path, int sceneReq) {
        if (!EApplication.iwwapi.isWWAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            final WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();
            // The type follows the same domain rule as in share2WXMiniProgram: 2 when the domain
            // contains "test", otherwise 0.
            if (AppNetConfig.domainName.contains("test")) {
                miniProgram.miniProgramType = 2;
            } else {
                miniProgram.miniProgramType = 0;
            }
            miniProgram.appPkg = this.getPackageName(); //指定小程序所属应用。如果不指定小程序收到分享消息后点击跳转时将无法找到小程序
            miniProgram.appName = EApplication.getStringRes(R.string.app_name);

            String appid = SPUtil.getString("wwAppid", ""); //从开发者后台获取的appid
            String agentid = SPUtil.getString("wwAgentid", "");//获取从开发者后台应用详情获取到应用AgentID
            String schema = SPUtil.getString("wwSchema", "");//获取从开发者后台应用详情获取到授权Schema
            // Unlike the other WW shares, this one also needs a schema. If any of the three values
            // is missing, the method stops after showing the setup toast.
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(agentid) || TextUtils.isEmpty(schema)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseActivity.this, EApplication.getStringRes(R.string.unInstall_ww_tip_unsetting), Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            miniProgram.appId = appid;        // 需要填
            miniProgram.agentId = agentid;    // 需要填
            miniProgram.schema = schema;    // 需要填
            miniProgram.username = userName;         // “gh_xxxxxx”是小程序的原始ID。需要填
            miniProgram.description = desc;   // 小程序的描述。需要填
            miniProgram.path = path;   // 小程序的路径。需要填
            miniProgram.hdImageData = WXUtil.bmpToByteArray(bitmap, false);// 小程序的缩略图数据。需要填
            miniProgram.title = title; // 小程序的标题。需要填
            // The response handler only logs the error code and message. The caller is not
            // informed of the outcome.
            EApplication.iwwapi.sendMessage(miniProgram, new IWWAPIEventHandler() {
                @Override
                public void handleResp(BaseMessage baseMessage) {
                    if (baseMessage instanceof WWSimpleRespMessage) {
                        WWSimpleRespMessage resp = (WWSimpleRespMessage) baseMessage;
                        Log.e("minipro", resp.errCode + "," + resp.errMsg);
                    }
                }
            });

        }
    }


    protected void jumpToWXopen() {
    }


    private void callTelByMsg(String tel) {
    }


}
