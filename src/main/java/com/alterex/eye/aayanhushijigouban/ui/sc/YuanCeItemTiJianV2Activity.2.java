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
 * The activity is its own click listener and page-change listener, so the View.OnClickListener and
 * ViewPager.OnPageChangeListener methods are overridden in this class.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tv_quchi, tv_title, tv_choose_qu,
            tv_choose_shi, tv_choose_bu,
            tv_danhongsu_count, tv_gangongneng_count, tv_bingansuanan_count;

    private CustomViewPager2 vp_eye_nums, view_pager3;
    private TextView tv_fubu,tv_fubu_ext, tv_pi, tv_xindiantu,tv_xindiantu_ext, tv_gan, tv_fei,
            tv_bibu, tv_shayan, tv_xiongbu, tv_xin, tv_yanwei, tv_sizhi,
            tv_erbu,  tv_pifu, tv_fayu,  tv_jingbu,
            tv_jiemoyan, tv_jizhui_fwsy, tv_qc_title_18, tv_qc_title_28,
            tv_qc_title_38, tv_qc_title_48,
            tv_jizhui_csjg, tv_jizhui_ybjc, tv_jizhui_qh_ybjc,
            tv_jizhui_jzbs, tv_okjing_alert, tv_jizhui_qqsy_yxd, tv_jizhui_qqsy_xd,
            tv_jizhui_qqsy_yd, tv_feijiehekeyi_ext, tv_yingyang, tv_daijing, tv_yazhou,
            tv_xuechanggui_count, tv_niaochanggui_count,
            tv_linba, tv_jiwangbingshi, tv_toubu, tv_sejue, tv_houbu,
            tv_jiehefenzhi_count, tv_biantaoti, tv_shu_zhang_ya_unnormal,
            tv_shou_suo_ya_unnormal, tv_34_ru_ya, tv_35_ru_ya, tv_36_ru_ya, tv_37_ru_ya,
            tv_38_ru_ya, tv_41_ru_ya, tv_42_ru_ya, tv_43_ru_ya, tv_44_ru_ya,
            tv_45_ru_ya, tv_46_ru_ya, tv_47_ru_ya, tv_48_ru_ya, tv_35_heng_ya,
            tv_36_heng_ya, tv_37_heng_ya, tv_38_heng_ya, tv_41_heng_ya,
            tv_42_heng_ya, tv_43_heng_ya, tv_44_heng_ya, tv_45_heng_ya, tv_46_heng_ya,
            tv_47_heng_ya, tv_48_heng_ya, tv_xiujue, tv_linba_ext, tv_ppd_result, tv_test,
            tv_ppd_linchuangzhengzhuang, tv_bianjian_count, tv_real_top_name;

    private TextView tv_waishengzhiqi,tv_waishengzhiqi_ext, tv_waishengzhiqi_title, tv_feijiehekeyi;

    /**
     * The no-argument Handler binds to the Looper of the thread building the activity and throws
     * if that thread has none. Posted work runs on that thread.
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
    private String userId;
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
    private List<String> listgbzam = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    private List<String> listjhfz = new ArrayList<>();
    private List<String> listqtjc = new ArrayList<>();
    private int ITEM_PICS_MAX = 3;

    private int uploadTag = 0;
    private boolean isUniversity = false;

    private int suXingTag = 1;
    private String sexStr = "";

    private int stuAge = 0;

    int y = 0;

    private int currentPosition = 0;
    private String refractometerName = "";

    /**
     * The bean and the student list start non-null, so they can be read before any data is loaded.
     */
    private StudentMessageBean bean=new StudentMessageBean();
    private List<StudentMessageBean> allStudent=new ArrayList<>();

    private ShowDialogUtil mShowDialogUtil=new ShowDialogUtil();
    /**
     * Every condition flag starts false.
     */
    private boolean tv_has_not_under_disease_state=false;
    private boolean tv_gan_yan_a_state=false;
    private boolean tv_shen_yan_a_state=false;
    private boolean tv_xin_zang_bing_a_state=false;

    private boolean tv_gao_xue_ya_a_state=false;
    private boolean tv_pin_xue_a_state=false;
    private boolean tv_tang_niao_bing_a_state=false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state=false;
    private boolean tv_shen_ti_can_ji_a_state=false;
    //   床旁检查的一些结果
    private String erbu_str="";
    private String bibu_str="";
    private String biantaoti_str="";
    private String yazhou_str = "";
    private String sejue_str ="";
    private String sejue_str_ext ="";
    private String jiemoyan_str = "";
    private String shayan_str = "";
    private String xiujue_str = "";
    private String yanwei_str = "";
    private String houbu_str = "";
    private String glass_type_str = "";

    /**
     * These result strings, unlike the ones above set to "", start as null until assigned, so
     * readers must handle null as well as empty.
     */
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
    private String gbzam_str;
    private String basa_str;
    private String jhfz_str;
    private String qtjc_str;

    /**
     * Each state starts as the string "YUAN_CE". Compare these states with equals, not ==.
     */
    private String shi_li_state="YUAN_CE";
    private String qu_guang_state="YUAN_CE";
    private String shen_gao_ti_zhong_state="YUAN_CE";
    private String xue_ya_state="YUAN_CE";
    private String ji_zhu_ce_wan_state="YUAN_CE";
    private String qu_chi_state="YUAN_CE";
    private String xin_zheng_state="YUAN_CE";

    private int xueYaAltertLevel;

    /**
     * One Rect is allocated up front and reused rather than created on each use.
     */
    Rect scrollBounds=new Rect();

    private String eyeImgPath="";
    private int suoZaiYeMian=1;

    // assigned in the constructor
    private final int YUAN_CE_YE;
    /**
     * Like YUAN_CE_YE, this final field has no initializer, so every constructor path must assign
     * it exactly once or the class does not compile.
     */
    private final int FU_CE_YE;
    private final int YUAN_CE_SAN_TONG_HOU_YE;

    /**
     * This block of strings starts as null until assigned.
     */
    private String l_luo;
    private String yes_l_luo;
    private String yes_r_luo;
    private String r_luo;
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
    private String fubu_str;
    private String toubu_str;
    private String jingbu_str;
    private String sizhi_str;
    private String pifu_str;
    private String linba_str;
    private String xiongbu_str;
    private String waishengzhiqi_str;
    private String xindiantu_str;
    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;
    private String ppdlczz_str;
    private String feijiehe_str;
    /**
     * Both flags default to false until set.
     */
    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;
    private String school_id;
    private List<String> list;

    Runnable moptimrefliteRunnable;
    /**
     * Boxed Long defaults to null, so unboxing it before the first assignment throws
     * NullPointerException.
     */
    private Long lastModified;
    private boolean iszhurclick;

    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;
    /**
     * The origin_ copies are null until assigned, so a comparison against the current value must
     * handle null on either side.
     */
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
    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable meiwoRunnable;
    Handler myhandler;
    /**
     * Defaults to 0 until assigned.
     */
    private long SCAN_PERIOD;
    private Runnable getPatientRunnable;
    private String weiQingResult;
    private String l;
    private String r;
    Runnable faliao710Runnable;
    private String SambaIp;
    private String fileName;
    private List newList;
    Runnable runnable;
    private boolean isFileExist;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;
    /**
     * This final field has no initializer either, so every constructor must assign it exactly
     * once.
     */
    private final BroadcastReceiver mLocalReceiver;
    String rS;
    String rC;
    String rA;
    String lS;
    String lC;
    String lA;
    /**
     * Null until assigned, so appending to it first throws NullPointerException.
     */
    private StringBuffer stringBuffer;
    String aaa;
    int times;
}
