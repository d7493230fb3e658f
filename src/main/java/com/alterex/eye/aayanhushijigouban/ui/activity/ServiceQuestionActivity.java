/*
 * Hosts two fragment pages in a ViewPager with tabs, taking the service id and the page title from
 * the intent. The fragments read the id back through getId(), so onCreate stores it before it
 * creates the pager adapter.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.fragment.IntroduceFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.QuestionFragment;
import com.alterex.eye.aayanhushijigouban.ui.sc.TitleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务套餐的“介绍 / 问答”两页，服务 id 由 "id" 传入，两页通过 getId() 取得
 */
public class ServiceQuestionActivity extends BaseActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data_class);
        // Set before the pager adapter exists so the fragments can read it through getId(); it is
        // null when the extra is absent.
        id = getIntent().getStringExtra("id");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The reused layout's post_message control has no use on this page and is hidden.
        findViewById(R.id.post_message).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_upload_data_class)).setText(getIntent().getStringExtra("title"));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IntroduceFragment());
        fragmentList.add(new QuestionFragment());
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Fragment order matches the titles array: index 0 is 介绍 and index 1 is 问答.
        viewPager.setAdapter(new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"介绍", "问答"}));
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }

    public String getId() {
        return id;
    }
}
