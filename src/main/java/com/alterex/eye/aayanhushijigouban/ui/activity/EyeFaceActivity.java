/*
 * Runs the face-analysis home screen. Its three buttons start a new analysis, close the screen, or
 * fetch the last face token and open its result page in the web shell. When no network is
 * available, or the token request fails, a toast is shown and no screen is opened.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GetFaceTokenModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 功能：人脸识别主页
 */
public class EyeFaceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mStartAnalyze;
    private LinearLayout mSeeResult;
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_face);
        // When this activity is embedded in a parent activity, the light status bar mode is
        // applied to the parent's window.
        if (getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        initView();
    }

    private void initView() {
        mStartAnalyze = (LinearLayout) findViewById(R.id.start_analyze);
        mStartAnalyze.setOnClickListener(this);
        mSeeResult = (LinearLayout) findViewById(R.id.see_result);
        mSeeResult.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_analyze:
                startActivity(new Intent(this, EyeAnalyzeBeforeActivity.class));
                break;
            case R.id.see_result:
                seeResultRequest();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The network check runs first so an offline tap gives immediate feedback without sending a
     * request.
     */
    private void seeResultRequest() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        } else {
            HttpManager.get(AppNetConfig.GETFACETOKENURL)
                    .execute(new SimpleCallBack<GetFaceTokenModel>() {
                        @Override
                        public void onError(ApiException e) {
                            // Every request failure is reported as "没有分析过" (not analyzed yet),
                            // whatever the actual cause was.
                            ToastUtil.show("没有分析过");
                        }

                        @Override
                        public void onSuccess(GetFaceTokenModel faceTokenModel) {

                            Intent intent = new Intent(EyeFaceActivity.this, WebPageShell.class);
                            // The token returned by the server becomes the face_token query value
                            // of the result page URL.
                            intent.putExtra("url", "https://m.vision-care.example/wxaward/eye/index.php?r=eye/facecheck&face_token=" + faceTokenModel.getFace_token());
                            intent.putExtra("title", "分析结果");
                            startActivity(intent);
                        }
                    });
        }
    }
}
