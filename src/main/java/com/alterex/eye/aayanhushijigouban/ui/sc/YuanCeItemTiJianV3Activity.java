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

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Spinner;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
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
import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.text.SimpleDateFormat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import androidx.recyclerview.widget.OrientationHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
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
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import org.greenrobot.eventbus.EventBus;
import android.widget.AdapterView;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.io.File;
import org.apache.commons.io.FileUtils;
import android.text.Editable;
import android.text.TextWatcher;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import android.view.Window;
import android.view.WindowManager;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import android.app.Activity;
import android.net.Uri;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import java.io.IOException;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import java.io.InputStream;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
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
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.util.UUID;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
import com.alterex.eye.aayanhushijigouban.utils.SSLSocketClient;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;
import java.util.Date;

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
    private String mFinalResult;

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
    private Spinner spinner_eye_ill;
    private CustomViewPager2 view_pager3;
    private CustomViewPager2 vp_eye_nums;
    /**
     * These two flags start false until the stored tooth-decay answer is loaded into them.
     */
    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;
    private TextView tv_shu_zhang_ya_unnormal;
    private TextView tv_shou_suo_ya_unnormal;
    private TextView tv_fei;
    private TextView tv_xin;
    private TextView tv_gan;
    private TextView tv_pi;

    private boolean isXueyaAll999;
    private int xueYaAltertLevel;
    /**
     * Modification time of the MOPTIM report file seen by the last poll; 0 until the first poll
     * records it.
     */
    private Long lastModified = 0L;
    private boolean iszhurclick;

    private TextView tv_xindiantu;
    private TextView tv_xindiantu_ext;
    private TextView tv_ppd_result;
    private TextView tv_ppd_linchuangzhengzhuang;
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
    private TextView tv_chfengshibing;
    private TextView tv_chfengshibing_time;
    private TextView tv_chxiaochuan;
    private TextView tv_chxiaochuan_time;
    private TextView tv_chganyan;
    private TextView tv_chganyan_time;
    private TextView tv_chshenyan;
    private TextView tv_chshenyan_time;
    private TextView tv_chxinguan;
    private TextView tv_chxinguan_time;
    private TextView tv_canji;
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
    private TextView tv_fubu_ext;
    private TextView tv_linba_ext;
    private TextView tv_daijing;

    private TextView tv_erbu;
    private TextView tv_bibu;
    private TextView tv_biantaoti;
    private TextView tv_yazhou;
    private TextView tv_sejue;
    private TextView tv_houbu;

    private TextView tv_yanwaiguan;
    private AsuperTiJianItemsBean superTijianItemsBean;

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
    private boolean isFileExist;
    int times;

    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;
    private final int YUAN_CE_SAN_TONG_HOU_YE = 3;

    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";
    private String jiwangbingshi_str = "";
    private String jiwangbingshi_str_ext = "";
    private String xuechanggui_str = "";
    private String xuehongdanbai_str = "";
    private String niaochanggui_str = "";

    private String bianjian_str = "";
    private String huichongluan_str = "";
    private String fbhbbc_str = "";
    private String gangongneng_str = "";
    private String danhongsu_str = "";
    private String basa_str = "";
    private String school_id = "";

    private String fubu_str = "";

    private String toubu_str = "";
    private String jingbu_str = "";
    private String sizhi_str = "";
    private String pifu_str = "";
    private String linba_str = "";
    private String xiongbu_str = "";
    private String waishengzhiqi_str = "";

    private String ybjc_str = "";

    private String qqsy_xd_str = "";
    private String qqsy_xd_atr_str = "";

    private String qqsy_yxd_str = "";
    private String qqsy_yxd_atr_str = "";

    private String qqsy_yd_str = "";
    private String qqsy_yd_atr_str = "";

    private String ydsy_str = "";
    private String qh_ybjc_str = "";
    private String fwsy_str = "";

    private String jzbs_str = "";
    private String csjg_str = "";

    private String jizhuold_str = "";

    private String zubu_str = "";

    private List<String> list = new ArrayList<String>();
    private String ganyan_str = "";
    private String shenyan_str = "";

    /**
     * Starts one fetch thread and reschedules itself every 2000 ms on the main handler until the
     * callbacks are removed. tryLock skips a tick when an earlier fetch still holds the lock, so
     * fetches never overlap.
     */
    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is reassigned on every tick, so it holds only the most recent thread.
            // ndkRunnable writes the same field as well.
            mThread = new Thread() {
                @Override
                public void run() {
                    // Exceptions from the fetch are swallowed and the lock is always released in
                    // finally. One failed fetch therefore never stops later ticks.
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
            mThread.start();

            KLog.i("510a", "start");
            handler.postDelayed(this, 2000);

        }
    };
    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";

    private String xinzangbing_str = "";
    private String gaoxueya_str = "";
    private String pinxue_str = "";
    private String tangniaobing_str = "";
    private String guominxingjibing_str = "";
    private String shenticanji_str = "";
    private String xinguan_str = "";
    private String feijiehejiechushi_str = "";
    private String fengshibing_str = "";
    private String xiaochuan_str = "";
    private String canji_str = "";

    private String xinlvchoose_str = "";
    private String xinzangzayin_str = "";

    private String feibuluoyin_str = "";
    private String jinqibushizhengzhuang_str = "";

    private String xiongbuxxianjiancha_str = "";

    private String permenantDString = "";
    private String permenantMString = "";
    private String permenantFString = "";
    private String babyDString = "";
    private String babyMString = "";
    private String babyFString = "";
    private String origin_permenantDString = "";
    private String origin_permenantMString = "";
    private String origin_permenantFString = "";
    private String origin_babyDString = "";
    private String origin_babyMString = "";
    private String origin_babyFString = "";

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private Handler getMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // The whole device reply arrives in the "MSG" bundle key, and "pcType" chooses
                // which parser applies. Any pcType other than "7" or "8" does nothing here.
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE)
                        .getString("pcType", "1");
                // The raw reply is reported with its type before parsing, so replies that fail to
                // parse are still recorded.
                EApplication.getInstance().buglyReportExtra(pcType, result);

                if (pcType.equals("7")) {

                    String baohutaoRR = "";
                    String baohutaoLR = "";
                    // Both "<" and "|" are removed before splitting, so the "DS", "DC" and "SE"
                    // markers sit directly against the numbers.
                    result = result.replaceAll("<", "");
                    result = result.replaceAll("\\|", "");
                    // Type "7" reply: the right-eye block follows "OD(?):" and the left-eye block
                    // follows "OS(?):". A reply without either marker leaves a one-element array,
                    // so the index 1 access throws and lands in the catch below.
                    String[] mes4 = result.split("OD\\(\\?\\):");
                    String[] mes5 = mes4[1].split("OS\\(\\?\\):");
                    String[] mes6 = mes5[1].split("SE");
                    String mRQiuStr = mes5[0].split("DS")[0];
                    String mRZhuStr = mes5[0].split("DS")[1].split("DC")[0];
                    // The axis is optional. It is read only when an "@" follows the cylinder's
                    // "DC"; otherwise it stays empty and an empty string is written to the axis
                    // field.
                    if (mes5[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        // The axis runs from after "@" up to the first U+FFFD replacement
                        // character, which is the mark left when a byte could not be decoded as
                        // text.
                        baohutaoRR = mes5[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String mLQiuStr = mes6[0].split("DS")[0];
                    String mLZhuStr = mes6[0].split("DS")[1].split("DC")[0];
                    if (mes6[0].split("DS")[1].split("DC")[1].contains("@")) {
                        baohutaoLR = mes6[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    r_tv_qiu.setText(mRQiuStr.trim());
                    l_tv_qiu.setText(mLQiuStr.trim());
                    r_tv_zhu.setText(mRZhuStr.trim());
                    l_tv_zhu.setText(mLZhuStr.trim());
                    r_tv_zhou.setText(baohutaoRR.trim());
                    l_tv_zhou.setText(baohutaoLR.trim());
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    // Type "8" has two reply layouts. Replies with both "<R>" and "<L>" go through
                    // the whitespace-token branch, and all others go through the "<OD>"/"<OS>"
                    // branch below.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] allSpace = result.split("SE");
                        // At least three "SE" pieces are required, because right uses piece 0 and
                        // left uses piece 1. With fewer pieces, the previous qiujing, zhujing and
                        // zhouwei values are written back to the fields unchanged.
                        if (allSpace.length > 2) {

                            String[] rSplit = allSpace[0].split("A")[1].split(" ");
                            List<String> rList = new ArrayList<>();
                            for (int i = 0; i < rSplit.length; i++) {
                                // Tokens of one character or less are dropped, so single letters
                                // and stray separators never take up a value slot.
                                if (!"".equals(rSplit[i]) && rSplit[i].length() > 1) {
                                    rList.add(rSplit[i]);
                                }
                            }
                            // The guard needs a fourth token, because index 3 is the axis.
                            if (rList.size() > 3) {
                                qiujingRight = rList.get(1);
                                zhujingRight = rList.get(2);
                                String zhouweiTemp = rList.get(3);
                                // Only the first three characters are kept as the axis, for
                                // example "180" from "180 ". A token shorter than three characters
                                // throws.
                                zhouweiRight = zhouweiTemp.substring(0, 3);
                            }

                            String[] lSplit = allSpace[1].split("A")[1].split(" ");
                            List<String> lList = new ArrayList<>();
                            for (int i = 0; i < lSplit.length; i++) {
                                if (!"".equals(lSplit[i]) && lSplit[i].length() > 1) {
                                    lList.add(lSplit[i]);
                                }
                            }
                            if (lList.size() > 3) {
                                qiujingLeft = lList.get(1);
                                zhujingLeft = lList.get(2);
                                String zhouweiTemp = lList.get(3);
                                zhouweiLeft = zhouweiTemp.substring(0, 3);
                            }
                        }
                    } else {
                        // The first "<OD>" block fills the Right fields, and the "<OS>" block
                        // fills the Left fields. The mL and mR names are reversed relative to
                        // this.
                        result = result.split("<OD>")[1];
                        String[] mes4 = result.split("<OS>");

                        String mLStr = mes4[0].split("A")[1].split("SE")[0];
                        // Fields are separated by exactly four spaces, and index 0 precedes the
                        // sphere. A different spacing shifts or truncates the array and throws.
                        String[] mLList = mLStr.split("    ");

                        Log.e("看看索维拿到什么了左", mLList[0].trim());
                        Log.e("看看索维拿到什么了左", mLList[1].trim());
                        Log.e("看看索维拿到什么了左", mLList[2].trim());
                        Log.e("看看索维拿到什么了左", mLList[3].trim());

                        String mRStr = mes4[1].split("SE")[0].split("A")[1];
                        String[] mRList = mRStr.split("    ");

                        Log.e("看看索维拿到什么了右", mRList[0].trim());
                        Log.e("看看索维拿到什么了右", mRList[1].trim());
                        Log.e("看看索维拿到什么了右", mRList[2].trim());
                        Log.e("看看索维拿到什么了右", mRList[3].trim());

                        qiujingRight = mLList[1].trim();
                        qiujingLeft = mRList[1].trim();

                        zhujingRight = mLList[2].trim();
                        zhujingLeft = mRList[2].trim();

                        zhouweiRight = mLList[3].trim();
                        zhouweiLeft = mRList[3].trim();

                        // Empty parsed values become "0", so this branch never leaves a blank in
                        // the UI.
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

                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);

                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }

            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The dialog is posted to the UI thread because this handler's thread is not
                // guaranteed to be the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };
    private String mHostIP = "";
    private String mLastIP = "";
    /**
     * This runs only once, because it does not reschedule itself; each time it is posted again it
     * makes one attempt.
     */
    Runnable runnableWLV2 = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getWLByHttpsAccess();
                        } catch (Exception e) {

                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
        }
    };

    private String timeStrLast = "";
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {

                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mMLCSVXThread.start();

            KLog.i("mlcsvx", "start");
            // This is a four-second period, slower than the one-second and two-second pollers.
            handler.postDelayed(MLCSVXRunnable, 4000);

        }
    };
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {

            SW800ServerThread = SW800_ServerThread.getInstance();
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

    private String weiQingResult = "";


    /**
     * The command strings are converted to hex text and then to bytes before they are sent.
     */
    private String l = "#!<REFL01#!>";//左眼指令
    private String r = "#!<REFR01#!>";//右眼指令

    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // hasRight selects which eye's command goes out. The right-eye command is sent until
            // hasRight becomes true.
            if (!hasRight) {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }

        }
    };

    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList<>();
    /**
     * Polls every 1000 ms. A tick that takes longer than that is skipped through tryLock rather
     * than queued.
     */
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
            mTOPCONThread.start();

            handler.postDelayed(this, 1000);
        }
    };

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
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
            mThread.start();
            handler.postDelayed(this, 1000);
        }
    };

    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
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
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            handler.postDelayed(this, 1000);

        }
    };

    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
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
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Switching on a String throws NullPointerException when the intent has no action.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Parse errors in displayRxData are shown as a dialog, and the receiver
                        // stays registered.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };

    //以下是右眼
    String rS = "";
    String rC = "";
    String rA = "";

    //以下是左眼
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * StringBuffer is synchronized, which suits appends that may come from more than one thread.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    String topconBuffer = "";
    private List<String> mListName;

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
                // The height and weight check registers the same mLocalReceiver when its section
                // shows height or weight. It is registered here only when that check did not, so
                // each packet is handled once.
                if (ll_jichujiancha_all.getVisibility() != View.VISIBLE
                        || ll_shengao.getVisibility() != View.VISIBLE && ll_tizhong.getVisibility() != View.VISIBLE) {
                    LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
                }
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


    /**
     * 外科项
     */
    private void wkItemVisibleOrNot() {
        // Each surgical section is shown only when its SharedPreferences flag is true. A missing
        // key reads as false, so the section is hidden by default.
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

        if (SPUtil.getBoolean("JZOLD", false)) {
            ll_jizhu_old.setVisibility(View.VISIBLE);
        } else {
            ll_jizhu_old.setVisibility(View.GONE);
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

        if (SPUtil.getBoolean("ZUBU", false)) {
            ll_zubu.setVisibility(View.VISIBLE);
        } else {
            ll_zubu.setVisibility(View.GONE);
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

        if (SPUtil.getBoolean("QTWKJL", false)) {
            ll_qitawaikejilu.setVisibility(View.VISIBLE);
        } else {
            ll_qitawaikejilu.setVisibility(View.GONE);
        }
    }

    /**
     * 检验实验项
     */
    private void jysyItemVisibleOrNot() {
        // Same rule as the surgical items: a lab test section appears only when its flag was saved
        // as true, and an absent key hides it.
        if (SPUtil.getBoolean("XCG", false)) {
            ll_xuechanggui.setVisibility(View.VISIBLE);
        } else {
            ll_xuechanggui.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XHDB", false)) {
            ll_xuehongdanbai.setVisibility(View.VISIBLE);
        } else {
            ll_xuehongdanbai.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("NCG", false)) {
            ll_niaochanggui.setVisibility(View.VISIBLE);
        } else {
            ll_niaochanggui.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else {
            ll_danhongsu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BJ", false)) {
            ll_bianjian.setVisibility(View.VISIBLE);
        } else {
            ll_bianjian.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("HCL", false)) {
            ll_huichongluan.setVisibility(View.VISIBLE);
        } else {
            ll_huichongluan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FBHBBC", false)) {
            ll_fubuheibaibchao.setVisibility(View.VISIBLE);
        } else {
            ll_fubuheibaibchao.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else {
            ll_bingansuanan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else {
            ll_ppdshiyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTHY", false)) {
            ll_qitahuayan.setVisibility(View.VISIBLE);
        } else {
            ll_qitahuayan.setVisibility(View.GONE);
        }
    }

    private void initRecyclerViewWuGuanke() {
        // Fresh lists replace any built by another init method, so the tabs never mix departments.
        // The department name goes into both lists, keeping mList and mListName aligned by index.
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("耳鼻喉科");
        mList.add(topBean);
        mListName.add("耳鼻喉科");

        // Exactly one department container is left visible. Every other init method hides the same
        // seven siblings, so whichever ran last decides what is shown.
        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        // Toggles the individual items inside the now-visible container from their saved flags.
        wgkItemVisibleOrNot();

        // A new adapter and layout manager are created on every call, replacing the old ones. The
        // listener below must therefore be reattached each time.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // The horizontal orientation turns the single department entry into a tab strip across the
        // screen.
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        // A tab tap scrolls the page to the section matching the tapped name. Long presses are
        // deliberately ignored.
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Deferred by 100 ms on the main looper so it runs after the RecyclerView has been
        // attached and laid out. The scroll and refresh then act on the new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * Eye department setup. Same sequence as the ear-nose-throat one, but only ll_yanke_all stays
     * visible.
     */
    private void initRecyclerViewYanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("眼科");
        mList.add(topBean);
        mListName.add("眼科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.VISIBLE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        ykItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
     * Dental department setup. Only ll_kouqiangke_all stays visible.
     */
    private void initRecyclerViewKouQiangke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("口腔科");
        mList.add(topBean);
        mListName.add("口腔科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.VISIBLE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        kqkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
     * Internal medicine setup. Only ll_neike_all stays visible.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("内科");
        mList.add(topBean);
        mListName.add("内科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.VISIBLE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        nkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Surgery setup. Only ll_waike_all stays visible, and its items follow the flags read in
     * wkItemVisibleOrNot.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("外科");
        mList.add(topBean);
        mListName.add("外科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.VISIBLE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Reproductive department setup. Only ll_shengzhike_all stays visible.
     */
    private void initRecyclerViewShengZhiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("生殖科");
        mList.add(topBean);
        mListName.add("生殖科");

        ll_shengzhike_all.setVisibility(View.VISIBLE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        szkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Laboratory setup. Only ll_jianyanshiyan_all stays visible, and its items follow the flags
     * read in jysyItemVisibleOrNot.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<String>();
        TopBean topBean = new TopBean();
        topBean.setType("实验室检查");
        mList.add(topBean);
        mListName.add("实验室检查");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
        jysyItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JIANYANSHIYAN"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hit rectangle is only meaningful after layout, and focus arrives after the first
        // layout pass. Refreshing it here keeps scrollBounds in the container's current parent
        // coordinates.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any open dialog when the activity stops, so it does not outlive the visible
        // screen.
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_ce_tijian_item_v3);
        mLeProxy = LeProxy.getInstance();
        initDeviceChoose();

        EventBus.getDefault().register(this);

        // 获取值
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The init calls run in this order. initQuGuangData uses id_view_pager and linearLayout,
        // so both must be bound by an earlier init call.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();
        // editor is assigned here, before the worker thread starts. The UI callback that uses it
        // can only run after this point.
        mPreferences =getSharedPreferences("data", MODE_PRIVATE);
        editor = mPreferences.edit();
        fno = getIntent().getStringExtra("FNO");
        // The database query runs on a worker thread. Anything that touches views after it must go
        // through runOnUiThread, as the success branch does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup matches by QR code, and only the first match is used. If fno is null,
                // the query still runs and the not-found branch shows the toast.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // With no match, the loading dialog is dismissed and no view is filled. bean keeps
                // its empty default, and superTijianItemsBean stays null.
                if (allStudent.size()==0){
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                }else {
                    bean = allStudent.get(0);
                    studentInfo = bean;
                    // An empty stored JSON string gives a fresh bean, so the init methods that
                    // read superTijianItemsBean do not start from null.
                    if (!TextUtils.isEmpty(bean.getSuperTiJianItems())){
                        superTijianItemsBean = GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                    }else {
                        superTijianItemsBean = new AsuperTiJianItemsBean();
                    }
                    YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initDatas();
                            fillView();
                            if(mItemValue == ConstantValue.ID_JICHUJIANCHA){
                                initRecyclerViewJiChuJianCha();
                            }else if(mItemValue == ConstantValue.ID_NEIKE){
                                // 内科
                                initRecyclerViewNeiKe();
                            }else if(mItemValue == ConstantValue.ID_WAIKE){
                                // 外科
                                initRecyclerViewWaiKe();
                            }
                            else if(mItemValue == ConstantValue.ID_SHENGZHIKE){
                                // 生殖科
                                initRecyclerViewShengZhiKe();
                            }else if(mItemValue == ConstantValue.ID_WUGUANKE){
                                // 五官科
                                initRecyclerViewWuGuanke();
                            }else if(mItemValue == ConstantValue.ID_YANKE){
                                // 眼科
                                initRecyclerViewYanke();
                            }else if(mItemValue == ConstantValue.ID_KOUQIANGKE){
                                // 口腔科
                                initRecyclerViewKouQiangke();
                            }else if(mItemValue == ConstantValue.ID_JIANYANSHIYAN){
                                initRecyclerViewJianYanShiYan();
                            }else {
                                initRecyclerView();
                            }
                            // When mListName is null, this test is false and the else branch runs,
                            // so mListName.get(0) needs a non-null list with at least one entry.
                            // With one entry the list is hidden. With two or more, the first name
                            // is mapped back to its key and saved as "DIFFERENT_DETAIL".
                            if (mListName!=null&&mListName.size()<2){
                                rc_refractormeter.setVisibility(View.GONE);
                            }else {
                                String valueStr = mListName.get(0);
                                String string = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(),valueStr);
                                editor.putString("DIFFERENT_DETAIL",string);
                                // commit() writes synchronously on the UI thread, so the key is
                                // stored before the list is shown.
                                editor.commit();
                                rc_refractormeter.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();

        // These reads sit after the thread is started. They run at once on the main thread and do
        // not wait for the student query. mSharedPreferences must already be assigned before this
        // point, because the code shown here never assigns it.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");
    }

    private void initNewView() {
        spinner_eye_ill = (Spinner) findViewById(R.id.spinner_eye_ill);
        ll_eyeill2 = (LinearLayout) findViewById(R.id.ll_eyeill2);
        ll_eyeill3 = (LinearLayout) findViewById(R.id.ll_eyeill3);

        et_eye_ill = (EditText) findViewById(R.id.et_eye_ill);
        et_eye_ill_other = (EditText) findViewById(R.id.et_eye_ill_other);

        ll_glass_type = (LinearLayout)findViewById(R.id.ll_glass_type);
        ll_yuanshili = (LinearLayout)findViewById(R.id.ll_yuanshili);
        ll_jiaozhengshili = (LinearLayout)findViewById(R.id.ll_jiaozhengshili);

    }
    //初始化去光物品数据ui
    private void initQuGuangData() {
        // Sixteen pages. The two "fu" pages come first, then Guide0 to Guide13. The dot row in
        // linearLayout needs at least this many ImageView children, or imageViews gets a
        // ClassCastException or null entries.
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
        // The pager opens on index 8, which is FragmentGuide6 because the two "fu" pages come
        // before Guide0.
        id_view_pager.setCurrentItem(8);
        int page_num=fragmentList.size();
        imageViews = new ImageView[page_num];
        for (int i = 0; i < page_num; i++) {
            imageViews [i] = (ImageView) linearLayout.getChildAt(i);
            // The initial grey and blue are set as the background. Page changes later set the
            // image resource instead, so both layers can show at once.
            imageViews [i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is never assigned in this class, so it stays 0. The first dot turns
        // blue even though page 8 is the one shown.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        /**给当前的ViewPager设置滑动事件*/
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset to grey, then the selected one turns blue. position indexes
                // imageViews directly, so the dot count must equal the page count.
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Fills the ear, nose and throat fields from the saved items. Each code is stored as a string,
     * and a null or empty value becomes "".
     */
    private void initWuGuanKeState() {
        et_tingli.setText(superTijianItemsBean.getTingli());
        erbu_str = TextUtils.isEmpty(superTijianItemsBean.getErbu()) ? "" : superTijianItemsBean.getErbu();
        bibu_str = TextUtils.isEmpty(superTijianItemsBean.getBibu()) ? "" : superTijianItemsBean.getBibu();
        xiujue_str = TextUtils.isEmpty(superTijianItemsBean.getXiujue()) ? "" : superTijianItemsBean.getXiujue();
        // Smell codes: "1" normal, "2" dulled, "3" lost. Any other value, including "", leaves the
        // previous text in place.
        if ("1".equals(xiujue_str)){
            tv_xiujue.setText("正常");
        }else if ("2".equals(xiujue_str)){
            tv_xiujue.setText("迟钝");
        }else if ("3".equals(xiujue_str)){
            tv_xiujue.setText("丧失");
        }
        houbu_str = TextUtils.isEmpty(superTijianItemsBean.getHoubu2()) ? "" : superTijianItemsBean.getHoubu2();
        // For these fields, code "3" means the free-text "_ext" value is shown. Any other code
        // goes through normalTextByTag.
        tv_houbu.setText(("3".equals(houbu_str)) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));
        biantaoti_str = TextUtils.isEmpty(superTijianItemsBean.getBiantaoti()) ? "" : superTijianItemsBean.getBiantaoti();
        tv_erbu.setText(("3".equals(erbu_str)) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText(("3".equals(bibu_str)) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText(("3".equals(biantaoti_str)) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));

    }

    /**
     * Fills the eye-exam views from superTijianItemsBean and studentInfo. mSharedPreferences, list
     * and studentInfo must be set before this runs.
     */
    private void initYanKeState() {

        yanwaiguan_str = TextUtils.isEmpty(superTijianItemsBean.getYwg2())?"":superTijianItemsBean.getYwg2();
        // Ywg2 can hold several codes. If it contains "1" (normal), that wins over every other
        // code and the extra text is cleared. Otherwise "4" alone decides whether the extra
        // description is shown.
        if (yanwaiguan_str.contains("1")){
            tv_yanwaiguan.setText("    正常");
            ll_yanwaiguan_ext.setVisibility(View.GONE);
            tv_yanwaiguan_ext.setText("");
        }else {
            tv_yanwaiguan.setText(getTextByYanWaiGuanStr());
            if (yanwaiguan_str.contains("4")){
                ll_yanwaiguan_ext.setVisibility(View.VISIBLE);
                tv_yanwaiguan_ext.setText(superTijianItemsBean.getYwg_ext());
            }else {
                ll_yanwaiguan_ext.setVisibility(View.GONE);
                tv_yanwaiguan_ext.setText("");
            }
        }
        //视力显示格式
        mFormatTag = mSharedPreferences.getString("format", "1");
        // "1" is also the default when no format has been saved, so a fresh install shows
        // converted decimal values. Any other value shows five-point values.
        if (mFormatTag.equals("1")){
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo()));
        }else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo()));
        }
        //戴镜类型
        glass_type_str = TextUtils.isEmpty(superTijianItemsBean.getGlassType())?"4":superTijianItemsBean.getGlassType();
        setGlassTypeViews();
        //OK镜视力
        et_ok_right.setText(TextUtils.isEmpty(superTijianItemsBean.getOkRight())?"":superTijianItemsBean.getOkRight());
        et_ok_left.setText(TextUtils.isEmpty(superTijianItemsBean.getOkLeft())?"":superTijianItemsBean.getOkLeft());



        // The zero-vision warning shows only when glass type is "3", both OK fields are filled and
        // both parse to 0. Non-numeric text makes Double.valueOf throw NumberFormatException, and
        // nothing here catches it.
        if (glass_type_str.equals("3")){
            if (!TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())){
                Double right = Double.valueOf(et_ok_right.getText().toString());
                Double left = Double.valueOf(et_ok_left.getText().toString());
                if (right == 0 && left == 0){
                    tv_okjing_alert.setVisibility(View.VISIBLE);
                }else {
                    tv_okjing_alert.setVisibility(View.GONE);
                }
            }else {
                tv_okjing_alert.setVisibility(View.GONE);
            }
        }else {
            tv_okjing_alert.setVisibility(View.GONE);
        }


        //球镜、柱镜、轴位
        r_tv_qiu.setText(superTijianItemsBean.getSyou());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo());
        r_tv_zhu.setText(superTijianItemsBean.getCyou());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo());
        r_tv_zhou.setText(superTijianItemsBean.getAyou());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo());
        //判断柱镜
        specialAbleOrNotByZhu();
        //区光仪结果图片
        list.clear();
        try {
            // Slot 0 of the list is the "add picture" tile. Each file found in the directory adds
            // only one empty placeholder, and only while the list is empty, so a full directory
            // still gives a single entry. FileUtils.listFiles throws IllegalArgumentException when
            // the path is not a directory, and that case is logged and skipped.
            for (Object o : FileUtils.listFiles(new File(studentInfo.getQuGuangPics()), null, false)) {
                if (o instanceof File) {

                    String timestamp = ("" + System.currentTimeMillis());

                    if (list.size()==0){
                        list.add(0,"");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Makes sure slot 0 holds the placeholder even when the directory had no files or the
        // listing failed, because the click handler treats position 0 as the add tile.
        if (list.size()==0){
            list.add(0,"");
        }
        // The stored picture URL goes after the placeholder, so it sits at position 1 and above
        // and is opened in the preview screen, not the picker.
        if (!studentInfo.getQuGuangPicsUrl().equals("")){
            list.add(studentInfo.getQuGuangPicsUrl());
        }

        gridViewAdapter = new GridViewAdapter(list, YuanCeItemTiJianV3Activity.this, studentInfo);
        gridViewQg.setAdapter(gridViewAdapter);


        gridViewQg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 opens the picker. A list size above 1 means a picture is already
                // there, so at most one picture is allowed.
                if (position==0){
                    if (list.size()>1){
                        ToastUtil.show("最多只能选择一张图片");
                    }else {
                        if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this,getResources().getString(R.string.permisson_camera_storage))){

                            PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(1)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            // This flag is set only after the picker opens. Request code 188 is
                            // then read as the 区光仪 picture and not as some other selection.
                            isQuGuangPic = true;
                        }
                    }
                }else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic",list.get(position));
                    startActivity(intent);
                }
            }
        });



        //色觉
        sejue_str = TextUtils.isEmpty(superTijianItemsBean.getSejue())?"":superTijianItemsBean.getSejue();
        sejue_str_ext =  TextUtils.isEmpty(superTijianItemsBean.getSejue_ext())?"":superTijianItemsBean.getSejue_ext();
        // Codes outside 1 to 4 leave the view text untouched. The same applies to the single-code
        // fields below.
        if ("1".equals(sejue_str)){ tv_sejue.setText("正常");
        }else if("2".equals(sejue_str)){    tv_sejue.setText("色弱");
        }else if("3".equals(sejue_str)){    tv_sejue.setText("色盲");
        }else if("4".equals(sejue_str)){ tv_sejue.setText("单色识别异常：" +sejue_str_ext);
        }

        //眼位相关
        yanwei_str =  TextUtils.isEmpty(superTijianItemsBean.getYanwei())?"":superTijianItemsBean.getYanwei();;
        if ("1".equals(yanwei_str)){  tv_yanwei.setText("正常");
        }else if("2".equals(yanwei_str)){  tv_yanwei.setText("内斜");
        }else if("3".equals(yanwei_str)){  tv_yanwei.setText("外斜");
        }else if("4".equals(yanwei_str)){  tv_yanwei.setText("异常");
        }


        //结膜
        jiemo_str =  TextUtils.isEmpty(superTijianItemsBean.getConjunctiva())?"":superTijianItemsBean.getConjunctiva();
        if ("1".equals(jiemo_str)){  tv_jiemo.setText("    正常");
        }else if("2".equals(jiemo_str)){   tv_jiemo.setText("    异常");
        }
        //角膜
        jiaomo_str =  TextUtils.isEmpty(superTijianItemsBean.getCorneal())?"":superTijianItemsBean.getCorneal();
        if ("1".equals(jiaomo_str)){ tv_jiaomo.setText("    正常");
        }else if("2".equals(jiaomo_str)){  tv_jiaomo.setText("    异常");
        }
        //晶体
        jingti_str =  TextUtils.isEmpty(superTijianItemsBean.getCrystal())?"":superTijianItemsBean.getCrystal();
        if ("1".equals(jingti_str)){ tv_jingti.setText("    正常");
        }else if("2".equals(jingti_str)){ tv_jingti.setText("    异常");
        }
        //瞳孔
        tongkong_str =  TextUtils.isEmpty(superTijianItemsBean.getPupil())?"":superTijianItemsBean.getPupil();
        if ("1".equals(tongkong_str)){  tv_tongkong.setText("    正常");
        }else if("2".equals(tongkong_str)){   tv_tongkong.setText("    异常");
        }
        //眼球运动
        yanqiuyundong_str =  TextUtils.isEmpty(superTijianItemsBean.getEyeball())?"":superTijianItemsBean.getEyeball();
        if ("1".equals(yanqiuyundong_str)){ tv_yanqiuyundong.setText("    正常");
        }else if("2".equals(yanqiuyundong_str)){  tv_yanqiuyundong.setText("    异常");
        }

        //异常视觉行为
        yichangshijuexingwei_str =  TextUtils.isEmpty(superTijianItemsBean.getAbnormal_visual_behavior())?"":superTijianItemsBean.getAbnormal_visual_behavior();
        // "1" with or without a trailing full-width comma "，" counts as "none". Any other value,
        // including empty, goes to getTextByYichangshijuexingweiStr.
        if ("1".equals(yichangshijuexingwei_str) || "1，".equals(yichangshijuexingwei_str)){
            tv_yichangshijuexingwei.setText("      无");
            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
            tv_yichangshijuexingwei_ext.setText("");
        }else {
            tv_yichangshijuexingwei.setText(getTextByYichangshijuexingweiStr());
            if (yichangshijuexingwei_str.contains("5")){
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");
            }else {
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");
            }
        }

        //角膜曲率，眼轴长
        et_jiaomoqulvbanjing.setText(superTijianItemsBean.getRadius_curvature_cornea());
        et_yanzhouchangdu.setText(superTijianItemsBean.getAxial_length());
        //临床印象
        linchuangyinxiang_str =  TextUtils.isEmpty(superTijianItemsBean.getClinical_impression())?"":superTijianItemsBean.getClinical_impression();
        // The same "1" / "1，" rule as for abnormal visual behaviour. Here "9" in the string also
        // shows the free-text impression.
        if ("1".equals(linchuangyinxiang_str) || "1，".equals(linchuangyinxiang_str)){
            tv_linchuangyinxiang.setText("未见异常");
            ll_linchuangyinxiang_ext.setVisibility(View.GONE);
            tv_linchuangyinxiang_ext.setText("");
        }
        else {
            tv_linchuangyinxiang.setText(getTextByLinchuangyinxiangStr());
            if (linchuangyinxiang_str.contains("9")){//含9时显示其它临床印象的描述
                ll_linchuangyinxiang_ext.setVisibility(View.VISIBLE);
                tv_linchuangyinxiang_ext.setText(superTijianItemsBean.getClinical_impression_ext());
            }else {
                ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                tv_linchuangyinxiang_ext.setText("");
            }
        }
        //特殊疾病
        setCurrentEyeIllType(studentInfo.getEyeIll(),studentInfo.getEyeIllExt());


    }

    /**
     * Fills the oral-exam views. It uses isUniversity and isBabyGarden, so those must be set
     * first.
     */
    private void initKouQiangKeState() {
        chilie_str = TextUtils.isEmpty(superTijianItemsBean.getDentition())?"":superTijianItemsBean.getDentition();;
        if ("1".equals(chilie_str)){
            tv_chilie.setText( "    整齐");
        }else if("2".equals(chilie_str)){
            tv_chilie.setText( "    不齐");
        }

        yazhou_str = TextUtils.isEmpty(superTijianItemsBean.getYazhou())?"":superTijianItemsBean.getYazhou();
        // For yazhou, code "3" shows the stored free text. Every other code is mapped by
        // normalTextByTag.
        if ("3".equals(yazhou_str)){
            tv_yazhou.setText(superTijianItemsBean.getYazhou_ext());
        }else {
            tv_yazhou.setText(normalTextByTag(yazhou_str));
        }


        et_qitakouqiangkejilu.setText(superTijianItemsBean.getQtkqjl());


        // University and above hides the four quchi rows.
        if (isUniversity){
            ll_quchi2.setVisibility(View.GONE);
            ll_quchi5.setVisibility(View.GONE);
            ll_quchi8.setVisibility(View.GONE);
            ll_quchi11.setVisibility(View.GONE);
        }

        // Below university, the 18/28/38/48 tooth views and their titles are hidden. University
        // keeps them as laid out.
        if(isUniversity){  //大学及以上含有的
        }else {
            tv_18_ru_ya.setVisibility(View.GONE);
            tv_18_heng_ya.setVisibility(View.GONE);
            tv_28_ru_ya.setVisibility(View.GONE);
            tv_28_heng_ya.setVisibility(View.GONE);
            tv_38_ru_ya.setVisibility(View.GONE);
            tv_38_heng_ya.setVisibility(View.GONE);
            tv_48_ru_ya.setVisibility(View.GONE);
            tv_48_heng_ya.setVisibility(View.GONE);
            tv_qc_title_18.setVisibility(View.GONE);
            tv_qc_title_28.setVisibility(View.GONE);
            tv_qc_title_38.setVisibility(View.GONE);
            tv_qc_title_48.setVisibility(View.GONE);
        }

        // The original tooth strings are captured before getDataFromDb(true) fills the views, so
        // later edits can be compared against the values as loaded.
        origin_permenantDString  = studentInfo.getPermanent_D();
        origin_permenantMString  = studentInfo.getPermanent_M();
        origin_permenantFString  = studentInfo.getPermanent_F();
        origin_babyDString  = studentInfo.getDeciduous_d();
        origin_babyMString  = studentInfo.getDeciduous_m();
        origin_babyFString  = studentInfo.getDeciduous_f();

        getDataFromDb(true);

        // The checkbox states are read after getDataFromDb(true), so they reflect the loaded data
        // and not the layout defaults.
        qu_chi_shi_flag_origin  = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin  = cb_fou_qu_chi.isChecked();

        // The baby-tooth question appears only for students who are neither university nor
        // kindergarten. For the other groups the section keeps its layout visibility.
        if(!isUniversity && !isBabyGarden){
            ll_shi_fou_has_ruya.setVisibility(View.VISIBLE);

            // Sfyry2 "2" ticks "no" and "1" ticks "yes". An empty or other value leaves both
            // checkboxes as getDataFromDb left them.
            if (superTijianItemsBean != null    &&    !TextUtils.isEmpty(superTijianItemsBean.getSfyry2())){
                if ("2".equals(superTijianItemsBean.getSfyry2())){
                    cb_fou_ruya.setChecked(true);
                    cb_shi_ruya.setChecked(false);
                }
                if ("1".equals(superTijianItemsBean.getSfyry2())){
                    cb_fou_ruya.setChecked(false);
                    cb_shi_ruya.setChecked(true);
                }
            }

            // When "no baby teeth" is ticked, the baby-tooth originals become empty and the quchi
            // values are cleared. Because this happens after the snapshot above, the quchi flags
            // still hold the loaded state.
            if (cb_fou_ruya.isChecked()){
                origin_babyDString  = "";
                origin_babyMString  = "";
                origin_babyFString  = "";
                clearAllQuchiValue();
            }


        }
    }

    /**
     * Fills every lab-test section from superTijianItemsBean, which must be set before this runs.
     * The picture lists are only appended to and never cleared here, so a second call would add
     * the stored pictures again. Status codes used throughout are 1 normal, 2 abnormal and 3
     * other.
     */
    private void jianyashiyanSetValue() {
        //zhengchang=1, yichang=2, qita=3

        //-----------------------血常规------------------------
        //
        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // With no status code but some stored free text, the section is shown as "other" so that
        // the text stays visible and editable.
        if (TextUtils.isEmpty(xuechanggui_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getXuechanggui())) {
                xuechanggui_str = "3";
            }
        }
        // Only the "other" state shows the text box. Normal or abnormal hides it and blanks its
        // text. An empty or unknown code leaves all three boxes unchecked.
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");
            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }

        // Stored picture paths are joined by the full-width comma "，". An ASCII comma does not
        // split them, so "a,b" stays one entry.
        String pic_xcg2 = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(pic_xcg2)) {
            String[] arr = pic_xcg2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    // Empty pieces are skipped, so "a，，b" gives two pictures and not three.
                    if (!TextUtils.isEmpty(arr[i])) {
                        listxcg.add(arr[i]);
                    }
                }
            }
        }
        // At most one blank entry is added, and only while there are fewer than ITEM_PICS_MAX
        // pictures. The blank is the tile that starts a new upload. Three stored pictures mean no
        // blank and no way to add more. More than three stored are all kept.
        if (listxcg.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listxcg.add("");
        }

        // The adapter is given the list itself, so later changes to listxcg must be followed by a
        // refresh of this adapter.
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // Removal comes first, then uploadTag names this grid, so both helper calls below
                // see tag 1 and act on this grid's list.
                listxcg.remove(position);
                uploadTag = 1;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the blank entry starts an upload; any other entry opens a preview of that
                // picture.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    // The network is checked before uploadTag is touched, so a refused tap leaves
                    // the tag of the previous grid in place.
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    // The tag has to be set before the gallery opens, because every grid uses the
                    // same request code 188 and only uploadTag tells the result which grid it
                    // belongs to.
                    uploadTag = 1;
                    // When the permission check fails, nothing opens, although uploadTag has
                    // already been changed to this grid.
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        // The list includes the blank entry, so the count left is ITEM_PICS_MAX -
                        // size + 1. With one picture plus the blank, size is 2 and the user may
                        // pick 3 - 2 + 1 = 2 more. With no pictures, size is 1 and 3 may be
                        // picked.
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxcg.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });

        //-----------------------血红蛋白------------------------
        //
        et_xuehongdanbai.setText(superTijianItemsBean.getXhdb2());
        // Same full-width comma split as the blood routine grid. Empty pieces are dropped.
        String pic_xhdb2 = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(pic_xhdb2)) {
            String[] arr = pic_xhdb2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listxhdb.add(arr[i]);
                    }
                }
            }
        }
        // A blank upload tile is added only while below ITEM_PICS_MAX.
        if (listxhdb.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listxhdb.add("");
        }
        gridViewAdapterxhdb = new GridViewAddAtEndAdapter(listxhdb, this);
        eye_grid_xhdb.setAdapter(gridViewAdapterxhdb);
        gridViewAdapterxhdb.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listxhdb.remove(position);
                // Tag 2 is this grid's own value and must match the one set on upload.
                uploadTag = 2;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    // Set before the gallery opens so that the shared request code 188 can be told
                    // apart.
                    uploadTag = 2;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxhdb.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------尿常规------------------------
        //
        String pic_ncg2 = superTijianItemsBean.getPic_ncg2();
        // The urine routine pictures load here. Its status boxes are set further down, from
        // getCh_ncg2.
        if (!TextUtils.isEmpty(pic_ncg2)) {
            String[] arr = pic_ncg2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listncg.add(arr[i]);
                    }
                }
            }
        }
        if (listncg.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listncg.add("");
        }
        gridViewAdapterncg = new GridViewAddAtEndAdapter(listncg, this);
        eye_grid_ncg.setAdapter(gridViewAdapterncg);
        gridViewAdapterncg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listncg.remove(position);
                // Tag 3 must match the value set in the click handler below.
                uploadTag = 3;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_ncg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listncg.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 3;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listncg.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------便检------------------------
        //
        String pic_bj2 = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(pic_bj2)) {
            String[] arr = pic_bj2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listbj.add(arr[i]);
                    }
                }
            }
        }
        if (listbj.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listbj.add("");
        }
        gridViewAdapterbj = new GridViewAddAtEndAdapter(listbj, this);
        eye_grid_bj.setAdapter(gridViewAdapterbj);
        gridViewAdapterbj.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbj.remove(position);
                // Tag 4 must match the value set in the click handler below.
                uploadTag = 4;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_bj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbj.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 4;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbj.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------蛔虫卵------------------------
        //
        String pic_hcl2 = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(pic_hcl2)) {
            String[] arr = pic_hcl2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listhcl.add(arr[i]);
                    }
                }
            }
        }
        if (listhcl.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listhcl.add("");
        }
        gridViewAdapterhcl = new GridViewAddAtEndAdapter(listhcl, this);
        eye_grid_hcl.setAdapter(gridViewAdapterhcl);
        gridViewAdapterhcl.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listhcl.remove(position);
                // Tag 5 must match the value set in the click handler below.
                uploadTag = 5;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_hcl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listhcl.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 5;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listhcl.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------B超------------------------
        //
        String pic_bchao2 = superTijianItemsBean.getPic_bchao2();
        // The B-mode pictures go into listfbhbbc, and their status uses fbhbbc_str further down.
        if (!TextUtils.isEmpty(pic_bchao2)) {
            String[] arr = pic_bchao2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listfbhbbc.add(arr[i]);
                    }
                }
            }
        }
        if (listfbhbbc.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listfbhbbc.add("");
        }
        gridViewAdapterfbhbbc = new GridViewAddAtEndAdapter(listfbhbbc, this);
        eye_grid_fbhbbc.setAdapter(gridViewAdapterfbhbbc);
        gridViewAdapterfbhbbc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listfbhbbc.remove(position);

                // Tag 6 must match the value set in the click handler below.
                uploadTag = 6;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_fbhbbc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listfbhbbc.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 6;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listfbhbbc.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------胆红素------------------------
        //
        et_danhongsu.setText(superTijianItemsBean.getDhs2());
        String pic_dhs2 = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(pic_dhs2)) {
            String[] arr = pic_dhs2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listdhs.add(arr[i]);
                    }
                }
            }
        }
        if (listdhs.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listdhs.add("");
        }
        gridViewAdapterdhs = new GridViewAddAtEndAdapter(listdhs, this);
        eye_grid_dhs.setAdapter(gridViewAdapterdhs);
        gridViewAdapterdhs.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listdhs.remove(position);
                // The tags are not consecutive: this grid uses 8, and it must match the click
                // handler below.
                uploadTag = 8;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_dhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listdhs.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 8;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listdhs.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------丙氨酸氨基转移酶------------------------
        //
        et_biangansuanan.setText(superTijianItemsBean.getBasajzym2());
        String pic_bas2 = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(pic_bas2)) {
            String[] arr = pic_bas2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listbasa.add(arr[i]);
                    }
                }
            }
        }
        if (listbasa.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listbasa.add("");
        }
        gridViewAdapterbasa = new GridViewAddAtEndAdapter(listbasa, this);
        eye_grid_basa.setAdapter(gridViewAdapterbasa);
        gridViewAdapterbasa.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbasa.remove(position);
                // Tag 11 must match the value set in the click handler below.
                uploadTag = 11;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 11;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbasa.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //-----------------------其他化验------------------------
        //
        et_qitahuayan.setText(superTijianItemsBean.getQita2());
        String pic_qt2 = superTijianItemsBean.getPic_qt2();
        if (!TextUtils.isEmpty(pic_qt2)) {
            String[] arr = pic_qt2.split("，");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        listqtjc.add(arr[i]);
                    }
                }
            }
        }
        if (listqtjc.size() < ITEM_PICS_MAX) {
            //不足三张 添加空位
            listqtjc.add("");
        }
        gridViewAdapterqtjc = new GridViewAddAtEndAdapter(listqtjc, this);
        eye_grid_qthy.setAdapter(gridViewAdapterqtjc);
        gridViewAdapterqtjc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listqtjc.remove(position);
                // Tag 13 must match the value set in the click handler below.
                uploadTag = 13;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_qthy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listqtjc.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 13;
                    if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {

                        PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listqtjc.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listqtjc.get(position));
                    YuanCeItemTiJianV3Activity.this.startActivity(intent);

                }
            }
        });


        //--------------------------尿常规--------------------
        //
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();

        // The same fallback as the blood routine: stored text with no code is treated as code 3.
        if (TextUtils.isEmpty(niaochanggui_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui())) {
                niaochanggui_str = "3";
            }
        }
        if ("3".equals(niaochanggui_str)) {//其他
            cb_qita_ncg.setChecked(true);
            et_niaochanggui.setVisibility(View.VISIBLE);
            et_niaochanggui.setText(superTijianItemsBean.getNiaochanggui());
        } else {
            et_niaochanggui.setVisibility(View.GONE);
            et_niaochanggui.setText("");
            if ("1".equals(niaochanggui_str)) {//正常
                cb_zheng_chang_ncg.setChecked(true);
            } else if ("2".equals(niaochanggui_str)) {//异常
                cb_yi_chang_ncg.setChecked(true);
            }
        }


        //-----------------------便检------------------------
        //
        bianjian_str = superTijianItemsBean.getCh_bj2();

        if (TextUtils.isEmpty(bianjian_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getBianjian())) {
                bianjian_str = "3";
            }
        }
        if ("3".equals(bianjian_str)) {//其他
            cb_qita_bj.setChecked(true);
            et_bianjian.setVisibility(View.VISIBLE);
            et_bianjian.setText(superTijianItemsBean.getBianjian());
        } else {
            et_bianjian.setVisibility(View.GONE);
            et_bianjian.setText("");
            if ("1".equals(bianjian_str)) {//正常
                cb_zheng_chang_bj.setChecked(true);
            } else if ("2".equals(bianjian_str)) {//异常
                cb_yi_chang_bj.setChecked(true);
            }
        }

        //-----------------------蛔虫卵------------------------
        //
        huichongluan_str = superTijianItemsBean.getCh_hcl2();

        // For this section the fallback and the text box both read getHuichongluan2.
        if (TextUtils.isEmpty(huichongluan_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2())) {
                huichongluan_str = "3";
            }
        }
        if ("3".equals(huichongluan_str)) {//其他
            cb_qita_hcl.setChecked(true);
            et_hcl.setVisibility(View.VISIBLE);
            et_hcl.setText(superTijianItemsBean.getHuichongluan2());
        } else {
            et_hcl.setVisibility(View.GONE);
            et_hcl.setText("");

            if ("1".equals(huichongluan_str)) {//正常
                cb_zheng_chang_hcl.setChecked(true);
            } else if ("2".equals(huichongluan_str)) {//异常
                cb_yi_chang_hcl.setChecked(true);
            }
        }
        //-----------------------B超------------------------
        //
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();

        // For this section the fallback and the text box both read getBchao2.
        if (TextUtils.isEmpty(fbhbbc_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getBchao2())) {
                fbhbbc_str = "3";
            }
        }
        if ("3".equals(fbhbbc_str)) {//其他
            cb_qita_fbhbbc.setChecked(true);
            et_fbhbbc.setVisibility(View.VISIBLE);
            et_fbhbbc.setText(superTijianItemsBean.getBchao2());
        } else {
            et_fbhbbc.setVisibility(View.GONE);
            et_fbhbbc.setText("");
            if ("1".equals(fbhbbc_str)) {//正常
                cb_zheng_chang_fbhbbc.setChecked(true);
            } else if ("2".equals(fbhbbc_str)) {//异常
                cb_yi_chang_fbhbbc.setChecked(true);
            }
        }

        //-----------------------肝功能------------------------
        //
        gangongneng_str = superTijianItemsBean.getCh_ggn2();

        if (TextUtils.isEmpty(gangongneng_str)) {
            if (!TextUtils.isEmpty(superTijianItemsBean.getGangongneng())) {
                gangongneng_str = "3";
            }
        }
        if ("3".equals(gangongneng_str)) {//其他
            cb_qita_ggn.setChecked(true);
            et_gangongneng.setVisibility(View.VISIBLE);
            et_gangongneng.setText(superTijianItemsBean.getGangongneng());
        } else {
            et_gangongneng.setVisibility(View.GONE);
            et_gangongneng.setText("");
            if ("1".equals(gangongneng_str)) {//正常
                cb_zheng_chang_ggn.setChecked(true);
            } else if ("2".equals(gangongneng_str)) {//异常
                cb_yi_chang_ggn.setChecked(true);
            }
        }

        //-----------------------ppd------------------------
        ppdlczz_str = "";
        // A null or empty value becomes "", so the comparisons below never meet null.
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2())) {
            ppdlczz_str = superTijianItemsBean.getPpd_lczz2();
        }
        // 1 无特殊症状 2 双圈 3 水疱 4 坏死 5 淋巴管炎
        if ("1".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("无特殊症状");
        } else if ("2".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("双圈");
        } else if ("3".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("水疱");
        } else if ("4".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("坏死");
        } else if ("5".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("淋巴管炎");
        }

        // A null value is replaced by "" before it is written into the box.
        String ppd1 = "";
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_hj2())) {
            ppd1 = superTijianItemsBean.getPpd_hj2();
        }
        et_ppd_yjhj.setText(ppd1);

        String ppd2 = "";
        if (!TextUtils.isEmpty(superTijianItemsBean.getPpd_zj2())) {
            ppd2 = superTijianItemsBean.getPpd_zj2();
        }
        et_ppd_yjzj.setText(ppd2);

        // The result is shown only when both measurements and the symptom code are all non-empty.
        // With any of them missing, nothing is shown and nothing is cleared.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }
        // Both watchers act during onTextChanged, so they run on every keystroke. They read
        // ppdlczz_str as it was set above, because nothing in them changes it.
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting text to empty does not hide a result that is already shown. It only
                // stops further updates.
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_ppd_yjzj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same three-way check as the other watcher, so editing either box updates the
                // result.
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Configures the eye-test controls for glass_type_str: "1" frame, "2" contact, "3" overnight
     * orthokeratology, "4" no glasses. Any other value leaves the views unchanged.
     */
    private void setGlassTypeViews(){

        if ("1".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
            //是否开启校正视力
            if (SPUtil.getBoolean("JZSL", false)) {
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            } else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }

        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("隐形眼镜");
            if (SPUtil.getBoolean("JZSL", false)) {
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            } else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
            ll_okjing.setVisibility(View.GONE);
        } else if ("3".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("夜戴角膜塑形镜");
            ll_jiaozhengshili.setVisibility(View.GONE);
            // The orthokeratology section needs both the SL and JMSXJDS preferences enabled.
            if (SPUtil.getBoolean("SL", false) && SPUtil.getBoolean("JMSXJDS", false)) {
                ll_okjing.setVisibility(View.VISIBLE);

            } else {
                ll_okjing.setVisibility(View.GONE);
            }

        } else if ("4".equals(glass_type_str)) {
            // Without glasses there is no corrected reading, so the "yes" fields are cleared and
            // made unclickable. Only the uncorrected fields stay active.
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_yes.setText("");
            left_eye_yes.setText("");

            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("不戴镜");
            ll_okjing.setVisibility(View.GONE);
            ll_jiaozhengshili.setVisibility(View.GONE);
        }
    }

    /**
     * Maps "1" to normal and "2" to abnormal, and returns "3" unchanged. Any other tag, including
     * null, gives "".
     */
    private String normalTextByTag(String tag) {
        String str = "";
        if ("1".equals(tag)) {
            str = "正常";
        } else if ("2".equals(tag)) {
            str = "异常";
        } else if ("3".equals(tag)) {
            str = tag;
        }
        return str;
    }

    /**
     * 疾病史保存
     */
    private void jiBingShiSave() {
        // When "no underlying disease" is selected, every disease field is stored as "" rather
        // than "0". This keeps "none declared" distinct from "each answered no".
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("");
            studentInfo.setNephritis("");
            studentInfo.setHeartdisease("");
            studentInfo.setHypertension("");
            studentInfo.setAnemia("");
            studentInfo.setDiabetes("");
            studentInfo.setAllergicasthma("");
            studentInfo.setDisabled("");
        } else {
            studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "0");
            studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "0");
            studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "0");
            studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "0");
            studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "0");
            studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "0");
            studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "0");
            studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "0");
        }
    }

    /***
     * 填充界面
     */

    private void fillView() {
        // studentYear is read as a plain number, and an empty value counts as 0. A non-numeric
        // value throws NumberFormatException. Values from 41 to 49 mark a university student and
        // 51 to 59 a kindergarten child; 40, 50 and 60 set neither. The flags are only ever set to
        // true here, never cleared.
        int age = Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear())? "0":studentInfo.getStudentYear()).intValue();
        //大学生
        if(age > 40 && age < 50){
            isUniversity = true;
        }
        // 幼儿园
        if(age > 50 && age < 60){
            isBabyGarden = true;
        }

        tv_title.setText("数据采集（原测）");
        tv_real_top_name.setText(studentInfo.getName() + "  " + Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));

        Log.e("test",studentInfo.getCardId());
        jiChuJianChaStateSet();
        neikeValueSet();
        waikeSetValue();
        shengzhikeSetValue();
        initWuGuanKeState();
        initYanKeState();
        initKouQiangKeState();
        jianyashiyanSetValue();
        // SPUtil.get may return null, so the value is normalized to "" and later string checks
        // always see a non-null value.
        mShiFouTiaoFuCeReal = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE", "");
        if (mShiFouTiaoFuCeReal == null) {
            mShiFouTiaoFuCeReal = "";
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        new Gson();
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // isScaningScreen is true only when the launching intent passes SCAN_QRCODE_SCREEN as
        // true.
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events with no name or value are ignored. The value is cast to List<String>, so a
        // publisher of these names must send that type.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List<String> value = (List<String>) event.getValue();
                // Indices 0, 1, 3 and 4 (right and left sphere and cylinder) are required, but 2
                // and 5 (axes) may be empty and fall back to "0". The list must hold at least six
                // entries or get() throws.
                if (TextUtils.isEmpty(value.get(0)) || TextUtils.isEmpty(value.get(1)) || TextUtils.isEmpty(value.get(3)) || TextUtils.isEmpty(value.get(4))) {
                    ToastUtil.show("数据异常，请重新测量或者手动输入");
                    return;
                }
                r_tv_qiu.setText(value.get(0).replace(" ", ""));
                r_tv_zhu.setText(value.get(1).replace(" ", ""));
                if (!TextUtils.isEmpty(value.get(2))) {
                    r_tv_zhou.setText(value.get(2).replace(" ", ""));
                } else {
                    r_tv_zhou.setText("0");
                }

                l_tv_qiu.setText(value.get(3).replace(" ", ""));
                l_tv_zhu.setText(value.get(4).replace(" ", ""));
                if (!TextUtils.isEmpty(value.get(5))) {
                    l_tv_zhou.setText(value.get(5).replace(" ", ""));
                } else {
                    l_tv_zhou.setText("0");
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            // Unlike WEI_LUN2_RESULT, this branch has no emptiness check. It needs a list of at
            // least six non-null strings.
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<String> value = (List<String>) event.getValue();
                r_tv_qiu.setText(value.get(0).trim());
                r_tv_zhu.setText(value.get(1).trim());
                r_tv_zhou.setText(value.get(2).trim());

                l_tv_qiu.setText(value.get(3).trim());
                l_tv_zhu.setText(value.get(4).trim());
                l_tv_zhou.setText(value.get(5).trim());
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /******************
     * 接收设备测量数据
     *
     * @param message
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {

        /********
         * suowei800
         ***********/
        if (message.contains("suowei800data")) {

            // The marker is removed from the message, leaving the JSON body for Gson.
            String json = message.replace("suowei800data", "");
            SUOWEIBean st = GsonTools.changeGsonToBean(json, SUOWEIBean.class);

            // Each suowei800 message carries one eye. Readings are taken until both eyes have
            // arrived; a repeat of the same eye before the other overwrites its fields, because
            // the flag only blocks once both are set.
            if (!hasLeft || !hasRight) {
                String zhou = "";
                // An axis containing "999" is shown as 0 rather than as the raw value.
                if (st.getAx().contains("999")) {
                    zhou = "0";
                } else {
                    zhou = st.getAx();
                }

                //左眼
                if ("1".equals(st.getIsLeft())) {
                    hasLeft = true;

                    // The "<" and ">" markers are stripped so only the numeric part reaches the
                    // field.
                    l_tv_qiu.setText(st.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(st.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(zhou);
                } else if ("0".equals(st.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(st.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(st.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(zhou);
                }
            }
            // Once both eyes are in, the sound plays, the view scrolls, and both flags are cleared
            // so the next pair starts fresh. Without the reset, later readings would be ignored.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }
        }
        /******
         * eyerobo
         *********/
        else if (message.contains("eyerobodata")) {
            // A null parse result shows a toast instead of filling the fields.
            EyeRoboBean.ReportVOListBean s = GsonTools.changeGsonToBean(message.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);

            if (s != null) {

                String Ds_R = s.getRightSph();
                String Dc_R = s.getRightCyl();
                String Ax_R = s.getRightAxis();

                String Ds_L = s.getLeftSph();
                String Dc_L = s.getLeftCyl();
                String Ax_L = s.getLeftAxis();

                r_tv_qiu.setText(Ds_R);
                l_tv_qiu.setText(Ds_L);

                r_tv_zhu.setText(Dc_R);
                l_tv_zhu.setText(Dc_L);

                r_tv_zhou.setText(Ax_R);
                l_tv_zhou.setText(Ax_L);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 安视康
         */
        else if (message.contains("SOCKET_GENERAL_RESULT")) {

            String json = message.replace("SOCKET_GENERAL_RESULT", "");

            // The AN_SHI_KANG branch applies only when mWorkOn equals "AN_SHI_KANG"; any other
            // value drops the message without feedback. mWorkOn must be set before such a message
            // arrives, or equals() throws on null.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(json, AnShiKangResultBean.class);

                String Ds_R = anShiKangResultBean.getRightSph();
                String Dc_R = anShiKangResultBean.getRightCyl();
                String Ax_R = anShiKangResultBean.getRightAx();

                String Ds_L = anShiKangResultBean.getLeftSph();
                String Dc_L = anShiKangResultBean.getLeftCyl();
                String Ax_L = anShiKangResultBean.getLeftAx();

                r_tv_qiu.setText(Ds_R);
                l_tv_qiu.setText(Ds_L);
                r_tv_zhu.setText(Dc_R);
                l_tv_zhu.setText(Dc_L);
                r_tv_zhou.setText(Ax_R);
                l_tv_zhou.setText(Ax_L);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        }

        /**
         * 万灵sl100
         */

        else if (message.contains("wanlingsl100")) {

            String json = message.replace("wanlingsl100", "");
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(json, WanLingSl100ResultData.class);
            // Only the first item is used. An empty or missing items list throws here.
            WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);

            String Ds_R = itemsDTO.getRDS();
            String Dc_R = itemsDTO.getRDC();
            String Ax_R = itemsDTO.getRAxis();

            String Ds_L = itemsDTO.getLDS();
            String Dc_L = itemsDTO.getLDC();
            String Ax_L = itemsDTO.getLAxis();

            r_tv_qiu.setText(Ds_R);
            l_tv_qiu.setText(Ds_L);
            r_tv_zhu.setText(Dc_R);
            l_tv_zhu.setText(Dc_L);
            r_tv_zhou.setText(Ax_R);
            l_tv_zhou.setText(Ax_L);

            // Both branches currently fill the uncorrected vision fields in the same way,
            // stripping ">" and using "" when empty. mFormatTag must be non-null here.
            if (mFormatTag.equals("1")){
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">","") :"");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">","") : "");
            }else {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">","") :"");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">","") :"");
            }


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
    /**
     * Clears the picture URL only when list holds zero or one entry. A null list leaves
     * studentInfo untouched, and so does a list of two or more.
     */
    private void quGuangSaveSanTongHou() {
        if (list != null && list.size() < 2) {
            studentInfo.setQuGuangPicsUrl("");

        }

    }

    /**
     * Same rule as quGuangSaveSanTongHou: a list that is non-null with fewer than two entries
     * resets the picture URL to an empty string.
     */
    private void quGuangSaveSanTongQian() {
        if (list != null && list.size() < 2) {
            studentInfo.setQuGuangPicsUrl("");
        }
    }


    /**
     * Runs on the main thread because every branch writes to views. Each `if` tests `action`
     * separately, so a null action passes through without effect. Action 7 matches many blocks in
     * a row, and they all run, in source order, on the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(final EventBusAction action) {
        // Action 8 fills one of the two et_ok fields, chosen by suXingTag. The panel is hidden
        // even when extraStr is null.
        if (action != null && action.action == 8) {
            String extraStr = action.getExtraStr();
            if (extraStr != null) {
                if (suXingTag == 1) {
                    et_ok_left.setText(extraStr);
                } else if (suXingTag == 2) {
                    et_ok_right.setText(extraStr);
                }
            }
            // The hide is delayed by 40 ms rather than done at once. Each call creates a new
            // Handler, which binds to the current thread's looper; that is the main thread here
            // because of ThreadMode.MAIN.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    linear3.setVisibility(View.GONE);
                }
            }, 40);
        }

        // The blocks for action 7 fall into two groups. Eleven blocks handle the qiu fields
        // through ischeckl and ischeckr. Six blocks handle the zhu fields through iszhulclick and
        // iszhurclick. In every block the left flag is tested before the right one.
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            // Logs the text together with all four selection flags before any block changes them.
            // The later blocks log the flags again, so the sequence shows which block consumed
            // which flag.
            Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // The left flag is cleared as soon as l_tv_qiu is written. If both ischeckl and
                // ischeckr were set, a later block for action 7 in this same call then writes the
                // same text into r_tv_qiu. With only one flag set, the later qiu blocks find no
                // flag and write nothing.
                if ( ischeckl ) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }

            }
            // This runs even when extraStr is null, so the panel closes without any text being
            // written. Every qiu block for action 7 posts its own 40 ms hide of linear1, which
            // means one event queues several identical hides.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }

        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event2是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // The flag is read again here because the block before it may have just cleared
                // it.
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event3是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event4是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event5是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event6是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event7是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event8是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event9是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event10是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event11是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if ( ischeckl) {

                    l_tv_qiu.setText(extraStr);
                    ischeckl=false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(extraStr);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);

                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event12是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                // These blocks use the zhu flags. They run after all the qiu blocks, so a single
                // action 7 can fill a qiu field and a zhu field together if flags from both groups
                // are set.
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                // Called after every non-null action 7 that reaches a zhu block, including when
                // neither zhu flag was set. It is therefore called six times per event, once for
                // each zhu block.
                specialAbleOrNotByZhu();

            }
            // Hides linear2 after 40 ms. Every action 7 also hides linear1 through the earlier
            // blocks, so both panels close no matter which flag was set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event13是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event14是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event15是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event16是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action != null && action.action == 7) {
            String extraStr = action.getExtraStr();
            Log.e("看看这个event17是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

            if (extraStr != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(extraStr);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(extraStr);
                    iszhurclick = false;
                }
                specialAbleOrNotByZhu();

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        // Action 1 writes into one of four eye fields chosen by eyeCheckTag. The order is 1 right
        // eye no, 2 right eye yes, 3 left eye no, 4 left eye yes. Any other tag writes nothing.
        if (action != null && action.action == 1) {
            String extraStr = action.getExtraStr();
            if (extraStr != null) {
                switch (eyeCheckTag) {
                    case 1:
                        // The literal "清除" is treated as a clear command. It empties the field
                        // instead of being shown as text.
                        if ("清除".equals(extraStr)) {
                            right_eye_no.setText("");
                        } else {
                            right_eye_no.setText(extraStr);
                        }
                        break;

                    case 2:
                        if ("清除".equals(extraStr)) {
                            right_eye_yes.setText("");
                        } else {
                            right_eye_yes.setText(extraStr);
                        }
                        break;

                    case 3:
                        if ("清除".equals(extraStr)) {
                            left_eye_no.setText("");
                        } else {
                            left_eye_no.setText(extraStr);
                        }
                        break;

                    case 4:
                        if ("清除".equals(extraStr)) {
                            left_eye_yes.setText("");
                        } else {
                            left_eye_yes.setText(extraStr);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Hidden at once, with no delay, even when extraStr is null or eyeCheckTag matched no
            // case.
            rl_pager_nums.setVisibility(View.GONE);
        }
    }
    //检测检查项目是否全面
    private boolean isJcjcShiFouQuanMian(){
        if (ll_shengao.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_shengao.getText())){
                ToastUtil.show("请补全身高项");
                return false;
            }else {
                // strToFloat returning null ends validation without a toast of its own here, so
                // any message for unparsable text must come from that helper.
                Float temp = strToFloat(et_shengao.getText().toString());
                if (temp == null){
                    return false;
                }
                // 999 bypasses the window, so 80 to 210 cm and the single value 999 pass; 79.9 or
                // 211 show the toast and stop the whole check.
                if ((temp<80||temp>210)&&(temp!=999)){
                    ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                    return false;
                }
            }
            // Height is stored exactly as typed rather than as the parsed float, so "170.0" and
            // "170" reach the bean as different strings; fayu_str is written alongside it only
            // when the height row is shown.
            superTijianItemsBean.setShengao(et_shengao.getText().toString());
            superTijianItemsBean.setFayu(fayu_str);
        }
        if (ll_guling.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_guling.getText())){
                ToastUtil.show("请补全骨龄项");
                return false;
            }
            // 999 means "not measured" and skips the range check
            String temp= et_guling.getText().toString().replace(" ","");
            // The guling text is compared with all spaces removed, so "9 9 9" also counts as the
            // sentinel, and that space-free form is what gets stored; any other value is re-read
            // with only the ends trimmed, and that trimmed text is stored instead.
            if (!temp.equals("999")){
                temp= et_guling.getText().toString().trim();
                Float gulingValue = strToFloat(temp);
                if (gulingValue == null){
                    return false;
                }
                // The 999 test here can never be true, because that value was already filtered out
                // above; the real window is 3 to 25 inclusive, so 2.9 and 25.5 fail.
                if ((gulingValue<3||gulingValue>25)&&(gulingValue!=999)){
                    ToastUtil.showLong("骨龄项有效范围3~25");
                    return false;
                }
            }
            superTijianItemsBean.setGuling(temp);
        }
        if (ll_tizhong.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_tizhong.getText())){
                ToastUtil.show("请补全体重项");
                return false;
            }else {
                Float temp = strToFloat(et_tizhong.getText().toString());
                if (temp == null){
                    return false;
                }
                // Unboxing into a float makes the comparisons below work on a primitive. The same
                // 10 to 200 window with a 999 bypass is repeated for weight, waist, hip and chest;
                // only the units in the messages differ.
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                    return false;
                }
            }
            superTijianItemsBean.setTizhong(et_tizhong.getText().toString());
            // yingyang_str travels with weight and is written only when the weight row is shown.
            superTijianItemsBean.setYingyang(yingyang_str);
        }
        if (ll_yaowei.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_yaowei.getText())){
                ToastUtil.show("请补全腰围项");
                return false;
            }else {
                Float temp = strToFloat(et_yaowei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("腰围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setYaowei(et_yaowei.getText().toString());
        }
        if (ll_tunwei.getVisibility()==View.VISIBLE) {
            if (TextUtils.isEmpty(et_tunwei.getText())) {
                ToastUtil.show("请补全臀围项");
                return false;
            } else {
                Float temp = strToFloat(et_tunwei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("臀围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setTunwei(et_tunwei.getText().toString());
        }
        if (ll_xiongwei.getVisibility()==View.VISIBLE) {
            if (TextUtils.isEmpty(et_xiongwei.getText())) {
                ToastUtil.show("请补全胸围项");
                return false;
            } else {
                Float temp = strToFloat(et_xiongwei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("胸围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setXiongWei(et_xiongwei.getText().toString());
        }
        if (ll_jibingshi.getVisibility()== View.VISIBLE) {
            // Each disease answer must contain "1" or "2"; "1" additionally requires the matching
            // diagnosis-date view to be filled, and the date text is copied even when the answer
            // is "2", in which case it may be empty.
            if (!ganyan_str.contains("1")&&!ganyan_str.contains("2")){
                ToastUtil.show("请补全曾患肝炎项");
                return false;
            }else if (ganyan_str.contains("1")&&TextUtils.isEmpty(tv_chganyan_time.getText())){
                ToastUtil.show("请补全肝炎诊断日期项");
                return false;
            }
            superTijianItemsBean.setHepatitis2(ganyan_str);
            superTijianItemsBean.setHepatitis2_checkdate(tv_chganyan_time.getText().toString());
            if (!shenyan_str.contains("1")&&!shenyan_str.contains("2")){
                ToastUtil.show("请补全曾患肾炎项");
                return false;
            }else if (shenyan_str.contains("1")&&TextUtils.isEmpty(tv_chshenyan_time.getText())){
                ToastUtil.show("请补全肾炎诊断日期项");
                return false;
            }
            superTijianItemsBean.setNephritis2(shenyan_str);
            superTijianItemsBean.setNephritis2_checkdate(tv_chshenyan_time.getText().toString());
            if (!xinzangbing_str.contains("1")&&!xinzangbing_str.contains("2")){
                ToastUtil.show("请补全曾患心脏病项");
                return false;
            }else if (xinzangbing_str.contains("1")&&TextUtils.isEmpty(tv_chxinzangbing_time.getText())){
                ToastUtil.show("请补全心脏病诊断日期项");
                return false;
            }
            superTijianItemsBean.setHeartdisease2(xinzangbing_str);
            superTijianItemsBean.setHeartdisease2_checkdate(tv_chxinzangbing_time.getText().toString());

            if (!gaoxueya_str.contains("1")&&!gaoxueya_str.contains("2")){
                ToastUtil.show("请补全曾患高血压项");
                return false;
            }else if (gaoxueya_str.contains("1")&&TextUtils.isEmpty(tv_chgaoxueya_time.getText())){
                ToastUtil.show("请补全高血压诊断日期项");
                return false;
            }
            superTijianItemsBean.setHypertension2(gaoxueya_str);
            superTijianItemsBean.setHypertension2_checkdate(tv_chgaoxueya_time.getText().toString());

            if (!pinxue_str.contains("1")&&!pinxue_str.contains("2")){
                ToastUtil.show("请补全曾患贫血项");
                return false;
            }else if (pinxue_str.contains("1")&&TextUtils.isEmpty(tv_chpinxue_time.getText())){
                ToastUtil.show("请补全贫血诊断日期项");
                return false;
            }
            superTijianItemsBean.setAnemia2(pinxue_str);
            superTijianItemsBean.setAnemia2_checkdate(tv_chpinxue_time.getText().toString());
            if (!tangniaobing_str.contains("1")&&!tangniaobing_str.contains("2")){
                ToastUtil.show("请补全曾患糖尿病项");
                return false;
            }else if (tangniaobing_str.contains("1")&&TextUtils.isEmpty(tv_chtangniaobing_time.getText())){
                ToastUtil.show("请补全糖尿病诊断日期项");
                return false;
            }
            superTijianItemsBean.setDiabetes2(tangniaobing_str);
            superTijianItemsBean.setDiabetes2_checkdate(tv_chtangniaobing_time.getText().toString());

            if (!guominxingjibing_str.contains("1")&&!guominxingjibing_str.contains("2")){
                ToastUtil.show("请补全曾患过敏性疾病项");
                return false;
            }else if (guominxingjibing_str.contains("1")&&TextUtils.isEmpty(tv_chguominxingjibing_time.getText())){
                ToastUtil.show("请补全过敏性疾病诊断日期项");
                return false;
            }
            superTijianItemsBean.setAllergicasthma2(guominxingjibing_str);
            superTijianItemsBean.setAllergicasthma2_checkdate(tv_chguominxingjibing_time.getText().toString());
            if (!shenticanji_str.contains("1")&&!shenticanji_str.contains("2")){
                ToastUtil.show("请补全曾患身体残疾项");
                return false;
            }else if (shenticanji_str.contains("1")&&TextUtils.isEmpty(tv_chshenticanji_time.getText())){
                ToastUtil.show("请补全身体残疾诊断日期项");
                return false;
            }
            superTijianItemsBean.setDisabled2(shenticanji_str);
            superTijianItemsBean.setDisabled2_checkdate(tv_chshenticanji_time.getText().toString());
            if (!xinguan_str.contains("1")&&!xinguan_str.contains("2")){
                ToastUtil.show("请补全曾患新冠项");
                return false;
            }else if (xinguan_str.contains("1")&&TextUtils.isEmpty(tv_chxinguan_time.getText())){
                ToastUtil.show("请补全新冠诊断日期项");
                return false;
            }
            superTijianItemsBean.setCovid192(xinguan_str);
            superTijianItemsBean.setCovid192_checkdate(tv_chxinguan_time.getText().toString());
            if (!feijiehe_str.contains("1")&&!feijiehe_str.contains("2")){
                ToastUtil.show("请补全曾患肺结核项");
                return false;
            }else if (feijiehe_str.contains("1")&&TextUtils.isEmpty(tv_chfeijiehe_time.getText())){
                ToastUtil.show("请补全肺结核诊断日期项");
                return false;
            }else if(TextUtils.isEmpty(feijiehejiechushi_str)||"0".equals(feijiehejiechushi_str)){
                ToastUtil.show("请补全肺结核密切接触史项");
                return false;
            }
            superTijianItemsBean.setPhthisic2(feijiehe_str);
            superTijianItemsBean.setPhthisic2_checkdate(tv_chfeijiehe_time.getText().toString());
            // The contact answer is stored as is; only empty and "0" were rejected above, so any
            // other string passes.
            superTijianItemsBean.setPhthisic2_clo(feijiehejiechushi_str);
            if (!fengshibing_str.contains("1")&&!fengshibing_str.contains("2")){
                ToastUtil.show("请补全曾患风湿病项");
                return false;
            }else if (fengshibing_str.contains("1")&&TextUtils.isEmpty(tv_chfengshibing_time.getText())){
                ToastUtil.show("请补全风湿病诊断日期项");
                return false;
            }
            superTijianItemsBean.setRheumatism2(fengshibing_str);
            superTijianItemsBean.setRheumatism2_checkdate(tv_chfengshibing_time.getText().toString());
            if (!xiaochuan_str.contains("1")&&!xiaochuan_str.contains("2")){
                ToastUtil.show("请补全曾患哮喘项");
                return false;
            }else if (xiaochuan_str.contains("1")&&TextUtils.isEmpty(tv_chxiaochuan_time.getText())){
                ToastUtil.show("请补全哮喘诊断日期项");
                return false;
            }
            superTijianItemsBean.setAsthma2(xiaochuan_str);
            superTijianItemsBean.setAsthma2_checkdate(tv_chxiaochuan_time.getText().toString());
            // Free-text other history is optional and copied unchecked, possibly empty.
            superTijianItemsBean.setQitabingshi(et_qitabingshi.getText().toString());
        }
        // Disability fields are written on every successful pass, even when the disease-history
        // block is hidden, so they overwrite whatever the bean held before.
        superTijianItemsBean.setCanji(canji_str);
        superTijianItemsBean.setCanji_ext(et_qitacanji.getText().toString());


        return true;
    }

    //五官科检查项目是否全面
    private boolean isWgkShiFouQuanMian(){
        if (ll_tingli.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_tingli.getText())){
                ToastUtil.show("请补全听力项");
                return false;
            }else {
                Float temp = strToFloat(et_tingli.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                // Hearing has no 999 bypass, so the valid range is only 0 to 5 m inclusive.
                if (v<0||v>5){
                    ToastUtil.showLong("听力填写有误，有效范围0-5，单位m");
                    return false;
                }
            }
            superTijianItemsBean.setTingli(et_tingli.getText().toString());
        }
        if (ll_erbu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(erbu_str)){
                ToastUtil.show("请选择 耳鼻喉科-外耳道与鼓膜 项目");
                return false;
            }
            superTijianItemsBean.setErbu(erbu_str);
            // The free-text detail is kept only when the choice is "3"; any other choice stores an
            // empty string, which clears earlier detail text. Nose, throat and tonsils follow the
            // same rule.
            superTijianItemsBean.setErbu_ext("3".equals(erbu_str)?tv_erbu.getText().toString():"");
        }
        if (ll_bibu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(bibu_str)){
                ToastUtil.show("请选择 耳鼻喉科-外鼻 项目");
                return false;
            }
            superTijianItemsBean.setBibu(bibu_str);
            superTijianItemsBean.setBibu_ext("3".equals(bibu_str)?tv_bibu.getText().toString():"");
        }
        if (ll_xiujue.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(xiujue_str)){
                ToastUtil.show("请选择 耳鼻喉科-嗅觉 项目");
                return false;
            }
            // Smell has no free-text detail field, so only the choice itself is stored.
            superTijianItemsBean.setXiujue(xiujue_str);
        }
        if (ll_houbu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(houbu_str)){
                ToastUtil.show("请选择 耳鼻喉科-喉部 项目");
                return false;
            }
            // Throat uses setHoubu2 for the choice but setHoubu_ext for the detail.
            superTijianItemsBean.setHoubu2(houbu_str);
            superTijianItemsBean.setHoubu_ext("3".equals(houbu_str)?tv_houbu.getText().toString():"");
        }
        if (ll_biantaoti.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(biantaoti_str)){
                ToastUtil.show("请选择 耳鼻喉科-扁桃体 项目");
                return false;
            }
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            superTijianItemsBean.setBiantaoti_ext("3".equals(biantaoti_str)?tv_biantaoti.getText().toString():"");
        }
        return true;
    }

    /**
     * Checks every visible eye section in order and copies its values into superTijianItemsBean;
     * it returns false at the first incomplete or out-of-range item, so sections before that point
     * may already be written.
     */
    private boolean isYkShiFouQuanMian() {
        if (ll_shili.getVisibility() == View.VISIBLE) {

            //视力
            if (ll_yuanshili.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(right_eye_no.getText()) || TextUtils.isEmpty(left_eye_no.getText())) {
                    ToastUtil.showLong("请补全远视力项");
                    return false;
                } else {
                    superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                    superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                }
            }
            if (ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
                    ToastUtil.showLong("请补全矫正视力项");
                    return false;
                } else {
                    superTijianItemsBean.setDjyou(right_eye_yes.getText().toString());
                    superTijianItemsBean.setDjzuo(left_eye_yes.getText().toString());
                }
            }
            if (ll_okjing.getVisibility() == View.VISIBLE) {
                // Dashes and dots are removed only for the emptiness check, so a field holding
                // just "-" or "." counts as empty.
                String okRightText = et_ok_right.getText().toString().replace("-", "").replace(".", "");
                String okLeftText = et_ok_left.getText().toString().replace("-", "").replace(".", "");
                if (TextUtils.isEmpty(okRightText)) {
                    ToastUtil.showLong("请补全视力-角膜塑形镜度数-右眼项");
                    return false;
                }

                if (TextUtils.isEmpty(okLeftText)) {
                    ToastUtil.showLong("请补全视力-角膜塑形镜度数-左眼项");
                    return false;
                }

                Double leftEyeOk = 0.0;
                Double rightEyeOk = 0.0;
                // On unparseable text both values fall back to 0.0, which the next check rejects,
                // so a bad entry in either eye fails both.
                try {
                    rightEyeOk = Double.valueOf(et_ok_right.getText().toString());
                    leftEyeOk = Double.valueOf(et_ok_left.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    rightEyeOk = 0.0;
                    leftEyeOk = 0.0;
                }
                // The save is refused only when both eyes are 0.0; one eye at 0.0 with the other
                // valid passes.
                if (leftEyeOk == 0.0 && rightEyeOk == 0.0) {
                    ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }

                // 999 skips the -30.00..0.00 range check and is saved as the literal "999" instead
                // of being formatted.
                if (rightEyeOk != 999) {
                    if (rightEyeOk < -30.0 || rightEyeOk > 0.0) {
                        ToastUtil.showLong("角膜塑形镜度数-右眼项有效值范围-30.00~0.00之间");
                        return false;
                    }
                }
                if (leftEyeOk != 999) {
                    if (leftEyeOk < -30.0 || leftEyeOk > 0.0) {
                        ToastUtil.showLong("角膜塑形镜度数-左眼项有效值范围-30.00~0.00之间");
                        return false;
                    }
                }
                //保留两位小数
                DecimalFormat df = new DecimalFormat("0.00");

                String okRight00 = "";
                String okLeft00 = "";
                if (rightEyeOk != 999) {
                    okRight00 = df.format(rightEyeOk);
                } else {
                    okRight00 = "999";
                }

                if (leftEyeOk != 999) {
                    okLeft00 = df.format(leftEyeOk);
                } else {
                    okLeft00 = "999";
                }
                superTijianItemsBean.setOkRight(okRight00);
                superTijianItemsBean.setOkLeft(okLeft00);
            }
            if (ll_glass_type.getVisibility() == View.VISIBLE) {
                superTijianItemsBean.setGlassType(glass_type_str);
            }
        }


        //屈光
        if (ll_quguang.getVisibility() == View.VISIBLE) {

            // The prompt appears only when all six refraction fields are empty; a partial entry
            // goes on to the range check.
            if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
                    TextUtils.isEmpty(l_tv_qiu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhu.getText()) &&
                    TextUtils.isEmpty(l_tv_zhu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhou.getText()) &&
                    TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("请补全屈光项");
                return false;
            }

            if (!isFineRangeQGDatas()) {
                return false;
            }

            String LSzuo = l_tv_qiu.getText().toString().trim().replace(" ", "");//左眼 球镜
            String LCzuo = l_tv_zhu.getText().toString().trim().replace(" ", "");//左眼 散光
            String LAzuo = l_tv_zhou.getText().toString().trim().replace(" ", "");//左眼 轴位
            String RSyou = r_tv_qiu.getText().toString().trim().replace(" ", "");//右眼 球镜
            String RCyou = r_tv_zhu.getText().toString().trim().replace(" ", "");//右眼 散光
            String RAyou = r_tv_zhou.getText().toString().trim().replace(" ", "");//右眼 轴位
            BigDecimal LS, LC, LST;
            Integer LA, LAT;
            BigDecimal RS, RC, RST;
            Integer RA, RAT;

            // A cylinder string containing "-", the text "0.00" or exactly "999" is stored as
            // entered; anything else is parsed as a plus cylinder and transposed below.
            if (LCzuo.contains("-") || LCzuo.contains("0.00") || LCzuo.equals("999")) {
                //柱镜已是负值形式，直接保存
                superTijianItemsBean.setSzuo(LSzuo);
                superTijianItemsBean.setCzuo(LCzuo);
                superTijianItemsBean.setAzuo(LAzuo);
            } else {
                //正柱镜转换为负柱镜：球镜 = 球镜 + 柱镜，柱镜取反，轴位转 90 度
                try {
                    LS = new BigDecimal(LSzuo);
                    LC = new BigDecimal(LCzuo);
                    LA = Integer.valueOf(LAzuo);
                    // 999 is kept as a sentinel rather than a number, so the sphere is not shifted
                    // by the cylinder when it holds 999.
                    if (!LSzuo.equals("999")) {
                        LS = LS.add(LC);
                    }
                    // C - 2C is the negation of the cylinder: e.g. sphere -1.00 with cylinder
                    // +0.50 at axis 30 becomes sphere -0.50, cylinder -0.50, axis 120.
                    LST = LC.subtract(LC.multiply(new BigDecimal(2)));
                    LST = LST.setScale(2, BigDecimal.ROUND_HALF_UP);
                    LAT = LA;
                    // Axis rotates by 90 so the result stays in 1..180: values above 90 drop by 90
                    // and all others rise by 90 (0 becomes 90); the 999 sentinel passes through
                    // unchanged.
                    if (LA != 999) {
                        if (LA > 90) LAT -= 90;
                        else LAT += 90;
                    } else {
                        LAT = 999;
                    }
                } catch (Exception e) {
                    ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
                    e.printStackTrace();
                    return false;
                }
                String sst = string2BigDecimal(LS + "");
                // Any sphere whose formatted text contains 999 is collapsed back to the bare
                // sentinel "999".
                sst = sst.contains("999") ? "999" : sst;
                superTijianItemsBean.setSzuo(sst);
                superTijianItemsBean.setCzuo(LST.toString());
                superTijianItemsBean.setAzuo(LAT.toString());
            }

            // The right eye uses the same rule as the left: negative, "0.00" or "999" cylinders
            // are stored verbatim, others are transposed.
            if (RCyou.contains("-") || RCyou.contains("0.00") || RCyou.equals("999")) {
                //柱镜已是负值形式，直接保存
                superTijianItemsBean.setSyou(RSyou);
                superTijianItemsBean.setCyou(RCyou);
                superTijianItemsBean.setAyou(RAyou);
            } else {
                //正柱镜转换为负柱镜：球镜 = 球镜 + 柱镜，柱镜取反，轴位转 90 度
                try {
                    RS = new BigDecimal(RSyou);
                    RC = new BigDecimal(RCyou);
                    RA = Integer.valueOf(RAyou);
                    if (!RSyou.equals("999")) {
                        RS = RS.add(RC);
                    }
                    RST = RC.subtract(RC.multiply(new BigDecimal(2)));
                    RST = RST.setScale(2, BigDecimal.ROUND_HALF_UP);
                    RAT = RA;
                    if (RA != 999) {
                        if (RA > 90) RAT -= 90;
                        else RAT += 90;
                    } else {
                        RAT = 999;
                    }
                } catch (Exception e) {
                    ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
                    e.printStackTrace();
                    return false;
                }
                String ssy = string2BigDecimal(RS + "");
                ssy = ssy.contains("999") ? "999" : ssy;
                superTijianItemsBean.setSyou(ssy);
                superTijianItemsBean.setCyou(RST.toString());
                superTijianItemsBean.setAyou(RAT.toString());
            }
            // With fewer than two refraction photos the stored photo URL is cleared; a null list
            // leaves it as it is.
            if (list != null && list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
            // Eye disease is written only when the refraction section is visible.
            setEyeIllToBean();
        }

        //眼外观
        if (ll_yanwaiguan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanwaiguan_str)) {
                ToastUtil.show("请选择 眼科-眼外观 项目");
                return false;
            }
            superTijianItemsBean.setYwg2(yanwaiguan_str);
            // The extra appearance text is kept only when the selection contains "4"; otherwise it
            // is cleared.
            superTijianItemsBean.setYwg_ext(yanwaiguan_str.contains("4") ? tv_yanwaiguan_ext.getText().toString() : "");
        }

        //眼位
        if (ll_yanwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanwei_str)) {
                ToastUtil.show("请选择 眼科-眼位 项目");
                return false;
            }
            superTijianItemsBean.setYanwei(yanwei_str);
        }


        if (ll_sejue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSejue(sejue_str);
            // The color vision extra text is kept only when the selection is exactly "4".
            superTijianItemsBean.setSejue_ext("4".equals(sejue_str) ? sejue_str_ext : "");
        }

        if (ll_jiemo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jiemo_str)) {
                ToastUtil.show("请选择 眼科-结膜 项目");
                return false;
            }
            superTijianItemsBean.setConjunctiva(jiemo_str);
        }

        if (ll_jiaomo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jiaomo_str)) {
                ToastUtil.show("请选择 眼科-角膜 项目");
                return false;
            }
            superTijianItemsBean.setCorneal(jiaomo_str);
        }


        if (ll_jingti.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jingti_str)) {
                ToastUtil.show("请选择 眼科-晶体 项目");
                return false;
            }
            superTijianItemsBean.setCrystal(jingti_str);
        }


        if (ll_tongkong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tongkong_str)) {
                ToastUtil.show("请选择 眼科-瞳孔 项目");
                return false;
            }

            superTijianItemsBean.setPupil(tongkong_str);
        }

        if (ll_yanqiuyundong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanqiuyundong_str)) {
                ToastUtil.show("请选择 眼科-眼球运动 项目");
                return false;
            }
            superTijianItemsBean.setEyeball(yanqiuyundong_str);
        }

        if (ll_yichangshijuexingwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yichangshijuexingwei_str)) {
                ToastUtil.show("请选择 眼科-异常视觉行为 项目");
                return false;
            }
            superTijianItemsBean.setAbnormal_visual_behavior(yichangshijuexingwei_str);
        }

        if (ll_jiaomoqulvbanjing.getVisibility() == View.VISIBLE) {
            // An empty field skips the 35..50 check and is still saved as empty text; a null from
            // strToDouble also skips the check.
            if (!TextUtils.isEmpty(et_jiaomoqulvbanjing.getText())) {
                Double jiaomoqulvbanjing = strToDouble(et_jiaomoqulvbanjing.getText().toString().trim());
                if (jiaomoqulvbanjing != null && (jiaomoqulvbanjing < 35 || jiaomoqulvbanjing > 50)) {
                    ToastUtil.show("角膜曲率半径输入值范围为35.00~50.00");
                    return false;
                }
            }
            superTijianItemsBean.setRadius_curvature_cornea(et_jiaomoqulvbanjing.getText().toString());
        }


        if (ll_yanzhouchangdu.getVisibility() == View.VISIBLE) {
            // Same pattern as the corneal radius, with the range 15..30.
            if (!TextUtils.isEmpty(et_yanzhouchangdu.getText())) {
                Double yanzhouchangdu = strToDouble(et_yanzhouchangdu.getText().toString().trim());
                if (yanzhouchangdu != null && (yanzhouchangdu < 15 || yanzhouchangdu > 30)) {
                    ToastUtil.show("眼轴长度输入值范围为15.00~30.00");
                    return false;
                }
            }
            superTijianItemsBean.setAxial_length(et_yanzhouchangdu.getText().toString());
        }

        //临床印象
        if (ll_linchuangyinxiang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(linchuangyinxiang_str)) {
                ToastUtil.show("请选择 眼科-临床印象 项目");
                return false;
            }

            // Selecting an option containing "9" requires the extra clinical impression text; the
            // extra text is saved whatever the selection.
            if (linchuangyinxiang_str.contains("9") && TextUtils.isEmpty(tv_linchuangyinxiang_ext.getText())) {
                ToastUtil.show("请填写 眼科-其他临床印象 项目");
                return false;
            }

            superTijianItemsBean.setClinical_impression(linchuangyinxiang_str);
            superTijianItemsBean.setClinical_impression_ext(tv_linchuangyinxiang_ext.getText().toString());
        }
        return true;
    }

    private void setEyeIllToBean() {
        // Maps the spinner position to a stored code; positions 2 and 3 also save their own free
        // text, with ASCII commas made full width and newlines removed.
        switch (spinner_eye_ill.getSelectedItemPosition()) {
            case 0:
                finalEyeIllType = "6";
                studentInfo.setEyeIllExt("");
                break;
            case 1:
                finalEyeIllType = "3";
                studentInfo.setEyeIllExt("");
                break;
            case 2:
                finalEyeIllType = "7";
                studentInfo.setEyeIllExt(et_eye_ill.getText().toString().trim().replace(",", "，").replace("\n", ""));
                break;
            case 3:
                finalEyeIllType = "5";
                studentInfo.setEyeIllExt(et_eye_ill_other.getText().toString().trim().replace(",", "，").replace("\n", ""));
                break;
            default:
                finalEyeIllType = "6";
                studentInfo.setEyeIllExt("");
                break;
        }
        studentInfo.setEyeIll(finalEyeIllType);
    }

    //口腔
    private boolean isKqkShiFouQuanMian() {
        if (ll_chilie.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(chilie_str)) {
                ToastUtil.show("请选择 口腔科-齿列 项目");
                return false;
            }
            superTijianItemsBean.setDentition(chilie_str);
        }

        if (ll_yazhou.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yazhou_str)) {
                ToastUtil.show("请选择 口腔科-牙周 项目");
                return false;
            }
            superTijianItemsBean.setYazhou(yazhou_str);
            // The periodontal extra text is kept only when the selection is exactly "3".
            superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_quchi.getVisibility() == View.VISIBLE) {
            if (!cb_fou_qu_chi.isChecked() && !cb_shi_qu_chi.isChecked()) {
                ToastUtil.show("请补全牙齿项");
                return false;
            }
            // University and kindergarten students skip the primary tooth question because
            // saveCheckDataJiangSuSpecialHasRuYa sets the value for them.
            if (!cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked() && !isUniversity && !isBabyGarden) {
                ToastUtil.show("请补全是否有乳牙项");
                return false;
            }
            //保存是否有乳牙
            saveCheckDataJiangSuSpecialHasRuYa();

            // The no-caries box is checked first, so when both boxes are ticked it wins in this
            // step.
            if (cb_fou_qu_chi.isChecked()) {//无龋齿
                baoCunQuChiFou();
            } else if (cb_shi_qu_chi.isChecked()) {//有龋齿
                //赋值龋齿相关参数
                saveOriginCheckDataQuChi();
            }
            //其他龋齿判断条件
            if (cb_shi_qu_chi.isChecked()) {
                // The six D/M/F strings are read with equals and must be non-null here; they are
                // expected to be filled by the save calls just above.
                if (permenantDString.equals("") && permenantMString.equals("") && permenantFString.equals("") && babyDString.equals("") && babyMString.equals("") && babyFString.equals("")) {
                    ToastUtil.show("龋齿不能为空");
                    return false;
                }
            }

        }

        if (ll_qitakouqiangkejilu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQtkqjl(et_qitakouqiangkejilu.getText().toString());
        }
        return true;
    }

    /**
     * Setting order matters: the checkbox choice is written first and then overridden, so a
     * kindergarten student always gets "1" even if the university flag is also set.
     */
    private void saveCheckDataJiangSuSpecialHasRuYa() {
        if (cb_shi_ruya.isChecked()) {
            superTijianItemsBean.setSfyry2("1");
        } else if (cb_fou_ruya.isChecked()) {
            superTijianItemsBean.setSfyry2("2");
        }
        if (isUniversity) {//大学固定为无乳牙
            superTijianItemsBean.setSfyry2("2");
        }
        if (isBabyGarden) {//幼儿园固定为有乳牙
            superTijianItemsBean.setSfyry2("1");
        }
    }


    /**
     * Genital section check. Blank selection blocks saving. Sex "1" writes the _m fields, sex "2"
     * the plain ones; any other sexStr, including the default "", passes without writing anything.
     */
    private boolean isSzkShiFouQuanMian() {//生殖科
        if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(waishengzhiqi_str)) {
                ToastUtil.show("请选择 生殖科-外生殖器 项目");
                return false;
            }
            if(sexStr.equals("1")){
                superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);
                // Free text is kept only when the multi-choice string contains "12"; this is a
                // substring test, so "112" or "120" also match.
                superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
            }else if(sexStr.equals("2")){
                superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
                superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
            }
        }
        return true;
    }

    /**
     * Refraction range check. 999 is let through for every field without a range test. Every range
     * check runs before any null check, so an out-of-range value shows its own toast even when
     * another field is unparsable.
     */
    private boolean isFineRangeQGDatas() {

            Double  r_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
            // Double compared with an int literal unboxes, so a null must be excluded first or
            // this throws NullPointerException.
            if (r_qiu != null && r_qiu != 999){
                if (r_qiu < -20 || r_qiu > 20){
                    ToastUtil.show("球镜输入值范围为-20.00~20.00");
                    return false;
                }
            }

            Double l_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
            if (l_qiu!= null && l_qiu != 999){
                if (l_qiu < -20 || l_qiu > 20){
                    ToastUtil.show("球镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
            Double r_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
            if (r_zhu != null && r_zhu != 999){
                if (r_zhu < -20 || r_zhu > 20){
                    ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
            Double l_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
            if (l_zhu != null && l_zhu != 999){
                if (l_zhu < -20 || l_zhu > 20){
                    ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
        Double r_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        if (r_zhou != null && r_zhou != 999){
            // -0 equals 0 for doubles, so the allowed axis range is 0 to 180 inclusive.
            if (r_zhou < -0 || r_zhou > 180){
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        Double l_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (l_zhou != null && l_zhou != 999){
            if (l_zhou < -0 || l_zhou > 180){
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        // Null means strToDouble already showed its parse-error toast, so these returns add no
        // message of their own.
        if (r_qiu == null){

            return false;
        }  if (l_qiu == null){

            return false;
        }
        if (r_zhu == null){

            return false;
        }
        if (l_zhu == null){

            return false;
        }
        if (r_zhou == null){

            return false;
        }  if (l_zhou == null){

            return false;
        }
        return true;
    }

    /**
     * Returns null for any text Double.valueOf rejects, including empty text, and shows a long
     * toast at that point; callers treat null as "message already shown".
     */
    private Double strToDouble(String str) {

        Double  itZhou = null;
        try {
            itZhou = Double.valueOf(str);

        } catch (Exception e) {

            ToastUtil.showLong("测试值有误，请重新测量或手动填写");

        }
        return itZhou;
    }

    /**
     * Writes the fixed "no caries" answer: quchi "0" and all six permanent and baby tooth flags
     * "NO". The String fields are overwritten each call, so earlier values are never kept.
     */
    private void baoCunQuChiFou() {
         permenantDString = "NO";
         permenantMString = "NO";
         permenantFString = "NO";
         babyDString = "NO";
         babyMString = "NO";
         babyFString = "NO";
         superTijianItemsBean.setQuchi("0");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
    }

    /**
     * Internal medicine check, run in display order; the first failing section stops everything,
     * so bean fields set by earlier sections stay written even when this returns false.
     */
    private boolean isNkShiFouQuanMian() {//内科

        if (ll_xin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xin_str)) {
                ToastUtil.show("请选择 内科-心 项目");
                return false;
            }
            superTijianItemsBean.setXin(xin_str);
            // Code "6" is the option that carries free text; any other choice clears xin_ext to
            // "".
            superTijianItemsBean.setXin_ext("6".equals(xin_str) ? tv_xin.getText().toString() : "");
        }
        if (ll_xinlvcount.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_xinlvcount.getText())) {
                ToastUtil.show("请填写 内科-心率 项目");
                return false;
            }
            // strToFloat is expected to return null after its own toast on bad input, matching
            // strToDouble.
            Float xinlv = strToFloat(et_xinlvcount.getText().toString());
            if (xinlv == null) {
                return false;
            }
            // Both bounds inclusive: 10 and 200 pass, 9.9 and 200.1 fail.
            if (xinlv < 10 || xinlv > 200) {
                ToastUtil.showLong("心率有效范围10-200");
                return false;
            }
            // The raw text is stored, not the parsed float, so "72.0" stays "72.0".
            superTijianItemsBean.setHeart_rate(et_xinlvcount.getText().toString());
        }
        if (ll_xinzangzayin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xinzangzayin_str)) {
                ToastUtil.show("请选择 内科-心脏杂音 项目");
                return false;
            }
            superTijianItemsBean.setHeart_souffle(xinzangzayin_str);
        }

        if (ll_xinlvchoose.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xinlvchoose_str)) {
                ToastUtil.show("请选择 内科-心律 项目");
                return false;
            }
            superTijianItemsBean.setHeart(xinlvchoose_str);
        }

        if (ll_fei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fei_str)) {
                ToastUtil.show("请选择 内科-肺 项目");
                return false;
            }
            superTijianItemsBean.setFei(fei_str);
            superTijianItemsBean.setFei_ext("6".equals(fei_str) ? tv_fei.getText().toString() : "");

        }

        if (ll_feibuluoyin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(feibuluoyin_str)) {
                ToastUtil.show("请选择 内科-肺部罗音 项目");
                return false;
            }
            superTijianItemsBean.setIs_gongyin(feibuluoyin_str);
        }

        if (ll_gan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gan_str)) {
                ToastUtil.show("请选择 内科-肝 项目");
                return false;
            }
            superTijianItemsBean.setGan(gan_str);
        }

        if (ll_pi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(pi_str)) {
                ToastUtil.show("请选择 内科-脾 项目");
                return false;
            }
            superTijianItemsBean.setPi(pi_str);
            superTijianItemsBean.setPi_ext("3".equals(pi_str) ? tv_pi.getText().toString() : "");

        }

        if (ll_xueya_all.getVisibility() == View.VISIBLE) {
            // A "999" anywhere in the first systolic or diastolic reading marks blood pressure as
            // not measured and sends the else branch, which skips all averaging and range checks.
            if (!et_shu_zhang_ya_1.getText().toString().contains("999") && !et_shou_suo_ya_1.getText().toString().contains("999")){
                // xueYaAltertLevel is set elsewhere: -2 means bad input, -1 means systolic ≤
                // diastolic, 0 means not enough readings yet; only a positive level lets saving go
                // on.
                if(xueYaAltertLevel<=0){
                    if(xueYaAltertLevel==-2){
                        ToastUtil.showLong("输入异常");
                        // The first readings are cleared for -2 and -1 so that the user has to
                        // re-enter them; level 0 keeps them.
                        et_shou_suo_ya_1.setText("");
                        et_shu_zhang_ya_1.setText("");
                    }
                    if(xueYaAltertLevel==-1){
                        ToastUtil.showLong("收缩压小等于舒张压不可保存，请检查");
                        et_shou_suo_ya_1.setText("");
                        et_shu_zhang_ya_1.setText("");
                    }
                    if(xueYaAltertLevel==0){
                        ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                    }

                    return false;
                }

                if (TextUtils.isEmpty(et_shou_suo_ya.getText())) {
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }
                Float shous = strToFloat(et_shou_suo_ya.getText().toString());
                if (shous == null) {
                    return false;
                }
                // The 999 exemption here keeps a typed 999 average valid even though 999 is above
                // 300.
                if ((shous < 0 || shous > 300) && shous != 999){
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }


                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())) {
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float shuz = strToFloat(et_shu_zhang_ya.getText().toString());
                if (shuz == null) {
                    return false;
                }
                if ((shuz < 0 || shuz > 200) && shuz != 999) {
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }


                // All three reading pairs are stored as typed, with the averaged fields first;
                // empty second or third readings are saved as "".
                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());
                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());
            }else{
                // Not-measured marker: averages and first two readings become "999", while the
                // third pair is cleared to "" instead of getting "999".
                superTijianItemsBean.setShuzhangya("999");
                superTijianItemsBean.setShousuoya("999");
                superTijianItemsBean.setShuzhangya1("999");
                superTijianItemsBean.setShousuoya1("999");
                superTijianItemsBean.setShuzhangya2("999");
                superTijianItemsBean.setShousuoya2("999");
                superTijianItemsBean.setShuzhangya3("");
                superTijianItemsBean.setShousuoya3("");
            }
        }
        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())) {
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            Float maibo = strToFloat(et_maibo.getText().toString());
            if (maibo == null) {
                return false;
            }
            if (maibo < 10 || maibo > 200) {
                ToastUtil.showLong("脉搏填写有误，有效范围10-200");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())) {
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            Float feihuoliang = strToFloat(et_feihuoliang.getText().toString());
            if (feihuoliang == null) {
                return false;
            }
            // Vital capacity in ml, inclusive 100 to 20000; 99 is rejected and 20000 is accepted.
            if (feihuoliang < 100 || feihuoliang > 20000) {
                ToastUtil.showLong("肺活量填写有误，有效范围100-20000，单位ml");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }

        if (ll_xindiantu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xindiantu_str)) {
                ToastUtil.show("请选择 内科-心电图 项目");
                return false;
            }
            superTijianItemsBean.setXindiantu(xindiantu_str);
            // ECG free text is kept only when the selection string contains "10"; as a substring
            // test, this also matches codes such as "100".
            superTijianItemsBean.setXindiantu_ext(xindiantu_str.contains("10") ? tv_xindiantu_ext.getText().toString() : "");
        }

        if (ll_jinqibushizhengzhuang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jinqibushizhengzhuang_str)) {
                ToastUtil.show("请选择 内科-近期不适症状 项目");
                return false;
            }
            superTijianItemsBean.setJinqifarekesoushi(jinqibushizhengzhuang_str);
            // Code "9" needs the other-symptoms text; the selection is already written to the bean
            // before this check can fail.
            if (jinqibushizhengzhuang_str.contains("9") && TextUtils.isEmpty(et_qitazhengzhuang.getText())) {
                ToastUtil.show("请填写 内科-其他症状 项目");
                return false;
            }
            superTijianItemsBean.setQitabushizhengzhuang(jinqibushizhengzhuang_str.contains("9") ? et_qitazhengzhuang.getText().toString() : "");
        }
        // Free-text notes are optional, so an empty value is saved as "" without a toast.
        if (ll_qitaneikejilu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQtnkjl(et_qitaneikejilu.getText().toString());
        }

        // No emptiness check here: a null xiongbuxxianjiancha_str would throw at contains. Any
        // selection containing "1" keeps the description text, including "10" or "21".
        if (ll_xiongbuxxianjiancha.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXray(xiongbuxxianjiancha_str);
            superTijianItemsBean.setXray_ext(xiongbuxxianjiancha_str.contains("1") ? et_xiongbuxxianqingkuangmiaoshu.getText().toString() : "");
        }


        return true;
    }

// Checks every visible surgical section and copies its values into the bean; false when a required entry is missing
private boolean isWkShiFouQuanMian() {
    if (ll_toubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(toubu_str)) {
            ToastUtil.show("请选择 外科-头部 项目");
            return false;
        }
        superTijianItemsBean.setToubu(toubu_str);
        // The extra text is stored only when the value is exactly "3"; otherwise it is reset to
        // "".
        superTijianItemsBean.setToubu_ext("3".equals(toubu_str) ? tv_toubu.getText().toString() : "");
    }

    if (ll_jingbu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(jingbu_str)) {
            ToastUtil.show("请选择 外科-颈部 项目");
            return false;
        }
        superTijianItemsBean.setJingbu(jingbu_str);
        superTijianItemsBean.setJingbu_ext("4".equals(jingbu_str) ? tv_jingbu.getText().toString() : "");
    }
    if (ll_xiongbu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(xiongbu_str)) {
            ToastUtil.show("请选择 外科-胸部 项目");
            return false;
        }
        superTijianItemsBean.setXiongbu(xiongbu_str);
        superTijianItemsBean.setXiongbu_ext("6".equals(xiongbu_str) ? tv_xiongbu.getText().toString() : "");
    }

    if (ll_fubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(fubu_str)) {
            ToastUtil.show("请选择 外科-腹部 项目");
            return false;
        }
        superTijianItemsBean.setFubu(fubu_str);
        // This is a substring match on the stored value, so any value containing "6" (for example
        // "16") brings in the extra text.
        superTijianItemsBean.setFubu_ext(fubu_str.contains("6") ? tv_fubu_ext.getText().toString() : "");
    }
    // The old spine block and the new spine block are checked on their own, so both apply if both
    // are visible.
    if (ll_jizhu_old.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(jizhuold_str)) {
            ToastUtil.show("请选择 外科-脊柱 项目");
            return false;
        }
        superTijianItemsBean.setJizhui(jizhuold_str);
    }
    // 新脊柱
    if (ll_jizhui.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(ybjc_str)) {
            ToastUtil.show("请补充脊柱侧弯一般检查项");
            return false;
        }
        superTijianItemsBean.setJz_ybjc2(ybjc_str);
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.show("请补充前屈试验-胸段项");
            return false;
        }
        superTijianItemsBean.setJz_xd2(qqsy_xd_str);
        // The ATR string is stored as is, with no empty or range check, unlike the measuring-tool
        // fields below.
        superTijianItemsBean.setJz_xd_atr2(qqsy_xd_atr_str);
        if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.show("请补充前屈试验-腰胸段项");
            return false;
        }
        superTijianItemsBean.setJz_xyd2(qqsy_yxd_str);
        superTijianItemsBean.setJz_xyd_atr2(qqsy_yxd_atr_str);
        if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.show("请补充前屈试验-腰段项");
            return false;
        }
        superTijianItemsBean.setJz_yd2(qqsy_yd_str);
        superTijianItemsBean.setJz_yd_atr2(qqsy_yd_atr_str);
        if (TextUtils.isEmpty(ydsy_str)) {
            ToastUtil.show("请补充是否进行脊柱运动试验项");
            return false;
        }
        superTijianItemsBean.setJz_ydsy2(ydsy_str);

        if ("1".equals(ydsy_str)) {
            // TextUtils.isEmpty on the Editable treats both null and zero length as missing.
            if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())) {
                ToastUtil.show("请补充躯干旋转测量仪-胸段项");
                return false;
            }
            if (TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())) {
                ToastUtil.show("请补充躯干旋转测量仪-腰胸段项");
                return false;
            }
            if (TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                ToastUtil.show("请补充躯干旋转测量仪-腰段项");
                return false;
            }
            // Range checks run only after all three fields are known to be non-empty, so
            // isAtrRight never gets an empty string.
            if (!isAtrRight(et_quganxuanzhuan_xd.getText().toString())) {
                ToastUtil.show("胸段ATR度数输入值范围0~50");
                return false;
            }
            if (!isAtrRight(et_quganxuanzhuan_yxd.getText().toString())) {
                ToastUtil.show("腰胸段ATR度数输入值范围0~50");
                return false;
            }
            if (!isAtrRight(et_quganxuanzhuan_yd.getText().toString())) {
                ToastUtil.show("腰段ATR度数输入值范围0~50");
                return false;
            }
            superTijianItemsBean.setJz_yq_xd_atr2(et_quganxuanzhuan_xd.getText().toString());
            superTijianItemsBean.setJz_yq_xyd_atr2(et_quganxuanzhuan_yxd.getText().toString());
            superTijianItemsBean.setJz_yq_yd_atr2(et_quganxuanzhuan_yd.getText().toString());
        } else {
            superTijianItemsBean.setJz_yq_xd_atr2("");
            superTijianItemsBean.setJz_yq_xyd_atr2("");
            superTijianItemsBean.setJz_yq_yd_atr2("");
        }

        if (TextUtils.isEmpty(qh_ybjc_str)) {
            ToastUtil.show("请补充脊柱前后弯曲一般检查项");
            return false;
        }
        superTijianItemsBean.setJz_qh_ybjc2(qh_ybjc_str);

        if ("2".equals(qh_ybjc_str) || "3".equals(qh_ybjc_str)) {
            if (TextUtils.isEmpty(fwsy_str)) {
                ToastUtil.show("请补充俯卧试验项");
                return false;
            }
            superTijianItemsBean.setJz_fwcs2(fwsy_str);
        } else {
            superTijianItemsBean.setJz_fwcs2("");
        }

        if (TextUtils.isEmpty(jzbs_str)) {
            ToastUtil.show("请补充脊柱病史项");
            return false;
        }
        superTijianItemsBean.setJz_jzbs2(jzbs_str);
        if (TextUtils.isEmpty(csjg_str)) {
            ToastUtil.show("请补充初筛结果项");
            return false;
        }
        superTijianItemsBean.setJz_csjg2(csjg_str);
    }

    if (ll_zubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(zubu_str)) {
            ToastUtil.show("请选择 外科-足部 项目");
            return false;
        }
        superTijianItemsBean.setZubu(zubu_str);
    }
    if (ll_sizhi.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(sizhi_str)) {
            ToastUtil.show("请选择 外科-四肢 项目");
            return false;
        }
        superTijianItemsBean.setSizhi(sizhi_str);
        superTijianItemsBean.setSizhi_ext("4".equals(sizhi_str) ? tv_sizhi.getText().toString() : "");
    }
    if (ll_pifu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(pifu_str)) {
            ToastUtil.show("请选择 外科-皮肤 项目");
            return false;
        }
        superTijianItemsBean.setPifu(pifu_str);
        // This is a substring match, so any value containing "11" keeps the extra text.
        superTijianItemsBean.setPifu_ext(pifu_str.contains("11") ? tv_pifu_ext.getText().toString() : "");
    }
    if (ll_linba.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(linba_str)) {
            ToastUtil.show("请选择 外科-淋巴结 项目");
            return false;
        }
        superTijianItemsBean.setLinba(linba_str);
        // This is a substring match, so "4" anywhere in the value, including "14", keeps the extra
        // text.
        superTijianItemsBean.setLinba_ext(linba_str.contains("4") ? tv_linba_ext.getText().toString() : "");
    }
    // Free-text notes are optional; an empty field is stored as "" and never blocks saving.
    if (ll_qitawaikejilu.getVisibility() == View.VISIBLE) {
        superTijianItemsBean.setQtwkjl(et_qitawaikejilu.getText().toString());
    }
    return true;
}
    // Accepts 0~50, and 99 as a special value
    private boolean isAtrRight(String atrText) {
        // Double.valueOf throws NumberFormatException on text that is not a number (for example
        // "." or "-"), so callers must reject empty input first. The unboxed value is compared, so
        // "99.0" also passes.
        Double atrDouble = Double.valueOf(atrText);
        // 99 is accepted on its own, outside the 0~50 range.
        if (atrDouble == 99) {
            return true;
        }
        // Both ends are inclusive: "0" and "50" pass, while "50.5" and "-1" fail.
        if (atrDouble < 0 || atrDouble > 50) {
            return false;
        }
        return true;
    }

    /**
     * Copies each visible lab section into superTijianItemsBean and returns false at the first
     * missing or out-of-range entry. Hidden sections are skipped and leave their bean fields as
     * they were. Bean fields written before the failing check keep their new values even when this
     * returns false.
     */
    private boolean isJysyShiFouQuanMian() {
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            }
            superTijianItemsBean.setCh_xcg2(xuechanggui_str);

            // Code "3" is the only choice that needs the free-text detail field. Any other code
            // clears the detail in the bean, so stale text is not kept after the choice changes.
            if ("3".equals(xuechanggui_str)) {
                if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                    ToastUtil.show("请补全血常规其他详细内容");
                    return false;
                }

                superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
            } else {
                superTijianItemsBean.setXuechanggui("");
            }

            // Joins the non-empty picture entries with a full-width comma and drops the trailing
            // one. For example ["a", "", "b"] gives "a，b". If the list is non-empty but every
            // entry is empty, this stores "". If the list is empty, setPic_xcg2 is not called and
            // the old value stays.
            if (listxcg != null && listxcg.size() > 0) {
                String str = "";
                for (int i = 0; i < listxcg.size(); i++) {
                    if (!TextUtils.isEmpty(listxcg.get(i))) {
                        str += listxcg.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xcg2(str);
            }
        }

        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            // A blank hemoglobin field is allowed and stored as "". Only non-blank input must
            // parse and fall within 0 to 99 inclusive. The stored text is the untrimmed field
            // content, not the parsed number.
            if (!TextUtils.isEmpty(et_xuehongdanbai.getText())) {
                String xhdb = et_xuehongdanbai.getText().toString().trim();
                Double num = strToDouble(xhdb);
                if (num == null) {
                    ToastUtil.show("血红蛋白项输入有误");
                    return false;
                } else if (num < 0 || num > 99) {
                    ToastUtil.show("血红蛋白项输入值范围为0.00~99.00");
                    return false;
                }
            }

            superTijianItemsBean.setXhdb2(et_xuehongdanbai.getText().toString());

            if (listxhdb != null && listxhdb.size() > 0) {
                String str = "";
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (!TextUtils.isEmpty(listxhdb.get(i))) {
                        str += listxhdb.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xhdb2(str);
            }
        }

        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            // Unlike the numeric fields, a choice is required whenever this section is visible.
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            }
            superTijianItemsBean.setCh_ncg2(niaochanggui_str);

            if ("3".equals(niaochanggui_str)) {
                if (TextUtils.isEmpty(et_niaochanggui.getText())) {
                    ToastUtil.show("请补全尿常规其他详细内容");
                    return false;
                }

                superTijianItemsBean.setNiaochanggui(et_niaochanggui.getText().toString());
            } else {
                superTijianItemsBean.setNiaochanggui("");
            }

            if (listncg != null && listncg.size() > 0) {
                String str = "";
                for (int i = 0; i < listncg.size(); i++) {
                    if (!TextUtils.isEmpty(listncg.get(i))) {
                        str += listncg.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ncg2(str);
            }
        }

        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            // Same rule as hemoglobin: blank is accepted, and otherwise the parsed value must be
            // between 0 and 99 inclusive.
            if (!TextUtils.isEmpty(et_danhongsu.getText())) {
                String dhs = et_danhongsu.getText().toString().trim();
                Double num = strToDouble(dhs);
                if (num == null) {
                    ToastUtil.show("胆红素项输入有误");
                    return false;
                } else if (num < 0 || num > 99) {
                    ToastUtil.show("胆红素项输入值范围为0.00~99.00");
                    return false;
                }
            }

            superTijianItemsBean.setDhs2(et_danhongsu.getText().toString());

            if (listdhs != null && listdhs.size() > 0) {
                String str = "";
                for (int i = 0; i < listdhs.size(); i++) {
                    if (!TextUtils.isEmpty(listdhs.get(i))) {
                        str += listdhs.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_dhs2(str);
            }
        }

        if (ll_bianjian.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(bianjian_str)) {
                ToastUtil.show("请补全便检项");
                return false;
            }
            superTijianItemsBean.setCh_bj2(bianjian_str);
            if ("3".equals(bianjian_str)) {
                if (TextUtils.isEmpty(et_bianjian.getText())) {
                    ToastUtil.show("请补全便检其他详细内容");
                    return false;
                }

                superTijianItemsBean.setBianjian(et_bianjian.getText().toString());
            } else {
                superTijianItemsBean.setBianjian("");
            }

            if (listbj != null && listbj.size() > 0) {
                String str = "";
                for (int i = 0; i < listbj.size(); i++) {
                    if (!TextUtils.isEmpty(listbj.get(i))) {
                        str += listbj.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bj2(str);
            }
        }

        if (ll_huichongluan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(huichongluan_str)) {
                ToastUtil.show("请补全蛔虫卵项");
                return false;
            }
            superTijianItemsBean.setCh_hcl2(huichongluan_str);

            if ("3".equals(huichongluan_str)) {
                if (TextUtils.isEmpty(et_hcl.getText())) {
                    ToastUtil.show("请补全蛔虫卵其他详细内容");
                    return false;
                }

                superTijianItemsBean.setHuichongluan2(et_hcl.getText().toString());
            } else {
                superTijianItemsBean.setHuichongluan2("");
            }

            if (listhcl != null && listhcl.size() > 0) {
                String str = "";
                for (int i = 0; i < listhcl.size(); i++) {
                    if (!TextUtils.isEmpty(listhcl.get(i))) {
                        str += listhcl.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_hcl2(str);
            }
        }

        if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fbhbbc_str)) {
                ToastUtil.show("请补全腹部黑白B超项");
                return false;
            }
            superTijianItemsBean.setCh_bchao2(fbhbbc_str);

            if ("3".equals(fbhbbc_str)) {
                if (TextUtils.isEmpty(et_fbhbbc.getText())) {
                    ToastUtil.show("请补全腹部黑白B超其他详细内容");
                    return false;
                }

                superTijianItemsBean.setBchao2(et_fbhbbc.getText().toString());
            } else {
                superTijianItemsBean.setBchao2("");
            }

            if (listfbhbbc != null && listfbhbbc.size() > 0) {
                String str = "";
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                        str += listfbhbbc.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bchao2(str);
            }
        }

        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            // Blank is accepted here too, but this field allows a wider range, from 0 to 10000
            // inclusive.
            if (!TextUtils.isEmpty(et_biangansuanan.getText())) {
                String bgsn = et_biangansuanan.getText().toString().trim();
                Double num = strToDouble(bgsn);
                if (num == null) {
                    ToastUtil.show("丙氨酸氨基转移酶项输入有误");
                    return false;
                } else if (num < 0 || num > 10000) {
                    ToastUtil.show("丙氨酸氨基转移酶项输入值范围为0.00~10000.00");
                    return false;
                }
            }

            superTijianItemsBean.setBasajzym2(et_biangansuanan.getText().toString());

            if (listbasa != null && listbasa.size() > 0) {
                String str = "";
                for (int i = 0; i < listbasa.size(); i++) {
                    if (!TextUtils.isEmpty(listbasa.get(i))) {
                        str += listbasa.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bas2(str);
            }
        }

        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
            // The PPD section may be left fully blank. Once any one of its three parts is filled,
            // all three are required, and the messages are checked in this order.
            if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) || !TextUtils.isEmpty(et_ppd_yjzj.getText()) || !TextUtils.isEmpty(ppdlczz_str)) {
                if (TextUtils.isEmpty(et_ppd_yjhj.getText())) {
                    ToastUtil.show("请补全PPD试验硬结横径项");
                    return false;
                }

                if (TextUtils.isEmpty(et_ppd_yjzj.getText())) {
                    ToastUtil.show("请补全PPD试验硬结直径项");
                    return false;
                }

                if (TextUtils.isEmpty(ppdlczz_str)) {
                    ToastUtil.show("请补全PPD试验临床症状项");
                    return false;
                }
            }

            // These three setters run even when the section is blank, so empty strings (or a null
            // symptom value) overwrite earlier PPD data in the bean.
            superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
            superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
            superTijianItemsBean.setPpd_lczz2(ppdlczz_str);
        }

        // The free-text "other tests" field has no validation, and its text is stored as typed,
        // even when empty.
        if (ll_qitahuayan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQita2(et_qitahuayan.getText().toString());

            if (listqtjc != null && listqtjc.size() > 0) {
                String str = "";
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (!TextUtils.isEmpty(listqtjc.get(i))) {
                        str += listqtjc.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_qt2(str);
            }
        }

        return true;
    }

    /**
     * 根据情况显示是否要显示需要复测
     */
    private void showNeedRecheckDialog() {
        // Both flags must equal "1" for the recheck dialog to appear. If either is anything else,
        // the result is passed back and the screen closes as with an unselected student.
        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            setResultToLastPage();
            finish();
            return;
        }

        if (!mShiFouTiaoFuCeReal.equals("1")) {
            setResultToLastPage();
            finish();
            return;
        }

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                // Cleared before the recheck screen opens. The recheck screen is started with the
                // same student, FNO and DanDUTiaoItem value, and is marked as a recheck.
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, FuCeItemTiJianV3Activity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // Closes this screen so returning from the recheck does not land back on it. No
                // result is set on this path.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mNeedRecheckDialog.dismiss();
                // Declining closes without calling setResultToLastPage, so the previous page
                // receives no result from this branch.
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Called after show(). With this setting the dialog can only be left through one of its
        // two buttons.
        mNeedRecheckDialog.setCancelable(false);//点击空白
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void finishWithCheckQuGuangFuce() {
        // Only a student whose chosen flag is "1" can see the recheck prompt; any other student,
        // including one whose flag is null, gets the result passed back and the screen closed.
        if ("1".equals(studentInfo.getChosen())) {// 选中的学生显示复测Dialog
            showNeedRecheckDialog();
        } else {
            setResultToLastPage();
            finish();
        }
    }

    /**
     * Hides both additional eye-illness rows.
     */
    private void setAllEyeIllDefault() {
        ll_eyeill2.setVisibility(View.GONE);
        ll_eyeill3.setVisibility(View.GONE);
    }

    private void initEvent() {
        spinner_eye_ill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every selection first hides or resets the extra eye-illness sections. Only
                // position 2 or 3 then re-shows its own section, so no stale section stays
                // visible.
                setAllEyeIllDefault();
                if (position == 2) {
                    ll_eyeill2.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    ll_eyeill3.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //根据选中的取驰值来改变当前的值
        tv_choose_qu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 1 * 100 * 10 = 1000 ms. A second tap within that interval is ignored.
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Restyling runs only when the choice changes. The selected button gets the filled
                // background and white text; the other two get the outline style and mainColor
                // text.
                if (!"D".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);

                    tv_choose_qu.setTextColor(getResources().getColor(R.color.white));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                    quChiShowing = "D";
                }
            }
        });
        tv_choose_shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!"M".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);

                    tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.white));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                    quChiShowing = "M";
                }
            }
        });
        tv_choose_bu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!"F".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_btn_bg_rightround20);

                    tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.white));
                    quChiShowing = "F";
                }
            }
        });
        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }


                // Only sections currently shown are validated. They are checked in this fixed
                // order, and the first failing check stops the save, so nothing is stored or
                // uploaded.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    if (!isJcjcShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_neike_all.getVisibility() == View.VISIBLE) {
                    if (!isNkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_waike_all.getVisibility() == View.VISIBLE) {
                    if (!isWkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_shengzhike_all.getVisibility() == View.VISIBLE) {
                    if (!isSzkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
                    if (!isWgkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_yanke_all.getVisibility() == View.VISIBLE) {
                    if (!isYkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_kouqiangke_all.getVisibility() == View.VISIBLE) {
                    if (!isKqkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
                    if (!isJysyShiFouQuanMian()) {
                        return;
                    }
                }

                //查检完毕，现在获得数据,然后databean存起来
                //然后看当前是否为新增的，如果是新增的要存在本地
                //上传数据


                studentInfo.setSuperTiJianItems(GsonTools.createGsonString(superTijianItemsBean));
                // The item bean is serialized into studentInfo before these steps. They and the
                // database write below then see the current form values.
                setWeiYiShaiCha();
                setShaiChaZhuangTai();
                // The record is written locally before any upload is tried. It is kept even when
                // the network or server fails later.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                // A studentId still equal to cardId marks a record created on this device that has
                // no server id yet. It is only queued for batch upload and is never sent from
                // here.
                if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {
                    ToastUtil.show("保存成功");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    KLog.e("upload", "error is " + "新增的，id未换，先存本地");
                    //增加到要上传群
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                    finishWithCheckQuGuangFuce();
                    return;
                } else {//已有的，直接上传，实在不能上传了，存数据库
                    // The screen is finished before the upload starts. Upload results after this
                    // point are reported only by toast, sound and log.
                    showLoadingDialog();
                    finishWithCheckQuGuangFuce();
                    // With no network, the local save above is the final result and no upload is
                    // tried.
                    if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
                        ToastUtil.show("本地保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        return;
                    }
                }

                // The observer is used as a small state machine. The only emitted value is
                // "UploadPic". Later steps call onNext directly from the HTTP callbacks: UploadPic
                // -> (NoPic) -> uploadStudentInfo -> success.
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
                    public void onNext(String value) {
                        switch (value) {

                            case "UploadPic":
                                // Only a non-empty path that does not start with "http" is treated
                                // as a local file to upload. An empty value or a remote URL skips
                                // straight to the student data. getQuGuangPicsUrl() must not
                                // return null here.
                                if (!studentInfo.getQuGuangPicsUrl().equals("") && !studentInfo.getQuGuangPicsUrl().startsWith("http")) {
                                    File file = new File(studentInfo.getQuGuangPicsUrl());
                                    OkHttpUtils.post()
                                            .addFile("file", file.getName(), file)
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(20000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {


                                                    KLog.i("upload", "图片上传失败");
                                                    KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                    KLog.e("upload", e.getMessage());
                                                    // If the picture upload fails, the chain stops here.
                                                    // The student data is not sent, and the local copy
                                                    // saved earlier remains.
                                                    ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");

                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("看看", "" + response);
                                                    try {
                                                        JSONObject jsonObjectAll = new JSONObject(response);
                                                        String error = jsonObjectAll.getString("error");
                                                        // The server reports success with error "-1". Any
                                                        // other value, or unparsable JSON, ends the chain
                                                        // silently.
                                                        if (error.equals("-1")) {
                                                            eyeImgPath = jsonObjectAll.getString("data");
                                                            // The local path is replaced by the returned remote
                                                            // URL and saved again. A later retry then skips the
                                                            // picture upload.
                                                            studentInfo.setQuGuangPicsUrl(eyeImgPath);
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

                                Post500BeanWithRecordId post500Bean = generatePost500Bean(studentInfo);
                                // A record id is obtained through checkTimeGap with mode 10. The
                                // id returned by the server is later passed back with mode 11.
                                String record_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                post500Bean.setRecord_id(record_id);


                                String eyeDataJson = new Gson().toJson(post500Bean);

                                KLog.i("YuanCeUploadResult", eyeDataJson);
                                KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                OkHttpUtils.postString()
                                        .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .content(eyeDataJson)
                                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                        .build().connTimeOut(5000).readTimeOut(5000)
                                        .execute(
                                                new StringCallback() {

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {

                                                        KLog.i("YuanCeUploadResult", e.getMessage());
                                                    }

                                                    @Override
                                                    public void onResponse(String s, int id) {
                                                        KLog.i("YuanCeUploadResult", s);
                                                        try {
                                                            JSONObject jsonObjectAll = new JSONObject(s);
                                                            String error = jsonObjectAll.getString("error");
                                                            // Only error "-1" counts as success. Any other value
                                                            // shows the raw response text as a toast, and the
                                                            // chain stops.
                                                            if ("-1".equals(error)) {
                                                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);


                                                                onNext("success");
                                                            } else {
                                                                ToastUtil.show(s);

                                                            }
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                }

                                        );

                                break;

                            case "success":
                                KLog.i("YuanCeUploadResult", "上传成功");
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                ToastUtil.show("上传成功");

                                //删掉已上传的查检记录。查检的studentId跟病例的studentId是一样的
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId())).buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                                // Acceptable is set to the current time in milliseconds, as a
                                // string, before the record is passed on.
                                studentInfo.setAcceptable(System.currentTimeMillis() + "");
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
        });

        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rl_pager_nums.setOnClickListener(this);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);


        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {


                // The first visible section found in this order wins: basic check, wuguanke,
                // neike, waike, jianyanshiyan. Kouqiangke, yanke and shengzhike are never stored.
                // scrollBounds is reused on every scroll event.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && ll_jichujiancha_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "JICHUJIANCHA");
                    editor.commit();

                } else if (ll_wuguanke_all.getVisibility() == View.VISIBLE && ll_wuguanke_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "WUGUANKE");
                    editor.commit();

                } else if (ll_neike_all.getVisibility() == View.VISIBLE && ll_neike_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "NEIKE");
                    editor.commit();

                } else if (ll_waike_all.getVisibility() == View.VISIBLE && ll_waike_all.getLocalVisibleRect(scrollBounds)) {

                    editor.putString("DIFFERENT_DETAIL", "WAIKE");
                    editor.commit();
                } else if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE && ll_jianyanshiyan_all.getLocalVisibleRect(scrollBounds)) {

                    editor.putString("DIFFERENT_DETAIL", "JIANYANSHIYAN");
                    editor.commit();
                }

                // After 100 ms the stored section key is read back from preferences and used to
                // scroll the side list. It is mapped to its display name through YuanCeMapUtil.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        Integer real = mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));

                        // If the display name is not in mListName, the key of the first list entry
                        // is stored instead. mListName must not be empty here, or get(0) throws.
                        if (real == -1) {//没有
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            real = mListName.size();
                        }
                        mLayoutManager.scrollToPositionWithOffset(real, 0);
                        if (mDifferentDetailAdapter != null) {
                            mDifferentDetailAdapter.notifyDataSetChanged();
                        }

                    }
                }, 100);

            }
        });
    }

    private void showLoadingDialog() {
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setShaiChaZhuangTai() {

        // 设置筛查状态
        if ((studentInfo.getEyeLeft() + studentInfo.getEyeRight() + studentInfo.getEyeLeftYes()
                + studentInfo.getEyeRightYes()).equals("")) {
            // "2" marks vision as not checked because every value is empty. "0" is used as soon as
            // any one value is present.
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }

        // Same rule for the six refraction values. Sphere, cylinder and axis for both eyes must
        // all be empty to give "2".
        if ((studentInfo.getQiuLeft() + studentInfo.getQiuRight() + studentInfo.getZhuLeft() + studentInfo.getZhuRight() + studentInfo.getZhouLeft()
                + studentInfo.getZhouRight()).equals("")) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }

    /**
     * Marks the student as screened whatever the values are: both check flags are forced to "0"
     * first, and only then is the record passed on. Keep this order so
     * Utils.updateNewCommonDiseaseState receives the flags already set.
     */
    private void setWeiYiShaiCha() {

        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");

        Utils.updateNewCommonDiseaseState(studentInfo);

        // Set last, after the common-disease state has been updated from the record.
        studentInfo.setNewIsScreened("1");
    }

    /**
     * Builds the upload bean in two passes. First every field is copied from the student record.
     * Then each visible exam section overwrites or adds its fields from superTijianItemsBean. Rows
     * that are hidden keep whatever the first pass set, or stay unset.
     */
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean studentMessageBean) {
        Post500BeanWithRecordId post500BeanWithRecordId = new Post500BeanWithRecordId();
        post500BeanWithRecordId.setMir_r(studentMessageBean.getMir_r());
        post500BeanWithRecordId.setMir_l(studentMessageBean.getMir_l());
        post500BeanWithRecordId.setCrook_r(studentMessageBean.getCrook_r());
        post500BeanWithRecordId.setCrook_l(studentMessageBean.getCrook_l());

        post500BeanWithRecordId.setMir_r2(studentMessageBean.getMir_r2());
        post500BeanWithRecordId.setMir_l2(studentMessageBean.getMir_l2());
        post500BeanWithRecordId.setCrook_r2(studentMessageBean.getCrook_r2());
        post500BeanWithRecordId.setCrook_l2(studentMessageBean.getCrook_l2());

        post500BeanWithRecordId.setCrook_l_mydriasis(studentMessageBean.getCrook_l_mydriasis());
        post500BeanWithRecordId.setCrook_r_mydriasis(studentMessageBean.getCrook_r_mydriasis());

        // Always uploaded as an empty string, whatever the student record holds.
        post500BeanWithRecordId.setLearn("");
        post500BeanWithRecordId.setWay(studentMessageBean.getWay());
        post500BeanWithRecordId.setArchive_nation(studentMessageBean.getArchive_nation());
        post500BeanWithRecordId.setVisinix_vx120string(studentMessageBean.getVisinix_vx120string());
        post500BeanWithRecordId.setZhuanyuanjiancha(studentMessageBean.getZhuanyuanjiancha());

        //扩增字段
        post500BeanWithRecordId.setYanbie(studentMessageBean.getYanbie());
        post500BeanWithRecordId.setYanyajileixing(studentMessageBean.getYanyajileixing());
        post500BeanWithRecordId.setZhimang_l(studentMessageBean.getZhimang_l());
        post500BeanWithRecordId.setZhimang_r(studentMessageBean.getZhimang_r());
        post500BeanWithRecordId.setVillage(studentMessageBean.getVillage());
        post500BeanWithRecordId.setBuildingnumber(studentMessageBean.getBuildingnumber());
        post500BeanWithRecordId.setBaineizhang_r(studentMessageBean.getBaineizhang_r());
        post500BeanWithRecordId.setShoushu_r(studentMessageBean.getShoushu_r());

        post500BeanWithRecordId.setRengongjingti_r(studentMessageBean.getRengongjingti_r());
        post500BeanWithRecordId.setJiaomomang_r(studentMessageBean.getJiaomomang_r());
        post500BeanWithRecordId.setShiyequesun_r(studentMessageBean.getShiyequesun_r());
        post500BeanWithRecordId.setBaineizhang_l(studentMessageBean.getBaineizhang_l());
        post500BeanWithRecordId.setShoushu_l(studentMessageBean.getShoushu_l());
        post500BeanWithRecordId.setRengongjingti_l(studentMessageBean.getRengongjingti_l());
        post500BeanWithRecordId.setJiaomomang_l(studentMessageBean.getJiaomomang_l());
        post500BeanWithRecordId.setShiyequesun_l(studentMessageBean.getShiyequesun_l());
        post500BeanWithRecordId.setShiyequesun10_r(studentMessageBean.getShiyequesun10_r());
        post500BeanWithRecordId.setShiyequesun10_l(studentMessageBean.getShiyequesun10_l());

        post500BeanWithRecordId.setEducation(studentMessageBean.getEducation());
        post500BeanWithRecordId.setIsmarry(studentMessageBean.getIsmarry());
        post500BeanWithRecordId.setNation(studentMessageBean.getNation());
        post500BeanWithRecordId.setProfession(studentMessageBean.getProfession());
        post500BeanWithRecordId.setEarning(studentMessageBean.getEarning());

        post500BeanWithRecordId.setGaoxueya(studentMessageBean.getGaoxueya());
        post500BeanWithRecordId.setTangniaobing(studentMessageBean.getTangniaobing());
        post500BeanWithRecordId.setGaoxuezhi(studentMessageBean.getGaoxuezhi());
        post500BeanWithRecordId.setGuanxinbing(studentMessageBean.getGuanxinbing());
        post500BeanWithRecordId.setNaozuzhong(studentMessageBean.getNaozuzhong());
        post500BeanWithRecordId.setQingguangyan(studentMessageBean.getQingguangyan());
        post500BeanWithRecordId.setBaineizhang(studentMessageBean.getBaineizhang());
        post500BeanWithRecordId.setHuangbanbianxing(studentMessageBean.getHuangbanbianxing());
        post500BeanWithRecordId.setShiwangmobingbian(studentMessageBean.getShiwangmobingbian());
        post500BeanWithRecordId.setShengao(studentMessageBean.getShengao());
        post500BeanWithRecordId.setTizhong(studentMessageBean.getTizhong());
        post500BeanWithRecordId.setShiyequesun(studentMessageBean.getShiyequesun());

        post500BeanWithRecordId.setFamily_qingguangyan(studentMessageBean.getFamily_qingguangyan());
        post500BeanWithRecordId.setFamily_huangbanbianxing(studentMessageBean.getFamily_huangbanbianxing());
        post500BeanWithRecordId.setFamily_shiwangmobingbian(studentMessageBean.getFamily_shiwangmobingbian());

        post500BeanWithRecordId.setJiaozhengshoushu_r(studentMessageBean.getJiaozhengshoushu_r());
        post500BeanWithRecordId.setJiaozhengshoushu_l(studentMessageBean.getJiaozhengshoushu_l());
        post500BeanWithRecordId.setShoushuleixing_r(studentMessageBean.getShoushuleixing_r());
        post500BeanWithRecordId.setShoushuleixing_l(studentMessageBean.getShoushuleixing_l());

        post500BeanWithRecordId.setSheng_wu_master_500_file_txt(studentMessageBean.getSheng_wu_master_500_file_txt());
        post500BeanWithRecordId.setSheng_wu_9000_file_txt(studentMessageBean.getSheng_wu_9000_file_txt());

        post500BeanWithRecordId.setZuo_yan_k1(studentMessageBean.getZuo_yan_k1());
        post500BeanWithRecordId.setZuo_yan_k2(studentMessageBean.getZuo_yan_k2());
        post500BeanWithRecordId.setYou_yan_k1(studentMessageBean.getYou_yan_k1());
        post500BeanWithRecordId.setYou_yan_k2(studentMessageBean.getYou_yan_k2());

        // 地形图：每项为可选的等级前缀加以 "h" 开头的图片地址，以全角逗号分隔
        String zuoYanDiXingTuUrl = studentMessageBean.getZuoYanDiXingTuUrl();
        String youYanDiXingTuUrl = studentMessageBean.getYouYanDiXingTuUrl();

        // Entries are split on the full-width comma "，", not the ASCII comma. Both URL strings
        // must be non-null, or split throws a NullPointerException.
        String[] zuoStrings = zuoYanDiXingTuUrl.split("，");
        String[] youStrings = youYanDiXingTuUrl.split("，");

        // An empty entry, for example from a leading or doubled separator, is skipped, so no bean
        // is added with an empty URL.
        for (String zuo : zuoStrings) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                // indexOf finds the first "h". A level prefix must therefore contain no "h", or
                // the cut lands inside the prefix.
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                // Appends to the list the getter returns, so that list must already exist and
                // accept additions.
                post500BeanWithRecordId.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }
        }

        // Same parsing as the left eye. Only the eye tag "OD" differs, and it is set after the URL
        // here, which makes no difference.
        for (String you : youStrings) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }


        //眼底照片
        String zuoYanYanDiTuUrlWangLuo = studentMessageBean.getZuoYanYanDiTuUrlWangLuo();
        String youYanYanDiTuUrlWangLuo = studentMessageBean.getYouYanYanDiTuUrlWangLuo();

        String[] zuoStrings1 = zuoYanYanDiTuUrlWangLuo.split("，");
        String[] youStrings1 = youYanYanDiTuUrlWangLuo.split("，");

        // Fundus photos use the same prefix-and-URL parsing, but both eyes go into the one
        // funduslist: all left entries first, then all right. Only the OS/OD tag tells them apart.
        for (String zuo : zuoStrings1) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                post500BeanWithRecordId.getFunduslist().add(diXingTuBean);
            }
        }

        for (String you : youStrings1) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getFunduslist().add(diXingTuBean);
            }
        }

        //裂隙灯照片
        String zuoYanLieXiDengTuUrlWangLuo = studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo();
        String youYanLieXiDengTuUrlWangLuo = studentMessageBean.getYouYanLieXiDengTuUrlWangLuo();

        String[] zuoStrings2 = zuoYanLieXiDengTuUrlWangLuo.split("，");
        String[] youStrings2 = youYanLieXiDengTuUrlWangLuo.split("，");

        // Slit-lamp photos follow the same rule and share one list as well, left eye first.
        for (String zuo : zuoStrings2) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                post500BeanWithRecordId.getLieXiDengList().add(diXingTuBean);
            }
        }

        for (String you : youStrings2) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getLieXiDengList().add(diXingTuBean);
            }
        }

        // Must run after both topography loops. It copies the already parsed per-eye beans into
        // the combined list, left eye then right eye. Moving it earlier would leave the combined
        // list empty.
        post500BeanWithRecordId.getDixingtulist().addAll(post500BeanWithRecordId.getDiXingTuZuoYanBeans());
        post500BeanWithRecordId.getDixingtulist().addAll(post500BeanWithRecordId.getDiXingTuYouYanBeans());

        //散瞳后屈光检查值
        post500BeanWithRecordId.setQj_r_mydriasis(studentMessageBean.getQj_r_mydriasis()); // 球镜值	STR	右眼
        post500BeanWithRecordId.setQj_l_mydriasis(studentMessageBean.getQj_l_mydriasis());
        post500BeanWithRecordId.setZj_r_mydriasis(studentMessageBean.getZj_r_mydriasis()); // 柱镜值	STR	右眼
        post500BeanWithRecordId.setZj_l_mydriasis(studentMessageBean.getZj_l_mydriasis());
        post500BeanWithRecordId.setZw_r_mydriasis(studentMessageBean.getZw_r_mydriasis()); // 轴位	STR	右眼
        post500BeanWithRecordId.setZw_l_mydriasis(studentMessageBean.getZw_l_mydriasis());
        post500BeanWithRecordId.setQu_guang_san_tong_hou_bei_zhu(studentMessageBean.getQu_guang_san_tong_hou_bei_zhu());

        // The names differ on each side: yanya maps to yy, yanzhou to yzcd, and jiaomo to jmql.
        // Left and right are paired by the getter names.
        post500BeanWithRecordId.setYy_l(studentMessageBean.getYanyaLeft());
        post500BeanWithRecordId.setYy_r(studentMessageBean.getYanyaRight());
        post500BeanWithRecordId.setYzcd_l(studentMessageBean.getYanzhouLeft());
        post500BeanWithRecordId.setYzcd_r(studentMessageBean.getYanzhouRight());
        post500BeanWithRecordId.setJmql_r(studentMessageBean.getJiaomoRight());
        post500BeanWithRecordId.setJmql_l(studentMessageBean.getJiaomeLeft());
        post500BeanWithRecordId.setJmzj_l(studentMessageBean.getJmzj_l());
        post500BeanWithRecordId.setJmzj_r(studentMessageBean.getJmzj_r());
        post500BeanWithRecordId.setQfsd_l(studentMessageBean.getQfsd_l());
        post500BeanWithRecordId.setQfsd_r(studentMessageBean.getQfsd_r());
        post500BeanWithRecordId.setYouYanYanDiTuUrl(studentMessageBean.getYouYanYanDiTuUrl());
        post500BeanWithRecordId.setZuoYanYanDiTuUrl(studentMessageBean.getZuoYanYanDiTuUrl());
        post500BeanWithRecordId.setSno(studentMessageBean.getCardId());
        post500BeanWithRecordId.setName(studentMessageBean.getName());

        //扩增字段
        post500BeanWithRecordId.setArchive_id(studentMessageBean.getStudentId());

        // 15 或 18 位的学生编号不作为档案号上传
        if (studentMessageBean.getStudentId() != null && (studentMessageBean.getStudentId().length() == 15 || studentMessageBean.getStudentId().length() == 18)) {
            post500BeanWithRecordId.setArchive_id("");
        }

        post500BeanWithRecordId.setSchool(studentMessageBean.getSchoolName());
        // plan_id carries the userId field, not a value from the student record.
        post500BeanWithRecordId.setPlan_id(userId);
        post500BeanWithRecordId.setSchool_id(school_id);
        post500BeanWithRecordId.setGrade_code(studentMessageBean.getStudentYear());
        post500BeanWithRecordId.setClazz(studentMessageBean.getStudentClass());

        post500BeanWithRecordId.setSight_img(studentMessageBean.getQuGuangPicsUrl());
        post500BeanWithRecordId.setRemark(studentMessageBean.getDaijingNote());
        post500BeanWithRecordId.setRefraction_remark(studentMessageBean.getQuNote());

        // These vision values come from the student record. The eye section below replaces them
        // from superTijianItemsBean when the vision row is shown.
        post500BeanWithRecordId.setOk_right(studentMessageBean.getOkRight());
        post500BeanWithRecordId.setOk_left(studentMessageBean.getOkLeft());

        post500BeanWithRecordId.setLy_right2(studentMessageBean.getLy_right2());
        post500BeanWithRecordId.setLy_left2(studentMessageBean.getLy_left2());
        post500BeanWithRecordId.setDj_right2(studentMessageBean.getDj_right2());
        post500BeanWithRecordId.setDj_left2(studentMessageBean.getDj_left2());


        post500BeanWithRecordId.setQj_r2(studentMessageBean.getQj_r2());
        post500BeanWithRecordId.setZj_r2(studentMessageBean.getZj_r2());
        post500BeanWithRecordId.setZw_r2(studentMessageBean.getZw_r2());
        post500BeanWithRecordId.setQj_l2(studentMessageBean.getQj_l2());
        post500BeanWithRecordId.setZj_l2(studentMessageBean.getZj_l2());
        post500BeanWithRecordId.setZw_l2(studentMessageBean.getZw_l2());


        post500BeanWithRecordId.setSight_img2(studentMessageBean.getSight_img2());
        post500BeanWithRecordId.setRemark2(studentMessageBean.getRemark2());
        post500BeanWithRecordId.setRefraction_remark2(studentMessageBean.getRefraction_remark2());

        post500BeanWithRecordId.setOk_right2(studentMessageBean.getOk_right2());
        post500BeanWithRecordId.setOk_left2(studentMessageBean.getOk_left2());

        // glass_type is likewise replaced in the eye section when the vision row is shown.
        post500BeanWithRecordId.setGlass_type(studentMessageBean.getGlassType());
        post500BeanWithRecordId.setGlass_type2(studentMessageBean.getGlass_type2());
        post500BeanWithRecordId.setEye_ill(studentMessageBean.getEyeIll());
        post500BeanWithRecordId.setEye_ill_ext(studentMessageBean.getEyeIllExt());
        post500BeanWithRecordId.setEye_ill2(studentMessageBean.getEye_ill2());
        post500BeanWithRecordId.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());

        post500BeanWithRecordId.setHepatitis(studentMessageBean.getHepatitis());
        post500BeanWithRecordId.setNephritis(studentMessageBean.getNephritis());
        post500BeanWithRecordId.setHeartdisease(studentMessageBean.getHeartdisease());
        post500BeanWithRecordId.setHypertension(studentMessageBean.getHypertension());
        post500BeanWithRecordId.setAnemia(studentMessageBean.getAnemia());
        post500BeanWithRecordId.setDiabetes(studentMessageBean.getDiabetes());
        post500BeanWithRecordId.setAllergicasthma(studentMessageBean.getAllergicasthma());
        post500BeanWithRecordId.setDisabled(studentMessageBean.getDisabled());
        post500BeanWithRecordId.setHeightl(studentMessageBean.getHeightl());
        post500BeanWithRecordId.setWeightl(studentMessageBean.getWeightl());
        post500BeanWithRecordId.setThoracicl(studentMessageBean.getThoracicl());
        post500BeanWithRecordId.setThoracicwaistl(studentMessageBean.getThoracicwaistl());
        post500BeanWithRecordId.setWaistl(studentMessageBean.getWaistl());
        post500BeanWithRecordId.setSpinebendsl(studentMessageBean.getSpinebendsl());
        post500BeanWithRecordId.setSystolicpressurel(studentMessageBean.getSystolicpressurel());
        post500BeanWithRecordId.setDiastolicpressurel(studentMessageBean.getDiastolicpressurel());
        post500BeanWithRecordId.setEmission(studentMessageBean.getEmission());
        post500BeanWithRecordId.setAgeoffirstemission(studentMessageBean.getAgeoffirstemission());

        post500BeanWithRecordId.setDeciduous_d(studentMessageBean.getDeciduous_d());
        post500BeanWithRecordId.setDeciduous_m(studentMessageBean.getDeciduous_m());
        post500BeanWithRecordId.setDeciduous_f(studentMessageBean.getDeciduous_f());
        post500BeanWithRecordId.setD_d_count(studentMessageBean.getD_d_count());
        post500BeanWithRecordId.setD_m_count(studentMessageBean.getD_m_count());
        post500BeanWithRecordId.setD_f_count(studentMessageBean.getD_f_count());
        post500BeanWithRecordId.setPermanent_d(studentMessageBean.getPermanent_D());
        post500BeanWithRecordId.setPermanent_m(studentMessageBean.getPermanent_M());
        post500BeanWithRecordId.setPermanent_f(studentMessageBean.getPermanent_F());
        post500BeanWithRecordId.setP_d_count(studentMessageBean.getP_D_count());
        post500BeanWithRecordId.setP_m_count(studentMessageBean.getP_M_count());
        post500BeanWithRecordId.setP_f_count(studentMessageBean.getP_F_count());

        String superExternalJsonItems = studentMessageBean.getSuperExternalJsonItems();

        // Starts from an empty bean so the getters below can run when the JSON is null or "". If
        // the JSON is present, the parsed bean replaces the empty one.
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }
        post500BeanWithRecordId.setHeightl2(asuperExternalItemsBean.getShengao_re());
        post500BeanWithRecordId.setWeightl2(asuperExternalItemsBean.getTizhong_re());
        post500BeanWithRecordId.setYw(asuperExternalItemsBean.getYw());
        post500BeanWithRecordId.setYqyd(asuperExternalItemsBean.getYqyd());
        post500BeanWithRecordId.setLtsj(asuperExternalItemsBean.getLtsj());
        post500BeanWithRecordId.setSrsm(asuperExternalItemsBean.getSrsm());

        // Every section below copies only when both the section container and the row itself are
        // VISIBLE. A row that is hidden inside a visible section is skipped too.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {

            if (ll_shengao.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeight2(superTijianItemsBean.getShengao());
                post500BeanWithRecordId.setFayuzhuangkuang(superTijianItemsBean.getFayu());
            }
            if (ll_guling.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setBone_age2(superTijianItemsBean.getGuling());
            }
            if (ll_tizhong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setWeight2(superTijianItemsBean.getTizhong());
                post500BeanWithRecordId.setYingyangzhuangkuang(superTijianItemsBean.getYingyang());
            }
            if (ll_yaowei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYaowei2(superTijianItemsBean.getYaowei());
            }
            if (ll_tunwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTunwei2(superTijianItemsBean.getTunwei());
            }
            if (ll_xiongwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setChest_circumference(superTijianItemsBean.getXiongWei());
            }
            // Each disease is sent together with its check date. Both fields are copied only as a
            // pair, under the same row.
            if (ll_jibingshi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHepatitis2(superTijianItemsBean.getHepatitis2()); //肝炎
                post500BeanWithRecordId.setHepatitis2_checkdate(superTijianItemsBean.getHepatitis2_checkdate()); //肝炎
                post500BeanWithRecordId.setNephritis2(superTijianItemsBean.getNephritis2()); //肾炎
                post500BeanWithRecordId.setNephritis2_checkdate(superTijianItemsBean.getNephritis2_checkdate()); //肾炎
                post500BeanWithRecordId.setHeartdisease2(superTijianItemsBean.getHeartdisease2()); //心脏病
                post500BeanWithRecordId.setHeartdisease2_checkdate(superTijianItemsBean.getHeartdisease2_checkdate()); //心脏病
                post500BeanWithRecordId.setHypertension2(superTijianItemsBean.getHypertension2()); //高血压
                post500BeanWithRecordId.setHypertension2_checkdate(superTijianItemsBean.getHypertension2_checkdate()); //高血压
                post500BeanWithRecordId.setAnemia2(superTijianItemsBean.getAnemia2()); //贫血
                post500BeanWithRecordId.setAnemia2_checkdate(superTijianItemsBean.getAnemia2_checkdate()); //贫血
                post500BeanWithRecordId.setDiabetes2(superTijianItemsBean.getDiabetes2()); //糖尿病
                post500BeanWithRecordId.setDiabetes2_checkdate(superTijianItemsBean.getDiabetes2_checkdate()); //糖尿病
                post500BeanWithRecordId.setAllergicasthma2(superTijianItemsBean.getAllergicasthma2()); //过敏性哮喘
                post500BeanWithRecordId.setAllergicasthma2_checkdate(superTijianItemsBean.getAllergicasthma2_checkdate()); //过敏性哮喘
                post500BeanWithRecordId.setDisabled2(superTijianItemsBean.getDisabled2()); //残疾

                post500BeanWithRecordId.setDisabled2_checkdate(superTijianItemsBean.getDisabled2_checkdate()); //残疾
                post500BeanWithRecordId.setCovid192(superTijianItemsBean.getCovid192()); //新冠肺炎
                post500BeanWithRecordId.setCovid192_checkdate(superTijianItemsBean.getCovid192_checkdate()); //新冠肺炎
                post500BeanWithRecordId.setPhthisic2(superTijianItemsBean.getPhthisic2()); //肺结核

                post500BeanWithRecordId.setPhthisic2_checkdate(superTijianItemsBean.getPhthisic2_checkdate()); //肺结核
                post500BeanWithRecordId.setPhthisic2_clo(superTijianItemsBean.getPhthisic2_clo()); //肺结核

                post500BeanWithRecordId.setRheumatism2(superTijianItemsBean.getRheumatism2()); //风湿病
                post500BeanWithRecordId.setRheumatism2_checkdate(superTijianItemsBean.getRheumatism2_checkdate()); //风湿病
                post500BeanWithRecordId.setAsthma2(superTijianItemsBean.getAsthma2()); //哮喘
                post500BeanWithRecordId.setAsthma2_checkdate(superTijianItemsBean.getAsthma2_checkdate()); //哮喘


            }
            if (ll_qitabingshi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQitabingshi(superTijianItemsBean.getQitabingshi());
            }
            if (ll_canji.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCanji(superTijianItemsBean.getCanji());
                post500BeanWithRecordId.setCanji_ext(superTijianItemsBean.getCanji_ext());
            }
        }
        if (ll_neike_all.getVisibility() == View.VISIBLE) {
            if (ll_xin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart2(superTijianItemsBean.getXin());
                post500BeanWithRecordId.setXin_ext(superTijianItemsBean.getXin_ext());
            }

            // Heart rate, murmur and rhythm have their own rows, so each one is gated on its own
            // row, apart from the heart row above.
            if (ll_xinlvcount.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_rate(superTijianItemsBean.getHeart_rate());
            }
            if (ll_xinzangzayin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_souffle(superTijianItemsBean.getHeart_souffle());
            }
            if (ll_xinlvchoose.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart(superTijianItemsBean.getHeart());
            }

            if (ll_fei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLung2(superTijianItemsBean.getFei());
                post500BeanWithRecordId.setFei_ext(superTijianItemsBean.getFei_ext());
            }
            if (ll_feibuluoyin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setIs_gongyin(superTijianItemsBean.getIs_gongyin());
            }
            if (ll_gan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLiver2(superTijianItemsBean.getGan());
            }
            if (ll_pi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setSpleen2(superTijianItemsBean.getPi());
                post500BeanWithRecordId.setPi_ext(superTijianItemsBean.getPi_ext());
            }
            // Sends the main reading plus three numbered readings, each as a diastolic and
            // systolic pair.
            if (ll_xueya_all.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDiastolic_pressure2(superTijianItemsBean.getShuzhangya());
                post500BeanWithRecordId.setSystolic_pressure2(superTijianItemsBean.getShousuoya());
                post500BeanWithRecordId.setDiastolic_pressure2_one(superTijianItemsBean.getShuzhangya1());
                post500BeanWithRecordId.setSystolic_pressure2_one(superTijianItemsBean.getShousuoya1());
                post500BeanWithRecordId.setDiastolic_pressure2_two(superTijianItemsBean.getShuzhangya2());
                post500BeanWithRecordId.setSystolic_pressure2_two(superTijianItemsBean.getShousuoya2());
                post500BeanWithRecordId.setDiastolic_pressure2_three(superTijianItemsBean.getShuzhangya3());
                post500BeanWithRecordId.setSystolic_pressure2_three(superTijianItemsBean.getShousuoya3());
            }
            if (ll_maibo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_rate2(superTijianItemsBean.getMaibo());
            }
            if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setVital_capacity2(superTijianItemsBean.getFeihuoliang());
            }
            if (ll_xindiantu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXindiantu2(superTijianItemsBean.getXindiantu());
                post500BeanWithRecordId.setXindiantu_ext(superTijianItemsBean.getXindiantu_ext());
            }
            if (ll_jinqibushizhengzhuang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFever2(superTijianItemsBean.getJinqifarekesoushi());
                post500BeanWithRecordId.setDiscomfort2(superTijianItemsBean.getQitabushizhengzhuang());
            }
            if (ll_qitaneikejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtnkjl(superTijianItemsBean.getQtnkjl());
            }

            if (ll_xiongbuxxianjiancha.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXray(superTijianItemsBean.getXray());
                post500BeanWithRecordId.setXray_ext(superTijianItemsBean.getXray_ext());
            }
        }
        if (ll_waike_all.getVisibility() == View.VISIBLE) {
            if (ll_toubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHead2(superTijianItemsBean.getToubu());
                post500BeanWithRecordId.setTou_ext(superTijianItemsBean.getToubu_ext());
            }
            if (ll_jingbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setNeck2(superTijianItemsBean.getJingbu());
                post500BeanWithRecordId.setJing_ext(superTijianItemsBean.getJingbu_ext());
            }
            if (ll_xiongbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setChest2(superTijianItemsBean.getXiongbu());
                post500BeanWithRecordId.setXiong_ext(superTijianItemsBean.getXiongbu_ext());
            }
            if (ll_fubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFubu2(superTijianItemsBean.getFubu());
                post500BeanWithRecordId.setFubu_ext(superTijianItemsBean.getFubu_ext());
            }
            // The old spine row and the newer detailed spine row are gated separately, so both
            // sets of fields can be sent when both are shown.
            if (ll_jizhu_old.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setVertebra2(superTijianItemsBean.getJizhui());
            }
            if (ll_jizhui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setJz_ybjc2(superTijianItemsBean.getJz_ybjc2());
                post500BeanWithRecordId.setJz_xd2(superTijianItemsBean.getJz_xd2());
                post500BeanWithRecordId.setJz_xyd2(superTijianItemsBean.getJz_xyd2());
                post500BeanWithRecordId.setJz_yd2(superTijianItemsBean.getJz_yd2());
                post500BeanWithRecordId.setJz_xd_atr2(superTijianItemsBean.getJz_xd_atr2());
                post500BeanWithRecordId.setJz_xyd_atr2(superTijianItemsBean.getJz_xyd_atr2());
                post500BeanWithRecordId.setJz_yd_atr2(superTijianItemsBean.getJz_yd_atr2());
                post500BeanWithRecordId.setJz_ydsy2(superTijianItemsBean.getJz_ydsy2());
                post500BeanWithRecordId.setJz_yq_xd_atr2(superTijianItemsBean.getJz_yq_xd_atr2());
                post500BeanWithRecordId.setJz_yq_xyd_atr2(superTijianItemsBean.getJz_yq_xyd_atr2());
                post500BeanWithRecordId.setJz_yq_yd_atr2(superTijianItemsBean.getJz_yq_yd_atr2());
                post500BeanWithRecordId.setJz_qh_ybjc2(superTijianItemsBean.getJz_qh_ybjc2());
                post500BeanWithRecordId.setJz_fwcs2(superTijianItemsBean.getJz_fwcs2());
                post500BeanWithRecordId.setJz_jzbs2(superTijianItemsBean.getJz_jzbs2());
                post500BeanWithRecordId.setJz_csjg2(superTijianItemsBean.getJz_csjg2());
            }

            if (ll_zubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFoot(superTijianItemsBean.getZubu());
            }
            if (ll_sizhi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFour_limbs2(superTijianItemsBean.getSizhi());
                post500BeanWithRecordId.setSizhi_ext(superTijianItemsBean.getSizhi_ext());
            }
            if (ll_pifu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setSkin2(superTijianItemsBean.getPifu());
                post500BeanWithRecordId.setPifu_ext(superTijianItemsBean.getPifu_ext());
            }
            if (ll_linba.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLymph_gland2(superTijianItemsBean.getLinba());
                post500BeanWithRecordId.setLinba_ext(superTijianItemsBean.getLinba_ext());
            }
            if (ll_qitawaikejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtwkjl(superTijianItemsBean.getQtwkjl());
            }
        }
        // The outer condition needs both the section and the row to be visible. sexStr "1" fills
        // the _m fields and blanks the other set; "2" does the reverse. Any other value, including
        // the default "", sets neither set of fields.
        if (ll_shengzhike_all.getVisibility() == View.VISIBLE && ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
            if (sexStr.equals("1")) {
                post500BeanWithRecordId.setWaishengzhiqi_m2(superTijianItemsBean.getWaishengzhiqi_m());
                post500BeanWithRecordId.setWaishengzhiqi_m_ext(superTijianItemsBean.getWaishengzhiqi_m_ext());
                post500BeanWithRecordId.setWaishengzhiqi2("");
                post500BeanWithRecordId.setWaishengzhiqi_ext("");
            } else if (sexStr.equals("2")) {
                post500BeanWithRecordId.setWaishengzhiqi2(superTijianItemsBean.getWaishengzhiqi());
                post500BeanWithRecordId.setWaishengzhiqi_ext(superTijianItemsBean.getWaishengzhiqi_ext());
                post500BeanWithRecordId.setWaishengzhiqi_m2("");
                post500BeanWithRecordId.setWaishengzhiqi_m_ext("");
            }
        }
        if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
            if (ll_tingli.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTingli2(superTijianItemsBean.getTingli());
            }
            if (ll_erbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setEar2(superTijianItemsBean.getErbu());
                post500BeanWithRecordId.setErbu_ext(superTijianItemsBean.getErbu_ext());
            }
            if (ll_bibu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setNose2(superTijianItemsBean.getBibu());
                post500BeanWithRecordId.setBibu_ext(superTijianItemsBean.getBibu_ext());
            }
            if (ll_xiujue.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXiujue2(superTijianItemsBean.getXiujue());
            }
            if (ll_houbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHoubu2(superTijianItemsBean.getHoubu2());
                post500BeanWithRecordId.setHoubu_ext(superTijianItemsBean.getHoubu_ext());
            }
            if (ll_biantaoti.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTonsil2(superTijianItemsBean.getBiantaoti());
                post500BeanWithRecordId.setBiantaoti_ext(superTijianItemsBean.getBiantaoti_ext());
            }
        }
        // Values from the vision and refraction rows overwrite what the first pass copied from the
        // student record. Hiding a row keeps the student-record value instead.
        if (ll_yanke_all.getVisibility() == View.VISIBLE) {
            if (ll_shili.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setGlass_type(superTijianItemsBean.getGlassType());
                post500BeanWithRecordId.setOk_right(superTijianItemsBean.getOkRight());
                post500BeanWithRecordId.setOk_left(superTijianItemsBean.getOkLeft());

                post500BeanWithRecordId.setLy_right(superTijianItemsBean.getLyyou());
                post500BeanWithRecordId.setLy_left(superTijianItemsBean.getLyzuo());
                post500BeanWithRecordId.setDj_right(superTijianItemsBean.getDjyou());
                post500BeanWithRecordId.setDj_left(superTijianItemsBean.getDjzuo());
            }
            if (ll_quguang.getVisibility() == View.VISIBLE) {
                /**
                 * String  Sphere;      // 球镜值	STR
                 * String  Cylinder;  //柱镜值	STR
                 * String  Axil;     //轴位	STR
                 */

                post500BeanWithRecordId.setQj_r(superTijianItemsBean.getSyou());
                post500BeanWithRecordId.setZj_r(superTijianItemsBean.getCyou()); // 柱镜值	STR	右眼
                post500BeanWithRecordId.setZw_r(superTijianItemsBean.getAyou()); // 轴位	STR	右眼
                post500BeanWithRecordId.setQj_l(superTijianItemsBean.getSzuo());
                post500BeanWithRecordId.setZj_l(superTijianItemsBean.getCzuo()); // 柱镜值	STR	左眼
                post500BeanWithRecordId.setZw_l(superTijianItemsBean.getAzuo()); // 轴位	STR	左眼

            }
            if (ll_yanwaiguan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYwg2(superTijianItemsBean.getYwg2());
                post500BeanWithRecordId.setYwg_ext(superTijianItemsBean.getYwg_ext()); //眼外观异常备注
            }
            if (ll_yanwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYanwei2(superTijianItemsBean.getYanwei());
            }
            if (ll_sejue.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setColoursense2(superTijianItemsBean.getSejue());
                post500BeanWithRecordId.setSejue_ext(superTijianItemsBean.getSejue_ext());
            }
            if (ll_jiemo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setConjunctiva(superTijianItemsBean.getConjunctiva());
            }
            if (ll_jiaomo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCorneal(superTijianItemsBean.getCorneal());
            }
            if (ll_jingti.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCrystal(superTijianItemsBean.getCrystal());
            }
            if (ll_tongkong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPupil(superTijianItemsBean.getPupil());
            }
            if (ll_yanqiuyundong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setEyeball(superTijianItemsBean.getEyeball());
            }
            if (ll_yichangshijuexingwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setAbnormal_visual_behavior(superTijianItemsBean.getAbnormal_visual_behavior());
            }
            if (ll_jiaomoqulvbanjing.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setRadius_curvature_cornea(superTijianItemsBean.getRadius_curvature_cornea());
            }
            if (ll_yanzhouchangdu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setAxial_length(superTijianItemsBean.getAxial_length());
            }
            if (ll_linchuangyinxiang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setClinical_impression(superTijianItemsBean.getClinical_impression());
                post500BeanWithRecordId.setClinical_impression_ext(superTijianItemsBean.getClinical_impression_ext());
            }


            // Eye illness fields are copied again from the student record, not from the exam
            // items, whenever the eye section is visible. This gives the same values as the first
            // pass.
            post500BeanWithRecordId.setEye_ill(studentMessageBean.getEyeIll());
            post500BeanWithRecordId.setEye_ill_ext(studentMessageBean.getEyeIllExt());
            post500BeanWithRecordId.setEye_ill2(studentMessageBean.getEye_ill2());
            post500BeanWithRecordId.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());

        }
        if (ll_kouqiangke_all.getVisibility() == View.VISIBLE) {
            if (ll_chilie.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDentition(superTijianItemsBean.getDentition());
            }
            if (ll_yazhou.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPeriodontology2(superTijianItemsBean.getYazhou());
                post500BeanWithRecordId.setYazhou_ext(superTijianItemsBean.getYazhou_ext());
            }
            // decayed_tooth is "1" only when quchi is "0" or "1", and only then are the permanent
            // and deciduous tooth counts copied. Any other quchi value, or a hidden caries row,
            // gives "0" and no counts.
            if (ll_quchi.getVisibility() == View.VISIBLE) {
                if ("0".equals(superTijianItemsBean.getQuchi()) || "1".equals(superTijianItemsBean.getQuchi())) {
                    post500BeanWithRecordId.setDecayed_tooth("1");
                    post500BeanWithRecordId.setPermanent_d2(superTijianItemsBean.getHengYaQu());
                    post500BeanWithRecordId.setPermanent_m2(superTijianItemsBean.getHengYaShi());
                    post500BeanWithRecordId.setPermanent_f2(superTijianItemsBean.getHengYaBu());
                    post500BeanWithRecordId.setDeciduous_d2(superTijianItemsBean.getRuYaQu());
                    post500BeanWithRecordId.setDeciduous_m2(superTijianItemsBean.getRuYaShi());
                    post500BeanWithRecordId.setDeciduous_f2(superTijianItemsBean.getRuYaBu());
                } else {
                    post500BeanWithRecordId.setDecayed_tooth("0");

                }
                // Copied whenever the caries row is visible, whatever the quchi value.
                post500BeanWithRecordId.setSfyry2(superTijianItemsBean.getSfyry2());
            } else {
                post500BeanWithRecordId.setDecayed_tooth("0");
            }
            if (ll_qitakouqiangkejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtkqjl(superTijianItemsBean.getQtkqjl());
            }
        }
        // Each lab row sends a choice field, a result field and a picture field together.
        if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {

            if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_xcg2(superTijianItemsBean.getCh_xcg2());
                post500BeanWithRecordId.setRoutine_blood_test2(superTijianItemsBean.getXuechanggui());
                post500BeanWithRecordId.setPic_xcg2(superTijianItemsBean.getPic_xcg2());
            }
            if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXhdb2(superTijianItemsBean.getXhdb2());
                post500BeanWithRecordId.setXuehongdanbai2(superTijianItemsBean.getXuehongdanbai2());
                post500BeanWithRecordId.setPic_xhdb2(superTijianItemsBean.getPic_xhdb2());
            }
            if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_ncg2(superTijianItemsBean.getCh_ncg2());
                post500BeanWithRecordId.setNiaochanggui2(superTijianItemsBean.getNiaochanggui());
                post500BeanWithRecordId.setPic_ncg2(superTijianItemsBean.getPic_ncg2());
            }
            if (ll_danhongsu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDhs2(superTijianItemsBean.getDhs2());
                post500BeanWithRecordId.setDanhongsu2(superTijianItemsBean.getDanhongsu());
                post500BeanWithRecordId.setPic_dhs2(superTijianItemsBean.getPic_dhs2());
            }
            if (ll_bianjian.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_bj2(superTijianItemsBean.getCh_bj2());
                post500BeanWithRecordId.setFeces_examination2(superTijianItemsBean.getBianjian());
                post500BeanWithRecordId.setPic_bj2(superTijianItemsBean.getPic_bj2());
            }
            if (ll_huichongluan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_hcl2(superTijianItemsBean.getCh_hcl2());
                post500BeanWithRecordId.setHuichongluan2(superTijianItemsBean.getHuichongluan2());
                post500BeanWithRecordId.setPic_hcl2(superTijianItemsBean.getPic_hcl2());
            }
            if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_bchao2(superTijianItemsBean.getCh_bchao2());
                post500BeanWithRecordId.setBchao2(superTijianItemsBean.getBchao2());
                post500BeanWithRecordId.setPic_bchao2(superTijianItemsBean.getPic_bchao2());
            }
            if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setBasajzym2(superTijianItemsBean.getBasajzym2());
                // Field names cross over here: bingansuan2 takes getBasajzym, while basajzym2
                // takes getBasajzym2.
                post500BeanWithRecordId.setBingansuan2(superTijianItemsBean.getBasajzym());
                post500BeanWithRecordId.setPic_bas2(superTijianItemsBean.getPic_bas2());
            }
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPpd_hj2(superTijianItemsBean.getPpd_hj2());
                post500BeanWithRecordId.setPpd_zj2(superTijianItemsBean.getPpd_zj2());
                post500BeanWithRecordId.setPpd_lczz2(superTijianItemsBean.getPpd_lczz2());
            }
            if (ll_qitahuayan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQita2(superTijianItemsBean.getQita2());
                post500BeanWithRecordId.setPic_qt2(superTijianItemsBean.getPic_qt2());
            }
        }
        return post500BeanWithRecordId;
    }

    /**
     * The view must be a LinearLayout whose second child is a TextView. The grade is written there
     * as one to three Greek capital Iota characters. yinCangOrXianShi runs after every selection,
     * including an index outside 1–3.
     */
    private void showFromBottomYaoDuanCeWanDuShu(View view) {
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType) {
                switch (index) {
                    case 1:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }

    /**
     * Options 1 and 2 show the list names. Option 3 shows the typed text, so the list needs at
     * least two entries. Only the limbs title stores an index here.
     */
    private void showNormalMore3ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore3ItemsDialog = new SelectNormalMore3ItemsDialog(this, nameIdBeanList);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(extraString);
                        break;
                }
                // The limbs index is also set by the four-option dialog, so whichever dialog was
                // used last wins.
                if ("四肢".equals(titleStr)) {
                    sizhi_str = index + "";
                }
            }
        });
        selectNormalMore3ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    /**
     * Every index 1–4 reads from the list, so the list needs four entries. No option allows typed
     * text.
     */
    private void showNormalMore4NoExtraItemsDialog(final TextView textView,
                                                   String titleStr, String selectStr,
                                                   final List<NameIdBean> nameIdBeanList) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, nameIdBeanList);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                }

                if ("肝".equals(titleStr)) {
                    gan_str = index + "";
                }
                if ("嗅觉".equals(titleStr)) {
                    xiujue_str = index + "";
                }
                if ("眼位".equals(titleStr)) {
                    yanwei_str = index + "";
                }
                if ("脊柱病史".equals(titleStr)) {
                    jzbs_str = index + "";
                }
                if ("足部".equals(titleStr)) {
                    zubu_str = index + "";
                }
                // The dialog order and the stored glass type code differ. Positions 1, 2, 3, 4 map
                // to codes "4", "1", "2", "3". Any other index leaves the previous value
                // unchanged. setGlassTypeViews runs only for this title, after the code is
                // updated.
                if ("戴镜类型".equals(titleStr)) {
                    if (index == 1) {
                        glass_type_str = "4";
                    } else if (index == 2) {
                        glass_type_str = "1";
                    } else if (index == 3) {
                        glass_type_str = "2";
                    } else if (index == 4) {
                        glass_type_str = "3";
                    }
                    setGlassTypeViews();
                }
            }
        });
        selectNormalMore4ItemsNoExtraDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    private void showNormalMore4ItemsDialog(final TextView textView,
                                                   String titleStr, String selectStr,
                                                   final List<NameIdBean> nameIdBeanList) {
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, nameIdBeanList);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    // For colour vision the fourth option keeps its own label plus the typed text,
                    // for example "<name>：<text>". The raw text is kept in sejue_str_ext so it can
                    // be put back into the dialog when it opens again. For other titles the typed
                    // text alone replaces the label.
                    case 4:
                        if ("色觉".equals(titleStr)) {
                            sejue_str_ext = extraString;
                            textView.setText(nameIdBeanList.get(3).getName() + "：" + sejue_str_ext);
                        } else {
                            textView.setText(extraString);
                        }
                        break;
                }

                if ("色觉".equals(titleStr)) {
                    sejue_str = index + "";
                }
                if ("颈部".equals(titleStr)) {
                    jingbu_str = index + "";
                }

                if ("眼外观".equals(titleStr)) {
                    yanwaiguan_str = index + "";
                }
                if ("四肢".equals(titleStr)) {
                    sizhi_str = index + "";
                }
            }
        });
        // Colour vision passes back only the stored extra text, not the combined label on screen,
        // so the dialog's input field does not receive the "name：" prefix.
        if("色觉".equals(titleStr)){
            selectNormalMore4ItemsDialog.showDialog(titleStr, selectStr, sejue_str_ext);
        }else{
            selectNormalMore4ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
        }
    }


    /**
     * Indices 1–4 read list names and 5 uses the typed text, so the list needs at least four
     * entries.
     */
    private void showNormalMore5ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, nameIdBeanList);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                    case 5:
                        textView.setText(extraString);
                        break;
                }
                if ("皮肤".equals(titleStr)) {
                    pifu_str = index + "";
                }
                // The chest index can come from either the five- or the six-option dialog.
                if ("胸部".equals(titleStr)) {
                    xiongbu_str = index + "";
                }
            }
        });
        selectNormalMore5ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    /**
     * Indices 1–5 read list names and 6 uses the typed text, so the list needs at least five
     * entries.
     */
    private void showNormalMore6ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, nameIdBeanList);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                    case 5:
                        textView.setText(nameIdBeanList.get(4).getName());
                        break;
                    case 6:
                        textView.setText(extraString);
                        break;
                }
                if ("心".equals(titleStr)) {
                    xin_str = index + "";
                }
                if ("肺".equals(titleStr)) {
                    fei_str = index + "";
                }
                if ("胸部".equals(titleStr)) {
                    xiongbu_str = index + "";
                }
            }
        });
        selectNormalMore6ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }


    /**
     * Options are normal, abnormal or typed text. The title decides which field records the index.
     */
    private void showNormalOrNotDialog(final TextView textView,
                                       String titleStr,
                                       String selectStr) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String s) {
                switch (index) {
                    case 1:
                        textView.setText("正常");
                        break;
                    case 2:
                        textView.setText("异常");
                        break;
                    case 3:
                        textView.setText(s);
                        break;
                }

                if ("外耳道与鼓膜".equals(titleStr)) {
                    erbu_str = index + "";
                }

                if ("外鼻".equals(titleStr)) {
                    bibu_str = index + "";
                }

                if ("扁桃体".equals(titleStr)) {
                    biantaoti_str = index + "";
                }
                if ("牙周".equals(titleStr)) {
                    yazhou_str = index + "";
                }


                if ("头部".equals(titleStr)) {
                    toubu_str = index + "";
                }

                //淋巴结
                if ("淋巴结".equals(titleStr)) {
                    linba_str = index + "";
                }

                // Genital option texts carry a four-space indent, overwriting the plain text set
                // in the switch above. The extra row is shown only for option 3, which also
                // carries the typed text.
                if ("外生殖器".equals(titleStr)) {
                    waishengzhiqi_str = index + "";
                    if (index == 1) {
                        textView.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (index == 2) {
                        textView.setText("    异常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (index == 3) {
                        textView.setText("    其他");
                        tv_waishengzhiqi_ext.setText(s);
                        ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    }
                }

                if ("喉部".equals(titleStr)) {
                    houbu_str = index + "";
                }

            }
        });
        selectNormalOrNotDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    private void showFuBuDialog(final TextView textView) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {

            @Override
            public void onSelect(int index, int extraType, String str, String str_total) {
                // Option 1 stores "1" directly. Option 2 stores the multi-select code string
                // str_total instead of an index. The free-text row is shown only while code "6" is
                // present, and it is cleared otherwise so a stale entry does not remain.
                switch (index) {
                    case 1:
                        fubu_str = index + "";
                        textView.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        fubu_str = str_total;
                        textView.setText(getTextByFubuStr());
                        if (fubu_str.contains("6")) {
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(str);
                        } else {
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                }
            }

        });
        // Passes the current code string so the dialog can restore its checked items. fubu_str is
        // null until the first selection.
        selectFuBuDialog.showDialog("腹部", fubu_str, tv_fubu_ext.getText().toString());
    }

    /**
     * Builds the display label from fubu_str, which holds the multi-select code string from the
     * dialog. Each digit 2–6 that is present appends one label in a fixed order, whatever order
     * the digits had. Digits are matched with contains, so only single-digit codes are
     * unambiguous. Calling this while fubu_str is still null throws, which is why it runs only
     * after case 2 has assigned it.
     */
    private String getTextByFubuStr() {
        String str = "";

        if (fubu_str.contains("2")) {
            str = str + "左侧腹股沟斜疝、";
        }
        if (fubu_str.contains("3")) {
            str = str + "右侧腹股沟斜疝、";
        }
        if (fubu_str.contains("4")) {
            str = str + "双侧腹股沟斜疝、";
        }
        if (fubu_str.contains("5")) {
            str = str + "脐疝、";
        }
        if (fubu_str.contains("6")) {
            str = str + "其他、";
        }
        // Drops the trailing "、" separator. For codes "25" the text is "左侧腹股沟斜疝、脐疝" rather than
        // ending in a separator. An empty selection stays "".
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        // A two-character label such as "脐疝" or "其他" gets the same four-space indent as the fixed
        // "    正常" texts, so short values line up. Longer combined labels are left unindented.
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }


    private void showLinBaDialog(final TextView textView) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {

            @Override
            public void onSelect(int index, int extraType, String str, String str_total) {
                // Mirrors showFuBuDialog: "1" means none felt, otherwise the code string. Code "4"
                // toggles the free-text row.
                switch (index) {
                    case 1:
                        linba_str = index + "";
                        textView.setText("    未触及");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = str_total;
                        textView.setText(getTextByLinBaStr());
                        if (linba_str.contains("4")) {
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(str);
                        } else {
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }
                        break;
                }
            }

        });
        // Reopens with the previous code string and extra text so earlier choices are restored.
        selectLinBaDialog.showDialog("淋巴结", linba_str, tv_linba_ext.getText().toString());
    }

    /**
     * Same scheme as getTextByFubuStr, for lymph nodes, with codes 2–4. Here "4" means "其他", which
     * is also what shows the free-text row in showLinBaDialog. linba_str must be non-null here,
     * and it is assigned just before the call.
     */
    private String getTextByLinBaStr() {
        String str = "";

        if (linba_str.contains("2")) {
            str = str + "锁骨上、";
        }
        if (linba_str.contains("3")) {
            str = str + "腋窝、";
        }
        if (linba_str.contains("4")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    /**
     * Same digit-to-label scheme for eye appearance, with codes 2–4. yanwaiguan_str starts as "",
     * so before any selection this returns "" rather than failing.
     */
    private String getTextByYanWaiGuanStr() {
        String str = "";

        if (yanwaiguan_str.contains("2")) {
            str = str + "结膜炎、";
        }
        if (yanwaiguan_str.contains("3")) {
            str = str + "沙眼、";
        }
        if (yanwaiguan_str.contains("4")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }


    /**
     * Opens the ECG picker for v. It passes the current xindiantu_str and the extra text so the
     * dialog can start from the stored choice.
     */
    private void showXinDianTuDialog(final TextView v){
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int j, int i, String str, String num) {
                // A j of 1 means normal. The stored code becomes "1" and any extra text is cleared
                // so a stale abnormal note is not kept.
                if(j == 1){
                    xindiantu_str = j+"";
                    v.setText("    正常");
                    ll_xindiantu_ext.setVisibility(View.GONE);
                    tv_xindiantu_ext.setText("");
                }else if(j == 2){
                    // Any other choice stores the dialog's code string num, which may hold several
                    // codes. The label is built from it by getTextByXiantuStr.
                    xindiantu_str = num;
                    v.setText(getTextByXiantuStr());
                    // The extra-text row appears only when the code string contains "10". This is
                    // a substring test, so it also matches longer codes that contain "10".
                    if(xindiantu_str.contains("10")){
                        ll_xindiantu_ext.setVisibility(View.VISIBLE);
                        tv_xindiantu_ext.setText(str);
                    }else {
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                    }
                }
            }
        });
        selectXinDianTuDialog.showDialog("心电图",xindiantu_str,tv_xindiantu_ext.getText().toString());
    }

    /**
     * Copies every surgical field from superTijianItemsBean into the views. Each raw value falls
     * back to "" when it is empty or null. This keeps the later equals, contains and String switch
     * calls from hitting null, because a switch on a null String throws.
     */
    private void waikeSetValue() {
        {
            //头部
            toubu_str = !TextUtils.isEmpty(superTijianItemsBean.getToubu()) ? superTijianItemsBean.getToubu() : "";
            // Code "3" means a free-text head finding, so the stored extra text is shown as it is.
            // Every other code goes through normalTextByTag.
            if("3".equals(toubu_str)){
                String toubuText = superTijianItemsBean.getToubu_ext();
                tv_toubu.setText(toubuText);
            }else {
                tv_toubu.setText(normalTextByTag(toubu_str));
            }

            //颈部
            jingbu_str = !TextUtils.isEmpty(superTijianItemsBean.getJingbu()) ? superTijianItemsBean.getJingbu() : "";
            // A code outside 1 to 4, including "", leaves the view's current text unchanged. The
            // same holds for the chest, spine, limbs and feet chains below.
            if("1".equals(jingbu_str)){
                tv_jingbu.setText("正常");
            }else if("2".equals(jingbu_str)){
                tv_jingbu.setText("斜颈");
            }else if("3".equals(jingbu_str)){
                tv_jingbu.setText("甲状腺肿大");
            }else if("4".equals(jingbu_str)){
                tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
            }
            //胸部
            xiongbu_str = !TextUtils.isEmpty(superTijianItemsBean.getXiongbu()) ? superTijianItemsBean.getXiongbu() : "";
            if("1".equals(xiongbu_str)){
                tv_xiongbu.setText("正常");
            }else if("2".equals(xiongbu_str)){
                tv_xiongbu.setText("桶状胸");
            }else if("3".equals(xiongbu_str)){
                tv_xiongbu.setText("扁平胸");
            }else if("4".equals(xiongbu_str)){
                tv_xiongbu.setText("鸡胸");
            }else if("5".equals(xiongbu_str)){
                tv_xiongbu.setText("漏斗胸");
            }else if("6".equals(xiongbu_str)){
                tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
            }
            //腹部
            fubu_str = !TextUtils.isEmpty(superTijianItemsBean.getFubu()) ? superTijianItemsBean.getFubu(): "";
            // The abdomen value is a multi-select code string. Any value that contains "1" is
            // shown as normal, and its other selections and the extra text are hidden.
            if(fubu_str.contains("1")){
                tv_fubu.setText("    正常");
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            }else {
                tv_fubu.setText(getTextByFubuStr());
                // Code 6 carries free text, so the extra row is shown only when it is selected.
                if(fubu_str.contains("6")){
                    ll_fubu_ext.setVisibility(View.VISIBLE);
                    tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
                }else {
                    ll_fubu_ext.setVisibility(View.GONE);
                    tv_fubu_ext.setText("");
                }
            }
            //脊柱
            jizhuold_str = !TextUtils.isEmpty(superTijianItemsBean.getJizhui()) ? superTijianItemsBean.getJizhui() : "";
            if("1".equals(jizhuold_str)){
                tv_jizhu_old.setText("    正常");
            }else if("2".equals(jizhuold_str)){
                tv_jizhu_old.setText("    变形");
            }

            //一般检查
            ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2()) ? superTijianItemsBean.getJz_ybjc2() : "";
            // Any general-exam value that contains "1" shows as normal. Other values are turned
            // into text by getTextByYiBanJianChaStr.
            if (ybjc_str.contains("1")){
                tv_jizhui_ybjc.setText("    正常");
            }else {
                tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
            }

            //前屈试验  胸段
            qqsy_xd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd2()) ? superTijianItemsBean.getJz_xd2() : "";
            qqsy_xd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2()) ? superTijianItemsBean.getJz_xd_atr2() : "";
            // Code "1" shows the ATR only when one is stored. Codes "2" and "3" always append
            // "ATR:", so an empty ATR gives, for example, "左低右高，ATR:". An unknown code leaves the
            // text unchanged. The two segment switches below follow the same rules.
            switch (qqsy_xd_str){
                case "1" :
                    tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                    break;

            }
            //前屈试验  胸腰段
            qqsy_yxd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2()) ? superTijianItemsBean.getJz_xyd2() : "";
            qqsy_yxd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2()) ? superTijianItemsBean.getJz_xyd_atr2() : "";
            switch (qqsy_yxd_str){
                case "1" :
                    tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                    break;

            }
            //前屈试验  腰段
            qqsy_yd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd2()) ? superTijianItemsBean.getJz_yd2() : "";
            qqsy_yd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2()) ? superTijianItemsBean.getJz_yd_atr2() : "";
            switch (qqsy_yd_str){
                case "1" :
                    tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                    break;

            }
            //运动试验
            ydsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2()) ? superTijianItemsBean.getJz_ydsy2() : "";
            // Code "1" checks yes and shows the three trunk-rotation inputs with their stored
            // ATRs. Code "2" checks no and hides them. Any other value hides them but leaves both
            // checkboxes as they were.
            switch (ydsy_str){
                case "1" :
                    cb_jizhuyundong_yes.setChecked(true);
                    cb_jizhuyundong_no.setChecked(false);

                    ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                    et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                    et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                    et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
                    break;
                case "2" :
                    cb_jizhuyundong_yes.setChecked(false);
                    cb_jizhuyundong_no.setChecked(true);

                    ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yd.setVisibility(View.GONE);

                    break;
                default:
                    ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                    break;
            }
            //前后凸检查
            qh_ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2()) ? superTijianItemsBean.getJz_qh_ybjc2() : "";
            // This switch must run before the fwsy_str switch. Only codes "2" and "3" load the
            // follow-up result. Every other case resets fwsy_str to "", so the next switch clears
            // the follow-up text instead of showing an earlier value.
            switch (qh_ybjc_str){
                case "1" :
                    tv_jizhui_qh_ybjc.setText("    正常");
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str = "";
                    break;
                case "2" :
                    tv_jizhui_qh_ybjc.setText("前凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                    break;
                case "3" :
                    tv_jizhui_qh_ybjc.setText("后凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                    break;
                default:
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str = "";
                    break;
            }
            // Follow-up codes: "1" means signs gone, "2" means lordosis, and "3" means kyphosis.
            // Anything else, including the reset "", blanks the view.
            switch (fwsy_str){
                case "1" :
                    tv_jizhui_fwsy.setText("前后凸体征消失");
                    break;
                case "2" :
                    tv_jizhui_fwsy.setText("前凸体征");
                    break;
                case "3" :
                    tv_jizhui_fwsy.setText("后凸体征");
                    break;
                default:
                    tv_jizhui_fwsy.setText("");
                    break;
            }

            //脊柱病史
            jzbs_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2()) ? superTijianItemsBean.getJz_jzbs2() : "";
            // Any spine-history value that contains "1" shows "无". Other values go to
            // getTextByJiZhuBingShiStr.
            if (jzbs_str.contains("1")){
                tv_jizhui_jzbs.setText("        无");
            }else {
                tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
            }

            //初筛结果
            csjg_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2()) ? superTijianItemsBean.getJz_csjg2() : "";
            // Any screening-result value that contains "1" shows as normal. Other values go to
            // getTextByChuShaiJieGuoStr.
            if (csjg_str.contains("1")){
                tv_jizhui_csjg.setText("    正常");
            }else {
                tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
            }

            //四肢
            sizhi_str = !TextUtils.isEmpty(superTijianItemsBean.getSizhi()) ? superTijianItemsBean.getSizhi() : "";
            if("1".equals(sizhi_str)){
                tv_sizhi.setText("正常");
            }else if("2".equals(sizhi_str)){
                tv_sizhi.setText("功能受限");
            }else if("3".equals(sizhi_str)){
                tv_sizhi.setText("残疾");
            }else if("4".equals(sizhi_str)){
                tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
            }

            //足部
            zubu_str = !TextUtils.isEmpty(superTijianItemsBean.getZubu()) ? superTijianItemsBean.getZubu() : "";
            if("1".equals(zubu_str)){
                tv_zubu.setText("正常");
            }else if("2".equals(zubu_str)){
                tv_zubu.setText("扁平足");
            }else if("3".equals(zubu_str)){
                tv_zubu.setText("高弓足");
            }else if("4".equals(zubu_str)){
                tv_zubu.setText("足跟立线异常");
            }

            //皮肤
            pifu_str = !TextUtils.isEmpty(superTijianItemsBean.getPifu()) ? superTijianItemsBean.getPifu(): "";
            // Unlike the other multi-select items, skin counts as normal only when the value is
            // exactly "1" or "1，" (with a full-width comma). A contains("1") test would also match
            // the code "11".
            if("1".equals(pifu_str) || "1，".equals(pifu_str)){
                tv_pifu.setText("    正常");
                ll_pifu_ext.setVisibility(View.GONE);
                tv_pifu_ext.setText("");
            }else {
                tv_pifu.setText(getTextByPifuStr());
                // Code "11" carries free text, so it alone shows the skin extra row.
                if(pifu_str.contains("11")){
                    ll_pifu_ext.setVisibility(View.VISIBLE);
                    tv_pifu_ext.setText(superTijianItemsBean.getPifu_ext());
                }else {
                    ll_pifu_ext.setVisibility(View.GONE);
                    tv_pifu_ext.setText("");
                }
            }

            //淋巴
            linba_str = !TextUtils.isEmpty(superTijianItemsBean.getLinba()) ? superTijianItemsBean.getLinba(): "";
            // Any lymph value that contains "1" shows "未触及" and hides the extra row.
            if(linba_str.contains("1")){
                tv_linba.setText("    未触及");
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }else {
                tv_linba.setText(getTextByLinBaStr());
                // Code 4 carries free text, so the extra row is shown only when it is selected.
                if(linba_str.contains("4")){
                    ll_linba_ext.setVisibility(View.VISIBLE);
                    tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
                }else {
                    ll_linba_ext.setVisibility(View.GONE);
                    tv_linba_ext.setText("");
                }
            }

            //其他外科记录
            et_qitawaikejilu.setText(superTijianItemsBean.getQtwkjl());
        }
    }


    /**
     * Fills the external genital row from the gender code that APPUtil derives from the student's
     * card id. "1" reads the _m fields and "2" reads the others; any other code leaves the views
     * as they were.
     */
    private void shengzhikeSetValue() {
        sexStr = APPUtil.gender(studentInfo.getCardId());
        if (sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("男性外生殖器(可多选)");
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m()) ? superTijianItemsBean.getWaishengzhiqi_m() : "";
            // "1" alone, or "1" followed by a full-width comma, counts as the single answer
            // "normal"; any other multi-choice string is turned into text by
            // getTextByWaishengzhiqiStr.
            if ("1".equals(waishengzhiqi_str) || "1，".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else {
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                // This is a substring test, so any stored string that contains "12" shows the
                // extra-text row.
                if (waishengzhiqi_str.contains("12")) {
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                } else {
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }
            }
        } else if (sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("女性外生殖器");
            // A null or empty value becomes "" so the equals checks below never see null.
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi()) ? superTijianItemsBean.getWaishengzhiqi() : "";
            if ("1".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("2".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    异常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("3".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    其他");
                ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_ext());
            } else {
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:///////相册选择图片之后的处理
                    // The flag is cleared before anything else, so a later gallery result goes to
                    // the upload path even if this branch returns early.
                    if (isQuGuangPic) {
                        isQuGuangPic = false;
                        selectList = PictureSelector.obtainSelectorList(data);
                        // An empty selection returns without changing the list or the stored
                        // picture paths.
                        if (selectList.size() == 0) return;

                        // Content-scheme paths are parsed as they are, and plain file paths are
                        // wrapped with Uri.fromFile, so getRealPathFromURI gets a Uri it can
                        // resolve either way.
                        Uri imgUri = PictureMimeType.isContent(selectList.get(0).getPath())
                                ? Uri.parse(selectList.get(0).getPath())
                                : Uri.fromFile(new File(selectList.get(0).getPath()));
                        list.add(APPUtil.getRealPathFromURI(this, imgUri));

                        try {
                            try {
                                // Clears this FNO's folder first so that only the newest copy
                                // remains. A missing folder throws; that is logged and ignored so
                                // the copy below still runs.
                                FileUtils.forceDelete(new File(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                            } catch (Exception e) {
                                KLog.i("upload", e.getMessage());
                            }
                            // The millisecond timestamp names the copy, so each pick gets a file
                            // name of its own inside the FNO folder.
                            long time = System.currentTimeMillis();
                            // The copy source is the entry at index 1 of list, not the path just
                            // added at the end of it, so this depends on what list held
                            // beforehand.
                            FileUtils.copyFile(new File(list.get(1)), new File(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                            studentInfo.setQuGuangPicsUrl(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg");
                        } catch (IOException e) {
                            KLog.i("upload", e.getMessage());
                        }

                        // Records the folder path, as well as the file path set above, even when
                        // the copy failed.
                        studentInfo.setQuGuangPics(this.getDir("QuGuangPics", 0).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO"));
                        gridViewAdapter.notifyDataSetChanged();

                        return;
                    }

                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) return;

                    ///上传图片
                    mLocalLoadingDialog.show();
                    // Blank placeholder entries are stripped from the target list before any
                    // upload starts, so each uploaded URL lands directly after the real pictures
                    // already in the list; addEmptyByUploadTagAndRefresh puts a single placeholder
                    // back at the end once the chain finishes.
                    removeEmptyByUploadTag();
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext("uploadpic1");
                        }
                    }).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(String s) {
                            // The three uploads run one after another, not in parallel: each
                            // callback calls onNext with the next step's key, so at most one
                            // request is in flight and the URLs are appended to the list in
                            // selection order.
                            switch (s) {
                                case "uploadpic1":
                                    if (selectList.size() > 0) {
                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadCutFile");
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(0).getPath())
                                                ? Uri.parse(selectList.get(0).getPath())
                                                : Uri.fromFile(new File(selectList.get(0).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        // Each picture goes as multipart field "file" with the
                                        // width parameter 1080, a 5 s connect timeout and a 20 s
                                        // read timeout.
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第1张图片上传失败，请重新尝试");
                                                        // A failed first upload still moves on to the second
                                                        // picture, so one bad picture does not stop the
                                                        // rest; the dialog is dismissed here and the later
                                                        // steps dismiss it again.
                                                        onNext("uploadpic2");
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            // Only an "error" value of "-1" adds the returned
                                                            // "data" URL; any other value, or a missing key,
                                                            // drops the picture without notice.
                                                            if (jsonObject.getString("error").equals("-1")) {
                                                                addPicByUploadTag(jsonObject.getString("data"));
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        // The chain advances whether or not the server
                                                        // reported success or the body parsed, so an
                                                        // unreadable reply skips that picture and carries on
                                                        // with the next one.
                                                        onNext("uploadpic2");
                                                    }
                                                });
                                    } else {
                                        // Reached only if the selection was emptied after the size
                                        // check above; the chain stops without restoring the
                                        // placeholder.
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                case "uploadpic2":
                                    if (selectList.size() > 1) {
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(1).getPath())
                                                ? Uri.parse(selectList.get(1).getPath())
                                                : Uri.fromFile(new File(selectList.get(1).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第2张图片上传失败，请重新尝试");
                                                        // As with the first picture, a failure here still
                                                        // moves on to the third step.
                                                        onNext("uploadpic3");
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            if (jsonObject.getString("error").equals("-1")) {
                                                                addPicByUploadTag(jsonObject.getString("data"));
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        onNext("uploadpic3");
                                                    }
                                                });
                                    } else {
                                        // Reached when only one picture was picked: the chain ends
                                        // here and the list gets its placeholder back.
                                        addEmptyByUploadTagAndRefresh();
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                case "uploadpic3":
                                    if (selectList.size() > 2) {
                                        final Uri imgUri = PictureMimeType.isContent(selectList.get(2).getPath())
                                                ? Uri.parse(selectList.get(2).getPath())
                                                : Uri.fromFile(new File(selectList.get(2).getPath()));
                                        String fileAddr = APPUtil.getRealPathFromURI(YuanCeItemTiJianV3Activity.this, imgUri);
                                        File file = new File(fileAddr);
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                .addParams("width", "1080")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("网络差，第3张图片上传失败，请重新尝试");
                                                        // The third step ends the chain, so on failure it
                                                        // neither advances nor restores the trailing
                                                        // placeholder; the list is left without its empty
                                                        // slot until the next refresh.
                                                        mLocalLoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            if (jsonObject.getString("error").equals("-1")) {
                                                                addPicByUploadTag(jsonObject.getString("data"));
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        // After the last upload, the trailing empty slot is
                                                        // restored and the grid refreshed; the earlier steps
                                                        // do this in their else branches when fewer pictures
                                                        // were picked.
                                                        addEmptyByUploadTagAndRefresh();
                                                        mLocalLoadingDialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        // Reached when exactly two pictures were picked.
                                        addEmptyByUploadTagAndRefresh();
                                        mLocalLoadingDialog.dismiss();
                                    }

                                    break;
                                default:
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


                    break;
                default:
                    break;

            }
        }
        // Called for every result, including cancelled and other request codes, after this class's
        // own handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Appends one empty string as the "add" cell of the grid for the section picked by uploadTag,
     * but only while the list holds fewer than ITEM_PICS_MAX (3) entries. For example, two URLs
     * get a third, blank cell; three URLs get none, so a full section shows no add button. Tags 9,
     * 10 and 12 and any other value do nothing.
     */
    private void addEmptyByUploadTagAndRefresh() {
        switch (uploadTag) {
            case 1:
                if (listxcg.size() < ITEM_PICS_MAX) {
                    listxcg.add("");
                }
                gridViewAdapterxcg.notifyDataSetChanged();
                break;
            case 2:
                if (listxhdb.size() < ITEM_PICS_MAX) {
                    listxhdb.add("");
                }
                gridViewAdapterxhdb.notifyDataSetChanged();
                break;
            case 3:
                if (listncg.size() < ITEM_PICS_MAX) {
                    listncg.add("");
                }
                gridViewAdapterncg.notifyDataSetChanged();
                break;
            case 4:
                if (listbj.size() < ITEM_PICS_MAX) {
                    listbj.add("");
                }
                gridViewAdapterbj.notifyDataSetChanged();
                break;
            case 5:
                if (listhcl.size() < ITEM_PICS_MAX) {
                    listhcl.add("");
                }
                gridViewAdapterhcl.notifyDataSetChanged();
                break;
            case 6:
                if (listfbhbbc.size() < ITEM_PICS_MAX) {
                    listfbhbbc.add("");
                }
                gridViewAdapterfbhbbc.notifyDataSetChanged();
                break;
            case 7:
                if (listggn.size() < ITEM_PICS_MAX) {
                    listggn.add("");
                }
                gridViewAdapterggn.notifyDataSetChanged();
                break;
            case 8:
                if (listdhs.size() < ITEM_PICS_MAX) {
                    listdhs.add("");
                }
                gridViewAdapterdhs.notifyDataSetChanged();
                break;

            case 11:///basa
                if (listbasa.size() < ITEM_PICS_MAX) {
                    listbasa.add("");
                }
                gridViewAdapterbasa.notifyDataSetChanged();
                break;
            case 13:///qtjc
                if (listqtjc.size() < ITEM_PICS_MAX) {
                    listqtjc.add("");
                }
                gridViewAdapterqtjc.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Removes blank entries from the section list picked by uploadTag so that new URLs can be
     * appended after the real pictures. It must use the same tag numbers as addPicByUploadTag and
     * addEmptyByUploadTagAndRefresh.
     */
    private void removeEmptyByUploadTag() {
        switch (uploadTag) {
            case 1:
                for (int i = 0; i < listxcg.size(); i++) {
                    if (TextUtils.isEmpty(listxcg.get(i))) {
                        listxcg.remove(i);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (TextUtils.isEmpty(listxhdb.get(i))) {
                        listxhdb.remove(i);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < listncg.size(); i++) {
                    if (TextUtils.isEmpty(listncg.get(i))) {
                        listncg.remove(i);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < listbj.size(); i++) {
                    if (TextUtils.isEmpty(listbj.get(i))) {
                        listbj.remove(i);
                    }
                }
                break;
            case 5:
                for (int i = 0; i < listhcl.size(); i++) {
                    if (TextUtils.isEmpty(listhcl.get(i))) {
                        listhcl.remove(i);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (TextUtils.isEmpty(listfbhbbc.get(i))) {
                        listfbhbbc.remove(i);
                    }
                }
                break;
            case 7:
                for (int i = 0; i < listggn.size(); i++) {
                    if (TextUtils.isEmpty(listggn.get(i))) {
                        listggn.remove(i);
                    }
                }
                break;
            case 8:
                for (int i = 0; i < listdhs.size(); i++) {
                    if (TextUtils.isEmpty(listdhs.get(i))) {
                        listdhs.remove(i);
                    }
                }
                break;
            case 11:///basa
                for (int i = 0; i < listbasa.size(); i++) {
                    if (TextUtils.isEmpty(listbasa.get(i))) {
                        listbasa.remove(i);
                    }
                }
                break;
            case 13:///qtjc
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (TextUtils.isEmpty(listqtjc.get(i))) {
                        listqtjc.remove(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes an uploaded picture URL to the section list picked by uploadTag. Tags 1–8, 11 and 13
     * are mapped; any other tag drops the URL without notice.
     */
    private void addPicByUploadTag(String url) {
        switch (uploadTag) {
            case 1:
                listxcg.add(url);
                break;
            case 2:
                listxhdb.add(url);
                break;
            case 3:
                listncg.add(url);
                break;
            case 4:
                listbj.add(url);
                break;
            case 5:
                listhcl.add(url);
                break;
            case 6:
                listfbhbbc.add(url);
                break;
            case 7:
                listggn.add(url);
                break;
            case 8:
                listdhs.add(url);
                break;
            case 11:///basa
                listbasa.add(url);
                break;
            case 13:///qtjc
                listqtjc.add(url);
                break;
            default:
                break;
        }
    }

    /**
     * 基础检查状态设置
     */
    private void jiChuJianChaStateSet() {

        // 身高
        et_shengao.setText(superTijianItemsBean.getShengao());

        // 骨龄
        String guling = superTijianItemsBean.getGuling();
        // A stored bone age of "999" is shown as a "缺失" hint only when the screen was opened with
        // the "readonly" extra. In an editable screen the raw "999" goes into the field so it can
        // be edited or saved back unchanged.
        if ("999".equals(guling)) {
            boolean readonly = getIntent().getBooleanExtra("readonly", false);
            if (readonly) {
                et_guling.setHint("缺失");
            } else {
                et_guling.setText(guling);
            }
        } else {
            et_guling.setText(guling);
        }
        // 体重
        et_tizhong.setText(superTijianItemsBean.getTizhong());

        // 腰围
        et_yaowei.setText(superTijianItemsBean.getYaowei());
        // The listener is added after setText, so filling in the stored waist value does not run
        // this check.
        et_yaowei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // This watcher only trims extra decimals. Unlike height and weight, it never
                // checks that the text is numeric.
                if (TextUtils.isEmpty(et_yaowei.getText())) {
                    return;
                }
                String trim = et_yaowei.getText().toString().trim();
                // This keeps at most one digit after the dot by dropping the last character. For
                // example, typing "72.55" becomes "72.5". "72." splits into one part, so a
                // trailing dot is allowed while typing. setText re-enters this watcher with the
                // shorter text. A pasted "72.555" is therefore cut one character per pass until it
                // reaches "72.5".
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_yaowei.setText(substring);
                            et_yaowei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 臀围
        et_tunwei.setText(superTijianItemsBean.getTunwei());
        et_tunwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(et_tunwei.getText())) {
                    return;
                }
                String trim = et_tunwei.getText().toString().trim();
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_tunwei.setText(substring);
                            et_tunwei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 胸围
        et_xiongwei.setText(superTijianItemsBean.getXiongWei());
        et_xiongwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(et_xiongwei.getText())) {
                    return;
                }
                String trim = et_xiongwei.getText().toString().trim();
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_xiongwei.setText(substring);
                            et_xiongwei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 是否患有肝炎
        ganyan_str = TextUtils.isEmpty(superTijianItemsBean.getHepatitis2()) ? "" : superTijianItemsBean.getHepatitis2();
        // Each history flag follows the same three states. "1" shows "是" and fills in the visit
        // date. "2" shows "否". Anything else, including empty, leaves the label and date as they
        // are in the layout. The *_str fields are never null after this, because empty values
        // become "".
        if ("1".equals(ganyan_str)) {
            tv_chganyan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chganyan_time.setText(superTijianItemsBean.getHepatitis2_checkdate());
        } else if ("2".equals(ganyan_str)) {
            tv_chganyan.setText("      否");
        }

        // 是否患有肾炎
        shenyan_str = TextUtils.isEmpty(superTijianItemsBean.getNephritis2()) ? "" : superTijianItemsBean.getNephritis2();
        if ("1".equals(shenyan_str)) {
            tv_chshenyan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chshenyan_time.setText(superTijianItemsBean.getNephritis2_checkdate());
        } else if ("2".equals(shenyan_str)) {
            tv_chshenyan.setText("      否");
        }

        // 是否患有心脏病
        xinzangbing_str = TextUtils.isEmpty(superTijianItemsBean.getHeartdisease2()) ? "" : superTijianItemsBean.getHeartdisease2();
        if ("1".equals(xinzangbing_str)) {
            tv_chxinzangbing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxinzangbing_time.setText(superTijianItemsBean.getHeartdisease2_checkdate());
        } else if ("2".equals(xinzangbing_str)) {
            tv_chxinzangbing.setText("      否");
        }

        // 是否患有高血压
        gaoxueya_str = TextUtils.isEmpty(superTijianItemsBean.getHypertension2()) ? "" : superTijianItemsBean.getHypertension2();
        if ("1".equals(gaoxueya_str)) {
            tv_chgaoxueya.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chgaoxueya_time.setText(superTijianItemsBean.getHypertension2_checkdate());
        } else if ("2".equals(gaoxueya_str)) {
            tv_chgaoxueya.setText("      否");
        }

        // 是否患有贫血
        pinxue_str = TextUtils.isEmpty(superTijianItemsBean.getAnemia2()) ? "" : superTijianItemsBean.getAnemia2();
        if ("1".equals(pinxue_str)) {
            tv_chpinxue.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chpinxue_time.setText(superTijianItemsBean.getAnemia2_checkdate());
        } else if ("2".equals(pinxue_str)) {
            tv_chpinxue.setText("      否");
        }

        // 是否患有糖尿病
        tangniaobing_str = TextUtils.isEmpty(superTijianItemsBean.getDiabetes2()) ? "" : superTijianItemsBean.getDiabetes2();
        if ("1".equals(tangniaobing_str)) {
            tv_chtangniaobing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chtangniaobing_time.setText(superTijianItemsBean.getDiabetes2_checkdate());
        } else if ("2".equals(tangniaobing_str)) {
            tv_chtangniaobing.setText("      否");
        }

        // 是否患有过敏性疾病
        guominxingjibing_str = TextUtils.isEmpty(superTijianItemsBean.getAllergicasthma2()) ? "" : superTijianItemsBean.getAllergicasthma2();
        if ("1".equals(guominxingjibing_str)) {
            tv_chguominxingjibing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chguominxingjibing_time.setText(superTijianItemsBean.getAllergicasthma2_checkdate());
        } else if ("2".equals(guominxingjibing_str)) {
            tv_chguominxingjibing.setText("      否");
        }

        // 是否身体残疾
        shenticanji_str = TextUtils.isEmpty(superTijianItemsBean.getDisabled2()) ? "" : superTijianItemsBean.getDisabled2();
        if ("1".equals(shenticanji_str)) {
            tv_chshenticanji.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chshenticanji_time.setText(superTijianItemsBean.getDisabled2_checkdate());
        } else if ("2".equals(shenticanji_str)) {
            tv_chshenticanji.setText("      否");
        }

        // 是否患有新冠
        xinguan_str = TextUtils.isEmpty(superTijianItemsBean.getCovid192()) ? "" : superTijianItemsBean.getCovid192();
        if ("1".equals(xinguan_str)) {
            tv_chxinguan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxinguan_time.setText(superTijianItemsBean.getCovid192_checkdate());
        } else if ("2".equals(xinguan_str)) {
            tv_chxinguan.setText("      否");
        }


        // 是否患有肺结核
        feijiehe_str = TextUtils.isEmpty(superTijianItemsBean.getPhthisic2()) ? "" : superTijianItemsBean.getPhthisic2();
        if ("1".equals(feijiehe_str)) {
            tv_chfeijiehe.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chfeijiehe_time.setText(superTijianItemsBean.getPhthisic2_checkdate());
        } else if ("2".equals(feijiehe_str)) {
            tv_chfeijiehe.setText("      否");
        }

        // 肺结核接触史
        feijiehejiechushi_str = TextUtils.isEmpty(superTijianItemsBean.getPhthisic2_clo()) ? "" : superTijianItemsBean.getPhthisic2_clo();
        // The contact history uses "有"/"无" instead of "是"/"否" and has no date.
        if ("1".equals(feijiehejiechushi_str)) {
            tv_chfeijiehe_jiechushi.setText("      有");
        } else if ("2".equals(feijiehejiechushi_str)) {
            tv_chfeijiehe_jiechushi.setText("      无");
        }

        // 是否患有风湿病
        fengshibing_str = TextUtils.isEmpty(superTijianItemsBean.getRheumatism2()) ? "" : superTijianItemsBean.getRheumatism2();
        if ("1".equals(fengshibing_str)) {
            tv_chfengshibing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chfengshibing_time.setText(superTijianItemsBean.getRheumatism2_checkdate());
        } else if ("2".equals(fengshibing_str)) {
            tv_chfengshibing.setText("      否");
        }

        // 是否患有哮喘
        xiaochuan_str = TextUtils.isEmpty(superTijianItemsBean.getAsthma2()) ? "" : superTijianItemsBean.getAsthma2();
        if ("1".equals(xiaochuan_str)) {
            tv_chxiaochuan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxiaochuan_time.setText(superTijianItemsBean.getAsthma2_checkdate());
        } else if ("2".equals(xiaochuan_str)) {
            tv_chxiaochuan.setText("      否");
        }

        // 其他病史
        et_qitabingshi.setText(superTijianItemsBean.getQitabingshi());

        // 残疾
        canji_str = TextUtils.isEmpty(superTijianItemsBean.getCanji()) ? "" : superTijianItemsBean.getCanji();
        // A canji value of "8" shows "无" and hides the extra field. Otherwise the value is checked
        // with contains, so it can list several codes. When one of them is "7", the free-text
        // canji_ext field is shown and filled. Otherwise that field is cleared so a stale entry is
        // not kept.
        if ("8".equals(canji_str)) {
            tv_canji.setText("      无");
            et_qitacanji.setText("");
            ll_qitacanji.setVisibility(View.GONE);
        } else {
            tv_canji.setText(getTextByCanJiStr());
            if (canji_str.contains("7")) {
                et_qitacanji.setText(superTijianItemsBean.getCanji_ext());
                ll_qitacanji.setVisibility(View.VISIBLE);
            } else {
                et_qitacanji.setText("");
                ll_qitacanji.setVisibility(View.GONE);
            }

        }

        // 发育状态
        fayu_str = superTijianItemsBean.getFayu();
        // 营养状态
        yingyang_str = superTijianItemsBean.getYingyang();

        // Both statuses are computed once here because the height and weight watchers are attached
        // afterwards and do not fire for the initial setText. Nutrition status needs both height
        // and weight, so it is only computed when height is present.
        if (!TextUtils.isEmpty(et_shengao.getText())) {
            Integer shengao = APPUtil.getFaYuStatusByShenGaoAndIdCard(et_shengao.getText().toString(), studentInfo.getCardId());
            // A null result from APPUtil becomes "" instead of "null", so the display treats it as
            // no status.
            fayu_str = shengao == null ? "" : "" + shengao;
            showFayuText();
            if (!TextUtils.isEmpty(et_tizhong.getText())) {
                Integer tizhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(et_tizhong.getText().toString(), et_shengao.getText().toString(), studentInfo.getCardId());
                yingyang_str = tizhong == null ? "" : "" + tizhong;
                showYingYangText();
            }
        }


        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the height also clears the growth status. The nutrition status is left
                // unchanged in that case.
                String trim = et_shengao.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    fayu_str = "";
                    showFayuText();
                    return;
                }
                // A lone "." is wiped so that the Double check below never sees it.
                if (".".equals(trim)) {
                    et_shengao.setText("");
                    return;
                }
                // A non-numeric entry loses its last character instead of the whole field. The
                // setText call re-enters this watcher, so the shortened text is checked again.
                // Note that Double.valueOf also accepts forms such as "1e2".
                try {
                    // 仅用于校验输入是否为数字
                    Double.valueOf(trim);
                } catch (Exception e) {
                    String substring = trim.substring(0, trim.length() - 1);
                    et_shengao.setText(substring);
                    et_shengao.setSelection(substring.length());
                    return;
                }
                // The same one-decimal limit as the girth fields applies here. For example,
                // "150.25" is cut to "150.2" by a re-entrant call.
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_shengao.setText(substring);
                            et_shengao.setSelection(substring.length());
                        }
                    }
                }
                if (trim.length() > 0) {
                    final Integer faYuStatusByShenGaoAndIdCard = APPUtil.getFaYuStatusByShenGaoAndIdCard(trim, studentInfo.getCardId());
                    fayu_str = faYuStatusByShenGaoAndIdCard == null ? "" : "" + faYuStatusByShenGaoAndIdCard;
                } else {
                    fayu_str = "";
                }
                showFayuText();
                // Nutrition status is refreshed on height changes only when a weight is already
                // entered. The current field text is passed as the height, not the local trim.
                if (!TextUtils.isEmpty(et_tizhong.getText()) && trim.length() > 0) {
                    String trim1 = et_tizhong.getText().toString().trim();
                    if (trim1.length() > 0) {
                        Integer yingYangStatusByShenGaoAndTiZhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(trim1, et_shengao.getText().toString(), studentInfo.getCardId());
                        yingyang_str = yingYangStatusByShenGaoAndTiZhong == null ? "" : "" + yingYangStatusByShenGaoAndTiZhong;
                    } else {
                        yingyang_str = "";
                    }
                    showYingYangText();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without a height, weight edits are ignored entirely. That means no numeric
                // check, no decimal limit, and no status update.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String trim = et_tizhong.getText().toString().trim();
                // Clearing the weight also clears the nutrition status.
                if (TextUtils.isEmpty(trim)) {
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                // Weight input follows the same rules as height: a lone "." is cleared,
                // non-numeric text is cut back one character, and the value is limited to one
                // decimal place.
                if (".".equals(trim)) {
                    et_tizhong.setText("");
                    return;
                }
                try {
                    // 仅用于校验输入是否为数字
                    Double.valueOf(trim);
                } catch (Exception e) {
                    String substring = trim.substring(0, trim.length() - 1);
                    et_tizhong.setText(substring);
                    et_tizhong.setSelection(substring.length());
                    return;
                }
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_tizhong.setText(substring);
                            et_tizhong.setSelection(substring.length());
                        }
                    }
                }
                if (trim.length() > 0) {
                    Integer yingYangStatusByShenGaoAndTiZhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(trim, et_shengao.getText().toString(), studentInfo.getCardId());
                    yingyang_str = yingYangStatusByShenGaoAndTiZhong == null ? "" : "" + yingYangStatusByShenGaoAndTiZhong;
                } else {
                    yingyang_str = "";
                }
                showYingYangText();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Updates the third blood pressure entry. Both result views are cleared first so old values do
     * not stay after an input is emptied. The average row is shown, and setAvgXueYaData(3) called,
     * only when both the diastolic and systolic inputs are non-empty after trimming. Otherwise the
     * row is hidden.
     */
    private void xueYaCheckData3() {

        String shuzhangyaStr = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuoyaStr = et_shou_suo_ya_3.getText().toString().trim();

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        if (TextUtils.isEmpty(shuzhangyaStr) || TextUtils.isEmpty(shousuoyaStr)) {
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(3);
        }
    }

    /**
     * 校验血压方法1：测一次即输入舒张压1和收缩压1后进行
     */
    private void xueYaCheckData1() {
        String shu1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou1 = et_shou_suo_ya_1.getText().toString().trim();
        // When both first fields already contain 999, the entry is left alone and the flag keeps
        // its value.
        if (shu1.contains("999") && shou1.contains("999")) {
            return;
        }
        // The flag means the previous entry was the 999 marker. The next edit to the first reading
        // therefore wipes both first fields before anything else.
        if (isXueyaAll999) {
            isXueyaAll999 = false;
            //清除数据
            et_shou_suo_ya_1.setText("");
            et_shu_zhang_ya_1.setText("");
        } else {
            // 999 in either field is copied into the other, so both read 999. Rows 2, 3 and the
            // average stay hidden, since no further readings are taken.
            if (shu1.contains("999") || shou1.contains("999")) {
                if (!isXueyaAll999) {
                    isXueyaAll999 = true;
                    //隐藏第2，3，4个布局
                    ll_xueya_2.setVisibility(View.GONE);
                    ll_xueya_3.setVisibility(View.GONE);
                    ll_xueya_avg.setVisibility(View.GONE);
                    //补全数据
                    if (shu1.contains("999")) {
                        // The value is copied across, so a 999 typed as diastolic fills systolic,
                        // and the reverse.
                        et_shou_suo_ya_1.setText("999");
                    }
                    if (shou1.contains("999")) {
                        et_shu_zhang_ya_1.setText("999");
                    }
                }
            } else {
                //清除其他数据
                et_shou_suo_ya_2.setText("");
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_3.setText("");
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya.setText("");
                et_shu_zhang_ya.setText("");
                //判断第二条测量信息需要显示的布局
                if (TextUtils.isEmpty(shu1) || TextUtils.isEmpty(shou1)) {
                    ll_xueya_2.setVisibility(View.GONE);
                } else {
                    ll_xueya_2.setVisibility(View.VISIBLE);
                }
                //隐藏第3和第4个布局
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.GONE);
            }
        }
    }

    private void xueYaCheckData2() {
        String shu1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou1 = et_shou_suo_ya_1.getText().toString().trim();
        String shu2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shou2 = et_shou_suo_ya_2.getText().toString().trim();
        //清除其他数据
        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (TextUtils.isEmpty(shu1) || TextUtils.isEmpty(shou1) || TextUtils.isEmpty(shu2) || TextUtils.isEmpty(shou2)) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            return;
        }
        // This assumes all four fields hold plain integers. Anything non-numeric makes
        // Integer.valueOf throw NumberFormatException.
        int sub_shu = Integer.valueOf(shu1) - Integer.valueOf(shu2);
        int sub_shou = Integer.valueOf(shou1) - Integer.valueOf(shou2);
        // A third reading is needed when either pair differs by more than 5 mmHg in either
        // direction. For example, diastolic 80 and 86 gives -6, so row 3 is shown. Differences of
        // exactly ±5 still count as agreeing.
        if (sub_shu > 5 || sub_shu < -5 || sub_shou > 5 || sub_shou < -5) {
            //显示第3个布局
            ll_xueya_3.setVisibility(View.VISIBLE);
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            //隐藏第3个，显示第4个布局
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(2);
        }
    }

    /**
     * @param count 处理数据规则 如果前两条数据收缩压之差及舒张压之差均在5mmHg以内，则取两次测量的平均值；否则须再测一
     *              次，取三次测量的平均值为测量结果。
     */
    private void setAvgXueYaData(int count) {
        // Only a count of 2 or 3 fills the sums. Any other count leaves both sums at 0, so the
        // zero branch below is taken.
        Integer shu_avg = 0, shou_avg = 0;
        if (count == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
            Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            shu_avg = shu_1 + shu_2;
            Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_avg = shou_1 + shou_2;
        } else if (count == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
            Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            Integer shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shu_avg = shu_1 + shu_2 + shu_3;
            Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            Integer shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            shou_avg = shou_1 + shou_2 + shou_3;
        }

        // A zero sum writes 0 into only that average field. It then returns before the other field
        // is set and before the level check runs.
        if (shu_avg == 0) {
            et_shu_zhang_ya.setText("" + 0);
            return;
        }

        if (shou_avg == 0) {
            et_shou_suo_ya.setText("" + 0);
            return;
        }

        // Integer division truncates the average. For example, 121 + 124 = 245, and 245 / 2 = 122.
        shu_avg = shu_avg / count;
        shou_avg = shou_avg / count;
        Log.e("avg", "" + shu_avg + shou_avg);
        et_shou_suo_ya.setText("" + shou_avg);
        et_shu_zhang_ya.setText("" + shu_avg);
        checkXueYaHasMistakeLevel(shu_avg, shou_avg);
    }

    /**
     * 保底，检查输入的血压值是否有问题
     */
    private void checkXueYaHasMistakeLevel(int avg_shuzhang, int avg_shousuo) {
        // Both first and second readings are needed. If either is missing, the level and the
        // warning labels are left unchanged.
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText())
                || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }
        boolean has_mistake = false;

        Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());

        // The third reading is checked only when both of its fields are filled.
        if (TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())
                ) {
            // A reading is treated as an input mistake when systolic is not above diastolic, in
            // any reading or in the average.
            if (shou_1 <= shu_1 || shou_2 <= shu_2 || avg_shousuo <= avg_shuzhang) {
                has_mistake = true;
            } else {
                has_mistake = false;
            }
        } else {
            Integer shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            Integer shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            if (shou_1 <= shu_1 || shou_2 <= shu_2 || shou_3 <= shu_3 || avg_shousuo <= avg_shuzhang) {
                has_mistake = true;
            } else {
                has_mistake = false;
            }
        }

        if (has_mistake) {
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            // This is the difference between the averages. For example, 120 - 80 = 40, which falls
            // in the normal band and goes on to the age and sex range check. A difference of 10 or
            // less gives -2. A difference above 70 gives 1 and shows both labels.
            int l1 = avg_shousuo - avg_shuzhang;
            if (l1 <= 10) {
                // At this level the visibility of the warning labels is not changed.
                xueYaAltertLevel = -2;
            } else if (l1 > 70) {
                xueYaAltertLevel = 1;
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                //正常范围，检查收缩压和舒张压的正常范围
                Boolean shouSuoYaRange = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId())
                        , XueYaUtil.getSex(studentInfo.getCardId()), avg_shousuo);
                Boolean shuZhangYaRange = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId())
                        , XueYaUtil.getSex(studentInfo.getCardId()), avg_shuzhang);
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);

                // Level 3 requires both values to be in range. Otherwise the level is 2.
                if (shouSuoYaRange && shuZhangYaRange) {
                    xueYaAltertLevel = 3;
                } else {
                    xueYaAltertLevel = 2;
                    if (!shouSuoYaRange)
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    if (!shuZhangYaRange)
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    //设置不同情况的既往史字段
    private void setTextJiwangbingshi() {
        // The history is stored as nine values separated by a full-width comma. In each position,
        // "2" means the condition was present.
        String[] split = jiwangbingshi_str.split("，");
        if (split.length == 9) {
            // This is a quick check that at least one position holds "2" before the list is built.
            if (jiwangbingshi_str.contains("2")) {
                String str = "";
                if (split[0].equals("2"))
                    str += "曾患肝炎，";
                if (split[1].equals("2"))
                    str += "曾患肾炎，";
                if (split[2].equals("2"))
                    str += "曾患心脏病，";
                if (split[3].equals("2"))
                    str += "曾患高血压，";
                if (split[4].equals("2"))
                    str += "曾患贫血，";
                if (split[5].equals("2"))
                    str += "曾患糖尿病，";
                if (split[6].equals("2"))
                    str += "曾患过敏性疾病，";
                if (split[7].equals("2"))
                    str += "曾患身体残疾，";
                if (split[8].equals("2"))
                    str += "曾患新型冠状病毒感染，";
                str += jiwangbingshi_str_ext;
                if (str.endsWith("，"))
                    str.substring(0, str.length() - 1);
            }

        } else {
            // Any value that does not have exactly nine parts is reset to empty.
            jiwangbingshi_str = "";
        }
    }

    private void showYingYangText() {
        if (TextUtils.isEmpty(yingyang_str)) {
            tv_yingyang.setVisibility(View.GONE);
        } else {
            tv_yingyang.setVisibility(View.VISIBLE);
            // Codes "1" to "5" map to 0 to 4. Any other non-empty code stays at -1 and ends up as
            // the 非正常值 text in the default colour.
            int i = -1;//非正常值
            switch (yingyang_str) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
            }
            String result = "";
            switch (i) {
                case 0:
                    // Every nutrition result except 正常 is shown in red.
                    tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                    result = "中重度消瘦";
                    break;
                case 1:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                    result = "轻度消瘦";
                    break;
                case 2:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    result = "正常";
                    break;
                case 3:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                    result = "超重";
                    break;
                case 4:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                    result = "肥胖";
                    break;
                default:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
            }
            if (!TextUtils.isEmpty(result))
                tv_yingyang.setText("营养状况：" + result);
            else
                tv_yingyang.setText("营养状况：非正常值");
        }
    }

    private void showFayuText() {
        if (TextUtils.isEmpty(fayu_str)) {
            tv_fayu.setVisibility(View.GONE);
        } else {
            tv_fayu.setVisibility(View.VISIBLE);
            // This uses the same mapping as the nutrition text. Unknown codes stay at -1 and show
            // 非正常值.
            int i = -1;
            switch (fayu_str) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
            }
            String result = "";
            switch (i) {
                case 0:
                    // Only 矮小 and 偏矮 are shown in red. 偏高 and 超快 use the normal colour.
                    tv_fayu.setTextColor(getResources().getColor(R.color.red));
                    result = "矮小";
                    break;
                case 1:
                    tv_fayu.setTextColor(getResources().getColor(R.color.red));
                    result = "偏矮";
                    break;
                case 2:
                    tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    result = "正常";
                    break;
                case 3:
                    tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    result = "偏高";
                    break;
                case 4:
                    tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    result = "超快";
                    break;
                default:
                    tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
            }
            if (!TextUtils.isEmpty(result))
                tv_fayu.setText("发育状况：" + result);
            else
                tv_fayu.setText("发育状况：非正常值");

        }
    }


    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, or the casts throw. pos is
     * 1-based. An unknown pos leaves the text as it is, but yinCangOrXianShi still runs.
     */
    private void showFromBottomQianHouWanQu(View v) {
        // A new dialog is created on each call and replaces the one held in the field.
        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("后凸异常");
                        break;
                }
                // This runs after every selection so the dependent views are refreshed.
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Same contract as the bend dialog: v is a LinearLayout with a TextView at index 1, and pos 1
     * to 3 selects the text.
     */
    private void showFromBottomXiongDuanCeWan(View v) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Same contract as above, with the same three labels as the chest dialog.
     */
    private void showFromBottomYaoDuanCeWan(View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Same contract as above, with the same three labels as the chest dialog.
     */
    private void showFromBottomYaoXiongDuanCeWan(View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The MTU of 251 is requested only when a refractometer MAC is saved and the client
        // reports status 2 for it.
        if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")){
            int connectStatus = ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this));
            // 2：蓝牙已连接
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED){
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }

        // If the selected code has no entry in the map, a placeholder name is shown in the debug
        // dialog instead.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName, "调试信息");

        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        // The selected device code decides which polling task starts, after a 1 second delay.
        // Several codes share a task: "6", "9" and the WIFI model use runnable; "12", "14" and the
        // 310A use ndkRunnable; the NIDEK models use NIDEK_ARK_510ARunnable. An unlisted code
        // starts no polling.
        if (mWorkOn.equals("6") || mWorkOn.equals("9") || mWorkOn.equals("TPK_KR_800WIFI")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A") || mWorkOn.equals("NIDEKHANDYREFK")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_ARK_1")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            // Storage permission is checked right before the WEI_QIN task is posted.
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
            // The host IP is looked up before the SMB polling task is posted, because that task
            // builds its share path from mLastIP.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }

        // If no preference is saved, the format defaults to "1", the decimal format. Any other
        // value shows the five-point format.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {//默认为小数
            // Vision values are written to the labels only when they were taken from the screen
            // test. Otherwise the labels keep their current text.
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));

                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {//五分
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {

                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));

                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }
    }

    private void getmoptimrefliteSmbFiles() {
        String HOST_IP = "smb://" + mLastIP + "/Report/";

        //如果有输入连接盒Ip,就使用该Ip
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            HOST_IP = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }

        SmbFile smbFile;
        SmbFile[] smbFiles;
        try {
            smbFile = new SmbFile(HOST_IP);  // 建立smb连接
            KLog.d("smb", HOST_IP);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> fileName = new ArrayList<SmbFile>();
                List<String> extension = new ArrayList<String>();
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile f = smbFiles[i];
                    KLog.e("smb", f.getName());
                    //只取文件名为580report的
                    if (f.getName().equals("580report")) {
                        fileName.add(f);
                    }
                }
                // 第一次只记录修改时间，之后修改时间变化时才读取
                if (fileName.size() > 0) {
                    SmbFile smbFile1 = fileName.get(0);
                    if (lastModified == 0) {
                        lastModified = smbFile1.getLastModified();
                    } else {
                        long lastModifiedTime = smbFile1.getLastModified();
                        if (lastModified != lastModifiedTime) {
                            smbmoptimrefliteGet(fileName.get(0));
                            lastModified = lastModifiedTime;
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
                    if (mShowDialogUtil != null){
                        if (mShowDialogUtil.isErrorMsgShowing()){
                            return;
                        }
                    }
                }
            });
        }
    }

    public void smbmoptimrefliteGet(SmbFile smbFile) {

        InputStream inputStream = null;
        List<Byte> bytelist = new ArrayList<Byte>();

        try {

            inputStream = smbFile.getInputStream();
            byte[] buffer = new byte[1024];

            // The read count goes into the shared field bytes, and only that many bytes of each
            // chunk are copied, so a short final chunk adds no stale buffer data.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] bytestmp = new byte[bytes];
                System.arraycopy(buffer, 0, bytestmp, 0, bytes);
                for (byte innerByte : bytestmp) {
                    bytelist.add(innerByte);
                }

            }
            inputStream.close();
            byte[] bytesFinal = new byte[bytelist.size()];
            for (int i = 0; i < bytelist.size(); i++) {
                byte temp = bytelist.get(i);
                bytesFinal[i] = temp;
            }
            // The bytes are decoded as UTF-8.
            String finalResult = new String(bytesFinal, "utf-8");

            KLog.i("smb1", "finalResult:" + finalResult);


            //判断是否重复上传数据
            if (mFinalResult != null && mFinalResult.equals(finalResult)) {
                return;
            } else {
                mFinalResult = finalResult;
            }

            KLog.i("smb2", "finalResult:" + finalResult);

            String rs = getXmlStringByDoubleTags(finalResult, "<right_sphere>", "</right_sphere>");
            String rc = getXmlStringByDoubleTags(finalResult, "<right_cyl>", "</right_cyl>");
            String ra = getXmlStringByDoubleTags(finalResult, "<right_axis>", "</right_axis>");
            String ls = getXmlStringByDoubleTags(finalResult, "<left_sphere>", "</left_sphere>");
            String lc = getXmlStringByDoubleTags(finalResult, "<left_cyl>", "</left_cyl>");
            String la = getXmlStringByDoubleTags(finalResult, "<left_axis>", "</left_axis>");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unit suffixes are stripped before display: "D" from sphere and cylinder, "°"
                    // from axis. A tag that was not found shows as empty text.
                    r_tv_qiu.setText(rs.replace("D", ""));
                    r_tv_zhu.setText(rc.replace("D", ""));
                    r_tv_zhou.setText(ra.replace("°", ""));

                    l_tv_qiu.setText(ls.replace("D", ""));
                    l_tv_zhu.setText(lc.replace("D", ""));
                    l_tv_zhou.setText(la.replace("°", ""));

                    // The screen scrolls to the refraction page and the sync sound plays only
                    // after all six fields are filled, on the UI thread.
                    scroll2QuGuang();
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {

        }
    }

    private String getXmlStringByDoubleTags(String xmlString, String startFlag, String endFlag) {
        String innerString = "";
        // Both tags are searched from the end, so with repeated blocks only the last value is
        // taken; for "<a>1</a><a>2</a>" the result is "2". If either tag is missing, or the last
        // end tag comes before the last start tag and substring throws, an empty string is
        // returned.
        if (xmlString.contains(startFlag) && xmlString.contains(endFlag)) {
            try {
                //取最后一个
                int startPlace = xmlString.lastIndexOf(startFlag);
                int endPlace = xmlString.lastIndexOf(endFlag);
                //截取
                innerString = xmlString.substring(startPlace + startFlag.length(), endPlace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return innerString;
    }



    /**
     * This method binds every view, wires clicks to onClick(this) and sets the AI icon visibility.
     * It must run before any code reads these fields, or they are still null. It also ends by
     * calling initTimePicker(), so the picker starts only after all views exist.
     */
    private void initViews() {


        iv_ai_robot = findViewById(R.id.iv_ai_robot);
        iv_ai_robot_xy = findViewById(R.id.iv_ai_robot_xy);
        iv_ai_robot_sg = findViewById(R.id.iv_ai_robot_sg);
        iv_ai_robot_tz = findViewById(R.id.iv_ai_robot_tz);

        // The robot icons get their click listeners whether or not they are shown. A view set to
        // GONE receives no taps, so the listeners only fire when the preference is "1".
        iv_ai_robot.setOnClickListener(this);
        iv_ai_robot_xy.setOnClickListener(this);
        iv_ai_robot_sg.setOnClickListener(this);
        iv_ai_robot_tz.setOnClickListener(this);

        // A missing IS_AI_OPEN preference reads as "1", so the four robot icons show by default.
        // Any other stored value hides all four together.
        String isAiOpen = SPUtil.getString("IS_AI_OPEN", "1");

        if (isAiOpen.equals("1")) {
            iv_ai_robot.setVisibility(View.VISIBLE);
            iv_ai_robot_xy.setVisibility(View.VISIBLE);
            iv_ai_robot_sg.setVisibility(View.VISIBLE);
            iv_ai_robot_tz.setVisibility(View.VISIBLE);
        } else {
            iv_ai_robot.setVisibility(View.GONE);
            iv_ai_robot_xy.setVisibility(View.GONE);
            iv_ai_robot_sg.setVisibility(View.GONE);
            iv_ai_robot_tz.setVisibility(View.GONE);
        }

        tv_test = findViewById(R.id.tv_test);

        ll_shi_li_lian_jie = findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);

        tv_real_top_name = findViewById(R.id.tv_real_top_name);

        post_message = findViewById(R.id.post_message);
        // The "readonly" extra defaults to false, so post_message stays visible unless the caller
        // passes true.
        if (getIntent().getBooleanExtra("readonly", false)) {
            post_message.setVisibility(View.GONE);
        }
        ll_shengzhike_all = findViewById(R.id.ll_shengzhike_all);
        ll_yanke_all = findViewById(R.id.ll_yanke_all);
        ll_kouqiangke_all = findViewById(R.id.ll_kouqiangke_all);
        //眼外观
        ll_yanwaiguan = findViewById(R.id.ll_yanwaiguan);
        tv_yanwaiguan = findViewById(R.id.tv_yanwaiguan);
        ll_yanwaiguan_ext = findViewById(R.id.ll_yanwaiguan_ext);
        tv_yanwaiguan_ext = findViewById(R.id.tv_yanwaiguan_ext);
        tv_yanwaiguan.setOnClickListener(this);
        //基础检查

        ll_jichujiancha_all = findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = findViewById(R.id.ll_neike_all);
        ll_waike_all = findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = findViewById(R.id.ll_jianyanshiyan_all);

        // This "all normal" button is not stored in a field. Its only use is as a click source for
        // onClick by id.
        findViewById(R.id.tv_jysy_all_normal).setOnClickListener(this);

        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = findViewById(R.id.linear_indicators);

        vp_eye_nums = findViewById(R.id.vp_eye_nums);

        linearLayout = findViewById(R.id.id_linear_view_pager);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        // This is kept so the soft keyboard can be shown or hidden from the click handlers.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);

        // The sphere fields (qiu) are bound to the k1 ids and the cylinder fields (zhu) to the k2
        // ids.
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // The cross-named ids are bound as written: r_tv_zhou holds et_l_zhou_wei and l_tv_zhou
        // holds et_r_zhou_wei. Keep this pairing in mind when reading or writing the axis values.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);

        // ll_pifu_ext is the clickable row, and tv_pifu_ext shows its text.
        ll_pifu_ext = findViewById(R.id.ll_pifu_ext);
        ll_pifu_ext.setOnClickListener(this);
        tv_pifu_ext = (TextView) findViewById(R.id.tv_pifu_ext);

        ll_yichangshijuexingwei_ext = findViewById(R.id.ll_yichangshijuexingwei_ext);
        ll_yichangshijuexingwei_ext.setOnClickListener(this);
        tv_yichangshijuexingwei_ext = (TextView) findViewById(R.id.tv_yichangshijuexingwei_ext);

        ll_xindiantu = findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = findViewById(R.id.tv_fayu);
        tv_yingyang = findViewById(R.id.tv_yingyang);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);


        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);

        container = (My21ScrollView) findViewById(R.id.container);

        ll_shengao = (LinearLayout) findViewById(R.id.ll_shengao);
        ll_tizhong = (LinearLayout) findViewById(R.id.ll_tizhong);
        ll_feihuoliang = (LinearLayout) findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = (LinearLayout) findViewById(R.id.ll_xueya_all);
        ll_maibo = (LinearLayout) findViewById(R.id.ll_maibo);
        ll_jibingshi = (LinearLayout) findViewById(R.id.ll_jibingshi);

        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_feihuoliang = (EditText) findViewById(R.id.et_feihuoliang);
        // The top-level diastolic and systolic values are TextViews, not inputs. The editable
        // readings are the _1, _2 and _3 EditTexts bound in the blood-pressure block, with
        // ll_xueya_avg as a separate row.
        et_shu_zhang_ya = (TextView) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (TextView) findViewById(R.id.et_shou_suo_ya);
        et_maibo = (EditText) findViewById(R.id.et_maibo);


        ll_erbu = (LinearLayout) findViewById(R.id.ll_erbu);
        ll_bibu = (LinearLayout) findViewById(R.id.ll_bibu);
        ll_biantaoti = (LinearLayout) findViewById(R.id.ll_biantaoti);
        ll_quchi = (LinearLayout) findViewById(R.id.ll_quchi);
        ll_yazhou = (LinearLayout) findViewById(R.id.ll_yazhou);
        ll_sejue = (LinearLayout) findViewById(R.id.ll_sejue);
        ll_quguang = (LinearLayout) findViewById(R.id.ll_quguang);
        ll_shili = findViewById(R.id.ll_shili);

        tv_erbu = (TextView) findViewById(R.id.tv_erbu);
        tv_bibu = (TextView) findViewById(R.id.tv_bibu);
        tv_biantaoti = (TextView) findViewById(R.id.tv_biantaoti);
        tv_quchi = (TextView) findViewById(R.id.tv_quchi);
        tv_yazhou = (TextView) findViewById(R.id.tv_yazhou);
        tv_sejue = (TextView) findViewById(R.id.tv_sejue);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);


        ll_xin = (LinearLayout) findViewById(R.id.ll_xin);
        ll_fei = (LinearLayout) findViewById(R.id.ll_fei);
        ll_gan = (LinearLayout) findViewById(R.id.ll_gan);
        ll_pi = (LinearLayout) findViewById(R.id.ll_pi);
        tv_xin = (TextView) findViewById(R.id.tv_xin);
        tv_fei = (TextView) findViewById(R.id.tv_fei);
        tv_gan = (TextView) findViewById(R.id.tv_gan);
        tv_pi = (TextView) findViewById(R.id.tv_pi);
        tv_xin.setOnClickListener(this);
        tv_fei.setOnClickListener(this);
        tv_gan.setOnClickListener(this);
        tv_pi.setOnClickListener(this);


        ll_toubu = (LinearLayout) findViewById(R.id.ll_toubu);
        ll_jingbu = (LinearLayout) findViewById(R.id.ll_jingbu);
        ll_jizhui = (LinearLayout) findViewById(R.id.ll_jizhui);
        ll_sizhi = (LinearLayout) findViewById(R.id.ll_sizhi);
        ll_pifu = (LinearLayout) findViewById(R.id.ll_pifu);
        tv_toubu = (TextView) findViewById(R.id.tv_toubu);
        tv_jingbu = (TextView) findViewById(R.id.tv_jingbu);
        tv_sizhi = (TextView) findViewById(R.id.tv_sizhi);
        tv_zubu = (TextView) findViewById(R.id.tv_zubu);
        tv_zubu.setOnClickListener(this);
        tv_pifu = (TextView) findViewById(R.id.tv_pifu);
        tv_toubu.setOnClickListener(this);
        tv_jingbu.setOnClickListener(this);
        tv_sizhi.setOnClickListener(this);
        tv_pifu.setOnClickListener(this);

        ll_xuechanggui = (LinearLayout) findViewById(R.id.ll_xuechanggui);
        ll_bianjian = (LinearLayout) findViewById(R.id.ll_bianjian);
        ll_gangongneng = (LinearLayout) findViewById(R.id.ll_gangongneng);
        ll_ppdshiyan = (LinearLayout) findViewById(R.id.ll_ppdshiyan);

        et_xuechanggui = (EditText) findViewById(R.id.et_xuechanggui);
        et_bianjian = (EditText) findViewById(R.id.et_bianjian);
        et_gangongneng = (EditText) findViewById(R.id.et_gangongneng);
        tv_xuechanggui_count = (TextView) findViewById(R.id.tv_xuechanggui_count);
        tv_bianjian_count = (TextView) findViewById(R.id.tv_bianjian_count);
        tv_gangongneng_count = (TextView) findViewById(R.id.tv_gangongneng_count);


        ll_yaowei = (LinearLayout) findViewById(R.id.ll_yaowei);
        ll_tunwei = (LinearLayout) findViewById(R.id.ll_tunwei);
        ll_xiongwei = (LinearLayout) findViewById(R.id.ll_xiongwei);
        ll_tingli = (LinearLayout) findViewById(R.id.ll_tingli);
        ll_xiujue = (LinearLayout) findViewById(R.id.ll_xiujue);
        ll_yanwei = (LinearLayout) findViewById(R.id.ll_yanwei);
        ll_xiongbu = (LinearLayout) findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = (LinearLayout) findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = (LinearLayout) findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = (LinearLayout) findViewById(R.id.ll_bingansuanan);

        et_yaowei = (EditText) findViewById(R.id.et_yaowei);
        et_tunwei = (EditText) findViewById(R.id.et_tunwei);
        et_tingli = (EditText) findViewById(R.id.et_tingli);
        et_niaochanggui = (EditText) findViewById(R.id.et_niaochanggui);
        tv_xiujue = (TextView) findViewById(R.id.tv_xiujue);
        tv_yanwei = (TextView) findViewById(R.id.tv_yanwei);
        tv_xiongbu = (TextView) findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = (TextView) findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = (TextView) findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = (TextView) findViewById(R.id.tv_bingansuanan_count);

        ll_houbu = (LinearLayout) findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = (LinearLayout) findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = (LinearLayout) findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = (LinearLayout) findViewById(R.id.ll_fubuheibaibchao);

        et_xhdb = (EditText) findViewById(R.id.et_xhdb);
        et_hcl = (EditText) findViewById(R.id.et_hcl);
        et_fbhbbc = (EditText) findViewById(R.id.et_fbhbbc);
        tv_houbu = (TextView) findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);

        tv_ppd_result = (TextView) findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = (EditText) findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = (EditText) findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = (TextView) findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);

        //基础检查 后
        tv_jizhui_ybjc = (TextView) findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = (TextView) findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yd);
        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);

        //是否有脊柱运动
        ll_jizhuyundong_yes = (LinearLayout) findViewById(R.id.ll_jizhuyundong_yes);
        ll_jizhuyundong_no = (LinearLayout) findViewById(R.id.ll_jizhuyundong_no);
        ll_jizhuyundong_yes.setOnClickListener(this);
        ll_jizhuyundong_no.setOnClickListener(this);
        cb_jizhuyundong_yes = (CheckBox) findViewById(R.id.cb_jizhuyundong_yes);
        cb_jizhuyundong_no = (CheckBox) findViewById(R.id.cb_jizhuyundong_no);

        ll_quganxuanzhuan_xd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_xd);
        ll_quganxuanzhuan_yxd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_yxd);
        ll_quganxuanzhuan_yd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_yd);


        et_quganxuanzhuan_xd = (EditText) findViewById(R.id.et_quganxuanzhuan_xd);
        et_quganxuanzhuan_yxd = (EditText) findViewById(R.id.et_quganxuanzhuan_yxd);
        et_quganxuanzhuan_yd = (EditText) findViewById(R.id.et_quganxuanzhuan_yd);

        // Every edit of this field calls setQianHouAndResultEmpty(), including text set from code.
        // Any later setText on the three rotation fields clears whatever that method resets, so
        // fill these fields before any step that depends on those values.
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This watcher is the same as the one above. All three rotation fields must keep it, so
        // that a change to any one of them clears the same state.
        et_quganxuanzhuan_yxd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This is the third rotation field. Only onTextChanged does any work, and it fires once
        // per edit whether text was added or removed.
        et_quganxuanzhuan_yd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tv_jizhui_qh_ybjc = (TextView) findViewById(R.id.tv_jizhui_qh_ybjc);
        tv_jizhui_qh_ybjc.setOnClickListener(this);
        ll_jizhui_fwsy = (LinearLayout) findViewById(R.id.ll_jizhui_fwsy);
        tv_jizhui_fwsy = (TextView) findViewById(R.id.tv_jizhui_fwsy);
        tv_jizhui_fwsy.setOnClickListener(this);
        tv_jizhui_jzbs = (TextView) findViewById(R.id.tv_jizhui_jzbs);
        tv_jizhui_csjg = (TextView) findViewById(R.id.tv_jizhui_csjg);


        tv_jizhui_jzbs.setOnClickListener(this);
        tv_jizhui_csjg.setOnClickListener(this);


        tv_daijing = (TextView) findViewById(R.id.tv_daijing);

        tv_daijing.setOnClickListener(this);

        ll_okjing = (LinearLayout) findViewById(R.id.ll_okjing);
        et_ok_right = (TextView) findViewById(R.id.et_ok_right);
        et_ok_left = (TextView) findViewById(R.id.et_ok_left);

        et_ok_right.setOnClickListener(this);
        et_ok_left.setOnClickListener(this);
        tv_okjing_alert = (TextView) findViewById(R.id.tv_okjing_alert);


        linear3 = (RelativeLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);

        // view_pager3 is a CustomViewPager2, the same type as id_view_pager2, and it sits inside
        // linear_view_pager3. linear3 is clickable on its own.
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);

        ll_guling = (LinearLayout) findViewById(R.id.ll_guling);
        et_guling = (EditText) findViewById(R.id.et_guling);
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);

        // This runs partway through binding, so it sees only the fields assigned above this line.
        initViewQuChi();

        //血常规
        ll_zheng_chang_xcg = findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = findViewById(R.id.ll_qita_xcg);

        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);

        cb_zheng_chang_xcg = findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = findViewById(R.id.cb_qita_xcg);
        eye_grid_xcg = (MyGrideView) findViewById(R.id.eye_grid_xcg);

        //血红蛋白
        ll_zheng_chang_xhdb = findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = findViewById(R.id.ll_qita_xhdb);

        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);

        cb_zheng_chang_xhdb = findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = findViewById(R.id.cb_qita_xhdb);
        eye_grid_xhdb = (MyGrideView) findViewById(R.id.eye_grid_xhdb);

        //尿常规
        ll_zheng_chang_ncg = findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = findViewById(R.id.ll_qita_ncg);

        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);

        cb_zheng_chang_ncg = findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = findViewById(R.id.cb_qita_ncg);
        eye_grid_ncg = (MyGrideView) findViewById(R.id.eye_grid_ncg);

        //便检
        ll_zheng_chang_bj = findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = findViewById(R.id.ll_qita_bj);

        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);

        cb_zheng_chang_bj = findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = findViewById(R.id.cb_qita_bj);
        eye_grid_bj = (MyGrideView) findViewById(R.id.eye_grid_bj);

        //蛔虫卵
        ll_zheng_chang_hcl = findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = findViewById(R.id.ll_qita_hcl);

        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);

        cb_zheng_chang_hcl = findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = findViewById(R.id.cb_qita_hcl);
        eye_grid_hcl = (MyGrideView) findViewById(R.id.eye_grid_hcl);

        //腹部黑白B超
        ll_zheng_chang_fbhbbc = findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = findViewById(R.id.ll_qita_fbhbbc);

        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);

        cb_zheng_chang_fbhbbc = findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = findViewById(R.id.cb_qita_fbhbbc);
        eye_grid_fbhbbc = (MyGrideView) findViewById(R.id.eye_grid_fbhbbc);

        //肝功能
        ll_zheng_chang_ggn = findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = findViewById(R.id.ll_qita_ggn);

        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);

        cb_zheng_chang_ggn = findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = findViewById(R.id.cb_qita_ggn);
        eye_grid_ggn = (MyGrideView) findViewById(R.id.eye_grid_ggn);

        //胆红素
        ll_zheng_chang_dhs = findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = findViewById(R.id.ll_qita_dhs);

        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);

        cb_zheng_chang_dhs = findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = findViewById(R.id.cb_qita_dhs);
        eye_grid_dhs = (MyGrideView) findViewById(R.id.eye_grid_dhs);


        ll_zheng_chang_basa = findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = findViewById(R.id.ll_qita_basa);

        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);

        cb_zheng_chang_basa = findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = findViewById(R.id.cb_qita_basa);
        eye_grid_basa = (MyGrideView) findViewById(R.id.eye_grid_basa);


        // The abdomen, lymph and external-genitalia sections each have a main text view and an
        // _ext layout. Both are clickable, and the _ext TextView shows the extra detail.
        ll_fubu = findViewById(R.id.ll_fubu);
        ll_fubu_ext = findViewById(R.id.ll_fubu_ext);
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = (TextView) findViewById(R.id.tv_fubu_ext);
        tv_fubu = findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);

        ll_linba = findViewById(R.id.ll_linba);
        ll_linba_ext = findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = (TextView) findViewById(R.id.tv_linba_ext);
        tv_linba = findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);

        ll_waishengzhiqi = findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = (TextView) findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = findViewById(R.id.tv_waishengzhiqi_title);

        //血压
        ll_xueya_1 = findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = findViewById(R.id.ll_xueya_3);
        ll_xueya_avg = findViewById(R.id.ll_xueya_avg);

        et_shu_zhang_ya_1 = findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_1 = findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_2 = findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_2 = findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_3 = findViewById(R.id.et_shu_zhang_ya_3);
        et_shou_suo_ya_3 = findViewById(R.id.et_shou_suo_ya_3);

        tv_shou_suo_ya_unnormal = findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = findViewById(R.id.tv_shu_zhang_ya_unnormal);

        //qthy
        ll_qitahuayan = findViewById(R.id.ll_qitahuayan);

        //qtwk
        ll_qitawaikejilu = findViewById(R.id.ll_qitawaikejilu);
        et_qitawaikejilu = findViewById(R.id.et_qitawaikejilu);

        ll_zubu = findViewById(R.id.ll_zubu);

        ll_jizhu_old = findViewById(R.id.ll_jizhu_old);
        tv_jizhu_old = findViewById(R.id.tv_jizhu_old);
        tv_jizhu_old.setOnClickListener(this);

        gridViewQg = (GridView) findViewById(R.id.eye_grid);

        //肺部啰音
        ll_feibuluoyin = findViewById(R.id.ll_feibuluoyin);
        tv_feibuluoyin = findViewById(R.id.tv_feibuluoyin);
        tv_feibuluoyin.setOnClickListener(this);
        //近期不适症状
        ll_jinqibushizhengzhuang = findViewById(R.id.ll_jinqibushizhengzhuang);
        tv_jinqibushizhengzhuang = findViewById(R.id.tv_jinqibushizhengzhuang);
        tv_jinqibushizhengzhuang.setOnClickListener(this);
        //其他症状
        ll_qitazhengzhuang = findViewById(R.id.ll_qitazhengzhuang);
        et_qitazhengzhuang = findViewById(R.id.et_qitazhengzhuang);
        //其他内科记录
        ll_qitaneikejilu = findViewById(R.id.ll_qitaneikejilu);
        et_qitaneikejilu = findViewById(R.id.et_qitaneikejilu);

        ll_xiongbuxxianjiancha = findViewById(R.id.ll_xiongbuxxianjiancha);
        tv_xiongbuxxianjiancha = findViewById(R.id.tv_xiongbuxxianjiancha);
        tv_xiongbuxxianjiancha.setOnClickListener(this);

        ll_xiongbuxxianqingkuangmiaoshu = findViewById(R.id.ll_xiongbuxxianqingkuangmiaoshu);
        et_xiongbuxxianqingkuangmiaoshu = findViewById(R.id.et_xiongbuxxianqingkuangmiaoshu);

        ll_xinlvcount = findViewById(R.id.ll_xinlvcount);
        et_xinlvcount = findViewById(R.id.et_xinlvcount);

        ll_xinzangzayin = findViewById(R.id.ll_xinzangzayin);
        tv_xinzangzayin = findViewById(R.id.tv_xinzangzayin);
        tv_xinzangzayin.setOnClickListener(this);

        ll_xinlvchoose = findViewById(R.id.ll_xinlvchoose);
        tv_xinlvchoose = findViewById(R.id.tv_xinlvchoose);
        tv_xinlvchoose.setOnClickListener(this);


        //口腔科记录
        ll_qitakouqiangkejilu = findViewById(R.id.ll_qitakouqiangkejilu);
        et_qitakouqiangkejilu = findViewById(R.id.et_qitakouqiangkejilu);

        //齿列
        ll_chilie = findViewById(R.id.ll_chilie);
        tv_chilie = findViewById(R.id.tv_chilie);


        // The erupted-tooth yes / no pair works the same way. ll_shi_ruya and ll_fou_ruya get
        // listeners further down, and the CheckBoxes are only referenced.
        ll_shi_fou_has_ruya = findViewById(R.id.ll_shi_fou_has_ruya);
        ll_shi_ruya = findViewById(R.id.ll_shi_ruya);
        ll_fou_ruya = findViewById(R.id.ll_fou_ruya);
        cb_shi_ruya = findViewById(R.id.cb_shi_ruya);
        cb_fou_ruya = findViewById(R.id.cb_fou_ruya);

        ll_jiemo = findViewById(R.id.ll_jiemo);
        tv_jiemo = findViewById(R.id.tv_jiemo);

        ll_jiaomo = findViewById(R.id.ll_jiaomo);
        tv_jiaomo = findViewById(R.id.tv_jiaomo);

        ll_jingti = findViewById(R.id.ll_jingti);
        tv_jingti = findViewById(R.id.tv_jingti);

        ll_tongkong = findViewById(R.id.ll_tongkong);
        tv_tongkong = findViewById(R.id.tv_tongkong);

        ll_yanqiuyundong = findViewById(R.id.ll_yanqiuyundong);
        tv_yanqiuyundong = findViewById(R.id.tv_yanqiuyundong);
        ll_yichangshijuexingwei = findViewById(R.id.ll_yichangshijuexingwei);
        tv_yichangshijuexingwei = findViewById(R.id.tv_yichangshijuexingwei);
        ll_jiaomoqulvbanjing = findViewById(R.id.ll_jiaomoqulvbanjing);
        et_jiaomoqulvbanjing = findViewById(R.id.et_jiaomoqulvbanjing);

        ll_yanzhouchangdu = findViewById(R.id.ll_yanzhouchangdu);
        et_yanzhouchangdu = findViewById(R.id.et_yanzhouchangdu);

        ll_linchuangyinxiang = findViewById(R.id.ll_linchuangyinxiang);
        tv_linchuangyinxiang = findViewById(R.id.tv_linchuangyinxiang);

        // All of these eye-exam text views open their choices through onClick, and each one is
        // matched to its ll_ row above.
        tv_jiemo.setOnClickListener(this);
        tv_jiaomo.setOnClickListener(this);
        tv_jingti.setOnClickListener(this);
        tv_tongkong.setOnClickListener(this);
        tv_yanqiuyundong.setOnClickListener(this);
        tv_yichangshijuexingwei.setOnClickListener(this);
        tv_linchuangyinxiang.setOnClickListener(this);

        ll_linchuangyinxiang_ext = findViewById(R.id.ll_linchuangyinxiang_ext);
        ll_linchuangyinxiang_ext.setOnClickListener(this);
        tv_linchuangyinxiang_ext = (TextView) findViewById(R.id.tv_linchuangyinxiang_ext);

        ll_qitabingshi = findViewById(R.id.ll_qitabingshi);
        et_qitabingshi = findViewById(R.id.et_qitabingshi);

        ll_canji = findViewById(R.id.ll_canji);
        tv_canji = findViewById(R.id.tv_canji);
        tv_canji.setOnClickListener(this);

        ll_qitacanji = findViewById(R.id.ll_qitacanji);
        et_qitacanji = findViewById(R.id.et_qitacanji);


        et_xiongwei = findViewById(R.id.et_xiongwei);
        // Each history item has a name view and a matching _time view, and both send clicks to
        // onClick. The tuberculosis item also has a contact-history view, tv_chfeijiehe_jiechushi.
        tv_chganyan = findViewById(R.id.tv_chganyan);
        tv_chganyan_time = findViewById(R.id.tv_chganyan_time);
        tv_chshenyan = findViewById(R.id.tv_chshenyan);
        tv_chshenyan_time = findViewById(R.id.tv_chshenyan_time);
        tv_chxinzangbing = findViewById(R.id.tv_chxinzangbing);
        tv_chxinzangbing_time = findViewById(R.id.tv_chxinzangbing_time);
        tv_chgaoxueya = findViewById(R.id.tv_chgaoxueya);
        tv_chgaoxueya_time = findViewById(R.id.tv_chgaoxueya_time);
        tv_chpinxue = findViewById(R.id.tv_chpinxue);
        tv_chpinxue_time = findViewById(R.id.tv_chpinxue_time);
        tv_chtangniaobing = findViewById(R.id.tv_chtangniaobing);
        tv_chtangniaobing_time = findViewById(R.id.tv_chtangniaobing_time);
        tv_chguominxingjibing = findViewById(R.id.tv_chguominxingjibing);
        tv_chguominxingjibing_time = findViewById(R.id.tv_chguominxingjibing_time);
        tv_chshenticanji = findViewById(R.id.tv_chshenticanji);
        tv_chshenticanji_time = findViewById(R.id.tv_chshenticanji_time);
        tv_chxinguan = findViewById(R.id.tv_chxinguan);
        tv_chxinguan_time = findViewById(R.id.tv_chxinguan_time);
        tv_chfeijiehe = findViewById(R.id.tv_chfeijiehe);
        tv_chfeijiehe_time = findViewById(R.id.tv_chfeijiehe_time);
        tv_chfeijiehe_jiechushi = findViewById(R.id.tv_chfeijiehe_jiechushi);
        tv_chfengshibing = findViewById(R.id.tv_chfengshibing);
        tv_chfengshibing_time = findViewById(R.id.tv_chfengshibing_time);
        tv_chxiaochuan = findViewById(R.id.tv_chxiaochuan);
        tv_chxiaochuan_time = findViewById(R.id.tv_chxiaochuan_time);
        tv_chganyan.setOnClickListener(this);
        tv_chganyan_time.setOnClickListener(this);
        tv_chshenyan.setOnClickListener(this);
        tv_chshenyan_time.setOnClickListener(this);
        tv_chxinzangbing.setOnClickListener(this);
        tv_chxinzangbing_time.setOnClickListener(this);
        tv_chgaoxueya.setOnClickListener(this);
        tv_chgaoxueya_time.setOnClickListener(this);
        tv_chpinxue.setOnClickListener(this);
        tv_chpinxue_time.setOnClickListener(this);
        tv_chtangniaobing.setOnClickListener(this);
        tv_chtangniaobing_time.setOnClickListener(this);
        tv_chguominxingjibing.setOnClickListener(this);
        tv_chguominxingjibing_time.setOnClickListener(this);
        tv_chshenticanji.setOnClickListener(this);
        tv_chshenticanji_time.setOnClickListener(this);
        tv_chxinguan.setOnClickListener(this);
        tv_chxinguan_time.setOnClickListener(this);
        tv_chfeijiehe.setOnClickListener(this);
        tv_chfeijiehe_time.setOnClickListener(this);
        tv_chfeijiehe_jiechushi.setOnClickListener(this);
        tv_chfengshibing.setOnClickListener(this);
        tv_chfengshibing_time.setOnClickListener(this);
        tv_chxiaochuan.setOnClickListener(this);
        tv_chxiaochuan_time.setOnClickListener(this);

        tv_chilie.setOnClickListener(this);

        ll_shi_ruya.setOnClickListener(this);
        ll_fou_ruya.setOnClickListener(this);

        //化验
        et_xuehongdanbai = findViewById(R.id.et_xuehongdanbai);
        et_danhongsu = findViewById(R.id.et_danhongsu);
        et_biangansuanan = findViewById(R.id.et_biangansuanan);

        et_qitahuayan = findViewById(R.id.et_qitahuayan);
        eye_grid_qthy = findViewById(R.id.eye_grid_qthy);

        // setOnClickListener replaces any earlier listener on the same view, so setting
        // tv_jzcw_all_normal again leaves it with a single listener.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_nk_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_xtzb_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_ebh_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_yk_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_kqk_all_normal).setOnClickListener(this);
        // This is called last, after every view in this method has been looked up.
        initTimePicker();
    }

    private void initPagerNumbers() {
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);

        //页面指示点
        int size = flist.size();
        iv_indicators = new ImageView[size];
        for (int i = 0; i < size; i++) {
            // Assumes the layout holds at least as many indicator children as there are fragments,
            // which is two. Otherwise getChildAt returns null and the next line throws.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator starts at 0 here. The later setCurrentItem(1) fires onPageSelected,
        // which moves the blue dot to page 1.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new dot is set to blue before the old one is set to gray. This order leaves
                // the dot blue when the same page is selected again.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_eye_nums.setCurrentItem(1);
    }

    private void initDatas() {
        //年龄
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());

        //隐藏加载框
        mLoadDialog.dismiss();
    }

    private void neikeValueSet() {
        //心
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "";
        // Codes "1"–"5" map to fixed labels, and "6" shows the free text from getXin_ext(). An
        // empty or unknown code leaves the label unchanged.
        if ("1".equals(xin_str)) {
            tv_xin.setText("正常");
        } else if ("2".equals(xin_str)) {
            tv_xin.setText("早搏");
        } else if ("3".equals(xin_str)) {
            tv_xin.setText("心律不齐");
        } else if ("4".equals(xin_str)) {
            tv_xin.setText("心动过速");
        } else if ("5".equals(xin_str)) {
            tv_xin.setText("心动过缓");
        } else if ("6".equals(xin_str)) {
            tv_xin.setText(superTijianItemsBean.getXin_ext());
        }

        //心律数
        et_xinlvcount.setText(superTijianItemsBean.getHeart_rate());
        //心脏杂音
        xinzangzayin_str = !TextUtils.isEmpty(superTijianItemsBean.getHeart_souffle()) ? superTijianItemsBean.getHeart_souffle() : "";
        if ("1".equals(xinzangzayin_str)) {
            // The leading spaces pad short labels so they line up with the wider options in the
            // same row.
            tv_xinzangzayin.setText("      有");
        } else if ("2".equals(xinzangzayin_str)) {
            tv_xinzangzayin.setText("      无");
        }

        //心率选择
        xinlvchoose_str = !TextUtils.isEmpty(superTijianItemsBean.getHeart()) ? superTijianItemsBean.getHeart() : "";
        if ("1".equals(xinlvchoose_str)) {
            tv_xinlvchoose.setText("      齐");
        } else if ("2".equals(xinlvchoose_str)) {
            tv_xinlvchoose.setText("    不齐");
        }

        //肺
        fei_str = !TextUtils.isEmpty(superTijianItemsBean.getFei()) ? superTijianItemsBean.getFei() : "";
        if ("1".equals(fei_str)) {
            tv_fei.setText("正常");
        } else if ("2".equals(fei_str)) {
            tv_fei.setText("呼吸音增粗");
        } else if ("3".equals(fei_str)) {
            tv_fei.setText("支气管哮鸣音");
        } else if ("4".equals(fei_str)) {
            tv_fei.setText("肺部罗音");
        } else if ("5".equals(fei_str)) {
            tv_fei.setText("呼吸音减低");
        } else if ("6".equals(fei_str)) {
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        }

        //肺部罗音
        feibuluoyin_str = !TextUtils.isEmpty(superTijianItemsBean.getIs_gongyin()) ? superTijianItemsBean.getIs_gongyin() : "";
        if ("1".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("      无");
        } else if ("2".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("干罗音");
        } else if ("3".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("湿罗音");
        }

        //肝
        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "";
        if ("1".equals(gan_str)) {
            tv_gan.setText("正常");
        } else if ("2".equals(gan_str)) {
            tv_gan.setText("肝大");
        }

        //脾
        pi_str = !TextUtils.isEmpty(superTijianItemsBean.getPi()) ? superTijianItemsBean.getPi() : "";
        if ("1".equals(pi_str)) {
            tv_pi.setText("正常");
        } else if ("2".equals(pi_str)) {
            // Codes "2" and "3" both show "脾大".
            tv_pi.setText("脾大");
        } else if ("3".equals(pi_str)) {
            tv_pi.setText("脾大");
        }

        // Null values are turned into "" so the "999" check below reads an empty field rather than
        // null.
        String shuzhangya1 = TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1();
        String shousuoya1 = TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1();

        et_shu_zhang_ya_1.setText(shuzhangya1);
        et_shou_suo_ya_1.setText(shousuoya1);

        // A "999" anywhere in the first reading, in either field, means the second, third and
        // average rows are hidden and left unfilled. isXueyaAll999 records this case. The check
        // reads back the EditText contents just set, so null fields count as empty here.
        if (et_shu_zhang_ya_1.getText().toString().contains("999") || et_shou_suo_ya_1.getText().toString().contains("999")) {
            ll_xueya_2.setVisibility(View.GONE);
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            isXueyaAll999 = true;
        } else {
            String shuzhangya2 = superTijianItemsBean.getShuzhangya2();
            String shousuoya2 = superTijianItemsBean.getShousuoya2();
            if (!TextUtils.isEmpty(shuzhangya2) && !TextUtils.isEmpty(shousuoya2)) {
                ll_xueya_2.setVisibility(View.VISIBLE);
                et_shu_zhang_ya_2.setText(shuzhangya2);
                et_shou_suo_ya_2.setText(shousuoya2);
            } else {
                // An incomplete pair hides the row and blanks both fields, so a half-filled stored
                // reading is never shown.
                ll_xueya_2.setVisibility(View.GONE);
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_2.setText("");
            }

            String shuzhangya3 = superTijianItemsBean.getShuzhangya3();
            String shousuoya3 = superTijianItemsBean.getShousuoya3();
            if (!TextUtils.isEmpty(shuzhangya3) && !TextUtils.isEmpty(shousuoya3)) {
                ll_xueya_3.setVisibility(View.VISIBLE);
                et_shu_zhang_ya_3.setText(shuzhangya3);
                et_shou_suo_ya_3.setText(shousuoya3);
            } else {
                ll_xueya_3.setVisibility(View.GONE);
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya_3.setText("");
            }

            String shuzhangya = superTijianItemsBean.getShuzhangya();
            String shousuoya = superTijianItemsBean.getShousuoya();
            if (!TextUtils.isEmpty(shuzhangya) && !TextUtils.isEmpty(shousuoya)) {
                ll_xueya_avg.setVisibility(View.VISIBLE);
                et_shu_zhang_ya.setText(shuzhangya);
                et_shou_suo_ya.setText(shousuoya);
                // Integer.valueOf throws NumberFormatException when the stored average is not a
                // plain integer, such as "120.5" or "120 ". It is reached only when both average
                // fields are non-empty.
                checkXueYaHasMistakeLevel(Integer.valueOf(shuzhangya), Integer.valueOf(shousuoya));
            } else {
                ll_xueya_avg.setVisibility(View.GONE);
                et_shu_zhang_ya.setText("");
                et_shou_suo_ya.setText("");
            }
        }

        // Watchers are attached after the stored values are written, so filling the form does not
        // trigger the checks. Each later edit does.
        et_shu_zhang_ya_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();
            }
        });
        et_shou_suo_ya_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();
            }
        });
        et_shu_zhang_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a value that contains "999" into the second or third reading clears the
                // field and shows a toast. Clearing it fires this watcher again with empty text,
                // which then runs the normal check.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData2();
                }
            }
        });
        et_shou_suo_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData2();
                }
            }
        });
        et_shu_zhang_ya_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData3();
                }
            }
        });
        et_shou_suo_ya_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData3();
                }
            }
        });
        // These stored values are written as-is, without the null-to-empty step used for the
        // fields above.
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_maibo.setText(superTijianItemsBean.getMaibo());

        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "";
        // The stored selection may carry a trailing full-width comma, so "1，" is treated the same
        // as "1" (normal). Any other value builds its text from the codes it contains.
        if ("1".equals(xindiantu_str) || "1，".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Code "10" means "other", and only then is the extra-description row shown and
            // filled.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }

        jinqibushizhengzhuang_str = !TextUtils.isEmpty(superTijianItemsBean.getJinqifarekesoushi()) ? superTijianItemsBean.getJinqifarekesoushi() : "";
        // Checked with contains(), so code "10" shows "无" even when other codes are also stored,
        // and the list of other symptoms is then ignored.
        if (jinqibushizhengzhuang_str.contains("10")) {
            tv_jinqibushizhengzhuang.setText("      无");
            ll_qitazhengzhuang.setVisibility(View.GONE);
            et_qitazhengzhuang.setText("");
        } else {
            tv_jinqibushizhengzhuang.setText(getTextByQitabushizhengzhuangStr());
            // Here contains("9") is tested only when "10" is absent. It opens the free-text row
            // and fills it from the stored description.
            if (jinqibushizhengzhuang_str.contains("9")) {
                ll_qitazhengzhuang.setVisibility(View.VISIBLE);
                et_qitazhengzhuang.setText(superTijianItemsBean.getQitabushizhengzhuang());
            } else {
                ll_qitazhengzhuang.setVisibility(View.GONE);
                et_qitazhengzhuang.setText("");
            }
        }

        et_qitaneikejilu.setText(superTijianItemsBean.getQtnkjl());

        xiongbuxxianjiancha_str = !TextUtils.isEmpty(superTijianItemsBean.getXray()) ? superTijianItemsBean.getXray() : "";
        // The "1" code is tested first with contains(). A stored value holding both "1" and "2"
        // shows "异常" with its description. A value holding neither hides the description row and
        // leaves the label text unchanged.
        if (xiongbuxxianjiancha_str.contains("1")) {
            tv_xiongbuxxianjiancha.setText("异常");
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.VISIBLE);
            et_xiongbuxxianqingkuangmiaoshu.setText(superTijianItemsBean.getXray_ext());
        } else if (xiongbuxxianjiancha_str.contains("2")) {
            tv_xiongbuxxianjiancha.setText("未见异常");
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
            et_xiongbuxxianqingkuangmiaoshu.setText("");
        } else {
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
            et_xiongbuxxianqingkuangmiaoshu.setText("");
        }
    }

    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            // Only code "1" reads the two diameter fields. An empty or non-numeric field throws
            // NumberFormatException here.
            long yjhj = Long.valueOf(et_ppd_yjhj.getText().toString()).longValue();
            int yjzj = Integer.valueOf(et_ppd_yjzj.getText().toString()).intValue();

            BigDecimal b1 = BigDecimal.valueOf(yjhj);
            BigDecimal b2 = BigDecimal.valueOf(yjzj);
            BigDecimal b3 = b1.add(b2);

            // Averages the two PPD diameters to two decimals, rounding half up. For example, 9 and
            // 10 give 9.50, which falls in the 5–10 band ("一般阳性"). 14 and 15 give 14.50, which is
            // "中度阳性". Below 5 is shown as negative in black; all other results are shown in red.
            double mean = b3.divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mean < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (mean >= 5 && mean < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (mean >= 10 && mean < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (mean >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * Joins the labels of the matched ECG codes with "、" and drops the trailing separator. A
     * result of exactly two characters is padded with four leading spaces to line up with other
     * short labels. An empty result stays empty.
     */
    private String getTextByXiantuStr() {
        String data = "";
        if (xindiantu_str.contains("2")) {
            data += "窦性心律不齐、";
        }
        if (xindiantu_str.contains("3")) {
            data += "窦性心动过速、";
        }
        if (xindiantu_str.contains("4")) {
            data += "窦性心动过缓、";
        }
        if (xindiantu_str.contains("5")) {
            data += "完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("6")) {
            data += "不完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("7")) {
            data += "ST改变、";
        }
        if (xindiantu_str.contains("8")) {
            data += "T波改变、";
        }
        if (xindiantu_str.contains("9")) {
            data += "ST—T改变、";
        }
        if (xindiantu_str.contains("10")) {
            data += "其他、";
        }
        if (data.endsWith("、")) {
            data = data.substring(0, data.length() - 1);
        }
        if (data.length() == 2) {
            return "    " + data;
        } else {
            return data;
        }
    }
    /**
     * Builds a summary from the digits found in feijiehe_str, in fixed order 2 to 7 whatever order
     * they appear in. A digit 1, or any other character, adds nothing, and no match gives an empty
     * string. The field must be non-null before calling.
     */
    private String getTextByFeiJieHeStr() {
        String short_txt = "";
        if (feijiehe_str.contains("2")) {

            short_txt += "咳嗽咳痰>=2周、";
        }
        if (feijiehe_str.contains("3")) {

            short_txt += "咯血、";
        }

        if (feijiehe_str.contains("4")) {

            short_txt += "发热、";
        }

        if (feijiehe_str.contains("5")) {

            short_txt += "胸痛、";
        }

        if (feijiehe_str.contains("6")) {

            short_txt += "乏力盗汗、";
        }

        if (feijiehe_str.contains("7")) {

            short_txt += "其他、";
        }

        // Every label ends with the separator, so this trims only the last one; "35" gives
        // "咯血、胸痛".
        if (short_txt.endsWith("、")) {
            short_txt = short_txt.substring(0, short_txt.length() - 1);
        }


        // A single two-character label such as "咯血" or "发热" gets four leading spaces; longer or
        // combined texts are left as they are.
        if (short_txt.length() == 2) {
            short_txt = "    " + short_txt;
        }

        return short_txt;
    }

    /**
     * Maps the type code to a spinner position and, for some codes, text for the matching
     * EditText. A null for either argument returns before the UI or the field is touched, even for
     * codes "3" and "6", which never use the text.
     */
    private void setCurrentEyeIllType(String finalEyeIllType, String et_tiguang_txt) {
        if(finalEyeIllType==null){
            KLog.i("hashCodeError", "null");
            return;
        }
        KLog.i("hashCodeError", finalEyeIllType);

        if(et_tiguang_txt==null){
            KLog.i("hashCodeError", "null");
            return;
        }

        KLog.i("hashCodeError", et_tiguang_txt);


        // Codes "1", "2", "4" and "7" all select position 2 and differ only in the text they
        // write. An unknown code changes no views but is still stored below.
        switch (finalEyeIllType){
            case "1":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("弱视");

                break;
            case "2":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("斜视");
                break;
            case "3":
                spinner_eye_ill.setSelection(1);

                break;
            case "4":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText("先天异常");

                break;
            case "5":
                spinner_eye_ill.setSelection(3);
                et_eye_ill_other.setText(et_tiguang_txt);

                break;
            case "6":
                spinner_eye_ill.setSelection(0);


                break;
            case "7":
                spinner_eye_ill.setSelection(2);
                et_eye_ill.setText(et_tiguang_txt);


                break;
            default:
                break;
        }

        // The field is written only after the views are updated, so it keeps its old value on the
        // early returns above.
        this.finalEyeIllType = finalEyeIllType;
    }


    private void initData2() {
        // Replaces any list built earlier; initData3 reassigns flist the same way, so whichever
        // runs last owns it.
        flist=new ArrayList<Fragment>();
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());


        myPageAdapter2=new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);

        // Page 4 is selected before the listener is attached, so the listener is not called for it
        // and the indicator highlight below is set by hand.
        id_view_pager2.setCurrentItem(4);

        //取出指示器布局中与页数相同的View(点)
        int size=flist.size();
        // linear_view_pager needs at least as many ImageView children as there are pages; a
        // missing child gives null from getChildAt and the loop throws.
        imageViews2=new ImageView[size];
        for(int i=0;i<size;i++){
            imageViews2[i]= (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);        //初始化的时候都默认为没选中的状态
        }
        // currentIndicator2 must be a valid page index, from 0 to 7, or this throws.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue); //然后再将选中页的View(点)设为对应的指示器


        //给ViewPager设置滑动监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //滑动过程调用此方法
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                //滑动完成调用此方法，获得当前页
                Log.d("TAG", "222222222-------" + i);

                //为所有非当前页设置灰色
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //然后再为当前页设置蓝色
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
    }


    private void initData3() {
        flist=new ArrayList<Fragment>();
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());


        myPageAdapter3=new MyPagesAdapter2(getSupportFragmentManager(), flist);
        view_pager3.setAdapter(myPageAdapter3);

        int size=flist.size();
        // linear_view_pager3 needs at least eight ImageView children, one per FragmentSu page.
        imageViews3=new ImageView[size];
        for(int i=0;i<size;i++){
            imageViews3[i]= (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);        //初始化的时候都默认为没选中的状态
        }

        //给ViewPager设置滑动监听
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //滑动过程调用此方法
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                //滑动完成调用此方法，获得当前页
                Log.d("TAG", "222222222-------" + i);

                //为所有非当前页设置灰色
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //然后再为当前页设置蓝色
                imageViews3[i].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
        // Runs after the listener is attached, unlike setCurrentItem(4) in initData2.
        view_pager3.setCurrentItem(0);
    }
    /**
     * One click passes through three dispatch stages in order: the if-chain for back and AI
     * capture, then the exam-item switch, then the panel and one-key switch. A view id is handled
     * in whichever stage lists it. A return inside any stage skips the stages after it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The result is set before finish() so the calling page receives it. Nothing after this
        // branch matches this id.
        if (id == R.id.iv_back) {// 返回上一页并带回结果
            setResultToLastPage();
            finish();
        } else if (id != R.id.tv_vision && id != R.id.tv_refraction && id != R.id.tv_common) {
            if (id == R.id.ll_shi_li_lian_jie) {
                // AntiShake rejects a second tap within 1000 ms. The return also skips both
                // switches below for this tap.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
            } else if (id == R.id.iv_ai_robot) {//AI识别
                // Capture starts only if the camera and storage check passes. If it fails, the tap
                // does nothing further here.
                if (PermissionUtils.checkHasCameraStoragePermissions(this,
                        getResources().getString(R.string.permisson_camera_storage))) {
                    Intent intent_ai_robot = new Intent(this, AiCaptureToTxtSmartActivity.class);
                    // The "type" extra selects the capture mode: 1 here, 2 for blood pressure, 3
                    // for height and weight.
                    intent_ai_robot.putExtra("type", 1);
                    startActivity(intent_ai_robot);
                }
            } else if (id == R.id.iv_ai_robot_xy) {//血压
                if (PermissionUtils.checkHasCameraStoragePermissions(this,
                        getResources().getString(R.string.permisson_camera_storage))) {
                    // When both blood-pressure readings are already present, a confirmation dialog
                    // is shown instead of starting capture. Confirming clears the editable
                    // pressure fields. The return means capture is never started on this tap, so
                    // the user must tap again after clearing.
                    if(!TextUtils.isEmpty(et_shou_suo_ya.getText())&&!TextUtils.isEmpty(et_shu_zhang_ya.getText())){
                        DialogManager.generalYesOrNoDialogContentLeft(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                et_shou_suo_ya_1.setText("");
                                et_shu_zhang_ya_1.setText("");
                            }
                        }, "温馨提示", "已存在完整血压数据，如需重新测量，是否确定清除血压值？", "取消", "确定").show();
                        return;
                    }
                    Intent intent_ai_robot_xy = new Intent(this, AiCaptureToTxtSmartActivity.class);
                    intent_ai_robot_xy.putExtra("type", 2);
                    startActivity(intent_ai_robot_xy);
                }
            } else if ((id == R.id.iv_ai_robot_sg || id == R.id.iv_ai_robot_tz)//身高体重
                    && PermissionUtils.checkHasCameraStoragePermissions(this,
                    getResources().getString(R.string.permisson_camera_storage))) {
                Intent intent_ai_robot_sg = new Intent(this, AiCaptureToTxtSmartActivity.class);
                intent_ai_robot_sg.putExtra("type", 3);
                startActivity(intent_ai_robot_sg);
            }
        }

        // Second stage: each exam item opens its own choice dialog, or applies a checkbox toggle,
        // for the view that was clicked.
        switch (v.getId()) {
            case R.id.tv_toubu:// 头部
                showNormalOrNotDialog(tv_toubu, "头部", toubu_str);
                break;
            case R.id.tv_jingbu:// 颈部
                // The list ids are the codes stored in jingbu_str. The dialog receives the current
                // code so it can preselect it.
                ArrayList<NameIdBean> list_jingbu = new ArrayList<>();
                list_jingbu.add(new NameIdBean("1", "正常"));
                list_jingbu.add(new NameIdBean("2", "斜颈"));
                list_jingbu.add(new NameIdBean("3", "甲状腺肿大"));
                list_jingbu.add(new NameIdBean("4", "其他"));
                showNormalMore4ItemsDialog(tv_jingbu, "颈部", jingbu_str, list_jingbu);
                break;
            case R.id.tv_xiongbu:// 胸部
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The list is built after the double-click guard, so a rejected tap allocates
                // nothing.
                ArrayList<NameIdBean> xiongbuList = new ArrayList<>();
                xiongbuList.add(new NameIdBean("1", "正常"));
                xiongbuList.add(new NameIdBean("2", "桶状胸"));
                xiongbuList.add(new NameIdBean("3", "扁平胸"));
                xiongbuList.add(new NameIdBean("4", "鸡胸"));
                xiongbuList.add(new NameIdBean("5", "漏斗胸"));
                xiongbuList.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xiongbu, "胸部", xiongbu_str, xiongbuList);
                break;

            case R.id.tv_xiujue://  嗅觉
                ArrayList<NameIdBean> listxiujue = new ArrayList<>();
                listxiujue.add(new NameIdBean("1", "正常"));
                listxiujue.add(new NameIdBean("2", "迟钝"));
                listxiujue.add(new NameIdBean("3", "丧失"));
                showNormalMore4NoExtraItemsDialog(tv_xiujue, "嗅觉", xiujue_str, listxiujue);
                break;
            case R.id.tv_erbu:// 耳部
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showNormalOrNotDialog(tv_erbu, "外耳道与鼓膜", erbu_str);
                break;
            case R.id.tv_bibu://外鼻
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showNormalOrNotDialog(tv_bibu, "外鼻", bibu_str);
                break;
            case R.id.tv_yazhou://牙周
                showNormalOrNotDialog(tv_yazhou, "牙周", yazhou_str);
                break;
            case R.id.tv_houbu:// 喉部
                showNormalOrNotDialog(tv_houbu, "喉部", houbu_str);
                break;
            case R.id.tv_biantaoti://扁桃体
                showNormalOrNotDialog(tv_biantaoti, "扁桃体", biantaoti_str);
                break;
            // Tapping the extra-detail row and tapping the item label open the same dialog. The
            // same pairing is used for skin, clinical impression, abdomen, abnormal visual
            // behaviour, ECG and external genitalia.
            case R.id.ll_linba_ext://淋巴
            case R.id.tv_linba:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;
            case R.id.ll_pifu_ext://皮肤
            case R.id.tv_pifu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showPifuDialog(tv_pifu);
                break;
            case R.id.ll_linchuangyinxiang_ext://临床印象
            case R.id.tv_linchuangyinxiang:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinchuangyinxiangDialog(tv_linchuangyinxiang);
                break;
            case R.id.ll_fubu_ext://腹部
            case R.id.tv_fubu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;
            case R.id.ll_yichangshijuexingwei_ext://异常视觉行为
            case R.id.tv_yichangshijuexingwei:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showYCSJXWDialog(tv_yichangshijuexingwei);
                break;
            case R.id.ll_xindiantu_ext://心电图
            case R.id.tv_xindiantu:
                showXinDianTuDialog(tv_xindiantu);
                break;
            case R.id.ll_waishengzhiqi_ext://外生殖器
            case R.id.tv_waishengzhiqi:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // sexStr must be non-null here, or equals() throws. "1" opens the male-specific
                // dialog and "2" opens the plain normal/abnormal dialog. Any other value opens
                // nothing.
                if (sexStr.equals("1"))
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                else if (sexStr.equals("2")) {
                    showNormalOrNotDialog(tv_waishengzhiqi, "外生殖器", waishengzhiqi_str);
                }
                break;
            // The 正常, 异常 and 其他 rows for each lab item behave as mutually exclusive checkboxes.
            // Tapping a row toggles its own box and unchecks the other two. The item code becomes
            // "1", "2" or "3" while a box is checked, and "" when it is unchecked.
            case R.id.ll_zheng_chang_bj:
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if (cb_zheng_chang_bj.isChecked()) {
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "1";
                } else
                    bianjian_str = "";
                // The free-text field is hidden for 正常 and 异常. Its text is not cleared, so a value
                // typed under 其他 stays in the field while it is hidden.
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_bj:
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if (cb_yi_chang_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "2";
                } else
                    bianjian_str = "";
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_bj:
                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                // Only 其他 shows the free-text field, and unchecking it hides the field again.
                if (cb_qita_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    bianjian_str = "3";
                    et_bianjian.setVisibility(View.VISIBLE);
                } else {
                    bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if (cb_zheng_chang_fbhbbc.isChecked()) {
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "1";
                } else
                    fbhbbc_str = "";
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if (cb_yi_chang_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "2";
                } else
                    fbhbbc_str = "";
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_fbhbbc:
                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if (cb_qita_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    fbhbbc_str = "3";
                    et_fbhbbc.setVisibility(View.VISIBLE);
                } else {
                    fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ggn: //肝功能-正常
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if (cb_zheng_chang_ggn.isChecked()) {
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "1";
                } else
                    gangongneng_str = "";
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ggn:
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if (cb_yi_chang_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "2";
                } else
                    gangongneng_str = "";

                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ggn:
                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if (cb_qita_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    gangongneng_str = "3";
                    et_gangongneng.setVisibility(View.VISIBLE);
                } else {
                    gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;

            // Same three-way rule as bianjian, with code 3 for 其他 and 1 or 2 for the other two
            // rows. The cases are simply listed in a different order.
            case R.id.ll_qita_hcl:
                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if (cb_qita_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    huichongluan_str = "3";
                    et_hcl.setVisibility(View.VISIBLE);
                } else {
                    huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_yi_chang_hcl:
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if (cb_yi_chang_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "2";
                } else
                    huichongluan_str = "";
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_hcl:
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if (cb_zheng_chang_hcl.isChecked()) {
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "1";
                } else
                    huichongluan_str = "";
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg:
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if (cb_yi_chang_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "2";
                } else
                    niaochanggui_str = "";

                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ncg:
                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if (cb_qita_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    niaochanggui_str = "3";
                    et_niaochanggui.setVisibility(View.VISIBLE);
                } else {
                    niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_ncg:
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if (cb_zheng_chang_ncg.isChecked()) {
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "1";
                } else
                    niaochanggui_str = "";
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xcg:
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if (cb_zheng_chang_xcg.isChecked()) {
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "1";
                } else
                    xuechanggui_str = "";
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xcg:
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if (cb_yi_chang_xcg.isChecked()) {
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "2";
                } else
                    xuechanggui_str = "";
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_xcg:
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if (cb_qita_xcg.isChecked()) {
                    // The field is made visible before the other boxes are cleared. The order has
                    // no effect because nothing here reads visibility.
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    xuechanggui_str = "3";
                } else {
                    xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }

                break;

            // These rows have no free-text field, so only the checkbox and danhongsu_str change.
            case R.id.ll_zheng_chang_dhs:
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if (cb_zheng_chang_dhs.isChecked()) {
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "1";
                } else
                    danhongsu_str = "";
                break;
            case R.id.ll_yi_chang_dhs:
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if (cb_yi_chang_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "2";
                } else
                    danhongsu_str = "";
                break;
            // Only the checkbox is toggled here. danhongsu_str and the other two boxes keep their
            // current values.
            case R.id.ll_qita_dhs:
                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                cb_qita_dhs.isChecked();
                break;

            // 是 and 否 for ruya are exclusive. Tapping either one always unchecks the other, even
            // when the tap unchecks the tapped box itself.
            case R.id.ll_shi_ruya:
                cb_shi_ruya.setChecked(!cb_shi_ruya.isChecked());
                cb_fou_ruya.setChecked(false);
                break;
            case R.id.ll_fou_ruya:
                cb_fou_ruya.setChecked(!cb_fou_ruya.isChecked());
                cb_shi_ruya.setChecked(false);
                // The quchi values are cleared only when 否 ends up checked. Unchecking 否 leaves
                // them untouched.
                if (cb_fou_ruya.isChecked())
                    clearAllQuchiValue();
                break;

            case R.id.tv_chganyan: {//肝炎
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Every past-illness item uses code "1" for 是 and "2" for 否. The paired time
                // TextView is passed so the dialog can manage it along with the answer.
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chganyan, "曾患肝炎", ganyan_str, list, tv_chganyan_time);
                break;
            }
            case R.id.tv_chganyan_time://肝炎
                // The date picker opens only when the answer is 是 ("1"). showTimeTv records which
                // time field the picked date should fill. It is overwritten on every such tap, so
                // only the most recently tapped field is the target.
                if ("1".equals(ganyan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chganyan_time;
                }
                break;
            case R.id.tv_chshenyan: {//肾炎
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chshenyan, "曾患肾炎", shenyan_str, list, tv_chshenyan_time);
                break;
            }
            case R.id.tv_chshenyan_time://肾炎
                if ("1".equals(shenyan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chshenyan_time;
                }
                break;
            case R.id.tv_chxinzangbing: {//心脏病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxinzangbing, "曾患心脏病", xinzangbing_str, list, tv_chxinzangbing_time);
                break;
            }
            case R.id.tv_chxinzangbing_time://心脏病
                if ("1".equals(xinzangbing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxinzangbing_time;
                }
                break;
            case R.id.tv_chgaoxueya: {//高血压
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chgaoxueya, "曾患高血压", gaoxueya_str, list, tv_chgaoxueya_time);
                break;
            }
            case R.id.tv_chgaoxueya_time://高血压
                if ("1".equals(gaoxueya_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chgaoxueya_time;
                }
                break;
            case R.id.tv_chpinxue: {//贫血
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chpinxue, "曾患贫血", pinxue_str, list, tv_chpinxue_time);
                break;
            }
            case R.id.tv_chpinxue_time://贫血
                if ("1".equals(pinxue_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chpinxue_time;
                }
                break;
            case R.id.tv_chtangniaobing: {//糖尿病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chtangniaobing, "曾患糖尿病", tangniaobing_str, list, tv_chtangniaobing_time);
                break;
            }
            case R.id.tv_chtangniaobing_time://糖尿病
                if ("1".equals(tangniaobing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chtangniaobing_time;
                }
                break;
            case R.id.tv_chguominxingjibing: {//过敏性疾病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chguominxingjibing, "曾患过敏性疾病", guominxingjibing_str, list, tv_chguominxingjibing_time);
                break;
            }
            case R.id.tv_chguominxingjibing_time://过敏性疾病
                if ("1".equals(guominxingjibing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chguominxingjibing_time;
                }
                break;
            case R.id.tv_chshenticanji: {//身体残疾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chshenticanji, "曾患身体残疾", shenticanji_str, list, tv_chshenticanji_time);
                break;
            }
            case R.id.tv_chshenticanji_time://身体残疾
                if ("1".equals(shenticanji_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chshenticanji_time;
                }
                break;
            case R.id.tv_chxinguan: {//新冠
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxinguan, "曾患新冠", xinguan_str, list, tv_chxinguan_time);
                break;
            }
            case R.id.tv_chxinguan_time://新冠
                if ("1".equals(xinguan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxinguan_time;
                }
                break;
            // Both ids open the general-check dialog, and both write into tv_jizhui_ybjc.
            case R.id.tv_feijiehekeyi:
            case R.id.tv_jizhui_ybjc://一般检查
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // The forward-bend test codes are 1 无侧弯, 2 左低右高 and 3 右低左高. An ATR value is stored
            // alongside each spine segment.
            case R.id.tv_jizhui_qqsy_xd: {//前屈试验-胸段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd, "前屈试验-胸段", qqsy_xd_str, qqsy_xd_atr_str, list);
                break;
            }
            case R.id.tv_jizhui_qqsy_yxd: {//前屈试验-腰胸段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd, "前屈试验-腰胸段", qqsy_yxd_str, qqsy_yxd_atr_str, list);
                break;
            }
            case R.id.tv_jizhui_qqsy_yd: {//前屈试验-腰段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd, "前屈试验-腰段", qqsy_yd_str, qqsy_yd_atr_str, list);
                break;
            }
            // The front-back curve check opens only after checkIfCeWanFilledOver() returns true.
            // Otherwise the tap returns and does nothing more.
            case R.id.tv_jizhui_qh_ybjc: {//脊柱前后弯曲一般检查
                if (!checkIfCeWanFilledOver())
                    return;
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "前凸体征"));
                list.add(new NameIdBean("3", "后凸体征"));
                showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc, "脊柱前后弯曲一般检查", qh_ybjc_str, list);
                break;
            }
            // The prone test has the same gate as the front-back check.
            case R.id.tv_jizhui_fwsy: {//俯卧试验
                if (!checkIfCeWanFilledOver())
                    return;
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "前后凸体征消失"));
                list.add(new NameIdBean("2", "前凸体征"));
                list.add(new NameIdBean("3", "后凸体征"));
                showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy, "俯卧试验", fwsy_str, list);
                break;
            }
            case R.id.tv_jizhui_jzbs://脊柱病史
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_jinqibushizhengzhuang://近期不适症状
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showJQBSZZDialog(tv_jinqibushizhengzhuang);
                break;
            case R.id.tv_chfeijiehe_jiechushi: {//肺结核密切接触史
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "有"));
                list.add(new NameIdBean("2", "无"));
                // This item has no onset date, so null is passed in place of a time field.
                showNormalOrNotDialogActivity(tv_chfeijiehe_jiechushi, "肺结核密切接触史", feijiehejiechushi_str, list, null);
                break;
            }
            case R.id.tv_chfengshibing: {//风湿病

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chfengshibing, "曾患风湿病", fengshibing_str, list, tv_chfengshibing_time);
                break;
            }
            case R.id.tv_chfengshibing_time://风湿病
                if ("1".equals(fengshibing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chfengshibing_time;
                }
                break;
            case R.id.tv_chxiaochuan: {//哮喘
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxiaochuan, "曾患哮喘", xiaochuan_str, list, tv_chxiaochuan_time);
                break;
            }
            case R.id.tv_chxiaochuan_time://哮喘
                if ("1".equals(xiaochuan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxiaochuan_time;
                }
                break;
            case R.id.tv_chfeijiehe: {//肺结核
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chfeijiehe, "曾患肺结核", feijiehe_str, list, tv_chfeijiehe_time);
                break;
            }
            case R.id.tv_chfeijiehe_time://肺结核
                if ("1".equals(feijiehe_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chfeijiehe_time;
                }
                break;
            case R.id.tv_canji://残疾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showCanJiDialog(tv_canji);
                break;
            case R.id.tv_chilie: {// 齿列
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "整齐"));
                list.add(new NameIdBean("2", "不齐"));
                showNormalOrNotDialogActivity(tv_chilie, "齿列", chilie_str, list, null);
                break;
            }
            // 一键正常
            case R.id.tv_nk_all_normal:
                xin_str = "1";
                // The leading spaces in these labels match the text the dialogs write. Keep them
                // identical so that text from a dialog and text from a one-key fill look the same.
                tv_xin.setText("正常");
                xinzangzayin_str = "2";
                tv_xinzangzayin.setText("      无");
                xinlvchoose_str = "1";
                tv_xinlvchoose.setText("      齐");
                fei_str = "1";
                tv_fei.setText("正常");
                feibuluoyin_str = "1";
                tv_feibuluoyin.setText("      无");
                gan_str = "1";
                tv_gan.setText("正常");
                pi_str = "1";
                tv_pi.setText("正常");
                xindiantu_str = "1";
                tv_xindiantu.setText("    正常");
                jinqibushizhengzhuang_str = "10";
                tv_jinqibushizhengzhuang.setText("      无");
                xiongbuxxianjiancha_str = "2";
                tv_xiongbuxxianjiancha.setText("未见异常");
                break;
            case R.id.tv_yanwaiguan://眼外观
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showYanWaiGuanDialog(tv_yanwaiguan);
                break;
            case R.id.tv_yanwei: {// 眼位
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "内斜"));
                list.add(new NameIdBean("3", "外斜"));
                list.add(new NameIdBean("4", "异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei, "眼位", yanwei_str, list);
                break;
            }
            case R.id.tv_yanqiuyundong: {// 眼球运动
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_yanqiuyundong, "眼球运动", yanqiuyundong_str, list, null);
                break;
            }
            case R.id.tv_sejue: {// 色觉
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "色弱"));
                list.add(new NameIdBean("3", "色盲"));
                list.add(new NameIdBean("4", "单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue, "色觉", sejue_str, list);
                break;
            }
            case R.id.tv_tongkong: {//瞳孔
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_tongkong, "瞳孔", tongkong_str, list, null);
                break;
            }

            case R.id.tv_jiemo: {//结膜
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jiemo, "结膜", jiemo_str, list, null);
                break;
            }
            case R.id.tv_jiaomo: {//角膜
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jiaomo, "角膜", jiaomo_str, list, null);
                break;
            }
            case R.id.tv_jingti: {//晶体
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jingti, "晶体", jingti_str, list, null);
                break;
            }

            case R.id.tv_ppd_linchuangzhengzhuang: {//PPD试验临床症状
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无特殊症状"));
                list.add(new NameIdBean("2", "双圈"));
                list.add(new NameIdBean("3", "水疱"));
                list.add(new NameIdBean("4", "坏死"));
                list.add(new NameIdBean("5", "淋巴管炎"));
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang, "PPD试验临床症状", ppdlczz_str, list);
                break;
            }
            // The one-key normal fill for the lab section. Each item with a code string gets "1",
            // its text field hidden and emptied, and only the 正常 box checked.
            case R.id.tv_jysy_all_normal: //检验室一键正常
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");
                cb_zheng_chang_xcg.setChecked(true);
                cb_yi_chang_xcg.setChecked(false);
                cb_qita_xcg.setChecked(false);

                // For xhdb, dhs and basa only the checkboxes are set. No code string is assigned
                // for them in this branch.
                cb_zheng_chang_xhdb.setChecked(true);
                cb_yi_chang_xhdb.setChecked(false);
                cb_qita_xhdb.setChecked(false);

                niaochanggui_str = "1";
                et_niaochanggui.setVisibility(View.GONE);
                et_niaochanggui.setText("");
                cb_zheng_chang_ncg.setChecked(true);
                cb_yi_chang_ncg.setChecked(false);
                cb_qita_ncg.setChecked(false);

                bianjian_str = "1";
                et_bianjian.setVisibility(View.GONE);
                et_bianjian.setText("");
                cb_zheng_chang_bj.setChecked(true);
                cb_yi_chang_bj.setChecked(false);
                cb_qita_bj.setChecked(false);
                huichongluan_str = "1";
                et_hcl.setVisibility(View.GONE);
                et_hcl.setText("");
                cb_zheng_chang_hcl.setChecked(true);
                cb_yi_chang_hcl.setChecked(false);
                cb_qita_hcl.setChecked(false);

                fbhbbc_str = "1";
                et_fbhbbc.setVisibility(View.GONE);
                et_fbhbbc.setText("");
                cb_zheng_chang_fbhbbc.setChecked(true);
                cb_yi_chang_fbhbbc.setChecked(false);
                cb_qita_fbhbbc.setChecked(false);

                gangongneng_str = "1";
                et_gangongneng.setVisibility(View.GONE);
                et_gangongneng.setText("");
                cb_zheng_chang_ggn.setChecked(true);
                cb_yi_chang_ggn.setChecked(false);
                cb_qita_ggn.setChecked(false);

                cb_zheng_chang_dhs.setChecked(true);
                cb_yi_chang_dhs.setChecked(false);
                cb_qita_dhs.setChecked(false);

                // The PPD code "1" matches 无特殊症状 in the PPD dialog list.
                ppdlczz_str = "1";
                tv_ppd_linchuangzhengzhuang.setText("无特殊症状");
                cb_zheng_chang_basa.setChecked(true);
                cb_yi_chang_basa.setChecked(false);
                cb_qita_basa.setChecked(false);
                break;
            // The one-key normal fill for the spine and physical-exam section. It sets each code
            // first, then redraws the labels from those codes using the same switches as the
            // per-item dialogs.
            case R.id.tv_jzcw_all_normal:  //脊柱检查-一键正常
                toubu_str = "1";
                tv_toubu.setText("正常");
                jingbu_str = "1";
                tv_jingbu.setText("正常");
                xiongbu_str = "1";
                tv_xiongbu.setText("正常");
                fubu_str = "1";
                tv_fubu.setText("    正常");
                jizhuold_str = "1";
                tv_jizhu_old.setText("    正常");
                sizhi_str = "1";
                tv_sizhi.setText("正常");
                zubu_str = "1";
                tv_zubu.setText("正常");
                pifu_str = "1";
                tv_pifu.setText("    正常");
                ll_pifu_ext.setVisibility(View.GONE);
                tv_pifu_ext.setText("");

                linba_str = "1";
                tv_linba.setText("    未触及");
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");

                // ydsy_str "2" means 否, so the movement-test rows are hidden below. qh_ybjc_str
                // "1" forces fwsy_str to "" and hides the prone-test row.
                ybjc_str = "1";
                qqsy_xd_str = "1";
                qqsy_xd_atr_str = "";
                qqsy_yxd_str = "1";
                qqsy_yxd_atr_str = "";
                qqsy_yd_str = "1";
                qqsy_yd_atr_str = "";
                ydsy_str = "2";
                qh_ybjc_str = "1";
                jzbs_str = "1";
                csjg_str = "1";
                if ("1".equals(ybjc_str))
                    tv_jizhui_ybjc.setText("    正常");
                else
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());

                // Because the ATR strings were just set to "", every segment here shows the bare
                // label 无侧弯. With code "2" and ATR "5", for example, the label would read
                // 左低右高，ATR:5.
                switch (qqsy_xd_str) {
                    case "1":
                        tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                        break;
                }
                switch (qqsy_yxd_str) {
                    case "1":
                        tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                        break;
                }
                switch (qqsy_yd_str) {
                    case "1":
                        tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                        break;
                }
                // Case "1" shows the three trunk-rotation inputs and refills them from the saved
                // bean, using "" when a value is empty. Case "2" and any other value hide the
                // inputs.
                switch (ydsy_str) {
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);
                        cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                        et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                        et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                        et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
                        break;
                    case "2":
                        cb_jizhuyundong_yes.setChecked(false);
                        cb_jizhuyundong_no.setChecked(true);
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                    default:
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                }
                // The prone-test row appears only for 前凸体征 and 后凸体征, and it then takes its saved
                // value from the bean. Otherwise fwsy_str is reset to "" so no stale answer stays
                // behind.
                switch (qh_ybjc_str) {
                    case "1":
                        tv_jizhui_qh_ybjc.setText("    正常");
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        fwsy_str = "";
                        break;
                    case "2":
                        tv_jizhui_qh_ybjc.setText("前凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                        break;
                    case "3":
                        tv_jizhui_qh_ybjc.setText("后凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        fwsy_str = "";
                        break;
                }
                // This must run after the switch above, because that switch is what sets fwsy_str.
                // Any unknown code shows an empty label.
                switch (fwsy_str) {
                    case "1":
                        tv_jizhui_fwsy.setText("前后凸体征消失");
                        break;
                    case "2":
                        tv_jizhui_fwsy.setText("前凸体征");
                        break;
                    case "3":
                        tv_jizhui_fwsy.setText("后凸体征");
                        break;
                    default:
                        tv_jizhui_fwsy.setText("");
                        break;
                }
                if ("1".equals(jzbs_str))
                    tv_jizhui_jzbs.setText("        无");
                else
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                if ("1".equals(csjg_str))
                    tv_jizhui_csjg.setText("    正常");
                else
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());

                break;
            case R.id.tv_fei: //肺
                ArrayList<NameIdBean> list5 = new ArrayList<>();
                list5.add(new NameIdBean("1", "正常"));
                list5.add(new NameIdBean("2", "呼吸音增粗"));
                list5.add(new NameIdBean("3", "支气管哮鸣音"));
                list5.add(new NameIdBean("4", "肺部啰音"));
                list5.add(new NameIdBean("5", "呼吸音减低"));
                list5.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_fei, "肺", fei_str, list5);
                break;
            case R.id.tv_feibuluoyin: {// 肺部罗音
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无"));
                list.add(new NameIdBean("2", "干罗音"));
                list.add(new NameIdBean("3", "湿罗音"));
                showNormalMore3ItemsNoExtraDialog(tv_feibuluoyin, "肺部罗音", feibuluoyin_str, list);
                break;
            }
            case R.id.tv_xinzangzayin: {// 心脏杂音
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "有"));
                list.add(new NameIdBean("2", "无"));
                showNormalOrNotDialogActivity(tv_xinzangzayin, "心脏杂音", xinzangzayin_str, list, null);
                break;
            }
            case R.id.tv_gan: {// 肝
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "肝大"));
                showNormalOrNotDialogActivity(tv_gan, "肝", gan_str, list, null);
                break;
            }
            case R.id.tv_pi: {// 脾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "脾大"));
                showNormalOrNotDialogActivity(tv_pi, "脾", pi_str, list, null);
                break;
            }
            case R.id.tv_xiongbuxxianjiancha: {//胸部X线检查
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "异常"));
                list.add(new NameIdBean("2", "未见异常"));
                showNormalOrNotDialogActivity(tv_xiongbuxxianjiancha, "胸部X线检查", xiongbuxxianjiancha_str, list, null);
                break;
            }
            case R.id.tv_xinlvchoose: {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "齐"));
                list.add(new NameIdBean("2", "不齐"));
                showNormalOrNotDialogActivity(tv_xinlvchoose, "心律", xinlvchoose_str, list, null);
                break;
            }
            case R.id.tv_xin: {// 心
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "早搏"));
                list.add(new NameIdBean("3", "心律不齐"));
                list.add(new NameIdBean("4", "心动过速"));
                list.add(new NameIdBean("5", "心动过缓"));
                list.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xin, "心", xin_str, list);
                break;
            }
            // Choosing 否 for quchi hides its detail rows. The quchi values themselves are not
            // cleared in this branch.
            case R.id.tv_kqk_all_normal: //口腔检查-一键正常
                chilie_str = "1";
                tv_chilie.setText("    整齐");

                yazhou_str = "1";
                tv_yazhou.setText("    正常");

                cb_fou_qu_chi.setChecked(true);
                cb_shi_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
                break;
        }


        // Third stage: the slide-up panels, the eye-check markers, the glasses type and the
        // remaining one-key buttons. The soft keyboard is hidden whenever a panel opens or closes,
        // so it does not cover the pager.
        switch (v.getId()) {
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // k1 panels always open on page 8 of id_view_pager. All dots are greyed first and
                // then index 8 is lit, so exactly one dot is highlighted.
                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;

            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // k2 panels always open on page 4 of id_view_pager2, with dot 4 highlighted.
                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;
                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            // Tapping a panel's own background closes it and clears all four side flags.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Both OK fields open linear3 on page 0 of id_view_pager2. suXingTag records which
            // side was tapped: 2 for right and 1 for left.
            case R.id.et_ok_right:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;

            case R.id.et_ok_left:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;
            // Each eye button records its state, using the mapping in the eyeCheckTag field
            // comment, and shows the page-number overlay.
            case R.id.right_eye_no:
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_yes:
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_daijing:  //戴镜类型
                ArrayList<NameIdBean> list_tv_bmi_daijing_type = new ArrayList<>();
                list_tv_bmi_daijing_type.add(new NameIdBean("1", "不戴镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("2", "框架眼镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("3", "隐形眼镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("4", "夜戴角膜塑形镜"));
                // The stored glasses code and the dialog ids are in a different order. Stored 4→1
                // (不戴镜), 1→2, 2→3 and 3→4. For example, a stored "4" preselects 不戴镜.
                // glass_type_str must be non-null, and any other value leaves nothing preselected.
                String glass_type_str_value = "";
                if (glass_type_str.equals("4")) {
                    glass_type_str_value = "1";
                } else if (glass_type_str.equals("1")) {
                    glass_type_str_value = "2";
                } else if (glass_type_str.equals("2")) {
                    glass_type_str_value = "3";
                } else if (glass_type_str.equals("3")) {
                    glass_type_str_value = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing, "戴镜类型", glass_type_str_value, list_tv_bmi_daijing_type);
                break;

            case R.id.tv_ebh_all_normal: //耳鼻喉一键正常
                erbu_str = "1";
                tv_erbu.setText("    正常");

                bibu_str = "1";
                tv_bibu.setText("    正常");

                xiujue_str = "1";
                tv_xiujue.setText("正常");

                houbu_str = "1";
                tv_houbu.setText("    正常");

                biantaoti_str = "1";
                tv_biantaoti.setText("    正常");

                break;
            // The one-key "all no" fill for past history. Every illness code becomes "2" (否), and
            // disability uses "8" for 无. All onset dates are emptied and the 其他 disability field
            // is cleared and hidden.
            case R.id.tv_xtzb_all_normal: // 既往病史一键全否
                ganyan_str = "2";
                shenyan_str = "2";
                xinzangbing_str = "2";
                gaoxueya_str = "2";
                pinxue_str = "2";
                tangniaobing_str = "2";
                guominxingjibing_str = "2";
                shenticanji_str = "2";
                xinguan_str = "2";
                feijiehe_str = "2";
                feijiehejiechushi_str = "2";
                fengshibing_str = "2";
                xiaochuan_str = "2";
                canji_str = "8";
                tv_chganyan.setText("      否");
                tv_chshenyan.setText("      否");
                tv_chxinzangbing.setText("      否");
                tv_chgaoxueya.setText("      否");
                tv_chpinxue.setText("      否");
                tv_chtangniaobing.setText("      否");
                tv_chguominxingjibing.setText("      否");
                tv_chshenticanji.setText("      否");
                tv_chxinguan.setText("      否");
                tv_chfeijiehe.setText("      否");
                tv_chfeijiehe_jiechushi.setText("      无");
                tv_chfengshibing.setText("      否");
                tv_chxiaochuan.setText("      否");
                tv_canji.setText("      无");
                et_qitacanji.setText("");
                ll_qitacanji.setVisibility(View.GONE);
                tv_chganyan_time.setText("");
                tv_chshenyan_time.setText("");
                tv_chxinzangbing_time.setText("");
                tv_chgaoxueya_time.setText("");
                tv_chpinxue_time.setText("");
                tv_chtangniaobing_time.setText("");
                tv_chguominxingjibing_time.setText("");
                tv_chshenticanji_time.setText("");
                tv_chxinguan_time.setText("");
                tv_chfeijiehe_time.setText("");
                tv_chfengshibing_time.setText("");
                tv_chxiaochuan_time.setText("");
                break;
            case R.id.tv_yk_all_normal:// 眼科一键正常
                yanwaiguan_str = "1";
                tv_yanwaiguan.setText("    正常");
                yanwei_str = "1";
                tv_yanwei.setText("正常");
                sejue_str = "1";
                tv_sejue.setText("正常");
                jiemo_str = "1";
                tv_jiemo.setText("    正常");
                jiaomo_str = "1";
                tv_jiaomo.setText("    正常");
                jingti_str = "1";
                tv_jingti.setText("    正常");
                tongkong_str = "1";
                tv_tongkong.setText("    正常");
                yanqiuyundong_str = "1";
                tv_yanqiuyundong.setText("    正常");
                yichangshijuexingwei_str = "1";
                tv_yichangshijuexingwei.setText("      无");

                // Hiding the extra-detail row and emptying its text keep the row consistent with
                // code "1".
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");

                linchuangyinxiang_str = "1";
                tv_linchuangyinxiang.setText("未见异常");

                ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                tv_linchuangyinxiang_ext.setText("");
                // This eye section fill also resets the foot item (足部) to 正常.
                zubu_str = "1";
                tv_zubu.setText("正常");
                break;
            case R.id.tv_jizhu_old: {//脊柱
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "变形"));
                showNormalOrNotDialogActivity(tv_jizhu_old, "脊柱", jizhuold_str, list, null);
                break;
            }
            case R.id.tv_sizhi: {// 四肢
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "功能受限"));
                list.add(new NameIdBean("3", "残疾"));
                list.add(new NameIdBean("4", "其他"));
                showNormalMore4ItemsDialog(tv_sizhi, "四肢", sizhi_str, list);
                break;
            }
            case R.id.tv_zubu: {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "扁平足"));
                list.add(new NameIdBean("3", "高弓足"));
                list.add(new NameIdBean("4", "足跟立线异常"));
                showNormalMore4NoExtraItemsDialog(tv_zubu, "足部", zubu_str, list);
                break;
            }
            // Each eye-illness button first resets every type to default and then marks its own
            // code, 1 to 6, so only one type stays selected.
            case R.id.tv_weak_vision:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            case R.id.tv_squint:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;
            case R.id.tv_ll_outer_hurt:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_origin_abnormal:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;
            case R.id.tv_ill_other:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_no_ill:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            // Tapping the overlay hides it again.
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Opens the skin picker for the given row and writes the choice back into pifu_str, the row
     * text and the "other" description row.
     */
    private void showPifuDialog(final TextView textView) {
        // A new dialog is built on every open, so the listener always writes into the TextView
        // passed on this call.
        selectPifuDialog = new SelectPifuDialog(this);
        selectPifuDialog.setClickListener(new SelectPifuDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag){
                    case 1:
                        // The normal choice is stored as the tag itself, "1", not as an id list.
                        pifu_str = tag+"";
                        textView.setText("    正常");
                        ll_pifu_ext.setVisibility(View.GONE);
                        tv_pifu_ext.setText("");

                        break;
                    case 2:
                        pifu_str = idstr;
                        textView.setText(getTextByPifuStr());
                        // This is a substring test on the joined id string, so any id containing
                        // "11" also shows the description row.
                        if (pifu_str.contains("11")){
                            ll_pifu_ext.setVisibility(View.VISIBLE);
                            tv_pifu_ext.setText(str);
                        }else {
                            ll_pifu_ext.setVisibility(View.GONE);
                            tv_pifu_ext.setText("");
                        }
                        break;
                }
            }
        });
        // Passes the stored codes and the current description so the dialog can reopen with the
        // earlier choice. pifu_str is null until the first selection.
        selectPifuDialog.showDialog("皮肤",pifu_str,tv_pifu_ext.getText().toString());
    }

    private void showCanJiDialog(final TextView textView) {
        selectCanJiDialog = new SelectCanJiDialog(this);
        selectCanJiDialog.setClickListener(new SelectCanJiDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str, String idstr) {
                switch (tag) {
                    case 1:
                        // Unlike the other pickers, the none choice stores the dialog's idstr
                        // rather than the tag.
                        canji_str = idstr;
                        textView.setText("      无");
                        ll_qitacanji.setVisibility(View.GONE);
                        et_qitacanji.setText("");
                        break;
                    case 2:
                        canji_str = idstr;
                        textView.setText(getTextByCanJiStr());
                        // Id "7" reveals the free-text row for other disabilities. Any other
                        // selection hides it and clears the text, so no stale text remains.
                        if (canji_str.contains("7")) {
                            ll_qitacanji.setVisibility(View.VISIBLE);
                        } else {
                            ll_qitacanji.setVisibility(View.GONE);
                            et_qitacanji.setText("");
                        }
                        break;

                }
            }
        });
        // The other-disability text comes from the EditText, so what the user typed is handed back
        // to the dialog.
        selectCanJiDialog.showDialog("残疾", canji_str, et_qitacanji.getText().toString());

    }

    private void showJQBSZZDialog(final TextView textView) {
        selectJQBSZZDialog = new SelectJQBSZZDialog(this);
        selectJQBSZZDialog.setClickListener(new SelectJQBSZZDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        jinqibushizhengzhuang_str = idstr;
                        textView.setText("      无");
                        ll_qitazhengzhuang.setVisibility(View.GONE);
                        et_qitazhengzhuang.setText("");
                        break;
                    case 2:
                        jinqibushizhengzhuang_str = idstr;
                        textView.setText(getTextByQitabushizhengzhuangStr());
                        // Id "9" reveals the free-text row for other symptoms. Other selections
                        // clear that text.
                        if (jinqibushizhengzhuang_str.contains("9")) {
                            ll_qitazhengzhuang.setVisibility(View.VISIBLE);
                        } else {
                            ll_qitazhengzhuang.setVisibility(View.GONE);
                            et_qitazhengzhuang.setText("");
                        }
                        break;

                }
            }
        });
        // canji_str and jinqibushizhengzhuang_str start null, so the first open passes null as the
        // current selection.
        selectJQBSZZDialog.showDialog("近期不适症状", jinqibushizhengzhuang_str, et_qitazhengzhuang.getText().toString());

    }

    private void showYCSJXWDialog(final TextView textView) {//异常视觉行为弹窗
        selectYCSJXWDialog = new SelectYCSJXWDialog(this);
        selectYCSJXWDialog.setClickListener(new SelectYCSJXWDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str, String idstr) {
                switch (tag) {
                    case 1:
                        // The none choice is stored as "1", the tag.
                        yichangshijuexingwei_str = tag+"";
                        textView.setText("      无");
                        ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                        tv_yichangshijuexingwei_ext.setText("");
                        break;
                    case 2:
                        yichangshijuexingwei_str = idstr;
                        textView.setText(getTextByYichangshijuexingweiStr());
                        if (yichangshijuexingwei_str.contains("5")) {
                            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                            tv_yichangshijuexingwei_ext.setText("");
                        } else {
                            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                            tv_yichangshijuexingwei_ext.setText("");
                        }
                        break;

                }
            }
        });
        // The stored code string is passed both as the selection and as the extra-text argument.
        selectYCSJXWDialog.showDialog("异常视觉行为", yichangshijuexingwei_str, yichangshijuexingwei_str);

    }

    private void showLinchuangyinxiangDialog(final TextView textView) {//临床印象
        selectLinchuangyinxiangDialog = new SelectLinchuangyinxiangDialog(this);
        selectLinchuangyinxiangDialog.setClickListener(new SelectLinchuangyinxiangDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        linchuangyinxiang_str = tag+"";
                        textView.setText("未见异常");
                        ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                        tv_linchuangyinxiang_ext.setText("");
                        break;
                    case 2:
                        linchuangyinxiang_str = idstr;
                        textView.setText(getTextByLinchuangyinxiangStr());
                        // Id "9" is the "other" clinical impression. Only then is the dialog's
                        // free text shown in the description row.
                        if (linchuangyinxiang_str.contains("9")) {
                            ll_linchuangyinxiang_ext.setVisibility(View.VISIBLE);
                            tv_linchuangyinxiang_ext.setText(str);
                        } else {
                            ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                            tv_linchuangyinxiang_ext.setText("");
                        }
                        break;

                }
            }
        });
        selectLinchuangyinxiangDialog.showDialog("临床印象", linchuangyinxiang_str, tv_linchuangyinxiang_ext.getText().toString());

    }

    /**
     * Shared picker for yes/no and normal/abnormal items. tag_str must equal one of the labels
     * below exactly, or only the row text changes. dataBeans must hold at least two entries,
     * because index 0 is shown for tag 1 and index 1 for tag 2.
     */
    private void showNormalOrNotDialogActivity(final TextView textView, final String tag_str, String yuan_str, final List<NameIdBean> dataBeans, final TextView other1) {
        selectNormalOrNotDialogactivity = new SelectNormalOrNotDialogActivity(YuanCeItemTiJianV3Activity.this, dataBeans);
        selectNormalOrNotDialogactivity.setClickListener(new SelectNormalOrNotDialogActivity.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str) {
                switch (tag) {
                    case 1:
                        textView.setText(dataBeans.get(0).getName());
                        break;
                    case 2:
                        // When tag 2 is chosen, the linked "other" field is cleared if one was
                        // passed. A null other1 skips this.
                        textView.setText(dataBeans.get(1).getName());
                        if (other1!=null){
                            other1.setText("");
                        }
                        break;
                }
                // Each matching label stores "1" or "2" in its field. Labels are compared one
                // after another without else, but at most one can match.
                if ("曾患肝炎".equals(tag_str)) {
                    ganyan_str = tag + "";
                }
                if ("曾患肾炎".equals(tag_str)) {
                    shenyan_str = tag + "";
                }
                if ("曾患心脏病".equals(tag_str)) {
                    xinzangbing_str = tag + "";
                }
                if ("曾患高血压".equals(tag_str)) {
                    gaoxueya_str = tag + "";
                }
                if ("曾患贫血".equals(tag_str)) {
                    pinxue_str = tag + "";
                }
                if ("曾患糖尿病".equals(tag_str)) {
                    tangniaobing_str = tag + "";
                }
                if ("曾患过敏性疾病".equals(tag_str)) {
                    guominxingjibing_str = tag + "";
                }
                if ("曾患身体残疾".equals(tag_str)) {
                    shenticanji_str = tag + "";
                }
                if ("曾患新冠".equals(tag_str)) {
                    xinguan_str = tag + "";
                }
                if ("曾患肺结核".equals(tag_str)) {
                    feijiehe_str = tag + "";
                }
                if ("曾患风湿病".equals(tag_str)) {
                    fengshibing_str = tag + "";
                }
                if ("曾患哮喘".equals(tag_str)) {
                    xiaochuan_str = tag + "";
                }
                if ("脾".equals(tag_str)) {
                    pi_str = tag + "";
                }
                if ("肺结核密切接触史".equals(tag_str)) {
                    feijiehejiechushi_str = tag + "";
                }
                if ("心脏杂音".equals(tag_str)) {
                    xinzangzayin_str = tag + "";
                }
                if ("心律".equals(tag_str)) {
                    xinlvchoose_str = tag + "";
                }
                // The chest X-ray row also switches its own widgets. Tag 1 shows "异常" and opens
                // the description row, and tag 2 shows "未见异常" and clears the description. The
                // contains checks on a one-character string are equality checks in effect.
                if ("胸部X线检查".equals(tag_str)) {
                    xiongbuxxianjiancha_str = tag + "";
                    if (xiongbuxxianjiancha_str.contains("1")){
                        tv_xiongbuxxianjiancha.setText("异常");
                        ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.VISIBLE);
                    }else if (xiongbuxxianjiancha_str.contains("2")){
                        tv_xiongbuxxianjiancha.setText("未见异常");
                        ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
                        et_xiongbuxxianqingkuangmiaoshu.setText("");
                    }
                }
                if ("结膜".equals(tag_str)) {
                    jiemo_str = tag + "";
                }
                if ("角膜".equals(tag_str)) {
                    jiaomo_str = tag + "";
                }
                if ("晶体".equals(tag_str)) {
                    jingti_str = tag + "";
                }
                if ("瞳孔".equals(tag_str)) {
                    tongkong_str = tag + "";
                }
                if ("眼球运动".equals(tag_str)) {
                    yanqiuyundong_str = tag + "";
                }
                if ("齿列".equals(tag_str)) {
                    chilie_str = tag + "";
                }
                if ("脊柱".equals(tag_str)) {
                    jizhuold_str = tag + "";
                }
                if ("肝".equals(tag_str)) {
                    gan_str = tag + "";
                }
            }
        });
        // The current row text is passed so the dialog can mark the option that is already shown.
        selectNormalOrNotDialogactivity.showDialog(tag_str, yuan_str, textView.getText().toString());
    }

    private void showWaiShengZhiQiMaleDialog(final TextView textView) {
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        waishengzhiqi_str = tag+"";
                        textView.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str = idstr;
                        textView.setText(getTextByWaishengzhiqiStr());
                        // Id "12" is "其他". Only then is the free text from the dialog kept in the
                        // extension row. Any id containing "12" also matches this test.
                        if (waishengzhiqi_str.contains("12")) {
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(str);
                        } else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }
                        break;

                }
            }
        });
        // waishengzhiqi_str is null before the first selection.
        selectWaiShengZhiQiMaleDialog.showDialog("外生殖器", waishengzhiqi_str, tv_waishengzhiqi_ext.getText().toString());

    }
    /**
     * Turns the stored id list into readable text. The ids are joined with the full-width comma
     * "，", not ",". For example, "5，8" gives "包茎、左侧隐睾". Ids outside 2..12 add nothing, so the
     * result can be empty. This must only be called after waishengzhiqi_str has been set, since
     * split on null throws.
     */
    private String getTextByWaishengzhiqiStr(){
        String[] ss = waishengzhiqi_str.split("，");
        String s = "";
        for (int i = 0; i < ss.length; i++) {
            String str=ss[i];
            // The ids are compared exactly here, unlike the substring contains checks in the
            // dialog callbacks.
            if (str.equals("2")){
                s+="左侧鞘膜积液、";
            }
            if (str.equals("3")){
                s+="右侧鞘膜积液、";
            }
            if (str.equals("4")){
                s+="双侧鞘膜积液、";
            }
            if (str.equals("5")){
                s+="包茎、";
            }
            if (str.equals("6")){
                s+="包皮过长、";
            }
            if (str.equals("7")){
                s+="隐匿性阴茎、";
            }
            if (str.equals("8")){
                s+="左侧隐睾、";
            }
            if (str.equals("9")){
                s+="右侧隐睾、";
            }
            if (str.equals("10")){
                s+="双侧隐睾、";
            }
            if (str.equals("11")){
                s+="尿道下裂、";
            }
            if (str.equals("12")){
                s+="其他、";
            }
        }
        // Drops the separator left after the last item.
        if (s.endsWith("、")){
            s = s.substring(0, s.length() - 1);
        }
        // A single two-character result gets four leading spaces, so it lines up with the "    正常"
        // text used for the normal choice. For example, "包茎" becomes "    包茎".
        if (s.length()==2){
            return "    "+s;
        }else {
            return s;
        }
    }

    private void showYiBanJianChaDialog(final TextView tv) {
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                // Type 1 is the single "normal" option and is stored as "1". Type 2 stores the
                // listId, so the text must be rebuilt from ybjc_str after it has been assigned.
                switch (type) {
                    case 1://点击正常
                        ybjc_str = type + "";
                        tv.setText("    正常");
                        break;
                    case 2://点击其他异常
                        ybjc_str = listId;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;
                    default:
                        break;
                }
                // This runs after every selection, including types the switch ignores, so later
                // rows are always re-evaluated.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog("脊柱侧弯一般检查", ybjc_str, "");

    }

    //拼接一般检查的文本
    private String getTextByYiBanJianChaStr() {
        String str = "";
        if (ybjc_str.contains("2")) {
            str = str + "双肩不等高、";
        }
        if (ybjc_str.contains("3")) {
            str = str + "双侧肩胛骨下角不等高、";
        }
        if (ybjc_str.contains("4")) {
            str = str + "两侧腰凹不对称、";
        }
        if (ybjc_str.contains("5")) {
            str = str + "双侧髂嵴不等高、";
        }
        if (ybjc_str.contains("6")) {
            str = str + "棘突连线倾斜或偏离正中线、";
        }
        // This drops the separator left after the last phrase. If no code matched, the result
        // stays empty.
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        // A two-character result gets four leading spaces, matching the indented fixed labels such
        // as "    正常".
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    private void showJiZhuBingShiDialog(final TextView tv) {
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1://点击无
                        jzbs_str = type + "";
                        tv.setText("        无");
                        break;
                    case 2://点击其他
                        jzbs_str = listId;
                        tv.setText(getTextByJiZhuBingShiStr());
                        break;
                    default:
                        break;
                }
            }
        });
        selectJiZhuBingShiDialog.showDialog("脊柱病史", jzbs_str, "");
    }

    //拼接脊柱病史的文本
    private String getTextByJiZhuBingShiStr() {
        String str = "";
        if (jzbs_str.contains("2")) {
            str = str + "脊柱弯曲异常家族史、";
        }
        if (jzbs_str.contains("3")) {
            str = str + "脊柱外伤病史、";
        }
        if (jzbs_str.contains("4")) {
            str = str + "脊柱手术病史、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }


    private void showChuShaiJieGuoDialog(final TextView tv) {
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1://点击正常
                        csjg_str = type + "";
                        tv.setText("正常");
                        break;
                    case 2://点击其他
                        csjg_str = listId;
                        tv.setText(getTextByChuShaiJieGuoStr());
                        break;
                    default:
                        break;
                }
            }
        });
        selectChuShaiJieGuoDialog.showDialog("初筛结果", csjg_str, "");
    }

    //拼接初筛结果的文本
    private String getTextByChuShaiJieGuoStr() {
        String str = "";
        if (csjg_str.contains("2")) {
            str = str + "姿态不良、";
        }
        if (csjg_str.contains("3")) {
            str = str + "脊柱侧弯I级、";
        }
        if (csjg_str.contains("4")) {
            str = str + "脊柱侧弯II级、";
        }
        if (csjg_str.contains("5")) {
            str = str + "脊柱侧弯III级、";
        }
        if (csjg_str.contains("6")) {
            str = str + "脊柱前凸异常、";
        }
        if (csjg_str.contains("7")) {
            str = str + "脊柱后凸异常、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    //普通正常或侧弯三项（没有其他文本框）
    private void showNormalMore3ItemsNoExtraDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this, list);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                // Type n shows list entry n-1, so the list must hold at least three entries or
                // this throws.
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    default:
                        break;
                }
                // Type 0 means nothing was chosen. The text is left unchanged and no state is
                // stored.
                if(type==0) return;
                // Titles are matched as exact strings. Renaming a title at the call site silently
                // stops its state from being saved.
                if ("肺部罗音".equals(title)) {
                    feibuluoyin_str = type + "";
                    return;
                }
                // The prone-test row is shown only when the front/back check is 2 or 3. This
                // ensures qh_ybjc_str has been set before the prone test can be chosen.
                if ("脊柱前后弯曲一般检查".equals(title)) {
                    qh_ybjc_str = type + "";
                    switch (type) {
                        case 1:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                            break;
                        default:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                    }
                }
                // The prone result must agree with the front/back check. When check 3 meets choice
                // 2, or check 2 meets choice 3, the text is cleared and fwsy_str keeps its earlier
                // value. This branch depends on qh_ybjc_str being non-null.
                if ("俯卧试验".equals(title)) {
                    if (qh_ybjc_str.equals("3")&&type==2){
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }else if (qh_ybjc_str.equals("2")&&type==3){
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }else {
                        fwsy_str = type + "";
                    }
                }
                // This is reached after a front/back check or a valid prone choice. The lung-rale
                // path returns early and never gets here.
                checkWhatChuShaiJieGuoChoose();
            }

        });
        // The current row text is passed in so the dialog can mark the option already shown.
        selectNormalMore3ItemsNoExtraDialog.showDialog( title,noteStr, tv.getText().toString());
    }

    //前屈 普通正常或侧弯一项 （带ATR）
    private void showNormalMore3ItemsATRDialog(final TextView tv, final String title, String noteStr, final String atr, final List<NameIdBean> list) {
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this, list);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String atrText) {
                // ATR is appended only when it is non-empty. For example, option "正常" with ATR "5"
                // shows "正常，ATR:5".
                switch (type) {
                    case 1:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(0).getName() : (list.get(0).getName() + "，ATR:" + atrText));
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(1).getName() : (list.get(1).getName() + "，ATR:" + atrText));
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(2).getName() : (list.get(2).getName() + "，ATR:" + atrText));
                        break;
                    default:
                        break;
                }
                // The segment's type and ATR are stored together, even when the ATR text is empty.
                if(type==0) return;
                if ("前屈试验-胸段".equals(title)) {
                    qqsy_xd_str = type + "";
                    qqsy_xd_atr_str = atrText;
                }
                if ("前屈试验-腰胸段".equals(title)) {
                    qqsy_yxd_str = type + "";
                    qqsy_yxd_atr_str = atrText;
                }
                if ("前屈试验-腰段".equals(title)) {
                    qqsy_yd_str = type + "";
                    qqsy_yd_atr_str = atrText;
                }
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(title, noteStr,atr);
    }

    //脊柱侧弯一般检查 6个选项
    private void showNormalMore6NoExtraItemsDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this, list);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    case 4:
                        tv.setText(list.get(3).getName());
                        break;
                    case 5:
                        tv.setText(list.get(4).getName());
                        break;
                    case 6:
                        tv.setText(list.get(5).getName());
                        break;
                    case 0:
                    default:
                        break;
                }
                // Only the general scoliosis check title stores state here. Any other title just
                // updates the text.
                if(type==0) return;
                if ("脊柱侧弯一般检查".equals(title)) {
                    ybjc_str = type + "";
                }
            }

        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(title,noteStr, tv.getText().toString());
    }

    //PPD试验 5个选项
    private void showNormalMore5NoExtraItemsDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this, list);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    case 4:
                        tv.setText(list.get(3).getName());
                        break;
                    case 5:
                        tv.setText(list.get(4).getName());
                        break;
                    case 0:
                    default:
                        break;
                }
                // The type is stored even when it is 0, because there is no early return in this
                // dialog.
                if ("PPD试验临床症状".equals(title)) {
                    ppdlczz_str = type + "";
                    //两个输入框和临床症状都有值时显示结果
                    if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText())
                            &&!TextUtils.isEmpty(ppdlczz_str)) {
                        showPpdResultText();
                    }
                }

            }

        });
        selectNormalMore5ItemsNoExtraDialog.showDialog( title,noteStr, tv.getText().toString());
    }


    private void showJiWangBingShiDialog() {
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1:
                        jiwangbingshi_str = listId;
                        jiwangbingshi_str_ext = name;
                        setTextJiwangbingshi();//设置既往病史的显示文本
                        break;
                    case 0:
                    default:
                        break;
                }
            }
        });
        selectJiWangBingShiDialog.showDialog("既往病史", jiwangbingshi_str, jiwangbingshi_str_ext);
    }

    /**
     * Once the activity is finishing, no dialog is cancelled here.
     */
    public void cancelDialog(Activity mActivity) {
        if (!mActivity.isFinishing()) {
            //释放
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing())
                mNeedRecheckDialog.cancel();

            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing())
                mErrorTooBigDialog.cancel();

            // The utility is given this activity, not mActivity.
            mShowDialogUtil.cancelDialog(this);
        }

    }

    @Override
    protected void onDestroy() {
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;

        EventBus.getDefault().unregister(this);
        // Pending callbacks are removed because the Handler outlives the activity; a runnable left
        // queued would run against destroyed views.
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);
        try{
            // mWorkOn selects which device socket singleton this screen started; only that one is
            // stopped, unregistered and cleared so the next screen gets a fresh instance. Calling
            // equals on mWorkOn throws if it is null, which the catch below absorbs.
            if (mWorkOn.equals("SUOWEI_800")){
                SW800_ServerThread.getInstance2().stopSocket();// 退出连接
                SW800_ServerThread.getInstance2().unRegister();// 退出连接
                SW800_ServerThread.setSW800_ServerThreadNull();// 对象赋空
                handler.removeCallbacks(suoweiRunnable);
            }else if (mWorkOn.equals("WL_SL_100")){
                WL_SL_100_ServerThread.getInstance().stopSocket();// 退出连接
                WL_SL_100_ServerThread.getInstance().unRegister();// 退出连接
                WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("eyerobo-W100S-R")){
                EyeRoboServerThread.getInstance().stopSocket();// 退出连接
                EyeRoboServerThread.getInstance().unRegister();// 退出连接
                EyeRoboServerThread.setServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("AN_SHI_KANG")){
                SocketGeneralServerThread.getInstance().stopSocket();// 退出连接
                SocketGeneralServerThread.getInstance().unRegister();// 退出连接
                SocketGeneralServerThread.setServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("wanlingsl100")){
                WanLingSl100ServerThread.getInstance().stopSocket();// 退出连接
                WanLingSl100ServerThread.getInstance().unRegister();// 退出连接
                WanLingSl100ServerThread.setServerThreadNull();// 对象赋空
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        // Clearing the application-wide listener stops the EApplication instance from holding this
        // activity after it is destroyed.
        EApplication.getInstance().setListener(null);

        // Requests tagged with this activity are cancelled so their callbacks do not arrive after
        // teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        if (selectItemDialog != null){
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        myhandler.removeCallbacks(getPatientRunnable);
        Log.e("test","执行了结束");
        // interrupt only asks the worker threads to stop; a thread that ignores the interrupt
        // keeps running after the activity is gone.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }

        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }

        // The private "weilun2" directory is removed on every exit, so its files never carry over
        // to the next session. A failed delete is logged and ignored.
        String path = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2","文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2","文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");
        }

        if (mRuYaDialog != null){
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }
        if (mHengYaDialog != null){
            mHengYaDialog.destory();
            mHengYaDialog = null;
        }
        // The progress dialog is dismissed only when the activity is really finishing and the
        // dialog is still showing.
        if (isFinishing()){
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        // super.onDestroy() comes last so that every release above runs first.
        super.onDestroy();
    }

	/**
	 * Binds the caries section's views and wires its click handlers. It must run after the content
	 * view is set, because every findViewById here would otherwise return null and the first
	 * setOnClickListener would throw. Each view is looked up once, so calling this again only
	 * rebinds the same views and replaces their listeners.
	 */
	private void initViewQuChi() {
		ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);
		ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
		ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
		cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
		cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
		// The whole row toggles the "no" box, so a tap anywhere on it counts. Checking "no" clears
		// "yes", but unchecking "no" leaves "yes" as it was, so both boxes can end up unchecked.
		ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
				if (cb_fou_qu_chi.isChecked()) {
					cb_shi_qu_chi.setChecked(false);
				}
				// Visibility follows only the "yes" box, read after the clear above. Tapping "no"
				// on while "yes" was on therefore hides the detail section in the same tap.
				// Tapping "no" off keeps whatever state "yes" already had.
				if (cb_shi_qu_chi.isChecked()) {
					ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
				}else{
					ll_qu_chi_show_or_not.setVisibility(View.GONE);
				}
			}
		});
		// The mirror of the "no" row: checking "yes" clears "no" and shows the detail section.
		// Unchecking "yes" hides the section and leaves "no" unchecked, so neither answer is
		// selected.
		ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
				if (cb_shi_qu_chi.isChecked()) {
					cb_fou_qu_chi.setChecked(false);
				}
				if (cb_shi_qu_chi.isChecked()) {
					ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
				}else{
					ll_qu_chi_show_or_not.setVisibility(View.GONE);
				}
			}
		});
		// Lookups are grouped by quadrant, matching the field layout: the 4x, 1x, 2x and 3x teeth
		// in that order. Each tooth has a heng_ya view and a ru_ya view, and the digit pair in the
		// name is the tooth number, from 11 to 48.
		tv_48_heng_ya = findViewById(R.id.tv_48_heng_ya);
		tv_47_heng_ya = findViewById(R.id.tv_47_heng_ya);
		tv_46_heng_ya = findViewById(R.id.tv_46_heng_ya);
		tv_45_heng_ya = findViewById(R.id.tv_45_heng_ya);
		tv_44_heng_ya = findViewById(R.id.tv_44_heng_ya);
		tv_43_heng_ya = findViewById(R.id.tv_43_heng_ya);
		tv_42_heng_ya = findViewById(R.id.tv_42_heng_ya);
		tv_41_heng_ya = findViewById(R.id.tv_41_heng_ya);
		tv_48_ru_ya = findViewById(R.id.tv_48_ru_ya);
		tv_47_ru_ya = findViewById(R.id.tv_47_ru_ya);
		tv_46_ru_ya = findViewById(R.id.tv_46_ru_ya);
		tv_45_ru_ya = findViewById(R.id.tv_45_ru_ya);
		tv_44_ru_ya = findViewById(R.id.tv_44_ru_ya);
		tv_43_ru_ya = findViewById(R.id.tv_43_ru_ya);
		tv_42_ru_ya = findViewById(R.id.tv_42_ru_ya);
		tv_41_ru_ya = findViewById(R.id.tv_41_ru_ya);

		tv_18_heng_ya = findViewById(R.id.tv_18_heng_ya);
		tv_17_heng_ya = findViewById(R.id.tv_17_heng_ya);
		tv_16_heng_ya = findViewById(R.id.tv_16_heng_ya);
		tv_15_heng_ya = findViewById(R.id.tv_15_heng_ya);
		tv_14_heng_ya = findViewById(R.id.tv_14_heng_ya);
		tv_13_heng_ya = findViewById(R.id.tv_13_heng_ya);
		tv_12_heng_ya = findViewById(R.id.tv_12_heng_ya);
		tv_11_heng_ya = findViewById(R.id.tv_11_heng_ya);
		tv_18_ru_ya = findViewById(R.id.tv_18_ru_ya);
		tv_17_ru_ya = findViewById(R.id.tv_17_ru_ya);
		tv_16_ru_ya = findViewById(R.id.tv_16_ru_ya);
		tv_15_ru_ya = findViewById(R.id.tv_15_ru_ya);
		tv_14_ru_ya = findViewById(R.id.tv_14_ru_ya);
		tv_13_ru_ya = findViewById(R.id.tv_13_ru_ya);
		tv_12_ru_ya = findViewById(R.id.tv_12_ru_ya);
		tv_11_ru_ya = findViewById(R.id.tv_11_ru_ya);

		tv_28_heng_ya = findViewById(R.id.tv_28_heng_ya);
		tv_27_heng_ya = findViewById(R.id.tv_27_heng_ya);
		tv_26_heng_ya = findViewById(R.id.tv_26_heng_ya);
		tv_25_heng_ya = findViewById(R.id.tv_25_heng_ya);
		tv_24_heng_ya = findViewById(R.id.tv_24_heng_ya);
		tv_23_heng_ya = findViewById(R.id.tv_23_heng_ya);
		tv_22_heng_ya = findViewById(R.id.tv_22_heng_ya);
		tv_21_heng_ya = findViewById(R.id.tv_21_heng_ya);
		tv_28_ru_ya = findViewById(R.id.tv_28_ru_ya);
		tv_27_ru_ya = findViewById(R.id.tv_27_ru_ya);
		tv_26_ru_ya = findViewById(R.id.tv_26_ru_ya);
		tv_25_ru_ya = findViewById(R.id.tv_25_ru_ya);
		tv_24_ru_ya = findViewById(R.id.tv_24_ru_ya);
		tv_23_ru_ya = findViewById(R.id.tv_23_ru_ya);
		tv_22_ru_ya = findViewById(R.id.tv_22_ru_ya);
		tv_21_ru_ya = findViewById(R.id.tv_21_ru_ya);

		tv_38_heng_ya = findViewById(R.id.tv_38_heng_ya);
		tv_37_heng_ya = findViewById(R.id.tv_37_heng_ya);
		tv_36_heng_ya = findViewById(R.id.tv_36_heng_ya);
		tv_35_heng_ya = findViewById(R.id.tv_35_heng_ya);
		tv_34_heng_ya = findViewById(R.id.tv_34_heng_ya);
		tv_33_heng_ya = findViewById(R.id.tv_33_heng_ya);
		tv_32_heng_ya = findViewById(R.id.tv_32_heng_ya);
		tv_31_heng_ya = findViewById(R.id.tv_31_heng_ya);
		tv_38_ru_ya = findViewById(R.id.tv_38_ru_ya);
		tv_37_ru_ya = findViewById(R.id.tv_37_ru_ya);
		tv_36_ru_ya = findViewById(R.id.tv_36_ru_ya);
		tv_35_ru_ya = findViewById(R.id.tv_35_ru_ya);
		tv_34_ru_ya = findViewById(R.id.tv_34_ru_ya);
		tv_33_ru_ya = findViewById(R.id.tv_33_ru_ya);
		tv_32_ru_ya = findViewById(R.id.tv_32_ru_ya);
		tv_31_ru_ya = findViewById(R.id.tv_31_ru_ya);
		// These row and title views are bound here but not given listeners in this method.
		ll_quchi2 = findViewById(R.id.ll_quchi2);
		ll_quchi5 = findViewById(R.id.ll_quchi5);
		ll_quchi8 = findViewById(R.id.ll_quchi8);
		ll_quchi11 = findViewById(R.id.ll_quchi11);
		tv_choose_qu = findViewById(R.id.tv_choose_qu);
		tv_choose_shi = findViewById(R.id.tv_choose_shi);
		tv_choose_bu = findViewById(R.id.tv_choose_bu);
		tv_qc_title_18 = findViewById(R.id.tv_qc_title_18);
		tv_qc_title_28 = findViewById(R.id.tv_qc_title_28);
		tv_qc_title_38 = findViewById(R.id.tv_qc_title_38);
		tv_qc_title_48 = findViewById(R.id.tv_qc_title_48);

		// Every heng_ya view passes the ru_ya view of the same tooth number as its partner. For
		// example, tapping tv_48_heng_ya hands tv_48_ru_ya to showFromBottomHengYa. Changing a
		// pairing means the two views no longer act on each other, so keep the digits matched when
		// adding or editing teeth.
		tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_48_ru_ya);
			}
		});
		tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_47_ru_ya);
			}
		});
		tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_46_ru_ya);
			}
		});
		tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_45_ru_ya);
			}
		});
		tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_44_ru_ya);
			}
		});
		tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_43_ru_ya);
			}
		});
		tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_42_ru_ya);
			}
		});
		tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_41_ru_ya);
			}
		});
		// For teeth 6 to 8 of each quadrant, the ru_ya listeners have empty bodies. Setting a
		// listener makes the view clickable, so taps on these views are consumed and nothing else
		// happens. The same applies to x7 and x8 below.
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
		// For teeth 1 to 5 of each quadrant, the ru_ya view opens showFromBottomRuYa and passes
		// the heng_ya view with the same number. This is the reverse of the heng_ya pairing above.
		tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_45_heng_ya);
			}
		});
		tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_44_heng_ya);
			}
		});
		tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_43_heng_ya);
			}
		});
		tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_42_heng_ya);
			}
		});
		tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_41_heng_ya);
			}
		});
		// Quadrant 1 follows the same rule as quadrant 4. Each heng_ya view is paired with the
		// ru_ya view of the same number.
		tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_18_ru_ya);
			}
		});
		tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_17_ru_ya);
			}
		});
		tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_16_ru_ya);
			}
		});
		tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_15_ru_ya);
			}
		});
		tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_14_ru_ya);
			}
		});
		tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_13_ru_ya);
			}
		});
		tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_12_ru_ya);
			}
		});
		tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_11_ru_ya);
			}
		});
		// As in quadrant 4, ru_ya for 16, 17 and 18 gets an empty handler, so these taps do
		// nothing.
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
		// Ru_ya for 15 down to 11 opens showFromBottomRuYa with the matching heng_ya view.
		tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_15_heng_ya);
			}
		});
		tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_14_heng_ya);
			}
		});
		tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_13_heng_ya);
			}
		});
		tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_12_heng_ya);
			}
		});
		tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_11_heng_ya);
			}
		});
		// Quadrant 2 uses the same pairing, from 28 down to 21.
		tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_28_ru_ya);
			}
		});
		tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_27_ru_ya);
			}
		});
		tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_26_ru_ya);
			}
		});
		tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_25_ru_ya);
			}
		});
		tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_24_ru_ya);
			}
		});
		tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_23_ru_ya);
			}
		});
		tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_22_ru_ya);
			}
		});
		tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_21_ru_ya);
			}
		});
		// Ru_ya for 26, 27 and 28 gets an empty handler, so these taps do nothing.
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
		// Ru_ya for 25 down to 21 opens showFromBottomRuYa with the matching heng_ya view.
		tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_25_heng_ya);
			}
		});
		tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_24_heng_ya);
			}
		});
		tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_23_heng_ya);
			}
		});
		tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_22_heng_ya);
			}
		});
		tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_21_heng_ya);
			}
		});
		// Quadrant 3 uses the same pairing, from 38 down to 31.
		tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_38_ru_ya);
			}
		});
		tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_37_ru_ya);
			}
		});
		tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_36_ru_ya);
			}
		});
		tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_35_ru_ya);
			}
		});
		tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_34_ru_ya);
			}
		});
		tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_33_ru_ya);
			}
		});
		tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_32_ru_ya);
			}
		});
		tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_31_ru_ya);
			}
		});
		// Ru_ya for 36, 37 and 38 gets an empty handler, so these taps do nothing.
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
		// Ru_ya for 35 down to 31 opens showFromBottomRuYa with the matching heng_ya view. This
		// completes the set: 32 heng_ya handlers that all open a picker, and 32 ru_ya handlers of
		// which 20 open one.
		tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_35_heng_ya);
			}
		});
		tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_34_heng_ya);
			}
		});
		tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_33_heng_ya);
			}
		});
		tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_32_heng_ya);
			}
		});
		tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_31_heng_ya);
			}
		});

	}
    /**
     * Permanent-tooth cell toggle. Outside university and kindergarten modes, nothing is written
     * until one of the primary-tooth yes/no boxes is checked.
     */
    private void showFromBottomHengYa(final View v, TextView view1) {
        if (!(isUniversity || isBabyGarden) && !cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked()) {
            ToastUtil.show("请补全是否有乳牙项");
        }else {

            // view1 is the primary-tooth cell at the same position; if it already holds a value,
            // no permanent mark is written here.
            if (!TextUtils.isEmpty(view1.getText())){
                showDialogIfHasSamePositionToothDatas();
            }else {

                // Under age 10 a permanent-tooth entry needs confirmation; from 10 on it is
                // written at once.
                if (stuAge < 10) {

                    DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this,   new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Uppercase D/M/F marks a permanent tooth. Any other
                                    // quChiShowing value leaves from empty, so the tap only clears
                                    // the cell.
                                    String from = "";
                                    if ("D".equals(quChiShowing)){
                                        from = "D";
                                    }else if ("M".equals(quChiShowing)){
                                        from = "M";
                                    }else if ("F".equals(quChiShowing)){
                                        from = "F";
                                    }

                                    ((TextView) v).setText(TextUtils.isEmpty(((TextView) v).getText())?from:"");
                                }
                            },
                            "是否确定记录恒牙数据？","", "确定", "取消").show();
                } else {
                    String from = "";
                    if ("D".equals(quChiShowing)){
                        from = "D";
                    }else if ("M".equals(quChiShowing)){
                        from = "M";
                    }else if ("F".equals(quChiShowing)){
                        from = "F";
                    }

                    TextView hengYa = (TextView) v;
                    // Tapping a filled cell clears it; tapping an empty one writes the current
                    // mark.
                    hengYa.setText(TextUtils.isEmpty(hengYa.getText())?from:"");
                }

            }
        }

    }

    /**
     * Primary-tooth cell toggle. Checking "no primary teeth" blocks any entry here, except in
     * university and kindergarten modes, which skip both checks.
     */
    private void showFromBottomRuYa(final View v, TextView view1) {
        if (!(isUniversity || isBabyGarden)) {
            if (cb_fou_ruya.isChecked()) {
                ToastUtil.showLong("无乳牙不可填写乳牙位");
                return;
            }

            if (!cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked()) {
                ToastUtil.show("请补全是否有乳牙项");
                return;
            }
        }

        if (!TextUtils.isEmpty(view1.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else {
            // Over age 13 a primary-tooth entry needs confirmation; at 13 or below it is written
            // at once.
            if (stuAge > 13) {

                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this,    new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Lowercase d/m/f keeps primary-tooth marks apart from the
                                // uppercase permanent ones in the same chart.
                                String from = "";
                                if ("D".equals(quChiShowing)){
                                    from = "d";
                                }else if ("M".equals(quChiShowing)){
                                    from = "m";
                                }else if ("F".equals(quChiShowing)){
                                    from = "f";
                                }

                                ((TextView) v).setText(TextUtils.isEmpty(((TextView) v).getText())?from:"");
                            }
                        },
                        "是否确定记录乳牙数据？","","确定", "取消").show();
            } else {
                String from = "";
                if ("D".equals(quChiShowing)){
                    from = "d";
                }else if ("M".equals(quChiShowing)){
                    from = "m";
                }else if ("F".equals(quChiShowing)){
                    from = "f";
                }

                TextView ruYa = (TextView) v;
                ruYa.setText(TextUtils.isEmpty(ruYa.getText())?from:"");
            }
        }
    }
    /**
     * Blanks only the 32 primary-tooth views. The permanent-tooth views are left as they are.
     * Calling this before getDataFromDb does not remove old permanent marks.
     */
    private void clearAllQuchiValue() {
        tv_18_ru_ya.setText("");

        tv_17_ru_ya.setText("");

        tv_16_ru_ya.setText("");
        tv_15_ru_ya.setText("");
        tv_14_ru_ya.setText("");
        tv_13_ru_ya.setText("");
        tv_12_ru_ya.setText("");
        tv_11_ru_ya.setText("");
        tv_28_ru_ya.setText("");
        tv_27_ru_ya.setText("");
        tv_26_ru_ya.setText("");
        tv_25_ru_ya.setText("");
        tv_24_ru_ya.setText("");
        tv_23_ru_ya.setText("");
        tv_22_ru_ya.setText("");
        tv_21_ru_ya.setText("");
        // Second row of the primary grid (codes 71-88 in the stored lists).
        tv_38_ru_ya.setText("");//乳牙2行
        tv_37_ru_ya.setText("");
        tv_36_ru_ya.setText("");
        tv_35_ru_ya.setText("");
        tv_34_ru_ya.setText("");
        tv_33_ru_ya.setText("");
        tv_32_ru_ya.setText("");
        tv_31_ru_ya.setText("");
        tv_48_ru_ya.setText("");
        tv_47_ru_ya.setText("");
        tv_46_ru_ya.setText("");
        tv_45_ru_ya.setText("");
        tv_44_ru_ya.setText("");
        tv_43_ru_ya.setText("");
        tv_42_ru_ya.setText("");
        tv_41_ru_ya.setText("");
    }

    /**
     * Reads the six stored tooth lists from superTijianItemsBean and writes one marker letter into
     * each listed tooth's view. It runs in a fixed order: decayed (D/d), then missing (M/m), then
     * filled (F/f). If the same tooth code appears in more than one list, the later pass
     * overwrites the earlier one, so F beats M and M beats D. Reordering the passes changes what
     * is shown. The method never clears the views first. A mark left by an earlier call stays
     * unless this call overwrites it. When isJumpIntoPage is true, the yes/no check boxes and the
     * detail panel are also set at the end.
     */
    private void getDataFromDb(boolean isJumpIntoPage) {
        // This one array is reused by all six passes. Each pass reassigns it before reading it, so
        // no tokens carry over from one list to the next.
        String[] split = null;
        // Every getter result is dereferenced here, outside any try block. All six lists and the
        // superTijianItemsBean itself must be non-null, or the method throws before any view is
        // touched. Replacing the ASCII comma with the full-width one lets a list use either
        // separator. For example, "11,16，26" becomes "11，16，26" and splits into 11, 16 and 26.
        String getHengYaQu = superTijianItemsBean.getHengYaQu().replace(",", "，");
        /**
         * 乳牙龋齿信息返显
         */
        String getRuYaQu = superTijianItemsBean.getRuYaQu().replace(",", "，");
        // The empty-string check only skips the loop. "".split would give a single empty token,
        // which matches no case anyway. Tokens must match exactly, so " 11" or "11 " with spaces,
        // or any code outside the listed ones, is ignored without a mark or a log line.
        if (!getHengYaQu.equals("")) {
            split = getHengYaQu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    // split never yields null elements, so the switch itself does not throw on a
                    // token. The catch only logs exceptions thrown from inside the setText calls,
                    // and then the loop goes on with the next token.
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("D");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("D");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("D");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("D");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("D");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("D");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("D");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("D");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("D");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("D");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("D");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("D");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("D");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("D");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("D");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("D");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("D");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("D");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("D");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("D");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("D");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("D");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("D");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("D");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("D");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("D");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("D");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("D");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("D");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("D");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("D");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("D");
                            break;

                    }
                } catch (Exception e) {
                    // Logs under the same tag in every pass, so the log does not show which list
                    // the failing token came from.
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Primary teeth use codes 51-88. These map onto the views named 11-48: the first digit
        // minus 4 gives the view's first digit, and the second digit is kept. For example, "63"
        // goes to tv_23_ru_ya and "85" goes to tv_45_ru_ya. Lowercase letters mark the primary
        // grid; uppercase letters mark the permanent grid.
        if (!getRuYaQu.equals("")) {
            split = getRuYaQu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("d");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("d");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("d");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("d");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("d");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("d");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("d");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("d");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("d");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("d");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("d");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("d");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("d");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("d");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("d");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("d");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("d");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("d");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("d");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("d");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("d");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("d");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("d");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("d");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("d");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("d");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("d");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("d");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("d");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("d");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("d");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("d");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        /**
         * 恒牙缺失
         */
        String getHengYaShi = superTijianItemsBean.getHengYaShi().replace(",", "，");
        /**
         * 乳牙缺失
         */
        String getRuYaShi = superTijianItemsBean.getRuYaShi().replace(",", "，");
        // Missing pass. It runs after the decayed pass, so an M overwrites a D set for the same
        // permanent tooth.
        if (!getHengYaShi.equals("")) {
            split = getHengYaShi.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("M");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("M");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("M");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("M");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("M");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("M");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("M");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("M");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("M");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("M");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("M");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("M");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("M");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("M");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("M");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("M");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("M");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("M");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("M");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("M");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("M");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("M");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("M");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("M");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("M");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("M");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("M");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("M");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("M");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("M");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("M");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("M");
                            break;
                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Missing pass for primary teeth. It uses the same 51-88 to 11-48 view mapping as the
        // decayed pass and overwrites a d for the same tooth with m.
        if (!getRuYaShi.equals("")) {
            split = getRuYaShi.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("m");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("m");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("m");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("m");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("m");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("m");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("m");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("m");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("m");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("m");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("m");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("m");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("m");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("m");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("m");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("m");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("m");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("m");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("m");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("m");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("m");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("m");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("m");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("m");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("m");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("m");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("m");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("m");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("m");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("m");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("m");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("m");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        /**
         * 填充恒牙
         */
        String getHengYaBu = superTijianItemsBean.getHengYaBu().replace(",", "，");
        /**
         * 填充乳牙
         */
        String getRuYaBu = superTijianItemsBean.getRuYaBu().replace(",", "，");
        // Filled pass. It runs last, so an F replaces any D or M already shown for the same
        // permanent tooth.
        if (!getHengYaBu.equals("")) {
            split = getHengYaBu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("F");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("F");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("F");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("F");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("F");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("F");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("F");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("F");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("F");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("F");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("F");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("F");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("F");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("F");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("F");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("F");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("F");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("F");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("F");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("F");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("F");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("F");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("F");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("F");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("F");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("F");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("F");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("F");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("F");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("F");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("F");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("F");
                            break;
                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Filled pass for primary teeth. It runs last of all, so f wins over d and m on the same
        // tooth. The view mapping is the same as in the passes above.
        if (!getRuYaBu.equals("")) {
            split = getRuYaBu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("f");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("f");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("f");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("f");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("f");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("f");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("f");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("f");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("f");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("f");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("f");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("f");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("f");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("f");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("f");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("f");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("f");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("f");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("f");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("f");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("f");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("f");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("f");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("f");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("f");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("f");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("f");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("f");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("f");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("f");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("f");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("f");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // This if has no braces, so the whole if/else-if/else chain below runs only when
        // isJumpIntoPage is true. Otherwise the check boxes and the panel keep whatever state they
        // already had. The branches are tested in order and the first match wins.
        if (isJumpIntoPage)
            if (getHengYaQu.equals("") && getHengYaShi.equals("") &&
                    getHengYaBu.equals("") &&
                    getRuYaQu.equals("") && getRuYaShi.equals("") &&
                    getRuYaBu.equals("") && studentInfo.getDecayedTooth().equals("0")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (getHengYaQu.equals("") && getHengYaShi.equals("") &&
                    getHengYaBu.equals("") &&
                    getRuYaQu.equals("") && getRuYaShi.equals("") &&
                    getRuYaBu.equals("") && studentInfo.getDecayedTooth().equals("1")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (getHengYaQu.equals("NO") && getHengYaShi.equals("NO") &&
                    getHengYaBu.equals("NO") &&
                    getRuYaQu.equals("NO") && getRuYaShi.equals("NO") &&
                    getRuYaBu.equals("NO")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else {
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);

            }

    }
    /**
     * Builds the six lists afresh from the tooth views on each save: each starts empty, so the
     * lists saved by an earlier submit (or the "NO" of "no caries") are not kept in front.
     */
    private void saveOriginCheckDataQuChi() {

        baoCunQuChiYuanCe("", "", "", "", "", "");
    }

    /*
     * Appends the numbers of the teeth marked D, M or F (permanent teeth) and d, m or f
     * (baby teeth) to the given strings, separated by full-width commas, trims the outer
     * commas, then stores the results in the bean and in the fields.
     */
    private void baoCunQuChiYuanCe(String permenantDString, String permenantMString, String permenantFString, String babyDString, String babyMString, String babyFString) {
        // Matching compares getText() with equals against a String literal. It is case-sensitive
        // and does no trimming, so only text exactly equal to "D" counts here; "d" or " D" is
        // skipped. A heng_ya view holding a lower-case letter adds nothing to any list. Each
        // view's text equals at most one letter, so a tooth lands in at most one of the D, M or F
        // lists. Within each list, teeth are appended quadrant by quadrant, walking 18 down to 11,
        // then 28 to 21, 38 to 31 and 48 to 41. That order is the order in the saved string. Every
        // entry ends with a full-width comma (U+FF0C), not an ASCII comma, and the trimming below
        // looks for the same character.
        if (tv_18_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "41，";
        }
        // For the lower-case views, the number written is the view's position with 4 added to its
        // first digit. tv_18_ru_ya gives 58, tv_21_ru_ya gives 61, tv_38_ru_ya gives 78 and
        // tv_41_ru_ya gives 81. The scan order matches the upper-case lists: 58 down to 51, 68 to
        // 61, 78 to 71, 88 to 81. Only exact lower-case "d" counts here.
        if (tv_18_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "81，";
        }
        // Same scan as the D block, with "M" feeding permenantMString. Keeping the D, M, F
        // grouping and the per-quadrant order the same in all three blocks keeps the saved strings
        // consistent with each other.
        if (tv_18_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "41，";
        }
        // Same as the d block, with "m" feeding babyMString and the same 5x to 8x numbering.
        if (tv_18_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "81，";
        }
        // Same scan as the D block, with "F" feeding permenantFString.
        if (tv_18_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "41，";
        }
        // Same as the d block, with "f" feeding babyFString and the same 5x to 8x numbering.
        if (tv_18_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "81，";
        }
        // The trimming removes at most one separator from each end of each string. Every appended
        // entry ends in "，", so the trailing check removes the last separator whenever at least
        // one tooth matched. For example, with marks on 18 and 11 and an empty prefix: "18，11，"
        // becomes "18，11". A leading "，" can only come from the prefix passed in, because the
        // appends never start with one. A prefix such as "，，" keeps its second comma. The
        // full-width comma is a single char, so substring(1) and length() - 1 remove exactly that
        // character. A string with no matches and an empty prefix stays "".
        if (babyDString.startsWith("，")) {
            babyDString = babyDString.substring(1);
        }

        // This trailing trim must run after all appends. Running it earlier would leave the last
        // tooth's separator in place.
        if (babyDString.endsWith("，")) {
            babyDString = babyDString.substring(0, babyDString.length() - 1);
        }
        if (babyMString.startsWith("，")) {
            babyMString = babyMString.substring(1);
        }

        if (babyMString.endsWith("，")) {
            babyMString = babyMString.substring(0, babyMString.length() - 1);
        }
        if (babyFString.startsWith("，")) {
            babyFString = babyFString.substring(1);
        }

        if (babyFString.endsWith("，")) {
            babyFString = babyFString.substring(0, babyFString.length() - 1);
        }
        // The permanent-tooth strings are trimmed by the same rule as the baby-tooth ones above.
        // The order of these six trims does not matter, because each touches only its own string.
        if (permenantDString.startsWith("，")) {
            permenantDString = permenantDString.substring(1);
        }

        if (permenantDString.endsWith("，")) {
            permenantDString = permenantDString.substring(0, permenantDString.length() - 1);
        }
        if (permenantMString.startsWith("，")) {
            permenantMString = permenantMString.substring(1);
        }

        if (permenantMString.endsWith("，")) {
            permenantMString = permenantMString.substring(0, permenantMString.length() - 1);
        }
        if (permenantFString.startsWith("，")) {
            permenantFString = permenantFString.substring(1);
        }

        if (permenantFString.endsWith("，")) {
            permenantFString = permenantFString.substring(0, permenantFString.length() - 1);
        }
        // Quchi is set to "1" on every call, even when all six lists come out empty. The lists are
        // then stored in this pairing: D to HengYaQu, M to HengYaShi, F to HengYaBu, d to RuYaQu,
        // m to RuYaShi, f to RuYaBu. Swapping any pair here would save teeth under the wrong mark.
        superTijianItemsBean.setQuchi("1");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
        // Writing the trimmed locals back to the fields makes the fields equal to what was just
        // put into the bean, for the empty-caries check that reads them after this call.
        this.permenantDString = permenantDString;
        this.permenantMString = permenantMString;
        this.permenantFString = permenantFString;
        this.babyDString = babyDString;
        this.babyMString = babyMString;
        this.babyFString = babyFString;
    }

    /**
     * Routes by Bluetooth state. If the adapter is on and the connect status is 2, the operate
     * screen opens. Status 1 shows a wait toast. Any other case, including an adapter that is off,
     * offers the connect dialog.
     */
    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Type "3" tells the operate screen to run in its isSuxingjing mode.
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }
                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                // The window is sized after show(), with a fixed 280 dp style width and
                // wrap-content height.
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(layoutParams);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(layoutParams);
            }
        } else {
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(layoutParams);
        }
    }


    private void initDeviceChoose() {
        // Reads the same "data"/"pcType" key that getcounnt dispatches on. The default is "1".
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Starts whichever data-receiving routine matches the stored device type. Each branch only
     * starts listening; results reach the result fields through callbacks.
     */
    private void getcounnt() {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String string = sp.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", string);
        // The device type stored under "pcType" picks one receive routine. Values not listed,
        // including the default "1", start nothing here.
        if (string.equals("7") ||
                string.equals("8")) {
            EApplication.getInstance().setListener(new EApplication.onListener() {
                @Override
                public void OnListener(String val) {
                    Message msg = Message.obtain();
                    // Received text goes to getMessageHandler as what 6 with key "MSG". That
                    // handler must already be set before the listener fires.
                    msg.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG", new String(val));
                    msg.setData(bundle);
                    getMessageHandler.sendMessage(msg);

                }
            });
            // The listener is registered before the thread starts so the first value is not
            // missed.
            EApplication.getInstance().startWlThread();
        } else
            // "12" 类型在此不做处理
            if (string.equals("12")) {
            } else
                if (string.equals("20")) {
                    // 检查存储权限
                    PermissionUtils.checkHasStoragePermissions(this,
                            getResources().getString(R.string.permisson_storage));
                    // eventbus
                    EventBus.getDefault().post(new CommonEvent(
                            "WEI_LUN_2", "WEI_LUN_2"));



                } else if (string.equals("WEILUN300407")) {
                    //WEILUN300407
                    RunnableWeiLun300407 weiLun300407 = RunnableWeiLun300407.getInstance();
                    // This is a double-checked lock on Welun2Lock. Only one WEILUN300407 thread is
                    // ever started through this path, even if several screens call it at once, and
                    // it is never restarted once set.
                    if (ConstantValue.weilun2Thread == null) {
                        synchronized (Welun2Lock.class) {
                            if (ConstantValue.weilun2Thread == null) {
                                ConstantValue.weilun2Thread = new Thread(weiLun300407);
                                ConstantValue.weilun2Thread.start();
                            }
                        }
                    }
                } else if (string.equals("WEILUN300407V2")) {
                    //WEILUN300407V2
                    handler.postDelayed(runnableWLV2, 100);
                } else if (string.equals("ML_CVSX")) {
                    //目乐CSVX
                    //1.获取当前的IP地址
                    mHostIP = GetLocalIp.getHostIP192Dot168();
                    // An empty result means no 192.168 address was found, so the FTP step is
                    // skipped entirely.
                    if ("".equals(mHostIP)) {
                        ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                        return;
                    } else {
                        int i = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, i + 1);
                        mLastIP += "47";
                    }
                    //判断ftp是否连接成功
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        // Connecting runs off the main thread because FTP connect blocks for up to
                        // the timeout on each try.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.i("result", "还未连接目乐CSVX");
                                // Makes at most three tries. A try that finds the client already
                                // connected breaks out. A failed connect only logs the exception
                                // and moves on to the next try.
                                for (int i = 0; i < 3; i++) {
                                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                                    EasyFtpUtil.getInstance();
                                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                    } else {
                                        EasyFtpUtil.getInstance();
                                        // Port 2121 and a 3000 ms timeout are set before each try,
                                        // so every attempt uses them even if the client was reset.
                                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                        EasyFtpUtil.getInstance();
                                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                        try {
                                            // Logs in anonymously with an empty password to the
                                            // ".47" host worked out above.
                                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    break;
                                }
                                EasyFtpUtil.getInstance();
                                // Polling of the device data only begins when the retries ended in
                                // a connection. Otherwise the empty UI runnable leaves the screen
                                // unchanged.
                                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                    YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                } else {
                                    //连接成功，开始获取服务器上的目乐CSVX数据信息
                                    handler.postDelayed(MLCSVXRunnable, 1000);
                                }

                            }
                        }).start();

                    } else {
                        //连接成功，开始获取服务器上的目乐CSVX数据信息
                        handler.postDelayed(MLCSVXRunnable, 1000);
                    }
                } else if (string.equals("WL_SL_100")) {
                    // 卫伦
                    final WL_SL_100_ServerThread meikeServerThread = WL_SL_100_ServerThread.getInstance();
                    meikeServerThread.register(new INotice() {
                        @Override
                        public void notice(final WLBean val, Exception exception) {
                            //如果exception 不为null，则提示搜集过来的数据有问题
                            if (exception != null) {
                                // Bad data from the device shows an error dialog and leaves the
                                // current values in place.
                                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                                return;
                            }
                            KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));

                            //设置值
                            YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first item is used, and the "<" and ">" markers are
                                    // stripped from each value before display.
                                    r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                                    l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                                    r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                                    l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                                    r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                                    l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                                    //数据已同步的提示音
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    //滚动到屈光区域
                                    YuanCeItemTiJianV3Activity.this.scroll2QuGuang();
                                }
                            });
                        }
                    });
                    meikeServerThread.start();
                } else if (string.equals("wanlingsl100")) {
                    // 万灵SL-100
                    //启动此线程
                    WanLingSl100ServerThread.getInstance().start();
                } else if (string.equals("wanlingsl100ble")) {
                    // 万灵 蓝牙的形式，无线模式
                    //连接设备，并不停的接受回调
                    waitForWanLingSl100Datas();
                } else if (string.equals("SUOWEI_800")) {
                    // 索为  SW-800
                    handler.post(suoweiRunnable);
                } else if (string.equals("MEIWO_V100")) {
                    // 美沃  V100
                    handler.postDelayed(meiwoRunnable, 1500);
                }   else if (string.equals("huimouVS666")) {
                    //慧眸 VS-666
                    waitForVS666Datas();
                } else if (string.equals("weiqingVST")) {
                    //weiqing VST
                    connectWeiQingVst();
                } else if (string.equals("eyerobo-W100S-R")) {
                    // eyerobo W100S-R 验光仪
                    final EyeRoboServerThread eyeRoboServerThread = EyeRoboServerThread.getInstance();
                    eyeRoboServerThread.register(new INoticeEyeRobo() {
                        @Override
                        public void notice(final EyeRoboBean val, Exception exception) {
                            // A null result is ignored without any message.
                            if(val!=null){
                                YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final List<EyeRoboBean.ReportVOListBean> list = val.getReportVOList();
                                        String r_qiu, r_zhùzhu, r_zhouzhou, l_qiu, l_zhùzhu, l_zhouzhou;
                                        // An empty report list shows a toast instead of clearing
                                        // the fields.
                                        if (list.size() > 0) {
                                            r_qiu = list.get(0).getRightSph();
                                            r_zhùzhu = list.get(0).getRightCyl();
                                            r_zhouzhou = list.get(0).getRightAxis();
                                            l_qiu = list.get(0).getLeftSph();
                                            l_zhùzhu = list.get(0).getLeftCyl();
                                            l_zhouzhou = list.get(0).getLeftAxis();
                                            r_tv_qiu.setText(r_qiu);
                                            l_tv_qiu.setText(l_qiu);
                                            r_tv_zhu.setText(r_zhùzhu);
                                            l_tv_zhu.setText(l_zhùzhu);
                                            r_tv_zhou.setText(r_zhouzhou);
                                            l_tv_zhou.setText(l_zhouzhou);

                                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        } else {
                                            Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    eyeRoboServerThread.start();
                } else if (string.equals("FA_710")) {
                    waitfor710datas();

                    // For this device, the receive routine is set up first, then polling begins
                    // one second later.
                    handler.postDelayed(faliao710Runnable, 1000);
                } else if (string.equals("LSJ_IVAC_6000")) {
                    // 朗视界   IVAC-6000
                    waitForLSJ6000Datas();
                } else if (string.equals("SUOWEI_800BLE_V1")) {
                    //索为 800 BLE v1 模式
                    waitForSw800BleDatas();
                } else if (string.equals("AN_SHI_KANG")) {
                    //开启socket服务器
                    SocketGeneralServerThread socketGeneralServerThread = SocketGeneralServerThread.getInstance();
                    // The socket server is started before waiting so the device has something to
                    // connect to.
                    socketGeneralServerThread.start();
                    //等待数据
                    waitForAnShiKangDatas();
                } else if(string.equals("SUOWEI_BLEV2")){
                    //v2的索为
                    waitForSuoWeiBleV2Datas();
                } else if(string.equals("xinyuanfa100k")){
                    //新元发A100K，蓝牙模式
                    waitForXinYuanFA100KDatas();
                }
    }

    /**
     * Subscribes to the Bluetooth device at ConstantValue.bluetoothAddress and collects its
     * fragmented text results. It only subscribes when the connect status reports 2.
     */
    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device was recorded, and then nothing is subscribed.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                // Results arrive as notifications on the ANSHIKANG service and read
                // characteristics, so this device shares those UUIDs with the AN_SHI_KANG path.
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Each notification carries only a fragment of a reading, decoded with the
                        // platform default charset.
                        String resultDatas = new String(value);
                        // A packet containing "REFR" starts a new reading, so the buffer is
                        // replaced rather than appended to. Text from an earlier reading is
                        // dropped here.
                        if (resultDatas.contains("REFR")) {
                            stringBuffer = new StringBuffer("");
                        }
                        stringBuffer.append(resultDatas);
                        // Every packet is appended, so once the buffer passes 80 characters the
                        // whole accumulated text is handed to syncXinYuanFA100KResult on each
                        // later packet too, until a packet containing "REFR" starts a new buffer.
                        if (stringBuffer.toString().length() > 80) {
                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                    }
                });
            } else {
                // The stored address is cleared when the link is not in state 2, so a later call
                // skips the subscription until a device is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }

        }
    }

    private void syncXinYuanFA100KResult(String content) {


        int startRightEye = content.indexOf("REFR");
        int startLeftEye = content.indexOf("REFL");

        String strRight = content.substring(startRightEye);
        String r_qiu = string2BigDecimal(strRight.substring(21, 27));
        String r_zhu = string2BigDecimal(strRight.substring(27, 33));
        String r_zhou = zhuanHuanInteger(strRight.substring(33, 36));

        String strLeft = content.substring(startLeftEye);
        String l_qiu = string2BigDecimal(strLeft.substring(21, 27));
        String l_zhu = string2BigDecimal(strLeft.substring(27, 33));
        String l_zhou = zhuanHuanInteger(strLeft.substring(33, 36));


        r_tv_qiu.setText(r_qiu);
        l_tv_qiu.setText(l_qiu);
        r_tv_zhu.setText(r_zhu);
        l_tv_zhu.setText(l_zhu);
        r_tv_zhou.setText(r_zhou);
        l_tv_zhou.setText(l_zhou);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    /**
     * 通过蓝牙接收SL100设备数据
     */
    private void waitForWanLingSl100Datas() {

        // 已设置设备地址
        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);


                        stringBuffer.append(content);
                        String string = stringBuffer.toString().trim();

                        if (string.contains("stamp")) {

                            WangLingSl100Result wangLingSl100Result = GsonTools.changeGsonToBean(string, WangLingSl100Result.class);
                            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(wangLingSl100Result.getData(), WanLingSl100ResultData.class);
                            WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);
                            String rds = itemsDTO.getRDS();
                            String rdc = itemsDTO.getRDC();
                            String rAxis = itemsDTO.getRAxis();

                            String lds = itemsDTO.getLDS();
                            String ldc = itemsDTO.getLDC();
                            String lAxis = itemsDTO.getLAxis();


                            r_tv_qiu.setText(rds);
                            l_tv_qiu.setText(lds);
                            r_tv_zhu.setText(rdc);
                            l_tv_zhu.setText(ldc);
                            r_tv_zhou.setText(rAxis);
                            l_tv_zhou.setText(lAxis);


                            if (mFormatTag.equals("1")) {

                                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");


                            } else {

                                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");
                            }


                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                            // 清空
                            stringBuffer = new StringBuffer("");
                        }
                        Log.e("testvs", "收到数据：" + stringBuffer.toString());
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


    /**
     * 通过HTTPS读取伟伦设备最新筛查数据
     */
    private void getWLByHttpsAccess() {

        String defautlIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defautlIp)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
            return;
        }


        String url = "https://" + defautlIp + "/db/SpotResultsExtended.csv";

        final String username = "spot";
        final String password = "0000";
        DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(username, password));
        ConcurrentHashMap<String, CachingAuthenticator> map = new ConcurrentHashMap<>();

        // 允许所有证书
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(authenticator, map)) // 设置digest鉴权
                .addInterceptor(new AuthenticationCacheInterceptor(map)) // 拦截
                .build();


        Request request = new Request.Builder().url(url).get().build();

        try (Response response = okHttpClient.newCall(request).execute()) {
            InputStream in = response.body().byteStream();
            byte[] buf = new byte[5120];
            int len;
            String content = "";
            if ((len = in.read(buf)) != -1) {
                byte[] bys = new byte[len];
                System.arraycopy(buf, 0, bys, 0, len);
                content += new String(bys, Charset.forName("utf-8"));
            }

            String replace = "";
            int indexOf = content.indexOf(":");
            if (indexOf != -1) {
                replace = content.substring(0, indexOf + 6);

                String[] split = replace.split(",");

                if (split.length > 0) {
                    String timestamp = split[split.length - 1];

                    KLog.d("WL_SL_100", timestamp + "&");

                    if (TextUtils.isEmpty(timeStrLast)) {
                        timeStrLast = timestamp;
                    } else {
                        if (!timeStrLast.equals(timestamp)) {
                            timeStrLast = timestamp;

                            int indexOfAt = content.indexOf("@");

                            String substringLeft = content.substring(0, Math.max(indexOfAt, 0));
                            String substringRight = indexOfAt == -1 ? "" : content.substring(indexOfAt);

                            String[] sfLeft = substringLeft.split(",");
                            String[] sfRight = substringRight.split(",");
                            qiujingRight = zhujingRight = zhouweiRight = qiujingLeft = zhujingLeft = zhouweiLeft = "";

                            if (sfLeft.length > 1) {

                                zhujingLeft = sfLeft[sfLeft.length - 1];
                                qiujingLeft = sfLeft[sfLeft.length - 2];
                            }

                            if (sfRight.length > 3) {
                                zhouweiLeft = sfRight[0].replace("@", "").replace("°", "");

                                qiujingRight = sfRight[1];
                                zhujingRight = sfRight[2];
                                zhouweiRight = sfRight[3].replace("@", "").replace("°", "");
                            }

                            KLog.d("WL_SL_100", timestamp + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    r_tv_qiu.setText(qiujingRight.replace("<", "").replace(">", ""));
                                    l_tv_qiu.setText(qiujingLeft.replace("<", "").replace(">", ""));
                                    r_tv_zhu.setText(zhujingRight.replace("<", "").replace(">", ""));
                                    l_tv_zhu.setText(zhujingLeft.replace("<", "").replace(">", ""));
                                    r_tv_zhou.setText(zhouweiRight.replace("<", "").replace(">", ""));
                                    l_tv_zhou.setText(zhouweiLeft.replace("<", "").replace(">", ""));

                                    if (!TextUtils.isEmpty(r_tv_qiu.getText()) && !TextUtils.isEmpty(l_tv_qiu.getText())) {
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                        scroll2QuGuang();
                                    } else {
                                        timeStrLast = "again";
                                    }

                                    if (zhujingLeft.contains(".") && qiujingLeft.contains(".") && zhouweiLeft.length() <= 3 && zhouweiLeft.length() != 0 &&
                                            qiujingRight.contains(".") && zhujingRight.contains(".") && zhouweiRight.length() <= 3 && zhouweiRight.length() != 0) {


                                    } else {

                                        ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                                    }

                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ToastUtil.show("未发现有新的伟伦数据，建议重新测试！");


                                }
                            });
                        }
                    }
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！");


                        }
                    });
                }

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！");


                    }
                });
            }

            handler.postDelayed(runnableWLV2, 4000);


        } catch (Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！");

                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + e.toString(), "调试信息");
                }
            });

            e.printStackTrace();
        }

    }

    //sw800设备蓝牙读取
    private void waitForSw800BleDatas() {

        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);

                        Log.e("testsw", content);

                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, content);

                        if (content.trim().startsWith("SW")) {

                            stringBuffer = new StringBuffer("");

                            stringBuffer.append(content);

                        } else {

                            stringBuffer.append(content);
                        }


                        String string = stringBuffer.toString().trim();


                        if (string.contains("FE")) {
                            analysisSwBleV1Datas(stringBuffer.toString().trim());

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


    private void waitForSuoWeiBleV2Datas() {

        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);

                        Log.e("testvs", content);

                        stringBuffer.append(content);

                        String string = stringBuffer.toString().trim();

                        if (string.contains("]") && !isReceiveOver) {
                            isReceiveOver = true;
                            analysisSwBleV2Datas(string);
                            // 返回确认标志
                            byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
                            sendToSW800BLE(bytes);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReceiveOver = false;
                                    // 清空
                                    stringBuffer = new StringBuffer("");
                                }
                            }, 1000);
                        }

                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + string, "调试信息");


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


    /**
     * 解析SW800数据快捷方法即V1
     */
    private void analysisSwBleV1Datas(String date1) {
        // Fixed-offset record: the character at index 21 selects the eye ("1" right, "2" left);
        // any other value leaves every field untouched and sends no acknowledgement, so a changed
        // layout fails silently.
        String str = date1.substring(21, 22);
        if ("1".equals(str)) {//右眼数据
            // Sphere and cylinder are 5-character slices and axis is 3 characters (indexes 48 to
            // 61); a record shorter than 61 characters throws StringIndexOutOfBoundsException.
            String r_qiu = date1.substring(48, 53);
            String r_zhu = date1.substring(53, 58);
            String r_zhou = date1.substring(58, 61);
            if (!TextUtils.isEmpty(r_zhou)) {
                // Parsing drops leading zeros, e.g. "005" becomes "5"; a non-numeric slice such as
                // "  5" throws NumberFormatException.
                r_zhou = Integer.valueOf(r_zhou).toString();
            }
            r_tv_qiu.setText(r_qiu);
            r_tv_zhu.setText(r_zhu);
            // An axis containing "999" is shown as 0, so "999" and any longer value holding it are
            // treated as having no axis.
            r_tv_zhou.setText(r_zhou.contains("999") ? "0" : r_zhou);
            // "SUCC" is sent only after the fields are filled, as an acknowledgement for this
            // eye's record.
            String date3 = APPUtil.stringToHexString("SUCC");
            sendToSW800BLE(ByteUtils.stringToBytes(date3));
        } else if ("2".equals(str)) {//左眼数据
            String l_qiu = date1.substring(48, 53);
            String l_zhu = date1.substring(53, 58);
            String l_zhou = date1.substring(58, 61);
            if (!TextUtils.isEmpty(l_zhou)) {
                l_zhou = Integer.valueOf(l_zhou).toString();
            }
            l_tv_qiu.setText(l_qiu);
            l_tv_zhu.setText(l_zhu);
            l_tv_zhou.setText(l_zhou.contains("999") ? "0" : l_zhou);
            String date3 = APPUtil.stringToHexString("SUCC");
            sendToSW800BLE(ByteUtils.stringToBytes(date3));
        }
    }

    /**
     * 解析SW800蓝牙 V2快捷方法
     */
    private void analysisSwBleV2Datas(String date1) {
        // The JSON object is taken from between the first "[" and the last "]"; if either bracket
        // is missing, substring gets a bad index and throws.
        String jSONObjectStr = date1.substring(date1.indexOf("[") + 1, date1.lastIndexOf("]"));
        Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(jSONObjectStr, Essilor9000arkResultBean.class);
        if (essilor9000arkResultBean != null) {
            String rds1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRDS1()) ? essilor9000arkResultBean.getRDS1() : "";
            String rdc1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRDC1()) ? essilor9000arkResultBean.getRDC1() : "";
            // A missing axis defaults to "0" while a missing sphere or cylinder defaults to empty,
            // so the axis field is never left blank.
            String rAxis1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRAxis1()) ? essilor9000arkResultBean.getRAxis1() : "0";
            String lds1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLDS1()) ? essilor9000arkResultBean.getLDS1() : "";
            String ldc1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLDC1()) ? essilor9000arkResultBean.getLDC1() : "";
            String lAxis1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLAxis1()) ? essilor9000arkResultBean.getLAxis1() : "0";
            r_tv_qiu.setText(rds1String);
            l_tv_qiu.setText(lds1String);
            r_tv_zhu.setText(rdc1String);
            l_tv_zhu.setText(ldc1String);
            r_tv_zhou.setText(rAxis1String.contains("999") ? "0" : rAxis1String);
            l_tv_zhou.setText(lAxis1String.contains("999") ? "0" : lAxis1String);
            // mFormatTag "1" takes the R_V/L_V values, any other tag takes R_L/L_L; a ">" prefix
            // is stripped, e.g. ">1.0" becomes "1.0". A null mFormatTag throws here.
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getR_V()) ? essilor9000arkResultBean.getR_V().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getL_V()) ? essilor9000arkResultBean.getL_V().replace(">", "") : "");
            } else {
                right_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getR_L()) ? essilor9000arkResultBean.getR_L().replace(">", "")  : "");
                left_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getL_L()) ? essilor9000arkResultBean.getL_L().replace(">", "")  : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
        }
    }

    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Status 2 is the only state in which the notify is registered; any other status
            // clears the stored address, so the user must reconnect.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID,
                        new BleNotifyResponse() {

                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String s = new String(value);
                                Log.e("testvs", s);
                                // A packet containing "{" starts a new buffer and drops any
                                // earlier partial message; continuation packets are appended, and
                                // a continuation that arrives before any "{" packet hits a null
                                // stringBuffer.
                                if (s.trim().contains("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                } else {
                                    stringBuffer.append(s);
                                }
                                String received = stringBuffer.toString();
                                // The buffer is parsed once it contains "}"; text before the first
                                // "{" and after the last "}" is cut away. A null bean from the
                                // parse throws at the first getter.
                                if (received.trim().contains("}")) {
                                    received = stringBuffer.toString().trim();
                                    String jsonArray = received.substring(received.indexOf("{"), received.lastIndexOf("}") + 1);
                                    AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(jsonArray, AnShiKangResultBean.class);
                                    String r_qiu = anShiKangResultBean.getRightSph();
                                    String r_zhu = anShiKangResultBean.getRightCyl();
                                    String r_zhou = anShiKangResultBean.getRightAx();
                                    String l_qiu = anShiKangResultBean.getLeftSph();
                                    String l_zhu = anShiKangResultBean.getLeftCyl();
                                    String l_zhou = anShiKangResultBean.getLeftAx();
                                    r_tv_qiu.setText(r_qiu);
                                    l_tv_qiu.setText(l_qiu);
                                    r_tv_zhu.setText(r_zhu);
                                    l_tv_zhu.setText(l_zhu);
                                    // Unlike the SW800 paths, the axis is shown as received, with
                                    // no "999" mapping.
                                    r_tv_zhou.setText(r_zhou);
                                    l_tv_zhou.setText(l_zhou);
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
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

    /**
     * 验光仪发送数据
     */
    private void sendToSW800BLE(byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code != 0) {
                            if (mItemValue == ConstantValue.ID_QUGUANG) {
                                // 写入失败时不做处理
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

    /**
     * 等待接收LSJ6000数据
     */
    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                final String s = new String(value);
                                Log.e("testvs", s);
                                // Here a new message must start with "{"; a packet with "{" later
                                // in its text is appended to the current buffer instead.
                                if (s.trim().startsWith("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                } else {
                                    stringBuffer.append(s);
                                }
                                String received = stringBuffer.toString();
                                if (received.trim().contains("}")) {
                                    received = stringBuffer.toString();
                                    try {
                                        // The whole buffer is parsed with no trimming to the
                                        // braces, so bytes after "}" in the same packet reach the
                                        // JSON parser.
                                        VisionDeviceNewResultBean visionDeviceNewResultBean = GsonTools.changeGsonToBean(received, VisionDeviceNewResultBean.class);
                                        if (null != visionDeviceNewResultBean) {
                                            Integer mRectifyMeans = visionDeviceNewResultBean.getRectifyMeans();
                                            if (null != mRectifyMeans) {
                                                // All glasses types are cleared before the received
                                                // one is selected; the selection runs only when
                                                // RectifyMeans is present.
                                                setAllDefaultGlassType();
                                                setCurrentGlassType("" + mRectifyMeans);
                                            }
                                            // -1 marks an absent value and gives an empty field;
                                            // getVaod() returns an Integer, so a null value throws
                                            // in the comparison and ends in the error dialog.
                                            right_eye_no.setText(visionDeviceNewResultBean.getVaod() != -1 ? visionDeviceNewResultBean.getVaod().toString().trim() : "");
                                            left_eye_no.setText(visionDeviceNewResultBean.getVaos() != -1 ? visionDeviceNewResultBean.getVaos().toString().trim() : "");
                                            right_eye_yes.setText(visionDeviceNewResultBean.getRvaod() != -1 ? visionDeviceNewResultBean.getRvaod().toString().trim() : "");
                                            left_eye_yes.setText(visionDeviceNewResultBean.getRvaos() != -1 ? visionDeviceNewResultBean.getRvaos().toString().trim() : "");
                                            // Values are converted after they are set, by reading
                                            // the fields back: format "1" converts five-grade
                                            // values to decimal, any other tag converts decimal to
                                            // five-grade.
                                            if (mFormatTag.equals("1")) { //小数
                                                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                            } else {  //五分
                                                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                            }
                                            // Height and weight are written only when their rows
                                            // are visible, so hidden items keep their current
                                            // values.
                                            if (ll_shengao.getVisibility() == View.VISIBLE)
                                                et_shengao.setText(visionDeviceNewResultBean.getHeight() != -1 ? visionDeviceNewResultBean.getHeight().toString().trim() : "");
                                            if (ll_tizhong.getVisibility() == View.VISIBLE)
                                                et_tizhong.setText(visionDeviceNewResultBean.getWeight() != -1 ? visionDeviceNewResultBean.getWeight().toString().trim() : "");
                                        }
                                    } catch (Exception e) {
                                        // Any failure inside the parse or field updates leads
                                        // here; the sound and scroll below still run after the
                                        // dialog.
                                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查视力！");
                                    }
                                    // This runs for every complete message, including one that
                                    // failed to parse.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    scroll2QuGuang();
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

    private void scroll2QuGuang() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_quguang.getVisibility() == View.VISIBLE) {
                    // The scroll target puts the refraction block at the bottom edge of the items
                    // container, e.g. bottom 1200 and height 300 give y = 900.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }
                // Runs even when the refraction block is hidden, so axis fields always follow the
                // cylinder value after a sync.
                specialAbleOrNotByZhu();
            }
        });
    }

    /**
     * 针对柱镜为0时进行特殊处理
     */
    private void specialAbleOrNotByZhu() {
        //右眼柱镜为0时，轴为0
        String rZhu = r_tv_zhu.getText().toString();
        // Any cylinder equal to zero ("0", "0.00", "-0.00") forces the axis to "0" and locks the
        // field; non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(rZhu) && Double.valueOf(rZhu) == 0) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        //左眼柱镜为0时，轴为0
        String lZhu = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(lZhu) && Double.valueOf(lZhu) == 0) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }


    //目乐CSVX：已连接则读取文件，否则最多尝试连接3次
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        // Only the connection state is checked before the file is read; if this call succeeds, no
        // connection attempt is made.
        boolean aBoolean = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (aBoolean) {
            readExcelFile();
        } else if (!aBoolean) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to 3 anonymous connects on port 2121 with a 3-second timeout each; each failure
            // is printed and the next attempt made, and the loop stops as soon as the client
            // reports connected.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (connected) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Even after a successful connect in the loop, readExcelFile is not called here; the
            // file is read only on a call that finds the client already connected.
            EasyFtpUtil.getInstance();
            boolean aBoolean1 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!aBoolean1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }


    /**
     * Runs blocking FTP and file I/O, so it has to be called off the main thread. Every view
     * update inside goes through runOnUiThread. Only "/Eye/out.xls" is read. Every other file
     * listed in that folder is deleted, and out.xls itself is deleted after it is parsed, so each
     * export is used once.
     */
    private void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP mftpClient = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = mftpClient.setWorkingDirectory("/Eye/");

            if (ftp) {
                String[] fileNames = mftpClient.listName();
                for (String tempFileName : fileNames) {
                    if (tempFileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", tempFileName);

                        // The file goes into app-private storage, and the same local path is
                        // overwritten on every sync.
                        String rootPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath();
                        String localPath = rootPath + File.separator + tempFileName;
                        File localFile = new File(localPath);

                        try {
                            if (!localFile.exists()) {
                                String pathStr = localFile.getParent();
                                File path = new File(pathStr);
                                path.mkdirs();
                                localFile.createNewFile();
                            }
                        } catch (Exception e) {

                        }

                        // The download happens whether or not the local file could be created,
                        // since the failure above is swallowed. If the download fails, the
                        // workbook read below throws and the error dialog is shown.
                        mftpClient.downloadFile("/Eye/" + tempFileName, localPath);


                        try {
                            Workbook book = null;
                            // 获取Excel文件对象
                            book = Workbook.getWorkbook(new File(localPath));

                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());

                            // 得到第一个工作表对象
                            Sheet sheet = book.getSheet(0);
                            // 得到总行数
                            int rowCount = sheet.getRows();
                            // 得到总列数
                            int colCount = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:"
                                    + sheet.getName());
                            KLog.i("result", "总行数：" + rowCount);
                            KLog.i("result", "总列数：" + colCount);
                            // 第3行表头中 DS、DC、AXIS 所在的列号
                            ArrayList<Integer> list = new ArrayList<>();
                            for (int i = 0; i < rowCount; i++) {
                                for (int j = 0; j < colCount; j++) {
                                    KLog.i("result", "第" + i + "行," + "第"
                                            + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Only row indices 2 (header) and 3 (values) are used. The
                                    // other rows are just logged.
                                    if (i == 2) {
                                        String contents = sheet.getCell(j, i).getContents();
                                        if (contents.contains("DS")) {
                                            list.add(j);
                                        }
                                        if (contents.contains("DC")) {
                                            list.add(j);
                                        }
                                        if (contents.contains("AXIS")) {
                                            list.add(j);
                                        }
                                    }
                                    // Row index 3 holds the measured values, matched to the fields
                                    // by the positions gathered from the header.
                                    if (i == 3) {
                                        // The toast only warns. With fewer than six header
                                        // matches, the list.get calls below throw
                                        // IndexOutOfBoundsException. The catch block then shows
                                        // the error dialog, and fields already filled keep their
                                        // values.
                                        if (list.size()<6){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }

                                        // The else-if chain assumes the six indices are distinct.
                                        // If two were equal, only the first branch would ever fire
                                        // for that column.
                                        if (j == list.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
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
                                                    r_tv_zhou.setText(temp);                                        }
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

                                        // This sits inside the column loop, so the sound and
                                        // scroll run once for every cell of row 3, not once per
                                        // sync.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                         scroll2QuGuang();

                                    }

                                }
                                System.out.print("\n");
                            }




                            book.close();

                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this,
                                    "当前选择的验光仪是：" + refractometerName
                                            + "。\n异常信息是："
                                            + e.getMessage() + "。\n请手动输入或重新测量");

                        }

                        boolean delResult = mftpClient.getFtpClient()
                                .deleteFile("/Eye/" + tempFileName);
                        KLog.i("isEasyFTPConnected", "delete result " + delResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        mftpClient.getFtpClient().deleteFile("/Eye/" + tempFileName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this,
                    "当前选择的验光仪是：" + refractometerName
                            + "。\n异常信息是："
                            + e.getMessage() + "。\n请手动输入或重新测量");

        }


    }

    /**
     * First step of the V100 flow. It registers the student as a patient, and a non-empty returned
     * _id starts the test. Without a 192.168.x.x address there is nothing to connect to, so the
     * method stops early.
     */
    private void addPatient() {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
                return;
            }
            int probeIPTimesIndex = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, probeIPTimesIndex + 1);

            mLastIP = "http://" + mLastIP + "48:8080/";
            Log.e("test",mLastIP);
            V100AddParams params = new V100AddParams();
            // The current time in milliseconds serves as the patient id, so each attempt registers
            // a new patient.
            String pid = System.currentTimeMillis()+"";
        String idcard = studentInfo.getCardId();
        String birthDay = getBirthDayByIdCard(idcard);
            params.setPid(pid);
            params.setBirthday(birthDay);
            // The id card must have at least 6 characters, or substring throws. Its last six
            // characters are sent as the first name.
            params.setFirstname(idcard.substring(idcard.length()-6));
            params.setDiagnosed("0");
            params.setTested("none");

            String content = GsonTools.createGsonString(params);
            OkHttpUtils.postString().url(mLastIP + "addPatient").content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any reply without a usable patient _id is shown raw as a toast, and
                            // the flow stops there.
                            V100AddSuccess success = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                            if (success.getObj() != null) {
                                if (success.getObj().getPatient() != null) {
                                    checkId = success.getObj().getPatient().get_id();
                                    if (checkId == null || "".equals(checkId)) {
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
     * Asks the device to run the test for checkId. Any HTTP response, whatever its body says,
     * schedules the first poll after SCAN_PERIOD.
     */
    private void startTest() {
        V100RunOrGetParams params = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean bean = new V100RunOrGetParams.SearchBean();
        bean.set_id(checkId);
        params.setSearch(bean);
        String content = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP + "runPatientTest").content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * One poll of the test state for checkId. The first patient returned is used. "success" fills
     * the six fields, "failed" registers a new patient and restarts, and any other state polls
     * again after SCAN_PERIOD. If the list is null or empty, nothing is rescheduled and polling
     * ends. A network error also ends polling, after a toast.
     */
    private void getPatient() {
        V100GetParams params = new V100GetParams();
        V100GetParams.SearchBean bean = new V100GetParams.SearchBean();
        bean.set_id(checkId);
        params.setSearch(bean);
        params.setPage("1");
        params.setPagelength("10");
        String content = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP + "getPatients").content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean tempResult = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> pbList = tempResult.getObj().getPatients();
                        if (pbList != null && pbList.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean mPBBean = pbList.get(0);
                            String testedStatus = mPBBean.getTested();
                            if ("success".equals(testedStatus)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean r = mPBBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean l = mPBBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                // Sphere and cylinder arrive in hundredths and go through
                                // transferData. Axis is shown exactly as sent.
                                r_tv_qiu.setText(transferData(r.getMSPHERE()));
                                r_tv_zhu.setText(transferData(r.getCYLINDER()));
                                r_tv_zhou.setText(r.getAXIS());

                                l_tv_qiu.setText(transferData(l.getMSPHERE()));
                                l_tv_zhu.setText(transferData(l.getCYLINDER()));
                                l_tv_zhou.setText(l.getAXIS());
                            } else if ("failed".equals(testedStatus)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                // A failed test starts over from registration, with a new pid and
                                // checkId.
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    // 将仪器数值按 0.25 步长取整并换算为带符号的屈光度字符串
    private String transferData(String data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        Double sourcsInt = Double.valueOf(data);
        double absValue = Math.abs(sourcsInt);
        // The rounding works on the absolute value, so halves round away from zero. A remainder of
        // exactly 12.5 rounds up. For example, "-137" gives 137 % 25 = 12, which rounds to 125,
        // giving "-1.25". "13" gives remainder 13, which rounds to 25, giving "+0.25".
        double temp = absValue % 25;
        double target;
        if (temp < 12.5) {
            target = absValue - temp;
        } else {
            target = absValue - temp + 25;
        }
        target = target / 100;
        // Values that round to zero, such as "10" or "-12", return "0.00" with no sign, so a tiny
        // negative input never shows "-0.00".
        if (Math.abs(target) < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            // The sign comes from the original value, because target is always non-negative.
            return sourcsInt > 0 ? "+" + df.format(target) : "-" + df.format(target);
        }

    }

    /**
     * Assumes the birth date sits just before the last four characters as yyyyMMdd. For an
     * 18-character id: len = 10 and start = 6, so characters 6–9 give the year, 10–11 the month
     * and 12–13 the day, returned as "yyyy-MM-dd". An id shorter than 12 characters gives a
     * negative start index and throws StringIndexOutOfBoundsException.
     */
    private String getBirthDayByIdCard(String idCard) {
        int length = idCard.length();
        int len = length - 8;
        int start = len - 4;
        return idCard.substring(start, len) + "-" + idCard.substring(len, length - 6) + "-" + idCard.substring(length - 6, length - 4);

    }

    /**
     * 等待VS666返回数据
     */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // 2：已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        Log.e("testvs", log);
                        // Keys are checked right eye first. Since these are contains() checks, one
                        // notification fills at most one field, and "END" is tested last.
                        if (log.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(log));
                        } else if (log.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(log));
                        } else if (log.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(log));
                        } else if (log.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(log));
                        } else if (log.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(log));
                        } else if (log.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(log));
                        } else if (log.contains("END")) {
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs", "收到数据：" + log);
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // A lost link clears the shared address, so every later call does nothing until
                // the user reconnects.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Takes the text after the first "=" and strips "D", "deg" and "]". For example,
     * "R_Sphere=-1.25D]" gives "-1.25". Input with no "=" gives "".
     */
    private String formatResult(String s) {
        String str = "";
        String[] strings = s.split("=");
        if (strings.length>1){
            str = strings[1];
            str = str.replace("D", "");
            str = str.replace("deg", "");
            str = str.replace("]", "");
        }
        return str.trim();
    }

    /**
     * 连接微清VST
     */
    private void connectWeiQingVst() {
        // Only the refraction item requires an address here. For other items an empty address
        // still goes on to the status check and the connect call below.
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG.intValue()) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        // When connected, the open command is sent at once. Otherwise a connect is attempted and
        // the command is sent only on code 0.
        if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
            Log.e("testvst", "首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));//直接发送数据
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile profile) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));//直接发送数据
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                            // 连接失败时不提示
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送数据给微清VST
     */
    private void sendToWeiQingVst(byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code != 0) {
                            if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                                // 指令下发失败时不提示
                            }
                        }
                    }
                });
                // Notifications are switched on right after the write is queued, not in its
                // callback, so this step runs even if the write later fails.
                waitForWeiQingVstDatas();
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }

    }

    /**
     * 开始等待vst返回数据
     */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                //先打开通知
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        // Chunks are appended only until "END" is seen, and a chunk already
                        // contained in the buffer is dropped. A repeated notification is therefore
                        // ignored, but so is a genuinely identical new chunk.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(log)) {
                            weiQingResult += log;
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
                if (mItemValue == ConstantValue.ID_QUGUANG.intValue())
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG.intValue())
                ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * 同步数据
     */
    private void syncDatas() {

        // Everything outside the outermost braces is cut off before parsing. If no "{" or "}" has
        // arrived, indexOf returns -1 and substring throws.
        int startIndex = weiQingResult.indexOf("{");
        int endIndex = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(startIndex, endIndex + 1);//截取出有用数据
        WeiQingResultBean gsonBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(gsonBean.getData().getDS_OD());
        r_tv_zhu.setText(gsonBean.getData().getDC_OD());
        // An axis of "-" is shown as "0"; otherwise the "@" prefix is stripped. The left-eye line
        // below applies the same rule with the condition inverted.
        r_tv_zhou.setText(gsonBean.getData().getAxis_OD().equals("-") ? "0" : gsonBean.getData().getAxis_OD().replace("@", ""));
        l_tv_qiu.setText(gsonBean.getData().getDS_OS());
        l_tv_zhu.setText(gsonBean.getData().getDC_OS());
        l_tv_zhou.setText(!gsonBean.getData().getAxis_OS().equals("-") ? gsonBean.getData().getAxis_OS().replace("@", "") : "0");
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
         // The link is dropped after one successful sync, so the next measurement goes through
         // connectWeiQingVst again.
         MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    /**
     * 等待710设备返回数据
     */
    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        Log.e("testvs", log);
                        // A REFL00 or REFR00 frame resets both eye flags and the buffer, so the
                        // next pair of readings is taken fresh even if only one eye had arrived.
                        if ("#!<REFL00#!>".equals(log) || "#!<REFR00#!>".equals(log)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                        } else {
                            weiQingResult += log;
                            // Right is checked before left on the same buffer. Each eye is taken
                            // once per cycle, and the buffer is cleared after each one, so a left
                            // record cannot reuse right-eye text.
                            if (!hasRight || !hasLeft) {
                                if (!hasRight) {
                                    if (weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                                        hasRight = true;
                                        syncResult(1);
                                        weiQingResult = "";
                                        handler.post(faliao710Runnable);
                                    }
                                }
                                if (!hasLeft) {
                                    if (weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                                        hasLeft = true;
                                        syncResult(2);
                                        weiQingResult = "";
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                        // After the left eye the request runnable is posted again
                                        // 1.5 s later, while after the right eye it is posted at
                                        // once. This keeps the exchange with the 710 going without
                                        // a gap.
                                        handler.postDelayed(faliao710Runnable,1500);
                                    }
                                }
                            }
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

    private void syncResult(int right_or_left) {
        //1：右眼 2：左眼
        String s = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", s);
        String l_qiu = string2BigDecimal(s.substring(0, 6));
        String l_zhu = string2BigDecimal(s.substring(6, 12));
        String l_zhou = Integer.valueOf(s.substring(12, 15)).toString();
        if (right_or_left == 1) {
            r_tv_qiu.setText(l_qiu);
            r_tv_zhu.setText(l_zhu);
            r_tv_zhou.setText(l_zhou);
        } else if (right_or_left == 2) {
            l_tv_qiu.setText(l_qiu);
            l_tv_zhu.setText(l_zhu);
            l_tv_zhou.setText(l_zhou);
        }
    }

    /**
     * Rounds to two decimals, half up, and adds "+" to non-negative values. For example, "-00.50"
     * gives "-0.50" and "001.125" gives "+1.13". Unparsable text is returned unchanged after an
     * error dialog, and an empty string is returned as is.
     */
    private String string2BigDecimal(String s) {
        if (!"".equals(s)) {
            try {
                BigDecimal b = new BigDecimal(s);
                b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                if (b.doubleValue() >= 0) {
                    return "+" + b.toString();
                } else {
                    return b.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return s;
    }

    /**
     * 发送数据给710设备
     */
    private void sendToGetData(byte[] value) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {

                    MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(value));

                        }
                    }
                });

            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }

    }
    private void getSmbFiles() {

            SmbFile smbFile;
            String defalutIP = "smb://" + SambaIp + "/share/";
            // A box address on a 192.168 network takes priority over SambaIp.
            if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
                defalutIP = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
            }
            try {
                smbFile = new SmbFile(defalutIP);
                KLog.d("smb", "beforeFileExists");
                if (smbFile.exists()) {
                    KLog.d("smb", "FileExists");
                    SmbFile[] files = smbFile.listFiles();
                    KLog.d("smb", "file.listFiles():" + files.length);
                    List<SmbFile> topconFiles = new ArrayList<>();
                    List<SmbFile> topconFilesNone = new ArrayList<>();
                    for (SmbFile file : files) {
                        Log.e("看看这个文件名称", file.getName());
                        if (file.getName().contains("TOPCON") && !file.getName().startsWith(".")) {
                            topconFiles.add(file);
                        } else {
                            topconFilesNone.add(file);
                        }
                    }
                    // 按修改时间升序排列，只读取最新的文件
                    Collections.sort(topconFiles, new Comparator<SmbFile>() {
                        @Override
                        public int compare(SmbFile file1, SmbFile file2) {
                            // The comparison uses sign checks rather than casting the time
                            // difference to int, so a large gap between timestamps cannot overflow
                            // and flip the order.
                            if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                if (file1.getLastModified() - file2.getLastModified() > 0) {
                                    return 1;
                                } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });
                    KLog.d("smb", "topconFiles.size():" + topconFiles.size());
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
                    for (int j = 0; j < topconFilesNone.size(); j++) {
                        try {
                            topconFilesNone.get(j).delete();
                        } catch (Exception e) {

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("smb", e + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mShowDialogUtil != null) {
                            if (mShowDialogUtil.isErrorMsgShowing()) {
                            }
                        }

                    }
                });

            }


    }
    private void smbTOPCONGet(SmbFile file) {
        try {
            try {
                // newList must already be created before this runs. Blank lines are skipped, so
                // the list holds only non-empty lines in file order.
                newList.clear();
                InputStreamReader isr = new InputStreamReader(file.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(isr);
                String strs = "";
                int i = 0;
                while ((strs = bufferedReader.readLine()) != null) {
                    if (!"".equals(strs)) {
                        newList.add(i, strs);
                        i++;
                    }
                }
                isr.close();
                bufferedReader.close();
                KLog.e("看看这个拿到的内容", newList.toString());
                String TOPSONStr = newList.toString();
                EApplication.getInstance().buglyReportExtra("smbGet", TOPSONStr);
                // The joined list text is split on the median-refraction tag. Element 1 is parsed
                // as eye 1 and element 3 as eye 2, and the last 3 characters of each piece are
                // dropped. Commas and colons are removed so the fragment, wrapped in <data>, can
                // be read by the pull parser. Fewer than four pieces throws, and that is reported
                // through the error dialog below.
                String[] TOPSONStr2 = TOPSONStr.split("nsREF:Median>");
                String totalLeft = TOPSONStr2[1].substring(0, TOPSONStr2[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
                totalLeft = "<data>" + totalLeft + "</data>";
                KLog.e("看看这个拼接的字符串1", totalLeft);
                parseXMLWithPull(totalLeft,1);
                totalLeft = "<data>" + TOPSONStr2[3].substring(0, TOPSONStr2[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
                KLog.e("看看这个拼接的字符串2", totalLeft);
                parseXMLWithPull(totalLeft,2);

                // Sets the shared watchdog counter to 10 after a successful parse.
                ConstantValue.WifiDataWatchDog = 10;
                scroll2QuGuang();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    // The file is deleted only after it has been parsed, so a file that fails to
                    // parse stays on the share until the next listing removes it as an older file.
                    file.delete();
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
                KLog.d("smb", "SmbDeleteException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                    }
                });


            }
        } finally {

        }
    }

    /**
     * Reads nsREFSphere, nsREFCylinder and nsREFAxis values, and pushes them to one eye's fields
     * when the closing data tag is reached. Type 1 means the right eye, and any other value means
     * the left eye.
     */
    public void parseXMLWithPull(String N_XML_Result, int type) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(N_XML_Result));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        String nsRefSphere = "";
        String nsRefCylinder = "";
        String nsREFAxis = "";
        // Each value keeps the last occurrence seen before the closing data tag. A tag that is
        // missing leaves an empty string, which the UI step turns into a default.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // nextText moves the parser to the matching end tag, so the next loop step
                    // continues after the element.
                    if ("nsREFSphere".equals(nodeName)) {
                        nsRefSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        nsRefCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsRefSphere);
                        if (type == 1) {
                            // Spaces are removed before display. An empty result shows 0.00 for
                            // sphere and cylinder, and 0 for axis.
                            String nsRefSphereV2 = nsRefSphere.replace(" ", "");
                            String nsRefCylinderV2 = nsRefCylinder.replace(" ", "");
                            String nsREFAxisV2 = nsREFAxis.replace(" ", "");
                            // Parsing may run off the UI thread, so view updates are posted
                            // through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(((!TextUtils.isEmpty(nsRefSphereV2)) ? nsRefSphereV2 : "0.00"));
                                    r_tv_zhu.setText(((!TextUtils.isEmpty(nsRefCylinderV2)) ? nsRefCylinderV2 : "0.00"));
                                    r_tv_zhou.setText(((!TextUtils.isEmpty(nsREFAxisV2)) ? nsREFAxisV2 : "0"));
                                }
                            });
                        } else {
                            String nsRefSphereV3 = nsRefSphere.replace(" ", "");
                            String nsRefCylinderV3 = nsRefCylinder.replace(" ", "");
                            String nsREFAxisV3 = nsREFAxis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(((!TextUtils.isEmpty(nsRefSphereV3)) ? nsRefSphereV3 : "0.00"));
                                    l_tv_zhu.setText(((!TextUtils.isEmpty(nsRefCylinderV3)) ? nsRefCylinderV3 : "0.00"));
                                    l_tv_zhou.setText(((!TextUtils.isEmpty(nsREFAxisV3)) ? nsREFAxisV3 : "0"));
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * ndk 获取文件的
     */
    private void getNdkSmbFiles() {
        // The share host defaults to SambaIp. A configured box address containing 192.168 takes
        // precedence.
        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://"+AppNetConfig.eyenurseBoxIp +"/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile fileNDK = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // This is reset before the check, so it reports only whether the folder existed on
            // this call.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (fileNDK.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = fileNDK.listFiles();
                // Throws if listFiles returns null; the outer catch handles it.
                KLog.d("smb", "file.listFiles():" + files.length);

                // 根据files[]的修改日期由小到大排序
                List<SmbFile> mSmbFiles = new ArrayList<>();
                List<SmbFile> mSmbFilesDelAll = new ArrayList<>();
                for (SmbFile one : files) {
                    KLog.e("smb", one.getName());
                    // Only names starting with this prefix are kept as candidate result files, and
                    // every other file in the folder gets deleted.
                    if (one.getName().startsWith("AR _")) {
                        mSmbFiles.add(one);
                    } else {
                        mSmbFilesDelAll.add(one);
                    }
                }
                // Sorts oldest first by last-modified time, so the last element is the newest
                // file. Equal times compare as 0.
                Collections.sort(mSmbFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if (s1.getLastModified() - s2.getLastModified() > 0) {
                                return 1;
                            }
                            if (s1.getLastModified() - s2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                // Only the newest file is read. Older matching files are deleted, and delete
                // failures are ignored. fileName ends up holding the newest file's name.
                for (int i = 0; i < mSmbFiles.size(); i++) {
                    fileName = mSmbFiles.get(i).getName();
                    if (i == mSmbFiles.size() - 1) {
                        smbNdkGet(mSmbFiles.get(i));
                    } else {
                        try {
                            mSmbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < mSmbFilesDelAll.size(); i++) {
                    try {
                        mSmbFilesDelAll.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e+"");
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
     * Reads the non-empty lines of the file into newList, which is cleared first, then extracts
     * two measurement blocks and shows them.
     */
    private void smbNdkGet(SmbFile fileSmb) {
        //smbGet 功能
        try {
            newList.clear();
            InputStream in = fileSmb.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int j = 0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(j, line);
                    j++;
                }
            }
            br.close();
            isr.close();
            // The joined lines are re-encoded with the platform charset and then decoded as
            // UTF-16, so the split markers below must match the text as it comes out of that
            // decoding.
            String finalResult = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", finalResult);
            EApplication.getInstance().buglyReportExtra("NDK", finalResult);
            // The marker occurs both as an opening and as a closing tag, so index 1 is the first
            // block's content and index 3 the second's. Fewer than four pieces throws, and the
            // catch below reports it.
            String[] arrayLs = finalResult.split("ARMedian>");
            String arrayLsQ = arrayLs[1];
            // This drops the last two characters left before the closing tag marker, and it throws
            // if the piece is shorter than two characters.
            String data1 = arrayLsQ.substring(0, arrayLsQ.length() - 2);
            // Commas and colons are stripped before the text is wrapped in one root element, so
            // the pull parser sees a single document.
            data1 = data1.replaceAll(",", "");
            data1 = data1.replaceAll(":", "");
            String finalResultV2 = "<data>" + data1 + "</data>";
            KLog.e("smb", finalResultV2);
            // Type 1 fills the right-eye fields and type 2 the left-eye fields, so the first block
            // is the right eye.
            parseXMLWithNdk(finalResultV2, 1);
            String arrayLsZ = arrayLs[3];
            String data2 = arrayLsZ.substring(0, arrayLsZ.length() - 2);
            data2 = data2.replaceAll(",", "");
            data2 = data2.replaceAll(":", "");
            String finalResultV3 = "<data>" + data2 + "</data>";
            KLog.e("smb", finalResultV3);
            parseXMLWithNdk(finalResultV3, 2);
            // This runs only after both eyes have been parsed; any exception above skips the
            // scroll and the sound.
            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The file is deleted only after a successful parse, so a file that fails to parse
                // stays on the share for the next run.
                fileSmb.delete();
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

                    // Shows the exception message together with the selected refractometer name.
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * Same flow as parseXMLWithPull, but it reads the Sphere, Cylinder and Axis tags. Type 1 means
     * the right eye, and otherwise the left eye.
     */
    public void parseXMLWithNdk(String N_XML_Result, int type) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(N_XML_Result));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        String sphere = "";
        String cylinder = "";
        String axis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (type == 1) {
                            String sphereR = sphere.replace(" ", "");
                            String cylinderR = cylinder.replace(" ", "");
                            String axisR = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(((!TextUtils.isEmpty(sphereR)) ? sphereR : "0.00"));
                                    r_tv_zhu.setText(((!TextUtils.isEmpty(cylinderR)) ? cylinderR : "0.00"));
                                    r_tv_zhou.setText(((!TextUtils.isEmpty(axisR)) ? axisR : "0"));
                                }
                            });
                        } else {
                            String sphereL = sphere.replace(" ", "");
                            String cylinderL = cylinder.replace(" ", "");
                            String axisL = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(((!TextUtils.isEmpty(sphereL)) ? sphereL : "0.00"));
                                    l_tv_zhu.setText(((!TextUtils.isEmpty(cylinderL)) ? cylinderL : "0.00"));
                                    l_tv_zhou.setText(((!TextUtils.isEmpty(axisL)) ? axisL : "0"));
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Same selection and cleanup as getNdkSmbFiles, but it keeps files whose names start with ARK
     * and passes the newest one to smbNIDEK_ARK_510AGet.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://"+AppNetConfig.eyenurseBoxIp +"/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile fileNDK = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (fileNDK.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = fileNDK.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                // 根据files[]的修改日期由小到大排序
                List<SmbFile> mSmbFiles = new ArrayList<>();
                List<SmbFile> mSmbFilesDelAll = new ArrayList<>();
                for (SmbFile one : files) {
                    KLog.e("smb", one.getName());
                    if (one.getName().startsWith("ARK")) {
                        mSmbFiles.add(one);
                    } else {
                        mSmbFilesDelAll.add(one);
                    }
                }
                Collections.sort(mSmbFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if (s1.getLastModified() - s2.getLastModified() > 0) {
                                return 1;
                            }
                            if (s1.getLastModified() - s2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                for (int i = 0; i < mSmbFiles.size(); i++) {
                    fileName = mSmbFiles.get(i).getName();
                    if (i == mSmbFiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(mSmbFiles.get(i));
                    } else {
                        try {
                            mSmbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < mSmbFilesDelAll.size(); i++) {
                    try {
                        mSmbFilesDelAll.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e+"");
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

    private void smbNIDEK_ARK_510AGet(SmbFile fileSmb) {
        try {

            InputStream in = null;
            try {
                in = fileSmb.getInputStream();
                List<Byte> dataTotal = new ArrayList<>();
                byte[] buffer = new byte[1024];
                // The whole file is collected into memory as raw bytes, because it is decoded as
                // UTF-16 only after it has been read completely.
                while ((bytes = in.read(buffer)) != -1) {
                    byte[] byteVoice = new byte[bytes];
                    System.arraycopy(buffer, 0, byteVoice, 0, byteVoice.length);
                    for (byte aByteVoice : byteVoice) {
                        dataTotal.add(aByteVoice);
                    }
                }
                in.close();
                byte[] finalResult = new byte[dataTotal.size()];
                for (int i = 0; i < finalResult.length; i++) {
                    finalResult[i] = dataTotal.get(i);
                }
                // Stored in a field so the fallback parser in the catch block can reuse the
                // decoded text.
                mFinalResult = new String(finalResult, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResult);

                // The dot in this token is removed before the XML is converted to JSON.
                mFinalResult = mFinalResult.replace("No.", "No");
                XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResult).build();
                String result = xmlToJson.toString();
                KLog.i("jsonString", "result is " + result);

                // A missing nested element makes the getter chain throw. That sends control to the
                // catch block, which tries the other bean layout.
                NDK510AXml2JsonBean gsonBean = new Gson().fromJson(result, NDK510AXml2JsonBean.class);
                KLog.i("jsonString", "qiu jing " + gsonBean.getData().getR().getAR().getTrialLens().getSphere());

                parseNdk510A(gsonBean);

                scroll2QuGuang();

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    // As in smbNdkGet, deletion happens only after display. A delete failure is
                    // logged and does not stop the flow.
                    fileSmb.delete();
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
                    // If the first layout fails, the text is retried as the other format. Only
                    // when that also fails is the user shown the message about the data format and
                    // three readings per eye.
                    tryAnotherXml2JsonBean(mFinalResult);
                } catch (Exception e1) {
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Null values become empty strings, so missing readings clear the fields instead of showing a
     * default. Both eyes are posted as separate UI updates, right first.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean gsonBean) {
        String sphereR = gsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "": gsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinderR = gsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "":  gsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axisR = gsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "":  gsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphereR);
                r_tv_zhu.setText(cylinderR);
                r_tv_zhou.setText(axisR);
            }
        });
        String sphereL =  gsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinderL = gsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axisL =  gsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphereL);
                l_tv_zhu.setText(cylinderL);
                l_tv_zhou.setText(axisL);
            }
        });
    }
    /**
     * Each eye is parsed in its own try block, so a missing right-eye node still lets the left eye
     * fill in, and each failure shows its own dialog. Null leaf values become empty text.
     */
    private void parseNdk510A(NDK510AXml2JsonBean bean) {
        try {
            final String sphereR = bean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getR().getAR().getTrialLens().getSphere();
            final String cylinderR = bean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getR().getAR().getTrialLens().getCylinder();
            final String axisR = bean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getR().getAR().getTrialLens().getAxis();

            // Views are updated through runOnUiThread, so this method may be called from a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }
        try {
            final String sphereL = bean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getL().getAR().getTrialLens().getSphere();
            final String cylinderL = bean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getL().getAR().getTrialLens().getCylinder();
            final String axisL = bean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);

                }
            });


        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();

        KLog.i("jsonString", "result is " + jsonString);
        // The bean is accessed without a null check; a payload missing data, R or AR throws out of
        // this method before the sound plays.
        NDK510AOnlyOneTimeXml2JsonBean resultBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + resultBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(resultBean);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();


    }
    private void getWeiQin() {
        String filePath = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + filePath);
        String url = filePath + File.separator + "bluetooth" + File.separator;

        File file = new File(url);
        // Only the first file that listFiles returns is parsed, but all files are deleted once it
        // parses successfully. listFiles returns null if the path is not a readable directory, and
        // .length would then throw.
        if (file.exists()) {
            //获取到bluetooth文件夹，然后要解析这个文件夹中的文件。
            File destFile = null;
            File childes[] = file.listFiles();
            if (childes.length > 0) {
                destFile = childes[0];
            }
            if (destFile != null) {
                if (analyze(destFile)) {
                    for (File file2 : childes) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }

        }

    }
    private boolean analyze(File destFile) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(destFile, EApplication.getInstance());
    }
    private IntentFilter makeFilter() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        // Only MTU-change and data-available broadcasts are registered.
        mIntentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return mIntentFilter;
    }
    private void displayRxData(Intent intent) {
        //获取发来的蓝牙设备的Uuid。
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        //获取发来这个uuid的数据。
        final byte[] arr = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String s2 = "";

        try {
            // If the charset conversion fails, s2 stays empty and the debug dialog in finally
            // still shows it. Every received packet opens that dialog.
            s2 = new String(arr, "utf-8");
            KLog.i("蓝牙收到", new String(arr, "utf-8"));
        } catch (Exception e) {

        } finally {
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + s2, "调试信息");
        }
        try {
            // A device ID with no entry in the map is passed as "unknown".
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(arr, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.i("蓝牙收到", mWorkOn);
        // Dispatch is by exact device ID string. An ID with no matching branch is ignored after
        // the upload call. mWorkOn must be non-null, or equals throws.
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try{
                analysisSHE10ShenGapTiZhongData(arr, mWorkOn);
            }catch (Exception e){
                KLog.i("shenGao",e.getMessage());
            }

        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(arr, mWorkOn);
        }
        else if (mWorkOn.equals("9")) {
            String result = new String(arr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            Log.e("看看拓普康收到了什么", "" + result);
            // Fixed columns: right sphere is characters 3 to 9, cylinder 11 to 15, axis 17 to 20;
            // the left eye repeats the layout starting at 24. Spaces are stripped, so " -1.25 "
            // becomes "-1.25".
            String righteyesphere = result.substring(3, 10).replaceAll(" ", "");
            String righteyecylinder = result.substring(11, 16).replaceAll(" ", "");
            String right_axis = result.substring(17, 21).replaceAll(" ", "");
            String lefteyesphere = result.substring(24, 31).replaceAll(" ", "");
            String lefteyecylinder = result.substring(32, 37).replaceAll(" ", "");
            String left_axis = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + right_axis);
            // An empty field after stripping is shown as "0.00" (or "0" for axis), unlike the "10"
            // branch, which shows the stripped text even when empty.
            r_tv_qiu.setText(TextUtils.isEmpty(righteyesphere) ? "0.00" : righteyesphere);
            l_tv_qiu.setText(TextUtils.isEmpty(lefteyesphere) ? "0.00" : lefteyesphere);

            r_tv_zhu.setText(TextUtils.isEmpty(righteyecylinder) ? "0.00" : righteyecylinder);
            l_tv_zhu.setText(TextUtils.isEmpty(lefteyecylinder) ? "0.00" : lefteyecylinder);

            r_tv_zhou.setText(TextUtils.isEmpty(right_axis) ? "0" : right_axis);
            l_tv_zhou.setText(TextUtils.isEmpty(left_axis) ? "0" : left_axis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        } else if (mWorkOn.equals("10")) {

            String result = new String(arr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // The "9" and "10" branches read fixed character positions, so a frame shorter than 42
            // characters throws StringIndexOutOfBoundsException here and nothing in this method
            // catches it.
            Log.e("看看拓普康收到了什么", "" + result);
            String righteyesphere = result.substring(3, 10);
            String righteyecylinder = result.substring(11, 16);
            String right_axis = result.substring(17, 21).replaceAll(" ", "");
            String lefteyesphere = result.substring(24, 31);
            String lefteyecylinder = result.substring(32, 37);
            String left_axis = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + right_axis);
            r_tv_qiu.setText(righteyesphere.replaceAll(" ", ""));
            l_tv_qiu.setText(lefteyesphere.replaceAll(" ", ""));

            r_tv_zhu.setText(righteyecylinder.replaceAll(" ", ""));
            l_tv_zhu.setText(lefteyecylinder.replaceAll(" ", ""));

            r_tv_zhou.setText(right_axis);
            l_tv_zhou.setText(left_axis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String gbkStr = null;
            try {
                gbkStr = new String(arr, "utf-8");
                KLog.e("看看这个收到了什么", gbkStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //数据可能分几包到达，以S开头时重新开始拼接
            if (gbkStr.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(gbkStr);
            } else {
                stringBuffer.append(gbkStr);
            }

            KLog.e("看看这个收到了什么", gbkStr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, gbkStr);
            // Parsing waits until the accumulated text ends with "E", which marks a complete
            // record.
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result = stringBuffer.toString();
                // A complete record longer than 74 characters is rejected with a dialog and
                // nothing is filled in, since the split positions below assume one person's
                // single-line record.
                if (result.length() > 74) {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // Fields are taken by position after splitting on single spaces: indexes 5 to 7
                // are right sphere, cylinder and axis, and 10 to 12 the left ones. Any extra or
                // missing space shifts every field.
                String[] c = result.split(" ");
                rS = c[5];
                rC = c[6];
                rA = c[7];

                lS = c[10];
                lC = c[11];
                lA = c[12];

                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);

                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);

                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();
            }
        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopconkr800CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(arr, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String gbkStr = null;
            try {
                gbkStr = new String(arr, "utf-8");
                KLog.e("看看这个收到了什么", gbkStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //数据可能分几包到达，以<开头时重新开始拼接
            if (gbkStr.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(gbkStr);
            } else {
                stringBuffer.append(gbkStr);
            }

            KLog.e("看看这个收到了什么", gbkStr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, gbkStr);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result = stringBuffer.toString();
                // The right eye block comes first, so ",C=" and ",A=" piece 1 belong to the right
                // eye and piece 2 to the left. This only holds when the right block precedes the
                // left block.
                if (result.contains(",R,S=")) {
                    rS = result.split(",R,S=")[1].split(",C=")[0];
                    rC = result.split(",C=")[1].split(",A=")[0];
                    rA = result.split(",A=")[1].split(",SE=")[0];
                }


                // If an eye block is missing, the fields keep the values from the previous record
                // rather than being cleared.
                if (result.contains(",L,S=")) {
                    lS = result.split(",L,S=")[1].split(",C=")[0];
                    lC = result.split(",C=")[2].split(",A=")[0];
                    lA = result.split(",A=")[2].split(",SE=")[0];
                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));

                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));

                // Integer.valueOf drops leading zeros, so "005" becomes "5". A null or non-numeric
                // axis throws, and that exception is not caught here.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }
        }
    }
    private void analysisNidekAR1Data(byte[] arr, String mWorkOnID) {
        String s1 = new String(arr);
        Log.e("testvs", s1);
        // A frame whose trimmed text starts with "Drm" starts a new record; other packets are
        // appended, so stringBuffer must already exist from an earlier "Drm" packet.
        if (s1.trim().startsWith("Drm")) {

            stringBuffer = new StringBuffer("");
            stringBuffer.append(s1);
        } else {
            stringBuffer.append(s1);
        }

        try {
            // Parsing waits until "PD" has arrived, which is taken to mean the record is complete.
            // Until then each packet only accumulates.
            boolean containKeratometry = stringBuffer.toString().trim().contains("PD");

            if (containKeratometry) {
                String[] allData = stringBuffer.toString().trim().split("NIDEK");

                // The eye data is in the third "NIDEK"-separated section; with fewer sections
                // nothing is filled in, but the sound and scroll still happen.
                if (allData.length > 2) {
                    String attachData = allData[2];
                    String[] arts = attachData.split("OL");
                    if (arts.length > 1) {
                        String left_data = arts[1];
                        // Each eye needs at least 16 characters after its "OL"/"OR" marker: sphere
                        // is characters 0 to 5, cylinder 6 to 11, axis 12 to 14.
                        if (left_data.length() > 15) {
                            String _left_qiu = string2BigDecimal(left_data.substring(0, 6));
                            String _left_zhu = string2BigDecimal(left_data.substring(6, 12));
                            String _left_zhou = Integer.valueOf(left_data.substring(12, 15)).toString();
                            l_tv_qiu.setText(_left_qiu);
                            l_tv_zhu.setText(_left_zhu);
                            l_tv_zhou.setText(_left_zhou);
                        }
                    }

                    String[] arts2 = attachData.split("OR");
                    if (arts2.length > 1) {
                        String right_data = arts2[1];
                        if (right_data.length() > 15) {
                            String _right_qiu = string2BigDecimal(right_data.substring(0, 6));
                            String _right_zhu = string2BigDecimal(right_data.substring(6, 12));
                            String _right_zhou = Integer.valueOf(right_data.substring(12, 15)).toString();
                            r_tv_qiu.setText(_right_qiu);
                            r_tv_zhu.setText(_right_zhu);
                            r_tv_zhou.setText(_right_zhou);
                        }
                    }
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();


            }

        } catch (Exception e) {
            // Any parse failure here, including a non-numeric axis, only shows the device name
            // followed by topconBuffer, the Topcon text still waiting for its second chunk.
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
        }

    }


    /**
     * Parses a Topcon KR-800 reading that can arrive in several Bluetooth chunks. A chunk starting
     * with "AR" begins a new frame and drops any earlier partial text. Every other chunk is
     * appended to the current frame. Each eye's sphere, cylinder and axis are read from fixed
     * character columns.
     */
    private void analysisTopconkr800CommonData(byte[] bytes, String action) {

        String contentC_3 = new String(bytes);
        Log.e("testkr800", contentC_3);
        if (contentC_3.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }

        // Carriage returns are removed before slicing so that they do not shift the fixed column
        // offsets used below.
        String result = stringBuffer.toString().replace("\r", "");
        Log.e("testkr800result", result);
        // A length above 33 guarantees that index 31, the last character of the left axis at
        // substring(29, 32), exists. Shorter text is left in the buffer to wait for more chunks.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                // The right eye uses columns 2–8 for sphere, 8–13 for cylinder and 13–16 for axis.
                // The left eye uses the same widths starting at 18. Spaces are stripped, so a
                // padded field such as " -1.25" becomes "-1.25".
                String youYanQiu = result.substring(2, 8).replaceAll(" ", "");
                String youYanZhu = result.substring(8, 13).replaceAll(" ", "");
                String youYanZhou = result.substring(13, 16).replaceAll(" ", "");
                String zuoYanQiu = result.substring(18, 24).replaceAll(" ", "");
                String zuoYanZhu = result.substring(24, 29).replaceAll(" ", "");
                String zuoYanZhou = result.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + youYanZhou);

                // A field that is all blanks is shown as "0.00" for sphere and cylinder and as "0"
                // for axis, never as empty text.
                r_tv_qiu.setText(TextUtils.isEmpty(youYanQiu)?"0.00":youYanQiu);
                l_tv_qiu.setText(TextUtils.isEmpty(zuoYanQiu)?"0.00":zuoYanQiu);

                r_tv_zhu.setText(TextUtils.isEmpty(youYanZhu)?"0.00":youYanZhu);
                l_tv_zhu.setText(TextUtils.isEmpty(zuoYanZhu)?"0.00":zuoYanZhu);

                r_tv_zhou.setText(TextUtils.isEmpty(youYanZhou)?"0":youYanZhou);
                l_tv_zhou.setText(TextUtils.isEmpty(zuoYanZhou)?"0":zuoYanZhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();
                // The buffer is cleared only after a successful parse. The next reading then has
                // to start a fresh frame.
                stringBuffer = new StringBuffer("");

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
            }
        }
    }

    /**
     * The current StaticValue.serialId is read under a lock on StaticValue.class. The increment on
     * the following line runs after that lock has been released.
     */
    private void showDataFromTLAndUpload(String machine_name, String dataStr) {
        int newSerialId;
        synchronized (StaticValue.class) {
            newSerialId = StaticValue.serialId;
        }
        StaticValue.serialId += 1;
        if (NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV3Activity.this)) {
        }
    }
    //解析身高体重仪数据

    private void analysisSHE10ShenGapTiZhongData(byte[] bytes, String action) {
        String jsonResult = new String(bytes);
        KLog.i("蓝牙收到", jsonResult);

        if (jsonResult.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(jsonResult);
        } else {
            stringBuffer.append(jsonResult);
        }
        String result = stringBuffer.toString();
        Pattern patternTiZhong = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher matcherTiZhong = patternTiZhong.matcher(result);
        if (matcherTiZhong.find()) {
            String shengTizhong = matcherTiZhong.group();
            // The inner pattern matches weight first and height second, following their order in
            // "W:... H:...".
            Pattern pattern = Pattern.compile("\\d{3}\\.\\d{1}");
            Matcher matcher = pattern.matcher(shengTizhong);
            String tiZhong = "";
            String shenGao = "";
            if (matcher.find()) {
                tiZhong = matcher.group();
            }
            if (matcher.find()) {
                shenGao = matcher.group();
            }
            KLog.i("蓝牙收到", "shengGao:" + shenGao + ",tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());
            // Parsing as a float and converting back drops leading zeros. For example, "065.5" is
            // shown as "65.5" and "170.0" stays "170.0".
            shenGao = "" + Float.parseFloat(shenGao);
            tiZhong = "" + Float.parseFloat(tiZhong);
            et_tizhong.setText(tiZhong);
            et_shengao.setText(shenGao);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2ShenGao();
        }
    }

    /**
     * Scrolls only while the basic-exam section is visible. The scroll is posted to the UI thread
     * because data may arrive on another thread.
     */
    private void scroll2ShenGao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    y = ll_jichujiancha_all.getTop();
                    container.smoothScrollTo(0, y);
                }
            }
        });
    }





    /**
     * VX120 data is always appended and never restarts the buffer here, so the buffer must already
     * exist. The frame is parsed once "RS_3=" has appeared. The right eye is read from the last
     * "RS_3=" onward and the left eye uses the last occurrence of each key.
     */
    private void analysisVISINIX_VX120CommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        stringBuffer.append(contentC_3);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // The right sphere is the text between "RS_3=" and the first ";C_3". Cylinder and
                // axis are bounded by ";A_3=" and ";ZP3=" in the same way.
                String rightFrame = result.substring(result.lastIndexOf("RS_3="));
                String youYan = rightFrame.substring(5, rightFrame.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));

                youYan = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));

                youYan = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left sphere is cut to at most its first 6 characters after spaces are removed.
                String zuoYan = result.substring(result.lastIndexOf("LS_3=") + 5, result.lastIndexOf(";C_3=")).replace(" ", "");
                zuoYan = zuoYan.substring(0, Math.min(6, zuoYan.length()));
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = result.substring(result.lastIndexOf("C_3=") + 4, result.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));

                zuoYan = result.substring(result.lastIndexOf("A_3=") + 4, result.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and scroll run even if either eye failed to parse, because each eye has
            // its own try block.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * For RM-160, a chunk whose trimmed text starts with "R" begins a new frame. The frame is
     * parsed once "PD" is present.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        if (contentC_3.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                // The right eye uses the first "S=", "C=" and "A=", and its axis ends at "L:". The
                // left eye below uses the last occurrences, and its axis ends at "PD".
                String youYan = result.substring(result.indexOf("S=") + 2, result.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = result.substring(result.indexOf("C=") + 2, result.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = result.substring(result.indexOf("A=") + 2, result.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = result.substring(result.lastIndexOf("S=") + 2, result.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                zuoYan = result.substring(result.lastIndexOf("C=") + 2, result.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(zuoYan.trim());

                zuoYan = result.substring(result.lastIndexOf("A=") + 2, result.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(zuoYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A chunk starting with "J" restarts the frame only if the buffer holds no "J" yet. This way,
     * a later chunk that happens to begin with "J" does not drop a frame in progress.
     */
    private void analysisJusticeAR810ACommonData(byte[] bytes, String action) {
        String contentC_3 = new String(bytes);
        if (contentC_3.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(contentC_3);
        } else {
            stringBuffer.append(contentC_3);
        }
        // The frame is complete when its trimmed text ends with "AR-810A".
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            // The buffer is cleared before parsing, so a failed parse never carries into the next
            // reading.
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(result.getBytes(), "utf-8"));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                // The right eye's values are the text between the first "AVG " and the first "
                // S.E. ". The left eye's come from the last pair.
                String youYan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // The columns are separated by runs of spaces, so the split yields empty entries.
                // For example, "-1.25  -0.50 180" becomes ["-1.25", "", "-0.50", "180"].
                String[] split = youYan.trim().split(" ");
                try {
                    // Indexing split[0..2] throws if there are fewer than three entries. The outer
                    // catch then reports the eye as malformed, and none of its fields are set.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split));

                // Non-empty fields in order: sphere, cylinder, axis
                int column = 0;
                int z = 0;
                while (z < split.length) {
                    if (!split[z].equals("")) {
                        if (column == 0) {
                            r_tv_qiu.setText(split[z].trim());
                        } else if (column == 1) {
                            r_tv_zhu.setText(split[z].trim());
                        } else if (column == 2) {
                            r_tv_zhou.setText(split[z].trim());
                        }
                        column++;
                    }
                    z++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split));

                int column = 0;
                int z = 0;
                while (z < split.length) {
                    if (!split[z].equals("")) {
                        if (column == 0) {
                            l_tv_qiu.setText(split[z].trim());
                        } else if (column == 1) {
                            l_tv_zhu.setText(split[z].trim());
                        } else if (column == 2) {
                            l_tv_zhou.setText(split[z].trim());
                        }
                        column++;
                    }
                    z++;
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

//===============================================================================下面是AR-800A相关操作

    /**
     * 解析AR-800A验光仪数据
     */
    private void analysisJusticeAR800ACommonData(byte[] sf_bt, String s) {
        // A frame can arrive split over several reads, so the pieces are collected in stringBuffer
        // until the end marker shows up. The FA-6500 parser uses the same buffer.
        String text = new String(sf_bt);
        // A chunk not starting with "J" is a continuation and is always appended.
        if (!text.trim().startsWith("J")) {
            stringBuffer.append(text);
        } else if (text.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(text);
        } else {
            stringBuffer.append(text);
        }
        /**
         * 完整数据以J开头，以AR-800A结尾
         */
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String data = stringBuffer.toString();
            // The buffer is cleared before parsing, so a parse failure cannot leak into the next
            // frame.
            stringBuffer = new StringBuffer("");

            try {
                // The raw frame is uploaded first, whether or not the parsing below succeeds.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(data.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //解析右眼，获取到右眼返回的原始数据
                String youYan = data.substring(data.indexOf("AVG ") + 4, data.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Splitting on a single space leaves empty tokens wherever there are repeated
                // spaces, e.g. "-1.25  -0.50 180" gives ["-1.25","","-0.50","180"].
                String[] youYanArray = youYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    // A line with fewer than three raw tokens throws here. Only the print in this
                    // inner catch sees it, and line 74 then throws again into the outer catch.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray));
                // rightIndex counts only non-empty tokens. The first three go to qiu, zhu and zhou
                // in that order, and any further tokens are ignored.
                int rightIndex = 0;
                for (int i1 = 0; i1 < youYanArray.length; i1++) {
                    String s1 = youYanArray[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (rightIndex == 0) {
                            r_tv_qiu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 1) {
                            r_tv_zhu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 2) {
                            r_tv_zhou.setText(youYanArray[i1].trim());
                        }
                        rightIndex++;
                    }
                }

            } catch (Exception e) {
                // Each eye has its own try, so a malformed right eye still lets the left eye be
                // parsed.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left eye reads from the last "AVG " up to the last " S.E. ".
                String zuoYan = data.substring(data.lastIndexOf("AVG ") + 4, data.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoYanArray = zuoYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray));
                // leftIndex counts non-empty tokens the same way as on the right side.
                int leftIndex = 0;
                for (int j = 0; j < zuoYanArray.length; j++) {
                    String s1 = zuoYanArray[j];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (leftIndex == 0) {
                            l_tv_qiu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 1) {
                            l_tv_zhu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 2) {
                            l_tv_zhou.setText(zuoYanArray[j].trim());
                        }
                        leftIndex++;
                    }
                }
            } catch (Exception e) {
                // A left eye failure is reported on its own, and the sound and page scroll below
                // still happen.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // This runs after every complete frame, even when both eyes failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
//===============================================================================下面是FA_6500相关操作

    /**
     * 解析FA-6500验光仪数据
     */
    private void analysisFA_6500CommonData(byte[] sf_bt, String s) {
        String text = new String(sf_bt);

        // For FA-6500, any chunk starting with "F" always discards what was buffered and starts a
        // new frame.
        if (text.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(text);
        } else {
            stringBuffer.append(text);
        }

        // The frame counts as complete once "PD" appears anywhere. The buffer is not cleared here;
        // only the next "F" chunk resets it. Later chunks without "F" are appended and parsed
        // again.
        if (stringBuffer.toString().trim().contains("PD")) {
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(stringBuffer.toString().getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //解析右眼，获取到右眼返回的原始数据
                Matcher matcher = Pattern.compile("A").matcher(stringBuffer.toString());
                int a = 0;
                while (matcher.find()) {
                    a++;
                    if (a == 2) {
                        break;
                    }
                }
                // The right eye is the text after the second "A" up to the first "L". An "L"
                // before that point makes the end smaller than the start, and substring throws.
                String youYan = stringBuffer.toString().substring(matcher.start() + 1, stringBuffer.toString().indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youYanArray = youYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "youYan:" + youYan.trim() + "右眼球：" + youYanArray[0] + "右眼柱：" + youYanArray[1] + "右眼轴：" + youYanArray[2] + "右眼分隔出来的有" + youYanArray.length + "右眼每个分别是:" + Arrays.toString(youYanArray));
                // The first three non-empty tokens map to qiu, zhu and zhou. Empty tokens from
                // doubled spaces are skipped.
                int rightIndex = 0;
                for (int i1 = 0; i1 < youYanArray.length; i1++) {
                    String s1 = youYanArray[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (rightIndex == 0) {
                            r_tv_qiu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 1) {
                            r_tv_zhu.setText(youYanArray[i1].trim());
                        } else if (rightIndex == 2) {
                            r_tv_zhou.setText(youYanArray[i1].trim());
                        }
                        rightIndex++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left eye is the text after the last "A" up to the last "V". It needs a "V"
                // after that "A", otherwise substring throws into the catch below.
                String zuoYan = stringBuffer.toString().substring(stringBuffer.toString().lastIndexOf("A") + 1, stringBuffer.toString().lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoYanArray = zuoYan.trim().split(" ");
                //上传给到TL，便于查问题。
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanArray[0] + "左眼柱：" + zuoYanArray[1] + "左眼轴：" + zuoYanArray[2] + "左眼分隔出来的有" + zuoYanArray.length + "左眼每个分别是:" + Arrays.toString(zuoYanArray));
                int leftIndex = 0;
                for (int j = 0; j < zuoYanArray.length; j++) {
                    String s1 = zuoYanArray[j];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (leftIndex == 0) {
                            l_tv_qiu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 1) {
                            l_tv_zhu.setText(zuoYanArray[j].trim());
                        } else if (leftIndex == 2) {
                            l_tv_zhou.setText(zuoYanArray[j].trim());
                        }
                        leftIndex++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            // The sync sound and the scroll to the refraction page run once "PD" is seen,
            // regardless of parse errors.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * An FA-6100K frame begins with a chunk whose trimmed text starts with "R". Chunks are
     * appended until the buffer contains "PD", and then both eyes are parsed.
     */
    private void analysisFA_6100KCommonData(byte[] bytes, String str) {
        String s = new String(bytes);
        if (s.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        KLog.e("看看这个收到了什么", s);
        if (stringBuffer.toString().trim().contains("PD")) {
            String dataStr = stringBuffer.toString();
            byte[] bytes1;
            try {
                String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                bytes1 = dataStr.getBytes();
                showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //右眼
            //查找A和L的索引，将这俩个数之间的数给截取出来
            try {
                // The right eye is the text between the first 'A' and the first 'L'. If 'L' comes
                // before that 'A' or is missing, substring throws and the right-eye error dialog
                // is shown.
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(dataStr);
                matcher.find();
                String youYan = dataStr.substring(matcher.start() + 1, dataStr.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split1 = youYan.trim().split(" ");
                try {
                    String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    bytes1 =
                            ("youYan:" + youYan +
                                    "右眼球：" + split1[0] + "右眼柱：" + split1[1] +
                                    "右眼轴：" + split1[2] +
                                    "右眼分隔出来的有" + split1.length + "右眼每个分别是:" + Arrays.toString(split1))
                                    .getBytes();
                    showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This diagnostic dialog reads split1[0..2] directly. With fewer than three tokens
                // it throws before the fields are filled, and the catch shows the format error
                // instead.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() +
                        "右眼球：" + split1[0] + "右眼柱：" + split1[1] +
                        "右眼轴：" + split1[2] +
                        "右眼分隔出来的有" + split1.length + "右眼每个分别是:" + Arrays.toString(split1));
                // Repeated spaces produce empty tokens. Only the first three non-empty tokens are
                // used, in order: sphere, cylinder, axis. Any further tokens are ignored.
                int index = 0;
                for (int xx = 0; xx < split1.length; xx++) {
                    if (!split1[xx].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(split1[xx].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split1[xx].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split1[xx].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                //查找最后的A和V的索引，将这俩个数之间的数给截取出来
                int indexA = dataStr.lastIndexOf("A");
                int indexL = dataStr.lastIndexOf("V");
                String zuoYan = dataStr.substring(indexA + 1, indexL);
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split2 = zuoYan.trim().split(" ");
                try {
                    String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    bytes1 = ("zuoYan:" + zuoYan +
                            "左眼球：" + split2[0] + "左眼柱：" + split2[1] +
                            "左眼轴：" + split2[2] +
                            "左眼分隔出来的有" + split2.length + "左眼每个分别是:" + Arrays.toString(split2))
                            .getBytes();
                    showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() +
                        "左眼球：" + split2[0] + "左眼柱：" + split2[1] +
                        "左眼轴：" + split2[2] +
                        "左眼分隔出来的有" + split2.length + "左眼每个分别是:" + Arrays.toString(split2));
                int index = 0;
                for (int xx = 0; xx < split2.length; xx++) {
                    if (!split2[xx].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(split2[xx].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split2[xx].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split2[xx].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound and scroll run even when one or both eyes failed to parse. Each eye's
            // failure only shows its own dialog.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A Tianle frame starts with "S" and is complete only when the buffer ends with "E". Chunks in
     * between are appended to the buffer.
     */
    private void analysisTianleCommonData(byte[] bytearray, String str) {
        String s = new String(bytearray);
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String dataStr = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(str, dataStr);
            //右眼
            try {
                int indexA = dataStr.indexOf(" ES-R-L ");
                // A frame of exactly 74 characters with " ES-R-L " is cut before that marker.
                // Otherwise a frame containing "ES-K-R" uses the same cut, which fails and shows
                // the dialog when " ES-R-L " is absent.
                if (indexA != -1 && dataStr.length() == 74) {
                    String dataStr2 = dataStr.substring(0, indexA).split("ES-R-R ")[1];
                    // These are fixed columns after "ES-R-R ": sphere 0–6, cylinder 7–13, axis
                    // 15–18. For example, "-01.25 -00.50  090" gives S "-01.25", C "-00.50" and A
                    // "090".
                    rS = dataStr2.substring(0, 6).trim();
                    rC = dataStr2.substring(7, 13).trim();
                    rA = dataStr2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (dataStr.contains("ES-K-R")) {
                    String dataStr2 = dataStr.substring(0, indexA).split("ES-R-R ")[1];
                    rS = dataStr2.substring(0, 6).trim();
                    rC = dataStr2.substring(7, 13).trim();
                    rA = dataStr2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                int indexA = dataStr.indexOf("ES-R-L");
                if (indexA != -1 && dataStr.length() == 74) {
                    // The left-eye slice ends at the first " E" after "ES-R-L" for the
                    // 74-character form. The column layout matches the right eye.
                    String dataStr2 = dataStr.substring(indexA).substring(0, dataStr.substring(indexA).indexOf(" E")).split("ES-R-L ")[1];
                    lS = dataStr2.substring(0, 6).trim();
                    lC = dataStr2.substring(7, 13).trim();
                    lA = dataStr2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (dataStr.contains("ES-K-R")) {
                    // In the "ES-K-R" form the left-eye slice ends before " ES-K-R" instead of "
                    // E".
                    String dataStr2 = dataStr.substring(indexA).substring(0, dataStr.substring(indexA).indexOf(" ES-K-R")).split("ES-R-L ")[1];
                    lS = dataStr2.substring(0, 6).trim();
                    lC = dataStr2.substring(7, 13).trim();
                    lA = dataStr2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    // 数据分两次到达，收到第二段后再一起解析
    private void analysisTopcon8900CommonData(byte[] bytearray, String str) {
        // The Topcon reading arrives in two chunks. The first call only appends to topconBuffer,
        // and the second call parses the joined text and resets the counter and buffer for the
        // next reading.
        String dataStr = new String(bytearray);
        topconBuffer = topconBuffer + dataStr;
        try {
            times++;
            if (times > 1) {
                String trim = topconBuffer.trim();
                topconBuffer = "";
                times = 0;
                // All offsets below are counted from the first ':' of the joined text. The right
                // eye is read at 4–10 (sphere), 10–16 (cylinder) and 16–19 (axis), and the left
                // eye at 169–175, 175–181 and 181–184. A shorter text throws and falls through to
                // the error dialog.
                dataStr = trim.substring(trim.indexOf(":"));
                KLog.e("看看这个收到了什么2", dataStr);
                String rightSphere = dataStr.substring(4, 10).replace(" ", "");
                String rightCylinder = dataStr.substring(10, 16).replace(" ", "");
                String rightAxis = dataStr.substring(16, 19).replace(" ", "");
                String leftSphere = dataStr.substring(169, 175).replace(" ", "");
                String leftCylinder = dataStr.substring(175, 181).replace(" ", "");
                String leftAxis = dataStr.substring(181, 184).replace(" ", "");
                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);
                // Blank fields after space removal are shown as "0.00" for sphere and cylinder and
                // "0" for axis, so no box is left empty.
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
            // The dialog shows whatever is left in topconBuffer. After a successful split
            // topconBuffer has already been cleared, so the dialog text depends on where the
            // exception happened.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
        }
    }

    /**
     * This rounds to two decimals with HALF_UP, which rounds away from zero, and prefixes "+" when
     * the result is positive. For example, "0.5" gives "+0.50", "-1.255" gives "-1.26" and "0"
     * gives "0.00". An empty input is returned unchanged. Unparseable input shows a dialog and is
     * returned unchanged.
     */
    private String zhuanHuan(String str) {
        if (!"".equals(str)) {
            try {
                BigDecimal num2 = new BigDecimal(str);
                BigDecimal bd1 = num2.setScale(2, BigDecimal.ROUND_HALF_UP);
                if (num2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + bd1.toString();
                } else {
                    return bd1.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "数据错误：" + e.getMessage());
            }
        }
        return str;
    }

    /**
     * This drops the sign and leading zeros, so "-090" gives "90". Unparseable input, including an
     * empty string, shows a dialog and is returned unchanged.
     */
    private String zhuanHuanInteger(String str) {
        try {
            int i = Integer.valueOf(str);
            return (i + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "数据错误：" + e.getMessage());
        }
        return str;
    }

    /**
     * Result code 9 is set only while in screening mode. Otherwise no result is set here.
     */
    private void setResultToLastPage() {
        if (isScaningScreen) {
            setResult(9);
        }
    }

    @Override
    public void onBackPressed() {
        // This must run before super.onBackPressed(), which finishes the activity, so the result
        // is set before the activity closes.
        setResultToLastPage();
        super.onBackPressed();
    }

    /**
     * A deleteTag of 1 clears the with-glasses acuity fields (the *_yes views). A tag of 2 clears
     * the naked-eye fields (the *_no views). Any other tag gives an empty title, and confirming it
     * clears nothing.
     */
    private void showDialogIfClearLuoOrGlassDatas(final int deleteTag) {
        String title = "";
        if (deleteTag == 1) {
            title = "当前戴镜类型为“不戴镜”，需要清除" + "戴镜" + "视力后保存。";
        } else if (deleteTag == 2) {
            title = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除" + "裸眼" + "视力后保存。";
        }
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (deleteTag == 1) {
                            right_eye_yes.setText("");
                            left_eye_yes.setText("");
                        } else if (deleteTag == 2) {
                            right_eye_no.setText("");
                            left_eye_no.setText("");
                        }
                    }
                }, title,
                "", "清除", "取消").show();

    }

    private void showDialogIfHasSamePositionToothDatas() {
        DialogManager.generalISeeDialogNotice(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "录入失败提示", "当前牙位已有记录，请仔细检查！", "我知道了").show();
    }

    /**
     * The fore/aft result fields are always reset first. The checkboxes are decided only when all
     * four inputs are non-empty. If every one of them contains "1", "no" stays checked, the three
     * rotation rows stay hidden and ydsy_str stays "2". Otherwise "yes" is checked, the rows are
     * shown and ydsy_str becomes "1".
     */
    private void checkIfNeedJiZhuYunDong() {
        setQianHouAndResultEmpty();
        if (!TextUtils.isEmpty(ybjc_str) && !TextUtils.isEmpty(qqsy_xd_str) && !TextUtils.isEmpty(qqsy_yxd_str) && !TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            ydsy_str = "2";
            // The rotation inputs are cleared before the all-"1" check, so they start empty even
            // when the rows are then shown again.
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            if (ybjc_str.contains("1") && qqsy_xd_str.contains("1") && qqsy_yxd_str.contains("1") && qqsy_yd_str.contains("1")) {
                return;
            } else {
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);
                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                ydsy_str = "1";
            }
        } else {
            // If any input is empty, both checkboxes are left unchecked, and ydsy_str and the row
            // visibility keep their previous state.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        }
    }

    /**
     * This resets both the stored strings and their views so they stay in step. It also hides the
     * fwsy row.
     */
    private void setQianHouAndResultEmpty() {
        qh_ybjc_str = "";
        csjg_str = "";
        fwsy_str = "";
        tv_jizhui_qh_ybjc.setText("");
        ll_jizhui_fwsy.setVisibility(View.GONE);
        tv_jizhui_fwsy.setText("");
        tv_jizhui_csjg.setText("");
    }


    /**
     * Checks, in a fixed order, that the forward-bend results and the spinal-motion answer are
     * filled in. Each failure shows a toast naming the first missing item and returns false.
     */
    private boolean checkIfCeWanFilledOver() {
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰段");
            return false;
        }
        if (!cb_jizhuyundong_yes.isChecked() && !cb_jizhuyundong_no.isChecked()) {
            ToastUtil.showLong("请检查并完整填写/选择以上检查内容");
            return false;
        }
        // The three rotation-angle fields are required only when "yes" is ticked.
        // checkWhatChuShaiJieGuoChoose parses them in that same case.
        if (cb_jizhuyundong_yes.isChecked()) {
            if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
                return false;
            }

        }
        return true;
    }

    private void checkWhatChuShaiJieGuoChoose() {
        // The result is rebuilt from scratch on every call. The first call to
        // getTextByChuShaiJieGuoStr discards its return value, so it matters only for any side
        // effect it has.
        csjg_str = "";
        getTextByChuShaiJieGuoStr();
        // Grade "1" (normal) is set only when spinal motion is ticked "no" and qh_ybjc_str
        // contains "1". It is assigned with no trailing comma, so the display check below must
        // compare against exactly "1".
        if (cb_jizhuyundong_no.isChecked() && qh_ybjc_str.contains("1")) {
            csjg_str = "1";
        } else {
            if (cb_jizhuyundong_yes.isChecked()) {
                Double xiongDuan = null;
                Double yaoXiongDuan;
                Double yaoDuan;
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())
                        && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())
                        && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    // Double.valueOf throws NumberFormatException on text that is not a number,
                    // such as "." or "-". Only emptiness is checked before parsing.
                    xiongDuan = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    yaoXiongDuan = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    yaoDuan = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                } else {
                    yaoXiongDuan = null;
                    yaoDuan = null;
                }
                if (xiongDuan != null && yaoXiongDuan != null && yaoDuan != null) {
                    // All three angles under 5.0 replace csjg_str with "2,"; otherwise a grade is
                    // appended. Example: 4.5, 3.0, 4.9 gives "2,", while 4.5, 6.2, 3.0 gives "3,".
                    if (xiongDuan < 5.0 && yaoXiongDuan < 5.0 && yaoDuan < 5.0) {
                        csjg_str = "2,";
                    } else {
                        // the largest of the three measured angles decides the grade
                        Double maxAngle = yaoXiongDuan;
                        if (xiongDuan > maxAngle) {
                            maxAngle = xiongDuan;
                        }
                        // Uses "not greater" rather than "less than", so a tie between the running
                        // max and the lumbar angle picks the lumbar value; the result is the same
                        // number either way. Example: 6, 8, 8 gives a max of 8 and grade "4,".
                        if (!(maxAngle > yaoDuan)) {
                            maxAngle = yaoDuan;
                        }
                        // Angle grades: [5,7) gives "3,", [7,10) gives "4,", and 10 or more gives
                        // "5,". A max below 5 cannot reach here, because that case took the "2,"
                        // branch above.
                        if (maxAngle >= 5.0 && maxAngle < 7.0) {
                            csjg_str += "3,";
                        } else if (maxAngle >= 7.0 && maxAngle < 10.0) {
                            csjg_str += "4,";
                        } else if (maxAngle >= 10.0) {
                            csjg_str += "5,";
                        }
                    }
                }
            }
            // The fwsy_str codes are added only when qh_ybjc_str is non-empty and lacks "1".
            // fwsy_str is dereferenced without a null check, so it must be set before this method
            // runs.
            if (!TextUtils.isEmpty(qh_ybjc_str) && !qh_ybjc_str.contains("1")) {
                // Grade "2," is appended only if the angle branch did not already add it, which
                // keeps "2," from appearing twice. The contains check matches any "2" anywhere in
                // the string, including inside a longer code.
                if (fwsy_str.contains("1") && !csjg_str.contains("2")) {
                    csjg_str += "2,";
                }
                if (fwsy_str.contains("2")) {
                    csjg_str += "6,";
                }
                if (fwsy_str.contains("3")) {
                    csjg_str += "7,";
                }
            }
        }
        // A lone "1" shows the fixed normal text. Any other value, including an empty string, is
        // turned into text by getTextByChuShaiJieGuoStr.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }
    }


    private void saveOriginCheckDataShiLi() {
    }



    private void saveOriginCheckDataTiZhong() {
    }

    private void saveOriginCheckDataXueYa() {
    }

    private void saveOriginCheckDataJiZhuWanQu() {
    }

    /**
     * Stores the section key for the adapter, then scrolls to that section's top. An unmatched key
     * keeps the previous y, so the view scrolls back to the last section chosen.
     */
    private void scroll2ItemPosition(String itemStr) {
        String yuanCeKey = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), itemStr);
        editor.putString("DIFFERENT_DETAIL", yuanCeKey);
        editor.commit();

        mDifferentDetailAdapter.notifyDataSetChanged();


        // yuanCeKey is dereferenced here, so getKey must return a non-null key for every itemStr
        // passed in.
        if (yuanCeKey.equals("JICHUJIANCHA")) {
            y = ll_jichujiancha_all.getTop();
        } else if (yuanCeKey.equals("NEIKE")) {
            y = ll_neike_all.getTop();
        } else if (yuanCeKey.equals("WAIKE")) {
            y = ll_waike_all.getTop();

        } else if (yuanCeKey.equals("SHENGZHIKE")) {
            y = ll_shengzhike_all.getTop();
        } else if (yuanCeKey.equals("WUGUANKE")) {
            y = ll_wuguanke_all.getTop();
        } else if (yuanCeKey.equals("YANKE")) {
            y = ll_yanke_all.getTop();
        } else if (yuanCeKey.equals("KOUQIANGKE")) {
            y = ll_kouqiangke_all.getTop();
        } else if (yuanCeKey.equals("JIANYANSHIYAN")) {
            y = ll_jianyanshiyan_all.getTop();
        }
        container.smoothScrollTo(0, y);
    }


    private void showYanWaiGuanDialog(final TextView tv_show) {
        selectYanWaiGuanDialog = new SelectYanWaiGuanDialog(this);
        selectYanWaiGuanDialog.setClickListener(new SelectYanWaiGuanDialog.OnSelectListener() {

            @Override
            public void onSelect(int langType, int optionPosition,
                                 String optionStr, String yonghuyaoqiu_str) {
                // langType 1 means normal: it clears the extra text and hides its row. Type 2
                // stores the selection codes, and shows the extra text only when code "4" is among
                // them.
                switch (langType) {
                    case 1:
                        yanwaiguan_str = langType + "";
                        tv_show.setText("    正常");
                        ll_yanwaiguan_ext.setVisibility(View.GONE);
                        tv_yanwaiguan_ext.setText("");
                        break;
                    case 2:
                        yanwaiguan_str = yonghuyaoqiu_str;
                        tv_show.setText(getTextByYanWaiGuanStr());
                        if (yanwaiguan_str.contains("4")) {
                            ll_yanwaiguan_ext.setVisibility(View.VISIBLE);
                            tv_yanwaiguan_ext.setText(optionStr);

                        } else {
                            ll_yanwaiguan_ext.setVisibility(View.GONE);
                            tv_yanwaiguan_ext.setText("");
                        }
                        break;
                }
            }
        });
        // The current codes and extra text are passed back in so the dialog can reopen with the
        // previous choice.
        selectYanWaiGuanDialog.showDialog("眼外观", yanwaiguan_str, tv_yanwaiguan_ext.getText().toString());
    }

    private void quChiSetValue() {
    }




    private void getHostIp() {
        String defauString = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defauString)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int lastDot = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastDot + 1);

            // the device sits at host 47 of the local subnet
            mLastIP += "47";
        } else {
            mLastIP = defauString;
        }

    }

    /**
     * Returns null, after a toast, for any text that will not parse, including null input. Callers
     * must handle a null result.
     */
    private Float strToFloat(String number) {
        try {
            return Float.valueOf(number);
        } catch (Exception e) {
            ToastUtil.showLong(number + "测试值有误，请检查");
            return null;
        }

    }

    /**
     * Maps each digit code to a label, in fixed order, joined with "、". canji_str must be
     * non-null.
     */
    private String getTextByCanJiStr() {
        String normal_str = "";
        if (canji_str.contains("1")) {
            normal_str += "视力、";
        }
        if (canji_str.contains("2")) {
            normal_str += "听力、";
        }
        if (canji_str.contains("3")) {
            normal_str += "言语、";
        }
        if (canji_str.contains("4")) {
            normal_str += "肢体、";
        }
        if (canji_str.contains("5")) {
            normal_str += "智力、";
        }
        if (canji_str.contains("6")) {
            normal_str += "精神、";
        }
        if (canji_str.contains("7")) {
            normal_str += "其他、";
        }
        // Drops the trailing "、" separator.
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        // A single two-character label is indented with four spaces, matching the "    正常" style
        // used for normal results. Longer results are left unpadded.
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }


    private String getTextByQitabushizhengzhuangStr() {
        String normal_str = "";
        // The check for "10" keeps a code of 10 from also counting as 1, but it also suppresses a
        // real "1" whenever "10" is present. Codes are matched as substrings throughout.
        if (jinqibushizhengzhuang_str.contains("1") && !jinqibushizhengzhuang_str.contains("10")) {
            normal_str += "疲乏无力、";
        }
        if (jinqibushizhengzhuang_str.contains("2")) {
            normal_str += "低热、";
        }
        if (jinqibushizhengzhuang_str.contains("3")) {
            normal_str += "盗汗、";
        }
        if (jinqibushizhengzhuang_str.contains("4")) {
            normal_str += "胸痛、";
        }
        if (jinqibushizhengzhuang_str.contains("5")) {
            normal_str += "咳嗽、";
        }
        if (jinqibushizhengzhuang_str.contains("6")) {
            normal_str += "咳痰、";
        }
        if (jinqibushizhengzhuang_str.contains("7")) {
            normal_str += "食欲减退、";
        }
        if (jinqibushizhengzhuang_str.contains("8")) {
            normal_str += "消瘦、";
        }

        if (jinqibushizhengzhuang_str.contains("9")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private String getTextByPifuStr() {
        String normal_str = "";
        if (pifu_str.contains("2")) {
            normal_str += "湿疹、";
        }
        if (pifu_str.contains("3")) {
            normal_str += "银屑病、";
        }
        if (pifu_str.contains("4")) {
            normal_str += "白癜风、";
        }
        if (pifu_str.contains("5")) {
            normal_str += "潮红、";
        }
        if (pifu_str.contains("6")) {
            normal_str += "苍白、";
        }
        if (pifu_str.contains("7")) {
            normal_str += "发绀、";
        }
        if (pifu_str.contains("8")) {
            normal_str += "黄染、";
        }
        if (pifu_str.contains("9")) {
            normal_str += "色素沉着、";
        }
        // Substring matching means "10" or "11" also satisfy the earlier contains("1") style
        // checks. Here, codes 2 to 9 are not affected by "10"/"11", apart from digit overlap such
        // as "11" having no effect on the others.
        if (pifu_str.contains("10")) {
            normal_str += "糜烂、";
        }

        if (pifu_str.contains("11")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    /**
     * The picker allows dates from the current date in 1950 up to now. It shows year, month and
     * day only, and opens at today.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1950);

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dataStr = dateFormat.format(date);
                showTimeTv.setText(dataStr);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setRangDate(startDate, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // getDialog returns non-null only in dialog mode. The container is pinned full-width to
        // the bottom with a slide animation.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private String getTextByLinchuangyinxiangStr() {
        String normal_str = "";
        if (linchuangyinxiang_str.contains("2")) {
            normal_str += "近视、";
        }
        if (linchuangyinxiang_str.contains("3")) {
            normal_str += "远视、";
        }
        if (linchuangyinxiang_str.contains("4")) {
            normal_str += "弱视、";
        }
        if (linchuangyinxiang_str.contains("5")) {
            normal_str += "斜视、";
        }
        if (linchuangyinxiang_str.contains("6")) {
            normal_str += "散光、";
        }
        if (linchuangyinxiang_str.contains("7")) {
            normal_str += "沙眼、";
        }
        if (linchuangyinxiang_str.contains("8")) {
            normal_str += "结膜炎、";
        }
        if (linchuangyinxiang_str.contains("9")) {
            normal_str += "其他、";
        }

        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private String getTextByYichangshijuexingweiStr() {
        String normal_str = "";
        if (yichangshijuexingwei_str.contains("2")) {
            normal_str += "畏光、";
        }
        if (yichangshijuexingwei_str.contains("3")) {
            normal_str += "眯眼、";
        }
        if (yichangshijuexingwei_str.contains("4")) {
            normal_str += "歪头、";
        }
        if (yichangshijuexingwei_str.contains("5")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private void bmiValueCal() {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }


    private void setCurrentGlassType(String glassType) {
    }

    private void setCurrentEyeIllType(String adapterType) {
    }

    private void setAllDefaultGlassType() {
    }

    private void setAllDefaultEyeIllType() {
    }


    private void showFeiJieHeDialog(final TextView tv_show) {
    }

    private void initNewEvent() {
    }

    private void yinCangOrXianShi() {

    }

    private void xinZhengSetValue() {
    }

    private void jiZhuCeWanSetValue() {

    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String xiongDuan, String yaoXiongDuan, String yaoDuan, String result) {
    }

    private void ywyqydltsjsrsmSetValue() {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
