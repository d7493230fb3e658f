/*
 * Shows a doctor's content in two swipeable tabs, articles first and live sessions second, under
 * the title 观点. initViews must run before initData. It finds the tab bar and pager and fills the
 * tab titles that initData hands to the pager adapter together with the fragments. The doctor's
 * ids, name and title come from the launching intent. They are kept in fields, some public and one
 * also exposed through getDocUId, so other classes can read them after creation.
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
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientCheckDocArticleFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientCheckDocLiveFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 查看医生资料的，观点，文章和直播的tab
 * */
public class PatientCheckDocViewPortActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<String> tabs = new ArrayList<>();
    /**
     * Index i here matches tabs.get(i), so the article fragment sits under 文章 and the live
     * fragment under 直播.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    public String liveId;
    public String docUid;
    private String userId;
    public String docName;
    public String docTitle;
    private String docId;//医生的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_check_doc_view_port);
        initViews();
        initData();
    }

    private void initData() {
        // The extras are read before the fragments are created, so the fields are set before the
        // pager attaches any tab.
        docId = getIntent().getStringExtra("docId");
        liveId = getIntent().getStringExtra("liveId");
        docUid = getIntent().getStringExtra("uid");
        userId = getIntent().getStringExtra("userId");
        docName = getIntent().getStringExtra("docName");//医生名字
        docTitle = getIntent().getStringExtra("title");//医生职称
        fragments.add(PatientCheckDocArticleFragment.getInstance());
        fragments.add(PatientCheckDocLiveFragment.getInstance());
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        // Page swipes move the tab indicator. setupWithViewPager then builds the tabs from the
        // adapter's page titles and ties tab taps to pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("观点");
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);

        // The title order must match the order in which initData adds fragments.
        tabs.add("文章");
        tabs.add("直播");
    }

    /**
     * Treats a missing and an empty uid alike. For example, "" and null both return null, while
     * "42" returns "42".
     */
    public String getDocUId() {
        if (docUid != null && !"".equals(docUid))
            return docUid;
        else
            return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back)
            finish();

    }
}
