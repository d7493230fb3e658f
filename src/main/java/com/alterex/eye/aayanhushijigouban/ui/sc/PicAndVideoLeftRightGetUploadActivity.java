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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.adapter.VideoTurnIconShowAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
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
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.bean.ReportsOrPicsBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import org.greenrobot.eventbus.EventBus;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import jcifs.smb.SmbFile;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectLiexidengActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectQuGuangDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectYanDiXiangJiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShengWuCeLiangYiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import okhttp3.MediaType;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import org.json.JSONException;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Map;
import android.graphics.Bitmap;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.inuker.bluetooth.library.Constants;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import jcifs.smb.SmbFileInputStream;
import java.util.Arrays;
import jcifs.smb.SmbException;
import java.net.Socket;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private static final int CAMERA_REQUEST_CODE = 1;
    public static final int DEVICE_CONNECTED = 2;
    public static final int DEVICE_CONNECTING = 1;
    public static final int GET_MSG = 6;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;

    /**
     * 照相机拍照
     */
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int SEND_MSG_SUCCSEE = 3;
    /**
     * Static, so it is shared by every instance of this activity and by every device poller that
     * uses it; at most one of those scans runs at any moment across the process.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * A second static lock kept apart from the main one, so work guarded by it does not compete
     * with the pollers above.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private VideoTurnIconShowAdapter adapterResultsL;
    private VideoTurnIconShowAdapter adapterResultsR;
    int bytes;
    private int currentIndicator;
    private int currentIndicator2;
    private EditText et_qu_explain;//补充说明•曲率
    private EditText et_show;
    private EditText et_you_yan_jiao_mo_qu_lv;//右眼角膜曲率
    private EditText et_you_yan_jiao_mo_zhi_jing;//右眼角膜直径
    private EditText et_you_yan_qian_fang_shen_du;//右眼前房深度
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private TextView et_you_yan_yan_zhou_chang_du;//右眼眼轴长度
    private EditText et_zuo_yan_jiao_mo_qu_lv;//左眼角膜曲率
    private EditText et_zuo_yan_jiao_mo_zhi_jing;//左眼角膜直径
    private EditText et_zuo_yan_qian_fang_shen_du;//左眼前房深度
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private TextView et_zuo_yan_yan_zhou_chang_du;//左眼眼轴长度
    private List<Fragment> flist;
    private String fno;
    private List<Fragment> fragmentList;
    // 多张图片上传
    private GridView gridView;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    InputMethodManager imm;
    private BufferedReader in;
    private InputStream inputStream;
    private TextView ip_address_text;
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private ImageView iv_back;
    private String jiaoMoQuLvYouYan;
    private String jiaoMoQuLvZuoYan;
    private String jiaoMoZhiJingYouYan;
    private String jiaoMoZhiJingZuoYan;
    private int jumpPage;
    private String left_jinshi;
    private String left_jyuanshi;
    private String left_sanguang;
    private TextView line_name;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private TextView luo_name;
    private Thread mCFCXYanDiXiangJiThread;
    CheckRecheckBean mCheckRecheckBean;
    private String mContent;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private String mFinalResultUTF16;
    private Intent mIntent;
    private LeProxy mLeProxy;
    private Thread mMEIWOYanDiXiangJiThread;
    private easyFTP mMFtp;
    private Thread mMLCSVXThread;
    private NeedRecheckDialog mNeedRecheckDialog;
    private SharedPreferences mPreferences;
    private String mQfsd_l;
    private String mQfsd_r;
    private boolean mShiFouYiJingYouLe;
    StudentMessageBean mStudentMessageBean;
    private Thread mSuoWei9000Thread;
    private Thread mSyseyeKestrel3100m;
    private Thread mThread;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Uri mUritempFile;
    private String mWorkOn;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private PrintWriter out;
    private TextView post_eye_message;
    private transient Properties properties;
    private String qianFangShenDuYouYan;
    private String qianFangShenDuZuoYan;
    private String qiuLeft;
    private RecyclerView rc_results_l;
    private RecyclerView rc_results_r;
    private String refractometerName;
    private String right_jinshi;
    private String right_sanguang;
    private String right_yuanshi;
    private transient String section;
    private SelectItemDialog selectItemDialog;
    private List<LocalMedia> selectList;
    private ServerSocket serverSocket;
    private TextView studeng_card_id;
    private TextView studeng_class;
    private TextView studeng_school;
    private String studentId;
    private ImageView tv_check;
    private TextView tv_choosen_device;//选择设备
    private TextView tv_get_data_500;
    private TextView tv_luo_number;
    private TextView tv_sync_left;
    private TextView tv_sync_right;
    private TextView tv_title;
    private TextView tv_upload_optometry_sheet;
    private TextView tv_yanbie;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private String youQuLvK1;
    private String youQuLvK2;
    private String youYanZhouChangDu;
    private String zhouLeft;
    private String zhouRight;
    private String zhuLeft;
    private String zhuRight;
    private String zuoQuLvK1;
    private String zuoQuLvK2;
    private String zuoYanZhouChangDu;
    /**
     * Upper bound on how many pictures may be selected for upload.
     */
    private int maxPicNum = 9;
    private List<String> list = new ArrayList<>();
    private int maxNum = 3;
    private String SambaIp = "192.168.1.100";
    private String SambaIpBox = "192.168.30.1";
    private String smbPathDetail500 = "/IOLMaster/";
    private String smbPathDetail = "/Export/";
    boolean isFirstIn = true;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private boolean iszhurclick = false;
    /**
     * StringBuffer rather than StringBuilder, so appends from the worker threads are synchronized
     * per call, though a sequence of appends is still not atomic.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private String qiuRight = "";
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    Handler handler = new Handler();
    private Boolean getWl = true;
    /**
     * A single 1024 byte buffer held by the instance; any reads that use it at the same time share
     * the same bytes.
     */
    byte[] buffer = new byte[1024];
    private List newList = new ArrayList<>();
    private String fileName = "";
    private String eyeImgPath = "";
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private int yzcdLen = 0;
    private String yzcdName = "ALMdata";
    private String jmqlName = "KERdata";
    private String qfsdName = "VKTdata";
    private String jmzjName = "WZWdata";
    private int jmqlLen = 0;
    private int qfsdLen = 0;
    private int jmzjLen = 0;
    private List<FileUploadBean> listFileR = new ArrayList<>();
    private List<FileUploadBean> listFileL = new ArrayList<>();
    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    /**
     * Two columns laid out vertically; each eye's result list keeps its own manager, since one
     * layout manager cannot serve two RecyclerViews.
     */
    private RecyclerView.LayoutManager layoutManagerR = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerL = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
    private String resultType = "2";
    /**
     * Boxed and null until set, so unboxing it before a value is assigned throws a
     * NullPointerException.
     */
    private Integer tag = null;
    private String fileString = "";

    // Polls for new MopTim files every 2 seconds on a worker thread guarded by the shared lock
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            // A fresh Thread is created on every tick and the field keeps only the latest one, so
            // earlier workers may still be running when this reference is replaced.
            PicAndVideoLeftRightGetUploadActivity.this.mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock never waits, so a tick that finds another poll still holding the
                    // lock does nothing and leaves the work to the next tick instead of piling up
                    // blocked threads.
                    if (PicAndVideoLeftRightGetUploadActivity.lock.tryLock()) {
                        try {
                            // Any exception from the scan is swallowed here, so one failed pass
                            // does not stop the polling; the next tick simply tries again.
                            PicAndVideoLeftRightGetUploadActivity.this.findMopTimNewFileTest();
                        } catch (Exception e) {
                        } finally {
                            // Unlock sits in finally inside the tryLock branch, so it runs only
                            // when this thread holds the lock, and also when the scan throws.
                            PicAndVideoLeftRightGetUploadActivity.lock.unlock();
                        }
                    }
                }
            };
            PicAndVideoLeftRightGetUploadActivity.this.mThread.start();
            KLog.i("510a", "start");
            // The repost happens on the handler's thread right after starting the worker, not
            // after it finishes, so ticks keep coming every 2 seconds however long a scan takes;
            // only the lock keeps scans from overlapping.
            PicAndVideoLeftRightGetUploadActivity.this.handler.postDelayed(this, 2000L);
        }
    };
    /**
     * Starts at 0 so that any real modification time is greater on the first comparison.
     */
    private Long lastModified = 0L;
    private boolean hasRight = false;
    protected HashMap<String, Properties> sections = new HashMap<>();

    // Polls for SuoWei 9000 files every 5 seconds on a worker thread guarded by the shared lock
    Runnable Sw9000Runnable = new Runnable() {
        @Override
        public void run() {
            PicAndVideoLeftRightGetUploadActivity.this.mSuoWei9000Thread = new Thread() {
                @Override
                public void run() {
                    // Same skip-if-busy rule as the other pollers; the log lines on either branch
                    // show whether this tick got the lock or was skipped.
                    if (PicAndVideoLeftRightGetUploadActivity.lock.tryLock()) {
                        KLog.i("result", "\u83b7\u53d6\u9501\u6210\u529f");
                        try {
                            // Exceptions are logged with their message and then dropped, so the 5
                            // second schedule continues after a failed read.
                            PicAndVideoLeftRightGetUploadActivity.this.getSuoWei9000Files();
                        } catch (Exception e) {
                            KLog.i("result", "\u5f02\u5e38:" + e.getMessage());
                        } finally {
                            PicAndVideoLeftRightGetUploadActivity.lock.unlock();
                        }
                    } else {
                        KLog.i("result", "\u83b7\u53d6\u9501\u5931\u8d25");
                    }
                }
            };
            PicAndVideoLeftRightGetUploadActivity.this.mSuoWei9000Thread.start();
            KLog.i("result", "start");
            // Reposted unconditionally, so once started this keeps firing every 5 seconds until
            // the handler's callbacks are removed.
            PicAndVideoLeftRightGetUploadActivity.this.handler.postDelayed(this, 5000L);
        }
    };
    private SwWin10 mSwWin10 = new SwWin10();
    int fileNameAmount = 0;
    /**
     * A set, so adding a file name that is already present changes nothing, and its size grows
     * only with names not seen before.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    private String suo_wei_9000_sheng_wu_file_txt = "";

    // Polls the NIDEK AL-Scan share every second on a worker thread guarded by the shared lock
    Runnable NIDEK_AL_SCAN_Runnable = new Runnable() {
        @Override
        public void run() {
            PicAndVideoLeftRightGetUploadActivity.this.mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    // Shares the static lock with the other pollers, so a slow share read here
                    // also makes their ticks skip.
                    if (PicAndVideoLeftRightGetUploadActivity.lock.tryLock()) {
                        try {
                            PicAndVideoLeftRightGetUploadActivity.this.getNIDEK_AL_SCAN_SmbFiles();
                        } catch (Exception e) {
                        } finally {
                            PicAndVideoLeftRightGetUploadActivity.lock.unlock();
                        }
                    }
                }
            };
            PicAndVideoLeftRightGetUploadActivity.this.mThreadNDK_510a.start();
            KLog.i("510a", "start");
            // At one tick per second a scan longer than a second causes the following ticks to be
            // skipped through tryLock rather than queued.
            PicAndVideoLeftRightGetUploadActivity.this.handler.postDelayed(this, 1000L);
        }
    };
    int suoZaiYeMian = 1;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private boolean isFileExist;
    private int numberLast;
    ShowDialogUtil mShowDialogUtil;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The lookup runs on a new thread so the handler's thread is never blocked. One thread
            // is started per tick.
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            // The next tick is scheduled whether or not the worker thread has finished. Unlike
            // most pollers here, this one takes no lock, so its runs can overlap.
            handler.postDelayed(this, 1000L);
        }
    };

    public PicAndVideoLeftRightGetUploadActivity() {
        // The dialog helper is created in the constructor, so it already exists before any
        // receiver or handler callback uses it.
        mShowDialogUtil = new ShowDialogUtil();

    }

    /**
     * This runs once and does not re-post itself, unlike the one-second pollers.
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

    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is shared by several runnables. Whichever of them started last overwrites
            // the reference.
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait. If the previous poll still holds the lock, this tick
                    // is skipped instead of queued, so at most one poll runs at a time.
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
            // The poller re-posts itself every 1000 ms until the handler's callbacks for it are
            // removed.
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * 微清
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // WeiQin ticks that find the previous run still active are skipped.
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
            handler.postDelayed(this, 1000L);
        }
    };


    /**
     * MLCS-VX
     */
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
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * These values mark which page is in use: the original-measurement page or the re-test page.
     */
    private final int YUAN_CE_YE = 1;//原测页
    private final int FU_CE_YE = 2;//复测页

    String mHostIP = "";
    String mLastIP = "";

    /**
     * NIDEK_ARK_510A
     */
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
            handler.postDelayed(this, 1000L);
        }
    };
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // This switch on a null action would throw, so every broadcast sent to this receiver
            // must carry an action.
            switch (action) {
                case ".LeProxy.ACTION_RSSI_AVAILABLE":

                    break;

                case ".LeProxy.ACTION_GATT_DISCONNECTED":

                    break;

                // Data events are parsed. Any exception from displayRxData is shown in an error
                // dialog that names the selected refractometer. The RSSI and disconnect events are
                // ignored.
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception es) {
                        KLog.e("看看这个收到了什么", es.getMessage());
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！" + "\n" + "具体异常为:" + es.getMessage(), "数据异常");
                    }
                    break;
            }

        }
    };

    /**
     * 解析验光仪发来的数据，按机型（pcType）取出左右眼球径、主径、轴位并填入输入框
     */
    private Handler getMessageHandler = new Handler() {
        // This runs on the thread that owns this Handler's looper. The setText calls below need
        // that thread to be the UI thread.
        @Override
        public void handleMessage(Message message) {
            try {
                String msgText = message.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", msgText);
                // The parser is picked from the stored "pcType". When nothing is stored it
                // defaults to "1", which matches neither branch, so no field is changed.
                String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                // The raw message and type are stored and reported before parsing. A malformed
                // message is therefore still recorded even when parsing throws.
                writeToSP(msgText, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, msgText);
                boolean isType7 = pcType.equals("7");
                String emptyValue = "";
                if (isType7) {
                    // For type 7, angle brackets and pipes are stripped first, then the text after
                    // the "OD(?):" marker is split at "OS(?):", so eyeParts[0] holds the right eye
                    // and eyeParts[1] the left eye. A message without the OD marker throws here,
                    // and the catch block below shows the error dialog.
                    String[] eyeParts = msgText.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    String[] leftParts = eyeParts[1].split("SE");
                    String rightSphere = eyeParts[0].split("DS")[0];
                    String rightCylinder = eyeParts[0].split("DS")[1].split("DC")[0];
                    // In each eye's segment, the sphere comes before "DS" and the cylinder sits
                    // between "DS" and "DC". The axis follows "@" and ends at the first U+FFFD
                    // character. When there is no "@", the axis is left as an empty string.
                    String rightAxis = eyeParts[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyeParts[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0]
                            .trim() : "";
                    String leftSphere = leftParts[0].split("DS")[0];
                    String leftCylinder = leftParts[0].split("DS")[1].split("DC")[0];
                    String leftAxis = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : emptyValue;
                    qiujingRight = rightSphere.trim();
                    qiujingLeft = leftSphere.trim();
                    zhujingRight = rightCylinder.trim();
                    zhujingLeft = leftCylinder.trim();
                    zhouweiRight = rightAxis.trim();
                    zhouweiLeft = leftAxis.trim();
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this)
                            .play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    if (msgText.contains("<R>") && msgText.contains("<L>")) {
                        // For type 8 messages that carry the "<R>" and "<L>" tags, the text is cut
                        // at "SE". segments[0] holds the right eye and segments[1] the left eye.
                        // With two or fewer segments, nothing is parsed and the stored values from
                        // earlier stay in place.
                        String[] segments = msgText.split("SE");
                        if (segments.length > 2) {
                            String[] rightTokens = segments[0].split("A")[1].split(" ");
                            List<String> rightValues = new ArrayList<>();
                            for (int i = 0; i < rightTokens.length; i++) {
                                // Empty tokens and one-character tokens are dropped. Only
                                // multi-character tokens are kept, so the list is indexed by value
                                // position rather than by raw column.
                                if (!"".equals(rightTokens[i]) && rightTokens[i].length() > 1) {
                                    rightValues.add(rightTokens[i]);
                                }
                            }
                            if (rightValues.size() > 3) {
                                qiujingRight = rightValues.get(1);
                                zhujingRight = rightValues.get(2);
                                String rightAxisText = rightValues.get(3);
                                // Only the first three characters of the fourth kept token are
                                // taken as the axis. For example, a token "090" or "090x" gives
                                // "090".
                                zhouweiRight = rightAxisText.substring(0, 3);
                            }
                            String[] leftTokens = segments[1].split("A")[1].split(" ");
                            List<String> leftValues = new ArrayList<>();
                            for (int i = 0; i < leftTokens.length; i++) {
                                if (!"".equals(leftTokens[i]) && leftTokens[i].length() > 1) {
                                    leftValues.add(leftTokens[i]);
                                }
                            }
                            if (leftValues.size() > 3) {
                                qiujingLeft = leftValues.get(1);
                                zhujingLeft = leftValues.get(2);
                                String leftAxisText = leftValues.get(3);
                                zhouweiLeft = leftAxisText.substring(0, 3);
                            }
                        }
                    } else {
                        // For the type 8 layout without the <R> and <L> tags, the text is split at
                        // "<OD>" and "<OS>". The values after "A" are split on runs of four
                        // spaces. Index 1 is the sphere, index 2 the cylinder and index 3 the
                        // axis.
                        String[] eyeParts = msgText.split("<OD>")[1].split("<OS>");
                        String[] odValues = eyeParts[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", odValues[0].trim());
                        Log.e("看看索维拿到什么了左", odValues[1].trim());
                        Log.e("看看索维拿到什么了左", odValues[2].trim());
                        Log.e("看看索维拿到什么了左", odValues[3].trim());
                        String[] osValues = eyeParts[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", osValues[0].trim());
                        Log.e("看看索维拿到什么了右", osValues[1].trim());
                        Log.e("看看索维拿到什么了右", osValues[2].trim());
                        Log.e("看看索维拿到什么了右", osValues[3].trim());
                        qiujingRight = odValues[1].trim();
                        qiujingLeft = osValues[1].trim();
                        zhujingRight = odValues[2].trim();
                        zhujingLeft = osValues[2].trim();
                        zhouweiRight = odValues[3].trim();
                        zhouweiLeft = osValues[3].trim();
                        // Any value that is empty after trimming is shown as "0" rather than left
                        // blank. This applies only to this layout. The tagged layout above can
                        // still show values from an earlier message.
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
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The dialog is posted to the UI thread, so it can be shown whichever thread this
                // handler runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage()
                                        + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };


    /**
     * This is a single run with no re-post, and it scans with the current value of "tag" at the
     * time it runs.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findVideoTest(tag);
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    /**
     * This is a one-shot scan of the share for "tag". It is skipped if another poller holds the
     * shared lock.
     */
    Runnable tongyongShouDongRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findPicsInShare(tag);
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    Runnable runnableSyseyeKestrel3100m = new Runnable() {
        @Override
        public void run() {
            mSyseyeKestrel3100m = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getSmbFilesSys();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mSyseyeKestrel3100m.start();
            // The Kestrel 3100m poller repeats every 1500 ms instead of 1000 ms.
            handler.postDelayed(this, 1500L);
        }
    };

    Runnable CFCXYanDiXiangJiRunnable2 = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getCFCXYanDiXiangJiFiles2();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1000L);
        }
    };

    Runnable ydxjByRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMaster500NewFileTest2();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
            // This poller repeats every 2000 ms.
            handler.postDelayed(this, 2000L);
        }
    };

    /**
     * 环焱自动验光仪
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    // Lock success and failure are both logged, so skipped ticks can be seen in
                    // the log.
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    } else {
                        KLog.i("result", "获取锁fail");
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1000L);
        }
    };


    /**
     * This is a one-shot scan that does not re-post itself.
     */
    Runnable shangBangLs5Runnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findShangBangLs5Test();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };
    String value = "";


    /**
     * This is a one-shot scan that does not re-post itself.
     */
    Runnable mediworkss390hRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMeidiWorksNewFileTest();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    /**
     * 美沃自动验光仪
     */
    Runnable MEIWOYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mMEIWOYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getMEIWOYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    } else {
                        KLog.i("result", "获取锁fail");
                    }
                }
            };
            mMEIWOYanDiXiangJiThread.start();
            KLog.i("result", "start");
            // The MEIWO poller repeats every 1500 ms. Skipped ticks are logged as lock failures.
            handler.postDelayed(this, 1500L);
        }
    };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Translucent status bar on API 19 and above, so ImmersionBar can draw dark status-bar text
      // over the content.
      if (Build.VERSION.SDK_INT >= 19) {
         WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
         localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
      }
      // Keeps the screen on while this page is open.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      ImmersionBar.with(this).statusBarDarkFont(true).init();
      setContentView(R.layout.activity_pic_and_video_left_right_get_upload);
      createErrorTooBigDialog();
      initDeviceChoose();
      et_show = findViewById(R.id.et_show);
      initView();
      fillViewWithGlide();
      studeng_school = findViewById(R.id.studeng_school);
      SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
      String schoolName = sharedPreferences.getString("schoolName", "");
      sharedPreferences.getString("ver", "");
      studeng_school.setText(schoolName);
      selectItemDialog = new SelectItemDialog(this);
      tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
      et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
      // Multi-line, top-aligned explanation box that wraps text instead of scrolling sideways.
      et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//多行
      et_qu_explain.setGravity(Gravity.TOP);
      et_qu_explain.setSingleLine(false);
      et_qu_explain.setHorizontallyScrolling(false);
      et_qu_explain.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            mContent = et_qu_explain.getText().toString();
            // The counter shows the current length out of 200, so "15/200" after 15 characters.
            // The counter itself does not limit input.
            tv_luo_number.setText(mContent.length() + "/" + 200);
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });
      imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // Subscribes this activity to EventBus. It must be unregistered when the activity ends, or
      // the bus keeps a reference to it.
      EventBus.getDefault().register(this);
      mIntent = getIntent();
      gridView = (GridView) findViewById(R.id.eye_grid);
      studeng_card_id = findViewById(R.id.studeng_card_id);
      luo_name = findViewById(R.id.luo_name);
      studeng_class = findViewById(R.id.studeng_class);
      //获取yanzhou值
      et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
      et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
      et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
      et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
      et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
      et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
      et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
      et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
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
      ip_address_text = findViewById(R.id.ip_address_text);
      // Shows this device's host IP address as returned by ToolUtil.
      ip_address_text.setText(ToolUtil.getHostIP());
      ip_address_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

         }
      });
      list.clear();
      getData();
      rc_results_r = findViewById(R.id.rc_results_r);
      rc_results_l = findViewById(R.id.rc_results_l);
      post_eye_message = findViewById(R.id.tv_upload);
      iv_back = (ImageView) findViewById(R.id.iv_back);
      id_view_pager = findViewById(R.id.view_pager);
      id_view_pager2 = findViewById(R.id.view_pager2);
      linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
      linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
      linear2 = (RelativeLayout) findViewById(R.id.linear2);
      linear1 = (RelativeLayout) findViewById(R.id.linear1);
      iv_back.setOnClickListener(this);
      post_eye_message.setOnClickListener(this);
      et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
      et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
      linear1.setOnClickListener(this);
      linear2.setOnClickListener(this);
      mLeProxy = LeProxy.getInstance();
      // Results from EApplication arrive through this listener and are passed to getMessageHandler
      // as message 6, with the text under the key "MSG". The handler must be assigned before the
      // first callback, or sendMessage throws on a null handler.
      EApplication.getInstance().setListener(new EApplication.onListener() {
         @Override
         public void OnListener(String str) {
            Message message = Message.obtain();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("MSG", new String(str));
            message.setData(bundle);
            getMessageHandler.sendMessage(message);
         }
      });
      initStartShengWuCeLiangYi();
      initData();
      initData2();
      //右眼图片
      adapterResultsR = new VideoTurnIconShowAdapter(this);
      rc_results_r.setLayoutManager(layoutManagerR);
      rc_results_r.setAdapter(adapterResultsR);
      //左眼图片
      adapterResultsL = new VideoTurnIconShowAdapter(this);
      rc_results_l.setLayoutManager(layoutManagerL);
      rc_results_l.setAdapter(adapterResultsL);

      adapterResultsR.setUpdateCallback(new VideoTurnIconShowAdapter.updateCallback() {
         @Override
         public void updatePosition(final int saveposition) {
            showDeleteDialog(saveposition, 1);
         }
      });
      adapterResultsL.setUpdateCallback(new VideoTurnIconShowAdapter.updateCallback() {
         @Override
         public void updatePosition(final int saveposition) {
            showDeleteDialog(saveposition, 2);
         }
      });
      initEvent();
      // jumpPage picks the page title. Values with no case here, including the default 0, keep the
      // title from the layout or initView. line_name must already be set up by this point.
      jumpPage = mIntent.getIntExtra("jumpPage", 0);
      switch (jumpPage) {
         case 5:
            line_name.setText("眼底相机检查");
            break;
         case 6://裂隙灯
            line_name.setText("裂隙灯检查");
            break;

         case 8://综合验光
            line_name.setText("综合验光检查");
            break;
         case 9://角膜地形图
            line_name.setText("角膜地形图检查");
            break;
         case 10://角膜内皮细胞计检查
            line_name.setText("角膜内皮细胞计检查");
            break;
         case 11://屈光地形图
            line_name.setText("屈光地形图检查");
            break;
      }
      // The restored result is only read when the "result" extra is not empty. A missing extra
      // leaves every list empty, apart from the add cell.
      String result = mIntent.getStringExtra("result");
      Log.e("testaaa", result + jumpPage);
      if (!TextUtils.isEmpty(result)) {
         ReportsOrPicsBean bean = GsonTools.changeGsonToBean(result, ReportsOrPicsBean.class);
         List<String> picsRight = null;
         // resultType chooses which fields of the bean are read. "2" reads the picture lists and
         // "3" reads the video lists; any other value leaves both eye lists empty. It is fixed to
         // "2" in this class.
         if ("2".equals(resultType)) {
            picsRight = bean.getPicsRight();
         } else if ("3".equals(resultType)) {
            picsRight = bean.getVideosRight();
         }
         if (picsRight != null && picsRight.size() > 0) {
            // Every right-eye entry is tagged with yanbie "1" and added to both listStrR and
            // listFileR at the same index. The delete dialog removes by that index from both
            // lists, so they must stay the same length and order.
            for (int i = 0; i < picsRight.size(); i++) {
               FileUploadBean fileUploadBean = new FileUploadBean();
               fileUploadBean.setFileType(resultType);
               fileUploadBean.setFileUrl(picsRight.get(i));
               fileUploadBean.setYanbie("1");
               listStrR.add(picsRight.get(i));
               listFileR.add(fileUploadBean);
            }
         }
         if (listFileR != null && listFileR.size() > 0) {
            adapterResultsR.setRefreshList(listFileR);
         }

         List<String> picsLeft = null;
         if ("2".equals(resultType)) {
            picsLeft = bean.getPicsLeft();
         } else if ("3".equals(resultType)) {
            picsLeft = bean.getVideosLeft();
         }
         if (picsLeft != null && picsLeft.size() > 0) {
            // Left-eye entries get yanbie "2" and, as on the right side, are kept index-aligned
            // between listStrL and listFileL.
            for (int i = 0; i < picsLeft.size(); i++) {
               FileUploadBean fileUploadBean = new FileUploadBean();
               fileUploadBean.setFileType(resultType);
               fileUploadBean.setFileUrl(picsLeft.get(i));
               fileUploadBean.setYanbie("2");
               listStrL.add(picsLeft.get(i));
               listFileL.add(fileUploadBean);
            }
         }
         if (listFileL != null && listFileL.size() > 0) {
            adapterResultsL.setRefreshList(listFileL);
         }

         // Extra pictures from the bean are added before listAddItemPicStr runs, so the add cell
         // stays last. list was cleared earlier in onCreate, so only these entries are present.
         List<String> picsExt = bean.getPicsExt();
         if (picsExt != null && picsExt.size() > 0) {
            for (int i = 0; i < picsExt.size(); i++) {
               list.add(picsExt.get(i));
            }
         }
      }
      // This must run before the adapter is built so the grid starts with the add cell even when
      // there is no result to restore.
      listAddItemPicStr();
      gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
      gridView.setAdapter(gridViewAdapter);
      gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
         @Override
         public void updatePosition(int saveposition) {
            // The adapter reports the position of the picture to drop. The list is rebuilt by
            // listAddItemPicStr before refreshing, so the add cell comes back once the count falls
            // below maxPicNum.
            list.remove(saveposition);
            listAddItemPicStr();
            //刷新适配器
            gridViewAdapter.notifyDataSetChanged();
         }
      });
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int saveposition, long id) {
            // 空位用于添加图片，其余进入预览
            if (TextUtils.isEmpty(list.get(saveposition))) {
               // The gallery opens only when camera and storage permissions are already granted.
               // Otherwise the tap does nothing beyond what the permission check itself does.
               if (PermissionUtils.checkHasCameraStoragePermissions(PicAndVideoLeftRightGetUploadActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                  //自由选择
                  PictureSelector.create(PicAndVideoLeftRightGetUploadActivity.this)
                          .openGallery(SelectMimeType.ofImage())
                          .setImageEngine(GlideEngine.createGlideEngine())
                          .setMaxSelectNum(1)
                          .forResult(PictureConfig.CHOOSE_REQUEST);
               }
            } else {
               Intent intent = new Intent(PicAndVideoLeftRightGetUploadActivity.this, PhotoViewPreviewActivity.class);
               intent.putExtra("pic", list.get(saveposition));
               startActivity(intent);
            }
         }
      });
   }

   /**
    * Keeps the picture grid list ending in one empty string, which the grid shows as the "add
    * picture" cell. Empty entries already in the list are removed first, so repeated calls after a
    * pick or a delete do not pile up add cells. With maxPicNum = 9, eight pictures give nine cells
    * (eight plus the add cell), while nine pictures give no add cell.
    */
   private void listAddItemPicStr() {
      if (list.size() > 0) {
         for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i))) {
               list.remove(i);
            }
         }
         if (list.size() < maxPicNum) {
            list.add("");
         }
      } else {
         list.add("");
      }

   }

   /**
    * 删除结果，tag为1时右眼，为2时左眼
    */
   private void showDeleteDialog(final int saveposition, final int tag) {
      DialogManager.generalYesOrNoDialogContentLeft(PicAndVideoLeftRightGetUploadActivity.this, new DialogManager.ConfirmListener() {
         @Override
         public void onConfirm() {
            if (tag == 1) {
               // Both lists are changed together and the adapter gets the updated file list, so
               // the shown results and the stored paths stay in step.
               listStrR.remove(saveposition);
               listFileR.remove(saveposition);
               adapterResultsR.setRefreshList(listFileR);
            } else if (tag == 2) {
               listStrL.remove(saveposition);
               listFileL.remove(saveposition);
               adapterResultsL.setRefreshList(listFileL);
            }
         }
      }, getResources().getString(R.string.str_attention), "是否删除当前结果？", "删除", "取消").show();
   }

    /**
     * 开始进行生物测量仪
     */

    private void initStartShengWuCeLiangYi() {
        // The device type saved under JIAOMODIXINGTU_TYPE picks the transport: SMB polling, FTP
        // with retries, or a local server thread. An unknown type starts nothing.
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String jiaoModiXingTuType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        KLog.i("shengWuCeLiang", jiaoModiXingTuType);
        if (jiaoModiXingTuType.equals("OPTICS_BRIDGE_OVS_III")) {
            resultType = "3";
            tv_sync_left.setText("获取最新视频至左眼");
            tv_sync_right.setText("获取最新视频至右眼");
            tv_sync_left.setVisibility(View.VISIBLE);
            tv_sync_right.setVisibility(View.VISIBLE);
            // getHostIp fills mLastIP, which the log call on the next line reads.
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
        } else if (jiaoModiXingTuType.equals("Mediworks_S390H") || jiaoModiXingTuType.equals("LS_5")) {
            resultType = "2";
            getHostIp();
            handler.postDelayed(mediworkss390hRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("MULE_LEIXIDENG_ML350")) {
            resultType = "2";
            EasyFtpUtil.getInstance();
            // The FTP connect runs on a worker thread so the UI thread never blocks; the polling
            // runnable is only scheduled once a connection exists.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接裂隙灯");
                        // Up to three attempts, each with a 3 second connect timeout on port 2121;
                        // a failed connect only logs, so the loop moves on to the next try.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    int lastPointIndex = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                                    mLastIP = mLastIP + "47";
                                    Log.i("result", mLastIP);
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        // After three failed tries the error dialog must be shown through
                        // runOnUiThread, since this code runs on the worker thread.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n三次连接裂隙灯都失败了，" +
                                                    "请检查手机热点是否已开启，" +
                                                    "裂隙灯是否连接了手机热点，" +
                                                    "是否设置裂隙灯的静态IP为：" +
                                                    mLastIP + "" +
                                                    "，网关为：" + mHostIP + "" +
                                                    "，是否打开了ftp站点，" +
                                                    "是否设置了正确的共享文件夹，" +
                                                    "是否关闭了防火墙",
                                            "重要信息");
                                }
                            });
                        } else {
                            // The handler was created on the UI thread, so the runnable posted
                            // from the worker still runs on the UI thread.
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
        } else if (jiaoModiXingTuType.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {
            resultType = "2";
            tv_sync_left.setText("获取最新图片至左眼");
            tv_sync_right.setText("获取最新图片至右眼");
            tv_sync_left.setVisibility(View.VISIBLE);
            tv_sync_right.setVisibility(View.VISIBLE);
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
            tag = 0;
            handler.post(tongyongShouDongRunnable);

        } else if (jiaoModiXingTuType.equals("SYSEYE_KESTREL3100M")) {
            handler.postDelayed(runnableSyseyeKestrel3100m, 1000);
        } else if (jiaoModiXingTuType.equals("MULE_CFCX")) {
            resultType = "2";
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                                break;
                            } else {
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP192Dot168();
                                    int lastPointIndex = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，" +
                                                    "请检查手机热点是否已开启，" +
                                                    "眼底相机CFCX是否连接了手机热点，" +
                                                    "是否设置眼底相机CFCX的静态IP为：" +
                                                    mLastIP + "" +
                                                    "，网关为：" + mHostIP + "，" +
                                                    "是否打开了PC同步设置中的远程管理，" +
                                                    "核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121",
                                            "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable2, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable2, 1000);
            }
        } else if (jiaoModiXingTuType.equals("KANGHUA_APS_AER")) {
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            android.util.Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(moptimIOLRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("essilorsw9000ark")) {
            YiShiLuServerThread.getInstance().start();
        } else if (jiaoModiXingTuType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().start();
        }
    }

    private void findMopTimNewFileTest() {
        String savePath = "smb://" + mLastIP + "/share/";
        // A box address in 192.168 overrides the device share, so the box's share path wins over
        // mLastIP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            savePath = "smb://"+ AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> files = new ArrayList<>();

            // The first poll only wipes the share and reads nothing, so a file left from an
            // earlier session is never taken as a new measurement.
            if (isFirstIn){
                // 首次进入时清空共享目录中的旧文件
                isFirstIn = false;
                getFilesToDelete(files, savePath);
            }else {
                getFiles(files,savePath);
                if (files.size()>0){
                    SmbFile smbFile = files.get(0);
                    if (smbFile.exists()){
                        // Picks the newest .txt by modification time; on equal times the earlier
                        // entry in the list is kept.
                        for (int i = 1; i < files.size(); i++) {
                            if (files.get(i).lastModified() > smbFile.lastModified()){
                                smbFile = files.get(i);
                            }
                        }
                        // A zero lastModified means no baseline yet: the newest file is only
                        // recorded, not parsed. Data is read only when a later poll sees a
                        // different time.
                        if (lastModified!=0){
                            if (smbFile.getLastModified()!=lastModified){
                                lastModified = smbFile.getLastModified();
                                Log.e("brady","files = " + smbFile.getPath());
                                smbmoptimrefliteGet(smbFile);
                            }
                        }else {
                            // Sets the baseline without importing, so a file already present at
                            // the second poll is skipped.
                            lastModified = smbFile.getLastModified();
                        }

                    }
                }else {
                    // Marks an empty share with 1 so the first file that shows up later is parsed
                    // at once instead of only becoming the baseline.
                    lastModified = 1L;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the share recursively and collects only files whose names contain ".txt"; directories
     * whose path contains ".thumnail" are skipped. A listing error stops the walk at that level
     * and leaves the entries already collected in place.
     */
    private void getFiles(ArrayList<SmbFile> files, String savePath) {
        try {
            SmbFile file = new SmbFile(savePath);
            KLog.d("smb", savePath);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                SmbFile[] arr = file.listFiles();

                for (int i = 0; i < arr.length; i++) {
                    SmbFile f = arr[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".txt")) {
                            files.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                                getFiles(files, f.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry directly under savePath, files and directories alike, without recursing.
     * Any failure is swallowed, so the next poll starts its normal listing regardless.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String savePath) {
        try {
            SmbFile file = new SmbFile(savePath);
            KLog.d("smb", savePath);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                SmbFile[] arr = file.listFiles();

                for (int i = 0; i < arr.length; i++) {
                    SmbFile f = arr[i];
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取SMB文件中的测量数据并填入对应眼的输入框
     *
     * @param smbFile
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {

        try {
            InputStream is = smbFile.getInputStream();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line is handed to parseLine, which is expected to fill properties; the
                    // keys read below come from there.
                    parseLine(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // properties must be set before this point, or these logs and the UI update throw and
            // end in the outer catch.
            KLog.i("brady", "K1:" + properties.get("K1"));
            KLog.i("brady", "K2:" + properties.get("K2"));
            // SMB reads run off the UI thread, so the text fields are filled through
            // runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String qulvk1 = "";
                    String qulvk2 = "";
                    String qulvavg = "";

                    float avgK = 0;

                    if (properties.get("K1") != null) {
                        qulvk1 = (String) properties.get("K1");
                    }
                    if (properties.get("K2") != null) {
                        qulvk2 = (String) properties.get("K2");
                    }

                    // The average is computed only when both K1 and K2 are present, e.g. (42.10 +
                    // 43.25) / 2 = 42.675, which rounds half up to 42.68. A non-numeric value
                    // throws NumberFormatException inside this runnable.
                    if (!"".equals(qulvk1) && !"".equals(qulvk2)) {
                        avgK = (Float.valueOf(qulvk1) + Float.valueOf(qulvk2))/ 2;
                        // The float is widened exactly into BigDecimal, so a value like 42.675 may
                        // be stored just under the half and round to 42.67.
                        BigDecimal b = new BigDecimal(avgK);
                        avgK = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    // An average of exactly 0 leaves the field empty, the same as when a K value
                    // is missing.
                    if (avgK != 0) {
                        qulvavg = avgK + "";
                    }
                    String wtw = "";
                    if (properties.get("WTW") != null) {
                        wtw = (String) properties.get("WTW");
                    }

                    String acdAvg = "";
                    if (properties.get("ACDAvg") != null) {
                        acdAvg = (String) properties.get("ACDAvg");
                    }
                    String eye = (String) properties.get("ScanEye");
                    String axlAvg = "";
                    // The target eye is chosen by hasRight, not by ScanEye: false fills the right
                    // eye fields, true fills the left.
                    if (!hasRight) {
                        if (properties.get("AXLAvg") != null) {
                            axlAvg = (String) properties.get("AXLAvg");
                        }
                        et_you_yan_yan_zhou_chang_du.setText(axlAvg);
                        et_you_yan_qulvk1.setText(qulvk1);
                        et_you_yan_qulvk2.setText(qulvk2);
                        et_you_yan_qulvavg.setText(qulvavg);
                        et_you_yan_jiao_mo_zhi_jing.setText(wtw);
                        et_you_yan_qian_fang_shen_du.setText(acdAvg);
                    } else {

                        if (properties.get("AXLAvg") != null) {
                            axlAvg = (String) properties.get("AXLAvg");
                        }
                        et_zuo_yan_yan_zhou_chang_du.setText(axlAvg);
                        et_zuo_yan_qulvk1.setText(qulvk1);
                        et_zuo_yan_qulvk2.setText(qulvk2);
                        et_zuo_yan_qulvavg.setText(qulvavg);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(wtw);
                        et_zuo_yan_qian_fang_shen_du.setText(acdAvg);
                    }

                    // The sync sound plays after every import, even when every field came out
                    // empty.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Parses one line of an ini-style text. A "[name]" line starts a new section. "key=value"
     * lines are split at the first '=', so values may contain '='. Key lines seen before any
     * section header are dropped, because properties is still null then.
     */
    private void parseLine(String theString) {
        String finalResult = theString.trim();
        KLog.i("bradyi", "finalResult:" + finalResult);

        // The eye flag is checked on every line, whatever section it is in. The last ScanEye line
        // read wins. OS sets hasRight to true and OD sets it to false.
        if (finalResult.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        if (finalResult.matches("\\[.*\\]")) {
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);

        } else if (finalResult.matches(".*=.*") && properties != null) {
            int i = finalResult.indexOf('=');
            String name = finalResult.substring(0, i);
            String value = finalResult.substring(i + 1);
            properties.setProperty(name, value);
            KLog.i("brady", "finalResult:" + name + "&" + value);
        }
    }

    /**
     * If there is no connection yet, up to three tries are made on a background thread, because
     * network calls may not run on the main thread. The polling runnable is posted one second
     * later, and only after a connection.
     */
    private void checkSuoWei9000Start() {
        EasyFtpUtil.getInstance();
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            //开始连接ftp
                            EasyFtpUtil.getInstance();
                            // The port and timeout are set again before each try, so every attempt
                            // uses port 2121 and waits at most 3 seconds.
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                            try {
                                getHostIp();//获取自己本身IP
                                // getHostIp must run first, because mLastIP is filled or refreshed
                                // there. Login is anonymous with an empty password.
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX" + "成功");
                            break;
                        }
                    }

                    //若连接失败，则会有提示框
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This text names fixed addresses. getSuoWei9000Files shows the
                                // mLastIP and mHostIP found at run time instead.
                                mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                            }

                        });

                    } else {
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }

                }
            }).start();
        } else {
            handler.postDelayed(Sw9000Runnable, 1000);
        }

    }

    /**
     * This is a synchronous variant of the connect check. It reads straight away when connected.
     * Otherwise it tries up to three times on the calling thread and only reports failure, without
     * reading afterwards.
     */
    private void getSuoWei9000Files() {
        KLog.i("result", "开始判断是否连接");
        EasyFtpUtil.getInstance();
        boolean easyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + easyFTPConnected);
        if (easyFTPConnected) {
            //开始读取
            readSuoWei9000File();
        } else {

            if (!easyFTPConnected) {
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        //开始连接ftp
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                        try {
                            getHostIp();//获取自己本身IP
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX" + "成功");
                        break;
                    }
                }

                //若连接失败，则会有提示框
                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }

                    });

                }


            }
        }
    }


    /**
     * 读取ftp根目录下新出现的json文件并显示测量值
     */
    public void readSuoWei9000File() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected;

            // The listing is read from the FTP root. Passive mode is switched on before listName,
            // since the data connection is opened for the listing.
            isEasyFTPConnected = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + isEasyFTPConnected);
            if (isEasyFTPConnected) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] list = mMFtp.listName();
                KLog.i("result", "文件数量：" + list.length);
                // The first poll only takes a snapshot of the existing names. Files that were
                // already on the device are never parsed, and only files that appear later are
                // read.
                if (isFirstIn) {
                    //说明是第一次进，记录文件数量
                    fileNameAmount = list.length;
                    for (String aList : list) {//给hashset设置值(此值为当第一次进入时文件的总数量)
                        fileNameHashSet.add(aList);
                    }
                    isFirstIn = false;
                }
                // The count only rises once a new name appears. On a later poll, a listing no
                // longer than the count drops to the else branch, which resets the count to the
                // current size. Files that were deleted and then re-added with new names are still
                // caught, because the HashSet, not the count, decides what is new.
                if (fileNameAmount < list.length) {
                    String storagedirpath = "";
                    for (String picfilename : list) {
                        // HashSet.add returns false for names already seen, so each file is
                        // handled once. Non-json names are also recorded here and never looked at
                        // again.
                        if (fileNameHashSet.add(picfilename)) {
                            fileNameAmount = fileNameAmount + 1;
                            if (picfilename.endsWith(".json")) {
                                String downloadDirPath = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                                storagedirpath = downloadDirPath + "/" + picfilename;
                                File f = new File(storagedirpath);
                                if (!isInsideDir(new File(downloadDirPath), f)) {
                                    KLog.i("result", "文件名无效:" + picfilename);
                                    // The name comes from the FTP listing. A name with ".." or
                                    // separators could resolve outside the per-student folder. In
                                    // that case the loop stops before any download, but the name
                                    // has already been added to the set.
                                    break;
                                }
                                try {
                                    if (!f.exists()) {
                                        File file = new File(f.getParent());
                                        file.mkdirs();
                                        f.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + picfilename, storagedirpath);
                                //现在开始读取文件并解析
                                String s = Utils.readFile2String(storagedirpath);
                                suo_wei_9000_sheng_wu_file_txt = s;
                                FileUtil.deleteFile(storagedirpath);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "开始解析:" + s);
                                    mSwWin10 = gson.fromJson(s, SwWin10.class);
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
                                                // All four K readings must be present before the
                                                // averages are worked out. Otherwise Double.valueOf
                                                // would throw on an empty string. The per-field
                                                // texts above are still shown even when this returns
                                                // early.
                                                if (TextUtils.isEmpty(mSwWin10.getData_OD().getK1()) || TextUtils.isEmpty(mSwWin10.getData_OD().getK2()) || TextUtils.isEmpty(mSwWin10.getData_OS().getK1()) || TextUtils.isEmpty(mSwWin10.getData_OS().getK2())) {
                                                    return;
                                                }
                                                double youyanjuny = (Double.valueOf(mSwWin10.getData_OD().getK1()) + Double.valueOf(mSwWin10.getData_OD().getK2())) / 2;
                                                // The average is rounded half-up to 2 places. For
                                                // example, K1 43.25 and K2 44.10 give 43.675, shown
                                                // as 43.68. BigDecimal(double) keeps the binary
                                                // value, so a mean that is stored a hair below .xx5
                                                // can round down.
                                                double youyanjunyu = new BigDecimal(youyanjuny).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_you_yan_qulvavg.setText("" + youyanjunyu);

                                                double zuoyanjuny = (Double.valueOf(mSwWin10.getData_OS().getK1()) + Double.valueOf(mSwWin10.getData_OS().getK2())) / 2;
                                                double zuoyanjunyu = new BigDecimal(zuoyanjuny).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_zuo_yan_qulvavg.setText("" + zuoyanjunyu);
                                            } catch (Exception e) {
                                                mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage(), "数据异常");
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    KLog.i("result", "显示值报错:" + e.getMessage());
                                    // Undoing the count and the set entry lets the same file be
                                    // tried again on the next poll. This only runs when Gson
                                    // throws. Errors raised later on the UI thread are shown in a
                                    // dialog instead and are not undone.
                                    fileNameAmount = fileNameAmount - 1;
                                    fileNameHashSet.remove(picfilename);
                                }
                            }
                            // Only one new file is handled per poll, whether or not it was json.
                            // Any other new names stay unrecorded until a later poll, because the
                            // loop stops before add is called on them.
                            break;
                        }
                    }
                } else {
                    fileNameAmount = list.length;
                    return;
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The separator is added so that a sibling folder whose name merely begins with the
            // base path, such as base + "2", is not taken as inside. A path equal to the base
            // itself is also rejected.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void getNIDEK_AL_SCAN_SmbFiles() {
        String path = "smb://" + SambaIpBox + "/EYESHARE/";
        // The box address from AppNetConfig is used whenever it holds "192.168". Otherwise the
        // fixed default share path is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                KLog.d("smb", "FileExists");
                //得到共享目录下所有文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                // This works like the FTP path. The first listing becomes the baseline, and only
                // names added later are looked at. It shares the same isFirstIn, count and set
                // fields, so only one source should be polled per screen.
                if (isFirstIn) {
                    //说明是第一次进，记录文件数量
                    fileNameAmount = files.length;
                    for (int i1 = 0; i1 < files.length; i1++) {//给hashset设置值(此值为当第一次进入时文件的总数量)
                        fileNameHashSet.add(files[i1].getName());
                    }
                    isFirstIn = false;
                }

                // The count only goes up for names that were not seen before. When the listing is
                // no longer than the count, the count is reset to the current size, so later
                // deletions do not hide new files.
                if (fileNameAmount < files.length) {
                    List<SmbFile> smbFileList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        String filename = files[i].getName();

                        if (fileNameHashSet.add(filename)) {
                            fileNameAmount = fileNameAmount + 1;
                            if (filename.contains(".xml")) {
                                if (filename.contains("NIDEK-ALScan_OPT")) {
                                    KLog.d("smb1", "来新文件了");
                                    smbFileList.add(files[i]);
                                    // The list is sorted by last-modified time, oldest first.
                                    // Equal times compare as 0. Each new NIDEK-ALScan_OPT xml is
                                    // added and the list is sorted again, so the last element is
                                    // the newest one collected so far.
                                    Collections.sort(smbFileList, new Comparator<SmbFile>() {
                                        @Override
                                        public int compare(SmbFile file, SmbFile newFile) {

                                            //按修改时间排序,从而知道最后生成的是哪个
                                            if ((file instanceof SmbFile && newFile instanceof SmbFile)) {
                                                if (file.getLastModified() - newFile.getLastModified() > 0) {
                                                    return 1;
                                                }
                                                if (file.getLastModified() - newFile.getLastModified() < 0) {
                                                    return -1;
                                                }
                                            }
                                            return 0;
                                        }
                                    });
                                    // fileName ends up as the newest collected name, and only that
                                    // file is passed to smbNIDEK_ALScan_Get. Because this runs
                                    // inside the outer loop, a later new file in the same poll
                                    // calls it again with the then-newest file.
                                    for (int i1 = 0; i1 < smbFileList.size(); i1++) {
                                        fileName = smbFileList.get(i1).getName();
                                        if (i1 == smbFileList.size() - 1) {
                                            smbNIDEK_ALScan_Get(smbFileList.get(i1));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    fileNameAmount = files.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);

        }
    }

    /**
     * Reads one measurement file over SMB, decodes it as UTF-16, and fills the axial length,
     * keratometry, anterior chamber depth and white-to-white fields. The AL, ACD, WTW and KM
     * blocks are each optional and parsed on their own. A block missing from the file leaves its
     * fields blank, because they are cleared first. Any exception stops the remaining blocks and
     * shows the format-error dialog. The success sound plays only when every parse step finishes.
     */
    public void smbNIDEK_ALScan_Get(final SmbFile scf) {
        // The clearing is posted to the UI thread and not waited for. The setters below post their
        // own runnables later, and the UI thread runs them in order, so the clear always happens
        // before the fill.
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
            InputStream inputStream = null;

            inputStream = scf.getInputStream();

            java.util.List<Byte> byteList = new java.util.ArrayList<>();
            byte[] buffer = new byte[1024];
            // Stores the count in the field bytes, not a local, so the value is shared across
            // calls. Each chunk is boxed into a List<Byte> one byte at a time. This costs memory
            // in proportion to the file size, with no limit enforced here.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] ss = new byte[bytes];
                System.arraycopy(buffer, 0, ss, 0, bytes);
                for (byte b : ss) {
                    byteList.add(b);
                }
            }
            inputStream.close();

            // 构建完整的字节数组
            byte[] allBytes = new byte[byteList.size()];
            for (int i = 0; i < allBytes.length; i++) {
                allBytes[i] = byteList.get(i);
            }

            // 使用UTF-16编码解码
            mFinalResultUTF16 = new String(allBytes, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            // 替换所有"No."为"No"
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            // Each block is handled only if its closing tag appears. The opening tag is added back
            // around the inner text taken by getXmlStringByDoubleTags, so the XML root matches the
            // bean's top-level field.
            if (mFinalResultUTF16.contains("</AL>")) {
                // 提取AL部分
                String xml = "<AL>" + getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>") + "</AL>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKALBean ndkalBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKALBean.class);
                setALDatas(ndkalBean);
            }

            if (mFinalResultUTF16.contains("</ACD>")) {
                String innerXml = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Inside the ACD block, every "ACD" is renamed to "MACD" so the inner element
                // cannot carry the same name as the wrapper. NDKAcdBean expects that element under
                // getMACD(). The replace also hits any other text containing "ACD", for example
                // "MACD" in the source becomes "MMACD".
                String xml = "<ACD>" + innerXml.replace("ACD", "MACD") + "</ACD>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                String result = xmlToJson.toString();
                KLog.i("jsonString", "result is " + result);
                NDKAcdBean ndkacdBean = GsonTools.changeGsonToBean(result, NDKAcdBean.class);
                setACDDatas(ndkacdBean);
            }

            if (mFinalResultUTF16.contains("</WTW>")) {
                String xml = "<WTW>" + getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>") + "</WTW>";
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKWtwBean ndkwtwBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKWtwBean.class);
                setWTWDatas(ndkwtwBean);
            }

            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {
                //<Measure type="KM">...</Measure>
                String xml = "";
                try {
                    // Skips past the 19-character opening tag and uses the last KM block in the
                    // text when several are present. If the tag is missing, lastIndexOf gives -1
                    // and start becomes 18. If the closing tag is missing, end is -1 and substring
                    // throws. That exception is caught here, so xml stays "" and the parse below
                    // runs on an empty string.
                    int start = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    xml = mFinalResultUTF16.substring(start);
                    int end = xml.indexOf("</Measure>");
                    xml = xml.substring(0, end);
                    xml = "<Measure type=\"KM\">" + xml + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                NDKKmBean ndkkmBean = GsonTools.changeGsonToBean(xmlToJson.toString(), NDKKmBean.class);
                setKmDatas(ndkkmBean);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }
    }

    /**
     * Each eye is filled only when its R or L node is present and the content is not empty. The
     * other eye's field keeps the empty value set when the fields were cleared. Typical is
     * dereferenced without a null check.
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean whiteToWhiteBean_r = null;
                if (wtwBean.getWTW().getR() != null) {
                    whiteToWhiteBean_r = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();
                }

                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean whiteToWhiteBean_l = null;
                if (wtwBean.getWTW().getL() != null) {
                    whiteToWhiteBean_l = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                if (whiteToWhiteBean_r != null && !TextUtils.isEmpty(whiteToWhiteBean_r.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(whiteToWhiteBean_r.getContent());
                }
                if (whiteToWhiteBean_l != null && !TextUtils.isEmpty(whiteToWhiteBean_l.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(whiteToWhiteBean_l.getContent());
                }
            }
        });
    }

    /**
     * Applies the same per-eye rule to anterior chamber depth, using the renamed MACD element.
     */
    private void setACDDatas(final NDKAcdBean acdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean macdBean_r = null;
                if (acdBean.getACD().getR() != null) {
                    macdBean_r = acdBean.getACD().getR().getTypical().getMACD();
                }
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean macdBean_l = null;
                if (acdBean.getACD().getL() != null) {
                    macdBean_l = acdBean.getACD().getL().getTypical().getMACD();
                }
                if (macdBean_r != null && !TextUtils.isEmpty(macdBean_r.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(macdBean_r.getContent());
                }

                if (macdBean_l != null && !TextUtils.isEmpty(macdBean_l.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(macdBean_l.getContent());
                }
            }
        });
    }

    /**
     * Fills K1, K2 and the average for each eye. Every value is guarded on its own, so a missing
     * R1, R2 or Average leaves only that field empty. Typical and the nested beans are still
     * dereferenced unchecked.
     */
    private void setKmDatas(final NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean power1Rbean_r = null;
                // Only the first KM entry is read. An empty list throws IndexOutOfBoundsException
                // on the UI thread, outside the catch in the reader.
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    power1Rbean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean power2Rbean_r = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    power2Rbean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean power1Rbean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    power1Rbean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean power2Rbean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    power2Rbean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean powerRBean_r = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerRBean_r = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean powerRBean_l = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerRBean_l = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }

                if (power1Rbean_r != null && !TextUtils.isEmpty(power1Rbean_r.getContent())) {
                    et_you_yan_qulvk1.setText(power1Rbean_r.getContent());
                }

                if (power2Rbean_r != null && !TextUtils.isEmpty(power2Rbean_r.getContent())) {
                    et_you_yan_qulvk2.setText(power2Rbean_r.getContent());
                }

                if (power1Rbean_l != null && !TextUtils.isEmpty(power1Rbean_l.getContent())) {
                    et_zuo_yan_qulvk1.setText(power1Rbean_l.getContent());
                }

                if (power2Rbean_l != null && !TextUtils.isEmpty(power2Rbean_l.getContent())) {
                    et_zuo_yan_qulvk2.setText(power2Rbean_l.getContent());
                }

                if (powerRBean_r != null && !TextUtils.isEmpty(powerRBean_r.getContent())) {
                    et_you_yan_qulvavg.setText(powerRBean_r.getContent());
                }
                if (powerRBean_l != null && !TextUtils.isEmpty(powerRBean_l.getContent())) {
                    et_zuo_yan_qulvavg.setText(powerRBean_l.getContent());
                }
            }
        });

    }

    /**
     * Fills axial length per eye under the same presence and empty-content rule as the other
     * setters.
     */
    private void setALDatas(final NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean axialLengthBean_r = null;
                if (alBean.getAL().getR() != null) {
                    axialLengthBean_r = alBean.getAL().getR().getTypical().getAxialLength();
                }

                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean axialLengthBean_l = null;
                if (alBean.getAL().getL() != null) {
                    axialLengthBean_l = alBean.getAL().getL().getTypical().getAxialLength();
                }
                if (axialLengthBean_r != null && !TextUtils.isEmpty(axialLengthBean_r.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(axialLengthBean_r.getContent());
                }
                if (axialLengthBean_l != null && !TextUtils.isEmpty(axialLengthBean_l.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(axialLengthBean_l.getContent());
                }

            }
        });

    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The device type falls back to "1" when no "pcType" has been saved.
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * Copies the recheck values from the form into the "2" fields of the student record. The K and
     * anterior chamber depth inputs are not saved here.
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
     * Saves the raw file text along with every measured field. fileString starts as "" and is
     * never assigned in this file.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setSheng_wu_master_500_file_txt(fileString);
        mStudentMessageBean.setYanzhouRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYanzhouLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k1(et_you_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k1(et_zuo_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k2(et_you_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k2(et_zuo_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setJiaomoRight(et_you_yan_qulvavg.getText().toString().trim());
        mStudentMessageBean.setJiaomeLeft(et_zuo_yan_qulvavg.getText().toString().trim());
        mStudentMessageBean.setJmzj_r(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setJmzj_l(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setQfsd_l(et_zuo_yan_qian_fang_shen_du.getText().toString().trim());
        mStudentMessageBean.setQfsd_r(et_you_yan_qian_fang_shen_du.getText().toString().trim());

    }

    private void fillWithRecheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * The fields are reused with different meanings. For example, the axial length boxes are
     * filled from the QiuRight and QiuLeft values, not from the yanzhou values that
     * saveOriginCheckData writes.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuLeft());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuRight());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }


    private void initEvent() {

        ll_recheck.setOnClickListener(new View.OnClickListener() {
                //从原检查切到复查
            @Override
            public void onClick(View view) {

                // Leaving the original check page saves its data first, and the switch happens
                // only if the completeness check passes, so an incomplete original check keeps the
                // user on page 1.
                if(suoZaiYeMian==1){
                    saveOriginCheckData();
                    if(panDuanZhiShiFouQuanMian())
                    {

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
            public void onClick(View view) {
                if(suoZaiYeMian==1){
                    //本身就在当前页面，直接退出
                    return;
                }
                // Recheck data is saved before the check so the check sees the current input.
                saveReCheckData();

                //复查全了才准回原检查
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();

                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                }else{
                    // An incomplete recheck normally blocks going back, but a recheck with no data
                    // at all may still switch to view the original check.
                    if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                    /*
                    复查没数据的可以观察原检
                     */
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }

            }
        });



    }

    private void initView() {
        line_name = findViewById(R.id.line_name);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_choosen_device = findViewById(R.id.tv_choosen_device);
        tv_choosen_device.setOnClickListener(this);
        tv_check =findViewById(R.id.tv_check);

        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);

        tv_get_data_500 = findViewById(R.id.tv_get_data_500);
        tv_get_data_500.setOnClickListener(this);

        tv_yanbie = findViewById(R.id.tv_yanbie);
        tv_yanbie.setOnClickListener(this);


        tv_sync_right = findViewById(R.id.tv_sync_right);
        tv_sync_left = findViewById(R.id.tv_sync_left);
        tv_sync_right.setOnClickListener(this);
        tv_sync_left.setOnClickListener(this);






        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);// 上传
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择单张图片
                PictureSelector.create(PicAndVideoLeftRightGetUploadActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

    }

    @Override
    public void onSelect(int index,int option) {
        // Only option 2 is handled: index 1 takes a photo into "face.jpg" and index 2 opens image
        // selection; other values do nothing.
        switch (option){
            case 2:
                if(index==1){
                    TakePhotoUtil.takePhoto(PicAndVideoLeftRightGetUploadActivity.this,
                            1, "face.jpg");
                }else if(index==2){
                    TakePhotoUtil.selectImage(PicAndVideoLeftRightGetUploadActivity.this,
                            3, 0);
                }
                break;
        }
    }




    private IntentFilter makeFilter(){
        final IntentFilter fi = new IntentFilter();
        // Only these two actions reach this screen; the data action carries the raw bytes read by
        // displayRxData.
        fi.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fi;
    }
        private void displayRxData(Intent intent)
        {
            intent.getStringExtra(".LeProxy.EXTRA_UUID");
            byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
            try{
                // Looks up the display name for the current device code and passes "unknown" when
                // the code has no entry; any exception here is only printed, so parsing below
                // still runs.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(data,"utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }


            // Each device code selects its own framing and field layout; codes 2 to 5 share one
            // parser.
            if (mWorkOn.equals("1")) {
                //拓莹蓝牙接收
                String rawString = null;
                try {
                    rawString = new String(data, "utf-8");
                    KLog.e("看看这个收到了什么",rawString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A chunk starting with "<" opens a new frame and drops anything buffered before
                // it; other chunks are treated as continuations of the frame already in the
                // buffer.
                if(rawString.startsWith("<")){
                    //清空一下
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(rawString);
                }else {
                    stringBuffer.append(rawString);
                }

                writeToSP(rawString,mWorkOn);
                KLog.e("看看这个收到了什么",rawString);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawString);

                // Fields are parsed only once the buffer ends with ">", so a frame split across
                // several broadcasts is read in one piece.
                if (stringBuffer.toString().endsWith(">")) {

                    Log.e("看看这个接收数据", stringBuffer.toString());
                    String rA1 = stringBuffer.toString();
                    String rccc = rA1;
                    // Both eyes repeat the ",C=" and ",A=" markers, so after splitting, index 1 is
                    // the right eye's value and index 2 (used below) is the left eye's; the right
                    // eye's fields must come first in the frame for this to hold.
                    rS = rccc.split(",R,S=")[1].split(",C=")[0];
                    rC = rccc.split(",C=")[1].split(",A=")[0];
                    rA = rccc.split(",A=")[1].split(",SE=")[0];

                    lS = rccc.split(",L,S=")[1].split(",C=")[0];
                    // Index 2 picks the second ",C=" occurrence, which is the left eye's field
                    // because the right eye's ",C=" comes earlier in the frame.
                    lC = rccc.split(",C=")[2].split(",A=")[0];
                    lA = rccc.split(",A=")[2].split(",SE=")[0];
                    ///1.右眼
                    ///2.左眼
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));

                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));

                    et_you_yan_jiao_mo_zhi_jing.setText(rA);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                    KLog.i("scanBt", "r_tv_qiu:" + rS +  ",l_tv_qiu:" + lS  + ",r_tv_zhu:" +  rC  + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA  + ",l_tv_zhou:" + lA);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            } else if (mWorkOn.equals("2")) {
                analysisTianleCommonData(data,mWorkOn);
            } else if (mWorkOn.equals("3")) {
                analysisTianleCommonData(data,mWorkOn);
            } else if (mWorkOn.equals("4")) {
                analysisTianleCommonData(data,mWorkOn);
            }
            else if (mWorkOn.equals("5")) {
                analysisTianleCommonData(data,mWorkOn);
            }
            else if (mWorkOn.equals("9")) {
                String rawX = new String(data);
                writeToSP(rawX,mWorkOn);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawX);
                Log.e("看看拓普康收到了什么",rawX+"");

                // This device sends fixed-width records, so fields are read by character offset:
                // right sphere is 3 to 9, cylinder 11 to 15, axis 17 to 20, and the left eye
                // repeats the same layout starting 21 characters later.
                String str8 = rawX.substring(3, 10);
                String str9 = rawX.substring(11, 16);
                String rightZhou = rawX.substring(17, 21).replaceAll(" ", "");
                String lStr8 = rawX.substring(24,31);

                String lStr9 = rawX.substring(32,37);
                String leftZhou = rawX.substring(38,42).replaceAll(" ","");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightZhou);

                et_you_yan_yan_zhou_chang_du.setText(str8.replaceAll(" ","" ));
                et_zuo_yan_yan_zhou_chang_du.setText(lStr8.replaceAll(" ", ""));

                et_you_yan_jiao_mo_qu_lv.setText(str9.replaceAll(" ",""));
                et_zuo_yan_jiao_mo_qu_lv.setText(lStr9.replaceAll(" ",""));

                et_you_yan_jiao_mo_zhi_jing.setText(rightZhou);
                et_zuo_yan_jiao_mo_zhi_jing.setText(leftZhou);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


            }

            else if (mWorkOn.equals("10")) {
                // Same fixed-width layout as device "9"; both branches must be kept in step if the
                // offsets change.
                String rawX = new String(data);
                writeToSP(rawX,mWorkOn);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawX);
                Log.e("看看拓普康收到了什么",rawX+"");

                String str8 = rawX.substring(3, 10);
                String str9 = rawX.substring(11, 16);
                String rightZhou = rawX.substring(17, 21).replaceAll(" ", "");
                String lStr8 = rawX.substring(24,31);

                String lStr9 = rawX.substring(32,37);
                String leftZhou = rawX.substring(38,42).replaceAll(" ","");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightZhou);

                et_you_yan_yan_zhou_chang_du.setText(str8.replaceAll(" ","" ));
                et_zuo_yan_yan_zhou_chang_du.setText(lStr8.replaceAll(" ", ""));

                et_you_yan_jiao_mo_qu_lv.setText(str9.replaceAll(" ",""));
                et_zuo_yan_jiao_mo_qu_lv.setText(lStr9.replaceAll(" ",""));

                et_you_yan_jiao_mo_zhi_jing.setText(rightZhou);
                et_zuo_yan_jiao_mo_zhi_jing.setText(leftZhou);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


            } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
                String rawString = null;
                try {
                    rawString = new String(data, "utf-8");
                    KLog.e("看看这个收到了什么",rawString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(rawString.startsWith("S")){
                    //清空一下
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(rawString);
                }else {
                    stringBuffer.append(rawString);
                }

                writeToSP(rawString,mWorkOn);
                KLog.e("看看这个收到了什么",rawString);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawString);

                if (stringBuffer.toString().endsWith("E")) {

                    Log.e("看看这个接收数据", stringBuffer.toString());
                    //海威驰 的只给一组数据所以长度最大不应该超过74
                    String rA1 = stringBuffer.toString();
                    // A frame holding one person's right and left readings is at most 74
                    // characters; anything longer is rejected with a dialog before it is split, so
                    // the fixed token positions below are never applied to it.
                    if(rA1.length()>74){
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,"当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n" +
                                "1,传输的数据是否是且仅是一个人的数据\n" +
                                "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                        ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                        return;
                    }
                    //只包含 左 右 眼的 数据 。

                    String[] rccc = rA1.split(" ");
                    rS = rccc[5];
                    rC = rccc[6];
                    rA = rccc[7];

                    lS = rccc[10];
                    lC = rccc[11];
                    lA = rccc[12];
                    
                    et_you_yan_yan_zhou_chang_du.setText(rS);
                    et_zuo_yan_yan_zhou_chang_du.setText(lS);

                    et_you_yan_jiao_mo_qu_lv.setText(rC);
                    et_zuo_yan_jiao_mo_qu_lv.setText(lC);

                    et_you_yan_jiao_mo_zhi_jing.setText(rA);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                    KLog.i("scanBt", "r_tv_qiu:" + rS +  ",l_tv_qiu:" + lS  + ",r_tv_zhu:" +  rC  + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA  + ",l_tv_zhou:" + lA);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            }
        }

        private void analysisTianleCommonData(byte[] data,String mshouXiangMa) {
                String vv = new String(data);
                // As with the other devices, "S" starts a new frame and a buffer ending in "E"
                // completes it; data is saved and reported only for complete frames.
                if(vv.startsWith("S")){
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(vv);
                }else {
                    stringBuffer.append(vv);
                }

                if (stringBuffer.toString().endsWith("E")) {
                    String rawX = stringBuffer.toString();
                    writeToSP(rawX,mshouXiangMa);
                    EApplication.getInstance().buglyReportExtra(mshouXiangMa, rawX);

                    //获取右眼数据
                    try {
                        // The spaces around the marker keep the right eye group from running into
                        // the left marker text.
                        int rightIndex = rawX.indexOf(" ES-R-L ");
                        String rightGroup = "";
                        // Parsing runs only when the frame is exactly 74 characters and holds the
                        // left marker; otherwise the right eye fields keep their earlier values
                        // and no dialog is shown.
                        if (rightIndex != -1 && rawX.length() == 74) {
                            rightGroup = rawX.substring(0, rightIndex);
                            String s[] = rightGroup.split("ES-R-R ");
                            String rightData = s[1];
                            // Fixed columns within an eye group: characters 0 to 5 are sphere, 7
                            // to 12 are cylinder, and 15 to 17 are axis, each trimmed of padding.
                            rS = rightData.substring(0,6).trim();
                            rC = rightData.substring(7,13).trim();
                            rA = rightData.substring(15,18).trim();
                            et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                            et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                            et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                        }
                    } catch (Exception e) {
                        //未获得原始的右眼数据,请手动输入或重新筛查屈光视力
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
                    }
                    //获取左眼数据
                    try {
                        int leftIndex = rawX.indexOf("ES-R-L");
                        String leftGroup = "";
                        if (leftIndex != -1 && rawX.length() == 74) {
                            leftGroup = rawX.substring(leftIndex);
                            // The left group is cut at the first " E" after the marker, which
                            // drops the frame terminator before splitting.
                            leftGroup = leftGroup.substring(0,leftGroup.indexOf(" E"));
                            leftGroup = leftGroup.split("ES-R-L ")[1];
                            lS = leftGroup.substring(0,6).trim();
                            lC = leftGroup.substring(7,13).trim();
                            lA = leftGroup.substring(15,18).trim();
                            et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                            et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                            et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                        }
                    } catch (Exception e) {
                        //未获得原始的左眼数据,请手动输入或重新筛查屈光视力
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
                    }





                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                }
        }

        private void showDataFromTLAndUpload(String mshouXiangMa,String data){
            // The counter is static and shared, so it is incremented under a lock on the class so
            // that concurrent callers do not lose increments.
            synchronized (StaticValue.class){
                StaticValue.serialId++;
            }

            NetConnectTools.isNetworkAvailable(this);
        }


    private void analysisTianleCommonData2(String data,String tcontent) {
        String temp = data;

        // A chunk starting with "S" begins a new frame and discards any partial frame still
        // buffered. Other chunks are appended to the current buffer.
        if(data.startsWith("S")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // Nothing is parsed or saved until the accumulated text ends with "E". Until then each
        // chunk only grows the buffer.
        if (!stringBuffer.toString().endsWith("E")) {
            return;
        }else{
            temp=stringBuffer.toString();
        }
        //将原数据保存到本地
        writeToSP(temp, tcontent);
        // The raw frame is stored and reported before any parsing, so a frame that later fails to
        // parse has still been recorded.
        EApplication.getInstance().buglyReportExtra(tcontent, temp);

        //提取右眼数据
        int index = temp.indexOf(" ES-R-L ");
        // Only a frame of exactly 74 characters containing " ES-R-L " is parsed. Any other length
        // is ignored silently, so the right-eye fields keep their previous text.
        if(index!=-1 && temp.length()==74){
            String str = temp.substring(0,index);
            // Element [1] is the text after the first "ES-R-R ". If that marker is absent, split
            // returns a one-element array and this line throws ArrayIndexOutOfBoundsException.
            str = str.split("ES-R-R ")[1];
            // The fields come from fixed columns of the right-eye segment: 0–5 is axial length,
            // 7–12 is curvature, and 15–17 is diameter. A segment shorter than 18 characters
            // throws StringIndexOutOfBoundsException.
            rS = str.substring(0,6).trim();//眼轴长度
            rC = str.substring(7,13).trim();//角膜曲率
            rA = str.substring(15,18).trim();//角膜直径
            et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
            et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
            // Sign characters are dropped, so "+12.5" and "-12.5" both display as "12.5".
            et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+","").replace("-",""));


        }

        //提取左眼数据
        int index2 = temp.indexOf("ES-R-L");
        // The left-eye search uses "ES-R-L" without the surrounding spaces, so it can match where
        // the right-eye search did not. The length check still limits parsing to 74-character
        // frames.
        if(index2!=-1 && temp.length()==74){
            String str = temp.substring(index2);

            // The segment ends at the first " E" after the left-eye marker. If none is found,
            // index1 is -1 and substring throws.
            int index1 = str.indexOf(" E");
            str = str.substring(0, index1);
            str = str.split("ES-R-L ")[1];//左眼

            // The same column layout as the right eye: axial length 0–5, curvature 7–12, diameter
            // 15–17.
            lS = str.substring(0,6).trim();//眼轴长度
            lC = str.substring(7,13).trim();//角膜曲率
            lA = str.substring(15,18).trim();//角膜直径
            et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
            et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
            et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+","").replace("-",""));

        }
    }

    private void writeToSP(String data, String tcontent) {
        if (null == data) return;
        SharedPreferences.Editor editor = getSharedPreferences("refData", Context.MODE_PRIVATE).edit();
        // Only the most recent frame is kept. Each write replaces "original", stored with the
        // source tag as "tag:frame".
        editor.putString("original", tcontent+":" + data);
        // 写入数据
        editor.commit();
    }



    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2=new MyPagesAdapter2(getSupportFragmentManager(),flist);
        id_view_pager2.setAdapter(myPageAdapter2);

        // The pager opens on page 3, while the blue indicator is set from currentIndicator2. The
        // two only agree if that field also holds 3.
        id_view_pager2.setCurrentItem(3);


        int count=flist.size();

        imageViews2 = new ImageView[count];

        // The indicator container must have at least as many ImageView children as there are
        // fragments, otherwise the cast or the setBackgroundResource call fails.
        for (int i=0;i<count;i++){
            imageViews2[i] =(ImageView)linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        // The starting highlight is set as a background, but page changes set an image resource.
        // Both can therefore show blue at the same time.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("TAG", "111111111-----"+position);

            }

            @Override
            public void onPageSelected(int position) {

                Log.d("TAG", "222222222-------" + position);

                for (ImageView imageView:imageViews2){
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // position comes from the adapter, which is built from flist, so it always indexes
                // within imageViews2.
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" +state);
            }
        });

    }

    private void initData() {

        fragmentList=new ArrayList<>();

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

        myPageAdapter=new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);

        // The guide pager opens on page 5, and the initial highlight again comes from
        // currentIndicator, not from this index.
        id_view_pager.setCurrentItem(5);


        int count=fragmentList.size();

        imageViews = new ImageView[count];

        // linearLayout needs at least 11 ImageView children, one for each guide fragment.
        for (int i=0;i<count;i++){
            imageViews[i] =(ImageView)linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView:imageViews){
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
     * 接收测量设备发送过来的数据
     */
    @Subscribe
    public void onEventMainThread(String content) {

        // The device type is chosen by a keyword embedded in the message. The keyword is stripped
        // out and the remaining text is parsed as JSON.
        if (content.contains("essilorsw9000ark")) {
            Essilor9000arkResultBean bean = GsonTools.changeGsonToBean(content.replace("essilorsw9000ark", ""), Essilor9000arkResultBean.class);
            if (null != bean) {
                String rAl = "";
                String rwtw = "";
                String rAd = "";
                String rk1 = "";
                String rk2 = "";
                String rAvg = "";


                String lAl = "";
                String lwtw = "";
                String lAd = "";
                String lk1 = "";
                String lk2 = "";
                String lAvg = "";


                //右眼

                if (!TextUtils.isEmpty(bean.getRAL())) {
                    rAl = bean.getRAL();
                }

                if (!TextUtils.isEmpty(bean.getRK1())) {
                    rk1 = bean.getRK1();
                }
                if (!TextUtils.isEmpty(bean.getRK2())) {
                    rk2 = bean.getRK2();
                }
                // The average is computed only when both K readings are present. For example, K1
                // "43.25" and K2 "44.00" give (43.25+44.00)/2 = 43.625, which half-up rounding
                // turns into "43.63". A value that is not numeric throws NumberFormatException.
                if (!TextUtils.isEmpty(rk1) && !TextUtils.isEmpty(rk2)) {
                    Double d = Double.valueOf(rk1);
                    d += Double.valueOf(rk2);
                    d /= 2;
                    rAvg = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }

                if (!TextUtils.isEmpty(bean.getRWTW())) {
                    rwtw = bean.getRWTW();
                }
                if (!TextUtils.isEmpty(bean.getRAD())) {
                    rAd = bean.getRAD();
                }

                //左眼

                if (!TextUtils.isEmpty(bean.getLAL())) {
                    lAl = bean.getLAL();
                }

                if (!TextUtils.isEmpty(bean.getLK1())) {
                    lk1 = bean.getLK1();
                }
                if (!TextUtils.isEmpty(bean.getLK2())) {
                    lk2 = bean.getLK2();
                }
                if (!TextUtils.isEmpty(lk1) && !TextUtils.isEmpty(lk2)) {
                    Double d = Double.valueOf(lk1);
                    d += Double.valueOf(lk2);
                    d /= 2;
                    lAvg = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }

                if (!TextUtils.isEmpty(bean.getLWTW())) {
                    lwtw = bean.getLWTW();
                }
                if (!TextUtils.isEmpty(bean.getLAD())) {
                    lAd = bean.getLAD();
                }

                //右眼
                et_you_yan_yan_zhou_chang_du.setText(rAl);
                et_you_yan_qulvk1.setText(rk1);
                et_you_yan_qulvk2.setText(rk2);
                et_you_yan_qulvavg.setText(rAvg);
                et_you_yan_jiao_mo_zhi_jing.setText(rwtw);
                et_you_yan_qian_fang_shen_du.setText(rAd);
                //左眼
                et_zuo_yan_yan_zhou_chang_du.setText(lAl);
                et_zuo_yan_qulvk1.setText(lk1);
                et_zuo_yan_qulvk2.setText(lk2);
                et_zuo_yan_qulvavg.setText(lAvg);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lwtw);
                et_zuo_yan_qian_fang_shen_du.setText(lAd);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }

        } else if (content.contains("stareyes900")) {
            List<WanLinStarEyesResultBean> beanList = GsonTools.changeGsonToList(content.replace("stareyes900", ""), WanLinStarEyesResultBean.class);
            // Element 0 is the right eye and element 1, when present, is the left eye. A
            // one-element list updates only the right eye.
            if (null != beanList && beanList.size() > 0) {
                //右眼
                if (null != beanList.get(0)) {
                    WanLinStarEyesResultBean bean1 = beanList.get(0);
                    String rAl = "";
                    String rk1 = "";
                    String rk2 = "";
                    String rk = "";
                    String acd = "";
                    String cct = "";
                    String lt = "";
                    String wtw = "";
                    //右眼
                    if (!"0".equals(bean1.getAl())) {
                        rAl = bean1.getAl();
                    }

                    if (!"0".equals(bean1.getHorDio())) {
                        rk1 = bean1.getHorDio();
                    }
                    if (!"0".equals(bean1.getVerDio())) {
                        rk2 = bean1.getVerDio();
                    }
                    if (!TextUtils.isEmpty(rk1) && !TextUtils.isEmpty(rk2)) {
                        Double d = Double.valueOf(rk1);
                        d += Double.valueOf(rk2);
                        d /= 2;
                        // Unlike the Essilor branch, this rounds up (away from zero). For example,
                        // 43.621 becomes 43.63.
                        rk = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    }

                    if (!"0".equals(bean1.getWtw())) {
                        wtw = bean1.getWtw();
                    }
                    if (!"0".equals(bean1.getAcd())) {
                        acd = bean1.getAcd();
                    }
                    if (!"0".equals(bean1.getCct())) {
                        cct = bean1.getCct();
                    }
                    if (!"0".equals(bean1.getLt())) {
                        lt = bean1.getLt();
                    }
                    //右眼
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(rAl)?"":(""+(new BigDecimal(Float.valueOf(rAl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(rk1)?"":(""+(new BigDecimal(Float.valueOf(rk1)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(rk2)?"":(""+(new BigDecimal(Float.valueOf(rk2)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qulvavg.setText(rk);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":(""+(new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":(""+(new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                }
                //左眼
                if (beanList.size() > 1 && null != beanList.get(1)) {
                    WanLinStarEyesResultBean bean2 = beanList.get(1);
                    String lAl = "";
                    String lk1 = "";
                    String lk2 = "";
                    String lk = "";
                    String lacd = "";
                    String lcct = "";
                    String llt = "";
                    String lwtw = "";
                    if (!"0".equals(bean2.getAl())) {
                        lAl = bean2.getAl();
                    }

                    if (!"0".equals(bean2.getHorDio())) {
                        lk1 = bean2.getHorDio();
                    }
                    if (!"0".equals(bean2.getVerDio())) {
                        lk2 = bean2.getVerDio();
                    }
                    if (!TextUtils.isEmpty(lk1) && !TextUtils.isEmpty(lk2)) {
                        Double d = Double.valueOf(lk1);
                        d += Double.valueOf(lk2);
                        d /= 2;
                        lk = "" + (new BigDecimal(d).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    }

                    if (!"0".equals(bean2.getWtw())) {
                        lwtw = bean2.getWtw();
                    }
                    if (!"0".equals(bean2.getAcd())) {
                        lacd = bean2.getAcd();
                    }
                    if (!"0".equals(bean2.getCct())) {
                        lcct = bean2.getCct();
                    }
                    if (!"0".equals(bean2.getLt())) {
                        llt = bean2.getLt();
                    }
                    //左眼
                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(lAl)?"":(""+(new BigDecimal(Float.valueOf(lAl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(lk1)?"":(""+(new BigDecimal(Float.valueOf(lk1)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(lk2)?"":(""+(new BigDecimal(Float.valueOf(lk2)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qulvavg.setText(lk);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(lwtw)?"":(""+(new BigDecimal(Float.valueOf(lwtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(lacd)?"":(""+(new BigDecimal(Float.valueOf(lacd)).setScale(2, BigDecimal.ROUND_UP).doubleValue())));

                }
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                // The value is assumed to be a list of at least six entries in this order: right
                // axial length, right curvature, right diameter, then the same three for the left
                // eye. A shorter list throws IndexOutOfBoundsException, and a different type
                // throws ClassCastException.
                List<CharSequence> strings = (List<CharSequence>) commonEvent.getValue();
                et_you_yan_yan_zhou_chang_du.setText(strings.get(0));
                et_you_yan_jiao_mo_qu_lv.setText(strings.get(1));
                et_you_yan_jiao_mo_zhi_jing.setText(strings.get(2));

                et_zuo_yan_yan_zhou_chang_du.setText(strings.get(3));
                et_zuo_yan_jiao_mo_qu_lv.setText(strings.get(4));
                et_zuo_yan_jiao_mo_zhi_jing.setText(strings.get(5));

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> strings = (List<CharSequence>) commonEvent.getValue();
                et_you_yan_yan_zhou_chang_du.setText(strings.get(0));
                et_you_yan_jiao_mo_qu_lv.setText(strings.get(1));
                et_you_yan_jiao_mo_zhi_jing.setText(strings.get(2));

                et_zuo_yan_yan_zhou_chang_du.setText(strings.get(3));
                et_zuo_yan_jiao_mo_qu_lv.setText(strings.get(4));
                et_zuo_yan_jiao_mo_zhi_jing.setText(strings.get(5));

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This event only shows a message that some recognised data was wrong and asks the
            // user to upload again or fill in the missing values by hand. No field is changed.
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_get_data_500:
                // The loading dialog is shown before the fetch is posted, so it is already up when
                // the runnable starts.
                mLocalLoadingDialog.show();

                handler.post(runnable500);
                break;
            case R.id.tv_choosen_device:
                // The page code chooses which connect screen opens: 9, 11, 6 and 5 each have their
                // own target. Any other value, including the default 0, goes to the general device
                // screen. This screen closes in every case.
                if (jumpPage == 9) {
                    startActivity(new Intent(this, ConnectJiaomoDiXingTuActivity.class));
                } else if (jumpPage == 11) {
                    startActivity(new Intent(this, ConnectQuGuangDiXingTuActivity.class));
                } else if (jumpPage == 6) {
                    startActivity(new Intent(this, ConnectLiexidengActivity.class));
                } else if (jumpPage == 5) {
                    startActivity(new Intent(this, ConnectYanDiXiangJiActivity.class));
                } else {
                    startActivity(new Intent(this, LianJieSheBeiActivity.class));
                }
                finish();
                break;

            case R.id.tv_yanbie:
                // The tag acts as a two-state toggle, "1" for the right eye and "2" for the left.
                // Each tap flips it and updates the label to match. Any other tag value leaves
                // everything as it is. getTag() must not be null here, or toString() throws.
                if ("1".equals(tv_yanbie.getTag().toString())) {
                    tv_yanbie.setTag("2");
                    tv_yanbie.setText("当前眼别：左眼（获取中...）切换眼别");
                    ToastUtil.show("已切换为左眼");
                } else if ("2".equals(tv_yanbie.getTag().toString())) {
                    tv_yanbie.setTag("1");
                    tv_yanbie.setText("当前眼别：右眼（获取中...）切换眼别");
                    ToastUtil.show("已切换为右眼");
                }
                break;
            case R.id.tv_sync_right:
                // tag records the eye for the manual fetch: 1 is right and 2 is left. It is set
                // before the runnable is posted so the runnable can read it.
                tag = 1;
                checkShouDongTypeToGetData();
                break;
            case R.id.tv_sync_left:
                tag = 2;
                checkShouDongTypeToGetData();
                break;
            // Tapping either panel overlay clears all four target flags, not just this panel's
            // pair. After that, a late event changes no field, but it still hides both panels.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                // Closes any soft keyboard left open by the edit fields under the overlay.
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
            case R.id.tv_upload:
                // Any second tap within 2000 ms is ignored, so the save below cannot run twice for
                // one intent.
                if (AntiShake.getInstance().checkDoubleClick(2000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (checkNotEmptys()) {
                    ReportsOrPicsBean obter = new ReportsOrPicsBean();
                    // resultType decides which setters get the two eye lists. "2" stores them as
                    // pictures and "3" as videos. Any other value stores neither list, and only
                    // the extra pictures get saved.
                    obter.setResultType2(resultType);
                    if ("2".equals(resultType)) {
                        obter.setPicsRight(listStrR);
                        obter.setPicsLeft(listStrL);
                    } else if ("3".equals(resultType)) {
                        obter.setVideosRight(listStrR);
                        obter.setVideosLeft(listStrL);
                    }

                    // Only non-empty entries from list go into the extra pictures. Null and "" are
                    // dropped, and the original order is kept.
                    List<String> picsExt = new ArrayList<>();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(list.get(i))) {
                                picsExt.add(list.get(i));
                            }
                        }
                    }
                    obter.setPicsExt(picsExt);

                    Log.e("testaaa", GsonTools.createGsonString(obter));
                    // The saved JSON overwrites any earlier value under this key. The screen
                    // closes only after a successful save. If the check fails, it stays open and
                    // shows the notice.
                    SPUtil.put("refractionData", GsonTools.createGsonString(obter));
                    ToastUtil.show("保存成功");
                    finish();
                }
                // This log line runs whether or not the save happened.
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    /**
     * 校验是否有可保存的数据，没有时提示
     */
    private boolean checkNotEmptys() {

        // This passes when list has at least two entries, not one. When it has one or none, the
        // check falls through to the eye lists, and then either eye list with one entry is enough.
        if ((list != null) && (list.size() > 1)) {
            return true;
        } else

            if ((listStrR.size() > 0) || (listStrL.size() > 0)) {
            return true;
        }

        // This is reached only when no rule above passed. It shows the notice itself, so callers
        // just need to stop on false.
        ToastUtil.showLong("暂无可保存的数据");
        return false;
    }

    /**
     * Runs on the main thread because it writes to the eye-value views directly. Every block below
     * tests the same action value, 7, so one event passes through all seventeen blocks in order.
     * The first block that sees a set flag writes the value and clears that flag, so later blocks
     * find the flag false and leave that field alone. Each block still posts its own hide of the
     * panel, which means one event queues seventeen delayed hides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event1是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    // The left-eye flag is tested before the right-eye flag. If both are set, only
                    // the left field gets the value and the right flag stays set for the next
                    // event.
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
                        ischeckr = false;
                    }

                }
                // The 40 ms delay hides the panel after the text has been set, not before. The
                // hide happens whether or not a value arrived or any flag was set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event2是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event3是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event4是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event5是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event6是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event7是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event8是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event9是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event10是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event11是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {     //检查范围数值是否为空，
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(obj);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event12是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                // These blocks serve the second panel. They use their own pair of flags and fill
                // the other pair of fields, so a value meant for this panel cannot land in the
                // length fields above, or the other way round.
                if (obj != null) {         //检查数值是否为空
                    // The left flag is cleared before the text is set, and the right flag after
                    // it. Both orders leave the flag false once the block ends. As above, left
                    // takes priority when both flags are set.
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
                        iszhurclick = false;
                    }

                }
                // This hides the second panel, not the first, on the same 40 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event13是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event14是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event15是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event16是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
            if (event.action == 7) {
                String obj = event.getExtraStr(); //接收获取数据
                Log.e("看看这个event17是什么", obj + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (obj != null) {         //检查数值是否为空
                    if (iszhulclick) {
                        iszhulclick = false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(obj);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(obj);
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
    }


    /**
     * Chooses the manual fetch runnable from the saved device type. An unknown or missing type,
     * which reads as "", posts nothing, so the tap does nothing. The runnable is posted to the
     * main-thread handler rather than run inline, so it starts after this click returns.
     */
    private void checkShouDongTypeToGetData() {

        String type = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (type.equals("OPTICS_BRIDGE_OVS_III")) {
            handler.post(master500IOLRunnable);
        } else if (type.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {
            handler.post(tongyongShouDongRunnable);
        }
    }


    /**
     * Saves the values for the check on screen (first check or recheck). It finishes the
     * refraction step only when panDuanZhiShiFouQuanMian reports input.
     */
    private void saveAndPostQuGuang() {
        if(suoZaiYeMian == 1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        mStudentMessageBean.getChosen().equals("1");
        // This check passes when any single field has a value, not only when all of them are
        // filled.
        if(panDuanZhiShiFouQuanMian()){
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            //告诉图片那个fragment更新
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState",null));
        }else {
            ToastUtil.show("请完成检查后再提交数据");
        }

    }

    // 只要有一项已填写即返回true
    private boolean panDuanZhiShiFouQuanMian() {
        return !TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvk1.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvk2.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())
                ||!TextUtils.isEmpty(et_you_yan_qulvavg.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())
                ||!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) ||!TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())
                ||!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) ||!TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText());
    }

    /**
     * 1. 将输入框中的数据填入checkbean，再填到studentMessageBean中，删除原先的屈光照片
     * 2. 压缩并另存照片后，上传数据或保存在本地
     */
    private void postMessage(String qj_l, String qj_r, String zj_l, String zj_r, String zw_l, String zw_r) {
        // A first check marked as chosen only saves the first-check values and opens the recheck
        // prompt. Nothing is copied into the student bean or uploaded.
        if(mCheckRecheckBean.getChosen().equals("1") && this.suoZaiYeMian == 1){
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // The same fields go to the first-check setters or to the "2" setters, depending on which
        // check is on screen. The other set keeps the values it already had.
        if(this.suoZaiYeMian == 1){
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        }else if(this.suoZaiYeMian == 2){
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }

        // Both check sets are copied into the student bean, so a recheck also carries the
        // first-check values along.
        mStudentMessageBean.setNewIsScreened("1");//验光完毕置为1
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
        mStudentMessageBean.setIsQuGuangCheck("0");
        //立即保存到本地
        EApplication.getmDaoSession().update(mStudentMessageBean);
        // Every file directly inside the old photo folder is deleted before a new photo is stored.
        // An empty or unset path makes listFiles throw, and the exception is caught below.
        try {
            for (Object obj :
                    FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (obj instanceof File) {
                    FileUtils.forceDelete((File) obj);
                }
            }
        }catch (IllegalArgumentException e){
            KLog.i("quGuangPics","IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            KLog.i("quGuangPics","IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        //另存一份图片
        String name= ""+System.currentTimeMillis();

        if(list.size()!=0){
            // The photo folder is named from the "name" extra, inside the app-private QuGuangPics
            // directory.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", 0)+ File.separator+mIntent.getStringExtra("name"));
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {

                            try {
                                FileUtils.copyFile(file,new File(mStudentMessageBean.getQuGuangPics()+File.separator+name+".jpg" ));
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics","IllegalArgumentException");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName()+":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }
                            // The upload continues even if copying the photo failed. Only a toast
                            // reports the failure.
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName()+":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression error also continues to the upload, so the measured
                            // data is not lost.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        }else {
            // With no photo selected, the stored photo path is cleared before the upload.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();

        }

    }

    /**
     * Runs once the photo step has ended, whether Luban succeeded, failed or there was no photo.
     * It first writes the bean to the local database, then branches on network state, on which
     * check is running (suoZaiYeMian 1 or 2), and on whether the recheck save came from the
     * dialog.
     */
    private void uploadAfterLubanCompress() {
        //立即保存到本地
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        // A first check marked as chosen ("1") stops here and asks for a recheck, so nothing is
        // uploaded or queued for batch upload on this path.
        if(mCheckRecheckBean.getChosen().equals("1") && this.suoZaiYeMian==1 ){
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Offline branch: every outcome that ends with finish() also queues the record through
        // generateBatUploadStudentCheckBeanRealNetNoNet, so it can be uploaded later.
        if(!NetConnectTools.isNetworkAvailable(PicAndVideoLeftRightGetUploadActivity.this)){
            // A recheck started by the user must pass CompareUtil.compare. A recheck saved from
            // the dialog (RECHECK_SAVE_FROM_DIAGLOG true) skips that comparison and is saved
            // straight away.
            if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false){
                if(CompareUtil.compare(mStudentMessageBean)){
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                }else {
                    showErrorTooBigDialog();
                }
            }else
                if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                }else if (this.suoZaiYeMian == 1){
                        // A first check is saved when the vision comparison passes, or when
                        // fuCeRenShiFouQiangZhiShangChuan forces the save. Otherwise the error
                        // dialog is shown and the activity stays open.
                        if(CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan){
                            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                            ToastUtil.show("保存成功");
                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                            finish();
                        }else {
                            showErrorTooBigDialog();
                        }

                    }

            // Return here so the offline path never reaches the upload code below.
            return;
        }else {
            if (list.size() == 0) {
                //无照片，直接上传
                postOnce(mStudentMessageBean);
                return;

            } else {
                // With photos, a first check uploads at once. A recheck goes through the same
                // comparison as the offline path before uploading.
                if(this.suoZaiYeMian == 1){
                    instantUpload(mStudentMessageBean);
                }else if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false){//如果是复测，则要进行对比
                    KLog.i("upload","upload data is qj_l:"+mCheckRecheckBean.getQiuLeft()+",qj_l2:"+mCheckRecheckBean.getQiuLeft2());

                    if(CompareUtil.compare(mStudentMessageBean)){
                        ToastUtil.show(mStudentMessageBean.getName()+"的数据正在上传");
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
                                    .addParams("refraction_remark", mCheckRecheckBean.getQuNote().replace(",","，").replace("\n",""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2", mCheckRecheckBean.getQuNote2().replace(",","，").replace("\n",""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                // The server reports success with error equal to
                                                // "-1". Any other value keeps the record in the
                                                // batch upload queue.
                                                if (new JSONObject(response).getString("error").equals("-1")) {
                                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    // After a successful upload, a chosen first check
                                                    // still leads to the recheck dialog instead of
                                                    // closing the activity.
                                                    if( mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian ==1){
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    }else{
                                                        finish();
                                                    }

                                                } else {
                                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }

                                            } catch (Exception e) {
                                                // A reply that fails to parse is handled like a
                                                // network error. The record is queued for batch
                                                // upload and the activity closes.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }

                                        }
                                    });
                            finish();
                        }else {
                            instantUpload(mStudentMessageBean);
                        }

                    }else {
                        showErrorTooBigDialog();
                    }
                }else if(this.suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                        instantUpload(mStudentMessageBean);
                }
            }

        }
    }


    /**
     * Dialogs are cancelled only while the activity is not finishing. Each one is checked for null
     * and for being shown first.
     */
    public  void cancelDialog(Activity activity){
        if (!activity.isFinishing()) {
            if(mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing())mNeedRecheckDialog.cancel();
            if(mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing())mErrorTooBigDialog.cancel();
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * 弹出提示对话框－需要复测和确认开始复测的提示对话框
     */
    final void showNeedRecheckDialog() {

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The first-check data is saved before switching to recheck mode. The fields are
                // then refilled with the recheck values and the tab underline moves to the recheck
                // tab.
                saveOriginCheckData();
                suoZaiYeMian  = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Declining the recheck still needs CompareUtil.compare to pass before the data is
                // saved and the activity exits. Otherwise the error dialog is shown.
                if(CompareUtil.compare(mStudentMessageBean)){
                    baoCunTuiChuQuGuang();
                }else {
                    showErrorTooBigDialog();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The window attributes are set after show(). The width is fixed to d_280 and the height
        // wraps its content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);

    }


    /**
     * 即时上传方法
     * @param studentMessageBean1  封装了需要保存或上传的字段
     */
    private void instantUpload(final StudentMessageBean studentMessageBean1) {
        ToastUtil.show(studentMessageBean1.getName()+"的数据正在上传");
        File file=new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
                KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
                // The server answers "error" = "-1" on success, so every other code counts as a
                // failure. On any failure the data stays in the local database and a "saved
                // locally" sound plays.
                OkHttpUtils.post().addFile("file", file.getName(), file).url(AppNetConfig.kaiPingUrl + "uploadFile")
                        .build().connTimeOut(5000)
                        .readTimeOut(20000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                KLog.i("upload", "图片上传失败");
                                KLog.i("upload", AppNetConfig.kaiPingUrl+"uploadFile");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", e.getMessage());
                                ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                            }


                            @Override
                            public void onResponse(String response, int id) {
                                KLog.e("看看", "" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("error");
                                    if (code.equals("-1")) {
                                        // On success "data" holds the server path of the picture.
                                        // It is kept in eyeImgPath so it can be sent as sight_img
                                        // and then written back over the local file path.
                                        eyeImgPath = jsonObject.getString("data");

                                        // The record id comes from Utils.checkTimeGap with
                                        // RECORED_ID and 10. After a successful save, the id the
                                        // server returns is passed back with 11, so both calls
                                        // must stay paired around the request.
                                        String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                        QuGuangShiShiShangChuanBean bean = new QuGuangShiShiShangChuanBean();
                                        bean.setRecord_id(recordId);
                                        bean.setId(studentId);
                                        bean.setItem("3");
                                        bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                        bean.setQj_r(mStudentMessageBean.getQiuRight());
                                        bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                        bean.setZj_r(mStudentMessageBean.getZhuRight());
                                        bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                        bean.setZw_r(mStudentMessageBean.getZhouRight());
                                        // Half-width commas become full-width "，" and newlines are
                                        // removed from the remark. For example "a,b\nc" is sent as
                                        // "a，bc".
                                        bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                        bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                        bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                        bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                        bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                        bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                        bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                        bean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                                        bean.setSight_img(eyeImgPath);
                                        String json = new Gson().toJson(bean);
                                        KLog.i("upload", json);
                                        OkHttpUtils
                                                .postString()
                                                .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .content(json)
                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(5000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("upload", response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            String code = jsonObject.getString("error");
                                                            if (code.equals("-1")) {
                                                                Gson gson = new Gson();
                                                                ShiLiReturnRecordIdBean result = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                                String returnRecordId = result.getData().getRecord_id();
                                                                Utils.checkTimeGap(returnRecordId, 11);

                                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);

                                                                // The row is marked uploaded, and its picture URL is
                                                                // changed from the local file to the server path,
                                                                // only after the archive update also succeeds.
                                                                studentMessageBean1.setIsUploaded("1");
                                                                studentMessageBean1.setQuGuangPicsUrl(eyeImgPath);
                                                                EApplication.getmDaoSession().update(studentMessageBean1);
                                                                ToastUtil.show("上传成功");
                                                                // The flag was read before this save generated a
                                                                // StudentCheckBean. If the student had no entry
                                                                // before, the entry just generated is deleted here,
                                                                // because the data is already on the server. An
                                                                // entry that existed earlier is kept.
                                                                if (!mShiFouYiJingYouLe){
                                                                    EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                            .queryBuilder()
                                                                            .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean1.getStudentId()))
                                                                            .buildDelete()
                                                                            .executeDeleteWithoutDetachingEntities();
                                                                }
                                                            } else {
                                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                                KLog.e("upload", "error");
                                                                ToastUtil.show("保存成功");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    }
                                                });
                                    } else {
                                        MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                        KLog.i("upload", "图片上传失败");
                                        ToastUtil.show("图片上传失败");
                                        KLog.e("upload", "error");
                                        ToastUtil.show("保存成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            }
                        });
            } catch (Exception e) {
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);

                e.printStackTrace();
                KLog.i("upload", "图片上传失败");
                ToastUtil.show("图片上传失败");
                KLog.e("upload", "error");
                ToastUtil.show("保存成功");
            }
        // This runs right after the request is queued, not after it ends. The callbacks therefore
        // run on a finishing activity and report through toasts and sounds only.
        finish();

    }



    /**
     * 即时上传生物测量仪参数（无图片）
     * @param studentMessageBean 学生的bean
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload","url:"+AppNetConfig.gxBaseUrl+"doctorUpdateArchive.php ,item:3 ,id:"+studentId+" ,qj_l:"+left_jinshi
                +" ,qj_r:"+right_jinshi+" ,zj_l:"+left_jyuanshi+" ,zj_r:"+right_yuanshi+" ,zw_l:"+left_sanguang
                +", zw_r:"+right_sanguang+" ,refraction_remark:"+et_qu_explain.getText().toString().trim());
        ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
           {
            String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            ShengWuCeLiangYiShangChuanBean bean = new ShengWuCeLiangYiShangChuanBean();

            bean.setRecord_id(recordId);
            bean.setArchive_id(studentId);
            bean.setItem("2");
            bean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            bean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            String rightJiaoMoKA1 = mStudentMessageBean.getYou_yan_k1();
            String rightJiaoMoKA2 = mStudentMessageBean.getYou_yan_k2();
            String ShilLiRightJiaoMoQiuLu;
            // jmql_r is built from the you_yan K1/K2 pair. It is "K1/K2", for example "43.25" and
            // "44.00" give "43.25/44.00". If either value is empty the result is empty; a null
            // value is not caught and is joined as "null".
            if ("".equals(rightJiaoMoKA1)||"".equals(rightJiaoMoKA2)){
                ShilLiRightJiaoMoQiuLu ="";
            }else {
                ShilLiRightJiaoMoQiuLu = rightJiaoMoKA1 + "/" + rightJiaoMoKA2;
            }

            String leftJiaoMoKA1 = mStudentMessageBean.getZuo_yan_k1();
            String leftJiaoMoKA2 = mStudentMessageBean.getZuo_yan_k2();
            String ShilLiLeftJiaoMoQiuLu;
            // jmql_l is built the same way from the zuo_yan K1/K2 pair.
            if ("".equals(leftJiaoMoKA1)||"".equals(leftJiaoMoKA2)){
                ShilLiLeftJiaoMoQiuLu ="";
            }else {
                ShilLiLeftJiaoMoQiuLu = leftJiaoMoKA1 + "/" + leftJiaoMoKA2;
            }

            bean.setJmql_l(ShilLiLeftJiaoMoQiuLu);
            bean.setJmql_r(ShilLiRightJiaoMoQiuLu);
            bean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            bean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            // The K axis values come from getJiaomoRight and getJiaomeLeft, spelled as shown.
            bean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());
            bean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            bean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            bean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());
            bean.setJmzj_r(mStudentMessageBean.getJmzj_r());
            bean.setJmzj_l(mStudentMessageBean.getJmzj_l());
            bean.setQfsd_l(mStudentMessageBean.getQfsd_l());
            bean.setQfsd_r(mStudentMessageBean.getQfsd_r());
            bean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());

            String json = new Gson().toJson(bean);
            KLog.i("upload", json);
            OkHttpUtils
                    .postString()
                    .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                    .addHeader("Authentication", GetTokenUtil.getToken())
                    .content(json)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic" + " e is " + e.getMessage());
                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.i("upload", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("error");
                                if (code.equals("-1")) {
                                    Gson gson = new Gson();
                                    ShiLiReturnRecordIdBean result = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                    String returnRecordId = result.getData().getRecord_id();
                                    Utils.checkTimeGap(returnRecordId, 11);
                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);

                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // Tells listeners to refresh the upload state in their class
                                    // table.
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    if (!mShiFouYiJingYouLe){
                                        EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                .queryBuilder()
                                                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    // On a non-success code the activity is not finished here. It
                                    // is finished anyway by the call after the request is queued.
                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic" + " exception");
                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                finish();

                            }
                        }
                    });
            // This runs as soon as the request is queued, so the finish calls inside the callbacks
            // are repeats.
            finish();
        }
    }

    /**
     * 判断数据库StudentCheckBean表中是否已有这个学生
     * @param studentMessageBean 数据库中的bean
     * @return 是否已有该学生的检查记录
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean){
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run before showErrorTooBigDialog, which reads mErrorTooBigDialog without a null check.
     * The yes button only closes the dialog so checking can go on; the no button saves and leaves.
     */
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
     * 点击保存，所有的数据全部保存到本地，并退出验光；
     * 学生id已换成正式id时即时上传
     */
    private void baoCunTuiChuQuGuang() {
        // suoZaiYeMian 1 is the first check; any other value saves as a recheck.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // The student id still equals the card id while no formal id has been assigned, and the
        // server cannot take such a record yet. In that case the data is only kept locally for a
        // later batch upload.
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
        // show() has to come first. The width is set on the window afterwards, and the dialog's
        // own layout settings would replace it if it were set before.
        mErrorTooBigDialog.show();
        Window window = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is fixed by the d_280 dimension and the height follows the content.
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    private void onScan() {
        // From Android 6.0, camera and storage access must be granted at runtime before the
        // scanner opens; older versions granted them at install and scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Permission.Group.CAMERA,
                            Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permission denied with "don't ask again" can only be turned back
                            // on in the system settings, so a settings dialog is shown instead of
                            // a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(PicAndVideoLeftRightGetUploadActivity.this, permissions)) {
                                //弹窗提示缺少的权限
                                PermissionManager.getInstance().showSettingDialog(PicAndVideoLeftRightGetUploadActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(PicAndVideoLeftRightGetUploadActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            // Only QR codes are decoded, and the beep is off.
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected item is uploaded, and an empty selection returns before the
        // crop branches below run.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size()==0)
                return;

            // Content-scheme paths are parsed as URIs and plain paths are wrapped as file URIs, so
            // both kinds resolve to a real file path before upload.
            String fileUri = APPUtil.getRealPathFromURI(this,
                    PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath())));

            uploadImageNet(new File(fileUri));
        }
        // Codes 0 and 3 crop the returned gallery URI to 1200x1920; code 1 crops the camera's
        // fixed face.jpg. Each crop writes to a new timestamp-named jpg, and the crop result URI
        // is kept in mUritempFile.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, 1200, 1920, data.getData(), filePath, 2);
            } else if (requestCode == 1) {
                File temp = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                Uri uri;
                //适配安卓7.0
                if (Build.VERSION.SDK_INT >= 24)
                    uri = FileProvider.getUriForFile(PicAndVideoLeftRightGetUploadActivity.this, "com.alterex.eye.aayanhushijigouban.fileprovider", temp);
                else
                    uri = Uri.fromFile(temp);
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, uri, filePath, 2);
            } else if (requestCode == 3) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(PicAndVideoLeftRightGetUploadActivity.this, 1200, 1920, data.getData(), filePath, 2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImageNet(final File imgFile) {
        mLocalLoadingDialog.show();
        PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", imgFile, imgFile.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                });

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testaaa", response);

                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Only a response whose "error" field equals -1 adds the URL to the grid; any
                    // other value or a JSON parse failure still dismisses the loading dialog but
                    // shows no message.
                    if (json.optInt("error") == -1) {
                        String imgUrl = json.optString("data");
                        list.add(imgUrl);
                        // The URL is appended to list before the adapter is notified, so the grid
                        // redraws with the new picture.
                        listAddItemPicStr();

                        gridViewAdapter.notifyDataSetChanged();//获取存放的图片地址，刷新数据

                        ToastUtil.show("上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);
        handler.removeCallbacks(shangBangLs5Runnable);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable2);
        handler.removeCallbacks(mediworkss390hRunnable);
        handler.removeCallbacks(tongyongShouDongRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);

        // disconnect runs inside a try block, so a null or already-closed client only logs, and
        // the rest of the teardown still runs.
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // The server thread that initStartShengWuCeLiangYi started for the JIAOMODIXINGTU_TYPE
        // device (essilorsw9000ark or stareyes900) is stopped and cleared, so the port is freed
        // and the next open starts a new thread; other types leave both alone.
        if (mPreferences.getString("JIAOMODIXINGTU_TYPE", "").equals("essilorsw9000ark")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }
        if (mPreferences.getString("JIAOMODIXINGTU_TYPE", "").equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }
        if(mSuoWei9000Thread != null) {
            if(mSuoWei9000Thread.isAlive()) {
                mSuoWei9000Thread.interrupt();
            }
        }

        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);

        // removeCallbacksAndMessages(null) clears every pending runnable and message on this
        // handler, so none fires after the activity is gone.
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }

        try {
            if(inputStream!=null) {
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

        //退出时删掉应用私有目录weilun2
        File docDir = EApplication.getInstance().getDir("weilun2", 0);
        String smbDirAbsolutePath = docDir.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(smbDirAbsolutePath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }


        BWFShengWuCeLiangYiManager.stop();
        // super.onDestroy runs last, after all threads, sockets and listeners tied to this
        // activity are released.
        super.onDestroy();
    }

    //======================================微勤检验单start==========================================

    private void getWeiQin(){
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin","url is "+basePath);
        String path = basePath + File.separator + "bluetooth" + File.separator;
        File file = new File(path);
        if (file.exists()) {
            File file1 = null;
            // listFiles returns null when the path exists but cannot be listed, for example when
            // it is not a directory.
            File[] files = file.listFiles();
            // Only the first listed file is parsed, and the whole folder is cleared only if that
            // parse succeeds; a failed parse leaves every file in place for the next try.
            if(files.length>0){
                file1 = files[0];
            }
            if (file1 != null) {
                boolean analyze = analyze(file1);
                if (analyze){
                    for (File file2 : files) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }
        }
    }



    /**
     * The PDF is rendered to images with the application context, so the conversion does not hold
     * a reference to this activity.
     */
    private boolean analyze(File file1){
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file1,EApplication.getInstance());
    }
    //--------------------------------------------微勤检验单end-----------------------------------------------

    //--------------------------------------------MLCSVX-----------------------------------------------


    /**
     * 连接目乐CSVX的FTP，已连接时读取文件
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            // When the connection is already open, the files are read straight away; when the
            // retry loop connects, this call reads no files, so the read waits for a later call.
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to three connection attempts are made; each attempt first checks whether the
            // previous one already connected, so a success ends the loop without reconnecting.
            for (int i = 0;i<3;i++) {
                KLog.i("result", "第"+i+"次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if(EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                    KLog.i("result", "第"+i+"次进行连接目乐CSVX成功");
                    break;
                }

                //目乐CSVX的FTP在端口2121登录
                EasyFtpUtil.getInstance();
                // The port and timeout are set on the client before each connect, so a 3000 ms
                // timeout bounds each of the three attempts.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                int lastPointIndex = 0;
                try {
                    mHostIP = GetLocalIp.getHostIP();
                    lastPointIndex = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                    mLastIP = mLastIP + "47";
                    // Login is anonymous with an empty password; a failed connect only logs and
                    // the loop moves on to the next attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // After the loop, the connection is checked once more, and the dialog is posted to the
            // UI thread, so this method may run off the main thread.
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName +
                                "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：" +
                                "192.168.43.47" + "，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否" +
                                "是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });

            }
        }
    }

    /**
     * Performs network I/O and calls runOnUiThread, so it is meant to run off the main thread.
     * mShowDialogUtil must already be set before a failure reaches the error dialog.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
            easyFTP ftpClient =  easyFtpUtil.geteasyFtpInstance();

            // The return value of setWorkingDirectory is used as the connection flag. When it is
            // false, nothing is listed, downloaded or deleted.
            boolean isEasyFTPConnected = ftpClient.setWorkingDirectory("/Eye/");

            //遍历此工作目录下的文件名
            if(isEasyFTPConnected) {
                String[] fileNames = ftpClient.listName();

                // Every remote entry except out.xls is deleted, so after this pass the folder
                // holds at most the file that was just read.
                for(String fileName: fileNames)  {
                    if(!fileName.equals("out.xls")) {
                        // 删除FTP端的其他文件
                        ftpClient.getFtpClient().deleteFile("/Eye/"+fileName);
                    } else {
                        Log.i("isEasyFTPConnected",fileName);

                        // The download goes into the app-private "download" directory under the
                        // same name, and any previous copy at that path is overwritten by the
                        // download.
                        String path = getDir("download",MODE_PRIVATE).getAbsolutePath()+File.separator+fileName;

                        File excelFile = new File(path); //下载后文件存储路径
                        try {
                            // The parent folder and an empty file are created before downloading.
                            // Failures here are swallowed, and the download call itself decides
                            // whether the path can be written.
                            if (!excelFile.exists()){
                                try {
                                    File dir = new File((excelFile.getParent()));
                                    dir.mkdirs();
                                    excelFile.createNewFile();
                                }catch (Exception e) {
                                }
                            }
                        }catch (Exception e) {

                        }
                        ftpClient.downloadFile("/Eye/"+fileName,path);

                        try {
                            // Only the first sheet is read, and only row index 3 supplies values;
                            // every other cell is logged and ignored.
                            Workbook rwb=Workbook.getWorkbook(new File(path));
                            KLog.i("result",">>>>>>number of sheet "+rwb.getNumberOfSheets());
                            Sheet rs=rwb.getSheet(0);
                            int rowsNum=rs.getRows();
                            int colsNum=rs.getColumns();
                            KLog.i("result","当前工作表的名字:"+rs.getName());
                            KLog.i("result","总行数："+rowsNum);
                            KLog.i("result","总列数："+colsNum);
                            for (int i = 0;i < rowsNum;i++) {
                                for (int j = 0;j < colsNum;j++) {
                                    KLog.i("result","第"+i+"行,第"+j+"列，"+rs.getCell(j,i).getContents()+"\t");
                                    if(i==3){
                                        // Columns 4, 5 and 6 feed the right-eye fields and 13, 14
                                        // and 15 the left-eye fields, in the order DS, DC, AXIS. A
                                        // sheet with fewer columns simply leaves those fields
                                        // untouched.
                                        if(j==4){
                                            KLog.i("result","右眼DS："+rs.getCell(j,i).getContents());
                                            // A null cell content becomes an empty string, so the
                                            // field is cleared rather than given the text "null".
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            // Widgets may only be changed on the UI thread, so
                                            // each value is captured in a final local and posted
                                            // through runOnUiThread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==5){
                                            KLog.i("result","右眼DC："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==6){
                                            KLog.i("result","右眼AXIS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }else if(j==13){
                                            KLog.i("result","左眼DS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        }else if(j==14){
                                            KLog.i("result","左眼DC："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        }else if(j==15){
                                            KLog.i("result","左眼AXIS："+rs.getCell(j,i).getContents());
                                            final String temp= rs.getCell(j,i).getContents()==null?"":rs.getCell(j,i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        //播放提示音—数据已同步
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");//读完一行换行
                            }
                            //最后释放资源
                            rwb.close();

                        } catch (Exception e) {
                            KLog.i("result","error is :"+e.getMessage());
                            // A parse failure shows a dialog but does not stop the steps below, so
                            // the remote out.xls is still deleted afterwards.
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n" +
                                    "请手动输入或重新测量");
                        }
                        //删除FTP端的excel文件
                        boolean res = ftpClient.getFtpClient().deleteFile("/Eye/"+fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + res);
                        KLog.i("isEasyFTPConnected", "download complete");

                    }
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is "+ isEasyFTPConnected);

        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n" +
                    "请手动输入或重新测量");
        }
    }

    /**
     * Lists the shared TXT folder on the Samba host. Files whose names start with "AR _" are
     * candidates and all other files are deleted.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before the existence check, so it stays false when the folder is missing or
            // the check throws.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> mSmbFiles0 = new ArrayList<>();
                List<SmbFile> mSmbFiles9 = new ArrayList<>();
                for (SmbFile child : files) {
                    KLog.e("smb", child.getName());
                    if (child.getName().startsWith("AR _")) {
                        mSmbFiles0.add(child);
                    }else {
                        mSmbFiles9.add(child);
                    }

                }
                // Only the last candidate in listing order is read, and every earlier one is
                // deleted. fileName ends up holding the name of the last candidate. With no
                // candidates, nothing is read.
                for (int i = 0; i < mSmbFiles0.size(); i++) {
                    fileName = mSmbFiles0.get(i).getName();
                    if (i == mSmbFiles0.size() - 1) {
                        smbNdkGet(mSmbFiles0.get(i));
                    } else {
                        // Each delete failure is swallowed on its own, so one locked file does not
                        // stop the rest from being cleared.
                        try {
                            mSmbFiles0.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for (int i = 0; i < mSmbFiles9.size(); i++) {
                    try {
                        mSmbFiles9.get(i).delete();
                    }catch (Exception e){

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb","" + e);
            // The catch may run on a worker thread, so the dialog is shown through the UI thread.
            // The isErrorMsgShowing check keeps repeated failures from stacking dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != mShowDialogUtil) {
                        if(!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n" +
                                    "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                        }
                    }
                }
            });
        }
    }
    /**
     * Same flow as getNdkSmbFiles, but candidates are files whose names start with "ARK" and the
     * read is done by smbNIDEK_ARK_510AGet. This method never sets isFileExist.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> mSmbFiles0 = new ArrayList<>();
                List<SmbFile> mSmbFiles9 = new ArrayList<>();
                for (SmbFile child : files) {
                    KLog.e("smb", child.getName());
                    if (child.getName().startsWith("ARK")) {
                        mSmbFiles0.add(child);
                    }else {
                        mSmbFiles9.add(child);
                    }

                }
                // Only the last "ARK" file in listing order is processed, and the others are
                // deleted, so only one reading is taken per call.
                for (int i = 0; i < mSmbFiles0.size(); i++) {
                    fileName = mSmbFiles0.get(i).getName();
                    if (i == mSmbFiles0.size() - 1) {
                        smbNIDEK_ARK_510AGet(mSmbFiles0.get(i));
                    } else {
                        try {
                            mSmbFiles0.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }
                for (int i = 0; i < mSmbFiles9.size(); i++) {
                    try {
                        mSmbFiles9.get(i).delete();
                    }catch (Exception e){

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb","" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != mShowDialogUtil) {
                        if(!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n" +
                                    "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                        }
                    }
                }
            });
        }
    }


    public void getcounnt(){
        //获取当前的验光仪类型
        String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么",pcType);
        if (pcType.equals("7")){
            EApplication.getInstance().startWlThread();
        }else
        if (pcType.equals("8")){
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());

        }else

        if (pcType.equals("12")){
            //类型 12 不需要处理
        }else if (pcType.equals("20")) {
            //通知开始wifi连接
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        //最多尝试连接三次
                        for (int j = 0; j < 3; j++) {
                            KLog.i("result", "第" + j + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                EasyFtpUtil.getInstance();
                                // Port and timeout are set again before every try. 2121 matches
                                // the address shown in the error text below, and the timeout is
                                // 3000 ms.
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();

                                    int lastIndexOf = mHostIP.lastIndexOf(".");

                                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);

                                    //同网段的 .47 地址
                                    mLastIP += "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                KLog.i("result", "第" + j + "次进行连接目乐CSVX成功");
                                break;
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName
                                            + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                                }
                            });
                        } else {
                            // Reading only starts once the FTP client reports connected. It is
                            // posted on the main handler 1000 ms later.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        }else if (pcType.equals("WL_SL_100")){

            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            wl_sl_100_serverThread.register(new INotice() {
                @Override
                public void notice(final WLBean val, Exception e) {
                    // On a receive error the form keeps its old values, and only the dialog is
                    // shown.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item of the received data fills the form. Any further
                            // items are ignored.
                            et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                            et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());
                            et_you_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getRDC());
                            et_zuo_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getLDC());
                            et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                            et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());

                            //播放数据已同步提示音
                            MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
                            instance.play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            // The listener is registered before the server thread starts, so the first result
            // already has a receiver.
            wl_sl_100_serverThread.start();

        }
    }

    @Override
    public void OnListener(String msg) {

        //记录收到的数据
        writeToSP(msg , "wifiHandler-GET_MSG");
        //上报收到的数据
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG" , msg);

        // The message must contain "OD(?):" and then "OS(?):". If either marker is missing,
        // split[1] or split2[1] throws and none of the fields below are set. Angle brackets and
        // pipes are stripped first so they cannot end up inside a value.
        String str=msg.replaceAll("<","");
        String str2=str.replaceAll("\\|","");
        String[] split=str2.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",split[1]);
        String[] split2=split[1].split("OS\\(\\?\\):");

        // The left eye part is cut at "SE" here. The right eye part is cut at "SE" further down,
        // only when its axis is read.
        String[] split3=split2[1].split("SE");
        //右眼
        String you_pin_guang___you_sph=split2[0].split("DS")[0];
        String you_you_jiao_mo_qu_lv=split2[0].split("DS")[1].split("DC")[0];
        String you_yan_jiao_mo_zhi_jing="";
        // The axis is taken only when an "@" follows "DC". Otherwise the field is left empty
        // rather than failing.
        if(split2[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
             // The axis text ends at the first U+FFFD replacement character, which marks bytes
             // that did not decode.
             you_yan_jiao_mo_zhi_jing=split2[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
        }


        //左眼
        String zuo_pin_guang___you_sph=split3[0].split("DS")[0];
        String zuo_you_jiao_mo_qu_lv=split3[0].split("DS")[1].split("DC")[0];
        String zuo_you_yan_jiao_mo_zhi_jing="";
        // No "SE" cut is needed here, because split3[0] already ends before "SE".
        if(split3[0].split("DS")[1].split("DC")[1].contains("@")){
            zuo_you_yan_jiao_mo_zhi_jing=split3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
        }

        //右眼
        et_you_yan_yan_zhou_chang_du.setText(you_pin_guang___you_sph.trim());
        //左眼
        et_zuo_yan_yan_zhou_chang_du.setText(zuo_pin_guang___you_sph.trim());
        //右眼
        et_you_yan_jiao_mo_qu_lv.setText(you_you_jiao_mo_qu_lv.trim());
        //左眼
        et_zuo_yan_jiao_mo_qu_lv.setText(zuo_you_jiao_mo_qu_lv.trim());
        //右眼
        et_you_yan_jiao_mo_zhi_jing.setText(you_yan_jiao_mo_zhi_jing.trim());
        //左眼
        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_you_yan_jiao_mo_zhi_jing.trim());
        //查看是否赋值成功
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_yan_zhou_chang_du.getText().toString());
    }

    //samba进行文件读取
    public void smbGet() {

        try {
            SmbFile file = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            String tmps;
            int i=0;
            while ((tmps = reader.readLine()) != null) {
                if (!"".equals(tmps)) {
                    // Inserting at i, which starts at 0 on each call, places this read's lines
                    // ahead of anything already in newList. Lines kept from earlier calls move to
                    // the end. Blank lines are skipped.
                    newList.add(i,tmps);
                    i++;
                }
            }
            isr.close();
            reader.close();

            //记录samba
            String smbGet = newList.toString();
            writeToSP(smbGet , "smbGet");
            //上传samba
            EApplication.getInstance().buglyReportExtra("smbGet" , smbGet);

            //截取第 1 段和第 3 段 nsREF:Median 内容拼成 XML 解析
            String result="";
            // The text between "nsREF:Median>" markers is split into pieces. Piece 1 goes to parse
            // type 1 and piece 3 to type 2. Fewer than four pieces throws, and only the toast is
            // shown.
            String[] split = smbGet.split("nsREF:Median>");

            // The last 3 characters of a piece are the start of its closing tag and are dropped.
            // Commas and colons are removed so the text parses as XML inside <data>.
            String yanzhou_xiaoshuodian =split[1].substring(0,split[1].length()-3).replaceAll(",","").replaceAll(":","");
            result = "<data>"+yanzhou_xiaoshuodian+"</data>";
            Log.e("看看这个拼接的字符串1",result);
            String jiaomo = split[3].substring(0,split[3].length()-3).replaceAll(",","").replaceAll(":","");
            String result2="<data>"+jiaomo+"</data>";
            Log.e("看看这个拼接的字符串2",result2);
            parseXMLWithPull(result,1);
            parseXMLWithPull(result2,2);
            KLog.d("smb","beforeSmbDelete");
            // The share file is deleted only after both parses succeed. On any exception above, it
            // stays on the share.
            file.delete();
            KLog.d("smb","SmbDeleteOVer");
            //设置限制
            ConstantValue.WifiDataWatchDog=10;

            //播放数据已同步提示音
            MediaUtil instance = MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this);
            instance.play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }
    public void smbNdkGet(SmbFile file) {

        try {
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            String tmps;
            int i=0;
            while ((tmps = reader.readLine()) != null) {
                if (!"".equals(tmps)) {
                    newList.add(i,tmps);
                    i++;
                }
            }
            reader.close();
            isr.close();

            //记录samba
            String smbGet = newList.toString();
            // The joined text is re-read as UTF-16 from the platform default bytes of the list
            // string.
            String ndk = new String(smbGet.getBytes(), "utf-16");
            KLog.i("smb",ndk);
            writeToSP(ndk , "NDK");
            //上传samba
            EApplication.getInstance().buglyReportExtra("NDK" , ndk);

            //第 1 段为右眼数据，第 3 段为左眼数据
            String result="",result2="";
            String[] split=null;
            try {
                split = ndk.split("ARMedian>");
                // NDK pieces end 2 characters before the next marker, one fewer than the nsREF
                // pieces above. Piece 1 feeds the type 1 parse.
                String jiaomo = split[1].substring(0,split[1].length()-2).replaceAll(",","").replaceAll(":","");
                result2="<data>"+jiaomo+"</data>";
                // Logging split[3] here makes a missing piece 3 fail in this block too, so the
                // right eye dialog also appears.
                KLog.e("smb",split[3]);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                // If the first block failed, split may still be null. The exception is caught and
                // shown as a left eye error.
                String yanzhou_xiaoshuodian =split[3].substring(0,split[3].length()-2).replaceAll(",","").replaceAll(":","");
                result = "<data>"+yanzhou_xiaoshuodian+"</data>";
                KLog.e("smb",result);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }



            // Each eye is parsed on its own, so one bad eye does not stop the other. An empty
            // result string from a failed split is still passed in.
            try {
                parseXMLWithNdk(result2,1);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(result,2);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }



            // The sound plays even when one of the parses above failed.
            MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
            instance.play(R.raw.data_has_been_synchronized);

            // Deletion is tried on both the success path and the failure path. A dialog appears
            // only when the second attempt also throws.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }

    public void smbNIDEK_ARK_510AGet (SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> bytes1 = new ArrayList<>();
            /**二进制读取文本中所有字节**/
            byte[] buffer = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1; each chunk is copied at its real
            // length so a short final read adds no stale bytes from the earlier chunk.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte temp[] = new byte[bytes];
                System.arraycopy(buffer, 0, temp, 0, bytes);
                for ( byte tempByte : temp ) {
                    bytes1.add(tempByte);
                }
            }
            inputStream.close();
            byte finalResult[] = new byte[bytes1.size()];
            for ( int i = 0 ; i < bytes1.size() ; i++ ) {
                finalResult[i] = bytes1.get(i);
            }
            // The whole file must be collected before decoding, because UTF-16 units can be split
            // across chunk boundaries. Without a byte order mark, Java's "utf-16" decoding assumes
            // big-endian.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." becomes "No" before the XML goes through XmlToJson, so the tag and text
            // names it produces no longer carry that dot.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String stringJsonResult = xmlToJson.toString();
            KLog.i("jsonString", "result is " + stringJsonResult);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBeanBean = gson.fromJson(stringJsonResult, NDK510AXml2JsonBean.class);
            // This log walks the full getter chain, so a reply with no right-eye trial lens node
            // throws here and sends control to the single-measurement fallback in the catch.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBeanBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // mFinalResultUTF16 still holds the decoded text from this call, or null if the
                // read or decoding failed first; a null input makes the fallback throw too, and
                // that ends in the error dialog.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                // This logs e, the first failure's message, not e1 from the fallback.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            // The file on the box is deleted whether parsing worked or not, so a bad file is not
            // read again, but its data can then only be typed in by hand.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    private void tryAnotherXml2JsonBeanalscan(String stringXMLResult) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(stringXMLResult).build();
        String stringJsonResult2 = xmlToJson2.toString();
        KLog.i("jsonString2", "result is " + stringJsonResult2);
    }

    /**
     * 主解析失败时，按单次验光的数据格式重新解析
     **/
    private void tryAnotherXml2JsonBean(String stringXMLResult) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(stringXMLResult).build();
        String stringJsonResult2 = xmlToJson2.toString();
        KLog.i("jsonString2", "result is " + stringJsonResult2);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBeanBean = gson.fromJson(stringJsonResult2, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBeanBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Each eye is parsed in its own try block, so a missing right-eye node still lets the left eye
     * be filled, and each eye shows its own error dialog.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBeanBean) {
        try {
            // Sphere, cylinder and axis become "" when null, so the text fields are cleared rather
            // than showing "null". A missing parent node throws instead and is handled in the
            // catch.
            String rSphere = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere();
            String rJiaoMoQuLv = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhiJing = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis();
            // These final copies are captured by the Runnable; UI fields may only be set on the
            // main thread, and this method can run on a background thread.
            String finalRYanZhouChangDu = rSphere;
            String finalRJiaoMoQuLv = rJiaoMoQuLv;
            String finalRZhiJing = rZhiJing;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(finalRYanZhouChangDu);
                    et_you_yan_jiao_mo_qu_lv.setText(finalRJiaoMoQuLv);
                    et_you_yan_jiao_mo_zhi_jing.setText(finalRZhiJing);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            String lYanZhouChangDu = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere();
            String lJiaoMoQuLv = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhiJing = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis();
            String finalLYanZhouChangDu = lYanZhouChangDu;
            String finalLJiaoMoQuLv = lJiaoMoQuLv;
            String finalLZhiJing = lZhiJing;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(finalLYanZhouChangDu);
                    et_zuo_yan_jiao_mo_qu_lv.setText(finalLJiaoMoQuLv);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalLZhiJing);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Has no try blocks of its own: a missing node for either eye throws to tryAnotherXml2JsonBean
     * and from there to the caller. If the right eye was already posted to the UI when the left
     * eye fails, it stays filled.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBeanBean) {
        String rYanZhouChangDu = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere();
        String rJiaoMoQuLv = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder();
        String rZhiJing = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis();
        String finalRYanZhouChangDu = rYanZhouChangDu;
        String finalRJiaoMoQuLv = rJiaoMoQuLv;
        String finalRZhiJing = rZhiJing;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                et_you_yan_yan_zhou_chang_du.setText(finalRYanZhouChangDu);
                et_you_yan_jiao_mo_qu_lv.setText(finalRJiaoMoQuLv);
                et_you_yan_jiao_mo_zhi_jing.setText(finalRZhiJing);
            }
        });
        String lYanZhouChangDu = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere();
        String lJiaoMoQuLv = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder();
        String lZhiJing = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis();
        String finalLYanZhouChangDu = lYanZhouChangDu;
        String finalLJiaoMoQuLv = lJiaoMoQuLv;
        String finalLZhiJing = lZhiJing;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(finalLYanZhouChangDu);
                et_zuo_yan_jiao_mo_qu_lv.setText(finalLJiaoMoQuLv);
                et_zuo_yan_jiao_mo_zhi_jing.setText(finalLZhiJing);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String jiaoMoDiXingTuName = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        // The non-short-circuit | checks all three names, with the same result as ||. For these
        // devices this screen hands off to PdfGetUploadActivity and finishes, but the rest of
        // onResume still runs.
        if (jiaoMoDiXingTuName.equals("Medmont") | jiaoMoDiXingTuName.equals("Modi2") | jiaoMoDiXingTuName.equals("Thondar_MSI_C2008") ) {
            startActivity(new Intent(this, PdfGetUploadActivity.class));
            finish();
        } else if (jiaoMoDiXingTuName.equals("OPTICS_BRIDGE_OVS_III")) {
        }

        // The background service is started on every resume, not just the first.
        ServiceStartUtil.startBackService(this);

        // Only these mWorkOn values use Bluetooth. The receiver is registered here and
        // unregistered in onStop using the same check, so the two lists must stay the same or the
        // receiver will leak or be unregistered twice.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 2：验光仪蓝牙已连接
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(PicAndVideoLeftRightGetUploadActivity.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(PicAndVideoLeftRightGetUploadActivity.this), 251));
            }
        }
        // The name shown in the title and in every error dialog is read again on each resume, so a
        // device changed elsewhere shows up on return.
        refractometerName = mPreferences.getString("JIAOMODIXINGTU_TYPE_CN", "");
        if (TextUtils.isEmpty(refractometerName)) {
            refractometerName = "未选择设备";
        }
        tv_title.setText(refractometerName);
        tv_choosen_device.setText(refractometerName);
        // This flag is set while the screen is visible and cleared in onStop.
        ConstantValue.is_qu_guang_live = true;
    }

    /**
     * Warns only for the box-based modes 12, 14, 6 and 9, and shows at most one error dialog at a
     * time.
     */
    private void judgeWifi(){
        //判断wifi以及wifi连接名
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6")|| mWorkOn.equals("9")) {
                //判断wifi是否连接
            if (WifiUtils.isWifiConnected(this)) {
                String wiFiConnectedName = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes "null" so the prefix check below cannot throw and counts it
                // as the wrong network.
                if (wiFiConnectedName == null) {
                    wiFiConnectedName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wiFiConnectedName);

                // Android gives the SSID in quotes, so the prefix starts with a quote mark.
                if (wiFiConnectedName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wiFiConnectedName);
                }
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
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
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
        // Posts a kill event for the wifi data watchdog each time the screen stops, to go with the
        // flag cleared above.
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }


private void getSmbFiles500() {
    // 获取所要列出的共享设备上一级共享路径下的共享文件目录
    SmbFile file = null;
    String url = "smb://" + SambaIp + smbPathDetail500;
    // A box address containing "192.168" replaces the fixed default share host; any other value
    // leaves the default in place.
    if (AppNetConfig.eyenurseBoxIp.contains("192.168")){  //说明发的是IP
        url="smb://"+AppNetConfig.eyenurseBoxIp + smbPathDetail500;
    }

    try {
        file = new SmbFile(url);
        KLog.d("smb", "beforeFileExists");
        // A missing share folder ends quietly with no message; only exceptions reach the error
        // branch.
        if (file.exists()) {

            KLog.d("smb", "FileExists");

            SmbFile[] files = file.listFiles();

            KLog.d("smb", "file.listFiles():" + files.length);

            List<SmbFile> topconFiles = new ArrayList<>();
            for (SmbFile ff : files) {
                Log.e("看看这个文件名称",ff.getName());
                // yzcdName jmqlName qfsdName jmzjName  这里四个都添加上
                if (ff.getName().startsWith(yzcdName)||ff.getName().startsWith(jmqlName)||ff.getName().startsWith(qfsdName)||ff.getName().startsWith(jmzjName)) {
                    topconFiles.add(ff);
                }
            }

            KLog.d("smb", "topconFiles.size():" + topconFiles.size());

            // Each kept file goes to the reader for its prefix; each reader keeps its own stored
            // length, so files of different kinds do not affect one another.
            for (int i = 0; i < topconFiles.size(); i++) {
                // fileName is a field and is overwritten on each pass, so after the loop it holds
                // only the last file handled.
                fileName = topconFiles.get(i).getName();

                if(fileName.startsWith(yzcdName)){//眼轴长度
                    smbIOMasterGet500YZCD(topconFiles.get(i), false);
                } else if(fileName.startsWith(jmqlName)){//角膜曲率
                    smbIOMasterGet500JMQL(topconFiles.get(i), false);
                } else if(fileName.startsWith(qfsdName)){//前房深度
                    smbIOMasterGet500QFSD(topconFiles.get(i), false);
                } else if(fileName.startsWith(jmzjName)){//白到白距离
                    smbIOMasterGet500JMZJ(topconFiles.get(i), false);
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        KLog.e("smb",""+e);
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


    /**
     * 获取眼轴长度
     */
    public void smbIOMasterGet500YZCD(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            // The stream is read with the platform default charset; lines that are empty are
            // dropped before the list is joined into one string.
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            // list.toString() wraps the lines in brackets and joins them with ", ", which is why
            // each field has commas and spaces stripped before parsing.
            String shili=list.toString();
            // The stored length is of the whole list text, not of the file, so a file that grows
            // by new lines yields a longer string and only the tail beyond the old length is
            // parsed below.
            if(shili.length()==yzcdLen){
                mLocalLoadingDialog.dismiss();
                return;
            }

            //为0说明第一次点击
            if(yzcdLen!=0){
                int newLength = shili.length()-yzcdLen;
                yzcdLen=shili.length();

                // Only the newly added characters are searched, so "R;" and "L;" found here belong
                // to the latest measurement; a shrunk file gives a negative newLength and
                // substring throws, which the outer catch reports.
                String newEditLength = shili.substring(shili.length() - newLength);

                //公式是除以1000
                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexR+2);//获取R后面的值
                    String allData[]=find_R_Value.split(";");

                    List<Integer> mInts = new ArrayList<>();
                    // Only every second field after "R;" is taken as a length reading; parsing
                    // stops at the first field that is not a plain integer, and zeros are skipped
                    // as empty readings.
                    for (int i=0;i<allData.length-1;i=i+2){  //右侧眼轴长度
                        String s = allData[i].replace(",","").replace("","");
                        Integer anInt;
                        try {
                            anInt = Integer.valueOf(s);
                        } catch (Exception e) {
                            break;
                        }
                        if (anInt!=0) {
                            mInts.add(anInt);
                        }
                    }

                    int allDataRight=0;
                    for (int i=0;i< mInts.size();i++){  //右侧眼轴长度
                        allDataRight+=mInts.get(i);
                    }
                    // If no nonzero readings were found, mInts is empty and this divides by zero,
                    // giving NaN, which makes the BigDecimal constructor throw into the outer
                    // catch.
                    double aFloat1 = ((double) allDataRight / mInts.size()/1000);
                    // Rounding mode 4 is half-up, so 23.455 shows as 23.46; the pattern "0.00#"
                    // then keeps the two decimals.
                    BigDecimal d4 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format4 = decimalFormat.format(d4);
                    et_you_yan_yan_zhou_chang_du.setText(format4);
                }

                //公式是除以1000
                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    List<Integer> mInts = new ArrayList<>();
                    for (int i=0;i<allData.length-1;i=i+2){   //左侧眼轴长度
                        String s = allData[i].replace(",","").replace("","");
                        Integer anInt;
                        try {
                            anInt = Integer.valueOf(s);
                        } catch (Exception e) {
                            break;
                        }
                         if (anInt!=0) {
                            mInts.add(anInt);
                        }
                    }

                    int allDataLeft=0;
                    for (int i=0;i< mInts.size();i++){     //左侧眼轴长度
                        allDataLeft+=mInts.get(i);
                    }
                    double aFloat1 = ((double) allDataLeft / mInts.size()/1000);
                    BigDecimal d5 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");

                    String format5 = decimalFormat.format(d5);
                    et_zuo_yan_yan_zhou_chang_du.setText(format5);
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    yzcdLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }finally {
            // Runs on every exit, so the loading dialog is dismissed even after the early return
            // above or an error.
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 角膜曲率
     */
    public void smbIOMasterGet500JMQL(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();

            // Unlike the eye length reader, these three readers never dismiss the loading dialog
            // themselves.
            if(shili.length()==jmqlLen){
                return;
            }
            //为0说明第一次点击
            if(jmqlLen!=0){
                int newLength= shili.length()-jmqlLen;
                // Ignores a file that got shorter, so substring below never gets a negative
                // length.
                if (newLength<=0){
                    return;
                }
                jmqlLen=shili.length();
                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if(lastIndexR != -1){
                    // Takes a fixed window of 16 characters after "R;"; a line shorter than that
                    // throws and aborts both eyes for this file.
                    String  find_R_Value= newEditLength.substring(lastIndexR+2,lastIndexR+18);//获取R后面的值

                    String strings[]=find_R_Value.split(";");
                    String da=strings[0].replace(",","");
                    String ab=strings[1].replace(",","");

                    try {
                        // Converts each radius to keratometric power with 337.5 / radius; radii
                        // are in thousandths of a millimetre, so a radius of 7800 gives 337.5 /
                        // 7800 * 1000 = 43.27.
                        Double f= 337.5/Double.valueOf(da)*1000;
                        Double S= 337.5/Double.valueOf(ab)*1000;
                        Double allSum=(f+S)/2;

                        // Shows the two meridians as "flat/steep" rounded half-up to two decimals;
                        // the average in allSum is computed but not shown.
                        et_you_yan_jiao_mo_qu_lv.setText(
                                (new BigDecimal(f).setScale(2,4)).floatValue()
                                        +"/"+(new BigDecimal(S).setScale(2,4)).floatValue());

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_L_Value= newEditLength.substring(lastIndexL+2,lastIndexL+18);//获取L后面的16个值

                    String strings[]=find_L_Value.split(";");
                    String da=strings[0].replace(",","");
                    String ab=strings[1].replace(",","");
                    try {
                        Double f= 337.5/Double.valueOf(da)*1000;
                        Double S= 337.5/Double.valueOf(ab)*1000;
                        Double allSum=(f+S)/2;
                        et_zuo_yan_jiao_mo_qu_lv.setText((new BigDecimal(f).setScale(2,4)).floatValue()+"/"+(new BigDecimal(S).setScale(2,4)).floatValue());

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // This second computation sits outside the inner try, so an unparsable left
                    // radius here escapes to the outer catch and shows the error dialog.
                    Double f= 337.5/Double.valueOf(da)*1000;
                    Double S= 337.5/Double.valueOf(ab)*1000;
                    Double allSum=(f+S)/2;

                    et_zuo_yan_jiao_mo_qu_lv.setText((new BigDecimal(f).setScale(2,4)).floatValue()+"/"+(new BigDecimal(S).setScale(2,4)).floatValue());


                }


            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    jmqlLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 前房深度
     */
    public void smbIOMasterGet500QFSD(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();
            if(shili.length()==qfsdLen){
                return;
            }

            if(qfsdLen!=0){
                int newLength = shili.length()-qfsdLen;
                qfsdLen=shili.length();

                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    // Takes a fixed 39-character window after the marker and expects at least six
                    // ";" fields; the first field is skipped and the next five are the readings.
                    String  find_R_Value= newEditLength.substring(lastIndexR+2,lastIndexR+41);//获取R后面的值
                    String allData[]=find_R_Value.split(";");

                    String a1=allData[1].replace(",","").replace(" ","");
                    String a2=allData[2].replace(",","").replace(" ","");
                    String a3=allData[3].replace(",","").replace(" ","");
                    String a4=allData[4].replace(",","").replace(" ","");
                    String a5=allData[5].replace(",","").replace(" ","");
                    List<Integer> mInts = new ArrayList<>();

                    // Any of the five fields that is not a plain integer throws and aborts the
                    // whole file, unlike the eye length loop, which stops quietly.
                    Integer integer_a1=Integer.valueOf(a1);
                    Integer integer_a2=Integer.valueOf(a2);
                    Integer integer_a3=Integer.valueOf(a3);
                    Integer integer_a4=Integer.valueOf(a4);
                    Integer integer_a5=Integer.valueOf(a5);

                    if (integer_a1!=0){
                        mInts.add(integer_a1);
                    }
                    if (integer_a2!=0){
                        mInts.add(integer_a2);
                    }
                    if (integer_a3!=0){
                        mInts.add(integer_a3);
                    }
                    if (integer_a4!=0){
                        mInts.add(integer_a4);
                    }
                    if (integer_a5!=0){
                        mInts.add(integer_a5);
                    }

                    int allDataRight=0;
                    for (int i=0;i< mInts.size();i++){  //右侧前房深度
                        allDataRight+=mInts.get(i);
                    }
                    // Depth readings are in hundredths, so readings 312 and 318 give 315 / 100 =
                    // 3.15.
                    double aFloat1 = ((double) allDataRight / mInts.size()/100);
                    BigDecimal d6 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format6 = decimalFormat.format(d6);
                    et_you_yan_qian_fang_shen_du.setText(format6);
                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2,lastIndexL+41);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    String a1=allData[1].replace(",","").replace(" ","");
                    String a2=allData[2].replace(",","").replace(" ","");
                    String a3=allData[3].replace(",","").replace(" ","");
                    String a4=allData[4].replace(",","").replace(" ","");
                    String a5=allData[5].replace(",","").replace(" ","");
                    List<Integer> mInts = new ArrayList<>();

                    Integer integer_a1=Integer.valueOf(a1);
                    Integer integer_a2=Integer.valueOf(a2);
                    Integer integer_a3=Integer.valueOf(a3);
                    Integer integer_a4=Integer.valueOf(a4);
                    Integer integer_a5=Integer.valueOf(a5);

                    if (integer_a1!=0){
                        mInts.add(integer_a1);
                    }
                    if (integer_a2!=0){
                        mInts.add(integer_a2);
                    }
                    if (integer_a3!=0){
                        mInts.add(integer_a3);
                    }
                    if (integer_a4!=0){
                        mInts.add(integer_a4);
                    }
                    if (integer_a5!=0){
                        mInts.add(integer_a5);
                    }

                    int allDataLeft=0;
                    for (int i=0;i< mInts.size();i++){     //左侧前房深度
                        allDataLeft+=mInts.get(i);
                    }
                    double aFloat1 = ((double) allDataLeft / mInts.size()/100);
                    BigDecimal d7 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format7 = decimalFormat.format(d7);
                    et_zuo_yan_qian_fang_shen_du.setText(format7);
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    qfsdLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }


    //采集白到白距离
    public void  smbIOMasterGet500JMZJ(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();
            if(shili.length()==jmzjLen){
                return;
            }

            if(jmzjLen!=0){
                int newLength = shili.length()-jmzjLen;
                jmzjLen=shili.length();
                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    // Reads only the five characters after the marker; the first field is the
                    // white-to-white value in tenths of a millimetre, so 118 gives 11.8.
                    String find_R_Value = newEditLength.substring(lastIndexR + 2, lastIndexR + 7);//获取R后面的值
                    String allData[] = find_R_Value.split(";");
                    allData[0] = allData[0].replace(",", "").replace(" ", "");

                    double bb = Double.valueOf(allData[0]);
                    double mm = bb / 10;
                    // Rounded half-up to one decimal before display.
                    et_you_yan_jiao_mo_zhi_jing.setText("" + (new BigDecimal(mm).setScale(1, 4)).floatValue());

                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2,lastIndexL+7);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    allData[0]=allData[0].replace(",","").replace(" ","");
                    double bb=Double.valueOf(allData[0]);
                    double mm=bb/10;
                    et_zuo_yan_jiao_mo_zhi_jing.setText(""+(new BigDecimal(mm).setScale(1,4)).floatValue());
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    jmzjLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

   
/**
 * Loads every row of the "Chinese" table from an Access file over the JDBC-ODBC bridge into a list
 * of column-to-value maps, then logs them.
 */
private void readFileACCESS(String file) {
    Connection con;
        List<Map> list = new ArrayList<Map>();
        Properties prop = new Properties();
        prop.put("charSet", "gb2312");
        prop.put("user", "");
        prop.put("password", "");
        String dialect = "jdbc:odbc:";
        String connStr = dialect + "driver={Microsoft Access Driver (*.mdb)};DBQ=" + file;
        try {
            // The JDBC-ODBC bridge class is loaded by name; if it cannot be loaded, the exception
            // is only printed and the list stays empty.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            con = DriverManager.getConnection(connStr, prop);
            Statement stmt = con.createStatement();
            String sql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(sql);

            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map rowData = new HashMap();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    rowData.put(md.getColumnName(i), rs.getString(i));
                }
                list.add(rowData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // numberLast holds the row count from the previous call; zero marks the first call, and
        // also any call after an empty or failed read, since an empty list stores zero again.
        if(numberLast==0){   //第一次运行
            for (int i=0;i<list.size();i++){
                Log.e("test1",list.get(i).toString());
            }
            numberLast=list.size();
        }else if (numberLast==list.size()){  //不是第一次运行,并且个数相同
            for (int i=0;i<list.size();i++){
                Log.e("test2",list.get(i).toString());
            }
        }else {  //不是第一次运行,并且个数不同
            for (int i=0;i<list.size();i++){
                Log.e("test3",list.get(i).toString());
            }
        }

    }

    private void getSmbFiles() {
        String path = "smb://" + mLastIP + smbPathDetail;
        // When the configured box IP contains "192.168" it replaces mLastIP as the host; otherwise
        // the last known IP is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", "beforeFileExists" + path);
            if (smbfile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbfile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> elseDelteFiles = new ArrayList<>();
                for (SmbFile fileNames : files) {
                    if (fileNames.getName().contains(".xml")) {
                        topconFiles.add(fileNames);
                    } else {
                        elseDelteFiles.add(fileNames);
                    }
                }
                // Sorts by last-modified time ascending; comparing instead of returning the raw
                // long difference avoids overflow when cast to int.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            } else if ((o1.getLastModified() - o2.getLastModified()) < 0) {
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
                // On the first poll every XML file already on the share is deleted unread, so only
                // files exported after the screen opened are ever loaded.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }

                    }
                    isFirstIn = false;
                } else {
                    //最新点
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            }catch (Exception e){

                            }

                        }
                    }


                }
                // Every non-XML entry in the export folder is deleted on every poll, including the
                // first.
                for (int i = 0; i < elseDelteFiles.size(); i++) {
                    try {
                        elseDelteFiles.get(i).delete();
                    }catch (Exception e){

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

    public void smbIOMasterGet(SmbFile smbFile) {
        String result = "";
        String line;
        InputStreamReader inNew;
        try {
            // newList is shared activity state, so it is cleared before each file to keep lines
            // from a previous read out of this result.
            newList.clear();
            // The export files are read as UTF-16 text; reading them with another charset would
            // garble the tag search.
            inNew = new InputStreamReader(smbFile.getInputStream(), "UTF-16");
            BufferedReader dataNew = new BufferedReader(inNew);
            int index = 0;
            while ((line = dataNew.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped; index always equals the list size, so each line is
                    // appended in order.
                    newList.add(index, line);
                    index++;
                }
            }
            inNew.close();
            dataNew.close();
            // The lines are joined through List.toString, which wraps them in brackets and
            // separates them with ", "; removing every comma also strips commas inside values, so
            // the tag search below sees one long string.
            result = newList.toString().replace(",", "");
            // Only a file whose joined text contains "IOLMaster" is parsed and deleted; any other
            // newest file is left on the share.
            if (result.contains("IOLMaster")) {
                String Od = getXmlStringByDoubleTags(result, "<Od>", "</Od>");
                String Os = getXmlStringByDoubleTags(result, "<Os>", "</Os>");
                parseXmlWithIOMaster(Od, 1);
                parseXmlWithIOMaster(Os, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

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
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    //解析xml get数据
    private void parseXmlWithIOMaster(String xmlData, int LeftOrRight) {
        String newXmlData_Al = getXmlStringByDoubleTags(xmlData, "<Al>", "</Al>");
        String newXmlData_Acd = getXmlStringByDoubleTags(xmlData, "<Acd>", "</Acd>");
        String newXmlData_WhiteToWhite = getXmlStringByDoubleTags(xmlData, "<WhiteToWhite>", "</WhiteToWhite>");
        String newXmlData_Keratometry = getXmlStringByDoubleTags(xmlData, "<Keratometry>", "</Keratometry>");

        String xmlDataAl = getXmlStringByDoubleTags(newXmlData_Al, "<Value>", "</Value>");
        String XmlDataAcd = getXmlStringByDoubleTags(newXmlData_Acd, "<Value>", "</Value>");
        String XmlDataWhiteToWhite = getXmlStringByDoubleTags(newXmlData_WhiteToWhite, "<WtwDiameter>", "</WtwDiameter>");
        String XmlDataFlatK = getXmlStringByDoubleTags(newXmlData_Keratometry, "<FlatK>", "</FlatK>");
        String XmlDataSteepK = getXmlStringByDoubleTags(newXmlData_Keratometry, "<SteepK>", "</SteepK>");


        xmlDataAl = xmlDataAl.trim();
        XmlDataAcd = XmlDataAcd.trim();
        XmlDataWhiteToWhite = XmlDataWhiteToWhite.trim();
        XmlDataFlatK = XmlDataFlatK.trim();
        XmlDataSteepK = XmlDataSteepK.trim();

        Float AvgK = 0.0f;
        // Averaging happens only when both K values contain a decimal point; otherwise AvgK stays
        // 0.0 and the raw flat and steep strings are shown unchanged.
        if (XmlDataFlatK.contains(".") && XmlDataSteepK.contains(".")) {

            // Each K is rounded to two places before averaging, e.g. 43.456 and 44.123 become
            // 43.46 and 44.12, averaging to 43.79.
            XmlDataFlatK = new BigDecimal(XmlDataFlatK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            XmlDataSteepK = new BigDecimal(XmlDataSteepK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";

            Float avk = (Float.valueOf(XmlDataFlatK) + Float.valueOf(XmlDataSteepK)) / 2;
            // The average is rounded again to two places because the float division can leave more
            // digits, e.g. (43.46 + 44.12) / 2 = 43.79.
            AvgK = new BigDecimal(avk).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        // Effectively final copies are needed because the reassigned locals cannot be captured by
        // the anonymous Runnable.
        String finalXmlDataAl = xmlDataAl;
        String finalXmlDataFlatK = XmlDataFlatK;
        String finalXmlDataSteepK = XmlDataSteepK;
        Float finalAvgK = AvgK;
        String finalXmlDataAcd = XmlDataAcd;
        String finalXmlDataWhiteToWhite = XmlDataWhiteToWhite;
        // 1 fills the right-eye fields from the Od block and 2 fills the left-eye fields from the
        // Os block; any other value changes nothing.
        if (LeftOrRight == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Float.valueOf throws NumberFormatException on an empty string, which happens
                    // when a tag was not found; this runs on the UI thread, outside the caller's
                    // try.
                    et_you_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAl)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qulvk1.setText(finalXmlDataFlatK);
                    et_you_yan_qulvk2.setText(finalXmlDataSteepK);
                    et_you_yan_qulvavg.setText(String.valueOf(finalAvgK));
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(finalXmlDataWhiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAcd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"");
                }
            });

        } else if (LeftOrRight == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAl)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qulvk1.setText(finalXmlDataFlatK);
                    et_zuo_yan_qulvk2.setText(finalXmlDataSteepK);
                    et_zuo_yan_qulvavg.setText(String.valueOf(finalAvgK));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(finalXmlDataWhiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAcd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"");
                }
            });

        }
    }

    private String getXmlStringByDoubleTags(String XmlString, String tagStart, String tagEnd) {
        String result = "";
        try {
            // Both ends use the last occurrence of each tag, so with repeated tags the text
            // between the final start tag and the final end tag is taken; if either tag is missing
            // or the end comes before the start, substring throws and the empty string is
            // returned.
            result = XmlString.substring(XmlString.lastIndexOf(tagStart) + tagStart.length(), XmlString.lastIndexOf(tagEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public void parseXMLWithNdk(String xmlData, int LeftOrRight) throws Exception {
        String sphere = "";
        String cylinder = "";
        String axis = "";

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");

        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        // Values are collected from START_TAG events and only pushed to the UI when the closing
        // data tag is reached, so fields after that tag in the same document are not shown for
        // this eye.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        // nextText advances the parser to the matching end tag, so the following
                        // next() continues after this element.
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // LeftOrRight 1 fills the right-eye fields; any other value fills the left-eye
                    // fields.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (LeftOrRight == 1) {
                            if (!sphere.equals("") && !cylinder.equals("") && !axis.equals("")) {

                            }
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalAxis = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });


                        } else {
                            String finalSphere1 = sphere;
                            String finalCylinder1 = cylinder;
                            String finalAxis1 = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere1);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder1);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis1);
                                }
                            });
                        }

                    }
                    break;
            }


            eventType = xmlPullParser.next();
        }

    }

    public void parseXMLWithPull(String xmlData, int LeftOrRight) throws Exception {
        String sphere = "";
        String cylinder = "";
        String axis = "";

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Same flow as parseXMLWithNdk but keyed on the nsREF-prefixed tag names.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);

                        if (LeftOrRight == 1) {
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalAxis = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });


                        } else {
                            String finalSphere1 = sphere;
                            String finalCylinder1 = cylinder;
                            String finalAxis1 = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere1);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder1);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis1);
                                }
                            });
                        }

                    }
                    break;
            }


            eventType = xmlPullParser.next();
        }

    }

    public static String dateToStamp() {
        return System.currentTimeMillis() + "";
    }

    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality starts at 100 and drops by 10 while the JPEG exceeds 500 KB (integer KB, so up
        // to 500 KB plus 1023 bytes passes); at quality 0 a still-too-large image would make
        // options negative.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(date);

        // The JPEG bytes are saved under a .png name; files made within the same second share a
        // timestamp name and overwrite each other.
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

    private String zhuanHuan(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            BigDecimal b = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//结果已经四舍五入了
            // Positive values get a leading "+", e.g. "1.255" becomes "+1.26", while zero and
            // negatives keep their own sign, e.g. "-0.5" becomes "-0.50".
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + b.toString();
            } else {
                return "" + b.toString();
            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return str;
    }

    private void findMaster500NewFileTest() {
        String date = TimeUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        String path = "smb://" + mLastIP + "/share/" + date + "/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE + date + "/";
        }
        // Polling pauses while the selected eye already holds maxNum (3) readings; the runnable is
        // rescheduled every 5 seconds instead of listing files.
        if ("1".equals(tv_yanbie.getTag().toString())) {
            if (listStrR.size() >= maxNum) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
        } else if ("2".equals(tv_yanbie.getTag().toString())) {
            if (listStrL.size() >= maxNum) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
        }
        try {
            ArrayList listFile = new ArrayList();
            getFilesAVI(listFile, path);
            // The first poll only records the file count as a baseline, so files present before
            // the screen opened are never loaded.
            if (isFirstIn) {
                isFirstIn = false;
                lastModified = (long) listFile.size();
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            // lastModified holds a file count, not a time; a new file is detected only when the
            // count of files in today's folder changes, so a replaced file with the same count is
            // missed.
            if (lastModified == listFile.size()) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            lastModified = (long) listFile.size();
            Collections.sort(listFile, new Comparator<SmbFile>() {
                @Override
                public int compare(SmbFile o1, SmbFile o2) {
                    if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                        if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                            return 1;
                        } else if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }

                }
            });
            //最新点
            for (int i = 0; i < listFile.size(); i++) {
                fileName = ((SmbFile) listFile.get(i)).getName();

                if (i == listFile.size() - 1) { //最新点
                    Log.e("brady", "files = " + ((SmbFile) listFile.get(i)).getPath());
                    smbmaster500refliteGet((SmbFile) listFile.get(i), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Copies one SMB file into the app-private "download" directory and uploads it if the name
     * holds .avi/.AVI/.jpg/.JPG. It blocks on network I/O, so it is called off the UI thread, and
     * only the dialog show is posted to the UI thread. If local file creation fails it returns
     * without dismissing the loading dialog.
     */
    private void smbmaster500refliteGet(final SmbFile smbFile, final Integer type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        String filename = smbFile.getName();
        // The local name equals the remote name, so two remote files with the same name in
        // different folders overwrite one another here.
        String file = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + file);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(file);
            if (!localFile.exists()) {
                try {
                    new File(localFile.getParent()).mkdirs();
                    localFile.createNewFile();
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
            }
            in = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(file);
            // The buffer is 1,024,000 bytes (1024 * 1000), not 1 MiB.
            byte[] buffer = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            // contains() matches anywhere in the name, so "a.jpg.bak" also uploads. Files that
            // match nothing stay on disk, because only the upload callbacks delete the copy.
            if (filename.contains(".AVI") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".JPG")) {
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(localFile, type);
            }

        } catch (Exception e) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Same download-and-upload flow as smbmaster500refliteGet, but on the way out it always
     * reschedules shangBangLs5Runnable after 5000 ms, on success or failure, so callers get
     * polling. Only the file-creation failure path returns early and skips the reschedule, and it
     * dismisses the loading dialog directly.
     */
    private void smbshangBangLs5Get(final SmbFile smbFile, final Integer type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        String filename = smbFile.getName();
        String file = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + file);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(file);
            if (!localFile.exists()) {
                try {
                    new File(localFile.getParent()).mkdirs();
                    localFile.createNewFile();
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    // dismiss is called here off the UI thread, while show was posted through
                    // runOnUiThread. Upload callbacks also dismiss the dialog, so this early
                    // return is the only path that closes it here.
                    mLocalLoadingDialog.dismiss();
                    return;
                }
            }
            in = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            if (filename.contains(".AVI") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".JPG")) {
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(localFile, type);
            }

        } catch (Exception e) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This sits in finally, so the next poll is queued even when the copy or upload
            // throws. Moving it into the try block would stop polling after the first failure.
            handler.postDelayed(shangBangLs5Runnable, 5000);
        }

    }

    /**
     * Posts the file as multipart field "file" with the auth token. Every outcome, including a
     * parse error, deletes the local copy and dismisses the dialog, so a failed upload must be
     * downloaded again.
     */
    private void uploadFileWithBean(final File file, final Integer type) {

        OkHttpUtils
                .post()
                .addFile(
                        "file", file.getName().replace("AVI", "avi"), file)
                .addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.kaiPingUrl + "uploadFile").build()
                .connTimeOut(5000)
                .readTimeOut(20000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("testaaa", "图片上传失败");
                        KLog.i("testaaa", AppNetConfig.kaiPingUrl + "uploadFile");
                        KLog.e("testaaa", e.getMessage());
                        ToastUtil.show("报告上传失败" + e.getMessage());
                        // Resets isFirstIn so the next entry can start over after a failed upload.
                        isFirstIn = true;
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.e("testaaa", "" + response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Per the check below, "-1" in the "error" field means success and
                            // "data" holds the stored file URL. Any other value is dropped without
                            // a toast, but the file is still deleted.
                            if (jsonObject.getString("error").equals("-1")) {
                                FileUploadBean fileUploadBean;
                                String data = jsonObject.getString("data");
                                // For resultType "3", eye side comes from type when given,
                                // otherwise from tv_yanbie's tag. For "2", type is required; a
                                // null type there throws on unboxing and lands in the catch below.
                                // Other resultType values add nothing.
                                if ("3".equals(resultType)) {
                                    if (type != null) {
                                        fileUploadBean = new FileUploadBean();
                                        fileUploadBean.setFileUrl(data);
                                        fileUploadBean.setFileType(resultType);

                                        // Side 1 fills the R lists and adapter, side 2 the L ones.
                                        // listStr and listFile for a side stay the same length and
                                        // order. Any other number is ignored.
                                        if (type == 1) {
                                            fileUploadBean.setYanbie("1");
                                            listStrR.add(data);
                                            listFileR.add(fileUploadBean);
                                            adapterResultsR.setRefreshList(listFileR);
                                        } else if (type == 2) {
                                            fileUploadBean.setYanbie("2");
                                            listStrL.add(data);
                                            listFileL.add(fileUploadBean);
                                            adapterResultsL.setRefreshList(listFileL);
                                        }
                                    } else {
                                        fileUploadBean = new FileUploadBean();
                                        fileUploadBean.setFileUrl(data);
                                        fileUploadBean.setFileType(resultType);
                                        // The tag must be set to "1" or "2" before this runs. A
                                        // null tag throws and is reported as an upload failure.
                                        if ("1".equals(tv_yanbie.getTag().toString())) {
                                            fileUploadBean.setYanbie("1");
                                            listStrR.add(data);
                                            listFileR.add(fileUploadBean);
                                            adapterResultsR.setRefreshList(listFileR);

                                        } else if ("2".equals(tv_yanbie.getTag().toString())) {
                                            fileUploadBean.setYanbie("2");
                                            listStrL.add(data);
                                            listFileL.add(fileUploadBean);
                                            adapterResultsL.setRefreshList(listFileL);
                                        }
                                    }

                                } else if ("2".equals(resultType)) {
                                    FileUploadBean fileUploadBean1 = new FileUploadBean();
                                    fileUploadBean1.setFileUrl(data);
                                    fileUploadBean1.setFileType(resultType);
                                    if (type == 1) {
                                        fileUploadBean1.setYanbie("1");
                                        listStrR.add(data);
                                        listFileR.add(fileUploadBean1);
                                        adapterResultsR.setRefreshList(listFileR);

                                    } else if (type == 2) {
                                        fileUploadBean1.setYanbie("2");
                                        listStrL.add(data);
                                        listFileL.add(fileUploadBean1);
                                        adapterResultsL.setRefreshList(listFileL);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            ToastUtil.show("报告上传失败" + e.getMessage());
                            e.printStackTrace();
                        }
                        file.delete();
                        mLocalLoadingDialog.dismiss();

                    }
                });
    }

    /**
     * Collects every file whose name contains ".pdf" under path, recursing into subfolders but
     * skipping paths containing ".thumnail". Results are appended to the caller's list, which is
     * not cleared, so repeated calls duplicate entries. Any SMB error is logged and ends the walk
     * early, leaving whatever was gathered so far.
     */
    private void getFilesPDF(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".pdf")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesPDF(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getFilesJPG, but only descends into subfolders whose name contains data, for example a
     * date folder. JPGs directly inside the starting path are always taken. Nested folders must
     * also match data to be entered.
     */
    private void getFilesJPGToday(ArrayList<SmbFile> list, String path, String data) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();

                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    KLog.d("testaaa", f.getName());
                    if (f.isFile()) {
                        if (f.getName().contains(".JPG") || f.getName().contains(".jpg")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            // An empty data matches every folder, which makes this behave like
                            // getFilesJPG.
                            if (f.getName().contains(data)) {
                                getFilesJPGToday(list, f.getPath(), data);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 找到所有jpg文件
     */
    private void getFilesJPG(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".JPG") || f.getName().contains(".jpg")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesJPG(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as getFilesJPG, matching ".avi"/".AVI" instead.
     */
    private void getFilesAVI(ArrayList<SmbFile> list, String path) {
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            if (smbfile.exists()) {// 判断是否存在 
                SmbFile[] files = smbfile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f = files[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".avi") || f.getName().contains(".AVI")) {
                            list.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                            getFilesAVI(list, f.getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean eftpFlag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (eftpFlag) {
            //已经连接了，直接调用读取图片的方法

            readMEIWOYanDiXiangJiFile();
        } else {
            //还没有连接裂隙灯
            if (!eftpFlag) {
                KLog.i("result", "还未连接裂隙灯");
                //失败了，则最多重试3次直接去连接裂隙灯
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        // The port and the 3 second timeout are set before each connect attempt.
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int lastDot = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, lastDot + 1);
                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean eftpFlag3 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                // The dialog is posted with runOnUiThread because this method may run off the UI
                // thread.
                if (!eftpFlag3) {
                    //此时，连接三次尝试去连接还是没有链接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯(美沃S390H)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * 读取美沃裂隙灯根目录下新增的图片，每次下载并上传一张
     */
    public void readMEIWOYanDiXiangJiFile() {

        try {
            KLog.i("result", "开始读取");

            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean eftpFlag2 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + eftpFlag2);

            if (eftpFlag2) {
                KLog.i("result", "开始list文件");
                // Passive mode is set before listing, so the phone opens the data connection to
                // the device.
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String filesName[] = mMFtp.listName();

                KLog.i("result", "文件名是:" + Arrays.toString(filesName));
                KLog.i("result", "文件数量：" + filesName.length);
                // The first listing is only a baseline. Every name present then goes into the set
                // and the count, so nothing already on the device is downloaded.
                if (isFirstIn) {
                    fileNameAmount = filesName.length;
                    //初次进入，所有名字添加进去
                    for (String fileName : filesName) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                //文件数量没有增加，则没有新文件
                if (fileNameAmount >= filesName.length) {
                    fileNameAmount = filesName.length;
                    return;
                }

                //不一致了，是新文件
                for (String fileName : filesName) {
                    //找到第一个新的文件名
                    if (fileNameHashSet.add(fileName)) {

                        String picPath = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath();
                        final String picName = picPath + File.separator + studentId + "/" + fileName;
                        // A name that would resolve outside the download folder stops the whole
                        // pass, not just this file.
                        if (!isInsideDir(picPath, picName)) {
                            break;
                        }

                        //当准备好本地的文件，后续要提交服务器的
                        if (fileName.endsWith("OS.jpg")) {
                            // At most maxNum (3) left-eye pictures are taken. The name was already
                            // added to the set, so a picture refused here is not retried on later
                            // polls.
                            if (listStrL.size() >= maxNum) {
                                return;
                            }

                            // The empty file and its studentId folder are created before
                            // downloading. Any error here is swallowed and the download is still
                            // attempted.
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            // Remote paths are taken from the root, matching the working directory
                            // set above.
                            mMFtp.downloadFile("/" + fileName, picName);
                            //开始上传，调用上传左眼的方法
                            uploadFileWithBean(file, 2);

                            break;
                        } else if (fileName.endsWith("OD.jpg")) {

                            if (listStrR.size() >= maxNum) {
                                return;
                            }

                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 1);

                            break;
                        }
                        // A new name that ends in neither OS.jpg nor OD.jpg still ends this pass.
                        // It stays recorded, so it is never looked at again.
                        break;
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + eftpFlag2);
        } catch (Exception e) {

            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    //连接目乐裂隙灯，连接上后读取其中的文件

    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();

        boolean eftpFlag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (eftpFlag) {
            //已经连接了，直接调用读取图片的方法

            readCFCXYanDiXiangJiFile();
        } else {
            //还没有连接裂隙灯
            if (!eftpFlag) {
                KLog.i("result", "还未连接裂隙灯");
                //失败了，则最多重试3次直接去连接裂隙灯
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int lastDot = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, lastDot + 1);
                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean eftpFlag3 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!eftpFlag3) {
                    //此时，连接三次尝试去连接还是没有链接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯(目乐)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }


        }
    }

    /**
     * 读取目乐裂隙灯新增的文件夹，下载并上传其中的左右眼图片
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");

            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean eftpFlag2 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + eftpFlag2);

            if (eftpFlag2) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String filesName[] = mMFtp.listName();

                KLog.i("result", "文件名是:" + Arrays.toString(filesName));
                KLog.i("result", "文件数量：" + filesName.length);
                if (isFirstIn) {
                    fileNameAmount = filesName.length;
                    //初次进入，所有名字添加进去
                    for (String fileName : filesName) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                //文件数量没有增加，则没有新文件夹
                if (fileNameAmount >= filesName.length) {
                    fileNameAmount = filesName.length;
                    return;
                }

                // Only the first unseen folder name is taken. value keeps its earlier content if
                // none is found.
                for (String fileName : filesName) {
                    //找到第一个新的文件夹名
                    if (fileNameHashSet.add(fileName)) {
                        value = fileName;
                        break;
                    }
                }

                //文件夹
                boolean eftpchange = mMFtp.setWorkingDirectory("/" + value + "/");

                if (eftpchange) {
                    //文件名
                    String[] fileNames = mMFtp.listName();

                    for (String fileName : fileNames) {

                        String picPath = getDir("downloadLieXiDeng", Context.MODE_PRIVATE).getAbsolutePath();
                        final String picName = picPath + File.separator + studentId + "/" + fileName;
                        if (!isInsideDir(picPath, picName)) {
                            // An unsafe name skips only that file. The rest of the folder is still
                            // processed.
                            continue;
                        }

                        if (fileName.endsWith("OS.jpg")) {
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + value + "/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 2);

                        } else if (fileName.endsWith("OD.jpg")) {
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + value + "/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 1);

                        }
                    }
                }
                // Returns after handling the folder, so the final log line only runs when the root
                // directory could not be set.
                return;
            }
            KLog.i("isEasyFTPConnected", "ftp is " + eftpFlag2);
        } catch (Exception e) {

            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());

            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    private void findShangBangLs5Test() {
        String smbuserAdd = "smb://" + mLastIP + "/share/";
        //手动输入的地址是局域网地址时，改从该地址的共享文件夹读取内容
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbuserAdd = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            //获取上帮Ls5文件夹的今天的图片文件
            ArrayList<SmbFile> list = new ArrayList<SmbFile>();

            // Only pictures for today's date, in yyyyMMdd form, are gathered.
            String currentDate = TimeUtil.transferLongToDate("yyyyMMdd", System.currentTimeMillis());

            getFilesJPGToday(list, smbuserAdd, currentDate);
            Log.e("testaaa", list.size() + "ge" + currentDate);
            if (list.size() > 0) {
                //按修改时间排序
                Collections.sort(list, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            } else if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }

                        return 0;
                    }
                });
                // Only the last, newest entry is acted on.
                for (int i = 0; i < list.size(); i++) {
                    //只拿倒数第一张:最新的一张

                    if (i == list.size() - 1) {
                        //第一次进入，只记录名字
                        if (isFirstIn) {

                            isFirstIn = false;
                            handler.postDelayed(shangBangLs5Runnable, 5000);
                        } else {
                            Log.e("brady", "files = " + list.get(i).getPath());
                            //两个图片名字一样则忽略，不同则开始上传
                            if (!fileName.equals(list.get(i).getName())) {
                                //名字不同了，此时才是有用的图片
                                if (list.get(i).getName().contains("OD")) {
                                    // OD is matched anywhere in the name, not only as a suffix.
                                    // When the right-eye limit is reached, polling just continues.
                                    if (listStrR.size() < maxNum) {
                                        // No new poll is posted on this path.
                                        smbshangBangLs5Get(list.get(i), 1);

                                    } else {
                                        handler.postDelayed(shangBangLs5Runnable, 5000);
                                    }
                                } else if (list.get(i).getName().contains("OS")) {
                                    if (listStrL.size() < maxNum) {
                                        smbshangBangLs5Get(list.get(i), 2);
                                    } else {
                                        handler.postDelayed(shangBangLs5Runnable, 5000);
                                    }
                                } else {
                                    //如果后缀都不包含，则开始下一轮
                                    handler.postDelayed(shangBangLs5Runnable, 5000);
                                }
                            } else {
                                //名字相同则直接开始下一轮
                                handler.postDelayed(shangBangLs5Runnable, 5000);
                            }
                        }
                        // The newest name is remembered on every pass, including the first. It is
                        // also remembered when the picture was refused because of the limit, so
                        // that picture is not offered again.
                        fileName = list.get(i).getName();
                    }
                }
            } else {
                // With an empty folder the baseline pass counts as done. Any picture that appears
                // later is treated as new.
                lastModified = 1L;
                //此时文件夹为空，则直接开始下一轮的轮询
                isFirstIn = false;
                handler.postDelayed(shangBangLs5Runnable, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both sides are made canonical, so ".." segments and links in a name from the device are
     * resolved before comparing. The trailing separator stops a sibling such as "swDownloadX" from
     * passing as inside "swDownload".
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath() + File.separator;
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * 把共享文件拷贝到本地，图片按左右眼上传，完成后删除共享文件并重新开始轮询
     *
     * @param image
     */
    private void smbmaster500refliteGet2(SmbFile image) {
        {
            InputStream is = null;
            FileOutputStream fos = null;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLong("请稍后...");
                }
            });
            String filename = image.getName();
            // The local copy keeps the share file's name inside the private "download" directory,
            // so a later file with the same name overwrites the earlier copy.
            String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + image.getName();
            Log.e("test", "new thread to" + localPath);

            try {
                File file = new File(localPath);
                ;
                try {
                    if(!file.exists()){
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
                is = new SmbFileInputStream(image);
                fos = new FileOutputStream(localPath);
                // Copy buffer of 1000*1024 = 1,024,000 bytes; read returns -1 at end of stream,
                // and each write uses only the count actually read.
                byte[] b2 = new byte[1000*1024];
                int temp;
                while ((temp = is.read(b2)) != -1) {
                    fos.write(b2, 0, temp);
                }
                fos.flush();
                Log.e("test", "数据写完了");

                if (filename.contains("JPG") || filename.contains("jpg")) {
                    if (filename.contains("OS")) {
                        // Left eye ("OS") takes flag 2 and right eye ("OD") takes flag 1; once an
                        // eye already holds maxNum (3) entries the file is not uploaded, though
                        // the finally block still deletes it.
                        if (listStrL.size() >= maxNum)
                            return;
                        uploadFileWithBean(file, 2);
                    } else if (filename.contains("OD")) {
                        if (listStrR.size() >= maxNum)
                            return;
                        uploadFileWithBean(file, 1);
                    }
                }
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            } finally {
                Log.e("test", "读写文件finally");
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path, including the early returns for a full eye list or a failed
                // local file create, so the share file is always removed and polling restarts; a
                // delete failure is rethrown unchecked and then skips the reschedule below.
                try {
                    image.delete();
                } catch (SmbException e) {
                    throw new RuntimeException(e);
                }
                // Restarts the polling runnable 5000 ms after each file, so at most one file is
                // handled per cycle and polling continues even after a copy error.
                handler.postDelayed(shangBangLs5Runnable, 5000);
            }

        }
    }

    private void findMeidiWorksNewFileTest() {
        // The default share sits on mLastIP; a configured box address containing "192.168" takes
        // precedence and uses the SMB_FILE_NAME_CANBEUSE path instead.
        String url2 = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> captureFiles = new ArrayList<>();

            // On the first call the share is only emptied and the next poll is scheduled; nothing
            // present before this screen opened gets uploaded.
            if (isFirstIn) {
                isFirstIn = false;
                /**
                 * 第一次进入时先删除共享目录里的文件
                 */
                getFilesToDelete(captureFiles, url2);
                //如果第一次进入这个页面，不做遍历下载，删除文件后开始线程异步下载
                handler.postDelayed(mediworkss390hRunnable, 5000);
                return;
            }

            getFilesJPG(captureFiles, url2);
            // When files are found, rescheduling is left to smbmeidiworksrefliteGet's finally
            // block; one is posted here only when the listing is empty. With several new files,
            // each fetch posts its own delayed poll.
            if (captureFiles.size() > 0) {
                int i=0;
                while (i < captureFiles.size()) {
                    String smbName = captureFiles.get(i).getName();
                    // add returns false for a name already seen, so each share file name is
                    // fetched at most once while the activity lives, even if the deletion failed
                    // or the same name reappears later.
                    if (fileNameHashSet.add(smbName)) {
                        smbmeidiworksrefliteGet(captureFiles.get(i));
                    }
                    i++;
                }
            } else {
                handler.postDelayed(mediworkss390hRunnable, 5000);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void smbmeidiworksrefliteGet(SmbFile image) {

        {
            InputStream is = null;
            FileOutputStream fos = null;
            // Stays null when the name holds neither "OS" nor "OD"; that null reaches
            // uploadFileWithBean, and the file is still deleted in finally.
            Integer flag = null;

            if (image.getName().contains("OS")) {
                if (listStrL.size() >= maxNum)
                    return;
                flag = 2;
            } else if (image.getName().contains("OD")) {
                if (listStrR.size() >= maxNum)
                    return;
                flag = 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                    mLocalLoadingDialog.show();
                }
            });
            String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + image.getName();
            Log.e("test", "new thread to" + localPath);

            try {
                File file = new File(localPath);
                ;
                try {
                    if(!file.exists()){
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    // The dialog was shown through runOnUiThread above; dismissal on the other
                    // paths is not done here.
                    mLocalLoadingDialog.dismiss();
                    return;
                }
                is = new SmbFileInputStream(image);
                fos = new FileOutputStream(localPath);
                byte[] b2 = new byte[1000*1024];
                int temp;
                while ((temp = is.read(b2)) != -1) {
                    fos.write(b2, 0, temp);
                }
                fos.flush();
                Log.e("test", "数据写完了");
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(file, flag);
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            } finally {
                Log.e("test", "读写文件finally");
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Deleting the share file in every case keeps the next listing from offering
                    // the same file again.
                    image.delete();
                } catch (SmbException e) {
                    throw new RuntimeException(e);
                }

                handler.postDelayed(mediworkss390hRunnable, 5000);
            }

        }
    }

    private void findVideoTest(Integer flag) {
        String s = TimeUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        // Videos are looked up in a folder named after today's date as yyyy-MM-dd, under either
        // the share or the configured box path.
        String url2 = "smb://" + mLastIP + "/share/" + s + "/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE + s + "/";
        }
        // flag 1 checks the right-eye list and flag 2 the left-eye list; when the chosen eye
        // already holds maxNum (3) entries, nothing happens and no dialog is shown.
        if (flag == 1) {
            if (listStrR.size() >= maxNum)
                return;
        } else if (flag == 2) {
            if (listStrL.size() >= maxNum)
                return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        try {
            ArrayList<SmbFile> captureFilestemp = new ArrayList<>();
            getFilesAVI(captureFilestemp, url2);
            if (captureFilestemp.size() > 0) {
                // Sorted oldest to newest by last-modified time, comparing signs rather than
                // subtracting to an int, so the final element is the newest file.
                Collections.sort(captureFilestemp, new Comparator<SmbFile>() {
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile s1 = o1;
                            SmbFile s2 = o2;
                            if ((s1.getLastModified() - s2.getLastModified()) > 0)
                                return 1;
                            else if ((s1.getLastModified() - s2.getLastModified()) < 0)
                                return -1;
                            else
                                return 0;
                        }
                        return 0;
                    }
                });

                for (int j = 0; j < captureFilestemp.size(); j++) {
                    fileName = captureFilestemp.get(j).getName();
                    // Only the last (newest) file is fetched; fileName ends up holding that same
                    // name once the loop completes.
                    if (j == captureFilestemp.size() - 1) {
                        Log.e("filelog", "files = " + captureFilestemp.get(j).getPath());
                        smbmaster500refliteGet(captureFilestemp.get(j), flag);
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("没有可获取的视频");
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    private void findPicsInShare(Integer flag) {
        String url2 = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        // Shares the isFirstIn flag with the other scan methods, so whichever of them runs first
        // does the one-time clearing of the share.
        if (isFirstIn) {
            isFirstIn = false;
            /**
             * 第一次进入时先删除共享目录里的文件
             */
            getFilesToDelete(null, url2);
            //如果第一次进入这个页面，不做遍历下载
            return;
        }

        if (flag == 1) {
            if (listStrR.size() >= maxNum)
                return;
        } else if (flag == 2) {
            if (listStrL.size() >= maxNum)
                return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        try {
            ArrayList<SmbFile> captureFilestemp = new ArrayList<>();
            getFilesJPG(captureFilestemp, url2);
            if (captureFilestemp.size() > 0) {
                Collections.sort(captureFilestemp, new Comparator<SmbFile>() {
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile s1 = o1;
                            SmbFile s2 = o2;
                            if ((s1.getLastModified() - s2.getLastModified()) > 0)
                                return 1;
                            else if ((s1.getLastModified() - s2.getLastModified()) < 0)
                                return -1;
                            else
                                return 0;
                        }
                        return 0;
                    }
                });

                for (int j = 0; j < captureFilestemp.size(); j++) {
                    fileName = captureFilestemp.get(j).getName();
                    if (j == captureFilestemp.size() - 1) {
                        Log.e("filelog", "files = " + captureFilestemp.get(j).getPath());
                        smbmaster500refliteGet(captureFilestemp.get(j), flag);
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("没有可获取的检查内容");
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Parsing through Integer drops leading zeros and any sign, for example "-007" becomes "7"; a
     * non-numeric string throws NumberFormatException.
     */
    private String zhuanHuanInteger(String str) {
        String s1 = "" + Integer.valueOf(str);
        str = s1.replace("+", "").replace("-", "");
        return str;
    }

    private void getHostIp() {
        String defauitIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defauitIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // mLastIP stays unset when no 192.168 address is found, so URLs built from it contain
            // "null".
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP += "47";
        } else {
            mLastIP = defauitIp;
        }
    }

    /**
     * 遍历共享目录：第一次进入时删除图片，之后把新图片交给子线程获取，非图片文件删除
     */
    private void getSmbFilesSys() {
        String smbUrl = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile mSmbFile = null;
        try {
            mSmbFile = new SmbFile(smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (mSmbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] jpgFiles = mSmbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + jpgFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : jpgFiles) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // Names are matched with contains, lowercase only, so "a.jpg.bak" counts as an
                    // image while "A.JPG" falls into otherFiles and is deleted.
                    if (smbFile.getName().contains(".jpg")
                            || smbFile.getName().contains(".jpeg")
                            || smbFile.getName().contains(".png")) {
                        topconFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first pass, images that already exist are deleted rather than uploaded
                // and are not recorded in fileNameHashSet.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        /**
                         * hashSet中还没有这个图片的名称时add返回true，执行复制操作
                         */
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
                            // Every new image runs on its own thread, so several copies may
                            // execute at once and check listStrL/listStrR without any locking.
                            final int finalI = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }
                }

                /**
                 * 删除共享目录中的非图片文件
                 */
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
        }
    }

    public void smbSysEyeGet(SmbFile image) {
        String filename = image.getName();

        // Files whose names contain neither "OS" nor "OD" are ignored here and remain on the
        // share.
        if (filename.contains("OS")) {
            if (listStrL.size() >= maxNum)
                return;
            smbshangBangLs5Get(image, 2);
        } else if (filename.contains("OD")) {
            if (listStrR.size() >= maxNum)
                return;
            smbshangBangLs5Get(image, 1);
        }

    }

    //#########################cfcx#################################################################################

    //cfcx
    //获取眼底相机CFCX目录下的图片并上传，未连接时先尝试连接
    private void getCFCXYanDiXiangJiFiles2() {
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readCFCXYanDiXiangJiFile2();
        } else if (!connected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            //最多连接三次眼底相机
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()){
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }else {
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);//ftp端口是2121
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    String username = "anonymous";
                    String password = "";
                    try {
                        mHostIP = GetLocalIp.getHostIP192Dot168();//获取本机192.168开头的IP
                        int lastIndexOf = mHostIP.lastIndexOf(".");//获取当前IP的最后一个点位置
                        mLastIP = mHostIP.substring(0, lastIndexOf + 1);//最后一个点后面不要取
                        mLastIP += "47";//固定值
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："+mLastIP+"，网关为："+mHostIP+"，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://"+mLastIP+":2121", "重要信息");
                    }
                });
            }
        }
    }

    public void readCFCXYanDiXiangJiFile2() {
        try {
            easyFTP ftp = EasyFtpUtil.getInstance().geteasyFtpInstance();
            boolean flag = ftp.setWorkingDirectory("/Eye/1/");
            String[] fileNames;
            File cacheDir;
            if (flag){
                fileNames = ftp.listName();
                for (String fileName : fileNames) {
                    if (!fileName.contains(".jpg")){
                        //删除当前文件夹下面的非图片文件
                        ftp.getFtpClient().deleteFile("/Eye/1/" + fileName);
                        continue;
                    }

                    KLog.i("isEasyFTPConnected", fileName);

                    //mode为0表示仅自身应用可访问
                    cacheDir = getDir("download", 0);

                    String fullPath = cacheDir.getAbsolutePath() + File.separator + studentId + "/" + fileName;
                    File f = new File(fullPath);
                    // isInsideDir(dir, target) of this class takes the dir first.
                    if (!isInsideDir(cacheDir, f)) {
                        KLog.i("isEasyFTPConnected", "skip " + fileName);
                        continue;
                    }
                    try {
                        if (!f.exists()) {
                            File dir = new File(f.getParent());
                            dir.mkdirs();
                            f.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    // 下载单个文件
                    ftp.downloadFile("/Eye/1/" + fileName, fullPath);

                    if (fileName.endsWith("OS.jpg")){
                        uploadFileWithBean(f,2);
                    }else if (fileName.endsWith("OD.jpg")){
                        uploadFileWithBean(f,1);
                    }

                    boolean b = ftp.getFtpClient().deleteFile("/Eye/1/" + fileName);
                    KLog.i("isEasyFTPConnected", "delete result "+b);
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + flag);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
        }
    }

    //#################################cfcx终###############################################

    private void findMaster500NewFileTest2(){
        String smbHost = mLastIP;
        String smbHost2 = "smb://" + smbHost + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            smbHost = AppNetConfig.eyenurseBoxIp;
            smbHost2 = "smb://" + smbHost + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        try {
            ArrayList<SmbFile> files = new ArrayList();
            if (isFirstIn){
                isFirstIn = false;
                getFilesToDelete(files,smbHost2);
            }else {
                getFilesCsv(files, smbHost2);

                if (files.size() <=0) return;

                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {

                        if (!fileName.contains(files.get(i).getName())) {
                            fileName = fileName + files.get(i).getName();
                            if (files.get(i).getName().contains("L.jpg")){
                                smbmaster500refliteGet(files.get(i), Integer.valueOf(2));
                            }else if (files.get(i).getName().contains("R.jpg")){
                                smbmaster500refliteGet(files.get(i), Integer.valueOf(1));
                            }
                        }
                    }
                }else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 递归收集smb目录下的jpg文件
     * @param files2
     * @param path
     */
    private void getFilesCsv(ArrayList<SmbFile> files2, String path) {
        try {
            SmbFile files = new SmbFile(path);
            KLog.d("smb",path);
            KLog.d("smb","beforeFileExists");
            if (files.exists()) {
                SmbFile[] smbfiles = files.listFiles();
                for (int i = 0; i < smbfiles.length; i++) {
                    SmbFile file = smbfiles[i];


                    if (file.isFile()) {
                        if (file.getName().contains(".jpg")) {
                            files2.add(file);
                            Log.e("brady","files =add ");
                        }
                    } else {
                        if (file.getPath().contains(".thumnail")) {

                        } else {
                            getFilesCsv(files2, file.getPath());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void getData() {

    }


    private class ServerThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                // 1.创建ServerSocket对象，绑定监听端口
                serverSocket = new ServerSocket(9100);

                // 2.通过while循环不断接收来自客户端的Socket连接
                while (getWl) {
                    // 每当接收到客户端Socket的请求，服务器端也对应产生一个Socket
                    Socket socket = serverSocket.accept();

                    //客户端的IP和端口
                    String IP = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + IP
                            + ", Port: " + port);
                    System.out.println("server: receiving.............");

                    //读取客户端发送来的消息
                    in = new BufferedReader(new InputStreamReader(socket
                            .getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    //一次最多读取1024个字节
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        final byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message message= Message.obtain();
                        message.what = 6;
                        Bundle bundle=new Bundle();
                        bundle.putString("MSG",new String(data));
                        message.setData(bundle);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread" , "读取到数据:" + new String(data));
                    }

                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
