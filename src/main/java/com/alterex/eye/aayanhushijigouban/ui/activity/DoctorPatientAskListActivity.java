/*
 * Shows one kind of consultation as four tabs (pending, in progress, ended, cancelled), each
 * backed by its own fragment in the same order as the tab titles. initViews must run before
 * initData, because it fills the tab titles and reads the type that the title shows. The settings
 * icon opens DoctorOpenAskActivity with request code 1, and when that screen reports the service
 * switched off this one finishes too. getType and setRedPointVisible let other code read the
 * consultation kind and toggle the red marker.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TitleFragmentPagerAdapter;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAskBeforeFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAskCancelFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAskEndFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAskStartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文问诊/电话问询/视频问诊
 */
public class DoctorPatientAskListActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int type;
    private ArrayList<String> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private View view_must_handle;
    /**
     * Read from the intent in initData and passed on to the settings screen.
     */
    private String docUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_patient_ask_list);
        initViews();
        initData();
    }

    private void initData() {
        docUid = getIntent().getStringExtra("uid");
        fragments.add(DocAskBeforeFragment.getInstance());
        fragments.add(DocAskStartFragment.getInstance());
        fragments.add(DocAskEndFragment.getInstance());
        fragments.add(DocAskCancelFragment.getInstance());
        // The fragments and the titles filled in initViews line up by index, so adding a tab means
        // adding to both lists in the same place.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        ((LinearLayout) findViewById(R.id.question)).setVisibility(View.VISIBLE);
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setImageResource(R.mipmap.ask_setting);
        iv_more.setOnClickListener(this);
        view_must_handle = findViewById(R.id.view_must_handle);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        type = getIntent().getIntExtra("type", 0);
        tabs.add("待接诊");
        tabs.add("接诊中");
        tabs.add("已结束");
        tabs.add("已取消");
        // 1, 2 and 3 select the title; any other type keeps the layout's default title.
        switch (type) {
            case 1:
                tv_title.setText("图文问诊");
                break;
            case 2:
                tv_title.setText("电话问诊");
                break;
            case 3:
                tv_title.setText("视频问诊");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_more://问诊设置
                Intent intent = new Intent(DoctorPatientAskListActivity.this, DoctorOpenAskActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("uid", docUid);
                // Request code 1 is not checked in onActivityResult; only the result code is.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DoctorOpenAskActivity sets result code 1 only after a successful switch-off, together
        // with closed set to true, so the list screen closes with it.
        if (resultCode == 1) {
            if (data.getBooleanExtra("closed", false)) {
                finish();
            }
        }
    }

    public int getType() {
        return type;
    }

    /**
     * true shows the red marker and false hides it.
     */
    public void setRedPointVisible(boolean b) {
        if (b) {
            view_must_handle.setVisibility(View.VISIBLE);
        } else {
            view_must_handle.setVisibility(View.GONE);
        }
    }
}
