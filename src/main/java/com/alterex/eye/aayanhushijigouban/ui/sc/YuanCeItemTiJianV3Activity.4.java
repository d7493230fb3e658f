package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import java.util.ArrayList;
import java.util.List;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private RecyclerView rc_refractormeter;
    private List<TopBean> mList;
    private YuanCeAdapter mDifferentDetailAdapter;
    private List<String> mListName;
    private Handler handler = new Handler();
    private LinearLayout ll_shengao, ll_guling, ll_tizhong, ll_yaowei, ll_tunwei, ll_xiongwei, ll_jibingshi, ll_qitabingshi,
            ll_canji, ll_qitacanji, ll_tingli, ll_erbu, ll_bibu, ll_xiujue, ll_houbu, ll_biantaoti;

    /**
     * These parent layouts are per department; the department's SCREEN_* preference toggles each
     * one as a whole before its item rows are set.
     */
    private LinearLayout ll_neike_all, ll_waike_all, ll_shengzhike_all, ll_wuguanke_all, ll_yanke_all, ll_kouqiangke_all;//按科室父布局，用于动态控制布局的现隐

    private LinearLayout ll_jianyanshiyan_all, ll_jichujiancha_all;
    private LinearLayout ll_xiongbuxxianjiancha, ll_xiongbuxxianqingkuangmiaoshu;//胸部X线检查和胸部X线情况描述

    //眼科
    private LinearLayout ll_shili, ll_yuanshili, ll_glass_type, ll_quguang, ll_yanwaiguan, ll_yanwei, ll_sejue, ll_jiemo,
            ll_jiaomo, ll_jingti, ll_tongkong, ll_yanqiuyundong, ll_yichangshijuexingwei, ll_jiaomoqulvbanjing,
            ll_yanzhouchangdu, ll_linchuangyinxiang;
    //口腔科
    private LinearLayout ll_chilie, ll_yazhou, ll_quchi, ll_qitakouqiangkejilu;
    //内科
    private LinearLayout ll_xin, ll_xinlvcount, ll_xinzangzayin, ll_xinlvchoose, ll_fei, ll_feibuluoyin,
            ll_jinqibushizhengzhuang, ll_qitazhengzhuang, ll_qitaneikejilu, ll_gan, ll_pi, ll_xueya_all, ll_maibo,
            ll_feihuoliang, ll_xindiantu;
    //生殖科
    private LinearLayout ll_waishengzhiqi;

    private LeProxy mLeProxy;
    private String mWorkOn;
    /**
     * "1" marks that at least one measured item (height, weight, vision or refraction) is on
     * screen; it starts empty.
     */
    private String mShi_fou_tiao_fu_ce = "";
    private String sexStr = "";
    private LinearLayoutManager mLayoutManager;
    private StudentMessageBean bean = new StudentMessageBean();
    /**
     * Registered from the visibility methods, and only when height, weight or refraction is shown.
     */
    private final BroadcastReceiver mLocalReceiver;

    /**
     * 初始化 RecyclerView 具体检查项目
     */
    private void initRecyclerView() {
        // Rebuilds the tab list from scratch. Each department is added only if its SCREEN_*
        // preference equals "1", with "0" as the default when unset. Tab order follows the order
        // of the checks below, and mList and mListName always stay the same length and
        // index-aligned.
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        /**
         * 判断是否有权限，有权限才显示,没权限隐藏
         * */
        if (SPUtil.getString("SCREEN_JICHUJIANCHA", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("形态指标");
            mList.add(bean);
            mListName.add("形态指标");
            ll_jichujiancha_all.setVisibility(View.VISIBLE);
            jcjcItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_jichujiancha_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_NEIKE", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("内科");
            mList.add(bean);
            mListName.add("内科");
            ll_neike_all.setVisibility(View.VISIBLE);
            nkItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_neike_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_WAIKE", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("外科");
            mList.add(bean);
            mListName.add("外科");
            ll_waike_all.setVisibility(View.VISIBLE);
            wkItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_waike_all.setVisibility(View.GONE);
        }


        if (SPUtil.getString("SCREEN_SZK", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("生殖科");
            mList.add(bean);
            mListName.add("生殖科");
            ll_shengzhike_all.setVisibility(View.VISIBLE);
            szkItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_shengzhike_all.setVisibility(View.GONE);
        }
        //耳鼻喉科
        if (SPUtil.getString("SCREEN_EBHK", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("耳鼻喉科");
            mList.add(bean);
            mListName.add("耳鼻喉科");
            ll_wuguanke_all.setVisibility(View.VISIBLE);
            wgkItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_wuguanke_all.setVisibility(View.GONE);
        }
        //眼科
        if (SPUtil.getString("SCREEN_YK", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("眼科");
            mList.add(bean);
            mListName.add("眼科");
            ll_yanke_all.setVisibility(View.VISIBLE);
            ykItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_yanke_all.setVisibility(View.GONE);
        }
        //口腔科
        if (SPUtil.getString("SCREEN_KQK", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("口腔科");
            mList.add(bean);
            mListName.add("口腔科");
            ll_kouqiangke_all.setVisibility(View.VISIBLE);
            kqkItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_kouqiangke_all.setVisibility(View.GONE);
        }
        //实验室检查
        if (SPUtil.getString("SCREEN_JIANYANSHIYAN", "0").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("实验室检查");
            mList.add(bean);
            mListName.add("实验室检查");
            ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
            // jysyItemVisibleOrNot applies the per-item flags for the lab section after its parent
            // layout is shown.
            jysyItemVisibleOrNot();//判断是否有权限，有权限才显示，没权限隐藏
        } else {
            ll_jianyanshiyan_all.setVisibility(View.GONE);
        }
        // The adapter is built only after every department check has run, so it sees the final
        // list. If no SCREEN_* flag is "1", the list is empty and the strip shows nothing.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        //使用LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // The orientation is set after the manager is attached to the RecyclerView, but it still
        // takes effect because it is applied before the adapter is set.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        //设置item行点击监听
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String item) {
                // Tapping a tab scrolls the form to the section for that item string; position is
                // not used.
                scroll2ItemPosition(item);//滑动到指定ITEM位置
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        /**
         * 初始化完成后延迟滚动列表并刷新
         * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                     // mList holds TopBean objects, so indexOf with a String argument finds no
                     // match and returns -1; the scroll target therefore does not depend on which
                     // sections were added.
                     mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                    mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * 初始化 该患者只检查 基础检查
     */
    private void initRecyclerViewJiChuJianCha() {
        // Variant used when only the basic checks apply: there is exactly one tab, and every other
        // department layout is hidden regardless of its SCREEN_* preference.
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean bean = new TopBean();
        bean.setType("形态指标");
        mList.add(bean);
        mListName.add("形态指标");
        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.VISIBLE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        // Per-item flags are still applied inside the basic-checks section, so a hidden SG or TZ
        // flag also means the receiver is not registered from this path.
        jcjcItemVisibleOrNot();
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        //使用LinearLayoutManager

        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        //设置item行点击监听
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String item) {
                scroll2ItemPosition(item);//滑动到指定ITEM位置
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        /**
         * 初始化完成后延迟滚动列表并刷新
         * */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                     // Same lookup as in initRecyclerView: mList holds only TopBean entries, so
                     // indexOf on this String returns -1 here as well.
                     mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                    mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 判断当前屏幕是否展示基础检查 如果展示什么 隐藏什么
     * */
    private void jcjcItemVisibleOrNot() {
        //身高
        if (SPUtil.getBoolean("SG", false)) {
            // mShi_fou_tiao_fu_ce is set to "1" by height, weight, vision or refraction being
            // shown. It is never set back to "" here, so a "1" from an earlier call stays in
            // place.
            mShi_fou_tiao_fu_ce = "1";
            ll_shengao.setVisibility(View.VISIBLE);
        } else {
            ll_shengao.setVisibility(View.GONE);
        }
        //骨龄
        if (SPUtil.getBoolean("GL", false)) {
            ll_guling.setVisibility(View.VISIBLE);
        } else {
            ll_guling.setVisibility(View.GONE);
        }
        //体重
        if (SPUtil.getBoolean("TZ", false)) {
            mShi_fou_tiao_fu_ce = "1";
            ll_tizhong.setVisibility(View.VISIBLE);
        } else {
            ll_tizhong.setVisibility(View.GONE);
        }


        // The receiver is registered only when height or weight is on screen. Both flags are read
        // just above, so this check must stay after those two blocks.
        if (ll_shengao.getVisibility() == View.VISIBLE || ll_tizhong.getVisibility() == View.VISIBLE) {
            //注册广播
            LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());

        }



        //腰围
        if (SPUtil.getBoolean("YAOWEI", false)) {
            ll_yaowei.setVisibility(View.VISIBLE);

        } else {
            ll_yaowei.setVisibility(View.GONE);
        }
        //臀围
        if (SPUtil.getBoolean("TUNWEI", false)) {
            ll_tunwei.setVisibility(View.VISIBLE);
        } else {
            ll_tunwei.setVisibility(View.GONE);
        }
        //胸围
        if (SPUtil.getBoolean("XIONGWEI", false)) {
            ll_xiongwei.setVisibility(View.VISIBLE);
        } else {
            ll_xiongwei.setVisibility(View.GONE);
        }
        //疾病史
        if (SPUtil.getBoolean("JBS", false)) {
            ll_jibingshi.setVisibility(View.VISIBLE);
        } else {
            ll_jibingshi.setVisibility(View.GONE);
        }
        //其他疾病史
        if (SPUtil.getBoolean("QTBS", false)) {
            ll_qitabingshi.setVisibility(View.VISIBLE);
        } else {
            ll_qitabingshi.setVisibility(View.GONE);
        }
         //残疾
        if (SPUtil.getBoolean("CJ", false)) {
            ll_canji.setVisibility(View.VISIBLE);
        } else {
            // Hiding disability also hides "other disability", but showing it leaves ll_qitacanji
            // untouched, so that row keeps whatever visibility it had before this call.
            ll_canji.setVisibility(View.GONE);
            ll_qitacanji.setVisibility(View.GONE);
        }


    }



    /**
     * 判断当前屏幕是否展示生殖科 如果展示什么 隐藏什么
     * */
    private void szkItemVisibleOrNot() {
        // Only sexStr values "1" and "2" are handled, and male and female read different flags
        // (WSZQM and WSZQ). For any other value, including the initial "", ll_waishengzhiqi keeps
        // its current visibility.
        if (sexStr.equals("1")) {//男性
            //男性指标
            if (SPUtil.getBoolean("WSZQM", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        } else if (sexStr.equals("2")) {//女性
            //女性指标
            if (SPUtil.getBoolean("WSZQ", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        }

    }



    /**
     * 判断当前屏幕是否展示五官科（耳鼻喉科） 如果展示什么 隐藏什么
     * */
    private void wgkItemVisibleOrNot() {

        //听力
        if (SPUtil.getBoolean("TL", false)) {
            ll_tingli.setVisibility(View.VISIBLE);
        } else {
            ll_tingli.setVisibility(View.GONE);
        }
        //耳部
        if (SPUtil.getBoolean("EB", false)) {
            ll_erbu.setVisibility(View.VISIBLE);
        } else {
            ll_erbu.setVisibility(View.GONE);
        }
        //鼻部
        if (SPUtil.getBoolean("BB", false)) {
            ll_bibu.setVisibility(View.VISIBLE);
        } else {
            ll_bibu.setVisibility(View.GONE);
        }
        //嗅觉
        if (SPUtil.getBoolean("XJ", false)) {
            ll_xiujue.setVisibility(View.VISIBLE);
        } else {
            ll_xiujue.setVisibility(View.GONE);
        }
        //喉部
        if (SPUtil.getBoolean("HB", false)) {
            ll_houbu.setVisibility(View.VISIBLE);
        } else {
            ll_houbu.setVisibility(View.GONE);
        }
        //扁桃体
        if (SPUtil.getBoolean("BTT", false)) {
            ll_biantaoti.setVisibility(View.VISIBLE);
        } else {
            ll_biantaoti.setVisibility(View.GONE);
        }


    }

    /**
     * 判断当前屏幕是否展示眼科 如果展示什么 隐藏什么
     * */
    private void ykItemVisibleOrNot() {
        //视力
        if (SPUtil.getBoolean("SL", false)) {
            mShi_fou_tiao_fu_ce = "1";
            // One vision flag controls three rows together: vision, the second vision row, and
            // glass type.
            ll_shili.setVisibility(View.VISIBLE);
            ll_yuanshili.setVisibility(View.VISIBLE);
            ll_glass_type.setVisibility(View.VISIBLE);
        } else {
            ll_shili.setVisibility(View.GONE);
            ll_yuanshili.setVisibility(View.GONE);
            ll_glass_type.setVisibility(View.GONE);
        }
        //屈光
        if (SPUtil.getBoolean("QG", false)) {
            mShi_fou_tiao_fu_ce = "1";
            ll_quguang.setVisibility(View.VISIBLE);
            // mWorkOn is dereferenced here, so it must be set before ykItemVisibleOrNot runs
            // whenever the QG flag is on. Under "weiqingVST" no device notification is enabled and
            // no receiver is registered, but getcounnt still runs.
            if (!mWorkOn.equals("weiqingVST")) {
                //仪器数据监听通知
                if (MacUtil.getRefractometerBluetoothName(this).contains("v2")){
                    mLeProxy.enableNotification(MacUtil.getRefractometerBluetoothMac(this), ConstantValue.BLEV2_SERVICE_UUID, ConstantValue.BLEV2_READ_UUID);
                }
                // This registers the same mLocalReceiver that the height and weight check may
                // already have registered. When both screens are enabled, the receiver can be
                // registered twice.
                LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
            }
            // getcounnt runs whenever refraction is shown, including under "weiqingVST".
            getcounnt();
        } else {
            ll_quguang.setVisibility(View.GONE);
        }
        //眼外观
        if (SPUtil.getBoolean("YWG", false)) {
            ll_yanwaiguan.setVisibility(View.VISIBLE);
        } else {
            ll_yanwaiguan.setVisibility(View.GONE);
        }
        //眼位
        if (SPUtil.getBoolean("YANWEI", false)) {
            ll_yanwei.setVisibility(View.VISIBLE);
        } else {
            ll_yanwei.setVisibility(View.GONE);
        }
        //色觉
        if (SPUtil.getBoolean("SJ", false)) {
            ll_sejue.setVisibility(View.VISIBLE);
        } else {
            ll_sejue.setVisibility(View.GONE);
        }
        //結膜
        if (SPUtil.getBoolean("JM", false)) {
            ll_jiemo.setVisibility(View.VISIBLE);
        } else {
            ll_jiemo.setVisibility(View.GONE);
        }
        //角膜
        if (SPUtil.getBoolean("JIAOMO", false)) {
            ll_jiaomo.setVisibility(View.VISIBLE);
        } else {
            ll_jiaomo.setVisibility(View.GONE);
        }
        //晶体
        if (SPUtil.getBoolean("JT", false)) {
            ll_jingti.setVisibility(View.VISIBLE);
        } else {
            ll_jingti.setVisibility(View.GONE);
        }
        //瞳孔
        if (SPUtil.getBoolean("TK", false)) {
            ll_tongkong.setVisibility(View.VISIBLE);
        } else {
            ll_tongkong.setVisibility(View.GONE);
        }
        //眼球运动
        if (SPUtil.getBoolean("YQYD", false)) {
            ll_yanqiuyundong.setVisibility(View.VISIBLE);
        } else {
            ll_yanqiuyundong.setVisibility(View.GONE);
        }
        //异常视觉行为
        if (SPUtil.getBoolean("YCSJXW", false)) {
            ll_yichangshijuexingwei.setVisibility(View.VISIBLE);
        } else {
            ll_yichangshijuexingwei.setVisibility(View.GONE);
        }

        //角膜曲率半径
        if (SPUtil.getBoolean("JMQLBJ", false)) {
            ll_jiaomoqulvbanjing.setVisibility(View.VISIBLE);
        } else {
            ll_jiaomoqulvbanjing.setVisibility(View.GONE);
        }
        //眼轴长度
        if (SPUtil.getBoolean("YZCD", false)) {
            ll_yanzhouchangdu.setVisibility(View.VISIBLE);
        } else {
            ll_yanzhouchangdu.setVisibility(View.GONE);
        }
        //临床印象
        if (SPUtil.getBoolean("LCYX", false)) {
            ll_linchuangyinxiang.setVisibility(View.VISIBLE);
        } else {
            ll_linchuangyinxiang.setVisibility(View.GONE);
        }


    }

    /**
     * 判断当前屏幕是否展示口腔科 如果展示什么 隐藏什么
     * */
    private void kqkItemVisibleOrNot() {
        //齿列
        if (SPUtil.getBoolean("CL", false)) {
            ll_chilie.setVisibility(View.VISIBLE);
        } else {
            ll_chilie.setVisibility(View.GONE);
        }
        //牙周
        if (SPUtil.getBoolean("YZ", false)) {
            ll_yazhou.setVisibility(View.VISIBLE);
        } else {
            ll_yazhou.setVisibility(View.GONE);
        }
        //龋齿
        if (SPUtil.getBoolean("QC", false)) {
            ll_quchi.setVisibility(View.VISIBLE);
        } else {
            ll_quchi.setVisibility(View.GONE);
        }
        //口腔科其他记录
        if (SPUtil.getBoolean("QTKQKJL", false)) {
            ll_qitakouqiangkejilu.setVisibility(View.VISIBLE);
        } else {
            ll_qitakouqiangkejilu.setVisibility(View.GONE);
        }


    }

    /**
     * 判断当前屏幕是否展示内科 如果展示什么 隐藏什么
     * */
    private void nkItemVisibleOrNot() {

        //心
        if (SPUtil.getBoolean("XIN", false)) {
            ll_xin.setVisibility(View.VISIBLE);
        } else {
            ll_xin.setVisibility(View.GONE);
        }



        //心率
        if (SPUtil.getBoolean("XLCOUNT", false)) {
            ll_xinlvcount.setVisibility(View.VISIBLE);
        } else {
            ll_xinlvcount.setVisibility(View.GONE);
        }
        //心脏杂音
        if (SPUtil.getBoolean("XZZY", false)) {
            ll_xinzangzayin.setVisibility(View.VISIBLE);
        } else {
            ll_xinzangzayin.setVisibility(View.GONE);
        }
        //心率选择
        if (SPUtil.getBoolean("XLCHOOSE", false)) {
            ll_xinlvchoose.setVisibility(View.VISIBLE);
        } else {
            ll_xinlvchoose.setVisibility(View.GONE);
        }

        //肺
        if (SPUtil.getBoolean("FEI", false)) {
            ll_fei.setVisibility(View.VISIBLE);
        } else {
            ll_fei.setVisibility(View.GONE);
        }
        //肺部啰音
        if (SPUtil.getBoolean("FBLY", false)) {
            ll_feibuluoyin.setVisibility(View.VISIBLE);
        } else {
            ll_feibuluoyin.setVisibility(View.GONE);
        }


        //近期不适症状
        if (SPUtil.getBoolean("JQBSZZ", false)) {
            ll_jinqibushizhengzhuang.setVisibility(View.VISIBLE);
        } else {
            // As with disability, the dependent "other symptoms" row is hidden together with its
            // parent, and is otherwise left unchanged.
            ll_jinqibushizhengzhuang.setVisibility(View.GONE);
            ll_qitazhengzhuang.setVisibility(View.GONE);
        }
        //内科其他记录
        if (SPUtil.getBoolean("QTNKJL", false)) {
            ll_qitaneikejilu.setVisibility(View.VISIBLE);
        } else {
            ll_qitaneikejilu.setVisibility(View.GONE);
        }
        //胸部X线检查

        if (SPUtil.getBoolean("XBXXJC", false)) {
            ll_xiongbuxxianjiancha.setVisibility(View.VISIBLE);
        } else {
            // The X-ray description row is hidden along with the X-ray check, and is otherwise
            // left unchanged.
            ll_xiongbuxxianjiancha.setVisibility(View.GONE);
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
        }
        //肝
        if (SPUtil.getBoolean("GAN", false)) {
            ll_gan.setVisibility(View.VISIBLE);
        } else {
            ll_gan.setVisibility(View.GONE);
        }
        //脾
        if (SPUtil.getBoolean("PI", false)) {
            ll_pi.setVisibility(View.VISIBLE);
        } else {
            ll_pi.setVisibility(View.GONE);
        }



        //血压
        if (SPUtil.getBoolean("XY", false)) {
            ll_xueya_all.setVisibility(View.VISIBLE);
        } else {
            ll_xueya_all.setVisibility(View.GONE);
        }
        //脉搏
        if (SPUtil.getBoolean("MB", false)) {
            ll_maibo.setVisibility(View.VISIBLE);
        } else {
            ll_maibo.setVisibility(View.GONE);
        }
        //肺活量
        if (SPUtil.getBoolean("FHL", false)) {
            ll_feihuoliang.setVisibility(View.VISIBLE);
        } else {
            ll_feihuoliang.setVisibility(View.GONE);
        }
        //心电图
        if (SPUtil.getBoolean("XDT", false)) {
            ll_xindiantu.setVisibility(View.VISIBLE);
        } else {
            ll_xindiantu.setVisibility(View.GONE);
        }


    }



}
