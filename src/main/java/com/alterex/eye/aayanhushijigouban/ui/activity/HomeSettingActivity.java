/*
 * Builds the settings screen: help texts chosen by phone maker, a blue-light filter switch, a
 * voice switch, a window-brightness slider and account actions. getPhoneType turns the device
 * manufacturer into an index from 0 to 10, and initView uses that one index for four parallel text
 * arrays. The blue-light switch reads the "isBlueLightFliterOpen" preference, may first ask for
 * the overlay permission, then starts BlueLightService with the new state. The slider changes only
 * this window's brightness and saves its progress under "seekNum" when the user lets go. Logout
 * clears login-related flags and the cookie, posts a logout event and closes the long connection.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.service.BlueLightService;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import org.greenrobot.eventbus.EventBus;

public class HomeSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mGoEyenurseRl;
    private TextView mTitleTv;
    private ImageView ivBack;
    private ImageView ivBlueOpen, ivBlueClose, ivBlueToggle;
    private ImageView ivVoiceOpen, ivVoiceClose, ivVoiceToggle;
    private ImageView ivBlueOpenBack, ivBlueCloseBack, ivVoiceOpenBack, ivVoiceCloseBack;
    private RelativeLayout rlBlueOpen, rlBlueClose, rlVoiceOpen, rlVoiceClose;
    private TextView tvFilterState, tvVoiceState;
    private DialogUtil dialogUtil;
    private String name, age, sex, url;
    /**
     * Maker names, indexed by the value getPhoneType returns: 0 Huawei through 9 for 360, and an
     * empty string at 10 for any other maker. All four arrays are built when the activity object
     * is constructed, before onCreate, and each must keep 11 entries in this order.
     */
    private String[] brands = {
            EApplication.getStringRes(R.string.huawei), EApplication.getStringRes(R.string.vivo),
            EApplication.getStringRes(R.string.oppo), EApplication.getStringRes(R.string.sanxing),
            EApplication.getStringRes(R.string.meizu), EApplication.getStringRes(R.string.lianxiang),
            EApplication.getStringRes(R.string.leshi), EApplication.getStringRes(R.string.xiaomi),
            EApplication.getStringRes(R.string.jinli), EApplication.getStringRes(R.string.phone360), ""
    };

    /**
     * Auto-close help text per maker, in the same order as brands; index 9 uses the shared zanwu
     * text and index 10 holds the default for other makers.
     */
    private String[] closeResolves = {
            EApplication.getStringRes(R.string.huawei_close_resolves), //华为手机
            EApplication.getStringRes(R.string.vivo_close_resolves), // VIVO 手机
            EApplication.getStringRes(R.string.oppo_close_resolves), //欧珀手机
            EApplication.getStringRes(R.string.sanxing_close_resolves), //三星手机
            EApplication.getStringRes(R.string.meizu_close_resolves), //魅族手机
            EApplication.getStringRes(R.string.lianxiang_close_resolves), //联想手机
            EApplication.getStringRes(R.string.leshi_close_resolves), //乐视手机
            EApplication.getStringRes(R.string.xiaomi_close_resolves), //小米手机
            EApplication.getStringRes(R.string.jinli_close_resolves), //金立手机
            EApplication.getStringRes(R.string.zanwu), //360
            EApplication.getStringRes(R.string.default_close_resolves) //其他手机
    };

    /**
     * Help text for when the filter has no effect, one entry per maker in the brands order, with
     * the default text at index 10.
     */
    private String[] noFilterResolves = {
            EApplication.getStringRes(R.string.huawei_no_filter_resolves), //华为手机
            EApplication.getStringRes(R.string.vivo_no_filter_resolves), // VIVO
            EApplication.getStringRes(R.string.oppo_no_filter_resolves), //欧珀
            EApplication.getStringRes(R.string.sanxing_no_filter_resolves), //三星
            EApplication.getStringRes(R.string.meizu_no_filter_resolves), //魅族手机
            EApplication.getStringRes(R.string.lianxiang_no_filter_resolves), //联想手机
            EApplication.getStringRes(R.string.leshi_no_filter_resolves), //乐视手机
            EApplication.getStringRes(R.string.xiaomi_no_filter_resolves), //小米手机
            EApplication.getStringRes(R.string.jinli_no_filter_resolves), //金立手机
            EApplication.getStringRes(R.string.phone360_no_filter_resolves), //360
            EApplication.getStringRes(R.string.default_no_filter_resolves) //其他手机
    };


    /**
     * Auto-start help text per maker in the brands order; Meizu, Lenovo, Gionee and 360 (indices
     * 4, 5, 8 and 9) all use the shared zanwu text.
     */
    private String[] howToStart = {
            EApplication.getStringRes(R.string.huawei_how_to_start), //华为手机
            EApplication.getStringRes(R.string.vivo_how_to_start), // VIVO
            EApplication.getStringRes(R.string.oppo_how_to_start), //欧珀
            EApplication.getStringRes(R.string.sanxing_how_to_start), //三星
            EApplication.getStringRes(R.string.zanwu), //魅族手机
            EApplication.getStringRes(R.string.zanwu), //联想手机

            EApplication.getStringRes(R.string.leshi_how_to_start), //乐视手机
            EApplication.getStringRes(R.string.xiaomi_how_to_start), //小米手机
            EApplication.getStringRes(R.string.zanwu), //金立手机
            EApplication.getStringRes(R.string.zanwu), //360

            EApplication.getStringRes(R.string.default_how_to_start) //其他手机
    };

    private Handler handler = new Handler();
    /**
     * Holds the value last read by showInstallTip; it is true until the first-time blue-light
     * dialog has been shown once.
     */
    private boolean needToShowPermissionDialog;
    private TextView useGuide, selfClose, filterNoUse, selfStart;
    private SeekBar sb_light_dark;
    /**
     * Last brightness progress saved by the slider; initView sets it to -1 when nothing has been
     * stored yet.
     */
    private int seekNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting);
        // initView only reads views, preferences and the device maker, so it does not depend on
        // the extras that initData loads afterwards.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any extra that is absent comes back as null. launcher() adds no extras, so a screen
        // opened that way forwards four nulls to EditInfoActivity.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        age = intent.getStringExtra("age");
        sex = intent.getStringExtra("sex");
        url = intent.getStringExtra("url");
    }

    //开始返回图标动画
    private void setRotateAnimation() {
        // Spins the back icon one full turn, from 0 to 360 degrees, over 500 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivBack, "rotation", 0f, 360f);
        rotation.setDuration(500);
        rotation.start();
    }

    /**
     * 获取页面
     */
    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mGoEyenurseRl = findViewById(R.id.go_eyenurse_rl);
        mTitleTv.setText(R.string.setting);
        ivBack = findViewById(R.id.iv_back);
        sb_light_dark = findViewById(R.id.sb_light_dark);
        ivBlueToggle = findViewById(R.id.iv_blue_toggle);
        ivVoiceToggle = findViewById(R.id.iv_voice_toggle);
        //使用说明
        useGuide = findViewById(R.id.tv_use_guide);
        useGuide.setOnClickListener(this);
        selfClose = findViewById(R.id.tv_self_close);//自动关闭
        filterNoUse = findViewById(R.id.tv_filter_nouse);//无法滤镜
        selfStart = findViewById(R.id.tv_self_start);
        tvVoiceState = findViewById(R.id.tv_voice_state);
        tvFilterState = findViewById(R.id.tv_filter_state);
        // One index selects the entry in all four text arrays. For example, a Xiaomi device gives
        // 7, so brands[7] and each array's entry 7 are shown.
        int phoneType = getPhoneType();
        // The maker name is placed into the resolve_text template. For an unknown maker, index 10
        // inserts the empty string.
        useGuide.setText(EApplication.getStringRes(R.string.resolve_text, brands[phoneType]));
        selfClose.setText(closeResolves[phoneType]);
        filterNoUse.setText(noFilterResolves[phoneType]);
        selfStart.setText(howToStart[phoneType]);
        // The switch image and label come from the stored filter state, which defaults to off when
        // it has never been saved.
        if (SharedPreferenceUtil.getBoolean(HomeSettingActivity.this, "isBlueLightFliterOpen", false)) {
            ivBlueToggle.setImageResource(R.drawable.toggle_on);
            tvFilterState.setText(R.string.open_blue_filter);
        } else {
            ivBlueToggle.setImageResource(R.drawable.toggle_close);
            tvFilterState.setText(R.string.close_blue_filter);
        }

        // The voice switch reflects the application-wide flag, not a preference read here.
        if (EApplication.isVoiceOn) {
            ivVoiceToggle.setImageResource(R.drawable.toggle_on);
        } else {
            ivVoiceToggle.setImageResource(R.drawable.toggle_close);
        }
        ivBack.setOnClickListener(this);
        ivBlueToggle.setOnClickListener(this);
        ivVoiceToggle.setOnClickListener(this);
        mGoEyenurseRl.setOnClickListener(this);
        dialogUtil = new DialogUtil(this);
        // The value -1 means no brightness was ever saved.
        seekNum = SharedPreferenceUtil.getInt(this, "seekNum", -1);
        if (seekNum != -1) {
            // Brightness must be applied here directly because the change listener is attached
            // only below. Calling setProgress before that point does not reach the listener.
            changeAppBrightness(seekNum);
            sb_light_dark.setProgress(seekNum);
        } else {
            // With no saved value the bar shows 100, but the listener is not attached yet. The
            // window keeps its default brightness until the user moves the slider.
            sb_light_dark.setProgress(100);
        }
        sb_light_dark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
                // Brightness follows every change of progress while dragging, but it is saved only
                // in onStopTrackingTouch.
                changeAppBrightness(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only when the touch ends writes one value per drag. That value is what
                // initView restores on the next visit.
                SharedPreferenceUtil.putInt(HomeSettingActivity.this, "seekNum", sb_light_dark.getProgress());
            }
        });
    }

    private void changeAppBrightness(final int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window brightness is a fraction from 0 to 1, so progress is divided by 100. Zero or
        // negative progress is raised to 1 so the window is never set to 0. For example, 50 gives
        // 0.5 and 0 gives 0.01.
        float s = brightness <= 0 ? 1 : brightness;
        lp.screenBrightness = s / 100;
        window.setAttributes(lp);
    }

    /**
     * 得到当前屏幕亮度的值 0--255
     */
    private int getScreenBrightness() {
        // Returns the system brightness setting, or 0 if the setting cannot be found.
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static void launcher(Context context) {
        // Opens the screen with no extras, so name, age, sex and url stay null.
        Intent intent = new Intent(context, HomeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_modify_selfinfo:
                // Passes on the profile values this screen received, so the edit screen starts
                // with the same data.
                Intent intent = new Intent(HomeSettingActivity.this, EditInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("age", age);
                intent.putExtra("sex", sex);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // Logout is offered only when a network is available; otherwise only a toast is
                // shown. In the dialog callback, true means the user confirmed.
                if (NetConnectTools.isNetworkAvailable(HomeSettingActivity.this)) {
                    dialogUtil.DialogButtonOther("退出登录", "退出登录后将无法检测到您的用眼情况，造成数据不准确，请确认是否要退出登录", 2, "不想退出", "去意已决", null, 2, false);
                    dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                        @Override
                        public void diaFlag(boolean isClose) {
                            if (isClose) {
                                // appeixt finishes the activity, and the dialog is cancelled right
                                // after so it does not stay open over a finishing screen.
                                appeixt();
                                dialogUtil.dialog.cancel();
                            } else {
                                dialogUtil.dialog.cancel();
                            }
                        }
                    });
                } else {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                }

                break;
            case R.id.private_article:
                WebPageShell.launch(this, "https://docs.example/doc/privacy-policy.html", EApplication.getStringRes(R.string.user_privacy_text), null);
                break;
            case R.id.go_eyenurse_rl:
                SettingActvity.launch(this);
                break;
            case R.id.push_notice:
                goToSet();
                break;
            case R.id.iv_blue_toggle:
                // The current state is read once, before any permission request that may finish
                // later. It is final so the callbacks below flip from this same value.
                final boolean isOpen = SharedPreferenceUtil.getBoolean(HomeSettingActivity.this, "isBlueLightFliterOpen", false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and higher the filter needs the draw-over-other-apps permission.
                    // AndPermission asks for it and runs onGranted only if the user grants it.
                    AndPermission.with(this)
                            .overlay()
                            .rationale(new Rationale<Void>() {
                                @Override
                                public void showRationale(Context context, Void data, final RequestExecutor executor) {
                                    //开启弹窗
                                    DialogManager.getOpenLimitDialog(HomeSettingActivity.this, executor).show();
                                }
                            })
                            .onGranted(new Action<Void>() {
                                @Override
                                public void onAction(Void data) {
                                    // 存在权限
                                    if (isOpen) {
                                        // The switch flips to the opposite of the state read at
                                        // the start of the click.
                                        ivBlueToggle.setImageResource(R.drawable.toggle_close);
                                        changeBlueLight(false);
                                    } else {
                                        ivBlueToggle.setImageResource(R.drawable.toggle_on);
                                        changeBlueLight(true);
                                    }
                                }
                            })
                            .onDenied(new Action<Void>() {
                                // If the user denies the permission, nothing changes, so the
                                // switch and filter keep their earlier state.
                                @Override
                                public void onAction(Void data) {
                                    // 如果不存在权限
                                }
                            })
                            .start();
                } else {
                    // Below API 23 no runtime request is made for the overlay permission, so the
                    // switch flips at once.
                    if (isOpen) {
                        ivBlueToggle.setImageResource(R.drawable.toggle_close);
                        changeBlueLight(false);
                    } else {
                        ivBlueToggle.setImageResource(R.drawable.toggle_on);
                        changeBlueLight(true);
                    }
                }

                break;
            case R.id.iv_voice_toggle:
                // The switch flips based on the application-wide voice flag, not on a preference.
                if (EApplication.isVoiceOn) {
                    ivVoiceToggle.setImageResource(R.drawable.toggle_close);
                    changeVoiceOn(false);
                } else {
                    ivVoiceToggle.setImageResource(R.drawable.toggle_on);
                    changeVoiceOn(true);
                }
                break;
            default:
                break;
        }
    }

    private void goToSet() {

        Intent intent = new Intent();
        // From API 26 the app details page is opened for this package. The NEW_TASK flag is added
        // only on this branch.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
        }
        startActivity(intent);
    }

    /**
     * 打开微信小程序
     */
    private void openWxMiniProgram() {
        // 初始化微信api
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET);
        // Builds a request that asks WeChat to open the release build of a mini program, as set by
        // miniprogramType.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
