package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import java.util.ArrayList;
import java.util.List;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_bianjian;
    private LinearLayout ll_biantaoti;
    private LinearLayout ll_bibu;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_danhongsu;
    private LinearLayout ll_erbu;
    private LinearLayout ll_fei;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_fubu;
    private LinearLayout ll_fubuheibaibchao;
    private LinearLayout ll_gan;
    private LinearLayout ll_gangongneng;
    private LinearLayout ll_glass_type;
    private LinearLayout ll_guling;
    private LinearLayout ll_houbu;
    private LinearLayout ll_huichongluan;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_jibingshi;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_linba;
    private LinearLayout ll_maibo;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_niaochanggui;
    private LinearLayout ll_pi;
    private LinearLayout ll_pifu;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_quchi;
    private LinearLayout ll_quguang;
    private LinearLayout ll_sejue;
    private LinearLayout ll_shengao;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_shili;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_tingli;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_toubu;
    private LinearLayout ll_tunwei;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_xin;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_xiongwei;
    private LinearLayout ll_xiujue;
    private LinearLayout ll_xuechanggui;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_yanwaiguan;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_yaowei;
    private LinearLayout ll_yazhou;
    private LinearLayout ll_yuanshili;
    private RecyclerView rc_refractormeter;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<TopBean> mList;
    private List<String> mListName;
    private LeProxy mLeProxy;
    private String mWorkOn;
    private AsuperTiJianItemsBean superTijianItemsBean;

    private Handler handler = new Handler();
    private String sexStr = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private final BroadcastReceiver mLocalReceiver;

    /**
     * Builds the horizontal section tabs from the saved screen settings. mList and mListName are
     * filled in step, so index i of each refers to the same section. Tab order follows the order
     * of the checks below: 形态指标 first, then 眼科. If neither setting is "1", both lists stay empty
     * and the adapter shows no tabs.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // The section appears only when the saved string is exactly "1". A missing key falls back
        // to "0" and hides it.
        if (SPUtil.getString("SCREEN_JICHUJIANCHA", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("形态指标");
            mList.add(topBean);
            mListName.add("形态指标");

            ll_jichujiancha_all.setVisibility(View.VISIBLE);

            // Runs only after the section container is made visible. It may show notices and
            // register the broadcast receiver, so it also requires superTijianItemsBean to be set.
            jcjcItemVisibleOrNot();
        } else {
            ll_jichujiancha_all.setVisibility(View.GONE);
        }

        // These sections are always hidden on this path, whatever their saved settings say.
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_shengzhike_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);

        if (SPUtil.getString("SCREEN_YK", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("眼科");
            mList.add(topBean);
            mListName.add("眼科");

            ll_yanke_all.setVisibility(View.VISIBLE);

            // May enable the refractometer notification and register the receiver. This requires
            // mWorkOn and superTijianItemsBean to be set first.
            ykItemVisibleOrNot();
        } else {
            ll_yanke_all.setVisibility(View.GONE);
        }

        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);


        // A new adapter and layout manager are created on every call, replacing any previous ones
        // on the RecyclerView.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // Tab clicks jump by section name rather than position, so the names must match
                // what scroll2ItemPosition expects.
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // Deferred by 100 ms so the scroll and refresh run after the RecyclerView has been laid
        // out with the new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }
    /**
     * 只有基础检查
     */
    private void initRecyclerViewJiChuJianCha() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("形态指标");
        mList.add(topBean);
        mListName.add("形态指标");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.VISIBLE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        // Item rows are decided after the container is shown. The same preconditions apply as in
        // the mixed setup.
        jcjcItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * 有哪些基础检查项
     */
    private void jcjcItemVisibleOrNot() {

        // Items read boolean flags that default to false, so an unset key hides the row. Age,
        // waist, hip, chest and history rows are always hidden here.
        if (SPUtil.getBoolean("SG", false)) {

            ll_shengao.setVisibility(View.VISIBLE);
            // superTijianItemsBean must be set before this runs. A missing original height shows
            // the notice but does not hide the row.
            if (TextUtils.isEmpty(superTijianItemsBean.getShengao())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充身高原测数据");
            }
        } else {
            ll_shengao.setVisibility(View.GONE);
        }
        ll_guling.setVisibility(View.GONE);
        ll_yaowei.setVisibility(View.GONE);
        ll_tunwei.setVisibility(View.GONE);
        ll_xiongwei.setVisibility(View.GONE);
        ll_jibingshi.setVisibility(View.GONE);
        if (SPUtil.getBoolean("TZ", false)) {
            ll_tizhong.setVisibility(View.VISIBLE);
            // Like height, a missing original weight only shows the notice. With both values
            // missing, two notices are requested one after the other.
            if (TextUtils.isEmpty(superTijianItemsBean.getTizhong())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充体重原测数据");
            }
        } else ll_tizhong.setVisibility(View.GONE);

        // This check reads the visibility just set above, so it must stay after both the height
        // and weight blocks. The receiver is registered when at least one of the two rows is
        // shown.
        if (ll_shengao.getVisibility()==View.VISIBLE||ll_tizhong.getVisibility()==View.VISIBLE){
            LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
        }

    }

    /**
     * 生殖科 有哪些复测项目
     */
    private void szkItemVisibleOrNot() {
        // Only "1" and "2" are handled. For any other sexStr, including the initial "", the row
        // keeps whatever visibility it already had.
        if (sexStr.equals("1")) {
            if (SPUtil.getBoolean("WSZQM", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else ll_waishengzhiqi.setVisibility(View.GONE);
        } else if (sexStr.equals("2")) {
            if (SPUtil.getBoolean("WSZQ", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else ll_waishengzhiqi.setVisibility(View.GONE);
        }
    }

    /**
     * 耳鼻喉科 有哪些复测项目
     */
    private void wgkItemVisibleOrNot() {
        if (SPUtil.getBoolean("TL", false)) {
            ll_tingli.setVisibility(View.VISIBLE);
        } else ll_tingli.setVisibility(View.GONE);
        if (SPUtil.getBoolean("EB", false)) {
            ll_erbu.setVisibility(View.VISIBLE);
        } else ll_erbu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BB", false)) {
            ll_bibu.setVisibility(View.VISIBLE);
        } else ll_bibu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("XJ", false)) {
            ll_xiujue.setVisibility(View.VISIBLE);
        } else ll_xiujue.setVisibility(View.GONE);
        if (SPUtil.getBoolean("HB", false)) {
            ll_houbu.setVisibility(View.VISIBLE);
        } else ll_houbu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BTT", false)) {
            ll_biantaoti.setVisibility(View.VISIBLE);
        } else ll_biantaoti.setVisibility(View.GONE);
    }

    /**
     * 眼科 有哪些复测项目
     */
    private void ykItemVisibleOrNot() {
        if (SPUtil.getBoolean("SL", false)) {
            ll_shili.setVisibility(View.VISIBLE);
            ll_yuanshili.setVisibility(View.VISIBLE);
            ll_glass_type.setVisibility(View.VISIBLE);
            // The warning appears only when all four original vision values are empty. A single
            // recorded value, such as Lyzuo alone, is enough to suppress it.
            if (TextUtils.isEmpty(superTijianItemsBean.getLyzuo()) && TextUtils.isEmpty(superTijianItemsBean.getLyyou())
                    && TextUtils.isEmpty(superTijianItemsBean.getDjzuo()) && TextUtils.isEmpty(superTijianItemsBean.getDjyou())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测视力数据");
            }
        } else {
            ll_shili.setVisibility(View.GONE);
            ll_yuanshili.setVisibility(View.GONE);
            ll_glass_type.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("QG", false)) {
            ll_quguang.setVisibility(View.VISIBLE);
            // mWorkOn must already be non-null when the refraction flag is on, or this call
            // throws. For "weiqingVST" the Bluetooth notification and the receiver registration
            // are both skipped, but the count is still fetched below.
            if (!mWorkOn.equals("weiqingVST")) {
                // The notification is enabled only when the saved refractometer name contains the
                // lowercase "v2". Any other device name still gets the receiver registered on the
                // next line.
                if (MacUtil.getRefractometerBluetoothName(this).contains("v2"))
                    mLeProxy.enableNotification(MacUtil.getRefractometerBluetoothMac(this), ConstantValue.BLEV2_SERVICE_UUID, ConstantValue.BLEV2_READ_UUID);
                // Both this and the height/weight block register the same mLocalReceiver with
                // makeFilter(). When both sections are shown, the registration happens from each
                // of them.
                LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
            }
            // Called whenever refraction is enabled, whatever the mWorkOn value.
            getcounnt();

            // As with vision, all six original refraction values must be empty before the notice
            // appears. Any one non-empty value suppresses it.
            if (TextUtils.isEmpty(superTijianItemsBean.getSzuo()) && TextUtils.isEmpty(superTijianItemsBean.getSyou())
                    && TextUtils.isEmpty(superTijianItemsBean.getCzuo()) && TextUtils.isEmpty(superTijianItemsBean.getCyou()) &&
                    TextUtils.isEmpty(superTijianItemsBean.getAzuo()) && TextUtils.isEmpty(superTijianItemsBean.getAyou())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测屈光数据");
            }
        } else {
            ll_quguang.setVisibility(View.GONE);
        }
        // External appearance, eye position and color vision are always hidden on this screen.
        ll_yanwaiguan.setVisibility(View.GONE);
        ll_yanwei.setVisibility(View.GONE);
        ll_sejue.setVisibility(View.GONE);

    }

    /**
     * 口腔科 有哪些复测项目
     */
    private void kqkItemVisibleOrNot() {
        if (SPUtil.getBoolean("YZ", false)) {
            ll_yazhou.setVisibility(View.VISIBLE);
        } else ll_yazhou.setVisibility(View.GONE);
        if (SPUtil.getBoolean("QC", false)) {
            ll_quchi.setVisibility(View.VISIBLE);
        } else ll_quchi.setVisibility(View.GONE);
    }

    /**
     * 内科 有哪些复测项目
     */
    private void nkItemVisibleOrNot() {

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
        if (SPUtil.getBoolean("FHL", false)) {
            ll_feihuoliang.setVisibility(View.VISIBLE);
        } else {
            ll_feihuoliang.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XDT", false)) {
            ll_xindiantu.setVisibility(View.VISIBLE);
        } else {
            ll_xindiantu.setVisibility(View.GONE);
        }

    }

    /**
     * 外科检查 有哪些复测项目
     */
    private void wkItemVisibleOrNot() {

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
        if (SPUtil.getBoolean("LB", false)) {
            ll_linba.setVisibility(View.VISIBLE);
        } else {
            ll_linba.setVisibility(View.GONE);
        }

    }

    /**
     * 检验实验 有哪些复测项目
     */
    private void jysyItemVisibleOrNot() {
        if (SPUtil.getBoolean("XCG", false)) {
            ll_xuechanggui.setVisibility(View.VISIBLE);
        } else ll_xuechanggui.setVisibility(View.GONE);
        if (SPUtil.getBoolean("XHDB", false)) {
            ll_xuehongdanbai.setVisibility(View.VISIBLE);
        } else ll_xuehongdanbai.setVisibility(View.GONE);
        if (SPUtil.getBoolean("NCG", false)) {
            ll_niaochanggui.setVisibility(View.VISIBLE);
        } else ll_niaochanggui.setVisibility(View.GONE);
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else ll_danhongsu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BJ", false)) {
            ll_bianjian.setVisibility(View.VISIBLE);
        } else ll_bianjian.setVisibility(View.GONE);
        if (SPUtil.getBoolean("HCL", false)) {
            ll_huichongluan.setVisibility(View.VISIBLE);
        } else ll_huichongluan.setVisibility(View.GONE);
        if (SPUtil.getBoolean("FBHBBC", false)) {
            ll_fubuheibaibchao.setVisibility(View.VISIBLE);
        } else ll_fubuheibaibchao.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else ll_bingansuanan.setVisibility(View.GONE);
        if (SPUtil.getBoolean("GGN", false)) {
            ll_gangongneng.setVisibility(View.VISIBLE);
        } else ll_gangongneng.setVisibility(View.GONE);
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else ll_ppdshiyan.setVisibility(View.GONE);
    }
    /**
     * 只有耳鼻喉科
     */
    private void initRecyclerViewWuGuanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean = new TopBean();
        topBean.setType("耳鼻喉科");
        mList.add(topBean);
        mListName.add("耳鼻喉科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wgkItemVisibleOrNot();

        // As in the other setups, this replaces the adapter and layout manager and re-attaches the
        // click handler.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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


        // Deferred by 100 ms so the scroll and refresh happen after the new adapter has been laid
        // out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }
}
