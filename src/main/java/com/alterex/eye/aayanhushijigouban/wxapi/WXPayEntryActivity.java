/*
 * Receives WeChat payment callbacks through EApplication.iwxapi.handleIntent. onResp shows a
 * success or cancellation toast, posts "REFRESH_VIP_STATUS1" or "REFRESH_VIP_STATUS0" on the
 * default EventBus, then finishes. A second chain, checkStatusFromMyServer, asks the server
 * whether orderId is paid. For feature type 8 it then loads the order in checkOrderDetailAndCall
 * and starts a video call with the doctor. Otherwise showAuthDialog shows a success dialog, whose
 * confirmation leads through onConfirm and gotoOrderDetail to the order screen.
 */
package com.alterex.eye.aayanhushijigouban.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAppointOrderActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientOrderActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, DialogManager.ConfirmListener {

    /**
     * Order kind that picks the dialog variant and the screen gotoOrderDetail opens; 0 stops
     * checkStatusFromMyServer.
     */
    private int type;
    /**
     * Order number sent to the status and order-detail requests and passed to order screens as
     * "orderNum"; an empty value stops the status check.
     */
    private String orderId;

    /**
     * Adds the translucent-status bit with OR or removes it by ANDing with its complement, so the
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
        // Delivers the payment result to onResp; onNewIntent does the same for a later intent
        // after storing it with setIntent.
        EApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        EApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are handled, but every response ends with finish. errCode 0 is
        // success; any other code, whether a cancellation or an error, is reported as cancelled
        // with the 0 event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e("payinforesult", "" + resp.errCode);
            if (resp.errCode == 0) {
                ToastUtil.showLong("支付成功");
                Log.e("testaaa", "notice home&mine update vip states");
                EventBus.getDefault().post("REFRESH_VIP_STATUS1");
            } else {
                EventBus.getDefault().post("REFRESH_VIP_STATUS0");
                ToastUtil.showLong("支付已取消");
            }
        }
        finish();
    }

    private void checkStatusFromMyServer() {
        // Nothing is queried without a payment kind and an order number; the activity just closes.
        if (type == 0 || "".equals(orderId)) {
            finish();
            return;
        }
        // The preference "type" holds a feature id. Any value but 8 marks "startInquiry" as
        // "start" before the request is sent, so the flag is set whatever the server answers.
        // localType can be read inside the callback because it is never reassigned.
        int localType = SharedPreferenceUtil.getInt(WXPayEntryActivity.this, "type", 0);//功能id
        if (localType != 8) {
            SharedPreferenceUtil.putString(WXPayEntryActivity.this, "startInquiry", "start");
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
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                if (bean.getError() == -1) {
                    // Clearing the saved order number means a later check finds no stored order.
                    // Feature 8 goes straight to the order lookup and call; other features go to
                    // the success dialog.
                    SharedPreferenceUtil.putString(WXPayEntryActivity.this, "out_trade_no", "");
                    if (localType == 8) {
                        checkOrderDetailAndCall(orderId);
                        finish();
                    } else {
                        showAuthDialog();
                    }

                } else {
                    finish();
                }
            }
        });
    }

    private void showAuthDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = null;
        switch (type) {
            case 1:
                // Type 1 also clears the stored live-stream id before its dialog. Type 6 passes
                // its own value, 6, as the variant, while 2 and 3 map to 4 and 5.
                SharedPreferenceUtil.putString(this, "liveIdLS", "");//视频直播id
                dialog = DialogManager.payOrderSuccessDialog(this, this, 1);
                break;
            case 2:
                dialog = DialogManager.payOrderSuccessDialog(this, this, 4);
                break;
            case 3:
                dialog = DialogManager.payOrderSuccessDialog(this, this, 5);
                break;
            case 6:
                dialog = DialogManager.payOrderSuccessDialog(this, this, type);
                break;
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onConfirm() {
        gotoOrderDetail(true);
    }

    /**
     * With gotoDetail true, types 1 and 2 open their order screens with "orderNum". With false,
     * they and every type other than 1, 2 and 3 toast that payment was cancelled. Type 3 does
     * neither. The activity finishes in every case, and onConfirm always passes true.
     */
    private void gotoOrderDetail(boolean gotoDetail) {
        switch (type) {
            case 1:
                if (gotoDetail) {
                    Intent intent = new Intent(this, PatientOrderActivity.class);
                    intent.putExtra("orderNum", orderId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("支付已取消");
                }
                break;
            case 2:
                if (gotoDetail) {
                    Intent intent = new Intent(this, PatientAppointOrderActivity.class);
                    intent.putExtra("orderNum", orderId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("支付已取消");
                }
                break;
            case 3:
                break;
            default:
                if (!gotoDetail) {
                    ToastUtil.show("支付已取消");
                }
                break;
        }
        finish();
    }

    /**
     * Loads the order and, on "error" -1, builds a one-entry user list for the doctor: userId from
     * username_doc, the phone turned into a string, and the avatar made absolute. Order type 8
     * starts TRTCVideoCallActivity, 9 starts TRTCVideoCallForWebActivity with the consultation id,
     * and other or null types start nothing. Other error values show the server message, and
     * request failures are ignored.
     */
    private void checkOrderDetailAndCall(String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.get(AppNetConfig.getOrderInformation)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        PatientOrderBean orderDetailBean = new Gson().fromJson(s, PatientOrderBean.class);
                        if (orderDetailBean.getError() == -1) {
                            PatientOrderBean.DataBean data = orderDetailBean.getData();
                            List<UserModel> userList = new ArrayList<>();
                            UserModel user = new UserModel();
                            String docId = data.getUsername_doc();
                            user.userId = docId;
                            user.phone = data.getPhone() + "";
                            String avatar = data.getHeadimg();
                            // Relative avatar paths get the host prefixed, so "/a.png" becomes the
                            // host followed by "/a.png". Values starting with "http", including
                            // https, and null values stay unchanged.
                            if (avatar != null && !avatar.startsWith("http")) {
                                avatar = "https://m.app-host.example" + avatar;
                            }
                            user.userAvatar = avatar;
                            user.userName = data.getName();
                            userList.add(user);
                            if (data.getType() != null) {
                                if (data.getType() == 8) {
                                    TRTCVideoCallActivity.startCallSomeone(WXPayEntryActivity.this, userList, orderId);
                                }
                                if (data.getType() == 9) {
                                    TRTCVideoCallForWebActivity.startCallSomeone(WXPayEntryActivity.this,userList,orderId,data.getConsultationsId());
                                }
                            }
                        } else {
                            ToastUtil.show(orderDetailBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }
}
