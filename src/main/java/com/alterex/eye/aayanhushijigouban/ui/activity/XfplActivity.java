/*
 * Hosts a single web page inside a TabHost, under a radio-button title bar whose one button
 * selects that tab. onCreate builds the only tab from an intent to WebPageShell carrying a URL and
 * a flag that hides the shell's own status bar, then selects the tab index given by the "page"
 * extra. Tab changes recolour the button: highlighted on tab 0, black on tab 1. launch starts the
 * screen from any Context.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class XfplActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, TabHost.OnTabChangeListener {

    private TabHost mTabHost;

    /**
     * Sets or clears the translucent-status flag on the window by OR-ing in, or masking out, just
     * that bit and writing the attributes back.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfpl);
        BarTextColorUtils.StatusBarLightMode(this);
        mTabHost = getTabHost();
        // The tab's content is a whole activity: TabActivity embeds WebPageShell, which receives
        // the page address through the "url" extra.
        Intent intent = new Intent().setClass(this, WebPageShell.class);
        intent.putExtra("url", "https://m.vendor-shop.example/wxaward/eye/index.php?r=shop/goodsdetail&id=1");
        //隐藏WebPageShell中自带的状态栏
        intent.putExtra("bHideStateBar", true);
        // The tab tag comes from a string resource and the indicator is the literal "tab2". The
        // RadioGroup provides the visible selector.
        @SuppressWarnings("ConstantConditions")
        TabHost.TabSpec spec = mTabHost.newTabSpec(EApplication.getStringRes(R.string.get_device_text)).setContent(intent).setIndicator("tab2");
        // 将Tab按钮添加进Tabhost中
        mTabHost.addTab(spec);
        RadioGroup rb = (RadioGroup) findViewById(R.id.rg_title);
        rb.setOnCheckedChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rb_hqsb).setOnClickListener(this);
        mTabHost.setOnTabChangedListener(this);
        // page defaults to 0. Only one tab is added, so index 0 is the only tab that exists.
        int page = getIntent().getIntExtra("page",0);
        mTabHost.setCurrentTab(page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both the checked-change and click paths select tab 0. Tapping the already-checked button
        // fires no checked change, but the click handler still re-selects the tab.
        switch (checkedId) {
            case R.id.rb_hqsb:
                mTabHost.setCurrentTab(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rb_hqsb) {
            mTabHost.setCurrentTab(0);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The colour follows the current index rather than tabId: 0 gives rb_hqsb the highlight
        // colour and 1 turns it black.
        int positon = mTabHost.getCurrentTab();
        switch (positon) {
            case 0:
                RadioButton hqsb = (RadioButton) findViewById(R.id.rb_hqsb);
                hqsb.setTextColor(Color.parseColor("#43d9c5"));
                break;
            case 1:
                RadioButton rb = (RadioButton) findViewById(R.id.rb_hqsb);
                rb.setTextColor(Color.parseColor("#000000"));
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen without a "page" extra, so tab 0 is shown.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, XfplActivity.class);
        context.startActivity(intent);
    }
}
