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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.adapter.PDF2ImgShowAdapter;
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

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int RESULT_REQUEST_CODE = 2;
    public static final int GET_MSG = 6;
    private static final int SELECT_PIC_KITKAT = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    private easyFTP mMFtp;
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;
    private LeProxy mLeProxy;
    private GridView gridView;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    /**
     * This is the upper limit of pictures for the upload grid.
     */
    private int maxPicNum = 9;
    private List<String> list = new ArrayList<>();
    private int maxNum = 3;
    private String mContent;
    private EditText et_show;
    private SharedPreferences mPreferences;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private PDF2ImgShowAdapter adapterResults;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private List<Fragment> fragmentList;
    private TextView tv_get_data_500;
    private TextView tv_choosen_device;
    private TextView tv_title;
    private ImageView tv_check;
    private List<LocalMedia> selectList;
    private Uri mUritempFile;
    private int currentIndicator;
    private int currentIndicator2;
    private int jumpPage;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qulvavg, et_you_yan_qulvavg, et_zuo_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_qu_lv, et_zuo_yan_qulvk1, et_you_yan_qulvk1, et_zuo_yan_qulvk2, et_you_yan_qulvk2, et_zuo_yan_qian_fang_shen_du, et_you_yan_qian_fang_shen_du, et_zuo_yan_jiao_mo_zhi_jing, et_you_yan_jiao_mo_zhi_jing;
    private Intent mIntent;
    private ImageView[] imageViews2;
    private ImageView iv_back;
    private TextView tv_upload_optometry_sheet;
    private ImageView[] imageViews;
    private RecyclerView rc_results;
    private TextView studeng_school, studeng_card_id;
    private TextView studeng_class;
    private EditText et_qu_explain;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    InputMethodManager imm;
    private String SambaIp = "192.168.1.100";
    private String SambaIpBox = "192.168.30.1";
    private String smbPathDetail500 = "/IOLMaster/";
    private String smbPathDetail = "/Export/";
    boolean isFirstIn = true;
    // 网络
    private ServerSocket serverSocket;
    private Thread mThread;
    // 加锁
    public static Lock lock = new ReentrantLock();
    /**
     * This is a separate static lock, so work guarded by it does not wait on the scans guarded by
     * lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private TextView ip_address_text;
    private TextView luo_name;
    private TextView line_name;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private TextView tv_luo_number;
    private Thread mThreadWeiQin;
    CheckRecheckBean mCheckRecheckBean;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private boolean ischeckl;
    private boolean ischeckr;
    private String fno;
    private String studentId;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private String mQfsd_l;
    private String mQfsd_r;
    /**
     * A StringBuffer is synchronized, so it can be appended to from the worker threads started by
     * the pollers.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private String qiuLeft;
    private String qiuRight = "";
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private NeedRecheckDialog mNeedRecheckDialog;
    StudentMessageBean mStudentMessageBean;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private SelectItemDialog selectItemDialog;
    Handler handler = new Handler();
    private Boolean getWl = true;
    private String mWorkOn;
    private boolean mShiFouYiJingYouLe;
    /**
     * This is a fixed 1024-byte read buffer that is reused between reads.
     */
    byte[] buffer = new byte[1024];
    /**
     * This holds the count of bytes from the last read into buffer.
     */
    int bytes;
    private List newList = new ArrayList<>();
    private String refractometerName;
    private LinearLayout linearLayout;
    private TextView post_eye_message;
    private List<Fragment> flist;
    private String left_jinshi;
    private String left_sanguang;
    private String right_yuanshi;
    private String right_jinshi;
    private String left_jyuanshi;
    private String right_sanguang;
    private String qianFangShenDuYouYan;
    private String qianFangShenDuZuoYan;
    private String jiaoMoQuLvYouYan;
    private String jiaoMoQuLvZuoYan;
    private String youQuLvK1;
    private String youQuLvK2;
    private String zuoQuLvK1;
    private String zuoQuLvK2;
    private String zuoYanZhouChangDu;
    private String youYanZhouChangDu;
    private String jiaoMoZhiJingYouYan;
    private String jiaoMoZhiJingZuoYan;
    private String mFinalResultUTF16;
    private String eyeImgPath = "";
    private String fileName = "";
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * This is the length for the axial length data; like the three below it, it starts at 0 until
     * data is read.
     */
    private int yzcdLen = 0;//眼轴长度
    private int jmqlLen = 0;//角膜曲率
    private int qfsdLen = 0;//前房深度
    private int jmzjLen = 0;//角膜直径
    private String yzcdName = "ALMdata";
    private String jmqlName = "KERdata";
    private String qfsdName = "VKTdata";
    private String jmzjName = "WZWdata";

    private List<FileUploadBean> listFile = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    private transient Properties properties;
    private transient String section;
    /**
     * The grid has 2 columns and scrolls vertically. It is built with this during field
     * initialisation, before onCreate has run.
     */
    private RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
    private String fileString = "";
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick starts a new worker thread, but the work runs only if the shared lock is
            // free at that moment; otherwise the thread ends at once, so overlapping scans never
            // run together.
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait, so a scan still running from an earlier tick makes
                    // this tick a no-op instead of queueing another scan.
                    if (lock.tryLock()) {
                        try {
                            findMopTimNewFileTest();
                        } catch (Exception e) {

                        } finally {
                            // The unlock is in finally so an exception from the scan cannot leave
                            // the lock held and block every later scan.
                            lock.unlock();
                        }

                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
            // Rescheduling itself makes this a repeating poll every 2000 ms that keeps going until
            // the callback is removed from the handler.
            handler.postDelayed(this, 2000);// 间隔多长时间再次检测文件
        }
    };
    /**
     * This starts at 0, so the first modification time compared against it is taken as newer.
     */
    private Long lastModified = 0L;
    private Thread mSuoWei9000Thread;
    Runnable runnable;
    private boolean hasRight = false;
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();

    Runnable Sw9000Runnable = new Runnable() {
        @Override
        public void run() {
            // The same pattern as the other pollers: a new thread each tick, doing work only when
            // the shared lock is free.
            mSuoWei9000Thread = new Thread() {
                @Override
                public void run() {
                    // 此处逻辑意思是： 锁为空, 即可以执行任务, 没有其他任务在运行
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁成功");
                        try {
                            getSuoWei9000Files();
                        } catch (Exception e) {
                            // Exceptions are logged and swallowed, so a failed scan does not stop
                            // the 5000 ms polling loop.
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
            // This one polls every 5000 ms. It shares lock with the 1000 ms and 2000 ms pollers,
            // so a slower scan here can make their ticks skip.
            handler.postDelayed(this, 5000);
            // 间隔多长时间再次检测文件
        }
    };
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mMLCSVXThread;

    private SwWin10 mSwWin10 = new SwWin10();

    int fileNameAmount = 0;
    /**
     * The HashSet keeps only one entry for each distinct name, so adding a duplicate file name
     * does not change its size.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();

    private String suo_wei_9000_sheng_wu_file_txt = "";

    // 510A 数据获取

    Runnable NIDEK_AL_SCAN_Runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick starts a new worker thread that scans only if the shared lock is free;
            // when it is busy the tick does nothing.
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            // Exceptions from this scan are swallowed without logging, so failures
                            // here leave no trace.
                            getNIDEK_AL_SCAN_SmbFiles();
                        } catch (Exception e) {

                        } finally {
                            // Unlocking in finally keeps the lock usable for the other pollers
                            // even if the scan throws.
                            lock.unlock();
                        }

                    }
                }
            };
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            // At a 1000 ms interval this is the most frequent poller, and most of its ticks may be
            // skipped while a longer scan holds the lock.
            handler.postDelayed(this, 1000);// 间隔多长时间再次检测文件
        }
    };

    // 全局访问页面
    int suoZaiYeMian = 1;
    // 标记 sign 源测页面
    private final int YUAN_CE_YE;
    // 标记 sign 复测页面
    private final int FU_CE_YE;
    // 新建本地广播接收器变量:
    private final BroadcastReceiver mLocalReceiver;
    /**
     * This flag starts false until it is set.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    Runnable runnable500;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    Runnable MLCSVXRunnable;

    private String mHostIP;
    private String mLastIP;
    Runnable NIDEK_ARK_510ARunnable;

    Runnable master500IOLRunnable;
    private Handler getMessageHandler;
    private int numberLast;
    private ShowDialogUtil mShowDialogUtil;

}
