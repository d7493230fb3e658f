package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page shell without the session (help centre, 备案): a link of its page to the app's own server opens in the
 *  shell; a link to another site opens outside the app, in the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShellNoTokenTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        // the portal's cookie the shell copies to the page (Robolectric's cookie store refuses a null one)
        CookieManager.getInstance().setCookie("https://m.clinic.example", "session=1");
        String own = Jobs.address() + "/yyh5/h5/help";
        WebPageShellNoToken shell = Robolectric.buildActivity(WebPageShellNoToken.class,
                new Intent().putExtra("url", own)).setup().get();
        WebView web = shell.findViewById(R.id.webview);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own + "?page=2");
        assertEquals(own + "?page=2", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(shell).getNextStartedActivity());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other-site.example/news");
        assertEquals(own + "?page=2", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.other-site.example/news", browser.getDataString());
    }
}
