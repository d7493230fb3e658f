/*
 * Hosts the main screen, where five bottom-bar tabs each swap a lazily created fragment into one
 * container and hide the others. onCreate sets up the status bar, registers with EventBus, loads
 * the shared spring animation, binds the tab views, opens the long connection and shows tab 0.
 * onResume reapplies a saved screen brightness. When the TRTC call service is not logged in,
 * onResume also stops that service and retries the login three seconds later, and onDestroy clears
 * that login flag. A logout event clears session state and restarts the app at the phone login
 * screen, and the back key sends the app to the home screen rather than closing this activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.manager.PushManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.EvaluationContentBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.CallService;
import com.alterex.eye.aayanhushijigouban.service.JobHandlerService;
import com.alterex.eye.aayanhushijigouban.ui.dialog.StartInquiryDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MainFastInquiryFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MainHomeFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MainInquiryFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MainMineFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.MainShopingFragment;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainV2Activity extends FragmentActivity implements View.OnClickListener {

    /**
     * Each fragment stays null until its tab is first shown. After that the same instance is kept
     * and only hidden or shown, so its state survives tab switches.
     */
    private Fragment homeFragment, inquiryFragment, fastInquiryFragment, shopingFragment,
            mineFragment;
    private TextView tv_shouye, tv_me;
    private ImageView iv_me, mShopIv, mWenZhenIv, mYouXuanIv, iv_home_bottom_sy;
    private LinearLayout ll_home_shouye, ll_home_me, mWenZhenLL, mShopll, mVideoInquiryLL;
    /**
     * One animation object is shared by every tab's icon and label and started again on each
     * click.
     */
    private Animation springAnimation;
    private TextView mWenZhenTv, mYouXuanTv, mShopTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).
                statusBarDarkFont(true).
                init();
        // The layout must be set before initView, because findViewById returns views from this
        // layout.
        setContentView(R.layout.activity_main_v2);


        //注册event
        EventBus.getDefault().register(this);
        // This is loaded before initView so that a tab click can never see a null animation.
        springAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_main_spring);
        initView();

        // Tab 0 is selected on startup, so its fragment is the first one created and added.
        showFragment(0);
    }

    /**
     * 显示第几个viewpager
     *
     * @param position
     */
    private void showFragment(int position) {
        // The transaction first hides every existing fragment and then adds or shows only the
        // chosen one, which leaves exactly one visible. A position outside 0 to 4 matches no case,
        // so the transaction only hides and the container ends up empty.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0://首页
                // On the first visit the fragment is created and added to R.id.fragment_content.
                // Later visits only show the instance that was added earlier, so it is never added
                // twice.
                if (homeFragment == null) {
                    homeFragment = new MainHomeFragment();
                    fragmentTransaction.add(R.id.fragment_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1://问诊
                if (inquiryFragment == null) {
                    inquiryFragment = new MainInquiryFragment();
                    fragmentTransaction.add(R.id.fragment_content, inquiryFragment);
                } else {
                    fragmentTransaction.show(inquiryFragment);
                }
                break;
            case 2://极速
                if (fastInquiryFragment == null) {
                    fastInquiryFragment = new MainFastInquiryFragment();
                    fragmentTransaction.add(R.id.fragment_content, fastInquiryFragment);
                } else {
                    fragmentTransaction.show(fastInquiryFragment);
                }
                break;
            case 3://优选
                if (shopingFragment == null) {
                    shopingFragment = new MainShopingFragment();
                    fragmentTransaction.add(R.id.fragment_content, shopingFragment);
                } else {
                    fragmentTransaction.show(shopingFragment);
                }
                break;
            case 4://我的
                if (mineFragment == null) {
                    mineFragment = new MainMineFragment();
                    fragmentTransaction.add(R.id.fragment_content, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // Nothing in the transaction takes effect until this commit runs.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏viewpager
     *
     * @param ft
     */
    private void hideFragment(FragmentTransaction ft) {
        // Null checks skip tabs that have never been opened, because those have no fragment to
        // hide.
        if (null != homeFragment) {
            ft.hide(homeFragment);
        }
        if (null != inquiryFragment) {
            ft.hide(inquiryFragment);
        }
        if (null != fastInquiryFragment) {
            ft.hide(fastInquiryFragment);
        }
        if (null != shopingFragment) {
            ft.hide(shopingFragment);
        }
        if (null != mineFragment) {
            ft.hide(mineFragment);
        }
    }

    /**
     * 改变屏幕亮度
     *
     * @param brightness
     */
    private void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The stored value is read as a percentage, so 50 gives 0.5. Zero or a negative number is
        // raised to 1, giving 0.01, so the window can never be set to fully dark.
        if (brightness <= 0) {
            brightness = 1;
        }
        lp.screenBrightness = brightness / 100.0F;
        window.setAttributes(lp);
    }

    /**
     * 初始化view
     */
    private void initView() {

        ll_home_shouye = findViewById(R.id.ll_home_shouye);
        tv_shouye = findViewById(R.id.tv_shouye);
        ll_home_me = findViewById(R.id.ll_home_me);
        tv_me = findViewById(R.id.tv_me);
        iv_me = findViewById(R.id.iv_me);
        mWenZhenLL = findViewById(R.id.ll_wenzhen);
        mVideoInquiryLL = findViewById(R.id.ll_video_inquiry);
        iv_home_bottom_sy = findViewById(R.id.iv_home_bottom_sy);
        mWenZhenIv = findViewById(R.id.iv_wenzhen);
        mYouXuanIv = findViewById(R.id.iv_youxuan);
        mWenZhenTv = findViewById(R.id.tv_wenzhen);
        mYouXuanTv = findViewById(R.id.tv_youxuan);

        mShopll = findViewById(R.id.shop_ll);
        mShopIv = findViewById(R.id.iv_shop);
        mShopTv = findViewById(R.id.tv_shop);
        // Every clickable tab row uses this activity as its listener, and onClick tells them apart
        // by view id.
        mWenZhenLL.setOnClickListener(this);
        mVideoInquiryLL.setOnClickListener(this);
        ll_home_shouye.setOnClickListener(this);
        ll_home_me.setOnClickListener(this);
        mShopll.setOnClickListener(this);
        // The socket connection starts once for each creation of this activity, after the tab
        // views are bound.
        LongConnectionManager.getInstance().connectSocketToServer();
    }

    @Override
    public void onClick(View view) {
        // Each branch plays the spring animation on that tab's label and icon and then shows one
        // fragment. shop_ll selects index 2 and ll_video_inquiry selects index 3, as written here.
        if (view.getId() == R.id.ll_home_shouye) {
            tv_shouye.startAnimation(springAnimation);
            iv_home_bottom_sy.startAnimation(springAnimation);
            showFragment(0);
        } else if (view.getId() == R.id.ll_wenzhen) {
            mWenZhenTv.startAnimation(springAnimation);
            mWenZhenIv.startAnimation(springAnimation);
            showFragment(1);
        } else if (view.getId() == R.id.shop_ll) {
            mShopTv.startAnimation(springAnimation);
            mShopIv.startAnimation(springAnimation);
            showFragment(2);
        } else if (view.getId() == R.id.ll_video_inquiry) {
            mYouXuanTv.startAnimation(springAnimation);
            mYouXuanIv.startAnimation(springAnimation);
            showFragment(3);
        } else if (view.getId() == R.id.ll_home_me) {
            tv_me.startAnimation(springAnimation);
            iv_me.startAnimation(springAnimation);
            showFragment(4);
        }
    }

    /*
     * 通过event处理 登录成功还是 失败的
     * param loginEvent
     */
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        // Only two event values do anything here. A successful login is just logged, and any other
        // value is ignored.
        switch (loginEvent) {
            case EYE_LOGIN_SUCCESS:
                LogUtil.e("EYE_LOGIN_SUCCESS");
                break;
            case EYE_LOGOUT:
                LogUtil.e("onLogout");
                //清除网页缓存
                WebStorage.getInstance().deleteAllData();

                //这里处理退出登录的操作
                EApplication.getInstance().doLogout();
                //断开安哈丁相关
                BlueToothManager.getInstance(getApplication()).stopScan();
                //清除个推
                PushManager getuiManager = new PushManager(EApplication.getContext());
                getuiManager.clearPush();
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // the back key cannot lead back into the logged-in screens after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value of -1 (the default when nothing is saved) means no brightness was chosen,
        // and the system brightness is left alone.
        int num = SharedPreferenceUtil.getInt(MainV2Activity.this, "seekNum", -1);
        if (num != -1) {
            changeAppBrightness(num);
        }
        boolean trtcLogined = CallService.isTRTCLogined();
        // When TRTC is not logged in, the call service is stopped first, and the login is retried
        // 3000 ms later on a handler tied to the main thread. Each resume that finds the service
        // logged out schedules one more retry.
        if (!trtcLogined) {
            CallService.stop(MainV2Activity.this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginTRTC();
                }
            }, 3000);
        }
    }


    /**
     * 登录腾讯视频
     */
    private void loginTRTC() {
        TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(this);
    }

    @Override
    protected void onDestroy() {
        // The login flag is cleared before teardown, so the next instance's onResume will see it
        // as false and log in again.
        CallService.setTRTCNotLogined();
        super.onDestroy();
        // This unregister is paired with the register in onCreate, so the destroyed activity stops
        // receiving LoginEvent.
        EventBus.getDefault().unregister(this);
    }

    private static void showStartInquiryDialog(final MessageInfo messageInfo) {
        // The dialog is only shown when an activity is in front, when the stored "startInquiry"
        // value is not null, empty or the text "null", and when the sender matches this user's IM
        // id. Any exception thrown while building or showing the dialog is caught and only
        // printed.
        if (null != EApplication.runningActivity) {
            String startInquiry = SharedPreferenceUtil.getString(EApplication.runningActivity, "startInquiry", "");
            String imid = EApplication.getInstance().getImid();
            String fromUser = messageInfo.getFromUser();
            if (null != startInquiry && !"".equals(startInquiry) && !"null".equals(startInquiry) && imid.equals(fromUser)) {
                try {
                    String trtcId = messageInfo.getTimMessage().getUserID();
                    StartInquiryDialog startInquiryDialog = new StartInquiryDialog(EApplication.runningActivity, trtcId);
                    startInquiryDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static void updateEvaluationPosition(Float star, String comment,
                                                 String orderId, String doctorId
            , int type) {
        /* 操作请求的对象 */
        EvaluationContentBean evaluationContentBean = new EvaluationContentBean();
        // The request body always has state "0". The type and the star rating are sent as strings,
        // so for example 4.5f becomes "4.5".
        evaluationContentBean.setDoctorId(doctorId);
        evaluationContentBean.setOrderId(orderId);
        evaluationContentBean.setState("0");
        evaluationContentBean.setType(type+"");
        evaluationContentBean.setStar(star.toString());
        evaluationContentBean.setComment(comment);

        PostRequest postRequest = HttpManager.post(AppNetConfig.createDoctorComment);
        // The bean is sent as a JSON body. A failed request is silently ignored.
        postRequest.upJson(new Gson().toJson(evaluationContentBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {


                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        // An error code of -1 is treated as success and is the only case that
                        // shows the thank-you toast.
                        if (generalBean.getError() == -1) {
                            ToastUtil.show("感谢您的评价！");
                        }
                    }
                });


    }


    //按返回键时
    @Override
    public void onBackPressed() {

        // Starting the launcher's home activity moves the app to the background instead of
        // finishing this activity, so its fragments and connections stay alive.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    //点击页面时间相应
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch dispatch, user interaction and touch events are all passed straight to the base
        // class with no extra handling.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    private void openJobService() {
        // An explicit intent starts JobHandlerService directly by class.
        Intent intentSche = new Intent();
        intentSche.setClass(MainV2Activity.this, JobHandlerService.class);
        startService(intentSche);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Setting the alpha fades the whole window, so 0.5 draws it at half opacity behind any
        // overlay.
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

}
