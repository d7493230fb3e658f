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

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import android.os.Bundle;
import android.text.TextUtils;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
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
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.text.DecimalFormat;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;
import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import android.widget.AdapterView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import android.text.Editable;
import android.text.TextWatcher;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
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
import java.math.BigDecimal;
import android.app.Activity;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import org.apache.commons.io.FileUtils;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.util.UUID;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Collections;
import java.util.Comparator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.content.IntentFilter;
import android.os.Environment;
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
    /**
     * Both flags default to false until set.
     */
    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;
    /**
     * Modification time of the MOPTIM report file seen by the last poll; 0 until the first poll
     * records it.
     */
    private Long lastModified = 0L;
    private boolean iszhurclick;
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
    private String gbzam_str = "";
    private String basa_str = "";
    private String jhfz_str = "";
    private String qtjc_str = "";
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

    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is also assigned by ndkRunnable, so it only refers to the most recently
            // started thread of either runnable.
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
            // Reposts itself every 2000 ms, so polling continues until this runnable is removed
            // from handler.
            handler.postDelayed(this, 2000);
        }
    };

    public YuanCeItemTiJianV2Activity() {
    }

    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";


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
        // This handler is created on the thread that builds the activity, so the view updates
        // below run on that thread's looper.
        public void handleMessage(Message msg) {

            try {
                String result = msg.getData().getString("MSG"); //接受msg传递过来的参数
                Log.e("看看这个返回数据是什么", result);

                // Only pcType "7" and "8" are parsed. Every other value, including the default
                // "1", is still reported through buglyReportExtra but changes nothing on screen.
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                EApplication.getInstance().buglyReportExtra(pcType,result);
                if (pcType.equals("7")){
                    String s = result.replaceAll("<","").replaceAll("\\|","");
                    String[] s1 = s.split("OD\\(\\?\\):");
                    //这里的1这是左眼的所有数据，0是右边的
                    String[] s2 = s1[1].split("OS\\(\\?\\):");
                    //左边的数据是通过SE分隔的
                    String[] se_left = s2[1].split("SE");
                    String se_right_shuju =  s2[0].split("DS")[0];
                    String[] se_right = s2[0].split("DS")[1].split("DC");
                    // The right-eye axis is taken only from text before "SE". With no "@" the axis
                    // is blank rather than failing.
                    String right_zhou = se_right[1].split("SE")[0].contains("@")?se_right[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim():"";
                    String left_qiu = se_left[0].split("DS")[0];
                    String[] left = se_left[0].split("DS")[1].split("DC");
                    String left_zhou = left[1].contains("@")?left[1].split("@")[1].split("\ufffd")[0].trim():"";

                    r_tv_qiu.setText(se_right_shuju.trim());
                    // left_qiu is the left-eye sphere, taken from the OS section.
                    l_tv_qiu.setText(left_qiu.trim());
                    r_tv_zhu.setText(se_right[0].trim());
                    l_tv_zhu.setText(left[0].trim());
                    r_tv_zhou.setText(right_zhou.trim());
                    l_tv_zhou.setText(left_zhou.trim());
                    // The "synchronized" sound plays only on the pcType "7" path.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }else  if (pcType.equals("8")){
                    if (result.contains("<R>") && result.contains("<L>")){
                        String[] split = result.split("SE");
                        // Fewer than three "SE" parts leaves the previous qiujing, zhujing and
                        // zhouwei values in place, and those values are still written to the views
                        // below.
                        if (split.length>2){
                            // Tagged pcType "8" format: each eye's block is the text after the
                            // first "A" in an "SE"-separated part. Blank and one-character tokens
                            // are dropped. Kept token 0 is skipped, tokens 1 and 2 are sphere and
                            // cylinder, and the axis is the first three characters of token 3.
                            String[] s = split[0].split("A")[1].split(" ");
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < s.length; i++) {
                                if ("".equals(s[i])) continue;
                                if(s[i].length()>1)  list.add(s[i]);
                            }
                            if (list.size()>3){
                                qiujingRight = list.get(1);
                                zhujingRight = list.get(2);
                                String s1 = list.get(3);
                                zhouweiRight = s1.substring(0,3);
                            }
                            String[] s3 = split[1].split("A")[1].split(" ");
                            List<String> lists = new ArrayList<String>();
                            for (int i = 0; i < s3.length; i++) {
                                if ("".equals(s3[i])) continue;
                                if(s3[i].length()>1)  lists.add(s3[i]);
                            }
                            if (lists.size()>3){
                                qiujingLeft = lists.get(1);
                                zhujingLeft = lists.get(2);
                                String s1 = lists.get(3);
                                zhouweiLeft = s1.substring(0,3);
                            }
                        }
                    }else {
                        // Untagged pcType "8" format: fields inside each eye block are separated
                        // by exactly four spaces. Index 1 is sphere, 2 is cylinder and 3 is axis.
                        // The OD block cuts at "A" before "SE", while the OS block cuts at "SE"
                        // before "A".
                        String[] result1 = result.split("<OD>");
                        String[] aftter = result1[1].split("<OS>");
                        String[] right = aftter[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左",right[0].trim());
                        Log.e("看看索维拿到什么了左",right[1].trim());
                        Log.e("看看索维拿到什么了左",right[2].trim());
                        Log.e("看看索维拿到什么了左",right[3].trim());
                        String[] left = aftter[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右",left[0].trim());
                        Log.e("看看索维拿到什么了右",left[1].trim());
                        Log.e("看看索维拿到什么了右",left[2].trim());
                        Log.e("看看索维拿到什么了右",left[3].trim());
                        qiujingRight = right[1].trim();
                        qiujingLeft = left[1].trim();
                        zhujingRight = right[2].trim();
                        zhujingLeft = left[2].trim();
                        zhouweiRight = right[3].trim();
                        zhouweiLeft = left[3].trim();
                        // Only this branch turns a blank field into "0". In the tagged branch a
                        // blank token is dropped instead.
                        if(qiujingRight.equals("")){
                            qiujingRight = "0";
                        }
                        if(qiujingLeft.equals("")){
                            qiujingLeft = "0";
                        }
                        if(zhujingRight.equals("")){
                            zhujingRight = "0";
                        }
                        if(zhujingLeft.equals("")){
                            zhujingLeft = "0";
                        }
                        if(zhouweiRight.equals("")){
                            zhouweiRight = "0";
                        }
                        if(zhouweiLeft.equals("")){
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
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };



    private String mHostIP = "";
    private String mLastIP = "";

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
            // MLCSVX polls every 1000 ms, twice as often as the moptim reader.
            handler.postDelayed(this, 1000);
        }
    };

    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            // Only fetches the SW800_ServerThread instance; nothing is polled or rescheduled here.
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
    // 左眼
    private String l = "#!<REFL01#!>";
    // 右眼
    private String r = "#!<REFR01#!>";
    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // Requests the right eye first. Once hasRight is true, the left-eye command is sent
            // instead.
            if (!hasRight) {
                // The command text is turned into a hex string and then into bytes, so the device
                // receives the command's characters as bytes.
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }
        }
    };

    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList();

    // 每秒在后台线程读取一次共享目录中的文件
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // The unlock in finally is needed. Without it, one failed read would keep
                    // every later tick's tryLock returning false.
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
            // A new thread starts each second, but tryLock keeps it to at most one active read at
            // a time.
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

            // The same 1000 ms self-reposting cycle as the other readers, sharing the same lock.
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


    /**
     * Set once mLocalReceiver is registered, so height/weight and refraction register it once.
     */
    private boolean isLocalReceiverRegistered;

    /**
     * 接收BLE返回数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // 广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                // Action strings are matched literally, including the leading dot.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // 有数据可用
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;

            }

        }
    };

    String rS = "";        //球镜
    String rC = "";        //柱镜
    String rA = "";        //轴位
    String lS = "";        //球镜
    String lC = "";        //柱镜
    String lA = "";        //轴位
    private StringBuffer stringBuffer = new StringBuffer("");

    String topconBuffer = "";

    private void initRecyclerView() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();

        // Sections are added in a fixed order, so the tabs always follow the order of the sections
        // on the page. A missing flag reads as "0", which hides the section. Only the exact string
        // "1" shows it.
        if (SPUtil.getString("SCREEN_JICHUJIANCHA", "0").equals("1")) {
            // mList and mListName grow together, so the same index refers to the same tab in both
            // lists.
            TopBean topBean = new TopBean();
            topBean.setType("\u57fa\u7840\u68c0\u67e5");
            mList.add(topBean);
            mListName.add("\u57fa\u7840\u68c0\u67e5");
            ll_jichujiancha_all.setVisibility(View.VISIBLE);
            // Item flags are read only for sections that are shown. A hidden section keeps
            // whatever item visibility it had before.
            jcjcItemVisibleOrNot();
        } else {
            ll_jichujiancha_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_EBHK", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u4e94\u5b98\u79d1");
            mList.add(topBean);
            mListName.add("\u4e94\u5b98\u79d1");
            ll_wuguanke_all.setVisibility(View.VISIBLE);
            wgkItemVisibleOrNot();
        } else {
            ll_wuguanke_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_NEIKE", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u5185\u79d1");
            mList.add(topBean);
            mListName.add("\u5185\u79d1");
            ll_neike_all.setVisibility(View.VISIBLE);
            nkItemVisibleOrNot();
        } else {
            ll_neike_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_WAIKE", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u5916\u79d1");
            mList.add(topBean);
            mListName.add("\u5916\u79d1");
            ll_waike_all.setVisibility(View.VISIBLE);
            wkItemVisibleOrNot();
        } else {
            ll_waike_all.setVisibility(View.GONE);
        }
        if (SPUtil.getString("SCREEN_JIANYANSHIYAN", "0").equals("1")) {
            TopBean topBean = new TopBean();
            topBean.setType("\u68c0\u9a8c\u8bd5\u9a8c");
            mList.add(topBean);
            mListName.add("\u68c0\u9a8c\u8bd5\u9a8c");
            ll_jianyanshiyan_all.setVisibility(View.VISIBLE);
            jysyItemVisibleOrNot();
        } else {
            ll_jianyanshiyan_all.setVisibility(View.GONE);
        }
        // The adapter gets the list built above. An empty list, when no section flag is "1", gives
        // a tab bar with no tabs.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // The orientation is set on the manager after it has been attached. It still takes effect
        // because it is the same manager instance the RecyclerView uses.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                // The clicked tab text is turned back into a section key. The branches below only
                // scroll when that key is one of the five listed names.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), content);
                editor.putString("DIFFERENT_DETAIL", key);
                // commit() writes synchronously, so DIFFERENT_DETAIL is already stored when the
                // adapter is refreshed on the next line. editor must be assigned before any tab
                // can be clicked.
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // If the key matches no branch, y keeps its previous value. The scroll then goes
                // to the last section targeted, or to 0 before any tab was clicked.
                if (key.equals("JICHUJIANCHA")) {//基础检查
                    // getTop() is relative to the section's parent. It equals a scroll offset only
                    // while the sections sit directly in the scrolled content of container.
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {//五官科
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {//内科
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {//外科
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {//检验实验
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay lets the RecyclerView lay out with its new adapter before it is asked
        // to scroll.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * This variant always shows only the basic section and ignores the SCREEN_* flags. It rebuilds
     * the tab list with exactly one entry.
     */
    private void initRecyclerViewJiChuJianCha() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("\u57fa\u7840\u68c0\u67e5");
        mList.add(topBean);
        mListName.add("\u57fa\u7840\u68c0\u67e5");
        ll_jichujiancha_all.setVisibility(View.VISIBLE);
        ll_wuguanke_all.setVisibility(View.GONE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        jcjcItemVisibleOrNot();
        // A new adapter and layout manager replace any set up earlier, so the previous tab list no
        // longer drives the bar.
        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                // Same tab handling as in initRecyclerView. Only the basic-section key can arrive
                // here, because it is the only tab.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), content);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {//基础检查
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {//五官科
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {//内科
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {//外科
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {//检验实验
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The 100 ms delay lets layout finish before the tab bar is scrolled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 基础检查
     */
    private void jcjcItemVisibleOrNot() {
        // Every item flag defaults to false, so an item is hidden unless its flag was saved as
        // true.
        if (SPUtil.getBoolean("SG", false)) {
            ll_shengao.setVisibility(View.VISIBLE);
        } else {
            ll_shengao.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TZ", false)) {
            ll_tizhong.setVisibility(View.VISIBLE);
        } else {
            ll_tizhong.setVisibility(View.GONE);
        }
        // The receiver is registered only when height or weight is shown. The check reads the
        // visibility just set above, so the order of these three blocks matters.
        if (ll_shengao.getVisibility() == View.VISIBLE || ll_tizhong.getVisibility() == View.VISIBLE) {
            // Registration goes through the application-wide LocalBroadcastManager with the filter
            // from makeFilter().
            LocalBroadcastManager.getInstance(EApplication.getInstance())
                    .registerReceiver(mLocalReceiver, makeFilter());
            isLocalReceiverRegistered = true;
        }

        // From here on, items are toggled independently of each other and of the receiver
        // registration.
        if (SPUtil.getBoolean("GL", false)) {
            ll_guling.setVisibility(View.VISIBLE);
        } else {
            ll_guling.setVisibility(View.GONE);
        }

        if (SPUtil.getBoolean("FHL", false)) {
            ll_feihuoliang.setVisibility(View.VISIBLE);
        } else {
            ll_feihuoliang.setVisibility(View.GONE);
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
        if (SPUtil.getBoolean("JBS", false)) {
            ll_jibingshi.setVisibility(View.VISIBLE);
        } else {
            ll_jibingshi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JQFRKSS", false)) {
            ll_jinqifarekesoushi.setVisibility(View.VISIBLE);
        } else {
            ll_jinqifarekesoushi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTBSZZ", false)) {
            ll_qitabushizhengzhuang.setVisibility(View.VISIBLE);
        } else {
            ll_qitabushizhengzhuang.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YAOWEI", false)) {
            ll_yaowei.setVisibility(View.VISIBLE);
        } else {
            ll_yaowei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TUNWEI", false)) {
            ll_tunwei.setVisibility(View.VISIBLE);
        } else {
            ll_tunwei.setVisibility(View.GONE);
        }

    }


    /**
     * 五官科
     */
    private void wgkItemVisibleOrNot() {
        // Each item follows one saved boolean flag. The section container is handled by the
        // caller.
        if (SPUtil.getBoolean("EB", false)) {
            ll_erbu.setVisibility(View.VISIBLE);
        } else {
            ll_erbu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("TL", false)) {
            ll_tingli.setVisibility(View.VISIBLE);
        } else {
            ll_tingli.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BB", false)) {
            ll_bibu.setVisibility(View.VISIBLE);
        } else {
            ll_bibu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XJ", false)) {
            ll_xiujue.setVisibility(View.VISIBLE);
        } else {
            ll_xiujue.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("HB", false)) {
            ll_houbu.setVisibility(View.VISIBLE);
        } else {
            ll_houbu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BTT", false)) {
            ll_biantaoti.setVisibility(View.VISIBLE);
        } else {
            ll_biantaoti.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QC", false)) {
            ll_quchi.setVisibility(View.VISIBLE);
        } else {
            ll_quchi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YZ", false)) {
            ll_yazhou.setVisibility(View.VISIBLE);
        } else {
            ll_yazhou.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("YANWEI", false)) {
            ll_yanwei.setVisibility(View.VISIBLE);
        } else {
            ll_yanwei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SJ", false)) {
            ll_sejue.setVisibility(View.VISIBLE);
        } else {
            ll_sejue.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JMY", false)) {
            ll_jiemoyan.setVisibility(View.VISIBLE);
        } else {
            ll_jiemoyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SY", false)) {
            ll_shayan.setVisibility(View.VISIBLE);
        } else {
            ll_shayan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("SL", false)) {
            ll_shili.setVisibility(View.VISIBLE);
        } else {
            ll_shili.setVisibility(View.GONE);
        }
        // The refraction item is the only one here with side effects beyond visibility.
        if (SPUtil.getBoolean("QG", false)) {
            ll_quguang.setVisibility(View.VISIBLE);
            // When mWorkOn is "weiqingVST", no receiver is registered for refraction, nor when
            // height or weight registered it already (once, so each packet is read once).
            // getcounnt() is still called either way.
            if (!mWorkOn.equals("weiqingVST") && !isLocalReceiverRegistered) {
                LocalBroadcastManager.getInstance(EApplication.getInstance())
                        .registerReceiver(mLocalReceiver, makeFilter());
                isLocalReceiverRegistered = true;
            }
            // getcounnt() runs only when the refraction item is shown.
            getcounnt();
        } else {
            // When the item is hidden, nothing is registered and getcounnt() is not called.
            ll_quguang.setVisibility(View.GONE);
        }
    }

    /**
     * 内科
     */
    private void nkItemVisibleOrNot() {
        // The internal-medicine items each follow one saved boolean flag, defaulting to hidden.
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
        if (SPUtil.getBoolean("PPDSY", false)) {
            ll_ppdshiyan.setVisibility(View.VISIBLE);
        } else {
            ll_ppdshiyan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("XDT", false)) {
            ll_xindiantu.setVisibility(View.VISIBLE);
        } else {
            ll_xindiantu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("FJH", false)) {
            ll_feijiehekeyi.setVisibility(View.VISIBLE);
        } else {
            ll_feijiehekeyi.setVisibility(View.GONE);
        }
    }

    /**
     * 外科
     */
    private void wkItemVisibleOrNot() {
        // The surgery items each follow one saved boolean flag, defaulting to hidden.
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
        if (SPUtil.getBoolean("FUBU", false)) {
            ll_fubu.setVisibility(View.VISIBLE);
        } else {
            ll_fubu.setVisibility(View.GONE);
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
        if (SPUtil.getBoolean("LB", false)) {
            ll_linba.setVisibility(View.VISIBLE);
        } else {
            ll_linba.setVisibility(View.GONE);
        }
        // the flag for the external genitalia item depends on the student's sex
        if (sexStr.equals("1")) {
            // For sexStr "1" the WSZQM flag decides.
            if (SPUtil.getBoolean("WSZQM", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        } else if (sexStr.equals("2")) {
            // For sexStr "2" the WSZQ flag decides. Any other value, including the initial empty
            // string, leaves ll_waishengzhiqi as it was.
            if (SPUtil.getBoolean("WSZQ", false)) {
                ll_waishengzhiqi.setVisibility(View.VISIBLE);
            } else {
                ll_waishengzhiqi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检验实验
     */
    private void jysyItemVisibleOrNot() {
        // The lab-test items each follow one saved boolean flag, defaulting to hidden.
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
        if (SPUtil.getBoolean("GGN", false)) {
            ll_gangongneng.setVisibility(View.VISIBLE);
        } else {
            ll_gangongneng.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("DHS", false)) {
            ll_danhongsu.setVisibility(View.VISIBLE);
        } else {
            ll_danhongsu.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("GBZAM", false)) {
            ll_gubingzhuananmei.setVisibility(View.VISIBLE);
        } else {
            ll_gubingzhuananmei.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("BAS", false)) {
            ll_bingansuanan.setVisibility(View.VISIBLE);
        } else {
            ll_bingansuanan.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("JHFZ", false)) {
            ll_jiehefenzhi.setVisibility(View.VISIBLE);
        } else {
            ll_jiehefenzhi.setVisibility(View.GONE);
        }
        if (SPUtil.getBoolean("QTJC", false)) {
            ll_qitajiancha.setVisibility(View.VISIBLE);
        } else {
            ll_qitajiancha.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-entry tab list for the 五官科 section and shows only that section's layout. The
     * other four section layouts are set to GONE, so only this block takes up space in the scroll
     * container.
     */
    private void initRecyclerViewWuGuanke() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("五官科");
        mList.add(topBean);
        mListName.add("五官科");

        ll_jichujiancha_all.setVisibility(View.GONE);
        ll_wuguanke_all.setVisibility(View.VISIBLE);
        ll_neike_all.setVisibility(View.GONE);
        ll_waike_all.setVisibility(View.GONE);
        ll_jianyanshiyan_all.setVisibility(View.GONE);
        wgkItemVisibleOrNot();

        mDifferentDetailAdapter = new YuanCeAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mDifferentDetailAdapter);
        mDifferentDetailAdapter.setOnItemClickListener(new YuanCeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                // The tab passes its displayed name, which is mapped back to a section key. The
                // key is committed under "DIFFERENT_DETAIL" before the adapter is told to rebind.
                // commit() is synchronous, so the value is already stored when the rebind runs.
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                // If the key matches none of the five sections, y keeps its last value and the
                // container scrolls back to the previous target.
                if (key.equals("JICHUJIANCHA")) {
                    // getTop() is the section's offset inside its parent and is used directly as
                    // the scroll position. A GONE section has no height, so it sits at the same
                    // offset as the next visible one.
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Posted with a 100 ms delay so it runs after the RecyclerView has had a chance to lay out
        // the new adapter and layout manager.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf("JI_BING_SHI"), 0);
                mDifferentDetailAdapter.notifyDataSetChanged();
            }
        }, 100);

    }

    /**
     * Same setup as the 五官科 method, for the 内科 section.
     */
    private void initRecyclerViewNeiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("内科");
        mList.add(topBean);
        mListName.add("内科");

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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
     * Same setup as the 五官科 method, for the 外科 section.
     */
    private void initRecyclerViewWaiKe() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("外科");
        mList.add(topBean);
        mListName.add("外科");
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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
     * Same setup as the 五官科 method, for the 检验试验 section.
     */
    private void initRecyclerViewJianYanShiYan() {
        mList = new ArrayList<>();
        mListName = new ArrayList<>();
        TopBean topBean = new TopBean();
        topBean.setType("检验试验");
        mList.add(topBean);
        mListName.add("检验试验");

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
                String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), name);
                editor.putString("DIFFERENT_DETAIL", key);
                editor.commit();
                mDifferentDetailAdapter.notifyDataSetChanged();
                if (key.equals("JICHUJIANCHA")) {
                    y = ll_jichujiancha_all.getTop();
                } else if (key.equals("WUGUANKE")) {
                    y = ll_wuguanke_all.getTop();
                } else if (key.equals("NEIKE")) {
                    y = ll_neike_all.getTop();
                } else if (key.equals("WAIKE")) {
                    y = ll_waike_all.getTop();
                } else if (key.equals("JIANYANSHIYAN")) {
                    y = ll_jianyanshiyan_all.getTop();
                }
                container.smoothScrollTo(0, y);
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
        // Views are laid out by the time the window gains focus, so the container's hit rectangle
        // is read here rather than in onCreate, where it would still be empty.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog this helper still shows, so it does not outlive the stopped activity's
        // window.
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any init call looks up views.
        setContentView(R.layout.activity_yuan_ce_tijian_item);
        mLeProxy=LeProxy.getInstance();
        initDeviceChoose();
        EventBus.getDefault().register(this);
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem", 0);
        mIntent = getIntent();
        Utils.initCommonDiseasesHashMap();

        // The loading dialog stays up until the background query ends. On success it is not
        // dismissed here.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null,
                R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These run in this order before the student record is loaded, so they cannot depend on
        // studentInfo or superTijianItemsBean.
        initData();
        initNewView();
        initViews();
        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();
        initNewEvent();

        // The editor is created only after the init calls above. Code that writes
        // "DIFFERENT_DETAIL" runs later, from tab clicks or the posted UI block.
        mPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
        editor = mPreferences.edit();
        // Read before the thread starts; the query below reads this field.
        fno=getIntent().getStringExtra("FNO");
        //获取数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the main thread. If several students share the QR
                // code, only the first match is used.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).
                        where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // With no match the dialog is dismissed and nothing is filled in. The section
                // views keep whatever the init calls left in them.
                if (allStudent.size()==0){
                    ToastUtil.show("查无此学生");
                    mLoadDialog.dismiss();
                    return;
                }
                bean=allStudent.get(0);
                studentInfo=bean;
                // An empty stored JSON string gets a fresh empty bean, so later code always has a
                // non-null superTijianItemsBean after a match.
                if (!TextUtils.isEmpty(bean.getSuperTiJianItems())){
                    superTijianItemsBean = GsonTools.changeGsonToBean(bean.getSuperTiJianItems(), AsuperTiJianItemsBean.class);
                }else {
                    superTijianItemsBean =new AsuperTiJianItemsBean();
                }

                // View work goes back to the main thread. The data must be filled in before the
                // section list is built.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDatas();
                        fillView();

                        if (mItemValue == ConstantValue.ID_JICHUJIANCHA) {
                            initRecyclerViewJiChuJianCha();
                        } else if (mItemValue == ConstantValue.ID_WUGUANKE) {
                            initRecyclerViewWuGuanke();
                        } else if (mItemValue == ConstantValue.ID_NEIKE) {
                            initRecyclerViewNeiKe();
                        } else if (mItemValue == ConstantValue.ID_WAIKE) {
                            initRecyclerViewWaiKe();
                        } else if (mItemValue == ConstantValue.ID_JIANYANSHIYAN) {
                            initRecyclerViewJianYanShiYan();
                        } else {
                            initRecyclerView();
                        }

                        // Fewer than two tab names hides the tab strip. Each single-section method
                        // adds exactly one name, so for those sections the strip is always hidden.
                        // Otherwise the first tab's key becomes the stored initial selection.
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        }).start();
        // Runs right after the thread starts, on the main thread, while the query may still be in
        // progress.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");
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
        // Page positions follow the order of the adds above: 16 pages, so this opens on the ninth,
        // FragmentGuide6.
        id_view_pager.setCurrentItem(8);

        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            // The indicator row must hold at least 16 ImageView children, one per page, or this
            // cast or the call below fails.
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // The blue dot is set from currentIndicator, not from the page opened above, so both stay
        // as they are until onPageSelected runs.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                }
                // position indexes the same order as fragmentList, so the dot index always matches
                // the page index.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initWuGuanKeState() {

        // An empty stored code falls back to "1", which the labels below show as 正常; only
        // sejue_ext falls back to an empty string.
        erbu_str = !(TextUtils.isEmpty(superTijianItemsBean.getErbu())) ? superTijianItemsBean.getErbu() : "1";
        bibu_str = !(TextUtils.isEmpty(superTijianItemsBean.getBibu())) ? superTijianItemsBean.getBibu() : "1";
        biantaoti_str = !(TextUtils.isEmpty(superTijianItemsBean.getBiantaoti())) ? superTijianItemsBean.getBiantaoti() : "1";
        yazhou_str = !(TextUtils.isEmpty(superTijianItemsBean.getYazhou())) ? superTijianItemsBean.getYazhou() : "1";
        sejue_str = !(TextUtils.isEmpty(superTijianItemsBean.getSejue())) ? superTijianItemsBean.getSejue() : "1";
        sejue_str_ext = !(TextUtils.isEmpty(superTijianItemsBean.getSejue_ext())) ? superTijianItemsBean.getSejue_ext() : "";
        jiemoyan_str = !(TextUtils.isEmpty(superTijianItemsBean.getJiemoyan())) ? superTijianItemsBean.getJiemoyan() : "1";
        shayan_str = !(TextUtils.isEmpty(superTijianItemsBean.getShayan())) ? superTijianItemsBean.getShayan() : "1";
        et_tingli.setText(superTijianItemsBean.getTingli());

        xiujue_str = !(TextUtils.isEmpty(superTijianItemsBean.getXiujue())) ? superTijianItemsBean.getXiujue() : "1";
        // Codes other than 1 to 3 leave tv_xiujue with its previous text, since there is no final
        // else here.
        if ("1".equals(xiujue_str)) {
            tv_xiujue.setText("正常");
        } else if ("2".equals(xiujue_str)) {
            tv_xiujue.setText("迟钝");
        } else if ("3".equals(xiujue_str)) {
            tv_xiujue.setText("丧失");
        }

        houbu_str = !(TextUtils.isEmpty(superTijianItemsBean.getHoubu2())) ? superTijianItemsBean.getHoubu2() : "1";
        // Code "3" shows the stored free-text value in place of a label, so normalTextByTag never
        // receives "3" from these callers.
        tv_houbu.setText("3".equals(houbu_str) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));

        yanwei_str = (!TextUtils.isEmpty(superTijianItemsBean.getYanwei())) ? superTijianItemsBean.getYanwei() : "1";

        // As with xiujue, an unknown code leaves tv_yanwei unchanged.
        if ("1".equals(yanwei_str)) {
            tv_yanwei.setText("正常");
        } else if ("2".equals(yanwei_str)) {
            tv_yanwei.setText("内斜");
        } else if ("3".equals(yanwei_str)) {
            tv_yanwei.setText("外斜");
        } else if ("4".equals(yanwei_str)) {
            tv_yanwei.setText("异常");
        }
        tv_erbu.setText("3".equals(erbu_str) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText("3".equals(bibu_str) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText("3".equals(biantaoti_str) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));

        // isUniversity must already be set by fillView before this runs; university records hide
        // the four quchi rows, and other records hide the per-tooth fields and their titles.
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
        origin_permenantDString = studentInfo.getPermanent_D();
        origin_permenantMString = studentInfo.getPermanent_M();
        origin_permenantFString = studentInfo.getPermanent_F();
        origin_babyDString = studentInfo.getDeciduous_d();
        origin_babyMString = studentInfo.getDeciduous_m();
        origin_babyFString = studentInfo.getDeciduous_f();
        // The checkbox states are read only after getDataFromDb(true); moving these lines above
        // that call would record the state from before it runs.
        getDataFromDb(true);
        qu_chi_shi_flag_origin = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin = cb_fou_qu_chi.isChecked();

        tv_yazhou.setText("3".equals(yazhou_str) ? superTijianItemsBean.getYazhou_ext() : normalTextByTag(yazhou_str));
        if ("1".equals(sejue_str)) {
            tv_sejue.setText("正常");
        } else if ("2".equals(sejue_str)) {
            tv_sejue.setText("色弱");
        } else if ("3".equals(sejue_str)) {
            tv_sejue.setText("色盲");
        } else if ("4".equals(sejue_str)) {
            tv_sejue.setText("单色识别异常");
        } else {
            tv_sejue.setText("正常");
        }

        tv_jiemoyan.setText("3".equals(jiemoyan_str) ? superTijianItemsBean.getJiemoyan_ext() : normalTextByTag(jiemoyan_str));
        tv_shayan.setText("3".equals(shayan_str) ? superTijianItemsBean.getShayan_ext() : normalTextByTag(shayan_str));

        // Reads preferences set up in initData, so initData must run before this method. A missing
        // key defaults to "1".
        mFormatTag = mSharedPreferences.getString("format", "1");
        // "1" passes each stored value through convertWufen2Xiaoshu; any other tag uses
        // convertXiaoshu2Wufen.
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo()));
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo()));
        }


        // An empty glass type defaults to "4", 不戴镜.
        glass_type_str = !TextUtils.isEmpty(superTijianItemsBean.getGlassType()) ? superTijianItemsBean.getGlassType() : "4";
        // Must run after the vision texts above are set: types 3 and 4 blank one column, and
        // setting the texts afterward would put back values the disabled fields should not show.
        setGlassTypeViews();

        et_ok_right.setText(!TextUtils.isEmpty(superTijianItemsBean.getOkRight()) ? superTijianItemsBean.getOkRight() : "");
        et_ok_left.setText(!TextUtils.isEmpty(superTijianItemsBean.getOkLeft()) ? superTijianItemsBean.getOkLeft() : "");

        // Double.valueOf throws NumberFormatException if either field holds non-numeric text.
        if (glass_type_str.equals("3") && !TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())) {
            Double right = Double.valueOf((et_ok_right.getText()).toString());
            Double left = Double.valueOf(et_ok_left.getText().toString());
            // The alert shows only for type 3 when both values are exactly zero; -0.0 also counts,
            // since it compares equal to 0.0.
            if (right == 0.0 && left == 0.0) {
                tv_okjing_alert.setVisibility(View.VISIBLE);
            }else{ tv_okjing_alert.setVisibility(View.GONE);}
        }else {
            tv_okjing_alert.setVisibility(View.GONE);
        }

        r_tv_qiu.setText(superTijianItemsBean.getSyou());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo());
        r_tv_zhu.setText(superTijianItemsBean.getCyou());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo());
        r_tv_zhou.setText(superTijianItemsBean.getAyou());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo());

        specialAbleOrNotByZhu();

    }

    /**
     * A grey background with a null listener makes a column read-only. Type 3 locks the
     * uncorrected column and type 4 the corrected one. Types 1 and 2 differ only in the label. Any
     * other code leaves every view as it was.
     */
    private void setGlassTypeViews() {
        if ("1".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("隐形眼镜");
        } else if ("3".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            // Removing the listener is what blocks edits; the background colour alone does not.
            right_eye_no.setOnClickListener(null);
            left_eye_no.setOnClickListener(null);
            right_eye_no.setText("");
            left_eye_no.setText("");
            ll_okjing.setVisibility(View.VISIBLE);
            tv_daijing.setText("夜戴角膜塑形镜");
        } else if ("4".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);
            right_eye_yes.setText("");
            left_eye_yes.setText("");
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("不戴镜");
            ll_okjing.setVisibility(View.GONE);
        }
    }

    /**
     * Only "2" maps to 異常-style text 异常; "3" returns the tag itself, and null or any other code
     * returns 正常.
     */
    private String normalTextByTag(String tag) {
        if ("1".equals(tag)) {
            return "正常";
        } else if ("2".equals(tag)) {
            return "异常";
        } else if ("3".equals(tag)) {
            return tag;
        } else {
            return "正常";
        }
    }


    /**
     * When the no-disease flag is set, all eight fields are written as empty strings rather than
     * "0", so a saved record can hold "", "0" or "1" for each.
     */
    private void jiBingShiSave() {
        // This flag takes precedence: the eight individual states are ignored when it is true.
        if(tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("");
            studentInfo.setNephritis("");
            studentInfo.setHeartdisease("");
            studentInfo.setHypertension("");
            studentInfo.setAnemia("");
            studentInfo.setDiabetes("");
            studentInfo.setAllergicasthma("");
            studentInfo.setDisabled("");
        }else {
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

        // A missing year becomes "0" and so never counts as university; non-numeric text makes
        // Integer.valueOf throw.
        String ageStr = TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear();
        int age = Integer.valueOf(ageStr);
        // Both bounds are exclusive, so 40 and 50 are not treated as university.
        if (40 < age && age < 50) {
            //年级代码在 41~49 之间时按大学处理
            isUniversity = true;
        }
        tv_title.setText("数据采集（原测）");
        tv_real_top_name.setText(studentInfo.getName()+"  "+Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));
        Log.e("test",studentInfo.getCardId());

        // isUniversity must be settled above before initWuGuanKeState reads it to choose which
        // tooth rows to hide.
        jiChuJianChaStateSet();
        initWuGuanKeState();
        neikeValueSet();
        waikeSetValue();
        jianyashiyanSetValue();
    }

    private void initData() {
        Gson gson = new Gson();
        // The "data" preferences hold the display format tag that initWuGuanKeState reads.
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        // Defaults to false when the intent carries no such extra.
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }




    /**
     * The event lists are positional: indexes 0 to 2 are right sphere, cylinder and axis, and 3 to
     * 5 are the same for the left eye. Both list shapes need at least six elements, or get()
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent == null)
            return;
        // The event names below are checked one after another rather than with else-if, but any
        // one event matches at most one name.
        if (commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                List<String> list = (List<String>) commonEvent.getValue();
                // Sphere and cylinder for both eyes are required. If any is missing, no field is
                // touched and no sound plays, so a partial result never overwrites earlier values.
                if (TextUtils.isEmpty(list.get(0)) || TextUtils.isEmpty(list.get(1)) || TextUtils.isEmpty(list.get(3)) || TextUtils.isEmpty(list.get(4))) {
                    ToastUtil.show("数据异常，请重新测量或者手动输入");
                    return;
                }
                // Embedded spaces are stripped, so "- 1.25" becomes "-1.25".
                r_tv_qiu.setText(list.get(0).replace(" ", ""));
                r_tv_zhu.setText(list.get(1).replace(" ", ""));
                // Axis is optional and defaults to "0" when empty.
                if (!TextUtils.isEmpty(list.get(2))) {
                    r_tv_zhou.setText(list.get(2).replace(" ", ""));
                } else {
                    r_tv_zhou.setText("0");
                }
                l_tv_qiu.setText(list.get(3).replace(" ", ""));
                l_tv_zhu.setText(list.get(4).replace(" ", ""));
                if (!TextUtils.isEmpty(list.get(5))) {
                    l_tv_zhou.setText(list.get(5).replace(" ", ""));
                } else {
                    l_tv_zhou.setText("0");
                }

                // The confirmation sound plays only after all six fields are written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                // This format gets no emptiness check. Every element must be non-null, and trim()
                // only drops the outer whitespace.
                List<String> list = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(list.get(0).trim());
                r_tv_zhu.setText(list.get(1).trim());
                r_tv_zhou.setText(list.get(2).trim());
                l_tv_qiu.setText(list.get(3).trim());
                l_tv_zhu.setText(list.get(4).trim());
                l_tv_zhou.setText(list.get(5).trim());

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
            // This event only shows a toast; no field changes.
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }



    // 索威800 与 eyerobo 推送的验光数据
    @Subscribe
    public void onEventMainThread(String event) {
        // The marker tag is removed before the rest is parsed as JSON. suowei800data is tested
        // first, so a string holding both markers takes this branch. Without a threadMode this
        // handler runs on the posting thread, so it must be posted from the main thread because it
        // sets views.
        if (event.contains("suowei800data")) {
            SUOWEIBean suoWeiBean = GsonTools.changeGsonToBean(event.replace("suowei800data", ""), SUOWEIBean.class);
            // On entry the flags are never both true, since they are reset below. A second reading
            // for the same eye before the other eye arrives simply overwrites the first.
            if (!hasLeft || !hasRight) {
                String aix;
                // Any axis containing "999" is shown as 0.
                if (suoWeiBean.getAx().contains("999")) {
                    aix= "0";

                } else {
                    aix=(suoWeiBean.getAx());
                }

                // An isLeft value other than "1" or "0" updates no field and sets no flag.
                if ("1".equals(suoWeiBean.getIsLeft())) {
                    hasLeft = true;
                    // The ">" and "<" characters are dropped, so ">+5.00" becomes "+5.00".
                    l_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(aix);
                } else if ("0".equals(suoWeiBean.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(aix);
                }
            }
            // Sound, scroll and reset happen only once both eyes of a pair are in.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }

        } else if (event.contains("eyerobodata")) {
            // One event carries both eyes. A payload that parses to null shows a toast and leaves
            // the fields unchanged.
            EyeRoboBean.ReportVOListBean eyeRoboBean = GsonTools.changeGsonToBean(event.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (eyeRoboBean != null) {
                String rightSph = eyeRoboBean.getRightSph(); //right sph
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
                Toast.makeText(YuanCeItemTiJianV2Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null){
            // Action 8 fills the field chosen by suXingTag (1 left, 2 right). Any other tag value
            // writes nothing.
            if (action.action == 8) {
                String event = action.getExtraStr();
                if (event != null) {
                    if (suXingTag==1) {
                        et_ok_left.setText(event);
                    }else if (suXingTag==2){
                        et_ok_right.setText(event);
                    }
                }
                // The keypad panel is hidden 40 ms later, even when the value is null. new
                // Handler() binds to the calling thread's looper, which is main here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear3.setVisibility(View.GONE);
                    }
                }, 40);
            }

            // Every action 7 event runs all of the following blocks in order. Each flag is cleared
            // once it is used, so the first block that matches writes the value. A later block
            // writes again only if another flag is still set; for example, if ischeckl and
            // ischeckr were both true, the left eye is filled first and the right eye in the next
            // block.
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event1是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    // The left flag is checked before the right one.
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event2是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event3是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();

                Log.e("看看这个event4是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event5是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event6是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event7是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();

                Log.e("看看这个event8是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event9是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event10是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event11是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventXing);

                        ischeckl = false;
                    }else if (ischeckr){
                        r_tv_qiu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event12是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    // Cylinder blocks use their own flags, so one action 7 event can fill both a
                    // sphere and a cylinder field when flags of both kinds are pending.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
                        iszhurclick = false;
                    }

                    // Runs after every non-null cylinder value, even when no cylinder flag was
                    // set. With the repeated blocks it runs several times for one event.
                    specialAbleOrNotByZhu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cylinder input uses a different panel (linear2) from sphere input
                        // (linear1).
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event13是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event14是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event15是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event16是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
            if (action.action == 7) {
                String eventXing = action.getExtraStr();
                Log.e("看看这个event17是什么",eventXing+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (eventXing != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventXing);
                    }else if (iszhurclick){
                        r_tv_zhu.setText(eventXing);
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
        }
        if (action != null) {
            if (action.action == 1) {
                String eventXing = action.getExtraStr();
                if (eventXing != null) {
                    // An eyeCheckTag outside 1 to 4 changes no field, but the panel below is still
                    // hidden.
                    switch (eyeCheckTag) {
                        case 1:
                            // This keyword empties the field instead of being written into it.
                            if ("清除".equals(eventXing)) {
                                right_eye_no.setText("");
                            } else {
                                right_eye_no.setText(eventXing);
                            }
                            break;
                        case 2:
                            if ("清除".equals(eventXing)) {
                                right_eye_yes.setText("");
                            } else {
                                right_eye_yes.setText(eventXing);
                            }
                            break;
                        case 3:
                            if ("清除".equals(eventXing)) {
                                left_eye_no.setText("");
                            } else {
                                left_eye_no.setText(eventXing);
                            }
                            break;
                        case 4:
                            if ("清除".equals(eventXing)) {
                                left_eye_yes.setText("");
                            } else {
                                left_eye_yes.setText(eventXing);
                            }
                            break;
                    }

                }
                // Hidden immediately, unlike the delayed hiding for actions 7 and 8.
                rl_pager_nums.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With fewer than two picture entries, the stored picture URL is cleared to "". A null list
     * leaves it unchanged. studentInfo must be set whenever list is non-null.
     */
    private void quGuangSaveSanTongQian() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    /**
     * Same rule as quGuangSaveSanTongQian.
     */
    private void quGuangSaveSanTongHou() {
        if (list != null) {
            if (list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
        }
    }

    /**
     * Checks each visible general-exam row in order and copies its values into the bean; the first
     * failure shows a toast and returns false. Hidden rows leave their bean fields untouched, and
     * fields stored before a failure stay stored.
     */
    private boolean isJcjcShiFouQuanMian() {
        if (ll_shengao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_shengao.getText())) {
                ToastUtil.show("请补全身高项");
                return false;
            }
            Float shengao = Float.valueOf(et_shengao.getText().toString());
            // 999 skips the range check; otherwise 80 to 210 inclusive is required.
            if ((shengao < 80 || shengao > 210) && shengao != 999f) {
                ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                return false;
            }
            superTijianItemsBean.setShengao(et_shengao.getText().toString());
            // The development grade is saved together with height, and the nutrition grade
            // together with weight.
            superTijianItemsBean.setFayu(fayu_str);
        }
        if (ll_tizhong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tizhong.getText())) {
                ToastUtil.show("请补全体重项");
                return false;
            }
            Float tizhong = Float.valueOf(et_tizhong.getText().toString());
            // 10 itself is rejected; the accepted range is above 10 up to 200, or exactly 999.
            if ((tizhong <= 10f || tizhong > 200) && tizhong != 999f) {
                ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                return false;
            }
            superTijianItemsBean.setTizhong(et_tizhong.getText().toString());
            superTijianItemsBean.setYingyang(yingyang_str);
        }
        if (ll_guling.getVisibility() == View.VISIBLE) {
            // An empty bone-age field is saved as "999"; a filled one must be 1 to 99.
            String guling = "999";
            if (TextUtils.isEmpty(et_guling.getText())) {
            } else {
                guling = et_guling.getText().toString().trim();

                Float gulingValue = Float.valueOf(guling);
                if (gulingValue < 1f || gulingValue > 99f) {
                    ToastUtil.showLong("请检查骨龄值填写是否正确");
                    return false;
                }
            }
            superTijianItemsBean.setGuling(guling);
        }

        if (ll_yaowei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_yaowei.getText())) {
                ToastUtil.show("请补全腰围项");
                return false;
            }
            superTijianItemsBean.setYaowei(et_yaowei.getText().toString());
        }
        if (ll_tunwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tunwei.getText())) {
                ToastUtil.show("请补全臀围项");
                return false;
            }
            superTijianItemsBean.setTunwei(et_tunwei.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())) {
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }
        if (ll_xueya_all.getVisibility() == View.VISIBLE) {
            // Readings are checked and saved only when the level is above 0; any level of 0 or
            // below always blocks saving and only changes the toast.
            if (xueYaAltertLevel > 0) {
                if (TextUtils.isEmpty(et_shou_suo_ya.getText())) {
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }
                Float shoushuya = Float.valueOf(et_shou_suo_ya.getText().toString());
                if ((shoushuya < 0 || shoushuya > 300) && shoushuya != 999f) {
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }

                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())) {
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float shuzhangya = Float.valueOf(et_shu_zhang_ya.getText().toString());
                if ((shuzhangya < 0 || shuzhangya > 200) && shuzhangya != 999f) {
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }
                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());
                // The three individual readings are copied without range checks and may be empty.
                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());

            } else {
                // Level -2 also clears the first pair of readings so they can be entered again.
                if (xueYaAltertLevel == -2) {
                    ToastUtil.showLong("输入异常");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                } else if (xueYaAltertLevel == -1) {
                    ToastUtil.showLong("收缩压均值小等于舒张压均值不可保存");
                } else if (xueYaAltertLevel == 0) {
                    ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                }
                return false;
            }

        }
        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())) {
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_jibingshi.getVisibility() == View.VISIBLE) {
            // Passes only when the selection string contains "1" or "2"; otherwise the history
            // item counts as unanswered.
            if (!jiwangbingshi_str.contains("1") && !jiwangbingshi_str.contains("2")) {
                ToastUtil.show("请补全既往病史项");
                return false;
            }
            superTijianItemsBean.setJiwangbingshi2(jiwangbingshi_str);//保存既往病史
            superTijianItemsBean.setJibingshi(jiwangbingshi_str_ext);
        }
        if (ll_jinqifarekesoushi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_jinqifarekesoushi.getText())) {
                ToastUtil.show("请补全近期发热咳嗽史项");
                return false;
            }
            superTijianItemsBean.setJinqifarekesoushi(et_jinqifarekesoushi.getText().toString());

        }
        if (ll_qitabushizhengzhuang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_qitabushizhengzhuang.getText())) {
                ToastUtil.show("请补全其他不适症状项");
                return false;
            }
            superTijianItemsBean.setQitabushizhengzhuang(et_qitabushizhengzhuang.getText().toString());

        }
        return true;
    }

    /**
     * Same contract for the ENT, dental and eye rows: visible rows only, stop at the first
     * failure, and earlier writes are kept.
     */
    private boolean isWgkShiFouQuanMian() {
        if (ll_erbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setErbu(erbu_str);
            superTijianItemsBean.setErbu_ext("3".equals(erbu_str) ? tv_erbu.getText().toString() : "");
        }
        if (ll_tingli.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tingli.getText())) {
                ToastUtil.show("请补全听力项");
                return false;
            }
            superTijianItemsBean.setTingli(et_tingli.getText().toString());
        }
        if (ll_bibu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBibu(bibu_str);
            superTijianItemsBean.setBibu_ext("3".equals(bibu_str) ? tv_bibu.getText().toString() : "");
        }
        if (ll_xiujue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXiujue(xiujue_str);
        }
        if (ll_houbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setHoubu2(houbu_str);
            superTijianItemsBean.setHoubu_ext("3".equals(houbu_str) ? tv_houbu.getText().toString() : "");
        }
        if (ll_biantaoti.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            superTijianItemsBean.setBiantaoti_ext("3".equals(biantaoti_str) ? tv_biantaoti.getText().toString() : "");
        }
        if (ll_quchi.getVisibility() == View.VISIBLE) {

            // If both boxes are checked, the "no caries" branch wins.
            if (cb_fou_qu_chi.isChecked() || cb_shi_qu_chi.isChecked()) {
                if (cb_fou_qu_chi.isChecked()) {
                    baoCunQuChiFou();
                } else if (cb_shi_qu_chi.isChecked()) {
                    saveOriginCheckDataQuChi();
                }
                // The bean has already been written by the branches above before this emptiness
                // check can reject the entry.
                if (cb_shi_qu_chi.isChecked()) {
                    if (permenantDString.equals("")
                            && permenantMString.equals("")
                            && permenantFString.equals("")
                            && babyDString.equals("")
                            && babyMString.equals("")
                            && babyFString.equals("")) {
                        ToastUtil.show("龋齿不能为空");
                        return false;
                    }
                }
            } else {
                ToastUtil.show("请补全龋齿项");
                return false;
            }
        }
        // Each "_ext" field takes its text only when option "3" is selected; any other choice
        // clears it to "".
        if (ll_yazhou.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setYazhou(yazhou_str);
            superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_yanwei.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setYanwei(yanwei_str);

        }

        if (ll_sejue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSejue(sejue_str);
            // For colour vision the extra text is kept only for option "4", and it comes from a
            // string field rather than a view.
            superTijianItemsBean.setSejue_ext("4".equals(sejue_str) ? sejue_str_ext : "");

        }
        if (ll_jiemoyan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setJiemoyan(jiemoyan_str);
            superTijianItemsBean.setJiemoyan_ext("3".equals(jiemoyan_str) ? tv_jiemoyan.getText().toString() : "");
        }
        if (ll_shayan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setShayan(shayan_str);
            superTijianItemsBean.setShayan_ext("3".equals(shayan_str) ? tv_shayan.getText().toString() : "");

        }
        if (ll_shili.getVisibility() == View.VISIBLE) {
            if (glass_type_str.equals("3")) {

                // Dashes and dots are stripped before the empty check, so an entry of only "-" or
                // "." counts as empty.
                if (TextUtils.isEmpty(et_ok_right.getText().toString().replace("-", "").replace(".", ""))) {
                    ToastUtil.showLong("请补全视力-夜戴角膜塑形镜-右眼项");
                    return false;
                }
                if (TextUtils.isEmpty(et_ok_left.getText().toString().replace("-", "").replace(".", ""))) {
                    ToastUtil.showLong("请补全视力-夜戴角膜塑形镜-左眼项");
                    return false;
                }

                Double rightOk = 0.00;
                Double leftOk = 0.00;
                // A parse failure leaves both values at 0.00, so the zero check below rejects the
                // entry.
                try {
                    rightOk = Double.valueOf(et_ok_right.getText().toString());
                    leftOk = Double.valueOf(et_ok_left.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    rightOk = 0.00;
                    leftOk = 0.00;
                }
                // Both eyes at 0.00 is rejected, but one eye at 0.00 is allowed.
                if (rightOk == 0.00 && leftOk == 0.00) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }
                // 999 is let through; any other value must lie in -30.00 to 0.00, inclusive.
                if (rightOk != 999.00 && (rightOk < -30.0 || rightOk > 0.0)) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                if (leftOk != 999.00 && (leftOk < -30.0 || leftOk > 0.0)) {
                    ToastUtil.showLong("夜戴角膜塑形镜-左眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                // The stored values always have two decimals, e.g. -2.5 is saved as "-2.50" and
                // 999 as "999.00".
                DecimalFormat df = new DecimalFormat("0.00");
                String okRight = df.format(rightOk);//格式化
                String okLeft = df.format(leftOk);//格式化

                superTijianItemsBean.setOkRight(okRight);
                superTijianItemsBean.setOkLeft(okLeft);

                // Under type "3", any naked-eye value raises the overwrite dialog in mode 2 and
                // blocks saving, so night-lens and naked-eye results are never saved together.
                if (TextUtils.isEmpty(right_eye_no.getText()) && TextUtils.isEmpty(left_eye_no.getText())) {
                    //检查到lyyou/lyzuo有值，就弹窗询问是否覆盖
                } else {
                    showDialogIfClearLuoOrGlassDatas(2);
                    return false;
                }
            } else {
                // Any glass type other than "3" clears the night-lens values in the bean.
                superTijianItemsBean.setOkRight("");
                superTijianItemsBean.setOkLeft("");
            }
            superTijianItemsBean.setGlassType(glass_type_str);

            // For type "3" this point is only reached with both naked-eye fields empty, so this
            // check then demands a with-glasses value, and the check below demands both eyes.
            if (TextUtils.isEmpty(right_eye_no.getText())
                    && TextUtils.isEmpty(left_eye_no.getText())
                    && TextUtils.isEmpty(right_eye_yes.getText())
                    && TextUtils.isEmpty(left_eye_yes.getText())) {
                ToastUtil.show("请补全视力项");
                return false;
            }
            // Under type "4", any with-glasses value raises the overwrite dialog in mode 1 and
            // blocks saving; the with-glasses fields are then stored as "".
            if (glass_type_str.equals("4")) {
                if (TextUtils.isEmpty(right_eye_yes.getText())
                        && TextUtils.isEmpty(left_eye_yes.getText())) {
                } else {
                    showDialogIfClearLuoOrGlassDatas(1);
                    return false;
                }
                //不戴镜
                superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                superTijianItemsBean.setDjyou("");
                superTijianItemsBean.setDjzuo("");
            } else {
                //戴镜
                if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
                    ToastUtil.showLong("请补全戴镜视力");
                    return false;
                }
                superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                superTijianItemsBean.setDjyou(right_eye_yes.getText().toString());
                superTijianItemsBean.setDjzuo(left_eye_yes.getText().toString());
            }
        }
        if (ll_quguang.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(r_tv_qiu.getText()) && TextUtils.isEmpty(l_tv_qiu.getText()) && TextUtils.isEmpty(r_tv_zhu.getText()) && TextUtils.isEmpty(l_tv_zhu.getText()) && TextUtils.isEmpty(r_tv_zhou.getText()) && TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("请补全屈光项");
                return false;
            }

            // The six refraction values are written to the bean only after the range check passes.
            if (!isFineRangeQGDatas()) return false;
            superTijianItemsBean.setSyou(r_tv_qiu.getText().toString());
            superTijianItemsBean.setCyou(r_tv_zhu.getText().toString());
            superTijianItemsBean.setAyou(r_tv_zhou.getText().toString());
            superTijianItemsBean.setSzuo(l_tv_qiu.getText().toString());
            superTijianItemsBean.setCzuo(l_tv_zhu.getText().toString());
            superTijianItemsBean.setAzuo(l_tv_zhou.getText().toString());

        }
        return true;
    }


    /**
     * Marks caries as "0" and sets all six tooth counts to "NO", keeping the fields and the bean
     * in step.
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
     * Returns true only when all six refraction fields parse. A value of 999 skips the range
     * check, and the bounds are inclusive. A field that fails to parse does not stop the other
     * checks, but it still makes the final result false.
     */
    private boolean isFineRangeQGDatas() {
        Double r_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
        if (r_qiu != null && r_qiu != 999)
            if (r_qiu < -30 || r_qiu > 30) {
                ToastUtil.show("球镜输入值范围为-30.00~30.00");
                return false;
            }
        Double l_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
        if (l_qiu != null && l_qiu != 999)
            if (l_qiu < -30 || l_qiu > 30) {
                ToastUtil.show("球镜输入值范围为-30.00~30.00");
                return false;
            }
        Double r_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
        if (r_zhu != null && r_zhu != 999)
            if (r_zhu < -15 || r_zhu > 15) {
                ToastUtil.show("柱镜输入值范围为-15.00~15.00");
                return false;
            }
        Double l_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
        if (l_zhu != null && l_zhu != 999)
            if (l_zhu < -15 || l_zhu > 15) {
                ToastUtil.show("柱镜输入值范围为-15.00~15.00");
                return false;
            }
        Double r_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        if (r_zhou != null && r_zhou != 999)
            if (r_zhou < +0 || r_zhou > +180) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        Double l_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (l_zhou != null && l_zhou != 999)
            if (l_zhou < +0 || l_zhou > +180) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        // Reached when every parsed value is in range or 999, so false here means at least one
        // field did not parse. strToDouble has already shown a toast for each such field.
        return r_qiu != null && l_qiu != null && r_zhu != null && l_zhu != null && r_zhou != null && l_zhou != null;
    }

    //字符串转Double类型
    private Double strToDouble(String value) {
        Double rValue = null;
        try {
            rValue = Double.valueOf(value);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
        }
        return rValue;
    }

    /**
     * Sections are written in order and the method returns at the first missing item. A false
     * result can leave xin and fei already written into the bean.
     */
    private boolean isNkShiFouQuanMian() {
        if (ll_xin.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXin(xin_str);
            // The free-text extra is kept only for option "6". Any other choice clears it to "".
            superTijianItemsBean.setXin_ext("6".equals(xin_str) ? tv_xin.getText().toString() : "");
        }
        if (ll_fei.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setFei(fei_str);
            superTijianItemsBean.setFei_ext("6".equals(fei_str) ? tv_fei.getText().toString() : "");
        }
        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
        	// All three PPD items are checked before any setter runs, so this section is written
        	// either completely or not at all.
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
            superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
	        superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
            superTijianItemsBean.setPpd_lczz2(ppdlczz_str);
        }
	    if (ll_xindiantu.getVisibility() == View.VISIBLE) {
		    superTijianItemsBean.setXindiantu(xindiantu_str);
		    // Substring match, so the extra text is kept whenever "10" appears anywhere in the
		    // stored selection.
		    superTijianItemsBean.setXindiantu_ext(xindiantu_str.contains("10") ? tv_xindiantu_ext.getText().toString() : "");
	    }
	    if (ll_feijiehekeyi.getVisibility() == View.VISIBLE) {
		    if (TextUtils.isEmpty(feijiehe_str)) {
			    ToastUtil.show("请补全肺结核可疑症状项");
			    return false;
		    }
		    superTijianItemsBean.setFeijiehe2(feijiehe_str);
		    superTijianItemsBean.setFeijiehe_ext(feijiehe_str.contains("7") ? tv_feijiehekeyi_ext.getText().toString() : "");
	    }
        return true;
    }

    /**
     * Within the spine section each field is set right after its own check passes. Returning false
     * partway leaves the earlier spine fields already written.
     */
    private boolean isWkShiFouQuanMian() {
        //头部
        if (ll_toubu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setToubu(toubu_str);
            superTijianItemsBean.setToubu_ext("3".equals(toubu_str) ? tv_toubu.getText().toString() : "");
        }
        //颈部
        if (ll_jingbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setJingbu(jingbu_str);
            superTijianItemsBean.setJingbu_ext("4".equals(jingbu_str) ? tv_jingbu.getText().toString() : "");
        }
        //胸部
        if (ll_xiongbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXiongbu(xiongbu_str);
            superTijianItemsBean.setXiongbu_ext("5".equals(xiongbu_str) ? tv_xiongbu.getText().toString() : "");
        }
        //脊柱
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
            // Only option "1" requires the three ATR readings. Any other answer clears them.
            if ("1".equals(ydsy_str)) {
                // All three fields are checked for emptiness before isAtrRight parses any of them,
                // so empty text never reaches Double.valueOf.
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
            // The prone test is required only for options "2" and "3". Otherwise it is cleared.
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
        //四肢
        if (ll_sizhi.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSizhi(sizhi_str);
            superTijianItemsBean.setSizhi_ext("3".equals(sizhi_str) ? tv_sizhi.getText().toString() : "");
        }
        //皮肤
        if (ll_pifu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setPifu(pifu_str);
            superTijianItemsBean.setPifu_ext("5".equals(pifu_str) ? tv_pifu.getText().toString() : "");
        }
        //腹部
        if (ll_fubu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setFubu(fubu_str);
            // Uses contains rather than equals, so the extra text is kept when "6" occurs anywhere
            // in the selection string.
            superTijianItemsBean.setFubu_ext(fubu_str.contains("6") ? tv_fubu_ext.getText().toString() : "");
        }
        //肝脏
        if (ll_gan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setGan(gan_str);
        }
        //脾脏
        if (ll_pi.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setPi(pi_str);
            superTijianItemsBean.setPi_ext("3".equals(pi_str) ? tv_pi.getText().toString() : "");
        }
        //淋巴
        if (ll_linba.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setLinba(linba_str);
            superTijianItemsBean.setLinba_ext(linba_str.contains("5") ? tv_linba_ext.getText().toString() : "");
        }
		//外生殖器
		if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
			// "1" writes the _m fields and "2" writes the others. Any other sexStr, including the
			// initial "", writes nothing for this section even when it is visible.
			if (sexStr.equals("1")) {
				superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);
				// The extra text is kept when "12" occurs in the selection. For "2" below, only an
				// exact "3" keeps it.
				superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
			}
            else if (sexStr.equals("2")) {
				superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
				superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
			}
		}
        return true;
    }



    //输入的ATR度数范围
    private boolean isAtrRight(String s) {
        Double indata = Double.valueOf(s);
        if (indata != 99) {
            if (indata < 0 || indata > 50) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断必填项是否拉取
     */
    private boolean isJysyShiFouQuanMian() {
        // Visibility decides whether an item is required. A hidden layout means no choice, text or
        // entries are needed or written for it.
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            }
            // The choice code is stored before its detail text is checked. A failed detail check
            // still leaves the new code in the bean.
            superTijianItemsBean.setCh_xcg2(xuechanggui_str);
            // Choice "3" is the only one that requires the free-text field. Its text is stored as
            // given, and whitespace alone counts as filled.
            if ("3".equals(xuechanggui_str)) {
                if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                    ToastUtil.show("请补全血常规其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
                }
            } else {
                // Any other choice clears the text field in the bean, so text kept from an earlier
                // "3" choice is not carried along.
                superTijianItemsBean.setXuechanggui("");
            }

            // An empty list leaves the bean's pic field as it was. A non-empty list always
            // overwrites it, even with "" when every entry is empty.
            if (listxcg != null && listxcg.size() > 0) {
                String str = "";
                for (int i = 0; i < listxcg.size(); i++) {
                    // Empty entries are skipped rather than leaving a double separator. For
                    // example, ["a", "", "b"] becomes "a，b".
                    if (!TextUtils.isEmpty(listxcg.get(i))) {
                        str = str + listxcg.get(i) + "，";
                    }
                }
                // Removes the one separator left after the last kept entry. The separator is the
                // full-width comma, so an ASCII "," check would not match.
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xcg2(str);
            }

        }
        // The remaining items follow the same steps as the first one: required choice, detail text
        // for "3", then joined entries. Only the fields and toast texts differ.
        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuehongdanbai_str)) {
                ToastUtil.show("请补全血红蛋白项");
                return false;
            }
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

            if (listxhdb != null && listxhdb.size() > 0) {
                String str = "";
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (!TextUtils.isEmpty(listxhdb.get(i))) {
                        str = str + listxhdb.get(i) + "，";
                    }

                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xhdb2(str);
            }

        }
        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            }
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

            if (listncg != null && listncg.size() > 0) {
                String str = "";
                for (int i = 0; i < listncg.size(); i++) {
                    if (!TextUtils.isEmpty(listncg.get(i))) {
                        str = str + listncg.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ncg2(str);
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
                } else {
                    superTijianItemsBean.setBianjian(et_bianjian.getText().toString());
                }
            } else {
                superTijianItemsBean.setBianjian("");
            }

            if (listbj != null && listbj.size() > 0) {
                String str = "";
                for (int i = 0; i < listbj.size(); i++) {
                    if (!TextUtils.isEmpty(listbj.get(i))) {
                        str = str + listbj.get(i) + "，";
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
                } else {
                    superTijianItemsBean.setHuichongluan2(et_hcl.getText().toString());
                }
            } else {
                superTijianItemsBean.setHuichongluan2("");
            }

            if (listhcl != null && listhcl.size() > 0) {
                String str = "";
                for (int i = 0; i < listhcl.size(); i++) {
                    if (!TextUtils.isEmpty(listhcl.get(i))) {
                        str = str + listhcl.get(i) + "，";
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
                } else {
                    superTijianItemsBean.setBchao2(et_fbhbbc.getText().toString());
                }
            } else {
                superTijianItemsBean.setBchao2("");
            }

            if (listfbhbbc != null && listfbhbbc.size() > 0) {
                String str = "";
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                        str = str + listfbhbbc.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bchao2(str);
            }
        }
        if (ll_gangongneng.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gangongneng_str)) {
                ToastUtil.show("请补全肝功能项");
                return false;
            }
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

            if (listggn != null && listggn.size() > 0) {
                String str = "";
                for (int i = 0; i < listggn.size(); i++) {
                    if (!TextUtils.isEmpty(listggn.get(i))) {
                        str = str + listggn.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ggn2(str);
            }
        }
        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(danhongsu_str)) {
                ToastUtil.show("请补全胆红素项");
                return false;
            }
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

            if (listdhs != null && listdhs.size() > 0) {
                String str = "";
                for (int i = 0; i < listdhs.size(); i++) {
                    if (!TextUtils.isEmpty(listdhs.get(i))) {
                        str = str + listdhs.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_dhs2(str);
            }
        }
        if (ll_gubingzhuananmei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gbzam_str)) {
                ToastUtil.show("请补全谷丙转氨酶项");
                return false;
            }
            superTijianItemsBean.setCh_gbzam2(gbzam_str);
            if ("3".equals(gbzam_str)) {
                if (TextUtils.isEmpty(et_gbzam.getText())) {
                    ToastUtil.show("请补全谷丙转氨酶其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setGubingzhuananmei2(et_gbzam.getText().toString());
                }
            } else {
                superTijianItemsBean.setGubingzhuananmei2("");
            }

            if (listgbzam != null && listgbzam.size() > 0) {
                String str = "";
                for (int i = 0; i < listgbzam.size(); i++) {
                    if (!TextUtils.isEmpty(listgbzam.get(i))) {
                        str = str + listgbzam.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_gbzam2(str);
            }
        }
        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(basa_str)) {
                ToastUtil.show("请补全丙氨酸氨基转移酶项");
                return false;
            }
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

            if (listbasa != null && listbasa.size() > 0) {
                String str = "";
                for (int i = 0; i < listbasa.size(); i++) {
                    if (!TextUtils.isEmpty(listbasa.get(i))) {
                        str = str + listbasa.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bas2(str);
            }
        }
        // For this item the choice goes to setCh_jhfzgj2, and the detail text and entries go to
        // setJhfzgjgr and setPic_jhfzgj2.
        if (ll_jiehefenzhi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jhfz_str)) {
                ToastUtil.show("请补全结核分枝杆菌感染检验项");
                return false;
            }
            superTijianItemsBean.setCh_jhfzgj2(jhfz_str);
            if ("3".equals(jhfz_str)) {
                if (TextUtils.isEmpty(et_jiehefenzhi.getText())) {
                    ToastUtil.show("请补全结核分枝杆菌感染检验其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setJhfzgjgr(et_jiehefenzhi.getText().toString());
                }
            } else {
                superTijianItemsBean.setJhfzgjgr("");
            }

            if (listjhfz != null && listjhfz.size() > 0) {
                String str = "";
                for (int i = 0; i < listjhfz.size(); i++) {
                    if (!TextUtils.isEmpty(listjhfz.get(i))) {
                        str = str + listjhfz.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_jhfzgj2(str);
            }
        }
        // This is the last check. Reaching the return below means every visible item passed.
        if (ll_qitajiancha.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(qtjc_str)) {
                ToastUtil.show("请补全其他检查项");
                return false;
            }
            superTijianItemsBean.setCh_qt2(qtjc_str);
            if ("3".equals(qtjc_str)) {
                if (TextUtils.isEmpty(et_qtjc.getText())) {
                    ToastUtil.show("请补全其他检查的其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setQita2(et_qtjc.getText().toString());
                }
            } else {
                superTijianItemsBean.setQita2("");
            }

            if (listqtjc != null && listqtjc.size() > 0) {
                String str = "";
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (!TextUtils.isEmpty(listqtjc.get(i))) {
                        str = str + listqtjc.get(i) + "，";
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
     * Closes the screen, first asking about a re-test only when mShi_fou_tiao_fu_ce is "1". Both
     * buttons end by finishing this activity, so no path leaves it open behind the dialog.
     */
    private void showNeedRecheckDialog() {

        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            finish();
            return;
        }
        // A new dialog is created on every call, and the field holds the latest one so the
        // listeners can dismiss it.
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                // This flag is cleared before FuCeItemActivity starts, so that screen reads the
                // new value.
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                // The re-test screen gets the same student, fno and item position as this screen.
                // The value under CHANG_YUAN_CE_FU_CE marks the re-test mode.
                Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, FuCeItemActivity.class);
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                //量表item位置
                int itemIndex = getIntent().getIntExtra("DanDUTiaoItem", 0);
                intent.putExtra("DanDUTiaoItem", itemIndex);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // Finishing after starting the next screen removes this one from the back stack,
                // so Back does not return here.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mNeedRecheckDialog.dismiss();
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Because the dialog cannot be cancelled, Back or an outside touch cannot close it. The
        // user must choose one of the two buttons, each of which finishes the activity.
        mNeedRecheckDialog.setCancelable(false);
        // The window is sized after show(). The width is fixed to d_280 and the height wraps the
        // content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);
    }

    /**
     * The result is set before finish() so that it is in place when the activity closes and goes
     * back to the caller.
     */
    private void finishWithCheckQuGuangFuce() {
        setResultToLastPage();
        finish();
    }

    /**
     * Wires the three mutually exclusive choice buttons, the submit flow and the scroll-to-list
     * sync.
     */
    private void initEvent() {

        tv_choose_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the previous one are ignored.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Restyling happens only when the choice changes. The selected tab gets the filled
                // background and white text, and the other two get the outlined style.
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
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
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
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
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
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Only visible sections are validated. They are checked in screen order, and the
                // first incomplete one cancels the submit.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    if (!isJcjcShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
                    if (!isWgkShiFouQuanMian()) {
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
                if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
                    if (!isJysyShiFouQuanMian()) {
                        return;
                    }
                }
                // The edited items bean is serialized into studentInfo before it is saved, so the
                // stored record carries the current answers.
                studentInfo.setSuperTiJianItems(GsonTools.createGsonString(superTijianItemsBean));
                // setWeiYiShaiCha first forces both check flags to "0", and setShaiChaZhuangTai
                // then sets back to "2" any flag whose fields are all empty. If the two calls were
                // swapped, both flags would always end as "0".
                setWeiYiShaiCha();
                setShaiChaZhuangTai();
                // The record is written locally before any network work, so it survives a failed
                // or skipped upload.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                // A student counts as new while studentId still equals cardId. getStudentId must
                // not be null.
                boolean isNewStudent = studentInfo.getStudentId().equals(studentInfo.getCardId());
                if (isNewStudent) {
                    ToastUtil.show("保存成功");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    KLog.e("upload", "error is 新增的，id未换，先存本地");
                    // A new student is queued for batch upload instead of being posted now.
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                    finishWithCheckQuGuangFuce();
                } else {
                    // The activity is finished right after the dialog is shown. The upload chain
                    // keeps running afterwards and only touches studentInfo, toasts and the
                    // database.
                    showLoadingDialog();
                    finishWithCheckQuGuangFuce();
                    boolean isNetConn = NetConnectTools.isNetworkAvailable(EApplication.getContext());
                    // Without a network the local save already done is the final result.
                    if (!isNetConn) {
                        //没网
                        ToastUtil.show("本地保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        return;
                    }
                    //有网
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext("UploadPic");
                        }
                    }).subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            switch (s) {
                                case "UploadPic":
                                    // Only a non-empty path that does not start with "http" is
                                    // uploaded. A stored URL means the picture went up on an
                                    // earlier submit. getQuGuangPicsUrl must not be null here.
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
                                                        ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);

                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            // Only an "error" value of "-1" continues the chain.
                                                            // Any other value, or unparsable JSON, stops it
                                                            // silently, and the record stays only in local
                                                            // storage.
                                                            if (object.getString("error").equals("-1")) {
                                                                eyeImgPath = object.getString("data");
                                                                // The returned URL replaces the local path and is
                                                                // saved at once, so a later submit skips
                                                                // re-uploading the file.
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
                                    Post500BeanWithRecordId postBeanWithRecordId = generatePost500Bean(studentInfo);
                                    // The record id sent is taken from Utils.checkTimeGap with
                                    // Utils.RECORED_ID and 10.
                                    postBeanWithRecordId.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
                                    Gson gson = new Gson();
                                    String gsonString = gson.toJson(postBeanWithRecordId);
                                    KLog.i("YuanCeUploadResult", gsonString);

                                    KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(gsonString)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    KLog.i("YuanCeUploadResult", e.getMessage());
                                                }

                                                @Override
                                                public void onResponse(String response, int i) {
                                                    KLog.i("YuanCeUploadResult", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            // The record id returned by the server is passed
                                                            // back to Utils.checkTimeGap with 11.
                                                            Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                                            onNext("success");
                                                        } else {
                                                            // Any server reply other than "-1" is shown raw to
                                                            // the user, and "success" is not reached.
                                                            ToastUtil.show(response);
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                }
                                            });
                                    break;
                                case "success":
                                    KLog.i("YuanCeUploadResult", "上传成功");
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                    ToastUtil.show("上传成功");
                                    // After a confirmed upload, the pending StudentCheckBean rows
                                    // for this student are deleted. Acceptable is then stamped
                                    // with the current time in milliseconds as a string.
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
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
            }
        });
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rl_pager_nums.setOnClickListener(this);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        // Remember which section is on screen while scrolling and keep the side list in sync
        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop) {
                // The first visible section with any part inside the scroll viewport wins, checked
                // top to bottom. commit writes synchronously on every scroll event.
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
                if (mDifferentDetailAdapter != null) {
                    mDifferentDetailAdapter.notifyDataSetChanged();
                }
                // Every scroll event posts another delayed runnable, and none are cancelled. The
                // side list is re-aligned about 100 ms after the latest ones run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The saved section key is mapped to its display name and looked up in
                        // mListName. The key defaults to JICHUJIANCHA.
                        int position = mListName.indexOf(YuanCeMapUtil.getYuanCeMap()
                                .get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));
                        if (position == -1) {
                            // When the section is not in the list, the saved key is reset to that
                            // of the first entry. This needs mListName to be non-empty.
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            position = mListName.size();
                        }
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                        if (mDifferentDetailAdapter != null) {
                            mDifferentDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }, 100L);
            }
        });
    }

    private void showLoadingDialog() {
        // A new dialog is created on every call.
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        // The dialog cannot be dismissed by tapping outside it.
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void setShaiChaZhuangTai() {
        // Only an all-empty concatenation counts as unfinished. For example, eyeLeft "5.0" with
        // the other three "" gives "5.0", so the flag becomes "0". A null getter adds the text
        // "null", which also makes the flag "0".
        Boolean isCheckNotFinished = (studentInfo.getEyeLeft() + studentInfo.getEyeRight() + studentInfo.getEyeLeftYes() + studentInfo.getEyeRightYes()).equals("");
        if (isCheckNotFinished) {
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }
        Boolean isQuguangCheckNotFinished = (studentInfo.getQiuLeft() + studentInfo.getQiuRight() +
                studentInfo.getZhuLeft() + studentInfo.getZhuRight() +
                studentInfo.getZhouLeft() + studentInfo.getZhouRight()).equals("");
        if (isQuguangCheckNotFinished) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }

    /**
     * Marks the record as screened. Both check flags start at "0" and are then corrected by
     * setShaiChaZhuangTai.
     */
    private void setWeiYiShaiCha() {
        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");
        Utils.updateNewCommonDiseaseState(studentInfo);
        studentInfo.setNewIsScreened("1");

    }


    // 根据学生测量记录和当前显示的体检项生成上传数据
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean studentMessageBean) {
        // Fields copied straight from the student record keep their values as they are, null
        // included; nothing is converted on the way.
        Post500BeanWithRecordId post500Bean = new Post500BeanWithRecordId();
        post500Bean.setMir_r(studentMessageBean.getMir_r());//	String	Y	右屈光度
        post500Bean.setMir_l(studentMessageBean.getMir_l());//	String	Y	左屈光度
        post500Bean.setCrook_r(studentMessageBean.getCrook_r());//	String	Y	右柱镜
        post500Bean.setCrook_l(studentMessageBean.getCrook_l());//	String	Y	左柱镜
        post500Bean.setMir_r2(studentMessageBean.getMir_r2());//	String	Y	右屈光度
        post500Bean.setMir_l2(studentMessageBean.getMir_l2());//	String	Y	左屈光度
        post500Bean.setCrook_r2(studentMessageBean.getCrook_r2());//	String	Y	右柱镜
        post500Bean.setCrook_l2(studentMessageBean.getCrook_l2());//	String	Y	左柱镜
        post500Bean.setCrook_l_mydriasis(studentMessageBean.getCrook_l_mydriasis());//	String	Y	左柱镜
        post500Bean.setCrook_r_mydriasis(studentMessageBean.getCrook_r_mydriasis());//	String	Y	右柱镜
        post500Bean.setLearn(studentMessageBean.getLearn());//	String	Y	近用学习模式
        post500Bean.setWay(studentMessageBean.getWay());//	String	Y	验光方式
        post500Bean.setArchive_nation(studentMessageBean.getArchive_nation());//	String	Y	民族
        post500Bean.setVisinix_vx120string(studentMessageBean.getVisinix_vx120string());
        post500Bean.setZhuanyuanjiancha(studentMessageBean.getZhuanyuanjiancha());
        post500Bean.setYanbie(studentMessageBean.getYanbie());//	String	Y	眼别
        post500Bean.setYanyajileixing(studentMessageBean.getYanyajileixing());//	String	Y	眼压计类型
        post500Bean.setZhimang_l(studentMessageBean.getZhimang_l());
        post500Bean.setZhimang_r(studentMessageBean.getZhimang_r());
        post500Bean.setVillage(studentMessageBean.getVillage());//	String	Y	乡村
        post500Bean.setBuildingnumber(studentMessageBean.getBuildingnumber());//	String	Y	门牌号
        post500Bean.setBaineizhang_r(studentMessageBean.getBaineizhang_r());//	String	Y	右被检查者白内障
        post500Bean.setShoushu_r(studentMessageBean.getShoushu_r());//	String	Y	右是否有眼部手术史
        post500Bean.setRengongjingti_r(studentMessageBean.getRengongjingti_r());//	String	Y	右是否有人工晶体
        post500Bean.setJiaomomang_r(studentMessageBean.getJiaomomang_r());//	String	Y	右是否有角膜盲
        post500Bean.setShiyequesun_r(studentMessageBean.getShiyequesun_r());//	String	Y	右是否有视野缺损
        post500Bean.setBaineizhang_l(studentMessageBean.getBaineizhang_l());//	String	Y	左被检查者白内障
        post500Bean.setShoushu_l(studentMessageBean.getShoushu_l());//	String	Y	左是否有眼部手术史
        post500Bean.setRengongjingti_l(studentMessageBean.getRengongjingti_l());//	String	Y	左是否有人工晶体
        post500Bean.setJiaomomang_l(studentMessageBean.getJiaomomang_l());//	String	Y	左是否有角膜盲
        post500Bean.setShiyequesun_l(studentMessageBean.getShiyequesun_l());//	String	Y	左是否有视野缺损
        post500Bean.setShiyequesun10_r(studentMessageBean.getShiyequesun10_r());
        post500Bean.setShiyequesun10_l(studentMessageBean.getShiyequesun10_l());
        post500Bean.setEducation(studentMessageBean.getEducation());//	String	Y	被检者文化程度
        post500Bean.setIsmarry(studentMessageBean.getIsmarry());//	String	Y	是否已婚
        post500Bean.setNation(studentMessageBean.getNation());//	String	Y	被检者民族
        post500Bean.setProfession(studentMessageBean.getProfession());//	String	Y	被检查者主要职业
        post500Bean.setEarning(studentMessageBean.getEarning());//	String	Y	被检查者经济收入
        post500Bean.setGaoxueya(studentMessageBean.getGaoxueya());//	String	Y	被检查者高血压病史
        post500Bean.setTangniaobing(studentMessageBean.getTangniaobing());//	String	Y	被检查者糖尿病
        post500Bean.setGaoxuezhi(studentMessageBean.getGaoxuezhi());//	String	Y	被检查者高血脂症
        post500Bean.setGuanxinbing(studentMessageBean.getGuanxinbing());//	String	Y	被检查者冠心病
        post500Bean.setNaozuzhong(studentMessageBean.getNaozuzhong());//	String	Y	被检查者脑卒中
        post500Bean.setQingguangyan(studentMessageBean.getQingguangyan());//	String	Y	被检查者青光眼
        post500Bean.setBaineizhang(studentMessageBean.getBaineizhang());//	String	Y	被检查者白内障
        post500Bean.setHuangbanbianxing(studentMessageBean.getHuangbanbianxing());//	String	Y	被检查者黄斑变性
        post500Bean.setShiwangmobingbian(studentMessageBean.getShiwangmobingbian());//	String	Y	被检查者视网膜病变
        post500Bean.setShengao(studentMessageBean.getShengao());//	String	Y	被检查者身高
        post500Bean.setTizhong(studentMessageBean.getTizhong());//	String	Y	被检查者体重
        post500Bean.setShiyequesun(studentMessageBean.getShiyequesun());//	String	Y	被检查者视野缺损
        post500Bean.setFamily_qingguangyan(studentMessageBean.getFamily_qingguangyan());//	String	Y	直系亲属青光眼
        post500Bean.setFamily_huangbanbianxing(studentMessageBean.getFamily_huangbanbianxing());//	String	Y	直系亲属黄斑变性
        post500Bean.setFamily_shiwangmobingbian(studentMessageBean.getFamily_shiwangmobingbian());//	String	Y	直系亲属视网膜病变
        post500Bean.setJiaozhengshoushu_r(studentMessageBean.getJiaozhengshoushu_r());//	String	Y	右之前是否做过矫正手术
        post500Bean.setJiaozhengshoushu_l(studentMessageBean.getJiaozhengshoushu_l());//	String	Y	左之前是否做过矫正手术
        post500Bean.setShoushuleixing_r(studentMessageBean.getShoushuleixing_r());//	String	Y	右手术类型
        post500Bean.setShoushuleixing_l(studentMessageBean.getShoushuleixing_l());//	String	Y	左手术类型
        post500Bean.setSheng_wu_master_500_file_txt(studentMessageBean.getSheng_wu_master_500_file_txt());

        post500Bean.setSheng_wu_9000_file_txt(studentMessageBean.getSheng_wu_9000_file_txt());

        post500Bean.setZuo_yan_k1(studentMessageBean.getZuo_yan_k1());
        post500Bean.setZuo_yan_k2(studentMessageBean.getZuo_yan_k2());

        post500Bean.setYou_yan_k1(studentMessageBean.getYou_yan_k1());
        post500Bean.setYou_yan_k2(studentMessageBean.getYou_yan_k2());


        //角膜地形图
        //各图片以全角逗号分隔，"h"之前的部分为等级，之后为图片地址
        String[] diXingTus_ZuoYan = studentMessageBean.getZuoYanDiXingTuUrl().split("，");
        String[] diXingTus_YouYan = studentMessageBean.getYouYanDiXingTuUrl().split("，");
        for (String curTuPianUrl : diXingTus_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            // Left-eye entries are marked OS and right-eye entries OD, in every image group.
            diXingTuBean.setYanJingLeiXing("OS");

            String realUrl="";
            // Only the first 'h' splits the entry. The text before it is the grade and the rest,
            // 'h' included, is the image address. For "2habc" the index is 1, so the grade is "2"
            // and the address is "habc". An index of 0 or -1 gives an empty grade and keeps the
            // whole entry as the address. An 'h' inside the grade text would cut the grade short
            // at that point.
            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }

            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }


            // Left-eye topography goes to its own list here and is merged into dixingtulist after
            // both loops.
            post500Bean.getDiXingTuZuoYanBeans().add(diXingTuBean);
        }
        // This loop mirrors the left-eye loop above; only the OD mark and the target list differ.
        for (String curTuPianUrl : diXingTus_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            diXingTuBean.setYanJingLeiXing("OD");
            post500Bean.getDiXingTuYouYanBeans().add(diXingTuBean);
        }

        //眼底
        String[] funduses_ZuoYan = studentMessageBean.getZuoYanYanDiTuUrlWangLuo().split("，");
        String[] funduses_YouYan = studentMessageBean.getYouYanYanDiTuUrlWangLuo().split("，");

        for (String curTuPianUrl : funduses_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            diXingTuBean.setYanJingLeiXing("OS");
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            // Fundus images of both eyes share one list and are told apart only by the OS or OD
            // mark.
            post500Bean.getFunduslist().add(diXingTuBean);
        }

        for (String curTuPianUrl : funduses_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }

            diXingTuBean.setYanJingLeiXing("OD");
            // Right-eye fundus images follow the left-eye ones in the same list.
            post500Bean.getFunduslist().add(diXingTuBean);
        }

        //裂隙灯
        String[] lixidengs_ZuoYan = studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo().split("，");
        String[] lixidengs_YouYan = studentMessageBean.getYouYanLieXiDengTuUrlWangLuo().split("，");

        for (String curTuPianUrl : lixidengs_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            diXingTuBean.setYanJingLeiXing("OS");
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            // Slit-lamp images of both eyes likewise share one list, left eye first.
            post500Bean.getLieXiDengList().add(diXingTuBean);
        }

        for (String curTuPianUrl : lixidengs_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            diXingTuBean.setYanJingLeiXing("OD");
            post500Bean.getLieXiDengList().add(diXingTuBean);
        }
        // This merge must run after both corneal topography loops, or the combined list comes out
        // partial. It adds the same DiXingTuBean objects, left eye first, so each object then sits
        // in two lists at once.
        post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuZuoYanBeans());
        post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuYouYanBeans());
        post500Bean.setQj_r_mydriasis(studentMessageBean.getQj_r_mydriasis());
        post500Bean.setQj_l_mydriasis(studentMessageBean.getQj_l_mydriasis());
        post500Bean.setZj_r_mydriasis(studentMessageBean.getZj_r_mydriasis());
        post500Bean.setZj_l_mydriasis(studentMessageBean.getZj_l_mydriasis());
        post500Bean.setZw_r_mydriasis(studentMessageBean.getZw_r_mydriasis());
        post500Bean.setZw_l_mydriasis(studentMessageBean.getZw_l_mydriasis());
        post500Bean.setQu_guang_san_tong_hou_bei_zhu(studentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
        post500Bean.setYy_l(studentMessageBean.getYanyaLeft());
        post500Bean.setYy_r(studentMessageBean.getYanyaRight());
        post500Bean.setYzcd_l(studentMessageBean.getYanzhouLeft());
        post500Bean.setYzcd_r(studentMessageBean.getYanzhouRight());
        post500Bean.setJmql_r(studentMessageBean.getJiaomoRight());
        post500Bean.setJmql_l(studentMessageBean.getJiaomeLeft());
        post500Bean.setJmzj_l(studentMessageBean.getJmzj_l());
        post500Bean.setJmzj_r(studentMessageBean.getJmzj_r());
        post500Bean.setQfsd_l(studentMessageBean.getQfsd_l());
        post500Bean.setQfsd_r(studentMessageBean.getQfsd_r());
        post500Bean.setYouYanYanDiTuUrl(studentMessageBean.getYouYanYanDiTuUrl());
        post500Bean.setZuoYanYanDiTuUrl(studentMessageBean.getZuoYanYanDiTuUrl());

        // sno is filled from the card id, while archive_id below starts from the student id.
        post500Bean.setSno(studentMessageBean.getCardId());//	String	Y	被检查者id
        post500Bean.setName(studentMessageBean.getName());//	String	Y	被检查者姓名
        post500Bean.setArchive_id(studentMessageBean.getStudentId());
        //长度为15或18位时清空
        if (studentMessageBean.getStudentId() != null) {
            if (studentMessageBean.getStudentId().length() == 15 || studentMessageBean.getStudentId().length() == 18) {
                post500Bean.setArchive_id("");
            }
        }
        post500Bean.setSchool(studentMessageBean.getSchoolName());//	String	Y	被检查者学校
        post500Bean.setPlan_id(userId);//	String	Y	计划id
        post500Bean.setSchool_id(school_id);//    String   Y   被检查者学校id
        post500Bean.setGrade_code(studentMessageBean.getStudentYear());//   String  Y   被检查者年级代码
        post500Bean.setClazz(studentMessageBean.getStudentClass());//  String  Y   被检查者年级班级
        post500Bean.setSight_img(studentMessageBean.getQuGuangPicsUrl());
        post500Bean.setRemark(studentMessageBean.getDaijingNote());
        post500Bean.setRefraction_remark(studentMessageBean.getQuNote());
        // ok_right and ok_left set here are replaced later when the vision row is visible.
        post500Bean.setOk_right(studentMessageBean.getOkRight());
        post500Bean.setOk_left(studentMessageBean.getOkLeft());
        post500Bean.setLy_right2(studentMessageBean.getLy_right2());
        post500Bean.setLy_left2(studentMessageBean.getLy_left2());
        post500Bean.setDj_right2(studentMessageBean.getDj_right2());
        post500Bean.setDj_left2(studentMessageBean.getDj_left2());
        post500Bean.setQj_r2(studentMessageBean.getQj_r2());
        post500Bean.setZj_r2(studentMessageBean.getZj_r2());
        post500Bean.setZw_r2(studentMessageBean.getZw_r2());
        post500Bean.setQj_l2(studentMessageBean.getQj_l2());
        post500Bean.setZj_l2(studentMessageBean.getZj_l2());
        post500Bean.setZw_l2(studentMessageBean.getZw_l2());
        post500Bean.setSight_img2(studentMessageBean.getSight_img2());
        post500Bean.setRemark2(studentMessageBean.getRemark2());
        post500Bean.setRefraction_remark2(studentMessageBean.getRefraction_remark2());
        post500Bean.setOk_right2(studentMessageBean.getOk_right2());
        post500Bean.setOk_left2(studentMessageBean.getOk_left2());
        // glass_type set here is replaced later when the vision row is visible.
        post500Bean.setGlass_type(studentMessageBean.getGlassType());
        post500Bean.setGlass_type2(studentMessageBean.getGlass_type2());
        post500Bean.setEye_ill(studentMessageBean.getEyeIll());
        post500Bean.setEye_ill_ext(studentMessageBean.getEyeIllExt());//眼病描述
        post500Bean.setEye_ill2(studentMessageBean.getEye_ill2());
        post500Bean.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());//眼病描述
        post500Bean.setHepatitis(studentMessageBean.getHepatitis());//有无肝炎
        post500Bean.setNephritis(studentMessageBean.getNephritis());//有无肾炎
        post500Bean.setHeartdisease(studentMessageBean.getHeartdisease());//有无心脏病
        post500Bean.setHypertension(studentMessageBean.getHypertension());//有无高血压
        post500Bean.setAnemia(studentMessageBean.getAnemia());//有无贫血
        post500Bean.setDiabetes(studentMessageBean.getDiabetes());//有无糖尿病
        post500Bean.setAllergicasthma(studentMessageBean.getAllergicasthma());//有无过敏性哮喘
        post500Bean.setDisabled(studentMessageBean.getDisabled());//有无残障
        post500Bean.setHeightl(studentMessageBean.getHeightl());//身高
        post500Bean.setWeightl(studentMessageBean.getWeightl());//体重
        post500Bean.setThoracicl(studentMessageBean.getThoracicl());//胸围
        post500Bean.setThoracicwaistl(studentMessageBean.getThoracicwaistl());
        post500Bean.setWaistl(studentMessageBean.getWaistl());//腰围
        post500Bean.setSpinebendsl(studentMessageBean.getSpinebendsl());//脊柱弯曲
        post500Bean.setSystolicpressurel(studentMessageBean.getSystolicpressurel());//收缩压
        post500Bean.setDiastolicpressurel(studentMessageBean.getDiastolicpressurel());//舒张压
        post500Bean.setEmission(studentMessageBean.getEmission());
        post500Bean.setAgeoffirstemission(studentMessageBean.getAgeoffirstemission());

        post500Bean.setDeciduous_d(studentMessageBean.getDeciduous_d());//乳牙龋
        post500Bean.setDeciduous_m(studentMessageBean.getDeciduous_m());//乳牙失
        post500Bean.setDeciduous_f(studentMessageBean.getDeciduous_f());//乳牙补
        post500Bean.setD_d_count(studentMessageBean.getD_d_count());
        post500Bean.setD_m_count(studentMessageBean.getD_m_count());
        post500Bean.setD_f_count(studentMessageBean.getD_f_count());
        post500Bean.setPermanent_d(studentMessageBean.getPermanent_D());//	恒牙 龋
        post500Bean.setPermanent_m(studentMessageBean.getPermanent_M());//	恒牙 失
        post500Bean.setPermanent_f(studentMessageBean.getPermanent_F());//	恒牙 补
        post500Bean.setP_d_count(studentMessageBean.getP_D_count());
        post500Bean.setP_m_count(studentMessageBean.getP_M_count());
        post500Bean.setP_f_count(studentMessageBean.getP_F_count());

        // With no external JSON, the default bean supplies the six values below; otherwise they
        // come from the parsed JSON. These values are set whatever rows are visible.
        String superExternalJsonItems = studentMessageBean.getSuperExternalJsonItems();
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (null != superExternalJsonItems && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }

        post500Bean.setHeightl2(asuperExternalItemsBean.getShengao_re());//身高2
        post500Bean.setWeightl2(asuperExternalItemsBean.getTizhong_re());//体重2
        post500Bean.setYw(asuperExternalItemsBean.getYw());
        post500Bean.setYqyd(asuperExternalItemsBean.getYqyd());
        post500Bean.setLtsj(asuperExternalItemsBean.getLtsj());
        post500Bean.setSrsm(asuperExternalItemsBean.getSrsm());




        // Every exam item below is written only when both its section container and its own row
        // are VISIBLE. INVISIBLE and GONE both skip it, and a skipped field keeps whatever a new
        // Post500BeanWithRecordId holds. superTijianItemsBean must be non-null once any such row
        // is visible.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
            if (ll_shengao.getVisibility() == View.VISIBLE) {
                post500Bean.setHeight2(superTijianItemsBean.getShengao());
                post500Bean.setFayuzhuangkuang(superTijianItemsBean.getFayu());
            }
            if (ll_tizhong.getVisibility() == View.VISIBLE) {
                post500Bean.setWeight2(superTijianItemsBean.getTizhong());
                post500Bean.setYingyangzhuangkuang(superTijianItemsBean.getYingyang());
            }
            if (ll_guling.getVisibility() == View.VISIBLE) {
                String guling = superTijianItemsBean.getGuling();
                // A bone age of "999" is sent as an empty string. Every other value, null
                // included, goes through unchanged.
                if ("999".equals(guling)) {//骨龄为999时传空
                    guling = "";
                }

                post500Bean.setBone_age2(guling);
            }
            if (ll_yaowei.getVisibility() == View.VISIBLE) {
                post500Bean.setYaowei2(superTijianItemsBean.getYaowei());
            }
            if (ll_tunwei.getVisibility() == View.VISIBLE) {
                post500Bean.setTunwei2(superTijianItemsBean.getTunwei());
            }
            if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
                post500Bean.setVital_capacity2(superTijianItemsBean.getFeihuoliang());
            }
            // Blood pressure sends the summary pair plus three separate readings, all from the
            // same row.
            if (ll_xueya_all.getVisibility() == View.VISIBLE) {
                post500Bean.setDiastolic_pressure2(superTijianItemsBean.getShuzhangya());
                post500Bean.setSystolic_pressure2(superTijianItemsBean.getShousuoya());
                post500Bean.setDiastolic_pressure2_one(superTijianItemsBean.getShuzhangya1());
                post500Bean.setSystolic_pressure2_one(superTijianItemsBean.getShousuoya1());//	String	Y	收缩压力
                post500Bean.setDiastolic_pressure2_two(superTijianItemsBean.getShuzhangya2());//	String	Y	舒张压力
                post500Bean.setSystolic_pressure2_two(superTijianItemsBean.getShousuoya2());//	String	Y	收缩压力
                post500Bean.setDiastolic_pressure2_three(superTijianItemsBean.getShuzhangya3());
                post500Bean.setSystolic_pressure2_three(superTijianItemsBean.getShousuoya3());//	String	Y	收缩压力
            }
            if (ll_maibo.getVisibility() == View.VISIBLE) {
                post500Bean.setHeart_rate2(superTijianItemsBean.getMaibo());
            }
            if (ll_jibingshi.getVisibility() == View.VISIBLE) {
                post500Bean.setJiwangbingshi2(superTijianItemsBean.getJiwangbingshi2());
                post500Bean.setAnamnesis2(superTijianItemsBean.getJibingshi());//	String	Y	既往病史
            }

            if (ll_jinqifarekesoushi.getVisibility() == View.VISIBLE) {
                post500Bean.setFever2(superTijianItemsBean.getJinqifarekesoushi());//	发烧
            }

            if (ll_qitabushizhengzhuang.getVisibility() == View.VISIBLE) {
                post500Bean.setDiscomfort2(superTijianItemsBean.getQitabushizhengzhuang());//	不适症状
            }
        }
        // Inside this section decayed_tooth is always set, to "1" or "0". When the whole section
        // is hidden it is not set at all.
        if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
            if (ll_erbu.getVisibility() == View.VISIBLE) {
                post500Bean.setEar2(superTijianItemsBean.getErbu());
                post500Bean.setErbu_ext(superTijianItemsBean.getErbu_ext());
            }
            if (ll_tingli.getVisibility() == View.VISIBLE) {
                post500Bean.setTingli2(superTijianItemsBean.getTingli());
            }
            if (ll_bibu.getVisibility() == View.VISIBLE) {
                post500Bean.setNose2(superTijianItemsBean.getBibu());
                post500Bean.setBibu_ext(superTijianItemsBean.getBibu_ext());
            }
            if (ll_xiujue.getVisibility() == View.VISIBLE) {
                post500Bean.setXiujue2(superTijianItemsBean.getXiujue());
            }
            if (ll_houbu.getVisibility() == View.VISIBLE) {
                post500Bean.setHoubu2(superTijianItemsBean.getHoubu2());
                post500Bean.setHoubu_ext(superTijianItemsBean.getHoubu_ext());
            }
            if (ll_biantaoti.getVisibility() == View.VISIBLE) {
                post500Bean.setTonsil2(superTijianItemsBean.getBiantaoti());
                post500Bean.setBiantaoti_ext(superTijianItemsBean.getBiantaoti_ext());
            }
            // decayed_tooth is "1" only when the row is visible and the value is "0" or "1". In
            // that case the permanent and deciduous tooth counts are sent too. Any other value,
            // null included, or a hidden row gives "0" with no counts.
            if (ll_quchi.getVisibility() == View.VISIBLE) {
                if ("0".equals(superTijianItemsBean.getQuchi()) || "1".equals(superTijianItemsBean.getQuchi())) {
                    //龋齿字段
                    post500Bean.setDecayed_tooth("1");

                    //恒牙字段
                    post500Bean.setPermanent_d2(superTijianItemsBean.getHengYaQu());
                    post500Bean.setPermanent_m2(superTijianItemsBean.getHengYaShi());
                    post500Bean.setPermanent_f2(superTijianItemsBean.getHengYaBu());

                    //乳牙字段
                    post500Bean.setDeciduous_d2(superTijianItemsBean.getRuYaQu());
                    post500Bean.setDeciduous_m2(superTijianItemsBean.getRuYaShi());
                    post500Bean.setDeciduous_f2(superTijianItemsBean.getRuYaBu());
                } else {
                    //龋齿字段
                    post500Bean.setDecayed_tooth("0");
                }
            } else {
                post500Bean.setDecayed_tooth("0");
            }
            if (ll_yazhou.getVisibility() == View.VISIBLE) {
                post500Bean.setPeriodontology2(superTijianItemsBean.getYazhou());
                post500Bean.setYazhou_ext(superTijianItemsBean.getYazhou_ext());
            }
            if (ll_yanwei.getVisibility() == View.VISIBLE) {
                post500Bean.setYanwei2(superTijianItemsBean.getYanwei());
            }
            if (ll_sejue.getVisibility() == View.VISIBLE) {
                post500Bean.setColoursense2(superTijianItemsBean.getSejue());
                post500Bean.setSejue_ext(superTijianItemsBean.getSejue_ext());
            }

            if (ll_jiemoyan.getVisibility() == View.VISIBLE) {
                post500Bean.setConjunctivitis2(superTijianItemsBean.getJiemoyan());
                post500Bean.setJiemoyan_ext(superTijianItemsBean.getJiemoyan_ext());
            }

            if (ll_shayan.getVisibility() == View.VISIBLE) {
                post500Bean.setTrachoma2(superTijianItemsBean.getShayan());
                post500Bean.setShayan_ext(superTijianItemsBean.getShayan_ext());
            }
            // These writes replace the glass_type, ok_right and ok_left values copied from the
            // student record further up. When the vision row is visible, the exam-item values win.
            // Moving this block above those copies would reverse that.
            if (ll_shili.getVisibility() == View.VISIBLE) {
                post500Bean.setGlass_type(superTijianItemsBean.getGlassType());//	视力情况
                post500Bean.setOk_right(superTijianItemsBean.getOkRight());//	右眼矫正视力
                post500Bean.setOk_left(superTijianItemsBean.getOkLeft());//	左眼矫正视力
                post500Bean.setLy_right(superTijianItemsBean.getLyyou());//	右眼裸眼视力
                post500Bean.setLy_left(superTijianItemsBean.getLyzuo());//	左眼裸眼视力
                post500Bean.setDj_right(superTijianItemsBean.getDjyou());//	右眼戴镜视力
                post500Bean.setDj_left(superTijianItemsBean.getDjzuo());//	左眼戴镜视力
            }
            if (ll_quguang.getVisibility() == View.VISIBLE) {
                post500Bean.setQj_r(superTijianItemsBean.getSyou());//	球镜右
                post500Bean.setZj_r(superTijianItemsBean.getCyou());//	柱镜右
                post500Bean.setZw_r(superTijianItemsBean.getAyou());//	轴位右
                post500Bean.setQj_l(superTijianItemsBean.getSzuo());//	球镜左
                post500Bean.setZj_l(superTijianItemsBean.getCzuo());//	柱镜左
                post500Bean.setZw_l(superTijianItemsBean.getAzuo());//	轴位左
            }
        }
        if (ll_neike_all.getVisibility() == View.VISIBLE) {
            if (ll_xin.getVisibility() == View.VISIBLE) {
                post500Bean.setHeart2(superTijianItemsBean.getXin());
                post500Bean.setXin_ext(superTijianItemsBean.getXin_ext());
            }
            if (ll_fei.getVisibility() == View.VISIBLE) {
                post500Bean.setLung2(superTijianItemsBean.getFei());
                post500Bean.setFei_ext(superTijianItemsBean.getFei_ext());
            }
            // The same PPD row also gates the lab-test fields further down. Those are sent only
            // when the lab section is visible.
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500Bean.setPpd_hj2(superTijianItemsBean.getPpd_hj2());//皮试反应
                post500Bean.setPpd_zj2(superTijianItemsBean.getPpd_zj2());//皮试硬结
                post500Bean.setPpd_lczz2(superTijianItemsBean.getPpd_lczz2());//临床诊断
            }

            if (ll_xindiantu.getVisibility() == View.VISIBLE) {
                post500Bean.setXindiantu2(superTijianItemsBean.getXindiantu());//	String	Y	心电
                post500Bean.setXindiantu_ext(superTijianItemsBean.getXindiantu_ext());//	String	Y	心电描述
            }
            if (ll_feijiehekeyi.getVisibility() == View.VISIBLE) {
                post500Bean.setFeijiehe2(superTijianItemsBean.getFeijiehe2());//	String	Y	肺结核可疑
                post500Bean.setFeijiehe_ext(superTijianItemsBean.getFeijiehe_ext());//	String	Y	肺结核可疑描述
            }
        }
        if (ll_waike_all.getVisibility() == View.VISIBLE) {
            if (ll_toubu.getVisibility() == View.VISIBLE) {
                post500Bean.setHead2(superTijianItemsBean.getToubu());
                post500Bean.setTou_ext(superTijianItemsBean.getToubu_ext());
            }
            if (ll_xiongbu.getVisibility() == View.VISIBLE) {
                post500Bean.setChest2(superTijianItemsBean.getXiongbu());
                post500Bean.setXiong_ext(superTijianItemsBean.getXiongbu_ext());
            }
            if (ll_jingbu.getVisibility() == View.VISIBLE) {
                post500Bean.setNeck2(superTijianItemsBean.getJingbu());
                post500Bean.setJing_ext(superTijianItemsBean.getJingbu_ext());
            }
            if (ll_jizhui.getVisibility() == View.VISIBLE) {
                post500Bean.setJz_ybjc2(superTijianItemsBean.getJz_ybjc2());
                post500Bean.setJz_xd2(superTijianItemsBean.getJz_xd2());
                post500Bean.setJz_xyd2(superTijianItemsBean.getJz_xyd2());
                post500Bean.setJz_yd2(superTijianItemsBean.getJz_yd2());
                post500Bean.setJz_xd_atr2(superTijianItemsBean.getJz_xd_atr2());
                post500Bean.setJz_xyd_atr2(superTijianItemsBean.getJz_xyd_atr2());
                post500Bean.setJz_yd_atr2(superTijianItemsBean.getJz_yd_atr2());
                post500Bean.setJz_ydsy2(superTijianItemsBean.getJz_ydsy2());
                post500Bean.setJz_yq_xd_atr2(superTijianItemsBean.getJz_yq_xd_atr2());
                post500Bean.setJz_yq_xyd_atr2(superTijianItemsBean.getJz_yq_xyd_atr2());
                post500Bean.setJz_yq_yd_atr2(superTijianItemsBean.getJz_yq_yd_atr2());
                post500Bean.setJz_qh_ybjc2(superTijianItemsBean.getJz_qh_ybjc2());
                post500Bean.setJz_fwcs2(superTijianItemsBean.getJz_fwcs2());
                post500Bean.setJz_jzbs2(superTijianItemsBean.getJz_jzbs2());
                post500Bean.setJz_csjg2(superTijianItemsBean.getJz_csjg2());
            }
            if (ll_sizhi.getVisibility() == View.VISIBLE) {
                post500Bean.setFour_limbs2(superTijianItemsBean.getSizhi());
                post500Bean.setSizhi_ext(superTijianItemsBean.getSizhi_ext());
            }
            if (ll_pifu.getVisibility() == View.VISIBLE) {
                post500Bean.setSkin2(superTijianItemsBean.getPifu());
                post500Bean.setPifu_ext(superTijianItemsBean.getPifu_ext());
            }
            if (ll_fubu.getVisibility() == View.VISIBLE) {
                post500Bean.setFubu2(superTijianItemsBean.getFubu());
                post500Bean.setFubu_ext(superTijianItemsBean.getFubu_ext());
            }
            if (ll_gan.getVisibility() == View.VISIBLE) {
                post500Bean.setLiver2(superTijianItemsBean.getGan());
            }
            if (ll_pi.getVisibility() == View.VISIBLE) {
                post500Bean.setSpleen2(superTijianItemsBean.getPi());
                post500Bean.setPi_ext(superTijianItemsBean.getPi_ext());
            }
            if (ll_linba.getVisibility() == View.VISIBLE) {
                post500Bean.setLymph_gland2(superTijianItemsBean.getLinba());
                post500Bean.setLinba_ext(superTijianItemsBean.getLinba_ext());
            }


            // Sex "1" fills the male genital fields and blanks the other pair, and "2" does the
            // reverse. Any other value, including the initial empty string, sets neither pair.
            if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
                //只传当前性别的字段，另一性别的字段传空字符串
                if (sexStr.equals("1")) {
                    post500Bean.setWaishengzhiqi_m2(superTijianItemsBean.getWaishengzhiqi_m());
                    post500Bean.setWaishengzhiqi_m_ext(superTijianItemsBean.getWaishengzhiqi_m_ext());

                    post500Bean.setWaishengzhiqi2("");
                    post500Bean.setWaishengzhiqi_ext("");
                } else if (sexStr.equals("2")) {
                    post500Bean.setWaishengzhiqi2(superTijianItemsBean.getWaishengzhiqi());
                    post500Bean.setWaishengzhiqi_ext(superTijianItemsBean.getWaishengzhiqi_ext());


                    post500Bean.setWaishengzhiqi_m2("");//男生外生殖器
                    post500Bean.setWaishengzhiqi_m_ext("");//男生外生殖器描述
                }
            }
        }

        // Each lab row sends its ch_ value, its result and its pic_ value together, so the three
        // stay consistent per test.
        if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
            if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_xcg2(superTijianItemsBean.getCh_xcg2());
                post500Bean.setRoutine_blood_test2(superTijianItemsBean.getXuechanggui());//	String	Y	血常规
                post500Bean.setPic_xcg2(superTijianItemsBean.getPic_xcg2());
            }
            if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_xhdb2(superTijianItemsBean.getCh_xhdb2());
                post500Bean.setXuehongdanbai2(superTijianItemsBean.getXuehongdanbai2());//	String	Y	血红蛋白
                post500Bean.setPic_xhdb2(superTijianItemsBean.getPic_xhdb2());
            }
            if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ncg2(superTijianItemsBean.getCh_ncg2());
                post500Bean.setNiaochanggui2(superTijianItemsBean.getNiaochanggui());//	String	Y	尿常规
                post500Bean.setPic_ncg2(superTijianItemsBean.getPic_ncg2());
            }
            if (ll_bianjian.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bj2(superTijianItemsBean.getCh_bj2());
                post500Bean.setFeces_examination2(superTijianItemsBean.getBianjian());//	String	Y	大便
                post500Bean.setPic_bj2(superTijianItemsBean.getPic_bj2());
            }

            if (ll_huichongluan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_hcl2(superTijianItemsBean.getCh_hcl2());
                post500Bean.setHuichongluan2(superTijianItemsBean.getHuichongluan2());//	String	Y	蛔虫卵
                post500Bean.setPic_hcl2(superTijianItemsBean.getPic_hcl2());
            }

            if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bchao2(superTijianItemsBean.getCh_bchao2());
                post500Bean.setBchao2(superTijianItemsBean.getBchao2());//	String	Y	腹部B超
                post500Bean.setPic_bchao2(superTijianItemsBean.getPic_bchao2());
            }

            if (ll_gangongneng.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ggn2(superTijianItemsBean.getCh_ggn2());
                post500Bean.setBilirubin2(superTijianItemsBean.getGangongneng());//	String	Y	肝功能
                post500Bean.setPic_ggn2(superTijianItemsBean.getPic_ggn2());
            }

            if (ll_danhongsu.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_dhs2(superTijianItemsBean.getCh_dhs2());
                post500Bean.setDanhongsu2(superTijianItemsBean.getDanhongsu());//	String	Y	胆红素
                post500Bean.setPic_dhs2(superTijianItemsBean.getPic_dhs2());
            }


            // The PPD row is read a second time here. This block sends its lab-test fields and
            // runs only when the lab section is visible, separately from the internal-medicine
            // block above.
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ppd2(superTijianItemsBean.getCh_ppd2());
                post500Bean.setCombined_bacteriocin_test2(superTijianItemsBean.getPpdshiyan());//	String	Y	PPD试验
                post500Bean.setPic_ppd2(superTijianItemsBean.getPic_ppd2());
            }

            if (ll_gubingzhuananmei.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_gbzam2(superTijianItemsBean.getCh_gbzam2());
                post500Bean.setGubingzhuananmei2(superTijianItemsBean.getGubingzhuananmei2());//	String	Y	谷丙转氨酶
                post500Bean.setPic_gbzam2(superTijianItemsBean.getPic_gbzam2());
            }

            if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bas2(superTijianItemsBean.getCh_bas2());
                post500Bean.setBingansuan2(superTijianItemsBean.getBasajzym());
                post500Bean.setPic_bas2(superTijianItemsBean.getPic_bas2());
            }


            if (ll_jiehefenzhi.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_jhfzgj2(superTijianItemsBean.getCh_jhfzgj2());
                post500Bean.setJiehe2(superTijianItemsBean.getJhfzgjgr());
                post500Bean.setPic_jhfzgj2(superTijianItemsBean.getPic_jhfzgj2());
            }
            if (ll_qitajiancha.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_qt2(superTijianItemsBean.getCh_qt2());
                post500Bean.setQita2(superTijianItemsBean.getQita2());
                post500Bean.setPic_qt2(superTijianItemsBean.getPic_qt2());
            }
        }

        return post500Bean;
    }

    private void showFromBottomYaoDuanCeWanDuShu(View v) {
        // Every call builds a new dialog and replaces the field, so each field only refers to the
        // last dialog shown.
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType) {
                switch (position) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                    default:
                        break;
                }
                yinCangOrXianShi();
            }
        });

        mSelectYaoDuanCeWanDuShuDialog.showDialog();

    }

    /**
     * Positions 1 and 2 show list entries 0 and 1, and position 3 shows the typed text. So
     * beansList needs at least two items. The title works as a key: only the exact title "四肢关节"
     * records its position.
     */
    private void showNormalMore3ItemsDialog(final TextView tv_info, final String title, String hintStr, final List<NameIdBean> beansList) {
        selectNormalMore3ItemsDialog = new SelectNormalMore3ItemsDialog(this, beansList);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {

                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                // This runs after the switch, so the position is stored even when it matched no
                // case.
                if ("四肢关节".equals(title))
                    sizhi_str = position + "";
            }
        });

        // Passing the current text lets the dialog start from the value that is already shown.
        selectNormalMore3ItemsDialog.showDialog(title, hintStr, tv_info.getText().toString());
    }

    //四个选项不带补充的Dialog
    private void showNormalMore4NoExtraItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, beansList);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    default:
                        break;
                }
                if ("肝".equals(title))
                    gan_str = position + "";
                if ("嗅觉".equals(title))
                    xiujue_str = position + "";//嗅觉的index
                if ("眼位".equals(title))
                    yanwei_str = position + "";
                // The stored code does not follow the list order: position 1 stores "4", 2 stores
                // "1", 3 stores "2" and 4 stores "3". For example, picking the first entry saves
                // "4". Any other position keeps the previous code, but setGlassTypeViews still
                // runs.
                if ("戴镜类型".equals(title)) {
                    if (position == 1)
                        glass_type_str = "4";
                    else if (position == 2)
                        glass_type_str = "1";
                    else if (position == 3)
                        glass_type_str = "2";
                    else if (position == 4)
                        glass_type_str = "3";
                    setGlassTypeViews();
                }
            }
        });
        selectNormalMore4ItemsNoExtraDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    //四个选项带补充的Dialog
    private void showNormalMore4ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        // Positions 1 to 3 show list entries 0 to 2, and position 4 shows the typed text, except
        // for colour vision.
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, beansList);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        // For colour vision, option 4 shows the list label and keeps the typed
                        // note apart in sejue_str_ext. That way the note survives, and the dialog
                        // is prefilled with the note rather than the label when it opens again.
                        if ("色觉".equals(title)) {
                            tv_info.setText(beansList.get(3).getName());
                            sejue_str_ext = beanStr;//色觉的补充备注先记录
                        } else tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("色觉".equals(title))
                    sejue_str = position + "";
                if ("颈部".equals(title))
                    jingbu_str = position + "";
            }
        });
        // Colour vision prefills from the saved note, because its TextView may only hold the
        // option 4 label.
        if ("色觉".equals(title))
            selectNormalMore4ItemsDialog.showDialog(title, hint, sejue_str_ext);
        else
            selectNormalMore4ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Positions 1 to 4 show list entries 0 to 3, and position 5 shows the typed text, so beansList
     * needs at least four items.
     */
    private void showNormalMore5ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, beansList);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    case 5:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("皮肤".equals(title))
                    pifu_str = position + "";
                if ("胸部".equals(title))
                    xiongbu_str = position + "";
            }
        });
        selectNormalMore5ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Positions 1 to 5 show list entries 0 to 4, and position 6 shows the typed text, so beansList
     * needs at least five items.
     */
    private void showNormalMore6ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, beansList);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    case 5:
                        tv_info.setText(beansList.get(4).getName());
                        break;
                    case 6:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("心".equals(title))
                    xin_str = position + "";
                if ("肺".equals(title))
                    fei_str = position + "";
            }
        });
        selectNormalMore6ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Position 1 is "正常", 2 is "异常" and 3 is the typed text. The title decides which field stores
     * the position, and a title with no match stores nothing.
     */
    private void showNormalOrNotDialog(final TextView tv_info, final String title, String hint) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText("正常");
                        break;
                    case 2:
                        tv_info.setText("异常");
                        break;
                    case 3:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("耳部".equals(title))
                    erbu_str = position + "";
                if ("鼻部".equals(title))
                    bibu_str = position + "";
                if ("扁桃体".equals(title))
                    biantaoti_str = position + "";
                if ("牙周组织".equals(title))
                    yazhou_str = position + "";
                if ("结膜炎".equals(title))
                    jiemoyan_str = position + "";
                if ("沙眼".equals(title))
                    shayan_str = position + "";

                if ("脾".equals(title))
                    pi_str = position + "";
                if ("头部".equals(title))
                    toubu_str = position + "";

                if ("淋巴结".equals(title))
                    linba_str = position + "";
                // This overrides the text set in the switch. Case 3 showed the typed note, but
                // here the row shows the fixed label "其他" and the note moves to the extra row. The
                // four leading spaces match the indent of the other fixed labels.
                if ("外生殖器".equals(title)) {
                    waishengzhiqi_str = position + "";
                    if (position == 1) {
                        tv_info.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (position == 2) {
                        tv_info.setText("    异常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (position == 3) {
                        tv_info.setText("    其他");
                        tv_waishengzhiqi_ext.setText(beanStr);//外生殖器补充
                        ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    }
                }
                if ("喉部".equals(title))
                    houbu_str = position + "";//喉部
            }
        });
        selectNormalOrNotDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    //显示腹部的弹框
    private void showFuBuDialog(final TextView tvFuBu) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        // fubu_str holds "1" for normal. Otherwise it holds the dialog's combined
                        // code string, which is only read with contains(). Code 6 marks "其他",
                        // which is the only case that shows the typed note in the extra row.
                        fubu_str = position + "";
                        tvFuBu.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        fubu_str = combStr;
                        tvFuBu.setText(getTextByFubuStr());
                        if (fubu_str.contains("6")) {//选择了其他
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(beanStr);
                        } else {
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Before the first choice, fubu_str is still null and is passed to the dialog as is. The
        // extra row's note is passed so a reopened dialog shows it.
        selectFuBuDialog.showDialog("腹部", fubu_str, tv_fubu_ext.getText().toString());
    }

    //腹部是展示文字时
    private String getTextByFubuStr() {
        // Builds a "、"-joined label from the codes found in fubu_str, always in the fixed order 2
        // to 6, whatever order the codes have in the string. For example, a string containing 5
        // and 2 gives "左侧腹股沟斜疝、脐疝".
        String textStr = "";
        if (fubu_str.contains("2"))
            textStr += "左侧腹股沟斜疝" + "、";
        if (fubu_str.contains("3"))
            textStr += "右侧腹股沟斜疝" + "、";
        if (fubu_str.contains("4"))
            textStr += "双侧腹股沟斜疝" + "、";
        if (fubu_str.contains("5"))
            textStr += "脐疝" + "、";
        if (fubu_str.contains("6"))
            textStr += "其他" + "、";
        if (textStr.endsWith("、"))
            textStr = textStr.substring(0, textStr.length() - 1);
        // A single two-character label, such as "脐疝" or "其他", gets the same four-space indent as "
        // 正常", so short texts line up.
        if (textStr.length() == 2)
            textStr = "    " + textStr;
        return textStr;
    }

    //显示淋巴结的弹框
    private void showLinBaDialog(final TextView tvLinBa) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        linba_str = position + "";
                        tvLinBa.setText("    正常");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = combStr;
                        tvLinBa.setText(getTextByLinBaStr());
                        // For lymph nodes, code 5 is "其他". Only then does the typed note stay
                        // visible; otherwise the note is cleared so that a later reopen starts
                        // empty.
                        if (linba_str.contains("5")) {//选择了其他
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(beanStr);
                        } else {
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        selectLinBaDialog.showDialog("淋巴结", linba_str, tv_linba_ext.getText().toString());
    }

    //淋巴结是展示文字时
    private String getTextByLinBaStr() {
        // Same scheme as the abdomen text, with codes 2 to 5. Only "其他" is two characters long, so
        // only a lone "其他" gets the indent.
        String textStr = "";
        if (linba_str.contains("2"))
            textStr += "颈部淋巴结肿大" + "、";
        if (linba_str.contains("3"))
            textStr += "腋窝淋巴结肿大" + "、";
        if (linba_str.contains("4"))
            textStr += "腹股沟淋巴结肿大" + "、";
        if (linba_str.contains("5"))
            textStr += "其他" + "、";
        if (textStr.endsWith("、"))
            textStr = textStr.substring(0, textStr.length() - 1);
        if (textStr.length() == 2)
            textStr = "    " + textStr;
        return textStr;
    }

    //显示心电图的弹框
    private void showXinDianTuDialog(final TextView tvXinDianTu) {
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        // Normal is stored as "1", just as for the abdomen and lymph nodes, so "1"
                        // never means a combined code.
                        xindiantu_str = position + "";
                        tvXinDianTu.setText("    正常");
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                        break;
                    case 2:
                        xindiantu_str = combStr;
                        tvXinDianTu.setText(getTextByXiantuStr());
                        // For the ECG, the substring "10" marks "其他" and decides whether the typed
                        // note is shown.
                        if (xindiantu_str.contains("10")) {//选择了其他
                            ll_xindiantu_ext.setVisibility(View.VISIBLE);
                            tv_xindiantu_ext.setText(beanStr);
                        } else {
                            ll_xindiantu_ext.setVisibility(View.GONE);
                            tv_xindiantu_ext.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        selectXinDianTuDialog.showDialog("心电图", xindiantu_str, tv_xindiantu_ext.getText().toString());
    }

    /**
     * Creates a new SelectFeiJieHeDialog on every call and writes the choice back to feijiehe_str,
     * tvFeiJieHe and the extra-text row. The current code and the extra row's text are handed to
     * the dialog, so both must be current when it opens.
     */
    private void showFeiJieHeDialog(TextView tvFeiJieHe) {
        selectFeiJieHeDialog = new SelectFeiJieHeDialog(this);
        selectFeiJieHeDialog.setClickListener(new SelectFeiJieHeDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int ext, String name, String code) {
                // Index 1 is stored as the code "1", and the extra row is hidden and emptied. Its
                // text is what the next dialog receives, so leaving it would carry an old entry
                // forward. An index other than 1 or 2 changes nothing.
                if (index == 1) {
                    feijiehe_str = index + "";
                    tvFeiJieHe.setText("无可疑症状");
                    ll_feijiehekeyi_ext.setVisibility(View.GONE);
                    tv_feijiehekeyi_ext.setText("");
                } else if (index == 2) {
                    // The dialog's code string becomes the stored value. It is assigned before
                    // getTextByFeiJieHeStr() runs, because that method takes no argument.
                    feijiehe_str = code;
                    tvFeiJieHe.setText(getTextByFeiJieHeStr());
                    // Any code containing the character "7" shows the extra row with the dialog's
                    // name text. This is a substring test, so a 7 anywhere in the code string
                    // matches. Otherwise the row is hidden and its text cleared.
                    if (feijiehe_str.contains("7")) {
                        ll_feijiehekeyi_ext.setVisibility(View.VISIBLE);
                        tv_feijiehekeyi_ext.setText(name);
                    } else {
                        ll_feijiehekeyi_ext.setVisibility(View.GONE);
                        tv_feijiehekeyi_ext.setText("");
                    }
                }
            }
        });
        // The second argument is the stored code, which may still be null before any choice is
        // made. The third is the extra row's current text.
        selectFeiJieHeDialog.showDialog("肺结核可疑症状", feijiehe_str, tv_feijiehekeyi_ext.getText().toString());
    }

    /**
     * Fills every lab item on the form from superTijianItemsBean, which must be set before this
     * runs. For each item it builds the picture list and grid, then sets the boxes and text field
     * from the saved status code. Lists are only appended to and boxes are only ever checked,
     * never cleared. This is meant to run once on a fresh form: a second call would add each saved
     * picture again, plus another empty slot.
     */
    private void jianyashiyanSetValue() {

        xuechanggui_str = superTijianItemsBean.getCh_xcg2();
        // A missing status code with saved free text is read as "3" (other), so that text still
        // appears. For example, a null code plus some text gives "3", checks the other box and
        // fills the field. With no code and no text, the value stays empty, no box is checked and
        // the field is hidden.
        if (TextUtils.isEmpty(xuechanggui_str) && !TextUtils.isEmpty(superTijianItemsBean.getXuechanggui())) {
            xuechanggui_str = "3";
        }
        // Only "3" shows the text field. Codes "1" and "2" hide the field and clear it, so saved
        // text for that item is not shown beside a normal or abnormal mark. Any other code,
        // including null, leaves all three boxes unchecked.
        if ("3".equals(xuechanggui_str)) {
            cb_qita_xcg.setChecked(true);
            et_xuechanggui.setVisibility(View.VISIBLE);
            et_xuechanggui.setText(superTijianItemsBean.getXuechanggui());
        } else {
            // For codes "1" and "2" the field is both hidden and emptied, so no earlier text stays
            // behind a normal or abnormal choice.
            et_xuechanggui.setVisibility(View.GONE);
            et_xuechanggui.setText("");
            if ("1".equals(xuechanggui_str)) {
                cb_zheng_chang_xcg.setChecked(true);
            } else if ("2".equals(xuechanggui_str)) {
                cb_yi_chang_xcg.setChecked(true);
            }
        }

        // The saved pictures are one string joined with the full-width comma "，", not the ASCII
        // ",". Empty pieces are skipped, so "a，，b，" yields [a, b]. A null or empty string leaves
        // the list empty, and the line below gives it a lone add slot.
        String xcg_str = superTijianItemsBean.getPic_xcg2();
        if (!TextUtils.isEmpty(xcg_str)) {
            String[] xcg_str_array = xcg_str.split("，");
            if (xcg_str_array.length > 0) {
                for (int i = 0; i < xcg_str_array.length; i++) {
                    if (!TextUtils.isEmpty(xcg_str_array[i])) {
                        listxcg.add(xcg_str_array[i]);
                    }
                }
            }
        }

        // An empty string marks the add slot at the end of the grid. It is added only while there
        // are fewer than ITEM_PICS_MAX (3) real pictures. For example, 0 pictures give [""], 2
        // give [a, b, ""], and 3 give [a, b, c] with no slot. A saved string with more than 3
        // pictures keeps all of them and gets no slot.
        if (listxcg.size() < ITEM_PICS_MAX) {
            listxcg.add("");
        }

        // The adapter is built on listxcg and the grid reads entries by position from that same
        // list. Changes to the list must therefore be followed by a refresh of this adapter.
        gridViewAdapterxcg = new GridViewAddAtEndAdapter(listxcg, this);
        eye_grid_xcg.setAdapter(gridViewAdapterxcg);
        gridViewAdapterxcg.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // Position indexes listxcg directly, so the grid must show the list in the same
                // order. The picture is removed from the list first. Then uploadTag is set to this
                // item's number before the two helpers run: they take no arguments, so uploadTag
                // has to name this item when they do.
                listxcg.remove(position);
                // This is item number 1. The other grids use 2 through 8, then 10 through 13;
                // number 9 is not used anywhere in this method. The delete callback and the
                // add-slot tap of one grid must set the same number.
                uploadTag = 1;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_xcg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry is the add slot. Without a network, only a toast shows and
                // uploadTag keeps its old value. With a network, the tap only records this item's
                // number in uploadTag. Any other entry is a stored picture and opens the preview,
                // with its string passed as the "pic" extra.
                if (TextUtils.isEmpty(listxcg.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 1;
                    }
                } else {
                    // Preview only, passing the stored string unchanged; tapping a picture never
                    // changes listxcg or uploadTag.
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxcg.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for xhdb, with item number 2.
        String xhdb_str = superTijianItemsBean.getPic_xhdb2();
        if (!TextUtils.isEmpty(xhdb_str)) {
            String[] xhdb_str_array = xhdb_str.split("，");
            if (xhdb_str_array.length > 0) {
                for (int i = 0; i < xhdb_str_array.length; i++) {
                    if (!TextUtils.isEmpty(xhdb_str_array[i])) {
                        listxhdb.add(xhdb_str_array[i]);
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
                uploadTag = 2;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_xhdb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listxhdb.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 2;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listxhdb.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for ncg, with item number 3.
        String ncg_pic_str = superTijianItemsBean.getPic_ncg2();
        if (!TextUtils.isEmpty(ncg_pic_str)) {
            String[] ncg_pic_str_array = ncg_pic_str.split("，");
            if (ncg_pic_str_array.length > 0) {
                for (int i = 0; i < ncg_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(ncg_pic_str_array[i])) {
                        listncg.add(ncg_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 3;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listncg.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for bj, with item number 4.
        String bj_pic_str = superTijianItemsBean.getPic_bj2();
        if (!TextUtils.isEmpty(bj_pic_str)) {
            String[] bj_pic_str_array = bj_pic_str.split("，");
            if (bj_pic_str_array.length > 0) {
                for (int i = 0; i < bj_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(bj_pic_str_array[i])) {
                        listbj.add(bj_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 4;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbj.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for hcl, with item number 5.
        String hcl_pic_str = superTijianItemsBean.getPic_hcl2();
        if (!TextUtils.isEmpty(hcl_pic_str)) {
            String[] hcl_pic_str_array = hcl_pic_str.split("，");
            if (hcl_pic_str_array.length > 0) {
                for (int i = 0; i < hcl_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(hcl_pic_str_array[i])) {
                        listhcl.add(hcl_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 5;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listhcl.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for fbhbbc, read from getPic_bchao2(), with item number 6.
        String fbhbbc_pic_str = superTijianItemsBean.getPic_bchao2();
        if (!TextUtils.isEmpty(fbhbbc_pic_str)) {
            String[] fbhbbc_pic_str_array = fbhbbc_pic_str.split("，");
            if (fbhbbc_pic_str_array.length > 0) {
                for (int i = 0; i < fbhbbc_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(fbhbbc_pic_str_array[i])) {
                        listfbhbbc.add(fbhbbc_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 6;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listfbhbbc.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for ggn, with item number 7.
        String ggn_pic_str = superTijianItemsBean.getPic_ggn2();
        if (!TextUtils.isEmpty(ggn_pic_str)) {
            String[] ggn_pic_str_array = ggn_pic_str.split("，");
            if (ggn_pic_str_array.length > 0) {
                for (int i = 0; i < ggn_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(ggn_pic_str_array[i])) {
                        listggn.add(ggn_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 7;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listggn.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for dhs, with item number 8.
        String dhs_pic_str = superTijianItemsBean.getPic_dhs2();
        if (!TextUtils.isEmpty(dhs_pic_str)) {
            String[] dhs_pic_str_array = dhs_pic_str.split("，");
            if (dhs_pic_str_array.length > 0) {
                for (int i = 0; i < dhs_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(dhs_pic_str_array[i])) {
                        listdhs.add(dhs_pic_str_array[i]);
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
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 8;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listdhs.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for gbzam, read from getPic_gbzam2(), with item number 10.
        String gbzam_pic_str = superTijianItemsBean.getPic_gbzam2();
        if (!TextUtils.isEmpty(gbzam_pic_str)) {
            String[] gbzam_pic_str_array = gbzam_pic_str.split("，");
            if (gbzam_pic_str_array.length > 0) {
                for (int i = 0; i < gbzam_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(gbzam_pic_str_array[i])) {
                        listgbzam.add(gbzam_pic_str_array[i]);
                    }
                }
            }
        }

        if (listgbzam.size() < ITEM_PICS_MAX) {
            listgbzam.add("");
        }

        gridViewAdaptergbzam = new GridViewAddAtEndAdapter(listgbzam, this);
        eye_grid_gbzam.setAdapter(gridViewAdaptergbzam);
        gridViewAdaptergbzam.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listgbzam.remove(position);
                // The picture grid for this item uses 10, not 9. The number in its add-slot tap
                // below must stay equal to this one.
                uploadTag = 10;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_gbzam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listgbzam.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 10;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listgbzam.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for basa, read from getPic_bas2(), with item number 11.
        String basa_pic_str = superTijianItemsBean.getPic_bas2();
        if (!TextUtils.isEmpty(basa_pic_str)) {
            String[] basa_pic_str_array = basa_pic_str.split("，");
            if (basa_pic_str_array.length > 0) {
                for (int i = 0; i < basa_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(basa_pic_str_array[i])) {
                        listbasa.add(basa_pic_str_array[i]);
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
                uploadTag = 11;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_basa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listbasa.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 11;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listbasa.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for jhfz, read from getPic_jhfzgj2(), with item number 12.
        String jhfz_pic_str = superTijianItemsBean.getPic_jhfzgj2();
        if (!TextUtils.isEmpty(jhfz_pic_str)) {
            String[] jhfz_pic_str_array = jhfz_pic_str.split("，");
            if (jhfz_pic_str_array.length > 0) {
                for (int i = 0; i < jhfz_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(jhfz_pic_str_array[i])) {
                        listjhfz.add(jhfz_pic_str_array[i]);
                    }
                }
            }
        }

        if (listjhfz.size() < ITEM_PICS_MAX) {
            listjhfz.add("");
        }

        gridViewAdapterjhfz = new GridViewAddAtEndAdapter(listjhfz, this);
        eye_grid_jhfz.setAdapter(gridViewAdapterjhfz);
        gridViewAdapterjhfz.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listjhfz.remove(position);
                uploadTag = 12;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_jhfz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listjhfz.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 12;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listjhfz.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same picture steps for qtjc, read from getPic_qt2(), with item number 13.
        String qtjc_pic_str = superTijianItemsBean.getPic_qt2();
        if (!TextUtils.isEmpty(qtjc_pic_str)) {
            String[] qtjc_pic_str_array = qtjc_pic_str.split("，");
            if (qtjc_pic_str_array.length > 0) {
                for (int i = 0; i < qtjc_pic_str_array.length; i++) {
                    if (!TextUtils.isEmpty(qtjc_pic_str_array[i])) {
                        listqtjc.add(qtjc_pic_str_array[i]);
                    }
                }
            }
        }

        if (listqtjc.size() < ITEM_PICS_MAX) {
            listqtjc.add("");
        }

        gridViewAdapterqtjc = new GridViewAddAtEndAdapter(listqtjc, this);
        eye_grid_qtjc.setAdapter(gridViewAdapterqtjc);
        gridViewAdapterqtjc.setUpdateCallback(new GridViewAddAtEndAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                listqtjc.remove(position);
                uploadTag = 13;
                removeEmptyByUploadTag();
                addEmptyByUploadTagAndRefresh();
            }
        });

        eye_grid_qtjc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(listqtjc.get(position))) {
                    boolean netConnect = NetConnectTools.isNetworkAvailable(YuanCeItemTiJianV2Activity.this);
                    if (!netConnect) {
                        ToastUtil.show("当前无网路，无法上传图片");
                    } else {
                        uploadTag = 13;
                    }
                } else {
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", listqtjc.get(position));
                    startActivity(intent);
                }
            }
        });

        // Same status rules as 血常规. An empty code with text from getXuehongdanbai2() becomes "3".
        xuehongdanbai_str = superTijianItemsBean.getCh_xhdb2();
        if (TextUtils.isEmpty(xuehongdanbai_str) && !TextUtils.isEmpty(superTijianItemsBean.getXuehongdanbai2())) {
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

        // Same status rules, with the text from getNiaochanggui().
        niaochanggui_str = superTijianItemsBean.getCh_ncg2();
        if (TextUtils.isEmpty(niaochanggui_str) && !TextUtils.isEmpty(superTijianItemsBean.getNiaochanggui())) {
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

        // Same status rules, with the text from getBianjian().
        bianjian_str = superTijianItemsBean.getCh_bj2();
        if (TextUtils.isEmpty(bianjian_str) && !TextUtils.isEmpty(superTijianItemsBean.getBianjian())) {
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

        // Same status rules, with the text from getHuichongluan2().
        huichongluan_str = superTijianItemsBean.getCh_hcl2();
        if (TextUtils.isEmpty(huichongluan_str) && !TextUtils.isEmpty(superTijianItemsBean.getHuichongluan2())) {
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

        // Same status rules for fbhbbc, with the code from getCh_bchao2() and the text from
        // getBchao2().
        fbhbbc_str = superTijianItemsBean.getCh_bchao2();
        if (TextUtils.isEmpty(fbhbbc_str) && !TextUtils.isEmpty(superTijianItemsBean.getBchao2())) {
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

        // Same status rules, with the text from getGangongneng().
        gangongneng_str = superTijianItemsBean.getCh_ggn2();
        if (TextUtils.isEmpty(gangongneng_str) && !TextUtils.isEmpty(superTijianItemsBean.getGangongneng())) {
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

        // Same status rules, with the text from getDanhongsu().
        danhongsu_str = superTijianItemsBean.getCh_dhs2();
        if (TextUtils.isEmpty(danhongsu_str) && !TextUtils.isEmpty(superTijianItemsBean.getDanhongsu())) {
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

        // Same status rules, with the text from getGubingzhuananmei2().
        gbzam_str = superTijianItemsBean.getCh_gbzam2();
        if (TextUtils.isEmpty(gbzam_str) && !TextUtils.isEmpty(superTijianItemsBean.getGubingzhuananmei2())) {
            gbzam_str = "3";
        }
        if ("3".equals(gbzam_str)) {
            cb_qita_gbzam.setChecked(true);
            et_gbzam.setVisibility(View.VISIBLE);
            et_gbzam.setText(superTijianItemsBean.getGubingzhuananmei2());
        } else {
            et_gbzam.setVisibility(View.GONE);
            et_gbzam.setText("");
            if ("1".equals(gbzam_str)) {
                cb_zheng_chang_gbzam.setChecked(true);
            } else if ("2".equals(gbzam_str)) {
                cb_yi_chang_gbzam.setChecked(true);
            }
        }

        // Same status rules for basa. The text comes from getBasajzym() and goes into
        // et_bingansuanan.
        basa_str = superTijianItemsBean.getCh_bas2();
        if (TextUtils.isEmpty(basa_str) && !TextUtils.isEmpty(superTijianItemsBean.getBasajzym())) {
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

        // Same status rules for jhfz. The text comes from getJhfzgjgr() and goes into
        // et_jiehefenzhi.
        jhfz_str = superTijianItemsBean.getCh_jhfzgj2();
        if (TextUtils.isEmpty(jhfz_str) && !TextUtils.isEmpty(superTijianItemsBean.getJhfzgjgr())) {
            jhfz_str = "3";
        }
        if ("3".equals(jhfz_str)) {
            cb_qita_jhfz.setChecked(true);
            et_jiehefenzhi.setVisibility(View.VISIBLE);
            et_jiehefenzhi.setText(superTijianItemsBean.getJhfzgjgr());
        } else {
            et_jiehefenzhi.setVisibility(View.GONE);
            et_jiehefenzhi.setText("");
            if ("1".equals(jhfz_str)) {
                cb_zheng_chang_jhfz.setChecked(true);
            } else if ("2".equals(jhfz_str)) {
                cb_yi_chang_jhfz.setChecked(true);
            }
        }

        // Same status rules for qtjc, with the text from getQita2().
        qtjc_str = superTijianItemsBean.getCh_qt2();
        if (TextUtils.isEmpty(qtjc_str) && !TextUtils.isEmpty(superTijianItemsBean.getQita2())) {
            qtjc_str = "3";
        }
        if ("3".equals(qtjc_str)) {
            cb_qita_qtjc.setChecked(true);
            et_qtjc.setVisibility(View.VISIBLE);
            et_qtjc.setText(superTijianItemsBean.getQita2());
        } else {
            et_qtjc.setVisibility(View.GONE);
            et_qtjc.setText("");
            if ("1".equals(qtjc_str)) {
                cb_zheng_chang_qtjc.setChecked(true);
            } else if ("2".equals(qtjc_str)) {
                cb_yi_chang_qtjc.setChecked(true);
            }
        }
    }

    /**
     * 外科数值设置
     */
    private void waikeSetValue() {
        // Empty input counts as "1". Only "3" shows the free text from getToubu_ext(); every other
        // code goes through normalTextByTag.
        toubu_str = !TextUtils.isEmpty(superTijianItemsBean.getToubu()) ? superTijianItemsBean.getToubu() : "1";
        tv_toubu.setText("3".equals(toubu_str) ? superTijianItemsBean.getToubu_ext():normalTextByTag(toubu_str));

        jingbu_str = !TextUtils.isEmpty(superTijianItemsBean.getJingbu()) ? superTijianItemsBean.getJingbu() : "1";
        // Empty input defaults to "1" (normal). Only "4" shows the free text, and an unmatched
        // code leaves the previous text in place.
        if ("1".equals(jingbu_str)) {
            tv_jingbu.setText("正常");
        } else if ("2".equals(jingbu_str)) {
            tv_jingbu.setText("斜颈");
        } else if ("3".equals(jingbu_str)) {
            tv_jingbu.setText("甲状腺肿大");
        } else if ("4".equals(jingbu_str)) {
            tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
        }

        xiongbu_str = !TextUtils.isEmpty(superTijianItemsBean.getXiongbu()) ? superTijianItemsBean.getXiongbu() : "1";
        if ("1".equals(xiongbu_str)) {
            tv_xiongbu.setText("正常");
        } else if ("2".equals(xiongbu_str)) {
            tv_xiongbu.setText("鸡胸");
        } else if ("3".equals(xiongbu_str)) {
            tv_xiongbu.setText("扁平胸");
        } else if ("4".equals(xiongbu_str)) {
            tv_xiongbu.setText("漏斗胸");
        } else if ("5".equals(xiongbu_str)) {
            tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
        }

        //脊椎一般检查
        ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2()) ? superTijianItemsBean.getJz_ybjc2() : "";
        // Only "1" is shown directly as normal. Every other value, including "", is rendered by
        // getTextByYiBanJianChaStr.
        if("1".equals(ybjc_str)){
            tv_jizhui_ybjc.setText("    正常");
        }else{
            tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
        }

        //侧弯
        qqsy_xd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd2()) ? superTijianItemsBean.getJz_xd2() : "";
        qqsy_xd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2()) ? superTijianItemsBean.getJz_xd_atr2() : "";
        // Empty values become "" above because a switch on a null String throws
        // NullPointerException. An empty or unknown code falls to default and leaves the text
        // unchanged, so there is no implicit normal here, unlike the body fields that default to
        // "1".
        switch (qqsy_xd_str) {
            case "1":
                tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_xd_atr_str);
                break;
            case "2":
                // Unlike code 1, codes 2 and 3 always append the ATR suffix, whether or not an ATR
                // value is present.
                tv_jizhui_qqsy_xd.setText("左低右高，ATR:"+qqsy_xd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_xd.setText("右低左高，ATR:"+qqsy_xd_atr_str);
                break;
            default:
                break;
        }

        //侧弯
        qqsy_yxd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2()) ? superTijianItemsBean.getJz_xyd2() : "";
        qqsy_yxd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2()) ? superTijianItemsBean.getJz_xyd_atr2() : "";

        switch (qqsy_yxd_str) {
            case "1":
                tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_yxd_atr_str);
                break;
            case "2":
                tv_jizhui_qqsy_yxd.setText("左低右高，ATR:"+qqsy_yxd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_yxd.setText("右低左高，ATR:"+qqsy_yxd_atr_str);
                break;
            default:
                break;
        }



        //侧弯
        qqsy_yd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd2()) ? superTijianItemsBean.getJz_yd2() : "";
        qqsy_yd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2()) ? superTijianItemsBean.getJz_yd_atr2() : "";

        switch (qqsy_yd_str) {
            case "1":
                tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_yd_atr_str);
                break;
            case "2":
                tv_jizhui_qqsy_yd.setText("左低右高，ATR:"+qqsy_yd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_yd.setText("右低左高，ATR:"+qqsy_yd_atr_str);
                break;
            default:
                break;
        }


        ydsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2()) ? superTijianItemsBean.getJz_ydsy2() : "";
        // Code "1" checks yes and shows the three rotation rows filled from the bean. Code "2"
        // checks no and hides them. Any other value hides the rows but leaves both checkboxes as
        // they were.
        switch (ydsy_str) {
            case "1":
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);

                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                // The edit texts are written only for code "1", so rows hidden by the other
                // branches keep any earlier text.
                et_quganxuanzhuan_xd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                et_quganxuanzhuan_yxd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                et_quganxuanzhuan_yd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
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

        // 前后凸体征
        qh_ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2()) ? superTijianItemsBean.getJz_qh_ybjc2() : "";
        // Codes "2" and "3" reveal the follow-up row and load its code. Code "1" and unknown codes
        // hide the row and clear fwsy_str. An unknown code also leaves tv_jizhui_qh_ybjc
        // unchanged.
        switch (qh_ybjc_str) {
            case "1":
                tv_jizhui_qh_ybjc.setText("    正常");
                // Clearing fwsy_str here makes the switch below blank the follow-up text.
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

        // This must run after the switch above, which sets fwsy_str. That value is "" for code 1
        // or any unknown code, so the follow-up text is cleared in those cases.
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

        //脊柱病史
        jzbs_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2()) ? superTijianItemsBean.getJz_jzbs2() : "";
        // Only "1" shows "无". Every other value, including "", goes through
        // getTextByJiZhuBingShiStr.
        if("1".equals(jzbs_str)){
            tv_jizhui_jzbs.setText("        无");
        }else{
            tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
        }

        //初筛结果
        csjg_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2()) ? superTijianItemsBean.getJz_csjg2() : "";
        // Only "1" shows normal. Every other value, including "", goes through
        // getTextByChuShaiJieGuoStr.
        if("1".equals(csjg_str)){
            tv_jizhui_csjg.setText("    正常");
        }else{
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }

        sizhi_str = !TextUtils.isEmpty(superTijianItemsBean.getSizhi()) ? superTijianItemsBean.getSizhi() : "1";
        if ("1".equals(sizhi_str)) {
            tv_sizhi.setText("正常");
        } else if ("2".equals(sizhi_str)) {
            tv_sizhi.setText("功能受限");
        } else if ("3".equals(sizhi_str)) {
            tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
        }

        pifu_str = !TextUtils.isEmpty(superTijianItemsBean.getPifu()) ? superTijianItemsBean.getPifu() : "1";
        if ("1".equals(pifu_str)) {
            tv_pifu.setText("正常");
        } else if ("2".equals(pifu_str)) {
            tv_pifu.setText("湿疹");
        } else if ("3".equals(pifu_str)) {
            tv_pifu.setText("银屑病");
        } else if ("4".equals(pifu_str)) {
            tv_pifu.setText("白癜风");
        } else if ("5".equals(pifu_str)) {
            tv_pifu.setText(superTijianItemsBean.getPifu_ext());
        }

        fubu_str = !TextUtils.isEmpty(superTijianItemsBean.getFubu()) ? superTijianItemsBean.getFubu() : "1";
        if ("1".equals(fubu_str)) {
            tv_fubu.setText("    正常");
            ll_fubu_ext.setVisibility(View.GONE);
            tv_fubu_ext.setText("");
        } else {
            tv_fubu.setText(getTextByFubuStr());
            // This is a substring test, so the extra row shows whenever "6" appears anywhere in
            // fubu_str, not only when the value equals "6".
            if (fubu_str.contains("6")) {
                ll_fubu_ext.setVisibility(View.VISIBLE);
                tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
            } else {
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            }
        }

        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "1";
        // Unknown codes fall back to "正常" here and in the spleen field below. The earlier chains
        // leave the text untouched instead.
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
        } else if ("3".equals(pi_str)) {
            tv_pi.setText(superTijianItemsBean.getPi_ext());
        } else {
            tv_pi.setText("正常");
        }

        linba_str = !TextUtils.isEmpty(superTijianItemsBean.getLinba()) ? superTijianItemsBean.getLinba() : "1";
        if ("1".equals(linba_str)) {
            tv_linba.setText("    正常");
            ll_linba_ext.setVisibility(View.GONE);
            tv_linba_ext.setText("");
        } else {
            tv_linba.setText(getTextByLinBaStr());
            // Same substring rule as the abdomen field, keyed on "5".
            if (linba_str.contains("5")) {
                ll_linba_ext.setVisibility(View.VISIBLE);
                tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
            } else {
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }
        }

        //判断男女
        sexStr = APPUtil.gender(studentInfo.getCardId());
        // Only "1" and "2" are handled. For any other result the genital title, text and extra row
        // keep whatever they showed before.
        if (sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("外生殖器（男性）");
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m()) ? superTijianItemsBean.getWaishengzhiqi_m() : "1";
            if ("1".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else {
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                // Male codes use the same substring rule, keyed on "12". The female branch below
                // compares whole values instead.
                if (waishengzhiqi_str.contains("12")) {
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                } else {
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }
            }
        } else if (sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("外生殖器（女性）");
            // Female codes are single values. "3" shows the free-text extra row, "1" and "2" hide
            // it, and any other code leaves all three views unchanged.
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi()) ? superTijianItemsBean.getWaishengzhiqi() : "1";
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
            }
        }

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only picker results are handled here. super still runs for every request code.
		if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
			selectList = PictureSelector.obtainSelectorList(data);
			// When nothing is picked, return before the dialog shows and before the blank is
			// removed, so the grid keeps its add cell.
			if(selectList.size() == 0){
				return;
			}
			mLocalLoadingDialog.show();
			//选中的新图片从adapterlist末尾添加，先删掉空白项
			removeEmptyByUploadTag();

			//依次上传第1、2、3张图片
			Observable.create(new ObservableOnSubscribe<String>() {
				@Override
				public void subscribe(ObservableEmitter<String> emitter) throws Exception {
					// Only this first step is emitted. Each later step is started by the previous
					// upload's callback calling onNext directly, so uploads run one at a time and
					// URLs are appended in the order the photos were picked.
					emitter.onNext("uploadpic1");

				}
			}).subscribe(new Observer<String>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(String s) {
					switch (s){
						case "uploadpic1":
							if(selectList.size() > 0){
								// The compressed copy is uploaded, not the original file.
								File file = new File(selectList.get(0).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第1张图片上传失败，请重新尝试");
										// A failed upload does not stop the chain; the second
										// photo is still tried.
										onNext("uploadpic2");
										mLocalLoadingDialog.dismiss();
									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
										try {
											JSONObject jsonObject = new JSONObject(response);
											// Only a response whose "error" field is "-1" adds a
											// picture. Any other value, or a body that fails to
											// parse, is ignored and the chain still moves on.
											if (jsonObject.getString("error").equals("-1")) {
												addPicByUploadTag(jsonObject.getString("data"));
											}
										} catch (Exception e) {

										}
										onNext("uploadpic2");
									}
								});

							}else {
								mLocalLoadingDialog.dismiss();
							}
							break;
						case "uploadpic2":
							if(selectList.size() > 1){
								File file = new File(selectList.get(1).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第2张图片上传失败，请重新尝试");
										onNext("uploadpic3");
										mLocalLoadingDialog.dismiss();
									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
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
							}else {
								// With fewer than two photos picked, the chain ends here, so the
								// blank is restored and the grid refreshed now.
								addEmptyByUploadTagAndRefresh();
								mLocalLoadingDialog.dismiss();
							}
							break;
						case "uploadpic3":
							if(selectList.size() > 2){
								File file = new File(selectList.get(2).getCompressPath());
								OkHttpUtils.post().addFile("file",file.getName(),file)
										.addHeader("Authentication", GetTokenUtil.getToken())
										.url(AppNetConfig.kaiPingUrl + "uploadCutFile").addParams("width","1080")
										.build().connTimeOut(5000)
										.readTimeOut(20000).execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										KLog.i("upload", "图片上传失败");
										KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
										KLog.e("upload", e.getMessage());
										ToastUtil.show("网络差，第3张图片上传失败，请重新尝试");
										addEmptyByUploadTagAndRefresh();
										mLocalLoadingDialog.dismiss();

									}

									@Override
									public void onResponse(String response, int id) {
										KLog.e("看看",response + "");
										try {
											JSONObject jsonObject = new JSONObject(response);
											if (jsonObject.getString("error").equals("-1")) {
												addPicByUploadTag(jsonObject.getString("data"));
											}
										} catch (Exception e) {

										}
										// This is the last step. It puts the trailing blank back
										// and refreshes the grid whether or not the third upload
										// succeeded.
										addEmptyByUploadTagAndRefresh();
										mLocalLoadingDialog.dismiss();
									}
								});
							}else {
								// With exactly two photos picked, the chain ends here.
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
		super.onActivityResult(requestCode, resultCode, data);
	}
	//刷新前在adapterlist最后补回一个加号（未达到图片上限时）
	private void addEmptyByUploadTagAndRefresh(){
		// Tag 9 and any unlisted value match no case, so no blank is added and no adapter is
		// refreshed.
		switch (uploadTag){
			case 1:
				// With a limit of 3, a list holding 2 URLs gets a blank (3 cells), while one
				// holding 3 gets none, so the add cell is hidden once the limit is reached.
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

			case 10:
				if (listgbzam.size() < ITEM_PICS_MAX) {
					listgbzam.add("");
				}
				gridViewAdaptergbzam.notifyDataSetChanged();
				break;
			case 11:
				if (listbasa.size() < ITEM_PICS_MAX) {
					listbasa.add("");
				}
				gridViewAdapterbasa.notifyDataSetChanged();
				break;
			case 12:
				if (listjhfz.size() < ITEM_PICS_MAX) {
					listjhfz.add("");
				}
				gridViewAdapterjhfz.notifyDataSetChanged();
				break;
			case 13:
				if (listqtjc.size() < ITEM_PICS_MAX) {
					listqtjc.add("");
				}
				gridViewAdapterqtjc.notifyDataSetChanged();
				break;


			default:break;
		}
	}

	/**
	 * Drops blank entries from the list chosen by uploadTag, so newly uploaded URLs are appended
	 * before the add cell is put back. A tag with no case leaves every list unchanged.
	 */
	private void removeEmptyByUploadTag(){
		switch (uploadTag){
			case 1:
				for (int j = 0; j < listxcg.size(); j++) {
					if (TextUtils.isEmpty(listxcg.get(j))) {
						listxcg.remove(j);
					}
				}
				break;
			case 2:
				for (int j = 0; j < listxhdb.size(); j++) {
					if (TextUtils.isEmpty(listxhdb.get(j))) {
						listxhdb.remove(j);
					}
				}
				break;
			case 3:
				for (int j = 0; j < listncg.size(); j++) {
					if (TextUtils.isEmpty(listncg.get(j))) {
						listncg.remove(j);
					}
				}
				break;
			case 4:
				for (int j = 0; j < listbj.size(); j++) {
					if (TextUtils.isEmpty(listbj.get(j))) {
						listbj.remove(j);
					}
				}
				break;
			case 5:
				for (int j = 0; j < listhcl.size(); j++) {
					if (TextUtils.isEmpty(listhcl.get(j))) {
						listhcl.remove(j);
					}
				}
				break;
			case 6:
				for (int j = 0; j < listfbhbbc.size(); j++) {
					if (TextUtils.isEmpty(listfbhbbc.get(j))) {
						listfbhbbc.remove(j);
					}
				}
				break;
			case 7:
				for (int j = 0; j < listggn.size(); j++) {
					if (TextUtils.isEmpty(listggn.get(j))) {
						listggn.remove(j);
					}
				}
				break;
			case 8:
				for (int j = 0; j < listdhs.size(); j++) {
					if (TextUtils.isEmpty(listdhs.get(j))) {
						listdhs.remove(j);
					}
				}
				break;

			case 10:
				for (int j = 0; j < listgbzam.size(); j++) {
					if (TextUtils.isEmpty(listgbzam.get(j))) {
						listgbzam.remove(j);
					}
				}
				break;
			case 11:
				for (int j = 0; j < listbasa.size(); j++) {
					if (TextUtils.isEmpty(listbasa.get(j))) {
						listbasa.remove(j);
					}
				}
				break;
			case 12:
				for (int j = 0; j < listjhfz.size(); j++) {
					if (TextUtils.isEmpty(listjhfz.get(j))) {
						listjhfz.remove(j);
					}
				}
				break;
			case 13:
				for (int j = 0; j < listqtjc.size(); j++) {
					if (TextUtils.isEmpty(listqtjc.get(j))) {
						listqtjc.remove(j);
					}
				}
				break;





			default:break;
		}
	}



	/**
	 * Appends a returned URL to the list chosen by uploadTag. It does not refresh the grid;
	 * addEmptyByUploadTagAndRefresh does that at the end of the chain. A tag with no case drops
	 * the URL.
	 */
	private void addPicByUploadTag(String url){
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
			case 10:
				listgbzam.add(url);
				break;

			case 11:
				listbasa.add(url);
				break;
			case 12:
				listjhfz.add(url);
				break;
			case 13:
				listqtjc.add(url);
				break;





		}

	}


    /**
     * Loads superTijianItemsBean into the inputs, then attaches the watchers. Each value is set
     * before its watcher is attached so loading does not run the edit logic; if the reading 1
     * watcher already existed, setting it would wipe the stored readings 2, 3 and the average.
     */
    private void jiChuJianChaStateSet() {

        et_shengao.setText(superTijianItemsBean.getShengao());
        et_tizhong.setText(superTijianItemsBean.getTizhong());
        String str = superTijianItemsBean.getGuling();
        // "999" is never shown as text. The field stays empty, and the hint "无" is set only in
        // readonly mode.
        if (str.equals("999")) {
            if (getIntent().getBooleanExtra("readonly", false)) {
                et_guling.setHint("无");
            }
        } else {
            et_guling.setText(str);
        }
        et_yaowei.setText(superTijianItemsBean.getYaowei());
        et_yaowei.addTextChangedListener(new TextWatcher() {//腰围
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_yaowei.getText())) {
                    return;
                }
                String str = et_yaowei.getText().toString().trim();
                // Keeps at most one digit after the decimal point by dropping the last character,
                // e.g. "72.35" becomes "72.3". setText fires this watcher again, and that pass
                // sees one fraction digit and stops. setSelection keeps the cursor at the end
                // after setText.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        str = str.substring(0, str.length() - 1);
                        et_yaowei.setText(str);
                        et_yaowei.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_tunwei.setText(superTijianItemsBean.getTunwei());
        et_tunwei.addTextChangedListener(new TextWatcher() {//臀围
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_tunwei.getText())) {
                    return;
                }
                String str = et_tunwei.getText().toString().trim();
                // Same one-decimal cap as waist.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        str = str.substring(0, str.length() - 1);
                        et_tunwei.setText(str);
                        et_tunwei.setSelection(str.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_shu_zhang_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1());
        et_shou_suo_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1());

        String shuzhangya_2 = superTijianItemsBean.getShuzhangya2();
        String shousuoya_2 = superTijianItemsBean.getShousuoya2();
        // Row 2 is shown only when both stored values exist; otherwise its fields are emptied.
        if (!TextUtils.isEmpty(shuzhangya_2) && !TextUtils.isEmpty(shousuoya_2)) {

            ll_xueya_2.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_2.setText(shuzhangya_2);
            et_shou_suo_ya_2.setText(shousuoya_2);

        } else {
            ll_xueya_2.setVisibility(View.GONE);
            et_shu_zhang_ya_2.setText("");
            et_shou_suo_ya_2.setText("");

        }

        String shuzhangya_3 = superTijianItemsBean.getShuzhangya3();
        String shousuoya_3 = superTijianItemsBean.getShousuoya3();
        if (!TextUtils.isEmpty(shuzhangya_3) && !TextUtils.isEmpty(shousuoya_3)) {

            ll_xueya_3.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_3.setText(shuzhangya_3);
            et_shou_suo_ya_3.setText(shousuoya_3);

        } else {
            ll_xueya_3.setVisibility(View.GONE);
            et_shu_zhang_ya_3.setText("");
            et_shou_suo_ya_3.setText("");

        }

        String shuzhangya = superTijianItemsBean.getShuzhangya();
        String shousuoya = superTijianItemsBean.getShousuoya();

        // The stored average must be whole-number text, since both values go through
        // Integer.valueOf.
        if (!TextUtils.isEmpty(shuzhangya) && !TextUtils.isEmpty(shousuoya)) {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            et_shu_zhang_ya.setText(shuzhangya);
            et_shou_suo_ya.setText(shousuoya);

            checkXueYaHasMistakeLevel(Integer.valueOf(shuzhangya), Integer.valueOf(shousuoya));


        } else {
            ll_xueya_avg.setVisibility(View.GONE);
            et_shu_zhang_ya.setText("");
            et_shou_suo_ya.setText("");

        }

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
                // contains means any text holding "999", e.g. "1999", is rejected. Clearing the
                // field fires this watcher again with empty text, which runs xueYaCheckData2 and
                // hides row 3 and the average. Reading 1 has no such check.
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
                // Same rejection as reading 2; the cleared field reruns this watcher and
                // xueYaCheckData3 hides the average.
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


        et_maibo.setText(superTijianItemsBean.getMaibo());


        jiwangbingshi_str = superTijianItemsBean.getJiwangbingshi2();
        jiwangbingshi_str_ext = superTijianItemsBean.getJibingshi();
        // A history value is kept only if it contains "1" or "2"; any other non-empty value
        // becomes "".
        if (!TextUtils.isEmpty(jiwangbingshi_str)) {
            if (jiwangbingshi_str.contains("1") || jiwangbingshi_str.contains("2")) {
                setTextJiwangbingshi();
            } else {
                jiwangbingshi_str = "";
            }


        }

        et_jinqifarekesoushi.setText(superTijianItemsBean.getJinqifarekesoushi());
        et_qitabushizhengzhuang.setText(superTijianItemsBean.getQitabushizhengzhuang());

        fayu_str = superTijianItemsBean.getFayu();
        yingyang_str = superTijianItemsBean.getYingyang();


        // Height and weight were set before their watchers existed, so the derived statuses are
        // computed once here. The stored fayu_str and yingyang_str are replaced only when height
        // is present.
        if (!TextUtils.isEmpty(et_shengao.getText())) {
            Integer shenGao = APPUtil.getFaYuStatusByShenGaoAndIdCard(et_shengao.getText().toString(), studentInfo.getCardId());
            fayu_str = shenGao != null ? shenGao + "" : "";
            showFayuText();
            if (!TextUtils.isEmpty(et_tizhong.getText())) {
                Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(et_tizhong.getText().toString(), et_shengao.getText().toString(), studentInfo.getCardId());
                yingyang_str = aDouble != null ? aDouble + "" : "";
                showYingYangText();
            }
        }
        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_shengao.getText().toString().trim();
                // Emptying height clears only the growth status; yingyang_str keeps its last
                // value.
                if (TextUtils.isEmpty(str)) {//清空数据
                    fayu_str = "";
                    showFayuText();
                    return;
                }
                // A lone "." cannot be parsed, so it is cleared.
                if (".".equals(str)) {
                    et_shengao.setText("");
                    return;
                } else {
                    try {
                        // Parsed only to validate. Text that Double.valueOf rejects loses its last
                        // character and the method returns; the re-fired watcher handles the
                        // shorter text.
                        Double aDouble = Double.valueOf(str);

                    } catch (Exception e) {
                        str = str.substring(0, str.length() - 1);
                        et_shengao.setText(str);
                        et_shengao.setSelection(str.length());
                        return;
                    }
                }
                // Same one-decimal cap as waist.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        String trimmed = str.substring(0, str.length() - 1);
                        et_shengao.setText(trimmed);
                        et_shengao.setSelection(trimmed.length());
                    }
                }
                if (str.length() > 0) {

                    Integer shenGao = APPUtil.getFaYuStatusByShenGaoAndIdCard(str, studentInfo.getCardId());
                    fayu_str = shenGao != null ? shenGao + "" : "";
                } else {
                    fayu_str = "";
                }
                showFayuText();

                // Nutrition status needs both values, so it is recomputed from the current weight
                // whenever height changes.
                if (!TextUtils.isEmpty(et_tizhong.getText())) {
                    if (str.length() > 0) {
                        String str2 = et_tizhong.getText().toString().trim();
                        if (str2.length() > 0) {
                            Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(str2, et_shengao.getText().toString(), studentInfo.getCardId());
                            yingyang_str = aDouble != null ? aDouble + "" : "";
                        } else {
                            yingyang_str = "";
                        }

                        showYingYangText();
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
                // Weight edits are ignored while height is empty, so nutrition status is never
                // derived without height.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String str = et_tizhong.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {//清空数据
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                if (".".equals(str)) {
                    et_tizhong.setText("");
                    return;
                } else {
                    try {
                        Double aDouble = Double.valueOf(str);

                    } catch (Exception e) {
                        str = str.substring(0, str.length() - 1);
                        et_tizhong.setText(str);
                        et_tizhong.setSelection(str.length());
                        return;
                    }
                }
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        String trimmed = str.substring(0, str.length() - 1);
                        et_tizhong.setText(trimmed);
                        et_tizhong.setSelection(trimmed.length());
                    }
                }
                if (str.length() > 0) {
                    Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(str, et_shengao.getText().toString(), studentInfo.getCardId());
                    yingyang_str = aDouble != null ? aDouble + "" : "";
                } else {
                    yingyang_str = "";
                }

                showYingYangText();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    //第三次血压填完后计算平均值
    private void xueYaCheckData3() {
        String shuzhangya_3 = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuoya_3 = et_shou_suo_ya_3.getText().toString().trim();
        // The average is cleared first so a stale value never remains when reading 3 is
        // incomplete.
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (!TextUtils.isEmpty(shuzhangya_3) && !TextUtils.isEmpty(shousuoya_3)) {

            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(3);
        } else {
            ll_xueya_avg.setVisibility(View.GONE);
        }
    }


    //第一次血压变化时清空后续数据，填完后显示第二次
    private void xueYaCheckData1() {
        // Clearing rows 2 and 3 fires their watchers, which run xueYaCheckData2 and
        // xueYaCheckData3 on empty text. The visibility lines below run after that cascade and
        // decide the final state.
        String shuzhangya_1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shousuoya_1 = et_shou_suo_ya_1.getText().toString().trim();

        et_shou_suo_ya_2.setText("");
        et_shu_zhang_ya_2.setText("");

        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        if (!TextUtils.isEmpty(shuzhangya_1) && !TextUtils.isEmpty(shousuoya_1)) {

            ll_xueya_2.setVisibility(View.VISIBLE);
        } else {
            ll_xueya_2.setVisibility(View.GONE);
        }
        // Row 3 and the average depend on reading 2, so any change to reading 1 hides them.
        ll_xueya_3.setVisibility(View.GONE);
        ll_xueya_avg.setVisibility(View.GONE);
    }


    //两次血压相差不超过5时取平均值，否则显示第三次
    private void xueYaCheckData2() {
        String shuzhangya_1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shousuoya_1 = et_shou_suo_ya_1.getText().toString().trim();
        String shuzhangya_2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shousuoya_2 = et_shou_suo_ya_2.getText().toString().trim();


        // Reading 3 is dropped whenever reading 1 or 2 changes, so a shown average always belongs
        // to the current readings.
        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (!TextUtils.isEmpty(shuzhangya_1) && !TextUtils.isEmpty(shousuoya_1) && !TextUtils.isEmpty(shuzhangya_2) && !TextUtils.isEmpty(shousuoya_2)) {
            // The fields must hold whole numbers for Integer.valueOf.
            int shuzhang = Integer.valueOf(shuzhangya_1) - Integer.valueOf(shuzhangya_2);
            int shousuo = Integer.valueOf(shousuoya_1) - Integer.valueOf(shousuoya_2);
            // A difference of exactly 5 still counts as agreeing. Example: 120/80 then 124/83
            // gives differences -4 and -3, so the two-reading average is shown; 120 then 127 gives
            // -7 and row 3 opens.
            if (shuzhang > 5 || shuzhang < -5 || shousuo > 5 || shousuo < -5) {
                ll_xueya_3.setVisibility(View.VISIBLE);
                ll_xueya_avg.setVisibility(View.GONE);
            } else {
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.VISIBLE);
                setAvgXueYaData(2);
            }


        } else {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
        }
    }


    /**
     * type is the number of readings to average, 2 or 3. Any other value leaves every sum at 0, so
     * only the diastolic average is set to "0" and the division below never runs.
     */
    private void setAvgXueYaData(int type) {
        Integer shu_1 = 0, shu_2 = 0, shu_3 = 0, shou_1 = 0, shou_2 = 0, shou_3 = 0;
        // Needed fields that are empty end the method and leave the shown averages as they were.
        // Text that is not a whole number makes Integer.valueOf throw.
        if (type == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
            shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            // shu_1 is reused as the diastolic sum, and shou_3 below as the systolic sum.
            shu_1 = shu_1 + shu_2;

            shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_3 = shou_1 + shou_2;
        } else if (type == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
            shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shu_1 = shu_1 + shu_2 + shu_3;

            shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            shou_3 = shou_1 + shou_2 + shou_3;
        }


        // A zero sum writes "0", skips the range check and leaves the other average as it was.
        if (shu_1 == 0) {
            et_shu_zhang_ya.setText("0");
            return;
        }
        if (shou_3 == 0) {
            et_shou_suo_ya.setText("0");
            return;
        }

        // Integer division truncates. For example, 70 + 75 + 76 = 221, and 221 / 3 = 73.
        int avg_shu = shu_1 / type;
        int avg_shou = shou_3 / type;

        Log.e("avg", "" + avg_shu + avg_shou);
        et_shou_suo_ya.setText("" + avg_shou);
        et_shu_zhang_ya.setText("" + avg_shu);

        checkXueYaHasMistakeLevel(avg_shu, avg_shou);


    }

    /**
     * Only the first two reading pairs are required. The third pair counts only when both of its
     * fields are filled, whatever type the averages came from.
     */
    private void checkXueYaHasMistakeLevel(int avg_shu, int avg_shou) {
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText())
                || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }
        Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
        Integer shu_3 = null;
        Integer shou_3 = null;
        boolean hasMistake = false;
        if (!TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) && !TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
            shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            // Any single reading with systolic at or below diastolic flags the whole set, along
            // with the averages.
            hasMistake = !(shou_1 > shu_1 && shou_2 > shu_2 && shou_3 > shu_3 && avg_shou > avg_shu);
        } else {
            hasMistake = !(shou_1 > shu_1 && shou_2 > shu_2 && avg_shou > avg_shu);
        }

//        1 表示告警异常；  2 提示注意；  3 表示判定正常,无提示；
        if (hasMistake) {
            // The negative levels are outside the 1/2/3 scale in the comment above.
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            int s_sub = avg_shou - avg_shu;
            // This branch leaves both markers as they were, so markers from an earlier check stay
            // shown.
            if (s_sub <= 10) {
                xueYaAltertLevel = -2;//收舒脉压差不大于10
            } else if (s_sub > 70) {
                xueYaAltertLevel = 1;//收舒脉差大于70，有告警
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                // For example, 120/80 gives a difference of 40, so the age and sex limits decide.
                // Age and sex are both read from the student's card id.
                Boolean isShouSuoYaIsRight = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId()), XueYaUtil.getSex(studentInfo.getCardId()), avg_shou);
                Boolean isShuZhangYaIsRight = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId()), XueYaUtil.getSex(studentInfo.getCardId()), avg_shu);
                // Both markers are cleared first so that only the failing side is shown again
                // below.
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);
                if (isShouSuoYaIsRight && isShuZhangYaIsRight) {
                    xueYaAltertLevel = 3;
                } else {
                    xueYaAltertLevel = 2;
                    if (!isShouSuoYaIsRight)
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    if (!isShuZhangYaIsRight)
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * The history string must split into exactly 9 entries on the full-width comma, one per
     * disease in the order below. An entry of "2" means the student had that disease.
     */
    private void setTextJiwangbingshi() {
        String[] split = jiwangbingshi_str.split("，");
        if (split.length == 9) {
            // For example, "1，2，1，1，1，1，1，1，1" builds "曾患肾炎，" followed by the extra text.
            if (jiwangbingshi_str.contains("2")) {
                String text = "";
                if (split[0].equals("2")) {
                    text += "曾患肝炎，";
                }
                if (split[1].equals("2")) {
                    text += "曾患肾炎，";
                }
                if (split[2].equals("2")) {
                    text += "曾患心脏病，";
                }
                if (split[3].equals("2")) {
                    text += "曾患高血压，";
                }
                if (split[4].equals("2")) {
                    text += "曾患贫血，";
                }
                if (split[5].equals("2")) {
                    text += "曾患糖尿病，";
                }
                if (split[6].equals("2")) {
                    text += "曾患过敏性哮喘，";
                }
                if (split[7].equals("2")) {
                    text += "曾患身体残疾，";
                }
                if (split[8].equals("2")) {
                    text += "曾患其他疾病，";
                }
                text += jiwangbingshi_str_ext;
                // Only one trailing full-width comma is removed. It comes from the last disease
                // when the extra text is empty.
                if (text.endsWith("，"))
                    text = text.substring(0, text.length() - 1);
                tv_jiwangbingshi.setText(text);
            } else if (TextUtils.isEmpty(jiwangbingshi_str_ext)) {
                tv_jiwangbingshi.setText("        无");
            } else {

                tv_jiwangbingshi.setText("无，" + jiwangbingshi_str_ext);
            }
        } else {
            // A wrong entry count clears the stored string and leaves the shown text unchanged.
            jiwangbingshi_str = "";
        }

    }

    /**
     * An empty code hides the view. Codes "1" to "5" map to states 0 to 4. Any other code shows
     * "非正常值" in the normal colour.
     */
    private void showYingYangText() {
        if (TextUtils.isEmpty(yingyang_str)) {
            tv_yingyang.setVisibility(View.GONE);
            return;
        }
        tv_yingyang.setVisibility(View.VISIBLE);
        int yingyang_str_state;
        switch (yingyang_str) {
            case "1":
                yingyang_str_state = 0;
                break;
            case "2":
                yingyang_str_state = 1;
                break;
            case "3":
                yingyang_str_state = 2;
                break;
            case "4":
                yingyang_str_state = 3;
                break;
            case "5":
                yingyang_str_state = 4;
                break;
            default:
                yingyang_str_state = -1;
                break;
        }
        String fayu;
        switch (yingyang_str_state) {
            // Every state except 2 is shown in red.
            case 0:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "中重度消瘦";
                break;
            case 1:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "轻度消瘦";
                break;
            case 2:
                tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "正常";
                break;
            case 3:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "超重";
                break;
            case 4:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "肥胖";
                break;
            default:
                tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "";
        }
        if (!TextUtils.isEmpty(fayu)) {
            tv_yingyang.setText("营养状况：" + fayu);
        } else {
            tv_yingyang.setText("营养状况：非正常值");
        }
    }

    /**
     * Same mapping as the nutrition text. Only states 0 and 1 are red, and the taller states keep
     * the normal colour.
     */
    private void showFayuText() {
        if (TextUtils.isEmpty(fayu_str)) {
            tv_fayu.setVisibility(View.GONE);
            return;
        }
        tv_fayu.setVisibility(View.VISIBLE);
        int fayu_str_state;
        switch (fayu_str) {
            case "1":
                fayu_str_state = 0;
                break;
            case "2":
                fayu_str_state = 1;
                break;
            case "3":
                fayu_str_state = 2;
                break;
            case "4":
                fayu_str_state = 3;
                break;
            case "5":
                fayu_str_state = 4;
                break;
            default:
                fayu_str_state = -1;
                break;
        }
        String fayu;
        switch (fayu_str_state) {
            case 0:
                tv_fayu.setTextColor(getResources().getColor(R.color.red));
                fayu = "矮小";
                break;
            case 1:
                tv_fayu.setTextColor(getResources().getColor(R.color.red));
                fayu = "偏矮";
                break;
            case 2:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "正常";
                break;
            case 3:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "偏高";
                break;
            case 4:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "超快";
                break;
            default:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "";
        }
        if (!TextUtils.isEmpty(fayu)) {
            tv_fayu.setText("发育状况：" + fayu);
        } else {
            tv_fayu.setText("发育状况：非正常值");
        }
    }

    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, or the cast throws. The
     * chosen label is written into that child.
     */
    private void showFromBottomXiongDuanCeWan(final View v) {

        // A new dialog is built on every tap and replaces the one stored before.
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
                        break;
                }
                // This runs after every selection, including ids that change no text.
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Same contract as the side-bend pickers, with four choices instead of three.
     */
    private void showFromBottomQianHouWanQu(final View v) {


        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(YuanCeItemTiJianV2Activity.this);

        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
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
                    default:
                        break;

                }
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    private void showFromBottomYaoDuanCeWan(final View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                // The waist picker uses the same three labels as the chest picker, so text read
                // back from the child view does not tell them apart.
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    private void showFromBottomYaoXiongDuanCeWan(final View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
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
        // The MTU request of 251 is made only when a refractometer address is saved and the client
        // reports status 2 for it; the result is only logged.
        if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")&&
                ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
            Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
        }
        // Polling is started only while the refraction section is visible; each device key posts
        // its own runnable after a one-second delay.
        if (ll_quguang.getVisibility()==View.VISIBLE) {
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
                PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
                handler.postDelayed(weiQinRunnable, 1000);
            } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
                mHostIP = GetLocalIp.getHostIP192Dot168();
                // Returning here also skips the vision-format refresh further down in onResume.
                if ("".equals(mHostIP)) {
                    ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                    return;
                }

                int lastpointindex = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, lastpointindex + 1);
                mLastIP += "47";
                Log.e("moptimrefliteRunnable", mLastIP);
                handler.postDelayed(moptimrefliteRunnable, 1000);
            }

        }



        // The format defaults to "1" when unset. The stored visions are shown only when
        // EYE_NUM_SHOW_FROM_SCREEN is set: converted with convertWufen2Xiaoshu for "1" and with
        // convertXiaoshu2Wufen for any other value.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN == true) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN == true) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }

    }

    /**
     * Polls the Report share for the 580report file and reads it only when its last-modified time
     * has changed.
     */
    private void getmoptimrefliteSmbFiles() {
        String smbUrl = "smb://" + mLastIP + "/Report/";
        // A configured box address on a 192.168 network takes precedence over the derived .47
        // address.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");

            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //存放名为580report的报告文件的集合
                List<SmbFile> xmlFiles = new ArrayList<>();
                List<SmbFile> jpgFiles = new ArrayList<>();
                //遍历files[]数组
                for (SmbFile f : files) {
                    KLog.e("smb", f.getName());
                    //判断 文件名 是否为580report
                    if (f.getName().equals("580report")) {
                        xmlFiles.add(f);
                    }
                }
                if (xmlFiles.size() > 0) {
                    SmbFile smbFile1 = xmlFiles.get(0);
                    // The first timestamp seen only sets the baseline, so a report already there
                    // is not read; only a later change in its last-modified time triggers a read.
                    if (lastModified == 0) {
                        lastModified = smbFile1.getLastModified();
                    } else {
                        long lm = smbFile1.getLastModified();
                        if (lastModified != lm) {
                            smbmoptimrefliteGet(xmlFiles.get(0));
                            lastModified = lm;
                        }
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
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 读取报告文件的全部内容，并解析出左右眼的屈光数据
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        InputStream input = null;
        try {
            input = smbFile.getInputStream();
            byte[] buffer = new byte[1024];
            // Bytes from every chunk are collected before decoding, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes whole.
            List<Byte> byteList = new ArrayList<>();
            while ((bytes = input.read(buffer)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(buffer, 0, temp, 0, bytes);
                for (byte b : temp) {
                    byteList.add(b);
                }
            }
            input.close();
            byte[] data = new byte[byteList.size()];
            for (int j = 0; j < data.length; j++) {
                data[j] = byteList.get(j);
            }
            String finalResult = new String(data, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // Content equal to the last parsed report is ignored, so the fields and the sync sound
            // only update when the report text changes.
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResult))
                return;
            mFinalResultUTF16 = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);
            String right_sphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            String right_cyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            String right_axis = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");

            String left_sphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            String left_cyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            String left_axis = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");

            // View updates go through runOnUiThread so this method can be called off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The "D" and "°" unit suffixes are stripped so the fields hold bare numbers.
                    r_tv_qiu.setText(right_sphere.replace("D", ""));
                    r_tv_zhu.setText(right_cyl.replace("D", ""));
                    r_tv_zhou.setText(right_axis.replace("°", ""));

                    l_tv_qiu.setText(left_sphere.replace("D", ""));
                    l_tv_zhu.setText(left_cyl.replace("D", ""));
                    l_tv_zhou.setText(left_axis.replace("°", ""));

                    scroll2QuGuang();

                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the text between the last occurrence of format1 and the last occurrence of format2,
     * or "" when either tag is missing or the close tag comes before the open tag ends. For
     * example, "<a>1.25D</a>" with "<a>" and "</a>" gives start 3 and end 8, so "1.25D".
     */
    private String getXmlStringByDoubleTags(String result, String format1, String format2) {

        if (result.contains(format1) && result.contains(format2)) {
            try {
                int start = result.lastIndexOf(format1);
                int end = result.lastIndexOf(format2);
                start += format1.length();
                return result.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Binds every view field from the current layout and attaches listeners. It must run after the
     * content view is set, or findViewById returns null and the first setOnClickListener throws.
     * Each cast must match the widget type in the layout, or the cast throws ClassCastException at
     * startup. Fields bound here stay null until this method has run, so no listener or lifecycle
     * callback may touch them earlier.
     */
    private void initViews() {
        tv_test = (TextView) findViewById(R.id.tv_test);
        ll_shi_li_lian_jie = (LinearLayout) findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);
        tv_real_top_name = (TextView) findViewById(R.id.tv_real_top_name);
        post_message = (TextView) findViewById(R.id.post_message);
        // read-only mode hides the submit button
        if (getIntent().getBooleanExtra("readonly", false)) {
            post_message.setVisibility(View.GONE);
        }
        ll_jichujiancha_all = (LinearLayout) findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = (LinearLayout) findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = (LinearLayout) findViewById(R.id.ll_neike_all);
        ll_waike_all = (LinearLayout) findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = (LinearLayout) findViewById(R.id.ll_jianyanshiyan_all);
        ((TextView) findViewById(R.id.tv_jysy_all_normal)).setOnClickListener(this);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = (LinearLayout) findViewById(R.id.linear_indicators);
        vp_eye_nums = (CustomViewPager2) findViewById(R.id.vp_eye_nums);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        // imm stays null until this line runs.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        rl_pager_nums = (RelativeLayout) findViewById(R.id.rl_pager_nums);
        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        ll_xindiantu = (LinearLayout) findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = (LinearLayout) findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = (TextView) findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = (TextView) findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = (TextView) findViewById(R.id.tv_fayu);
        tv_yingyang = (TextView) findViewById(R.id.tv_yingyang);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The back button's listener routes through onClick like the others.
        tv_title = (TextView) findViewById(R.id.tv_title);
        container = (My21ScrollView) findViewById(R.id.container);
        ll_shengao = (LinearLayout) findViewById(R.id.ll_shengao);
        ll_tizhong = (LinearLayout) findViewById(R.id.ll_tizhong);
        ll_feihuoliang = (LinearLayout) findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = (LinearLayout) findViewById(R.id.ll_xueya_all);
        ll_maibo = (LinearLayout) findViewById(R.id.ll_maibo);
        ll_jibingshi = (LinearLayout) findViewById(R.id.ll_jibingshi);
        ll_jinqifarekesoushi = (LinearLayout) findViewById(R.id.ll_jinqifarekesoushi);
        ll_qitabushizhengzhuang = (LinearLayout) findViewById(R.id.ll_qitabushizhengzhuang);
        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_feihuoliang = (EditText) findViewById(R.id.et_feihuoliang);
        // Both averages are declared as TextView rather than EditText, so they are cast to
        // TextView here. An EditText in the layout would still pass this cast, because EditText
        // extends TextView.
        et_shu_zhang_ya = (TextView) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (TextView) findViewById(R.id.et_shou_suo_ya);
        et_maibo = (EditText) findViewById(R.id.et_maibo);
        tv_jiwangbingshi = (TextView) findViewById(R.id.tv_jiwangbingshi);
        tv_jiwangbingshi.setOnClickListener(this);
        et_jinqifarekesoushi = (EditText) findViewById(R.id.et_jinqifarekesoushi);
        et_qitabushizhengzhuang = (EditText) findViewById(R.id.et_qitabushizhengzhuang);
        ll_erbu = (LinearLayout) findViewById(R.id.ll_erbu);
        ll_bibu = (LinearLayout) findViewById(R.id.ll_bibu);
        ll_biantaoti = (LinearLayout) findViewById(R.id.ll_biantaoti);
        ll_quchi = (LinearLayout) findViewById(R.id.ll_quchi);
        ll_yazhou = (LinearLayout) findViewById(R.id.ll_yazhou);
        ll_sejue = (LinearLayout) findViewById(R.id.ll_sejue);
        ll_jiemoyan = (LinearLayout) findViewById(R.id.ll_jiemoyan);
        ll_shayan = (LinearLayout) findViewById(R.id.ll_shayan);
        ll_quguang = (LinearLayout) findViewById(R.id.ll_quguang);
        ll_shili = (LinearLayout) findViewById(R.id.ll_shili);
        tv_erbu = (TextView) findViewById(R.id.tv_erbu);
        tv_bibu = (TextView) findViewById(R.id.tv_bibu);
        tv_biantaoti = (TextView) findViewById(R.id.tv_biantaoti);
        tv_quchi = (TextView) findViewById(R.id.tv_quchi);
        tv_yazhou = (TextView) findViewById(R.id.tv_yazhou);
        tv_sejue = (TextView) findViewById(R.id.tv_sejue);
        tv_jiemoyan = (TextView) findViewById(R.id.tv_jiemoyan);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);
        tv_jiemoyan.setOnClickListener(this);
        tv_shayan = (TextView) findViewById(R.id.tv_shayan);
        tv_shayan.setOnClickListener(this);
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
        ll_tingli = (LinearLayout) findViewById(R.id.ll_tingli);
        ll_xiujue = (LinearLayout) findViewById(R.id.ll_xiujue);
        ll_yanwei = (LinearLayout) findViewById(R.id.ll_yanwei);
        ll_xiongbu = (LinearLayout) findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = (LinearLayout) findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = (LinearLayout) findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = (LinearLayout) findViewById(R.id.ll_bingansuanan);
        ll_jiehefenzhi = (LinearLayout) findViewById(R.id.ll_jiehefenzhi);
        et_yaowei = (EditText) findViewById(R.id.et_yaowei);
        et_tunwei = (EditText) findViewById(R.id.et_tunwei);
        et_tingli = (EditText) findViewById(R.id.et_tingli);
        et_niaochanggui = (EditText) findViewById(R.id.et_niaochanggui);
        et_danhongsu = (EditText) findViewById(R.id.et_danhongsu);
        et_bingansuanan = (EditText) findViewById(R.id.et_bingansuanan);
        et_jiehefenzhi = (EditText) findViewById(R.id.et_jiehefenzhi);
        tv_xiujue = (TextView) findViewById(R.id.tv_xiujue);
        tv_yanwei = (TextView) findViewById(R.id.tv_yanwei);
        tv_xiongbu = (TextView) findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = (TextView) findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = (TextView) findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = (TextView) findViewById(R.id.tv_bingansuanan_count);
        tv_jiehefenzhi_count = (TextView) findViewById(R.id.tv_jiehefenzhi_count);
        ll_houbu = (LinearLayout) findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = (LinearLayout) findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = (LinearLayout) findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = (LinearLayout) findViewById(R.id.ll_fubuheibaibchao);
        ll_gubingzhuananmei = (LinearLayout) findViewById(R.id.ll_gubingzhuananmei);
        ll_qitajiancha = (LinearLayout) findViewById(R.id.ll_qitajiancha);
        et_xhdb = (EditText) findViewById(R.id.et_xhdb);
        et_hcl = (EditText) findViewById(R.id.et_hcl);
        et_fbhbbc = (EditText) findViewById(R.id.et_fbhbbc);
        et_gbzam = (EditText) findViewById(R.id.et_gbzam);
        et_qtjc = (EditText) findViewById(R.id.et_qtjc);
        tv_houbu = (TextView) findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);
        tv_ppd_result = (TextView) findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = (EditText) findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = (EditText) findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = (TextView) findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);
        ll_feijiehekeyi = (LinearLayout) findViewById(R.id.ll_feijiehekeyi);
        tv_feijiehekeyi = (TextView) findViewById(R.id.tv_feijiehekeyi);
        tv_feijiehekeyi.setOnClickListener(this);
        ll_feijiehekeyi_ext = (LinearLayout) findViewById(R.id.ll_feijiehekeyi_ext);
        tv_feijiehekeyi_ext = (TextView) findViewById(R.id.tv_feijiehekeyi_ext);
        tv_jizhui_ybjc = (TextView) findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = (TextView) findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yd);
        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);
        // The rows carry the click listeners and the checkboxes are only bound, so any change to
        // the yes/no choice goes through onClick with the row id.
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
        // editing any trunk rotation value clears the derived results
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
        });
        // Same rule as the field above. A change in any one of the three rotation fields is enough
        // to clear the results, even if the other two are unchanged.
        et_quganxuanzhuan_yxd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
        });
        // Third of the three rotation fields. All three watchers call the same clearing method, so
        // a new rotation field needs the same watcher to keep the results consistent with the
        // inputs.
        et_quganxuanzhuan_yd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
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
        // Of the three RelativeLayout sections, only this one gets a click listener here. linear1
        // and linear2 are bound without one.
        linear3.setOnClickListener(this);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);
        ll_guling = (LinearLayout) findViewById(R.id.ll_guling);
        et_guling = (EditText) findViewById(R.id.et_guling);
        // Not kept in a field either. Its id is what onClick must match.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);
        // Runs after every view bound above, so it can rely on them. Views bound further down in
        // this method are not yet assigned when it is called.
        initViewQuChi();
        // Each lab item below follows the same pattern: three option rows (normal, abnormal,
        // other) plus a checkbox per row and a grid. Clicks are registered on the rows, not on the
        // checkboxes, so a tap anywhere on a row reaches onClick. The checkboxes are only looked
        // up here. Adding an item means repeating all seven bindings and handling the three row
        // ids in onClick.
        ll_zheng_chang_xcg = (LinearLayout) findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = (LinearLayout) findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = (LinearLayout) findViewById(R.id.ll_qita_xcg);
        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);
        cb_zheng_chang_xcg = (CheckBox) findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = (CheckBox) findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = (CheckBox) findViewById(R.id.cb_qita_xcg);
        eye_grid_xcg = (MyGrideView) findViewById(R.id.eye_grid_xcg);
        ll_zheng_chang_xhdb = (LinearLayout) findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = (LinearLayout) findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = (LinearLayout) findViewById(R.id.ll_qita_xhdb);
        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);
        cb_zheng_chang_xhdb = (CheckBox) findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = (CheckBox) findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = (CheckBox) findViewById(R.id.cb_qita_xhdb);
        eye_grid_xhdb = (MyGrideView) findViewById(R.id.eye_grid_xhdb);
        ll_zheng_chang_ncg = (LinearLayout) findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = (LinearLayout) findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = (LinearLayout) findViewById(R.id.ll_qita_ncg);
        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);
        cb_zheng_chang_ncg = (CheckBox) findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = (CheckBox) findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = (CheckBox) findViewById(R.id.cb_qita_ncg);
        eye_grid_ncg = (MyGrideView) findViewById(R.id.eye_grid_ncg);
        ll_zheng_chang_bj = (LinearLayout) findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = (LinearLayout) findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = (LinearLayout) findViewById(R.id.ll_qita_bj);
        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);
        cb_zheng_chang_bj = (CheckBox) findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = (CheckBox) findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = (CheckBox) findViewById(R.id.cb_qita_bj);
        eye_grid_bj = (MyGrideView) findViewById(R.id.eye_grid_bj);
        ll_zheng_chang_hcl = (LinearLayout) findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = (LinearLayout) findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = (LinearLayout) findViewById(R.id.ll_qita_hcl);
        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);
        cb_zheng_chang_hcl = (CheckBox) findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = (CheckBox) findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = (CheckBox) findViewById(R.id.cb_qita_hcl);
        eye_grid_hcl = (MyGrideView) findViewById(R.id.eye_grid_hcl);
        ll_zheng_chang_fbhbbc = (LinearLayout) findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = (LinearLayout) findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = (LinearLayout) findViewById(R.id.ll_qita_fbhbbc);
        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);
        cb_zheng_chang_fbhbbc = (CheckBox) findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = (CheckBox) findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = (CheckBox) findViewById(R.id.cb_qita_fbhbbc);
        eye_grid_fbhbbc = (MyGrideView) findViewById(R.id.eye_grid_fbhbbc);
        ll_zheng_chang_ggn = (LinearLayout) findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = (LinearLayout) findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = (LinearLayout) findViewById(R.id.ll_qita_ggn);
        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);
        cb_zheng_chang_ggn = (CheckBox) findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = (CheckBox) findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = (CheckBox) findViewById(R.id.cb_qita_ggn);
        eye_grid_ggn = (MyGrideView) findViewById(R.id.eye_grid_ggn);
        ll_zheng_chang_dhs = (LinearLayout) findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = (LinearLayout) findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = (LinearLayout) findViewById(R.id.ll_qita_dhs);
        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);
        cb_zheng_chang_dhs = (CheckBox) findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = (CheckBox) findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = (CheckBox) findViewById(R.id.cb_qita_dhs);
        eye_grid_dhs = (MyGrideView) findViewById(R.id.eye_grid_dhs);
        ll_zheng_chang_gbzam = (LinearLayout) findViewById(R.id.ll_zheng_chang_gbzam);
        ll_yi_chang_gbzam = (LinearLayout) findViewById(R.id.ll_yi_chang_gbzam);
        ll_qita_gbzam = (LinearLayout) findViewById(R.id.ll_qita_gbzam);
        ll_zheng_chang_gbzam.setOnClickListener(this);
        ll_yi_chang_gbzam.setOnClickListener(this);
        ll_qita_gbzam.setOnClickListener(this);
        cb_zheng_chang_gbzam = (CheckBox) findViewById(R.id.cb_zheng_chang_gbzam);
        cb_yi_chang_gbzam = (CheckBox) findViewById(R.id.cb_yi_chang_gbzam);
        cb_qita_gbzam = (CheckBox) findViewById(R.id.cb_qita_gbzam);
        eye_grid_gbzam = (MyGrideView) findViewById(R.id.eye_grid_gbzam);
        ll_zheng_chang_basa = (LinearLayout) findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = (LinearLayout) findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = (LinearLayout) findViewById(R.id.ll_qita_basa);
        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);
        cb_zheng_chang_basa = (CheckBox) findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = (CheckBox) findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = (CheckBox) findViewById(R.id.cb_qita_basa);
        eye_grid_basa = (MyGrideView) findViewById(R.id.eye_grid_basa);
        ll_zheng_chang_jhfz = (LinearLayout) findViewById(R.id.ll_zheng_chang_jhfz);
        ll_yi_chang_jhfz = (LinearLayout) findViewById(R.id.ll_yi_chang_jhfz);
        ll_qita_jhfz = (LinearLayout) findViewById(R.id.ll_qita_jhfz);
        ll_zheng_chang_jhfz.setOnClickListener(this);
        ll_yi_chang_jhfz.setOnClickListener(this);
        ll_qita_jhfz.setOnClickListener(this);
        cb_zheng_chang_jhfz = (CheckBox) findViewById(R.id.cb_zheng_chang_jhfz);
        cb_yi_chang_jhfz = (CheckBox) findViewById(R.id.cb_yi_chang_jhfz);
        cb_qita_jhfz = (CheckBox) findViewById(R.id.cb_qita_jhfz);
        eye_grid_jhfz = (MyGrideView) findViewById(R.id.eye_grid_jhfz);
        ll_zheng_chang_qtjc = (LinearLayout) findViewById(R.id.ll_zheng_chang_qtjc);
        ll_yi_chang_qtjc = (LinearLayout) findViewById(R.id.ll_yi_chang_qtjc);
        ll_qita_qtjc = (LinearLayout) findViewById(R.id.ll_qita_qtjc);
        ll_zheng_chang_qtjc.setOnClickListener(this);
        ll_yi_chang_qtjc.setOnClickListener(this);
        ll_qita_qtjc.setOnClickListener(this);
        cb_zheng_chang_qtjc = (CheckBox) findViewById(R.id.cb_zheng_chang_qtjc);
        cb_yi_chang_qtjc = (CheckBox) findViewById(R.id.cb_yi_chang_qtjc);
        cb_qita_qtjc = (CheckBox) findViewById(R.id.cb_qita_qtjc);
        eye_grid_qtjc = (MyGrideView) findViewById(R.id.eye_grid_qtjc);
        // The belly, lymph and genital sections each bind a main row, an extra row and two texts.
        // The listener goes on the extra row's layout and on the main text, not on the extra text.
        ll_fubu = (LinearLayout) findViewById(R.id.ll_fubu);
        ll_fubu_ext = (LinearLayout) findViewById(R.id.ll_fubu_ext);
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = (TextView) findViewById(R.id.tv_fubu_ext);
        tv_fubu = (TextView) findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);
        ll_linba = (LinearLayout) findViewById(R.id.ll_linba);
        ll_linba_ext = (LinearLayout) findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = (TextView) findViewById(R.id.tv_linba_ext);
        tv_linba = (TextView) findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);
        ll_waishengzhiqi = (LinearLayout) findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = (LinearLayout) findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = (TextView) findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = (TextView) findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = (TextView) findViewById(R.id.tv_waishengzhiqi_title);
        // The three blood-pressure readings and the average row are bound without listeners, so
        // nothing here reacts to typing in them.
        ll_xueya_1 = (LinearLayout) findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = (LinearLayout) findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = (LinearLayout) findViewById(R.id.ll_xueya_3);
        ll_xueya_avg = (LinearLayout) findViewById(R.id.ll_xueya_avg);
        et_shou_suo_ya_1 = (EditText) findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_1 = (EditText) findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_2 = (EditText) findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_2 = (EditText) findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_3 = (EditText) findViewById(R.id.et_shou_suo_ya_3);
        et_shu_zhang_ya_3 = (EditText) findViewById(R.id.et_shu_zhang_ya_3);
        // The two out-of-range labels are bound last and have no listener. Code that shows them
        // must run after initViews.
        tv_shou_suo_ya_unnormal = (TextView) findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = (TextView) findViewById(R.id.tv_shu_zhang_ya_unnormal);
    }

    /**
     * linear_indicators must have at least as many ImageView children as there are pages, here
     * two. Otherwise the cast or the setBackgroundResource call fails.
     */
    private void initPagerNumbers(){
        flist = new ArrayList<Fragment>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);

        //初始化指示点
        int count = flist.size();
        iv_indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is highlighted first. The listener below then moves the blue dot when
        // page 1 is selected.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // The listener is registered before setCurrentItem(1), so that jump reaches onPageSelected
        // and the indicator follows it.
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new dot turns blue before the old one turns gray, and only then does
                // currentIndicator advance. The gray call needs the previous index.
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

    /**
     * 初始化数据
     */
    private void initDatas() {
        // studentInfo and mLoadDialog must already be set. The age is taken from the card id
        // before the loading dialog is closed.
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());
        mLoadDialog.dismiss();
    }

    /*内科检查*/
    private void neikeValueSet() {
        /*心脏*/
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "1";
        // An empty code counts as "1", and unknown codes also show 正常. Only "6" shows the free
        // text from getXin_ext.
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
        } else {
            tv_xin.setText("正常");
        }

        /*肺部*/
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
        } else if ("6".equals(fei_str)) {
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        } else {
            tv_fei.setText("正常");
        }

        /*PPD试验*/
        ppdlczz_str = !TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2()) ? superTijianItemsBean.getPpd_lczz2() : "";
        // The code defaults to "" rather than "1", so with no saved code neither the symptom nor
        // the result text is touched.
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
        // The watchers below are attached after the two setText calls, so filling the fields here
        // does not reach them. This explicit check is what shows a result for saved data.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ppdlczz_str is read when the callback runs, so the result follows the current
                // code. The result is recomputed only when both diameters and a code are present.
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
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This value can carry several codes. Only the exact value "1" means normal; anything else
        // goes through getTextByXiantuStr.
        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "1";

        if ("1".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Code "10" is the 其他 option, the only one that reveals the extra-text row. The row is
            // hidden and cleared otherwise, so stale text never stays visible.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }

        // The default here is "", which is not "1". An empty value therefore shows an empty label
        // with the extra row hidden, not 无可疑症状.
        feijiehe_str = !TextUtils.isEmpty(superTijianItemsBean.getFeijiehe2()) ? superTijianItemsBean.getFeijiehe2() : "";

        if ("1".equals(feijiehe_str)) {
            tv_feijiehekeyi.setText("无可疑症状");
            ll_feijiehekeyi_ext.setVisibility(View.GONE);
            tv_feijiehekeyi_ext.setText("");
        } else {
            tv_feijiehekeyi.setText(getTextByFeiJieHeStr());
            // Code "7" is the 其他 option and the only one that shows the extra-text row.
            if (feijiehe_str.contains("7")) {
                ll_feijiehekeyi_ext.setVisibility(View.VISIBLE);
                tv_feijiehekeyi_ext.setText(superTijianItemsBean.getFeijiehe_ext());
            } else {
                ll_feijiehekeyi_ext.setVisibility(View.GONE);
                tv_feijiehekeyi_ext.setText("");
            }
        }
    }

    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            // Average of the two PPD diameters, rounded half-up to two places; for example 6 and 9
            // give 15 / 2 = 7.50. Both fields must hold whole numbers, because Long.valueOf and
            // Integer.valueOf throw on text such as "5.5" or on blank text.
            double d = BigDecimal.valueOf(Long.valueOf(et_ppd_yjhj.getText().toString())).add(BigDecimal.valueOf(Integer.valueOf(et_ppd_yjzj.getText().toString()))).divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Grading bands on the average: below 5 is negative, 5 to under 10 is general
            // positive, 10 to under 15 is moderate, 15 and up is strong. So 7.50 shows 一般阳性 in
            // red.
            if (d < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (d >= 5 && d < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (d >= 10 && d < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (d >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * Each code is found by substring search, so the codes may appear in any order. Labels are
     * joined with 、; for example, codes 2 and 3 give 窦性心律不齐、窦性心动过速.
     */
    private String getTextByXiantuStr() {
        String s = "";
        if (xindiantu_str.contains("2")) {
            s += "窦性心律不齐、";
        }

        if (xindiantu_str.contains("3")) {
            s += "窦性心动过速、";
        }

        if (xindiantu_str.contains("4")) {
            s += "窦性心动过缓、";
        }

        if (xindiantu_str.contains("5")) {
            s += "完全性右束支传导阻滞、";
        }

        if (xindiantu_str.contains("6")) {
            s += "不完全性右束支传导阻滞、";
        }

        if (xindiantu_str.contains("7")) {
            s += "ST改变、";
        }

        if (xindiantu_str.contains("8")) {
            s += "T波改变、";
        }

        if (xindiantu_str.contains("9")) {
            s += "ST—T改变、";
        }

        if (xindiantu_str.contains("10")) {
            s += "其他、";
        }

        // Drops the separator left after the last label. An empty result stays "".
        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        // A two-character result such as 其他 gets the same four-space indent as "    正常".
        if (s.length() == 2) {
            s = "    " + s;
        }
        return s;
    }

    /**
     * Builds the label for the tuberculosis screening codes 2 to 7, in the same way as
     * getTextByXiantuStr.
     */
    private String getTextByFeiJieHeStr() {
        String s = "";
        if (feijiehe_str.contains("2")) {
            s += "咳嗽咳痰>=2周、";
        }

        if (feijiehe_str.contains("3")) {
            s += "咯血、";
        }

        if (feijiehe_str.contains("4")) {
            s += "发热、";
        }

        if (feijiehe_str.contains("5")) {
            s += "胸痛、";
        }

        if (feijiehe_str.contains("6")) {
            s += "乏力盗汗、";
        }

        if (feijiehe_str.contains("7")) {
            s += "其他、";
        }

        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        // Two-character results such as 咯血, 发热, 胸痛 or 其他 get the four-space indent used for single
        // short labels.
        if (s.length() == 2) {
            s = "    " + s;
        }
        return s;
    }


    /**
     * This replaces the list held in flist with eight new fragments. linear_view_pager needs at
     * least eight ImageView children.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();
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
        // This runs before the listener below is added, so the jump to page 4 does not reach
        // onPageSelected.
        id_view_pager2.setCurrentItem(4);

        //初始化指示点
        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // Every dot is reset to gray, and then the selected one is set to blue, so no
                // previous index is tracked.
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });
    }


    /**
     * This again replaces flist, now with eight fragments for the third pager. linear_view_pager3
     * needs at least eight ImageView children.
     */
    private void initData3() {
        flist = new ArrayList<Fragment>();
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

        //初始化指示点
        int count = flist.size();
        imageViews3 = new ImageView[count];
        // All dots start gray. Only a later page selection turns one blue.
        for (int i = 0; i < count; i++) {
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
        view_pager3.setCurrentItem(0);
    }

    /**
     * One handler for every clickable view on the form. The first switch handles panels, eye flags
     * and the two "all normal" shortcuts; the second handles panel dismissal, lab groups and exam
     * dialogs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // setResultToLastPage() runs before finish() because a result set after finish() is
            // not returned to the caller.
            case R.id.imgReturn:
                setResultToLastPage();
                finish();
                break;

            // These ids are handled here but do nothing.
            case R.id.tv_vision:
            case R.id.tv_refraction:
            case R.id.tv_common:
                break;
            case R.id.ll_shi_li_lian_jie:
                // Taps within 1000 ms of the previous one are dropped. Returning here also skips
                // the second switch below.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }
                initBtState();
                break;
            // Both confirm buttons open panel linear3 on the first page of id_view_pager2 and
            // highlight the first imageViews3 dot. The only difference is suXingTag: 2 for the
            // right eye, 1 for the left.
            case R.id.et_ok_right: //右眼
                // The keyboard is closed through the window's decor view token, so it closes
                // whichever field holds focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;
            case R.id.et_ok_left://左眼

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;

            // Opens panel linear1 and hides linear2, at page 8 with the matching dot blue. This
            // needs imageViews to hold at least nine dots. Only ischeckl is left true among the
            // four panel flags.
            case R.id.l_tv_k1:

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);

                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);

                ischeckl = true;
                ischeckr = false;
                iszhurclick =false;
                iszhulclick =false;
                break;

            // Opens panel linear2 and hides linear1, at page 4 of id_view_pager2 with dot 4 of
            // imageViews2 highlighted. This needs at least five dots. Only iszhulclick is left
            // true.
            case R.id.l_tv_k2:


                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);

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

            // Same panel and page as l_tv_k1, but only ischeckr is left true. The keyboard is
            // closed last here rather than first.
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
                ischeckl =false;
                iszhulclick =false;

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Same panel and page as l_tv_k2, but only iszhurclick is left true.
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
                iszhulclick =false;
                break;
            // Each eye condition first resets all types, then marks one code: tv_weak_vision "1",
            // tv_squint "2", tv_ll_outer_hurt "3", tv_origin_abnormal "4", tv_ill_other "5",
            // tv_no_ill "6".
            case R.id.tv_ill_other:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_origin_abnormal:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;

            case R.id.tv_squint:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;

            case R.id.tv_no_ill:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            case R.id.tv_weak_vision:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            case R.id.tv_ll_outer_hurt:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_jiwangbingshi: //既往病史
                showJiWangBingShiDialog();
                break;

            // Each answer stores eyeCheckTag using the coding on that field, 1 to 4, and shows
            // rl_pager_nums. Tapping rl_pager_nums hides it again.
            case R.id.right_eye_yes:
                eyeCheckTag = 2; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                eyeCheckTag = 4;  rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_no:
                eyeCheckTag = 1; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                eyeCheckTag = 3; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            // 健康体检
            case R.id.tv_jysy_all_normal:
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");
                cb_zheng_chang_xcg.setChecked(true);
                cb_yi_chang_xcg.setChecked(false);
                cb_qita_xcg.setChecked(false);

                xuehongdanbai_str = "1";
                et_xhdb.setVisibility(View.GONE);
                et_xhdb.setText("");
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

                danhongsu_str = "1";
                et_danhongsu.setVisibility(View.GONE);
                et_danhongsu.setText("");
                cb_zheng_chang_dhs.setChecked(true);
                cb_yi_chang_dhs.setChecked(false);
                cb_qita_dhs.setChecked(false);

                gbzam_str = "1";
                et_gbzam.setVisibility(View.GONE);
                et_gbzam.setText("");
                cb_zheng_chang_gbzam.setChecked(true);
                cb_yi_chang_gbzam.setChecked(false);
                cb_qita_gbzam.setChecked(false);

                basa_str = "1";
                et_bingansuanan.setVisibility(View.GONE);
                et_bingansuanan.setText("");
                cb_zheng_chang_basa.setChecked(true);
                cb_yi_chang_basa.setChecked(false);
                cb_qita_basa.setChecked(false);

                jhfz_str = "1";
                et_jiehefenzhi.setVisibility(View.GONE);
                et_jiehefenzhi.setText("");
                cb_zheng_chang_jhfz.setChecked(true);
                cb_yi_chang_jhfz.setChecked(false);
                cb_qita_jhfz.setChecked(false);

                qtjc_str = "1";
                et_qtjc.setVisibility(View.GONE);
                et_qtjc.setText("");
                cb_zheng_chang_qtjc.setChecked(true);
                cb_yi_chang_qtjc.setChecked(false);
                cb_qita_qtjc.setChecked(false);
                break;
            // Sets every spine item to its normal code, then redraws the labels through the same
            // switches used elsewhere. The codes are fixed here, so only the normal branches are
            // reached. ydsy_str "2" ticks "no" and hides the three trunk rotation rows. The ATR
            // strings are cleared, so each forward-bend test shows "无侧弯" with no ATR.
            case R.id.tv_jzcw_all_normal:
                ybjc_str= "1";
                qqsy_xd_str= "1";
                qqsy_xd_atr_str="";
                qqsy_yxd_str= "1";
                qqsy_yxd_atr_str="";
                qqsy_yd_str= "1";
                qqsy_yd_atr_str="";
                ydsy_str= "2";
                qh_ybjc_str= "1";
                jzbs_str= "1"; //正常 1 其他有值
                csjg_str= "1";

                if("1".equals(ybjc_str)){
                    tv_jizhui_ybjc.setText("    正常");
                }else{
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
                }
                // Code "1" shows the ATR only when one was entered, while "2" and "3" always
                // append "ATR:" even when it is empty. Any other code leaves the label as it was.
                switch(qqsy_xd_str){
                    case "1": tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_xd_atr_str);break;
                    case "2": tv_jizhui_qqsy_xd.setText("左低右高，ATR:"+qqsy_xd_atr_str);break;
                    case "3": tv_jizhui_qqsy_xd.setText("右低左高，ATR:"+qqsy_xd_atr_str);break;
                }
                switch(qqsy_yxd_str){
                    case "1": tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_yxd_atr_str);break;
                    case "2": tv_jizhui_qqsy_yxd.setText("左低右高，ATR:"+qqsy_yxd_atr_str);break;
                    case "3": tv_jizhui_qqsy_yxd.setText("右低左高，ATR:"+qqsy_yxd_atr_str);break;
                }
                switch(qqsy_yd_str){
                    case "1": tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_yd_atr_str);break;
                    case "2": tv_jizhui_qqsy_yd.setText("左低右高，ATR:"+qqsy_yd_atr_str);break;
                    case "3": tv_jizhui_qqsy_yd.setText("右低左高，ATR:"+qqsy_yd_atr_str);break;
                }
                // Trunk rotation code "1" means yes: it shows the three rows and refills them from
                // the saved bean. "2" means no. Any other value hides the rows and leaves both
                // checkboxes untouched.
                switch(ydsy_str){
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE); //表示有值
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                        // This branch reads superTijianItemsBean, so it needs the bean loaded. A
                        // saved value that is empty becomes "".
                        et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2())? superTijianItemsBean.getJz_yq_xd_atr2():"");
                        et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2())? superTijianItemsBean.getJz_yq_xyd_atr2():"");
                        et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2())? superTijianItemsBean.getJz_yq_yd_atr2():"");
                        break;
                    case "2":
                        cb_jizhuyundong_yes.setChecked(false);cb_jizhuyundong_no.setChecked(true);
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
                // This switch must run before the switch on fwsy_str, because it resets or reloads
                // fwsy_str. With qh_ybjc_str set to "1" just above, fwsy_str ends as "" and the
                // prone-test row is hidden and blanked.
                switch(qh_ybjc_str){
                    // "1" hides the prone test and clears its code. "2" and "3" show the test and
                    // restore its saved code from the bean, or "" when none was saved.
                    case "1": tv_jizhui_qh_ybjc.setText("    正常"); ll_jizhui_fwsy.setVisibility(View.GONE); fwsy_str="";
                        break;
                    case "2": tv_jizhui_qh_ybjc.setText("前凸体征"); ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())? superTijianItemsBean.getJz_fwcs2():"";
                        break;
                    case "3": tv_jizhui_qh_ybjc.setText("后凸体征"); ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())? superTijianItemsBean.getJz_fwcs2():"";
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE); fwsy_str="";
                        break;
                }
                // Any code outside "1" to "3", including "", blanks the label.
                switch(fwsy_str){
                    case "1": tv_jizhui_fwsy.setText("前后凸体征消失"); break;
                    case "2": tv_jizhui_fwsy.setText("前凸体征"); break;
                    case "3": tv_jizhui_fwsy.setText("后凸体征"); break;
                    default:
                        tv_jizhui_fwsy.setText("");break;
                }

                // jzbs_str "1" shows none. Every other value is rendered through
                // getTextByJiZhuBingShiStr().
                if("1".equals(jzbs_str)){
                    tv_jizhui_jzbs.setText("        无");
                }else{
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                }
                if("1".equals(csjg_str)){
                    tv_jizhui_csjg.setText("    正常");
                }else{
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
                }

                break;
        }

        // Both switches run for every click, so an id matched in the first switch is also tested
        // here. A case above that returns early, such as the anti-shake guard, skips this second
        // switch entirely.
        switch (v.getId()) {
            // Tapping a panel closes it and clears all four panel flags, so neither eye stays
            // marked as open.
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
            // linear3 has no open flags. suXingTag keeps the value set by the confirm button.
            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // These rows do nothing on tap.
            case R.id.ll_jizhuyundong_no:
            case R.id.ll_jizhuyundong_yes:
                break;
            // Each lab item is a group of three mutually exclusive boxes with codes "1" normal,
            // "2" abnormal and "3" other. The code is "" when the tapped box ends unticked, so
            // nothing is selected. Tapping a row toggles its box, and ticking one box unticks the
            // other two. Only "other" shows the free-text field. The normal and abnormal rows hide
            // the field but keep its text.
            case R.id.ll_zheng_chang_xhdb: // 血红蛋白
                cb_zheng_chang_xhdb.setChecked(!cb_zheng_chang_xhdb.isChecked());
                if(cb_zheng_chang_xhdb.isChecked()){
                    cb_yi_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    xuehongdanbai_str = "1";
                }else{
                    xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_xhdb: // 血红蛋白
                cb_yi_chang_xhdb.setChecked(!cb_yi_chang_xhdb.isChecked());
                if(cb_yi_chang_xhdb.isChecked()){
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    xuehongdanbai_str = "2";
                }else{
                    xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            // Unticking "other" hides the field but keeps what was typed in it.
            case R.id.ll_qita_xhdb: // 血红蛋白

                cb_qita_xhdb.setChecked(!cb_qita_xhdb.isChecked());
                if(cb_qita_xhdb.isChecked()){
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_yi_chang_xhdb.setChecked(false);
                    et_xhdb.setVisibility(View.VISIBLE);
                    xuehongdanbai_str = "3";
                }else{
                    xuehongdanbai_str = "";
                    et_xhdb.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_xcg: //血常规
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if(cb_zheng_chang_xcg.isChecked()){
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "1";
                }else{
                    xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_xcg: // 血常规
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if(cb_yi_chang_xcg.isChecked()){
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "2";
                }else{
                    xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_xcg: // 血常规
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if(cb_qita_xcg.isChecked()){
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    xuechanggui_str = "3";
                }else{
                    xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ncg: // 尿常规
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if(cb_zheng_chang_ncg.isChecked()){
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "1";
                }else{
                    niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg: // 尿常规
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if(cb_yi_chang_ncg.isChecked()){
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "2";
                }else{
                    niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ncg: // 尿常规

                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if(cb_qita_ncg.isChecked()){
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    et_niaochanggui.setVisibility(View.VISIBLE);
                    niaochanggui_str = "3";
                }else{
                    niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_bj: // 便检
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if(cb_zheng_chang_bj.isChecked()){
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "1";
                }else{
                    bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_bj: // 便检
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if(cb_yi_chang_bj.isChecked()){
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "2";
                }else{
                    bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_bj: // 便检

                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                if(cb_qita_bj.isChecked()){
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    et_bianjian.setVisibility(View.VISIBLE);
                    bianjian_str = "3";
                }else{
                    bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_jhfz: // 结核
                cb_zheng_chang_jhfz.setChecked(!cb_zheng_chang_jhfz.isChecked());
                if(cb_zheng_chang_jhfz.isChecked()){
                    cb_yi_chang_jhfz.setChecked(false);
                    cb_qita_jhfz.setChecked(false);
                    jhfz_str = "1";
                }else{
                    jhfz_str = "";
                }
                et_jiehefenzhi.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_jhfz: // 结核
                cb_yi_chang_jhfz.setChecked(!cb_yi_chang_jhfz.isChecked());
                if(cb_yi_chang_jhfz.isChecked()){
                    cb_zheng_chang_jhfz.setChecked(false);
                    cb_qita_jhfz.setChecked(false);
                    jhfz_str = "2";
                }else{
                    jhfz_str = "";
                }
                et_jiehefenzhi.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_jhfz: // 结核
                cb_qita_jhfz.setChecked(!cb_qita_jhfz.isChecked());
                if(cb_qita_jhfz.isChecked()){
                    cb_zheng_chang_jhfz.setChecked(false);
                    cb_yi_chang_jhfz.setChecked(false);
                    et_jiehefenzhi.setVisibility(View.VISIBLE);
                    jhfz_str = "3";
                }else{
                    jhfz_str = "";
                    et_jiehefenzhi.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_hcl: // 蛔虫卵
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if(cb_zheng_chang_hcl.isChecked()){
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "1";
                }else{
                    huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_hcl: // 蛔虫卵
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if(cb_yi_chang_hcl.isChecked()){
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "2";
                }else{
                    huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_hcl: // 蛔虫卵

                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if(cb_qita_hcl.isChecked()){
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    et_hcl.setVisibility(View.VISIBLE);
                    huichongluan_str = "3";
                }else{
                    huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_qtjc: // 其他检查
                cb_zheng_chang_qtjc.setChecked(!cb_zheng_chang_qtjc.isChecked());
                if(cb_zheng_chang_qtjc.isChecked()){
                    cb_yi_chang_qtjc.setChecked(false);
                    cb_qita_qtjc.setChecked(false);
                    qtjc_str = "1";
                }else{
                    qtjc_str = "";
                }
                et_qtjc.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_qtjc: // 其他检查
                cb_yi_chang_qtjc.setChecked(!cb_yi_chang_qtjc.isChecked());
                if(cb_yi_chang_qtjc.isChecked()){
                    cb_zheng_chang_qtjc.setChecked(false);
                    cb_qita_qtjc.setChecked(false);
                    qtjc_str = "2";
                }else{
                    qtjc_str = "";
                }
                et_qtjc.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_qtjc: // 其他检查
                cb_qita_qtjc.setChecked(!cb_qita_qtjc.isChecked());
                if(cb_qita_qtjc.isChecked()){
                    cb_zheng_chang_qtjc.setChecked(false);
                    cb_yi_chang_qtjc.setChecked(false);
                    et_qtjc.setVisibility(View.VISIBLE);
                    qtjc_str = "3";
                }else{
                    qtjc_str = "";
                    et_qtjc.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_dhs: //胆红素
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if(cb_zheng_chang_dhs.isChecked()){
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "1";
                }else{
                    danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_dhs: // 胆红素
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if(cb_yi_chang_dhs.isChecked()){
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "2";
                }else{
                    danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_dhs: // 胆红素

                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                if(cb_qita_dhs.isChecked()){
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_yi_chang_dhs.setChecked(false);
                    et_danhongsu.setVisibility(View.VISIBLE);
                    danhongsu_str = "3";
                }else{
                    danhongsu_str = "";
                    et_danhongsu.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ggn: // 肝功检查
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if(cb_zheng_chang_ggn.isChecked()){
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "1";
                }else{
                    gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ggn: // 肝功检查
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if(cb_yi_chang_ggn.isChecked()){
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "2";
                }else{
                    gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ggn: // 肝功检查

                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if(cb_qita_ggn.isChecked()){
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    et_gangongneng.setVisibility(View.VISIBLE);
                    gangongneng_str = "3";
                }else{
                    gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_gbzam: //肝功检查 --丙氨酸氨基转移酶
                cb_zheng_chang_gbzam.setChecked(!cb_zheng_chang_gbzam.isChecked());
                if(cb_zheng_chang_gbzam.isChecked()){
                    cb_yi_chang_gbzam.setChecked(false);
                    cb_qita_gbzam.setChecked(false);
                    gbzam_str = "1";
                }else{
                    gbzam_str = "";
                }
                et_gbzam.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_gbzam: //肝功检查--丙氨酸氨基转移酶
                cb_yi_chang_gbzam.setChecked(!cb_yi_chang_gbzam.isChecked());
                if(cb_yi_chang_gbzam.isChecked()){
                    cb_zheng_chang_gbzam.setChecked(false);
                    cb_qita_gbzam.setChecked(false);
                    gbzam_str = "2";
                }else{
                    gbzam_str = "";
                }
                et_gbzam.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_gbzam: //肝功检查--丙氨酸氨基转移酶

                cb_qita_gbzam.setChecked(!cb_qita_gbzam.isChecked());
                if(cb_qita_gbzam.isChecked()){
                    cb_zheng_chang_gbzam.setChecked(false);
                    cb_yi_chang_gbzam.setChecked(false);
                    et_gbzam.setVisibility(View.VISIBLE);
                    gbzam_str = "3";
                }else{
                    gbzam_str = "";
                    et_gbzam.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_basa:
                cb_zheng_chang_basa.setChecked(!cb_zheng_chang_basa.isChecked());
                if(cb_zheng_chang_basa.isChecked()){
                    cb_yi_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    basa_str = "1";
                }else{
                    basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_basa:
                cb_yi_chang_basa.setChecked(!cb_yi_chang_basa.isChecked());
                if(cb_yi_chang_basa.isChecked()){
                    cb_zheng_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    basa_str = "2";
                }else{
                    basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_basa:

                cb_qita_basa.setChecked(!cb_qita_basa.isChecked());
                if(cb_qita_basa.isChecked()){
                    cb_zheng_chang_basa.setChecked(false);
                    cb_yi_chang_basa.setChecked(false);
                    et_bingansuanan.setVisibility(View.VISIBLE);
                    basa_str = "3";
                }else{
                    basa_str = "";
                    et_bingansuanan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if(cb_zheng_chang_fbhbbc.isChecked()){
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "1";
                }else{
                    fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if(cb_yi_chang_fbhbbc.isChecked()){
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "2";
                }else{
                    fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_fbhbbc:

                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if(cb_qita_fbhbbc.isChecked()){
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    et_fbhbbc.setVisibility(View.VISIBLE);
                    fbhbbc_str = "3";
                }else{
                    fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;

            // The option list is rebuilt on every tap, and id "1" is the normal choice. The
            // field's current code is passed to the dialog with the list.
            case R.id.tv_jingbu:// 颈部
                List<NameIdBean> jingbulist = new ArrayList<>();
                jingbulist.add(new NameIdBean("1","正常"));
                jingbulist.add(new NameIdBean("2","斜颈"));
                jingbulist.add(new NameIdBean("3","甲状腺肿大"));
                jingbulist.add(new NameIdBean("4","其他"));
                showNormalMore4ItemsDialog(tv_jingbu,"颈部",jingbu_str,jingbulist);
                break;

            // The row and its label open the same dialog. linba, fubu and waishengzhiqi also drop
            // double taps; feijiehe and xindiantu do not.
            case R.id.ll_feijiehekeyi_ext:   //肺结核可疑 展示扩展
            case R.id.tv_feijiehekeyi:
                showFeiJieHeDialog(tv_feijiehekeyi);
                break;
            case R.id.ll_linba_ext:   //淋巴
            case R.id.tv_linba:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;

            case R.id.ll_fubu_ext: //腹部 展示扩展
            case R.id.tv_fubu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;

            case R.id.ll_xindiantu_ext://心电图 展示扩展
            case R.id.tv_xindiantu:
                showXinDianTuDialog(tv_xindiantu);
                break;

            case R.id.ll_waishengzhiqi_ext://外生殖器 展示扩展
            case R.id.tv_waishengzhiqi:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // sexStr "1" opens the male dialog and "2" opens the plain normal/abnormal dialog.
                // Any other value, including the initial "", opens nothing.
                if(sexStr.equals("1")) { //展示男性
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                }else if(sexStr.equals("2")){ //展示女性
                    showNormalOrNotDialog(tv_waishengzhiqi,"外生殖器",waishengzhiqi_str);
                }
                break;

            case R.id.tv_shayan:// 沙眼
                showNormalOrNotDialog(tv_shayan,"沙眼",shayan_str);
                break;

            case R.id.tv_fei:// 肺部

                List<NameIdBean> feilist = new ArrayList<>();
                feilist.add(new NameIdBean("1","正常"));
                feilist.add(new NameIdBean("2","呼吸音增粗"));
                feilist.add(new NameIdBean("3","支气管哮鸣音"));
                feilist.add(new NameIdBean("4","肺部啰音"));
                feilist.add(new NameIdBean("5","呼吸音减低"));
                feilist.add(new NameIdBean("6","其他"));
                showNormalMore6ItemsDialog(tv_fei,"肺",fei_str,feilist);
                break;

            case R.id.tv_yanwei:// 眼位
                List<NameIdBean> yanweilist = new ArrayList<>();
                yanweilist.add(new NameIdBean("1","正常"));
                yanweilist.add(new NameIdBean("2","内斜"));
                yanweilist.add(new NameIdBean("3","外斜"));
                yanweilist.add(new NameIdBean("4","异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei,"眼位",yanwei_str,yanweilist);
                break;
            case R.id.tv_gan:// 肝
                List<NameIdBean> ganlist = new ArrayList<>();
                ganlist.add(new NameIdBean("1","正常"));
                ganlist.add(new NameIdBean("2","肝可触及"));
                ganlist.add(new NameIdBean("3","脾可触及"));
                ganlist.add(new NameIdBean("4","肝脾均可触及"));
                showNormalMore4NoExtraItemsDialog(tv_gan,"肝",gan_str,ganlist);
                break;
            case R.id.tv_pi:// 脾
                showNormalOrNotDialog(tv_pi,"脾",pi_str);
                break;
            case R.id.tv_xin:// 心

                List<NameIdBean> xinlist = new ArrayList<>();
                xinlist.add(new NameIdBean("1","正常"));
                xinlist.add(new NameIdBean("2","早搏"));
                xinlist.add(new NameIdBean("3","心律不齐"));
                xinlist.add(new NameIdBean("4","心动过速"));
                xinlist.add(new NameIdBean("5","心动过缓"));
                xinlist.add(new NameIdBean("6","其他"));
                showNormalMore6ItemsDialog(tv_xin,"心",xin_str,xinlist);
                break;
            case R.id.tv_xiongbu: // 胸部
                List<NameIdBean> xiongbulist = new ArrayList<>();
                xiongbulist.add(new NameIdBean("1","正常"));
                xiongbulist.add(new NameIdBean("2","鸡胸"));
                xiongbulist.add(new NameIdBean("3","扁平胸"));
                xiongbulist.add(new NameIdBean("4","漏斗胸"));
                xiongbulist.add(new NameIdBean("5","其他"));
                showNormalMore5ItemsDialog(tv_xiongbu,"胸部",xiongbu_str,xiongbulist);
                break;
            case R.id.tv_pifu://皮肤
                List<NameIdBean> pifulist = new ArrayList<>();
                pifulist.add(new NameIdBean("1","正常"));
                pifulist.add(new NameIdBean("2","湿疹"));
                pifulist.add(new NameIdBean("3","银屑病"));
                pifulist.add(new NameIdBean("4","白癜风"));
                pifulist.add(new NameIdBean("5","其他"));
                showNormalMore5ItemsDialog(tv_pifu,"皮肤",pifu_str,pifulist);
                break;
            case R.id.tv_sizhi://四肢关节
                List<NameIdBean> sizhilist = new ArrayList<>();
                sizhilist.add(new NameIdBean("1","正常"));
                sizhilist.add(new NameIdBean("2","功能受限"));
                sizhilist.add(new NameIdBean("3","其他"));
                showNormalMore3ItemsDialog(tv_sizhi,"四肢关节",sizhi_str,sizhilist);
                break;

            case R.id.tv_houbu: //喉部
                showNormalOrNotDialog(tv_houbu,"喉部",houbu_str);
                break;
            case R.id.tv_toubu: //头部
                showNormalOrNotDialog(tv_toubu,"头部",toubu_str);
                break;
            case R.id.tv_erbu: //耳部
                showNormalOrNotDialog(tv_erbu,"耳部",erbu_str);
                break;
            case R.id.tv_bibu: //鼻部
                showNormalOrNotDialog(tv_bibu,"鼻部",bibu_str);
                break;
            case R.id.tv_biantaoti: //扁桃体
                showNormalOrNotDialog(tv_biantaoti,"扁桃体",biantaoti_str);
                break;

            case R.id.tv_daijing://戴镜
                List<NameIdBean> daijinglist = new ArrayList<>();
                daijinglist.add(new NameIdBean("1","不戴镜"));
                daijinglist.add(new NameIdBean("2","框架眼镜"));
                daijinglist.add(new NameIdBean("3","隐形眼镜"));
                daijinglist.add(new NameIdBean("4","夜戴角膜塑形镜"));
                String glassTypeValue = "";
                // The stored glass type code and the dialog item ids differ, so the code is
                // remapped before the dialog opens: stored 4 becomes 1 (不戴镜), 1 becomes 2, 2
                // becomes 3 and 3 becomes 4. Any other stored value, including "", leaves
                // glassTypeValue empty, so no item matches it.
                if(glass_type_str.equals("4")){ // 数据转化
                    glassTypeValue = "1";
                }else if(glass_type_str.equals("1")){
                    glassTypeValue = "2";
                }else if(glass_type_str.equals("2")){
                    glassTypeValue = "3";
                }else if(glass_type_str.equals("3")){
                    glassTypeValue = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing,"戴镜类型",glassTypeValue,daijinglist);
                break;
            // Handled but does nothing.
            case R.id.tv_quchi: //龋齿
                break;



            case R.id.tv_jizhui_ybjc: // 一般检查
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // The three forward-bend tests share the codes "1" 无侧弯, "2" 左低右高 and "3" 右低左高, the
            // same labels the all-normal shortcut draws. Each test passes its current code and ATR
            // string to the dialog.
            case R.id.tv_jizhui_qqsy_xd: // 前屈试验-胸段
                List<NameIdBean> jiezhuqianqulist = new ArrayList<>();
                jiezhuqianqulist.add(new NameIdBean("1","无侧弯"));
                jiezhuqianqulist.add(new NameIdBean("2","左低右高"));
                jiezhuqianqulist.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd,"前屈试验-胸段",qqsy_xd_str,qqsy_xd_atr_str,jiezhuqianqulist);
                break;
            case R.id.tv_jizhui_qqsy_yxd: // 前屈试验- 腰胸段

                List<NameIdBean> jiexiaoqianqulist = new ArrayList<>();
                jiexiaoqianqulist.add(new NameIdBean("1","无侧弯"));
                jiexiaoqianqulist.add(new NameIdBean("2","左低右高"));
                jiexiaoqianqulist.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd,"前屈试验-腰胸段",qqsy_yxd_str,qqsy_yxd_atr_str,jiexiaoqianqulist);
                break;
            case R.id.tv_jizhui_qqsy_yd: // 前屈试验- 腰段

                List<NameIdBean> jiexiaoqianqulist2 = new ArrayList<>();
                jiexiaoqianqulist2.add(new NameIdBean("1","无侧弯"));
                jiexiaoqianqulist2.add(new NameIdBean("2","左低右高"));
                jiexiaoqianqulist2.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd,"前屈试验-腰段",qqsy_yd_str,qqsy_yd_atr_str,jiexiaoqianqulist2);
                break;
            // Opens only when checkIfCeWanFilledOver() returns true; otherwise the tap does
            // nothing. The prone test below has the same gate.
            case R.id.tv_jizhui_qh_ybjc:
                //脊柱前后弯曲-一般检查
                if(checkIfCeWanFilledOver()){
                    List<NameIdBean> ap_qianhoulist = new ArrayList<>();
                    ap_qianhoulist.add(new NameIdBean("1","正常"));
                    ap_qianhoulist.add(new NameIdBean("2", "前凸体征"));
                    ap_qianhoulist.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc,"脊柱前后弯曲一般检查",qh_ybjc_str,ap_qianhoulist);
                }
                break;
            case R.id.tv_jizhui_fwsy: //俯卧试验
                if(checkIfCeWanFilledOver()){//完成后再弹出
                    List<NameIdBean> ap_qianhouHou = new ArrayList<>();
                    ap_qianhouHou.add(new NameIdBean("1", "前后凸体征消失"));
                    ap_qianhouHou.add(new NameIdBean("2","前凸体征"));
                    ap_qianhouHou.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy,"俯卧试验",fwsy_str,ap_qianhouHou);
                }
                break;
            case R.id.tv_jizhui_jzbs: //脊柱病史
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_ppd_linchuangzhengzhuang: //PPD试验临床症状
                List<NameIdBean> ppdlist = new ArrayList<>();
                ppdlist.add(new NameIdBean("1","无特殊症状"));
                ppdlist.add(new NameIdBean("2","双圈"));
                ppdlist.add(new NameIdBean("3","水疱"));
                ppdlist.add(new NameIdBean("4","坏死"));
                ppdlist.add(new NameIdBean("5","淋巴管炎"));
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang,"PPD试验临床症状",ppdlczz_str,ppdlist);
                break;
            case R.id.tv_xiujue://嗅觉
                List<NameIdBean> xiujuelist = new ArrayList<>();
                xiujuelist.add(new NameIdBean("1","正常"));
                xiujuelist.add(new NameIdBean("2", "迟钝"));
                xiujuelist.add(new NameIdBean("3", "丧失"));
                showNormalMore4NoExtraItemsDialog(tv_xiujue,"嗅觉",xiujue_str,xiujuelist);
                break;
            case R.id.tv_sejue://色觉
                //色觉（1正常，2色弱，3色盲，4单色识别异常）
                List<NameIdBean> sejuelist = new ArrayList<>();
                sejuelist.add(new NameIdBean("1","正常"));
                sejuelist.add(new NameIdBean("2","色弱"));
                sejuelist.add(new NameIdBean("3","色盲"));
                sejuelist.add(new NameIdBean("4","单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue,"色觉",sejue_str,sejuelist);
                break;

            case R.id.tv_yazhou:
                showNormalOrNotDialog(tv_yazhou,"牙周组织",yazhou_str);
                break;
            case R.id.tv_jiemoyan:
                showNormalOrNotDialog(tv_jiemoyan,"结膜炎",jiemoyan_str);
                break;
        }
    }


    /**
     * The tv passed in receives the label. The extra-text row and its text view are activity
     * fields that must already be bound.
     */
    private void showWaiShengZhiQiMaleDialog(TextView tv){
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    // Type 1 stores the literal "1" and shows a fixed label. Type 2 stores the
                    // dialog's code list. Other types change nothing.
                    case 1:
                        waishengzhiqi_str=type+"";
                        tv.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str=data;
                        tv.setText(getTextByWaishengzhiqiStr());

                        // Only code 12 has free text. Its row is shown with the text the dialog
                        // returned, and any other choice hides the row and clears the text so
                        // stale text is not passed back in at line 99.
                        if (waishengzhiqi_str.contains("12")){
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(str);
                        }else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }

                        break;

                }

            }
        });
        selectWaiShengZhiQiMaleDialog.showDialog(
                "外生殖器",waishengzhiqi_str,tv_waishengzhiqi_ext.getText().toString());
    }


    /**
     * Builds the display label from waishengzhiqi_str, which holds codes joined by the full-width
     * comma "，". Splitting and using equals keeps "12" from also matching "2". Labels follow the
     * fixed code order, not the order they were chosen. For example, "6，12" gives "包皮过长、其他", and
     * the trailing "、" is then removed.
     */
    private String getTextByWaishengzhiqiStr(){
        String str="";
        String[] array = waishengzhiqi_str.split("，");
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            if (s.equals("2")){
                str = str +"左侧鞘膜积液、";
            }
            if (s.equals("3")){
                str = str +"右侧鞘膜积液、";
            }
            if (s.equals("4")){
                str = str +"双侧鞘膜积液、";
            }

            if (s.equals("5")){
                str = str +"包茎、";
            }
            if (s.equals("6")){
                str = str +"包皮过长、";
            }

            if (s.equals("7")){
                str = str +"隐匿性阴茎、";
            }
            if (s.equals("8")){
                str = str +"左侧隐睾、";
            }
            if (s.equals("9")){
                str = str +"右侧隐睾、";
            }
            if (s.equals("10")){
                str = str +"双侧隐睾、";
            }

            if (s.equals("11")){
                str = str +"尿道下裂、";
            }

            if (s.equals("12")){
                str = str +"其他、";
            }

        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        // A single two-character label gets four leading spaces to line up with "    正常". For
        // example, "5" gives "    包茎". Longer or combined labels are left as they are.
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }

    /**
     * Any change here re-runs checkIfNeedJiZhuYunDong, because this result feeds that check
     * together with the forward-bend results.
     */
    private void showYiBanJianChaDialog(TextView tv){
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        ybjc_str=type+"";
                        tv.setText("    正常");
                        break;
                    case 2:
                        ybjc_str=data;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;

                }
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog(
                "脊柱侧弯一般检查",ybjc_str,"");
    }
    private String getTextByYiBanJianChaStr(){
        String str="";
        // Unlike the split in getTextByWaishengzhiqiStr, this checks the whole string with
        // contains. That works because every code here is a single digit. The same holds for the
        // jzbs_str and csjg_str builders below.
        if (ybjc_str.contains("2")){
            str = str +"双肩不等高、";
        }
        if (ybjc_str.contains("3")){
            str = str +"双侧肩胛骨下角不等高、";
        }
        if (ybjc_str.contains("4")){
            str = str +"两侧腰凹不对称、";
        }

        if (ybjc_str.contains("5")){
            str = str +"双侧髂嵴不等高、";
        }
        if (ybjc_str.contains("6")){
            str = str +"棘突连线倾斜或偏离正中线、";
        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }


    private void showJiZhuBingShiDialog(TextView tv){
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        jzbs_str=type+"";
                        tv.setText("        无");
                        break;
                    case 2:
                        jzbs_str=data;
                        tv.setText(getTextByJiZhuBingShiStr());

                        break;

                }

            }
        });
        selectJiZhuBingShiDialog.showDialog(
                "脊柱病史",jzbs_str,"");
    }

    private String getTextByJiZhuBingShiStr(){
        String str="";
        if (jzbs_str.contains("2")){
            str = str +"脊柱弯曲异常家族史、";
        }
        if (jzbs_str.contains("3")){
            str = str +"脊柱外伤病史、";
        }
        if (jzbs_str.contains("4")){
            str = str +"脊柱手术病史、";
        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }



    /**
     * Type 1 shows "正常" without the leading spaces used by the other dialogs.
     */
    private void showChuShaiJieGuoDialog(TextView tv){
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        csjg_str=type+"";
                        tv.setText("正常");
                        break;
                    case 2:
                        csjg_str=data;
                        tv.setText(getTextByChuShaiJieGuoStr());

                        break;

                }

            }
        });
        selectChuShaiJieGuoDialog.showDialog(
                "初筛结果",csjg_str,"");
    }


    private String getTextByChuShaiJieGuoStr(){
        String str="";
        if (csjg_str.contains("2")){
            str = str +"姿态不良、";
        }
        if (csjg_str.contains("3")){
            str = str +"脊柱侧弯I级、";
        }
        if (csjg_str.contains("4")){
            str = str +"脊柱侧弯II级、";
        }
        if (csjg_str.contains("5")){
            str = str +"脊柱侧弯III级、";
        }
        if (csjg_str.contains("6")){
            str = str +"脊柱前凸异常、";
        }
        if (csjg_str.contains("7")){
            str = str +"脊柱后凸异常、";
        }

        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }

    /**
     * The data list must hold at least three items, because types 1 to 3 index it directly. The
     * same rule applies to the 5- and 6-item variants below with their item counts.
     */
    private void showNormalMore3ItemsNoExtraDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this,data);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                }

                // The switch above has already run, so a type of 0 sets no text. It returns before
                // any code is stored and before the screening result is recomputed.
                if (type==0){
                    return;
                }


                // Front-back check code 1 hides the prone-test row. Codes 2 and 3 show it.
                if ("脊柱前后弯曲一般检查".equals(title)){
                    qh_ybjc_str=type+"";
                    switch (type){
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

                // The prone-test result must agree with the front-back check. Check code 3 rules
                // out prone code 2, and check code 2 rules out prone code 3. On a conflict the
                // field is emptied, fwsy_str keeps its earlier value, and the screening result is
                // not recomputed.
                if ("俯卧试验".equals(title)){
                    if (qh_ybjc_str.equals("3")&&type==2){
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }

                    if (qh_ybjc_str.equals("2")&&type==3){
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }

                    // Every check above expects qh_ybjc_str to be set already, so the front-back
                    // check has to be answered before the prone test.
                    fwsy_str=type+"";
                }

                // Reached for every non-zero type that passes the checks above, whatever the
                // title.
                checkWhatChuShaiJieGuoChoose();
            }
        });
        selectNormalMore3ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }


    /**
     * Each ATR dialog also returns an ATR value. The label gets "，ATR:" plus that value only when
     * it is non-empty. For example, item 2 with atr "5" shows "<name of item 2>，ATR:5".
     */
    private void showNormalMore3ItemsATRDialog(TextView tv, String title, String type_str, String atr_str, List<NameIdBean> data){
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this,data);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(0).getName():data.get(0).getName()+"，ATR:"+atr);
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(1).getName():data.get(1).getName()+"，ATR:"+atr);
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(2).getName():data.get(2).getName()+"，ATR:"+atr);
                        break;
                }

                if (type==0){
                    return;
                }


                // Titles must match exactly. The three forward-bend segments each keep their own
                // code and ATR, and a title that matches none of them stores nothing.
                if ("前屈试验-胸段".equals(title)){
                    qqsy_xd_str=type+"";
                    qqsy_xd_atr_str=atr;
                }


                if ("前屈试验-腰胸段".equals(title)){
                    qqsy_yxd_str=type+"";
                    qqsy_yxd_atr_str=atr;
                }

                if ("前屈试验-腰段".equals(title)){
                    qqsy_yd_str=type+"";
                    qqsy_yd_atr_str=atr;
                }

                // Runs after any non-zero selection, even when no segment title matched.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(
                title,type_str,atr_str);
    }


    private void showNormalMore6NoExtraItemsDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this,data);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                    case 4:
                        tv.setText(data.get(3).getName());
                        break;
                    case 5:
                        tv.setText(data.get(4).getName());
                        break;
                    case 6:
                        tv.setText(data.get(5).getName());
                        break;
                }

                if (type==0){
                    return;
                }

                // This writes the same ybjc_str as showYiBanJianChaDialog, but as one code instead
                // of a "，" list. Whichever dialog ran last decides what getTextByYiBanJianChaStr
                // reads.
                if ("脊柱侧弯一般检查".equals(title)){
                    ybjc_str=type+"";
                }

            }
        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }

    private void showNormalMore5NoExtraItemsDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this,data);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                // This dialog has no type 0 guard, so every returned type is stored when the title
                // matches.
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                    case 4:
                        tv.setText(data.get(3).getName());
                        break;
                    case 5:
                        tv.setText(data.get(4).getName());
                        break;
                }

                if ("PPD试验临床症状".equals(title)){
                    ppdlczz_str=type+"";
                    // ppdlczz_str is built from an int, so it is never empty. The result text
                    // therefore depends only on both edit fields having text. If either is empty,
                    // nothing is recomputed here.
                    if (!TextUtils.isEmpty(et_ppd_yjhj.getText())&&!TextUtils.isEmpty(et_ppd_yjzj.getText())&&!TextUtils.isEmpty(ppdlczz_str)){
                        showPpdResultText();
                    }
                }


            }
        });
        selectNormalMore5ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }

    private void showJiWangBingShiDialog(){
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                // Only type 1 stores the codes and the extra text. Any other type leaves the
                // earlier medical history as it was.
                if (type==1){
                    jiwangbingshi_str=data;
                    jiwangbingshi_str_ext=str;
                    setTextJiwangbingshi();
                }
            }
        });
        // The stored codes and extra text are passed back in each time. A new dialog is created on
        // every call and replaces the field's previous instance.
        selectJiWangBingShiDialog.showDialog(
                "既往病史",jiwangbingshi_str,jiwangbingshi_str_ext);
    }

    /**
     * Does nothing once ctx is finishing, so when called from onDestroy during a real finish none
     * of these dialogs are cancelled here.
     */
    public void cancelDialog(Activity ctx) {
        if (!ctx.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }

            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }

            mShowDialogUtil.cancelDialog(YuanCeItemTiJianV2Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Static flag outlives this screen, so it is reset before leaving.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;

        EventBus.getDefault().unregister(this);

        // Drops pending posts so no runnable fires against the destroyed activity.
        handler.removeCallbacks(faliao710Runnable);

        // Only the device named by mWorkOn has its server thread torn down. Each call fetches the
        // instance again, so the null call comes after stopSocket and unRegister.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance2().stopSocket();
            SW800_ServerThread.getInstance2().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            handler.removeCallbacks(suoweiRunnable);
        }
        else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }
        else if (mWorkOn.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        }


        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);//取消以当前界面为tag的网络请求
        cancelDialog(YuanCeItemTiJianV2Activity.this);

        if (selectItemDialog != null) {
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
        Log.e("test", "执行了结束");

        // interrupt() only sets the flag; a thread stops only if its own loop checks it or is
        // blocked in an interruptible call.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        // Recursively deletes the app-private "weilun2" directory. forceDelete throws if the path
        // is missing or a file cannot be removed; the catch only logs, so the rest of the teardown
        // still runs.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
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


        // The progress dialog is dismissed only on a real finish, not when the system destroys the
        // activity for recreation.
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }

        // Called last so every listener, socket and thread above is released before the base class
        // tears down.
        super.onDestroy();
    }

    /**
     * Binds every view of the qu chi section and attaches its click handlers. It must run after
     * the content view holding these ids is set. findViewById returns null for an id it cannot
     * find, and the setOnClickListener calls below would then throw a NullPointerException.
     */
    private void initViewQuChi() {
        ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);

        ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
        ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
        cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
        cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
        // The whole row takes the tap, not just the box, so the handler flips the box itself. It
        // reads the new state only after the flip, because the next checks depend on the
        // post-click value.
        ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
                // Fou and shi are kept mutually exclusive, but only one way: checking one clears
                // the other. Unchecking one leaves both unchecked, which means no answer has been
                // picked.
                if (cb_fou_qu_chi.isChecked()) {
                    cb_shi_qu_chi.setChecked(false);
                }
                // Visibility follows the shi box, never the fou box. Example: fou unchecked and
                // shi checked, then tap fou. Fou becomes checked, shi is cleared, and the section
                // hides. Tapping fou again unchecks it, and the section stays hidden.
                if (cb_shi_qu_chi.isChecked()) {
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                } else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }

            }
        });
        ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the fou handler. After the flip, a checked shi clears fou and shows
                // the section. An unchecked shi hides the section and leaves fou as it was.
                cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
                if (cb_shi_qu_chi.isChecked()) {
                    cb_fou_qu_chi.setChecked(false);
                }
                // This repeats the test just above on the same unchanged state. It lets the
                // show/hide step be read on its own, next to the fou handler's identical block.
                if (cb_shi_qu_chi.isChecked()) {
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                } else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });

        // Each tooth number has two labels, heng ya and ru ya, looked up in pairs. The handlers
        // below rely on the two labels with the same number being passed to each other.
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

        // These views and the title labels below are only looked up here. No handler is attached
        // to them in this method.
        ll_quchi2 = (LinearLayout) findViewById(R.id.ll_quchi2);
        ll_quchi5 = (LinearLayout) findViewById(R.id.ll_quchi5);
        ll_quchi8 = (LinearLayout) findViewById(R.id.ll_quchi8);
        ll_quchi11 = (LinearLayout) findViewById(R.id.ll_quchi11);

        tv_choose_qu = (TextView) findViewById(R.id.tv_choose_qu);
        tv_choose_shi = (TextView) findViewById(R.id.tv_choose_shi);
        tv_choose_bu = (TextView) findViewById(R.id.tv_choose_bu);


        // One title per quadrant, keyed by that quadrant's 8 position: 18, 28, 38, 48.
        tv_qc_title_18 = (TextView) findViewById(R.id.tv_qc_title_18);
        tv_qc_title_28 = (TextView) findViewById(R.id.tv_qc_title_28);
        tv_qc_title_38 = (TextView) findViewById(R.id.tv_qc_title_38);
        tv_qc_title_48 = (TextView) findViewById(R.id.tv_qc_title_48);

        // A heng ya tap passes the tapped view plus the ru ya label of the same tooth number.
        // Pairing a label with a different number would hand the popup the wrong partner. All 32
        // handlers keep the numbers matched.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_48_ru_ya);
            }
        });
        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_47_ru_ya);
            }
        });
        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_46_ru_ya);
            }
        });
        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_45_ru_ya);
            }
        });
        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_44_ru_ya);
            }
        });
        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_43_ru_ya);
            }
        });
        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_42_ru_ya);
            }
        });
        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_41_ru_ya);
            }
        });

        // The ru ya labels of teeth 6 to 8 take clicks but do nothing.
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
        // For teeth 5 down to 1 the ru ya label works the other way round. It opens the ru ya
        // chooser with the heng ya label of the same number as the partner.
        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_45_heng_ya);
            }
        });
        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_44_heng_ya);
            }
        });
        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_43_heng_ya);
            }
        });
        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_42_heng_ya);
            }
        });
        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_41_heng_ya);
            }
        });


        // Quadrant 1 heng ya labels, each passing its same-numbered ru ya label. Registration
        // order between quadrants has no effect, since each handler stands alone.
        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_18_ru_ya);
            }
        });
        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_17_ru_ya);
            }
        });
        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_16_ru_ya);
            }
        });
        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_15_ru_ya);
            }
        });
        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_14_ru_ya);
            }
        });
        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_13_ru_ya);
            }
        });
        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_12_ru_ya);
            }
        });
        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_11_ru_ya);
            }
        });

        // Quadrant 1 follows the quadrant 4 layout. Setting a listener also makes a view
        // clickable, so these empty handlers take and swallow taps on 18 to 16 ru ya. Removing
        // them changes tap behaviour, not just dead code.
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
        // Ru ya taps for 15 down to 11 open the ru ya chooser paired with the matching heng ya
        // label.
        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_15_heng_ya);
            }
        });
        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_14_heng_ya);
            }
        });
        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_13_heng_ya);
            }
        });
        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_12_heng_ya);
            }
        });
        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_11_heng_ya);
            }
        });

        // Quadrant 2 heng ya labels, each paired with the ru ya label of the same number.
        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_28_ru_ya);
            }
        });
        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_27_ru_ya);
            }
        });
        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_26_ru_ya);
            }
        });
        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_25_ru_ya);
            }
        });
        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_24_ru_ya);
            }
        });
        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_23_ru_ya);
            }
        });
        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_22_ru_ya);
            }
        });
        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_21_ru_ya);
            }
        });

        // As in quadrants 4 and 1, 28 to 26 ru ya get an empty handler that makes them clickable
        // but does nothing.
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
        // Ru ya taps for 25 down to 21 open the ru ya chooser with the same-numbered heng ya
        // label.
        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_25_heng_ya);
            }
        });
        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_24_heng_ya);
            }
        });
        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_23_heng_ya);
            }
        });
        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_22_heng_ya);
            }
        });
        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_21_heng_ya);
            }
        });

        // Quadrant 3 heng ya labels, each paired with the ru ya label of the same number.
        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_38_ru_ya);
            }
        });
        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_37_ru_ya);
            }
        });
        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_36_ru_ya);
            }
        });
        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_35_ru_ya);
            }
        });
        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_34_ru_ya);
            }
        });
        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_33_ru_ya);
            }
        });
        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_32_ru_ya);
            }
        });
        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_31_ru_ya);
            }
        });

        // Same empty handlers for 38 to 36 ru ya, so every quadrant's 6 to 8 ru ya labels behave
        // alike.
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
        // Ru ya taps for 35 down to 31 open the ru ya chooser with the same-numbered heng ya
        // label.
        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_35_heng_ya);
            }
        });
        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_34_heng_ya);
            }
        });
        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_33_heng_ya);
            }
        });
        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_32_heng_ya);
            }
        });

        // Last of the 32 pairs. Every heng ya label now has a handler, and every ru ya label has
        // either an empty one (6 to 8) or a chooser (1 to 5).
        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_31_heng_ya);
            }
        });

    }



    // Toggles a primary-tooth mark on the clicked cell; older students must confirm first.
    private void showFromBottomRuYa(View v,TextView tv){
        // When the same-position cell already holds a mark, nothing is written to v and only the
        // dialog is shown, so a position never gets both a primary and a permanent mark from here.
        if(!TextUtils.isEmpty(tv.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else{
            // Ages 10 to 13 skip confirmation for both dentitions. With stuAge still at its
            // default 0, primary marks go through directly.
            if(stuAge > 13){
                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String data = "";
                        // Primary marks are the lowercase of the selected letter, and permanent
                        // marks the uppercase. Any other quChiShowing value writes "".
                        if("D".equals(quChiShowing)){
                            data = "d";
                        }else if("M".equals(quChiShowing)){
                            data = "m";
                        }else if("F".equals(quChiShowing)){
                            data = "f";
                        }
                        ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
                    }
                },"是否确定记录乳牙数据？","","确定","取消").show();
            }else{
                String data = "";
                if("D".equals(quChiShowing)){
                    data = "d";
                }else if("M".equals(quChiShowing)){
                    data = "m";
                }else if("F".equals(quChiShowing)){
                    data = "f";
                }
                ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
            }

        }
    }

    // Toggles a permanent-tooth mark on the clicked cell; younger students must confirm first.
    private void showFromBottomHengYa(View v, TextView tv){
        if(!TextUtils.isEmpty(tv.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else{
            // With stuAge still at its default 0, every permanent mark needs confirmation.
            if(stuAge < 10){
                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String data = "";
                        if("D".equals(quChiShowing)){
                            data = "D";
                        }else if("M".equals(quChiShowing)){
                            data = "M";
                        }else if("F".equals(quChiShowing)){
                            data = "F";
                        }
                        ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
                    }
                },"是否确定记录恒牙数据？","","确定","取消").show();
            }else{
                String data = "";
                if("D".equals(quChiShowing)){
                    data = "D";
                }else if("M".equals(quChiShowing)){
                    data = "M";
                }else if("F".equals(quChiShowing)){
                    data = "F";
                }
                ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
            }

        }

    }

    // Fills the tooth text views from the stored lists of decayed (D/d), missing (M/m) and
    // filled (F/f) teeth, then optionally sets the caries check boxes and section visibility.
    private void getDataFromDb(boolean isShow) {
        // 从对应体检项填充过来数据

        /**
         *
         * 18 17 16 15 14 13 12 11| 21 22 23 24 25 26 27 28
         * 48 47 46 45 44 43 42 41| 31 32 33 34 35 36 37 38
         *
         */
        // 恒牙区添加 D

        String hengYaQuDecayed = superTijianItemsBean.getHengYaQu().replace(",", "，");
        // Both ASCII and full-width commas are accepted as separators. ASCII ones are rewritten to
        // full-width before splitting, e.g. "11,21，31" becomes "11，21，31". These normalized
        // strings are also what the isShow checks at the end compare against.
        String ruYaQuDecayed = superTijianItemsBean.getRuYaQu().replace(",", "，");

        // An empty list splits into a single empty token that matches no case, and a trailing
        // separator yields no extra token. So "" leaves the chart unchanged and "11，" sets only
        // tooth 11.
        String[] hengQu = hengYaQuDecayed.split("，");
        for (int i = 0; i < hengQu.length; i++) {
            try {
                // Tokens must match exactly. A surrounding space, a leading zero, an unknown
                // number or the marker "NO" falls through without touching any view. A duplicate
                // token just sets the same letter again.
                switch (hengQu[i]) {
                    case "18":
                        tv_18_heng_ya.setText("D");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("D");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("D");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("D");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("D");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("D");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("D");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("D");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("D");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("D");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("D");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("D");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("D");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("D");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("D");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("D");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("D");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("D");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("D");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("D");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("D");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("D");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("D");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("D");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("D");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("D");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("D");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("D");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("D");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("D");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("D");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("D");
                        break;
                }
            } catch (Exception e) {
                // A failure on one token is logged and the loop continues, so one bad view does
                // not stop the rest of the list. All six loops share this tag, including the
                // missing and filled ones.
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // 乳牙区添加 d
        String[] ruQu = ruYaQuDecayed.split("，");
        // ru codes map by position: 5x goes to 1x, 6x to 2x, 7x to 3x and 8x to 4x, keeping the
        // second digit.
        for (int i = 0; i < ruQu.length; i++) {
            try {
                switch (ruQu[i]) {
                    case "58":
                        tv_18_ru_ya.setText("d");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("d");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("d");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("d");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("d");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("d");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("d");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("d");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("d");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("d");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("d");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("d");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("d");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("d");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("d");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("d");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("d");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("d");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("d");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("d");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("d");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("d");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("d");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("d");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("d");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("d");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("d");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("d");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("d");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("d");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("d");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("d");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // Despite the variable names, these hold the missing lists. The passes run D, d, M, m, F,
        // f in that order, so a tooth named in more than one list shows the letter of the later
        // pass. For example, a tooth in both the decayed and missing heng lists ends up as M.
        String hengYaShiDecayed = superTijianItemsBean.getHengYaShi().replace(",", "，");
        String ruYaShiDecayed = superTijianItemsBean.getRuYaShi().replace(",", "，");
        String[] hengShi = hengYaShiDecayed.split("，");
        for (int i = 0; i < hengShi.length; i++) {
            try {
                switch (hengShi[i]) {
                    case "18":
                        tv_18_heng_ya.setText("M");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("M");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("M");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("M");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("M");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("M");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("M");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("M");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("M");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("M");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("M");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("M");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("M");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("M");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("M");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("M");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("M");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("M");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("M");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("M");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("M");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("M");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("M");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("M");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("M");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("M");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("M");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("M");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("M");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("M");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("M");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("M");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }


        // Overwrites any d already set on the same ru_ya view.
        String[] ruShi = ruYaShiDecayed.split("，");
        for (int i = 0; i < ruShi.length; i++) {
            try {
                switch (ruShi[i]) {
                    case "58":
                        tv_18_ru_ya.setText("m");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("m");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("m");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("m");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("m");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("m");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("m");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("m");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("m");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("m");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("m");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("m");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("m");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("m");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("m");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("m");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("m");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("m");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("m");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("m");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("m");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("m");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("m");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("m");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("m");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("m");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("m");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("m");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("m");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("m");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("m");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("m");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // The filled lists are applied last, so F and f win over every other letter for the same
        // tooth.
        String hengYaBuDecayed = superTijianItemsBean.getHengYaBu().replace(",", "，");
        String ruYaBuDecayed = superTijianItemsBean.getRuYaBu().replace(",", "，");
        String[] hengBu = hengYaBuDecayed.split("，");
        for (int i = 0; i < hengBu.length; i++) {
            try {
                switch (hengBu[i]) {
                    case "18":
                        tv_18_heng_ya.setText("F");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("F");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("F");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("F");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("F");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("F");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("F");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("F");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("F");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("F");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("F");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("F");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("F");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("F");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("F");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("F");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("F");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("F");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("F");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("F");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("F");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("F");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("F");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("F");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("F");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("F");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("F");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("F");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("F");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("F");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("F");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("F");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }


        String[] ruBu = ruYaBuDecayed.split("，");
        for (int i = 0; i < ruBu.length; i++) {
            try {
                switch (ruBu[i]) {
                    case "58":
                        tv_18_ru_ya.setText("f");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("f");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("f");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("f");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("f");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("f");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("f");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("f");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("f");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("f");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("f");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("f");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("f");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("f");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("f");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("f");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("f");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("f");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("f");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("f");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("f");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("f");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("f");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("f");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("f");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("f");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("f");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("f");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("f");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("f");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("f");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("f");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // 将以往的牙科信息加载到 去龋那一块：

        if (isShow) {
            // All six strings here are the comma-normalized ones. Because && stops at the first
            // false, getDecayedTooth is read only when all six are empty, and it must then return
            // a non-null value. Empty lists with "0" leave both boxes unchecked and hide the
            // section. Empty lists with any value other than "0" or "1" match none of the first
            // three branches and end in the last one.
            if (
                    hengYaQuDecayed.equals("") && hengYaShiDecayed.equals("") && hengYaBuDecayed.equals("") && ruYaQuDecayed.equals("") && ruYaShiDecayed.equals("") && ruYaBuDecayed.equals("") && studentInfo.getDecayedTooth().equals("0")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (
                    hengYaQuDecayed.equals("") && hengYaShiDecayed.equals("") && hengYaBuDecayed.equals("") && ruYaQuDecayed.equals("") && ruYaShiDecayed.equals("") && ruYaBuDecayed.equals("") && studentInfo.getDecayedTooth().equals("1")) {
                // Empty lists with "1" check only cb_fou_qu_chi and keep the section hidden.
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (hengYaQuDecayed.equals("NO") && hengYaShiDecayed.equals("NO") && hengYaBuDecayed.equals("NO") && ruYaQuDecayed.equals("NO") && ruYaShiDecayed.equals("NO") && ruYaBuDecayed.equals("NO")) {
                // Every list exactly "NO" is treated like the "1" case above. A mix of "NO" and
                // empty lists matches neither condition and ends in the last branch.
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else {
                // Reached when any list holds a tooth number, or for any combination not caught
                // above. This checks cb_shi_qu_chi and shows the section.
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
            }
        }

    }

    // Empties the caries value shown for every tooth position.
    private void clearAllQuchiValue() {
        // Every one of the 64 views must already be bound before this runs. A field that is still
        // null throws a NullPointerException partway through, leaving the earlier views cleared
        // and the later ones untouched.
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
     * Builds the six lists afresh from the tooth views on each save: each starts empty, so the
     * lists saved by an earlier submit (or the "NO" of "no caries") are not kept in front.
     */
    private void saveOriginCheckDataQuChi() {
        baoCunQuChiYuanCe("", "", "", "", "", "");
    }

    // Collects the tooth positions marked D/M/F (permanent) and d/m/f (primary) into
    // comma-separated lists, stores them in the result bean and keeps them in the fields.
    private void baoCunQuChiYuanCe(String permenantDString, String permenantMString, String permenantFString,
                                   String babyDString, String babyMString, String babyFString) {
        // Every argument must be non-null. A null argument that gets an append turns into the text
        // "null" in front of the codes, and a null argument that gets no append reaches startsWith
        // below and throws a NullPointerException. All 64 views must also be bound before this
        // runs, or getText throws. Each argument is kept as a prefix, so passing in the fields
        // from an earlier call would repeat the codes already saved.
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
        // d
        if (tv_18_ru_ya.getText().equals("d")) {
            // Primary-tooth views keep the position digit of their name but add 4 to the quadrant
            // digit. So tv_18_ru_ya is reported as 58, tv_21_ru_ya as 61, tv_38_ru_ya as 78 and
            // tv_41_ru_ya as 81. The codes are literals, so renaming or rebinding a view does not
            // change what is stored for it.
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
        // M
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
        // m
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
        // F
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
        // f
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

        // Only one leading and one trailing full-width comma "，" is removed from each list, and an
        // ASCII "," is never touched. For example, with an empty argument and teeth 18 and 11
        // marked, the list builds as "18，11，" and is saved as "18，11". A list with no marks stays
        // "" because startsWith and endsWith are both false on an empty string. The leading strip
        // only takes effect when the argument passed in already starts with "，", since the appends
        // themselves never add one at the front.
        if (babyDString.startsWith("，")) {
            babyDString = babyDString.substring(1);
        }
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

        // Quchi is set to "1" every time this runs, even when all six lists end up empty. An empty
        // list is stored as "", not null.
        superTijianItemsBean.setQuchi("1");
        // The mapping is: D goes to HengYaQu, M to HengYaShi, F to HengYaBu, and d, m and f go to
        // RuYaQu, RuYaShi and RuYaBu. Swapping two setters would file codes under the wrong
        // category without any error.
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);

        // The parameters have the same names as the fields, so "this." is required. Without it,
        // these assignments would only change the locals, and the fields would keep their earlier
        // values. The fields are written only after the bean, so both hold the same six strings
        // once this returns.
        this.permenantDString = permenantDString;
        this.permenantMString = permenantMString;
        this.permenantFString = permenantFString;

        this.babyDString = babyDString;
        this.babyMString = babyMString;
        this.babyFString = babyFString;

    }

    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            // Status 2 opens the operation screen directly, 1 only shows a toast, and 0 or any
            // other value shows the same connect prompt.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Only glass type "3" adds the isSuxingjing flag; any other value, including null,
                // opens the screen without it.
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
                        Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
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

                //获取对话框所在的窗体
                Window dialogWindow = loginOutDialog.getWindow();
                // The size is set after show(), so the width is fixed to d_280 and the height
                // wraps the content.
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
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
                //获取对话框所在的窗体
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            }
        } else {
            // Bluetooth is off, so the connect prompt is shown without checking the connection
            // status.
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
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
            //获取对话框所在的窗体
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }
    }

    // 初始化选则的是那种验光仪
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // With no stored value the type is "1", which later selects none of the device branches in
        // getcounnt.
        mWorkOn = mPreferences.getString("pcType", "1");
    }




    /**
     * 选择哪种验光仪器
     */
    private void getcounnt(){
        // Reads the same "pcType" key as initDeviceChoose; each device starts its own receiver,
        // and an unknown type or "1" starts nothing.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String device = preferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么",device);
        // Types "7" and "8" pass results to getMessageHandler as message 6 with the text under
        // "MSG", so that handler must be set before a result arrives.
        if (device.equals("7") || device.equals("8")) {
            EApplication.getInstance().setListener(new EApplication.onListener() {

                @Override
                public void OnListener(String result) {
                    Message message = Message.obtain();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    // new String(result) throws if result is null.
                    bundle.putString("MSG", new String(result));
                    message.setData(bundle);
                    getMessageHandler.sendMessage(message);
                }
            });
            EApplication.getInstance().startWlThread();
        } else if (device.equals("12")) {
            // 此设备无需处理

        } else if (device.equals("20")) {
            // Type "20" only checks storage permission and posts the WEI_LUN_2 event; reading the
            // data is left to whoever handles that event.
            PermissionUtils.checkHasStoragePermissions(this, getResources()
                    .getString(R.string.permisson_storage));
            EventBus.getDefault().post(
                    new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (device.equals("WEILUN300407")) {
            // 维伦 300407 电脑
            RunnableWeiLun300407 getUrl = RunnableWeiLun300407.getInstance();
            if (ConstantValue.weilun2Thread == null) {
                // The second null check inside the lock stops two callers that both saw null from
                // each starting a thread, so one shared thread serves all instances.
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(getUrl);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (device.equals("ML_CVSX")) {
            // 目乐CVSX电脑
            EasyFtpUtil.getInstance();
            // If the FTP client is already connected, the retries are skipped and polling starts
            // after 1 second.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CVSX");
                        // At most three attempts; each one first checks whether the previous
                        // attempt connected and stops if it did.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CVSX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                    .isConnected()) {
                                KLog.i("result",
                                        "第" + i + "次进行连接目乐CVSX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                // Port 2121 and a 3000 ms timeout are set again before every
                                // attempt, so up to three attempts can each wait on the timeout.
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                        .setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                        .setConnectTimeout(3000);
                                try {
                                    int lastIndexOf;
                                    mHostIP = GetLocalIp.getHostIP();
                                    lastIndexOf = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0,
                                            lastIndexOf + 1);
                                    // 同网段下主机号为47的设备
                                    mLastIP = mLastIP + 47;
                                    // Logs in as anonymous with an empty password.
                                    EasyFtpUtil.geteasyFtpInstance().connect(
                                            mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                .isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            // Polling starts only after a confirmed connection.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        }else if (device.equals("WL_SL_100")) {
            // WL_SL_100电脑
            WL_SL_100_ServerThread serverThread = WL_SL_100_ServerThread.getInstance();
            // An error shows a dialog and drops the value; otherwise only the first item is used,
            // so an empty item list throws.
            serverThread.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));

                    // Views are only touched on the UI thread, because this callback may come from
                    // the server thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS());

                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC());

                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis());

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    });
                }
            });
            serverThread.start();
        } else if (device.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (device.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (device.equals("huimouVS666")) {
            waitForVS666Datas();

        }
        else if(device.equals("weiqingVST")){
            connectWeiQingVst();
        }
        else if(device.equals("eyerobo-W100S-R")){
            EyeRoboServerThread serverThread = EyeRoboServerThread.getInstance();
            serverThread.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    // Only a null value is ignored; a non-null value is shown even when an
                    // exception is passed.
                    if (val == null) {
                        return;
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                            // Only the first report is shown; an empty list gives a toast and
                            // leaves the fields unchanged.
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
                                Toast.makeText(YuanCeItemTiJianV2Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                            }

                        }
                    });


                }
            });
            serverThread.start();
        }else if (device.equals("FA_710")){
            // The data wait starts first, then the update runnable runs 1 second later.
            waitfor710datas();
            //1秒后开始更新数据
            handler.postDelayed(faliao710Runnable,1000);
        }else if (device.equals("LSJ_IVAC_6000")){
            waitForLSJ6000Datas();
        }
    }

    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //如果连接上了设备
            final int service = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Only status 2 subscribes to notifications. Any other status clears the stored
            // address, so later calls skip everything until a device is chosen again.
            if (service == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.LSJ_SERVICE_UUID,
                        ConstantValue.LSJ_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, final byte[] value) {
                                String s= new String(value);
                                Log.e("testvs",s);
                                // BLE notifications arrive in chunks. A chunk starting with "{"
                                // starts a new buffer and any other chunk is appended. The first
                                // chunk must start with "{", because stringBuffer is null until
                                // then.
                                if(s.trim().startsWith("{")){
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                }else{
                                    stringBuffer.append(s);
                                }
                                // Parsing waits until a "}" has arrived. The buffer is not cleared
                                // after parsing, so a later chunk without "{" is appended to text
                                // that already holds "}" and is parsed again with it.
                                if(stringBuffer.toString().trim().contains("}")){
                                    //如果包含了花括号才去解析数据
                                    String bufferString = stringBuffer.toString();
                                    try {
                                        VisionDeviceNewResultBean visionDeviceResultBean = GsonTools.changeGsonToBean(bufferString,VisionDeviceNewResultBean.class);
                                        if(visionDeviceResultBean != null){
                                            Integer rectifyMeans = visionDeviceResultBean.getRectifyMeans();
                                            // A null rectifyMeans leaves the glass-type selection
                                            // as it was.
                                            if(rectifyMeans != null){
                                                //若有高中低度的选择装镜片的话，则都去全部置为false，再将当前的置为true
                                                setAllDefaultGlassType();
                                                setCurrentGlassType(""+rectifyMeans);
                                            }
                                            // A value of -1 leaves the field empty. The same rule
                                            // holds for the other three vision values and for
                                            // height and weight below. vaod and vaos fill the *_no
                                            // fields, and rvaod and rvaos fill the *_yes fields.
                                            if (visionDeviceResultBean.getVaod()==-1){
                                                right_eye_no.setText("");
                                            }else {
                                                // The trim applies only to the empty literal, so
                                                // this is plain number-to-text.
                                                right_eye_no.setText(visionDeviceResultBean.getVaod()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getVaos()==-1){
                                                left_eye_no.setText("");
                                            }else {
                                                left_eye_no.setText(visionDeviceResultBean.getVaos()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getRvaod()==-1){
                                                right_eye_yes.setText("");
                                            }else {
                                                right_eye_yes.setText(visionDeviceResultBean.getRvaod()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getRvaos()==-1){
                                                left_eye_yes.setText("");
                                            }else {
                                                left_eye_yes.setText(visionDeviceResultBean.getRvaos()+"".trim());
                                            }

                                            //判断是不是五分式
                                            if(mFormatTag.equals("1")){
                                                //是五分式
                                                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                            }else{
                                                //是小数
                                                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                            }

                                            // Height and weight are filled only while their rows
                                            // are shown. A hidden row keeps its text.
                                            if(ll_shengao.getVisibility() == View.VISIBLE){
                                                if (visionDeviceResultBean.getHeight() == -1) {
                                                    et_shengao.setText("");
                                                } else {
                                                    et_shengao.setText(visionDeviceResultBean.getHeight() + "".trim());
                                                }
                                            }
                                            if(ll_tizhong.getVisibility() == View.VISIBLE){
                                                if (visionDeviceResultBean.getWeight() == -1) {
                                                    et_tizhong.setText("");
                                                } else {
                                                    et_tizhong.setText(visionDeviceResultBean.getWeight() + "".trim());
                                                }
                                            }
                                        }

                                    }catch (Exception e){
                                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName+",右眼数据格式异常，请手动输入或重新筛查视力！");
                                    }
                                    // This sits outside the try, so the sound plays and the page
                                    // scrolls even when parsing failed.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    scroll2QuGuang();
                                }
                            }

                            @Override
                            public void onResponse(int code) {

                            }
                        });
            }else{
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void scroll2QuGuang(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_quguang.getVisibility() == View.VISIBLE){
                    // The target offset places the bottom of ll_quguang at the bottom of
                    // ll_wuguanke_all. The scroll happens only while ll_quguang is shown.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }
                // This runs even when no scroll happens, so the axis fields always follow the
                // current cylinder text.
                specialAbleOrNotByZhu();
            }
        });
    }

    /**
     * 当柱镜为0时，对应的轴位不可填写
     */
    private void specialAbleOrNotByZhu() {
        // A cylinder that parses to zero, such as "0", "0.00" or "-0", forces the axis to "0" and
        // locks it. Text that is not a number makes Double.valueOf throw.
        String str_r_tv_zhu_value = r_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(str_r_tv_zhu_value) && (Double.valueOf(str_r_tv_zhu_value) == 0)) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            // Re-enabling leaves any "0" written earlier in the field.
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        String str_l_tv_zhu_value = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(str_l_tv_zhu_value) && (Double.valueOf(str_l_tv_zhu_value) == 0)) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }

    //通过ftp连接目乐CSVX，并且得到out.xls文件，读取其中的数据，
    //包括DS,DC,AXIS的值
    private void getMLCSVXFiles() {

        EasyFtpUtil.getInstance();

        boolean easyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        //如果连接上了目乐的CSVX
        if (easyFTPConnected) {
            // Only an existing connection reads the file. A connection made by the retries below
            // does not read it in this call.
            readExcelFile();  //这里做读取本地的excel文件的动作
        } else if (!easyFTPConnected) {
            KLog.i("result", "还未连接目乐CSVX");
            // There are up to three attempts. Each one first checks whether the previous attempt
            // connected. The last attempt's result is checked only after the loop.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    //获取本机ip通过本机ip得到最后一段ip，将ip更换为47进行ftp的连接
                    mHostIP = GetLocalIp.getHostIP();//获取本机ip
                    int i1 = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, i1 + 1);//截取47之前的字符串
                    mLastIP = mLastIP + "47";
                    //然后连接ftp

                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                //说明三次尝试后，依旧没有连上目乐的ftp服务器
                //这个地方必须再进行一下判断，否则如果连接上了，仍然会弹这个对话框
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
    /**
     * 读取ftp服务器上"out.xls"文件
     */
    private void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyfTPInstance = EasyFtpUtil.geteasyFtpInstance();
            // A false result skips listing and reading, and is logged below as the ftp state.
            boolean isConnected = easyfTPInstance.setWorkingDirectory("/Eye/");
            if (isConnected) {
                String[] fileNames = easyfTPInstance.listName();
                for (String name : fileNames) {
                    // Every other file in /Eye/ is deleted from the server before out.xls is
                    // handled.
                    if (!name.equals("out.xls")) {
                        //先移除掉无用的文件
                        easyfTPInstance.getFtpClient().deleteFile("/Eye/" + name);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", name);
                    //直接判断如果是out.xls的话，就开始读取ds dc axis的数据值
                    //得到本地的文件路径
                    String outPath = getDir("download", 0).getAbsolutePath() + File.separator + name;
                    File file = new File(outPath);
                    // The parent directories and an empty file are created first, and any failure
                    // here is ignored.
                    if (!file.exists()) {
                        try {
                            String tempOutPath = file.getParent();
                            File tempOutFile = new File(tempOutPath);
                            boolean b = tempOutFile.mkdirs();
                            boolean newFile = file.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                    easyfTPInstance.downloadFile("/Eye/" + name, outPath);
                    try {
                        // 创建输入流
                        Workbook book = Workbook.getWorkbook(new File(outPath));
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                        // 获得第一个工作表对象
                        Sheet sheet = book.getSheet(0);
                        int rows = sheet.getRows();
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        // 第3行表头中DS、DC、AXIS所在的列号
                        List<Integer> list = new ArrayList<>();
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                       // Row index 2, the third row, is the header row that
                                       // locates the columns.
                                       if (i == 2) {
                                               String contents = sheet.getCell(j, i).getContents();
                                       if (contents.contains("DS")) {
                                            //第一个为DS（R）
                                            list.add(j);
                                             }
                                      if (contents.contains("DC")) {
                                             //第一个为DC（R）
                                             list.add(j);
                                             }
                                  if (contents.contains("AXIS")) {
                                                //第一个为AXIS(R)
                                            list.add(j);
                                           }
                                          }

                                        // Row index 3 is the only data row used. Later rows are
                                        // only logged.
                                        if (i == 3) {
                                               // With fewer than six matches the toast is queued,
                                               // but the loop goes on. The list.get calls below
                                               // then throw an IndexOutOfBoundsException once a
                                               // missing slot is reached, and that lands in the
                                               // catch with its error dialog. An empty list throws
                                               // at the first column.
                                               if (list.size() < 6) {
                                                   //说明从返回的数据中ds，dc，axis不全，则直接弹出提示框，建议手动输入
                                                   runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                        }
                                                    });
                                               }

                                
                                         // The six slots of list are used by position, not by
                                         // header text: slots 0–2 fill the right eye's DS, DC and
                                         // AXIS, and slots 3–5 fill the left eye's. So the sheet's
                                         // columns must run DS, DC, AXIS for the right eye, then
                                         // the same for the left. For example, headers in columns
                                         // 1 to 6 give list = [1,2,3,4,5,6], and column 4 goes to
                                         // l_tv_qiu.
                                         if (j == list.get(0)) {
                                           KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                             String temq = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                             runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     r_tv_qiu.setText(temq);
                                                 }
                                             });
                                          } else if (j == list.get(1)) {
                                              KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                              String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                              runOnUiThread(new Runnable() {
                                                     @Override
                                                        public void run() {
                                                           r_tv_zhu.setText(temZ);
                                                    }
                                              });
                                          } else if (j == list.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temZ);
                                                }
                                            });
                                         } else if (j == list.get(3)) {
                                               KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                              String temq = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                          l_tv_qiu.setText(temq);
                                                                
                                                           }
                                                            });

                                          } else if (j == list.get(4)) {
                                              KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                               String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        l_tv_zhu.setText(temZ);
                                                                
                                                             }
                                                             });

                                     } else if (j == list.get(5)) {
                                          KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                         String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        l_tv_zhou.setText(temZ);
                                                                
                                                             }
                                                  });
                                                    }
                                                // This sits inside the column loop, so the sound and
                                                // the scroll run once for every column of row index
                                                // 3, not once per file.
                                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                                      scroll2QuGuang();
                                        }
                                    }
                            System.out.print("\n");
                           }
                      book.close();
                      } catch (Exception e) {
                             KLog.i("result", "error is :" + e.getMessage());
                              mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                           }
                  //删除文件
                    boolean delete = easyfTPInstance.getFtpClient().deleteFile("/Eye/" + name);
                    KLog.i("isEasyFTPConnected", "delete result " + delete);
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isConnected);
        } catch (Exception e) {
            e.printStackTrace();
            // This catch covers FTP failures outside the per-file sheet parsing, such as listing
            // or downloading.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    private void addPatient(){
        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty string means no 192.168 address was found, so no request is sent.
        if ("".equals(mHostIP)){
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0,index+1);
        mLastIP = "http://"+mLastIP+"48:8080/";
        Log.e("test",mLastIP);
        //初始化我们的请求参数实体类addparams
        String patientId = System.currentTimeMillis()+"";//病人编号
        String authCode = studentInfo.getCardId();//身份证号
        V100AddParams params = new V100AddParams();
        String birthday = getBirthDayByIdCard(authCode);
        params.setPid(patientId);
        params.setBirthday(birthday);
        // studentInfo must be set and its card number must have at least 12 characters, because
        // the birthday is taken from it too.
        params.setFirstname(authCode.substring(authCode.length() - 6));//身份证号后6位
        params.setDiagnosed("0");//固定值
        params.setTested("none");//固定值
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils
                .postString()
                .url(mLastIP+"addPatient")
                .content(jsonString) //我们要传递的json参数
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
                        V100AddSuccess resultBean = GsonTools.changeGsonToBean(response,V100AddSuccess.class);
                        if (resultBean.getObj() != null) {
                            if (resultBean.getObj().getPatient() != null) {
                                checkId=resultBean.getObj().getPatient().get_id();
                                // The test only starts once the device has returned a non-empty
                                // patient id; otherwise the raw response is shown.
                                if (checkId == null || "".equals(checkId)) {
                                    ToastUtil.show(response);
                                } else {
                                    startTest();
                                }
                            }else {
                                ToastUtil.show(response);
                            }

                        }else {
                            ToastUtil.show(response);
                        }
                    }
                });
    }


    private void startTest(){
        V100RunOrGetParams params = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        params.setSearch(searchBean);
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP+"runPatientTest").content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response to the start request begins polling. getPatientRunnable and
                // SCAN_PERIOD must be set before this point.
                myhandler.postDelayed(getPatientRunnable,SCAN_PERIOD);
            }
        });
    }

    private void getPatient(){
        V100GetParams params = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        params.setSearch(searchBean);
        params.setPage("1");
        params.setPagelength("10");
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP+"getPatients").content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
            }


            @Override
            public void onResponse(String response, int id) {
                V100GetResultBean resultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                // getObj() is assumed non-null here. If the list comes back empty, polling stops
                // and nothing is shown.
                List<V100GetResultBean.ObjBean.PatientsBean> patients = resultBean.getObj().getPatients();
                if (patients != null && patients.size() > 0) {
                    // Only the first patient of the first page is read, because the search is by
                    // the single id returned when the patient was added.
                    V100GetResultBean.ObjBean.PatientsBean currentPatient = patients.get(0);
                    String tested = currentPatient.getTested();
                    if ("success".equals(tested)) {//测试成功
                        V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = currentPatient.getReportOD();//右眼
                        V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = currentPatient.getReportOS();//左眼

                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        //相关的labdate对应正负25


                        r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                        r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                        // Axis is shown as sent; only sphere and cylinder go through the 0.25
                        // rounding.
                        r_tv_zhou.setText(reportOD.getAXIS());

                        l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                        l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                        l_tv_zhou.setText(reportOS.getAXIS());
                    } else if ("failed".equals(tested)) {//测试失败
                        ToastUtil.show("测试失败，请重新开始测试");
                        // A failed test registers a fresh patient and restarts the whole cycle;
                        // any status other than success or failed keeps polling.
                        addPatient();
                    } else {//未开始测试
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                }
            }
        });
    }

    /**
     * Converts a device value in hundredths of a diopter to a signed string rounded to the nearest
     * 0.25 step; a remainder of exactly 12.5 or more rounds up. Example: "-137" has remainder 12,
     * so it gives "-1.25"; "113" has remainder 13, so it gives "+1.25". A non-numeric value throws
     * NumberFormatException.
     */
    private String transferData(String value) {
        if (value==null || "".equals(value))return "";
        Double v = Double.valueOf(value);
        double apsV = Math.abs(v);
        double s = apsV % 25.0;
        if (s < 12.5) {//小于12.5
            double tempt1 = apsV - s;
            tempt1 = tempt1 / 100d;
            // A result that rounds to zero is returned unsigned, so "-10" shows as "0.00" and not
            // "-0.00".
            if (Math.abs(tempt1) < 0.0001) {
                return "0.00";
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return v > 0? "+" +df.format(tempt1):"-" +df.format(tempt1);
        } else {//大于12.5
            double tempt2= apsV - s+25.0;
            tempt2 = tempt2 / 100d;
            if (Math.abs(tempt2) < 0.0001) {
                return "0.00";
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return v > 0? "+" +df.format(tempt2):"-" +df.format(tempt2);
        }
    }

    private String getBirthDayByIdCard(String idCard) {
        // Fields are counted from the end of the card number, so for an 18-character number the
        // digits at indexes 6–13 become "yyyy-MM-dd". A number shorter than 12 characters throws
        // StringIndexOutOfBoundsException.
        String day = idCard.substring(idCard.length() - 12, idCard.length() - 8);
        String month = idCard.substring(idCard.length() - 8, idCard.length() - 6);
        String date = idCard.substring(idCard.length() - 6, idCard.length() - 4);
        return day + "-" + month + "-" + date;
    }

    /** 等待VS666设备返回检测数据 */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Any status other than connected clears the shared address, so later checks treat
            // the device as not connected.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvs = new String(value);
                        Log.e("testvs",testvs);
                        // Each notification carries one "key=value" item and is routed by a
                        // substring match; "END" means all items have arrived.
                        if (testvs.contains("R_Sphere")){
                            r_tv_qiu.setText(formatResult(testvs));
                        }else if (testvs.contains("R_Cylinder")){
                            r_tv_zhu.setText(formatResult(testvs));
                        }else if (testvs.contains("R_Axis")){
                            r_tv_zhou.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Sphere")){
                            l_tv_qiu.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Cylinder")){
                            l_tv_zhu.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Axis")){
                            l_tv_zhou.setText(formatResult(testvs));
                        }else if (testvs.contains("END")){
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs",   "收到数据：" + testvs);
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Returns the text after the first "=", without "D", "deg" and "]". Example:
     * "R_Sphere=-1.25D]" gives "-1.25". Text with no "=" gives "".
     */
    private String formatResult(String testvs) {
        String[] res = testvs.split("=");
        String result = "";
        if (res.length > 1) {
            result = res[1].replace("D", "").replace("deg", "").replace("]", "");
        }
        return result.trim();
    }

    // 微清 vst连接，开启测试
    private void connectWeiQingVst() {
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue==ConstantValue.ID_QUGUANG){
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
            Log.e("testvst","首次直测");
            // The open command is JSON text turned into hex and then into bytes for the BLE write.
            byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}") );
            sendToWeiQingVst(bytes);
        }else {
            // When the device is not connected, the open command is sent only after a connect
            // result of 0.
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}") );
                        sendToWeiQingVst(bytes);
                    } else if (mItemValue==ConstantValue.ID_QUGUANG) {
                    }
                }
            });
        }

    }

    // 向微清vst发送数据
    private void sendToWeiQingVst(byte[] bytes) {
        Log.e("test","发送了"+ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID,
                        ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else  if (mItemValue==ConstantValue.ID_QUGUANG){
                                }
                            }
                        });
                // Listening starts right after the write is issued, without waiting for the write
                // result, so that early replies are not missed.
                waitForWeiQingVstDatas();//开始测试，等待设备返回数据
            } else if (mItemValue==ConstantValue.ID_QUGUANG) {
                // Messages are shown only when the current item is ID_QUGUANG.
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else{
            if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    /** 等待微清VST设备返回检测数据 */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");
                // The buffer is cleared before subscribing, so no text from an earlier test is
                // parsed.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvst = new String(value);
                        // Notifications can repeat, so a chunk whose text already appears in the
                        // buffer is dropped. Once "END" has arrived, every later chunk is ignored,
                        // so syncDatas runs once per listen.
                        if (weiQingResult.contains("END") || weiQingResult.contains(testvst)) {
                            return;
                        }else {
                            weiQingResult+=testvst;
                            if (weiQingResult.contains("END")){
                                syncDatas();//设备返回数据完成
                            }
                        }
                    }
                });
            } else if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    //处理微清vst返回的测试数据
    private void syncDatas() {
        // Only the text from the first "{" to the last "}" is kept, which removes whatever
        // surrounds the JSON. If either brace is missing, substring throws.
        int startIndex = weiQingResult.indexOf("{");
        int endIndex = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(startIndex,endIndex+1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText( weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        // An axis of "-" is shown as "0", and "@" is stripped from any other value.
        r_tv_zhou.setText( weiQingResultBean.getData().getAxis_OD().equals("-")?"0":  weiQingResultBean.getData().getAxis_OD().replace("@",""));

        l_tv_qiu.setText( weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText( weiQingResultBean.getData().getAxis_OS().equals("-")?"0":  weiQingResultBean.getData().getAxis_OS().replace("@",""));
        //自动跳转到取光界面
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
        //自动断开连接
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }
//---------------------------------------------------------------
//-----------------------710验光仪-------------------------------
    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs","等待接收");
                // This shares the weiQingResult buffer with the Weiqing flow, so the two listeners
                // must not run at the same time.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvs = new String(value);
                        Log.e("testvs",   testvs);
                        // 收到 #!<REFL00#!> 或 #!<REFR00#!> 时重置左右眼状态和缓存数据
                        if ("#!<REFL00#!>".equals(testvs) || "#!<REFR00#!>".equals(testvs)){
                            hasLeft = false;
                            hasRight = false;
                            weiQingResult = "";
                            return;
                        }
                        weiQingResult += testvs;

                        // After both eyes have arrived, chunks are still appended but no more
                        // parsing happens until the next reset marker.
                        if (hasLeft && hasRight) return;
                        // A record for an eye is complete only when its opening tag and the "#!>"
                        // terminator are both in the buffer.
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            syncResult(1);//右眼数据请求完毕
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {//L
                            hasLeft = true;
                            syncResult(2);//左眼数据请求完毕
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            // The left eye finishes the session, so the runnable is delayed by
                            // 1500 ms here, while after the right eye it runs at once.
                            handler.postDelayed(faliao710Runnable, 1500);
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 从验光结果末尾18位解析球镜、柱镜、轴位并显示
     *
     * @param type 1 代表右眼，2代表左眼
     */
    private void syncResult(int type) {
        // weiQingResult must hold at least 18 characters or substring throws. Only the last 18 are
        // read, as three fields: sphere in 0-5, cylinder in 6-11, axis in 12-14, while 15-17 are
        // not used here.
        String zhenzhiData = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", zhenzhiData);

        // string2BigDecimal turns a sphere field such as "-01.25" into "-1.25", and "+00.50" into
        // "+0.50".
        String qiu = zhenzhiData.substring(0, 6);
        qiu = string2BigDecimal(qiu);

        String zhu = zhenzhiData.substring(6, 12);
        zhu = string2BigDecimal(zhu);

        // Integer.valueOf drops leading zeros, so "090" shows as "90". A non-digit in the field
        // throws NumberFormatException, and this method does not catch it.
        String zhou = Integer.valueOf(zhenzhiData.substring(12, 15)).toString();


        // Only 1 (right) and 2 (left) fill the fields. Any other type parses the data but shows
        // nothing.
        if (type == 1) {//右眼
            r_tv_qiu.setText(qiu);
            r_tv_zhu.setText(zhu);
            r_tv_zhou.setText(zhou);
        } else if (type == 2) {
            l_tv_qiu.setText(qiu);
            l_tv_zhu.setText(zhu);
            l_tv_zhou.setText(zhou);
        }

    }
    /**
     * Rounds half up to two decimals and puts "+" before zero and positive values. For example
     * "-0.004" becomes "+0.00" and "1.255" becomes "+1.26". An empty string is returned as is. An
     * unparsable string shows the error dialog and is also returned unchanged.
     */
    private String string2BigDecimal(String str) {
        if (!"".equals(str)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP);

                if (bigDecimal.doubleValue() >= 0) {
                    return "+" + bigDecimal.toString();
                } else {
                    return bigDecimal.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
                return str;
            }
        } else {
            return str;
        }
    }

    /**
     * 向已连接的蓝牙设备写入指令
     */
    private void sendToGetData(byte[] data) {
        // An empty address means no device is selected, so nothing is written and no message is
        // shown.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write
                        (ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, data,
                                new BleWriteResponse() {
                                    @Override
                                    public void onResponse(int code) {
                                        // Only code 0 is logged. Other result codes are dropped
                                        // without notice.
                                        if (code == 0) {
                                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(data));
                                        }
                                    }
                                });
            } else {
                // Clearing the address makes later calls skip the write until a device is
                // connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 读取共享目录中TOPCON验光仪的文件
     */
    private void getSmbFiles() {
        String path = "smb://" + SambaIp + "/share/";
        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", "beforeFileExists");
            // A missing directory ends the scan with no message.
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // Only names containing "TOPCON" and not starting with "." are kept. Every
                    // other entry in the share is deleted below, whatever it is.
                    if (smbFile.getName().contains("TOPCON") && !smbFile.getName().startsWith(".")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                // Sorts oldest first, so the newest file is last. Files with equal times keep
                // their listing order, because Collections.sort is stable.
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0L) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0L) return -1;
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + saveFileList.size());
                // Only the newest file is read. Older TOPCON files are deleted unread. When no
                // file matches, nothing is read and fileName keeps its previous value.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName = saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbTOPCONGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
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
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }


    private void smbTOPCONGet(final SmbFile file) {
        try {
            // newList is shared by both readers and cleared on each read. Blank lines are skipped,
            // and the rest keep file order.
            newList.clear();
            InputStream is = file.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String line = null;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(i,line);
                    i++;
                }
            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容", newList.toString());

            EApplication.getInstance().buglyReportExtra("smbGet",newList.toString());

            // newList.toString() joins the lines as "[a, b, ...]". Splitting on "nsREF:Median>"
            // puts the first Median element's body in xml[1] and the second's in xml[3]. Fewer
            // than four pieces throws, and the outer catch shows the error dialog.
            String[] xml = newList.toString().split("nsREF:Median>");

            //测量右眼数据
            String rightEye = "<data>" + xml[1].substring(0, xml[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1",rightEye);
            parseXMLWithPull(rightEye,1);

            //测量左眼数据
            String leftEye = "<data>" + xml[3].substring(0, xml[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2",leftEye);
            parseXMLWithPull(leftEye,2);

            // Set only on the TOPCON path. smbNdkGet leaves it untouched.
            ConstantValue.WifiDataWatchDog = 10;  // 激活狗
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完成删除这个文件
            try {
                // The file is deleted only after both eyes parsed. If parsing throws, the file
                // stays, and the next scan reads it again as the newest.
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
                    // The message includes the selected refractometer name, so a wrong device
                    // choice shows up in the dialog.
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "" + e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        } finally {
        }
    }




    /**
     * Runs on the caller's thread and posts only the TextView updates through runOnUiThread. Type
     * 1 fills the right eye and any other value fills the left. Values are applied at the closing
     * data tag, so a tag that appears twice keeps its last value. A missing tag shows "0.00" for
     * sphere and cylinder and "0" for axis. Spaces are removed from every value.
     */
    public  void parseXMLWithPull(String xmlData,int type) throws Exception{
		XmlPullParser xmlPullParser= XmlPullParserFactory.newInstance().newPullParser();
		xmlPullParser.setInput(new StringReader(xmlData));
        int eventType=xmlPullParser.getEventType();
        String nsREFSphere="";
        String nsREFCylinder="";
        String nsREFAxis="";

        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());
        while (eventType!=XmlPullParser.END_DOCUMENT){
            String nodeName=xmlPullParser.getName();
            switch (eventType){
                //开始解析某个节点
                case XmlPullParser.START_TAG:{
                    if("nsREFSphere".equals(nodeName)){
                        // nextText moves the parser onto the element's END_TAG, and the next() at
                        // the bottom of the loop then steps past it.
                        nsREFSphere=xmlPullParser.nextText();
                    }else if("nsREFCylinder".equals(nodeName)){
                        nsREFCylinder=xmlPullParser.nextText();
                    }else if("nsREFAxis".equals(nodeName)){
                        nsREFAxis=xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG:{
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if(type==1) {
                            // Copied into new locals because the Runnable can only capture
                            // effectively final variables.
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //保留右眼球镜
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    //保留右眼柱镜
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    //保留右眼轴位
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });

                        }else {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });

                        }
                    }
                    break;
                }
                default:break;
            }
            eventType=xmlPullParser.next();
        }
    }

    /**
     * 读取共享目录中以"AR _"开头的验光文件
     */
    private void getNdkSmbFiles() {

        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", realPath);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before each check, so it ends false both when the directory is missing and
            // when exists() throws.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    // Only names starting with "AR _" are kept. Everything else in this directory
                    // is deleted, which includes the "ARK" files read by
                    // getNIDEK_ARK_510ASmbFiles.
                    if (smbFile.getName().startsWith("AR _")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0) return -1;
                        }
                        return 0;
                    }
                });
                // Same rule as the TOPCON scan: the newest matching file is read and the older
                // ones are deleted unread.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName =  saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbNdkGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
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
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }

    private void smbNdkGet(final SmbFile file) {
        try {
            newList.clear();
            InputStream is = file.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String line = null;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(i,line);
                    i++;
                }
            }
            br.close();
            isr.close();

            //按UTF-16重新解码读取到的内容
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            EApplication.getInstance().buglyReportExtra("NDK",result);
            // xml[1] and xml[3] hold the bodies of the first and second ARMedian elements. Cutting
            // 2 characters drops the closing tag's "</". Fewer than four pieces throws into the
            // catch below.
            String[] xml = result.split("ARMedian>");

            //测量右眼数据
            String rightEye = "<data>" + xml[1].substring(0, xml[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", rightEye);
            parseXMLWithNdk(rightEye,1);

            //测量左眼数据
            String leftEye = "<data>" + xml[3].substring(0, xml[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", leftEye);
            parseXMLWithNdk(leftEye,2);

            // Unlike smbTOPCONGet, this path does not set ConstantValue.WifiDataWatchDog.
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完成删除这个文件
            try {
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
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "" + e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        } finally {
        }
    }


    /**
     * Same flow and defaults as parseXMLWithPull, but it matches the plain tag names Sphere,
     * Cylinder and Axis.
     */
    public  void parseXMLWithNdk(String xmlData,int type) throws Exception{
		XmlPullParser xmlPullParser= XmlPullParserFactory.newInstance().newPullParser();
		xmlPullParser.setInput(new StringReader(xmlData));
        int eventType=xmlPullParser.getEventType();
        String nsREFSphere="";
        String nsREFCylinder="";
        String nsREFAxis="";

        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",xmlPullParser.toString());
        while (eventType!=XmlPullParser.END_DOCUMENT){
            String nodeName=xmlPullParser.getName();
            switch (eventType){
                //开始解析某个节点
                case XmlPullParser.START_TAG:{
                    if("Sphere".equals(nodeName)){
                        nsREFSphere=xmlPullParser.nextText();
                    }else if("Cylinder".equals(nodeName)){
                        nsREFCylinder=xmlPullParser.nextText();
                    }else if("Axis".equals(nodeName)){
                        nsREFAxis=xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG:{
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if(type==1) {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //保留右眼球镜
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    //保留右眼柱镜
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    //保留右眼轴位
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");

                                }
                            });

                        }else {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });


                        }
                    }
                    break;
                }
                default:break;
            }
            eventType=xmlPullParser.next();
        }
    }

    /**
     * Scans the same directory as getNdkSmbFiles but keeps names starting with "ARK". Every "AR _"
     * file found there is deleted, so running one scan removes the other device's pending files.
     */
    private void getNIDEK_ARK_510ASmbFiles() {

        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", realPath);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0) return -1;
                        }
                        return 0;
                    }
                });
                // The newest "ARK" file goes to smbNIDEK_ARK_510AGet. Older ones are deleted
                // unread.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName =  saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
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
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }


    /**
     * Reads the whole SMB file and parses it as the full result shape, falling back to the
     * single-measurement shape on any exception. The file is deleted only after the full shape has
     * parsed and been shown.
     */
    private void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        try {
            InputStream fin = smbFile.getInputStream();
            List<Byte> dataBytes = new ArrayList<>();
            byte[] bytes1 = new byte[1024];
            // bytes holds how many bytes this read returned, up to 1024. Only that many are
            // copied, since the rest of the buffer still holds data from earlier reads.
            while ((bytes = fin.read(bytes1)) != -1) {
                byte[] b = new byte[bytes];
                System.arraycopy(bytes1, 0, b, 0, bytes);
                for (Byte by : b) {
                    dataBytes.add(by);
                }
            }
            fin.close();
            //创建字节数组，并把集合中的数据依次添加到字节数组
            byte[] result = new byte[dataBytes.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = dataBytes.get(i);
            }
            // Java's "utf-16" decoder picks the byte order from a leading byte order mark and
            // reads big-endian when there is none.
            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Replaces every "No." in the text, not just in tag names, so the JSON keys the beans
            // bind to use "No".
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            String result1 = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + result1);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(result1, NDK510AXml2JsonBean.class);
            // This chain also checks the data's shape. A missing R, AR or TrialLens throws here
            // and sends control to the fallback parse. Failures inside parseNdk510A below do not,
            // because it catches its own exceptions.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // Caught separately so that a failed delete does not trigger the fallback parse after
            // the values are already shown.
            try {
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
            // Reparses whatever text the field holds. The field is set only after a file has been
            // fully read and decoded, so a failure before that leaves the previous value in place.
            // This path never deletes the SMB file.
            try {// 一次性的
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception error) {
                KLog.i("xml2json", "only once data" + " error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }

        }
    }

    // 数据结构：Data/R(右眼)、Data/L(左眼) -> AR -> TrialLens -> Sphere / Cylinder / Axis
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        String r_qiu = "";
        String r_zhu = "";
        String r_zhou = "";
        String l_qiu = "";
        String l_zhu = "";
        String l_zhou = "";
        //右
        r_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        r_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        r_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        // Copies into effectively final locals so the anonymous Runnable can capture them.
        String finalRQiu = r_qiu;
        String finalRZhu = r_zhu;
        String finalRZhou = r_zhou;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalRQiu);
                r_tv_zhu.setText(finalRZhu);
                r_tv_zhou.setText(finalRZhou);
            }
        });
        //左
        l_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        l_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        l_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : "";


        String finalLQiu = l_qiu;
        String finalLZhu = l_zhu;
        String finalLZhou = l_zhou;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(finalLQiu);
                l_tv_zhu.setText(finalLZhu);
                l_tv_zhou.setText(finalLZhou);
            }
        });

    }

    /**
     * Each eye is parsed in its own try, so one eye can fill while the other shows its own error
     * dialog. Nothing is thrown to the caller.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            String r_qiu = "";
            String r_zhu = "";
            String r_zhou = "";
            //右
            r_qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            r_zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            r_zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            String finalRQiu = r_qiu;
            String finalRZhu = r_zhu;
            String finalRZhou = r_zhou;

            // View updates go through runOnUiThread so this method can run off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(finalRQiu);
                    r_tv_zhu.setText(finalRZhu);
                    r_tv_zhou.setText(finalRZhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            //左
            String l_qiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String l_zhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String l_zhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : "";


            String finalLQiu = l_qiu;
            String finalLZhu = l_zhu;
            String finalLZhou = l_zhou;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(finalLQiu);
                    l_tv_zhu.setText(finalLZhu);
                    l_tv_zhou.setText(finalLZhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Any exception propagates to the caller, which then shows the data format error dialog.
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        String result1 = new XmlToJson.Builder(xmlString).build().toString();
        KLog.i("jsonString", "result is " + result1);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(result1, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        scroll2QuGuang();
    }

    /**
     * Only the first entry from listFiles is analyzed, and its order is not defined. On success
     * every file in the folder is deleted, including ones never analyzed.
     */
    private void getWeiQin() {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + externalStorageDirectory);
        externalStorageDirectory = externalStorageDirectory + File.separator + "bluetooth" + File.separator;
        File fileUrl = new File(externalStorageDirectory);
        if (fileUrl.exists()) {
            File currentUsbFile = null;
            File files[] = fileUrl.listFiles();
            if (files.length > 0) {
                currentUsbFile = files[0];
            }
            if (currentUsbFile != null) {
                boolean isSuccess = analyze(currentUsbFile);
                if (isSuccess) {
                    for (File tempFile : files) {
                        FileUtil.deleteFile(tempFile);
                    }
                }
            }
        }
    }


    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Decodes one received packet and routes it by mWorkOn, which must be non-null because equals
     * is called on it; the first matching device key wins.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBuf = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String newReceiveData="";
        try {
            newReceiveData = new String(rxBuf,  "utf-8");
            KLog.i("蓝牙收到", new String(rxBuf,  "utf-8"));
        } catch (Exception e) {
        } finally {
            // Runs in finally, so the dialog appears even when decoding fails, and then shows an
            // empty payload.
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" +newReceiveData, "调试信息");
        }
        try {
            // Devices missing from the refractometer map are passed on as "unknown".
            showDataFromTLAndUpload(null == RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn),  new String(rxBuf,  "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.i("蓝牙收到", mWorkOn);
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try {
                analysisSHE10ShenGapTiZhongData(rxBuf, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }
        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String string = null;
            try {
                string = new String(rxBuf,  "utf-8");
                KLog.e("看看这个收到了什么", string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // stringBuffer is shared by every parser and is only created by a start-marker chunk,
            // so a device's first chunk must carry its marker. Here "<" opens a frame and ">"
            // closes it.
            if (string.startsWith("<")) {//已“<”来决定，是否开始接收数据
                stringBuffer = new StringBuffer("");
                stringBuffer.append(string);
            } else {
                stringBuffer.append(string);
            }
            KLog.e("看看这个收到了什么", string);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            if (stringBuffer.toString().endsWith(">")) {//已“>”来决定，数据是否接收完毕
                Log.e("看看这个接收数据", stringBuffer.toString());
                String scanBT = stringBuffer.toString();
                //开始按关键字拆分数据
                if (scanBT.contains(",R,S=")) {
                    // Both eyes use the same ",C=" and ",A=" keys, so index [1] is the right eye
                    // and [2] the left. The R block must come before the L block, e.g.
                    // ",R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-1.00,C=-0.25,A=005,SE=...".
                    rS = scanBT.split(",R,S=")[1].split(",C=")[0];
                    rC = scanBT.split(",C=")[1].split(",A=")[0];
                    rA = scanBT.split(",A=")[1].split(",SE=")[0];
                }
                if (scanBT.contains(",L,S=")) {
                    lS = scanBT.split(",L,S=")[1].split(",C=")[0];
                    lC = scanBT.split(",C=")[2].split(",A=")[0];
                    lA = scanBT.split(",A=")[2].split(",SE=")[0];
                }
                //赋值
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // Axis must be an integer string; Integer.valueOf drops leading zeros, so "005" is
                // shown as "5".
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:"
                        + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //滚动到检查区域
                scroll2QuGuang();
            }
        } else if (mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String string = new String(rxBuf);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            Log.e("看看拓普康收到了什么", "" + string);
            //开始解析
            String _rightSphere = string.substring(3, 3 + 7).replaceAll(" ", "");
            String _rightCylinder = string.substring(3 + 8, 3 + 8 + 5).replaceAll(" ", "");
            String _rightAxis = string.substring(3 + 14, 3 + 14 + 4).replaceAll(" ", "");
            String _leftSphere = string.substring(3 + 17 + 4, 3 + 17 + 4 + 7).replaceAll(" ", "");
            String _leftCylinder = string.substring(3 + 25 + 4, 3 + 25 + 4 + 5).replaceAll(" ", "");
            String _leftAxis = string.substring(3 + 31 + 4, 3 + 31 + 4 + 4).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
            r_tv_qiu.setText(TextUtils.isEmpty(_rightSphere) ? "0.00" : _rightSphere);
            l_tv_qiu.setText(TextUtils.isEmpty(_leftSphere) ? "0.00" : _leftSphere);
            r_tv_zhu.setText(TextUtils.isEmpty(_rightCylinder) ? "0.00" : _rightCylinder);
            l_tv_zhu.setText(TextUtils.isEmpty(_leftCylinder) ? "0.00" : _leftCylinder);
            r_tv_zhou.setText(TextUtils.isEmpty(_rightAxis) ? "0" : _rightAxis);
            l_tv_zhou.setText(TextUtils.isEmpty(_leftAxis) ? "0" : _leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动到检查区域
            scroll2QuGuang();
        } else if (mWorkOn.equals("10")) {
            String string = new String(rxBuf);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            Log.e("看看拓普康收到了什么", "" + string);
            //开始解析
            String _rightSphere = string.substring(3, 3 + 7);
            String _rightCylinder = string.substring(3 + 8, 3 + 8 + 5);
            String _rightAxis = string.substring(3 + 14, 3 + 14 + 4).replaceAll(" ", "");
            String _leftSphere = string.substring(3 + 17 + 4, 3 + 17 + 4 + 7);
            String _leftCylinder = string.substring(3 + 25 + 4, 3 + 25 + 4 + 5);
            String _leftAxis = string.substring(3 + 31 + 4, 3 + 31 + 4 + 4).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
            r_tv_qiu.setText(_rightSphere.replaceAll(" ", ""));
            l_tv_qiu.setText(_leftSphere.replaceAll(" ", ""));
            r_tv_zhu.setText(_rightCylinder.replaceAll(" ", ""));
            l_tv_zhu.setText(_leftCylinder.replaceAll(" ", ""));
            r_tv_zhou.setText(_rightAxis);
            l_tv_zhou.setText(_leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动到检查区域
            scroll2QuGuang();
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String string = null;
            try {
                string = new String(rxBuf,  "utf-8");
                KLog.e("看看这个收到了什么", string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A frame starts with "S" and is complete once the buffer ends with "E".
            if (string.startsWith("S")) {//已“S”来决定，是否开始接收数据
                stringBuffer = new StringBuffer("");
                stringBuffer.append(string);
            } else {
                stringBuffer.append(string);
            }
            KLog.e("看看这个收到了什么", string);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            if (stringBuffer.toString().endsWith("E")) {//已“E”来决定，数据是否接收完毕
                Log.e("看看这个接收数据", stringBuffer.toString());
                String scanBT = stringBuffer.toString();
                // A frame longer than 74 chars is rejected before splitting, per the dialog text
                // because it may hold more than one person or extra fields.
                if(scanBT.length()>74){
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                //开始按空格拆分数据
                String[] splits = scanBT.split(" ");
                rS = splits[5];
                rC = splits[6];
                rA = splits[7];
                lS = splits[10];
                lC = splits[11];
                lA = splits[12];
                //赋值
                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:"
                        + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //滚动到检查区域
                scroll2QuGuang();
            }

        }else if(mWorkOn.equals("TOPCON-8900")){
            analysisTopconkr800CommonData(rxBuf,mWorkOn);
        }else if(mWorkOn.equals("TPK_KR_800")){
            analysisTopconkr800CommonData(rxBuf,mWorkOn);
        }
    }

    /**
     * 解析拓普康验光仪数据
     */
    private void  analysisTopconkr800CommonData(byte[] rxBuf,String mWorkOn){
            // A chunk starting with "AR" opens a new frame; other chunks are appended.
            String _line = new String(rxBuf);
            Log.e("testkr800",_line);
            if(_line.startsWith("AR")){
                stringBuffer = new StringBuffer("");
                stringBuffer.append(_line);
            }else {
                stringBuffer.append(_line);
            }
           // Column offsets below count from the text with "\r" removed.
           String result =  stringBuffer.toString().replace("\r","");
            Log.e("testkr800result",result);
            // Parsing needs 32 chars (axis ends at 29+3). The check waits for more than 33, so a
            // partial frame just keeps accumulating.
            if(result.length()>33&&result.contains("AR")){
                Log.e("testkr800in","result");
                try {
                    // Right eye: sphere 2–7, cylinder 8–12, axis 13–15. Left eye: sphere 18–23,
                    // cylinder 24–28, axis 29–31.
                    String _rightSphere = result.substring(2, 2 + 6).replaceAll(" ", "");
                    String _rightCylinder = result.substring(8, 8 + 5).replaceAll(" ", "");
                    String _rightAxis = result.substring(13, 13 + 3).replaceAll(" ", "");
                    String _leftSphere = result.substring(18, 18 + 6).replaceAll(" ", "");
                    String _leftCylinder = result.substring(24, 24 + 5).replaceAll(" ", "");
                    String _leftAxis = result.substring(29, 29 + 3).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
                    r_tv_qiu.setText(TextUtils.isEmpty(_rightSphere) ? "0.00" : _rightSphere);
                    l_tv_qiu.setText(TextUtils.isEmpty(_leftSphere) ? "0.00" : _leftSphere);
                    r_tv_zhu.setText(TextUtils.isEmpty(_rightCylinder) ? "0.00" : _rightCylinder);
                    l_tv_zhu.setText(TextUtils.isEmpty(_leftCylinder) ? "0.00" : _leftCylinder);
                    r_tv_zhou.setText(TextUtils.isEmpty(_rightAxis) ? "0" : _rightAxis);
                    l_tv_zhou.setText(TextUtils.isEmpty(_leftAxis) ? "0" : _leftAxis);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    scroll2QuGuang();
                    // Cleared only after a successful parse; on failure the buffer stays until the
                    // next "AR" chunk.
                    stringBuffer = new StringBuffer("");
                }catch(Exception e){
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName +topconBuffer);
                }
            }

    }

    /**
     * Each call advances the shared StaticValue.serialId by exactly one.
     */
    private void showDataFromTLAndUpload(String refractometerName, String dataFromTL){
        int currentId = 0;
        synchronized (StaticValue.class) {
            currentId = StaticValue.serialId;
        }
        currentId++;
        StaticValue.serialId = currentId;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Reads weight and height from a scale frame.
     */
    private void analysisSHE10ShenGapTiZhongData(byte[] rxBuf, String mWorkOn) {
        String string = new String(rxBuf);
        KLog.i("蓝牙收到", string);
        //先来个缓存判断
        if (string.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(string);
        } else {
            stringBuffer.append(string);
        }
        // Requires exactly three digits, a dot and one digit for each value, e.g. "W:065.5
        // H:172.0". Until such text is in the buffer nothing is shown.
        Matcher m = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}").matcher(stringBuffer.toString());

        if (m.find()) {
            String result = m.group();
            Matcher m1 = Pattern.compile("\\d{3}\\.\\d{1}").matcher(result);
            // The first number in the match is weight and the second is height.
            String tiZhong = m1.find() ? m1.group() : "";
            String shengGao = m1.find() ? m1.group() : "";
            KLog.i("蓝牙收到", "shengGao:" + shengGao + ",tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());
            // parseFloat removes leading zeros, so "065.5" becomes "65.5".
            shengGao = "" + Float.parseFloat(shengGao);
            tiZhong = "" + Float.parseFloat(tiZhong);
            et_tizhong.setText(tiZhong);
            et_shengao.setText(shengGao);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动一下
            scroll2ShenGao();
        }
    }

    /**
     * Scrolls to the basic-check section only when it is visible; runOnUiThread keeps the view
     * calls on the UI thread.
     */
    private void scroll2ShenGao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //开始滚动
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    y = ll_jichujiancha_all.getTop();
                    container.smoothScrollTo(0, y);
                }
            }
        });
    }
    /**
     * Parsing starts once "RS_3=" is in the buffer. The buffer is never reset in this method, so
     * later chunks append to earlier text. Right-eye values are read from the last "RS_3=" onward
     * and left-eye values from last occurrences of each label.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String dohaName) {
        String youYan;
        String zuoYan;
        String trim = new String(data);
        // 数据分段到达，先拼接，收到 "RS_3=" 后再解析
        stringBuffer.append(trim);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String pdfBase64 = stringBuffer.toString();
            try {
                // The raw text is uploaded before parsing, so it is sent even when parsing fails.
                // The device name falls back to "unknown" when mWorkOn has no entry in the map.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The +5 skips the "RS_3=" label. The value runs up to ";C_3" and has its spaces
                // removed, so "RS_3= -01.25;C_3" yields "-01.25" before deleteHeadZero.
                String rightFrame = pdfBase64.substring(pdfBase64.lastIndexOf("RS_3="));
                youYan = rightFrame.substring(5, rightFrame.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                youYan = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                youYan = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // lastIndexOf picks the left-eye block, which comes after the right. After spaces
                // are removed, at most six characters are kept, e.g. "-01.25" from "-01.25X".
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("LS_3=") + 5, pdfBase64.lastIndexOf(";C_3=")).replace(" ", "");
                zuoYan = zuoYan.substring(0, Math.min(6, zuoYan.length()));
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("C_3=") + 4, pdfBase64.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("A_3=") + 4, pdfBase64.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound plays and the view scrolls even if one or both eyes failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
    private void analysisSUPER_VISION_RM_160CommonData(byte[] readBuffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimNeory = new String(readBuffer);
        // 以 "R" 开头的数据是新一次测量，清空之前拼接的内容
        if (trimNeory.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimNeory);
        } else {
            stringBuffer.append(trimNeory);
        }
        // A reading counts as complete once "PD" appears. The buffer is not cleared here; the next
        // chunk starting with "R" starts it over.
        if (stringBuffer.toString().trim().contains("PD")) {
            String pdfBase64 = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Unlike the VX120 parser, values are shown without deleteHeadZero. Each value
                // ends at the next label, e.g. "S=-1.25C=" gives "-1.25".
                youYan = pdfBase64.substring(pdfBase64.indexOf("S=") + 2, pdfBase64.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = pdfBase64.substring(pdfBase64.indexOf("C=") + 2, pdfBase64.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = pdfBase64.substring(pdfBase64.indexOf("A=") + 2, pdfBase64.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // Last occurrences give the left eye. Its axis ends at the final "PD" instead of
                // "L:".
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("S=") + 2, pdfBase64.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("C=") + 2, pdfBase64.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(zuoYan.trim());
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("A=") + 2, pdfBase64.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(zuoYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
    private void analysisJusticeAR810ACommonData(byte[] buffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimJustice = new String(buffer);
        // 以 "J" 开头且缓冲中还没有 "J" 时，视为新一次测量
        if (trimJustice.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimJustice);
        } else {
            stringBuffer.append(trimJustice);
        }
        // A reading is complete when the trimmed buffer ends with the model text "AR-810A".
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String pdfBase64 = stringBuffer.toString();
            // The buffer is replaced before parsing, so the next reading starts empty even if a
            // parse step throws.
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye is the first "AVG " … " S.E. " span and the left eye is the last.
                // For "AVG  -1.25 -0.50  180 S.E. ", trim plus split(" ") gives
                // ["-1.25","-0.50","","180"]. The loop below skips the empty entry, but split[2]
                // here is "".
                youYan = pdfBase64.substring(pdfBase64.indexOf("AVG ") + 4, pdfBase64.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // With fewer than three tokens, split[2] below throws
                // ArrayIndexOutOfBoundsException before any field is set. The outer catch then
                // shows the right-eye format error.
                String[] split = youYan.trim().split(" ");
                try {
                    // Each eye's token breakdown is uploaded as a separate record after the raw
                    // text. A failure there is only printed and does not stop filling the fields.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This dialog opens on every complete reading, not only on failure, and it opens
                // before the fields are filled.
                mShowDialogUtil.showErrorMsg(this,"youYan:" + youYan.trim()
                        + "右眼球：" + split[0]
                        + "右眼柱：" + split[1]
                        + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length
                        + "右眼每个分别是:" + Arrays.toString(split));
                // 跳过空项，依次为球、柱、轴
                int j = 0;
                // Only the first three non-empty tokens are used, in the order qiu, zhu, zhou. Any
                // further tokens are ignored.
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (j == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (j == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (j == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    j++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("AVG ") + 4, pdfBase64.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"zuoYan:" + zuoYan.trim()
                        + "左眼球：" + split[0]
                        + "左眼柱：" + split[1]
                        + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length
                        + "左眼每个分别是:" + Arrays.toString(split));
                int zuoCount = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (zuoCount == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (zuoCount == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (zuoCount == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    zuoCount++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }

    }
    /**
     * Same flow as the AR-810A parser; only the terminator "AR-800A" differs.
     */
    private void analysisJusticeAR800ACommonData(byte[] buffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimJustice = new String(buffer);
        // 以 "J" 开头且缓冲中还没有 "J" 时，视为新一次测量
        if (trimJustice.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimJustice);
        } else {
            stringBuffer.append(trimJustice);
        }
        // The buffer counts as complete only when its trimmed text ends with "AR-800A". A
        // terminator followed by more data is not detected.
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String pdfBase64 = stringBuffer.toString();
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                youYan = pdfBase64.substring(pdfBase64.indexOf("AVG ") + 4, pdfBase64.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"youYan:" + youYan.trim()
                        + "右眼球：" + split[0]
                        + "右眼柱：" + split[1]
                        + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length
                        + "右眼每个分别是:" + Arrays.toString(split));
                // 跳过空项，依次为球、柱、轴
                int j = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (j == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (j == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (j == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    j++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("AVG ") + 4, pdfBase64.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"zuoYan:" + zuoYan.trim()
                        + "左眼球：" + split[0]
                        + "左眼柱：" + split[1]
                        + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length
                        + "左眼每个分别是:" + Arrays.toString(split));
                int zuoCount = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (zuoCount == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (zuoCount == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (zuoCount == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    zuoCount++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }

    }

    /**
     * Data arrives in chunks; a chunk starting with "F" (after trim) begins a new frame, and every
     * other chunk is appended to the current one.
     */
    private void analysisFA_6500CommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        // Parsing waits until the buffered frame contains "PD"; earlier chunks only accumulate.
        if (stringBuffer.toString().trim().contains("PD")) {
            String money = stringBuffer.toString();
            String youYan;
            String[] youYanValues;
            String zuoYan;
            String[] zuoYanValues;
            try {
                try {
                    // The whole raw frame is reported before parsing; a reporting failure is only
                    // printed and does not stop parsing.
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(money.getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  从第二个"A"之后到"L"之间为右眼数据
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(money);
                int count = 0;
                //  找出第二个A所在的位置
                while (m.find()) {
                    count++;
                    if (count == 2) {
                        break;
                    }
                }
                // If fewer than two "A" are found, find() has failed last, so m.start() throws
                // IllegalStateException and the outer catch reports a right-eye format error.
                youYan = money.substring(m.start() + 1, money.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                // Splitting on a single space keeps empty strings between runs of spaces, e.g.
                // "-1.25  -0.50  180" gives ["-1.25", "", "-0.50", "", "180"]; the loop below
                // skips the empties.
                youYanValues = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This message indexes [0] to [2], so fewer than three split pieces throws before
                // any field is written, and the catch below shows the right-eye error instead.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues));

                // 3个值，每个值之间有2个间隔
                int length = youYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!youYanValues[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(youYanValues[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(youYanValues[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(youYanValues[i].trim());
                        }
                        index++;
                    }

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The left eye is parsed in its own try, so a malformed right eye still lets the left
            // eye be filled.
            try {
                //  取字符串中的最后一个A和最后一个V之间的数据
                zuoYan = money.substring(money.lastIndexOf("A") + 1, money.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                zuoYanValues = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues));
                // 3个值，每个值之间有2个间隔
                int length = zuoYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!zuoYanValues[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(zuoYanValues[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(zuoYanValues[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(zuoYanValues[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and the scroll run whenever "PD" is seen, even if both eyes failed to
            // parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Same flow as the FA-6500 parser, but a frame starts with "R" and the right eye follows the
     * first "A" instead of the second.
     */
    private void analysisFA_6100KCommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        KLog.e("看看这个收到了什么", fa6500Data);
        if (stringBuffer.toString().trim().contains("PD")) {
            String money = stringBuffer.toString();
            String youYan;
            String[] youYanValues;
            String zuoYan;
            String[] zuoYanValues;
            try {
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(money.getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  从第一个"A"之后到"L"之间为右眼数据
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(money);
                //  找出第一个A所在的位置
                m.find();
                youYan = money.substring(m.start() + 1, money.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                youYanValues = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues));

                // 3个值，每个值之间有2个间隔
                int length = youYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!youYanValues[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(youYanValues[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(youYanValues[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(youYanValues[i].trim());
                        }
                        index++;
                    }

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // 取字符串中的最后一个A和最后一个V之间的数据
                zuoYan = money.substring(money.lastIndexOf("A") + 1, money.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                zuoYanValues = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues));
                // 3个值，每个值之间有2个间隔
                int length = zuoYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!zuoYanValues[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(zuoYanValues[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(zuoYanValues[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(zuoYanValues[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A chunk starting with "S" (not trimmed) starts a frame; the frame is complete once the
     * buffer ends with "E".
     */
    private void analysisTianleCommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String zuoYan = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(bugLyTag, zuoYan);
            try {
                int i = zuoYan.indexOf(" ES-R-L ");//右眼数据截止到左眼标记处
                // The fixed-column path needs the whole frame to be exactly 74 characters.
                if (i != -1 && zuoYan.length() == 74) {
                    String leftYanStr = zuoYan.substring(0, i);
                    String youYan = leftYanStr.split("ES-R-R ")[1];
                    // Fixed columns after the eye marker: sphere 0-6, cylinder 7-13, axis 15-18;
                    // column 6 and 13-14 are skipped.
                    rS = youYan.substring(0, 6).trim();
                    rC = youYan.substring(7, 13).trim();
                    rA = youYan.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (zuoYan.contains("ES-K-R")) {
                    String leftYanStr = zuoYan.substring(0, i);
                    String youYan = leftYanStr.split("ES-R-R ")[1];
                    rS = youYan.substring(0, 6).trim();
                    rC = youYan.substring(7, 13).trim();
                    rA = youYan.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // Searched without the surrounding spaces, unlike the right-eye marker above.
                int i = zuoYan.indexOf("ES-R-L");//左眼数据从左眼标记处开始
                if (i != -1 && zuoYan.length() == 74) {
                    String rightEyeStr = zuoYan.substring(i);
                    // The left-eye field ends before the first " E" after its marker.
                    String zuoYan1 = rightEyeStr.substring(0, rightEyeStr.indexOf(" E"));
                    String zuoYan2 = zuoYan1.split("ES-R-L ")[1];


                    lS = zuoYan2.substring(0, 6).trim();
                    lC = zuoYan2.substring(7, 13).trim();
                    lA = zuoYan2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (zuoYan.contains("ES-K-R")) {
                    String rightEyeStr = zuoYan.substring(i);
                    // In this frame form the left-eye field ends before " ES-K-R".
                    String zuoYan1 = rightEyeStr.substring(0, rightEyeStr.indexOf(" ES-K-R"));
                    String zuoYan2 = zuoYan1.split("ES-R-L ")[1];


                    lS = zuoYan2.substring(0, 6).trim();
                    lC = zuoYan2.substring(7, 13).trim();
                    lA = zuoYan2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    private void analysisTopcon8900CommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        // topconBuffer collects the chunks; cutting at the first ":" below discards anything
        // before the record.
        topconBuffer += fa6500Data;
        try {
            // Counts chunks; parsing starts on the second chunk.
            times++;
            // 数据分两次到达，收到第二段后再解析
            if (times > 1) {
                String trim = topconBuffer.trim();
                // Buffer and counter are reset before parsing, so a failed parse still starts the
                // next frame fresh, and the error dialog then shows no raw data.
                topconBuffer = "";
                times = 0;
                // Offsets below are relative to the first ":", which sits at index 0. The text
                // after it must be at least 184 characters, or substring throws and the error
                // dialog is shown.
                String substring = trim.substring(trim.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);
                String rightSphere = substring.substring(4, 10).replace(" ", "");
                String rightCylinder = substring.substring(10, 16).replace(" ", "");
                String rightAxis = substring.substring(16, 19).replace(" ", "");
                String leftSphere = substring.substring(169, 175).replace(" ", "");
                String leftCylinder = substring.substring(175, 181).replace(" ", "");
                String leftAxis = substring.substring(181, 184).replace(" ", "");
                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);
                // A blank field after removing spaces is shown as zero: "0.00" for sphere and
                // cylinder, "0" for axis.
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


    /**
     * 转换
     *
     * @param d 源数据
     * @return 四舍五入后数据
     */
    private String zhuanHuan(String d) {
        // An empty string is returned unchanged; text that BigDecimal cannot parse shows an error
        // and is also returned unchanged.
        if (!"".equals(d)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(d);
                // Rounds half up to two places, e.g. "-0.125" becomes "-0.13" and "0.5" becomes
                // "+0.50".
                BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The sign test uses the rounded value, so "0.004" gives "0.00" with no plus sign.
                if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + setScale.toString();
                }
                return setScale.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return d;
    }


    /**
     * 转换 去掉 + -
     * +00   -00
     */
    private String zhuanHuanInteger(String d) {
        // Integer.valueOf accepts a leading sign and leading zeros: "+05" gives "5", "-00" gives
        // "0", and "-90" gives "90". Empty or non-numeric text throws NumberFormatException to the
        // caller's catch.
        return ("" + Integer.valueOf(d)).replace("+", "").replace("-", "");
    }

    /**
     * 扫描屏幕数据时设置返回结果
     */
    private void setResultToLastPage() {
        // Result code 9 is set only in screen-scanning mode; otherwise no result is set.
        if (isScaningScreen) {
            setResult(9);
        }
    }

    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }


    private void yinCangOrXianShi() {

    }



    /**
     * 询问是否清除与当前戴镜类型冲突的视力数据
     *
     * @param deleteTag 1 -> 不戴镜，清除戴镜视力
     *                  2 -> 夜戴角膜塑形镜，清除裸眼视力
     */
    private void showDialogIfClearLuoOrGlassDatas(int deleteTag) {
        String tipContent = "";
        if (deleteTag == 1) {
            tipContent = "当前戴镜类型为“不戴镜”，需要清除戴镜视力后保存。";
        } else if (deleteTag == 2) {
            tipContent = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除裸眼视力后保存。";
        }
        // Only confirming clears the conflicting fields; cancelling leaves them as they are. A
        // deleteTag other than 1 or 2 gives an empty prompt and a confirm that clears nothing.
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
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
        }, tipContent, "", "清除", "取消").show();
    }

    /**
     * 当前牙位已有记录时提示录入失败
     */
    private void showDialogIfHasSamePositionToothDatas() {
        DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "录入失败提示", "当前牙位已有记录，请仔细检查！", "我知道了").show();
    }

    /**
     * 各项都已填写时，全部正常则默认不需要脊柱运动，有任一项异常则默认需要
     */
    private void checkIfNeedJiZhuYunDong() {
        // Any change to the upstream items clears the front/back check, prone test and screening
        // result, so they must be entered again.
        setQianHouAndResultEmpty();
        if (!TextUtils.isEmpty(ybjc_str) && !TextUtils.isEmpty(qqsy_xd_str) && !TextUtils.isEmpty(qqsy_yxd_str) && !TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            // Defaults to "no movement needed" ("2") and clears the three measurements, even when
            // the branch below switches to "1".
            ydsy_str = "2";
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            // The result stays "no" only when all four items contain "1"; otherwise "yes" is
            // checked and the three measurement rows are shown empty.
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
            // With any item missing, neither box is checked, so checkIfCeWanFilledOver rejects the
            // form until it is completed.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        }
    }

    /**
     * 清空前后检查、俯卧试验及初筛结果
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


    private void bmiValueCal() {

    }


    //检查前屈试验各段及躯干旋转测量值是否填写完整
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
        } else {
            if (cb_jizhuyundong_yes.isChecked()) {
                // The three rotation measurements are required only when "yes" is checked.
                if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
                    return false;
                }
            }
        }
        return true;
    }

    private void checkWhatChuShaiJieGuoChoose() {
        // Reset so codes from an earlier run are not appended again.
        csjg_str = "";
        getTextByChuShaiJieGuoStr();
        // ybjc_str and qh_ybjc_str must be non-null here, since contains() is called on them.
        if (ybjc_str.contains("1") && qh_ybjc_str.contains("1")) {
            //两项均正常时，初筛结果为正常
            csjg_str = "1";
        } else {
            //按三段躯干旋转测量值中的最大值分级：<5、5~7、7~10、>=10
            if (cb_jizhuyundong_yes.isChecked()) {
                Double xd = null;
                Double yxd = null;
                Double yd = null;
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    // The three fields must hold decimal text here, or Double.valueOf throws
                    // NumberFormatException.
                    xd = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    yxd = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    yd = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                }
                if (xd != null && yxd != null && yd != null) {
                    // Codes are appended comma-terminated. For example, xd=3, yxd=6, yd=4 gives a
                    // maximum of 6 and "3,"; if the prone test also holds "2", the result becomes
                    // "3,6,".
                    if ((xd < 5 && yxd < 5 && yd < 5)) {
                        csjg_str = "2" + ",";
                    } else {
                        Double zuiDa = xd > yxd ? xd : yxd;
                        zuiDa = zuiDa > yd ? zuiDa : yd;
                        // Lower bounds are inclusive: exactly 7 grades as "4" and exactly 10 as
                        // "5".
                        if ((zuiDa >= 5 && zuiDa < 7)) {
                            csjg_str = csjg_str + "3" + ",";
                        } else if (zuiDa >= 7 && zuiDa < 10) {
                            csjg_str = csjg_str + "4" + ",";
                        } else if (zuiDa >= 10) {
                            csjg_str = csjg_str + "5" + ",";
                        }
                    }
                }
            }
            // Prone-test codes count only when the front/back check is filled in and is not
            // normal.
            if (!TextUtils.isEmpty(qh_ybjc_str)) {
                if (!qh_ybjc_str.contains("1")) {
                    // Skips adding "2" when the rotation grading already produced "2," so the code
                    // is not listed twice.
                    if (fwsy_str.contains("1") && !csjg_str.contains("2")) {
                        csjg_str = csjg_str + "2" + ",";
                    }
                    if (fwsy_str.contains("2")) {
                        csjg_str = csjg_str + "6" + ",";
                    }
                    if (fwsy_str.contains("3")) {
                        csjg_str = csjg_str + "7" + ",";
                    }
                }
            }
        }

        // Only the bare code "1", which has no trailing comma, shows as normal; any
        // comma-terminated code list is shown through the text mapping.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }
    }

    private void quChiSetValue() {

    }


    private void xinZhengSetValue() {

    }

    private void saveOriginCheckDataShiLi() {

    }

    private void saveOriginCheckDataXueYa() {

    }

    private void saveOriginCheckDataTiZhong() {

    }

    private void saveOriginCheckDataJiZhuWanQu() {

    }

    private void ywyqydltsjsrsmSetValue() {
    }

    private void jiZhuCeWanSetValue() {
    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String first, String second, String third, String fourth) {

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

    private void setCurrentGlassType(String fromGlassType) {

    }

    private void setCurrentEyeIllType(String fromEyeIllType) {

    }

    private void initNewEvent() {

    }


    private void setAllDefaultGlassType() {

    }

    private void setAllDefaultEyeIllType() {

    }

    private void initNewView() {

    }
}
