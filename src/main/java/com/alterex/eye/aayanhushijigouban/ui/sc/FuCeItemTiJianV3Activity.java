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

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import java.util.ArrayList;
import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import android.os.Bundle;
import android.view.ViewGroup;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import org.greenrobot.eventbus.EventBus;
import android.widget.AdapterView;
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
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.io.File;
import java.util.Collection;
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
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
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
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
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
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import android.app.Dialog;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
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
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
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
import java.io.StringReader;
import java.util.Collections;
import java.util.Comparator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import java.util.Arrays;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorGeneralNoticeDialog;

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
    private String mFinalResult;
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
    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;

    /**
     * 判断血压是否全部为999
     */
    private boolean isXueyaAll999;
    private int xueYaAltertLevel;
    /**
     * 0 until the first poll of the easyRefLite share stores the report's time.
     */
    private Long lastModified = 0L;
    private boolean iszhurclick;
    private boolean isReceiveOver;
    private boolean isFileExist;
    /**
     * Defaults to 0 as a plain int counter.
     */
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
    private List<String> list = new ArrayList<>();
    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";



    private String fileName = "";

    private List newList = new ArrayList<>();


    Runnable runnableWLV2 = new Runnable() {
        @Override
        public void run() {
            // This runnable doesn't post itself again, so each posting does exactly one fetch.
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


    private long     SCAN_PERIOD = 2000L;
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };
    Handler  myhandler      = new Handler();
    Runnable meiwoRunnable  = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    //查询用户
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };


    private StringBuffer stringBuffer   = new StringBuffer("");
    private String       timeStrLast    = "";
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    String topconBuffer = "";
    private String SambaIp = "192.168.30.1";
    private String mHostIP = "";
    private String mLastIP = "";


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
            mThread.start();
            KLog.i("510a", "start");
            // Each tick starts a new thread and reschedules itself every 2000 ms whether or not
            // the previous thread has finished. Overlap is prevented only by the tryLock.
            handler.postDelayed(this, 2000);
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
            // This reschedules through the field rather than "this", which refers to the same
            // runnable. The 4000 ms period is longer than the other pollers.
            handler.postDelayed(MLCSVXRunnable, 4000);
        }
    };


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
            // Switching on a String throws NullPointerException if the intent has no action.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    //"断开连接！"
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    //rssi值
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    //"接收到从机数据"
                    try {
                        KLog.e("看看这个收到了什么","接收到从机数据");
                        // Any exception thrown while parsing the received bytes is shown to the
                        // operator with the chosen refractometer name, so they can enter the
                        // values by hand.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么",e.getMessage());
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！\n" +
                                "具体异常为:" + e.getMessage(), "数据异常");
                    }

                    break;
            }
        }
    };

    private String weiQingResult = "";

    /**
     * Request strings for the left and right readings. They are hex-encoded and then converted to
     * bytes before being sent.
     */
    private String l = "#!<REFL01#!>";
    private String r = "#!<REFR01#!>";

    private String permenantDString  = "";
    private String permenantMString  = "";
    private String permenantFString  = "";
    private String babyDString       = "";
    private String babyMString       = "";
    private String babyFString       = "";
    private String origin_permenantDString  = "";
    private String origin_permenantMString  = "";
    private String origin_permenantFString  = "";
    private String origin_babyDString       = "";
    private String origin_babyMString       = "";
    private String origin_babyFString       = "";
    private String qiujingRight         = "";
    private String qiujingLeft          = "";
    private String zhujingRight         = "";
    private String zhujingLeft          = "";
    private String zhouweiRight         = "";
    private String zhouweiLeft          = "";

    @SuppressLint("HandlerLeak")
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String datas = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么",datas);
                String str = getSharedPreferences("data", MODE_PRIVATE).getString("pcType","1");
                //Bugly
                EApplication.getInstance().buglyReportExtra(str,datas);
                // pcType is read from the "data" preferences on every message, defaulting to "1";
                // only "7" and "8" are parsed, and any other value leaves the fields untouched.
                if (str.equals("7")) {
                    // The "<" and "|" characters are removed before splitting, so the markers must
                    // match without them. Any missing marker makes an index like arr[1] throw, and
                    // the catch below turns that into the error dialog.
                    String[] arr = datas.replaceAll("<","").replaceAll("\\|","").split("OD\\(\\?\\):");
                    String[] arr2 = arr[1].split("OS\\(\\?\\):");
                    String[] arr3 = arr2[1].split("SE");
                    String r_qiu = arr2[0].split("DS")[0];
                    String r_zhu = arr2[0].split("DS")[1].split("DC")[0];
                    String r_zhou = "";
                    // The axis is taken only when an "@" follows the cylinder part. Without one,
                    // the right axis stays empty instead of throwing.
                    if(arr2[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
                         r_zhou = arr2[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String l_qiu = arr3[0].split("DS")[0];
                    String l_zhu = arr3[0].split("DS")[1].split("DC")[0];
                    String l_zhou = "";
                    // Unlike the right eye, the left-eye cylinder part isn't cut at "SE" before
                    // the "@" test, because arr3 was already split on "SE".
                    if(arr3[0].split("DS")[1].split("DC")[1].contains("@")) {
                         l_zhou = arr3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    r_tv_qiu.setText(r_qiu.trim());
                    l_tv_qiu.setText(l_qiu.trim());
                    r_tv_zhu.setText(r_zhu.trim());
                    l_tv_zhu.setText(l_zhu.trim());
                    r_tv_zhou.setText(r_zhou.trim());
                    l_tv_zhou.setText(l_zhou.trim());
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                } else if(str.equals("8")){
                    // Replies carrying both "<R>" and "<L>" tags take the token-list path. Other
                    // replies are expected to use "<OD>"/"<OS>" blocks.
                    if (datas.contains("<R>") && datas.contains("<L>")) {
                        String[] arr = datas.split("SE");
                        // At least three "SE" pieces are needed: one per eye plus the trailing
                        // remainder. Shorter replies skip parsing, and the previous field values
                        // are shown again.
                        if (arr.length > 2) {
                            String[] rightArr = arr[0].split("A")[1].split(" ");
                            List<String> rightFocusList = new ArrayList<>();
                            for (int i = 0; i < rightArr.length; i++) {
                                // Empty and single-character tokens are dropped, so the kept list
                                // has one entry per value. Index 0 is skipped below, and 1–3 are
                                // read as sphere, cylinder and axis.
                                if (!"".equals(rightArr[i]) && rightArr[i].length() > 1) {
                                    rightFocusList.add(rightArr[i]);
                                }
                            }
                            // The size check ensures index 3, the axis, exists.
                            if (rightFocusList.size() > 3) {
                                qiujingRight = rightFocusList.get(1);
                                zhujingRight = rightFocusList.get(2);
                                String s = rightFocusList.get(3);
                                // Only the first three characters are kept as the axis. A token
                                // shorter than three characters throws here.
                                zhouweiRight = s.substring(0, 3);
                            }

                            String[] leftArr = arr[1].split("A")[1].split(" ");
                            List<String> leftFocusList = new ArrayList<>();
                            for (int i = 0; i < leftArr.length; i++) {
                                if (!"".equals(leftArr[i]) && leftArr[i].length() > 1) {
                                    leftFocusList.add(leftArr[i]);
                                }
                            }
                            if (leftFocusList.size() > 3) {
                                qiujingLeft = leftFocusList.get(1);
                                zhujingLeft = leftFocusList.get(2);
                                String s = leftFocusList.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }

                        }
                    } else {
                        String[] arr = datas.split("<OD>");
                        String[] arr2 = arr[1].split("<OS>");
                        String[] arr3 = arr2[0].split("A");
                        String[] arr4 = arr3[1].split("SE");
                        // The values in each eye's block are separated by runs of exactly four
                        // spaces. Index 0 is logged but not used; 1–3 are sphere, cylinder and
                        // axis.
                        String[] arr5 = arr4[0].split("    ");
                        Log.e("看看索维拿到什么了左",arr5[0].trim());
                        Log.e("看看索维拿到什么了左",arr5[1].trim());
                        Log.e("看看索维拿到什么了左",arr5[2].trim());
                        Log.e("看看索维拿到什么了左",arr5[3].trim());

                        // The text after "<OS>" is cut at "SE" before "A", the reverse of the
                        // "<OD>" order above.
                        String[] arr6 = arr2[1].split("SE");
                        String[] arr7 = arr6[0].split("A");
                        String[] arr8 = arr7[1].split("    ");

                        Log.e("看看索维拿到什么了右",arr8[0].trim());
                        Log.e("看看索维拿到什么了右",arr8[1].trim());
                        Log.e("看看索维拿到什么了右",arr8[2].trim());
                        Log.e("看看索维拿到什么了右",arr8[3].trim());

                        //qiujing
                        qiujingRight = arr5[1].trim();
                        qiujingLeft = arr8[1].trim();
                        //zhujing
                        zhujingRight = arr5[2].trim();
                        zhujingLeft = arr8[2].trim();
                        //zhouwei
                        zhouweiRight = arr5[3].trim();
                        zhouweiLeft = arr8[3].trim();


                        // Empty fields are replaced with "0" only on this path. The "<R>/<L>" path
                        // can still leave a value empty or stale.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是："+refractometerName+"," +
                                "异常是："
                                + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };

    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // hasRight picks which request string goes out: the right-eye one until the right
            // reading has arrived, the left-eye one after.
            if (!hasRight) {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }
        }
    };

    /**
     * Builds the horizontal section tabs from the saved screen settings. mList and mListName are
     * filled in step, so index i of each refers to the same section. Tab order follows the order
     * of the checks below: 形态指标 first, then 眼科. If neither setting is "1", both lists stay empty
     * and the adapter shows no tabs.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // The section appears only when the saved string is exactly "1". A missing key falls back
        // to "0" and hides it.
        if (SPUtil.getString("SCREEN_JICHUJIANCHA", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("形态指标");
            mList.add(topBean);
            mListName.add("形态指标");

            ll_jichujiancha_all.setVisibility(View.VISIBLE);

            // Runs only after the section container is made visible. It may show notices and
            // register the broadcast receiver, so it also requires superTijianItemsBean to be set.
            jcjcItemVisibleOrNot();
        } else {
            ll_jichujiancha_all.setVisibility(View.GONE);
        }

        // These sections are always hidden on this path, whatever their saved settings say.
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_shengzhike_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);

        if (SPUtil.getString("SCREEN_YK", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("眼科");
            mList.add(topBean);
            mListName.add("眼科");

            ll_yanke_all.setVisibility(View.VISIBLE);

            // May enable the refractometer notification and register the receiver. This requires
            // mWorkOn and superTijianItemsBean to be set first.
            ykItemVisibleOrNot();
        } else {
            ll_yanke_all.setVisibility(View.GONE);
        }

        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);


        // A new adapter and layout manager are created on every call, replacing any previous ones
        // on the RecyclerView.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // Tab clicks jump by section name rather than position, so the names must match
                // what scroll2ItemPosition expects.
                scroll2ItemPosition(name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // Deferred by 100 ms so the scroll and refresh run after the RecyclerView has been laid
        // out with the new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }
    /**
     * 只有基础检查
     */
    private void initRecyclerViewJiChuJianCha() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("形态指标");
        mList.add(topBean);
        mListName.add("形态指标");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.VISIBLE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        // Item rows are decided after the container is shown. The same preconditions apply as in
        // the mixed setup.
        jcjcItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * 有哪些基础检查项
     */
    private void jcjcItemVisibleOrNot() {

        // Items read boolean flags that default to false, so an unset key hides the row. Age,
        // waist, hip, chest and history rows are always hidden here.
        if (SPUtil.getBoolean("SG", false)) {

            ll_shengao.setVisibility(View.VISIBLE);
            // superTijianItemsBean must be set before this runs. A missing original height shows
            // the notice but does not hide the row.
            if (TextUtils.isEmpty(superTijianItemsBean.getShengao())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充身高原测数据");
            }
        } else {
            ll_shengao.setVisibility(View.GONE);
        }
        ll_guling.setVisibility(View.GONE);
        ll_yaowei.setVisibility(View.GONE);
        ll_tunwei.setVisibility(View.GONE);
        ll_xiongwei.setVisibility(View.GONE);
        ll_jibingshi.setVisibility(View.GONE);
        if (SPUtil.getBoolean("TZ", false)) {
            ll_tizhong.setVisibility(View.VISIBLE);
            // Like height, a missing original weight only shows the notice. With both values
            // missing, two notices are requested one after the other.
            if (TextUtils.isEmpty(superTijianItemsBean.getTizhong())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充体重原测数据");
            }
        } else ll_tizhong.setVisibility(View.GONE);

        // This check reads the visibility just set above, so it must stay after both the height
        // and weight blocks. The receiver is registered when at least one of the two rows is
        // shown.
        if (ll_shengao.getVisibility()==View.VISIBLE||ll_tizhong.getVisibility()==View.VISIBLE){
            LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
        }

    }

    /**
     * 生殖科 有哪些复测项目
     */
    private void szkItemVisibleOrNot() {
        // Only "1" and "2" are handled. For any other sexStr, including the initial "", the row
        // keeps whatever visibility it already had.
        if (sexStr.equals("1")) {
            if (SPUtil.getBoolean("WSZQM", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else ll_waishengzhiqi.setVisibility(View.GONE);
        } else if (sexStr.equals("2")) {
            if (SPUtil.getBoolean("WSZQ", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else ll_waishengzhiqi.setVisibility(View.GONE);
        }
    }

    /**
     * 耳鼻喉科 有哪些复测项目
     */
    private void wgkItemVisibleOrNot() {
        if (SPUtil.getBoolean("TL", false)) {
            ll_tingli.setVisibility(View.VISIBLE);
        } else ll_tingli.setVisibility(View.GONE);
        if (SPUtil.getBoolean("EB", false)) {
            ll_erbu.setVisibility(View.VISIBLE);
        } else ll_erbu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BB", false)) {
            ll_bibu.setVisibility(View.VISIBLE);
        } else ll_bibu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("XJ", false)) {
            ll_xiujue.setVisibility(View.VISIBLE);
        } else ll_xiujue.setVisibility(View.GONE);
        if (SPUtil.getBoolean("HB", false)) {
            ll_houbu.setVisibility(View.VISIBLE);
        } else ll_houbu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BTT", false)) {
            ll_biantaoti.setVisibility(View.VISIBLE);
        } else ll_biantaoti.setVisibility(View.GONE);
    }

    /**
     * 眼科 有哪些复测项目
     */
    private void ykItemVisibleOrNot() {
        if (SPUtil.getBoolean("SL", false)) {
            ll_shili.setVisibility(View.VISIBLE);
            ll_yuanshili.setVisibility(View.VISIBLE);
            ll_glass_type.setVisibility(View.VISIBLE);
            // The warning appears only when all four original vision values are empty. A single
            // recorded value, such as Lyzuo alone, is enough to suppress it.
            if (TextUtils.isEmpty(superTijianItemsBean.getLyzuo()) && TextUtils.isEmpty(superTijianItemsBean.getLyyou())
                    && TextUtils.isEmpty(superTijianItemsBean.getDjzuo()) && TextUtils.isEmpty(superTijianItemsBean.getDjyou())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测视力数据");
            }
        } else {
            ll_shili.setVisibility(View.GONE);
            ll_yuanshili.setVisibility(View.GONE);
            ll_glass_type.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("QG", false)) {
            ll_quguang.setVisibility(View.VISIBLE);
            // mWorkOn must already be non-null when the refraction flag is on, or this call
            // throws. For "weiqingVST" the Bluetooth notification and the receiver registration
            // are both skipped, but the count is still fetched below.
            if (!mWorkOn.equals("weiqingVST")) {
                // The notification is enabled only when the saved refractometer name contains the
                // lowercase "v2". Any other device name still gets the receiver registered below.
                if (MacUtil.getRefractometerBluetoothName(this).contains("v2"))
                    mLeProxy.enableNotification(MacUtil.getRefractometerBluetoothMac(this), ConstantValue.BLEV2_SERVICE_UUID, ConstantValue.BLEV2_READ_UUID);
                // The height/weight block registers the same mLocalReceiver with makeFilter() when
                // its section and one of its rows are shown; it is registered here only otherwise,
                // so each packet is handled once.
                if (ll_jichujiancha_all.getVisibility() != View.VISIBLE
                        || (ll_shengao.getVisibility() != View.VISIBLE && ll_tizhong.getVisibility() != View.VISIBLE))
                    LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
            }
            // Called whenever refraction is enabled, whatever the mWorkOn value.
            getcounnt();

            // As with vision, all six original refraction values must be empty before the notice
            // appears. Any one non-empty value suppresses it.
            if (TextUtils.isEmpty(superTijianItemsBean.getSzuo()) && TextUtils.isEmpty(superTijianItemsBean.getSyou())
                    && TextUtils.isEmpty(superTijianItemsBean.getCzuo()) && TextUtils.isEmpty(superTijianItemsBean.getCyou()) &&
                    TextUtils.isEmpty(superTijianItemsBean.getAzuo()) && TextUtils.isEmpty(superTijianItemsBean.getAyou())) {
                //增加原测通知对话框
                showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测屈光数据");
            }
        } else {
            ll_quguang.setVisibility(View.GONE);
        }
        // External appearance, eye position and color vision are always hidden on this screen.
        ll_yanwaiguan.setVisibility(View.GONE);
        ll_yanwei.setVisibility(View.GONE);
        ll_sejue.setVisibility(View.GONE);

    }

    /**
     * 口腔科 有哪些复测项目
     */
    private void kqkItemVisibleOrNot() {
        if (SPUtil.getBoolean("YZ", false)) {
            ll_yazhou.setVisibility(View.VISIBLE);
        } else ll_yazhou.setVisibility(View.GONE);
        if (SPUtil.getBoolean("QC", false)) {
            ll_quchi.setVisibility(View.VISIBLE);
        } else ll_quchi.setVisibility(View.GONE);
    }

    /**
     * 内科 有哪些复测项目
     */
    private void nkItemVisibleOrNot() {

        if (SPUtil.getBoolean("XIN", false)) {
            ll_xin.setVisibility(View.VISIBLE);
        } else {
            ll_xin.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FEI", false)) {
            ll_fei.setVisibility(View.VISIBLE);
        } else {
            ll_fei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("GAN", false)) {
            ll_gan.setVisibility(View.VISIBLE);
        } else {
            ll_gan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("PI", false)) {
            ll_pi.setVisibility(View.VISIBLE);
        } else {
            ll_pi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XY", false)) {
            ll_xueya_all.setVisibility(View.VISIBLE);
        } else {
            ll_xueya_all.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("MB", false)) {
            ll_maibo.setVisibility(View.VISIBLE);
        } else {
            ll_maibo.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FHL", false)) {
            ll_feihuoliang.setVisibility(View.VISIBLE);
        } else {
            ll_feihuoliang.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XDT", false)) {
            ll_xindiantu.setVisibility(View.VISIBLE);
        } else {
            ll_xindiantu.setVisibility(View.GONE);
        }

    }

    /**
     * 外科检查 有哪些复测项目
     */
    private void wkItemVisibleOrNot() {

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

    }

    /**
     * 检验实验 有哪些复测项目
     */
    private void jysyItemVisibleOrNot() {
        if (SPUtil.getBoolean("XCG", false)) {
            ll_xuechanggui.setVisibility(View.VISIBLE);
        } else ll_xuechanggui.setVisibility(View.GONE);
        if (SPUtil.getBoolean("XHDB", false)) {
            ll_xuehongdanbai.setVisibility(View.VISIBLE);
        } else ll_xuehongdanbai.setVisibility(View.GONE);
        if (SPUtil.getBoolean("NCG", false)) {
            ll_niaochanggui.setVisibility(View.VISIBLE);
        } else ll_niaochanggui.setVisibility(View.GONE);
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else ll_danhongsu.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BJ", false)) {
            ll_bianjian.setVisibility(View.VISIBLE);
        } else ll_bianjian.setVisibility(View.GONE);
        if (SPUtil.getBoolean("HCL", false)) {
            ll_huichongluan.setVisibility(View.VISIBLE);
        } else ll_huichongluan.setVisibility(View.GONE);
        if (SPUtil.getBoolean("FBHBBC", false)) {
            ll_fubuheibaibchao.setVisibility(View.VISIBLE);
        } else ll_fubuheibaibchao.setVisibility(View.GONE);
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else ll_bingansuanan.setVisibility(View.GONE);
        if (SPUtil.getBoolean("GGN", false)) {
            ll_gangongneng.setVisibility(View.VISIBLE);
        } else ll_gangongneng.setVisibility(View.GONE);
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else ll_ppdshiyan.setVisibility(View.GONE);
    }
    /**
     * 只有耳鼻喉科
     */
    private void initRecyclerViewWuGuanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean = new TopBean();
        topBean.setType("耳鼻喉科");
        mList.add(topBean);
        mListName.add("耳鼻喉科");


        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.GONE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wgkItemVisibleOrNot();

        // As in the other setups, this replaces the adapter and layout manager and re-attaches the
        // click handler.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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


        // Deferred by 100 ms so the scroll and refresh happen after the new adapter has been laid
        // out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Builds a one-entry tab strip for the eye section, shows only the eye layout and hides the
     * other seven section layouts; the other initRecyclerView* methods follow the same pattern for
     * their own section.
     */
    private void initRecyclerViewYanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("眼科");
        mList.add(topBean1);
        mListName.add("眼科");

        ll_shengzhike_all.setVisibility(View.GONE);
        ll_yanke_all.setVisibility(View.VISIBLE);
        ll_kouqiangke_all.setVisibility(View.GONE);
        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);

        // Per-item visibility inside the section is settled before the adapter is created and
        // attached.
        ykItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);

        mLayoutManager = new LinearLayoutManager(this);
        // The layout manager is attached first and then switched to horizontal, so the tab strip
        // scrolls sideways.
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);

        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // A tab tap passes the tab's name, and the page scrolls to the matching section.
                scroll2ItemPosition(name);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay gives the RecyclerView a layout pass with the new adapter before the
        // scroll and refresh run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Same pattern as the eye section, but only the oral section layout is left visible.
     */
    private void initRecyclerViewKouQiangke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("口腔科");
        mList.add(topBean1);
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
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * Same pattern, leaving only the internal medicine layout visible.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("内科");
        mList.add(topBean1);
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
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * Same pattern, leaving only the surgery layout visible.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("外科");
        mList.add(topBean1);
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
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * Same pattern, leaving only the reproductive section layout visible.
     */
    private void initRecyclerViewShengZhiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("生殖科");
        mList.add(topBean1);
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
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
     * Same pattern, leaving only the laboratory section layout visible.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        TopBean topBean1 = new TopBean();
        topBean1.setType("实验室检查");
        mList.add(topBean1);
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
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
        // The scroll container has real bounds only after layout, so its hit rectangle is captured
        // when the window gains focus rather than in onCreate.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog opened through this helper, so none stays on screen once the activity
        // is no longer visible.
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
        // Defaults to 0. Any value other than the basic-check or eye IDs falls through to
        // initRecyclerView().
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();

        // The loading dialog appears before the database lookup starts, and touching outside it
        // does not close it.
        mLoadDialog =
                new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These run before the student record is loaded, so they must not depend on studentInfo or
        // superTijianItemsBean.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        editor = mPreferences.edit();
        fno = getIntent().getStringExtra("FNO");
        // The database query runs off the main thread. Every view change it triggers is posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                allStudent = EApplication.getmDaoSession()
                        .queryBuilder(StudentMessageBean.class)
                        .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                        .list();
                // If no student matches the QR code, the toast is shown, the loader is closed and
                // the method returns. studentInfo then stays null and no section is built.
                if (allStudent.size() == 0) {
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                    return;
                }
                bean = allStudent.get(0);
                studentInfo = bean;

                // A missing or empty items string produces a fresh AsuperTiJianItemsBean, so later
                // code always has a non-null object to work with.
                if (!TextUtils.isEmpty(bean.getSuperTiJianItems())) {
                    superTijianItemsBean =
                            GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                } else {
                    superTijianItemsBean = new AsuperTiJianItemsBean();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Data is prepared and the views are filled before a section layout is
                        // chosen, because the section builders replace mList and mListName.
                        initDatas();
                        fillView();

                        if (mItemValue == ConstantValue.ID_JICHUJIANCHA) {
                            initRecyclerViewJiChuJianCha();//基础检查样式
                        } else if (mItemValue == ConstantValue.ID_YANKE) {
                            initRecyclerViewYanke();//眼科
                        } else {
                            initRecyclerView();
                        }
                        // The tab strip is hidden when there are fewer than two tabs. Each section
                        // builder shown here adds exactly one tab, so for those the strip stays
                        // hidden. Otherwise the map key of the first tab is committed
                        // synchronously under "DIFFERENT_DETAIL".
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key_ = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key_);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key_ = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key_);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }).start();

        // These reads run right after the worker thread starts, so they do not wait for the
        // student query to finish.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");

        // SPUtil.get is cast to String and may return null, which is turned into "" so later
        // comparisons get a non-null value.
        mShiFouTiShiWuCha = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE", "");
        if (mShiFouTiShiWuCha == null) {
            mShiFouTiShiWuCha = "";
        }
    }


    private void initNewView(){
        ll_yuanshili = (LinearLayout) findViewById(R.id.ll_yuanshili);
        ll_jiaozhengshili = (LinearLayout)findViewById(R.id.ll_jiaozhengshili);
        ll_glass_type = (LinearLayout) findViewById(R.id.ll_glass_type);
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
        // Opens on page 8 of the 16 pages, while the indicator below starts at currentIndicator;
        // the two agree only if currentIndicator is also 8.
        id_view_pager.setCurrentItem(8);
        int count = fragmentList.size();
        imageViews = new ImageView[count];
        // The indicator container must hold at least as many ImageView children as there are
        // fragments, one per page in the same order; a shorter layout gives a null entry here.
        for (int i = 0; i < count; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets every dot before lighting the selected one. The first highlight uses the
                // background, but page changes set the image resource, so both layers can show at
                // once.
                for (ImageView imgs : imageViews) {
                    imgs.setImageResource(R.drawable.viewpager_indicator_gray);
                }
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

    private void initWuGuanKeState() {
        et_tingli.setText(superTijianItemsBean.getTingli());
        // Empty fields count as "1". Code "3" means free text, which is shown from the matching
        // *_ext field; other codes show the standard label from normalTextByTag.
        erbu_str = TextUtils.isEmpty(superTijianItemsBean.getErbu()) ? "1" : superTijianItemsBean.getErbu();
        bibu_str = TextUtils.isEmpty(superTijianItemsBean.getBibu()) ? "1" : superTijianItemsBean.getBibu();
        xiujue_str = TextUtils.isEmpty(superTijianItemsBean.getXiujue()) ? "1" : superTijianItemsBean.getXiujue();
        // Any xiujue code other than 1 to 3 leaves the text view unchanged, because this field is
        // not passed through normalTextByTag.
        if ("1".equals(xiujue_str)) {
            tv_xiujue.setText("正常");
        } else if ("2".equals(xiujue_str)) {
            tv_xiujue.setText("迟钝");
        } else if ("3".equals(xiujue_str)) {
            tv_xiujue.setText("丧失");
        }
        houbu_str = TextUtils.isEmpty(superTijianItemsBean.getHoubu2()) ? "1" : superTijianItemsBean.getHoubu2();
        // The houbu value is read from getHoubu2, but its free text comes from getHoubu_ext.
        tv_houbu.setText("3".equals(houbu_str) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));
        biantaoti_str = TextUtils.isEmpty(superTijianItemsBean.getBiantaoti()) ? "1" : superTijianItemsBean.getBiantaoti();
        tv_erbu.setText("3".equals(erbu_str) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText("3".equals(bibu_str) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText("3".equals(biantaoti_str) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));
    }

    private void initYanKeState() {

        // The stored "format" preference picks the acuity notation, and "1" is the default. Each
        // branch converts the stored values into the other notation for display.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou2()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo2()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou2()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo2()));
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou2()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo2()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou2()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo2()));
        }
        // An empty stored glass type counts as "4", and the views are set from it before the
        // values below are filled in.
        glass_type_str = TextUtils.isEmpty(superTijianItemsBean.getGlassType2()) ? "4" : superTijianItemsBean.getGlassType2();
        setGlassTypeViews();
        et_ok_right.setText(TextUtils.isEmpty(superTijianItemsBean.getOkRight2()) ? "" : superTijianItemsBean.getOkRight2());
        et_ok_left.setText(TextUtils.isEmpty(superTijianItemsBean.getOkLeft2()) ? "" : superTijianItemsBean.getOkLeft2());
        // The warning appears only for glass type "3" with both values filled and both exactly
        // zero. For example, "0" and "0.0" show it, while "0" and "0.25" hide it. Text that does
        // not parse as a number throws NumberFormatException.
        if (glass_type_str.equals("3") && !TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())) {
            Double okRightDouble = Double.valueOf(et_ok_right.getText().toString());
            Double okLeftDouble = Double.valueOf(et_ok_left.getText().toString());
            if(okRightDouble == 0 && okLeftDouble == 0){
                tv_okjing_alert.setVisibility(View.VISIBLE);
            } else{
                tv_okjing_alert.setVisibility(View.GONE);
            }
        } else{
            tv_okjing_alert.setVisibility(View.GONE);
        }
        r_tv_qiu.setText(superTijianItemsBean.getSyou2());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo2());
        r_tv_zhu.setText(superTijianItemsBean.getCyou2());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo2());
        r_tv_zhou.setText(superTijianItemsBean.getAyou2());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo2());
        specialAbleOrNotByZhu();
//        加载本地眼科试图检查图片
        list.clear();
        Collection files;
        try {
            // The directory listing only seeds an empty first slot; the file names found are never
            // added. A missing or non-directory path makes listFiles throw
            // IllegalArgumentException, which is logged and leaves the list as it was.
            files = FileUtils.listFiles(new File(studentInfo.getSight_img2()), null, false);
            for (Object file : files) {
                if (file instanceof File) {
                    String format = System.currentTimeMillis() + "";
                    if (list.size() == 0) {
                        list.add(0, "");
                    }

                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slot 0 must always exist: the grid treats position 0 as the "add picture" cell, so the
        // list needs this placeholder even when the directory scan found nothing or failed.
        if (list.size() == 0) {
            list.add(0, "");
        }

        // getSight_img2 must not be null here; the same value was already passed to new File
        // above, and equals on null would throw. A non-empty path becomes the second entry, so a
        // saved picture sits at position 1.
        if (!studentInfo.getSight_img2().equals("")) {
            list.add(studentInfo.getSight_img2());
        }

        gridViewAdapter = new GridViewAdapter(list, this, studentInfo);
        gridViewQg.setAdapter(gridViewAdapter);
        gridViewQg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == 0) {
                    // A size above 1 means a picture is already present beside the placeholder, so
                    // only one picture can ever be chosen.
                    if (list.size() > 1) {
                        ToastUtil.show("最多只能选择一张图片");
                    } else {
                        if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                            PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                    .openGallery(SelectMimeType.ofImage())//仅图片
                                    .setImageEngine(GlideEngine.createGlideEngine())//自定义图片加载引擎
                                    .setMaxSelectNum(1)//最大个数
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            // Marks that the result for request code 188 belongs to this picture
                            // grid; it is set only when the picker was actually opened.
                            isQuGuangPic = true;
                        }
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void initKouQiangKeState() {
        yazhou_str = TextUtils.isEmpty(superTijianItemsBean.getYazhou()) ? "1" : superTijianItemsBean.getYazhou();
        tv_yazhou.setText("3".equals(yazhou_str) ? superTijianItemsBean.getYazhou_ext() : normalTextByTag(yazhou_str));
//        大学生的的蛀牙类型
//        大学生
        if (isUniversity) {
            ll_quchi2.setVisibility(View.GONE);
            ll_quchi5.setVisibility(View.GONE);
            ll_quchi8.setVisibility(View.GONE);
            ll_quchi11.setVisibility(View.GONE);
        } else {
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
        // The loaded tooth counts are kept before getDataFromDb runs, so later edits can be
        // compared with what was loaded.
        origin_permenantDString = studentInfo.getPermanent_D();
        origin_permenantMString = studentInfo.getPermanent_M();
        origin_permenantFString = studentInfo.getPermanent_F();
        origin_babyDString = studentInfo.getDeciduous_d();
        origin_babyMString = studentInfo.getDeciduous_m();
        origin_babyFString = studentInfo.getDeciduous_f();
        getDataFromDb(true);
        // The checkbox states are captured only after getDataFromDb(true), so they reflect the
        // stored data rather than the layout defaults.
        qu_chi_shi_flag_origin = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin = cb_fou_qu_chi.isChecked();
    }

    // Fills the lab test section from the saved bean: check boxes, text fields and picture grids,
    // and wires the grid and PPD text listeners.
    private void jianyashiyanSetValue() {
        //血常规
        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // Status code meaning: "1" is normal, "2" is abnormal, "3" is other, which comes with free
        // text. Records that have free text but no code are treated as "3" so the text still
        // shows. Any other value shows neither box checked and hides the text field.
        if (TextUtils.isEmpty(xuechanggui_str) && (!TextUtils.isEmpty(superTijianItemsBean.getXuechanggui()))) {
            xuechanggui_str = "3";
        }
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            // Clears the text as well as hiding it, so a hidden field never carries stale free
            // text for this item.
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");

            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }
        String pic_xcg2 = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(pic_xcg2)) {
            // Saved picture paths are joined by a full-width comma, not an ASCII comma, so
            // splitting on "," would leave the whole string as one entry. Empty pieces, such as
            // those from a trailing separator, are skipped below so they cannot be taken for the
            // add slot.
            String[] split = pic_xcg2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listxcg.add(split[i]);
                    }
                }
            }
        }

        // The empty entry is the add slot and is only appended while there is room. With three
        // saved pictures the list stays at size 3 and the grid shows no add button.
        if (listxcg.size() < ITEM_PICS_MAX) {
            listxcg.add("");
        }
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // The adapter reports a deleted position. Removing it shifts later items left, and
                // the add slot is then rebuilt through uploadTag, which names this grid's list for
                // the two helper calls.
                listxcg.remove(position);

                uploadTag = 1;
                // Clears any empty entry first so the next call can append exactly one add slot at
                // the end. Skipping this could leave two slots or a slot out of last place after a
                // delete.
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry is the add slot, and tapping it starts picking. Any other entry
                // is a saved picture path and opens the preview instead.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    // Stops before uploadTag is changed, so an offline tap leaves the last target
                    // untouched.
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 1;
                    // The picker opens only when the camera and storage permissions are already
                    // granted. If they are not, nothing further happens on this tap, and uploadTag
                    // is still left at 1.
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxcg.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    startActivity(intent);
                }
            }
        });

        //血红蛋白
        xuehongdanbai_str = superTijianItemsBean.getCh_xhdb2();
        if (TextUtils.isEmpty(xuehongdanbai_str) && (!TextUtils.isEmpty(superTijianItemsBean.getXuehongdanbai2()))) {
            xuehongdanbai_str = "3";
        }
        if ("3".equals(xuehongdanbai_str)) {
            cb_qita_xhdb.setChecked(true);
            et_xhdb.setVisibility(View.VISIBLE);
            et_xhdb.setText(superTijianItemsBean.getXuehongdanbai2());
        } else {
            et_xhdb.setVisibility(View.GONE);
            et_xhdb.setText("");

            if ("1".equals(xuehongdanbai_str)) {
                cb_zheng_chang_xhdb.setChecked(true);
            } else if ("2".equals(xuehongdanbai_str)) {
                cb_yi_chang_xhdb.setChecked(true);
            }
        }
        String pic_xhdb2 = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(pic_xhdb2)) {
            String[] split = pic_xhdb2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listxhdb.add(split[i]);
                    }
                }
            }
        }

        if (listxhdb.size() < ITEM_PICS_MAX) {
            listxhdb.add("");
        }
        gridViewAdapterxhdb = new GridViewAddAtEndAdapter(listxhdb, this);
        eye_grid_xhdb.setAdapter(gridViewAdapterxhdb);
        gridViewAdapterxhdb.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listxhdb.remove(position);

                // Tag 2 selects the hemoglobin list. Every grid in this method must keep a
                // distinct tag, or a picker result or delete would land in the wrong list.
                uploadTag = 2;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 2;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listxhdb.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    startActivity(intent);
                }
            }
        });

        //尿常规
        String pic_ncg2 = superTijianItemsBean.getPic_ncg2();
        if (!TextUtils.isEmpty(pic_ncg2)) {
            String[] split = pic_ncg2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listncg.add(split[i]);
                    }
                }
            }
        }

        if (listncg.size() < ITEM_PICS_MAX) {
            listncg.add("");
        }
        gridViewAdapterncg = new GridViewAddAtEndAdapter(listncg, this);
        eye_grid_ncg.setAdapter(gridViewAdapterncg);
        gridViewAdapterncg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listncg.remove(position);

                uploadTag = 3;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_ncg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listncg.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 3;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listncg.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    startActivity(intent);
                }
            }
        });
        // The urine routine status follows the same "1"/"2"/"3" rule as the blood routine.
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();
        if (TextUtils.isEmpty(niaochanggui_str) && (!TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui()))) {
            niaochanggui_str = "3";
        }
        if ("3".equals(niaochanggui_str)) {
            cb_qita_ncg.setChecked(true);
            et_niaochanggui.setVisibility(View.VISIBLE);
            et_niaochanggui.setText(superTijianItemsBean.getNiaochanggui());
        } else {
            et_niaochanggui.setVisibility(View.GONE);
            et_niaochanggui.setText("");

            if ("1".equals(niaochanggui_str)) {
                cb_zheng_chang_ncg.setChecked(true);
            } else if ("2".equals(niaochanggui_str)) {
                cb_yi_chang_ncg.setChecked(true);
            }
        }

        //便检
        String pic_bj2 = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(pic_bj2)) {
            String[] split = pic_bj2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listbj.add(split[i]);
                    }
                }
            }
        }

        if (listbj.size() < ITEM_PICS_MAX) {
            listbj.add("");
        }
        gridViewAdapterbj = new GridViewAddAtEndAdapter(listbj, this);
        eye_grid_bj.setAdapter(gridViewAdapterbj);
        gridViewAdapterbj.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbj.remove(position);

                uploadTag = 4;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_bj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbj.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 4;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbj.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    startActivity(intent);
                }
            }
        });
        bianjian_str = superTijianItemsBean.getCh_bj2();
        if (TextUtils.isEmpty(bianjian_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBianjian()))) {
            bianjian_str = "3";
        }
        if ("3".equals(bianjian_str)) {
            cb_qita_bj.setChecked(true);
            et_bianjian.setVisibility(View.VISIBLE);
            et_bianjian.setText(superTijianItemsBean.getBianjian());
        } else {
            et_bianjian.setVisibility(View.GONE);
            et_bianjian.setText("");

            if ("1".equals(bianjian_str)) {
                cb_zheng_chang_bj.setChecked(true);
            } else if ("2".equals(bianjian_str)) {
                cb_yi_chang_bj.setChecked(true);
            }
        }

        //蛔虫卵
        String pic_hcl2 = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(pic_hcl2)) {
            String[] split = pic_hcl2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listhcl.add(split[i]);
                    }
                }
            }
        }

        if (listhcl.size() < ITEM_PICS_MAX) {
            listhcl.add("");
        }
        gridViewAdapterhcl = new GridViewAddAtEndAdapter(listhcl, this);
        eye_grid_hcl.setAdapter(gridViewAdapterhcl);
        gridViewAdapterhcl.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listhcl.remove(position);

                uploadTag = 5;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_hcl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listhcl.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 5;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listhcl.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    startActivity(intent);
                }
            }
        });
        huichongluan_str = superTijianItemsBean.getCh_hcl2();
        if (TextUtils.isEmpty(huichongluan_str) && (!TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2()))) {
            huichongluan_str = "3";
        }
        if ("3".equals(huichongluan_str)) {
            cb_qita_hcl.setChecked(true);
            et_hcl.setVisibility(View.VISIBLE);
            et_hcl.setText(superTijianItemsBean.getHuichongluan2());
        } else {
            et_hcl.setVisibility(View.GONE);
            et_hcl.setText("");

            if ("1".equals(huichongluan_str)) {
                cb_zheng_chang_hcl.setChecked(true);
            } else if ("2".equals(huichongluan_str)) {
                cb_yi_chang_hcl.setChecked(true);
            }
        }

        //B超
        String pic_bchao2 = superTijianItemsBean.getPic_bchao2();
        if (!TextUtils.isEmpty(pic_bchao2)) {
            String[] split = pic_bchao2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listfbhbbc.add(split[i]);
                    }
                }
            }
        }

        if (listfbhbbc.size() < ITEM_PICS_MAX) {
            listfbhbbc.add("");
        }
        gridViewAdapterfbhbbc = new GridViewAddAtEndAdapter(listfbhbbc, this);
        eye_grid_fbhbbc.setAdapter(gridViewAdapterfbhbbc);
        gridViewAdapterfbhbbc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listfbhbbc.remove(position);

                uploadTag = 6;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_fbhbbc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listfbhbbc.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 6;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listfbhbbc.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    startActivity(intent);
                }
            }
        });
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();
        if (TextUtils.isEmpty(fbhbbc_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBchao2()))) {
            fbhbbc_str = "3";
        }
        if ("3".equals(fbhbbc_str)) {
            cb_qita_fbhbbc.setChecked(true);
            et_fbhbbc.setVisibility(View.VISIBLE);
            et_fbhbbc.setText(superTijianItemsBean.getBchao2());
        } else {
            et_fbhbbc.setVisibility(View.GONE);
            et_fbhbbc.setText("");

            if ("1".equals(fbhbbc_str)) {
                cb_zheng_chang_fbhbbc.setChecked(true);
            } else if ("2".equals(fbhbbc_str)) {
                cb_yi_chang_fbhbbc.setChecked(true);
            }
        }

        //肝功能
        String pic_ggn2 = superTijianItemsBean.getPic_ggn2();
        if (!TextUtils.isEmpty(pic_ggn2)) {
            String[] split = pic_ggn2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listggn.add(split[i]);
                    }
                }
            }
        }

        if (listggn.size() < ITEM_PICS_MAX) {
            listggn.add("");
        }
        gridViewAdapterggn = new GridViewAddAtEndAdapter(listggn, this);
        eye_grid_ggn.setAdapter(gridViewAdapterggn);
        gridViewAdapterggn.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listggn.remove(position);

                uploadTag = 7;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_ggn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listggn.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 7;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listggn.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listggn.get(position));
                    startActivity(intent);
                }
            }
        });
        gangongneng_str = superTijianItemsBean.getCh_ggn2();
        if (TextUtils.isEmpty(gangongneng_str) && (!TextUtils.isEmpty(superTijianItemsBean.getGangongneng()))) {
            gangongneng_str = "3";
        }
        if ("3".equals(gangongneng_str)) {
            cb_qita_ggn.setChecked(true);
            et_gangongneng.setVisibility(View.VISIBLE);
            et_gangongneng.setText(superTijianItemsBean.getGangongneng());
        } else {
            et_gangongneng.setVisibility(View.GONE);
            et_gangongneng.setText("");

            if ("1".equals(gangongneng_str)) {
                cb_zheng_chang_ggn.setChecked(true);
            } else if ("2".equals(gangongneng_str)) {
                cb_yi_chang_ggn.setChecked(true);
            }
        }

        //胆红素
        String pic_dhs2 = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(pic_dhs2)) {
            String[] split = pic_dhs2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listdhs.add(split[i]);
                    }
                }
            }
        }

        if (listdhs.size() < ITEM_PICS_MAX) {
            listdhs.add("");
        }
        gridViewAdapterdhs = new GridViewAddAtEndAdapter(listdhs, this);
        eye_grid_dhs.setAdapter(gridViewAdapterdhs);
        gridViewAdapterdhs.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listdhs.remove(position);

                uploadTag = 8;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_dhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listdhs.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 8;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listdhs.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    startActivity(intent);
                }
            }
        });
        danhongsu_str = superTijianItemsBean.getCh_dhs2();
        if (TextUtils.isEmpty(danhongsu_str) && (!TextUtils.isEmpty(superTijianItemsBean.getDanhongsu()))) {
            danhongsu_str = "3";
        }
        if ("3".equals(danhongsu_str)) {
            cb_qita_dhs.setChecked(true);
            et_danhongsu.setVisibility(View.VISIBLE);
            et_danhongsu.setText(superTijianItemsBean.getDanhongsu());
        } else {
            et_danhongsu.setVisibility(View.GONE);
            et_danhongsu.setText("");

            if ("1".equals(danhongsu_str)) {
                cb_zheng_chang_dhs.setChecked(true);
            } else if ("2".equals(danhongsu_str)) {
                cb_yi_chang_dhs.setChecked(true);
            }
        }

        //丙氨酸氨基转移酶

        String pic_bas2 = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(pic_bas2)) {
            String[] split = pic_bas2.split("，");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        listbasa.add(split[i]);
                    }
                }
            }
        }

        if (listbasa.size() < ITEM_PICS_MAX) {
            listbasa.add("");
        }
        gridViewAdapterbasa = new GridViewAddAtEndAdapter(listbasa, this);
        eye_grid_basa.setAdapter(gridViewAdapterbasa);
        gridViewAdapterbasa.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listbasa.remove(position);

                // This item uses tag 11, not 9, so the tags are not consecutive. Any code that
                // maps tags to lists has to use the same value.
                uploadTag = 11;
                removeEmptyByUploadTag();

                addEmptyByUploadTagAndRefresh();
            }
        });
        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    if (!NetConnectTools.isNetworkAvailable(FuCeItemTiJianV3Activity.this)) {
                        ToastUtil.show("当前无网路，无法上传图片");
                        return;
                    }
                    uploadTag = 11;
                    if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        //启动图片选择器
                        PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(ITEM_PICS_MAX - listbasa.size() + 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    startActivity(intent);
                }
            }
        });
        basa_str = superTijianItemsBean.getCh_bas2();
        if (TextUtils.isEmpty(basa_str) && (!TextUtils.isEmpty(superTijianItemsBean.getBasajzym()))) {
            basa_str = "3";
        }
        if ("3".equals(basa_str)) {
            cb_qita_basa.setChecked(true);
            et_bingansuanan.setVisibility(View.VISIBLE);
            et_bingansuanan.setText(superTijianItemsBean.getBasajzym());
        } else {
            et_bingansuanan.setVisibility(View.GONE);
            et_bingansuanan.setText("");

            if ("1".equals(basa_str)) {
                cb_zheng_chang_basa.setChecked(true);
            } else if ("2".equals(basa_str)) {
                cb_yi_chang_basa.setChecked(true);
            }
        }

        //PPD
        ppdlczz_str = !TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2()) ? superTijianItemsBean.getPpd_lczz2() : "";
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
        et_ppd_yjhj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_hj2()) ? superTijianItemsBean.getPpd_hj2() : "");
        et_ppd_yjzj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_zj2()) ? superTijianItemsBean.getPpd_zj2() : "");
        // The PPD result is shown only when both measurements and the symptom code are all
        // present. A partial record shows no result.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }

        // The watchers are added after the saved values are filled in. Because of that, the
        // setText calls above do not fire them, and the initial result comes only from the
        // explicit check.
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ppdlczz_str is read at call time, not at the time the watcher was set up, so a
                // symptom chosen later is taken into account as soon as either measurement
                // changes. Clearing a field does not hide a result that is already shown, because
                // nothing is called in that case.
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
                // This repeats the condition used for the other field, so editing either of the
                // two measurements can trigger the result.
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
     * Each glasses type decides which result views accept taps and which sections show. Type "4"
     * (no glasses) clears and disables the corrected-vision cells, because there is no corrected
     * value to enter. Any value outside "1"-"4" leaves the views as they were.
     */
    private void setGlassTypeViews() {
        if ("1".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
            // The corrected-vision section is shown only when the "JZSL" preference is on, and
            // only for frame or contact lenses.
            if (SPUtil.getBoolean("JZSL",false)){
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            }else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("隐形眼镜");
            if (SPUtil.getBoolean("JZSL",false)){
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            }else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
            ll_okjing.setVisibility(View.GONE);
        }else if("3".equals(glass_type_str)){
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_daijing.setText("夜戴角膜塑形镜");
            ll_jiaozhengshili.setVisibility(View.GONE);
            // The orthokeratology section needs both the "SL" and "JMSXJDS" preferences to be on.
            if (SPUtil.getBoolean("SL",false) && SPUtil.getBoolean("JMSXJDS",false)){
                ll_okjing.setVisibility(View.VISIBLE);
            }else{
                ll_okjing.setVisibility(View.GONE);
            }

        } else if ("4".equals(glass_type_str)) {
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
     * Tag "1" maps to 正常 and "2" to 异常. Tag "3" is returned unchanged, and anything else,
     * including null, becomes an empty string.
     */
    private String normalTextByTag(String tag) {
        if ("1".equals(tag))
            return "正常";
        if ("2".equals(tag))
            return "异常";
        if ("3".equals(tag))
            return tag;
        return "";
    }

    /**
     * When "no underlying disease" is selected, every disease field is cleared to "" instead of
     * "0". This keeps "not asked" distinct from "answered no"; each field is otherwise "1" or "0".
     */
    private void jiBingShiSave() {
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

    private void fillView() {
        // An empty study year is read as 0, which is never in the university range; a non-numeric
        // value throws NumberFormatException.
        int studentYear = Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear());
        // Only years 41 to 49 mark the student as university. The flag is only ever set to true
        // here, never cleared.
        if (studentYear > 40 && studentYear < 50) {
            isUniversity = true;
        }
        tv_title.setText("数据采集（复测）");
        tv_real_top_name.setText(studentInfo.getName()+"  "+ Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));
        // getCardId() must be non-null here, since Log.e rejects a null message.
        Log.e("test",studentInfo.getCardId());

        jiChuJianChaStateSet();
        initYanKeState();
    }


    private void initData() {
        Gson gson = new Gson();
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events without a name or value are ignored, so the casts below only see populated
        // events.
        if (event == null) return;
        if (event.getName() == null) return;
        if (event.getValue() == null) return;

        // The list is read by fixed position: 0-2 are right-eye sphere, cylinder and axis, 3-5 the
        // same for the left eye, so it must hold at least six entries or get() throws. Only the
        // sphere and cylinder slots are required; an empty axis is written as "0" below.
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            if (TextUtils.isEmpty(list.get(0))||TextUtils.isEmpty(list.get(1))
                    ||TextUtils.isEmpty(list.get(3))||TextUtils.isEmpty(list.get(4))){
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            // Spaces are removed from the sphere and cylinder values before they are shown, so
            // padded device output does not reach the fields.
            String rightQuguang = list.get(0).replace(" ", "");
            String rightSphriical = list.get(1).replace(" ", "");
            String rightAxis = list.get(2);
            String leftQuguang = list.get(3).replace(" ", "");
            String leftSphriical = list.get(4).replace(" ", "");
            String leftAxis = list.get(5);

            r_tv_qiu.setText(rightQuguang);
            r_tv_zhu.setText(rightSphriical);
            if (!TextUtils.isEmpty(list.get(2))) {
                r_tv_zhou.setText(rightAxis.replace(" ", ""));
            }else{
                r_tv_zhou.setText("0");
            }
            l_tv_qiu.setText(leftQuguang);
            l_tv_zhu.setText(leftSphriical);
            if (!TextUtils.isEmpty(list.get(5))) {
                l_tv_zhou.setText(leftAxis.replace(" ", ""));
            }else{
                l_tv_zhou.setText("0");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        // Unlike the list above, nothing here is checked for emptiness, and each entry must be
        // non-null because trim() is called on all six before any view is touched.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            String rightQuguang = list.get(0).trim();
            String rightSphriical = list.get(1).trim();
            String rightAxis = list.get(2).trim();
            String leftQuguang = list.get(3).trim();
            String leftSphriical = list.get(4).trim();
            String leftAxis = list.get(5).trim();

            r_tv_qiu.setText(rightQuguang);
            r_tv_zhu.setText(rightSphriical);
            r_tv_zhou.setText(rightAxis);

            l_tv_qiu.setText(leftQuguang);
            l_tv_zhu.setText(leftSphriical);
            l_tv_zhou.setText(leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }

        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String data) {
        if (data.contains("suowei800data")) {
            SUOWEIBean suoweiBean = GsonTools.changeGsonToBean(data.replace("suowei800data", ""), SUOWEIBean.class);
            //获取到球镜、柱镜、轴位的数值
            if (!hasLeft || !hasRight) {
                String ax;
                // An axis containing "999" is shown as "0"; the check is a substring match, so any
                // value containing those digits is replaced.
                if (suoweiBean.getAx().contains("999")) {
                    ax = "0";
                } else {
                    ax = suoweiBean.getAx();
                }
                if ("1".equals(suoweiBean.getIsLeft())) {
                    //l左眼
                    hasLeft = true;
                    // The "<" and ">" markers around the reading are stripped so that only the
                    // number reaches the field.
                    l_tv_qiu.setText(suoweiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoweiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(ax);
                } else if ("0".equals(suoweiBean.getIsLeft())) {
                    //r右眼
                    hasRight = true;
                    r_tv_qiu.setText(suoweiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoweiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(ax);
                }
            }
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //数据获取完毕
                //开始去光...
                scroll2QuGuang();

                // Resetting both flags after the pair is handled lets the next left/right pair be
                // accepted; without it, later readings would never be shown.
                hasLeft = false;
                hasRight = false;
            }

        } else if (data.contains("eyerobodata")) {
            //检测完毕后,返回报告数据，进行解析
            EyeRoboBean.ReportVOListBean mResult = GsonTools.changeGsonToBean(data.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            // A payload that cannot be parsed into a report shows a toast instead of leaving stale
            // values without notice.
            if (mResult != null) {
                String r_qiujing = mResult.getRightSph();
                String r_zhujing = mResult.getRightCyl();
                String r_zhouwei = mResult.getRightAxis();

                String l_qiujing = mResult.getLeftSph();
                String l_zhujing = mResult.getLeftCyl();
                String l_zhouwei = mResult.getLeftAxis();

                r_tv_qiu.setText(r_qiujing);
                l_tv_qiu.setText(l_qiujing);
                r_tv_zhu.setText(r_zhujing);
                l_tv_zhu.setText(l_zhujing);
                r_tv_zhou.setText(r_zhouwei);
                l_tv_zhou.setText(l_zhouwei);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }


        } else if (data.contains("SOCKET_GENERAL_RESULT")) {
            String generalJson = data.replace("SOCKET_GENERAL_RESULT", "");
            // mWorkOn must be set before a socket result arrives, otherwise equals() is called on
            // null. Results for any other device value are dropped without feedback.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                //安视康验光仪
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(generalJson, AnShiKangResultBean.class);

                String r_qiujing = anShiKangResultBean.getRightSph();
                String r_zhujing = anShiKangResultBean.getRightCyl();
                String r_zhouwei = anShiKangResultBean.getRightAx();

                String l_qiujing = anShiKangResultBean.getLeftSph();
                String l_zhujing = anShiKangResultBean.getLeftCyl();
                String l_zhouwei = anShiKangResultBean.getLeftAx();
                r_tv_qiu.setText(r_qiujing);
                l_tv_qiu.setText(l_qiujing);
                r_tv_zhu.setText(r_zhujing);
                l_tv_zhu.setText(l_zhujing);
                r_tv_zhou.setText(r_zhouwei);
                l_tv_zhou.setText(l_zhouwei);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (data.contains("wanlingsl100")) {
            String generalJson = data.replace("wanlingsl100", "");
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(generalJson, WanLingSl100ResultData.class);
            List<WanLingSl100ResultData.ItemsDTO> items = wanLingSl100ResultData.getItems();
            // Only the first item is used, so the list must be non-empty or get(0) throws.
            WanLingSl100ResultData.ItemsDTO itemsDTO = items.get(0);
            String r_qiujing = itemsDTO.getRDS();
            String r_zhujing = itemsDTO.getRDC();
            String r_zhouwei = itemsDTO.getRAxis();

            String l_qiujing = itemsDTO.getLDS();
            String l_zhujing = itemsDTO.getLDC();
            String l_zhouwei = itemsDTO.getLAxis();
            r_tv_qiu.setText(r_qiujing);
            l_tv_qiu.setText(l_qiujing);
            r_tv_zhu.setText(r_zhujing);
            l_tv_zhu.setText(l_zhujing);
            r_tv_zhou.setText(r_zhouwei);
            l_tv_zhou.setText(l_zhouwei);

            // Both branches currently write the same vision values, so mFormatTag only has to be
            // non-null here; the ">" prefix is removed and an empty reading clears the field.
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");

            } else {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");

            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
    }

    /**
     * Runs on the main thread because every branch writes to views. An event whose action is
     * neither 1, 7 nor 8 changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if(event != null){
            // Action 8 fills the left text when suXingTag is 1 and the right one when it is 2. Any
            // other tag value leaves both unchanged, but the panel is still hidden.
            if(event.action == 8){
                String str = event.getExtraStr();
                if (str != null) {
                    if(suXingTag == 1){
                        et_ok_left.setText(str);
                    }else if(suXingTag == 2){
                        et_ok_right.setText(str);
                    }
                }
                // The panel is hidden 40 ms later, not at once, and it is hidden even when the
                // event carries no string.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear3.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // Each action-7 block writes into whichever side flag is still set and then clears
            // that flag. A block that finds neither flag set writes nothing but still schedules
            // the hide.
            if(event.action == 7){
                String str = event.getExtraStr();
                // The log line is written before the null check, so a null string is logged as
                // "null".
                Log.e("看看这个event1是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event2是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event3是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event4是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event5是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event6是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event7是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event8是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event9是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event10是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event11是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(ischeckl){
                        l_tv_qiu.setText(str);
                        ischeckl = false;
                    }else if(ischeckr){
                        r_tv_qiu.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // From here the action-7 blocks act on the zhu flags instead of the qiu flags, and
            // they hide linear2 instead of linear1.
            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event12是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    // Runs after either zhu text is updated. It also runs when neither zhu flag
                    // was set and nothing was written.
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event13是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event14是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event15是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event16是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if(event.action == 7){
                String str = event.getExtraStr();
                Log.e("看看这个event17是什么",str+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (str != null) {
                    if(iszhulclick){
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    }else if(iszhurclick){
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                   specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }



        // Action 1 routes the keypad string to one of four fields chosen by eyeCheckTag. Tags 1
        // and 2 are right-eye fields, tags 3 and 4 are left-eye fields.
        if(event != null){
            if(event.action == 1){
                String str = event.getExtraStr();
                if (str != null) {
                    // A tag outside 1 to 4 writes nothing, but the keypad is still hidden below.
                    switch (eyeCheckTag) {
                        case 1:
                            // The literal "清除" empties the field rather than being shown as text.
                            if ("清除".equals(str)) {
                                right_eye_no.setText("");
                            } else {
                                right_eye_no.setText(str);
                            }
                            break;
                        case 2:
                            if ("清除".equals(str)) {
                                right_eye_yes.setText("");
                            } else {
                                right_eye_yes.setText(str);
                            }
                            break;
                        case 3:
                            if ("清除".equals(str)) {
                                left_eye_no.setText("");
                            } else {
                                left_eye_no.setText(str);
                            }
                            break;
                        case 4:
                            if ("清除".equals(str)) {
                                left_eye_yes.setText("");
                            } else {
                                left_eye_yes.setText(str);
                            }
                            break;
                    }
                }
                // Hidden even when the string is null, so the keypad always closes after an
                // action-1 event.
                rl_pager_nums.setVisibility(View.GONE);//eventBus 回调更新 视力 的确定按钮
            }
        }
    }

    /**
     * A null list leaves the URL untouched. A list with fewer than two entries, including an empty
     * one, clears it to "".
     */
    private void quGuangSaveSanTongQian() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    private void quGuangSaveSanTongHou() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    /**
     * 保存相关数据
     */
    private boolean isJcjcShiFouQuanMian() {//检测检测项是否保存完毕

        if (ll_shengao.getVisibility() == View.VISIBLE) {//有身高项
            // An empty field becomes "", which the next check turns into the "请补全" toast.
            String stemp_shengao = et_shengao.getText().length() > 0 ? et_shengao.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_shengao)) {
                ToastUtil.show("请补全身高项");
                return false;
            } else if (Float.valueOf(stemp_shengao) < 80.0f || Float.valueOf(stemp_shengao) > 210.0f) {
                ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                return false;
            } else {
                // The height is stored on the bean before the deviation check. When the dialog
                // stops saving, the bean already holds the new value.
                superTijianItemsBean.setShengao2(et_shengao.getText().toString());
                // Warning is asked only when mShiFouTiShiWuCha is exactly "1" and warnSg is still
                // true, so the default "" never triggers the dialog.
                if (mShiFouTiShiWuCha.equals("1") && warnSg) {//需要提示误差 并且 第一次 提示  { 检测 可能有误}
                    if (checkMayHasMistakesShengGao()) {
                        showErrorTooBigDialog("身高误差较大");
                        // Returning false here stops the weight check from running in the same
                        // call.
                        return false;
                    }
                }
            }
        }

        if (ll_tizhong.getVisibility() == View.VISIBLE) {//有体重项
            String stemp_tizhong = et_tizhong.getText().length() > 0 ? et_tizhong.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_tizhong)) {
                ToastUtil.show("请补全体重项");
                return false;
            } else if (Float.valueOf(stemp_tizhong) < 10.0f || Float.valueOf(stemp_tizhong) > 200.0f) {
                ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                return false;
            } else {
                // As with height, the value is saved to the bean before any deviation dialog can
                // stop the save.
                superTijianItemsBean.setTizhong2(et_tizhong.getText().toString());


                // Uses its own flag, warnTz, so the weight warning is independent of the height
                // warning.
                if (mShiFouTiShiWuCha.equals("1") && warnTz) {
                    if (checkMayHasMistakesTiZhong()) {
                        showErrorTooBigDialog("体重误差较大");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 完善相关数据
     */
    private boolean isWgkShiFouQuanMian() {//五官科各项是否填写完整


        if (ll_tingli.getVisibility() == View.VISIBLE) {
            String stemp_tingli = et_tingli.getText().length() > 0 ? et_tingli.getText().toString() : "";
            if (TextUtils.isEmpty(stemp_tingli)) {
                ToastUtil.show("请补全听力项");
                return false;
            } else if (Float.valueOf(stemp_tingli) < 0.0f || Float.valueOf(stemp_tingli) > 5.0f) {
                ToastUtil.showLong("听力填写有误，有效范围0-5，单位m");
                return false;
            } else {
                superTijianItemsBean.setTingli(et_tingli.getText().toString());
            }
        }

        if (ll_erbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setErbu(erbu_str);
            String erbu_ext = "";
            // Free text is kept only for option "3". Any other option stores "" as the ext value,
            // which overwrites text entered earlier.
            if ("3".equals(erbu_str)) {
                erbu_ext = tv_erbu.getText().toString();
            }
            superTijianItemsBean.setErbu_ext(erbu_ext);
        }

        if (ll_bibu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBibu(bibu_str);
            String bibu_ext = "";
            if ("3".equals(bibu_str)) {
                bibu_ext = tv_bibu.getText().toString();
            }
            superTijianItemsBean.setBibu_ext(bibu_ext);
        }

        // This item has no ext field, so only the selected code is stored.
        if (ll_xiujue.getVisibility() == View.VISIBLE) {
                superTijianItemsBean.setXiujue(xiujue_str);
        }

        // Stored through setHoubu2, not a plain setter, unlike the other items in this method.
        if (ll_houbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setHoubu2(houbu_str);
            String houbu_ext = "";
            if ("3".equals(houbu_str)) {
                houbu_ext = tv_houbu.getText().toString();
            }
            superTijianItemsBean.setHoubu_ext(houbu_ext);
        }

        if (ll_biantaoti.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            String biantaoti_ext = "";
            if ("3".equals(biantaoti_str)) {
                biantaoti_ext = tv_biantaoti.getText().toString();
            }
            superTijianItemsBean.setBiantaoti_ext(biantaoti_ext);
        }
        return true;
    }

    /**
     * Checks every visible eye section, copies its values into superTijianItemsBean and returns
     * false at the first gap or out-of-range value after showing a toast. Setters before a failing
     * check have already run, so the bean can be partly updated.
     */
    private boolean isYkShiFouQuanMian() {
        if (ll_shili.getVisibility() == View.VISIBLE) {
        if (ll_yuanshili.getVisibility() == View.VISIBLE) {
    if (TextUtils.isEmpty(right_eye_no.getText()) || TextUtils.isEmpty(left_eye_no.getText())) {
        ToastUtil.showLong("请补全远视力项");
        return false;
    }
    superTijianItemsBean.setLyyou2(right_eye_no.getText().toString());
    superTijianItemsBean.setLyzuo2(left_eye_no.getText().toString());
}

        if (ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
        ToastUtil.showLong("请补全矫正视力项");
        return false;
        }
        superTijianItemsBean.setDjyou2(right_eye_yes.getText().toString());
        superTijianItemsBean.setDjzuo2(left_eye_yes.getText().toString());
        }

        if (ll_yuanshili.getVisibility() == View.VISIBLE ||
                ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
        // The vision comparison runs only when mShiFouTiShiWuCha is "1" and warnSl is set; a
        // failing comparison opens a dialog and blocks the save.
        if (mShiFouTiShiWuCha.equals("1") && warnSl) {
        boolean flag = CompareUtil.compareVisionShiFouTongGuo(superTijianItemsBean, studentInfo.getChosen());
        if (!flag) {
        String tipContent = "视力误差较大";
        showErrorTooBigDialog(tipContent);
        return false;
        }
        }
        }


        if (ll_okjing.getVisibility() == View.VISIBLE) {
        // Stripping "-" and "." rejects input made only of those characters, such as "-" or "-.",
        // before parsing.
        if (TextUtils.isEmpty(
        et_ok_right.getText().toString().replace("-", "").replace(".", ""))) {
        ToastUtil.showLong("请补全视力-角膜塑形镜度数-右眼项");
        return false;
        }
        if (TextUtils.isEmpty(
        et_ok_left.getText().toString().replace("-", "").replace(".", ""))) {
        ToastUtil.showLong("请补全视力-角膜塑形镜度数-左眼项");
        return false;
        }
        Double rightOK = 0.00D;
        Double leftOK = 0.00D;
        try {
        rightOK = Double.valueOf(et_ok_right.getText().toString());
        leftOK = Double.valueOf(et_ok_left.getText().toString());
        } catch (NumberFormatException e) {
        ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
        rightOK = 0.00D;
        leftOK = 0.00D;
        }
        // Both eyes zero is rejected, but one eye at zero with the other set is accepted.
        if (rightOK == 0.00 && leftOK == 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
        return false;
        }
        // 999 is a marker that skips the -30.00..0.00 range and is stored as the literal string
        // "999".
        if (rightOK != 999) {
        if (rightOK < -30.00 || rightOK > 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-右眼项有效值范围-30.00~0.00之间");
        return false;
        }
        }
        if (leftOK != 999) {
        if (leftOK < -30.00 || leftOK > 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-左眼项有效值范围-30.00~0.00之间");
        return false;
        }
        }
        // Values are stored with two decimals, so -2.5 becomes "-2.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String rightOK_toString = "999";
        String leftOK_toString = "999";
        if (rightOK != 999) {
        rightOK_toString = decimalFormat.format(rightOK);
        }
        if (leftOK != 999) {
        leftOK_toString = decimalFormat.format(leftOK);
        }
        superTijianItemsBean.setOkRight2(rightOK_toString);
        superTijianItemsBean.setOkLeft2(leftOK_toString);
        }

     if (ll_glass_type.getVisibility() == View.VISIBLE) {
        superTijianItemsBean.setGlassType2(glass_type_str);
     }
        }

        if (ll_quguang.getVisibility() == View.VISIBLE) {

    // Only an all-empty refraction section is reported here; a partly empty one is caught by
    // isFineRangeQGDatas, which rejects any empty or unparsable field.
    if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
            TextUtils.isEmpty(l_tv_qiu.getText()) &&
            TextUtils.isEmpty(r_tv_zhu.getText()) &&
            TextUtils.isEmpty(l_tv_zhu.getText()) &&
            TextUtils.isEmpty(r_tv_zhou.getText()) &&
            TextUtils.isEmpty(l_tv_zhou.getText())
    ) {
        ToastUtil.show("请补全屈光项");
        return false;
    }

    if (!isFineRangeQGDatas()) {
        return false;
    }
    //右眼数据
    String rightSphere = r_tv_qiu.getText().toString().trim().replace(" ", "");
    String rightCylinder = r_tv_zhu.getText().toString().trim().replace(" ", "");
    String rightAxis = r_tv_zhou.getText().toString().trim().replace(" ", "");
    //左眼数据
    String leftSphere = l_tv_qiu.getText().toString().trim().replace(" ", "");
    String leftCylinder = l_tv_zhu.getText().toString().trim().replace(" ", "");
    String leftAxis = l_tv_zhou.getText().toString().trim().replace(" ", "");

    // A positive left cylinder is rewritten in minus-cylinder form; values containing "-", any
    // "0.00" or the 999 marker are stored unchanged.
    if (!(leftCylinder.contains("-") ||
            leftCylinder.contains("0.00") ||
            leftCylinder.equals("999"))
    ) {
        //正柱镜转换为负柱镜表示：球镜加柱镜，柱镜取反，轴位转90度
        BigDecimal sphereBigDecimal;
        BigDecimal newCylinder;
        String newAxis = "";
        try {
            sphereBigDecimal = new BigDecimal(leftSphere);
            BigDecimal cylinderBigDecimal = new BigDecimal(leftCylinder);

            Integer axisInteger = Integer.valueOf(leftAxis);

            if (!leftSphere.equals("999")) {
                // The new sphere is sphere plus cylinder, skipped when the sphere is the 999
                // marker. Example: sphere +1.00, cylinder +0.50 gives +1.50.
                sphereBigDecimal = sphereBigDecimal.add(cylinderBigDecimal);
            }
            // Subtracting twice the cylinder negates it and fixes two decimals, so +0.50 becomes
            // -0.50.
            newCylinder = cylinderBigDecimal.subtract(
                    cylinderBigDecimal.multiply(
                            new BigDecimal("2")
                    )
            ).setScale(2, BigDecimal.ROUND_HALF_UP);

            // Axis turns 90 degrees and stays within 1..180: 120 becomes 30, 45 becomes 135. A 999
            // axis passes through unchanged.
            if (axisInteger != 999) {
                if (axisInteger > 90) {
                    newAxis = axisInteger - 90 + "";
                } else {
                    newAxis = axisInteger + 90 + "";
                }
            } else {
                newAxis = axisInteger + "";
            }
        } catch (Exception e) {
            ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
            e.printStackTrace();
            return false;
        }
        String leftSphereDamnCheck = string2BigDecimal(sphereBigDecimal + "");
        // A result holding "999" after formatting is collapsed back to the plain marker so it is
        // stored in one form.
        if (leftSphereDamnCheck.contains("999")) {
            leftSphereDamnCheck = "999";
        }
        superTijianItemsBean.setSzuo2(leftSphereDamnCheck);
        superTijianItemsBean.setCzuo2(newCylinder.toString());
        superTijianItemsBean.setAzuo2(newAxis);
    } else {
        superTijianItemsBean.setSzuo2(leftSphere);
        superTijianItemsBean.setCzuo2(leftCylinder);
        superTijianItemsBean.setAzuo2(leftAxis);
    }

    //以下右眼,同左眼
    if (!(rightCylinder.contains("-") ||
            rightCylinder.contains("0.00") ||
            rightCylinder.equals("999"))
    ) {
        BigDecimal sphereBigDecimal;
        BigDecimal newCylinder;
        String newAxis = "";
        try {
            sphereBigDecimal = new BigDecimal(rightSphere);
            BigDecimal cylinderBigDecimal = new BigDecimal(rightCylinder);
            Integer axisInteger = Integer.valueOf(rightAxis);
            if (!rightSphere.equals("999")) {
                sphereBigDecimal = sphereBigDecimal.add(cylinderBigDecimal);
            }
            newCylinder = cylinderBigDecimal.subtract(
                    cylinderBigDecimal.multiply(
                            new BigDecimal("2")
                    )
            ).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (axisInteger != 999) {
                if (axisInteger > 90) {
                    newAxis = axisInteger - 90 + "";
                } else {
                    newAxis = axisInteger + 90 + "";
                }
            } else {
                newAxis = axisInteger + "";
            }
        } catch (Exception e) {
            ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
            e.printStackTrace();
            return false;
        }
        String rightSphereDamnCheck = string2BigDecimal(sphereBigDecimal + "");
        if (rightSphereDamnCheck.contains("999")) {
            rightSphereDamnCheck = "999";
        }
        superTijianItemsBean.setSyou2(rightSphereDamnCheck);
        superTijianItemsBean.setCyou2(newCylinder.toString());
        superTijianItemsBean.setAyou2(newAxis);
    } else {
        superTijianItemsBean.setSyou2(rightSphere);
        superTijianItemsBean.setCyou2(rightCylinder);
        superTijianItemsBean.setAyou2(rightAxis);
    }

    // With fewer than two images in list, the second sight image is cleared.
    if (list != null && list.size() < 2) {
        studentInfo.setSight_img2("");
    }
        // The refraction comparison runs only after both eyes are written to the bean, since it
        // reads the converted values from it.
        if (mShiFouTiShiWuCha.equals("1") && warnQg) {
        boolean flag = CompareUtil.compare(superTijianItemsBean);
        if (!flag) {
        String tipContent = "屈光误差较大";
        showErrorTooBigDialog(tipContent);
        return false;
        }
        }
        }
        return true;
    }

    /**
     * Copies the dental section into the bean; returns false if neither caries box is checked or
     * "yes" was chosen with all six counts empty.
     */
    private boolean isKqkShiFouQuanMian() {
        if (ll_yazhou.getVisibility() == View.VISIBLE) {

        superTijianItemsBean.setYazhou(yazhou_str);
        // Extra occlusion text is kept only for option "3"; otherwise it is cleared.
        superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_quchi.getVisibility() == View.VISIBLE) {
        if (!(cb_fou_qu_chi.isChecked() || cb_shi_qu_chi.isChecked())) {
        ToastUtil.show("请补全牙齿项");
        return false;
        }
        // "No" takes precedence if both boxes are checked; the empty-count check below then reads
        // the "NO" values it set and passes.
        if (cb_fou_qu_chi.isChecked()) baoCunQuChiFou();
        else if (cb_shi_qu_chi.isChecked()) saveOriginCheckDataQuChi();
        if (cb_shi_qu_chi.isChecked()) {
        // These fields must be non-null before this point when "yes" is checked, since equals is
        // called on them directly.
        if (permenantDString.equals("") &&
                permenantMString.equals("") &&
                permenantFString.equals("") &&
                babyDString.equals("") &&
                babyMString.equals("") &&
                babyFString.equals("")
        ) {
                ToastUtil.show("龋齿不能为空");
                return false;
            }

        }
        }
        return true;
        }

        /**
         * Stores the genital exam result into the male or female fields by sexStr ("1" or "2");
         * any other value stores nothing. It always returns true.
         */
        private boolean isSzkShiFouQuanMian() {
        if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
        if (sexStr.equals("1")) {
        superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);

        // For the male field the extra text is kept whenever the selection contains "12", so a
        // combined selection string also matches.
        superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
        } else if (sexStr.equals("2")) {
        superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
        superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
        }

        }
        return true;
        }

        /**
         * Marks every caries count as "NO" and quchi as "0" for a "no caries" answer, in both the
         * fields and the bean.
         */
        private void baoCunQuChiFou() {
        permenantDString = "NO";
        permenantMString = "NO";
        permenantFString = "NO";
        babyDString = "NO";    //乳牙齲牙齿数
        babyMString = "NO";    //失牙数
        babyFString = "NO";    //補牙數
        superTijianItemsBean.setQuchi("0");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
        }


    /**
     * Range-checks sphere and cylinder at -20..20 and axis at 0..180, with 999 exempt from each
     * range. Any empty or unparsable field yields null and makes the whole check fail.
     */
    private boolean isFineRangeQGDatas() {
        //右眼数据
        Double rightSphereDouble = strToDouble(r_tv_qiu.getText().toString().trim());
        if (rightSphereDouble != null && rightSphereDouble != 999) {
            if (rightSphereDouble < -20.00 || rightSphereDouble > 20.00) {
                ToastUtil.show("球镜输入值范围为-20.00~20.00");
                return false;
            }
        }
        Double leftSphereDouble = strToDouble(l_tv_qiu.getText().toString().trim());
        if (leftSphereDouble != null && leftSphereDouble != 999) {
            if (leftSphereDouble < -20.00 || leftSphereDouble > 20.00) {
                ToastUtil.show("球镜输入值范围为-20.00~20.00");
                return false;
            }
        }

        Double rightCylinderDouble = strToDouble(r_tv_zhu.getText().toString().trim());
        if (rightCylinderDouble != null && rightCylinderDouble != 999) {
            if (rightCylinderDouble < -20.00 || rightCylinderDouble > 20.00) {
                ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                return false;
            }
        }
        Double leftCylinderDouble = strToDouble(l_tv_zhu.getText().toString().trim());
        if (leftCylinderDouble != null && leftCylinderDouble != 999) {
            if (leftCylinderDouble < -20.00 || leftCylinderDouble > 20.00) {
                ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                return false;
            }
        }

        Double rightAxisDouble = strToDouble(r_tv_zhou.getText().toString().trim());
        if (rightAxisDouble != null && rightAxisDouble != 999) {
            // -0.00 compares equal to 0.00, so 0 itself is accepted.
            if (rightAxisDouble < -0.00 || rightAxisDouble > 180.00) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        Double leftAxisDouble = strToDouble(l_tv_zhou.getText().toString().trim());
        if (leftAxisDouble != null && leftAxisDouble != 999) {
            if (leftAxisDouble < -0.00 || leftAxisDouble > 180.00) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        //不为空就没事
        if (rightSphereDouble == null ||
                leftSphereDouble == null ||
                rightCylinderDouble == null ||
                leftCylinderDouble == null ||
                rightAxisDouble == null ||
                leftAxisDouble == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for empty or non-numeric text and shows a toast each time, so one bad form can
     * raise several toasts.
     */
    private Double strToDouble(String text) {
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
            return null;
        }
    }

    /**
     * 内科信息校验
     */

    private boolean isNkShiFouQuanMian(){

        if (ll_xin.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXin(xin_str);

            String Xin_ext = "";
            // The extra text is kept only for code 6; any other code stores an empty string, so
            // old free text is not left behind.
            if ("6".equals(xin_str)){
                Xin_ext = tv_xin.getText().toString();

            }
            superTijianItemsBean.setXin_ext(Xin_ext);
        }

        if (ll_fei.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setFei(fei_str);
            String Fei_ext = "";
            if ("6".equals(fei_str)){
                Fei_ext = tv_fei.getText().toString();

            }
            superTijianItemsBean.setFei_ext(Fei_ext);
        }

        // The liver item has no extra text field, so only the code is stored.
        if (ll_gan.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setGan(gan_str);

        }

        if (ll_pi.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setPi(pi_str);
            String Pi_ext = "";
            // For the spleen, only code 3 keeps the extra text.
            if ("3".equals(pi_str)){
                Pi_ext = tv_pi.getText().toString();
            }
            superTijianItemsBean.setPi_ext(Pi_ext);
        }

        if (ll_xueya_all.getVisibility() == View.VISIBLE){ //血压
            // xueYaAltertLevel is computed elsewhere from the repeated readings. Only a positive
            // level lets the averaged values through; -2, -1 and 0 each block saving with their
            // own message.
            if (xueYaAltertLevel > 0){ //填写正常
                if (TextUtils.isEmpty(et_shou_suo_ya.getText())){
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }

                // Only the averaged pair is range-checked here. The three individual readings
                // below are stored as typed.
                Float szy = Float.valueOf(et_shou_suo_ya.getText().toString());
                // Systolic range is 0-300 mmHg and diastolic range is 0-200 mmHg, both inclusive.
                if (szy < 0 || szy > 300){
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }
                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())){
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float szy2 = Float.valueOf(et_shu_zhang_ya.getText().toString());
                if (szy2 < 0 || szy2 > 200){
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }

                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());

                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());
            }else { //填写异常
                // Only the first reading pair is cleared on -2 or -1; the second and third pairs
                // stay as entered.
                if (xueYaAltertLevel == -2){ //输入异常
                    ToastUtil.showLong("输入异常");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                }
                if (xueYaAltertLevel == -1){ //收缩压小等于舒张压
                    ToastUtil.showLong("收缩压小等于舒张压不可保存，请检查");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                }
                if (xueYaAltertLevel == 0){ //未多次测量
                    ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                }

                // Every non-positive level fails the save, including values other than -2, -1 and
                // 0, which show no message.
                return false;
            }

        }

        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())){
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            Float mb = Float.valueOf(et_maibo.getText().toString());
            // Pulse must lie in 10-200 inclusive. For example, 9 is rejected and 200 is accepted.
            if (mb < 10 || mb > 200){
                ToastUtil.showLong("脉搏填写有误，有效范围10-200");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())){
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            Float fhl = Float.valueOf(et_feihuoliang.getText().toString());
            // Vital capacity must lie in 100-20000 ml inclusive.
            if (fhl < 100 || fhl > 20000){
                ToastUtil.showLong("脉搏填写有误，有效范围100-20000，单位ml");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }


        if (ll_xindiantu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXindiantu(xindiantu_str);
            String Xindiantu_ext = "";
            // Unlike the single-choice items, this value is matched with contains, so a
            // multi-choice string that includes code 10 anywhere keeps the free text. Any other
            // selection stores an empty extra field.
            if (xindiantu_str.contains("10")){
                Xindiantu_ext = tv_xindiantu_ext.getText().toString();
            }
            superTijianItemsBean.setXindiantu_ext(Xindiantu_ext);
        }

        return true;
    }

    /**
     * 外科信息校验
     */
    private boolean isWkShiFouQuanMian(){

        if (ll_toubu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setToubu(toubu_str);

            String Toubu_ext = "";
            if ("3".equals(toubu_str)){
                Toubu_ext = tv_toubu.getText().toString();
            }
            superTijianItemsBean.setToubu_ext(Toubu_ext);
        }

        if (ll_jingbu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setJingbu(jingbu_str);

            String Jingbu_ext = "";
            if ("4".equals(jingbu_str)){
                Jingbu_ext = tv_jingbu.getText().toString();
            }
            superTijianItemsBean.setJingbu_ext(Jingbu_ext);
        }

        if (ll_xiongbu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXiongbu(xiongbu_str);

            String Xiongbu_ext = "";
            if ("5".equals(xiongbu_str)){
                Xiongbu_ext = tv_xiongbu.getText().toString();
            }
            superTijianItemsBean.setXiongbu_ext(Xiongbu_ext);
        }

        if (ll_fubu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setFubu(fubu_str);

            String Fubu_ext = "";
            // Matched with contains, so code 6 anywhere in a multi-choice value carries over the
            // free text shown in tv_fubu_ext.
            if (fubu_str.contains("6")){
                Fubu_ext = tv_fubu_ext.getText().toString();
            }
            superTijianItemsBean.setFubu_ext(Fubu_ext);
        }

        // Spine checks stop at the first missing item, and each item is written to the bean before
        // the next is checked. A failed save can therefore leave the earlier spine fields already
        // set on superTijianItemsBean.
        if (ll_jizhui.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(ybjc_str)){
                ToastUtil.show("请补充脊柱侧弯一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_ybjc2(ybjc_str);

            if (TextUtils.isEmpty(qqsy_xd_str)){
                ToastUtil.show("请补充前屈试验-胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xd2(qqsy_xd_str);
            superTijianItemsBean.setJz_xd_atr2(qqsy_xd_atr_str);

            if (TextUtils.isEmpty(qqsy_yxd_str)){
                ToastUtil.show("请补充前屈试验-腰胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xyd2(qqsy_yxd_str);
            superTijianItemsBean.setJz_xyd_atr2(qqsy_yxd_atr_str);

            if (TextUtils.isEmpty(qqsy_yd_str)){
                ToastUtil.show("请补充前屈试验-腰段项");
                return false;
            }
            superTijianItemsBean.setJz_yd2(qqsy_yd_str);
            superTijianItemsBean.setJz_yd_atr2(qqsy_yd_atr_str);

            if (TextUtils.isEmpty(ydsy_str)){
                ToastUtil.show("请补充是否进行脊柱运动试验项");
                return false;
            }
            superTijianItemsBean.setJz_ydsy2(ydsy_str);
            // When the spine motion test was done (value 1), all three trunk rotation readings
            // must be present and pass isAtrRight. Otherwise the stored ATR values are blanked.
            if ("1".equals(ydsy_str)){
                if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-胸段项");
                    return false;
                }

                if (TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-腰胸段项");
                    return false;
                }

                if (TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-腰段项");
                    return false;
                }

                // The emptiness of all three fields is checked before any is parsed, so isAtrRight
                // never receives an empty string from here.
                if (!isAtrRight(et_quganxuanzhuan_xd.getText().toString())){
                    ToastUtil.show("胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yxd.getText().toString())){
                    ToastUtil.show("腰胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yd.getText().toString())){
                    ToastUtil.show("腰段ATR度数输入值范围0~50");
                    return false;
                }

                superTijianItemsBean.setJz_yq_xd_atr2(et_quganxuanzhuan_xd.getText().toString());
                superTijianItemsBean.setJz_yq_xyd_atr2(et_quganxuanzhuan_yxd.getText().toString());
                superTijianItemsBean.setJz_yq_yd_atr2(et_quganxuanzhuan_yd.getText().toString());

            }else {
                superTijianItemsBean.setJz_yq_xd_atr2("");
                superTijianItemsBean.setJz_yq_xyd_atr2("");
                superTijianItemsBean.setJz_yq_yd_atr2("");
            }

            if (TextUtils.isEmpty(qh_ybjc_str)){
                ToastUtil.show("请补充脊柱前后弯曲一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_qh_ybjc2(qh_ybjc_str);

            // The prone test is required only when the front-back bending result is 2 or 3. Any
            // other result clears it, so a stale answer is never saved.
            if ("2".equals(qh_ybjc_str) || "3".equals(qh_ybjc_str)){
                if (TextUtils.isEmpty(fwsy_str)){
                    ToastUtil.show("请补充俯卧试验项");
                    return false;
                }
                superTijianItemsBean.setJz_fwcs2(fwsy_str);
            }else {
                superTijianItemsBean.setJz_fwcs2("");
            }

            if (TextUtils.isEmpty(jzbs_str)){
                ToastUtil.show("请补充脊柱病史项");
                return false;
            }
            superTijianItemsBean.setJz_jzbs2(jzbs_str);
            if (TextUtils.isEmpty(csjg_str)){
                ToastUtil.show("请补充初筛结果项");
                return false;
            }
            superTijianItemsBean.setJz_csjg2(csjg_str);

        }

        // Declared outside the visibility check, but it is only written to the bean when the limbs
        // section is shown.
        String Sizhi_ext = "";
        if (ll_sizhi.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setSizhi(sizhi_str);

            if ("3".equals(sizhi_str)){
                Sizhi_ext = tv_sizhi.getText().toString();
            }
            superTijianItemsBean.setSizhi_ext(Sizhi_ext);
        }


        if (ll_pifu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setPifu(pifu_str);

            String Pifu_ext = "";
            if ("5".equals(pifu_str)){
                Pifu_ext = tv_pifu.getText().toString();
            }
            superTijianItemsBean.setPifu_ext(Pifu_ext);
        }

        if (ll_linba.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setLinba(linba_str);

            String Linba_ext = "";
            // Matched with contains, so code 5 anywhere in a multi-choice value keeps the free
            // text shown in tv_linba_ext.
            if (linba_str.contains("5")){
                Linba_ext = tv_linba_ext.getText().toString();
            }
            superTijianItemsBean.setLinba_ext(Linba_ext);
        }

        return true;
    }

    // 99 is accepted as a special value; otherwise the ATR must lie within 0-50
    private boolean isAtrRight(String string){
        Double aDouble = Double.valueOf(string);
        boolean res = false;
        // For example, 99 and 37.5 both pass, while 51 and -1 fail. Any value other than 99 must
        // lie within 0-50 inclusive.
        if (aDouble == 99){
            res = true;
        }else if (aDouble < 0 || aDouble > 50){
            res = false;
        }else {
            res = true;
        }
        return res;
    }

    /**
     * 校验附测项是否设置结束
     */
    private boolean isJysyShiFouQuanMian() {
        //血常规
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            // An empty selection stops validation here with a toast. Items checked earlier have
            // already been written to the bean, so a false return can leave the bean partly
            // updated.
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_xcg2(xuechanggui_str);
                // Code "3" is the only choice that needs free text. Any other code clears the
                // detail field, so text left over from an earlier "3" choice is not kept.
                if ("3".equals(xuechanggui_str)) {
                    if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                        ToastUtil.show("请补全血常规其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
                    }
                } else {
                    // The detail is cleared to "" rather than left unchanged, so switching away
                    // from "3" also resets the saved text.
                    superTijianItemsBean.setXuechanggui("");
                }

                //保存图片路径
                if (listxcg != null && listxcg.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listxcg.size(); i++) {
                        if (!TextUtils.isEmpty(listxcg.get(i))) {
                            // Paths are joined with a full-width comma "，", not an ASCII comma.
                            // Whatever splits this string must use the same character. For
                            // example, ["a", "", "b"] becomes "a，b".
                            pic_path += listxcg.get(i) + "，";
                        }
                    }
                    // This drops the single trailing separator. If every entry was empty, pic_path
                    // stays "" and an empty string is stored.
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    // All visible items below repeat the same pattern: the selected code goes to
                    // the Ch_*2 field, the detail is kept only for code "3", and the pictures are
                    // joined with "，".
                    superTijianItemsBean.setPic_xcg2(pic_path);
                }

            }
        }
        //血红蛋白
        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuehongdanbai_str)) {
                ToastUtil.show("请补全血红蛋白项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_xhdb2(xuehongdanbai_str);
                if ("3".equals(xuehongdanbai_str)) {
                    if (TextUtils.isEmpty(et_xhdb.getText())) {
                        ToastUtil.show("请补全血红蛋白其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setXuehongdanbai2(et_xhdb.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setXuehongdanbai2("");
                }

                //保存图片路径
                if (listxhdb != null && listxhdb.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listxhdb.size(); i++) {
                        if (!TextUtils.isEmpty(listxhdb.get(i))) {
                            pic_path += listxhdb.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_xhdb2(pic_path);
                }

            }
        }

        //尿常规
        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_ncg2(niaochanggui_str);
                if ("3".equals(niaochanggui_str)) {
                    if (TextUtils.isEmpty(et_niaochanggui.getText())) {
                        ToastUtil.show("请补全尿常规其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setNiaochanggui(et_niaochanggui.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setNiaochanggui("");
                }

                //保存图片路径
                if (listncg != null && listncg.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listncg.size(); i++) {
                        if (!TextUtils.isEmpty(listncg.get(i))) {
                            pic_path += listncg.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_ncg2(pic_path);
                }

            }
        }

        //胆红素
        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(danhongsu_str)) {
                ToastUtil.show("请补全胆红素项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_dhs2(danhongsu_str);
                if ("3".equals(danhongsu_str)) {
                    if (TextUtils.isEmpty(et_danhongsu.getText())) {
                        ToastUtil.show("请补全胆红素其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setDanhongsu(et_danhongsu.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setDanhongsu("");
                }

                //保存图片路径
                if (listdhs != null && listdhs.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listdhs.size(); i++) {
                        if (!TextUtils.isEmpty(listdhs.get(i))) {
                            pic_path += listdhs.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_dhs2(pic_path);
                }

            }
        }

        //便检
        if (ll_bianjian.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(bianjian_str)) {
                ToastUtil.show("请补全便检项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_bj2(bianjian_str);
                if ("3".equals(bianjian_str)) {
                    if (TextUtils.isEmpty(et_bianjian.getText())) {
                        ToastUtil.show("请补全便检其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setBianjian(et_bianjian.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setBianjian("");
                }

                //保存图片路径
                if (listbj != null && listbj.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listbj.size(); i++) {
                        if (!TextUtils.isEmpty(listbj.get(i))) {
                            pic_path += listbj.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bj2(pic_path);
                }

            }
        }

        //蛔虫卵
        if (ll_huichongluan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(huichongluan_str)) {
                ToastUtil.show("请补全蛔虫卵项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_hcl2(huichongluan_str);
                if ("3".equals(huichongluan_str)) {
                    if (TextUtils.isEmpty(et_hcl.getText())) {
                        ToastUtil.show("请补全蛔虫卵其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setHuichongluan2(et_hcl.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setHuichongluan2("");
                }

                //保存图片路径
                if (listhcl != null && listhcl.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listhcl.size(); i++) {
                        if (!TextUtils.isEmpty(listhcl.get(i))) {
                            pic_path += listhcl.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_hcl2(pic_path);
                }

            }
        }

        //腹部黑白B超
        if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fbhbbc_str)) {
                ToastUtil.show("请补全腹部黑白B超项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_bchao2(fbhbbc_str);
                if ("3".equals(fbhbbc_str)) {
                    if (TextUtils.isEmpty(et_fbhbbc.getText())) {
                        ToastUtil.show("请补全腹部黑白B超其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setBchao2(et_fbhbbc.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setBchao2("");
                }

                //保存图片路径
                if (listfbhbbc != null && listfbhbbc.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listfbhbbc.size(); i++) {
                        if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                            pic_path += listfbhbbc.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bchao2(pic_path);
                }

            }
        }

        //丙氨酸氨基转移酶
        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(basa_str)) {
                ToastUtil.show("请补全丙氨酸氨基转移酶项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_bas2(basa_str);
                if ("3".equals(basa_str)) {
                    if (TextUtils.isEmpty(et_bingansuanan.getText())) {
                        ToastUtil.show("请补全丙氨酸氨基转移酶其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setBasajzym(et_bingansuanan.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setBasajzym("");
                }

                //保存图片路径
                if (listbasa != null && listbasa.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listbasa.size(); i++) {
                        if (!TextUtils.isEmpty(listbasa.get(i))) {
                            pic_path += listbasa.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bas2(pic_path);
                }

            }
        }

        //肝功能
        if (ll_gangongneng.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gangongneng_str)) {
                ToastUtil.show("请补全肝功能项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_ggn2(gangongneng_str);
                if ("3".equals(gangongneng_str)) {
                    if (TextUtils.isEmpty(et_gangongneng.getText())) {
                        ToastUtil.show("请补全肝功能其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setGangongneng(et_gangongneng.getText().toString());
                    }
                } else {
                    superTijianItemsBean.setGangongneng("");
                }

                //保存图片路径
                if (listggn != null && listggn.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listggn.size(); i++) {
                        if (!TextUtils.isEmpty(listggn.get(i))) {
                            pic_path += listggn.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_ggn2(pic_path);
                }

            }
        }
        //PPD皮肤试验
        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
            // The PPD row has no picture list and no "3" rule. Both induration readings and the
            // symptom choice must be present, and the readings are stored as text exactly as
            // typed.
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
            } else {
                // The three PPD fields are written only after all three checks pass. A missing
                // value leaves the earlier PPD values in the bean.
                superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
                superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
                superTijianItemsBean.setPpd_lczz2(ppdlczz_str);


            }
        }

        // True only when every visible item has a code, has its "3" detail where needed, and has
        // its PPD values. Hidden items are never checked or written.
        return true;
    }

    /**
     * 需要复测时弹出复测提示框，否则直接关闭页面
     */
    private void showNeedRecheckDialog() {
        // The dialog is shown only when the flag is exactly "1". The flag starts as "", so unless
        // it is set to "1" this method closes the page right away.
        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            //不需要复测
            finish();
            return;
        }

        // The dialog is created again on every call and kept in a field so that both button
        // callbacks can dismiss it.
        mNeedRecheckDialog = new NeedRecheckDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                //去复测
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                Intent intent = new Intent(FuCeItemTiJianV3Activity.this, FuCeItemActivity.class);
                // studentInfo must already be loaded here, or this call throws. fno and
                // DanDUTiaoItem are passed through, and DanDUTiaoItem falls back to 0 when this
                // page got no value.
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                // This marks the next screen as being opened for a follow-up, not for the first
                // screening.
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // The current page is closed, so going back from the follow-up screen skips this
                // page.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // Declining the follow-up just closes the page, with no result set here.
                mNeedRecheckDialog.dismiss();
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Cancelable is set to false after show(), so the back key cannot dismiss the dialog and
        // the user has to pick one of the two buttons.
        mNeedRecheckDialog.setCancelable(false);
        // Window attributes are changed after show(), because only then does the dialog window
        // have its final layout params. The width is fixed to the d_280 dimension and the height
        // wraps the content.
        Window window = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * The result for the calling page is set before finish(), so it is in place when this activity
     * closes.
     */
    private void finishWithCheckQuGuangFuce() {
        setResultToLastPage();
        finish();
    }


    private void initEvent(){
        tv_choose_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the previous one are ignored. The check uses a shared
                // AntiShake instance, so taps on any of these buttons count against each other.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"D".equals(quChiShowing)){
                        // The selected segment gets the filled background and white text, and the
                        // other two get the outlined background and main-colour text. The left and
                        // right segments keep their rounded-end drawables.
                        tv_choose_qu.setBackgroundResource(R.drawable.green_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.white));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                        quChiShowing = "D";
                    }
                }

            }
        });
        tv_choose_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"M".equals(quChiShowing)){
                        tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.white));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                        quChiShowing = "M";
                    }
                }

            }
        });

        tv_choose_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"F".equals(quChiShowing)){
                        tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.white));
                        quChiShowing = "F";
                    }
                }

            }
        });

        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    //选择检查项目，集合写入本地数据库
                    postCheckedDatas();
                }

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
            public void onScroll(int x, int y, int oldx, int oldy) {
                // Sections are tested in a fixed order and the first visible one that is partly on
                // screen wins. Reordering these branches changes which section is recorded when
                // two are on screen. The shared scrollBounds rect is overwritten by each
                // getLocalVisibleRect call.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && ll_jichujiancha_all.getLocalVisibleRect(scrollBounds)) {
                    // commit() writes synchronously, so the delayed read below sees this value.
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
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 100 ms after the scroll so the section recorded above has been
                        // committed before it is read back. The stored key is mapped to a display
                        // name and then to its position in mListName.
                        Integer integer = mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));
                        // If the stored section has no entry in mListName, the preference is reset
                        // to the key of the first name so later reads find a listed section. The
                        // scroll target then becomes mListName.size(), one past the last index.
                        // mListName must not be empty here, or get(0) throws.
                        if (integer == -1) {
                            String konghuahao = mListName.get(0);
                            String klsh = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), konghuahao);
                            editor.putString("DIFFERENT_DETAIL", klsh);
                            editor.commit();
                            integer = mListName.size();
                        }
                        // A zero offset pins the matched item to the top of the list.
                        mLayoutManager.scrollToPositionWithOffset(integer, 0);
                        // The adapter may not exist yet on early scrolls, so it is only refreshed
                        // when set.
                        if (mDifferentDetailAdapter != null)
                            mDifferentDetailAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        });
    }


    private void postCheckedDatas() {
        // Saving is blocked while a visible section fails its completeness check. Hidden sections
        // are not checked.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && !isJcjcShiFouQuanMian()) {
            return;
        } else if (ll_yanke_all.getVisibility() == View.VISIBLE && !isYkShiFouQuanMian()) {
            return;
        } else {
            // The item bean is serialized into the student record first, so the later database
            // write stores the current selections.
            studentInfo.setSuperTiJianItems( GsonTools.createGsonString(superTijianItemsBean));
            //1、设置筛查标记
            setWeiYiShaiCha();
            //2.设定筛查状态和屈光状态
            setShaiChaZhuangTai();
            //3、存入本地
            EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
            //将条目进行本地存储或上传网络。并各种处理
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
            //4、查询是新增的（cardId与id一值，还未上传网络），还是编辑后的（cardId与id不一致，已获取到id，也曾经上传网络）
            if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {//新增的，id未换
                ToastUtil.show("\u4fdd\u5b58\u6210\u529f");
                MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                KLog.e("upload", "error is \u65b0\u589e\u7684\uff0cid\u672a\u6362\uff0c\u5148\u5b58\u672c\u5730");
                //将条目进行本地存储或上传网络。
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                finishWithCheckQuGuangFuce();
            } else {//编辑后的
                // The loading dialog is shown and the screen finishes before the upload starts.
                // The upload callbacks therefore run after the activity has finished and touch
                // only studentInfo and the database.
                showLoadingDialog();
                finishWithCheckQuGuangFuce();
                //5、网络判断，有网上传，无网保存数据库后提示
                if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {//无网络
                    ToastUtil.show("\u672c\u5730\u4fdd\u5b58\u6210\u529f");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    return;
                }
                // The upload runs as a small state machine driven by onNext: "UploadPic" then
                // either "NoPic" or a finished file upload, then "uploadStudentInfo", then
                // "success". Network callbacks call onNext directly, so each step starts from
                // inside the previous step's callback. The emitter never calls onComplete or
                // onError.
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
                                 public void onNext(final String s) {

                                     switch (s) {
                                         case "UploadPic":
                                             // A picture is uploaded only when the path is
                                             // non-empty and not already an http URL, meaning it
                                             // is still a local file. After a successful upload it
                                             // is replaced by the returned URL, so the next save
                                             // skips this upload.
                                             if (!studentInfo.getQuGuangPicsUrl().equals("")
                                                     && !studentInfo.getQuGuangPicsUrl().startsWith("http")) {
                                                 File file = new File(studentInfo.getQuGuangPicsUrl());
                                                 OkHttpUtils.post()
                                                         .addFile("file", file.getName(), file)
                                                         .addHeader("Authentication",
                                                                 GetTokenUtil.getToken())
                                                         .url(AppNetConfig.kaiPingUrl + "uploadFile").build()
                                                         .connTimeOut(5000).readTimeOut(20 * 1000)
                                                         .execute(new StringCallback() {

                                                             @Override
                                                             public void onError(Call call, Exception e, int id) {
                                                                 KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                                 KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                                 KLog.e("upload", e.getMessage());
                                                                 ToastUtil.show("\u4e0a\u4f20\u5931\u8d25\uff0c\u5df2\u4fdd\u5b58\u672c\u5730\uff0c\u8bf7\u5728\u6709\u7f51\u65f6\u7edf\u4e00\u4e0a\u4f20");
                                                             }

                                                             @Override
                                                             public void onResponse(String response, int id) {
                                                                 KLog.e("\u770b\u770b", response + "");
                                                                 try {
                                                                     JSONObject object = new JSONObject(response);
                                                                     // An error value of "-1" means success. Any other
                                                                     // value, or unparsable JSON, stops the chain
                                                                     // silently, and the record stays saved locally.
                                                                     if (object.getString("error").equals("-1")) {
                                                                         eyeImgPath = object.getString("data");
                                                                         studentInfo.setQuGuangPicsUrl(eyeImgPath);
                                                                         // The returned URL is persisted before the student
                                                                         // record is posted, so the record sent carries the
                                                                         // remote picture path.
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
                                             // A record id is attached before posting. The
                                             // returned record id is handed back to
                                             // Utils.checkTimeGap with mode 11 once the server
                                             // accepts the record.
                                             Post500BeanWithRecordId stuEntity = generatePost500Bean(studentInfo);
                                             stuEntity.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
                                             Gson gson = new Gson();
                                             String strEntity = gson.toJson(stuEntity);
                                             KLog.i("YuanCeUploadResult", strEntity);
                                             KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                             OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                                     .addHeader("Authentication",
                                                             GetTokenUtil.getToken())
                                                     .content(strEntity)
                                                     .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                                                     .connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {

                                                 @Override
                                                 public void onError(Call call, Exception e, int id) {
                                                     KLog.i("YuanCeUploadResult", e.getMessage());
                                                 }

                                                 @Override
                                                 public void onResponse(String response, int id) {
                                                     KLog.i("YuanCeUploadResult", response);


                                                     try {
                                                         JSONObject jsonObject = new JSONObject(response);
                                                         String errorCode = jsonObject.getString("error");
                                                         if (errorCode.equals("-1")) {
                                                             ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                             String record_id = bean.getData().getRecord_id();
                                                             Utils.checkTimeGap(record_id, 11);
                                                             onNext("success");
                                                         } else {


                                                             // Non-success responses are shown to the user as the
                                                             // raw response text.
                                                             ToastUtil.show(response);
                                                         }
                                                     } catch (Exception e) {
                                                     }


                                                 }
                                             });
                                             break;
                                         case "success":
                                             KLog.i("YuanCeUploadResult", "\u4e0a\u4f20\u6210\u529f");
                                             MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                             ToastUtil.show("\u4e0a\u4f20\u6210\u529f");
                                             //删除该学生在StudentCheckBeanDao中的条目
                                             EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                     .queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId()))
                                                     .buildDelete().executeDeleteWithoutDetachingEntities();
                                             // Acceptable is stamped with the current time in
                                             // milliseconds as a string, for example
                                             // "1700000000000".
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
                             }
                );

            }

        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Each call creates a new dialog and
     * replaces the field.
     */
    private void showLoadingDialog() {
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Both flags are set to "2" only when every joined field is the empty string. If any getter
     * returns null, Java string concatenation yields the text "null", so the flag becomes "0".
     */
    private void setShaiChaZhuangTai() {
        String summizeEye = studentInfo.getEyeLeft() + studentInfo.getEyeRight()
                + studentInfo.getEyeLeftYes() + studentInfo.getEyeRightYes();

        //拼接后为空字符串，说明都未填写
        if (summizeEye.equals("")) {
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }

        String summizeQuGuang = studentInfo.getQiuLeft() + studentInfo.getQiuRight() +
                studentInfo.getZhuLeft() + studentInfo.getZhuRight() +
                studentInfo.getZhouLeft() + studentInfo.getZhouRight();
        //拼接后为空字符串，说明都未填写。 屈光
        if (summizeQuGuang.equals("")) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }



    /**
     * This sets both flags to "0" unconditionally. setShaiChaZhuangTai must run after it, because
     * that method can overwrite these flags with "2".
     */
    private void setWeiYiShaiCha() {
        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");
        // This runs after the flags are reset, so the disease state is updated from the reset
        // record.
        Utils.updateNewCommonDiseaseState(studentInfo);
        //是否筛查过
        studentInfo.setNewIsScreened("1");
    }
    /**
     * 生成对应上传接口格式的bean
     */
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean data) {
        Post500BeanWithRecordId realData = new Post500BeanWithRecordId();
        realData.setMir_r(data.getMir_r());
        realData.setMir_l(data.getMir_l());
        realData.setCrook_r(data.getCrook_r());
        realData.setCrook_l(data.getCrook_l());
        realData.setMir_r2(data.getMir_r2());
        realData.setMir_l2(data.getMir_l2());
        realData.setCrook_r2(data.getCrook_r2());
        realData.setCrook_l2(data.getCrook_l2());
        realData.setCrook_l_mydriasis(data.getCrook_l_mydriasis());
        realData.setCrook_r_mydriasis(data.getCrook_r_mydriasis());
        // The learn field is always sent empty, whatever the record holds.
        realData.setLearn("");
        realData.setWay(data.getWay());// 验光方式
        realData.setArchive_nation(data.getArchive_nation());// 民族
        realData.setVisinix_vx120string(data.getVisinix_vx120string());// vx120 返回信息
        realData.setZhuanyuanjiancha(data.getZhuanyuanjiancha());//转诊检查
        realData.setYanbie(data.getYanbie());//眼别
        realData.setYanyajileixing(data.getYanyajileixing());// 眼压测量类型
        realData.setZhimang_l(data.getZhimang_l());// 左眼，盲
        realData.setZhimang_r(data.getZhimang_r());// 右眼，盲

        realData.setVillage(data.getVillage());//乡镇-村
        realData.setBuildingnumber(data.getBuildingnumber());// 楼栋号
        //  左右眼 白内障 手术 人工晶体 角膜盲 视野缺损
        realData.setBaineizhang_r(data.getBaineizhang_r());
        realData.setShoushu_r(data.getShoushu_r());
        realData.setRengongjingti_r(data.getRengongjingti_r());
        realData.setJiaomomang_r(data.getJiaomomang_r());
        realData.setShiyequesun_r(data.getShiyequesun_r());
        realData.setBaineizhang_l(data.getBaineizhang_l());
        realData.setShoushu_l(data.getShoushu_l());
        realData.setRengongjingti_l(data.getRengongjingti_l());
        realData.setJiaomomang_l(data.getJiaomomang_l());
        realData.setShiyequesun_l(data.getShiyequesun_l());

        realData.setShiyequesun10_r(data.getShiyequesun10_r());
        realData.setShiyequesun10_l(data.getShiyequesun10_l());

        // 文化程度 婚否 民族 职业 收入
        realData.setEducation(data.getEducation());
        realData.setIsmarry(data.getIsmarry());
        realData.setNation(data.getNation());
        realData.setProfession(data.getProfession());
        realData.setEarning(data.getEarning());
        // 全身病史
        realData.setGaoxueya(data.getGaoxueya());
        realData.setTangniaobing(data.getTangniaobing());
        realData.setGaoxuezhi(data.getGaoxuezhi());
        realData.setGuanxinbing(data.getGuanxinbing());
        realData.setNaozuzhong(data.getNaozuzhong());
        // 眼病史
        realData.setQingguangyan(data.getQingguangyan());
        realData.setBaineizhang(data.getBaineizhang());
        realData.setHuangbanbianxing(data.getHuangbanbianxing());
        realData.setShiwangmobingbian(data.getShiwangmobingbian());
        // 其他数据   身高 体重 视野缺损
        realData.setShengao(data.getShengao());
        realData.setTizhong(data.getTizhong());
        realData.setShiyequesun(data.getShiyequesun());
        // 家族眼病史
        realData.setFamily_qingguangyan(data.getFamily_qingguangyan());
        realData.setFamily_huangbanbianxing(data.getFamily_huangbanbianxing());
        realData.setFamily_shiwangmobingbian(data.getFamily_shiwangmobingbian());
        // 矫正手术
        realData.setJiaozhengshoushu_r(data.getJiaozhengshoushu_r());
        realData.setJiaozhengshoushu_l(data.getJiaozhengshoushu_l());
        realData.setShoushuleixing_r(data.getShoushuleixing_r());
        realData.setShoushuleixing_l(data.getShoushuleixing_l());

        // 生物仪信息
        realData.setSheng_wu_master_500_file_txt(data.getSheng_wu_master_500_file_txt());
        realData.setSheng_wu_9000_file_txt(data.getSheng_wu_9000_file_txt());
        realData.setZuo_yan_k1(data.getZuo_yan_k1());
        realData.setZuo_yan_k2(data.getZuo_yan_k2());
        realData.setYou_yan_k1(data.getYou_yan_k1());
        realData.setYou_yan_k2(data.getYou_yan_k2());

        // 地形图上传需要换成这种格式上传
        String zuoyun = data.getZuoYanDiXingTuUrl();
        String youyun = data.getYouYanDiXingTuUrl();
        // Each image string is split on the full-width comma "，", not the ASCII one, so ASCII
        // commas stay inside a segment. An empty input gives one empty segment, which the check
        // below skips.
        String[] zuoyanimgs_temp=zuoyun.split("，");
        String[] youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }

        }
        // Right-eye topography entries get the same grade and URL split as the left eye, tagged
        // "OD" instead of "OS".
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }



        //眼底图
        zuoyun = data.getZuoYanYanDiTuUrlWangLuo();
        youyun = data.getYouYanYanDiTuUrlWangLuo();
        zuoyanimgs_temp=zuoyun.split("，");
        youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                    diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getFunduslist().add(diXingTuBean);
            }

        }
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getFunduslist().add(diXingTuBean);
            }
        }
        // 裂隙灯照片

        zuoyun = data.getZuoYanLieXiDengTuUrlWangLuo();
        youyun = data.getYouYanLieXiDengTuUrlWangLuo();
        zuoyanimgs_temp=zuoyun.split("，");
        youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                    diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getLieXiDengList().add(diXingTuBean);
            }

        }
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getLieXiDengList().add(diXingTuBean);
            }
        }
        // This must run after both topography loops. The combined list holds every left-eye entry
        // followed by every right-eye entry. Moving it earlier would copy empty or partial lists.
        realData.getDixingtulist().addAll(realData.getDiXingTuZuoYanBeans());
        realData.getDixingtulist().addAll(realData.getDiXingTuYouYanBeans());

        //散瞳部分
        realData.setQj_r_mydriasis(data.getQj_r_mydriasis());
        realData.setQj_l_mydriasis(data.getQj_l_mydriasis());
        realData.setZj_r_mydriasis(data.getZj_r_mydriasis());
        realData.setZj_l_mydriasis(data.getZj_l_mydriasis());
        realData.setZw_r_mydriasis(data.getZw_r_mydriasis());
        realData.setZw_l_mydriasis(data.getZw_l_mydriasis());
        realData.setQu_guang_san_tong_hou_bei_zhu(data.getQu_guang_san_tong_hou_bei_zhu());

        // 眼压；眼轴；角膜曲率；角膜直径；前房深度
        realData.setYy_l(data.getYanyaLeft());
        realData.setYy_r(data.getYanyaRight());
        realData.setYzcd_l(data.getYanzhouLeft());
        realData.setYzcd_r(data.getYanzhouRight());
        realData.setJmql_r(data.getJiaomoRight());
        realData.setJmql_l(data.getJiaomeLeft());
        realData.setJmzj_l(data.getJmzj_l());
        realData.setJmzj_r(data.getJmzj_r());
        realData.setQfsd_l(data.getQfsd_l());
        realData.setQfsd_r(data.getQfsd_r());

        // 眼底图
        realData.setYouYanYanDiTuUrl(data.getYouYanYanDiTuUrl());
        realData.setZuoYanYanDiTuUrl(data.getZuoYanYanDiTuUrl());


        realData.setSno(data.getCardId());
        realData.setName(data.getName());
        realData.setArchive_id(data.getStudentId());
        // A student id of 15 or 18 characters is not sent as archive_id; it is blanked. Any other
        // length, or null, is passed through unchanged.
        if(data.getStudentId()!=null&&(data.getStudentId().length()==15||data.getStudentId().length()==18)) realData.setArchive_id("");
        realData.setSchool(data.getSchoolName());
        realData.setPlan_id(userId);
        realData.setSchool_id(school_id);
        realData.setGrade_code(data.getStudentYear());
        realData.setClazz(data.getStudentClass());
        realData.setSight_img(data.getQuGuangPicsUrl());
        realData.setRemark(data.getDaijingNote());
        realData.setRefraction_remark(data.getQuNote());

        realData.setOk_right(data.getOkRight());
        realData.setOk_left(data.getOkLeft());
        realData.setLy_right2(data.getLy_right2());
        realData.setLy_left2(data.getLy_left2());
        realData.setDj_right2(data.getDj_right2());
        realData.setDj_left2(data.getDj_left2());
        realData.setQj_r2(data.getQj_r2());
        realData.setZj_r2(data.getZj_r2());
        realData.setZw_r2(data.getZw_r2());
        realData.setQj_l2(data.getQj_l2());
        realData.setZj_l2(data.getZj_l2());
        realData.setZw_l2(data.getZw_l2());
        realData.setRemark2(data.getRemark2());
        realData.setRefraction_remark2(data.getRefraction_remark2());
        realData.setOk_right2(data.getOk_right2());
        realData.setOk_left2(data.getOk_left2());
        realData.setGlass_type(data.getGlassType());
        realData.setGlass_type2(data.getGlass_type2());
        realData.setEye_ill(data.getEyeIll());
        realData.setEye_ill_ext(data.getEyeIllExt());
        realData.setEye_ill2(data.getEye_ill2());
        realData.setEye_ill_ext2(data.getEye_ill_ext2());
        realData.setHepatitis(data.getHepatitis());
        realData.setNephritis(data.getNephritis());
        realData.setHeartdisease(data.getHeartdisease());
        realData.setHypertension(data.getHypertension());
        realData.setAnemia(data.getAnemia());
        realData.setDiabetes(data.getDiabetes());
        realData.setAllergicasthma(data.getAllergicasthma());
        realData.setDisabled(data.getDisabled());
        realData.setHeightl(data.getHeightl());
        realData.setWeightl(data.getWeightl());
        realData.setThoracicl(data.getThoracicl());
        realData.setThoracicwaistl(data.getThoracicwaistl());
        realData.setWaistl(data.getWaistl());
        realData.setSpinebendsl(data.getSpinebendsl());
        realData.setSystolicpressurel(data.getSystolicpressurel());
        realData.setDiastolicpressurel(data.getDiastolicpressurel());
        realData.setEmission(data.getEmission());
        realData.setAgeoffirstemission(data.getAgeoffirstemission());

        // 乳牙
        realData.setDeciduous_d(data.getDeciduous_d());
        realData.setDeciduous_m(data.getDeciduous_m());
        realData.setDeciduous_f(data.getDeciduous_f());
        realData.setD_d_count(data.getD_d_count());
        realData.setD_m_count(data.getD_m_count());
        realData.setD_f_count(data.getD_f_count());
        // 恒牙
        realData.setPermanent_d(data.getPermanent_D());
        realData.setPermanent_m(data.getPermanent_M());
        realData.setPermanent_f(data.getPermanent_F());
        realData.setP_d_count(data.getP_D_count());
        realData.setP_m_count(data.getP_M_count());
        realData.setP_f_count(data.getP_F_count());

        //外部检查项目
        String superExternalJsonItems = data.getSuperExternalJsonItems();
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }


        // The external-item fields are always written, whether or not the JSON was present.
        realData.setHeightl2(asuperExternalItemsBean.getShengao_re());
        realData.setWeightl2(asuperExternalItemsBean.getTizhong_re());
        realData.setYw(asuperExternalItemsBean.getYw());
        realData.setYqyd(asuperExternalItemsBean.getYqyd());
        realData.setLtsj(asuperExternalItemsBean.getLtsj());
        realData.setSrsm(asuperExternalItemsBean.getSrsm());



        //复测项目可见时使用复测数据
        if (ll_jichujiancha_all.getVisibility()==View.VISIBLE){

            // Height and weight re-test values are taken only when both the basic-check group and
            // that item's own row are visible.
            if (ll_shengao.getVisibility()==View.VISIBLE){
                realData.setHeight2_fc(superTijianItemsBean.getShengao2());
            }
            if (ll_tizhong.getVisibility()==View.VISIBLE){
                realData.setWeight2_fc(superTijianItemsBean.getTizhong2());
            }
        }
        if (ll_yanke_all.getVisibility()==View.VISIBLE){
            //眼科检验
            if (ll_shili.getVisibility()==View.VISIBLE){
                realData.setGlass_type2(superTijianItemsBean.getGlassType2());
                realData.setOk_right2(superTijianItemsBean.getOkRight2());
                realData.setOk_left2(superTijianItemsBean.getOkLeft2());
                realData.setLy_right2(superTijianItemsBean.getLyyou2());
                realData.setLy_left2(superTijianItemsBean.getLyzuo2());
                realData.setDj_right2(superTijianItemsBean.getDjyou2());
                realData.setDj_left2(superTijianItemsBean.getDjzuo2());
            }
            // The refraction re-test overwrites the sphere, cylinder and axis "2" fields for both
            // eyes. The second sight image is also set only in this case.
            if (ll_quguang.getVisibility()==View.VISIBLE){
                realData.setQj_r2(superTijianItemsBean.getSyou2());
                realData.setZj_r2(superTijianItemsBean.getCyou2());
                realData.setZw_r2(superTijianItemsBean.getAyou2());
                realData.setQj_l2(superTijianItemsBean.getSzuo2());
                realData.setZj_l2(superTijianItemsBean.getCzuo2());
                realData.setZw_l2(superTijianItemsBean.getAzuo2());
                realData.setSight_img2(data.getSight_img2());
            }
        }

        return realData;
    }
    /**
     * v must be a LinearLayout whose child at index 1 is a TextView; the chosen grade is written
     * there.
     */
    private void showFromBottomYaoDuanCeWanDuShu(View v)
    {
        mSelectYaoDuanCeWanDuShuDialog =new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int grilId, int millsToDismissId) {
                // Grades 1 to 3 write the same character repeated one, two or three times. Any
                // other id leaves the text unchanged, but visibility is still recomputed below.
                switch (grilId)
                {
                    case 1:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                //根据选择隐藏或显示相关项
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }
    /**
     * Shows a choice dialog whose result is written into v. The current text of v is passed in as
     * the preset value.
     */
    private void showNormalMore3ItemsDialog(TextView v, String title, String subtile, List<NameIdBean> nameidBean_list)
    {
        selectNormalMore3ItemsDialog =new SelectNormalMore3ItemsDialog(this,nameidBean_list);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int millsToDismissId, String value) {
                // Types 1 and 2 take the names at index 0 and 1, so nameidBean_list needs at least
                // two entries. Type 3 uses the free value returned by the dialog.
                switch (type)
                {
                    case 1:
                        v.setText(nameidBean_list.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameidBean_list.get(1).getName());
                        break;
                    case 3:
                        v.setText(value);
                        break;
                }
                // Only the dialog titled "四肢" records its choice, and it stores the type number as
                // text, for example "3", not the displayed name.
                if ("四肢".equals(title)) {
                    sizhi_str = type + "";
                }
            }
        });
        selectNormalMore3ItemsDialog.showDialog(title,subtile,v.getText().toString());
    }


    /**
     * Reuses one field for the dialog, so each call replaces the previous instance. which counts
     * from 1 and picks nameIdBeans.get(which - 1), so the list needs at least four entries.
     */
    private void showNormalMore4NoExtraItemsDialog(TextView v,String title,String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, nameIdBeans);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    default:
                        break;
                }
                if ("肝".equals(title)) {
                    gan_str = which + "";
                }
                if ("嗅觉".equals(title)) {
                    xiujue_str = which + "";
                }
                if ("眼位".equals(title)) {
                    yanwei_str = which + "";
                }
                // The glasses-type code does not equal which. Choices 1 to 4 map to codes "4",
                // "1", "2" and "3", so a reordered list changes the stored codes.
                // setGlassTypeViews runs only after the code is set.
                if ("戴镜类型".equals(title)) {
                    if (which == 1) {
                        glass_type_str = "4";
                    } else if (which == 2) {
                        glass_type_str = "1";
                    } else if (which == 3) {
                        glass_type_str = "2";
                    } else if (which == 4) {
                        glass_type_str = "3";
                    }
                    setGlassTypeViews();
                }

            }
        });
        // The current text of v is passed in so the dialog can preselect the last choice.
        selectNormalMore4ItemsNoExtraDialog.showDialog(title, from, v.getText().toString());
    }

    private void showNormalMore4ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, nameIdBeans);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    // For "色觉", choice 4 shows the fixed name and keeps the typed text separately
                    // in sejue_str_ext. For other titles, the typed text itself becomes the label.
                    case 4:
                        if ("色觉".equals(title)) {
                            v.setText(nameIdBeans.get(3).getName());
                            sejue_str_ext = text;
                        } else {
                            v.setText( text);
                        }
                        break;
                    default:
                        break;
                }
                if ("色觉".equals(title)) {
                    sejue_str = which + "";
                }
                if ("颈部".equals(title)) {
                    jingbu_str = which + "";
                }
            }
        });
        // "色觉" reopens with the stored extra text rather than the label, because its label never
        // holds the typed text.
        if("色觉".equals(title)){
            selectNormalMore4ItemsDialog.showDialog(title, from,  sejue_str_ext);
        }else{
            selectNormalMore4ItemsDialog.showDialog(title, from,  v.getText().toString());
        }
    }

    /**
     * Choices 1 to 4 come from the list, and choice 5 shows free text, so at least four entries
     * are needed.
     */
    private void showNormalMore5ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, nameIdBeans);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    case 5:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("皮肤".equals(title)) {
                    pifu_str = which + "";
                }
                if ("胸部".equals(title)) {
                    xiongbu_str = which + "";
                }
            }
        });
        selectNormalMore5ItemsDialog.showDialog(title, from,v.getText().toString());
    }

    /**
     * Choices 1 to 5 come from the list, and choice 6 shows free text, so at least five entries
     * are needed.
     */
    private void showNormalMore6ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, nameIdBeans);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    case 5:
                        v.setText(nameIdBeans.get(4).getName());
                        break;
                    case 6:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("心".equals(title)) {
                    xin_str = which + "";
                }
                if ("肺".equals(title)) {
                    fei_str = which + "";
                }
            }
        });
        selectNormalMore6ItemsDialog.showDialog(title, from,v.getText().toString());
    }

    /**
     * which is 1 for normal, 2 for abnormal and 3 for free text. Each title check stores which as
     * its string code, and the title string decides which field is written.
     */
    private void showNormalOrNotDialog(TextView v, String title, String from) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText("正常");
                        break;
                    case 2:
                        v.setText("异常");
                        break;
                    case 3:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("外耳道与鼓膜".equals(title))
                {
                    erbu_str = which + "";
                }

                if ("外鼻".equals(title))
                {
                    bibu_str = which + "";
                }

                if ("扁桃体".equals(title))
                {
                    biantaoti_str = which + "";
                }

                if ("牙周".equals(title))
                {
                    yazhou_str = which + "";
                }

                if ("脾".equals(title))
                {
                    pi_str = which + "";
                }
                if ("头部".equals(title))
                {
                    toubu_str = which + "";
                }
                if ("淋巴结".equals(title))
                {
                    linba_str = which + "";
                }
                // The label here is rewritten with a four-space indent and the fixed word "其他" for
                // choice 3, replacing the text set above. The free text goes to the extra row
                // instead.
                if ("外生殖器".equals(title))
                {
                    waishengzhiqi_str = which + "";
                    switch (which) {
                        case 1:
                            v.setText("    正常");
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            break;
                        case 2:
                            v.setText("    异常");
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            break;
                        case 3:
                            v.setText("    其他");
                            tv_waishengzhiqi_ext.setText(text);
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                if ("喉部".equals(title))
                {
                    houbu_str = which + "";
                }
            }
        });
        selectNormalOrNotDialog.showDialog(title, from,v.getText().toString());
    }
    private void showFuBuDialog(TextView v) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {
            // The callback's which is 1 for normal and 2 for a ticked set of findings, whose codes
            // arrive together in ids. Only that pair is handled.
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        // Normal is stored as the code "1" alone, so later contains() checks for
                        // finding codes 2 to 6 all fail and the extra row stays hidden.
                        fubu_str = which + "";
                        v.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        // ids replaces the stored value outright, so unticking a finding also
                        // drops it. getTextByFubuStr reads this field, so the assignment has to
                        // come before that call.
                        fubu_str = ids;
                        v.setText(getTextByFubuStr());
                        // The "other" finding is code 6. Only then is its free text shown in the
                        // extra row. In every other case the row is hidden and cleared, so text
                        // from an earlier choice is not kept.
                        if(fubu_str.contains("6")){
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(text);
                        }else{
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The dialog is reopened with the stored codes and the current free text, so earlier ticks
        // and input can be restored. fubu_str is null until the first selection.
        selectFuBuDialog.showDialog("腹部",fubu_str, tv_fubu_ext.getText().toString());
    }

    /**
     * Builds the visible label from the stored codes. The order is fixed by these checks, not by
     * the order in which items were ticked. Matching is by substring, so a code is found anywhere
     * in the string whatever separator ids uses.
     */
    private String getTextByFubuStr() {
        StringBuilder stringBuilder=new StringBuilder("");
        if(fubu_str.contains("2")){
            stringBuilder.append("左侧腹股沟斜疝、");
        }
        if(fubu_str.contains("3")){
            stringBuilder.append("右侧腹股沟斜疝、");
        }
        if(fubu_str.contains("4")){
            stringBuilder.append("双侧腹股沟斜疝、");
        }
        if(fubu_str.contains("5")){
            stringBuilder.append("脐疝、");
        }
        if(fubu_str.contains("6")){
            stringBuilder.append("其他、");
        }

        // Each label ends with "、", so only the last one needs trimming. For codes "2,5" this
        // gives "左侧腹股沟斜疝、脐疝".
        String str=stringBuilder.toString();
        if(str.endsWith("、")){
            str=str.substring(0,str.length()-1);
        }
        // A result two characters long, such as "脐疝" or "其他", gets four leading spaces, the same
        // indent used for "    正常". Longer results are not padded.
        if(str.length()==2){
            str="    "+str;
        }

        return str;
    }
    private void showLinBaDialog(TextView v) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        linba_str = which + "";
                        v.setText("    正常");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = ids;
                        v.setText(getTextByLinBaStr());
                        // The "other" lymph-node finding is code 5. Its free text is shown only
                        // when that code is present, and cleared otherwise.
                        if(linba_str.contains("5")){
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(text);
                        }else{
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // linba_str stays null until a selection is made. showNormalOrNotDialog can also set it to
        // "1", "2" or "3" when a dialog is titled "淋巴结".
        selectLinBaDialog.showDialog("淋巴结",linba_str, tv_linba_ext.getText().toString());
    }

    /**
     * Same scheme as getTextByFubuStr, using codes 2 to 5. A single "其他" is padded to line up with
     * "    正常".
     */
    private String getTextByLinBaStr() {
        StringBuilder stringBuilder=new StringBuilder("");
        if(linba_str.contains("2")){
            stringBuilder.append("颈部淋巴结肿大、");
        }
        if(linba_str.contains("3")){
            stringBuilder.append("腋窝淋巴结肿大、");
        }
        if(linba_str.contains("4")){
            stringBuilder.append("腹股沟淋巴结肿大、");
        }
        if(linba_str.contains("5")){
            stringBuilder.append("其他、");
        }

        String str=stringBuilder.toString();
        if(str.endsWith("、")){
            str=str.substring(0,str.length()-1);
        }
        if(str.length()==2){
            str="    "+str;
        }

        return str;
    }
    private void showXinDianTuDialog(TextView v) {
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        xindiantu_str = which + "";
                        v.setText("    正常");
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                        break;
                    case 2:
                        xindiantu_str = ids;
                        v.setText(getTextByXiantuStr());
                        // contains("10") matches the "other" code as a substring of ids. Any
                        // single-digit code check added here would also match inside "10".
                        if(xindiantu_str.contains("10")){
                            ll_xindiantu_ext.setVisibility(View.VISIBLE);
                            tv_xindiantu_ext.setText(text);
                        }else{
                            ll_xindiantu_ext.setVisibility(View.GONE);
                            tv_xindiantu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The dialog receives the stored codes and the extra text, which are null and empty before
        // the first selection.
        selectXinDianTuDialog.showDialog("心电图",xindiantu_str, tv_xindiantu_ext.getText().toString());
    }
    /**
     * Fills the surgical and spine section from superTijianItemsBean, which must be loaded before
     * this runs; a null bean throws on the first getter.
     */
    private void waikeSetValue(){

        // Blank head, neck, chest, limb, skin and lymph codes default to "1", shown as normal; the
        // spine fields below default to "" instead, so blank spine data takes each switch's
        // default branch or the non-"1" path.
        toubu_str=!TextUtils.isEmpty(superTijianItemsBean.getToubu())?superTijianItemsBean.getToubu():"1";
        // For the head, "3" means free text from getToubu_ext; any other code goes through
        // normalTextByTag.
        tv_toubu.setText("3".equals(toubu_str )?superTijianItemsBean.getToubu_ext():normalTextByTag(toubu_str));


            jingbu_str=!TextUtils.isEmpty(superTijianItemsBean.getJingbu())?superTijianItemsBean.getJingbu():"1";
            if ("1".equals(jingbu_str)){
                tv_jingbu.setText("正常");
            }else if ("2".equals(jingbu_str)){
                tv_jingbu.setText("斜颈");
            }else  if ("3".equals(jingbu_str)){
                tv_jingbu.setText("甲状腺肿大");
            }else  if ("4".equals(jingbu_str)){
                tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
            }




            xiongbu_str=!TextUtils.isEmpty(superTijianItemsBean.getXiongbu())?superTijianItemsBean.getXiongbu():"1";
            if ("1".equals(xiongbu_str)){
                tv_xiongbu.setText("正常");
            }else if ("2".equals(xiongbu_str)){
                tv_xiongbu.setText("鸡胸");
            }else  if ("3".equals(xiongbu_str)){
                tv_xiongbu.setText("扁平胸");
            }else  if ("4".equals(xiongbu_str)){
                tv_xiongbu.setText("漏斗胸");
            }else  if ("5".equals(xiongbu_str)){
                tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
            }



        // The abdomen code can hold several selections, so the extra-text row is driven by
        // contains("6") rather than equality. Because contains matches any substring, a code such
        // as "16" would also show the row.
        fubu_str=!TextUtils.isEmpty(superTijianItemsBean.getFubu())?superTijianItemsBean.getFubu():"1";

            // Clearing the extra text on every path keeps a previously shown description from
            // staying visible after the value changes.
            if ("1".equals(fubu_str)) {
                tv_fubu.setText("    正常");
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            } else {
                tv_fubu.setText(getTextByFubuStr());
                if (fubu_str.contains("6")) {
                    ll_fubu_ext.setVisibility(View.VISIBLE);
                    tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
                }else{
                    ll_fubu_ext.setVisibility(View.GONE);
                    tv_fubu_ext.setText("");
                }
            }


        // Only the exact code "1" reads as normal; everything else, including the "" default, goes
        // through getTextByYiBanJianChaStr.
        ybjc_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2())?superTijianItemsBean.getJz_ybjc2():"";

            if ("1".equals(ybjc_str)) {
                tv_jizhui_ybjc.setText("    正常");
            } else {
                tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
            }


        // The three forward-bend fields share one layout: "1" is no curve, with the ATR appended
        // only when present; "2" and "3" are the two side directions and always append "ATR:",
        // even when the ATR value is empty. An empty code matches no case and leaves the text
        // unchanged.
        qqsy_xd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xd2())?superTijianItemsBean.getJz_xd2():"";
        qqsy_xd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2())?superTijianItemsBean.getJz_xd_atr2():"";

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

        qqsy_yxd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2())?superTijianItemsBean.getJz_xyd2():"";
        qqsy_yxd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2())?superTijianItemsBean.getJz_xyd_atr2():"";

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



        qqsy_yd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_yd2())?superTijianItemsBean.getJz_yd2():"";
        qqsy_yd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2())?superTijianItemsBean.getJz_yd_atr2():"";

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


        // "1" ticks the yes box and shows the three trunk-rotation inputs filled from their ATR
        // values; "2" ticks no and hides them. The default branch hides the rows but does not
        // change either checkbox.
        ydsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2())?superTijianItemsBean.getJz_ydsy2():"";

            switch (ydsy_str) {
                case "1":
                    cb_jizhuyundong_yes.setChecked(true);
                    cb_jizhuyundong_no.setChecked(false);
                    ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                    et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2())? superTijianItemsBean.getJz_yq_xd_atr2():"");
                    et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2())?superTijianItemsBean.getJz_yq_xyd_atr2():"");
                    et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2())?superTijianItemsBean.getJz_yq_yd_atr2():"");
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

        // This switch sets fwsy_str, so it must run before the switch that renders tv_jizhui_fwsy.
        // The extra-test value is read only for the "2" and "3" signs. For "1" and unknown codes
        // it is reset to "", so the stale value from an earlier call is never displayed. An
        // unknown code still leaves tv_jizhui_qh_ybjc's text as it was.
        qh_ybjc_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2())?superTijianItemsBean.getJz_qh_ybjc2():"";

            switch (qh_ybjc_str) {
                case "1":
                    tv_jizhui_qh_ybjc.setText("    正常");
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str="";
                    break;
                case "2":
                    tv_jizhui_qh_ybjc.setText("前凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())?superTijianItemsBean.getJz_fwcs2():"";
                    break;
                case "3":
                    tv_jizhui_qh_ybjc.setText("后凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())?superTijianItemsBean.getJz_fwcs2():"";
                    break;

                default:
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str="";
                    break;

            }


            // An empty fwsy_str clears the text, so a hidden row never keeps old content.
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


        // "1" shows "无" for no history; any other code, the empty default included, is expanded by
        // getTextByJiZhuBingShiStr.
        jzbs_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2())?superTijianItemsBean.getJz_jzbs2():"";

            if ("1".equals(jzbs_str)) {
                tv_jizhui_jzbs.setText("        无");
            } else {
                tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
            }


        // Same rule as the history field: only "1" is normal, and the rest is expanded by
        // getTextByChuShaiJieGuoStr.
        csjg_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2())?superTijianItemsBean.getJz_csjg2():"";

            if ("1".equals(csjg_str)) {
                tv_jizhui_csjg.setText("    正常");
            } else {
                tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
            }



        // "3" is the free-text choice for limbs; codes above "3" leave the text unchanged.
        sizhi_str =!TextUtils.isEmpty(superTijianItemsBean.getSizhi())?superTijianItemsBean.getSizhi():"1";
        if ("1".equals(sizhi_str)){
            tv_sizhi.setText("正常");
        }else if ("2".equals(sizhi_str)){
            tv_sizhi.setText("功能受限");
        }else  if ("3".equals(sizhi_str)){
            tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
        }






        // "5" is the free-text choice for skin.
        pifu_str=!TextUtils.isEmpty(superTijianItemsBean.getPifu())?superTijianItemsBean.getPifu():"1";
        if ("1".equals(pifu_str)){
            tv_pifu.setText("正常");
        }else if ("2".equals(pifu_str)){
            tv_pifu.setText("湿疹");
        }else  if ("3".equals(pifu_str)){
            tv_pifu.setText("银屑病");
        }else if("4".equals(pifu_str)) {
            tv_pifu.setText("白癜风");
        }else if("5".equals(pifu_str)) {
            tv_pifu.setText(superTijianItemsBean.getPifu_ext());
        }



            // Lymph is multi-select like the abdomen, so "5" is searched for by substring to
            // decide whether the extra row shows.
            linba_str=!TextUtils.isEmpty(superTijianItemsBean.getLinba())?superTijianItemsBean.getLinba():"1";

        if ("1".equals(linba_str)) {
            tv_linba.setText("    正常");
            ll_linba_ext.setVisibility(View.GONE);
            tv_linba_ext.setText("");

        }else{

            tv_linba.setText(getTextByLinBaStr());

            if (linba_str.contains("5")){
                ll_linba_ext.setVisibility(View.VISIBLE);
                tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
            }else{
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }
        }
    }
    /**
     * Chooses the male or female genital form by the sex derived from the student's card ID.
     * studentInfo must be set, and APPUtil.gender must not return null, or equals throws. Sex
     * codes other than "1" and "2" change no view.
     */
    private void shengzhikeSetValue(){
        sexStr =APPUtil.gender(studentInfo.getCardId());
        if(sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("男性外生殖器(可多选)");

            // The male field is multi-select and its free-text option is "12". contains("12") is
            // therefore how the extra row is decided; as with the other substring checks, it also
            // matches longer codes that contain "12".
            waishengzhiqi_str=!TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m())?superTijianItemsBean.getWaishengzhiqi_m():"1";
            if ("1".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else{
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                if (waishengzhiqi_str.contains("12")){
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                }else{
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }

            }

        } else if(sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("女性外生殖器");
            // The female field is single-choice: only "3" shows the extra row, and codes other
            // than "1" to "3" leave every view unchanged.
            waishengzhiqi_str=!TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi())?superTijianItemsBean.getWaishengzhiqi():"1";
            if ("1".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else if ("2".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    异常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else if ("3".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    其他");
                ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_ext());
            }
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //屈光筛查结果图
                case PictureConfig.CHOOSE_REQUEST:
                    if (isQuGuangPic) {
                        // The flag is cleared first so the next picker result goes to the
                        // grid-upload branch unless the flag is set again.
                        isQuGuangPic = false;
                        selectList = PictureSelector.obtainSelectorList(data);
                        // An empty selection returns before the flag-dependent work, leaving the
                        // lists and adapters unchanged.
                        if (selectList.size() == 0) return;
                        Uri uri = null;
                        // Picker paths may be content URIs or plain file paths; each needs a
                        // different Uri builder before it can be resolved to a real path.
                        if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                            uri = Uri.parse(selectList.get(0).getPath()); //图片的path为content类型
                        } else {
                            uri = Uri.fromFile(new File(selectList.get(0).getPath()));  //否则按原来方式获取path
                        }
                        list.add(APPUtil.getRealPathFromURI(FuCeItemTiJianV3Activity.this, uri));
                        try {
                            // Deletion of the earlier QuGuangPics folder for this FNO is
                            // best-effort: a failure, such as the folder not existing, is only
                            // logged so the copy below still runs.
                            try {
                                FileUtils.forceDelete(new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO")));
                            } catch (Exception e) {
                                KLog.i("upload", e.getMessage());
                            }
                            // The millisecond timestamp in the file name keeps repeated picks for
                            // the same FNO from overwriting each other. The same time value is
                            // used for the copy and for setSight_img2, so both name one file.
                            long time = System.currentTimeMillis();
                            // This copies the entry at index 1 of list, not the entry just
                            // appended, into QuGuangPics2/<FNO>/<time>.jpg in app-private storage.
                            FileUtils.copyFile(new File(list.get(1)), new File(getDir("QuGuangPics2", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg"));
                            studentInfo.setSight_img2(getDir("QuGuangPics2", MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("FNO") + File.separator + time + ".jpg");
                        } catch (IOException e) {
                            KLog.i("upload", e.getMessage());
                        }
                        gridViewAdapter.notifyDataSetChanged();
                        return;

                    } else {
                        // Grid branch: up to three picked images are uploaded one after another to
                        // the group chosen by uploadTag.
                        selectList = PictureSelector.obtainSelectorList(data);
                        if (selectList.size() == 0) return;
                        mLocalLoadingDialog.show();
                        // Empty placeholder entries are removed before uploading, so the URLs
                        // returned by the server are appended after the real images and not after
                        // an empty "add" slot.
                        removeEmptyByUploadTag();
                        // The Observable emits only the first step. Each later step is started by
                        // calling onNext from inside the previous HTTP callback, so the uploads
                        // run in order and never overlap.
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
                                switch (s) {
                                    case "uploadpic1":
                                        // The size checks at each step cut the chain short. With 1
                                        // image, step 2 finds size 1, adds the empty slot back and
                                        // closes the dialog. With 3 images, all three steps
                                        // upload.
                                        if (selectList.size() > 0) {
                                            File file1 = new File(selectList.get(0).getCompressPath());
                                            // The compressed copy is uploaded, not the original.
                                            // The server is asked for width 1080, with a 5 s
                                            // connect timeout and a 20 s read timeout.
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file1.getName(), file1)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c1\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            // A failed first upload still moves on to the second
                                                            // image, so one network error does not drop the rest
                                                            // of the batch.
                                                            onNext("uploadpic2");
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                // The server signals success with error equal to
                                                                // "-1". Only then is data, the stored image
                                                                // reference, added to the current group. Any other
                                                                // value, or a body that is not JSON, adds nothing.
                                                                if (jsonObject.getString("error").equals("-1")) {
                                                                    addPicByUploadTag(jsonObject.getString("data"));
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                            // The chain continues whether or not the response
                                                            // body was accepted.
                                                            onNext("uploadpic2");
                                                        }
                                                    });
                                        } else {
                                            mLocalLoadingDialog.dismiss();
                                        }
                                        break;
                                    case "uploadpic2":
                                        if (selectList.size() > 1) {
                                            File file2 = new File(selectList.get(1).getCompressPath());
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file2.getName(), file2)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c2\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            onNext("uploadpic3");
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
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
                                            // This is the end of the chain for a one-image batch:
                                            // the empty "add" slot is restored and the grid is
                                            // refreshed.
                                            addEmptyByUploadTagAndRefresh();
                                            mLocalLoadingDialog.dismiss();
                                        }

                                        break;
                                    case "uploadpic3":
                                        if (selectList.size() > 2) {
                                            File file3 = new File(selectList.get(2).getCompressPath());
                                            OkHttpUtils
                                                    .post()
                                                    .addFile("file", file3.getName(), file3)
                                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                                    .url(AppNetConfig.kaiPingUrl + "uploadCutFile")
                                                    .addParams("width", "1080")
                                                    .build()
                                                    .connTimeOut(5 * 1000)
                                                    .readTimeOut(20 * 1000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                            KLog.e("upload", e.getMessage());
                                                            ToastUtil.show("\u7f51\u7edc\u5dee\uff0c\u7b2c3\u5f20\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                                                            // After the third image fails, the dialog is closed
                                                            // without calling addEmptyByUploadTagAndRefresh, so
                                                            // this grid is not refreshed.
                                                            mLocalLoadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            KLog.e("\u770b\u770b", response + "");
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if (jsonObject.getString("error").equals("-1")) {
                                                                    addPicByUploadTag(jsonObject.getString("data"));
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                            // This is the end of a full three-image batch: the
                                                            // slot is restored and the dialog closed whether or
                                                            // not the last response was accepted.
                                                            addEmptyByUploadTagAndRefresh();
                                                            mLocalLoadingDialog.dismiss();

                                                        }
                                                    });

                                        } else {
                                            addEmptyByUploadTagAndRefresh();
                                            mLocalLoadingDialog.dismiss();
                                        }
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
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This restores the trailing empty "add" slot for the group in uploadTag, only while the list
     * is below ITEM_PICS_MAX. The adapter is refreshed either way. For example, 3 images means no
     * slot is added; 2 images means one slot is added. Tags other than 1–8 and 11 change nothing.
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
            case 11:
                if (listbasa.size() < ITEM_PICS_MAX) {
                    listbasa.add("");
                }
                gridViewAdapterbasa.notifyDataSetChanged();
                break;
        }
    }

    /**
     * This removes empty-string entries from the group selected by uploadTag before new server
     * references are appended. Unknown tags leave every list as it is.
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
            case 11:
                for (int i = 0; i < listbasa.size(); i++) {
                    if (TextUtils.isEmpty(listbasa.get(i))) {
                        listbasa.remove(i);
                    }
                }
                break;
        }
    }

    /**
     * This appends a server image reference to the group selected by uploadTag. It does no size
     * check of its own; the limit comes from the picker and the three-step chain.
     */
    private void addPicByUploadTag(String response) {
        switch (uploadTag) {
            case 1:
                listxcg.add(response);
                break;
            case 2:
                listxhdb.add(response);
                break;
            case 3:
                listncg.add(response);
                break;
            case 4:
                listbj.add(response);
                break;
            case 5:
                listhcl.add(response);
                break;
            case 6:
                listfbhbbc.add(response);
                break;
            case 7:
                listggn.add(response);
                break;
            case 8:
                listdhs.add(response);
                break;
            case 11:
                listbasa.add(response);
                break;
        }
    }

    /**
     * This fills height and weight from the bean, then attaches watchers that keep each field
     * numeric with at most one decimal digit.
     */
    private void jiChuJianChaStateSet() {
        // The text is set before the watchers are attached, so the initial values do not run
        // through the validation below.
        et_shengao.setText(superTijianItemsBean.getShengao2());

        et_tizhong.setText(superTijianItemsBean.getTizhong2());

        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_shengao.getText().toString().trim();
                // Clearing height also clears fayu_str and redraws it, so no stale result stays on
                // screen.
                if (TextUtils.isEmpty(str)) {
                    fayu_str = "";
                    showFayuText();
                    return;
                }

                // A lone "." cannot be parsed, so it is wiped instead of being trimmed.
                if (".".equals(str)) {
                    et_shengao.setText("");
                    return;
                }

                try {
                    // The value is parsed only to check it. On failure the last typed character is
                    // dropped. Because setText re-enters this watcher, trimming repeats until the
                    // text parses.
                    Double.valueOf(str);
                } catch (Exception e) {
                    // For example, "17a" becomes "17", and the cursor is moved to the end so
                    // typing continues after the trimmed text.
                    String strMinus1 = str.substring(0, str.length() - 1);
                    et_shengao.setText(strMinus1);
                    et_shengao.setSelection(strMinus1.length());
                    return;
                }

                // at most one digit after the decimal point
                if (str.contains(".")) {
                    String[] parts = str.split("\\.");
                    if (parts.length > 1) {
                        // For example, "170.55" becomes "170.5". "170." is left as is, because
                        // split drops the empty trailing part and parts has length 1.
                        if (parts[1].length() > 1) {
                            String strMinus1 = str.substring(0, str.length() - 1);
                            et_shengao.setText(strMinus1);
                            et_shengao.setSelection(strMinus1.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Weight is not validated or evaluated while height is empty, since yingyang_str
                // depends on both values.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String str = et_tizhong.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    // Clearing weight resets yingyang_str and redraws it.
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                if (".".equals(str)) {
                    et_tizhong.setText("");
                    return;
                }

                try {
                    // This follows the same trim-until-parsable rule as the height field; setText
                    // re-enters this watcher until the text parses.
                    Double.valueOf(str);
                } catch (Exception e) {
                    String strMinus1 = str.substring(0, str.length() - 1);
                    et_tizhong.setText(strMinus1);
                    et_tizhong.setSelection(strMinus1.length());
                    return;
                }

                // at most one digit after the decimal point
                if (str.contains(".")) {
                    String[] parts = str.split("\\.");
                    if (parts.length > 1) {
                        if (parts[1].length() > 1) {
                            String strMinus1 = str.substring(0, str.length() - 1);
                            et_tizhong.setText(strMinus1);
                            et_tizhong.setSelection(strMinus1.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * This handles the third blood-pressure reading. The shown systolic and diastolic values are
     * cleared first, so nothing is left from an earlier average.
     */
    private void xueYaCheckData3() {
        String nubao3 = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuo3 = et_shou_suo_ya_3.getText().toString().trim();

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        // The average row appears only when both third readings are filled in. If either is empty
        // the row is hidden and setAvgXueYaData is not called.
        if (TextUtils.isEmpty(nubao3) || TextUtils.isEmpty(shousuo3)) {
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            // The argument 3 is passed on to setAvgXueYaData.
            setAvgXueYaData(3);
        }
    }


    /**
     * Averages 2 or 3 readings into the average views, then grades them. If any needed field is
     * empty it returns and leaves the average views untouched. Any other xueyaNumber leaves both
     * sums at 0, which writes "0".
     */
    private void setAvgXueYaData(int xueyaNumber) {

        //判断是否有实际输入值
        Integer houzhang_sum = 0;
        Integer xiangzhang_sum = 0;
        if (xueyaNumber == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
        } else if (xueyaNumber == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
        }
        //2次血压求和
        if (xueyaNumber == 2) {
            Integer houzhang1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer houzhang2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            houzhang_sum = houzhang1 + houzhang2;
            Integer xiangzhang1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer xiangzhang2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            xiangzhang_sum = xiangzhang1 + xiangzhang2;
        } else if (xueyaNumber == 3) {//3次血压求和
            Integer houzhang1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer houzhang2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            Integer houzhang3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            houzhang_sum = houzhang1 + houzhang2 + houzhang3;
            Integer xiangzhang1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer xiangzhang2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            Integer xiangzhang3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            xiangzhang_sum = xiangzhang1 + xiangzhang2 + xiangzhang3;
        }
        // A zero sum writes "0" and returns before grading, so xueYaAltertLevel keeps its last
        // value. When the shu_zhang sum is zero, the shou_suo average view is not written at all.
        if (houzhang_sum == 0) {
            et_shu_zhang_ya.setText("0");
            return;
        }
        if (xiangzhang_sum == 0) {
            et_shou_suo_ya.setText("0");
            return;
        }
        // Integer division truncates. For example, shu_zhang 80 and 83 give 163 / 2 = 81, and
        // shou_suo 120, 131 and 125 give 376 / 3 = 125.
        int houzhang_avg = houzhang_sum / xueyaNumber;
        int xiangzhang_avg = xiangzhang_sum / xueyaNumber;
        Log.e("avg", houzhang_avg + "" + xiangzhang_avg);
        et_shou_suo_ya.setText(xiangzhang_avg + "");
        et_shu_zhang_ya.setText(houzhang_avg + "");
        checkXueYaHasMistakeLevel(houzhang_avg, xiangzhang_avg);

    }

    //检查血压是不是有错误数据
    private void checkXueYaHasMistakeLevel(int avgHouzhang, int avgXiangzhang) {
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) ||
                TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }

        //如果是前两次，收缩压小于舒张压，错误。
        Integer shu_zhang_ya_1, shou_suo_ya_1, shu_zhang_ya_2, shou_suo_ya_2, shu_zhang_ya_3, shou_suo_ya_3;
        shu_zhang_ya_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        shu_zhang_ya_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        shou_suo_ya_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        shou_suo_ya_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
        boolean hasMistake = false;
        // The third reading joins the check only when both of its fields are filled. Otherwise
        // only readings 1 and 2 are compared.
        if (TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
            //这里判断前两次输入。
            if (shou_suo_ya_1 <= shu_zhang_ya_1
                    || shou_suo_ya_2 <= shu_zhang_ya_2
                    || avgXiangzhang <= avgHouzhang) {
                hasMistake = true;
            }
        } else {
            //这里为3次输入。
            shu_zhang_ya_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shou_suo_ya_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            if (shou_suo_ya_1 <= shu_zhang_ya_1
                    || shou_suo_ya_2 <= shu_zhang_ya_2 || shou_suo_ya_3 <= shu_zhang_ya_3
                    || avgXiangzhang <= avgHouzhang) {
                hasMistake = true;
            }
        }

        if (hasMistake) {
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            // Worked example: averages 125 / 80 give 45, which falls in the 11..70 band and goes
            // to the age and sex range check. Averages 125 / 118 give 7, which gives -2.
            int xueYaDifValue = avgXiangzhang - avgHouzhang;
            if (xueYaDifValue <= 10) {
                //副厘待查
                xueYaAltertLevel = -2;
            } else if (xueYaDifValue > 70) {
                //压差>70 判断异常
                xueYaAltertLevel = 1;
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                Boolean IsShouSuoRight = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId()),
                        XueYaUtil.getSex(studentInfo.getCardId()), avgXiangzhang);
                Boolean IsShuZhangRight = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId()),
                        XueYaUtil.getSex(studentInfo.getCardId()), avgHouzhang);
                //都超过，高血压。都没超过，正常 否则，其中某一项 超过则 异常
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);
                if (IsShouSuoRight && IsShuZhangRight) {
                    xueYaAltertLevel = 3;//高血压
                } else {
                    xueYaAltertLevel = 2;
                    if (!IsShouSuoRight) {
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    }
                    if (!IsShuZhangRight) {
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                    }
                }

            }


        }

    }

    /**
     * Reacts to edits of the first reading. The matching uses contains, so any value with "999"
     * inside it, such as "1999", counts as the 999 marker.
     */
    private void xueYaCheckData1() {

        String shu_zhang_str = et_shu_zhang_ya_1.getText().toString().trim();
        String shou_suo_str = et_shou_suo_ya_1.getText().toString().trim();

        // Both fields holding 999 is the settled marker state. This also covers the edit caused by
        // the mirroring below, so that edit changes nothing.
        if (shu_zhang_str.contains("999") && shou_suo_str.contains("999")) {
           //舒张压和收缩压都含999时，不做任何处理。
            return;
        } else {
            if (isXueyaAll999) {//恢复一次输入时，将上次输入的一次输入删掉。
                isXueyaAll999 = false;
                et_shou_suo_ya_1.setText("");
                et_shu_zhang_ya_1.setText("");
                return;
            }
            // A 999 in either field is copied into the other field, and the second reading, third
            // reading and average rows are hidden, so a marked reading is never averaged.
            if (shu_zhang_str.contains("999") || shou_suo_str.contains("999")) {
                if (!isXueyaAll999) {
                    //开始读数对舒张压或收缩压出现999值时
                    isXueyaAll999 = true;
                    ll_xueya_2.setVisibility(View.GONE);
                    ll_xueya_3.setVisibility(View.GONE);
                    ll_xueya_avg.setVisibility(View.GONE);
                    if (shu_zhang_str.contains("999")) {
                        et_shou_suo_ya_1.setText("999");
                    }
                    if (shou_suo_str.contains("999")) {
                        et_shu_zhang_ya_1.setText("999");
                    }
                }
            } else {
                // Any real change to reading 1 clears readings 2 and 3 and both averages, so old
                // values cannot mix into a new average. Row 2 only appears once both first-row
                // fields are filled.
                et_shou_suo_ya_2.setText("");
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_3.setText("");
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya.setText("");
                et_shu_zhang_ya.setText("");

                if (!TextUtils.isEmpty(shu_zhang_str) && !TextUtils.isEmpty(shou_suo_str)) {
                    ll_xueya_2.setVisibility(View.VISIBLE);
                } else {
                    ll_xueya_2.setVisibility(View.GONE);
                }
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Reacts to edits of the second reading. The third reading and the averages are always cleared
     * first, so a later average is built only from what is entered after this change.
     */
    private void xueYaCheckData2() {
        String shu_zhang_str1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou_suo_str1 = et_shou_suo_ya_1.getText().toString().trim();
        String shu_zhang_str2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shou_suo_str2 = et_shou_suo_ya_2.getText().toString().trim();

        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");


        if (TextUtils.isEmpty(shu_zhang_str1) || TextUtils.isEmpty(shou_suo_str1)
                || TextUtils.isEmpty(shu_zhang_str2) || TextUtils.isEmpty(shou_suo_str2)) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            return;
        }

        //两次血压相差<=5，只输入两次并显示平均值。
        int difShuzhang = Integer.valueOf(shu_zhang_str1) - Integer.valueOf(shu_zhang_str2);
        int difShouSuo = Integer.valueOf(shou_suo_str1) - Integer.valueOf(shou_suo_str2);
        if (difShuzhang <= 5 && difShuzhang >= -5 && difShouSuo <= 5 && difShouSuo >= -5) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(2);
        } else {
            ll_xueya_3.setVisibility(View.VISIBLE);
            ll_xueya_avg.setVisibility(View.GONE);
        }


    }

    /**
     * jiwangbingshi_str must be exactly 9 items split on the full-width comma "，", one item per
     * illness in the order below, with "2" marking a past illness. Any other count resets it to
     * "".
     */
    private void setTextJiwangbingshi() {

        String[] jiwangbingshistrs = jiwangbingshi_str.split("，");
        if (jiwangbingshistrs.length == 9) {
            String bingshi_str = "";
            // If no "2" appears anywhere in the string, no item can be marked, so all nine checks
            // are skipped.
            if (jiwangbingshi_str.contains("2")) {
                if (jiwangbingshistrs[0].equals("2")) {
                    bingshi_str += "曾患肝炎，";
                }
                if (jiwangbingshistrs[1].equals("2")) {
                    bingshi_str += "曾患肾炎，";
                }
                if (jiwangbingshistrs[2].equals("2")) {
                    bingshi_str += "曾患心脏病，";
                }
                if (jiwangbingshistrs[3].equals("2")) {
                    bingshi_str += "曾患高血压，";
                }
                if (jiwangbingshistrs[4].equals("2")) {
                    bingshi_str += "曾患贫血，";
                }
                if (jiwangbingshistrs[5].equals("2")) {
                    bingshi_str += "曾患糖尿病，";
                }
                if (jiwangbingshistrs[6].equals("2")) {
                    bingshi_str += "曾患过敏性疾病，";
                }
                if (jiwangbingshistrs[7].equals("2")) {
                    bingshi_str += "曾患身体残疾，";
                }
                if (jiwangbingshistrs[8].equals("2")) {
                    bingshi_str += "曾患新型冠状病毒感染，";
                }
                // The extra text is added after the marked illnesses, so it always comes last.
                bingshi_str += jiwangbingshi_str_ext;
                if (bingshi_str.endsWith("，")) {
                    bingshi_str.substring(0, bingshi_str.length() - 1);
                }
            }
        } else {
            jiwangbingshi_str = "";
        }
    }

    /**
     * yingyang_str codes "1" to "5" map to the five nutrition levels. Only "3" (normal) uses the
     * neutral color. Any other non-empty code shows "非正常值" in the neutral color, and an empty
     * string hides the view.
     */
    private void showYingYangText() {
        {
            if (TextUtils.isEmpty(yingyang_str)) {
                tv_yingyang.setVisibility(View.GONE);
            } else {
                tv_yingyang.setVisibility(View.VISIBLE);
                String result = "";
                int type;
                // The code is first mapped to 0..4, with -1 for anything unknown, and the second
                // switch picks the color and text from that index.
                switch (yingyang_str) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    case "5":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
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
                    case -1:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(result)) {
                    tv_yingyang.setText("营养状况：" + result);
                } else {
                    tv_yingyang.setText("营养状况：" + "非正常值");
                }
            }
        }

    }

    /**
     * Same code mapping as the nutrition text, for fayu_str. Here "3", "4" and "5" all use the
     * neutral color, and only "1" and "2" are shown in red.
     */
    private void showFayuText() {
        {
            if (TextUtils.isEmpty(fayu_str)) {
                tv_fayu.setVisibility(View.GONE);
            } else {
                tv_fayu.setVisibility(View.VISIBLE);
                String result = "";
                int type;
                switch (fayu_str) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    case "5":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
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
                    case -1:
                        tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(result)) {
                    tv_fayu.setText("发育状况：" + result);
                } else {
                    tv_fayu.setText("发育状况：" + "非正常值");
                }
            }
        }

    }

    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, otherwise the cast throws
     * when an item is picked. An item outside 1..4 leaves the text as it was but still calls
     * yinCangOrXianShi.
     */
    private void showFromBottomQianHouWanQu(View v) {
        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(FuCeItemTiJianV3Activity.this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无前后弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        //平背
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        //前凸
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        //后凸
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("后凸异常");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Same layout rule for v as the front-back curve picker. Items 1..3 set the side-curve text,
     * and any other item changes nothing but still refreshes through yinCangOrXianShi.
     */
    private void showFromBottomXiongDuanCeWan(View v) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Same rules as the chest-segment picker. It writes the same three texts into the
     * waist-segment row passed as v.
     */
    private void showFromBottomYaoDuanCeWan(View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Same rules as the chest-segment picker, applied to the combined waist-chest row passed as v.
     */
    private void showFromBottomYaoXiongDuanCeWan(View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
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
        if (
                MacUtil.getRefractometerBluetoothMac(this) != null &&
                        !(MacUtil.getRefractometerBluetoothMac(this).equals("")) &&
                        ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED

        ) {
            // Requests an MTU of 251 only when the refractometer MAC is set and the client reports
            // status 2 for it. The result is only logged.
            Log.e("看看这个修改结果是什么",""+ mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this),251));

        }


        // mWorkOn is dereferenced below without a null check, so it must be set before onResume
        // runs.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (null == refractometerName) refractometerName = "未选择筛查仪";
        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName, "调试信息");
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        // Each device code schedules its polling runnable once, 1000 ms later. Codes that match no
        // branch start no polling.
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
            // The storage permission check runs before the WEI_QIN runnable is scheduled.
            PermissionUtils.checkHasStoragePermissions(this, FuCeItemTiJianV3Activity.this.getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        }else if(mWorkOn.equals("MOPTIM_easyRefLite")) {
            // getHostIp() is expected to fill mLastIP. The log call below fails if mLastIP is
            // still null.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);

            handler.postDelayed(moptimrefliteRunnable, 1000);

        }
        // A "format" value of "1", which is also the default, converts the values with
        // convertWufen2Xiaoshu. Any other value uses convertXiaoshu2Wufen.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }

        }
    }

    private void getmoptimrefliteSmbFiles() {
        String moptimregliteIp = "smb://" + mLastIP + "/Report/";

        // An eyenurseBoxIp containing "192.168" takes priority over the host IP found by
        // getHostIp().
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            moptimregliteIp = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }
        final SmbFile remoteFile;
        try {
            remoteFile = new SmbFile(moptimregliteIp);

            KLog.d("smb", moptimregliteIp);


            KLog.d("smb", "beforeFileExists");

            // When the Report share does not exist, the method does nothing and throws nothing.
            if (remoteFile.exists()) {

                KLog.d("smb", "FileExists");

                final SmbFile[] files = remoteFile.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> readyFiles = new ArrayList<>();
                List<String> readyFilesAsPath = new ArrayList<>();


                {

                    for (SmbFile smbFile : files) {
                        KLog.e("smb", smbFile.getName());
                        if (smbFile.getName().equals("580report")) {
                            readyFiles.add(smbFile);
                        }
                    }
                    if (readyFiles.size() > 0) {

                        // Only the first entry named "580report" is used. Any other entries in the
                        // list are ignored.
                        SmbFile firstSmbFile = readyFiles.get(0);
                        // 表示没初始化
                        if (lastModified == 0) {
                            //初始化
                            lastModified = firstSmbFile.getLastModified();
                        } else {
                            //表示非初始化
                            {
                                long temp = firstSmbFile.getLastModified();
                                if (lastModified != temp) {
                                    smbmoptimrefliteGet(readyFiles.get(0));

                                    // This is set only after the read call returns.
                                    // smbmoptimrefliteGet catches its own exceptions, so a failed
                                    // read still advances the stored timestamp.
                                    lastModified = temp;
                                }


                            }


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

                    if (null != mShowDialogUtil) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }

    }

    public void smbmoptimrefliteGet(SmbFile file) {

        byte[] bt = new byte[1024];
        try {

            InputStream in = file.getInputStream();
            List<Byte> list = new ArrayList<>();

            // bytes is a field, not a local variable. Each chunk is copied byte by byte into a
            // boxed list, so memory use grows with the file size.
            while ((bytes = in.read(bt)) != -1) {
                byte[] chunk = new byte[bytes];

                System.arraycopy(bt, 0, chunk, 0, bytes);


                for (int i = 0; i < chunk.length; i++) {
                    list.add(chunk[i]);

                }

            }
            // This is skipped when read throws, so the stream stays open in that case.
            in.close();

            byte[] result = new byte[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i);
            }
            // Decodes as UTF-8. The tag searches below depend on this decoding.
            String finalResult = new String(result, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // The same report content is applied only once. If the file changes but the content is
            // identical, the fields are not reset and the sound does not play again.
            if (!(mFinalResult == null)) {
                if (mFinalResult.equals(finalResult)) {
                    return;
                }
            }

            // This is stored before parsing, so a report that fails to parse later is not retried
            // unless its content changes.
            mFinalResult = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);
            final String rs = getXmlStringByDoubleTags(mFinalResult, "<right_sphere>", "</right_sphere>");
            final String rc = getXmlStringByDoubleTags(mFinalResult, "<right_cyl>", "</right_cyl>");
            final String ra = getXmlStringByDoubleTags(mFinalResult, "<right_axis>", "</right_axis>");
            final String ls = getXmlStringByDoubleTags(mFinalResult, "<left_sphere>", "</left_sphere>");
            final String lc = getXmlStringByDoubleTags(mFinalResult, "<left_cyl>", "</left_cyl>");
            final String la = getXmlStringByDoubleTags(mFinalResult, "<left_axis>", "</left_axis>");

            // Widgets are touched only from the UI thread. The parsed values are final so the
            // Runnable can capture them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes the "D" unit from sphere and cylinder values and the "°" sign from
                    // axis values before display.
                    r_tv_qiu.setText(rs.replace("D", ""));
                    r_tv_zhu.setText(rc.replace("D", ""));
                    r_tv_zhou.setText(ra.replace("°", ""));

                    l_tv_qiu.setText(ls.replace("D", ""));
                    l_tv_zhu.setText(lc.replace("D", ""));
                    l_tv_zhou.setText(la.replace("°", ""));

                    scroll2QuGuang();
                    // The sync sound plays only after all six fields have been filled.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * 获取XML格式字符串的双标签值
     *
     * @param xml      XML格式字符串
     * @param openTag  开始标签
     * @param closeTag 结束标签
     * @return 两个标签之间的值，找不到时为空字符串
     */
    private String getXmlStringByDoubleTags(String xml, String openTag, String closeTag) {
        String result = "";

        // Both tags must be present or the result stays "". An empty result reaches the UI as an
        // empty field, not an error.
        if (xml.contains(openTag) && xml.contains(closeTag)) {
            // 检测到了开始和结束标签
            try {
                // Uses the last occurrence of each tag. For "<a>1</a><a>2</a>" with tags "<a>" and
                // "</a>", startIndex points just past the second "<a>" and endIndex at the second
                // "</a>", so the result is "2".
                int startIndex = xml.lastIndexOf(openTag) + openTag.length();
                int endIndex = xml.lastIndexOf(closeTag);
                // If the last close tag comes before the last open tag, endIndex is smaller than
                // startIndex and substring throws. The catch below then leaves the result as the
                // empty string.
                result = xml.substring(startIndex, endIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void initViews() {
        tv_test = findViewById(R.id.tv_test);
        ll_shi_li_lian_jie = findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);
        tv_real_top_name = findViewById(R.id.tv_real_top_name);
        post_message = findViewById(R.id.post_message);
        // The "readonly" extra defaults to false when the intent does not carry it, so the submit
        // control stays visible unless a caller asks for read-only mode explicitly.
        boolean readonly = getIntent().getBooleanExtra("readonly", false);
        // Read-only mode only hides post_message; every other field below still gets its click and
        // text listeners, so input is not blocked here, only the submit entry point.
        if(readonly){
            post_message.setVisibility(View.GONE);
        }
        ll_shengzhike_all = findViewById(R.id.ll_shengzhike_all);
        ll_yanke_all = findViewById(R.id.ll_yanke_all);
        ll_kouqiangke_all = findViewById(R.id.ll_kouqiangke_all);

        ll_yanwaiguan = findViewById(R.id.ll_yanwaiguan); // 眼球外观
        tv_yanwaiguan = findViewById(R.id.tv_yanwaiguan);
        tv_yanwaiguan.setOnClickListener(this);
        ll_jichujiancha_all = findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = findViewById(R.id.ll_neike_all);
        ll_waike_all = findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = findViewById(R.id.ll_jianyanshiyan_all);
        // The "all normal" shortcut for the lab test section is registered without a field, so its
        // only handle is the id seen in onClick.
        findViewById(R.id.tv_jysy_all_normal).setOnClickListener(this);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear_indicators = findViewById(R.id.linear_indicators);
        vp_eye_nums = findViewById(R.id.vp_eye_nums);

        linearLayout = findViewById(R.id.id_linear_view_pager);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        // The input method service is fetched once here and kept in imm, so later handlers can
        // show or hide the soft keyboard without looking it up again.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        right_eye_no = findViewById(R.id.right_eye_no);
        left_eye_no = findViewById(R.id.left_eye_no);
        right_eye_yes = findViewById(R.id.right_eye_yes);
        left_eye_yes = findViewById(R.id.left_eye_yes);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei); // 右眼轴位取布局中的 et_l_zhou_wei
        // The left and right axis fields are crossed on purpose relative to their layout ids,
        // matching the right-eye note above. Any code that reads or fills r_tv_zhou and l_tv_zhou
        // must keep this pairing, or the two axis values trade places.
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        ll_xindiantu = findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = findViewById(R.id.tv_fayu);
        tv_yingyang = findViewById(R.id.tv_yingyang);
        rc_refractormeter = findViewById(R.id.rc_refractormeter);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        container = findViewById(R.id.container);
        ll_shengao = findViewById(R.id.ll_shengao);
        ll_tizhong = findViewById(R.id.ll_tizhong);
        ll_feihuoliang = findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = findViewById(R.id.ll_xueya_all);
        ll_maibo = findViewById(R.id.ll_maibo);
        ll_jibingshi = findViewById(R.id.ll_jibingshi);
        et_shengao = findViewById(R.id.et_shengao);
        et_tizhong = findViewById(R.id.et_tizhong);
        et_feihuoliang = findViewById(R.id.et_feihuoliang);
        et_shu_zhang_ya = findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = findViewById(R.id.et_shou_suo_ya);
        et_maibo = findViewById(R.id.et_maibo);

        ll_erbu = findViewById(R.id.ll_erbu);
        ll_bibu = findViewById(R.id.ll_bibu);
        ll_biantaoti = findViewById(R.id.ll_biantaoti);
        ll_quchi = findViewById(R.id.ll_quchi);
        ll_yazhou = findViewById(R.id.ll_yazhou);
        ll_sejue = findViewById(R.id.ll_sejue);
        ll_quguang = findViewById(R.id.ll_quguang);
        ll_shili = findViewById(R.id.ll_shili);
        tv_erbu = findViewById(R.id.tv_erbu);
        tv_bibu = findViewById(R.id.tv_bibu);
        tv_biantaoti = findViewById(R.id.tv_biantaoti);
        tv_quchi = findViewById(R.id.tv_quchi);
        tv_yazhou = findViewById(R.id.tv_yazhou);
        tv_sejue = findViewById(R.id.tv_sejue);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);

        ll_xin = findViewById(R.id.ll_xin);
        ll_fei = findViewById(R.id.ll_fei);
        ll_gan = findViewById(R.id.ll_gan);
        ll_pi = findViewById(R.id.ll_pi);
        tv_xin = findViewById(R.id.tv_xin);
        tv_fei = findViewById(R.id.tv_fei);
        tv_gan = findViewById(R.id.tv_gan);
        tv_pi = findViewById(R.id.tv_pi);
        tv_xin.setOnClickListener(this);
        tv_fei.setOnClickListener(this);
        tv_gan.setOnClickListener(this);
        tv_pi.setOnClickListener(this);

        ll_toubu = findViewById(R.id.ll_toubu);
        ll_jingbu = findViewById(R.id.ll_jingbu);
        ll_jizhui = findViewById(R.id.ll_jizhui);
        ll_sizhi = findViewById(R.id.ll_sizhi);
        ll_pifu = findViewById(R.id.ll_pifu);
        tv_toubu = findViewById(R.id.tv_toubu);
        tv_jingbu = findViewById(R.id.tv_jingbu);

        tv_sizhi = findViewById(R.id.tv_sizhi);
        tv_pifu = findViewById(R.id.tv_pifu);
        tv_toubu.setOnClickListener(this);
        tv_jingbu.setOnClickListener(this);
        tv_sizhi.setOnClickListener(this);
        tv_pifu.setOnClickListener(this);
        ll_xuechanggui = findViewById(R.id.ll_xuechanggui);
        ll_bianjian = findViewById(R.id.ll_bianjian);
        ll_gangongneng = findViewById(R.id.ll_gangongneng);
        ll_ppdshiyan = findViewById(R.id.ll_ppdshiyan);

        et_xuechanggui = findViewById(R.id.et_xuechanggui);
        et_bianjian = findViewById(R.id.et_bianjian);
        et_gangongneng = findViewById(R.id.et_gangongneng);
        tv_xuechanggui_count = findViewById(R.id.tv_xuechanggui_count);
        tv_bianjian_count = findViewById(R.id.tv_bianjian_count);
        tv_gangongneng_count = findViewById(R.id.tv_gangongneng_count);

        ll_yaowei = findViewById(R.id.ll_yaowei);
        ll_tunwei = findViewById(R.id.ll_tunwei);
        ll_xiongwei = findViewById(R.id.ll_xiongwei);
        ll_tingli = findViewById(R.id.ll_tingli);
        ll_xiujue = findViewById(R.id.ll_xiujue);
        ll_yanwei = findViewById(R.id.ll_yanwei);
        ll_xiongbu = findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = findViewById(R.id.ll_bingansuanan);
        et_yaowei = findViewById(R.id.et_yaowei);
        et_tunwei = findViewById(R.id.et_tunwei);
        et_tingli = findViewById(R.id.et_tingli);
        et_niaochanggui = findViewById(R.id.et_niaochanggui);
        et_danhongsu = findViewById(R.id.et_danhongsu);
        et_bingansuanan = findViewById(R.id.et_bingansuanan);

        tv_xiujue = findViewById(R.id.tv_xiujue);
        tv_yanwei = findViewById(R.id.tv_yanwei);
        tv_xiongbu = findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = findViewById(R.id.tv_bingansuanan_count);
        ll_houbu = findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = findViewById(R.id.ll_fubuheibaibchao);
        et_xhdb = findViewById(R.id.et_xhdb);
        et_hcl = findViewById(R.id.et_hcl);
        et_fbhbbc = findViewById(R.id.et_fbhbbc);
        tv_houbu = findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);

        tv_ppd_result = findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);
        tv_jizhui_ybjc = findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = findViewById(R.id.tv_jizhui_qqsy_yd);

        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);

        ll_jizhuyundong_yes = findViewById(R.id.ll_jizhuyundong_yes);
        ll_jizhuyundong_no = findViewById(R.id.ll_jizhuyundong_no);
        ll_jizhuyundong_yes.setOnClickListener(this);
        ll_jizhuyundong_no.setOnClickListener(this);

        cb_jizhuyundong_yes = findViewById(R.id.cb_jizhuyundong_yes);
        cb_jizhuyundong_no = findViewById(R.id.cb_jizhuyundong_no);

        // 前屈旋转实验
        ll_quganxuanzhuan_xd = findViewById(R.id.ll_quganxuanzhuan_xd);
        ll_quganxuanzhuan_yxd = findViewById(R.id.ll_quganxuanzhuan_yxd);
        ll_quganxuanzhuan_yd = findViewById(R.id.ll_quganxuanzhuan_yd);
        et_quganxuanzhuan_xd = findViewById(R.id.et_quganxuanzhuan_xd);
        et_quganxuanzhuan_yxd = findViewById(R.id.et_quganxuanzhuan_yxd);
        et_quganxuanzhuan_yd = findViewById(R.id.et_quganxuanzhuan_yd);
        // Any edit to the "xd" rotation value, including clearing it or setting it from code, runs
        // setQianHouAndResultEmpty. So a value filled in code after a front/back or result
        // selection still resets that selection.
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every character change, not once per finished edit.
                // Typing "12" therefore clears the dependent state twice, which is harmless only
                // while the reset stays idempotent.
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same reset rule as the "xd" field. All three rotation inputs share one dependent state,
        // so a change to any of them invalidates it.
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
        // Third of the three rotation inputs, with the same reset on every text change.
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

        // 前后位
        tv_jizhui_qh_ybjc = findViewById(R.id.tv_jizhui_qh_ybjc);
        // The front/back section is wired after the rotation watchers are attached. The watchers
        // only fire on later text changes, so the order does not trigger a reset during setup.
        tv_jizhui_qh_ybjc.setOnClickListener(this);

        ll_jizhui_fwsy = findViewById(R.id.ll_jizhui_fwsy);
        tv_jizhui_fwsy = findViewById(R.id.tv_jizhui_fwsy);
        tv_jizhui_fwsy.setOnClickListener(this);

        tv_jizhui_jzbs = findViewById(R.id.tv_jizhui_jzbs);
        tv_jizhui_csjg = findViewById(R.id.tv_jizhui_csjg);
        tv_jizhui_jzbs.setOnClickListener(this);
        tv_jizhui_csjg.setOnClickListener(this);


        tv_daijing = findViewById(R.id.tv_daijing);
        tv_daijing.setOnClickListener(this);

        ll_okjing = findViewById(R.id.ll_okjing);
        et_ok_right = findViewById(R.id.et_ok_right);
        et_ok_left = findViewById(R.id.et_ok_left);
        et_ok_right.setOnClickListener(this);
        et_ok_left.setOnClickListener(this);
        tv_okjing_alert = findViewById(R.id.tv_okjing_alert);

        linear3 = findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        linear_view_pager3 = findViewById(R.id.linear_view_pager3);
        view_pager3 = findViewById(R.id.view_pager3);
        ll_guling = findViewById(R.id.ll_guling);
        et_guling = findViewById(R.id.et_guling);

        // Same pattern for the second "all normal" shortcut. The view is looked up only to attach
        // the listener.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);

        // initViewQuChi runs before the normal/abnormal/other groups are bound. Code inside it
        // must not rely on any of the xcg to basa fields, because at this point they are still
        // unassigned.
        initViewQuChi();
        // Each lab item below repeats one fixed layout. Three clickable rows (normal, abnormal,
        // other) each hold a CheckBox, followed by a grid. The rows take the clicks rather than
        // the CheckBoxes, so choice handling runs through onClick for the row ids.
        ll_zheng_chang_xcg = findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = findViewById(R.id.ll_qita_xcg);
        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);
        cb_zheng_chang_xcg = findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = findViewById(R.id.cb_qita_xcg);

        // The grid for each item is bound right after its three CheckBoxes. A new item added to
        // this list needs all seven views, three rows, three boxes and one grid, or the shared
        // handling can meet a null field.
        eye_grid_xcg = findViewById(R.id.eye_grid_xcg);
        ll_zheng_chang_xhdb = findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = findViewById(R.id.ll_qita_xhdb);
        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);
        cb_zheng_chang_xhdb = findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = findViewById(R.id.cb_qita_xhdb);

        // Blood haemoglobin group, same seven-view layout as above.
        eye_grid_xhdb = findViewById(R.id.eye_grid_xhdb);
        ll_zheng_chang_ncg = findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = findViewById(R.id.ll_qita_ncg);
        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);
        cb_zheng_chang_ncg = findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = findViewById(R.id.cb_qita_ncg);

        // Urine routine group, same layout.
        eye_grid_ncg = findViewById(R.id.eye_grid_ncg);
        ll_zheng_chang_bj = findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = findViewById(R.id.ll_qita_bj);
        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);
        cb_zheng_chang_bj = findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = findViewById(R.id.cb_qita_bj);

        // Stool test group, same layout.
        eye_grid_bj = findViewById(R.id.eye_grid_bj);
        ll_zheng_chang_hcl = findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = findViewById(R.id.ll_qita_hcl);
        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);
        cb_zheng_chang_hcl = findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = findViewById(R.id.cb_qita_hcl);

        // Same layout for the hcl item.
        eye_grid_hcl = findViewById(R.id.eye_grid_hcl);
        ll_zheng_chang_fbhbbc = findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = findViewById(R.id.ll_qita_fbhbbc);
        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);
        cb_zheng_chang_fbhbbc = findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = findViewById(R.id.cb_qita_fbhbbc);

        // Same layout for the fbhbbc item.
        eye_grid_fbhbbc = findViewById(R.id.eye_grid_fbhbbc);
        ll_zheng_chang_ggn = findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = findViewById(R.id.ll_qita_ggn);
        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);
        cb_zheng_chang_ggn = findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = findViewById(R.id.cb_qita_ggn);

        // Liver function group, same layout.
        eye_grid_ggn = findViewById(R.id.eye_grid_ggn);
        ll_zheng_chang_dhs = findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = findViewById(R.id.ll_qita_dhs);
        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);
        cb_zheng_chang_dhs = findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = findViewById(R.id.cb_qita_dhs);

        // Same layout for the dhs item.
        eye_grid_dhs = findViewById(R.id.eye_grid_dhs);
        ll_zheng_chang_basa = findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = findViewById(R.id.ll_qita_basa);
        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);
        cb_zheng_chang_basa = findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = findViewById(R.id.cb_qita_basa);

        // Same layout for the basa item.
        eye_grid_basa = findViewById(R.id.eye_grid_basa);

        // 腹部
        ll_fubu = findViewById(R.id.ll_fubu);
        ll_fubu_ext = findViewById(R.id.ll_fubu_ext);
        // Both the extra container and its inner text view take clicks, so a tap anywhere in the
        // extended abdomen row reaches onClick. The lymph and external genital rows below repeat
        // this pairing.
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = findViewById(R.id.tv_fubu_ext);
        tv_fubu = findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);
        ll_linba = findViewById(R.id.ll_linba);
        ll_linba_ext = findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = findViewById(R.id.tv_linba_ext);
        tv_linba = findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);
        ll_waishengzhiqi = findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = findViewById(R.id.tv_waishengzhiqi_title);


        /** 血压 **/
        ll_xueya_1 = findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = findViewById(R.id.ll_xueya_3);
        // Three separate readings plus an average row. The single-value fields et_shou_suo_ya and
        // et_shu_zhang_ya bound earlier are TextViews, not EditTexts, so they display values and
        // are not edited directly.
        ll_xueya_avg = findViewById(R.id.ll_xueya_avg);
        et_shou_suo_ya_1 = findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_1 = findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_2 = findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_2 = findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_3 = findViewById(R.id.et_shou_suo_ya_3);
        et_shu_zhang_ya_3 = findViewById(R.id.et_shu_zhang_ya_3);

        // The abnormal markers for systolic and diastolic pressure are only bound here. Showing or
        // hiding them is left to the code that reads the readings.
        tv_shou_suo_ya_unnormal = findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = findViewById(R.id.tv_shu_zhang_ya_unnormal);

        // gridViewQg is bound last, after every other section. Code that uses it must run after
        // initViews completes.
        gridViewQg = findViewById(R.id.eye_grid);


    }

    /**
     * 功能描述: 初始化数值页面及其指示器
     */
    private void initPagerNumbers() {
        // flist is replaced here, and it is replaced again in initData2. Each adapter keeps the
        // list it was built with.
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);
        int count = flist.size();
        iv_indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Requires linear_indicators to have at least as many child ImageViews as there are
            // pages.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);     // 得到UI上的小圆点
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 设置当前小圆点的颜色
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        // 页面切换监听器
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new dot is colored before the old one is grayed, and then the index is saved
                // for the next switch.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);       // 选中当前的圆点
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The page listener is already attached at this point. Selecting page 1 here fires
        // onPageSelected, which moves the blue dot from index 0 to index 1.
        vp_eye_nums.setCurrentItem(1);//选中第二页
    }

    /**
     * 功能描述: 体检信息赋值，以便二次修改体检信息
     *          就是体检界面相关的控件数据校验修改等
     */
    private void neikeValueSet() {
        // An empty stored code falls back to "1" (正常). Codes outside the known set also display
        // 正常, but the raw code is kept in xin_str.
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "1";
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
        } else if ("6".equals(xin_str)) { //其他
            tv_xin.setText(superTijianItemsBean.getXin_ext());
        } else {
            tv_xin.setText("正常");
        }
        fei_str = !TextUtils.isEmpty(superTijianItemsBean.getFei()) ? superTijianItemsBean.getFei() : "1";
        if ("1".equals(fei_str)) {
            tv_fei.setText("正常");
        } else if ("2".equals(fei_str)) {
            tv_fei.setText("呼吸音增粗");
        } else if ("3".equals(fei_str)) {
            tv_fei.setText("支气管哮鸣音");
        } else if ("4".equals(fei_str)) {
            tv_fei.setText("肺部啰音");
        } else if ("5".equals(fei_str)) {
            tv_fei.setText("呼吸音减低");
        } else if ("6".equals(fei_str)) { //其他
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        } else {
            tv_fei.setText("正常");
        }
        // Codes 3 and 4 describe the spleen as well, although this field is stored as gan.
        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "1";
        if ("1".equals(gan_str)) {
            tv_gan.setText("正常");
        } else if ("2".equals(gan_str)) {
            tv_gan.setText("肝可触及");
        } else if ("3".equals(gan_str)) {
            tv_gan.setText("脾可触及");
        } else if ("4".equals(gan_str)) {
            tv_gan.setText("肝脾均可触及");
        } else {
            tv_gan.setText("正常");
        }
        pi_str = !TextUtils.isEmpty(superTijianItemsBean.getPi()) ? superTijianItemsBean.getPi() : "1";
        if ("1".equals(pi_str)) {
            tv_pi.setText("正常");
        } else if ("2".equals(pi_str)) {
            tv_pi.setText("异常");
        } else if ("3".equals(pi_str)) { //其他
            tv_pi.setText(superTijianItemsBean.getPi_ext());
        } else {
            tv_pi.setText("正常");
        }
        //血压填充：血压的控件内容根据3种情况布置：
        et_shu_zhang_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1());
        et_shou_suo_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1());
        String shu2 = superTijianItemsBean.getShuzhangya2();
        String shou2 = superTijianItemsBean.getShousuoya2();
        // Readings 2 and 3 each need both the diastolic and the systolic value. If either is
        // missing, the row is hidden and both fields are cleared.
        if (!TextUtils.isEmpty(shu2) && !TextUtils.isEmpty(shou2)) {
            ll_xueya_2.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_2.setText(shu2);
            et_shou_suo_ya_2.setText(shou2);
        } else {
            ll_xueya_2.setVisibility(View.GONE);
            et_shu_zhang_ya_2.setText("");
            et_shou_suo_ya_2.setText("");
        }
        String shu3 = superTijianItemsBean.getShuzhangya3();
        String shou3 = superTijianItemsBean.getShousuoya3();
        if (!TextUtils.isEmpty(shu3) && !TextUtils.isEmpty(shou3)) {
            ll_xueya_3.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_3.setText(shu3);
            et_shou_suo_ya_3.setText(shou3);
        } else {
            ll_xueya_3.setVisibility(View.GONE);
            et_shu_zhang_ya_3.setText("");
            et_shou_suo_ya_3.setText("");
        }
        //血压平均值
        String avgShuZhang = superTijianItemsBean.getShuzhangya();
        String avgShouSuo = superTijianItemsBean.getShousuoya();
        if (!TextUtils.isEmpty(avgShuZhang) && !TextUtils.isEmpty(avgShouSuo)) {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            et_shu_zhang_ya.setText(avgShuZhang);
            et_shou_suo_ya.setText(avgShouSuo);
            // Both averages must be integer text here, because they are parsed before the level
            // check. The row is shown only when both values exist.
            checkXueYaHasMistakeLevel(Integer.valueOf(avgShuZhang), Integer.valueOf(avgShouSuo));
        } else {
            ll_xueya_avg.setVisibility(View.GONE);
            et_shu_zhang_ya.setText("");
            et_shou_suo_ya.setText("");
        }
        //监听血压框1的数据变化：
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
        //监听血压框2的数据变化，含"999"时清空并提示
        et_shu_zhang_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text containing "999" is wiped and a toast is shown. The early return skips
                // the check, and clearing the field fires this watcher again with empty text,
                // which then runs the check.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                    return;
                }
                xueYaCheckData2();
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
                    return;
                }
                xueYaCheckData2();
            }
        });
        //监听血压框3的数据变化：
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
                    return;
                }
                xueYaCheckData3();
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
                    return;
                }
                xueYaCheckData3();
            }
        });
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_maibo.setText(superTijianItemsBean.getMaibo());

        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "1";
        //1 为正常，其余选项拼接显示，含10（其他）时显示补充说明
        if ("1".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Only when code 10 (其他) is present does the extra free-text row show. Otherwise the
            // row is hidden and cleared, so stale text is not shown.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }
    }

    /**
     * 功能描述: 根据身份证号计算学生年龄，并关闭加载框
     */
    private void initDatas() {
        // The age is derived from the ID card number. The loading dialog must already exist when
        // this runs.
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());
        mLoadDialog.dismiss();
    }

    /**
     * 功能描述: PPD试验结果文案
     */
    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            BigDecimal b1 = BigDecimal.valueOf(Long.valueOf(et_ppd_yjhj.getText().toString()));
            BigDecimal b2 = BigDecimal.valueOf(Integer.valueOf(et_ppd_yjzj.getText().toString()));
            //BigDecimal.ROUND_HALF_UP 四舍五入
            BigDecimal b3 = new BigDecimal(2);
            // Average of the two PPD diameters, rounded half up to two decimals. For example, 12
            // and 9 give 21 / 2 = 10.50, which falls in the 10 to 15 band and shows 中度阳性. Both
            // fields must hold whole-number text, or the parse fails.
            double result = b1.add(b2).divide(b3, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The bands are half-open: [0,5) is 阴性, [5,10), [10,15) and 15 or more. A result of
            // exactly 5, 10 or 15 moves up to the higher band.
            if (result < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (result >= 5 && result < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (result >= 10 && result < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (result >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * 功能描述: . 1.正常、2.窦性心律不齐、3.窦性心动过速、4.窦性心动过缓、
     * 5.完全性右束支传导阻滞、6.不完全性右束支传导阻滞、
     * 7.ST改变、8.T波改变、9.ST-T改变、10.其他
     */
    private String getTextByXiantuStr() {
        String str = "";
        if (xindiantu_str.contains("2")) {
            str = str + "窦性心律不齐、";
        }
        if (xindiantu_str.contains("3")) {
            str = str + "窦性心动过速、";
        }
        if (xindiantu_str.contains("4")) {
            str = str + "窦性心动过缓、";
        }
        if (xindiantu_str.contains("5")) {
            str = str + "完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("6")) {
            str = str + "不完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("7")) {
            str = str + "ST改变、";
        }
        if (xindiantu_str.contains("8")) {
            str = str + "T波改变、";
        }
        if (xindiantu_str.contains("9")) {
            str = str + "ST—T改变、";
        }
        // Code "10" is also checked by the "1" equality test in neikeValueSet. Only an exact "1"
        // counts as normal, so "10" alone still lists 其他 here.
        if (xindiantu_str.contains("10")) {
            str = str + "其他、";
        }
        // Every label is appended with a trailing 、, so the last one is dropped. For example, code
        // "2,7" gives "窦性心律不齐、ST改变".
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        // A single two-character label such as "其他" gets the same four-space indent as "    正常",
        // so short results line up.
        if (str.length() == 2) {
            return "    " + str;
        }
        return str;
    }

    /**
     * 功能描述: 肺结核
     */
    private String getTextByFeiJieHeStr() {
        String str = "";
        if (feijiehe_str.contains("2")) {
            str = str + "咳嗽咳痰>=2周、";
        }
        if (feijiehe_str.contains("3")) {
            str = str + "咯血、";
        }
        if (feijiehe_str.contains("4")) {
            str = str + "发热、";
        }
        if (feijiehe_str.contains("5")) {
            str = str + "胸痛、";
        }
        if (feijiehe_str.contains("6")) {
            str = str + "乏力盗汗、";
        }
        if (feijiehe_str.contains("7")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            return "    " + str;
        }
        return str;
    }

    /**
     * 功能描述: 初始化第二组页面及其指示器
     */
    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // This is set before the listener is added, so no callback fires. The blue dot starts at
        // currentIndicator2 (0 by default), not at page 4.
        id_view_pager2.setCurrentItem(4);
        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Requires linear_view_pager to have at least eight child ImageViews, one per
            // fragment.
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // All dots are reset to gray first, so exactly one dot is blue, regardless of the
                // previous page.
                for (ImageView view : imageViews2) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
    }

    /**
     * Builds the eight-page pager inside linear3 and its indicator dots. imageViews3 must be
     * filled before any click that recolours it, or those clicks hit a null array.
     */
    private void initData3() {
        flist = new ArrayList<>();
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());

        myPageAdapter3 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        view_pager3.setAdapter(myPageAdapter3);
        int size = flist.size();
        imageViews3 = new ImageView[size];

        // one indicator dot per page
        for (int i = 0; i < size; i++) {
            // The dots come from linear_view_pager3's children by position. The layout therefore
            // needs at least as many children as pages (eight); a missing child gives null and
            // fails on the next line.
            imageViews3[i] = (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // All dots go gray first and then the selected one turns blue, so exactly one dot
                // is highlighted. position is always a page index below size, so it is within
                // imageViews3.
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });

        // Starting on page 0 matches dot 0, which the et_ok clicks highlight when they open this
        // pager.
        view_pager3.setCurrentItem(0);
    }

    /**
     * Every clickable view on the screen is dispatched here by id. A click on an id with no case
     * does nothing.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.tv_sticky_heart:
                setResultToLastPage();
                finish();
                break;
            case R.id.ll_shi_li_lian_jie:
                // A second tap within 1000 ms is dropped, so a double tap cannot run initBtState
                // twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
                break;
            case R.id.tv_weak_vision:
            case R.id.tv_ll_outer_hurt:
            case R.id.tv_squint:
            case R.id.tv_origin_abnormal:
            case R.id.tv_ill_other:
            case R.id.tv_no_ill:
                // The outer case collects the six eye-illness buttons. Each inner case clears
                // every choice and then marks a single one, so only one type is ever selected. The
                // codes are not in button order: tv_squint is "2" and tv_ll_outer_hurt is "3".
                switch (view.getId()) {
                    case R.id.tv_weak_vision:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("1");
                        break;
                    case R.id.tv_ll_outer_hurt:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("3");
                        break;
                    case R.id.tv_squint:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("2");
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
                }
                break;
            case R.id.l_tv_k1:
                // The soft keyboard is hidden before the overlay appears, so it does not cover the
                // pager.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Jumps straight to page 8, so id_view_pager needs at least nine pages and
                // imageViews at least nine dots.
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
                // Page 4 of id_view_pager2 is opened, so imageViews2 needs at least five dots.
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
            case R.id.right_eye_no:
                // eyeCheckTag encodes side and answer: 1 right no, 2 right yes, 3 left no, 4 left
                // yes. Each of these buttons also shows rl_pager_nums.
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
            // Tapping the overlay background closes it and clears all four side flags, so no side
            // stays marked as open.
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
            case R.id.et_ok_left:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                // Both et_ok buttons share this body and differ only in suXingTag. The pager reset
                // here is id_view_pager2, while the dots that get recoloured are imageViews3.
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;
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
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            case R.id.tv_jingbu:
                List<NameIdBean> jingbu_list = new ArrayList<>();
                jingbu_list.add(new NameIdBean("1", "正常"));
                jingbu_list.add(new NameIdBean("2", "斜颈"));
                jingbu_list.add(new NameIdBean("3", "甲状腺肿大"));
                jingbu_list.add(new NameIdBean("4", "其他"));
                // Item ids are the codes stored in jingbu_str. The current code is passed in so
                // the dialog can preselect it.
                showNormalMore4ItemsDialog(tv_jingbu, "颈部", jingbu_str, jingbu_list);
                break;
            case R.id.tv_pifu:
                List<NameIdBean> pifu_list = new ArrayList<>();
                pifu_list.add(new NameIdBean("1", "正常"));
                pifu_list.add(new NameIdBean("2", "湿疹"));
                pifu_list.add(new NameIdBean("3", "银屑病"));
                pifu_list.add(new NameIdBean("4", "白癜风"));
                pifu_list.add(new NameIdBean("5", "其他"));
                showNormalMore5ItemsDialog(tv_pifu, "皮肤", pifu_str, pifu_list);
                break;
            case R.id.tv_sizhi:
                List<NameIdBean> sizhi_list = new ArrayList<>();
                sizhi_list.add(new NameIdBean("1", "正常"));
                sizhi_list.add(new NameIdBean("2", "功能受限"));
                sizhi_list.add(new NameIdBean("3", "其他"));
                showNormalMore3ItemsDialog(tv_sizhi, "四肢", sizhi_str, sizhi_list);
                break;
            case R.id.tv_waishengzhiqi:
            case R.id.ll_waishengzhiqi_ext:
                // Both the label and its outer row open the same dialog. The anti-shake check
                // keeps a double tap from stacking two dialogs.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Male ("1") gets a dedicated dialog and female ("2") a normal/abnormal one. Any
                // other value, including the initial "", opens nothing.
                if (sexStr.equals("1")) {
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                } else if (sexStr.equals("2")) {
                    showNormalOrNotDialog(tv_waishengzhiqi, "外生殖器", waishengzhiqi_str);
                }
                break;
            case R.id.tv_fubu:
            case R.id.ll_fubu_ext:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;
            case R.id.tv_linba:
            case R.id.ll_linba_ext:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;
            case R.id.tv_ppd_linchuangzhengzhuang:
                List<NameIdBean> ppd_list = new ArrayList<>();
                ppd_list.add(new NameIdBean("1", "无特殊症状"));
                ppd_list.add(new NameIdBean("2", "双圈"));
                ppd_list.add(new NameIdBean("3", "水疱"));
                ppd_list.add(new NameIdBean("4", "坏死"));
                ppd_list.add(new NameIdBean("5", "淋巴管炎"));
                // This list has no "other" item, so it uses the NoExtra dialog variant, which has
                // no free-text field.
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang, "PPD试验临床症状", ppdlczz_str, ppd_list);
                break;


            case R.id.tv_toubu:
                showNormalOrNotDialog(tv_toubu, "头部", toubu_str);
                break;
            case R.id.tv_erbu:
                showNormalOrNotDialog(tv_erbu, "外耳道与鼓膜", erbu_str);
                break;
            case R.id.tv_bibu:
                showNormalOrNotDialog(tv_bibu, "外鼻", bibu_str);
                break;
            case R.id.tv_biantaoti:
                showNormalOrNotDialog(tv_biantaoti, "扁桃体", biantaoti_str);
                break;
            case R.id.tv_yazhou:
                showNormalOrNotDialog(tv_yazhou, "牙周", yazhou_str);
                break;
            case R.id.tv_sejue:
                List<NameIdBean> sejue_list = new ArrayList<>();
                sejue_list.add(new NameIdBean("1", "正常"));
                sejue_list.add(new NameIdBean("2", "色弱"));
                sejue_list.add(new NameIdBean("3", "色盲"));
                sejue_list.add(new NameIdBean("4", "单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue, "色觉", sejue_str, sejue_list);
                break;
            case R.id.tv_xiujue:
                List<NameIdBean> xiujue_list = new ArrayList<>();
                xiujue_list.add(new NameIdBean("1", "正常"));
                xiujue_list.add(new NameIdBean("2", "迟钝"));
                xiujue_list.add(new NameIdBean("3", "丧失"));
                // Uses the 4-item NoExtra dialog even though the list has only three items.
                showNormalMore4NoExtraItemsDialog(tv_xiujue, "嗅觉", xiujue_str, xiujue_list);
                break;
            case R.id.tv_yanwei:
                List<NameIdBean> yanwei_list = new ArrayList<>();
                yanwei_list.add(new NameIdBean("1", "正常"));
                yanwei_list.add(new NameIdBean("2", "内斜"));
                yanwei_list.add(new NameIdBean("3", "外斜"));
                yanwei_list.add(new NameIdBean("4", "异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei, "眼位", yanwei_str, yanwei_list);
                break;
            case R.id.tv_houbu:
                showNormalOrNotDialog(tv_houbu, "喉部", houbu_str);
                break;


            // The dialog item order differs from the stored glass_type_str codes.
            case R.id.tv_daijing:
                List<NameIdBean> daijing_list = new ArrayList<>();
                daijing_list.add(new NameIdBean("1", "不戴镜"));
                daijing_list.add(new NameIdBean("2", "框架眼镜"));
                daijing_list.add(new NameIdBean("3", "隐形眼镜"));
                daijing_list.add(new NameIdBean("4", "夜戴角膜塑形镜"));

                // glass_type_str uses other codes than the dialog items, so map it first
                String daijing_str_tmp = "";
                if (glass_type_str.equals("4")) {
                    daijing_str_tmp = "1";
                } else if (glass_type_str.equals("1")) {
                    daijing_str_tmp = "2";
                } else if (glass_type_str.equals("2")) {
                    daijing_str_tmp = "3";
                } else if (glass_type_str.equals("3")) {
                    daijing_str_tmp = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing, "戴镜类型", daijing_str_tmp, daijing_list);
                break;

            // Each lab item has three mutually exclusive boxes with codes 1 normal, 2 abnormal, 3
            // other. Only "other" shows the item's EditText for a free-text value.
            case R.id.ll_qita_basa:
                // The box is flipped first, and the branch then reads the new state. Unchecking
                // "other" clears the code to "" rather than falling back to another box.
                cb_qita_basa.setChecked(!cb_qita_basa.isChecked());
                // Checking "other" unchecks the other two boxes, so at most one box per item is
                // ever checked.
                if (cb_qita_basa.isChecked()) {
                    cb_zheng_chang_basa.setChecked(false);
                    cb_yi_chang_basa.setChecked(false);
                    et_bingansuanan.setVisibility(View.VISIBLE);
                    this.basa_str = "3";
                } else {
                    this.basa_str = "";
                    et_bingansuanan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_bj:
                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                if (cb_qita_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    et_bianjian.setVisibility(View.VISIBLE);
                    this.bianjian_str = "3";
                } else {
                    this.bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_dhs:
                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                if (cb_qita_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_yi_chang_dhs.setChecked(false);
                    et_danhongsu.setVisibility(View.VISIBLE);
                    this.danhongsu_str = "3";
                } else {
                    this.danhongsu_str = "";
                    et_danhongsu.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_ncg:
                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if (cb_qita_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    et_niaochanggui.setVisibility(View.VISIBLE);
                    this.niaochanggui_str = "3";
                } else {
                    this.niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_xcg:
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if (cb_qita_xcg.isChecked()) {
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    this.xuechanggui_str = "3";
                } else {
                    this.xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_xhdb:
                cb_qita_xhdb.setChecked(!cb_qita_xhdb.isChecked());
                if (cb_qita_xhdb.isChecked()) {
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_yi_chang_xhdb.setChecked(false);
                    et_xhdb.setVisibility(View.VISIBLE);
                    this.xuehongdanbai_str = "3";
                } else {
                    this.xuehongdanbai_str = "";
                    et_xhdb.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_fbhbbc:
                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if (cb_qita_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    et_fbhbbc.setVisibility(View.VISIBLE);
                    this.fbhbbc_str = "3";
                } else {
                    this.fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_ggn:
                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if (cb_qita_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    et_gangongneng.setVisibility(View.VISIBLE);
                    this.gangongneng_str = "3";
                } else {
                    this.gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_hcl:
                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if (cb_qita_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    et_hcl.setVisibility(View.VISIBLE);
                    this.huichongluan_str = "3";
                } else {
                    this.huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            // The normal and abnormal handlers always hide the EditText, even when they uncheck.
            // Text already typed there is kept, not cleared.
            case R.id.ll_yi_chang_basa:
                cb_yi_chang_basa.setChecked(!cb_yi_chang_basa.isChecked());
                if (cb_yi_chang_basa.isChecked()) {
                    // Checking "abnormal" unchecks the other two boxes, so the code field and the
                    // boxes stay consistent.
                    cb_zheng_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    this.basa_str = "2";
                } else {
                    this.basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_basa:
                // Unchecking a checked "normal" box leaves the item with no code (""), not with
                // "abnormal".
                cb_zheng_chang_basa.setChecked(!cb_zheng_chang_basa.isChecked());
                if (cb_zheng_chang_basa.isChecked()) {
                    cb_yi_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    this.basa_str = "1";
                } else {
                    this.basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_bj:
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if (cb_yi_chang_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    this.bianjian_str = "2";
                } else {
                    this.bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_bj:
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if (cb_zheng_chang_bj.isChecked()) {
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    this.bianjian_str = "1";
                } else {
                    this.bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_dhs:
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if (cb_yi_chang_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    this.danhongsu_str = "2";
                } else {
                    this.danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_dhs:
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if (cb_zheng_chang_dhs.isChecked()) {
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    this.danhongsu_str = "1";
                } else {
                    this.danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg:
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if (cb_yi_chang_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    this.niaochanggui_str = "2";
                } else {
                    this.niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_ncg:
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if (cb_zheng_chang_ncg.isChecked()) {
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    this.niaochanggui_str = "1";
                } else {
                    this.niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xcg:
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if (cb_yi_chang_xcg.isChecked()) {
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    this.xuechanggui_str = "2";
                } else {
                    this.xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xcg:
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if (cb_zheng_chang_xcg.isChecked()) {
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    this.xuechanggui_str = "1";
                } else {
                    this.xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xhdb:
                cb_yi_chang_xhdb.setChecked(!cb_yi_chang_xhdb.isChecked());
                if (cb_yi_chang_xhdb.isChecked()) {
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    this.xuehongdanbai_str = "2";
                } else {
                    this.xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xhdb:
                cb_zheng_chang_xhdb.setChecked(!cb_zheng_chang_xhdb.isChecked());
                if (cb_zheng_chang_xhdb.isChecked()) {
                    cb_yi_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    this.xuehongdanbai_str = "1";
                } else {
                    this.xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if (cb_yi_chang_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    this.fbhbbc_str = "2";
                } else {
                    this.fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if (cb_zheng_chang_fbhbbc.isChecked()) {
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    this.fbhbbc_str = "1";
                } else {
                    this.fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_ggn:
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if (cb_yi_chang_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    this.gangongneng_str = "2";
                } else {
                    this.gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_ggn:
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if (cb_zheng_chang_ggn.isChecked()) {
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    this.gangongneng_str = "1";
                } else {
                    this.gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_hcl:
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if (cb_yi_chang_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    this.huichongluan_str = "2";
                } else {
                    this.huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_hcl:
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if (cb_zheng_chang_hcl.isChecked()) {
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    this.huichongluan_str = "1";
                } else {
                    this.huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.tv_xin:
                List<NameIdBean> xin_list = new ArrayList<>();
                xin_list.add(new NameIdBean("1", "正常"));
                xin_list.add(new NameIdBean("2", "早搏"));
                xin_list.add(new NameIdBean("3", "心律不齐"));
                xin_list.add(new NameIdBean("4", "心动过速"));
                xin_list.add(new NameIdBean("5", "心动过缓"));
                xin_list.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xin, "心", xin_str, xin_list);
                break;
            case R.id.tv_xiongbu:
                List<NameIdBean> xiongbu_list = new ArrayList<>();
                xiongbu_list.add(new NameIdBean("1", "正常"));
                xiongbu_list.add(new NameIdBean("2", "鸡胸"));
                xiongbu_list.add(new NameIdBean("3", "扁平胸"));
                xiongbu_list.add(new NameIdBean("4", "漏斗胸"));
                xiongbu_list.add(new NameIdBean("5", "其他"));
                showNormalMore5ItemsDialog(tv_xiongbu, "胸部", xiongbu_str, xiongbu_list);
                break;
            case R.id.tv_feijiehekeyi:
            case R.id.tv_jizhui_ybjc:
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // Sets all nine lab items to normal ("1") in one tap. It checks each "normal" box,
            // unchecks the rest, and also empties and hides every free-text field, so earlier
            // "other" text is discarded.
            case R.id.tv_jysy_all_normal:
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");

                this.cb_zheng_chang_xcg.setChecked(true);
                this.cb_yi_chang_xcg.setChecked(false);
                this.cb_qita_xcg.setChecked(false);

                xuehongdanbai_str = "1";
                et_xhdb.setVisibility(View.GONE);
                et_xhdb.setText("");

                this.cb_zheng_chang_xhdb.setChecked(true);
                this.cb_yi_chang_xhdb.setChecked(false);
                this.cb_qita_xhdb.setChecked(false);

                niaochanggui_str = "1";
                et_niaochanggui.setVisibility(View.GONE);
                et_niaochanggui.setText("");

                this.cb_zheng_chang_ncg.setChecked(true);
                this.cb_yi_chang_ncg.setChecked(false);
                this.cb_qita_ncg.setChecked(false);

                bianjian_str = "1";
                et_bianjian.setVisibility(View.GONE);
                et_bianjian.setText("");

                this.cb_zheng_chang_bj.setChecked(true);
                this.cb_yi_chang_bj.setChecked(false);
                this.cb_qita_bj.setChecked(false);

                huichongluan_str = "1";
                et_hcl.setVisibility(View.GONE);
                et_hcl.setText("");

                this.cb_zheng_chang_hcl.setChecked(true);
                this.cb_yi_chang_hcl.setChecked(false);
                this.cb_qita_hcl.setChecked(false);


                fbhbbc_str = "1";
                et_fbhbbc.setVisibility(View.GONE);
                et_fbhbbc.setText("");

                this.cb_zheng_chang_fbhbbc.setChecked(true);
                this.cb_yi_chang_fbhbbc.setChecked(false);
                this.cb_qita_fbhbbc.setChecked(false);


                gangongneng_str = "1";
                et_gangongneng.setVisibility(View.GONE);
                et_gangongneng.setText("");

                this.cb_zheng_chang_ggn.setChecked(true);
                this.cb_yi_chang_ggn.setChecked(false);
                this.cb_qita_ggn.setChecked(false);


                danhongsu_str = "1";
                et_danhongsu.setVisibility(View.GONE);
                et_danhongsu.setText("");

                this.cb_zheng_chang_dhs.setChecked(true);
                this.cb_yi_chang_dhs.setChecked(false);
                this.cb_qita_dhs.setChecked(false);


                basa_str = "1";
                et_bingansuanan.setVisibility(View.GONE);
                et_bingansuanan.setText("");

                this.cb_zheng_chang_basa.setChecked(true);
                this.cb_yi_chang_basa.setChecked(false);
                this.cb_qita_basa.setChecked(false);

                break;

            // Fills every spine item with its normal answer, then renders them through the same
            // display logic that individual answers use. Note that ydsy "2" means no spinal motion
            // test here, and the three ATR values are cleared.
            case R.id.tv_jzcw_all_normal:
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

                // ybjc_str was just set to "1", so only the "正常" branch runs from this case. The
                // else branch is kept to mirror the general rendering.
                if ("1".equals(ybjc_str)) {
                    tv_jizhui_ybjc.setText("    正常");
                } else {
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
                }

                switch (qqsy_xd_str) {
                    case "1":
                        // The ATR reading is appended only when non-empty. Since the ATR fields
                        // were just cleared, the label shows just "无侧弯".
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


                // ydsy_str is "2" at this point, so the rows for the trunk rotation values are
                // hidden. The "1" branch would refill them from superTijianItemsBean.
                switch (ydsy_str) {
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);
                        cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                        et_quganxuanzhuan_xd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? "" : superTijianItemsBean.getJz_yq_xd_atr2());
                        et_quganxuanzhuan_yxd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? "" : superTijianItemsBean.getJz_yq_xyd_atr2());
                        et_quganxuanzhuan_yd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? "" : superTijianItemsBean.getJz_yq_yd_atr2());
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

                // When the forward/backward bending check is normal, the prone test row is hidden
                // and fwsy_str is cleared. This must run before the fwsy switch below, which reads
                // that field.
                switch (qh_ybjc_str) {
                    case "1":
                        tv_jizhui_qh_ybjc.setText("    正常");
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        this.fwsy_str = "";
                        break;
                    case "2":
                        tv_jizhui_qh_ybjc.setText("前凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);

                        this.fwsy_str = TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? "" : superTijianItemsBean.getJz_fwcs2();
                        break;
                    case "3":
                        tv_jizhui_qh_ybjc.setText("后凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);

                        this.fwsy_str = TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? "" : superTijianItemsBean.getJz_fwcs2();
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        this.fwsy_str = "";
                        break;
                }

                // fwsy_str can hold only "", or a value from getJz_fwcs2() when a curvature sign
                // is present. An empty or unknown value blanks the label.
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

                if ("1".equals(jzbs_str)) {
                    // The leading spaces in these fixed texts align them inside their label and
                    // are part of the displayed value.
                    tv_jizhui_jzbs.setText("        无");
                } else {
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                }

                if ("1".equals(csjg_str)) {
                    tv_jizhui_csjg.setText("    正常");
                } else {
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
                }


                break;

            // The three forward-bend sections share one option list. Each also passes its own
            // stored ATR string, so the dialog can show and edit the angle together with the side
            // choice.
            case R.id.tv_jizhui_qqsy_xd:


                List<NameIdBean> qqsy_xd_list = new ArrayList<>();

                qqsy_xd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_xd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_xd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd, "前屈试验-胸段", qqsy_xd_str, qqsy_xd_atr_str, qqsy_xd_list);
                break;
            case R.id.tv_jizhui_qqsy_yxd:

                List<NameIdBean> qqsy_yxd_list = new ArrayList<>();

                qqsy_yxd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_yxd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_yxd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd, "前屈试验-腰胸段", qqsy_yxd_str, qqsy_yxd_atr_str, qqsy_yxd_list);
                break;

            case R.id.tv_jizhui_qqsy_yd:

                List<NameIdBean> qqsy_yd_list = new ArrayList<>();

                qqsy_yd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_yd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_yd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd, "前屈试验-腰段", qqsy_yd_str, qqsy_yd_atr_str, qqsy_yd_list);
                break;
            case R.id.tv_jizhui_qh_ybjc:

                // Only opens when checkIfCeWanFilledOver() returns true. Otherwise the tap has no
                // effect here.
                if (checkIfCeWanFilledOver()) {
                    List<NameIdBean> qh_ybjc_list2 = new ArrayList<>();
                    qh_ybjc_list2.add(new NameIdBean("1", "正常"));
                    qh_ybjc_list2.add(new NameIdBean("2", "前凸体征"));
                    qh_ybjc_list2.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc, "脊柱前后弯曲一般检查", qh_ybjc_str, qh_ybjc_list2);
                }
                break;
            case R.id.tv_jizhui_fwsy:
                // The prone test uses the same gate as the bending check above, so it cannot be
                // answered before that gate passes.
                if (checkIfCeWanFilledOver()) {
                    List<NameIdBean> fwsy_list = new ArrayList<>();
                    fwsy_list.add(new NameIdBean("1", "前后凸体征消失"));
                    fwsy_list.add(new NameIdBean("2", "前凸体征"));
                    fwsy_list.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy, "俯卧试验", fwsy_str, fwsy_list);
                }
                break;
            case R.id.tv_jizhui_jzbs:
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_xindiantu:
            // Both the label and its outer row open the ECG dialog. Unlike the other dialog rows,
            // there is no anti-shake check here.
            case R.id.ll_xindiantu_ext:
                showXinDianTuDialog(tv_xindiantu);
                break;

            case R.id.tv_pi:
                showNormalOrNotDialog(tv_pi, "脾", pi_str);
                break;
            case R.id.tv_gan:
                List<NameIdBean> gan_list = new ArrayList<>();
                gan_list.add(new NameIdBean("1", "正常"));
                gan_list.add(new NameIdBean("2", "肝可触及"));
                gan_list.add(new NameIdBean("3", "脾可触及"));
                gan_list.add(new NameIdBean("4", "肝脾均可触及"));
                // The liver item's list also covers spleen findings; its codes are stored in
                // gan_str.
                showNormalMore4NoExtraItemsDialog(tv_gan, "肝", gan_str, gan_list);
                break;
            case R.id.tv_fei:
                List<NameIdBean> fei_list = new ArrayList<>();

                fei_list.add(new NameIdBean("1", "正常"));
                fei_list.add(new NameIdBean("2", "呼吸音增粗"));
                fei_list.add(new NameIdBean("3", "支气管哮鸣音"));
                fei_list.add(new NameIdBean("4", "肺部啰音"));
                fei_list.add(new NameIdBean("5", "呼吸音减低"));
                fei_list.add(new NameIdBean("6", "其他"));

                showNormalMore6ItemsDialog(tv_fei, "肺", fei_str, fei_list);
                break;


        }
    }


    /**
     * Builds a fresh dialog on every call and passes in the stored selection and the extra "other"
     * text, so the dialog reopens with the previous answer.
     */
    private void showWaiShengZhiQiMaleDialog(TextView tv) {
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                // Type 1 means normal and is stored as "1". Type 2 stores the dialog's
                // comma-joined code list from content_2.
                switch (type) {
                    case 1:
                        waishengzhiqi_str = type + "";
                        tv.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str = content_2;
                        tv.setText(getTextByWaishengzhiqiStr());
                        //如果选择了其他，就显示出来
                        if (waishengzhiqi_str.contains("12")) {
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(content_1);
                        } else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }

                        break;
                }
            }
        });
        selectWaiShengZhiQiMaleDialog.showDialog("外生殖器",
                waishengzhiqi_str, tv_waishengzhiqi_ext.getText().toString());
    }

    /**
     * 外生殖器-男 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByWaishengzhiqiStr() {
        // Must only be called once waishengzhiqi_str is non-null. It is set just before this call
        // in the type-2 branch.
        String tempStr0 = waishengzhiqi_str;
        String result = "";
        // Splits on the full-width comma "，" and compares whole tokens, so code "1" and code "12"
        // stay distinct here. Codes that are not listed, including "1", add nothing.
        String[] arrStr = tempStr0.split("，");
        for (int i = 0; i < arrStr.length; i++) {
            String index = arrStr[i];
            if (index.equals("2"))
                result = result + "左侧鞘膜积液、";
            if (index.equals("3"))
                result = result + "右侧鞘膜积液、";
            if (index.equals("4"))
                result = result + "双侧鞘膜积液、";
            if (index.equals("5"))
                result = result + "包茎、";
            if (index.equals("6"))
                result = result + "包皮过长、";
            if (index.equals("7"))
                result = result + "隐匿性阴茎、";
            if (index.equals("8"))
                result = result + "左侧隐睾、";
            if (index.equals("9"))
                result = result + "右侧隐睾、";
            if (index.equals("10"))
                result = result + "双侧隐睾、";
            if (index.equals("11"))
                result = result + "尿道下裂、";
            if (index.equals("12"))
                result = result + "其他、";
        }

        // Drops the trailing "、" left by the last appended label.
        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        // A lone two-character label gets four leading spaces, for example "包茎" becomes "    包茎".
        // This lines it up with the "    正常" text set for type 1. Longer or multiple labels are
        // not padded.
        if (result.length() == 2)
            result = "    " + result;
        // Returns "" when no listed code is present.
        return result;
    }

    private void showYiBanJianChaDialog(TextView tv) {
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        // The same convention applies here: type 1 stores "1" and shows normal,
                        // and type 2 stores content_2 and shows the built labels.
                        ybjc_str = type + "";
                        tv.setText("    正常");
                        break;
                    case 2:
                        ybjc_str = content_2;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;
                }
                // Runs after either choice, so the follow-up check sees the updated ybjc_str.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog("脊柱侧弯一般检查",
                ybjc_str, "");
    }

    /**
     * 一般检查 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByYiBanJianChaStr() {
        // Each label is chosen with contains, so a code counts if its digit appears anywhere in
        // ybjc_str. Labels come out in this fixed order, not in the order they were selected.
        String result = "";
        if (ybjc_str.contains("2"))
            result = result + "双肩不等高、";
        if (ybjc_str.contains("3"))
            result = result + "双侧肩胛骨下角不等高、";
        if (ybjc_str.contains("4"))
            result = result + "两侧腰凹不对称、";
        if (ybjc_str.contains("5"))
            result = result + "双侧髂嵴不等高、";
        if (ybjc_str.contains("6"))
            result = result + "棘突连线倾斜或偏离正中线、";

        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        // The padding rule matches the other builders: only a result exactly two characters long
        // is indented.
        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    private void showJiZhuBingShiDialog(TextView tv) {
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        jzbs_str = type + "";
                        // "No history" is padded with eight spaces, unlike the four used for
                        // normal in the other fields.
                        tv.setText("        无");
                        break;
                    case 2:
                        jzbs_str = content_2;
                        tv.setText(getTextByJiZhuBingShiStr());
                        break;
                }
            }
        });
        selectJiZhuBingShiDialog.showDialog("脊柱病史",
                jzbs_str, "");
    }

    /**
     * 脊柱病史 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByJiZhuBingShiStr() {
        // Labels are picked by substring match on jzbs_str, in fixed order.
        String result = "";
        if (jzbs_str.contains("2"))
            result = result + "脊柱弯曲异常家族史、";
        if (jzbs_str.contains("3"))
            result = result + "脊柱外伤病史、";
        if (jzbs_str.contains("4"))
            result = result + "脊柱手术病史、";

        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    private void showChuShaiJieGuoDialog(TextView tv) {
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        csjg_str = type + "";
                        // Unlike the other fields, normal here is shown without leading spaces.
                        tv.setText("正常");
                        break;

                    case 2:
                        csjg_str = content_2;
                        tv.setText(getTextByChuShaiJieGuoStr());
                        break;
                }
            }
        });
        selectChuShaiJieGuoDialog.showDialog("初筛结果",
                csjg_str, "");
    }

    /**
     * 初筛结果 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByChuShaiJieGuoStr() {
        // The six labels are tested by substring on csjg_str. Several can be shown together,
        // joined by "、".
        String result = "";
        if (csjg_str.contains("2"))
            result = result + "姿态不良、";
        if (csjg_str.contains("3"))
            result = result + "脊柱侧弯I级、";
        if (csjg_str.contains("4"))
            result = result + "脊柱侧弯II级、";
        if (csjg_str.contains("5"))
            result = result + "脊柱侧弯III级、";
        if (csjg_str.contains("6"))
            result = result + "脊柱前凸异常、";
        if (csjg_str.contains("7"))
            result = result + "脊柱后凸异常、";
        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);
        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    /**
     * The dialog is seeded with typeStr and the current display text. nameIds needs at least three
     * entries, because type N reads index N-1.
     */
    private void showNormalMore3ItemsNoExtraDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this, nameIds);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                }

                // Type 0 leaves the text untouched and skips all state updates and follow-up
                // checks.
                if (type == 0) {
                    return;
                }
                // Stores the front-back general exam result as "1", "2" or "3". Only types 2 and 3
                // reveal the prone-test row; type 1 and anything else hide it.
                if ("脊柱前后弯曲一般检查".equals(title)) {
                    qh_ybjc_str = type + "";
                    switch (type) {
                        case 1:
                        default:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // qh_ybjc_str must already be set from the front-back general exam before a
                // prone-test choice arrives, because equals is called on it. The label was already
                // written above, so a rejected choice clears it and returns before fwsy_str and
                // checkWhatChuShaiJieGuoChoose are touched. This leaves fwsy_str at its earlier
                // value.
                if ("俯卧试验".equals(title)) {
                    // Exam result 3 forbids prone option 2, and exam result 2 forbids prone option
                    // 3.
                    if (qh_ybjc_str.equals("3") && type == 2) {
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }
                    if (qh_ybjc_str.equals("2") && type == 3) {
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }
                    fwsy_str = type + "";
                }

                // Reached for any accepted non-zero choice, whatever the title.
                checkWhatChuShaiJieGuoChoose();
            }
        });
        selectNormalMore3ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    /**
     * retext_1 seeds the dialog's ATR input. For example, type 2 with content "5" shows the second
     * name followed by "，ATR:5". Empty content shows the name alone.
     */
    private void showNormalMore3ItemsATRDialog(TextView tv, String title, String typeStr, String retext_1, List<NameIdBean> nameIds) {
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this, nameIds);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(0).getName() : nameIds.get(0).getName() + "，ATR:" + content);
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(1).getName() : nameIds.get(1).getName() + "，ATR:" + content);
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(2).getName() : nameIds.get(2).getName() + "，ATR:" + content);
                        break;
                }

                if (type == 0) {
                    return;
                }
                // The dialog title selects which of the three forward-bend segments is stored.
                // Each segment keeps its type code and its raw ATR text as separate values.
                if ("前屈试验-胸段".equals(title)) {
                    qqsy_xd_str = type + "";
                    qqsy_xd_atr_str = content;
                }
                if ("前屈试验-腰胸段".equals(title)) {
                    qqsy_yxd_str = type + "";
                    qqsy_yxd_atr_str = content;
                }
                if ("前屈试验-腰段".equals(title)) {
                    qqsy_yd_str = type + "";
                    qqsy_yd_atr_str = content;
                }
                // Runs after every non-zero selection, so the follow-up check always sees all
                // three segments as they currently stand.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(title,
                typeStr, retext_1);
    }

    /**
     * Type N reads nameIds index N-1, so six entries are needed for type 6.
     */
    private void showNormalMore6NoExtraItemsDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this, nameIds);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                    case 4:
                        tv.setText(nameIds.get(3).getName());
                        break;
                    case 5:
                        tv.setText(nameIds.get(4).getName());
                        break;
                    case 6:
                        tv.setText(nameIds.get(5).getName());
                        break;
                }

                if (type == 0) {
                    return;
                }
                // For this title, ybjc_str becomes a single code such as "4". This is a different
                // value from the code list set by showYiBanJianChaDialog, and both are read later
                // by substring tests.
                if ("脊柱侧弯一般检查".equals(title)) {
                    ybjc_str = type + "";
                }
            }
        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    private void showNormalMore5NoExtraItemsDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this, nameIds);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                // Types outside 1 to 5 leave the text as it is. There is no type-0 early return
                // here.
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                    case 4:
                        tv.setText(nameIds.get(3).getName());
                        break;
                    case 5:
                        tv.setText(nameIds.get(4).getName());
                        break;
                }

                // ppdlczz_str is always non-empty after this assignment, so in practice the result
                // only depends on both input fields being filled.
                if ("PPD试验临床症状".equals(title)) {
                    ppdlczz_str = type + "";

                    // The PPD result text is shown only once both measurement fields are
                    // non-empty. Until then, the selection is stored silently.
                    if (TextUtils.isEmpty(et_ppd_yjhj.getText()) || TextUtils.isEmpty(et_ppd_yjzj.getText()) || TextUtils.isEmpty(ppdlczz_str))
                        return;
                    showPpdResultText();
                }
            }
        });
        selectNormalMore5ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    private void showJiWangBingShiDialog() {
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                // Only type 1 is handled. content_2 holds the chosen codes and content_1 holds the
                // extra text, and both are passed back into the next showDialog call.
                switch (type) {
                    case 1:
                        jiwangbingshi_str = content_2;
                        jiwangbingshi_str_ext = content_1;
                        setTextJiwangbingshi();
                        break;
                }
            }
        });
        selectJiWangBingShiDialog.showDialog("既往病史",
                jiwangbingshi_str, jiwangbingshi_str_ext);
    }

    /**
     * Does nothing once the activity is finishing, so when called from onDestroy during a normal
     * finish these dialogs are not cancelled here.
     */
    public void cancelDialog(Activity activity) {
        if (!activity.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Static flag, reset so a later screen starts with it off.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);
        // Only the server matching mWorkOn is torn down. Each branch stops the socket,
        // unregisters, then clears the static instance so it does not outlive this screen.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance2().stopSocket();
            SW800_ServerThread.getInstance2().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            handler.removeCallbacks(suoweiRunnable);
        } else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        } else if (mWorkOn.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        } else if (mWorkOn.equals("AN_SHI_KANG")) {
            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();
        } else if (mWorkOn.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();
        }
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        // The application keeps this listener; clearing it stops callbacks into a destroyed
        // activity.
        EApplication.getInstance().setListener(null);
        // Cancels pending OkHttp requests tagged with this activity so their callbacks do not land
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        // destory() is called once, then the reference is dropped so it is not reused.
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        // Removes posted runnables so none run against the destroyed activity.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        myhandler.removeCallbacks(getPatientRunnable);
        Log.e("test", "执行了结束");
        // Interrupt is only a request; each thread must check its interrupt status or blocking
        // calls to actually stop.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        // getDir creates the directory if it is missing, so forceDelete normally finds it and
        // removes it with all its contents.
        File file = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        String dirName = file.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(dirName));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        if (mRuYaDialog != null) {
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }

        if (mHengYaDialog != null) {
            mHengYaDialog.destory();
            mHengYaDialog = null;
        }


        // The progress dialog is dismissed only when the activity is finishing, not when it is
        // destroyed for recreation.
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        // Called last, after all of this screen's resources are released.
        super.onDestroy();
    }
    /**
     * Looks up the quchi views and wires their clicks. It must run after the layout is set,
     * because every listener below dereferences a field looked up here. If an id is missing from
     * the layout, findViewById returns null and the first setOnClickListener on that field throws.
     */
    private void initViewQuChi() {
        ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);
        ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
        ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
        cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
        cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
        // The fou and shi rows act as a pair of exclusive choices. Checking one clears the other,
        // but unchecking one leaves the other alone, so both can end up unchecked. Example: tap
        // shi, then tap shi again, and neither box is checked.
        ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row toggles the box itself, so a tap on the row counts the same as a tap on
                // the box.
                cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
                // Only a fresh check clears shi. An uncheck leaves shi as it was.
                if (cb_fou_qu_chi.isChecked()){
                    cb_shi_qu_chi.setChecked(false);
                }
                // Visibility follows cb_shi_qu_chi alone, not the fou box. With both boxes
                // unchecked, the quchi details are hidden, the same as when fou is checked.
                if (cb_shi_qu_chi.isChecked()){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the fou handler with the roles swapped. The visibility rule is the same in both,
        // so a change to when the details show must be made in both places.
        ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
                if (cb_shi_qu_chi.isChecked()){
                    cb_fou_qu_chi.setChecked(false);
                }
                // After line 63 this reads the box just toggled. The details show exactly when shi
                // ended up checked.
                if (cb_shi_qu_chi.isChecked()){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });
        // Views for quadrant 4, positions 8 down to 1. Each heng ya view has a ru ya view with the
        // same number, and the listeners below rely on that pairing.
        tv_48_heng_ya = (TextView) findViewById(R.id.tv_48_heng_ya);
        tv_47_heng_ya = (TextView) findViewById(R.id.tv_47_heng_ya);
        tv_46_heng_ya = (TextView) findViewById(R.id.tv_46_heng_ya);
        tv_45_heng_ya = (TextView) findViewById(R.id.tv_45_heng_ya);
        tv_44_heng_ya = (TextView) findViewById(R.id.tv_44_heng_ya);
        tv_43_heng_ya = (TextView) findViewById(R.id.tv_43_heng_ya);
        tv_42_heng_ya = (TextView) findViewById(R.id.tv_42_heng_ya);
        tv_41_heng_ya = (TextView) findViewById(R.id.tv_41_heng_ya);
        tv_48_ru_ya = (TextView) findViewById(R.id.tv_48_ru_ya);
        tv_47_ru_ya = (TextView) findViewById(R.id.tv_47_ru_ya);
        tv_46_ru_ya = (TextView) findViewById(R.id.tv_46_ru_ya);
        tv_45_ru_ya = (TextView) findViewById(R.id.tv_45_ru_ya);
        tv_44_ru_ya = (TextView) findViewById(R.id.tv_44_ru_ya);
        tv_43_ru_ya = (TextView) findViewById(R.id.tv_43_ru_ya);
        tv_42_ru_ya = (TextView) findViewById(R.id.tv_42_ru_ya);
        tv_41_ru_ya = (TextView) findViewById(R.id.tv_41_ru_ya);
        // Quadrant 1 views, in the same heng ya then ru ya order as quadrant 4.
        tv_18_heng_ya = (TextView) findViewById(R.id.tv_18_heng_ya);
        tv_17_heng_ya = (TextView) findViewById(R.id.tv_17_heng_ya);
        tv_16_heng_ya = (TextView) findViewById(R.id.tv_16_heng_ya);
        tv_15_heng_ya = (TextView) findViewById(R.id.tv_15_heng_ya);
        tv_14_heng_ya = (TextView) findViewById(R.id.tv_14_heng_ya);
        tv_13_heng_ya = (TextView) findViewById(R.id.tv_13_heng_ya);
        tv_12_heng_ya = (TextView) findViewById(R.id.tv_12_heng_ya);
        tv_11_heng_ya = (TextView) findViewById(R.id.tv_11_heng_ya);
        tv_18_ru_ya = (TextView) findViewById(R.id.tv_18_ru_ya);
        tv_17_ru_ya = (TextView) findViewById(R.id.tv_17_ru_ya);
        tv_16_ru_ya = (TextView) findViewById(R.id.tv_16_ru_ya);
        tv_15_ru_ya = (TextView) findViewById(R.id.tv_15_ru_ya);
        tv_14_ru_ya = (TextView) findViewById(R.id.tv_14_ru_ya);
        tv_13_ru_ya = (TextView) findViewById(R.id.tv_13_ru_ya);
        tv_12_ru_ya = (TextView) findViewById(R.id.tv_12_ru_ya);
        tv_11_ru_ya = (TextView) findViewById(R.id.tv_11_ru_ya);
        // Quadrant 2 views, in the same layout of pairs.
        tv_28_heng_ya = (TextView) findViewById(R.id.tv_28_heng_ya);
        tv_27_heng_ya = (TextView) findViewById(R.id.tv_27_heng_ya);
        tv_26_heng_ya = (TextView) findViewById(R.id.tv_26_heng_ya);
        tv_25_heng_ya = (TextView) findViewById(R.id.tv_25_heng_ya);
        tv_24_heng_ya = (TextView) findViewById(R.id.tv_24_heng_ya);
        tv_23_heng_ya = (TextView) findViewById(R.id.tv_23_heng_ya);
        tv_22_heng_ya = (TextView) findViewById(R.id.tv_22_heng_ya);
        tv_21_heng_ya = (TextView) findViewById(R.id.tv_21_heng_ya);
        tv_28_ru_ya = (TextView) findViewById(R.id.tv_28_ru_ya);
        tv_27_ru_ya = (TextView) findViewById(R.id.tv_27_ru_ya);
        tv_26_ru_ya = (TextView) findViewById(R.id.tv_26_ru_ya);
        tv_25_ru_ya = (TextView) findViewById(R.id.tv_25_ru_ya);
        tv_24_ru_ya = (TextView) findViewById(R.id.tv_24_ru_ya);
        tv_23_ru_ya = (TextView) findViewById(R.id.tv_23_ru_ya);
        tv_22_ru_ya = (TextView) findViewById(R.id.tv_22_ru_ya);
        tv_21_ru_ya = (TextView) findViewById(R.id.tv_21_ru_ya);
        // Quadrant 3 views, in the same layout of pairs.
        tv_38_heng_ya = (TextView) findViewById(R.id.tv_38_heng_ya);
        tv_37_heng_ya = (TextView) findViewById(R.id.tv_37_heng_ya);
        tv_36_heng_ya = (TextView) findViewById(R.id.tv_36_heng_ya);
        tv_35_heng_ya = (TextView) findViewById(R.id.tv_35_heng_ya);
        tv_34_heng_ya = (TextView) findViewById(R.id.tv_34_heng_ya);
        tv_33_heng_ya = (TextView) findViewById(R.id.tv_33_heng_ya);
        tv_32_heng_ya = (TextView) findViewById(R.id.tv_32_heng_ya);
        tv_31_heng_ya = (TextView) findViewById(R.id.tv_31_heng_ya);
        tv_38_ru_ya = (TextView) findViewById(R.id.tv_38_ru_ya);
        tv_37_ru_ya = (TextView) findViewById(R.id.tv_37_ru_ya);
        tv_36_ru_ya = (TextView) findViewById(R.id.tv_36_ru_ya);
        tv_35_ru_ya = (TextView) findViewById(R.id.tv_35_ru_ya);
        tv_34_ru_ya = (TextView) findViewById(R.id.tv_34_ru_ya);
        tv_33_ru_ya = (TextView) findViewById(R.id.tv_33_ru_ya);
        tv_32_ru_ya = (TextView) findViewById(R.id.tv_32_ru_ya);
        tv_31_ru_ya = (TextView) findViewById(R.id.tv_31_ru_ya);

        // These rows and titles are only looked up in this method. No listener is set on them
        // here.
        ll_quchi2 = (LinearLayout) findViewById(R.id.ll_quchi2);
        ll_quchi5= (LinearLayout) findViewById(R.id.ll_quchi5);
        ll_quchi8= (LinearLayout) findViewById(R.id.ll_quchi8);
        ll_quchi11 = (LinearLayout) findViewById(R.id.ll_quchi11);
        tv_choose_qu = (TextView) findViewById(R.id.tv_choose_qu);
        tv_choose_shi = (TextView) findViewById(R.id.tv_choose_shi);
        tv_choose_bu = (TextView) findViewById(R.id.tv_choose_bu);
        tv_qc_title_18 = (TextView) findViewById(R.id.tv_qc_title_18);
        tv_qc_title_28 = (TextView) findViewById(R.id.tv_qc_title_28);
        tv_qc_title_38 = (TextView) findViewById(R.id.tv_qc_title_38);
        tv_qc_title_48 = (TextView) findViewById(R.id.tv_qc_title_48);

        // Every heng ya view passes its same-numbered ru ya view as the second argument. Swapping
        // a pair sends the result to the wrong tooth.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_48_ru_ya);
            }
        });
        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_47_ru_ya);
            }
        });
        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_46_ru_ya);
            }
        });
        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_45_ru_ya);
            }
        });
        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_44_ru_ya);
            }
        });
        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_43_ru_ya);
            }
        });
        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_42_ru_ya);
            }
        });
        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_41_ru_ya);
            }
        });
        tv_48_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_47_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_46_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // For quadrant 4, only positions 5 to 1 pass their same-numbered heng ya view to
        // showFromBottomRuYa. Positions 8 to 6 call nothing.
        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_45_heng_ya);
            }
        });
        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_44_heng_ya);
            }
        });
        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_43_heng_ya);
            }
        });
        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_42_heng_ya);
            }
        });
        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_41_heng_ya);
            }
        });
        // Quadrant 1 heng ya wiring, following the same pairing rule as quadrant 4.
        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_18_ru_ya);
            }
        });
        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_17_ru_ya);
            }
        });
        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_16_ru_ya);
            }
        });
        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_15_ru_ya);
            }
        });
        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_14_ru_ya);
            }
        });
        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_13_ru_ya);
            }
        });
        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_12_ru_ya);
            }
        });
        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_11_ru_ya);
            }
        });
        tv_18_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_17_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_16_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 1 ru ya views 5 to 1 open the ru ya picker with their paired heng ya view.
        // Views 8 to 6 call nothing.
        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_15_heng_ya);
            }
        });
        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_14_heng_ya);
            }
        });
        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_13_heng_ya);
            }
        });
        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_12_heng_ya);
            }
        });
        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_11_heng_ya);
            }
        });
        // Quadrant 2 heng ya wiring, following the same pairing rule.
        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_28_ru_ya);
            }
        });
        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_27_ru_ya);
            }
        });
        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_26_ru_ya);
            }
        });
        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_25_ru_ya);
            }
        });
        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_24_ru_ya);
            }
        });
        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_23_ru_ya);
            }
        });
        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_22_ru_ya);
            }
        });
        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_21_ru_ya);
            }
        });
        tv_28_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_27_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_26_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 2 ru ya views 5 to 1 open the ru ya picker. Views 8 to 6 call nothing.
        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_25_heng_ya);
            }
        });
        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_24_heng_ya);
            }
        });
        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_23_heng_ya);
            }
        });
        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_22_heng_ya);
            }
        });
        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_21_heng_ya);
            }
        });
        // Quadrant 3 heng ya wiring, following the same pairing rule.
        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_38_ru_ya);
            }
        });
        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_37_ru_ya);
            }
        });
        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_36_ru_ya);
            }
        });
        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_35_ru_ya);
            }
        });
        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_34_ru_ya);
            }
        });
        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_33_ru_ya);
            }
        });
        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_32_ru_ya);
            }
        });
        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_31_ru_ya);
            }
        });
        tv_38_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_37_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_36_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 3 ru ya views 5 to 1 open the ru ya picker. Views 8 to 6 call nothing.
        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_35_heng_ya);
            }
        });
        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_34_heng_ya);
            }
        });
        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_33_heng_ya);
            }
        });
        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_32_heng_ya);
            }
        });
        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_31_heng_ya);
            }
        });

    }

    /**
     * 乳牙设置
     */
    private void showFromBottomRuYa(View view1, TextView textView) {
        // A tooth position that already holds a value in the other set is not edited here; the
        // conflict dialog is shown instead and view1 stays unchanged.
        if (!TextUtils.isEmpty(textView.getText())) {
            showDialogIfHasSamePositionToothDatas();
        } else {
            // Up to age 13 a primary-tooth entry is written directly; from 14 on the user must
            // confirm first, since primary teeth are less expected at that age.
            if (stuAge <= 13) {
                String suulw = "";
                // quChiShowing selects the code written: "D", "M" or "F" map to lower case here
                // for a primary tooth; any other value leaves suulw empty, so the cell is cleared
                // or left blank.
                if ("D".equals(quChiShowing)) {
                    suulw = "d";
                } else if ("M".equals(quChiShowing)) {
                    suulw = "m";
                } else if ("F".equals(quChiShowing)) {
                    suulw = "f";
                }
                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
            } else {
                Dialog dia = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(FuCeItemTiJianV3Activity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The code is read again when the user confirms, so it reflects
                                // quChiShowing at that moment, not when the dialog opened.
                                String suulw = "";
                                if ("D".equals(quChiShowing)) {
                                    suulw = "d";
                                } else if ("M".equals(quChiShowing)) {
                                    suulw = "m";
                                } else if ("F".equals(quChiShowing)) {
                                    suulw = "f";
                                }
                                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
                            }
                        }, "是否确定记录乳牙数据？", "", "确定", "取消");
                dia.show();
            }
        }
    }

    /**
     * 恒牙设置
     */
    private void showFromBottomHengYa(View view1, TextView textView) {
        if (!TextUtils.isEmpty(textView.getText())) {
            showDialogIfHasSamePositionToothDatas();
        } else {
            // From age 10 a permanent-tooth entry is written directly; below 10 it needs
            // confirmation. Ages 10 to 13 accept either set without a prompt.
            if (stuAge >= 10) {
                String suulw = "";
                // Permanent teeth use the upper-case codes, so the same cell values tell the two
                // sets apart.
                if ("D".equals(quChiShowing)) {
                    suulw = "D";
                } else if ("M".equals(quChiShowing)) {
                    suulw = "M";
                } else if ("F".equals(quChiShowing)) {
                    suulw = "F";
                }
                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
            } else {
                Dialog dia = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(FuCeItemTiJianV3Activity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String suulw = "";
                                if ("D".equals(quChiShowing)) {
                                    suulw = "D";
                                } else if ("M".equals(quChiShowing)) {
                                    suulw = "M";
                                } else if ("F".equals(quChiShowing)) {
                                    suulw = "F";
                                }
                                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
                            }
                        }, "是否确定记录恒牙数据？", "", "确定", "取消");
                dia.show();
            }
        }
    }

    //按牙位把龋(D/d)、失(M/m)、补(F/f)标到恒牙和乳牙的格子上，需要时再设置是否龋齿选项
    private void getDataFromDb(boolean isTiJianTime){
        //从数据库拿到龋齿字段  11,12,13
        String hengYaQuString = superTijianItemsBean.getHengYaQu();
        // Both ASCII and full-width commas may appear in stored data. Turning every ASCII comma
        // into a full-width one lets a single split cover both. For example, "11,12，13" becomes
        // three tokens. The rewritten string is also what the "" and "NO" checks at the end
        // compare.
        hengYaQuString = hengYaQuString.replace(",", "，");

        String ruYaQuString = superTijianItemsBean.getRuYaQu();
        ruYaQuString = ruYaQuString.replace(",", "，");

        // Splitting "" gives one empty token, and splitting "NO" gives "NO". Neither matches a
        // case, so no cell is written. Trailing empty tokens are dropped by split, so "11，" yields
        // only "11".
        String[] quChiHY = hengYaQuString.split("，");
        String[] quChiRY = ruYaQuString.split("，");


        //处理龋齿逻辑
        //D,d
        for (int i = 0; i < quChiHY.length; i++) {

            // A failure on one token is logged and the loop moves on to the next token. The
            // earlier cells stay as written.
            try {

                // Tokens must match exactly. " 12" with a space, or "012", falls through without
                // effect, as does any code outside 11-18, 21-28, 31-38 and 41-48.
                switch (quChiHY[i]) {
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

            }catch (Exception e){
                // Only the exception message is logged under the "decayedTooth" tag. Processing
                // continues with the next token.
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        for (int i = 0; i < quChiRY.length; i++) {

            try {

                // Primary codes sit in quadrants 5-8, and each maps onto the chart position of
                // quadrant 1-4 with the same second digit. For example, 51→11, 62→22, 75→35 and
                // 88→48. The lower-case letter marks the primary row.
                switch (quChiRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        //从数据库拿到缺失牙齿字段 11,12,13
        String hengYaShiString = superTijianItemsBean.getHengYaShi();
        hengYaShiString = hengYaShiString.replace(",", "，");

        String ruYaShiString = superTijianItemsBean.getRuYaShi();
        // The converted string is kept for the "" and "NO" checks when the yes/no choice is set.
        ruYaShiString = ruYaShiString.replace(",", "，");

        //M,m
        String[] chongTianHY = hengYaShiString.split("，");

        // This pass runs after the decayed pass and overwrites any "D" on the same permanent tooth
        // with "M".
        for (int i = 0; i < chongTianHY.length; i++) {

            try {

                switch (chongTianHY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        // This list is split separately from the permanent one, so a bad or empty primary field
        // does not affect the permanent cells.
        String[] chongTianRY = ruYaShiString.split("，");

        // This pass overwrites a "d" already placed on the same primary cell with "m".
        for (int i = 0; i < chongTianRY.length; i++) {

            try {

                switch (chongTianRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        //从数据库拿到充填字段 11,12,13
        String hengYaBuString = superTijianItemsBean.getHengYaBu();
        // The same comma normalisation applies to the filled field, which is compared again at the
        // end.
        hengYaBuString = hengYaBuString.replace(",", "，");

        String ruYaBuString = superTijianItemsBean.getRuYaBu();
        ruYaBuString = ruYaBuString.replace(",", "，");

        //F,f
        String[] chanTouHY = hengYaBuString.split("，");

        // This pass runs last for permanent teeth, so "F" replaces an earlier "D" or "M" on the
        // same tooth.
        for (int i = 0; i < chanTouHY.length; i++) {

            try {

                switch (chanTouHY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        // The same rules apply: an empty field gives one empty token that writes nothing.
        String[] chanTouRY = ruYaBuString.split("，");

        // This pass runs last for primary teeth, so "f" replaces an earlier "d" or "m" on the same
        // cell.
        for (int i = 0; i < chanTouRY.length; i++) {

            try {

                switch (chanTouRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }



        // When false, only the chart cells are filled, and the yes/no boxes and detail panel are
        // left as they were.
        if (isTiJianTime) {
            //根据龋齿数据设置是否龋齿选项
            if (hengYaQuString.equals("") && hengYaShiString.equals("") &&
                    hengYaBuString.equals("") && ruYaQuString.equals("") &&
                    ruYaShiString.equals("") && ruYaBuString.equals("") &&
                    studentInfo.getDecayedTooth().equals("0")){
                //是、否都不选中
                cb_shi_qu_chi.setChecked(false);
                // Both calls are needed. Setting only one box would leave the other in its
                // previous state and could leave both checked.
                cb_fou_qu_chi.setChecked(false);
                // The panel is hidden whenever "yes" is not checked, so the chart is only visible
                // for the "yes" outcome.
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else if (hengYaQuString.equals("") && hengYaShiString.equals("") &&
                    hengYaBuString.equals("") && ruYaQuString.equals("") &&
                    ruYaShiString.equals("") && ruYaBuString.equals("") &&
                    studentInfo.getDecayedTooth().equals("1")) {
                //龋齿数据为空，并且为非龋齿
                //否
                cb_shi_qu_chi.setChecked(false);
                // The "no" box is checked here and the details are hidden, even though the cells
                // may already hold letters from earlier calls.
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else if (hengYaQuString.equals("NO") && hengYaShiString.equals("NO") &&
                    hengYaBuString.equals("NO") && ruYaQuString.equals("NO") &&
                    ruYaShiString.equals("NO") && ruYaBuString.equals("NO")) {
                //龋齿数据都为"无"
                //否
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else {//其它情况，为是
                //是
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                //显示牙位详情
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Empties all 64 fields in both groups, four rows of eight in each. The views must already be
     * bound, or the first setText throws a NullPointerException. Anything added to either group
     * has to be cleared here too.
     */
    private void clearAllQuchiValue() {
        tv_18_heng_ya.setText("");
        tv_17_heng_ya.setText("");
        tv_16_heng_ya.setText("");
        tv_15_heng_ya.setText("");
        tv_14_heng_ya.setText("");
        tv_13_heng_ya.setText("");
        tv_12_heng_ya.setText("");
        tv_11_heng_ya.setText("");


        tv_28_heng_ya.setText("");
        tv_27_heng_ya.setText("");
        tv_26_heng_ya.setText("");
        tv_25_heng_ya.setText("");
        tv_24_heng_ya.setText("");
        tv_23_heng_ya.setText("");
        tv_22_heng_ya.setText("");
        tv_21_heng_ya.setText("");


        tv_38_heng_ya.setText("");
        tv_37_heng_ya.setText("");
        tv_36_heng_ya.setText("");
        tv_35_heng_ya.setText("");
        tv_34_heng_ya.setText("");
        tv_33_heng_ya.setText("");
        tv_32_heng_ya.setText("");
        tv_31_heng_ya.setText("");


        tv_48_heng_ya.setText("");
        tv_47_heng_ya.setText("");
        tv_46_heng_ya.setText("");
        tv_45_heng_ya.setText("");
        tv_44_heng_ya.setText("");
        tv_43_heng_ya.setText("");
        tv_42_heng_ya.setText("");
        tv_41_heng_ya.setText("");

        // The ru_ya group repeats the heng_ya layout and is cleared in the same row order.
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


        tv_38_ru_ya.setText("");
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
     * The argument order is D, M, F for permenant and then D, M, F for baby. This is not the order
     * the fields are declared in, so keep the parameter order of baoCunQuChiYuanCe matched when
     * editing.
     */
    private void saveOriginCheckDataQuChi() {
        baoCunQuChiYuanCe(permenantDString,permenantMString,permenantFString,babyDString,babyMString,babyFString);
    }

    // Appends the positions of permanent teeth marked D/M/F and primary teeth marked d/m/f to the given
    // strings, stores the results in the bean and keeps them in the fields.
    private void baoCunQuChiYuanCe(String permenantDString,String permenantMString,String permenantFString,
                                   String babyDString,String babyMString,String babyFString) {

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

        // Primary-tooth codes use quadrants 5 to 8. A view named with quadrant q and digit n
        // yields (q+4)n, e.g. tv_23_ru_ya gives "63".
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
        // The M and F passes below repeat the D pattern with the same view order and the same code
        // mapping. Only the letter and the target list change.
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
//去掉首尾的逗号-----------------开始--------------------------
        if (babyDString.startsWith("，")) {
            babyDString = babyDString.substring(1);
        }
        // This removes the separator left by the last appended tooth. "54，" becomes "54".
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

        // The flag is set to "1" on every call, even when all six lists are empty.
        superTijianItemsBean.setQuchi("1");
        // Permanent lists map to the HengYa setters and primary lists to the RuYa setters, with D
        // to Qu, M to Shi and F to Bu. Swapping an argument here puts teeth under the wrong mark.
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);

        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);


        // "this." is required because the parameters hide the fields. Without it the assignments
        // would only touch the local copies and the fields would keep their old values.
        this.permenantDString =permenantDString;
        this.permenantMString=permenantMString;
        this.permenantFString=permenantFString;
        this.babyDString=babyDString;
        this.babyMString=babyMString;
        this.babyFString=babyFString;
    }

    /**
     * Status 2 opens the operating screen directly, marking the sucrose lens type when
     * finalGlassType is "3". Status 1 only shows a toast. Status 0, any other status, and
     * Bluetooth being off all show the same connect prompt.
     */
    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {

                Intent intent = new Intent(this, OperateEyeActivity.class);
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }
                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED) {//断开
                loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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

                // The width is applied after show() so it overrides the size the dialog style
                // gives the window. The width is d_280, and the height wraps the content.
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);

            }
        } else {

            loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * Reads the same "pcType" key as getcounnt, with the same default of "1".
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Starts the listener or reader that matches the device type saved under "pcType" in the
     * "data" preferences. The default is "1", which matches no branch, so nothing starts.
     */
    private void getcounnt() {
        SharedPreferences mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String drop_down_item_id = mPreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", drop_down_item_id);
        if (drop_down_item_id.equals("7") || drop_down_item_id.equals("8")) {

            // Raw strings from the application listener are forwarded to getMessageHandler as what
            // = 6 with the text under "MSG", so handling happens on that handler's thread.
            EApplication.getInstance().setListener(new EApplication.onListener() {
                @Override
                public void OnListener(String s) {
                    Message message = Message.obtain();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG", new String(s));
                    message.setData(bundle);
                    getMessageHandler.sendMessage(message);
                }
            });

            EApplication.getInstance().startWlThread();

        } else if (drop_down_item_id.equals("12")) {

        } else if (drop_down_item_id.equals("20")) {
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (drop_down_item_id.equals("WEILUN300407")) {
            RunnableWeiLun300407 runnable = RunnableWeiLun300407.getInstance();
            // Double-checked under Welun2Lock so that only one reader thread is ever started and
            // stored in ConstantValue.weilun2Thread, even if this runs twice.
            if (ConstantValue.weilun2Thread == null) {
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(runnable);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (drop_down_item_id.equals("WEILUN300407V2")) {
            handler.postDelayed(runnableWLV2, 100);
        } else if (drop_down_item_id.equals("ML_CVSX")) {
            // An empty result means no address in the 192.168 range was found, so the device
            // cannot be on the same LAN.
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP = mLastIP + "47";
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                // Connecting runs off the UI thread because FTP connect blocks. Up to three
                // attempts are made on port 2121 with a 3000 ms connect timeout, stopping early
                // once connected.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // After three failed attempts nothing further happens; the data runnable
                        // is scheduled only when a connection exists.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                // Already connected, so the runnable is scheduled without a new connect.
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (drop_down_item_id.equals("WL_SL_100")) {
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            INotice noticeWanLinSl100 = new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // On a receive error the dialog is shown and the fields are left as they were.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    // The callback comes from the server thread, so the views are written on the
                    // UI thread. Only the first item is used, and angle brackets are stripped from
                    // each value before display.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    });
                }
            };
            wl_sl_100_serverThread.register(noticeWanLinSl100);
            wl_sl_100_serverThread.start();
        } else if (drop_down_item_id.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().start();
        } else if (drop_down_item_id.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (drop_down_item_id.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (drop_down_item_id.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (drop_down_item_id.equals("huimouVS666")) {
            waitForVS666Datas();
        } else if (drop_down_item_id.equals("weiqingVST")) {
            connectWeiQingVst();
        } else if (drop_down_item_id.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread eyeRoboServerThread = EyeRoboServerThread.getInstance();
            INoticeEyeRobo noticeEyeRobo = new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    // A null result is ignored without any message. An empty report list shows a
                    // toast instead.
                    if (val == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only the first report is shown. Its values are written to the fields
                            // as received, with no trimming.
                            List<EyeRoboBean.ReportVOListBean> list = val.getReportVOList();
                            if (list.size() > 0) {
                                EyeRoboBean.ReportVOListBean bean = list.get(0);
                                String rightSph = bean.getRightSph();
                                String rightCyl = bean.getRightCyl();
                                String rightAxis = bean.getRightAxis();
                                String leftSph = bean.getLeftSph();
                                String leftCyl = bean.getLeftCyl();
                                String leftAxis = bean.getLeftAxis();

                                r_tv_qiu.setText(rightSph);
                                l_tv_qiu.setText(leftSph);
                                r_tv_zhu.setText(rightCyl);
                                l_tv_zhu.setText(leftCyl);
                                r_tv_zhou.setText(rightAxis);
                                l_tv_zhou.setText(leftAxis);
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            } else {
                                Toast.makeText(FuCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    });
                }
            };

            eyeRoboServerThread.register(noticeEyeRobo);
            eyeRoboServerThread.start();
        } else if (drop_down_item_id.equals("FA_710")) {
            // The notify subscription is set up first, and the runnable follows after 1000 ms.
            waitfor710datas();
            handler.postDelayed(faliao710Runnable, 1000);
        } else if (drop_down_item_id.equals("LSJ_IVAC_6000")) {
            waitForLSJ6000Datas();
        } else if (drop_down_item_id.equals("SUOWEI_800BLE_V1")) {
            waitForSw800BleDatas();
        } else if (drop_down_item_id.equals("AN_SHI_KANG")) {
            // The shared socket server is started before the data wait is set up.
            SocketGeneralServerThread.getInstance().start();
            waitForAnShiKangDatas();
        } else if (drop_down_item_id.equals("SUOWEI_BLEV2")) {
            waitForSuoWeiBleV2Datas();
        } else if (drop_down_item_id.equals("xinyuanfa100k")) {
            waitForXinYuanFA100KDatas();
        }

    }


    private void syncXinYuanFA100KResult(String s) {
        int indexOfRight = s.indexOf("REFR");
        int indexOfLeft = s.indexOf("REFL");

        // Both "REFR" and "REFL" must be present in s, and each segment must run at least 36
        // characters past its marker, or substring throws StringIndexOutOfBoundsException. Offsets
        // are relative to the marker: sphere at 21–26, cylinder at 27–32, axis at 33–35.
        String rightResult = s.substring(indexOfRight);
        String rightQiu = string2BigDecimal(rightResult.substring(21, 27));
        String rightZhu = string2BigDecimal(rightResult.substring(27, 33));
        String rightZhou = zhuanHuanInteger(rightResult.substring(33, 36));


        // The left segment starts at "REFL" and runs to the end of s, so its fixed offsets do not
        // depend on where the right segment ends.
        String leftResult = s.substring(indexOfLeft);
        String leftQiu = string2BigDecimal(leftResult.substring(21, 27));
        String leftZhu = string2BigDecimal(leftResult.substring(27, 33));
        String leftZhou = zhuanHuanInteger(leftResult.substring(33, 36));

        r_tv_qiu.setText(rightQiu);
        l_tv_qiu.setText(leftQiu);

        r_tv_zhu.setText(rightZhu);
        l_tv_zhu.setText(leftZhu);

        r_tv_zhou.setText(rightZhou);
        l_tv_zhou.setText(leftZhou);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device has been picked, and nothing is subscribed. A stale
        // address whose status is not 2 is cleared, so the next call skips straight through.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String resultStr = new String(value);
                        //以REFR开头表示新的一组数据，重新累计
                        if (resultStr.contains("REFR")) {
                            // The buffer is created only when a chunk contains "REFR", so
                            // accumulation always restarts at the first chunk of a new reading and
                            // earlier partial data is dropped.
                            stringBuffer = new StringBuffer("");
                        }

                        stringBuffer.append(resultStr);

                        // Once the buffer passes 80 characters, every further chunk triggers
                        // another parse of the whole buffer, so the fields are refreshed with each
                        // chunk until the next "REFR" resets it.
                        if (stringBuffer.toString().length() > 80) {

                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void waitForWanLingSl100Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.ANSHIKANG_SERVICE_UUID
                        , ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                stringBuffer.append(result);
                                String resultData = stringBuffer.toString().trim();
                                if (resultData.contains("stamp")) {
                                    String data = GsonTools.changeGsonToBean(resultData, WangLingSl100Result.class).getData();
                                    WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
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

    private void waitForSuoWeiBleV2Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.SW800_SERVICE_UUID
                        , ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                Log.e("testvs", result);
                                stringBuffer.append(result);
                                //将数据整合
                                String resultStr = stringBuffer.toString().trim();
                                if (resultStr.contains("]") && !isReceiveOver) {
                                    isReceiveOver = true;
                                    analysisSwBleV2Datas(resultStr);
                                    byte[] data = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
                                    sendToSW800BLE(data);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isReceiveOver = false;
                                            stringBuffer = new StringBuffer("");
                                        }
                                    }, 1000);
                                }
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + resultStr, "调试信息");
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

    // 索维蓝牙数据解析
    private void analysisSwBleV2Datas(String data) {
        String newData = data.substring(data.indexOf("[") + 1, data.lastIndexOf("]"));
        Essilor9000arkResultBean newResultBean = GsonTools.changeGsonToBean(newData, Essilor9000arkResultBean.class);
        if (newResultBean != null) {
            String r_bjj = !TextUtils.isEmpty(newResultBean.getRDS1()) ? newResultBean.getRDS1() : "";
            String r_ydj = !TextUtils.isEmpty(newResultBean.getRDC1()) ? newResultBean.getRDC1() : "";
            String r_zzj = !TextUtils.isEmpty(newResultBean.getRAxis1()) ? newResultBean.getRAxis1() : "0";
            String l_bjj = !TextUtils.isEmpty(newResultBean.getLDS1()) ? newResultBean.getLDS1() : "";
            String l_ydj = !TextUtils.isEmpty(newResultBean.getLDC1()) ? newResultBean.getLDC1() : "";
            String l_zzj = !TextUtils.isEmpty(newResultBean.getLAxis1()) ? newResultBean.getLAxis1() : "0";
            r_tv_qiu.setText(r_bjj);
            l_tv_qiu.setText(l_bjj);
            r_tv_zhu.setText(r_ydj);
            l_tv_zhu.setText(l_ydj);
            r_tv_zhou.setText(r_zzj.contains("999") ? "0" : r_zzj);
            l_tv_zhou.setText(l_zzj.contains("999") ? "0" : l_zzj);
            //测量数据完成
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(newResultBean.getR_V()) ? newResultBean.getR_V().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(newResultBean.getL_V()) ? newResultBean.getL_V().replace(">", "") : "");
            } else {
                right_eye_no.setText(!TextUtils.isEmpty(newResultBean.getR_L()) ? newResultBean.getR_L().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(newResultBean.getL_L()) ? newResultBean.getL_L().replace(">", "") : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
        }
    }

    private void getWLByHttpsAccess() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
        } else {
            String csvMsg = "";
            String url = "https://" + defaultIp + "/db/SpotResultsExtended.csv";
            // 在这里执行HTTP请求，解析数据
            //create authentication cache
            Credentials credentials = new Credentials("spot", "0000");
            DigestAuthenticator digestAuthenticator = new DigestAuthenticator(credentials);

            ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();

            X509TrustManager x509TrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Not implemented
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Not implemented
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), x509TrustManager)
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                    .authenticator(new CachingAuthenticatorDecorator(digestAuthenticator, authCache))
                    .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                    .build();

            //create request to URL that requires authentication
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            //make request using OkHttpClient. 1st request will fail with code 401. The AuthenticationCacheInterceptor
            //will cache credentials that were used for authentication of 1st request.
            //2nd+ requests will not fail as long as credentials are valid.
            try (Response response = client.newCall(request).execute()) {
                InputStream inputStream = response.body().byteStream();
                byte[] bytes = new byte[1024 * 5];
                int read;
                if ((read = inputStream.read(bytes)) != -1) {
                    byte[] availAbleBytes = new byte[read];
                    System.arraycopy(bytes, 0, availAbleBytes, 0, read);
                    csvMsg += new String(availAbleBytes, Charset.forName("utf-8"));
                }
                //未获取到完整返回值
                int indexEnd = csvMsg.indexOf(":");
                if (indexEnd != -1) {
                    String csvLogStr = csvMsg.substring(0, indexEnd + 6);
                    String realMsg = csvLogStr;
                    String[] items = realMsg.split(",");
                    if (items.length > 0) {
                        String timeStr = items[items.length - 1];
                        KLog.d("WL_SL_100", timeStr + "&");
                        if (TextUtils.isEmpty(timeStrLast)) {
                            timeStrLast = timeStr;
                        } else if (!timeStrLast.equals(timeStr)) {
                            timeStrLast = timeStr;
                            int index = csvMsg.indexOf("@");
                            String leftStr = csvMsg.substring(0, Math.max(index, 0));
                            String rightStr = index == -1 ? "" : csvMsg.substring(index);
                            String[] itemsLeft = leftStr.split(",");
                            String[] itemsRight = rightStr.split(",");
                            qiujingRight = zhujingRight = zhouweiRight = qiujingLeft = zhujingLeft = zhouweiLeft = "";
                            //左眼数据
                            if (itemsLeft.length > 1) {
                                zhujingLeft = itemsLeft[itemsLeft.length - 1];
                                qiujingLeft = itemsLeft[itemsLeft.length - 2];
                            }
                            //左眼轴位及右眼数据
                            if (itemsRight.length > 3) {
                                zhouweiLeft = itemsRight[0].replace("@", "").replace("°", "");
                                qiujingRight = itemsRight[1];
                                zhujingRight = itemsRight[2];
                                zhouweiRight = itemsRight[3].replace("@", "").replace("°", "");
                            }
                            KLog.d("WL_SL_100", timeStr + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);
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
                                        //数据获取到后滚动至屈光
                                        scroll2QuGuang();
                                    } else {
                                        timeStrLast = "again";
                                    }
                                    if (!zhujingLeft.contains(".") || !qiujingLeft.contains(".") || zhouweiLeft.length() > 3 || zhouweiLeft.length() == 0
                                            || !qiujingRight.contains(".") || !zhujingRight.contains(".") || zhouweiRight.length() > 3 || zhouweiRight.length() == 0) {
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
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + e.toString() , "调试信息");
                    }
                });
                e.printStackTrace();
            }
        }
    }

    private void waitForSw800BleDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.SW800_SERVICE_UUID
                        , ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                Log.e("testsw", result);
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, result);
                                //将数据整合
                                if (result.trim().startsWith("SW")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(result);
                                } else {
                                    stringBuffer.append(result);
                                }
                                if (stringBuffer.toString().trim().contains("FE")) {
                                    //数据解析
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

    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //  安视康
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Any status other than connected clears the saved address so the next call skips
            // the device until it is reconnected.
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, final byte[] value) {
                        // Bytes are decoded with the platform default charset, so a multi-byte
                        // character split across packets may decode incorrectly.
                        final String s = new String(value);
                        Log.e("testvs", s);
                        // 数据分包到达，遇到"{"时重新开始拼接
                        if(s.trim().contains("{")){
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(s);
                        }else{
                            stringBuffer.append(s);
                        }

                        if (stringBuffer.toString().trim().contains("}")) {
                            //处理数据

                            String s2 = stringBuffer.toString().trim();
                            // The payload is cut from the first "{" to the last "}" inclusive, so
                            // any noise before or after the JSON in the joined packets is dropped.
                            // If a packet arrives without an earlier "{" packet, stringBuffer is
                            // still the old buffer or null, and append throws.
                            String shuju = s2.substring(s2.indexOf("{"), s2.lastIndexOf("}") + 1);
                            // The parsed bean is used without a null check, so input that yields
                            // null throws on the first getter.
                            AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(shuju, AnShiKangResultBean.class);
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

                            // 播放声音
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }

                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });

            } else {
                // 未连接
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }

    }

    private void analysisSwBleV1Datas(String s1) {
        // The SW800 frame is fixed-width: the character at index 21 selects the eye, "1" right and
        // "2" left; any other value is ignored and no acknowledgment is sent.
        String eyeType = s1.substring(21, 22);
        //分析传输过来的右眼数据
        if ("1".equals(eyeType)) {
            // Sphere is chars 48-52, cylinder 53-57 and axis 58-60; a frame shorter than 61 chars
            // throws StringIndexOutOfBoundsException.
            String rs = s1.substring(48, 53);
            String rc = s1.substring(53, 58);

            String ra = s1.substring(58, 61);
            String raTemp = ra;
            if (!TextUtils.isEmpty(ra)) {
                // The axis is parsed as an int to drop leading zeros, e.g. "005" becomes "5"; a
                // non-numeric axis throws NumberFormatException.
                int rat = Integer.valueOf(ra);
                raTemp = rat + "";
            }

            r_tv_qiu.setText(rs);
            r_tv_zhu.setText(rc);
            r_tv_zhou.setText(raTemp);
            //将数据转换成十六进制
            byte[] a = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
            sendToSW800BLE(a);
        }
        //分析传输过来的左眼数据
        else if ("2".equals(eyeType)) {
            String rs = s1.substring(48, 53);
            String rc = s1.substring(53, 58);
            String ra = s1.substring(58, 61);
            String raTemp;
            if (!TextUtils.isEmpty(ra)) {
                int rat = Integer.valueOf(ra);
                raTemp = rat + "";
            } else {
                raTemp = ra;
            }

            l_tv_qiu.setText(rs);
            l_tv_zhu.setText(rc);
            l_tv_zhou.setText(raTemp);
            //将数据转换成十六进制
            byte[] a = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
            sendToSW800BLE(a);
        }
    }

    /**
     * 将数据发送给验光仪
     */
    private void sendToSW800BLE(byte[] a) {
        Log.e("test", "发送了" + ByteUtils.byteToString(a));
        // An empty address means no device was ever connected; the toasts appear only while the
        // refraction item is selected.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //验光仪
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_WRITE_UUID, a, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                // A nonzero code means the write failed; both branches do nothing
                                // at present.
                                if (code != 0) {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
                                    } else {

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

        // 从蓝牙收数据
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //  从6000
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");


                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, final byte[] value) {

                        String s = new String(value);

                        Log.e("testvs", s);

                        // Unlike the other device, a new message starts only when the trimmed
                        // packet begins with "{"; a "{" in the middle of a packet is appended to
                        // the current buffer instead.
                        if(s.trim().startsWith("{")){
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(s);

                        }else{
                            stringBuffer.append(s);
                        }

                        // Parsing waits until some "}" has arrived; the whole buffer is then
                        // handed to Gson, so any text outside the JSON reaches the parser as well.
                        if (stringBuffer.toString().trim().contains("}")) {
                            //处理数据

                            String s2 = stringBuffer.toString();


                            String r_tv_qiu_str = "";
                            String r_tv_zhu_str = "";
                            String r_tv_zhou_str = "";

                            String l_tv_qiu_str = "";
                            try {
                                VisionDeviceNewResultBean anShiKangResultBean
                                        = GsonTools.changeGsonToBean(s2, VisionDeviceNewResultBean.class);

                                if (anShiKangResultBean != null) {

                                    Integer rectifyMeans = anShiKangResultBean.getRectifyMeans();
                                    if (rectifyMeans != null) {
                                        setAllDefaultGlassType();
                                        setCurrentGlassType(rectifyMeans + "");
                                    }


                                    // rightVisionOld
                                    if (anShiKangResultBean.getVaod() != -1) {
                                        r_tv_qiu_str = anShiKangResultBean.getVaod().toString().trim();
                                    }
                                    // leftVisionOld
                                    if (anShiKangResultBean.getVaos() != -1) {
                                        l_tv_qiu_str = anShiKangResultBean.getVaos().toString().trim();
                                    }


                                    // rightVisionNew
                                    if (anShiKangResultBean.getRvaod() != -1) {
                                        r_tv_zhu_str = anShiKangResultBean.getRvaod().toString().trim();
                                    }
                                    // leftVisionNew
                                    if (anShiKangResultBean.getRvaos() != -1) {
                                        // The new-vision left value goes into r_tv_zhou_str, and
                                        // the "yes" views are filled from r_tv_zhu_str (right) and
                                        // r_tv_zhou_str (left); these names only serve as
                                        // temporary holders here.
                                        r_tv_zhou_str = anShiKangResultBean.getRvaos().toString().trim();
                                    }

                                    // 视力数值，根据 mFormatTag 转成小数或者五分量
                                    if (mFormatTag.equals("1")) {// 小数
                                        String oldRightString = UtilConvert.convertWufen2Xiaoshu(r_tv_qiu_str);
                                        String oldLeftString = UtilConvert.convertWufen2Xiaoshu(l_tv_qiu_str);
                                        String yourRightString = UtilConvert.convertWufen2Xiaoshu(r_tv_zhu_str);
                                        String yourLeftString = UtilConvert.convertWufen2Xiaoshu(r_tv_zhou_str);
                                        // 6000适配
                                        right_eye_no.setText(oldRightString);
                                        left_eye_no.setText(oldLeftString);

                                        right_eye_yes.setText(yourRightString);
                                        left_eye_yes.setText(yourLeftString);
                                    } else {// 五分量
                                        String oldRightString = UtilConvert.convertXiaoshu2Wufen(r_tv_qiu_str);
                                        String oldLeftString = UtilConvert.convertXiaoshu2Wufen(l_tv_qiu_str);
                                        String yourRightString = UtilConvert.convertXiaoshu2Wufen(r_tv_zhu_str);
                                        String yourLeftString = UtilConvert.convertXiaoshu2Wufen(r_tv_zhou_str);
                                        // 6000适配
                                        right_eye_no.setText(oldRightString);
                                        left_eye_no.setText(oldLeftString);

                                        right_eye_yes.setText(yourRightString);
                                        left_eye_yes.setText(yourLeftString);
                                    }

                                    // Height and weight are written only when their rows are
                                    // shown, so hidden items keep whatever they held.
                                    if (ll_shengao.getVisibility() == View.VISIBLE) {
                                        String height = "";
                                        if (anShiKangResultBean.getHeight() != -1) {
                                            height = anShiKangResultBean.getHeight().toString().trim();
                                        }
                                        et_shengao.setText(height);
                                    }

                                    if (ll_tizhong.getVisibility() == View.VISIBLE) {
                                        String weight = "";
                                        if (anShiKangResultBean.getWeight() != -1) {
                                            weight = anShiKangResultBean.getWeight().toString().trim();
                                        }
                                        et_tizhong.setText(weight);
                                    }


                                }


                            } catch (Exception e) {
                                // Any failure while parsing or filling views lands here; the sound
                                // and scroll below still run afterwards.
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查视力！");
                            }


                            // 播放声音
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            //滑动到新增的光检仪区域
                            scroll2QuGuang();

                        }

                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // 未连接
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
                    // The target offset puts the bottom of ll_quguang at the bottom of
                    // ll_wuguanke_all, e.g. bottom 1800 and height 400 give y = 1400.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }

                // The axis fields are locked or unlocked after every sync, because a cylinder of
                // exactly 0 makes the axis meaningless.
                specialAbleOrNotByZhu();
            }
        });
    }

    private void specialAbleOrNotByZhu() {
        String r_tv_zhu_string = r_tv_zhu.getText().toString();
        // A cylinder of 0 forces the axis to "0" and disables editing; "0.00" also counts as zero.
        // Text that is not a number makes Double.valueOf throw.
        if (!TextUtils.isEmpty(r_tv_zhu_string) && Double.valueOf(r_tv_zhu_string) == 0) {
            r_tv_zhou.setText(0 + "");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }

        String l_tv_zhu_string = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(l_tv_zhu_string) && Double.valueOf(l_tv_zhu_string) == 0) {
            l_tv_zhou.setText(0 + "");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }

    private void getMLCSVXFiles() {

        // The FTP link is used only when already connected; otherwise up to three connect attempts
        // are made on port 2121 with a 3000 ms timeout, and the loop stops early once connected.
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else if (!connected) {

            KLog.i("result", "还未连接目乐CSVX");

            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        // Anonymous login with an empty password to the last known IP; a failed
                        // attempt is only logged and the next one follows.
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Even after a successful reconnect readExcelFile is not called in this path, so the
            // caller has to run again to read files.
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

    }

    /**
     * Reads the refractometer result from the FTP share. Only "/Eye/out.xls" is downloaded and
     * parsed. Every other file in that folder is deleted, and out.xls is deleted after reading, so
     * the next measurement never picks up an old file.
     */
    private void readExcelFile() {
        try {
            /**
             * 连接ftp,打开指定目录,删除指定文件夹中除了out.xls以外的所有文件并读取文件数据填入检测结果中
             */
            easyFTP instanceEasyFtp = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // setWorkingDirectory's result is the only connection check. If it returns false,
            // nothing is read or deleted and only the log line below runs.
            boolean isEasyFTPConnected = instanceEasyFtp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                for (String fileName : instanceEasyFtp.listName()) {
                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);
                        // The file is stored in the app's private "download" directory and
                        // overwritten on each sync.
                        File downFile = new File(getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName);
                        try {
                            if (!downFile.exists()) {
                                String parent = downFile.getParent();
                                File parentDir = new File(parent);
                                parentDir.mkdirs();
                                downFile.createNewFile();
                            }
                        } catch (Exception createException) {
                        }
                        // The download happens after the local file is prepared, so the workbook
                        // is always read from this fixed path.
                        instanceEasyFtp.downloadFile("/Eye/" + fileName, downFile.getAbsolutePath());
                        try {
                            Workbook book = Workbook.getWorkbook(new File(downFile.getAbsolutePath()));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            //获得第一个工作表对象
                            Sheet sheet = null;
                            sheet = book.getSheet(0);
                            int Rows = sheet.getRows();
                            int Cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + Rows);
                            KLog.i("result", "总列数：" + Cols);
                            // Column indices of the header cells in row 2, in left-to-right order.
                            // The first three found are taken as right-eye DS, DC and AXIS, and
                            // the next three as left-eye DS, DC and AXIS. This mapping depends on
                            // the sheet listing the right eye before the left.
                            List<Integer> colsList = new ArrayList<Integer>();
                            for (int i = 0; i < Rows; i++) {
                                for (int j = 0; j < Cols; j++) {
                                    //getCell(Col,Row)获得单元格的值
                                    KLog.i("result", "第" + i + "行," + "第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Row index 2 (the third row) holds the headers. A cell whose
                                    // text contains several of the keys is added once per key,
                                    // which shifts every later mapping.
                                    if (i == 2) {
                                        String contents = sheet.getCell(j, i).getContents();
                                        if (contents.contains("DS")) {
                                            colsList.add(j);
                                        }
                                        if (contents.contains("DC")) {
                                            colsList.add(j);
                                        }
                                        if (contents.contains("AXIS")) {
                                            colsList.add(j);
                                        }
                                    }
                                    // Row index 3 holds the values. Row 2 is always scanned first,
                                    // so colsList is complete before any value cell is matched.
                                    if (i == 3) {
                                        // With fewer than six header columns, the toast is shown.
                                        // A later colsList.get(n) past the end then throws
                                        // IndexOutOfBoundsException, which the catch below turns
                                        // into the error dialog.
                                        if (colsList.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // Each matched value is copied into a final local so the
                                        // Runnable can set it on the UI thread.
                                        if (j == colsList.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }

                                        // This sits inside the column loop, so it runs once for
                                        // every column of row 3.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();

                                    }
                                }
                                System.out.print("\n");
                            }
                            // The workbook is closed only on the success path.
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }

                        // The remote out.xls is deleted whether or not parsing succeeded.
                        boolean result = instanceEasyFtp.getFtpClient().deleteFile("/Eye/" + fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + result);

                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        instanceEasyFtp.getFtpClient().deleteFile("/Eye/" + fileName);
                    }
                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            // Any FTP failure outside the per-file handling ends the whole scan and shows the
            // selected refractometer's name with the exception message.
            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    /**
     * 向验光仪添加学生信息，成功后启动测试
     */
    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");
        //截取所有的ip字段
        mLastIP = mHostIP.substring(0, index + 1);
        //重新拼接
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        // The patient id is the current time in milliseconds, so each call registers a new patient
        // on the device.
        String id = System.currentTimeMillis() + "";
        // The card id must be at least 12 characters long. Otherwise the substring calls here and
        // in getBirthDayByIdCard throw StringIndexOutOfBoundsException.
        String cardId = studentInfo.getCardId();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(id);
        String birthDayByIdCard = getBirthDayByIdCard(cardId);
        v100AddParams.setBirthday(birthDayByIdCard);
        // The device gets the last six characters of the card id as the first name.
        v100AddParams.setFirstname(cardId.substring(cardId.length() - 6));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String json = GsonTools.createGsonString(v100AddParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The test starts only when the reply carries a non-empty patient _id. Any
                        // other reply is shown raw as a toast.
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                checkId = v100AddSuccess.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    startTest();
                                } else {
                                    ToastUtil.show(response);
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
     * Asks the device to run a test for checkId. Any response, whatever its content, starts
     * polling after SCAN_PERIOD milliseconds.
     */
    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String json = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The first poll is delayed. getPatientRunnable and myhandler must already
                        // be set when this runs.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);

                    }
                });
    }

    /**
     * Polls the device for the patient with checkId, looking only at the first result. "success"
     * fills all six fields. "failed" registers a new patient and starts over. Any other state
     * polls again after SCAN_PERIOD. An empty or null patient list ends polling silently.
     */
    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        String json = GsonTools.createGsonString(v100GetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(json)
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
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                // Axis values are shown as received. Only sphere and cylinder pass
                                // through transferData.
                                r_tv_zhou.setText(reportOD.getAXIS());
                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                                l_tv_zhou.setText(reportOS.getAXIS());
                            } else if ("failed".equals(tested)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);

                            }
                        }
                    }
                });
    }


    /**
     * Converts a device value in hundredths of a dioptre to a signed string rounded to the nearest
     * 0.25 D. A remainder of 12.5 or more rounds up. Examples: "-137" -> 137 % 25 = 12 -> 125 ->
     * "-1.25", and "140" -> 15 -> 150 -> "+1.50". Null or empty input gives "", and a result of
     * zero gives "0.00" with no sign. Non-numeric input throws NumberFormatException.
     */
    private String transferData(String number) {
        if (number == null || "".equals(number)) {
            return "";
        }
        Double numberValue = Double.valueOf(number);
        double i = Math.abs(numberValue);
        // Rounding is done on the absolute value, so negative numbers round the same way as
        // positive ones, and the sign is added back at the end.
        double v = i % 25;
        if (v < 12.5) {
            i -= v;
        } else {
            i -= v;
            i += 25;
        }
        double val = i / 100;
        // The tolerance catches floating-point near-zero results so zero never gets a sign.
        if (Math.abs(val) < 0.0001) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(val);//format 返回的是字符串
        // 根据验光出的实际数值，设置正负值
        if (numberValue > 0) {
            return "+" + p;
        } else {
            return "-" + p;
        }
    }

    /**
     * 根据身份证号，获取生日
     */
    private String getBirthDayByIdCard(String idcard) {
        return idcard.substring(idcard.length() - 12, idcard.length() - 8) + "-" + idcard.substring(idcard.length() - 8, idcard.length() - 6) + "-" + idcard.substring(idcard.length() - 6, idcard.length() - 4);
    }

    // VS666验光仪通过蓝牙通知获取检测结果
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Each notification is decoded with the platform default charset. It is
                        // routed by the first key it contains, checked in the order shown. "END"
                        // marks the end of a result and triggers the sound and the scroll.
                        String s = new String(value);
                        Log.e("testvs", s);
                        if (s.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(s));
                        } else if (s.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(s));
                        } else if (s.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(s));
                        } else if (s.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(s));
                        } else if (s.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(s));
                        } else if (s.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(s));
                        } else if (s.contains("END")) {
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs", "收到数据：" + s);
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

    private void connectWeiQingVst() {
        if(TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }

        if(MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
            Log.e("testvst", "首次直测");
            // The JSON open command is hex-encoded as text and then turned back into raw bytes for
            // the BLE write.
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if(code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG) {

                        }
                    }
                }
            });
        }
    }

    private void sendToWeiQingVst(final byte[] bytes) {
        Log.e("test","发送了" + ByteUtils.byteToString(bytes));
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                        } else {
                            if (mItemValue == ConstantValue.ID_QUGUANG) {
                            }
                        }
                    }
                });
                // The notify listener is registered right after the write call, without waiting
                // for the write callback.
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
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");

                // The shared buffer is cleared before listening, so a new measurement never starts
                // with leftovers from the previous one.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String strDatas = new String(value);

                        // Chunks are appended until "END" appears; a chunk already present in the
                        // buffer is skipped, so a repeated notification does not duplicate data,
                        // but a genuinely repeated chunk would also be dropped.
                        if(!weiQingResult.contains("END") && !weiQingResult.contains(strDatas)) {
                            weiQingResult += strDatas;
                            // Parsing starts only on the chunk that completes "END", so syncDatas
                            // runs once per measurement.
                            if(weiQingResult.contains("END")) {
                                syncDatas();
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
           if(mItemValue == ConstantValue.ID_QUGUANG) {
               ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }
    private void syncDatas() {
        // The JSON body is cut from the first "{" to the last "}", discarding any framing text
        // around it, including the "END" marker.
        int start = weiQingResult.indexOf("{");
       int end = weiQingResult.lastIndexOf("}");

        weiQingResult =  weiQingResult.substring(start,end+1);
       WeiQingResultBean bean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
    r_tv_qiu.setText( bean.getData().getDS_OD());
    r_tv_zhu.setText(bean.getData().getDC_OD());
    // An axis of "-" is shown as "0"; otherwise the "@" prefix is stripped, so "@90" becomes "90".
    r_tv_zhou.setText(bean.getData().getAxis_OD().equals("-")?"0":bean.getData().getAxis_OD().replace("@", ""));
    l_tv_qiu.setText( bean.getData().getDS_OS());
    l_tv_zhu.setText(bean.getData().getDC_OS());
    l_tv_zhou.setText(bean.getData().getAxis_OS().equals("-")?"0":bean.getData().getAxis_OS().replace("@", ""));


        // Sync sound and page move happen before the disconnect, so the user gets feedback even if
        // disconnecting is slow.
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
        //断开蓝牙设备
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);

    }

    /**
     * 格式化结果集
     */
    private String formatResult(String weiQingResult) {
        // The value is everything after the first "="; with no "=" the result is an empty string.
        String[] split = weiQingResult.split("=");
        String substring = split.length > 1 ? split[1] : "";

        // Unit markers "D" and "deg" and the closing "]" are stripped, so "SPH= -1.25D]" gives
        // "-1.25".
        String replace = substring.replace("D", "");
        String replace1 = replace.replace("deg", "");
        String s = replace1.replace("]", "");
        return s.trim();
    }

    private void waitfor710datas() {
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");

                // The same buffer field is shared with the other device path; it is cleared here
                // so the two never mix.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String strDatas = new String(value);
                        Log.e("testvs",strDatas);

                          // A REFL00 or REFR00 frame resets both eye flags and the buffer, so the
                          // next measurement starts fresh and is not mixed with old data.
                          if("#!<REFL00#!>".equals(strDatas) || "#!<REFR00#!>".equals(strDatas)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                              return;
                        }

                        weiQingResult += strDatas;

                        // Once both eyes are filled, further frames are only appended to the
                        // buffer and ignored until a reset frame arrives.
                        if (hasRight && hasLeft) {
                            return;
                        }

                        //右眼
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            // syncResult reads the current buffer, so it must run before the
                            // buffer is cleared on the next line.
                            syncResult(1);
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }

                        //左眼
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            handler.postDelayed(faliao710Runnable, 1500);
                        }
                    }
                });
            } else {
                    // When the link is down the stored address is cleared, so later calls treat
                    // the device as not connected until it is paired again.
                    ConstantValue.bluetoothAddress = "";
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");

            }
        }
    }

    /**
     * 同步710结果
     * @param flag 1 表示右眼，2 表示左眼
     */
    private void syncResult(int flag) {
        // The last 18 characters of the buffer are read as a fixed layout: sphere in 0..5,
        // cylinder in 6..11, axis in 12..14; a shorter buffer throws
        // StringIndexOutOfBoundsException here.
        String result = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", result);

         // Each 6-character field goes through string2BigDecimal, so a field reading "-01.25"
         // becomes "-1.25" and "000.50" becomes "+0.50".
         String qiu = string2BigDecimal(result.substring(0, 6));
        String zhu = string2BigDecimal(result.substring(6, 12));
        // Integer.valueOf drops leading zeros, so an axis field of "090" is shown as "90"; a
        // non-numeric field throws NumberFormatException.
        String zhou = Integer.valueOf(result.substring(12, 15)).toString();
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

    private String string2BigDecimal(String data) {
        // An empty string is returned unchanged; a value that fails to parse is also returned
        // unchanged after an error dialog is shown.
        if (!"".equals(data)) {
            try {
                // Rounded half-up to two decimals, so "-0.125" becomes "-0.13".
                BigDecimal big712 = new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Zero and positive values get an explicit "+", so "0" is shown as "+0.00".
                if (big712.doubleValue() >= 0) {
                    data = "+" + big712.toString();
                } else {
                    data = big712.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return data;
    }

    private void sendToGetData(final byte[] bytes) {
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs",  "发送成功了" + ByteUtils.byteToString(bytes));
                        }
                    }
                });


            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    // 获取验光仪文件
    private void getSmbFiles() {
        String data = "smb://" + SambaIp + "/share/";
        // A box address in the 192.168 range replaces SambaIp as the share host.
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            data = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(data);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> others = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称",files[i].getName() );
                    // Only non-hidden files whose names contain TOPCON are candidates; every other
                    // file in the share is deleted below.
                    if(files[i].getName().contains("TOPCON") && !files[i].getName().startsWith(".")){
                        topconFiles.add(files[i]);
                    } else {
                        others.add(files[i]);
                    }

                }
                // Sorted by last-modified time, oldest first, so the last entry is the newest
                // file.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile t1 = o1;
                            SmbFile t2 = o2;
                            if (t1.getLastModified() - t2.getLastModified() > 0) {

                                return 1;
                            }
                            if (t1.getLastModified() - t2.getLastModified() < 0) {

                                return -1;
                            }
                        }

                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                for (int i = 0; i < topconFiles.size(); i++) {
                    // fileName ends up holding the newest file's name, since it is assigned last.
                    fileName = topconFiles.get(i).getName();
                    // Only the newest TOPCON file is read; older ones are deleted, and a failed
                    // delete is ignored so the loop goes on.
                    if (i == topconFiles.size()-1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {

                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int j = 0; j < others.size(); j++) {
                    try {
                        others.get(j).delete();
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
    private void smbTOPCONGet(SmbFile smbFile) {
        try {
            try {
                // This is the same list object as newList, so clearing it also clears the field's
                // contents.
                List list = newList;
                list.clear();
                InputStreamReader isr = new InputStreamReader(smbFile.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                int row = 0;
                String line = null;

                while ((line = br.readLine()) != null) {

                    // Empty lines are skipped so that the joined list string contains data lines
                    // only.
                    if(!"".equals(line)) {
                        list.add(row++, line);
                    }
                }
                isr.close();
                br.close();
                KLog.e("看看这个拿到的内容", list.toString());
                String listData = list.toString();
                EApplication.getInstance().buglyReportExtra("smbGet",listData);

                // Splitting on "nsREF:Median>" puts the right-eye median block at index 1 and the
                // left-eye one at index 3; fewer than four parts throws, and that is reported in
                // the error dialog.
                String[] split = listData.split("nsREF:Median>");
                // The last three characters (the remainder of the closing tag) are cut, and commas
                // and colons are removed so the fragment, wrapped in a data element, parses as
                // plain XML.
                String rightData = "<data>" + split[1].substring(0, (split[1].length() -3)).replaceAll(",", "").replaceAll(":", "") +"</data>";
                KLog.e("看看这个拼接的字符串1",rightData);
                parseXMLWithPull(rightData , 1);
                String leftData = "<data>" + split[3].substring(0, (split[3].length() -3)).replaceAll(",", "").replaceAll(":", "")+"</data>";
              KLog.e("看看这个拼接的字符串2",leftData);
                parseXMLWithPull(leftData , 2);
               // The watchdog is reset to 10 after a successful read.
               ConstantValue.WifiDataWatchDog = 10;
                scroll2QuGuang();//跳转到验光
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);//同步完成的声音
                try {
                    // The file is deleted only after both eyes are parsed, so a failed parse
                    // leaves it in place for the next attempt.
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

                KLog.d("smb", "SmbDeleteException");

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                    }
                });

            }


        } finally {

        }
    }

    //用pull解析xml格式文件
    public void parseXMLWithPull(String xmlData, int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());

        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                         nsREFSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                         nsREFCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                         nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Values are written to the views only when the closing data tag is reached,
                    // after all three fields are collected; a missing field is shown as "0.00", or
                    // as "0" for the axis.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据",nsREFSphere);
                        //flag1 表示右眼数据，2表示左眼数据
                         if (flag == 1) {
                             // Spaces are removed from each value before display.
                             String finalSphere =  nsREFSphere.replace(" ","");
                             String finalCylinder =  nsREFCylinder.replace(" ","");
                             String finalzhou_eye =  nsREFAxis.replace(" ","");
                            // Parsing runs off the UI thread during the SMB read, so view updates
                            // are posted to the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                   r_tv_qiu.setText(TextUtils.isEmpty(finalSphere)?"0.00":finalSphere);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalCylinder)?"0.00":finalCylinder);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalzhou_eye)?"0":finalzhou_eye);
                                }
                            });

                        } else {
                            String finalSphere1 =  nsREFSphere.replace(" ","");
                            String finalCylinder1 =  nsREFCylinder.replace(" ","");
                             String finalzhou_eye1 =  nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    l_tv_qiu.setText(TextUtils.isEmpty(finalSphere1)?"0.00":finalSphere1);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalCylinder1)?"0.00":finalCylinder1);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalzhou_eye1)?"0":finalzhou_eye1);
                                }
                            });

                        }
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * 获取ndk数据的方法
     */
    private void getNdkSmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // A box IP in the 192.168 range replaces SambaIp as the share host.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            // When the folder is missing, nothing is read and isFileExist stays false. A network
            // failure goes to the catch below instead.
            boolean exists = file.exists();
            if (exists) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> hasArFile = new ArrayList<>();

                List<SmbFile> nameNotStratsWithArFile = new ArrayList<>();

                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb", files[i].getName());
                    if (files[i].getName().startsWith("AR _")) {
                        hasArFile.add(files[i]);
                    } else {
                        nameNotStratsWithArFile.add(files[i]);
                    }

                }

                //按照文件日期排序
                Collections.sort(hasArFile, new Comparator<SmbFile>() {

                    @Override
                    public int compare(SmbFile smbFile, SmbFile smbFile2) {
                        if(smbFile instanceof SmbFile && smbFile2 instanceof SmbFile){
                            if (smbFile.getLastModified() - smbFile2.getLastModified() > 0){
                                return 1;
                            }else if(smbFile.getLastModified() - smbFile2.getLastModified() < 0){
                                return -1;
                            }
                        }
                        return 0;
                    }
                });


                // Only the newest "AR _" file is read, and every older one is deleted, with delete
                // errors ignored. Once the loop ends, fileName holds the name of the newest file.
                for (int i = 0; i < hasArFile.size(); i++) {
                    fileName = hasArFile.get(i).getName();

                    //拿到最新的一份，其余的删除
                    if (i == hasArFile.size() - 1) {
                        smbNdkGet(hasArFile.get(i));
                    }else {
                        try {
                            hasArFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }


                // Every file not named with the "AR _" prefix is also deleted, so the share only
                // ever keeps this device's newest result.
                for (int j = 0; j < nameNotStratsWithArFile.size(); j++){
                    //删除非AR开头的文件
                    try {
                        nameNotStratsWithArFile.get(j).delete();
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

    private void smbNdkGet(SmbFile file) {
        try {
            newList.clear();
            InputStreamReader newInputStreamReader = new InputStreamReader(file.getInputStream());
            BufferedReader newBufferedReader = new BufferedReader(newInputStreamReader);
            String resultLinew;
            int j = 0;
            while ((resultLinew = newBufferedReader.readLine()) != null) {
                // Blank lines are skipped, so j counts only non-empty lines and each one is
                // appended in order.
                if (!"".equals(resultLinew)) {
                    newList.add(j, resultLinew);
                    j++;
                }
            }
            newBufferedReader.close();
            newInputStreamReader.close();

            // The kept lines are joined by List.toString, for example "[a, b]", whose bytes are
            // then decoded again as UTF-16. The ", " separators this adds are among the commas
            // stripped in the next step.
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            EApplication.getInstance().buglyReportExtra("NDK",result);

            String[] split = result.split("ARMedian>");

            // The text is split on the tag name "ARMedian>", so piece 1 is the body of the first
            // ARMedian element and piece 3 the body of the second. The last two characters, the
            // "</" of the closing tag, are cut off before it is wrapped in a data root. Piece 1
            // fills the right eye and piece 3 the left. If there are fewer than four pieces, this
            // throws and the outer catch shows the error dialog.
            String s3 = "<data>" + split[1].substring(0, split[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";


            KLog.e("smb", s3);

            parseXMLWithNdk(s3, 1);

            // Index 3 assumes at least two ARMedian blocks. Piece 2 lies between the first block's
            // closing tag and the second block's opening tag and is never parsed.
            String s4 = "<data>" + split[3].substring(0, split[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";


            KLog.e("smb", s4);

            parseXMLWithNdk(s4, 2);

            // This is reached only when both eyes parsed without throwing. Any earlier failure
            // goes to the catch below, and then the sync sound never plays and the file is not
            // deleted.
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完毕删除文件
            try {
                // The file is deleted only after a successful parse. A failed read leaves it on
                // the share, so the next call picks it up again.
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

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage()+",当前选择的验光仪是："+ refractometerName);
                }
            });

        }
    }

    /**
     * The parser reads Sphere, Cylinder and Axis text until the closing data tag, then writes all
     * three to one eye: eye == 1 is the right eye, any other value the left. Spaces are removed,
     * and an empty value is shown as "0.00", or "0" for the axis. Views are updated only on the UI
     * thread.
     */
    public void parseXMLWithNdk(String xmlData, int eye) throws Exception {
        int eventType;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",""+xmlPullParser.toString());
        String nodeName;
        String sphere = "";
        String cylinder = "";
        String axis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        // nextText moves the parser to the matching end tag, so the next() call at
                        // the bottom of the loop continues after this element.
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Values are written only at the end of the root, so a tag missing from the
                    // data leaves its field as "" and shows the default.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere + "");
                        if (eye == 1) {
                            String finalSphere = sphere.replace(" ","");
                            String finalCylinder = cylinder.replace(" ","");
                            String finalAxis = axis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalCylinder) ? "0.00" : finalCylinder);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalAxis) ? "0" : finalAxis);
                                }
                            });
                        } else {
                            String finalSphere = sphere.replace(" ","");
                            String finalCylinder = cylinder.replace(" ","");
                            String finalAxis = axis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalCylinder) ? "0.00" : finalCylinder);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalAxis) ? "0" : finalAxis);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * 读取NIDEK ARK-510A验光仪写入smb共享文件夹的数据
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            boolean exists = file.exists();
            if (exists) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> hasArFile = new ArrayList<>();

                List<SmbFile> nameNotStratsWithArFile = new ArrayList<>();

                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb", files[i].getName());
                    // This device's files start with "ARK". All other files in the folder are
                    // deleted below, exactly as in the "AR _" path.
                    if (files[i].getName().startsWith("ARK")) {
                        hasArFile.add(files[i]);
                    } else {
                        nameNotStratsWithArFile.add(files[i]);
                    }

                }

                //按照文件日期排序
                Collections.sort(hasArFile, new Comparator<SmbFile>() {

                    @Override
                    public int compare(SmbFile smbFile, SmbFile smbFile2) {
                        if(smbFile instanceof SmbFile && smbFile2 instanceof SmbFile){
                            if (smbFile.getLastModified() - smbFile2.getLastModified() > 0){
                                return 1;
                            }else if(smbFile.getLastModified() - smbFile2.getLastModified() < 0){
                                return -1;
                            }
                        }
                        return 0;
                    }
                });


                for (int i = 0; i < hasArFile.size(); i++) {
                    fileName = hasArFile.get(i).getName();

                    //拿到最新的一份，其余的删除
                    if (i == hasArFile.size() - 1) {
                        smbNIDEK_ARK_510AGet(hasArFile.get(i));
                    }else {
                        try {
                            hasArFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }


                for (int j = 0; j < nameNotStratsWithArFile.size(); j++){
                    //删除非ARK开头的文件
                    try {
                        nameNotStratsWithArFile.get(j).delete();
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
    private void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream is = null;
            try {
                is = file.getInputStream();
                List list = new ArrayList<>();
                byte[] buffer = new byte[1024];
                // The stream is read in 1024-byte chunks, and only the bytes actually returned are
                // kept, into a list of boxed bytes. The whole file is then rebuilt as one array so
                // that UTF-16 decoding never splits a character across chunk boundaries.
                while ((bytes = is.read(buffer)) != -1) {
                    byte[] realData = new byte[bytes];
                    System.arraycopy(buffer, 0, realData, 0, bytes);
                    for (byte byData : realData) {
                        list.add(byData);
                    }
                }
                is.close();
                final byte[] finalResultInByte = new byte[list.size()];
                for (int i = 0; i < finalResultInByte.length; i++) {
                    finalResultInByte[i] = (Byte) list.get(i);
                }
                // Java's "UTF-16" charset uses a leading byte order mark when there is one and
                // reads big-endian when there is not.
                mFinalResult = new String(finalResultInByte, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResult);

                //改变no,无法转换bean
                mFinalResult = mFinalResult.replace("No.","No");

                // The XML is turned into JSON and then bound to the bean for the three-reading
                // format. If that structure is absent, a getter in the chain returns null and the
                // call throws, which sends control to the single-reading fallback below.
                String jsonString = new XmlToJson.Builder(mFinalResult).build().toString();
                KLog.i("jsonString", "result is " + jsonString);

                Gson gson = new Gson();
                NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
                KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

                parseNdk510A(ndk510AXml2JsonBean);

                scroll2QuGuang();

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                //读取完毕删除文件
                try {
                    file.delete();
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
                    // On any failure, the same decoded text is parsed again in the single-reading
                    // format. The dialog appears only when that also fails.
                    tryAnotherXml2JsonBean(mFinalResult);
                } catch (Exception e1) {
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged, so this outer try does not change which errors
            // escape.
            throw throwable;
        }
    }

    /**
     * This is the single-reading variant. It has no try of its own, so a missing eye makes it
     * throw back into tryAnotherXml2JsonBean and on to the generic format dialog. A null field is
     * shown as an empty text, not as "0.00".
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        String qiu = sphere;
        String zhu = cylinder;
        String zhou = axis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiu);
                r_tv_zhu.setText(zhu);
                r_tv_zhou.setText(zhou);
            }
        });

        String sphere1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinder1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axis1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        String qiu1 = sphere1;
        String zhu1 = cylinder1;
        String zhou1 = axis1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiu1);
                l_tv_zhu.setText(zhu1);
                l_tv_zhou.setText(zhou1);
            }
        });
    }

    /**
     * Each eye is in its own try. A missing right-eye branch shows the right-eye dialog but still
     * lets the left eye fill, and the other way round. A null field is shown as an empty text.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String empty = "";
        try {
            String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            String qiu = sphere;
            String zhu = cylinder;
            String zhou = axis;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            String sphere1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinder1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axis1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : empty;
            String qiu1 = sphere1;
            String zhu1 = cylinder1;
            String zhou1 = axis1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu1);
                    l_tv_zhu.setText(zhu1);
                    l_tv_zhou.setText(zhou1);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * 按只验光一次的数据格式重新解析
     */
    private void tryAnotherXml2JsonBean(String jsonResult) {
        String jsonString = new XmlToJson.Builder(jsonResult).build().toString();
        KLog.i("jsonString", "result is " + jsonString);

        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AAnotherXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AAnotherXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(ndk510AAnotherXml2JsonBean);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        scroll2QuGuang();
    }

    /**
     * 解析蓝牙目录下的威亲数据文件，解析成功后删除目录下的文件
     */
    private void getWeiQin() {
        String applicationPath = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + applicationPath);
        String filePath = applicationPath + File.separator + "bluetooth" + File.separator;
        File file = new File(filePath);
        // Only the first file listed in the bluetooth folder is analyzed. Every file there is
        // deleted, and only when that analysis returns true, so a failed file stays for the next
        // try.
        if (file.exists()) {
            File[] files = file.listFiles();
            File fileName = null;
            // An empty folder leaves fileName null, and nothing is analyzed or deleted.
            if (files.length > 0) {
                fileName = files[0];
            }
            if (fileName != null) {
                boolean analyze = analyze(fileName);

                if (analyze) {
                    //删除缓存文件
                    for (File deleteFile : files
                    ) {
                        FileUtil.deleteFile(deleteFile);
                    }
                }
            }
        }
    }

    /**
     * This returns whatever the PDF conversion reports. That value alone decides whether the
     * cached files are deleted.
     */
    private boolean analyze(File pdfFile) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(pdfFile, EApplication.getInstance());
    }

    /**
     * 蓝牙广播的过滤器
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Handles one received packet. A packet may be only part of a device frame. Several parsers
     * collect pieces in the shared stringBuffer until an end marker arrives. Switching devices
     * part-way leaves another device's fragment in it.
     */
    private void displayRxData(final Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String content = "";
        try {
            content = new String(data, "utf-8");
            KLog.i("蓝牙收到", new String(data, "utf-8"));
        } catch (Exception e) {
            // the debug dialog below still reports what was received
        } finally {
            // This is in the finally block, so the debug dialog shows for every packet, even if
            // decoding failed and content is still empty.
            final String finalContent = content;
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + finalContent, "调试信息");
        }
        try {
            String synchronName;
            // Devices missing from the refractometer map are reported under "unknown".
            if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                synchronName = "unknown";
            } else {
                synchronName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            }

            showDataFromTLAndUpload(synchronName, new String(data, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        KLog.i("蓝牙收到", mWorkOn);

        if (mWorkOn.equals(ConstantValue.SH_E10)) {

            try {
                analysisSHE10ShenGapTiZhongData(data, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }
        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data,mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {

            String result = null;
            try {
                result = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A packet starting with "<" begins a new frame and drops any earlier fragment. Other
            // packets are appended, so the frame can arrive split over several notifications.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }


            KLog.e("看看这个收到了什么", result);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            // The frame is parsed only when the collected text ends with ">". Until then the
            // fields are left unchanged.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String str = stringBuffer.toString();

                if (str.contains(",R,S=")) {

                    // Each value is taken from between its own key and the next key. For example
                    // ",R,S=-1.25,C=-0.50,A=180,SE=" gives rS "-1.25", rC "-0.50" and rA "180".
                    rS = str.split(",R,S=")[1].split(",C=")[0];

                    rC = str.split(",C=")[1].split(",A=")[0];

                    rA = str.split(",A=")[1].split(",SE=")[0];
                }

                if (str.contains(",L,S=")) {
                    lS = str.split(",L,S=")[1].split(",C=")[0];

                    // The right eye comes first, so splitting on ",C=" gives [head, right, left].
                    // The left cylinder is therefore at index 2. The same applies to ",A=" below.
                    lC = str.split(",C=")[2].split(",A=")[0];

                    lA = str.split(",A=")[2].split(",SE=")[0];
                }


                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // Integer.valueOf drops leading zeros from the axis, so "005" is shown as "5".
                // Text that is not a number throws.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }

        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("9")) {


            String result = new String(data);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            Log.e("看看拓普康收到了什么", "" + result);

            // Fixed-width columns. Right sphere, cylinder and axis are at 3–10, 11–16 and 17–21,
            // and the left eye at 24–31, 32–37 and 38–42. Spaces are removed, and a blank column
            // shows "0.00" or "0". The packet must hold at least 42 characters.
            String rq = result.substring(3, 10).replaceAll(" ", "");
            String rz = result.substring(11, 16).replaceAll(" ", "");
            String rzj = result.substring(17, 21).replaceAll(" ", "");
            String lq = result.substring(24, 31).replaceAll(" ", "");
            String lz = result.substring(32, 37).replaceAll(" ", "");
            String lzj = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rzj);

            r_tv_qiu.setText(TextUtils.isEmpty(rq) ? "0.00" : rq);
            l_tv_qiu.setText(TextUtils.isEmpty(lq) ? "0.00" : lq);
            r_tv_zhu.setText(TextUtils.isEmpty(rz) ? "0.00" : rz);
            l_tv_zhu.setText(TextUtils.isEmpty(lz) ? "0.00" : lz);
            r_tv_zhou.setText(TextUtils.isEmpty(rzj) ? "0" : rzj);
            l_tv_zhou.setText(TextUtils.isEmpty(lzj) ? "0" : lzj);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();

        } else if (mWorkOn.equals("10")) {

            String result = new String(data);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            Log.e("看看拓普康收到了什么", "" + result);

            // Same columns as device "9", but a blank column is shown as an empty field with no
            // default.
            String rq = result.substring(3, 10);

            String rz = result.substring(11, 16);

            String rzj = result.substring(17, 21).replaceAll(" ", "");
            String lq = result.substring(24, 31);
            String lz = result.substring(32, 37);
            String lzj = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rzj);

            r_tv_qiu.setText(rq.replaceAll(" ", ""));
            l_tv_qiu.setText(lq.replaceAll(" ", ""));
            r_tv_zhu.setText(rz.replaceAll(" ", ""));
            l_tv_zhu.setText(lz.replaceAll(" ", ""));

            r_tv_zhou.setText(rzj);
            l_tv_zhou.setText(lzj);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            String result = null;
            try {
                result = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This device's frame starts with "S" and is complete when the text ends with "E".
            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }


            KLog.e("看看这个收到了什么", result);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);


            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String str = stringBuffer.toString();

                // A frame longer than 74 characters is rejected before splitting. The fixed token
                // positions below only fit one person's two-eye record.
                if (str.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");

                    return;
                }


                // The frame splits on single spaces. Tokens 5–7 are the right eye and 10–12 the
                // left. Double spaces would create empty tokens and shift these positions.
                String a[] = str.split(" ");

                rS = a[5];
                rC = a[6];
                rA = a[7];

                lS = a[10];
                lC = a[11];
                lA = a[12];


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

            analysisTopconkr800CommonData(data, mWorkOn);

        }else if (mWorkOn.equals("TPK_KR_800")) {

            analysisTopconkr800CommonData(data, mWorkOn);
        }else if (mWorkOn.equals("NIDEK_ALL_BLE")) {

            analysisNidekAR1Data(data, mWorkOn);
        }
    }
    /**
     * NIDEK frames start with "Drm" after trimming. The collected text is parsed once it contains
     * "PD".
     */
    private void analysisNidekAR1Data(byte[] data, String workOn) {
        String result = new String(data);
        Log.e("testvs", result);
        if (result.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        try {
            if (stringBuffer.toString().trim().contains("PD")) {
                // the readings follow the second "NIDEK" marker, left eye after "OL", right eye after "OR"
                String[] split = stringBuffer.toString().trim().split("NIDEK");
                if(split.length>2){
                    String lr_rr = split[2];
                    String[] split1 = lr_rr.split("OL");
                    if(split1.length>1){
                        String ld = split1[1];
                        // Each eye's record needs more than 15 characters: sphere 0–6, cylinder
                        // 6–12, axis 12–15. For example the axis "090" becomes "90". A shorter
                        // record leaves that eye's fields as they were.
                        if(ld.length()>15) {
                            String ls_sph = string2BigDecimal(ld.substring(0, 6));
                            String ls_cyl = string2BigDecimal(ld.substring(6, 12));
                            String ls_axi = Integer.valueOf(ld.substring(12, 15)) + "";
                            l_tv_qiu.setText(ls_sph);
                            l_tv_zhu.setText(ls_cyl);
                            l_tv_zhou.setText(ls_axi);
                        }

                    }
                    String[] split2 = lr_rr.split("OR");
                    if(split2.length>1){
                        String rd = split2[1];
                        if(rd.length()>15) {
                            String rs_sph = string2BigDecimal(rd.substring(0, 6));
                            String rs_cyl = string2BigDecimal(rd.substring(6, 12));
                            String rs_axi = Integer.valueOf(rd.substring(12, 15)) + "";

                            r_tv_qiu.setText(rs_sph);
                            r_tv_zhu.setText(rs_cyl);
                            r_tv_zhou.setText(rs_axi);
                        }

                    }
                }
                // The sound and scroll happen whenever "PD" is present, even if neither eye's
                // fields were filled.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();


            }

        }catch (Exception e){
            // Any parse exception, such as a non-numeric axis, ends up in this dialog rather than
            // escaping.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);

        }

    }
    /**
     * Topcon frames start with "AR". Carriage returns are removed before the fixed column offsets
     * are applied.
     */
    private void analysisTopconkr800CommonData(byte[] data, String mWorkOn) {
        String result = new String(data);
        Log.e("testkr800",result);
        if (result.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        String temp = stringBuffer.toString().replace("\r","");
        Log.e("testkr800result",temp);

        // At least 34 characters are needed. The last column read is 29–32.
        if(temp.length()>33&&temp.contains("AR")){
            Log.e("testkr800in","result");
            try {
                // Column widths: right sphere 2–8, cylinder 8–13, axis 13–16. The left eye repeats
                // this pattern at 18–32.
                String R_sph = temp.substring(2, 8).replaceAll(" ", "");
                String R_cyl = temp.substring(8, 13).replaceAll(" ", "");
                String R_axi = temp.substring(13, 16).replaceAll(" ", "");
                String L_sph = temp.substring(18, 24).replaceAll(" ", "");
                String L_cyl = temp.substring(24, 29).replaceAll(" ", "");
                String L_axi = temp.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + R_axi);

                r_tv_qiu.setText(TextUtils.isEmpty(R_sph) ? "0.00" : R_sph);
                l_tv_qiu.setText(TextUtils.isEmpty(L_sph) ? "0.00" : L_sph);
                r_tv_zhu.setText(TextUtils.isEmpty(R_cyl) ? "0.00" : R_cyl);
                l_tv_zhu.setText(TextUtils.isEmpty(L_cyl) ? "0.00" : L_cyl);
                r_tv_zhou.setText(TextUtils.isEmpty(R_axi) ? "0" : R_axi);
                l_tv_zhou.setText(TextUtils.isEmpty(L_axi) ? "0" : L_axi);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                // After a successful parse the buffer is cleared, so leftover text cannot satisfy
                // the length check for the next frame.
                stringBuffer = new StringBuffer("");
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
            }

        }
    }


    /**
     * Advances StaticValue.serialId once per received packet. The read happens under a lock on
     * StaticValue.class, but the increment is outside it.
     */
    private void showDataFromTLAndUpload(String workOn, String result) {
        synchronized (StaticValue.class) {
            int id = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    private void analysisSHE10ShenGapTiZhongData(byte[] data, String mWorkOn) {


        String result = null;
        result = new String(data);
        KLog.i("蓝牙收到", result);

        if (result.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        // The frame must hold weight then height, each as three digits, a dot and one digit, for
        // example "W:065.5 H:172.0". A frame without this match is kept waiting in the buffer.
        Pattern p = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher m = p.matcher(stringBuffer.toString());

        if (m.find()) {

            String yuan = m.group();
            Matcher m1 = Pattern.compile("\\d{3}\\.\\d{1}").matcher(yuan);

            // The first match is the weight and the second the height, following the order W then
            // H.
            String tiZhong = m1.find() ? m1.group() : "";
            String shengGao = m1.find() ? m1.group() : "";

            KLog.i("蓝牙收到", "shengGao:" + shengGao + "," + "tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());

            // Float parsing removes the leading zero, so "065.5" is shown as "65.5".
            String sg = Float.parseFloat(shengGao) + "";
            String tz = Float.parseFloat(tiZhong) + "";

            et_tizhong.setText(tz);
            et_shengao.setText(sg);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2ShenGao();

        }


    }

    /**
     * Runs on the UI thread because packets can arrive from elsewhere. It scrolls only when the
     * basic-exam section is visible.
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
     * Parses the VX120 format. The right eye is read between the last "RS_3=" and the ";C_3" after
     * it, and the left eye uses the last occurrences of the tags. The buffer is not cleared here,
     * so a later call can still match "RS_3=" from an earlier reading.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        stringBuffer.append(receiveValue);
        // "RS_3=" is the completion marker. Parsing waits until that tag has been received in some
        // chunk.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String yaoValue = stringBuffer.toString();
            try {
                // A mWorkOn key with no entry in the map is sent as "unknown", so the raw upload
                // still happens.
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The +5 skips the five characters of "RS_3=". The first C_3 block of the last
                // record belongs to the right eye, and each field is cut up to the next tag's
                // leading semicolon.
                String rightFrame = yaoValue.substring(yaoValue.lastIndexOf("RS_3="));
                String youYan = rightFrame.substring(5, rightFrame.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                String youYanCylinder = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanCylinder);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanCylinder.trim()));

                String youYanAxiujust = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanAxiujust);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanAxiujust.trim()));
            } catch (Exception e) {
                // Each eye has its own try, so a malformed right eye still lets the left eye be
                // parsed.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left eye relies on lastIndexOf, because the same C_3, A_3 and ZP3 tags
                // appear again after the right-eye block. At most the first six characters of the
                // sphere are kept.
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("LS_3=") + 5, yaoValue.lastIndexOf(";C_3=")).replace(" ", "");
                zuoYan = zuoYan.substring(0, Math.min(6, zuoYan.length()));
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                String zuoYanCylinder = yaoValue.substring(yaoValue.lastIndexOf("C_3=") + 4, yaoValue.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanCylinder);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanCylinder.trim()));

                String zuoYanAxiujust = yaoValue.substring(yaoValue.lastIndexOf("A_3=") + 4, yaoValue.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanAxiujust);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanAxiujust.trim()));
            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and scroll run whenever the marker arrived, even if one or both eyes
            // failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Parses the RM-160 format. A chunk whose trimmed text starts with "R" begins a fresh buffer,
     * and any other chunk is appended. "PD" marks a complete reading.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        if (receiveValue.trim().startsWith("R")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String yaoValue = stringBuffer.toString();
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The first "S=", "C=" and "A=" belong to the right eye, and its axis runs up to
                // "L:". The left eye uses the last occurrences, and its axis ends at "PD".
                String youYan = yaoValue.substring(yaoValue.indexOf("S=") + 2, yaoValue.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                String youYanCylinder = yaoValue.substring(yaoValue.indexOf("C=") + 2, yaoValue.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanCylinder);
                r_tv_zhu.setText(youYanCylinder.trim());

                String youYanAxiujust = yaoValue.substring(yaoValue.indexOf("A=") + 2, yaoValue.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanAxiujust);
                r_tv_zhou.setText(youYanAxiujust.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("S=") + 2, yaoValue.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                String zuoYanCylinder = yaoValue.substring(yaoValue.lastIndexOf("C=") + 2, yaoValue.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanCylinder);
                l_tv_zhu.setText(zuoYanCylinder.trim());

                String zuoYanAxiujust = yaoValue.substring(yaoValue.lastIndexOf("A=") + 2, yaoValue.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanAxiujust);
                l_tv_zhou.setText(zuoYanAxiujust.trim());
            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Parses the AR-810A format. The message must end with the model name, which acts as the
     * terminator.
     */
    private void analysisJusticeAR810ACommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);

        // A chunk starting with "J" only restarts the buffer when no "J" has been buffered yet, so
        // a later chunk that happens to begin with "J" is appended instead of discarding the
        // reading.
        if (receiveValue.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }

        if (stringBuffer.toString().trim().endsWith("AR-810A")) {//结尾
            String yaoValue = stringBuffer.toString();
            // The buffer is reset before parsing, so the next reading starts empty even if parsing
            // below throws.
            stringBuffer = new StringBuffer("");
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye's values lie between the first "AVG " and the first " S.E. ". The
                // left eye uses the last pair, so a message with only one AVG block gives both
                // eyes the same values.
                String youYan = yaoValue.substring(yaoValue.indexOf("AVG ") + 4, yaoValue.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Runs of spaces give empty tokens after split(" "). For example, "-1.25  -0.50
                // 180" becomes ["-1.25", "", "-0.50", "180"].
                String youYan1[] = youYan.trim().split(" ");
                try {
                    // The diagnostic text reads tokens 0 to 2 directly. Fewer than three tokens
                    // throws an ArrayIndexOutOfBoundsException, which the outer catch turns into
                    // the format-error dialog before any field is filled.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1));
                // n counts only non-empty tokens, giving sphere, then cylinder, then axis. In the
                // example above, n maps -1.25, -0.50 and 180 in that order. Tokens after the third
                // are ignored.
                int n = 0;
                for (int yan = 0; yan < youYan1.length; yan++) {
                    if (youYan1[yan].equals("")) {
                    } else {
                        if (n == 0) {
                            r_tv_qiu.setText(youYan1[yan].trim());//球镜
                        } else if (n == 1) {
                            r_tv_zhu.setText(youYan1[yan].trim());//柱镜
                        } else if (n == 2) {
                            r_tv_zhou.setText(youYan1[yan].trim());//轴位
                        }
                        n++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            try {
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("AVG ") + 4, yaoValue.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String zuoYan1[] = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1));
                // The left-eye pass works like the right eye, taken from the last AVG block.
                int m = 0;
                for (int zuo = 0; zuo < zuoYan1.length; zuo++) {
                    if (zuoYan1[zuo].equals("")) {

                    } else {
                        if (m == 0) {
                            l_tv_qiu.setText(zuoYan1[zuo].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(zuoYan1[zuo].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(zuoYan1[zuo].trim());
                        }
                        m++;
                    }
                }

            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * The AR-800A parser is the same as the AR-810A one, except that the terminator is the model
     * name "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        // The buffer restarts only on a "J" chunk when no "J" is already buffered.
        if (receiveValue.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {//结尾
            String yaoValue = stringBuffer.toString();
            // The buffer is cleared before parsing, so a failure does not carry text into the next
            // reading.
            stringBuffer = new StringBuffer("");
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String youYan = yaoValue.substring(yaoValue.indexOf("AVG ") + 4, yaoValue.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // The trimmed segment is split on single spaces. Empty tokens are skipped by the
                // loop below.
                String youYan1[] = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // This dialog shows the split tokens on every successful split. Fewer than three
                // tokens fails here and falls to the catch.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1));
                // Non-empty tokens are assigned in order to sphere, cylinder and axis, and any
                // extra tokens are dropped.
                int n = 0;
                for (int yan = 0; yan < youYan1.length; yan++) {
                    if (youYan1[yan].equals("")) {
                    } else {
                        if (n == 0) {
                            r_tv_qiu.setText(youYan1[yan].trim());
                        } else if (n == 1) {
                            r_tv_zhu.setText(youYan1[yan].trim());
                        } else if (n == 2) {
                            r_tv_zhou.setText(youYan1[yan].trim());
                        }
                        n++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            try {
                // The left eye is taken from the last "AVG " and " S.E. " pair.
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("AVG ") + 4, yaoValue.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String zuoYan1[] = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1));
                int m = 0;
                for (int zuo = 0; zuo < zuoYan1.length; zuo++) {
                    if (zuoYan1[zuo].equals("")) {

                    } else {
                        if (m == 0) {
                            l_tv_qiu.setText(zuoYan1[zuo].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(zuoYan1[zuo].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(zuoYan1[zuo].trim());
                        }
                        m++;
                    }
                }

            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }



    private void analysisTopcon8900CommonData(byte[] line, String name) {
        String item = new String(line);

        topconBuffer += item;

        try {
            times++;
            // The Topcon record is treated as complete after every second chunk. times is reset
            // here so the next record again takes two chunks.
            if (times > 1) {
                String tmp = topconBuffer.trim();
                //清除。
                topconBuffer = "";
                times = 0;
                // All offsets below are measured from the first ':' of the joined record, not from
                // its start. For example, the right sphere is characters 4–9 after the colon and
                // the left sphere is 169–174. A record shorter than 184 characters after ':'
                // throws StringIndexOutOfBoundsException, which the catch turns into a dialog.
                String substring = tmp.substring(tmp.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);

                //右眼球
                String rightSphere = substring.substring(4, 10);
                rightSphere = rightSphere.replace(" ", "");
                //右眼柱
                String rightCylinder = substring.substring(10, 16);
                rightCylinder = rightCylinder.replace(" ", "");
                //右眼轴
                String rightAxis = substring.substring(16, 19);
                rightAxis = rightAxis.replace(" ", "");

                //左眼球
                String leftSphere = substring.substring(169, 175);
                leftSphere = leftSphere.replace(" ", "");
                //左眼柱
                String leftCylinder = substring.substring(175, 181);
                leftCylinder = leftCylinder.replace(" ", "");
                //左眼轴
                String leftAxis = substring.substring(181, 184);
                leftAxis = leftAxis.replace(" ", "");

                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);

                // Blank fields fall back to "0.00" for sphere and cylinder and to "0" for axis, so
                // the views are never left empty.
                r_tv_qiu.setText(TextUtils.isEmpty(rightSphere) ? "0.00" : rightSphere);
                r_tv_zhu.setText(TextUtils.isEmpty(rightCylinder) ? "0.00" : rightCylinder);
                r_tv_zhou.setText(TextUtils.isEmpty(rightAxis) ? "0" : rightAxis);
                l_tv_qiu.setText(TextUtils.isEmpty(leftSphere) ? "0.00" : leftSphere);
                l_tv_zhu.setText(TextUtils.isEmpty(leftCylinder) ? "0.00" : leftCylinder);
                l_tv_zhou.setText(TextUtils.isEmpty(leftAxis) ? "0" : leftAxis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }
        } catch (Exception ex) {
            // topconBuffer has already been cleared when parsing fails, so this message shows
            // only the refractometer name.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + topconBuffer);
        }
    }

    private void analysisFA_6100KCommonData(byte[] line, String name) {
        String item = new String(line);
        // A trimmed chunk starting with "R" discards any partial FA-6100K frame and starts a new
        // one. Parsing waits until the accumulated text contains "PD".
        if (item.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }
        KLog.e("看看这个收到了什么", item);
        if (stringBuffer.toString().trim().contains("PD")) {
            String infoBuffer = stringBuffer.toString();

            try {
                // The whole raw frame is passed on before any parsing, so it is still sent even
                // when both eye blocks fail to parse. The name falls back to "unknown" when
                // mWorkOn has no entry in the refractometer map.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(infoBuffer.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                //右眼：从第一个 "A" 之后取到 "L"
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(infoBuffer);
                matcher.find();
                // The right eye is the text after the first "A", up to the first "L" anywhere in
                // the frame. If there is no "A", matcher.start() throws IllegalStateException,
                // which the catch reports as a right-eye format error.
                String youYan = infoBuffer.substring(matcher.start() + 1, infoBuffer.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);//这是右眼

                // split(" ") leaves empty strings wherever the device pads with several spaces.
                // The loop below skips them and assigns the first three non-empty tokens to
                // sphere, cylinder and axis in that order. Any extra tokens are ignored.
                String[] youYanSplit = youYan.trim().split(" ");

                try {
                    // Failures in this upload call are only printed. They do not stop the views
                    // from being filled below.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This dialog indexes [0]..[2] before the loop runs. With fewer than three split
                // pieces it throws, and none of the right-eye views are updated.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit));

                int end = 0;

                for (int i = 0; i < youYanSplit.length; i++) {
                    if (!youYanSplit[i].equals("")) {
                        if (end == 0) {
                            //右眼球
                            r_tv_qiu.setText(youYanSplit[i].trim());
                        } else if (end == 1) {
                            //右眼柱
                            r_tv_zhu.setText(youYanSplit[i].trim());
                        } else if (end == 2) {
                            //右眼轴
                            r_tv_zhou.setText(youYanSplit[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                // The left eye is the text between the last "A" and the last "V" of the frame. If
                // "V" comes before that "A", or is missing, substring throws and the left-eye
                // error dialog is shown instead.
                String substring1 = infoBuffer.substring(infoBuffer.lastIndexOf("A") + 1, infoBuffer.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + substring1);

                String[] s = substring1.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + substring1 + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //左眼
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + substring1.trim() + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s));

                int end = 0;

                for (int i = 0; i < s.length; i++) {
                    if (!s[i].equals("")) {
                        if (end == 0) {
                            //左眼球
                            l_tv_qiu.setText(s[i].trim());
                        } else if (end == 1) {
                            //左眼柱
                            l_tv_zhu.setText(s[i].trim());
                        } else if (end == 2) {
                            //左眼轴
                            l_tv_zhou.setText(s[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound and page scroll run once per complete frame, even if one or both eye
            // blocks failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    private void analysisFA_6500CommonData(byte[] line, String name) {
        String item = new String(line);
        // FA-6500 frames start on a trimmed chunk beginning with "F" instead of "R". Otherwise
        // framing is the same as for the FA-6100K, with completion on "PD".
        if (item.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String infoBuffer = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(infoBuffer.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                //右眼：从第二个 "A" 之后取到 "L"
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(infoBuffer);
                int yuShuWuLength = 0;
                // The FA-6500 right-eye values follow the second "A", not the first. If the frame
                // holds only one "A", the loop ends with find() having failed, and matcher.start()
                // then throws IllegalStateException into the right-eye catch.
                while (matcher.find()) {
                    yuShuWuLength++;
                    if (yuShuWuLength == 2) {
                        break;
                    }
                }
                String youYan = infoBuffer.substring(matcher.start() + 1, infoBuffer.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);//这是右眼

                String[] youYanSplit = youYan.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit));

                int end = 0;

                for (int i = 0; i < youYanSplit.length; i++) {

                    if (!youYanSplit[i].equals("")) {

                        if (end == 0) {
                            //右眼球
                            r_tv_qiu.setText(youYanSplit[i].trim());
                        } else if (end == 1) {
                            //右眼柱
                            r_tv_zhu.setText(youYanSplit[i].trim());
                        } else if (end == 2) {
                            //右眼轴
                            r_tv_zhou.setText(youYanSplit[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                // The left eye is read the same way as for the FA-6100K: from the last "A" to the
                // last "V".
                String substring1 = infoBuffer.substring(infoBuffer.lastIndexOf("A") + 1, infoBuffer.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + substring1);

                String[] s = substring1.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + substring1 + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //左眼
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + substring1.trim() + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s));

                int end = 0;

                for (int i = 0; i < s.length; i++) {
                    if (!s[i].equals("")) {
                        if (end == 0) {
                            //左眼球
                            l_tv_qiu.setText(s[i].trim());
                        } else if (end == 1) {
                            //左眼柱
                            l_tv_zhu.setText(s[i].trim());
                        } else if (end == 2) {
                            //左眼轴
                            l_tv_zhou.setText(s[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    private void analysisTianleCommonData(byte[] line, String name) {
        String item = new String(line);

        // A chunk beginning with "S" (untrimmed) starts a new Tianle frame. A frame counts as
        // complete only once the accumulated text ends with "E".
        if (item.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String infoBuffer = stringBuffer.toString();

            // The complete raw frame is reported together with the device name before parsing, so
            // malformed frames stay visible.
            EApplication.getInstance().buglyReportExtra(name, infoBuffer);
            //右眼


            try {

                int indexOfER = infoBuffer.indexOf(" ES-R-L ");

                if (indexOfER != -1 && infoBuffer.length() == 74) {
                    // A Tianle frame is complete only at exactly 74 characters. The right-eye
                    // block is the text between "ES-R-R " and " ES-R-L ". Inside it the sphere,
                    // cylinder and axis sit in fixed columns 0–6, 7–13 and 15–18, so the slices
                    // below depend on the device padding each value with spaces.
                    String substring = infoBuffer.substring(0, indexOfER);
                    String s = substring.split("ES-R-R ")[1];
                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (infoBuffer.contains("ES-K-R")) {
                    // A frame that also contains "ES-K-R" may have any length, so it is sliced
                    // with the same columns. If " ES-R-L " is absent, indexOfER is -1 and
                    // substring throws. The catch then shows the right-eye format error.
                    String substring = infoBuffer.substring(0, indexOfER);
                    String s = substring.split("ES-R-R ")[1];
                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //左眼
            try {

                int indexOfEL = infoBuffer.indexOf("ES-R-L");
                if (indexOfEL != -1 && infoBuffer.length() == 74) {
                    String substring1 = infoBuffer.substring(indexOfEL);
                    // In a plain 74-character frame the left-eye block runs from "ES-R-L" to the
                    // first " E" after it. That is the trailing terminator, since "ES-R-L" itself
                    // has no leading space inside substring1.
                    String substring2 = substring1.substring(0, substring1.indexOf(" E"));
                    String substring = substring2.split("ES-R-L ")[1];
                    lS = substring.substring(0, 6).trim();
                    lC = substring.substring(7, 13).trim();
                    lA = substring.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (infoBuffer.contains("ES-K-R")) {
                    String substring1 = infoBuffer.substring(indexOfEL);
                    // When keratometry data follows, the left-eye block ends at " ES-K-R" rather
                    // than at the frame's final " E".
                    String substring2 = substring1.substring(0, substring1.indexOf(" ES-K-R"));
                    String substring = substring2.split("ES-R-L ")[1];
                    lS = substring.substring(0, 6).trim();
                    lC = substring.substring(7, 13).trim();
                    lA = substring.substring(15, 18).trim();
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


    private String zhuanHuan(String str) {

        if (!"".equals(str)) {
            try {
                BigDecimal decimal = new BigDecimal(str);
                BigDecimal n = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The value is rounded half up to two decimals and gets a leading "+" only when it
                // is positive. Example: "1.255" becomes "+1.26", "-0.5" becomes "-0.50", and "0"
                // becomes "0.00" with no sign. Empty input is returned unchanged.
                return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0 ? "+" + n.toString() : n.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return str;
    }

    /**
     * The value is returned as an unsigned integer string, so "-3" becomes "3". Input that is not
     * an integer, including a decimal, shows an error and is returned as it was.
     */
    private String zhuanHuanInteger(String str) {
        try {
            Integer axis = Integer.valueOf(str);
            return (axis + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return str;
    }
    private void setResultToLastPage() {
        // Result code 9 tells the screening page to refresh. It is set only when opened from
        // screening, and before super.onBackPressed so it reaches the caller.
        if (isScaningScreen) {
            setResult(9);
        }
    }
    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }


    private void showDialogIfClearLuoOrGlassDatas(int deleteTag) {

        String contentStr = "";
        if (deleteTag == 1) {
            contentStr = "当前戴镜类型为“不戴镜”，需要清除戴镜视力后保存。";
        } else if (deleteTag == 2){
            contentStr = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除裸眼视力后保存。";
        }

        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Tag 1 clears the glasses-on acuity fields and tag 2 clears the naked-eye fields.
                // Any other tag shows an empty message and clears nothing.
                if (deleteTag == 1) {
                    right_eye_yes.setText("");
                    left_eye_yes.setText("");
                } else if (deleteTag == 2) {
                    right_eye_no.setText("");
                    left_eye_no.setText("");
                }
            }
        },contentStr,"","清除","取消").show();
    }

    private void showDialogIfHasSamePositionToothDatas() {

        String contentStr = "当前牙位已有记录，请仔细检查！";

        DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        },"录入失败提示",contentStr,"我知道了").show();
    }

    /**
     * 判断是否需要脊柱运动检查
     */
    private void checkIfNeedJiZhuYunDong() {
        // Changing an input that feeds this decision clears the previously chosen front/back
        // result and the screening result, so a stale conclusion cannot remain.
        setQianHouAndResultEmpty();
        // If any of the four inputs is still empty, both boxes are left unchecked.
        // checkIfCeWanFilledOver then blocks saving until a choice is made.
        if (TextUtils.isEmpty(ybjc_str) || TextUtils.isEmpty(qqsy_xd_str)|| TextUtils.isEmpty(qqsy_yxd_str)|| TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        } else {
            // The default path is "no rotation measurement". The three rotation fields are emptied
            // so that old angles are not kept once the rows are hidden.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            ydsy_str = "2";
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            // Rotation measurement is skipped only when all four answers contain "1". Any other
            // answer turns on the three rotation rows and sets ydsy_str to "1".
            if (ybjc_str.contains("1") && qqsy_xd_str.contains("1") && qqsy_yxd_str.contains("1") && qqsy_yd_str.contains("1")) {

            } else{
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);
                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                ydsy_str = "1";
            }
        }
    }

    /**
     * 将已经选择的“前后一般检查”结果置空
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

    private boolean checkIfCeWanFilledOver() {
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-胸段");
            return false;
        } else if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰胸段");
            return false;
        } else if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰段");
            return false;
        } else if (!cb_jizhuyundong_yes.isChecked() && !cb_jizhuyundong_no.isChecked()) {
            ToastUtil.showLong("请检查并完整填写/选择以上检查内容");
            return false;
        } else if (cb_jizhuyundong_yes.isChecked() && (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText()))) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
            return false;
        }

        return true;
    }

    /**
     * 检查选择的“初筛结果”并显示
     */
    private void checkWhatChuShaiJieGuoChoose() {
        csjg_str = "";

        getTextByChuShaiJieGuoStr();

        // A result of "1" is set only when both the general check and the front/back general check
        // contain "1"; anything else builds a comma-terminated list of codes such as "3,6,".
        if (ybjc_str.contains("1") && qh_ybjc_str.contains("1")) {
            csjg_str = "1";
        } else{
            //选择了脊柱运动时才有这个判定
            if (cb_jizhuyundong_yes.isChecked()) {
                //1、躯干旋转测量仪检查
                Double axis_cxSlope = null;//胸段的角度
                Double axis_yxSlope = null;//腰胸段的角度
                Double axis_ySlope = null;//腰段的角度
                // All three angles must be present before any is parsed. If one is empty, all stay
                // null and no rotation code is appended.
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    axis_cxSlope = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    axis_yxSlope = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    axis_ySlope = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                }

                if (axis_cxSlope != null && axis_yxSlope != null && axis_ySlope != null) {
                    //2选项：都小于5°
                    if (axis_cxSlope < 5 && axis_yxSlope < 5 && axis_ySlope < 5) {
                        csjg_str += "2,";
                    } else { //说明包含3，4，5选项了
                        // 3选项：5°到7°，4选项：7°到10°，5选项：10°及以上
                        Double max = axis_cxSlope > axis_yxSlope ? axis_cxSlope : axis_yxSlope;
                        max = max > axis_ySlope ? max : axis_ySlope;

                        if (max >= 5 && max < 7) {
                            csjg_str += "3,";
                        } else  if (max >= 7 && max < 10) {
                            csjg_str += "4,";
                        } else  if (max >= 10) {
                            csjg_str += "5,";
                        }
                    }
                }

            }

            //前后一般检查有异常时，按fwsy_str追加结果
            if (!TextUtils.isEmpty(qh_ybjc_str) && !qh_ybjc_str.contains("1")) {
                // Code "2" is skipped here when the rotation step already appended it, so the list
                // never holds "2" twice. The check is a substring test on the whole list.
                if (fwsy_str.contains("1") && !csjg_str.contains("2") ) {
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


        // Only the exact string "1" shows as normal. Any list, even an empty one, is rendered
        // through getTextByChuShaiJieGuoStr.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }

    }

    /**
     * 一系列滑动到指定位置，最终实现点击哪个就跳那个
     */
    private void scroll2ItemPosition(final String title) {

        String differentDetail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), title);

        // The selected section key is stored before the adapter refresh, so the tabs highlight the
        // chosen one. commit() writes it synchronously.
        editor.putString("DIFFERENT_DETAIL", differentDetail);
        editor.commit();
        mDifferentDetailAdapter.notifyDataSetChanged();

        // A key matching no section leaves y at its last value, so the view scrolls to the
        // previous position.
        if (differentDetail.equals("JICHUJIANCHA")) {
            y = ll_jichujiancha_all.getTop();
        } else if (differentDetail.equals("NEIKE")) {
            y = ll_neike_all.getTop();
        } else if (differentDetail.equals("WAIKE")) {
            y = ll_waike_all.getTop();
        } else if (differentDetail.equals("SHENGZHIKE")) {
            y = ll_shengzhike_all.getTop();
        } else if (differentDetail.equals("WUGUANKE")) {
            y = ll_wuguanke_all.getTop();
        } else if (differentDetail.equals("YANKE")) {
            y = ll_yanke_all.getTop();
        } else if (differentDetail.equals("KOUQIANGKE")) {
            y = ll_kouqiangke_all.getTop();
        } else if (differentDetail.equals("JIANYANSHIYAN")) {
            y = ll_jianyanshiyan_all.getTop();
        }
        container.smoothScrollTo(0, y);
    }


    private void showGengeralNoticeMissYuanCeDialog(String head, String content) {

        final ErrorGeneralNoticeDialog mErrorGeneralNoticeDialog = new ErrorGeneralNoticeDialog(this, R.style.eye_change_dialog, head, content);
        mErrorGeneralNoticeDialog.setYesOnclickListener("确定", new ErrorGeneralNoticeDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                mErrorGeneralNoticeDialog.dismiss();
                // Confirming closes the dialog and also finishes the activity.
                finish();
            }
        });
        mErrorGeneralNoticeDialog.setNoOnclickListener("保存数据", new ErrorGeneralNoticeDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
            }
        });

        mErrorGeneralNoticeDialog.show();
        // The window attributes are changed after show(). This sets a fixed width with
        // wrap-content height.
        Window dialogWindow = mErrorGeneralNoticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void showErrorTooBigDialog(final String head) {


        //数值异常时提示更正，或确认后保存
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // Choosing save clears the warning flag that matches the dialog title, so the same
                // warning does not show again when postCheckedDatas runs. The title is matched by
                // substring in order, so a title that contains two keywords disables only the
                // first one.
                mErrorTooBigDialog.dismiss();
                if (head.contains("视力")) {
                    warnSl = false;
                } else if (head.contains("屈光")) {
                    warnQg = false;
                } else if (head.contains("身高")) {
                    warnSg = false;
                } else if (head.contains("体重")) {
                    warnTz = false;
                }

                postCheckedDatas();
            }
        });

        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 智能校对之身高
     */
    private boolean checkMayHasMistakesShengGao() {
        if (TextUtils.isEmpty(superTijianItemsBean.getShengao())) {
            ToastUtil.showLong("原测中无身高数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_shengao.getText())) {
            ToastUtil.showLong("复测中无身高数据，请确认是否保存");
            return true;
        }
        // A missing original or retest value counts as a possible mistake. Otherwise heights more
        // than about 0.5 apart are flagged. The small extra margin keeps a difference of exactly
        // 0.5 from failing through float rounding.
        return !(Math.abs(Float.valueOf(superTijianItemsBean.getShengao()) - Float.valueOf(et_shengao.getText().toString())) <= 0.5001F);
    }

    /**
     * 智能校对之体重
     */
    private boolean checkMayHasMistakesTiZhong() {
        if (TextUtils.isEmpty(superTijianItemsBean.getTizhong())) {
            ToastUtil.showLong("原测中无体重数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_tizhong.getText())) {
            ToastUtil.showLong("复测中无体重数据，请确认是否保存");
            return true;
        }
        // Weights more than about 0.1 apart are flagged. The extra 0.0001 absorbs float error, so
        // an exact 0.1 difference passes.
        return !(Math.abs(Float.valueOf(superTijianItemsBean.getTizhong()) - Float.valueOf(et_tizhong.getText().toString())) <= 0.1001F);
    }

    private void getHostIp() {
        String lastIp = SPUtil.getString("DEFAUTL_IP", "");
        if (!TextUtils.isEmpty(lastIp)) {
            mLastIP = lastIp;
        } else {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // An empty local address means no suitable network was found, so mLastIP stays unset.
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
            } else {
                // 同网段，末位为47
                int last = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, last + 1);
                mLastIP += "47";
            }
        }
    }

    private void bmiValueCal() {
    }

    private void initNewEvent() {


    }

    private void yinCangOrXianShi() {

    }



    private void showFeiJieHeDialog(final TextView noticeTextView) {
    }

    private void setCurrentGlassType(String type) {
    }

    private void setAllDefaultGlassType() {
    }

    private void setCurrentEyeIllType(String s) {
    }

    private void setAllDefaultEyeIllType() {
    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String weight, String waist, String hipTestLeft, String hipTestRight) {
    }
    private void xinZhengSetValue() {

    }

    private void quChiSetValue() {
    }

    private void jiZhuCeWanSetValue() {

    }


    private void ywyqydltsjsrsmSetValue() {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
    }


    private void saveOriginCheckDataTiZhong() {
    }



    private void saveOriginCheckDataJiZhuWanQu() {
    }

    private void saveOriginCheckDataShiLi() {
    }

    private void saveOriginCheckDataXueYa() {
    }
}
