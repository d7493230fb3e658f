package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.util.ArrayList;
import java.util.List;

// Builds the section tabs of the physical-examination screen and shows or hides
// each section's items according to the saved flags.
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private My21ScrollView container;
    private LinearLayout ll_jichujiancha_all, ll_wuguanke_all, ll_neike_all, ll_waike_all, ll_jianyanshiyan_all;

    private LinearLayout ll_shengao, ll_tizhong, ll_guling, ll_feihuoliang, ll_xueya_all, ll_maibo, ll_jibingshi,
            ll_jinqifarekesoushi, ll_qitabushizhengzhuang, ll_yaowei, ll_tunwei;

    private LinearLayout ll_erbu, ll_tingli, ll_bibu, ll_xiujue, ll_houbu, ll_biantaoti, ll_quchi, ll_yazhou, ll_yanwei,
            ll_sejue, ll_jiemoyan, ll_shayan, ll_shili, ll_quguang;

    private LinearLayout ll_xin, ll_fei, ll_ppdshiyan, ll_xindiantu, ll_feijiehekeyi;

    private LinearLayout ll_toubu, ll_jingbu, ll_xiongbu, ll_jizhui, ll_sizhi, ll_pifu, ll_fubu, ll_gan, ll_pi, ll_linba, ll_waishengzhiqi;

    private LinearLayout ll_xuechanggui, ll_xuehongdanbai, ll_niaochanggui, ll_bianjian, ll_huichongluan, ll_fubuheibaibchao, ll_gangongneng,
            ll_danhongsu, ll_gubingzhuananmei, ll_bingansuanan, ll_jiehefenzhi, ll_qitajiancha;

    private RecyclerView rc_refractormeter;
    private List<TopBean> mList;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private Handler handler = new Handler();
    private String mWorkOn;
    private List<String> mListName;
    private String sexStr = "";

    SharedPreferences.Editor editor;
    int y = 0;
    private StudentMessageBean bean = new StudentMessageBean();
    private final BroadcastReceiver mLocalReceiver;

    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // Sections are added in a fixed order, so the tabs always follow the order of the sections
        // on the page. A missing flag reads as "0", which hides the section. Only the exact string
        // "1" shows it.
        if (SPUtil.getString("SCREEN_JICHUJIANCHA", "0").equals("1")) {
            // mList and mListName grow together, so the same index refers to the same tab in both
            // lists.
            TopBean topBean = new TopBean();
            topBean.setType("\u57fa\u7840\u68c0\u67e5");
            mList.add(topBean);
            mListName.add("\u57fa\u7840\u68c0\u67e5");
            ll_jichujiancha_all.setVisibility(View.VISIBLE);
            // Item flags are read only for sections that are shown. A hidden section keeps
            // whatever item visibility it had before.
            jcjcItemVisibleOrNot();
        } else {
            ll_jichujiancha_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_EBHK", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u4e94\u5b98\u79d1");
            mList.add(topBean);
            mListName.add("\u4e94\u5b98\u79d1");
            ll_wuguanke_all.setVisibility(View.VISIBLE);
            wgkItemVisibleOrNot();
        } else {
            ll_wuguanke_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_NEIKE", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u5185\u79d1");
            mList.add(topBean);
            mListName.add("\u5185\u79d1");
            ll_neike_all.setVisibility(View.VISIBLE);
            nkItemVisibleOrNot();
        } else {
            ll_neike_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_WAIKE", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u5916\u79d1");
            mList.add(topBean);
            mListName.add("\u5916\u79d1");
            ll_waike_all.setVisibility(View.VISIBLE);
            wkItemVisibleOrNot();
        } else {
            ll_waike_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_JIANYANSHIYAN", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u68c0\u9a8c\u8bd5\u9a8c");
            mList.add(topBean);
            mListName.add("\u68c0\u9a8c\u8bd5\u9a8c");
            ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
            jysyItemVisibleOrNot();
        } else {
            ll_jianyanshiyan_all.setVisibility(View.GONE);
        }
        // The adapter gets the list built above. An empty list, when no section flag is "1", gives
        // a tab bar with no tabs.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // The orientation is set on the manager after it has been attached. It still takes effect
        // because it is the same manager instance the RecyclerView uses.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                // The clicked tab text is turned back into a section key. The branches below only
                // scroll when that key is one of the five listed names.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), content);
                editor.putString("DIFFERENT_DETAIL", key);
                // commit() writes synchronously, so DIFFERENT_DETAIL is already stored when the
                // adapter is refreshed on the next line. editor must be assigned before any tab
                // can be clicked.
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // If the key matches no branch, y keeps its previous value. The scroll then goes
                // to the last section targeted, or to 0 before any tab was clicked.
                if (key.equals("JICHUJIANCHA")) {//基础检查
                    // getTop() is relative to the section's parent. It equals a scroll offset only
                    // while the sections sit directly in the scrolled content of container.
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {//五官科
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {//内科
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {//外科
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {//检验实验
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay lets the RecyclerView lay out with its new adapter before it is asked
        // to scroll.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * This variant always shows only the basic section and ignores the SCREEN_* flags. It rebuilds
     * the tab list with exactly one entry.
     */
    private void initRecyclerViewJiChuJianCha() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("\u57fa\u7840\u68c0\u67e5");
        mList.add(topBean);
        mListName.add("\u57fa\u7840\u68c0\u67e5");
        ll_jichujiancha_all.setVisibility(View.VISIBLE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        jcjcItemVisibleOrNot();
        // A new adapter and layout manager replace any set up earlier, so the previous tab list no
        // longer drives the bar.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                // Same tab handling as in initRecyclerView. Only the basic-section key can arrive
                // here, because it is the only tab.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), content);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {//基础检查
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {//五官科
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {//内科
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {//外科
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {//检验实验
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay lets layout finish before the tab bar is scrolled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 基础检查
     */
    private void jcjcItemVisibleOrNot() {
        // Every item flag defaults to false, so an item is hidden unless its flag was saved as
        // true.
        if (SPUtil.getBoolean("SG", false)) {
            ll_shengao.setVisibility(View.VISIBLE);
        } else {
            ll_shengao.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TZ", false)) {
            ll_tizhong.setVisibility(View.VISIBLE);
        } else {
            ll_tizhong.setVisibility(View.GONE);
        }
        // The receiver is registered only when height or weight is shown. The check reads the
        // visibility just set above, so the order of these three blocks matters.
        if (ll_shengao.getVisibility() == View.VISIBLE || ll_tizhong.getVisibility() == View.VISIBLE) {
            // Registration goes through the application-wide LocalBroadcastManager with the filter
            // from makeFilter().
            LocalBroadcastManager.getInstance(EApplication.getInstance())
                    .registerReceiver(mLocalReceiver, makeFilter());
        }

        // From here on, items are toggled independently of each other and of the receiver
        // registration.
        if (SPUtil.getBoolean("GL", false)) {
            ll_guling.setVisibility(View.VISIBLE);
        } else {
            ll_guling.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("FHL", false)) {
            ll_feihuoliang.setVisibility(View.VISIBLE);
        } else {
            ll_feihuoliang.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XY", false)) {
            ll_xueya_all.setVisibility(View.VISIBLE);
        } else {
            ll_xueya_all.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("MB", false)) {
            ll_maibo.setVisibility(View.VISIBLE);
        } else {
            ll_maibo.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JBS", false)) {
            ll_jibingshi.setVisibility(View.VISIBLE);
        } else {
            ll_jibingshi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JQFRKSS", false)) {
            ll_jinqifarekesoushi.setVisibility(View.VISIBLE);
        } else {
            ll_jinqifarekesoushi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTBSZZ", false)) {
            ll_qitabushizhengzhuang.setVisibility(View.VISIBLE);
        } else {
            ll_qitabushizhengzhuang.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YAOWEI", false)) {
            ll_yaowei.setVisibility(View.VISIBLE);
        } else {
            ll_yaowei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TUNWEI", false)) {
            ll_tunwei.setVisibility(View.VISIBLE);
        } else {
            ll_tunwei.setVisibility(View.GONE);
        }

    }


    /**
     * 五官科
     */
    private void wgkItemVisibleOrNot() {
        // Each item follows one saved boolean flag. The section container is handled by the
        // caller.
        if (SPUtil.getBoolean("EB", false)) {
            ll_erbu.setVisibility(View.VISIBLE);
        } else {
            ll_erbu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TL", false)) {
            ll_tingli.setVisibility(View.VISIBLE);
        } else {
            ll_tingli.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BB", false)) {
            ll_bibu.setVisibility(View.VISIBLE);
        } else {
            ll_bibu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XJ", false)) {
            ll_xiujue.setVisibility(View.VISIBLE);
        } else {
            ll_xiujue.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("HB", false)) {
            ll_houbu.setVisibility(View.VISIBLE);
        } else {
            ll_houbu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BTT", false)) {
            ll_biantaoti.setVisibility(View.VISIBLE);
        } else {
            ll_biantaoti.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QC", false)) {
            ll_quchi.setVisibility(View.VISIBLE);
        } else {
            ll_quchi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YZ", false)) {
            ll_yazhou.setVisibility(View.VISIBLE);
        } else {
            ll_yazhou.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YANWEI", false)) {
            ll_yanwei.setVisibility(View.VISIBLE);
        } else {
            ll_yanwei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SJ", false)) {
            ll_sejue.setVisibility(View.VISIBLE);
        } else {
            ll_sejue.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JMY", false)) {
            ll_jiemoyan.setVisibility(View.VISIBLE);
        } else {
            ll_jiemoyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SY", false)) {
            ll_shayan.setVisibility(View.VISIBLE);
        } else {
            ll_shayan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SL", false)) {
            ll_shili.setVisibility(View.VISIBLE);
        } else {
            ll_shili.setVisibility(View.GONE);
        }
        // The refraction item is the only one here with side effects beyond visibility.
        if (SPUtil.getBoolean("QG", false)) {
            ll_quguang.setVisibility(View.VISIBLE);
            // When mWorkOn is "weiqingVST", no receiver is registered for refraction. getcounnt()
            // is still called either way.
            if (!mWorkOn.equals("weiqingVST")) {
                LocalBroadcastManager.getInstance(EApplication.getInstance())
                        .registerReceiver(mLocalReceiver, makeFilter());
            }
            // getcounnt() runs only when the refraction item is shown.
            getcounnt();
        } else {
            // When the item is hidden, nothing is registered and getcounnt() is not called.
            ll_quguang.setVisibility(View.GONE);
        }
    }

    /**
     * 内科
     */
    private void nkItemVisibleOrNot() {
        // The internal-medicine items each follow one saved boolean flag, defaulting to hidden.
        if (SPUtil.getBoolean("XIN", false)) {
            ll_xin.setVisibility(View.VISIBLE);
        } else {
            ll_xin.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FEI", false)) {
            ll_fei.setVisibility(View.VISIBLE);
        } else {
            ll_fei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else {
            ll_ppdshiyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XDT", false)) {
            ll_xindiantu.setVisibility(View.VISIBLE);
        } else {
            ll_xindiantu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FJH", false)) {
            ll_feijiehekeyi.setVisibility(View.VISIBLE);
        } else {
            ll_feijiehekeyi.setVisibility(View.GONE);
        }
    }

    /**
     * 外科
     */
    private void wkItemVisibleOrNot() {
        // The surgery items each follow one saved boolean flag, defaulting to hidden.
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
        if (SPUtil.getBoolean("PF", false)) {
            ll_pifu.setVisibility(View.VISIBLE);
        } else {
            ll_pifu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FUBU", false)) {
            ll_fubu.setVisibility(View.VISIBLE);
        } else {
            ll_fubu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("GAN", false)) {
            ll_gan.setVisibility(View.VISIBLE);
        } else {
            ll_gan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("PI", false)) {
            ll_pi.setVisibility(View.VISIBLE);
        } else {
            ll_pi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("LB", false)) {
            ll_linba.setVisibility(View.VISIBLE);
        } else {
            ll_linba.setVisibility(View.GONE);
        }
        // the flag for the external genitalia item depends on the student's sex
        if (sexStr.equals("1")) {
            // For sexStr "1" the WSZQM flag decides.
            if (SPUtil.getBoolean("WSZQM", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        } else if (sexStr.equals("2")) {
            // For sexStr "2" the WSZQ flag decides. Any other value, including the initial empty
            // string, leaves ll_waishengzhiqi as it was.
            if (SPUtil.getBoolean("WSZQ", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检验实验
     */
    private void jysyItemVisibleOrNot() {
        // The lab-test items each follow one saved boolean flag, defaulting to hidden.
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
        if (SPUtil.getBoolean("GGN", false)) {
            ll_gangongneng.setVisibility(View.VISIBLE);
        } else {
            ll_gangongneng.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else {
            ll_danhongsu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("GBZAM", false)) {
            ll_gubingzhuananmei.setVisibility(View.VISIBLE);
        } else {
            ll_gubingzhuananmei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else {
            ll_bingansuanan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JHFZ", false)) {
            ll_jiehefenzhi.setVisibility(View.VISIBLE);
        } else {
            ll_jiehefenzhi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTJC", false)) {
            ll_qitajiancha.setVisibility(View.VISIBLE);
        } else {
            ll_qitajiancha.setVisibility(View.GONE);
        }
    }
}
