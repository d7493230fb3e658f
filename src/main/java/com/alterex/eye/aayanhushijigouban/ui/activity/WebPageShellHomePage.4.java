package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.TopOperateParams;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CloseLiveParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.MyNetWorkBroadcastReceiver;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilCopyAssets;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {

    private Dialog authDialog;
    private DocumentCorrectImageView iv_documetscan;
    private RelativeLayout rl_jiaozhengviews;
    private MediaPlayer mp;
    private boolean isHomeMallPage;
    private static TextView redPoint;
    private ImageView iv_scan;
    private PopupWindow popWindowMore;
    private View llShareTop;
    private View llShareBottom;
    private View share;
    private MyNetWorkBroadcastReceiver netWorkChangReceiver;
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    private TextView title;
    private boolean isNeedReload = false;
    private String idWenzhang = "";
    private boolean needToCheckWithTag = false;
    private Dialog livingDialog;
    private int needUploadOnResume = 0;
    private String operate ="";

    @Subscribe
    public void onEventMainThread(NetStateEvent event) {
        switch (event) {
            case CONNECTED:
                if (isNeedReload) {
                    mWebView.reload();
                    isNeedReload = false;
                }
                break;
            case DISCONNECTED:
                break;
        }
    }



    private Handler loadWebViewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @JavascriptInterface
    public void openIntegarlRanking() {
        Intent integarlRanking = new Intent(this, RankActivity.class);
        startActivity(integarlRanking);
    }

    @JavascriptInterface
    public void hideAppShareBtn() {
        share.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_cancel) {
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_confirm) {
            // Clicks within 1000 ms of the previous one are ignored so that only one correction
            // task starts at a time.
            if(AntiShake.getInstance().checkDoubleClick(1000)){
                KLog.i("doublieClick", "double clicked");
            }else {
                startJiaoZheng();
            }

        } else if (v.getId() == R.id.reload) {
            mWebView.reload();
            // The delayed message is consumed by a handler that does nothing beyond the default
            // handling.
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (v.getId() == R.id.webview_title_back_iv) {
            onBackPressed();
        } else if (v.getId() == R.id.goback) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            onShareClick();
        } else if (v.getId() == R.id.iv_scan) {

            if (popWindowMore != null && popWindowMore.isShowing()) {
                popWindowMore.dismiss();
            } else {
                showMorePop();
            }

        } else if (v.getId() == R.id.ll_edit) {
            showAuthDialog();
        } else if (v.getId() == R.id.tv_cancel) {

            calcelToDraft();

        } else if (v.getId() == R.id.tv_share) {
            Intent shareResult = new Intent();
            shareResult.putExtra("shareto", true);
            setResult(1, shareResult);
            finish();
        } else if (v.getId() == R.id.rl_msglist) {

            startActivity(new Intent(WebPageShellHomePage.this, MessageListTimActivity.class));
        }else if(v.getId()==R.id.tv_operate){
            TopOperateParams topOperateParams = new TopOperateParams();
            topOperateParams.setTag(operate);
            String s = GsonTools.createGsonString(topOperateParams);
            mWebView.loadUrl("javascript:clickWebviewTopButtonRight("+s+")");
        }
    }

    private void showMorePop() {

        // On API 24 the popup is placed with absolute window coordinates below iv_scan instead of
        // showAsDropDown; other versions use the drop-down.
        if (Build.VERSION.SDK_INT == 24) {//如果是7.0
            int[] location = new int[2];
            iv_scan.getLocationInWindow(location);
            popWindowMore.showAtLocation(iv_scan,
                    Gravity.NO_GRAVITY, 0,
                    location[1] + iv_scan.getHeight() + 0);
        } else {

            popWindowMore.showAsDropDown(iv_scan);
        }

        ((MainActivity) getParent()).backgroundAlpha(0.8f);

    }


    private void startJiaoZheng() {
        mLocalLoadingDialog.show();
        Point[] cropPoints = iv_documetscan.getCropPoints();

        // Only the first four crop points are used, and fewer than four skips correction entirely,
        // leaving the loading dialog shown because it is dismissed only in the failure listener.
        if (cropPoints.length > 3) {
            Point point1 = cropPoints[0];
            Point point2 = cropPoints[1];
            Point point3 = cropPoints[2];
            Point point4 = cropPoints[3];
            List<Point> selectedPoints = new ArrayList<>();

            selectedPoints.add(point1);
            selectedPoints.add(point2);
            selectedPoints.add(point4);
            selectedPoints.add(point3);

            MLDocumentSkewCorrectionCoordinateInput coordinateInput = new MLDocumentSkewCorrectionCoordinateInput(selectedPoints);
            Task<MLDocumentSkewCorrectionResult> task = analyzer.asyncDocumentSkewCorrect(frame, coordinateInput);

            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                @Override
                public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionResult) {
                    Bitmap corrected = documentSkewCorrectionResult.getCorrected();
                    uploadPicRegular(corrected);
                    Log.e("testaaa", "校正成功");
                    // The analyzer is stopped after each result, success or failure, so a later
                    // correction depends on analyzer being set up again before startJiaoZheng
                    // runs.
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show("矫正失败");
                    Log.e("testaaa", "校正失败");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void alertPermission(String noStorage) {
        boolean needStart = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scanning starts only when storage read, storage write and camera permissions are all
            // granted; below API 23 needStart stays false, so the permission event is always
            // posted instead.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    ) {
                needStart = true;
            }

        }
        if (!needStart) {
            EventBus.getDefault().post("checkStorageAndCamera");
        } else {

            IntentIntegrator integrator = new IntentIntegrator(WebPageShellHomePage.this);
            integrator.setCaptureActivity(QRJiGouActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    private void showAuthDialog() {
        if (isFinishing()) {
            return;
        }
        authDialog = DialogManager.doctorCreateArtical(WebPageShellHomePage.this, WebPageShellHomePage.this);
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    /**
     * 草稿箱里面的
     */
    private void calcelToDraft() {

        // The id is sent as a string; an empty idWenzhang still issues the request. A failed
        // request is ignored silently and the page stays open.
        PostRequest request = HttpManager.post(AppNetConfig.domainName+"/eye/withdrawArticle.php")
                .params("id", "" + idWenzhang)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show("撤回成功");

                finish();
            }

            @Override
            public void onError(ApiException e) {
            }
        });


    }




    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.loadUrl("javascript:webPopNotify()");
        // needUploadOnResume selects which page callback receives the stored refractionData: 1 eye
        // check, 3 biometer, 4 IOP, and 2, 5 and 6 the generic listener; any other non-zero value
        // posts nothing but still clears the stored data.
        if(needUploadOnResume != 0){
            String refractionData = SPUtil.getString("refractionData", "");
            // The stored string is spliced straight into the javascript: URL, so it must already
            // be a valid JS expression such as a JSON object, not a bare string.
            if(!"".equals(refractionData)){
                switch (needUploadOnResume) {
                    case 1:
                        mWebView.loadUrl("javascript:listenNativeMessageForEyeCheck(" + refractionData + ")");
                        break;
                    case 2:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    case 3:
                        mWebView.loadUrl("javascript:listenNativeMessageForBiometer(" + refractionData + ")");
                        break;
                    case 4:
                        mWebView.loadUrl("javascript:listenNativeMessageForIOP(" + refractionData + ")");
                        break;
                    case 5:
                            mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    case 6:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    default:
                }
                // The data is cleared after delivery so it is not posted again on a later resume.
                SPUtil.put("refractionData", "");

            }
            // The flag is reset even when no data was stored, so a result saved after this resume
            // will not be delivered.
            needUploadOnResume = 0;

        }

        String livingId = SharedPreferenceUtil.getString(this, "livingId", "");
        // A non-empty livingId means a live session may still be running, so the server is asked
        // for an active live before the page is reloaded.
        if (needToCheckWithTag && !"".equals(livingId)) {
            //查看当前机构是否有正在进行的直播
            checkIfHadAShowLiving(livingId);
        }

        if (needToCheckWithTag) {

            // On the live application page the method returns early, which also skips the mall
            // unread-count refresh below.
            if ("直播申请".equals(title.getText().toString())) {

                return;
            }

            if("我的直播".equals(title.getText().toString())){
                ;
            }else{
                if (mWebView.canGoBack()) {
                    // The history step-back is limited to pages on the listed hosts, so pages from
                    // other origins are left in place before the reload.
                    if ((mWebView.getUrl().contains("m.eyenurse.net") || mWebView.getUrl().contains("m.xiaoxineye.com") || mWebView.getUrl().contains("eye.bigbug.net"))) {
                        mWebView.goBack();
                    }
                }
            }

            mWebView.reload();
        }


        // redPoint is static, so it is rebound to this activity's view on each resume before the
        // shared unread-count update writes to it.
        if ("眼科商城".equals(title.getText().toString()) || isHomeMallPage) {
            redPoint = (TextView) findViewById(R.id.tv_message_new);
            HomeNewActivity.getTotalUnreadCountAndUpdateViews();

        }
    }



    private void showPermissionUsedToDoDialog() {
        if (PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage))) {

            copyDatas();


        } else {
            EventBus.getDefault().post("checkStorage" + getResources().getString(R.string.permisson_storage));
        }
    }

    private void copyDatas() {
        Log.e("weilun", "Copying");
        //复制识别用的训练数据文件到外部存储
        if (!AppNetConfig.copy_traindata_success) {
            String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num.traineddata";
            String dataPath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num1.traineddata";
            UtilCopyAssets.copyAssets(this, "num.traineddata", dataPath);
            UtilCopyAssets.copyAssets(this, "num1.traineddata", dataPath1);
        }
    }

    private void checkIfHadAShowLiving(String id) {
        HttpParams para = new HttpParams();
        para.put("status", "0");
        para.put("state", "0");
        para.put("pageSize", "1");
        para.put("pageNum", "1");
        GetRequest request = HttpManager.get(AppNetConfig.domainName+"/newdeparture/app/live/getDocLiveListByPage").params(para);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                TCVideoInfoNew tcVideoInfo = new Gson().fromJson(response, TCVideoInfoNew.class);
                if (tcVideoInfo.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> ids = tcVideoInfo.getData().getPageData();
                    if (ids != null && ids.size() > 0) {
                        TCVideoInfoNew.DataBean.PageDataBean pageDataBean = ids.get(0);
                        // livingId is cleared before the dialog is shown, so the prompt appears
                        // once per interrupted session even if the user dismisses it.
                        SharedPreferenceUtil.putString(WebPageShellHomePage.this, "livingId", "");
                        showLivingDialog(pageDataBean);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });

    }

    private void showLivingDialog(final TCVideoInfoNew.DataBean.PageDataBean data) {
        if (isFinishing()) {
            return;
        }
        livingDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Intent intent;

                intent = new Intent(WebPageShellHomePage.this, LiveShowCameraingActivity.class);
                intent.putExtra("room_title", data.getTitle());
                intent.putExtra("summary", data.getResume());
                intent.putExtra("user_id", data.getUserid());
                intent.putExtra("user_nick", data.getName() != null ? data.getName() : data.getUserid());
                intent.putExtra("user_headpic", data.getHeadImg());
                intent.putExtra("cover_pic", data.getHeadImg());
                intent.putExtra("user_location", "不显示地理位置");
                intent.putExtra("id", data.getNoticeId());
                intent.putExtra("viewercount", data.getViewerCount());
                // Falls back to version 1 when the server omits version.
                intent.putExtra("version", data.getVersion() != null ? data.getVersion() : 1);
                intent.putExtra("doctorTitle", data.getDoctorTitle());
                intent.putExtra("hospital", data.getHospital());
                startActivity(intent);

            }

            @Override
            public void noClick() {
                stopLivingPublish(data);
            }


        }, "温馨提示", "直播意外中断了", "继续直播", "结束直播");
        if (!livingDialog.isShowing()) {
            livingDialog.show();
        }
    }


    /**
     * 结束直播
     */
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean pageDataBean) {
        String url = AppNetConfig.domainName + "/newdeparture/app/live/closeLive";

        CloseLiveParams closeLiveParams = new CloseLiveParams();
        closeLiveParams.setId(pageDataBean.getNoticeId());
        closeLiveParams.setLikeCount(pageDataBean.getLikeCount());

        PostRequest request = HttpManager.post(url)
                .upJson(new Gson().toJson(closeLiveParams));//上传json数据
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {

                ToastUtil.show("直播已关闭");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers are unregistered without checks, so they must have been registered by the
        // time the activity is destroyed or this throws.
        unregisterReceiver(netWorkChangReceiver);
        MediaUtil.getInstance(this).release();
        excuteMyDisconnectBtServer();
        unregisterReceiver(mBleReceiver);
        if (mp != null) {
            mp.release();
        }

        // Loads a blank page so the current page's scripts and media stop while the activity is
        // torn down.
        mWebView.loadUrl("file:///android_asset/blank.html");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @JavascriptInterface
    public void audioPlay(String flag) {
        LogUtil.e(TAG, flag);
        try {
            // A missing or non-numeric status reads as 0 (pause); unknown values do nothing. mp
            // must be non-null, or any status throws.
            int status = new JSONObject(flag).optInt("status");
            switch (status) {
                case 0:
                    mp.pause();
                    break;
                case 1:
                    mp.start();
                    break;
                case 2:
                    // For status 2, MediaPlayer needs prepare() after stop() before start() can
                    // play again.
                    mp.stop();
                    mp.start();
                    break;
                case 3:
                    mp.stop();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEventMainThread(FlagEvent event) {

        switch (event) {
            default:
                break;
        }

    }

    public Bitmap getBitmapFromView() {

        double scale = mWebView.getScale();
        int width = mWebView.getWidth();
        int height = mWebView.getContentHeight();
        // Content height is in CSS pixels, so it is multiplied by the zoom scale to get the drawn
        // height; for example, content height 2000 at scale 2.5 gives a 5000-pixel-tall bitmap.
        int i = (int) (height * scale);
        LogUtil.e("当前webView内容高度" + height, "缩放比例" + scale);
        Bitmap webBitmap = Bitmap.createBitmap(width, i, Bitmap.Config.RGB_565);

        View viewTop = llShareTop;
        View viewBottom = llShareBottom;
        int topWidth = viewTop.getWidth();
        int topHeight = viewTop.getHeight();
        int width1 = viewBottom.getWidth();
        int height1 = viewBottom.getHeight();

        Bitmap topBit = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.RGB_565);
        Bitmap bottomBit = Bitmap.createBitmap(width1, height1, Bitmap.Config.RGB_565);

        Canvas canvasTop = new Canvas(topBit);
        Canvas canvasBottom = new Canvas(bottomBit);

        viewTop.draw(canvasTop);
        viewBottom.draw(canvasBottom);
        Canvas canvasWebView = new Canvas(webBitmap);
        mWebView.draw(canvasWebView);

        try {

            int px = DensityUtils.dp2px(EApplication.getContext(), 70);
            // Trims 70dp from the top of the web snapshot; if the scaled content is shorter than
            // that, the height goes to zero or below and createBitmap throws, which the catch
            // turns into a null return.
            webBitmap = Bitmap.createBitmap(webBitmap, 0, px, webBitmap.getWidth(), webBitmap.getHeight() - px);

            // The final image stacks the top bar, the trimmed web content and the bottom bar; for
            // example, 150 + 4800 + 200 gives a height of 5150, with the bottom bar drawn at 5150
            // − 200 = 4950.
            int heightAll = height1 + topHeight + webBitmap.getHeight();

            // The width comes from the WebView, so top or bottom views that are wider than the
            // WebView are clipped at the right edge.
            Bitmap bitmap = Bitmap.createBitmap(width, heightAll, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(topBit, 0, 0, new Paint());
            canvas.drawBitmap(webBitmap, 0, topHeight, new Paint());
            canvas.drawBitmap(bottomBit, 0, heightAll - height1, new Paint());
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());

        }
        return null;

    }

    @Override
    public void onBackPressed() {
        // Back is routed through the notification prompt instead of finishing the activity
        // directly.
        openNotificatonAlertOneTimeOneDay();
    }

    private void backPress() {//当点击按钮的的时候处理视力表相关

        final String url = getIntent().getStringExtra("url");
        // Throws if the launching intent carries no url extra.
        boolean haveVisionChart = url.startsWith(KotlinConstantFileKt.getAiDaoZhenTai());
        if(haveVisionChart){
            // With no saved vision-chart Bluetooth address there is nothing to notify, so the page
            // simply closes.
            if(MacUtil.getBluetoothMac(this).equals("")){
                KLog.i("visionChartBt","视力表蓝牙地址是空");
                finish();
                return;
            }
            boolean connected = false;
            if(ClientManager.getClient().isBluetoothOpened()){
                // Status 2 is treated as connected and 0 as disconnected; any other value leaves
                // connected false.
                if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2){
                    //已连接
                    connected = true;
                }else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0){
                    //未连接
                }else{
                    ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this));
                }
            }else{
                //没打开蓝牙

            }
            if(connected){
                String visionType = SPUtil.getEnterType("visionType");

                // The command sent to the vision chart is the stored visionType with "5" appended,
                // hex-encoded and sent over BLE before the page closes.
                String s1 = stringToHexString(visionType + "5");
                EApplication.getInstance().getmBle().sendByBLE(s1);
            }
        }
        finish();
    }

}
