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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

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
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.thread.BWFDuoGuangPuDiXingTuManager;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.SendEasyHelloToPhone;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.UDPDiscardSServer;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import org.greenrobot.eventbus.EventBus;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import androidx.viewpager.widget.ViewPager;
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
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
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
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuListBean;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import okhttp3.MediaType;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.adeel.library.easyFTP;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import java.io.InputStreamReader;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import android.graphics.Bitmap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.Constants;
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
 * Implements View.OnClickListener for the field and panel taps handled in onClick,
 * EApplication.onListener through OnListener, and SelectItemDialog.OnSelectListener through
 * onSelect. The camera and gallery choices from onSelect come back into onActivityResult with
 * request codes 1 and 3.
 */
public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    /**
     * Eleven pages built in initData for id_view_pager. Each time onClick shows linear1 for a
     * sphere field, it jumps this pager back to page 5; the chosen value then arrives as an
     * action-7 EventBusAction.
     */
    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;

    private ErrorTooBigDialog mErrorTooBigDialog;
    private EditText et_qu_explain;
    private TextView studeng_class;
    private TextView luo_name;
    private TextView tv_upload_optometry_sheet;
    private TextView ip_address_text;
    private LinearLayout linearLayout;

    private LinearLayout ll_recheck;
    private LinearLayout ll_origin_check;
    private View v_check_line_recheck;
    private View v_check_line_origin_check;

    private String mWorkOn;

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Six pages built in initData2 for id_view_pager2. Each time onClick shows linear2 for a
     * cylinder field, it resets this pager to page 3.
     */
    private List<Fragment> flist;

    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private String fno;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;

    private LinearLayoutManager layoutManagerYouYanLL;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private TextView studeng_card_id;
    private TextView studeng_school;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private LinearLayout linear_view_pager;
    private ImageView iv_back;
    /**
     * ischeckl, ischeckr, iszhulclick and iszhurclick name the field that the next action-7
     * EventBusAction should fill. onClick sets at most one of them and clears the others.
     * onMainEventBusAction writes the value into the flagged field and clears that flag. Tapping
     * linear1 or linear2 clears all four, so a late picker event then changes nothing.
     */
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    /**
     * Rebuilds Bluetooth frames that arrive split over several packets. A packet that starts with
     * the frame's start character replaces the buffer, any other packet is appended, and parsing
     * waits until the buffer ends with the end character. displayRxData and both
     * analysisTianleCommonData methods share this buffer, so only one frame can be in progress at
     * a time.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    public static final int DEVICE_CONNECTING = 0x0001;
    public static final int DEVICE_CONNECTED = 0x0002;
    public static final int SEND_MSG_SUCCSEE = 0x0003;
    public static final int SEND_MSG_ERROR = 0x0004;
    /**
     * The messages sent to getMessageHandler use what = 6, the value of GET_MSG, but the handler
     * reads only the MSG string and never checks what.
     */
    public static final int GET_MSG = 0x0006;
    /**
     * These locks are static, so every instance of this activity shares them. ndkRunnable,
     * NIDEK_ARK_510ARunnable and MLCSVXRunnable all try this one lock, so a tick that finds
     * another scan still running skips its own scan instead of waiting. lockWeiQin does the same
     * for weiQinRunnable alone.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    //两次检查结果
    private String mFinalResultUTF16;
    /**
     * Latest remark text, refreshed on every edit; here only the length counter reads it.
     */
    private String mContent;
    private String right_yuanshi;

    /**
     * First-check values copied from the student bean in onCreate. Only the non-empty ones are
     * written into the six fields, so an empty stored value leaves the field's current text.
     */
    private String qiuRight = "";
    private String zhouRight;
    private String zhuRight;
    private String right_sanguang;
    private String right_jinshi;
    private String left_jyuanshi;
    private String qiuLeft;
    private String zhouLeft;
    private String zhuLeft;
    private String left_sanguang;
    private String left_jinshi;
    /**
     * Raw right and left sphere (rS, lS), cylinder (rC, lC) and axis (rA, lA) strings from the
     * last Bluetooth frame. Most branches show them through zhuanHuan or zhuanHuanInteger, while
     * these fields keep the frame's own text for the log lines.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private Uri mUritempFile;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Created on the UI thread during field initialisation, so every polling runnable posted here
     * runs its run() on the main thread. Each run() only starts a worker thread and reposts
     * itself.
     */
    Handler handler = new Handler();
    private InputStream inputStream;
    /**
     * Shared scratch state. ServerThread reads socket data into buffer and stores the count in
     * bytes, and smbNIDEK_ARK_510AGet also writes each read count into bytes.
     */
    int bytes;
    private Boolean getWl = true;
    byte[] buffer = new byte[1024];
    private boolean ischeckl;
    private boolean ischeckr;
    InputMethodManager imm;
    private ServerSocket serverSocket;
    private BufferedReader in;
    private PrintWriter out;
    /**
     * Indexes of the indicator dot each pager marks blue at setup; they stay 0 because nothing
     * here assigns them.
     */
    private int currentIndicator;
    private int currentIndicator2;
    private SelectItemDialog selectItemDialog;
    private List<LocalMedia> selectList;
    /**
     * Default SMB host for the share pollers. Each scan replaces it with
     * AppNetConfig.eyenurseBoxIp when that value contains the private-range prefix the scan tests.
     */
    private String SambaIp = "192.168.30.1";
    /**
     * Raw list that collects the non-empty lines smbGet and smbNdkGet read from a share file. Its
     * toString, with entries joined by a comma and a space inside square brackets, is the text
     * those methods then split.
     */
    private List newList = new ArrayList<>();
    /**
     * Request codes. onActivityResult switches on the literals 0, 1 and 3, which equal
     * IMAGE_REQUEST_CODE, CAMERA_REQUEST_CODE and SELECT_PIC_KITKAT. Every crop it starts passes 2
     * as the last argument, the value of both RESULT_REQUEST_CODE and REQUEST_ID_PHOTO.
     */
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 1;

    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Name of the share file picked by the latest scan. getSmbFiles must set it before calling
     * smbGet, which builds its path from it. The NDK scanners also overwrite it on each pass.
     */
    private String fileName = "";
    /**
     * Server-side path of the picture returned by the uploadFile call in instantUpload. It is then
     * sent as sight_img and stored as the bean's picture URL.
     */
    private String eyeImgPath = "";

    /**
     * Values parsed by getMessageHandler before they are written to the views. In the key-8 marker
     * layout, a side that fails its size check keeps and re-shows the previous value held here.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * Local paths of the picked picture, with at most one entry. onCreate seeds it with the stored
     * URL only when that URL is non-empty, and onActivityResult clears it before adding a new
     * pick. Its size decides the upload route: empty means postOnce, otherwise instantUpload or
     * the CompareUtil path.
     */
    private List<String> list = new ArrayList<>();
    private TextView post_eye_message;
    Thread sendIdThread = null;
    private Thread threadGetIP = null;
    private TextView tv_luo_number;
    private ImageView tv_check;

    /**
     * Topography entries per eye: the ZuoYan list holds OS entries and the YouYan list holds OD
     * entries. onCreate loads them from the bean, the BWFDuoGuangPuDiXingTuManager callbacks
     * extend them, the two adapters show them, and saveOriginCheckData flattens them back into the
     * bean.
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    /**
     * Three-column vertical grids for the two topography RecyclerViews, attached in
     * initMyDuoGuangPu.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    /**
     * Which page the six fields show: 1 for the original check and 2 for the recheck, the same
     * values as YUAN_CE_YE and FU_CE_YE. Save, upload and dialog logic all branch on it. It
     * changes only through the two tab listeners in initEvent and the yes button of the recheck
     * dialog.
     */
    int suoZaiYeMian = 1;
    private Thread mThreadNDK_510a;
    /**
     * When true, uploadAfterLubanCompress saves a recheck without running the CompareUtil.compare
     * check.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private Thread mThread;
    private Intent mIntent;
    private LeProxy mLeProxy;
    /**
     * When true, a first-check save made without network is accepted even if
     * CompareUtil.compareVisionShiFouTongGuo rejects the bean.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private TextView tv_title;
    private boolean isFileExist;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadWeiQin;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    /**
     * Holds both pages' readings and remarks: the first set and the ...2 set. chosen comes from
     * the bean, with "0" when the bean has none. When chosen is "1", tv_check shows on page 1 and
     * every save from page 1 opens the recheck dialog instead of finishing.
     */
    CheckRecheckBean mCheckRecheckBean;
    private String studentId;

    /**
     * Display name of the selected device. onResume looks it up in RefractometerMapUtil by
     * mWorkOn, with a fixed fallback text, and it is used only inside error messages.
     */
    private String refractometerName;//当前首选
    private Thread mMLCSVXThread;
    private SharedPreferences mPreferences;
    /**
     * Records whether StudentCheckBean rows already existed for this student when
     * baoCunTuiChuQuGuang saved. After a successful upload, the rows are deleted only when this is
     * false.
     */
    private boolean mShiFouYiJingYouLe;
    private NeedRecheckDialog mNeedRecheckDialog;
    StudentMessageBean mStudentMessageBean;

    private final int YUAN_CE_YE = 0x0001;
    private final int FU_CE_YE = 0x0002;

    /**
     * 接收从机返回的数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        // Only the data action does any work. makeFilter subscribes to just the MTU and data
        // actions, so the disconnect and RSSI cases never arrive through this registration. A
        // parse failure anywhere in displayRxData is caught here and shown as a dialog naming the
        // device. This covers the index and substring errors that the fixed-offset parsers throw
        // on short frames.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE": {
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception ex) {
                        KLog.e("看看这个收到了什么", ex.getMessage());
                        String exception = ex.getMessage();
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！\n具体异常为:" + exception, "数据异常");
                    }
                }
                break;
            }
        }
    };

    /**
     * Polls the general share every second. Each tick starts a fresh thread for getSmbFiles and
     * reposts itself; unlike the pollers below, it takes no lock.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                public void run() {
                    getSmbFiles();
                };
            }.start();

            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Every second this starts a thread that scans for NDK files, but only if it can take lock.
     * When another scan holds the lock, tryLock fails at once and the tick does nothing.
     * Exceptions from the scan are swallowed and finally releases the lock, so one failed scan
     * never blocks later ones.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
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

            // The repost comes right after start, not after the scan finishes, so ticks stay one
            // second apart however long a scan takes. The chain ends only when onDestroy removes
            // the callback.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Same pattern for the folder scan in getWeiQin. It is guarded by lockWeiQin, so it never
     * waits on the share or FTP pollers.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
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
     * Polls the FTP spreadsheet through getMLCSVXFiles under the shared lock. getcounnt posts it
     * once the FTP client is connected.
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

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Polls for ARK files through getNIDEK_ARK_510ASmbFiles under the same lock as ndkRunnable, so
     * the two share scans never run together.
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

            handler.postDelayed(this, 1000);
        }
    };
    // 本机的ip地址
    private String mHostIP = "";
    // 上次连接的ip地址
    private String mLastIP = "";

    /**
     * Main-thread handler for text readings. They arrive as Messages whose data carries an MSG
     * string, sent by the EApplication listener and by ServerThread. pcType is re-read from
     * preferences on every message rather than taken from mWorkOn, so a device change made
     * elsewhere applies to the next message. Only keys 7 and 8 are parsed; other keys store and
     * report the raw text and change no field.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A message without MSG gives null here. The Log call below then throws, and
                // control reaches the catch at the end.
                String mes = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", mes);
                String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                //写到SP中
                writeToSP(mes, pcType);
                // The raw text is stored and reported before parsing, so a message that fails to
                // parse still leaves its text in the refData preferences.
                EApplication.getInstance().buglyReportExtra(pcType, mes);
                // Key-7 text has an OD(?): section followed by an OS(?): section; the escaped
                // regexes match the brackets and question mark literally. Take a right section
                // such as -1.25DS-0.50DC@90, followed by U+FFFD and then SE. The text before DS is
                // the sphere and the text between DS and DC is the cylinder. The axis is read
                // after @, up to the U+FFFD character, giving 90.
                if (pcType.equals("7")) {
                    mes = mes.replaceAll("<", "");
                    mes = mes.replaceAll("\\|", "");
                    String[] split = mes.split("OD\\(\\?\\):");
                    String mesStr = split[1];
                    String[] split1 = mesStr.split("OS\\(\\?\\):");
                    String mesStr1 = split1[0];
                    String mesStr2 = split1[1];

                    //加上DS 可获取 屈光 散光球镜 + 轴位
                    //加上DC 可获取 散光
                    String add0SPH = mesStr1.split("DS")[0];
                    String add0CYL = mesStr1.split("DS")[1].split("DC")[0];
                    String add0AXISFinal = "";
                    // The axis is optional. When the text after DC has no @ before SE, the axis
                    // stays empty and the field is cleared.
                    String ax = mesStr1.split("DS")[1].split("DC")[1].split("SE")[0];
                    if (ax.contains("@")) {
                        add0AXISFinal = mesStr1.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }

                    String add1SPH = mesStr2.split("DS")[0];
                    String add1CYL = mesStr2.split("DS")[1].split("DC")[0];
                    String add1AXISFinal = "";
                    // The left section is not cut at SE first, so its @ test looks at everything
                    // after DC.
                    if (mesStr2.split("DS")[1].split("DC")[1].contains("@")) {
                        add1AXISFinal = mesStr2.split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }

                    // The OD section fills the right-hand fields and the OS section fills the
                    // left-hand ones.
                    qiujingRight = add0SPH.trim();
                    qiujingLeft = add1SPH.trim();

                    zhujingRight = add0CYL.trim();
                    zhujingLeft = add1CYL.trim();

                    zhouweiRight = add0AXISFinal.trim();
                    zhouweiLeft = add1AXISFinal.trim();

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    //R球镜柱镜轴位
                    if (mes.contains("<R>") && mes.contains("<L>")) {
                        // Key 8 has two layouts. When both <R> and <L> are present, the text is
                        // split on SE and needs at least three pieces. Each of the first two
                        // pieces is cut after its first A and split on single spaces, keeping only
                        // tokens longer than one character. For tokens [t0, -1.25, -0.50, 090...],
                        // the sphere is -1.25, the cylinder -0.50, and the axis the first three
                        // characters of the fourth token, 090.
                        String[] values = mes.split("SE");
                        if (values.length > 2) {
                            String[] val = values[0].split("A")[1].split(" ");
                            List<String> value2 = new ArrayList();
                            for (int i = 0; i < val.length; i++) {
                                if (!"".equals(val[i]) && val[i].length() > 1) {
                                    value2.add(val[i]);
                                }
                            }

                            // The guard needs four entries, because get(3) reads the axis.
                            if (value2.size() > 3) {
                                qiujingRight = value2.get(1);
                                zhujingRight = value2.get(2);
                                String zhouwei = value2.get(3);
                                // substring(0, 3) needs at least three characters in the axis
                                // token; a shorter token throws and reaches the catch below.
                                zhouweiRight = zhouwei.substring(0, 3);

                            }

                            // The second SE piece gives the left eye in the same way.
                            String[] val1 = values[1].split("A")[1].split(" ");
                            List<String> value3 = new ArrayList();
                            for (int i = 0; i < val1.length; i++) {
                                if (!"".equals(val1[i]) && val1[i].length() > 1) {
                                    value3.add(val1[i]);
                                }
                            }
                            if (value3.size() > 3) {
                                qiujingLeft = value3.get(1);
                                zhujingLeft = value3.get(2);
                                String zhouwei = value3.get(3);
                                zhouweiLeft = zhouwei.substring(0, 3);

                            }
                        }

                    } else {
                        // Without the <R>/<L> markers, the text must contain <OD> and then <OS>.
                        // Each side is cut at its A and SE and split on runs of exactly four
                        // spaces. Column 0 is skipped, and columns 1, 2 and 3 are sphere, cylinder
                        // and axis. Fewer than four columns throws at the Log lines and lands in
                        // the catch.
                        String[] split0 = mes.split("<OD>");
                        String OD = split0[1];
                        String[] split1 = OD.split("<OS>");
                        String os1 = split1[0];
                        String os2 = split1[1];

                        String[] os10 = os1.split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", os10[0].trim());
                        Log.e("看看索维拿到什么了左", os10[1].trim());
                        Log.e("看看索维拿到什么了左", os10[2].trim());
                        Log.e("看看索维拿到什么了左", os10[3].trim());
                        String[] os20 = os2.split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", os20[0].trim());
                        Log.e("看看索维拿到什么了右", os20[1].trim());
                        Log.e("看看索维拿到什么了右", os20[2].trim());
                        Log.e("看看索维拿到什么了右", os20[3].trim());

                        //Sph=球镜
                        //Cyl=柱镜
                        //ass=轴位

                        qiujingRight = os10[1].trim();
                        // The part after <OS> fills the left fields; its text is cut at SE before
                        // A, the reverse of the right side.
                        qiujingLeft = os20[1].trim();

                        zhujingRight = os10[2].trim();
                        zhujingLeft = os20[2].trim();

                        zhouweiRight = os10[3].trim();
                        zhouweiLeft = os20[3].trim();

                        // A blank column becomes "0", so each of the six fields shows a value
                        // instead of being cleared.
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
                    // Both key-8 layouts reach these writes, so the fields always show the values
                    // currently held in the six fields above.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);

                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);

                }
            } catch (Exception e) {
                // A missing marker or a short column list throws an index error, so every parse
                // failure ends here with a toast and a dialog naming the selected device. The
                // views keep whatever was written before the failure.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
               DuoGuangPuQuGuangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",异常是："+e.getMessage()+".\n请手动输入或重新筛查屈光视力！","数据异常");
                    }
                });
            }
        }
    };

    private ShowDialogUtil mShowDialogUtil =new ShowDialogUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the translucent status bar flag directly on the window attributes before
        // ImmersionBar applies dark status bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_duo_guang_pu_quguang);
        // Order matters here. initDeviceChoose sets mWorkOn before anything reads it. initView
        // finds the RecyclerViews that initMyDuoGuangPu fills and the tv_check that
        // fillViewWithGlide loads into. initStartDuoGuangPu comes after the adapters exist because
        // its callbacks refresh them.
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        initStartDuoGuangPu();
        fillViewWithGlide();
        studeng_school = (TextView) this.findViewById(R.id.studeng_school);
        SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = share.getString("schoolName", "");
        String ver = share.getString("ver", "");
        studeng_school.setText(schoolName);
        // Created here and released in onDestroy; its choices come back through onSelect.
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = (TextView) findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = (EditText) findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        // Keeps the counter in step with the remark: for example, 37 characters shows 37/200. The
        // 200 is only displayed; this listener does not enforce it.
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registered before the student lookup can return early, so the unregister in onDestroy
        // always has a matching registration.
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_class = (TextView) findViewById(R.id.studeng_class);

        // The six reading fields. Sphere and cylinder are TextViews filled by pickers or devices,
        // while the axis fields are EditTexts that can also be typed into.
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);

        // Shows the host IP from ToolUtil; getcounnt refreshes it for key 8, and the click
        // listener does nothing.
        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //=====================初始化学生信息=====================
        fno = getIntent().getStringExtra("FNO");
        // Looks up students whose QrCode equals the FNO extra and uses the first match. With no
        // match it shows a toast and returns, so the rest of onCreate never runs: the listeners,
        // the pickers and mCheckRecheckBean are not set up.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
            mStudentMessageBeanFromFNO = allStudent.get(0);
            mStudentMessageBean = mStudentMessageBeanFromFNO;
            if (mStudentMessageBean != null) {
                et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
            }
            luo_name.setText(mStudentMessageBeanFromFNO.getName());
            studentId = mStudentMessageBeanFromFNO.getStudentId();
            qiuRight = mStudentMessageBeanFromFNO.getQiuRight();
            qiuLeft = mStudentMessageBeanFromFNO.getQiuLeft();
            zhuRight = mStudentMessageBeanFromFNO.getZhuRight();
            zhuLeft = mStudentMessageBeanFromFNO.getZhuLeft();
            zhouRight = mStudentMessageBeanFromFNO.getZhouRight();
            zhouLeft = mStudentMessageBeanFromFNO.getZhouLeft();

            // Rebuilds the left-eye topography list from the stored string, which
            // saveOriginCheckData writes as entries joined by full-width commas. Empty entries and
            // URLs already in the list are skipped.
            String[] zuoYanDiXingTuUrl = mStudentMessageBean.getZuoYanDiXingTuUrl().split("，");
            boolean isRepeat = false;
            for (String s : zuoYanDiXingTuUrl) {
                if (s.equals("")) {
                    continue;
                }
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = s.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                String dengJi = "";
                if (index > 0) {
                    dengJi = s.substring(0, index);
                }
                diXingTuBean.setDengJi(dengJi);
                diXingTuBean.setYanJingLeiXing("OS");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(s.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(s);
                }

                // A duplicate URL sets isRepeat, which is reset before the next entry, so only
                // this one entry is skipped.
                for (DiXingTuBean diXingTu : mDiXingTuZuoYanBeans) {
                    if (diXingTu.getTuPianUrl().equals(diXingTuBean.getTuPianUrl())) {
                        isRepeat = true;
                        break;
                    }
                }

                if (isRepeat) {
                    isRepeat = false;
                    continue;
                }

                if (!diXingTuBean.getTuPianUrl().equals("")) {
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                }
            }


            // Same decoding for the right-eye string; these entries are tagged OD.
            String[] youYanDiXingTuUrl = mStudentMessageBean.getYouYanDiXingTuUrl().split("，");
            if (youYanDiXingTuUrl.length > 0) {
                for (String s : youYanDiXingTuUrl) {
                    if (s.equals("")) {
                        continue;
                    }
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    int index = s.indexOf("h");
                    KLog.i("diXingTu", "右眼h的下标是:" + index);
                    String dengJi = "";
                    if (index > 0) {
                        dengJi = s.substring(0, index);
                    }
                    diXingTuBean.setDengJi(dengJi);
                    diXingTuBean.setYanJingLeiXing("OD");
                    if (index > 0) {
                        diXingTuBean.setTuPianUrl(s.substring(index));
                    } else {
                        diXingTuBean.setTuPianUrl(s);
                    }

                    for (DiXingTuBean diXingTu : mDiXingTuYouYanBeans) {
                        if (diXingTu.getTuPianUrl().equals(diXingTuBean.getTuPianUrl())) {
                            isRepeat = true;
                            break;
                        }
                    }

                    if (isRepeat) {
                        isRepeat = false;
                        continue;
                    }

                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }

            // Called on the UI thread, runOnUiThread runs these at once, so both adapters show the
            // loaded lists before onCreate continues.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                }
            });

            //学号
            String secretState = GetTokenUtil.getSecretState();
            // When GetTokenUtil.getSecretState() is "1", the card id is shown through
            // Utils.JiaMiShenFenZhengHao; otherwise it is shown as stored.
            studeng_card_id.setText(secretState.equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId());
            // An empty ver preference selects YearTurnName and any other value selects
            // YearTurnNameNew. The chosen one turns the stored year into the label placed before
            // the class number and the 班 suffix.
            String className = EmptyUtils.isEmpty(ver) ? (YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班") :
                    (YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            studeng_class.setText(className);


            // Only non-empty stored values replace the fields' current text.
            if (EmptyUtils.isNotEmpty(qiuRight)) {
                r_tv_qiu.setText(qiuRight);
            }
            if (EmptyUtils.isNotEmpty(qiuLeft)) {
                l_tv_qiu.setText(qiuLeft);
            }
            if (EmptyUtils.isNotEmpty(zhuRight)) {
                r_tv_zhu.setText(zhuRight);
            }
            if (EmptyUtils.isNotEmpty(zhuLeft)) {
                l_tv_zhu.setText(zhuLeft);
            }
            if (EmptyUtils.isNotEmpty(zhouRight)) {
                r_tv_zhou.setText(zhouRight);
            }
            if (EmptyUtils.isNotEmpty(zhouLeft)) {
                l_tv_zhou.setText(zhouLeft);
            }

            mStudentMessageBean = mStudentMessageBeanFromFNO;
            list.clear();
            // Seeds list with the stored picture URL. The grid then shows it, and the later save
            // takes the picture upload route.
            if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }
            gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
            gridView.setAdapter(gridViewAdapter);
        }

        getData();
        // Opens the preview for the tapped grid entry; grid positions map directly onto list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(DuoGuangPuQuGuangActivity.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(i));
                startActivity(intent);
            }
        });
        post_eye_message = (TextView) findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);


        // The axis EditTexts also get this listener, but onClick has no case for their ids, so it
        // ignores them.
        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);
        r_tv_qiu.setOnClickListener(this);//球镜
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);//柱镜
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);//轴位
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        mLeProxy = LeProxy.getInstance();
        // Wraps each text reading from EApplication in a Message with what 6 and an MSG extra, so
        // getMessageHandler parses it on the main thread whatever thread calls the listener.
        // onDestroy clears this listener.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));

                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });

        initData();
        initData2();
        // mCheckRecheckBean starts with the chosen flag and the stored recheck set. Its
        // first-check set is filled only when postMessage runs on page 1.
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());
        // tv_check shows only when chosen is "1" and the original-check page is showing.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
        initEvent();
        // sendID runs last, after mStudentMessageBean is set, because its thread reads the card id
        // from it.
        sendID();
        KLog.i("broadcast", "发送");
    }


    /**
     * 发送学号
     */
    private void sendID() {
        // Sends the student's card id from a background thread through
        // SendEasyHelloToPhone.sendId. onDestroy interrupts the thread if it is alive and calls
        // SendEasyHelloToPhone.stop.
        sendIdThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String hello = mStudentMessageBean.getCardId();
                KLog.i("broadcast", "cardId is " + hello);
                SendEasyHelloToPhone.sendId(hello);
            }
        });
        sendIdThread.start();
    }

    /**
     * Runs UDPDiscardSServer.receive on its own thread, kept in threadGetIP.
     */
    private void getIP() {
        threadGetIP = new Thread(new Runnable() {
            @Override
            public void run() {
                UDPDiscardSServer.receive();
            }
        });
        threadGetIP.start();
    }


    /**
     * 开始去光普项目
     */
    private void initStartDuoGuangPu() {
        // Receives topography notices from BWFDuoGuangPuDiXingTuManager as level,eye,name,url. OS
        // entries go to the ZuoYan list and OD entries to the YouYan list; other eye tags are
        // ignored. A notice with fewer than four comma-separated parts throws at the index reads.
        // onDestroy stops the manager.
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                KLog.i("msg1", msg);
                //级别,眼睛类型,名称,url
                String[] dtList = msg.split(",");
                // The duplicate check uses contains on each stored URL, so a notice whose URL is a
                // substring of one already listed is also dropped. New entries refresh the adapter
                // through runOnUiThread, which posts to the main thread when called from another
                // thread and runs at once otherwise.
                boolean hasExited = false;
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setDengJi(dtList[0]);
                diXingTuBean.setYanJingLeiXing(dtList[1]);
                diXingTuBean.setTuPianMingCheng(dtList[2]);
                diXingTuBean.setTuPianUrl(dtList[3]);

                if (dtList[1].equals("OS")) {
                    for (DiXingTuBean diXingTuTemp : mDiXingTuZuoYanBeans) {
                        if (diXingTuTemp.getTuPianUrl().contains(dtList[3])) {
                            hasExited = true;
                            break;
                        }
                    }

                    if (!hasExited) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                    }
                } else if (dtList[1].equals("OD")) {
                    for (DiXingTuBean diXingTuTemp : mDiXingTuYouYanBeans) {
                        if (diXingTuTemp.getTuPianUrl().contains(dtList[3])) {
                            hasExited = true;
                            break;
                        }
                    }

                    if (!hasExited) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Gives each eye's RecyclerView its own DuoGuangPuDiXingTuAdapter and three-column grid; it
     * must run after initView has found the views.
     */
    private void initMyDuoGuangPu() {
        adapterYouYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_you_yan.setLayoutManager(layoutManagerYouYan);
        rc_you_yan.setAdapter(adapterYouYan);

        adapterZuoYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_zuo_yan.setLayoutManager(layoutManagerZuoYan);
        rc_zuo_yan.setAdapter(adapterZuoYan);
    }

    /**
     * Reads the selected device key once, defaulting to "1". displayRxData, judgeWifi, onResume
     * and onStop use this copy, while getMessageHandler and getcounnt re-read the preference.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    //=============重新检查的数据===============
    private void saveReCheckData() {
        // Copies the six fields and the remark into the bean's recheck set (Qj, Zj and Zw with
        // _r2/_l2, plus Refraction_remark2). It changes only the in-memory bean; nothing reaches
        // the database until a save runs.
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }


    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving page 1: the topography strings are saved first, then all six fields must
                // be non-empty. Only then do the tab underlines swap and the recheck values
                // replace the fields. An empty field keeps page 1 and shows the toast from
                // panDuanZhiShiFouQuanMian.
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    boolean flg = panDuanZhiShiFouQuanMian();
                    if (flg) {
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
                // Leaving page 2: the recheck set is saved first, so the typed values survive even
                // if validation fails. With all six fields filled the page switches; otherwise it
                // switches only when CompareUtil.quGuangFuCeShiFouQuanKong returns true for the
                // bean.
                if (suoZaiYeMian == 1) {
                    return;
                } else {
                    saveReCheckData();
                }
                boolean flg = panDuanZhiShiFouQuanMian();
                if (flg) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    boolean fanDuiHouShunXu = CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean);
                    if (fanDuiHouShunXu) {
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
     * Finds the topography RecyclerViews, the title, tv_check, the tab underlines and the tab
     * containers; initMyDuoGuangPu, fillViewWithGlide and initEvent rely on these being set.
     */
    private void initView() {

        rc_zuo_yan = findViewById(R.id.rc_zuo_yan);
        rc_you_yan = findViewById(R.id.rc_you_yan);
        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);

        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single image. The pick comes back to onActivityResult
                // under PictureConfig.CHOOSE_REQUEST, where it replaces list.
                PictureSelector.create(DuoGuangPuQuGuangActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    public void onSelect(int num, int type) {
        // Only type 2 is handled. Choice 1 takes a photo into face.jpg under request code 1, and
        // choice 2 picks an image under request code 3; onActivityResult then crops either result.
        if (type == 2) {
            if (num == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (num == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 显示复测信息
     */
    private void fillWithRecheckData() {
        // Shows the bean's recheck set; a null value clears its field.
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }


    /**
     * 显示初验信息
     */
    private void fillWithOriginCheckData() {
        // Shows the bean's first-check set and first remark, the counterpart of
        // fillWithRecheckData.
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }


    final void saveOriginCheckData() {
        String str = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuZuoYanBeans) {
            String dengJi = diXingTuBean.getDengJi();
            String tuPianUrl = diXingTuBean.getTuPianUrl();
            str = str + dengJi + tuPianUrl + "，";

        }
        // An empty list gives length 0, so the end index is clamped to 0 and substring returns an
        // empty string instead of throwing.
        int startIndex = str.length() - 1 > 0 ? str.length() - 1 : 0;
        str = str.substring(0, startIndex);
        mStudentMessageBean.setZuoYanDiXingTuUrl(str);

        String str2 = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuYouYanBeans) {
            String dengJi = diXingTuBean.getDengJi();
            String tuPianUrl = diXingTuBean.getTuPianUrl();
            str2 = str2 + dengJi + tuPianUrl + "，";

        }
        int startIndex2 = str2.length() - 1 > 0 ? str2.length() - 1 : 0;
        str2 = str2.substring(0, startIndex2);
        mStudentMessageBean.setYouYanDiXingTuUrl(str2);


    }


    /**
     * Subscribes to the MTU-changed and data-available actions; the receiver acts only on the
     * latter.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentfilter;
        intentfilter = new IntentFilter();
        intentfilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentfilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentfilter;
    }

    /**
     * Dispatches a Bluetooth payload by mWorkOn. Keys 1 and weizhenwz981 collect <...> frames,
     * keys 2 to 5 use analysisTianleCommonData, keys 9 and 10 read fixed offsets, and
     * HAI_WEI_CHI_HRK_7000A collects S...E frames. Any other key only bumps the serial counter. It
     * runs on the main thread because LocalBroadcastManager delivers there, and its exceptions
     * propagate to onReceive.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBytes = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // Counts the payload in StaticValue.serialId and checks network availability. When
            // mWorkOn has no map entry, the name passed along is unknown.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rxBytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String s1 = null;
            try {
                s1 = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 数据可能分多次到达，以"<"开头、以">"结尾
            if (s1.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(s1);
            } else {
                stringBuffer.append(s1);
            }
            // Each packet is stored and reported before the frame is complete, so the refData
            // preference holds the last fragment rather than the whole frame.
            writeToSP(s1, mWorkOn);
            KLog.e("看看这个收到了什么", s1);
            EApplication.getInstance().buglyReportExtra(mWorkOn, s1);
            // A complete frame looks like
            // <...,R,S=-1.25,C=-0.50,A=90,SE=...,L,S=-1.00,C=-0.25,A=85,SE=...>. The right values
            // follow the first ,C= and ,A= markers and the left values the second ones. So index 1
            // of each split is the right eye and index 2 the left, giving -0.50, 90, -0.25 and 85
            // here.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String data = stringBuffer.toString();
                rS = data.split(",R,S=")[1].split(",C=")[0];

                rC = data.split(",C=")[1].split(",A=")[0];
                rA = data.split(",A=")[1].split(",SE=")[0];
                lS = data.split(",L,S=")[1].split(",C=")[0];
                lC = data.split(",C=")[2].split(",A=")[0];
                lA = data.split(",A=")[2].split(",SE=")[0];

                // Sphere and cylinder go through zhuanHuan, which rounds to two decimals and adds
                // + to positive values; the axes are shown as received.
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


            }


        } else if (mWorkOn.equals("2")) {
            // Keys 2, 3, 4 and 5 share one frame parser.
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("10")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String info = new String(rxBytes);
            writeToSP(info, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            Log.e("看看拓普康收到了什么", "" + info);
            // Fixed layout: the right sphere is at characters 3-9, cylinder 11-15 and axis 17-20;
            // the left sphere is at 24-30, cylinder 32-36 and axis 38-41, with spaces removed. A
            // payload shorter than 42 characters throws StringIndexOutOfBoundsException, which
            // onReceive turns into the error dialog. Unlike the frame parsers, nothing is
            // reassembled across packets.
            String r_tv_qiu_value = info.substring(3, 10);
            String r_tv_zhu_value = info.substring(11, 16);
            String r_tv_zhou_value = info.substring(17, 21);
            String l_tv_qiu_value = info.substring(24, 31);
            String l_tv_zhu_value = info.substring(32, 37);
            String l_tv_zhou_value = info.substring(38, 42);
            r_tv_zhou_value = r_tv_zhou_value.replaceAll(" ", "");
            l_tv_zhou_value = l_tv_zhou_value.replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_value);
            r_tv_qiu.setText(r_tv_qiu_value.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qiu_value.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhu_value.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_zhu_value.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhou_value);
            l_tv_zhou.setText(l_tv_zhou_value);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("9")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String info = new String(rxBytes);
            writeToSP(info, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            Log.e("看看拓普康收到了什么", "" + info);
            // Key 9 uses exactly the same offsets as key 10.
            String r_tv_qiu_value = info.substring(3, 10);
            String r_tv_zhu_value = info.substring(11, 16);
            String r_tv_zhou_value = info.substring(17, 21);
            String l_tv_qiu_value = info.substring(24, 31);
            String l_tv_zhu_value = info.substring(32, 37);
            String l_tv_zhou_value = info.substring(38, 42);
            r_tv_zhou_value = r_tv_zhou_value.replaceAll(" ", "");
            l_tv_zhou_value = l_tv_zhou_value.replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_value);
            r_tv_qiu.setText(r_tv_qiu_value.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qiu_value.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhu_value.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_zhu_value.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhou_value);
            l_tv_zhou.setText(l_tv_zhou_value);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String info = null;
            try {
                info = new String(rxBytes, "utf-8");

                KLog.e("看看这个收到了什么", info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 数据可能分多次到达，以"S"开头、以"E"结尾
            if (info.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(info);
            } else {
                stringBuffer.append(info);
            }
            writeToSP(info, mWorkOn);
            KLog.e("看看这个收到了什么", info);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String data = stringBuffer.toString();
                // A complete frame longer than 74 characters is rejected with a dialog. Otherwise
                // it is split on single spaces: tokens 5, 6 and 7 fill the right sphere, cylinder
                // and axis, and tokens 10, 11 and 12 fill the left, without reformatting.
                // Consecutive spaces produce empty tokens, and those count toward the indexes.
                if (data.length() > 74) {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                } else {
                    String[] ls = data.split(" ");
                    rS = ls[5];
                    rC = ls[6];
                    rA = ls[7];
                    lS = ls[10];
                    lC = ls[11];
                    lA = ls[12];


                    r_tv_qiu.setText(rS);
                    l_tv_qiu.setText(lS);
                    r_tv_zhu.setText(rC);
                    l_tv_zhu.setText(lC);
                    r_tv_zhou.setText(rA);
                    l_tv_zhou.setText(lA);
                    KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            }
        }
    }

    /**
     * Assembles S...E frames like the other paths, then reads each eye in its own try, so a bad
     * right eye does not stop the left. The synchronised sound plays once the frame is complete,
     * whether or not either eye parsed. A frame that never ends with E is never parsed; the next
     * packet starting with S discards it.
     */
    private void analysisTianleCommonData(byte[] readBuffer, String serial) {
        String fs = new String(readBuffer);
        if (fs.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fs);
        } else {
            stringBuffer.append(fs);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String scanResult = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(serial, scanResult);
            // 右眼
            try {
                // Standard frame: exactly 74 characters, with an ES-R-R block before the ES-R-L
                // marker. The text after ES-R-R is read at fixed offsets. For -01.25 -00.50 +090,
                // characters 0-5 give -01.25, 7-12 give -00.50 and 15-17 give 090, so the axis
                // sign at 14 is skipped. zhuanHuan then shows -1.25 and -0.50, and
                // zhuanHuanInteger shows 90.
                int i2 = scanResult.indexOf(" ES-R-L ");
                if (i2 != -1 && scanResult.length() == 74) {
                    String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                    rS = substring2.substring(0, 6).trim();
                    rC = substring2.substring(7, 13).trim();
                    rA = substring2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else {
                    // A frame of any other length is sliced the same way only when it contains
                    // ES-K-R.
                    if (scanResult.contains("ES-K-R")) {
                        String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                        rS = substring2.substring(0, 6).trim();
                        rC = substring2.substring(7, 13).trim();
                        rA = substring2.substring(15, 18).trim();
                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int i3 = scanResult.indexOf("ES-R-L");
                // The left block runs from ES-R-L up to the first space-E that follows it, and is
                // read with the same offsets as the right.
                if (i3 != -1 && scanResult.length() == 74) {
                    scanResult = scanResult.substring(i3);
                    String t = scanResult.substring(0, scanResult.indexOf(" E")).split("ES-R-L ")[1];
                    lS = t.substring(0, 6).trim();
                    lC = t.substring(7, 13).trim();
                    lA = t.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else {
                    if (scanResult.contains("ES-K-R")) {
                        scanResult = scanResult.substring(i3);
                        // In the ES-K-R layout, the left block ends at the space before ES-K-R
                        // instead.
                        String t = scanResult.substring(0, scanResult.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                        lS = t.substring(0, 6).trim();
                        lC = t.substring(7, 13).trim();
                        lA = t.substring(15, 18).trim();
                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Increments the shared StaticValue.serialId once per payload and calls
     * NetConnectTools.isNetworkAvailable; no field is changed here.
     */
    private void showDataFromTLAndUpload(String type, String scanResult) {
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Variant that takes text that is already decoded. It stores the whole frame in refData once
     * complete and parses only the 74-character layout, with no try around the slicing.
     */
    private void analysisTianleCommonData2(String fs, String refractometerName) {

        if (fs.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fs);
        } else {
            stringBuffer.append(fs);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String scanResult = stringBuffer.toString();
            writeToSP(scanResult, refractometerName);
            EApplication.getInstance().buglyReportExtra(refractometerName, scanResult);
            // 右眼
            int i2 = scanResult.indexOf(" ES-R-L ");
            if (i2 != -1 && scanResult.length() == 74) {
                String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                rS = substring2.substring(0, 6).trim();
                rC = substring2.substring(7, 13).trim();
                rA = substring2.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                // Signs are stripped with replace, so +090 stays 090 here, whereas
                // zhuanHuanInteger would give 90.
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }

            //左眼
            int i3 = scanResult.indexOf("ES-R-L");
            if (i3 != -1 && scanResult.length() == 74) {
                scanResult = scanResult.substring(i3);
                String t = scanResult.substring(0, scanResult.indexOf(" E")).split("ES-R-L ")[1];
                lS = t.substring(0, 6).trim();
                lC = t.substring(7, 13).trim();
                lA = t.substring(15, 18).trim();
                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    /**
     * Keeps only the latest raw reading: the original key in the refData preferences is
     * overwritten with name:text on every call. commit writes it to disk before returning. A null
     * reading is ignored, so the previous one survives.
     */
    private void writeToSP(String scanResult, String refractometerName) {
        if (scanResult == null) return;
        SharedPreferences refData = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor edit = refData.edit();
        edit.putString("original", refractometerName + ":" + scanResult);
        edit.commit();
    }

    /**
     * Builds the six-page cylinder pager and its indicator dots. linear_view_pager must have at
     * least six ImageView children, in page order; with fewer, getChildAt returns null and the
     * loop throws.
     */
    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // Starts on page 3, the page onClick returns to each time a cylinder field opens the
        // picker. The listener is added afterwards, so this first selection does not recolour the
        // dots.
        id_view_pager2.setCurrentItem(3);
        int indCount2 = flist.size();
        imageViews2 = new ImageView[indCount2];
        for (int i = 0; i < indCount2; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //默认全部为灰色指示点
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
                for (ImageView i : imageViews2) {
                    i.setImageResource(R.drawable.viewpager_indicator_gray);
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
     * Builds the eleven-page sphere pager; id_linear_view_pager must have at least eleven
     * ImageView children, in page order.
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
        // Starts on page 5, the page onClick resets to whenever a sphere field opens the picker.
        id_view_pager.setCurrentItem(5);
        int indCount = fragmentList.size();
        imageViews = new ImageView[indCount];
        for (int i = 0; i < indCount; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //默认全部为灰色指示点
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (ImageView i : imageViews) {
                    i.setImageResource(R.drawable.viewpager_indicator_gray);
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

    /**
     * Results pushed over EventBus, delivered on the main thread. Both result events carry six
     * values in the order right sphere, cylinder, axis, then left sphere, cylinder, axis; a list
     * with fewer than six entries throws at the get calls. LIANG_DIAN only shows a toast that part
     * of the data was not recognised.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    // 运行在主线程
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) commonEvent.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                //语音提示
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) commonEvent.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                //语音提示
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * Delivers a picker value as action 7, with the value in the extra string. The action-7 block
     * is repeated, and every copy runs for the same event. The first sphere block writes to the
     * flagged field and clears the flag, so later copies find no flag and only schedule another
     * hide of linear1. The cylinder copies further down behave the same way with iszhulclick,
     * iszhurclick and linear2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            if (action.action == 7) {
                final String extsr = action.getExtraStr();
                Log.e("看看这个event1是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    // Left is tested before right; onClick never sets both.
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
                        ischeckr = false;
                    }
                }

                // Hides the sphere panel 40 ms later on the main thread; a null extra still hides
                // it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                final String extsr = action.getExtraStr();
                Log.e("看看这个event2是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event3是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event4是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event5是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event6是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event7是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event8是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event9是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event10是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event11是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(extsr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event12是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    // Cylinder copies: the left flag is tested first, and the panel hidden
                    // afterwards is linear2.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event13是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event14是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event15是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event16是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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
                final String extsr = action.getExtraStr();
                Log.e("看看这个event17是什么", extsr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (extsr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(extsr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(extsr);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.iv_back:
                finish();
                return;
            // Right sphere: shows the sphere panel, hides the cylinder panel, and rewinds the
            // sphere pager to page 5 with only dot 5 blue. ischeckr becomes the only set flag,
            // then the keyboard is hidden.
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            // Tapping a panel background closes it and clears all four flags, so a later picker
            // event changes no field.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            // Right cylinder: the cylinder panel opens on page 3 of its pager with dot 3 blue, and
            // iszhurclick becomes the only set flag.
            case R.id.r_tv_k2:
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
                return;
            // Left sphere: same as the right sphere case, but ischeckl becomes the only set flag.
            case R.id.l_tv_k1:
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
                return;
            case R.id.l_tv_k2:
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
                return;
            case R.id.l_sanguang_tv:
                return;
            case R.id.r_sanguang_tv:
                return;
            // Saves the current page and uploads through saveAndPostQuGuang; eyeImgPath is only
            // logged.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥"+eyeImgPath);
                return;
            default:

        }
    }

    /**
     * Saves whichever page is showing into the bean and runs the save-and-upload chain in
     * baoCunTuiChuQuGuang, then posts insertOrUpdateClassTableState. The event goes out right
     * after the upload request is queued, not after the request completes.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        baoCunTuiChuQuGuang();
        //更新教室TABLE状态
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

    /**
     * Reads the six trimmed fields into the left/right fields that postOnce later logs. Each must
     * be non-empty, checked in the order left sphere, right sphere, left cylinder, right cylinder,
     * left axis, right axis. The first empty one shows its own toast and the method returns false.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();

        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();


        if (left_jinshi!=null&&left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (right_jinshi!=null&&right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (left_jyuanshi!=null&&left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_yuanshi!=null&&right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_sanguang!=null&&left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang!=null&&right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Save path that merges the page into mCheckRecheckBean. On page 1 with chosen "1", it only
     * saves the topography and opens the recheck dialog. Otherwise it writes the visible six
     * values and remark into that page's set, copies both sets into the bean, and updates the
     * database. It then clears the stored picture folder and continues to
     * uploadAfterLubanCompress, compressing the picked picture first when there is one.
     */
    private void postMessage(String qj_l, String qj_r, String zj_l, String zj_r, String zw_l, String zw_r) {

        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // The visible values go into the first set on page 1 and into the ...2 set on page 2; the
        // other set keeps what mCheckRecheckBean already held.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(r_tv_qiu.getText().toString().trim());

            mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());

            mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());

            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());

        } else if (suoZaiYeMian == 2) {

            mCheckRecheckBean.setQiuLeft2(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(r_tv_qiu.getText().toString().trim());

            mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());

            mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());

            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());

        }

        mStudentMessageBean.setNewIsScreened("1");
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

        // IsQuGuangCheck "0" and NewIsScreened "1" are written together with the readings in one
        // update.
        mStudentMessageBean.setIsQuGuangCheck("0");
        EApplication.getmDaoSession().update(mStudentMessageBean);

        // Deletes every file directly inside the stored picture folder. An empty or missing folder
        // path makes listFiles throw; the catches swallow this, so saving continues.
        try {
            for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (file instanceof File) {
                    FileUtils.forceDelete((File) file);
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

        // Millisecond timestamp, used as the compressed file's name.
        String picName = System.currentTimeMillis() + "";
        if (list.size() != 0) {
            // Sets the bean's picture folder to the app-private QuGuangPics directory plus the
            // intent's name extra; the compressed copy is written inside it as <timestamp>.jpg.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            // Luban compresses the first picked path. ignoreBy(100) leaves files under 100 KB
            // uncompressed, and the filter skips empty paths and GIFs. Success and error both
            // continue to uploadAfterLubanCompress, so a failed compression or copy still saves
            // the readings, only without a new local copy.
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
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + picName + ".jpg"));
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
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        } else {// 没有选择照片
            // With no picture, the bean's folder is cleared and the upload runs at once.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }

    }

    // 照片压缩完成后
    private void uploadAfterLubanCompress() {
        // Persists the bean first, so the readings are in the database whatever the network
        // outcome. A page-1 save with chosen "1" stops here and opens the recheck dialog.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Offline, the readings stay local and UtilUpdateStudentCheckBean records them with its
        // no-network variant. A recheck must pass CompareUtil.compare, and a first check must pass
        // CompareUtil.compareVisionShiFouTongGuo or have the forced flag set. A failed check opens
        // the error dialog, which lets the user re-measure or save anyway; only an accepted save
        // finishes the activity.
        if (!NetConnectTools.isNetworkAvailable(this)) {// 没有网络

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
                // A recheck saved through the dialog path skips CompareUtil.compare.
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }

        } else {
            // Online, data without a picture goes through postOnce. With a picture, page 1 uploads
            // the picture and data through instantUpload, while page 2 must first pass
            // CompareUtil.compare.
            if (list.size() == 0) {
                postOnce(mStudentMessageBean);
            } else {
                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {

                    KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft()
                            + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());

                    if (CompareUtil.compare(mStudentMessageBean)) {
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                        if (list.size() == 0) {
                            // Form post: the remarks have ASCII commas replaced by full-width
                            // commas and line breaks removed. Both sets of readings go as separate
                            // parameters, and the token travels as a parameter rather than a
                            // header.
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
                                    .addParams("refraction_remark",
                                            mCheckRecheckBean.getQuNote().replace(",", "，").replace("\n", ""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2",
                                            mCheckRecheckBean.getQuNote2().replace(",", "，").replace("\n", ""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                String error = object.getString("error");
                                                // In every response handled in this class, error
                                                // "-1" marks success; any other value keeps the
                                                // local record for a later batch upload.
                                                if (error.equals("-1")) {
                                                    Toast.makeText(DuoGuangPuQuGuangActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    Toast.makeText(DuoGuangPuQuGuangActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }
                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }
                                        }
                                    });
                            // finish() runs as soon as the request is queued; the callback still
                            // updates the bean and the database when the response arrives.
                            finish();
                        } else {
                            instantUpload(mStudentMessageBean);
                        }
                    } else {
                        showErrorTooBigDialog();
                    }
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                    instantUpload(mStudentMessageBean);
                }
            }
        }
    }

    /**
     * Cancels the two local dialogs and the ShowDialogUtil dialog, but only while the activity is
     * not already finishing.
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


    /**
     * Builds a new recheck prompt on each call. Yes saves the topography, switches to page 2 and
     * shows the recheck values. No saves and exits only if CompareUtil.compare accepts the bean;
     * otherwise it opens the error dialog.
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
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The size is applied after show(), once the dialog window exists: the width is fixed to
        // d_280 and the height wraps its content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Two-step upload. The picture file named by the bean's picture URL goes to uploadFile first.
     * Only a success response (error "-1") returns the server path, which the second request sends
     * as sight_img with both reading sets. The activity finishes right after the first request is
     * queued, so every outcome is reported through sound and toasts, and a failure leaves the
     * earlier local save in place.
     */
    private void instantUpload(final StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // list.get(0) is read only for the size log. Every caller reaches this method with one
            // picked picture in list; an empty list would throw here and end in the outer catch.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024L);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", response + "");

                            JSONObject jo = null;
                            try {
                                jo = new JSONObject(response);
                                String error = jo.getString("error");
                                if (error.equals("-1")) {// 图片上传成功
                                    eyeImgPath = jo.getString("data");
                                    // The record id comes from Utils.checkTimeGap on
                                    // Utils.RECORED_ID with 10; the id in the reply goes through
                                    // the same call with 11.
                                    String randomRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                    quGuangShiShiShangChuanBean.setRecord_id(randomRecordId);
                                    quGuangShiShiShangChuanBean.setId(studentId);
                                    quGuangShiShiShangChuanBean.setItem("3");
                                    quGuangShiShiShangChuanBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    quGuangShiShiShangChuanBean.setQj_r(mStudentMessageBean.getQiuRight());
                                    quGuangShiShiShangChuanBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    quGuangShiShiShangChuanBean.setZj_r(mStudentMessageBean.getZhuRight());
                                    quGuangShiShiShangChuanBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    quGuangShiShiShangChuanBean.setZw_r(mStudentMessageBean.getZhouRight());
                                    quGuangShiShiShangChuanBean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    quGuangShiShiShangChuanBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    quGuangShiShiShangChuanBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    quGuangShiShiShangChuanBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    quGuangShiShiShangChuanBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    quGuangShiShiShangChuanBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    quGuangShiShiShangChuanBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    quGuangShiShiShangChuanBean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                                    quGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                    String quGuangParams = new Gson().toJson(quGuangShiShiShangChuanBean);
                                    KLog.i("upload", quGuangParams);
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(quGuangParams)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jo = new JSONObject(response);
                                                        String error = jo.getString("error");
                                                        if (error.equals("-1")) {
                                                            ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            String shiLiReturnRecordId = shiLiReturnRecordIdBean.getData().getRecord_id();
                                                            shiLiReturnRecordId = Utils.checkTimeGap(shiLiReturnRecordId, 11);
                                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                                            studentMessageBean.setIsUploaded("1");
                                                            // After success, the bean's picture URL changes from
                                                            // the local file to the server path.
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            // StudentCheckBean rows for this student are deleted
                                                            // only if none existed when baoCunTuiChuQuGuang
                                                            // saved.
                                                            if (!mShiFouYiJingYouLe) {
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });

                                } else {
                                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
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
        finish();
    }

    /**
     * Uploads both topography lists, left then right, as JSON to editArchiveBiometerById with the
     * token in the Authentication header; the six readings are only logged. On success it marks
     * the bean uploaded, posts the class-table event, clears StudentCheckBean rows if none existed
     * before this save, and finishes. finish() also runs right after queuing, so the screen closes
     * without waiting for the reply.
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {

        List<DiXingTuBean> diXingTuBeans = new ArrayList<>();
        diXingTuBeans.addAll(mDiXingTuZuoYanBeans);
        diXingTuBeans.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean diXingTuListBean = new DiXingTuListBean();
        diXingTuListBean.setArchive_id(studentMessageBean.getStudentId());
        diXingTuListBean.setDixingtulist(diXingTuBeans);

        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php "
                + ",item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi
                + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi
                + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim() + " ,token:" + GetTokenUtil.getToken());
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        diXingTuListBean.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
        String modelParams = new Gson().toJson(diXingTuListBean);
        KLog.i("upload", modelParams);
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(modelParams)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                String shiLiReturnRecordId = shiLiReturnRecordIdBean.getData().getRecord_id();
                                shiLiReturnRecordId = Utils.checkTimeGap(shiLiReturnRecordId, 11);
                                Toast.makeText(DuoGuangPuQuGuangActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_upload_success);
                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);

                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                if (!mShiFouYiJingYouLe) {
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                }
                                finish();
                            } else {
                                MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(DuoGuangPuQuGuangActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        finish();
    }


    /**
     * True when at least one StudentCheckBean row has this student's id.
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studnetMessageBean) {
        List<StudentCheckBean> studentCheckBeans = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studnetMessageBean.getStudentId())).list();
        return studentCheckBeans.size() > 0;
    }

    /**
     * Built once in onCreate and reused. The first button only dismisses, so the user can measure
     * again; the second saves the current values anyway through baoCunTuiChuQuGuang.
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
     * Final save: stores the showing page, sets IsDuoGuangPuCheck "0" and NewIsScreened "1", and
     * writes the bean with insertOrReplace.
     */
    private void baoCunTuiChuQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        mStudentMessageBean.setIsDuoGuangPuCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // Checked before generateBatUploadStudentCheckBean runs, so the flag describes the rows
        // that existed before this save; postOnce and instantUpload read it after a successful
        // upload.
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

        // A student whose id still equals the card id is only saved locally, and the activity
        // closes; any other id is uploaded through postOnce.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {//id未换，只存本地不上传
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Teardown order: first stop the id sender and the socket server singleton. Then detach the
     * EApplication listener, tagged HTTP calls, dialogs, EventBus and pending messages. Next stop
     * the five pollers and interrupt their threads, and finally delete the weilun2 folder.
     */
    @Override
    protected void onDestroy() {
        if (sendIdThread != null && sendIdThread.isAlive()) {
            sendIdThread.interrupt();
        }
        SendEasyHelloToPhone.stop();
        KLog.i("broadcast", "sendIdThread.isAlive:" + (sendIdThread != null && sendIdThread.isAlive()));
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();


        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        // Drops queued readings, so getMessageHandler does not run for them after teardown.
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
        // Removing the callbacks ends each polling chain, because only their main-thread run()
        // reposts. A worker that is already running is only interrupted below, not awaited.
        handler.removeCallbacks(runnable);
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
        // Deletes the app-private weilun2 directory; a missing directory throws and is only
        // logged.
        String filesDir = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(filesDir));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        super.onDestroy();
        BWFDuoGuangPuDiXingTuManager.stop();

    }


    /**
     * Starts a QR scan with QRActivity as the capture screen and no beep. From API 23 it first
     * asks for camera and storage permissions: a permanently denied request opens the settings
     * dialog, and any other denial shows only a toast.
     */
    private void onScan() {
        if (Build.VERSION.SDK_INT >= 23) {

            AndPermission.with(DuoGuangPuQuGuangActivity.this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(DuoGuangPuQuGuangActivity.this, permissions)) {
                                //权限被永久拒绝时 弹出前往设置界面的对话框
                                PermissionManager.getInstance().showSettingDialog(DuoGuangPuQuGuangActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");

                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(DuoGuangPuQuGuangActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);//二维码
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    }).start();
        } else {

            IntentIntegrator integrator = new IntentIntegrator(DuoGuangPuQuGuangActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);//二维码
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected item is used, and it replaces whatever was in list.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            // Only the first selected image is used; an empty selection returns without touching
            // list.
            if (selectList.size() == 0) return;
            list.clear();
            Uri sourceUri;
            // Content URIs are parsed as given and plain paths become file URIs.
            // APPUtil.getRealPathFromURI turns either one into the path stored in list.
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                sourceUri = Uri.parse(selectList.get(0).getPath());
            } else {

                sourceUri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            list.add(APPUtil.getRealPathFromURI(this, sourceUri));
            // The student's picture folder is deleted first, so it holds only the latest pick; a
            // missing folder is only logged.
            try {
                try {
                    //删除前次图片的保存以及复制图片至系统子目录
                    FileUtils.
                            forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                } catch (Exception e) {
                    KLog.i("upload", e.getMessage());
                }

                long currentTime = System.currentTimeMillis();

                for (String file : list) {
                    FileUtils.copyFile(new File(file), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTime + ".jpg"));
                }
                // Both bean picture fields point at the new copy: the URL at the file and
                // QuGuangPics at its folder.
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTime + ".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();

        }

        // For any result other than cancelled, request codes 3 and 0 crop the returned image into
        // a file in the app files directory. Request code 1 crops the camera's face.jpg into a
        // file on external storage. Each crop passes 2 as its last argument.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case 3:
                    //图片路径
                    String ImgPath1 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, 1200, 1920, data.getData(), ImgPath1, 2);
                    break;

                case 1:

                    Uri inputUri;
                    File file = new File(getFilesDir().getAbsolutePath(), "face.jpg");

                    //版本适配
                    if (Build.VERSION.SDK_INT >= 24) {

                        // From API 24, passing a file URI to another app throws, so the camera
                        // file goes through the app's FileProvider authority.
                        inputUri = FileProvider.getUriForFile(DuoGuangPuQuGuangActivity.this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                    } else {
                        inputUri = Uri.fromFile(file);
                    }
                    //图片路径
                    String ImgPath2 = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, inputUri, ImgPath2, 2);
                    break;

                case 0:
                    //图片路径
                    String ImgPath3 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, 1200, 1920, data.getData(), ImgPath3, 2);
                    break;
            }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks in the bluetooth folder on external storage and hands only the first listed file to
     * analyze. When analyze returns true, every file in the folder is deleted; otherwise they stay
     * and the next tick tries again.
     */
    private void getWeiQin() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        String moneyPath = path + File.separator + "bluetooth" + File.separator;

        File moneyFile = new File(moneyPath);
        if (moneyFile.exists()) {
            File[] files = moneyFile.listFiles();

            File moneyF = null;
            if (files.length > 0) {
                moneyF = files[0];
            }
            if (moneyF == null) {
                return;
            }
            //解析成功后删除目录下的全部文件
            if (analyze(moneyF)) {

                for (File file : files) {
                    FileUtil.deleteFile(file);
                }
            }
        }

    }

    /**
     * 解析pdf文件
     */
    private boolean analyze(File moneyF) {
        // Converts the file with PdfToImageUtil.pdf2bitmapWeiQin using the application instance,
        // and returns its success flag.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(moneyF, EApplication.getInstance());

    }


    /**
     * 获取目乐CSVX的csv文件
     */
    private void getMLCSVXFiles() {
        // Reads the spreadsheet when the shared FTP client is connected. Otherwise it tries to
        // connect up to three times, stopping early once connected, and shows the setup dialog if
        // all three fail. It runs on a polling worker, so the dialog is posted to the UI thread.
        EasyFtpUtil.getInstance();
        boolean isEasyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else {
            if (!isEasyFTPConnected) {
                KLog.i("result", "还未连接目乐CSVX");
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
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        // The device address comes from this phone's IP: everything up to and
                        // including the last dot is kept and a fixed final octet is appended, so
                        // only the host part changes. The connection uses port 2121, a
                        // three-second timeout and an anonymous login.
                        int lastIndex = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, lastIndex + 1);
                        mLastIP += "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                        }
                    });
                }
            }
        }
    }


    /**
     * 从目乐CSVX的FTP目录下载out.xls并读取验光数据
     */
    public void readExcelFile() {
        // Downloads /Eye/out.xls and reads the readings from it. Every other file name in /Eye/ is
        // deleted from the server without being read, and out.xls itself is deleted after reading,
        // so each export is used once.
        try {
            EasyFtpUtil.getInstance();
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            String[] paths;
            if (isEasyFTPConnected) {
                paths = ftp.listName();
                for (String img : paths) {
                    if (!img.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + img);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", img);
                    // The local copy lives in the app-private download directory. The file and its
                    // parent are created first when missing, and any failure there is ignored.
                    String imgPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + img;
                    File file = new File(imgPath);
                    try {
                        if (!file.exists()) {
                            try {
                                new File(file.getParent()).mkdirs();
                                file.createNewFile();
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                    ftp.downloadFile("/Eye/" + img, imgPath);

                    try {
                        // Only row index 3 of the first sheet is used. Columns 4, 5 and 6 fill the
                        // right sphere, cylinder and axis, and columns 13, 14 and 15 fill the
                        // left. Each value is posted to the UI thread because this runs on the
                        // polling worker, and a null cell content becomes empty.
                        Workbook book = Workbook.getWorkbook(new File(imgPath));
                        //获得第一个工作表对象(ecxel中sheet的编号从0开始,0,1,2,3,....)
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                        jxl.Sheet sheet = book.getSheet(0);
                        //获得行数
                        int rows = sheet.getRows();
                        //获得列数
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());

                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                Cell cell = sheet.getCell(j, i);
                                KLog.i("result", "第" + i + "行," + "第" + j + "列，" + cell.getContents() + "\t");
                                if (i == 3) {
                                    if (j == 4) {
                                        KLog.i("result", "右眼DS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == 5) {
                                        KLog.i("result", "右眼DC：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 6) {
                                        KLog.i("result", "右眼AXIS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == 13) {
                                        KLog.i("result", "左眼DS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == 14) {
                                        KLog.i("result", "左眼DC：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 15) {
                                        KLog.i("result", "左眼AXIS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    MediaUtil mediaUtil = MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this);
                                    mediaUtil.play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print("\n");
                        }
                        //关闭
                        book.close();

                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                        // When the sheet fails to open or read, the error is shown and the file is
                        // still deleted from the server below.
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                    }
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + img));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }


            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e1) {
            e1.printStackTrace();
            mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e1.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    /**
     * SMB协议获取ndk数据
     */
    private void getNdkSmbFiles() {
        // Scans the RKT/TXT share for files whose names start with AR _. Only the last such file
        // in listing order is parsed, by smbNdkGet; every earlier AR file and every other file is
        // deleted, with delete failures ignored. isFileExist records whether the folder was
        // visible.
        String smbUrl="smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        // When AppNetConfig.eyenurseBoxIp contains the private-range prefix, it replaces the
        // default SambaIp host.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb",smbUrl);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb","beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb","FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List<SmbFile> listARFile=new ArrayList<>();
                List<SmbFile> listElseFile=new ArrayList<>();
                for(SmbFile ff:files){
                    KLog.e("smb",ff.getName());
                    if (ff.getName().startsWith("AR _")) {
                        listARFile.add(ff);
                    }else{
                        listElseFile.add(ff);
                    }
                }
                for (int i=0;i<listARFile.size();i++){
                    fileName=listARFile.get(i).getName();
                    if (i==listARFile.size()-1){
                        smbNdkGet(listARFile.get(i));
                    }else{
                        try {
                            listARFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i=0;i<listElseFile.size();i++){
                    try {
                        listElseFile.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",e+"");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This poller runs every second, and the isErrorMsgShowing check keeps a
                    // failing share from stacking up dialogs.
                    if (mShowDialogUtil!=null&&!mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }
    private void getNIDEK_ARK_510ASmbFiles() {
        // Same scan for files whose names start with ARK; the last one goes to
        // smbNIDEK_ARK_510AGet.
        String smbUrl="smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb",smbUrl);
            KLog.d("smb","beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List<SmbFile> listARFile=new ArrayList<>();
                List<SmbFile> listElseFile=new ArrayList<>();
                for(SmbFile ff:files){
                    KLog.e("smb",ff.getName());
                    if (ff.getName().startsWith("ARK")) {
                        listARFile.add(ff);
                    }else{
                        listElseFile.add(ff);
                    }
                }
                for (int i=0;i<listARFile.size();i++){
                    fileName=listARFile.get(i).getName();
                    if (i==listARFile.size()-1){
                        smbNIDEK_ARK_510AGet(listARFile.get(i));
                    }else{
                        try {
                            listARFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i=0;i<listElseFile.size();i++){
                    try {
                        listElseFile.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",e+"");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil!=null&&!mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * Starts the input path for the pcType read from preferences. Keys 7 and 8 start the
     * application's Wl thread, and 8 also refreshes the IP label. Key 20 posts WEI_LUN_2, ML_CVSX
     * connects FTP and starts MLCSVXRunnable, and WL_SL_100 registers a callback on the socket
     * server and starts it. Key 12 and other keys do nothing.
     */
    public void getcounnt() {
        SharedPreferences sharedPref = getSharedPreferences("data",Context.MODE_PRIVATE);
        String pcType = sharedPref.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")){
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")){
            //不做处理
        } else if (pcType.equals("20")){//如果是卫伦2
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {//目乐 CVSX
            EasyFtpUtil easyFta= EasyFtpUtil.getInstance();
            if (!easyFta.geteasyFtpInstance().getFtpClient().isConnected()) {//如果未连接FTP
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        // The connection attempts run on a new thread. MLCSVXRunnable is posted
                        // only after a successful connection; a third failed attempt shows the
                        // setup dialog instead.
                        for (int i=0;i<3;i++){//最多连接三次，直至成功
                            KLog.i("result", "第"+i+"次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFta= EasyFtpUtil.getInstance();
                            if (easyFta.geteasyFtpInstance().getFtpClient().isConnected()) {//如果已经连接FTP
                                KLog.i("result", "第"+i+"次进行连接目乐CSVX成功");
                                break;
                            }
                            EasyFtpUtil easyFtp= EasyFtpUtil.getInstance();
                            easyFtp.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            easyFtp.geteasyFtpInstance().getFtpClient().setConnectTimeout(3*1000);
                            try {
                                //目乐CSVX 与本机在同一网段
                                mHostIP = GetLocalIp.getHostIP();
                                int lastIndexOf = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0,lastIndexOf+1);
                                mLastIP = mLastIP+"47";//目乐CSVX固定使用 .47
                                easyFtp.geteasyFtpInstance().connect(mLastIP,"anonymous","");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EasyFtpUtil easyFtp= EasyFtpUtil.getInstance();
                        if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()){//如果退出循环后还是不成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"。\n"+ "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47"+
                                            "，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是："+
                                            "ftp://192.168.43.47:2121","重要信息");
                                }
                            });
                        }else{
                            handler.postDelayed(MLCSVXRunnable,1000);
                        }
                    }
                }).start();
            }else{
                handler.postDelayed(MLCSVXRunnable,1000);
            }
        }else if (pcType.equals("WL_SL_100")){
            // Each reading calls back with a WLBean or an exception. On success, the first item's
            // right and left sphere, cylinder and axis fill the fields on the UI thread. onDestroy
            // stops, unregisters and clears this singleton.
            WL_SL_100_ServerThread serverThread = WL_SL_100_ServerThread.getInstance();
            serverThread.register(new com.alterex.eye.aayanhushijigouban.wl.INotice() {
                @Override
                public void notice(final WLBean val, Exception e) {
                    if (e!=null){
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,
                                "收到的数据异常，请重新测量或传输或手动输入",
                                "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100","回调："+new Gson().toJson(val));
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
                        }
                    });
                }
            });
            serverThread.start();
        }
    }
    /**
     * Parses the same OD(?):/OS(?): text as key 7 in getMessageHandler, except that the left
     * section is cut at its first SE before reading. A missing marker throws to the caller,
     * because nothing here catches it. It sets the views directly, so it has to be called on the
     * main thread.
     */
    @Override
    public void OnListener(String i) {
        writeToSP(i,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",i);
        String[] split = i.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);
        String[] split1 = split[1].split("OS\\(\\?\\):");
        String[] split3 = split1[1].split("SE");
        String r_qiu = split1[0].split("DS")[0];
        String r_zhu = split1[0].split("DS")[1].split("DC")[0];
        String r_zhou;
        if (split1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
            r_zhou = split1[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
        }else{
            r_zhou="";
        }

        String l_qiu = split3[0].split("DS")[0];
        String l_zhu = split3[0].split("DS")[1].split("DC")[0];
        String l_zhou;
        if (split3[0].split("DS")[1].split("DC")[1].contains("@")){
            l_zhou = split3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
        }else{
            l_zhou = "";
        }


        r_tv_qiu.setText(r_qiu.trim());
        l_tv_qiu.setText(l_qiu.trim());

        r_tv_zhu.setText(r_zhu.trim());
        l_tv_zhu.setText(l_zhu.trim());

        r_tv_zhou.setText(r_zhou.trim());
        l_tv_zhou.setText(l_zhou.trim());

        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());
    }
    /**
     * SMB协议获取数据
     */
    public void smbGet() {
        // Reads the file named by fileName from the share, stores the joined text, and cuts out
        // the right and left blocks between the nsREF:Median> markers. Any failure shows a toast
        // and leaves the file in place; success deletes the file and sets
        // ConstantValue.WifiDataWatchDog to 10.
        String smbUrl="smb://"+SambaIp+"/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/share/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl+fileName);
            InputStreamReader isr = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String data = null;
            // Non-empty lines are inserted into newList at indexes counting up from 0.
            while ((data = br.readLine()) != null) {
                if (!"".equals(data)) {
                    newList.add(i, data);
                    i++;
                }
            }
            isr.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            String mSMBContent = newList.toString();
            writeToSP(mSMBContent,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",mSMBContent);
            // Splitting on the marker gives the right block at index 1 and the left at index 3.
            // The last three characters of each block are dropped before it is wrapped in
            // <data>...</data>.
            String[] split = mSMBContent.split("nsREF:Median>");
            // Removing colons turns tags such as nsREF:Sphere into nsREFSphere, the names
            // parseXMLWithPull matches. Removing commas drops the separators that the list's
            // toString put between lines.
            String split1 = split[1].substring(0, split[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String rightData = "<data>" + split1 + "</data>";
            Log.e("看看这个拼接的字符串1", rightData);
            String split2 = split[3].substring(0, split[3].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String leftData = "<data>" + split2 + "</data>";
            Log.e("看看这个拼接的字符串2", leftData);

            // Right block first, then left; each posts its values to the UI thread.
            parseXMLWithPull(rightData, 1);
            parseXMLWithPull(leftData, 2);

            KLog.d("smb","beforeSmbDelete");
            smbFile.delete();
            KLog.d("smb","SmbDeleteOVer");
            ConstantValue.WifiDataWatchDog=10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }

    /**
     * Reads a whole NDK file line by line into newList and reinterprets the joined text as UTF-16.
     * The right block (index 1 after splitting on ARMedian>) and left block (index 3) each lose
     * their last two characters and have commas and colons removed. Each step has its own try and
     * dialog, so a bad left eye does not hide the right one.
     */
    public void smbNdkGet( SmbFile smburl){

        try {
            InputStream    smbin = smburl.getInputStream();

            InputStreamReader isr = new InputStreamReader(smbin);

            BufferedReader bufferedReader = new BufferedReader(isr);
            String text = "";
            int sort=0;
            //循环读取每一行数据，跳过空行
            while((text = bufferedReader.readLine())!= null){

                if(!"".equals(text)){
                    newList.add(sort,text);
                    sort++;
                }
            }
            bufferedReader.close();
            isr.close();



            //不同的通信方式数据格式不同
            String resultNDK2UTF16 = new String(newList.toString().getBytes(),"utf-16");

            KLog.i("smb", resultNDK2UTF16);
            //将数据保存在sp中，通过sp进行数据的交互
            writeToSP(resultNDK2UTF16,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",resultNDK2UTF16);
            //只保留 右眼 和 左眼的数据
            //定义 block1，右眼数据；  block3，左眼数据
            String block1 = "";
            //block3，左眼数据 要拼接结束标签
            String block3 = "";
            //拆分之后的数据
            String[] split=null;
            try {
                split = resultNDK2UTF16.split("ARMedian>");
                block1 = "<data>" + split[1].substring(0, split[1].length() - 2).replaceAll(","
                        , "").replaceAll(":", "")+"</data>";
                KLog.e("smb", split[3]);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {
                block3 = "<data>" + split[3].substring(0, split[3].length() - 2).replaceAll(","
                        , "").replaceAll(":", "")+"</data>";
                KLog.e("smb",block3 );
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });

            }
            try {
                //解析NDK 的右边数据
                parseXMLWithNdk(block1, 1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(block3, 2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }

            // The sound plays once all four steps have run, even if some of them showed errors.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            smburl.delete();


        } catch (Exception e) {
            e.printStackTrace();
            // When the read itself fails, the file is still deleted, so a broken file is not
            // retried on the next tick; only a failed delete shows a dialog.
            try {
                smburl.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,e1.getMessage()+",当前选择的验光仪是："+refractometerName+"" +
                                "," +
                                "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }



    //NIDEK_ARK_510A
    public void smbNIDEK_ARK_510AGet(SmbFile smbUrl){
        // Reads the whole ARK file as bytes, decodes it as UTF-16, converts the XML to JSON and
        // maps it onto NDK510AXml2JsonBean. data.R.AR.TrialLens gives the right eye and data.L the
        // left. If that mapping fails, tryAnotherXml2JsonBean retries with
        // NDK510AOnlyOneTimeXml2JsonBean; if both fail, a dialog asks for three readings per eye.
        try {
            InputStream    smbin = smbUrl.getInputStream();
            byte[] buffer = new byte[1024];
            List<Byte> lists = new ArrayList<>();
            // Each chunk is copied byte by byte into a List<Byte> and then back into an array, so
            // decoding sees the whole file at once.
            while( (bytes = smbin.read(buffer)) != -1){//读取文件；
                byte[] btt=new byte[bytes];//一次读取数据到字节数组中
                System.arraycopy(buffer,0,btt,0,bytes);//将读到的buffer字节数组的内容存到btt数组中
                for (byte b : btt) {//遍历btt字节数组，将每个字节安排到Byte的集合中
                    lists.add(b);
                }
            }
            smbin.close();
            //lists 是一个文件中所有数据的集合，这里将集合转成byte数组
            byte[] byte_data = new byte[lists.size()];
            for (int i = 0; i < byte_data.length; i++) {//遍历集合（存储已经读取到文件每一个字节的集合）
                byte_data[i] = lists.get(i).byteValue();//将结合中的内容安排到byte的数组中
            }
            // Kept in a field so the fallback in the catch can reuse the decoded text. If reading
            // fails before this point, the fallback sees the text of an earlier file, or null.
            mFinalResultUTF16 = new String(byte_data, "utf-16");
            KLog.i("smb","finalResult" + ":" + mFinalResultUTF16);
            // Every No. in the text becomes No before conversion.
            mFinalResultUTF16=mFinalResultUTF16.replace("No.","No");
            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString","result is " + jsonString);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString","qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
        }
        catch (Exception e){
            KLog.i("smb","读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e2){
                KLog.i("xml2json","only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }

        }
        finally {
            // Deletion runs in finally, so both parsed and failed files leave the share. A failed
            // delete shows a dialog asking the user to check the Wi-Fi.
            try {
                smbUrl.delete();//删除
            }
            catch (Exception e){
                e.printStackTrace();
                KLog.i("smb","delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+"" +
                                "," +
                                "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }


    /**
     * Fallback mapping onto NDK510AOnlyOneTimeXml2JsonBean. It throws instead of catching, so the
     * caller's catch shows the dialog.
     */
    private void tryAnotherXml2JsonBean(String xmlString){
        String jsonString = new XmlToJson.Builder(xmlString).build().toString();
        KLog.i("jsonString","result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString,
                NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString","qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Writes each eye's TrialLens sphere, cylinder and axis, with null becoming empty. Each eye
     * has its own try, so a missing left block still lets the right eye show, and the other way
     * round.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        //显示右眼的三个参数
        try {
            String qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        }
        catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                            "请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }
        //显示左眼的三个参数
        try {
            String qiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String zhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String zhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu);
                    l_tv_zhu.setText(zhu);
                    l_tv_zhou.setText(zhou);
                }
            });
        }
        catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                            "请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }
    }


    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        //显示右眼的三个参数
        String qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        // Unlike the other overload, nothing here catches: a missing eye throws to the caller, and
        // the right eye is already posted before the left is read.
        String zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiu);
                r_tv_zhu.setText(zhu);
                r_tv_zhou.setText(zhou);
            }
        });

        //显示左眼的三个参数
        String qiuL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String zhuL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String zhouL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuL);
                l_tv_zhu.setText(zhuL);
                l_tv_zhou.setText(zhouL);
            }
        });
    }

    @Override
    protected void onResume() {
        // Starts the back service and registers the Bluetooth receiver for the Bluetooth device
        // keys. It asks for a 251-byte MTU when that device is connected, resolves the device
        // name, checks the Wi-Fi for the share-based keys, and marks the screen as live.
        super.onResume();
        /**
         * 启动反向socket服务部分
         */
        ServiceStartUtil.startBackService(DuoGuangPuQuGuangActivity.this);
        //判断蓝牙方式是否是要启动蓝牙监听广播
        if ((mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals("weizhenwz981"))) {
            // This key list must stay the same as the one in onStop, so every registration is
            // undone.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            /**
             *测试一下修改mtu
             */
            if (MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this) != null && (!MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this).equals("")) && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                // The MTU request is sent only when the stored refractometer MAC is non-empty and
                // the client reports it connected; the result is only logged.
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this), 251));
            }
        }

        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

        // A key missing from the map gets a fixed not-selected label in error messages.
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }

        tv_title.setText("多光谱屈光筛查");
        judgeWifi();
        // is_qu_guang_live is true between onResume and onStop.
        ConstantValue.is_qu_guang_live = true;

        /**
         * 重新获取一下学生对象
         */
        if (mIntent.getStringExtra("STUDENT_ID") != null && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            // Re-reads the student into allStudent by STUDENT_ID, or by studentId when that extra
            // is null or empty.
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));

        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }

    }

    //判断连接的是不是小盒子
    private void judgeWifi() {
        // Keys 12, 14, 6 and 9 need the phone on the share device's Wi-Fi. If Wi-Fi is not
        // connected, or the SSID does not start with the expected prefix, an error dialog is shown
        // unless one is already showing. The prefix includes a leading double quote, matching an
        // SSID reported in quotes.
        if ((mWorkOn.equals("12")) || (mWorkOn.equals("14")) || (mWorkOn.equals("6")) || (mWorkOn.equals("9"))) {
            //判断是否是wifi
            if (WifiUtils.isWifiConnected(this)) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {

                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }

                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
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

    /**
     * Mirrors onResume: unregisters the receiver for the same keys, clears is_qu_guang_live and
     * posts a wifiDataWatchDog kill event. Once stopped, this screen no longer receives Bluetooth
     * data broadcasts.
     */
    @Override
    protected void onStop() {
        super.onStop();

        //判断蓝牙方式是否是要取消蓝牙监听广播
        if ((mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals("weizhenwz981"))) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        //离开验光界面时置为false
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * Lists the share and keeps files whose names contain the upper-case marker tested below and
     * do not start with a dot. The last one in listing order becomes fileName and is read by
     * smbGet. Nothing here deletes the other files; smbGet deletes only the file it parsed.
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {


            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = null;
                files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);
                //得到最新的topcon文件

                List<SmbFile> topconFiles = new ArrayList<>();

                for (SmbFile smbFileOne : files) {
                    Log.e("看看这个文件名称", smbFileOne.getName());
                    if (smbFileOne.getName().contains("TOPCON") && (!smbFileOne.getName().startsWith("."))) {
                        topconFiles.add(smbFileOne);
                    }

                }


                KLog.d("smb", "topconFiles.size():" + topconFiles.size());

                if (topconFiles.size() >= 1) {
                    // fileName must be set before smbGet, which reads the file only through this
                    // field.
                    fileName = topconFiles.get(topconFiles.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();

                }

            }


        } catch (MalformedURLException e) {

            KLog.d("smb", "SmbMalformedURLException");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);
        } catch (Exception e) {

            KLog.d("smb", "SmbException e");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);
        }
    }

    //这部分是对xml文档数据进行解析，通过流的方式去读取
    public void parseXMLWithNdk(String xmlDate, int eyeType) throws Exception {
        // Pull-parses one <data> block. The text of each Sphere, Cylinder and Axis start tag is
        // kept, a later tag of the same name replacing an earlier one. At </data> the three values
        // are posted to the right fields for eyeType 1, or to the left fields otherwise. A missing
        // tag leaves an empty string, which clears its field.
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";

        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        //获取xmlPullParser实例
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        //设置xml数据
        xmlPullParser.setInput(new StringReader(xmlDate));
        //获取当前事件类型
        int eventType = xmlPullParser.getEventType();

        //异常跟踪

        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        // nextText leaves the parser on the matching end tag, so the next() at the bottom of the
        // loop continues after it.
        while (eventType != XmlPullParser.END_DOCUMENT) {//一直读取，直到文档结束
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();

                    } else if ("Cylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();

                    } else if ("Axis".equals(nodeName)) {

                        nsREFAxis = xmlPullParser.nextText();

                    }
                    break;
                case XmlPullParser.END_TAG:

                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);

                        final String finalSphere = nsREFSphere;
                        final String finalCylinder = nsREFCylinder;
                        final String finalAxis = nsREFAxis;
                        // Only eyeType 1 means the right eye; every other value fills the left
                        // fields.
                        if (eyeType == 1) {
                            if (!nsREFSphere.equals("") && (!nsREFCylinder.equals(""))) {
                                if (nsREFAxis.equals("")) {

                                }

                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }

                    }
            }
            eventType = xmlPullParser.next();
        }


    }

    //解析xml文档数据
    public void parseXMLWithPull(String xmlDate, int eyeType) throws Exception {
        // Same walk as parseXMLWithNdk, but for nsREFSphere, nsREFCylinder and nsREFAxis, the
        // names that remain after smbGet removes the colons.
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";

        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        //获取xmlPullParser实例
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        //设置xml数据
        xmlPullParser.setInput(new StringReader(xmlDate));
        //获取当前事件类型
        int eventType = xmlPullParser.getEventType();

        //异常跟踪

        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());

        while (eventType != XmlPullParser.END_DOCUMENT) {//一直读取，直到文档结束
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

                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);

                        final String finalSphere = nsREFSphere;
                        final String finalCylinder = nsREFCylinder;
                        final String finalAxis = nsREFAxis;
                        if (eyeType == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }

                    }
            }
            eventType = xmlPullParser.next();
        }

    }

    /**
     * Current time in milliseconds as text, used to name crop output files.
     */
    public static String dateToStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Compresses the bitmap as JPEG and writes it to external storage under a yyyyMMddHHmmss name.
     * Write errors are only printed, and the file is returned even if writing failed.
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality starts at 100 and drops by 10 per pass while the size in whole kilobytes, by
        // integer division, exceeds 500. So 512,999 bytes (500) stops, while 513,024 bytes (501)
        // goes on. A bitmap still over the limit at quality 0 leads to a pass at -10, which
        // Bitmap.compress rejects with an exception.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        String sdCurrentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String fileName = sdCurrentTime;
        File file = new File(Environment.getExternalStorageDirectory(), fileName + ".png");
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

    //用于四舍五入默认的转化类型
    private String zhuanHuan(String shuJ) {
        // Rounds a numeric reading to two decimals, half up, and adds + when the result is
        // positive. So 0.25 gives +0.25, 1.125 gives +1.13, -01.25 gives -1.25, and 0 gives 0.00
        // with no sign. Text that is not a number shows an error dialog and is returned unchanged.
        BigDecimal bigDecimal = null;
        String show = "";
        try {
            bigDecimal = new BigDecimal(shuJ);
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                show = "+" + setScale.toString();
            } else {
                show = setScale.toString();
            }

        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return shuJ;
        }

        return show;
    }

    //用于把正负号去掉
    private String zhuanHuanInteger(String shuJ) {
        // Parses the axis as an integer and strips any sign, so +090 gives 90 and -5 gives 5.
        // Non-numeric text throws NumberFormatException to the caller.
        Integer i = Integer.valueOf(shuJ);
        String s = i + "";

        String shaiChuLeJia = s.replace("+", "");
        s = shaiChuLeJia.replace("-", "");


        return s;
    }

    /**
     * Listens on port 9100. For each accepted connection it reads once into the shared 1024-byte
     * buffer and forwards those bytes to getMessageHandler as the MSG string. It then closes the
     * streams and pauses 100 ms. The loop runs while getWl is true, and any exception ends the
     * thread.
     */
    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();

            try {
                // If the port is already bound, the constructor throws, and the thread ends
                // through the catch below.
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    //创建输入流把socket传
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    //创建输出流
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();

                    // Only one read is done per connection, so a reading split over several
                    // packets is cut to the first chunk, at most 1024 bytes.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] buffer1 = new byte[bytes];
                        System.arraycopy(buffer, 0, buffer1, 0, bytes);
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(buffer1));
                        message.setData(bundle);
                        // The bytes are decoded with the platform default charset before being
                        // sent.
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(buffer1));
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
