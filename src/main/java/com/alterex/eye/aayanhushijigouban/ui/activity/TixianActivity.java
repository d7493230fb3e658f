/*
 * Withdrawal screen that shows the account balance and frozen amount and sends the user on to
 * withdrawal, detail or web pages. getMoney posts to the server on every onResume and writes the
 * parsed amounts into two text views. onClick reads the balance back from mBalanceTv, so that text
 * is the state the two methods share. Each preset amount button compares the balance with its
 * amount and either shows the reusable tip dialog or starts WithdrawDepositActivity with the
 * balance and the chosen amount. The other entries open BalanceNewDetailActivity or load a page in
 * WebPageShell.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.BalanceModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.WithNewDrawDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class TixianActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 余额
     */
    private TextView mBalanceTv;

    /**
     * 冻结金额
     */
    private TextView mFreezeTv;

    /**
     * 按钮余额全提
     */
    private LinearLayout mAllMoneyLL;

    /**
     * 28现金
     */
    private LinearLayout mMoney28LL;

    /**
     * 12现金
     */
    private LinearLayout mMoney12LL;

    /**
     * 1现金
     */
    private LinearLayout mMoney1LL;

    /**
     * 问号 跳转余额明细
     */
    private LinearLayout mQuestion;
    /**
     * 返回按钮
     */
    private ImageView mIvBack;

    /**
     * 每日挑战入口
     */
    private LinearLayout mGameLL;

    /**
     * 邀请页入口
     */
    private LinearLayout mCaptainLL;

    /**
     * 护眼仪商品页入口
     */
    private LinearLayout mCareLL;

    private String shouru;

    /**
     * Created once in initView and reused; each refused withdrawal only changes its text before
     * showing it.
     */
    private WithNewDrawDialog mTipDialog;

    /**
     * Custom font loaded from assets in onCreate and applied to both amount texts.
     */
    private Typeface mTypeFace;

    /**
     * 分享好友
     */
    private TextView mFriendBtn;

    /**
     * 查看提现规则
     */
    private TextView mGoRuleTv;

    /**
     * 余额详情跳转
     */
    private TextView mBDetailTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        //沉浸式
        if (getParent() != null) {
            // When this activity is hosted inside a parent activity, the status bar style is
            // applied to the parent instead of to this one.
            BarTextColorUtils.StatusBarLightMode(getParent());

        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        // Loaded before initView, because initView applies it to the amount views.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the screen returns, so the balance reflects changes made on the
        // pages opened from here.
        getMoney();
    }

    private void getMoney() {
        HttpManager.post(AppNetConfig.GET_MONEY)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        BalanceModel model = gson.fromJson(s, BalanceModel.class);
                        // Only a parsed model whose error field is the string "-1" updates the
                        // texts. Any other response, and a failed request (onError does nothing),
                        // leaves the current text in place.
                        if (model != null && "-1".equals(model.getError())) {
                            mBalanceTv.setText(model.getData().getMoney());
                            mFreezeTv.setText(model.getData().getFreeze_money());
                        }
                    }
                });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mQuestion = (LinearLayout) this.findViewById(R.id.question);
        mGameLL = (LinearLayout) findViewById(R.id.game_ll);
        mCaptainLL = (LinearLayout) findViewById(R.id.captain_ll);
        mCareLL = (LinearLayout) findViewById(R.id.care_ll);
        mQuestion.setOnClickListener(this);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        mFreezeTv = (TextView) findViewById(R.id.freeze_tv);
        mAllMoneyLL = (LinearLayout) findViewById(R.id.all_money);
        mMoney28LL = (LinearLayout) findViewById(R.id.money_28);
        mMoney12LL = (LinearLayout) findViewById(R.id.money_12);
        mMoney1LL = (LinearLayout) findViewById(R.id.money_1);
        mGoRuleTv = (TextView) findViewById(R.id.go_rule);
        mBDetailTv = (TextView) findViewById(R.id.balance_detail);
        mGameLL.setOnClickListener(this);
        mCaptainLL.setOnClickListener(this);
        mCareLL.setOnClickListener(this);
        mAllMoneyLL.setOnClickListener(this);
        mMoney28LL.setOnClickListener(this);
        mMoney12LL.setOnClickListener(this);
        mMoney1LL.setOnClickListener(this);
        mGoRuleTv.setOnClickListener(this);
        mBDetailTv.setOnClickListener(this);

        mBalanceTv.setText(shouru);
        mBalanceTv.setTypeface(mTypeFace);
        mFreezeTv.setTypeface(mTypeFace);
        mTipDialog = new WithNewDrawDialog(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Amount buttons need a loaded balance; ask for it again if none is shown yet.
        if (mBalanceTv.getText().length() == 0
                && (v == mAllMoneyLL || v == mMoney28LL || v == mMoney12LL || v == mMoney1LL)) {
            // With no balance to compare, the tap only starts a new fetch; the user has to tap
            // again once the amount arrives.
            getMoney();
            return;
        }
        // The amount cases below parse the displayed balance text as a double to compare it with
        // their amount.
        switch (v.getId()) {
            case R.id.balance_detail://收入明细
                intent = new Intent(this, BalanceNewDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.captain_ll://邀请页
                // Web entries pass the page address as the "url" extra; some also add a "title"
                // extra for WebPageShell.
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.shop-host.example/wxaward/eye/index.php?r=eye/invitePage"  );
                startActivity(intent);
                break;
            case R.id.care_ll:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.shop-host.example/wxaward/eye/index.php?r=shop/goodsone");
                intent.putExtra("title", "Visiona E1s智能护眼仪");
                startActivity(intent);
                break;
            case R.id.go_rule:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.shop-host.example/wxaward/eye/index.php?r=eye/WithdrawalRules");
                startActivity(intent);
                break;
            case R.id.game_ll:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.shop-host.example/wxaward/eye/index.php?r=eye/clock&appversion="+ "20170621");
                // The title here comes from a string resource, unlike the literal title passed for
                // care_ll.
                intent.putExtra("title", EApplication.getStringRes(R.string.everyday_challenge_text));
                startActivity(intent);
                break;
            case R.id.all_money:
                // Withdrawing everything needs a balance of at least 100; below that, the dialog
                // text is set, the dialog is shown and the method returns. Otherwise the full
                // balance text is sent as both "money" and "withdraw".
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 100) {
                    mTipDialog.setWhitdrawText("提现100元");
                    mTipDialog.show();
                    return;
                }
                intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("money", mBalanceTv.getText().toString());
                intent.putExtra("withdraw", mBalanceTv.getText().toString());
                startActivity(intent);
                break;
            case R.id.money_28:
                // Preset amounts only check that the balance covers them: with a balance of 20.50,
                // the 28 button is refused with the dialog, while 12 and 1 go through with
                // "withdraw" set to that amount.
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 28) {
                    mTipDialog.setWhitdrawText("提现28元");
                    mTipDialog.show();
                    return;
                }
                intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("money", mBalanceTv.getText().toString());
                intent.putExtra("withdraw", "28");
                startActivity(intent);
                break;
            case R.id.money_12:
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 12) {
                    mTipDialog.setWhitdrawText("提现12元");
                    mTipDialog.show();
                    return;
                }
                intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("money", mBalanceTv.getText().toString());
                intent.putExtra("withdraw", "12");
                startActivity(intent);
                break;
            case R.id.money_1:
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 1) {
                    mTipDialog.setWhitdrawText("提现1元");
                    mTipDialog.show();
                    return;
                }
                intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("money", mBalanceTv.getText().toString());
                intent.putExtra("withdraw", "1");
                startActivity(intent);
                break;
            // Opens the same detail page as balance_detail.
            case R.id.question:
                intent = new Intent(this, BalanceNewDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the share URL from PartnerDataManager and passes it to share2WX with two
     * string-resource texts, a null third argument and the integer unchanged.
     */
    public void onShare(Integer integer) {
        String shareUrl = PartnerDataManager.getManager().getShareUrl();
        share2WX(EApplication.getStringRes(R.string.share_title_2), EApplication.getStringRes(R.string.share_msg_self_info), null, shareUrl,integer);
    }
}
