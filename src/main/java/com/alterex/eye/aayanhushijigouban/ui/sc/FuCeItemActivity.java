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

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import static com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTING;
import static com.inuker.bluetooth.library.Constants.STATUS_DEVICE_DISCONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTED;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.MuLeV2SocketThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.utils.SSLSocketClient;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.X509TrustManager;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import java.math.BigDecimal;
import android.view.ViewGroup;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import butterknife.ButterKnife;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import java.io.File;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide12;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide13;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu2;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.bean.MuLeV2ResultData;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import android.view.Window;
import android.view.WindowManager;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import java.text.DecimalFormat;
import android.text.Editable;
import android.text.TextWatcher;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShenGaoTiZhongUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500Bean;
import android.net.Uri;
import android.widget.AdapterView;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureConfig;
import java.io.IOException;
import org.apache.commons.io.FileUtils;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilAge;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Arrays;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.util.Collections;
import java.util.Comparator;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import android.app.Activity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu8;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import android.app.Dialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorGeneralNoticeDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.MediaType;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.json.JSONObject;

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
    private String mFinalResult;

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
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                //处理返回数据
                Bundle data = msg.getData();
                String dd = data.getString("MSG");
                Log.e("看看这个返回数据是什么", dd);
                SharedPreferences sharedPreferencesMD5data = getSharedPreferences("data", MODE_PRIVATE);
                String pcType = sharedPreferencesMD5data.getString("pcType", "1");
                if (pcType.equals("7")) {
                    String[] ods;
                    String[] oss;
                    String cleaned = dd.replaceAll("<", "");
                    cleaned = cleaned.replaceAll("\\|", "");
                    // Device type "7": strip '<' and '|', then take the text after "OD(?):" as the
                    // right eye and after "OS(?):" as the left. A reply without either marker
                    // raises ArrayIndexOutOfBounds, which the catch below turns into the error
                    // dialog.
                    ods = cleaned.split("OD\\(\\?\\):")[1].split("OS\\(\\?\\):");
                    oss = ods[1].split("SE");
                    // 先全部解析完，再写入字段
                    String sphereRight = ods[0].split("DS")[0];
                    String cylinderRight = ods[0].split("DS")[1].split("DC")[0];
                    String axisRight = "";
                    // The axis is optional. Without an '@' after "DC" it stays empty, and an empty
                    // axis is shown in the view.
                    if (ods[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        axisRight = ods[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String sphereLeft = oss[0].split("DS")[0];
                    String cylinderLeft = oss[0].split("DS")[1].split("DC")[0];
                    String axisLeft = "";
                    if (oss[0].split("DS")[1].split("DC")[1].contains("@")) {
                        axisLeft = oss[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    qiujingRight = sphereRight.trim();
                    qiujingLeft = sphereLeft.trim();
                    zhujingRight = cylinderRight.trim();
                    zhujingLeft = cylinderLeft.trim();
                    zhouweiRight = axisRight.trim();
                    zhouweiLeft = axisLeft.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    // The sync sound plays only on this branch. Type "8" fills the views without
                    // it.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {//索维来这
                    //                  <OD>
                    //                        V<SE>0.9    0.6    -0.30   76.0   PD 58.0 点击任意处返回<OS>      S V<SE>0.8    0.4    -0.30   102.0</SE></SE></OS></OD></OD>
                    //                        Y<OD>
                    //                        A<SE>+3.30   +0.40    180    76.0
                    //                        PD__|_J<OS>
                    //                        A <SE>+3.50  +0.40   161   101.0
                    //                        </SE></SE></OS></OD>
                    if (dd.contains("<R>") && dd.contains("<L>")) {
                        //                   <OD>
                        //                        R <SE>-1.25     -0.25     30    V-9.1
                        //                        H 8.8   C 9.0    A 10  S 11     _ _ _<OS>
                        //                        L <SE>-1.50     -0.25    165    V-8.9
                        //                        H 8.6   C 8.8    A 10  S 11     _ _ _</SE></SE></OS></OD>

                        String[] dds = dd.split("SE");
                        // The replies with <R>/<L> are split on "SE". At least three pieces are
                        // needed before the right eye (dds[0]) and left eye (dds[1]) are read.
                        if (dds.length > 2) {
                            //右眼
                            String dds1 = dds[0].split("A")[1];
                            String[] dd1 = dds1.split(" ");
                            List list = new ArrayList();
                            for (int i = 0; i < dd1.length; i++) {
                                if (!"".equals(dd1[i]) && dd1[i].length() > 1) {
                                    list.add(dd1[i]);
                                }
                            }
                            // The guard needs four tokens, because list.get(3) is the axis.
                            if (list.size() > 3) {
                                qiujingRight = (String) list.get(1);
                                zhujingRight = (String) list.get(2);
                                String zhu = (String) list.get(3);
                                // The axis is the first three characters of the fourth token. A
                                // token shorter than three characters throws
                                // StringIndexOutOfBounds.
                                zhouweiRight = zhu.substring(0, 3);
                            }
                            //左眼
                            String dds2 = dds[1].split("A")[1];
                            String[] dd2 = dds2.split(" ");
                            List list2 = new ArrayList();
                            for (int i = 0; i < dd2.length; i++) {
                                if (!"".equals(dd2[i]) && dd2[i].length() > 1) {
                                    list2.add(dd2[i]);
                                }
                            }
                            if (list2.size() > 3) {
                                qiujingLeft = (String) list2.get(1);
                                zhujingLeft = (String) list2.get(2);
                                String zhu = (String) list2.get(3);
                                zhouweiLeft = zhu.substring(0, 3);
                            }
                        }
                    } else {
                        //                 <OD>
                        //                        S V<SE>0.9    1.0    -0.32   74.0    PD 60.0 点击任意处返回<OS>
                        //                        S V<SE>1.0    0.8    -0.34   98.0</SE></SE></OS></OD></OD>
                        String[] ods = dd.split("<OD>");
                        // Replies without <R>/<L>: the right eye is the text between the first
                        // "<OD>" and "<OS>", and the left eye is the text after "<OS>".
                        String[] od = ods[1].split("<OS>");
                        String[] od1 = od[0].split("A");
                        String[] od2 = od1[1].split("SE");
                        // Values are separated by runs of exactly four spaces. Index 0 is the
                        // leading label, and indices 1 to 3 are sphere, cylinder and axis, so the
                        // reply must contain at least four pieces.
                        String[] od3 = od2[0].split("    ");

                        Log.e("看看索维拿到什么了左", od3[0].trim());
                        Log.e("看看索维拿到什么了左", od3[1].trim());
                        Log.e("看看索维拿到什么了左", od3[2].trim());
                        Log.e("看看索维拿到什么了左", od3[3].trim());
                        String[] oss = od[1].split("SE");
                        String[] oss1 = oss[0].split("A");
                        String[] oss2 = oss1[1].split("    ");
                        Log.e("看看索维拿到什么了右", oss2[0].trim());
                        Log.e("看看索维拿到什么了右", oss2[1].trim());
                        Log.e("看看索维拿到什么了右", oss2[2].trim());
                        Log.e("看看索维拿到什么了右", oss2[3].trim());
                        // Unlike the type-"7" branch, the fields are written one by one. A failure
                        // in a later step can leave some fields set from this reply.
                        qiujingRight = od3[1].trim();
                        qiujingLeft = oss2[1].trim();
                        zhujingRight = od3[2].trim();
                        zhujingLeft = oss2[2].trim();
                        zhouweiRight = od3[3].trim();
                        zhouweiLeft = oss2[3].trim();
                        // An empty value is stored and shown as "0", never as a blank field.
                        if (qiujingRight.equals("")) {
                            qiujingRight = "0";
                        }
                        if (qiujingLeft.equals("")) {
                            qiujingLeft = "0";
                        }
                        if (zhujingRight.equals("")) {
                            zhujingRight = "0";
                        }
                        if (zhujingLeft.equals("")) {
                            zhujingLeft = "0";
                        }
                        if (zhouweiRight.equals("")) {
                            zhouweiRight = "0";
                        }
                        if (zhouweiLeft.equals("")) {
                            zhouweiLeft = "0";
                        }
                    }
                    // Both type-"8" sub-branches end here. If the <R>/<L> reply has two or fewer
                    // "SE" pieces, the views show whatever the fields held before.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                // Any parse failure lands here, whatever the device type. The user gets a toast
                // and a dialog naming the selected refractometer with the exception message, and
                // is asked to enter the values by hand.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // This handler is created on the activity's thread. The dialog is still posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {// UI控制,更新主页面UI
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private boolean tv_has_not_under_disease_state = false, tv_gan_yan_a_state = false, tv_shen_yan_a_state = false, tv_xin_zang_bing_a_state = false, tv_gao_xue_ya_a_state = false, tv_pin_xue_a_state = false, tv_tang_niao_bing_a_state = false,
            tv_guo_min_xing_xiao_chuan_a_state = false, tv_shen_ti_can_ji_a_state = false;
    private int mItemValue = 0;

    //右眼裸眼视力右，
    private String r_luo = "", l_luo = "";


    private String yes_r_luo = "", yes_l_luo = "";

    Rect scrollBounds = new Rect();
    private String shi_li_state = "FU_CE", qu_guang_state = "FU_CE", shen_gao_ti_zhong_state = "FU_CE", xue_ya_state = "YUAN_CE", ji_zhu_ce_wan_state = "YUAN_CE",
            qu_chi_state = "YUAN_CE", xin_zheng_state = "YUAN_CE";


    String permenantDString = "";
    String permenantMString = "";
    String permenantFString = "";
    String babyDString = "";
    String babyMString = "";
    String babyFString = "";

    private String eyeImgPath = "";
    private String school_id = "";
    private List<String> list = new ArrayList<>();


    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    String topconBuffer = "";
    int times = 0;


    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A broadcast with a null action would make this switch throw NullPointerException.
            // Only the data-available action is acted on.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        // A parse failure in displayRxData is caught here and reported in the same
                        // dialog form as in the message handler.
                        displayRxData(intent);

                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么",e.getMessage());
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
            }
        }
    };

    //510a数据
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {

            mThreadNDK_510a = new Thread() {
                @Override

                public void run() {
                    // tryLock skips this tick when another poll thread holds the shared lock, so
                    // ticks never queue up behind a slow fetch. The TOPCON, NDK, 510A and reflite
                    // pollers all share this lock, so only one of them fetches at a time.
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            //开启线程
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            // The runnable reschedules itself every second and starts a new thread on each tick.
            // Polling continues until this runnable is removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };
    private boolean iszhurclick = false;
    private String JI_BING_SHI_STATE = "YUAN_CE";
    private boolean islclick = false;
    private boolean isrclick = false;

    //topcon获取数据
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            mTOPCONThread = new Thread() {
                @Override

                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            //开启线程
            mTOPCONThread.start();
            handler.postDelayed(this, 1000);
        }
    };


    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList();
    private boolean isFileExist = false;
    //NDK512
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {

            // This poller and moptimrefliteRunnable both store their thread in mThread. Whichever
            // started last overwrites the other's reference.
            mThread = new Thread() {
                @Override

                public void run() {
                    if (lock.tryLock()) {

                        try {
                            getNdkSmbFiles();

                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            //开启线程
            mThread.start();
            handler.postDelayed(this, 1000);
        }
    };
    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {

            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {

                        try {
                            getmoptimrefliteSmbFiles();

                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            //开启线程
            mThread.start();
            KLog.i("510a", "start");
            // This poller runs every two seconds. The other file pollers run every second.
            handler.postDelayed(this, 2000);
        }
    };
    private Long lastModified = 0L;
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {

            mThreadWeiQin = new Thread() {
                @Override

                public void run() {
                    // WeiQin has its own lock, so it can run at the same time as the file pollers
                    // that share the other lock.
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception e) {
                        } finally {
                            lockWeiQin.unlock();
                        }
                    }
                }
            };
            //开启线程
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
        }
    };
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;

    private Runnable getPatientRunnable = new Runnable() {

        @Override
        public void run() {

            getPatient();

        }
    };


    /*
  事件处理回调
   */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events missing a name or a value are dropped. A list value must have at least six
        // entries, in the order right sphere, cylinder, axis, then left sphere, cylinder, axis.
        if (event == null) return;
        if (event.getName() == null) return;
        if (event.getValue() == null) return;
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            List list = (List) event.getValue();
            // Sphere and cylinder are required for both eyes, but the axis may be empty. An empty
            // axis is shown as "0".
            if (TextUtils.isEmpty((String) list.get(0)) || TextUtils.isEmpty((String) list.get(1)) || TextUtils.isEmpty((String) list.get(3)) || TextUtils.isEmpty((String) list.get(4))) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            // All spaces are removed, including inner ones, so "- 1.25" becomes "-1.25".
            r_tv_qiu.setText(((String) list.get(0)).replace(" ", ""));
            r_tv_zhu.setText(((String) list.get(1)).replace(" ", ""));
            if (!TextUtils.isEmpty((String) list.get(2))) {
                r_tv_zhou.setText(((String) list.get(2)).replace(" ", ""));
            } else {
                r_tv_zhou.setText("0");
            }

            l_tv_qiu.setText(((String) list.get(3)).replace(" ", ""));
            l_tv_zhu.setText(((String) list.get(4)).replace(" ", ""));
            if (!TextUtils.isEmpty((String) list.get(5))) {
                l_tv_zhou.setText(((String) list.get(5)).replace(" ", ""));
            } else {
                l_tv_zhou.setText("0");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        // Unlike the case above, WEI_QIN values are only trimmed, not checked for emptiness, so an
        // empty value shows as blank.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List list = (List) event.getValue();
            r_tv_qiu.setText(((String) list.get(0)).trim());
            r_tv_zhu.setText(((String) list.get(1)).trim());
            r_tv_zhou.setText(((String) list.get(2)).trim());
            l_tv_qiu.setText(((String) list.get(3)).trim());
            l_tv_zhu.setText(((String) list.get(4)).trim());
            l_tv_zhou.setText(((String) list.get(5)).trim());
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");

        }

    }

    /**
     * Builds tabs from the screening switches in SPUtil. A section appears only when its flag is
     * "1", and a missing flag counts as "1", so all four show by default. Tab order follows the
     * order of the checks. mList and mListName always grow together, so index i refers to the same
     * section in both.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // Each switch controls both the tab and the visibility of its block, so a hidden block
        // never gets a tab.
        if (SPUtil.getString("SCREEN_SHILI", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("视力");
            mList.add(bean);
            mListName.add("视力");
            ll_shi_li_all.setVisibility(View.VISIBLE);
        } else {
            ll_shi_li_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_QUGUANG", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("屈光");
            mList.add(bean);
            mListName.add("屈光");
            ll_qu_guang_all.setVisibility(View.VISIBLE);
        } else {
            ll_qu_guang_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_SHENGAO", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("身高");
            mList.add(bean);
            mListName.add("身高");
            ll_shen_gao_all.setVisibility(View.VISIBLE);
        } else {
            ll_shen_gao_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_TIZHONG", "1").equals("1")) {
            TopBean bean = new TopBean();
            bean.setType("体重");
            mList.add(bean);
            mListName.add("体重");
            ll_ti_zhong_all.setVisibility(View.VISIBLE);
        } else {
            ll_ti_zhong_all.setVisibility(View.GONE);
        }

        // Created only after mList is filled, so the adapter starts with the final tab set. A new
        // adapter and layout manager replace any earlier ones when this runs again.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        // Called after setLayoutManager. This still works because the orientation is read at the
        // next layout pass, not at attach time.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The tab reports its display text. The map lookup turns it back into the key that
                // the if-chain below compares against.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                // commit() writes synchronously, so the new DIFFERENT_DETAIL value is stored
                // before notifyDataSetChanged rebinds the tabs.
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // getTop() is relative to the block's own parent. The scroll lands on the block
                // only while that parent is the scroll view's content layout. A GONE block has no
                // height, so the blocks below it shift up and their getTop() values change.
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                // Scrolls vertically only; x stays 0. y is read at tap time, after layout, so the
                // offsets are real.
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Delayed 100 ms so it runs after the RecyclerView's first layout pass has attached the
        // new adapter. The Runnable holds the activity until it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
        // The tab strip is only worth showing when there are at least two sections
        if (mListName != null && mListName.size() < 2) {
            // With zero or one enabled section the strip is hidden. The blocks' own visibility was
            // already set above.
            rc_refractormeter.setVisibility(View.GONE);
        } else {
            rc_refractormeter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Variant used when only vision is screened. There is always exactly one tab. Every other
     * block is forced GONE, including the five that initRecyclerView never touches. The strip's
     * visibility is not changed here, so it keeps whatever state the layout or an earlier call
     * gave it.
     */
    private void initRecyclerViewShiLi() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("视力");
        mList.add(bean);
        mListName.add("视力");
        ll_shi_li_all.setVisibility(View.VISIBLE);

        // These GONE calls must run before any tap. Otherwise getTop() would include the height of
        // hidden blocks, and the scroll would overshoot.
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);


        // As in initRecyclerView, this replaces any adapter and layout manager attached earlier.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // Any of the nine keys is still handled even though only the vision block is
                // visible. The scroll target is the vision block only when that key comes back.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same 100 ms deferral as initRecyclerView, so the call runs after the single-tab list has
        // been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * Single-section variant for refraction. It keeps the same rules as initRecyclerViewShiLi: one
     * tab, all other blocks GONE, and strip visibility left unchanged.
     */
    private void initRecyclerViewQuGuang() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("屈光");
        mList.add(bean);
        mListName.add("屈光");
        // The vision block is hidden here, so the refraction block's getTop() no longer includes
        // the vision block's height.
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.VISIBLE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The lookup maps the tab text back to its key. The preference is then overwritten
                // with "QU_GUANG" or whatever key the map returns.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Deferred like the other variants, so it runs after the new adapter's first layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Single-section variant for height. It keeps one tab and hides the other eight blocks, so the
     * height block is the only one with nonzero height.
     */
    private void initRecyclerViewShenGao() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean bean = new TopBean();
        bean.setType("身高");
        mList.add(bean);
        mListName.add("身高");
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.VISIBLE);
        ll_ti_zhong_all.setVisibility(View.GONE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);
        // The adapter gets a one-element list. A position above 0 never reaches the click handler
        // from this strip.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The same key lookup and preference write as the other variants. Only the scroll
                // target differs in effect, because only one block is visible.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same deferral as the other variants.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Single-section variant for weight. All other blocks are GONE, so the weight block sits at
     * the top of the scroll content and its getTop() is its offset in that content.
     */
    private void initRecyclerViewTiZhong() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();


        TopBean bean = new TopBean();
        bean.setType("体重");
        mList.add(bean);
        mListName.add("体重");
        ll_shi_li_all.setVisibility(View.GONE);
        ll_qu_guang_all.setVisibility(View.GONE);
        ll_shen_gao_all.setVisibility(View.GONE);
        ll_ti_zhong_all.setVisibility(View.VISIBLE);
        ll_ji_zhu_wan_qu_all.setVisibility(View.GONE);
        ll_xue_ya_all.setVisibility(View.GONE);
        ll_qu_chi_all.setVisibility(View.GONE);
        ll_ji_bin_shi_all.setVisibility(View.GONE);
        ll_xing_zheng_all.setVisibility(View.GONE);
        // Built after the visibility changes. A tap can only happen after the next layout, so the
        // offsets are current by then.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);

        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String date) {
                // The same key lookup and preference write as in the other variants.
                String different_detail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), date);
                editor.putString("DIFFERENT_DETAIL", different_detail);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (different_detail.equals("JI_BING_SHI")) {
                    y = ll_ji_bin_shi_all.getTop();
                } else if (different_detail.equals("SHI_LI")) {
                    y = ll_shi_li_all.getTop();
                } else if (different_detail.equals("QU_GUANG")) {
                    y = ll_qu_guang_all.getTop();
                } else if (different_detail.equals("SHEN_GAO")) {
                    y = ll_shen_gao_all.getTop();
                } else if (different_detail.equals("TI_ZHONG")) {
                    y = ll_ti_zhong_all.getTop();
                } else if (different_detail.equals("XUE_YA")) {
                    y = ll_xue_ya_all.getTop();
                } else if (different_detail.equals("JI_ZHU_WAN_QU")) {
                    y = ll_ji_zhu_wan_qu_all.getTop();
                } else if (different_detail.equals("XING_ZHENG")) {
                    y = ll_xing_zheng_all.getTop();
                } else if (different_detail.equals("QU_CHI")) {
                    y = ll_qu_chi_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Same 100 ms deferral as the other variants.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mList.indexOf("JI_BING_SHI");
                mLayoutManager.scrollToPositionWithOffset(index, 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The scroll view's hit rect is stored once the window has focus, because the layout has a
        // size by then. A focus change before container is assigned would throw.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any open dialog is closed when the activity stops, so it is not left attached to a
        // window that is going away.
        if (mShowDialogUtil!=null){
            mShowDialogUtil.cancelDialog(this);
        }
    }

    private void initDeviceChoose() {

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The device type defaults to "1" when none is saved. getcounnt reads the same preference
        // again instead of using mWorkOn.
        mWorkOn = mPreferences.getString("pcType", "1");


    }

    public void getcounnt() {
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String work_on = preferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", work_on);
        // Unknown type values, including the default "1", start no device.
        if (work_on.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (work_on.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (work_on.equals("12")) {
            // nothing to start for this type
        } else if (work_on.equals("20")) {//威伦
            // Before the event is posted, storage permission is checked. The event is posted
            // whether or not permission is granted.
            PermissionUtils.checkHasStoragePermissions(
                    FuCeItemActivity.this,
                    getResources().getString(R.string.permisson_storage));
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (work_on.equals("WEILUN300407")) {  //威伦300407

            RunnableWeiLun300407 runnableWeiLun300407 = RunnableWeiLun300407.getInstance();
            // Double-checked locking on Welun2Lock keeps the reader thread global to one instance,
            // even when several screens call this method. The field lives in ConstantValue, so it
            // outlives the activity.
            if (ConstantValue.weilun2Thread == null){
                synchronized (Welun2Lock.class)
                {
                    if (ConstantValue.weilun2Thread == null){
                        ConstantValue.weilun2Thread = new Thread(runnableWeiLun300407);
                        ConstantValue.weilun2Thread.start();
                    }
                }

            }

        }else if (work_on.equals("WEILUN300407V2")){
            handler.postDelayed(runnableWLV2,100);
        } else if (work_on.equals("ML_CVSX")) {
            mHostIP =GetLocalIp. getHostIP192Dot168();

            if ("".equals(mHostIP)) {//没有热点或者wifi
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");

                return;
            }
            int index = mHostIP.lastIndexOf(".");

            mLastIP = mHostIP.substring(0, index + 1);

            mLastIP = mLastIP + "47";

            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // Up to three connect attempts are made, each using port 2121 and a 3 s
                        // timeout. The loop stops early once the client reports it is connected.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            }

                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }

                        // After three failed attempts the posted UI runnable is empty, so no
                        // message is shown.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } else {
                            // Reading starts only on a confirmed connection, one second after
                            // connect, the same delay as the already-connected path.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }


                    }
                }).start();


            } else {//已经连接
                handler.postDelayed(MLCSVXRunnable, 1000);
            }


        } else if (work_on.equals("WL_SL_100")) {
            //region wl_sl_100
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            instance.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // When an error arrives, no field is touched and a dialog tells the user to
                    // measure again or enter values by hand.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"收到的数据异常，请重新测量或传输或手动输入","收到异常数据");
                        return;
                    }

                    KLog.d("WL_SL_100","回调："+new Gson().toJson(val));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item is read. A null val (possible on this non-error
                            // path), an empty items list, or a missing field will throw here. The
                            // "<" and ">" characters are removed before display so the fields show
                            // only the number.
                            String rds = val.getData().getItems().get(0).getRDS();

                            rds = rds.replace("<", "");
                            rds = rds.replace(">", "");
                            r_tv_qiu.setText(rds);

                            String lds = val.getData().getItems().get(0).getLDS();
                            lds = lds.replace("<", "");
                            lds = lds.replace(">", "");
                            l_tv_qiu.setText(lds);
                            String rDC = val.getData().getItems().get(0).getRDC();
                            rDC = rDC.replace("<", "");
                            rDC = rDC.replace(">", "");
                            r_tv_zhu.setText(rDC);
                            String lDC = val.getData().getItems().get(0).getLDC();
                            lDC = lDC.replace("<", "");
                            lDC = lDC.replace(">", "");

                            l_tv_zhu.setText(lDC);
                            String rAxis = val.getData().getItems().get(0).getRAxis();
                            rAxis = rAxis.replace("<", "");
                            rAxis = rAxis.replace(">", "");
                            r_tv_zhou.setText(rAxis);
                            String lAxis = val.getData().getItems().get(0).getLAxis();
                            lAxis = lAxis.replace("<", "");
                            lAxis = lAxis.replace(">", "");
                            l_tv_zhou.setText(lAxis);



                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                            scroll2QuGuang();
                        }
                    });

                }

            });
            instance.start();
            //endregion
        }
        else if (work_on.equals("wanlingsl100")) {

            WanLingSl100ServerThread instance = WanLingSl100ServerThread.getInstance();
            instance.start();


        } else if (work_on.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (work_on.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (work_on.equals("MEIWO_V100")) {
            // The Meiwo type adds the patient after 1.5 s instead of waiting for device data.
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (work_on.equals("huimouVS666")) {//惠目VS666
            waitForVS666Datas();
        } else if (work_on.equals("weiqingVST")) {//微清VST
            connectWeiQingVst();
        } else if (work_on.equals("eyerobo-W100S-R")) {

            EyeRoboServerThread instance = EyeRoboServerThread.getInstance();

            instance.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception o) {
                    // A null bean is ignored without any message, even if an exception is present.
                    if (val!= null) {
                        Gson gson = new Gson();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                                // An empty report list shows a toast instead of clearing the
                                // fields, so the values already shown stay.
                                if (reportVOList.size() > 0) {
                                    EyeRoboBean.ReportVOListBean reportVOListBean = reportVOList.get(0);
                                    String rightSph = reportVOListBean.getRightSph();
                                    String rightCyl = reportVOListBean.getRightCyl();
                                    String rightAxis = reportVOListBean.getRightAxis();

                                    String leftSph = reportVOListBean.getLeftSph();
                                    String leftCyl = reportVOListBean.getLeftCyl();
                                    String leftAxis = reportVOListBean.getLeftAxis();

                                    r_tv_qiu.setText(rightSph);
                                    l_tv_qiu.setText(leftSph);
                                    r_tv_zhu.setText(rightCyl);
                                    l_tv_zhu.setText(leftCyl);
                                    r_tv_zhou.setText(rightAxis);
                                    l_tv_zhou.setText(leftAxis);
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


                                } else {
                                    Toast.makeText(FuCeItemActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                    }



                }

            });
            instance.start();


        } else if (work_on.equals("FA_710")) {

            waitfor710datas();
            // The 710 receiver is set up first, and the runnable is posted one second later.
            handler.postDelayed(faliao710Runnable, 1000);

        } else if (work_on.equals("LSJ_IVAC_6000")) {

            waitForLSJ6000Datas();

        } else if (work_on.equals("SUOWEI_800BLE_V1")) {//SW800BLEV1

            waitForSw800BleDatas();
        } else if (work_on.equals("AN_SHI_KANG")) {//安视康

            //开启socket服务端连接
            SocketGeneralServerThread instance = SocketGeneralServerThread.getInstance();
            // The socket server is started before the BLE wait is registered for this type.
            instance.start();
            waitForAnShiKangDatas();
        } else if (work_on.equals("SUOWEI_BLEV2")) {//索为蓝牙v2
            waitForSuoWeiBleV2Datas();
        } else if (work_on.equals("xinyuanfa100k")) {
            waitForXinYuanFA100KDatas();


        } else if (work_on.equals("MULE_DINGZHI_A")) {
            // The MuLe socket thread starts after a 2 s delay on a new Handler. That Handler is
            // not this.handler, so removing callbacks from handler will not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuLeV2SocketThread instance = MuLeV2SocketThread.getInstance();

                    instance.start();
                }
            },2000);

        }
    }
    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device was ever connected, so nothing is subscribed.
        if(!"".equals(ConstantValue.bluetoothAddress)){
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == STATUS_DEVICE_CONNECTED){
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // new String(value) decodes with the platform default charset. A
                        // multi-byte character split across two notifications would be decoded
                        // wrongly.
                        String str = new String(value);


                        // A chunk holding "REFR" marks the start of a new reading. The buffer is
                        // dropped so that the "REFR" and "REFL" offsets point into this reading
                        // only. Any text in the same chunk before the marker is kept, and indexOf
                        // still finds the marker.
                        if (str.contains("REFR")){
                            stringBuffer = new StringBuffer("");
                        }

                        stringBuffer.append(str);


                        // A parse starts only once more than 80 characters have gathered. This
                        // runs again on every later notify until a chunk with "REFR" resets the
                        // buffer, so one reading can be written into the fields several times.
                        if (stringBuffer.toString().length()>80){

                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }


                    }
                });
            }else{
                // If the saved address is no longer connected, it is cleared. The next call then
                // skips it until the user connects again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }


        }
    }

    private void syncXinYuanFA100KResult(String str) {
        // Both markers are located in the whole accumulated text, and each substring below starts
        // at its own marker. Indices 21-27, 27-33 and 33-36 are fixed offsets from the marker:
        // sphere and cylinder take 6 characters each, and axis takes 3. A record with no "REFR" or
        // "REFL" gives -1, and substring(-1) throws.
        int index = str.indexOf("REFR");
        int indexl = str.indexOf("REFL");

        // If "REFL" comes after "REFR", this right-eye slice also holds the left record. Only its
        // first 36 characters are read, so the extra text does no harm as long as the right record
        // has at least 36 characters.
        String stringRight = str.substring(index);

        String rQiu = string2BigDecimal(stringRight.substring(21,27));
        String rZhu = string2BigDecimal(stringRight.substring(27,33));
        String rZhouW = stringRight.substring(33,36);
        String rZhou = zhuanHuanInteger(rZhouW);

        String stringLeft = str.substring(indexl);
        String lQiu = string2BigDecimal(stringLeft.substring(21,27));
        String lZhu = string2BigDecimal(stringLeft.substring(27,33));
        String lZhouW = stringLeft.substring(33,36);
        String lZhou = zhuanHuanInteger(lZhouW);


        r_tv_qiu.setText(rQiu);
        l_tv_qiu.setText(lQiu);
        r_tv_zhu.setText(rZhu);
        l_tv_zhu.setText(lZhu);
        r_tv_zhou.setText(rZhou);
        l_tv_zhou.setText(lZhou);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

    }

    private void waitForWanLingSl100Datas() {
        // An empty address means no paired device. A saved address that is no longer connected is
        // cleared below.
        if (!"".equals(ConstantValue.bluetoothAddress)){
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == STATUS_DEVICE_CONNECTED){
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String str = new String(value);


                        stringBuffer.append(str);


                        // The buffer is only treated as a full frame once the text "stamp"
                        // appears. If "stamp" arrives before the JSON is closed, the Gson parse
                        // fails on the partial text.
                        String trim = stringBuffer.toString().trim();

                        if (trim.contains("stamp")){

                            // The reply is JSON nested inside JSON. The outer object's data field
                            // is itself a JSON string, so it is parsed a second time. Only the
                            // first item is used, and an empty items list throws.
                            WangLingSl100Result jsonObj = GsonTools.changeGsonToBean(trim, WangLingSl100Result.class);
                            String data = jsonObj.getData();
                            WanLingSl100ResultData jsonObj1 = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
                            WanLingSl100ResultData.ItemsDTO itemsDTO = jsonObj1.getItems().get(0);
                            String rDS = itemsDTO.getRDS();
                            String rDC = itemsDTO.getRDC();
                            String rAxis = itemsDTO.getRAxis();

                            String lDS = itemsDTO.getLDS();
                            String lDC = itemsDTO.getLDC();
                            String lAxis = itemsDTO.getLAxis();

                            // This callback writes to views directly, with no runOnUiThread. That
                            // only works if the BLE library delivers onNotify on the main thread.
                            r_tv_qiu.setText(rDS);
                            l_tv_qiu.setText(lDS);
                            r_tv_zhu.setText(rDC);
                            l_tv_zhu.setText(lDC);
                            r_tv_zhou.setText(rAxis);
                            l_tv_zhou.setText(lAxis);


                            // Both branches currently do the same thing. Each strips ">" from the
                            // vision value and writes an empty string when the value is missing,
                            // so mFormatTag changes nothing here. The equals call still needs
                            // mFormatTag to be non-null.
                            if (mFormatTag.equals("1")){
                                if (!TextUtils.isEmpty(itemsDTO.getRVision())){
                                    right_eye_no.setText(itemsDTO.getRVision().replace(">",""));
                                }else{
                                    right_eye_no.setText("");
                                }

                                if (!TextUtils.isEmpty(itemsDTO.getLVision())){
                                    left_eye_no.setText(itemsDTO.getLVision().replace(">",""));
                                }else{
                                    left_eye_no.setText("");
                                }

                            }else{
                                if (!TextUtils.isEmpty(itemsDTO.getRVision())){
                                    right_eye_no.setText(itemsDTO.getRVision().replace(">",""));

                                }else{
                                    right_eye_no.setText("");
                                }

                                if (!TextUtils.isEmpty(itemsDTO.getLVision())){
                                    left_eye_no.setText(itemsDTO.getLVision().replace(">",""));
                                }else{
                                    left_eye_no.setText("");

                                }
                            }

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


                            // The buffer is reset only after a successful parse. Chunks that never
                            // contain "stamp" keep growing the buffer.
                            stringBuffer = new StringBuffer("");


                        }
                        Log.e("testvs","收到数据："+stringBuffer.toString());




                    }
                });
            }else{
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void getWLByHttpsAccess(){
        final String DEFAUTL_IP = SPUtil.getString("DEFAUTL_IP", "");
        if(TextUtils.isEmpty(DEFAUTL_IP)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
            return;
        }
        String url_spot = "https://" + DEFAUTL_IP + "/db/SpotResultsExtended.csv";
        DigestAuthenticator digestAuthenticator = new DigestAuthenticator(new Credentials("spot", "0000"));
        Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[] {};
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(digestAuthenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();

        Request request1 = new Request.Builder()
                .url(url_spot)
                .get()
                .build();
        Call call1 = client.newCall(request1);
        try (Response response = call1.execute()) {
            InputStream is = response.body().byteStream();
            byte[] buff = new byte[1024 * 5];
            String allString = "";
            int len ;
            if ((len = is.read(buff)) != -1) {
                byte[] temp = new byte[len];
                System.arraycopy(buff, 0, temp, 0, len);
                allString = allString + new String(temp, Charset.forName("utf-8"));
            }
            int offset = allString.indexOf(":");
            if(offset!=-1){
                offset += 6;
                String substring = allString.substring(0, offset);
                String[] split = substring.split(",");
                if(split.length>0){
                    final String TIME_STR = split[split.length - 1];
                    KLog.d("WL_SL_100", TIME_STR + "&");
                    if(TextUtils.isEmpty(timeStrLast)){
                        timeStrLast = TIME_STR;
                    }else {
                        if(!timeStrLast.equals(TIME_STR)){
                            timeStrLast = TIME_STR;
                            int offset2 = allString.indexOf("@");
                            String substringL = allString.substring(0, Math.max(offset2,0));
                            String substringR = offset2==-1 ? "" : allString.substring(offset2);
                            String[] split_L = substringL.split(",");
                            String[] split_R = substringR.split(",");
                            qiujingRight = zhujingRight = zhouweiRight = qiujingLeft = zhujingLeft = zhouweiLeft = "";
                            if(split_L.length>1){
                                zhujingLeft = split_L[split_L.length - 1];
                                qiujingLeft  = split_L[split_L.length - 2];
                            }
                            if(split_R.length>3){
                                zhouweiLeft = split_R[0].replace("@","").replace("°","");
                                qiujingRight  = split_R[1];
                                zhujingRight  = split_R[2];
                                zhouweiRight  = split_R[3].replace("@","").replace("°","");
                            }
                            KLog.d("WL_SL_100", TIME_STR + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight
                                    + "&" + qiujingLeft + "&" + zhujingLeft + "&"+ zhouweiLeft);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(qiujingRight.replace("<","").replace(">",""));
                                    l_tv_qiu.setText(qiujingLeft.replace("<","").replace(">",""));
                                    r_tv_zhu.setText(zhujingRight.replace("<","").replace(">",""));
                                    l_tv_zhu.setText(zhujingLeft.replace("<","").replace(">",""));
                                    r_tv_zhou.setText(zhouweiRight.replace("<","").replace(">",""));
                                    l_tv_zhou.setText(zhouweiLeft.replace("<","").replace(">",""));
                                    if(TextUtils.isEmpty(r_tv_qiu.getText())
                                            ||TextUtils.isEmpty(l_tv_qiu.getText())){
                                        timeStrLast = "again";
                                    } else {
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                    }

                                    if(!(zhujingLeft.contains(".")&&qiujingLeft.contains(".")
                                            &&zhouweiLeft.length()<=3&&zhouweiLeft.length()!=0
                                            &&qiujingRight.contains(".")&&zhujingRight.contains(".")
                                            &&zhouweiRight.length()<=3&&zhouweiRight.length()!=0)){
                                        ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                                    }
                                }
                            });

                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("未发现有新的伟伦数据，建议重新测试！");
                                }
                            });
                        }
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！");
                        }
                    });
                }
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！");
                    }
                });
            }
            handler.postDelayed(runnableWLV2,4000);
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！");
                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"当前选择的机器是：" + refractometerName + "，" + e.toString(), "调试信息");
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * 接收SW800的蓝牙数据
     */
    private void waitForSw800BleDatas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testsw", currentData);
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,currentData );
                                if (currentData.trim().startsWith("SW")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(currentData);
                                } else {
                                    stringBuffer.append(currentData);
                                }
                                if (stringBuffer.toString().trim().contains("FE")) {
                                    analysisSwBleV1Datas(stringBuffer.toString().trim());
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 接收安世康设备的蓝牙数据
     */
    private void waitForAnShiKangDatas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testvs", currentData);
                                if (currentData.trim().contains("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(currentData);
                                } else {
                                    stringBuffer.append(currentData);
                                }
                                if (stringBuffer.toString().trim().contains("}")) {
                                    String trim = stringBuffer.toString().trim();
                                    trim = trim.substring(trim.indexOf("{"), trim.lastIndexOf("}") + 1);
                                    AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(trim, AnShiKangResultBean.class);
                                    String rightSph = anShiKangResultBean.getRightSph();
                                    String rightCyl = anShiKangResultBean.getRightCyl();
                                    String rightAx = anShiKangResultBean.getRightAx();
                                    String leftSph = anShiKangResultBean.getLeftSph();
                                    String leftCyl = anShiKangResultBean.getLeftCyl();
                                    String leftAx = anShiKangResultBean.getLeftAx();
                                    r_tv_qiu.setText(rightSph);
                                    l_tv_qiu.setText(leftSph);
                                    r_tv_zhu.setText(rightCyl);
                                    l_tv_zhu.setText(leftCyl);
                                    r_tv_zhou.setText(rightAx);
                                    l_tv_zhou.setText(leftAx);
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void analysisSwBleV1Datas(String data) {
        String lor = data.substring(21, 22);
        if ("1".equals(lor)) {
            String RSpherical = (data.substring(48, 53));
            String RCylinder = (data.substring(53, 58));
            String RAxis = (data.substring(58, 61));
            String Lx = "";
            if (!TextUtils.isEmpty(RAxis)) {
                Lx = (Integer.valueOf(RAxis).toString());
            }
            r_tv_qiu.setText(RSpherical);
            r_tv_zhu.setText(RCylinder);
            r_tv_zhou.setText(Lx);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));

        } else if ("2".equals(lor)) {
            String LSpherical = (data.substring(48, 53));
            String LCylinder = (data.substring(53, 58));
            String LAxis = (data.substring(58, 61));
            String Lx = "";
            if (!TextUtils.isEmpty(LAxis)) {
                Lx = (Integer.valueOf(LAxis).toString());
            }
            l_tv_qiu.setText(LSpherical);
            l_tv_zhu.setText(LCylinder);
            l_tv_zhou.setText(Lx);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));

        }
    }

    /**
     * 接收索维设备V2格式的蓝牙数据
     */
    private void waitForSuoWeiBleV2Datas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testvs", currentData);
                                stringBuffer.append(currentData);
                                String currentDataAll = stringBuffer.toString().trim();
                                if (currentDataAll.contains("]")&&!isReceiveOver) {
                                    isReceiveOver = true;
                                    analysisSwBleV2Datas(currentDataAll);
                                    sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isReceiveOver = false;
                                            stringBuffer = new StringBuffer("");
                                        }
                                    },1000);
                                }
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"当前选择的机器是：" + refractometerName + "，" +
                                        currentDataAll, "调试信息");
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 解析设备数据并显示到界面
     * @param currentDataAll 设备数据
     */
    private void analysisSwBleV2Datas(String currentDataAll) {
        String trim = currentDataAll;
        trim = trim.substring(trim.indexOf("[") + 1, trim.lastIndexOf("]"));

        Essilor9000arkResultBean bean = GsonTools.changeGsonToBean(trim,
                Essilor9000arkResultBean.class);
        if (bean != null) {
            String RDS1 = TextUtils.isEmpty(bean.getRDS1()) ? "" : bean.getRDS1();
            String RDC1 = TextUtils.isEmpty(bean.getRDC1()) ? "" : bean.getRDC1();
            String RAxis1 = TextUtils.isEmpty(bean.getRAxis1()) ? "0" : bean.getRAxis1();
            String LDS1 = TextUtils.isEmpty(bean.getLDS1()) ? "" : bean.getLDS1();
            String LDC1 = TextUtils.isEmpty(bean.getLDC1()) ? "" : bean.getLDC1();
            String LAxis1 = TextUtils.isEmpty(bean.getLAxis1()) ? "0" : bean.getLAxis1();
            r_tv_qiu.setText(RDS1);
            l_tv_qiu.setText(LDS1);
            r_tv_zhu.setText(RDC1);
            l_tv_zhu.setText(LDC1);
            r_tv_zhou.setText(RAxis1.contains("999") ? "0" :RAxis1);
            l_tv_zhou.setText(LAxis1.contains("999") ? "0" :LAxis1);
            if(mFormatTag.equals("1")){
                String R_V = TextUtils.isEmpty(bean.getR_V()) ? "" :  bean.getR_V().replace(">", "");
                String L_V = TextUtils.isEmpty(bean.getL_V()) ? "" :  bean.getL_V().replace(">", "");
                right_eye_no.setText(R_V);
                left_eye_no.setText(L_V);
            } else {
                String R_L = TextUtils.isEmpty(bean.getR_L()) ? "" :  bean.getR_L().replace(">", "");
                String L_L = TextUtils.isEmpty(bean.getL_L()) ? "" :  bean.getL_L().replace(">", "");
                right_eye_no.setText(R_L);
                left_eye_no.setText(L_L);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }else {
            Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
        }
    }

    private void sendToSW800BLE(byte[] command) {
        Log.e("test", "发送了" + ByteUtils.byteToString(command));
        // This path shows a toast only for the refraction item and keeps the stored address on
        // disconnect, unlike sendToGetData.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // 2: device connected
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
                                    }
                                }
                            }
                        });
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG) {
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG) {
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String currentPartRes = new String(value);
                        Log.e("testvs", currentPartRes);
                        // A chunk starting with "{" begins a new record and throws away any
                        // leftover partial data. Other chunks are treated as continuations.
                        if (currentPartRes.trim().startsWith("{")) {
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(currentPartRes);
                        } else {
                            stringBuffer.append(currentPartRes);
                        }

                        // The record is treated as complete as soon as any "}" has arrived. The
                        // whole buffer is then parsed as one JSON object.
                        if (stringBuffer.toString().trim().contains("}")) {
                            final String finalResult = stringBuffer.toString();
                            try {
                                VisionDeviceNewResultBean visionDeviceNewResultBean = GsonTools.changeGsonToBean(finalResult, VisionDeviceNewResultBean.class);
                                if (visionDeviceNewResultBean != null) {

                                    final Integer rectifyMeans = visionDeviceNewResultBean.getRectifyMeans();
                                    if (rectifyMeans != null) {
                                        setAllDefaultGlassType();
                                        setCurrentGlassType(rectifyMeans + "");
                                    }

                                    // -1.0 marks a value the device did not measure, and it is
                                    // shown as an empty field.
                                    right_eye_no.setText(visionDeviceNewResultBean.getVaod() != -1.0 ? visionDeviceNewResultBean.getVaod().toString().trim() : "");
                                    left_eye_no.setText(visionDeviceNewResultBean.getVaos() != -1.0 ? visionDeviceNewResultBean.getVaos().toString().trim() : "");

                                    right_eye_yes.setText(visionDeviceNewResultBean.getRvaod() != -1.0 ? visionDeviceNewResultBean.getRvaod().toString().trim() : "");
                                    left_eye_yes.setText(visionDeviceNewResultBean.getRvaos() != -1.0 ? visionDeviceNewResultBean.getRvaos().toString().trim() : "");
                                    // Format tag "1" converts the displayed values with
                                    // convertWufen2Xiaoshu; any other tag converts them with
                                    // convertXiaoshu2Wufen. The conversion reads back the text
                                    // just set, so empty fields pass through the converter as "".
                                    if (mFormatTag.equals("1")) {
                                        right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                    } else {
                                        right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                    }

                                    // Height and weight are written only when their rows are
                                    // visible. Hidden rows keep their current text.
                                    if (ll_shen_gao_all.getVisibility() == View.VISIBLE) {
                                        et_shengao.setText(visionDeviceNewResultBean.getHeight() != -1.0 ? visionDeviceNewResultBean.getHeight().toString().trim() : "");
                                    }
                                    if (ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
                                        et_tizhong.setText(visionDeviceNewResultBean.getWeight() != -1.0 ? visionDeviceNewResultBean.getWeight().toString().trim() : "");
                                    }
                                }
                            } catch (Exception e) {
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + "," + "右眼数据格式异常，请手动输入或重新筛查视力！");
                            }
                            // The sync sound and the scroll run even when parsing threw, right
                            // after the error dialog.
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // A lost connection clears the stored address, so later calls skip the device
                // until it is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void sendToGetData(byte[] command) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                // A failed write is not reported. Only success is logged.
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                    Log.e("testvs", "发送成功了" + ByteUtils.byteToString(command));
                                }
                            }
                        });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String s = new String(value);
                        Log.e("testvs", s);
                        // These two exact packets reset the state for a new measurement. Both eye
                        // flags and the buffer are cleared, so the next REFR01/REFL01 frames are
                        // accepted again.
                        if ("#!<REFL00#!>".equals(s) || "#!<REFR00#!>".equals(s)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                            return;
                        }

                        weiQingResult += s;

                        // Once both eyes have been synced, later packets are only appended and
                        // ignored until a reset packet arrives.
                        if (hasRight && hasLeft) {
                            return;
                        }

                        // A right-eye frame counts as complete only after its start marker and the
                        // "#!>" end marker have both arrived. They may come in different
                        // notifications.
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            syncResult(1);
                            // The buffer is cleared after each eye so the left-eye search does not
                            // match the right-eye frame, and so syncResult's last-18 slice sees
                            // only the new frame.
                            weiQingResult = "";
                            // The follow-up runnable runs at once after the right eye but 1500 ms
                            // after the left eye.
                            handler.post(faliao710Runnable);
                        }

                        // The left eye is checked independently of the right. If both frames are
                        // complete in one buffer, the right is handled first, and the cleared
                        // buffer then no longer holds the left frame.
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            handler.postDelayed(faliao710Runnable,1500);
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void syncResult(int flag) {
        // The frame is taken from the end of the accumulated text, so only the last 18 characters
        // count and the buffer must hold at least that many. Sphere is characters 0–5, cylinder
        // 6–11 and axis 12–14; the last three characters are not read.
        String value = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", value);
        String qiu = value.substring(0, 6);
        String zhu = value.substring(6, 12);
        String zhou = value.substring(12, 15);

        // Sphere and cylinder are rounded to two decimals and signed, e.g. "-01.25" becomes
        // "-1.25" and "001.5" becomes "+1.50".
        qiu = string2BigDecimal(qiu);
        zhu = string2BigDecimal(zhu);
        // Going through Integer drops leading zeros from the axis, e.g. "090" becomes "90". The
        // axis must be digits only or this throws.
        zhou = Integer.valueOf(zhou).toString();

        // A flag of 1 fills the right eye and 2 fills the left; any other value parses the frame
        // but shows nothing.
        if (flag == 1) {
            r_tv_qiu.setText(qiu);
            r_tv_zhu.setText(zhu);
            r_tv_zhou.setText(zhou);
        } else if (flag == 2) {
            l_tv_qiu.setText(qiu);
            l_tv_zhu.setText(zhu);
            l_tv_zhou.setText(zhou);
        }
    }

    private String string2BigDecimal(String s) {
        // An empty string skips parsing and comes back empty.
        if (!"".equals(s)) {
            try {
                BigDecimal qiuBig = new BigDecimal(s);
                qiuBig = qiuBig.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Zero counts as non-negative, so it is shown as "+0.00".
                if (qiuBig.doubleValue() >= 0) {
                    s = "+" + qiuBig.toString();
                } else {
                    s = qiuBig.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "数据错误：" + e.getMessage());
            }
        }
        return s;
    }

    private void connectWeiQingVst() {
        // Only the refraction item stops early with a prompt when no address is stored.
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
        if (connectStatus == STATUS_DEVICE_CONNECTED) {
            Log.e("testvst", "首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            // When the device is not connected, the "open" message is sent only after the connect
            // call succeeds.
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG) {
                            ToastUtil.show("信号弱或蓝牙被占用，请检查后重试");
                        }
                    }
                }
            });
        }
    }

    private void sendToWeiQingVst(byte[] command) {
        Log.e("test", "发送了" + ByteUtils.byteToString(command));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
                                    }
                                }
                            }
                        });
                // The listener is registered right after the write is issued, not from the write
                // callback.
                waitForWeiQingVstDatas();
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG) {
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG) {
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String s = new String(value);
                        // Chunks already contained in the buffer are dropped, so repeated
                        // notifications are not appended twice. Nothing is added after "END" has
                        // been received.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(s)) {
                            weiQingResult += s;
                            // "END" marks the last chunk, and the whole buffer is parsed once at
                            // that point.
                            if (weiQingResult.contains("END")) {
                                syncDatas();
                            }
                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG) {
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG) {
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    private void syncDatas() {

        int beginIndex = weiQingResult.indexOf("{");
        int lastIndexOf = weiQingResult.lastIndexOf("}");
        // Only the text from the first "{" to the last "}" is kept, removing any framing before
        // and after the JSON. Both braces must be present.
        weiQingResult = weiQingResult.substring(beginIndex, lastIndexOf + 1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        // An axis of "-" is shown as "0", and any "@" is stripped from the value.
        r_tv_zhou.setText(weiQingResultBean.getData().getAxis_OD().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OD().replace("@", ""));
        l_tv_qiu.setText(weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText(weiQingResultBean.getData().getAxis_OS().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OS().replace("@", ""));

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();

        // The device is disconnected after one result is synced, so the next measurement goes
        // through connectWeiQingVst again.
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    /**
     * 验光仪测量结果自动显示
     */
    private void waitForVS666Datas(){
        // An empty address means no device is bound, so no subscription is made and the user is
        // asked to rebind.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            Log.e("testvs","等待接收");
            MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] datas) {
                    // The bytes are decoded with the platform default charset and handled one
                    // packet at a time.
                    String data = new String(datas);
                    // The checks run in a fixed order and the first matching label wins, so a
                    // packet is written to at most one field.
                    if (data.contains("R_Sphere")){
                        r_tv_qiu.setText(formatResult(data));
                    }else if (data.contains("R_Cylinder")){
                        r_tv_zhu.setText(formatResult(data));
                    }else if (data.contains("R_Axis")){
                        r_tv_zhou.setText(formatResult(data));
                    }else if (data.contains("L_Sphere")){
                        l_tv_qiu.setText(formatResult(data));
                    }else if (data.contains("L_Cylinder")){
                        l_tv_zhu.setText(formatResult(data));
                    }else if (data.contains("L_Axis")){
                        l_tv_zhou.setText(formatResult(data));
                    }else if (data.contains("END")){
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        scroll2QuGuang();
                    }
                    Log.e("testvs","收到数据："+data);
                }

                @Override
                public void onResponse(int code) {

                }
            });
        }else {
            ToastUtil.show("访问出错，建议您解绑后重新绑定");
        }
    }

    /**
     * 取等号后的数值，去掉单位和右括号
     */
    private String formatResult(String data){
        // Only the text after the first '=' is used; without '=' the result is an empty string.
        String[] strTmp = data.split("=");
        String result = "";
              if (strTmp.length > 1)
              {
                // Example: "R_Sphere=-1.25D]" becomes "-1.25", and "R_Axis=180deg]" becomes "180".
                result = strTmp[1].replace("D", "").replace("deg", "").replace("]", "");
          }
          result = result.trim();
         return result;
    }

    /**
     * 目乐CSVX联动数据显示
     */
    public void readExcelFile() {
        try {
            easyFTP mClient = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // Nothing is read when the /Eye/ directory cannot be entered; only the result is
            // logged.
            boolean reamote = mClient.setWorkingDirectory("/Eye/");
            if (reamote) {
                String[] filelist = mClient.listName();
                for (String filename : filelist) {
                    if (filename.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", filename);
                        // The file is stored in the app-private "download" directory under its
                        // server name, so each run overwrites the previous copy.
                        String destFile = this.getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + filename;
                        File localFile = new File(destFile);
                        try {
                            // Any failure to create the local file is ignored; the download below
                            // is still attempted and reports its own error.
                            if (!localFile.exists()) {
                                String dir = localFile.getParent();
                                new File(dir).mkdirs();
                                localFile.createNewFile();
                            }
                        } catch (Exception e) {
                            // 创建本地文件失败时仍尝试下载
                        }
                        try {
                            mClient.downloadFile("/Eye/" + filename, destFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
                            // After a failed download the error dialog is shown and no further
                            // server files are handled or deleted.
                            return;
                        }
                        try {
                            Workbook workbook;
                            workbook = Workbook.getWorkbook(new File(destFile));

                            KLog.i("result", ">>>>>>number of sheet " + workbook.getNumberOfSheets());
                            // Sheet为Excel中的一个工作表，这里获取第一张工作表
                            Sheet sheet = workbook.getSheet(0);
                            // 获取总行数
                            int rows = sheet.getRows();
                            // 获取总列数
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            // 遍历Excel中的所有数据
                            List<Integer> list = new ArrayList<Integer>();
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    // getCell[列][行]
                                    KLog.i("result", "第" + i + "行" + ",第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Row 2 is treated as the header row; a column is added once
                                    // for each of DS, DC and AXIS its text contains, so the six
                                    // positions depend on that header layout.
                                    if (i == 2) {
                                        // 表头行：记录DS、DC、AXIS所在的列
                                        String days = sheet.getCell(j, i).getContents();
                                        if (days.contains("DS")) {
                                            list.add(j);
                                        }
                                        if (days.contains("DC")) {
                                            list.add(j);
                                        }
                                        if (days.contains("AXIS")) {
                                            list.add(j);
                                        }
                                    }
                                    if (i == 3) {

                                        // Six columns are expected (DS, DC, AXIS for each eye);
                                        // fewer only raises a notice, and the lookups below still
                                        // run.
                                        if (list.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // Row 3 holds the values; each cell is matched against the
                                        // header columns in the order they were found in row 2, so
                                        // the first three positions fill the right eye and the
                                        // next three the left eye.
                                        if (j == list.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            // The cell text is copied into a local variable so
                                            // that the Runnable can capture it.
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            // Views are updated through runOnUiThread so that this
                                            // method can run off the main thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // This runs for every cell of row 3, not once per file, so
                                        // the sound and the page scroll repeat once per column.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
                        }
                        // The downloaded file is removed from the server whether or not parsing
                        // succeeded, so the next measurement does not read stale values.
                        boolean result = mClient.getFtpClient().deleteFile("/Eye/" + filename);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        // Every other file in the directory is deleted, leaving only the next
                        // out.xls to be picked up.
                        mClient.getFtpClient().deleteFile("/Eye/" + filename);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + reamote);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
        }
    }

    private void getMLCSVXFiles(){
        // When already connected, the file is read straight away; otherwise up to three connect
        // attempts are made first.
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else if (!isEasyFTPConnected) {
            KLog.i("result","还未连接目乐CSVX");
            // Each pass checks the connection before trying, so a connection made on the previous
            // pass ends the loop early.
            for (int i = 0; i < 3; i++) {
                KLog.i("result","第" + i + "次进行尝试连接目乐CSVX");
                isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (isEasyFTPConnected) {
                    KLog.i("result","第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                // Port 2121 and a 3000 ms timeout are set before every attempt, so three failed
                // attempts can take around nine seconds.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    // An anonymous login to the last saved IP is used; connect errors are only
                    // printed, so the loop moves on to the next attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Even after a successful reconnect, this method does not call readExcelFile.
            isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isEasyFTPConnected) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_ce_item);
        ButterKnife.bind(this);
        mLeProxy = LeProxy.getInstance();
        initDeviceChoose();
        EventBus.getDefault().register(this);
        // Strings from the application listener are passed to the handler as message 6 under the
        // key "MSG".
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String str) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(str));
                msg.setData(bundle);
                getMessageHandler.sendMessage(msg);
            }
        });

        getcounnt();
        mIntent = getIntent();

        Utils.initCommonDiseasesHashMap();

        // The loading dialog is shown before the data setup and cannot be closed by touching
        // outside it.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initData();

        initViews();

        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();

        initNewEvent();

        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        // FNO is the QR code used to look up the student, and DanDUTiaoItem chooses which
        // single-item list is shown; it defaults to 0.
        fno = getIntent().getStringExtra("FNO");
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem",0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs on a worker thread; all view work afterwards is posted
                // back to the UI thread.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // When there is no match, the method returns early, so studentInfo stays unset and
                // the view setup below never runs.
                if (allStudent.size() == 0) {
                    ToastUtil.show("查无此学生");
                    return;
                } else {
                    // If several students share the QR code, the first result is used.
                    bean = allStudent.get(0);
                }
                studentInfo = bean;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDatas();
                        fillView();
                        // Unknown item values fall back to the general list.
                        if (mItemValue == ConstantValue.ID_SHILI){
                            initRecyclerViewShiLi();
                        }else if (mItemValue == ConstantValue.ID_QUGUANG){
                            initRecyclerViewQuGuang();
                        }else if (mItemValue == ConstantValue.ID_SHENGAO){
                            initRecyclerViewShenGao();
                        }else if (mItemValue == ConstantValue.ID_TIZHONG){
                            initRecyclerViewTiZhong();
                        }else {
                            initRecyclerView();
                        }
                        // The device selector is shown only when there are two or more names; a
                        // null list keeps it visible.
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                        tv_shi_li_chao_biao.setVisibility(View.GONE);
                        initNewDiseaseState();
                    }
                });

            }
        }).start();

        initNewView();
        fillNewView();
        initJiBinShiEvent();

        // mSharedPreferences must be set by one of the init calls above, since it is never
        // assigned in this method.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");

        LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
        // A missing setting is stored as an empty string so that later comparisons never see null.
        shiFouTiShiWuCha = (String)SPUtil.get("SHI_FOU_TIAO_FU_CE","");
        if (shiFouTiShiWuCha == null){
            shiFouTiShiWuCha = "";
        }
    }

    private void initNewView() {
        tv_has_not_under_disease = (TextView) findViewById(R.id.tv_has_not_under_disease);
        tv_gan_yan_a = (TextView) findViewById(R.id.tv_gan_yan_a);
        tv_shen_yan_a = (TextView) findViewById(R.id.tv_shen_yan_a);
        tv_xin_zang_bing_a = (TextView) findViewById(R.id.tv_xin_zang_bing_a);
        tv_gao_xue_ya_a = (TextView) findViewById(R.id.tv_gao_xue_ya_a);
        tv_pin_xue_a = (TextView) findViewById(R.id.tv_pin_xue_a);
        tv_tang_niao_bing_a = (TextView) findViewById(R.id.tv_tang_niao_bing_a);
        tv_guo_min_xing_xiao_chuan_a = (TextView) findViewById(R.id.tv_guo_min_xing_xiao_chuan_a);
        tv_shen_ti_can_ji_a = (TextView) findViewById(R.id.tv_shen_ti_can_ji_a);
    }

    private void initQuGuangData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuidefu2());
        fragmentList.add(new FragmentGuidefu1());
        fragmentList.add(new FragmentGuide0());
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());

        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());

        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());

        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());
        fragmentList.add(new FragmentGuide12());
        fragmentList.add(new FragmentGuide13());

        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);

        id_view_pager.setAdapter(myPageAdapter);

        //设置默认显示的下标
        id_view_pager.setCurrentItem(8);

        // 将下面的圆点全部设置为灰色
        int count = fragmentList.size();
        // 创建一个等同于页面数量的"图像视图"数组
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // 获取容器中的子控件
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            // 把子控件设置为灰色的小圆点
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 把当前下标对应的小圆点设置成高亮状态
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // 给ViewPager设置一个监听器
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 遍历"图像视图"数组中的元素，把原先高亮的小圆点的状态去掉
                for (ImageView imageView : imageViews) {
                    // This listener sets the image resource, while the initial loop above sets the
                    // background, so both layers can show at once on a dot.
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // 把显示页面对应元素处的小圆点设置为高亮状态
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void changeHasNotUnderDiseaseFalse() {
        tv_has_not_under_disease_state = false;
        tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
    }

    private void initNewDiseaseState() {
        // The stored codes are "2" for "no" and "1" for "yes". Only when all eight are "2" does
        // the "never ill" option come up selected. Every getter must return non-null here, because
        // equals is called on each result.
        if (studentInfo.getHepatitis().equals("2") && studentInfo.getNephritis().equals("2") && studentInfo.getHeartdisease().equals("2") && studentInfo.getHypertension().equals("2") && studentInfo.getAnemia().equals("2") && studentInfo.getDiabetes().equals("2") && studentInfo.getAllergicasthma().equals("2") && studentInfo.getDisabled().equals("2")) {
            //未曾患病
            tv_has_not_under_disease_state = true;

            //8种均未患病
            tv_gan_yan_a_state = false;
            tv_shen_yan_a_state = false;
            tv_xin_zang_bing_a_state = false;
            tv_gao_xue_ya_a_state = false;
            tv_pin_xue_a_state = false;
            tv_tang_niao_bing_a_state = false;
            tv_guo_min_xing_xiao_chuan_a_state = false;
            tv_shen_ti_can_ji_a_state = false;

        } else if (studentInfo.getHepatitis().equals("") && studentInfo.getNephritis().equals("") && studentInfo.getHeartdisease().equals("") && studentInfo.getHypertension().equals("") && studentInfo.getAnemia().equals("") && studentInfo.getDiabetes().equals("") && studentInfo.getAllergicasthma().equals("") && studentInfo.getDisabled().equals("")) {
            //数据端无数据返回
            tv_has_not_under_disease_state = false;

            tv_gan_yan_a_state = false;
            tv_shen_yan_a_state = false;
            tv_xin_zang_bing_a_state = false;
            tv_gao_xue_ya_a_state = false;
            tv_pin_xue_a_state = false;
            tv_tang_niao_bing_a_state = false;
            tv_guo_min_xing_xiao_chuan_a_state = false;
            tv_shen_ti_can_ji_a_state = false;

        } else {
            // Mixed codes are read item by item. Only "1" counts as selected, so "0", "2" or any
            // other value shows as unselected.
            tv_has_not_under_disease_state = false;

            //按数据逐项设置
            tv_gan_yan_a_state = studentInfo.getHepatitis().equals("1");
            tv_shen_yan_a_state = studentInfo.getNephritis().equals("1");
            tv_xin_zang_bing_a_state = studentInfo.getHeartdisease().equals("1");
            tv_gao_xue_ya_a_state = studentInfo.getHypertension().equals("1");
            tv_pin_xue_a_state = studentInfo.getAnemia().equals("1");
            tv_tang_niao_bing_a_state = studentInfo.getDiabetes().equals("1");
            tv_guo_min_xing_xiao_chuan_a_state = studentInfo.getAllergicasthma().equals("1");
            tv_shen_ti_can_ji_a_state = studentInfo.getDisabled().equals("1");
        }
    }

    private void initNewEvent() {
        //未曾患病与其他八项互斥
        ll_jun_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning "never ill" on clears all eight items, but turning it off leaves them
                // cleared; the user must pick items again.
                tv_has_not_under_disease_state = !tv_has_not_under_disease_state;

                if (tv_has_not_under_disease_state) {

                    //清空其他选项
                    cb_gan_yan.setChecked(false);
                    cb_shen_yan.setChecked(false);
                    cb_xin_zang_bing.setChecked(false);
                    cb_gao_xue_ya.setChecked(false);
                    cb_pin_xue.setChecked(false);
                    cb_tang_niao_bing.setChecked(false);
                    cb_guo_min_xing_xiao_chuan.setChecked(false);
                    cb_shen_ti_can_ji.setChecked(false);

                    //清空其他选项
                    tv_gan_yan_a_state = false;
                    tv_shen_yan_a_state = false;
                    tv_xin_zang_bing_a_state = false;
                    tv_gao_xue_ya_a_state = false;
                    tv_pin_xue_a_state = false;
                    tv_tang_niao_bing_a_state = false;
                    tv_guo_min_xing_xiao_chuan_a_state = false;
                    tv_shen_ti_can_ji_a_state = false;

                    //勾选该选项
                    cb_jun_wu.setChecked(true);
                } else {
                    //取消勾选该选项
                    cb_jun_wu.setChecked(false);
                }

                // Saving right after each click keeps studentInfo in step with the on-screen
                // state, so leaving the page does not need a separate save.
                jiBingShiSave();
            }
        });

        //肝炎
        ll_gan_yan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_gan_yan_a_state = !tv_gan_yan_a_state;

                if (tv_gan_yan_a_state) {
                    //勾选该选项
                    cb_gan_yan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();

                } else {
                    //取消勾选该选项
                    cb_gan_yan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_shen_yan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_shen_yan_a_state = !tv_shen_yan_a_state;

                if (tv_shen_yan_a_state) {
                    //勾选该选项
                    cb_shen_yan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_shen_yan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_xin_zang_bing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_xin_zang_bing_a_state = !tv_xin_zang_bing_a_state;

                if (tv_xin_zang_bing_a_state) {
                    //勾选该选项
                    cb_xin_zang_bing.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_xin_zang_bing.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_gao_xue_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_gao_xue_ya_a_state = !tv_gao_xue_ya_a_state;

                if (tv_gao_xue_ya_a_state) {
                    //勾选该选项
                    cb_gao_xue_ya.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_gao_xue_ya.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_pin_xue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_pin_xue_a_state = !tv_pin_xue_a_state;

                if (tv_pin_xue_a_state) {
                    //勾选该选项
                    cb_pin_xue.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_pin_xue.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_tang_niao_bing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_tang_niao_bing_a_state = !tv_tang_niao_bing_a_state;

                if (tv_tang_niao_bing_a_state) {
                    //勾选该选项
                    cb_tang_niao_bing.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_tang_niao_bing.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_guo_min_xing_xiao_chuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_guo_min_xing_xiao_chuan_a_state = !tv_guo_min_xing_xiao_chuan_a_state;

                if (tv_guo_min_xing_xiao_chuan_a_state) {
                    //勾选该选项
                    cb_guo_min_xing_xiao_chuan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_guo_min_xing_xiao_chuan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_shen_ti_can_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_shen_ti_can_ji_a_state = !tv_shen_ti_can_ji_a_state;

                if (tv_shen_ti_can_ji_a_state) {
                    //勾选该选项
                    cb_shen_ti_can_ji.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_shen_ti_can_ji.setChecked(false);
                }

                jiBingShiSave();
            }
        });
    }

    private void jiBingShiSave() {
        // While "never ill" is selected, all eight fields are written as "2", the value
        // initNewDiseaseState reads as "never ill", so reopening the record selects it again.
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("2");
            studentInfo.setNephritis("2");
            studentInfo.setHeartdisease("2");
            studentInfo.setHypertension("2");
            studentInfo.setAnemia("2");
            studentInfo.setDiabetes("2");
            studentInfo.setAllergicasthma("2");
            studentInfo.setDisabled("2");

            return;
        }

        // Otherwise each item is written as "1" or "0", never "2". For example, only heart disease
        // selected gives "0","0","1","0","0","0","0","0"; reloading that takes the per-item branch
        // and selects heart disease alone.
        studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "0");
        studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "0");
        studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "0");
        studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "0");
        studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "0");
        studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "0");
        studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "0");
        studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "0");
    }

    /**
     * This fills every section of the form from studentInfo, so studentInfo and all views must be
     * bound before it runs.
     */
    private void fillView() {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        sp.getString("schoolName", "");
        String ver = sp.getString("ver", "");
        String classNumber = "";
        // Both branches build the same text; ver only decides which branch runs. Year code and
        // class number are joined with "班", so class "3" ends as the year name followed by "3班".
        if (EmptyUtils.isEmpty(ver)) {
            classNumber = YearTurnName.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班";
        } else {
            classNumber = YearTurnName.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班";
        }

        //年级代码在40到50之间的为大学生
        if (Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear()) > 40 && Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear()) < 50) {
            isUniversity = true;
        }
        tv_title.setText("数据采集（复测）");
        //顶部姓名 身份证号
        tv_real_top_name.setText(studentInfo.getName() + "  " + Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));

        //显示疾病史
        this.jiBingShiStateSet();

        //试力
        shiliValueSet("FU_CE");

