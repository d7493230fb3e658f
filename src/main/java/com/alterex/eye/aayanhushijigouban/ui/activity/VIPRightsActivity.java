/*
 * Shows a benefits screen where a TabLayout is bound to a ViewPager of eight fragments, and each
 * tab carries a custom view with a label from names and an icon from imgs at the same index.
 * onCreate sets the layout and status bar mode, then initView wires the back button, fills list,
 * attaches MyAdapter, replaces each tab's view and highlights the selected label. The tab count
 * comes from list.size(), while getTabView indexes names and imgs by tab position, so all three
 * must keep the same length and order.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentEighth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFifth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFirst;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentFourth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSecond;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSeventh;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSixth;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentThird;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VIPRightsActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fragments backing the pager, filled once in initView; MyAdapter reads this list directly, so
     * its order is the tab order.
     */
    private List<Fragment> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Tab labels, one per fragment, read by position in getTabView; eight entries to match the
     * eight fragments.
     */
    private String names[] = {"私人眼科医生" ,"专家号VIP专享","视频免费观看","会员商品八折","免费护眼训练","会员专属标识","享受极速退款","视力健康预警"};
    /**
     * Icon resource per tab, indexed in parallel with names; all eight entries point at the same
     * drawable.
     */
    private int imgs[] = {R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add,R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viprights);
        BarTextColorUtils.StatusBarDarkMode(this);
        initView();

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //ViewPager关联Fragment
        list.add(new FragmentFirst());
        list.add(new FragmentSecond());
        list.add(new FragmentThird());
        list.add(new FragmentFourth());
        list.add(new FragmentFifth());
        list.add(new FragmentSixth());
        list.add(new FragmentSeventh());
        list.add(new FragmentEighth());
        // The adapter must be set before setupWithViewPager, because the tabs are created from its
        // getCount(), eight here.
        adapter = new MyAdapter(getSupportFragmentManager(), this); //设置适配器
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so the custom views can only be
        // attached after this call, in the loop below.
        tabLayout.setupWithViewPager(viewPager);
        // A zero height hides the underline indicator, so the selected tab is shown only by its
        // text color.
        tabLayout.setSelectedTabIndicatorHeight(0);
        //给Tabs加入Icon
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets a freshly inflated view whose label and icon come from position i.
            tab.setCustomView(adapter.getTabView(i));
            LogUtil.e("zxl","走这了吗"+tabLayout.getTabCount());
        }

        // Tab 0 is already selected before the listener is added, so its gold highlight is set by
        // hand; later changes go through the listener.
        TextView rl_right_name = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_right_name);
        rl_right_name.setTextColor(Color.parseColor("#E1B374"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null here because every tab received a custom view in the
                // loop above.
                TextView rl_right_name = tab.getCustomView().findViewById(R.id.tv_right_name);

                rl_right_name.setTextColor(Color.parseColor("#E1B374"));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView rl_right_name = tab.getCustomView().findViewById(R.id.tv_right_name);
                // A tab losing selection goes back to white, so only one label is gold at a time.
                rl_right_name.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Inner, non-static adapter so it can read list, names and imgs from the enclosing activity.
     */
    class MyAdapter extends FragmentPagerAdapter{
        private  Context mContext;
        public MyAdapter(FragmentManager fm, Context context) {

            super(fm);
            mContext=context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already built in list rather than creating one, so a position
            // always maps to the same fragment object.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        //添加自定义Tab布局
        public View getTabView(int position) {
            // Inflated without a parent because the tab attaches it itself; position must be below
            // the length of names and imgs, or the array access throws.
            View v = LayoutInflater.from(mContext).inflate(R.layout.tab_custom, null);
            TextView rl_right_name =  v.findViewById(R.id.tv_right_name);
            ImageView img_picture = v.findViewById(R.id.img_picture);
            rl_right_name.setText(names[position]);
            img_picture.setImageResource(imgs[position]);
            LogUtil.e("zxl","走这了吗"+imgs);
            return v;
        }

    }

}
