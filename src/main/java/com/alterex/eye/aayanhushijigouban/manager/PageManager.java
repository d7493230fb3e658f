/*
 * Routes web URLs to native screens and titles. getPage and getNewPage look a URL up in a fixed
 * table of Activity classes, first by exact match and then by prefix, and each falls back to its
 * own web shell activity. getPageTitle maps a URL, cut at its first "&", to a title string. Both
 * tables are filled once in the static initializer, with titles read from string resources at that
 * moment.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebNewPageShell;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.activity.XfplActivity;

import java.util.HashMap;

/**
 * 页面路由
 */
public class PageManager {

    private static HashMap<String, Class<? extends Activity>> url2Pages = new HashMap<>();
    private static HashMap<String, String> url2Title = new HashMap<>();

    static {
        url2Pages.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/ybjc", XfplActivity.class);
        url2Pages.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/personalcenter", WebPageShell.class);
        url2Pages.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyeArticle", NewsDetailActivity.class);
        url2Pages.put("https://m.eyenurse.net/wxaward/eye/index.php?r=inquiry/inquirydetails", NewsDetailActivity.class);
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=inquiry/myinquiry", EApplication.getStringRes(R.string.my_ask_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/goodstwo", EApplication.getStringRes(R.string.get_device_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyeactive", EApplication.getStringRes(R.string.get_device_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/EyeLog", EApplication.getStringRes(R.string.eye_protext_data_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyelevel", EApplication.getStringRes(R.string.eyesight_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=shop/myorder", EApplication.getStringRes(R.string.my_order_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyecheck", EApplication.getStringRes(R.string.eye_test_text));
        url2Title.put("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyelevelfreedom", EApplication.getStringRes(R.string.level_privilege_text));//等级特权
    }

    /**
     * A URL with extra parameters, such as a table key followed by "&id=3", misses the exact
     * lookup and is then matched by startsWith against each key. HashMap iteration order is
     * unspecified, so if two keys were prefixes of the same URL, either could win.
     */
    public static Class<? extends Activity> getPage(String url) {

        Class<? extends Activity> clazz = url2Pages.get(url);
        if (clazz == null) {
            for (String s : url2Pages.keySet()) {
                if (url.startsWith(s)) {
                    return url2Pages.get(s);
                }
            }
            // Unmatched URLs open in WebPageShell; getNewPage differs only in falling back to
            // WebNewPageShell.
            return WebPageShell.class;
        }
        return clazz;
    }

    public static Class<? extends Activity> getNewPage(String url) {

        Class<? extends Activity> clazz = url2Pages.get(url);
        if (clazz == null) {
            for (String s : url2Pages.keySet()) {
                if (url.startsWith(s)) {
                    return url2Pages.get(s);
                }
            }
            return WebNewPageShell.class;
        }
        return clazz;
    }


    public static String getPageTitle(String url) {
        String url_start="";
        if (!TextUtils.isEmpty(url)){
             // Only the part before the first "&" is kept, so "key&page=2" looks up "key", and a
             // URL with no "&" is used whole. Null or empty input is passed through unchanged and
             // yields null, as does any URL without a title entry.
             url_start = url.split("&")[0];
        }else {
            url_start=url;
        }
        return url2Title.get(url_start);
    }

}
