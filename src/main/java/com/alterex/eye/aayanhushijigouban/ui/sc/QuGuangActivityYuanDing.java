/*
 * Drives one student's refraction screening. The student is looked up in the local database by the
 * code passed as "FNO". Sphere, cylinder and axis for both eyes are typed on a keypad or filled in
 * from a connected refractometer, through the EyesManager message handler, a local Bluetooth
 * broadcast, a socket listener, SMB or FTP pollers, or EventBus events. The six text fields are
 * the working copy, and suoZaiYeMian picks which of three record sets (original, recheck, or the
 * *_mydriasis set) they mirror; page switches and saves first copy the fields into
 * mStudentMessageBean before refilling or storing them. Saving checks completeness, runs the
 * CompareUtil checks, writes the record through the DAO session, optionally compresses and uploads
 * a sheet photo, then posts to the server or queues the record locally. The file pollers guard
 * their work with static locks and reschedule themselves on handler every second until onDestroy
 * removes them.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.heniqi.yuanding.EyesManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import jcifs.smb.SmbFile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.heniqi.yuanding.model.CheckResultModel;
import com.socks.library.KLog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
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
import android.provider.Settings;
import com.alterex.eye.aayanhushijigouban.ui.dialog.YiShengJianYiDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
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
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.YiShengJianYi;
import okhttp3.MediaType;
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
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.IOException;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import jcifs.smb.SmbException;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import android.graphics.Bitmap;
import android.os.Environment;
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
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 验光页面
 */

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * File name of the camera capture; onSelect and case 1 of onActivityResult use the same
     * "face.jpg" literal, so changing only this constant would desynchronize them.
     */
    private static final String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Shared by the runnable, ndkRunnable, MLCSVXRunnable and NIDEK_ARK_510ARunnable pollers, so
     * at most one of their bodies reads or deletes device files at a time. Each poller uses
     * tryLock, so a tick that finds the lock held skips its work instead of queuing behind the
     * earlier read. Because the field is static, it is also shared by every instance of this
     * activity.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Guards only the weiQinRunnable poller. It is independent of lock, so reading files in the
     * bluetooth folder can overlap with an SMB or FTP read.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    /**
     * Request codes; onActivityResult matches the literal values 0, 1 and 3, and the crop calls
     * there pass 2, which equals both RESULT_REQUEST_CODE and REQUEST_ID_PHOTO.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int REQUEST_ID_PHOTO = 2;
    /**
     * Read by uploadAfterLubanCompress to choose between its two recheck branches: when true, a
     * page-2 save skips the CompareUtil.compare check. It starts false.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;//判断复查是否保存

    /**
     * The "data" preferences file, which holds the selected device type under "pcType".
     */
    private SharedPreferences mPreferences;

    /**
     * Keypad pager shown when a sphere field is tapped (eleven FragmentGuide pages);
     * id_view_pager2 below is the six-page pager for the cylinder fields.
     */
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    /**
     * Fragment lists backing the two pagers. They are built once in initData and initData2, and
     * the indicator arrays are sized from them.
     */
    private List<Fragment> fragmentList;
    private List<Fragment> flist;
    private ImageView iv_back;
    private ImageView tv_check;
    /**
     * Mark which cylinder field the next keypad value (EventBusAction 7) is written to. onClick
     * sets at most one of these and the two sphere flags at a time.
     */
    private boolean iszhulclick = false;
    private boolean iszhurclick = false;
    /**
     * Result fields: the code fills the *_qiu views from sphere values, *_zhu from cylinder values
     * and *_zhou from axis values. Values from devices and from the keypad both land here, and
     * every save method reads them back.
     */
    private TextView l_tv_qiu, luo_name;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu, tv_luo_number;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Reassembly buffer shared by every Bluetooth parser. A packet that starts with the parser's
     * start marker replaces it, any other packet is appended, and parsing runs only once the
     * parser's end marker is present. Switching device type mid-frame therefore mixes frames.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Trimmed field texts captured by panDuanZhiShiFouQuanMian: the *_sanguang fields come from
     * the axis views, the *_yuanshi fields from the cylinder views, and the *_jinshi fields from
     * the sphere views. postOnce only logs them.
     */
    private String right_sanguang;
    private String right_yuanshi;


    private String left_sanguang;
    private String left_jyuanshi;
    /**
     * The record that every save and fill method reads and writes. After onCreate it is the same
     * object as mStudentMessageBeanFromFNO, so edits through either name affect one record.
     */
    StudentMessageBean mStudentMessageBean;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    /**
     * Students whose QR code equals FNO; onCreate uses the first match, and onResume re-queries by
     * the "studentId" extra.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Created during field initialization on the main thread, so posted pollers run there; each
     * poller only starts a worker thread and reposts itself.
     */
    Handler handler = new Handler();
    /**
     * Loop condition of ServerThread; while it stays true, the thread keeps accepting connections.
     */
    private Boolean getWl = true;
    /**
     * Receive buffer for ServerThread; one read takes at most 1024 bytes per connection. The int
     * bytes field below holds the read count, and smbNIDEK_ARK_510AGet also writes to it.
     */
    byte[] buffer = new byte[1024];
    private boolean ischeckl;
    private boolean ischeckr;
    int bytes;
    private InputStream inputStream;
    /**
     * Host used to build every SMB URL in this class.
     */
    private String SambaIp = "192.168.30.1";
    private SmbFile sf;
    /**
     * Non-empty lines of the last SMB file read; smbGet, smbTOPCONGet and smbNdkGet clear it and
     * parse its List.toString() form.
     */
    private List newList = new ArrayList<>();
    /**
     * Name of the SMB file being handled; the pollers set it before reading, and smbGet builds its
     * path from it.
     */
    private String fileName = "";
    /**
     * Server path returned by the image upload in instantUpload; it is sent as sight_img and
     * stored as the record's picture URL.
     */
    private String eyeImgPath = "";

    /**
     * Device type key read from "pcType" (default "1"). It picks the parser in displayRxData and
     * decides whether onResume and onStop register the Bluetooth receiver.
     */
    private String mWorkOn;

    /**
     * Indicator dots taken from the pager containers' child views; the index of the selected page
     * is drawn blue and all others gray.
     */
    private ImageView[] imageViews;
    private int currentIndicator;
    private ImageView[] imageViews2;
    private int currentIndicator2;
    /**
     * Tab views for the three pages; the *_line views under each tab get mainColor when that page
     * is active and white_30 otherwise.
     */
    private LinearLayout ll_origin_check;//原测
    private LinearLayout ll_recheck;//复测
    private TextView tv_upload_optometry_sheet;//上传验光单
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout ll_origin_check_san_tong_hou;//原测三通后
    private View v_check_line_origin_check_san_tong_hou;//原测线
    private TextView tv_connect_yd;

    /**
     * Last values parsed from the Bluetooth frames, kept as raw strings before zhuanHuan
     * formatting.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * Values parsed by getMessageHandler for pcType 7 and 8, copied into the text fields once both
     * eyes are parsed.
     */
    private String qiuRight = "";
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private FloatingActionButton fab_yi_sheng_jian_yi;
    private EditText et_qu_explain;


    /**
     * Path of the selected sheet photo; it holds at most one entry. It backs the grid adapter, and
     * its size decides whether a save compresses and uploads an image.
     */
    private List<String> list = new ArrayList<String>();
    private SelectItemDialog selectItemDialog;
    /**
     * Result of the last PictureSelector pick; only its first entry is used.
     */
    private List<LocalMedia> selectList;
    /**
     * Code received as the "FNO" extra; it is matched against the QrCode column to find the
     * student.
     */
    private String fno;
    private String studentId;
    /**
     * Display name of the selected device, set in onResume from RefractometerMapUtil, with a
     * fallback label when unmapped. Error messages embed it, so before onResume it is still null.
     */
    private String refractometerName;
    // 设备连接状态
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    private String qiuLeft;
    private TextView ip_address_text;
    /**
     * Working snapshot of original and recheck values; postMessage copies it back into
     * mStudentMessageBean, and chosen "1" marks a student who needs a recheck.
     */
    CheckRecheckBean mCheckRecheckBean;

    protected Context mContext;
    InputMethodManager imm;
    /**
     * Launch intent; its "name" extra names the picture folder and its "studentId" extra drives
     * the onResume query.
     */
    private Intent mIntent;
    /**
     * Output URI of the last crop started from onActivityResult.
     */
    private Uri mUritempFile;


    private TextView tv_title;//验光
    private String mContent;
    /**
     * Last UTF-16 decode in smbNIDEK_ARK_510AGet, kept as a field so the fallback parser can reuse
     * it when the first bean parse throws.
     */
    private String mFinalResultUTF16;
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private TextView studeng_card_id;
    private TextView studeng_school;
    private TextView studeng_class;
    private String left_jinshi;
    private String right_jinshi;
    private TextView tv_title_stop;
    /**
     * Worker started by the runnable poller on each tick; each tick replaces the reference.
     */
    private Thread mTOPCONThread;
    private BufferedReader in;

    private TextView tv_start_measure;//开始测量
    private TextView post_eye_message;
    private TextView tv_cancel_ce_liang;

    private LinearLayout linear_view_pager;//开始测量，原测、复测、终止测量三通view
    private LinearLayout linearLayout;
    private Thread mThread;
    private PrintWriter out;
    private CommonDialog mStopDialog;
    private boolean isFileExist;//判断文件是否存在

    /**
     * Active page: 1 original, 2 recheck, 3 the *_mydriasis set. Every save, fill, upload and tab
     * handler branches on it, and it must change only together with the matching fill call and
     * underline colors.
     */
    int suoZaiYeMian = 1;

    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;

    /**
     * In the offline page-1 branch of uploadAfterLubanCompress, lets the save go through when
     * compareVisionShiFouTongGuo returns false; it starts false.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    /**
     * Worker threads for the pollers; onDestroy interrupts the ones still alive.
     */
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    /**
     * Set by baoCunTuiChuQuGuang from panDuanCheckBeanZhongShiFouYouGaiXueSheng before a new
     * pending-upload row is generated. The upload success handlers delete this student's
     * StudentCheckBean rows only when it is false.
     */
    private boolean mShiFouYiJingYouLe;
    private Thread mThreadJudgeSMBFileIsExisted;

    private Thread mMLCSVXThread;
    private LeProxy mLeProxy;
    private ServerSocket serverSocket;

    //yuanding
    private final int YUAN_CE_YE = 1;//原厂测
    /**
     * Page constants; YUAN_CE_YE, FU_CE_YE and YUAN_CE_SAN_TONG_HOU_YE double as the what codes 1,
     * 2 and 3 in mHandler, next to the literal codes 4, 6 and 7.
     */
    private final int FU_CE_YE = 2;//副测
    private final int YUAN_CE_SAN_TONG_HOU_YE = 3;//原厂测三通

    /**
     * Receives EyesManager callbacks after onCreate passes it to manager.setHandler. It runs on
     * the main looper, so the switch may touch views. dispatchMessage calls super first, so any
     * posted Runnable or handleMessage still runs before the switch.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
            switch (what) {
                case YUAN_CE_YE:
                    break;
                case FU_CE_YE:
                    // arg1 tells what failed: 0 no connection to the device hotspot, 1 receive
                    // failure, 10 start failure; any other value shows no toast, but the socket is
                    // still closed.
                    switch (msg.arg1) {
                        case 0:
                            ToastUtil.show("请检查是否连接到了设备热点");
                            break;
                        case 1://接收数据失败
                            ToastUtil.show("接收数据失败,请重试");
                            break;
                        case 10://启动失败
                            ToastUtil.show("启动失败,请重试");
                            break;
                        default:
                            break;
                    }
                    // The socket is closed after every failure report, so the next "start
                    // measuring" tap opens a new session.
                    manager.closeSocket();
                    break;
                //接收数据完成
                case YUAN_CE_SAN_TONG_HOU_YE:
                    // Completion path (code 3): it closes the socket, hides the measuring dialog
                    // if it is showing, and restores the start button text.
                    manager.closeSocket();
                    if (mStopDialog != null && mStopDialog.isShowing()) {
                        mStopDialog.dismiss();
                    }
                    tv_start_measure.setText("开始测量");
                    break;
                // A measurement arrived. CheckResultModel fields ending in 1 go to the right-eye
                // views and those ending in 0 to the left, for sphere, cylinder and axis.
                // Afterward the handler posts code 3 to itself so the dialog and button reset.
                case 4://成功获取eye数据，关闭socket
                    manager.closeSocket();
                    CheckResultModel checkResultModel = (CheckResultModel) msg.obj;
                    r_tv_qiu.setText(checkResultModel.sph1);
                    l_tv_qiu.setText(checkResultModel.sph0);
                    r_tv_zhu.setText(checkResultModel.cy1);
                    l_tv_zhu.setText(checkResultModel.cy0);
                    r_tv_zhou.setText(checkResultModel.axis1);
                    l_tv_zhou.setText(checkResultModel.axis0);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    // Reuses the completion path instead of repeating the dialog and button
                    // cleanup here.
                    sendEmptyMessage(YUAN_CE_SAN_TONG_HOU_YE);
                    break;
                // Battery level in percent arrives as an Integer in obj. At 15 or below, code 7 is
                // queued; for example 12 shows "电量：12%" and then the shutdown prompt.
                case 6://显示电量
                    int doc = (Integer) msg.obj;
                    tv_connect_yd.setText("电量：" + doc + "%");
                    if (doc <= 15) {
                        Message message = mHandler.obtainMessage();
                        message.what = 7;
                        message.obj = doc;
                        sendMessage(message);
                    }
                    break;
                case 7://电量不足时提示立即关闭
                    // The positive button shuts the device down and closes the socket; the
                    // negative button only dismisses. The dialog cannot be cancelled by back or
                    // outside touch, so one of the two buttons must be chosen.
                    new AlertDialog.Builder(mContext).setMessage("视力筛选仪当前低电量，是否立即关闭?")
                            .setCancelable(false)
                            .setNegativeButton("否", (dialog, which) -> {
                            })
                            .setPositiveButton("立即关闭", (dialog, which) -> {
                                manager.shutDownDevice(mContext);
                                manager.closeSocket();
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Singleton device manager; onCreate hands it mHandler, and the start, stop, shutdown and
     * close calls here all go through this one instance.
     */
    EyesManager manager = EyesManager.getInstance();

    /**
     * Registered in onResume only for the Bluetooth device types. Only ACTION_DATA_AVAILABLE does
     * work: displayRxData runs inside a try, so a parse exception shows the data-error dialog
     * instead of crashing the receiver.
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
                case ".LeProxy.ACTION_DATA_AVAILABLE": {
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" +
                                "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                }
                default:
                    // Nothing to do
                    break;
            }
        }
    };

    /**
     * topcon
     */
    Runnable runnable = new Runnable() {

        // Each tick starts a new thread that tries the shared lock and reads the share folder
        // through getSmbFiles. Exceptions are swallowed and the lock is released in finally. The
        // tick then reposts itself for one second later, whether or not the lock was free.
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
            // The tick rate stays fixed at 1000 ms because the repost does not wait for the
            // worker; onDestroy must remove this callback to stop the loop.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * ndk
     */
    Runnable ndkRunnable = new Runnable() {

        @Override
        public void run() {
            // Same tick pattern as runnable, reading the RKT/TXT share through getNdkSmbFiles
            // under the shared lock.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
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
     * 威芹
     */
    Runnable weiQinRunnable = new Runnable() {

        @Override
        public void run() {
            // Same tick pattern, using lockWeiQin and getWeiQin on the local bluetooth folder, so
            // it never waits on an SMB or FTP poll.
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception e) {

                        } finally { //确保释放锁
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
     * MLCSVX
     */
    Runnable MLCSVXRunnable = new Runnable() {

        @Override
        public void run() {
            // Same tick pattern for the FTP spreadsheet; getcounnt posts this runnable once the
            // FTP client reports connected.
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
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
     * NIDEK_ARK-510A
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {

        @Override
        public void run() {
            // Same tick pattern, reading the RKT/TXT share through getNIDEK_ARK_510ASmbFiles under
            // the shared lock.
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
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
     * mHostIP is the device's own address; mLastIP is that address with its last octet replaced by
     * 47, used as the FTP host.
     */
    private String mHostIP = "";
    private String mLastIP = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * 按保存的设备类型解析验光仪返回的数据并显示
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives raw text (what 6) from ServerThread and from the EApplication listener set
            // in onCreate, reading it from the "MSG" bundle key. The pcType is re-read on every
            // message, so a device change in settings takes effect without restarting this screen.
            // Any exception from the index-based splitting ends in the catch, which shows a toast
            // and the data-error dialog.
            try {
                Bundle data1 = msg.getData();
                String data = data1.getString("MSG");
                Log.e("看看这个返回数据是什么", data);
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                String pcType = sharedPreferences.getString("pcType", "1");
                // The raw text is stored and reported before parsing, so it survives even when the
                // parse below throws.
                writeToSP(data, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, data);
                if (pcType.equals("7")) {
                    data = data.replaceAll("<", "");
                    data = data.replaceAll("\\|", "");
                    // The regex escapes the parentheses and the question mark, so it splits on the
                    // literal "OD(?):"; split1 then separates the right part from the left part at
                    // "OS(?):".
                    String[] split = data.split("OD\\(\\?\\):");
                    String[] split1 = split[1].split("OS\\(\\?\\):");
                    String[] split2 = split1[1].split("SE");
                    String qiuR = split1[0].split("DS")[0];
                    String zhuR = split1[0].split("DS")[1].split("DC")[0];
                    String axisStrR = split1[0].split("DS")[1].split("DC")[1].split("SE")[0];
                    String zhouR = "";
                    // With no "@" in the axis part, the axis stays an empty string instead of
                    // throwing.
                    if (axisStrR.contains("@")) {
                        String[] axisArrayR = axisStrR.split("@");
                        zhouR = axisArrayR[1].split("\uFFFD")[0].trim();
                    }

                    String qiuL = split2[0].split("DS")[0];
                    String zhuL = split2[0].split("DS")[1].split("DC")[0];
                    String axisStrL = split2[0].split("DS")[1].split("DC")[1];
                    String zhouL = "";
                    if (axisStrL.contains("@")) {
                        String[] axisArrayL = axisStrL.split("@");
                        zhouL = axisArrayL[1].split("\uFFFD")[0].trim();
                    }
                    qiujingRight = qiuR.trim();
                    qiujingLeft = qiuL.trim();
                    zhujingRight = zhuR.trim();
                    zhujingLeft = zhuL.trim();
                    zhouweiRight = zhouR.trim();
                    zhouweiLeft = zhouL.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(com.alterex.eye.aayanhushijigouban.R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    //判断右眼和左眼的数据
                    if (data.contains("<R>") && data.contains("<L>")) {
                        // "<R>" and "<L>" layout: splitting on "SE" must give at least three
                        // parts, the first holding the right eye and the second the left; with
                        // fewer parts the fields keep their previous values.
                        String[] allData = data.split("SE");
                        if (allData.length > 2) {
                            //获取右眼数据
                            String[] rightData = allData[0].split("A")[1].split(" ");
                            List<String> rEyeData = new ArrayList<>();
                            for (int i = 0; i < rightData.length; i++) {
                                if ("".equals(rightData[i])) {
                                    continue;
                                }
                                // Empty tokens from repeated spaces and one-character tokens are
                                // dropped, so the indexes used below count only tokens of two or
                                // more characters.
                                if (rightData[i].length() > 1) {
                                    rEyeData.add(rightData[i]);
                                }
                            }
                            // Needs at least four kept tokens: index 1 is sphere, 2 cylinder, and
                            // the first three characters of index 3 are the axis, e.g. "180" from
                            // "180.0". A two-character axis token makes substring throw and lands
                            // in the catch.
                            if (rEyeData.size() > 3) {
                                String qiu = rEyeData.get(1);
                                qiujingRight = qiu;
                                String zhu = rEyeData.get(2);
                                zhujingRight = zhu;
                                String s1 = rEyeData.get(3);
                                String astiangmatazhou = s1.substring(0, 3);
                                zhouweiRight = astiangmatazhou;
                            }
                            //获取左眼数据
                            String[] leftData = allData[1].split("A")[1].split(" ");
                            List<String> lEyeData = new ArrayList<>();
                            for (int i = 0; i < leftData.length; i++) {
                                if ("".equals(leftData[i])) {
                                    continue;
                                }
                                if (leftData[i].length() > 1) {
                                    lEyeData.add(leftData[i]);
                                }
                            }
                            if (lEyeData.size() > 3) {
                                String qiu = lEyeData.get(1);
                                qiujingLeft = qiu;
                                String zhu = lEyeData.get(2);
                                zhujingLeft = zhu;
                                String s1 = lEyeData.get(3);
                                String astiangmatazhou = s1.substring(0, 3);
                                zhouweiLeft = astiangmatazhou;
                            }
                        }
                    } else {
                        // In this layout the <OD> segment fills the right-eye fields and the <OS>
                        // segment fills the left-eye fields.
                        String[] splitSpace = data.split("<OD>");
                        // Everything after "<OD>" is split at "<OS>", then the text after the
                        // first "A" is taken, cut at "SE", and split on runs of exactly four
                        // spaces; index 0 precedes sphere, and indexes 1 to 3 are sphere, cylinder
                        // and axis.
                        String[] odAndOs = splitSpace[1].split("<OS>");
                        String[] odAParts = odAndOs[0].split("A");
                        String[] odFields = odAParts[1].split("SE")[0].split("    ");//OD 段数据

                        String[] osSeParts = odAndOs[1].split("SE");
                        String[] osAParts = osSeParts[0].split("A");
                        String[] osFields = osAParts[1].split("    ");//OS 段数据

                        // Logs the OD fields and then the OS fields; an array shorter than four
                        // makes these logs throw before any field is set.
                        Log.e("看看索维拿到什么了左", odFields[0].trim());
                        Log.e("看看索维拿到什么了左", odFields[1].trim());
                        Log.e("看看索维拿到什么了左", odFields[2].trim());
                        Log.e("看看索维拿到什么了左", odFields[3].trim());

                        Log.e("看看索维拿到什么了右", osFields[0].trim());
                        Log.e("看看索维拿到什么了右", osFields[1].trim());
                        Log.e("看看索维拿到什么了右", osFields[2].trim());
                        Log.e("看看索维拿到什么了右", osFields[3].trim());

                        qiujingRight = odFields[1].trim();
                        qiujingLeft = osFields[1].trim();

                        zhujingRight = odFields[2].trim();
                        zhujingLeft = osFields[2].trim();

                        zhouweiRight = odFields[3].trim();
                        zhouweiLeft = osFields[3].trim();

                        // A field that is blank after trimming becomes "0", so fixed-width output
                        // with an empty column still passes the completeness check.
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

                    // Both pcType 8 layouts share this display step; for pcType 7 the fields were
                    // already set above, and the synchronized sound plays only for pcType 7.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }

            } catch (Exception e) {
                // Already on the main thread, so the toast shows at once; the dialog names the
                // selected device and the exception message.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };
    /**
     * Order matters: the error dialog is created before anything can show it, the handler is
     * registered before a measurement can start, and initDeviceChoose sets mWorkOn before onResume
     * uses it. When no student matches FNO, the method returns partway through, so the pagers,
     * click listeners and initEvent below are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, a translucent status bar lets the ImmersionBar dark-font style
        // apply over the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_quguang_yuan_ding);

        createErrorTooBigDialog();

        mContext = this;

        // From here on, EyesManager results and status arrive in mHandler on the main looper.
        manager.setHandler(mHandler);

        initDeviceChoose();

        initView();


        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);


        String district = preferences.getString("schoolName", "");

        // A non-empty "ver" switches the grade label from YearTurnName to YearTurnNameNew at the
        // class-label step below.
        String ver = preferences.getString("ver", "");

        studeng_school.setText(district);
        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        // Keeps mContent and the "n/200" counter in step with the note box; typing "abc" shows
        // "3/200".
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

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registered before the early return below, so onDestroy's unregister is paired even when
        // no student is found.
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

        // Shows this device's IP so the operator can point a network refractometer at it; the
        // click listener does nothing.
        String ipAddress = ToolUtil.getHostIP();
        ip_address_text.setText(ipAddress);
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        fno = getIntent().getStringExtra("FNO");
        //  查询 查无学生
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(
                fno)).list();
        // Unknown code: a toast, then an early return. The fields stay blank and, because the
        // listeners below are never attached, saving is not possible from this screen.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }

        mStudentMessageBeanFromFNO = new StudentMessageBean();
        mStudentMessageBeanFromFNO = allStudent.get(0);


        // Always true after the assignment above; the note box is seeded with the original-page
        // note.
        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }

        luo_name.setText(mIntent.getStringExtra("name"));
        studentId = mStudentMessageBeanFromFNO.getStudentId();
        qiuRight = mStudentMessageBeanFromFNO.getQiuRight();
        qiuLeft = mStudentMessageBeanFromFNO.getQiuLeft();
        zhuRight = mStudentMessageBeanFromFNO.getZhuRight();
        zhuLeft = mStudentMessageBeanFromFNO.getZhuLeft();
        zhouRight = mStudentMessageBeanFromFNO.getZhouRight();
        zhouLeft = mStudentMessageBeanFromFNO.getZhouLeft();
        // Secret state "1" shows the ID number masked by Utils.JiaMiShenFenZhengHao; any other
        // state shows it unchanged.
        if (GetTokenUtil.getSecretState().equals("1")) {
            studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()));
        } else {
            studeng_card_id.setText(mStudentMessageBeanFromFNO.getCardId());
        }

        String dualText;
        if (EmptyUtils.isEmpty(ver)) {
            dualText = YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        } else {
            dualText = YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        }


        studeng_class.setText(dualText);
        // Only non-empty stored values are written, so a field left empty keeps its layout
        // default.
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

        StudentMessageBean student = mStudentMessageBeanFromFNO;
        mStudentMessageBean = student;
        //加载图片
        list.clear();
        // Only a non-empty picture URL enters list, so the grid shows zero or one image and a
        // later save knows whether to upload one.
        if (!student.getQuGuangPicsUrl().equals("")) {
            list.add(student.getQuGuangPicsUrl());

        }


        gridViewAdapter = new GridViewAdapter(list, this, student);
        gridView.setAdapter(gridViewAdapter);

         // Only refreshes the grid; the adapter already holds list.
         getData();

        // Opens the tapped picture full screen by passing its path as the "pic" extra.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(QuGuangActivityYuanDing.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(position));
                startActivity(intent);

            }
        });


        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);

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
        // Raw text from EApplication is wrapped as what 6 in a bundle under "MSG", so it takes the
        // same parsing path as ServerThread data.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(final String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });


        // Both pagers read indicator dots from linearLayout and linear_view_pager, so these calls
        // must follow the findViewById lines above.
        initData();
        initData2();


        // Copies the recheck values from the record into the snapshot; a null chosen becomes "0",
        // so later .equals("1") calls on it do not see null.
        mCheckRecheckBean = new CheckRecheckBean();
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());


        // The check badge shows only for a chosen "1" student while the original page
        // (suoZaiYeMian 1) is active.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else {
            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                tv_check.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);
            }
        }


        //事件监听
        initEvent();
    }


    /**
     * Reads pcType once; onResume and onStop compare mWorkOn, so a device change needs the screen
     * to be reopened.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        mWorkOn = mPreferences.getString("pcType", "1");
    }


    /**
     * Loads the check drawable into the badge through Glide.
     */
    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * Copies the six fields and the note into the recheck (*2) fields of the record; call it
     * before leaving page 2 or saving from it.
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
     * Copies the six fields and the note into the original fields of the record; call it before
     * leaving page 1 or saving from it.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setQiuRight(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZhuRight(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhouRight(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setQuNote(et_qu_explain.getText().toString().trim());
    }

    /**
     * Loads the recheck set into the fields when page 2 opens.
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
     * Loads the *_mydriasis set into the fields when page 3 opens.
     */
    private void fillWithCheckDataSanTongHou() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r_mydriasis());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l_mydriasis());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r_mydriasis());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l_mydriasis());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r_mydriasis());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l_mydriasis());
        et_qu_explain.setText(mStudentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
    }

    /**
     * Loads the original set into the fields when page 1 opens.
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
     * The measuring dialog and its two views are created once and reused. Each call sets a fresh
     * cancel listener, restarts the frame animation if it is idle, and sizes the window to d_280
     * wide with wrapped height. It cannot be dismissed by an outside touch, so it closes only
     * through cancel or the completion message.
     */
    private void showCeShiZhongDialog() {
        if (mStopDialog == null) {
            mStopDialog = new CommonDialog(QuGuangActivityYuanDing.this, R.layout.dialog_yuan_ding_ce_shi_zhong, null);
        }
        mStopDialog.show();

        mStopDialog.setCancelableOnTouchOutside(false);

        if (tv_title_stop == null){
            tv_title_stop = mStopDialog.findViewById(R.id.tv_title_stop);

        }
        tv_title_stop.setText("测量中...");

        //取消测量
        if (tv_cancel_ce_liang == null){
            tv_cancel_ce_liang = mStopDialog.findViewById(R.id.tv_cancel_ce_liang);

        }

        // Cancel asks the device to stop, then dismisses; no completion message is needed to close
        // the dialog this way.
        tv_cancel_ce_liang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.stopCheck();
                mStopDialog.dismiss();
            }
        });

        ImageView iv_anim = (ImageView) mStopDialog.findViewById(R.id.iv_anim);
        //让ImageView作为Android动画
        iv_anim.setImageResource(R.drawable.animation_list_refresh_rocket);
        //获取Android动画对象
        AnimationDrawable rocketAnimation = (AnimationDrawable) iv_anim.getDrawable();
        //开始动画
        if (!rocketAnimation.isRunning()) {
            rocketAnimation.start();
        }

        //调节对话框大小
        Window dialogWindow = mStopDialog.getWindow();
        // Window attributes are set after show(), since the dialog window's layout parameters are
        // applied once it is displayed.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        dialogWindow.setAttributes(lp);
    }



    /**
     * Wires the device buttons, the doctor-advice button and the three tabs. Each tab handler
     * first saves the fields into the current page's set; it refills the fields and changes
     * suoZaiYeMian only when its checks pass, so a rejected switch leaves the page and fields as
     * they were.
     */
    private void initEvent() {
        tv_connect_yd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already connected: a toast only; otherwise the Wi-Fi settings open so the device
                // network can be joined.
                if (manager.isDeviceConnected(mContext)) {
                    ToastUtil.show("连接成功");
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }

        });
        tv_start_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 2000 ms of the previous one are ignored, so one measurement cannot
                // be started twice.
                if (AntiShake.getInstance().checkDoubleClick(2000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // startCheck returning false means no device session; the status text changes to
                // not-connected and no dialog opens.
                if (!manager.startCheck(mContext)) {
                    tv_connect_yd.setText("未连接");
                    ToastUtil.show("设备未连接,请核对当前连接的wifi是否是园丁的wifi！");
                } else {
                    showCeShiZhongDialog();
                }

            }
        });
        // 医生建议弹窗确认后写回学生数据
        YiShengJianYiDialog.onYesOnclickListener yesOnclickListenerShiXian = new YiShengJianYiDialog.onYesOnclickListener() {
            @Override
            public void onYesOnClick(String s) {
                // A null result is stored as "", so the advice field is never null when
                // uploadYiShengJianYi sends it.
                if (s == null) {
                    s = "";
                }
                KLog.i("yiShengJianYi", "结果是：" + s);
                // The advice is only stored on the record here; baoCunTuiChuQuGuang sends it to
                // the server later.
                mStudentMessageBean.setYi_sheng_jian_yi(s);
            }

            @Override
            public void onYesOnclick() {
            }
        };
        fab_yi_sheng_jian_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDialogUtil.showYiShengJianYiDialog(QuGuangActivityYuanDing.this , mStudentMessageBean.getYi_sheng_jian_yi() , "医生建议" , yesOnclickListenerShiXian);
            }
        });
        // Moving to the original page. From page 2 it is allowed when all six fields are filled,
        // or when CompareUtil.quGuangFuCeShiFouQuanKong accepts the recheck data. From page 3 the
        // same checks apply after the page-3 values are saved.
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian == 1){
                    return;
                }else if(suoZaiYeMian == 2){
                    // The recheck values are saved before validation, so what was typed is kept on
                    // the record even when the switch is refused.
                    saveReCheckData();
                    if(panDuanZhiShiFouQuanMian()){

                        saveReCheckData();
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }else {
                        // Incomplete fields block the switch unless
                        // CompareUtil.quGuangFuCeShiFouQuanKong returns true for the record.
                        if(!CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            return;
                        }
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }

                }else if(suoZaiYeMian == 3){

                    // Page-3 values are kept on the record whether or not the switch happens.
                    saveYuanCeSanTongHouShuJu();
                    if(panDuanZhiShiFouQuanMian()){

                        saveYuanCeSanTongHouShuJu();
                        v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }else {
                        if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                            v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                            fillWithOriginCheckData();
                            suoZaiYeMian = 1;
                        }
                    }


                }
            }
        });
        // Moving to page 3 has no completeness check; the current page is saved and the
        // *_mydriasis set is loaded.
        ll_origin_check_san_tong_hou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian == 3){
                    return;
                }else if(suoZaiYeMian == 1){
                    saveOriginCheckData();

                    v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.mainColor);
                    fillWithCheckDataSanTongHou();
                    suoZaiYeMian = 3;
                }else if (suoZaiYeMian == 2){
                    saveReCheckData();
                    saveReCheckData();

                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.mainColor);
                    fillWithCheckDataSanTongHou();
                    suoZaiYeMian = 3;
                }

            }
        });
        // Moving to the recheck page from page 1 or 3 requires all six fields of the current page
        // to be filled; the current values are saved first either way.
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian == 1){

                    saveOriginCheckData();

                    // A missing value shows its own toast from panDuanZhiShiFouQuanMian and keeps
                    // page 1 active.
                    if(!panDuanZhiShiFouQuanMian()){
                        return;
                    }
                    v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                    v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                    fillWithRecheckData();
                    suoZaiYeMian = 2;
                }else if(suoZaiYeMian == 2){
                    return;
                }else if(suoZaiYeMian == 3){
                    saveYuanCeSanTongHouShuJu();
                    if(panDuanZhiShiFouQuanMian()){
                        v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }else {
                        return;
                    }
                }
            }
        });


    }

    /**
     * 保存散瞳后数据
     */
    private void saveYuanCeSanTongHouShuJu() {
        // Copies the six fields and the note into the *_mydriasis fields and the page-3 note of
        // the record.
        mStudentMessageBean.setQj_r_mydriasis(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l_mydriasis(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r_mydriasis(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l_mydriasis(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r_mydriasis(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l_mydriasis(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setQu_guang_san_tong_hou_bei_zhu(et_qu_explain.getText().toString().trim());
    }

    /**
     * Binds the views that initEvent attaches listeners to, so it must run before initEvent.
     */
    private void initView() {
        tv_start_measure = (TextView) findViewById(R.id.tv_start_measure);
        tv_connect_yd = (TextView) findViewById(R.id.tv_connect_yd);
        fab_yi_sheng_jian_yi = findViewById(R.id.fab_yi_sheng_jian_yi);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);
        ll_origin_check_san_tong_hou = (LinearLayout) findViewById(R.id.ll_origin_check_san_tong_hou);
        v_check_line_origin_check_san_tong_hou = findViewById(R.id.v_check_line_origin_check_san_tong_hou);
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        // The pick returns through onActivityResult with PictureConfig.CHOOSE_REQUEST, where the
        // image is copied into app storage.
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择一张验光单图片
                PictureSelector.create(QuGuangActivityYuanDing.this).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1).forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Only code 2 is handled: item 1 captures with the camera under request 1, item 2 opens the
     * gallery under request 3; both continue in onActivityResult.
     */
    @Override
    public void onSelect(int item, int code) {
        if (code == 2) {
            if (item == 1) {
                // 相机拍照
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (item == 2) {
                // 相册选择
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    /**
     * Refreshes the grid after list changes.
     */
    private void getData() {
        gridViewAdapter.notifyDataSetChanged();

    }


    /**
     * Only the MTU and data actions are in this filter, so mLocalReceiver receives only those two.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * Reads the payload bytes from the broadcast, logs and counts them, then parses by mWorkOn.
     * Every branch writes straight to the text fields, and most keep partial frames in
     * stringBuffer until the end marker arrives. Exceptions thrown here are caught by
     * mLocalReceiver.
     */
    private void displayRxData(Intent data) {
        data.getStringExtra("." + "LeProxy" + "." + "EXTRA_UUID");
        // A missing EXTRA_DATA gives null bytes, which makes the decodes below throw into the
        // receiver's catch.
        byte[] bytes = data.getByteArrayExtra("." + "LeProxy" + "." + "EXTRA_DATA");
        try {
            KLog.i("看看这个收到了什么", new String(bytes, "utf-8"));
        } catch (Exception e) {
        }

        try {
            // Reports every packet under the mapped device name, or "unknown" when mWorkOn has no
            // entry in the map.
            showDataFromTLAndUpload((RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn)),
                    new String(bytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each device type has its own framing; the frame text is always in bytes, whatever the
        // device.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(bytes, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            // 数据以 "<" 开头、以 ">" 结尾，可能分多包到达
            String result = null;
            // pcType "1" and "weizhenwz981" frames start with "<" and end with ">", possibly
            // across several packets.
            try {
                result = new String(bytes, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new "<" drops any unfinished earlier frame instead of appending to it.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // Complete frame. With
            // "...,R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-0.75,C=-0.25,A=5,SE=...>", the right values
            // are "-1.25", "-0.50" and "180", and the left values "-0.75", "-0.25" and "5".
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String r_tv_zhou_s = stringBuffer.toString();

                rS = r_tv_zhou_s.split(",R,S=")[1].split(",C=")[0];
                rC = r_tv_zhou_s.split(",C=")[1].split(",A=")[0];
                rA = r_tv_zhou_s.split(",A=")[1].split(",SE=")[0];
                lS = r_tv_zhou_s.split(",L,S=")[1].split(",C=")[0];
                // Splitting on ",C=" puts the right-eye value in part 1 and the left-eye value in
                // part 2; ",A=" works the same way for the axis.
                lC = r_tv_zhou_s.split(",C=")[2].split(",A=")[0];
                lA = r_tv_zhou_s.split(",A=")[2].split(",SE=")[0];

                // Sphere and cylinder go through zhuanHuan, so "-1.2" shows as "-1.20" and "0.5"
                // as "+0.50"; the axis is shown as received.
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")) {

            // Types 2 to 5 share the "S"…"E" frame parsed by analysisTianleCommonData.
            analysisTianleCommonData(bytes, mWorkOn);

        } else if (mWorkOn.equals("9") || mWorkOn.equals("10")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String result = new String(bytes);
            // Types 9 and 10 send one fixed-width packet with no buffering. A packet shorter than
            // 42 characters makes the substrings throw into the receiver's catch.
            writeToSP(result, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            Log.e("看看拓普康收到了什么", "" + result);
            // Right sphere is characters 3–9, cylinder 11–15 and axis 17–20; the left eye repeats
            // the pattern at 24–30, 32–36 and 38–41. Spaces are removed before display.
            String rQiu = result.substring(3, 10);
            String rZhu = result.substring(11, 16);
            String rZhou = result.substring(17, 21).replaceAll(" ", "");
            String lQiu = result.substring(24, 31);
            String lZhu = result.substring(32, 37);
            String lZhou = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rZhou);
            r_tv_qiu.setText(rQiu.replaceAll(" ", ""));
            l_tv_qiu.setText(lQiu.replaceAll(" ", ""));
            r_tv_zhu.setText(rZhu.replaceAll(" ", ""));
            l_tv_zhu.setText(lZhu.replaceAll(" ", ""));
            r_tv_zhou.setText(rZhou);
            l_tv_zhou.setText(lZhou);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            // Frame starts with "S" and ends with "E", possibly across several packets, like the
            // types 2–5 frame.
            String result = null;
            try {
                result = new String(bytes, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }
            writeToSP(result, mWorkOn);
            KLog.e("看看这个收到了什么", result);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String r_tv_zhou_s = stringBuffer.toString();
                // Frames longer than 74 characters are rejected with a dialog and a toast before
                // splitting, since the fixed token indexes below assume one person's single frame.
                if (r_tv_zhou_s.length() > 74) {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // 以空格分隔，按固定下标取左右眼的球镜、柱镜、轴位
                String[] fields = r_tv_zhou_s.split(" ");
                // After splitting on single spaces, tokens 5–7 are right sphere, cylinder and axis
                // and tokens 10–12 the left; runs of spaces produce empty tokens that still count
                // toward these indexes.
                rS = fields[5];
                rC = fields[6];
                rA = fields[7];
                lS = fields[10];
                lC = fields[11];
                lA = fields[12];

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
     * Types 2–5: a frame opens with "S" and is complete when it ends with "E"; only a complete
     * frame of exactly 74 characters is parsed. Each eye has its own try, so a bad right eye still
     * lets the left eye fill in.
     */
    private void analysisTianleCommonData(byte[] bytes, String mWorkOn) {
        String result = new String(bytes);

        if (result.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String r_tv_zhou_s = stringBuffer.toString();
            writeToSP(r_tv_zhou_s, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, r_tv_zhou_s);
            // 右眼数据位于 "ES-R-R " 与 " ES-R-L " 之间
            try {
                // The right-eye block lies between "ES-R-R " and " ES-R-L "; a frame lacking the
                // left marker or not 74 long leaves the right fields unchanged.
                int r = r_tv_zhou_s.indexOf(" ES-R-L ");
                if (r != -1 && r_tv_zhou_s.length() == 74) {
                    String right = r_tv_zhou_s.substring(0, r);
                    right = right.split("ES-R-R ")[1];

                    // Inside the block, characters 0–5 are sphere, 7–12 cylinder and 15–17 axis.
                    // For "-01.25 -00.50  180", that gives "-1.25", "-0.50" and "180" after
                    // formatting.
                    rS = right.substring(0, 6).trim();
                    rC = right.substring(7, 13).trim();
                    rA = right.substring(15, 18).trim();

                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    // zhuanHuanInteger drops a sign from the axis and leading zeros, e.g. "+05"
                    // becomes "5"; a non-integer axis throws into this catch.
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            // 左眼数据位于 "ES-R-L " 与 " E" 之间
            try {
                int l = r_tv_zhou_s.indexOf("ES-R-L");
                if (l != -1 && r_tv_zhou_s.length() == 74) {
                    r_tv_zhou_s = r_tv_zhou_s.substring(l);
                    // The left block ends at the first " E" after "ES-R-L", which is the frame
                    // terminator, and uses the same three column ranges as the right block.
                    r_tv_zhou_s = r_tv_zhou_s.substring(0, r_tv_zhou_s.indexOf(" E"));
                    r_tv_zhou_s = r_tv_zhou_s.split("ES-R-L ")[1];
                    lS = r_tv_zhou_s.substring(0, 6).trim();
                    lC = r_tv_zhou_s.substring(7, 13).trim();
                    lA = r_tv_zhou_s.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Frame opens with "R" after trimming and is complete once it contains "PD". The right eye
     * takes the first "S=", "C=" and "A=" values and the left eye the last ones, each cut at the
     * following key.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] bytes, String mWorkOn) {
        String result = "";
        result = new String(bytes);
        // A new "R" packet drops any unfinished earlier frame.
        if (result.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String rl_s = stringBuffer.toString();

            try {
                showDataFromTLAndUpload((RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn)),
                        new String(rl_s.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 右眼取第一组 S=、C=、A=
            String youYan = "";
            try {
                // For "R: S=-1.25 C=-0.50 A=180 L: S=-0.75 C=-0.25 A=5 PD=62", the right values
                // are "-1.25", "-0.50" and "180", with the axis running up to "L:".
                youYan = rl_s.substring(rl_s.indexOf("S=") + 2, rl_s.indexOf("C="));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = rl_s.substring(rl_s.indexOf("C=") + 2, rl_s.indexOf("A="));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = rl_s.substring(rl_s.indexOf("A=") + 2, rl_s.indexOf("L:"));
                youYan = youYan.replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // 左眼取最后一组 S=、C=、A=
            String zuoyYan = "";
            try {
                // lastIndexOf picks the left block; its axis runs up to the last "PD", giving "5"
                // in the example above.
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("S=") + 2, rl_s.lastIndexOf("C="));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_qiu.setText(zuoyYan.trim());
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("C=") + 2, rl_s.lastIndexOf("A="));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_zhu.setText(zuoyYan.trim());
                zuoyYan = rl_s.substring(rl_s.lastIndexOf("A=") + 2, rl_s.lastIndexOf("PD"));
                zuoyYan = zuoyYan.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyYan);
                l_tv_zhou.setText(zuoyYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Frame opens with "J" and is complete when it ends with "AR-810A". The right eye is read
     * between the first "AVG " and " S.E. ", the left between the last ones. A dialog listing the
     * parsed tokens is shown for each eye before its fields are filled.
     */
    private void analysisJusticeAR810ACommonData(byte[] data,String name) {
        String rstr = new String(data);

        if (rstr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }
        String strSTR = stringBuffer.toString();
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            //TL 4
            try {
                String deviceName = null;
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "AVG ";
                // The index is offset by 4 to skip the "AVG " marker; when either marker is
                // missing, substring throws into the right-eye catch.
                int i1 = strSTR.indexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.indexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "youYan:" + str1);
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    // The token text is also reported as a second payload, which advances the
                    // serial id once more.
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                // Only non-empty tokens count: "-1.25  -0.50 180" splits into "-1.25", "", "-0.50"
                // and "180", and j assigns them to sphere, cylinder and axis in that order. A
                // fourth token is skipped.
                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "AVG ";
                // lastIndexOf selects the second "AVG " block, so a frame holding only one block
                // gives the same values to both eyes.
                int i1 = strSTR.lastIndexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.lastIndexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Same framing and parsing as analysisJusticeAR810ACommonData, except that completion requires
     * the trimmed frame to end with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data,String name) {
        String rstr = new String(data);

        if (rstr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }

        String strSTR = stringBuffer.toString();

        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            //TL 4
            try {
                String deviceName = null;
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "AVG ";
                int i1 = strSTR.indexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.indexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "youYan:" + str1);
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "AVG ";
                int i1 = strSTR.lastIndexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.lastIndexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Frame opens with "F" and is complete once it contains "PD". The right eye is the text after
     * the second "A" up to the first "L"; the left eye is the text after the last "A" up to the
     * last "V". Tokens are assigned as in the AR-810A parser.
     */
    private void analysisFA_6500CommonData(byte[] data,String name) {
        String rstr = new String(data);
        if (rstr.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }
        String strSTR = stringBuffer.toString();

        if (stringBuffer.toString().trim().contains("PD")) {
            //TL 4
            try {
                String deviceName = null;
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "A";
                // The loop stops on the second match; with fewer than two matches find() ends
                // false and start() throws into the right-eye catch.
                Matcher matcher = Pattern.compile(nameSTR).matcher(strSTR);
                int matchTimes = 0;
                while (matcher.find()) {
                    matchTimes++;
                    if (matchTimes == 2) {
                        break;
                    }
                }
                // throws when there is no second match, handled below
                int i1 = matcher.start();
                String s = "L";
                // When the first "L" comes before the second "A", substring throws and the right
                // eye is reported as malformed.
                int i2 = strSTR.indexOf(s);
                String str1 = strSTR.substring(i1 + 1, i2);
                KLog.i("justice", "youYan:" + str1);
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "A";

                // The left block ends at the last "V" and starts after the last "A".
                String s = "V";

                int i2 = strSTR.lastIndexOf(s);
                String str1 = strSTR.substring(strSTR.lastIndexOf(nameSTR) + 1, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Advances the serial id and checks the network.
     */
    private void showDataFromTLAndUpload(String deviceName, String result) {
        // The class lock makes the increment atomic when packets are handled from several threads.
        synchronized (StaticValue.class){
            ++StaticValue.serialId;
        }
        // Only the call is made here; its boolean result is not used.
        NetConnectTools.isNetworkAvailable(this);
    }
   /**
    * Same "S"…"E" framing and 74-character rule as analysisTianleCommonData, for data already
    * decoded to text. Here the axis has "+" and "-" removed by replace instead of being parsed as
    * an integer, and there is no try, so a bad frame throws to the caller.
    */
   private void analysisTianleCommonData2(String s, String device) {

        if (s.startsWith("S")) {


            stringBuffer=new StringBuffer("");

            stringBuffer.append(s);
        }else{
            stringBuffer.append(s);

        }

        if (stringBuffer.toString().endsWith("E")) {

            String s1=stringBuffer.toString();

            writeToSP(s1,device);
            // 上报原始测量数据到 bugly

            EApplication.getInstance().buglyReportExtra(device,s1);

            // The right-eye block is the text between "ES-R-R " and " ES-R-L ".
            int rCount = s1.indexOf(" ES-R-L ");
            if (rCount != -1 && s1.length() == 74) {

                int e = s1.indexOf(" ES-R-L ");
                String substring = s1.substring(0, e);
                String[] ss=substring.split("ES-R-R ");
                String substring2=ss[1];


                rS = substring2.substring(0, 6).trim();
                rC = substring2.substring(7, 13).trim();
                rA = substring2.substring(15, 18).trim();

                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                // "+180" becomes "180"; leading zeros stay, so "005" is shown as is.
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }

            int lCount = s1.indexOf("ES-R-L");
            if (lCount != -1 && s1.length() == 74) {

                int e = s1.indexOf("ES-R-L");
                String substring = s1.substring(e);

                String substring2 = substring.substring(0, substring.indexOf(" E"));

                String[] substring1 = substring2.split("ES-R-L ");


                lS = substring1[1].substring(0, 6).trim();
                lC = substring1[1].substring(7, 13).trim();
                lA = substring1[1].substring(15, 18).trim();

                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }


    //把结果的原始数据写入到SP中
    private void writeToSP(String originaData,String device) {

        // Keeps only the latest raw payload: each call overwrites key "original" in the "refData"
        // preferences with "device:data", e.g. "7:<raw text>". A null payload is ignored.
        if (originaData == null) {
            return;
        }

        // 记录原始数据到sp file.
        SharedPreferences sp = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String original = device + ":" + originaData;
        editor.putString("original", original);
        // commit() writes synchronously, so the value is on disk before parsing continues.
        editor.commit();
    }

    //轮播图1---qu guang

    private void initData2() {
        // The cylinder keypad. It opens on page 3, and each page change marks the matching dot
        // blue and the rest gray.
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // onClick also returns to index 3 when a cylinder field is tapped.
        id_view_pager2.setCurrentItem(3);

        int count2 = flist.size();
        imageViews2 = new ImageView[count2];
        // Needs at least six ImageView children in linear_view_pager; fewer makes the cast or the
        // call on a null child throw during onCreate.
        for (int i = 0; i < count2; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator2 is 0, so dot 0 starts blue even though the pager opens on page 3,
        // until the first page change.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                // Repaints all dots gray, then marks the selected index blue.
                Log.d("TAG", "222222222-------" + i);
                for (ImageView view : imageViews2) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }



            @Override
            public void onPageScrollStateChanged(int i) {
                    Log.d("AAA","---------------"+i);
            }
        });

    }

    //轮播图 第一个轮播图


    private void initData() {
        // The sphere keypad: eleven guide pages, opening on page 5, with the dots kept in step
        // like the cylinder pager's.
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
        // onClick also returns to index 5 when a sphere field is tapped.
        id_view_pager.setCurrentItem(5);


        int count = fragmentList.size();
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (ImageView view : imageViews) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }





    /**
     * Posted on the main thread. WEI_LUN2_RESULT and WEI_QIN_RESULT carry six strings in the order
     * right sphere, cylinder, axis, then left sphere, cylinder, axis. LIANG_DIAN only shows a
     * toast asking for missing values to be re-sent or typed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // Events missing a name or value are dropped, so a bare LIANG_DIAN event still needs a
        // non-null value.
        if (commonEvent == null || commonEvent.getName() == null || commonEvent.getValue() == null) {
            return;
        }
        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            // The cast is unchecked; a list with fewer than six entries throws before all fields
            // are set.
            List<String> list = (List<String>) commonEvent.getValue();

            r_tv_qiu.setText(list.get(0));// you qiu
            r_tv_zhu.setText(list.get(1));// you zhu
            r_tv_zhou.setText(list.get(2));// you zhou
            l_tv_qiu.setText(list.get(3));// zuo qiu
            l_tv_zhu.setText(list.get(4));// zuo zhu
            l_tv_zhou.setText(list.get(5));// zuo zhou
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) commonEvent.getValue();

            r_tv_qiu.setText(list.get(0));// you qiu
            r_tv_zhu.setText(list.get(1));// you zhu
            r_tv_zhou.setText(list.get(2));// you zhou
            l_tv_qiu.setText(list.get(3));// zuo qiu
            l_tv_zhu.setText(list.get(4));// zuo zhu
            l_tv_zhou.setText(list.get(5));// zuo zhou
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        if(commonEvent.getName().equals("LIANG_DIAN")){
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }


    }


    /**
     * Keypad input arrives as action 7 with the chosen value. The first block writes it to the
     * sphere field whose flag is set and clears that flag; later sphere blocks find both flags
     * cleared and only schedule the hide again. Since onClick sets at most one of the four flags,
     * a value lands in at most one field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            if (event.action == 7) {
                //当前的String值
                String eventstr = event.getExtraStr();
                Log.e("看看这个event1是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
                        ischeckr = false;
                    }
                }
                // Hides the sphere keypad 40 ms later, after the tap that produced the value has
                // been handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Runs for the same event after the first block; with the flag already cleared, only
            // the delayed hide happens.
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event2是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event3是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event4是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event5是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event6是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event7是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event8是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event9是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event10是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event11是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(eventstr);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(eventstr);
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
            // The cylinder blocks start here: iszhulclick routes to the left cylinder and
            // iszhurclick to the right, with the same first-block-wins pattern.
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event12是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
                        iszhurclick = false;
                    }
                }
                // Hides the cylinder keypad 40 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String eventstr = event.getExtraStr();
                Log.e("看看这个event13是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event14是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event15是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event16是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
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
                String eventstr = event.getExtraStr();
                Log.e("看看这个event17是什么", eventstr + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (eventstr != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(eventstr);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(eventstr);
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
     * Tapping a sphere field opens the sphere keypad at page 5 and flags that side; tapping a
     * cylinder field opens the cylinder keypad at page 3. Tapping either keypad container hides it
     * and clears all four flags. Axis fields have no keypad case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;
            case R.id.l_tv_k1:
                // The soft keyboard is hidden so it does not cover the in-page keypad.
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // The page is reset to 5 and dot 5 marked, so each tap starts from the same keypad
                // page.
                id_view_pager.setCurrentItem(5);
                for (ImageView imageview : imageViews) {
                    imageview.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Exactly one flag is left set, which tells onMainEventBusAction where the next
                // value goes.
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // The cylinder keypad is reset to page 3 with dot 3 marked.
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageview2 : imageViews2) {
                    imageview2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
            case R.id.r_tv_k1:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageview : imageViews) {
                    imageview.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                break;
            // Tapping the container closes the keypad without entering a value.
            case R.id.linear1:
                linear1.setVisibility(View.GONE); //键盘位隐藏
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE); //键盘位隐藏
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                //点击的时候产生键盘
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageview2 : imageViews2) {
                    imageview2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            case R.id.tv_upload:
                // A second tap within 1000 ms is ignored, so one save cannot start two uploads.
                if (AntiShake.getInstance().checkDoubleClick(1000)) { //不过度反应
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                saveAndPostQuGuang();
                KLog.e("看看", "看看这是个啥" + eyeImgPath);
                break;
        }
    }

    /**
     * Saves the current page, then decides the path. Chosen "1" students on page 1 are offered a
     * recheck once all fields are filled; on other pages, CompareUtil.compare returning true saves
     * and false shows the error-too-big dialog. For other students, all fields must be filled, and
     * the compare runs only when CompareUtil.quGuangFuCeShiFouYouZhi reports recheck data.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else if (suoZaiYeMian == 2) {
            saveReCheckData();
        } else if (suoZaiYeMian == 3) {
            saveYuanCeSanTongHouShuJu();
        }
        // getChosen is compared against "1", so a null value takes the else branch. Only "1"
        // takes this branch; any other value, including an empty string, takes the else branch.
        if ("1".equals(mStudentMessageBean.getChosen())) {
            // Page 1 for a recheck student never saves directly; it only opens the recheck prompt.
            if (suoZaiYeMian == 1) {//第一次还要判断是不是全面
                boolean isHaveAllData = panDuanZhiShiFouQuanMian();
                if (isHaveAllData) {
                    showNeedRecheckDialog();
                } else {
                    ToastUtil.show("请补全信息");
                }
            } else {
                // compare returning true leads to saving, false to the warning dialog, whose "save
                // data" button can still save.
                boolean isError = CompareUtil.compare(mStudentMessageBean);
                if (isError) {
                    baoCunTuiChuQuGuang();
                } else {
                    showErrorTooBigDialog();
                }

            }
        } else {
            boolean isHaveAllData = panDuanZhiShiFouQuanMian();
            if (isHaveAllData) {
                // Without recheck data there is nothing to compare, so the record is saved
                // directly.
                boolean fuCeShiFouYouZhi = CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
                if (fuCeShiFouYouZhi) {
                    boolean isError = CompareUtil.compare(mStudentMessageBean);
                    if (isError) {
                        baoCunTuiChuQuGuang();
                    } else {
                        showErrorTooBigDialog();
                    }
                } else {
                    baoCunTuiChuQuGuang();
                }
                // Posted after every complete save attempt on this path, including the one that
                // opens the warning dialog.
                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
            } else {
                ToastUtil.show("请补全信息");
            }
        }

    }


    /**
     * Reads all six fields into the *_jinshi, *_yuanshi and *_sanguang fields, then checks them in
     * the order left sphere, right sphere, left cylinder, right cylinder, left axis, right axis.
     * The first empty one gets its own toast and a false result; e.g. only a blank right axis
     * gives "右眼轴位不能为空".
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();
        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Copies the current page's fields into the snapshot and then the whole snapshot into the
     * record, marks it screened and updates the database. It then clears the record's picture
     * folder, compresses the selected picture if any, and uploads. The six parameters are not
     * read. For a recheck student on page 1, it only saves and shows the recheck prompt.
     */
    private void postMessage(String l_jinshi, String r_jinshi, String l_yuanshi, String r_yuanshi, String l_sanguang, String r_sanguang) {

        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }

        // Only pages 1 and 2 update the snapshot; on page 3 the record receives the snapshot's
        // existing values.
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


        //下面将CheckRecheckBean里的数据写入StudentMessageBean
        mStudentMessageBean.setQiuLeft(mCheckRecheckBean.getQiuLeft());
        // The record is overwritten field by field from the snapshot, so snapshot values win over
        // anything saved on the record earlier.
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

        // isQuGuangCheck is set to "0" and the record updated before any file or network work, so
        // a later failure still leaves it stored.
        mStudentMessageBean.setIsQuGuangCheck("0");


        EApplication.getmDaoSession().update(mStudentMessageBean);

        //删除该目录下所有文件
        try {
            // Each file directly in the record's picture folder is deleted; exceptions such as a
            // missing folder are only logged.
            Iterator iterator = FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false).iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof File) {
                    FileUtils.forceDelete((File) next);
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


        // Millisecond timestamp used as the compressed file's name, e.g. "1700000000000.jpg".
        final String name = System.currentTimeMillis() + "";


        if (list.size() != 0) {

            // The picture folder is named after the "name" extra, under the app-private
            // "QuGuangPics" directory.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            // Luban leaves images under 100 KB uncompressed, and the filter also skips empty paths
            // and GIFs.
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
                            //压缩成功后调用，返回压缩后的图片文件
                            try {
                                // The compressed copy lands in the picture folder; a copy failure
                                // shows a toast but the upload still runs.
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
                            // Upload proceeds after both success and failure, so compression never
                            // blocks saving the measurements.
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            //当压缩过程出现问题时调用
                            //上传数据在uploadAfterLubanCompress方法中执行

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            uploadAfterLubanCompress();
                        }
                    }).launch();    //启动压缩
        } else {
            //这里用""表示图片数量是零

            mStudentMessageBean.setQuGuangPics("");
            // "" marks a record with no picture; baoCunTuiChuQuGuang tests the picture URL, not
            // this folder field.
            uploadAfterLubanCompress();
        }


    }


    /**
     * Stores the record, then branches. A recheck student on page 1 gets the recheck prompt.
     * Offline, the record is queued for batch upload after the page's checks. Online, records
     * without a picture go through postOnce, and with a picture through instantUpload or the form
     * post.
     */
    private void uploadAfterLubanCompress() {


        // insertOrReplace stores the record first, so every later branch, including a failed
        // upload, leaves the latest values on the device.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // Same stop as in saveAndPostQuGuang: the record is stored but not uploaded until the
        // recheck prompt is answered.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();


            return;
        }


        // Offline: nothing is sent; generateBatUploadStudentCheckBeanRealNetNoNet queues the
        // record once the page's checks pass.
        if (!NetConnectTools.isNetworkAvailable(this)) {


            // Page 2: compare true queues and closes; false shows the warning dialog and keeps the
            // screen open.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    // finish() follows the queueing call so the entry is created before the screen
                    // closes.
                    finish();
                } else {
                    showErrorTooBigDialog();
                }


            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                // With the dialog flag set, the recheck is queued without a compare.
                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                // Page 1 needs compareVisionShiFouTongGuo or the forced-upload flag; otherwise the
                // warning dialog opens.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
        } else {
            // Online without a picture: a single JSON post through postOnce.
            if (list.size() == 0) {
                postOnce(mStudentMessageBean);
            } else {

                // Online with a picture on page 1: the image is uploaded before the data.
                if (suoZaiYeMian == 1) {
                    instantUpload(mStudentMessageBean);

                } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                    KLog.i("upload","upload data is qj_l:"+ mCheckRecheckBean.getQiuLeft() +",qj_l2:"+ mCheckRecheckBean.getQiuLeft2());
                    // Page-2 data with a picture passes the compare before any upload starts.
                    if (CompareUtil.compare(mStudentMessageBean)) {
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                        // A form post to doctorUpdateArchive.php sending both the original and the
                        // recheck values from the snapshot, with commas in the notes turned into
                        // full-width commas and newlines removed.
                        if (list.size() == 0) {
                            //带参数上传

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
                                        // On failure the record is queued for batch upload and the
                                        // screen closes.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);

                                            try {
                                                JSONObject jsonObject1 = new JSONObject(response);
                                                String error = jsonObject1.getString("error");
                                                // The server reports success with error "-1"; the
                                                // record is marked uploaded and updated before the
                                                // screen closes.
                                                if (error.equals("-1")) {
                                                    Toast.makeText(QuGuangActivityYuanDing.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    //这里增加播放成功提醒
                                                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);

                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);


                                                    // A page-1 recheck student is stopped here as well,
                                                    // so the prompt opens instead of closing.
                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                        return;
                                                    }

                                                    finish();
                                                } else {
                                                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);

                                                    Toast.makeText(QuGuangActivityYuanDing.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();

                                                    //在这里就把这个条目加到UtilUpdateStudentCheckBean 队列里面去
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }

                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                finish();
                                            }
                                        }
                                    });

                            // finish() runs right after the request is queued, so the screen does
                            // not wait for the response; the callbacks act on a finishing
                            // activity.
                            finish();
                        } else {

                            // Page-2 data that includes a picture goes through the image upload
                            // path.
                            instantUpload(mStudentMessageBean);
                        }
                    } else {
                        showErrorTooBigDialog();

                    }

                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {

                    // With the dialog flag set, the recheck is uploaded with its image, without a
                    // compare.
                    instantUpload(mStudentMessageBean);
                }


            }
        }
    }

    /**
     * 取消Dialog显示
     */
    public void cancelDialog(Activity activity) {
        // Closes the recheck prompt, the warning dialog and the ShowDialogUtil dialog while the
        // activity is not finishing; onDestroy calls it with this activity.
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
     * 显示是否复测Dialog
     */
    final void showNeedRecheckDialog() {
        // A new dialog is built on every call. "去复测" saves the original values and switches to
        // page 2 with the recheck set loaded. "暂不复测" runs CompareUtil.compare: false shows the
        // warning dialog, true saves through baoCunTuiChuQuGuang. Either button dismisses the
        // prompt.
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {

                // The original values are kept before the fields are refilled with the recheck
                // set.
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
                // Same rule as saveAndPostQuGuang: compare returning true saves, false warns.
                if(!CompareUtil.compare(mStudentMessageBean)){
                    showErrorTooBigDialog();
                }  else {
                    baoCunTuiChuQuGuang();
                }

                mNeedRecheckDialog.dismiss();
            }
        });

        mNeedRecheckDialog.show();

        // Width d_280 and wrap-content height are applied after show().
        Window win = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

        /**
         * Two steps. The local picture is uploaded as multipart "file" with the token in the
         * Authentication header; if the server replies error "-1", the returned path goes as
         * sight_img in a JSON post of item "3" with the original and recheck values. The second
         * success marks the record uploaded and stores the remote picture URL. Failures play the
         * saved-locally sound and show "保存成功".
         */
        private void instantUpload(final StudentMessageBean studentMessageBean) {
                ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
                // The local picture is read from the record's picture URL, which onActivityResult
                // set to the copy in app storage.
                File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
                try {
                        // An empty list makes list.get(0) throw, so the upload is skipped and the
                        // outer catch reports failure.
                        KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
                        OkHttpUtils
                                .post()
                                .addFile("file",file.getName(),file)
                                .addHeader("Authentication", GetTokenUtil.getToken())
                                .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                .build().connTimeOut(5000)
                                .readTimeOut(20000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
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
                                                JSONObject jsonObject = new JSONObject(s);
                                                String error = jsonObject.getString("error");
                                                // Only error "-1" from the image upload leads to the
                                                // data post; any other value ends with the failure
                                                // toasts.
                                                if (error.equals("-1")) {
                                                        eyeImgPath = jsonObject.getString("data");
                                                        // Builds a record id through Utils.checkTimeGap with
                                                        // RECORED_ID and 10; the server's reply id is later
                                                        // passed with 11.
                                                        String recored_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                                        QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                                        quGuangShiShiShangChuanBean.setRecord_id(recored_id);
                                                        quGuangShiShiShangChuanBean.setId(studentId);
                                                        // Item "3" marks this post as carrying an image,
                                                        // unlike the item "2" post in postOnce.
                                                        quGuangShiShiShangChuanBean.setItem("3");
                                                        quGuangShiShiShangChuanBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                                        quGuangShiShiShangChuanBean.setQj_r(mStudentMessageBean.getQiuRight());
                                                        quGuangShiShiShangChuanBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                                        quGuangShiShiShangChuanBean.setZj_r(mStudentMessageBean.getZhuRight());
                                                        quGuangShiShiShangChuanBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                                        quGuangShiShiShangChuanBean.setZw_r(mStudentMessageBean.getZhouRight());
                                                        // Commas in the notes become full-width commas and
                                                        // newlines are removed before sending.
                                                        quGuangShiShiShangChuanBean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));

                                                        quGuangShiShiShangChuanBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                                        quGuangShiShiShangChuanBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                                        quGuangShiShiShangChuanBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                                        quGuangShiShiShangChuanBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                                        quGuangShiShiShangChuanBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                                        quGuangShiShiShangChuanBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                                        quGuangShiShiShangChuanBean.setRefraction_remark2(mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));
                                                        quGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                                        String json = new Gson().toJson(quGuangShiShiShangChuanBean);
                                                        KLog.i("upload", json);
                                                        OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                                .content(json)
                                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                                .build().connTimeOut(5000)
                                                                .readTimeOut(5000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int i) {
                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                        KLog.e("upload", "error");
                                                                        ToastUtil.show("保存成功");
                                                                }

                                                                @Override
                                                                public void onResponse(String s, int i) {
                                                                        KLog.e("upload", s);
                                                                        try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                String error = jsonObject.getString("error");
                                                                                // The data post succeeded only when error is "-1";
                                                                                // the reply's record id goes back to
                                                                                // Utils.checkTimeGap.
                                                                                if (error.equals("-1")) {
                                                                                        ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                                                        Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);
                                                                                        studentMessageBean.setIsUploaded("1");
                                                                                        studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                                                        EApplication.getmDaoSession().update(studentMessageBean);
                                                                                        ToastUtil.show("上传成功");
                                                                                        // Pending batch rows for this student are deleted
                                                                                        // only when none existed before this save, per
                                                                                        // mShiFouYiJingYouLe.
                                                                                        if (mShiFouYiJingYouLe == false) {
                                                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();

                                                                                        }

                                                                                } else {
                                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                                        KLog.e("upload", "error");
                                                                                        ToastUtil.show("保存成功");
                                                                                }
                                                                        } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                                KLog.e("upload", "error");
                                                                                ToastUtil.show("保存成功");
                                                                        }
                                                                }
                                                        });
                                                } else {
                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.i("upload", "图片上传失败");
                                                        ToastUtil.show("图片上传失败");
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                KLog.i("upload", "图片上传失败");
                                                ToastUtil.show("图片上传失败");
                                                KLog.e("upload", "error");
                                                ToastUtil.show("保存成功");
                                        }
                                }
                        });
                }catch (Exception e){
                        // Any exception before the request is queued, such as a missing local
                        // file, ends here with the saved-locally feedback.
                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                        e.printStackTrace();
                        KLog.i("upload", "图片上传失败");
                        ToastUtil.show("图片上传失败");
                        KLog.e("upload", "error");
                        ToastUtil.show("保存成功");
                }
                // The screen closes as soon as the upload is queued; the callbacks report the
                // outcome only through toasts and sounds.
                finish();
        }

        /**
         * Sends one JSON post of item "2" with the original, recheck and *_mydriasis values plus
         * both notes, without an image. Error "-1" marks the record uploaded, updates it, posts
         * the class-table refresh event and may clear pending rows. Any other reply only reports
         * local saving.
         */
        private void postOnce(final StudentMessageBean studentMessageBean) {
                KLog.i("upload", "postOnece,实时上传无图片" );
                KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php ,item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());
                ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
                // Same record-id step as instantUpload.
                String recored_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                // Only this post includes the *_mydriasis set and its note, so page-3 data reaches
                // the server only through postOnce.
                quGuangShiShiShangChuanBean.setQj_l_mydriasis(mStudentMessageBean.getQj_l_mydriasis());
                quGuangShiShiShangChuanBean.setQj_r_mydriasis(mStudentMessageBean.getQj_r_mydriasis());
                quGuangShiShiShangChuanBean.setZj_l_mydriasis(mStudentMessageBean.getZj_l_mydriasis());
                quGuangShiShiShangChuanBean.setZj_r_mydriasis(mStudentMessageBean.getZj_r_mydriasis());
                quGuangShiShiShangChuanBean.setZw_l_mydriasis(mStudentMessageBean.getZw_l_mydriasis());
                quGuangShiShiShangChuanBean.setZw_r_mydriasis(mStudentMessageBean.getZw_r_mydriasis());
                quGuangShiShiShangChuanBean.setQu_guang_san_tong_hou_bei_zhu(mStudentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
                quGuangShiShiShangChuanBean.setRecord_id(recored_id);
                quGuangShiShiShangChuanBean.setId(studentId);
                // Item "2" marks a post without an image.
                quGuangShiShiShangChuanBean.setItem("2");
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
                String json = new Gson().toJson(quGuangShiShiShangChuanBean);
                KLog.i("upload", json);
                OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                        .addHeader("Authentication", GetTokenUtil.getToken())
                        .content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build().connTimeOut(5000)
                        .readTimeOut(5000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                                KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                                KLog.i("upload", s);
                                try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String error = jsonObject.getString("error");
                                        // Success requires error "-1"; a reply without an "error"
                                        // key throws into the catch, which closes the screen.
                                        if (error.equals("-1")) {
                                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                Toast.makeText(QuGuangActivityYuanDing.this, "上传成功", Toast.LENGTH_SHORT).show();

                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);
                                                studentMessageBean.setIsUploaded("1");
                                                EApplication.getmDaoSession().update(studentMessageBean);
                                                // Tells other screens to refresh the class table
                                                // after a confirmed upload.
                                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                                // Same deletion rule as instantUpload, keyed on
                                                // mShiFouYiJingYouLe.
                                                if (mShiFouYiJingYouLe == false) {
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                }

                                                finish();
                                        } else {
                                                // A rejected reply keeps the record locally; the
                                                // screen has already been closed below.
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(QuGuangActivityYuanDing.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                }
                        }
                });
                // finish() follows the queued request, so the screen closes without waiting for
                // the reply.
                finish();

        }

        /**
         * True when at least one StudentCheckBean row for this student id is already stored.
         */
        private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean mStudentMessageBeanLocal) {
                List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBeanLocal.getStudentId())).list();
                if (list.size() > 0) {
                        return true;
                } else {
                        return false;
                }
        }

        /**
         * Built once in onCreate and reused by showErrorTooBigDialog. "立即检查" only dismisses so the
         * values can be corrected; "保存数据" dismisses and saves despite the warning.
         */
        private void createErrorTooBigDialog() {
                mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
                mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener()
                {
                        public void onYesOnclick() {
                                mErrorTooBigDialog.dismiss();
                        }
                });
                mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener()
                {
                        public void onNoClick() {
                                KLog.i("click", "on error clicked");
                                mErrorTooBigDialog.dismiss();
                                baoCunTuiChuQuGuang();
                        }
                });
        }

        /**
         * Saves the current page and marks the record screened with isQuGuangCheck "0". It stores
         * the record, notes whether pending rows existed, and generates a batch-upload row. A
         * student id equal to the card id is saved locally only and the screen closes. Otherwise
         * the record is uploaded and the doctor's advice sent.
         */
        private void baoCunTuiChuQuGuang() {
                if (suoZaiYeMian == 1) {
                        saveOriginCheckData();
                } else if (suoZaiYeMian == 2) {
                        saveReCheckData();
                } else if (suoZaiYeMian == 3) {
                        saveYuanCeSanTongHouShuJu();
                }
                mStudentMessageBean.setIsQuGuangCheck("0");
                mStudentMessageBean.setNewIsScreened("1");
                // insertOrReplace runs before any upload, so the values persist whether or not the
                // network succeeds.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
                // Captured before generateBatUploadStudentCheckBean adds a row, so it reflects
                // only rows that existed before this save.
                mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                // A student id equal to the card id is kept local; no upload is tried and the
                // advice is not sent.
                if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
                        ToastUtil.show("保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        KLog.e("upload", "error is 新增的，id未换，先存本地");
                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                        finish();
                        return;
                } else {
                        // An empty or "http" picture URL means no local file to send, so postOnce
                        // posts the data alone; a local path goes through instantUpload.
                        if (mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                                postOnce(mStudentMessageBean);
                        } else if (mStudentMessageBean.getQuGuangPicsUrl().startsWith("http")) {
                                postOnce(mStudentMessageBean);
                        } else {
                                instantUpload(mStudentMessageBean);
                        }
                }
                // Sent after the record upload is queued; it does not wait for that upload.
                uploadYiShengJianYi();
        }

        /**
         * Posts archive_id and the advice text as JSON to updateEyeSightArchiveDoctorAdvice with
         * the token header. Errors are only logged, and the reply is checked only for
         * parseability.
         */
        private void uploadYiShengJianYi() {
                YiShengJianYi yiShengJianYi = new YiShengJianYi();
                yiShengJianYi.setArchive_id(studentId);
                yiShengJianYi.setYi_sheng_jian_yi(mStudentMessageBean.getYi_sheng_jian_yi());
                String json = new Gson().toJson(yiShengJianYi);
                KLog.i("upload", "医生建议:" + json);
                OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "updateEyeSightArchiveDoctorAdvice")
                        .addHeader("Authentication", GetTokenUtil.getToken())
                        .content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .connTimeOut(5000)
                        .readTimeOut(5000)
                        .execute(new StringCallback() {
                                @Override
                                public void onError(okhttp3.Call call, Exception e, int i) {
                                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                        KLog.i("upload", response);
                                        // The "-1" comparison result is not used; only a parse
                                        // failure is logged.
                                        try {
                                                // 只解析返回结果，格式不对时记录异常
                                                new JSONObject(response).getString("error").equals("-1");
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                        }
                                }
                        });
        }

        /**
         * Shows the prebuilt warning dialog, then sets d_280 width and wrap-content height, which
         * take effect after show().
         */
        private void showErrorTooBigDialog() {
                mErrorTooBigDialog.show();
                Window dialogWindow = mErrorTooBigDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                dialogWindow.setAttributes(lp);
        }
    /**
     * Stops the socket server thread and clears its singleton, detaches the EApplication listener,
     * cancels tagged requests and open dialogs, and unregisters EventBus. It then removes all five
     * pollers and interrupts live workers, deletes the app's "weilun2" directory, and finally
     * calls super.
     */
    @Override
    protected void onDestroy() {
        // The server thread's socket is stopped, its callback removed, and its singleton cleared,
        // so a new screen creates a fresh one.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clearing the listener stops raw text from reaching getMessageHandler after this screen
        // is gone.
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        // Drops queued messages so none are parsed against destroyed views.
        getMessageHandler.removeCallbacksAndMessages(null);
        if(selectItemDialog != null){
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
        // Removing the callbacks stops the repeating ticks; a worker already running finishes on
        // its own unless interrupted below.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);

        handler.removeCallbacks(MLCSVXRunnable);

        // Only threads still alive are interrupted.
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
        // The "weilun2" directory is deleted on every exit; a failure is only logged.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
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
     * 扫一扫
     */
    private void onScan() {
        // On API 23 and above, camera and storage permissions are requested first. A permanent
        // denial opens the settings dialog and any other denial shows a toast; on grant, a QR-only
        // scan with QRActivity and no beep starts. Older versions start the scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(QuGuangActivityYuanDing.this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // hasAlwaysDeniedPermission tells a permanent denial, which only the
                            // settings screen can undo, from a one-time refusal.
                            if (AndPermission.hasAlwaysDeniedPermission(QuGuangActivityYuanDing.this, permissions)) {
                                //这里使用一个dialog展示没有这些权限应用程序无法继续运行，并引导用户至设置页手动授权
                                PermissionManager.getInstance().showSettingDialog(QuGuangActivityYuanDing.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The scanner is limited to QR codes and uses QRActivity as its
                            // capture screen.
                            IntentIntegrator integrator = new IntentIntegrator(QuGuangActivityYuanDing.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                            //设置是否开启声音提醒
                            integrator.setBeepEnabled(false);
                            //开始扫描
                            integrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(QuGuangActivityYuanDing.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            //设置是否开启声音提醒
            integrator.setBeepEnabled(false);
            //开始扫描
            integrator.initiateScan();
        }
    }

    /**
     * A successful gallery pick replaces list with the picture's real path, deletes the student's
     * picture folder, and copies the image to "QuGuangPics/<name>/<millis>.jpg". That copy becomes
     * the record's picture URL. Then requests 0, 1 and 3 start a crop whose output URI goes to
     * mUritempFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 图片选择结果回调
        if ((resultCode == RESULT_OK) && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            // An empty selection returns early, leaving list and the record unchanged.
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 0) {
                return;
            }
            list.clear();

            Uri uri = null;
            // Content URIs are parsed as they are, and file paths are wrapped with Uri.fromFile
            // before resolving the real path.
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                uri = Uri.parse(selectList.get(0).getPath());
            } else {
                uri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            list.add(APPUtil.getRealPathFromURI(QuGuangActivityYuanDing.this, uri));

            try {

                try {
                    // The old folder is removed first so the new picture is its only file; a
                    // failure here is only logged.
                    FileUtils.forceDelete(new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name") ));
                }
                catch (Exception e){
                    KLog.i("upload", e.getMessage());

                }
                long currtentTimeMillis = System.currentTimeMillis();
                // With the "name" extra and time t, the file becomes <app QuGuangPics
                // dir>/<name>/t.jpg, and the same path is stored as the picture URL.
                FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name") + File.separator+ currtentTimeMillis+".jpg"));
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath() + File.separator+mIntent.getStringExtra("name") + File.separator   +currtentTimeMillis+".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            // The folder is recorded even when the copy failed, and the grid refreshes from list.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", MODE_PRIVATE).getAbsolutePath()+ File.separator+mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();
        }
        // Crop handling runs for any result except cancel, keyed on the literal request codes.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    // Gallery result 0: the picked image is cropped to 1200×1920 into a
                    // timestamp-named file in the files directory.
                    String path = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, 1200, 1920, data.getData(), path, 2);
                    break;
                case 1:
                    // Camera result 1 reads face.jpg from the files directory; the later branch
                    // covers older versions.
                    File newFile = new File(getFilesDir().getAbsolutePath(), "face.jpg");
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24 and above, a content URI from FileProvider is required, and
                        // the authority must match the provider declared for the app.
                        Uri uri = FileProvider.getUriForFile(QuGuangActivityYuanDing.this, "com.alterex.eye.aayanhushijigouban.fileprovider", newFile);
                        mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, uri, getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg", 2);
                    } else {

                        Uri uri = Uri.fromFile(newFile);
                        mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, uri, getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg", 2);
                    }
                    break;
                case 3:
                    // Request 3 from onSelect's gallery choice is cropped the same way as request
                    // 0.
                    String path1 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(QuGuangActivityYuanDing.this, 1200, 1920, data.getData(), path1, 2);
                    break;
            }
        }
        // super runs last so the picker and crop handling above come first.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks in the bluetooth folder under the files directory and analyzes only the first entry
     * listFiles returns. When analyze reports success, every file in the folder is deleted;
     * otherwise all are kept for the next tick.
     */
    private void getWeiQin() {
        String url = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + url);
        String bluetooth = url + File.separator + "bluetooth" + File.separator;
        File file = new File(bluetooth);
        if (file.exists()) {
            File f = null;
            File[] files = file.listFiles();
            // An empty folder gives no file to analyze.
            if (files.length > 0) {
                f = files[0];
            }
            if (f != null) {
                boolean status = analyze(f);
                if (status) {
                    for (File childFile : files) {
                        FileUtil.deleteFile(childFile);
                    }
                }
            }
        }
    }

    /**
     * PdfToImageUtil.pdf2bitmapWeiQin does the reading; its boolean decides whether the folder is
     * emptied.
     */
    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }


    /**
     * When the FTP client is connected, the spreadsheet is read; otherwise up to three connect
     * attempts are made. A failure after all three shows a dialog with the expected network setup.
     * A tick that connects does not read; the next tick does.
     */
    private void getMLCSVXFiles() {
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else if (!isEasyFTPConnected) {
            KLog.i("result", "还未连接目乐CSVX");
            // Each attempt rechecks the connection first and stops once it is up.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (isEasyFTPConnected) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    // Port 2121, a 3-second connect timeout and an anonymous login are used.
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        // The FTP host keeps the first three octets of this device's address and
                        // sets the last to 47, so x.y.z.12 becomes x.y.z.47.
                        int idx = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, idx + 1);
                        mLastIP = mLastIP + 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Checked once more after the loop; only a final failure shows the setup dialog, on
            // the UI thread.
            isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isEasyFTPConnected) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });
            }
        }

    }

    /**
     * In /Eye/ on the FTP server, every file except out.xls is deleted. out.xls is downloaded to
     * the app "download" directory, and row 3 of its first sheet is copied into the fields; the
     * remote copy is then deleted. Each cell read is logged, and UI updates go through
     * runOnUiThread since this runs on a poller thread.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP instance = EasyFtpUtil.geteasyFtpInstance();
            //跳转到/eye/路径下
            boolean workingDirectoryisOk = instance.setWorkingDirectory("/Eye/");
            // A failed directory change skips all file handling; the status is only logged.
            if (workingDirectoryisOk) {
                //获取/eye/路径下的文件名
                String[] ftpList = instance.listName();
                // Only out.xls is read; any other name is treated as temporary and deleted.
                for (String name : ftpList) {
                    //如果是临时文件，则删除，否则读取out.xls
                    if (!name.equals("out.xls")) {
                        instance.getFtpClient().deleteFile("/Eye/" + name);
                    } else {
                        Log.i("isEasyFTPConnected", name);
                        // The local copy keeps the remote name in the app-private "download"
                        // directory, and a missing parent directory is created.
                        String saveAbsolutePath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File saveFile = new File(saveAbsolutePath);
                        try {
                            if (!saveFile.exists()) {
                                try {
                                    new File(saveFile.getParent()).mkdirs();
                                    saveFile.createNewFile();
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {

                        }
                        //把指定文件名的文件下载到saveFile
                        instance.downloadFile("/Eye/" + name, saveAbsolutePath);
                        //第二步，读取saveFile中的内容
                        try {
                            // jxl reads the downloaded .xls file; a failure shows the data-error
                            // dialog, but the remote file is still deleted below.
                            Workbook wb = Workbook.getWorkbook(new File(saveAbsolutePath));
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            Sheet sheet = wb.getSheet(0);
                            //获得表开始
                            int rsRows = sheet.getRows();   //获取行数
                            int rsColumns = sheet.getColumns(); //获取列数
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rsRows);
                            KLog.i("result", "总列数：" + rsColumns);
                            //使用这种循环来读取工作表里的单元格的值，其中c是列号，r是行号
                            for (int r = 0; r < rsRows; r++) {
                                // Only row index 3 is used: columns 4, 5 and 6 are right sphere,
                                // cylinder and axis, and columns 13, 14 and 15 the left ones.
                                // getContents gives the formatted cell text.
                                for (int c = 0; c < rsColumns; c++) {
                                    //使用jxl的接口来读取单元格，特别要注意使用getContents这个方法，能获得形式化好的字符串，诸如 ＂10:00 AM＂
                                    KLog.i("result", "第" + r + "行," + "第" + c + "列，" + sheet.getCell(c, r).getContents() + "\t");
                                    // The synchronized sound plays once for each column of row 3,
                                    // not only for the six used ones.
                                    if (r == 3) {
                                        if (c == 4) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(c, r).getContents() + "");

                                            // A null cell content becomes "", so a blank cell
                                            // clears its field.
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (c == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (c == 6) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (c == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (c == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (c == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(c, r).getContents() + "");
                                            String temp = sheet.getCell(c, r).getContents() == null ? "" : sheet.getCell(c, r).getContents() + "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            // The workbook is closed before the remote file is deleted.
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

                        }
                        // Deleting the remote file keeps the next tick from reading the same
                        // measurement again.
                        boolean deleteResult = instance.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + deleteResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + workingDirectoryisOk);

        }catch (Exception e){
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }

    /**
     * Lists the RKT/TXT folder on the SMB host. Files whose names start with "AR _" are sorted
     * oldest first; only the newest is read through smbNdkGet, and the older ones and all other
     * files are deleted. Connection errors show a toast and, if no error dialog is open, a dialog
     * asking to check the network.
     */
    private void getNdkSmbFiles() {
        String url5 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile sf5 = new SmbFile(url5);
            KLog.d("smb", url5);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // Reset before each check, so it reflects only the latest tick.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (sf5.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile smbFile[] = sf5.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFile.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> deletefileList = new ArrayList<>();
                for (SmbFile tempFile : smbFile) {
                    KLog.e("smb", tempFile.getName());
                    // Only names starting with "AR _" are measurement files; everything else
                    // counts as leftover and is deleted below.
                    if (tempFile.getName().startsWith("AR _")) {
                        fileList.add(tempFile);
                    } else {
                        deletefileList.add(tempFile);
                    }
                }
                // Sorted by last-modified time, oldest first, using the sign of the difference, so
                // equal times compare as 0.
                Collections.sort(fileList, new Comparator<SmbFile>() {
                    public int compare(SmbFile file, SmbFile newFile) {
                        // 按最后修改时间升序排列
                        if (file instanceof SmbFile && newFile instanceof SmbFile) {
                            if ((file.getLastModified() - newFile.getLastModified()) > 0) {
                                return 1;
                            } else if ((file.getLastModified() - newFile.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                //选择最后一个下载删除其它
                for (int i = 0; i < fileList.size(); i++) {
                    // fileName is overwritten in each pass and ends as the name of the file that
                    // was read.
                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNdkGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                // Each delete is tried separately; a failure is ignored so the rest are still
                // removed.
                for (int i = 0; i < deletefileList.size(); i++) {
                    //删除垃圾文件
                    try {
                        deletefileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }


            }
        } catch (Exception e) {
            // The dialog check keeps repeated one-second failures from stacking dialogs; the toast
            // still shows every time.
            e.printStackTrace();
            KLog.e("smb", "" + e);
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    /**
     * Same flow as getNdkSmbFiles for names starting with "ARK", but without sorting: the last
     * file in listing order is read through smbNIDEK_ARK_510AGet and the rest are deleted.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url5 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile sf5 = new SmbFile(url5);
            KLog.d("smb", url5);
            KLog.d("smb", "beforeFileExists");
            if (sf5.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile smbFile[] = sf5.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFile.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> deletefileList = new ArrayList<>();
                for (SmbFile tempFile : smbFile) {
                    KLog.e("smb", tempFile.getName());
                    // Names starting with "ARK" are kept as measurement files; every other file in
                    // the folder is deleted.
                    if (tempFile.getName().startsWith("ARK")) {
                        fileList.add(tempFile);
                    } else {
                        deletefileList.add(tempFile);
                    }

                }
                // With no sort, "last" means last in the SMB listing, not the newest by time.
                for (int i = 0; i < fileList.size(); i++) {

                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < deletefileList.size(); i++) {
                    //删除垃圾文件
                    try {
                        deletefileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }


    /**
     * 根据保存的验光仪类型启动对应的数据接收方式
     */
    public void getcounnt() {
        // Starts the data source for the saved pcType: the shared socket thread for 7 and 8, an
        // event for 20, the FTP poller for ML_CVSX, and the socket server with a callback for
        // WL_SL_100. Type 12 and unknown types start nothing.
        SharedPreferences editor = getSharedPreferences("data", Context.MODE_PRIVATE);
        String refractometer_type = editor.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", refractometer_type);
        // Types 7 and 8 both start EApplication's socket thread; type 8 also shows this device's
        // IP for the instrument to target.
        if (refractometer_type.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (refractometer_type.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (refractometer_type.equals("12")) {
            // 此类型在这里不做处理
        } else if (refractometer_type.equals("20")) {
            // Type 20 only posts a WEI_LUN_2 event; results come back as WEI_LUN2_RESULT in
            // onCommonEvent.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (refractometer_type.equals("ML_CVSX")) {//目乐CSVX
            // An already connected FTP client starts polling right away; otherwise the connection
            // is tried on a background thread.
            EasyFtpUtil.getInstance();
            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                handler.postDelayed(MLCSVXRunnable, 1000);
            } else {
                // 最多尝试连接三次
                new Thread(new Runnable() {
                    // Up to three attempts to the .47 host on port 2121. Polling starts only if
                    // the final check succeeds, otherwise the setup dialog is shown on the UI
                    // thread.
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
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);//连接端口
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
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
                                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：" + "192.168.43.47" + "，网关为：" + "192.168.43.1" + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + "192.168.43.47:2121", "重要信息");
                                }
                            });
                        }else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            }

        } else if (refractometer_type.equals("WL_SL_100")) {
            // The callback reads the first item of the received data: RDS, RDC and RAxis fill the
            // right fields and LDS, LDC and LAxis the left. A non-null exception shows the
            // data-error dialog instead.
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            wl_sl_100_serverThread.register(new INotice() {
                @Override
                public void notice(WLBean t, Exception e) {
                    // On error the fields are left unchanged.
                    if (e != null) {
                        //错误提示
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(t));
                    // LDC 是 左眼散光度，LDS 左眼球镜，RAxis 右眼轴位
                    // RDC 是  右眼散光度，RDS  右眼球镜 ，LAxis 左眼轴位
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UI updates are posted to the main thread, since the callback may run
                            // on the server thread.
                            r_tv_qiu.setText(t.getData().getItems().get(0).getRDS());//右眼球镜
                            l_tv_qiu.setText(t.getData().getItems().get(0).getLDS());//左眼球镜
                            r_tv_zhu.setText(t.getData().getItems().get(0).getRDC());//右眼柱镜
                            l_tv_zhu.setText(t.getData().getItems().get(0).getLDC());//左眼柱镜
                            r_tv_zhou.setText(t.getData().getItems().get(0).getRAxis());//右眼轴位
                            l_tv_zhou.setText(t.getData().getItems().get(0).getLAxis());//左眼轴位
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            // The thread is started after its callback is registered, so the first result is not
            // missed.
            wl_sl_100_serverThread.start();

        }
    }

    /**
     * Parses the same "OD(?):"/"OS(?):" text as pcType 7 in getMessageHandler and writes the
     * fields directly, with no try. A malformed message throws to the caller.
     */
    @Override
    public void OnListener(String msg) {
        writeToSP(msg, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", msg);
        // "<" and "|" are removed first so the "DS", "DC" and "@" markers sit next to the values.
        String user = msg.replaceAll("<", "");
        String UserSpecials = user.replaceAll("\\|", "");
        String[] s = UserSpecials.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", s[1]);
        String[] s1 = s[1].split("OS\\(\\?\\):");
        //左眼信息
        String[] s_SE1 = s1[1].split("SE");
        //右眼信息 s1[0];
        String R_qiu = s1[0].split("DS")[0];
        // The right cylinder is the text between "DS" and "DC"; for " -1.25DS -0.50DC@ 90" it is
        // "-0.50".
        String R_zhu = s1[0].split("DS")[1].split("DC")[0];
        String R_zhou = "";
        if (s1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
            R_zhou = s1[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
        } else {
            R_zhou = "";
        }
        //左眼信息
        String L_qiu = s_SE1[0].split("DS")[0];
        String L_zhu = s_SE1[0].split("DS")[1].split("DC")[0];
        String L_zhou = "";
        if (s_SE1[0].split("DS")[1].split("DC")[1].contains("@")) {
            L_zhou = s_SE1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
        } else {
            L_zhou = "";
        }

        // Every field is trimmed before display.
        r_tv_qiu.setText(R_qiu.trim());
        l_tv_qiu.setText(L_qiu.trim());
        r_tv_zhu.setText(R_zhu.trim());
        l_tv_zhu.setText(L_zhu.trim());
        r_tv_zhou.setText(R_zhou.trim());
        l_tv_zhou.setText(L_zhou.trim());
        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());
    }


    /**
     * Reads share/<fileName> over SMB, keeps the non-empty lines, and splits their List.toString()
     * form on "nsREF:Median>". Parts 1 and 3 hold the two Median blocks. Each is trimmed of its
     * last three characters, stripped of commas and colons, wrapped in <data>, and parsed: part 1
     * into the right fields, part 3 into the left. The file is deleted in finally.
     */
    public void smbGet() {
        try {
            newList.clear();
            // fileName must already be set by a poller; an empty name points at the share folder
            // itself.
            sf = new SmbFile("smb://" + SambaIp + "/" + "share" + "/" + fileName);
            // 获取输入流
            InputStreamReader isr = new InputStreamReader(sf.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String str = null;
            while ((str = br.readLine()) != null) {
                // 只读取有效行
                if (!"".equals(str)) {
                    // Blank lines are dropped so the joined text has no empty entries.
                    newList.add(i, str);
                    i++;
                }
            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容", newList.toString());

            String sb = newList.toString();
            writeToSP(sb, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", sb);
            String[] L = sb.split("nsREF:Median>");

            // Removing colons turns tags such as "nsREF:Sphere" into "nsREFSphere", the names
            // parseXMLWithPull matches; removing commas drops the ", " separators that
            // List.toString() put between lines.
            String YRD = "<data>" + L[1].substring(0, L[1].length() - 3)
                    .replaceAll(",", "")
                    .replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", YRD);
            // The second argument 1 sends the values to the right-eye fields and 2 to the left.
            parseXMLWithPull(YRD, 1);

            String YRS = "<data>" + L[3].substring(0, L[3].length() - 3)
                    .replaceAll(",", "")
                    .replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", YRS);
            parseXMLWithPull(YRS, 2);
            // Sets ConstantValue.WifiDataWatchDog to 10 after a successful parse.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        } finally {
            try {
                KLog.d("smb", "beforeSmbDelete");
                // Deleted whether or not parsing worked, so a malformed file is not read again on
                // the next tick.
                sf.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Same parse as smbGet, for a file chosen by getSmbFiles. Here the file is deleted only after
     * a successful parse, and a parse failure shows a dialog with the exception. A failed delete
     * shows a dialog asking to check the network.
     */
    public void smbTOPCONGet(SmbFile smbFile){
        try {
            newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String strLine;
            int num = 0;// 第几行
            while ((strLine = bufferedReader.readLine()) != null) {
                if (!"".equals(strLine)){
                    newList.add(num, strLine);
                    num++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容", newList.toString());
            writeToSP(newList.toString(),"smbGet" );
            EApplication.getInstance().buglyReportExtra("smbGet",newList.toString());
            String toString = newList.toString();
            // Parts 1 and 3 of the split hold the two Median blocks; part 1 fills the right eye
            // and part 3 the left.
            String[] split = toString.split("nsREF:Median>");
            /**  给第一刻镜片返回*/
            int length1 = split[1].length();
            // The last three characters are dropped and commas and colons removed, as in smbGet,
            // so the tag names match parseXMLWithPull.
            String setp1 = split[1].substring(0, length1 - 3).replaceAll(",","").replaceAll(":","");
            String s = "<data>" + setp1 + "</data>";
            KLog.e("看看这个拼接的字符串1", s);
            parseXMLWithPull(s, 1);
            /** 接第二刻镜片返回*/
            int length2 = split[3].length();
            String setp2 = split[3].substring(0, length2 - 3).replaceAll(",","").replaceAll(":","");
            String s1 = "<data>" + setp2 + "</data>";
            KLog.e("看看这个拼接的字符串2", s1);
            parseXMLWithPull(s1, 2);
            // Sets ConstantValue.WifiDataWatchDog to 10 after a successful parse, as smbGet does.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            try {
                // A failed delete leaves the file for the next tick and shows a dialog, on the UI
                // thread.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }


    /**
     * Reads the non-empty lines, re-decodes their joined text as UTF-16 and splits on "ARMedian>".
     * Parts 1 and 3 lose their last two characters and their commas and colons, are wrapped in
     * <data>, and go through parseXMLWithNdk: part 1 fills the right eye, part 3 the left. The
     * file is deleted only after a successful parse.
     */
    public void smbNdkGet(SmbFile smbFile) {
            try {
                newList.clear();
                InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String strLine;
                int num = 0;// 第几行
                while ((strLine = bufferedReader.readLine()) != null) {
                    if (!"".equals(strLine)) {
                        newList.add(num, strLine);
                        num++;
                    }
                }
                bufferedReader.close();
                inputStreamReader.close();

                // The joined text is turned back into bytes with the platform charset and decoded
                // as UTF-16.
                String result = new String(newList.toString().getBytes(),"utf-16");
                KLog.i("smb", result);
                writeToSP(result,"NDK" );
                EApplication.getInstance().buglyReportExtra("NDK",result);
                String[] split = result.split("ARMedian>");
                /**  给第一刻镜片返回*/
                int length1 = split[1].length();
                // Only two trailing characters are dropped here, against three in smbGet.
                String setp1 = split[1].substring(0, length1 - 2).replaceAll(",", "").replaceAll(":", "");
                String se1 = "<data>" + setp1 + "</data>";
                KLog.e("smb", se1);
                // parseXMLWithNdk matches the tags Sphere, Cylinder and Axis.
                parseXMLWithNdk(se1, 1);
                /** 接第二刻镜片返回*/
                int length2 = split[3].length();
                String setp2 = split[3].substring(0, length2 - 2).replaceAll(",", "").replaceAll(":", "");
                String se2 = "<data>" + setp2 + "</data>";
                KLog.e("smb", se2);
                parseXMLWithNdk(se2, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                    }
                });
            }


    }


    /**
     * Reads the whole file as bytes, decodes it as UTF-16, replaces "No." with "No" and converts
     * the XML to JSON. The JSON is mapped to NDK510AXml2JsonBean and parsed. If any step throws,
     * the single-measurement bean is tried on the last decoded text; if that fails too, a
     * data-error dialog opens. The file is deleted in finally either way.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

            try {
                InputStream inputStream = smbFile.getInputStream();
                ArrayList<Byte> listWrapperByteArray = new ArrayList<>();
                byte[] buf = new byte[1024];
                // Writes the read count into the shared bytes field and copies each chunk, so the
                // byte list holds exactly the file's bytes.
                while ((bytes = inputStream.read(buf)) != -1) {
                    byte[] finalBuf = new byte[bytes];
                    System.arraycopy(buf, 0, finalBuf, 0, bytes);
                    for (byte b : finalBuf) {
                        listWrapperByteArray.add(b);
                    }
                }
                inputStream.close();
                // Boxed bytes are unpacked into one array for the charset decode.
                final int size = listWrapperByteArray.size();
                byte[] finalByteArray = new byte[size];
                for (int i = 0; i < size; i++) {
                    finalByteArray[i] = listWrapperByteArray.get(i).byteValue();
                }
                // Kept in a field so the fallback in the catch can reuse it.
                mFinalResultUTF16 = new String(finalByteArray, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResultUTF16);
                // Every "No." becomes "No" before XmlToJson runs.
                mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");
                XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
                String jsonString = xmlToJson.toString();
                KLog.i("jsonString", "result is " +  jsonString);
                NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
                KLog.i("jsonString", "qiu jing " +  ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
                // The multi-measurement bean fills both eyes; each eye's failure is reported
                // separately inside parseNdk510A.
                parseNdk510A(ndk510AXml2JsonBean);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            } catch (Exception e) {
                KLog.i("smb", "读一行出错,"+e.getMessage());
                e.printStackTrace();
                // The fallback uses the last stored text; if reading or decoding failed before
                // this call set the field, that text is from an earlier file or null.
                try {
                    // fall back to the single-measurement layout
                    tryAnotherXml2JsonBean(mFinalResultUTF16);
                } catch (Exception ee) {
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            } finally {
                try {
                    // Deleted after both success and failure, so the same file is never read
                    // twice; a failed delete shows a dialog.
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "delete error,"+ e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
            }


    }

    /**
     * Maps the same XML through the single-measurement bean; any exception, including the parse in
     * parseNdk510A, reaches the caller's inner catch.
     */
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Reads R/AR/TrialLens and L/AR/TrialLens sphere, cylinder and axis; a null value becomes "".
     * Each eye has its own try, so a missing right block reports "右眼数据异常" and the left eye still
     * fills in.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // Posted to the UI thread because the call comes from a poller thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere);
                    r_tv_zhu.setText(cylinder);
                    r_tv_zhou.setText(axis);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });

        }

        try {
            String sphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });

        }
    }
    /**
     * Same field mapping for the single-measurement bean, but without try blocks, so a missing eye
     * throws to tryAnotherXml2JsonBean's caller and neither eye is reported separately.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {

        String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphere);
                r_tv_zhu.setText(cylinder);
                r_tv_zhou.setText(axis);
            }
        });

        String sphere2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinder2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axis2 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphere2);
                l_tv_zhu.setText(cylinder2);
                l_tv_zhou.setText(axis2);
            }
        });
    }

    /**
     * Starts the background service and, for the Bluetooth types, registers mLocalReceiver and
     * asks for an MTU of 251 on a connected refractometer. It then resolves the device name, runs
     * the Wi-Fi check, and re-queries allStudent by the "studentId" extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // This list of types must match the one in onStop, so every registration here has an
        // unregister.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") ||
                mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) ||
                mWorkOn.equals("weizhenwz981")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU request is made only when a MAC is saved and the client reports it
            // connected.
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));

            }
        }
        // An unmapped type shows the fallback label in error messages.
        refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("屈光筛查");

        // Runs on every resume, so returning from Wi-Fi settings checks the network again.
        judgeWifi();

        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
    }

    /**
     * Accepts only a connected Wi-Fi whose SSID starts with a quote followed by "YD" (SSIDs come
     * back quoted). Any other network, or none, shows the same dialog, unless an error dialog is
     * already open, and a toast.
     */
    private void judgeWifi() {

        if (WifiUtils.isWifiConnected(this)) {
            String wifiName = WifiUtils.getConnectWifiSsid(this);
            if (wifiName == null) {
                wifiName = "null";
            }
            KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
            // The getter returns the SSID wrapped in quotes, so "\"YD" matches a network named
            // YD….
            if (wifiName.startsWith("\"YD")) {
                KLog.i("smb", "wifi is connected and wifi name is right");
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
                }
                KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                ToastUtil.show("当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
            }


        } else {
            if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
            }
            KLog.i("smb", "wifi is not connected");
            ToastUtil.show("当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
        }

    }

    /**
     * Nothing beyond super; the receiver is released in onStop instead.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Unregisters the receiver for the same types onResume registered, clears
     * ConstantValue.is_qu_guang_live, and posts "wifiDataWatchDog" with "kill".
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") ||
                mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) || mWorkOn.equals("weizhenwz981")) {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Cleared on every stop, including when another screen covers this one.
        ConstantValue.is_qu_guang_live = false;

        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * Lists the share folder on the SMB host, keeps names containing "TOPCON" that do not start
     * with a dot, and sorts them oldest first. Only the newest is read through smbTOPCONGet; the
     * older ones and every other file are deleted. Connection errors show a toast and, if none is
     * open, an error dialog.
     */
    private void getSmbFiles() {

        String smb_url = "smb://" + SambaIp + "/share/";
        try {
            SmbFile file = new SmbFile(smb_url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> nonTopconFiles = new ArrayList<>();
                for (SmbFile smbFile : files) {
                    android.util.Log.e("看看这个文件名称", smbFile.getName());
                    // Names starting with a dot are excluded even when they contain the marker, so
                    // they are deleted with the other files.
                    if (smbFile.getName().contains("TOPCON") && (!smbFile.getName().startsWith("."))) {
                        topconFiles.add(smbFile);
                    } else {
                        nonTopconFiles.add(smbFile);
                    }
                }

                // oldest first, so the newest TOPCON file ends up last
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    // Compares by the sign of the last-modified difference, so the newest file
                    // ends up last.
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile obj1 = o1;
                            SmbFile obj2 = o2;
                            if ((obj1.getLastModified() - obj2.getLastModified()) > 0) {
                                return 1;
                            } else if ((obj1.getLastModified() - obj2.getLastModified()) < 0) {
                                return -1;

                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // read the newest file, delete the older ones
                for (int i = 0; i < topconFiles.size(); i++) {
                    // fileName ends as the name of the file that was read.
                    fileName = topconFiles.get(i).getName();

                    if (i == topconFiles.size() - 1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }


                }
                // Each delete is tried alone and errors are ignored, so one stuck file does not
                // block the rest.
                for (int i = 0; i < nonTopconFiles.size(); i++) {
                    try {
                        nonTopconFiles.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            // Toast on every failed tick; the dialog only if none is open.
            e.printStackTrace();
            KLog.e("smb", e + "");
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }


    /**
     * Pull-parses a <data> fragment and keeps the last Sphere, Cylinder and Axis texts seen. At
     * the closing </data>, it posts them to the right fields when i is 1 and to the left fields
     * otherwise. Missing tags leave "" in their fields. Parser errors are thrown to the caller.
     */
    public void parseXMLWithNdk(String xmlData, int i) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        // Stores the parser's toString(), not the XML text, as the raw record.
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",xmlPullParser.toString());
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // nextText() moves the parser to the matching end tag, so the next event
                    // follows that element.
                    if ("Sphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    // Values are applied only at </data>, after every child tag has been read.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if (i == 1) {
                            if ((!nsREFSphere.equals("")) && (!nsREFCylinder.equals(""))) {
                                if (!nsREFAxis.equals("")) {
                                }
                            }
                            final String finalSphere = nsREFSphere;
                            final String finalCylinder = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });

                        } else {
                            final String finalSphere = nsREFSphere;
                            final String finalCylinder = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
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
                }

            }
            // The loop stops at END_DOCUMENT.
            eventType = xmlPullParser.next();
        }

    }

    /**
     * Same pull-parse as parseXMLWithNdk, matching nsREFSphere, nsREFCylinder and nsREFAxis, the
     * names left after colons are removed; i of 1 fills the right eye, any other value the left.
     */
    public void parseXMLWithPull(String xmlData, int i) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(),"parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // nextText() leaves the parser on the end tag, as in parseXMLWithNdk.
                    if ("nsREFSphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if (i == 1) {
                            final String finalSphere = nsREFSphere;
                            final String finalCylinder = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            final String finalSphere = nsREFSphere;
                            final String finalCylinder = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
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
                }

            }
            eventType = xmlPullParser.next();
        }

    }


    /**
     * Listens on port 9100 while getWl stays true. For each connection it reads once, up to 1024
     * bytes, and forwards the text to getMessageHandler as what 6. It then closes the streams and
     * pauses 100 ms before accepting again. Any exception, including a failed bind, ends the
     * thread.
     */
    private class ServerThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // Binding fails if the port is already taken, which ends the thread at once.
                serverSocket = new ServerSocket(9100);

                // accept() blocks, so a change of getWl is seen only after the next connection.
                while (getWl) {
                    //监听客户端请求
                    Socket accept = serverSocket.accept();
                    String ip = accept.getInetAddress().getHostAddress();// 获取发现连接的IP地址
                    int port = accept.getLocalPort();

                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");

                    in = new BufferedReader(new InputStreamReader(accept.getInputStream()));
                    // Only inputStream is read; the reader and writer are created and closed
                    // unused.
                    out = new PrintWriter(accept.getOutputStream(), false);
                    inputStream = accept.getInputStream();
                    // A single read means a message longer than 1024 bytes, or split across
                    // packets, arrives cut off.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] get1 = new byte[bytes];
                        System.arraycopy(buffer, 0, get1, 0, bytes);
                        // 读到数据给主线程
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        String msg = new String(get1);
                        bundle.putString("MSG", msg);
                        message.setData(bundle);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(get1));
                    }

                    // The client's streams are closed after each message, so every reading needs a
                    // new connection.
                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        // The 100 ms pause before the next accept spaces out back-to-back
                        // connections.
                        sleep(100);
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
     * 获取当前时间戳
     */
    public static String dateToStamp() {
        // Millisecond timestamp as text, used to name crop outputs.
        return System.currentTimeMillis() + "";
    }

    /**
     * Bitmap 压缩文件并保存到本地
     */
    public static File compressImage(Bitmap image) {
        // Encodes at JPEG quality 100, then lowers quality by 10 and re-encodes while the result
        // is over 500 KB in whole kilobytes. For example, 1200 KB at 100 becomes a new encode at
        // 90, then 80, and so on.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division means up to 500 KB plus 1023 bytes is still accepted.
        while (baos.toByteArray().length / 1024 > 500) {
            //清空baos
            baos.reset();
            options -= 10;
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        // The file is named with the current time as yyyyMMddHHmmss, under the external storage
        // root.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        // The name ends in ".png" while the bytes are JPEG.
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
        // The File is returned even when writing failed, so callers must check that it exists.
        return file;
    }

    /**
     * Rounds to two decimals HALF_UP and adds "+" to positive values. For example, "0.5" becomes
     * "+0.50", "-0.125" becomes "-0.13", and "0" becomes "0.00". Text that is not a number shows
     * an error dialog and comes back unchanged.
     */
    private String zhuanHuan(String xianshishuzhi) {
        try {
            BigDecimal bd = new BigDecimal(xianshishuzhi);
            // bd2 gives the text, and the float from the same rounding gives the sign test.
            BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            float v = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Zero and negatives get no prefix; a negative sign comes from toString().
            if (v > 0) {
                return "+" + bd2.toString();
            } else {
                return bd2.toString();
            }
        } catch (Exception e) {
            // A failure is reported, but the original text still reaches the field.
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return xianshishuzhi;
        }

    }


    /**
     * Parses as an integer, dropping leading zeros and the sign: "+090" becomes "90" and "-5"
     * becomes "5". A decimal such as "9.5" throws NumberFormatException to the caller.
     */
    private String zhuanHuanInteger(String xianshishuzhi) {
        String s = Integer.valueOf(xianshishuzhi) + "";
        return s.replace("+", "").replace("-", "");
    }
}
