package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialogActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectPifuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectWaiShengZhiQiMaleDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXinDianTuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYCSJXWDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYanWaiGuanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYiBanJianChaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for entering one student's original-measurement checkup items. It listens for its own
 * clicks and for page changes of its ViewPagers.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tv_test;
    private TextView tv_choose_shi;
    private TextView tv_choose_qu;
    private TextView tv_choose_bu;
    private TextView tv_title;
    private TextView tv_xinlvchoose;
    private TextView tv_yanwei;
    private TextView tv_yanqiuyundong;
    private TextView tv_linba;
    private TextView tv_xiongbu;
    private TextView tv_fubu;
    private TextView tv_waishengzhiqi;

    private TextView tv_real_top_name;

    private TextView tv_toubu, tv_jingbu, tv_sizhi, tv_pifu;

    private boolean isQuGuangPic = false;
    //其他检查选项
    private List<String> listqtjc = new ArrayList<>();
    private String mShiFouTiaoFuCeReal = "";
    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that builds the
     * activity. Posted runnables run on that thread.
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

    /**
     * Starts as "D", so the first tooth view shown is the one keyed by that letter.
     */
    private String quChiShowing = "D";
    private boolean isScaningScreen = false;

    private String fayu_str = "";
    private String yingyang_str = "";

    /**
     * Each list holds the selected options for one lab test and starts empty, not null. They are
     * kept apart from the matching *_str fields further down, which start null.
     */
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
     * Holds the maximum number of pictures per item. It is not final, so code can change the limit
     * at run time.
     */
    private int ITEM_PICS_MAX = 3;
    private int uploadTag = 0;
    private boolean isUniversity = false;
    private boolean isBabyGarden = false;
    /**
     * Starts at 1, not 0, so code that reads it before any change sees 1.
     */
    private int suXingTag = 1;
    private String sexStr = "";
    /**
     * Defaults to 0 until the student is loaded. Age-based checks see 0 before that.
     */
    private int stuAge = 0;
    int y = 0;
    private int currentPosition = 0;
    private String refractometerName = "";
    private SelectNormalOrNotDialog selectNormalOrNotDialog;
    private SelectNormalOrNotDialogActivity selectNormalOrNotDialogactivity;
    private SelectPifuDialog selectPifuDialog;
    private SelectYanWaiGuanDialog selectYanWaiGuanDialog;
    private SelectYCSJXWDialog selectYCSJXWDialog;
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;
    private SelectXinDianTuDialog selectXinDianTuDialog;
    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;

    private String studentId;
    private StudentMessageBean studentInfo;

    /**
     * Created empty up front, so reads of its fields before any load see defaults rather than
     * throwing. studentInfo above starts null.
     */
    private StudentMessageBean bean = new StudentMessageBean();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private TextView showTimeTv;
    private TimePickerView timePickerView;
    private String userId;


    /**
     * The nine flags track which past-disease buttons are selected, and all start unselected. The
     * first flag is for the no-underlying-disease option, so it may need to stay consistent with
     * the others.
     */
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
    private String linchuangyinxiang_str = "";
    private String yichangshijuexingwei_str = "";
    private String yanqiuyundong_str = "";
    private String tongkong_str = "";
    private String jingti_str = "";
    private String jiaomo_str = "";
    private String jiemo_str = "";
    private String chilie_str = "";

    Rect scrollBounds = new Rect();
    /**
     * The seven state strings below all start as "YUAN_CE", so every section begins in
     * original-measurement mode until code changes it. Any comparison against them must use the
     * same literal.
     */
    private String shi_li_state = "YUAN_CE";
    private String qu_guang_state = "YUAN_CE";
    private String shen_gao_ti_zhong_state = "YUAN_CE";
    private String xue_ya_state = "YUAN_CE";
    private String ji_zhu_ce_wan_state = "YUAN_CE";
    private String qu_chi_state = "YUAN_CE";
    private String xin_zheng_state = "YUAN_CE";
    private String eyeImgPath = "";
    private TextView tv_bingansuanan_count, tv_niaochanggui_count, tv_danhongsu_count, tv_xuechanggui_count, tv_bianjian_count, tv_gangongneng_count;
    /**
     * Starts at 1 and is meant to hold one of the page constants below. It is an int, so a new
     * page means adding a constant and giving it a value distinct from the other two.
     */
    private int suoZaiYeMian = 1;//当前页面
    /**
     * These three page constants are final but have no initializer here, so every constructor must
     * assign each exactly once before it returns. Otherwise the class does not compile.
     */
    private final int YUAN_CE_YE;//原测页面
    private final int FU_CE_YE;//复测页
    private final int YUAN_CE_SAN_TONG_HOU_YE;//原测散瞳后
    private Spinner spinner_eye_ill;
    private CustomViewPager2 view_pager3;
    private CustomViewPager2 vp_eye_nums;
    private String l_luo;
    private String yes_l_luo;
    private String yes_r_luo;
    private String r_luo;
    /**
     * Unlike the result strings above, which start as "", these result strings have no initializer
     * and start null. Code that concatenates them gets the text "null", and calling methods on
     * them throws.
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
    private String basa_str;
    private String school_id;
    private String fubu_str;
    /**
     * These two flags start false until the stored tooth-decay answer is loaded into them.
     */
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
    private String jizhuold_str;
    private String zubu_str;
    private List<String> list;
    private TextView tv_shu_zhang_ya_unnormal;
    private TextView tv_shou_suo_ya_unnormal;
    private String ganyan_str;
    private String shenyan_str;
    private TextView tv_fei;
    private TextView tv_xin;
    private TextView tv_gan;
    private TextView tv_pi;

    private boolean isXueyaAll999;
    private int xueYaAltertLevel;
    /**
     * These Runnable fields start null and are assigned elsewhere. Any code that posts or removes
     * one must handle null until it is set.
     */
    Runnable moptimrefliteRunnable;
    /**
     * Boxed Long, so it is null until assigned. Unboxing it in arithmetic or a comparison before
     * then throws a NullPointerException.
     */
    private Long lastModified;
    private boolean iszhurclick;
    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;

    private TextView tv_xindiantu;
    private TextView tv_xindiantu_ext;
    private String xindiantu_str;
    private TextView tv_ppd_result;
    private TextView tv_ppd_linchuangzhengzhuang;
    private String ppdlczz_str;
    private TextView tv_chfeijiehe;
    private TextView tv_chfeijiehe_time;
    private TextView tv_chfeijiehe_jiechushi;
    private TextView tv_chxinzangbing;
    private TextView tv_chxinzangbing_time;
    private TextView tv_chgaoxueya;
    private TextView tv_chgaoxueya_time;
    private TextView tv_chpinxue;
    private TextView tv_chpinxue_time;
    private TextView tv_chtangniaobing;
    private TextView tv_chtangniaobing_time;
    private TextView tv_chguominxingjibing;
    private TextView tv_chguominxingjibing_time;
    private TextView tv_chshenticanji;
    private TextView tv_chshenticanji_time;

    private String feijiehe_str;
    private String xinzangbing_str;
    private String gaoxueya_str;
    private String pinxue_str;
    private String tangniaobing_str;
    private String guominxingjibing_str;
    private String shenticanji_str;
    private String xinguan_str;
    private TextView tv_chfengshibing;
    private TextView tv_chfengshibing_time;
    private TextView tv_chxiaochuan;
    private TextView tv_chxiaochuan_time;
    private TextView tv_chganyan;
    private TextView tv_chganyan_time;
    private TextView tv_chshenyan;
    private TextView tv_chshenyan_time;
    private String feijiehejiechushi_str;
    private String fengshibing_str;
    private String xiaochuan_str;
    private String canji_str;
    private TextView tv_chxinguan;
    private TextView tv_chxinguan_time;
    private TextView tv_canji;
    private String xinlvchoose_str;
    private String xinzangzayin_str;
    private String feibuluoyin_str;
    private String jinqibushizhengzhuang_str;
    private String xiongbuxxianjiancha_str;
    private TextView tv_xinzangzayin;
    private TextView tv_feibuluoyin;
    private TextView tv_jinqibushizhengzhuang;
    private TextView tv_xiongbuxxianjiancha;

    private TextView tv_jizhu_old;
    private TextView tv_jizhui_ybjc;
    private TextView tv_jizhui_qqsy_xd;
    private TextView tv_jizhui_qqsy_yxd;
    private TextView tv_jizhui_qqsy_yd;
    private TextView tv_jizhui_qh_ybjc;
    private TextView tv_jizhui_jzbs;
    private TextView tv_jizhui_csjg;
    private TextView tv_jizhui_fwsy;
    private TextView tv_waishengzhiqi_title;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_linchuangyinxiang;
    private TextView tv_linchuangyinxiang_ext;
    private TextView tv_yichangshijuexingwei;
    private TextView tv_yichangshijuexingwei_ext;
    private TextView tv_tongkong;
    private TextView tv_pifu_ext;
    private TextView tv_yanwaiguan_ext;
    private TextView tv_qc_title_18;
    private TextView tv_qc_title_28;
    private TextView tv_qc_title_38;
    private TextView tv_qc_title_48;
    private TextView tv_xiujue;
    private TextView tv_fayu;
    private TextView tv_yingyang;
    private TextView tv_jingti;
    private TextView tv_jiaomo;
    private TextView tv_jiemo;
    private TextView tv_chilie;
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;
    /**
     * The origin_* copies hold the tooth counts as first loaded, kept apart from the editable
     * counts above. Comparing the two sets shows whether the user changed anything.
     */
    private String origin_permenantDString;
    private String origin_permenantMString;
    private String origin_permenantFString;
    private String origin_babyDString;
    private String origin_babyMString;
    private String origin_babyFString;
    private TextView tv_fubu_ext;
    private TextView tv_linba_ext;
    private TextView tv_daijing;
    private String qiujingRight;
    private String qiujingLeft;
    private String zhujingRight;
    private String zhujingLeft;
    private String zhouweiRight;
    private String zhouweiLeft;

    private Handler getMessageHandler;

    private TextView tv_erbu;
    private TextView tv_bibu;
    private TextView tv_biantaoti;
    private TextView tv_yazhou;
    private TextView tv_sejue;
    private TextView tv_houbu;

    private String mLastIP;

    private String mHostIP;
    private String timeStrLast;

    private TextView tv_yanwaiguan;

    private String weiQingResult;
    Runnable runnableWLV2;
    Handler myhandler;
    private AsuperTiJianItemsBean superTijianItemsBean;
    Runnable MLCSVXRunnable;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;

    //各牙位的恒牙、乳牙
    private TextView tv_11_heng_ya;
    private TextView tv_11_ru_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_17_ru_ya;
    private TextView tv_18_heng_ya;
    private TextView tv_18_ru_ya;
    private TextView tv_21_heng_ya;
    private TextView tv_21_ru_ya;
    private TextView tv_22_heng_ya;
    private TextView tv_22_ru_ya;
    private TextView tv_23_heng_ya;
    private TextView tv_23_ru_ya;
    private TextView tv_24_heng_ya;
    private TextView tv_24_ru_ya;
    private TextView tv_25_heng_ya;
    private TextView tv_25_ru_ya;
    private TextView tv_26_heng_ya;
    private TextView tv_26_ru_ya;
    private TextView tv_27_heng_ya;
    private TextView tv_27_ru_ya;
    private TextView tv_28_heng_ya;
    private TextView tv_28_ru_ya;
    private TextView tv_31_heng_ya;
    private TextView tv_31_ru_ya;
    private TextView tv_32_heng_ya;
    private TextView tv_32_ru_ya;
    private TextView tv_33_heng_ya;
    private TextView tv_33_ru_ya;
    private TextView tv_34_heng_ya;
    private TextView tv_34_ru_ya;
    private TextView tv_35_heng_ya;
    private TextView tv_35_ru_ya;
    private TextView tv_36_heng_ya;
    private TextView tv_36_ru_ya;
    private TextView tv_37_heng_ya;
    private TextView tv_37_ru_ya;
    private TextView tv_38_heng_ya;
    private TextView tv_38_ru_ya;
    private TextView tv_41_heng_ya;
    private TextView tv_41_ru_ya;
    private TextView tv_42_heng_ya;
    private TextView tv_42_ru_ya;
    private TextView tv_43_heng_ya;
    private TextView tv_43_ru_ya;
    private TextView tv_44_heng_ya;
    private TextView tv_44_ru_ya;
    private TextView tv_45_heng_ya;
    private TextView tv_45_ru_ya;
    private TextView tv_46_heng_ya;
    private TextView tv_46_ru_ya;
    private TextView tv_47_heng_ya;
    private TextView tv_47_ru_ya;
    private TextView tv_48_heng_ya;
    private TextView tv_48_ru_ya;
    private TextView tv_okjing_alert;
    private TextView tv_quchi;
    private TextView tv_zubu;

    private boolean isReceiveOver;
    Runnable suoweiRunnable;
    Runnable meiwoRunnable;
    /**
     * Defaults to 0 because it has no initializer. A scan period of 0 ends at once unless a value
     * is set first.
     */
    private long SCAN_PERIOD;
    private Runnable getPatientRunnable;
    private String l;
    private String r;
    Runnable faliao710Runnable;
    private String SambaIp;
    private String fileName;
    /**
     * Raw List type, so elements come back as Object and must be cast on read.
     */
    private List newList;
    Runnable runnable;
    private boolean isFileExist;
    Runnable weiQinRunnable;
    /**
     * This receiver is final with no initializer, so it must be assigned in every constructor. It
     * cannot be created later in a lifecycle callback.
     */
    private final BroadcastReceiver mLocalReceiver;
    String rS;
    String rC;
    String rA;
    String lS;
    String lC;
    String lA;
    /**
     * Starts null and must be created before it is appended to.
     */
    private StringBuffer stringBuffer;
    String aaa;
    int times;
    /**
     * Starts null. DateFormat instances are not thread-safe, so a shared instance should be used
     * from one thread only.
     */
    private DateFormat dateFormat;

}
