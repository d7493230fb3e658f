package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Screening detail screen: a horizontal tab strip of measurement sections above a vertical scroll
 * view holding one layout block per section. Tapping a tab records the choice in preferences and
 * scrolls to that block.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<TopBean> mList;
    private RecyclerView rc_refractormeter;
    private List<String> mListName;
    private StudentMessageBean bean = new StudentMessageBean();
    private LinearLayout ll_shi_li_all;
    private LinearLayout ll_xue_ya_all;
    private LinearLayout ll_qu_guang_all;
    private LinearLayout ll_qu_chi_all;
    private LinearLayout ll_shen_gao_all;
    private LinearLayout ll_ji_zhu_wan_qu_all;
    private LinearLayout ll_ji_bin_shi_all;
    private LinearLayout ll_ti_zhong_all;
    private LinearLayout ll_xing_zheng_all;
    private My21ScrollView container;
    /**
     * Used by every tab-click handler without a null check, so it must be assigned before the
     * first tab can be tapped.
     */
    SharedPreferences.Editor editor;
    private Handler handler = new Handler();
    /**
     * Holds the last scroll target. It is shared by all click handlers and never reset, so an
     * unmatched key scrolls to the previous target again.
     */
    int y = 0;

    /**
     * Builds tabs from the screening switches in SPUtil. A section appears only when its flag is
     * "1", and a missing flag counts as "1", so all four show by default. Tab order follows the
     * order of the checks. mList and mListName always grow together, so index i refers to the same
     * section in both.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // Each switch controls both the tab and the visibility of its block, so a hidden block
        // never gets a tab.
        if (SPUtil.getString("SCREEN_SHILI", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("视力");
            mList.add(bean);
            mListName.add("视力");
            ll_shi_li_all.setVisibility(View.VISIBLE);
        } else {
            ll_shi_li_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_QUGUANG", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("屈光");
            mList.add(bean);
            mListName.add("屈光");
            ll_qu_guang_all.setVisibility(View.VISIBLE);
        } else {
            ll_qu_guang_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_SHENGAO", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("身高");
            mList.add(bean);
            mListName.add("身高");
            ll_shen_gao_all.setVisibility(View.VISIBLE);
        } else {
            ll_shen_gao_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_TIZHONG", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("体重");
            mList.add(bean);
            mListName.add("体重");
            ll_ti_zhong_all.setVisibility(View.VISIBLE);
        } else {
            ll_ti_zhong_all.setVisibility(View.GONE);
        }

        // Created only after mList is filled, so the adapter starts with the final tab set. A new
        // adapter and layout manager replace any earlier ones when this runs again.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        // Called after setLayoutManager. This still works because the orientation is read at the
        // next layout pass, not at attach time.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The tab reports its display text. The map lookup turns it back into the key that
                // the if-chain below compares against.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                // commit() writes synchronously, so the new DIFFERENT_DETAIL value is stored
                // before notifyDataSetChanged rebinds the tabs.
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // getTop() is relative to the block's own parent. The scroll lands on the block
                // only while that parent is the scroll view's content layout. A GONE block has no
                // height, so the blocks below it shift up and their getTop() values change.
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                // Scrolls vertically only; x stays 0. y is read at tap time, after layout, so the
                // offsets are real.
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Delayed 100 ms so it runs after the RecyclerView's first layout pass has attached the
        // new adapter. The Runnable holds the activity until it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
        // The tab strip is only worth showing when there are at least two sections
        if (mListName != null && mListName.size() < 2) {
            // With zero or one enabled section the strip is hidden. The blocks' own visibility was
            // already set above.
            rc_refractormeter.setVisibility(View.GONE);
        } else {
            rc_refractormeter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Variant used when only vision is screened. There is always exactly one tab. Every other
     * block is forced GONE, including the five that initRecyclerView never touches. The strip's
     * visibility is not changed here, so it keeps whatever state the layout or an earlier call
     * gave it.
     */
    private void initRecyclerViewShiLi() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("视力");
        mList.add(bean);
        mListName.add("视力");
        ll_shi_li_all.setVisibility(View.VISIBLE);

        // These GONE calls must run before any tap. Otherwise getTop() would include the height of
        // hidden blocks, and the scroll would overshoot.
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);


        // As in initRecyclerView, this replaces any adapter and layout manager attached earlier.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // Any of the nine keys is still handled even though only the vision block is
                // visible. The scroll target is the vision block only when that key comes back.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same 100 ms deferral as initRecyclerView, so the call runs after the single-tab list has
        // been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * Single-section variant for refraction. It keeps the same rules as initRecyclerViewShiLi: one
     * tab, all other blocks GONE, and strip visibility left unchanged.
     */
    private void initRecyclerViewQuGuang() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("屈光");
        mList.add(bean);
        mListName.add("屈光");
        // The vision block is hidden here, so the refraction block's getTop() no longer includes
        // the vision block's height.
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.VISIBLE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The lookup maps the tab text back to its key. The preference is then overwritten
                // with "QU_GUANG" or whatever key the map returns.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Deferred like the other variants, so it runs after the new adapter's first layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Single-section variant for height. It keeps one tab and hides the other eight blocks, so the
     * height block is the only one with nonzero height.
     */
    private void initRecyclerViewShenGao() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("身高");
        mList.add(bean);
        mListName.add("身高");
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.VISIBLE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);
        // The adapter gets a one-element list. A position above 0 never reaches the click handler
        // from this strip.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The same key lookup and preference write as the other variants. Only the scroll
                // target differs in effect, because only one block is visible.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same deferral as the other variants.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Single-section variant for weight. All other blocks are GONE, so the weight block sits at
     * the top of the scroll content and its getTop() is its offset in that content.
     */
    private void initRecyclerViewTiZhong() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();


        TopBean bean = new TopBean();
        bean.setType("体重");
        mList.add(bean);
        mListName.add("体重");
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.VISIBLE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);
        // Built after the visibility changes. A tap can only happen after the next layout, so the
        // offsets are current by then.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The same key lookup and preference write as in the other variants.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same 100 ms deferral as the other variants.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }
}
