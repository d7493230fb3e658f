package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * The activity acts as the click listener for its views and as a ViewPager.OnPageChangeListener.
 * It only gets scroll, selection and scroll-state callbacks for pagers it has been registered on.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String mFormatTag;
    private StudentMessageBean studentInfo;
    private Intent mIntent;
    private SharedPreferences mPreferences;
    private RecyclerView rc_refractormeter;
    private ImageView iv_back;
    /**
     * Being static, this one lock is shared by every instance of the activity and by any code that
     * names the class. It outlives a destroyed or recreated activity, so a lock held when the
     * screen goes away stays held. ReentrantLock lets the thread that holds it take it again, but
     * each lock() needs its own unlock() before another thread can get in. Put the unlock() in a
     * finally block so an exception cannot leave it held. The no-argument constructor makes a
     * non-fair lock, so waiting threads are not served in arrival order.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * This is a separate static lock from lock, so holding one does not exclude a thread holding
     * the other. If any thread ever needs both, take them in the same order everywhere to avoid
     * deadlock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private CommonDialog mLoadDialog;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private CheckBox cb_qita_ggn;
    private LinearLayoutManager mLayoutManager;

    /**
     * An int field starts at 0, so the first page counts as current until the field is set.
     */
    private int currentIndicator;
    private SW800_ServerThread SW800ServerThread;
    private NoGlassNumsPagesAdapter adapter;
    /**
     * All three arrays are declared in one statement and stay null until allocated. Indexing any
     * of them before that throws NullPointerException.
     */
    private ImageView[] imageViews, imageViews2, imageViews3;

    private String fno;
    private CustomViewPager2 id_view_pager2;
    private TextView post_message;
    private MyPagesAdapter myPageAdapter;
    private SeachedInfoPagerAdapter searchedPagerAdapter;
    /**
     * This list and flist further down are separate references to Fragment lists. Assigning one
     * does not change the other.
     */
    private List<Fragment> fragmentList;
    private MyPagesAdapter2 myPageAdapter2, myPageAdapter3;
    /**
     * This starts at 0 as well, and it is tracked apart from currentIndicator, so each pager keeps
     * its own current page.
     */
    private int currentIndicator2;
    private TextView left_eye_yes, left_eye_no, right_eye_yes, right_eye_no;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout linear3;
    private RelativeLayout rl_pager_nums;

    private LinearLayout linear_indicators, linear_view_pager3, linear_view_pager,
            ll_quchi;
    /**
     * This is null until allocated. Its length has to cover every page index used with it, or
     * ArrayIndexOutOfBoundsException follows.
     */
    private ImageView[] iv_indicators;
    /**
     * Both boolean flags start false until set.
     */
    private boolean ischeckr;
    private boolean ischeckl;
    /**
     * Each Thread field here is null until assigned. A Thread object can be started only once;
     * calling start() on it again throws IllegalThreadStateException, even after it has finished.
     * Running the work again needs a new Thread.
     */
    private Thread mTOPCONThread;
    private LeProxy mLeProxy;
    /**
     * This is a separate thread reference from mTOPCONThread. Replacing the field does not stop a
     * thread that is already running, and the old thread keeps running unless it is interrupted or
     * ends by itself.
     */
    private Thread mThreadWeiQin;
    private Thread mThreadNDK_510a;
    private CustomViewPager id_view_pager;
    private TextView et_ok_right;
    private TextView et_ok_left;
    private YuanCeAdapter mDifferentDetailAdapter;
    private CheckBox cb_qita_dhs;
    private int eyeCheckTag;
    private TextView et_shou_suo_ya;
    private TextView et_shu_zhang_ya;
    /**
     * This field is package-private rather than private, so other classes in this package can
     * reach it. Changes made through a SharedPreferences.Editor are not stored until commit() or
     * apply() is called.
     */
    SharedPreferences.Editor editor;
    private List<String> mListName;
    private LinearLayout ll_xueya_1;
    private SelectRuYaDialog mRuYaDialog;
    private LinearLayout ll_xueya_2;
    private LinearLayout ll_xueya_3;
    private TextView tv_11_ru_ya;
    private TextView tv_11_heng_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_17_ru_ya;
    private TextView tv_18_ru_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_18_heng_ya;
    private EditText et_shu_zhang_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_1;
    private EditText et_shou_suo_ya_2;
    private EditText et_shou_suo_ya_3;
    private TextView tv_21_ru_ya;
    private TextView tv_22_ru_ya;
    private TextView tv_23_ru_ya;
    private TextView tv_24_ru_ya;
    private TextView tv_25_ru_ya;
    private TextView tv_26_ru_ya;
    private TextView tv_27_ru_ya;
    private TextView tv_28_ru_ya;
    private TextView tv_21_heng_ya;
    private TextView tv_22_heng_ya;
    private TextView tv_23_heng_ya;
    private TextView tv_24_heng_ya;
    private TextView tv_25_heng_ya;
    private TextView tv_26_heng_ya;
    private TextView tv_27_heng_ya;
    private TextView tv_28_heng_ya;
    private TextView tv_31_ru_ya;
    private TextView tv_32_ru_ya;
    private TextView tv_33_ru_ya;
    private TextView tv_31_heng_ya;
    private TextView tv_32_heng_ya;
    private TextView tv_33_heng_ya;
    private TextView tv_34_heng_ya;
    private LinearLayout ll_jianyanshiyan_all;
    private NeedRecheckDialog mNeedRecheckDialog;
    private Thread mMLCSVXThread;
    private LinearLayout ll_qita_bj;
    private LinearLayout ll_yi_chang_bj;
    private LinearLayout ll_qita_qtjc;
    private LinearLayout ll_yi_chang_qtjc;
    private CheckBox cb_yi_chang_ggn;
    private LinearLayout ll_qita_basa;
    private LinearLayout ll_yi_chang_basa;
    private LinearLayout ll_qita_fbhbbc;
    private LinearLayout ll_yi_chang_fbhbbc;
    private LinearLayout ll_qita_hcl;
    private LinearLayout ll_yi_chang_hcl;
    private LinearLayout ll_qita_jhfz;
    private LinearLayout ll_yi_chang_jhfz;
    private LinearLayout ll_qita_xcg;
    private LinearLayout ll_yi_chang_xcg;
    private LinearLayout ll_qita_ncg;
    private LinearLayout ll_yi_chang_ncg;

    private CheckBox cb_zheng_chang_fbhbbc;//第一组
    private CheckBox cb_zheng_chang_xcg;
    private CheckBox cb_zheng_chang_ncg;
    private CheckBox cb_zheng_chang_qtjc;
    private CheckBox cb_zheng_chang_bj;
    private CheckBox cb_zheng_chang_dhs;
    private CheckBox cb_zheng_chang_gbzam;
    private CheckBox cb_zheng_chang_hcl;
    private CheckBox cb_zheng_chang_xhdb;
    private CheckBox cb_zheng_chang_ggn;
    private CheckBox cb_zheng_chang_basa;
    private CheckBox cb_zheng_chang_jhfz;

    /**
     * This group has no ggn box at this spot. cb_yi_chang_ggn is declared further up among the
     * layout fields.
     */
    private CheckBox cb_yi_chang_fbhbbc; //第二组
    private CheckBox cb_yi_chang_xcg;
    private CheckBox cb_yi_chang_ncg;
    private CheckBox cb_yi_chang_qtjc;
    private CheckBox cb_yi_chang_bj;
    private CheckBox cb_yi_chang_dhs;
    private CheckBox cb_yi_chang_gbzam;
    private CheckBox cb_yi_chang_hcl;
    private CheckBox cb_yi_chang_xhdb;
    private CheckBox cb_yi_chang_basa;
    private CheckBox cb_yi_chang_jhfz;

    private SelectHengYaDialog mHengYaDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    /**
     * There are twelve grids, one per suffix. Each eye_grid_* pairs by name with a
     * gridViewAdapter* field below and with cb_zheng_chang_* and ll_* fields of the same suffix.
     * Adding or removing a category means keeping all of these sets in step.
     */
    private MyGrideView eye_grid_fbhbbc; //第一组
    private MyGrideView eye_grid_xcg;
    private MyGrideView eye_grid_ncg;
    private MyGrideView eye_grid_qtjc;
    private MyGrideView eye_grid_bj;
    private MyGrideView eye_grid_dhs;
    private MyGrideView eye_grid_gbzam;
    private MyGrideView eye_grid_hcl;
    private MyGrideView eye_grid_xhdb;
    private MyGrideView eye_grid_ggn;
    private MyGrideView eye_grid_basa;
    private MyGrideView eye_grid_jhfz;
    private CheckBox cb_qita_xcg;
    private List<TopBean> mList;
    private LinearLayout ll_xin;
    private LinearLayout ll_xindiantu, ll_xindiantu_ext;
    private LinearLayout ll_fei;
    private LinearLayout ll_feijiehekeyi, ll_feijiehekeyi_ext;
    private LinearLayout ll_gan;
    private LinearLayout ll_fou_qu_chi;
    private LinearLayout ll_shi_qu_chi;
    private LinearLayout ll_qu_chi_show_or_not;
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private LinearLayout ll_waishengzhiqi, ll_waishengzhiqi_ext;
    private LinearLayout ll_fubu, ll_fubu_ext;
    private LinearLayout ll_qitabushizhengzhuang;
    private LinearLayout ll_yazhou;
    private CheckBox cb_qita_gbzam;
    private LinearLayout ll_gubingzhuananmei;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_niaochanggui;//尿常规检查
    private LinearLayout ll_xuechanggui;//血常规检查
    private LinearLayout ll_gangongneng;
    private LinearLayout ll_jinqifarekesoushi;
    private LinearLayout ll_toubu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_bibu;
    private LinearLayout ll_erbu;
    private LinearLayout ll_houbu;
    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;
    private LinearLayout ll_jizhuyundong_no;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_shili;
    private LinearLayout ll_shayan;
    private LinearLayout ll_jiemoyan;
    private LinearLayout ll_guling;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_qita_xhdb;
    private LinearLayout ll_yi_chang_xhdb;
    private LinearLayout ll_pi;
    private LinearLayout ll_pifu;
    private LinearLayout ll_biantaoti;
    private LinearLayout ll_okjing;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_bianjian;
    private LinearLayout ll_sejue;
    private LinearLayout ll_tunwei;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_linba, ll_linba_ext;
    private LinearLayout ll_jibingshi;
    private EditText et_shengao;
    private LinearLayout ll_shengao;
    private EditText et_yaowei;
    private LinearLayout ll_yaowei;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_yd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yxd;
    private LinearLayout ll_danhongsu;
    private EditText et_danhongsu;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_jizhui, ll_jizhui_fwsy;
    private LinearLayout ll_huichongluan;
    private EditText et_bingansuanan;
    private LinearLayout ll_jiehefenzhi;
    private LinearLayout ll_tingli;
    private LinearLayout ll_maibo;
    private LinearLayout ll_feihuoliang;
    private EditText et_bianjian;
    private EditText et_tingli;
    private EditText et_maibo;
    private EditText et_feihuoliang;
    private EditText et_gbzam;
    private LinearLayout ll_quchi2;
    private EditText et_tizhong;
    private EditText et_tunwei;
    private LinearLayout ll_quchi5;
    private LinearLayout ll_quchi8;
    private LinearLayout ll_quchi11;
    private EditText et_niaochanggui;
    private EditText et_xuechanggui;
    private EditText et_gangongneng;
    private EditText et_ppd_yjzj;
    private EditText et_ppd_yjhj;
    private LinearLayout linearLayout;
    private EditText et_qtjc;
    private LinearLayout ll_qita_dhs;
    private LinearLayout ll_yi_chang_dhs;
    private LinearLayout ll_qita_ggn;
    private LinearLayout ll_qita_gbzam;
    private LinearLayout ll_yi_chang_gbzam;
    private LinearLayout ll_yi_chang_ggn;
    private LinearLayout ll_zheng_chang_bj;
    private LinearLayout ll_zheng_chang_fbhbbc;
    private LinearLayout ll_zheng_chang_xcg;
    private LinearLayout ll_zheng_chang_ncg;
    private LinearLayout ll_zheng_chang_qtjc;
    private LinearLayout ll_zheng_chang_dhs;
    private LinearLayout ll_zheng_chang_gbzam;
    private LinearLayout ll_zheng_chang_hcl;
    private LinearLayout ll_zheng_chang_xhdb;
    private LinearLayout ll_zheng_chang_ggn;
    private LinearLayout ll_zheng_chang_basa;
    private LinearLayout ll_zheng_chang_jhfz;
    /**
     * Each select dialog is a separate field, so one instance per dialog type can be held and
     * reused. Each stays null until created.
     */
    private SelectNormalMore3ItemsDialog selectNormalMore3ItemsDialog;
    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;
    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;
    private SelectNormalMore4ItemsDialog selectNormalMore4ItemsDialog;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;
    private SelectNormalMore5ItemsDialog selectNormalMore5ItemsDialog;
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;
    private SelectNormalMore6ItemsDialog selectNormalMore6ItemsDialog;
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;
    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    private SelectNormalOrNotDialog selectNormalOrNotDialog;
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;
    private SelectLinBaDialog selectLinBaDialog;
    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;
    private EditText et_hcl;
    private SelectFeiJieHeDialog selectFeiJieHeDialog;
    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;
    private SelectXinDianTuDialog selectXinDianTuDialog;
    private SelectFuBuDialog selectFuBuDialog;
    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;
    /**
     * This is a separate SharedPreferences field from mPreferences, and each is null until
     * assigned.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * This field is package-private and holds 0 until assigned.
     */
    int bytes;
    private CheckBox cb_qita_basa;
    private CheckBox cb_qita_bj;
    private CheckBox cb_qita_fbhbbc;
    private CheckBox cb_qita_hcl;
    private CheckBox cb_qita_jhfz;
    private CheckBox cb_qita_ncg;
    private CheckBox cb_qita_qtjc;
    private CheckBox cb_qita_xhdb;
    private String checkId;
    private My21ScrollView container;
    private EditText et_fbhbbc;
    private EditText et_guling;
    private EditText et_jiehefenzhi;
    private EditText et_jinqifarekesoushi;
    private EditText et_qitabushizhengzhuang;
    private EditText et_xhdb;
    private String finalEyeIllType;
    private String finalGlassType;
    private List<Fragment> flist;
    private GridViewAdapter gridViewAdapter;
    /**
     * There is one GridViewAddAtEndAdapter per grid suffix. gridViewAdapter above has a different
     * type, GridViewAdapter, and is not part of this set.
     */
    private GridViewAddAtEndAdapter gridViewAdapterbasa;
    private GridViewAddAtEndAdapter gridViewAdapterbj;
    private GridViewAddAtEndAdapter gridViewAdapterdhs;
    private GridViewAddAtEndAdapter gridViewAdapterfbhbbc;
    private GridViewAddAtEndAdapter gridViewAdaptergbzam;
    private GridViewAddAtEndAdapter gridViewAdapterggn;
    private GridViewAddAtEndAdapter gridViewAdapterhcl;
    private GridViewAddAtEndAdapter gridViewAdapterjhfz;
    private GridViewAddAtEndAdapter gridViewAdapterncg;
    private GridViewAddAtEndAdapter gridViewAdapterqtjc;
    private GridViewAddAtEndAdapter gridViewAdapterxcg;
    private GridViewAddAtEndAdapter gridViewAdapterxhdb;
    /**
     * This field is package-private and is null until assigned. Calling hideSoftInputFromWindow or
     * showSoftInput on it before then throws NullPointerException.
     */
    InputMethodManager imm;
    private boolean iszhulclick;
    private LinearLayout ll_fubuheibaibchao;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_jizhuyundong_yes;
    private LinearLayout ll_qitajiancha;
    private LinearLayout ll_quguang;
    private LinearLayout ll_shi_li_lian_jie;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_xiujue;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_xueya_avg;
    private LoginOutDialog loginOutDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private String mFinalResultUTF16;
    /**
     * This is a second CommonDialog field, apart from mLoadDialog. Each one has to be dismissed on
     * its own.
     */
    private CommonDialog mLoadDialogProgress;
    private Thread mThread;
    private String mWorkOn;
    private SelectItemDialog selectItemDialog;
    /**
     * This holds LocalMedia entries from the com.luck.picture.lib picker. It is null until
     * assigned, so treat null as "nothing picked" before iterating.
     */
    private List<LocalMedia> selectList;
    private String studentId;
    private AsuperTiJianItemsBean superTijianItemsBean;
}
