package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.LieXiDengActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.QuGuangActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ShengWuCeLiangYiMaster500And700Activity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanDiXiangJiActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.UserBehaviorParams;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun2;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用webview加载的宿主首页
 */
public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener,
        Animation.AnimationListener , DialogManager.DialogListener {

    private String data = "";
    private int needUploadOnResume = 0;
    private String operate = "";
    private boolean base64mode = false;//是否以base64 回传给h5
    private boolean needRegular = false;//图片是否重新压缩
    private  String IMAGE_FILE_NAME = "face.jpg";
    private TextView tv_yi_yuan, tv_zhu_ren, tv_operate;
    private int hospitalId;
    private static TextView redPoint;
    private RunnableWeiLun2 mRunnableWeiLun2;
    private boolean isReconnect = false;
    /**
     * 调起拨打电话
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void callHosTel(final String jsonParams) {

        // JavaScript interface calls arrive on a WebView background thread, so the dial and the
        // report run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonParams);
                    String id = jsonObject.optString("id");
                    String tel = jsonObject.optString("tel");
                    appCallTel(tel);
                    // The behaviour report is sent after the dial has been started, and whether it
                    // succeeds or fails is ignored.
                    uploadInfoToServer(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上报用户行为
     *
     * @param id
     */
    private void uploadInfoToServer(String id) {
        UserBehaviorParams userBehavior = new UserBehaviorParams();
        userBehavior.setHospitalId(id);
        userBehavior.setViewType(5);
        userBehavior.setSource(1);
        userBehavior.setType(2);
        // Fixed codes: view type 5, source 1, type 2. Each call posts one record for the given
        // hospital id, which may be empty if the page left it out.
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/app/createUserBehavior");
        postRequest.upJson(new Gson().toJson(userBehavior)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    public static void setRedPoint(int count) {
        // redPoint is static, so this can be called before the view is bound. It then does
        // nothing.
        if (redPoint == null) return;
        // Counts from 1 to 99 show as digits, counts of 100 or more show "…", and zero or negative
        // counts hide the badge. INVISIBLE keeps its space in the layout.
        if (count > 0) {
            if (count < 100) {
                redPoint.setText("" + count);
            } else {
                redPoint.setText("…");
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setText("");
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    @JavascriptInterface
    public void videoCallSomeOne(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String jpushUserId = jsonObject.optString("jpushUserName"); // 对方医生jpush_user_name
            String headImg = jsonObject.optString("headImg"); // 头像
            String nickName = jsonObject.optString("nickName");
            List<UserModel> list = new ArrayList<>();
            UserModel userModel = new UserModel();
            userModel.userId = jpushUserId;
            userModel.phone = "123";
            userModel.userAvatar = headImg;
            userModel.userName = nickName;
            list.add(userModel);
            // The phone number is a fixed placeholder. A missing jpushUserName key gives an empty
            // userId.
            TRTCVideoCallActivity.startCallSomeone(this, list,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开患者聊天画面
     *
     * @param data
     */
    @JavascriptInterface
    public void openOrgChat(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userId = jsonObject.optString("userId");
            String archiveId = jsonObject.optString("archiveId"); // 信息ID
            ChatTimActivity.launch(this, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //调用相机
    @JavascriptInterface
    public void callNativeCamera() {
        // The two mode flags must be set before the permission check. takePhoto may run right
        // away, and the result handling reads these flags.
        base64mode = false;
        needRegular=false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }


    /**
     * 调用相机 回传图片base64
     */
    @JavascriptInterface
    public void callNativeCameraBase64Result() {
        base64mode = true;
        needRegular=false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }


    /**
     * 自定义规则的相机
     */
    @JavascriptInterface
    public void callNativeCameraRegular() {
        needRegular=true;
        base64mode = false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }

    private void checkPermisions(String permisssiontip){
        // The photo is taken only if the camera and storage permissions are already held.
        // Otherwise nothing is taken here.
        if (PermissionUtils.checkHasCameraStoragePermissions(this,permisssiontip)){
            TakePhotoUtil.takePhoto(this,1,IMAGE_FILE_NAME);
        }
    }

    //随访调用患方，跳转到视频问诊列表
    @JavascriptInterface
    public void openInquiryListWithPatientId(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String patientId = jsonObject.optString("patientId");
            Intent intent = new Intent(this, VideoHuiZhenActivity.class);
            intent.putExtra("patientId", patientId);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 验光
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetRefractionPage(String data) {
        // The code marks which exam screen was opened (1 for naked eye, 2 for refraction, 3 for
        // biometric, 4 for eye pressure, 5 for fundus camera, 6 for slit lamp). It is set before
        // parsing, so it stays changed even when the JSON fails.
        needUploadOnResume = 2;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String sRight = jsonObject.optString("s_right");
            String sLeft = jsonObject.optString("s_left");
            String cRight = jsonObject.optString("c_right");
            String cLeft = jsonObject.optString("c_left");
            String aRight = jsonObject.optString("a_right");
            String aLeft = jsonObject.optString("a_left");
            Intent intent = new Intent(this, QuGuangActivity.class);
            intent.putExtra("s_right", sRight);
            intent.putExtra("s_left", sLeft);
            intent.putExtra("c_right", cRight);
            intent.putExtra("c_left", cLeft);
            intent.putExtra("a_right", aRight);
            intent.putExtra("a_left", aLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入生物测量仪
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetBiometricPage(String data) {
        needUploadOnResume = 3;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String yzcdRight = jsonObject.optString("yzcd_right");
            String yzcdLeft = jsonObject.optString("yzcd_left");
            String jmqlRight = jsonObject.optString("jmql_right");
            String jmqlLeft = jsonObject.optString("jmql_left");
            String qfsdRight = jsonObject.optString("qfsd_right");
            String qfsdLeft = jsonObject.optString("qfsd_left");
            String jmzjRight = jsonObject.optString("jmzj_right");
            String jmzjLeft = jsonObject.optString("jmzj_left");
            String img_path = jsonObject.optString("img_path");
            String patient_info = jsonObject.optString("patient_info");
            String doctor_name = jsonObject.optString("doctor_name");

            Intent intent = new Intent(this, ShengWuCeLiangYiMaster500And700Activity.class);
            intent.putExtra("yzcd_right", yzcdRight);
            intent.putExtra("yzcd_left", yzcdLeft);
            intent.putExtra("jmql_right", jmqlRight);
            intent.putExtra("jmql_left", jmqlLeft);
            intent.putExtra("qfsd_right", qfsdRight);
            intent.putExtra("qfsd_left", qfsdLeft);
            intent.putExtra("jmzj_right", jmzjRight);
            intent.putExtra("jmzj_left", jmzjLeft);
            intent.putExtra("img_path", img_path);
            intent.putExtra("patient_info", patient_info);
            intent.putExtra("doctor_name", doctor_name);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入眼底像机
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetYanDiXiangPage(String data) {
        needUploadOnResume = 5;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pictureRight = jsonObject.optString("pics_right");
            String pictureLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, YanDiXiangJiActivity.class);
            intent.putExtra("pics_right", pictureRight);
            intent.putExtra("pics_left", pictureLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入裂隙灯
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetLieXiDengPage(String data) {
        needUploadOnResume = 6;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pictureRight = jsonObject.optString("pics_right");
            String pictureLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, LieXiDengActivity.class);
            intent.putExtra("pics_right", pictureRight);
            intent.putExtra("pics_left", pictureLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入裸眼视力检测
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetNakedEyeDataPage(String data) {
        needUploadOnResume = 1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String visionNumRight = jsonObject.optString("vision_r");
            String visionNumLeft = jsonObject.optString("vision_l");
            String visionNumCorRight = jsonObject.optString("vision_rdj");
            String visionNumCorLeft = jsonObject.optString("vision_ldj");
            Intent intent = new Intent(this, LuoEysActivityUsedByWeb.class);
            intent.putExtra("vision_r", visionNumRight);
            intent.putExtra("vision_l", visionNumLeft);
            intent.putExtra("vision_rdj", visionNumCorRight);
            intent.putExtra("vision_ldj", visionNumCorLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 进入眼压仪
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetYanYaDataPage(String data) {
        needUploadOnResume = 4;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String yanyaValueRight = jsonObject.optString("yanya_r");
            String yanyaValueLeft = jsonObject.optString("yanya_l");
            Intent intent = new Intent(this, YanYaJiActivity.class);
            intent.putExtra("yanya_r", yanyaValueRight);
            intent.putExtra("yanya_l", yanyaValueLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //语音播报
    @JavascriptInterface
    public void speakText(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String speakStr = jsonObject.optString("text");
            AudioUtils.getInstance().speakText(speakStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送蓝牙,字符串改16进制发送
    @JavascriptInterface
    public void sendMsgContent(String data) {
        try {
            // A null data value throws inside stringToHexString, and the catch block swallows it.
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page's text is turned into hex before it is sent over BLE.
     */
    private String stringToHexString(String str) {
        String strResult = "";
        for (int i = 0; i < str.length(); i++) {

            // Each char becomes its hex code with no padding. For example, "A1" becomes "41" +
            // "31" = "4131". Chars below 0x10 give a single digit, so the output cannot be split
            // back into chars reliably. An empty string gives "".
            strResult += Integer.toHexString(str.charAt(i));

        }
        return strResult;
    }

    @JavascriptInterface
    public void showOperateTopButton(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            operate = jsonObject.optString("tag");
            // operate is set on the JavaScript thread and read later on the UI thread. A second
            // call before this runs changes which label is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (operate) {
                        case "1":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("编辑");
                            break;
                        case "2":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("提交");

                            break;
                        case "3":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("跳过随访");

                            break;
                        // Any tag other than "1", "2" or "3", including an empty one, hides the
                        // button.
                        default:
                            tv_operate.setVisibility(View.GONE);
                            break;
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 扫描超时标识
    Handler myhandler = new Handler();
    private boolean isLocalRconnecting = false;
    /**
     * The scan timeout is in milliseconds.
     */
    private long SCAN_PERIOD = 58000;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the native header info, then asks the page to reload its own data. The page must
        // define reloadWorkbenchData.
        initData();
        refreshDataWeb();//刷新网页数据

    }

    /**
     * webview 刷新数据
     */
    private void refreshDataWeb() {
        mWebView.loadUrl("javascript:reloadWorkbenchData()");
    }

    private void initData() {
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/workbench/getHospitalAppInfo").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                HospitalInfo hospitalInfo = gson.fromJson(s, HospitalInfo.class);
                // An error value of "-1" means success here. Any other value is either an expired
                // login, detected by the reply text, or a message shown as is.
                if ("-1".equals(hospitalInfo.getError())) {
                    HospitalInfo.Data data = hospitalInfo.getData();
                    hospitalId = data.getHospitalId();//当前所在机构id
                    String hospital = data.getHospital();//当前所在机构名称
                    if (hospital != null) {
                        //判断机构名称是否超出15个字符
                        if (hospital.length() > 15) {
                            // Names longer than 15 chars are cut to the first 15 plus "...". For
                            // example, a 20-char name is shown as 15 chars followed by "...".
                            hospital = hospital.substring(0,15) + "...";
                        }
                    } else {
                        hospital ="";
                    }
                    tv_yi_yuan.setText(hospital.equals("默认医院") ? "默认机构" : hospital);
                    // A missing or empty vipType defaults to "1", which means trial. Values other
                    // than "1" or "2" are shown as they come.
                    String vipType = "1";
                    if (!TextUtils.isEmpty(data.getVipType())) {
                        vipType = data.getVipType();
                    }
                    if ("1".equals(vipType)) {
                        vipType = "试用版";
                    } else if ("2".equals(vipType)) {
                        vipType = "正式版";
                    }
                    // A role of 0 becomes 1. Only role 3 uses vipType; roles 1 and 2 always show
                    // the formal label. Any other role leaves the text unchanged.
                    int role = 1;
                    if (data.getRole() != 0) {
                        role = data.getRole();
                    }
                    switch (role) {
                        case 1:
                            tv_zhu_ren.setText("眼科医院·" + "正式版");
                            break;
                        case 2:
                            tv_zhu_ren.setText("妇幼保健院·" + "正式版");
                            break;
                        case 3:
                            tv_zhu_ren.setText("视光中心·" + vipType);
                            break;
                    }
                } else if(s.contains("登录已过期")){
                    ToastUtil.show("登录已过期，请重新登录");
                    EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
                }else{
                    ToastUtil.show(s);
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
            }
        });
    }


    @JavascriptInterface
    public void switchMsgTab() {
        // The message tab switch is posted to EventBus as a plain string from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("changeMsgTab");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Events with a null name make getName().equals throw, so the poster must always set a
        // name.
        if(event!=null&& event.getName().equals("BT_STATE")){
            // 无需处理
        }else if (event!=null&& event.getName().equals("disconnect")){
            Log.e("testa", "断了啥也没干");
        }else if (event!=null&& event.getName().equals("scanByNameToConnectBle")) {
            if(EApplication.runningActivity instanceof OperateEyeActivity
                    || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity
                    || EApplication.runningActivity instanceof OperateEyeSeJueActivity
                    || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity
                    || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity){
                // Any running operate screen is closed before reconnecting. The one-second sleep
                // runs on the main thread because of ThreadMode.MAIN, so the UI stalls for that
                // time.
                EApplication.runningActivity.finish();//有的操作界面连接着的话，关掉
                SystemClock.sleep(1000);
            }
            // This is set before disconnecting so the drop is seen as user-made and not as a
            // fault.
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;//断开的原因是人为
            // The "disconnect" text goes through the same hex encoding the page uses, then there
            // is a one-second wait before the link is dropped. Calling disconnect right away would
            // risk cutting the link before the message is sent.
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
            SystemClock.sleep(1000);
            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
            ConstantValue.BLUETOOTH_STATE = "";
            KLog.i("testa", "直接扫描重连");
            isReconnect = true;
            myhandler.post(start);
            // Queues the stop that ends this scan SCAN_PERIOD ms later (58000 ms, so 58 s). Any
            // later scan request posts another delayed stop, and earlier ones are not removed, so
            // an older stop can end a newer scan early.
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String)event.getValue());
        }else if (event!=null&& event.getName().equals("scanByNameToConnectBleFirstConn")){
            // A first connection clears both reconnect flags, so the scan is not treated as a
            // reconnect.
            isReconnect = false;
            isLocalRconnecting =false;
            myhandler.post(start);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String)event.getValue());
        }else if (event!=null&& event.getName().equals("RECONNECT_BY_ADDRESS")) {
            if (EApplication.runningActivity instanceof OperateEyeActivity
                    || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity
                    || EApplication.runningActivity instanceof OperateEyeSeJueActivity
                    || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity
                    || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity) {
                EApplication.runningActivity.finish();//有的操作界面连接着的话，关掉
                SystemClock.sleep(1000);
            }
            isReconnect = true;
            connectByAddrLocal((String) event.getValue());//直接用地址重连
        }else if (event!=null&& event.getName().equals("STOP_BLUE_SCAN_VISIONCHART")){
            // Both flags are cleared before the scan stops, so the scan is not treated as a
            // reconnect afterward.
            isLocalRconnecting = false;
            isReconnect = false;
            stopBleScan();
        }else if (event!=null&& event.getName().equals("CONNECT_SUCCESS")){
            // 无需处理
        }else if (event!=null&& event.getName().equals("STARTHOMESCAN")) {
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
        }

        // The second dispatch runs after the name chain above. A null name throws at the first
        // equals call before reaching here, so only events with a non-null name and a non-null
        // value get this far.
        if(event!=null&&event.getName()!=null&&event.getValue()!=null){
            switch (event.getName()) {
                case "BAO_GAO_LIST" :
                    if (event.getValue().equals("BAO_GAO_LIST")) {

                    }
                    break;
                case "WEI_LUN_2":
                    //直接在这个地方建立socket连接
                    if (event.getValue().equals("WEI_LUN_2")) {
                        KLog.i("weilun2","收到了开启的信号");
                        mRunnableWeiLun2 = RunnableWeiLun2.getInstance();
                        // Starts a short-lived thread so the check and the thread start happen off
                        // the main thread that delivers this event.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Double-checked creation under Welun2Lock starts at most one
                                // shared weilun2Thread, even when several WEI_LUN_2 events arrive
                                // at once. Once that field is set, later events start nothing new.
                                if (ConstantValue.weilun2Thread == null) {
                                    synchronized (Welun2Lock.class) {
                                        if (ConstantValue.weilun2Thread == null) {
                                            ConstantValue.weilun2Thread = new Thread(mRunnableWeiLun2);
                                            ConstantValue.weilun2Thread.start();
                                        }
                                    }
                                }
                            }
                        }).start();
                    }
                    break;
                case "WEI_LUN2_STOP":
                    if (event.getValue().equals("WEI_LUN2_STOP")) {
                        if (mRunnableWeiLun2 != null)
                            mRunnableWeiLun2.stopSocket();
                    }
                    break;
            }
        }
    }

    private void checkIfHasUnreadMsg() {
        // The unread total is pushed into the page, and the page must define
        // listenNativeMessageForMsgCount.
        resetTotalUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());
    }

    private void resetTotalUnreadCount(int totalUnreadCount) {
        // Negative totals are clamped to 0 so the page always receives a non-negative number.
        if(totalUnreadCount<=0){
            totalUnreadCount = 0;
        }
        String totalUnreadText  = totalUnreadCount+"";
        // The count is put into the script as a bare numeric literal with no quotes.
        mWebView.loadUrl("javascript:listenNativeMessageForMsgCount("+totalUnreadText+")");
    }



}
