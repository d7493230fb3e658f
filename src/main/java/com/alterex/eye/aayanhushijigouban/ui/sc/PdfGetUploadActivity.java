/*
 * Collects right- and left-eye readings from many instruments into one form of edit fields. It
 * also turns PDF reports found on a network share into uploaded images, whose URLs are kept when
 * the upload button is pressed. onCreate reads the instrument type from the "data" preferences,
 * and initStartShengWuCeLiangYi starts the matching source: a Handler runnable that starts a
 * worker thread on each tick, an FTP poll, or a server thread. Most workers take the static lock
 * with tryLock, so only one scan runs at a time, and hand values to the UI with runOnUiThread.
 * Bluetooth broadcasts, socket text routed through getMessageHandler, and EventBus events fill the
 * same fields. onDestroy removes every runnable and stops the threads started here.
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

import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.bean.ReportsOrPicsBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.util.Collections;
import java.util.Comparator;
import android.content.IntentFilter;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectLiexidengActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectQuGuangDiXingTuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShengWuCeLiangYiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import okhttp3.MediaType;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import org.json.JSONException;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Map;
import android.graphics.Bitmap;
import com.alterex.eye.aayanhushijigouban.utils.PdfUtil;
import com.inuker.bluetooth.library.Constants;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFileInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import java.net.Socket;

/**
 * Implements View.OnClickListener for the buttons handled in onClick, EApplication.onListener
 * through OnListener, and SelectItemDialog.OnSelectListener through onSelect. onCreate registers
 * an anonymous EApplication listener rather than this instance, so text pushed by the application
 * reaches getMessageHandler on the main thread, not OnListener.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Request codes for photo capture and picking. onSelect and onActivityResult use the literal
     * values 1, 3 and 0 rather than these names. REQUEST_ID_PHOTO and RESULT_REQUEST_CODE both
     * hold 2, so a result with code 2 cannot tell them apart.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Message.what value set by the EApplication listener in onCreate and by ServerThread.
     * getMessageHandler reads only the "MSG" string from the data Bundle and does not check what,
     * so the value is only a label.
     */
    public static final int GET_MSG = 6;
    private static final int SELECT_PIC_KITKAT = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    /**
     * FTP client taken from EasyFtpUtil in readSuoWei9000File. onDestroy disconnects it inside a
     * try, so when that path never ran and the field is still null, the failed call only reaches
     * the catch.
     */
    private easyFTP mMFtp;
    /**
     * Streams of the latest connection accepted by ServerThread. Each connection reassigns all
     * three, and onDestroy closes inputStream if it is still set.
     */
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;
    private LeProxy mLeProxy;
    private GridView gridView;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    /**
     * Upper bound for the extra-picture list. listAddItemPicStr appends the blank add cell only
     * while list holds fewer than 9 entries, so a full list shows no add cell and the grid offers
     * no further picks.
     */
    private int maxPicNum = 9;
    /**
     * Backing data of the extra-picture grid. Real entries are image URLs from uploadImageNet or
     * the picsExt restored from the intent. An empty string marks the add cell, which the item
     * click handler checks to open the picker instead of the preview. The upload click saves only
     * the non-blank entries.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Cap on report images. findMaster500NewFileTest skips the share scan and only re-posts itself
     * while listStr holds 3 or more URLs, so files left on the share wait until a report is
     * deleted.
     */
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
    /**
     * Indexes of the indicator dots highlighted when initData and initData2 build the pagers. They
     * stay 0; later page changes are handled only by the page listeners, which swap the dot
     * images.
     */
    private int currentIndicator;
    private int currentIndicator2;
    /**
     * Value of the "jumpPage" extra, 0 when absent. onCreate picks line_name's title from it, and
     * the device button in onClick uses it to choose which connection screen to open.
     */
    private int jumpPage;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    /**
     * Measurement fields. In the parsers below, R/OD values go to the et_you_yan fields and L/OS
     * values to the et_zuo_yan fields. onCreate binds the jiao_mo_qu_lv pair to the same view ids
     * as the qulvavg pair, so the two names share one EditText per eye.
     */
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
    /**
     * Default share host for getNdkSmbFiles, getNIDEK_ARK_510ASmbFiles, smbGet and getSmbFiles500.
     * getSmbFiles500 replaces it with AppNetConfig.eyenurseBoxIp when that address contains the
     * prefix it tests for.
     */
    private String SambaIp = "192.168.1.100";
    /**
     * Host used by getNIDEK_AL_SCAN_SmbFiles unless AppNetConfig.eyenurseBoxIp contains the tested
     * prefix. In that case the box address and ConstantValue.SMB_FILE_NAME_CANBEUSE form the URL
     * instead.
     */
    private String SambaIpBox = "192.168.30.1";
    /**
     * Folder suffixes appended to the host: smbPathDetail500 for the one-shot getSmbFiles500 scan,
     * and smbPathDetail for the polled getSmbFiles scan.
     */
    private String smbPathDetail500 = "/IOLMaster/";
    private String smbPathDetail = "/Export/";
    /**
     * First-pass flag shared by several pollers. On their first run, findMopTimNewFileTest and
     * findMaster500NewFileTest delete what is on the share, getSmbFiles deletes its .xml files,
     * and readSuoWei9000File and getNIDEK_AL_SCAN_SmbFiles record the names already present. Each
     * then clears the flag, so only files arriving later are read. uploadFileWithBean sets it back
     * to true after a failed upload, so the next report scan clears the share again.
     */
    boolean isFirstIn = true;
    // 网络
    private ServerSocket serverSocket;
    /**
     * Worker started by the latest tick of moptimIOLRunnable, ndkRunnable or master500IOLRunnable.
     * Each tick overwrites it, so onDestroy can interrupt only the most recent thread.
     */
    private Thread mThread;
    // 加锁
    public static Lock lock = new ReentrantLock();
    /**
     * Separate static lock for weiQinRunnable. The local-folder scan in getWeiQin does not take
     * lock, so it neither waits for nor blocks the share pollers.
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
    /**
     * Holds first-check and recheck values copied from the fields in postMessage. postMessage and
     * uploadAfterLubanCompress read getChosen() on it, and "1" together with page 1 sends the flow
     * to the recheck dialog instead of saving.
     */
    CheckRecheckBean mCheckRecheckBean;
    /**
     * Read by uploadAfterLubanCompress on page 2. False means the page's own save, which runs
     * CompareUtil.compare first; true means the save came from the dialog and skips that check.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    /**
     * Targets for the value carried by onMainEventBusAction. ischeckl and ischeckr pick the left
     * or right et_*_yan_zhou_chang_du field; iszhulclick and iszhurclick pick the left or right
     * jiao_mo_qu_lv field. Each flag is cleared once used, and clicking linear1 or linear2 clears
     * all four.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private String fno;
    private String studentId;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private String mQfsd_l;
    private String mQfsd_r;
    /**
     * Reassembly buffer for Bluetooth frames that arrive over several broadcasts. A chunk that
     * starts with the frame's start character replaces the buffer, and any other chunk is
     * appended. Parsing waits until the buffer ends with the frame's end character, so a frame
     * split over three packets is parsed after the third.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Last right (r) and left (l) S, C and A values cut from a Bluetooth frame. They are filled by
     * displayRxData and analysisTianleCommonData, and they keep their values after the fields are
     * set.
     */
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
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs there. Those runnables start their own worker threads for the network and file work.
     */
    Handler handler = new Handler();
    /**
     * Loop condition of ServerThread's accept loop.
     */
    private Boolean getWl = true;
    /**
     * Refractometer type key, the "pcType" preference with "1" as default, read once in
     * initDeviceChoose. displayRxData, onResume, onStop and judgeWifi branch on it.
     */
    private String mWorkOn;
    /**
     * Set by baoCunTuiChuQuGuang from panDuanCheckBeanZhongShiFouYouGaiXueSheng before postOnce
     * runs. The success callbacks of postOnce and instantUpload delete this student's
     * StudentCheckBean rows only when it is false.
     */
    private boolean mShiFouYiJingYouLe;
    /**
     * Read buffer and byte count of ServerThread. smbNIDEK_ALScan_Get and smbNIDEK_ARK_510AGet
     * read into their own local buffers but also store each read count in bytes, so the field
     * holds the count from whichever reader wrote last.
     */
    byte[] buffer = new byte[1024];
    int bytes;
    /**
     * Raw list of text lines read from share files. smbIOMasterGet clears it before reading.
     * smbGet and smbNdkGet insert from position 0 upward without clearing, then turn the whole
     * list into one string with toString.
     */
    private List newList = new ArrayList<>();
    /**
     * Display name of the chosen instrument, set in onResume from the "JIAOMODIXINGTU_TYPE"
     * preference, with a fixed placeholder when that preference is empty. The error dialogs quote
     * it.
     */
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
    /**
     * UTF-16 text of the last file read by smbNIDEK_ALScan_Get or smbNIDEK_ARK_510AGet. It is a
     * field so that the catch block in smbNIDEK_ARK_510AGet can retry the same text with
     * tryAnotherXml2JsonBean.
     */
    private String mFinalResultUTF16;
    /**
     * URL returned by the picture upload in instantUpload. It is sent as sight_img, and after the
     * archive update succeeds it is stored with setQuGuangPicsUrl.
     */
    private String eyeImgPath = "";
    /**
     * Name of the share file being handled. The scan loops set it as they walk their lists, and
     * smbGet builds its path from it.
     */
    private String fileName = "";
    /**
     * Refraction values parsed by getMessageHandler before they are written to the fields. In the
     * untagged pcType "8" format, empty values are replaced by "0".
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * Length of the joined text of each measurement file when the smbIOMasterGet500 methods last
     * read it; 0 means no baseline yet. The next read parses only the characters added since then.
     * For example, a file that grows by one appended record yields just that record.
     */
    private int yzcdLen = 0;//眼轴长度
    private int jmqlLen = 0;//角膜曲率
    private int qfsdLen = 0;//前房深度
    private int jmzjLen = 0;//角膜直径
    /**
     * File-name prefixes that getSmbFiles500 matches. Each prefix sends the file to the
     * smbIOMasterGet500 parser with the matching suffix: YZCD, JMQL, QFSD or JMZJ.
     */
    private String yzcdName = "ALMdata";
    private String jmqlName = "KERdata";
    private String qfsdName = "VKTdata";
    private String jmzjName = "WZWdata";

    /**
     * Parallel lists of the report images shown in rc_results: listFile holds the beans for the
     * adapter, and listStr holds the same URLs for saving. Entries are added together in onCreate
     * and uploadFileWithBean and removed together in showDeleteDialog, so one index names the same
     * report in both.
     */
    private List<FileUploadBean> listFile = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    /**
     * Current section of the key=value text read by parseLine. It stays null until the first
     * [section] line, so key lines before any section are dropped. smbmoptimrefliteGet reads
     * values from whichever section came last.
     */
    private transient Properties properties;
    private transient String section;
    /**
     * Two-column vertical grid for the report thumbnails in rc_results.
     */
    private RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
    private String fileString = "";
    /**
     * Polls the share every 2 seconds once initStartShengWuCeLiangYi posts it. Each tick starts a
     * new thread and re-posts itself at once. When the previous scan still holds lock, tryLock
     * fails and the new thread exits without doing anything. Exceptions from the scan are
     * swallowed.
     */
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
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
            // Re-posting happens on every tick, whether or not the worker got the lock, so polling
            // continues until onDestroy removes the callback.
            handler.postDelayed(this, 2000);// 间隔多长时间再次检测文件
        }
    };
    /**
     * Last-modified time of the newest .txt file seen by findMopTimNewFileTest. 0 means no
     * baseline, and the first non-empty scan only records the time. An empty scan sets it to 1, so
     * a file that appears after an empty folder differs from the stored value and is parsed on the
     * next scan.
     */
    private Long lastModified = 0L;
    private Thread mSuoWei9000Thread;
    /**
     * Eye of the file being parsed, set by parseLine from the file's ScanEye line. "ScanEye=OD"
     * sets false and the values go to the et_you_yan fields; "ScanEye=OS" sets true and they go to
     * the et_zuo_yan fields.
     */
    private boolean hasRight = false;
    /**
     * Every [section] parsed by parseLine, keyed by its name. A later section with the same name
     * replaces the earlier Properties.
     */
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();

    /**
     * Polls the FTP device every 5 seconds once checkSuoWei9000Start posts it. It uses the same
     * tryLock pattern as moptimIOLRunnable and logs when the lock is busy.
     */
    Runnable Sw9000Runnable = new Runnable() {
        @Override
        public void run() {
            mSuoWei9000Thread = new Thread() {
                @Override
                public void run() {
                    // 此处逻辑意思是： 锁为空, 即可以执行任务, 没有其他任务在运行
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
            handler.postDelayed(this, 5000);
            // 间隔多长时间再次检测文件
        }
    };
    private Thread mThreadNDK_510a;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mMLCSVXThread;

    /**
     * Result of the last JSON parse in readSuoWei9000File. It starts as an empty instance and is
     * replaced only when Gson returns.
     */
    private SwWin10 mSwWin10 = new SwWin10();

    /**
     * New-file bookkeeping shared by readSuoWei9000File and getNIDEK_AL_SCAN_SmbFiles. The set
     * holds every name seen. The count is compared with the listing length, so a tick that lists
     * no more files than before returns early.
     */
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * Raw JSON text of the last downloaded FTP file, kept after the local copy is deleted.
     */
    private String suo_wei_9000_sheng_wu_file_txt = "";

    // 510A 数据获取

    Runnable NIDEK_AL_SCAN_Runnable = new Runnable() {
        // Polls the share every second through getNIDEK_AL_SCAN_SmbFiles and skips a tick when
        // lock is busy; the worker is kept in mThreadNDK_510a.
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
            handler.postDelayed(this, 1000);// 间隔多长时间再次检测文件
        }
    };

    // 全局访问页面
    int suoZaiYeMian = 1;
    /**
     * When true, the offline first-check save in uploadAfterLubanCompress goes ahead even if
     * CompareUtil.compareVisionShiFouTongGuo fails.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    /**
     * Set false before and true after the share folder check in getNdkSmbFiles.
     */
    private boolean isFileExist;
    /**
     * Row count recorded by the first readFileACCESS call. Later calls compare against it to
     * choose their log tag.
     */
    private int numberLast;
    /**
     * suoZaiYeMian, declared just above, tells which page the fields show: 1 for the first check,
     * 2 for the recheck. The tab clicks in initEvent and the recheck dialog switch it after saving
     * the visible values, and the save paths use it to choose between saveOriginCheckData and
     * saveReCheckData. These constants hold the same two values, but the code compares against the
     * literals.
     */
    private final int YUAN_CE_YE = 0x01;
    private final int FU_CE_YE = 0x02;

    /**
     * Receives the local broadcasts sent for the Bluetooth refractometer. onResume registers it
     * for the Bluetooth pcType values and onStop unregisters it, so packets are parsed only while
     * the screen is in front. Only DATA_AVAILABLE does work. An exception thrown by displayRxData
     * is shown in a dialog that names refractometerName and the error.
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
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };


    /**
     * Polls getSmbFiles every second after initStartShengWuCeLiangYi posts it. Unlike the other
     * share pollers it does not take lock, and it re-posts itself whether or not the previous scan
     * has finished.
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
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Runs getSmbFiles500 once on a new thread. The tv_get_data_500 click posts it, and it does
     * not re-post itself.
     */
    Runnable runnable500 = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    getSmbFiles500();
                }
            }.start();
        }
    };

    /**
     * Runs getNdkSmbFiles under lock on a new thread stored in mThread, and re-posts itself every
     * second.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread( ){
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
     * Runs getWeiQin under lockWeiQin every second.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread(){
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
            handler.postDelayed(this,1000);
        }
    };
    /**
     * Polls the FTP device through getMLCSVXFiles every second under lock. getcounnt posts it once
     * the FTP client is connected.
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread = new Thread(){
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
     * Local host address and the derived device address. getHostIp and getHostIp(String) fill
     * mLastIP, or copy the DEFAUTL_IP preference into it; the share URLs and FTP connects use
     * mLastIP.
     */
    private String mHostIP = "";

    private String mLastIP = "";

    /**
     * Polls getNIDEK_ARK_510ASmbFiles every second under lock. It shares mThreadNDK_510a with
     * NIDEK_AL_SCAN_Runnable.
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a = new Thread(){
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
     * Main-thread handler for text pushed by the EApplication listener and by ServerThread. It
     * reads the "MSG" string, records it with writeToSP and buglyReportExtra, and parses it
     * according to the "pcType" preference. "7" and "8" have parsers; other types are only
     * recorded. Any split or index failure falls into the catch, which shows a toast and an error
     * dialog.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                //接收msg传递过来的参数
                String getString = msg.getData().getString("MSG");

                Log.e("看看这个返回数据是什么", getString);

                SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
                String pcType = pref.getString("pcType", "1");
                writeToSP(getString, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, getString);
                if (pcType.equals("7")) {
                    // pcType "7": '<' and '|' are removed, and the text after "OD(?):" is split at
                    // "OS(?):", giving the OD part in split[0] and the OS part in split[1]. In
                    // each part, the text before "DS" is the sphere and the text between "DS" and
                    // "DC" is the cylinder. The axis is the text after '@' up to the first U+FFFD
                    // character, or empty when there is no '@'. Example: " -1.25DS -0.50DC @180
                    // SE" gives "-1.25", "-0.50" and "180".
                    String s = getString.replaceAll("<", "").replaceAll("\\|", "");
                    String[] split = s.split("OD\\(\\?\\):")[1].split("OS\\(\\?\\):");
                    String[] split1 = split[1].split("SE");
                    String right = split[0].split("DS")[0];
                    //右眼柱镜
                    String rightZhuJing = split[0].split("DS")[1].split("DC")[0];
                    String rightZhouWei = split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim() : "";
                    //左眼球镜
                    String left = split1[0].split("DS")[0];
                    //左眼柱镜
                    String leftZhuJing = split1[0].split("DS")[1].split("DC")[0];
                    String leftZhouWei = split1[0].split("DS")[1].split("DC")[1].contains("@") ? split1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim() : "";
                    qiujingRight = right.trim();
                    qiujingLeft = left.trim();
                    zhujingRight = rightZhuJing.trim();
                    zhujingLeft = leftZhuJing.trim();
                    zhouweiRight = rightZhouWei.trim();
                    zhouweiLeft = leftZhouWei.trim();
                    // The values go into the zhou_chang_du, jiao_mo_qu_lv and jiao_mo_zhi_jing
                    // pairs, the same three targets the Bluetooth parsers write, and the sync
                    // sound confirms the update.
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);

                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);
                } else {
                    if (pcType.equals("8")) {
                        // pcType "8", tagged variant. The text is split at "SE"; chunk 0 feeds the
                        // right values and chunk 1 the left ones, and only when at least three
                        // chunks exist. In each chunk the text after its first 'A' is split on
                        // spaces, and empty or one-character tokens are dropped. Tokens 1, 2 and 3
                        // are sphere, cylinder and axis, with the axis cut to its first three
                        // characters; token 0 is skipped.
                        if (getString.contains("<R>") && getString.contains("<L>")) {
                            String[] s = getString.split("SE");
                            if (s.length > 2) {
                                String[] a = s[0].split("A")[1].split(" ");
                                List<String> middle = new ArrayList<>();
                                for (int i = 0; i < a.length; i++) {
                                    if (!"".equals(a[i]) && a[i].length() > 1) {
                                        middle.add(a[i]);
                                    }

                                }
                                // The check needs four tokens, because get(3) reads the axis.
                                if (middle.size() > 3) {
                                    qiujingRight = middle.get(1);
                                    zhujingRight = middle.get(2);
                                    String s1 = middle.get(3);
                                    zhouweiRight = s1.substring(0, 3);
                                }
                                String[] a1 = s[1].split("A")[1].split(" ");
                                List<String> middle1 = new ArrayList<>();
                                for (int i = 0; i < a1.length; i++) {
                                    if (!"".equals(a1[i]) && a1[i].length() > 1) {
                                        middle1.add(a1[i]);
                                    }

                                }
                                if (middle1.size() > 3) {
                                    qiujingLeft = middle1.get(1);
                                    zhujingLeft = middle1.get(2);
                                    String s1 = middle1.get(3);
                                    zhouweiLeft = s1.substring(0, 3);
                                }

                            }

                        } else {
                            // pcType "8", untagged variant. The part between "<OD>" and "<OS>"
                            // feeds the right values and the part after "<OS>" feeds the left
                            // ones. Each part is cut to the text after its first 'A' and before
                            // "SE", then split on runs of exactly four spaces. Pieces 1, 2 and 3
                            // are sphere, cylinder and axis, and missing pieces throw into the
                            // catch.
                            String[] q = getString.split("<OD>");
                            String[] s = q[1].split("<OS>");
                            String s1 = s[0].split("A")[1].split("SE")[0];
                            String[] split = s1.split("    ");
                            Log.e("看看索维拿到什么了左", split[0].trim());
                            Log.e("看看索维拿到什么了左", split[1].trim());
                            Log.e("看看索维拿到什么了左", split[2].trim());
                            Log.e("看看索维拿到什么了左", split[3].trim());
                            String s2 = s[1].split("SE")[0];
                            String s3 = s2.split("A")[1];
                            String[] split2 = s3.split("    ");
                            Log.e("看看索维拿到什么了右", split2[0].trim());
                            Log.e("看看索维拿到什么了右", split2[1].trim());
                            Log.e("看看索维拿到什么了右", split2[2].trim());
                            Log.e("看看索维拿到什么了右", split2[3].trim());
                            qiujingRight = split[1].trim();
                            qiujingLeft = split2[1].trim();
                            zhujingRight = split[2].trim();
                            zhujingLeft = split2[2].trim();
                            zhouweiRight = split[3].trim();
                            zhouweiLeft = split2[3].trim();
                            // Blank pieces are shown as "0" rather than left empty.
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
                        et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                        et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                        et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                        et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                        et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                    }


                }
            } catch (final Exception e) {
                // Every parse failure above ends here, including a missing marker that leaves too
                // few split parts, so the fields keep their previous text.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });
            }

        }
    };
    /**
     * Runs findMaster500NewFileTest once under lock. It does not re-post itself.
     * findMaster500NewFileTest and smbmaster500refliteGet post it again after 5 seconds, so the
     * report polling continues through them.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
         mThread = new Thread(){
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
        }
    };
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * Strips blank entries, then appends one blank at the end while fewer than maxPicNum (9)
     * entries remain; that blank is the add cell. Example: after uploadImageNet appends "b", ["a",
     * "", "b"] loses its blank to become ["a", "b"], and since 2 < 9 it ends as ["a", "b", ""]. An
     * empty list gets a single blank.
     */
    private void listAddItemPicStr() {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
            if (list.size() < maxPicNum) {
                list.add("");
            }
        } else {
            list.add("");
        }
    }

    /**
     * Asks before deleting a report. On confirm, the same index is removed from listStr and
     * listFile and the adapter is refreshed, which relies on the two lists staying in the same
     * order.
     */
    private void showDeleteDialog(int saveposition) {
        DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                listStr.remove(saveposition);
                listFile.remove(saveposition);
                adapterResults.setRefreshList(listFile);
            }
        }, this.getResources().getString(R.string.str_attention), "是否删除当前结果？", "删除", "取消").show();
    }

    /**
     * Builds the screen, and the order of steps matters. initDeviceChoose must set mWorkOn before
     * onResume reads it. initView must bind tv_check, line_name and the tab views before
     * fillViewWithGlide, initEvent and the jumpPage switch use them. initStartShengWuCeLiangYi
     * starts the chosen source only after the fields it fills are bound. A "result" extra restores
     * earlier reports and pictures before the grid adapter is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar from API 19 on, then ImmersionBar with dark status icons.
        // FLAG_KEEP_SCREEN_ON keeps the display on while this activity is visible.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            final int mask = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= mask;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_pdf_get_upload);
        createErrorTooBigDialog();
        initDeviceChoose();
        et_show = findViewById(R.id.et_show);
        initView();
        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences pref = this.getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = pref.getString("schoolName", "");
        pref.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        //  设置EditText文本为多行输入
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        //  设置文本显示一行，在输入文本过多时，是否显示滚动条
        et_qu_explain.setSingleLine(false);
        //  设置文本超过EditText的宽度自动换行
        et_qu_explain.setHorizontallyScrolling(false);
        // Updates the "n/200" counter under the note on each edit. The watcher itself does not cut
        // text longer than 200 characters.
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/" + "200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Registration for the @Subscribe methods below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);
        et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
        et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
        et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
        et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
        et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
        et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
        et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
        et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
        // et_you_yan_jiao_mo_qu_lv is bound to R.id.et_you_yan_qulvavg, the same view as
        // et_you_yan_qulvavg, and the left pair below is bound the same way. Text written through
        // either name lands in one EditText, and the later write is what shows.
        et_you_yan_jiao_mo_qu_lv = findViewById(R.id.et_you_yan_qulvavg);
        et_you_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_you_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_you_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_zuo_yan_jiao_mo_qu_lv = findViewById(R.id.et_zuo_yan_qulvavg);
        et_zuo_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_zuo_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_zuo_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_you_yan_jiao_mo_zhi_jing = findViewById(R.id.et_you_yan_jiao_mo_zhi_jing);
        et_you_yan_qian_fang_shen_du = findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_qian_fang_shen_du = findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = findViewById(R.id.et_zuo_yan_jiao_mo_zhi_jing);
        ip_address_text = findViewById(R.id.ip_address_text);
        // Shows ToolUtil.getHostIP() in the header; the click listener set on it does nothing.
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getData();

        rc_results = findViewById(R.id.rc_results);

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

        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Replaces the application listener. Each pushed string is wrapped in a Message (what 6,
        // with "MSG" in the Bundle) and sent to getMessageHandler, so parsing and field updates
        // run on the main thread whatever thread calls OnListener. onDestroy sets the listener
        // back to null, so later pushes no longer reach this screen.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String message) {
                Message getmsg = Message.obtain();
                getmsg.what = 6;
                Bundle data = new Bundle();
                String s = new String(message);
                data.putString("MSG", s);
                getmsg.setData(data);
                getMessageHandler.sendMessage(getmsg);
            }
        });
        // Starts the data source chosen by JIAOMODIXINGTU_TYPE, then builds the two guide pagers.
        initStartShengWuCeLiangYi();
        initData();
        initData2();

        adapterResults = new PDF2ImgShowAdapter(this);
        rc_results.setLayoutManager(layoutManager);
        rc_results.setAdapter(adapterResults);
        // The adapter reports a thumbnail's position through updatePosition. The confirm dialog
        // then removes that position from both lists.
        adapterResults.setUpdateCallback(new PDF2ImgShowAdapter.updateCallback() {
            @Override
            public void updatePosition(int saveposition) {
                showDeleteDialog(saveposition);
            }


        });
        initEvent();

        int i = 0;
        // jumpPage picks the header title. Values other than 5, 6, 8, 9, 10 and 11 keep the
        // layout's text.
        jumpPage = mIntent.getIntExtra("jumpPage", i);
        switch (jumpPage) {
            case 5:
                line_name.setText("眼底相机检查");
                break;
            case 6:
                line_name.setText("裂隙灯检查");
                break;
            case 8:
                line_name.setText("综合验光检查");
                break;
            case 9:
                line_name.setText("角膜地形图检查");
                break;
            case 10:
                line_name.setText("角膜内皮细胞计检查");
                break;
            case 11:
                line_name.setText("屈光地形图检查");
                break;
        }

        // Reopening with a saved result. The JSON in the "result" extra becomes a
        // ReportsOrPicsBean. Its reportsPics go into both listStr and listFile, so they are shown
        // and saved again, and its picsExt go into list before the blank add cell is appended.
        String result = mIntent.getStringExtra("result");
        if (!TextUtils.isEmpty(result)) {
            ReportsOrPicsBean bean = GsonTools.changeGsonToBean(result, ReportsOrPicsBean.class);
            List<String> reportsPics = bean.getReportsPics();
            for (int j = 0; j < reportsPics.size(); j++) {
                FileUploadBean bean1 = new FileUploadBean();
                bean1.setFileUrl(reportsPics.get(j));
                listStr.add(reportsPics.get(j));
                listFile.add(bean1);
            }
            if (listFile != null && listFile.size() > 0) {
                adapterResults.setRefreshList(listFile);
            }

            List<String> picsExt = bean.getPicsExt();
            if (picsExt != null && picsExt.size() > 0) {
                for (int j = 0; j < picsExt.size(); j++) {
                    list.add(picsExt.get(j));
                }
            }
        }


        listAddItemPicStr();
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        // Deleting a picture removes it and re-runs listAddItemPicStr, which puts a blank add cell
        // back once the list is below 9 entries.
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int saveposition) {
                list.remove(saveposition);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }


        });

        // The blank add cell opens a single-image picker, but only after the camera and storage
        // permission check passes. A URL cell opens PhotoViewPreviewActivity with that URL. The
        // picker result arrives in onActivityResult and is uploaded by uploadImageNet.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(list.get(position))) {
                    if (PermissionUtils.checkHasCameraStoragePermissions(PdfGetUploadActivity.this,
                            getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(PdfGetUploadActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(PdfGetUploadActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Looks for a changed .txt file on the share. The first call only deletes what is already
     * there. Later calls collect .txt files, pick the one with the latest lastModified, and parse
     * it with smbmoptimrefliteGet when a baseline exists and that time differs from it. Example:
     * with a baseline of 100 and a newest file at 150, 150 is stored and the file is parsed; on
     * the next tick 150 equals the stored value and nothing happens.
     */
    private void findMopTimNewFileTest() {
        // The default URL uses mLastIP from getHostIp. A configured box address containing the
        // tested prefix replaces it.
        String apkRoot = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("" + "192.168")) {
            apkRoot = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> smbFiles = new ArrayList<>();
            // The first scan clears the folder instead of reading it, so results left from an
            // earlier session are not shown for a new student.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(smbFiles, apkRoot);
                return;
            }
            getFiles(smbFiles, apkRoot);
            if (smbFiles.size() <= 0) {
                // An empty folder leaves a baseline of 1, so the next file to appear is parsed at
                // once rather than only recorded.
                lastModified = 1L;
                return;
            }
            SmbFile files = smbFiles.get(0);
            if (files.exists()) {
                for (int i = 1; i < smbFiles.size(); i++) {
                    SmbFile f2 = smbFiles.get(i);
                    if (f2.lastModified() > files.lastModified()) {
                        files = f2;
                    }
                }
                // With no baseline yet, or with the same newest time as before, the time is stored
                // and the method stops; only a changed time falls through to parsing.
                if (lastModified == 0 || lastModified == files.getLastModified()) {
                    lastModified = files.getLastModified();
                    return;
                }
                lastModified = files.getLastModified();
                Log.e("brady", "files = " + files.getPath());
                smbmoptimrefliteGet(files);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the share recursively and adds every file whose name contains ".txt". Directories
     * whose path contains ".thumnail" are skipped. An exception at any level ends the walk at that
     * level, keeping what was collected so far.
     */
    private void getFiles(ArrayList<SmbFile> smbFiles, String apkRoot) {
        try {
            SmbFile file = new SmbFile(apkRoot);
            KLog.d("smb", apkRoot);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f2 = files[i];
                    if (f2.isFile()) {
                        if (f2.getName().contains(".txt")) {
                            smbFiles.add(f2);
                            Log.e("brady", "files =add ");
                        }
                    } else if (!f2.getPath().contains(".thumnail")) {
                        getFiles(smbFiles, f2.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry directly under apkRoot without descending itself. An exception stops at
     * the entry that failed and is only printed.
     */
    private void getFilesToDelete(ArrayList<SmbFile> smbFiles, String apkRoot) {
        try {
            SmbFile file = new SmbFile(apkRoot);
            KLog.d("smb", apkRoot);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                SmbFile[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile f2 = files[i];
                    f2.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the data source from the "JIAOMODIXINGTU_TYPE" preference; each source starts one
     * second after onCreate. The first six types share the report poller master500IOLRunnable on
     * the address from getHostIp. The next branch polls getSmbFiles on the address from
     * getHostIp("100"). The others start the AL-scan poller, the FTP check, the .txt poller, or
     * one of two server threads. A type matching no branch starts nothing.
     */
    private void initStartShengWuCeLiangYi() {

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String diXingTuType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        KLog.i("shengWuCeLiang", diXingTuType);

        if (diXingTuType.equals("Medmont")
                || diXingTuType.equals("Modi2")
                || diXingTuType.equals("Thondar_MSI_C2008")
                || diXingTuType.equals("Gaush")
                || diXingTuType.equals("Gaush_TNF300")
                || diXingTuType.equals("Gaush_TLS_5")
        ) {
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(master500IOLRunnable, 1 * 1000);
        } else if (diXingTuType.equals("IOLMASTER700")) {
            getHostIp("100");
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(runnable, 1 * 1000);
        } else if (diXingTuType.equals("NIDEK_AL_SCAN")) {
            handler.postDelayed(NIDEK_AL_SCAN_Runnable, 1 * 1000);
        } else if (diXingTuType.equals("SUOWEI9000")) {
            checkSuoWei9000Start();
        } else if (diXingTuType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(moptimIOLRunnable, 1 * 1000);
        }else if (diXingTuType.equals("essilorsw9000ark")){
            YiShiLuServerThread.getInstance().start();
        }else if (diXingTuType.equals("stareyes900")){
            WanLingStareyes900ServerThread.getInstance().start();
        }
    }
    /**
     * Reads the share file line by line through parseLine, which fills properties and hasRight,
     * then fills one eye's fields on the UI thread. The average is (K1 + K2) / 2 rounded half-up
     * to 2 places, left blank when either K is missing or the result is 0. Example: K1 43.25 and
     * K2 43.50 give 43.375, shown as 43.38. An error while reading is printed, and the fields are
     * filled from what was read.
     */
    public void smbmoptimrefliteGet(SmbFile SmbFileYan){
        try {
                InputStream mInputStream = SmbFileYan.getInputStream();	//读取文件

                //一行一行的读取数据
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mInputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        parseLine(line);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KLog.i("brady", "K1:" + properties.get("K1"));
                KLog.i("brady", "K2:" + properties.get("K2"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //取得数据完成，赋值到“视光检查”
                            String k1 = "",k2="";
                             // A missing K1 or K2 key becomes an empty string, which also keeps
                             // the average blank.
                             if(properties.get("K1")!=null){
                                 k1 = (String) properties.get("K1");
                             }
                             if(properties.get("K2")!=null){
                                 k2 = (String) properties.get("K2");
                             }
                             float k1avg = 0f;
                             if(!TextUtils.isEmpty(k1)&&!TextUtils.isEmpty(k2)){
                                 k1avg =(Float.valueOf(k1)+Float.valueOf(k2)) / 2;
                                 BigDecimal bigDecimal = new BigDecimal(k1avg);
                                 bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                                 k1avg  = bigDecimal.floatValue();
                             }

                             String k1AvgStr = "";
                             // A zero average is shown as an empty field instead of "0.0".
                             if(k1avg!=0f){
                                 k1AvgStr = k1avg+"";
                             }

                            //OD右眼，OS左眼
                            String isLeft = (String) properties.get("ScanEye");
                            //转化数据到视光检查界面
                            if (!hasRight) {
                                // 右眼
                                // AXLAvg 眼轴
                                et_you_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null? (String)properties.get("AXLAvg"):"");
                                //K1 K2 取平均值
                                et_you_yan_qulvk1.setText(k1);
                                et_you_yan_qulvk2.setText(k2);
                                et_you_yan_qulvavg.setText(k1AvgStr);
                                // WTW 角膜直径
                                et_you_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null?(String)properties.get("WTW"):"");
                                // ACDAvg 前房深度
                                et_you_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null?(String)properties.get("ACDAvg"):"");
                            } else {
                                // 左眼
                                // AXLAvg 眼轴
                                et_zuo_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null?(String)properties.get("AXLAvg"):"");
                                //K1 K2 取平均值
                                et_zuo_yan_qulvk1.setText(k1);
                                et_zuo_yan_qulvk2.setText(k2);
                                et_zuo_yan_qulvavg.setText(k1AvgStr);
                                // WTW 角膜直径
                                et_zuo_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null?(String)properties.get("WTW"):"");
                                // ACDAvg 前房深度
                                et_zuo_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null?(String)properties.get("ACDAvg"):"");

                            }

                        //播报音提示用户，完成了
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    }
                });
        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * 解析数据，K1:38.625  ，格式为：“结果命名=数据”
     * @param currentLine
     */
    private void parseLine(String currentLine) {
        // Handles one trimmed line. A line containing "ScanEye=OD" or "ScanEye=OS" sets hasRight.
        // A "[name]" line starts a new section and Properties. A line with '=' is split at its
        // first '=' into key and value, once a section exists. Example: "AXLAvg=23.51" stores key
        // "AXLAvg" with value "23.51"; a value that itself contains '=' keeps the rest of the
        // line.
        String finalResult = currentLine.trim();
        KLog.i("bradyi", "finalResult:"+finalResult);
        // 根据扫描的眼别设置hasRight，OD为右眼，OS为左眼
        if (finalResult.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        if (finalResult.matches("\\[.*\\]")) {
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);
        } else if (finalResult.matches(".*=.*") && null != properties) {
            int i = finalResult.indexOf('=');
            String name = finalResult.substring(0, i);
            String value = finalResult.substring(i+1);
            properties.setProperty(name, value);

            KLog.i("brady", "finalResult:" + name + "&" + value);
        }
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File dir, File file) {
        // Compares canonical paths, so ".." steps and links are resolved before the check. The
        // separator added to the base keeps a sibling such as swDownload2 from matching
        // swDownload. An IOException counts as outside.
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 如果索维9000的FTP还未连接，先尝试连接三次，连接成功后延时一秒开始轮询
     */
    private void checkSuoWei9000Start() {

        // The retry loop runs on a new thread because each connect can block for up to the 3
        // second timeout. Each try sets port 2121, refreshes mLastIP with getHostIp and connects
        // anonymously, and the loop stops early once connected. Polling starts only after a
        // connection; otherwise the dialog is shown on the UI thread and nothing is polled.
        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                        //尝试3次，如果还连接不上，就弹窗提示
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");

                                break;
                            } else {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    getHostIp();
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        // 需要弹窗提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙","重要信息");
                            }
                        });

                    } else {
                        //开始轮询是否有新增的生物测量仪数据
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }
                }
            }).start();

        } else {
            handler.postDelayed(Sw9000Runnable, 1000);
        }

    }

    /**
     * Runs on each Sw9000Runnable tick under lock. When connected it reads the folder. Otherwise
     * it makes the same three connection tries as checkSuoWei9000Start on this worker thread, and
     * shows the dialog with the current mLastIP and mHostIP if all three fail. A reconnect made in
     * one tick is read on the next tick.
     */
    private void getSuoWei9000Files() {

        KLog.i("result", "开始判断是否连接");
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + connected);
        if (connected) {
            readSuoWei9000File();
        } else {
            if (!connected) {
                //尝试3次，如果还连接不上，就弹窗提示
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                    if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");

                        break;
                    } else {
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            getHostIp();
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                // 需要弹窗提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                    }
                });
            }
        }


    }

    /**
     * 读取索维9000生物测量仪的数据
     */
    public void readSuoWei9000File() {

        // Handles at most one new file per call. On the first call every listed name goes into
        // fileNameHashSet and is counted, so files already there are skipped for good. After that,
        // a listing no longer than the count returns at once. Otherwise the first name not yet in
        // the set is taken; a .json name is downloaded, read, deleted locally, parsed into SwWin10
        // and shown. Example: with a count of 5 and two new files in a listing of 7, this call
        // handles the first and the next tick the second.
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            String ftpDir = "/";
            //索维9000生物测量仪是直接放在home目录下
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory(ftpDir);
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            if (setWorkingDirectory) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();// 使用被动模式设为默认

                String[] fileList = mMFtp.listName();//文件列表

                KLog.i("result", "文件数量：" + fileList.length);
                if (isFirstIn) {
                    fileNameAmount = fileList.length;
                    for (int i = 0; i < fileList.length; i++) {

                        fileNameHashSet.add(fileList[i]);
                    }
                    isFirstIn = false;
                }

                {//每次只处理一个新增的文件

                    // Files removed on the device lower the count to the new length, so later
                    // additions are measured against it.
                    if (fileNameAmount >= fileList.length) {
                        fileNameAmount = fileList.length;
                        return;
                    }

                    for (int i = 0; i < fileList.length; i++) {
                        // Set.add returns false for names already seen, so only unseen names are
                        // counted and considered.
                        if (fileNameHashSet.add(fileList[i])) {
                            fileNameAmount++;
                        } else {
                            continue;
                        }

                        // A new name that is not .json is still counted and still ends this call
                        // through the break below, taking one tick.
                        if (fileList[i].endsWith(".json")) {

                            //读取文本出来，显示在界面上，然后删除该文件
                            File downloadDir = this.getDir("swDownload", 0);
                            // The local path joins studentId and the remote name under the app's
                            // swDownload directory. isInsideDir rejects a name whose resolved path
                            // would leave that directory; the rejected name stays in the set and
                            // is not tried again.
                            String localPath = downloadDir.getAbsolutePath() + File.separator + studentId + "/" + fileList[i];
                            File jsonFile = new File(localPath);
                            if (!isInsideDir(downloadDir, jsonFile)) {
                                KLog.i("result", "文件名无效:" + fileList[i]);
                                break;
                            }
                            try {

                                if (!jsonFile.exists()) {
                                    new File(jsonFile.getParent()).mkdirs();
                                    jsonFile.createNewFile();
                                }

                            } catch (Exception e) {
                            }
                            //下载json文件
                            mMFtp.downloadFile("/" + fileList[i], localPath);
                            //读取json数据
                            String readFile2String = Utils.readFile2String(localPath);
                            suo_wei_9000_sheng_wu_file_txt = readFile2String;
                            FileUtil.deleteFile(localPath);
                            //解析json

                            Gson gson = new Gson();
                            try {


                                KLog.i("result", "开始解析:" + readFile2String);
                                mSwWin10 = gson.fromJson(readFile2String, SwWin10.class);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {


                                        et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                        et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                        et_you_yan_qulvk1.setText(mSwWin10.getData_OD().getK1());
                                        et_you_yan_qulvk2.setText(mSwWin10.getData_OD().getK2());
                                        et_zuo_yan_qulvk1.setText(mSwWin10.getData_OS().getK1());
                                        et_zuo_yan_qulvk2.setText(mSwWin10.getData_OS().getK2());
                                        et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                        et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());
                                        et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                        et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());

                                        if (TextUtils.isEmpty(mSwWin10.getData_OD().getK1())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OD().getK2())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OS().getK1())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OS().getK2())) {
                                            return;

                                        }

                                        // Average curvature per eye is (K1 + K2) / 2 rounded
                                        // half-up to 2 places. If any of the four K values is
                                        // empty, the runnable returns after the plain fields are
                                        // filled and both averages keep their old text.
                                        double v = (Double.valueOf(mSwWin10.getData_OD().getK1()) +
                                                Double.valueOf(mSwWin10.getData_OD().getK2())) / 2;
                                        BigDecimal bigDecimal = new BigDecimal(v);
                                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);


                                        et_you_yan_qulvavg.setText(bigDecimal.doubleValue() + "");

                                        double v1 = (Double.valueOf(mSwWin10.getData_OS().getK1()) +
                                                Double.valueOf(mSwWin10.getData_OS().getK2())) / 2;
                                        BigDecimal bigDecimal1 = new BigDecimal(v1);
                                        bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);

                                        et_zuo_yan_qulvavg.setText(bigDecimal1.doubleValue() + "");



                                        }catch (Exception e){
                                            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,e.getMessage(),"数据异常");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                KLog.i("result", "显示值报错:" + e.getMessage());
                                // A parse failure undoes the bookkeeping for this name, so the
                                // same file is downloaded and parsed again on the next tick.
                                fileNameAmount--;
                                fileNameHashSet.remove(fileList[i]);
                            }
                        }
                        break;

                    }


                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的是：索维9000生物测量仪。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

        }
    }



    /**
     * 从Samba服务尝试去Get Url文件。
     */
    private void getNIDEK_AL_SCAN_SmbFiles() {


        // Picks up new result files on the share. The first call records the names already there.
        // Afterwards each unseen name is recorded, and one whose name contains ".xml" and the
        // instrument marker joins a list sorted oldest to newest by last modified, whose newest
        // entry is parsed at once. With two new files in one listing, the first is parsed when
        // reached, and the newer of the two when the second is reached.
        String url = "smb://" + SambaIpBox + "/" + "EYESHARE" + "/";

        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {

                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                if (isFirstIn) {
                    fileNameAmount = files.length;
                    for (int i = 0; i < files.length; i++) {
                        fileNameHashSet.add(files[i].getName());
                    }

                    isFirstIn = false;
                }
                //如果有新文件需要读取,读取出该文件的内容来。
                if (fileNameAmount < files.length) {
                    //新文件放到一个按修改时间排序的集合里面
                    List<SmbFile> fileNameAmountList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {

                        String fileName = files[i].getName();

                        // Every unseen name is recorded, matching or not, so fileNameAmount keeps
                        // pace with the listing.
                        if (fileNameHashSet.add(fileName)) {
                            fileNameAmount = fileNameAmount + 1;
                            if (fileName.contains(".xml") && fileName.contains("NIDEK-ALScan_OPT")) {
                                KLog.d("smb1", "来新文件了");


                                fileNameAmountList.add(files[i]);
                                //rule:对于file（File）的排列顺序，修改的时间晚的排在后面。
                                Collections.sort(fileNameAmountList, new Comparator<SmbFile>() {
                                    @Override
                                    public int compare(SmbFile file1, SmbFile file2) {

                                        if (file1 instanceof SmbFile && file2 instanceof SmbFile) {

                                            if (file1.getLastModified() - file2.getLastModified() > 0) return 1;
                                            if (file1.getLastModified() - file2.getLastModified() < 0) return -1;


                                        }
                                        return 0;
                                    }

                                });


                                for (int j = 0; j < fileNameAmountList.size(); j++) {
                                    this.fileName = fileNameAmountList.get(j).getName();

                                    //只读取最新的文件
                                    if (j == fileNameAmountList.size() - 1) {
                                        smbNIDEK_ALScan_Get(fileNameAmountList.get(j));
                                    }


                                }
                            }

                        }

                    }


                } else {
                    // No growth: the count follows the listing, so files deleted on the share
                    // lower it.
                    fileNameAmount = files.length;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);

        }

    }

    /**
     * Parses one result file. All twelve measurement fields are cleared first on the UI thread, so
     * a section missing from this file leaves its fields blank. The bytes are read whole and
     * decoded as UTF-16, "No." is rewritten as "No", and each section present (AL, ACD, WTW, the
     * KM measure) is cut out, wrapped in its own root, converted with XmlToJson and mapped by
     * GsonTools onto its bean. Any failure shows one dialog naming refractometerName.
     */
    public void smbNIDEK_ALScan_Get(SmbFile file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText("");
                et_you_yan_qulvk1.setText("");
                et_you_yan_qulvk2.setText("");
                et_you_yan_qulvavg.setText("");
                et_you_yan_qian_fang_shen_du.setText("");
                et_you_yan_jiao_mo_zhi_jing.setText("");

                et_zuo_yan_yan_zhou_chang_du.setText("");
                et_zuo_yan_qulvk1.setText("");
                et_zuo_yan_qulvk2.setText("");
                et_zuo_yan_qulvavg.setText("");
                et_zuo_yan_qian_fang_shen_du.setText("");
                et_zuo_yan_jiao_mo_zhi_jing.setText("");
            }
        });
        try {

            // 创建一个Smb的文件输入流
            InputStream inputStream = file.getInputStream();
            // 把读到的字节逐个放进一个byte格式的list
            List<Byte> list = new ArrayList<>();

            // 循环读取
            byte[] buffer = new byte[1024];

            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] temparray = new byte[bytes];
                System.arraycopy(buffer, 0, temparray, 0, bytes);

                for (byte b : temparray) {

                    list.add(b);

                }
            }

            inputStream.close();

            int listLength = list.size();
            // 把一个List<Byte>结构转化为byte[]的结构，用来处理utf-16编码的文档

            byte[] finalArray = new byte[listLength];

            for (int z = 0; z < listLength; z++) {
                finalArray[z] = list.get(z);

            }

            mFinalResultUTF16 = new String(finalArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // The text is rewritten before any XmlToJson conversion, so each section below is cut
            // from the altered string.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            //开始转化相应的bean

            if (mFinalResultUTF16.contains("</AL>")) {

                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>");
                ALXmlString = "<AL>" + ALXmlString + "</AL>";
                final NDKALBean alBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKALBean.class);
                setALDatas(alBean);

            }

            if (mFinalResultUTF16.contains("</ACD>")) {

                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // Inner ACD elements are renamed MACD before the outer ACD tag is added back, so
                // the nested value maps onto the bean's getMACD under the getACD root.
                ALXmlString = ALXmlString.replace("ACD", "MACD");
                ALXmlString = "<ACD>" + ALXmlString + "</ACD>";
                String jsonString = new XmlToJson.Builder(ALXmlString).build().toString();
                KLog.i("jsonString", "result is " + jsonString);

                final NDKAcdBean acdBean = GsonTools.changeGsonToBean(jsonString, NDKAcdBean.class);
                setACDDatas(acdBean);

            }


            if (mFinalResultUTF16.contains("</WTW>")) {

                String ALXmlString = getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>");

                ALXmlString = "<WTW>" + ALXmlString + "</WTW>";

                final NDKWtwBean wtwBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKWtwBean.class);
                setWTWDatas(wtwBean);
            }


            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {

                String ALXmlString = "";
                try {
                    // 19 is the length of the opening tag <Measure type="KM">, so the cut starts
                    // just after the last such tag and ends at the next </Measure>. If cutting
                    // fails, the empty string reaches XmlToJson.
                    int KMStartIndex = (mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">")) + 19;
                    ALXmlString = mFinalResultUTF16.substring(KMStartIndex);

                    int KMEndIndex = ALXmlString.indexOf("</Measure>");
                    ALXmlString = ALXmlString.substring(0, KMEndIndex);
                    ALXmlString = "<Measure type=\"KM\">" + ALXmlString + "</Measure>";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final NDKKmBean kmBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(ALXmlString).build().toString(), NDKKmBean.class);

                setKmDatas(kmBean);

            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力" + "\n请确保每只眼睛都是三次验光！", "数据异常");
                }
            });
        }

    }



    /**
     * Each eye is written only when its R or L block exists and its WhiteToWhite content is
     * non-empty; otherwise the field keeps the blank set by smbNIDEK_ALScan_Get.
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean rightWTW = null;
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean leftWTW = null;
                if(wtwBean.getWTW().getR() != null){
                    rightWTW = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();

                }
                if(wtwBean.getWTW().getL() != null){
                    leftWTW = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }

                if(rightWTW != null && !TextUtils.isEmpty(rightWTW.getContent())){
                    et_you_yan_jiao_mo_zhi_jing.setText(rightWTW.getContent());
                }
                if(leftWTW != null && !TextUtils.isEmpty(leftWTW.getContent())){
                    et_zuo_yan_jiao_mo_zhi_jing.setText(leftWTW.getContent());
                }

            }
        });
    }


    /**
     * Same rule for chamber depth: each eye is written from Typical/MACD only when its block
     * exists and the content is non-empty.
     */
    private void setACDDatas(final NDKAcdBean acdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean rightACD = null;
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean leftACD = null;

                if(acdBean.getACD().getR() != null){
                    rightACD = acdBean.getACD().getR().getTypical().getMACD();
                }
                if(acdBean.getACD().getL() != null){
                    leftACD = acdBean.getACD().getL().getTypical().getMACD();
                }

                if(rightACD != null && !TextUtils.isEmpty(rightACD.getContent())){
                    et_you_yan_qian_fang_shen_du.setText(rightACD.getContent());
                }
                if(leftACD != null && !TextUtils.isEmpty(leftACD.getContent())){
                    et_zuo_yan_qian_fang_shen_du.setText(leftACD.getContent());
                }



            }
        });
    }

    /**
     * Reads only the first KM entry. Per eye, R1 goes to k1, R2 to k2 and Average to the average
     * field, each only when the eye block exists and its power content is non-empty.
     */
    private void setKmDatas(final NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean rightR1 = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean rightR2 = null;

                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean leftR1 = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean leftR2 = null;

                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean rightAverage = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean leftAverage = null;

                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightR1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightR2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftR1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftR2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getR() != null){
                    rightAverage = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }

                if(kmBean.getMeasure().getKM().get(0).getL() != null){
                    leftAverage = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }


                if(rightR1 != null && !TextUtils.isEmpty(rightR1.getContent())){
                    et_you_yan_qulvk1.setText(rightR1.getContent());
                }
                if(rightR2 != null && !TextUtils.isEmpty(rightR2.getContent())){
                    et_you_yan_qulvk2.setText(rightR2.getContent());
                }
                if(leftR1 != null && !TextUtils.isEmpty(leftR1.getContent())){
                    et_zuo_yan_qulvk1.setText(leftR1.getContent());
                }
                if(leftR2 != null && !TextUtils.isEmpty(leftR2.getContent())){

                    et_zuo_yan_qulvk2.setText(leftR2.getContent());
                }
                if(rightAverage != null && !TextUtils.isEmpty(rightAverage.getContent())){
                    et_you_yan_qulvavg.setText(rightAverage.getContent());
                }
                if(leftAverage != null && !TextUtils.isEmpty(leftAverage.getContent())){
                    et_zuo_yan_qulvavg.setText(leftAverage.getContent());
                }


            }
        });
    }

    /**
     * Axial length per eye from Typical/AxialLength, written only when the eye block exists and
     * its content is non-empty.
     */
    private void setALDatas(final NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean rightALBean = null;
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean leftALBean = null;

                if(alBean.getAL().getR() != null){
                    rightALBean = alBean.getAL().getR().getTypical().getAxialLength();
                }
                if(alBean.getAL().getL() != null){
                    leftALBean = alBean.getAL().getL().getTypical().getAxialLength();
                }

                if(rightALBean != null && !TextUtils.isEmpty(rightALBean.getContent())){
                    et_you_yan_yan_zhou_chang_du.setText(rightALBean.getContent());
                }
                if(leftALBean != null && !TextUtils.isEmpty(leftALBean.getContent())){
                    et_zuo_yan_yan_zhou_chang_du.setText(leftALBean.getContent());
                }

            }
        });
    }

    /**
     * 读取保存的设备类型
     */
    private void initDeviceChoose() {
        // Reads "pcType" once with "1" as default. A type changed elsewhere takes effect the next
        // time this screen is created.
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");

    }

    /**
     * Loads the check drawable into tv_check, so it must run after initView binds tv_check.
     */
    private void fillViewWithGlide(){

        Glide.with(this)
                .load(R.drawable.check)
                .into(tv_check);
    }


    /**
     * Copies the visible fields into the recheck properties of mStudentMessageBean: the
     * zhou_chang_du pair to qj, the jiao_mo_qu_lv pair to zj, the jiao_mo_zhi_jing pair to zw, and
     * the note to refraction_remark2. fillWithRecheckData does the reverse.
     */
    private void saveReCheckData(){
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Copies all twelve biometry fields and fileString into mStudentMessageBean's first-check
     * properties, one setter per field. fillWithOriginCheckData reads them back, except the note,
     * which it takes from getQuNote.
     */
    final void saveOriginCheckData(){

        mStudentMessageBean.setSheng_wu_master_500_file_txt(fileString);
        mStudentMessageBean.setYanzhouRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYanzhouLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k1(et_you_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k1(et_zuo_yan_qulvk1.getText().toString().trim());
        mStudentMessageBean.setYou_yan_k2(et_you_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setZuo_yan_k2(et_zuo_yan_qulvk2.getText().toString().trim());
        mStudentMessageBean.setJiaomoRight(et_you_yan_qulvavg.getText().toString().trim());
        mStudentMessageBean.setJiaomeLeft(et_zuo_yan_qulvavg.getText().toString().trim());

        mStudentMessageBean.setJmzj_r(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setJmzj_l(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());

        mStudentMessageBean.setQfsd_l(et_zuo_yan_qian_fang_shen_du.getText().toString().trim());
        mStudentMessageBean.setQfsd_r(et_you_yan_qian_fang_shen_du.getText().toString().trim());
    }

    /**
     * Restores the six refraction-named fields and the note when page 2 is shown. The k1, k2 and
     * qian_fang_shen_du fields keep whatever text they held.
     */
    private void fillWithRecheckData(){
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * 初始化事件绑定
     */
    private void initEvent() {
        // Tab switching between the first check (page 1) and the recheck (page 2). Going to
        // recheck works only from page 1; it saves the first-check values and switches only if at
        // least one field has text. Going back saves the recheck values and switches when a field
        // has text, or when CompareUtil reports the recheck values all empty; otherwise the page
        // stays on recheck.
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian==1) {
                    //保存放复查会用到的变量
                    saveOriginCheckData();
                    if(panDuanZhiShiFouQuanMian()){
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        //把修改好的值填入到UI
                        fillWithRecheckData();
                        suoZaiYeMian=2;
                    }
                }

            }
        });

        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian==1){

                }else{//是复查才需要去check必填项
                    //保存原来的变量
                    saveReCheckData();
                    if(panDuanZhiShiFouQuanMian()) {
                        //保存原来的变量
                        saveReCheckData();
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        //把原值放回UI
                        fillWithOriginCheckData();
                        suoZaiYeMian=1;
                    }else{
                        if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            v_check_line_recheck.setBackgroundResource(R.color.white_30);
                            v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                            //把原值放回UI
                            fillWithOriginCheckData();
                            suoZaiYeMian=1;
                        }
                    }
                }

            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds the header, tab and button views. The tv_see_details button opens the single-image
        // picker directly, without the permission check the grid uses.
        line_name = (TextView) findViewById(R.id.line_name);
        tv_title=findViewById(R.id.tv_title);

        tv_choosen_device=findViewById(R.id.tv_choosen_device);
        tv_choosen_device.setOnClickListener(this);

        tv_check=findViewById(R.id.tv_check);
        v_check_line_origin_check=findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck=findViewById(R.id.v_check_line_recheck);


        ll_origin_check=findViewById(R.id.ll_origin_check);

        ll_recheck=findViewById(R.id.ll_recheck);


        tv_get_data_500=findViewById(R.id.tv_get_data_500);
        tv_get_data_500.setOnClickListener(this);

        tv_upload_optometry_sheet=findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(PdfGetUploadActivity.this )
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Photo source choice for request code 2. Item 1 starts the camera with "face.jpg" and request
     * 1, item 2 the gallery with request 3; onActivityResult crops both.
     */
    @Override
    public void onSelect(int which, int requestCode) {
        if(requestCode==2){
            if (which == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (which == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    /**
     * The fields are filled from the bean's first-check biometer getters and the note, restoring
     * values saved by saveOriginCheckData before switching tabs.
     */
    private void fillWithOriginCheckData(){
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getYanzhouLeft());
        et_you_yan_qulvk1.setText(mStudentMessageBean.getYou_yan_k1());
        et_zuo_yan_qulvk1.setText(mStudentMessageBean.getZuo_yan_k1());
        et_you_yan_qulvk2.setText(mStudentMessageBean.getYou_yan_k2());
        et_zuo_yan_qulvk2.setText(mStudentMessageBean.getZuo_yan_k2());
        et_you_yan_qulvavg.setText(mStudentMessageBean.getJiaomoRight());
        et_zuo_yan_qulvavg.setText(mStudentMessageBean.getJiaomeLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getJmzj_r());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getJmzj_l());
        et_you_yan_qian_fang_shen_du.setText(mStudentMessageBean.getQfsd_r());
        et_zuo_yan_qian_fang_shen_du.setText(mStudentMessageBean.getQfsd_l());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Filter for the Bluetooth receiver. MTU_CHANGED broadcasts reach it but match no case there,
     * so only DATA_AVAILABLE is acted on.
     */
    private IntentFilter makeFilter() {
        final IntentFilter fi = new IntentFilter();
        fi.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fi;
    }


    /**
     * 解析蓝牙接收的数据并填入界面
     */
    private void displayRxData(Intent intent) {
        // Parses one Bluetooth packet by mWorkOn, after bumping the serial counter through
        // showDataFromTLAndUpload. Type "1" frames run from '<' to '>'. Types "2" to "5" go to
        // analysisTianleCommonData. "9" and "10" are read at fixed character positions, and the
        // named type uses 'S'…'E' frames split on spaces. A type matching no branch is only
        // counted.
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx_data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        String s = "";
        try {
            s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

            String rxData = new String(rx_data, "utf-8");

            //从蓝牙接受的原始数据
            showDataFromTLAndUpload(s, rxData);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (mWorkOn.equals("1")) {
            String rxData = null;
            try {
                rxData = new String(rx_data, "utf-8");
                KLog.e("看看这个收到了什么", rxData);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Type "1" frames can span several packets. A packet starting with '<' resets the
            // buffer, others are appended, and the fields are filled only when the buffer ends
            // with '>'.
            if (rxData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(rxData);
            } else {
                stringBuffer.append(rxData);
            }
            writeToSP(rxData, mWorkOn);
            KLog.e("看看这个收到了什么", rxData);
            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String s1 = stringBuffer.toString();

                // Values are cut between markers; right values use piece 1 and left values piece 2
                // of the ",C=" and ",A=" splits, since each marker occurs once per eye. Example:
                // ",R,S=-1.25,C=-0.50,A=180,SE=…,L,S=-1.00,C=-0.25,A=90,SE=…>" gives right -1.25,
                // -0.50, 180 and left -1.00, -0.25, 90. zhuanHuan then formats sphere and
                // cylinder.
                rS = s1.split(",R,S=")[1].split(",C=")[0];
                rC = s1.split(",C=")[1].split(",A=")[0];
                rA = s1.split(",A=")[1].split(",SE=")[0];
                lS = s1.split(",L,S=")[1].split(",C=")[0];
                lC = s1.split(",C=")[2].split(",A=")[0];
                lA = s1.split(",A=")[2].split(",SE=")[0];

                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //播放成功提示音
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("9")) {
            //拓普康数据
            String rxData = null;
            rxData = new String(rx_data);
            writeToSP(rxData, mWorkOn);

            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);

            Log.e("看看拓普康收到了什么", "" + rxData);

            // Types "9" and "10" take fixed character ranges with spaces removed. [3,10) and
            // [24,31) go to the zhou_chang_du pair, [11,16) and [32,37) to the jiao_mo_qu_lv pair,
            // and [17,21) and [38,42) to the jiao_mo_zhi_jing pair. A packet shorter than 42
            // characters throws, and the receiver shows the error dialog.
            String ruoLvLInSP = rxData.substring(3, 10);
            String woLvLInSP = rxData.substring(11, 16);

            String huoWaiJingInSP = rxData.substring(17, 21).replaceAll(" ", "");

            String leftSP = rxData.substring(24, 31);
            String rightSP = rxData.substring(32, 37);
            String gExStringSP = rxData.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + huoWaiJingInSP);

            et_you_yan_yan_zhou_chang_du.setText(ruoLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(leftSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_qu_lv.setText(woLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(rightSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_zhi_jing.setText(huoWaiJingInSP);
            et_zuo_yan_jiao_mo_zhi_jing.setText(gExStringSP);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            //拓普康数据
            String rxData = new String(rx_data);
            writeToSP(rxData, mWorkOn);

            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);

            Log.e("看看拓普康收到了什么", "" + rxData);

            String ruoLvLInSP = rxData.substring(3, 10);
            String woLvLInSP = rxData.substring(11, 16);

            String huoWaiJingInSP = rxData.substring(17, 21).replaceAll(" ", "");

            String leftSP = rxData.substring(24, 31);
            String rightSP = rxData.substring(32, 37);
            String gExStringSP = rxData.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + huoWaiJingInSP);

            et_you_yan_yan_zhou_chang_du.setText(ruoLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(leftSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_qu_lv.setText(woLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(rightSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_zhi_jing.setText(huoWaiJingInSP);
            et_zuo_yan_jiao_mo_zhi_jing.setText(gExStringSP);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            String rxData = null;
            try {
                rxData = new String(rx_data, "utf-8");
                KLog.e("看看这个收到了什么", rxData);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frames start with 'S' and end with 'E'. A complete frame longer than 74 characters
            // is rejected with a dialog. Otherwise it is split on single spaces: tokens 5, 6 and 7
            // fill the right fields and 10, 11 and 12 the left ones, without reformatting.
            if (rxData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(rxData);
            } else {
                stringBuffer.append(rxData);
            }
            writeToSP(rxData, mWorkOn);
            KLog.e("看看这个收到了什么", rxData);
            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String s1 = stringBuffer.toString();

                if(s1.length()>74){
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                String[] as = s1.split(" ");

                rS = as[5];
                rC = as[6];
                rA = as[7];
                lS = as[10];
                lC = as[11];
                lA = as[12];

                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_jiao_mo_qu_lv.setText(rC);
                et_zuo_yan_jiao_mo_qu_lv.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //播放成功提示音
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }


    /**
     * 解析通用格式的验光数据
     */
    private void analysisTianleCommonData(byte[] rx_data,String mWorkOn) {

        // Parses the 74-character 'S'…'E' frame used by types 2 to 5. The right block follows
        // "ES-R-R " and ends before " ES-R-L "; the left block follows "ES-R-L " and ends before
        // the next " E". In each block, columns [0,6), [7,13) and [15,18) hold sphere, cylinder
        // and axis. Example block "-01.25 -00.50  180": zhuanHuan gives -1.25 and -0.50, and
        // zhuanHuanInteger gives 180. Only frames of exactly 74 characters fill fields.
        String rxData = new String(rx_data);
        if (rxData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rxData);
        } else {
            stringBuffer.append(rxData);
        }

        if (stringBuffer.toString().endsWith("E")) {

            String s1 = stringBuffer.toString();
            writeToSP(s1, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, s1);
            // Each eye has its own try, so a malformed right block still lets the left one be
            // read.
            try {
                int rightIndex = s1.indexOf(" ES-R-L ");
                if (rightIndex != -1 && s1.length()==74) {
                    String[] as01 = s1.substring(0, rightIndex).split("ES-R-R ");
                    String s = as01[1];

                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();

                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                int leftIndex = s1.indexOf("ES-R-L");
                if (leftIndex != -1 && s1.length()==74) {
                    String s2 = s1.substring(leftIndex);
                    String[] as01 = s2.substring(0, s2.indexOf(" E")).split("ES-R-L ");
                    String s = as01[1];

                    lS = s.substring(0, 6).trim();
                    lC = s.substring(7, 13).trim();
                    lA = s.substring(15, 18).trim();

                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //播放成功提示音
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Increments StaticValue.serialId once per Bluetooth packet.
     */
    private void showDataFromTLAndUpload(String SolverName,String dataFromTL) {


        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }

        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }


    /**
     * Event names that onCommonEvent compares against.
     */
    private static final String WEI_LUN2_RESULT = "WEI_LUN2_RESULT";
    private static final String WEI_QIN_RESULT = "WEI_QIN_RESULT";
    private static final String LIANG_DIAN = "LIANG_DIAN";


    /**
     * 分析天乐数据参数
     *
     * @param sendData
     */
    private void analysisTianleCommonData2(String sendData, final String data1) {

        // String form of analysisTianleCommonData with the same 74-character framing and columns.
        // The axis is shown with '+' and '-' removed rather than through zhuanHuanInteger, and no
        // try guards the cutting.
        if (sendData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(sendData);
        } else {
            stringBuffer.append(sendData);
        }

        if (stringBuffer.toString().endsWith("E")) {

            String data = stringBuffer.toString();
            writeToSP(data, data1);  // 写入SharedPreferences, 方便后续查找问题

            EApplication.getInstance().buglyReportExtra(data1, data);

                // 右眼
            int i = data.indexOf(" ES-R-L ");
            if (i != -1 && data.length() == 74) {
                CharSequence subSequence = data.subSequence(0, i);
                String s = subSequence.toString().split("ES-R-R ")[1];
                rS = s.substring(0, 6).trim();
                rC = s.substring(7, 13).trim();
                rA = s.substring(15, 18).trim();

                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));

                et_you_yan_jiao_mo_zhi_jing.setText(rA.replace("+", "").replace("-", ""));
            }

            // 左眼
            int i2 = data.indexOf("ES-R-L");
            if (i2 != -1 && data.length() == 74) {
                CharSequence subSequence = data.subSequence(i2, data.length());
                int index = subSequence.toString().indexOf(" E");
                String substring = subSequence.toString().substring(0, index);
                String s2 = substring.split("ES-R-L ")[1];
                lS = s2.substring(0, 6).trim();
                lC = s2.substring(7, 13).trim();
                lA = s2.substring(15, 18).trim();

                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));

                et_zuo_yan_jiao_mo_zhi_jing.setText(lA.replace("+", "").replace("-", ""));
            }

        }
    }

    /**
     * Stores only the latest raw payload, prefixed with its source key, under "original" in the
     * "refData" preferences, and each call overwrites the last. Example: key "7" and text "abc"
     * store "7:abc". commit writes synchronously; a null text is ignored.
     */
    private void writeToSP(String txtContent2, String key) {

        if (txtContent2 == null) return;

        SharedPreferences sharedPreferences = this.getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        txtContent2 = key + ":" + txtContent2;
        editor.putString("original", txtContent2);

        editor.commit();
    }


    /**
     * 初始化指示器
     */
    private void initData2() {
        //创建Fragment的对象
        flist = new ArrayList<>();
        // Builds the six-page pager. Its indicator dots are the first six children of
        // linear_view_pager, which must be ImageViews and at least as many as the pages. The pager
        // opens on page 3, and selecting a page swaps the dot images.
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        //创建Adapter
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);

        //给ViewPager预加载界面
        id_view_pager2.setAdapter(myPageAdapter2);

        id_view_pager2.setCurrentItem(3);

        //给imageView赋值
        int length = flist.size();
        imageViews2 = new ImageView[length];

        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //给ViewPager设置监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                Log.d("TAG", "111111111-----" + i);

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" + i);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                Log.d("AAA", "---------------" + i);

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initData() {
        //创建Fragment的对象
        fragmentList = new ArrayList<>();
        // Builds the eleven-page guide pager the same way, with dots taken from linearLayout,
        // opening on page 5.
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

        //创建Adapter
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);

        //给ViewPager预加载界面
        id_view_pager.setAdapter(myPageAdapter);

        id_view_pager.setCurrentItem(5);


        //给imageView赋值
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        for (int i = 0; i < length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //给ViewPager设置监听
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


    @Subscribe
    public void onEventMainThread(String str) {

        // The first marker is removed, and the rest is parsed as one JSON object holding both
        // eyes. Empty values stay blank, and each average is (K1 + K2) / 2 rounded half-up.
        if (str.contains("essilorsw9000ark")) {
            String replace = str.replace("essilorsw9000ark", "");
            Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(replace, Essilor9000arkResultBean.class);
            if (essilor9000arkResultBean != null) {

                String RAL = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRAL())) {
                    RAL = essilor9000arkResultBean.getRAL();
                }
                String RK1 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRK1())) {
                    RK1 = essilor9000arkResultBean.getRK1();
                }
                String RK2 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRK2())) {
                    RK2 = essilor9000arkResultBean.getRK2();
                }

                //显然  RK1 + RK2 / 2即可获得标准平均值。
                //  (43.25+43.5) /2 = 43.375 -> 43.38
                String RK3 = "";
                if (!TextUtils.isEmpty(RK1) && !TextUtils.isEmpty(RK2)) {
                    Double median = 2.00;
                    Double aDouble1 = Double.valueOf(RK1);
                    Double aDouble2 = Double.valueOf(RK2);
                    Double aa = ((aDouble1 + aDouble2) / median);
                    BigDecimal bg = new BigDecimal(aa);
                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    RK3 = f1 + "";
                }

                String RWTW = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRWTW())) {
                    RWTW = essilor9000arkResultBean.getRWTW();
                }
                String RAD = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getRAD())) {
                    RAD = essilor9000arkResultBean.getRAD();
                }
                String LAL = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLAL())) {
                    LAL = essilor9000arkResultBean.getLAL();
                }
                String LK1 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLK1())) {
                    LK1 = essilor9000arkResultBean.getLK1();
                }
                String LK2 = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLK2())) {
                    LK2 = essilor9000arkResultBean.getLK2();
                }

                //显然  LK1 + LK2 / 2即可获得标准平均值。
                //  (43.25+43.5) /2 = 43.375 -> 43.38
                String LK3 = "";
                if (!TextUtils.isEmpty(LK1) && !TextUtils.isEmpty(LK2)) {
                    Double median = 2.00;
                    Double aDouble1 = Double.valueOf(LK1);
                    Double aDouble2 = Double.valueOf(LK2);
                    Double aa = ((aDouble1 + aDouble2) / median);
                    BigDecimal bg = new BigDecimal(aa);
                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    LK3 = f1 + "";
                }

                String LWTW = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLWTW())) {
                    LWTW = essilor9000arkResultBean.getLWTW();
                }
                String LAD = "";
                if (!TextUtils.isEmpty(essilor9000arkResultBean.getLAD())) {
                    LAD = essilor9000arkResultBean.getLAD();
                }

                et_you_yan_yan_zhou_chang_du.setText(RAL);
                et_you_yan_qulvk1.setText(RK1);
                et_you_yan_qulvk2.setText(RK2);
                et_you_yan_qulvavg.setText(RK3);
                et_you_yan_jiao_mo_zhi_jing.setText(RWTW);
                et_you_yan_qian_fang_shen_du.setText(RAD);

                et_zuo_yan_yan_zhou_chang_du.setText(LAL);
                et_zuo_yan_qulvk1.setText(LK1);
                et_zuo_yan_qulvk2.setText(LK2);
                et_zuo_yan_qulvavg.setText(LK3);
                et_zuo_yan_jiao_mo_zhi_jing.setText(LWTW);
                et_zuo_yan_qian_fang_shen_du.setText(LAD);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }

        } else if (str.contains("stareyes900")) {
            // The second marker carries a JSON list: element 0 fills the right fields and element
            // 1, when present, the left ones, with "0" treated as missing. The k1 field gets
            // getHorDio and k2 gets getVerDio. Axial length rounds half-up, and the other values
            // round up to 2 places, so 43.0625 becomes 43.07 where half-up would give 43.06.
            String replace = str.replace("stareyes900", "");
            ArrayList<WanLinStarEyesResultBean> wanLinStarEyesResultBeans = GsonTools.changeGsonToList(replace, WanLinStarEyesResultBean.class);

            if (wanLinStarEyesResultBeans != null&&wanLinStarEyesResultBeans.size()>0) {
                if (wanLinStarEyesResultBeans.get(0) != null) {
                    WanLinStarEyesResultBean wanLinStarEyesResultBean = wanLinStarEyesResultBeans.get(0);
                    String pd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAl())) {
                        pd = wanLinStarEyesResultBean.getAl();
                    }
                    String verDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getHorDio())) {
                        verDio = wanLinStarEyesResultBean.getHorDio();
                    }
                    String horDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getVerDio())) {
                        horDio = wanLinStarEyesResultBean.getVerDio();
                    }
                    String avg = "";
                    if (!TextUtils.isEmpty(verDio) && !TextUtils.isEmpty(horDio)) {
                        Double median = 2.00;
                        Double aDouble1 = Double.valueOf(verDio);
                        Double aDouble2 = Double.valueOf(horDio);
                        Double aa = ((aDouble1 + aDouble2) / median);
                        BigDecimal bg = new BigDecimal(aa);
                        double f1 = bg.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        avg = f1 + "";
                    }
                    String wtw = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getWtw())) {
                        wtw = wanLinStarEyesResultBean.getWtw();
                    }
                    String acd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAcd())) {
                        acd = wanLinStarEyesResultBean.getAcd();
                    }
                    String cct = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getCct())) {
                        cct = wanLinStarEyesResultBean.getCct();
                    }
                    String lt = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getLt())) {
                        lt = wanLinStarEyesResultBean.getLt();
                    }

                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(pd) ? "" : new BigDecimal(Float.valueOf(pd)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(verDio) ? "" : new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(horDio) ? "" : new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qulvavg.setText(avg);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw) ? "" : new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd) ? "" : new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                }
                if (wanLinStarEyesResultBeans.size() > 1 && wanLinStarEyesResultBeans.get(1) != null) {

                    WanLinStarEyesResultBean wanLinStarEyesResultBean = wanLinStarEyesResultBeans.get(1);
                    String pd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAl())) {
                        pd = wanLinStarEyesResultBean.getAl();
                    }
                    String verDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getHorDio())) {
                        verDio = wanLinStarEyesResultBean.getHorDio();
                    }
                    String horDio = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getVerDio())) {
                        horDio = wanLinStarEyesResultBean.getVerDio();
                    }
                    String avg = "";
                    if (!TextUtils.isEmpty(verDio) && !TextUtils.isEmpty(horDio)) {
                        Double median = 2.00;
                        Double aDouble1 = Double.valueOf(verDio);
                        Double aDouble2 = Double.valueOf(horDio);
                        Double aa = ((aDouble1 + aDouble2) / median);
                        BigDecimal bg = new BigDecimal(aa);
                        double f1 = bg.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        avg = f1 + "";
                    }
                    String wtw = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getWtw())) {
                        wtw = wanLinStarEyesResultBean.getWtw();
                    }
                    String acd = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getAcd())) {
                        acd = wanLinStarEyesResultBean.getAcd();
                    }
                    String cct = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getCct())) {
                        cct = wanLinStarEyesResultBean.getCct();
                    }
                    String lt = "";
                    if (!"0".equals(wanLinStarEyesResultBean.getLt())) {
                        lt = wanLinStarEyesResultBean.getLt();
                    }

                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(pd) ? "" : new BigDecimal(Float.valueOf(pd)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(verDio) ? "" : new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(horDio) ? "" : new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qulvavg.setText(avg);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw) ? "" : new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd) ? "" : new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }

        }

    }


    /**
     * Fills the six refraction-named fields from a list value: indexes 0 to 2 go to the right
     * sphere, cylinder and axis fields, and 3 to 5 to the left ones. The value is cast without a
     * check, so it must be a List of at least six CharSequence items. LIANG_DIAN only shows a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent msg) {
        if (msg == null || msg.getName() == null || msg.getValue() == null)
            return;

        if (msg.getName().equals(WEI_LUN2_RESULT)) {
            List<CharSequence> obj = (List<CharSequence>) msg.getValue();

            et_you_yan_yan_zhou_chang_du.setText(obj.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(obj.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(obj.get(2));

            et_zuo_yan_yan_zhou_chang_du.setText(obj.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(obj.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(obj.get(5));


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        if (msg.getName().equals(WEI_QIN_RESULT)) {
            List<CharSequence> obj = (List<CharSequence>) msg.getValue();

            et_you_yan_yan_zhou_chang_du.setText(obj.get(0));
            et_you_yan_jiao_mo_qu_lv.setText(obj.get(1));
            et_you_yan_jiao_mo_zhi_jing.setText(obj.get(2));

            et_zuo_yan_yan_zhou_chang_du.setText(obj.get(3));
            et_zuo_yan_jiao_mo_qu_lv.setText(obj.get(4));
            et_zuo_yan_jiao_mo_zhi_jing.setText(obj.get(5));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }


        // Partial recognition only warns; fields already filled stay as they are.
        if (msg.getName().equals(LIANG_DIAN)) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }

    /**
     * Action 7 carries a value in getExtraStr. The first eleven blocks write it to the
     * zhou_chang_du field picked by ischeckl or ischeckr and hide linear1 after 40 ms. The last
     * six write it to the jiao_mo_qu_lv field picked by iszhulclick or iszhurclick and hide
     * linear2. Each block clears the flag it used, so within a group only the first block writes
     * and the rest only post more hides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event2是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event3是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event4是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event5是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event6是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event7是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event8是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event9是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event10是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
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
                String extraStr = action.getExtraStr();
                Log.e("看看这个event11是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (ischeckl) {
                        et_zuo_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr) {
                        et_you_yan_yan_zhou_chang_du.setText(extraStr);
                        ischeckr=false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From here the blocks use the jiao_mo_qu_lv flags and hide linear2 instead of
            // linear1.
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event12是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event13是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);

                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event14是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event15是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event16是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
            if (action.action == 7) {
                String extraStr = action.getExtraStr();
                Log.e("看看这个event17是什么", extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        et_zuo_yan_jiao_mo_qu_lv.setText(extraStr);
                    } else if (iszhurclick) {
                        et_you_yan_jiao_mo_qu_lv.setText(extraStr);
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
     * Button dispatch. The device button opens the connection screen that matches jumpPage and
     * closes this one. linear1 and linear2 hide their panel, clear all four target flags and close
     * the keyboard. The upload button saves.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_data_500:
                // Shows the loading dialog and runs one getSmbFiles500 scan; smbIOMasterGet500YZCD
                // dismisses the dialog when it handles an axial-length file.
                mLocalLoadingDialog.show();
                handler.post(runnable500);
                break;
            case R.id.tv_choosen_device:


                // jumpPage 9, 11 and 6 each have their own connection screen, and every other
                // value goes to LianJieSheBeiActivity; this screen finishes in every case.
                if (jumpPage == 9) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectJiaomoDiXingTuActivity.class);
                    startActivity(intent);
                } else if (jumpPage == 11) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectQuGuangDiXingTuActivity.class);
                    startActivity(intent);
                } else if (jumpPage == 6) {
                    Intent intent = new Intent(PdfGetUploadActivity.this, ConnectLiexidengActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PdfGetUploadActivity.this, LianJieSheBeiActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.linear1:
                // Tapping the panel background cancels any pending target, so a later action 7
                // event writes nowhere.
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:

                break;
            case R.id.tv_upload:

                // A second tap within 2000 ms is ignored. A save stores the report URLs (listStr)
                // and the non-blank extra pictures as JSON under "refractionData" through SPUtil,
                // with resultType2 "1", then closes the screen.
                if (AntiShake.getInstance().checkDoubleClick(2000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                } else {
                    if (checkNotEmptys()) {
                        ReportsOrPicsBean bean = new ReportsOrPicsBean();
                        bean.setResultType2("1");
                        bean.setReportsPics(listStr);
                        List<String> list1 = new ArrayList<>();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    list1.add(list.get(i));
                                }
                            }
                        }
                        bean.setPicsExt(list1);
                        SPUtil.put("refractionData", GsonTools.createGsonString(bean));
                        ToastUtil.show("保存成功");
                        finish();
                    }
                }
                Log.e("看看", "看看这是个啥" + eyeImgPath);
                break;

            default:

                break;
        }
    }

    /**
     * True when list holds more than one entry (a picture plus the add cell) or listStr has a
     * report. Example: list [""] with no reports shows a toast and returns false, while list ["u",
     * ""] passes.
     */
    private boolean checkNotEmptys() {
        if (list != null) {
            if (list.size() > 1) {
            } else {
                if (listStr != null && listStr.size() > 0) {

                } else {
                    ToastUtil.showLong("暂无可保存的数据");
                    return false;

                }

            }


        } else {
            if (listStr != null && listStr.size() > 0) {

            } else {
                ToastUtil.showLong("暂无可保存的数据");
                return false;
            }
        }

        return true;
    }


    /**
     * 点击按钮的时候保存当前界面的数据
     */

    private void saveAndPostQuGuang() {
        // Saves the page's fields into mStudentMessageBean. If any field has text, it runs
        // CompareUtil.quGuangFuCeShiFouYouZhi, saves and exits through baoCunTuiChuQuGuang, and
        // posts an insertOrUpdateClassTableState event; with every field empty it only shows a
        // toast.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        mStudentMessageBean.getChosen().equals("1");
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
        } else {
            ToastUtil.show("请完成检查后再提交数据");
        }

    }

    // true if any of the measurement fields has been filled in
    private boolean panDuanZhiShiFouQuanMian() {
        // et_qu_explain is not among the checked fields, so a note alone does not count as filled.
        return !TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText()) || !TextUtils.isEmpty(et_you_yan_qulvk1.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                || !TextUtils.isEmpty(et_you_yan_qulvk2.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvk2.getText()) || !TextUtils.isEmpty(et_you_yan_qulvavg.getText()) || !TextUtils.isEmpty(et_zuo_yan_qulvavg.getText()) || !TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) || !TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText()) || !TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) || !TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText());
    }


    /**
     * When the student is chosen for recheck ("1") and page 1 is showing, saves and offers the
     * recheck dialog instead. Otherwise the page's six fields and note go into mCheckRecheckBean,
     * using the first-check or recheck setters by page. The whole bean is then copied into
     * mStudentMessageBean, which is marked screened and updated in the DAO session, and every file
     * directly inside the QuGuangPics folder is deleted.
     */
    private void postMessage(String newLeftEye, String oldLeftEye, String rightEyePath, String oldRightEye, String email, String comment) {

        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
        } else {
            if (suoZaiYeMian == 1) {
                //to save origin data
                mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhuRight(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
            } else if (suoZaiYeMian == 2) {
                //to recheck data
                mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhuRight2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
                mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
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
            EApplication.getmDaoSession().update(mStudentMessageBean);

            // delete the refraction pictures
            try {
                // A missing or non-directory picture path makes the listing throw; the exception
                // is caught and logged.
                for (File file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                    if (file instanceof File) {
                        FileUtils.forceDelete(file);
                    }
                }
            } catch (IllegalArgumentException e1) {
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
            String timestamp = System.currentTimeMillis() + "";
        }
    }


    /**
     * Stores the student first with insertOrReplace, so the local record exists whatever follows.
     * Offline, page 2 saves and exits when CompareUtil.compare passes or the save came from the
     * dialog, and otherwise shows the too-big dialog; page 1 saves when compareVisionShiFouTongGuo
     * passes or saving is forced. Online, page 1 goes to instantUpload, and page 2 either posts a
     * form or calls instantUpload after the same compare check.
     */
    private void uploadAfterLubanCompress() {
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
            return;
        }
        if (!NetConnectTools.isNetworkAvailable(this)) {//无网络
            if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {// 复测保存：无大相差则保存并退出，否则提示大相差
                if (CompareUtil.compare(mStudentMessageBean)) {//没有大相差
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                    ToastUtil.show("保存成功");
                    // 初次静默上传未成功 记录进自动上传记录
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {//dialog中的保存
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                ToastUtil.show("保存成功");
                // 初次静默上传未成功 记录进自动上传记录
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {//初测
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);//play voice
                    ToastUtil.show("保存成功");
                    // 初次静默上传未成功 记录进自动上传记录
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
        } else {
            if (list.size() == 0) {//有网络
                postOnce(mStudentMessageBean);
            } else {

                if (suoZaiYeMian == 1) {//初测
                    instantUpload(mStudentMessageBean);
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {//复测保存
                    KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
                    if (CompareUtil.compare(mStudentMessageBean)) {//无大相差
                        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                        if (list.size() == 0) {
                            // Form POST of first-check and recheck values. In both remarks ','
                            // becomes the full-width comma and newlines are removed. An "error" of
                            // "-1" counts as success and marks the student uploaded; any other
                            // answer, or a failure, queues the student for batch upload. finish()
                            // runs right after the call is queued, so these callbacks run while
                            // the screen is closing.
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
                                    .addParams("refraction_remark", ((mCheckRecheckBean.getQuNote())).replace(",", "，").replace("\n", ""))
                                    .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                    .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                    .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                    .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                    .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                    .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                    .addParams("refraction_remark2", (mCheckRecheckBean.getQuNote2()).replace(",", "，").replace("\n", ""))
                                    .addParams("token", GetTokenUtil.getToken())
                                    .build()
                                    .connTimeOut(5000)
                                    .readTimeOut(10000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            KLog.i("upload", "error while upload without pic");
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            KLog.i("upload", response);
                                            try {
                                                JSONObject json1 = new JSONObject(response);
                                                if (json1.getString("error").equals("-1")) {
                                                    Toast.makeText(PdfGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);//play voice
                                                    //数据库对应数据“已上传”
                                                    mStudentMessageBean.setIsUploaded("1");
                                                    EApplication.getmDaoSession().update(mStudentMessageBean);
                                                    //可复测则弹出复测提示，否则关闭界面
                                                    if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                        saveOriginCheckData();
                                                        showNeedRecheckDialog();
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                                    Toast.makeText(PdfGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                    // 上传失败 记录进自动上传记录
                                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                }
                                            } catch (Exception e) {
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);//play voice
                                                finish();
                                            }
                                        }
                                    });
                            finish();
                        } else {
                            instantUpload(mStudentMessageBean);
                        }
                    } else {// 存在大相差则弹出提示
                        showErrorTooBigDialog();

                    }
                } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {
                    instantUpload(mStudentMessageBean);
                }
            }
        }
    }


    /**
     * Closes the dialogs still showing, unless the activity is already finishing.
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
     * Builds a new recheck dialog each time. Choosing recheck saves the first-check values,
     * switches to page 2 and fills its fields. Declining saves and exits when CompareUtil.compare
     * passes, and otherwise opens the too-big dialog. The 280dp width is applied after show().
     */
    final void showNeedRecheckDialog() {

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                saveOriginCheckData();
                suoZaiYeMian = 2;//to refresh to recheck page
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                //填充复测数据
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                //点击暂不复测时要判断是否有大相差
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();

            }
        });
        mNeedRecheckDialog.show();
        Window window = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * Uploads the file at getQuGuangPicsUrl. When the answer's error is "-1", it sends the
     * student's first-check and recheck values, with the returned URL as sight_img, to
     * doctorUpdateArchive as JSON. Success marks the student uploaded, stores the URL, and deletes
     * their StudentCheckBean rows when mShiFouYiJingYouLe is false; each failure plays the
     * saved-locally sound. finish() runs right after the first request is queued.
     */
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // list.get(0) throws when list is empty, and the outer catch then reports a failed
            // picture upload without sending anything.
            KLog.i("upload", "file lenth is " + (new File(list.get(0))).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            KLog.e("看看", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("error").equals("-1")) {

                                    //图片上传成功之后
                                    eyeImgPath = jsonObject.getString("data");
                                    // The record id comes from Utils.checkTimeGap called with
                                    // Utils.RECORED_ID and 10; after success, the server's record
                                    // id is passed back to it with 11.
                                    String id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean mQuGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();

                                    mQuGuangShiShiShangChuanBean.setRecord_id(id);
                                    mQuGuangShiShiShangChuanBean.setId(studentId);
                                    mQuGuangShiShiShangChuanBean.setItem("3");

                                    mQuGuangShiShiShangChuanBean.setQj_l(PdfGetUploadActivity.this.mStudentMessageBean.getQiuLeft());
                                    mQuGuangShiShiShangChuanBean.setQj_r(PdfGetUploadActivity.this.mStudentMessageBean.getQiuRight());
                                    mQuGuangShiShiShangChuanBean.setZj_l(PdfGetUploadActivity.this.mStudentMessageBean.getZhuLeft());
                                    mQuGuangShiShiShangChuanBean.setZj_r(PdfGetUploadActivity.this.mStudentMessageBean.getZhuRight());
                                    mQuGuangShiShiShangChuanBean.setZw_l(PdfGetUploadActivity.this.mStudentMessageBean.getZhouLeft());
                                    mQuGuangShiShiShangChuanBean.setZw_r(PdfGetUploadActivity.this.mStudentMessageBean.getZhouRight());


                                    //备注中的英文逗号换成中文逗号，并去掉换行
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark(PdfGetUploadActivity.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setQj_l2(PdfGetUploadActivity.this.mStudentMessageBean.getQj_l2());
                                    mQuGuangShiShiShangChuanBean.setQj_r2(PdfGetUploadActivity.this.mStudentMessageBean.getQj_r2());
                                    mQuGuangShiShiShangChuanBean.setZj_l2(PdfGetUploadActivity.this.mStudentMessageBean.getZj_l2());
                                    mQuGuangShiShiShangChuanBean.setZj_r2(PdfGetUploadActivity.this.mStudentMessageBean.getZj_r2());
                                    mQuGuangShiShiShangChuanBean.setZw_l2(PdfGetUploadActivity.this.mStudentMessageBean.getZw_l2());
                                    mQuGuangShiShiShangChuanBean.setZw_r2(PdfGetUploadActivity.this.mStudentMessageBean.getZw_r2());
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark2(PdfGetUploadActivity.this.mStudentMessageBean.getRefraction_remark2().replace(",", "，").replace("\n", ""));


                                    mQuGuangShiShiShangChuanBean.setSight_img(eyeImgPath);


                                    String jstr = new Gson().toJson(mQuGuangShiShiShangChuanBean);
                                    KLog.i("upload", jstr);
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(jstr)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            Gson gson = new Gson();
                                                            ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                            //上传成功后，播放上传成功的语音
                                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);
                                                            mStudentMessageBean.setIsUploaded("1");
                                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            if (!mShiFouYiJingYouLe) {
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }

                                                        } else {
                                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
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
     * Sends the biometry values as JSON to editArchiveBiometerById with item "2", then closes the
     * screen right after queuing. On success the student is marked uploaded and a class-table
     * event is posted. When mShiFouYiJingYouLe is false, the student's StudentCheckBean rows are
     * also deleted.
     */
    private void postOnce(final StudentMessageBean mStudentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php"
                + " ,item:" + 3
                + " ,id:" + studentId
                + " ,qj_l:" + left_jinshi
                + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi
                + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

        String id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        ShengWuCeLiangYiShangChuanBean mShengWuCeLiangYiShangChuanBean = new ShengWuCeLiangYiShangChuanBean();
        mShengWuCeLiangYiShangChuanBean.setRecord_id(id);
        mShengWuCeLiangYiShangChuanBean.setArchive_id(studentId);
        mShengWuCeLiangYiShangChuanBean.setItem("2");
        mShengWuCeLiangYiShangChuanBean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
        mShengWuCeLiangYiShangChuanBean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());

        //设置角膜曲率，格式为 k1/k2，任一为空则为空
        String mainr = mStudentMessageBean.getYou_yan_k1();
        String minr = mStudentMessageBean.getYou_yan_k2();
        String finalmr;
        // Curvature is sent per eye as "k1/k2", and left empty when either part is empty; for
        // example "43.25" and "44.00" give "43.25/44.00".
        if (!"".equals(mainr) && !"".equals(minr)) {
            finalmr = mainr + "/" + minr;
        } else {
            finalmr = "";
        }
        String mainl = mStudentMessageBean.getZuo_yan_k1();
        String minl = mStudentMessageBean.getZuo_yan_k2();
        String finalml;
        if (!"".equals(mainl) && !"".equals(minl)) {
            finalml = mainl + "/" + minl;
        } else {
            finalml = "";
        }


        mShengWuCeLiangYiShangChuanBean.setJmql_l(finalml);//设置角膜曲率
        mShengWuCeLiangYiShangChuanBean.setJmql_r(finalmr);//设置角膜曲率

        mShengWuCeLiangYiShangChuanBean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
        mShengWuCeLiangYiShangChuanBean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
        mShengWuCeLiangYiShangChuanBean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());

        mShengWuCeLiangYiShangChuanBean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
        mShengWuCeLiangYiShangChuanBean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
        mShengWuCeLiangYiShangChuanBean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());

        //设置点角膜轴径
        mShengWuCeLiangYiShangChuanBean.setJmzj_r(mStudentMessageBean.getJmzj_r());

        mShengWuCeLiangYiShangChuanBean.setJmzj_l(mStudentMessageBean.getJmzj_l());

        //设置前房深度
        mShengWuCeLiangYiShangChuanBean.setQfsd_l(mStudentMessageBean.getQfsd_l());
        mShengWuCeLiangYiShangChuanBean.setQfsd_r(mStudentMessageBean.getQfsd_r());

        mShengWuCeLiangYiShangChuanBean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());


        String jstr = new Gson().toJson(mShengWuCeLiangYiShangChuanBean);
        KLog.i("upload", jstr);
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(jstr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        KLog.i("upload", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("error").equals("-1")) {
                                Gson gson = new Gson();
                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = gson.fromJson(s, ShiLiReturnRecordIdBean.class);
                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                Toast.makeText(PdfGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                //上传成功后，播放上传成功的语音
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);
                                mStudentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                //上传成功后，从筛查老师已经记录的列表中删除
                                //上传成功，删除屈光名单列表里面相应的数据
                                if (!mShiFouYiJingYouLe) {
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                }
                                finish();

                            } else {
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(PdfGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });


        finish();


    }

    /**
     * 检查学生检查表中是否已经有该学生
     *
     * @param mStudentMessageBean
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean mStudentMessageBean) {
        // Any number of matching rows counts as present; baoCunTuiChuQuGuang stores the answer in
        // mShiFouYiJingYouLe.
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Created once in onCreate and reused by showErrorTooBigDialog. The first button just closes
     * it; the second saves and exits through baoCunTuiChuQuGuang.
     */
    private void createErrorTooBigDialog() {
        mErrorTooBigDialog = new ErrorTooBigDialog(PdfGetUploadActivity.this, R.style.eye_change_dialog);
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
     * Saves the visible page, marks the student screened and stores them, records whether they are
     * already in the check list, and queues them for batch upload. A student whose id still equals
     * the card id is kept only locally and the screen closes; otherwise postOnce uploads.
     * mShiFouYiJingYouLe must be set before postOnce, because its callback reads it.
     */
    private void baoCunTuiChuQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        //开始处理离线保存的时候，上传数据的时候，点击保存本页按钮，修改本地数据库的状态
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //保存本页后，判断当前是否在屈光名单里面
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);


        //实时保存数据成功之后，保存封装需要上传到服务器的数据
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);


        //id如果没换的话，就要离线保存，
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is " + "新增的，id未换，先存本地");
            //保存学生检测对象

            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {//如果id改了，就要实时上传
            postOnce(mStudentMessageBean);
        }


    }


    /**
     * Shows the shared dialog and sets its width to 280dp after show().
     */
    private void showErrorTooBigDialog() {
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        //高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Removes every runnable posted to handler, disconnects FTP, stops the server threads, and
     * unregisters the application listener and EventBus. It also cancels OkHttp calls tagged with
     * this activity, closes dialogs and the socket stream, interrupts live workers, deletes the
     * app's weilun2 directory and stops BWFShengWuCeLiangYiManager. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(Sw9000Runnable);
        handler.removeCallbacks(master500IOLRunnable);
        try {
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WL_SL_100_ServerThread is stopped and cleared whatever the device type.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        String sw9000 = "essilorsw9000ark";
        // The server thread that initStartShengWuCeLiangYi started for the JIAOMODIXINGTU_TYPE
        // device ("essilorsw9000ark" or "stareyes900") is stopped and its static reference cleared,
        // so the next open starts a new thread on the freed port; other types leave both alone.
        String mBWFShengWuCeLiangYiStrResult = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (mBWFShengWuCeLiangYiStrResult.equals(sw9000)) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }
        if (mBWFShengWuCeLiangYiStrResult.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }

        if (mSuoWei9000Thread != null && mSuoWei9000Thread.isAlive()) {
            mSuoWei9000Thread.interrupt();
        }
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this); // 关闭弹窗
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
        handler.removeCallbacks(runnable500);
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
        // Files under the app's weilun2 directory are removed on each close; a failed delete is
        // only logged.
        String weiqinpath = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(weiqinpath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }

        BWFShengWuCeLiangYiManager.stop();


        super.onDestroy();
    }

    /**
     * Zxing扫描二维码
     */
    private void
    onScan() {
        // Starts a QR-only scan with QRActivity as the capture screen and no beep. From Android 6
        // the camera and storage groups are requested first. A permanently denied permission opens
        // the settings dialog, and any other denial shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onDenied(new Action<List<String>>() {

                @Override
                public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(PdfGetUploadActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(PdfGetUploadActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法扫描二维码");
                    }
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(PdfGetUploadActivity.this);
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.initiateScan();
                }
            }).start();

        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(PdfGetUploadActivity.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * Handles the result in two passes. With RESULT_OK, a picker result resolves the chosen item
     * to a file path, from a content Uri or a plain path, and uploads it with uploadImageNet.
     * Then, unless the result was cancelled, camera request 1 and gallery requests 3 and 0 start a
     * crop into a new file on external storage named by dateToStamp.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
// 结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    Uri pickedUri = PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                    String url = APPUtil.getRealPathFromURI(PdfGetUploadActivity.this, pickedUri);
                    uploadImageNet(new File(url));

                    break;
                default:
                    break;
            }
        }
        // From Android 7 the camera file is passed to the cropper through the FileProvider
        // authority; earlier versions use a file Uri.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    Uri newUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File out = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                        newUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", out);  // 这段代码将uri转换为FileProvider修饰格式的uri
                    } else {
                        File fileUri = new File(Environment.getExternalStorageDirectory(), "face.jpg");
                        newUri = Uri.fromFile(fileUri);
                    }
                    String newUrll = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, newUri, newUrll, 2);
                    break;
                case 3:
                    String newUrl = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, 1200, 1920, data.getData(), newUrl, 2);
                    break;
                case 0:
                    String urll = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(PdfGetUploadActivity.this, 1200, 1920, data.getData(), urll, 2);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one picture. When the answer's error is -1, its URL is appended to list and
     * listAddItemPicStr moves the blank add cell back to the end; for example, ["a", ""] plus "b"
     * becomes ["a", "b", ""]. The loading dialog is dismissed on both success and failure.
     */
    private void uploadImageNet(File file) {
        mLocalLoadingDialog.show();
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                })
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("upload", e.toString());
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("图片上传失败");
                    }

                    @Override
                    public void onSuccess(String response) {

                        Log.e("testaaa", response);
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            int error = json.optInt("error");
                            if (error == -1) {
                                String url = json.optString("data");
                                list.add(url);
                                listAddItemPicStr();
                                gridViewAdapter.notifyDataSetChanged();
                                ToastUtil.show("上传成功");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        mLocalLoadingDialog.dismiss();


                    }
                });
    }


    /**
     * Checks the "bluetooth" folder on external storage and hands the first listed file to
     * analyze. File.listFiles does not define an order, so which file comes first depends on the
     * file system. When analyze reports success every file in the folder is deleted; otherwise
     * they stay for the next tick.
     */
    private void getWeiQin() {
        String sdCardUrl;
        sdCardUrl = Environment.getExternalStorageDirectory().getAbsolutePath(); //internal storage
        KLog.i("weiQin", "url is " + sdCardUrl);
        String secUrl = sdCardUrl + File.separator + "bluetooth" + File.separator;
        File fn = new File(secUrl);
        if (fn.exists()) {
            File file = null;
            File[] files = fn.listFiles();

            if (files.length > 0) {
                file = files[0];
            }

            if (null != file && analyze(file)) { //读取到一个值后再全部删除文件夹中无用数据
                for (File f : files) {
                    FileUtil.deleteFile(f);
                }
            }
        }
    }

    /**
     * Delegates to PdfToImageUtil.pdf2bitmapWeiQin with the application context; its boolean
     * decides whether getWeiQin clears the folder.
     */
    private boolean analyze(File file) {

        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * Runs on the MLCSVXRunnable worker. When connected it reads the workbook. Otherwise it tries
     * to connect up to three times on port 2121 with a 3 second timeout, to the local subnet
     * address ending in 47, and shows the dialog on the UI thread if all tries fail. A successful
     * connection is read on the next tick.
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else if (!connected) {
            KLog.i("result", "还未连接目乐CSVX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int pos = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, pos + 1);
                        mLastIP = mLastIP + 47;
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
            }
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                    }
                });
            }

        }
    }

    /**
     * 从ftp下载out.xls并解析验光数据，其他文件删除
     */
    public void readExcelFile() {
        // Only sheet 0, row 3 is used: columns 4, 5 and 6 fill the right sphere-, cylinder- and
        // axis-named fields, and columns 13, 14 and 15 the left ones. Each value is posted to the
        // UI thread separately, with null contents shown as empty. The downloaded workbook is read
        // with jxl from the app's download directory.
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            boolean initFolder = easyFTP.setWorkingDirectory("/Eye/");
            if (initFolder) {
                //获取文件列表
                for (String name : easyFTP.listName()) {
                    if (name.equals("out.xls")) {

                        Log.i("isEasyFTPConnected", name);

                        //初始化本地下载位置
                        String path = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;

                        File file = new File(path);
                        try {
                            if (!file.exists()) {
                                try {
                                    //按照指定的路径创建文件夹
                                    new File(file.getParent()).mkdirs();
                                    //在指定的文件夹中创建文件
                                    file.createNewFile();
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                        //下载文件到本地
                        easyFTP.downloadFile("/Eye/" + name, path);

                        //excel 解析
                        try {
                            Workbook wb;
                            //创建jxl对象
                            wb = Workbook.getWorkbook(new File(path));
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            //获取第一张Sheet表
                            Sheet sheet = wb.getSheet(0);
                            //获取表的行数
                            int rows = sheet.getRows();
                            //获取表的列数
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            //第一层循环：循环打印每一行
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    if (i == 3) {
                                        if (j == 4) {
                                            //右眼 DS
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            //getContents 为空时用空字符串
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        } else if (j == 5) {
                                            //右眼 DC
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        } else if (j == 6) {
                                            //右眼 axis
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        } else if (j == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        } else if (j == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }


                                }
                                System.out.print("\n");
                            }
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。" + "\n异常信息是：" + e.getMessage() + "。" + "\n请手动输入或重新测量");
                        }

                        // out.xls is deleted from the FTP folder after the parse attempt, even
                        // when parsing failed, so each file is read at most once.
                        boolean result = easyFTP.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");

                    } else {
                        //删除ftp中的其他文件
                        easyFTP.getFtpClient().deleteFile("/Eye/" + name);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + initFolder);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。" + "\n异常信息是：" + e.getMessage() + "。" + "\n请手动输入或重新测量");
        }


    }


    /**
     * Reads the share folder each tick. Names starting with "AR _" are candidates, and only the
     * last one in listing order is parsed with smbNdkGet. The other candidates and every
     * non-matching file are deleted. A share error shows a dialog only when none is already
     * showing.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        SmbFile sFile;
        try {
            sFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (sFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] fileNames = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + fileNames.length);

                //前缀匹配的文件和其他文件分开存储
                List<SmbFile> smbFiles = new ArrayList<>();
                List<SmbFile> smbFiles2 = new ArrayList<>();

                for (SmbFile smbFile : fileNames) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("AR _")) {
                        smbFiles.add(smbFile);
                    } else {
                        smbFiles2.add(smbFile);
                    }
                }
                //只读取最后一个文件，其余删除
                for (int i = 0; i < smbFiles.size(); i++) {
                    fileName = smbFiles.get(i).getName();
                    if (i == smbFiles.size() - 1) {
                        smbNdkGet(smbFiles.get(i));
                    } else {
                        try {
                            smbFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < smbFiles2.size(); i++) {
                    try {
                        smbFiles2.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！"
                                + "\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * 获取NIDEK ARK-510A的smb文件
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        // Same cleanup as getNdkSmbFiles with the "ARK" prefix: the last candidate in listing
        // order goes to smbNIDEK_ARK_510AGet, and every other file is deleted.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        SmbFile sFile;
        try {
            sFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (sFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileNames = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + fileNames.length);

                //前缀匹配的文件和其他文件分开存储
                List<SmbFile> smbFiles = new ArrayList<>();
                List<SmbFile> smbFiles2 = new ArrayList<>();

                for (SmbFile smbFile : fileNames) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        smbFiles.add(smbFile);
                    } else {
                        smbFiles2.add(smbFile);
                    }
                }
                //只读取最后一个文件，其余删除
                for (int i = 0; i < smbFiles.size(); i++) {
                    fileName = smbFiles.get(i).getName();
                    if (i == smbFiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(smbFiles.get(i));
                    } else {
                        try {
                            smbFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < smbFiles2.size(); i++) {
                    try {
                        smbFiles2.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！"
                                + "\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }



    /**
     * Starts the receiver for the "pcType" preference. "7" and "8" start the application's WL
     * thread, and "8" also refreshes the shown address. "20" posts a WEI_LUN_2 event, ML_CVSX
     * connects FTP and then starts MLCSVXRunnable, and WL_SL_100 registers a callback and starts
     * its server. Other types do nothing.
     */
    public void getcounnt() {
        SharedPreferences pre = getSharedPreferences("data", MODE_PRIVATE);
        String pcTypeInt = pre.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcTypeInt);
        switch (pcTypeInt) {

            case "7":
                EApplication.getInstance().startWlThread();
                break;
            case "8":
                EApplication.getInstance().startWlThread();
                ip_address_text.setText(ToolUtil.getHostIP());
                break;
            case "12":
                break;
            case "20":
                EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
                break;
            case "ML_CVSX":
                EasyFtpUtil.getInstance();
                if (! EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            KLog.i("result","还未连接目乐CSVX");
                            for (int i = 0; i < 3; i++) {
                                KLog.i("result","第" + i + "次进行尝试连接目乐CSVX");
                                EasyFtpUtil.getInstance();
                                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                                    KLog.i("result","第" + i + "次进行连接目乐CSVX成功");
                                    break;
                                }else {
                                    EasyFtpUtil.getInstance();
                                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                    EasyFtpUtil.getInstance();
                                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                    try {
                                        mHostIP = GetLocalIp.getHostIP();
                                        int dotPos2 = mHostIP.lastIndexOf(".");
                                        mLastIP = mHostIP.substring(0,dotPos2 + 1);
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
                                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName +
                                                "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121","重要信息");
                                    }
                                });
                            }else {
                                handler.postDelayed(MLCSVXRunnable,1000);
                            }
                        }
                    }).start();
                }else{
                    handler.postDelayed(MLCSVXRunnable,1000);
                }

                break;
            case "WL_SL_100":
                // The callback fills the six refraction-named fields from the first item on the UI
                // thread; an error reported by the server shows a dialog instead.
                WL_SL_100_ServerThread server = WL_SL_100_ServerThread.getInstance();
                server.register(new INotice() {
                    @Override
                    public void notice(WLBean val, Exception e) {
                        if (e != null) {
                            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                            return;
                        }
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                                et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());
                                et_you_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getRDC());
                                et_zuo_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getLDC());
                                et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                                et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            }
                        });
                    }
                });
                server.start();
                break;
            default:
                break;
        }
    }



    /**
     * Parses the same OD(?)/OS(?) text as the "7" branch of getMessageHandler and writes the
     * fields directly, so it must be called on the main thread. Failures are not caught here.
     */
    @Override
    public void OnListener(String msg) {
        String content = msg;//供保存到sp
        writeToSP(content,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",content);
        //解析字符串
        String temp = msg.replaceAll("<", "").replaceAll("\\|", "");
        String[] odParts=temp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",odParts[1]);
        String[] eyeSections=odParts[1].split("OS\\(\\?\\):");
        String[] leftSeParts=eyeSections[1].split("SE");
        String you_ds=eyeSections[0].split("DS")[0];
        String you_dc=eyeSections[0].split("DS")[1].split("DC")[0];
        String you_axis= eyeSections[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")?
            eyeSections[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim():"";
        String zuo_ds=leftSeParts[0].split("DS")[0];
        String zuo_dc=leftSeParts[0].split("DS")[1].split("DC")[0];
        String zuo_axis=leftSeParts[0].split("DS")[1].split("DC")[1].contains("@")? leftSeParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim():"";
        et_you_yan_yan_zhou_chang_du.setText(you_ds.trim());
        et_zuo_yan_yan_zhou_chang_du.setText(zuo_ds.trim());
        et_you_yan_jiao_mo_qu_lv.setText(you_dc.trim());
        et_zuo_yan_jiao_mo_qu_lv.setText(zuo_dc.trim());
        et_you_yan_jiao_mo_zhi_jing.setText(you_axis.trim());
        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_axis.trim());
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_yan_zhou_chang_du.getText().toString());

    }

    /**
     * Reads the share file named by fileName, joins its non-empty lines with List.toString ("[a,
     * b]") and splits on "nsREF:Median>". Pieces 1 and 3 hold the right and left median blocks.
     * Each loses its last three characters, which include the "</" left by the split, and has its
     * commas and colons removed, so "nsREF:Sphere" becomes "nsREFSphere". Each is then wrapped in
     * <data> for parseXMLWithPull, and the file is deleted.
     */
    public void smbGet(){

        try {
            SmbFile sFile = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader ir;
            ir = new InputStreamReader(sFile.getInputStream());// 读取采用默认编码格式读取
            BufferedReader in = new BufferedReader(ir);
            int index = 0;
            while (true) {
                String content = in.readLine();
                if (content == null) {
                    break;
                }
                if (!"".equals(content)) {
                    newList.add(index, content);
                    index++;
                }
            }
            ir.close();
            in.close();
            String result = newList.toString();
            writeToSP(result,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",result);
            String[] result_2 = result.split("nsREF:Median>");
            String result_od = result_2[1].substring(0, result_2[1].length() -3).replaceAll(",", "").replaceAll(":", "");//截取字符串
            String result_od2 = "<data>" + result_od + "</data>";//处理后的字符串
            Log.e("看看这个拼接的字符串1", result_od2);
            String result_os = result_2[3].substring(0, result_2[3].length() -3).replaceAll(",", "").replaceAll(":", "");//截取字符串
            String result_os2 = "<data>" + result_os + "</data>";//处理后的字符串
            Log.e("看看这个拼接的字符串2", result_os2);
            parseXMLWithPull(result_od2, 1);
            parseXMLWithPull(result_os2, 2);

            KLog.d("smb", "beforeSmbDelete");
            sFile.delete();
            KLog.d("smb", "SmbDeleteOVer");
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }
    /**
     * Like smbGet, but for the "AR _" files. The joined text is split on "ARMedian>", and pieces 1
     * and 3 lose their last two characters and go through parseXMLWithNdk as right and left. Each
     * step has its own try and dialog, so one bad eye does not block the other. The remote file is
     * deleted afterwards, and a failed read still tries to delete it.
     */
    public void smbNdkGet(final SmbFile file){

        try {
            InputStreamReader ir;
            ir = new InputStreamReader(file.getInputStream());// 读取采用默认编码格式读取
            BufferedReader in = new BufferedReader(ir);
            int index = 0;
            while (true) {
                String content = in.readLine();
                if (content == null) {
                    break;
                }
                if (!"".equals(content)) {
                    newList.add(index, content);
                    index++;
                }
            }
            in.close();
            ir.close();
            String result = newList.toString();
            // The joined text is turned back into bytes with the default charset and decoded as
            // UTF-16 before splitting.
            String result1 = new String(result.getBytes(), "utf-16");//转码
            KLog.i("smb", result1);
            writeToSP(result1,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",result1);
            String[] result_2 = null;
            String result_od2 = "";
            String result_os2 = "";
            try {
                result_2 = result1.split("ARMedian>");
                String result_od = result_2[1].substring(0, result_2[1].length() -2).replaceAll(",", "").replaceAll(":", "");//截取字符串
                result_od2 = "<data>" + result_od + "</data>";//处理后的字符串
                KLog.e("smb", result_2[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });

            }
            try {
                String result_os = result_2[3].substring(0, result_2[3].length() -2).replaceAll(",", "").replaceAll(":", "");//截取字符串
                result_os2 = "<data>" + result_os + "</data>";//处理后的字符串
                KLog.e("smb", result_os2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            try {
                parseXMLWithNdk(result_od2, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(result_os2, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是" +
                                "小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    //获取smbFile后处理解析操作
    public void smbNIDEK_ARK_510AGet(SmbFile mSmbFile) {
        // Reads the whole file as UTF-16, rewrites "No." as "No", converts the XML with XmlToJson
        // and maps it onto NDK510AXml2JsonBean. If that throws, the same text is tried as the
        // single-measurement bean, and the dialog appears only when both fail. The finally block
        // deletes the remote file in every case, so a bad file is not read again.
        try {
            InputStream inputStream = mSmbFile.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] tempByteArray = new byte[bytes];
                System.arraycopy(buffer, 0, tempByteArray, 0, bytes);
                for (byte b : tempByteArray) {
                    byteList.add(b);
                }
            }
            inputStream.close();
            int finalLength = byteList.size();
            byte[] finalByteArray = new byte[finalLength];

            for (int i = 0; i < finalLength; i++) {
                finalByteArray[i] = byteList.get(i);
            }
            mFinalResultUTF16 = new String(finalByteArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            //对一些异常格式的内容进行处理后进行下面的转换操作
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            //现在开始使用Gson解析这段json字符串
            Gson gson = new Gson();
            NDK510AXml2JsonBean bean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(bean);
            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            //为了兼容只测一次的数据格式，再按另一种格式解析
            try {
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            //删除远程文件操作
            try {
                mSmbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }


    //仅打印转换后的json字符串
    private void tryAnotherXml2JsonBeanalscan(String dbString) {
        KLog.i("jsonString2", "result is " + new XmlToJson.Builder(dbString).build().toString());
    }

    /**
     * Single-measurement fallback; its exceptions propagate to the catch in smbNIDEK_ARK_510AGet.
     */
    private void tryAnotherXml2JsonBean(String message) {
        XmlToJson xmlToJson = new XmlToJson.Builder(message).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString2", "result is " + jsonString);
        //现在开始使用Gson解析这段json字符串
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean bean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(bean);
        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);

    }

    //开始解析
    private void parseNdk510A(NDK510AXml2JsonBean bean) {
        // Copies each eye's TrialLens sphere, cylinder and axis into the refraction-named fields
        // on the UI thread, with null values as empty strings. Each eye has its own try, so a
        // missing L block still lets R through, and a dialog names the eye that failed.
        String ss, zb, zy;
        try {
            if (bean.getData().getR().getAR().getTrialLens().getSphere() == null) {
                ss = "";
            } else {
                ss = bean.getData().getR().getAR().getTrialLens().getSphere();
            }
            if (bean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
                zy = "";
            } else {
                zy = bean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (bean.getData().getR().getAR().getTrialLens().getAxis() == null) {
                zb = "";
            } else {
                zb = bean.getData().getR().getAR().getTrialLens().getAxis();
            }

            final String sphereR = ss;
            final String cylinderR = zy;
            final String axisR = zb;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(sphereR);//球镜
                    et_you_yan_jiao_mo_qu_lv.setText(cylinderR);//柱镜
                    et_you_yan_jiao_mo_zhi_jing.setText(axisR);//轴向
                }
            });

        } catch (Exception e) {
            //解析失败，提示手动输入
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });

        }


        try {
            if (bean.getData().getL().getAR().getTrialLens().getSphere() == null) {
                ss = "";
            } else {
                ss = bean.getData().getL().getAR().getTrialLens().getSphere();
            }
            if (bean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
                zy = "";
            } else {
                zy = bean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (bean.getData().getL().getAR().getTrialLens().getAxis() == null) {
                zb = "";
            } else {
                zb = bean.getData().getL().getAR().getTrialLens().getAxis();
            }

            final String sphereL = ss;
            final String cylinderL = zy;
            final String axisL = zb;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(sphereL);
                    et_zuo_yan_jiao_mo_qu_lv.setText(cylinderL);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(axisL);
                }
            });

        } catch (Exception e) {
            //解析失败，仅仅是提醒用户手动输入
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });

        }
    }

    //解析只测一次的数据格式
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean bean) {
        // Same copy for the single-measurement bean, but without a try: a missing block throws
        // back to the caller of tryAnotherXml2JsonBean.
        String ss, zb, zy;
        if (bean.getData().getR().getAR().getTrialLens().getSphere() == null) {
            ss = "";
        } else {
            ss = bean.getData().getR().getAR().getTrialLens().getSphere();
        }
        if (bean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
            zy = "";
        } else {
            zy = bean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (bean.getData().getR().getAR().getTrialLens().getAxis() == null) {
            zb = "";
        } else {
            zb = bean.getData().getR().getAR().getTrialLens().getAxis();
        }

        final String sphereR = ss;
        final String cylinderR = zy;
        final String axisR = zb;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(sphereR);//右眼球镜
                et_you_yan_jiao_mo_qu_lv.setText(cylinderR);//右眼柱镜
                et_you_yan_jiao_mo_zhi_jing.setText(axisR);//右眼轴向
            }
        });

        if (bean.getData().getL().getAR().getTrialLens().getSphere() == null) {
            ss = "";
        } else {
            ss = bean.getData().getL().getAR().getTrialLens().getSphere();
        }
        if (bean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
            zy = "";
        } else {
            zy = bean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (bean.getData().getL().getAR().getTrialLens().getAxis() == null) {
            zb = "";
        } else {
            zb = bean.getData().getL().getAR().getTrialLens().getAxis();
        }

        final String sphereL = ss;
        final String cylinderL = zy;
        final String axisL = zb;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(sphereL);
                et_zuo_yan_jiao_mo_qu_lv.setText(cylinderL);
                et_zuo_yan_jiao_mo_zhi_jing.setText(axisL);
            }
        });
    }

    /**
     * Runs on every return to the screen. The device-type test reduces to equality with its fourth
     * key, since that key differs from the three excluded ones; a match redirects to
     * PicAndVideoLeftRightGetUploadActivity and closes this screen. For the Bluetooth pcType
     * values the receiver is registered, and onStop unregisters it. Title and refractometerName
     * come from JIAOMODIXINGTU_TYPE.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String deviceType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (!deviceType.equals("Medmont") && !deviceType.equals("Modi2")
                && !deviceType.equals("Thondar_MSI_C2008") && deviceType.equals("OPTICS_BRIDGE_OVS_III")) {
            startActivity(new Intent(PdfGetUploadActivity.this, PicAndVideoLeftRightGetUploadActivity.class));
            finish();
        }
        ServiceStartUtil.startBackService(this);
        //注册蓝牙广播
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            String refractometerBluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
            // With no saved refractometer MAC, nothing more is done; with one whose device reports
            // STATUS_DEVICE_CONNECTED, an MTU of 0xFB is requested through LeProxy.
            if (refractometerBluetoothMac == null || refractometerBluetoothMac.equals("")) {
                //如果没有存mac，则不用请求MTU
            } else {
                //已保存mac且已连接时请求MTU的尺寸
                int connectStatus = ClientManager.getClient().getConnectStatus(refractometerBluetoothMac);
                if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                    boolean result = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 0xFB);
                    Log.e("看看这个修改结果是什么", result + "");
                }
            }

        }


        String s = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (TextUtils.isEmpty(s)) {
            s = "未选择设备";
        }
        tv_title.setText(s);
        refractometerName = s;
        tv_choosen_device.setText(refractometerName);

        //标记屈光页面显示中
        ConstantValue.is_qu_guang_live = true;
    }

    //判断wifi是否连接了，如果没连接，需要及时提醒用户进行调整
    private void judgeWifi() {
        //一些设备是使用wifi远程拉取文件，所以这里需要判断当前连接的wifi是不是小盒子的wifi
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            // For pcType 12, 14, 6 and 9, judgeWifi warns when Wi-Fi is off or the SSID does not
            // start with the box prefix. Android reports SSIDs in double quotes, so the tested
            // prefix includes the leading quote. No dialog is opened while one is already showing.
            boolean wifiConnected = WifiUtils.isWifiConnected(this);
            if (wifiConnected) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        //弹窗，让客户连接wifi
                        if (!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "," + "但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                        }
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
                }
            } else {
                if (mShowDialogUtil == null) {
                } else {
                    if (!mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "," + "但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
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
     * Counterpart of onResume: unregisters the Bluetooth receiver for the same pcType values,
     * clears is_qu_guang_live and posts a "wifiDataWatchDog" "kill" event.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注销蓝牙广播
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        //标记屈光页面不显示
        ConstantValue.is_qu_guang_live = false;

        //关闭wifi保持watchdog
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));

    }

    /**
     * One-shot scan behind the button. Files whose names start with one of the four prefixes go to
     * their smbIOMasterGet500 parser with startManage false; other files are left untouched.
     */
    private void getSmbFiles500() {
        String smb_path = "smb://" + SambaIp + smbPathDetail500;

        String eyenurseBoxIp = AppNetConfig.eyenurseBoxIp;
        //盒子ip为局域网地址时改用盒子ip
        if (eyenurseBoxIp.contains("192.168")) {
            smb_path = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail500;
        }

        try {
            SmbFile smbFile = new SmbFile(smb_path);
            KLog.d("smb", "beforeFileExists");
            //如果文件存在
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();//遍历文件或者文件夹
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    Log.e("看看这个文件名称", f.getName());
                    if (f.getName().startsWith(yzcdName) || f.getName().startsWith(jmqlName) || f.getName().startsWith(qfsdName) || f.getName().startsWith(jmzjName)) {
                        topconFiles.add(f);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());

                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();
                    if (fileName.startsWith(yzcdName)) {
                        smbIOMasterGet500YZCD(topconFiles.get(i), false);//眼轴长度
                    } else if (fileName.startsWith(jmqlName)) {
                        smbIOMasterGet500JMQL(topconFiles.get(i), false);//角膜曲率
                    } else if (fileName.startsWith(qfsdName)) {
                        smbIOMasterGet500QFSD(topconFiles.get(i), false);//前房深度
                    } else if (fileName.startsWith(jmzjName)) {
                        smbIOMasterGet500JMZJ(topconFiles.get(i), false); //角膜直径

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 眼轴长度
     */
    public void smbIOMasterGet500YZCD(final SmbFile fileT, boolean startManage) {
        // Reads the axial-length file, joins its non-empty lines with toString and compares the
        // length with yzcdLen. An unchanged length means nothing new; a longer text is cut to the
        // added tail and parsed per eye, and the baseline moves to the new length. Any exception
        // shows a dialog naming refractometerName, and the loading dialog is dismissed in finally.
        try {
            final List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();

            String string = list.toString();
            if (string.length() == yzcdLen) {
                // Unchanged file: there is nothing new to parse, so the loading dialog is closed
                // here.
                mLocalLoadingDialog.dismiss();
                return;
            }
            if (yzcdLen != 0) {
                int len = string.length() - yzcdLen;
                yzcdLen = string.length();
                String slice = string.substring(string.length() - len);
                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    String sliceYanZhouR = slice.substring(rIndex + 2);
                    String[] split = sliceYanZhouR.split(";");
                    List<Integer> yanzhouRlist = new ArrayList<>();
                    for (int j = 0; j <split.length - 1;j+=2){
                        String YZCD = split[j].replace(",", "").replace("", "");
                        Integer yanzhouR=null;
                        try {
                            yanzhouR = Integer.valueOf(YZCD);
                        } catch (Exception e) {
                            break;
                        }

                        if (yanzhouR != 0) {
                            yanzhouRlist.add(yanzhouR);
                        }
                    }
                    int yzcdIf = 0;
                    for (int j = 0; j < yanzhouRlist.size(); j++) {
                        yzcdIf += yanzhouRlist.get(j);
                    }
                    BigDecimal bigDecimal1 = new BigDecimal((double) yzcdIf / yanzhouRlist.size() / 1000);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_you_yan_yan_zhou_chang_du.setText(yanzhouRString);
                        }
                    });
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String sliceYanZhouL = slice.substring(lIndex + 2);
                    String[] splitL = sliceYanZhouL.split(";");
                    List<Integer> yanzhouLlist = new ArrayList<>();
                    for (int j = 0; j < splitL.length-1;j+=2) {
                        String YZCD = splitL[j].replace(",", "").replace("", "");
                        Integer yanzhouL=null;
                        try {
                            yanzhouL = Integer.valueOf(YZCD);
                        } catch (Exception e) {
                            break;
                        }

                        if (yanzhouL != 0) {
                            yanzhouLlist.add(yanzhouL);
                        }
                    }
                    int yzcdIf = 0;
                    for (int j = 0; j < yanzhouLlist.size(); j++) {
                        yzcdIf += yanzhouLlist.get(j);
                    }
                    BigDecimal bigDecimal1 = new BigDecimal((double) yzcdIf / yanzhouLlist.size() / 1000);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouLString = decimalFormat.format(bigDecimal);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_zuo_yan_yan_zhou_chang_du.setText(yanzhouLString);
                        }
                    });
                }
            } else {
                if (string.length() != 0) {
                    yzcdLen = string.length();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        } finally {
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 角膜曲率
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500JMQL(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }

            isr.close();
            bufferedReader.close();
            String string = list.toString();

            if (string.length() == jmqlLen) {
                return;
            }

            if (jmqlLen != 0) {
                int len = string.length() - jmqlLen;
                if (len <= 0) {
                    return;
                }
                jmqlLen = string.length();
                String slice = string.substring(string.length() - len);

                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    String sliceJiaoMoQuLvR = slice.substring(rIndex + 2, rIndex + 18);
                    String[] split = sliceJiaoMoQuLvR.split(";");
                    String a1 = split[0].replace(",", "");
                    String a2 = split[1].replace(",", "");
                    try {
                        Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                        Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                        Double jmzjavg = (a1Index + a2Index) / 2;

                        BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                        BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float jmzjavgvalue = setScalejmzjavg.floatValue();
                        BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                        BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float formatJIAO_MO_QUVALUE = setScale.floatValue();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_you_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String sliceJiaoMoQuLvL = slice.substring(lIndex + 2, lIndex + 18);
                    String[] splitL = sliceJiaoMoQuLvL.split(";");
                    String a1 = splitL[0].replace(",", "");
                    String a2 = splitL[1].replace(",", "");
                    try {
                        Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                        Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                        Double jmzjavg = (a1Index + a2Index) / 2;
                        BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                        BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float jmzjavgvalue = setScalejmzjavg.floatValue();
                        BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                        BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float formatJIAO_MO_QUVALUE = setScale.floatValue();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_zuo_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                    Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                    Double jmzjavg = (a1Index + a2Index) / 2;
                    BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                    BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScalejmzjavg.floatValue();
                    BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                    BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float formatJIAO_MO_QUVALUE = setScale.floatValue();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_zuo_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                        }
                    });
                }
            } else {
                if (string.length() != 0) {
                    jmqlLen = string.length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 前房深度
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500QFSD(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            isr.close();
            bufferedReader.close();
            String string = list.toString();


            if (string.length() == qfsdLen) {
                return;
            }

            if (qfsdLen != 0) {
                int len = string.length() - qfsdLen;
                qfsdLen = string.length();
                string = string.substring(string.length() - len);

                int rIndex = string.lastIndexOf("R;");
                if (rIndex != -1) {
                    String rZFront = string.substring(rIndex + 2, rIndex + 41);
                    String[] split = rZFront.split(";");
                    String j1 = split[1].replace(",", "").replace(" ", "");
                    String j2 = split[2].replace(",", "").replace(" ", "");
                    String j3 = split[3].replace(",", "").replace(" ", "");
                    String j4 = split[4].replace(",", "").replace(" ", "");
                    String j5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> alist = new ArrayList<>();
                    Integer intj1 = Integer.valueOf(j1);
                    Integer intj2 = Integer.valueOf(j2);
                    Integer intj3 = Integer.valueOf(j3);
                    Integer intj4 = Integer.valueOf(j4);
                    Integer intj5 = Integer.valueOf(j5);
                    //   跳过为0的测量值
                    if (intj1 != 0) {
                        alist.add(intj1);
                    }

                    if (intj2 != 0) {
                        alist.add(intj2);
                    }

                    if (intj3 != 0) {
                        alist.add(intj3);
                    }

                    if (intj4 != 0) {
                        alist.add(intj4);
                    }

                    if (intj5 != 0) {
                        alist.add(intj5);
                    }

                    int js = 0;
                    for (int j = 0; j < alist.size(); j++) {
                        js += alist.get(j);
                    }

                    BigDecimal bigDecimal1 = new BigDecimal((double) js / alist.size() / 100);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_you_yan_qian_fang_shen_du.setText(yanzhouRString);
                        }
                    });
                }
                int lIndex = string.lastIndexOf("L;");
                if (lIndex != -1) {
                    String rZFront = string.substring(lIndex + 2, lIndex + 41);
                    String[] split = rZFront.split(";");
                    String j1 = split[1].replace(",", "").replace(" ", "");
                    String j2 = split[2].replace(",", "").replace(" ", "");
                    String j3 = split[3].replace(",", "").replace(" ", "");
                    String j4 = split[4].replace(",", "").replace(" ", "");
                    String j5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> alist = new ArrayList<>();
                    Integer intj1 = Integer.valueOf(j1);
                    Integer intj2 = Integer.valueOf(j2);
                    Integer intj3 = Integer.valueOf(j3);
                    Integer intj4 = Integer.valueOf(j4);
                    Integer intj5 = Integer.valueOf(j5);
                    //   跳过为0的测量值
                    if (intj1 != 0) {
                        alist.add(intj1);
                    }

                    if (intj2 != 0) {
                        alist.add(intj2);
                    }

                    if (intj3 != 0) {
                        alist.add(intj3);
                    }

                    if (intj4 != 0) {
                        alist.add(intj4);
                    }

                    if (intj5 != 0) {
                        alist.add(intj5);
                    }

                    int js = 0;
                    for (int j = 0; j < alist.size(); j++) {
                        js += alist.get(j);
                    }

                    BigDecimal bigDecimal1 = new BigDecimal((double) js / alist.size() / 100);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_zuo_yan_qian_fang_shen_du.setText(yanzhouRString);
                        }
                    });
                }
            } else {
                if (string.length() != 0) {
                    qfsdLen = string.length();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }

    }

    /**
     * 角膜直径
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500JMZJ(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            isr.close();
            bufferedReader.close();
            String string = list.toString();
            if (string.length() == jmzjLen) {
                return;
            }
            if (jmzjLen != 0) {
                int len = string.length() - jmzjLen;
                jmzjLen = string.length();
                String slice = string.substring(string.length() - len);


                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    String a1 = slice.substring(rIndex + 2, rIndex + 7);
                    String[] splita1 = a1.split(";");
                    String ajmzj = splita1[0].replace(",", "").replace(" ", "");
                    Double a1Index = (Double.valueOf(ajmzj)) / 10;
                    BigDecimal bigDecimalajmzj = new BigDecimal(a1Index);
                    BigDecimal setScaleajmzj = bigDecimalajmzj.setScale(1, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScaleajmzj.floatValue();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_you_yan_jiao_mo_zhi_jing.setText(jmzjavgvalue + "");
                        }
                    });
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String a2 = slice.substring(lIndex + 2, lIndex + 7);
                    String[] splita2 = a2.split(";");
                    String bjmzj = splita2[0].replace(",", "").replace(" ", "");
                    Double b1Index = Double.valueOf(bjmzj) / 10;
                    BigDecimal bigDecimalbjmzj = new BigDecimal(b1Index);
                    BigDecimal setScalebjmzj = bigDecimalbjmzj.setScale(1, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScalebjmzj.floatValue();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_zuo_yan_jiao_mo_zhi_jing.setText(jmzjavgvalue + "");
                        }
                    });
                }
            } else {
                if (string.length() != 0) {
                    jmzjLen = string.length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    private void readFileACCESS(String fileName) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Connection conn = null;
        String dburl = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)}"
                + ";DBQ=" + fileName;
        Properties prop = new Properties();
        prop.put("charSet", "gb2312");
        prop.put("user", "");
        prop.put("password", "");

        try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            conn = DriverManager.getConnection(dburl, prop); //创建数据库连接
            Statement stmt = conn.createStatement();//创建Statement
            String mysql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(mysql);//执行查询操作
            ResultSetMetaData rsmd = rs.getMetaData();
            while (rs.next()) {//循环取出记录
                Map<String, String> _record = new HashMap<String, String>();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    _record.put(rsmd.getColumnName(i), rs.getString(i));
                }
                list.add(_record);//将记录保存在list中
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (numberLast == 0) {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test1", list.get(i).toString());//输出每一条记录
            }
            numberLast = list.size();
        } else if (numberLast == list.size()) {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test2", list.get(i).toString());//输出每一条记录
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test3", list.get(i).toString());//输出每一条记录
            }
        }
    }//end readFileACCESS()


    private void getSmbFiles() {
        String smb = "smb://" + mLastIP + smbPathDetail;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smb = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbFile = new SmbFile(smb);//定义到共享文件夹里面
            KLog.d("smb", "beforeFileExists" + smb);
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                final List<SmbFile> topconFiles = new ArrayList<>();
                final List<SmbFile> deleteFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    if (f.getName().contains(".xml")) {
                        topconFiles.add(f);
                    } else {
                        deleteFiles.add(f);
                    }
                }
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            } else if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName=topconFiles.get(i).getName();
                        if(i==topconFiles.size()-1){
                            smbIOMasterGet(topconFiles.get(i));
                        }else{
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }


                    }
                }
                for (int i = 0; i < deleteFiles.size(); i++) {
                    try {
                        deleteFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }
    public void smbIOMasterGet(SmbFile file) {
        try {
            newList.clear();
            InputStreamReader inStr = new InputStreamReader(file.getInputStream(),"UTF-16");
            BufferedReader br = new BufferedReader(inStr);
            String linestr;
            int i = 0;
            while ((linestr = br.readLine()) != null) {
                if (!"".equals(linestr)) {
                    newList.add(i, linestr);
                    i++;
                }
            }
            inStr.close();
            br.close();
            String newListStr=newList.toString().replace(",", "");
            if(newListStr.contains("IOLMaster")) {
                String xmlOD=getXmlStringByDoubleTags(newListStr,"<Od>","</Od>");
                String xmlOS=getXmlStringByDoubleTags(newListStr,"<Os>","</Os>");
                parseXmlWithIOMaster(xmlOD, 1);
                parseXmlWithIOMaster(xmlOS, 2);
            }else{
                return;
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }
    private void parseXmlWithIOMaster(String osOrOd, int flag) {
        //轴长
        String xmlAl = getXmlStringByDoubleTags(osOrOd, "<Al>", "</Al>");//Axial Length
        String al = getXmlStringByDoubleTags(xmlAl, "<Value>", "</Value>").trim();
        //前房深度
        String xmlAcd = getXmlStringByDoubleTags(osOrOd, "<Acd>", "</Acd>");
        String acd = getXmlStringByDoubleTags(xmlAcd, "<Value>", "</Value>").trim();
        //直径
        String xmlWhiteToWhite = getXmlStringByDoubleTags(osOrOd, "<WhiteToWhite>", "</WhiteToWhite>");
        String whiteToWhite = getXmlStringByDoubleTags(xmlWhiteToWhite, "<WtwDiameter>", "</WtwDiameter>").trim();

        //曲率
        String xmlKeratometry = getXmlStringByDoubleTags(osOrOd, "<Keratometry>", "</Keratometry>");

        String flatK = getXmlStringByDoubleTags(xmlKeratometry, "<FlatK>", "</FlatK>").trim();
        String steepK = getXmlStringByDoubleTags(xmlKeratometry, "<SteepK>", "</SteepK>").trim();


        Float ker = 0.f;
        if (flatK.contains(".") && steepK.contains(".")) {
            flatK = "" + new BigDecimal(flatK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            steepK = "" + new BigDecimal(steepK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            Float flatK1 = Float.valueOf(flatK);
            Float steepK1 = Float.valueOf(steepK);
            ker = (flatK1 + steepK1) / 2.f;
            ker = new BigDecimal(ker).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        if(flag==1){
            String finalFlatK = flatK;
            String finalSteepK = steepK;
            Float finalKer = ker;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(""+new // 轴长
                            BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    et_you_yan_qulvk1.setText(finalFlatK);

                    et_you_yan_qulvk2.setText(finalSteepK);
                    et_you_yan_qulvavg.setText(""+String.valueOf(finalKer));

                    et_you_yan_jiao_mo_zhi_jing.setText(""+new   //直径
                            BigDecimal(Float.valueOf(whiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

                    et_you_yan_qian_fang_shen_du.setText("" + new   //前房
                            BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }else if(flag==2){
            String finalFlatK1 = flatK;
            String finalSteepK1 = steepK;
            Float finalKer1 = ker;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(""+new // 轴长
                            BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    et_zuo_yan_qulvk1.setText(finalFlatK1);

                    et_zuo_yan_qulvk2.setText(finalSteepK1);
                    et_zuo_yan_qulvavg.setText(""+String.valueOf(finalKer1));

                    et_zuo_yan_jiao_mo_zhi_jing.setText(""+new   //直径
                            BigDecimal(Float.valueOf(whiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

                    et_zuo_yan_qian_fang_shen_du.setText("" + new   //前房
                            BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }
    }

    private String getXmlStringByDoubleTags(String xml, String startTag, String endTag) {
        try {
            return xml.substring(xml.lastIndexOf(startTag) + startTag.length(), xml.lastIndexOf(endTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void parseXMLWithNdk(String xmlData,int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                // 完成解析某个节点
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        String finalSphere = sphere;
                        String finalCylinder = cylinder;
                        String finalAxis = axis;
                        if(flag==1) {
                            if (!sphere.equals("")&&!cylinder.equals("")&&!axis.equals("")){
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis);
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


    public void parseXMLWithPull(String xmlData,int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        String finalSphere = sphere;
                        String finalCylinder = cylinder;
                        String finalAxis = axis;
                        if(flag==1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis);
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
     * 当前时间戳转换成字符串
     */
    public static String dateToStamp() {
        long date = System.currentTimeMillis();

        return "" + date;
    }


    /**
     * 将图片通过压缩后保存本地
     *
     * @param bmp     原始图片
     * @return 保存到本地的图片文件
     */
    public static File compressImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 500) {
            baos.reset();//清空baos
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String date1 = formatter.format(date);
        String name = date1 + ".png";
        File file = new File(Environment.getExternalStorageDirectory(), name);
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

    //+处理
    private String zhuanHuan(String str) {
        //+处理
        try {
            BigDecimal bigValue = new BigDecimal(str);
            //保留格式
            BigDecimal value = bigValue.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigInput = bigValue.setScale(2, BigDecimal.ROUND_HALF_UP);

            float fValue = bigInput.floatValue();
            if (fValue > 0) {
                return "+" + value.toString();

            } else {
                return value.toString();

            }
        } catch (Exception exception) {

            mShowDialogUtil.showErrorMsg(this, "数据错误：" + exception.getMessage());
        }
        return str;
    }
    private void findMaster500NewFileTest() {
        String smburl = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smburl = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        if(listStr.size()>=maxNum){
            handler.postDelayed(master500IOLRunnable, 5000);
            return;
        }
        try {
            ArrayList<SmbFile> files=new ArrayList<>();
            if (isFirstIn){
                isFirstIn=false;
                getFilesToDelete(files,smburl);
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }else {
                getFilesPDF(files,smburl);
            }
            if(files.size()<=0){
                lastModified=1L;
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            SmbFile file = files.get(0);
            if (file.exists()) {
                Log.e("brady", "files = " + file.getPath());
                smbmaster500refliteGet(file);
            }else{
                handler.postDelayed(master500IOLRunnable, 5000);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void smbmaster500refliteGetV2(final SmbFile smbFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        InputStream input = null;
        OutputStream output = null;
        String fileName=smbFile.getName();
        String defaultPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator+smbFile.getName();
        Log.e("test","new thread to"+defaultPath);
        try{
            File file=new File(defaultPath);
            input = new SmbFileInputStream(smbFile); //获取系统的输入流---需要捕捉异常的
            output = new FileOutputStream(defaultPath); //输出流
            BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(output,1024*1000);
            byte[] buffer = new byte[1024*1000];
            while (true) {
                int length = input.read(buffer);
                if (length != -1) {
                    bufferedOutputStream.write(buffer,0,length);
                } else {
                    bufferedOutputStream.flush();
                    Log.e("test","数据写完了");
                    if (fileName.contains(".pdf")||fileName.contains(".PDF")) {
                        Log.e("testaaa","下载到本地了");
                        Bitmap bitmap = PdfUtil.renderPdfToBitMap(file,this);
                        //保存到指定的路径下
                        String saveFilePath = getFilesDir().getAbsolutePath() + File.separator + "dearxyb";
                        String saveFileName = System.currentTimeMillis() + ".jpg";
                        boolean saveBitmapToFile = FileUtil.saveImageToGalleryAndPath(bitmap, saveFilePath, saveFileName);
                        if (saveBitmapToFile) {
                            File uploadFile = new File(saveFilePath, saveFileName);
                            uploadFileWithBean(uploadFile);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("test","拷贝远程文件到本地目录失败"+e.toString());
        }finally{
            Log.e("test","读写文件finally");
            try {
                smbFile.delete();
            } catch (SmbException smbE) {
                throw new RuntimeException(smbE);
            }
            handler.postDelayed(master500IOLRunnable, 5000);
        }
    }

    private void smbmaster500refliteGet(final SmbFile smbFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        final String fileName = smbFile.getName();

        String path = getDir("download", android.content.Context.MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + path);
        SmbFileInputStream inputs = null;
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (!file.exists()) {// 本地文件不存在
                try {
                    File dir = new File(file.getParent());
                    dir.mkdirs();//如果路径不存在，就创建
                    file.createNewFile();//按照指定的路径创建文件
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
            }
            inputs = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(path);

            //将数据写到本地
            byte[] buffer = new byte[1024000];
            int len = -1;
            while ((len = inputs.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            if (fileName.contains(".pdf") || fileName.contains(".PDF")) {
                Log.e("testaaa", "下载到本地了");
                Bitmap bitmap6 = PdfUtil.renderPdfToBitMap(file, this);
                String dirPath = getFilesDir().getAbsolutePath() + File.separator + "dearxyb";
                String imageFileName = System.currentTimeMillis() + ".jpg";
                if (FileUtil.saveImageToGalleryAndPath(bitmap6, dirPath, imageFileName)) {
                    File file6 = new File(dirPath, imageFileName);
                    uploadFileWithBean(file6);
                }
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
            if (inputs != null) {
                try {
                    inputs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                smbFile.delete();
            } catch (SmbException e) {
                throw new RuntimeException(e);
            }
            handler.postDelayed(master500IOLRunnable, 5 * 1000);
        }
    }

    private void uploadFileWithBean(File file) {
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.kaiPingUrl + "uploadFile")
                .build()
                .connTimeOut(5000L)
                .readTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("testaaa", "图片上传失败");
                        KLog.i("testaaa", AppNetConfig.kaiPingUrl + "uploadFile");
                        KLog.e("testaaa", e.getMessage());
                        ToastUtil.show("报告上传失败" + e.getMessage());
                        isFirstIn = true;
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.e("testaaa", response + "");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                FileUploadBean bean = new FileUploadBean();
                                bean.setFileUrl(data);
                                listStr.add(data);
                                listFile.add(bean);
                                adapterResults.setRefreshList(listFile);
                            }
                        } catch (Exception e) {
                            ToastUtil.show("报告上传失败" + e.getMessage());
                        }
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }
                });
    }

    private void getFilesPDF(ArrayList<SmbFile> list, String url) {
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(url);
            KLog.d("smb", url);


            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                SmbFile[] listFiles = smbFile.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    SmbFile smbFile1 = listFiles[i];
                    if (smbFile1.isFile()) {
                        if (smbFile1.getName().contains(".pdf")) {
                            list.add(smbFile1);
                            Log.e("brady", "files =" + "add ");
                        }
                    } else {
                        String filePath1 = smbFile1.getPath();
                        if (filePath1.contains(".thumnail")) {
                            continue;
                        }
                        getFilesPDF(list, smbFile1.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String zhuanHuanInteger(String b) {
        String s = "" + Integer.valueOf(b);

        return s.replace("+", "").replace("-", "");
    }

    private void getHostIp() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            // 同一网段下以 47 结尾的地址
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = defaultIp;
        }
    }

    private void getHostIp(String lastPart) {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            // 同一网段下以给定数字结尾的地址
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + lastPart;
        } else {
            mLastIP = defaultIp;
        }
    }

    private class ServerThread extends Thread {

        @Override
        public void run() {
            super.run();

            try {
                //指定监听端口
                serverSocket = new ServerSocket(9100);

                while (getWl) {

                    //等待客户端连接(阻塞函数)
                    Socket socket = serverSocket.accept();

                    //打印客户端的IP地址及端口信息
                    String hostAddress = socket.getInetAddress().getHostAddress();
                    int localPort = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + hostAddress + ", Port: " + localPort);

                    //使用缓存方式接收数据
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        final byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(data));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);

                        //显示接收到的消息
                        Log.i("看看ConnectThread", "读取到数据:" + new String(data));
                    }

                    //关闭输出流和输入流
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

    private void getData() {
    }
}
