/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to
 * EApplication.iwxapi.handleIntent, which calls onReq or onResp. onResp turns the response type
 * and errCode into an outcome. A login authorization stores its code and posts a LoginEvent on the
 * default EventBus, a payment stores its errCode in EApplication.payResult, and other results pick
 * a toast text before the activity finishes. checkStatusFromMyServer, showAuthDialog and onConfirm
 * form a chain that asks the server whether a stored order is paid, shows a success dialog, then
 * opens the order screen.
 */
package com.alterex.eye.aayanhushijigouban.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAppointOrderActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientOrderActivity;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录、分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, DialogManager.ConfirmListener {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Order number read from preferences in checkStatusFromMyServer and passed to the order screen
     * as "orderNum".
     */
    private String orderId;
    /**
     * Payment kind from the "paytype" preference; 0 means none stored and stops the status check.
     * It also selects the dialog variant and the screen onConfirm opens.
     */
    private int type;
    private String date;

    /**
     * ORing adds the translucent-status bit and ANDing with its complement removes it, so the
     * other window flags keep their values.
     */
    private void setTranslucentStatus(boolean isOn) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (isOn) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bg_color);
        }
        // This call is what delivers the SDK result to onReq or onResp of this activity.
        EApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this one rather than the intent
        // that first created the activity.
        setIntent(intent);
        EApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        //微信小程序收到回调，封装数据，进行回传
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            Log.e("test", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        }

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Payment results are stored for code elsewhere to read. They still pass through the
            // errCode switch below: success or cancel leaves an empty message, and other errors
            // show the default text.
            EApplication.payResult = resp.errCode;
            switch (resp.errCode) {
                case 0://成功
                    break;
            }
        }
        Log.d(TAG, resp.toString() + "," + resp.openId + "," + resp.transaction);
        LogUtil.e(TAG, "errCode:" + resp.errCode + "; errStr:" + resp.errStr);

        // Default text for any errCode the switch does not list, such as a failed send; branches
        // that set an empty string suppress the toast.
        String result = getString(R.string.unknow_error);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendMessageToWX.Resp) {
                    String transaction = ((SendMessageToWX.Resp) resp).transaction;

                    if ("share_eye_data_to_wx".equals(transaction) || "share_eye_test_to_wx".equals(transaction)
                            || "share_day_sign_to_wx".equals(transaction)) {
                        result = "";
                    } else if ("share_complate_to_wx_1".equals(transaction)) {
                        result = "";
                    } else {
                        result = "";
                    }
                } else if (resp instanceof SendAuth.Resp) {
                    // Login success: the authorization code is kept in EApplication.code and
                    // carried in the posted event to whoever handles WeChat login. The method
                    // returns here, so no toast is shown.
                    EApplication.code = ((SendAuth.Resp) resp).code;
                    LoginEvent loginEvent = LoginEvent.EYE_LOGIN_BY_WX;
                    loginEvent.setWxid(EApplication.code);
                    EventBus.getDefault().post(loginEvent);
                    result = EApplication.getStringRes(R.string.logining_text);
                    onDestroy();
                    return;
                } else {
                    result = "";
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp instanceof SendMessageToWX.Resp) {
                    result = getString(R.string.cancel_share);
                } else if (resp instanceof SendAuth.Resp) {
                    result = getString(R.string.cancel_login);
                } else {
                    result = "";
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(R.string.renzheng_error);
                break;
            case BaseResp.ErrCode.ERR_BAN:
                result = getString(R.string.check_sign);
                break;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty result produces
        // a toast. The activity finishes either way.
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Asks the server whether the order saved under "out_trade_no" has been paid, sending it with
     * the user's token. If no payment type or order number is stored, it returns without a
     * request. A server "error" of -1 counts as paid and leads to the dialog; any other value, or
     * a failed request, finishes the activity.
     */
    private void checkStatusFromMyServer() {
        type = SharedPreferenceUtil.getInt(WXEntryActivity.this, "paytype", 0);
        orderId = SharedPreferenceUtil.getString(WXEntryActivity.this, "out_trade_no", "");
        if (type == 0 || "".equals(orderId)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("out_trade_no", orderId);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "queryPaymentStatus.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                finish();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("test", s);
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                if (bean.getError() == -1) {
                    showAuthDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void showAuthDialog() {
        // The reply arrives asynchronously, possibly after the activity began finishing, and
        // showing a dialog on a finishing window can fail, so the method returns instead.
        if (isFinishing()) {
            return;
        }
        Dialog dialog = null;
        // Maps payment type to the dialog variant: 1 to 1, 2 to 4, 3 to 5; any other type shows no
        // dialog. This activity is passed as the ConfirmListener, so confirming calls onConfirm.
        switch (type) {
            case 1:
                dialog = DialogManager.payOrderSuccessDialog(this, this, 1);
                break;
            case 2:
                dialog = DialogManager.payOrderSuccessDialog(this, this, 4);
                break;
            case 3:
                dialog = DialogManager.payOrderSuccessDialog(this, this, 5);
                break;
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onConfirm() {
        // Type 1 opens PatientOrderActivity and type 2 PatientAppointOrderActivity, both with the
        // order number as "orderNum". Other types only finish.
        switch (type) {
            case 1: {
                Intent intent = new Intent(this, PatientOrderActivity.class);
                intent.putExtra("orderNum", orderId);
                startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(this, PatientAppointOrderActivity.class);
                intent.putExtra("orderNum", orderId);
                startActivity(intent);
                break;
            }
        }
        finish();
    }

    /**
     * 分享成功回调
     */
    private void shareSuccess(int shareType) {
        //请求接口回传后台数据包，分享成功
        HttpManager.eyeGet("https://m.app-host.example/wxaward/eye/index.php?r=eye/addscore&type=" + shareType)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    // The request sends the share type in the query and the user's token as a
                    // parameter. On success the cached user is reloaded through UserManager;
                    // errors are ignored.
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("lalala", s);
                        UserManager.build(EApplication.getInstance()).getUserInfo();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Fetches the current user. An "error" of -1 marks success, after which the "data" JSON string
     * replaces the cached user and the preference key "isFirstShare" followed by the date field is
     * set to false. Failures leave everything unchanged.
     */
    private void getUserInfoFromServer() {
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);

                int error = jsonObject.getIntValue("error");
                if (error == -1) {
                    String userInfoJson = jsonObject.getString("data");
                    EApplication.getInstance().updateUserInfo(userInfoJson);
                    SharedPreferenceUtil.putBoolean(EApplication.getContext(),
                            "isFirstShare" + date, false);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        finish();
    }
}
