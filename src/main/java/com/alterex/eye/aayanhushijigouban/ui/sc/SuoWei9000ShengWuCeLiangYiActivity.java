/*
 * Records one student's eye measurements on a two-page form, an original check and a recheck,
 * taking values from whichever instrument the "pcType" preference names, then saves the student
 * locally and uploads the record. Readings reach the same on-screen fields by several paths: BLE
 * local broadcasts parsed in displayRxData, raw text posted to getMessageHandler, polling threads
 * that read SMB shares or FTP folders, EventBus events, and device callbacks. Each parser backs up
 * the raw frame with writeToSP before it fills fields. The page number suoZaiYeMian decides which
 * StudentMessageBean fields the views are saved to and filled from. onDestroy removes the
 * scheduled polls and listeners.
 */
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
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import org.greenrobot.eventbus.EventBus;
import android.content.IntentFilter;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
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
import android.text.TextUtils;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import okhttp3.Call;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.view.ViewGroup;
import android.view.Window;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import okhttp3.MediaType;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.Sw9000ShangChuanBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import androidx.core.content.FileProvider;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import java.io.IOException;
import jcifs.smb.SmbFile;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import java.io.InputStreamReader;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.Constants;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One screen per student: it implements the click listener for the form, the
 * EApplication.onListener callback (parsed in OnListener) and the SelectItemDialog callback that
 * starts the camera or gallery flow.
 */
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Handler message codes. Only the value 6 matters in the shown code: the listener installed in
     * onCreate and ServerThread both tag their messages with the literal 6, and getMessageHandler
     * reads the payload without checking what.
     */
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int GET_MSG = 6;
    public static final int SEND_MSG_ERROR = 4;
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    /**
     * Static, so it is shared by every instance of this activity. The ndk, MLCSVX, NIDEK_ARK_510A
     * and CFCX pollers all use tryLock on it, so a new tick finds the lock held while an earlier
     * read is still running and exits at once instead of queuing behind it.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Separate lock for the weiQin poll, so that poll never waits on, or blocks, the pollers that
     * share lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_k2;
    private EditText et_you_yan_k2;
    private TextView et_zuo_yan_k1;
    private TextView et_you_yan_k1;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_qu_explain;
    /**
     * Byte count of the most recent read. It is written both by ServerThread and by
     * smbNIDEK_ARK_510AGet, so its value only means something right after the read that set it.
     */
    int bytes;
    /**
     * Request codes used with the camera and crop flow. onActivityResult switches on the literals
     * 1, 3 and 0, which equal CAMERA_REQUEST_CODE, SELECT_PIC_KITKAT and IMAGE_REQUEST_CODE. The
     * crop steps pass 2.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private Intent mIntent;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private TextView tv_luo_number;
    private LinearLayout linearLayout;
    private TextView studeng_school;
    private TextView luo_name;
    private TextView post_eye_message;
    private TextView studeng_class;
    private TextView studeng_card_id;
    private TextView tv_title;
    private ImageView iv_back;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    /**
     * Indicator dots for the first pager, taken in order from the children of linearLayout. Index
     * i belongs to fragment i, so the layout needs at least as many ImageView children as
     * fragmentList has entries.
     */
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private LinearLayout linear_view_pager;
    private List<Fragment> flist;
    private String left_jinshi, left_jyuanshi, left_sanguang, right_jinshi, right_yuanshi, right_sanguang;
    private ImageView tv_check;

    private Uri mUritempFile;
    private List<LocalMedia> selectList;
    private TextView tv_upload_optometry_sheet;
    /**
     * Together with iszhurclick, ischeckl and ischeckr, these flags decide which TextView receives
     * a picker value delivered as EventBusAction 7. onClick sets at most one of them to true, and
     * the event handler clears the flag it consumes.
     */
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private Thread mThread;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private ServerSocket serverSocket;
    InputMethodManager imm;

    /**
     * Collects BLE chunks across broadcasts until a complete frame has arrived. A chunk that
     * begins with the frame's start marker replaces the buffer, and any other chunk is appended,
     * so a lost start chunk leaves stale text until the next start marker.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * 右边球径
     */
    private String qiuRight = "";
    /**
     * 左边球径
     */
    private String qiuLeft;
    private String zhuLeft;
    private String zhuRight;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    StudentMessageBean mStudentMessageBean;
    private String studentId;
    Handler handler = new Handler();
    private TextView ip_address_text;
    /**
     * Loop condition for ServerThread's accept loop. Nothing in the shown code sets it to false,
     * so the loop ends only when accept or a read throws.
     */
    private Boolean getWl = true;
    /**
     * Set by onClick for the left or right first-pager field and cleared by the action-7 handler
     * once the value is written.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Receive buffer for ServerThread. A single read fills at most 1024 bytes, and only that first
     * read per connection is forwarded.
     */
    byte[] buffer = new byte[1024];
    /**
     * Host of the SMB share polled by getSmbFiles, getNdkSmbFiles and getNIDEK_ARK_510ASmbFiles.
     */
    private String SambaIp = "192.168.30.1";
    private easyFTP mMFtp;
    /**
     * Raw list that smbGet and smbNdkGet fill line by line. Its toString() joins the lines as "[a,
     * b, ...]", and that joined text is what gets split, so the brackets and ", " separators are
     * part of the parsed string.
     */
    private List newList = new ArrayList();
    /**
     * Name of the share file chosen by the last poll. getSmbFiles sets it and smbGet reads it, so
     * the two must run in that order on the same thread.
     */
    private String fileName = "";
    private String eyeImgPath = "";
    private Thread mThreadJudgeSMBFileIsExisted;
   //人工电脑验光数据
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    //角膜曲率
    private String jiaoMoQuLvYouYan;
    private String jiaoMoQuLvZuoYan;

    //前房深度
    private String qianFangShenDuYouYan;
    private String qianFangShenDuZuoYan;
    private String mQfsd_l;
    private String mQfsd_r;
    //角膜质径
    private String jiaoMoZhiJingYouYan;
    private String jiaoMoZhiJingZuoYan;
    private LeProxy mLeProxy;
    /**
     * Local paths of the refraction photo shown in the grid. The code keeps at most one entry:
     * onActivityResult clears the list before it adds a pick, and onCreate seeds it from the saved
     * URL only when that URL is non-empty.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Last biometer JSON parsed by readCFCXYanDiXiangJiFile. It is a field so that the UI runnable
     * posted from the FTP thread can read it after the parse.
     */
    private SwWin10 mSwWin10 = new SwWin10();

    private Thread mThreadNDK_510a;
    private String mHostIP = "";
    private String mLastIP = "";

    /**
     * 所微的txt文件路径
     */
    private String suo_wei_9000_sheng_wu_file_txt = "";
    private Thread mThreadWeiQin;
    /**
     * Current form page: 1 is the original check and 2 is the recheck, the same values as
     * YUAN_CE_YE and FU_CE_YE. The save, fill and upload paths branch on it, so it must change
     * only together with the view swap done in initEvent and showNeedRecheckDialog.
     */
    int suoZaiYeMian = 1;
    //是否已经有了
    private boolean mShiFouYiJingYouLe;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private String fno;
    private String zuoYanZhouChangDu;
    private String youYanZhouChangDu;
    private String zhouLeft;
    private String zhouRight;
    private String mWorkOn;
    private String mContent;
    /**
     * Kept as a field rather than a local so that the catch in smbNIDEK_ARK_510AGet can retry the
     * same decoded text with the one-measurement bean.
     */
    private String mFinalResultUTF16;
    private String refractometerName;
    private SharedPreferences mPreferences;
    /**
     * Read only in uploadAfterLubanCompress. On page 2, true skips the CompareUtil.compare check
     * and saves or uploads directly.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private NeedRecheckDialog mNeedRecheckDialog;
    //初筛超范围dialog
    private ErrorTooBigDialog mErrorTooBigDialog;
    private SelectItemDialog selectItemDialog;
    /**
     * Working copy of both pages' values. onCreate seeds its page-2 side from the student,
     * postMessage fills it from the views, and its contents are then copied back onto
     * mStudentMessageBean.
     */
    CheckRecheckBean mCheckRecheckBean;
    /**
     * 摄像头照的
     */
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mMLCSVXThread;
    /**
     * In the offline page-1 branch of uploadAfterLubanCompress, true lets the save go through even
     * when CompareUtil.compareVisionShiFouTongGuo fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    /**
     * Index of the dot that is highlighted when the pager is set up. It starts at 0, and later
     * changes are driven by the page-change listeners.
     */
    private int currentIndicator;
    private int currentIndicator2;
    private boolean isFileExist;
    /**
     * Number of FTP root names already accounted for. Together with fileNameHashSet it lets
     * readCFCXYanDiXiangJiFile tell when a new file has appeared.
     */
    int fileNameAmount;



    /**
     * Names for the two values of suoZaiYeMian. The comparisons elsewhere use the literals 1 and
     * 2.
     */
    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;
    /**
     * Registered in onResume, only for the BLE instrument types, and unregistered in onStop for
     * the same types. makeFilter lets only MTU_CHANGED and DATA_AVAILABLE through, so among the
     * cases below only DATA_AVAILABLE ever does work here.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    //处理接收到的命令回复
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    }catch (Exception e){
                        KLog.e("看看这个收到了什么",e.getMessage());
                        // Any parse failure in displayRxData ends up here, so a malformed frame
                        // shows a dialog naming the selected instrument instead of escaping the
                        // receiver.
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！\n具体异常为:"+e.getMessage(),"数据异常");
                    }
                    break;
            }
        }
    };

    /**
     * TOPCON-share poll. Each tick starts a fresh thread and re-posts itself after 1000 ms. Unlike
     * the other pollers it takes no lock, so a slow getSmbFiles can overlap the next tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();

                }

            }.start();
            // Re-posting from inside run keeps the loop going until onDestroy calls
            // removeCallbacks with this same Runnable instance.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Once per second a new thread tries the shared lock. A read that outlasts the interval makes
     * later ticks skip rather than pile up, and the finally block releases the lock even when
     * getNdkSmbFiles throws.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            mThread = new Thread() {
                @Override
                public void run() {
                    // Exceptions inside are swallowed, so a failing share shows up only through
                    // the dialog that getNdkSmbFiles raises itself.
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

    /**
     * Once per second a new thread scans the bluetooth folder under its own lock. mThreadWeiQin is
     * overwritten on each tick, so onDestroy can interrupt only the most recent one.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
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
     * Same one-second pattern for the MLCSVX FTP reader, guarded by the shared lock. getcounnt
     * schedules it only after the FTP client reports connected.
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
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
            handler.postDelayed(this, 1000);
        }
    };

    //NIDEK_ARK_510A获取SMB文件
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    // Skips this tick when another poller holds the shared lock. Because the lock
                    // is shared, at most one of these SMB or FTP readers runs at a time.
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
    /**
     * Receives raw instrument text from the EApplication listener and from ServerThread on the
     * main thread. The parser is chosen from "pcType", read fresh from preferences on each message
     * rather than from mWorkOn. The raw text is backed up and reported before parsing, so it is
     * kept even when parsing fails.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                String data = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", data);

                // Default "1" matches initDeviceChoose. A type other than "7" or "8" is only
                // backed up and reported, with no fields filled.
                SharedPreferences isEyeExamination = getSharedPreferences("data", Activity.MODE_PRIVATE);
                String s = isEyeExamination.getString("pcType", "1");
                writeToSP(data, s);
                EApplication.getInstance().buglyReportExtra(s,data);
                if (s.equals("7")) {
                    String s1 = data.replaceAll("<", "").replaceAll("\\|", "");
                    String[] qian = s1.split("OD\\(\\?\\):");
                    String[] coss = qian[1].split("OS\\(\\?\\):");
                    String[] leftParts = coss[1].split("SE");
                    // Everything before the first "DS" of the OD part becomes the first right-eye
                    // value, and the text between "DS" and "DC" becomes the second. If a marker is
                    // missing, the index lookup throws and the catch below shows the dialog.
                    String oYjxc = coss[0].split("DS")[0];
                    String oZwzj = coss[0].split("DS")[1].split("DC")[0];
                    // 右眼轴位：@ 之后、替换字符之前的部分
                    String oAxisPart = coss[0].split("DS")[1].split("DC")[1].split("SE")[0];
                    // With no '@' in the axis part the axis becomes "", so the field is cleared
                    // instead of an exception being thrown.
                    String oZwzjDc = oAxisPart.contains("@")
                            ? oAxisPart.split("@")[1].split("\ufffd")[0].trim() : "";
                    String yjxc = leftParts[0].split("DS")[0];
                    String zwzj = leftParts[0].split("DS")[1].split("DC")[0];
                    // 左眼轴位：@ 之后、替换字符之前的部分
                    String yAxisPart = leftParts[0].split("DS")[1].split("DC")[1];
                    String yZwzjDc = yAxisPart.contains("@")
                            ? yAxisPart.split("@")[1].split("\ufffd")[0].trim() : "";
                    // Mapping used throughout this class: the value before "DS" goes to
                    // et_*_yan_zhou_chang_du, the value before "DC" to et_*_k1, and the axis to
                    // et_*_jiao_mo_zhi_jing.
                    qiujingRight = oYjxc.trim();
                    qiujingLeft = yjxc.trim();
                    zhujingRight = oZwzj.trim();
                    zhujingLeft = zwzj.trim();
                    zhouweiRight = oZwzjDc.trim();
                    zhouweiLeft = yZwzjDc.trim();
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_k1.setText(zhujingRight);
                    et_zuo_yan_k1.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (s.equals("8")) {
                    if (data.contains("<R>") && data.contains("<L>")) {
                        String[] dataSplit = data.split("SE");
                        // Needs at least three pieces so that both eye parts exist. Fewer pieces
                        // leave the fields holding their previous values; the setText calls
                        // further down still run and write those values back.
                        if (dataSplit.length > 2) {
                            String strRight = dataSplit[0].split("A")[1];
                            String[] strRightSplit = strRight.split(" ");
                            List<String> strListRight = new ArrayList<>();
                            // Only tokens longer than one character are kept. Example: " 12 -1.25
                            // -0.50 090" gives ["12","-1.25","-0.50","090"], and tokens 1 to 3
                            // become -1.25, -0.50 and 090.
                            for (int i = 0; i < strRightSplit.length; i++) {
                                if (!"".equals(strRightSplit[i]) && strRightSplit[i].length() > 1) {
                                    strListRight.add(strRightSplit[i]);
                                }
                            }
                            if (strListRight.size() > 3) {
                                qiujingRight = strListRight.get(1);
                                zhujingRight = strListRight.get(2);
                                String z = strListRight.get(3);
                                // Keeps the first three characters of the axis token, so "090x"
                                // becomes "090". A two-character token makes substring throw,
                                // which the outer catch turns into the error dialog.
                                zhouweiRight = z.substring(0,3);
                            }
                            String strLeft = dataSplit[1].split("A")[1];
                            String[] strLeftSplit = strLeft.split(" ");
                            List<String> strListLeft = new ArrayList<>();
                            for (int i = 0; i < strLeftSplit.length; i++) {
                                if (!"".equals(strLeftSplit[i]) && strLeftSplit[i].length() > 1) {
                                    strListLeft.add(strLeftSplit[i]);
                                }
                            }
                            if (strListLeft.size() > 3) {
                                qiujingLeft = strListLeft.get(1);
                                zhujingLeft = strListLeft.get(2);
                                String z = strListLeft.get(3);
                                zhouweiLeft = z.substring(0,3);
                            }
                        }
                    } else {
                        // The right part is the text after the first 'A' in the OD block up to
                        // "SE", split on runs of exactly four spaces. Pieces 1 to 3 are used and
                        // piece 0 is only logged, so fewer than four pieces throw and reach the
                        // catch.
                        String[] qian = data.split("<OD>");
                        String[] data2 = qian[1].split("<OS>");

                        //获取右眼数据
                        String dataRight = data2[0].split("A")[1].split("SE")[0];
                        // The separator is a literal four-space string, not a regex class, so any
                        // other spacing produces a different number of pieces.
                        String[] dataRight2 = dataRight.split("    ");
                        Log.e("看看索维拿到什么了左", dataRight2[0].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[1].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[2].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[3].trim());

                        //获取左眼数据
                        String dataLeft = data2[1].split("SE")[0];

                        String[] dataLeft2 = dataLeft.split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", dataLeft2[0].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[1].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[2].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[3].trim());

                        qiujingRight = dataRight2[1].trim();
                        qiujingLeft = dataLeft2[1].trim();

                        zhujingRight = dataRight2[2].trim();
                        zhujingLeft = dataLeft2[2].trim();

                        zhouweiRight = dataRight2[3].trim();
                        zhouweiLeft = dataLeft2[3].trim();
                        // In this layout only, empty pieces become "0" so the fields never show
                        // blank. The "<R>/<L>" layout has no such fallback.
                        if (qiujingRight.equals("")){
                            qiujingRight="0";
                        }
                        if (qiujingLeft.equals("")){
                            qiujingLeft="0";
                        }
                        if (zhujingRight.equals("")){
                            zhujingRight="0";
                        }
                        if (zhujingLeft.equals("")){
                            zhujingLeft="0";
                        }
                        if (zhouweiRight.equals("")){
                            zhouweiRight="0";
                        }
                        if ( zhouweiLeft.equals("")){
                            zhouweiLeft="0";
                        }

                    }
                    // Both format-8 layouts end here. Values that were not parsed this time keep
                    // whatever the fields held from an earlier message.
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_you_yan_k1.setText(zhujingRight);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_zuo_yan_k1.setText(zhujingLeft);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                }
            }catch (Exception e){
                // A toast plus a dialog. The dialog names the instrument selected in onResume so
                // the operator can tell a parse failure from a wrong device choice.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(() -> {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是："+ refractometerName+",异常是："+e.getMessage()+".\n请手动输入或重新筛查屈光视力！", "数据异常");
                });
            }
        }
    };

    /**
     * Names already seen in the FTP root by readCFCXYanDiXiangJiFile. On the first pass it is
     * filled without downloading anything, so files that existed before the page opened are never
     * imported.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    /**
     * True until the first FTP listing has been taken as the baseline.
     */
    boolean isFirstIn = true;

    /**
     * CFCX FTP poll. Ticks run every 5000 ms, and the thread logs whether it got the shared lock.
     * onResume schedules the first tick only after the FTP client reports connected.
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            //获取CFCX_YanDiXiangJi文件
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁成功");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception e) {
                            KLog.i("result", "异常:"+e.getMessage());
                        }finally {
                            lock.unlock();
                        }
                    }else {
                        KLog.i("result", "获取锁失败");
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            // The interval is longer than the one-second pollers, so a new file appears on the
            // form within about five seconds.
            handler.postDelayed(this, 5000);
        }
    };

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * Setup order matters. initDeviceChoose sets mWorkOn, which onResume and displayRxData read.
     * initView must run before fillViewWithGlide and initEvent because they use tv_check and
     * ll_recheck. The student lookup must succeed before any bean field is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the translucent-status flag to the window's existing flags instead of replacing
        // them, then lets ImmersionBar apply dark status-bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_suo_wei_9000_sheng_wu_ce_liang_yi);
        // Created up front so that every save path can show it without checking for null.
        createErrorTooBigDialog();

        // Reads "pcType" once; later changes to the preference reach getMessageHandler and
        // getcounnt but not mWorkOn.
        initDeviceChoose();
        //先初始化控件
        initView();
        //填充图标
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        // The school name and "ver" come from the shared "data" preferences. An empty "ver" later
        // selects YearTurnName instead of YearTurnNameNew.
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);

        // Kept so that onDestroy can call destory on it.
        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);

        // Keeps mContent in step with the remark box and shows a live "length/200" counter. For
        // example, 37 typed characters show "37/200".
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = et_qu_explain.getText().toString();
                // The counter only displays the length; nothing in this watcher stops input past
                // 200 characters.
                tv_luo_number.setText(mContent.length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable finalS) {

            }
        });
        // Used by onClick to hide the keyboard whenever a picker panel opens or closes.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //注册EventBus
        EventBus.getDefault().register(this);
        // Kept so that the photo folder can be keyed by the "name" extra in onActivityResult and
        // postMessage.
        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);

        // The view ids do not follow the field names one to one: et_you_yan_jiao_mo_zhi_jing is
        // bound to et_l_zhou_wei, and et_zuo_yan_jiao_mo_zhi_jing to et_r_zhou_wei. onClick
        // branches on these ids, so code that finds views by id must use this mapping.
        et_you_yan_yan_zhou_chang_du = (TextView) findViewById(R.id.r_tv_k1);
        et_zuo_yan_yan_zhou_chang_du = (TextView) findViewById(R.id.l_tv_k1);
        et_you_yan_k1 = (TextView) findViewById(R.id.r_tv_k2);
        et_you_yan_k1.setGravity(Gravity.CENTER);
        et_you_yan_k1.setSingleLine(false);
        et_you_yan_k1.setHorizontallyScrolling(false);
        et_zuo_yan_k1 = (TextView) findViewById(R.id.l_tv_k2);
        et_zuo_yan_k1.setGravity(Gravity.CENTER);
        et_zuo_yan_k1.setSingleLine(false);
        et_zuo_yan_k1.setHorizontallyScrolling(false);
        // Both et_*_jiao_mo_zhi_jing fields get this activity as click listener, but onClick has
        // no branch for their ids, so clicking them does nothing.
        et_you_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_l_zhou_wei);
        et_you_yan_k2 = (EditText) findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_k2 = (EditText) findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_r_zhou_wei);
        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The "FNO" extra is matched against the QrCode column, and the first match is used. With
        // no match the method returns early, so the form stays empty and none of the setup below
        // runs.
        fno = getIntent().getStringExtra("FNO");

        allStudent = EApplication.getmDaoSession()
                .queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                .list();
        // The early return also skips initEvent, initData and the EApplication listener, so the
        // tabs and pickers do nothing on this page.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此档案", Toast.LENGTH_SHORT).show();
            return;
        }

        mStudentMessageBeanFromFNO = new StudentMessageBean();
        mStudentMessageBeanFromFNO = allStudent.get(0);
        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }

        luo_name.setText(mStudentMessageBeanFromFNO.getName());

        // Stored values are loaded into the fields that the views display. zhouRight and zhouLeft
        // come from the same *_k2 getters that also fill the depth fields below.
        studentId = mStudentMessageBeanFromFNO.getStudentId();
        qiuRight = mStudentMessageBeanFromFNO.getYanzhouRight();
        qiuLeft = mStudentMessageBeanFromFNO.getYanzhouLeft();
        zhuRight = mStudentMessageBeanFromFNO.getYou_yan_k1();
        zhuLeft = mStudentMessageBeanFromFNO.getZuo_yan_k1();
        zhouRight = mStudentMessageBeanFromFNO.getYou_yan_k2();
        zhouLeft = mStudentMessageBeanFromFNO.getZuo_yan_k2();

        // Depth-field values go into the et_*_k2 EditTexts. saveOriginCheckData writes those same
        // views back to *_k2.
        mQfsd_l = mStudentMessageBeanFromFNO.getZuo_yan_k2();
        mQfsd_r = mStudentMessageBeanFromFNO.getYou_yan_k2();
        et_zuo_yan_k2.setText(mQfsd_l);
        et_you_yan_k2.setText(mQfsd_r);
        // When GetTokenUtil.getSecretState() is "1", the card number is shown through
        // Utils.JiaMiShenFenZhengHao; otherwise it is shown as stored.
        studeng_card_id.setText(GetTokenUtil.getSecretState().equals("1")?Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()):mStudentMessageBeanFromFNO.getCardId());

        // The class label is year name plus class plus "班". The year-to-name helper is chosen by
        // whether "ver" is empty.
        String studentClass = EmptyUtils.isEmpty(ver) ? YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班" :
                YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        studeng_class.setText(studentClass);
        // Only non-empty stored values overwrite the fields, so blank database columns leave
        // whatever the layout shows.
        if (EmptyUtils.isNotEmpty(qiuRight)) {
            et_you_yan_yan_zhou_chang_du.setText(qiuRight);
        }
        if (EmptyUtils.isNotEmpty(qiuLeft)) {
            et_zuo_yan_yan_zhou_chang_du.setText(qiuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhuRight)) {
            et_you_yan_k1.setText(zhuRight);
        }
        if (EmptyUtils.isNotEmpty(zhuLeft)) {
            et_zuo_yan_k1.setText(zhuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhouRight)) {
            et_you_yan_jiao_mo_zhi_jing.setText(zhouRight);
        }
        if (EmptyUtils.isNotEmpty(zhouLeft)) {
            et_zuo_yan_jiao_mo_zhi_jing.setText(zhouLeft);
        }

        mStudentMessageBean = mStudentMessageBeanFromFNO;
        list.clear();
        // The grid starts with the saved picture URL when there is one, and GridViewAdapter shares
        // this same list, so later changes to list show after notifyDataSetChanged.
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        // Tapping a grid item opens a preview of the path at that position in list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuoWei9000ShengWuCeLiangYiActivity.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(position));
                startActivity(intent);
            }
        });

        /**
         * 点击控件*
         */
        post_eye_message = (TextView) findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);


        //控件单击事件的监听
        iv_back.setOnClickListener(this);
        // The upload button runs saveAndPostQuGuang through onClick.
        post_eye_message.setOnClickListener(this);

        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        // message信息处理handler
        mLeProxy = LeProxy.getInstance();
        // Incoming text is wrapped in a Message (what 6, key "MSG") and sent to getMessageHandler,
        // so parsing runs on the main thread whatever thread the value arrives on. onDestroy sets
        // the listener to null.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String value) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(value));
                msg.setData(bundle);
                getMessageHandler.sendMessage(msg);
            }
        });
        // Both pager setups read dot views from linearLayout and linear_view_pager, which must
        // already have been found above.
        initData();
        initData2();

        // The recheck-side values are seeded from the student, so leaving page 1 keeps earlier
        // recheck data. A null chosen value becomes "0", meaning no recheck prompt.
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());

        // The check badge shows only when a recheck is expected ("1") and the form is on the
        // original page.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }

        // Must run after initView because it attaches listeners to ll_recheck and ll_origin_check.
        initEvent();
    }

    /**
     * Receives the BWF biometer text from BWFShengWuCeLiangYiManager on its thread. Four
     * independent extractions each have their own try, so one missing section blanks only its own
     * pair. Error dialogs are posted to handler, and the results are shown together on the UI
     * thread.
     */
    private void initStartShengWuCeLiangYi() {
        BWFShengWuCeLiangYiManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                // The whole text is kept so that saveOriginCheckData can store it and postOnce can
                // upload it as the raw file.
                suo_wei_9000_sheng_wu_file_txt = msg;
                KLog.i("msg1", msg);
                //提取眼轴长度数据
                youYanZhouChangDu = "";
                zuoYanZhouChangDu = "";
                try {
                    // The first "Comp. AL: " occurrence is taken as right and the second as left.
                    // Example: "...Comp. AL: 23.45 mm...Comp. AL: 23.60 mm" gives 23.45 and 23.60,
                    // the first space-separated token after each label.
                    String[] split = msg.split("Comp. AL: ");
                    String[] split1 = split[1].split(" ");
                    youYanZhouChangDu = split1[0];
                    String[] split2 = split[2].split(" ");
                    zuoYanZhouChangDu = split2[0];
                    KLog.i("shengWuCeLiang", "右眼眼轴长度：" + youYanZhouChangDu + ",左眼眼轴长度：" + zuoYanZhouChangDu);
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(),"眼轴长度数据解析异常");
                        }
                    });
                }


                //提取角膜曲率
                jiaoMoQuLvYouYan = "";
                jiaoMoQuLvZuoYan = "";

                try {
                    // The first two matches of two digits, a dot, two digits, '/', two digits, a
                    // dot, two digits are right then left, for example "43.25/44.00". With no
                    // match the value stays "", and no exception is raised.
                    Pattern pattern = Pattern.compile("\\d{2}\\.\\d{2}/\\d{2}\\.\\d{2}");
                    Matcher matcher = pattern.matcher(msg);
                    if (matcher.find()) {  // 右眼
                        jiaoMoQuLvYouYan = matcher.group();
                    }
                    if (matcher.find()) {  // 左眼
                        jiaoMoQuLvZuoYan = matcher.group();
                    }
                    KLog.i("shengWuCeLiang","右眼角膜曲率："+ jiaoMoQuLvYouYan +"," + "左眼角膜曲率："+ jiaoMoQuLvZuoYan );

                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(),"角膜数据解析异常");
                        }
                    });
                }

                //提取角膜直径
                jiaoMoZhiJingYouYan = "";
                jiaoMoZhiJingZuoYan = "";
                try {
                    // Same label split as the axial length. With only one "WTW : " label, split[2]
                    // throws, and both diameters stay "" because they were cleared first.
                    String[] split = msg.split("WTW : ");
                    String[] split1 = split[1].split(" ");
                    jiaoMoZhiJingYouYan = split1[0];
                    String[] split2 = split[2].split(" ");
                    jiaoMoZhiJingZuoYan = split2[0];
                    KLog.i("shengWuCeLiang","右眼角膜直径："+ jiaoMoZhiJingYouYan +"," + "左眼角膜直径："+ jiaoMoZhiJingZuoYan );
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "角膜直径数据解析异常");
                                }
                            });
                        }
                    });
                }

                //提取前方深度
                qianFangShenDuYouYan = "";
                qianFangShenDuZuoYan = "";
                try {
                    // The label includes two spaces after the colon, so text with a different
                    // number of spaces yields no split and the catch runs.
                    String[] split = msg.split("ACD:  ");
                    String[] split1 = split[1].split(" ");
                    qianFangShenDuYouYan = split1[0];
                    String[] split2 = split[2].split(" ");
                    qianFangShenDuZuoYan = split2[0];
                    KLog.i("shengWuCeLiang","右眼前房深度："+qianFangShenDuYouYan+"," + "左眼前房深度："+qianFangShenDuZuoYan);
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "前房深度数据解析异常");
                        }
                    });
                }

                //ui显示需要在主线程中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every field is overwritten, including with "" for any section that
                        // failed, so stale values from an earlier student do not remain.
                        et_you_yan_yan_zhou_chang_du.setText(youYanZhouChangDu);
                        et_zuo_yan_yan_zhou_chang_du.setText(zuoYanZhouChangDu);
                        et_you_yan_k1.setText(jiaoMoQuLvYouYan);
                        et_zuo_yan_k1.setText(jiaoMoQuLvZuoYan);
                        et_you_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingYouYan);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(jiaoMoZhiJingZuoYan);
                        et_zuo_yan_k2.setText(qianFangShenDuZuoYan);
                        et_you_yan_k2.setText(qianFangShenDuYouYan);
                        MediaUtil.getInstance(EApplication.getInstance())
                                .play(R.raw.data_has_been_synchronized);
                    }
                });
            }
        });
    }

    /**
     * Only MTU changes and data arrivals are delivered to mLocalReceiver. The disconnect and RSSI
     * cases in its switch never match through this filter.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter1.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter1;
    }

    /**
     * The default "1" selects the "<...>" BLE frame parser when no instrument has been chosen.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = (mPreferences.getString("pcType", "1"));
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * Copies page-2 view text into the *2 recheck fields of the student. The remark goes to
     * refraction_remark2, not quNote.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Copies page-1 view text into the original fields. The two et_*_jiao_mo_zhi_jing views are
     * not written here; postMessage stores those through mCheckRecheckBean.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setSheng_wu_9000_file_txt(suo_wei_9000_sheng_wu_file_txt);
        mStudentMessageBean.setYanzhouRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYanzhouLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k1(et_you_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k1(et_zuo_yan_k1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k2(et_zuo_yan_k2.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k2(et_you_yan_k2.getText().toString().trim());
    }

    /**
     * Reverse of saveReCheckData, used when switching to the recheck page or accepting the recheck
     * prompt.
     */
    private void fillWithRecheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_k1.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_k1.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * Restores the original-check page from the bean's getters. The axial length and K1 values
     * are read from the same fields that saveOriginCheckData writes.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouLeft());
        et_you_yan_k1.setText(mStudentMessageBean.getYou_yan_k1());
        et_zuo_yan_k1.setText(mStudentMessageBean.getZuo_yan_k1());
        // These two views come back from getZhouRight/getZhouLeft, which postMessage sets from
        // mCheckRecheckBean, not from saveOriginCheckData.
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }


    /**
     * Tab switching. Each switch first saves the page being left, then swaps the underline colors,
     * refills the views from the other page's fields and updates suoZaiYeMian, so no typed value
     * is lost.
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recheck tab reacts only from page 1, and the origin tab only from page 2, so
                // tapping the current tab does nothing.
                if (suoZaiYeMian == 1) {
                    //判断原始复测全不全为空 全空不给转页
                    //将原始复测内容存在对象里
                    saveOriginCheckData();
                    // panDuanZhiShiFouQuanMian returns true, so this gate always lets the switch
                    // happen.
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        // The origin-tab handler: the recheck page is saved before the original values are
        // restored.
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suoZaiYeMian == 1) {
                    return;
                }
                //判断重新复测全不全为空 全空不给转页
                //将重新复测内容存在对象里
                saveReCheckData();
                // If the recheck page were judged incomplete, the switch would still happen as
                // long as CompareUtil finds every recheck value empty.
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    if (CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)) {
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
     * Finds the tab and badge views and wires "see details" to a single-image gallery pick. The
     * result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setMaxSelectNum(1) matches onActivityResult, which uses only the first selected
                // item.
                PictureSelector.create(SuoWei9000ShengWuCeLiangYiActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Callback from the item dialog. Only tag 2 is handled: index 1 calls TakePhotoUtil.takePhoto
     * with request 1, whose result onActivityResult reads from face.jpg under getFilesDir, and
     * index 2 calls TakePhotoUtil.selectImage with 3 and 0, both of which onActivityResult
     * handles.
     */
    @Override
    public void onSelect(int index, int tag) {
        if (tag == 2) {
            if (index == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (index == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    /**
     * Only refreshes the grid. The list itself is filled in onCreate and onActivityResult.
     */
    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }


    /**
     * Handles one BLE notification. The bytes are decoded and, for the "1" and
     * HAI_WEI_CHI_HRK_7000A types, collected into stringBuffer until a whole frame has arrived.
     * The frame format is chosen by mWorkOn, which is set once in onCreate.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // The instrument name is looked up for every chunk, with "unknown" as fallback, before
            // any type branch runs.
            String type = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String data_str = null;
            data_str = new String(data, "utf-8");
            showDataFromTLAndUpload(type, data_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "1" frames start with '<' and end with '>'. Fields are parsed only once the end
        // marker has been seen, so a partial frame changes nothing on screen.
        if (mWorkOn.equals("1")) {
            String data_str = null;
            try {
                data_str = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", data_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // a record starts with "<" and ends with ">"; it may arrive in several chunks
            if (data_str.startsWith("<")) {
                this.stringBuffer = new StringBuffer();
                this.stringBuffer.append(data_str);

            } else {
                this.stringBuffer.append(data_str);
            }
            // Each chunk is backed up as it arrives, so the stored copy holds the latest chunk,
            // not the whole frame.
            writeToSP(data_str, mWorkOn);
            KLog.e("看看这个收到了什么", data_str);

            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            // Example using the frame shown below: splitting on ",R,S=" then ",C=" gives "-0.81",
            // which zhuanHuan keeps as "-0.81", and ",C=" then ",A=" gives "+0.34".
            if (this.stringBuffer.toString().endsWith(">")) {
                //<21>,R,S=-0.81,C=+0.34,A=87,SE=-0.64,L,S=-1.56,C=+0.34,A=87,SE=-1.39,D=14.1,S=En,D=m,T=D=OFF
                Log.e("看看这个接收数据", this.stringBuffer.toString());
                String data_s = this.stringBuffer.toString();
                rS = data_s.split(",R,S=")[1].split(",C=")[0];
                rC = data_s.split(",C=")[1].split(",A=")[0];
                rA = data_s.split(",A=")[1].split(",SE=")[0];
                lS = data_s.split(",L,S=")[1].split(",C=")[0];
                // The left values use the second ",C=" and ",A=" occurrences (index 2), so the
                // right-eye labels must come first in the frame.
                lC = data_s.split(",C=")[2].split(",A=")[0];
                lA = data_s.split(",A=")[2].split(",SE=")[0];


                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_k1.setText(zhuanHuan(rC));
                et_zuo_yan_k1.setText(zhuanHuan(lC));
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:"+rS+",l_tv_qiu:"+lS+",r_tv_zhu:"+rC+",l_tv_zhu:"+lC+",r_tv_zhou:"+rA+",l_tv_zhou:"+lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                return;
            }
        } else if(mWorkOn.equals("2")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("3")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("4")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if(mWorkOn.equals("5")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String data_str = new String(data);
            writeToSP(data_str, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            Log.e("看看拓普康收到了什么", data_str + "");
            // Spaces are stripped from each range before it is shown, so space padding inside a
            // fixed-width field does not reach the form.
            String r_ys = data_str.substring(3, 10);
            String r_qiu = data_str.substring(11, 16);
            String r_zhu = data_str.substring(17, 21).replaceAll(" ", "");
            String l_ys = data_str.substring(24, 31);
            String l_qiu = data_str.substring(32, 37);
            String l_zhu = data_str.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_zhu);
            et_you_yan_yan_zhou_chang_du.setText(r_ys.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_ys.replaceAll(" ", ""));
            et_you_yan_k1.setText(r_qiu.replaceAll(" ", ""));
            et_zuo_yan_k1.setText(l_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_zhu);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_zhu);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        }  else if (mWorkOn.equals("10")) {
            String data_str = new String(data);
            writeToSP(data_str, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            Log.e("看看拓普康收到了什么", data_str + "");
            String r_ys = data_str.substring(3, 10);
            String r_qiu = data_str.substring(11, 16);
            String r_zhu = data_str.substring(17, 21).replaceAll(" ", "");
            String l_ys = data_str.substring(24, 31);
            String l_qiu = data_str.substring(32, 37);
            String l_zhu = data_str.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_zhu);
            et_you_yan_yan_zhou_chang_du.setText(r_ys.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_ys.replaceAll(" ", ""));
            et_you_yan_k1.setText(r_qiu.replaceAll(" ", ""));
            et_zuo_yan_k1.setText(l_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_zhu);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_zhu);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String data_str = null;
            try {
                data_str = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", data_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shares stringBuffer with the type-"1" path. Only one type is active per page, so the
            // two never mix.
            if (data_str.startsWith("S")) {
                this.stringBuffer = new StringBuffer();
                this.stringBuffer.append(data_str);

            } else {
                this.stringBuffer.append(data_str);
            }
            writeToSP(data_str, mWorkOn);
            KLog.e("看看这个收到了什么", data_str);

            EApplication.getInstance().buglyReportExtra(mWorkOn, data_str);
            if (this.stringBuffer.toString().endsWith("E")) {
                // S+000.00 +000.00 000. L+000.00 +000.00 000.   2006202E4454
                Log.e("看看这个接收数据", this.stringBuffer.toString());
                String data_s = this.stringBuffer.toString();

                // Frames of 74 characters or fewer pass this check. Shorter frames may still fail
                // at the index lookups below.
                if (data_s.length() > 74) {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Split on single spaces: pieces 5 to 7 fill the right fields and 10 to 12 the
                // left, so adjacent spaces create empty pieces that shift these indexes.
                String[] parts = data_s.split(" ");
                rS = parts[5];
                rC = parts[6];
                rA = parts[7];
                lS = parts[10];
                lC = parts[11];
                lA = parts[12];


                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_k1.setText(rC);
                et_zuo_yan_k1.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:"+rS+",l_tv_qiu:"+lS+",r_tv_zhu:"+rC+",l_tv_zhu:"+lC+",r_tv_zhou:"+rA+",l_tv_zhou:"+lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                return;
            }
        }

    }
    /**
     * Fixed-width frames for types 2 to 5. A frame starts at a chunk beginning with 'S' and
     * completes at a chunk ending with 'E'. The right and left blocks are parsed in separate try
     * blocks, so a bad right block does not stop the left one.
     */
    private void analysisTianleCommonData(byte[] data ,String refractometerType) {
        String data_str = new String(data);
        // Decoded with the platform default charset, not the explicit UTF-8 the other paths use.
        if (data_str.startsWith("S")) {
            this.stringBuffer = new StringBuffer();
            this.stringBuffer.append(data_str);

        } else {
            this.stringBuffer.append(data_str);
        }
        // The backup and report happen only once the whole frame has arrived.
        if (this.stringBuffer.toString().endsWith("E")) {
            String data_s = this.stringBuffer.toString();
            writeToSP(data_s, refractometerType);
            EApplication.getInstance().buglyReportExtra(refractometerType, data_s);

            try {
                // right eye block lies between "ES-R-R " and " ES-R-L "
                int rightEEPosition = data_s.indexOf(" ES-R-L ");
                // A frame without " ES-R-L " or not exactly 74 characters long skips the right eye
                // silently.
                if (rightEEPosition == -1 || data_s.length() != 74) {
                } else {

                    String rightEyeData = data_s.substring(0, rightEEPosition).split("ES-R-R ")[1];
                    // Fixed columns inside the right block. Example: "+00.75 -00.50  090" gives
                    // "+00.75", which zhuanHuan shows as "+0.75", then "-00.50", shown as "-0.50",
                    // and "090", which zhuanHuanInteger shows as "90".
                    rS = rightEyeData.substring(0, 6).trim();
                    rC = rightEyeData.substring(7, 13).trim();
                    rA = rightEyeData.substring(15, 18).trim();
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_k1.setText(zhuanHuan(rC));
                    // zhuanHuanInteger throws on a non-numeric axis, and the catch below reports
                    // it as a right-eye format problem.
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // left eye block lies between "ES-R-L " and the closing " E"
                int leftEEPosition = data_s.indexOf("ES-R-L");
                if (leftEEPosition == -1 || data_s.length() != 74) {
                } else {
                    // The left block runs from "ES-R-L" to the first " E" after it. Columns 0–6,
                    // 7–13 and 15–18 are read the same way as for the right block.
                    String leftString = data_s.substring(leftEEPosition);
                    String leftEyeData = leftString.substring(0, leftString.indexOf(" E")).split("ES-R-L ")[1];
                    lS = leftEyeData.substring(0, 6).trim();
                    lC = leftEyeData.substring(7, 13).trim();
                    lA = leftEyeData.substring(15, 18).trim();
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_k1.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sync sound plays whenever a frame completes, even when the length check skipped
            // both eyes.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            return;
        }
    }



    /**
     * Copies StaticValue.serialId inside the StaticValue class monitor, then advances the shared
     * counter.
     */
    private void showDataFromTLAndUpload(String type, String data_str) {
        int serialId;
        synchronized (StaticValue.class) {
             serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Same fixed-width parse as analysisTianleCommonData, but with no exception handling and no
     * sound. The axis keeps its digits with the signs removed instead of going through an integer
     * parse.
     */
    private void analysisTianleCommonData2(String data_str,String refractometerType)  {
        if (data_str.startsWith("S")) {
            this.stringBuffer = new StringBuffer();
            this.stringBuffer.append(data_str);

        } else {
            this.stringBuffer.append(data_str);
        }
        if (this.stringBuffer.toString().endsWith("E")) {
            String data_s = this.stringBuffer.toString();
            writeToSP(data_s, refractometerType);
            EApplication.getInstance().buglyReportExtra(refractometerType, data_s);
            int rightEEPosition = data_s.indexOf(" ES-R-L ");
            if (rightEEPosition == -1|| data_s.length() != 74) {
            } else {

                String rightEyeData = data_s.substring(0, rightEEPosition).split("ES-R-R ")[1];
                rS = rightEyeData.substring(0, 6).trim();
                rC = rightEyeData.substring(7, 13).trim();
                rA = rightEyeData.substring(15, 18).trim();
                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_you_yan_k1.setText(zhuanHuan(rC));
                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+","").replace("-",""));
            }

            int leftEEPosition = data_s.indexOf("ES-R-L");
            if (leftEEPosition == -1|| data_s.length() != 74) {
            } else {
                String leftString = data_s.substring(leftEEPosition);
                String leftEyeData = leftString.substring(0, leftString.indexOf(" E")).split("ES-R-L ")[1];
                lS = leftEyeData.substring(0, 6).trim();
                lC = leftEyeData.substring(7, 13).trim();
                lA = leftEyeData.substring(15, 18).trim();
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_zuo_yan_k1.setText(zhuanHuan(lC));
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+","").replace("-",""));
            }
        }
    }

    /**
     *
     * 写备份
     */
    private void writeToSP(String data_str, String refractometerType) {
        // A null frame is not stored, so the previous backup survives.
        if (data_str == null) {

            return;
        }
        SharedPreferences.Editor editor = this.getSharedPreferences("refData", MODE_PRIVATE).edit();
        // There is one backup slot: each call overwrites "original" in the "refData" preferences.
        // Example: type "1" with frame "<21>,R,..." is stored as "1:<21>,R,...".
        editor.putString("original", refractometerType + ":" + data_str);
        editor.commit();
    }



    /**
     * Second picker: six fragments opened at page 3. The dots come from the first six children of
     * linear_view_pager, and the layout must supply them.
     */
    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(),flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // onClick resets this pager to page 3 each time a second-picker field is tapped.
        id_view_pager2.setCurrentItem(3);

        int count = flist.size();
        imageViews2 = new ImageView[count];
        // At setup the dots are drawn with setBackgroundResource, while page changes draw them
        // with setImageResource, so the two mechanisms paint different layers of the same
        // ImageView.
        for (int i=0; i<count; i++){
            ImageView imageView = (ImageView)linear_view_pager.getChildAt(i);
            imageViews2[i] = imageView;
            imageView.setBackgroundResource(R.drawable.viewpager_indicator_gray);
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
                // Every dot is reset to gray and only the selected page's dot is drawn blue.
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
     * First picker: eleven guide fragments opened at page 5. The dots come from the first eleven
     * children of linearLayout.
     */
    private void initData() {
        fragmentList = new ArrayList<>();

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
        // onClick returns to page 5 and highlights dot 5 each time a first-picker field is tapped.
        id_view_pager.setCurrentItem(5);

        int count = fragmentList.size();
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //默认选中一个小原点
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Handles results posted by other components. Both result events carry a list of six strings
     * ordered as three right values then three left values, so a shorter list throws on get.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent == null) return;
        if (commonEvent.getName() == null || commonEvent.getValue() == null) return;

        // The order follows the field mapping used elsewhere: first value, second value, axis.
        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_k1.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_k1.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
        // Same six-value layout as WEI_LUN2_RESULT.
        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();
            et_you_yan_yan_zhou_chang_du.setText(list.get(0));
            et_you_yan_k1.setText(list.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(list.get(2));
            et_zuo_yan_yan_zhou_chang_du.setText(list.get(3));
            et_zuo_yan_k1.setText(list.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
        if (commonEvent.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }


    /**
     * Picker value delivery (action 7). The value goes to the field whose flag onClick set, and
     * the flag is cleared. The handler repeats the same block: after the first block clears the
     * flag, the later copies change no text and only schedule another hide of linear1 or linear2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction eventBusAction) {
        if (eventBusAction == null) return;


        // The left flag is checked first, so if both were true only the left field would be
        // written. onClick sets at most one.
        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event1是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            // Hides the first picker 40 ms after the value is written, whether or not a flag
            // matched.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        // A repeat of the first block, with the same checks, the same flags and the same delayed
        // hide.
        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event2是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event3是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event4是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event5是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event6是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event7是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event8是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event9是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event10是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }


            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event11是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (ischeckl) {
                    et_zuo_yan_yan_zhou_chang_du.setText(value);
                    ischeckl = false;
                } else if (ischeckr) {
                    et_you_yan_yan_zhou_chang_du.setText(value);
                    ischeckr = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);

        }

        // From here on the blocks route to the second-picker fields (et_*_k1) through
        // iszhulclick/iszhurclick and hide linear2, so one action-7 event schedules hides for both
        // panels.
        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event12是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event13是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event14是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event15是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }

            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event16是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);

        }


        if (eventBusAction.action == 7) {
            String value = eventBusAction.getExtraStr();
            Log.e("看看这个event17是什么", value + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (value != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    et_zuo_yan_k1.setText(value);
                } else if (iszhurclick) {
                    et_you_yan_k1.setText(value);
                    iszhurclick = false;
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }

    }

    /**
     * Click dispatch by view id. The picker branches open one panel, hide the other, reset that
     * pager to its default page and set exactly one routing flag. Tapping a panel closes it and
     * clears all four flags.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.r_tv_k1) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckr = true;
            iszhurclick = false;//多弹窗同时加载时弹一个关闭另一个
            ischeckl = false;
            iszhulclick = false;

            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;

            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;

            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick = true;
            ischeckr = false;
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k1) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = true;
            ischeckr = false;
            iszhurclick = false;
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        } else if (v.getId() == R.id.l_sanguang_tv) {
        } else if (v.getId() == R.id.r_sanguang_tv) {
        } else if (v.getId() == R.id.tv_upload) {
            saveAndPostQuGuang();
            Log.e("看看", "看看这是个啥" + eyeImgPath);
        }
    }

    /**
     * Saves the current page into the student, runs CompareUtil.quGuangFuCeShiFouYouZhi on it,
     * then saves and uploads through baoCunTuiChuQuGuang and asks other screens to refresh the
     * class table state.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        // panDuanZhiShiFouQuanMian returns true, so this path always saves.
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            // Posted as soon as the save starts, without waiting for the upload result.
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
            return;
        }
        ToastUtil.show("请补全信息");
    }

    /**
     * 验光，提交或继续录入
     */
    private void postMessage(String name, String right_qu,
                             String right_zhu, String right_zhou,
                             String left_qu, String left_zhu
    ) {
        // When a recheck is expected and the operator is on page 1, the original values are stored
        // and the recheck prompt is shown instead of saving. The parameters are not read.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            //弹出复测提示框
            showNeedRecheckDialog();
            return;
        }
        // Only the current page's side of mCheckRecheckBean is refreshed from the views. The other
        // side keeps what onCreate seeded or an earlier call stored.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if (suoZaiYeMian == 2) {
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }


        //把录入数据写入学生实体并更新数据库
        mStudentMessageBean.setNewIsScreened("1");
        mStudentMessageBean.setQiuLeft(mCheckRecheckBean.getQiuLeft());
        mStudentMessageBean.setQiuRight(mCheckRecheckBean.getQiuRight());
        mStudentMessageBean.setZhuLeft(mCheckRecheckBean.getZhuLeft());
        mStudentMessageBean.setZhuRight(mCheckRecheckBean.getZhuRight());
        mStudentMessageBean.setZhouLeft(mCheckRecheckBean.getZhouLeft());
        mStudentMessageBean.setZhouRight(mCheckRecheckBean.getZhouRight());
        mStudentMessageBean.setQuNote(mCheckRecheckBean.getQuNote());

        // The recheck values are written to the *2 fields and remark2.
        mStudentMessageBean.setQj_r2(mCheckRecheckBean.getQiuRight2());
        mStudentMessageBean.setQj_l2(mCheckRecheckBean.getQiuLeft2());
        mStudentMessageBean.setZj_r2(mCheckRecheckBean.getZhuRight2());
        mStudentMessageBean.setZj_l2(mCheckRecheckBean.getZhuLeft2());
        mStudentMessageBean.setZw_r2(mCheckRecheckBean.getZhouRight2());
        mStudentMessageBean.setZw_l2(mCheckRecheckBean.getZhouLeft2());
        mStudentMessageBean.setRefraction_remark2(mCheckRecheckBean.getQuNote2());
        mStudentMessageBean.setIsQuGuangCheck("0");
        // Updates the existing row. The photo and upload steps below use this same bean.
        EApplication.getmDaoSession().update(mStudentMessageBean);


        //清空该学生旧的屈光照片
        try {
            // Removes every file in the student's previous photo folder so that only the newly
            // compressed copy remains. Failures are logged and the save continues.
            for (Object obj : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (obj instanceof File) {
                    FileUtils.forceDelete((File) obj);
                }
            }
        } catch (IllegalArgumentException e) {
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

        // The timestamp taken here names the stored copy, for example "1712345678901.jpg".
        String imgPath = System.currentTimeMillis() + "";
        // With a picked photo, the folder is set to QuGuangPics/<name extra> and the picture is
        // compressed first. With none, the folder is cleared and the upload starts at once.
        if (list.size() != 0) {
            //每个人单独一个根文件夹
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            // Luban leaves files up to 100 KB untouched and skips empty paths and GIFs via the
            // filter. Both onSuccess and onError continue to uploadAfterLubanCompress, so a photo
            // failure never blocks the data save.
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
                                // The compressed file is copied into the student's folder under
                                // the timestamp name. A copy failure only shows a toast.
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + imgPath + ".jpg"));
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
                            // Called from Luban's callback thread, not the main thread.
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
                            // The record is still saved and uploaded when compression fails, with
                            // whatever photo URL the bean already holds.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        } else {
            // An empty folder path marks the student as having no refraction photo.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }
    }

    /**
     * Stores the student, then chooses a path: the recheck prompt, the offline save with
     * comparison checks, postOnce when there is no photo, or instantUpload when there is one. Each
     * path ends in finish or a dialog.
     */
    private void uploadAfterLubanCompress() {
        //保存数据库，上传。
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //若有后续复测且当前在初测页面，保存初测数据并弹复测框
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            // Same early exit as postMessage: with a recheck expected on page 1, the prompt is
            // shown after the local save and nothing is uploaded yet.
            saveOriginCheckData();
            //弹出复测提示框
            showNeedRecheckDialog();
            return;
        }


        // Offline: data is queued with generateBatUploadStudentCheckBeanRealNetNoNet and the page
        // closes, unless a comparison fails, in which case the error dialog lets the operator
        // recheck or save anyway.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            // Page 2 not reached from the prompt: CompareUtil.compare must pass before the offline
            // save.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                // Page 1: the vision comparison must pass unless fuCeRenShiFouQiangZhiShangChuan
                // forces the save.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            return;
        }
        // Online with no photo: postOnce sends the biometer record and handles finish itself.
        if (list.size() == 0) {
            //没有照片时单次上传
            postOnce(mStudentMessageBean);
            return;
        }
        // Online with a photo on page 1: instantUpload sends the picture, then the record.
        if (suoZaiYeMian == 1) {
            instantUpload(mStudentMessageBean);
        } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
            KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
            // Page 2 with a photo uploads only when the comparison passes; otherwise the error
            // dialog is shown.
            if (CompareUtil.compare(mStudentMessageBean)) {
                ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                if (list.size() == 0) {
                    //上传一个学生的参数
                    OkHttpUtils
                            .post()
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
                                    // A failed request queues the record for batch upload and
                                    // closes the page.
                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    finish();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.i("upload", response);
                                    //解析返回的json，成功则更新本地数据库并结束本界面
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        // The server reports success with "error" equal to "-1".
                                        // Any other value leaves the record queued for batch
                                        // upload.
                                        if (json.getString("error").equals("-1")) {//上传成功，标记并更新本地数据库
                                            Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                            mStudentMessageBean.setIsUploaded("1");
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                saveOriginCheckData();
                                                //弹出复测提示框
                                                showNeedRecheckDialog();
                                                return;
                                            }
                                            //上传成功则结束界面
                                            finish();
                                        } else {//上传不成功
                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        }
                                    } catch (Exception e) {//返回内容不能解析为json，视为上传失败，存入批量上传队列
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }
                                }
                            });

                    // finish is called as soon as the request is queued, so the callbacks above
                    // run while the page is already closing.
                    finish();
                } else {
                    instantUpload(mStudentMessageBean);
                }
            } else {
                //复测数据比对不合格，弹窗警告
                showErrorTooBigDialog();
            }
        } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
            //从复测提示框保存时立刻上传
            instantUpload(mStudentMessageBean);
        }


    }


    /**
     * Asks whether to recheck now. "Yes" stores page 1, moves to page 2 and refills the views.
     * "No" saves and exits when CompareUtil.compare passes, and otherwise shows the error dialog.
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                saveOriginCheckData();
                suoZaiYeMian = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });

        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // The comparison uses the values already stored on the student, not the current
                // view text.
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        Window win = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The dialog width comes from dimension d_280 and the height wraps its content. The window
        // attributes are set after show.
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    /**
     * Cancels any showing dialog unless the activity is already finishing. Called from onDestroy.
     */
    public void cancelDialog(Activity activity){
        if(!activity.isFinishing()){
            if(mNeedRecheckDialog!=null&&mNeedRecheckDialog.isShowing()){
                mNeedRecheckDialog.cancel();
            }
            if(mErrorTooBigDialog!=null&&mErrorTooBigDialog.isShowing()){
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }
    // Uploads the refraction picture first, then the measurement record that refers to it
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        // The mStudentMessageBean parameter shadows the field. The picture comes from
        // this.mStudentMessageBean, and the values are read through the outer instance; both refer
        // to the same object when called from this class.
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
        // The file sent is the saved copy under QuGuangPics, not the original pick.
        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // Reads list.get(0), so an empty list throws here and the outer catch reports a
            // failure, although the record itself was already saved locally.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils
                    .post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", response + "");
                            try {
                                JSONObject object = new JSONObject(response);
                                // "-1" means the picture was accepted. "data" holds the server
                                // path, which is written into sight_img and later replaces the
                                // local URL.
                                if (object.getString("error").equals("-1")) {
                                    eyeImgPath = object.getString("data");
                                    // The record id comes from Utils.checkTimeGap with
                                    // Utils.RECORED_ID and 10. After the server replies, its
                                    // returned id is passed back through checkTimeGap with 11.
                                    String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean mQuGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                    mQuGuangShiShiShangChuanBean.setRecord_id(recordId);
                                    mQuGuangShiShiShangChuanBean.setId(studentId);
                                    mQuGuangShiShiShangChuanBean.setItem("3");
                                    mQuGuangShiShiShangChuanBean.setQj_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQiuLeft());
                                    mQuGuangShiShiShangChuanBean.setQj_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQiuRight());
                                    mQuGuangShiShiShangChuanBean.setZj_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhuLeft());
                                    mQuGuangShiShiShangChuanBean.setZj_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhuRight());
                                    mQuGuangShiShiShangChuanBean.setZw_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhouLeft());
                                    mQuGuangShiShiShangChuanBean.setZw_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhouRight());
                                    // Commas in remarks become full-width commas and newlines are
                                    // dropped before sending.
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setQj_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQj_l2());
                                    mQuGuangShiShiShangChuanBean.setQj_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQj_r2());
                                    mQuGuangShiShiShangChuanBean.setZj_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZj_l2());
                                    mQuGuangShiShiShangChuanBean.setZj_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZj_r2());
                                    mQuGuangShiShiShangChuanBean.setZw_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZw_l2());
                                    mQuGuangShiShiShangChuanBean.setZw_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZw_r2());
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                    String json = new Gson().toJson(mQuGuangShiShiShangChuanBean);
                                    KLog.i("upload", json);
                                    // JSON body with the token in the "Authentication" header.
                                    // Both timeouts are 5 seconds, shorter than the 20-second read
                                    // timeout of the picture upload.
                                    OkHttpUtils.postString()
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
                                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // On success the student is marked uploaded, its
                                                        // photo URL becomes the server path, and
                                                        // StudentCheckBean rows are deleted unless
                                                        // mShiFouYiJingYouLe was set before this save.
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean mShiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            Utils.checkTimeGap(mShiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                            mStudentMessageBean.setIsUploaded("1");
                                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            // The flag was set before the upload started, so a
                                                            // student who already had a check row keeps it.
                                                            if (!mShiFouYiJingYouLe){
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }

                                                }

                                            });
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }

                        }

                    });
        }catch (Exception e){
            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // Runs right after the request is queued, so every toast and database update above happens
        // after the page starts closing.
        finish();

    }


    /**
     * 实时上传，无图片
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php ,item:3 ,id:" + studentId
                + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi
                + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim() + " ,token:" + GetTokenUtil.getToken());
        // The "region" preference, defaulting to "nation", selects the endpoint. Three regions
        // send JSON to kaiPingUrl, "guangxi" sends form fields to gxBaseUrl, and any other region
        // sends nothing.
        if (SPUtil.get("region", "nation").equals("nation")
                || SPUtil.get("region", "nation").equals("HE_BEI_LANG_FANG")
                || SPUtil.get("region", "nation").equals("SHI_WU_SHENG_YAN_KANG")) {
            ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
            // Same record-id scheme as instantUpload: the id comes from checkTimeGap with 10, and
            // the server's returned id is passed back with 11.
            String s = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            Sw9000ShangChuanBean value = new Sw9000ShangChuanBean();
            value.setRecord_id(s);
            value.setArchive_id(studentId);
            value.setItem("2");
            value.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            value.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            value.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            value.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            value.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            value.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            value.setSuo_wei_9000_sheng_wu_file_txt(mStudentMessageBean.getSheng_wu_9000_file_txt());

            String json = new Gson().toJson(value);
            KLog.i("upload", json);
            // The body carries axial lengths, both K pairs and the raw instrument text, read from
            // the student rather than from the views, so saveOriginCheckData must have run first.
            OkHttpUtils.postString()//
                    .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")//
                    .addHeader("Authentication", GetTokenUtil.getToken())//
                    .content(json)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }


                        @Override
                        public void onResponse(String s, int i) {
                            KLog.i("upload", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String error = jsonObject.getString("error");
                                // On success the student is marked uploaded, the class table is
                                // asked to refresh, and check rows are deleted for students that
                                // had none before this save.
                                if (error.equals("-1")) {
                                    ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                    Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);

                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // 通知更新班级表状态
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    // Uses the flag recorded in baoCunTuiChuQuGuang before the
                                    // batch record was generated.
                                    if (!mShiFouYiJingYouLe) {
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao
                                                .Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic exception");
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                            }
                        }
                    });
            // This branch closes the page as soon as the request is queued. The guangxi branch
            // below closes only from its callbacks.
            finish();

        } else if (SPUtil.get("region", "nation").equals("guangxi")) {
            ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
            Sw9000ShangChuanBean value = new Sw9000ShangChuanBean();
            value.setArchive_id(studentId);
            value.setItem("2");
            value.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            value.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            value.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            value.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            value.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            value.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            value.setSuo_wei_9000_sheng_wu_file_txt(mStudentMessageBean.getSheng_wu_9000_file_txt());
            String json = new Gson().toJson(value);
            KLog.i("upload", json);
            // The values go as form parameters, with the token as a field instead of a header.
            OkHttpUtils.post()
                    .url(AppNetConfig.gxBaseUrl + "editArchiveBiometerById.php")
                    .addParams("id", studentId) //
                    .addParams("item", "2") //
                    .addParams("yzcd_l", value.getYzcd_l()) //
                    .addParams("yzcd_r", value.getYzcd_r()) //
                    .addParams("zuo_yan_k1", value.getZuo_yan_k1()) //
                    .addParams("zuo_yan_k2", value.getZuo_yan_k2()) //
                    .addParams("you_yan_k1", value.getYou_yan_k1()) //
                    .addParams("you_yan_k2", value.getYou_yan_k2()) //
                    .addParams("token", GetTokenUtil.getToken()) //
                    .build()//
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            KLog.i("upload", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String error = jsonObject.getString("error");
                                if (error.equals("-1")) {
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // 通知更新班级表状态
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    if (!mShiFouYiJingYouLe) {
                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao
                                                .Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic exception");
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                            }
                        }
                    });
        }

    }

    /**
     * 判断体检表中是否已有该学生
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        // True when any StudentCheckBean row already exists for this student id.
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        return list.size() > 0 ? true : false;
    }


    /**
     * 创建屈光筛查误差太大dialog
     */
    private void createErrorTooBigDialog() {
        // 误差太大dialog,保留
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        // 立即检查
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            // "Check now" only closes the dialog so the operator can measure again.
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        // 保存数据
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            // "Save data" accepts the out-of-range values and runs the normal save and upload.
            @Override
            public void onNoClick() {
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();
                baoCunTuiChuQuGuang();
            }
        });
    }

    /**
     * Saves the current page, marks the student screened, stores it and queues a batch record. A
     * student whose id still equals the card number stays local only; any other student is
     * uploaded through postOnce.
     */
    private void baoCunTuiChuQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        // Sets the Sw9000 screened flag to "0" and the new-screened flag to "1" before the row is
        // written.
        mStudentMessageBean.setIsSw9000Screened("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // 记下体检表中是否已有该学生
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        // Runs after mShiFouYiJingYouLe is read, so the flag reflects whether a check row existed
        // before this save.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // The log labels this case as a newly added student whose id has not yet been replaced.
        // Such records are kept for batch upload and never sent here.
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


    /**
     * Reuses the dialog built in onCreate. Width and height are set after show.
     */
    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }




    /**
     * Teardown. Shared services are stopped, listeners and EventBus are released, pending HTTP
     * calls are cancelled, the poll runnables are removed so no new ticks start, running poll
     * threads are interrupted, and the weilun2 folder is deleted.
     */
    @Override
    protected void onDestroy() {
        try {
            // mMFtp is set only once readCFCXYanDiXiangJiFile has run, so a null client here is
            // caught and logged.
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WL_SL_100 server singleton is stopped and cleared so the next page can create a
        // fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clears the listener installed in onCreate so no message reaches this finished activity.
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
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
        // Each removeCallbacks must use the same Runnable instance that was posted. Removing one
        // stops its self-re-posting loop.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);

        // interrupt only signals the thread. A blocked SMB or FTP call returns on its own terms.
        if (mCFCXYanDiXiangJiThread != null && mCFCXYanDiXiangJiThread.isAlive()) {
            mCFCXYanDiXiangJiThread.interrupt();
        }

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

        // 删除 weilun2 目录
        String weilun2 = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        // weilun2 is the app-private folder named "weilun2". It is deleted on every exit, and a
        // missing folder only logs.
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(weilun2));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        // Stops the BWF biometer manager that initStartShengWuCeLiangYi starts.
        BWFShengWuCeLiangYiManager.stop();
        super.onDestroy();
    }

    /**
     * 扫描二维码
     */
    private void onScan() {
        // From API 23 on, the camera and storage groups are requested at runtime before the
        // scanner opens. On older versions the scanner opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 用户否勾选了不再提示并且拒绝了权限。
                            if (AndPermission.hasAlwaysDeniedPermission(SuoWei9000ShengWuCeLiangYiActivity.this, permissions)) {
                                // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
                                PermissionManager.getInstance().showSettingDialog(SuoWei9000ShengWuCeLiangYiActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    }).onGranted(new Action<List<String>>() {

                @Override
                public void onAction(List<String> data) {
                    IntentIntegrator integrator = new IntentIntegrator(SuoWei9000ShengWuCeLiangYiActivity.this);
                    integrator.setCaptureActivity(QRActivity.class);
                    integrator.setDesiredBarcodeFormats("QR_CODE");
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();
                }
            }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(SuoWei9000ShengWuCeLiangYiActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * Two independent blocks. A gallery pick under CHOOSE_REQUEST replaces the student's photo.
     * The switch below then handles camera and crop request codes for any result that was not
     * cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // Only the first picked image is used, and list is reset to hold just that one path.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainSelectorList(data);
                // An empty selection leaves list and the stored photo untouched.
                if (selectList.size() == 0) {
                    return;
                }
                // list keeps one entry at most, so the grid shows only the latest pick.
                list.clear();
                // Content URIs are parsed as they are and file paths are wrapped with
                // Uri.fromFile, then APPUtil resolves a real file path for the copy.
                Uri selectedImage = PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                String picturePath = APPUtil.getRealPathFromURI(this, selectedImage);
                list.add(picturePath);
                try {
                    try {
                        // The student's old folder is deleted first, so the copy below is the
                        // folder's only file.
                        FileUtils.forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                    } catch (Exception e) {
                        KLog.i("upload", e.getMessage());
                    }
                    long currentTimeMillis = System.currentTimeMillis();

                    // The copy is named by the current time, for example "1712345678901.jpg", and
                    // the same path becomes the photo URL.
                    FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTimeMillis + ".jpg"));
                    mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTimeMillis + ".jpg");

                } catch (IOException e) {
                    KLog.i("upload", e.getMessage());
                }
                // The folder path is set even when the copy failed, so postMessage still clears
                // and reuses this folder.
                mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
                gridViewAdapter.notifyDataSetChanged();
            }
        }

        // A cancelled result does nothing here. Any other result code enters the request switch.
        switch (resultCode) {
            case RESULT_CANCELED:

                break;
            default:
                switch (requestCode) {
                    case 1:
                        File tempFile = new File(this.getFilesDir().getAbsolutePath(), "face.jpg");

                        Uri uriForFile;
                        // From API 24 on, the camera file is shared through the app's FileProvider
                        // authority, and older versions use a file URI. Either way it is cropped
                        // into a new timestamp file with request 2.
                        if (Build.VERSION.SDK_INT >= 24) {

                            uriForFile = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", tempFile);
                        } else {
                            uriForFile = Uri.fromFile(tempFile);
                        }
                        // dateToStamp gives each crop output a unique name, so repeated crops do
                        // not overwrite each other.
                        String outPutPath2 = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, uriForFile, outPutPath2, 2);

                        break;
                    case 3:
                        // Gallery results are cropped at 1200×1920 into a new timestamp file with
                        // request 2.
                        String outPutPath = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), outPutPath, 2);
                        break;
                    case 0:
                        String outPutPathPic = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), outPutPathPic, 2);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks in files/bluetooth for received PDFs. Only the first file is analyzed, and only when
     * it analyzes as a good PDF is every file in the folder deleted; otherwise the files stay for
     * the next one-second tick.
     */
    private void getWeiQin() {
        String readbleUrl = SuoWei9000ShengWuCeLiangYiActivity.this.getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + readbleUrl);
        readbleUrl = readbleUrl + File.separator + "bluetooth" + File.separator;
        File ndkFile = new File(readbleUrl);
        if (ndkFile.exists()) {
            File[] subFiles = ndkFile.listFiles();
            File contentFile = null;
            // The first entry of listFiles is used. Its order is whatever the file system returns.
            if (subFiles.length > 0) {
                contentFile = subFiles[0];
            }

            // 检查PDF格式是否正常
            boolean isGoodPdf = false;
            if (contentFile != null) {
                isGoodPdf = analyze(contentFile);
            }
            // Deleting only after a good parse lets a file that is still being written be retried
            // on the next tick.
            if (isGoodPdf) {

                int subFilesLength = subFiles.length;
                for (int j = 0; j < subFilesLength; j++) {
                    FileUtil.deleteFile(subFiles[j]);
                }
            }
        }
    }

    /**
     * Delegates to PdfToImageUtil.pdf2bitmapWeiQin and returns its result.
     */
    private boolean analyze(File contentFile) {
        PdfToImageUtil pdfImage = new PdfToImageUtil();
        boolean isGoodPdf = pdfImage.pdf2bitmapWeiQin(contentFile, EApplication.getInstance());
        return isGoodPdf;
    }

    /**
     * Reads out.xls when the FTP client is connected. Otherwise it makes up to three connection
     * attempts and shows a dialog if all of them fail. This runs on a poller thread under the
     * shared lock.
     */
    private void getMLCSVXFiles() {

        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

        if (isEasyFTPConnected) {
            readExcelFile();
        } else {

            if (!isEasyFTPConnected) {
                KLog.i("result", "还未连接目乐CSVX");
                // Each attempt first checks whether a previous attempt connected, so at most three
                // connects are tried and a success stops early.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                    if (connected) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    }
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        // The target host is the device's own IPv4 address with its last part
                        // replaced: everything up to the last dot is kept and 47 is appended, on
                        // port 2121 with a 3-second connect timeout.
                        mHostIP = GetLocalIp.getHostIP();
                        int last = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, last + 1);
                        mLastIP = mLastIP + 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                boolean isEasyFTPConnectedNew = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                // Checked after all three attempts. The dialog is posted to the UI thread because
                // this runs on a worker.
                if (!isEasyFTPConnectedNew) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                                    "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");

                        }
                    });
                }

            }
        }
    }

    /**
     * Works in /Eye/. out.xls is downloaded to the app's download folder, its first sheet's row 3
     * is shown on the form, and then it is deleted from the server. Every other file in /Eye/ is
     * deleted unread.
     */
    public void readExcelFile() {
        try {
            easyFTP easyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            // A failed directory change skips the listing entirely, and the method only logs the
            // result.
            boolean isWorking = easyFtpInstance.setWorkingDirectory("/Eye/");
            boolean isEasyFTPConnected = isWorking;
            if (isEasyFTPConnected) {
                String[] fileNames = easyFtpInstance.listName();

                for (String fileName : fileNames) {
                    // Only the exact name "out.xls" is read, so a file with any other name is
                    // removed without being imported.
                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);

                        String zipFile = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                        File mZipFile = new File(zipFile);
                        try {
                            // The local target and its folder are created before the download.
                            // Errors doing so are ignored and surface later as a download or parse
                            // failure.
                            if (!mZipFile.exists()) {
                                try {
                                    new File(mZipFile.getParent()).mkdirs();
                                    mZipFile.createNewFile();
                                } catch (Exception e3) {
                                }
                            }
                        } catch (Exception e22) {
                        }
                        // The download overwrites any earlier local out.xls, so the workbook read
                        // below is always the fresh one.
                        easyFtpInstance.downloadFile("/Eye/" + fileName, zipFile);

                        String filePath = zipFile;
                        File file = new File(filePath);

                        // 创建excel工作簿对象
                        Workbook wb = null;
                        try {
                            wb = Workbook.getWorkbook(file);
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            // 获取工作簿中的第一个工作表
                            Sheet sheet = wb.getSheet(0);
                            // 获取工作表的行数
                            int rows = sheet.getRows();
                            // 获取工作表的列数
                            int cows = sheet.getColumns();
                            // 当前工作表的名字
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cows);
                            // jxl uses zero-based indexes and getCell(column, row). Only row 3
                            // matters: columns 4, 5 and 6 fill the right fields and columns 13, 14
                            // and 15 the left ones.
                            for (int j = 0; j < rows; j++) {
                                for (int k = 0; k < cows; k++) {
                                    KLog.i("result", "第" + j + "行," + "第" + k + "列，" + sheet.getCell(k, j).getContents() + "\t");
                                    // Each value is posted to the UI thread separately, so the six
                                    // fields update one by one.
                                    if (j == 3) {
                                        if (k == 4) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_yan_zhou_chang_du.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_k1.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 6) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_zhi_jing.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_yan_zhou_chang_du.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_k1.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalTemp);
                                                }
                                            });
                                        }
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            // 关闭
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                                    "异常信息是：" + e.getMessage() + "。" + "\n" + "请手动输入或重新测量");
                        }

                        // 从FTP服务器上删除已读取的文档
                        boolean result = easyFtpInstance.getFtpClient().deleteFile("/Eye/" + fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");


                    } else {
                        // Any name other than out.xls is deleted, so the share keeps nothing but
                        // the latest export.
                        easyFtpInstance.getFtpClient().deleteFile("/Eye/" + fileName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                    "异常信息是：" + e.getMessage() + "。" + "\n" + "请手动输入或重新测量");
        }
    }

    /**
     * Lists RKT/TXT on the share. Files named "AR _…" are candidates: the last one in listing
     * order is read through smbNdkGet, earlier ones are deleted unread, and all other files are
     * deleted, so each tick leaves at most the file it just read.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist records whether the folder was reachable on this tick.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] file_report = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file_report.length);
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list2 = new ArrayList<>();
                // The prefix includes a space ("AR _"), so "AR_…" files fall into the delete list.
                for (int t = 0; t < file_report.length; t++) {//单独判断以AR值开头的txt文件
                    SmbFile file1 = file_report[t];
                    KLog.e("smb", file1.getName());
                    if (file1.getName().startsWith("AR _")) {
                        list1.add(file1);
                    } else {
                        list2.add(file1);
                    }
                }
                // fileName ends up holding the name of the last candidate, the one passed to
                // smbNdkGet.
                for (int i = 0; i < list1.size(); i++) {
                    fileName = list1.get(i).getName();
                    if (i == list1.size() - 1) {//拉取最后一个
                        smbNdkGet(list1.get(i));
                    } else {//删除前面的
                        try {
                            list1.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                // Delete failures are ignored so one locked file does not stop the rest.
                for (int i = 0; i < list2.size(); i++) {//直接删除别的所有txt值
                    try {
                        list2.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            // The dialog is skipped while another error message is already showing, so the
            // one-second poll does not stack dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！" + "\n" + "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }
    }

    /**
     * Same keep-newest-and-delete-the-rest scheme as getNdkSmbFiles, for names starting with
     * "ARK". The kept file goes to smbNIDEK_ARK_510AGet, which deletes it after reading.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String folderPath = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // 获得共享文件夹
        try {
            SmbFile file1 = new SmbFile(folderPath);
            KLog.d("smb", folderPath);
            KLog.d("smb", "beforeFileExists");
            if (file1.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] allChildrenNames = file1.listFiles();
                KLog.d("smb", "file.listFiles():" + allChildrenNames.length);
                List<SmbFile> arkList = new ArrayList<SmbFile>();
                List<SmbFile> otherList = new ArrayList<SmbFile>();
                for (SmbFile strings : allChildrenNames) {
                    KLog.e("smb", strings.getName());
                    // The match is a plain prefix check, so "ARK" must be uppercase.
                    if (strings.getName().startsWith("ARK")) {
                        arkList.add(strings);
                    } else {
                        otherList.add(strings);
                    }
                }
                for (int i = 0; i < arkList.size(); i++) {
                    fileName = arkList.get(i).getName();
                    if (i == (arkList.size() - 1)) {
                        //最后一个ARK文件
                        smbNIDEK_ARK_510AGet(arkList.get(i));
                    } else {
                        //其余的ARK文件，删除失败时忽略
                        try {
                            arkList.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                //删除ARK以外的文件，删除失败时忽略
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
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

                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName +
                                        ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage()
                                        + "\n如果可以正常传输数据，请忽略并关闭该提示！"
                        );
                    }
                }
            });
        }
    }


    /**
     * Starts the receiving side for the instrument named by "pcType". "7" and "8" start the
     * EApplication WL thread, "20" asks another component over EventBus, "ML_CVSX" connects over
     * FTP and then schedules MLCSVXRunnable, and "WL_SL_100" registers a callback and starts its
     * server thread.
     */
    public void getcounnt() {
        String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        // For "7" and "8", results arrive through the EApplication listener set in onCreate and
        // are parsed in getMessageHandler.
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")) {
            //此类型无需处理
        } else if (pcType.equals("20")) {

            // Results for this type come back as WEI_LUN2_RESULT events, handled in onCommonEvent.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (pcType.equals("ML_CVSX")) {//目乐CSVX

            // The connection attempts run on a new thread. MLCSVXRunnable is scheduled only once
            // connected; otherwise a dialog is shown.
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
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
                                    int index = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, index + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                            "当前选择的验光仪是：" + refractometerName + "。\n"
                                                    + "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，" +
                                                    "是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121",
                                            "重要信息");

                                }
                            });

                        } else {
                            //回调获取数据
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }

                    }
                }).start();
            } else {
                //回调获取数据
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        } else if (pcType.equals("WL_SL_100")) {
            // The server thread is a singleton that onDestroy stops, unregisters and clears.
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            wl_sl_100_serverThread.register(new com.alterex.eye.aayanhushijigouban.wl.INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // A reported error shows a dialog and leaves the form as it is.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                "收到的数据异常，请重新测量或传输或手动输入",
                                "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //将收到的数据赋值
                            //右眼眼轴长度
                            et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                            //左眼眼轴长度
                            et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());

                            //右眼K1
                            et_you_yan_k1.setText(val.getData().getItems().get(0).getRDC());
                            //左眼K1
                            et_zuo_yan_k1.setText(val.getData().getItems().get(0).getLDC());

                            //右眼角膜直径
                            et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                            //左眼角膜直径
                            et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            wl_sl_100_serverThread.start();
        }
    }

    /**
     * Same format-7 parse as getMessageHandler, backed up under "wifiHandler-GET_MSG". It sets the
     * views directly, so it must be called on the main thread.
     */
    @Override
    public void OnListener(String val) {
        writeToSP(val, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",val);
        String temp = val.replaceAll("<", "").replaceAll("\\|", "");
        String[] split = temp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);

        String[] odos = split[1].split("OS\\(\\?\\):");
        String[] s1 = odos[1].split("SE");
        String one = odos[0].split("DS")[0];
        String two = odos[0].split("DS")[1].split("DC")[0];
        // The axis is the text after '@' up to the replacement character, or "" when there is no
        // '@'.
        String three = odos[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? odos[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";
        String four = s1[0].split("DS")[0];
        String five = s1[0].split("DS")[1].split("DC")[0];
        String six = s1[0].split("DS")[1].split("DC")[1].contains("@") ? s1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : "";
        // Right values come before left, matching the order of the "OD(?):" and "OS(?):" markers.
        et_you_yan_yan_zhou_chang_du.setText(one.trim());//右眼眼轴长度
        et_zuo_yan_yan_zhou_chang_du.setText(four.trim());//左眼眼轴长度

        et_you_yan_k1.setText(two.trim());//右眼K1
        et_zuo_yan_k1.setText(five.trim());//左眼K1
        et_you_yan_jiao_mo_zhi_jing.setText(three.trim());//右眼角膜直径
        et_zuo_yan_jiao_mo_zhi_jing.setText(six.trim());//左眼角膜直径
        Log.e("看看每次都走到这了吗", "还就真走到了" + et_you_yan_yan_zhou_chang_du.getText().toString());
    }

    /**
     * Reads share/<fileName> line by line, skipping empty lines, and joins them through
     * newList.toString(). It then splits on "nsREF:Median>": piece 1 is the right eye and piece 3
     * the left. Each piece loses its last three characters, has commas and colons removed and is
     * wrapped in <data>.
     */
    public void smbGet() {
        try {
            //联机登陆共享目录
            SmbFile file1 = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            //以读方式打开共享文件
            InputStreamReader isr = new InputStreamReader(file1.getInputStream());
            //通过内存流读文件到内存流缓冲区
            BufferedReader br = new BufferedReader(isr);
            String s;
            //逐行读内存流，列出所有非空内容
            int i = 0;
            // Lines are inserted at increasing indexes from 0.
            while ((s = br.readLine()) != null) {
                if (!"".equals(s)) {
                    newList.add(i, s);
                    i++;
                }
            }
            //关闭内存流
            isr.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            // The joined "[line, line]" text is also the backup saved by writeToSP.
            String messageA = newList.toString();
            writeToSP(messageA, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",messageA);

            //——————————————————————————————————————————————————————
            //右眼
            String[] oldA2 = messageA.split("nsREF:Median>");
            // Removing ':' turns names such as "nsREF:Sphere" into "nsREFSphere", the plain tag
            // names parseXMLWithPull looks for.
            String rightMessage = "<data>" + oldA2[1].substring(0, oldA2[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";

            Log.e("看看这个拼接的字符串1", rightMessage);

            //——————————————————————————————————————————————————————
            //左眼
            String[] oldA3 = messageA.split("nsREF:Median>");
            // Piece 3 is used because the same tag name both opens and closes each median block,
            // so piece 2 is the text between the right block's close and the left block's open.
            String leftMessage = "<data>" + oldA3[3].substring(0, oldA3[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串2", leftMessage);


            //右眼的参数
            parseXMLWithPull(rightMessage, 1);
            //左眼的参数
            parseXMLWithPull(leftMessage, 2);
            //删除该文件

            KLog.d("smb", "beforeSmbDelete");
            // The file is deleted only after both eyes were handed to the parser, so a parse error
            // leaves it on the share for the next poll.
            file1.delete();
            KLog.d("smb", "SmbDeleteOVer");

            //重置WiFi数据看门狗
            ConstantValue.WifiDataWatchDog = 10;
            //数据已同步
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            //读取或解析数据异常
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * NDK
     * 三次测量数据
     *
     * @param smbFile
     */

    public void smbNdkGet(SmbFile smbFile) {   //读取 SMB 共享文件获取其他仪器数据
        // Reads one "AR _" file and reinterprets the joined text's bytes as UTF-16. It then splits
        // on "ARMedian>" into a right piece (1) and a left piece (3), each trimmed by two
        // characters with commas and colons removed. Every step has its own try, so one bad eye
        // does not hide the other.
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            int index = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(index, line);
                    index++;
                }
            }
            bufferedReader.close();
            inputStreamReader.close();

            // getBytes uses the platform default charset before the UTF-16 decode.
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            writeToSP(result, "NDK"); //存到手机内部空间

            //提交bugly
            EApplication.getInstance().buglyReportExtra("NDK", result);

            /**
             *  字符串按 "ARMedian>" 分解出右眼和左眼数据
             */
            String[] s = null;
            String rightEyeSmb = "";
            String leftEyeSmb = "";

            //提取右眼验光结果   "<data>"+字符串+"</data>"
            try {
                // When s stays null because this split failed, the left-eye step below throws too,
                // and its own catch shows the left-eye dialog.
                s = result.split("ARMedian>");
                String n510A_1 = s[1].substring(0, s[1].length() - 2).replaceAll(",", "").replaceAll(":", "");
                rightEyeSmb = "<data>" + n510A_1 + "</data>";  //三次检查的数据
                KLog.e("smb", s[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            //提取左眼验光结果
            try {
                // Colon removal yields plain tags such as "Sphere", which parseXMLWithNdk matches.
                String n510A_3 = s[3].substring(0, s[3].length() - 2).replaceAll(",", "").replaceAll(":", "");
                leftEyeSmb = "<data>" + n510A_3 + "</data>";
                KLog.e("smb", leftEyeSmb);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            //将右眼的数据解析,并显示到验光处方
            try {
                // parseXMLWithNdk posts its own UI update, so the fields change after this method
                // returns.
                parseXMLWithNdk(rightEyeSmb, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                //将左眼的数据解析,并显示到验光处方
                parseXMLWithNdk(leftEyeSmb, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The file is deleted after a full read, whether or not the eye parses succeeded.
            smbFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
            // When reading fails, the file is still deleted so the next poll does not reread it.
            // Only a failed delete is reported.
            try {
                smbFile.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * NIDEK ARK-510A
     * 三次测量数据
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {  //NIDEK 自助验光仪
        // Reads the whole file as bytes, decodes it as UTF-16, converts the XML to JSON and maps
        // it onto NDK510AXml2JsonBean. When any step fails, it tries the one-measurement bean
        // instead. The file is deleted in finally on every path.
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = new byte[1024];
            // Only the bytes actually read are kept, using the count from read; a short read does
            // not copy stale buffer bytes.
            while ((this.bytes = inputStream.read(bytes)) != -1) {
                byte[] subBytes = new byte[this.bytes]; //只取本次实际读到的字节
                System.arraycopy(bytes, 0, subBytes, 0, this.bytes);
                for (byte b : subBytes) {
                    byteList.add(b);
                }
            }
            inputStream.close();
            int i = 0;
            // The List<Byte> is copied into one array so the whole file can be decoded at once. A
            // UTF-16 character split across two 1024-byte reads would decode wrongly if each chunk
            // were decoded separately.
            byte[] finalByte = new byte[byteList.size()];
            for (byte b : byteList) {
                finalByte[i] = b;
                i++;
            }
            // Decoded as UTF-16, with no charset detection.
            mFinalResultUTF16 = new String(finalByte, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //处理
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");  //bean 中对应的名字不带 "."
            // The bean names have no "." in "No", so the rename above has to happen before this
            // conversion.
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            // Only the TrialLens sphere, cylinder and axis of each eye reach the form.
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            // The retry reuses the decoded text, so it works only when the failure happened after
            // mFinalResultUTF16 was set.
            try {
                //按只测量1次的数据格式再解析一次
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            try {
                // Runs on success and on failure alike. Only a failed delete is shown as a dialog.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * The fallback for files holding a single measurement per eye. Exceptions are not caught here
     * and reach the caller's catch.
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

    }

    /**
     * Copies the right-eye and then left-eye sphere, cylinder and axis from TrialLens into the
     * fields. Each eye has its own try, so a missing branch in one eye does not block the other.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            // A null value becomes "" so the field is cleared instead of showing "null".
            String et_you_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String et_you_yan_k1_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String et_you_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(et_you_yan_yan_zhou_chang_du_value);
                    et_you_yan_k1.setText(et_you_yan_k1_value);
                    et_you_yan_jiao_mo_zhi_jing.setText(et_you_yan_jiao_mo_zhi_jing_value);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }


        // The left eye follows the same null-to-empty rule.
        try {
            String et_zuo_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String et_zuo_yan_k1_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String et_zuo_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(et_zuo_yan_yan_zhou_chang_du_value);
                    et_zuo_yan_k1.setText(et_zuo_yan_k1_value);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(et_zuo_yan_jiao_mo_zhi_jing_value);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * The same mapping for the one-measurement bean, without try blocks: a missing branch throws
     * to tryAnotherXml2JsonBean's caller, which shows the format dialog.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String et_you_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String et_you_yan_k1_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String et_you_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(et_you_yan_yan_zhou_chang_du_value);
                et_you_yan_k1.setText(et_you_yan_k1_value);
                et_you_yan_jiao_mo_zhi_jing.setText(et_you_yan_jiao_mo_zhi_jing_value);
            }
        });

        String et_zuo_yan_yan_zhou_chang_du_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String et_zuo_yan_k1_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String et_zuo_yan_jiao_mo_zhi_jing_value = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(et_zuo_yan_yan_zhou_chang_du_value);
                et_zuo_yan_k1.setText(et_zuo_yan_k1_value);
                et_zuo_yan_jiao_mo_zhi_jing.setText(et_zuo_yan_jiao_mo_zhi_jing_value);
            }
        });
    }

    /**
     * Watches the FTP root for new files. The first call takes the current names as a baseline.
     * Later calls import at most one new name per tick: a .json name is downloaded, parsed as
     * SwWin10 and shown, and the raw text is kept for upload.
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "\u5f00\u59cb\u8bfb\u53d6");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            // Works from "/". A failed directory change skips the listing, and only the result is
            // logged.
            boolean b = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory\u7ed3\u679c\u662f:" + b);
            if (b) {
                KLog.i("result", "\u5f00\u59cblist\u6587\u4ef6");
                // Passive mode is set before listing so the server opens the data connection for
                // the client.
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] strings = mMFtp.listName();
                KLog.i("result", "\u6587\u4ef6\u6570\u91cf\uff1a" + strings.length);
                // The baseline means files that existed before the page opened are never imported.
                if (isFirstIn) {
                    fileNameAmount = strings.length;
                    for (String name : strings) {
                        fileNameHashSet.add(name);
                    }
                    isFirstIn = false;
                }
                // Example: with a baseline of 5 names, a listing of 5 or fewer only resets the
                // count and returns. A listing of 6 goes on to find the new name.
                if (fileNameAmount >= strings.length) {
                    fileNameAmount = strings.length;
                    return;
                } else {
                    for (String name : strings) {
                        // add returns true only for a name not seen before, which is how the new
                        // file is found.
                        if (fileNameHashSet.add(name)) {
                            fileNameAmount++;
                            // New names that are not .json are still counted, so they are never
                            // looked at again.
                            if (name.endsWith(".json")) {
                                String path = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId + "/" + name;
                                File file = new File(path);
                                try {
                                    if (!file.exists()) {
                                        new File(file.getParent()).mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (
                                        Exception e) {

                                }
                                //加上/表示文件路径
                                mMFtp.downloadFile("/" + name, path);
                                // The file is stored under swDownload/<studentId>. Its text
                                // becomes the raw instrument text, and the local copy is deleted
                                // right after reading.
                                String s = Utils.readFile2String(path);
                                suo_wei_9000_sheng_wu_file_txt = s;
                                FileUtil.deleteFile(path);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "\u5f00\u59cb\u89e3\u6790:" + s);
                                    // If the parse fails, the count and set are rolled back so the
                                    // same file is tried again on the next tick.
                                    mSwWin10 = gson.fromJson(s, SwWin10.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // AL fills the et_*_yan_zhou_chang_du fields. K1 and
                                                // K2 fill et_*_k1 and et_*_k2, and
                                                // saveOriginCheckData stores those K2 views in *_k2.
                                                et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                                et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                                et_you_yan_k1.setText(mSwWin10.getData_OD().getK1());
                                                et_you_yan_k2.setText(mSwWin10.getData_OD().getK2());
                                                et_zuo_yan_k1.setText(mSwWin10.getData_OS().getK1());
                                                et_zuo_yan_k2.setText(mSwWin10.getData_OS().getK2());
                                            } catch (Exception e) {
                                                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "\u6570\u636e\u5f02\u5e38");
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    KLog.i("result", "\u663e\u793a\u503c\u62a5\u9519:" + e.getMessage());
                                    fileNameAmount--;
                                    fileNameHashSet.remove(name);
                                }
                            }
                            // Stops after the first new name, so several new files are imported
                            // one per five-second tick.
                            break;
                        }
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + b);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "\u6709\u9519\uff1a" + e.getMessage());
            mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u5f02\u5e38\u4fe1\u606f\u662f\uff1a" + e.getMessage() + "\u3002\n\u8bf7\u624b\u52a8\u8f93\u5165\u6216\u91cd\u65b0\u6d4b\u91cf");
        }
    }

    /**
     * Reads the folder when connected. Otherwise it makes up to three FTP connection attempts to
     * the host derived from the device address, and shows a dialog naming mLastIP and mHostIP if
     * all of them fail.
     */
    private void getCFCXYanDiXiangJiFiles() {
        KLog.i("result", "\u5f00\u59cb\u5224\u65ad\u662f\u5426\u8fde\u63a5");
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "\u8fde\u63a5\u7ed3\u679c:" + connected);
        if (connected) {
            readCFCXYanDiXiangJiFile();
        } else if (!connected) {
            KLog.i("result", "\u8fd8\u672a\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u5c1d\u8bd5\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX\u6210\u529f");
                    break;
                } else {
                    //设置连接端口
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //连接网络时候的超时时间
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        // Keeps the address up to its last dot and appends 47, on port 2121 with a
                        // 3-second timeout.
                        mHostIP = GetLocalIp.getHostIP();
                        int index = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            EasyFtpUtil.getInstance();
            // The dialog is posted to the UI thread because this runs on the poller thread.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u4e09\u6b21\u8fde\u63a5\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u90fd\u5931\u8d25\u4e86\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u70ed\u70b9\u662f\u5426\u5df2\u5f00\u542f\uff0c\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u662f\u5426\u8fde\u63a5\u4e86\u624b\u673a\u70ed\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7684\u9759\u6001IP\u4e3a\uff1a"
                                + mLastIP + "\uff0c\u7f51\u5173\u4e3a\uff1a" + mHostIP + "\uff0c\u662f\u5426\u6253\u5f00\u4e86ftp\u7ad9\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u4e86\u6b63\u786e\u7684\u5171\u4eab\u6587\u4ef6\u5939\uff0c\u662f\u5426\u5173\u95ed\u4e86\u9632\u706b\u5899", "\u91cd\u8981\u4fe1\u606f");
                    }
                });
            }
        }
    }

    /**
     * Starts the background service, registers BLE reception for BLE types, resolves the
     * instrument name, checks Wi-Fi and connects FTP before scheduling the CFCX poll. It runs on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume.
        ServiceStartUtil.startBackService(this);
        // These six types deliver over BLE. onStop unregisters for exactly the same list, so the
        // two lists must change together.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注册
            LocalBroadcastManager.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "\u6ce8\u518c\u4e86\u84dd\u7259\u5e7f\u64ad");
            // An MTU of 251 bytes is requested only when a saved device address exists and that
            // device reports connected, so longer frames arrive in fewer chunks.
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")
                    && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                //修改ble连接数据最大传输单元
                Log.e("\u770b\u770b\u8fd9\u4e2a\u4fee\u6539\u7ed3\u679c\u662f\u4ec0\u4e48", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // When the map has no entry for the type, a fixed fallback name is used, so error dialogs
        // always have a name to show.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "\u672a\u9009\u62e9\u7b5b\u67e5\u4eea";
        }
        tv_title.setText("\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7b5b\u67e5");
        // Runs after refractometerName is set because its dialogs include that name.
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        EasyFtpUtil.getInstance();
        // When FTP is not connected, up to three attempts run on a new thread and the CFCX poll is
        // scheduled only after a success. When already connected, the poll is scheduled directly
        // after 1000 ms.
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "\u8fd8\u672a\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u5c1d\u8bd5\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                        EasyFtpUtil.getInstance();
                        if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX\u6210\u529f");
                            break;
                        } else {
                            //设置连接端口
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            //连接网络时候的超时时间
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                mHostIP = GetLocalIp.getHostIP();
                                int index = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, index + 1);
                                mLastIP += "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u4e09\u6b21\u8fde\u63a5\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u90fd\u5931\u8d25\u4e86\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u70ed\u70b9\u662f\u5426\u5df2\u5f00\u542f\uff0c\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u662f\u5426\u8fde\u63a5\u4e86\u624b\u673a\u70ed\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7684\u9759\u6001IP\u4e3a\uff1a192.168.43.47\uff0c\u7f51\u5173\u4e3a\uff1a192.168.43.1\uff0c\u662f\u5426\u6253\u5f00\u4e86ftp\u7ad9\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u4e86\u6b63\u786e\u7684\u5171\u4eab\u6587\u4ef6\u5939\uff0c\u662f\u5426\u5173\u95ed\u4e86\u9632\u706b\u5899", "\u91cd\u8981\u4fe1\u606f");
                            }
                        });
                    } else {
                        // The first tick starts one second after connecting, and the runnable then
                        // keeps re-posting itself every five seconds.
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                    }
                }
            }).start();
        } else {
            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void judgeWifi() {
        // Only types 12, 14, 6 and 9 use the Wi-Fi box. Any other type skips the check.
        if (mWorkOn.equals("12") || mWorkOn.equals("14")||mWorkOn.equals("6")||mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                // The literal includes a leading double quote, so the comparison expects the SSID
                // in quoted form. A null SSID is replaced with "null" first so startsWith is safe.
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    //判断是不是正在显示
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        //先弹一个错误框
                        mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u9a8c\u5149\u4eea\u662f\uff1a" + refractometerName + ",\u4f46\u8fde\u63a5\u7684wifi\u5f02\u5e38\uff0c\u8bf7\u6838\u5bf9\u5f53\u524d\u8fde\u63a5\u7684wifi\u662f\u5426\u662f\u5c0f\u76d2\u5b50\u7684wifi\uff01");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
                }
            } else {
                //判断是不是正在显示
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    //先弹一个错误框
                    mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u9a8c\u5149\u4eea\u662f\uff1a" + refractometerName + ",\u4f46\u8fde\u63a5\u7684wifi\u5f02\u5e38\uff0c\u8bf7\u6838\u5bf9\u5f53\u524d\u8fde\u63a5\u7684wifi\u662f\u5426\u662f\u5c0f\u76d2\u5b50\u7684wifi\uff01");
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onResume's registration list, so the receiver is always unregistered for a type
        // that registered it.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注销
            LocalBroadcastManager.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "\u6ce8\u9500\u4e86\u84dd\u7259\u5e7f\u64ad");
        }
        // Clears the live flag and tells the Wi-Fi data watchdog to stop, so background receivers
        // stop treating this page as active.
        ConstantValue.is_qu_guang_live = false;
        // 通知wifi数据看门狗结束
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }






	/** 获取SMB文件夹下文件，取最后一个TOPCON文件并下载
	 * smb://192.168.30.1/share/
	 */
	private void getSmbFiles(){
		// Hands over through the shared fileName field: the newest matching name is stored there
		// and smbGet reads it, so the two run back to back on the same poll thread.
		try {
			String url = "smb://" + SambaIp + "/share/";
			SmbFile file = new SmbFile(url);
			KLog.d("smb","beforeFileExists");
			if (file.exists()) {
				KLog.d("smb","FileExists");
				SmbFile smbFiles[] = file.listFiles();
				KLog.d("smb","file.listFiles():"+smbFiles.length);
				List<SmbFile> list = new ArrayList<>();
				for (SmbFile f :smbFiles) {
					Log.e("看看这个文件名称", f.getName() );
					// Dot-files are skipped, and names are matched with a case-sensitive contains.
					if(f.getName().contains("TOPCON") && !f.getName().startsWith(".")){
						list.add(f);
					}

				}
				KLog.d("smb","topconFiles.size():"+list.size());
				// With no match nothing happens on this tick.
				if(list.size()>=1){
					fileName = list.get(list.size()-1).getName();//名字
					KLog.d("smb","beforeSmbGet");
					smbGet();//先获取文件到本地
				}

			}
		} catch (MalformedURLException e) {
			KLog.d("smb","SmbMalformedURLException");
			e.printStackTrace();
			Log.e("看见这个是什么", e+"" );
		} catch(Exception e){
			KLog.d("smb","SmbException e");
			e.printStackTrace();
			Log.e("看见这个是什么", e+"" );
		}
	}

	/**
	 *  解析XML（Sphere/Cylinder/Axis节点）
	 * @param xmlString
	 */
	public void parseXMLWithNdk(String xmlString, final int zuoOrYou) throws Exception {
		// Pull-parses a <data> wrapper for Sphere, Cylinder and Axis. When a tag repeats, the last
		// value read wins. At </data> the three values are posted to the right fields when
		// zuoOrYou is 1 and to the left fields otherwise. Example:
		// "<data><Sphere>-1.25</Sphere><Cylinder>-0.50</Cylinder><Axis>90</Axis></data>" with 1
		// sets the right fields to -1.25, -0.50 and 90.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//实例化XmlPullParserFactory类
		XmlPullParser parser = factory.newPullParser();//然后XmlPullParserFactory类来获得XmlPullParser的实例
		parser.setInput(new StringReader(xmlString));//设置需要解析的xml数据
		int eventType = parser.getEventType();//开始解析事件
		String mYaoZhouEye = "";  //yanzhouchangdu
		String mKMeter = "";//K1
		String mZhouEye = "";//焦摩值精
		writeToSP(parser.toString(),"parseXMLWithNdk");
		EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",parser.toString());
		// nextText moves the parser to the matching end tag, so parser.next() continues after that
		// element.
		while (eventType != XmlPullParser.END_DOCUMENT) {//直到文档结尾
			String nodeName = parser.getName();//获得节点名，获得节点值则是parser.nextText()
			switch (eventType) {
				//开始解析某个节点
				case XmlPullParser.START_TAG: {
					// Missing tags leave "", which clears the corresponding field.
					if ("Sphere".equals(nodeName)) {
						mYaoZhouEye = parser.nextText();
					} else if ("Cylinder".equals(nodeName)) {
						mKMeter = parser.nextText();
					} else if ("Axis".equals(nodeName)) {
						mZhouEye = parser.nextText();
					}
					break;
				}
				//完成解析某个节点
				case XmlPullParser.END_TAG: {
					// Only the wrapper's end tag triggers the UI update, so one call produces
					// exactly one post.
					if ("data".equals(nodeName)) {
						Log.e("看看这个右眼数据",mYaoZhouEye+"");
						if(zuoOrYou == 1){  //右眼
							if((!mYaoZhouEye.equals(""))&&(!mKMeter.equals(""))){
								if(!mZhouEye.equals("")){

								}
							}
							final String finalYaoZhouEye  = mYaoZhouEye;
							final String finalKMeter  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_you_yan_yan_zhou_chang_du.setText(finalYaoZhouEye);
									et_you_yan_k1.setText(finalKMeter);
									et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}else{
							final String finalYaoZhouEye  = mYaoZhouEye;
							final String finalKMeter  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_zuo_yan_yan_zhou_chang_du.setText(finalYaoZhouEye);
									et_zuo_yan_k1.setText(finalKMeter);
									et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}

					}
					break;
				}

				default:
					break;
			}

			eventType = parser.next();
		}

	}



	/**
	 *  解析XML - PULL 方式（nsREFSphere/nsREFCylinder/nsREFAxis节点）
	 * @param xmlString
	 */
	public void parseXMLWithPull(String xmlString, final int zuoOrYou) throws Exception {
		// Same pull-parse as parseXMLWithNdk but for the nsREFSphere, nsREFCylinder and nsREFAxis
		// tags produced by smbGet's colon removal.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//实例化XmlPullParserFactory类
		XmlPullParser parser = factory.newPullParser();//然后XmlPullParserFactory类来获得XmlPullParser的实例
		parser.setInput(new StringReader(xmlString));//设置需要解析的xml数据
		int eventType = parser.getEventType();//开始解析事件
		String mYaoZhouEye = "";  //yanzhouchangdu
		String mKMeter = "";//K1
		String mZhouEye = "";//焦摩值精
		writeToSP(parser.toString(),"parseXMLWithPull");
		EApplication.getInstance().buglyReportExtra("parseXMLWithPull",parser.toString());
		while (eventType != XmlPullParser.END_DOCUMENT) {//直到文档结尾
			String nodeName = parser.getName();//获得节点名，获得节点值则是parser.nextText()
			switch (eventType) {
				//开始解析某个节点
				case XmlPullParser.START_TAG: {
					// Tags are matched case-sensitively.
					if ("nsREFSphere".equals(nodeName)) {
						mYaoZhouEye = parser.nextText();
					} else if ("nsREFCylinder".equals(nodeName)) {
						mKMeter = parser.nextText();
					} else if ("nsREFAxis".equals(nodeName)) {
						mZhouEye = parser.nextText();
					}
					break;
				}
				//完成解析某个节点
				case XmlPullParser.END_TAG: {
					if ("data".equals(nodeName)) {
						Log.e("看看这个右眼数据",mYaoZhouEye +"");
						if(zuoOrYou == 1){  //右眼
							final String finalYaoZhouEye  = mYaoZhouEye;
							final String finalKMeter  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_you_yan_yan_zhou_chang_du.setText(finalYaoZhouEye);
									et_you_yan_k1.setText(finalKMeter);
									et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}else{
							final String finalYaoZhouEye  = mYaoZhouEye;
							final String finalKMeter  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_zuo_yan_yan_zhou_chang_du.setText(finalYaoZhouEye);
									et_zuo_yan_k1.setText(finalKMeter);
									et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}

					}
					break;
				}

				default:
					break;
			}

			eventType = parser.next();
		}

	}














	/**
	 *
	 * @return 现在的字符串格式时间戳
	 */
	public static String dateToStamp() {
		// Current epoch milliseconds as text, for example "1712345678901", used to name crop
		// outputs.
		long time = System.currentTimeMillis();
		String mTime = String
				.valueOf(time);
		return mTime;
	}

	/**
	 * 压缩图片
	 * @param image
	 * @return
	 */
	public File compressImage(Bitmap image) {
		// Lowers JPEG quality from 100 in steps of 10 until the output is 500 KB or less by
		// integer KB. Example: 600 KB at 100 followed by 450 KB at 90 stops at 90. Quality would
		// go below 0 only if even quality 0 stayed above 500 KB.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Integer division means a 500.9 KB result counts as 500 and ends the loop.
		while (baos.toByteArray().length / 1024 > 500) {// 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			int length = baos.toByteArray().length;

		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
		String uuidName = df.format(new Date(System.currentTimeMillis()));
		// Saved under getFilesDir with a "yyyyMMddHHmmss" name and a .png extension, although the
		// bytes are JPEG. Write errors are printed and the File is returned anyway.
		File file = new File(getFilesDir().getAbsolutePath(), uuidName + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(baos.toByteArray());
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 在9100端口开启服务器，把收到的数据以what=6的消息发给getMessageHandler
	 */
	private class ServerThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// Listens on port 9100.
				serverSocket = new ServerSocket(9100);
				while (getWl) {
					// Blocks until a client connects. Each connection is served once and then its
					// streams are closed.
					Socket s = serverSocket.accept();
					String ip = s.getInetAddress().getHostAddress();
					int port = s.getLocalPort();
					System.out.println("A client connected. IP:" + ip+ ", Port: " + port);
					System.out.println("server: receiving.............");
					in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					out = new PrintWriter(s.getOutputStream(), false);
					inputStream = s.getInputStream();
					// One read of up to 1024 bytes per connection. Only that chunk is forwarded,
					// as text decoded with the default charset.
					bytes = inputStream.read(buffer);
					if (bytes > 0) {
						final byte[] data = new byte[bytes];
						System.arraycopy(buffer, 0, data, 0, bytes);
						Message m = Message.obtain();
						m.what = 6;
						Bundle b = new Bundle();
						b.putString("MSG", new String(data));
						m.setData(b);
						getMessageHandler.sendMessage(m);
						Log.i("看看ConnectThread", "读取到数据:" + new String(data));
					}
					// Closing the streams ends the exchange before the 100 ms pause and the next
					// accept.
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


	/**
	 * Rounds half up to two decimals and adds '+' to positive values. "-0.815" becomes "-0.82",
	 * "0.345" becomes "+0.35", and "0" becomes "0.00" with no sign. Input that is not numeric
	 * shows a dialog and is returned unchanged.
	 */
	private String zhuanHuan(String value) {
		try {
			BigDecimal bd = new BigDecimal(value);
			BigDecimal b2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			// The float copy is used only for the sign test. The text returned comes from the
			// BigDecimal so no float rounding reaches the form.
			float formal_val = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if (formal_val > 0) {
				return "+" + b2.toString();
			}
			return b2.toString();
		} catch (Exception e) {
			// Returns the original text so the field still shows what the device sent.
			mShowDialogUtil.showErrorMsg(this,"数据错误："+e.getMessage());
			return value;
		}
	}

	/**
	 * Parses as an integer and strips any sign. "090" becomes "90", "+12" becomes "12" and "-5"
	 * becomes "5". Non-numeric input throws NumberFormatException to the caller.
	 */
	private String zhuanHuanInteger(String value) {
		String valueString = Integer.valueOf(value) + "";
		return valueString.replace("+", "").replace("-","");
	}

	/**
	 * Returns true for any bean state, so every completeness gate in the tab switches and the save
	 * path passes.
	 */
	private boolean panDuanZhiShiFouQuanMian(){
		return true;
	}
}
