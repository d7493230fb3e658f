/*
 * Runs the screening screen for one student: it finds the record by the "FNO" extra, shows sphere,
 * cylinder and axis for each eye beside left and right image lists, and writes the edited values
 * back into the student's greenDAO record. Readings arrive through several channels, each chosen
 * by stored preferences: Bluetooth local broadcasts parsed in displayRxData, raw strings handed to
 * getMessageHandler, EventBus events, and background polls of SMB shares or FTP servers started
 * from getcounnt. Each poll is a Runnable that re-posts itself on the main-thread handler and does
 * its work on a fresh thread guarded by a static lock; onDestroy removes them. suoZaiYeMian
 * selects whether the text fields hold original-check (1) or recheck (2) values, and the save
 * paths copy the fields into the matching record properties before storing locally and either
 * queuing a batch-upload record or posting to the server.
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

import com.adeel.library.easyFTP;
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
import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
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
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import jxl.Sheet;
import jxl.Workbook;
import java.util.Arrays;
import jcifs.smb.SmbFile;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import java.io.InputStreamReader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.Constants;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.net.MalformedURLException;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFileInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Request codes for the photo helpers. onSelect passes 1 for the camera and 3 and 0 for the
     * album, and onActivityResult switches on the same literal values. The crop calls there pass
     * 2, which is the value of RESULT_REQUEST_CODE.
     */
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * Has the same value as RESULT_REQUEST_CODE.
     */
    private static final int REQUEST_ID_PHOTO = 2;

    /**
     * Static, so every instance of this activity shares it. The SMB, FTP and image-share polls
     * take it with tryLock, and a tick that finds it held skips its work instead of waiting. As a
     * result, at most one of the polls using this lock runs at a time, whichever screen started
     * it.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Separate lock for the Bluetooth-folder PDF poll. That poll neither blocks nor is blocked by
     * the polls that share lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    /**
     * Marks which sphere field the next picker value (EventBus action 7) is written to. onClick
     * sets exactly one of these when a sphere field is tapped, and onMainEventBusAction clears it
     * after writing the value.
     */
    private boolean ischeckl, ischeckr;
    /**
     * Left-cylinder target flag; the right-eye counterpart is iszhurclick further down. onClick
     * clears all four target flags whenever another picker target is chosen or a picker backdrop
     * is tapped.
     */
    private boolean iszhulclick;

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_qu_explain;

    private LinearLayout linear_view_pager;

    private LinearLayout linearLayout;
    private RelativeLayout linear1, linear2;
    private NeedRecheckDialog mNeedRecheckDialog;
    private String mWorkOn;

    /**
     * Cap on images per eye, enforced by smbmeidiworksrefliteGet. Once a list holds three entries,
     * further files for that eye are left on the share, and the poll is simply rescheduled.
     */
    private int maxNum = 3;
    private ImageView tv_check;

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Used to hide the soft keyboard whenever a picker panel opens or closes. The axis fields are
     * EditTexts, so they can hold focus and show a keyboard.
     */
    InputMethodManager imm;
    private String mContent;
    /**
     * Bluetooth proxy singleton. onResume uses it to request a larger MTU from a connected device.
     */
    private LeProxy mLeProxy;
    /**
     * Display name of the selected device. It is looked up in onResume and inserted into every
     * error dialog, and it falls back to a fixed label when the map has no entry for mWorkOn.
     */
    String refractometerName;

    /**
     * Reassembly buffer for Bluetooth payloads that arrive in several broadcasts. A fragment that
     * begins with the start marker replaces the buffer, any other fragment is appended, and
     * parsing waits until the buffer ends with the end marker. displayRxData and both
     * analysisTianleCommonData variants share it, so only one device type should be feeding it at
     * a time.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Latest raw right-eye sphere, cylinder and axis taken from a Bluetooth frame, before
     * zhuanHuan formats them; the three l-prefixed fields below hold the left eye.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * Records matched by the FNO query in onCreate; onResume replaces the list with a query by the
     * student-id extra.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Created on the main thread together with the activity. Every polling Runnable posted to it
     * therefore runs on the main thread and only starts the background thread that does the real
     * work.
     */
    Handler handler = new Handler();
    /**
     * Per-connection streams of ServerThread. They are replaced for each accepted connection and
     * closed after the single read.
     */
    private PrintWriter out;
    private BufferedReader in;
    private ServerSocket serverSocket;
    private InputStream inputStream;
    /**
     * Byte count of the last read. ServerThread and smbNIDEK_ARK_510AGet both overwrite it.
     */
    int bytes;
    /**
     * ServerThread reads each connection into this array once, so at most 1024 bytes of a message
     * are forwarded.
     */
    byte[] buffer = new byte[1024];
    private String SambaIp = "192.168.30.1";
    /**
     * Raw list that smbGet and smbNdkGet fill with non-empty lines before parsing its toString().
     * Nothing here clears it between reads, and each read inserts from index 0. The newest lines
     * therefore come first, followed by lines kept from earlier reads.
     */
    private List newList = new ArrayList<>();
    /**
     * Name of the SMB file being handled. getSmbFiles sets it and smbGet builds its path from it;
     * the other SMB polls set it as they loop over their files.
     */
    private String fileName = "";
    /**
     * Server-side picture path returned by the first request in instantUpload. It is sent as
     * sight_img and, on success, stored as the record's QuGuangPicsUrl.
     */
    private String eyeImgPath = "";

    /**
     * Trimmed text of the six refraction fields, captured by panDuanZhiShiFouQuanMian and logged
     * by postOnce. left_jinshi and right_jinshi take the sphere fields, left_jyuanshi and
     * right_yuanshi the cylinder fields, and left_sanguang and right_sanguang the axis fields.
     */
    private String left_jyuanshi;
    private String left_jinshi;
    private String left_sanguang;
    /**
     * Stored original-check values, read from the record in onCreate; only the non-empty ones are
     * copied into the views there.
     */
    private String qiuLeft;
    private String zhuLeft;
    private String zhouLeft;
    /**
     * Values parsed by getMessageHandler. They are kept as fields, so in the "<R>"/"<L>" layout of
     * type "8" an eye with too few tokens keeps and shows its previous values.
     */
    private String qiujingLeft = "";
    private String zhujingLeft = "";
    private String zhouweiLeft = "";
    private String right_yuanshi;
    private String right_jinshi;
    private String right_sanguang;
    private String qiuRight = "";
    private String zhuRight;
    private String zhouRight;
    private String qiujingRight = "";
    private String zhujingRight = "";
    private String zhouweiRight = "";
    /**
     * Value of the "FNO" extra, which is matched against the QrCode column to find the student.
     */
    private String fno;

    //判断是否第二次点击文件的插值的名字
    private List<String> list = new ArrayList<>();
    /**
     * Local IPv4 address of this device, and the peer address derived from it by keeping the first
     * three octets and replacing the last with 47; for example a.b.c.d becomes a.b.c.47. getHostIp
     * can take a saved address instead.
     */
    String mHostIP = "";
    String mLastIP = "";

    //是否需要保存复测的数据
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    /**
     * Indicator dots for the pager inside linear1, one per fragment in fragmentList, taken from
     * the children of linearLayout in initData.
     */
    private ImageView[] imageViews;//圆点
    /**
     * Pager inside linear1 that holds the eleven FragmentGuide pages; onClick opens it at page 5
     * when a sphere field is tapped.
     */
    private CustomViewPager id_view_pager;
    private MyPagesAdapter myPageAdapter;
    /**
     * Six fragments backing id_view_pager2, the pager inside linear2 that onClick opens at page 3
     * when a cylinder field is tapped.
     */
    private List<Fragment> flist;
    /**
     * Eleven fragments backing id_view_pager.
     */
    private List<Fragment> fragmentList;
    /**
     * Server-side student id from the record. It is used in the upload parameters and as the
     * sub-folder name for downloaded images.
     */
    private String studentId;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private View v_check_line_recheck;
    private View v_check_line_origin_check;
    /**
     * Dot highlighted at the end of initData, left at its default of 0.
     */
    private int currentIndicator;
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    /**
     * mDiXingTuZuoYanBeans receives "OS" images and mDiXingTuYouYanBeans receives "OD" images.
     * Entries starting with "http" came from the server; the others are local paths. The
     * background polls append to these lists and then refresh the adapters on the UI thread.
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    /**
     * Both image grids lay out three columns and scroll vertically.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private TextView luo_name;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private LinearLayoutManager layoutManagerYouYanLL;
    private ImageView[] imageViews2;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter2 myPageAdapter2;
    private int currentIndicator2;
    /**
     * Page state: 1 while the fields show original-check values, 2 while they show recheck values.
     * Every save path reads it to decide which record properties receive the field text, so change
     * it only together with the matching fill method and tab underline.
     */
    int suoZaiYeMian = 1;
    private TextView studeng_card_id;
    private TextView studeng_class;
    private TextView studeng_school;
    private TextView tv_luo_number;
    private TextView post_eye_message;
    /**
     * Launch intent, kept for later reads of the "name", "STUDENT_ID" and "studentId" extras.
     */
    private Intent mIntent;

    /**
     * Refraction fields. The axis fields are EditTexts so they can be typed into; sphere and
     * cylinder are TextViews filled by device data or the pickers.
     */
    TextView l_tv_zhu;
    EditText l_tv_zhou;
    TextView l_tv_qiu;
    TextView r_tv_zhu;
    EditText r_tv_zhou;
    TextView r_tv_qiu;


    /**
     * Decoded text of the last file read by smbNIDEK_ARK_510AGet. It is kept in a field so the
     * catch block there can hand the same text to tryAnotherXml2JsonBean.
     */
    private String mFinalResultUTF16;

    /**
     * Message codes. GET_MSG equals the what value 6 that the application listener and
     * ServerThread put on their messages; getMessageHandler does not check it.
     */
    public final static int SEND_MSG_SUCCSEE = 3;
    public final static int SEND_MSG_ERROR = 4;
    public final static int GET_MSG = 6;


    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;

    /**
     * Record of the student on this screen. It is set in onCreate and written back to the database
     * by the save and upload paths.
     */
    StudentMessageBean mStudentMessageBean;
    /**
     * Holds the values that postMessage copies into the record. onCreate seeds its recheck half
     * and chosen flag from the record, and postMessage fills either the original or the recheck
     * half from the fields, depending on suoZaiYeMian. A chosen value of "1" makes the save paths
     * ask for a recheck first.
     */
    CheckRecheckBean mCheckRecheckBean;
    private TextView tv_upload_optometry_sheet;
    /**
     * First record matched by the FNO lookup; mStudentMessageBean points at the same object.
     */
    private StudentMessageBean mStudentMessageBeanFromFNO;
    /**
     * Thread started by the most recent tick of the matching poll. Each tick overwrites the field,
     * so onDestroy can interrupt only the latest one.
     */
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private SelectItemDialog selectItemDialog;
    /**
     * Output URI returned by the crop helper in onActivityResult.
     */
    private Uri mUritempFile;
    private TextView ip_address_text;
    /**
     * Result of the last gallery pick; only its first entry is used.
     */
    private List<LocalMedia> selectList;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mMEIWOYanDiXiangJiThread;
    private Thread mMLCSVXThread;
    private Thread mThread;
    /**
     * Loop condition of ServerThread. The loop checks it only after each accepted connection.
     */
    private Boolean getWl = true;
    private Thread mThreadJudgeSMBFileIsExisted;
    /**
     * Whether StudentCheckBean rows already existed for this student when baoCunTuiChuQuGuang last
     * ran. When false, a successful upload deletes the rows for this student.
     */
    private boolean mShiFouYiJingYouLe;
    /**
     * The "data" prefs, read once in initDeviceChoose for the device type.
     */
    private SharedPreferences mPreferences;
    /**
     * FTP helper used by the two readers that list the server root; onDestroy disconnects it.
     */
    private easyFTP mMFtp;

    /**
     * Right-cylinder target flag, set by tapping the right cylinder field.
     */
    private boolean iszhurclick = false;
    /**
     * When true, the offline save on page 1 skips the CompareUtil.compareVisionShiFouTongGuo
     * check.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    /**
     * Set by getNdkSmbFiles on each pass to whether the share folder existed.
     */
    private boolean isFileExist;
    /**
     * Number of names found on the FTP root at the last check. The two FTP readers compare against
     * this baseline to notice new entries.
     */
    int fileNameAmount;

    /**
     * The two page values that suoZaiYeMian takes.
     */
    private final int YUAN_CE_YE = 1, FU_CE_YE = 2;
    /**
     * Receiver for Bluetooth device data, registered in onResume and unregistered in onStop for
     * the Bluetooth device types. Only the data-available action does any work. A parse failure
     * anywhere in displayRxData lands in this catch and is shown as a dialog naming the selected
     * device and the exception text.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                // The disconnect and RSSI actions are not in makeFilter, so these cases receive
                // nothing through the registration in onResume.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":

                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":

                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Local broadcasts are delivered on the main thread, so displayRxData can
                        // set the text fields directly.
                        displayRxData(intent);

                    } catch (Exception ee) {
                        KLog.e("看看这个收到了什么", ee.getMessage());
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + ee.getMessage(), "数据异常");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Poll for the SMB share. Every second it starts a new thread that calls getNdkSmbFiles under
     * lock, then re-posts itself. Re-posting does not wait for the thread, so a slow pass overlaps
     * the next tick, which finds the lock held and does nothing.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock returns at once. unlock runs only on this path, after a successful
                    // tryLock, and the finally block releases the lock even when the poll throws;
                    // the exception itself is swallowed.
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception ignored) {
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

    //微亲
    Runnable weiQinRunnable = new Runnable() {
        // Same self-re-posting pattern for the Bluetooth-folder PDF poll in getWeiQin, using
        // lockWeiQin.
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception ignored) {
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
        // Same pattern for the FTP spreadsheet poll in getMLCSVXFiles, sharing lock with the SMB
        // polls.
        @Override
        public void run() {
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception ignored) {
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
        // Same pattern for getNIDEK_ARK_510ASmbFiles, every second.
        @Override
        public void run() {
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception ignored) {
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
     * First-pass flag shared by readCFCXYanDiXiangJiFile, readMEIWOYanDiXiangJiFile and
     * findMeidiWorksNewFileTest. Their first pass records or clears what is already there instead
     * of importing it. getcounnt starts only one of these per screen, so they do not compete for
     * it.
     */
    boolean isFirstIn = true;
    /**
     * Names the FTP and share readers have already seen. add() returning false marks a name as
     * already handled, and that is how new entries are detected.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    /**
     * Server directory chosen as new by the last pass of readCFCXYanDiXiangJiFile. It keeps its
     * value when a pass finds nothing new.
     */
    String value = "";
    Runnable MEIWOYanDiXiangJiRunnable = new Runnable() {
        // Same pattern for the FTP image poll in getMEIWOYanDiXiangJiFiles, re-posted every 1.5
        // seconds instead of every second.
        @Override
        public void run() {
            mMEIWOYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getMEIWOYanDiXiangJiFiles();
                        } catch (Exception ignored) {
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
            handler.postDelayed(this, 1500);
        }
    };
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        // Same pattern for getCFCXYanDiXiangJiFiles, every second.
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception ignored) {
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
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每秒在新线程中读取一次 SMB 文件
     */
    Runnable runnable = new Runnable() {
        // Unlike the other polls, this one takes no lock. Two passes of getSmbFiles can therefore
        // run at the same time when one takes longer than a second.
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Built at field initialisation on the main thread, so handleMessage runs there and can set
     * views directly. Messages carry the raw device text under "MSG", and the pcType stored in
     * prefs chooses the parser.
     */
    private Handler getMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                // Read from prefs on every message, unlike mWorkOn, which is read once in
                // onCreate. A type change made elsewhere therefore applies from the next message.
                String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");

                // The raw text is stored and reported before parsing, so it survives even when the
                // parse below throws.
                writeToSP(result, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, result);
                if (pcType.equals("7")) {
                    String[] split = result.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
                    String[] split0 = split[1].split("OS\\(\\?\\):");
                    // split1[0] is the left-eye text after "OS(?):" up to the first "SE". A
                    // missing marker leaves too few pieces, and the index access throws into the
                    // catch below.
                    String[] split1 = split0[1].split("SE");
                    String qiujingRight = split0[0].split("DS")[0];
                    String zhujingRight = split0[0].split("DS")[1].split("DC")[0];

                    String zhouweiRight = "";
                    // The axis stays empty when the right segment has no "@". The left-eye check
                    // below has no "SE" cut because split1[0] has already been cut at "SE".
                    if (split0[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        zhouweiRight = split0[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }

                    String qiujingLeft = split1[0].split("DS")[0];
                    String zhujingLeft = split1[0].split("DS")[1].split("DC")[0];
                    String zhouweiLeft = "";
                    if (split1[0].split("DS")[1].split("DC")[1].contains("@")) {
                        zhouweiLeft = split1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }
                    // Qualified with the activity because the locals above shadow these fields.
                    LieXiDengActivitySC.this.qiujingRight = qiujingRight.trim();
                    LieXiDengActivitySC.this.qiujingLeft = qiujingLeft.trim();
                    LieXiDengActivitySC.this.zhujingRight = zhujingRight.trim();
                    LieXiDengActivitySC.this.zhujingLeft = zhujingLeft.trim();
                    LieXiDengActivitySC.this.zhouweiRight = zhouweiRight.trim();
                    LieXiDengActivitySC.this.zhouweiLeft = zhouweiLeft.trim();
                    r_tv_qiu.setText(LieXiDengActivitySC.this.qiujingRight);
                    l_tv_qiu.setText(LieXiDengActivitySC.this.qiujingLeft);
                    r_tv_zhu.setText(LieXiDengActivitySC.this.zhujingRight);
                    l_tv_zhu.setText(LieXiDengActivitySC.this.zhujingLeft);
                    r_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiRight);
                    l_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiLeft);
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // Type "8" has two layouts. When both "<R>" and "<L>" are present, the text is
                    // cut at "SE" and more than two pieces are required; the part after the first
                    // "A" in each piece is then split on single spaces.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] split = result.split("SE");
                        if (split.length > 2) {
                            String right = split[0].split("A")[1];
                            String[] split1 = right.split(" ");
                            List<String> lst1 = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                // Keeps only tokens longer than one character, dropping the empty
                                // strings produced by runs of spaces as well as single-character
                                // tokens.
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    lst1.add(split1[i]);
                                }
                            }
                            // The check needs four tokens, because get(3) reads the axis.
                            if (lst1.size() > 3) {
                                qiujingRight = lst1.get(1);
                                zhujingRight = lst1.get(2);
                                String s = lst1.get(3);
                                // Token 0 is skipped; tokens 1 to 3 are sphere, cylinder and axis,
                                // and the axis keeps its first three characters. With kept tokens
                                // [t0, "-1.25", "-0.50", "090"] the fields become "-1.25", "-0.50"
                                // and "090". A two-character axis token makes substring throw into
                                // the catch.
                                zhouweiRight = s.substring(0, 3);
                            }
                            String left = split[1].split("A")[1];
                            String[] split2 = left.split(" ");
                            List<String> lst2 = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    lst2.add(split2[i]);
                                }
                            }
                            // With three or fewer tokens the left-eye fields keep their previous
                            // values, and those are what the views show below.
                            if (lst2.size() > 3) {
                                qiujingLeft = lst2.get(1);
                                zhujingLeft = lst2.get(2);
                                String s = lst2.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }
                        }
                    } else {
                        // Other layout: the text between "<OD>" and "<OS>" and the text after
                        // "<OS>" are each cut at "A" and "SE", then split on runs of exactly four
                        // spaces. Indexes 1 to 3 give sphere, cylinder and axis. Fewer than four
                        // pieces throws at the log calls into the catch.
                        String[] split = result.split("<OD>")[1].split("<OS>");
                        String leftInfoArr = split[0].split("A")[1].split("SE")[0];
                        String[] leftInfo = leftInfoArr.split("    ");
                        Log.e("看看索维拿到什么了左", leftInfo[0].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[1].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[2].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[3].trim());

                        String rightInfoArr = split[1].split("SE")[0].split("A")[1];
                        String[] rightInfo = rightInfoArr.split("    ");
                        Log.e("看看索维拿到什么了右", rightInfo[0].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[1].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[2].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[3].trim());

                        // The "<OD>" piece, held in leftInfo, fills the right-eye fields, and the
                        // "<OS>" piece, held in rightInfo, fills the left-eye fields.
                        LieXiDengActivitySC.this.qiujingRight = leftInfo[1].trim();
                        LieXiDengActivitySC.this.qiujingLeft = rightInfo[1].trim();
                        LieXiDengActivitySC.this.zhujingRight = leftInfo[2].trim();
                        LieXiDengActivitySC.this.zhujingLeft = rightInfo[2].trim();
                        LieXiDengActivitySC.this.zhouweiRight = leftInfo[3].trim();
                        LieXiDengActivitySC.this.zhouweiLeft = rightInfo[3].trim();

                        // In this layout an empty value becomes "0". The "<R>"/"<L>" layout keeps
                        // previous values instead, and type "7" can show an empty axis.
                        if (LieXiDengActivitySC.this.qiujingRight.equals("")) {
                            LieXiDengActivitySC.this.qiujingRight = "0";
                        }
                        if (LieXiDengActivitySC.this.qiujingLeft.equals("")) {
                            LieXiDengActivitySC.this.qiujingLeft = "0";
                        }
                        if (LieXiDengActivitySC.this.zhujingRight.equals("")) {
                            LieXiDengActivitySC.this.zhujingRight = "0";
                        }
                        if (LieXiDengActivitySC.this.zhujingLeft.equals("")) {
                            LieXiDengActivitySC.this.zhujingLeft = "0";
                        }
                        if (LieXiDengActivitySC.this.zhouweiRight.equals("")) {
                            LieXiDengActivitySC.this.zhouweiRight = "0";
                        }
                        if (LieXiDengActivitySC.this.zhouweiLeft.equals("")) {
                            LieXiDengActivitySC.this.zhouweiLeft = "0";
                        }
                    }

                    // Both layouts of type "8" end here; no sound is played for this type, unlike
                    // type "7".
                    r_tv_qiu.setText(LieXiDengActivitySC.this.qiujingRight);
                    r_tv_zhu.setText(LieXiDengActivitySC.this.zhujingRight);
                    r_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiRight);
                    l_tv_qiu.setText(LieXiDengActivitySC.this.qiujingLeft);
                    l_tv_zhu.setText(LieXiDengActivitySC.this.zhujingLeft);
                    l_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiLeft);
                }
            } catch (Exception e) {

                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });

            }
        }
    };

    /**
     * 在新线程中查找一次 mediworks 新文件
     */
    Runnable mediworkss390hRunnable = new Runnable() {
        // Unlike the other polls, this Runnable does not re-post itself. findMeidiWorksNewFileTest
        // and smbmeidiworksrefliteGet schedule the next run five seconds later. It writes to the
        // same mThread field as ndkRunnable.
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMeidiWorksNewFileTest();
                        } catch (Exception ignored) {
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
     * Shared dialog helper. Background code reaches it through runOnUiThread, and several callers
     * check isErrorMsgShowing first so that repeated failures do not stack dialogs.
     */
    ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * Order matters here. createErrorTooBigDialog and initDeviceChoose run first; initView must
     * come before initMyDuoGuangPu and fillViewWithGlide, which use views it binds; and the
     * student lookup must come before the image lists, pickers and mCheckRecheckBean. When no
     * student matches the "FNO" extra, a toast is shown and the method returns, leaving the click
     * listeners, pickers, application listener, polls and mCheckRecheckBean unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, content is drawn under a translucent status bar; ImmersionBar then
        // switches the status-bar icons to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_dengsc);
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        // The school name and the "ver" flag come from the "data" prefs; ver later decides which
        // year-to-name helper labels the class.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(LieXiDengActivitySC.this);
        //备注相关
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        //多行输入
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        // Keeps mContent and the "n/200" counter in step with the remark; for example, a
        // 12-character remark shows "12/200". No length limit is applied here.
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Registration must come before any CommonEvent or EventBusAction is posted; onDestroy
        // unregisters.
        EventBus.getDefault().register(LieXiDengActivitySC.this);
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
        // Shows the device's host address; the click listener is empty.
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        fno = getIntent().getStringExtra("FNO");
        // Exact match of the QrCode column against the "FNO" extra; only the first match is used
        // below.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();

        // With no match, everything after this point in onCreate is skipped.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
            mStudentMessageBeanFromFNO = allStudent.get(0);
            // Both fields refer to the same record object, so edits made through either one are
            // seen by the other.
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

            //获取左眼底图
            String[] zuoYanLieXiDengTus = mStudentMessageBean.getZuoYanLieXiDengTuUrl().split("，");
            // The four loops below read URL strings joined with the full-width "，" from the
            // record: local left, server left, local right, server right. Each non-empty URL is
            // added once per eye, so a URL stored in both the local and the server field appears
            // once. The is flag marks a URL that is already listed and is reset before the next
            // URL is checked.
            boolean is = false;
            for (String s : zuoYanLieXiDengTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(tuBean);
                    }
                }
            }

            //联网后获取的左眼底图
            String[] zuoYanLieXiDengWangLuoTus = mStudentMessageBean.getZuoYanLieXiDengTuUrlWangLuo().split("，");
            for (String s : zuoYanLieXiDengWangLuoTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(tuBean);
                    }
                }
            }

            //获取右眼底图
            String[] youYanLieXiDengTus = mStudentMessageBean.getYouYanLieXiDengTuUrl().split("，");
            for (String s : youYanLieXiDengTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(tuBean);
                    }
                }
            }

            //联网后获取的右眼底图
            String[] youYanLieXiDengWangLuoTus = mStudentMessageBean.getYouYanLieXiDengTuUrlWangLuo().split("，");
            for (String s : youYanLieXiDengWangLuoTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(tuBean);
                    }
                }
            }


            // runOnUiThread is called on the main thread here, so the adapters are refreshed
            // before onCreate continues.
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


            // When the secret state is "1", the card id is shown through
            // Utils.JiaMiShenFenZhengHao instead of in full.
            if (GetTokenUtil.getSecretState().equals("1")) {
                studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()));
            } else {
                studeng_card_id.setText(mStudentMessageBeanFromFNO.getCardId());
            }


            // An empty "ver" selects YearTurnName and any other value selects YearTurnNameNew to
            // turn the stored year into a grade label, which is followed by the class number and
            // "班".
            if (EmptyUtils.isEmpty(ver)) {
                studeng_class.setText(YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            } else {
                studeng_class.setText(YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            }

            // Only non-empty stored values replace what the layout shows.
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
            //屈光图片
            list.clear();
            // The grid list gets at most one entry, the record's stored picture path. It is
            // cleared first, so it holds only this record's picture.
            if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }
            gridViewAdapter = new GridViewAdapter(list, LieXiDengActivitySC.this, mStudentMessageBean);
            gridView.setAdapter(gridViewAdapter);
            getData();
            // Opens a preview of the tapped picture; position indexes list, which backs the grid
            // adapter.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LieXiDengActivitySC.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            });
        }
        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        /**
         * 点击事件
         */

        iv_back.setOnClickListener(LieXiDengActivitySC.this);
        post_eye_message.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_qiu.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_qiu.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_zhu.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_zhu.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_zhou.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_zhou.setOnClickListener(LieXiDengActivitySC.this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Raw strings from the application are repackaged as a message with what 6 and key "MSG"
        // and sent to getMessageHandler, which moves parsing onto the main thread. The anonymous
        // listener is what gets registered here, not the activity's own OnListener, and onDestroy
        // clears it.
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

        // getcounnt starts the image poll chosen in prefs; initData and initData2 build the sphere
        // and cylinder pickers that onClick opens.
        getcounnt();
        initData();
        initData2();
        // Seeded with the stored recheck values and the chosen flag, with null becoming "0"; its
        // original-check half is filled later by postMessage.
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());


        // The check icon is visible only when a recheck is requested ("1") and the original page
        // is showing.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
        initEvent();
    }


    /**
     * Starts the image-capture service and files each reported image under its eye. Each message
     * is split on commas and needs four fields: field 1 "OS" goes to mDiXingTuZuoYanBeans and "OD"
     * to mDiXingTuYouYanBeans, and any other value is dropped. A URL already in that list ends the
     * callback. runOnUiThread keeps the adapter refresh on the main thread, whichever thread calls
     * notice.
     */
    private void initStartDuoGuangPu() {
        /**
         * 开启底图捕获服务，消息以逗号分隔：等级,眼别,图片名称,图片地址
         */
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                KLog.i("msg1", msg);
                String[] tuBao = msg.split(",");
                DiXingTuBean bean = new DiXingTuBean();
                bean.setDengJi(tuBao[0]);
                bean.setYanJingLeiXing(tuBao[1]);
                bean.setTuPianMingCheng(tuBao[2]);
                bean.setTuPianUrl(tuBao[3]);

                if (tuBao[1].equals("OS")) {
                    for (DiXingTuBean myBean : mDiXingTuZuoYanBeans
                    ) {
                        if (myBean.getTuPianUrl().equals(tuBao[3])) {
                            return;
                        }
                    }
                    mDiXingTuZuoYanBeans.add(bean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                } else if (tuBao[1].equals("OD")) {
                    for (DiXingTuBean myBean : mDiXingTuYouYanBeans
                    ) {
                        if (myBean.getTuPianUrl().equals(tuBao[3])) {
                            return;
                        }
                    }
                    mDiXingTuYouYanBeans.add(bean);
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
     * Gives each eye's RecyclerView a three-column grid and its own adapter. It must run after
     * initView has bound rc_zuo_yan and rc_you_yan.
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
     * mWorkOn is read once here, with "1" as the default. displayRxData, onResume, onStop and
     * judgeWifi branch on it, so they see a type changed while this screen is open only after the
     * screen is recreated.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Loads the check icon through Glide; tv_check must already be bound by initView.
     */
    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies the six fields and the remark into the record's recheck (2) properties, in memory
     * only; a save path writes the database later.
     */
    private void saveReCheckData() {
        //右球镜
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        //左球镜
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        //右柱镜
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        //左柱镜
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        //右轴位
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        //左轴位
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        //备注
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Shows the record's recheck values. It writes nothing back, so callers store the current page
     * before calling it.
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
     * Shows the record's original-check values and remark; like fillWithRecheckData, it writes
     * nothing back.
     */
    private void fillWithOriginCheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Stores each eye's image list in the record as one string. Only entries not starting with
     * "http" are joined, each followed by "，", and the trailing separator is then cut: ["a", "b"]
     * gives "a，b，" and then "a，b", while an empty list gives "" because the end index is clamped
     * to 0. The refraction fields are not touched here.
     */
    final void saveOriginCheckData() {

        // 左眼的裂隙灯图（只保存本地图片）
        String liuXiDengTu = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuZuoYanBeans) {
            if (!diXingTuBean.getTuPianUrl().startsWith("http")) {
                liuXiDengTu = liuXiDengTu + diXingTuBean.getTuPianUrl() + "，";
            }
        }
        liuXiDengTu = liuXiDengTu.substring(0, liuXiDengTu.length() - 1 > 0 ? liuXiDengTu.length() - 1 : 0);
        mStudentMessageBean.setZuoYanLieXiDengTuUrl(liuXiDengTu);

        // 右眼的裂隙灯图（只保存本地图片）
        liuXiDengTu = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuYouYanBeans) {
            if (!diXingTuBean.getTuPianUrl().startsWith("http")) {
                liuXiDengTu = liuXiDengTu + diXingTuBean.getTuPianUrl() + "，";
            }
        }
        liuXiDengTu = liuXiDengTu.substring(0, liuXiDengTu.length() - 1 > 0 ? liuXiDengTu.length() - 1 : 0);
        mStudentMessageBean.setYouYanLieXiDengTuUrl(liuXiDengTu);

    }

    /**
     * Tab handlers. The switch to the recheck tab works only from page 1, and only when all six
     * fields are filled; the tab underlines then swap and the stored recheck values are shown.
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        // The underline colours swap to mark the recheck tab as selected.
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }

                }
            }
        });

        // The switch back to the original tab works only from page 2. The recheck values are
        // stored first. The switch then happens when all six fields are filled, or when
        // CompareUtil reports that the recheck values are all empty; otherwise the validation
        // toast is the only effect.
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (suoZaiYeMian == 1) {// 等于1说明当前正在原检界面
                    return;
                }
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    // 返回原检也要进行空值判断
                    if (CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)) {
                        // Same visual switch as in the filled case above, taken when the recheck
                        // page was left empty.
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
     * Binds the views that later setup needs; onCreate runs it before initMyDuoGuangPu and
     * fillViewWithGlide.
     */
    private void initView() {
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);

        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);


        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        // Opens the gallery for a single image; the pick comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(LieXiDengActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });


    }


    /**
     * Handles the photo-source dialog. Parent 2 with id 1 starts the camera with request code 1
     * and file "face.jpg"; id 2 opens the album with 3 and 0, the codes that onActivityResult
     * handles as album results.
     */
    @Override
    public void onSelect(int id, int parentId) {
        if (parentId == 2) {
            if (id == 1) {//拍照

                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (id == 2) {

                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    /**
     * Refreshes the grid after list has been filled.
     */
    private void getData() {

        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * The receiver hears only these two actions, and only the data action leads to displayRxData.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Parses one Bluetooth payload according to mWorkOn. Type "1" and the string-named type at the
     * end buffer fragments in stringBuffer until a terminator arrives, types "2" to "5" use
     * analysisTianleCommonData, and types "9" and "10" read fixed character positions from a
     * single payload. Exceptions from these branches propagate to mLocalReceiver, which shows a
     * dialog.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String deviceName = null;
        try {
            // The map lookup yields "unknown" for a type with no name. The name and text go to
            // showDataFromTLAndUpload, and any failure there is only printed.
            deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String deviceData = new String(data, "utf-8");
            showDataFromTLAndUpload(deviceName, deviceData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "1" frames begin with "<" and end with ">".
        if (mWorkOn.equals("1")) {
            String registeredData = null;
            try {
                registeredData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", registeredData);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fragment beginning with "<" starts a new frame and discards any partial one; any
            // other fragment is appended.
            if (registeredData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(registeredData);
            } else {
                stringBuffer.append(registeredData);
            }
            // Each fragment overwrites the stored "original" value, so after a frame of several
            // fragments only the last fragment remains there.
            writeToSP(registeredData, mWorkOn);
            KLog.e("看看这个收到了什么", registeredData);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            if (stringBuffer.toString().endsWith(">")) {// 判断是否以“>”结束。
                Log.e("看看这个接收数据", stringBuffer.toString());
                String temp = stringBuffer.toString();
                // Traced with "...,R,S=-1.25,C=-0.50,A=90,SE=...,L,S=-1.00,C=-0.25,A=180,SE=...>":
                // right values come from the first ",C=" and ",A=" pieces and left values from the
                // second ones (index 2), giving rS "-1.25", rC "-0.50", rA "90", lS "-1.00", lC
                // "-0.25" and lA "180". A frame without both eyes throws into the receiver's
                // catch.
                rS = temp.split(",R,S=")[1].split(",C=")[0];
                rC = temp.split(",C=")[1].split(",A=")[0];
                rA = temp.split(",A=")[1].split(",SE=")[0];

                lS = temp.split(",L,S=")[1].split(",C=")[0];
                lC = temp.split(",C=")[2].split(",A=")[0];
                lA = temp.split(",A=")[2].split(",SE=")[0];

                // Sphere and cylinder pass through zhuanHuan, so "-1.25" stays "-1.25" and "1.5"
                // becomes "+1.50"; axis values are shown exactly as received.
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);


                // Played through the application context once a full frame has been shown.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {
            // Types "2" to "5" share one frame layout and one parser.
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            // 常规的数据可以直接显示
            String registeredData = new String(data);

            // A single payload, decoded with the platform default charset, is read at fixed
            // positions: right sphere 3 to 9, right cylinder 11 to 15, right axis 17 to 20, left
            // sphere 24 to 30, left cylinder 32 to 36 and left axis 38 to 41, with spaces removed.
            // A payload shorter than 42 characters makes substring throw into the receiver's
            // catch.
            writeToSP(registeredData, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            Log.e("看看拓普康收到了什么", registeredData + "");
            String qiu_right = registeredData.substring(3, 10);
            String qi_right = registeredData.substring(11, 16);
            String zhou_right = registeredData.substring(17, 21).replaceAll(" ", "");

            String qiu_left = registeredData.substring(24, 31);
            String qi_left = registeredData.substring(32, 37);
            String zhou_left = registeredData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhou_right);
            r_tv_qiu.setText(qiu_right.replaceAll(" ", ""));
            l_tv_qiu.setText(qiu_left.replaceAll(" ", ""));
            r_tv_zhu.setText(qi_right.replaceAll(" ", ""));
            l_tv_zhu.setText(qi_left.replaceAll(" ", ""));
            r_tv_zhou.setText(zhou_right);
            l_tv_zhou.setText(zhou_left);
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            // 常规的数据可以直接显示
            String registeredData = new String(data);
            // Type "10" uses the same fixed positions as type "9".
            writeToSP(registeredData, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            Log.e("看看拓普康收到了什么", registeredData + "");
            String qiu_right = registeredData.substring(3, 10);
            String qi_right = registeredData.substring(11, 16);
            String zhou_right = registeredData.substring(17, 21).replaceAll(" ", "");

            String qiu_left = registeredData.substring(24, 31);
            String qi_left = registeredData.substring(32, 37);
            String zhou_left = registeredData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhou_right);
            r_tv_qiu.setText(qiu_right.replaceAll(" ", ""));
            l_tv_qiu.setText(qiu_left.replaceAll(" ", ""));
            r_tv_zhu.setText(qi_right.replaceAll(" ", ""));
            l_tv_zhu.setText(qi_left.replaceAll(" ", ""));
            r_tv_zhou.setText(zhou_right);
            l_tv_zhou.setText(zhou_left);
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String registeredData = null;
            try {
                registeredData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", registeredData);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Frames for this type start with "S" and end with "E", and a fragment starting with
            // "S" resets the buffer.
            if (registeredData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(registeredData);
            } else {
                stringBuffer.append(registeredData);
            }
            writeToSP(registeredData, mWorkOn);
            KLog.e("看看这个收到了什么", registeredData);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            if (stringBuffer.toString().endsWith("E")) {// 判断是否以“E”结束。
                Log.e("看看这个接收数据", stringBuffer.toString());
                String temp = stringBuffer.toString();
                // A frame longer than 74 characters is rejected with a dialog and a hint toast.
                // The buffer is kept until the next fragment starting with "S" replaces it.
                if (temp.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Split on single spaces, so token positions depend on exact spacing: tokens 5 to
                // 7 are right sphere, cylinder and axis and tokens 10 to 12 the left ones, shown
                // without zhuanHuan. Too few tokens throws into the receiver's catch.
                String[] dataList = temp.split(" ");

                rS = dataList[5];
                rC = dataList[6];
                rA = dataList[7];

                lS = dataList[10];
                lC = dataList[11];
                lA = dataList[12];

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

    /**
     * 解析以“S”开头、以“E”结尾、长度为74的验光仪数据，取出左右眼的球镜，柱镜，轴位
     *
     * @param data
     * @param mWorkOn
     */
    private void analysisTianleCommonData(byte[] data, String mWorkOn) {
        // A frame is processed once the buffer ends with "E". Each eye is parsed in its own try
        // block, so a bad right-eye segment does not stop the left one. The sound plays for every
        // completed frame, even when the length is not 74 and nothing was parsed.
        String registeredData = new String(data);
        if (registeredData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(registeredData);
        } else {
            stringBuffer.append(registeredData);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String temp = stringBuffer.toString();
            writeToSP(temp, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,temp);
            try {
                // The right-eye text lies between "ES-R-R " and " ES-R-L ". Traced with rightTemp
                // "-01.25 -00.50  090", characters 0 to 5 give "-01.25", 7 to 12 give "-00.50" and
                // 15 to 17 give "090". zhuanHuan turns the first two into "-1.25" and "-0.50", and
                // zhuanHuanInteger turns the axis into "90".
                int indexOR = temp.indexOf(" ES-R-L ");
                if (indexOR != -1 && temp.length() == 74) {
                    String rightPart = temp.substring(0, indexOR);
                    String[] dataList = rightPart.split("ES-R-R ");
                    String rightTemp = dataList[1];

                    rS = rightTemp.substring(0, 6).trim();
                    rC = rightTemp.substring(7, 13).trim();
                    rA = rightTemp.substring(15, 18).trim();

                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }

            } catch (Exception e) {
                // This runs on the main thread from the receiver, so the dialog is shown directly.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left-eye text runs from "ES-R-L " to the first " E" after it and uses the
                // same character positions as the right eye.
                int indexStartOfLeftEyeData = temp.indexOf("ES-R-L");
                if (indexStartOfLeftEyeData != -1 && temp.length() == 74) {
                    String leftPart = temp.substring(indexStartOfLeftEyeData);
                    String[] dataListLeft = leftPart.substring(0, leftPart.indexOf(" E")).split("ES-R-L ");
                    String leftTemp = dataListLeft[1];

                    lS = leftTemp.substring(0, 6).trim();
                    lC = leftTemp.substring(7, 13).trim();
                    lA = leftTemp.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));

                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }

    /**
     * Advances the shared StaticValue.serialId by one for each received Bluetooth payload, then
     * checks the network.
     */
    private void showDataFromTLAndUpload(String deviceName, String deviceData) {
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Variant of analysisTianleCommonData with no exception handling and no sound. Axis signs are
     * stripped with replace instead of by parsing, so "+090" becomes "090" rather than "90".
     */
    private void analysisTianleCommonData2(String s, String type) {
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String str = stringBuffer.toString();
            writeToSP(str, type);
            EApplication.getInstance().buglyReportExtra(type, str);
            int c = str.indexOf(" ES-R-L ");
            if (c != -1 && str.length() == 74) {
                String s1 = str.substring(0, c);
                String[] split = s1.split("ES-R-R ");
                String trim1 = split[1];
                String substring = trim1.substring(0, 6);
                rS = substring.trim();
                rC = trim1.substring(7, 13).trim();
                rA = trim1.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }
            int c2 = str.indexOf("ES-R-L");
            if (c2 != -1 && str.length() == 74) {
                String substring1 = str.substring(c2);
                int c3 = substring1.indexOf(" E");
                String substring2 = substring1.substring(0, c3);
                String[] split1 = substring2.split("ES-R-L ");
                String trim = split1[1];
                String substring3 = trim.substring(0, 6);
                lS = substring3.trim();
                lC = trim.substring(7, 13).trim();
                lA = trim.substring(15, 18).trim();
                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    /**
     * Keeps only the latest raw reading: the "original" key of the "refData" prefs is overwritten
     * with "type:content", so type "7" with content "abc" stores "7:abc". commit() writes
     * synchronously, and null content is ignored.
     */
    private void writeToSP(String content, String type) {
        if (content == null) return;
        SharedPreferences refData_sp = getSharedPreferences("refData", MODE_PRIVATE);//存储参数
        SharedPreferences.Editor refDataEditor = refData_sp.edit();
        refDataEditor.putString("original", type + ":" + content);
        refDataEditor.commit();
    }

    /**
     * Builds the cylinder picker: six fragments, opened at page 3. The dots are taken from the
     * first six children of linear_view_pager, which must all be ImageViews. The listener greys
     * every dot and highlights the dot of the selected page.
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
        // Page 3 is also the page onClick resets to when a cylinder field is tapped.
        id_view_pager2.setCurrentItem(3);
        int guideNums = flist.size();
        imageViews2 = new ImageView[guideNums];
        for (int i = 0; i < guideNums; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);//获取小圆点数组
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//把所有小圆点图片置为没滚动状态
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });
    }

    /**
     * Builds the sphere picker: eleven fragments opened at page 5, with dots from the first eleven
     * children of linearLayout, which must all be ImageViews.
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
        // Page 5 is also the page onClick resets to when a sphere field is tapped.
        id_view_pager.setCurrentItem(5);
        int guideNums = fragmentList.size();
        imageViews = new ImageView[guideNums];
        for (int i = 0; i < guideNums; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);//获取小圆点数组
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);//把所有小圆点图片置为没滚动状态
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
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
     * Device results arriving through EventBus, delivered on the main thread. Both result events
     * carry a list of six values in the order right sphere, right cylinder, right axis, left
     * sphere, left cylinder, left axis; a value of any other type fails the cast, and a shorter
     * list fails at the first missing index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // Partial recognition is only reported; the fields keep whatever they held.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * Picker results. Every block reacts to action 7 with the picked text: the first eleven write
     * to the sphere field whose flag is set, and the last six to the cylinder field whose flag is
     * set. The first matching block clears the flag, so later blocks of the same group find no
     * flag and only post the hide again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event1是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    // Left wins if both sphere flags are set; onClick sets only one at a time.
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                // Hides the sphere panel 40 ms later on the main thread; each of these blocks
                // posts its own hide.
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            // Repeats the first block under a different log tag; with the flag already cleared, it
            // only posts another 40 ms hide.
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event2是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event3是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event4是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event5是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event6是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event7是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event8是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event9是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event10是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event11是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }

            // Cylinder blocks: the same handling using iszhulclick and iszhurclick, hiding
            // linear2. Both panels are hidden after any action 7 event, whichever field was
            // targeted.
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event12是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event13是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event14是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event15是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event16是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event17是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }
    }

    /**
     * Click dispatch for upload, the four picker fields and the two picker backdrops. Opening a
     * picker shows its panel, hides the other one, resets the pager and dots to the default page
     * and sets exactly one target flag. Tapping a backdrop hides its panel and clears all flags.
     * The axis fields are registered but have no case, so their taps fall through to default.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Upload button: stores the current page, saves locally and exits through
            // saveAndPostQuGuang.
            case R.id.tv_upload:
                saveAndPostQuGuang();
                KLog.e("看看", "看看这是个啥" + eyeImgPath);

                break;

            //右眼K
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // Dot 5 matches the page set just above; the loop greys all eleven dots first.
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
               // Called last so the keyboard opened by a focused axis field closes as the picker
               // appears.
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
                // The cylinder picker opens at page 3 with dot 3 highlighted.
                id_view_pager2.setCurrentItem(3);
                for (int i = 0; i < imageViews2.length; i++) {
                    imageViews2[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=false;
                iszhulclick=false;

                break;

            //左眼K
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Only the left-sphere flag is left set, so the next picker value goes to
                // l_tv_qiu.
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
                for (int i = 0; i < imageViews2.length; i++) {
                    imageViews2[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                // Only the left-cylinder flag is left set, so the next picker value goes to
                // l_tv_zhu.
                iszhulclick=true;
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;

                break;
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;

            case R.id.linear_exit:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Save-button path. It stores the current page's data in the record; baoCunTuiChuQuGuang then
     * writes the record, queues a batch-upload record and calls finish(), and an EventBus event
     * asks the class table to refresh. finish() does not end this method, so the event is still
     * posted.
     */
    private void saveAndPostQuGuang() {
        /**
         * 保存验光的数据
         */
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        /**
         * 保存退出验光页面的数据
         */
        baoCunTuiChuQuGuang();
        /**
         * 通知更新班级表状态
         */
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState",null));
    }

    /**
     * 判断是否全面
     */
    private boolean panDuanZhiShiFouQuanMian() {
        // Checks the six fields in a fixed order (left sphere, right sphere, left cylinder, right
        // cylinder, left axis, right axis) and toasts the first empty one. The trimmed texts stay
        // in fields for postOnce's log line.
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();

        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Copies the field text into mCheckRecheckBean and then into the record. On page 1 with a
     * requested recheck, it stores only the images and asks for the recheck. Otherwise page 1
     * fills the original half and page 2 the recheck half. Both halves are then written to the
     * record, which is marked screened and updated, and the picture folder is emptied.
     */
    private void postMessage(String leftClySph, String leftClyCyl, String leftClyAxi, String rightClySph, String rightClyCyl, String rightClyAxi) {

        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        if (suoZaiYeMian == 1) {
            // Page 1: the fields become the original half of mCheckRecheckBean.
            mCheckRecheckBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(r_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if (suoZaiYeMian == 2) {
            // Page 2: the fields become the recheck half.
            mCheckRecheckBean.setQiuLeft2(l_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(r_tv_qiu.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }

        // Marks the record screened, then copies both halves over the record's properties, so the
        // half not edited here keeps what mCheckRecheckBean already held.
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
        // The record is updated in the database before the picture folder is emptied and any new
        // picture is copied.
        mStudentMessageBean.setIsQuGuangCheck("0");
        EApplication.getmDaoSession().update(mStudentMessageBean);

        //删除quguang目录下面的所有图片
        try {
            // Deletes every file directly inside the record's picture folder, of any extension,
            // without descending into subfolders. A missing or invalid folder ends in one of the
            // catches, which only log.
            Collection<File> files = FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false);
            Iterator<File> iterator = files.iterator();

            while (iterator.hasNext()) {
                File next = iterator.next();
                if (next instanceof File) {
                    File file = next;
                    FileUtils.forceDelete(file);

                }
            }

        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("quGuangPics", "IllegalArgumentException");
            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Millisecond timestamp used as the compressed file's name.
        final String name = System.currentTimeMillis() + "";

        if (list.size() != 0) {
            // The picture folder becomes the app's "QuGuangPics" directory plus the "name" extra,
            // and the compressed copy is written there as <timestamp>.jpg. Luban leaves images
            // under 100 KB uncompressed, and the filter excludes empty paths and GIFs from
            // compression.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));

            Luban.with(LieXiDengActivitySC.this)
                    .load(list.get(0))                     //传人要压缩的图片
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {

                                // A copy failure shows a toast, but the save and upload still
                                // continue below.
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + name + ".jpg"));

                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics", "IllegalArgumentException");
                                LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName() + ":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }
                            // 压缩成功后调用
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            LieXiDengActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression error still continues to the save and upload, without
                            // a compressed copy.
                            uploadAfterLubanCompress();
                        }
                    }).launch();    //启动压缩
        } else {
            // Without a picture, the folder reference is cleared and the save continues at once.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }


    }

    /**
     * Persists the record first, so the local copy exists before any network call. Offline, the
     * record is queued for batch upload when it passes the check for its page; otherwise the
     * error-too-big dialog appears. Online, a record with a picture goes through instantUpload, on
     * page 2 only after CompareUtil.compare passes unless the dialog flag is set, and a record
     * without a picture goes through postOnce.
     */
    private void uploadAfterLubanCompress() {
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // Same recheck gate as postMessage: page 1 with chosen "1" stores the images and asks for
        // a recheck instead of saving.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        // The network state is checked once, here; a request that fails later is handled in the
        // callbacks.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                // Page 2 offline: the record is queued only when CompareUtil.compare accepts the
                // difference between original and recheck values.
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {

                // With the dialog flag set, the recheck is queued without the compare step.
                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();

            } else if (suoZaiYeMian == 1) {

                // Page 1 offline: the record is queued when the vision check passes or when
                // fuCeRenShiFouQiangZhiShangChuan forces it.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }

            }
            return;
        }

        /**
         *如果图片没添加，直接上传，否则按所在页面上传
         */
        if (list.size() != 0) {
            if (suoZaiYeMian == 1) {
                // Page 1 with a picture uploads directly, with no compare step.
                instantUpload(mStudentMessageBean);
            } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                if (CompareUtil.compare(mStudentMessageBean)) {
                    //第二次校验通过，开始上传
                    ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                    if (list.size() != 0) {
                        instantUpload(mStudentMessageBean);
                    } else {
                        // Post asynchronously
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
                                .connTimeOut(5000L)
                                .readTimeOut(10000L)
                                .execute(new StringCallback() {
                                    // A failed request queues the record for batch upload and
                                    // exits.
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        KLog.i("upload", "error while upload without pic");
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response, int i) {
                                        KLog.i("upload", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String error = jsonObject.getString("error");
                                            // The server reports success with error "-1"; any
                                            // other value keeps the record queued and the screen
                                            // open.
                                            if (error.equals("-1")) {
                                                Toast.makeText(LieXiDengActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);
                                                mStudentMessageBean.setIsUploaded("1");
                                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                                if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                    saveOriginCheckData();
                                                    showNeedRecheckDialog();
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(LieXiDengActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            }
                                        } catch (Exception e) {
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            e.printStackTrace();
                                            KLog.i("upload", "upload data without pic exception");
                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }
                                    }
                                });
                        // finish() runs right after the request is queued, so the activity is
                        // already finishing when either callback runs; the callbacks still update
                        // the record and the database.
                        finish();


                    }
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                // With the dialog flag set, page 2 uploads without the compare step.
                instantUpload(mStudentMessageBean);
            }
        } else {

            // No picture: postOnce sends only the image lists.
            postOnce(mStudentMessageBean);

        }
    }

    /**
     * 取消全部的dialog
     *
     * @param activity
     */
    public void cancelDialog(Activity activity) {
        // Does nothing once the activity is finishing; otherwise it cancels whichever of the two
        // dialogs is showing and any dialogs held by the helper.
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
     * Asks whether to recheck now. "去复测" stores the images, switches to page 2 and shows the
     * stored recheck values. "暂不复测" saves and exits when CompareUtil.compare accepts the record,
     * and otherwise shows the error-too-big dialog. A new dialog is built on every call; its width
     * comes from a dimension resource and is applied after show().
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(LieXiDengActivitySC.this, R.style.eye_change_dialog);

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
                //初复检相差太大则显示差距太大的dialog
                if (CompareUtil.compare(mStudentMessageBean)) {
                    baoCunTuiChuQuGuang();
                } else {
                    showErrorTooBigDialog();
                }

                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        m.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        m.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(m);

    }

    /**
     * 实时上传
     */

    private void instantUpload(final StudentMessageBean studentMessageBean) {

        // Two-stage upload. The picture file named by the record's QuGuangPicsUrl is posted as
        // multipart "file", and the server path from that response is then sent with all
        // refraction values as JSON. The finally block calls finish() as soon as the first request
        // is queued, so both responses arrive after the activity has started finishing. Failures
        // only toast and play the saved-locally sound.
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        File eyeImg = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try{
            // Logs the size in KB of the picked picture. An empty list throws here and ends in the
            // outer catch, which still finishes through finally.
            KLog.i("upload","file lenth is "+new File(list.get(0)).length()/1024);
            //上传图片

            OkHttpUtils
                    .post()
                    .addFile("file", eyeImg.getName(), eyeImg)
                    .url(AppNetConfig.kaiPingUrl+"uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {


                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl+"uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                            return;

                        }

                        @Override
                        public void onResponse(String s, int i) {

                            KLog.e("看看", s+"");

                            try {
                                JSONObject object=new JSONObject(s);
                                // An error of "-1" means the file was stored, and data holds its
                                // server path.
                                if(object.getString("error").equals("-1")){

                                    eyeImgPath= object.getString("data");

                                    // The record id comes from Utils.checkTimeGap with
                                    // Utils.RECORED_ID; the id returned by the server is passed
                                    // through the same helper below.
                                    String recodeId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean bean=new QuGuangShiShiShangChuanBean();
                                    bean.setRecord_id(recodeId);
                                    bean.setId(studentId);
                                    bean.setItem("3");
                                    bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    bean.setQj_r(mStudentMessageBean.getQiuRight());
                                    bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    bean.setZj_r(mStudentMessageBean.getZhuRight());
                                    bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    bean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // Remarks have commas replaced by full-width commas and
                                    // newlines removed before they are sent.
                                    bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));


                                    bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    bean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));

                                    bean.setSight_img(eyeImgPath);

                                    String s1=new Gson().toJson(bean);

                                    KLog.i("upload",s1);
                                    // The second stage posts the JSON body with the token in an
                                    // Authentication header and a 5 second read timeout.
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl+"doctorUpdateArchive\n")
                                            .addHeader("Authentication",GetTokenUtil.getToken())
                                            .content(s1)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String s, int i) {
                                                    KLog.e("upload", s);

                                                    try{

                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean bean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                                            String recodeId = Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);

                                                            // Success marks the record uploaded, replaces the
                                                            // local picture path with the server path and
                                                            // updates the database.
                                                            studentMessageBean.setIsUploaded("1");
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");

                                                            // StudentCheckBean rows for this student are deleted
                                                            // only when none existed before this save, according
                                                            // to the flag set in baoCunTuiChuQuGuang.
                                                            if (!mShiFouYiJingYouLe) {
                                                                QueryBuilder<StudentCheckBean> studentCheckBeanQueryBuilder = EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()));
                                                                DeleteQuery<StudentCheckBean> tableDeleteQuery = studentCheckBeanQueryBuilder.buildDelete();
                                                                tableDeleteQuery.executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            // A rejected record only plays the saved sound and
                                                            // toasts; the local copy written earlier stays as it
                                                            // is.
                                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                            return;
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                        return;
                                                    }

                                                }
                                            });


                                }else {
                                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                    return;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                                return;
                            }
                        }
                    });

        }catch (Exception e){
            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
            return;
        }finally {
            finish();
        }

    }

    /**
     * Upload without a picture. The JSON body carries the archive id, the combined left and right
     * image list and a record id, while the refraction values appear only in the log line.
     * finish() runs right after the request is queued. On success the record is marked uploaded,
     * the class table is asked to refresh, and the check rows are deleted when mShiFouYiJingYouLe
     * is false.
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        List<DiXingTuBean>mDiXingTuBeans=new ArrayList<>();
        // Left images come first in the combined list, followed by right ones.
        mDiXingTuBeans.addAll(mDiXingTuZuoYanBeans);
        mDiXingTuBeans.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean diXingTuListBean=new DiXingTuListBean();
        diXingTuListBean.setArchive_id(studentMessageBean.getStudentId());
        diXingTuListBean.setDixingtulist(mDiXingTuBeans);

        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload",
                "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php " +
                        ",item:" + "3" +
                        " ,id:" + studentId +
                        " ,qj_l:" + left_jinshi +
                        " ,qj_r:" + right_jinshi +
                        " ,zj_l:" + left_jyuanshi +
                        " ,zj_r:" + right_yuanshi +
                        " ,zw_l:" + left_sanguang +
                        ", zw_r:" + right_sanguang +
                        " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        // Same record-id helper as in instantUpload.
        String recodeId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        diXingTuListBean.setRecord_id(recodeId);
        String s =new Gson().toJson(diXingTuListBean);
        KLog.i("upload",s);
        OkHttpUtils
                .postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication",GetTokenUtil.getToken())
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());

                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);

                        // A failure only plays the saved sound and exits; uploadAfterLubanCompress
                        // has already written the record.
                        finish();

                    }

                    @Override
                    public void onResponse(String s, int i) {

                        KLog.i("upload", s);
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            // Success is error "-1"; any other value leaves the record unmarked
                            // and shows a network toast.
                            if (jsonObject.getString("error").equals("-1")) {
                                ShiLiReturnRecordIdBean bean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                String setRecodeId = Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                Toast.makeText(LieXiDengActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);

                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));

                                if (!mShiFouYiJingYouLe) {
                                    QueryBuilder<StudentCheckBean> studentCheckBeanQueryBuilder = EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()));
                                    DeleteQuery<StudentCheckBean> tableDeleteQuery = studentCheckBeanQueryBuilder.buildDelete();
                                    tableDeleteQuery.executeDeleteWithoutDetachingEntities();
                                }
                                finish();
                            } else {
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(LieXiDengActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        finish();

    }



    //判断是否有该学生
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean){
        // True when at least one StudentCheckBean row has this student's id.
        List<StudentCheckBean> checkBeanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        if (checkBeanList.size()>0) {
            return true;

        }else {
            return false;

        }
    }
    /**
     * Built once in onCreate and reused by showErrorTooBigDialog. "立即检查" only closes it, so the
     * values can be edited; "保存数据" saves anyway and exits through baoCunTuiChuQuGuang.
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
     * Saves locally and leaves. It stores the current page's data in the record, sets the
     * screening flags, writes the record, records whether check rows already existed, queues the
     * batch-upload record, plays the saved sound and finishes.
     */
    private void baoCunTuiChuQuGuang() {
        if(suoZaiYeMian==1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        // These two flags are set on every local save, whatever page is showing.
        mStudentMessageBean.setIsLieXiDengCheck("0");
        mStudentMessageBean.setNewIsScreened("1");

        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // Runs before generateBatUploadStudentCheckBean, so it reflects the rows present before
        // this save's batch record is queued.
        mShiFouYiJingYouLe=panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
        finish();
    }

    /**
     * 显示误差过大的弹框
     */
    private void showErrorTooBigDialog() {
        // Sizes the window after show(), with the width from the d_280 dimension and the height
        // wrapping its content.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); //这里的value建议用dimens文件中来写，以适配不同尺寸的屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Teardown. It disconnects the FTP helper, stops the socket server singleton, clears the
     * application listener, unregisters EventBus, drops queued handler messages and every polling
     * Runnable, interrupts the latest poll threads that are alive, and deletes the "weilun2"
     * directory. Removing the callbacks stops future ticks only.
     */
    @Override
    protected void onDestroy() {

        try{
            // mMFtp is null unless one of the FTP readers ran; the resulting exception is caught
            // and printed.
            mMFtp.disconnect();
            mMFtp=null;
        }catch (Exception e){
            e.printStackTrace();
        }

        // The socket server is a singleton, so its reference is dropped after stopping it, and the
        // next screen gets a fresh instance.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // Clearing the listener stops the application from sending readings into this finishing
        // screen.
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
        // Each polling Runnable is removed from the handler even if it was never scheduled, which
        // is harmless.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
        handler.removeCallbacks(mediworkss390hRunnable);

        // Each field holds only the thread of the latest tick, so earlier threads of the same poll
        // are not interrupted.
        if(mThreadWeiQin!=null&&mThreadWeiQin.isAlive()){
            mThreadWeiQin.interrupt();
        }

        if(mThread!=null&&mThread.isAlive()){
            mThread.interrupt();
        }

        if(mThreadNDK_510a!=null&&mThreadNDK_510a.isAlive()){
            mThreadNDK_510a.interrupt();
        }

        if(mThreadJudgeSMBFileIsExisted!=null&&mThreadJudgeSMBFileIsExisted.isAlive()){
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // The "weilun2" app directory is removed on every exit; a failure is only logged.
        String weilunFilePath = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2","文件开删");
            FileUtils.forceDelete(new File(weilunFilePath));
            KLog.i("weilun2","文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");

        }
        super.onDestroy();
    }
    /**
     * 扫描二维码
     */
    private void onScan() {


        //如果安卓版本大于等于6.0则需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API level M on, camera and storage permissions are requested first: a
            // permanently denied one leads to the settings dialog, a plain denial to a toast. Once
            // granted, or directly on older versions, a QR-only scan starts in QRActivity with the
            // beep switched off.
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            if (AndPermission.hasAlwaysDeniedPermission(LieXiDengActivitySC.this, permissions)) {
                                //只要有一个权限被拒绝了就显示询问弹出框是否进入手机设置去进行权限设置
                                PermissionManager.getInstance().showSettingDialog(LieXiDengActivitySC.this, permissions);

                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }

                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {

                    IntentIntegrator integrator = new IntentIntegrator(LieXiDengActivitySC.this);
                    integrator.setCaptureActivity(QRActivity.class);
                    // 设置要扫描的条码类型为二维码
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();

                }
            }).start();
        } else {




            IntentIntegrator integrator = new IntentIntegrator(LieXiDengActivitySC.this);
            integrator.setCaptureActivity(QRActivity.class);
            // 设置要扫描的条码类型为二维码
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }

    }

    /**
     * Handles two independent cases in turn. A gallery pick under PictureConfig.CHOOSE_REQUEST
     * replaces the record's picture. Then any non-cancelled result whose code is 3, 1 or 0 starts
     * a crop into external storage, passing request code 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            // An empty selection changes nothing.
            if (selectList.size() == 0) {
                return;
            }
            list.clear();
            LocalMedia mLocalMedia = selectList.get(0);

            String picPath = null;
            Uri selectedUri = null;
            String origialPath = mLocalMedia.getPath();
            // Content paths are parsed as URIs and other paths become file URIs; APPUtil resolves
            // either one to a file path for list and for the copy below.
            if (PictureMimeType.isContent(origialPath)) {
                selectedUri = Uri.parse(origialPath);
            } else {
                selectedUri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            picPath = APPUtil.getRealPathFromURI(this, selectedUri);
            list.add(picPath);
            try {

                try {


                    // Deletes the student's whole picture folder before copying, so only the new
                    // picture remains in it; a failed delete is logged and ignored.
                    FileUtils.forceDelete(new File(
                            this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));


                } catch (Exception e) {

                    KLog.i("upload", e.getMessage());


                }



                long timetamps = System.currentTimeMillis();


                // The copy is stored as <folder>/<timestamp>.jpg, and its path becomes
                // QuGuangPicsUrl. An IOException leaves the previous URL in the record, while the
                // folder is still set below.
                FileUtils.copyFile(new File(list.get(0)),
                        new File(this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath()
                                + File.separator + mIntent.getStringExtra("name") + File.separator + timetamps + ".jpg"));

                mStudentMessageBean.setQuGuangPicsUrl(this.getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath()
                        + File.separator + mIntent.getStringExtra("name") + File.separator + timetamps + ".jpg");
            } catch (IOException e) {

                KLog.i("upload", e.getMessage());
            }
            mStudentMessageBean.setQuGuangPics(this.getDir("QuGuangPics", Context.MODE_PRIVATE)
                    .getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
        }



        // Runs for every non-cancelled result, including the gallery pick above; only codes 3, 1
        // and 0 have a case.
        if (resultCode != RESULT_CANCELED) {
            String filePath;
            switch (requestCode) {
                case 3://如果是直接从相册获取
                    // Album result: a crop to 1200 by 1920 is started into a timestamp-named JPEG
                    // on external storage.
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(),
                            filePath, 2);
                    break;

                case 1://如果是调用相机拍照时
                    File photoFile = new File(Environment.getExternalStorageDirectory(), "face.jpg");

                    Uri path = null;
                    // From API level N on, a file URI cannot be handed to another app, so the
                    // captured photo is shared through the app's FileProvider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        path = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", photoFile);
                    } else {
                        path = Uri.fromFile(photoFile);
                    }

                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, path, filePath, 2);
                    break;

                case 0://如果是直接从相册获取
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                            + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(),
                            filePath, 2);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取蓝牙目录下的第一个文件进行解析,解析成功后删除该目录下的所有文件
     */
    private void getWeiQin() {

        // Looks in the "bluetooth" folder under external storage, takes the first file that
        // listFiles returns and converts it with PdfToImageUtil. Only a successful conversion
        // empties the folder, and then files that were not converted are deleted too.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        KLog.i("weiQin", "url is " + root);
        root += File.separator + "bluetooth" + File.separator;


        File mFileSaveFolder = new File(root);
        if (mFileSaveFolder.exists()) {


            File file = null;
            File[] files = mFileSaveFolder.listFiles();
            // listFiles guarantees no order, so the first file is whatever the file system lists
            // first.
            if (files.length > 0) {
                file = files[0];


            }

            if (file != null) {

                if (analyze(file)) {


                    for (File file1 : files) {

                        FileUtil.deleteFile(file1);

                    }

                }

            }
        }


    }

    /**
     * 解析.pdf文件
     */
    private boolean analyze(File mFile) {

        // Delegates to PdfToImageUtil with the application context and returns its result.
        boolean isSuccess = new PdfToImageUtil().pdf2bitmapWeiQin(mFile, EApplication.getInstance());

        return isSuccess;
    }


    /**
     * 获取目乐CSVX的数据
     */
    private void getMLCSVXFiles() {
        // If the shared FTP client is connected, the spreadsheet is read now. Otherwise up to
        // three connection attempts are made to the .47 peer, and a dialog with setup steps
        // appears when all three fail; the next tick tries again.
        boolean isConnect = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {

            //目乐CSVX已经连接上了，开始读取目乐CSVX的数据
            readExcelFile();
        } else if (!isConnect) {


            KLog.i("result", "还未连接目乐CSVX");


            //目乐CSVX还没有连接上,进行重连3次
            for (int i = 0; i < 3; i++) {


                // Each attempt first checks the connection, so a success in the previous attempt
                // ends the loop.
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                boolean isError = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

                if (isError) {

                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                // Port 2121 and a 3 second timeout are set on the underlying client before each
                // anonymous connect.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                try {

                    // Peer address: the local address up to and including its last dot, plus "47";
                    // for example a.b.c.d becomes a.b.c.47. An address without a dot makes
                    // lastIndexOf return -1, so the prefix is empty.
                    mHostIP = GetLocalIp.getHostIP();

                    int indexLast = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, indexLast + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {

                //main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });


            }



        }
    }


    /**
     * Handles the "/Eye/" folder on the FTP server. "out.xls" is downloaded into the app's
     * "download" directory, parsed with jxl and then deleted from the server; every other file in
     * the folder is deleted unread.
     */
    public void readExcelFile() {
        try {


            easyFTP mFtpClient = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // setWorkingDirectory returns false when the folder cannot be entered, and then
            // nothing is read.
            boolean isEasyFTPConnected = mFtpClient.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] ss = mFtpClient.listName();




                for (String fileName : ss) {

                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);
                        //在download目录下创建文件fileName

                        String filePath = this.getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                        File mFilePath = new File(filePath);
                        try {
                            // The local file and its parent folders are created before
                            // downloadFile writes into them; creation errors are ignored.
                            if (!mFilePath.exists()) {
                                try {

                                    final File parent = new File(mFilePath.getParent());
                                    parent.mkdirs();
                                    mFilePath.createNewFile();
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {

                        }

                        mFtpClient.downloadFile("/Eye/" + fileName, filePath);

                        //用jxl解析下载的Excel文件
                        Workbook book;
                        try {
                            // 创建一个Workbook对象, 他代表了整个excel文档
                            book = Workbook.getWorkbook(new File(filePath));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            // 获取第一张Sheet表
                            Sheet sheet = book.getSheet(0);
                            // 获得行数
                            int rows = sheet.getRows();
                            // 获得列数
                            int cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cols);
                            // 获取某行某列的值
                            for (int i = 0; i < rows; i++) {
                                // Only row index 3, the fourth row, is used: columns 4, 5 and 6
                                // give right sphere, cylinder and axis, and columns 13, 14 and 15
                                // the left ones. Each value is posted to the main thread, and null
                                // cell text becomes "".
                                for (int j = 0; j < cols; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    if (i == 3) {

                                        if (j == 4) {


                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (j == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (j == 6) {
                                            //轴位
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });

                                        } else if (j == 13) {


                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (j == 15) {


                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp =  sheet.getCell(j, i).getContents() == null?"":sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });


                                        }

                                        // Plays once for each column of row 3, not once per file.
                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_synchronized);


                                    }




                                }
                                System.out.print("\n");
                            }
                            // 最后关闭资源，释放内存
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());

                            mShowDialogUtil.showErrorMsg(this,
                                    "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }

                        //read data finish. delete the data file
                        boolean isFileDeleted = mFtpClient.getFtpClient().deleteFile("/Eye/" + fileName);
                        // The spreadsheet is deleted from the server even when parsing failed.
                        KLog.i("isEasyFTPConnected", "delete result " + isFileDeleted);
                        KLog.i("isEasyFTPConnected", "download complete");


                    } else {

                        // Any other name in "/Eye/" is removed so it is not listed again.
                        mFtpClient.getFtpClient().deleteFile("/Eye/" + fileName);
                    }


                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);


        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this,
                    "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }

    /**
     * Polls the share folder for names starting with "AR _". All but the last one in listing order
     * are deleted and the last is parsed by smbNdkGet; every file with another name is deleted as
     * well. A connection or listing error shows a dialog, unless one is already showing.
     */
    private void getNdkSmbFiles() {
        String remoteUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile remoteFile = new SmbFile(remoteUrl);
            KLog.d("smb", remoteUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (remoteFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = remoteFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> smbFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                //分类
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    if (file.getName().startsWith("AR _")) {
                        smbFileList.add(file);
                    } else {
                        otherFileList.add(file);
                    }
                }
                for (int i = 0; i < smbFileList.size(); i++) {
                    fileName = smbFileList.get(i).getName();
                    // Only the last matching file in listing order is read; earlier ones are
                    // discarded.
                    if (i == smbFileList.size() - 1) {
                        smbNdkGet(smbFileList.get(i));
                    } else {
                        try {
                            smbFileList.get(i).delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing())
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                }
            });

        }
    }

    /**
     * Same sweep for names starting with "ARK", with smbNIDEK_ARK_510AGet reading the last one.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String remoteUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile remoteFile = new SmbFile(remoteUrl);
            KLog.d("smb", remoteUrl);
            KLog.d("smb", "beforeFileExists");
            if (remoteFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = remoteFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> smbFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                //分类
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    if (file.getName().startsWith("ARK")) {
                        smbFileList.add(file);
                    } else {
                        otherFileList.add(file);
                    }
                }
                for (int i = 0; i < smbFileList.size(); i++) {
                    fileName = smbFileList.get(i).getName();
                    if (i == smbFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(smbFileList.get(i));
                    } else {
                        try {
                            smbFileList.get(i).delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing())
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                }
            });

        }
    }

    /**
     * Pulls new images from the FTP root. The first pass records the names present as a baseline;
     * later passes return early while the count has not grown, and a lower count lowers the
     * baseline. When the count has grown, the first unseen name is taken as a directory, and each
     * "OS.jpg" or "OD.jpg" file inside it is downloaded into "downloadLieXiDeng/<studentId>/" and
     * added to the left or right list, unless that path is already listed.
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean workingDirectory = (mMFtp.setWorkingDirectory("/"));
            KLog.i("result", "setWorkingDirectory结果是:" + workingDirectory);
            if (workingDirectory) {
                KLog.i("result", "开始list文件");
                // Passive mode is set before listing; listName returns the entry names of the
                // current directory.
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] names = mMFtp.listName();
                KLog.i("result", "文件名是:" + Arrays.toString(names));
                KLog.i("result", "文件数量：" + names.length);
                if (isFirstIn) {
                    fileNameAmount = names.length;
                    for (String filename : names) {
                        fileNameHashSet.add(filename);
                    }
                    isFirstIn = false;
                }
                // fileNameAmount is not raised when a new entry is handled, so later passes keep
                // looking. With a baseline of 5 and 7 names now, pass one takes the first unseen
                // name and pass two the other; pass three finds none and lists the previous
                // directory again, where the path check stops repeat downloads.
                if (fileNameAmount >= names.length) {
                    fileNameAmount = names.length;
                    return;
                } else {
                    for (String name : names) {
                        boolean isNew = fileNameHashSet.add(name);
                        if (isNew) {
                            value = name;
                            break;
                        }
                    }
                }
                boolean workingDirectory2 = (mMFtp.setWorkingDirectory("/" + value + "/"));
                if (workingDirectory2) {
                    String[] names2 = mMFtp.listName();

                    for (String name2 : names2) {
                        String baseDirStr2 = getDir("downloadLieXiDeng", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                        String pathNameStr2 = baseDirStr2 + "/" + name2;
                        // Names that would resolve outside the student's folder, for example ones
                        // containing "../", are skipped.
                        if (!isInsideDir(new File(baseDirStr2), new File(pathNameStr2))) {
                            KLog.i("result", "跳过文件：" + name2);
                            continue;
                        }
                        if (name2.endsWith("OS.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(pathNameStr2);
                            boolean isHave = false;
                            for (DiXingTuBean mDiXingTuBean : mDiXingTuZuoYanBeans) {
                                if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr2)) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                File file = new File(pathNameStr2);
                                // The local file and its folder are created before downloadFile
                                // writes into it; creation errors are ignored and the download is
                                // tried anyway.
                                try {
                                    if (!file.exists()) {
                                        File dir = new File(file.getParent());
                                        dir.mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + value + "/" + name2, pathNameStr2);
                                mDiXingTuZuoYanBeans.add(diXingTuBean);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                                    }
                                });
                            }

                            //左眼
                        } else if (name2.endsWith("OD.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(pathNameStr2);
                            boolean isHave = false;
                            for (DiXingTuBean mDiXingTuBean : mDiXingTuYouYanBeans) {
                                if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr2)) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                File file = new File(pathNameStr2);
                                try {
                                    if (!file.exists()) {
                                        File dir = new File(file.getParent());
                                        dir.mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + value + "/" + name2, pathNameStr2);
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
                }

            } else {
                KLog.i("isEasyFTPConnected", "ftp is " + workingDirectory);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            // This is posted to the UI thread, like the SMB error paths, and mShowDialogUtil
            // must not be null here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                    ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
                }
            });
        }
    }

    /**
     * Handles "/Eye/1/" on the FTP server. Non-JPEG names are deleted; each JPEG is downloaded
     * into "download/<studentId>/", filed by its OS or OD suffix and then deleted from the server.
     * A path already in the matching list returns from the whole method, so that file and any
     * later ones stay on the server until the next call.
     */
    public void readCFCXYanDiXiangJiFile(String fileName) {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            boolean workingDirectory = (easyFTP.setWorkingDirectory("/Eye/1/"));
            if (workingDirectory) {
                String[] names = easyFTP.listName();
                for (String name : names) {
                    if (!name.contains(".jpg")) {
                        easyFTP.getFtpClient().deleteFile("/Eye/1/" + name);
                        continue;
                    }
                    KLog.i("isEasyFTPConnected", name);
                    String baseDirStr = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                    String pathNameStr = baseDirStr + "/" + name;
                    File file = new File(pathNameStr);
                    if (!isInsideDir(new File(baseDirStr), file)) {
                        KLog.i("isEasyFTPConnected", "skip " + name);
                        continue;
                    }
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception ignored) {
                    }
                    easyFTP.downloadFile("/Eye/1/" + name, pathNameStr);
                    // A JPEG with neither suffix is still downloaded and deleted, but it is not
                    // listed.
                    if (name.endsWith("OS.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(pathNameStr);
                        for (DiXingTuBean mDiXingTuBean : mDiXingTuZuoYanBeans) {
                            if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr)) {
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
                    } else if (name.endsWith("OD.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(pathNameStr);
                        for (DiXingTuBean mDiXingTuBean : mDiXingTuYouYanBeans) {
                            if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr)) {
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
                    KLog.i("isEasyFTPConnected", "delete result " + easyFTP.getFtpClient().deleteFile("/Eye/1/" + name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + workingDirectory);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    /**
     * Canonical-path containment test. The base gets a trailing separator so that "/x/d" does not
     * accept "/x/dd/f", and "/x/d/../e.jpg" resolves to "/x/e.jpg" and is rejected. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same connect-then-read pattern as getMLCSVXFiles, calling readCFCXYanDiXiangJiFile once
     * connected.
     */
    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean flag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (flag) {
            readCFCXYanDiXiangJiFile();
        } else {
            if (!flag) {
                KLog.i("result", "还未连接裂隙灯");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                    if (isconnected) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            // Appending the int 47 to a String gives the same text as appending
                            // "47".
                            mLastIP = mLastIP + 47;
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isconnected) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯(目乐)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * Same connect-then-read pattern, calling readMEIWOYanDiXiangJiFile once connected.
     */
    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean flag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (flag) {
            readMEIWOYanDiXiangJiFile();
        } else {
            if (!flag) {
                KLog.i("result", "还未连接裂隙灯");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                    if (isconnected) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            mLastIP = mLastIP + 47;
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                EasyFtpUtil.getInstance();
                boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isconnected) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯(美沃S390H)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * Implementation of EApplication.onListener that parses the type "7" layout straight into the
     * fields, as getMessageHandler does; onCreate registers a separate anonymous listener rather
     * than this method. The raw text is stored and reported first, and a missing marker throws to
     * the caller.
     */
    @Override
    public void OnListener(String str) {
        writeToSP(str, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", str);
        String[] split = str.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);

        String[] split1 = split[1].split("OS\\(\\?\\):");

        String[] split2 = split1[1].split("SE");

        String r_Qiu = split1[0].split("DS")[0];
        String r_Zhu = split1[0].split("DS")[1].split("DC")[0];
        String r_Zhou;
        if (split1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
            String zhou = split1[0].split("DS")[1].split("DC")[1].split("SE")[0];
            r_Zhou = zhou.split("@")[1].split("\uFFFD")[0].trim();
        } else {
            r_Zhou = "";
        }


        String l_Qiu = split2[0].split("DS")[0];
        String l_Zhu = split2[0].split("DS")[1].split("DC")[0];
        String l_Zhou;
        // As in getMessageHandler, the left axis needs an "@" and is cut at the U+FFFD replacement
        // character; without "@" it stays empty.
        if (split2[0].split("DS")[1].split("DC")[1].contains("@")) {
            String zhou = split2[0].split("DS")[1].split("DC")[1];
            l_Zhou = zhou.split("@")[1].split("\uFFFD")[0].trim();
        } else {
            l_Zhou = "";
        }


        r_tv_qiu.setText(r_Qiu.trim());
        l_tv_qiu.setText(l_Qiu.trim());
        r_tv_zhu.setText(r_Zhu.trim());
        l_tv_zhu.setText(l_Zhu.trim());
        r_tv_zhou.setText(r_Zhou.trim());
        l_tv_zhou.setText(l_Zhou.trim());

        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());


    }


    // smb获取
    public void smbGet() {
        // Reads the chosen file from the share's "share" folder, joins its non-empty lines, splits
        // on "nsREF:Median>" and uses pieces 1 and 3. Each piece loses its last three characters
        // and all commas and colons, so a tag such as "nsREF:Sphere" becomes "nsREFSphere" for
        // parseXMLWithPull, and is wrapped in <data>. Piece 1 fills the right eye and piece 3 the
        // left; the file is then deleted and the watchdog set to 10.
        try {
            SmbFile file = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader inputStream = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            String line;
            int i = 0;
            while ((line = reader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            inputStream.close();
            reader.close();
            Log.e("看看这个拿到的内容", newList.toString());

            String smbGet = newList.toString();
            writeToSP(smbGet, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", smbGet);

            String[] split = smbGet.split("nsREF:Median>");

            String s = split[1].substring(0, split[1].length() - 3);
            String strRight = s.replaceAll(",", "").replaceAll(":", "");
            String replaceRight = "<data>" + strRight + "</data>";

            Log.e("看看这个拼接的字符串1", "<data>" + strRight + "</data>");
            String c = split[3].substring(0, split[3].length() - 3);

            String stLeft = c.replaceAll(",", "").replaceAll(":", "");

            String replaceLeft = "<data>" + stLeft + "</data>";
            Log.e("看看这个拼接的字符串2", "<data>" + stLeft + "</data>");

            parseXMLWithPull(replaceRight, 1);
            parseXMLWithPull(replaceLeft, 2);
            KLog.d("smb", "beforeSmbDelete");
            file.delete();
            KLog.d("smb", "SmbDeleteOVer");
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            // Any failure, including a split with too few pieces, only shows a toast; the delete
            // is skipped, so the file stays on the share for the next poll.
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * Parses one file found by getNdkSmbFiles. The lines are joined, the result is decoded as
     * UTF-16 and split on "ARMedian>", and pieces 1 and 3 each lose their last two characters and
     * all commas and colons before being wrapped in <data>. Each extraction and each parse has its
     * own try, so a failure on one eye shows a dialog and still lets the other fill in. After
     * these steps the sound plays and the file is deleted.
     */
    public void smbNdkGet(SmbFile file) {
        try {
            InputStreamReader inputStream = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            String line;
            int i = 0;
            while ((line = reader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            reader.close();

            inputStream.close();

            String strs = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", strs);

            writeToSP(strs, "NDK");
            EApplication.getInstance().buglyReportExtra("NDK", strs);

            String broken_left = "";
            String broken_right = "";
            try {
                String[] split = strs.split("ARMedian>");
                // Piece 1, held in broken_left, is parsed with IO 1 and so fills the right-eye
                // fields, matching the dialog title; piece 3 fills the left.
                broken_left = split[1].substring(0, split[1].length() - 2);
                String left = broken_left.replaceAll(",", "").replaceAll(":", "");
                broken_left = "<data>" + left + "</data>";
                KLog.e("smb", split[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                String[] split = strs.split("ARMedian>");
                broken_right = split[3].substring(0, split[3].length() - 2);
                String right = broken_right.replaceAll(",", "").replaceAll(":", "");
                broken_right = "<data>" + right + "</data>";
                KLog.e("smb", broken_right);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            try {
                parseXMLWithNdk(broken_left, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }


            try {
                parseXMLWithNdk(broken_right, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            file.delete();

        } catch (Exception e) {
            e.printStackTrace();
            // After a read failure the file is still deleted, so the next poll does not read it
            // again; only a failed delete is reported.
            try {
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, e1.getMessage() +
                                ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" +
                                "\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }

        }
    }


    /**
     * Takes at most one new file per pass from the FTP root. The first pass records the names
     * present; later passes return early while the count has not grown. Otherwise the first unseen
     * name is downloaded into "swDownload/<studentId>/" and added to the left list for "OS.jpg" or
     * the right list for "OD.jpg"; both adapters are then refreshed and the method returns.
     */
    public void readMEIWOYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean b1 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + b1);

            if (b1) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] listFiles = mMFtp.listName();
                KLog.i("result", "文件名是:" + Arrays.toString(listFiles));
                KLog.i("result", "文件数量：" + listFiles.length);
                if (isFirstIn) {
                    fileNameAmount = listFiles.length;
                    for (String fileName : listFiles) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                if (fileNameAmount >= listFiles.length) {
                    fileNameAmount = listFiles.length;
                    return;
                }

                for (String s : listFiles) {
                    // add() marks the name as seen before any check, so a name skipped by the
                    // folder or duplicate checks is not offered again.
                    boolean isAddSuccessed = fileNameHashSet.add(s);
                    if (isAddSuccessed) {
                        String tuPianDir = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                        String tuPianUrl = tuPianDir + "/" + s;
                        // Rejects a name that would land outside the student's download folder.
                        if (!isInsideFolder(tuPianDir, tuPianUrl)) {
                            continue;
                        }
                        if (s.endsWith("OS.jpg")) {

                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(tuPianUrl);


                            boolean isContains = false;
                            for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                                if (bean.getTuPianUrl().equals(tuPianUrl)) {
                                    isContains = true;
                                    break;
                                }
                            }

                            if (isContains) {
                                continue;
                            }

                            File file = new File(tuPianUrl);
                            try {
                                if (!file.exists()) {//如果文件不存在，则创建一个新文件;
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) {
                            }


                            mMFtp.downloadFile("/" + s, tuPianUrl);
                            mDiXingTuZuoYanBeans.add(diXingTuBean);

                        } else if (s.endsWith("OD.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(tuPianUrl);

                            boolean isContains = false;
                            for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                                if (bean.getTuPianUrl().equals(tuPianUrl)) {
                                    isContains = true;
                                    break;
                                }
                            }

                            if (isContains) {
                                continue;
                            }

                            File file = new File(tuPianUrl);
                            try {
                                if (!file.exists()) {//如果文件不存在，则创建一个新文件;
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }
                            } catch (Exception e) {
                            }




                            mMFtp.downloadFile("/" + s, tuPianUrl);
                            mDiXingTuYouYanBeans.add(diXingTuBean);

                        }

                        // Reached for any new name, including one that matched neither suffix, so
                        // such a name is consumed without being listed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });


                        return;
                    }
                }

            } else {
                KLog.i("isEasyFTPConnected", "ftp is " + b1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n" + "请手动输入或重新测量");
                    //连接出错了

                    ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
                }
            });
        }

    }

    /**
     * 检测ftp是否连接
     */
    public void getcounnt() {

        // Picks the image source from the "JIAOMODIXINGTU_TYPE" pref. One value resolves the peer
        // address and schedules the share poll after one second. The other makes sure the FTP
        // client is connected, trying three times on a background thread if needed, then schedules
        // the FTP image poll. Any other value starts nothing.
        String string = SPUtil.getString("JIAOMODIXINGTU_TYPE", "");
        if (string.equals("Mediworks_S390H")) {
            getHostIp();

            // Scheduled once here; findMeidiWorksNewFileTest and smbmeidiworksrefliteGet keep it
            // going afterwards.
            handler.postDelayed(mediworkss390hRunnable, 1000);

        } else if (string.equals("MULE_LEIXIDENG_ML350")) {
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                // The connection attempts run off the main thread because network calls are not
                // allowed there; Handler.postDelayed may be called from this thread, and the poll
                // still runs on the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接裂隙灯");

                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                                break;
                            }

                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                // 裂隙灯的地址取本机所在网段的 .47
                                mHostIP = GetLocalIp.getHostIP();
                                int size = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, size + 1);
                                mLastIP = mLastIP + "47";
                                Log.i("result", mLastIP);

                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                        }

                        // The dialog quotes the derived peer address and the local address, so the
                        // operator can compare them with the device settings.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯。\n三次连接裂隙灯都失败了，" +
                                            "请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：" +
                                            "" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，" +
                                            "是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                                }
                            });
                        } else if (string.equals("MULE_LEIXIDENG_ML350")) {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        } else if (string.equals("Mediworks_S390H")) {
                            handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                if (string.equals("MULE_LEIXIDENG_ML350")) {
                    handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                } else if (string.equals("Mediworks_S390H")) {
                    handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                }
            }
        }
    }

    /**
     * String form of isInsideDir: both paths are canonicalised, and the target must lie under the
     * folder plus a separator. An IOException counts as outside.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * For the Bluetooth types, the data receiver is registered on every resume, matching the
     * unregister in onStop. When a stored device MAC is connected, an MTU of 251 is requested and
     * the result logged. Then the device name is resolved, the Wi-Fi check runs, the live flag is
     * set, and the student is queried again by the "STUDENT_ID" extra, or by "studentId" when that
     * is missing or empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //启动后台服务
        ServiceStartUtil.startBackService(this);
        if (mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // A type with no name shows in dialogs as the fixed "未选择筛查仪" label.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("裂隙灯筛查");
        judgeWifi();
        // is_qu_guang_live is true between onResume and onStop.
        ConstantValue.is_qu_guang_live = true;

        if (mIntent.getStringExtra("STUDENT_ID") != null && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }

    }

    /**
     * For types "12", "14", "6" and "9", warns unless Wi-Fi is connected to a network whose SSID
     * starts with the expected box prefix. The comparison includes the leading quote, because the
     * Wi-Fi API returns UTF-8 names in quotes; a null name becomes "null" and fails the check. No
     * dialog is added while one is already showing.
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12")
                || mWorkOn.equals("14")
                || mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                //wifi已连接，检查wifi名字是否是小盒子的wifi，否则弹出提示当前wifi异常
                String wifiName = WifiUtils.getConnectWifiSsid(this);
                wifiName = wifiName == null ? "null" : wifiName;
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                if (wifiName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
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
     * Unregisters the receiver that onResume registered for the same types, clears the live flag
     * and posts "wifiDataWatchDog" with "kill".
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));

    }

    /**
     * Lists the share's "share" folder, keeps names that contain the marker string checked below
     * and do not start with ".", and hands the last one in listing order to smbGet.
     */
    private void getSmbFiles() {
        //查询Samba共享文件夹，取最后一个TOPCON文件
        String path = "smb://" + SambaIp + "/share/";
        try {
            SmbFile domain = new SmbFile(path);
            KLog.d("smb", "beforeFileExists");
            if (domain.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = domain.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();

                for (SmbFile file : files) {
                    Log.e("看看这个文件名称", file.getName());
                    if (!file.getName().contains("TOPCON") || file.getName().startsWith(".")) {
                        continue;
                    }
                    topconFiles.add(file);
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                if (topconFiles.size() >= 1) {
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

    // 读取NIDEK ARK-510A的xml文件并解析，失败时改用单次数据格式解析，最后删除该文件
    public void smbNIDEK_ARK_510AGet(SmbFile testFile) {

        // Reads the whole file into a List<Byte>, one boxed byte at a time, then copies the bytes
        // into an array for decoding.
        try {

            InputStream stream = testFile.getInputStream();
            List<Byte> bytesTotal = new ArrayList<>();
            byte[] bb = new byte[1024];
            while ((bytes = stream.read(bb)) != -1) {
                byte[] newByte = new byte[bytes];
                System.arraycopy(bb, 0, newByte, 0, bytes);
                for (byte b : newByte) {
                    bytesTotal.add(b);
                }
            }
            stream.close();
            byte[] finalByte = new byte[bytesTotal.size()];
            for (int i = 0; i < finalByte.length; i++) {
                finalByte[i] = bytesTotal.get(i);
            }
            // The file is decoded as UTF-16; the field keeps the text for the fallback parser in
            // the catch.
            mFinalResultUTF16 = new String(finalByte, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //"No."改成"No"后再转json
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson()
                    .fromJson(jsonString, NDK510AXml2JsonBean.class);
            // The log line walks the full bean path, so a file missing any of those elements
            // throws here and falls through to the single-reading bean in the catch.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            // Fallback: the same text is parsed as the single-reading layout; if that fails too, a
            // dialog asks for three readings per eye.
            try {

                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                //代表解析出错
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            // The source file is deleted whether parsing succeeded or not; a failed delete is
            // reported as a connection problem.
            try {
                testFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }

    }

    /**
     * Parses the text into the single-reading bean; any missing element throws to the caller's
     * catch.
     */
    private void tryAnotherXml2JsonBean(String finalStringUTF16) {
        String jsonString = new XmlToJson.Builder(finalStringUTF16).build().toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson()
                .fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Fills each eye's fields from the sphere, cylinder and axis in that eye's trial-lens element,
     * with null becoming "". Each eye has its own try, so one missing eye shows a dialog without
     * blocking the other. The views are set through runOnUiThread because this runs on a poll
     * thread.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            //读到右眼数据
            String rQiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String rZhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(rQiu);
                    r_tv_zhu.setText(rZhu);
                    r_tv_zhou.setText(rZhou);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            //读到左眼数据
            String lQiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String lZhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(lQiu);
                    l_tv_zhu.setText(lZhu);
                    l_tv_zhou.setText(lZhou);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Single-reading overload without its own try: a missing right-eye element stops the method
     * before the left eye and propagates to the catch around tryAnotherXml2JsonBean.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {

            //读到右眼数据
            String rQiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String rZhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(rQiu);
                    r_tv_zhu.setText(rZhu);
                    r_tv_zhou.setText(rZhou);
                }
            });



            //读到左眼数据
            String lQiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String lZhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(lQiu);
                    l_tv_zhu.setText(lZhu);
                    l_tv_zhou.setText(lZhou);
                }
            });


    }

    /**
     * Pull-parses one <data> fragment. The text of the last Sphere, Cylinder and Axis elements
     * seen is kept, and at </data> the three values go, through runOnUiThread, to the right-eye
     * fields for IO 1 or to the left-eye fields for any other IO. Elements that are missing leave
     * "" in their field.
     */
    public void parseXMLWithNdk(String xmmString, int IO) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmmString));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        String sphere = "";
        String cylinder = "";
        String zhouEye = "";


        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);

                        if (IO == 1) {
                            if (sphere.equals("")) {

                            } else {
                                if (cylinder.equals("")) {

                                } else {
                                    if (zhouEye.equals("")) {

                                    } else {

                                    }

                                }
                            }
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {

                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Same as parseXMLWithNdk, but matching the tag names nsREFSphere, nsREFCylinder and
     * nsREFAxis, which smbGet produces by removing colons.
     */
    public void parseXMLWithPull(String xmmString, int IO) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmmString));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        String sphere = "";
        String cylinder = "";
        String zhouEye = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);

                        if (IO == 1) {
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * 当前时间戳（毫秒）转字符串
     */
    public static String dateToStamp() {
        // Current time in milliseconds as a decimal string, used to name crop outputs.
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    /**
     * Minimal TCP receiver on port 9100. Each accepted connection gets one read of up to 1024
     * bytes, which is forwarded to getMessageHandler as "MSG" with what 6; the streams are then
     * closed and the loop sleeps 100 ms. getWl is checked only between connections, and any
     * exception ends the thread.
     */
    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String clientAddress = socket.getInetAddress().getHostAddress();
                    int clientPort = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + clientAddress + ", Port: " + clientPort);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    // A single read, so a message split across packets or longer than the buffer
                    // is forwarded only in part.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(data));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(data));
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
     * 压缩图片到500kb
     *
     * @param image 需要压缩的图片
     * @return 保存到外部存储的图片文件
     */
    public static File compressImage(Bitmap image) {
        // Lowers the JPEG quality by 10 from 100 until the size is at most 500 KB, using integer
        // division: sizes of 1200 KB at 100, 700 KB at 90 and 480 KB at 80 stop at quality 80. The
        // bytes go to a timestamp-named file on external storage; write errors are printed, and
        // the File is returned either way.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 500) {
            baos.reset();
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        //设置图片路径
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), imageName + ".png");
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
     * Formats a numeric string to two decimals with half-up rounding and adds "+" for positive
     * values: "-01.25" gives "-1.25", "0.5" gives "+0.50", "-1.255" gives "-1.26", and "0" gives
     * "0.00" with no sign. Unparseable input shows an error dialog and is returned unchanged.
     */
    private String zhuanHuan(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            BigDecimal bd = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + bd.toString();
            } else {
                return bd.toString();
            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return str;
        }

    }

    /**
     * Image poll over SMB. The share path comes from mLastIP, or from the configured box address
     * when it contains the private-range prefix tested below. The first pass deletes everything on
     * the share and polls again in five seconds; later passes collect JPEGs recursively and hand
     * each name not seen before to smbmeidiworksrefliteGet.
     */
    private void findMeidiWorksNewFileTest() {
        String paths = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            paths = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        try {
            ArrayList<SmbFile> files = new ArrayList<>();
            //首次进入时删除共享目录中已有的文件
            if (isFirstIn) {
                // Cleared before the deletion, so only this one pass clears the share.
                isFirstIn = false;
                getFilesToDelete(files, paths);

                handler.postDelayed(mediworkss390hRunnable, 5000);
            } else {
                getFilesJPG(files, paths);


                // When new files are found, the next poll is scheduled by smbmeidiworksrefliteGet
                // for each file it attempts; when none is new it is scheduled here.
                boolean handed = false;
                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        String fileName = files.get(i).getName();
                        boolean isAdd = fileNameHashSet.add(fileName);
                        //如果文件没有下载过
                        if (isAdd) {
                            smbmeidiworksrefliteGet(files.get(i));
                            handed = true;
                        }
                    }
                }
                if (!handed) {
                    handler.postDelayed(mediworkss390hRunnable, 5000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files named with "OS" go to the left-eye list and "OD" to the right-eye list, each capped at
     * maxNum (3). A full list returns early without downloading or deleting the remote file,
     * but the poll is still rescheduled.
     */
    private void smbmeidiworksrefliteGet(SmbFile file1) {
        // A name with neither "OS" nor "OD" passes the cap checks and is still downloaded and
        // deleted, but it is added to no list.
        Integer b;
        if (file1.getName().contains("OS")) {
            if (mDiXingTuZuoYanBeans.size() >= maxNum) {
                handler.postDelayed(mediworkss390hRunnable, 5000);
                return;
            }
            b = 2;
        } else if (file1.getName().contains("OD")) {
            if (mDiXingTuYouYanBeans.size() >= maxNum) {
                handler.postDelayed(mediworkss390hRunnable, 5000);
                return;
            }
            b = 1;
        }

        // mLocalLoadingDialog is shown on the main thread while the copy runs and dismissed in
        // finally.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });

        File fDir = getDir("download", Context.MODE_PRIVATE);

        // Downloads go to the app's "download" directory under the remote file's own name, so a
        // later file with the same name overwrites the earlier copy.
        String downPath = fDir.getAbsolutePath() + File.separator + file1.getName();

        Log.e("test", "new thread to" + downPath);

        InputStream in_put = null;
        OutputStream out_put = null;

        try {
            File file = new File(downPath);

            try {
                if (!file.exists()) {
                    File init = new File(file.getParent());
                    init.mkdirs();
                    file.createNewFile();

                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
                mLocalLoadingDialog.dismiss();
                // This return still passes through the outer finally, so the dialog is dismissed,
                // the remote file is deleted and the next poll is scheduled.
                return;
            }
            in_put = new SmbFileInputStream(file1);
            out_put = new FileOutputStream(downPath);

            // Copies in chunks of up to 1,024,000 bytes.
            byte[] buffer = new byte[1000 * 1024];
            int len = 0;
            while ((len = in_put.read(buffer)) != -1) {
                out_put.write(buffer, 0, len);
            }
            out_put.flush();
            Log.e("test", "数据写完了");
            Log.e("testaaa", "下载到本地了去上传了");

            // The list is chosen by the name again after the copy; the cap checks at the top were
            // made before the download.
            if (file1.getName().contains("OS")) {

                DiXingTuBean bean = new DiXingTuBean();
                bean.setTuPianUrl(downPath);
                mDiXingTuZuoYanBeans.add(bean);

            } else if (file1.getName().contains("OD")) {

                DiXingTuBean bean = new DiXingTuBean();
                bean.setTuPianUrl(downPath);
                mDiXingTuYouYanBeans.add(bean);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                }
            });


        } catch (Exception e1) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e1.toString());
        } finally {
            Log.e("test", "读写文件finally");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.dismiss();
                }
            });
            if (out_put != null) {
                try {
                    out_put.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in_put != null) {
                try {
                    in_put.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The remote file is removed whatever the outcome, so a failed copy is not retried; a
            // failed delete is rethrown as an unchecked exception.
            try {
                file1.delete();
            } catch (SmbException e) {
                throw new RuntimeException(e);
            }
            handler.postDelayed(mediworkss390hRunnable, 5000);
        }


    }

    /**
     * Collects files whose names contain ".JPG" or ".jpg", descending into every directory whose
     * path lacks ".thumnail". Errors are printed, and whatever has been collected so far is kept.
     */
    private void getFilesJPG(ArrayList<SmbFile> files, String paths) {
        try {
            SmbFile[] files_arr = null;
            SmbFile file = new SmbFile(paths);
            KLog.d("smb", paths);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                files_arr = file.listFiles();
                for (int i = 0; i < files_arr.length; i++) {
                    SmbFile fileWeb = files_arr[i];
                    if (fileWeb.isFile()) {
                        if (fileWeb.getName().contains(".JPG") || fileWeb.getName().contains(".jpg")) {
                            files.add(fileWeb);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!fileWeb.getPath().contains(".thumnail")) {
                            getFilesJPG(files, fileWeb.getPath());
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each top-level entry of the share; the files list is left unfilled.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String paths) {
        try {
            SmbFile[] files_arr = null;
            SmbFile file = new SmbFile(paths);
            KLog.d("smb", paths);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                files_arr = file.listFiles();
                for (int i = 0; i < files_arr.length; i++) {
                    SmbFile fileWeb = files_arr[i];
                    fileWeb.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取IP
     */
    private void getHostIp() {

        // A saved "DEFAUTL_IP" value is used as the peer address as it is. Otherwise the peer is
        // the local address with its last octet replaced by 47. An empty local address shows a
        // toast and leaves mLastIP unchanged.
        String savedIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(savedIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = savedIp;
        }

    }

    /**
     * Integer.valueOf drops leading zeros and accepts a sign, and any sign is then stripped: "090"
     * gives "90", "+180" gives "180" and "-05" gives "5". Non-integer text throws
     * NumberFormatException to the caller.
     */
    private String zhuanHuanInteger(String str) {
        return ("" + Integer.valueOf(str)).replace("+", "").replace("-", "");
    }
}
