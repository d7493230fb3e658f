/*
 * Opens a guide page in a WebView and tells the page which phone brand this device is.
 * getPhoneType maps the device manufacturer to an index from 0 to 10. After each page load
 * finishes, the WebViewClient passes that index to the page's phoneTypeInit JavaScript function.
 * The back image closes the screen, and launcher starts it from any Context.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

public class GuideActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide2);
        final WebView webView = (WebView) findViewById(R.id.webview_guide);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled, or the phoneTypeInit call injected after load would not run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // Uses a cached copy of a resource when one exists, even if it is stale, and goes to the
        // network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);

        webView.loadUrl(WebConstant.achievement);
        final int brandIndex = getPhoneType();
        LogUtil.e("品牌是", brandIndex + "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load. For an unlisted manufacturer the index is
                // 10, giving the URL "javascript:phoneTypeInit(10)".
                webView.loadUrl("javascript:phoneTypeInit(" + brandIndex + ")");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });


        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lowercases Build.MANUFACTURER and matches it against fixed names, so the comparison ignores
     * case. Several spellings share one index, such as "lenovo", "zuk" and "lianxiang" all giving
     * 5. Anything unmatched falls to the default case and gives 10. The indices 0 to 10 follow the
     * same brand order as the brands array in GuideActivity.
     */
    public int getPhoneType() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        LogUtil.e("本机品牌是", manufacturer);

        switch (manufacturer) {
            // 华为
            case "huawei":
                return 0;
            // vivo
            case "vivo":
                return 1;
            // oppo
            case "oppo":
                return 2;
            // 三星
            case "samsung":
                return 3;
            // 魅族
            case "meizu":
                return 4;
            // 联想
            case "lenovo":
            case "zuk":
            case "lianxiang":
                return 5;
            // 乐视
            case "letv":
                return 6;
            // 小米
            case "xiaomi":
                return 7;
            // 金立
            case "gionee":
            case "jinli":
                return 8;
            // 360
            case "360":
                return 9;
            // 其他
            default:
                return 10;
        }
    }

    /**
     * Static entry point that builds an explicit Intent for this activity and starts it with the
     * caller's Context.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, GuideActivity2.class);
        context.startActivity(intent);
    }
}
