/*
 * Shows the light-detection entry screen: the back arrow closes it, each detection option opens
 * TestFucActivity with an integer "mode" extra, and the more icon shares a fixed light-check page
 * to WeChat. Sharing checks the network first, then shows one reused ShareDialog and forwards the
 * code picked in it to the inherited share2WX.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * 光线检测主界面
 */
public class LightDetectionIndexActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created on the first share and reused afterwards, so repeated taps do not stack up new
     * dialogs.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_detection_index);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("光线检测");
        findViewById(R.id.question).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Options map to modes as tv_read_book 0, tv_watch_tv 1, tv_online_class 2, tv_sleep 3;
        // the case order differs from the numeric order, so check the number, not the position,
        // when changing this mapping.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_read_book:
                openLightDetectionDetailByMode(0);
                break;
            case R.id.tv_watch_tv:
                openLightDetectionDetailByMode(1);
                break;
            case R.id.tv_sleep:
                openLightDetectionDetailByMode(3);
                break;
            case R.id.tv_online_class:
                openLightDetectionDetailByMode(2);
                break;
            case R.id.iv_more:
                sharetoWechat();
                break;
        }
    }

    private void openLightDetectionDetailByMode(int mode) {
        Intent intent = new Intent(this, TestFucActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }


    private void sharetoWechat() {
        // Without a network nothing can be shared, so the dialog is never shown and only a toast
        // appears.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // The listener is set again on every call and forwards the code the user picks in the
        // dialog to onShare.
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int code) {
                onShare(code);
            }
        });
        // Checking isShowing keeps a second tap from calling show on a dialog that is already
        // visible.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Title, text and URL are fixed; only the code from the dialog varies, and no image is passed
     * (null).
     */
    private void onShare(Integer code) {
        String shareUrl = WebConstant.LIGHTCHECK;
        String title = "眼护士光线检测";
        String content = "您的用眼环境可能会对视力造成影响，还不快来测一测？";
        share2WX(title, content, null, shareUrl, code);
    }
}
