/*
 * Shows a patient's pre-consultation summary, received as a sticky EventBus DocAskModel page item,
 * and can forward that same item to DocAskBeforeDetailMoreActivity. register in onCreate delivers
 * the sticky item to getEventBusData before initViews and initData read model, and onDestroy drops
 * the subscription.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DocAskModel;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocAskBeforeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private DocAskModel.DataBean.PageDataBean model;
    private TextView tv_create_time;
    private TextView tv_create_time_re;
    private TextView tv_name_sex_age;
    private TextView tv_trable;
    private ImageView iv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_ask_before_detail);
        // This must come before initViews, which already reads model for the title. If no sticky
        // item was posted earlier, model is null at that point.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(model.getName());

       iv_head = findViewById(R.id.iv_head);
       tv_create_time = findViewById(R.id.tv_create_time);
       tv_create_time_re = findViewById(R.id.tv_create_time_re);
       tv_name_sex_age = findViewById(R.id.tv_name_sex_age);
       tv_trable = findViewById(R.id.tv_trable);
    }

    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void getEventBusData(DocAskModel.DataBean.PageDataBean model) {
        if (model != null) {
            this.model = model;
        }
    }

    private void initData() {
        TCUtils.showPicWithUrl(this,iv_head,"",R.drawable.ic_head_empty);
        // The same update time fills both lines; the second line adds a prefix label.
        tv_create_time.setText(model.getUpdatetime());
        tv_create_time_re.setText("更新于"+model.getUpdatetime());
        // Name, sex and age are joined with single spaces into one line, in that order.
        tv_name_sex_age.setText(model.getName()+" "+model.getSex()+" "+model.getAge());
        tv_trable.setText(model.getSymptom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_detail:
                //有值传过去
                EventBus.getDefault().postSticky(model);
                startActivity(new Intent(this, DocAskBeforeDetailMoreActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
