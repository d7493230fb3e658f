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
     * A blank final field, so Java requires every constructor to assign it exactly once.
     */
    private final int FU_CE_YE;
    /**
     * As with FU_CE_YE, every constructor must assign this exactly once.
     */
    private final int YUAN_CE_YE;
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
     * This is a blank final, so it must be set in each constructor and cannot be replaced later.
     */
    private final BroadcastReceiver mLocalReceiver;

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
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private Handler getMessageHandler;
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
    private ShowDialogUtil mShowDialogUtil;

}
