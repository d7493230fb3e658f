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
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectCanJiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectChuShaiJieGuoDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFeiJieHeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFuBuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectHengYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJQBSZZDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiWangBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiZhuBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinBaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinchuangyinxiangDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsATRDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectQianHouWanQuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The activity registers itself as both the page-change listener and the click listener, so it
 * must implement onPageScrolled, onPageSelected, onPageScrollStateChanged and onClick.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private GridViewAdapter gridViewAdapter;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    /**
     * This is a second, separate instance of the same adapter type as myPageAdapter2, so the two
     * pagers do not share page state.
     */
    private MyPagesAdapter2 myPageAdapter3;

    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;
    private List<Fragment> fragmentList;
    private ImageView iv_ai_robot_xy, iv_ai_robot_sg, iv_ai_robot_tz;
    /**
     * This holds its own indicator index, separate from currentIndicator. Like any int field it
     * starts at 0, the first page, until it is assigned.
     */
    private int currentIndicator2;
    private SharedPreferences mPreferences;
    /**
     * This field is package-private, unlike most fields here, so other classes in this package can
     * reach it directly.
     */
    SharedPreferences.Editor editor;
    private int eyeCheckTag;
    /**
     * All three flags start as false until they are set, so code that reads them before any click
     * sees the "not clicked" state.
     */
    private boolean iszhulclick, ischeckr, ischeckl;//判断左右眼点击；正常失常
    private String mFormatTag;
    /**
     * This field is package-private and starts at 0.
     */
    int bytes;
    private String mFinalResultUTF16;

    private EditText r_tv_zhou, l_tv_zhou;
    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu, left_eye_yes, left_eye_no, right_eye_yes, right_eye_no, post_message;
    private NoGlassNumsPagesAdapter adapter;
    private SeachedInfoPagerAdapter searchedPagerAdapter;
    //等待dialog
    private CommonDialog mLoadDialog;
    private CommonDialog mLoadDialogProgress;

    private String fno;
    private Intent mIntent;

    /**
     * This lock is static, so every instance of this activity, and any code that refers to
     * YuanCeItemTiJianV3Activity.lock, shares one lock. Because it is a ReentrantLock, the thread
     * that holds it can lock it again, but it must call unlock once for every lock call. An unlock
     * left out on an exception path, rather than placed in a finally block, blocks every later
     * caller.
     */
    public static Lock lock = new ReentrantLock();//锁
    /**
     * This is a second static lock, separate from lock, so the two paths do not wait on each
     * other. A thread that holds both must always take them in the same order as every other
     * thread, or two threads can deadlock.
     */
    public static Lock lockWeiQin = new ReentrantLock();//微芹锁
    /**
     * A Java Thread can be started only once. To run one of these again, create a new Thread
     * object and store it here; do not call start on the old one a second time.
     */
    private Thread mThread, mMLCSVXThread, mTOPCONThread, mThreadWeiQin, mThreadNDK_510a;


    private List<TopBean> mList;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The field name begins with an upper-case letter, the same as its type name. Inside this
     * class, SW800ServerThread refers to the field, not to the class.
     */
    private SW800_ServerThread SW800ServerThread;
    private String mWorkOn;

    //图片选择器图片集合
    private List<LocalMedia> selectList;

    private LinearLayout ll_yanzhouchangdu, ll_xiongwei, ll_xiongbu, ll_yaowei, ll_tunwei, ll_yanwei;
    private EditText et_tizhong, et_shengao, et_tingli, et_xinlvcount, et_fbhbbc, et_feihuoliang, et_niaochanggui, et_xuechanggui,
            et_guling, et_hcl, et_gangongneng, et_ppd_yjzj, et_ppd_yjhj, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd, et_quganxuanzhuan_xd,
            et_xiongbuxxianqingkuangmiaoshu, et_eye_ill, et_eye_ill_other, et_biangansuanan, et_bianjian,
            et_qitawaikejilu, et_qitaneikejilu, et_qitakouqiangkejilu, et_qitacanji, et_qitazhengzhuang, et_qitahuayan, et_qitabingshi, et_xhdb, et_danhongsu, et_jiaomoqulvbanjing,
            et_maibo, et_tunwei, et_xiongwei, et_xuehongdanbai, et_yanzhouchangdu, et_yaowei;

    //失常选择
    private CheckBox cb_qita_bj, cb_qita_xhdb, cb_qita_basa, cb_qita_ggn, cb_qita_dhs, cb_qita_fbhbbc, cb_qita_hcl, cb_qita_xcg, cb_qita_ncg,
            cb_zheng_chang_bj, cb_zheng_chang_xhdb, cb_zheng_chang_basa, cb_zheng_chang_ggn, cb_zheng_chang_dhs, cb_zheng_chang_fbhbbc, cb_zheng_chang_hcl, cb_zheng_chang_xcg, cb_zheng_chang_ncg,
            cb_yi_chang_bj, cb_yi_chang_xhdb, cb_yi_chang_basa, cb_yi_chang_ggn, cb_yi_chang_dhs, cb_yi_chang_fbhbbc, cb_yi_chang_hcl, cb_yi_chang_xcg, cb_yi_chang_ncg,
            cb_shi_qu_chi, cb_shi_ruya, cb_fou_ruya, cb_fou_qu_chi;

    private String finalGlassType, finalEyeIllType;
    private String checkId;

    private LinearLayout ll_bianjian, ll_zheng_chang_bj, ll_zheng_chang_xhdb, ll_zheng_chang_basa, ll_zheng_chang_ggn, ll_zheng_chang_dhs, ll_zheng_chang_fbhbbc, ll_zheng_chang_hcl, ll_zheng_chang_xcg, ll_zheng_chang_ncg,
            ll_yi_chang_bj, ll_yi_chang_xhdb, ll_yi_chang_basa, ll_yi_chang_ggn, ll_yi_chang_dhs, ll_yi_chang_fbhbbc, ll_yi_chang_hcl, ll_yi_chang_xcg, ll_yi_chang_ncg,
            ll_qita_bj, ll_qita_xhdb, ll_qita_basa, ll_qita_ggn, ll_qita_dhs, ll_qita_fbhbbc, ll_qita_hcl, ll_qita_xcg, ll_qita_ncg,
            ll_xueya_all, ll_xueya_avg, ll_xueya_1, ll_xueya_2, ll_xueya_3,
            ll_biantaoti, ll_fubuheibaibchao, ll_jiaozhengshili, ll_kouqiangke_all, ll_neike_all, ll_waike_all,
            ll_yanke_all, ll_wuguanke_all, ll_shengzhike_all, ll_glass_type, ll_eyeill2, ll_eyeill3, ll_tingli, ll_fei, ll_xinzangzayin,
            ll_canji, ll_shili, ll_maibo, ll_xinlvchoose, ll_xinlvcount, ll_fubu, ll_erbu, ll_tongkong, ll_zubu, ll_jiemo, ll_guling, ll_chilie, ll_pi, ll_quguang,
            ll_huichongluan, ll_yanqiuyundong, ll_xiongbuxxianjiancha, ll_toubu, ll_jichujiancha_all, ll_xiongbuxxianqingkuangmiaoshu, ll_linba, ll_linba_ext,
            ll_yanwaiguan, ll_yanwaiguan_ext, ll_yichangshijuexingwei, ll_yichangshijuexingwei_ext, ll_fubu_ext, ll_jianyanshiyan_all, ll_xindiantu, ll_xindiantu_ext,
            ll_linchuangyinxiang, ll_linchuangyinxiang_ext, ll_waishengzhiqi, ll_waishengzhiqi_ext, ll_pifu, ll_pifu_ext, ll_niaochanggui, ll_danhongsu, ll_ppdshiyan, ll_jiaomoqulvbanjing,
            ll_fou_qu_chi, ll_fou_ruya, ll_shi_qu_chi, ll_qu_chi_show_or_not, ll_quchi, ll_quchi11, ll_quchi2, ll_quchi5, ll_quchi8, ll_shi_fou_has_ruya, ll_shi_ruya, ll_shi_li_lian_jie;
    private LinearLayout ll_shengao, ll_tizhong, ll_quganxuanzhuan_xd, ll_quganxuanzhuan_yd, ll_quganxuanzhuan_yxd,
            ll_bingansuanan, ll_jibingshi, ll_qitabingshi, ll_qitahuayan, ll_jizhui, ll_jinqibushizhengzhuang,
            ll_bibu, ll_feibuluoyin, ll_feihuoliang, ll_gan, ll_gangongneng, ll_houbu, ll_jiaomo, ll_jingbu, ll_jingti, ll_jizhu_old,
            ll_jizhuyundong_no, ll_jizhuyundong_yes, ll_okjing, ll_qitacanji, ll_qitakouqiangkejilu, ll_qitaneikejilu, ll_qitawaikejilu,
            ll_qitazhengzhuang, ll_sejue, ll_sizhi, ll_xin, ll_xiujue, ll_xuechanggui, ll_xuehongdanbai, ll_yazhou, ll_yuanshili;

    /**
     * This starts at 0, the first indicator position, until a page change updates it.
     */
    private int currentIndicator;
    private LinearLayout linearLayout, linear_view_pager, linear_view_pager3, linear_indicators;
    private RelativeLayout rl_pager_nums, linear1, linear2, linear3;
    private CustomViewPager id_view_pager;
    private My21ScrollView container;
    private RecyclerView rc_refractormeter;
    private GridView gridViewQg;
    private MyGrideView eye_grid_basa, eye_grid_qthy, eye_grid_bj, eye_grid_fbhbbc, eye_grid_xhdb, eye_grid_dhs, eye_grid_ncg, eye_grid_xcg, eye_grid_ggn, eye_grid_hcl;
    private TextView et_ok_right, et_ok_left;
    private TextView et_shou_suo_ya, et_shu_zhang_ya;
    private EditText et_shou_suo_ya_1, et_shou_suo_ya_2, et_shou_suo_ya_3, et_shu_zhang_ya_1, et_shu_zhang_ya_2, et_shu_zhang_ya_3;

    //滚动条
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private ImageView[] imageViews3;

    private LinearLayout ll_jizhui_fwsy;
    private ErrorTooBigDialog mErrorTooBigDialog;


    private SharedPreferences mSharedPreferences;

    private ImageView iv_ai_robot;//AI

    private SelectHengYaDialog mHengYaDialog;
    private SelectNormalMore4ItemsDialog selectNormalMore4ItemsDialog;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;

    private SelectNormalMore3ItemsDialog selectNormalMore3ItemsDialog;
    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;
    private SelectNormalMore5ItemsDialog selectNormalMore5ItemsDialog;
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;
    private SelectNormalMore6ItemsDialog selectNormalMore6ItemsDialog;
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;
    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;
    private SelectRuYaDialog mRuYaDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
    private SelectLinchuangyinxiangDialog selectLinchuangyinxiangDialog;
    private SelectJQBSZZDialog selectJQBSZZDialog;

    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;
    private SelectCanJiDialog selectCanJiDialog;
    private SelectFuBuDialog selectFuBuDialog;
    private SelectItemDialog selectItemDialog;

    private LeProxy mLeProxy;

    private SelectLinBaDialog selectLinBaDialog;

    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;

    private SelectFeiJieHeDialog selectFeiJieHeDialog;
    private ImageView iv_back;

    private NeedRecheckDialog mNeedRecheckDialog;

    private List<TopBean> mListName;

    //图片适配器
    private GridViewAddAtEndAdapter gridViewAdapterbj, gridViewAdapterxhdb, gridViewAdapterfbhbbc, gridViewAdapterhcl, gridViewAdapterdhs, gridViewAdapterxcg, gridViewAdapterncg, gridViewAdapterggn, gridViewAdapterbasa, gridViewAdapterqtjc;


    /**
     * This field is package-private and stays null until it is assigned, so calls on it must come
     * after that point.
     */
    InputMethodManager imm;

    private LoginOutDialog loginOutDialog;
    /**
     * This indicator array is separate from imageViews, imageViews2 and imageViews3, and it is
     * also null until allocated.
     */
    private ImageView[] iv_indicators;

    private CheckBox cb_jizhuyundong_yes, cb_jizhuyundong_no;
}
