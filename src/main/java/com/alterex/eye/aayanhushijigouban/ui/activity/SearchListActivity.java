/*
 * Search screen with five result tabs that share one keyword. search trims and checks the text,
 * saves it under "searchTxt" in shared preferences, reveals the tab bar and switches to tab 0.
 * Selecting or reselecting a tab calls showFragment, which replaces the content with a new
 * fragment for that index. haveDatas and noDatas are public methods that toggle the shared no-data
 * text.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientSearchAllFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientSearchArticleFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientSearchAskOldFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientSearchDoctorNewFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientSearchHospitalFragment;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * 搜索医院、医生、问答、文章：关键字存为 "searchTxt"，各结果页从中读取；
 * 标签 0 全部、1 医院、2 医生、3 问答、4 文章
 */
public class SearchListActivity extends BaseActivity {

    private EditText et_search;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        et_search = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.tab);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // The keyboard's search action runs search and consumes the event; any other action
        // returns false so default handling continues.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // The tab order must match the index switch in showFragment: 0 all, 1 hospital, 2 doctor,
        // 3 Q&A, 4 article.
        for (String title : new String[]{"全部", "医院", "医生", "问答", "文章"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting rebuilds the fragment too, so tapping the current tab reruns it with
                // the latest keyword.
                showFragment(tab.getPosition());
            }
        });
    }

    private void search() {
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        // The keyword is saved before any result fragment is created for it.
        SharedPreferenceUtil.putString(this, "searchTxt", keyword);
        tabLayout.setVisibility(View.VISIBLE);
        swichFragment(0);
    }

    /**
     * 切到第 index 个标签；结果页每次重新创建，以便按最新关键字查询
     */
    public void swichFragment(int index) {
        // Selecting an unselected tab fires onTabSelected, which shows the fragment. When the tab
        // is already selected or doesn't exist, the fragment is shown directly. For example, index
        // 7 has no tab and falls through to the "all" fragment.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        } else {
            showFragment(index);
        }
    }

    private void showFragment(int index) {
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = new PatientSearchHospitalFragment();
                break;
            case 2:
                fragment = new PatientSearchDoctorNewFragment();
                break;
            case 3:
                fragment = new PatientSearchAskOldFragment();
                break;
            case 4:
                fragment = new PatientSearchArticleFragment();
                break;
            // Any index other than 1 to 4 gets the "all" results fragment.
            default:
                fragment = new PatientSearchAllFragment();
                break;
        }
        // The no-data text is cleared on every switch, so a previous tab's empty state doesn't
        // linger over the new fragment.
        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        // replace drops the previous result fragment, so only one result page is ever in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    public void haveDatas() {
        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
    }

    public void noDatas() {
        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
    }
}
