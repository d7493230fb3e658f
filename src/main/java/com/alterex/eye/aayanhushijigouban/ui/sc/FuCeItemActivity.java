package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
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

import butterknife.BindView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.SeachedInfoPagerAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectQianHouWanQuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen for a re-check (fu ce) of one student's items next to the first check (yuan ce) values.
 * Refractometer readings come in on background threads started from the Runnables below, and the
 * Runnables are posted on handler.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by every instance of this activity. The TOPCON and MLCSVX readers
     * both use it with tryLock, so at most one of them reads at a time and a run that finds it
     * held is skipped, not queued.
     */
    public static Lock lock = new ReentrantLock();//锁

    /**
     * Static and separate from lock, so whatever takes it does not block the readers guarded by
     * lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();//锁


    private TextView tv_save_and_upload;

    private Thread mThread;
    private TextView tv_name;
    private TextView tv_card_num, tv_school_name, tv_grade_class;


    private TextView tv_vision, tv_weak_vision, tv_check_su, tv_check_yes, tv_check_no, tv_check_yin;
    private TextView tv_xue_ya_yuan_ce, tv_shi_li_yuan_ce, tv_xin_zheng_yuan_ce, tv_shen_gao_ti_zhong_yuan_ce, tv_ji_zhu_ce_wan_yuan_ce, tv_qu_chi_yuan_ce, tv_qu_guang_yuan_ce, tv_ji_bing_shi_yuan_ce;

    private TextView tv_xue_ya_fu_ce, tv_shi_li_fu_ce, tv_xin_zheng_fu_ce, tv_shen_gao_ti_zhong_fu_ce, tv_ji_zhu_ce_wan_fu_ce, tv_qu_chi_fu_ce, tv_qu_guang_fu_ce, tv_ji_bing_shi_fu_ce;

    private TextView left_eye_yes, left_eye_no, right_eye_yes, right_eye_no;
    private LinearLayout ll_ji_bin_shi_all, ll_su, ll_su_degree, ll_ji_zhu_wan_qu_all, ll_xue_ya_all, ll_shi_li_all, ll_shen_gao_all, ll_ti_zhong_all, ll_xing_zheng_all, ll_yin;
    private LinearLayout ll_qu_guang_all, ll_qu_chi_all;
    private RelativeLayout rl_ji_bing_shi;

    private LinearLayout ll_qu_chi_show_or_not, ll_wan_qu_show_or_not;
    private SlideButton sb_shi_fou_qu_chi, sb_shi_fou_wan_qu, sb_shi_fou_yue_jing;
    @BindView(R.id.ll_chuan_jin_jian_cha)
    LinearLayout ll_chuan_jin_jian_cha;

    @BindView(R.id.item3_chuan_jin_you)
    TestViewNormal item3_chuan_jin_you;
    @BindView(R.id.item3_chuan_jin_zuo)
    TestViewNormal item3_chuan_jin_zuo;
    @BindView(R.id.item3_qu_guang_bu_zheng_you)
    TestViewNormal item3_qu_guang_bu_zheng_you;
    @BindView(R.id.item3_qu_guang_bu_zheng_zuo)
    TestViewNormal item3_qu_guang_bu_zheng_zuo;

    private RelativeLayout rl_ji_zhu_ce_wan, rl_xue_ya, rl_shi_li, rl_xin_zheng, rl_shen_gao_ti_zhong, rl_ti_zhong, rl_qu_guang, rl_qu_chi;

    @BindView(R.id.new_grid_lin2)
    RelativeLayout new_grid_lin2;

    @BindView(R.id.rl_disease)
    RelativeLayout rl_disease;

    @BindView(R.id.tv_shen_gao_yi_chang)
    TextView tv_shen_gao_yi_chang;
    @BindView(R.id.tv_ti_zhong_yi_chang)
    TextView tv_ti_zhong_yi_chang;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;

    @BindView(R.id.tv_real_top_name)
    TextView tv_real_top_name;

    @BindView(R.id.tv_shili_notice)
    TextView tv_shili_notice;
    @BindView(R.id.tv_shili_notice_university)
    TextView tv_shili_notice_university;

    private LinearLayout ll_gao_xue_ya, ll_tang_niao_bing, ll_pin_xue, ll_jun_wu, ll_gan_yan, ll_shen_yan, ll_shen_ti_can_ji, ll_xin_zang_bing, ll_guo_min_xing_xiao_chuan;
    private String finalEyeIllType, finalGlassType;
    private CheckBox cb_gao_xue_ya, cb_tang_niao_bing, cb_pin_xue, cb_jun_wu, cb_gan_yan, cb_shen_yan, cb_shen_ti_can_ji, cb_xin_zang_bing, cb_guo_min_xing_xiao_chuan;

    private EditText et_shou_suo_ya, et_shu_zhang_ya;
    @BindView(R.id.et_shou_suo_ya)
    EditText et_shousuoya;
    @BindView(R.id.et_shu_zhang_ya)
    EditText et_shuzhangya;

    private TextView tv_gao_xue_ya_a, tv_xin_zang_bing_a, tv_tang_niao_bing_a, tv_pin_xue_a, tv_guo_min_xing_xiao_chuan_a, tv_gan_yan_a, tv_shen_yan_a, tv_shen_ti_can_ji_a;


    private RelativeLayout rl_shou_ci_age;

    private EditText et_shou_ci_nian_lin, et_shengao, et_tizhong;

    private TextView tv_11_heng_ya, tv_11_ru_ya, tv_12_heng_ya, tv_12_ru_ya, tv_13_heng_ya, tv_13_ru_ya, tv_14_heng_ya, tv_14_ru_ya, tv_15_heng_ya, tv_15_ru_ya, tv_16_heng_ya, tv_16_ru_ya, tv_17_heng_ya, tv_17_ru_ya, tv_18_heng_ya, tv_18_ru_ya;
    private TextView tv_21_heng_ya, tv_21_ru_ya, tv_22_heng_ya, tv_22_ru_ya, tv_23_heng_ya, tv_23_ru_ya, tv_24_heng_ya, tv_24_ru_ya, tv_25_heng_ya, tv_25_ru_ya, tv_26_heng_ya, tv_26_ru_ya, tv_27_heng_ya, tv_27_ru_ya, tv_28_heng_ya, tv_28_ru_ya;
    private TextView tv_31_heng_ya, tv_31_ru_ya, tv_32_heng_ya, tv_32_ru_ya, tv_33_heng_ya, tv_33_ru_ya, tv_34_heng_ya, tv_34_ru_ya, tv_35_heng_ya, tv_35_ru_ya, tv_36_heng_ya, tv_36_ru_ya, tv_37_heng_ya, tv_37_ru_ya, tv_38_heng_ya, tv_38_ru_ya;
    private TextView tv_41_heng_ya, tv_41_ru_ya, tv_42_heng_ya, tv_42_ru_ya, tv_43_heng_ya, tv_43_ru_ya, tv_44_heng_ya, tv_44_ru_ya, tv_45_heng_ya, tv_45_ru_ya, tv_46_heng_ya, tv_46_ru_ya, tv_47_heng_ya, tv_47_ru_ya, tv_48_heng_ya, tv_48_ru_ya;

    private SelectRuYaDialog mRuYaDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectYaoXiongDuanCeWanDuShuDialog mSelectYaoXiongDuanCeWanDuShuDialog;

    private MyPagesAdapter myPageAdapter;
    private LinearLayout linear_view_pager, luo_yes, luo_no;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;

    private TextView tv_luo_number, tv_luo_number_qu_guang;
    /**
     * 存放轮播图片的ImageView 的数组
     */
    private ImageView[] imageViews;
    private CustomViewPager id_view_pager;

    private ImageView iv_back;

    private TextView post_message;

    private ImageView[] iv_indicators;
    private LinearLayout linear_indicators;

    private LinearLayout ll_qian_hou_wan_qu, ll_qian_hou_wan_qu_du_shu, ll_xiong_duan_ce_wan, ll_xiong_duan_ce_wan_du_shu, ll_yao_xiong_duan_ce_wan, ll_yao_xiong_duan_ce_wan_du_shu, ll_yao_duan_ce_wan, ll_yao_duan_ce_wan_du_shu;
    private TextView tv_qian_hou_wan_qu, tv_qian_hou_wan_qu_du_shu, tv_xiong_duan_ce_wan, tv_xiong_duan_ce_wan_du_shu, tv_yao_xiong_duan_ce_wan, tv_yao_xiong_duan_ce_wan_du_shu, tv_yao_duan_ce_wan, tv_yao_duan_ce_wan_du_shu;

    private RelativeLayout linear1, linear2, linear3;            //包含三个界面的布局
    private RelativeLayout rl_pager_nums;

    private TextView tv_shi_li_lian_jie, tv_shi_li_chao_biao, tv_ll_outer_hurt, tv_origin_abnormal, tv_ill_other, tv_no_ill, tv_has_not_under_disease;
    private EditText et_ill_input;
    private LinearLayout linearLayout;
    private EditText etExplain, et_qu_explain, et_luo_explain;
    private SharedPreferences mPreferences;
    /**
     * Set once the left eye has been read.
     */
    private boolean hasLeft = false;
    /**
     * Chooses which eye faliao710Runnable asks for next. It stays false until a right-eye reading
     * arrives.
     */
    private boolean hasRight = false;
    private boolean isUniversity = false;
    private int suXingTag = 1;
    private TextView et_suxing_left, et_suxing_right;
    private List<TextView> tvHeaderList;//存储列表头
    private SeachedInfoPagerAdapter searchedPagerAdapter;
    private CustomViewPager2 vp_eye_nums;
    private List<Fragment> flist;
    private List<Fragment> fragmentList;
    private String checkId, userId, studentId;
    private StudentMessageBean studentInfo;
    private NoGlassNumsPagesAdapter adapter;
    private MyPagesAdapter2 myPageAdapter2;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews2;

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;

    private boolean iszhulclick;
    private boolean ischeckl;
    private boolean ischeckr;


    private MyPagesAdapter2 myPageAdapter3;
    private String fno;

    private My21ScrollView container;
    private int currentIndicator;
    private int currentIndicator2;
    private CustomViewPager2  view_pager3;
    private LinearLayout linear_view_pager3;

    private ImageView[] imageViews3;
    private int eyeCheckTag;//眼部是哪种检查

    SharedPreferences.Editor editor;
    InputMethodManager imm;

    /**
     * Empty string, not null, so callers can compare it without a null check.
     */
    private String shiFouTiShiWuCha = "";
    private Handler handler = new Handler();
    int y = 0;
    private int currentPosition = 0;


    private Thread mThreadJudgeSMBFileIsExisted;//开启一条线程判断是否有ML.SMB文件
    private String mWorkOn;

    private String mFormatTag;
    private String mFinalResultUTF16;

    private boolean mTempCompareResult;

    private String weiQingResult = "";
    private Thread mThreadWeiQin;
    /**
     * Empty at start, so the first address seen always differs from it.
     */
    private String mLastIP = "";  // 上次发送的IP地址
    /**
     * Counts reads from the SW800 device, starting at 0 for each activity instance.
     */
    private int datasCountSuoWei800 = 0;//读取数据计数

    private InputStream inputStream;
    private String refractometerName = "";

    private Thread mThreadNDK_510a;
    private Thread mTOPCONThread;
    private Thread mMLCSVXThread;

    private SW800_ServerThread SW800ServerThread;


    private TextView tv_common, tv_refraction, tv_squint;


    private CommonDialog mLoadDialog, mLoadDialogProgress, mLoadDialogSuccess;
    private String timeStrLast = "";

    private LoginOutDialog loginOutDialog;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<TopBean> mList;//顶部得列表数据
    private RecyclerView rc_refractormeter;
    private List<String> mListName;

    /**
     * Left-eye request text. It is hex-encoded and sent as bytes by faliao710Runnable.
     */
    private String l = "#!<REFL01#!>";
    /**
     * Right-eye request text, sent before the left one while hasRight is false.
     */
    private String r = "#!<REFR01#!>";

    private Intent mIntent;


    private LeProxy mLeProxy;

    private List<LocalMedia> selectList;

    int bytes;
    private ErrorTooBigDialog mErrorTooBigDialog;


    private TextView tv_title;

    private SelectItemDialog selectItemDialog;

    private String mHostIP = "";
    private boolean isReceiveOver = false;

    /**
     * Each run starts a new thread, so reading never blocks the main thread. It does not post
     * itself again, so one post gives one read.
     */
    Runnable runnableWLV2 = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                public void run() {
                    // tryLock returns at once. If another reader holds the lock, this read is
                    // dropped.
                    if (lock.tryLock()) {//获取锁，如果锁可用
                        try {
                            getWLByHttpsAccess();

                        } catch (Exception e) {

                        } finally {
                            // Called only on the path where tryLock succeeded, so it never unlocks
                            // a lock this thread does not hold.
                            lock.unlock();//释放锁
                        }
                    }
                }
            };
            mTOPCONThread.start();
        }
    };

    private SharedPreferences mSharedPreferences;

    /**
     * Sends one request per run for a single eye, right first and then left. Getting both eyes
     * takes at least two runs, with hasRight updated in between.
     */
    Runnable faliao710Runnable = new Runnable() {

        @Override
        public void run() {

            Log.e("test", "执行了");

            if (!hasRight) {
                //获取左右眼数据，如果hasRight=false，先取右眼数据，否则取左眼数据
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));//右眼
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));//左眼

            }
        }
    };


    /**
     * Only fetches the shared SW800_ServerThread object into the field. Starting or stopping it is
     * left to other code.
     */
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    /**
     * Sphere, cylinder and axis values for each eye, kept as text. They start as empty strings so
     * they can be joined or shown before any reading arrives.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    // 每4秒重新安排一次读取
    Runnable MLCSVXRunnable = new Runnable() {
        public void run() {
            // A new thread is made every 4 seconds whether or not the last one has finished.
            // Overlapping threads skip their read through tryLock, so threads pile up only while a
            // read takes longer than 4 s.
            mMLCSVXThread = new Thread() {
                public void run() {
                    if (lock.tryLock()) {//获取锁，如果锁可用
                        try {
                            getMLCSVXFiles();

                        } catch (Exception e) {

                        } finally {
                            lock.unlock();//释放锁
                        }
                    }
                }
            };
            mMLCSVXThread.start();
            KLog.i("mlcsvx", "start");


            // Rescheduled outside the worker thread, so the 4-second rhythm holds even when a read
            // is skipped or fails.
            handler.postDelayed(MLCSVXRunnable, 4000);

        }
    };


    /**
     * Empty bean created up front, so the field is never null before student data loads.
     */
    private StudentMessageBean bean = new StudentMessageBean();

    /**
     * Starts empty rather than null, so code that loops over it before loading sees no students.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();


}