// 填小程序原始id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    /**
     * 退出登陆
     */
    private void appeixt() {
        // Resets these two flags so both steps run again after the next login.
        SharedPreferenceUtil.putBoolean(HomeSettingActivity.this, "aiInquiryNoticed", false);
        SharedPreferenceUtil.putBoolean(HomeSettingActivity.this, "locationAndDeviceUploaded", false);

        //退出登陆后删除cookie
        EApplication.removeCookie(HomeSettingActivity.this);
        // Listeners subscribed to LoginEvent on the default EventBus get the logout; the socket is
        // closed and this screen finishes.
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        LongConnectionManager.getInstance().disConnectSocket();
        finish();
    }


    //开启蓝光
    private void changeBlueLight(boolean state) {
        // Only the label is set here. The switch image is changed by the caller, and this method
        // writes no filter-state preference.
        if (state) {
            tvFilterState.setText(R.string.open_blue_filter);
            showInstallTip();
        } else {
            tvFilterState.setText(R.string.close_blue_filter);
        }
        // The service receives the requested state through the "open" extra, both when turning on
        // and when turning off.
        Intent intent = new Intent(HomeSettingActivity.this, BlueLightService.class);
        intent.putExtra("open", state);
        startService(intent);
        // This second call cannot show a second dialog. On the first enable, the call above shows
        // the tip and stores false, so this one reads false and does nothing.
        showInstallTip();

    }

    private void showInstallTip() {
        // 仅首次弹窗提示
        needToShowPermissionDialog = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "needToShowPermissionDialog", true);
        if (needToShowPermissionDialog) {

            int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeSettingActivity.this);
            builder.setTitle(R.string.know_blue).setMessage(R.string.know_blue_tip)
                    .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The flag is stored as false right after the dialog is shown, so the tip appears only
            // once, whatever the user does with it.
            builder.show();
            SharedPreferenceUtil.putBoolean(EApplication.getContext(), "needToShowPermissionDialog", false);
        }

    }

    private void showPermissionDialog(int sdkVersion) {
        // The usage-access prompt is shown only above API 21.
        if (sdkVersion > 21) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeSettingActivity.this);
                builder.setTitle(R.string.know_blue).setMessage(R.string.know_blue_tip_1)
                        .setPositiveButton(R.string.go_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Opens the usage-access settings page. If no activity can
                                    // handle it, the exception is logged and a toast says the jump
                                    // is not supported.
                                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LogUtil.e("跳转发生异常", "" + e);
                                    Toast.makeText(HomeSettingActivity.this, R.string.no_support_jump, Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton(R.string.no_use, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            } catch (Exception e) {
                Toast.makeText(HomeSettingActivity.this, R.string.no_support_jump, Toast.LENGTH_SHORT).show();
            }


            // The flag is stored as false once the prompt has been attempted, even if building the
            // dialog failed.
            SharedPreferenceUtil.putBoolean(EApplication.getContext(), "needToShowPermissionDialog", false);
        }

    }

    //开启声音
    private void changeVoiceOn(boolean state) {
        // Saving is left to the application object. The next click on the voice switch reads
        // EApplication.isVoiceOn to decide which way to flip.
        EApplication.getInstance().saveVoiceState(state);
    }

    /**
     * 获取手机品牌的下标
     */
    public int getPhoneType() {
        // The manufacturer is lowercased before matching. For example, "HUAWEI" becomes "huawei"
        // and gives 0.
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        LogUtil.e("本机品牌是", manufacturer);
        switch (manufacturer) {
            case "huawei":
                return 0;

            case "vivo":
                return 1;

            case "oppo":
                return 2;

            case "samsung":
                return 3;
            // "zuk", "lenovo" and "lianxiang" all map to 5, Lenovo's slot in the arrays. The
            // switch lists Lenovo before Meizu (4), but the returned values still follow the array
            // order.
            case "zuk":
            case "lenovo":
            case "lianxiang":
                return 5;

            case "meizu":
                return 4;

            case "letv":
                return 6;

            case "xiaomi":
                return 7;
            // "gionee" and "jinli" both map to the Gionee slot, 8.
            case "gionee":
            case "jinli":
                return 8;

            case "360":
                return 9;

            default:
                // Any other maker gets 10: an empty brand name and the default help texts.
                return 10;

        }
    }

    private void voiceClose() {
    }

    private void voiceOpen() {
    }

}
