/*
 * Shows a doctor's appointments on two swipeable tabs, one labelled for visits still to come and
 * one for visits already done, and opens a scheduling page from the header icon. onCreate runs
 * initViews before initData, because the pager setup in initData uses the tabLayout and viewPager
 * fields that initViews finds. When the scheduling page returns result code 1 with a true "closed"
 * extra, this screen finishes as well.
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
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAppointEndFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DocAppointStartFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorAppointListActivity extends BaseActivity implements View.OnClickListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles and fragments are parallel lists: the title at index i labels the fragment at
     * index i, so both must be added in the same order.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_list);
        initViews();
        initData();
    }

    private void initData() {
        tabs.add("待就诊");
        tabs.add("已就诊");

        fragments.add(DocAppointStartFragment.getInstance());
        fragments.add(DocAppointEndFragment.getInstance());


        TitleFragmentPagerAdapter pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabs);
        // Swipes on the pager move the selected tab, and setupWithViewPager below keeps the tabs
        // and pages linked.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(pagerAdapter);
        // 将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        //返回
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("预约挂号");

        LinearLayout question = findViewById(R.id.question);
        question.setVisibility(View.VISIBLE);

        ImageView iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setImageResource(R.mipmap.ic_appoint_detail);
        iv_more.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.iv_more:
                //开启设置页面
                Intent intent = new Intent(this, DoctorAppointOpenCloseActivity.class);
                // Request code 1 is passed, but onActivityResult below checks only the result
                // code.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The open/close page sets result code 1, with "closed"=true, only after it saves state 0.
        // In that case this list closes too, and any other result leaves it open.
        if (resultCode==1){
            if (data.getBooleanExtra("closed",false)){
                //关闭页面
                finish();
            }
        }
    }


}
