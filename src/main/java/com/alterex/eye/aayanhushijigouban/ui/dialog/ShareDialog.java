/*
 * Shows a full-width sheet pinned to the bottom of the window, with two share rows and a cancel
 * row. Every tap closes the sheet first. Each share row then passes its scene number to whichever
 * receivers were set: ShareImpl directly, and the listener object through reflection. Either
 * receiver may be left unset, but only what is set before the tap is used.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.alterex.eye.aayanhushijigouban.R;
import com.socks.library.KLog;

import java.lang.reflect.Method;

/**
 * 底部分享面板：微信好友（场景 0）、朋友圈（场景 1）。点选后先关闭面板，再把场景交给 ShareImpl；
 * 用 setListener 传入页面时，调用页面的 public void onShare(Integer)（各网页壳页面都有这个方法）。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private static final int SCENE_SESSION = 0;
    private static final int SCENE_TIMELINE = 1;

    private ShareImpl shareImpl;
    /**
     * Typed as Object so that any page can be passed in. The onShare(Integer) method is looked up
     * by reflection on every share.
     */
    private Object listener;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setShareImpl(ShareImpl shareImpl) {
        this.shareImpl = shareImpl;
    }

    /**
     * 传入带有 public void onShare(Integer) 的页面
     */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);
        // Stretches the window to the screen width and sizes its height to the content.
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wx_friend).setOnClickListener(this);
        findViewById(R.id.tv_share_wx_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the switch, so the cancel row, which has no case below, only closes
        // the sheet.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_wx_friend:
                share(SCENE_SESSION);
                break;
            case R.id.tv_share_wx_circle:
                share(SCENE_TIMELINE);
                break;
        }
    }

    /**
     * If both receivers are set, ShareImpl is called first and then the listener. A receiver that
     * is null is skipped.
     */
    private void share(int scene) {
        if (shareImpl != null) {
            shareImpl.onShareListener(scene);
        }
        if (listener != null) {
            try {
                // getMethod finds only public methods whose single parameter is exactly Integer,
                // so an onShare(int) would not match. The int scene is boxed when invoke is
                // called.
                Method onShare = listener.getClass().getMethod("onShare", Integer.class);
                onShare.invoke(listener, scene);
            } catch (Exception e) {
                KLog.e("ShareDialog", "onShare(Integer) failed on " + listener.getClass().getName() + ": " + e);
            }
        }
    }

    public interface ShareImpl {
        void onShareListener(int scene);
    }
}
