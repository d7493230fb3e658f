/*
 * Hosts two pages in a ViewPager with tabs for one class: the not-screened list first and the
 * screened list second. onCreate copies the yearNum and classNum extras before the fragments are
 * created. The header shows only the class number followed by 班.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenClassHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenClassHasNotBeenScreenedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视力筛查-班级：该班“未筛查 / 已筛查”两个名单。年级、班级放在静态字段里，由两个名单页读取。
 */
public class EyesightScreenClassActivity extends MyBaseActivityAppCompat {

    /**
     * Because these are static, they hold the values of the most recently opened class for the
     * whole process. Opening another class overwrites what any page still alive would read, and
     * they are null if the extras were absent.
     */
    public static String yearNum;
    public static String classNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_upload_data_class);
        yearNum = getIntent().getStringExtra("yearNum");
        classNum = getIntent().getStringExtra("classNum");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.post_message).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_upload_data_class)).setText(classNum + "班");

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new EyesightScreenClassHasNotBeenScreenedFragment());
        fragmentList.add(new EyesightScreenClassHasBeenScreenedFragment());
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The titles are paired with fragmentList by position, so the two must stay in the same
        // order.
        viewPager.setAdapter(new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"未筛查", "已筛查"}));
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }
}
