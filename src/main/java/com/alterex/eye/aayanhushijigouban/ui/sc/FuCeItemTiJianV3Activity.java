package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAddAtEndAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.SeachedInfoPagerAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectChuShaiJieGuoDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFeiJieHeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFuBuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectHengYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiWangBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiZhuBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinBaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsATRDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectQianHouWanQuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectWaiShengZhiQiMaleDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXinDianTuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYiBanJianChaDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The activity is its own click listener and page-change listener. One onClick handles every
 * registered view, so a newly wired view needs its own branch there. Page callbacks arrive from
 * every pager this activity registers itself on.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;

    private LinearLayout linear_view_pager;
    private LinearLayout linear_view_pager3;

    private ImageView iv_back;
    private TextView post_message;

    private RelativeLayout linear1;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private RelativeLayout linear2;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private RelativeLayout linear3;
    private LinearLayout linearLayout;

    private LoginOutDialog loginOutDialog;

    /**
     * Each result item uses a fixed suffix (ncg, xcg, bj, xhdb, dhs, hcl, basa, ggn, fbhbbc). Each
     * suffix has a matching zheng_chang and yi_chang checkbox, a cb_qita_ checkbox, ll_
     * containers, an et_ field, an eye_grid_ view and a gridViewAdapter field. Adding or removing
     * an item means changing every one of these sets together.
     */
    private CheckBox cb_zheng_chang_ncg;
    private CheckBox cb_yi_chang_ncg;
    private CheckBox cb_zheng_chang_xcg;
    private CheckBox cb_yi_chang_xcg;
    private CheckBox cb_zheng_chang_bj;
    private CheckBox cb_yi_chang_bj;
    private CheckBox cb_zheng_chang_xhdb;
    private CheckBox cb_yi_chang_xhdb;
    private CheckBox cb_zheng_chang_dhs;
    private CheckBox cb_yi_chang_dhs;
    private CheckBox cb_zheng_chang_hcl;
    private CheckBox cb_yi_chang_hcl;
    private CheckBox cb_zheng_chang_basa;
    private CheckBox cb_yi_chang_basa;
    private CheckBox cb_zheng_chang_ggn;
    private CheckBox cb_yi_chang_ggn;
    private CheckBox cb_zheng_chang_fbhbbc;
    private CheckBox cb_yi_chang_fbhbbc;

    private EditText et_niaochanggui;
    private EditText et_xuechanggui;
    private EditText et_danhongsu;
    private EditText et_xhdb;
    private EditText et_fbhbbc;
    private EditText et_hcl;
    private EditText et_bingansuanan;
    private EditText et_gangongneng;

    /**
     * One grid per suffix. Each grid pairs with the GridViewAddAtEndAdapter field of the same
     * suffix below.
     */
    private MyGrideView eye_grid_ncg;

    private MyGrideView eye_grid_xcg;

    private MyGrideView eye_grid_bj;

    private MyGrideView eye_grid_xhdb;

    private MyGrideView eye_grid_dhs;

    private MyGrideView eye_grid_hcl;

    private MyGrideView eye_grid_basa;

    private MyGrideView eye_grid_ggn;

    private MyGrideView eye_grid_fbhbbc;


    private EditText et_shengao;
    private EditText et_tizhong;

    private List<Fragment> fragmentList;

    private EditText et_tingli;
    private EditText et_maibo;
    private EditText et_guling;
    private List<LocalMedia> selectList;
    private MyPagesAdapter myPageAdapter;
    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;
    private SelectFeiJieHeDialog selectFeiJieHeDialog;
    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;
    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private MyPagesAdapter2 myPageAdapter3;
    private SeachedInfoPagerAdapter searchedPagerAdapter;
    private String finalGlassType;
    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;
    private String finalEyeIllType;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private SelectItemDialog selectItemDialog;
    private TextView et_ok_left;
    private TextView et_ok_right;
    /**
     * Indicator indexes start at 0, which is the first page, until they are assigned. They index
     * into imageViews and imageViews2, so they must stay below those arrays' lengths.
     */
    private int currentIndicator;
    /**
     * The arrays are null until allocated. Any indicator update that runs before allocation throws
     * a NullPointerException.
     */
    private ImageView[] imageViews;

    /**
     * Thread fields held by the activity. A running thread does not stop when the activity is
     * destroyed. Each one should be interrupted or allowed to finish before the activity goes, or
     * it keeps running and holds a reference to this activity.
     */
    private Thread mThreadWeiQin;
    private Thread mTOPCONThread;

    /**
     * Static, so one lock is shared by every instance of this activity and by any class that reads
     * the public field. A thread still holding it after the activity is destroyed blocks the next
     * instance. ReentrantLock is never released on its own, so each lock() call needs an unlock()
     * in a finally block.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * A separate static lock from lock, so the two guard their sections independently. Two threads
     * that take both locks in opposite orders can deadlock, so any code taking both should take
     * them in one fixed order.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private Intent mIntent;
    private int currentIndicator2;
    private LinearLayout linear_indicators;
    private ImageView[] imageViews2;
    private ImageView[] imageViews3;
    private SW800_ServerThread SW800ServerThread;
    private SharedPreferences mSharedPreferences;
    private CommonDialog mLoadDialog;
    /**
     * Defaults to 0 until assigned, so a check against 0 cannot tell "unset" apart from a real 0
     * value.
     */
    private int eyeCheckTag;
    private LinearLayout ll_glass_type;
    private TextView left_eye_yes, right_eye_yes;
    private TextView left_eye_no, right_eye_no;
    /**
     * Both flags start false until they are set.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private String fno;
    private RelativeLayout rl_pager_nums;
    private NoGlassNumsPagesAdapter adapter;
    private ImageView[] iv_indicators;
    /**
     * Starts false.
     */
    private boolean iszhulclick;
    /**
     * Adapters match the eye_grid_ views one to one by suffix. A grid bound to the wrong suffix's
     * adapter would show another item's media.
     */
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterbj;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterbasa;
    private GridViewAddAtEndAdapter gridViewAdapterggn;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private String checkId;
    /**
     * No access modifier, so this field is package-private, unlike most of the fields around it.
     */
    SharedPreferences.Editor editor;
    /**
     * Package-private like editor. It is null until assigned, so any use before that throws.
     */
    InputMethodManager imm;
    private StudentMessageBean studentInfo;
    private String studentId;
    /**
     * These take the same suffixes as the zheng_chang and yi_chang checkbox pairs above.
     */
    private CheckBox cb_qita_ncg,cb_qita_xcg,cb_qita_bj,cb_qita_xhdb,cb_qita_dhs,cb_qita_hcl,cb_qita_basa,cb_qita_ggn,cb_qita_fbhbbc;

    private LinearLayout ll_jibingshi;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_xindiantu_ext;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_waishengzhiqi_ext;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_okjing;
    private LinearLayout ll_yi_chang_ncg;
    private LinearLayout ll_zheng_chang_ncg;
    private LinearLayout ll_yi_chang_xcg;
    private LinearLayout ll_zheng_chang_xcg;
    private LinearLayout ll_yi_chang_bj;
    private LinearLayout ll_zheng_chang_bj;
    private LinearLayout ll_yi_chang_xhdb;
    private LinearLayout ll_zheng_chang_xhdb;
    private LinearLayout ll_yi_chang_dhs;
    private LinearLayout ll_zheng_chang_dhs;
    private LinearLayout ll_yi_chang_hcl;
    private LinearLayout ll_zheng_chang_hcl;
    private LinearLayout ll_yi_chang_basa;
    private LinearLayout ll_zheng_chang_basa;
    private LinearLayout ll_yi_chang_ggn;
    private LinearLayout ll_zheng_chang_ggn;
    private LinearLayout ll_yi_chang_fbhbbc;
    private LinearLayout ll_zheng_chang_fbhbbc;
    private LinearLayout ll_qita_ncg;
    private LinearLayout ll_qita_xcg;
    private LinearLayout ll_qita_bj;
    private LinearLayout ll_qita_xhdb;
    private LinearLayout ll_qita_dhs;
    private LinearLayout ll_qita_hcl;
    private LinearLayout ll_qita_basa;
    private LinearLayout ll_qita_ggn;
    private LinearLayout ll_qita_fbhbbc;

    private String mFormatTag;
    private String mWorkOn;
    private SharedPreferences mPreferences;
    private YuanCeAdapter mDifferentDetailAdapter;
    private RecyclerView rc_refractormeter;
    private String mFinalResultUTF16;
    private List<TopBean> mList;
    private List<String> mListName;
    private SelectNormalOrNotDialog selectNormalOrNotDialog;
    private LinearLayoutManager mLayoutManager;//布局管理器
    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    /**
     * Every numbered position has both a ru_ya view and a heng_ya view. Adding a position means
     * adding both, matching the two dialogs mRuYaDialog and mHengYaDialog.
     */
    private TextView tv_11_ru_ya, tv_11_heng_ya, tv_12_ru_ya, tv_12_heng_ya, tv_13_ru_ya, tv_13_heng_ya, tv_14_ru_ya, tv_14_heng_ya, tv_15_ru_ya, tv_15_heng_ya, tv_16_ru_ya, tv_16_heng_ya, tv_17_ru_ya, tv_17_heng_ya, tv_18_ru_ya, tv_18_heng_ya, tv_21_ru_ya, tv_21_heng_ya, tv_22_ru_ya, tv_22_heng_ya, tv_23_ru_ya, tv_23_heng_ya, tv_24_ru_ya, tv_24_heng_ya, tv_25_ru_ya, tv_25_heng_ya, tv_26_ru_ya, tv_26_heng_ya, tv_27_ru_ya, tv_27_heng_ya, tv_28_ru_ya, tv_28_heng_ya, tv_31_ru_ya, tv_31_heng_ya, tv_32_ru_ya, tv_32_heng_ya, tv_33_ru_ya, tv_33_heng_ya, tv_34_ru_ya, tv_34_heng_ya, tv_35_ru_ya, tv_35_heng_ya, tv_36_ru_ya, tv_36_heng_ya, tv_37_ru_ya, tv_37_heng_ya, tv_38_ru_ya, tv_38_heng_ya, tv_41_ru_ya, tv_41_heng_ya, tv_42_ru_ya, tv_42_heng_ya, tv_43_ru_ya, tv_43_heng_ya, tv_44_ru_ya, tv_44_heng_ya, tv_45_ru_ya, tv_45_heng_ya, tv_46_ru_ya, tv_46_heng_ya;

    private SelectRuYaDialog mRuYaDialog;
    private SelectHengYaDialog mHengYaDialog;
    private SelectNormalMore5ItemsDialog selectNormalMore5ItemsDialog;
    private SelectNormalMore6ItemsDialog selectNormalMore6ItemsDialog;
    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;
    private SelectNormalMore4ItemsDialog selectNormalMore4ItemsDialog;
    private EditText et_yaowei;
    private EditText et_tunwei;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_yxd;
    /**
     * Same lifetime rule as the other thread fields: ending the activity does not end this thread.
     */
    private Thread mMLCSVXThread;
    private SelectNormalMore3ItemsDialog selectNormalMore3ItemsDialog;
    private SelectLinBaDialog selectLinBaDialog;
    private SelectFuBuDialog selectFuBuDialog;
    private EditText et_bianjian;
    private EditText et_feihuoliang;
    /**
     * mThread and mThreadNDK_510a follow the same rule. Reassigning either field without stopping
     * the old thread leaves that thread running with no reference left to stop it.
     */
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;
    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;
    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;
    private NeedRecheckDialog mNeedRecheckDialog;
    private GridViewAdapter gridViewAdapter;
    private GridView gridViewQg;
    private LeProxy mLeProxy;
    private CommonDialog mLoadDialogProgress;
    private My21ScrollView container;
    private LinearLayout ll_fubu;
    private LinearLayout ll_fubu_ext;
    private LinearLayout ll_xin;
    private LinearLayout ll_fei;
    private LinearLayout ll_gan;
    private LinearLayout ll_pi;
    private LinearLayout ll_linba;
    private LinearLayout ll_linba_ext;
    private LinearLayout ll_toubu;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_jizhui_fwsy;
    private LinearLayout ll_jizhuyundong_yes;
    private LinearLayout ll_jizhuyundong_no;
    private LinearLayout ll_pifu;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_shengao;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_yaowei;
    private LinearLayout ll_tunwei;
    private LinearLayout ll_xiongwei;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_maibo;
    private LinearLayout ll_guling;
    private LinearLayout ll_tingli;
    private LinearLayout ll_shili;
    private LinearLayout ll_yuanshili;
    private LinearLayout ll_jiaozhengshili;
    private LinearLayout ll_shi_li_lian_jie;
    private LinearLayout ll_quguang;
    private LinearLayout ll_sejue;
    private LinearLayout ll_yanwaiguan;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_erbu;
    private LinearLayout ll_bibu;
    private LinearLayout ll_houbu;
    private LinearLayout ll_biantaoti;
    private LinearLayout ll_xiujue;
    private LinearLayout ll_yazhou;
    private LinearLayout ll_quchi;
    private LinearLayout ll_quchi2;
    private LinearLayout ll_quchi5;
    private LinearLayout ll_quchi8;
    private LinearLayout ll_quchi11;
    private LinearLayout ll_qu_chi_show_or_not;
    private LinearLayout ll_shi_qu_chi;
    private LinearLayout ll_fou_qu_chi;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private LinearLayout ll_niaochanggui;
    private LinearLayout ll_xuechanggui;
    private LinearLayout ll_bianjian;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_danhongsu;
    private LinearLayout ll_huichongluan;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_gangongneng;
    private LinearLayout ll_fubuheibaibchao;
    /**
     * Package-private, and 0 until assigned.
     */
    int bytes;
    private TextView et_shou_suo_ya, et_shu_zhang_ya;
    private LinearLayout ll_xueya_avg;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_xueya_1;
    private LinearLayout ll_xueya_2;
    private LinearLayout ll_xueya_3;
    /**
     * The three readings per side line up by index: _1, _2 and _3 pair with ll_xueya_1, ll_xueya_2
     * and ll_xueya_3. et_shou_suo_ya and et_shu_zhang_ya are plain TextViews, separate from these
     * input fields.
     */
    private EditText et_shou_suo_ya_1;
    private EditText et_shou_suo_ya_2;
    private EditText et_shou_suo_ya_3;
    private EditText et_shu_zhang_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shu_zhang_ya_3;
    private SelectXinDianTuDialog selectXinDianTuDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
}
