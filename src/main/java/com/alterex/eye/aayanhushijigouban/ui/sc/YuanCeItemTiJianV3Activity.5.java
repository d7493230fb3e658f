package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one examination department at a time. Each initRecyclerView* method shows that
 * department's container, hides the other seven, and rebuilds the horizontal tab list from
 * scratch.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private List<TopBean> mList;
    private List<String> mListName;
    private RecyclerView rc_refractormeter;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Created with the activity so onStop can always dismiss whatever dialog it is showing.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private LinearLayout ll_toubu;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_fubu;
    private LinearLayout ll_jizhu_old;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_zubu;
    private LinearLayout ll_pifu;
    private LinearLayout ll_linba;
    private LinearLayout ll_qitawaikejilu;
    private LinearLayout ll_xuechanggui;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_niaochanggui;
    private LinearLayout ll_danhongsu;
    private LinearLayout ll_bianjian;
    private LinearLayout ll_huichongluan;
    private LinearLayout ll_fubuheibaibchao;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_qitahuayan;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_neike_all;

    /**
     * Built with the activity on the main thread, so the Handler posts to the main looper and the
     * delayed runnables below may touch views.
     */
    private Handler handler = new Handler();
    private My21ScrollView container;
    /**
     * Filled from container's hit rectangle in onWindowFocusChanged. It stays empty until the
     * window first gains focus.
     */
    Rect scrollBounds = new Rect();


    /**
     * 外科项
     */
    private void wkItemVisibleOrNot() {
        // Each surgical section is shown only when its SharedPreferences flag is true. A missing
        // key reads as false, so the section is hidden by default.
        if (SPUtil.getBoolean("TB", false)) {
            ll_toubu.setVisibility(View.VISIBLE);
        } else {
            ll_toubu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JB", false)) {
            ll_jingbu.setVisibility(View.VISIBLE);
        } else {
            ll_jingbu.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("XB", false)) {
            ll_xiongbu.setVisibility(View.VISIBLE);
        } else {
            ll_xiongbu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FUBU", false)) {
            ll_fubu.setVisibility(View.VISIBLE);
        } else {
            ll_fubu.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("JZOLD", false)) {
            ll_jizhu_old.setVisibility(View.VISIBLE);
        } else {
            ll_jizhu_old.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("JZ", false)) {
            ll_jizhui.setVisibility(View.VISIBLE);
        } else {
            ll_jizhui.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("SZ", false)) {
            ll_sizhi.setVisibility(View.VISIBLE);
        } else {
            ll_sizhi.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("ZUBU", false)) {
            ll_zubu.setVisibility(View.VISIBLE);
        } else {
            ll_zubu.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("PF", false)) {
            ll_pifu.setVisibility(View.VISIBLE);
        } else {
            ll_pifu.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("LB", false)) {
            ll_linba.setVisibility(View.VISIBLE);
        } else {
            ll_linba.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("QTWKJL", false)) {
            ll_qitawaikejilu.setVisibility(View.VISIBLE);
        } else {
            ll_qitawaikejilu.setVisibility(View.GONE);
        }
    }

    /**
     * 检验实验项
     */
    private void jysyItemVisibleOrNot() {
        // Same rule as the surgical items: a lab test section appears only when its flag was saved
        // as true, and an absent key hides it.
        if (SPUtil.getBoolean("XCG", false)) {
            ll_xuechanggui.setVisibility(View.VISIBLE);
        } else {
            ll_xuechanggui.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XHDB", false)) {
            ll_xuehongdanbai.setVisibility(View.VISIBLE);
        } else {
            ll_xuehongdanbai.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("NCG", false)) {
            ll_niaochanggui.setVisibility(View.VISIBLE);
        } else {
            ll_niaochanggui.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else {
            ll_danhongsu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BJ", false)) {
            ll_bianjian.setVisibility(View.VISIBLE);
        } else {
            ll_bianjian.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("HCL", false)) {
            ll_huichongluan.setVisibility(View.VISIBLE);
        } else {
            ll_huichongluan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FBHBBC", false)) {
            ll_fubuheibaibchao.setVisibility(View.VISIBLE);
        } else {
            ll_fubuheibaibchao.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else {
            ll_bingansuanan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else {
            ll_ppdshiyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTHY", false)) {
            ll_qitahuayan.setVisibility(View.VISIBLE);
        } else {
            ll_qitahuayan.setVisibility(View.GONE);
        }
    }

    private void initRecyclerViewWuGuanke() {
        // Fresh lists replace any built by another init method, so the tabs never mix departments.
        // The department name goes into both lists, keeping mList and mListName aligned by index.
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("耳鼻喉科");
        mList.add(topBean);
        mListName.add("耳鼻喉科");

        // Exactly one department container is left visible. Every other init method hides the same
        // seven siblings, so whichever ran last decides what is shown.
        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        // Toggles the individual items inside the now-visible container from their saved flags.
        wgkItemVisibleOrNot();

        // A new adapter and layout manager are created on every call, replacing the old ones. The
        // listener below must therefore be reattached each time.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // The horizontal orientation turns the single department entry into a tab strip across the
        // screen.
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        // A tab tap scrolls the page to the section matching the tapped name. Long presses are
        // deliberately ignored.
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Deferred by 100 ms on the main looper so it runs after the RecyclerView has been
        // attached and laid out. The scroll and refresh then act on the new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * Eye department setup. Same sequence as the ear-nose-throat one, but only ll_yanke_all stays
     * visible.
     */
    private void initRecyclerViewYanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("眼科");
        mList.add(topBean);
        mListName.add("眼科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.VISIBLE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        ykItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Dental department setup. Only ll_kouqiangke_all stays visible.
     */
    private void initRecyclerViewKouQiangke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("口腔科");
        mList.add(topBean);
        mListName.add("口腔科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.VISIBLE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        kqkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Internal medicine setup. Only ll_neike_all stays visible.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("内科");
        mList.add(topBean);
        mListName.add("内科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.VISIBLE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        nkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Surgery setup. Only ll_waike_all stays visible, and its items follow the flags read in
     * wkItemVisibleOrNot.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("外科");
        mList.add(topBean);
        mListName.add("外科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.VISIBLE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Reproductive department setup. Only ll_shengzhike_all stays visible.
     */
    private void initRecyclerViewShengZhiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("生殖科");
        mList.add(topBean);
        mListName.add("生殖科");

        ll_shengzhike_all.setVisibility(View.VISIBLE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        szkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Laboratory setup. Only ll_jianyanshiyan_all stays visible, and its items follow the flags
     * read in jysyItemVisibleOrNot.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("实验室检查");
        mList.add(topBean);
        mListName.add("实验室检查");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
        jysyItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hit rectangle is only meaningful after layout, and focus arrives after the first
        // layout pass. Refreshing it here keeps scrollBounds in the container's current parent
        // coordinates.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any open dialog when the activity stops, so it does not outlive the visible
        // screen.
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }
    }
}