//      默认不选中镜片信息
        setAllDefaultGlassType();
        setCurrentGlassType(studentInfo.getGlassType());

        //屈光
        quGuangSetValue();

        //身高体重
        shenGaoTiZhongSetValue();

        //血压
        xueYaSetValue();

        //脊柱侧弯
        jiZhuCeWanSetValue();

        //心脏听诊
        xinZhengSetValue();

        //龋齿
        quChiSetValue();

        //bmi计算值
        bmiValueCal();
    }

    private void xueYaSetValue() {
        // The blood pressure fields show the stored strings as they are, with no conversion or
        // range check.
        et_shu_zhang_ya.setText(studentInfo.getDiastolicpressurel());
        et_shou_suo_ya.setText(studentInfo.getSystolicpressurel());
    }

    //传校正方式参数过来
    private void setCurrentGlassType(String type) {
        // In university mode the with-glasses buttons are greyed out and made unclickable. The
        // uncorrected buttons stay active.
        if (isUniversity){  //大学生验光，固定类型为5
            new_grid_lin2.setVisibility(View.GONE); //隐藏切镜

            tv_shili_notice.setVisibility(View.GONE);
            ll_chuan_jin_jian_cha.setVisibility(View.GONE);
            tv_shili_notice_university.setVisibility(View.VISIBLE);


            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeYes和leftEyeYes点击事件为不生效
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            finalGlassType = "5";
            // This return skips the final assignment, so type is never stored in university mode.
            return;

        }else if ("1".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_green);  //选中的背景色
            tv_check_yes.setTextColor(getResources().getColor(R.color.white));

        } else if ("2".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yin.setTextColor(getResources().getColor(R.color.white));

        } else if ("3".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            // Type "3" is the only case that disables the uncorrected buttons, and it is also the
            // only case that shows ll_su_degree.
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeNo和leftEyeNo点击事件为不生效
            right_eye_no.setOnClickListener(null);
            left_eye_no.setOnClickListener(null);

            tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_su.setTextColor(getResources().getColor(R.color.white));

            ll_su_degree.setVisibility(View.VISIBLE);

        } else {
            //设置rightEyeYes和leftEyeYes背景颜色
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeYes和leftEyeYes点击事件为不生效
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            // Any type other than "1", "2" or "3" highlights the no-correction option.
            tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_no.setTextColor(getResources().getColor(R.color.white));

            // 其他类型统一记为4
            finalGlassType = "4";
            // This return keeps an unrecognised type from being stored.
            return;
        }

        // This point is reached only for "1", "2" and "3".
        finalGlassType = type;
    }

    //设置所有的校正方式为默认
    private void setAllDefaultGlassType() {
        tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_check_yes.setTextColor(getResources().getColor(R.color.black));
        tv_check_no.setTextColor(getResources().getColor(R.color.black));
        tv_check_yin.setTextColor(getResources().getColor(R.color.black));
        tv_check_su.setTextColor(getResources().getColor(R.color.black));

        ll_su_degree.setVisibility(View.GONE);

    }

    private void initData() {
        new Gson();
        // Uses a private preferences file named "data".
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
    }

    /**
     * Each message is routed by the first tag it contains, checked in this order, and the tag is
     * stripped before the rest is parsed as JSON. A message carrying none of the tags is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // The suowei800 device reports one eye per message. The isLeft value "1" fills the left
        // fields and "0" fills the right fields; any other value fills neither eye.
        if (msg.contains("suowei800data")) {
            SUOWEIBean suoWeiModel = GsonTools.changeGsonToBean(msg.replace("suowei800data", ""), SUOWEIBean.class);
            // New readings are taken only while at least one eye is still missing. A repeated
            // reading for the same eye overwrites that eye's fields.
            if (!hasLeft || !hasRight) {
                String las = "";
                // Any axis containing "999" is shown as "0" instead of the raw value.
                if (suoWeiModel.getAx().contains("999")) {
                    las = "0";
                } else {
                    las = suoWeiModel.getAx();
                }
                if ("1".equals(suoWeiModel.getIsLeft())) {
                    hasLeft = true;
                    // Sphere and cylinder come with "<" and ">" markers, which are removed so that
                    // only the number is shown.
                    l_tv_qiu.setText(suoWeiModel.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiModel.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(las);
                } else if ("0".equals(suoWeiModel.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiModel.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiModel.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(las);
                }
            }

            // Once both eyes have arrived, the sync sound plays and the view scrolls. Both flags
            // are then cleared, so the next pair starts fresh.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }
        } else if (msg.contains("eyerobodata")) {
            // A single message fills both eyes at once. The sync sound plays only when the parse
            // result is not null.
            EyeRoboBean.ReportVOListBean eyeRoboBean = GsonTools.changeGsonToBean(msg.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (eyeRoboBean != null) {
                String rightSph = eyeRoboBean.getRightSph();
                String rightCyl = eyeRoboBean.getRightCyl();
                String rightAxis = eyeRoboBean.getRightAxis();
                String leftSph = eyeRoboBean.getLeftSph();
                String leftCyl = eyeRoboBean.getLeftCyl();
                String leftAxis = eyeRoboBean.getLeftAxis();
                r_tv_qiu.setText(rightSph);
                l_tv_qiu.setText(leftSph);
                r_tv_zhu.setText(rightCyl);
                l_tv_zhu.setText(leftCyl);
                r_tv_zhou.setText(rightAxis);
                l_tv_zhou.setText(leftAxis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        } else if (msg.contains("SOCKET_GENERAL_RESULT")) {
            String strInfo = msg.replace("SOCKET_GENERAL_RESULT", "");
            // General socket results are applied only when the active device is AN_SHI_KANG.
            // Otherwise the message is dropped without any notice.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(strInfo, AnShiKangResultBean.class);
                String rightSph = anShiKangResultBean.getRightSph();
                String rightCyl = anShiKangResultBean.getRightCyl();
                String rightAx = anShiKangResultBean.getRightAx();
                String leftSph = anShiKangResultBean.getLeftSph();
                String leftCyl = anShiKangResultBean.getLeftCyl();
                String leftAx = anShiKangResultBean.getLeftAx();
                r_tv_qiu.setText(rightSph);
                l_tv_qiu.setText(leftSph);
                r_tv_zhu.setText(rightCyl);
                l_tv_zhu.setText(leftCyl);
                r_tv_zhou.setText(rightAx);
                l_tv_zhou.setText(leftAx);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }else if (msg.contains("wanlingsl100")){
            // Only the first entry in items is read. Any further entries are ignored.
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(msg.replace("wanlingsl100", ""), WanLingSl100ResultData.class);
            List<WanLingSl100ResultData.ItemsDTO> items = wanLingSl100ResultData.getItems();
            WanLingSl100ResultData.ItemsDTO s = items.get(0);
            String rightSph = s.getRDS();
            String rightCyl = s.getRDC();
            String rightAx = s.getRAxis();

            String leftSph = s.getLDS();
            String leftCyl = s.getLDC();
            String leftAx = s.getLAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);
            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);
            r_tv_zhou.setText(rightAx);
            l_tv_zhou.setText(leftAx);

            if (mFormatTag.equals("1")) {
                // Uncorrected vision has ">" removed. An empty or null value clears the field
                // instead of leaving the old text in place.
                right_eye_no.setText(!TextUtils.isEmpty(s.getRVision()) ? s.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(s.getLVision()) ? s.getLVision().replace(">", "") : "");
            }else{
                right_eye_no.setText(!TextUtils.isEmpty(s.getRVision()) ? s.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(s.getLVision()) ? s.getLVision().replace(">", "") : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (msg.contains("MULE_DINGZHI_A")) {
            // Only the first report in reportVOList is read. Its vision values also fill the
            // uncorrected-vision fields.
            MuLeV2ResultData muLeV2ResultData = GsonTools.changeGsonToBean(msg.replace("MULE_DINGZHI_A", ""), MuLeV2ResultData.class);
            List<MuLeV2ResultData.ReportVOListDTO> reportVOList = muLeV2ResultData.getReportVOList();
            MuLeV2ResultData.ReportVOListDTO s = reportVOList.get(0);
            String rightSph = s.getRightSph();
            String rightCyl = s.getRightCyl();
            String rightAx = s.getRightAxis();
            String leftSph = s.getLeftSph();
            String leftCyl = s.getLeftCyl();
            String leftAx = s.getLeftAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);
            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);
            r_tv_zhou.setText(rightAx);
            l_tv_zhou.setText(leftAx);
            //牧乐的裸眼视力
            right_eye_no.setText(!TextUtils.isEmpty(s.getRightVision()) ? s.getRightVision().replace(">", ""):"");
            left_eye_no.setText(!TextUtils.isEmpty(s.getLeftVision()) ? s.getLeftVision().replace(">", ""):"");

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
    /**
     * Runs on the main thread, so the TextView writes and Handler posts below touch views from the
     * UI thread. A null action falls through every branch and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        // Action 8 is input for the suxing fields. linear3 is hidden after 40 ms even when the
        // value is null.
        if (action != null && action.action == 8) {
            String data = action.getExtraStr();
            if (data!=null) {
                if (suXingTag==1){
                    et_suxing_left.setText(data);
                }else if (suXingTag==2){
                    et_suxing_right.setText(data);
                }
            }
            // The Handler is bound to the main looper because this method runs on the main thread.
            // The delayed hide therefore runs after the text update above.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear3.setVisibility(View.GONE);

                }

            }, 40);
        }

        // Action 7 is refraction keypad input, and every block below with this test runs for the
        // same event. The first sphere block that sees a set flag writes the value and clears the
        // flag. The later sphere blocks then find both flags false and only hide linear1 again.
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            // Logs the incoming value together with all four target flags. This shows which field,
            // if any, will receive it.
            Log.e("看看这个event1是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                // Left takes priority. If both sphere flags are set, only the left field is
                // written and ischeckr stays set for the next value.
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            // Each action-7 block posts its own hide. A single event therefore queues several 40
            // ms hides of linear1 and linear2.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event2是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event3是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event4是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event5是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event6是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event7是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event8是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event9是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event10是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event11是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (ischeckl){
                    l_tv_qiu.setText(data);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(data);
                    ischeckr=false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event12是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                // The cylinder blocks use iszhulclick and iszhurclick instead of the sphere flags.
                // An action-7 value can therefore fill a sphere field and a cylinder field at once
                // if flags of both kinds are set.
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                // Runs for any non-null action-7 value, even when no cylinder flag was set, so
                // state derived from the cylinder fields is refreshed on every refraction input.
                specialAbleOrNotByZhu();
            }
            // Hides the cylinder keypad (linear2) whether or not data was null.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event13是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event14是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event15是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event16是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        if (action != null&&action.action == 7) {
            String data = action.getExtraStr();
            Log.e("看看这个event17是什么",data+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (data!=null) {
                if (iszhulclick){
                    iszhulclick=false;
                    l_tv_zhu.setText(data);
                }else if (iszhurclick){
                    r_tv_zhu.setText(data);
                    iszhurclick=false;
                }
                specialAbleOrNotByZhu();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);

                }

            }, 40);
        }
        // Action 1 is visual-acuity keypad input routed by eyeCheckTag. The keypad container
        // rl_pager_nums is hidden at once, with no delay, even for null data.
        if (action != null && action.action == 1) {
            String data = action.getExtraStr();
            if (data != null) {
                switch (eyeCheckTag) {
                    case 1://右裸
                        // "清除" acts as a clear command. It empties the field instead of being
                        // stored as text.
                        if("清除".equals(data)){
                            right_eye_no.setText("");
                        }else{
                            right_eye_no.setText(data);
                        }

                        break;
                    case 2://右戴
                        if("清除".equals(data)){
                            right_eye_yes.setText("");
                        }else{
                            right_eye_yes.setText(data);
                        }

                        break;
                    case 3://左裸
                        if("清除".equals(data)){
                            left_eye_no.setText("");
                        }else{
                            left_eye_no.setText(data);
                        }

                        break;
                    case 4://左戴
                        if("清除".equals(data)){
                            left_eye_yes.setText("");
                        }else{
                            left_eye_yes.setText(data);
                        }

                        break;
                    default:
                        break;
                }
            }
            rl_pager_nums.setVisibility(View.GONE);
        }

    }

    // Copies the refraction inputs into studentInfo: the YUAN_CE fields, or the second-measurement fields otherwise
    private void quGuangSave() {
        // Requires qu_guang_state to be non-null. Any value other than "YUAN_CE", including the
        // default "FU_CE", takes the second-measurement branch.
        if (qu_guang_state.equals("YUAN_CE")) {
            // All values are trimmed, so a field holding only spaces is stored as an empty string.
            studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
            studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
            studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
            studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
            studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
            studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
            studentInfo.setQuNote(et_qu_explain.getText().toString().trim());
        } else {

            studentInfo.setQj_l2(l_tv_qiu.getText().toString().trim());
            studentInfo.setQj_r2(r_tv_qiu.getText().toString().trim());
            studentInfo.setZj_l2(l_tv_zhu.getText().toString().trim());
            studentInfo.setZj_r2(r_tv_zhu.getText().toString().trim());
            studentInfo.setZw_l2(l_tv_zhou.getText().toString().trim());
            studentInfo.setZw_r2(r_tv_zhou.getText().toString().trim());
            studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());
        }

    }

    /**
     * Shows the degree row for each spinal curvature field only when a curvature is recorded.
     * Hiding a row also clears its degree text, so a stale degree is not kept after the type is
     * reset.
     */
    private void yinCangOrXianShi() {
        // A row counts as "no curvature" when the type text is empty or exactly "无侧弯". Any other
        // text, including partial matches, shows the degree row.
        if (!tv_xiong_duan_ce_wan.getText().equals("") && !tv_xiong_duan_ce_wan.getText().equals("无侧弯")) {
            ll_xiong_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_xiong_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_xiong_duan_ce_wan_du_shu.setText("");
        }
        if (!tv_yao_xiong_duan_ce_wan.getText().equals("") && !tv_yao_xiong_duan_ce_wan.getText().equals("无侧弯")) {
            ll_yao_xiong_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_yao_xiong_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        }
        if (!tv_yao_duan_ce_wan.getText().equals("") && !tv_yao_duan_ce_wan.getText().equals("无侧弯")) {
            ll_yao_duan_ce_wan_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_yao_duan_ce_wan_du_shu.setVisibility(View.GONE);
            tv_yao_duan_ce_wan_du_shu.setText("");
        }
        // The front-back curvature uses prefix tests instead of exact matches. Any text starting
        // with "无" or "平" hides the degree row. For example, both "无" and "平背" hide it.
        if (!tv_qian_hou_wan_qu.getText().equals("") && !tv_qian_hou_wan_qu.getText().toString().startsWith("无") && !tv_qian_hou_wan_qu.getText().toString().startsWith("平")) {
            ll_qian_hou_wan_qu_du_shu.setVisibility(View.VISIBLE);
        } else {
            ll_qian_hou_wan_qu_du_shu.setVisibility(View.GONE);
            tv_qian_hou_wan_qu_du_shu.setText("");
        }
    }


    //---------------------------- 视力五分法与小数记录法换算--------------------------------------

    /**
     * 按当前记录格式，在五分法和小数记录法之间换算视力
     */
    private void setValueOfVision() {
        // Format "1" means vision is shown as decimals; any other stored value, or an unset key,
        // falls to the five-point branch. The default "1" makes a fresh install use decimals.
        mFormatTag = mSharedPreferences.getString("format", "1");

        // Each branch converts whatever text the views already hold, so calling this twice in the
        // same format converts values that are already in that format.
        if (mFormatTag.equals("1")) { //说明当前是小数格式，要把五分法转换成小数

            /**
             * 裸眼视力
             */
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
            //戴镜视力
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));

            // 直接使用视力筛查设备的数值，转换成小数
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                /**
                 * 裸眼视力
                 */
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                //戴镜视力
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }


        } else { //说明当前是五分法格式，要把小数转换成五分法

            /**
             * 裸眼视力
             */
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
            //戴镜视力
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));

            // 直接使用视力筛查设备的数值，转换成五分法
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                /**
                 * 裸眼视力
                 */
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                //戴镜视力
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }

        }

    }


    /**
     * 判断蓝牙是否打开，是否连接视力筛查设备，做出相应的提示
     * 连接状态：2 已连接，0 未连接，1 连接中
     */
    private void initBtState() {


        // With Bluetooth off, the else branch shows the same connect prompt as the not-connected
        // case, without querying the device status.
        if (ClientManager.getClient().isBluetoothOpened()) {

            // The status is queried again in each else-if, so a status that changes between calls
            // can fall through to a later branch.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == STATUS_DEVICE_CONNECTED) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Glass type "3" is passed on as the isSuxingjing flag; any other value, or null,
                // starts the device page without it.
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }

                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == STATUS_DEVICE_DISCONNECTED) {

                // The dialog field is reassigned on each prompt, so the button listeners dismiss
                // whichever dialog was created last.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        loginOutDialog.dismiss();

                        //跳转到连接视力筛查仪的页面
                        Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                        startActivity(intent);
                    }
                });


                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });


                loginOutDialog.show();


                // The window attributes are set after show(); the width comes from the d_280
                // dimension and the height wraps the content.
                Window window = loginOutDialog.getWindow();

                WindowManager.LayoutParams params = window.getAttributes();
                //定义宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);


            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == STATUS_DEVICE_CONNECTING) {
                // While connecting, only a toast is shown and nothing is started, so the user has
                // to retry once the link is up.
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {

                // Any status other than 0, 1 or 2 gets the same connect prompt as not connected.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        loginOutDialog.dismiss();

                        //跳转到连接视力筛查仪的页面
                        Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                        startActivity(intent);


                    }
                });


                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {

                        loginOutDialog.dismiss();

                    }
                });


                loginOutDialog.show();


                Window window = loginOutDialog.getWindow();

                WindowManager.LayoutParams params = window.getAttributes();
                //定义宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            }

        } else {

            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {

                    loginOutDialog.dismiss();

                    //跳转到连接视力筛查仪的页面
                    Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                    startActivity(intent);


                }
            });


            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {

                    loginOutDialog.dismiss();

                }
            });


            loginOutDialog.show();


            Window window = loginOutDialog.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            //定义宽高
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            window.setAttributes(params);

        }


    }





    // --------------------------- 保存眼科数据 ---------------------------

    /**
     * 本地保存 眼科这一页数据
     * 身高
     */
    private void saveOriginCheckDataShenGao() {

        // Height is stored as the trimmed text with no numeric check, so an empty field is saved
        // as an empty string.
        studentInfo.setHeightl(et_shengao.getText().toString().trim());//身高

    }

    /**
     * 本地保存眼科 这一页数据
     * 性征
     */
    private void saveOriginCheckDataXingZheng() {

        // A checked slide button is saved as "1" and an unchecked one as "2"; there is no value
        // for unanswered.
        studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked() ? "1" : "2");//是否首次遗精/月经初潮
        // The age of first occurrence is saved as trimmed text even when the slide button is
        // unchecked.
        studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());//首次年龄

    }

    /**
     * 本地保存眼科 这一页数据
     * 龋齿
     */
    private void saveOriginCheckDataQuChi() {

        // The permanent teeth D, M, F strings go first, then the baby teeth strings in the same
        // order; all start as empty strings when nothing has been entered.
        baoCunQuChiYuanCe(permenantDString, permenantMString, permenantFString, babyDString, babyMString, babyFString);

    }

    // Appends the tooth numbers whose view shows the D, M or F mark to the given lists and stores
    // the trimmed, comma-separated results; deciduous teeth use the numbers 51-88.
    private void baoCunQuChiYuanCe(String permanentD, String permanentM, String permanentF, String deciduousD, String deciduousM, String deciduousF) {
        //恒牙
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            // Entries are concatenated straight onto whatever the caller passed. Start text
            // without a trailing "，" runs into the first tooth number.
            permanentD += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "41，";
        }


        // The M pass visits the same 32 permanent views in the same order as the D pass. A view
        // whose text equals neither label adds nothing to any list.
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "41，";
        }

        // The F pass repeats the same order again. Within each list, the numbers always run
        // quadrant 1, 2, 3, 4, and inside a quadrant from position 8 down to 1. For example, teeth
        // 16 and 26 marked D give "16，26，" before trimming.
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "41，";
        }


        //乳牙
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            // The deciduous passes run F, M, then D, the reverse of the permanent order. Each list
            // is built from its own variable, so the pass order does not affect any output.
            deciduousF += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "81，";
        }


        // Same 32 deciduous views, tested against the M label, using the same number mapping as
        // the F pass above.
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "81，";
        }

        // Same 32 deciduous views, tested against the D label.
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "81，";
        }

        // Trimming removes at most one leading and one trailing "，" from each list. If no tooth
        // matched, the list is just the start text after this trimming; an empty start stays "".
        // Example: "" plus "52，" and "61，" gives "52，61，", which becomes "52，61".
        if (deciduousD.startsWith("，"))
            deciduousD = deciduousD.substring(1);
        // Only a single trailing separator is removed. A start value that already ended with "，"
        // keeps its own separator between it and the first appended number, so no doubled comma
        // appears there.
        if (deciduousD.endsWith("，"))
            deciduousD = deciduousD.substring(0, deciduousD.length() - 1);

        if (deciduousM.startsWith("，"))
            deciduousM = deciduousM.substring(1);
        if (deciduousM.endsWith("，"))
            deciduousM = deciduousM.substring(0, deciduousM.length() - 1);
        if (deciduousF.startsWith("，"))
            deciduousF = deciduousF.substring(1);
        if (deciduousF.endsWith("，"))
            deciduousF = deciduousF.substring(0, deciduousF.length() - 1);
        // The permanent lists get the same one-character trim at each end as the deciduous lists
        // above.
        if (permanentD.startsWith("，"))
            permanentD = permanentD.substring(1);
        if (permanentD.endsWith("，"))
            permanentD = permanentD.substring(0, permanentD.length() - 1);
        if (permanentM.startsWith("，"))
            permanentM = permanentM.substring(1);
        if (permanentM.endsWith("，"))
            permanentM = permanentM.substring(0, permanentM.length() - 1);
        if (permanentF.startsWith("，"))
            permanentF = permanentF.substring(1);
        if (permanentF.endsWith("，"))
            permanentF = permanentF.substring(0, permanentF.length() - 1);
        // The six results are written only after all trimming is done. A setter called earlier
        // would store the raw text with the trailing "，". Permanent setters use capital suffixes
        // and deciduous setters lower-case ones, each taking the list of the matching letter.
        studentInfo.setPermanent_D(permanentD);
        studentInfo.setPermanent_M(permanentM);
        studentInfo.setPermanent_F(permanentF);
        studentInfo.setDeciduous_d(deciduousD);
        studentInfo.setDeciduous_m(deciduousM);
        studentInfo.setDeciduous_f(deciduousF);

    }


    // "1" = has the disease, "2" = does not
    private void saveOriginCheckDataJiBinShi() {
        // When "no underlying disease" is selected, every disease is stored as "2", whatever the
        // individual toggles show.
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("2");
            studentInfo.setNephritis("2");
            studentInfo.setHeartdisease("2");
            studentInfo.setHypertension("2");
            studentInfo.setAnemia("2");
            studentInfo.setDiabetes("2");
            studentInfo.setAllergicasthma("2");
            studentInfo.setDisabled("2");
        } else {
            studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "2");
            studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "2");
            studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "2");
            studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "2");
            studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "2");
            studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "2");
            studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "2");
            studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "2");
        }
    }

    private void saveOriginCheckDataXueYa(){
        studentInfo.setSystolicpressurel(et_shousuoya.getText().toString().trim());
        studentInfo.setDiastolicpressurel(et_shuzhangya.getText().toString().trim());
    }





    private void saveOriginCheckDataJiZhuWanQu() {

        // Each spine value is looked up by joining the direction text and the degree text into one
        // map key, so both texts must match a key exactly.
        studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));



    }

    private void saveOriginCheckDataTiZhong() {

        studentInfo.setWeightl(et_tizhong.getText().toString().trim());
    }

    private void saveOriginCheckDataQuGuangYuanCe() {

        studentInfo.setCrook_l(item3_qu_guang_bu_zheng_zuo.getSp2Selected() + "");
        studentInfo.setCrook_r(item3_qu_guang_bu_zheng_you.getSp2Selected() + "");
        studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
        studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
        studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
        studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
        studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
        studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
        studentInfo.setQuNote(et_qu_explain.getText().toString().trim());


    }





    private void saveFuCeShenGaoTiZhong() {

        // The height and weight are stored untrimmed inside a JSON object, replacing any earlier
        // superExternalJsonItems value.
        AsuperExternalItemsBean asuperExternalItemsBeen = new AsuperExternalItemsBean();
        asuperExternalItemsBeen.setShengao_re(et_shengao.getText().toString());
        asuperExternalItemsBeen.setTizhong_re(et_tizhong.getText().toString());
        // The second picture name is read from the record and written back unchanged.
        String picFileName2 = getQuPic2();

        String json = new Gson().toJson(asuperExternalItemsBeen);
        studentInfo.setSuperExternalJsonItems(json);
        studentInfo.setSight_img2(picFileName2);
    }

    private String getQuPic2(){
        return  studentInfo.getSight_img2();
    }

    private void saveFuCeDataQuGuang() {


        // The re-test refraction is saved only while qu_guang_state is "FU_CE"; in any other state
        // this method changes nothing.
        if(qu_guang_state.equals("FU_CE")){
            studentInfo.setCrook_l2(item3_qu_guang_bu_zheng_zuo.getSp2Selected() + "");
            studentInfo.setCrook_r2(item3_qu_guang_bu_zheng_you.getSp2Selected() + "");

            // Spaces are removed inside the text as well as at the ends, so the values can be
            // parsed as numbers below.
            String zuoyan_qiu_str = l_tv_qiu.getText().toString().trim().replace(" ","");
            String zuoyan_zhu_str = l_tv_zhu.getText().toString().trim().replace(" ","");
            String zuoyan_zhou_str = l_tv_zhou.getText().toString().trim().replace(" ","");
            String youyan_qiu_str = r_tv_qiu.getText().toString().trim().replace(" ","");
            String youyan_zhu_str = r_tv_zhu.getText().toString().trim().replace(" ","");
            String youyan_zhou_str = r_tv_zhou.getText().toString().trim().replace(" ","");

            // All six refraction values are required. The crook_l2/crook_r2 values above are
            // already written when this check fails, but none of the sphere, cylinder or axis
            // fields are.
            if(TextUtils.isEmpty(zuoyan_qiu_str)
                    ||TextUtils.isEmpty(zuoyan_zhu_str)
                    ||TextUtils.isEmpty(zuoyan_zhou_str)
                    ||TextUtils.isEmpty(youyan_qiu_str)
                    ||TextUtils.isEmpty(youyan_zhu_str)
                    ||TextUtils.isEmpty(youyan_zhou_str)
            ){

                ToastUtil.showLong("屈光数据不完整无法保存");
                return;
            }

            // A cylinder that already has a minus sign, contains "0.00" or equals "999" is stored
            // exactly as entered. Any other cylinder is treated as plus-cylinder notation and
            // transposed to minus cylinder below.
            if (zuoyan_zhu_str.contains("-") || zuoyan_zhu_str.contains("0.00") || zuoyan_zhu_str.equals("999")) {

                studentInfo.setQj_l2(zuoyan_qiu_str);
                studentInfo.setZj_l2(zuoyan_zhu_str);
                studentInfo.setZw_l2(zuoyan_zhou_str);
            } else {

                Integer z_zw;
                BigDecimal b_zuoyan_qiu;
                BigDecimal b_zuoyan_zhu;
                try{
                    z_zw = Integer.valueOf(zuoyan_zhou_str);
                    //把球镜转位，圆柱由负变正
                    b_zuoyan_qiu = new BigDecimal(zuoyan_qiu_str);
                    b_zuoyan_zhu = new BigDecimal(zuoyan_zhu_str);

                    //求球镜，若球镜为末查，则不变等于原球镜
                    if (!zuoyan_qiu_str.equals("999")) {
                        // Transposition step 1: the new sphere is the sphere plus the cylinder.
                        // For example, sphere -1.00 with cylinder 0.50 gives -0.50. A sphere of
                        // "999" is kept as it is, which the comment above marks as not checked.
                        b_zuoyan_qiu = b_zuoyan_qiu.add(b_zuoyan_zhu);
                    }

                    //转化正柱镜
                    b_zuoyan_zhu = b_zuoyan_zhu.subtract(b_zuoyan_zhu.multiply(new BigDecimal(2)));
                    b_zuoyan_zhu = b_zuoyan_zhu.setScale(2, BigDecimal.ROUND_HALF_UP);
                    //转位，若轴位为999则不变
                    if (!(z_zw == 999)) {
                        // Transposition step 3: the axis turns by 90 degrees and stays within
                        // 1..180. For example, 180 becomes 90, 90 becomes 180 and 30 becomes 120.
                        // An axis of 999 is kept as it is.
                        if (z_zw > 90) {
                            z_zw = z_zw - 90;
                        } else {
                            z_zw = z_zw + 90;
                        }
                    }

                }catch (Exception e){

                    ToastUtil.showLong("屈光数据异常保存失败，请检查");
                    e.printStackTrace();
                    return;
                }

                String finalqiujing = string2BigDecimal(b_zuoyan_qiu.toString());
                // If the formatted sphere contains "999", "999" is stored instead, so the
                // not-checked marker survives the addition and formatting.
                studentInfo.setQj_l2(finalqiujing.contains("999")?"999":finalqiujing);
                studentInfo.setZj_l2(b_zuoyan_zhu.toString());
                studentInfo.setZw_l2(z_zw.toString());

            }
            // The right eye follows the same transposition rules as the left eye above. It runs
            // only if the left eye passed, because any earlier failure has already returned.
            if (youyan_zhu_str.contains("-") || youyan_zhu_str.contains("0.00") || youyan_zhu_str .equals("999")) {

                studentInfo.setQj_r2(youyan_qiu_str);
                studentInfo.setZj_r2(youyan_zhu_str);
                studentInfo.setZw_r2(youyan_zhou_str);



            } else {
                Integer y_zw;
                BigDecimal b_youyan_qiu;
                BigDecimal b_youyan_zhu;
                try{
                    y_zw = Integer.valueOf(youyan_zhou_str);
                    //把球镜转位，圆柱由负变正
                    b_youyan_qiu = new BigDecimal(youyan_qiu_str);
                    b_youyan_zhu = new BigDecimal(youyan_zhu_str);

                    //求球镜，若球镜为末查，则不变等于原球镜
                    if (!youyan_qiu_str.equals("999")) {
                        b_youyan_qiu = b_youyan_qiu.add(b_youyan_zhu);
                    }

                    //转化正柱镜
                    b_youyan_zhu = b_youyan_zhu.subtract(b_youyan_zhu.multiply(new BigDecimal(2)));
                    b_youyan_zhu = b_youyan_zhu.setScale(2, BigDecimal.ROUND_HALF_UP);
                    //转位，若轴位为999则不变
                    if (!(y_zw == 999 )) {
                        if (y_zw > 90) {
                            y_zw = y_zw - 90;
                        } else {
                            y_zw = y_zw + 90;
                        }
                    }

                }catch (Exception e){
                    ToastUtil.showLong("屈光数据异常保存失败，请检查");
                    e.printStackTrace();
                    return;
                }
                String finalqiujing = string2BigDecimal(b_youyan_qiu.toString());
                studentInfo.setQj_r2(finalqiujing.contains("999")?"999":finalqiujing);
                studentInfo.setZj_r2(b_youyan_zhu.toString());
                studentInfo.setZw_r2(y_zw.toString());

            }
            studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());

        }

    }

    private void saveFuCeDataShiLi() {
        studentInfo.setMir_r2(item3_chuan_jin_you.getSp2Selected() + "");
        studentInfo.setMir_l2(item3_chuan_jin_zuo.getSp2Selected() + "");
        studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
        studentInfo.setLy_left2(left_eye_no.getText().toString().trim());
        studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
        studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());

        studentInfo.setGlass_type2(finalGlassType);
        studentInfo.setRemark2(etExplain.getText().toString().trim());

        // Type "3" stores both wear values with two decimals, so -3 is saved as "-3.00". Both
        // fields must hold numbers here, because Double.parseDouble throws on text that is not a
        // number.
        if (finalGlassType.equals("3")) {
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            double right_d = Double.parseDouble(et_suxing_right.getText().toString().trim());
            double left_d = Double.parseDouble(et_suxing_left.getText().toString().trim());
            String d_right = decimalFormat.format(right_d);
            String d_left = decimalFormat.format(left_d);

            studentInfo.setOk_left2(d_left + "");
            studentInfo.setOk_right2(d_right + "");

        } else {
            // For every type other than "3", the re-test wear values are cleared rather than left
            // from an earlier save.
            studentInfo.setOk_left2("");
            studentInfo.setOk_right2("");
        }

        studentInfo.setEye_ill2(finalEyeIllType);
        // ASCII commas become full-width commas and line breaks are removed, so neither character
        // reaches the stored free text.
        String rEye_illStr = et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", "");
        studentInfo.setEye_ill_ext2(rEye_illStr);

    }


    /**
     * 保存原检筛查数据--视力数据
     */
    private void saveOriginCheckDataShiLi() {
        // The original check stores the wear values as entered, without the two-decimal formatting
        // that the re-test applies.
        studentInfo.setMir_r(item3_chuan_jin_you.getSp2Selected() + "");
        studentInfo.setMir_l(item3_chuan_jin_zuo.getSp2Selected() + "");
        studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
        studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
        studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
        studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());

        studentInfo.setGlassType(finalGlassType);
        studentInfo.setDaijingNote(etExplain.getText().toString().trim());
        studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
        studentInfo.setOkRight(et_suxing_right.getText().toString().trim());

        studentInfo.setEyeIll(finalEyeIllType);
        String rEye_illStr = et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", "");
        studentInfo.setEyeIllExt(rEye_illStr);

    }


    /**
     * Checks that the vision values fit the selected glasses type. It returns true only when
     * saving may go on. An unknown or null type, and any case that opens a clearing dialog,
     * returns false.
     */
    private boolean panDuanZhiShiFouQuanMian( ) {

        l_luo = left_eye_no.getText().toString().trim();
        r_luo = right_eye_no.getText().toString().trim();
        yes_l_luo = left_eye_yes.getText().toString().trim();
        yes_r_luo = right_eye_yes.getText().toString().trim();

        // Type "4" must not have corrected vision. If either corrected value is present, the
        // dialog is shown and the method returns false at the end; once the user clears the
        // values, a second save can pass. Otherwise both naked-eye values are required.
        if ("4".equals(finalGlassType)) {


            if (EmptyUtils.isNotEmpty(yes_l_luo)
                    || EmptyUtils.isNotEmpty(yes_r_luo)) {
                // The dialog is posted to the UI thread, so it can be shown whichever thread runs
                // this check.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showDialogIfClearLuoOrGlassDatas(1);
                    }


                });

            } else {
                if (null != l_luo && l_luo.equals("")) {

                    Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (null != r_luo && r_luo.equals("")) {
                    Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        } else if ("1".equals(finalGlassType)) {
            // Types "1" and "2" clear the wear fields and require all four vision values.
            et_suxing_left.setText("");
            et_suxing_right.setText("");
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)
                    || EmptyUtils.isEmpty(l_luo)
                    || EmptyUtils.isEmpty(r_luo)
            ) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;


            } else if ((null != yes_r_luo && yes_r_luo.equals(""))
                    && (null != yes_l_luo && yes_l_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ((null != l_luo && l_luo.equals(""))
                    && (null != r_luo && r_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }else if("2".equals(finalGlassType)){

            et_suxing_left.setText("");
            et_suxing_right.setText("");
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)
                    || EmptyUtils.isEmpty(l_luo)
                    || EmptyUtils.isEmpty(r_luo)
            ) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;


            } else if ((null != yes_r_luo && yes_r_luo.equals(""))
                    && (null != yes_l_luo && yes_l_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ((null != l_luo && l_luo.equals(""))
                    && (null != r_luo && r_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if ("3".equals(finalGlassType)) {


            // Minus signs and dots are removed before the empty test, so "-" or "." alone counts
            // as empty. The error appears only when both eyes are empty in that sense.
            if (EmptyUtils.isEmpty(et_suxing_left.getText().toString().replace("-", "").replace(".", ""))
                    &&
                    EmptyUtils.isEmpty(et_suxing_right.getText().toString().replace("-", "").replace(".", ""))
            ) {
                ToastUtil.showLong("夜戴角膜塑形镜佩戴度数不能为空");
                return false;
            }

            // Type "3" requires both corrected values. Naked-eye values must be absent, and if
            // they are present the user is asked to clear them.
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)) {


                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;

            } else if (EmptyUtils.isEmpty(l_luo)
                    && EmptyUtils.isEmpty(r_luo)) {

                double right_paidaidu_result = 0;
                double left_paidaidu_result = 0;
                try {
                    // Text that cannot be parsed shows the error message and counts as 0 for both
                    // eyes, so the check just below then rejects the input.
                    right_paidaidu_result = Double.valueOf(et_suxing_right.getText().toString() );
                    left_paidaidu_result = Double.valueOf(et_suxing_left.getText().toString());
                }catch (NumberFormatException e){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    right_paidaidu_result = 0;
                    left_paidaidu_result = 0;
                }
                if(right_paidaidu_result==0&&left_paidaidu_result==0){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }
                // Each eye must lie between -30 and 0, inclusive. The value 999 is accepted
                // outside that range.
                if(right_paidaidu_result!= 999&&(right_paidaidu_result>0||right_paidaidu_result<-30) ){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼项有效值范围-30.00~0.00之间");
                    return false;
                }

                if(left_paidaidu_result!= 999&&(left_paidaidu_result>0||left_paidaidu_result<-30) ){
                    ToastUtil.showLong("夜戴角膜塑形镜-左眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                return true;

            } else {

                showDialogIfClearLuoOrGlassDatas(2);

                return false;
            }


        }
        return false;
    }

    /**
     * deleteTag 1 clears the corrected vision values and deleteTag 2 clears the naked-eye values.
     * Other tags show an empty title, and confirming them clears nothing.
     */
    private void showDialogIfClearLuoOrGlassDatas( int deleteTag ) {

        String title = "";
        if (deleteTag == 1) {
            title = "当前戴镜类型为不戴镜，需要清除戴镜视力方可保存！";
        } else if (deleteTag == 2) {
            title = "当前戴镜类型为夜戴角膜塑形镜，需要清除裸眼视力方可保存！";
        }
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(
                this,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming only clears the fields. The user must then save again so that
                        // the validation runs once more.
                        if (deleteTag == 1) {
                            //清除戴镜视力
                            right_eye_yes.setText("");
                            left_eye_yes.setText("");

                        } else if (deleteTag == 2) {
                            //清除裸眼视力
                            right_eye_no.setText("");
                            left_eye_no.setText("");

                        }


                    }
                },
                title,
                "",
                "清除",
                "取消"
        ).show();
    }

    /**
     * Wires every listener on the screen. Call it only after the views, studentInfo, the
     * preferences and the list fields are assigned, because the callbacks read them without null
     * checks.
     */
    private void initEvent(){


        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from the field rather than from s, and trimmed. Calling setText
                // in here runs this watcher again with the new text. That nested pass redoes the
                // checks and the BMI, so each branch that edits the text returns or ends right
                // after.
                String strStature = et_shengao.getText().toString().trim();
                //避免粘贴进来的是"."
                if(".".equals(strStature)){
                    et_shengao.setText("");
                    return;
                }

                if (!strStature.equals("")) {
                    try {
                        Double.valueOf(strStature);
                    } catch (Exception e) {
                        // Drops the last character on the view that the last keystroke made the
                        // text unparseable. For example, "17a" becomes "17".
                        String caidan = strStature.substring(0, strStature.length() - 1);
                        et_shengao.setText(caidan);
                        // setSelection throws if the index is past the current text, which can
                        // happen once the nested pass has changed it again. In that case the field
                        // is cleared and the user is told to re-enter.
                        try {
                            et_shengao.setSelection(caidan.length());
                        } catch (Exception e1) {
                            et_shengao.setText("");
                            ToastUtil.show("输入值不合法，请重新输入");
                        }
                        return;
                    }

                    //存在".",将其长度压缩到"."后1位
                    if(strStature.contains(".")){
                        // Keeps at most one digit after the dot. "170.25" splits into
                        // ["170","25"]; the second part has length 2, so the text becomes "170.2".
                        // "170." splits into ["170"] only, so it passes and the user can go on
                        // typing.
                        String[] split = strStature.split("\\.");
                        if(split.length>1){
                            //小数点后面最多保留一位数
                            if(split[1].length()>1){
                                String caidan = strStature.substring(0, strStature.length() - 1);
                                et_shengao.setText(caidan);
                                et_shengao.setSelection(caidan.length());
                            }
                        }
                    }

                    //身高
                    if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==2){
                        tv_shen_gao_yi_chang.setText("该生身高偏低，请确认是否正确");
                        tv_shen_gao_yi_chang.setVisibility(View.VISIBLE);
                    }else if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==1){
                        tv_shen_gao_yi_chang.setVisibility(View.GONE);
                    }else if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==3){
                        tv_shen_gao_yi_chang.setText("该生身高偏高，请确认是否正确");
                        tv_shen_gao_yi_chang.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An empty field clears the warning, and BMI is still recomputed below.
                    tv_shen_gao_yi_chang.setVisibility(View.GONE);
                }
                //值改变后，及时计算 BMI=体重/身高^2

                bmiValueCal();
            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same input rules as height: a lone dot is cleared, a bad last character is
                // dropped, and only one decimal digit is kept.
                String strWeight = et_tizhong.getText().toString().trim();
                //避免粘贴进来的是"."
                if(".".equals(strWeight)){
                    et_tizhong.setText("");
                    return;
                }

                if (!strWeight.equals("")) {
                    try {
                        Double.valueOf(strWeight);
                    } catch (Exception e) {
                        String caidan = strWeight.substring(0, strWeight.length() - 1);
                        et_tizhong.setText(caidan);
                        try {
                            et_tizhong.setSelection(caidan.length());
                        } catch (Exception e1) {
                            et_tizhong.setText("");
                            ToastUtil.show("输入值不合法，请重新输入");
                        }
                        return;
                    }
                    //存在".",将其长度压缩到"."后1位
                    if(strWeight.contains(".")){
                        String[] split = strWeight.split("\\.");
                        if(split.length>1){
                            //小数点后面最多保留一位数
                            if(split[1].length()>1){
                                String caidan = strWeight.substring(0, strWeight.length() - 1);
                                et_tizhong.setText(caidan);
                                et_tizhong.setSelection(caidan.length());
                            }
                        }
                    }
                    // Unlike height, only level 1 hides the warning; every other level shows it.
                    if(ShenGaoTiZhongUtil.IsWeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strWeight)==1){
                        tv_ti_zhong_yi_chang.setVisibility(View.GONE);
                    }else{
                        tv_ti_zhong_yi_chang.setVisibility(View.VISIBLE);
                    }

                }else{
                    tv_ti_zhong_yi_chang.setVisibility(View.GONE);
                }

                bmiValueCal();

            }
        });


        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap within 1000 ms of the last one is ignored, so one submit is not
                // saved or checked twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                //对数据进行校验，避免复测与原测之间差异过大
                if (ll_shi_li_all.getVisibility() == View.VISIBLE){
                    boolean isFineShiLiDatas = panDuanZhiShiFouQuanMian();

                    if(!isFineShiLiDatas){
                        return;
                    }

                    // Blocks only when all four original vision values are empty. One original
                    // value is enough to go on.
                    if(TextUtils.isEmpty(studentInfo.getEyeLeft())&&TextUtils.isEmpty(studentInfo.getEyeRight())&&TextUtils.isEmpty(studentInfo.getEyeLeftYes())&&TextUtils.isEmpty(studentInfo.getEyeRightYes())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // Saves before the comparison, so the retest values stay stored even when the
                    // error dialog below stops the submit.
                    saveFuCeDataShiLi();

                    // The difference check runs only when shiFouTiShiWuCha is "1". Any other value
                    // skips it.
                    if(shiFouTiShiWuCha.equals("1")){
                        //要比对数据差异，用于复测时提示的
                        boolean compareResult = CompareUtil.compareVisionShiFouTongGuo(studentInfo);
                        if(!compareResult){
                            showErrorTooBigDialog("视力误差较大");
                            return;
                        }
                    }
                }


                if (ll_qu_guang_all.getVisibility() == View.VISIBLE){
                    if (r_tv_qiu.getText().toString().equals("") || l_tv_qiu.getText().toString().trim().equals("") || r_tv_zhu.getText().toString().trim().equals("") || l_tv_zhu.getText().toString().trim().equals("") || r_tv_zhou.getText().toString().trim().equals("") || l_tv_zhou.getText().toString().trim().equals("")) {
                        ToastUtil.show("屈光值不能为空");
                        return;
                    }

                    boolean isFineQGDatas = isFineRangeQGDatas();

                    if(!isFineQGDatas){
                        return;
                    }


                    //检查原测的屈光数据是否存在
                    if(TextUtils.isEmpty(studentInfo.getQiuLeft())&&TextUtils.isEmpty(studentInfo.getQiuRight())&&TextUtils.isEmpty(studentInfo.getZhuLeft())&&TextUtils.isEmpty(studentInfo.getZhuRight())&&TextUtils.isEmpty(studentInfo.getZhouLeft())&&TextUtils.isEmpty(studentInfo.getZhouRight())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // As with vision, this saves first and compares after.
                    saveFuCeDataQuGuang();

                    if (shiFouTiShiWuCha.equals("1")){
                        //要比对数据差异，用于复测时提示的
                        boolean result = CompareUtil.compare(studentInfo);

                        if(!result){
                            showErrorTooBigDialog("屈光误差较大");
                            return;
                        }
                    }



                }

                if (ll_shen_gao_all.getVisibility() == View.VISIBLE){
                    if (et_shengao.getText().toString().equals("")) {
                        ToastUtil.show("身高不能为空");
                        return;
                    }

                    if(TextUtils.isEmpty(studentInfo.getHeightl())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // The watcher keeps the text parseable, so Float.valueOf works here. 999 is
                    // let through outside the range. The range is inclusive: 80 and 210 pass, 79.9
                    // fails.
                    if(!TextUtils.isEmpty(et_shengao.getText())){
                        String str=et_shengao.getText().toString();
                        Float value=Float.valueOf(str);
                        if((value<80|| value>210)&&value!=999){
                            ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                            return;
                        }
                        //判断小数点后一位
                        if(str.contains(".")){
                            String[] split = str.split("\\.");
                            if(split.length<=1){
                                ToastUtil.showLong("身高值有误，请保留小数点后一位");
                                return;
                            }
                            if(split[1].length()!=1){
                                ToastUtil.showLong("身高值有误，请保留小数点后一位");
                                return;
                            }
                        }
                    }

                    // Height and weight are saved together here, before the height comparison.
                    saveFuCeShenGaoTiZhong();


                    if(shiFouTiShiWuCha.equals("1")){
                        //身高误差较大，提示
                        boolean current_shengao_big_mistake = checkMayHasMistakesShengGao();
                        if(current_shengao_big_mistake){
                            showErrorTooBigDialog("身高误差较大");
                            return;
                        }
                    }



                }

            // Weight follows the same rules as height: range 10–200 kg inclusive, 999 let through,
            // one decimal digit when a dot is present.
            if (ll_ti_zhong_all.getVisibility() == View.VISIBLE){

                    if (et_tizhong.getText().toString().equals("")) {
                        ToastUtil.show("体重不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(studentInfo.getWeightl())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }
                    if(!TextUtils.isEmpty(et_tizhong.getText())){
                        String str=et_tizhong.getText().toString();
                        Float value=Float.valueOf(str);
                        if((value<10|| value>200)&&value!=999){
                            ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                            return;
                        }
                        //判断小数点后一位
                        if(str.contains(".")){
                            String[] split = str.split("\\.");
                            if(split.length<=1){
                                ToastUtil.showLong("体重值有误，请保留小数点后一位");
                                return;
                            }
                            if(split[1].length()!=1){
                                ToastUtil.showLong("体重值有误，请保留小数点后一位");
                                return;
                            }
                        }
                    }

                    // The same save call as for height. When both sections are visible, it runs
                    // twice.
                    saveFuCeShenGaoTiZhong();
                    if(shiFouTiShiWuCha.equals("1")){
                        //体重误差较大，提示
                        boolean current_tizhong_big_mistake = checkMayHasMistakesTiZhong();
                        if(current_tizhong_big_mistake){
                            showErrorTooBigDialog("体重误差较大");
                            return;
                        }
                    }


                }

                //将不是必传但是可以填写的数据也保存下来
                saveAllVisibleCanBeSavedDatas();
            }
        });

        tv_shi_li_lian_jie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same 1000 ms double-tap guard as the submit button.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                initBtState();

            }
        });



        // This listener is replaced by the one set on the same view further down, because a view
        // holds only one click listener.
        ll_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomXiongDuanCeWan(v);
            }
        });

        ll_qian_hou_wan_qu_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoDuanCeWanDuShu(v);
            }
        });

        // This listener is also replaced later by one that calls the same method.
        ll_yao_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        ll_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        // Shows the first-age row only while the switch is on. The row is hidden, not cleared, so
        // its text is still read when saving.
        sb_shi_fou_yue_jing.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    //这里应该是已经有月经了展开下面的
                    rl_shou_ci_age.setVisibility(View.VISIBLE);
                }else {
                    rl_shou_ci_age.setVisibility(View.GONE);
                }
            }
        });


        // Only toggles visibility. Spine values already chosen stay in their views.
        sb_shi_fou_wan_qu.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    ll_wan_qu_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_wan_qu_show_or_not.setVisibility(View.GONE);
                }
            }
        });

        sb_shi_fou_qu_chi.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });


        // These views go to this activity's onClick(View), where the shared handling is chosen by
        // view id.
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);

        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        rl_pager_nums.setOnClickListener(this);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        tv_weak_vision.setOnClickListener(this);
        tv_squint.setOnClickListener(this);
        tv_ll_outer_hurt.setOnClickListener(this);
        tv_ill_other.setOnClickListener(this);
        tv_origin_abnormal.setOnClickListener(this);
        tv_no_ill.setOnClickListener(this);
        luo_yes.setOnClickListener(this);
        luo_no.setOnClickListener(this);
        ll_yin.setOnClickListener(this);
        ll_su.setOnClickListener(this);


        // Every tooth cell that has a handler opens the same bottom picker, which is given the
        // tapped view.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_48_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_47_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_46_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_18_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_17_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_16_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });



        tv_28_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_27_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_26_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });




        tv_38_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_37_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_36_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_save_and_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original state writes the original vision fields of studentInfo. Any other
                // state string writes the retest fields. The same views feed both, so the values
                // on screen go to whichever side is selected.
                if(shi_li_state.equals("YUAN_CE")){
                    //视力
                    studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
                    studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
                    studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
                    studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());
                    studentInfo.setGlassType(finalGlassType);
                    studentInfo.setDaijingNote(etExplain.getText().toString().trim());
                    studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
                    studentInfo.setOkRight(et_suxing_right.getText().toString().trim());
                    studentInfo.setEyeIll(finalEyeIllType);
                    // Half-width commas become full-width ones and line breaks are removed, so
                    // "a,b\nc" is stored as "a，bc".
                    studentInfo.setEyeIllExt(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                }else{
                    //复测视力
                    studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
                    studentInfo.setLy_left2(left_eye_no.getText().toString().trim());
                    studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
                    studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());
                    studentInfo.setGlass_type2(finalGlassType);
                    studentInfo.setRemark2(etExplain.getText().toString().trim());
                    studentInfo.setOk_left2(et_suxing_left.getText().toString().trim());
                    studentInfo.setOk_right2(et_suxing_right.getText().toString().trim());
                    studentInfo.setEye_ill2(finalEyeIllType);
                    studentInfo.setEye_ill_ext2(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                }
                //屈光
                if(qu_guang_state.equals("YUAN_CE")){//原测
                    studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
                    studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
                    studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
                    studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
                    studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
                    studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
                    studentInfo.setQuNote(et_qu_explain.getText().toString().trim());
                }else {//复测
                    studentInfo.setQj_l2(l_tv_qiu.getText().toString().trim());
                    studentInfo.setQj_r2(r_tv_qiu.getText().toString().trim());
                    studentInfo.setZj_l2(l_tv_zhu.getText().toString().trim());
                    studentInfo.setZj_r2(r_tv_zhu.getText().toString().trim());
                    studentInfo.setZw_l2(l_tv_zhou.getText().toString().trim());
                    studentInfo.setZw_r2(r_tv_zhou.getText().toString().trim());
                    studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());
                }
                //身高体重
                if(shen_gao_ti_zhong_state.equals("YUAN_CE")){
                    studentInfo.setHeightl(et_shengao.getText().toString().trim());
                    studentInfo.setWeightl(et_tizhong.getText().toString().trim());
                }else{
                    studentInfo.setHeightl(et_shengao.getText().toString().trim());
                    studentInfo.setWeightl(et_tizhong.getText().toString().trim());
                }
                //血压
                if(xue_ya_state.equals("YUAN_CE")){
                    studentInfo.setSystolicpressurel(et_shou_suo_ya.getText().toString().trim());
                    studentInfo.setDiastolicpressurel(et_shu_zhang_ya.getText().toString().trim());
                }else{
                    studentInfo.setSystolicpressurel(et_shou_suo_ya.getText().toString().trim());
                    studentInfo.setDiastolicpressurel(et_shu_zhang_ya.getText().toString().trim());
                }
                //脊柱测弯
                if(ji_zhu_ce_wan_state.equals("YUAN_CE")) {
                    // The key is looked up by the direction text followed by the degree text, so
                    // both views must hold exactly the strings used in the map values.
                    studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));
                }else{
                    studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));
                }
                //性征
                if(xin_zheng_state.equals("YUAN_CE")){
                    // Stored as "1" when the switch is on and "2" when it is off.
                    studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked()? "1":"2");
                    studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());
                }else{
                    studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked()? "1":"2");
                    studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());
                }


                // insertOrReplace overwrites the stored row with the same key, so all sections are
                // written at once. The upload record is built after that, and the screen closes
                // only after both steps.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);

                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);

                ToastUtil.show("本地保存成功");
                onBackPressed();

            }
        });


        tv_qu_chi_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // The state is set before quChiSetValue, so that call reads the newly chosen side.
                // The same order is used for every switch below.
                qu_chi_state = "YUAN_CE";
                quChiSetValue();
            }
        });

        tv_qu_chi_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                qu_chi_state = "FU_CE";
                quChiSetValue();
            }
        });

        tv_xin_zheng_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zheng_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_xin_zheng_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                xin_zheng_state = "YUAN_CE";
                xinZhengSetValue();
            }
        });

        tv_xin_zheng_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zheng_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_xin_zheng_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                xin_zheng_state = "FU_CE";
                xinZhengSetValue();
            }
        });

        tv_ji_zhu_ce_wan_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                ji_zhu_ce_wan_state = "YUAN_CE";
                jiZhuCeWanSetValue();
            }
        });

        tv_ji_zhu_ce_wan_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                ji_zhu_ce_wan_state = "FU_CE";
                jiZhuCeWanSetValue();
            }
        });

        tv_xue_ya_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                xue_ya_state = "YUAN_CE";
                xueYaSetValue();
            }
        });

        tv_xue_ya_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                xue_ya_state = "FU_CE";
                xueYaSetValue();
            }
        });

        tv_shen_gao_ti_zhong_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                shen_gao_ti_zhong_state = "YUAN_CE";
                shenGaoTiZhongSetValue();
            }
        });

        tv_shen_gao_ti_zhong_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                shen_gao_ti_zhong_state = "FU_CE";
                shenGaoTiZhongSetValue();
            }
        });

        tv_qu_guang_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Saves the current inputs under the side being left before the state changes.
                // quGuangSetValue then loads the other side, so values typed in are kept when
                // switching.
                quGuangSave();

                tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                qu_guang_state = "YUAN_CE";
                quGuangSetValue();
            }
        });

        tv_qu_guang_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                quGuangSave();

                tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                qu_guang_state = "FU_CE";
                quGuangSetValue();
            }
        });

        tv_shi_li_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // Vision passes the state as an argument instead of setting a field here.
                shiliValueSet("YUAN_CE");

            }
        });

        tv_shi_li_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                shiliValueSet("FU_CE");

            }
        });

        tv_ji_bing_shi_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // Both buttons call the same method, and neither sets a state field, so only the
                // background shows which side was picked.
                jiBingShiStateSet();

            }
        });

        tv_ji_bing_shi_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                jiBingShiStateSet();

            }
        });


        //滚动时记录当前可见的检查项，并让列表定位到对应项
        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {

                // Scroll syncing is off while mItemValue is non-zero.
                if (mItemValue != 0){
                    return;
                }

                // getLocalVisibleRect fills scrollBounds and returns true when any part of the
                // section is on screen. The first match in this fixed order wins, so when two
                // sections show, the upper one in this list is recorded.
                if (ll_shi_li_all.getLocalVisibleRect(scrollBounds) &&
                        ll_shi_li_all.getVisibility() == View.VISIBLE) {

                    // commit writes synchronously, and this can happen on every scroll event.
                    editor.putString("DIFFERENT_DETAIL", "SHI_LI");
                    editor.commit();

                } else if (ll_qu_guang_all.getLocalVisibleRect(scrollBounds) &&
                        ll_qu_guang_all.getVisibility() == View.VISIBLE) {

                    editor.putString("DIFFERENT_DETAIL", "QU_GUANG");
                    editor.commit();
                } else if (ll_shen_gao_all.getLocalVisibleRect(scrollBounds) &&
                        ll_shen_gao_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "SHEN_GAO");
                    editor.commit();
                } else if (ll_ti_zhong_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "TI_ZHONG");
                    editor.commit();
                } else if (ll_ji_zhu_wan_qu_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ji_zhu_wan_qu_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "JI_ZHU_WAN_QU");
                    editor.commit();
                } else if (ll_xue_ya_all.getLocalVisibleRect(scrollBounds) &&
                        ll_xue_ya_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "XUE_YA");
                    editor.commit();
                } else if (ll_qu_chi_all.getLocalVisibleRect(scrollBounds) &&
                        ll_qu_chi_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "QU_CHI");
                    editor.commit();
                } else if (ll_ji_bin_shi_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ji_bin_shi_all.getVisibility() == View.VISIBLE) {

                    editor.putString("DIFFERENT_DETAIL", "JI_BING_SHI");
                    editor.commit();
                } else if (ll_xing_zheng_all.getLocalVisibleRect(scrollBounds) &&
                        ll_xing_zheng_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "XING_ZHENG");
                    editor.commit();
                }

                // Reads the stored key after 100 ms, with SHI_LI as the default. The key is mapped
                // to a display name through YuanCeMapUtil, and the side list is scrolled to that
                // name's position in mListName.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String itempos = mPreferences.getString("DIFFERENT_DETAIL", "SHI_LI");
                        Log.e("itempos", itempos);
                        mLayoutManager.scrollToPositionWithOffset(mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(itempos)), 0);
                        if (mDifferentDetailAdapter != null) mDifferentDetailAdapter.notifyDataSetChanged();
                    }
                }, 100);


            }
        });


        // Replaces the listener set earlier on this view with one that does the same thing.
        ll_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomXiongDuanCeWan(v);
            }
        });

        ll_yao_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoXiongDuanCeWan(v);
            }
        });

        // Replaces the earlier listener on this view. Both call the same method.
        ll_yao_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        ll_yao_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoDuanCeWan(v);
            }
        });
        ll_yao_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoDuanCeWanDuShu(v);
            }
        });
        ll_qian_hou_wan_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomQianHouWanQu(v);
            }
        });
    }

    private void showLoadingDialog() {
        // A new dialog is created on every call. The previous reference is overwritten without
        // being dismissed, so callers should dismiss it before showing another.
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        // This is set after show(), so it applies to the dialog that is already showing. Touches
        // outside it do not close it.
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void setWeiYiShaiCha() {
        // The value "1" is written as a string, because the flag field is a string.
        studentInfo.setNewIsScreened("1");
    }

    /**
     * Copies the student's screening record into the upload bean field by field. It also parses
     * the comma-joined image strings into per-image beans. The zuoYan/youYan URL fields, including
     * the fundus and slit-lamp ones, must be non-null or split() throws.
     */
    private Post500Bean generatePost500Bean(StudentMessageBean studentInfoBean) {
        Post500Bean postParameterBean500 = new Post500Bean();

        //得到散光相关的值--start
        postParameterBean500.setMir_r(studentInfoBean.getMir_r());//右眼球镜1
        postParameterBean500.setMir_l(studentInfoBean.getMir_l());//左眼球镜1
        postParameterBean500.setCrook_r(studentInfoBean.getCrook_r());//右眼柱镜1

        postParameterBean500.setCrook_l(studentInfoBean.getCrook_l());//左眼柱镜1
        postParameterBean500.setMir_r2(studentInfoBean.getMir_r2());//右眼球镜2
        postParameterBean500.setMir_l2(studentInfoBean.getMir_l2());//左眼球镜2
        postParameterBean500.setCrook_r2(studentInfoBean.getCrook_r2());//右眼柱镜2
        postParameterBean500.setCrook_l2(studentInfoBean.getCrook_l2());//左眼柱镜2
        postParameterBean500.setCrook_l_mydriasis(studentInfoBean.getCrook_l_mydriasis());//左眼柱镜 散瞳
        postParameterBean500.setCrook_r_mydriasis(studentInfoBean.getCrook_r_mydriasis());//右眼柱镜 散瞳
        postParameterBean500.setLearn(studentInfoBean.getLearn());
        postParameterBean500.setWay(studentInfoBean.getWay());
        postParameterBean500.setArchive_nation(studentInfoBean.getArchive_nation());
        postParameterBean500.setVisinix_vx120string(studentInfoBean.getVisinix_vx120string());
        postParameterBean500.setZhuanyuanjiancha(studentInfoBean.getZhuanyuanjiancha());
        postParameterBean500.setYanbie(studentInfoBean.getYanbie());
        postParameterBean500.setYanyajileixing(studentInfoBean.getYanyajileixing());
        postParameterBean500.setZhimang_l(studentInfoBean.getZhimang_l());
        postParameterBean500.setZhimang_r(studentInfoBean.getZhimang_r());
        postParameterBean500.setVillage(studentInfoBean.getVillage());
        postParameterBean500.setBuildingnumber(studentInfoBean.getBuildingnumber());

        postParameterBean500.setBaineizhang_r(studentInfoBean.getBaineizhang_r());//白内障 右眼
        postParameterBean500.setShoushu_r(studentInfoBean.getShoushu_r());//手术 右眼
        postParameterBean500.setRengongjingti_r(studentInfoBean.getRengongjingti_r());//人工晶体 右眼
        postParameterBean500.setJiaomomang_r(studentInfoBean.getJiaomomang_r());//角膜盲 右眼
        postParameterBean500.setShiyequesun_r(studentInfoBean.getShiyequesun_r());//视野缺损 右眼
        postParameterBean500.setBaineizhang_l(studentInfoBean.getBaineizhang_l());//白内障 左眼
        postParameterBean500.setShoushu_l(studentInfoBean.getShoushu_l());//手术 左眼
        postParameterBean500.setRengongjingti_l(studentInfoBean.getRengongjingti_l());//人工晶体 左眼
        postParameterBean500.setJiaomomang_l(studentInfoBean.getJiaomomang_l());//角膜盲 左眼
        postParameterBean500.setShiyequesun_l(studentInfoBean.getShiyequesun_l());//视野缺损 左眼

        postParameterBean500.setShiyequesun10_r(studentInfoBean.getShiyequesun10_r());//视野缺损10 右眼
        postParameterBean500.setShiyequesun10_l(studentInfoBean.getShiyequesun10_l());//视野缺损10 左眼

        postParameterBean500.setEducation(studentInfoBean.getEducation());
        postParameterBean500.setIsmarry(studentInfoBean.getIsmarry());
        postParameterBean500.setNation(studentInfoBean.getNation());
        postParameterBean500.setProfession(studentInfoBean.getProfession());
        postParameterBean500.setEarning(studentInfoBean.getEarning());
        postParameterBean500.setGaoxueya(studentInfoBean.getGaoxueya());
        postParameterBean500.setTangniaobing(studentInfoBean.getTangniaobing());
        postParameterBean500.setGaoxuezhi(studentInfoBean.getGaoxuezhi());
        postParameterBean500.setGuanxinbing(studentInfoBean.getGuanxinbing());
        postParameterBean500.setNaozuzhong(studentInfoBean.getNaozuzhong());

        postParameterBean500.setQingguangyan(studentInfoBean.getQingguangyan());
        postParameterBean500.setBaineizhang(studentInfoBean.getBaineizhang());
        postParameterBean500.setHuangbanbianxing(studentInfoBean.getHuangbanbianxing());
        postParameterBean500.setShiwangmobingbian(studentInfoBean.getShiwangmobingbian());
        postParameterBean500.setShengao(studentInfoBean.getShengao());
        postParameterBean500.setTizhong(studentInfoBean.getTizhong());
        postParameterBean500.setShiyequesun(studentInfoBean.getShiyequesun());
        postParameterBean500.setFamily_qingguangyan(studentInfoBean.getFamily_qingguangyan());
        postParameterBean500.setFamily_huangbanbianxing(studentInfoBean.getFamily_huangbanbianxing());
        postParameterBean500.setFamily_shiwangmobingbian(studentInfoBean.getFamily_shiwangmobingbian());

        postParameterBean500.setJiaozhengshoushu_r(studentInfoBean.getJiaozhengshoushu_r());//矫正视力手术 右眼
        postParameterBean500.setJiaozhengshoushu_l(studentInfoBean.getJiaozhengshoushu_l());//矫正视力手术 左眼

        postParameterBean500.setShoushuleixing_r(studentInfoBean.getShoushuleixing_r());//手术类型 右眼
        postParameterBean500.setShoushuleixing_l(studentInfoBean.getShoushuleixing_l());//手术类型 左眼

        postParameterBean500.setSheng_wu_master_500_file_txt(studentInfoBean.getSheng_wu_master_500_file_txt());//生物测量 master 500
        postParameterBean500.setSheng_wu_9000_file_txt(studentInfoBean.getSheng_wu_9000_file_txt());//生物测量 9000

        //获得角膜地形图--start
        postParameterBean500.setZuo_yan_k1(studentInfoBean.getZuo_yan_k1());//左眼K1
        postParameterBean500.setZuo_yan_k2(studentInfoBean.getZuo_yan_k2());//左眼k2
        postParameterBean500.setYou_yan_k1(studentInfoBean.getYou_yan_k1());//右眼k1
        postParameterBean500.setYou_yan_k2(studentInfoBean.getYou_yan_k2());//右眼K2
        String zuoYanDiXingTuUrl = studentInfoBean.getZuoYanDiXingTuUrl();//左眼角膜图像路径
        String youYanDiXingTuUrl = studentInfoBean.getYouYanDiXingTuUrl();//右眼角膜图像路径
        // The separator is the full-width comma (U+FF0C), not ASCII ','; a list joined with ','
        // stays one element. A null URL field throws here, so callers must store at least an empty
        // string. An empty field splits into one empty element, which the loop below skips.
        String[] zuoyan_url_array = zuoYanDiXingTuUrl.split("，");//拆分成数组
        String[] youyan_url_array = youYanDiXingTuUrl.split("，");//拆分成数组
        for (String str : zuoyan_url_array) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                // Index 0 means the entry starts with 'h' (no prefix) and -1 means no 'h' at all.
                // Both leave the grade empty and keep the whole entry as the URL, so the bean
                // never gets a null grade.
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }
        }
        for (String str : youyan_url_array) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                // The eye label is set after the URL here but before it in the left-eye loop. Both
                // orders give the same bean, because the fields are independent.
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }
        //获得角膜地形图--end

        //获得眼底图
        String zuoYanYanDiTuUrlWangLuo = studentInfoBean.getZuoYanYanDiTuUrlWangLuo();//左眼
        String youYanYanDiTuUrlWangLuo = studentInfoBean.getYouYanYanDiTuUrlWangLuo();//右眼
        // Fundus images use the same full-width-comma list and grade+URL format as the topography
        // images. Both eyes go into one list, left-eye entries first, and only the OS/OD label
        // tells them apart.
        String[] zuoYanYanDiTuUrlWangLuoArray = zuoYanYanDiTuUrlWangLuo.split("，");//左眼
        String[] youYanYanDiTuUrlWangLuoArray = youYanYanDiTuUrlWangLuo.split("，");//右眼

        for (String str : zuoYanYanDiTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getFunduslist().add(diXingTuBean);
            }
        }
        for (String str : youYanYanDiTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getFunduslist().add(diXingTuBean);
            }
        }

        //获得裂隙灯图片
        String zuoYanLieXiDengTuUrlWangLuo = studentInfoBean.getZuoYanLieXiDengTuUrlWangLuo();//左眼
        String youYanLieXiDengTuUrlWangLuo = studentInfoBean.getYouYanLieXiDengTuUrlWangLuo();//右眼
        // Slit-lamp images follow the same format and ordering as the fundus images. Left entries
        // come first, then right, in one shared list.
        String[] zuoYanLieXiDengTuUrlWangLuoArray = zuoYanLieXiDengTuUrlWangLuo.split("，");//左眼
        String[] youYanLieXiDengTuUrlWangLuoArray = youYanLieXiDengTuUrlWangLuo.split("，");//右眼

        for (String str : zuoYanLieXiDengTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getLieXiDengList().add(diXingTuBean);
            }
        }
        for (String str : youYanLieXiDengTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getLieXiDengList().add(diXingTuBean);
            }
        }

        // This must run after both topography loops fill the per-eye lists, or the combined list
        // would miss entries. The order is left eye, then right eye. The per-eye lists keep their
        // entries, so each bean appears in two lists.
        postParameterBean500.getDixingtulist().addAll(postParameterBean500.getDiXingTuZuoYanBeans());
        postParameterBean500.getDixingtulist().addAll(postParameterBean500.getDiXingTuYouYanBeans());
        postParameterBean500.setQj_r_mydriasis(studentInfoBean.getQj_r_mydriasis());//右眼散瞳后球镜
        postParameterBean500.setQj_l_mydriasis(studentInfoBean.getQj_l_mydriasis());//左眼散瞳后球镜
        postParameterBean500.setZj_r_mydriasis(studentInfoBean.getZj_r_mydriasis());//右眼散瞳后柱镜
        postParameterBean500.setZj_l_mydriasis(studentInfoBean.getZj_l_mydriasis());//左眼散瞳后柱镜
        postParameterBean500.setZw_r_mydriasis(studentInfoBean.getZw_r_mydriasis());//右眼散瞳后柱位
        postParameterBean500.setZw_l_mydriasis(studentInfoBean.getZw_l_mydriasis());//左眼散瞳后柱位
        postParameterBean500.setQu_guang_san_tong_hou_bei_zhu(studentInfoBean.getQu_guang_san_tong_hou_bei_zhu());//散瞳后备注

        postParameterBean500.setYy_l(studentInfoBean.getYanyaLeft());//左眼压
        postParameterBean500.setYy_r(studentInfoBean.getYanyaRight());//右眼压
        postParameterBean500.setYzcd_l(studentInfoBean.getYanzhouLeft());//左眼轴长度
        postParameterBean500.setYzcd_r(studentInfoBean.getYanzhouRight());//右眼轴长度
        postParameterBean500.setJmql_r(studentInfoBean.getJiaomoRight());//右眼角膜曲率
        postParameterBean500.setJmql_l(studentInfoBean.getJiaomeLeft());//左眼角膜曲率

        postParameterBean500.setJmzj_l(studentInfoBean.getJmzj_l());//角膜直径 -左
        postParameterBean500.setJmzj_r(studentInfoBean.getJmzj_r());//角膜直径 -右

        postParameterBean500.setQfsd_l(studentInfoBean.getQfsd_l());//前房深度 - 左
        postParameterBean500.setQfsd_r(studentInfoBean.getQfsd_r());//前房深度 - 右

        postParameterBean500.setYouYanYanDiTuUrl(studentInfoBean.getYouYanYanDiTuUrl());//右眼眼底图地址
        postParameterBean500.setZuoYanYanDiTuUrl(studentInfoBean.getZuoYanYanDiTuUrl());//左眼眼底图地址

        postParameterBean500.setSno(studentInfoBean.getCardId()); //上传卡号(SNO)
        postParameterBean500.setName(studentInfoBean.getName());//上传姓名(NAME)
        postParameterBean500.setArchive_id(studentInfoBean.getStudentId()); //上传学号(ARCHIVE_ID)
        // 15 或 18 位的学号不作为档案号上传
        if (studentInfoBean.getStudentId() != null && (studentInfoBean.getStudentId().length() == 15
                || studentInfoBean.getStudentId().length() == 18)) {
            postParameterBean500.setArchive_id("");
        }
        postParameterBean500.setSchool(studentInfoBean.getSchoolName());//上传学校名称(SCHOOL)
        postParameterBean500.setPlan_id(userId); //上传计划id
        postParameterBean500.setSchool_id(school_id); //上传学校id
        postParameterBean500.setGrade_code(studentInfoBean.getStudentYear()); //上传年级
        postParameterBean500.setClazz(studentInfoBean.getStudentClass()); //上传班级
        postParameterBean500.setLy_right(studentInfoBean.getEyeRight());//右裸眼
        postParameterBean500.setLy_left(studentInfoBean.getEyeLeft());//左裸眼
        postParameterBean500.setDj_right(studentInfoBean.getEyeRightYes());// 右戴镜视力
        postParameterBean500.setDj_left(studentInfoBean.getEyeLeftYes());// 左戴镜视力
        postParameterBean500.setQj_r(studentInfoBean.getQiuRight());//右眼球镜
        postParameterBean500.setZj_r(studentInfoBean.getZhuRight());//右眼柱镜
        postParameterBean500.setZw_r(studentInfoBean.getZhouRight());//右眼柱位
        postParameterBean500.setQj_l(studentInfoBean.getQiuLeft());//左眼球镜
        postParameterBean500.setZj_l(studentInfoBean.getZhuLeft());//左眼柱镜
        postParameterBean500.setZw_l(studentInfoBean.getZhouLeft());//左眼柱位
        postParameterBean500.setRemark(studentInfoBean.getDaijingNote());//戴镜备注
        postParameterBean500.setRefraction_remark(studentInfoBean.getQuNote());//屈光备注
        postParameterBean500.setOk_right(studentInfoBean.getOkRight());//右OK镜
        postParameterBean500.setOk_left(studentInfoBean.getOkLeft());
        postParameterBean500.setLy_right2(studentInfoBean.getLy_right2());
        postParameterBean500.setLy_left2(studentInfoBean.getLy_left2());
        postParameterBean500.setDj_right2(studentInfoBean.getDj_right2());
        postParameterBean500.setDj_left2(studentInfoBean.getDj_left2());
        postParameterBean500.setQj_r2(studentInfoBean.getQj_r2());
        postParameterBean500.setZj_r2(studentInfoBean.getZj_r2());
        postParameterBean500.setZw_r2(studentInfoBean.getZw_r2());
        postParameterBean500.setQj_l2(studentInfoBean.getQj_l2());
        postParameterBean500.setZj_l2(studentInfoBean.getZj_l2());
        postParameterBean500.setZw_l2(studentInfoBean.getZw_l2());
        postParameterBean500.setRemark2(studentInfoBean.getRemark2());
        postParameterBean500.setRefraction_remark2(studentInfoBean.getRefraction_remark2());
        postParameterBean500.setOk_right2(studentInfoBean.getOk_right2());
        postParameterBean500.setOk_left2(studentInfoBean.getOk_left2());
        postParameterBean500.setGlass_type(studentInfoBean.getGlassType());
        postParameterBean500.setGlass_type2(studentInfoBean.getGlass_type2());
        postParameterBean500.setEye_ill(studentInfoBean.getEyeIll());
        postParameterBean500.setEye_ill_ext(studentInfoBean.getEyeIllExt());
        postParameterBean500.setEye_ill2(studentInfoBean.getEye_ill2());
        postParameterBean500.setEye_ill_ext2(studentInfoBean.getEye_ill_ext2());
        //添加初诊outfarm的字段--start
        postParameterBean500.setHepatitis(studentInfoBean.getHepatitis());
        postParameterBean500.setNephritis(studentInfoBean.getNephritis());
        postParameterBean500.setHeartdisease(studentInfoBean.getHeartdisease());
        postParameterBean500.setHypertension(studentInfoBean.getHypertension());
        postParameterBean500.setAnemia(studentInfoBean.getAnemia());
        postParameterBean500.setDiabetes(studentInfoBean.getDiabetes());
        postParameterBean500.setAllergicasthma(studentInfoBean.getAllergicasthma());
        postParameterBean500.setDisabled(studentInfoBean.getDisabled());
        postParameterBean500.setHeightl(studentInfoBean.getHeightl());
        postParameterBean500.setWeightl(studentInfoBean.getWeightl());
        postParameterBean500.setThoracicl(studentInfoBean.getThoracicl());
        postParameterBean500.setThoracicwaistl(studentInfoBean.getThoracicwaistl());
        postParameterBean500.setWaistl(studentInfoBean.getWaistl());
        postParameterBean500.setSpinebendsl(studentInfoBean.getSpinebendsl());
        postParameterBean500.setSystolicpressurel(studentInfoBean.getSystolicpressurel());
        postParameterBean500.setDiastolicpressurel(studentInfoBean.getDiastolicpressurel());
        postParameterBean500.setEmission(studentInfoBean.getEmission());
        postParameterBean500.setAgeoffirstemission(studentInfoBean.getAgeoffirstemission());
        postParameterBean500.setDeciduous_d(studentInfoBean.getDeciduous_d());
        postParameterBean500.setDeciduous_m(studentInfoBean.getDeciduous_m());
        postParameterBean500.setDeciduous_f(studentInfoBean.getDeciduous_f());
        postParameterBean500.setD_d_count(studentInfoBean.getD_d_count());
        postParameterBean500.setD_m_count(studentInfoBean.getD_m_count());
        postParameterBean500.setD_f_count(studentInfoBean.getD_f_count());
        postParameterBean500.setPermanent_d(studentInfoBean.getPermanent_D());
        postParameterBean500.setPermanent_m(studentInfoBean.getPermanent_M());
        postParameterBean500.setPermanent_f(studentInfoBean.getPermanent_F());
        postParameterBean500.setP_d_count(studentInfoBean.getP_D_count());
        postParameterBean500.setP_m_count(studentInfoBean.getP_M_count());
        postParameterBean500.setP_f_count(studentInfoBean.getP_F_count());
        postParameterBean500.setDecayed_tooth(studentInfoBean.getDecayedTooth());
        //添加初诊outfarm的字段--end
        //添加复测的字段--start
        String superExternalJsonItems = studentInfoBean.getSuperExternalJsonItems();//添加身高体重
        AsuperExternalItemsBean aSuperExternalItemsBean = new AsuperExternalItemsBean();
        // With null or empty JSON the default bean is kept, so the two getters below never run on
        // a null object. If the Gson conversion returns null for a non-empty string, the getters
        // below would throw.
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            aSuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }
        // The height and weight from the re-measurement are read from the JSON blob, not from the
        // bean's own height/weight fields. Those fields feed setHeightl/setWeightl above.
        postParameterBean500.setHeightl2(aSuperExternalItemsBean.getShengao_re());
        postParameterBean500.setWeightl2(aSuperExternalItemsBean.getTizhong_re());
        postParameterBean500.setSight_img2(studentInfoBean.getSight_img2());
        //添加复测的字段--end
        return postParameterBean500;
    }

    /**
     * Uses the clicked view v as a LinearLayout whose child at index 1 is a TextView. A different
     * layout fails with a ClassCastException when the user selects.
     */
    private void showFromBottomYaoDuanCeWanDuShu(final View v) {
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);//腰段侧弯 弯度数
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(final int position, int pos2) {
                // Position 0 leaves the current text unchanged, so a choice made earlier cannot be
                // cleared from this dialog. Positions 1-3 write one, two or three U+0399
                // characters (Greek capital iota, not Latin 'I'). Code that compares this text
                // must use the same character.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                // Runs for every selection, including position 0, so visibility is always
                // re-evaluated after the dialog closes.
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }

    /**
     * This follows the same layout contract and position mapping as the lumbar dialog above. v
     * must be a LinearLayout with a TextView at index 1.
     */
    private void showFromBottomYaoXiongDuanCeWanDuShu(final View v) {
        mSelectYaoXiongDuanCeWanDuShuDialog =
                new SelectYaoXiongDuanCeWanDuShuDialog(this);//腰胸段侧弯 弯度数
        mSelectYaoXiongDuanCeWanDuShuDialog.setClickListener(new SelectYaoXiongDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(final int position, int pos2) {
                // Position 0 again keeps the existing text, and 1-3 write U+0399 repeated 1-3
                // times.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDuShuDialog.showDialog();
    }

    private void quChiSetValue() {//龋齿
        getDataFromDb();//取出数据库的数据展示在界面上
    }


    private void xinZhengSetValue() {//性征
        // Only the exact string "1" counts as yes, and any other value hides the age row. A null
        // emission value throws a NullPointerException here.
        if (studentInfo.getEmission().equals("1")) {
            rl_shou_ci_age.setVisibility(View.VISIBLE);
            sb_shi_fou_yue_jing.setChecked(true);
            // The age text is filled only in the "1" branch. When hidden, the edit text keeps
            // whatever it held before.
            et_shou_ci_nian_lin.setText(studentInfo.getAgeoffirstemission());
        } else {
            rl_shou_ci_age.setVisibility(View.GONE);
            sb_shi_fou_yue_jing.setChecked(false);
        }
    }


    /**
     * Fills the four spine-curve rows from the student's stored codes. Each code is looked up in
     * its ConstantValue map, and the text is split into a direction label and a degree part.
     */
    private void jiZhuCeWanSetValue() {
        // 文本前四个字是方向，其后是度数
        String xiongDuan = ConstantValue.thoraciclMap.get(studentInfo.getThoracicl());
        if (xiongDuan.equals("")) {
            tv_xiong_duan_ce_wan.setText("");
            tv_xiong_duan_ce_wan_du_shu.setText("");
        } else if (xiongDuan.equals("无侧弯")) {
            tv_xiong_duan_ce_wan.setText("无侧弯");
            tv_xiong_duan_ce_wan_du_shu.setText("");
        } else if (xiongDuan.startsWith("左") || xiongDuan.startsWith("右")) {
            tv_xiong_duan_ce_wan.setText(xiongDuan.substring(0, 4));
            tv_xiong_duan_ce_wan_du_shu.setText(xiongDuan.substring(4));
        }

        String yaoXiongDuan = ConstantValue.thoracicwaistlMap.get(studentInfo.getThoracicwaistl());
        if (yaoXiongDuan.equals("")) {
            tv_yao_xiong_duan_ce_wan.setText("");
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        } else if (yaoXiongDuan.equals("无侧弯")) {
            tv_yao_xiong_duan_ce_wan.setText("无侧弯");
            tv_yao_xiong_duan_ce_wan_du_shu.setText("");
        } else if (yaoXiongDuan.startsWith("左") || yaoXiongDuan.startsWith("右")) {
            tv_yao_xiong_duan_ce_wan.setText(yaoXiongDuan.substring(0, 4));
            tv_yao_xiong_duan_ce_wan_du_shu.setText(yaoXiongDuan.substring(4));
        }

        String yaoDuan = ConstantValue.waistlMap.get(studentInfo.getWaistl());
        if (yaoDuan.equals("")) {
            tv_yao_duan_ce_wan.setText("");
            tv_yao_duan_ce_wan_du_shu.setText("");
        } else if (yaoDuan.equals("无侧弯")) {
            tv_yao_duan_ce_wan.setText("无侧弯");
            tv_yao_duan_ce_wan_du_shu.setText("");
        } else if (yaoDuan.startsWith("左") || yaoDuan.startsWith("右")) {
            tv_yao_duan_ce_wan.setText(yaoDuan.substring(0, 4));
            tv_yao_duan_ce_wan_du_shu.setText(yaoDuan.substring(4));
        }

        String qianHou = ConstantValue.spinebendslMap.get(studentInfo.getSpinebendsl());
        if (qianHou.equals("")) {
            tv_qian_hou_wan_qu.setText("");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.equals("无前后弯曲异常")) {
            tv_qian_hou_wan_qu.setText("无前后弯曲异常");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.equals("平背")) {
            tv_qian_hou_wan_qu.setText("平背");
            tv_qian_hou_wan_qu_du_shu.setText("");
        } else if (qianHou.startsWith("前") || qianHou.startsWith("后")) {
            tv_qian_hou_wan_qu.setText(qianHou.substring(0, 4));
            tv_qian_hou_wan_qu_du_shu.setText(qianHou.substring(4));
        }
        // Runs once all four rows are set, so visibility is decided from the final label texts.
        yinCangOrXianShi();
    }


    /**
     * Height and weight come from the base fields in the "YUAN_CE" state. In any other state they
     * come from the re-measure entries inside the extra-items JSON.
     */
    private void shenGaoTiZhongSetValue() {
        if (shen_gao_ti_zhong_state.equals("YUAN_CE")) {
            et_shengao.setText(studentInfo.getHeightl());
            et_tizhong.setText(studentInfo.getWeightl());

        } else {
            AsuperExternalItemsBean suExternalItemsBean;
            String superExternalJsonItems = studentInfo.getSuperExternalJsonItems();
            // A null or empty JSON string keeps this empty bean, so the fields are filled from its
            // getters rather than parsed.
            suExternalItemsBean = new AsuperExternalItemsBean();
            if (superExternalJsonItems != null && !"".equals(studentInfo.getSuperExternalJsonItems())) {
                suExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
            }
            et_shengao.setText(suExternalItemsBean.getShengao_re());
            et_tizhong.setText(suExternalItemsBean.getTizhong_re());

        }

    }

    /**
     * Loads refraction values for the current state. "YUAN_CE" uses the first-measure fields and
     * notes. Any other state uses the second-measure fields, including the two TestViewNormal
     * states.
     */
    private void quGuangSetValue() {

        if (qu_guang_state.equals("YUAN_CE")) {

            r_tv_qiu.setText(studentInfo.getQiuRight());
            l_tv_qiu.setText(studentInfo.getQiuLeft());
            r_tv_zhu.setText(studentInfo.getZhuRight());
            l_tv_zhu.setText(studentInfo.getZhuLeft());
            r_tv_zhou.setText(studentInfo.getZhouRight());
            l_tv_zhou.setText(studentInfo.getZhouLeft());

            et_qu_explain.setText(studentInfo.getQuNote());


        } else {
            item3_qu_guang_bu_zheng_you.setSp2State(studentInfo.getCrook_r2());
            item3_qu_guang_bu_zheng_zuo.setSp2State(studentInfo.getCrook_l2());

            r_tv_qiu.setText(studentInfo.getQj_r2());
            l_tv_qiu.setText(studentInfo.getQj_l2());
            r_tv_zhu.setText(studentInfo.getZj_r2());
            l_tv_zhu.setText(studentInfo.getZj_l2());
            r_tv_zhou.setText(studentInfo.getZw_r2());
            l_tv_zhou.setText(studentInfo.getZw_l2());

            et_qu_explain.setText(studentInfo.getRefraction_remark2());

        }
        // Called after the cylinder values are set, since it works from them.
        specialAbleOrNotByZhu();


        // Cleared so that reloading does not stack extra placeholders or pictures.
        list.clear();

        //要得到当前学生眼部使用的图片
        String quGuangPics = "";

        try {
            quGuangPics = studentInfo.getSight_img2();
        } catch (Exception e) {
            // 取不到图片路径时保持为空
        }


        try {

            // Only keeps the placeholder when the folder has files; names are not added here. A
            // path that is not a directory, including an empty one, ends in
            // IllegalArgumentException, which is only logged.
            for (Object file : FileUtils.listFiles(new File(quGuangPics), null, false)) {
                if (file instanceof File) {
                    String name = "" + System.currentTimeMillis();

                    if (list.size() == 0)
                        list.add(0, "");
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Makes sure the add slot exists even when the folder listing failed or was empty.
        if (list.size() == 0) {
            list.add(0, "");
        }

        // 第一格用于添加图片，其后放已选图片
        if (!quGuangPics.equals("")) {
            list.add(quGuangPics);
        }


        gridViewAdapter = new GridViewAdapter(list, this, studentInfo);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // A size above 1 means a picture already occupies index 1, so the picker is
                    // not opened again.
                    if (list.size() > 1) {
                        ToastUtil.show("最多只能选择一张图片");
                        return;
                    } else if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemActivity.this, getResources().getString(R.string.permisson_camera_storage)))
                        PictureSelector.create(FuCeItemActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    // Any cell other than 0 is a picture path and opens in the full-screen
                    // preview.
                    Intent intent = new Intent(FuCeItemActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);

                    // The picker can return with nothing chosen. Without this return, get(0) below
                    // would fail.
                    if (selectList.size() == 0)
                        return;
                    Uri uri;
                    // A content URI is parsed as is. A plain path is turned into a file URI, so
                    // both go through the same real-path lookup.
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        uri = Uri.parse(selectList.get(0).getPath());
                    } else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }

                    // The picker only opens while the list holds just the placeholder, so this
                    // path lands at index 1. That is the index copied below.
                    list.add(APPUtil.getRealPathFromURI(FuCeItemActivity.this, uri));

                    try {

                        try {
                            // Removes the student's previous picture folder under "QuGuangPics2",
                            // keyed by the FNO extra, so only the new copy remains. A missing
                            // folder just logs.
                            FileUtils.forceDelete(new File(getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                        } catch (Exception e) {
                            KLog.i("upload", e.getMessage());
                        }


                        // The timestamp gives the copy a new file name each time. The same path is
                        // rebuilt for the stored value.
                        long time = System.currentTimeMillis();
                        FileUtils.copyFile(new File(list.get(1)), new File(getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                        String pictureAbsolutePath = getDir("QuGuangPics2", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg";

                        // The stored value points to the app's private copy, not the picker's
                        // original file.
                        studentInfo.setSight_img2(pictureAbsolutePath);

                        KLog.i("sight_img2", "选取图片" + pictureAbsolutePath);


                    } catch (IOException e) {
                        KLog.i("upload", e.getMessage());
                    }


                    // The list gained its picture entry above, so the grid redraws even if the
                    // copy failed.
                    gridViewAdapter.notifyDataSetChanged();
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets the disease checkboxes from the student's codes. "2" on all eight fields ticks the
     * "none" box. "" on all eight clears every box. Any other mix ticks each disease whose code is
     * "1" and clears "none".
     */
    private void jiBingShiStateSet() {
        if (studentInfo.getHepatitis().equals("2") && studentInfo.getNephritis().equals("2") && studentInfo.getHeartdisease().equals("2") &&
                studentInfo.getHypertension().equals("2") && studentInfo.getAnemia().equals("2") && studentInfo.getDiabetes().equals("2") &&
                studentInfo.getAllergicasthma().equals("2") && studentInfo.getDisabled().equals("2")) {

            // Only "none" is changed here, so the disease boxes keep whatever state they had.
            cb_jun_wu.setChecked(true);

        } else if (studentInfo.getHepatitis().equals("") && studentInfo.getNephritis().equals("") && studentInfo.getHeartdisease().equals("") &&
                studentInfo.getHypertension().equals("") && studentInfo.getAnemia().equals("") && studentInfo.getDiabetes().equals("") &&
                studentInfo.getAllergicasthma().equals("") && studentInfo.getDisabled().equals("")) {

            cb_gan_yan.setChecked(false);
            cb_shen_yan.setChecked(false);
            cb_xin_zang_bing.setChecked(false);
            cb_gao_xue_ya.setChecked(false);
            cb_pin_xue.setChecked(false);
            cb_tang_niao_bing.setChecked(false);
            cb_guo_min_xing_xiao_chuan.setChecked(false);
            cb_shen_ti_can_ji.setChecked(false);
            cb_jun_wu.setChecked(false);
        } else {

            cb_jun_wu.setChecked(false);
            cb_gan_yan.setChecked(studentInfo.getHepatitis().equals("1"));
            cb_shen_yan.setChecked(studentInfo.getNephritis().equals("1"));
            cb_xin_zang_bing.setChecked(studentInfo.getHeartdisease().equals("1"));
            cb_gao_xue_ya.setChecked(studentInfo.getHypertension().equals("1"));
            cb_pin_xue.setChecked(studentInfo.getAnemia().equals("1"));
            cb_tang_niao_bing.setChecked(studentInfo.getDiabetes().equals("1"));
            cb_guo_min_xing_xiao_chuan.setChecked(studentInfo.getAllergicasthma().equals("1"));
            cb_shen_ti_can_ji.setChecked(studentInfo.getDisabled().equals("1"));
        }
    }


    /**
     * Bottom dialog for front-back bending. The chosen text goes into child 1 of the clicked row,
     * which must be a LinearLayout whose second child is a TextView.
     */
    private void showFromBottomQianHouWanQu(final View itemView) {

        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(FuCeItemActivity.this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                // Choices 1 to 4 map to the four texts. Any other number changes nothing but still
                // refreshes visibility.
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("后凸异常");
                        break;
                }

                // The new text can change which degree inputs apply, so visibility is recomputed
                // after every pick.
                yinCangOrXianShi();
            }
        });

        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Thoracic side-bend dialog. It uses the same row layout rule as the other spine dialogs. Its
     * texts are four characters long, matching the split in jiZhuCeWanSetValue.
     */
    private void showFromBottomXiongDuanCeWan(final View itemView) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(FuCeItemActivity.this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {

                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });

        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Lumbar side-bend dialog. It has the same choices and layout rule as the thoracic one.
     */
    private void showFromBottomYaoDuanCeWan(final View itemView) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(FuCeItemActivity.this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }

                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Thoraco-lumbar side-bend dialog. It has the same choices and layout rule as the thoracic
     * one.
     */
    private void showFromBottomYaoXiongDuanCeWan(final View itemView) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(FuCeItemActivity.this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Tooth-state dialog. Unlike the spine dialogs, the clicked view itself is the TextView.
     * Choice 1 blanks it, and 2 to 4 set "龋", "失" or "补".
     */
    private void showFromBottomRuYa(final View itemView) {
        mRuYaDialog = new SelectRuYaDialog(FuCeItemActivity.this);

        mRuYaDialog.setClickListener(new SelectRuYaDialog.OnSelectListener() {
            @Override
            public void onSelect(int firstSex, int value) {
                switch (firstSex) {
                    case 1:
                        ((TextView) itemView).setText("");
                        break;
                    case 2:
                        ((TextView) itemView).setText("龋");
                        break;
                    case 3:
                        ((TextView) itemView).setText("失");
                        break;
                    case 4:
                        ((TextView) itemView).setText("补");
                        break;
                }
            }
        });
        mRuYaDialog.showDialog();
    }


    /**
     * Each call advances the shared StaticValue.serialId by one and checks whether a network is
     * available.
     */
    private void showDataFromTLAndUpload(String title, String content) {

        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        boolean isConnect = NetConnectTools.isNetworkAvailable(this);

    }
    /**
     * Vx120 refraction parser. Chunks are appended to the shared buffer, and the frame is treated
     * as complete once "RS_3=" appears. This buffer is never cleared here, so later chunks keep
     * adding to the same text, and the right eye is read from the last "RS_3=" onward.
     */
    private void analysisVISINIX_VX120CommonData(byte[] value,String address){
        //  视联 vx120分屈光
        String s=new String(value);
        stringBuffer.append(s);
        if(stringBuffer.toString().trim().contains("RS_3=")){
            String sreceive=stringBuffer.toString();
            try {
                // This local name shadows the field refractometerName. An unmapped mWorkOn shows
                // as "unknown" in the uploaded record, but the error dialogs below read the field,
                // not this local.
                String refractometerName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                // The raw frame is shown and uploaded before parsing. Its exceptions are only
                // logged, so the per-eye parsing below still runs.
                showDataFromTLAndUpload(refractometerName,new String(sreceive.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each eye is parsed in its own try block. A malformed right eye shows a dialog but
            // does not stop the left eye from filling in.
            try{
                //右眼
                String rightFrame=sreceive.substring(sreceive.lastIndexOf("RS_3="));
                int right_sBegin=rightFrame.indexOf("RS_3=");
                int right_sEnd=rightFrame.indexOf(";C_3");
                // Here +5 is the length of "RS_3=" and +4 is the length of "C_3=" or "A_3=". A
                // missing end tag gives -1, substring throws, and the dialog is shown.
                String right_SYouYan=rightFrame.substring(right_sBegin+5,right_sEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_SYouYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_SYouYan.trim()));

                int right_cBegin=rightFrame.indexOf("C_3=");
                int right_cEnd=rightFrame.indexOf(";A_3=");
                String right_CYouYan=rightFrame.substring(right_cBegin+4,right_cEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_CYouYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_CYouYan.trim()));

                int right_aBegin=rightFrame.indexOf("A_3=");
                int right_aEnd=rightFrame.indexOf(";ZP3=");
                String right_AYouYan=rightFrame.substring(right_aBegin+4,right_aEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_AYouYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_AYouYan.trim()));
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int left_sBegin=sreceive.lastIndexOf("LS_3=");
                int left_sEnd=sreceive.lastIndexOf(";C_3=");
                String left_SZuoYan=sreceive.substring(left_sBegin+5,left_sEnd).replace(" ","");
                // The left sphere is cut to at most its first 6 characters.
                left_SZuoYan=left_SZuoYan.substring(0,Math.min(6,left_SZuoYan.length()));
                KLog.i("justice","zuoYan:"+left_SZuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_SZuoYan.trim()));

                int left_cBegin=sreceive.lastIndexOf("C_3=");
                int left_cEnd=sreceive.lastIndexOf(";A_3=");
                String left_CZuoYan=sreceive.substring(left_cBegin+4,left_cEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_CZuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_CZuoYan.trim()));

                int left_aBegin=sreceive.lastIndexOf("A_3=");
                int left_aEnd=sreceive.lastIndexOf(";ZP3");
                String left_AZuoYan=sreceive.substring(left_aBegin+4,left_aEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_AZuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_AZuoYan.trim()));
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sound and the scroll happen once per completed frame, even when one or both eyes
            // failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Requests a nutrition rating for the entered height and weight. The request is skipped when
     * the card id, student id, birthday, gender, height or weight is empty.
     */
    private void bmiValueCal() {
        if(TextUtils.isEmpty(studentInfo.getCardId())==false&&TextUtils.isEmpty(studentInfo.getStudentId())==false){
            String birthday = APPUtil.extractYearMonthDayOfIdCard(studentInfo.getCardId());
            String gender = "";
            gender = APPUtil.gender(studentInfo.getCardId());
            String archive_id = studentInfo.getStudentId();
            String weight = et_tizhong.getText().toString();
            String height = et_shengao.getText().toString();
            if(TextUtils.isEmpty(archive_id)||TextUtils.isEmpty(birthday)||TextUtils.isEmpty(gender)||TextUtils.isEmpty(height)||TextUtils.isEmpty(weight)){
                return;
            }
            HttpParams params = new HttpParams();
            // When the archive id equals the card id, the server gets birthday and sex instead of
            // archive_id.
            if(archive_id.equals(studentInfo.getCardId())){
                params.put("birthday", birthday);
                params.put("sex", gender);
            }else{
                params.put("archive_id", archive_id);
            }

            params.put("height2", height);
            params.put("weight2", weight);

            // Height and weight are captured now, so later edits to the fields do not change the
            // text shown for this response.
            final String finalHeight = height;
            final String finalWeight = weight;
            HttpManager.get(AppNetConfig.kaiPingUrl + "getYingYangZhuangKuang")
                    .params(params)
                    .headers("Authentication", GetTokenUtil.getToken())
                    .connectTimeout(5000)
                    .readTimeOut(10 * 1000)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                            tv_bmi.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String response) {
                            KLog.e("getYingYangZhuangKuang", response);
                            GeneralBean generalBean = GsonTools.changeGsonToBean(response, GeneralBean.class);
                            // An error of -1 is the success case here. Any other code, or a
                            // network error, hides the BMI line.
                            if(generalBean.getError()==-1){
                                tv_bmi.setVisibility(View.VISIBLE);
                                tv_bmi.setTextColor(getResources().getColor(R.color.red));
                                int value = Integer.valueOf(generalBean.getData());
                                float bmi = (float)UtilAge.getBMI(finalHeight,finalWeight);
                                // The BMI is rounded half-up to one decimal, so 18.46 shows as
                                // 18.5.
                                float f = new BigDecimal(bmi).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                // Ratings 1 to 5 map to the texts below, and only 3 turns the
                                // colour back from red. Any other value hides the line.
                                if(value==1){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为中重度消瘦");
                                }else if(value==2){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为轻度消瘦");
                                }else if(value==3){
                                    tv_bmi.setTextColor(getResources().getColor(R.color.mainColor));
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，营养状况良好");
                                }else if(value==4){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为超重");
                                }else if(value==5){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为肥胖");
                                }else{
                                    tv_bmi.setVisibility(View.GONE);
                                }
                            }else{
                                tv_bmi.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }
    /**
     * Height and weight scale parser. A chunk starting with "W" begins a new frame and drops
     * earlier buffered text. Other chunks are appended.
     */
    private void analysisSHE10ShenGapTiZhongData(byte[] value, String address) {
        String msg=new String(value);
        KLog.i("蓝牙收到",msg);

        if(msg.trim().startsWith("W")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(msg);
        }else{
            stringBuffer.append(msg);
        }

        // The pattern needs exactly three digits, one decimal, whitespace and then the same for H,
        // for example "W:045.5 H:152.0". Nothing happens until that much has arrived.
        Pattern pattern = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher matcher = pattern.matcher(stringBuffer.toString());
        if(matcher.find()){
            String result = matcher.group();
            Pattern p2=Pattern.compile("\\d{3}\\.\\d{1}");
            Matcher m=p2.matcher(result);
            // 第一个数值为体重 (W)，第二个为身高 (H)
            String tiZhong="";
            String shengGao="";
            if(m.find()){
                tiZhong=m.group();
            }
            if(m.find()){
                shengGao=m.group();
            }

            KLog.i("蓝牙收到","shengGao:"+shengGao+",tiZhong:"+tiZhong+",原始："+stringBuffer.toString());

            // Parsing through float strips leading zeros. "045.5" becomes "45.5" and "152.0" stays
            // "152.0".
            float f2 = Float.parseFloat(shengGao);
            shengGao = f2+"";

            float f1 = Float.parseFloat(tiZhong);
            tiZhong = f1+"";

            et_shengao.setText(shengGao);
            et_tizhong.setText(tiZhong);
            // 播放已成功
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            scroll2ShenGao();
        }
    }
    /**
     * The scroll is posted to the UI thread and only happens when the height section is visible.
     * The offset is kept in y.
     */
    private void scroll2ShenGao(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_shen_gao_all.getVisibility()==View.VISIBLE){
                    y=ll_shen_gao_all.getTop();
                    // 自动滑动
                    container.smoothScrollTo(0,y);
                }
            }
        });
    }



    /**
     * RM_160 refraction parser. A chunk starting with "R" begins a new frame. The frame is parsed
     * once "PD" appears, which marks its end.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] value, String address) {
        // 华视 RM_160分屈光
        String msg=new String(value);
        if(msg.trim().startsWith("R")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(msg);
        }else{
            stringBuffer.append(msg);
        }
        if(stringBuffer.toString().trim().contains("PD")){
            String sreceive=stringBuffer.toString();
            try {
                String refractometerName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                // As above, upload failures are only logged and parsing continues.
                showDataFromTLAndUpload(refractometerName,new String(sreceive.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{

                //右眼
                int right_sBegin=sreceive.indexOf("S=");
                int right_sEnd=sreceive.indexOf("C=");
                String right_SYouYan=sreceive.substring(right_sBegin+2,right_sEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_SYouYan);
                // Unlike the Vx120 path, the values are shown without removing leading zeros.
                r_tv_qiu.setText(right_SYouYan.trim());

                int right_cBegin=sreceive.indexOf("C=");
                int right_cEnd=sreceive.indexOf("A=");
                String right_CYouYan=sreceive.substring(right_cBegin+2,right_cEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_CYouYan);
                r_tv_zhu.setText(right_CYouYan.trim());

                int right_aBegin=sreceive.indexOf("A=");
                int right_aEnd=sreceive.indexOf("L:");
                String right_AYouYan=sreceive.substring(right_aBegin+2,right_aEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_AYouYan);
                r_tv_zhou.setText(right_AYouYan.trim());
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int left_sBegin=sreceive.lastIndexOf("S=");
                int left_sEnd=sreceive.lastIndexOf("C=");
                String left_SZuoYan=sreceive.substring(left_sBegin+2,left_sEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_SZuoYan);
                l_tv_qiu.setText(left_SZuoYan.trim());

                int left_cBegin=sreceive.lastIndexOf("C=");
                int left_cEnd=sreceive.lastIndexOf("A=");
                String left_CZuoYan=sreceive.substring(left_cBegin+2,left_cEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_CZuoYan);
                l_tv_zhu.setText(left_CZuoYan.trim());

                int left_aBegin=sreceive.lastIndexOf("A=");
                int left_aEnd=sreceive.lastIndexOf("PD");
                String left_AZuoYan=sreceive.substring(left_aBegin+2,left_aEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_AZuoYan);
                l_tv_zhou.setText(left_AZuoYan.trim());
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            scroll2QuGuang();
        }
    }

    /**
     * A frame starts with a chunk whose trimmed text begins with "J" and is complete once the
     * collected text, trimmed, ends with "AR-810A". Nothing is parsed until then. The buffer is
     * not cleared after parsing.
     */
    private void analysisJusticeAR810ACommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            try {
                // If the current mode has no entry in the refractometer map, the raw frame is
                // reported under the label "unknown".
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The first "AVG " block is taken as the right eye, and the +4 skips the "AVG "
                // marker itself. For example, "AVG  -1.25 -0.50 180 S.E. ..." gives " -1.25 -0.50
                // 180". If either marker is missing, indexOf returns -1, substring throws, and the
                // catch below shows the right-eye format error.
                String youyan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                // Splitting on a single space turns runs of spaces into empty tokens. That is why
                // the loop below counts only non-empty tokens.
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    // These lines index positions 0 to 2 directly. With fewer than three tokens
                    // they throw before any field is filled, so the error dialog appears and the
                    // right-eye fields keep their old text.
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                // The first three non-empty tokens become sphere, cylinder and axis in that order.
                // Any further tokens are ignored.
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left eye is read from the last "AVG "/" S.E. " pair. If the frame holds only
                // one such pair, both eyes get the same values.
                String zuoyan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sound plays and the view scrolls even when one or both eyes failed to parse,
            // because every failure above is caught.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Same frame handling and parsing as the AR-810A variant, except that a frame is complete once
     * the trimmed text ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                String youyan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                String zuoyan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    /**
     * A frame starts with a chunk whose trimmed text begins with "F". It is parsed as soon as "PD"
     * appears anywhere in the collected text, not only at the end. Because the buffer is not
     * cleared afterwards, every later chunk that does not start with "F" is appended and the whole
     * buffer is parsed again.
     */
    private void analysisFA_6500CommonData(final byte[] bs, final String serName) {
        String str = new String(bs);
        if (str.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // right eye values start after the second "A"
                Matcher matcher = Pattern.compile("A").matcher(result);
                int count1 = 0;
                // Stops on the second "A". If there are fewer than two, find() has returned false
                // and matcher.start() throws IllegalStateException, which is reported as a
                // right-eye format error.
                while (matcher.find()) {
                    count1++;
                    if (count1 == 2) {
                        break;
                    }
                }
                // Right-eye values run from just after the second "A" up to the first "L" in the
                // frame. If there is no "L", or the first "L" comes before that "A", substring
                // throws.
                String youyan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youyan);
                final String[] youYanArr = youyan.trim().split(" ");
                try {
                    byte[] bytes = ("youYan:" + youyan + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "youYan:" + youyan.trim() + "右眼球：" + youYanArr[0] + "右眼柱：" + youYanArr[1] + "右眼轴：" + youYanArr[2] + "右眼分隔出来的有" + youYanArr.length + "右眼每个分别是:" + Arrays.toString(youYanArr));
                int count = 0;
                for (int i = 0; i < youYanArr.length; i++) {
                    if (!youYanArr[i].equals("")) {
                        if (count == 0) {
                            r_tv_qiu.setText(youYanArr[i].trim());
                        } else if (count == 1) {
                            r_tv_zhu.setText(youYanArr[i].trim());
                        } else if (count == 2) {
                            r_tv_zhou.setText(youYanArr[i].trim());
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // Left-eye values run from just after the last "A" up to the last "V". If the last
                // "V" comes before the last "A", or either letter is absent, substring throws and
                // the left-eye error dialog is shown.
                String zuoyan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoyan);
                final String[] zuoYanArr = zuoyan.trim().split(" ");
                try {
                    byte[] bytes = ("zuoYan:" + zuoyan + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr)).getBytes();
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(bytes, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "zuoYan:" + zuoyan.trim() + "左眼球：" + zuoYanArr[0] + "左眼柱：" + zuoYanArr[1] + "左眼轴：" + zuoYanArr[2] + "左眼分隔出来的有" + zuoYanArr.length + "左眼每个分别是:" + Arrays.toString(zuoYanArr));
                int count2 = 0;
                // As for the right eye, the first three non-empty tokens go to sphere, cylinder
                // and axis, skipping blanks left by repeated spaces.
                for (int i = 0; i < zuoYanArr.length; i++) {
                    if (!zuoYanArr[i].equals("")) {
                        if (count2 == 0) {
                            l_tv_qiu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 1) {
                            l_tv_zhu.setText(zuoYanArr[i].trim());
                        } else if (count2 == 2) {
                            l_tv_zhou.setText(zuoYanArr[i].trim());
                        }
                        count2++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Parses the FA-6100K stream, which may arrive in several chunks. A chunk starting with "R"
     * begins a new record, and parsing waits until "PD" is in the buffer. Each eye is parsed in
     * its own try block, so a bad right eye still lets the left eye fill in.
     */
    private void analysisFA_6100KCommonData(byte[] data, String requestID) {
        //拼接发来的数据，以R开头时重新开始，收到PD后再解析
        String msg = new String(data);
        // The chunk is trimmed before the check, so leading whitespace does not stop a new record
        // from resetting the buffer.
        if (msg.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }


        // Until "PD" shows up, the chunk is only buffered and nothing is shown or uploaded.
        if (stringBuffer.toString().trim().contains("PD")) {
            String oldStr = stringBuffer.toString();
            try {
                //立即上传到服务器
                String refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                if (refractometerNames == null) {
                    refractometerNames = "unknown";
                } else {
                    refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                // The whole raw record is uploaded before any parsing, so it is kept even if a
                // later step throws.
                showDataFromTLAndUpload(refractometerNames, new String(oldStr.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //第一个A与L之间的是右眼数据
                Matcher m1 = Pattern.compile("A").matcher(oldStr);
                m1.find();
                String youYan = oldStr.substring(m1.start() + 1, oldStr.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                // The split is on single spaces, so repeated spaces give empty strings. These
                // fixed indexes therefore assume single spacing, while the loop below skips the
                // empty entries.
                String[] split = youYan.trim().split(" ");
                try {
                    String refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    if (refractometerNames == null) {
                        refractometerNames = "unknown";
                    } else {
                        refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    showDataFromTLAndUpload(refractometerNames, new String(("youYan:" + youYan + "右眼球：" + split[0]
                            + "右眼柱：" + split[1] + "右眼轴：" + split[2]
                            + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes()
                            , "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + split[0]
                        + "右眼柱：" + split[1] + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)
                );
                //给右眼赋值
                int m = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (m == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (m == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (m == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        m++;
                    }
                }
            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //最后一个A与最后一个V之间的是左眼数据
                String str_AJiao = oldStr.substring(oldStr.lastIndexOf("A") + 1, oldStr.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + str_AJiao);
                String[] split = str_AJiao.trim().split(" ");
                try {
                    String refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    if (refractometerNames == null) {
                        refractometerNames = "unknown";
                    } else {
                        refractometerNames = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    showDataFromTLAndUpload(refractometerNames, new String(("zuoYan:" + str_AJiao + "左眼球：" + split[0]
                            + "左眼柱：" + split[1] + "左眼轴：" + split[2]
                            + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes()
                            , "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + str_AJiao.trim() + "左眼球：" + split[0]
                        + "左眼柱：" + split[1] + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)
                );

                //给左眼赋值
                int m = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (m == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        m++;
                    }
                }
            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    /**
     * Rounds to two decimals and adds "+" for positive values. For example, "1.25" becomes
     * "+1.25", "-0.5" becomes "-0.50", and "0" becomes "0.00" with no sign because the test is
     * strictly greater than zero. Empty or unparsable input is returned unchanged, and unparsable
     * input also shows an error dialog.
     */
    private String zhuanHuan(String zhuanHuan) {
        if (!"".equals(zhuanHuan)) {
            try {
                BigDecimal value = new BigDecimal(zhuanHuan);//传入要转换的数值

                BigDecimal rounded = value.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                if (value.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + rounded.toString();
                }
                return rounded.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
                return zhuanHuan;
            }
        } else {
            return zhuanHuan;
        }
    }


    /**
     * Normalises the axis to a plain integer with no sign. For example, "+090" becomes "90" and
     * "-5" becomes "5". Input that is not an integer is returned as it is and shows an error
     * dialog.
     */
    private String zhuanHuanInteger(String zhuanHuan) {
        try {
            return (Integer.valueOf(zhuanHuan) + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return zhuanHuan;
        }
    }


    /***********************************天乐代码区********************************************************/


    private void analysisTianleCommonData(byte[] data, String requestID) {

        //解析发来的数据，最终得出发送ES-R-R那个字符串是右眼，反之就是左眼
        String msg = new String(data);
        if (msg.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String oldStr = stringBuffer.toString();
            try {
                //解析发来的数据，最终得出发送ES-R-R那个字符串是右眼，反之就是左眼
                int i = oldStr.indexOf(" ES-R-L ");


                // This layout is accepted only when the full record is exactly 74 characters. Any
                // other length drops to the ES-K-R layout, or leaves the fields unchanged if that
                // marker is absent too.
                if (i != -1 && oldStr.length() == 74) {
                    String right_eye = oldStr.substring(0, i).split("ES-R-R ")[1];

                    // These are fixed-width columns: sphere in 0–5, cylinder in 7–12 and axis in
                    // 15–17. A shorter segment throws and shows the right-eye error.
                    rS = right_eye.substring(0, 6).trim();
                    rC = right_eye.substring(7, 13).trim();
                    rA = right_eye.substring(15, 18).trim();
                    //赋值
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (oldStr.contains("ES-K-R")) {
                    //数据中含有ES-K-R时的格式
                    String right_eye = oldStr.substring(0, i).split("ES-R-R ")[1];

                    rS = right_eye.substring(0, 6).trim();
                    rC = right_eye.substring(7, 13).trim();
                    rA = right_eye.substring(15, 18).trim();
                    //赋值
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //解析发来的数据，最终得出发送ES-R-L那个字符串是左眼，反之就是右眼
                int i = oldStr.indexOf("ES-R-L");

                if (i != -1 && oldStr.length() == 74) {
                    String ZYtemp = oldStr.substring(i);
                    // The left-eye segment ends at the next " E" after ES-R-L, which in the
                    // 74-character layout is the record's closing marker.
                    String left_eye = ZYtemp.substring(0, ZYtemp.indexOf(" E")).split("ES-R-L ")[1];
                    lS = left_eye.substring(0, 6).trim();
                    lC = left_eye.substring(7, 13).trim();
                    lA = left_eye.substring(15, 18).trim();
                    //赋值
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (oldStr.contains("ES-K-R")) {
                    String ZYtemp = oldStr.substring(i);
                    // In the ES-K-R layout, the left eye ends where " ES-K-R" starts. This assumes
                    // the keratometry block follows ES-R-L.
                    String left_eye = ZYtemp.substring(0, ZYtemp.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                    lS = left_eye.substring(0, 6).trim();
                    lC = left_eye.substring(7, 13).trim();
                    lA = left_eye.substring(15, 18).trim();
                    //赋值
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }

            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String value = "";
        try {
            value = new String(rx, "utf-8");
            KLog.i("看看这个收到了什么", new String(rx, "utf-8"));
        } catch (Exception ignored) {
        } finally {
            // The debug dialog is shown in finally, so it appears even when decoding fails. In
            // that case it shows the empty value.
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + value, "调试信息");
        }

        try {
            // The device's name is looked up for upload, and "unknown" is used when mWorkOn has no
            // entry. A failure here is logged and does not stop the device-specific parsing below.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rx, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mWorkOn selects the parser for the chosen refractometer. An unmatched value leaves the
        // display unchanged.
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try {
                analysisSHE10ShenGapTiZhongData(rx, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }


        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String text = null;

            try {
                text = new String(rx, "utf-8");
                KLog.e("看看这个收到了什么", text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A chunk starting with "<" begins a new record and discards anything half-buffered.
            // Other chunks are appended until the buffer ends with ">".
            if (text.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(text);
            } else {
                stringBuffer.append(text);
            }
            KLog.e("看看这个收到了什么", text);

            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String a = stringBuffer.toString();
                if (a.contains(",R,S=")) {
                    // 包含右眼数据时，依次取出右眼的球镜、柱镜、轴位
                    rS = a.split(",R,S=")[1].split(",C=")[0];
                    rC = a.split(",C=")[1].split(",A=")[0];
                    rA = a.split(",A=")[1].split(",SE=")[0];


                }

                if (a.contains(",L,S=")) {
                    // 包含左眼数据时，依次取出左眼的球镜、柱镜、轴位

                    lS = a.split(",L,S=")[1].split(",C=")[0];
                    // Index 2 is used because split(",C=") also matches the right-eye C field
                    // first. If the left block arrives without a right block, index 2 is out of
                    // range and the call throws.
                    lC = a.split(",C=")[2].split(",A=")[0];
                    // Index 2 is used because split(",A=") also matches the right-eye A field
                    // first, as with ",C=" above.
                    lA = a.split(",A=")[2].split(",SE=")[0];

                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // The axis is parsed as an integer, so a value like "005" becomes "5". A
                // non-numeric or empty axis throws here.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();

            }
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String m = new String(rx);
            EApplication.getInstance().buglyReportExtra(mWorkOn, m);
            Log.e("看看拓普康收到了什么", "" + m);
            // These are fixed character columns from the record's start, and each pair of ranges
            // maps to one eye's sphere, cylinder and axis. A record shorter than 42 characters
            // makes substring throw.
            String rightSphere = m.substring(3, 10).replaceAll(" ", "");
            String rightCylinder = m.substring(11, 16).replaceAll(" ", "");
            String rightAxis = m.substring(17, 21).replaceAll(" ", "");
            String leftSphere = m.substring(24, 31).replaceAll(" ", "");
            String leftCylinder = m.substring(32, 37).replaceAll(" ", "");
            String leftAxis = m.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightAxis);


            // An empty column means no value, so it falls back to "0.00" for sphere and cylinder
            // and "0" for axis.
            r_tv_qiu.setText(TextUtils.isEmpty(rightSphere) ? "0.00" : rightSphere);
            l_tv_qiu.setText(TextUtils.isEmpty(leftSphere) ? "0.00" : leftSphere);
            r_tv_zhu.setText(TextUtils.isEmpty(rightCylinder) ? "0.00" : rightCylinder);
            l_tv_zhu.setText(TextUtils.isEmpty(leftCylinder) ? "0.00" : leftCylinder);
            r_tv_zhou.setText(TextUtils.isEmpty(rightAxis) ? "0" : rightAxis);
            l_tv_zhou.setText(TextUtils.isEmpty(leftAxis) ? "0" : leftAxis);


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


            scroll2QuGuang();

        } else if (mWorkOn.equals("10")) {
            String m = new String(rx);
            Log.e("看看拓普康收到了什么", "" + m);
            // Same columns as the "9" branch, but without the empty-value fallback, so a blank
            // field shows as an empty string.
            String rightSphere = m.substring(3, 10);
            String rightCylinder = m.substring(11, 16);
            String rightAxis = m.substring(17, 21).replaceAll(" ", "");
            String leftSphere = m.substring(24, 31);
            String leftCylinder = m.substring(32, 37);
            String leftAxis = m.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightAxis);


            r_tv_qiu.setText(rightSphere.replaceAll(" ", ""));
            l_tv_qiu.setText(leftSphere.replaceAll(" ", ""));
            r_tv_zhu.setText(rightCylinder.replaceAll(" ", ""));
            l_tv_zhu.setText(leftCylinder.replaceAll(" ", ""));
            r_tv_zhou.setText(rightAxis);
            l_tv_zhou.setText(leftAxis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


            scroll2QuGuang();


        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String text = null;

            try {
                text = new String(rx, "utf-8");
                KLog.e("看看这个收到了什么", text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For this device "S" opens a record and "E" closes it. Chunks in between are appended
            // to the shared stringBuffer.
            if (text.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(text);
            } else {
                stringBuffer.append(text);
            }
            KLog.e("看看这个收到了什么", text);

            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String a = stringBuffer.toString();
                int counts = a.length();
                // A single person's record is expected to fit in 74 characters, so anything longer
                // is rejected before the fixed-index split runs.
                if (counts > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // The fields are taken by position after splitting on single spaces. Indices 5 to
                // 7 are the right eye and 10 to 12 the left eye, so any extra or missing space
                // shifts every field.
                String[] split = a.split(" ");

                rS = split[5];
                rC = split[6];
                rA = split[7];

                lS = split[10];
                lC = split[11];
                lA = split[12];

                r_tv_qiu.setText((rS));
                l_tv_qiu.setText((lS));
                r_tv_zhu.setText((rC));
                l_tv_zhu.setText((lC));
                r_tv_zhou.setText((rA));
                l_tv_zhou.setText((lA));

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();

            }


        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopconkr800CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(rx, mWorkOn);
        }
    }

    private void analysisNidekAR1Data(byte[] rx, String machineName) {
        String rc = new String(rx);
        Log.e("testvs", rc);


        // A chunk starting with "Drm", after trimming, begins a new record. Parsing waits until
        // "PD" appears, which is treated as the end of the printout.
        if (rc.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rc);
        } else {
            stringBuffer.append(rc);
        }
        try {

            if (stringBuffer.toString().trim().contains("PD")) {

                // The eye data is taken from the third "NIDEK"-separated part. With fewer parts,
                // nothing is filled in, but the sync sound still plays.
                String[] dd = stringBuffer.toString().trim().split("NIDEK");

                if (dd.length > 2) {
                    String strrr = dd[2];
                    String[] split = strrr.split("OL");
                    if (split.length > 1) {
                        String strrrr = split[1];
                        // 球镜 0-6，柱镜 6-12，轴位 12-15，例如：
                        //                                        OL     0.00 -1.25 169
                        if (strrrr.length() > 15) {
                            String sphere = string2BigDecimal(strrrr.substring(0, 6));
                            String cylinder = string2BigDecimal(strrrr.substring(6, 12));
                            // Integer.valueOf strips leading zeros from the three-character axis
                            // column. A blank axis column throws, and this is caught below.
                            String axis = Integer.valueOf(strrrr.substring(12, 15)).toString();
                            l_tv_qiu.setText(sphere);

                            l_tv_zhu.setText(cylinder);

                            l_tv_zhou.setText(axis);

                        }

                    }

                    String[] split2 = strrr.split("OR");
                    if (split2.length > 1) {
                        String strrrr = split2[1];
                        // 球镜 0-6，柱镜 6-12，轴位 12-15，例如：
                        //                                        OR     0.00 -0.75  89    -0.25
                        if (strrrr.length() > 15) {
                            String sphere = string2BigDecimal(strrrr.substring(0, 6));
                            String cylinder = string2BigDecimal(strrrr.substring(6, 12));
                            String axis = Integer.valueOf(strrrr.substring(12, 15)).toString();
                            r_tv_qiu.setText(sphere);

                            r_tv_zhu.setText(cylinder);

                            r_tv_zhou.setText(axis);

                        }
                    }
                }
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();


            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
        }
    }

    private void analysisTopconkr800CommonData(byte[] rx, String machineName) {
        String rc = new String(rx);
        Log.e("testkr800", rc);

        // An "AR" prefix starts a new record, and later chunks are appended until the buffer is
        // long enough to parse.
        if (rc.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rc);
        } else {
            stringBuffer.append(rc);
        }
        // Carriage returns are removed so that the fixed offsets below count only the visible
        // characters.
        String result = stringBuffer.toString().replace("\r","");
        Log.e("testkr800result", result);


        // A length above 33 guarantees the substring ranges up to index 32 are inside the string.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {

                // Right eye is in columns 2-16 and left eye in columns 18-32. Each eye has sphere
                // 6 chars, cylinder 5, axis 3 for the right and sphere 6, cylinder 5, axis 3 for
                // the left.
                String rightSphere = result.substring(2, 8).replaceAll(" ", "");
                String rightCylinder = result.substring(8, 13).replaceAll(" ", "");
                String rightAxis = result.substring(13, 16).replaceAll(" ", "");
                String leftSphere = result.substring(18, 24).replaceAll(" ", "");
                String leftCylinder = result.substring(24, 29).replaceAll(" ", "");
                String leftAxis = result.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightAxis);


                r_tv_qiu.setText(TextUtils.isEmpty(rightSphere) ? "0.00" : rightSphere);
                l_tv_qiu.setText(TextUtils.isEmpty(leftSphere) ? "0.00" : leftSphere);
                r_tv_zhu.setText(TextUtils.isEmpty(rightCylinder) ? "0.00" : rightCylinder);
                l_tv_zhu.setText(TextUtils.isEmpty(leftCylinder) ? "0.00" : leftCylinder);
                r_tv_zhou.setText(TextUtils.isEmpty(rightAxis) ? "0" : rightAxis);
                l_tv_zhou.setText(TextUtils.isEmpty(leftAxis) ? "0" : leftAxis);


                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


                scroll2QuGuang();
                // 清空字符串
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
            }

        }

    }

    private void analysisTopcon8900CommonData(byte[] rx, String machineName) {
        String rc = null;

        rc = new String(rx);
        topconBuffer += rc;


        // 两次收到的数据合起来才是一条完整的数据：第一次先缓存，第二次再解析展示
        try {
            times++;
            // times resets to 0 only on the second chunk, so the method alternates between
            // buffering and parsing. A single lost packet leaves every later pair misaligned.
            if (times > 1) {
                String pendingText1 = topconBuffer.trim();
                topconBuffer = "";
                times = 0;
                // Both chunks are joined before parsing, and every offset below counts from the
                // first ":" in the joined text, not from the start of the received bytes.
                String substring = pendingText1.substring(pendingText1.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);
                String rightSphere = substring.substring(4, 10).replace(" ", "");
                String rightCylinder = substring.substring(10, 16).replace(" ", "");
                String rightAxis = substring.substring(16, 19).replace(" ", "");


                // The left-eye fields sit 165 characters after the matching right-eye fields. For
                // example, right sphere 4-10 pairs with left sphere 169-175, and axis 16-19 pairs
                // with 181-184.
                String leftSphere = substring.substring(169, 175).replace(" ", "");
                String leftCylinder = substring.substring(175, 181).replace(" ", "");
                String leftAxis = substring.substring(181, 184).replace(" ", "");


                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);

                r_tv_qiu.setText(TextUtils.isEmpty(rightSphere) ? "0.00" : rightSphere);
                r_tv_zhu.setText(TextUtils.isEmpty(rightCylinder) ? "0.00" : rightCylinder);
                r_tv_zhou.setText(TextUtils.isEmpty(rightAxis) ? "0" : rightAxis);
                l_tv_qiu.setText(TextUtils.isEmpty(leftSphere) ? "0.00" : leftSphere);
                l_tv_zhu.setText(TextUtils.isEmpty(leftCylinder) ? "0.00" : leftCylinder);
                l_tv_zhou.setText(TextUtils.isEmpty(leftAxis) ? "0" : leftAxis);


                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();

            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
        }
    }

    private void scroll2QuGuang() {
        // Bluetooth data can arrive off the UI thread, so scrolling and the cylinder-dependent
        // update are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen only scrolls to the refraction section when it is visible.
                // specialAbleOrNotByZhu runs either way.
                if (ll_qu_guang_all.getVisibility() == View.VISIBLE) {
                    y = ll_qu_guang_all.getTop();
                    container.smoothScrollTo(0, y);
                }
                specialAbleOrNotByZhu();

            }
        });
    }

    /**
     * The filter covers only MTU changes and data arrival, which are the broadcasts this screen
     * reacts to.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /**
     * The SSID check applies only to device codes 12, 14, 6 and 9. Android returns the SSID
     * wrapped in quotes, which is why the prefix begins with a quote character.
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(FuCeItemActivity.this)) {
                String wifiName = WifiUtils.getConnectWifiSsid(FuCeItemActivity.this);
                // A null SSID is replaced with the text "null" so that startsWith below cannot
                // throw.
                if (wifiName == null) {
                    wifiName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                if (wifiName.startsWith("\"eyenurse-box") == true) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                }
            } else {
                if (mShowDialogUtil != null) {
                    mShowDialogUtil.isErrorMsgShowing();
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServiceStartUtil.startBackService(FuCeItemActivity.this);
        KLog.i("scanBt", "注册了蓝牙广播");
        // The MTU is requested only when a refractometer MAC is stored and the client reports
        // status 2, the code's comment calling that state connected. mLeProxy must already be set
        // before this point.
        if (MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this) != null
                && !MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this).equals("")) {
            int connectStatus = ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this));
            if (connectStatus == STATUS_DEVICE_CONNECTED) {//如果蓝牙设备是连接的，请求修改mtu
                Log.e("看看这个修改结果是什么",
                        "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this), 251));
            }
        }
        // mWorkOn must be non-null before onResume. Every equals call below would throw otherwise.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的机器是：" + refractometerName, "调试信息");
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        // Each device family gets its own polling runnable, first run 1000 ms after resume. A code
        // that matches no branch starts no polling.
        if(mWorkOn.equals("6")||mWorkOn.equals("9")||mWorkOn.equals("TPK_KR_800WIFI")) {
            handler.postDelayed(runnable, 1000);
        }else if(mWorkOn.equals("12")||mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if(mWorkOn.equals("NIDEK_ARK_510A")||mWorkOn.equals("NIDEKHANDYREFK") ) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        }else if(mWorkOn.equals("NIDEKE_ARK_1")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        }else if( mWorkOn.equals("尼德克310A")){
            handler.postDelayed(ndkRunnable, 1000);
        }else if( mWorkOn.equals("WEI_QIN_VS_PLUS")){
            PermissionUtils.checkHasStoragePermissions(this,getResources().getString(R.string.permisson_storage));//检查读写存储卡权限
            handler.postDelayed(weiQinRunnable, 1000);
        }else if( mWorkOn.equals("MOPTIM_easyRefLite")){
            // getHostIp runs first so that mLastIP is filled in before moptimrefliteRunnable
            // starts.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }
        // A format of "1" shows vision in decimal notation and any other value in five-point
        // notation. The current text is converted first, then overwritten by the screen's values
        // when EYE_NUM_SHOW_FROM_SCREEN is set.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
            //使用视力屏传来的视力数据
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
            //使用视力屏传来的视力数据
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }
    }

    /**
     * Fills both eyes from the alternate bean. It has no try/catch, so a missing Data, R, L, AR or
     * TrialLens node throws out to tryAnotherXml2JsonBean. If that happens after the right eye was
     * posted, the right-eye fields have already been set.
     */
    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean) {
        String Z_ = "";
        String Y_ = "";
        String X_ = "";

        //右眼
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getSphere() != null) {
             Z_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere();
        }
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getCylinder() != null) {
           Y_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getCylinder();
        }
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getAxis() != null) {
             X_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getAxis();
        }

        final String sphere_r = Z_;
        final String cylinder_r = Y_;
        final String axis_r = X_;
        // The parse may run off the UI thread, so view updates are posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphere_r);
                r_tv_zhu.setText(cylinder_r);
                r_tv_zhou.setText(axis_r);
            }
        });
        String Z = "";
        String Y = "";
        String X = "";
        //左眼
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getSphere() != null) {
             Z = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getSphere();
        }
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getCylinder() != null) {
             Y = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getCylinder();
        }
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getAxis() != null) {
             X = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getAxis();
        }
        final String sphere = Z;
        final String cylinder = Y;
        final String axis = X;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphere);
                l_tv_zhu.setText(cylinder);
                l_tv_zhou.setText(axis);
            }
        });
    }

    /**
     * Each eye has its own try block, so a broken right-eye node still lets the left eye fill, and
     * the error dialog names the failing eye.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean mNDK510AXml2JsonBean) {
        try {
            String Z_ = "";
            String Y_ = "";
            String X_ = "";

            //右眼
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere() != null) {
                Z_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getSphere();
            }
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getCylinder() != null) {
                Y_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getCylinder();
            }
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getAxis() != null) {
                X_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getAxis();
            }

            final String sphere_r = Z_;
            final String cylinder_r = Y_;
            final String axis_r = X_;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere_r);
                    r_tv_zhu.setText(cylinder_r);
                    r_tv_zhou.setText(axis_r);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }
        //左眼
        try {
            String Z = "";
            String Y = "";
            String X = "";
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getSphere() != null) {
                Z = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getSphere();
            }
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getCylinder() != null) {
                Y = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getCylinder();
            }
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getAxis() != null) {
                X = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getAxis();
            }
            final String sphere = Z;
            final String cylinder = Y;
            final String axis = X;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> finalResultList = new ArrayList<>();

            // TODO 这里如何处理空文件没有完全打开流，要先看看文件是不是只有0kb，就是空文件。

            byte[] buffer = new byte[1024];
            while ((bytes = inputStream.read(buffer)) != -1) {
                // 每次读取为bytes的byte数组
                byte[] eachBytesOriginal = new byte[bytes];

                System.arraycopy(buffer, 0, eachBytesOriginal, 0, bytes);

                for (byte eachByte : eachBytesOriginal) {
                    finalResultList.add(eachByte);
                }
            }
            inputStream.close();
            byte[] finalResultArray = new byte[finalResultList.size()];
            for (int i = 0; i < finalResultArray.length; i++) {

                finalResultArray[i] = finalResultList.get(i);
            }

            // The file is decoded as UTF-16. Without a byte order mark Java assumes big-endian, so
            // a file written in another byte order would decode to garbage and fail in the XML
            // step below.
            mFinalResult = new String(finalResultArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResult);
            // "No." is rewritten to "No" before conversion, so every later key lookup in the JSON
            // sees the dotless form.
            mFinalResult = mFinalResult.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResult).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            Gson gson = new Gson();
            // The bean is tried first; this step and the parse throw for files whose structure
            // does not match it. The outer catch then retries the same decoded text with
            // NDK510AOnlyOneTimeXml2JsonBean.
            final NDK510AXml2JsonBean mNDK510AXml2JsonBean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere());
            parseNdk510A(mNDK510AXml2JsonBean);
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The source file is deleted only after parsing and display succeed. A file that
                // fails to parse is left on the share, so the next poll reads it again.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                tryAnotherXml2JsonBean(mFinalResult);
            } catch (Exception e2) {
                // This logs the message of the first exception, not e2.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误," +
                                        "请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        }
    }

    /**
     * Fallback parser for the NDK510AOnlyOneTimeXml2JsonBean layout. It throws to the caller on
     * any mismatch, and the caller then shows the format-error dialog.
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        final NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getSphere());
        parseNdk510A(mNDK510AXml2JsonBean);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
    }

    /**
     * Uses the box address when it contains "192.168" and falls back to SambaIp otherwise. It
     * lists the share, parses only the newest ARK* file and deletes every other file.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        String eyenurse_box_mac = AppNetConfig.eyenurseBoxIp;
        // The box address is read without a null check, so a null value would throw here, before
        // the try block.
        if (eyenurse_box_mac.contains("192.168")) {
            smbUrl = "smb://" + eyenurse_box_mac + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");

                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> lists = new ArrayList<>();
                List<SmbFile> noArkLists = new ArrayList<>();
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    // Only names starting with "ARK" are treated as results. Files with any other
                    // name go to noArkLists and are deleted unread.
                    if (file.getName().startsWith("ARK")) {
                        lists.add(file);
                    } else {
                        noArkLists.add(file);
                    }
                }

                // Sorts by last-modified time, oldest first, so the last element is the newest
                // file. Comparing the sign of the difference, rather than casting it to int,
                // avoids overflow on large time gaps.
                Collections.sort(lists, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile file1 = o1;
                            SmbFile file2 = o2;
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                // fileName ends up holding the newest ARK file's name. If there are no ARK files
                // it keeps its previous value.
                for (int i = 0; i < lists.size(); i++) {
                    fileName = lists.get(i).getName();
                    if (i == lists.size() - 1) {
                        //取最新的文件内容
                        smbNIDEK_ARK_510AGet(lists.get(i));
                    } else {
                        //删除旧文件
                        try {
                            // Delete failures on old files are ignored, so an undeletable file is
                            // listed and re-sorted again on each poll.
                            lists.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i = 0; i < noArkLists.size(); i++) {
                    try {
                        noArkLists.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }


    /**
     * Binds every field to its view in the current layout. Call it only after the content view has
     * been set, or findViewById returns null and the listener and watcher calls below throw.
     */
    private void initViews() {
        post_message = (TextView) findViewById(R.id.post_message);
        ll_shi_li_all = (LinearLayout)findViewById(R.id.ll_shi_li_all);
        ll_qu_guang_all = (LinearLayout)findViewById(R.id.ll_qu_guang_all);
        ll_shen_gao_all = (LinearLayout)findViewById(R.id.ll_shen_gao_all);
        ll_ti_zhong_all = (LinearLayout)findViewById(R.id.ll_ti_zhong_all);
        ll_ji_zhu_wan_qu_all = (LinearLayout)findViewById(R.id.ll_ji_zhu_wan_qu_all);
        ll_xue_ya_all = (LinearLayout)findViewById(R.id.ll_xue_ya_all);
        ll_qu_chi_all = (LinearLayout)findViewById(R.id.ll_qu_chi_all);
        ll_ji_bin_shi_all = (LinearLayout)findViewById(R.id.ll_ji_bin_shi_all);
        ll_xing_zheng_all = (LinearLayout)findViewById(R.id.ll_xing_zheng_all);
        tv_shi_li_lian_jie = (TextView)findViewById(R.id.tv_shi_li_lian_jie);
        tv_qian_hou_wan_qu_du_shu = (TextView)findViewById(R.id.tv_qian_hou_wan_qu_du_shu);
        ll_qian_hou_wan_qu_du_shu = (LinearLayout)findViewById(R.id.ll_qian_hou_wan_qu_du_shu);
        tv_yao_xiong_duan_ce_wan_du_shu = (TextView)findViewById(R.id.tv_yao_xiong_duan_ce_wan_du_shu);
        ll_yao_xiong_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_yao_xiong_duan_ce_wan_du_shu);
        ll_xiong_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_xiong_duan_ce_wan_du_shu);
        tv_xiong_duan_ce_wan_du_shu =(TextView) findViewById(R.id.tv_xiong_duan_ce_wan_du_shu);
        rl_shou_ci_age = (RelativeLayout)findViewById(R.id.rl_shou_ci_age);
        ll_wan_qu_show_or_not = (LinearLayout)findViewById(R.id.ll_wan_qu_show_or_not);
        ll_qu_chi_show_or_not = (LinearLayout)findViewById(R.id.ll_qu_chi_show_or_not);
        tv_shi_li_chao_biao=(TextView)findViewById(R.id.tv_shi_li_chao_biao);
        et_shou_ci_nian_lin = (EditText)findViewById(R.id.et_shou_ci_nian_lin);
        sb_shi_fou_yue_jing = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_yue_jing);
        sb_shi_fou_wan_qu = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_wan_qu);
        sb_shi_fou_qu_chi = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_qu_chi);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = (LinearLayout) findViewById(R.id.linear_indicators);
        vp_eye_nums = (CustomViewPager2) findViewById(R.id.vp_eye_nums);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        linear3 = (RelativeLayout)findViewById(R.id.linear3);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);

        // Kept in a field so later code can show or hide the soft keyboard without fetching the
        // service again.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rl_pager_nums =(RelativeLayout)findViewById(R.id.rl_pager_nums);

        luo_no = (LinearLayout) findViewById(R.id.luo_no);
        luo_yes = (LinearLayout) findViewById(R.id.luo_yes);
        ll_yin = (LinearLayout) findViewById(R.id.ll_yin);
        ll_su = (LinearLayout) findViewById(R.id.ll_su);
        ll_gan_yan = (LinearLayout) findViewById(R.id.ll_gan_yan);
        ll_shen_yan = (LinearLayout) findViewById(R.id.ll_shen_yan);
        ll_xin_zang_bing = (LinearLayout) findViewById(R.id.ll_xin_zang_bing);
        ll_gao_xue_ya = (LinearLayout) findViewById(R.id.ll_gao_xue_ya);
        ll_pin_xue = (LinearLayout) findViewById(R.id.ll_pin_xue);
        ll_tang_niao_bing = (LinearLayout) findViewById(R.id.ll_tang_niao_bing);
        ll_guo_min_xing_xiao_chuan = (LinearLayout) findViewById(R.id.ll_guo_min_xing_xiao_chuan);
        ll_shen_ti_can_ji = (LinearLayout) findViewById(R.id.ll_shen_ti_can_ji);
        ll_jun_wu = (LinearLayout) findViewById(R.id.ll_jun_wu);

        tv_save_and_upload= (TextView)findViewById(R.id.tv_save_and_upload);

        tv_48_heng_ya= (TextView)findViewById(R.id.tv_48_heng_ya);
        tv_47_heng_ya= (TextView)findViewById(R.id.tv_47_heng_ya);
        tv_46_heng_ya= (TextView)findViewById(R.id.tv_46_heng_ya);
        tv_45_heng_ya= (TextView)findViewById(R.id.tv_45_heng_ya);
        tv_44_heng_ya= (TextView)findViewById(R.id.tv_44_heng_ya);
        tv_43_heng_ya= (TextView)findViewById(R.id.tv_43_heng_ya);
        tv_42_heng_ya= (TextView)findViewById(R.id.tv_42_heng_ya);
        tv_41_heng_ya= (TextView)findViewById(R.id.tv_41_heng_ya);

        tv_48_ru_ya= (TextView)findViewById(R.id.tv_48_ru_ya);
        tv_47_ru_ya= (TextView)findViewById(R.id.tv_47_ru_ya);
        tv_46_ru_ya= (TextView)findViewById(R.id.tv_46_ru_ya);
        tv_45_ru_ya= (TextView)findViewById(R.id.tv_45_ru_ya);
        tv_44_ru_ya= (TextView)findViewById(R.id.tv_44_ru_ya);
        tv_43_ru_ya= (TextView)findViewById(R.id.tv_43_ru_ya);
        tv_42_ru_ya= (TextView)findViewById(R.id.tv_42_ru_ya);
        tv_41_ru_ya= (TextView)findViewById(R.id.tv_41_ru_ya);

        tv_18_heng_ya= (TextView)findViewById(R.id.tv_18_heng_ya);
        tv_17_heng_ya= (TextView)findViewById(R.id.tv_17_heng_ya);
        tv_16_heng_ya= (TextView)findViewById(R.id.tv_16_heng_ya);
        tv_15_heng_ya= (TextView)findViewById(R.id.tv_15_heng_ya);
        tv_14_heng_ya= (TextView)findViewById(R.id.tv_14_heng_ya);
        tv_13_heng_ya= (TextView)findViewById(R.id.tv_13_heng_ya);
        tv_12_heng_ya= (TextView)findViewById(R.id.tv_12_heng_ya);
        tv_11_heng_ya= (TextView)findViewById(R.id.tv_11_heng_ya);

        tv_18_ru_ya= (TextView)findViewById(R.id.tv_18_ru_ya);
        tv_17_ru_ya= (TextView)findViewById(R.id.tv_17_ru_ya);
        tv_16_ru_ya= (TextView)findViewById(R.id.tv_16_ru_ya);
        tv_15_ru_ya= (TextView)findViewById(R.id.tv_15_ru_ya);
        tv_14_ru_ya= (TextView)findViewById(R.id.tv_14_ru_ya);
        tv_13_ru_ya= (TextView)findViewById(R.id.tv_13_ru_ya);
        tv_12_ru_ya= (TextView)findViewById(R.id.tv_12_ru_ya);
        tv_11_ru_ya= (TextView)findViewById(R.id.tv_11_ru_ya);

        tv_28_heng_ya= (TextView)findViewById(R.id.tv_28_heng_ya);
        tv_27_heng_ya= (TextView)findViewById(R.id.tv_27_heng_ya);
        tv_26_heng_ya= (TextView)findViewById(R.id.tv_26_heng_ya);
        tv_25_heng_ya= (TextView)findViewById(R.id.tv_25_heng_ya);
        tv_24_heng_ya= (TextView)findViewById(R.id.tv_24_heng_ya);
        tv_23_heng_ya= (TextView)findViewById(R.id.tv_23_heng_ya);
        tv_22_heng_ya= (TextView)findViewById(R.id.tv_22_heng_ya);
        tv_21_heng_ya= (TextView)findViewById(R.id.tv_21_heng_ya);

        tv_28_ru_ya= (TextView)findViewById(R.id.tv_28_ru_ya);
        tv_27_ru_ya= (TextView)findViewById(R.id.tv_27_ru_ya);
        tv_26_ru_ya= (TextView)findViewById(R.id.tv_26_ru_ya);
        tv_25_ru_ya= (TextView)findViewById(R.id.tv_25_ru_ya);
        tv_24_ru_ya= (TextView)findViewById(R.id.tv_24_ru_ya);
        tv_23_ru_ya= (TextView)findViewById(R.id.tv_23_ru_ya);
        tv_22_ru_ya= (TextView)findViewById(R.id.tv_22_ru_ya);
        tv_21_ru_ya= (TextView)findViewById(R.id.tv_21_ru_ya);

        tv_38_heng_ya= (TextView)findViewById(R.id.tv_38_heng_ya);
        tv_37_heng_ya= (TextView)findViewById(R.id.tv_37_heng_ya);
        tv_36_heng_ya= (TextView)findViewById(R.id.tv_36_heng_ya);
        tv_35_heng_ya= (TextView)findViewById(R.id.tv_35_heng_ya);
        tv_34_heng_ya= (TextView)findViewById(R.id.tv_34_heng_ya);
        tv_33_heng_ya= (TextView)findViewById(R.id.tv_33_heng_ya);
        tv_32_heng_ya= (TextView)findViewById(R.id.tv_32_heng_ya);
        tv_31_heng_ya= (TextView)findViewById(R.id.tv_31_heng_ya);

        tv_38_ru_ya= (TextView)findViewById(R.id.tv_38_ru_ya);
        tv_37_ru_ya= (TextView)findViewById(R.id.tv_37_ru_ya);
        tv_36_ru_ya= (TextView)findViewById(R.id.tv_36_ru_ya);
        tv_35_ru_ya= (TextView)findViewById(R.id.tv_35_ru_ya);
        tv_34_ru_ya= (TextView)findViewById(R.id.tv_34_ru_ya);
        tv_33_ru_ya= (TextView)findViewById(R.id.tv_33_ru_ya);
        tv_32_ru_ya= (TextView)findViewById(R.id.tv_32_ru_ya);
        tv_31_ru_ya= (TextView)findViewById(R.id.tv_31_ru_ya);
        tv_xin_zheng_yuan_ce = (TextView) findViewById(R.id.tv_xin_zheng_yuan_ce);
        tv_xin_zheng_fu_ce = (TextView) findViewById(R.id.tv_xin_zheng_fu_ce);

        ll_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_xiong_duan_ce_wan);
        ll_yao_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_yao_xiong_duan_ce_wan);
        ll_yao_xiong_duan_ce_wan_du_shu = (LinearLayout) findViewById(R.id.ll_yao_xiong_duan_ce_wan_du_shu);
        ll_yao_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_yao_duan_ce_wan);
        ll_yao_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_yao_duan_ce_wan_du_shu);
        ll_qian_hou_wan_qu = (LinearLayout)findViewById(R.id.ll_qian_hou_wan_qu);
        tv_qian_hou_wan_qu = (TextView)findViewById(R.id.tv_qian_hou_wan_qu);
        tv_yao_duan_ce_wan_du_shu = (TextView)findViewById(R.id.tv_yao_duan_ce_wan_du_shu);
        tv_yao_duan_ce_wan = (TextView)findViewById(R.id.tv_yao_duan_ce_wan);
        tv_yao_xiong_duan_ce_wan = (TextView)findViewById(R.id.tv_yao_xiong_duan_ce_wan);
        tv_xiong_duan_ce_wan = (TextView)findViewById(R.id.tv_xiong_duan_ce_wan);
        et_shu_zhang_ya = (EditText) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (EditText) findViewById(R.id.et_shou_suo_ya);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_ill_input = (EditText) findViewById(R.id.et_ill_input);
        gridView = (GridView) findViewById(R.id.eye_grid);

        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // These two bindings pair each eye field with the view ids as written here. Check which id
        // belongs to which eye before swapping or reusing them.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        // The counter watcher for this field writes into tv_luo_number_qu_guang, so both views
        // must be bound before the watcher runs.
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        // et_luo_explain and etExplain are bound to the same view id, so they are two references
        // to one EditText. Text read through either field is the same.
        et_luo_explain = findViewById(R.id.et_luo_explain);
        ll_su_degree = findViewById(R.id.ll_su_degree);
        etExplain = findViewById(R.id.et_luo_explain);
        tv_check_no = findViewById(R.id.tv_check_no);
        tv_check_yes= findViewById(R.id.tv_check_yes);
        tv_check_yin= findViewById(R.id.tv_check_yin);
        tv_check_su= findViewById(R.id.tv_check_su);
        et_suxing_left= findViewById(R.id.et_suxing_left);
        et_suxing_right= findViewById(R.id.et_suxing_right);
        // Although these are text views, they are clickable. Their taps reach this activity's
        // onClick.
        et_suxing_left.setOnClickListener(this);
        et_suxing_right.setOnClickListener(this);

        tv_weak_vision= findViewById(R.id.tv_weak_vision);
        tv_squint= findViewById(R.id.tv_squint);
        tv_ll_outer_hurt= findViewById(R.id.tv_ll_outer_hurt);
        tv_ill_other= findViewById(R.id.tv_ill_other);
        tv_origin_abnormal= findViewById(R.id.tv_origin_abnormal);
        tv_no_ill= findViewById(R.id.tv_no_ill);


        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);

        tv_shi_li_yuan_ce = (TextView) findViewById(R.id.tv_shi_li_yuan_ce);
        tv_shi_li_fu_ce = (TextView) findViewById(R.id.tv_shi_li_fu_ce);

        tv_qu_guang_yuan_ce = (TextView) findViewById(R.id.tv_qu_guang_yuan_ce);
        tv_qu_guang_fu_ce = (TextView) findViewById(R.id.tv_qu_guang_fu_ce);

        tv_shen_gao_ti_zhong_yuan_ce = (TextView) findViewById(R.id.tv_shen_gao_ti_zhong_yuan_ce);
        tv_shen_gao_ti_zhong_fu_ce = (TextView) findViewById(R.id.tv_shen_gao_ti_zhong_fu_ce);

        tv_xue_ya_yuan_ce = (TextView) findViewById(R.id.tv_xue_ya_yuan_ce);
        tv_xue_ya_fu_ce = (TextView) findViewById(R.id.tv_xue_ya_fu_ce);

        tv_ji_zhu_ce_wan_yuan_ce = (TextView) findViewById(R.id.tv_ji_zhu_ce_wan_yuan_ce);
        tv_ji_zhu_ce_wan_fu_ce = (TextView) findViewById(R.id.tv_ji_zhu_ce_wan_fu_ce);

        tv_qu_chi_yuan_ce = (TextView) findViewById(R.id.tv_qu_chi_yuan_ce);
        tv_qu_chi_fu_ce = (TextView) findViewById(R.id.tv_qu_chi_fu_ce);

        cb_shen_yan = (CheckBox) findViewById(R.id.cb_shen_yan);
        cb_xin_zang_bing = (CheckBox) findViewById(R.id.cb_xin_zang_bing);
        cb_gao_xue_ya = (CheckBox) findViewById(R.id.cb_gao_xue_ya);
        cb_pin_xue = (CheckBox) findViewById(R.id.cb_pin_xue);
        cb_tang_niao_bing = (CheckBox) findViewById(R.id.cb_tang_niao_bing);
        cb_guo_min_xing_xiao_chuan = (CheckBox) findViewById(R.id.cb_guo_min_xing_xiao_chuan);
        cb_shen_ti_can_ji = (CheckBox) findViewById(R.id.cb_shen_ti_can_ji);
        cb_jun_wu = (CheckBox) findViewById(R.id.cb_jun_wu);
        tv_ji_bing_shi_fu_ce = (TextView) findViewById(R.id.tv_ji_bing_shi_fu_ce);
        tv_ji_bing_shi_yuan_ce =(TextView) findViewById(R.id.tv_ji_bing_shi_yuan_ce);
        cb_gan_yan = (CheckBox) findViewById(R.id.cb_gan_yan);

        ll_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_xiong_duan_ce_wan);

        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);

        rl_ji_bing_shi = (RelativeLayout) findViewById(R.id.rl_ji_bing_shi);
        rl_shi_li = (RelativeLayout) findViewById(R.id.rl_shi_li);
        rl_qu_guang = (RelativeLayout) findViewById(R.id.rl_qu_guang);
        rl_shen_gao_ti_zhong = (RelativeLayout) findViewById(R.id.rl_shen_gao);
        rl_ti_zhong = (RelativeLayout) findViewById(R.id.rl_ti_zhong);
        rl_xue_ya = (RelativeLayout) findViewById(R.id.rl_xue_ya);
        rl_ji_zhu_ce_wan = (RelativeLayout) findViewById(R.id.rl_ji_zhu_ce_wan);
        rl_qu_chi = (RelativeLayout) findViewById(R.id.rl_qu_chi);
        rl_xin_zheng = (RelativeLayout)findViewById(R.id.rl_xin_zheng);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back button is wired here, so it only works once initViews has run.
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_grade_class = (TextView) findViewById(R.id.tv_grade_class);
        tv_vision = findViewById(R.id.tv_vision);
        tv_refraction = findViewById(R.id.tv_refraction);
        tv_common = findViewById(R.id.tv_common);
        // The three tab labels share this activity as their listener. onClick must tell them apart
        // by view id.
        tv_vision.setOnClickListener(this);
        tv_refraction.setOnClickListener(this);
        tv_common.setOnClickListener(this);
        container = findViewById(R.id.container);
        tv_luo_number = findViewById(R.id.tv_luo_number);
        tv_luo_number_qu_guang = findViewById(R.id.tv_luo_number_qu_guang);
        // 输入时显示已输入字数
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field itself instead of the CharSequence argument. Both hold the
                // same text at this point, so either works.
                int length = et_qu_explain.getText().toString().length();
                // The number is only displayed here. Nothing in this watcher stops input past 200
                // characters, so the counter can read above 200.
                tv_luo_number_qu_guang.setText(length+"/200");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Same counter for the other explanation field. Because etExplain and et_luo_explain are
        // one view, this single watcher covers text entered through either reference.
        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = etExplain.getText().toString().length();
                // This updates tv_luo_number, which is kept separate from the qu_guang counter so
                // the two explanation fields each show their own length.
                tv_luo_number.setText(length+"/200");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * Fragment方式
     */
    private void initPagerNumbers() {
        // The order of flist is the page order: FragNoglassA is page 0 and FragNoglassB is page 1.
        flist = new ArrayList<>();
        FragNoglassA  fragNoglassA = new FragNoglassA();
        FragNoglassB  fragNoglassB = new FragNoglassB();

        flist.add(fragNoglassA);
        flist.add(fragNoglassB);

        //实例化Adapter
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        // The adapter receives the same list instance that is used below to size the dot array, so
        // the page count and the dot count stay equal.
        vp_eye_nums.setAdapter(adapter);
        // The dot array is sized from the page count, so adding a fragment here needs another
        // ImageView child in linear_indicators.
        int size = flist.size();
        //为了使代码更简洁，直接拿ImageView引用布局xml当中的指示器圆点
        iv_indicators = new ImageView[size];
        // All dots are first reset to gray, so exactly one dot is blue once the current one is
        // marked below.
        for (int i = 0; i < size; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is still 0 at this point, so the first dot is painted blue before any
        // page change is reported.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        // The listener is added before setCurrentItem(1), so that the jump to page 1 also moves
        // the blue dot. Adding it afterwards would leave dot 0 blue while page 1 is showing.
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置指示器选择
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认显示第二页
        vp_eye_nums.setCurrentItem(1);
    }

    /**
     * Fills the tooth chart from studentInfo. It reads six comma-separated code lists: permanent
     * D, M and F, then deciduous d, m and f. Each recognised code sets the text of its cell to
     * Utils.convert2HanZi of the letter. studentInfo must be set before this runs, and each getter
     * is dereferenced directly.
     */
    private void getDataFromDb() {
        {
            String decayedTooth;
            String toothPosition;
            // Both the ASCII comma and the full-width comma "，" are accepted as separators: ASCII
            // commas are first turned into full-width ones so a single split covers both. For
            // example "16,26，36" becomes "16，26，36" and splits into "16", "26" and "36".
            decayedTooth = studentInfo.getPermanent_D().replace(",","，");
            // An empty field splits into one empty token. That token matches no case, so no view
            // is changed. Tokens keep any surrounding spaces, so " 16" matches no case either.
            String toString[] = decayedTooth.split("，");
            for (int i = 0; i < toString.length; i++) {
                // The try is inside the loop, so an exception on one token is logged and the
                // remaining tokens are still processed.
                try{
                    toothPosition = toString[i];

                    // Only the 32 permanent tooth codes 11–18, 21–28, 31–38 and 41–48 are
                    // recognised. Any other token is skipped silently, because there is no default
                    // branch.
                    switch (toothPosition) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                    }
                }catch (Exception e){
                    // Every block logs under the same "decayedTooth" tag, whichever of D, M or F
                    // it was handling.
                    KLog.i("decayedTooth",e.getMessage());
                }
            }

        }

        {
            // This block writes into the same heng_ya views as the D block above. A tooth listed
            // in both D and M therefore ends up showing the M text. Reordering these blocks
            // changes which mark wins.
            String mClassificationTooth;
            String mTooth_position;
            // The permanent M list is parsed exactly like the D list: the same separators, the
            // same empty-token behaviour and the same per-token exception handling.
            mClassificationTooth = studentInfo.getPermanent_M().replace(",","，");
            String toString_m[] = mClassificationTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_m.length; i++) {
                try {
                    mTooth_position = toString_m[i];

                    switch (mTooth_position) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }

        {
            // The F block runs last among the permanent-tooth blocks, so for a tooth listed under
            // several of D, M and F the F text is what remains displayed.
            String mFillingTooth;
            String mTooth_position ;
            // The permanent F list is parsed the same way as D and M.
            mFillingTooth = studentInfo.getPermanent_F().replace(",","，");
            String toString_f[] = mFillingTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_f.length; i++) {
                try {
                    mTooth_position = toString_f[i];

                    switch (mTooth_position) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }


        //乳牙
        {
            String decayedTooth;
            String toothPosition;
            // The deciduous d list uses the same separator rule as the permanent lists: "52,61"
            // and "52，61" both produce "52" and "61".
            decayedTooth = studentInfo.getDeciduous_d().replace(",","，");
            String toString[] = decayedTooth.split("，");
            for (int i = 0; i < toString.length; i++) {
                try {
                    toothPosition = toString[i];

                    // Only codes 51–58, 61–68, 71–78 and 81–88 are matched. Permanent codes such
                    // as "16" appearing in a deciduous field are ignored.
                    switch (toothPosition) {
                        case "58":
                            tv_18_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "57":
                            tv_17_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "56":
                            tv_16_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "55":
                            tv_15_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "54":
                            tv_14_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "53":
                            tv_13_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "52":
                            tv_12_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "51":
                            tv_11_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "68":
                            tv_28_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "67":
                            tv_27_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "66":
                            tv_26_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "65":
                            tv_25_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "64":
                            tv_24_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "63":
                            tv_23_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "62":
                            tv_22_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "61":
                            tv_21_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "78":
                            tv_38_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "77":
                            tv_37_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "76":
                            tv_36_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "75":
                            tv_35_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "74":
                            tv_34_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "73":
                            tv_33_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "72":
                            tv_32_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "71":
                            tv_31_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "88":
                            tv_48_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "87":
                            tv_47_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "86":
                            tv_46_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "85":
                            tv_45_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "84":
                            tv_44_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "83":
                            tv_43_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "82":
                            tv_42_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "81":
                            tv_41_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }

        }

        {
        // Same mapping as the deciduous D block. Because it runs after that block, an M entry
        // overwrites a D entry for the same deciduous tooth.
        String mCasClassificationTooth;
        String mCasTooth_position;
        // The deciduous m list is parsed the same way. Duplicate codes in one list simply set the
        // same text again.
        mCasClassificationTooth = studentInfo.getDeciduous_m().replace(",","，");
        String toString_cas_m[] = mCasClassificationTooth.split("，");
        //获取当前的牙齿
        for (int i = 0; i < toString_cas_m.length; i++) {
            try{
                mCasTooth_position = toString_cas_m[i];

                switch (mCasTooth_position) {
                    case "58":
                        tv_18_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "57":
                        tv_17_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "56":
                        tv_16_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "55":
                        tv_15_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "54":
                        tv_14_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "53":
                        tv_13_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "52":
                        tv_12_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "51":
                        tv_11_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "68":
                        tv_28_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "67":
                        tv_27_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "66":
                        tv_26_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "65":
                        tv_25_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "64":
                        tv_24_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "63":
                        tv_23_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "62":
                        tv_22_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "61":
                        tv_21_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;

                    case "78":
                        tv_38_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "77":
                        tv_37_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "76":
                        tv_36_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "75":
                        tv_35_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "74":
                        tv_34_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "73":
                        tv_33_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "72":
                        tv_32_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "71":
                        tv_31_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;

                    case "88":
                        tv_48_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "87":
                        tv_47_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "86":
                        tv_46_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "85":
                        tv_45_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "84":
                        tv_44_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "83":
                        tv_43_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "82":
                        tv_42_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "81":
                        tv_41_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                }
            }catch (Exception e){
                KLog.i("decayedTooth",e.getMessage());
            }

        }

    }
        {
            // Uses the same separator handling and the 5x–8x to 1x–4x view mapping as the other
            // deciduous blocks, and writes the F text into the ru_ya views.
            String mCasFillingTooth ;
            String mCasTooth_position ;

            // The deciduous f list is parsed the same way. An unrecognised token leaves its cell
            // unchanged.
            mCasFillingTooth = studentInfo.getDeciduous_f().replace(",","，");
            String toString_cas_f[] = mCasFillingTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_cas_f.length; i++) {
                try{
                    mCasTooth_position = toString_cas_f[i];

                    switch (mCasTooth_position) {
                        case "58":
                            tv_18_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "57":
                            tv_17_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "56":
                            tv_16_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "55":
                            tv_15_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "54":
                            tv_14_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "53":
                            tv_13_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "52":
                            tv_12_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "51":
                            tv_11_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "68":
                            tv_28_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "67":
                            tv_27_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "66":
                            tv_26_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "65":
                            tv_25_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "64":
                            tv_24_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "63":
                            tv_23_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "62":
                            tv_22_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "61":
                            tv_21_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "78":
                            tv_38_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "77":
                            tv_37_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "76":
                            tv_36_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "75":
                            tv_35_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "74":
                            tv_34_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "73":
                            tv_33_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "72":
                            tv_32_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "71":
                            tv_31_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "88":
                            tv_48_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "87":
                            tv_47_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "86":
                            tv_46_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "85":
                            tv_45_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "84":
                            tv_44_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "83":
                            tv_43_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "82":
                            tv_42_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "81":
                            tv_41_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }
    }

    /**
     * Fills the header and the toggle backgrounds from studentInfo, then decides
     * mTempCompareResult. studentInfo and every view used here must already be set, and
     * mLoadDialog must be non-null because it is dismissed here.
     */
    private void initDatas() {

        tv_name.setText(studentInfo.getName());
        tv_card_num.setText(studentInfo.getCardId());
        tv_school_name.setText(studentInfo.getSchoolName());
        tv_grade_class.setText(YearTurnNameNew.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班");

        // The list is rebuilt on each call, so it holds exactly these three headers in this order.
        tvHeaderList = new ArrayList<>();
        tvHeaderList.add(tv_vision);
        tvHeaderList.add(tv_refraction);
        tvHeaderList.add(tv_common);

        mLoadDialog.dismiss();

        // JI_BING_SHI_STATE starts as "YUAN_CE", and the other toggle pairs below always start on
        // their left option.
        if (JI_BING_SHI_STATE.equals("YUAN_CE")) {

            tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
            tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        } else {

            tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
            tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
        }

        tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);

        // This must run before the check below, which reads the retest vision fields from
        // studentInfo.
        getDataFromDb();

        // The four retest values are joined into one string, so the compare runs if any of them is
        // non-empty. When all four are empty, the result defaults to true.
        if (!(studentInfo.getLy_left2() + studentInfo.getLy_right2() + studentInfo.getDj_left2() + studentInfo.getDj_right2()).equals("")) {

            mTempCompareResult = CompareUtil.compareVisionShiFouTongGuo(studentInfo);
        } else {

            mTempCompareResult = true;
        }
    }

    /**
     * Clears the eye-ill input and greys every eye-ill option. Callers run this before
     * setCurrentEyeIllType so that only one option stays highlighted.
     */
    private void setAllDefaultEyeIllType() {
        et_ill_input.setText("");
        tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_squint.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_weak_vision.setTextColor(getResources().getColor(R.color.black));
        tv_squint.setTextColor(getResources().getColor(R.color.black));
        tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.black));
        tv_ill_other.setTextColor(getResources().getColor(R.color.black));
        tv_origin_abnormal.setTextColor(getResources().getColor(R.color.black));
        tv_no_ill.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Highlights the option whose code is "1" to "6". If either argument is null, it returns
     * before assigning this.finalEyeIllType, so the previous selection stays. An unknown code
     * highlights nothing but is still stored.
     */
    private void setCurrentEyeIllType(String finalEyeIllType, String finalEyeIllExt) {

        if (finalEyeIllType == null) {
            KLog.i("hashCodeError", "null");
            return;
        } else {
            KLog.i("hashCodeError", finalEyeIllType);
        }

        if (finalEyeIllExt == null) {
            KLog.i("hashCodeError", "null");
            return;
        } else {
            KLog.i("hashCodeError", finalEyeIllExt);
        }

        switch (finalEyeIllType) {
            case "1":
                tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_weak_vision.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                tv_squint.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_squint.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.white));
                break;
            case "4":
                tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_origin_abnormal.setTextColor(getResources().getColor(R.color.white));
                break;
            case "5":
                tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ill_other.setTextColor(getResources().getColor(R.color.white));
                // Always false at this point, because a null finalEyeIllExt already returned
                // above.
                if (finalEyeIllExt == null) {
                    finalEyeIllExt = "";
                }
                // Only code "5" shows the extra text. For other codes the input stays as
                // setAllDefaultEyeIllType left it, which is empty.
                et_ill_input.setText(finalEyeIllExt);
                break;
            case "6":
                tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_no_ill.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        this.finalEyeIllType = finalEyeIllType;
    }

    /**
     * Same highlighting as the two-argument form, but a null or unknown code is stored as it is
     * and the input text is left unchanged.
     */
    private void setCurrentEyeIllType(String finalEyeIllType) {
        if ("1".equals(finalEyeIllType)) {
            tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_weak_vision.setTextColor(getResources().getColor(R.color.white));
        } else if ("2".equals(finalEyeIllType)) {
            tv_squint.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_squint.setTextColor(getResources().getColor(R.color.white));
        } else if ("3".equals(finalEyeIllType)) {
            tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.white));
        } else if ("4".equals(finalEyeIllType)) {
            tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_origin_abnormal.setTextColor(getResources().getColor(R.color.white));
        } else if ("5".equals(finalEyeIllType)) {
            tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ill_other.setTextColor(getResources().getColor(R.color.white));
        } else if ("6".equals(finalEyeIllType)) {
            tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_no_ill.setTextColor(getResources().getColor(R.color.white));
        }
        this.finalEyeIllType = finalEyeIllType;
    }

    // Switches the shown values between the first test (YUAN_CE) and the retest (FU_CE),
    // storing the values of the side shown so far into studentInfo first.
    private void shiliValueSet(String type) {

        if (type.equals("YUAN_CE")) {

            // Already showing the first test: nothing is saved back and the first-test fields are
            // simply reloaded from studentInfo.
            if (shi_li_state.equals("YUAN_CE")) {

                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                et_luo_explain.setText(studentInfo.getDaijingNote());
                et_suxing_left.setText(studentInfo.getOkLeft());
                et_suxing_right.setText(studentInfo.getOkRight());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEyeIll(), studentInfo.getEyeIllExt());
                right_eye_no.setText(studentInfo.getEyeRight());
                right_eye_yes.setText(studentInfo.getEyeRightYes());
                left_eye_no.setText(studentInfo.getEyeLeft());
                left_eye_yes.setText(studentInfo.getEyeLeftYes());
            } else {

                // Leaving the retest side: the widgets still hold retest values, so they must be
                // copied into the "2" fields before the first-test values overwrite the widgets
                // below.
                studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
                studentInfo.setLy_left2(left_eye_no.getText().toString().trim());

                studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
                studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());

                // finalGlassType and finalEyeIllType carry the current selection, not the widget
                // text, so they must be read before the setCurrent... calls below reassign them.
                studentInfo.setGlass_type2(finalGlassType);
                studentInfo.setRemark2(etExplain.getText().toString().trim());
                studentInfo.setOk_left2(et_suxing_left.getText().toString().trim());
                studentInfo.setOk_right2(et_suxing_right.getText().toString().trim());
                studentInfo.setEye_ill2(finalEyeIllType);
                // ASCII commas are turned into full-width commas and newlines are dropped, so the
                // stored free text holds neither character. Example: "a,b\nc" is stored as "a，bc".
                studentInfo.setEye_ill_ext2(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                et_luo_explain.setText(studentInfo.getDaijingNote());
                et_suxing_left.setText(studentInfo.getOkLeft());
                et_suxing_right.setText(studentInfo.getOkRight());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEyeIll(), studentInfo.getEyeIllExt());
                // The state flips only after the save and reload are done, so later checks in this
                // method see the side now on screen.
                shi_li_state = "YUAN_CE";
            }

            // The preference "format" defaults to "1" when unset. With "1" the values go through
            // convertWufen2Xiaoshu, and with any other value through convertXiaoshu2Wufen.
            mFormatTag = mSharedPreferences.getString("format", "1");
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRight()));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeft()));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRightYes()));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeftYes()));
            } else {

                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRight()));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeft()));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRightYes()));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeftYes()));
            }

            // shi_li_state is "YUAN_CE" on every path that reaches this point, so only the first
            // branch runs. It repeats the conversion done just above.
            if (shi_li_state.equals("YUAN_CE")) {

                if (mFormatTag.equals("1")) {
                    right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRight()));
                    left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeft()));
                    right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRightYes()));
                    left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeftYes()));
                } else {
                    right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRight()));
                    left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeft()));
                    right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRightYes()));
                    left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeftYes()));
                }
            } else {

                if (mFormatTag.equals("1")) {
                    right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_right2()));
                    left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_left2()));
                    right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_right2()));
                    left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_left2()));
                } else {
                    right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_right2()));
                    left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_left2()));
                    right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_right2()));
                    left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_left2()));
                }
            }
        } else {

            // Already on the retest side: nothing is saved, and the retest fields, including the
            // two chuan_jin views, are reloaded from studentInfo.
            if (shi_li_state.equals("FU_CE")) {

                item3_chuan_jin_zuo.setSp2State(studentInfo.getMir_l2());
                item3_chuan_jin_you.setSp2State(studentInfo.getMir_r2());

                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                et_luo_explain.setText(studentInfo.getRemark2());
                et_suxing_left.setText(studentInfo.getOk_left2());
                et_suxing_right.setText(studentInfo.getOk_right2());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEye_ill2(), studentInfo.getEye_ill_ext2());
                right_eye_no.setText(studentInfo.getLy_right2());
                right_eye_yes.setText(studentInfo.getDj_right2());
                left_eye_no.setText(studentInfo.getLy_left2());
                left_eye_yes.setText(studentInfo.getDj_left2());
            } else {

                // Leaving the first-test side: the widget values are written into the first-test
                // fields before the retest values replace them. The chuan_jin views are not
                // updated on this path.
                studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
                studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
                studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
                studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());

                studentInfo.setGlassType(finalGlassType);
                studentInfo.setDaijingNote(etExplain.getText().toString().trim());
                studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
                studentInfo.setOkRight(et_suxing_right.getText().toString().trim());
                studentInfo.setEyeIll(finalEyeIllType);
                // The same comma and newline normalisation as for the retest text, so both stored
                // variants follow one rule.
                studentInfo.setEyeIllExt(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                et_luo_explain.setText(studentInfo.getRemark2());
                et_suxing_left.setText(studentInfo.getOk_left2());
                et_suxing_right.setText(studentInfo.getOk_right2());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEye_ill2(), studentInfo.getEye_ill_ext2());
                right_eye_no.setText(studentInfo.getLy_right2());
                right_eye_yes.setText(studentInfo.getDj_right2());
                left_eye_no.setText(studentInfo.getLy_left2());
                left_eye_yes.setText(studentInfo.getDj_left2());
                // The state changes only after the swap, mirroring the first-test branch.
                shi_li_state = "FU_CE";
            }

            // The raw values set above are replaced here by converted retest values, in the format
            // chosen by the "format" preference.
            mFormatTag = mSharedPreferences.getString("format", "1");
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_right2()));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_left2()));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_right2()));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_left2()));
            } else {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_right2()));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_left2()));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_right2()));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_left2()));
            }

        }
        // This runs after either branch, so it sees the studentInfo fields already updated for the
        // side now shown.
        setValueOfVision();
    }

    /**
     * Builds the eight-page cylinder picker. Indicator dot i is child i of linear_view_pager, so
     * that layout needs at least eight ImageView children.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();//集合初始化
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);//适配器初始化
        id_view_pager2.setAdapter(myPageAdapter2);//设置适配器
        // Opens on page 4. The same page is chosen again each time r_tv_k2 or l_tv_k2 is tapped.
        id_view_pager2.setCurrentItem(4);

        final int len = flist.size();//页面总数
        imageViews2 = new ImageView[len];//设置小图标数量与页面数量相同
        for (int i=0; i<len; i++){
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //当页面状态发生变化时触发
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被滑动时触发
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG","111111111-----"+position);
            }

            //当页面被选中时触发
            @Override
            public void onPageSelected(int position) {
                Log.d("TAG","222222222-------"+position);
                // Resets every dot before marking the selected one, so only one dot is blue at a
                // time.
                for(ImageView im : imageViews2){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            //当页面状态发生变化时触发
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
    }

    /**
     * Builds the eight-page picker for the suxing fields. Its dots come from linear_view_pager3 in
     * the same way, so that layout needs at least eight ImageView children.
     */
    private void initData3() {
        flist = new ArrayList<Fragment>();//集合初始化
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());
        myPageAdapter3 = new MyPagesAdapter2(getSupportFragmentManager(), flist);//适配器初始化
        view_pager3.setAdapter(myPageAdapter3);//设置适配器

        final int len = flist.size();//页面总数
        imageViews3 = new ImageView[len];//设置小图标数量与页面数量相同
        for (int i=0; i<len; i++){
            imageViews3[i] = (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        //当页面状态发生变化时触发
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被滑动时触发
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG","111111111-----"+position);
            }

            //当页面被选中时触发
            @Override
            public void onPageSelected(int position) {
                Log.d("TAG","222222222-------"+position);
                for(ImageView im : imageViews3){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            //当页面状态发生变化时触发
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
        // Always starts on the first page, matching what et_suxing_left and et_suxing_right
        // choose.
        view_pager3.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes the activity, but the switch below still runs for the same view.
        int id = view.getId();
        if (id == R.id.tv_cancle) {
            finish();
        }
        switch (view.getId()){
            // Every illness button first clears all choices, so only one illness type is set. The
            // codes are "1" weak vision, "2" squint, "3" trauma, "4" congenital, "5" other and "6"
            // none.
            case R.id.tv_squint://斜视
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;
            case R.id.tv_origin_abnormal://先天异常
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;
            case R.id.tv_ll_outer_hurt://外伤
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_no_ill://无
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            case R.id.tv_ill_other://其他
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_weak_vision://弱视
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            // eyeCheckTag is 2 for right-eye yes, 1 for right-eye no, 4 for left-eye yes and 3 for
            // left-eye no.
            case R.id.right_eye_yes:
                isrclick = true;
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_no:
                isrclick = true;
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                isrclick = true;
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                isrclick = true;
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            // Tapping the picker's own layout hides it and clears all four flags that say which
            // field the picker fills.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Page 8 and imageViews[8] need imageViews to hold at least nine dots.
                id_view_pager.setCurrentItem(8);
                for(ImageView im : imageViews){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                // Exactly one of ischeckr, ischeckl, iszhurclick and iszhulclick is set at a time.
                // Each button clears the other three.
                ischeckl = true;
                ischeckr = false;
                iszhurclick =false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);

                id_view_pager2.setCurrentItem(4);
                for(ImageView im2 : imageViews2){
                    im2.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;

                break;
            case R.id.et_suxing_left:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                view_pager3.setCurrentItem(0);
                for(ImageView im3 : imageViews3){
                    im3.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                // suXingTag records which field the suxing picker fills: 1 is left and 2 is right.
                suXingTag = 1;
                break;
            case R.id.et_suxing_right:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                view_pager3.setCurrentItem(0);
                for(ImageView im3 : imageViews3){
                    im3.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.r_tv_k1://r 按钮
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);

                id_view_pager.setCurrentItem(8);
                for(ImageView im : imageViews){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

                break;
            case R.id.r_tv_k2://zhur 按钮
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;

                id_view_pager2.setCurrentItem(4);
                for(ImageView im2 : imageViews2){
                    im2.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;


                break;

            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);

                break;
            // Glass types work the same way: clear all, then set one. "1" is luo_yes, "2" is
            // ll_yin, "3" is ll_su and "4" is luo_no.
            case R.id.ll_yin:
                setAllDefaultGlassType();
                setCurrentGlassType("2");
                break;
            case R.id.ll_su:
                setAllDefaultGlassType();
                setCurrentGlassType("3");
                break;
            case R.id.luo_no:
                setAllDefaultGlassType();
                setCurrentGlassType("4");
                break;
            case R.id.luo_yes:
                setAllDefaultGlassType();
                setCurrentGlassType("1");
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it cancels the error dialog if it is
     * showing, and also the helper's dialog.
     */
    public void cancelDialog(Activity activity) {
        if (!activity.isFinishing()) {
            if (mErrorTooBigDialog != null) {
                if (mErrorTooBigDialog.isShowing()) {
                    mErrorTooBigDialog.cancel();
                }
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * Parses one "<data>" fragment. Sphere, cylinder and axis keep their last seen values until
     * the closing data tag writes them to the eye chosen by eyeFlag: 1 means right, anything else
     * means left. The views are set through runOnUiThread, so this may be called off the UI
     * thread.
     */
    public void parseXMLWithPull(String xmlData, final int eyeFlag) throws Exception {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        final XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String eventName = "";

        String cylinder = "";
        String zhou = "";


        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventName = xmlPullParser.getName();
            switch (eventType) {
                // nextText() moves the parser to the matching end tag, so the next() at the
                // bottom of the loop continues past it.
                case XmlPullParser.START_TAG: // 开始标签
                    if ("nsREFSphere".equals(eventName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(eventName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(eventName)) {
                        zhou = xmlPullParser.nextText();
                    }

                    break;
                // Only the closing data tag triggers the write.
                case XmlPullParser.END_TAG: // 结束标签
                    if ("data".equals(eventName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (eyeFlag == 1 ) {
                            // Spaces are removed from each value. An empty or missing value shows
                            // "0.00" for sphere and cylinder and "0" for axis.
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalCylinder = cylinder.replace(" ", "");
                            final String finalZhouEye = zhou.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalSphere)? finalSphere : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder)? finalCylinder : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalZhouEye)? finalZhouEye : "0");
                                }
                            });
                        } else {
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalCylinder = cylinder.replace(" ", "");
                            final String finalZhouEye = zhou.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalSphere)? finalSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder)? finalCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalZhouEye)? finalZhouEye : "0");
                                }
                            });
                        }
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }
    /**
     * Reads a refractometer result file over SMB, fills the right and left sphere, cylinder and
     * axis fields, then deletes the file. Empty lines are skipped. newList is a field and is
     * cleared on each call.
     */
    public void smbTOPCONGet(final SmbFile file) {
        //newList保存的是所有的值
        try {
            newList.clear();
            // The readers are closed only on the normal path. An exception while reading skips
            // both close calls.
            InputStreamReader input = new InputStreamReader(file.getInputStream());
            BufferedReader bf = new BufferedReader(input);
            String str;
            int count = 0;
            while ((str = bf.readLine()) != null) {
                if(!"".equals(str)){
                    newList.add(count,str);
                    count++;
                }
            }
            input.close();
            bf.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            // The lines are joined with List.toString(), so the text is wrapped in brackets and
            // lines are separated by ", ". Splitting on "nsREF:Median>" cuts at both the opening
            // and the closing Median tag. That puts the inner text of the first block at index 1
            // and of the second at index 3. Fewer than two blocks throws, which drops to the outer
            // catch and shows the error dialog.
            String[] split = newList.toString().split("nsREF:Median>");
            // Trims the last three characters left before the closing tag. Removing ',' and ':'
            // turns prefixed tags such as "nsREF:Sphere" into "nsREFSphere", the names
            // parseXMLWithPull looks for. It also strips commas that toString() put between the
            // lines.
            String getString = split[1].substring(0, split[1].length() - 3).replaceAll(",","").replaceAll(":","");
            String s2 = "<data>" + getString + "</data>";
            KLog.e("看看这个拼接的字符串1",s2);
            // The first Median block goes to the right eye (flag 1).
            parseXMLWithPull(s2,1);
            String getString2 = split[3].substring(0, split[3].length() - 3).replaceAll(",","").replaceAll(":","");
            String s3 = "<data>" + getString2 + "</data>";
            KLog.e("看看这个拼接的字符串2",s3);
            // The second Median block goes to the left eye (any flag other than 1).
            parseXMLWithPull(s3,2);

            // Runs only after both blocks parsed without an exception.
            ConstantValue.WifiDataWatchDog = 10;
            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //这是个删除操作
            try {
                // The file is deleted only after a successful parse, so a file that fails to parse
                // stays on the share. A failed delete is logged and does not undo the values
                // already shown.
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        } catch (final Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 同步TOPCON验光仪的结果数据
     */
    private void getSmbFiles() {
        String sSharePath = "smb://" + SambaIp + "/share/";
        // The box address is used only when it contains "192.168"; otherwise the fixed share
        // address applies.
        String sSharePath2 = AppNetConfig.eyenurseBoxIp.contains("192.168")
                ? "smb://" + AppNetConfig.eyenurseBoxIp + "/share/"
                : sSharePath;

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                List<SmbFile> topconFiles = new ArrayList();
                List<SmbFile> otherFiles = new ArrayList();

                for (SmbFile f : smbFiles) {
                    Log.e("看看这个文件名称", f.getName());
                    // Names starting with "." are treated as other files and deleted even if they
                    // contain TOPCON.
                    if (f.getName().contains("TOPCON") && !f.getName().startsWith("."))
                        topconFiles.add(f);
                    else
                        otherFiles.add(f);
                }

                // Sorts oldest first by last-modified time, so the last element is the newest.
                // Comparing the sign of the difference avoids the overflow that returning a cast
                // long difference could cause.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile file1, SmbFile file2) {
                        if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());

                // 只读取最新的文件，其余的删除
                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size() - 1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }

                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            // Runs the dialog check on the UI thread, since this method does network work off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 同步ndk的结果数据
     */
    private void getNdkSmbFiles() {
        String sSharePath2 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            sSharePath2 = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", sSharePath2);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before the check so an unreachable share or an exception leaves this false.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                //定义2个集合，存储不同的统计仪
                List<SmbFile> ndkFiles = new ArrayList();
                List<SmbFile> ndkFiles2 = new ArrayList();

                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // The prefix "AR _" includes a space; files not matching it are deleted below
                    // without being read.
                    if (f.getName().startsWith("AR _"))
                        ndkFiles.add(f);
                    else
                        ndkFiles2.add(f);
                }

                // With no matching file nothing is read, but the other files are still deleted.
                if (!ndkFiles.isEmpty()) {
                    Collections.sort(ndkFiles, new Comparator<SmbFile>() {
                        @Override
                        public int compare(SmbFile file1, SmbFile file2) {
                            if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                if (file1.getLastModified() - file2.getLastModified() > 0) {
                                    return 1;
                                } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    for (int i = 0; i < ndkFiles.size(); i++) {
                        fileName = ndkFiles.get(i).getName();
                        if (i == ndkFiles.size() - 1) {
                            smbNdkGet(ndkFiles.get(i));
                        } else {
                            try {
                                ndkFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }


                // 删除其余文件
                for (int i = 0; i < ndkFiles2.size(); i++) {
                    try {
                        ndkFiles2.get(i).delete();
                    } catch (Exception e) {
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 读取验光仪数据并显示
     */
    public void smbNdkGet(SmbFile smbFile) {
        InputStreamReader ir = null;
        BufferedReader br = null;
        int count = 0;

        try {
            newList.clear();
            ir = new InputStreamReader(smbFile.getInputStream());
            br = new BufferedReader(ir);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped, so count stays equal to the list size and each line
                    // is appended in order.
                    newList.add(count, line);
                    count++;
                }
            }
            br.close();
            ir.close();

            // List.toString wraps the lines in brackets and joins them with ", "; those commas are
            // later removed along with the device's own commas.
            String newString = newList.toString();

            byte[] bytes= newString.getBytes();

            // The joined lines are re-encoded with the platform default charset and then decoded
            // as UTF-16, so the result is only readable when those default-charset bytes are the
            // UTF-16 form of the file; this depends on how the reader above decoded them.
            String str_utf16 = new String(bytes, "utf-16");
            KLog.i("smb", str_utf16);

            // Index 1 is taken as the right-eye block and index 3 as the left-eye block; fewer
            // than four pieces throws ArrayIndexOutOfBoundsException, which the outer catch turns
            // into an error dialog naming the selected refractometer.
            String[] arMedianBlocks = str_utf16.split("ARMedian>");

            // The last two characters of each block are dropped before it is wrapped, so a block
            // that ends differently loses real content or leaves stray text inside the data
            // element.
            String s = arMedianBlocks[1].substring(0, arMedianBlocks[1].length() - 2);
            // Commas and colons are stripped so the wrapped text can be read by the pull parser as
            // elements such as Sphere, Cylinder and Axis under one data root.
            s = s.replaceAll(",", "");
            String s2=s.replaceAll(":", "");
            String finalResult = "<data>" + s2 + "</data>";
            KLog.e("smb", finalResult);
            parseXMLWithNdk(finalResult, 1);


            String s_l = arMedianBlocks[3].substring(0, arMedianBlocks[3].length() - 2);
            s_l = s_l.replaceAll(",", "");
            String s_l2=s_l.replaceAll(":", "");
            String finalResult_l = "<data>" + s_l2 + "</data>";
            KLog.e("smb", finalResult_l);
            parseXMLWithNdk(finalResult_l, 2);

            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance())
                    .play(R.raw.data_has_been_synchronized);
            try {
                smbFile.delete();

            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(
                            FuCeItemActivity.this,
                            (e.getMessage() + ","
                                    + "当前选择的验光仪是：" + refractometerName));
                }
            });
        }
    }

    /**
     * eye 1 writes the right-eye fields and any other value writes the left-eye fields. Values are
     * collected until the closing data tag, and a missing or blank value shows as "0.00" for
     * sphere and cylinder and "0" for axis. Parse errors are thrown to the caller.
     */
    public void parseXMLWithNdk(String xmlData, final int eye) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String zhouEye = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for text events; the string-first equals calls keep that from
            // throwing.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据",sphere);
                        if (eye == 1) {
                            // Spaces are removed so a padded device value such as " -1.25" shows
                            // as "-1.25".
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalCylinder = cylinder.replace(" ", "");
                            final String finalZhouEye = zhouEye.replace(" ", "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalCylinder) ? "0.00" : finalCylinder);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalZhouEye) ? "0" : finalZhouEye);
                                }
                            });
                        } else {
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalCylinder = cylinder.replace(" ", "");
                            final String finalZhouEye = zhouEye.replace(" ", "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalCylinder) ? "0.00" : finalCylinder);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalZhouEye) ? "0" : finalZhouEye);
                                }
                            });
                        }

                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }
    /**
     * 获取验光仪的报告文件
     */
    private void getmoptimrefliteSmbFiles() {
        String sSharePath2 = "smb://" + mLastIP + "/Report/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            sSharePath2 = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", sSharePath2);
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                List<SmbFile> ndkFiles = new ArrayList();
                List<SmbFile> ndkFiles2 = new ArrayList();

                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // Only an entry named exactly "580report" is considered, and nothing in this
                    // folder is deleted.
                    if(f.getName().equals("580report")){
                        ndkFiles.add(f);
                    }
                }

                if(ndkFiles.size() > 0){
                    long lastModified = ndkFiles.get(0).getLastModified();
                    // The first poll only records the timestamp and does not read the report, so a
                    // report present before polling starts is not shown until it changes.
                    if( this.lastModified == 0){
                        this.lastModified=lastModified;
                    }else {
                        // 报告文件有更新时才重新读取
                        if(this.lastModified != lastModified){
                            smbmoptimrefliteGet(ndkFiles.get(0));
                            this.lastModified=lastModified;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }
    /**
     * 读取验光仪报告数据并显示
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> list1 = new ArrayList<>();
            byte[] bytes = new byte[1024];
            byte[] fileBytes;

            // The count of bytes read is kept in the field, not a local, and only that many bytes
            // are copied from the buffer each pass.
            while ((FuCeItemActivity.this.bytes = inputStream.read(bytes)) != -1) {
                byte temp[] = new byte[FuCeItemActivity.this.bytes];
                System.arraycopy(bytes, 0, temp, 0, FuCeItemActivity.this.bytes);

                for (byte aTemp : temp) {
                    list1.add(aTemp);
                }
            }
            inputStream.close();


            fileBytes = new byte[list1.size()];

            for (int i = 0; i < fileBytes.length; i++) {
                fileBytes[i] = list1.get(i);
            }

            String finalResult = new String(fileBytes, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);

            // Identical content to the last shown report is skipped, so a timestamp change without
            // new data does not replay the sound.
            if (mFinalResult != null && mFinalResult.equals(finalResult)) {
                return;
            }

            mFinalResult = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);

            // Values are taken between the last start and last end tags; a missing tag gives an
            // empty string.
            final String rightSphere = getXmlStringByDoubleTags(mFinalResult, "<right_sphere>", "</right_sphere>");
            final String rightCyl = getXmlStringByDoubleTags(mFinalResult, "<right_cyl>", "</right_cyl>");
            final String rightAxis = getXmlStringByDoubleTags(mFinalResult, "<right_axis>", "</right_axis>");

            final String leftSphere = getXmlStringByDoubleTags(mFinalResult, "<left_sphere>", "</left_sphere>");
            final String leftCyl = getXmlStringByDoubleTags(mFinalResult, "<left_cyl>", "</left_cyl>");
            final String leftAxis = getXmlStringByDoubleTags(mFinalResult, "<left_axis>", "</left_axis>");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unit marks "D" and "°" are removed so only the numbers fill the fields.
                    r_tv_qiu.setText(rightSphere.replace("D", ""));
                    r_tv_zhu.setText(rightCyl.replace("D", ""));
                    r_tv_zhou.setText(rightAxis.replace("°", ""));
                    l_tv_qiu.setText(leftSphere.replace("D", ""));
                    l_tv_zhu.setText(leftCyl.replace("D", ""));
                    l_tv_zhou.setText(leftAxis.replace("°", ""));
                    scroll2QuGuang();
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }
    private String getXmlStringByDoubleTags(String xmlString, String startTag, String endTag) {
        String result = "";
        if (xmlString.contains(startTag) && xmlString.contains(endTag)) {
            try {
                // If the last end tag comes before the last start tag, substring throws; the
                // exception is logged and the empty result is returned.
                result = xmlString.substring(xmlString.lastIndexOf(startTag) + startTag.length(), xmlString.lastIndexOf(endTag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    private void getWeiQin(){
        String mBluetoothDownFileUrl = getFilesDir().getAbsolutePath()+ File.separator+ "bluetooth" + File.separator;
        KLog.i("weiQin","url is "+getFilesDir().getAbsolutePath());
        File fileDir = new File(mBluetoothDownFileUrl);
        // listFiles can return null if the path is not a readable directory; the length check
        // assumes it is a directory.
        if (fileDir.exists()) {
            File file = null;
            File[]files=fileDir.listFiles();
            // Only the first listed file is parsed, but on success every file in the folder is
            // deleted. On failure all files stay for the next call.
            if (files.length>0){
                file = files[0];
            }
            if (file != null) {
                // 解析成功后删除目录下的全部文件
                if (analyze(file)) {
                    for (File file1 : files) {
                        FileUtil.deleteFile(file1);
                    }
                }
            }
        }
    }

    private boolean analyze(File file) {
        PdfToImageUtil mPdfToImageUtil = new PdfToImageUtil();
        return mPdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * 疾病史选项点击事件
     */
    private void initJiBinShiEvent() {
        // 未患疾病 A
        tv_has_not_under_disease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No disease" is exclusive. Turning it on clears all eight disease flags and
                // greys their views. Turning it off leaves the other flags untouched, so the
                // result can be nothing selected at all.
                tv_has_not_under_disease_state = !tv_has_not_under_disease_state;
                if (tv_has_not_under_disease_state) {
                    tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

                    tv_gan_yan_a_state = false;
                    tv_shen_yan_a_state = false;
                    tv_xin_zang_bing_a_state = false;
                    tv_gao_xue_ya_a_state = false;
                    tv_pin_xue_a_state = false;
                    tv_tang_niao_bing_a_state = false;
                    tv_guo_min_xing_xiao_chuan_a_state = false;
                    tv_shen_ti_can_ji_a_state = false;

                } else {
                    tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 肝炎 A
        tv_gan_yan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every disease option below follows the same rule. It toggles its own flag, and
                // selecting it (never deselecting) calls changeHasNotUnderDiseaseFalse(). That
                // keeps "no disease" and any disease from being selected at the same time.
                tv_gan_yan_a_state = !tv_gan_yan_a_state;
                if (tv_gan_yan_a_state) {
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 肾炎 A
        tv_shen_yan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_yan_a_state = !tv_shen_yan_a_state;
                if (tv_shen_yan_a_state) {
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });

        // 心脏病 A
        tv_xin_zang_bing_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zang_bing_a_state = !tv_xin_zang_bing_a_state;
                if (tv_xin_zang_bing_a_state) {
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 高血压 A
        tv_gao_xue_ya_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gao_xue_ya_a_state = !tv_gao_xue_ya_a_state;
                if (tv_gao_xue_ya_a_state) {
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 贫血 A
        tv_pin_xue_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pin_xue_a_state = !tv_pin_xue_a_state;
                if (tv_pin_xue_a_state) {
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 糖尿病 A
        tv_tang_niao_bing_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tang_niao_bing_a_state = !tv_tang_niao_bing_a_state;
                if (tv_tang_niao_bing_a_state) {
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 过敏性哮喘 A
        tv_guo_min_xing_xiao_chuan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_guo_min_xing_xiao_chuan_a_state = !tv_guo_min_xing_xiao_chuan_a_state;
                if (tv_guo_min_xing_xiao_chuan_a_state) {
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 身体残疾 A
        tv_shen_ti_can_ji_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_ti_can_ji_a_state = !tv_shen_ti_can_ji_a_state;
                if (tv_shen_ti_can_ji_a_state) {
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });


    }

    /**
     * Repaints all nine options from their flags without changing any flag. Use it when the views
     * are recreated or reattached so the UI matches the stored selection.
     */
    private void fillNewView() {
        // 未患疾病
        if (tv_has_not_under_disease_state) {
            tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_gan_yan_a_state) {// 肝炎
            tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }

        if (tv_shen_yan_a_state) {// 肾炎
            tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_xin_zang_bing_a_state) {// 心脏病
            tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_gao_xue_ya_a_state) {// 高血压
            tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_pin_xue_a_state) {// 贫血
            tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_tang_niao_bing_a_state) {// 糖尿病
            tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_guo_min_xing_xiao_chuan_a_state) {// 过敏性哮喘
            tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_shen_ti_can_ji_a_state) {// 身体残疾
            tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }

    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        // mWorkOn must be set before destruction. A null value throws here, before any later
        // cleanup runs. Only the singleton for the matching device is stopped, unregistered and
        // nulled. An unknown value skips this chain but still gets the shared cleanup below.
        if (mWorkOn.equals("SUOWEI_800")){
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();// 释放对象
            // This runnable calls SW800_ServerThread.getInstance(). If it ran after the singleton
            // was nulled, it would recreate it, so it is removed in this branch as well.
            handler.removeCallbacks(suoweiRunnable);
        } else if (mWorkOn.equals("WL_SL_100")){
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        } else if (mWorkOn.equals("eyerobo-W100S-R")){
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        }else if (mWorkOn.equals("AN_SHI_KANG")){
            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();
        }else if(mWorkOn.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();
        }else if(mWorkOn.equals("MULE_DINGZHI_A")){
            MuLeV2SocketThread.getInstance().stopSocket();
            MuLeV2SocketThread.getInstance().unRegister();
            MuLeV2SocketThread.setServerThreadNull();
        }
        //unregister local broadcast receiver
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        //stop WL-SL-100 socket service
        WL_SL_100_ServerThread.getInstance().stopSocket();
        // This runs for every device type, including WL_SL_100 which was already handled above.
        // getInstance() here may therefore build a fresh instance only to stop it and null it
        // again.
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clears the application-wide listener and cancels HTTP requests tagged with this
        // activity. That way no callback reaches this destroyed screen.
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        try {
            if (inputStream != null){
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending posts are removed before the worker threads are interrupted, so none of them can
        // start new work after teardown. interrupt() only signals; a thread that ignores the flag
        // keeps running.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        myhandler.removeCallbacks(getPatientRunnable);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);

        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        //删除 weilun2 目录
        String absolutePath = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(absolutePath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        // Resets shared state for the next screen. DIFFERENT_DETAIL goes back to "SHI_LI", and
        // commit() writes synchronously. editor must have been set before this point, or this line
        // throws.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
        editor.putString("DIFFERENT_DETAIL", "SHI_LI");
        editor.commit();
        if (mSelectXiongDuanCeWanDialog != null) {
            mSelectXiongDuanCeWanDialog.destory();
            mSelectXiongDuanCeWanDialog = null;
        }
        if (mRuYaDialog != null) {
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }
        // 页面结束时关闭加载dialog
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * 点击返回时询问是否继续复测
     */
    @Override
    public void onBackPressed() {

        // Back does not leave directly. It asks whether to continue the re-test, and the activity
        // finishes only through the dialog buttons.
        if (!isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
            Dialog dialog = DialogManager.generalYesOrNoNoPicOnlyTitleDialogStronger(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    // "返回原测" (return to the original test) sets home_change_yuance to true and
                    // opens MainActivitySC. "继续复测" (continue the re-test) only finishes this
                    // screen.
                    SPUtil.put("home_change_yuance", true);
                    startActivity(new Intent(FuCeItemActivity.this, MainActivitySC.class));
                    finish();
                }

                @Override
                public void noClick() {
                    finish();
                }
            }, "是否继续复测", "", "返回原测", "继续复测");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * 生成病例，
     * 其中pid=当前时间戳,birthday取自身份证号中的出生日期,
     * firstname=身份证号后6位,
     * diagnosed="0",tested="none"
     * 接口：http://<本机网段>.48:8080/addPatient
     */
    private void addPatient() {

        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty address means no matching local network was found. No request is sent, and
        // mLastIP keeps its previous value.
        if ("".equals(mHostIP)) {
            ToastUtil.show("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");

        mLastIP = mHostIP.substring(0, index + 1);

        mLastIP = "http://" + mLastIP + "48:8080/";

        // The current time in milliseconds serves as pid, so each call creates a new patient
        // record rather than reusing one.
        String pid = System.currentTimeMillis() + "";
        String cardId = studentInfo.getCardId();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        v100AddParams.setBirthday(getBirthDayByIdCard(cardId));
        // The last 6 characters of the card number become the first name. A card number shorter
        // than 6 characters throws.
        v100AddParams.setFirstname(cardId.substring(cardId.length() - 6));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");


        String content = GsonTools.createGsonString(v100AddParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))

                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        // Only a non-empty _id starts the test. Any other reply is shown raw to
                        // the user, and polling does not begin.
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                // checkId must be set here before startTest, because the run, poll
                                // and retry requests all search by this id.
                                checkId = v100AddSuccess.getObj().getPatient().get_id();

                                if ((checkId == null || "".equals(checkId))) {
                                    ToastUtil.show(response);

                                } else {
                                    startTest();
                                }

                            } else {
                                ToastUtil.show(response);
                            }
                        } else {
                            ToastUtil.show(response);
                        }
                    }
                });

    }


    /**
     * 启动验光仪测试，成功后定时查询结果
     */
    private void startTest() {

        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();

        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);

        String content = GsonTools.createGsonString(v100RunOrGetParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Polling starts whenever the run request gets any reply, whatever the
                        // reply says. The first status query waits SCAN_PERIOD milliseconds.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * 根据身份证获取生日日期 生成格式为yyyy-mm-dd
     *
     * @param cardId 输入
     * @return 输出
     */
    private String getBirthDayByIdCard(String cardId) {

        // Positions are counted from the end of the card number. For an 18-character number the
        // year is characters 6 to 9, the month is 10 and 11, and the day is 12 and 13. Any input
        // shorter than 12 characters throws.
        String year = cardId.substring(cardId.length() - 12, cardId.length() - 8);
        String month = cardId.substring(cardId.length() - 8, cardId.length() - 6);
        String day = cardId.substring(cardId.length() - 6, cardId.length() - 4);

        return year + "-" + month + "-" + day;
    }

    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();

        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        // Only the first page is requested. Because the search is by _id, only the first matching
        // patient is read below.
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");

        String content = GsonTools.createGsonString(v100GetParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))

                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {

                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            // Only "success" and "failed" end the polling. Any other status queues
                            // another query after SCAN_PERIOD, so polling continues until one of
                            // those two arrives or a request fails.
                            if ("success".equals(tested)) {
                                //测试成功;
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();

                                // A sound plays before the fields are filled, and it plays once
                                // per successful result.
                                MediaUtil.getInstance(EApplication.getInstance()).play(com.alterex.eye.aayanhushijigouban.R.raw.data_has_been_synchronized);
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                // The axis is shown as the device returns it, without the rounding
                                // used for sphere and cylinder.
                                r_tv_zhou.setText(reportOD.getAXIS());

                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                                l_tv_zhou.setText(reportOS.getAXIS());


                            } else if ("failed".equals(tested)) {
                                //测试失败
                                ToastUtil.show("测试失败，请重新开始测试");
                                // On failure a whole new patient is created and the test restarts.
                                // The old record is not retried.
                                addPatient();

                            } else {
                                // Each query schedules at most one follow-up, so only one poll
                                // chain runs at a time per started test. A network error in
                                // onError stops the chain.
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }


                        }

                    }
                });
    }


    /**
     * 转化球镜、柱镜数据：按25取整后除以100，并加上正负号
     * 测试数据为16.25 转化为+0.25
     * 测试数据为11.25 转化为0.00
     * 测试数据为-23.75 转化为-0.25
     *
     * @param load 输入
     * @return 出
     */
    private String transferData(String load) {
        if (load == null || "".equals(load)) {
            return "";
        }

        Double db = Double.valueOf(load);
        double absValue = Math.abs(db);

        // The raw value is in hundredths of a dioptre. It is rounded to the nearest multiple of 25
        // on its absolute value, so 16.25 has remainder 16.25, rounds up to 25 and prints as
        // +0.25, while 11.25 rounds down to 0.
        double mod = absValue % 25;//取余
        double newDb = 0.00;
        // A remainder of exactly 12.5 rounds up, away from zero, because rounding works on the
        // absolute value.
        if (mod < 12.5) {
            newDb = (absValue - mod);
        } else {
            newDb = (absValue - mod + 25);
        }

        newDb = newDb / 100;

        String newDbStr = "0.00";
        // A result that rounds to zero prints as "0.00" with no sign. This is why 11.25 and -11.25
        // give the same text.
        if (Math.abs(newDb) < 0.0001) {
            newDbStr = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            newDbStr = df.format(newDb);

            // The sign comes from the original value, not from the rounded one, so -23.75 becomes
            // 0.25 and then "-0.25".
            if (db > 0L) {
                newDbStr = "+" + newDbStr;
            } else {
                newDbStr = "-" + newDbStr;
            }
        }


        return newDbStr;

    }


    /**
     * 确认不保存一般错误通知弹框
     */
    private void showGengeralNoticeMissYuanCeDialog(String title, String content) {
        final ErrorGeneralNoticeDialog mErrorGeneralNoticeDialog = new ErrorGeneralNoticeDialog(this, R.style.eye_change_dialog, title, content);
        mErrorGeneralNoticeDialog.setYesOnclickListener("确定", new ErrorGeneralNoticeDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Confirming closes the dialog and also finishes the activity. Any values that
                // have not been saved are left behind.
                mErrorGeneralNoticeDialog.dismiss();
                finish();
            }
        });
        // The "保存数据" button has an empty handler, so pressing it does nothing.
        mErrorGeneralNoticeDialog.setNoOnclickListener("保存数据", new ErrorGeneralNoticeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
            }
        });
        mErrorGeneralNoticeDialog.show();
        // The window size can only be set after show(), because the width of 280 is applied to the
        // window's attributes.
        Window window_T1 = mErrorGeneralNoticeDialog.getWindow();
        WindowManager.LayoutParams lp_T1 = window_T1.getAttributes();
        int width_T1 = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp_T1.width = width_T1;
        lp_T1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_T1.setAttributes(lp_T1);

    }

    private void showErrorTooBigDialog(String errorType) {
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);

        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // "立即检查" only closes the dialog and returns the user to the screen without saving.
                mErrorTooBigDialog.dismiss();

            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // The dialog is dismissed first, and then all visible savable data is saved.
                mErrorTooBigDialog.dismiss();
                saveAllVisibleCanBeSavedDatas();
            }
        });
        mErrorTooBigDialog.show();
        Window window_T1 = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp_T1 = window_T1.getAttributes();
        int width_T1 = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp_T1.width = width_T1;
        lp_T1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_T1.setAttributes(lp_T1);
    }

    /**
     * Each visible section is checked and saved in order. The first failing check returns early,
     * so sections saved before it stay saved, and nothing after it runs, including the final
     * insert and upload.
     */
    private void saveAllVisibleCanBeSavedDatas() {
        if (ll_shi_li_all.getVisibility() == View.VISIBLE) {
            if (!panDuanZhiShiFouQuanMian()) {
                return;
            }
            saveFuCeDataShiLi();
        }
        if (ll_qu_guang_all.getVisibility() == View.VISIBLE) {
            //保证折射数据都在。
            if (r_tv_qiu.getText().toString().equals("") || l_tv_qiu.getText().toString().trim().equals("") || r_tv_zhu.getText().toString().trim().equals("") || l_tv_zhu.getText().toString().trim().equals("") || r_tv_zhou.getText().toString().trim().equals("") || l_tv_zhou.getText().toString().trim().equals("")) {
                ToastUtil.show("屈光值不能为空");
                return;
            }
            saveFuCeDataQuGuang();
        }
        if (ll_shen_gao_all.getVisibility() == View.VISIBLE) {
            if (et_shengao.getText().toString().equals("")) {
                ToastUtil.show("身高不能为空");
                return;
            } else if (!TextUtils.isEmpty(et_shengao.getText())) {//不为空。再去判断其他的。
                String strTmpValue = et_shengao.getText().toString();
                Float tmpChooseValue = Float.valueOf(strTmpValue);
                // 999 is accepted even though it lies outside the normal range. Any other value
                // must be within 80 to 210 cm.
                if ((tmpChooseValue < 80 || tmpChooseValue > 210) && tmpChooseValue != 999) {
                    ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                    return;
                } else {
                    // A value with a dot must have exactly one digit after it. "170.5" passes,
                    // "170.55" fails, and "170." splits to a single part and also fails. A value
                    // with no dot, such as "170", passes.
                    if (strTmpValue.contains(".")) {
                        String[] tmpSplitValue = strTmpValue.split("\\.");
                        if (tmpSplitValue.length > 1 && tmpSplitValue[1].length() != 1) {
                            ToastUtil.showLong("身高值有误，请保留小数点后一位");
                            return;
                        } else if (tmpSplitValue.length <= 1) {
                            ToastUtil.showLong("身高值有误，请保留小数点后一位");
                            return;
                        }

                    }
                }

            }
            // When both the height and weight sections are visible, this save runs twice, once
            // here and once after the weight check.
            saveFuCeShenGaoTiZhong();
        }
        if (ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
            if (et_tizhong.getText().toString().equals("")) {
                ToastUtil.show("体重不能为空");
                return;
            } else if (!TextUtils.isEmpty(et_tizhong.getText())) {//不为空。再去判断其他的。
                String strTmpValue = et_tizhong.getText().toString();
                Float tmpChooseValue = Float.valueOf(strTmpValue);
                // 999 is accepted here as well. Any other weight must be within 10 to 200 kg, with
                // the same one-decimal rule as height.
                if ((tmpChooseValue < 10 || tmpChooseValue > 200) && tmpChooseValue != 999) {
                    ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                    return;
                } else {
                    if (strTmpValue.contains(".")) {
                        String[] tmpSplitValue = strTmpValue.split("\\.");
                        if (tmpSplitValue.length > 1 && tmpSplitValue[1].length() != 1) {
                            ToastUtil.showLong("体重值有误，请保留小数点后一位");
                            return;
                        } else if (tmpSplitValue.length <= 1) {
                            ToastUtil.showLong("体重值有误，请保留小数点后一位");
                            return;
                        }
                    }
                }

            }
            saveFuCeShenGaoTiZhong();
        }
        //处理为异常。
        setWeiYiShaiCha();
        //避免某些地方值本地没有存，直接uplod
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);

        //先生成，再修改id
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
        //判断id有没有变化来决定是否有网络
        if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is " + "新增的，id未换，先存本地");
            // Local-only records are passed through the batch generator a second time here.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
            onBackPressed();
            return;
        } else {
            showLoadingDialog();
            ToastUtil.show("本地保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            // The screen is closed before the upload starts. The callbacks below still finish
            // afterwards and update studentInfo and the database.
            onBackPressed();

            if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
                return;
            }
            // Each step of the upload calls onNext itself from its network callback, so the chain
            // runs UploadPic, then NoPic or uploadStudentInfo, then success. A failed request or a
            // response whose error is not "-1" only logs, and the chain stops with the local data
            // kept.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    emitter.onNext("UploadPic");
                }
            }).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String streamID) {
                    switch (streamID) {
                        case "UploadPic":
                            // A path starting with "http" is taken as already uploaded, and an
                            // empty path means there is no picture. In both cases the chain goes
                            // straight to the student info upload.
                            if (!getQuPic2().equals("") && !getQuPic2().startsWith("http")) {
                                File file = new File(getQuPic2());
                                OkHttpUtils.post()
                                        .addFile("file", file.getName(), file)
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                        .build()
                                        .connTimeOut(5000)//连接超时
                                        .readTimeOut(20000)//读超时
                                        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                            @Override
                                            public void onError(okhttp3.Call call, Exception e, int i) {
                                                KLog.i("upload", "图片上传失败");
                                                KLog.e("upload", e.getMessage());
                                            }

                                            @Override
                                            public void onResponse(String s, int i) {

                                                KLog.e("看看", s + "");
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    // An error value of "-1" is what this flow treats as
                                                    // success. Only then is the returned image path
                                                    // stored on the student and saved before moving on.
                                                    if (jsonObject.getString("error").equals("-1")) {
                                                        eyeImgPath = jsonObject.getString("data");
                                                        studentInfo.setSight_img2(eyeImgPath);
                                                        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                                                        onNext("uploadStudentInfo");
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                            } else {
                                onNext("NoPic");
                            }
                            break;
                        case "NoPic":
                            onNext("uploadStudentInfo");
                            break;
                        case "uploadStudentInfo":
                            Post500Bean post = generatePost500Bean(studentInfo);
                            String strCallApiBody = new Gson().toJson(post);
                            KLog.i("YuanCeUploadResult", strCallApiBody);
                            KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                            OkHttpUtils.postString()
                                    .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                    .content(strCallApiBody)
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .build()
                                    .connTimeOut(5000)//连接超时
                                    .readTimeOut(5000)//读超时
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int i) {
                                            KLog.i("YuanCeUploadResult", e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String s, int i) {
                                            KLog.i("YuanCeUploadResult", s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (jsonObject.getString("error").equals("-1")) {
                                                    onNext("success");
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                            break;
                        case "success":
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                            ToastUtil.show("上传成功");
                            // After a confirmed upload, the queued check rows for this student are
                            // deleted and the acceptable field is stamped with the current time in
                            // milliseconds.
                            EApplication.getmDaoSession().getStudentCheckBeanDao()
                                    .queryBuilder().where(StudentCheckBeanDao.Properties
                                    .StudentId.eq(studentInfo.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                            studentInfo.setAcceptable("" + System.currentTimeMillis());
                            UtilUpdateStudentCheckBean.studentCheckBeanBFMethod(studentInfo);
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    //检测是否有重复监测出身高，体重的误差
    private boolean checkMayHasMistakesShengGao() {
        if (TextUtils.isEmpty(studentInfo.getHeightl())) {//没有原值
            ToastUtil.showLong("原测中无身高数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_shengao.getText())) {//没有复测值
            ToastUtil.showLong("复测中无身高数据，请确认是否保存");
            return true;
        }
        if (Math.abs(Float.valueOf(studentInfo.getHeightl()) - Float.valueOf(et_shengao.getText().toString()))
                > 0.5f + 0.0001f) {
            return true;
        }
        return false;
    }

    /**
     * Same idea as the height check, with a 0.1 kg tolerance. For example, 40.0 against 40.1
     * passes, and 40.0 against 40.2 is flagged.
     */
    private boolean checkMayHasMistakesTiZhong() {
        if (TextUtils.isEmpty(studentInfo.getWeightl())) {//没有原值
            ToastUtil.showLong("原测中无体重数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_tizhong.getText())) {//没有复测值
            ToastUtil.showLong("复测中无体重数据，请确认是否保存");
            return true;
        }
        if (Math.abs(Float.valueOf(studentInfo.getWeightl()) - Float.valueOf(et_tizhong.getText().toString()))
                > 0.1f + 0.0001f) {
            return true;
        }
        return false;
    }

    /**
     * Each range check skips null, meaning the text could not be parsed and strToDouble has
     * already shown a toast. 999 is accepted for every field. Any null then makes the whole check
     * fail at the end.
     */
    private boolean isFineRangeQGDatas() {
        Double dLr_tv_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
        if (dLr_tv_qiu != null && dLr_tv_qiu != 999 && (dLr_tv_qiu < -30 || dLr_tv_qiu > 30)) {
            ToastUtil.show("球镜输入值范围为-30.00~30.00");
            return false;
        }
        Double dLl_tv_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
        if (dLl_tv_qiu != null && dLl_tv_qiu != 999 && (dLl_tv_qiu < -30 || dLl_tv_qiu > 30)) {
            ToastUtil.show("球镜输入值范围为-30.00~30.00");
            return false;
        }

        Double dLr_tv_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
        if (dLr_tv_zhu != null && dLr_tv_zhu != 999 && (dLr_tv_zhu < -15 || dLr_tv_zhu > 15)) {
            ToastUtil.show("柱镜输入值范围为-15.00~15.00");
            return false;
        }
        Double dLl_tv_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
        if (dLl_tv_zhu != null && dLl_tv_zhu != 999 && (dLl_tv_zhu < -15 || dLl_tv_zhu > 15)) {
            ToastUtil.show("柱镜输入值范围为-15.00~15.00");
            return false;
        }

        Double dLr_tv_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        // -0 compares equal to 0, so the axis range is 0 to 180 inclusive.
        if (dLr_tv_zhou != null && dLr_tv_zhou != 999 && (dLr_tv_zhou < -0 || dLr_tv_zhou > 180)) {
            ToastUtil.show("轴位输入值范围为0~180");
            return false;
        }
        Double dLl_tv_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (dLl_tv_zhou != null && dLl_tv_zhou != 999 && (dLl_tv_zhou < -0 || dLl_tv_zhou > 180)) {
            ToastUtil.show("轴位输入值范围为0~180");
            return false;
        }
        if (dLr_tv_qiu == null || dLl_tv_qiu == null || dLr_tv_zhu == null || dLl_tv_zhu == null || dLr_tv_zhou == null || dLl_tv_zhou == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null instead of throwing for empty or non-numeric text, and shows a toast each time
     * parsing fails.
     */
    private Double strToDouble(String strDouble) {
        try {
            return Double.valueOf(strDouble);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
            return null;
        }
    }

    //特殊情况之一，ZHU值为0时，轴位不能输入值
    private void specialAbleOrNotByZhu() {
        //********************右眼屈光特殊情况处理
        String strr_tv_zhu = r_tv_zhu.getText().toString();
        // A cylinder of exactly 0 forces the axis to "0" and locks the field. Any other value, or
        // empty text, re-enables it.
        if (!TextUtils.isEmpty(strr_tv_zhu) && Double.valueOf(strr_tv_zhu) == 0) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        //**********************左眼同右眼
        String strl_tv_zhu = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(strl_tv_zhu) && Double.valueOf(strl_tv_zhu) == 0) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }

    private void getHostIp() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            } else {
                // Keeping everything up to and including the last dot leaves the prefix
                // "192.168.1.", ready for the new last part.
                int pas = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, (pas + 1));
                mLastIP = mLastIP + "47";
            }
        } else {
            mLastIP = defaultIp;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
