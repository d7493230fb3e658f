/*
 * Shows a user's eye-test data in two tabs, a week view and a month view, and shares a picture of
 * the visible tab to WeChat. onCreate wires the views, then builds or recovers the two fragments.
 * checkNetWork then either asks both fragments to load their data or shows the no-network panel
 * with its reload button. The radio group switches tabs through setIndexSelected, which keeps
 * mIndex in step with the visible fragment. The share click reads mIndex to pick which fragment to
 * capture, and the target chosen in ShareDialog goes on to share2WX.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MonthFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.WeekFragment;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * description：测评 数据
 */
public class EyeReportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private FrameLayout mFragmentGroup;
    private RadioButton mWeekBtn, mMonthBtn;
    private RadioGroup mRadiogroup;
    private View mMonthBottomView, mWeekBottomView;

    private WeekFragment mWeekFragment;
    private MonthFragment mMonthFragment;
    /**
     * Position 0 is the week fragment and position 1 the month fragment; setIndexSelected and the
     * tab ids rely on this order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Index in mFragmentList of the fragment now shown; it starts at 0, the week tab.
     */
    private int mIndex = 0;
    private ImageView mShareView, mBackView;
    private RelativeLayout mNoNetView;//没有网络
    private TextView mReload;//重新加载

    private ShareDialog shareDialog;
    /**
     * User id from the launch intent, given to both fragments as their "uid" argument and to their
     * data requests.
     */
    private String uid;

    /**
     * The share views below sit in the layout only so they can be drawn into the shared bitmap
     * around the captured tab.
     */
    private LinearLayout llShareTop;                     // 微信分享上方内容
    private RelativeLayout llShareBottom;             // 微信分享根布局;
    private ImageView ivAvatarBottom;               // 分享底部二维码上面的图片
    private TextView tvShareBottom;              // 分享底部二维码上面的文字
    private ImageView mCodeImageView;                // 微信分享下方二维码

    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_report);
        //获取启动参数
        Intent intent = getIntent();
        // Only a caller that sets this flag to true gets a visible back button; otherwise it is
        // hidden.
        boolean isFromBaogao = intent.getBooleanExtra("isFromBaogao", false);
        uid = intent.getStringExtra("uid");

        // When this screen is embedded in a parent activity, the parent gets the light status bar.
        // The title is also pushed down by 20dp, e.g. 60px at density 3.
        if (getParent() == null) {
            BarTextColorUtils.StatusBarLightMode(this);
        } else {
            BarTextColorUtils.StatusBarLightMode(getParent());
            //适配所用的dp
            int dp_top = UiUtils.dipToPx(getParent(), 20);
            View rl_title = findViewById(R.id.rl_title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            layoutParams.setMargins(0, dp_top, 0, 0);
        }

        mNoNetView = (RelativeLayout) findViewById(R.id.rl_welcome);
        mReload = (TextView) mNoNetView.findViewById(R.id.reload);

        mRadiogroup = (RadioGroup) this.findViewById(R.id.rg_title);
        mWeekBtn = (RadioButton) this.findViewById(R.id.rb_week);
        mMonthBtn = (RadioButton) this.findViewById(R.id.rb_month);
        mFragmentGroup = (FrameLayout) this.findViewById(R.id.fragment);
        mMonthBottomView = this.findViewById(R.id.v_month);
        mWeekBottomView = this.findViewById(R.id.v_week);
        mBackView = (ImageView) this.findViewById(R.id.top_left);
        mShareView = (ImageView) this.findViewById(R.id.iv_share);



        //bottow outside布局 显示在底部，用来截图
        llShareTop = (LinearLayout) this.findViewById(R.id.ll_share_top);
        llShareBottom = (RelativeLayout) this.findViewById(R.id.ll_share_bottom);
        ivAvatarBottom = (ImageView) llShareBottom.findViewById(R.id.iv_avatar_share_bottom);
        tvShareBottom = (TextView) llShareBottom.findViewById(R.id.tv_share_bottom);
        mCodeImageView = (ImageView) llShareBottom.findViewById(R.id.code_img);

        mReload.setOnClickListener(this);
        mRadiogroup.setOnCheckedChangeListener(this);
        mBackView.setOnClickListener(this);
        mShareView.setOnClickListener(this);

        // The dialog is built on the parent activity when embedded, so it is attached to the
        // window actually on screen.
        if(getParent() == null) {
            loadingDialog = new LoadingDialog(this);
        }else {
            loadingDialog = new LoadingDialog(getParent());
        }


        if(isFromBaogao){
            mBackView.setVisibility(View.VISIBLE);
        } else {
            mBackView.setVisibility(View.GONE);
        }

        // On a fresh start both fragments are created here. On restore, the fragment manager
        // reattaches the saved ones and onAttachFragment fills the fields. If no month fragment
        // came back, because the month tab was never opened, a new one gets the same uid argument.
        if (savedInstanceState == null) {
            initFragment();
        } else if (mMonthFragment == null) {
            mMonthFragment = new MonthFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            mMonthFragment.setArguments(bundle);
            mFragmentList.clear();
            mFragmentList.add(mWeekFragment);
            mFragmentList.add(mMonthFragment);
        }
        // Runs after the fragments are in place, since it calls getData on both of them.
        checkNetWork();

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mWeekFragment == null && fragment instanceof WeekFragment) {
            this.mWeekFragment = (WeekFragment) fragment;
        }
        if (mMonthFragment == null && fragment instanceof MonthFragment) {
            this.mMonthFragment = (MonthFragment) fragment;
        }
        mFragmentList.clear();
        mFragmentList.add(mWeekFragment);
        mFragmentList.add(mMonthFragment);
    }

    /**
     * Asks both fragments for data at once, 1 for the week fragment and 2 for the month fragment,
     * rather than when each tab is opened. It also fills the share layout through loadHeadImage.
     */
    private void checkNetWork() {
        if (NetConnectTools.isNetworkAvailable(this)) {
            mNoNetView.setVisibility(View.GONE);
            mFragmentGroup.setVisibility(View.VISIBLE);
            mWeekFragment.getData(this, EApplication.getInstance().getUser_2().getToken(), uid, 1, null, null);
            mMonthFragment.getData(this, EApplication.getInstance().getUser_2().getToken(), uid, 2, null, null);
            loadHeadImage();
        } else {
            //网络不好
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            // Closes the loading dialog that a reload click may have opened.
            loadingDialogDismiss();
            mFragmentGroup.setVisibility(View.GONE);
            mNoNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both fragments share one Bundle holding uid. Only the week fragment is added now; the month
     * fragment is added by setIndexSelected the first time its tab is chosen.
     */
    private void initFragment() {
        this.mWeekFragment = new WeekFragment();
        mMonthFragment = new MonthFragment();
        mFragmentList.add(mWeekFragment);
        mFragmentList.add(mMonthFragment);

        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        mWeekFragment.setArguments(bundle);
        mMonthFragment.setArguments(bundle);
        tr.add(R.id.fragment, mWeekFragment).commit();
        //将第一个设置为可见
        setIndexSelected(0);
    }

    /**
     * 切换显示的Fragment
     */
    private void setIndexSelected(int index) {
        // Selecting the tab already shown does nothing, so no empty transaction is committed.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //隐藏
        ft.hide(mFragmentList.get(mIndex));
        // The first switch to a fragment adds it to the container. Later switches only hide and
        // show, so each fragment keeps its views and data.
        if (!mFragmentList.get(index).isAdded()) {
            ft.add(R.id.fragment, mFragmentList.get(index)).show(mFragmentList.get(index));
        } else {
            ft.show(mFragmentList.get(index));
        }
        ft.commit();
        //再次赋值
        mIndex = index;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to list positions; any other id is ignored.
        switch (checkedId) {
            case R.id.rb_week:
                setIndexSelected(0);
                changBtnView(0);
                break;
            case R.id.rb_month:
                setIndexSelected(1);
                changBtnView(1);
                break;
        }
    }

    /**
     * 设置按钮颜色的变换
     */
    private void changBtnView(int index) {
        // Index 0 highlights the week button and its underline and hides the month underline; any
        // other index does the reverse.
        if (index == 0) {
            mWeekBtn.setTextColor(getResources().getColor(R.color.circl_path_color));
            mMonthBtn.setTextColor(getResources().getColor(R.color.black));
            mMonthBottomView.setBackgroundColor(getResources().getColor(R.color.black));
            mWeekBottomView.setBackgroundColor(getResources().getColor(R.color.circl_path_color));
            mMonthBottomView.setVisibility(View.INVISIBLE);
            mWeekBottomView.setVisibility(View.VISIBLE);
        } else {
            mWeekBtn.setTextColor(getResources().getColor(R.color.black));
            mMonthBtn.setTextColor(getResources().getColor(R.color.circl_path_color));
            mMonthBottomView.setBackgroundColor(getResources().getColor(R.color.circl_path_color));
            mWeekBottomView.setBackgroundColor(getResources().getColor(R.color.black));

            mWeekBottomView.setVisibility(View.INVISIBLE);
            mMonthBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the hidden share layout with the user's avatar, the partner QR code and a nickname
     * caption, ready for the next screenshot.
     */
    private void loadHeadImage() {
        String url = EApplication.getInstance().getUserAvatar();
        Log.e("EyeReport", "url是啥" + url);
        // A server-relative avatar path such as "/img/a.png" gets the app host put in front; a
        // full http or https address is used as is.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "https://eye-app.example" + url;
        }
        // With an empty avatar url no request is made and the image keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_head_empty)
                    .error(R.drawable.ic_head_empty) // 设置错误图片
                    .priority(Priority.HIGH);

            Glide.with(this).load(url)
                    .apply(requestOptions)
                    .into(ivAvatarBottom);

        }

        // The QR code is always requested; its placeholder image is shown while loading and if the
        // load fails.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.down_qr_code)
                .error(R.drawable.down_qr_code) // 设置错误图片
                .priority(Priority.HIGH);

        Glide.with(this).load(PartnerDataManager.getManager().getCodeUrl())
                .apply(requestOptions)
                .into(mCodeImageView);


        tvShareBottom.setText(EApplication.getStringRes(R.string.nick_name_add_us, EApplication.getInstance().getUser_2().getNickname()));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.iv_share:
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    //网络不好
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    //剪切动态图
                    final Bitmap bitmap;
                    // Any mIndex other than 0 counts as the month tab.
                    if (mIndex != 0) {
                        // On the month tab the share image is built from the month scroll view
                        // plus the share top and bottom layouts; on the week tab, from the week
                        // view plus the same layouts.
                        bitmap = ImageUtil.getBitmapFromView(mMonthFragment.getmScrollView(), llShareTop, llShareBottom);
                    } else {
                        bitmap = ImageUtil.getBitmapFromView(mWeekFragment.getView(), llShareTop, llShareBottom);
                    }

                    // One dialog is reused across clicks, but its listener is replaced each time
                    // so the newest bitmap is the one shared.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(this);
                    }
                    shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                        @Override
                        public void onShareListener(int type) {
                            onShare(type, bitmap);
                        }
                    });

                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                    Log.d("share+++++", "code:" + mIndex);
                }
                break;
            case R.id.reload:
                // Shows the loading dialog; checkNetWork dismisses it when the network is still
                // missing.
                loadingDialogShow();
                checkNetWork();
                break;
            default:
                break;
        }

    }

    /**
     * 分享到微信
     *
     * @param type
     */
    public void onShare(Integer type, Bitmap bitmap) {
        String text1 = EApplication.getStringRes(R.string.nick_eye_state, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname());
        String text2 = EApplication.getStringRes(R.string.eye_state);
        share2WX(text1, text2, bitmap, type);
    }

    /**
     * 分享图片到微信
     *
     * @param title       标题
     * @param description 描述
     */
    private boolean share2WX(String title, String description, Bitmap bmp, int scene) {
        // Returns false and shows a toast, without building a message, when WeChat is not
        // installed.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
            return false;
        }

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = title;
        msg.description = description;

        // The thumbnail is always scaled to 225 by 400 pixels whatever the capture's shape, with
        // filtering on.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 225, 400, true);
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK echoes this transaction string back in its response, so the result can be
        // matched to this request.
        req.transaction = "share_eye_data_to_wx";
        req.message = msg;
        // Type 1 posts to the WeChat timeline; any other value sends to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return EApplication.iwxapi.sendReq(req);
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Null-safe, and shows the dialog only when it is not already showing.
     */
    public void loadingDialogShow() {
        if (null!=loadingDialog&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * Null-safe, and dismisses the dialog only while it is showing.
     */
    public void loadingDialogDismiss() {
        if (null!=loadingDialog&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
