/*
 * Shows a doctor's practice hospitals as two tabs, added hospitals and ones awaiting confirmation,
 * each backed by a fragment. The intent supplies the doctor id, kept in a public field, and an
 * unAdd flag that opens the second tab at start. The activity also registers itself with
 * CacheActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TitleFragmentPagerAdapter;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DoctorPointsHosAddedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.DoctorPointsHosUnAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点执业医院
 */
public class DoctorPointsHospitalActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private boolean showUnAddTab;
    /**
     * Public and filled from the intent before the views are built, so it is set by the time the
     * fragments are attached.
     */
    public String docUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_points_hospital);
        // When true, initData opens the pending tab instead of the first one.
        showUnAddTab = getIntent().getBooleanExtra("unAdd", false);
        docUid = getIntent().getStringExtra("uid");
        initViews();
        initData();
        CacheActivity.addActivity(this);
    }

    private void initViews() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("多点执业医院");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        tabs.add("执业医院");
        tabs.add("待确认");
        fragments.add(DoctorPointsHosAddedFragment.getInstance());
        fragments.add(DoctorPointsHosUnAddFragment.getInstance());
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The jump to index 1, the pending tab, comes after setAdapter, because a ViewPager
        // without an adapter ignores setCurrentItem.
        if (showUnAddTab && tabs != null && tabs.size() > 0 && fragments != null && fragments.size() > 0) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
