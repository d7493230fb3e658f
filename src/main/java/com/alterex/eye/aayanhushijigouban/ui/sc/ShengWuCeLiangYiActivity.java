package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import org.greenrobot.eventbus.EventBus;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.wl.SysEyeServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import java.io.InputStreamReader;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.SyseyeResultJson;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import android.app.Activity;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.view.Window;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import okhttp3.MediaType;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilSWCLY;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import java.text.DecimalFormat;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.graphics.Bitmap;
import com.alterex.eye.aayanhushijigouban.utils.CSVFile;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.inuker.bluetooth.library.Constants;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private Uri mUritempFile;
    /**
     * These message codes share numbers with the request codes below. For example,
     * SEND_MSG_SUCCSEE and SELECT_PIC_KITKAT are both 3, so the two sets must only be compared
     * within their own context.
     */
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;
    /**
     * Has the same value as RESULT_REQUEST_CODE (2).
     */
    private static final int REQUEST_ID_PHOTO = 2;
    private int currentIndicator;
    private int currentIndicator2;
    private ImageView iv_back;
    private ImageView tv_check;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private ImageView[] imageViews, imageViews2;
    private easyFTP mMFtp;
    private ServerSocket serverSocket;
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;
    // Shared by the polling threads so that only one device read runs at a time
    public static Lock lock = new ReentrantLock();
    /**
     * This is a separate lock, so holding it does not block the loops that use lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    public final static int DEVICE_CONNECTING = 1;
    public final static int DEVICE_CONNECTED = 2;
    int bytes;
    InputMethodManager imm;
    private StudentMessageBean mStudentMessageBean;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private List<LocalMedia> selectList;
    private String studentId;
    private String refractometerName;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private EditText et_you_yan_zhoulvbi, et_you_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_zhi_jing,
            et_you_yan_jiao_mo_houdu,
            et_you_yan_jingti_houdu, et_you_yan_tongkongzhijing,
            et_you_yan_qian_fang_shen_du, et_you_yan_yan_zhou_chang_du, et_you_yan_qulvavg, et_you_yan_qulvk1, et_you_yan_qulvk2, et_you_yan_yan_zhou_chang_dusd
            , et_zuo_yan_zhoulvbi, et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_jiao_mo_houdu,
            et_zuo_yan_jingti_houdu, et_zuo_yan_tongkongzhijing,
            et_zuo_yan_qian_fang_shen_du, et_zuo_yan_yan_zhou_chang_du, et_zuo_yan_qulvavg, et_zuo_yan_qulvk1, et_zuo_yan_qulvk2, et_zuo_yan_yan_zhou_chang_dusd;
    private TextView studeng_card_id, luo_name, tv_luo_number, tv_upload_optometry_sheet, studeng_class, studeng_school, post_eye_message;
    private LeProxy mLeProxy;
    // 右眼
    private String jiaoMoQuLvYouYan, jiaoMoZhiJingYouYan, qianFangShenDuYouYan,
            youYanZhouChangDu, youQuLvK1, youQuLvK2, zuoYanZhouChangDu;
    // 左眼
    private String jiaoMoQuLvZuoYan, jiaoMoZhiJingZuoYan, qianFangShenDuZuoYan,
            zuoQuLvK1, zuoQuLvK2;
    private String mQfsd_l, mQfsd_r;
    private String left_jinshi, left_jyuanshi, left_sanguang;
    private String right_jinshi, right_sanguang, right_yuanshi;
    private Thread mThread, mThreadNDK_510a, mMLCSVXThread, mThreadWeiQin;
    private boolean ischeckr, ischeckl;
    private TextView ip_address_text;
    private LinearLayout ll_recheck, ll_origin_check;
    private View v_check_line_recheck, v_check_line_origin_check;
    private boolean iszhurclick = false;
    private boolean iszhulclick;
    /**
     * Right-eye (r) and left-eye (l) S/C/A values, empty until filled.
     */
    String rS = "", rC = "", rA = "", lS = "", lC = "", lA = "";
    private String qiuLeft, zhuLeft, zhuRight;
    /**
     * Initialised to "" unlike qiuLeft, which starts as null, so code reading the two sides may
     * see different empty values.
     */
    private String qiuRight = "";
    private String zhouLeft, zhouRight;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    Handler handler = new Handler();
    private LinearLayout linearLayout;
    private Boolean getWl = true;
    private NeedRecheckDialog mNeedRecheckDialog;
    private CheckRecheckBean mCheckRecheckBean;
    private String mFinalResultUTF16;
    private String mContent;
    private Thread mSuoWei9000Thread;
    private LinearLayout linear_view_pager;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> flist;
    private List<Fragment> fragmentList;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private SelectItemDialog selectItemDialog;
    private EditText et_show, et_qu_explain;
    private TextView tv_get_data_500;
    private List newList = new ArrayList<>();
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    boolean isFirstIn = true;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private boolean mShiFouYiJingYouLe;
    private TextView tv_title;
    /**
     * Fixed 1024-byte read buffer; a single read fills at most this many bytes.
     */
    byte[] buffer = new byte[1024];
    private String fno;
    private String SambaIp = "192.168.1.100";
    private String SambaIpBox = "192.168.30.1";
    private String smbPathDetail500 = "/IOLMaster/";
    private String smbPathDetail = "/Export/";
    private StringBuffer stringBuffer = new StringBuffer("");
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private List<String> list = new ArrayList<>();
    private Thread mThreadJudgeSMBFileIsExisted;
    /**
     * The *Len counters start at 0 and go with the data names below (ALMdata, KERdata, VKTdata,
     * WZWdata).
     */
    private int yzcdLen = 0;
    private String yzcdName = "ALMdata";
    private String jmqlName = "KERdata";
    private String qfsdName = "VKTdata";
    private String jmzjName = "WZWdata";
    private int jmqlLen = 0;
    private int qfsdLen = 0;
    private int jmzjLen = 0;
    private String shiFouTanChuTiShi = "";
    private String fileString = "";
    /**
     * The re-measurement page; suoZaiYeMian is 2 there.
     */
    private final int FU_CE_YE = 2;
    /**
     * The original-measurement page; suoZaiYeMian is 1 there.
     */
    private final int YUAN_CE_YE = 1;
    /**
     * Starts at 1, and is compared against FU_CE_YE and YUAN_CE_YE to tell which page is showing.
     */
    private int suoZaiYeMian = 1;
    private SharedPreferences mPreferences;
    // Reads the NIDEK AL-Scan files every second on a worker thread; a round is skipped while another read holds the lock
    Runnable NIDEK_AL_SCAN_Runnable_pc = new Runnable() {
        @Override
        public void run() {
            // Each round replaces this field with a new thread, so it refers only to the latest
            // worker. Both NIDEK runnables write to this same field.
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    // tryLock returns at once instead of waiting, so a round that finds the lock
                    // taken does nothing. unlock sits inside this branch because only a thread
                    // that got the lock may release it.
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_AL_SCAN_SmbFiles_pc();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            // The next round is posted whether or not this worker has finished. A slow read
            // therefore makes later rounds skip on the lock rather than queue up.
            handler.postDelayed(this, 1000);
        }
    };
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    // Looks for new MOPTIM IOL files every two seconds on a worker thread
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    // A two-second round that finds the lock held by another device's read is
                    // skipped entirely.
                    if (lock.tryLock()) {
                        try {
                            findMopTimNewFileTest();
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
    /**
     * A boxed Long initialised to 0L, so comparing it with a file time does not unbox a null.
     */
    private Long lastModified = 0L;
    private boolean hasRight = false;

    /**
     * Maps each section name to its key/value Properties. A repeated section name replaces the
     * earlier entry.
     */
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    /**
     * Transient, so these are left out if the object is serialised.
     */
    private transient String section;
    private transient Properties properties;

    // Reads the SuoWei 9000 files every five seconds on a worker thread
    Runnable Sw9000Runnable = new Runnable() {
        @Override
        public void run() {
            mSuoWei9000Thread = new Thread() {
                @Override
                public void run() {
                    // The log lines on each branch show in the log whether a round did the read or
                    // skipped it.
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁成功");
                        try {
                            getSuoWei9000Files();
                        } catch (Exception e) {
                            KLog.i("result", "异常:" + e.getMessage());
                        } finally {
                            lock.unlock();
                        }
                    } else {
                        KLog.i("result", "获取锁失败");
                    }
                }
            };
            mSuoWei9000Thread.start();
            KLog.i("result", "start");
            // The interval is in milliseconds, 5 * 1000 = 5000 ms, which is five seconds.
            handler.postDelayed(this, 5 * 1000);
        }
    };
    private SwWin10 mSwWin10 = new SwWin10();
    private String mWorkOn;
    private AsuperExternalItemsBean superBean;
    private String mHostIP;
    private String mLastIP;
    private Intent mIntent;
    /**
     * Receives the LUS_1000 Bluetooth data broadcasts; registered in onResume, unregistered in onStop.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (".LeProxy.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
                try {
                    displayRxData(intent);
                } catch (Exception e) {
                    KLog.e("看看这个收到了什么", e.getMessage());
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查！\n具体异常为:" + e.getMessage(), "数据异常");
                }
            }
        }
    };

    /**
     * Counts file names separately from fileNameHashSet, so it need not equal the set's size.
     */
    int fileNameAmount = 0;
    /**
     * Duplicate file names are stored only once, so the set size can be smaller than the number of
     * names added.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    private String suo_wei_9000_sheng_wu_file_txt = "";
    // Reads the NIDEK AL-Scan share every second on a worker thread
    Runnable NIDEK_AL_SCAN_Runnable = new Runnable() {
        @Override
        public void run() {
            // This is the same field as in the _pc runnable, so running both loops leaves it
            // pointing at whichever started last.
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_AL_SCAN_SmbFiles();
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
    Runnable runnable;
    /**
     * One-shot, posted by 获取数据: reads the box's IOLMaster files once on a worker thread.
     */
    Runnable runnable500 = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles500();
                }
            }.start();
        }
    };
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                OnListener(msg.getData().getString("MSG"));
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };
    private int numberLast;
    Runnable master500IOLRunnable;
    private int aLIndexR;
    private int aLIndexL;
    private int k1IndexR;
    private int k1IndexL;
    private int k2IndexR;
    private int k2IndexL;
    private int aCDepthIndexR;
    private int aCDepthIndexL;
    private int wtwIndexR;
    private int wtwIndexL;
    String resultItem;
    private String fileName = "";
    private String eyeImgPath = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only set from API 19 onward; ImmersionBar then sets
        // dark status bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_sheng_wu_ce_liang_yi);
        // The dialogs and device selection are set up before the view fields are bound, so they
        // must not depend on widgets found later in onCreate.
        createErrorTooBigDialog();
        initDeviceChoose();
        et_show = findViewById(R.id.et_show);
        initView();
        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
        String schoolNmae = settings.getString("schoolName", "");
        String ver = settings.getString("ver", "");
        studeng_school.setText(schoolNmae);

        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);

        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mContent is refreshed on every edit, so it always matches the note text,
                // including the text loaded from the stored student record.
                mContent = et_qu_explain.getText().toString();
                // The counter shows the current length against a 200-character limit; for example,
                // 57 characters show as "57/200".
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        imm =  (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);


       // The EventBus registration happens before the student lookup, so it stays in place even
       // when the lookup fails and onCreate returns early.
       EventBus.getDefault().register(this);

        mIntent = getIntent();


        gridView =  (GridView) findViewById(R.id.eye_grid);

        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);

        et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
        et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
        et_you_yan_yan_zhou_chang_dusd = findViewById(R.id.et_you_yan_yan_zhou_chang_dusd);
        et_zuo_yan_yan_zhou_chang_dusd = findViewById(R.id.et_zuo_yan_yan_zhou_chang_dusd);
        et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
        et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
        et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
        et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
        et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
        et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
        // Both jiao_mo_qu_lv fields are bound to the same qulvavg ids as the two fields above, so
        // the gravity, line and scrolling settings set here apply to those qulvavg fields, and
        // later writes through either name reach one widget.
        et_you_yan_jiao_mo_qu_lv = findViewById(R.id.et_you_yan_qulvavg);
        et_you_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_you_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_you_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_zuo_yan_jiao_mo_qu_lv = findViewById(R.id.et_zuo_yan_qulvavg);
        et_zuo_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_zuo_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_zuo_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_you_yan_jiao_mo_zhi_jing = findViewById(R.id.et_you_yan_jiao_mo_zhi_jing);
        et_you_yan_qian_fang_shen_du = findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_qian_fang_shen_du = findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = findViewById(R.id.et_zuo_yan_jiao_mo_zhi_jing);
        et_you_yan_jiao_mo_houdu = findViewById(R.id.et_you_yan_jiao_mo_houdu);
        et_zuo_yan_jiao_mo_houdu = findViewById(R.id.et_zuo_yan_jiao_mo_houdu);
        et_you_yan_jingti_houdu = findViewById(R.id.et_you_yan_jingti_houdu);
        et_zuo_yan_jingti_houdu = findViewById(R.id.et_zuo_yan_jingti_houdu);
        et_you_yan_zhoulvbi= findViewById(R.id.et_you_yan_zhoulvbi);
        et_zuo_yan_zhoulvbi = findViewById(R.id.et_zuo_yan_zhoulvbi);
        et_you_yan_tongkongzhijing = findViewById(R.id.et_you_yan_tongkongzhijing);
        et_zuo_yan_tongkongzhijing = findViewById(R.id.et_zuo_yan_tongkongzhijing);

        ip_address_text = findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fno = getIntent().getStringExtra("FNO");

        // Students are matched by QR code against the "FNO" extra; if several rows share the code,
        // only the first one is used.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() != 0) {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
            mStudentMessageBeanFromFNO = allStudent.get(0);
            if (mStudentMessageBeanFromFNO != null) {
                et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
            }
            luo_name.setText(mStudentMessageBeanFromFNO.getName());
            studentId = mStudentMessageBeanFromFNO.getStudentId();

            qiuRight = mStudentMessageBeanFromFNO.getYanzhouRight();
            qiuLeft = mStudentMessageBeanFromFNO.getYanzhouLeft();
            youQuLvK1 = mStudentMessageBeanFromFNO.getYou_yan_k1();
            zuoQuLvK1 = mStudentMessageBeanFromFNO.getZuo_yan_k1();
            youQuLvK2 = mStudentMessageBeanFromFNO.getYou_yan_k2();
            zuoQuLvK2 = mStudentMessageBeanFromFNO.getZuo_yan_k2();
            zhuRight = mStudentMessageBeanFromFNO.getJiaomoRight();
            zhuLeft = mStudentMessageBeanFromFNO.getJiaomeLeft();
            zhouRight = mStudentMessageBeanFromFNO.getJmzj_r();
            zhouLeft = mStudentMessageBeanFromFNO.getJmzj_l();

            mQfsd_l = mStudentMessageBeanFromFNO.getQfsd_l();
            mQfsd_r = mStudentMessageBeanFromFNO.getQfsd_r();

            et_zuo_yan_qian_fang_shen_du.setText(mQfsd_l);
            et_you_yan_qian_fang_shen_du.setText(mQfsd_r);

            String studentCardId = mStudentMessageBeanFromFNO.getCardId();
            String secretStatus = GetTokenUtil.getSecretState();
            // When the secret state is "1" the card number is shown in the form returned by
            // JiaMiShenFenZhengHao; any other value shows it unchanged. A null state throws here.
            if (secretStatus.equals("1")) {
                studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(studentCardId));
            } else {
                studeng_card_id.setText(studentCardId);
            }

            String year = "";
            // An empty "ver" preference selects the older year-to-name conversion, and any stored
            // version selects YearTurnNameNew; the result is prefixed to the class number, for
            // example the converted year followed by class "3" and "班".
            if(EmptyUtils.isEmpty(ver)){
                year = YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear());
            }else{
                year = YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear());
            }
            String studentClass = mStudentMessageBeanFromFNO.getStudentClass();
            String studentClassName = year + studentClass + "班";
            studeng_class.setText(studentClassName);

            if (TextUtils.isEmpty(mStudentMessageBeanFromFNO.getSuperExternalJsonItems())) {
                superBean = new AsuperExternalItemsBean();
            } else {
                // A stored JSON string for extra items is parsed, otherwise an empty bean is used;
                // the lens thickness, axial ratio and pupil diameter fields below are read from
                // this bean.
                superBean = GsonTools.changeGsonToBean(mStudentMessageBeanFromFNO.getSuperExternalJsonItems(), AsuperExternalItemsBean.class);
            }


            if (EmptyUtils.isNotEmpty(qiuRight)) {
                et_you_yan_yan_zhou_chang_du.setText(qiuRight);
            }

            if (EmptyUtils.isNotEmpty(qiuLeft)) {
                et_zuo_yan_yan_zhou_chang_du.setText(qiuLeft);
            }

            // Unlike the fields around it, the axial length SD values are written without an empty
            // check, so a missing value clears these two fields.
            et_you_yan_yan_zhou_chang_dusd.setText(superBean.getYanzhouSdRight());
            et_zuo_yan_yan_zhou_chang_dusd.setText(superBean.getYanzhouSdLeft());
            if (EmptyUtils.isNotEmpty(youQuLvK1)) {
                et_you_yan_qulvk1.setText(youQuLvK1);
            }
            if (EmptyUtils.isNotEmpty(youQuLvK2)) {
                et_you_yan_qulvk2.setText(youQuLvK2);
            }
            if (EmptyUtils.isNotEmpty(zuoQuLvK1)) {
                et_zuo_yan_qulvk1.setText(zuoQuLvK1);
            }
            if (EmptyUtils.isNotEmpty(zuoQuLvK2)) {
                et_zuo_yan_qulvk2.setText(zuoQuLvK2);
            }
            if (EmptyUtils.isNotEmpty(zhuRight)) {
                et_you_yan_qulvavg.setText(zhuRight);
            }
            if (EmptyUtils.isNotEmpty(zhuLeft)) {
                et_zuo_yan_qulvavg.setText(zhuLeft);
            }
            if (EmptyUtils.isNotEmpty(zhouRight)) {
                et_you_yan_jiao_mo_zhi_jing.setText(zhouRight);
            }
            if (EmptyUtils.isNotEmpty(zhouLeft)) {
                et_zuo_yan_jiao_mo_zhi_jing.setText(zhouLeft);
            }

            if (EmptyUtils.isNotEmpty(mStudentMessageBeanFromFNO.getHouduRight())) {
                et_you_yan_jiao_mo_houdu.setText(mStudentMessageBeanFromFNO.getHouduRight());
            }

            if (EmptyUtils.isNotEmpty(mStudentMessageBeanFromFNO.getHouduLeft())) {
                et_zuo_yan_jiao_mo_houdu.setText(mStudentMessageBeanFromFNO.getHouduLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getJingtihouduRight())) {
                et_you_yan_jingti_houdu.setText(superBean.getJingtihouduRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getJingtihouduLeft())) {
                et_zuo_yan_jingti_houdu.setText(superBean.getJingtihouduLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getZhoulvbiRight())) {
                et_you_yan_zhoulvbi.setText(superBean.getZhoulvbiRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getZhoulvbiLeft())) {
                et_zuo_yan_zhoulvbi.setText(superBean.getZhoulvbiLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getTongkongzhijingRight())) {
                et_you_yan_tongkongzhijing.setText(superBean.getTongkongzhijingRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getTongkongzhijingLeft())) {
                et_zuo_yan_tongkongzhijing.setText(superBean.getTongkongzhijingLeft());
            }

            mStudentMessageBean = mStudentMessageBeanFromFNO;
            list.clear();
            // equals("") is called on the picture URL directly, so a null URL throws here; an
            // empty URL leaves the grid with no items.
            if (!(mStudentMessageBean.getQuGuangPicsUrl().equals(""))) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }

            // The adapter holds this list, so clicks index into the same list; it has at most one
            // entry, the refraction picture URL.
            gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);

            gridView.setAdapter(gridViewAdapter);

            getData();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 当前点击条目的值
                    Intent intent = new Intent(ShengWuCeLiangYiActivity.this, PhotoViewPreviewActivity.class);
                    // The preview receives the URL of the clicked cell, which is always index 0
                    // because the list holds at most one picture.
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            });

        } else {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            // When no student matches the code, onCreate stops here, so the back button, upload
            // button, pagers and EventBus-independent setup below are never wired up and the
            // screen only shows the toast.
            return;
        }

        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);

        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);


        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);


        mLeProxy = LeProxy.getInstance();


        // This replaces whatever listener the application held, so only the most recent screen to
        // register receives messages; each message is passed on as what = 6 with the text under
        // the "MSG" key.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String MSG) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(MSG));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });




        initStartShengWuCeLiangYi();
        initData();
        initData2();

        mCheckRecheckBean = new CheckRecheckBean();
        // A missing chosen flag is stored as "0", so the null branch below can't be reached
        // through this setter.
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());

        // tv_check has to be bound by one of the init calls above, because it isn't looked up
        // anywhere in onCreate itself.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else {
            // The check icon is shown only when the record is chosen ("1") and the first page is
            // active; suoZaiYeMian starts at 1.
            if(mCheckRecheckBean.getChosen().equals("1") ){
                if(suoZaiYeMian==1){
                    tv_check.setVisibility(View.VISIBLE);
                }else{
                    tv_check.setVisibility(View.GONE);
                }
            }else{
                tv_check.setVisibility(View.GONE);
            }
        }

        initEvent();

        // The stored prompt flag may come back null, so it is normalised to an empty string for
        // later comparisons.
        shiFouTanChuTiShi = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE","");
        if(shiFouTanChuTiShi==null){
            shiFouTanChuTiShi = "";
        }
    }
    private void initStartShengWuCeLiangYi() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String shengWuCeLiangYiType = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        KLog.i("shengWuCeLiang", shengWuCeLiangYiType);
        if (shengWuCeLiangYiType.equals("IOLMASTER500")) {
            BWFShengWuCeLiangYiManager.start(new INotice() {
                @Override
                public void notice(final String reportResult) {
                    fileString = reportResult;
                    KLog.i("shengWuCeLiang", reportResult);
                    youYanZhouChangDu = "";//轴长
                    zuoYanZhouChangDu = "";
                    try {//以"Comp. AL: "为标记，截取轴长数据
                        // The report is expected to hold one "Comp. AL: " per eye, right eye
                        // first; piece 1 is the right eye and piece 2 the left, each read up to
                        // the next space. With fewer than two markers the index fails, the error
                        // dialog is shown, and both values stay empty.
                        String[] yanZhou = reportResult.split("Comp. AL: ");
                        youYanZhouChangDu = yanZhou[1].split(" ")[0];
                        zuoYanZhouChangDu = yanZhou[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼眼轴长度：" + youYanZhouChangDu + ",左眼眼轴长度：" + zuoYanZhouChangDu);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "眼轴长度数据解析异常");
                            }
                        });
                    }
                    jiaoMoQuLvYouYan = "";//角膜曲率
                    jiaoMoQuLvZuoYan = "";
                    try {
                        // Keratometry readings look like "43.25/44.00": two digits, a dot and two
                        // digits on each side of the slash. The first match is taken as the right
                        // eye and the second as the left; a missing match leaves that eye empty
                        // without raising an error.
                        Pattern pattern = Pattern.compile("\\d{2}\\.\\d{2}/\\d{2}\\.\\d{2}");
                        Matcher matcher = pattern.matcher(reportResult);
                        if (matcher.find()) {
                            jiaoMoQuLvYouYan = matcher.group();
                        }
                        if (matcher.find()) {
                            jiaoMoQuLvZuoYan = matcher.group();
                        }
                        KLog.i("shengWuCeLiang", "右眼角膜曲率：" + jiaoMoQuLvYouYan + ",左眼角膜曲率：" + jiaoMoQuLvZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜数据解析异常");
                            }
                        });
                    }
                    jiaoMoZhiJingYouYan = "";//角膜直径
                    jiaoMoZhiJingZuoYan = "";
                    try {
                        // The marker includes a space before and after the colon; if the spacing
                        // in the report differs, nothing splits and the diameters stay empty.
                        String[] jiaoMoZhiJing = reportResult.split("WTW : ");
                        jiaoMoZhiJingYouYan = jiaoMoZhiJing[1].split(" ")[0];
                        jiaoMoZhiJingZuoYan = jiaoMoZhiJing[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼角膜直径：" + jiaoMoZhiJingYouYan + ",左眼角膜直径：" + jiaoMoZhiJingZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜直径数据解析异常");
                            }
                        });
                    }
                    qianFangShenDuYouYan = "";//前房深度
                    qianFangShenDuZuoYan = "";
                    try {
                        // This marker ends in two spaces. The same right-then-left order as the
                        // axial length applies.
                        String[] qianFangShenDu = reportResult.split("ACD:  ");
                        qianFangShenDuYouYan = qianFangShenDu[1].split(" ")[0];
                        qianFangShenDuZuoYan = qianFangShenDu[2].split(" ")[0];
                        KLog.i("shengWuCeLiang", "右眼前房深度：" + qianFangShenDuYouYan + ",左眼前房深度：" + qianFangShenDuZuoYan);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "前房深度数据解析异常");
                            }
                        });
                    }
                    // The four parsing blocks each fail on their own, so fields are filled with
                    // whatever was parsed, and an empty string clears a field. The sound plays
                    // even when every value is empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_you_yan_yan_zhou_chang_du.setText(youYanZhouChangDu);
                            et_zuo_yan_yan_zhou_chang_du.setText(zuoYanZhouChangDu);
                            // A match from the pattern always holds one slash, so this check only
                            // skips an eye that had no match.
                            if (jiaoMoQuLvYouYan.contains("/")) {
                                String[] mm = jiaoMoQuLvYouYan.split("/");
                                String m = mm[0];
                                String m1 = mm[1];
                                et_you_yan_qulvk1.setText(m);
                                et_you_yan_qulvk2.setText(m1);
                                // Mean of K1 and K2 rounded half up to two places, e.g. 43.25 and
                                // 44.00 give 43.625, shown as 43.63. Converting to double and back
                                // may still print values such as 43.6 without a trailing zero.
                                double avg = (Double.valueOf(m) + Double.valueOf(m1)) / 2;
                                BigDecimal bigDecimal = new BigDecimal(avg);//保留2位小数点，
                                double newAvg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //四舍五入
                                et_you_yan_qulvavg.setText(newAvg + "");
                            }
                            if (jiaoMoQuLvZuoYan.contains("/")) {
                                String[] ff = jiaoMoQuLvZuoYan.split("/");
                                String f = ff[0];
                                String f1 = ff[1];
                                et_zuo_yan_qulvk1.setText(f);
                                et_zuo_yan_qulvk2.setText(f1);
                                double avg = (Double.valueOf(f) + Double.valueOf(f1)) / 2;
                                BigDecimal bigDecimal = new BigDecimal(avg);//保留2位小数点，
                                double newAvg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //四舍五入
                                et_zuo_yan_qulvavg.setText(newAvg + "");
                            }
                            et_you_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingYouYan);
                            et_zuo_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingZuoYan);
                            et_zuo_yan_qian_fang_shen_du.setText(qianFangShenDuZuoYan);//前房深度
                            et_you_yan_qian_fang_shen_du.setText(qianFangShenDuYouYan);//前房深度
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });


                }
            });
        } else if (shengWuCeLiangYiType.equals("IOLMASTER700")) {
            // The other SMB-polling types call getHostIp without an argument; mLastIP is used as
            // the share host once it has been set.
            getHostIp("100");
            Log.e("moptimIOLRunnable", String.valueOf(mLastIP));
            handler.postDelayed(runnable, 1000);
        } else if (shengWuCeLiangYiType.equals("NIDEK_AL_SCAN")) {
            handler.postDelayed(NIDEK_AL_SCAN_Runnable, 1000);
        } else if (shengWuCeLiangYiType.equals("NIDEK_AL_SCANPC")) {
            getHostIp();
            handler.postDelayed(NIDEK_AL_SCAN_Runnable_pc, 1000);
        } else if (shengWuCeLiangYiType.equals("SUOWEI9000")) {
            checkSuoWei9000Start();
        } else if (shengWuCeLiangYiType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            Log.e("moptimIOLRunnable", String.valueOf(mLastIP));
            handler.postDelayed(moptimIOLRunnable, 1000);
        } else if (shengWuCeLiangYiType.equals("IOLMASTER500V2")) {
            getHostIp();
            Log.e("master500IOLRunnable", String.valueOf(mLastIP));
            handler.postDelayed(master500IOLRunnable, 1000);
        } else if (shengWuCeLiangYiType.equals("essilorsw9000ark") || shengWuCeLiangYiType.equals("SUOWEI9000V2")) {
            YiShiLuServerThread.getInstance().start();
        } else if (shengWuCeLiangYiType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().start();
        } else if (shengWuCeLiangYiType.equals("syseyeIOL")) {
            SysEyeServerThread.getInstance().start();
        }
    }
    /**
     * Polls the NIDEK PC share. On the first call every existing name is recorded as a baseline
     * and nothing is parsed. Later calls only parse when the file count has grown past that
     * baseline.
     */
    private void getNIDEK_AL_SCAN_SmbFiles_pc() {
        String path = "smb://" + mLastIP + "/data/";
        // A box address on the 192.168 range takes priority over the share on mLastIP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile f = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (f.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = f.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                if (isFirstIn) {
                    fileNameAmount = files.length;
                    for (int i = 0; i < files.length; i++) {
                        fileNameHashSet.add(files[i].getName());
                    }
                    isFirstIn = false;
                }
                // A count that is equal or smaller means no new file. A deletion lowers the stored
                // count, so a later addition is still noticed.
                if (fileNameAmount >= files.length) {//长度保持不变，说明没有新的文件
                    fileNameAmount = files.length;
                    return;
                }
                //长度增加，说明有新的文件，保存到列表中，再通过文件的最后修改时间比较
                List<SmbFile> newFiles = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    String fileSmbName = files[i].getName();
                    // add returns false for names already known, so each file is handled only
                    // once, even when it is not XML.
                    boolean aBoolean = fileNameHashSet.add(fileSmbName);   //判断是否是新添加进来的文件名
                    if (aBoolean) {
                        fileNameAmount = fileNameAmount + 1;
                        if (fileSmbName.contains(".xml") || fileSmbName.contains(".XML")) {
                            KLog.d("smb1", "来新文件了");
                            newFiles.add(files[i]);
                            // New files are sorted by modification time, oldest first, and only
                            // the last, newest one is parsed. fileName ends holding that file's
                            // name.
                            Collections.sort(newFiles, new Comparator<SmbFile>() {
                                @Override
                                public int compare(SmbFile o1, SmbFile o2) {
                                    // -1 - 小于，0 - 等于，1 - 大于。
                                    if ((o1 instanceof SmbFile) && (o2 instanceof SmbFile)) {
                                        long diff = o1.getLastModified() - o2.getLastModified();
                                        if (diff > 0) {
                                            return 1;
                                        } else if (diff < 0) {
                                            return -1;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            for (int j = 0; j < newFiles.size(); j++) {
                                fileName = newFiles.get(j).getName();
                                if (j == newFiles.size() - 1) {
                                    smbNIDEK_ALScan_Get(newFiles.get(j));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }
    /**
     * Finds the newest .txt file on the share and parses it only when its time differs from the
     * previous poll. The first call deletes everything in the folder instead, so old results are
     * never imported.
     */
    private void findMopTimNewFileTest() {
        String path = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> tFiles = new ArrayList<>();
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(tFiles, path);
                return;
            }
            getFiles(tFiles, path);
            // An empty folder sets lastModified to 1, not 0, so the next file that appears counts
            // as new and is parsed on the following poll.
            if (tFiles.size() <= 0) {
                lastModified = 1L;
                return;
            }
            //默认取第一个
            SmbFile file = tFiles.get(0);
            if (file.exists()) {
                //取最后修改的文件
                for (int i = 1; i < tFiles.size(); i++) {
                    SmbFile fs = tFiles.get(i);
                    if (fs.lastModified() > file.lastModified()) {
                        file = fs;
                    }
                }
                //与上次时间比较
                if (lastModified == 0 || file.getLastModified() == lastModified) {
                    //赋值新的时间
                    lastModified = file.getLastModified();
                } else {
                    //赋值新的时间
                    lastModified = file.getLastModified();
                    Log.e("brady", "files = " + file.getPath());
                    smbmoptimrefliteGet(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every entry directly inside path; subfolders are not walked into. The list argument
     * is not used. Errors are only printed.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String path) {
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files1 = file.listFiles();
                for (SmbFile tFile : files1) {
                    tFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Recursively collects files whose names contain ".txt" and skips folders whose path contains
     * ".thumnail". A failing folder is skipped and its error printed, without stopping the rest of
     * the walk.
     */
    private void getFiles(ArrayList<SmbFile> files, String path) {
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files1 = file.listFiles();
                for (SmbFile tFile : files1) {
                    if (tFile.isFile()) {
                        if (tFile.getName().contains(".txt")) {
                            files.add(tFile);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!tFile.getPath().contains(".thumnail")) {
                            getFiles(files, tFile.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbmoptimrefliteGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(inputStream)); //读取文件内容
                while (true) {
                    String ma = br.readLine();
                    if (ma != null)//依行解析
                        parseLine(ma);
                    else
                        break;
                }
                // br is closed only when reading completes. If readLine throws, the stream is left
                // open.
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the file held no "[section]" line, properties is still null here and this throws.
            // The outer catch logs it, and no UI update is posted.
            KLog.i("devlog", "K1:" + this.properties.get("K1"));
            KLog.i("devlog", "K2:" + this.properties.get("K2"));

            //在UI线程中更新UI控件
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float curAvgValue = 0;

                    // properties is whichever section was parsed last, so K1, K2, AXLAvg, WTW and
                    // ACDAvg are read only from the final section of the file. Keys in earlier
                    // sections sit only in the sections map.
                    String K1 = ShengWuCeLiangYiActivity.this.properties.get("K1") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("K1") : "";
                    String K2 = ShengWuCeLiangYiActivity.this.properties.get("K2") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("K2") : "";
                    if (!TextUtils.isEmpty(K1) && !TextUtils.isEmpty(K2)) {
                        // Float.valueOf throws NumberFormatException on non-numeric text. That
                        // happens inside this Runnable on the UI thread, outside the surrounding
                        // try/catch.
                        float avgValue = (Float.valueOf(K1) + Float.valueOf(K2)) / 2;
                        // new BigDecimal(float) keeps the exact binary value before rounding. For
                        // example, K1=43.25 and K2=44.00 give 43.625, which rounds half-up to
                        // 43.63.
                        curAvgValue = new BigDecimal(avgValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    } else
                        curAvgValue = 0;

                    // An average of exactly 0 is shown as an empty field, the same as when K1 or
                    // K2 is missing.
                    String valueOfAvgK = (curAvgValue != 0 ? "" + curAvgValue : "");

                    String tempEye = (String) ShengWuCeLiangYiActivity.this.properties.get("ScanEye");
                    // hasRight is decided by the last "ScanEye=OD" or "ScanEye=OS" line that
                    // parseLine saw; OD fills the right-eye fields (you_yan) and OS fills the
                    // left-eye fields (zuo_yan). If neither line appears, the value left over from
                    // the previous read is used.
                    if (ShengWuCeLiangYiActivity.this.hasRight == false) {
                        ShengWuCeLiangYiActivity.this.et_you_yan_yan_zhou_chang_du.setText(ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") : "");
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvk1.setText(K1);
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvk2.setText(K2);
                        ShengWuCeLiangYiActivity.this.et_you_yan_qulvavg.setText(valueOfAvgK);
                        ShengWuCeLiangYiActivity.this.et_you_yan_jiao_mo_zhi_jing.setText(ShengWuCeLiangYiActivity.this.properties.get("WTW") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("WTW") : "");
                        ShengWuCeLiangYiActivity.this.et_you_yan_qian_fang_shen_du.setText(ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") : "");
                    } else {
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_yan_zhou_chang_du.setText(ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("AXLAvg") : "");
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvk1.setText(K1);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvk2.setText(K2);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qulvavg.setText(valueOfAvgK);
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_jiao_mo_zhi_jing.setText(ShengWuCeLiangYiActivity.this.properties.get("WTW") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("WTW") : "");
                        ShengWuCeLiangYiActivity.this.et_zuo_yan_qian_fang_shen_du.setText(ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") != null ? (String) ShengWuCeLiangYiActivity.this.properties.get("ACDAvg") : "");
                    }
                    //语音提示，数据已经同步。
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 解析文件中的一行
     *
     * @param line 文件中的一行
     */
    private void parseLine(String line) {

       // Lines are trimmed first so that indented headers and keys still match the patterns below.
       // Spaces around '=' stay in the key and the value.
       String finalResult = line.trim();
        KLog.i("devlogi", "finalResult:" + finalResult);

        if (finalResult.contains("ScanEye=OD")) {
            // This check runs before the section/key-value split, so any line that contains the
            // text counts, whatever section it is in or whether a section has begun.
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        // A header starts a new Properties and replaces the current one. A repeated section name
        // overwrites the earlier entry in sections.
        if (finalResult.matches("\\[.*\\]")) {
            //表示行的格式符合标题要求，是标题行，创建当前的标题的Properties.
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            // Key-value lines that come before the first header are dropped, because properties is
            // still null until this line runs.
            properties = new Properties();
            sections.put(section, properties);
        } else if (finalResult.matches(".*=.*")) {//表示行的格式符合键值对的格式。
            //如果当前的properties不为空，则将键值对存入当前的properties.
            if (properties != null) {
                //获取第一个等号的位置。
                int i = finalResult.indexOf('=');
                //获取键。
                String name = finalResult.substring(0, i);
                //获取值。
                String value = finalResult.substring(i + 1);
                // A repeated key within one section keeps the later value.
                properties.setProperty(name, value);
                KLog.i("devlog", "finalResult:" + name + "&" + value);
            }
        }

    }

    private void checkSuoWei9000Start() {
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (!connected) {
            // The retry loop blocks while it connects, so it runs on its own thread. Dialogs are
            // shown through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    //未连接的话多进行三次连接尝试。
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");

                        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                        if (connected) {
                            KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                            break;
                        }
                        //设置FTP连接端口
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        //设置连接超时时间
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        //连接FTP服务器。
                        try {
                            //获取分配的地址
                            getHostIp();
                            //开始连接
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The state is checked once more after the loop, because the third attempt's
                    // result has not been checked inside it.
                    boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                    if (!connected1) {
                        //当前选择是：索维9000生物测量仪。三次连接索维9000生物测量仪都失败了。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的是：索维9000生物测量仪。\n" +
                                        "三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，" +
                                        "索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                            }
                        });
                    } else {
                        //延时一秒后读取文件里面的数据。
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }

                }
            }).start();
        } else {
            // When the connection already exists, the same one-second delay is kept before
            // reading.
            handler.postDelayed(Sw9000Runnable, 1000);
        }
    }
    /**
     * Unlike checkSuoWei9000Start, this runs the three connect attempts on the calling thread.
     * Called on the UI thread, it can block for about 9 seconds in total.
     */
    private void getSuoWei9000Files() {

        KLog.i("result", "开始判断是否连接");
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + connected);
        if (connected) {
            // The file is read only when the connection was already open on entry. A connection
            // made by the retries below leads to no read here.
            readSuoWei9000File();
        } else {
            if (!connected) {
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                //未连接的话多进行三次连接尝试。
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");

                    boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                    if (connected1) {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                        break;
                    }
                    //设置FTP连接端口
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //设置连接超时时间
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //连接FTP服务器。
                    try {
                        //获取分配的地址
                        getHostIp();
                        //开始连接
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                boolean connected1 = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (!connected1) {
                    //当前选择是：索维9000生物测量仪。三次连接索维9000生物测量仪都失败了。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This message quotes mLastIP and mHostIP as found at failure time,
                            // not fixed addresses, so they may be null if getHostIp never set
                            // them.
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的是：索维9000生物测量仪。\n" +
                                    "三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，" +
                                    "索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为："+mLastIP +"，网关为：" +mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * 读取索维9000生物测量仪的检测结果
     */
    public void readSuoWei9000File(){
        try {

            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean result = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + result);
            if (result) {
                //判断是否有新文件
                KLog.i("result", "开始list文件");
                // Switch to passive mode before listing, so the data connection is opened from
                // this side.
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] str = mMFtp.listName();
                KLog.i("result", "文件数量：" + str.length);
                // On the first poll every file already on the server is recorded as seen and none
                // is processed, so only files that appear after the screen opens are read.
                // isFirstIn and the seen-name set are shared with the SMB path, so whichever
                // source polls first sets the baseline.
                if(isFirstIn){
                    fileNameAmount = str.length;
                    for (String s : str) {
                        fileNameHashSet.add(s);
                    }
                    isFirstIn = false;
                }
                // The listing is treated as unchanged when the entry count has not grown. If files
                // were deleted, the stored count drops to the new size, so a later addition is
                // seen as growth again. A rename or replacement that leaves the count the same is
                // never picked up.
                if(fileNameAmount >= str.length) {
                    fileNameAmount = str.length;
                    return;
                }
                for (String s : str) {
                    // HashSet.add returns true only for a name not seen before, so each file is
                    // handled once. The loop breaks after the first new name, so one poll handles
                    // at most one new file; the others are picked up on later polls because the
                    // count still lags behind.
                    if(fileNameHashSet.add(s)){
                        ++fileNameAmount;
                        if(s.endsWith(".json")){
                            // Downloads go into a private app directory under a per-student
                            // subfolder. The local copy is deleted right after it is read into
                            // memory.
                            String targetFilePath = getDir("swDownload", 0).getAbsolutePath() + File.separator + studentId+"/"+s;
                            File file = new File(targetFilePath);
                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) { }
                            // The return value of the download is not checked; if the download
                            // fails, the empty placeholder file created above is read instead.
                            mMFtp.downloadFile("/"+s, targetFilePath);
                            String suo_wei_9000_se_wu_file_txt = Utils.readFile2String(targetFilePath);
                            this.suo_wei_9000_sheng_wu_file_txt = suo_wei_9000_se_wu_file_txt;
                            FileUtil.deleteFile(targetFilePath);
                            Gson gson = new Gson();
                            try {
                                KLog.i("result", "开始解析:" + suo_wei_9000_se_wu_file_txt);
                                mSwWin10 = gson.fromJson(suo_wei_9000_se_wu_file_txt, SwWin10.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                            et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                            et_you_yan_qulvk1.setText(mSwWin10.getData_OD().getK1());
                                            et_you_yan_qulvk2.setText(mSwWin10.getData_OD().getK2());
                                            et_zuo_yan_qulvk1.setText(mSwWin10.getData_OS().getK1());
                                            et_zuo_yan_qulvk2.setText(mSwWin10.getData_OS().getK2());
                                            et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                            et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());
                                            et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                            et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());

                                            if(!TextUtils.isEmpty(mSwWin10.getData_OD().getK1()) && !TextUtils.isEmpty(mSwWin10.getData_OD().getK2())&&!TextUtils.isEmpty(mSwWin10.getData_OS().getK1())&&!TextUtils.isEmpty(mSwWin10.getData_OS().getK2())){
                                                // The average K per eye is (K1 + K2) / 2, rounded
                                                // half-up to two places. For example, 43.25 and
                                                // 44.10 give 43.675, shown as 43.68. The BigDecimal
                                                // is built from the double, so a value just below a
                                                // .005 boundary can round down. Averages are written
                                                // only when all four K values are non-empty;
                                                // Double.valueOf throws on non-numeric text, and
                                                // that is reported by the catch below.
                                                double rAvgKValues = (Double.valueOf(mSwWin10.getData_OD().getK1()) + Double.valueOf(mSwWin10.getData_OD().getK2()))/2;
                                                BigDecimal rAvgKValuesBigDecimal = new BigDecimal(rAvgKValues);
                                                double rAvgKValuesDouble = rAvgKValuesBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_you_yan_qulvavg.setText(rAvgKValuesDouble+"");
                                                double lAvgKValues = (Double.valueOf(mSwWin10.getData_OS().getK1()) + Double.valueOf(mSwWin10.getData_OS().getK2()))/2;
                                                BigDecimal lAvgKValuesBigDecimal = new BigDecimal(lAvgKValues);
                                                double lAvgKValuesDouble = lAvgKValuesBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_zuo_yan_qulvavg.setText(lAvgKValuesDouble+"");
                                            }
                                        } catch (Exception e) {
                                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage(), "数据异常");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                KLog.i("result", "显示值报错:" + e.getMessage());
                                // Undo the bookkeeping so this file counts as new again on the
                                // next poll. This only runs when Gson parsing or posting fails; an
                                // error raised while filling the fields is caught inside the
                                // Runnable and does not undo it.
                                --fileNameAmount;
                                fileNameHashSet.remove(s);
                            }
                        }
                        break;
                    }
                }
            }
            KLog.i("isEasyFTPConnected","ftp is " + result);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(this, "当前选择的是：索维9000生物测量仪。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }
    private void getNIDEK_AL_SCAN_SmbFiles() {
        //默认的SMB共享目录
        String smbUrl = "smb://" + SambaIpBox + "/EYESHARE/";
        //眼护士箱共享文件夹
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                if(isFirstIn){
                    fileNameAmount = smbFiles.length;
                    for (int i = 0; i < smbFiles.length; i++) {
                        fileNameHashSet.add(smbFiles[i].getName());
                    }
                    isFirstIn = false;
                }
                // This uses the same growth-by-count test as the FTP path, sharing fileNameAmount
                // and fileNameHashSet.
                if(fileNameAmount >= smbFiles.length){
                    fileNameAmount = smbFiles.length;
                    return;
                }
                List<SmbFile> xmlFileList = new ArrayList<>();
                for (int i = 0; i < smbFiles.length; i++) {
                    String fileName = smbFiles[i].getName();
                    if(fileNameHashSet.add(fileName)){
                        ++fileNameAmount;
                        if (fileName.contains(".xml")&&fileName.contains("NIDEK-ALScan_OPT")) {
                            KLog.d("smb1", "来新文件了");
                            xmlFileList.add(smbFiles[i]);
                            // Sort the XML files by last-modified time, oldest first. In a plain
                            // long subtraction a very large time gap can overflow and flip the
                            // sign.
                            Collections.sort(xmlFileList, new Comparator<SmbFile>() {
                                @Override
                                public int compare(SmbFile file1, SmbFile file2) {
                                    if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                        if (file1.getLastModified() - file2.getLastModified() > 0) {
                                            return 1;
                                        }else if(file1.getLastModified() - file2.getLastModified() < 0 ){
                                            return-1;
                                        }

                                    }
                                    return 0;
                                }
                            });
                            // The loop only reads the newest file (the last after sorting), and
                            // fileName ends up holding its name. Because xmlFileList is built
                            // inside the loop over all entries, each new matching file triggers
                            // another sort and read, so several new files in one poll lead to
                            // several reads.
                            for (int j = 0; j < xmlFileList.size(); j++) {
                                this.fileName = xmlFileList.get(j).getName();
                                if (j == xmlFileList.size() - 1) {
                                    smbNIDEK_ALScan_Get(xmlFileList.get(j));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }

    }

    public void smbNIDEK_ALScan_Get(final SmbFile smbFile) {
        //在此清空界面数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText("");
                et_you_yan_qulvk1.setText("");
                et_you_yan_qulvk2.setText("");
                et_you_yan_qulvavg.setText("");
                et_you_yan_qian_fang_shen_du.setText("");
                et_you_yan_jiao_mo_zhi_jing.setText("");
                et_zuo_yan_yan_zhou_chang_du.setText("");
                et_zuo_yan_qulvk1.setText("");
                et_zuo_yan_qulvk2.setText("");
                et_zuo_yan_qulvavg.setText("");
                et_zuo_yan_qian_fang_shen_du.setText("");
                et_zuo_yan_jiao_mo_zhi_jing.setText("");
            }
        });


        try {
            //获取smbfile的流
            InputStream inputStream = smbFile.getInputStream();
            //用List<Byte>集合存储读取到的每个字节
            List<Byte> byteList = new ArrayList<>();
            //读取输入流
            byte[] buf = new byte[1024];
            // Copy only the bytes returned by this read; the tail of buf may hold stale data from
            // an earlier, longer read. Note that the field bytes holds the count, while the local
            // array bytes shadows it inside the loop.
            while ((bytes = inputStream.read(buf)) != -1) {
                byte[] bytes = new byte[this.bytes];
                System.arraycopy(buf, 0, bytes, 0, bytes.length);
                for (byte value : bytes) {
                    byteList.add(value);
                }
            }
            inputStream.close();
            //把集合转换成数组
            byte[] b = new byte[byteList.size()];
            for (int i = 0; i < b.length; i++) {
                b[i] = byteList.get(i);
            }
            // The device file is decoded as UTF-16. With no byte-order mark, Java's "utf-16"
            // decoder assumes big-endian.
            mFinalResultUTF16 = new String(b, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is changed to "No" before the tag fragments are cut out and converted.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

    /////////////////////////以下是进行取出的xml各个字段生成各个测量结果json///////////////////////////////////////////////////////

            //生成眼轴长度测量结果json
            if(mFinalResultUTF16.contains("</AL>")){
                String occupy_value_for_replace_AL = getXmlStringByDoubleTags(mFinalResultUTF16,"<AL>","</AL>");
                occupy_value_for_replace_AL = "<" + "AL" + ">" + occupy_value_for_replace_AL+"</" + "AL" + ">";
                String alString = new XmlToJson.Builder(occupy_value_for_replace_AL).build().toString();
                NDKALBean mAllBean = GsonTools.changeGsonToBean(alString, NDKALBean.class);
                setALDatas(mAllBean);
            }

            //生成前房深度测量结果json
            if(mFinalResultUTF16.contains("</ACD>")){
                String occupy_value_for_replace_ACD = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Renaming the inner ACD tags to MACD lets the fragment be wrapped in a new ACD
                // root without nesting a second ACD of the same name. This also changes any other
                // text that contains "ACD".
                occupy_value_for_replace_ACD = occupy_value_for_replace_ACD.replace("ACD", "MACD");
                occupy_value_for_replace_ACD = "<" + "ACD" + ">" + occupy_value_for_replace_ACD+"</" + "ACD" + ">";
                String acdString = new XmlToJson.Builder(occupy_value_for_replace_ACD).build().toString();
                KLog.i("jsonString", "result is "+acdString);
                NDKAcdBean mAcdBean = GsonTools.changeGsonToBean(acdString, NDKAcdBean.class);
                setACDDatas(mAcdBean);
            }

            //生成角膜直径测量结果json
            if(mFinalResultUTF16.contains("</WTW>")){
                String occupy_value_for_replace_WTW = getXmlStringByDoubleTags(mFinalResultUTF16,"<WTW>","</WTW>");
                occupy_value_for_replace_WTW = "<" + "WTW" + ">" + occupy_value_for_replace_WTW+"</" + "WTW" + ">";
                String wtwString = new XmlToJson.Builder(occupy_value_for_replace_WTW).build().toString();
                NDKWtwBean mWtwBean = GsonTools.changeGsonToBean(wtwString, NDKWtwBean.class);
                setWTWDatas(mWtwBean);
            }

            //生成角膜曲率测量结果json
            if(mFinalResultUTF16.contains("<Measure type=\"KM\">")){
                //只取最后一个KM节点
                String kmString = "";
                try {
                    // Start the KM substring just after the opening tag, which is 19 characters
                    // long; lastIndexOf means only the last KM block in the file is used. If the
                    // closing tag is missing, substring throws, the exception is caught here, and
                    // kmString stays "", which is then handed to XmlToJson.
                    int keratometrymeasurements_start_of_result = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    kmString = mFinalResultUTF16.substring(keratometrymeasurements_start_of_result);
                    int keratometrymeasurements_end_of_result = kmString.indexOf("</Measure>");
                    kmString = kmString.substring(0, keratometrymeasurements_end_of_result);
                    kmString = "<Measure type=\"KM\">" + kmString + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String kmString1 = new XmlToJson.Builder(kmString).build().toString();
                NDKKmBean mKmBean = GsonTools.changeGsonToBean(kmString1, NDKKmBean.class);
                setKmDatas(mKmBean);
            }

            // The confirmation sound plays only when every present section has parsed without
            // throwing.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName +",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }
    }

    private void setWTWDatas(final NDKWtwBean wtwBean) {
        //展示数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean r = wtwBean.getWTW().getR();
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean rWhiteToWhite = null;
                if(r!=null){
                    // getTypical() is not null-checked, so an R section without Typical throws
                    // inside this Runnable.
                    rWhiteToWhite = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();
                }
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean lWhiteToWhite = null;
                if(wtwBean.getWTW().getL() != null){
                    lWhiteToWhite = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                // A field is only overwritten when the device sent a non-empty value, so an eye
                // that was not measured keeps whatever it already showed.
                if (rWhiteToWhite != null&& !TextUtils.isEmpty(rWhiteToWhite.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(rWhiteToWhite.getContent());
                }
                if (lWhiteToWhite != null && !TextUtils.isEmpty(lWhiteToWhite.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lWhiteToWhite.getContent());
                }
            }
        });
    }

    /**
     * 设置前房深度
     *
     * @param acdBean
     */
    private void setACDDatas(NDKAcdBean acdBean) {
        // Device results can arrive off the main thread, so the views are updated inside
        // runOnUiThread. A field is overwritten only when the device sent non-empty content, so
        // blank readings keep what the user typed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean macdr = null;
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean macdl = null;

                // A side missing from the result is skipped, but a present side is expected to
                // carry Typical and MACD.
                if (acdBean.getACD().getR() != null) {
                    macdr = acdBean.getACD().getR().getTypical().getMACD();
                }
                if (acdBean.getACD().getL() != null) {
                    macdl = acdBean.getACD().getL().getTypical().getMACD();
                }
                if (macdr != null && !TextUtils.isEmpty(macdr.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(macdr.getContent());
                }
                if (macdl != null && !TextUtils.isEmpty(macdl.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(macdl.getContent());
                }
            }
        });
    }

    /**
     * 设置角膜曲率
     *
     * @param kmBean
     */
    private void setKmDatas(NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean     powerBeanR1   = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean     powerBeanR2   = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean powerBeanAlgR = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean     powerBeanL1   = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean     powerBeanL2   = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean powerBeanAlgL = null;

                // Only the first KM entry is read. A missing R or L side leaves that side's fields
                // untouched, but an empty KM list, or a missing Typical, R1, R2 or Average object,
                // throws instead of being skipped.
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanR1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanR2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanL1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanL2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanAlgR = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanAlgL = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }
                //右眼
                if (powerBeanR1 != null && !TextUtils.isEmpty(powerBeanR1.getContent())) {
                    et_you_yan_qulvk1.setText(powerBeanR1.getContent());
                }
                if (powerBeanR2 != null && !TextUtils.isEmpty(powerBeanR2.getContent())) {
                    et_you_yan_qulvk2.setText(powerBeanR2.getContent());
                }
                //左眼
                if (powerBeanL1 != null && !TextUtils.isEmpty(powerBeanL1.getContent())) {
                    et_zuo_yan_qulvk1.setText(powerBeanL1.getContent());
                }
                if (powerBeanL2 != null && !TextUtils.isEmpty(powerBeanL2.getContent())) {
                    et_zuo_yan_qulvk2.setText(powerBeanL2.getContent());
                }
                if (powerBeanAlgR != null && !TextUtils.isEmpty(powerBeanAlgR.getContent())) {
                    et_you_yan_qulvavg.setText(powerBeanAlgR.getContent());
                }
                if (powerBeanAlgL != null && !TextUtils.isEmpty(powerBeanAlgL.getContent())) {
                    et_zuo_yan_qulvavg.setText(powerBeanAlgL.getContent());
                }
            }
        });
    }

    /**
     * 设置眼轴
     *
     * @param alBean
     */
    private void setALDatas(NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean axialLengthBeanR1 = null;
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean axialLengthBeanL1 = null;
                // As with the other device readers, only a missing R or L side is tolerated.
                // Typical must be present for any side that is returned.
                if (alBean.getAL().getR() != null) {
                    axialLengthBeanR1 = alBean.getAL().getR().getTypical().getAxialLength();
                }
                if (alBean.getAL().getL() != null) {
                    axialLengthBeanL1 = alBean.getAL().getL().getTypical().getAxialLength();
                }
                if (axialLengthBeanR1 != null && !TextUtils.isEmpty(axialLengthBeanR1.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(axialLengthBeanR1.getContent());
                }
                if (axialLengthBeanL1 != null && !TextUtils.isEmpty(axialLengthBeanL1.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(axialLengthBeanL1.getContent());
                }
            }
        });
    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The selected biometer type persists in the "data" preferences file and defaults to
        // "IOLMASTER500" when nothing has been stored.
        mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        Log.e("testest", mWorkOn);
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * 保存第二次检测
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * 保存原检测数据
     */
    private void saveOriginCheckData() {
        // Writing the origin pass also stores "0" in this check flag and the current fileString,
        // even when no file was chosen; in that case fileString is still its initial empty value.
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setSheng_wu_master_500_file_txt(fileString);

        // Eye-axis, K1, K2, average curvature and anterior chamber depth are normalised to two
        // decimals. Corneal diameter and corneal thickness are stored exactly as typed.
        mStudentMessageBean.setYanzhouRight(zhuanHuan(et_you_yan_yan_zhou_chang_du.getText().toString().trim(), 2));//右眼眼轴长度
        mStudentMessageBean.setYanzhouLeft(zhuanHuan(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim(), 2));//左眼眼轴长度
        mStudentMessageBean.setYou_yan_k1(zhuanHuan(et_you_yan_qulvk1.getText().toString().trim(), 2));//右眼曲率k1
        mStudentMessageBean.setZuo_yan_k1(zhuanHuan(et_zuo_yan_qulvk1.getText().toString().trim(), 2));//左眼曲率k1
        mStudentMessageBean.setYou_yan_k2(zhuanHuan(et_you_yan_qulvk2.getText().toString().trim(), 2));//右眼曲率k2
        mStudentMessageBean.setZuo_yan_k2(zhuanHuan(et_zuo_yan_qulvk2.getText().toString().trim(), 2));//左眼曲率k2

        mStudentMessageBean.setJiaomoRight(zhuanHuan(et_you_yan_qulvavg.getText().toString().trim(), 2));//右眼曲率平均
        mStudentMessageBean.setJiaomeLeft(zhuanHuan(et_zuo_yan_qulvavg.getText().toString().trim(), 2));//左眼曲率平均

        mStudentMessageBean.setJmzj_r(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());//右眼角膜直径
        mStudentMessageBean.setJmzj_l(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());//左眼角膜直径
        mStudentMessageBean.setQfsd_l(zhuanHuan(et_zuo_yan_qian_fang_shen_du.getText().toString().trim(), 2));
        mStudentMessageBean.setQfsd_r(zhuanHuan(et_you_yan_qian_fang_shen_du.getText().toString().trim(), 2));
        mStudentMessageBean.setHouduRight(et_you_yan_jiao_mo_houdu.getText().toString().trim());//右眼角膜厚度
        mStudentMessageBean.setHouduLeft(et_zuo_yan_jiao_mo_houdu.getText().toString().trim());

        // These lens-thickness, axis-SD, axis-ratio and pupil values go into superBean rather than
        // the student bean. They only reach the student bean through the JSON string built at the
        // end of this method, so that serialisation must stay after every superBean setter.
        superBean.setJingtihouduRight(zhuanHuan(et_you_yan_jingti_houdu.getText().toString().trim(), 2));//右眼晶体厚度
        superBean.setJingtihouduLeft(zhuanHuan(et_zuo_yan_jingti_houdu.getText().toString().trim(), 2));//左眼晶体厚度
        superBean.setYanzhouSdRight(zhuanHuan(et_you_yan_yan_zhou_chang_dusd.getText().toString().trim(), 2));
        superBean.setYanzhouSdLeft(zhuanHuan(et_zuo_yan_yan_zhou_chang_dusd.getText().toString().trim(), 2));
        superBean.setZhoulvbiRight(zhuanHuan(et_you_yan_zhoulvbi.getText().toString().trim(), 2));//右眼轴率比
        superBean.setZhoulvbiLeft(zhuanHuan(et_zuo_yan_zhoulvbi.getText().toString().trim(), 2));//左眼轴率比
        superBean.setTongkongzhijingRight(zhuanHuan(et_you_yan_tongkongzhijing.getText().toString().trim(), 2));//右眼瞳孔直径
        superBean.setTongkongzhijingLeft(zhuanHuan(et_zuo_yan_tongkongzhijing.getText().toString().trim(), 2));//左眼瞳孔直径
        mStudentMessageBean.setSuperExternalJsonItems(GsonTools.createGsonString(superBean));
    }

    /**
     * Rounds a numeric entry to the given number of decimal places, rounding half up: "23.456"
     * with bit 2 gives "23.46", and "23" gives "23.00". An empty string and "999" are returned
     * unchanged, so neither gains trailing zeros. Text that BigDecimal cannot parse raises an
     * error dialog and is then returned unchanged, so a bad entry is still stored as typed.
     */
    private String zhuanHuan(String countStr, int bit) {
        if ("".equals(countStr) || "999".equals(countStr)) {
            return countStr;
        }
        try {
            BigDecimal countBigDecimal = new BigDecimal(countStr);
            BigDecimal v_tvBigDecimal = countBigDecimal.setScale(bit, BigDecimal.ROUND_HALF_UP);
            return v_tvBigDecimal.toString();
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return countStr;
    }

    /**
     * 使用复检数据填充界面
     */
    private void fillWithRecheckData() {
        // The recheck pass reuses the same eye-axis, curvature and diameter inputs as the origin
        // pass, but reads the recheck getters. The other EditTexts keep whatever they were
        // showing.
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * 使用原始数据填充界面
     */

    private void fillWithOriginCheckData() {
        // The origin pass is refilled from the same Yanzhou/Jiaomo/Jmzj values that
        // saveOriginCheckData stores.
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouLeft());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getJiaomoRight());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getJiaomeLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getJmzj_r());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getJmzj_l());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the recheck tab only works from the origin tab. The origin values
                // are saved first, so they are kept even when the check below refuses the switch
                // and the screen stays on the origin tab.
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recheck values are saved before the check, because panDuanZhiShiFouQuanMian
                // may read them from the bean.
                if (suoZaiYeMian == 1) {//原始界面点击没反应
                    return;
                }
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    // suoZaiYeMian is 1 for the origin tab and 2 for the recheck tab. Each
                    // listener sets it only after the underline colours and field contents have
                    // been switched.
                    suoZaiYeMian = 1;
                } else {
                    // When the completeness check fails, the origin tab is still allowed if
                    // CompareUtil reports the recheck fields of the bean as all empty. Otherwise
                    // the screen stays on the recheck tab.
                    boolean isquanKong = CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean);
                    if (isquanKong) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {

        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_get_data_500 = findViewById(R.id.tv_get_data_500);
        // The data-fetch button goes to this activity's own onClick, while the upload button below
        // uses its own listener.
        tv_get_data_500.setOnClickListener(this);
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this single-image gallery pick comes back under request code 188,
                // which the result handler must match.
                PictureSelector.create(ShengWuCeLiangYiActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    public void onSelect(int mianClassIndex, int requestCode) {
        if (requestCode == 2) {
            if (mianClassIndex == 1) {
                TakePhotoUtil.takePhoto(ShengWuCeLiangYiActivity.this, 1,"face.jpg");
            } else if (mianClassIndex == 2) {
                TakePhotoUtil.selectImage(ShengWuCeLiangYiActivity.this,3, 0);
            }
        }
    }


    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }


    private IntentFilter makeFilter() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        iFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");

        return iFilter;
    }
    /**
     * 在收到动态广播时，显示到界面上。
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] value = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        // mWorkOn selects the parser for the connected device; every branch below writes into the
        // same shared stringBuffer and eye fields.
        if (mWorkOn.equals("1")) {
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet starting with "<" begins a new frame and discards any partial data;
            // anything else is appended, so a frame split across several broadcasts is rebuilt
            // before the ">" check.
            if (lastString.startsWith("<")) {//速度太快容易接受到半包数据，所以不能只处理收到 ">" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            writeToSP(lastString, mWorkOn);
            KLog.e("看看这个收到了什么",lastString);
            EApplication.getInstance().buglyReportExtra(mWorkOn,lastString);
            String result = stringBuffer.toString();
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                // The right and left eye share the ",C=" and ",A=" markers, so index 1 of each
                // split is the right eye and index 2 is the left. This depends on the right eye
                // appearing first in the frame.
                rS = result.split(",R,S=")[1].split(",C=")[0];
                rC = result.split(",C=")[1].split(",A=")[0];
                rA = result.split(",A=")[1].split(",SE=")[0];
                lS = result.split(",L,S=")[1].split(",C=")[0];
                lC = result.split(",C=")[2].split(",A=")[0];
                lA = result.split(",A=")[2].split(",SE=")[0];


                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                // Axis values go in unchanged, while sphere and cylinder pass through zhuanHuan.
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("3")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("4")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);

        } else if (mWorkOn.equals("5")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("9")) {//拓普康数据解析。
            final String dataReceivedString = new String(value);
            writeToSP(dataReceivedString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,dataReceivedString);
            Log.e("看看拓普康收到了什么", "" + dataReceivedString);
            String refText = dataReceivedString;

            // Fixed-column layout: the right eye's sphere, cylinder and axis sit at 3-10, 11-16
            // and 17-21, and the left eye's at 24-31, 32-37 and 38-42. Any packet shorter than 42
            // characters throws StringIndexOutOfBoundsException, because no length check is done
            // first.
            String r_tv_qiu = refText.substring(3, 10);
            String r_tv_zhu = refText.substring(11, 16);
            // Axis fields can be space-padded, so spaces are removed before display, just as they
            // are for sphere and cylinder below.
            String r_tv_zhou = refText.substring(17, 21).replaceAll(" ", "");
            String l_tv_qiu = refText.substring(24, 31);
            String l_tv_zhu = refText.substring(32, 37);
            String l_tv_zhou = refText.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou);

            et_you_yan_yan_zhou_chang_du.setText(r_tv_qiu.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_tv_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_qu_lv.setText(r_tv_zhu.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(l_tv_zhu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_tv_zhou);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_tv_zhou);


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            //end 解析数据。
        }else if (mWorkOn.equals("10")) {//拓普康数据解析。
            final String dataReceivedString = new String(value);
            writeToSP(dataReceivedString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,dataReceivedString);
            Log.e("看看拓普康收到了什么", "" + dataReceivedString);
            String refText = dataReceivedString;

            // Same fixed-column layout as workOn "9"; both branches must be changed together if
            // the layout changes.
            String r_tv_qiu = refText.substring(3, 10);
            String r_tv_zhu = refText.substring(11, 16);
            String r_tv_zhou = refText.substring(17, 21).replaceAll(" ", "");
            String l_tv_qiu = refText.substring(24, 31);
            String l_tv_zhu = refText.substring(32, 37);
            String l_tv_zhou = refText.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou);

            et_you_yan_yan_zhou_chang_du.setText(r_tv_qiu.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_tv_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_qu_lv.setText(r_tv_zhu.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(l_tv_zhu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_tv_zhou);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_tv_zhou);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            //end 解析数据。
        } else if(mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")){//海威驰屈光打印机。
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "S" starts a new frame and "E" ends it, as in analysisTianleCommonData. A fragment
            // that happens to start with "S" also resets the buffer.
            if (lastString.startsWith("S")) {//速度太快容易接受到半包数据，所以不能只处理收到 "E" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            writeToSP(lastString, mWorkOn);
            KLog.e("看看这个收到了什么",lastString);
            EApplication.getInstance().buglyReportExtra(mWorkOn,lastString);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                String resultD74 = stringBuffer.toString();
                // A finished frame longer than 74 characters is rejected with a dialog, and
                // nothing is written to the fields.
                if(resultD74.length() > 74){
                    mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                String spiltStr = " ";
                // Fields are space-separated by position: tokens 5 to 7 are the right eye and
                // tokens 10 to 12 are the left. Consecutive spaces produce empty tokens, which
                // shift these positions.
                String[] resul = resultD74.split(spiltStr);
                rS = resul[5];
                rC = resul[6];
                rA = resul[7];
                lS = resul[10];
                lC = resul[11];
                lA = resul[12];

                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_jiao_mo_qu_lv.setText(rC);
                et_zuo_yan_jiao_mo_qu_lv.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            }
        }else if (mWorkOn.equals("LUS_1000")) {//路斯达屈光仪解析。
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // "AScan" starts a new frame and "EF" ends it. A frame that contains "AK" is refused
            // after assembly.
            if (lastString.startsWith("AScan")) {//速度太快容易接受到半包数据，所以不能只处理收到 "EF" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是：" + refractometerName + stringBuffer.toString());
            KLog.e("看看这个收到了什么",lastString);
            if (stringBuffer.toString().endsWith("EF")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                String resultD74 = stringBuffer.toString();
                if(resultD74.contains("AK")){
                    ToastUtil.show("数据异常，请使用AScan模式检查");
                    return;
                }
                syncLus1000Datas(resultD74);
            }
        }
    }

    /**
     * The LUS_1000 frame is read at fixed character offsets. Each eye block spans 66 characters,
     * from 5 to 71 for the right and from 71 to 137 for the left. Data shorter than 137 characters
     * throws StringIndexOutOfBoundsException, which nothing here catches.
     */
    private void syncLus1000Datas(String data){
        String r_sphere_cylinder_axis = data.substring(5, 10);
        String zhuMing = data.substring(20, 25);
        String xuMing = data.substring(25, 30);
        String suangguang = data.substring(36, 41);
        String r_pd = data.substring(46, 51);

        // Three-character fields go through zhuanHuanInteger; every other field goes through
        // string2BigDecimal.
        String r_guaRan = data.substring(60,63);
        String r_heiJingMin = data.substring(63,67);
        String r_heiJingMid = data.substring(67,71);

        String l_sphere_cylinder_axis = data.substring(71, 76);
        String l_zhuMing = data.substring(86, 91);
        String l_xuMing = data.substring(91, 96);
        String l_suangguang = data.substring(102, 107);
        String l_pd = data.substring(112, 117);

        String l_guaRan = data.substring(126,129);
        String l_heiJingMin = data.substring(129,133);
        String l_heiJingMid = data.substring(133,137);

        et_you_yan_yan_zhou_chang_du.setText(string2BigDecimal(r_sphere_cylinder_axis));
        et_you_yan_qulvk1.setText(string2BigDecimal(zhuMing));
        et_you_yan_qulvk2.setText(string2BigDecimal(xuMing));
        et_you_yan_qulvavg.setText(string2BigDecimal(suangguang));
        et_you_yan_jiao_mo_zhi_jing.setText(string2BigDecimal(r_pd));


        et_you_yan_jiao_mo_houdu.setText(zhuanHuanInteger(r_guaRan));
        et_you_yan_qian_fang_shen_du.setText(string2BigDecimal(r_heiJingMin));
        et_you_yan_jingti_houdu.setText(string2BigDecimal(r_heiJingMid));

        et_zuo_yan_yan_zhou_chang_du.setText(string2BigDecimal(l_sphere_cylinder_axis));
        et_zuo_yan_qulvk1.setText(string2BigDecimal(l_zhuMing));
        et_zuo_yan_qulvk2.setText(string2BigDecimal(l_xuMing));
        et_zuo_yan_qulvavg.setText(string2BigDecimal(l_suangguang));
        et_zuo_yan_jiao_mo_zhi_jing.setText(string2BigDecimal(l_pd));


        et_zuo_yan_jiao_mo_houdu.setText(zhuanHuanInteger(l_guaRan));
        et_zuo_yan_qian_fang_shen_du.setText(string2BigDecimal(l_heiJingMin));
        et_zuo_yan_jingti_houdu.setText(string2BigDecimal(l_heiJingMid));

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Fragments are accumulated from "S" to "E". Only a completed frame is recorded and parsed.
     * The raw bytes are decoded with the platform default charset.
     */
    private void analysisTianleCommonData(byte[] value, String mWorkOn) {
        final String dataReceivedString = new String(value);
        if (dataReceivedString.startsWith("S")) {// a new packet starts
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataReceivedString);
        } else {
            stringBuffer.append(dataReceivedString);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String finalResult = stringBuffer.toString();
            writeToSP(finalResult, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,finalResult);
            try {
                // The leading space in " ES-R-L " makes the right eye's substring end just before
                // the left eye block.
                int rightEyeValid = finalResult.indexOf(" ES-R-L ");
                // Only frames of exactly 74 characters are parsed. Any other length skips this eye
                // silently, with no dialog shown.
                if (rightEyeValid != -1 && finalResult.length() == 74 ) {
                    // Within each eye block, sphere is at 0-6, cylinder at 7-13 and axis at 15-18.
                    // The axis column skips character 13 and character 14.
                    String rightEyeStr = finalResult.substring(0, rightEyeValid).split("ES-R-R ")[1];
                    rS = rightEyeStr.substring(0, 6).trim();
                    rC = rightEyeStr.substring(7, 13).trim();
                    rA = rightEyeStr.substring(15, 18).trim();
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                int leftEyeValid = finalResult.indexOf("ES-R-L");
                if (leftEyeValid != -1 && finalResult.length() == 74) {
                    String leftEyeStr = finalResult.substring(leftEyeValid);
                    // The frame's closing " E" marks where the left eye block ends. If it is
                    // missing, endLIndex is -1 and substring throws, which the catch below reports
                    // as a left eye format error.
                    int endLIndex = leftEyeStr.indexOf(" E");
                    String[] lefts = leftEyeStr.substring(0, endLIndex).split("ES-R-L ");
                    String leftEyeStrD74 = lefts[1];
                    lS = leftEyeStrD74.substring(0, 6).trim();
                    lC = leftEyeStrD74.substring(7, 13).trim();
                    lA = leftEyeStrD74.substring(15, 18).trim();
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound plays for every completed frame, even when both eyes were skipped or
            // failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }
    private void showDataFromTLAndUpload(String rightEye,String leftEye) {
        // Only the read of serialId is synchronized. The increment that follows happens outside
        // the lock.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Rebuilds one frame from chunks that may arrive split. A chunk starting with "S" discards any
     * partial frame and starts a new one; nothing is parsed until the buffer ends with "E", so
     * partial frames are only held.
     */
    private void analysisTianleCommonData2(String data, String original) {
        if (data.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        } else {
            stringBuffer.append(data);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String finalData = stringBuffer.toString();

            // Every completed frame is stored and reported before parsing, including frames whose
            // length or markers do not match below.
            writeToSP(finalData, original);
            EApplication.getInstance().buglyReportExtra(original, finalData);

            int index = finalData.indexOf(" ES-R-L ");
            // Only a complete 74-character frame is parsed; the field offsets below assume that
            // fixed layout.
            if (index != -1 && finalData.length() == 74) {
                // Cuts the frame just before the left-eye block, so the right-eye split cannot run
                // into left-eye values.
                finalData = finalData.substring(0, index);
                String split = finalData.split("ES-R-R ")[1];
                // Fixed-width fields after "ES-R-R ": characters 0-5, 7-12 and 15-17, each trimmed
                // of padding.
                rS = split.substring(0, 6).trim();
                rC = split.substring(7, 13).trim();
                rA = split.substring(15, 18).trim();
                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));//右眼眼轴
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));//右眼角膜曲率
                // The third field is shown without its sign characters.
                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+", "").replace("-", ""));//右眼角膜直径
            }

            // Restarts from the full buffer, because finalData was cut down to the right-eye part
            // above.
            finalData = stringBuffer.toString();
            index = finalData.indexOf("ES-R-L");
            if (index != -1 && finalData.length() == 74) {
                // Keeps only the text from the left-eye marker onward, then stops at the first "
                // E" after it.
                finalData = finalData.substring(index);
                int index2 = finalData.indexOf(" E");
                finalData = finalData.substring(0, index2);
                String split = finalData.split("ES-R-L ")[1];
                // Same fixed-width offsets as the right eye, read after "ES-R-L ".
                lS = split.substring(0, 6).trim();
                lC = split.substring(7, 13).trim();
                lA = split.substring(15, 18).trim();
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));//左眼眼轴
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));//左眼角膜曲率
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+", "").replace("-", ""));//左眼角膜直径
            }
        }
    }

    /**
     * Keeps only the most recent frame. Each call overwrites the single "original" key with
     * "original:frame".
     */
    private void writeToSP(String finalData, String original) {
        if (finalData == null) {
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("refData",
                Context.MODE_PRIVATE); // 实例化SharedPreferences对象
        SharedPreferences.Editor editor = sharedPreferences.edit(); // 实例化SharedPreferences.Editor对象
        editor.putString("original", original + ":" + finalData); // 用putString的方法保存数据
        // commit() writes synchronously on the calling thread and returns only after the write
        // finishes.
        editor.commit(); // 提交当前数据
    }

    /**
     * Sets up the second pager, which holds six pages and opens on index 3, with one indicator dot
     * per page.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();

        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);

        // linear_view_pager must have at least as many ImageView children as there are fragments.
        // Otherwise the cast or the later call fails.
        int length = flist.size();
        imageViews2 = new ImageView[length];
        for (int i = 0; i < imageViews2.length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator2 is never assigned here, so it stays 0 unless it is set elsewhere. It
        // must stay below flist.size().
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // All dots are reset first, so exactly one dot is highlighted after each page
                // change.
                for (ImageView imgView : imageViews2) {
                    imgView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // position indexes the dot array directly, so the dot count must equal the
                // adapter's page count.
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });

    }

    /**
     * Sets up the first pager, which holds eleven guide pages and opens on index 5, with one
     * indicator dot per page.
     */
    private void initData() {
        fragmentList = new ArrayList<Fragment>();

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

        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        id_view_pager.setCurrentItem(5);

        // linearLayout must hold at least eleven ImageView children, one for each guide page.
        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator stays 0 unless it is set elsewhere, and it must stay below
        // fragmentList.size().
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are cleared before the selected one is marked, so only one dot is shown
                // as current.
                for (ImageView imgView : imageViews) {
                    imgView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



    /**
     * 接收仪器数据，按仪器类型前缀解析并填入左右眼输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String bean) {
        // Checks are substring matches tried in order: syseyeIOL first, then essilorsw9000ark,
        // then stareyes900. A payload containing more than one tag goes to the first match. Any
        // other string posted on the bus falls through and changes nothing.
        if (bean.contains("syseyeIOL")) {
            // replace strips every occurrence of the tag, not only the prefix, so the rest must be
            // plain JSON for Gson.
            bean = bean.replace("syseyeIOL", "");
            // The raw JSON is shown in a dialog before parsing. Unlike the other devices, this
            // branch plays no sound and shows no toast when parsing fails.
            mShowDialogUtil.showErrorMsg(this, bean, "收到数据");
            SyseyeResultJson resultJson = GsonTools.changeGsonToBean(bean, SyseyeResultJson.class);
            if (resultJson != null) {
                // Each study entry is matched by its eye label. OD fills the right-eye (you_yan)
                // fields and OS fills the left-eye (zuo_yan) fields. A later entry for the same
                // eye overwrites an earlier one.
                List<SyseyeResultJson.ParamsDTO.StudyInfoDTO> studyInfo = resultJson.getParams().getStudyInfo();
                for (int i = 0; i < studyInfo.size(); i++) {
                    SyseyeResultJson.ParamsDTO.StudyInfoDTO studyInfoDTO = studyInfo.get(i);
                    if(studyInfoDTO.getEye().contains("OD")){
                        if(studyInfoDTO.getAlInfo()!=null&&studyInfoDTO.getAlInfo().size()>0){
                            // Only the first axial-length record is used; any further records are
                            // ignored.
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.AlInfoDTO alInfoDTO= studyInfoDTO.getAlInfo().get(0);
                            String al = TextUtils.isEmpty(alInfoDTO.getAl()) ? "" : alInfoDTO.getAl();
                            String acd = TextUtils.isEmpty(alInfoDTO.getAcd()) ? "" :  alInfoDTO.getAcd();
                            // For CCT and lens thickness, a literal "0" is treated as no
                            // measurement and clears the field. AL and ACD are copied as received,
                            // including "0".
                            String cct = TextUtils.isEmpty(alInfoDTO.getCct()) || "0".equals(alInfoDTO.getCct()) ? "" : alInfoDTO.getCct();
                            String lt = TextUtils.isEmpty(alInfoDTO.getLt()) || "0".equals(alInfoDTO.getLt()) ? "" : alInfoDTO.getLt();
                            et_you_yan_yan_zhou_chang_du.setText(al);
                            et_you_yan_qian_fang_shen_du.setText(acd);
                            et_you_yan_jiao_mo_houdu.setText(cct);
                            et_you_yan_jingti_houdu.setText(lt);
                        }
                        // This block sets K1, K2 and the mean together. If either K is missing,
                        // the mean field is cleared rather than left at its old value.
                        if (studyInfoDTO.getCcInfo() != null) {
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.CcInfoDTO ccInfoDTO = studyInfoDTO.getCcInfo();
                            String k1cd = TextUtils.isEmpty(ccInfoDTO.getK1().getCd()) ? "" : ccInfoDTO.getK1().getCd();
                            String k2Cd = TextUtils.isEmpty(ccInfoDTO.getK2().getCd()) ? "" : ccInfoDTO.getK2().getCd();
                            String avg = "";
                            if (!TextUtils.isEmpty(k1cd) && !TextUtils.isEmpty(k2Cd)) {
                                // The mean K is the average of K1 and K2, rounded half-up to two
                                // places. For example, 43.25 and 44.00 give 43.625, which becomes
                                // 43.63. The result is appended as a double, so trailing zeros
                                // drop: 43.50 shows as "43.5".
                                Double d = (Double.valueOf(k1cd) + Double.valueOf(k2Cd)) / 2;
                                BigDecimal decimal = new BigDecimal(d);
                                avg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            et_you_yan_qulvk1.setText(k1cd);
                            et_you_yan_qulvk2.setText(k2Cd);
                            et_you_yan_qulvavg.setText(avg);
                        }
                        // White-to-white is only written when the device sends it; otherwise the
                        // field keeps its previous content.
                        if(studyInfoDTO.getWtwInfo()!=null){
                            String wtw=TextUtils.isEmpty(studyInfoDTO.getWtwInfo().getWtw())?"":studyInfoDTO.getWtwInfo().getWtw();
                            et_you_yan_jiao_mo_zhi_jing.setText(wtw);
                        }
                    }
                    // This is a separate if, not else-if, so an eye label containing both OD and
                    // OS fills both eyes.
                    if(studyInfoDTO.getEye().contains("OS")){
                        if(studyInfoDTO.getAlInfo()!=null&&studyInfoDTO.getAlInfo().size()>0){
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.AlInfoDTO alInfoDTO=studyInfoDTO.getAlInfo().get(0);
                            String al = TextUtils.isEmpty(alInfoDTO.getAl()) ? "" : alInfoDTO.getAl();
                            String acd = TextUtils.isEmpty(alInfoDTO.getAcd()) ? "" :  alInfoDTO.getAcd();
                            String cct = TextUtils.isEmpty(alInfoDTO.getCct()) || "0".equals(alInfoDTO.getCct()) ? "" : alInfoDTO.getCct();
                            String lt = TextUtils.isEmpty(alInfoDTO.getLt()) || "0".equals(alInfoDTO.getLt()) ? "" : alInfoDTO.getLt();
                            et_zuo_yan_yan_zhou_chang_du.setText(al);
                            et_zuo_yan_qian_fang_shen_du.setText(acd);
                            et_zuo_yan_jiao_mo_houdu.setText(cct);
                            et_zuo_yan_jingti_houdu.setText(lt);
                        }
                        if (studyInfoDTO.getCcInfo() != null) {
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.CcInfoDTO ccInfoDTO = studyInfoDTO.getCcInfo();
                            String k1cd = TextUtils.isEmpty(ccInfoDTO.getK1().getCd()) ? "" : ccInfoDTO.getK1().getCd();
                            String k2Cd = TextUtils.isEmpty(ccInfoDTO.getK2().getCd()) ? "" : ccInfoDTO.getK2().getCd();
                            String avg = "";
                            if (!TextUtils.isEmpty(k1cd) && !TextUtils.isEmpty(k2Cd)) {
                                // Same K1/K2 mean as for the right eye, with half-up rounding to
                                // two places.
                                Double d = (Double.valueOf(k1cd) + Double.valueOf(k2Cd)) / 2;
                                BigDecimal decimal = new BigDecimal(d);
                                avg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }

                            et_zuo_yan_qulvk1.setText(k1cd);
                            et_zuo_yan_qulvk2.setText(k2Cd);
                            et_zuo_yan_qulvavg.setText(avg);

                        }
                        if(studyInfoDTO.getWtwInfo()!=null){
                            String wtw=TextUtils.isEmpty(studyInfoDTO.getWtwInfo().getWtw())?"":studyInfoDTO.getWtwInfo().getWtw();
                            et_zuo_yan_jiao_mo_zhi_jing.setText(wtw);
                        }
                    }

                }
            }
        } else if (bean.contains("essilorsw9000ark")) {//依视路9000
            bean = bean.replace("essilorsw9000ark", "");
            // This device sends both eyes in one flat object, with R* getters for the right eye
            // and L* getters for the left.
            Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(bean, Essilor9000arkResultBean.class);
            if (essilor9000arkResultBean!=null) {
                String rLAL=TextUtils.isEmpty(essilor9000arkResultBean.getRAL())?"":essilor9000arkResultBean.getRAL();//右眼*轴长
                String rRK1Cd = TextUtils.isEmpty(essilor9000arkResultBean.getRK1()) ? "" : essilor9000arkResultBean.getRK1();//右眼*K1
                String rRK2Cd = TextUtils.isEmpty(essilor9000arkResultBean.getRK2()) ? "" : essilor9000arkResultBean.getRK2();//右眼*K2
                String rAvg = ""; //角膜屈光力
                if (!TextUtils.isEmpty(rRK1Cd) && !TextUtils.isEmpty(rRK2Cd)) {
                    // Half-up to two places, as in the syseye branch. For example, 42.10 and 42.35
                    // average 42.225, which becomes 42.23 unless its binary value falls just below
                    // 42.225.
                    Double d = (Double.valueOf(rRK1Cd) + Double.valueOf(rRK2Cd)) / 2;
                    BigDecimal decimal = new BigDecimal(d);
                    rAvg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                }
                String rWTW = TextUtils.isEmpty(essilor9000arkResultBean.getRWTW()) ? "" : essilor9000arkResultBean.getRWTW();// 右眼*角膜横径
                // The AD value goes into the anterior chamber depth field. This device supplies no
                // CCT or lens thickness, so those fields keep whatever was there before.
                String rPachymetry =TextUtils.isEmpty(essilor9000arkResultBean.getRAD())?"": essilor9000arkResultBean.getRAD();//右眼*前房深度

                String lLAL=TextUtils.isEmpty(essilor9000arkResultBean.getLAL())?"":essilor9000arkResultBean.getLAL();//左眼*轴长
                String lRK1Cd = TextUtils.isEmpty(essilor9000arkResultBean.getLK1()) ? "" : essilor9000arkResultBean.getLK1();//左眼*K1
                String lRK2Cd = TextUtils.isEmpty(essilor9000arkResultBean.getLK2()) ? "" : essilor9000arkResultBean.getLK2();//左眼*K2
                String lAvg = ""; //角膜屈光力
                if (!TextUtils.isEmpty(lRK1Cd) && !TextUtils.isEmpty(lRK2Cd)) {
                    Double d = (Double.valueOf(lRK1Cd) + Double.valueOf(lRK2Cd)) / 2;
                    BigDecimal decimal = new BigDecimal(d);
                    lAvg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                }
                String lWTW = TextUtils.isEmpty(essilor9000arkResultBean.getLWTW()) ? "" : essilor9000arkResultBean.getLWTW() ;// 左眼*横径
                String lPachymetry =TextUtils.isEmpty(essilor9000arkResultBean.getLAD())?"": essilor9000arkResultBean.getLAD();//左眼*前房深度

                et_you_yan_yan_zhou_chang_du.setText(rLAL);
                et_you_yan_qulvk1.setText(rRK1Cd);
                et_you_yan_qulvk2.setText(rRK2Cd);
                et_you_yan_qulvavg.setText(rAvg);
                et_you_yan_jiao_mo_zhi_jing.setText(rWTW);
                et_you_yan_qian_fang_shen_du.setText(rPachymetry);


                et_zuo_yan_yan_zhou_chang_du.setText(lLAL);
                et_zuo_yan_qulvk1.setText(lRK1Cd);
                et_zuo_yan_qulvk2.setText(lRK2Cd);
                et_zuo_yan_qulvavg.setText(lAvg);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lWTW);
                et_zuo_yan_qian_fang_shen_du.setText(lPachymetry);
                // The confirmation sound plays only after a successful parse. A null bean gives
                // the toast instead.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        }
        else if(bean.contains("stareyes900")){
            bean= bean.replace("stareyes900","");
            // The payload is a JSON array. Element 0 fills the right eye and element 1, if
            // present, fills the left eye.
            List<WanLinStarEyesResultBean> wanLinStarEyesResultBeans=GsonTools.changeGsonToList(bean,WanLinStarEyesResultBean.class);
            if(wanLinStarEyesResultBeans!=null&&wanLinStarEyesResultBeans.size()>0){
                if(wanLinStarEyesResultBeans.get(0)!=null){
                    WanLinStarEyesResultBean wanLinStarEyesResultBean1=wanLinStarEyesResultBeans.get(0);
                    // A literal "0" means not measured and clears the field. A null getter passes
                    // through as null, and TextUtils.isEmpty later turns it into "".
                    String al = !"0".equals(wanLinStarEyesResultBean1.getAl()) ? wanLinStarEyesResultBean1.getAl() : "";//轴长
                    String horDio = !"0".equals(wanLinStarEyesResultBean1.getHorDio()) ? wanLinStarEyesResultBean1.getHorDio() : "";
                    String verDio = !"0".equals(wanLinStarEyesResultBean1.getVerDio()) ? wanLinStarEyesResultBean1.getVerDio() : "";
                    String avg = ""; //角膜屈光力
                    if (!TextUtils.isEmpty(horDio) && !TextUtils.isEmpty(verDio)) {
                        BigDecimal decimal = new BigDecimal(horDio.trim()).add(new BigDecimal(verDio.trim())).divide(new BigDecimal(2));
                        // Unlike the other devices, this mean rounds up (away from zero) to two
                        // places. For example, 43.621 and 43.630 average 43.6255, which becomes
                        // 43.63, and 43.601 gives 43.61.
                        avg += decimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    }
                    //角膜直径
                    String wtw = !"0".equals(wanLinStarEyesResultBean1.getWtw()) ? wanLinStarEyesResultBean1.getWtw() : "";
                    String acd=!"0".equals(wanLinStarEyesResultBean1.getAcd())?wanLinStarEyesResultBean1.getAcd():"";
                    String cct=!"0".equals(wanLinStarEyesResultBean1.getCct())?wanLinStarEyesResultBean1.getCct():"";
                    String lt=!"0".equals(wanLinStarEyesResultBean1.getLt())?wanLinStarEyesResultBean1.getLt():"";



                    // K1, K2, WTW and ACD round up the text's own decimal value; AL and LT are parsed
                    // as Float and the float's binary value is rounded half-up; CCT is shown as received.
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(al)?"":""+new BigDecimal(Float.valueOf(al)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());//眼轴长度
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(horDio)?"":""+new BigDecimal(horDio.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(verDio)?"":""+new BigDecimal(verDio.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_qulvavg.setText(avg);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":""+new BigDecimal(wtw.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());//角膜水平
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":""+new BigDecimal(acd.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_jiao_mo_houdu.setText(cct);
                    et_you_yan_jingti_houdu.setText(TextUtils.isEmpty(lt)?"":""+new BigDecimal(Float.valueOf(lt)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // The left eye is filled only when a second non-null element exists. With a single
                // element, the left-eye fields keep their previous values.
                if(wanLinStarEyesResultBeans.size()>1&&wanLinStarEyesResultBeans.get(1)!=null){
                    WanLinStarEyesResultBean wanLinStarEyesResultBean1=wanLinStarEyesResultBeans.get(1);
                    String al = !"0".equals(wanLinStarEyesResultBean1.getAl()) ? wanLinStarEyesResultBean1.getAl() : "";//轴长
                    String horDio = !"0".equals(wanLinStarEyesResultBean1.getHorDio()) ? wanLinStarEyesResultBean1.getHorDio() : "";
                    String verDio = !"0".equals(wanLinStarEyesResultBean1.getVerDio()) ? wanLinStarEyesResultBean1.getVerDio() : "";
                    String avg = ""; //角膜屈光力
                    if (!TextUtils.isEmpty(horDio) && !TextUtils.isEmpty(verDio)) {
                        BigDecimal decimal = new BigDecimal(horDio.trim()).add(new BigDecimal(verDio.trim())).divide(new BigDecimal(2));
                        avg += decimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    }
                    //角膜直径
                    String wtw = !"0".equals(wanLinStarEyesResultBean1.getWtw()) ? wanLinStarEyesResultBean1.getWtw() : "";
                    String acd=!"0".equals(wanLinStarEyesResultBean1.getAcd())?wanLinStarEyesResultBean1.getAcd():"";
                    String cct=!"0".equals(wanLinStarEyesResultBean1.getCct())?wanLinStarEyesResultBean1.getCct():"";
                    String lt=!"0".equals(wanLinStarEyesResultBean1.getLt())?wanLinStarEyesResultBean1.getLt():"";

                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(al)?"":""+new BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//眼轴长度
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(horDio)?"":""+new BigDecimal(horDio.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(verDio)?"":""+new BigDecimal(verDio.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_qulvavg.setText(avg);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":""+new BigDecimal(wtw.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());//角膜水平
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":""+new BigDecimal(acd.trim()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_jiao_mo_houdu.setText(cct);
                    et_zuo_yan_jingti_houdu.setText(TextUtils.isEmpty(lt)?"":""+new BigDecimal(Float.valueOf(lt)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // The sound plays whenever the list is non-empty, even if both elements were null
                // and nothing was written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                // A null or empty list shows the same message as the Essilor branch.
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This runs on the main thread, so the EditText updates and the sound playback below may touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events without a name or value are dropped before any cast. LIANG_DIAN therefore also
        // needs a non-null value, even though it only shows a toast.
        if (event == null || event.getName() == null || event.getValue() == null) {
            return;
        }

        if (event.getName().equals("WEI_LUN2_RESULT")) {
            // The value is cast without a check. The list must hold at least six strings, in this
            // order: right eye axial length, curvature and diameter, then the same three for the
            // left eye. A shorter list throws IndexOutOfBoundsException here, and the result is
            // never written back to anything.
            List<String> list = (List<String>) event.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // This is the same six-item layout and the same mapping as WEI_LUN2_RESULT, so a list from
        // either source must keep the right-then-left order.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }


    /**
     * The receiver uses the check and zhu flags to know which field is waiting for input. The
     * flags are set elsewhere and cleared either here, once a value is used, or when a panel is
     * tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        if (action == null) {
            return;
        }
        // Every block below tests the same action code 7, so one event runs all of them in order.
        // The first block whose flag is set writes the value and clears that flag. The later
        // blocks then find the flag false and write nothing, but each one still schedules its own
        // hide.
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // The left eye wins over the right: if both ischeckl and ischeckr are set, only
                // the left axial-length field gets the value, and ischeckr stays set for the next
                // event.
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
                    ischeckr = false;
                }
            }

            // The hide is posted 40 ms later rather than done at once, so the field update above
            // is applied first. A null extra string still hides the panel, because this post sits
            // outside the null check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event2是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event3是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event4是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event5是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event6是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event7是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event8是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event9是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event10是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
            String str = action.getExtraStr();
            Log.e("看看这个event11是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(str);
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
        // From here on the blocks read iszhulclick and iszhurclick instead of the check flags, and
        // fill the corneal-curvature fields. Because they run after the axial-length blocks in the
        // same call, one event can fill an axial-length field and a curvature field if both a
        // check flag and a zhu flag were set.
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // Here too the left eye wins over the right. The left flag is cleared before
                // setText and the right flag after it, so a listener that reads the flags during
                // setText sees different states for the two sides.
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }

            // This hides linear2, not linear1, so an event handled by these later blocks closes
            // both panels: the earlier blocks have already posted hides for linear1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event13是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event14是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event15是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event16是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        if (action.action == 7) {
            String str = action.getExtraStr();
            Log.e("看看这个event17是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_jiao_mo_qu_lv.setText(str);
                } else if (iszhurclick) {
                    et_you_yan_jiao_mo_qu_lv.setText(str);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_data_500:
                // The loading dialog is shown before runnable500 is posted. Reading the box's
                // axial-length file dismisses it.
                mLocalLoadingDialog.show();
                handler.post(runnable500);
                break;
            case R.id.linear1:
                // Tapping a panel background cancels any pending selection on both eyes and both
                // measures, not just the one for this panel. After that, a later action 7 event
                // fills no field.
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                // The window token from the decor view hides the keyboard whichever EditText has
                // focus.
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

            // Both sanguang views are listed here but do nothing on click.
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;
            // The upload step always ends by posting the class-table state event. This happens
            // even when the check in saveAndPostQuGuang fails and nothing is saved.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    private void saveAndPostQuGuang() {
        // The save step runs only when panDuanZhiShiFouQuanMian returns true. Otherwise it is
        // skipped without any message from this method.
        if (panDuanZhiShiFouQuanMian()) {
            baoCunTuiChuQuGuang();
        }
        // The refresh event is posted without a value, so its receiver has to accept a null
        // payload.
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

    /**
     * 判断值是否全面：检查各项取值范围，并要求左右眼成对填写（999 表示无法测量）
     */
    private boolean panDuanZhiShiFouQuanMian(){
        // Only spaces are stripped before parsing, so "2 3.5" is read as 23.5. Bounds are
        // inclusive: 15 and 30 both pass, while 14.99 and 30.01 fail.
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText())) {
            // A value equal to 999 in any spelling, such as "999.0" or "999.00", is rewritten to
            // exactly "999". This matters because the next check compares raw text. Without the
            // rewrite, "999.00" would reach the range test and be rejected as longer than 30 mm.
            if (strToDouble(et_you_yan_yan_zhou_chang_du.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_yan_zhou_chang_du.setText("999");
            }
            // The raw text is compared rather than the parsed number. This only works because the
            // line above has already normalised every 999 form to this exact string.
            if(!"999".equals(et_you_yan_yan_zhou_chang_du.getText().toString())){
                Double vQulevl = strToDouble(et_you_yan_yan_zhou_chang_du.getText().toString().replace(" ", ""));
                if (vQulevl < 15 || vQulevl > 30) {
                    ToastUtil.show("右眼眼轴长度范围需15.00mm~30.00mm之间");
                    return false;
                }
            }
        }

        if (!TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())) {
            if (strToDouble(et_zuo_yan_yan_zhou_chang_du.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_yan_zhou_chang_du.setText("999");
            }
            if(!"999".equals(et_zuo_yan_yan_zhou_chang_du.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_yan_zhou_chang_du.getText().toString().replace(" ", ""));
                if (vQulevl < 15 || vQulevl > 30) {
                    ToastUtil.show("左眼眼轴长度范围需15.00mm~30.00mm之间");
                    return false;
                }
            }
        }

        if (!TextUtils.isEmpty(et_you_yan_qulvk1.getText())) {
            if (strToDouble(et_you_yan_qulvk1.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qulvk1.setText("999");
            }
            if(!"999".equals(et_you_yan_qulvk1.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qulvk1.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("右眼角膜曲率K1范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())) {
            if (strToDouble(et_zuo_yan_qulvk1.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qulvk1.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qulvk1.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qulvk1.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("左眼角膜曲率K1范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvk2.getText())) {
            if (strToDouble(et_you_yan_qulvk2.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qulvk2.setText("999");
            }
            if(!"999".equals(et_you_yan_qulvk2.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qulvk2.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("右眼角膜曲率K2范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())) {
            if (strToDouble(et_zuo_yan_qulvk2.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qulvk2.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qulvk2.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qulvk2.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("左眼角膜曲率K2范围需35.00~50.00之间");
                    return false;
                }
            }
        }

        // The curvature average has no 999 step. Entering 999 here is range-checked like any other
        // number and rejected, unlike K1 and K2.
        if (!TextUtils.isEmpty(et_you_yan_qulvavg.getText())) {
            Double vQulevl = strToDouble(et_you_yan_qulvavg.getText().toString().replace(" ", ""));
            if (vQulevl < 35 || vQulevl > 50) {
                ToastUtil.show("右眼角膜曲率平均值范围需35.00~50.00之间");
                return false;
            }
        }

        if (!TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())) {
            Double vQulevl = strToDouble(et_zuo_yan_qulvavg.getText().toString().replace(" ", ""));
            if (vQulevl < 35 || vQulevl > 50) {
                ToastUtil.show("左眼角膜曲率平均值范围需35.00~50.00之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText())) {
            if (strToDouble(et_you_yan_qian_fang_shen_du.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qian_fang_shen_du.setText("999");
            }
            if(!"999".equals(et_you_yan_qian_fang_shen_du.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qian_fang_shen_du.getText().toString().replace(" ", ""));
                if (vQulevl < 2 || vQulevl > 4) {
                    ToastUtil.show("右眼前房深度范围需2.00mm~4.00mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())) {
            if (strToDouble(et_zuo_yan_qian_fang_shen_du.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qian_fang_shen_du.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qian_fang_shen_du.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qian_fang_shen_du.getText().toString().replace(" ", ""));
                if (vQulevl < 2 || vQulevl > 4) {
                    ToastUtil.show("左眼前房深度范围需2.00mm~4.00mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText())) {
            if (strToDouble(et_you_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jiao_mo_zhi_jing.setText("999");
            }
            if(!"999".equals(et_you_yan_jiao_mo_zhi_jing.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", ""));
                // The upper bound 99.99 is well below the 999 marker, so the marker must take the
                // string path above to be accepted.
                if (vQulevl < 0 || vQulevl > 99.99) {
                    ToastUtil.show("右眼角膜直径范围需0.00mm~99.99mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())) {
            if (strToDouble(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jiao_mo_zhi_jing.setText("999");
            }
            if(!"999".equals(et_zuo_yan_jiao_mo_zhi_jing.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 99.99) {
                    ToastUtil.show("左眼角膜直径范围需0.00mm~99.99mm之间");
                    return false;
                }
            }
        }
        // The axial-length SD fields have no 999 step. Any value, including 999, must fall within
        // 0 to 99.99.
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_dusd.getText())) {
            Double vQulevl = strToDouble(et_you_yan_yan_zhou_chang_dusd.getText().toString().replace(" ", ""));
            if (vQulevl < 0 || vQulevl > 99.99) {
                ToastUtil.show("右眼眼轴SD范围需0.00~99.99之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_dusd.getText())) {
            Double vQulevl = strToDouble(et_zuo_yan_yan_zhou_chang_dusd.getText().toString().replace(" ", ""));
            if (vQulevl < 0 || vQulevl > 99.99) {
                ToastUtil.show("左眼眼轴SD范围需0.00~99.99之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText())) {
            if (strToDouble(et_you_yan_jiao_mo_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jiao_mo_houdu.setText("999");
            }
            if(!"999".equals(et_you_yan_jiao_mo_houdu.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_jiao_mo_houdu.getText().toString().replace(" ", ""));
                // Accepted range is 0 to 2 inclusive. A marker such as "999.0" passes only because
                // it was first normalised to "999" and skipped here.
                if (vQulevl < 0 || vQulevl > 2) {
                    ToastUtil.show("右眼角膜厚度范围需0.00~2.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())) {
            if (strToDouble(et_zuo_yan_jiao_mo_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jiao_mo_houdu.setText("999");
            }
            if(!"999".equals(et_zuo_yan_jiao_mo_houdu.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_jiao_mo_houdu.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 2) {
                    ToastUtil.show("左眼角膜厚度范围需0.00~2.00之间");
                    return false;
                }
            }
        }
        // Lens thickness is only normalised to "999". It gets no range check, so any parsable
        // value is accepted at this stage.
        if (!TextUtils.isEmpty(et_you_yan_jingti_houdu.getText())) {
            if (strToDouble(et_you_yan_jingti_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jingti_houdu.setText("999");
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())) {
            if (strToDouble(et_zuo_yan_jingti_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jingti_houdu.setText("999");
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_zhoulvbi.getText())) {
            // This compares against the int 999, which widens to 999.0. The effect is the same as
            // the 999.0 comparisons above.
            if (strToDouble(et_you_yan_zhoulvbi.getText().toString().replace(" ", "")) == 999) {
                et_you_yan_zhoulvbi.setText("999");
            }
            if(!"999".equals(et_you_yan_zhoulvbi.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_zhoulvbi.getText().toString().replace(" ", ""));
                // The axial ratio accepts 0 to 5 inclusive, or the 999 marker.
                if (vQulevl < 0 || vQulevl > 5) {
                    ToastUtil.show("右眼轴率比范围需0.00~5.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())) {
            if (strToDouble(et_zuo_yan_zhoulvbi.getText().toString().replace(" ", "")) == 999) {
                et_zuo_yan_zhoulvbi.setText("999");
            }
            if(!"999".equals(et_zuo_yan_zhoulvbi.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_zhoulvbi.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 5) {
                    ToastUtil.show("左眼轴率比范围需0.00~5.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText())) {
            if (strToDouble(et_you_yan_tongkongzhijing.getText().toString().replace(" ", "")) == 999) {
                et_you_yan_tongkongzhijing.setText("999");
            }
            if(!"999".equals(et_you_yan_tongkongzhijing.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_tongkongzhijing.getText().toString().replace(" ", ""));
                // Pupil diameter accepts 0 to 10 inclusive, or the 999 marker.
                if (vQulevl < 0 || vQulevl > 10) {
                    ToastUtil.show("右眼瞳孔直径范围需0.00~10.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())) {
            if (strToDouble(et_zuo_yan_tongkongzhijing.getText().toString().replace(" ", "")) == 999) {
                et_zuo_yan_tongkongzhijing.setText("999");
            }
            if(!"999".equals(et_zuo_yan_tongkongzhijing.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_tongkongzhijing.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 10) {
                    ToastUtil.show("左眼瞳孔直径范围需0.00~10.00之间");
                    return false;
                }
            }
        }
        // This runs after the range checks, so every field tested here has either passed its range
        // or is empty. The axial-length SD pair is not part of this test. A form with only SD
        // values filled is therefore reported as having nothing to save.
        if (TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText())
                && TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())
                && TextUtils.isEmpty(et_you_yan_qulvk1.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                && TextUtils.isEmpty(et_you_yan_qulvk2.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())
                && TextUtils.isEmpty(et_you_yan_qulvavg.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())
                && TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText())
                && TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())
                && TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText())
                && TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())
                && TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText())
                && TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())
                && TextUtils.isEmpty(et_you_yan_jingti_houdu.getText())
                && TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())
                && TextUtils.isEmpty(et_you_yan_zhoulvbi.getText())
                && TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())
                && TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText())
                && TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())
                ) {
            ToastUtil.show("当前无可保存的数据");
            return false;
        }

        // 左右眼只填了一只时提示信息不完整
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) == TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())) {
            ToastUtil.show("眼轴长度-信息不完整");
            return false;
        }
        // The same exactly-one-filled rule applies to each pair below. A "999" marker counts as
        // filled, so it satisfies its partner.
        if (!TextUtils.isEmpty(et_you_yan_qulvk1.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())) {
            ToastUtil.show("角膜曲率K1-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvk2.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())) {
            ToastUtil.show("角膜曲率K2-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvavg.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())) {
            ToastUtil.show("角膜曲率平均值-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) == TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())) {
            ToastUtil.show("前房深度-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) == TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())) {
            ToastUtil.show("角膜直径-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText()) == TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())) {
            ToastUtil.show("角膜厚度-信息不完整");
            return false;
        }
        // Lens thickness is checked for pairing even though it skipped the range check. A right
        // value with an empty left still fails.
        if (!TextUtils.isEmpty(et_you_yan_jingti_houdu.getText()) == TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())) {
            ToastUtil.show("晶体厚度-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_zhoulvbi.getText()) == TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())) {
            ToastUtil.show("轴率比-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText()) == TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())) {
            ToastUtil.show("瞳孔直径-信息不完整");
            return false;
        }


        // Reached only when every non-empty field is in range or "999", at least one listed field
        // is filled, and every listed pair is either both filled or both empty. The SD pair is not
        // tested for pairing, so one eye may carry an SD while the other does not.
        return true;
    }

    /**
     * Returns null when the text is not a number, or is null, and shows a toast asking the user to
     * measure again or type the value in. Callers must check for null before unboxing.
     */
    private Double strToDouble(String s) {
        Double v = null;
        try {
            v = Double.valueOf(s);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
        }
        return v;
    }

    /**
     * 保存屈光数据，清除旧照片，压缩保存新照片后再上传
     */
    private void postMessage(String studyNumber, String zuoQiu, String zuoZhu, String zuoZhou, String youQiu,
                             String youZhu) {

        // When the recheck flag is "1" on page 1, only the original data is saved and the recheck
        // dialog is shown. The method returns before any field is read, the database is touched or
        // a photo is deleted.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Page 1 fills the first measurement set and page 2 fills the "2" set. Any other page
        // value leaves the recheck bean unchanged.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if (suoZaiYeMian == 2) {
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }

        // Both measurement sets are copied into the student record on every save. This way a page
        // 2 save still carries the page 1 values that are held in the recheck bean.
        mStudentMessageBean.setNewIsScreened("1");

        // 赋值
        mStudentMessageBean.setQiuLeft(mCheckRecheckBean.getQiuLeft());
        mStudentMessageBean.setQiuRight(mCheckRecheckBean.getQiuRight());
        mStudentMessageBean.setZhuLeft(mCheckRecheckBean.getZhuLeft());
        mStudentMessageBean.setZhuRight(mCheckRecheckBean.getZhuRight());
        mStudentMessageBean.setZhouLeft(mCheckRecheckBean.getZhouLeft());
        mStudentMessageBean.setZhouRight(mCheckRecheckBean.getZhouRight());
        mStudentMessageBean.setQuNote(mCheckRecheckBean.getQuNote());

        mStudentMessageBean.setQj_r2(mCheckRecheckBean.getQiuRight2());
        mStudentMessageBean.setQj_l2(mCheckRecheckBean.getQiuLeft2());
        mStudentMessageBean.setZj_r2(mCheckRecheckBean.getZhuRight2());
        mStudentMessageBean.setZj_l2(mCheckRecheckBean.getZhuLeft2());
        mStudentMessageBean.setZw_r2(mCheckRecheckBean.getZhouRight2());
        mStudentMessageBean.setZw_l2(mCheckRecheckBean.getZhouLeft2());
        mStudentMessageBean.setRefraction_remark2(mCheckRecheckBean.getQuNote2());
        // 结束



        /** 上传清除图片*/
        mStudentMessageBean.setIsQuGuangCheck("0");

        // The "0" flag and all copied values are written before the photo folder is cleared. The
        // stored record is updated even if the photo steps fail later.
        EApplication.getmDaoSession().update(mStudentMessageBean);

        // An empty or missing folder path makes listing the files throw IllegalArgumentException.
        // That is only logged, so a failed cleanup never stops the save.
        try {
            // Only files directly inside the stored photo folder are deleted, not subfolders. This
            // runs before the new photo is written, so the folder ends up holding only the photo
            // from this save.
            for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (file instanceof File) {
                    FileUtils.forceDelete((File) file);
                }

            }
        } catch (IllegalArgumentException exception) {
            KLog.i("quGuangPics", "IllegalArgumentException");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("quGuangPics", "IllegalArgumentException");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // The file name is taken once here, from the current time in milliseconds, so the
        // compressed copy gets a name like "1700000000000.jpg" that is unique per save.
        final String name = System.currentTimeMillis() + "";


        /**这里压缩保存图片，之后再更新student*/

        if (list.size() != 0) {
            // Only the first selected photo is compressed and kept. It goes in an app-private
            // "QuGuangPics" folder, in a subfolder named by the intent extra "name". This new path
            // replaces the one whose files were just deleted.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIFs are not compressed, because the predicate
                            // returns false for them.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            // If the copy fails, only a toast is shown. The record is still saved
                            // and uploaded, and its photo path points at a folder without this
                            // photo.
                            try {
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + name + ".jpg"));

                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics", "IllegalArgumentException");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        ToastUtil.show(mStudentMessageBean.getName() + ":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }

                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression failure also goes on to save and upload, so the
                            // measurement data is never lost because of a photo problem.
                            uploadAfterLubanCompress();
                        }
                    }).launch();

        } else {
            // 如果list.size=0，则说明这次没有拍照，也没有选择照片，将地址设置为空
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }
    }

    private void uploadAfterLubanCompress() {
        // insertOrReplace stores the final photo path set in postMessage. The earlier update at
        // the top ran before that path was known.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Offline, the record is only queued for batch upload and the activity closes once the
        // values pass their check. Page 2 opened from the dialog skips the comparison. Page 1
        // passes if the vision check succeeds or the rechecker forces the upload.
        if (!NetConnectTools.isNetworkAvailable(ShengWuCeLiangYiActivity.this)) {

            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);

                    ShengWuCeLiangYiActivity.this.finish();
                } else {
                    // The comparison failed, so the activity stays open with the error dialog. The
                    // data is already in the local database but is not queued for upload.
                    showErrorTooBigDialog();
                    return;
                }

            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                ShengWuCeLiangYiActivity.this.finish();
            } else if (suoZaiYeMian == 1) {

                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);

                    ShengWuCeLiangYiActivity.this.finish();
                } else {
                    showErrorTooBigDialog();
                    return;
                }

            }
        } else {
            // Online without a photo, a single request is sent. With a photo, page 1 and
            // dialog-driven page 2 go straight to instantUpload. Page 2 reached any other way must
            // first pass CompareUtil.compare.
            if (list.size() == 0) {
                // 没有照片，发起单次请求
                postOnce(mStudentMessageBean);
            } else {
                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2) {
                    if (!RECHECK_SAVE_FROM_DIAGLOG) {


                        KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                        if (CompareUtil.compare(mStudentMessageBean)) {
                            ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                            if (list.size() == 0) {

                                OkHttpUtils.post()
                                        .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                        .addParams("id", studentId)
                                        .addParams("item", "2")
                                        .addParams("qj_l", mCheckRecheckBean.getQiuLeft())
                                        .addParams("qj_r", mCheckRecheckBean.getQiuRight())
                                        .addParams("zj_l", mCheckRecheckBean.getZhuLeft())
                                        .addParams("zj_r", mCheckRecheckBean.getZhuRight())
                                        .addParams("zw_l", mCheckRecheckBean.getZhouLeft())
                                        .addParams("zw_r", mCheckRecheckBean.getZhouRight())
                                        .addParams("refraction_remark", mCheckRecheckBean.getQuNote().replace(",", "，").replace("\n", ""))


                                        .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                        .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                        .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                        .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                        .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                        .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                        .addParams("refraction_remark2", mCheckRecheckBean.getQuNote2().replace(",", "，").replace("\n", ""))
                                        .addParams("token", GetTokenUtil.getToken())
                                        .build()
                                        .connTimeOut(5000)
                                        .readTimeOut(10000)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                                KLog.i("upload", "error while upload without pic");
                                                // A network error queues the record for batch upload
                                                // instead of dropping it.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                ShengWuCeLiangYiActivity.this.finish();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                KLog.i("upload", response);
                                                try {

                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String resString = jsonObject.getString("error");
                                                    // The server reports success with error "-1". Any
                                                    // other value is treated as a failed upload, and the
                                                    // record is kept for batch upload.
                                                    if (resString.equals("-1")) {
                                                        Toast.makeText(ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                        // isUploaded is set to "1" only after the server
                                                        // confirms the upload.
                                                        mStudentMessageBean.setIsUploaded("1");
                                                        EApplication.getmDaoSession().update(mStudentMessageBean);


                                                        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                            saveOriginCheckData();
                                                            showNeedRecheckDialog();
                                                        } else {
                                                            ShengWuCeLiangYiActivity.this.finish();
                                                        }


                                                    } else {
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        Toast.makeText(ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                    }
                                                } catch (Exception e) {
                                                    // A response that is not JSON, or has no "error"
                                                    // key, is handled like a failed upload.
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                    e.printStackTrace();
                                                    KLog.i("upload", "upload data without pic exception");
                                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    ShengWuCeLiangYiActivity.this.finish();
                                                }


                                            }


                                        });

                                ShengWuCeLiangYiActivity.this.finish();
                            } else {
                                instantUpload(mStudentMessageBean);
                            }

                        } else {
                            showErrorTooBigDialog();
                            return;
                        }
                    } else {

                        instantUpload(mStudentMessageBean);
                    }

                }
            }
        }
    }

    /**
     * Dialogs are only cancelled while the given activity is not finishing, so nothing is
     * dismissed during teardown.
     */
    public void cancelDialog(Activity activity) {
        if(!activity.isFinishing()){
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }

            // mShowDialogUtil is set where it is declared, so unlike the two dialogs it is not
            // checked for null.
            mShowDialogUtil.cancelDialog(this);
        }
    }

    /**
     * 是否复测的对话框
     */
    private void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                //保存原检数据
                saveOriginCheckData();
                // Page state 2 means recheck; the original-check data is saved before the switch
                // so that fillWithRecheckData does not overwrite the first readings.
                suoZaiYeMian = 2;
                //更改线的背景
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                //填充复测数据
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // 先判断误差是否过大，过大时提示
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The window size is set after show(), because the dialog window is sized from its layout
        // until it is shown; width is d_280 and height wraps the content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 实时上传数据(有图片)
     *
     * @param studentMessageBean
     */
    private void instantUpload(final StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        // The file path comes from mStudentMessageBean, not from the studentMessageBean argument,
        // so the two must refer to the same student for the right picture to be sent.
        final File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // Only a log line, but list.get(0) throws IndexOutOfBoundsException when list is
            // empty; the catch below then treats it as a failed picture upload and nothing is
            // sent.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", "" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // The server marks success with error equal to "-1"; any other
                                // value, a missing key or a body that is not JSON is handled as a
                                // failed picture upload.
                                if (object.getString("error").equals("-1")) {
                                    //获取图片在服务器上的地址
                                    eyeImgPath = object.getString("data");
                                    // The record id is taken from Utils.checkTimeGap with mode 10
                                    // before the data upload, and the id the server returns is
                                    // passed back with mode 11 after success, so both calls belong
                                    // to the same record flow.
                                    String checkRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean bean = new QuGuangShiShiShangChuanBean();
                                    bean.setRecord_id(checkRecordId);
                                    bean.setId(studentId);
                                    bean.setItem("3");
                                    bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    bean.setQj_r(mStudentMessageBean.getQiuRight());
                                    bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    bean.setZj_r(mStudentMessageBean.getZhuRight());
                                    bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    bean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // Commas are turned into full-width commas and line breaks are
                                    // removed so the remark cannot break comma-separated handling
                                    // of the value; this throws if getQuNote() returns null.
                                    bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n",""));
                                    bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    // The same cleaning applies to the recheck remark; a null
                                    // getRefraction_remark2() throws here, and the outer catch reports it as
                                    // a picture upload failure even though the picture has already
                                    // been uploaded.
                                    bean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n",""));
                                    //提交图片在服务器上的地址
                                    bean.setSight_img(eyeImgPath);
                                    String checkUpLoadJson = new Gson().toJson(bean);
                                    KLog.i("upload", checkUpLoadJson);
                                    //图片上传成功后上传检查数据
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(checkUpLoadJson)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build().connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    // On a network error the data stays in the local
                                                    // database with its upload flag unset, so "saved"
                                                    // here means saved locally, not uploaded.
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject object = new JSONObject(response);
                                                        if (object.getString("error").equals("-1")) {
                                                            //获取服务器返回的record_id
                                                            Gson gson = new Gson();
                                                            ShiLiReturnRecordIdBean bean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            String recoded_id = bean.getData().getRecord_id();
                                                            Utils.checkTimeGap(recoded_id, 11);
                                                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                            //标记为已上传，并保存图片在服务器上的地址
                                                            studentMessageBean.setIsUploaded("1");
                                                            // After success the local picture path is replaced
                                                            // by the server address, so later reads of
                                                            // getQuGuangPicsUrl() no longer point to a local
                                                            // file.
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            //上传成功后,删除该学生的检查标记
                                                            if (mShiFouYiJingYouLe) {
                                                                //什么都不做
                                                            } else {
                                                                // This bulk delete by StudentId does not detach
                                                                // entities already loaded in the session, so cached
                                                                // StudentCheckBean objects can still be found after
                                                                // their rows are gone.
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }
                        }
                    });
        } catch (Exception e) {
            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // finish() runs right after the upload is queued, before any callback arrives, so the
        // callbacks report to the user through toasts and sounds on a closing activity and never
        // return to this screen.
        finish();
    }

    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        //打印请求参数
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "saveFirstSurvey ,item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim()
        );
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        String checkRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        Post500BeanWithRecordId post500Bean = new Post500BeanWithRecordId();
        post500Bean.setRecord_id(checkRecordId);
        post500Bean.setArchive_id(studentId);
        post500Bean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
        post500Bean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
        String jmql_right_k1 = mStudentMessageBean.getYou_yan_k1();
        String jmql_right_k2 = mStudentMessageBean.getYou_yan_k2();
        String jmql_r = "";
        // The two keratometry readings are joined as "k1/k2" only when neither is empty, for
        // example "43.25" and "44.00" give "43.25/44.00"; if either one is empty the field is sent
        // as an empty string, and a null value still passes this test and is joined as "null".
        if (!"".equals(jmql_right_k1) && !"".equals(jmql_right_k2)) {
            jmql_r = jmql_right_k1 + "/" + jmql_right_k2;
        }
        String jmql_left_k1 = mStudentMessageBean.getZuo_yan_k1();
        String jmql_left_k2 = mStudentMessageBean.getZuo_yan_k2();
        String jmql_l = "";
        if (!"".equals(jmql_left_k1) && !"".equals(jmql_left_k2)) {
            jmql_l = jmql_left_k1 + "/" + jmql_left_k2;
        }
        post500Bean.setJmql_l(jmql_l);
        post500Bean.setJmql_r(jmql_r);
        post500Bean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
        post500Bean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
        post500Bean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());
        post500Bean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
        post500Bean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
        post500Bean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());
        post500Bean.setJmzj_r(mStudentMessageBean.getJmzj_r());
        post500Bean.setJmzj_l(mStudentMessageBean.getJmzj_l());
        post500Bean.setQfsd_l(mStudentMessageBean.getQfsd_l());
        post500Bean.setQfsd_r(mStudentMessageBean.getQfsd_r());
        post500Bean.setJmhd_r(mStudentMessageBean.getHouduRight());
        post500Bean.setJmhd_l(mStudentMessageBean.getHouduLeft());
        // Lens thickness, axial-length SD, axial ratio and pupil diameter come from superBean, so
        // it must be set before this is called, or a NullPointerException is thrown before any
        // request is sent.
        post500Bean.setJthd_r(superBean.getJingtihouduRight());
        post500Bean.setJthd_l(superBean.getJingtihouduLeft());
        post500Bean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());
        post500Bean.setYzcd_sd_r(superBean.getYanzhouSdRight());
        post500Bean.setYzcd_sd_l(superBean.getYanzhouSdLeft());
        post500Bean.setZlb_r(superBean.getZhoulvbiRight());
        post500Bean.setZlb_l(superBean.getZhoulvbiLeft());
        post500Bean.setTkzj_r(superBean.getTongkongzhijingRight());
        post500Bean.setTkzj_l(superBean.getTongkongzhijingLeft());
        String checkUpLoadJson = new Gson().toJson(post500Bean);
        KLog.i("upload", checkUpLoadJson);
        Log.e("testest", GsonTools.createGsonString(superBean));
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(checkUpLoadJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("error").equals("-1")) {
                                Gson gson = new Gson();
                                ShiLiReturnRecordIdBean bean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                String recoded_id = bean.getData().getRecord_id();
                                Utils.checkTimeGap(recoded_id, 11);
                                Toast.makeText(ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                //标记为已上传
                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);
                                //上传成功后,删除该学生的检查标记
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                finish();
                            } else {
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        // This finish() runs as soon as the request is queued, so the screen closes before the
        // response; the finish() calls inside the callbacks come after it, and on a server error
        // the "saved locally" toast appears after the screen has closed.
        finish();

    }

    /**
     * 判断当前的数据在checkBean中是否存在
     *
     * @param studentMessageBean 当前的studentMessageBean
     * @return true：存在，false：不存在
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        // True when at least one StudentCheckBean row has this student's id; duplicate rows still
        // count as a single true.
        return EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list().size() > 0;
    }

    private void createErrorTooBigDialog() {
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
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();
                baoCunTuiChuQuGuang();


            }
        });
    }

    /**
     * 保存数据，退出区光
     */
    private void baoCunTuiChuQuGuang() {
        // Page 1 means a first check and any other value a recheck; this decides which save path
        // writes the data before the bean is marked and stored.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();

        }
        // The bean is flagged and written with insertOrReplace before the upload decision, so the
        // local record exists whether or not the post below is attempted.
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        /**
         * 新增的学生id未换（studentId与cardId相同），先存本地
         */
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is 新增的，id未换，先存本地");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            postOnce(mStudentMessageBean);
        }
    }

    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is fixed to the d_280 dimension after show(), because the window attributes
        // are applied to the shown dialog.
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }


    @Override
    protected void onDestroy() {
        // Every posted runnable is removed before the threads and sockets are torn down, so no
        // delayed poll runs against a closed FTP client or a released server thread.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable_pc);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);


        // disconnect is wrapped because the FTP client may never have connected or may already be
        // null; any exception is only printed so the rest of teardown still runs.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();


        // The socket server threads below are stopped only for the device type saved in
        // preferences, defaulting to "IOLMASTER500". If the setting changed while this screen was
        // open, a thread started for the old type is not stopped here.
        String aShengWuCeLiangYiType = mPreferences.getString(
                "SHENGWUCELIANGYI_TYPE", "IOLMASTER500");

        if (aShengWuCeLiangYiType.equals("essilorsw9000ark")
                || aShengWuCeLiangYiType.equals("SUOWEI9000V2")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }
        if (aShengWuCeLiangYiType.equals("syseyeIOL")) {
            SysEyeServerThread.getInstance().stopSocket();
            SysEyeServerThread.getInstance().unRegister();
            SysEyeServerThread.setServerThreadNull();
        }
        if (aShengWuCeLiangYiType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }


        // Worker threads are interrupted only while alive. Interrupting does not stop a thread
        // that ignores the interrupt flag.
        if (mSuoWei9000Thread != null && mSuoWei9000Thread.isAlive()) {
            mSuoWei9000Thread.interrupt();
        }


        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);

        // The EventBus registration and the message handler callbacks are cleared here so events
        // and messages cannot reach the destroyed activity.
        EventBus.getDefault().unregister(this);

        getMessageHandler.removeCallbacksAndMessages(null);

        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }


        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacks(runnable500);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);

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


        //删除weilun2目录
        String pdfFilePath = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        // The private "weilun2" directory is removed on every exit. A failure is logged and does
        // not stop destroy.
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(pdfFilePath));
            KLog.i("weilun2", "文件已删");

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");

        }

        // The manager is stopped last, just before super.onDestroy, after all local callbacks and
        // threads are gone.
        BWFShengWuCeLiangYiManager.stop();
        super.onDestroy();
    }


    private void onScan() {
        // From API 23 on, camera and storage need runtime grants before scanning. On older
        // versions they are granted at install time, so the scan starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 这条信息可以告诉用户，他拒绝后的后果，比如就不能用了，还是怎样
                            if (AndPermission.hasAlwaysDeniedPermission(ShengWuCeLiangYiActivity.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(ShengWuCeLiangYiActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(ShengWuCeLiangYiActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(ShengWuCeLiangYiActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);
                    // An empty selection returns at once, skipping the resultCode switch and
                    // super.onActivityResult.
                    if (selectList.size() == 0) {
                        return;
                    }
                    list.clear();
                    Uri uri;
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        uri = Uri.parse(selectList.get(0).getPath());
                    } else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }
                    list.add(APPUtil.getRealPathFromURI(this, uri));

                    try {


                        // The student's folder, named by the "name" extra, is deleted first so
                        // only the newly copied picture remains. A missing folder only logs.
                        try {
                            FileUtils.forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                        } catch (Exception e) {
                            KLog.i("upload", e.getMessage());
                        }
                        // The current millisecond time is used as the file name so repeated picks
                        // for the same student do not collide.
                        long tempTime = System.currentTimeMillis();
                        FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + tempTime + ".jpg"));
                        mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + tempTime + ".jpg");
                    } catch (IOException e) {
                        KLog.i("upload", e.getMessage());
                    }

                    // QuGuangPics stores the folder path even when the copy above failed, while
                    // QuGuangPicsUrl is set only on a successful copy.
                    mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));

                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }

        }
        // This second switch runs for any result other than RESULT_CANCELED, independent of the
        // first, with requestCode values 0, 1 and 3.
        switch (resultCode) {
            // 如果没有任何拍照则做此处理
            case RESULT_CANCELED:
                break;
            default:
                switch (requestCode) {
                    // 直接拍照获取图片
                    case 0:
                        String saveFile = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";

                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), saveFile, 2);
                        break;
                    // 选择图库获取图片
                    case 1:
                        File picture = new File(Environment.getExternalStorageDirectory(),
                                "face" + ".jpg");

                        Uri u;
                        // From Android N on, a file Uri cannot be passed to another app, so a
                        // FileProvider content Uri is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(this,
                                    "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                        } else {
                            u = Uri.fromFile(picture);
                        }

                        saveFile = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";

                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, u, saveFile, 2);
                        break;
                    // 确定裁剪返回
                    case 3:
                        String saveFile1 = Environment.getExternalStorageDirectory().getPath()
                                + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), saveFile1, 2);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getWeiQin() {
            final String url = Environment.getExternalStorageDirectory().getAbsolutePath();

            KLog.i("weiQin", "url is " + url);

            File tempFile2 = new File(url + File.separator + "bluetooth" + File.separator);

            // The folder is read from external storage under "bluetooth", where received files are
            // expected to land.
            if (tempFile2.exists()) {
                //取目录下的第一个文件解析，解析成功后删除目录下所有文件
                File[] listFiles = tempFile2.listFiles();
                File firstFile = null;
                // Only the first entry returned by listFiles is parsed. Directory order is not
                // defined, so it is not necessarily the newest file.
                // Every file in the directory is deleted only when that parse succeeds; on failure
                // all files stay for the next call.
                if (listFiles.length > 0) {
                    firstFile = listFiles[0];
                }
                if (firstFile != null && analyze(firstFile)) {
                    for (File listFile : listFiles) {
                        FileUtil.deleteFile(listFile);
                    }
                }
            }


    }


    private boolean analyze(File pdf) {

        PdfToImageUtil pdfToImageUtil2 = new PdfToImageUtil();

        boolean b = pdfToImageUtil2.pdf2bitmapWeiQin(pdf, EApplication.getInstance());

        return b;

    }

    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else {
            // This branch is reached only when the first check found no connection, so the inner
            // test always holds.
            if (!connected) {
                KLog.i("result", "还未连接目乐CSVX");
                // Up to three attempts, each first checking whether an earlier attempt already
                // connected. Every failed pass resets the port to 2121 and the connect timeout to
                // 3000 ms before reconnecting anonymously with an empty password, so the
                // worst-case wait is about three timeouts.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    } else {
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();


                            int lastDoitIndex = mHostIP.lastIndexOf(".");

                            // 同网段下主机号为47的地址
                            mLastIP = mHostIP.substring(0, lastDoitIndex + 1);


                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Connection state is read once more after the loop because the last attempt's
                // result is not checked inside it. The error dialog is posted with runOnUiThread
                // so this method can run off the main thread.
                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n"
                                            + "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                        }
                    });
                }
            }
        }

    }
    /**
     * Reads the first sheet of "out.xls" from the FTP directory "/Eye/" into the six eye fields.
     * It only touches views through runOnUiThread, so it is built to run off the UI thread. Every
     * other file in "/Eye/" is deleted from the server, and so is out.xls once it has been
     * handled, whether or not parsing succeeded.
     */
    public void readExcelFile() {

        try {
            EasyFtpUtil.getInstance();

            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();

            int result = ftp.setWorkingDirectory("/Eye/")?1:0;
            if (result==1) {
                String[] list = ftp.listName();
                for (String name : list) {

                    if (name.equals("out.xls")) {

                        Log.i("isEasyFTPConnected", name);
                        String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File file = new File(localPath);

//                文件夹不存在，就创建一个文件夹
                        try {
                            if (!file.exists()) {
                                try {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                } catch (Exception e) {

                                }
                            }

                        } catch (Exception e) {

                        }

                        // downloadFile writes to the path prepared above. Creating an empty file
                        // first only makes sure the private "download" directory exists; download
                        // failures are left to the outer catch.
                        ftp.downloadFile("/Eye/" + name, localPath);

                        try {
                            File f = new File(localPath);
                            Workbook workbook =  Workbook.getWorkbook(f);

                            KLog.i("result", ">>>>>>number of sheet "+workbook.getNumberOfSheets());

                            Sheet sheet = workbook.getSheet(0);

                            int rowcounts = sheet.getRows();

                            int cellcounts = sheet.getColumns();

                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rowcounts);
                            KLog.i("result", "总列数：" + cellcounts);

                            for (int i = 0; i < rowcounts; i++) {

                                for (int j = 0; j < cellcounts; j++) {

                                    //getCell(列, 行)
                                    Cell cell = sheet.getCell(j, i);
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + cell.getContents() + "\t");



                                    // Only row index 3 (the fourth row) holds values. Columns 4–6
                                    // go to the right-eye fields and columns 13–15 to the left-eye
                                    // fields, so a change to the sheet layout means changing these
                                    // indices.
                                    if(i==3){
                                        if(j==4){
                                            KLog.i("result", "右眼DS：" +  sheet.getCell(j, i).getContents());
                                            // A null cell content is turned into "" so that
                                            // setText never receives null. The value is copied
                                            // into a final local because the Runnable runs later
                                            // on the UI thread.
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==5){
                                            KLog.i("result", "右眼DC：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==6){
                                            KLog.i("result", "右眼AXIS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }else if(j==13){
                                            KLog.i("result", "左眼DS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==14){
                                            KLog.i("result", "左眼DC：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==15){
                                            KLog.i("result", "左眼AXIS：" +  sheet.getCell(j, i).getContents());
                                            final String temp =sheet.getCell(j, i).getContents()==null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        // This call sits inside the row-3 branch but outside the
                                        // column checks, so the sound plays once for every column
                                        // of row 3, not once per sync.
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }

                                }
                                System.out.print("\n");
                            }

                            workbook.close();

                        } catch (Exception e) {
                            KLog.i("result", "error is :" +  e.getMessage());
                            // Parse errors show the selected refractometer name and the exception
                            // message so the user can enter the values by hand or measure again.
                            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

                        }

                        // The remote file is deleted after the parse attempt even when parsing
                        // threw, so a bad spreadsheet is not read again on the next call.
                        boolean delete = ftp.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + delete);
                        KLog.i("isEasyFTPConnected", "download complete");

                    }else{

                        // Any other name listed in "/Eye/" is removed, which leaves only a fresh
                        // out.xls to be picked up next time.
                        ftp.getFtpClient().deleteFile("/Eye/" + name);
                    }
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is " + (result==1));
        }catch (Exception e)
        {
            e.printStackTrace();


            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

        }

    }
    /**
     * Lists the SMB share on SambaIp and keeps only names starting with "AR _". Only the last
     * matching entry in listing order is passed to smbNdkGet; all earlier matches and every
     * non-matching file are deleted. Individual delete failures are ignored so one locked file
     * does not stop the cleanup.
     */
    private void getNdkSmbFiles() {
        String shareDirName = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        try {
            SmbFile shareFile = new SmbFile(shareDirName);
            KLog.d("smb",shareDirName);

            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // The flag is reset before the existence check, so it stays false when the share
            // folder is missing or when the check throws.
            isFileExist=false;
            KLog.d("smb","beforeFileExists");
            if(shareFile.exists()){
                isFileExist=true;
                KLog.d("smb","FileExists");
                SmbFile[] allFiles = shareFile.listFiles();
                KLog.d("smb","file.listFiles():"+allFiles.length);
                List<SmbFile> files=new ArrayList<>();
                List<SmbFile> deleteFile=new ArrayList<>();
                for(SmbFile str:allFiles)
                {
                    KLog.e("smb",str.getName());
                    if(str.getName().startsWith("AR _")){
                        files.add(str);
                    }else{
                        deleteFile.add(str);
                    }
                }

                for(int i=0;i<files.size();i++){
                    // fileName ends up holding the name of the last matching file, which is the
                    // one handed to smbNdkGet.
                    fileName=files.get(i).getName();
                    if (i==files.size()-1){
                        smbNdkGet(files.get(i));
                    }else{
                        try{
                            files.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for(int i=0;i<deleteFile.size();i++){
                    try{
                        deleteFile.get(i).delete();
                    }catch (Exception e){

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",""+e);
            // The error dialog is shown on the UI thread, and only when the dialog helper exists
            // and no error message is already showing. This keeps repeated failures from stacking
            // dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil!=null){
                        if(!mShowDialogUtil.isErrorMsgShowing()){
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n"+"如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");


                        }
                    }

                }
            });

        }
    }

    /**
     * Same flow as getNdkSmbFiles, with two differences: it matches names starting with "ARK" and
     * hands the last match to smbNIDEK_ARK_510AGet. It never sets isFileExist.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String shareDirName = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        try {
            SmbFile shareFile = new SmbFile(shareDirName);
            KLog.d("smb",shareDirName);



            KLog.d("smb","beforeFileExists");
            if(shareFile.exists()){

                KLog.d("smb","FileExists");
                SmbFile[] allFiles = shareFile.listFiles();
                KLog.d("smb","file.listFiles():"+allFiles.length);
                List<SmbFile> files=new ArrayList<>();
                List<SmbFile> deleteFile=new ArrayList<>();
                for(SmbFile str:allFiles)
                {
                    KLog.e("smb",str.getName());
                    if(str.getName().startsWith("ARK")){
                        files.add(str);
                    }else{
                        deleteFile.add(str);
                    }
                }

                for(int i=0;i<files.size();i++){
                    fileName=files.get(i).getName();
                    if (i==files.size()-1){
                        smbNIDEK_ARK_510AGet(files.get(i));
                    }else{
                        try{
                            files.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for(int i=0;i<deleteFile.size();i++){
                    try{
                        deleteFile.get(i).delete();
                    }catch (Exception e){


                    }
                }





            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",""+e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil!=null){
                        if(!mShowDialogUtil.isErrorMsgShowing()){
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n"+"如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");


                        }
                    }

                }
            });

        }
    }

    public void getcounnt() {
        SharedPreferences sp = getSharedPreferences("data", Context
                .MODE_PRIVATE);
        // 验光仪标识，默认为"1"
        String pcType = sp.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        // Types 7 and 8 both start the same thread. Type 8 also shows the phone's host IP so it
        // can be entered on the device.
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();

        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());

        } else if (pcType.equals("12")) {
            // 该类型无需启动任何服务
        } else if (pcType.equals("20")) {

            // Type 20 is handed off as an event for another component to act on.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (pcType.equals("ML_CVSX")) { //目乐C-VSX
            final EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
            if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        // The loop makes at most 3 attempts and stops early once the client
                        // reports it is connected. A failed connect is only logged, and the state
                        // is checked again after the loop.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
                            if (easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                easyFtp = EasyFtpUtil.getInstance();
                                //ftp://192.168.43.47:2121 目乐的ftp服务，的地址和端口
                                easyFtp.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                easyFtp = EasyFtpUtil.getInstance();
                                //并配超时了为3秒
                                easyFtp.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    // The device address is the phone's own subnet with the last
                                    // part replaced by 47. For example, for a.b.c.d it uses
                                    // a.b.c.47. This assumes the host IP contains a dot.
                                    int lastIndex = mHostIP.lastIndexOf(".");
                                    //干掉最后一位ip地址，
                                    mLastIP = mHostIP.substring(0, lastIndex + 1);
                                    // 目乐固定47的设备IP
                                    mLastIP = mLastIP + "47";
                                    //匿名登录
                                    easyFtp.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
                        // The error dialog is shown on the UI thread because this check runs on
                        // the worker thread.
                        if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {

                            // 如果经过三次尝试连接，还是没有连接ftp成功，就说明，没有打开热点或者目乐没有连接
                            // 热点，此目乐没有开启ftp服务等问题
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                            "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121",
                                            "重要信息");

                                }
                            });

                        } else {
                            // Polling starts 1 second later through the main-thread handler, and
                            // only after a connection exists.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }

                    }
                }).start();
            } else {
                // The client is already connected, so polling is scheduled directly.
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        } else if (pcType.equals("WL_SL_100")) {
            //开启服务
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            // The callback may arrive off the UI thread, so the field updates below go through
            // runOnUiThread.
            instance.register(new com.alterex.eye.aayanhushijigouban.wl.INotice() {
                @Override
                public void notice(final WLBean bean, Exception e) {

                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                    } else {
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(bean));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the first item of the received data is used to fill the six
                                // fields.
                                et_you_yan_yan_zhou_chang_du.setText(bean.getData().getItems().get(0).getRDS());
                                et_zuo_yan_yan_zhou_chang_du.setText(bean.getData().getItems().get(0).getLDS());

                                et_you_yan_jiao_mo_qu_lv.setText(bean.getData().getItems().get(0).getRDC());
                                et_zuo_yan_jiao_mo_qu_lv.setText(bean.getData().getItems().get(0).getLDC());

                                et_you_yan_jiao_mo_zhi_jing.setText(bean.getData().getItems().get(0).getRAxis());
                                et_zuo_yan_jiao_mo_zhi_jing.setText(bean.getData().getItems().get(0).getLAxis());
                                //语音提示用户：数据同步成功
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                            }
                        });


                    }
                }

            });
            // The listener is registered before start, so no early notice is missed.
            instance.start();
        }

    }

    // 接收到验光仪平台发送过来的数据
    @Override
    public void OnListener(String str) {
        //<OD(?):|<Median:0.00 00.0 000 SE:-915
        //<OS(?):|<Median:0.00 00.0 000 SE:-667
        //截取球.轴位.
        writeToSP(str, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", str);

        // The input looks like "<OD(?):|<Median:...SE:..." for both eyes. Removing "<" and "|"
        // leaves "OD(?):" and "OS(?):" as split markers.
        str = str.replaceAll("<", "").replaceAll("\\|", "");
        String[] arr1 = str.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", arr1[1]);
        // arr2[0] holds the right-eye text and arr2[1] the left-eye text. The left part is cut at
        // "SE" so the spherical equivalent is not included.
        String[] arr2 = arr1[1].split("OS\\(\\?\\):");
        String[] leftArr2 = arr2[1].split("SE");
        String once = arr2[0];
        //该数据切割后为右眼的数据
        String[] onceArrayData = once.split("DS");
        String degreeRightEye = onceArrayData[0];

        //截取圆柱
        String al = onceArrayData[1].split("DC")[0];
        String dc = onceArrayData[1].split("DC")[1].split("SE")[0];
        //600@42右眼轴位
        String AXISRightEye = "";
        // Without "@" there is no axis, and the field is set to an empty string.
        if (dc.contains("@")) {
            // The axis text ends at the first U+FFFD character, if there is one.
            AXISRightEye = dc.split("@")[1].split("\uFFFD")[0].trim();

        }
        //该数据切割后为左眼的数据
        String once2 = leftArr2[0];
        String[] leftDegreeArrayData = once2.split("DS");
        //左眼屈光度
        String degreeLeftEye = leftDegreeArrayData[0];
        //左眼圆柱
        String cylindricalLeftEye = leftDegreeArrayData[1].split("DC")[0];
        //600@42左眼轴位
        String AXISLeftEye = "";
        // The left eye uses the same "@" rule as the right eye.
        if (leftDegreeArrayData[1].split("DC")[1].contains("@")) {
            AXISLeftEye = leftDegreeArrayData[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
        }

        //右屈光度
        et_you_yan_yan_zhou_chang_du.setText(degreeRightEye.trim());
        //左屈光度
        et_zuo_yan_yan_zhou_chang_du.setText(degreeLeftEye.trim());
        //右屈光度圆柱
        et_you_yan_jiao_mo_qu_lv.setText(al.trim());
        //左屈光度圆柱
        et_zuo_yan_jiao_mo_qu_lv.setText(cylindricalLeftEye.trim());
        //右眼轴位
        et_you_yan_jiao_mo_zhi_jing.setText(AXISRightEye.trim());
        //左眼轴位
        et_zuo_yan_jiao_mo_zhi_jing.setText(AXISLeftEye.trim());

        Log.e("看看每次都走到这了吗", "还真走到了" + et_you_yan_yan_zhou_chang_du.getText().toString());

    }

    public void smbNdkGet(SmbFile smbf) {

        InputStream in;
        InputStreamReader inStrReader;
        BufferedReader myreadstr;
        try {

            in = smbf.getInputStream();
            inStrReader = new InputStreamReader(in);
            myreadstr = new BufferedReader(inStrReader);

            String line;
            int newIndex = 0;
            while ((line = myreadstr.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped. The rest are appended in read order to the shared
                    // newList field.
                    newList.add(newIndex, line);
                    newIndex++;
                }
            }
            myreadstr.close();
            inStrReader.close();
            // List.toString gives "[line1, line2]". The brackets stay in the text, and the ", "
            // separators are removed later together with the commas in the data.
            String base64 = newList.toString();

            String dataStrFirst1 = "";
            String dataStrLast2 = "";

            // The joined text is re-encoded with the platform default charset and then decoded as
            // UTF-16, so the tag search below runs on the decoded text, not on the raw lines.
            base64 = new String(base64.getBytes(),"utf-16");

            KLog.i("smb",base64);

            writeToSP(base64, "NDK");
            EApplication.getInstance().buglyReportExtra("NDK", base64);
            String[] base64dataArr = null;
            try {
                // Splitting on the tag name puts the right-eye value in segment 1 and the left-eye
                // value in segment 3. Segments 0 and 2 are the text before the opening tags.
                base64dataArr = base64.split("ARMedian>");
                // The last 2 characters of the segment are the start of the closing tag, so they
                // are dropped. Commas and colons are then removed, and the value is wrapped in a
                // single <data> root so it can be parsed as XML.
                dataStrFirst1 = base64dataArr[1].substring(0, base64dataArr[1].length() - 2);
                dataStrFirst1 = dataStrFirst1.replaceAll(",", "").replaceAll(":", "");
                dataStrFirst1 = "<data>" + dataStrFirst1 + "</data>";
                KLog.e("smb", base64dataArr[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                        "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");

                    }

                });

            }

            // This runs even if the first block failed. If base64dataArr is still null or too
            // short, the exception is caught here and the left-eye dialog is shown.
            try {
                dataStrLast2 = base64dataArr[3].substring(0, base64dataArr[3].length() -2);
                dataStrLast2 = dataStrLast2.replaceAll(",", "").replaceAll(":", "");
                dataStrLast2 = "<data>" + dataStrLast2 + "</data>";
                KLog.e("smb", dataStrLast2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                        "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");

                    }

                });

            }

            // Each eye is parsed in its own try, so a bad right eye does not stop the left eye
            // from being filled.
            try {
                parseXMLWithNdk(dataStrFirst1, 1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }



            try {
                parseXMLWithNdk(dataStrLast2, 2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            // The file is deleted only after parsing, so the same measurement is not picked up
            // again. The catch block below still tries to delete it after a failure.
            smbf.delete();

        }catch (Exception e){
            e.printStackTrace();
            // If the delete also fails, the box may still hold the file. The dialog asks the user
            // to check the wifi link to the box.
            try{
                smbf.delete();
            }catch (Exception ex){
                ex.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(
                                ShengWuCeLiangYiActivity.this,
                                ex.getMessage() + ",当前选择的验光仪是："
                                        + refractometerName
                                        + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子"
                        );
                    }
                });
            }
        }

    }

    public void smbGet() {
        try {
            // The file path is built from SambaIp and fileName. fileName must be set before this
            // call, or the path points at the share folder itself.
            SmbFile smbf = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStream in;
            InputStreamReader inStrReader;
            BufferedReader myreadstr;
            in = smbf.getInputStream();
            inStrReader = new InputStreamReader(in);
            myreadstr = new BufferedReader(inStrReader);

            String line;
            int newIndex = 0;
            while ((line = myreadstr.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(newIndex, line);
                    newIndex++;
                }
            }
            // The readers are closed before parsing, so only the file delete needs the connection
            // afterwards.
            inStrReader.close();
            myreadstr.close();
            String base64 = newList.toString();
            writeToSP(base64, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", base64);
            String[] base64dataArr = base64.split("nsREF:Median>");
            // This format cuts 3 trailing characters instead of 2, because the text before the
            // next "nsREF:Median>" delimiter is one character longer.
            String dataStrFirst1 = base64dataArr[1].substring(0, base64dataArr[1].length() - 3);
            dataStrFirst1 = dataStrFirst1.replaceAll(",", "").replaceAll(":", "");
            dataStrFirst1 = "<data>" + dataStrFirst1 + "</data>";
            Log.e("看看这个拼接的字符串1", dataStrFirst1);


            String dataStrLast2 = base64dataArr[3].substring(0, base64dataArr[3].length() - 3);
            dataStrLast2 = dataStrLast2.replaceAll(",", "").replaceAll(":", "");
            dataStrLast2 = "<data>" + dataStrLast2 + "</data>";
            Log.e("看看这个拼接的字符串2", dataStrLast2);

            // Index 1 fills the right-eye fields and index 2 fills the left-eye fields.
            parseXMLWithPull(dataStrFirst1, 1);
            parseXMLWithPull(dataStrLast2, 2);

            KLog.d("smb", "beforeSmbDelete");
            smbf.delete();
            KLog.d("smb", "SmbDeleteOVer");
            // The watchdog counter is reset to 10 only after a full successful read, parse and
            // delete.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }






    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> list = new ArrayList<>();
            byte[] buffer =new byte[1024];
            // The shared field bytes holds the count of the last read; each chunk is copied at its
            // real length so a short final read adds no stale buffer bytes.
            while ((bytes = inputStream.read(buffer))!=-1){
                byte[] tempBytes = new byte[bytes];
                System.arraycopy(buffer,0,tempBytes,0,bytes);
                for (byte tempByte:tempBytes){
                    list.add(tempByte);
                }
            }
            inputStream.close();
            // Unboxes the collected bytes into one array; a file of 0 bytes gives an empty string,
            // which then fails in the parse and falls through to the one-measurement attempt.
            byte[]finalResultByte = new byte[list.size()];
            for (int i = 0; i < finalResultByte.length; i++) {
                finalResultByte[i] = list.get(i);
            }
            // Decoded as UTF-16, so the file must begin with a byte-order mark or be big-endian;
            // any other encoding gives unreadable text and the XML parse below fails into the
            // catch.
            mFinalResultUTF16 = new String(finalResultByte,"utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is rewritten to "No" before conversion, so the resulting JSON keys carry no
            // dot and can map onto bean fields.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            //如果不报错，那说明使用的不是原来错误格式的
            KLog.i("jsonString","result is "+jsonString);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(jsonString,NDK510AXml2JsonBean.class);
            // Reading the right-eye sphere here throws when the data does not match the bean's
            // shape, which is what sends control to the catch and the second format.
            KLog.i("jsonString","qiu jing "+ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e){
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
            try {
                // Falls back to the single-measurement bean layout using the text already decoded;
                // if decoding itself failed, mFinalResultUTF16 still holds the previous file's
                // text or null.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                // Logs the first exception's message, not the fallback's.
                KLog.i("xml2json","only once data error :,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查" +
                                "屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }

        }finally {
            // Runs on success and on both failure paths, so the file is removed even when its data
            // could not be used and will not be read again.
            try {
                // 处理完后删除小盒子中的文件
                smbFile.delete();
                } catch (Exception e){
                    e.printStackTrace();
                    KLog.i("smb","delete error,"+e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lambda uses e from the enclosing catch, which is effectively
                            // final there.
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n" +
                                    "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
        }


    }

    /**
     * Only converts and logs; the result is not mapped to a bean or shown.
     */
    private void tryAnotherXml2JsonBeanalscan(String result) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(result).build();
        String jsonString2 = xmlToJson2.toString();
        KLog.i("jsonString2","result is "+jsonString2);
    }

    /**
     * Throws on any structure mismatch; the caller turns that into the format error dialog, and
     * the sound plays only when parsing succeeds.
     */
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson1 = new XmlToJson.Builder(result).build();

        String jsonString1 = xmlToJson1.toString();

        KLog.i("jsonString2","result is "+jsonString1);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean2 = gson.fromJson(jsonString1,NDK510AOnlyOneTimeXml2JsonBean.class);

        KLog.i("jsonString","qiu jing "+ndk510AXml2JsonBean2.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean2);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * 解析数据
     * @param ndk510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String tempRSphere ;
        String tempRCyl ;
        String tempRAxis ;
        try {
            // Missing values become empty strings so setText clears the field rather than keeping
            // a previous student's value.
            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere()==null){
                tempRSphere = "";
            }else {
                tempRSphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            }

            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder()==null){
                tempRCyl = "";
            }else {
                tempRCyl = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis()==null){
                tempRAxis = "";
            }else {
                tempRAxis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            }
            final String RSphere = tempRSphere;
            final String RCyl = tempRCyl;
            final String RAxis = tempRAxis;

            // Parsing runs on the caller's thread; the edit texts are touched only through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sphere, cylinder and axis are written into the axial-length,
                    // corneal-curvature and corneal-diameter fields respectively.
                    et_you_yan_yan_zhou_chang_du.setText(RSphere);
                    et_you_yan_jiao_mo_qu_lv.setText(RCyl);
                    et_you_yan_jiao_mo_zhi_jing.setText(RAxis);
                }
            });
        }  catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }

        String tempLSphere ;
        String tempLCyl ;
        String tempLAxis ;
        try {
            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere()==null){
                tempLSphere = "";
            }else {
                tempLSphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            }

            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder()==null){
                tempLCyl = "";
            }else {
                tempLCyl = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis()==null){
                tempLAxis = "";
            }else {
                tempLAxis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            }
            final String LSphere = tempLSphere;
            final String LCyl = tempLCyl;
            final String LAxis = tempLAxis;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(LSphere);
                    et_zuo_yan_jiao_mo_qu_lv.setText(LCyl);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(LAxis);

                }
            });
        }  catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }

    }

    /**
     * Same mapping as the other overload but with no try blocks, so any null on the path
     * propagates to tryAnotherXml2JsonBean's caller and shows the general format error instead of
     * a per-eye one.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String tempRSphere ;
        String tempRCyl ;
        String tempRAxis ;
        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere()==null){
            tempRSphere = "";
        }else {
            tempRSphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }

        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder()==null){
            tempRCyl = "";
        }else {
            tempRCyl = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis()==null){
            tempRAxis = "";
        }else {
            tempRAxis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }
        final String RSphere = tempRSphere;
        final String RCyl = tempRCyl;
        final String RAxis = tempRAxis;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(RSphere);
                et_you_yan_jiao_mo_qu_lv.setText(RCyl);
                et_you_yan_jiao_mo_zhi_jing.setText(RAxis);
            }
        });

        String tempLSphere ;
        String tempLCyl ;
        String tempLAxis ;

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere()==null){
            tempLSphere = "";
        }else {
            tempLSphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder()==null){
            tempLCyl = "";
        }else {
            tempLCyl = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis()==null){
            tempLAxis = "";
        }else {
            tempLAxis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }
        final String LSphere = tempLSphere;
        final String LCyl = tempLCyl;
        final String LAxis = tempLAxis;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(LSphere);
                et_zuo_yan_jiao_mo_qu_lv.setText(LCyl);
                et_zuo_yan_jiao_mo_zhi_jing.setText(LAxis);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(ShengWuCeLiangYiActivity.this);
        // mWorkOn must be set before onResume; a null value throws here.
        if (mWorkOn.equals("LUS_1000")){
            // The local receiver is registered on every resume only for this device type.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt","注册了蓝牙广播");
            // The MTU request is made only when a refractometer MAC is stored and the client
            // reports status 2 for it.
            if (MacUtil.getRefractometerBluetoothMac(this)!=null&&!MacUtil.getRefractometerBluetoothMac(this).equals("")){
                if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED){
                    // Asks for a 251-byte MTU so that larger packets fit in one transfer; the
                    // returned value is only logged.
                    Log.e("看看这个修改结果是什么",""+mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this),251));
                }
            }
        }
        // Looks up the display name used in every error dialog; an unknown work-on key falls back
        // to a placeholder.
        refractometerName = RefractometerMapUtilSWCLY.getRefractometerMap().get(mWorkOn);
        if (refractometerName==null){
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("生物测量仪筛查");
        judgeWifi();
        // Marks this screening screen as live in a global flag.
        ConstantValue.is_qu_guang_live = true;

        // The student id is taken from the "STUDENT_ID" extra first and from "studentId"
        // otherwise; a null second key is passed straight into the query.
        if (mIntent.getStringExtra("STUDENT_ID")!=null&&!mIntent.getStringExtra("STUDENT_ID").equals("")){
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        }else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }
    }


    /**
     * 判断网络
     */
    private void judgeWifi() {
        // Only these mWorkOn codes use the box's Wi-Fi, so only they are checked.
        if (mWorkOn.equals("12") ||
                mWorkOn.equals("14") ||
                mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            //判断是否连接到wifi
            if (WifiUtils.isWifiConnected(this)) {
                //已连接：
                String wifiSSID = WifiUtils.getConnectWifiSsid(this);
                // Replacing null with "null" lets the prefix test below run without a null check
                // and fail as a wrong network.
                if (wifiSSID == null) {
                    wifiSSID = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiSSID);
                // Android returns the SSID wrapped in double quotes, so the prefix includes the
                // leading quote.
                if (wifiSSID.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        // Skips showing the message when one is already visible, so repeated
                        // checks do not stack dialogs.
                        if (!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                        }
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiSSID);
                }
            } else {
                //未连接
                if (mShowDialogUtil != null) {
                    if (!mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The local receiver is only unregistered for "LUS_1000", matching the mode in which it is
        // registered.
        if (mWorkOn.equals("LUS_1000")) {
            // 注销本地广播
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Clearing this flag and posting "kill" stop the Wi-Fi data watchdog once the screen is no
        // longer visible.
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * 获取小盒子数据
     */
    private void getSmbFiles500() {
        // The box address from AppNetConfig is used only when it contains "192.168"; otherwise the
        // fixed default address is used.
        String url = "smb://" + SambaIp + smbPathDetail500;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail500;
        } else {
            url = "smb://" + SambaIp + smbPathDetail500;
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files;
                // Lists the directory once; only files whose names begin with one of the four data
                // prefixes are processed.
                files = file.listFiles();// 列出该路径下所有文件名
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称", files[i].getName());
                    if (files[i].getName().startsWith(yzcdName) ||
                            files[i].getName().startsWith(jmqlName) ||
                            files[i].getName().startsWith(qfsdName) ||
                            files[i].getName().startsWith(jmzjName)) {//只保留这四类数据文件
                        topconFiles.add(files[i]);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                for (int i = 0; i < topconFiles.size(); i++) {

                    // fileName is a field, so it keeps the last processed name after the loop
                    // ends.
                    fileName = topconFiles.get(i).getName();
                    if (fileName.startsWith(yzcdName)) {//眼轴长度文件名
                        // Files are read in listing order; each reader compares against its own
                        // stored length, so files of one type share the same baseline.
                        smbIOMasterGet500YZCD(topconFiles.get(i), false);
                    } else if (fileName.startsWith(jmqlName)) {//角膜曲率半径文件名
                        smbIOMasterGet500JMQL(topconFiles.get(i), false);
                    } else if (fileName.startsWith(qfsdName)) {//前房深度文件名
                        smbIOMasterGet500QFSD(topconFiles.get(i), false);
                    } else if (fileName.startsWith(jmzjName)) {//角膜直径文件名
                        // Routes corneal diameter files to smbIOMasterGet500JMZJ, whose code is in
                        // the same class.
                        smbIOMasterGet500JMZJ(topconFiles.get(i), false);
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
     * 小盒子获取眼轴长度数据
     */
    public void smbIOMasterGet500YZCD(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            // The list's toString() form "[line1, line2]" is compared by length only; a change in
            // length is taken as new data appended to the file.
            String allDatas = list1.toString();
            // The loading dialog is dismissed here and again in finally, so every path closes it.
            if (allDatas.length() == yzcdLen) {
                mLocalLoadingDialog.dismiss();
                return;
            }
            // The first read with content only records the length as a baseline, so data already
            // in the file when reading starts is never shown.
            if (yzcdLen != 0) {
                int temp = allDatas.length() - yzcdLen;
                yzcdLen = allDatas.length();
                // Keeps only the appended tail; if the file shrank, temp is negative and substring
                // throws, which lands in the catch and shows an error.
                String none = allDatas.substring(allDatas.length() - temp);
                /*右眼左眼轴长数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    String substring = none.substring(index + 2);
                    String[] split = substring.split(";");
                    List<Integer> yanzhouList = new ArrayList<>();
                    // The last field is skipped, so a trailing fragment after the final ";" is
                    // never parsed.
                    int i2 = split.length - 1;
                    for (int k = 0; k < i2; k = k + 2) {
                        // Removing commas also strips the separators that list toString() inserts
                        // between lines.
                        String replace = split[k].replace(",", "").replace("", "");
                        try {
                            Integer integer = Integer.valueOf(replace);
                            if (integer != 0) {
                                yanzhouList.add(integer);
                            }
                        } catch (Exception r) {
                            // Parsing stops at the first non-numeric field; values read before it
                            // are still averaged.
                            break;
                        }
                    }
                    int sum = 0;
                    for (int q = 0; q < yanzhouList.size(); q++) {
                        sum += yanzhouList.get(q);
                    }
                    // With no nonzero value the list is empty, so average is NaN and new
                    // BigDecimal throws, which is reported through the catch block.
                    double average = (double) sum / yanzhouList.size();
                    // Values are divided by 1000 before display, e.g. readings 23450 and 23470
                    // average to 23460, shown as "23.46".
                    BigDecimal b1 = new BigDecimal(average / 1000.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_you_yan_yan_zhou_chang_du.setText(format);
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2);
                    String[] split = substring.split(";");
                    List<Integer> yanzhouList = new ArrayList<>();
                    int i2 = split.length - 1;
                    for (int k = 0; k < i2; k = k + 2) {
                        String replace = split[k].replace(",", "").replace("", "");
                        try {
                            Integer integer = Integer.valueOf(replace);
                            if (integer != 0) {
                                yanzhouList.add(integer);
                            }
                        } catch (Exception r) {
                            break;
                        }
                    }
                    int sum = 0;
                    for (int q = 0; q < yanzhouList.size(); q++) {
                        sum += yanzhouList.get(q);
                    }
                    //眼轴长度
                    double average = (double) sum / yanzhouList.size();
                    BigDecimal b1 = new BigDecimal(average / 1000.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_zuo_yan_yan_zhou_chang_du.setText(format);
                }
            } else {
                if (allDatas.length() != 0) {
                    yzcdLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        } finally {
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 小盒子获取角膜曲率数据
     */
    public void smbIOMasterGet500JMQL(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            String allDatas = list1.toString();
            if (allDatas.length() == jmqlLen) {
                return;
            }
            if (jmqlLen != 0) {
                int temp = allDatas.length() - jmqlLen;
                // Unlike the axial-length reader, a shrunken file returns quietly here instead of
                // throwing.
                if (temp <= 0) {
                    return;
                }
                jmqlLen = allDatas.length();
                String none = allDatas.substring(allDatas.length() - temp);


                /*右眼左眼角膜曲率数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    // Takes a fixed 16-character window after "R;"; a shorter tail throws
                    // StringIndexOutOfBoundsException and shows the error dialog.
                    String substring = none.substring(index + 2, index + 18);
                    String[] split = substring.split(";");
                    //由角膜曲率半径换算屈光度：337.5 / 半径 * 1000
                    String r = split[0].replace(",", "");
                    String s = split[1].replace(",", "");
                    try {
                        Double integer1 = Double.valueOf(r);
                        Double integer2 = Double.valueOf(s);

                        // Radius is converted to power as 337.5 / radius * 1000, e.g. 7800 gives
                        // about 43.27; both values are shown as "v1/v2".
                        double v1 = 337.5 / integer1 * 1000;
                        double v2 = 337.5 / integer2 * 1000;
                        // The mean of the two powers is computed but not displayed.
                        Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                        BigDecimal b1_terr = new BigDecimal(v1);
                        BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr = bigDecimal_terr.floatValue();
                        BigDecimal b2_terr = new BigDecimal(v2);
                        BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr2 = bigDecimal_terr2.floatValue();
                        et_you_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2, lindex + 18);
                    String[] split = substring.split(";");
                    //由角膜曲率半径换算屈光度：337.5 / 半径 * 1000
                    String r = split[0].replace(",", "");
                    String s = split[1].replace(",", "");
                    try {
                        Double integer1 = Double.valueOf(r);
                        Double integer2 = Double.valueOf(s);
                        double v1 = 337.5 / integer1 * 1000;
                        double v2 = 337.5 / integer2 * 1000;
                        Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                        BigDecimal b1_terr = new BigDecimal(v1);
                        BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr = bigDecimal_terr.floatValue();
                        BigDecimal b2_terr = new BigDecimal(v2);
                        BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr2 = bigDecimal_terr2.floatValue();
                        et_zuo_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }

                    // Repeats the left-eye conversion outside the try, so a parse failure here
                    // propagates to the outer catch and shows the error dialog.
                    double v1 = 337.5 / Double.valueOf(r) * 1000;
                    double v2 = 337.5 / Double.valueOf(s) * 1000;
                    Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                    BigDecimal b1_terr = new BigDecimal(v1);
                    BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float floatValue_terr = bigDecimal_terr.floatValue();
                    BigDecimal b2_terr = new BigDecimal(v2);
                    BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float floatValue_terr2 = bigDecimal_terr2.floatValue();
                    et_zuo_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                }
            } else {
                if (allDatas.length() != 0) {
                    jmqlLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 小盒子获取前房深度数据
     */
    public void smbIOMasterGet500QFSD(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            String allDatas = list1.toString();
            if (allDatas.length() == qfsdLen) {
                return;
            }
            if (qfsdLen != 0) {
                int temp = allDatas.length() - qfsdLen;
                qfsdLen = allDatas.length();
                String none = allDatas.substring(allDatas.length() - temp);


                /*右眼左前房深度数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    // Takes a fixed 39-character window after the marker; fields 1 to 5 after
                    // splitting on ";" are the readings, field 0 is ignored.
                    String substring = none.substring(index + 2, index + 41);
                    String[] split = substring.split(";");
                    //前房深度数y=x/100

                    String s1 = split[1].replace(",", "").replace(" ", "");
                    String s2 = split[2].replace(",", "").replace(" ", "");
                    String s3 = split[3].replace(",", "").replace(" ", "");
                    String s4 = split[4].replace(",", "").replace(" ", "");
                    String s5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> _list = new ArrayList<>();

                    // A blank or non-numeric field throws NumberFormatException, which aborts the
                    // whole update and shows the error dialog.
                    int one = Integer.valueOf(s1);
                    int two = Integer.valueOf(s2);
                    int three = Integer.valueOf(s3);
                    int four = Integer.valueOf(s4);
                    int five = Integer.valueOf(s5);

                    // Zero readings are left out of the average; if all five are zero the average
                    // is NaN and the update fails in the catch.
                    if (one != 0) {
                        _list.add(one);
                    }
                    if (two != 0) {
                        _list.add(two);
                    }
                    if (three != 0) {
                        _list.add(three);
                    }
                    if (four != 0) {
                        _list.add(four);
                    }
                    if (five != 0) {
                        _list.add(five);
                    }
                    int sum = 0;
                    for (int q = 0; q < _list.size(); q++) {
                        sum += _list.get(q);
                    }
                    double average = (double) sum / _list.size();
                    // Readings are divided by 100, e.g. 312, 314 and 0 average 313, shown as
                    // "3.13".
                    BigDecimal b1 = new BigDecimal(average / 100.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_you_yan_qian_fang_shen_du.setText(format);
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2, lindex + 41);
                    String[] split = substring.split(";");
                    //前房深度数y=x/100

                    String s1 = split[1].replace(",", "").replace(" ", "");
                    String s2 = split[2].replace(",", "").replace(" ", "");
                    String s3 = split[3].replace(",", "").replace(" ", "");
                    String s4 = split[4].replace(",", "").replace(" ", "");
                    String s5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> _list = new ArrayList<>();

                    int one = Integer.valueOf(s1);
                    int two = Integer.valueOf(s2);
                    int three = Integer.valueOf(s3);
                    int four = Integer.valueOf(s4);
                    int five = Integer.valueOf(s5);

                    if (one != 0) {
                        _list.add(one);
                    }
                    if (two != 0) {
                        _list.add(two);
                    }
                    if (three != 0) {
                        _list.add(three);
                    }
                    if (four != 0) {
                        _list.add(four);
                    }
                    if (five != 0) {
                        _list.add(five);
                    }
                    int sum = 0;
                    for (int q = 0; q < _list.size(); q++) {
                        sum += _list.get(q);
                    }
                    double average = (double) sum / _list.size();
                    BigDecimal b1 = new BigDecimal(average / 100.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_zuo_yan_qian_fang_shen_du.setText(format);
                }
            } else {
                if (allDatas.length() != 0) {
                    qfsdLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * Polls a text export and updates only the corneal diameter fields; the previous text length
     * in jmzjLen is the only state kept between calls, and the isToast flag is never read.
     */
    public void smbIOMasterGet500JMZJ(SmbFile file , boolean isToast){
        try {
            List<String> newList = new ArrayList<>();
            newList.clear();

            InputStreamReader inputStreamReader = new InputStreamReader((file.getInputStream()));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String tempString ;
            int line = 0;
            while ((tempString = bufferedReader.readLine()) != null)
            {
                if (!"".equals(tempString))
                {
                    newList.add(line, tempString);
                    line++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();

            String s = newList.toString();
            // An unchanged length counts as "no new data", so an edit that keeps the same length
            // is never noticed.
            if (s.length() == jmzjLen) return;//什么也不做，等读取检测是否变化

            // The first non-empty read only records a baseline length and fills nothing, so values
            // already in the file when polling starts are ignored.
            if (jmzjLen != 0) {
                // Only the characters added since the last read are examined, assuming the file
                // only grows at the end; if it shrinks, offLen is negative and substring throws.
                int offLen = s.length() -jmzjLen;
                jmzjLen = s.length();
                s = s.substring(s.length() -offLen);

                // The last "R;" in the new text wins, so only the newest right-eye reading is
                // shown.
                int indexR = s.lastIndexOf("R;");
                if (indexR != -1) {
                    // Takes at most five characters after the marker and keeps what comes before
                    // the next ';', dropping commas and spaces; the slice throws if fewer than
                    // five characters follow the marker.
                    String nearR = s.substring(indexR +2,indexR +7).split(";")[0].replace(",", "").replace(" ", "");
                    // The device value is read in tenths, so "115" becomes 11.5 after dividing by
                    // 10 and rounding to one decimal.
                    double v3 = Double.valueOf(nearR )/10;
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(v3).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }

                int indexL = s.lastIndexOf("L;");
                if (indexL != -1) {
                    String nearL = s.substring(indexL +2,indexL +7).split(";")[0].replace(",", "").replace(" ", "");
                    double v3 = Double.valueOf(nearL)/10;
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(v3).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }

            } else {
                if (s.length() == 0) return;
                jmzjLen = s.length();
            }

        }catch (final Exception e){
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }

    /**
     * 读取Access数据库
     */
    private void readFileACCESS(String path){
        // The rows read from table "Chinese" are only logged; numberLast is set on the first
        // non-empty read so later reads can be compared with it by row count.
        List<Map<String, String>> listMap1 = new ArrayList<>();
        Properties prop = new Properties();
        prop.put("charSet","gb2312");
        prop.put("user","");//用户名
        prop.put("password","");//密码
        String dbURL = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ=" + path;
        try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            Connection conn = DriverManager.getConnection(dbURL, prop);
            Statement stmt = conn.createStatement();
            String sql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(sql);
            ResultSetMetaData metaData = rs.getMetaData();
            while (rs.next()) {
                int iIndex = 1;
                Map<String, String> listMap = new HashMap<>();
                while (iIndex <= metaData.getColumnCount()) {
                    String key = metaData.getColumnName(iIndex);
                    String value = rs.getString(iIndex);
                    listMap.put(key, value);
                    iIndex = iIndex + 1;
                }
                listMap1.add(listMap);
            }
        } catch (Exception e) {
            // On a driver or query failure the list stays empty and execution falls through to the
            // logging below.
            e.printStackTrace();
        }

        if (numberLast == 0) {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test1" , listMap1.get(i).toString());
            }
            numberLast = listMap1.size();
        } else  if (numberLast == listMap1.size()) {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test2" , listMap1.get(i).toString());
            }
        } else {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test3" , listMap1.get(i).toString());
            }
        }
    }

    /**
     * smb获取 测量文件
     */
    private  void getSmbFiles() {
        // The box IP overrides the last device IP whenever it contains "192.168".
        String smbpath = "smb://"+mLastIP+smbPathDetail;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbpath = "smb://"+AppNetConfig.eyenurseBoxIp+smbPathDetail;
        }
        try {
            SmbFile file = new SmbFile(smbpath);
            KLog.d("smb","beforeFileExists"+smbpath);
            if (file.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                // Any name containing ".xml" is treated as a measurement file; everything else in
                // the folder gets deleted below.
                for (SmbFile f : files) {
                    if (f.getName().contains(".xml")) {
                        topconFiles.add(f);
                    } else {
                        otherFiles.add(f);
                    }
                }

                // Sorted oldest to newest by modification time, so the last entry is the newest
                // export.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile f1, SmbFile f2) {
                        if (f1 instanceof SmbFile && f2 instanceof SmbFile) {
                            long diff = f1.getLastModified() - f2.getLastModified();
                            if (diff > 0) {
                                return 1;
                            } else if (diff < 0) {
                                return -1;
                            }
                        }
                        return 0;

                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first poll deletes every XML file, so exports made before this screen opened
                // are never loaded.
                if (isFirstIn) {
                    //删除所有的xml文档
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // Delete failures are ignored so that one locked file does not stop the
                        // rest of the cleanup.
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    //只读取最新的文档，其余删除
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //删除所有非xml文件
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
     * Reads an export as UTF-16 and fills both eyes when it contains "IOLMaster"; otherwise the
     * file is left in place untouched.
     */
    public void smbIOMasterGet(SmbFile file) {
        try {
            this.newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader((file.getInputStream()),"UTF-16");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String tempString ;
            int line = 0;
            while ((tempString = bufferedReader.readLine()) != null)
            {
                if (!"".equals(tempString))
                {
                    newList.add(line, tempString);
                    line++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();


            // Lines are joined through List.toString, and every comma is stripped, so a decimal
            // comma inside a value is lost too.
            String s = newList.toString().replace(",", "");

            if (s.contains("IOLMaster")) {

                // The text between the last <Od> and the last </Od> holds the right eye (1); <Os>
                // holds the left eye (2).
                final String right =   getXmlStringByDoubleTags(s,"<Od>","</Od>");
                final String left =   getXmlStringByDoubleTags(s,"<Os>","</Os>");
                parseXmlWithIOMaster(right,1);
                parseXmlWithIOMaster(left,2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                // The file is deleted only after both eyes are filled and the sound has played, so
                // it is not read again on the next poll.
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
            }
        } catch (final Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }

    /**
     * eye 1 fills the right-eye fields and eye 2 fills the left-eye fields; any other value
     * changes nothing.
     */
    private void parseXmlWithIOMaster(String finalString,int eye) {

        //轴长
        String alString = getXmlStringByDoubleTags(finalString, "<Al>", "</Al>");
        // A tag that is missing gives an empty string, which later leaves the matching field
        // blank.
        String axial = getXmlStringByDoubleTags(alString, "<Value>","</Value>").trim();

        //前房深度
        String acdString = getXmlStringByDoubleTags(finalString, "<Acd>", "</Acd>");
        String anteriorChamberDepth = getXmlStringByDoubleTags(acdString, "<Value>","</Value>").trim();


        //角膜直径
        String wtwString = getXmlStringByDoubleTags(finalString, "<WhiteToWhite>", "</WhiteToWhite>");
        String cornealDiameter = getXmlStringByDoubleTags(wtwString, "<WtwDiameter>","</WtwDiameter>").trim();

        //角膜曲率 Km
        String kmString = getXmlStringByDoubleTags(finalString, "<Keratometry>", "</Keratometry>");
        String flatK = getXmlStringByDoubleTags( kmString, "<FlatK>", "</FlatK>").trim();
        String steepK = getXmlStringByDoubleTags( kmString, "<SteepK>", "</SteepK>").trim();

        // Rounding to two places only happens when both K values contain a decimal point;
        // otherwise the raw text is shown, for example "/" when both are missing.
        if(flatK.contains(".") && steepK.contains("."))
        {
            flatK = new BigDecimal(flatK).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "" ;
            steepK = new BigDecimal(steepK).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }

        if (eye == 1) {
            final String finalvValueR =  flatK  + "/"  + steepK;//km
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Float.valueOf runs on the UI thread, so a value that is not a number throws
                    // there, outside the try block of the caller.
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(axial) ? "" : new BigDecimal( Float.valueOf(axial)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");
                    et_you_yan_jiao_mo_qu_lv.setText(finalvValueR);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(cornealDiameter) ? "" : new BigDecimal( Float.valueOf(cornealDiameter)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");
                    et_you_yan_qian_fang_shen_du.setText(!TextUtils.isEmpty(anteriorChamberDepth) ? new BigDecimal( Float.valueOf(anteriorChamberDepth)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"" : "");
                }
            });
        }else if (eye == 2) {

            final String finalvValueL =  flatK  + "/"  + steepK;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(axial) ? "" :  new BigDecimal( Float.valueOf(axial)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");

                    et_zuo_yan_jiao_mo_qu_lv.setText(finalvValueL);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(cornealDiameter) ? "" : new BigDecimal(Float.valueOf(cornealDiameter)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");

                    et_zuo_yan_qian_fang_shen_du.setText(!TextUtils.isEmpty(anteriorChamberDepth) ? new BigDecimal( Float.valueOf(anteriorChamberDepth)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"" : "");
                }
            });
        }
    }

    /**
     * Uses the last occurrence of each tag, so with repeated blocks the inner text spans from the
     * last opening tag to the last closing tag; if the closing tag comes first, substring throws
     * and "" is returned.
     */
    private String getXmlStringByDoubleTags(String finalString, String T1, String T2) {
        if (finalString.contains(T1)&& finalString.contains(T2)) {
            try {
                return finalString.substring(finalString.lastIndexOf(T1)+T1.length(), finalString.lastIndexOf(T2));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    /**
     * Field values are set only when a </data> end tag is reached, using the Sphere, Cylinder and
     * Axis text read before it; eye 1 means the right eye, and any other value means the left eye.
     */
    public void parseXMLWithNdk(String xmlData,int eye) throws Exception {
        int type;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        type = xmlPullParser.getEventType();
        String nodeName = "";
        //球镜
        String sphere = "" ;
        //柱镜
        String cylinder = "";
        //轴位
        String axis = "";
        // Logs and reports the parser object's toString, not the XML text it was given.
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());

        while (type != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (type) {
                case  XmlPullParser.START_TAG:
                    if("Sphere".equals(nodeName)) {

                        sphere = xmlPullParser.nextText();
                    }
                    if("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    }
                    if("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case  XmlPullParser.END_TAG:
                    // This branch has no break, so it falls through to default, which does
                    // nothing.
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据" , sphere );
                        if (eye == 1) {
                            if (!sphere.equals("")&&!cylinder.equals("") ) {
                                if (!axis.equals("")) {

                                }
                            }
                            final String finalSphere = sphere  ;
                            final String finalCylinder = cylinder;
                            final String finalZhouEye = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);

                                }
                            });
                        } else {
                            final String finalSphere = sphere ;
                            final String finalCylinder = cylinder ;
                            final String finalZhouEye = axis ;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }

                            });
                        }
                    }

                default: break;
            }
            type = xmlPullParser.next();
        }
    }


    /**
     * Same flow as parseXMLWithNdk, but it reads the nsREF-prefixed tag names.
     */
    public void parseXMLWithPull(String xmlData,int eye) throws Exception{
        int type;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        type = xmlPullParser.getEventType();
        String nodeName = "";
        //球镜
        String sphere = "" ;
        //柱镜
        String cylinder = "";
        //轴位
        String axis = "";
        while (type != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (type) {
                case  XmlPullParser.START_TAG:
                    if("nsREFSphere".equals(nodeName)) {

                        sphere = xmlPullParser.nextText();
                    }
                    if("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    }
                    if("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case  XmlPullParser.END_TAG:
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据" , sphere );
                        if (eye == 1) {
                            final String finalSphere = sphere  ;
                            final String finalCylinder = cylinder;
                            final String finalZhouEye = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }
                            });
                        } else {
                            final String finalSphere = sphere ;
                            final String finalCylinder = cylinder ;
                            final String finalZhouEye = axis ;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }

                            });
                        }
                    }

                default: break;
            }
            type = xmlPullParser.next();
        }
    }


    /**
     * 当前时间戳的字符串形式
     */
    public static String dateToStamp() {
        return System.currentTimeMillis()+"";
    }


    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;
        // The loop lowers JPEG quality by 10 each time until the output is 500 KB or less. If
        // quality reaches 0 and the image is still too big, the next pass uses -10, which
        // Bitmap.compress rejects with an exception.
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos

            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中


            int a = baos.toByteArray().length;
        }

        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The bytes written are JPEG even though the file name ends in ".png". The name is the
        // time to the second, so two calls within one second write to the same file.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }



    //保留两位小数，正数前加“+”号
    private String zhuanHuan(String resultItem) {
        try {
            BigDecimal numData = new BigDecimal(resultItem);
            BigDecimal numData1 = numData.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入，取两位小数

            // The sign is decided from the rounded value, so 0.004 becomes "0.00" with no "+",
            // while 0.005 becomes "+0.01".
            Float num = new BigDecimal(resultItem).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (num > 0)
                return "+" + numData1.toString();
            else
                return numData1.toString();

        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
        }
        // On a parse error the error dialog is shown and the input comes back unchanged.
        return resultItem;
    }
    /**
     * smb协议
     */
    private void findMaster500NewFileTest() {

        // The default share is at the ".47" host chosen in getHostIp. A box IP that contains
        // "192.168" replaces that address and uses a different share path.
        String url = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }


        try {
            ArrayList<SmbFile> filesCsv = new ArrayList<>();

            // On the first call the files found are handed to getFilesToDelete, not read. Readings
            // start from the second call on.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(filesCsv, url);
            } else {
                getFilesCsv(filesCsv, url);

                // Only the first export.csv found is read on each call. lastModified is set to 1
                // when none is found.
                if (filesCsv.size() > 0) {
                    SmbFile smbFile = filesCsv.get(0);
                    if (smbFile.exists()) {
                        Log.e("devlog", "files = " + smbFile.getPath());
                        smbmaster500refliteGet(smbFile);
                    }
                } else {
                    lastModified = 1L;//继续轮询
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件夹下 export.csv
     *
     * @param csvList
     * @param path
     */
    private void getFilesCsv(ArrayList<SmbFile> csvList, String path) {
        try {
            SmbFile smb = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (smb.exists()) {
                SmbFile[] files = smb.listFiles();
                for (int i = 0; i < files.length; i++) {

                    SmbFile file = files[i];
                    if (file.isFile()) {
                        if (file.getName().contains("export.csv")) {
                            csvList.add(file);
                            Log.e("devlog", "files =" + "add ");
                        }
                    } else {
                        // The search goes into every subfolder except paths that contain
                        // ".thumnail". Errors are printed and swallowed, so an unreachable share
                        // simply gives an empty list.
                        if (!file.getPath().contains(".thumnail"))
                            getFilesCsv(csvList, file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void smbmaster500refliteGet(final SmbFile smbFile) {
        InputStream is = null;
        try {
            is = smbFile.getInputStream();

            CSVFile csvFile = new CSVFile(is);
            List<String[]> data = csvFile.read();

            int index = 0;
            String tempStr = "";
            // Row 0 is treated as the header only when its first cell has an "A". Otherwise row 1
            // is the header, and a ";" is put in front so its column indexes move right by one,
            // lining up with the data rows. index then points one row below whichever header was
            // used.
            if (!data.get(0)[0].contains("A")) {
                tempStr = ";" + clearEnAndFenHaoData(data.get(1)[0]);
                index = 1;
            } else {
                tempStr = clearEnAndFenHaoData(data.get(0)[0]);
            }
            // For example, if row 0 has no "A", the header is row 1 and the data is read from row
            // 2. If row 0 has an "A", the data is read from row 1.
            index++;
            Log.e("testbda", tempStr);

            // The header is split on ";" only, so a column index i holds only if each data row
            // splits into the same cells. Columns that are not found keep their earlier values,
            // which start at 0.
            String[] s = tempStr.split(";");
            for (int i = 0; i < s.length; i++) {//按表头查找各项数据所在列
                if (s[i].contains("AL") && s[i].contains("OD")) {
                    aLIndexR = i;
                }
                if (s[i].contains("AL") && s[i].contains("OS")) {
                    aLIndexL = i;
                }
                // The KER header marks K1. K2 is assumed to be the very next column.
                if (s[i].contains("KER") && s[i].contains("OD")) {
                    k1IndexR = i;
                    k2IndexR = i + 1;
                }
                if (s[i].contains("KER") && s[i].contains("OS")) {
                    k1IndexL = i;
                    k2IndexL = i + 1;
                }
                if (s[i].contains("ACD") && s[i].contains("OD")) {
                    aCDepthIndexR = i;
                }
                if (s[i].contains("ACD") && s[i].contains("OS")) {
                    aCDepthIndexL = i;
                }
                // Only the "WTW_1" column is used for the corneal diameter fields.
                if (s[i].contains("WTW_1") && s[i].contains("OD")) {
                    wtwIndexR = i;
                }
                if (s[i].contains("WTW_1") && s[i].contains("OS")) {
                    wtwIndexL = i;
                }
            }
            // With a single row in the file, resultItem is not set here and keeps its value from
            // the last sync. It is null if no sync has run yet, and then the log call below throws
            // into the outer catch.
            if (data.size() > 1) {
                resultItem = data.get(index)[0];
            }
            Log.e("testbd",resultItem);

            // The text fields can only be changed on the UI thread. The Runnable reads resultItem
            // and the index fields when it runs, not now, so a later sync that changes them first
            // would change what it shows.
            runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        String[] data = resultItem.split(";");
                        String k1Str = clearDoubleData(data[k1IndexR]);
                        String k2Str = clearDoubleData(data[k2IndexR]);

                        Float qulvAvgFloat = 0.0f;
                        if (!TextUtils.isEmpty(k1Str) && !TextUtils.isEmpty(k2Str)) {
                            // The average is taken only when both K values parse, e.g. (43.25 +
                            // 44.00) / 2 = 43.625, which rounds half up to 43.63. new
                            // BigDecimal(float) keeps the binary error of the float, so a value
                            // sitting near .xx5 may round the other way.
                            float qulvAvg = (Float.valueOf(k1Str) + Float.valueOf(k2Str)) / 2;
                            qulvAvgFloat = new BigDecimal(qulvAvg).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//四舍五入
                        }
                        String qulvAvgStr = "";
                        // An average of exactly 0 is shown as an empty field rather than "0.0".
                        if (qulvAvgFloat != 0) {
                            qulvAvgStr = qulvAvgFloat + "";
                        }


                        // clearDoubleData removes the "-" sign along with any other character that
                        // is not a digit, a "." or a ";", so a negative reading is shown as a
                        // positive one.
                        String st = clearDoubleData(data[aLIndexR]);// 轴长只要正数
                        et_you_yan_yan_zhou_chang_du.setText(st);
                        et_you_yan_qulvk1.setText(k1Str);
                        et_you_yan_qulvk2.setText(k2Str);
                        et_you_yan_qulvavg.setText(qulvAvgStr);
                        et_you_yan_jiao_mo_zhi_jing.setText(clearDoubleData(data[wtwIndexR]));
                        et_you_yan_qian_fang_shen_du.setText(clearDoubleData(data[aCDepthIndexR]));

                        String k1StrLeft = clearDoubleData(data[k1IndexL]);
                        String k2StrLeft = clearDoubleData(data[k2IndexL]);


                        Float qulvAvgFloatLeft = 0.0f;
                        if (!TextUtils.isEmpty(k1StrLeft) && !TextUtils.isEmpty(k2StrLeft)) {
                            float qulvAvgLeft = (Float.valueOf(k1StrLeft) + Float.valueOf(k2StrLeft)) / 2;
                            qulvAvgFloatLeft = new BigDecimal(qulvAvgLeft).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        String qulvAvgStrLeft = "";
                        if (qulvAvgFloatLeft != 0) {
                            qulvAvgStrLeft = qulvAvgFloatLeft + "";
                        }

                        String zhouchangLeftStr = clearDoubleData(data[aLIndexL]);// 轴长只要正数
                        et_zuo_yan_yan_zhou_chang_du.setText(zhouchangLeftStr);
                        et_zuo_yan_qulvk1.setText(k1StrLeft);
                        et_zuo_yan_qulvk2.setText(k2StrLeft);
                        et_zuo_yan_qulvavg.setText(qulvAvgStrLeft);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(clearDoubleData(data[wtwIndexL]));
                        et_zuo_yan_qian_fang_shen_du.setText(clearDoubleData(data[aCDepthIndexL]));
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    } catch (Exception e) {
                        ToastUtil.show("\u90e8\u5206\u6570\u636e\u53ef\u80fd\u5b58\u5728\u5f02\u5e38");
                        e.printStackTrace();
                    }
                }
            });
            // The CSV is deleted right after the UI update is posted, not after it runs. If the
            // file cannot be parsed, the exception skips this line and the file stays on the
            // share.
            smbFile.delete();
        } catch (Exception e) {
            KLog.i("smb", "\u8bfb\u4e00\u884c\u51fa\u9519," + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 只保留英文字母、数字及 ; _ ( ) 字符
     */
    private String clearEnAndFenHaoData(String result) {

        String formartData = "";
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (String.valueOf(c).equals(";")) || (String.valueOf(c).equals("_"))
                    || (NumUtils.isNumeric(String.valueOf(c))) || (String.valueOf(c).equals("(")) || (String.valueOf(c).equals(")")))
                formartData = formartData + String.valueOf(c);
        }
        return formartData;


    }

    /**
     * 清理小数点、分号、数字以外字符
     */
    private String clearDoubleData(String result) {

        String formartData = "";
        for (int i = 0; i < result.length(); i++) {
            String s = String.valueOf(result.charAt(i));
            if (s.equals(".") || s.equals(";") || NumUtils.isNumeric(s))
                formartData = formartData + s;
        }
        return formartData;


    }


    /**
     * 字符转BigDecimal
     */
    private String string2BigDecimal(String resultItem) {
        // Any value that contains "-" is dropped as an empty string before it is parsed.
        if (resultItem.contains("-")) {
            return "";
        }
        if (!"".equals(resultItem)) {
            try {
                BigDecimal numData = new BigDecimal(resultItem);
                BigDecimal numData1 = numData.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入，取两位小数
                if (numData.doubleValue() >= 0)
                    return numData1.toString();
                else
                    return numData1.toString();

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
            }
        }
        return resultItem;
    }



    /**
     * 字符转int 去数值前正负号
     */
    private String zhuanHuanInteger(String resultItem) {
        if (resultItem.contains("-")) {
            return "";
        }
        try {
            // Only whole numbers parse. "+5" becomes "5", and a decimal such as "5.0" fails and
            // comes back unchanged after the error dialog.
            String result = Integer.valueOf(resultItem) + "";//去数值前正负号
            return result.replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
        }
        return resultItem;
    }


    private void getHostIp() {

        String realIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(realIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\u540c\u4e00\u8def\u7531\u5668");
                return;
            }
            int i = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, i + 1);
            mLastIP = mLastIP + "47";

        } else {
            mLastIP = realIP;
        }
    }

    private void getHostIp(String ip) {

        String realIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(realIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\u540c\u4e00\u8def\u7531\u5668");
                return;
            }
            int i = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, i + 1);
            // Same as getHostIp(), but the last octet comes from the argument.
            mLastIP = mLastIP + ip;

        } else {
            mLastIP = realIP;
        }
    }

    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Each accepted connection gets one read of up to 1024 bytes. Whatever is read
                // goes to the handler as message 6, under the key "MSG", decoded with the default
                // charset, and then the streams are closed.
                serverSocket = new ServerSocket(9100);  //创建一个serversocket对象，并让这个Socket在9100端口监听
                // getWl is checked only between connections, so setting it to false does not stop
                // a thread that is blocked in accept().
                while (getWl) {
                    Socket clientSocket = serverSocket.accept();  //接收客户端请求，与客户端建立通信
                    String clientIP = clientSocket.getInetAddress().getHostAddress();  //获取客户端IP地址
                    int clientPort = clientSocket.getLocalPort();  //获取本地端口信息
                    System.out.println("A client connected. IP:" + clientIP + ", Port: " + clientPort);
                    System.out.println("server: receiving.............");

                    in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                    out = new PrintWriter(clientSocket.getOutputStream(), false);

                    inputStream = clientSocket.getInputStream();

                    bytes = inputStream.read(buffer);// 读取来自客户端的数据
                    if (bytes > 0) {
                        byte[] socketData = new byte[bytes];// 创建一个缓冲区来存储从客户端读取的数据
                        System.arraycopy(buffer, 0, socketData, 0, bytes);// 复制实际读取的字节数到缓冲区

                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(socketData));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);

                        Log.i("\u770b\u770bConnectThread", "\u8bfb\u53d6\u5230\u6570\u636e:" + new String(socketData));
                    }


                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        Thread.sleep(100);
                    } catch (Exception ts) {
                        ts.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
