/*
 * Lets the user withdraw balance: the screen shows the available amount from the "money" extra,
 * takes an amount and a real name, and posts them with the user's token. The server's error code
 * picks the outcome: "-1" swaps the form for a success panel, "101" asks for WeChat binding, "201"
 * asks for phone verification, "12" shows an insufficient-amount dialog, and any other code toasts
 * the message. WeChat binding finishes asynchronously. A LoginEvent arriving over EventBus,
 * registered in onCreate and unregistered in onDestroy, supplies the code that is sent to the bind
 * endpoint.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.WithDrawModel;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * description：提现界面
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WithdrawDepositActivity.class.getSimpleName();
    private TextView mAllWithdraw;
    private TextView mAllBalaance;
    private EditText mBalanceEt;
    private TextView mWithdrawBtn;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Full available balance, defaulting to "0.00" when the "money" extra is missing or empty. The
     * withdraw-all button copies it into the amount box.
     */
    String mAllMoney = "0.00";
    private EditText mRealNameEt;
    private CardView mNormalView;
    private TextView mSuccessTv;
    /**
     * Fixed amount from the "withdraw" extra. When present, the amount box is prefilled and made
     * unfocusable, and withdraw-all never gets a listener.
     */
    private String withDrawMoney;
    private LinearLayout mSuccessLl;
    /**
     * Reused for the phone-verification prompt. Its callback cancels the dialog it opened.
     */
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        dialogUtil = new DialogUtil(this);

        //状态栏颜色调整
        if (getParent() == null) {
            BarTextColorUtils.StatusBarLightMode(this);
        } else {
            BarTextColorUtils.StatusBarLightMode(getParent());
            int dipTopx = UiUtils.dipToPx(getParent(), 20);
            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            titleLp.setMargins(0, dipTopx, 0, 0);  //四个参数按顺序分别是左上右下
        }
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mBalanceEt = findViewById(R.id.balance_et);
        mRealNameEt = findViewById(R.id.real_name);
        mAllWithdraw = findViewById(R.id.all_withdraw);
        mAllBalaance = findViewById(R.id.all_balance);
        mWithdrawBtn = findViewById(R.id.withdraw_btn);
        mWithdrawBtn.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mBalanceEt.setOnClickListener(this);
        mNormalView = findViewById(R.id.normal_view);
        mSuccessTv = findViewById(R.id.success_tv);
        mSuccessLl = findViewById(R.id.success_ll);
        //光标移动到最后
        mBalanceEt.setSelection(mBalanceEt.getText().length());
        mAllMoney = TextUtils.isEmpty(getIntent().getStringExtra("money")) ? "0.00" : getIntent().getStringExtra("money");
        mAllBalaance.setText(mAllMoney);

        withDrawMoney = getIntent().getStringExtra("withdraw");
        if (!TextUtils.isEmpty(withDrawMoney)){
            mBalanceEt.setText(withDrawMoney);
            // With focus disabled the prefilled amount can't be edited. Because mAllWithdraw gets
            // no listener in this branch, tapping it does nothing.
            mBalanceEt.setFocusable(false);
        }else {
            //全部提现监听
            mAllWithdraw.setOnClickListener(this);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.withdraw_btn:
                // Only the exact text "0.00" counts as no amount here. Any other text is sent as
                // entered.
                if ("0.00".equals(mBalanceEt.getText().toString())) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(mRealNameEt.getText().toString())) {
                    ToastUtil.show("请输入微信认证姓名");
                    return;
                }
                // The button stays disabled until the request returns, on success or error, so the
                // same withdrawal can't be submitted twice meanwhile.
                mLocalLoadingDialog.show();
                mWithdrawBtn.setEnabled(false);
                withDrawMathod();
                break;
            case R.id.all_withdraw:
                mBalanceEt.setText(mAllMoney);
                //光标移动到最后
                mBalanceEt.setSelection(mBalanceEt.getText().length());
                break;
            case R.id.balance_et:
                break;


        }
    }

    private void withDrawMathod() {

        // Amount and real name are sent as the raw text from the boxes, together with the current
        // user's token.
        HttpManager.post(AppNetConfig.WITHDRAW_MONRY)
                .params("money", mBalanceEt.getText().toString())
                .params("realname", mRealNameEt.getText().toString())
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        //提现失败
                        LogUtil.e(TAG, e.getMessage());
                        // On failure the message is logged, the loading dialog is closed and the
                        // form becomes usable again.
                        mLocalLoadingDialog.dismiss();
                        mWithdrawBtn.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String s) {
                        mWithdrawBtn.setEnabled(true);
                        LogUtil.e(TAG, s);
                        //解析数据
                        Gson gson = new Gson();
                        WithDrawModel withDrawModel = gson.fromJson(s, WithDrawModel.class);
                        if ("-1".equals(withDrawModel.getError())) {

                            // On success the title and message change, and the animation helper
                            // hides the form card while revealing the success panel.
                            mTvTitle.setText(R.string.withdraw_success_text);
                            mSuccessTv.setText(EApplication.getStringRes(R.string.withdraw_some_money_text, mBalanceEt.getText().toString()));
                            ViewGoneAnimationUtil.with()
                                    .viewChangeGoneBottomShowTop(mNormalView, mSuccessLl, 500, 500);


                        } else if ("101".equals(withDrawModel.getError())) {// 需要绑定微信
                            ToastUtil.show(withDrawModel.getMsg());
                            // The binding dialog's confirm action calls loginByWX.
                            // onEventMainThread below handles the EYE_LOGIN_BY_WX event that
                            // carries the resulting code.
                            DialogManager.BindWXListener listener = new DialogManager.BindWXListener() {
                                @Override
                                public void bindWX() {
                                    loginByWX();
                                }
                            };
                            DialogManager.getBindWXDialog(WithdrawDepositActivity.this, listener).show();
                        } else if ("201".equals(withDrawModel.getError())){ //需要绑定手机号
                            // In the callback, flag true is the confirm button: it closes the
                            // dialog and opens AttestationActivity in phone-binding mode. false
                            // only closes the dialog.
                            dialogUtil.DialogButtonOther("请认证手机号", "为了您的账户安全,请认证手机号码后再提现。", 2, "不想提现", "立即认证", null, 2, false);
                            dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                                @Override
                                public void diaFlag(boolean flag) {
                                    if (flag) {
                                        dialogUtil.dialog.cancel();
                                        Intent intent = new Intent(WithdrawDepositActivity.this, AttestationActivity.class);
                                        intent.putExtra("bindPhone", "bindPhone");
                                        startActivity(intent);
                                    } else {
                                        dialogUtil.dialog.cancel();
                                    }
                                }
                            });

                        }else if ("12".equals(withDrawModel.getError())){ //不足提现的金额
                            DialogManager.noGetMoneyDialog(WithdrawDepositActivity.this).show();
                        } else {
                            ToastUtil.show(withDrawModel.getMsg());
                        }
                        // Reached after every branch of a successful response, so the loading
                        // dialog never stays up once the server has answered.
                        mLocalLoadingDialog.dismiss();
                    }
                });

    }

    //响应微信登录
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        // Only WeChat login events are handled. Their code is forwarded as wxCode to the
        // account-binding request.
        if (loginEvent == LoginEvent.EYE_LOGIN_BY_WX) {
            HttpParams params = new HttpParams();
            params.put("wxCode", loginEvent.getWxid());
            updateUserInfo(params);

        }

    }


    private void updateUserInfo(HttpParams params) {

        // Binding is a GET carrying only wxCode. An error just closes the loading dialog.
        HttpManager.get(AppNetConfig.accountBindWx).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                // Both results toast the server's msg. A body that isn't JSON, or that lacks error
                // or msg, shows the generic attestation error instead.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    if (error == -1) {

                        ToastUtil.show(msg);
                    } else {

                        ToastUtil.show(msg);
                    }
                } catch (Exception e) {
                    ToastUtil.show(EApplication.getStringRes(R.string.attestation_error));
                }


            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the finished activity stops receiving
        // login events.
        EventBus.getDefault().unregister(this);

    }
}
