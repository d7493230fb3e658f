/*
 * Displays a news or notice page inside the WebPageShell WebView, shows the page's title, and
 * offers WeChat sharing once the page supplies share data. The share button starts hidden.
 * onGetShareInfo reveals it when asked to, and downloads the share image into a thumbnail stored
 * on the ShareModel. Back presses step back through WebView history for the two portal hosts;
 * otherwise they close the page, first opening MainActivity when the page was entered from a
 * notification.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

public class NewsDetailActivity extends WebPageShell {

    private static final String TAG= NewsDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until onGetShareInfo is told to show it.
        showShareButton(false);
    }

    @Override
    protected void onReceivedWebTitle(String title) {
        setTitleText(title);
    }

    @Override
    protected void onShareClick() {
        // A null mShareModel means the page has not supplied share data yet, so the user is asked
        // to wait.
        if(mShareModel ==null){
            Toast.makeText(NewsDetailActivity.this,R.string.loading_after_share,Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        // This activity is the listener, so the chosen target arrives in onShare below.
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void onShare(Integer shareTo) {
        if(mShareModel ==null){
            Toast.makeText(this,R.string.share_error,Toast.LENGTH_SHORT).show();
            return;
        }
        String bdkey = mShareModel.bdkey;
        String bdvalue = mShareModel.bdvalue;
        if(!TextUtils.isEmpty(bdkey)){
            TextUtils.isEmpty(bdvalue);
        }
        // shareModel.bmp is filled asynchronously by the Glide callback in onGetShareInfo, so it
        // may still be unset if sharing happens before the image downloads.
        share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, shareTo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle to the WebView so page activity resumes and pauses with the screen.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onGetShareInfo(final ShareModel shareModel, final boolean isShowTitleShare) {
        super.onGetShareInfo(shareModel, isShowTitleShare);
        // Both steps are posted to the UI thread because view changes and Glide's into() must run
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示右上角分享按钮
                if (isShowTitleShare) {
                    showShareButton(true);
                }
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context ties the download to the app rather than to this
                // activity, so the thumbnail can still be stored after the screen is left.
                Glide.with(EApplication.getInstance())
                        .asBitmap()
                        .load(shareModel.imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareModel.bmp=ImageUtil.createBitmapThumbnail(resource, false);
                            }
                        });
            }
        });
        LogUtil.e(TAG,"Glide.load.bitmap");
    }

    /**
     * Puts the page address under the "url" extra.
     */
    public static void launch(Context context, String url){
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            //新闻/公告详情的webview内部跳转
            if(url.contains("m.portal-a.example") || url.contains("m.portal-b.example")){
                //内部跳转执行webview返回
                mWebView.goBack();
            }else{
                finish();
            }
        }else{
            //如果是从启动页点击通知进入的，直接关闭activity会回到启动页的可闯关页面，需要先打开主页面
            Intent intent = getIntent();
            // The exact-class check keeps subclasses from opening MainActivity this way.
            if(intent.getBooleanExtra("isFromNotification",false) && this.getClass().equals(NewsDetailActivity.class)){
                Intent it = new Intent(EApplication.getContext(), MainActivity.class);
                it.putExtra("isFromNotification",true);
                startActivity(it);
            }
            finish();
        }
    }

    @Override
    protected boolean showShare() {
        return true;
    }
}
