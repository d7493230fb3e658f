package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.CountOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.VideoInquiryFreeCountBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyDialog;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*主页*/
public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener,
        Animation.AnimationListener, DialogManager.DialogListener {

    private float mPosX;
    private float mPosY;
    private float mCurPosY;

    private PtrClassicFrameLayout mPtrFrame;
    private String data = "";

    TopNotifyDialog dialog = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //获取到距离差
                float dis = mPosY - mCurPosY;
                //判断滑动方向
                if (dis > 0 && Math.abs(mPosY - mCurPosY) > 105) {

                    Log.e("TAG", "看看向下滑動" + EApplication.isheader);

                    if (EApplication.isheader) {
                        mPtrFrame.setPtrHandler(new PtrHandler() {
                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) { //下拉刷新回调接口
                                String curUrl = mWebView.getUrl();
                                if (url != null && curUrl != null) {
                                    if (curUrl.contains(url)) {

                                        mPtrFrame.refreshComplete();
                                    } else {
                                        mPtrFrame.refreshComplete();
                                    }
                                } else {
                                    mPtrFrame.refreshComplete();
                                }
                            }
                        });
                        mPtrFrame.setResistance(1.9f); //阻力
                        mPtrFrame.setRatioOfHeaderHeightToRefresh(0.7f); //触发下拉刷新需要的比例
                        mPtrFrame.setDurationToClose(100); //返回下拉刷新
                        mPtrFrame.setDurationToCloseHeader(100); //关闭头部视图
                        mPtrFrame.setPullToRefresh(false);  //设置模式
                        //刷新时保持头部
                        mPtrFrame.setKeepHeaderWhenRefresh(true);
                    }


                }
                break;
            case MotionEvent.ACTION_MOVE:
                mPosX = event.getRawX();
                mPosY = event.getRawY();
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            switch (action.action) {
                case 4://设置下拉刷新完成
                    mPtrFrame.refreshComplete();
                    break;
            }
        }
    }

    @JavascriptInterface
    public void setTitleBackground(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String doctorUid = jsonObject.optString("doctor_uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startInquiry(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String doctorUid = jsonObject.optString("doctor_uid");
            String price = jsonObject.optString("price");
            int type = jsonObject.optInt("type");
            if (type > 3) {
                if (doctorUid == null || "".equals(doctorUid)) {
                    findFastInquiryDoctorUid(type, price);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    if (price == null || "".equals(price)) {
                        intent.putExtra("price", "0");
                    } else {
                        intent.putExtra("price", price);
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("isFastAsk", true);
                    intent.setClass(this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("docuid", doctorUid);
                intent.putExtra("type", type);
                intent.putExtra("price", price);
                switch (type) {
                    case 1:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                        break;
                    case 2:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChooseTimeActivity.class);
                        break;
                    case 3:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChooseTimeActivity.class);
                        break;
                }
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void openInquiryOrderList(String str) {
        startActivity(new Intent(this, PatientAskOrderActivity.class));
    }

    private void findFastInquiryDoctorUid(int type, String price) {
        HttpParams params = new HttpParams();
        params.put("type", type + "");
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GetConfigUidBean response = new Gson().fromJson(s, GetConfigUidBean.class);
                if (response.getError() == -1) {
                    String uid = response.getData().getUid();
                    if (uid != null && !"".equals(uid)) {
                        Intent intent = new Intent();
                        intent.putExtra("docuid", uid);
                        if (price == null || "".equals(price)) {
                            intent.putExtra("price", "0");
                        } else {
                            intent.putExtra("price", price);
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("isFastAsk", true);
                        intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    /**
     * 会话免费，点击事件
     */
    @JavascriptInterface
    public void startFreeVideoInquiry(String str) {
        findFreeVideoInquiryDoctorUid();
    }

    @JavascriptInterface
    public void startTRTCCall(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String type = json.optString("type");
            String userId = json.optString("userId");
            String userAvatar = json.optString("avartar");
            String userName = json.optString("userName");
            startAudioVideoFreeInquiry(type, userId, userAvatar, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void checkTRTCCallPermission(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String callbackName = json.optString("callbackName");
            checkCallingPermissions(callbackName, getResources().getString(R.string.str_no_calling_permisions));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkCallingPermissions(final String callbackName, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {
                showOpenDrawOverlayPermissionDialog(callbackName);
            }
        }
    }

    private void showOpenDrawOverlayPermissionDialog(final String callbackName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("available", "no");
                                callWebJsWithParams(callbackName, json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PermissionUtils.toOpenFloatViewPermission(WebPageShellHomePage.this);
                        }

                        @Override
                        public void noClick() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("available", "yes");
                                callWebJsWithParams(callbackName, json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "温馨提示", getResources().getString(R.string.floatWindowAlert), "去打开", "暂不开启");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("available", "yes");
                    callWebJsWithParams(callbackName, json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("available", "yes");
                callWebJsWithParams(callbackName, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startAudioVideoFreeInquiry(String type, String userId, String avartar, String userName) {
        checkCallingPermissions(type, userId, avartar, userName, getResources().getString(R.string.str_no_calling_permisions));
    }

    private void checkCallingPermissions(String type, String userId, String avartar, String userName, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {

                List<UserModel> models = new ArrayList<>();
                UserModel model = new UserModel();
                model.userId = userId;
                model.phone = "123";
                if (avartar != null && !avartar.startsWith("http")) {
                    avartar = "https://m.webhost.example" + avartar;
                }
                model.userAvatar = avartar;
                model.userName = userName;
                models.add(model);
                if (type.equals("audio")) {
                    TRTCAudioCallForWebActivity.startCallSomeone(this, models, null, ProfileManager.getInstance().getUserId());
                } else if (type.equals("video")) {
                    TRTCVideoCallForWebActivity.startCallSomeone(this, models, null, ProfileManager.getInstance().getUserId());
                }

            }
        }
    }

    private void findFreeVideoInquiryDoctorUid() {
        HttpParams params = new HttpParams();
        params.put("type", "9");
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GetConfigUidBean response = new Gson().fromJson(s, GetConfigUidBean.class);
                if (response.getError() == -1) {
                    String uid = response.getData().getUid();
                    checkAskStatus(uid);
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void checkAskStatus(String doctorUid) {
        HttpParams params = new HttpParams();
        params.put("hospitalId", doctorUid);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/consultation/countHospitalVideoOrders")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CountOrdersBean response = new Gson().fromJson(s, CountOrdersBean.class);
                if (response.getError() == -1) {
                    Integer data = response.getData().size();
                    boolean hasCountOrder = false;
                    String orderNum = null;
                    if (data != null && data.intValue() > 0) {
                        hasCountOrder = true;
                        orderNum = response.getData().get(0);
                    }
                    startVideoFreeInquiry(hasCountOrder, doctorUid, orderNum);
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void startVideoFreeInquiry(boolean hasCountOrder, String doctorUid, String orderNum) {
        if (hasCountOrder) {
            checkCallingPermissions(orderNum, hasCountOrder, doctorUid, getResources().getString(R.string.str_no_calling_permisions));
        } else {
            gotoChoosePatients(doctorUid);
        }
    }

    private void checkCallingPermissions(final String orderNum, final boolean hasCountOrder, final String doctorUid, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {
                checkDrawOverlayPermission(orderNum, hasCountOrder, doctorUid);
            }
        }
    }

    private void checkDrawOverlayPermission(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog(orderNum, hasCountOrder, doctorUid);
            } else {
                checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
            }
        } else {
            checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
        }
    }

    private void showOpenDrawOverlayPermissionDialog(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    PermissionUtils.toOpenFloatViewPermission(WebPageShellHomePage.this);
                }

                @Override
                public void noClick() {
                    checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
                }
            }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开眼护士悬浮窗权限！", "去打开", "暂不开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void gotoChoosePatients(final String doctorUid) {
        if (doctorUid.equals(EApplication.getInstance().getImid())) {
            ToastUtil.show("不能向自己问诊哦~");
            return;
        }
        String url = AppNetConfig.domainName + "/newdeparture/app/account/getVideoInquiryInfo";
        HttpManager.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                VideoInquiryFreeCountBean response = new Gson().fromJson(s, VideoInquiryFreeCountBean.class);
                if (response.getError() == -1) {
                    VideoInquiryFreeCountBean.DataBean data = response.getData();
                    String price = "0";
                    if (data.getPrice() != null) {
                        price = data.getPrice().replace(".00", "");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    intent.putExtra("type", 8);
                    intent.putExtra("isFastAsk", true);
                    intent.putExtra("price", price);
                    intent.putExtra("isHospitalInquiry", true);
                    intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(s);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void checkOrderDetailToCall(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderNum);
        String url = AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation";
        HttpManager.get(url).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                PatientOrderBean response = new Gson().fromJson(s, PatientOrderBean.class);
                if (response.getError() == -1) {
                    PatientOrderBean.DataBean data = response.getData();
                    if (data.getStatus() == 0 && hasCountOrder && (data.getType().intValue() == 8 || data.getType().intValue() == 9)) {
                        List<UserModel> models = new ArrayList<>();
                        String username_doc = data.getUsername_doc();
                        UserModel model = new UserModel();
                        model.userId = username_doc;
                        model.phone = data.getPhone() + "";
                        String consultationsHosHeadImg = data.getConsultationsHosHeadImg();
                        if (consultationsHosHeadImg != null && !consultationsHosHeadImg.startsWith("http")) {
                            consultationsHosHeadImg = "https://m.webhost.example" + consultationsHosHeadImg;
                        }
                        model.userAvatar = consultationsHosHeadImg;
                        model.userName = data.getConsultationsHospital();
                        models.add(model);
                        String consultationsId = data.getConsultationsId();
                        if (consultationsId != null && !"".equals(consultationsId)) {
                            TRTCVideoCallForWebActivity.startCallSomeone(WebPageShellHomePage.this, models, orderNum, consultationsId);
                        } else {
                            ToastUtil.showLong("您有未完成历史订单，请稍后再试，如有疑问请联系客服处理");
                        }
                    } else {
                        if (hasCountOrder) {
                            showHasOrderDialog(doctorUid, orderNum);
                        } else {
                            gotoChoosePatients(doctorUid);
                        }
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void showHasOrderDialog(final String docUid, final String orderNum) {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(WebPageShellHomePage.this, PatientOrderActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("docuid", docUid);
                    intent.putExtra("unEvalued", true);
                    startActivity(intent);
                }
            }, "温馨提示", "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊", "查看订单", "暂不进入");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 专家会诊预约挂号服务
     */
    @JavascriptInterface
    public void expertAppointment() {
        Intent intent = new Intent(this, PatientDocOnlineActivity.class);
        intent.putExtra("canGoBack", true);
        startActivity(intent);
    }

    /**
     * 小程序跳转
     */
    @JavascriptInterface
    public void openWxMiniProgram(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String userName = json.optString("userName");
            String path = json.optString("path");
            Integer miniprogramType = json.optInt("miniprogramType");
            IWXAPI api = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 小程序原始id
            req.path = path;                  // 拉起小程序页面的路径
            req.miniprogramType = miniprogramType;// 小程序版本类型
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callNativeLocation(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String callbackName = json.optString("callbackName");
            String longitude = SharedPreferenceUtil.getString(this, "askLong", "");
            String latitude = SharedPreferenceUtil.getString(this, "askLati", "");
            JSONObject param = new JSONObject();
            param.put("lat", latitude);
            param.put("lng", longitude);
            callWebJsWithParams(callbackName, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callWebJsWithParams(final String methodName, final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:" + methodName + "(" + param + ")";
                mWebView.loadUrl(url);
            }
        });
    }

}
