/*
 * Screen with a buy button and a back icon: the button opens WebPageShell with a product title and
 * a shop page address, and the icon closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class DeblockingActivity extends BaseActivity implements View.OnClickListener {
    private Button mGoToBuyBtn;
    private ImageView mIvBackDiscover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deblocking);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        mIvBackDiscover = findViewById(R.id.iv_back_discover);
        mGoToBuyBtn = findViewById(R.id.go_to_buy_btn);

        mGoToBuyBtn.setOnClickListener(this);
        mIvBackDiscover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.go_to_buy_btn:
                // The title and the page address are passed as extras under the keys "title" and
                // "url".
                Intent intent = new Intent();
                intent.putExtra("title", "Brightcare E1s智能护眼仪");
                intent.putExtra("url", "https://shop.example/index.php?r=shop/goodsone");
                intent.setClass(this, WebPageShell.class);
                this.startActivity(intent);
                break;
            case R.id.iv_back_discover:
                // Finishing returns to the screen that started this one.
                finish();
                break;
        }

    }
}
