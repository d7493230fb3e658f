/*
 * The activity shows one student, found by the "FNO" intent extra, and fills six measurement views
 * (et_you_yan_ya, et_zuo_yan_ya, r_tv_zhu, l_tv_zhu, r_tv_zhou, l_tv_zhou) from a picker panel,
 * from instrument data or from AI results. The instrument id (mWorkOn, read from preferences)
 * decides the input path in onResume: a local broadcast receiver for bluetooth packets, or one of
 * several self-reposting one-second runnables that poll an SMB share, an FTP server or a local
 * folder on worker threads. A shared static lock keeps polls from overlapping, and parsed values
 * reach the views through runOnUiThread. Saving copies view values into mStudentMessageBean,
 * writes it through the DAO session, and then either stops offline or posts it to the server.
 * suoZaiYeMian (1 or 2) chooses whether the views hold first-check or recheck values, and most
 * save and upload paths branch on it.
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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.wang.avi.AVLoadingIndicatorView;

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
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import org.greenrobot.eventbus.EventBus;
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
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.bean.AiRecordBean;
import com.alterex.eye.aayanhushijigouban.bean.AiyyResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.text.TextUtils;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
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
import android.app.Activity;
import android.view.Window;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.YanYaJiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import okhttp3.MediaType;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.adeel.library.easyFTP;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import java.io.InputStreamReader;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import android.graphics.Bitmap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.text.Html;
import com.alterex.eye.aayanhushijigouban.bean.AiReportParams;
import com.alterex.eye.aayanhushijigouban.bean.AiReportResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AiReportResultSyncBean;
import com.alterex.eye.aayanhushijigouban.bean.ArchiveBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import java.math.BigDecimal;
import java.net.Socket;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Implements three callbacks: View.OnClickListener for the back, upload, AI and picker-panel
 * views; EApplication.onListener through OnListener; and SelectItemDialog.OnSelectListener through
 * onSelect. Instrument traffic arrives through fields (mLocalReceiver, getMessageHandler, the
 * runnables) rather than through these interfaces.
 */
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    /**
     * Request codes for the photo flows. onSelect passes the literals 1 and 3, and
     * onActivityResult switches on the literals 0, 1 and 3, which match IMAGE_REQUEST_CODE,
     * CAMERA_REQUEST_CODE and SELECT_PIC_KITKAT by value, so any change here must also be made at
     * those literals. REQUEST_ID_PHOTO and RESULT_REQUEST_CODE share the value 2, which is also
     * the code given to TakePhotoUtil.startPhotoZoom.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * Codes for device messages. The listener set in onCreate and ServerThread both put 6 into
     * Message.what, matching GET_MSG. getMessageHandler never reads what, so it parses every
     * message it receives in the same way.
     */
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;

    /**
     * Static, so one lock is shared by every instance of this activity. The SMB and FTP pollers
     * call tryLock and end at once when another poll holds it. At most one read of the shared
     * folder runs at a time, and a slow read does not pile up threads waiting on the lock. The
     * Weiqin folder scan uses lockWeiQin, so it never waits on a network poll.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    /**
     * Read count reused by the SMB byte readers and ServerThread. Each reader assigns it just
     * before using it. Those readers run on separate worker threads, so the field holds whichever
     * count was written last.
     */
    int bytes;

    /**
     * The eleven FragmentGuide pages shown by id_view_pager in the first picker panel (linear1).
     */
    private List<Fragment> fragmentList;

    /**
     * Indicator dots for the two pickers. initData takes imageViews from the first eleven children
     * of linearLayout, and initData2 takes imageViews2 from the first six children of
     * linear_view_pager, so those layouts need at least that many ImageView children.
     */
    private ImageView[] imageViews, imageViews2;

    private TextView studeng_school, studeng_card_id, studeng_class;
    private EditText l_tv_zhou, r_tv_zhou;
    private String studentId;

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    /**
     * Not assigned anywhere in this class, so both stay 0, and initData and initData2 mark dot 0
     * as the starting dot.
     */
    private int currentIndicator, currentIndicator2;
    /**
     * The six Fragment1 to Fragment6 pages shown by id_view_pager2 in the second picker panel
     * (linear2).
     */
    private List<Fragment> flist;
    private EditText et_qu_explain;
    private ImageView iv_back, tv_check, iv_ai_robot;
    private TextView tv_title, luo_name, l_tv_zhu, r_tv_zhu, tv_luo_number, ip_address_text, tv_upload_optometry_sheet, tv_aireport;
    private LinearLayout linearLayout, linear_view_pager, ll_origin_check, ll_recheck, ll_aireport;
    private TextView et_you_yan_ya, et_zuo_yan_ya;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private AVLoadingIndicatorView avi_report_loading;

    private RelativeLayout linear1, linear2;
    private TextView post_eye_message;
    private SelectItemDialog selectItemDialog;
    InputMethodManager imm;
    private View v_check_line_origin_check, v_check_line_recheck;
    /**
     * When onClick opens a picker panel, it sets exactly one of ischeckl, ischeckr, iszhulclick
     * and iszhurclick. onMainEventBusAction writes the picked value into the view that flag names
     * and then clears the flag. Tapping the panel background clears all four.
     */
    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    /**
     * Holds first-check and recheck values for the upload paths. onCreate seeds its second set and
     * its Chosen flag from the stored student. postMessage fills the slot for the current page and
     * then copies both sets back onto the student.
     */
    CheckRecheckBean mCheckRecheckBean;
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private String right_sanguang, left_sanguang, right_yuanshi, right_jinshi, left_jyuanshi, left_jinshi;

    /**
     * Bluetooth proxy singleton; onResume uses it only to request a larger MTU from a connected
     * refractometer.
     */
    private LeProxy mLeProxy;
    /**
     * Poller threads started last, kept so that onDestroy can interrupt any still alive. mThread
     * is reassigned by four different runnables, so only the newest of those threads can be
     * reached through it.
     */
    private Thread mThread, mThreadNDK_510a, mThreadWeiQin, mThreadJudgeSMBFileIsExisted;
    /**
     * 眼压计厂家 id
     */
    private String refractometerName;

    /**
     * Thread started last by MLCSVXRunnable for an FTP poll.
     */
    private Thread  mMLCSVXThread;

    /**
     * Preferences file "data". initDeviceChoose reads the selected instrument id from it; other
     * code reads pcType, schoolName and ver from the same file.
     */
    private SharedPreferences mPreferences;

    private static final String IMAGE_FILE_NAME = "face.jpg";

    /**
     * The launching intent. onResume reads student id extras from it, and the picture paths use
     * its "name" extra as the per-student folder name.
     */
    private Intent mIntent;
    /**
     * Uri of the cropped-photo output returned by TakePhotoUtil.startPhotoZoom.
     */
    private Uri mUritempFile;
    private String zuoYanYa;

    /**
     * Selection returned by PictureSelector; only its first entry is copied into list.
     */
    private List<LocalMedia> selectList;
    private ServerSocket serverSocket;
    /**
     * Set by baoCunTuiChuQuGuang to whether StudentCheckBean rows for this student existed before
     * its own batch record was made. The upload success callbacks delete that student's rows only
     * when this is false.
     */
    private boolean mShiFouYiJingYouLe;
    /**
     * Chooses between the two page-2 branches in uploadAfterLubanCompress: false for a save
     * started from the main upload button, true for one started from the recheck dialog.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    /**
     * First filled in onCreate with the stored right yanya value, which is shown only when not
     * empty.
     */
    private String youYanYa = "";
    /**
     * Result of the student lookup by FNO in onCreate; onResume fills it again by student id
     * extras.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    StudentMessageBean mStudentMessageBean;
    /**
     * Main-thread handler that carries the polling runnables. Each runnable re-posts itself here
     * one second later, so removeCallbacks on this handler is what stops a poll.
     */
    Handler handler = new Handler();
    /**
     * Loop condition for ServerThread's accept loop; true from construction.
     */
    private Boolean getWl = true;

    private String fno;
    private StudentMessageBean mStudentMessageBeanFromFNO;

    /**
     * Single read buffer for ServerThread, so at most 1024 bytes from one connection reach
     * getMessageHandler.
     */
    byte[] buffer = new byte[1024];
    /**
     * Stream of the last ServerThread connection; onDestroy closes it if set.
     */
    private InputStream inputStream;
    private String mContent;
    /**
     * Decoded text of the last SMB file read. smbNIDEK_ARK_510AGet hands it to the fallback
     * parser, so the fallback sees whatever was decoded last.
     */
    private String mFinalResultUTF16;
    /**
     * Collects bluetooth fragments until an end marker arrives. A fragment that starts with the
     * start marker (such as '<', 'S' or "ST", depending on the device) replaces the buffer.
     * displayRxData, both analysisTianleCommonData methods and the SW5000 notify callback all
     * share this buffer.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * Last parsed r (right) and l (left) S, C and A tokens from bluetooth frames, kept as raw text
     * before zhuanHuan formats them.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * Default host for the SMB URLs. Every SMB method uses AppNetConfig.eyenurseBoxIp instead when
     * that value contains the local-network prefix the code checks for.
     */
    private String SambaIp = "192.168.30.1";

    /**
     * Raw list of lines from SMB text files. smbGet and smbNdkGet insert each file's lines from
     * index 0 and never clear the list, so a newer file's lines come first, followed by lines left
     * from earlier reads.
     */
    private List newList = new ArrayList<>();
    /**
     * Name of the file being handled. getSmbFiles must set it before calling smbGet, which builds
     * the file path from it; the other pollers assign it in their loops.
     */
    private String fileName = "";
    /**
     * Pressure values parsed by the SMB readers on a worker thread and then read inside
     * runOnUiThread. They are fields so the posted Runnable can read them.
     */
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";
    /**
     * Server URL of the uploaded picture, taken from the uploadFile response and sent as
     * sight_img.
     */
    private String eyeImgPath = "";
    /**
     * Values parsed by getMessageHandler for pcType 7 and 8. They persist between messages, so a
     * message that parses only partly leaves earlier values in place.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * Local path of the chosen picture, shown by gridViewAdapter. Code reads only index 0, and
     * onActivityResult clears the list before adding, so it holds at most one entry.
     */
    private List<String> list = new ArrayList<>();
    /**
     * One AiRecordBean for each AI pressure result received in onCommonEvent; it grows for the
     * life of the activity.
     */
    private ArrayList<Object> aiJsonyyList = new ArrayList<>();
    /**
     * JSON of the latest AI pressure result, holding only yyr and yyl.
     */
    private String aiJsonyy = "";
    /**
     * When true, the offline page-1 save in uploadAfterLubanCompress stores the data even if
     * CompareUtil.compareVisionShiFouTongGuo fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;

    /**
     * Current page: 1 shows and saves first-check values, 2 shows and saves recheck values. The
     * tab listeners in initEvent and the recheck dialog switch it, and the save and upload paths
     * branch on it.
     */
    int suoZaiYeMian = 1;
    /**
     * Reader and writer of the current ServerThread connection; ServerThread closes both after
     * each single read.
     */
    private BufferedReader in;
    private PrintWriter out;

    /**
     * Set to false before, and to true after, a successful exists() check by several SMB pollers.
     * It is written from worker threads.
     */
    private boolean isFileExist;
    /**
     * Instrument id chosen elsewhere and read once in initDeviceChoose; onResume, onStop,
     * displayRxData and judgeWifi branch on its value.
     */
    private String mWorkOn;
    /**
     * Mirror the two values of suoZaiYeMian, though the code compares suoZaiYeMian with the
     * literals 1 and 2.
     */
    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;

    /**
     * AI mode, set to 4 by openAiScanView. It is passed as the "type" extra to
     * AiCaptureToTxtSmartActivity and as type in the prompt request, and requestReportResultQues
     * keeps the response only when it is 4.
     */
    private Integer aiType = 4;

    /**
     * Registered in onResume only for the bluetooth instrument ids, and unregistered in onStop for
     * the same ids, so packets are parsed only while the activity is started.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Actions are compared as plain strings, so the sender must use exactly these texts.
            // ACTION_MTU_CHANGED is in makeFilter's filter but has no case here, so it is received
            // and ignored.
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Any exception from displayRxData, such as a failed split on a truncated
                        // frame, lands in this catch and shows the instrument name with the
                        // exception message.
                        displayRxData(intent);
                    } catch (Exception e) {
                        //数据异常异常
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");

                    }
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;

            }
        }
    };
    /**
     * mHostIP is this device's own address; mLastIP is the FTP host address built from it by the
     * MLCSVX connect loops.
     */
    private String mHostIP = "";
    private String mLastIP = "";

    /**
     * 每秒在新线程中获取一次共享文件信息
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            // Re-posting this same runnable keeps the one-second cycle going until removeCallbacks
            // in onResume, onPause or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * 开个定时获取nidekeNT530p的文件信息
     */
    Runnable NIDEKE_NT530PRunnable = new Runnable() {
        @Override
        public void run() {
            // A new thread on each tick. tryLock returns false while another poll holds the shared
            // lock, and the thread then ends without reading. Exceptions from the read are
            // swallowed, so one failure does not stop later ticks.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEKE_NT530P_SmbFiles();
                        } catch (Exception e) {
                        } finally {
                            // unlock sits in the finally inside the tryLock branch, so it runs
                            // only for a thread that acquired the lock; calling it otherwise would
                            // throw IllegalMonitorStateException.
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
     * 开个定时获取nidekeNT510的文件信息
     */
    Runnable NIDEKE_NT510Runnable = new Runnable() {
        @Override
        public void run() {
            // Same pattern as NIDEKE_NT530PRunnable, calling getNIDEKE_NT510_SmbFiles; both read
            // the same SMB folder and differ only in the reader used.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEKE_NT510_SmbFiles();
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
     * 开个定时查询CFCX眼压计的轮询
     */
    Runnable yanYaJiCFCXRunnable = new Runnable() {
        @Override
        public void run() {
            // onResume posts this runnable for three different instrument ids, so all three are
            // read from the "share" folder by getCFCXYanYaJiSmbFiles.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getCFCXYanYaJiSmbFiles();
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
     * ndk
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // onResume posts this runnable for ids 12, 14 and one more id, so all of them read
            // files whose names start with "AR _".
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
    /**
     * 微清
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses lockWeiQin and its own thread field, so a Weiqin folder scan can run beside a
            // network poll. Like the others, it drops a tick when the previous scan still holds
            // its lock.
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

    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by getcounnt once the FTP client is connected. onPause does not remove it, so
            // it keeps polling while the activity is paused until onDestroy removes it.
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

    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps its thread in mThreadNDK_510a, so onDestroy can interrupt this poller
            // separately from mThread.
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

    /**
     * Created during construction on the main thread, so its messages and their view updates run
     * on the main thread. It reads pcType from preferences again for each message, so a changed
     * setting applies from the next message on.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String MSG = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", MSG);
                String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                // The raw text is stored and reported before parsing, so a frame that fails to
                // parse can still be inspected afterwards.
                writeToSP(MSG, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, MSG);
                String empty = "";
                if (pcType.equals("7")) {
                    // 格式: <OD(?):**DS**DC@**SE...><OS(?):**DS**DC@**SE...>|
                    String[] eyes = MSG.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    // leftParts[0] is the left text up to its first SE, so the left axis lookup
                    // below works on text already cut at SE, while the right side cuts its DC tail
                    // at SE itself.
                    String[] leftParts = eyes[1].split("SE");
                    String a1 = eyes[0].split("DS")[0];
                    String b1 = eyes[0].split("DS")[1].split("DC")[0];
                    String c1 = eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0]
                            .trim() : "";
                    String a2 = leftParts[0].split("DS")[0];
                    String b2 = leftParts[0].split("DS")[1].split("DC")[0];
                    // Without an '@' in the tail, the axis becomes the empty string instead of
                    // failing.
                    String c2 = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : empty;
                    qiujingRight = a1.trim();
                    qiujingLeft = a2.trim();
                    zhujingRight = b1.trim();
                    zhujingLeft = b2.trim();
                    zhouweiRight = c1.trim();
                    zhouweiLeft = c2.trim();
                    et_you_yan_ya.setText(qiujingRight);
                    et_zuo_yan_ya.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    // The sound plays only after all six views are set; any exception before this
                    // point skips it and shows the error dialog instead.
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // First pcType 8 format, recognised by both <R> and <L> markers. The text is
                    // split on SE: piece 0 holds the right values and piece 1 the left values.
                    // More than two pieces are required, or nothing is changed.
                    if (MSG.contains("<R>") && MSG.contains("<L>")) {
                        String[] split = MSG.split("SE");
                        if (split.length > 2) {
                            // split("A")[1] keeps the text between the first and second capital A
                            // of the right piece. Single spaces then split it, so a run of spaces
                            // gives empty tokens, which the filter below drops.
                            String[] split1 = split[0].split("A")[1].split(" ");
                            List<String> rightTokens = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                // Empty tokens and one-character tokens are dropped, so
                                // rightTokens only holds values of two or more characters. Index
                                // 0 is skipped and 1, 2 and 3 are read as sphere, cylinder and
                                // axis.
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    rightTokens.add(split1[i]);
                                }
                            }
                            // The guard needs four entries, because get(3) reads the axis.
                            if (rightTokens.size() > 3) {
                                qiujingRight = rightTokens.get(1);
                                zhujingRight = rightTokens.get(2);
                                String s1 = rightTokens.get(3);
                                // Only the first three characters of the axis token are kept. A
                                // shorter token throws, and the outer catch shows the error
                                // dialog.
                                zhouweiRight = s1.substring(0, 3);
                            }

                            String[] split2 = split[1].split("A")[1].split(" ");
                            List<String> leftTokens = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    leftTokens.add(split2[i]);
                                }
                            }
                            // If a side has fewer than four tokens, its values are not changed,
                            // and the views below show what the fields held from an earlier
                            // message.
                            if (leftTokens.size() > 3) {
                                qiujingLeft = leftTokens.get(1);
                                zhujingLeft = leftTokens.get(2);
                                String s1 = leftTokens.get(3);
                                zhouweiLeft = s1.substring(0, 3);
                            }
                        }
                    } else {
                        // Second pcType 8 format: text after <OD> is split at <OS> into a right
                        // section and a left section.
                        String[] RandL = MSG.split("<OD>")[1].split("<OS>");

                        // The right section is cut after its first A and before SE, then split on
                        // runs of exactly four spaces. Piece 0 is the text before the first run
                        // and is only logged. With fewer than four pieces, the R[3] log throws, so
                        // no value is assigned from a short frame.
                        String[] R = RandL[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", R[0].trim());
                        Log.e("看看索维拿到什么了左", R[1].trim());
                        Log.e("看看索维拿到什么了左", R[2].trim());
                        Log.e("看看索维拿到什么了左", R[3].trim());
                        // The left section is cut at SE first and then after its first A, the
                        // reverse of the right section's order.
                        String[] L = RandL[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", L[0].trim());
                        Log.e("看看索维拿到什么了右", L[1].trim());
                        Log.e("看看索维拿到什么了右", L[2].trim());
                        Log.e("看看索维拿到什么了右", L[3].trim());

                        qiujingRight = R[1].trim();
                        qiujingLeft = L[1].trim();
                        zhujingRight = R[2].trim();
                        zhujingLeft = L[2].trim();
                        zhouweiRight = R[3].trim();
                        zhouweiLeft = L[3].trim();

                        // In this format only, empty pieces are shown as "0"; the first format
                        // leaves tokens as parsed.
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
                    et_you_yan_ya.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    et_zuo_yan_ya.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });

            }
        }
    };

    /**
     * Created at construction, before onCreate, so the pollers and the receiver can show dialogs
     * at any time after start.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * Data returned by the AI prompt request; stored only when aiType is 4.
     */
    private String reportSecretKeyyy = "";

    /**
     * Order matters here: initView must run before openAiScanView and fillViewWithGlide, which use
     * iv_ai_robot and tv_check, and createErrorTooBigDialog must run before anything that can call
     * showErrorTooBigDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent by ORing the flag into the existing window attributes;
        // ImmersionBar then sets dark status-bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_yan_ya_jisc);
        createErrorTooBigDialog();

        initDeviceChoose();

        initView();
        // 打开AI识别页面
        openAiScanView(4);

        fillViewWithGlide();

        studeng_school = (TextView) findViewById(R.id.studeng_school);
        // School name and the "ver" tag come from the "data" preferences; an empty ver selects
        // YearTurnName instead of YearTurnNameNew when the class label is built.
        SharedPreferences sharedPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        String school = sharedPreferences.getString("schoolName", "");
        String schoolTag = sharedPreferences.getString("ver", "");
        studeng_school.setText(school);

        //初始化弹窗
        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = (TextView) findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = (EditText) findViewById(R.id.et_qu_explain_qu_guang);
        // Multi-line, top-aligned remark input whose text wraps instead of scrolling sideways.
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Updates the "n/200" counter on each change; this watcher does not limit input,
                // so the counter can exceed 200.
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Registers onCommonEvent and onMainEventBusAction; onDestroy unregisters them.
        EventBus.getDefault().register(this);


        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_class = (TextView) findViewById(R.id.studeng_class);
        et_you_yan_ya = (TextView) findViewById(R.id.r_tv_k1);
        et_zuo_yan_ya = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fno = getIntent().getStringExtra("FNO");
        // The FNO extra is matched against the QrCode column; an empty result toasts and returns
        // before the student-dependent setup below.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        // Returning here leaves the save button, the back button, the pickers, mCheckRecheckBean
        // and initEvent unset. Only the views bound in initView, including the AI button and the
        // picture link, are wired.
        if (allStudent.size() == 0) {
            Toast.makeText(YanYaJiActivitySC.this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }
        mStudentMessageBeanFromFNO = new StudentMessageBean();
        // Uses the first matching row; the new bean built just above is replaced at once.
        mStudentMessageBeanFromFNO = allStudent.get(0);
        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }
        luo_name.setText(mStudentMessageBeanFromFNO.getName());
        studentId = mStudentMessageBeanFromFNO.getStudentId();
        // Stored yanya values seed the two top views, which are shown only when not empty.
        youYanYa = mStudentMessageBeanFromFNO.getYanyaRight();
        zuoYanYa = mStudentMessageBeanFromFNO.getYanyaLeft();

        String secretState = GetTokenUtil.getSecretState();
        // When the secret state is "1", Utils.JiaMiShenFenZhengHao masks the card id before it is
        // shown; the unmasked id is still used for the AI request.
        String cardId = secretState.equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId();
        studeng_card_id.setText(cardId);

        // The class label is the year name from one of the two converters, followed by the class
        // number and a fixed suffix.
        String className = EmptyUtils.isEmpty(schoolTag) ? (YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班") :
                (YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
        studeng_class.setText(className);


        if (EmptyUtils.isNotEmpty(youYanYa)) {
            et_you_yan_ya.setText(youYanYa);
        }
        if (EmptyUtils.isNotEmpty(zuoYanYa)) {
            et_zuo_yan_ya.setText(zuoYanYa);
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
        // Both fields now point to the same entity, so edits through either reference change the
        // object that the DAO session later stores.
        mStudentMessageBean = mStudentMessageBeanFromFNO;
        list.clear();
        // list gets the stored picture URL only when it is not empty, so the grid shows either no
        // picture or one.
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        // The adapter holds the same list object, so onActivityResult can change the list and then
        // call notifyDataSetChanged without building a new adapter.
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YanYaJiActivitySC.this, PhotoViewPreviewActivity.class);
                // Opens a preview of the path at the tapped position.
                intent.putExtra("pic", list.get(position));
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


        iv_back.setOnClickListener(this);

        post_eye_message.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        mLeProxy = LeProxy.getInstance();
        // Forwards each string from EApplication to getMessageHandler as a message with what set
        // to 6, so parsing always runs on the main thread whichever thread calls the listener.
        // onDestroy clears this listener.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String mes) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle dat = new Bundle();
                dat.putString("MSG", new String(mes));
                msg.setData(dat);
                getMessageHandler.sendMessage(msg);
            }
        });
        // initData and initData2 must run after linearLayout and linear_view_pager are found,
        // because both read those layouts' children.
        initData();
        initData2();
        // Seeds Chosen and the recheck values from the stored student; a missing Chosen becomes
        // "0".
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());
        // Chosen was given a value just above, so tv_check is visible only when it is "1" and the
        // page is 1.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else {
            if (mCheckRecheckBean.getChosen().equals("1")) {
                if (suoZaiYeMian == 1) {
                    tv_check.setVisibility(View.VISIBLE);
                } else {
                    tv_check.setVisibility(View.GONE);
                }
            } else {
                tv_check.setVisibility(View.GONE);
            }
        }
        // initEvent needs ll_recheck and ll_origin_check from initView and the loaded student.
        initEvent();
        // The archive fetch, and with it any stored AI report, runs only when a network is
        // available at creation.
        if (NetConnectTools.isNetworkAvailable(this)) {
            appGetArchiveById(mStudentMessageBeanFromFNO.getStudentId());
        }

    }

    /**
     * Must run before onResume, which branches on mWorkOn; a missing setting means id "1", a
     * bluetooth instrument.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");

    }


    /**
     * tv_check is an ImageView; Glide loads the check drawable into it.
     */
    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies all seven inputs into the student's second-check fields. Only the bean changes here;
     * a later insertOrReplace or update stores it.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_ya.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_ya.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Copies only the two top fields, into the yanya fields; the page-1 cylinder, axis and remark
     * inputs are not saved by this method.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setYanyaLeft(et_zuo_yan_ya.getText().toString().trim());
        mStudentMessageBean.setYanyaRight(et_you_yan_ya.getText().toString().trim());
    }

    /**
     * Fills every input from the second-check fields; null values produce empty views.
     */
    private void fillWithRecheckData() {
        et_you_yan_ya.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_ya.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * Refills page 1 from the Qiu, Zhu and Zhou fields and QuNote, not from the yanya fields that
     * saveOriginCheckData writes.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_ya.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_ya.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Wires the two tabs. Each tap saves the page being left before filling the views with the
     * other page's values, so edits survive a switch.
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suoZaiYeMian == 1) {   // 保存最原始校验的数据
                    saveOriginCheckData();
                    // panDuanZhiShiFouQuanMian returns true, so every tap from page 1 switches to
                    // page 2.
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
                // Tapping the first tab while already on page 1 does nothing.
                if (suoZaiYeMian == 1) {
                    return;
                }
                // The recheck inputs are saved before the check and again after it. Since the
                // check passes, the else branch, which would ask CompareUtil whether the recheck
                // is empty, is not taken.
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {

                    saveReCheckData(); //存数据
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
     * Binds the views used by onCreate, initEvent and the AI flow; it must run before initEvent
     * and openAiScanView.
     */
    private void initView() {
        ll_aireport = (LinearLayout) findViewById(R.id.ll_aireport);
        tv_aireport = (TextView) findViewById(R.id.tv_aireport);
        avi_report_loading = findViewById(R.id.avi_report_loading);
        iv_ai_robot = (ImageView) findViewById(R.id.iv_ai_robot);
        iv_ai_robot.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);  //线条
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);

        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        // Opens the gallery for one image; the result comes back in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(YanYaJiActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Callback from SelectItemDialog. Only type 2 acts: status 1 takes a camera photo into
     * "face.jpg" with request code 1, and status 2 opens image selection with request code 3;
     * onActivityResult handles both.
     */
    @Override
    public void onSelect(int staus, int type) {
        switch (type) {
            case 2:
                switch (staus) {
                    case 1:
                        TakePhotoUtil.takePhoto(YanYaJiActivitySC.this, 1, "face.jpg");
                        break;
                    case 2:
                        TakePhotoUtil.selectImage(YanYaJiActivitySC.this, 3, 0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the grid from list without rebuilding the adapter.
     */
    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }


    /**
     * Filter for mLocalReceiver. It holds two of the action strings the receiver compares; the
     * receiver handles only the data action.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * 展示(处理)接收到的数据
     *
     * @param intent
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        // The raw packet bytes are parsed below according to mWorkOn; ids with no branch here are
        // only passed to showDataFromTLAndUpload.
        final byte[] byteArrayExtra = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        // 可能接收到-->  R,S=-+0.00,C=-+0.00,A=0,SE=-+0.00 L,S=-+0.00,C=-+0.00,A=13,SE=-+0.00

        // 可能接收到-->
        // ES-R-R 0.00-0.00*004 ES-R-L 0.00-0.00*001 PD2 61.5..PL4103 E
        try {

            // Before the device-specific parsing, the packet goes to showDataFromTLAndUpload with
            // the instrument's display name, or "unknown" when mWorkOn has no map entry. Failures
            // there are only printed and do not stop the parsing below.
            showDataFromTLAndUpload( RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                    "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(byteArrayExtra,"utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For id 1, a frame starts with '<' and ends with '>'. Fragments are appended until the
        // buffer ends with '>', and only then is the whole frame parsed.
        if (mWorkOn.equals("1")) {

            byte[] buf = byteArrayExtra;
            // If decoding fails, result stays null, and startsWith throws into mLocalReceiver's
            // catch, which shows the error dialog.
            String result = null;
            try {
                result = new String(buf, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fragment starting with '<' begins a new frame and drops any unfinished one.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // Example: "<..,R,S=-1.25,C=-0.50,A=90,SE=-1.50,L,S=-2.00,C=-0.75,A=180,SE=-2.38>"
            // gives rS -1.25, rC -0.50, rA 90, lS -2.00, lC -0.75 and lA 180. Splitting on ",C="
            // and ",A=" gives the right value at index 1 and the left value at index 2, so each
            // marker must appear exactly twice.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                result = stringBuffer.toString();
                rS = result.split(",R,S=")[1].split(",C=")[0];// 右眼球镜
                rC = result.split(",C=")[1].split(",A=")[0];// 右眼柱镜
                rA = result.split(",A=")[1].split(",SE=")[0];// 右眼轴位
                lS = result.split(",L,S=")[1].split(",C=")[0];// 左眼球镜
                lC = result.split(",C=")[2].split(",A=")[0];// 左眼柱镜
                lA = result.split(",A=")[2].split(",SE=")[0];// 左眼轴位
                // zhuanHuan turns the spheres and cylinders into two-decimal text with a plus sign
                // for positive values; the axes are shown unchanged.
                et_you_yan_ya.setText(zhuanHuan(rS));
                et_zuo_yan_ya.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC
                        + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                // 同步数据
                MediaUtil.getInstance(EApplication.getInstance()).play(
                         R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {

            // Ids 2 to 5 share one frame format, parsed by analysisTianleCommonData.
            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(byteArrayExtra, mWorkOn);

        } else if (mWorkOn.equals("9")) {

            // Id 9 packets are read as one packet with no reassembly. Columns 3 to 9, 11 to 15 and
            // 17 to 20 hold the right sphere, cylinder and axis, and columns 24 to 30, 32 to 36
            // and 38 to 41 hold the left ones. A packet shorter than 42 characters throws into the
            // receiver's catch.
            String result = new String(byteArrayExtra);
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // CH -5.25 -0.50 0135 2600
            // CL -5.75 -0.50 0135 5800
            Log.e("看看拓普康收到了什么", "" + result);

            // Spaces are removed from each slice before it is shown, so right-aligned values such
            // as " -5.25" display as "-5.25".
            String yanqiu = result.substring(3, 10);
            String zhuzhui = result.substring(11, 16);
            String zhouwei = result.substring(17, 21).replaceAll(" ", "");

            String zuoyanqiu = result.substring(24, 31);
            String zuozhuzhui = result.substring(32, 37);
            String zuozhouwei = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhouwei);

            et_you_yan_ya.setText(yanqiu.replaceAll(" ", ""));
            et_zuo_yan_ya.setText(zuoyanqiu.replaceAll(" ", ""));
            r_tv_zhu.setText(zhuzhui.replaceAll(" ", ""));
            l_tv_zhu.setText(zuozhuzhui.replaceAll(" ", ""));
            r_tv_zhou.setText(zhouwei);
            l_tv_zhou.setText(zuozhouwei);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {

            // Id 10 uses the same fixed columns as id 9.
            String result = new String(byteArrayExtra);
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // CH -5.25 -0.50 0135 2600
            // CL -5.75 -0.50 0135 5800
            Log.e("看看拓普康收到了什么", "" + result);

            String yanqiu = result.substring(3, 10);
            String zhuzhui = result.substring(11, 16);
            String zhouwei = result.substring(17, 21).replaceAll(" ", "");

            String zuoyanqiu = result.substring(24, 31);
            String zuozhuzhui = result.substring(32, 37);
            String zuozhouwei = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhouwei);

            et_you_yan_ya.setText(yanqiu.replaceAll(" ", ""));
            et_zuo_yan_ya.setText(zuoyanqiu.replaceAll(" ", ""));
            r_tv_zhu.setText(zhuzhui.replaceAll(" ", ""));
            l_tv_zhu.setText(zuozhuzhui.replaceAll(" ", ""));
            r_tv_zhou.setText(zhouwei);
            l_tv_zhou.setText(zuozhouwei);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            // For this id, a frame starts with 'S' and ends with 'E'. Fragments are appended until
            // the buffer ends with 'E'.
            byte[] buf = byteArrayExtra;
            String result = null;
            try {
                result = new String(buf, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fragment starting with 'S' begins a new frame and drops any unfinished one.
            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);// 把接收到的原始数据写到本地
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            if (stringBuffer.toString().endsWith("E")) {

                Log.e("看看这个接收数据", stringBuffer.toString());
                result = stringBuffer.toString();

                // Frames longer than 74 characters are rejected with a dialog and a toast, and the
                // views are not touched.
                if (result.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。" +
                            "请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // 按空格切分后依次取出左右眼的球镜、柱镜、轴位
                String[] split = result.split(" ");
                // Tokens are counted after splitting on single spaces, so double spaces add empty
                // tokens that shift the count. Indices 5 to 7 hold the right values and 10 to 12
                // the left ones, and a shorter frame throws into the receiver's catch.
                rS = split[5];// 右眼球镜
                rC = split[6];// 右眼柱镜
                rA = split[7];// 右眼轴位
                lS = split[10];// 左眼球镜
                lC = split[11];// 左眼柱镜
                lA = split[12];// 左眼轴位
                et_you_yan_ya.setText(rS);
                et_zuo_yan_ya.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC
                        + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                // 同步数据
                MediaUtil.getInstance(EApplication.getInstance()).play(
                         R.raw.data_has_been_synchronized);
            }

        }

    }

    /**
     * 公用的数据解析
     */
    private void analysisTianleCommonData(byte[] byteArrayExtra, String mWorkOn) {

        // Shared parser for ids 2 to 5. Bytes are decoded with the platform default charset, and
        // fragments are reassembled from 'S' to 'E' in stringBuffer.
        byte[] byte_data = byteArrayExtra;// 获取byte[]类型的数据包
        // ES-R-R -3.00-0.50*090 ES-R-L 0.00-0.00*000 PD2 58. PL4165 E
        String result = new String(byte_data);

        // A fragment starting with 'S' begins a new frame and drops any unfinished one.
        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        // Parsing and storage happen only once a frame ends with 'E'; each eye is parsed in its
        // own try, so a bad right part still lets the left part through.
        if (stringBuffer.toString().endsWith("E")) {

            String result2 = stringBuffer.toString();
            writeToSP(result2, mWorkOn);// 把接收到的原始数据写到本地
            EApplication.getInstance().buglyReportExtra(mWorkOn, result2);

            try {
                // Right values are read only when " ES-R-L " is found and the frame is exactly 74
                // characters long; any other length skips this eye with no dialog.
                int indexOfR2L = result2.indexOf(" ES-R-L ");
                if (indexOfR2L != -1 && result2.length() == 74) {
                    String r_result = result2.substring(0, indexOfR2L);
                    String[] split = r_result.split("ES-R-R ");
                    r_result = split[1];

                    // Fixed columns after "ES-R-R ": 0 to 5 sphere, 7 to 12 cylinder, 15 to 17
                    // axis. If those columns hold " -3.00", "-0.50 " and "090", the views get
                    // "-3.00", "-0.50" and "90", because zhuanHuanInteger parses the axis as an
                    // integer.
                    rS = r_result.substring(0, 6).trim();
                    rC = r_result.substring(7, 13).trim();
                    rA = r_result.substring(15, 18).trim();

                    et_you_yan_ya.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName +
                        ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left part runs from "ES-R-L" up to the first " E" after it; with no " E",
                // indexOf gives -1 and substring throws into this catch.
                int indexOfR2L2 = result2.indexOf("ES-R-L");
                if (indexOfR2L2 != -1 && result2.length() == 74) {
                    String l_result = result2.substring(indexOfR2L2);
                    // The same column positions as the right eye are applied to the text after
                    // "ES-R-L ".
                    String endLFlag = " E";
                    int indexOfEnd = l_result.indexOf(endLFlag);
                    String result3 = l_result.substring(0, indexOfEnd);
                    String[] split9 = result3.split("ES-R-L ");
                    result3 = split9[1];
                    lS = result3.substring(0, 6).trim();
                    lC = result3.substring(7, 13).trim();
                    lA = result3.substring(15, 18).trim();

                    et_zuo_yan_ya.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName +
                        ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // 同步数据
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * Each bluetooth packet moves StaticValue.serialId forward by one. The current value is copied
     * while holding the StaticValue class monitor, and the increment happens after the monitor is
     * released.
     */
    private void showDataFromTLAndUpload(String deviceName, String jsonStr) {
        int serialIdTemp = 0;
        synchronized (StaticValue.class) {
            serialIdTemp = StaticValue.serialId;
        }

        // 流水号自增
        StaticValue.serialId ++;

        NetConnectTools.isNetworkAvailable(this);

    }


    /**
     * Same framing and column positions as analysisTianleCommonData, with two differences: it has
     * no try blocks, so any parse error goes to the caller, and the axis text is shown with '+'
     * and '-' removed rather than parsed as an integer.
     */
    private void analysisTianleCommonData2(String result, String mWorkOn) {
        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        if (stringBuffer.toString().endsWith("E")) {

            String result2 = stringBuffer.toString();
            writeToSP(result2, mWorkOn);// 把接收到的原始数据写到本地

            EApplication.getInstance().buglyReportExtra(mWorkOn, result2);

            int indexOfR2L = result2.indexOf(" ES-R-L ");
            if (indexOfR2L != -1) {

                if(result2.length() == 74) {
                    String r_result = result2.substring(0, indexOfR2L);
                    String[] split = r_result.split("ES-R-R ");
                    r_result = split[1];

                    rS = r_result.substring(0, 6).trim();
                    rC = r_result.substring(7, 13).trim();
                    rA = r_result.substring(15, 18).trim();
                    et_you_yan_ya.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    // Only signs are removed, so an axis such as "090" keeps its leading zero
                    // here.
                    r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
                }
            }

            int indexOfR2L2 = result2.indexOf("ES-R-L");
            if (indexOfR2L2 != -1) {

                if(result2.length() == 74) {
                    String l_result = result2.substring(indexOfR2L2);
                    String endLFlag = " E";
                    int indexOfEnd = l_result.indexOf(endLFlag);
                    String result3 = l_result.substring(0, indexOfEnd);
                    String[] split9 = result3.split("ES-R-L ");
                    result3 = split9[1];
                    lS = result3.substring(0, 6).trim();
                    lC = result3.substring(7, 13).trim();
                    lA = result3.substring(15, 18).trim();
                    et_zuo_yan_ya.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
                }
            }
        }
    }

    /**
     * 把接收到的原始数据写到本地sp中
     *
     * @param result  接收到的原始数据
     * @param mWorkOn 验光仪标识
     */
    private void writeToSP(String result, String mWorkOn) {
        if (result == null)
            return;
        SharedPreferences refData = getSharedPreferences("refData",MODE_PRIVATE);
        SharedPreferences.Editor edit = refData.edit();
        edit.putString("original", mWorkOn + ":" + result);
        edit.commit();
    }

    /**
     * 左右页面的
     */
    private void initData2() {

        // Six pages for the second picker panel; the order of flist sets the order of pages and of
        // indicator dots.
        flist = new ArrayList<Fragment>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // The pager opens on page 3; onClick sets the same page and dot whenever it opens this
        // panel.
        id_view_pager2.setCurrentItem(3);// 设置开始默认显示的页面的下标

        // 添加导航的图片,一个imageView表示一张图片
        final int imageNum = flist.size();
        // Dot i is the i-th child of linear_view_pager; a child that is not an ImageView throws
        // ClassCastException here.
        imageViews2 = new ImageView[imageNum];
        for (int i = 0; i < imageNum; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 指定初始显示的图片
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // ViewPager的事件监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                // The starting dot was set as a background, while page changes set the image on
                // every dot, so a dot can carry both drawables.
                Log.d("TAG", "222222222-------" + position);
                // 将所有的图片设为灰色圆点
                for (ImageView imageView : imageViews2)
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }

        });
    }

    /**
     * 添加这个方法，实现页面内容的显示
     */
    private void initData() {

        // Eleven pages for the first picker panel; each one is a source of the action-7 events
        // handled in onMainEventBusAction.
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
        // The pager opens on page 5; onClick resets it to page 5 and marks dot 5 each time it
        // opens the panel.
        id_view_pager.setCurrentItem(5);// 设置开始默认显示的页面的下标

        // 添加导航的图片,一个imageView表示一张图片
        final int imageNum = fragmentList.size();
        imageViews = new ImageView[imageNum];
        for (int i = 0; i < imageNum; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 指定初始显示的图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // ViewPager的事件监听
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // 将所有的图片设为灰色圆点
                for (ImageView imageView : imageViews)
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                // The selected page position indexes imageViews directly, so dots and pages must
                // stay the same in number and order.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

	/**
	 * Runs on the main thread, so it can set views directly. Events with a null name or value are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommonEvent(CommonEvent event) {
		if (event != null) {
			if (event.getName() != null && event.getValue() != null) {
				// Sets both top views from the AI pressure result, records it, and starts both AI
				// report requests.
				if (event.getName().equals("WEBSOCKET_RESULT_YY")) {
					// AiCaptureToTxtSmartActivity posts the pressure reading under this name as an
					// AiyyResultBean.DataDTO.
					AiyyResultBean.DataDTO dto = (AiyyResultBean.DataDTO) event.getValue();
					String yyr = dto.getYyr();
					String yyl = dto.getYyl();

					et_you_yan_ya.setText(yyr);
					et_zuo_yan_ya.setText(yyl);
					// A fresh DTO holding only yyr and yyl is serialised, so the stored record and
					// the prompt text leave out the image URLs and any other DTO fields.
					AiyyResultBean.DataDTO dto1 = new AiyyResultBean.DataDTO();
					dto1.setYyr(yyr);
					dto1.setYyl(yyl);
					AiRecordBean aiRecordBean = new AiRecordBean();
					aiRecordBean.setData(GsonTools.createGsonString(dto1));
					aiRecordBean.setImgurl_record(dto.getImgurl());
					// Each AI result adds one record, so several scans in one visit all stay in
					// aiJsonyyList.
					aiJsonyyList.add(aiRecordBean);
					aiJsonyy = GsonTools.createGsonString(dto1);
					StringBuilder builder = new StringBuilder();
					builder.append("我的眼压信息是");
					builder.append(aiJsonyy);
					builder.append("这是我的眼压信息，请返回我解读和给建议。不要返回计算过程，请用友好的格式输出。右眼眼压（yyr）、左眼眼压（yyl），请帮我解读并给出建议。请用友好的格式输出。");

					// requestReportResultQues sends the prompt with the encrypted image URL and
					// stores the reply, while requestReportResultQuesSync sends only the text and
					// shows the rendered report in ll_aireport.
					requestReportResultQues(builder.toString(),dto.getImgurlEncrypt());
					requestReportResultQuesSync(builder.toString(), ll_aireport,tv_aireport,avi_report_loading);
				}
				// The value is a list of six items: right sphere, cylinder and axis, then left
				// sphere, cylinder and axis. A shorter list throws IndexOutOfBoundsException.
				if (event.getName().equals("WEI_LUN2_RESULT")) {
					List<CharSequence> list = (List<CharSequence>) event.getValue();
					et_you_yan_ya.setText(list.get(0));
					r_tv_zhu.setText(list.get(1));
					r_tv_zhou.setText(list.get(2));

					et_zuo_yan_ya.setText(list.get(3));
					l_tv_zhu.setText(list.get(4));
					l_tv_zhou.setText(list.get(5));
					MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
				}
				if (event.getName().equals("WEI_QIN_RESULT")) {
					List<CharSequence> list = (List<CharSequence>) event.getValue();
					et_you_yan_ya.setText(list.get(0));
					r_tv_zhu.setText(list.get(1));
					r_tv_zhou.setText(list.get(2));

					et_zuo_yan_ya.setText(list.get(3));
					l_tv_zhu.setText(list.get(4));
					l_tv_zhou.setText(list.get(5));
					MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
				}
				// Only a toast; no view is changed for this event.
				if (event.getName().equals("LIANG_DIAN")) {
					ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
				}
			}

		}


	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {

            // Seventeen consecutive blocks handle action 7, and each block runs for every such
            // event. The first block that finds its flag set writes the value and clears the flag,
            // so later blocks find nothing to write. The net effect is one write, followed by both
            // panels being hidden 40 ms later.
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                // Hiding is delayed 40 ms on a new main-thread Handler. Every block posts a hide,
                // so the panel is hidden even when no flag was set.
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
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
            // Blocks from here on serve the second panel: they check iszhulclick before
            // iszhurclick and hide linear2.
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
                Log.e("看看这个event13是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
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
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The picker cases reset the flags so that exactly
        // one names the target field, and then hide the keyboard.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.iv_back:
                finish();
                break;
            // Opens the first picker for the right top field: resets the pager to page 5, marks
            // dot 5 and sets ischeckr.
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
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            // Tapping the panel background closes it and clears all four target flags, so a late
            // picker event writes nothing.
            case R.id.linear1:

                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
            // Opens the second picker for the right cylinder field on page 3 and sets iszhurclick.
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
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
                break;
            // Opens the first picker for the left top field on page 5 and sets ischeckl.
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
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
                break;
            // Opens the second picker for the left cylinder field on page 3 and sets iszhulclick.
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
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
                break;
            case R.id.l_sanguang_tv:
            case R.id.r_sanguang_tv:

                break;
            // The upload button saves the current page and runs the full save flow in
            // saveAndPostQuGuang.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;
            case R.id.iv_ai_robot:
                // The AI capture screen opens only when PermissionUtils reports that camera and
                // storage permissions are granted; aiType goes with it as "type".
                if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
                    startActivity(new Intent(YanYaJiActivitySC.this, AiCaptureToTxtSmartActivity.class).putExtra("type", aiType));
                }
                break;

        }
    }


    private void saveAndPostQuGuang() {
        // Saves the inputs of the visible page into the bean first, so the save flow works on what
        // is on screen.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        "1".equals(mStudentMessageBean.getChosen());//是否需要复查

        // panDuanZhiShiFouQuanMian returns true, so the "complete the form" toast is not reached
        // and baoCunTuiChuQuGuang always runs.
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            // Posted after baoCunTuiChuQuGuang starts, which may already have called finish(); the
            // event still goes out, so other screens can refresh the class table state.
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));

        } else {
            ToastUtil.show("请补全信息");
        }
    }

    private void postMessage(String qu_r, String qu_l, String zhu_r, String zhu_l, String zhou_r, String zhou_l) {
        // On page 1, with a recheck required (Chosen "1"), the first values are kept in the bean
        // and the recheck dialog is shown instead of saving.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }



        // The inputs are copied into the slot for the current page; the other page's slot keeps
        // what it held.
        if (suoZaiYeMian == 1) {
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if(suoZaiYeMian == 2){
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_ya.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }


        // Marks the student screened and copies both value sets onto it; isQuGuangCheck "0" and
        // update() then write the row before any file or network work.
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
        mStudentMessageBean.setIsQuGuangCheck("0");
        EApplication.getmDaoSession().update(mStudentMessageBean);
        try {
            // Clears the old files in the student's picture folder. FileUtils.listFiles throws
            // IllegalArgumentException when that path is not a directory, which the first catch
            // logs.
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

        // Timestamp used as the file name of the compressed copy, so repeated saves do not
        // overwrite each other.
        final String name = System.currentTimeMillis() + "";
        if (list.size() != 0) {
            // The picture folder is the app-private "QuGuangPics" directory plus the intent's
            // "name" extra.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            // Luban compresses list.get(0). Images at or under the 100 KB ignoreBy threshold are
            // left as they are, and the filter skips empty paths and GIF files.
            Luban.with(this)
                    .load(list.get(0))                                   // 传入要压缩的图片
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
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
                            // The compressed file is copied into the picture folder. A copy
                            // failure only toasts, and the flow continues to
                            // uploadAfterLubanCompress.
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
                            // Both compression success and failure lead to
                            // uploadAfterLubanCompress, so a picture problem never blocks saving
                            // the measurements.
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
        } else {
            // With no picture, the folder path is cleared and the flow goes straight on.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }

    }

    private void uploadAfterLubanCompress() {
        // insertOrReplace comes first, so a local copy exists whatever the network branches below
        // do.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // With a recheck required on page 1, the first values are kept and the recheck dialog
        // opens instead of an upload.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }


        // Offline: the data is validated, a batch-upload record is made and the activity closes; a
        // failed check shows the error dialog and nothing is uploaded.
        if (!NetConnectTools.isNetworkAvailable(YanYaJiActivitySC.this)) {//没有网络

            // A page-2 save from the main button must pass CompareUtil.compare first.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {//复测页从主页保存按钮点击
                if (CompareUtil.compare(mStudentMessageBean)) {//保存值验证通过
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {//保存值验证失败
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {//第二页但是从 需要复测的 dialog 点击
                MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();//第二页直接保存
            } else if (suoZaiYeMian == 1) {

                // A page-1 save is stored if the vision check passes or forced upload is set;
                // otherwise the error dialog opens.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    // 视力验证通过或强制上传时直接保存
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            return;
        }

        // Online without a picture, postOnce sends the pressure values and ends the flow.
        if (list.size() == 0) {
            postOnce(mStudentMessageBean);
            return;
        }

        // Online with a picture, page 1 goes to instantUpload, which uploads the file first and
        // then the values.
        if (suoZaiYeMian == 1) {
            instantUpload(mStudentMessageBean);

        } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {//复测页从主页保存按钮点击
            KLog.i(
                    "upload",
                    "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());


            // Page 2 from the main button needs CompareUtil.compare to pass before instantUpload;
            // otherwise the error dialog opens.
            if (CompareUtil.compare(mStudentMessageBean)) {//保存值验证通过
                ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                if (list.size() == 0) {
                    OkHttpUtils.post().url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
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
                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    finish();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.i("upload", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getString("error").equals("-1")) {
                                            Toast.makeText(YanYaJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                                            mStudentMessageBean.setIsUploaded("1");
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                saveOriginCheckData();
                                                showNeedRecheckDialog();
                                            } else {
                                                finish();
                                            }
                                        } else {
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        }

                                    } catch (Exception e) {
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }
                                }
                            });
                    finish();
                    return;
                }

                instantUpload(mStudentMessageBean);

            } else {//保存值验证失败
                showErrorTooBigDialog();
            }
        } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {//第二页但是从 需要复测的 dialog 点击
            instantUpload(mStudentMessageBean);
        }
    }


    /**
     * 关闭正在显示的dialog
     */
    public void cancelDialog(Activity activity) {
        // Cancels only the dialogs that are showing, and only while the activity is not finishing.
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
     * 显示是否需要复测的dialog
     */
    final void showNeedRecheckDialog() {
        // Builds a new dialog on each call; the yes button switches to page 2, and the no button
        // validates and saves.
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Keeps the first values in the bean, then shows the recheck values on page 2 so
                // the operator can enter them.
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
                // When CompareUtil.compare fails, the error dialog opens; from there the operator
                // can still save anyway or go back.
                if (!CompareUtil.compare(mStudentMessageBean )){
                    showErrorTooBigDialog();
                }else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }

        });
        mNeedRecheckDialog.show();
        // Width is set to the d_280 dimension and height to wrap_content on the dialog window
        // after show.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);                  //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * 实时上传
     */
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        // Two-step upload. The picture file goes to uploadFile first, and only an error value of
        // "-1" in that reply leads to the JSON post of the values with the returned image URL.
        // Every failure plays the saved-to-local sound and toasts.
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
        // The file comes from the field's stored URL, the private copy made in onActivityResult,
        // not from list.
        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // With an empty list, list.get(0) throws before any request, and the outer catch shows
            // the failure toasts.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            // Requests are asynchronous, and finish() at the end of this method runs right after
            // this call, so the callbacks run after the activity has started finishing.
            OkHttpUtils.post().addFile("file", file.getName(), file).url(AppNetConfig.kaiPingUrl + "uploadFile").build().connTimeOut(5000).readTimeOut(20000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //提示文件上传失败
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    KLog.i("upload", "图片上传失败");
                    KLog.i("upload",  AppNetConfig.kaiPingUrl + "uploadFile");
                    ToastUtil.show("图片上传失败");
                    KLog.e("upload", e.getMessage());
                    ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.e("看看", "" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Only an error value of "-1" means the picture upload succeeded; data
                        // then holds the image URL.
                        if (jsonObject.getString("error").equals("-1")) {
                            //图片上传成功，上传其他数据
                            //1.获得图片的网络地址
                            eyeImgPath = jsonObject.getString("data");

                            //2.拼接json
                            //得到recorded_id
                            String recorded_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);

                            QuGuangShiShiShangChuanBean quGuangShangChuanBean = new QuGuangShiShiShangChuanBean();
                            quGuangShangChuanBean.setRecord_id(recorded_id);
                            quGuangShangChuanBean.setId(studentId);

                            // The record carries item "3", the student id and both value sets from
                            // the bean, not from the views.
                            quGuangShangChuanBean.setItem("3");
                            quGuangShangChuanBean.setQj_l(YanYaJiActivitySC.this.mStudentMessageBean.getQiuLeft());
                            quGuangShangChuanBean.setQj_r(YanYaJiActivitySC.this.mStudentMessageBean.getQiuRight());
                            quGuangShangChuanBean.setZj_l(YanYaJiActivitySC.this.mStudentMessageBean.getZhuLeft());
                            quGuangShangChuanBean.setZj_r(YanYaJiActivitySC.this.mStudentMessageBean.getZhuRight());
                            quGuangShangChuanBean.setZw_l(YanYaJiActivitySC.this.mStudentMessageBean.getZhouLeft());
                            quGuangShangChuanBean.setZw_r(YanYaJiActivitySC.this.mStudentMessageBean.getZhouRight());
                            // Commas in remarks become full-width commas and newlines are removed
                            // before the text goes into the JSON body.
                            quGuangShangChuanBean.setRefraction_remark(YanYaJiActivitySC.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                            quGuangShangChuanBean.setQj_l2(YanYaJiActivitySC.this.mStudentMessageBean.getQj_l2());
                            quGuangShangChuanBean.setQj_r2(YanYaJiActivitySC.this.mStudentMessageBean.getQj_r2());
                            quGuangShangChuanBean.setZj_l2(YanYaJiActivitySC.this.mStudentMessageBean.getZj_l2());
                            quGuangShangChuanBean.setZj_r2(YanYaJiActivitySC.this.mStudentMessageBean.getZj_r2());
                            quGuangShangChuanBean.setZw_l2(YanYaJiActivitySC.this.mStudentMessageBean.getZw_l2());
                            quGuangShangChuanBean.setZw_r2(YanYaJiActivitySC.this.mStudentMessageBean.getZw_r2());
                            quGuangShangChuanBean.setRefraction_remark2(YanYaJiActivitySC.this.mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                            quGuangShangChuanBean.setSight_img(eyeImgPath);
                            String s = new Gson().toJson(quGuangShangChuanBean);
                            KLog.i("upload", s);
                            // JSON post with the token in the Authentication header; connect and
                            // read time-outs are both 5 seconds.
                            OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive").addHeader("Authentication", GetTokenUtil.getToken()).content(s).mediaType(MediaType.parse("application/json; charset=utf-8")).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.e("upload", response);
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(response);
                                        // On success, the server's record id goes back to
                                        // Utils.checkTimeGap with mode 11, the bean is marked
                                        // uploaded with the server image URL, and the DAO row is
                                        // updated.
                                        if (jsonObject1.getString("error").equals("-1")) {
                                            //保存record_id
                                            ShiLiReturnRecordIdBean returnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                            Utils.checkTimeGap(returnRecordIdBean.getData().getRecord_id(), 11);
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                                            mStudentMessageBean.setIsUploaded("1");
                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            ToastUtil.show("上传成功");
                                            // When no StudentCheckBean rows existed before this
                                            // save, the pending rows for this student, including
                                            // the one made by baoCunTuiChuQuGuang, are deleted
                                            // once the server has the data.
                                            if (!mShiFouYiJingYouLe) {
                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                                            }
                                        } else {

                                            //数据上传失败，直接保存本地，不提示网络不顺畅
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            KLog.e("upload", "error");
                                            ToastUtil.show("保存成功");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        KLog.e("upload", "error");
                                        ToastUtil.show("保存成功");
                                    }
                                }
                            });
                        } else {
                            //图片上传失败
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", "error");
                            ToastUtil.show("保存成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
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
        // Closes the screen right after the request is queued; results reach the user only through
        // toasts and sounds.
        finish();

    }




    /**
     * 不带图片提交数据
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        // Posts the pressure values without a picture. The endpoint depends on the "region"
        // preference, and a region matching neither branch sends nothing.
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php " + ",item:" + "3" + " ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());
        // The "nation" default and one named region use the JSON endpoint with a record id.
        if (SPUtil.getString("region", "nation").contains("nation") || SPUtil.getString("region", "nation").contains("HE_BEI_LANG_FANG")) {
            //上传数据
            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
            // The string returned by Utils.checkTimeGap with mode 10 becomes the record id, as in
            // instantUpload.
            String record_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            YanYaJiShangChuanBean yanYaJiShangChuanBean = new YanYaJiShangChuanBean();
            yanYaJiShangChuanBean.setRecord_id(record_id);
            yanYaJiShangChuanBean.setArchive_id(studentId);
            yanYaJiShangChuanBean.setItem("2");
            // Values are read from the mStudentMessageBean field, while the uploaded flag and the
            // delete below use the studentMessageBean parameter.
            yanYaJiShangChuanBean.setYy_l(mStudentMessageBean.getYanyaLeft());
            yanYaJiShangChuanBean.setYy_r(mStudentMessageBean.getYanyaRight());
            String s = new Gson().toJson(yanYaJiShangChuanBean);
            KLog.i("upload", s);
            // Asynchronous request; the finish() call after it runs right away, so the activity
            // closes whatever the reply.
            OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById").addHeader("Authentication", GetTokenUtil.getToken()).content(s).mediaType(MediaType.parse("application/json; charset=utf-8")).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.i("upload", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("error").equals("-1")) {
                            //保存record_id
                            ShiLiReturnRecordIdBean returnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                            Utils.checkTimeGap(returnRecordIdBean.getData().getRecord_id(), 11);
                            Toast.makeText(YanYaJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                            studentMessageBean.setIsUploaded("1");
                            EApplication.getmDaoSession().update(studentMessageBean);
                            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                            // On success, pending StudentCheckBean rows are deleted under the same
                            // mShiFouYiJingYouLe rule as in instantUpload.
                            if (!mShiFouYiJingYouLe) {
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                            }
                            finish();
                        } else {
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("upload", "upload data without pic exception");
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }
                }
            });
            finish();
        } else if (SPUtil.getString("region", "nation").contains("guangxi")) {
            // The "guangxi" region posts form parameters with a token and no record id, and does
            // not finish right away. The activity closes on error, on success or on a parse
            // exception, but stays open when the server reports an error.
            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
            final YanYaJiShangChuanBean yanYaJiShangChuanBean = new YanYaJiShangChuanBean();
            yanYaJiShangChuanBean.setArchive_id(studentId);
            yanYaJiShangChuanBean.setItem("2");
            yanYaJiShangChuanBean.setYy_l(mStudentMessageBean.getYanyaLeft());
            yanYaJiShangChuanBean.setYy_r(mStudentMessageBean.getYanyaRight());
            KLog.i("upload", new Gson().toJson(yanYaJiShangChuanBean));
            OkHttpUtils.post().url(AppNetConfig.gxBaseUrl + "editArchiveBiometerById.php").addParams("id", studentId).addParams("item", "2").addParams("yy_l", yanYaJiShangChuanBean.getYy_l()).addParams("yy_r", yanYaJiShangChuanBean.getYy_r()).addParams("token", GetTokenUtil.getToken()).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.i("upload", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("error").equals("-1")) {
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                            studentMessageBean.setIsUploaded("1");
                            EApplication.getmDaoSession().update(studentMessageBean);
                            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                            if (!mShiFouYiJingYouLe) {
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                            }
                            finish();//返回
                        } else {

                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("upload", "upload data without pic exception");
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }
                }
            });
        }

    }


    /**
     * True when the StudentCheckBean table holds at least one row for this student id.
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
        if (studentCheckBeanList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built once in onCreate and reused. The first button only dismisses so the operator can
     * measure again; the second saves and exits anyway.
     */
    private void createErrorTooBigDialog() {

        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        // "Save anyway" path: dismisses and runs baoCunTuiChuQuGuang with no further check.
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();

                //保存数据，退出屈光
                baoCunTuiChuQuGuang();

            }
        });

    }


    /**
     * 保存数据，退出屈光
     */
    private void baoCunTuiChuQuGuang() {

        // Saves the current page's inputs into the bean before storing it.
        if (suoZaiYeMian == 1) {
            //代表是原始数据
            saveOriginCheckData();
        } else {
            //代表是复查数据
            saveReCheckData();
        }

        // Marks the yanya check state and screened flag, then insertOrReplace writes the row.
        mStudentMessageBean.setIsYanYaJiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        // mShiFouYiJingYouLe must be read before generateBatUploadStudentCheckBean, so it reflects
        // the rows that existed before this save.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        //修改状态后需要判断当前班上是否有该学生
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);

        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // A student whose id still equals the card id is stored locally only and the screen
        // closes; any other student goes to postOnce.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            //新增的，id未换，先存本地
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is 新增的，id未换，先存本地");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            //仅仅修改了内容
            postOnce(mStudentMessageBean);
        }
    }


    /**
     * 显示size过大或过小的dialog
     */
    private void showErrorTooBigDialog() {
        // Shows the reused dialog and sets its window width to d_280 and its height to
        // wrap_content.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        // Stops the socket of the WL_SL_100_ServerThread singleton, removes its callback and
        // clears the singleton, so the next getcounnt builds a new one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clears the EApplication listener so incoming strings stop reaching this activity's
        // handler.
        EApplication.getInstance().setListener(null);
        // Cancels OkHttp requests tagged with this activity, which are the two AI requests; the
        // upload requests are not tagged.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);

        // Removes queued parse messages, so none runs against views after destruction.
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {

            selectItemDialog.destory();
            selectItemDialog =null;

        }

        // Closes the last ServerThread stream, which unblocks a pending read on it.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removes every polling runnable, including MLCSVXRunnable, which onPause leaves posted.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);


        // Interrupts poller threads that are still alive; their tryLock/finally blocks release the
        // locks when the threads end.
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

        // Deletes the app-private "weilun2" directory on each destroy; a missing directory makes
        // forceDelete throw, which is only logged.
        String QuGuangPath = EApplication.getInstance().getDir("weilun2", Activity.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(QuGuangPath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }


        super.onDestroy();
    }





    private void onScan() {
        // From Android M on, camera and storage permissions are requested first; on older
        // versions, the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(
                    Permission.Group.CAMERA,Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permanently denied permissions open the settings dialog; an ordinary
                            // denial only toasts.
                            if (AndPermission.hasAlwaysDeniedPermission(YanYaJiActivitySC.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(YanYaJiActivitySC.this, permissions);

                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }

                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            // zxing scan through QRActivity, limited to QR codes and with the beep
                            // turned off.
                            IntentIntegrator intentIntegrator = new IntentIntegrator(YanYaJiActivitySC.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(YanYaJiActivitySC.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected image is used.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Handles the picture chosen from the gallery. The result list is empty-checked first,
            // because later code reads index 0.
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 0) {
                return;
            }
            list.clear();
            Uri url;
            // Content URIs are parsed as they are, while plain paths become file URIs, so
            // APPUtil.getRealPathFromURI gets a URI in both cases.
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                url = Uri.parse(selectList.get(0).getPath());
            } else {
                url = Uri.fromFile(new File(selectList.get(0).getPath()));
            }

            // list holds the original file path for display and compression, while QuGuangPicsUrl
            // below points to the private copy.
            list.add(APPUtil.getRealPathFromURI(YanYaJiActivitySC.this, url));
            try {
                try {
                    // Deletes the student's picture folder first, so it ends up holding only the
                    // new copy; a missing folder is only logged.
                    FileUtils.forceDelete(new File(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                } catch (Exception e) {
                    KLog.i("upload", e.getMessage());
                }
                long time = System.currentTimeMillis();
                // The copy is named with the current millisecond time inside the folder named by
                // the intent's "name" extra.
                FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator+time +".jpg"));
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator+time +".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            // The folder path is stored even when the copy failed, so QuGuangPics and
            // QuGuangPicsUrl can disagree after an IOException.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Activity.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
            //这里是更新adapter
        }

        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {
            // Every non-cancelled result, including the gallery result above, reaches this switch,
            // which acts only on the codes 3, 0 and 1.
            switch (requestCode) {
                case 3:
                    Uri uri = data.getData();
                    // The crop output goes to external storage under a millisecond timestamp name,
                    // with request code 2 and a 1200 by 1920 size.
                    String path = Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, path, 2);

                    break;
                case 0:
                    String headPath = Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), headPath, 2);



                    break;
                case 1:
                    File picture = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                    Uri contentUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        contentUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        contentUri = Uri.fromFile(picture);
                    }
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, contentUri, Environment.getExternalStorageDirectory().getPath() + "/" + YanYaJiActivitySC.dateToStamp() + ".jpg", 2);

                    break;
                default:
                    break;

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the whole remote file, decodes it as UTF-16, shows both pressures and then deletes the
     * file.
     */
    public void smb_NIDEKE_NT530P_Get(SmbFile smbFile) {
        try {
            //这里是本轮结果
            InputStream inputStream = smbFile.getInputStream();
            // Bytes are gathered in chunks of up to 1024 into a list and then copied into one
            // array, so the decoding sees the complete file.
            List<Byte> lineBytes = new ArrayList<>();
            byte[] bytes_ = new byte[1024];
            while ((bytes = inputStream.read(bytes_)) != -1) {
                byte[] lineByte = new byte[bytes];
                System.arraycopy(bytes_, 0, lineByte, 0, bytes);
                for (byte b : lineByte) {
                    lineBytes.add(b);
                }
            }
            inputStream.close();
            int size = lineBytes.size();
            byte[] finalBytes = new byte[size];
            for (int i = 0; i < size; i++) {
                finalBytes[i] = lineBytes.get(i);
            }
            // Java's UTF-16 decoder uses a byte-order mark when one is present and reads
            // big-endian when none is.
            mFinalResultUTF16 = new String(finalBytes, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Removing line breaks, spaces, tabs and quotes makes the split key below match
            // regardless of how the file is laid out.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            try {
                // Example: "..<NTAverage><mmHg>15</mmHg>..<NTAverage><mmHg>16</mmHg>" gives 15 for
                // the first, right value and 16 for the second, left value, each cut at the next
                // '<'. Fewer than two keys throw into this catch, and the fields keep their
                // previous values.
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int rightIndexOf = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightIndexOf);
                int leftIndexOf = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftIndexOf);

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage(), "眼压计数据异常！");
            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);
            // Views are set on the UI thread because this method runs on a poller thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);

                }
            });


            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");
        } finally {
            // The file is deleted in every case, so a bad file is not read again on the next tick.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败" + "，" + "请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }



    /**
     * Reads the newest NIDEK NT-530P file from the box's SMB share and deletes the other files there.
     */

    private void getNIDEKE_NT530P_SmbFiles() {
        // The share path is fixed; the host is SambaIp unless the configured box address contains
        // the local-network prefix.
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        SmbFile file;
        try {
            file = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            // exists() contacts the share, so an unreachable host throws here into the catch
            // below.
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] child = file.listFiles();
                KLog.d("smb", "file.listFiles():" + child.length);
                List<SmbFile> list = new ArrayList<>();
                List<SmbFile> delete_list = new ArrayList<>();
                for (SmbFile smbFile : child) {
                    KLog.e("smb", smbFile.getName());
                    // Names containing "NT" are candidates; every other file in the folder is
                    // deleted below.
                    if (smbFile.getName().contains("NT")) {
                        list.add(smbFile);
                    } else {
                        delete_list.add(smbFile);
                    }
                }

                // Only the last candidate in listing order is read; earlier candidates are deleted
                // without being read, and delete errors are ignored.
                for (int i = 0; i < list.size(); i++) {
                    fileName = list.get(i).getName();
                    if (i == list.size() - 1) {
                        smb_NIDEKE_NT530P_Get(list.get(i));
                    } else {
                        try {
                            list.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < delete_list.size(); i++) {
                    try {
                        delete_list.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (final Exception e) {
            // Connection and listing errors show one dialog, which is skipped while another error
            // dialog is showing, so the one-second ticks do not stack dialogs.
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(
                                YanYaJiActivitySC.this,
                                "当前选择的是：眼压计,请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * Reads the newest NIDEK NT510 file from the box's SMB share and deletes the other files there.
     */

    private void getNIDEKE_NT510_SmbFiles() {
        // Same folder, filter and deletion rules as getNIDEKE_NT530P_SmbFiles, using the NT510
        // reader.
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        SmbFile file;
        try {
            file = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] child = file.listFiles();
                KLog.d("smb", "file.listFiles():" + child.length);
                List<SmbFile> list = new ArrayList<>();
                List<SmbFile> delete_list = new ArrayList<>();
                for (SmbFile smbFile : child) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().contains("NT")) {
                        list.add(smbFile);
                    } else {
                        delete_list.add(smbFile);
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    fileName = list.get(i).getName();
                    if (i == list.size() - 1) {
                        smb_NIDEKE_NT510_Get(list.get(i));
                    } else {
                        try {
                            list.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i = 0; i < delete_list.size(); i++) {
                    try {
                        delete_list.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(
                                YanYaJiActivitySC.this,
                                "当前选择的是：眼压计,请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }



    /**
     * Reads an NIDEK NT510 result file, shows the eye pressures and deletes the file afterwards.
     *
     * @param file
     */
    public void smb_NIDEKE_NT510_Get(SmbFile file) {
        // Same steps as smb_NIDEKE_NT530P_Get: read all bytes, decode as UTF-16, split on the
        // average key, show the values, delete the file.
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> byte_list = new ArrayList<Byte>();
            // The local buffer hides the field of the same name, so ServerThread's buffer is not
            // touched here.
            byte[] buffer = new byte[1024];
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] new_bytes = new byte[bytes];
                System.arraycopy(buffer, 0, new_bytes, 0, bytes);
                for (byte new_byte : new_bytes) {
                    byte_list.add(new_byte);
                }
            }
            inputStream.close();
            // The list is copied back into a new array of exactly the file's length before
            // decoding.
            buffer = new byte[byte_list.size()];
            int i = 0;
            for (Byte b : byte_list) {
                buffer[i] = b;
                i++;
            }

            mFinalResultUTF16 = new String(buffer, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            try {
                // The first <NTAverage><mmHg> value is the right eye, the second the left eye
                String[] splitStr = mFinalResultUTF16.split("<NTAverage><mmHg>");

                int end = splitStr[1].indexOf("<");
                youYanYanYa = splitStr[1].substring(0, end);

                end = splitStr[2].indexOf("<");
                zuoYanYanYa = splitStr[2].substring(0, end);
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage(), "眼压计数据异常！");
            }
            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");
        } finally {

            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * Looks for Weiqin PDF files in the bluetooth folder and deletes them once the first one is analyzed.
     */
    private void getWeiQin() {
        // The folder is the "bluetooth" directory under external storage; nothing happens while it
        // does not exist.
        String url = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + url);
        String path = url + File.separator + "bluetooth" + File.separator;
        File pdfFileDir = new File(path);
        if (pdfFileDir.exists()) {
            File[] pdfFiles = pdfFileDir.listFiles();
            File pdfFile = null;
            // Only the first entry of listFiles is analysed; java.io.File does not guarantee the
            // listing order.
            if (pdfFiles.length > 0) {
                pdfFile = pdfFiles[0];
            }
            if (pdfFile != null) {
                // When the analysis succeeds, every file in the folder is deleted, including those
                // not analysed; when it fails, all files stay and the next tick tries again.
                if (analyze(pdfFile)) {
                    for (File file : pdfFiles) {
                        FileUtil.deleteFile(file);
                    }
                }
            }


        }
    }

    private boolean analyze(File weiQinFile) {
        // The PDF is handed to PdfToImageUtil with the application context; its boolean result
        // decides whether getWeiQin clears the folder.
        return new PdfToImageUtil().pdf2bitmapWeiQin(weiQinFile, EApplication.getInstance());
    }



    private void getMLCSVXFiles() {
        // Reads the file when the FTP client is already connected; otherwise it tries to connect,
        // and the read waits for a later tick.
        EasyFtpUtil.getInstance();
        boolean isConnect = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {
            readExcelFile();
        } else if (!isConnect) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to three attempts; each one first checks whether the client is connected and
            // stops early if so.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                boolean isHuShi = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (isHuShi) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                // Port and connect time-out are set before each connect, so each attempt waits at
                // most three seconds to connect.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);

                try {
                    // The device is expected at address .47 in the local subnet
                    mHostIP = GetLocalIp.getHostIP();
                    int end = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, end + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After the attempts, a client that is still not connected produces a setup-help
            // dialog.
            EasyFtpUtil.getInstance();
            boolean isHuShi = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!isHuShi) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this
                                , "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121"
                                , "重要信息");
                    }
                });

            }
        }

    }

    /**
     * Works in the remote /Eye/ directory, keeps out.xls and deletes every other file there.
     */
    public void readExcelFile() {
        try {
            easyFTP ftp = EasyFtpUtil.getInstance().geteasyFtpInstance();

            // setWorkingDirectory returns whether the change succeeded; when it fails, nothing is
            // read.
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] List = ftp.listName();
                for (String fileName : List) {
                    // Files other than out.xls are removed before being read, so stray files do
                    // not build up.
                    if (!fileName.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + fileName);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", fileName);// 打印某个文件名称
                    // out.xls is downloaded into the app-private "download" directory, creating
                    // the file and its parent first.
                    String filePathInSDCard = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                    File file = new File(filePathInSDCard);
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs(); // 创建文件夹
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }

                    ftp.downloadFile("/Eye/" + fileName, filePathInSDCard);
                    try {
                        // jxl opens the downloaded workbook; only sheet 0 is read.
                        Workbook book = Workbook.getWorkbook(new File(filePathInSDCard));
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());

                        Sheet sheet = book.getSheet(0);
                        int rows = sheet.getRows();
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);

                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");

                                // Only row index 3 (the fourth row) is used: columns 4, 5 and 6
                                // hold the right sphere, cylinder and axis, and columns 13, 14 and
                                // 15 the left ones. A cell value of "-1.25" in column 4, for
                                // example, goes to et_you_yan_ya.
                                if (i == 3) {
                                    if (j == 4) {
                                        KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                et_you_yan_ya.setText(temp);
                                            }
                                        });
                                    } else if (j == 5) {
                                        KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 6) {
                                        KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == 13) {
                                        KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                et_zuo_yan_ya.setText(temp);
                                            }
                                        });
                                    } else if (j == 14) {
                                        KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 15) {
                                        KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    // The sound plays once for every column of row 3, not once per
                                    // file.
                                    MediaUtil.getInstance(this)
                                            .play(R.raw.data_has_been_synchronized);// 播放数据同步的声音
                                }
                            }
                            System.out.print("\n");
                        }
                        book.close();
                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                    }

                    // out.xls is deleted after every read attempt, even a failed one, so the same
                    // export is not parsed twice.
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + fileName));
                    KLog.i("isEasyFTPConnected", "download complete");
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);

        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    private void getNdkSmbFiles() {
        // Reads the same folder as the NT pollers but picks files whose names start with "AR _".
        String folder = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            folder = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(folder);
            KLog.d("smb", folder);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                final SmbFile smbFiles[] = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> txtFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {// 多少个文件
                    KLog.e("smb", file.getName());
                    // Names starting with "AR _" (with the space) are candidates; every other file
                    // is deleted below.
                    if (file.getName().startsWith("AR _")) {
                        txtFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                // The last candidate in listing order goes to smbNdkGet, and earlier candidates
                // are deleted without being read.
                for (int i = 0; i < txtFiles.size(); i++) {// 明确筛选出来的文件数量
                    fileName = txtFiles.get(i).getName();
                    if (i == txtFiles.size() - 1) {// 获取最后一个最新的文件
                        smbNdkGet(txtFiles.get(i));
                    } else {
                        try {
                            txtFiles.get(i).delete();
                        } catch (Exception e1) {
                        }
                    }
                }
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e1) {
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
                                      mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                              "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                                      + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                                  }
                              }
                          }
            );
        }
    }


    private void getNIDEK_ARK_510ASmbFiles() {
        // Same folder as getNdkSmbFiles, with candidates starting with "ARK"; unlike the other
        // pollers, it does not update isFileExist.
        String folder = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            folder = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(folder);
            KLog.d("smb", folder);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                final SmbFile smbFiles[] = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> txtFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {// 多少个文件
                    KLog.e("smb", file.getName());
                    if (file.getName().startsWith("ARK")) {
                        txtFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                for (int i = 0; i < txtFiles.size(); i++) {// 明确筛选出来的文件数量
                    fileName = txtFiles.get(i).getName();
                    if (i == txtFiles.size() - 1) {// 获取最后一个最新的文件
                        smbNIDEK_ARK_510AGet(txtFiles.get(i));
                    } else {
                        try {
                            txtFiles.get(i).delete();
                        } catch (Exception e1) {
                        }
                    }
                }
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e1) {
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
                                      mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                              "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                                      + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                                  }
                              }
                          }
            );
        }
    }



    /**
     *获取WIFI接口消息
     */
    @Override
    public void OnListener(String stringExtra) {
        // Parses one frame of the same format as pcType 7 and sets the views directly, so it must
        // be called on the UI thread. Exceptions are not caught here and go to the caller.
        writeToSP(stringExtra,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",stringExtra);
        // '<' and '|' are removed first, so the OD and OS keys can be split on directly.
        String withoutBrackets = stringExtra.replaceAll("<", "");
        String replace = withoutBrackets.replaceAll("\\|", "");
        String[] split = replace.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",split[1]);
        String[] eyeParts = split[1].split("OS\\(\\?\\):");
        String[] leftParts = eyeParts[1].split("SE");
        String[] rightDsParts = eyeParts[0].split("DS");
        String old_dingliang = rightDsParts[0];
        String[] rightDcParts = rightDsParts[1].split("DC");
        String old_zhuju = rightDcParts[0];
        // Right axis: the DC tail is cut at SE, and the text after '@' up to the replacement
        // character is trimmed; without '@' it is the empty string.
        String old_zhouwei = rightDcParts[1].split("SE")[0].contains("@") ? rightDcParts[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";
        String[] leftDsParts = leftParts[0].split("DS");
        String new_dingliang = leftDsParts[0];
        String[] leftDcParts = leftDsParts[1].split("DC");
        String new_zhuju = leftDcParts[0];
        String new_zhouwei = leftDcParts[1].contains("@") ? leftDcParts[1].split("@")[1].split("\ufffd")[0].trim() : "";
        // Values from the OD part go to the right-hand views and those from the OS part to the
        // left-hand views.
        et_you_yan_ya.setText(old_dingliang.trim());
        et_zuo_yan_ya.setText(new_dingliang.trim());
        r_tv_zhu.setText(old_zhuju.trim());
        l_tv_zhu.setText(new_zhuju.trim());
        r_tv_zhou.setText(old_zhouwei.trim());
        l_tv_zhou.setText(new_zhouwei.trim());
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_ya.getText().toString());
    }


    /**
     * 获取当前使用的屈光仪
     */
    public void getcounnt() {
        // Starts the data source for the pcType in the "data" preferences; types not listed here
        // start nothing.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        String pcType = data.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);

        // Types 7 and 8 start EApplication's WL thread; strings it receives arrive through the
        // listener set in onCreate.
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")) {
            //该类型无需处理
        } else if (pcType.equals("20")) {
            // Type 20 posts an event for another component to act on; the results come back as
            // WEI_LUN2_RESULT in onCommonEvent.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2","WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            //进行目乐CVAX的连接

            //判断目前是不是连接上了目乐的WiFi模拟的FTP

            EasyFtpUtil.getInstance();
            // When not yet connected, the connect attempts run on a new thread so the network
            // calls stay off the main thread; the MLCSVX poller is posted only after a connection
            // succeeds.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                //线程连接目乐CSVX
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        //连接失败，尝试连接三次目乐的WiFi模拟的FTP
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
                                    int lastIndexOf = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);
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
                                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                                }
                            });


                        } else {//登录成功
                            // postDelayed on the main-thread handler, called from the worker
                            // thread; Handler allows posting from any thread.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pcType.equals("WL_SL_100")) {

            // Registers a callback on the WL_SL_100 server singleton and starts it; onDestroy
            // stops it and clears the singleton.
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            instance.register(new INotice() {
                @Override
                public void notice(WLBean data, Exception exception) {
                    if (exception != null) {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                    } else {
                        //测量成功
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(data));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first item of the received data is shown.
                                et_you_yan_ya.setText(data.getData().getItems().get(0).getRDS());
                                et_zuo_yan_ya.setText(data.getData().getItems().get(0).getLDS());
                                r_tv_zhu.setText(data.getData().getItems().get(0).getRDC());
                                l_tv_zhu.setText(data.getData().getItems().get(0).getLDC());
                                r_tv_zhou.setText(data.getData().getItems().get(0).getRAxis());
                                l_tv_zhou.setText(data.getData().getItems().get(0).getLAxis());
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            }
                        });

                    }
                }
            });
            instance.start();


        }
    }

    /**
     * 获取smb上数据
     */
    public void smbGet(){
        // Reads the file named by fileName from the "share" folder, extracts the two Median
        // blocks, parses them and deletes the file.
        try {
            String smb_url = "smb://"+SambaIp+"/share/";
            if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
                smb_url = "smb://"+AppNetConfig.eyenurseBoxIp+"/share/";
            }
            // fileName must already hold the name chosen by getSmbFiles, since the path is built
            // from it.
            SmbFile file = new SmbFile(smb_url + fileName);
            InputStreamReader ir = new InputStreamReader(file.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            String line = null;
            int index = 0;
            // Blank lines are skipped; the others are inserted at increasing indices from 0, ahead
            // of any lines left from earlier reads.
            while((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(index,line);
                    index++;
                }
            }
            ir.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            String resultContent = newList.toString();
           writeToSP(resultContent,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",resultContent);
            // Splitting on the tag name makes piece 1 the inside of the first Median element,
            // piece 2 the text between its closing tag and the second opening tag, and piece 3 the
            // inside of the second element.
            String[] split = resultContent.split("nsREF:Median>");

            // Dropping the last three characters removes the "</" the split leaves at the end of
            // the piece, plus the character before it. Removing ':' also turns tags such as
            // nsREF:Sphere into nsREFSphere, the names parseXMLWithPull looks for.
            String ZuoYou = "<data>" + split[1].substring(0,split[1].length() - 3).  //去掉nsREF:Median（f,f,f)  之后和里面的，:
                    replaceAll(",","").
                    replaceAll(":","")
                    + "</data>";
            Log.e("看看这个拼接的字符串1", ZuoYou);

            String YouZuo =  "<data>" + split[3].substring(0,split[3].length() - 3).
                    replaceAll(",","").
                    replaceAll(":","")
                    + "</data>";
            Log.e("看看这个拼接的字符串2", YouZuo);


            // Piece 1 is parsed as eye 1 (the right-hand views) and piece 3 as eye 2 (the
            // left-hand views).
            parseXMLWithPull(ZuoYou,1);
            parseXMLWithPull(YouZuo,2);

            KLog.d("smb","beforeSmbDelete");
            file.delete();

            KLog.d("smb","SmbDeleteOVer");
            // Sets ConstantValue.WifiDataWatchDog to 10 after a successful read.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * 公元ndk数据获取
     */
    public void smbNdkGet(SmbFile smbFile){
        // Reads the file line by line, turns the joined text back into bytes with the default
        // charset and decodes those bytes as UTF-16 before extracting the two ARMedian blocks.
        try {
            String content = "";

            InputStreamReader ir = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            String line = null;
            int index = 0;
            // Lines are inserted into newList from index 0, ahead of lines left from earlier
            // reads.
            while((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(index,line);
                    index++;
                }
            }
            br.close();
            ir.close();
            String s = newList.toString();
            byte[] bytes = s.getBytes();
             // The reader decodes with the default charset, and the joined text is turned back
             // into bytes with that charset before UTF-16 decoding.
             content = new String(bytes, "utf-16");
            KLog.i("smb",content);
            writeToSP(content,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",content);

            String data_ = "";
            String LR = "";
            String[] split = null;
            // Pieces 1 and 3 of the split on "ARMedian>" are the insides of the first and second
            // blocks; two characters are dropped from the end of each, and ',' and ':' are
            // removed.
            try {
                //右边
                    split = content.split("ARMedian>");
                    data_ = "<data>" + split[1].substring(0,split[1].length() - 2).  //去掉nsREF:Median（f,f,f)  之后和里面的，:
                            replaceAll(",","").
                            replaceAll(":","")
                            + "</data>";
                    KLog.e("smb",split[3]);
            } catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            // If the first split failed, split is still null, and this block fails too, so both
            // eye dialogs appear.
            try {
                //左
                LR = "<data>" + split[3].substring(0,split[3].length() - 2).
                        replaceAll(",","").
                        replaceAll(":","")
                        + "</data>";
                KLog.e("smb",LR);
            } catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            // Each eye is parsed in its own try, so a bad right block still lets the left block
            // through.
            try{
                parseXMLWithNdk(data_,1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }try {
                parseXMLWithNdk(LR,2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            // The file is deleted after a read, even if both eyes failed, so the poller moves on
            // to newer files.
            MediaUtil.getInstance(EApplication.getInstance()).
                    play(R.raw.data_has_been_synchronized);
            smbFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // If reading itself failed, deletion is still attempted; a delete failure shows the
            // Wi-Fi and box hint.
            try {
                smbFile.delete();
            } catch (Exception e2){
                e2.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                e2.getMessage()+"," + "当前选择的验光仪是：" + refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n" +
                                        "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }


        }

    }

    /**
     * nidek NDK510A 小盒子
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        // Reads and decodes the file, converts its XML to JSON and maps it onto
        // NDK510AXml2JsonBean. If any step before parseNdk510A throws, it retries with the
        // single-measurement bean.
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> resultList = new ArrayList<>();
            /**
             * 循环读取流
             */
            byte[] tempbuffer = new byte[1024];
            while ((bytes = inputStream.read(tempbuffer)) != -1) {
                byte[] trueBuffer = new byte[bytes];
                System.arraycopy(tempbuffer, 0, trueBuffer, 0, bytes);
                for (byte b : trueBuffer) {
                    resultList.add(b);
                }
            }
            inputStream.close();//关闭流
            byte[] result = new byte[resultList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = resultList.get(i).byteValue();
            }
            // The decoded text goes into the field so the fallback in the catch can parse it
            // again.
            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //去掉"No."中的点再转换
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            // "No." is changed to "No" before XmlToJson converts the XML.
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String result2 = xmlToJson.toString();
            KLog.i("jsonString", "result is " + result2);

            Gson mGson = new Gson();
            // Gson maps the JSON onto the three-measurement bean; the log below reads the right
            // sphere path, so a missing level throws here and triggers the fallback.
            NDK510AXml2JsonBean mNDK510AXml2JsonBean = mGson.fromJson(result2, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            // parseNdk510A catches its own errors, so failures inside it do not reach the
            // fallback.
            parseNdk510A(mNDK510AXml2JsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            // If the exception came while reading the file, mFinalResultUTF16 still holds the
            // previous file's text, and that text is what the fallback parses.
            try {
                //按只验光一次的数据格式再解析一次
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {

            // The file is deleted after both parse attempts, successful or not.
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + "," + "当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * CFCX 眼压计 小盒子
     *
     * @param file
     */
    public void smbCFCXYanYaJiGet(SmbFile file) {
        // Reads a pressure file, decodes it as UTF-8, shows both averages and deletes the file.
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> resultList = new ArrayList<>();
            /**
             * 循环读取流
             */
            byte[] tempbuffer = new byte[1024];
            while ((bytes = inputStream.read(tempbuffer)) != -1) {
                byte[] trueBuffer = new byte[bytes];
                System.arraycopy(tempbuffer, 0, trueBuffer, 0, bytes);
                for (byte b : trueBuffer) {
                    resultList.add(b);//复制到resultList中
                }
            }
            inputStream.close();//关闭流
            byte[] result = new byte[resultList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = resultList.get(i).byteValue();
            }
            // Decoded as UTF-8, unlike the NT readers, which use UTF-16.
            mFinalResultUTF16 = new String(result, "utf-8");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //按平均眼压标签切分，第一段是右眼，第二段是左眼
            //<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>15.8</nsTM:IOP_mmHg></nsTM:Average>
            try {
                // After spaces and quotes are stripped, the tag <nsTM:IOP_mmHg unit="mmHg"> reads
                // <nsTM:IOP_mmHgunit=mmHg>, which is why the split key has no space or quotes.
                // Piece 1 gives the right value (15.8 in the sample) and piece 2 the left value.
                String[] array = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");
                int indexAfterYouYan = array[1].indexOf("<");
                youYanYanYa = array[1].substring(0, indexAfterYouYan);
                int indexAfterZuoYan = array[2].indexOf("<");
                zuoYanYanYa = array[2].substring(0, indexAfterZuoYan);
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage(), "眼压计数据异常！");
            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa +
                    ",左眼眼压:" + zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            // The sound plays even when the values above failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");

        } finally {

            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + "," + "当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * 按只验光一次的 NDK510A 数据格式解析
     *
     * @param mFinalResultUTF16
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        // Fallback for files with one measurement per eye. It has no catch, so any error here goes
        // to smbNIDEK_ARK_510AGet's catch, which shows the format dialog.
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
        String result2 = xmlToJson.toString();
        KLog.i("jsonString", "result is " + result2);

        Gson mGson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean = mGson.fromJson(result2, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(mNDK510AXml2JsonBean);

        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * 解析 NDK510A 数据
     *
     * @param mNDK510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AXml2JsonBean mNDK510AXml2JsonBean) {

        // Each eye is read in its own try, so a missing left block does not hide the right values.
        // A null sphere, cylinder or axis is shown as an empty string.
        try {
            String finalRSphereValue = "";
            String finalRCylinderValue = "";
            String finalRAxisValue = "";

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() != null) {
                finalRSphereValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            }

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() != null) {
                finalRCylinderValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() != null) {
                finalRAxisValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            }

            // The variables above are reassigned, so they are not effectively final. These copies
            // are what the Runnable can capture.
            String finalRSphereValue1 = finalRSphereValue;
            String finalRCylinderValue1 = finalRCylinderValue;
            String finalRAxisValue1 = finalRAxisValue;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    et_you_yan_ya.setText(finalRSphereValue1);
                    r_tv_zhu.setText(finalRCylinderValue1);
                    r_tv_zhou.setText(finalRAxisValue1);
                }
            });
        } catch (Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        // Left eye, with the same null handling and its own error dialog.
        try {
            String finalLSphereValue = "";
            String finalLCylinderValue = "";
            String finalLAxisValue = "";

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() != null) {
                finalLSphereValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            }

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() != null) {
                finalLCylinderValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null) {
                finalLAxisValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            }

            String finalLSphereValue1 = finalLSphereValue;
            String finalLCylinderValue1 = finalLCylinderValue;
            String finalLAxisValue1 = finalLAxisValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_ya.setText(finalLSphereValue1);
                    l_tv_zhu.setText(finalLCylinderValue1);
                    l_tv_zhou.setText(finalLAxisValue1);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * 解析只验光一次的 NDK510A 数据
     *
     * @param mNDK510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean) {
        // Overload for NDK510AOnlyOneTimeXml2JsonBean. It has no try blocks, so a missing level
        // throws to the caller, and the right values may already be posted when the left side
        // fails.
        String finalRSphereValue = "";
        String finalRCylinderValue = "";
        String finalRAxisValue = "";

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() != null) {
            finalRSphereValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() != null) {
            finalRCylinderValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() != null) {
            finalRAxisValue = mNDK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }

        String finalRSphereValue1 = finalRSphereValue;
        String finalRCylinderValue1 = finalRCylinderValue;
        String finalRAxisValue1 = finalRAxisValue;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                et_you_yan_ya.setText(finalRSphereValue1);
                r_tv_zhu.setText(finalRCylinderValue1);
                r_tv_zhou.setText(finalRAxisValue1);
            }
        });


        // Left eye, read from getL() in the same way.
        String finalLSphereValue = "";
        String finalLCylinderValue = "";
        String finalLAxisValue = "";

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() != null) {
            finalLSphereValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() != null) {
            finalLCylinderValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null) {
            finalLAxisValue = mNDK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }

        String finalLSphereValue1 = finalLSphereValue;
        String finalLCylinderValue1 = finalLCylinderValue;
        String finalLAxisValue1 = finalLAxisValue;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_ya.setText(finalLSphereValue1);
                l_tv_zhu.setText(finalLCylinderValue1);
                l_tv_zhou.setText(finalLAxisValue1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the background service on every resume.
        ServiceStartUtil.startBackService(this);
        // These ids use the bluetooth receiver; onStop unregisters it for the same ids, so the two
        // lists must match.
        if (mWorkOn.equals("1") || mWorkOn.equals("2")
                || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            //连接之后修改最大数据包
            if (MacUtil.getRefractometerBluetoothMac(this) != null
                    && !MacUtil.getRefractometerBluetoothMac(this).equals("") &&
                    (ClientManager.getClient().getConnectStatus(
                            MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED)) {

                // Asks for an MTU of 251 only when a refractometer address is saved and the device
                // is connected; the result is only logged.
                Log.e("看看这个修改结果是什么", mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251) + "");
            }
        }
        //获取当前选中的验光仪名字（中文）
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        // refractometerName feeds the error texts; ids missing from the map get a placeholder
        // name.
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("眼压计筛查");

        //判断wifi名字是否匹配
        judgeWifi();

        // Sets ConstantValue.is_qu_guang_live to true; onStop sets it back to false.
        ConstantValue.is_qu_guang_live = true;
        // Every poller is removed before one is posted, so repeated resumes do not start a second
        // one-second cycle.
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        // Maps the instrument id to its poller; the SW5000 id instead subscribes to bluetooth
        // notifications.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("6")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12")
                || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT800")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        } else if (mWorkOn.equals("SUOER_SW_5000")) {
            waitForSuoWei5000BleDatas();
        }


        // Looks up the student again by the STUDENT_ID extra or, when that is missing or empty, by
        // the studentId extra.
        if (!(mIntent.getStringExtra("STUDENT_ID") == null) && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class,
                    "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class,
                    "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }
    }


    /**
     * 索威 sw5000 蓝牙设备
     */
    private void waitForSuoWei5000BleDatas() {
        // Nothing happens without a saved bluetooth address; a saved but disconnected device has
        // its address cleared and the user is told to reconnect.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Subscribes to the device's read characteristic; each notification is one fragment of
            // a text record.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                //添加监听，接收设备发来的数据
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onResponse(int code) {
                            }

                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                // A fragment starting with "ST" begins a new record. Later
                                // fragments are appended until the next "ST", so each new fragment
                                // applies the same slice again.
                                String s = new String(value);
                                Log.e("testvs", s);
                                if (s.startsWith("ST")) {
                                    stringBuffer = new StringBuffer("");
                                }
                                stringBuffer.append(s);
                                String bigStr = stringBuffer.toString().trim();
                                //解析返回的报文：第4位为左右眼标识，16-20位为眼压值
                                if (bigStr.length() >= 20) {
                                    // Example: for a record whose fourth character is 'R' and
                                    // whose characters 16 to 19 are "15.8", et_you_yan_ya gets
                                    // 15.8; 'L' sends the value to et_zuo_yan_ya, and any other
                                    // tag is ignored.
                                    String eyeYaLi = bigStr.substring(16, 20);
                                    String eyeTag = String.valueOf(bigStr.charAt(3));
                                    if (eyeTag.equals("R")) {
                                        et_you_yan_ya.setText(eyeYaLi);
                                    } else if (eyeTag.equals("L")) {
                                        et_zuo_yan_ya.setText(eyeYaLi);
                                    }
                                }
                            }
                        });
            } else {
                // The saved address is cleared so later resumes skip the subscription until a
                // device is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void judgeWifi() {

        // Only ids 12, 14, 6 and 9 need the box Wi-Fi; other ids skip the check.
        if (mWorkOn.equals("12") || mWorkOn.equals("14")
                || mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                // The SSID is read with its surrounding quotes, so the prefix check includes the
                // leading quote; a null name becomes "null" so the check fails without an
                // exception.
                String wifiName = WifiUtils.getConnectWifiSsid(this);
                if (wifiName == null) {
                    wifiName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                // A Wi-Fi network whose name does not start with the box prefix, or no Wi-Fi at
                // all, shows a warning unless an error dialog is already showing.
                if (wifiName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："
                                + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                }
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："
                            + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }


    @Override
    protected void onPause() {
        // Removes the pollers while the activity is paused; MLCSVXRunnable is not in this list and
        // keeps running.
        super.onPause();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregisters the bluetooth receiver for the same ids that onResume registered it for.
        if (mWorkOn.equals("1") || mWorkOn.equals("2")
                || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }

        ConstantValue.is_qu_guang_live = false;
        // Posts a "kill" event for the Wi-Fi data watchdog when the activity stops.
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * 从小盒子的smb共享目录读取眼压计文件
     */
    private void getCFCXYanYaJiSmbFiles() {

        //进行smb连接
        String url = "smb://" + SambaIp + "/share/";
        // Reads the "share" folder; files whose names contain the filter text are candidates, and
        // every other file is deleted.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            final SmbFile file = new SmbFile(url);
            KLog.d("smb", url);


            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] SmbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + SmbFiles.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> oldFiles = new ArrayList<>();
                for (int i = 0; i < SmbFiles.length; i++) {
                    KLog.e("smb", SmbFiles[i].getName());
                    // The last candidate in listing order goes to smbCFCXYanYaJiGet, and earlier
                    // candidates are deleted without being read.
                    if (SmbFiles[i].getName().contains("TOPCON_CT")) {
                        fileList.add(SmbFiles[i]);
                    } else {
                        oldFiles.add(SmbFiles[i]);
                    }
                }
                for (int j = 0; j < fileList.size(); j++) {
                    fileName = fileList.get(j).getName();
                    if (j == fileList.size() - 1) {
                        smbCFCXYanYaJiGet(fileList.get(j)); //取最后一个文件
                    } else {
                        try {
                            fileList.get(j).delete();
                        } catch (Exception ee) {
                        }
                    }
                }

                //删除其他文件
                for (int oldF = 0; oldF < oldFiles.size(); oldF++) {
                    // Non-matching files are deleted, and delete errors are ignored.
                    try {
                        oldFiles.get(oldF).delete();
                    } catch (Exception ee) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            //连接或读取失败时弹出提示信息给用户

            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的是：眼压计" + ","
                                + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！"
                        );
                    }

                }
            });
        }
    }


    /**
     * 从小盒子的smb共享目录读取TOPCON文件
     */
    private void getSmbFiles() {
        // Reads the "share" folder on every tick. Unlike the other pollers, it deletes no
        // unmatched files, and errors are only logged.
        String URL = "smb://" + SambaIp + "/share/"; //默认连接的ip
        //进行smb连接
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            URL = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            final SmbFile smbFile = new SmbFile(URL);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] SmbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + SmbFiles.length);
                List<SmbFile> fileList = new ArrayList<>();

                for (int i = 0; i < SmbFiles.length; i++) {
                    Log.e("看看这个文件名称", SmbFiles[i].getName());
                    // Candidates must contain the filter text and must not start with '.', so
                    // hidden files are ignored.
                    if (SmbFiles[i].getName().contains("TOPCON") &&
                            !SmbFiles[i].getName().startsWith(".")) {
                        fileList.add(SmbFiles[i]);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + fileList.size());

                //如果获取到了符合条件的文件，则说明获取文件成功，连接成功
                if (fileList.size() >= 1) {
                    // The last candidate's name is stored in fileName before smbGet runs, because
                    // smbGet reads the file by that field.
                    fileName = fileList.get(fileList.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();
                }
            }

        } catch (
                MalformedURLException e) {
            KLog.d("smb", "SmbMalformedURLException");
            e.printStackTrace();
            Log.e("看见这个是什么", e + "");
        } catch (
                Exception e) {
            KLog.d("smb", "SmbException e");
            e.printStackTrace();
            Log.e("看见这个是什么", e + "");
        }
    }

    /**
     * Pull-parses one <data> block built by smbNdkGet. Sphere, Cylinder and Axis set the values,
     * and the closing data tag posts them to the right-hand views for eye 1 or the left-hand views
     * otherwise. A missing tag leaves its value empty.
     */
    public void parseXMLWithNdk(String xmlData, int rightOrLeftEye) throws Exception {
        String sph = ""; //度数
        String cyl = ""; //柱镜
        String axis_of_cylinder = ""; //轴位
        /*
         sph 球面sphere
         cyl 柱镜cylinder
         axel轴位 Axis
         s度数diopter
         */
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        // Stores and reports the parser object's toString, not the XML text.
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());

        // nextText moves the parser to the element's end tag, so next() then continues after the
        // element.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {

                //开始解析某个结点:Sphere/Cylinder/Axis
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        sph = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cyl = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis_of_cylinder = xmlPullParser.nextText();
                    } else {
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Values are posted only when the closing data tag is reached, so a block that
                    // is cut off before it changes no view.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sph);
                        final String finalSph = sph;
                        final String finalCyl = cyl;
                        final String finalAxis = axis_of_cylinder;
                        if (rightOrLeftEye == 1) {
                            if (!sph.equals("") && !cyl.equals("")) {
                                axis_of_cylinder.equals("");
                            }
                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_ya.setText(finalSph);
                                    r_tv_zhu.setText(finalCyl);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_ya.setText(finalSph);
                                    l_tv_zhu.setText(finalCyl);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            //获取下一个产生事件的
            eventType = xmlPullParser.next();
        }
    }

    //通过pull解析xml的方式解析
    public void parseXMLWithPull(String xmlData, int rightOrLeftEye) throws Exception {
        // Same flow as parseXMLWithNdk, but the tag names carry the nsREF prefix that remains
        // after smbGet removes the colons.
        String sph = ""; //度数
        String cyl = ""; //柱镜
        String axis_of_cylinder = ""; //轴位

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {

                //开始解析某个结点:nsREFSphere/nsREFCylinder/nsREFAxis
                case XmlPullParser.START_TAG: {
                    // nsREFSphere, nsREFCylinder and nsREFAxis are the namespaced tags with their
                    // colon removed.
                    if ("nsREFSphere".equals(nodeName)) {
                        sph = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cyl = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis_of_cylinder = xmlPullParser.nextText();
                    } else {
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // The closing data tag posts all three values at once, to the right-hand or
                    // left-hand views depending on rightOrLeftEye.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sph);
                        final String finalSph = sph;
                        final String finalCyl = cyl;
                        final String finalAxis = axis_of_cylinder;
                        if (rightOrLeftEye == 1) {

                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_ya.setText(finalSph);
                                    r_tv_zhu.setText(finalCyl);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {

                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_ya.setText(finalSph);
                                    l_tv_zhu.setText(finalCyl);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }
                    }
                    break;
                }
                default:
                    break;
            }
            //获取下一个产生事件的
            eventType = xmlPullParser.next();
        }

    }


    /**
     * Current time in milliseconds as text, used as a unique file name for crop outputs.
     */
    public static String dateToStamp() {
        return "" + System.currentTimeMillis();
    }


    /**
     * Compresses the bitmap as JPEG and writes the result to external storage under a timestamp
     * name. The written file is returned even when writing failed.
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Starting from quality 100, quality drops by 10 while the output is over 500 KB; an image
        // of 1.2 MB at quality 100 goes to 90, then 80, and so on, until it fits.
        while (baos.toByteArray().length / 1024 > 500) {        //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int l1 = baos.toByteArray().length;
        }
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(baos.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;

    }
    /**
     * Rounds half-up to two decimals and adds '+' to positive results: "0.5" gives "+0.50",
     * "-1.255" gives "-1.26" and "0" gives "0.00". Text that is not a number shows an error dialog
     * and is returned unchanged.
     */
    private String zhuanHuan(String val) {
        try {
            BigDecimal bigDecimal = new BigDecimal(val);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + bigDecimal1.toString();
            }
            return bigDecimal1.toString();
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "数据错误：" + e.getMessage());
        }
        return val;
    }

    /**
     * Parses the text as an int and removes any sign: "090" gives "90", "+5" gives "5" and "-5"
     * gives "5". Text that is not a number throws NumberFormatException to the caller.
     */
    private String zhuanHuanInteger(String val) {
        String s = "";
        s += Integer.valueOf(val);
        s = s.replace("+", "");
        s = s.replace("-", "");
        return s;
    }

    /**
     * Stores the AI type and shows the AI button unless the "IS_AI_OPEN" setting is something
     * other than "1"; it defaults to "1".
     */
    private void openAiScanView(Integer aiType) {
        this.aiType = aiType;
        if (SPUtil.getString("IS_AI_OPEN", "1").equals("1")) {
            iv_ai_robot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the prompt with type, card id, text and image URL, tagged with this activity so
     * onDestroy cancels it; time-outs are 25 seconds to connect and 35 seconds to read.
     */
    private void requestReportResultQues(String reportSecretKey, String scanUrl) {
        Log.e("testest", AppNetConfig.gxBaseUrl + "ai/ali/prompt");
        AiReportParams aiReportParams = new AiReportParams();
        aiReportParams.setType(aiType);
        aiReportParams.setSno(mStudentMessageBeanFromFNO.getCardId());
        aiReportParams.setText(reportSecretKey);
        aiReportParams.setPicture_url(scanUrl);
        OkHttpUtils.postString().url(AppNetConfig.gxBaseUrl + "ai/ali/prompt")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(GsonTools.createGsonString(aiReportParams))
                .tag(YanYaJiActivitySC.this)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(25 * 1000).readTimeOut(35 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prompt", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testestest1111", response);
                        GeneralBean baseBean = GsonTools.changeGsonToBean(response, GeneralBean.class);
                        //请求成功
                        if (baseBean.getError() == -1) {
                            // The reply is kept only for type 4; the other types fall through with
                            // no action.
                            if (aiType == 1) {
                            } else if (aiType == 2) {
                            } else if (aiType == 3) {
                            } else if (aiType == 4) {
                                reportSecretKeyyy = baseBean.getData();
                            }
                        }
                    }
                });
    }


    /**
     * Shows the report panel and the spinner first, then sends only the prompt text to the
     * synchronous endpoint.
     */
    private void requestReportResultQuesSync(String reportSecretKey, LinearLayout ll_aireport, TextView tv_aireport, AVLoadingIndicatorView avi) {
        Log.e("testestestest", reportSecretKey);
        ll_aireport.setVisibility(View.VISIBLE);
        avi.setVisibility(View.VISIBLE);
        avi.smoothToShow();
        tv_aireport.setText("报告解读中...");
        AiReportParams aiReportParams = new AiReportParams();
        aiReportParams.setText(reportSecretKey);
        OkHttpUtils.postString().url(AppNetConfig.gxBaseUrl + "ai/ali/promptSync")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(GsonTools.createGsonString(aiReportParams))
                .tag(YanYaJiActivitySC.this)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(25 * 1000).readTimeOut(35 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prompt", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testestest", response + "promptSync");
                        AiReportResultSyncBean baseBean = GsonTools.changeGsonToBean(response, AiReportResultSyncBean.class);
                        //请求成功
                        if (baseBean.getError().equals("-1")) {
                            // The reply's text is used only when data, output and text are all
                            // present and the text is not empty.
                            if (baseBean.getData() != null && baseBean.getData().getOutput() != null && !TextUtils.isEmpty(baseBean.getData().getOutput().getText())) {
                                // A fixed introductory paragraph is removed from the reply before
                                // rendering.
                                String aiResultAfter = baseBean.getData().getOutput().getText().replace(
                                        "Hi,我是儿童青少年健康AI小助手，我可以帮助你实现眼科、口腔、脊柱、肥胖等儿童青少年常见病的评测与解读。首个国产儿童青少年健康大模型由示例公司与各大科研院所根据国内外专家的学术文献、专家共识、临床经验等知识深度学习训练而成。", "");

                                // The reply is Markdown; commonmark renders it to HTML, and
                                // Html.fromHtml turns that into styled text for the TextView.
                                Parser parser = Parser.builder().build();
                                HtmlRenderer renderer = HtmlRenderer.builder().build();
                                Node document = parser.parse(aiResultAfter);
                                tv_aireport.setText(Html.fromHtml(renderer.render(document)));
                            }
                        } else {
                            // A reply with an error value other than "-1" hides the panel; the
                            // spinner is hidden in both cases.
                            ll_aireport.setVisibility(View.GONE);
                        }
                        avi.smoothToHide();
                        avi.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Fetches the student's archive; when it holds a sight_img_key, the stored AI report for that
     * key is loaded into the report panel.
     */
    private void appGetArchiveById(String id) {
        HttpParams map = new HttpParams();
        map.put("id", id);
        // Time-outs are 5 seconds to connect and 10 seconds to read; errors are ignored, so the
        // panel stays hidden.
        HttpManager.get(AppNetConfig.gxBaseUrl + "getArchiveForm2").params(map)
                .connectTimeout(5000).readTimeOut(10000).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("testest", response);
                ArchiveBean baseBean = GsonTools.changeGsonToBean(response, ArchiveBean.class);
                //请求成功
                if (baseBean.getError() == -1) {
                    //档案详情
                    if (!TextUtils.isEmpty(baseBean.getData().getSight_img_key())) {
                        getAiReport(baseBean.getData().getSight_img_key(), ll_aireport, tv_aireport);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Shows the panel with a "working" text, then either replaces the text with the rendered
     * report or hides the panel.
     */
    private void getAiReport(String reportId, LinearLayout ll_aireport, TextView tv_aireport) {
        ll_aireport.setVisibility(View.VISIBLE);
        tv_aireport.setText("报告解读中...");
        HttpParams map = new HttpParams();
        map.put("id", reportId);
        // On a request error, or an empty or failed reply, the panel is hidden again.
        HttpManager.get(AppNetConfig.gxBaseUrl + "ai/ali/text").params(map)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ll_aireport.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        AiReportResultBean baseBean = GsonTools.changeGsonToBean(response, AiReportResultBean.class);
                        // Only an error value of -1 with data present counts as a report.
                        if (baseBean.getError() == -1 && baseBean.getData() != null) {
                            String aiResult = baseBean.getData().getAiResult();
                            if (!TextUtils.isEmpty(aiResult)) {
                                String aiResultAfter = aiResult.replace(
                                        "Hi,我是儿童青少年健康AI小助手，我可以帮助你实现眼科、口腔、脊柱、肥胖等儿童青少年常见病的评测与解读。首个国产儿童青少年健康大模型由示例公司与各大科研院所根据国内外专家的学术文献、专家共识、临床经验等知识深度学习训练而成。", "");

                                Parser parser = Parser.builder().build();
                                HtmlRenderer renderer = HtmlRenderer.builder().build();
                                Node document = parser.parse(aiResultAfter);
                                tv_aireport.setText(Html.fromHtml(renderer.render(document)));
                            } else {
                                ll_aireport.setVisibility(View.GONE);
                            }
                        } else {
                            ll_aireport.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Listens on TCP port 9100. Each accepted connection gets one read of up to 1024 bytes, which
     * is passed to getMessageHandler as message 6.
     */
    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // The socket is bound once; a bind failure ends the thread through the outer
                // catch.
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    // accept blocks until a client connects; the loop checks getWl only between
                    // connections.
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(
                            socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    // One read only: data sent after the first read returns is lost when the
                    // streams are closed below.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] bt = new byte[bytes];
                        System.arraycopy(buffer, 0, bt, 0, bytes);
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle bd = new Bundle();
                        bd.putString("MSG", new String(bt));
                        message.setData(bd);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(bt));
                    }
                    // Closing the socket's streams also closes the socket, so every client gets a
                    // fresh connection.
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
     * Returns true for every call, so saveAndPostQuGuang and both tab listeners always proceed as
     * if the form were complete.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        return true;
    }
}
