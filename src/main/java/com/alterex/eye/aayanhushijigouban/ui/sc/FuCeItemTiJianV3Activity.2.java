package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and page-change listener, so any view or pager handing events
 * here must be registered with this instance.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CustomViewPager2 vp_eye_nums;
    private CustomViewPager2 view_pager3;
    private String userId;

    private TextView tv_real_top_name;
    private TextView tv_jingbu;
    private TextView tv_xiongbu;
    private TextView tv_fei;
    private TextView tv_xin;
    private TextView tv_gan;
    private TextView tv_pi;
    private TextView tv_test;
    private TextView tv_daijing;
    private TextView tv_okjing_alert;
    private TextView tv_48_ru_ya;
    private TextView tv_48_heng_ya;
    private TextView tv_47_ru_ya;
    private TextView tv_47_heng_ya;
    private TextView tv_biantaoti;
    private TextView tv_erbu;
    private TextView tv_linba;
    private TextView tv_yanwaiguan;
    private TextView tv_yazhou;
    private TextView tv_sejue;
    private TextView tv_yanwei;
    private TextView tv_xiujue;
    private TextView tv_houbu;
    private TextView tv_bibu;
    private TextView tv_shu_zhang_ya_unnormal;
    private TextView tv_shou_suo_ya_unnormal;
    private TextView tv_waishengzhiqi;
    private TextView tv_danhongsu_count;
    private TextView tv_gangongneng_count;
    private TextView tv_linba_ext;
    private TextView tv_fayu;
    private TextView tv_yingyang;
    private TextView tv_bingansuanan_count;
    private TextView tv_jizhui_ybjc;
    private TextView tv_jizhui_qqsy_xd;
    private TextView tv_xindiantu;
    private TextView tv_jizhui_qqsy_yxd;
    private TextView tv_jizhui_qqsy_yd;
    private TextView tv_jizhui_qh_ybjc;
    private TextView tv_jizhui_fwsy;
    private TextView tv_jizhui_jzbs;
    private TextView tv_jizhui_csjg;
    private TextView tv_bianjian_count;
    private TextView tv_niaochanggui_count;
    private TextView tv_xuechanggui_count;
    private TextView tv_sizhi;
    private TextView tv_pifu;
    private TextView tv_fubu;
    private TextView tv_ppd_result;
    private TextView tv_ppd_linchuangzhengzhuang;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_waishengzhiqi_title;
    private TextView tv_choose_shi;
    private TextView tv_choose_bu;
    private TextView tv_choose_qu;
    private TextView tv_fubu_ext;
    private TextView tv_xindiantu_ext;
    private TextView tv_qc_title_18;
    private TextView tv_qc_title_28;
    private TextView tv_qc_title_38;
    private TextView tv_qc_title_48;
    private TextView tv_quchi;

    private boolean warnSl = true;
    private boolean warnQg = true;
    private boolean warnSg = true;
    private boolean warnTz = true;
    private boolean isQuGuangPic = false;

    /**
     * 是否提示视力误差
     */
    private String mShiFouTiShiWuCha="";


    /**
     * Built during field initialization, so it binds to the Looper of the thread constructing the
     * activity; the no-argument constructor throws if that thread has no Looper.
     */
    private Handler handler = new Handler();

    private int mItemValue = 0;

    private boolean hasLeft = false;
    private boolean hasRight = false;

    private String mShi_fou_tiao_fu_ce = "";


    private String yanweiResultStr = "";
    private String yanqiuyundongResultStr = "";
    private String ltsjResultStr = "";
    private String srsmResultStr = "";

    private String quChiShowing = "D";

    private boolean isScaningScreen = false;
    private String fayu_str = "";
    private String yingyang_str = "";

    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    /**
     * Not final, so the limit can change at runtime; code reading it must not cache the value of
     * 3.
     */
    private int ITEM_PICS_MAX = 3;
    private int uploadTag = 0;

    private boolean isUniversity = false;
    private int suXingTag = 1;

    private String sexStr = "";
    private int stuAge = 0;
    private TextView tv_title;
    private TextView tv_toubu;

    int y = 0;

    /**
     * Starts at 0, matching the first page of a pager before any page-change callback arrives.
     */
    private int currentPosition = 0; //初始到第一个

    private String refractometerName = "";

    /**
     * Starts as a non-null empty bean, so reads before data loads do not throw, but every field
     * inside it is still at its default.
     */
    private StudentMessageBean bean = new StudentMessageBean();

    /**
     * Initialized empty rather than null, so iteration and size checks are valid before any
     * student list is loaded.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;

    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;

    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String yazhou_str = "";

    private String sejue_str = "";
    private String sejue_str_ext = "";
    private String xiujue_str = "";
    private String yanwei_str = "";
    private String houbu_str = "";
    private String glass_type_str = "";
    private String yanwaiguan_str = "";
    private String yanwaiguan_str_ext = "";

    Rect scrollBounds = new Rect();

    /**
     * Each per-item state below starts as "YUAN_CE"; comparisons against these strings must use
     * that exact literal to detect the initial state.
     */
    private String shi_li_state = "YUAN_CE";
    private String qu_guang_state = "YUAN_CE";
    private String shen_gao_ti_zhong_state = "YUAN_CE";
    private String xue_ya_state = "YUAN_CE";
    private String ji_zhu_ce_wan_state = "YUAN_CE";
    private String qu_chi_state = "YUAN_CE";
    private String xin_zheng_state = "YUAN_CE";


    private String eyeImgPath = "";
    /**
     * Starts at 1 and is compared against the three final page constants below.
     */
    private int suoZaiYeMian = 1;
    /**
     * These blank finals have no initializer here, so every constructor must assign each exactly
     * once, or the class does not compile.
     */
    private final int YUAN_CE_YE;
    private final int FU_CE_YE;
    private final int YUAN_CE_SAN_TONG_HOU_YE;

    private String l_luo;
    private String yes_l_luo;
    private String yes_r_luo;
    private String r_luo;
    private String jiwangbingshi_str;
    private String jiwangbingshi_str_ext;
    private String xuechanggui_str;
    private String xuehongdanbai_str;
    private String niaochanggui_str;
    private String bianjian_str;
    private String huichongluan_str;
    private String fbhbbc_str;
    private String gangongneng_str;
    private String danhongsu_str;
    private String basa_str;
    private String school_id;
    private String fubu_str;
    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;
    private String toubu_str;
    private String jingbu_str;
    private String sizhi_str;
    private String pifu_str;
    private String linba_str;
    private String xiongbu_str;
    private String waishengzhiqi_str;
    private String ybjc_str;
    private String qqsy_xd_str;
    private String qqsy_xd_atr_str;
    private String qqsy_yxd_str;
    private String qqsy_yxd_atr_str;
    private String qqsy_yd_str;
    private String qqsy_yd_atr_str;
    private String ydsy_str;
    private String qh_ybjc_str;
    private String fwsy_str;
    private String jzbs_str;
    private String csjg_str;
    /**
     * Unlike the lists above, this starts null and must be assigned before any call on it.
     */
    private List<String> list;

    /**
     * 判断血压是否全部为999
     */
    private boolean isXueyaAll999;
    private int xueYaAltertLevel;
    Runnable moptimrefliteRunnable;
    /**
     * Boxed Long defaults to null; unboxing it in arithmetic or a comparison before assignment
     * throws NullPointerException.
     */
    private Long lastModified;
    private boolean iszhurclick;
    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;
    private String xindiantu_str;
    private String ppdlczz_str;
    private String feijiehe_str;
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;
    private String origin_permenantDString;
    private String origin_permenantMString;
    private String origin_permenantFString;
    private String origin_babyDString;
    private String origin_babyMString;
    private String origin_babyFString;
    private String qiujingRight;
    private String qiujingLeft;
    private String zhujingRight;
    private String zhujingLeft;
    private String zhouweiRight;
    private String zhouweiLeft;
    private Handler getMessageHandler;
    private String mHostIP;
    private String mLastIP;
    private boolean isReceiveOver;
    Runnable runnableWLV2;
    private String timeStrLast;
    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable meiwoRunnable;
    Handler myhandler;
    /**
     * Defaults to 0 until assigned, so a delay taken from it before that runs immediately.
     */
    private long SCAN_PERIOD;
    private Runnable getPatientRunnable;
    private String weiQingResult;
    private String l;
    private String r;
    Runnable faliao710Runnable;
    private String SambaIp;
    private String fileName;
    /**
     * Raw List with no element type, so elements come back as Object and need a cast on read.
     */
    private List newList;
    Runnable runnable;
    private boolean isFileExist;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;
    /**
     * Final and uninitialized here, so the constructor must supply the receiver instance; the same
     * instance has to be used for both registering and unregistering.
     */
    private final BroadcastReceiver mLocalReceiver;
    String rS;
    String rC;
    String rA;
    String lS;
    String lC;
    String lA;
    /**
     * Null until assigned; appending before creation throws NullPointerException. StringBuffer
     * methods are synchronized, unlike StringBuilder.
     */
    private StringBuffer stringBuffer;
    String aaa;
    /**
     * Defaults to 0 as a plain int counter.
     */
    int times;


}
