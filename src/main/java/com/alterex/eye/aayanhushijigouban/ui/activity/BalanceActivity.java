/*
 * Shows the user's balance and frozen amount, and routes taps to web pages, detail screens or
 * withdrawal. onResume refetches the balance each time the screen is shown and writes the server
 * strings into two TextViews. The withdrawal options read the amount back from the balance
 * TextView and compare it with fixed minimums of 100, 28, 12 and 1. Each then either shows a
 * WithDrawDialog tip or opens WithdrawDepositActivity with the balance and the requested amount.
 * Other taps open WebPageShell with a URL, and usually a title, or open BalanceDetailActivity.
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
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.BalanceModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.WithDrawDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class BalanceActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIvBack;
    private LinearLayout mQuestion;
    private LinearLayout mGameLL;
    private LinearLayout mCaptainLL;
    private LinearLayout mCareLL;
    private TextView mFriendBtn;
    /**
     * A single dialog serves every withdrawal option; its text is set just before each show.
     */
    private WithDrawDialog mTipDialog;
    private LinearLayout mAllMoneyLL;
    private LinearLayout mMoney28LL;
    private LinearLayout mMoney1LL;
    private LinearLayout mMoney12LL;
    private TextView mGoRuleTv;
    private TextView mBDetailTv;
    /**
     * Loaded once from assets in onCreate and applied to both amount TextViews.
     */
    private Typeface mTypeFace;
    private TextView mBalanceTv;
    private TextView mFreezeTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // When this activity is embedded in a parent activity, the status bar styling is applied
        // to the parent's window instead.
        if (getParent() != null)
            BarTextColorUtils.StatusBarLightMode(getParent());
        else
            BarTextColorUtils.StatusBarLightMode(this);
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the amounts every time the user returns, for example from
        // the withdrawal screen.
        getMoney();
    }

    /**
     * Posts with no parameters. Only an error string equal to "-1" writes the money and
     * freeze_money strings into the views. On a network error or any other code the views keep
     * their previous text.
     */
    private void getMoney() {
        PostRequest postGETMONEY = HttpManager.post(AppNetConfig.GET_MONEY);
        postGETMONEY.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }
            @Override
            public void onSuccess(String s) {
                BalanceModel balanceModel = new Gson().fromJson(s, BalanceModel.class);
                if (balanceModel != null) {
                    String error = balanceModel.getError();
                    if ("-1".equals(error)) {
                        mBalanceTv.setText(balanceModel.getData().getMoney());
                        mFreezeTv.setText(balanceModel.getData().getFreeze_money());
                    }
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView)findViewById(R.id.iv_back_suggestion_fill);
        mIvBack.setOnClickListener(this);
        mQuestion=(LinearLayout)findViewById(R.id.question);
               
        mGameLL = (LinearLayout) findViewById(R.id.game_ll);
        mCaptainLL = (LinearLayout) findViewById(R.id.captain_ll);
        mCareLL = (LinearLayout) findViewById(R.id.care_ll);
        mQuestion.setOnClickListener(this);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        mFreezeTv = (TextView) findViewById(R.id.freeze_tv);
        mFriendBtn = (TextView) findViewById(R.id.friend_btn);
        mAllMoneyLL = (LinearLayout) findViewById(R.id.all_money);
        mMoney28LL = (LinearLayout) findViewById(R.id.money_28);
        mMoney12LL = (LinearLayout) findViewById(R.id.money_12);
        mMoney1LL = (LinearLayout) findViewById(R.id.money_1);
        mGoRuleTv = (TextView) findViewById(R.id.go_rule);
        mBDetailTv = (TextView) findViewById(R.id.balance_detail);

        mGameLL.setOnClickListener(this);
        mCaptainLL.setOnClickListener(this);
        mCareLL.setOnClickListener(this);
        mFriendBtn.setOnClickListener(this);
        mAllMoneyLL.setOnClickListener(this);
        mMoney28LL.setOnClickListener(this);
        mMoney12LL.setOnClickListener(this);
        mMoney1LL.setOnClickListener(this);
        mGoRuleTv.setOnClickListener(this);
        mBDetailTv.setOnClickListener(this);

        mBalanceTv.setTypeface(mTypeFace);
        mFreezeTv.setTypeface(mTypeFace);

        // Created once here and reused by all four withdrawal options.
        mTipDialog = new WithDrawDialog(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_suggestion_fill:
                finish();
                break;
                // This option and balance_detail both open BalanceDetailActivity.
                case R.id.question:
                    Intent intent=new Intent(BalanceActivity.this,BalanceDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.game_ll:
                Intent intent1 = new Intent(BalanceActivity.this, WebPageShell.class);
                intent1.putExtra(
                        "url", "https://m.app-host.example/wxaward/eye/index.php?r=eye/clock&appversion=20170621"
                );
                intent1.putExtra("title", EApplication.getStringRes(R.string.everyday_challenge_text));
                startActivity(intent1);
                break;
            case R.id.captain_ll:
                // Builds the invite URL from WebConstant.INVITEPAGENEW, v=1 and the current user's
                // token; friend_btn builds the same URL.
                String inviteUrl = WebConstant.INVITEPAGENEW + "?v=1" + "&token=" + EApplication.getInstance().getUser_2().getToken();
                Intent intentInvite = new Intent(BalanceActivity.this, WebPageShell.class);
                intentInvite.putExtra("url", inviteUrl);
                intentInvite.putExtra("title", "邀请");
                startActivity(intentInvite);
                break;
            case R.id.care_ll:
                Intent intent3 = new Intent(BalanceActivity.this, WebPageShell.class);

                intent3.putExtra(
                        "url", "https://m.app-host.example/wxaward/eye/index.php?r=shop/goodsone"
                );
                intent3.putExtra("title", "Lumio E1s智能护眼仪");
                startActivity(intent3);
                break;
            case R.id.friend_btn:
                String invitUrl = WebConstant.INVITEPAGENEW + "?v=1" + "&token=" + EApplication.getInstance().getUser_2().getToken();
                Intent intent2 = new Intent(BalanceActivity.this, WebPageShell.class);
                intent2.putExtra("url", invitUrl);
                intent2.putExtra("title", "邀请");
                startActivity(intent2);
                break;
            case R.id.all_money:
                // The option is skipped when the balance text contains "-". Below 100, the tip
                // dialog shows instead. Otherwise the full balance text is sent as both "money"
                // and "withdraw": a balance of "150.5" withdraws "150.5", while "99.9" shows the
                // tip.
                if (mBalanceTv.getText().toString().contains("-")) return;
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 100) {
                    mTipDialog.setWhitdrawText("提现100元");
                    mTipDialog.show();
                } else {
                    Intent intent4 = new Intent(BalanceActivity.this, WithdrawDepositActivity.class);
                    intent4.putExtra("money", mBalanceTv.getText().toString());
                    intent4.putExtra("withdraw", mBalanceTv.getText().toString());
                    startActivity(intent4);
                }
                break;
            case R.id.money_28:
                if (mBalanceTv.getText().toString().contains("-")) return;
                // Requests a fixed 28 when the balance is at least 28. For example, "30" opens
                // withdrawal with "28", while "27.5" shows the tip.
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 28) {
                    mTipDialog.setWhitdrawText("提现28元");
                    mTipDialog.show();
                } else {
                    Intent intent5 = new Intent(BalanceActivity.this, WithdrawDepositActivity.class);
                    intent5.putExtra("money", mBalanceTv.getText().toString());
                    intent5.putExtra("withdraw", "28");
                    startActivity(intent5);
                }
                break;
            case R.id.money_12:
                if (mBalanceTv.getText().toString().contains("-")) return;
                // The same check with a minimum of 12; the fixed string "12" is sent as the
                // withdrawal amount.
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 12) {
                    mTipDialog.setWhitdrawText("提现12元");
                    mTipDialog.show();
                } else {
                    Intent intent6 = new Intent(BalanceActivity.this, WithdrawDepositActivity.class);
                    intent6.putExtra("money", mBalanceTv.getText().toString());
                    intent6.putExtra("withdraw", "12");
                    startActivity(intent6);
                }
                break;
            case R.id.money_1:
                // Each option skips text containing "-" before parsing, so a negative or dash
                // value never opens withdrawal from here.
                if(mBalanceTv.getText().toString().contains("-")){
                    return;
                }
                // The same check with a minimum of 1; a balance of "0.5" shows the tip, and "3"
                // opens withdrawal with "1".
                if (Double.parseDouble(mBalanceTv.getText().toString()) < 1) {
                    mTipDialog.setWhitdrawText("提现1元");
                    mTipDialog.show();
                } else {
                    Intent intent7 = new Intent(BalanceActivity.this, WithdrawDepositActivity.class);
                    intent7.putExtra("money", mBalanceTv.getText().toString());
                    intent7.putExtra("withdraw", "1");
                    startActivity(intent7);
                }
                break;
            case R.id.go_rule:
                // Unlike the other web pages, this one is opened without a title extra.
                Intent intent8 = new Intent(BalanceActivity.this, WebPageShell.class);
                intent8.putExtra("url", "https://m.app-host.example/wxaward/eye/index.php?r=eye/WithdrawalRules");
                startActivity(intent8);
                break;
            case R.id.balance_detail:
                Intent in = new Intent(BalanceActivity.this, BalanceDetailActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * Takes the share URL from PartnerDataManager and the title and message from string resources.
     * It passes them, with a null third argument and the given share_type, to share2WX.
     */
    public void onShare(Integer share_type) {

        String shareUrl  = PartnerDataManager.getManager().getShareUrl();
        share2WX(
                EApplication.getStringRes(R.string.share_title_2),
                EApplication.getStringRes(R.string.share_msg_self_info),
                null,
                shareUrl,
                share_type
        );
    }
}
