/*
 * Hosts two order lists, consultation orders and registration orders, as swipeable tabs. The tabs
 * and fragments lists are filled in the same order, so the pager adapter pairs each title with its
 * fragment by index. The activity subscribes to EventBus in onCreate and unsubscribes in
 * onDestroy. While it is subscribed, a true Boolean event reloads the consultation fragment's
 * list.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TitleFragmentPagerAdapter;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientApointOrderFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientAskOrderFragment;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientAskAndApointOrderActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_ask_and_apoint_order);
        BarTextColorUtils.StatusBarLightMode(this);
        //第一步：订阅
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    //定义处理接收的方法，有且只有一个参数：事件对象
    //2、用来处理EventBus中接收到不同的 事件对象
    //sticky属性 是否处理粘性事件,ThreadMode.POSTING 表示在发布事件的线程中执行
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventBusData(Boolean b) {
        // Only a non-null true value triggers a reload. Index 0 is the consultation fragment,
        // since initData adds it first.
        if (b != null && b) {
            ((PatientAskOrderFragment) fragments.get(0)).resetViewStatusDatas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //第三步：注销
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        tabs.add("问诊订单");
        tabs.add("挂号订单");
        fragments.add(PatientAskOrderFragment.getInstance());
        fragments.add(PatientApointOrderFragment.getInstance());
        TitleFragmentPagerAdapter titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        // The page listener moves the tab indicator during swipes, and setupWithViewPager then
        // builds the tabs from the adapter's titles.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(titleFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
