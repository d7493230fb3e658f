/*
 * Shows a privacy-policy HTML page packaged in the app's assets inside a WebView, with a back icon
 * that closes the screen. onCreate sets the window flags and status bar, inflates the layout, then
 * runs initView, initEvent and fillView in that order, because the last two use the views that
 * initView looks up. onDestroy releases the WebView.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;

public class PrivacyPolicyActivity extends Activity {
    private final String LANGUAGE_CN = "zh-CN";
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
    private WebView wv_content;
    private ImageView iv_back;
    private WebView web_view;
    private FrameLayout web_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Set only from API 19, where that flag exists.
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        Window localWindow = getWindow();
        WindowManager.LayoutParams params = localWindow.getAttributes();
        // Hides the navigation bar, and the IMMERSIVE flag keeps it hidden while the user touches
        // the page instead of clearing it on the first touch.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        localWindow.setAttributes(params);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Must come before initView, because findViewById finds nothing until the layout is
        // inflated.
        setContentView(R.layout.activity_privacy_policy);
        initView();
        initEvent();
        fillView();
    }

    private void fillView() {
        wv_content.loadUrl("file:///android_asset/privacy2.html");
    }

    private void initEvent() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        wv_content = (WebView) findViewById(R.id.wv_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources and depends on onCreate having set wv_content.
        wv_content.destroy();
    }
}
