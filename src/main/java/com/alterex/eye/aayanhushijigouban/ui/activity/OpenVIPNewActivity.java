/*
 * Membership purchase screen where each tap on a known view id starts one action: closing, buying
 * a membership, sharing a snapshot image, or opening a shop page in WebPageShell. Both purchase
 * paths end in getWechatPayInfos, which posts an order request and, on success, passes the
 * returned payment fields to wechatNativePay. The formal tier goes straight there with vip_type
 * "5" and price "199". The trial tier first asks the server through checkIfOpened whether it was
 * already bought, and only proceeds with vip_type "6" and price "29".
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class OpenVIPNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Layout that is rendered into the share image; it is only read when the question view is
     * tapped.
     */
    private LinearLayout iv_share;
    /**
     * Created on the first share tap and reused on later taps.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vipnew);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("眼健康VIP会员");//开通vip
        findViewById(R.id.question).setOnClickListener(this);
        iv_share = (LinearLayout) findViewById(R.id.iv_share);

    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_open_real_vip:
            // Both ids start the formal membership purchase: vip_type "5", renew 0, price "199".
            case R.id.bottom:
                //开通正式vip
                getWechatPayInfos("5", 0, "199");
                break;
            case R.id.ll_try_vip:
                //开通试用vip
                checkIfOpened();
                break;
            case R.id.question:
                // Without a network connection a toast is shown and no snapshot or dialog is made.
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    return;
                }
                // The snapshot is taken at tap time, so each share uses the view as currently
                // drawn.
                final Bitmap bitmap = ImageUtil.createViewBitmap(iv_share);

                if (shareDialog == null) {
                    shareDialog = new ShareDialog(OpenVIPNewActivity.this);
                }
                // The listener is replaced on every tap so the callback forwards this tap's bitmap
                // rather than an earlier one.
                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int id) {
                        onShare(id, bitmap);
                    }
                });
                // Skips show() when the reused dialog is already visible.
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.iv_qkz:
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                // WebPageShell receives the page through the "url" extra and its heading through
                // the "title" extra.
                intent.putExtra("url", "https://m.shop.example/wxaward/eye/index.php?r=shop/goodsdetail&id=36");
                intent.putExtra("title", "抢口罩");
                startActivity(intent);
                break;
            case R.id.iv_cj:
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.shop.example/wxaward/eye/index.php?r=shop/integraldraw");
                intent.putExtra("title", "抽大奖");
                startActivity(intent);
                break;
        }
    }

    private void onShare(final Integer id, final Bitmap bitmap) {
        // Forwards the target id chosen in the dialog, with a fixed title and description, as an
        // image-only share.
        share2WXOnlyPic("分享会员", "分享会员图片", bitmap, id);
    }

    /**
     * 检查试用会员是否已开通
     */
    private void checkIfOpened() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "isPurchaseTrial.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s1) {
                        Gson gson = new Gson();
                        GeneralBean bean = gson.fromJson(s1, GeneralBean.class);
                        // Only error == -1 is handled: data "0" (not yet bought) starts the trial
                        // purchase at "29", and data "1" shows a toast. Any other error code or
                        // data value does nothing.
                        if (bean.getError() == -1) {
                            if ("0".equals(bean.getData())) {//0=>没开通，1=>开通过
                                getWechatPayInfos("6", 0, "29");//试用会员
                            } else if ("1".equals(bean.getData())) {
                                ToastUtil.show("您已经购买过试用会员了");
                            }
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void getWechatPayInfos(final String vip_type, int renew, final String price) {
        // Payment type 3 is stored in shared preferences before the request is sent, whether or
        // not the request later succeeds.
        SharedPreferenceUtil.putInt(this, "paytype", 3);
        String resume = "";
        // The order description follows vip_type; any type other than "6" or "5" sends an empty
        // resume.
        if ("6".equals(vip_type)) {
            resume = "开通试用会员";
        } else if ("5".equals(vip_type)) {
            resume = "开通正式会员";
        }
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getWxPrepaymentInformation.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("type", "4")
                .params("vip_type", vip_type)
                .params("title", "开通会员")
                .params("resume", resume)
                .params("renew", renew + "")
                .params("price", price)
                .params("version", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s1) {
                        Gson gson = new Gson();
                        WeChatPayInfoBean bean = gson.fromJson(s1, WeChatPayInfoBean.class);
                        // On error == -1, the order number is saved under "out_trade_no" before
                        // the seven prepayment fields go to wechatNativePay. Any other code shows
                        // the server's msg.
                        if (bean.getError() == -1) {
                            WeChatPayInfoBean.DataBean d = bean.getData();
                            SharedPreferenceUtil.putString(OpenVIPNewActivity.this, "out_trade_no", d.getOut_trade_no());
                            wechatNativePay(d.getAppid(), d.getPartnerid(), d.getPrepayid(), d.getPackageX(), d.getNoncestr(), d.getTimestamp(), d.getSign());
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                    }
                });

    }
}
