/*
 * Builds the institution-side home screen as a TabActivity that hosts four child activities and
 * keeps a custom bottom bar in step with them. The four bottom-bar layouts only change the tab
 * index. onTabChanged then repaints icons and text colours from that index, so the index order is
 * the one contract shared by clicks, child pages and event messages. String messages posted on
 * EventBus let other screens close this activity, jump to the message tab or ask for permissions.
 * It is registered in onCreate and unregistered in onDestroy.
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
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.JgbSelfInfoActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.WorkTableActivity;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 机构端（accountType 0医院、1妇幼、2视光中心）主页：首页(H5工作台)、工作台、消息、我的 四个标签页
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

    /**
     * Assigned only in onCreate; swichToAskPage, onClick and the event handler all use it, so they
     * assume onCreate has already run.
     */
    private TabHost tabHost;
    private ImageView iv_home_bottom_sy, iv_work_table, iv_me;
    /**
     * The message tab has a label field but no icon field, so only its text colour follows the
     * selection.
     */
    private TextView tv_shouye, tv_work_table, tv_msg, tv_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later the status bar is made translucent before ImmersionBar switches it
        // to dark text.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_main);
        // Registered before the tabs are built so that child pages can post messages from their
        // first start; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        //进入主页即记录为已登录，重置升级后的首次启动标志
        getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("login", true).apply();
        SharedPreferenceUtil.putBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", false);

        // Must run before the onTabChanged call at the end of onCreate, which dereferences every
        // view it looks up.
        initView();
        // 直播间和直播推流使用的长连接，与旧版主页一样在进入主页时建立
        LongConnectionManager.getInstance().connectSocketToServer();
        tabHost = getTabHost();
        // 标签顺序 0首页 1工作台 2消息 3我的，swichToAskPage 和 changeMsgTab 按此下标切换
        Intent home = new Intent(this, WebPageShellHomePage.class);
        // The token is appended with no separator, so any separator or parameter name has to be
        // part of the base URL that getHomePageUrl returns.
        home.putExtra("url", getHomePageUrl() + JGBUtilKt.getToken());
        home.putExtra("isHomePage", true);
        home.putExtra("showBack", false);
        // The string ids "tab1" to "tab4" are never read back; every switch in this class goes by
        // index.
        tabHost.addTab(tabHost.newTabSpec("tab1").setContent(home).setIndicator("tab1"));
        tabHost.addTab(tabHost.newTabSpec("tab2").setContent(new Intent(this, WorkTableActivity.class)).setIndicator("tab2"));
        tabHost.addTab(tabHost.newTabSpec("tab3").setContent(new Intent(this, MessageListTimActivity.class)).setIndicator("tab3"));
        tabHost.addTab(tabHost.newTabSpec("tab4").setContent(new Intent(this, JgbSelfInfoActivity.class)).setIndicator("tab4"));
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(0);
        // The first added tab is already current, so setCurrentTab(0) does not notify the
        // listener; this direct call paints the bar's initial selected state.
        onTabChanged(null);
    }

    /**
     * 按机构类型选择 H5 工作台
     */
    private String getHomePageUrl() {
        // A missing accountType reads as 2, and every value other than 0 or 1 falls to the default
        // page; for example, 4 yields getJiGouZhenSuoHomePage.
        switch (SPUtil.getInt("accountType", 2)) {
            case 0:
                return KotlinConstantFileKt.getYankeyiyuanHomePage();
            case 1:
                return KotlinConstantFileKt.getFuyoubaojianyuanHomePage();
            default:
                return KotlinConstantFileKt.getJiGouZhenSuoHomePage();
        }
    }

    private void initView() {
        iv_home_bottom_sy = findViewById(R.id.iv_home_bottom_sy);
        iv_work_table = findViewById(R.id.iv_work_table);
        iv_me = findViewById(R.id.iv_me);
        tv_shouye = findViewById(R.id.tv_shouye);
        tv_work_table = findViewById(R.id.tv_work_table);
        tv_msg = findViewById(R.id.tv_msg);
        tv_me = findViewById(R.id.tv_me);
        findViewById(R.id.ll_home_shouye).setOnClickListener(this);
        findViewById(R.id.ll_work_table).setOnClickListener(this);
        findViewById(R.id.ll_msg).setOnClickListener(this);
        findViewById(R.id.ll_home_me).setOnClickListener(this);
    }

    /**
     * 切换到指定标签页（子页面通过 getParent() 调用）
     */
    public void swichToAskPage(int index) {
        // TabHost ignores an index outside 0 to 3, leaving the current tab unchanged.
        tabHost.setCurrentTab(index);
    }

    /**
     * 设置整个窗口的透明度，子页面弹出浮层时调暗背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of 1.0 is fully opaque and 0.5 is half dimmed; the value stays on the window
        // until a caller sets 1.0 again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //底部变色切换
    @Override
    public void onTabChanged(String tabId) {
        // Only the current index decides the look; for example, index 2 greys every icon and
        // colours only tv_msg.
        int current = tabHost.getCurrentTab();
        int normal = getResources().getColor(R.color.hour_text_color);
        int selected = getResources().getColor(R.color.mainColor);
        iv_home_bottom_sy.setImageResource(current == 0 ? R.drawable.home : R.drawable.home_default);
        iv_work_table.setImageResource(current == 1 ? R.drawable.eye_shop : R.drawable.eye_shop_default);
        iv_me.setImageResource(current == 3 ? R.drawable.my : R.drawable.my_default);
        tv_shouye.setTextColor(current == 0 ? selected : normal);
        tv_work_table.setTextColor(current == 1 ? selected : normal);
        tv_msg.setTextColor(current == 2 ? selected : normal);
        tv_me.setTextColor(current == 3 ? selected : normal);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch only sets the index; the tab-change listener does the repainting, and a tap
        // on the already-current tab changes nothing.
        if (id == R.id.ll_home_shouye) {
            tabHost.setCurrentTab(0);
        } else if (id == R.id.ll_work_table) {
            tabHost.setCurrentTab(1);
        } else if (id == R.id.ll_msg) {
            tabHost.setCurrentTab(2);
        } else if (id == R.id.ll_home_me) {
            tabHost.setCurrentTab(3);
        }
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // "checkStorageAndCamera" 也包含 "checkStorage"，须先判断
        if (msg.contains("closeMainActivity")) {
            finish();
        } else if (msg.contains("changeMsgTab")) {
            tabHost.setCurrentTab(2);
        } else if (msg.contains("checkStorageAndCamera")) {
            PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        } else if (msg.contains("checkStorage")) {
            // The text left after removing "checkStorage" becomes the prompt; for example,
            // "checkStorageSave photos" passes "Save photos".
            PermissionUtils.checkHasStoragePermissions(this, msg.replace("checkStorage", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of further messages to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
