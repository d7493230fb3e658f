/*
 * Runs one student's fundus-camera and refraction screening page. onCreate loads the student whose
 * QrCode equals the FNO extra, fills six sphere, cylinder and axis fields and two per-eye image
 * grids, and getcounnt starts the collector that the stored device settings choose. Collectors are
 * Handler-posted runnables that spawn a worker thread every one to two seconds to pull files over
 * SMB or FTP; Bluetooth broadcasts, EventBus events and an application listener feed the same
 * fields. suoZaiYeMian selects first check or recheck, and page switches copy the fields into
 * mStudentMessageBean. Saving stores that bean through greenDAO, uploads it or queues it, and
 * finishes.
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
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import android.os.Build;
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
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.thread.BWFDuoGuangPuDiXingTuManager;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import org.greenrobot.eventbus.EventBus;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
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
import android.text.TextUtils;
import java.io.File;
import org.apache.commons.io.FileUtils;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuListBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import com.adeel.library.easyFTP;
import jcifs.smb.SmbFile;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import java.io.FileOutputStream;
import jcifs.smb.SmbFileInputStream;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStreamReader;
import android.graphics.Bitmap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.Constants;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import java.net.Socket;

/**
 * Besides handling view clicks, the class serves SelectItemDialog's selection callback through
 * onSelect and implements EApplication.onListener through OnListener. onCreate, however, registers
 * a separate anonymous listener with EApplication that forwards each message to getMessageHandler,
 * and onDestroy clears it with setListener(null). Most mutable state is plain fields shared
 * between the main thread and the polling worker threads; the static locks only keep pollers from
 * overlapping one another.
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener, EApplication.onListener {

    /**
     * Holds the Uri returned by TakePhotoUtil.startPhotoZoom whenever onActivityResult starts a
     * crop for request codes 0, 1 or 3. The crop itself is requested with code 2.
     */
    private Uri mUritempFile;
    /**
     * Cached in onCreate from getIntent(). onResume reads its STUDENT_ID or studentId extra to
     * requery the student. The photo code uses its name extra as the per-student folder under the
     * private QuGuangPics directory.
     */
    private Intent mIntent;
    /*Socket*/
    private ServerSocket serverSocket;
    /**
     * ServerThread reassigns these three stream fields for each accepted client and closes them at
     * the end of that client's turn. onDestroy also closes inputStream if one was ever assigned.
     */
    private BufferedReader in;
    private InputStream inputStream;
    private PrintWriter out;
    /**
     * Shows the phone's own address from ToolUtil.getHostIP. It is set in onCreate and again by
     * getcounnt for pcType 8; its click listener is empty.
     */
    private TextView ip_address_text;

    /**
     * The literal face.jpg used by onSelect and by onActivityResult case 1 must stay equal to this
     * name. The camera writes the file under that name in external storage, and the crop step
     * reopens it from there.
     */
    private static final String IMAGE_FILE_NAME = "face.jpg";
    /**
     * The code uses literal request codes that match these values. 1 is the camera launch in
     * onSelect and case 1 in onActivityResult, 0 is the album case, and 3 matches the selectImage
     * call and case 3. The value 2 is the request code passed to startPhotoZoom for the crop.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_ID_PHOTO = 2;

    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * Filled in onCreate by the greenDAO query on the FNO extra, where only element 0 is used.
     * onResume replaces it with a raw query on the student id extras.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    private ImageView tv_check;//复查
    private TextView studeng_school;//学校名称
    private TextView studeng_class;//班级名称
    private TextView studeng_card_id;//卡号
    private TextView luo_name;//姓名
    private TextView tv_title;//标题
    private TextView tv_luo_number;//学号
    private ImageView iv_back;//返回键
    private View v_check_line_recheck;
    private LinearLayout ll_recheck;
    private View v_check_line_origin_check;
    private LinearLayout ll_origin_check;
    private LinearLayout linearLayout;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private EditText et_qu_explain;
    /**
     * Server-side archive id copied from the bean. It is sent as the id parameter on uploads, and
     * it also names the subfolder that readCFCXYanDiXiangJiFile downloads images into.
     */
    private String studentId;

    /**
     * Created during instance initialization on the main thread, so every polling runnable posted
     * to it runs there. Each runnable only spawns a worker thread and reposts itself, which keeps
     * network and file work off the main thread.
     */
    Handler handler = new Handler();

    /**
     * Loop condition of ServerThread: its accept loop continues for as long as this stays true.
     */
    private Boolean getWl = true;


    private TextView post_eye_message;

    /**
     * Shared receive buffer of ServerThread. Each accepted client gets a single read into it, so
     * at most 1024 bytes of what that client sends are forwarded to getMessageHandler.
     */
    byte[] buffer = new byte[1024];
    /**
     * Default SMB host for getSmbFiles, getNdkSmbFiles, getNIDEK_ARK_510ASmbFiles, getSmbFilesSys
     * and smbGet. getSmbFilesSys switches to AppNetConfig.eyenurseBoxIp when that value contains
     * the prefix it checks.
     */
    private String SambaIp = "192.168.30.1";

    /**
     * Line store for smbGet and smbNdkGet. Neither clears it, and both insert each new non-empty
     * line at positions counting up from 0. A later file's lines therefore sit in front of lines
     * kept from earlier reads when the list is joined with toString.
     */
    private List newList = new ArrayList<>();
    /**
     * Has two roles that share this one string. The SMB pollers store the name of the file they
     * are handling here, and smbGet builds its remote path from it. findMaster500NewFileTest
     * instead appends every processed image name and treats the result as a record of names
     * already fetched.
     */
    private String fileName = "";
    /**
     * Server path returned in the data field of a successful uploadFile response. instantUpload
     * sends it as sight_img and then stores it as the student's QuGuangPicsUrl.
     */
    private String eyeImgPath = "";
    /**
     * Working values that getMessageHandler writes for pcType 7 and 8 before copying them into the
     * six input fields. In the pcType 8 tagged branch, an eye whose token guard fails keeps the
     * value from an earlier message, and that older value is written to the fields again.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private RecyclerView rc_you_yan;
    private LinearLayoutManager layoutManagerYouYanLL;
    private RecyclerView rc_zuo_yan;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private List<String> list = new ArrayList<>();
    private String mHostIP = "";
    private String mLastIP = "";
    /**
     * Per-eye image lists: Zuo receives OS and L.jpg entries and You receives OD and R.jpg
     * entries, as the polling methods sort them. Worker threads append to them directly while the
     * main thread reads them through the adapters, and each adapter receives the list object
     * itself through setRefreshList. Duplicates are kept out by comparing getTuPianUrl before
     * every add.
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    /**
     * Three-column vertical grids for the two image RecyclerViews, attached in initMyDuoGuangPu.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);//布局管理器

    private List<Fragment> fragmentList;

    /**
     * Second pager inside linear2. It is the input pad that onClick opens for the two zhu fields,
     * and initData2 fills it.
     */
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    /**
     * Stays at its default 0. initData2 uses it only to choose which indicator dot starts blue.
     */
    private int currentIndicator2;
    private MyPagesAdapter2 myPageAdapter2;

    /**
     * Page state: 1 means the six fields show the first check and 2 means they show the recheck.
     * YUAN_CE_YE and FU_CE_YE hold the same two values, though the code compares with the
     * literals. It decides which bean slots the save methods update, which branch the upload logic
     * takes, and whether tv_check is shown.
     */
    int suoZaiYeMian = 1;//1默认 1数据采集 1原测

    /**
     * First pager inside linear1. It is the input pad that onClick opens for the two qiu fields,
     * and initData fills it.
     */
    private CustomViewPager id_view_pager;
    private ImageView[] imageViews;
    private int currentIndicator;
    private MyPagesAdapter myPageAdapter;
    private List<Fragment> flist;

    //主机
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    public static final int SEND_MSG_SUCCSEE = 3;//发送成功
    public static final int SEND_MSG_ERROR = 4;//发送错误
    /**
     * Static, so it is shared by every instance of this activity and by all polling runnables
     * except runnable and weiQinRunnable. They use tryLock, so a tick that finds the lock held
     * skips its work instead of waiting. For example, a 3-second SMB read started at tick 1 makes
     * the threads of ticks 2 and 3 return at once. A worker from an earlier instance that still
     * holds the lock makes this instance's ticks skip too.
     */
    public static Lock lock = new ReentrantLock();
    //更多操作
    private GridView gridView;//更多按钮集合
    private GridViewAdapter gridViewAdapter;//更多按钮数据源


    /**
     * QR code value passed as the FNO extra; onCreate finds the student by it.
     */
    private String fno;

    private StudentMessageBean mStudentMessageBeanFromFNO;

    /**
     * Separate lock for weiQinRunnable only. Reading the local folder therefore never waits on, or
     * blocks, the SMB and FTP pollers that share lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    /**
     * The qiu and zhu views are TextViews filled from device data or from the two pager pads. The
     * two zhou views are EditTexts the user can type into; onClick has no case for their ids, so
     * taps on them reach the default case.
     */
    private TextView l_tv_zhu, l_tv_qiu, r_tv_zhu, r_tv_qiu;
    private EditText l_tv_zhou, r_tv_zhou;
    /**
     * Only qiuRight receives the empty-string initializer; the other five start null. onCreate
     * then overwrites all six with the bean's stored first-check values, which decide which fields
     * get pre-filled.
     */
    private String zhuLeft, zhouLeft, qiuLeft, zhuRight, zhouRight, qiuRight = "";
    /**
     * Filled by panDuanZhiShiFouQuanMian with the trimmed text of the six fields. The jinshi pair
     * comes from the qiu views, the yuanshi pair from the zhu views, and the sanguang pair from
     * the zhou views. postOnce only writes them to the log.
     */
    private String right_sanguang, right_yuanshi, right_jinshi, left_sanguang, left_jyuanshi, left_jinshi;
    /**
     * Target flags for the pager pads. When a field is tapped, onClick sets exactly one of
     * ischeckl, ischeckr, iszhulclick or iszhurclick and clears the rest. onMainEventBusAction
     * then writes the incoming text to that field and clears its flag.
     */
    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;

    private SelectItemDialog selectItemDialog;

    /**
     * Used to hide the soft keyboard whenever a pager panel is opened or closed.
     */
    InputMethodManager imm;

    /**
     * The same object as mStudentMessageBeanFromFNO, the greenDAO entity loaded in onCreate. Every
     * save path edits it and then writes it back with update or insertOrReplace.
     */
    StudentMessageBean mStudentMessageBean;

    /**
     * 该变量服务于 用户配置>打印中“配镜处方单单据所有常用文本”的<处理复查>中的<点击按钮复查>
     * 设定，当设定为true时，需要复检时实现弹框处理。
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;//用户配置>打印中:“配镜处方单所有常用文本的<处理复查>”
    /**
     * Recreated on every showNeedRecheckDialog call; cancelDialog cancels whichever instance is
     * current.
     */
    private NeedRecheckDialog mNeedRecheckDialog;
    /**
     * Set by initDeviceChoose, which onCreate calls before getcounnt. getcounnt reads
     * JIAOMODIXINGTU_TYPE from it, so that order is required.
     */
    private SharedPreferences mPreferences;
    private boolean iszhurclick = false;
    /**
     * pcType captured once in onCreate, defaulting to 1. It picks the parser in displayRxData and
     * decides whether onResume and onStop register the Bluetooth receiver. getMessageHandler and
     * getcounnt read pcType from preferences again instead of using this copy.
     */
    private String mWorkOn;
    /**
     * Matches the what value of 6 that the EApplication listener and ServerThread set.
     * getMessageHandler itself does not check what.
     */
    public static final int GET_MSG = 6;
    /**
     * Staging copy of the recheck state. A getChosen value of 1 shows tv_check and makes the
     * first-check save show the need-recheck dialog. onCreate copies only the recheck values and
     * note into it; postMessage adds the first-check values from the fields while on page 1.
     */
    CheckRecheckBean mCheckRecheckBean;
    /**
     * Accumulator for Bluetooth data that arrives in several broadcasts. A protocol's start marker
     * replaces it with a new buffer, other chunks are appended, and parsing happens once the text
     * ends with that protocol's end marker.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Latest PictureSelector result; only its first element is used.
     */
    private List<LocalMedia> selectList;
    /**
     * Last values from the Bluetooth parsers. rS, rC and rA fill r_tv_qiu, r_tv_zhu and r_tv_zhou,
     * and the l trio fills the left fields.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private TextView tv_upload_optometry_sheet;
    /**
     * Built once in onCreate by createErrorTooBigDialog, before any save path can call
     * showErrorTooBigDialog.
     */
    private ErrorTooBigDialog mErrorTooBigDialog;
    private LeProxy mLeProxy;
    private Thread mThreadWeiQin;
    /**
     * Lets an offline first-check save go through even when CompareUtil.compareVisionShiFouTongGuo
     * fails. It starts false.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    /**
     * Shared by ndkRunnable and ydxjByRunnable, so it references only the newest thread either of
     * them started. onDestroy interrupts that one thread.
     */
    private Thread mThread;


    /**
     * Set by baoCunTuiChuQuGuang to whether a StudentCheckBean row existed for the student before
     * that save. The successful-upload callbacks delete the student's StudentCheckBean rows only
     * while it is false, which is also its value when baoCunTuiChuQuGuang has not run.
     */
    private boolean mShiFouYiJingYouLe;
    /**
     * Latest note text, mirrored by the TextWatcher for the character counter.
     */
    private String mContent;
    /**
     * Set by getNdkSmbFiles to whether the SMB folder existed on its latest pass.
     */
    private boolean isFileExist;
    /**
     * Each of these holds the newest thread its poller started and is replaced on every tick.
     */
    private Thread mThreadNDK_510a;
    private Thread mMLCSVXThread;
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mSyseyeKestrel3100m;
    /**
     * Byte count of the latest read, shared by ServerThread and smbNIDEK_ARK_510AGet; both
     * reassign it before each use.
     */
    int bytes;
    private Thread mThreadJudgeSMBFileIsExisted;
    /**
     * Device name shown in error dialogs. onResume looks it up from RefractometerMapUtil by
     * mWorkOn, with a fallback label, so messages built before the first onResume would show null.
     */
    private String refractometerName;
    /**
     * Kept in a field so the catch block of smbNIDEK_ARK_510AGet can hand the same decoded text to
     * tryAnotherXml2JsonBean. If reading fails before decoding, it still holds the previous file's
     * text.
     */
    private String mFinalResultUTF16;

    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;

    /**
     * 接收蓝牙数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // Registered through LocalBroadcastManager in onResume and unregistered in onStop, only
        // for pcType 1 to 5 and the one non-numeric Bluetooth type. Parsing errors thrown by
        // displayRxData, such as a missing split segment, are caught here and shown in a dialog
        // that names the device.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // makeFilter subscribes only to the MTU-changed and data-available actions. The
            // disconnect and RSSI cases are therefore not delivered through this registration, and
            // MTU changes fall through the switch without a case.
            switch(action){
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {

                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Local broadcasts are dispatched on the main thread, so displayRxData may
                        // set the field texts directly.
                        displayRxData(intent);



                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };




    /**
     * Poller for getSmbFiles. Each tick starts a new thread and reposts itself after 1000 ms.
     * Unlike the other pollers it takes no lock, so when a read runs longer than a second the next
     * tick's read overlaps it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();

            // Reposting happens whether or not the thread has finished; the chain only stops when
            // onDestroy removes this runnable.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Poller for getNdkSmbFiles on the shared lock. Exceptions are swallowed, so a failed pass
     * does not stop later ticks. The finally block releases the lock only on the path where
     * tryLock succeeded.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread=new Thread(){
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
     * Poller for the local folder that getWeiQin reads, guarded by lockWeiQin. The thread is kept
     * in mThreadWeiQin so onDestroy can interrupt the latest one.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin=new Thread(){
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
     * FTP poller that reads the exported spreadsheet through getMLCSVXFiles. getcounnt posts it
     * only after an FTP connection exists.
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread=new Thread(){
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
            KLog.i("mlcsvx","start");
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * SMB poller for getNIDEK_ARK_510ASmbFiles. Its scheduling matches ndkRunnable, but it keeps
     * its own thread reference.
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a=new Thread(){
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
            KLog.i("510a","start");
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * FTP poller for the camera images fetched by getCFCXYanDiXiangJiFiles. getcounnt starts it
     * for that camera type once a connection exists.
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread=new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }

                }
            };

            mCFCXYanDiXiangJiThread.start();
            KLog.i("result","start");
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Poller for getSmbFilesSys, every 1500 ms instead of 1000 ms. The lock covers only the share
     * listing; getSmbFilesSys starts the downloads on further threads, which run outside it.
     */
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
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * First-pass flag shared by getSmbFilesSys and findMaster500NewFileTest. Whichever runs first
     * clears existing files from the share and sets it false, so only files that appear afterwards
     * are imported.
     */
    boolean isFirstIn = true;
    /**
     * Names already handed to smbSysEyeGet. HashSet.add returns false for a name seen before,
     * which keeps a file that stays on the share from being downloaded again on each tick.
     * smbSysEyeGet removes a name after an access failure so the next pass retries it.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * 用来处理子线程传过来Msg的Handler对象
     */
    private Handler getMessageHandler = new Handler() {
        // Main-thread handler for raw refractometer text that the EApplication listener and
        // ServerThread deliver under the MSG bundle key. It stores the raw text, reports it, and
        // parses it according to pcType read fresh from preferences. A change made after onCreate
        // therefore takes effect here but not in mWorkOn.
        @Override
        public void handleMessage(Message msg) {

            try {
                Bundle bundle = msg.getData();
                String MSG_STRING = bundle.getString("MSG");

                Log.e("看看这个返回数据是什么", MSG_STRING);

                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                String sTypt = sharedPreferences.getString("pcType", "1");
                writeToSP(MSG_STRING, sTypt);
                EApplication.getInstance().buglyReportExtra(sTypt, MSG_STRING);
                // pcType 7 format: after stripping < and |, the right eye follows the literal
                // marker OD(?): and the left eye follows OS(?):, each as sphere DS, cylinder DC,
                // @axis, then SE. For example, OD(?): -1.25DS -0.50DC@180 SE gives sphere -1.25,
                // cylinder -0.50 and axis 180. A missing marker makes an index of [1] throw, which
                // lands in the catch below.
                if (sTypt.equals("7")) {

                    String AllShuJu_ManYanJing = MSG_STRING.replaceAll("<", "").replaceAll("\\|", "");
                    String YouYanShuJu = AllShuJu_ManYanJing.split("OD\\(\\?\\):")[1];
                    String ZuoYanShuJu = YouYanShuJu.split("OS\\(\\?\\):")[1];

                    YouYanShuJu = YouYanShuJu.split("OS\\(\\?\\):")[0];
                    ZuoYanShuJu = ZuoYanShuJu.split("SE")[0];
                    String YouYanDian = YouYanShuJu.split("DS")[0];

                    String YouYanDan = YouYanShuJu.split("DS")[1].split("DC")[0];
                    String ZuoYanDian = ZuoYanShuJu.split("DS")[0];
                    String ZuoYanDan = ZuoYanShuJu.split("DS")[1].split("DC")[0];
                    String YouYanZhou = "";
                    // The axis is optional and is taken only when the text between DC and SE
                    // contains @. It is cut at the first U+FFFD replacement character, the
                    // character decoding substitutes for unreadable bytes. Without @ the axis
                    // stays empty.
                    if (YouYanShuJu.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        YouYanZhou = YouYanShuJu.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }
                    String ZuoYanZhou = "";
                    // The left-eye text was already cut at SE above, so its axis test needs no
                    // further SE split.
                    if (ZuoYanShuJu.split("DS")[1].split("DC")[1].contains("@")) {
                        ZuoYanZhou = ZuoYanShuJu.split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }

                    qiujingRight = YouYanDian.trim();
                    qiujingLeft = ZuoYanDian.trim();
                    zhujingRight = YouYanDan.trim();
                    zhujingLeft = ZuoYanDan.trim();
                    zhouweiRight = YouYanZhou.trim();
                    zhouweiLeft = ZuoYanZhou.trim();

                    // 填充球镜、柱镜和轴位的输入框。
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    // The synchronized sound plays only after all six fields are filled; an
                    // earlier exception skips it.
                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);

                }
                else if (sTypt.equals("8")) {
                    //索维电脑验光仪数据解析
                    if (MSG_STRING.contains("<R>") && MSG_STRING.contains("<L>")) {
                        // Tagged layout: the text is split on SE and needs more than two pieces.
                        // Each eye's piece is cut after its first capital A and split on single
                        // spaces, and only tokens longer than one character are kept. Tokens 1, 2
                        // and 3 are then sphere, cylinder and axis. For example, kept tokens
                        // [first, -1.25, -0.50, 180.0] give sphere -1.25, cylinder -0.50 and axis
                        // 180.
                        String[] youyan = MSG_STRING.split("SE");
                        if (youyan.length > 2) {
                            String[] strs = youyan[0].split("A")[1].split(" ");
                            List<String> ints = new ArrayList<>();
                            for (int i = 0; i < strs.length; i++) {
                                if (!"".equals(strs[i]) && strs[i].length() > 1) {
                                    ints.add(strs[i]);
                                }
                            }

                            // The guard needs 4 tokens, because get(3) reads the axis.
                            if (ints.size() > 3) {
                                qiujingRight = ints.get(1);//球镜值
                                zhujingRight = ints.get(2);//柱镜值
                                String zhouwei = ints.get(3);//轴位值
                                // substring(0, 3) needs at least three characters. A two-character
                                // axis token throws, and the catch shows the error dialog.
                                zhouweiRight = zhouwei.substring(0, 3);
                            }

                            String[] zuoyan = youyan[1].split("A")[1].split(" ");
                            List<String> zuoyints = new ArrayList<>();
                            for (int i = 0; i < zuoyan.length; i++) {
                                if (!"".equals(zuoyan[i]) && zuoyan[i].length() > 1) {
                                    zuoyints.add(zuoyan[i]);
                                }
                            }
                            if (zuoyints.size() > 3) {
                                qiujingLeft = zuoyints.get(1);//球镜值
                                zhujingLeft = zuoyints.get(2);//柱镜值
                                String zhouwei = zuoyints.get(3);//轴位值
                                zhouweiLeft = zhouwei.substring(0, 3);
                            }
                        }
                    } else {
                        // Untagged layout: the right eye is the text between <OD> and <OS>, and
                        // the left eye is the text after <OS>. Each is cut after its first A and
                        // before SE, then split on four-space runs, so pieces 1, 2 and 3 are
                        // sphere, cylinder and axis. The logging lines read pieces 0 to 3, so
                        // fewer than four pieces throws before any value is assigned.
                        String[] YanShuJu = MSG_STRING.split("<OD>")[1].split("<OS>");
                        String[] YouYanShuJu = YanShuJu[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", YouYanShuJu[0].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[1].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[2].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[3].trim());
                        String[] ZuoYanShuJu = YanShuJu[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[0].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[1].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[2].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[3].trim());
                        qiujingRight = YouYanShuJu[1].trim();
                        qiujingLeft = ZuoYanShuJu[1].trim();
                        zhujingRight = YouYanShuJu[2].trim();
                        zhujingLeft = ZuoYanShuJu[2].trim();
                        zhouweiRight = YouYanShuJu[3].trim();
                        zhouweiLeft = ZuoYanShuJu[3].trim();

                        //有些验光仪会传空字符串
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
                    // Both layouts reach these lines, including a tagged message whose guards
                    // failed, which writes the previously held values again.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);

                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);

                }

            } catch (Exception e) {
                // The views are written only after parsing completes, so any exception from either
                // branch leaves them unchanged; some working fields may already hold new values.
                // handleMessage already runs on the main thread, so the runnable below executes at
                // once.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage()+ ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });

            }

        }

    };

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * 定时查找并处理验光仪生成的新文件
     */
    Runnable ydxjByRunnable = new Runnable() {
        // Poller for findMaster500NewFileTest every 2000 ms on the shared lock. getcounnt starts
        // it for one of the camera types, after getHostIp has chosen mLastIP. It stores its thread
        // in mThread, the same field ndkRunnable uses.
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMaster500NewFileTest();

                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }

                }
            };

            mThread.start();
            KLog.i("510a","start");
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * Setup order matters. initDeviceChoose fills mPreferences and mWorkOn before getcounnt and
     * onResume read them, and initView binds the RecyclerViews and tv_check before
     * initMyDuoGuangPu and fillViewWithGlide use them. The pagers and their indicator rows are
     * bound before initData and initData2. getcounnt runs near the end, once ip_address_text and
     * the listener exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_yan_di_xiang_jisc);
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        //判断新版还是旧版
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//就是这句实现了EditText的自由换行
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        // Updates the n/200 counter on every edit and keeps the text in mContent; the counter does
        // not itself limit the length.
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
        // Registered before the early return below, so onDestroy's unregister always has a
        // matching register.
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        ip_address_text = findViewById(R.id.ip_address_text);

        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fno = getIntent().getStringExtra("FNO");
        // Looks up students whose stored QrCode equals the scanned FNO value.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        // With no match the method returns here and skips click listeners, device polling, the
        // recheck state and the rest of setup. mStudentMessageBean stays null while the activity
        // remains open with only the school name shown.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new bean is replaced at once by the first query result, so both field names point at
        // the same greenDAO entity.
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

        // Builds the per-eye image lists from four strings separated by full-width commas: local
        // left paths, network left URLs, local right paths and network right URLs. flag marks a
        // duplicate and is reset right after that entry is skipped, so each list keeps one entry
        // per distinct URL, in first-seen order. For example, local a.jpg，b.jpg plus network
        // b.jpg，net1 yields a.jpg, b.jpg, net1.
        boolean flag = false;
        String[] split = mStudentMessageBean.getZuoYanYanDiTuUrl().split("，");
        for (String s : split) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuZuoYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                    }
                }
            }
        }
        String[] split_zuo_wangluo = mStudentMessageBean.getZuoYanYanDiTuUrlWangLuo().split("，");
        for (String s : split_zuo_wangluo) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuZuoYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                    }
                }
            }
        }

        String[] split_you = mStudentMessageBean.getYouYanYanDiTuUrl().split("，");
        for (String s : split_you) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuYouYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }
        }
        String[] split_you_wangluo = mStudentMessageBean.getYouYanYanDiTuUrlWangLuo().split("，");
        for (String s : split_you_wangluo) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuYouYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }
        }

        // onCreate already runs on the main thread, so these runnables execute right away. Each
        // adapter receives the list object itself, which the pollers later extend.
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

        // The ID number is masked through Utils.JiaMiShenFenZhengHao only when
        // GetTokenUtil.getSecretState() returns 1; otherwise it is shown as stored.
        studeng_card_id.setText(GetTokenUtil.getSecretState().equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId());
        // The ver preference read above chooses the converter: empty picks YearTurnName and
        // anything else picks YearTurnNameNew. The class number and 班 follow.
        String s = EmptyUtils.isEmpty(ver) ? YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班" : YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        studeng_class.setText(s);
        // Only non-empty stored first-check values overwrite the fields; empty ones leave the text
        // the layout gave them.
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
        // list holds at most the one stored photo path. GridViewAdapter shares this list object,
        // so onActivityResult can replace its content and only call notifyDataSetChanged.
        list.clear();
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(YanDiXiangJiActivitySC.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(i));
                startActivity(intent);
            }
        });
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
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Every text message from EApplication becomes a Message with what 6 and the text under
        // the MSG key. Parsing and view updates therefore happen on the main thread in
        // getMessageHandler, whatever thread the application calls from.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String message) {
                Message msg = Message.obtain();
                msg.what = 6;//定义当前事件类型
                msg.setData(new Bundle());//传递msg事件内容
                Bundle b = msg.getData();
                b.putString("MSG", new String(message));//封装事件变量
                getMessageHandler.sendMessage(msg);//发送消息
            }
        });
        // Must run after ip_address_text is bound and mPreferences is set, because pcType 8 writes
        // the address field and the type lookup uses the preferences.
        getcounnt();
        initData();
        initData2();


        // Chosen defaults to 0 when the bean has none. Only the recheck values and recheck note
        // are copied in here; postMessage fills the first-check slots later, while on page 1.
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());

        // tv_check is visible only when a recheck is chosen (1) and the first-check page is
        // showing; suoZaiYeMian is 1 at this point.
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
        initEvent();
    }

    /**
     * Registers a callback with BWFDuoGuangPuDiXingTuManager whose messages are four
     * comma-separated fields; split needs at least four pieces or the callback throws. OS entries
     * go to the left list and OD entries to the right list, and a URL already present is skipped.
     * The adapter refresh is posted to the main thread, and any other eye value is ignored.
     */
    private void initStartDuoGuangPu() {
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                // 消息格式：等级,眼睛类型(OS/OD),图片名称,图片地址
                KLog.i("msg1", msg);
                String[] split = msg.split(",");
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setDengJi(split[0]);
                diXingTuBean.setYanJingLeiXing(split[1]);
                diXingTuBean.setTuPianMingCheng(split[2]);
                diXingTuBean.setTuPianUrl(split[3]);
                if (split[1].equals("OS")) {
                    for (DiXingTuBean s : mDiXingTuZuoYanBeans) {
                        if (s.getTuPianUrl().equals(split[3])) {
                            return;
                        }
                    }
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                } else if (split[1].equals("OD")) {
                    for (DiXingTuBean s : mDiXingTuYouYanBeans) {
                        if (s.getTuPianUrl().equals(split[3])) {
                            return;
                        }
                    }
                    mDiXingTuYouYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                }
            }
        });
    }


    /**
     * Creates both adapters and attaches the grid layout managers. It must run after initView has
     * bound rc_you_yan and rc_zuo_yan.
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
     * Reads pcType once into mWorkOn, with default 1. Later preference changes do not update it
     * while this activity lives.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies the six fields and the note into the bean's recheck slots in memory only; callers
     * write the bean to the database afterwards.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }


    /**
     * Stores only the image lists. Local paths, those not starting with http, are joined with
     * full-width commas into the left and right local URL fields. The six first-check values are
     * not read from the fields, and the network URL fields are left as they are. The substring
     * drops the trailing separator, so a.jpg，b.jpg， becomes a.jpg，b.jpg, while an empty result
     * stays empty.
     */
    final void saveOriginCheckData() {
        String zuo = "";
        for (DiXingTuBean s : mDiXingTuZuoYanBeans) {
            if (!s.getTuPianUrl().startsWith("http")) {
                zuo += s.getTuPianUrl() + "，";
            }
        }
        zuo = zuo.substring(0, zuo.length() - 1 > 0 ? zuo.length() - 1 : 0);
        mStudentMessageBean.setZuoYanYanDiTuUrl(zuo);

        zuo = "";
        for (DiXingTuBean s : mDiXingTuYouYanBeans) {
            if (!s.getTuPianUrl().startsWith("http")) {
                zuo += s.getTuPianUrl() + "，";
            }
        }
        zuo = zuo.substring(0, zuo.length() - 1 > 0 ? zuo.length() - 1 : 0);
        mStudentMessageBean.setYouYanYanDiTuUrl(zuo);
    }


    /**
     * Shows the bean's stored recheck values. The first-check text in the fields is replaced, and
     * saveOriginCheckData, which callers run first, does not store those six values.
     */
    private void fillWithRecheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());

    }

    /**
     * SelectItemDialog callback that acts only for source 2. Index 1 opens the camera, writing
     * face.jpg with request code 1, and index 2 opens the picker with request code 3. Both results
     * reach the matching cases in onActivityResult, which start a crop.
     */
    @Override
    public void onSelect(int index, int source) {
        if (source == 2) {
            if (index == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (index == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    /**
     * Binds the views that initMyDuoGuangPu and fillViewWithGlide need. The tv_see_details click
     * opens a single-image gallery picker whose result arrives in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void initView() {
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传验光单
                PictureSelector.create(YanDiXiangJiActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });
    }

    /**
     * Only refreshes the grid; onCreate has already filled list.
     */
    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 填充数据（初检）
     */
    private void fillWithOriginCheckData() {
        // Reads the bean's stored first-check values. Text typed on the recheck page must go
        // through saveReCheckData first, as initEvent does, or it is lost from the views here.
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Subscribes to the MTU-changed and data-available actions only; the receiver acts on
     * data-available.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Decodes the characteristic bytes from the EXTRA_DATA extra and parses them according to
     * mWorkOn. Type 1 and the non-numeric type buffer chunks until an end marker, types 2 to 5 go
     * through analysisTianleCommonData, and types 9 and 10 parse a single broadcast by fixed
     * columns. Exceptions not caught here propagate to the receiver's catch.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] value = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // The device name passed to the call falls back to unknown when mWorkOn is not in the
            // refractometer map.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(value, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWorkOn.equals("1")) {
            String valueString = null;
            try {
                valueString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么", valueString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 1 framing: a chunk beginning with < starts a new record and other chunks are
            // appended. Nothing is parsed until the buffer ends with >. writeToSP stores the raw
            // chunk, not the whole record.
            if (valueString.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(valueString);
            } else {
                stringBuffer.append(valueString);
            }
            writeToSP(valueString, mWorkOn);
            KLog.e("看看这个收到了什么", valueString);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String str = stringBuffer.toString();
                // Values are cut between key markers. For
                // ,R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-1.00,C=-0.25,A=90,SE=...>, index 1 of the
                // split on ,C= is the right cylinder and index 2 the left one. That gives rS
                // -1.25, rC -0.50, rA 180, lS -1.00, lC -0.25 and lA 90. zhuanHuan then formats
                // -1.25 as -1.25 and 0.5 as +0.50; axes are shown as received.
                rS = str.split(",R,S=")[1].split(",C=")[0];
                rC = str.split(",C=")[1].split(",A=")[0];
                rA = str.split(",A=")[1].split(",SE=")[0];
                lS = str.split(",L,S=")[1].split(",C=")[0];
                lC = str.split(",C=")[2].split(",A=")[0];
                lA = str.split(",A=")[2].split(",SE=")[0];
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
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String valueString = new String(value);
            writeToSP(valueString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            Log.e("看看拓普康收到了什么", "" + valueString);
            String rSigh = valueString.substring(3, 10);
            String rCyl = valueString.substring(11, 16);
            String rAxia = valueString.substring(17, 21).replaceAll(" ", "");
            String lSigh = valueString.substring(24, 31);
            String lCyl = valueString.substring(32, 37);
            String lAxia = valueString.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rAxia);
            r_tv_qiu.setText(rSigh.replaceAll(" ", ""));
            l_tv_qiu.setText(lSigh.replaceAll(" ", ""));
            r_tv_zhu.setText(rCyl.replaceAll(" ", ""));
            l_tv_zhu.setText(lCyl.replaceAll(" ", ""));
            r_tv_zhou.setText((rAxia));
            l_tv_zhou.setText((lAxia));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            String valueString = new String(value);
            writeToSP(valueString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            Log.e("看看拓普康收到了什么", "" + valueString);
            String rSigh = valueString.substring(3, 10);
            String rCyl = valueString.substring(11, 16);
            String rAxia = valueString.substring(17, 21).replaceAll(" ", "");
            String lSigh = valueString.substring(24, 31);
            String lCyl = valueString.substring(32, 37);
            String lAxia = valueString.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rAxia);
            r_tv_qiu.setText(rSigh.replaceAll(" ", ""));
            l_tv_qiu.setText(lSigh.replaceAll(" ", ""));
            r_tv_zhu.setText(rCyl.replaceAll(" ", ""));
            l_tv_zhu.setText(lCyl.replaceAll(" ", ""));
            r_tv_zhou.setText((rAxia));
            l_tv_zhou.setText((lAxia));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")){
            String valueString = null;
            try {
                valueString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么", valueString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Records start with S and end with E. A finished record longer than 74 characters is
            // rejected as not being one person's data. Otherwise it is split on single spaces,
            // where consecutive spaces yield empty tokens that still count. Tokens 5, 6 and 7 are
            // right sphere, cylinder and axis, and 10, 11 and 12 are the left ones; fewer than 13
            // tokens throws into the receiver's catch.
            if (valueString.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(valueString);
            } else {
                stringBuffer.append(valueString);
            }
            writeToSP(valueString, mWorkOn);
            KLog.e("看看这个收到了什么", valueString);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String str = stringBuffer.toString();
                if (str.length()>74){
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：" + "\n1,传输的数据是否是且仅是一个人的数据" + "\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                String[] split = str.split(" ");
                rS = split[5];
                rC = split[6];
                rA = split[7];
                lS = split[10];
                lC = split[11];
                lA = split[12];
                r_tv_qiu.setText((rS));
                l_tv_qiu.setText((lS));
                r_tv_zhu.setText((rC));
                l_tv_zhu.setText((lC));
                r_tv_zhou.setText((rA));
                l_tv_zhou.setText((lA));
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    /**
     * Shared parser for types 2 to 5. Chunks starting with S begin a new record; once the record
     * ends with E it is stored, and parsed only if it is exactly 74 characters long. The right
     * block lies between ES-R-R and ES-R-L, and the left block between ES-R-L and the next
     * space-E. Each block has sphere at 0–5, cylinder at 7–12 and axis at 15–17.
     */
    private void analysisTianleCommonData(byte[] value, String workOn) {
        String str = new String(value);
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String str2 = stringBuffer.toString();
            writeToSP(str2, workOn);

            EApplication.getInstance().buglyReportExtra(workOn, str2);
            // Each eye has its own try, so a malformed right block still lets the left block fill.
            // Each failure names its eye in the dialog.
            try {
                int r_index = str2.indexOf(" ES-R-L ");
                // A record of any other length skips both eyes silently, yet the synchronized
                // sound below still plays.
                if (r_index != -1 && str2.length() == 74) {
                    String r_total = str2.substring(0, r_index);
                    String rlInfo = r_total.split("ES-R-R ")[1];
                    rS = rlInfo.substring(0, 6).trim();
                    rC = rlInfo.substring(7, 13).trim();
                    rA = rlInfo.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    // zhuanHuanInteger parses the axis and strips its sign, so +090 becomes 90. A
                    // non-numeric axis throws into this eye's catch.
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                int l_index = str2.indexOf("ES-R-L");
                if (l_index != -1 && str2.length() == 74) {
                    String l_total = str2.substring(l_index);
                    int brackets_l_index = l_total.indexOf(" E");
                    String lrInfo = l_total.substring(0, brackets_l_index).split("ES-R-L ")[1];
                    lS = lrInfo.substring(0, 6).trim();
                    lC = lrInfo.substring(7, 13).trim();
                    lA = lrInfo.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }


    /**
     * Reads StaticValue.serialId inside a block synchronized on the StaticValue class, increments
     * it after leaving that block, and calls NetConnectTools.isNetworkAvailable.
     */
    private void showDataFromTLAndUpload(String workOn, String binaryData) {
        int currPoint = 0;
        synchronized (StaticValue.class) {
            currPoint = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Same framing and layout as analysisTianleCommonData, but with no exception handling and no
     * sound. The axis also keeps leading zeros, because signs are removed by text replacement:
     * +090 becomes 090 here and 90 there.
     */
    private void analysisTianleCommonData2(String str, String workOn) {
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String str2 = stringBuffer.toString();
            writeToSP(str2, workOn);
            EApplication.getInstance().buglyReportExtra(workOn, str2);
            int r_index = str2.indexOf(" ES-R-L ");
            if (r_index != -1 && str2.length() == 74) {
                String r_total = str2.substring(0, r_index);
                String rlInfo = r_total.split("ES-R-R ")[1];
                rS = rlInfo.substring(0, 6).trim();
                rC = rlInfo.substring(7, 13).trim();
                rA = rlInfo.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }
            int l_index = str2.indexOf("ES-R-L");
            if (l_index != -1 && str2.length() == 74) {
                String l_total = str2.substring(l_index);
                int brackets_l_index = l_total.indexOf(" E");
                String lrInfo = l_total.substring(0, brackets_l_index).split("ES-R-L ")[1];
                lS = lrInfo.substring(0, 6).trim();
                lC = lrInfo.substring(7, 13).trim();
                lA = lrInfo.substring(15, 18).trim();

                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    /**
     * Keeps only the latest raw input for diagnosis. Each call overwrites the single key original
     * in refData with the source tag, a colon and the text, such as 7:<raw>. commit writes
     * synchronously, and null text is ignored.
     */
    private void writeToSP(String str2, String workOn) {
        if (str2 == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("original", workOn + ":" + str2);
        edit.commit();
    }

    /**
     * Page switching. The recheck page can be entered only from page 1, and only when all six
     * fields are filled; the image lists are saved first. Going back saves the recheck fields,
     * then switches when they are complete, or when CompareUtil reports the bean's recheck values
     * all empty.
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (suoZaiYeMian == 1) {
                    return;
                }
                // Saved before validation so the bean's recheck slots match the fields even when
                // the switch is refused. CompareUtil.quGuangFuCeShiFouQuanKong then checks what
                // was just typed.
                saveReCheckData();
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
     * Builds the second pager, shown in linear2 and opened by the two zhu fields, with six
     * fragments, starting at index 3. The indicator row must hold at least six ImageView children,
     * because each index is cast and used without a null check.
     */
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
        id_view_pager2.setCurrentItem(3);
        int len = flist.size();
        imageViews2=new ImageView[len];
        for(int i=0;i<len;i++){
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//默认都是暗的
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);//设置当前位置是亮的
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" +  i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" +  i);
                for (ImageView ima : imageViews2) {
                    ima.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA","---------------"+i);
            }
        });
    }

    /**
     * Builds the first pager, shown in linear1 and opened by the two qiu fields, with eleven guide
     * fragments, starting at index 5. linearLayout must hold eleven indicator ImageViews.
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
        myPageAdapter=new MyPagesAdapter(getSupportFragmentManager(),fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        id_view_pager.setCurrentItem(5);
        int len = fragmentList.size();
        imageViews=new ImageView[len];
        for(int i=0;i<len;i++){
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//默认都是暗的
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);//设置当前位置是亮的
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView ima : imageViews) {
                    ima.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);//设置选中页是亮的
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }




    /**
     * Receives result events on the main thread. WEI_LUN2_RESULT and WEI_QIN_RESULT carry a list
     * of six strings in the order right qiu, zhu, zhou, then left qiu, zhu, zhou; a shorter list
     * or a non-text element throws here. LIANG_DIAN only shows a toast asking for the missing
     * values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List ll = (List) event.getValue();
                r_tv_qiu.setText((CharSequence) ll.get(0));
                r_tv_zhu.setText((CharSequence) ll.get(1));
                r_tv_zhou.setText((CharSequence) ll.get(2));
                l_tv_qiu.setText((CharSequence) ll.get(3));
                l_tv_zhu.setText((CharSequence) ll.get(4));
                l_tv_zhou.setText((CharSequence) ll.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List ll = (List) event.getValue();
                r_tv_qiu.setText((CharSequence) ll.get(0));
                r_tv_zhu.setText((CharSequence) ll.get(1));
                r_tv_zhou.setText((CharSequence) ll.get(2));
                l_tv_qiu.setText((CharSequence) ll.get(3));
                l_tv_zhu.setText((CharSequence) ll.get(4));
                l_tv_zhou.setText((CharSequence) ll.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (event.getName().equals("LIANG_DIAN")){
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * Handles pad input, action 7 with the text in getExtraStr. The blocks repeat the same test.
     * The first block that finds ischeckl or ischeckr set writes the text to that qiu field and
     * clears the flag, so the following qiu blocks find both flags false. Blocks from event12
     * onward do the same for the zhu flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event){
        if (event != null) {
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event1是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                // Every block posts a hide of its panel 40 ms later. The eleven qiu blocks hide
                // linear1 and the six zhu blocks hide linear2, so one action-7 event closes both
                // panels whatever field was targeted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event2是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event3是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event4是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event5是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            if (event.action==7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event6是什么",tmpstr + "    "+ ischeckl+"    "+ ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl=false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr=false;
                        }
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event7是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event8是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event9是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event10是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event11是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (ischeckl) {
                        if (ischeckl) {
                            l_tv_qiu.setText(tmpstr);
                            ischeckl = false;
                        }
                    } else if (ischeckr) {
                        if (ischeckr) {
                            r_tv_qiu.setText(tmpstr);
                            ischeckr = false;
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }

                }, 40);
            }
            // From here on the blocks target the zhu fields through iszhulclick and iszhurclick,
            // clearing the flag in the same block that writes the text.
            if (event.action == 7) {
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event12是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event13是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event14是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event15是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event16是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
                String tmpstr = event.getExtraStr();
                Log.e("看看这个event17是什么", tmpstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (tmpstr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(tmpstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(tmpstr);
                        iszhurclick=false;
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
     * Tapping a qiu field opens linear1 at pager page 5, and tapping a zhu field opens linear2 at
     * page 3; each tap sets the one target flag that onMainEventBusAction uses. Indicator dots are
     * repainted by hand because setCurrentItem to the page already showing does not trigger
     * onPageSelected. Tapping either panel closes it and clears all flags.
     */
    @Override
    public void onClick(View v) {
        // Handle item clicks here.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.iv_back:
                YanDiXiangJiActivitySC.this.finish();
                break;
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for(ImageView v1:imageViews){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr=true;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                // Hides the soft keyboard so it does not cover the pager panel.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick=true;
                ischeckr=false;
                id_view_pager2.setCurrentItem(3);
                for(ImageView v1:imageViews2){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=false;
                iszhulclick=false;
                break;
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for(ImageView v1:imageViews){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=true;
                ischeckr=false;
                iszhurclick=false;
                iszhulclick=false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for(ImageView v1:imageViews2){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick=true;
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                break;
            case R.id.l_sanguang_tv:
            case R.id.r_sanguang_tv:
                break;
            // The upload button saves through saveAndPostQuGuang. The eyeImgPath logged below
            // holds a server path only after an earlier successful upload.
            case R.id.tv_upload:
                saveAndPostQuGuang();

                KLog.e("看看","看看这是个啥"+eyeImgPath);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the current page's data into the bean, then baoCunTuiChuQuGuang saves it again, stores
     * it and finishes. The class-table event is still posted, because finish does not stop this
     * method.
     */
    private void saveAndPostQuGuang() {
        if(suoZaiYeMian==1){
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        baoCunTuiChuQuGuang();
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

    /**
     * Reads the six fields into the shared strings and checks them in the order left sphere, right
     * sphere, left cylinder, right cylinder, left axis, right axis. The first empty one shows a
     * toast and returns false. trim never returns null, so only the empty test matters.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();

        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * When a recheck is chosen and page 1 is showing, it only saves the image lists and asks about
     * rechecking. Otherwise it copies the fields into the current page's slots of
     * mCheckRecheckBean and copies all fourteen values from it into the bean. It then marks the
     * student screened, updates the database, clears the old photo folder, and either compresses
     * the photo or goes straight to uploadAfterLubanCompress.
     */
    private void postMessage(String left_jinshi, String right_jinshi, String left_jyuanshi, String right_yuanshi, String left_sanguang, String right_sanguang) {
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
        } else {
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

            mStudentMessageBean.setIsQuGuangCheck("0");
            // The values are written before the photo step, so they are stored even if compression
            // or upload fails later.
            EApplication.getmDaoSession().update(mStudentMessageBean);
            //清除之前已保存照片
            try {
                // Deletes every file directly inside the folder named by getQuGuangPics.
                // FileUtils.listFiles throws IllegalArgumentException when that path is not a
                // directory, as with an empty string, and that case is only logged.
                for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                    if (file instanceof File)
                        FileUtils.forceDelete((File) file);
                }
            } catch (IllegalArgumentException e){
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

            // Millisecond timestamp used as the file name of the compressed copy inside the photo
            // folder.
            final String name = System.currentTimeMillis() + "";
            if (list.size() != 0) {
                // getDir returns a File, and concatenation uses its path, giving the private
                // QuGuangPics directory followed by the name extra.
                mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE)
                        + File.separator + mIntent.getStringExtra("name"));

                // Compresses the first photo. The filter passes empty paths and GIFs through
                // uncompressed, and ignoreBy lets small files skip compression. Success and error
                // both continue to uploadAfterLubanCompress, so a failed compression or copy still
                // saves the data.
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
                                uploadAfterLubanCompress();
                            }
                        }).launch();
            } else {
                mStudentMessageBean.setQuGuangPics("");
                // Without a photo the folder path is cleared before the upload step.
                uploadAfterLubanCompress();
            }
        }
    }

    /**
     * The bean is stored first with insertOrReplace, and a chosen recheck on page 1 then stops at
     * the dialog. Offline, it queues a batch record and finishes when the comparison passes, and
     * otherwise shows the error dialog. Online with no photo it calls postOnce. With a photo it
     * calls instantUpload, on page 2 only after CompareUtil.compare passes.
     */
    private void uploadAfterLubanCompress() {
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //有复测
        if (mCheckRecheckBean.getChosen().equals("1")) {
            //当前在一测页面
            if (suoZaiYeMian == 1) {
                //一测页面复测
                saveOriginCheckData();
                showNeedRecheckDialog();
                return;
            }
        }

        //无网络时本地保存
        boolean b = NetConnectTools.isNetworkAvailable(this);
        // Offline branches: page 2 outside the dialog requires CompareUtil.compare, page 2 from
        // the dialog saves unconditionally, and page 1 requires the vision comparison or the
        // forced-upload flag. Each success plays the saved-locally sound, queues a batch record
        // and finishes.
        if (!b) {

            //复测页面，非弹窗保存
            if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {

                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {
                //从弹窗保存时直接本地保存
                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");

                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                //一测：视力比对通过或强制上传时保存
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            return;
        }

        //没有图片时只上传数据
        if (list.size() == 0) {

            postOnce(mStudentMessageBean);

            return;
        } else {

            //当前在一测页面
            if (suoZaiYeMian == 1) {
                instantUpload(mStudentMessageBean);
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {

                KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());

                if (CompareUtil.compare(mStudentMessageBean)) {
                    ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                    if (list.size() == 0) {
                        OkHttpUtils.post().
                                url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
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
                                    public void onError(Call call, Exception e, int i) {
                                        KLog.i("upload", "error while upload without pic");
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

                                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();


                                    }

                                    @Override
                                    public void onResponse(String s, int i) {

                                        KLog.i("upload", s);
                                        try {
                                            JSONObject obj = new JSONObject(s);
                                            if (obj.getString("error").equals("-1")) {
                                                Toast.makeText(YanDiXiangJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                                mStudentMessageBean.setIsUploaded("1");

                                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                                //如果复测且当前在一测页面
                                                if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                    saveOriginCheckData();
                                                    showNeedRecheckDialog();
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(YanDiXiangJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            }
                                        } catch (Exception e) {
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

                                            e.printStackTrace();
                                            KLog.i("upload", "upload data without pic exception");
                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }
                                    }
                                });
                        finish();
                    } else {
                        instantUpload(mStudentMessageBean);
                    }
                } else {
                    //误差过大
                    showErrorTooBigDialog();
                }

            }else if(suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                instantUpload(mStudentMessageBean);

            }
        }
    }



    /**
     * Dismisses the two dialogs this class owns and ShowDialogUtil's dialog. It returns at once
     * when the activity is finishing, which includes an onDestroy that follows finish().
     */
    public void cancelDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
            mNeedRecheckDialog.cancel();
        }

        if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
            mErrorTooBigDialog.cancel();
        }

        mShowDialogUtil.cancelDialog(this);
    }




    /**
     * 需要复测的dialog
     */
    final void showNeedRecheckDialog() {
        // Builds a fresh dialog on each call. Yes saves the image lists and switches to the
        // recheck page with the stored recheck values. No saves and finishes through
        // baoCunTuiChuQuGuang when CompareUtil.compare passes, and otherwise shows the error
        // dialog. The width is set from the d_280 dimension after show, with wrap-content height.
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
                if (CompareUtil.compare(mStudentMessageBean)) {
                    baoCunTuiChuQuGuang();
                } else {
                    //误差过大时弹出提示
                    showErrorTooBigDialog();
                }

                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();

        Window dialogWindow = mNeedRecheckDialog.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p); // 设置生效
    }


    /**
     * Two-step upload. First the file at getQuGuangPicsUrl is posted as multipart to uploadFile;
     * an error value of -1 counts as success, and data holds the stored path. Then the values and
     * that path are posted as JSON with a record id, and success marks the bean uploaded and
     * stores the server path. Every failure only plays the saved-locally sound and shows toasts.
     */
    private void instantUpload(StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        //	上传检影图片
        File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String s, int i) {

                            KLog.e("看看", "" + s);
                            try {
                                JSONObject obj = new JSONObject(s);

                                //成功
                                if (obj.getString("error").equals("-1")) {
                                    eyeImgPath = obj.getString("data");

                                    // Record id for this upload, taken from Utils.checkTimeGap
                                    // with 10. After success, the id the server returns is passed
                                    // back with 11.
                                    String genu = Utils.checkTimeGap(Utils.RECORED_ID, 10);

                                    QuGuangShiShiShangChuanBean mBean = new QuGuangShiShiShangChuanBean();
                                    mBean.setRecord_id(genu);
                                    mBean.setId(studentId);
                                    mBean.setItem("3");//检影
                                    mBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    mBean.setQj_r(mStudentMessageBean.getQiuRight());
                                    mBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    mBean.setZj_r(mStudentMessageBean.getZhuRight());
                                    mBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    mBean.setZw_r(mStudentMessageBean.getZhouRight());
                                    mBean.setRefraction_remark(mStudentMessageBean.getQuNote()
                                            .replace(",", "，").replace("\n", ""));
                                    mBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    mBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    mBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    mBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    mBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    mBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    mBean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                                    mBean.setSight_img(eyeImgPath);
                                    String requestString = new Gson().toJson(mBean);
                                    KLog.i("upload", requestString);
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(requestString)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {

                                                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String s, int i) {
                                                    KLog.e("upload", s);
                                                    try {
                                                        JSONObject obj = new JSONObject(s);
                                                        if (obj.getString("error").equals("-1")) {

                                                            ShiLiReturnRecordIdBean mLogSaveBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                                            Utils.checkTimeGap(mLogSaveBean.getData().getRecord_id(), 11);

                                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                                            studentMessageBean.setIsUploaded("1");
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);//存上传后的imgpath
                                                            EApplication.getmDaoSession().update(studentMessageBean);

                                                            ToastUtil.show("上传成功");
                                                            // Deletes the student's StudentCheckBean rows only
                                                            // when none existed before baoCunTuiChuQuGuang ran,
                                                            // or when it has not run.
                                                            if (!mShiFouYiJingYouLe) {

                                                                EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                        .queryBuilder()
                                                                        .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                                                        .buildDelete()
                                                                        .executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");

                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");

                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }

                        }
                    });
        } catch (Exception e) {
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // finish() runs as soon as the request is queued, so the callbacks above fire after the
        // activity has begun finishing. They use toasts, sounds and the database.
        finish();
    }


        /**
         * Posts the student id and both image lists, left entries then right and including network
         * URLs, as JSON to editArchiveBiometerById, with the token header and a fresh record id.
         * Success records the returned id and marks the bean uploaded. It also posts the
         * class-table refresh event and deletes the check rows unless mShiFouYiJingYouLe is set.
         */
        private void postOnce(final StudentMessageBean studentMessageBean) {
            List<DiXingTuBean> conbine = new ArrayList<>();

        conbine.addAll(mDiXingTuZuoYanBeans);
        conbine.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean uploadBean = new DiXingTuListBean();
        uploadBean.setArchive_id(studentMessageBean.getStudentId());
        uploadBean.setDixingtulist(conbine);

        KLog.i("upload", "postOnece,实时上传无图片");
            KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php" + " ,item:" + "3"
                    + " ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang
                    + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

            uploadBean.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));

            String s = new Gson().toJson(uploadBean);
            KLog.i("upload", s);

        OkHttpUtils
                .postString()
                .url(AppNetConfig.kaiPingUrl+"editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                String recordId = bean.getData().getRecord_id();
                                Utils.checkTimeGap(recordId, 11);
                                Toast.makeText(YanDiXiangJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);
                                //上传成功后去更新班级列表状态。
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                if (!mShiFouYiJingYouLe){
                                    //移除当前这个学生的CheckBean
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                            .buildDelete().executeDeleteWithoutDetachingEntities();
                                }

                                finish();
                            } else {
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(YanDiXiangJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });

            finish();
        }


    /**
     * True when at least one StudentCheckBean row has this student's id.
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        List<StudentCheckBean> beanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
        if (beanList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Built once. The confirm button only closes the dialog so the values can be corrected; the
     * other button saves through baoCunTuiChuQuGuang despite the large error.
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
     * Saves the current page into the bean, marks it screened and stores it. It then records
     * whether a check row already exists before calling generateBatUploadStudentCheckBean, so
     * mShiFouYiJingYouLe reflects the table as it was before this save. The activity finishes
     * afterwards.
     */
    private void baoCunTuiChuQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        mStudentMessageBean.setIsYanDiXiangJiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);

        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
        finish();
    }

    /**
     * Shows the single prebuilt dialog and sizes it after show, as showNeedRecheckDialog does.
     */
    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();

        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }


    /**
     * Teardown stops the WL_SL_100 server thread through getInstance, which is called whatever
     * pcType was chosen. It also detaches the application listener, cancels OkHttp requests tagged
     * with this activity, closes dialogs, unregisters EventBus, clears pending messages and
     * removes the eight polling runnables. Removing a runnable only prevents future ticks; threads
     * already started keep running unless interrupted below.
     */
    @Override
    protected void onDestroy() {

        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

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

        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);


        // Interrupts the latest thread held by these fields; other poller threads are not
        // interrupted here.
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
        // Deletes the app's private weilun2 directory with everything in it. Failures, such as the
        // directory not existing, are only logged.
        String path = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        super.onDestroy();
    }


    /**
     * On API 23 and above, camera and storage permissions are requested first. Permanently denied
     * ones lead to the settings dialog and other denials to a toast. Once granted, or directly on
     * older versions, a QR-only scan opens in QRActivity without a beep.
     */
    private void onScan() {
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(YanDiXiangJiActivitySC.this, data)) {
                                //特殊权限的判断
                                PermissionManager.getInstance().showSettingDialog(YanDiXiangJiActivitySC.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator intentIntegrator = new IntentIntegrator(YanDiXiangJiActivitySC.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            //系统低于23 直接按之前的调用
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result from tv_see_details. The first selection replaces list, the student's
        // photo folder is deleted, the image is copied in as a timestamp-named jpg, and
        // QuGuangPicsUrl points to that copy. A failed copy leaves QuGuangPicsUrl as it was, while
        // QuGuangPics is still set to the folder.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:{//照片选择
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);

                    if (selectList.size() == 0){
                        return;
                    }
                    list.clear();
                    Uri uri;
                    // Content paths are parsed as Uris and plain paths are wrapped with
                    // Uri.fromFile before APPUtil resolves a file path.
                    if (PictureMimeType.isContent(selectList.get(0).getPath())){
                        uri = Uri.parse(selectList.get(0).getPath());
                    }else {
                        uri = Uri.fromFile(new File(selectList.get(0).getPath()));
                    }
                    String realPath = APPUtil.getRealPathFromURI(this, uri);
                    list.add(realPath);

                    //将图片拷贝一份，存到本地，此学生已有的文件夹先删除。
                    File fileSrc = new File(list.get(0));//源文件

                    try {
                        try{
                            FileUtils.forceDelete(new File(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath()+ File.separator + mIntent.getStringExtra("name")));
                        }catch (Exception e){
                            KLog.i("upload",e.getMessage());
                        }

                        long time = System.currentTimeMillis();
                        //选取的图片路径path
                        FileUtils.copyFile(fileSrc,new File(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator+ mIntent.getStringExtra("name") + File.separator + time + ".jpg"));
                        mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator+ mIntent.getStringExtra("name") + File.separator + time + ".jpg");
                    } catch (IOException e) {
                        KLog.i("upload",e.getMessage());
                    }
                    mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics",MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
                    gridViewAdapter.notifyDataSetChanged();

                    break;
                }
            }
        }


        // RESULT_OK is -1, so an OK result also enters this second switch. Codes 0, 1 and 3 start
        // a crop through startPhotoZoom with request code 2, which has no case here. A cancelled
        // result, 0, skips the switch.
        if (resultCode != 0) {
            switch (requestCode) {
                case 0:// 调用系统相册-选择图片
                {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    // The crop output is written to external storage under a millisecond-timestamp
                    // name; the gallery cases also pass 1200 and 1920 as arguments.
                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, picPath, 2);
                }
                break;
                case 1: // 调用系统拍照-选择图片
                {
                    File picture = new File(Environment.getExternalStorageDirectory(), "face.jpg");

                    Uri PictureUri;
                    //7.0及以上需通过FileProvider获取文件的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        PictureUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        PictureUri = Uri.fromFile(picture);
                    }

                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, PictureUri, picPath, 2);
                }
                break;
                case 3: {
                    Uri uri = data.getData();
                    String picPath = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, uri, picPath, 2);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks in the bluetooth folder of external storage and hands the first listed file to
     * analyze. Only when that returns true are all files in the folder deleted; otherwise the same
     * file is tried again on the next tick. listFiles returns entries in no guaranteed order, and
     * it returns null for a non-directory, which throws into the poller's catch.
     */
    private void getWeiQin() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        String weilunBasePath = path + File.separator + "bluetooth" + File.separator;
        File file = new File(weilunBasePath);
        Boolean hasData = false;
        if (file.exists()) {
            File firstFile = null;
            File[] files = file.listFiles();
            if (files.length > 0) {
                firstFile = files[0];
            }
            if (firstFile != null) {
                hasData = analyze(firstFile);
                if (hasData) {
                    for (File f : files) {
                        FileUtil.deleteFile(f);
                    }

                }
            }
        }
    }


    /**
     * Converts the file through PdfToImageUtil.pdf2bitmapWeiQin with the application context and
     * returns its result.
     */
    private boolean analyze(File file) {
        PdfToImageUtil util = new PdfToImageUtil();
        return util.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * Reads the spreadsheet when the FTP client is connected. Otherwise it makes up to three
     * anonymous connection attempts on a fixed port with a 3000 ms timeout, to the phone's address
     * with the part after its last dot replaced by 47; reading waits for the next tick. If still
     * unconnected, a dialog lists the address and gateway to check.
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            //上面已经有判断了，此是else
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int index = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += 47;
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
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                    }
                });
            }
        }
    }

    /**
     * Works in /Eye/ on the FTP server, where every file except out.xls is deleted. out.xls is
     * downloaded to the private download directory, read with jxl, and deleted remotely even when
     * parsing fails. Values come from sheet 0, row index 3: columns 4, 5 and 6 are right sphere,
     * cylinder and axis, and 13, 14 and 15 the left ones. Each value is posted to the main thread.
     */
    public void readExcelFile() {
        try {
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] names = ftp.listName();
                for (String name : names) {
                    if (!name.equals("out.xls")) {
                        //非检查出来的识别结果 直接删掉
                        ftp.getFtpClient().deleteFile("/Eye/" + name);
                    } else {
                        Log.i("isEasyFTPConnected", name);
                        String file1 = this.getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File file = new File(file1);
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        ftp.downloadFile("/Eye/" + name, file1);
                        try {
                            Workbook workbook = Workbook.getWorkbook(new File(file1));
                            KLog.i("result", ">>>>>>number of sheet " + String.valueOf(workbook.getNumberOfSheets()));
                            Sheet sheet = workbook.getSheet(0);
                            int rows = sheet.getRows();
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // getCell takes the column first, then the row. The sound call
                                    // sits inside the column loop, so it runs once for every
                                    // column of row 3.
                                    if (i == 3) {
                                        if (j == 4) { //DS
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == 6) {//AXIS
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }
                        KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + name));
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (final Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }


    }

    /**
     * Lists the TXT folder on the share. Names starting with AR _ are candidates and everything
     * else is deleted. fileName is set to each candidate in turn, so it ends on the last one,
     * which is the one passed to smbNdkGet. A listing failure shows the network dialog unless one
     * is already showing.
     */
    private void getNdkSmbFiles() {
        final String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> fafiles = new ArrayList<SmbFile>();
                List<SmbFile> dafiles = new ArrayList<SmbFile>();
                for (SmbFile mFile : files) {
                    KLog.e("smb", mFile.getName());
                    if (mFile.getName().startsWith("AR _")) {
                        fafiles.add(mFile);
                    } else {
                        dafiles.add(mFile);
                    }
                }
                // only the last matching file is read, the others are deleted
                for (int i = 0; i < fafiles.size(); i++) {
                    fileName = fafiles.get(i).getName();
                    if (i == fafiles.size() - 1) {
                        smbNdkGet(fafiles.get(i));
                    } else {
                        try {
                            fafiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < dafiles.size(); i++) {
                    try {
                        dafiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    /**
     * Same scheme as getNdkSmbFiles for names starting with ARK; the last one goes to
     * smbNIDEK_ARK_510AGet.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        final String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> fafiles = new ArrayList<SmbFile>();
                List<SmbFile> dafiles = new ArrayList<SmbFile>();
                for (SmbFile mFile : files) {
                    KLog.e("smb", mFile.getName());
                    if (mFile.getName().startsWith("ARK")) {
                        fafiles.add(mFile);
                    } else {
                        dafiles.add(mFile);
                    }
                }
                // only the last matching file is read, the others are deleted
                for (int i = 0; i < fafiles.size(); i++) {
                    fileName = fafiles.get(i).getName();
                    if (i == fafiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(fafiles.get(i));
                    } else {
                        try {
                            fafiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < dafiles.size(); i++) {
                    try {
                        dafiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    /**
     * Works in /Eye/1/, where names without .jpg are deleted. Each image is downloaded to
     * download/<studentId>/<name> and then deleted remotely. Names ending in OS.jpg go to the left
     * list and OD.jpg to the right list; other images are downloaded and deleted without being
     * listed.
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            EasyFtpUtil.getInstance();
            final easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/1/");
            if (isEasyFTPConnected) {
                String[] names = ftp.listName();
                for (String name : names) {
                    if (!name.contains(".jpg")) {
                        ftp.getFtpClient().deleteFile("/Eye/1/" + name);
                    } else {
                        KLog.i("isEasyFTPConnected", name);
                        String file1 = this.getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId + "/" + name;
                        File file = new File(file1);
                        // Before any file is created, skips a name whose resolved local path
                        // leaves the download directory, such as one containing ../.
                        if (!isInsideDir(this.getDir("download", MODE_PRIVATE), file)) {
                            KLog.i("isEasyFTPConnected", "skip " + name);
                            continue;
                        }
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        ftp.downloadFile("/Eye/1/" + name, file1);

                        if (name.endsWith("OS.jpg")) {
                            DiXingTuBean mDiXingTuBean = new DiXingTuBean();
                            mDiXingTuBean.setTuPianUrl(file1);
                            for (DiXingTuBean mDiXingTuBea : mDiXingTuZuoYanBeans) {
                                // This is return, not continue: a path already listed ends the
                                // whole pass. That remote file and any later names stay on the
                                // server for the next tick.
                                if (mDiXingTuBea.getTuPianUrl().equals(file1)) return;
                            }
                            mDiXingTuZuoYanBeans.add(mDiXingTuBean);
                            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                                }
                            });
                        } else if (name.endsWith("OD.jpg")) {
                            DiXingTuBean mDiXingTuBean = new DiXingTuBean();
                            mDiXingTuBean.setTuPianUrl(file1);
                            for (DiXingTuBean mDiXingTuBea : mDiXingTuYouYanBeans) {
                                if (mDiXingTuBea.getTuPianUrl().equals(file1)) return;
                            }
                            mDiXingTuYouYanBeans.add(mDiXingTuBean);
                            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                                }
                            });
                        }
                        KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/1/" + name));
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (final Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }

    /**
     * Compares canonical paths, which resolve .. and links, and appends the separator so a sibling
     * directory d2 does not match d. For d/../x.jpg the canonical path lies outside d, so the
     * result is false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Checks the connection first: if the client is already connected, the images are read.
     * Otherwise it makes up to three anonymous connection attempts to the address from
     * GetLocalIp.getHostIP192Dot168 with its last part set to 47, and reading waits for the next
     * tick. The dialog appears only after all attempts fail.
     */
    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean isConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (!isConnected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");

            boolean isConnectedFTP = false;
            // up to three attempts to reach the camera at host .47 on the hotspot subnet
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                EasyFtpUtil.getInstance();
                isConnectedFTP = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (isConnectedFTP) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    mHostIP = GetLocalIp.getHostIP192Dot168();
                    int index = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, index + 1);
                    String mCFCXRefractometerIP = mLastIP + "47";
                    mLastIP = mCFCXRefractometerIP;
                    EasyFtpUtil.geteasyFtpInstance().connect(mCFCXRefractometerIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            EasyFtpUtil.getInstance();
            isConnectedFTP = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!isConnectedFTP) {
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                    }
                });
            }
        } else if (isConnected) {
            readCFCXYanDiXiangJiFile();
        }
    }

    /**
     * Lists the share: names containing .jpg, .jpeg or .png are candidates, and every other entry
     * is deleted on each pass. The first pass deletes the existing images and clears isFirstIn.
     * Later passes start one thread per image name not yet in fileNameHashSet. Downloaded images
     * stay on the share, and the set is what stops repeat downloads; errors are only logged.
     */
    private void getSmbFilesSys() {
        String remoteUrl = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            remoteUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile shareFile = new SmbFile(remoteUrl);
            KLog.d("smb", "beforeFileExists");
            if (shareFile.exists()) {
                KLog.d("smb", "FileExists");
                final SmbFile listFile[] = shareFile.listFiles();
                KLog.d("smb", "file.listFiles():" + listFile.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> otherFiles = new ArrayList<SmbFile>();
                for (int j = 0; j < listFile.length; j++) {
                    final SmbFile theSmbFile = listFile[j];
                    Log.e("看看这个文件名称", theSmbFile.getName());
                if (theSmbFile.getName().contains(".jpg") || theSmbFile.getName().contains(".jpeg") || theSmbFile.getName().contains(".png")) {
                    topconFiles.add(theSmbFile);
                } else {
                    otherFiles.add(theSmbFile);
                }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                if (isFirstIn) {
                    // 第一次进来把之前的文件全删除
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // For example, a_OS.jpg appearing on pass 2 is added and downloaded; on
                        // pass 3 add returns false and it is skipped.
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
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

    /**
     * Copies one share image into the private download directory under the same name, overwriting
     * an earlier copy, using a 1,024,000-byte buffer. Names containing OS go to the left list; OS
     * is tested before OD, so a name with both goes left. A failure whose text contains cannot
     * access removes the name from fileNameHashSet so a later pass retries. Both streams are
     * closed in finally, also after the duplicate return.
     */
    public void smbSysEyeGet(SmbFile sf) {
        String shareName = sf.getName();
        String localFile = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + sf.getName();
        Log.e("test", "new thread to" + localFile);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            // 创建新文件
            File file = new File(localFile);
            try {
                if (!file.exists()) {
                    File file1 = new File(file.getParent());
                    file1.mkdirs();
                    file.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }
            in = new SmbFileInputStream(sf);
            out = new FileOutputStream(localFile);
            int len;//每次读取的字节长度
            int offset = 1024 * 1000;
            byte[] buffer = new byte[offset];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);//每次读取之后，写进本地文件
            }
            out.flush();
            Log.e("test", "数据写完了");
            // 刷新 page 中的 list 如果已经再 list 中则不再添加
            if (shareName.contains("OS")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localFile);
                for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localFile)) {
                        return;
                    }
                }
                mDiXingTuZuoYanBeans.add(diXingTuBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (shareName.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localFile);
                for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localFile)) {
                        return;
                    }
                }
                mDiXingTuYouYanBeans.add(diXingTuBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
            }
        } catch (Exception e) {
            if (e.toString().contains("cannot access")) {
                fileNameHashSet.remove(sf.getName());
            }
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
     * Starts data collection for the device type that ConnectYanDiXiangJiActivity stored in the "data"
     * preferences under "JIAOMODIXINGTU_TYPE".
     * SYSEYE_KESTREL3100M and MULE_CFCX return early. KANGHUA_APS_AER and all other types fall
     * through to the refractometer choice stored in the "data" preferences under "pcType".
     */
    public void getcounnt() {
        // An empty JIAOMODIXINGTU_TYPE, the default, skips all three camera branches and goes
        // straight to the pcType setup.
        String type = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (type.equals("SYSEYE_KESTREL3100M")) {
            handler.postDelayed(runnableSyseyeKestrel3100m,1000);
            return;
        } else if (type.equals("MULE_CFCX")) {
            // The first connection is attempted on a new thread, so network calls stay off the
            // main thread, and the poller is posted only once a connection exists. If the client
            // is already connected, polling starts directly.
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
                            }
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                mHostIP = GetLocalIp.getHostIP192Dot168();
                                int lastDot = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, lastDot + 1);
                                mLastIP += "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                            + mLastIP + "，网关为："
                                            + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
            return;
        } else if (type.equals("KANGHUA_APS_AER")) {
            // getHostIp sets mLastIP before ydxjByRunnable reads it. This branch does not return,
            // so the pcType setup below runs as well.
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        }
        SharedPreferences perpreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String pcType = perpreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        // pcType 7 and 8 call startWlThread; getMessageHandler has parse branches for exactly
        // these two types.
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            // Same connect-then-poll flow as the camera type above, but using GetLocalIp.getHostIP
            // and starting MLCSVXRunnable.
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
                            }
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                mHostIP = GetLocalIp.getHostIP();
                                int lastDot = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, lastDot + 1);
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
                                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                            + mLastIP + "，网关为："
                                            + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pcType.equals("WL_SL_100")) {
            // Registers a callback and starts the server thread. On success, the first item's R
            // and L values fill the fields on the main thread; a reported exception shows a dialog
            // instead. onDestroy stops and clears this singleton.
            WL_SL_100_ServerThread wl_SL_100_ServerThread = WL_SL_100_ServerThread.getInstance();
            wl_SL_100_ServerThread.register(new com.alterex.eye.aayanhushijigouban.wl.INotice() {
                @Override
                public void notice(WLBean wl_SL_100, Exception e) {
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(wl_SL_100));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(wl_SL_100.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(wl_SL_100.getData().getItems().get(0).getLDS());
                            r_tv_zhu.setText(wl_SL_100.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(wl_SL_100.getData().getItems().get(0).getLDC());
                            r_tv_zhou.setText(wl_SL_100.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(wl_SL_100.getData().getItems().get(0).getLAxis());
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            wl_SL_100_ServerThread.start();
        }
    }

    /**
     * EApplication.onListener implementation that parses the same layout as pcType 7 in
     * getMessageHandler, after storing the raw text under the wifiHandler-GET_MSG tag. It sets the
     * views directly, so it must be called on the main thread. A missing marker throws to the
     * caller.
     */
    @Override
    public void OnListener(String data) {
        writeToSP(data,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",data);
        String dataTemp = "";
        dataTemp = data.replaceAll("<", "");
        dataTemp = dataTemp.replaceAll("\\|", "");
        // OD 段为右眼数据，OS 段为左眼数据
        String[] odParts = dataTemp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", odParts[1]);
        // eyeSections[0] holds the right-eye section and eyeSections[1] the left-eye section. The
        // left-eye value needs the "OS(?):" marker to be present.
        String[] eyeSections = odParts[1].split("OS\\(\\?\\):");
        String[] leftSeParts = eyeSections[1].split("SE");
        String r_qiu = eyeSections[0].split("DS")[0];
        String r_zhu = eyeSections[0].split("DS")[1].split("DC")[0];
        String r_zhou = "";
        if (eyeSections[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
            r_zhou = eyeSections[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("" + (char) 65533)[0].trim();
        }
        String l_qiu = leftSeParts[0].split("DS")[0];
        String l_zhu = leftSeParts[0].split("DS")[1].split("DC")[0];
        String l_zhou = "";
        // Unlike the right eye, the left-eye section was already cut at "SE" in leftSeParts, so no
        // further split on "SE" is needed here.
        if (leftSeParts[0].split("DS")[1].split("DC")[1].contains("@")){
            l_zhou = leftSeParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("" + (char) 65533)[0].trim();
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
     * Reads the share file named by fileName, joins its non-empty lines with List.toString and
     * splits on nsREF:Median>. Segments 1 and 3 are the insides of the right and left Median
     * elements. Dropping three characters and removing commas and colons turns inner tags such as
     * nsREF:Sphere into nsREFSphere, the names parseXMLWithPull matches, inside a <data> wrapper.
     * The remote file is deleted only after both eyes parse.
     */
    public void smbGet() {
        try {
            SmbFile remoteFile = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String str = "";
            int index = 0;
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(index, str);
                    index++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            Log.e("看看这个拿到的内容", newList.toString());

            String data = newList.toString();
            writeToSP(data,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",data);
            String[] segments = data.split("nsREF:Median>");
            String rightEyeXml = "<data>" + segments[1].substring(0, segments[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串1", rightEyeXml);
            String leftEyeXml = "<data>" + segments[3].substring(0, segments[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串2", leftEyeXml);
            parseXMLWithPull(rightEyeXml, 1);
            parseXMLWithPull(leftEyeXml, 2);

            KLog.d("smb", "beforeSmbDelete");
            remoteFile.delete();
            KLog.d("smb", "SmbDeleteOVer");
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * Follows smbGet's approach for the text file. The joined lines are re-decoded from their
     * default-charset bytes as UTF-16, split on ARMedian>, and two characters are dropped before
     * the closing tag. Each step has its own try, so a failure in one eye still shows the other,
     * and the remote file is deleted on both the success and the failure path.
     */
    public void smbNdkGet(SmbFile remoteFile) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String str = "";
            int index = 0;
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(index, str);
                    index++;
                }
            }
            bufferedReader.close();
            inputStreamReader.close();
            String ndkText = new String(newList.toString().getBytes(),"utf-16");
            KLog.i("smb",ndkText);
            writeToSP(ndkText,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",ndkText);
            String[] segments = null;
            String rightEyeXml = "";
            String leftEyeXml="";
            try {
                segments = ndkText.split("ARMedian>");
                rightEyeXml = "<data>" + segments[1].substring(0, segments[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
                KLog.e("smb", segments[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {

                // If the split above failed, segments is still null. This line then throws, and the
                // left-eye dialog is shown as well.
                leftEyeXml = "<data>" + segments[3].substring(0, segments[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
                KLog.e("smb", leftEyeXml);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(rightEyeXml, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(leftEyeXml, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            remoteFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                remoteFile.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,e1.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }
    }


    /**
     * Reads the whole file, decodes it as UTF-16, replaces No. with No, converts the XML to JSON
     * with XmlToJson, and maps it with Gson to the three-measurement bean. The log line
     * dereferences the right eye's trial-lens sphere, so a different structure throws and the
     * catch retries with the single-measurement bean. finally deletes the remote file whatever
     * happened.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile remoteFile) {
        try {
            InputStream inputStream = remoteFile.getInputStream();

            // The bytes go through a List<Byte> and are then copied into an array, because the
            // total size is unknown until the stream ends.
            List<Byte> list1 = new ArrayList<Byte>();
            byte[] b = new byte[1024];
            while ((bytes = inputStream.read(b)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(b, 0, temp, 0, bytes);
                for (byte a : temp) {
                    list1.add(a);
                }
            }
            inputStream.close();
            int size = list1.size();
            byte[] allBytes = new byte[size];
            for (int i = 0; i < size; i++) {
                allBytes[i] = list1.get(i);
            }

            // Java's UTF-16 decoder reads a leading byte-order mark if present and otherwise
            // assumes big-endian.
            mFinalResultUTF16 = new String(allBytes, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String a = xmlToJson.toString();
            KLog.i("jsonString", "result is " + a);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(a, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错,"+e.getMessage());
            e.printStackTrace();
            try{
                // 数据格式不符时，按只验光一次的格式再解析
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                KLog.i("xml2json","only once data error :,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }
        } finally {
            try {
                remoteFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }

    }

    /**
     * Fallback mapping for a result with only one measurement per eye. Exceptions propagate, so
     * the caller shows the format dialog.
     */
    private void tryAnotherXml2JsonBean(String xmlString) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
        String a = xmlToJson.toString();
        KLog.i("jsonString", "result is " + a);
        NDK510AOnlyOneTimeXml2JsonBean onlyOneTimeBean = new Gson().fromJson(a, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + onlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(onlyOneTimeBean);
        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Fills each eye inside its own try and turns null fields into empty text, so a missing left
     * section still lets the right eye fill. The views are set through runOnUiThread because this
     * runs on a poller thread.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String empty = "";
        try {
            final String sphereR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            final String cylinderR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            final String axisR = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                    : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }
        try {
            final String sphereL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                    : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            final String cylinderL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                    : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            final String axisL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null
                    ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : empty;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }
    }

    /**
     * Unlike the overload above, this one has no try blocks, so a missing branch throws to
     * tryAnotherXml2JsonBean's caller. If the right eye's values were read already, they are shown
     * while the left eye's are not.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeBean) {
        String r_qiu_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere();
        String r_zhu_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getCylinder();
        String r_zhou_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(r_qiu_Str);
                r_tv_zhu.setText(r_zhu_Str);
                r_tv_zhou.setText(r_zhou_Str);
            }
        });


        String l_qiu_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getSphere();
        String l_zhu_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getCylinder();
        String l_zhou_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(l_qiu_Str);
                l_tv_zhu.setText(l_zhu_Str);
                l_tv_zhou.setText(l_zhou_Str);
            }
        });


    }

    /**
     * Runs on each return to the page. It starts the background service and registers the
     * Bluetooth receiver for the Bluetooth types; onStop unregisters it. It requests an MTU of 251
     * when the stored device is connected, resolves the device name, checks Wi-Fi, sets the live
     * flag and requeries the student.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 已连接（状态 2）时请求调整 MTU
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")
                    && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("眼底相机筛查");
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        // STUDENT_ID is preferred, and an empty or missing one falls back to the studentId extra.
        // The result replaces allStudent, but the bean loaded in onCreate is kept.
        if (mIntent.getStringExtra("STUDENT_ID") == null || mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }else{
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        }
    }

    /**
     * 判断wifi状态，提示用户dialog
     */
    private void judgeWifi() {
        // For pcTypes 12, 14, 6 and 9, warns unless Wi-Fi is connected to a network whose SSID
        // starts with the expected prefix. Android reports SSIDs in double quotes, hence the
        // leading quote in the test. A dialog already showing suppresses another.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (!WifiUtils.isWifiConnected(this)) {
                if (this.mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                }
                KLog.i("smb", "wifi is not connected");
            } else {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                ssid = ssid == null ? "null" : ssid;
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (this.mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + ssid);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Counterpart of onResume: it unregisters the receiver for the same types, clears the live
     * flag and posts the wifiDataWatchDog kill event. The polling runnables keep running while the
     * activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }


    /**
     * 方式2：选择smb目录下的一张图片
     */
    private void getSmbFiles() {
        // Takes share entries whose names contain the marker text tested below and do not start
        // with a dot. The last one listed becomes fileName and is read by smbGet, which deletes
        // it.
        String url = "smb://" + SambaIp + "/share/";
        SmbFile file;
        try {
            file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():"+files.length);
                List<SmbFile> smbFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    Log.e("看看这个文件名称",f.getName());
                    if (f.getName().contains("TOPCON") && !f.getName().startsWith(".")) {
                        smbFiles.add(f);
                    }
                }
                KLog.d("smb", "topconFiles.size():"+smbFiles.size());
                if (smbFiles.size() >= 1) {
                    fileName = smbFiles.get(smbFiles.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();
                }
            }
        } catch (MalformedURLException e1) {
            KLog.d("smb", "SmbMalformedURLException");
            e1.printStackTrace();
            Log.e("看见这个是什么", e1 + "");
        } catch (Exception e2) {
            KLog.d("smb", "SmbException e");
            e2.printStackTrace();
            Log.e("看见这个是什么", e2 + "");
        }
    }



    //解析验光数据并显示到界面
    public void parseXMLWithNdk(String pull, int request_code) throws Exception {
        //创建了一个XmlPullParserFactory的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Pull-parses one <data> fragment, remembering the last Sphere, Cylinder and Axis text
        // seen. At the closing data tag it posts them to the right fields for request code 1 and
        // to the left fields otherwise, and a missing element leaves its value empty. writeToSP
        // stores the parser's toString, not the XML text.
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(pull));
        //调用getEventType()获取到当前的解析事件，然后在一个while循环中不停地获取下一个解析事件
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser + "", "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser+"");
        String R_sphere = "";
        String R_cylinder = "";
        String R_AXIS = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        R_sphere = xmlPullParser.nextText();

                    } else if ("Cylinder".equals(nodeName)) {
                        R_cylinder = xmlPullParser.nextText();

                    } else if ("Axis".equals(nodeName)) {
                        R_AXIS = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", R_sphere);
                        // 左右眼都使用同一组解析结果
                        String finalSphere = R_sphere;
                        String finalCylinder = R_cylinder;
                        String finalAxis = R_AXIS;

                        if (request_code == 1) {
                            if (!R_sphere.equals("") && !R_cylinder.equals("") && !R_AXIS.equals("")) {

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
                    break;
                }

            }
            // 获取下一个解析事件
            eventType = xmlPullParser.next();
        }
    }

    //解析验光数据并显示到界面
    public void parseXMLWithPull(String xmlData, int request_code) throws Exception {
        //创建了一个XmlPullParserFactory的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Same as parseXMLWithNdk, but for the nsREFSphere, nsREFCylinder and nsREFAxis names
        // produced by smbGet's colon removal.
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        //调用getEventType()获取到当前的解析事件，然后在一个while循环中不停地获取下一个解析事件
        int eventType = xmlPullParser.getEventType();
        String R_sphere = "";
        String R_cylinder = "";
        String R_AXIS = "";
        writeToSP(xmlPullParser + "", "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser+"");
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        R_sphere = xmlPullParser.nextText();

                    } else if ("nsREFCylinder".equals(nodeName)) {
                        R_cylinder = xmlPullParser.nextText();

                    } else if ("nsREFAxis".equals(nodeName)) {
                        R_AXIS = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", R_sphere);
                        // 左右眼都使用同一组解析结果
                        String finalSphere = R_sphere;
                        String finalCylinder = R_cylinder;
                        String finalAxis = R_AXIS;

                        if (request_code == 1) {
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
                    break;
                }

            }
            // 获取下一个解析事件
            eventType = xmlPullParser.next();
        }

    }


    /**
     * 获取系统时间戳
     */
    public static String dateToStamp() {
        // Millisecond timestamp as text, used to name crop output files.
        return System.currentTimeMillis() + "";
    }

    /**
     * 压缩图片到 500k
     */
    public static File compressImage(Bitmap bitmap) {
        // Encodes JPEG at quality 100, then lowers the quality by 10 until the size in whole
        // kilobytes is at most 500; integer division lets up to 513,023 bytes pass.
        // Bitmap.compress accepts quality 0 to 100, so an image still too large at 0 makes the
        // next pass throw. The bytes go to external storage under a yyyyMMddHHmmss name, so two
        // calls in the same second share a file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩option%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }

        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), date + ".png");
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

    /**
     * 保留两位小数，正数前加"+"，解析失败时原样返回
     */
    private String zhuanHuan(String data2) {
        // Rounds with BigDecimal HALF_UP to two places and prefixes + when the rounded value is
        // above zero: -0.5 gives -0.50, 1.255 gives +1.26 and 0 gives 0.00. Text that is not a
        // number shows a dialog and is returned unchanged.
        String data = "";

        try {
            BigDecimal b1 = new BigDecimal(data2);
            BigDecimal b2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);

            data = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() <= 0.0f ? b2 + "" : "+" + b2;

        } catch (Exception s) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + s.getMessage());
            data = data2;
        }
        return data;


    }

    /**
     * 转为整数并去掉正负号
     */
    private String zhuanHuanInteger(String data2) {
        // Integer.valueOf accepts a leading + or -, and the sign is then removed: +090 gives 90
        // and -5 gives 5. Empty or non-numeric text throws NumberFormatException to the caller.
        String data = "";

        data = Integer.valueOf(data2) + "";
        data = data.replace("+", "");
        data = data.replace("-", "");

        return data;
    }

    /**
     * Uses the share on mLastIP, or the box address plus SMB_FILE_NAME_CANBEUSE when eyenurseBoxIp
     * contains the checked prefix. The first pass deletes every top-level entry and returns. Later
     * passes gather .jpg files recursively and download those whose names are not yet in the
     * fileName string, appending each name first; the check is a substring test on that string.
     */
    private void findMaster500NewFileTest() {
        String url = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            ArrayList<SmbFile> list = new ArrayList<>();

            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(list,url);
                return;
            }
            getFilesCsv(list,url);

            if (list.size() <= 0) {
                return;
            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!fileName.contains(list.get(i).getName())) {
                        fileName += list.get(i).getName();
                        smbmaster500refliteGet(list.get(i));
                    }
                }
            }


        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Copies one image into the private download directory under its remote name with a
     * 1,024,000-byte buffer. Names containing L.jpg are listed on the left and R.jpg on the right,
     * and a path already listed returns early, with the streams still closed in finally. The
     * remote file is not deleted, so fileName keeps it from being fetched again.
     */
    private void smbmaster500refliteGet(final SmbFile remoteFile) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong("请稍后...");
            }
        });


        String remoteName = remoteFile.getName();

        File localDir = getDir("download", 0);
        String localPath = localDir.getAbsolutePath() + File.separator + remoteFile.getName();

        Log.e("test", "new thread to" + localPath);

        InputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(localPath);
            // create local file in local dir if it's not existing
            try {
                if (!localFile.exists()) {
                    File parentFile = new File(localFile.getParent());
                    parentFile.mkdirs();
                    localFile.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }

            in = new SmbFileInputStream(remoteFile);
            out = new FileOutputStream(localPath);
            // use buffer to store the bytes read
            byte[] buffer = new byte[1024000];
            int bits = 0;
            while ((bits = in.read(buffer)) != -1) {
                out.write(buffer, 0, bits);
            }
            out.flush();
            Log.e("test", "数据写完了");

            if (remoteName.contains("L.jpg")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localPath);

                for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localPath)) {
                        return;
                    }
                }

                mDiXingTuZuoYanBeans.add(diXingTuBean);
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (remoteName.contains("R.jpg")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localPath);

                for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localPath)) {
                        return;
                    }
                }

                mDiXingTuYouYanBeans.add(diXingTuBean);
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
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
     * Recursively collects files whose names contain .jpg, descending into every directory whose
     * path does not contain .thumnail. Each call has its own try, so an error ends only that
     * directory's walk and keeps what was already collected.
     */
    private void getFilesCsv(ArrayList<SmbFile> files, String url) {
        try {
            SmbFile smbFile1 = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (smbFile1.exists()) {

                SmbFile[] smbFiles = smbFile1.listFiles();

                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    if (file.isFile()) {
                        if (file.getName().contains(".jpg")) {
                            files.add(file);
                            Log.e("brady", "files =add ");

                        }
                    } else {
                        if (!file.getPath().contains(".thumnail")) {
                            getFilesCsv(files, file.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本机ip
     */
    private void getHostIp() {
        // A saved DEFAUTL_IP is used as mLastIP unchanged. Without one, the address from
        // GetLocalIp.getHostIP192Dot168 has everything after its last dot replaced by 47. An empty
        // address shows a toast and leaves mLastIP as it was, which is empty on first use.
        String srt = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(srt)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }

            int end = mHostIP.lastIndexOf(".");
            String newStr = mHostIP.substring(0, end + 1);
            mLastIP = newStr;
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = srt;

        }
    }


    /**
     * Accepts clients on port 9100 while getWl is true. Each client gets one read of up to 1024
     * bytes, decoded with the default charset and sent to getMessageHandler as what 6 under MSG;
     * the streams are then closed and the loop sleeps 100 ms. accept blocks, and any exception
     * ends the thread.
     */
    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected." + " IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);
                    inputStream = socket.getInputStream();
                    bytes = inputStream.read(buffer);
                    byte[] b;
                    if (bytes > 0) {//当读取到有效数据时进一步操作
                        b = new byte[bytes];
                        System.arraycopy(buffer, 0, b, 0, bytes);
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(b));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(b));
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


    /**
     * Deletes every top-level entry of the share. An exception stops at the failing entry and
     * leaves the later ones in place.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String url) {
        try {
            SmbFile smbFile1 = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (smbFile1.exists()) {

                SmbFile[] smbFiles = smbFile1.listFiles();
                KLog.d("smb", "文件数：" + smbFiles.length);
                for (int i = 0; i < smbFiles.length; i++) {
                    smbFiles[i].delete();
                }

            }
        } catch (Exception e) {
            KLog.d("smb", "删失败" + e.toString());
            e.printStackTrace();
        }
    }
}
