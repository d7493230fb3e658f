/*
 * Displays a static rule screen with a back button and a bottom tip whose text is rendered from an
 * HTML-formatted string resource.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;

public class RuleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mBottomTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // When embedded in a parent activity, the light status-bar mode is applied to the parent
        // and the title bar is moved down 20 dp, converted to pixels.
        if (getParent() == null) {
            BarTextColorUtils.StatusBarLightMode(this);
        } else {
            BarTextColorUtils.StatusBarLightMode(getParent());

            int top = UiUtils.dipToPx(getParent(), 20);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            lp.setMargins(0, top, 0, 0);
        }
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.iv_back);

        mBottomTip = (TextView) findViewById(R.id.bottom_tip);
        // Html.fromHtml turns the resource's markup into styled text, so tags in the string show
        // as formatting rather than as literal characters.
        mBottomTip.setText(Html.fromHtml(EApplication.getStringRes(R.string.rule_bottom_tip)));
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
