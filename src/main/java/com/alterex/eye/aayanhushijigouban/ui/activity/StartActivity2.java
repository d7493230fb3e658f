/*
 * Runs a three-page image guide and then routes the user onward. onCreate finds the views, builds
 * one ImageView per guide drawable and gives them to a ViewPager through an inner adapter. Page
 * changes show the start button only on the last page and recolour the indicator icons. Both the
 * start and the skip button call checkLoginStatusToJump. That method reads a saved login flag and
 * the stored account type, opens the matching main screen or the phone login screen, and always
 * finishes this activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.JgbBaseActivity;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;

import java.util.ArrayList;

public class StartActivity2 extends JgbBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager guideViewPager;
    private LinearLayout guideIndicators;
    private TextView guideStart;
    private TextView guideJump;
    /**
     * The array order is the page order, and its length sets both the page count and which page
     * counts as the last.
     */
    private int[] imageResource = {R.drawable.yin_dao_1, R.drawable.yin_dao_2, R.drawable.yin_dao_3};
    private ImageView img;
    /**
     * Filled once by initImages. The adapter adds and removes these same instances instead of
     * creating new views, so each position always maps to the same ImageView.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);
        initView();
        // This must run before setAdapter, because instantiateItem reads imageViews by position
        // and would fail on an empty list.
        initImages();
        MyGuideAdapter adapter = new MyGuideAdapter();
        guideViewPager.setAdapter(adapter);

        guideViewPager.setOnPageChangeListener(this);
    }

    private void initImages() {
        for (int i = 0; i < imageResource.length; i++) {
            ImageView m = new ImageView(this);
            m.setImageResource(imageResource[i]);
            m.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(m);
        }
    }

    private class MyGuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // This equals imageViews.size() because initImages adds exactly one view per array
            // entry.
            return imageResource.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so plain identity is enough
            // to match a view to its page.
            return view == object;
        }

        /**
         * 将要显示的View添加到容器中
         *
         * @param container 容器
         * @param position  要显示View的位置
         * @return 返回要显示的view
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            // A view can have only one parent, so the matching destroyItem must remove it before
            // the pager asks for this position again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the cached view without discarding it, so the same instance can be added
            // back later.
            container.removeView(imageViews.get(position));
        }
    }

    private void initView() {
        guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        guideIndicators = (LinearLayout) findViewById(R.id.guide_indicators);
        guideStart = (TextView) findViewById(R.id.guide_start);
        guideJump = (TextView) findViewById(R.id.guide_jump);
        guideStart.setOnClickListener(this);
        guideJump.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images, only position 2 shows the start button; positions 0 and 1 hide it
        // with GONE.
        if (position == imageResource.length - 1) {
            guideStart.setVisibility(View.VISIBLE);
        } else {
            guideStart.setVisibility(View.GONE);
        }
        // Colours only the children already inside guideIndicators: child i turns green when i
        // equals the selected page and gray otherwise. The cast requires every child to be an
        // ImageView.
        int childCount = guideIndicators.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView m = (ImageView) guideIndicators.getChildAt(i);
            if (i == position) {
                m.setImageResource(R.mipmap.guide_indicator_green);
            } else {
                m.setImageResource(R.mipmap.guide_indicator_gray);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_start:

                checkLoginStatusToJump();
                break;
            case R.id.guide_jump:
                checkLoginStatusToJump();
                break;
        }
    }

    private void checkLoginStatusToJump() {
        SharedPreferences preferences = StartActivity2.this.getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        // If the flag has never been saved, the default is false, and control goes to the phone
        // login branch.
        boolean islogin = preferences.getBoolean("login", false);
        if (islogin) {

            // -1 is returned when no account type is stored. It matches no case, so it lands in
            // the default branch.
            int accountType = SPUtil.getInt("accountType", -1);
            // account types 3 and 4 skip the TRTC / IM login
            if (accountType != 3 && accountType != 4) {
                // This runs before the switch for every value other than 3 and 4.
                TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(this);
            }

            Intent intent = new Intent();
            switch (accountType) {
                case 0:
                case 1:
                // Types 0, 1 and 2 share the same main screen.
                case 2:
                    intent.setClass(StartActivity2.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    // Only type 3 starts BackService, and it does so before opening
                    // MainActivitySC.
                    serviceStart();
                    intent.setClass(StartActivity2.this, MainActivitySC.class);
                    startActivity(intent);
                    finish();
                    break;
                case 4:
                    intent.setClass(StartActivity2.this, MainActivityFlexiblyScreener.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    // An unrecognised type is treated as logged out. Clearing the flag makes later
                    // launches go straight to the phone login too.
                    preferences.edit().putBoolean("login", false).apply();
                    LoginPhoneActivity.launch(this);
                    finish();
                    break;
            }
        } else {
            // This writes false even when the key was missing, so the preference exists from now
            // on.
            preferences.edit().putBoolean("login", false).apply();
            LoginPhoneActivity.launch(this);
            finish();
        }

    }

    /**
     * 开启服务
     */
    private void serviceStart() {
        Intent intent = new Intent(this, BackService.class);
        // From Android O, a service started this way must call startForeground soon after it
        // starts, or the system stops it. Older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
