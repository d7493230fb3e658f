/*
 * Shows two ranking pages in a ViewPager: a week ranking at page 0 and a total ranking at page 1.
 * Tapping the two tab labels switches pages, and onPageSelected recolours the labels and their
 * underline bars to mark the current page. initView fills the fragment list before onCreate builds
 * the pager adapter from it, and the adapter must exist before initViewPager attaches it. Other
 * taps close the screen or open the care-time detail or rule screens.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ViewPagerFragmentAdapter;
import com.alterex.eye.aayanhushijigouban.ui.fragment.TotalRankFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.WeekRankFragment;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener{
    private ImageView mIvBackDiscover;
    private TextView mTitleTv;
    private LinearLayout mCareDetail;
    private RelativeLayout mTitleRl;
    private View mFengeV;
    private ImageView mTopView;
    private TextView mWeekRankTv;
    private TextView mMonthRankTv;
    private View mWeekRankB;
    private View mMonthRankB;
    private TextView mText1;
    private FragmentManager mFragmentManager;
    /**
     * Page order is list order: index 0 is the week ranking and index 1 the total ranking. The tab
     * handlers and onPageSelected depend on this.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    private ViewPager mRankPager;
    private WeekRankFragment mWeekRankFragment;
    private TotalRankFragment mMonthRankFragment;
    private TextView mTvConnectFail;
    private LinearLayout mNoNetLl;
    private TextView mGoToRuleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Must run before the adapter is built, because initView calls initFragmentList, which
        // fills mFragmentList.
        initView();
        mFragmentManager = getSupportFragmentManager();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager, mFragmentList);
        initViewPager();
    }


    private void initViewPager() {
        // The listener is attached before the adapter, so page changes from the first one on reach
        // onPageSelected.
        mRankPager.addOnPageChangeListener(this);
        mRankPager.setAdapter(mViewPagerFragmentAdapter);
        mRankPager.setCurrentItem(0);
    }

    private void initView() {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mCareDetail = (LinearLayout) findViewById(R.id.care_detail);
        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mFengeV = findViewById(R.id.fenge_v);
        mTopView = (ImageView) findViewById(R.id.top_view);
        mWeekRankTv = (TextView) findViewById(R.id.week_rank_tv);
        mMonthRankTv = (TextView) findViewById(R.id.month_rank_tv);
        mGoToRuleTv = (TextView) findViewById(R.id.go_to_rule_tv);
        mWeekRankB = findViewById(R.id.week_rank_b);
        mMonthRankB = findViewById(R.id.month_rank_b);
        mRankPager = (ViewPager) findViewById(R.id.rank_pager);
        mText1 = (TextView) findViewById(R.id.text1);
        mTvConnectFail = findViewById(R.id.tv_connect_fail);
        mNoNetLl = findViewById(R.id.no_net_ll);


        mWeekRankTv.setOnClickListener(this);
        mMonthRankTv.setOnClickListener(this);
        mCareDetail.setOnClickListener(this);
        mGoToRuleTv.setOnClickListener(this);
        initFragmentList();
    }


    /**
     * Both fragments are created once per activity and kept in fields as well as in the list the
     * adapter pages through.
     */
    private void initFragmentList() {
        mWeekRankFragment = new WeekRankFragment();
        mMonthRankFragment = new TotalRankFragment();
        mFragmentList.add(mWeekRankFragment);
        mFragmentList.add(mMonthRankFragment);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_discover:
                finish();
                break;
            case R.id.care_detail:
                startActivity(new Intent(this, CareTimeDetailActivity.class));
                break;
            case R.id.week_rank_tv:
                // The page is set only when it is not already showing, so a tap on the current tab
                // does nothing.
                if (mRankPager.getCurrentItem() != 0) {
                    mRankPager.setCurrentItem(0);
                }
                break;
            case R.id.month_rank_tv:
                if (mRankPager.getCurrentItem() != 1) {
                    mRankPager.setCurrentItem(1);
                }
                break;

            case R.id.go_to_rule_tv:
                startActivity(new Intent(this, DeblockingActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every frame of a swipe, so this logs continuously while dragging.
        LogUtil.e("pos = " + position + "; posOff = " + positionOffset + "; POSOffPixiv = " + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Selected page: the label and underline bar use circl_path_color. Other page: the label
        // uses no_get_text_color and the bar turns white. Only positions 0 and 1 are handled,
        // matching the two fragments.
        if (position == 0) {
            mWeekRankTv.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
            mMonthRankTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            mWeekRankB.setBackgroundColor(EApplication.getColorRes(R.color.circl_path_color));
            mMonthRankB.setBackgroundColor(EApplication.getColorRes(R.color.white));
        } else if (position == 1) {
            mWeekRankTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            mMonthRankTv.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
            mWeekRankB.setBackgroundColor(EApplication.getColorRes(R.color.white));
            mMonthRankB.setBackgroundColor(EApplication.getColorRes(R.color.circl_path_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
