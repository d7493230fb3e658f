/*
 * Builds the home screen for one account type as a TabActivity with two child activities: a
 * screening page at index 0 and a personal page at index 1. Two bottom-bar layouts set the tab
 * index, and onTabChanged repaints both entries from it. String messages on EventBus can close the
 * screen or trigger permission checks. It is registered from onCreate until onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.SelfInfoActivityFlexiblyScreener;
import com.alterex.eye.aayanhushijigouban.ui.sc.HomeNewActivityFlexiblyScreener;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 灵活筛查员（accountType 4）主页：筛查、我的 两个标签页
 */
public class MainActivityFlexiblyScreener extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

    private TabHost tabHost;
    private ImageView iv_home_bottom_sy, iv_me;
    private TextView tv_shouye, tv_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_main_flexibly_screener);
        // Registered before the tabs start so that messages posted by the child pages reach this
        // activity; onDestroy removes it.
        EventBus.getDefault().register(this);

        //重置升级后的首次启动标志
        SharedPreferenceUtil.putBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", false);

        // These lookups must come before the onTabChanged call below, which uses all four views.
        iv_home_bottom_sy = findViewById(R.id.iv_home_bottom_sy);
        iv_me = findViewById(R.id.iv_me);
        tv_shouye = findViewById(R.id.tv_shouye);
        tv_me = findViewById(R.id.tv_me);
        findViewById(R.id.ll_home_shouye).setOnClickListener(this);
        findViewById(R.id.ll_home_me).setOnClickListener(this);

        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("tab1").setContent(new Intent(this, HomeNewActivityFlexiblyScreener.class)).setIndicator("tab1"));
        tabHost.addTab(tabHost.newTabSpec("tab2").setContent(new Intent(this, SelfInfoActivityFlexiblyScreener.class)).setIndicator("tab2"));
        tabHost.setOnTabChangedListener(this);
        // Tab 0 is already current after the first addTab, so the listener does not fire here; the
        // explicit onTabChanged(null) sets the initial colours.
        tabHost.setCurrentTab(0);
        onTabChanged(null);
    }

    //底部变色切换
    @Override
    public void onTabChanged(String tabId) {
        // Any index other than 0 counts as the personal tab, so the two entries are always painted
        // as opposites.
        boolean home = tabHost.getCurrentTab() == 0;
        int normal = getResources().getColor(R.color.hour_text_color);
        int selected = getResources().getColor(R.color.mainColor);
        iv_home_bottom_sy.setImageResource(home ? R.drawable.home : R.drawable.home_default);
        // The condition is inverted for this entry: the selected "my" icon shows when home is
        // false.
        iv_me.setImageResource(home ? R.drawable.my_default : R.drawable.my);
        tv_shouye.setTextColor(home ? selected : normal);
        tv_me.setTextColor(home ? normal : selected);
    }

    @Override
    public void onClick(View v) {
        // Clicks only change the index; repainting comes through the tab-change listener.
        if (v.getId() == R.id.ll_home_shouye) {
            tabHost.setCurrentTab(0);
        } else if (v.getId() == R.id.ll_home_me) {
            tabHost.setCurrentTab(1);
        }
    }

    /**
     * There is no "changeMsgTab" branch, so that message is ignored here; contains-matching means
     * the first branch whose keyword appears in the string wins.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        // "checkStorageAndCamera" 也包含 "checkStorage"，须先判断
        if (msg.contains("closeMainActivity")) {
            finish();
        } else if (msg.contains("checkStorageAndCamera")) {
            PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        } else if (msg.contains("checkStorage")) {
            // Whatever remains after removing "checkStorage" is shown as the prompt text; a bare
            // "checkStorage" passes an empty string.
            PermissionUtils.checkHasStoragePermissions(this, msg.replace("checkStorage", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that posts made after destruction no longer reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
