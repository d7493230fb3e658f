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
    /**
     * Final and not set here, so every constructor must assign it before finishing, or the class
     * will not compile.
     */
    private final int YUAN_CE_YE;
    private final int FU_CE_YE;
    /**
     * Final as well, so the receiver is fixed once the constructor has run and cannot be swapped
     * for another later.
     */
    private final BroadcastReceiver mLocalReceiver;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    Runnable runnable;
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    Runnable MLCSVXRunnable;
    String mHostIP;
    String mLastIP;
    Runnable NIDEK_ARK_510ARunnable;
    private Handler getMessageHandler;
    private int numberLast;
    Runnable master500IOLRunnable;
    Runnable MEIWOYanDiXiangJiRunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    String value;
    Runnable shangBangLs5Runnable;
    Runnable mediworkss390hRunnable;
    ShowDialogUtil mShowDialogUtil;
    Runnable tongyongShouDongRunnable;
    Runnable runnableSyseyeKestrel3100m;
    Runnable CFCXYanDiXiangJiRunnable2;
    Runnable ydxjByRunnable;
}
