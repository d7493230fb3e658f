package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen for one examination record that polls several instruments for result files, each on its
 * own repeating handler tick, and fills the per-eye input fields from what it finds.
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    public static final int GET_MSG = 6;
    /**
     * Static, so it is shared by every instance of this screen, and it is shared by the TOPCON,
     * NIDEK, AL-SCAN, MLCSVX, CFCX and moptim pollers alike. Because of that, at most one of those
     * scans runs at a time across the whole process, even if several of the pollers are posted
     * together.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Kept separate from lock so the WeiQin poll can run alongside the other device scans instead
     * of competing with them for the one shared lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private ImageView iv_jianchadan;

    /**
     * Frame and analyzer for HMS document skew correction, used for single- or double-sided
     * document scans.
     */
    private MLFrame frame; //单/双面文书扫描矫正
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private DocumentCorrectImageView iv_documetscan;
    private Bitmap bitmap;
    int bytes;
    InputMethodManager imm;

    private EditText et_you_yan_0_100;
    private EditText et_you_yan_100_175;
    private EditText et_you_yan_175_250;
    private EditText et_you_yan_250_325;
    private EditText et_you_yan_325_400;
    private EditText et_you_yan_400_475;
    private EditText et_you_yan_475_550;
    private EditText et_you_yan_550_625;
    private EditText et_you_yan_625_700;
    private EditText et_zuo_yan_0_100;
    private EditText et_zuo_yan_100_175;
    private EditText et_zuo_yan_175_250;
    private EditText et_zuo_yan_250_325;
    private EditText et_zuo_yan_325_400;
    private EditText et_zuo_yan_400_475;
    private EditText et_zuo_yan_475_550;
    private EditText et_zuo_yan_550_625;
    private EditText et_zuo_yan_625_700;
    private EditText et_you_yan_700;
    private EditText et_zuo_yan_700;
    private EditText et_you_yan_4;
    private EditText et_you_yan_5;
    private EditText et_you_yan_6a;
    private EditText et_you_yan_6;
    private EditText et_you_yan_7;
    private EditText et_you_yan_8;
    private EditText et_you_yan_9;
    private EditText et_zuo_yan_4;
    private EditText et_zuo_yan_5;
    private EditText et_zuo_yan_6a;
    private EditText et_zuo_yan_6;
    private EditText et_zuo_yan_7;
    private EditText et_zuo_yan_8;
    private EditText et_zuo_yan_9;
    //细胞检查
    private EditText et_you_yan_min;
    private EditText et_you_yan_max;
    private EditText et_you_yan_num;
    private EditText et_you_yan_avg;
    private EditText et_you_yan_sd;
    private EditText et_you_yan_cct;
    private EditText et_you_yan_cv;
    private EditText et_you_yan_cd;
    private EditText et_you_yan_sem;
    private EditText et_zuo_yan_min;
    private EditText et_zuo_yan_max;
    private EditText et_zuo_yan_num;
    private EditText et_zuo_yan_avg;
    private EditText et_zuo_yan_sd;
    private EditText et_zuo_yan_cct;
    private EditText et_zuo_yan_cv;
    private EditText et_zuo_yan_cd;
    private EditText et_zuo_yan_sem;
    //眼直径检查
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private RelativeLayout rl_jiaozhengviews;
    private LinearLayout ll_status;
    private MyGrideView eye_grid;    //眼部所见九宫格
    private LinearLayout linearLayout;

    private LinearLayout linear_view_pager;

    private TextView tv_check_detail;        //基本信息部分
    private TextView tv_pc_connect_status;
    private TextView tv_patient_info;
    private TextView tv_doctor_name;

    private SharedPreferences mPreferences;
    private RelativeLayout linear1;
    private RelativeLayout linear2;

    private ImageView[] imageViews;
    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;
    private int currentIndicator;
    private MyPagesAdapter myPageAdapter;

    private List<Fragment> flist;
    private CustomViewPager2 id_view_pager2;
    private int currentIndicator2;
    private MyPagesAdapter2 myPageAdapter2;
    private ImageView[] imageViews2;

    private LinearLayout ll_check_infos;
    private TextView tv_save;
    /*
     * 报告确认
     */
    private FrameLayout fl_cancel;
    private FrameLayout fl_confirm;
    private GridView gridView;
    /**
     * Upper bound on the pictures the upload grid accepts, which is 9, matching a three-by-three
     * grid.
     */
    private int maxPicNum = 9;
    private GridViewAdapterShangChuanPics gridViewAdapter;

    private List<LocalMedia> selectList;
    private TextView l_tv_qiu;  //左眼
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;    //右眼
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    /**
     * Request codes 0 to 3 are kept distinct so that activity results from the camera, crop,
     * gallery and KitKat picker can be told apart.
     */
    private final static int CAMERA_REQUEST_CODE = 1;
    private final static int RESULT_REQUEST_CODE = 2;
    private final static int IMAGE_REQUEST_CODE = 0;
    private static final int SELECT_PIC_KITKAT = 3;

    private String IMAGE_FILE_NAME = "swcly.jpg";
    private Uri mUritempFile;
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurse.jpg";
    private SelectItemDialog selectItemDialog;

    private List<String> list = new ArrayList<>();
    private String SambaIp = "192.168.1.100";

    private String SambaIpBox = "192.168.30.1";

    private String smbPathDetail = "/Export/";
    private String mWorkOn;
    /**
     * Starts true on every new instance, so first-entry handling applies once per screen creation.
     */
    boolean isFirstIn = true;
    private Thread mThread;

    private Thread mThreadJudgeSMBFileIsExisted;

    private Thread mThreadNDK_510a;

    private Thread mThreadWeiQin;

    private Thread mMLCSVXThread;

    /**
     * Created while the activity's fields are initialised, so it is bound to the main looper. The
     * polling runnables therefore run on the UI thread and only start worker threads; the file
     * work itself stays off the UI thread.
     */
    Handler handler = new Handler();
    private easyFTP mMFtp;

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private String mHostIP = "";

    private String mLastIP = "";

    private boolean iszhulclick;

    private boolean ischeckl;
    private boolean ischeckr;


    private boolean iszhurclick = false;

    /**
     * StringBuffer rather than StringBuilder because it is synchronised, which matters if it is
     * filled from the polling threads.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private String fileName = "";
    private boolean isFileExist = false;
    private List newList = new ArrayList<>();
    private String jianchaDanPath = "";

    private String jiaoMoQuLvZuoYan;    //角膜曲率
    private String jiaoMoQuLvYouYan;
    private String jiaoMoZhiJingZuoYan; //角膜直径
    private String jiaoMoZhiJingYouYan;
    private String qianFangShenDuZuoYan;    //前房深度
    private String qianFangShenDuYouYan;
    private String youYanZhouChangDu;       //眼轴长度
    private String zuoYanZhouChangDu;
    private int operateType = 0;

    private String fileString = "";

    private LeProxy mLeProxy;

    /**
     * Polls for new moptim files every 2 seconds. Each tick starts a fresh thread and reposts
     * itself whether or not that thread gets to scan, so the loop continues until the runnable is
     * removed from the handler.
     */
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait. If an earlier scan still holds the lock, this thread
                    // simply exits, so a slow scan causes ticks to be skipped rather than piling
                    // up blocked threads.
                    if (lock.tryLock()) {
                        try {
                            findMopTimNewFileTest();
                        } catch (Exception e) {

                        } finally {
                            // Unlocking sits in finally and is reached only after tryLock
                            // succeeded. This releases the lock even when the scan throws, so
                            // later ticks are not locked out.
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
            handler.postDelayed(this, 2000);//每2秒执行一次runnable.
        }
    };
    private Long lastModified = 0L;

    private boolean hasRight = false;

    /*
     * 眼底相机
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    // This uses the same shared lock, so a fundus scan also blocks the refraction
                    // and biometry scans while it runs, and they block it in turn.
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁成功");
                        try {
                            getCFCXYanDiXiangJiFiles();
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
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 5000);//每5秒执行一次runnable.
        }
    };
    private Thread mCFCXYanDiXiangJiThread;

    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    private transient String section;
    private transient Properties properties;

    private String suo_wei_9000_sheng_wu_file_txt = "";

    private SwWin10 mSwWin10 = new SwWin10();

    private String checkId;
    private String mFinalResultUTF16;

    /**
     * AL-SCAN poll every second. It shares the shared lock with the other device pollers, so it
     * only scans while none of them is busy.
     */
    Runnable NIDEK_AL_SCAN_Runnable = new Runnable() {
        @Override
        public void run() {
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };

    int fileNameAmount = 0;
    /**
     * A set keeps each file name only once, so seeing the same name again on a later tick does not
     * add an entry.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * Only the data-available action does any work; the disconnect and RSSI actions are received
     * and ignored.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // Parsing of received data is wrapped so that a malformed payload is logged
                    // instead of propagating out of onReceive.
                    try {
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * TOPCON poll every second. Same pattern as the others: a new thread on each tick, skipped
     * when the shared lock is held, and rescheduled unconditionally.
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }

    };

    private Thread mTOPCONThread;

    /**
     * NIDEK poll every second, under the same shared-lock rule as the other scans.
     */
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };


    /*
     * NIDEK ARK-510A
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };


    /*
     * 唯勤
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // Guarded by lockWeiQin only, so overlapping is prevented just between
                    // successive WeiQin scans and not against the other devices.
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };

    /**
     * MLCSVX poll every second, using the shared lock like the other device scans.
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };


}
