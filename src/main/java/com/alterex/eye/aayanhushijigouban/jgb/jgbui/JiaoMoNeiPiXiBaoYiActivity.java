/*
 * Collects eye measurements for one examination screen and keeps them in editable fields: cell
 * statistics and size-range percentages, axial length, keratometry, anterior chamber depth and
 * white-to-white for each eye, plus sphere, cylinder and axis. Values arrive along several paths.
 * Repeating Handler runnables start worker threads that scan an SMB share or an FTP folder while
 * holding a static lock. Bluetooth broadcasts go to displayRxData, and other data comes through
 * EventBus events, a socket listener routed through getMessageHandler, and HTTP polling. The
 * worker threads share isFirstIn, fileNameAmount, fileNameHashSet, lastModified and stringBuffer,
 * and they hand view updates to runOnUiThread. Pictures are uploaded to a server and saved
 * together with the field values as JSON under "refractionData"; onDestroy stops every runnable
 * and thread through stopAllListenrs.
 */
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

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.widget.AdapterView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.Sw7000ResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import jcifs.smb.SmbFile;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import android.app.Activity;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoneipixibaoActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.content.IntentFilter;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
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
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import org.greenrobot.eventbus.Subscribe;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import java.text.DecimalFormat;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import java.io.StringReader;
import jcifs.smb.SmbException;
import jxl.Sheet;
import jxl.Workbook;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.utils.CSVFile;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Screen that gathers the measurements and saves them. Which data path starts depends on the
 * SharedPreferences file "data": its key pcType selects the refractometer path in getcounnt and
 * initDeviceChoose, and its key JIAOMONEIPIXIBAO_TYPE selects the socket server that
 * initStartShengWuCeLiangYi starts and stopAllListenrs stops.
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Put into Message.what by the EApplication listener set up in initEvent. getMessageHandler
     * reads only the "MSG" bundle entry and never tests what, so this value just labels the
     * message.
     */
    public static final int GET_MSG = 6;
    /**
     * Static, so it is shared by every instance of this activity. The SMB and FTP polling threads,
     * all but the WeiQin one, call tryLock on it and skip their round when another scan holds it.
     * As a result, no two of these scans touch the shared counters, lists and buffers at the same
     * time.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * A separate lock for the local-folder WeiQin scan, so that scan neither waits for the network
     * scans nor blocks them.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private ImageView iv_jianchadan;

    /**
     * Built in uploadPic for skew detection and reused by startJiaoZheng for the correction, so a
     * correction can only follow a detection on the same frame.
     */
    private MLFrame frame; //单/双面文书扫描矫正
    /**
     * Created anew for each picture in uploadPic and stopped after each correction succeeds or
     * fails.
     */
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private DocumentCorrectImageView iv_documetscan;
    private Bitmap bitmap;
    /**
     * Byte count returned by the latest InputStream.read in smbNIDEK_ALScan_Get and
     * smbNIDEK_ARK_510AGet. The two readers share this field; both run under the shared lock.
     */
    int bytes;
    /**
     * Obtained in onCreate and used by onClick to hide the soft keyboard when a pick-list overlay
     * is dismissed.
     */
    InputMethodManager imm;

    /**
     * Ten fields per eye, filled in order from the bean's Poly1 to Poly10 values and written back
     * to the same setters on save. The suffixes of the field names label the ranges.
     */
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
    /**
     * Pleo4 to Pleo9 values per eye. The 6a field is separate and holds the bean's Ex value, both
     * on load and on save.
     */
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
    /**
     * Cell statistics per eye. Each one maps to a Sw7000ResultBean getter and setter of matching
     * meaning (Min, Max, Cells, AreaAvg, AreaSD, CCT, CV, Density, SEM), both in initData and on
     * save.
     */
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
    /**
     * Four measurements per eye: keratometry shown as "K1/K2", anterior chamber depth, axial
     * length and white-to-white. Every SMB, FTP and event parser below writes into these eight
     * fields.
     */
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    /**
     * Overlay showing the detected document corners. It becomes visible after a successful skew
     * detection, is hidden by cancel or by a finished upload, and a back press closes it before
     * leaving the screen.
     */
    private RelativeLayout rl_jiaozhengviews;
    private LinearLayout ll_status;
    /**
     * Found by the same view id as gridView in initViews, so both refer to the picture grid.
     */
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

    /**
     * Indicator dots, one per guide fragment, taken from the children of linearLayout in
     * initData1.
     */
    private ImageView[] imageViews;
    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;
    /**
     * Stays 0; it only picks which dot is painted blue when the pager is first set up.
     */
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
     * Upper bound on grid entries. Below it listAddItemPicStr keeps an empty "add" tile at the
     * end; at 9 real pictures no add tile is added.
     */
    private int maxPicNum = 9;
    private GridViewAdapterShangChuanPics gridViewAdapter;

    /**
     * Latest gallery selection returned under PictureConfig.CHOOSE_REQUEST; only its first entry
     * is used.
     */
    private List<LocalMedia> selectList;
    /**
     * Sphere, cylinder and axis fields per eye. Every refractometer parser writes these six fields
     * in the same order.
     */
    private TextView l_tv_qiu;  //左眼
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;    //右眼
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    /**
     * onActivityResult compares against the literals 0, 2 and 3 rather than these names. Request
     * codes 0 and 3 both start a 350 by 350 crop, 2 is the crop's own result, and 1 does nothing.
     */
    private final static int CAMERA_REQUEST_CODE = 1;
    private final static int RESULT_REQUEST_CODE = 2;
    private final static int IMAGE_REQUEST_CODE = 0;
    private static final int SELECT_PIC_KITKAT = 3;

    private String IMAGE_FILE_NAME = "swcly.jpg";
    private Uri mUritempFile;
    /**
     * Output path of the crop step on external storage; TakePhotoUtil returns a Uri for it that
     * case 2 decodes.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurse.jpg";
    private SelectItemDialog selectItemDialog;

    /**
     * Picture URLs shown by the grid. listAddItemPicStr keeps one "" entry as the add tile. The
     * adapter holds this same list object, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Default SMB host for the NDK and ARK-510A scans; it is replaced by
     * AppNetConfig.eyenurseBoxIp whenever that value passes the prefix check.
     */
    private String SambaIp = "192.168.1.100";

    /**
     * Default SMB host for the NIDEK AL scan, replaced the same way by AppNetConfig.eyenurseBoxIp.
     */
    private String SambaIpBox = "192.168.30.1";

    /**
     * Folder appended to the host in getSmbFiles. It ends in a slash, which jcifs needs for a
     * directory URL.
     */
    private String smbPathDetail = "/Export/";
    /**
     * Copy of pcType read by initDeviceChoose. displayRxData and judgeWifi branch on it, so
     * initDeviceChoose must run before either of them.
     */
    private String mWorkOn;
    /**
     * First-round flag shared by every scanner. On the first round a scanner deletes the old files
     * or records a baseline instead of reading, then clears the flag. Whichever scanner runs first
     * uses it up.
     */
    boolean isFirstIn = true;
    private Thread mThread;

    private Thread mThreadJudgeSMBFileIsExisted;

    private Thread mThreadNDK_510a;

    private Thread mThreadWeiQin;

    private Thread mMLCSVXThread;

    /**
     * Main-thread handler. Each polling runnable posts itself again here after starting its
     * thread, so the chain runs until stopAllListenrs removes that runnable.
     */
    Handler handler = new Handler();
    /**
     * FTP client taken from EasyFtpUtil by readCFCXYanDiXiangJiFile and disconnected in onDestroy.
     */
    private easyFTP mMFtp;

    /**
     * Last sphere, cylinder and axis values parsed by getMessageHandler; they are copied into the
     * six text fields right after parsing.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    /**
     * Raw sphere, cylinder and axis strings cut out of a Bluetooth frame before zhuanHuan or
     * zhuanHuanInteger formats them.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * IP of this phone, found by the GetLocalIp helpers, from which mLastIP is derived.
     */
    private String mHostIP = "";

    /**
     * Device address for FTP and SMB: either the phone's prefix with a fixed last octet or a
     * stored IP. addPatient overwrites it with a full http base URL, so its form depends on the
     * device path that ran last.
     */
    private String mLastIP = "";

    /**
     * Pending-target flags for the pick list. The l/r flags choose which sphere field and the zhu
     * flags which cylinder field receives the next value in onMainEventBusAction.
     */
    private boolean iszhulclick;

    private boolean ischeckl;
    private boolean ischeckr;


    private boolean iszhurclick = false;

    /**
     * Accumulates Bluetooth fragments until a parser sees its end marker. Most parsers replace it
     * with a new buffer when a fragment starts with their start character.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Name of the last file a scanner considered; it is only recorded.
     */
    private String fileName = "";
    private boolean isFileExist = false;
    /**
     * Non-empty lines of the last SMB text file read; every reader clears it first, so it holds
     * one file at a time.
     */
    private List newList = new ArrayList<>();
    /**
     * Server path of the last corrected picture uploaded by uploadImageNet.
     */
    private String jianchaDanPath = "";

    private String jiaoMoQuLvZuoYan;    //角膜曲率
    private String jiaoMoQuLvYouYan;
    private String jiaoMoZhiJingZuoYan; //角膜直径
    private String jiaoMoZhiJingYouYan;
    private String qianFangShenDuZuoYan;    //前房深度
    private String qianFangShenDuYouYan;
    private String youYanZhouChangDu;       //眼轴长度
    private String zuoYanZhouChangDu;
    /**
     * Selects the picker and upload path. Values 1 to 3 open the gallery, and 3 also sends the
     * picture through skew detection in uploadPic.
     */
    private int operateType = 0;

    private String fileString = "";

    private LeProxy mLeProxy;

    /**
     * Poll for the INI-style text export read by findMopTimNewFileTest, repeating every two
     * seconds.
     */
    Runnable moptimIOLRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread also receives the threads of ndkRunnable and master500IOLRunnable, so it
            // only refers to the latest one started; stopAllListenrs interrupts only that one.
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait. If a previous round or another scanner still holds
                    // the lock, this thread ends at once and the next tick tries again.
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
            // The next tick is posted whether or not the scan ran, so ticks keep coming until
            // handler.removeCallbacks(moptimIOLRunnable) is called.
            handler.postDelayed(this, 2000);//每2秒执行一次runnable.
        }
    };
    /**
     * 0 means no newest file has been observed yet, so the first one found is only recorded. 1 is
     * set when the folder is empty; it differs from any real timestamp, so the next file to appear
     * is read.
     */
    private Long lastModified = 0L;

    /**
     * Set by parseLine from the ScanEye line. false sends values to the you_yan fields and true to
     * the zuo_yan fields.
     */
    private boolean hasRight = false;

    /*
     * 眼底相机
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            // Like the other polling runnables, each five-second tick starts a fresh thread that
            // does one FTP round under the shared lock and logs whether the lock was obtained.
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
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

    /**
     * Maps each "[name]" section of an INI-style file to its key/value pairs. It is never cleared,
     * so a later file's section of the same name replaces the earlier entry.
     */
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    /**
     * properties always points at the most recent section parseLine opened. smbmoptimrefliteGet
     * reads K1, K2 and the other keys from it, so they must appear in the last section of the
     * file.
     */
    private transient String section;
    private transient Properties properties;

    /**
     * Text of the last JSON file downloaded over FTP by readCFCXYanDiXiangJiFile.
     */
    private String suo_wei_9000_sheng_wu_file_txt = "";

    /**
     * Parsed JSON from that file. Its OD data fills the you_yan fields and its OS data the zuo_yan
     * fields.
     */
    private SwWin10 mSwWin10 = new SwWin10();

    /**
     * Patient _id returned by addPatient; startTest and getPatient send it back to identify the
     * test.
     */
    private String checkId;
    /**
     * Decoded text of the last NIDEK file. It is kept in a field so the catch block in
     * smbNIDEK_ARK_510AGet can retry it with a second bean shape.
     */
    private String mFinalResultUTF16;

    /**
     * Poll for NIDEK-ALScan_OPT XML files on the SMB share, one round per second under the shared
     * lock.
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

    /**
     * Count and set of file names already seen. The FTP JSON scan and the NIDEK AL scan use them
     * to spot new files: a name is new when HashSet.add returns true.
     */
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * Receives broadcasts whose action strings start with ".LeProxy". Only ACTION_DATA_AVAILABLE
     * is handled, and any exception while parsing its data is caught and logged so the receiver
     * keeps running.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Switch on a String; other actions, such as the MTU-changed action listed in
            // makeFilter, match no case and are ignored.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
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
     * Poll that runs getSmbFiles, which reads the newest XML export on the share, every second.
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
     * Poll that runs getNdkSmbFiles every second. It stores its thread in the shared mThread
     * field.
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
            // Each tick starts one ARK-510A scan thread. It shares mThreadNDK_510a with the NIDEK
            // AL runnable, so stopAllListenrs interrupts whichever was started last.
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
            // Uses lockWeiQin rather than the shared lock, so the local bluetooth-folder scan runs
            // independently of the network scans.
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
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
        }
    };

    /**
     * Poll for the FTP spreadsheet path; getMLCSVXFiles connects if needed and otherwise reads
     * out.xls.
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

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main thread and may set views directly. The parsed text comes from the socket listener
     * registered in initEvent.
     */
    private Handler getMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String MSG = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", MSG);
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                // 使用getString方法获得value，注意第2个参数是value的默认值
                String pcType = sharedPreferences.getString("pcType", "1");
                // pcType "7" frame. "<" and "|" are removed, the text after "OD(?):" is split at
                // "OS(?):", and each eye part reads sphere before "DS", cylinder between "DS" and
                // "DC", and the axis after "@". For example, "-1.25DS-0.50DC@90" followed by
                // U+FFFD gives -1.25, -0.50 and 90.
                if (pcType.equals("7")) {
                    MSG = MSG.replaceAll("<", "").replaceAll("\\|", "");
                    String eyeInfo = MSG.split("OD\\(\\?\\):")[1];
                    String[] split = eyeInfo.split("OS\\(\\?\\):");
                    String[] aLeft = split[1].split("SE");
                    String qiuR = split[0].split("DS")[0];
                    String zhujingr = split[0].split("DS")[1].split("DC")[0];
                    String zhouweir;
                    // The axis is taken only when the right part contains "@", and it ends at the
                    // first U+FFFD replacement character; without "@" the axis is left empty.
                    if (split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        zhouweir = split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        zhouweir = "";
                    }
                    String qiuL = aLeft[0].split("DS")[0];
                    String zhujingl = aLeft[0].split("DS")[1].split("DC")[0];
                    String zhouweil;
                    if (aLeft[0].split("DS")[1].split("DC")[1].contains("@")) {
                        zhouweil = aLeft[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        zhouweil = "";
                    }
                    qiujingRight = qiuR.trim();
                    qiujingLeft = qiuL.trim();

                    zhujingRight = zhujingr.trim();
                    zhujingLeft = zhujingl.trim();

                    zhouweiRight = zhouweir.trim();
                    zhouweiLeft = zhouweil.trim();

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // pcType "8" has two layouts. Frames holding both "<R>" and "<L>" are cut at
                    // each "SE"; the others are cut at "<OD>" and "<OS>".
                    if (MSG.contains("<R>") && MSG.contains("<L>")) {
                        String[] splitR = MSG.split("SE");
                        // At least three parts are needed: part 0 carries the right eye and part 1
                        // the left eye.
                        if (splitR.length > 2) {
                            // Tokens come after the first "A" and are split on single spaces.
                            // Empty and one-character tokens are dropped, so the value list starts
                            // at index 1 and index 0 is skipped.
                            String[] rus = splitR[0].split("A")[1].split(" ");
                            List<String> rff = new ArrayList<>();
                            for (int i = 0; i < rus.length; i++) {
                                if (!"".equals(rus[i])) {
                                    if (rus[i].length() > 1) {
                                        rff.add(rus[i]);
                                    }
                                }
                            }
                            // The guard needs 4 tokens, because get(3) reads the axis. Index 0 is
                            // skipped as a leading label.
                            if (rff.size() > 3) {
                                qiujingRight = rff.get(1);
                                zhujingRight = rff.get(2);
                                String wz = rff.get(3);
                                // Only the first three characters of the fourth token become the
                                // axis, so the token must be at least three characters long or
                                // substring throws.
                                zhouweiRight = wz.substring(0, 3);
                            }
                            String[] lus = splitR[1].split("A")[1].split(" ");
                            List<String> lff = new ArrayList<>();
                            for (int j = 0; j < lus.length; j++) {
                                if (!"".equals(lus[j])) {
                                    if (lus[j].length() > 1) {
                                        lff.add(lus[j]);
                                    }
                                }
                            }
                            if (lff.size() > 3) {
                                qiujingLeft = lff.get(1);
                                zhujingLeft = lff.get(2);
                                String wz = lff.get(3);
                                zhouweiLeft = wz.substring(0, 3);
                            }
                        }
                    } else {
                        // Fallback layout: right-eye values lie between the first "A" after "<OD>"
                        // and "SE", left-eye values between "A" and "SE" after "<OS>".
                        String[] s1 = MSG.split("<OD>");
                        String[] pz = s1[1].split("<OS>");

                        String[] fRight = pz[0].split("A")[1].split("SE");
                        // The values are separated by exactly four spaces; entries 1 to 3 are
                        // sphere, cylinder and axis, and entry 0 comes before them.
                        String[] rts = fRight[0].split("    ");
                        Log.e("看看索维拿到什么了左", rts[0].trim());
                        Log.e("看看索维拿到什么了左", rts[1].trim());
                        Log.e("看看索维拿到什么了左", rts[2].trim());
                        Log.e("看看索维拿到什么了左", rts[3].trim());

                        String[] fLeft = pz[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", fLeft[0].trim());
                        Log.e("看看索维拿到什么了右", fLeft[1].trim());
                        Log.e("看看索维拿到什么了右", fLeft[2].trim());
                        Log.e("看看索维拿到什么了右", fLeft[3].trim());

                        qiujingRight = rts[1].trim();
                        qiujingLeft = fLeft[1].trim();

                        zhujingRight = rts[2].trim();
                        zhujingLeft = fLeft[2].trim();

                        zhouweiRight = rts[3].trim();
                        zhouweiLeft = fLeft[3].trim();

                        // In this layout an empty value is shown as "0" so every field gets a
                        // value.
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

                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);

                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);

                }
            } catch (Exception exception) {
                // Any index or split failure in either layout lands here, leaves the fields as
                // they were and asks the user to measure again or type the values.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }

    };
    /**
     * Posted 1.5 seconds after getcounnt selects MEIWO_V100; it starts the HTTP sequence
     * addPatient, then startTest, then getPatient.
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    /**
     * Separate handler for the MEIWO result polling, so that chain is independent of the scan
     * runnables on handler.
     */
    Handler myhandler = new Handler();
    /**
     * Delay in milliseconds between getPatient polls, and between starting a test and the first
     * poll.
     */
    private long SCAN_PERIOD = 2000;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };
    /**
     * Poll for export.csv files, repeating every two seconds. It also stores its thread in the
     * shared mThread field.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {

                @Override
                public void run() {
                    // skip this round if the previous scan is still running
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
            KLog.i("510a", "start");
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * Column positions found in the CSV header by smbmaster500refliteGet. They start at 0 and keep
     * their old values when a header is missing, so a file lacking a column reads the column index
     * of the previous file.
     */
    private int aLIndexR = 0;
    private int aLIndexL = 0;
    private int k1IndexR = 0;
    private int k1IndexL = 0;
    private int k2IndexR = 0;
    private int k2IndexL = 0;
    private int aCDepthIndexR = 0;
    private int aCDepthIndexL = 0;
    private int wtwIndexR = 0;
    private int wtwIndexL = 0;
    /**
     * Value row of the last CSV file. It is stored in a field because the UI runnable in
     * smbmaster500refliteGet splits it later.
     */
    String resultItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jiaomoneipixibao);
        // Keeps the display on while the screen waits for device data.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must be matched by the unregister in onDestroy; the three @Subscribe methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);
        // 初始化控件
        initViews();
        // initData writes into the views looked up by initViews just before it, so the two calls
        // must stay in this order.
        initData();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Besides starting the socket server, this call sets mPreferences, which stopAllListenrs
        // reads during onDestroy.
        initStartShengWuCeLiangYi();
        // Sets up the two guide pagers. Both need their indicator containers to hold at least as
        // many ImageView children as there are fragments.
        initData1();
        initData2();
    }



    /**
     * Pre-fills the screen from an earlier saved result passed in the "result" extra, shows the
     * patient header, and wires up the picture grid.
     */
    private void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");

        if (!TextUtils.isEmpty(result)) {
            // The extra is the JSON produced by the save branch of onClick, so loading and saving
            // use the same Sw7000ResultBean fields.
            Sw7000ResultBean bean = GsonTools.changeGsonToBean(result, Sw7000ResultBean.class);


            // Empty bean values are shown as "" instead of null, so setText never receives null.
            et_you_yan_num.setText(TextUtils.isEmpty(bean.getRCells())?"":bean.getRCells());
            et_you_yan_cd.setText(TextUtils.isEmpty(bean.getRDensity())?"":bean.getRDensity());
            et_you_yan_avg.setText(TextUtils.isEmpty(bean.getRAreaAvg())?"":bean.getRAreaAvg());
            et_you_yan_sd.setText(TextUtils.isEmpty(bean.getRAreaSD())?"":bean.getRAreaSD());
            et_you_yan_sem.setText(TextUtils.isEmpty(bean.getRSEM())?"":bean.getRSEM());
            et_you_yan_cv.setText(TextUtils.isEmpty(bean.getRCV())?"":bean.getRCV());
            et_you_yan_max.setText(TextUtils.isEmpty(bean.getRMax())?"":bean.getRMax());
            et_you_yan_min.setText(TextUtils.isEmpty(bean.getRMin())?"":bean.getRMin());
            et_you_yan_6a.setText(TextUtils.isEmpty(bean.getREx())?"":bean.getREx());
            et_you_yan_cct.setText(TextUtils.isEmpty(bean.getRCCT())?"":bean.getRCCT());

            et_zuo_yan_num.setText(TextUtils.isEmpty(bean.getLCells())?"":bean.getLCells());
            et_zuo_yan_cd.setText(TextUtils.isEmpty(bean.getLDensity())?"":bean.getLDensity());
            et_zuo_yan_avg.setText(TextUtils.isEmpty(bean.getLAreaAvg())?"":bean.getLAreaAvg());
            et_zuo_yan_sd.setText(TextUtils.isEmpty(bean.getLAreaSD())?"":bean.getLAreaSD());
            et_zuo_yan_sem.setText(TextUtils.isEmpty(bean.getLSEM())?"":bean.getLSEM());
            et_zuo_yan_cv.setText(TextUtils.isEmpty(bean.getLCV())?"":bean.getLCV());
            et_zuo_yan_max.setText(TextUtils.isEmpty(bean.getLMax())?"":bean.getLMax());
            et_zuo_yan_min.setText(TextUtils.isEmpty(bean.getLMin())?"":bean.getLMin());
            et_zuo_yan_6a.setText(TextUtils.isEmpty(bean.getLEx())?"":bean.getLEx());
            et_zuo_yan_cct.setText(TextUtils.isEmpty(bean.getLCCT())?"":bean.getLCCT());


            et_you_yan_0_100.setText(TextUtils.isEmpty(bean.getRPoly1())?"":bean.getRPoly1());
            et_you_yan_100_175.setText(TextUtils.isEmpty(bean.getRPoly2())?"":bean.getRPoly2());
            et_you_yan_175_250.setText(TextUtils.isEmpty(bean.getRPoly3())?"":bean.getRPoly3());
            et_you_yan_250_325.setText(TextUtils.isEmpty(bean.getRPoly4())?"":bean.getRPoly4());
            et_you_yan_325_400.setText(TextUtils.isEmpty(bean.getRPoly5())?"":bean.getRPoly5());
            et_you_yan_400_475.setText(TextUtils.isEmpty(bean.getRPoly6())?"":bean.getRPoly6());
            et_you_yan_475_550.setText(TextUtils.isEmpty(bean.getRPoly7())?"":bean.getRPoly7());
            et_you_yan_550_625.setText(TextUtils.isEmpty(bean.getRPoly8())?"":bean.getRPoly8());
            et_you_yan_625_700.setText(TextUtils.isEmpty(bean.getRPoly9())?"":bean.getRPoly9());
            et_you_yan_700.setText(TextUtils.isEmpty(bean.getRPoly10())?"":bean.getRPoly10());

            et_zuo_yan_0_100.setText(TextUtils.isEmpty(bean.getLPoly1())?"":bean.getLPoly1());
            et_zuo_yan_100_175.setText(TextUtils.isEmpty(bean.getLPoly2())?"":bean.getLPoly2());
            et_zuo_yan_175_250.setText(TextUtils.isEmpty(bean.getLPoly3())?"":bean.getLPoly3());
            et_zuo_yan_250_325.setText(TextUtils.isEmpty(bean.getLPoly4())?"":bean.getLPoly4());
            et_zuo_yan_325_400.setText(TextUtils.isEmpty(bean.getLPoly5())?"":bean.getLPoly5());
            et_zuo_yan_400_475.setText(TextUtils.isEmpty(bean.getLPoly6())?"":bean.getLPoly6());
            et_zuo_yan_475_550.setText(TextUtils.isEmpty(bean.getLPoly7())?"":bean.getLPoly7());
            et_zuo_yan_550_625.setText(TextUtils.isEmpty(bean.getLPoly8())?"":bean.getLPoly8());
            et_zuo_yan_625_700.setText(TextUtils.isEmpty(bean.getLPoly9())?"":bean.getLPoly9());
            et_zuo_yan_700.setText(TextUtils.isEmpty(bean.getLPoly10())?"":bean.getLPoly10());


            et_you_yan_4.setText(TextUtils.isEmpty(bean.getRPleo4())?"":bean.getRPleo4());
            et_you_yan_5.setText(TextUtils.isEmpty(bean.getRPleo5())?"":bean.getRPleo5());
            et_you_yan_6.setText(TextUtils.isEmpty(bean.getRPleo6())?"":bean.getRPleo6());
            et_you_yan_7.setText(TextUtils.isEmpty(bean.getRPleo7())?"":bean.getRPleo7());
            et_you_yan_8.setText(TextUtils.isEmpty(bean.getRPleo8())?"":bean.getRPleo8());
            et_you_yan_9.setText(TextUtils.isEmpty(bean.getRPleo9())?"":bean.getRPleo9());
            et_zuo_yan_4.setText(TextUtils.isEmpty(bean.getLPleo4())?"":bean.getLPleo4());
            et_zuo_yan_5.setText(TextUtils.isEmpty(bean.getLPleo5())?"":bean.getLPleo5());
            et_zuo_yan_6.setText(TextUtils.isEmpty(bean.getLPleo6())?"":bean.getLPleo6());
            et_zuo_yan_7.setText(TextUtils.isEmpty(bean.getLPleo7())?"":bean.getLPleo7());
            et_zuo_yan_8.setText(TextUtils.isEmpty(bean.getLPleo8())?"":bean.getLPleo8());
            et_zuo_yan_9.setText(TextUtils.isEmpty(bean.getLPleo9())?"":bean.getLPleo9());


          //设置图片
            List<String> picsExt = bean.getPicsExt();
            // Saved picture URLs are appended before listAddItemPicStr adds the trailing add tile.
            if (null != picsExt && picsExt.size() > 0) {
                for (int i = 0; i < picsExt.size(); i++) {
                    list.add(picsExt.get(i));
                }
            }


        }

        String patient_info=intent.getStringExtra("patient_info");
        String doctor_name=intent.getStringExtra("doctor_name");
        // The header row is shown only when both patient info and doctor name are present.
        if(!TextUtils.isEmpty(patient_info)&&!TextUtils.isEmpty(doctor_name)){
            ll_check_infos.setVisibility(View.VISIBLE);
            tv_doctor_name.setText(doctor_name);
            tv_patient_info.setText(patient_info);
        }


     //初始化图片视图
        listAddItemPicStr();
        // The adapter is given the list object itself, so changes made elsewhere appear after
        // notifyDataSetChanged.
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, JiaoMoNeiPiXiBaoYiActivity.this);
        gridView.setAdapter(gridViewAdapter);
        // Called when the user removes a picture. The entry is dropped and the list is normalized
        // again, so the add tile comes back when fewer than nine remain.
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int position) {
                list.remove(position);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });

        //设置图片监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // An empty entry is the add tile; with camera and storage permission it opens a
                // single-image gallery picker under request code 188.
                if (TextUtils.isEmpty(list.get(position))) {
                    if (PermissionUtils.checkHasCameraStoragePermissions(JiaoMoNeiPiXiBaoYiActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(JiaoMoNeiPiXiBaoYiActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                } else {
                    // Any other entry holds a picture URL, which is opened full screen.
                    Intent intent1 = new Intent(JiaoMoNeiPiXiBaoYiActivity.this, PhotoViewPreviewActivity.class);
                    intent1.putExtra("pic", list.get(position));
                    startActivity(intent1);
                }
            }


        });


    }


    //设置列表图片内容，末尾保留一个空项作为添加按钮
    private void listAddItemPicStr() {
        // Example: ["a", ""] becomes ["a"] after the empty entry is removed, and then ["a", ""]
        // again because 1 is below maxPicNum. With nine real pictures no tile is added.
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
            list.add("");       // 第一次如果没有图像
        }
    }

    //启动YiShiLu服务线程
    private void  initStartShengWuCeLiangYi(){
        //索维系列 Sw7000
        mPreferences =getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to SUOWEI7000 when the key was never stored, so the socket server starts unless
        // another type was chosen.
        String type=mPreferences.getString("JIAOMONEIPIXIBAO_TYPE","SUOWEI7000");
        Log.e("testaaa",type);
        if(type.equals("SUOWEI7000")||type.equals("SUOWEI7000_2")){
            // The same type test is repeated in stopAllListenrs, which stops this server again.
            YiShiLuServerThread.getInstance().start();
        }

    }

    /**
     * One round of the INI text-file scan. The first round empties the share; later rounds compare
     * the newest .txt file's timestamp with lastModified and parse the file only when the
     * timestamp has changed.
     */
    private void findMopTimNewFileTest() {
        //根据电脑不同IP获取共享文件

        String str = "smb://" + mLastIP + "/share/"; // 局域网共享文件目录
        // When the box address passes the prefix check, the box's share path replaces the address
        // derived from mLastIP.
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            str ="smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE; // 局域网共享文件目录
        }
        try {
            ArrayList<SmbFile> files = new ArrayList<SmbFile>();  //文件列表
            // The first round deletes what is already there instead of reading it, so old exports
            // are not shown as new results.
            if(isFirstIn){
                isFirstIn = false;
                getFilesToDelete(files, str);  //第一次进入删除路径下所有文件
            }else {
                getFiles(files, str);   //all the file

                if(files.size() > 0){
                    SmbFile file = files.get(0);
                    if (file.exists()) {
                        // Picks the file with the largest lastModified; with timestamps 100, 300
                        // and 200 the second file wins.
                        for(int i = 1;i<files.size();i++){
                            SmbFile file1 = files.get(i);
                            if(file1.lastModified()>file.lastModified()){
                                file = file1;
                            }

                        }
                        // On the first observation only the timestamp is stored, so a file already
                        // present before any change is not read.
                        if(lastModified == 0l){
                            lastModified = file.getLastModified();
                        }else{
                            // Any change of the newest timestamp, including a file replaced by an
                            // older copy, triggers a read.
                            if(file.getLastModified() != lastModified) {
                                lastModified = file.getLastModified();
                                Log.e("brady", "files = " + file.getPath());

                              smbmoptimrefliteGet(file);

                            }
                        }
                    }
                }else{
                    // Marks the folder as empty: 1 differs from any real timestamp, so the next
                    // file to appear counts as changed and is read.
                    lastModified = 1l;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 从局域网共享目录(含子目录，跳过.thumnail)中收集.txt文件
     */
    private void getFiles(ArrayList<SmbFile> files, String filepath) {
        // Collects every file whose name contains ".txt" from filepath and its subfolders,
        // appending to the caller's list. Errors are printed and leave the list as far as it got.
        SmbFile SmbFile;
        try {

            SmbFile = new SmbFile(filepath); // 构造目录源
            KLog.d("smb", filepath);
            KLog.d("smb", "beforeFileExists");
            if (SmbFile.exists()) {
                SmbFile[] smbFiles = SmbFile.listFiles(); // 获取目录中文件及子目录
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    if (file.isFile()) {
                        // 只要.txt文件
                        if (file.getName().contains(".txt")) {
                            files.add(file);
                            Log.e("brady","files =add " );
                        }

                    } else {
                        // Folders whose path contains ".thumnail" are skipped; every other folder
                        // is searched recursively.
                        if(!file.getPath().contains(".thumnail")){
                            getFiles(files, file.getPath()); // 扫描子目录
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 删除共享文件夹下所有文件
     */
    private void getFilesToDelete(ArrayList<SmbFile> filesToDelete, String filepath) {
        // Deletes each entry listed directly under filepath, files and folders alike. It does not
        // recurse itself, and errors stop the loop at the failing entry.
        SmbFile SmbFile;
        try {
            SmbFile = new SmbFile(filepath); // 构造目录源
            KLog.d("smb", filepath);
            KLog.d("smb", "beforeFileExists");
            if (SmbFile.exists()) {
                SmbFile[] smbFiles = SmbFile.listFiles(); // 获取目录中文件及子目录
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds every line of the file through parseLine, then shows axial length, "K1/K2",
     * white-to-white and anterior chamber depth for the eye chosen by hasRight.
     */
    public void smbmoptimrefliteGet(SmbFile files) {
        try {
            InputStream in = files.getInputStream();
            try {
                BufferedReader bufferedReader =
                        new BufferedReader(new InputStreamReader(in));
                // 不断的读取文件
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // parseLine updates sections, properties and hasRight as it goes, so the
                    // values shown come from the last section of this file.
                    parseLine(line);
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            KLog.i("brady", "K1:" + properties.get("K1"));
            KLog.i("brady", "K2:" + properties.get("K2"));
            // View updates must run on the main thread; this method is called from a polling
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float scavg = 0f;
                    String K1 = properties.get("K1")!= null  ? (String) properties.get("K1") : "";
                    String K2 = properties.get("K2")!=null?(String) properties.get("K2") :"";
                    if(!TextUtils.isEmpty(K1)&&!TextUtils.isEmpty(K2)){
                        float second_avg =(Float.valueOf(K1)+Float.valueOf(K2))/2f;
                        BigDecimal bb = new BigDecimal(second_avg);
                        scavg = bb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    String second_ave_str = (scavg != 0f ? (scavg + "") : "");

                    String Scan = (String) properties.get("ScanEye");
                    // ScanEye=OD leaves hasRight false and fills the you_yan fields; ScanEye=OS
                    // fills the zuo_yan fields.
                    if(!hasRight) {
                        et_you_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null ? (String)properties.get("AXLAvg") : "") ;
                        // Shown as "K1/K2", for example "43.25/44.00". Missing keys become "" on
                        // either side, so with neither key the field shows "/".
                        et_you_yan_jiao_mo_qu_lv.setText(K1+"/"+K2) ;
                        et_you_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null ?(String)properties.get("WTW") : "") ;
                        et_you_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null ?(String)properties.get("ACDAvg") : "") ;
                    }
                    else {
                        et_zuo_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null ? (String)properties.get("AXLAvg") : "") ;
                        et_zuo_yan_jiao_mo_qu_lv.setText(K1+"/"+K2) ;
                        et_zuo_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null ?(String)properties.get("WTW") : "") ;
                        et_zuo_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null ?(String)properties.get("ACDAvg") : "") ;
                    }
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }

            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Parses one line of the INI-style file. Section headers start a fresh Properties object,
     * key=value lines go into the current one, and ScanEye lines set hasRight.
     */
    private void parseLine(String line) {
        String trime = line.trim();
        KLog.i("bradyi", "finalResult:" + trime);
        // Checked before the section and key tests, so the ScanEye line also becomes an ordinary
        // property of its section.
        if (trime.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (trime.contains("ScanEye=OS")) {
            hasRight = true;
        }
        // "[Result]" becomes the section name "Result"; a fresh Properties object is created and
        // registered under that name.
        if (trime.matches("\\[.*\\]")) {
            section = trime.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);
        } else if (trime.matches(".*=.*")) {
            if (properties != null) {
                int i = trime.indexOf('=');
                String name = trime.substring(0, i);
                String value = trime.substring(i + 1);
                properties.setProperty(name, value);
                KLog.i("brady", "finalResult:" + name + "&" + value);
            }

        }
    }
    /**
     * Connects the shared FTP client on a background thread if needed: up to three tries, each
     * with port 2121, a 3-second timeout and an anonymous login to the address from getHostIp. The
     * scan runnable starts one second after a connection succeeds.
     */
    private void checkSuoWei9000Start() {


        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    for (int i1 = 0; i1 < 3; i1++) {
                        KLog.i("result", "第" + i1 + "次进行尝试连接便携式智能眼底相机-CFCX");
                        // Checked at the start of every try, so a connection made by the previous
                        // try ends the loop early.
                        if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "第" + i1 + "次进行连接便携式智能眼底相机-CFCX成功");
                            break;
                        }
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            getHostIp();
                            KLog.i("result", "连接" + mLastIP);
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机是否连接同一wifi，是否设置索维9000生物测量仪的静态IP为：192.168.*.47，网关为：192.168.*.1，是否打开了ftp站点，是否关闭了防火墙");
                            }
                        });
                    } else {
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1 * 1000);
                    }

                }
            }).start();
        } else {
            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1 * 1000);
        }


    }


    /**
     * One FTP round. When the client is connected, files are read; otherwise up to three
     * connection attempts are made and the files are read on a later tick.
     */
    private void getCFCXYanDiXiangJiFiles() {
        KLog.i("result", "开始判断是否连接");
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + isEasyFTPConnected);
        if (isEasyFTPConnected) {//已链接，读取文件
            readCFCXYanDiXiangJiFile();

        } else if (!isEasyFTPConnected) {//未连接，链接后读取文件
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            // When the third attempt connects, nothing is read in this round; the next tick finds
            // the client connected and reads.
            for (int i1 = 0; i1 < 3; i1++) {
                KLog.i("result", "第" + i1 + "次进行尝试连接便携式智能眼底相机-CFCX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i1 + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    getHostIp();
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙");
                    }
                });
            }
        }
    }

    /**
     * Reads at most one new JSON file from the FTP root per call, fills the eight eye-size fields
     * from it, and records its name so it is not read again.
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            boolean isEasyFTPConnected = false;
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            // The boolean result of changing into the root folder serves as the connection test
            // for this round.
            isEasyFTPConnected = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + isEasyFTPConnected);

            if (isEasyFTPConnected) {//链接，读

                KLog.i("result", "开始list文件");
                // Passive mode has the client open the data connection, which listName and
                // downloadFile rely on.
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String[] names = mMFtp.listName();
                KLog.i("result", "文件数量：" + names.length);

                // The first listing only sets the baseline: every name already on the server
                // counts as seen and none is read.
                if (isFirstIn) {
                    fileNameAmount = names.length;
                    for (int i = 0; i < names.length; i++) {
                        fileNameHashSet.add(names[i]);
                    }
                    isFirstIn = false;
                }


                // Compares only counts. Example: with a baseline of 5 and a listing of 6, the loop
                // looks for the one name that HashSet.add accepts.
                if (fileNameAmount < names.length) {

                    String fileName = "";
                    for (int i = 0; i < names.length; i++) {
                        fileName = names[i];
                        boolean isAdded = fileNameHashSet.add(fileName);
                        if (isAdded) {
                            fileNameAmount++;
                            if (fileName.endsWith(".json")) {
                                // Each download goes into its own folder named by the current time
                                // under the app's private swDownload directory, so two downloads
                                // never share a path.
                                String pathName = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + System.currentTimeMillis() + "/" + fileName;
                                File localFile = new File(pathName);
                                try {
                                    if (!localFile.exists()) {
                                        File fileParent = new File(localFile.getParent());
                                        fileParent.mkdirs();
                                        localFile.createNewFile();
                                    }
                                } catch (Exception e) {
                                }
                                mMFtp.downloadFile("/" + fileName, pathName);
                                // The local copy is read into a string and deleted at once; only
                                // the text is kept.
                                suo_wei_9000_sheng_wu_file_txt = Utils.readFile2String(pathName);
                                //删除文件
                                FileUtil.deleteFile(pathName);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "开始解析:" + suo_wei_9000_sheng_wu_file_txt);
                                    mSwWin10 = gson.fromJson(suo_wei_9000_sheng_wu_file_txt, SwWin10.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String ODKStr;
                                                String OSKStr;
                                                // OD values go to the you_yan fields and OS values
                                                // to the zuo_yan fields, with K1 and K2 joined as
                                                // "K1/K2".
                                                et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                                et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());

                                                ODKStr = mSwWin10.getData_OD().getK1() + "/" + mSwWin10.getData_OD().getK2();
                                                OSKStr = mSwWin10.getData_OS().getK1() + "/" + mSwWin10.getData_OS().getK2();
                                                et_you_yan_jiao_mo_qu_lv.setText(ODKStr);
                                                et_zuo_yan_jiao_mo_qu_lv.setText(OSKStr);

                                                et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                                et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());

                                                et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                                et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());
                                            } catch (Exception e) {
                                                ToastUtil.showLong("数据异常");
                                            }

                                        }
                                    });

                                } catch (Exception e) {
                                    KLog.i("result", "显示值报错:" + e.getMessage());
                                    // If the JSON cannot be parsed, the name is forgotten and the
                                    // count goes back down, so the file is tried again next round.
                                    fileNameAmount--;
                                    fileNameHashSet.remove(fileName);
                                }
                            }
                            // Example: a baseline of 5 and a listing of 8 take three rounds; each
                            // round handles one new name and raises the count by one.
                            break;//一次只处理一个文件
                        }
                    }
                } else {
                    // When files disappear, the count drops to the listing size so that later
                    // additions are detected again.
                    fileNameAmount = names.length;
                    return;
                }

            }

            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {//ftp获取出错
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            ToastUtil.showLong("索维9000生物测量仪。\n异常信息是：" + e.getMessage());
        }
    }

    /**
     * 轮询 SMB 共享目录，读取新出现的 NIDEK-ALScan_OPT XML 文件
     */
    private void getNIDEK_AL_SCAN_SmbFiles() {
        // One round of the NIDEK AL scan on the SMB share. The first round records the existing
        // names, and later rounds read new XML files whose names contain NIDEK-ALScan_OPT.
        String smap = "smb://" + SambaIpBox + "/EYESHARE/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smap = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        final SmbFile filePar;
        try {
            filePar = new SmbFile(smap);//服务器地址
            KLog.d("smb", smap);
            KLog.d("smb", "beforeFileExists");
            if (filePar.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile fileChild[] = filePar.listFiles();
                KLog.d("smb", "file.listFiles():" + fileChild.length);
                // Baseline: the names present at the first round count as seen and are never read.
                if (isFirstIn) {
                    fileNameAmount = fileChild.length;
                    for (int i = 0; i < fileChild.length; i++) {
                        fileNameHashSet.add(fileChild[i].getName());
                    }
                    isFirstIn = false;
                }


                if (fileNameAmount < fileChild.length) {

                    final List<SmbFile> childList = new ArrayList<>();
                    for (int i = 0; i < fileChild.length; i++) {
                        String name = fileChild[i].getName();
                        boolean isAdded = fileNameHashSet.add(name);
                        if (isAdded) {
                            fileNameAmount++;
                            // Only new names that contain both ".xml" and NIDEK-ALScan_OPT are
                            // collected; other new names are just marked as seen.
                            if (name.contains(".xml") && name.contains("NIDEK-ALScan_OPT")) {
                                KLog.d("smb1", "来新文件了");
                                childList.add(fileChild[i]);
                                //*************新建一个比较器***************
                                Collections.sort(childList, new Comparator<SmbFile>() {
                                    // Sorts oldest first by lastModified. The long difference is
                                    // compared with zero instead of being cast to int, so large
                                    // gaps cannot overflow the result.
                                    public int compare(SmbFile o1, SmbFile o2) {
                                        long diff = 0;
                                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                                            diff = o1.getLastModified() - o2.getLastModified();
                                            if (diff > 0)
                                                return 1;
                                            else if (diff < 0)
                                                return -1;
                                        }
                                        return 0;
                                    } //相等为0
                                }); //排序

                                // Only the last entry, the newest collected so far, is read.
                                // Because this code sits inside the per-file loop, it runs again
                                // whenever a further matching new file is found in the same round.
                                for (int count = 0; count < childList.size(); count++) {

                                    fileName = childList.get(count).getName();
                                    if (count == childList.size() - 1) {
                                        smbNIDEK_ALScan_Get(childList.get(count));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // A listing that did not grow resets the count to the current size, so later
                    // additions are noticed.
                    fileNameAmount = fileChild.length;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * 读取NIDEK-ALScan_OPT文件中的XML到EditText中
     *
     * @param f 共享目录中的 XML 文件
     */
    public void smbNIDEK_ALScan_Get(SmbFile f) {
        // The eight fields are cleared first, so a section missing from this file does not leave
        // the previous patient's value on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText("");
                et_you_yan_jiao_mo_qu_lv.setText("");
                et_you_yan_qian_fang_shen_du.setText("");
                et_you_yan_jiao_mo_zhi_jing.setText("");

                et_zuo_yan_yan_zhou_chang_du.setText("");
                et_zuo_yan_jiao_mo_qu_lv.setText("");
                et_zuo_yan_qian_fang_shen_du.setText("");
                et_zuo_yan_jiao_mo_zhi_jing.setText("");
            }
        });
        try {
            InputStream in = f.getInputStream();
            // The file's bytes are collected one by one into a list and then copied into an array
            // before decoding.
            List<Byte> bf = new ArrayList<>();
            byte buffer[] = new byte[1024];
            while ((bytes = in.read(buffer)) != -1) {
                byte[] by = new byte[bytes];
                System.arraycopy(buffer, 0, by, 0, bytes);
                for (byte b : by) {
                    bf.add(b);
                }
            }
            in.close();
            int cou = bf.size();
            byte[] bufs = new byte[cou];
            for (int i = 0; i < cou; i++) {
                bufs[i] = bf.get(i);

            }
            // Decoded as UTF-16; Java's "utf-16" decoder follows a byte-order mark when one is
            // present.
            mFinalResultUTF16 = new String(bufs, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." is rewritten to "No" before the XML is converted to JSON.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            if (mFinalResultUTF16.contains("</AL>")) {//AL数据
                // Only the last <AL> element is kept and wrapped again in its own tags, so it
                // converts into NDKALBean on its own.
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<AL>", "</AL>");
                final String result = "<AL>" + childXMLString + "</AL>";
                NDKALBean alBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(result).build().toString(), NDKALBean.class);
                setALDatas(alBean);
            }
            if (mFinalResultUTF16.contains("</ACD>")) {//ACD数据
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<ACD>", "</ACD>");
                // The inner ACD tags are renamed MACD so they no longer share the outer element's
                // name; NDKAcdBean reads them through getMACD.
                final String result = "<ACD>" + childXMLString.replace("ACD", "MACD") + "</ACD>";
                String jsonString = new XmlToJson.Builder(result).build().toString();
                KLog.i("jsonString", "result is " + jsonString);
                NDKAcdBean acdBean = GsonTools.changeGsonToBean(jsonString, NDKAcdBean.class);
                setACDDatas(acdBean);
            }

            if (mFinalResultUTF16.contains("</WTW>")) {//WTW数据
                String childXMLString = getXmlStringByDoubleTags(mFinalResultUTF16, "<WTW>", "</WTW>");
                final String result = "<WTW>" + childXMLString + "</WTW>";
                NDKWtwBean wtwBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(result).build().toString(), NDKWtwBean.class);
                setWTWDatas(wtwBean);
            }


            // Keratometry comes from the last <Measure type="KM"> block, up to its first closing
            // </Measure>.
            if (mFinalResultUTF16.contains("<Measure type=\"KM\">")) {//Km数据
                String Km = "";
                try {
                    // 19 is the length of the opening tag <Measure type="KM">, so fromIndex points
                    // just past it.
                    int fromIndex = mFinalResultUTF16.lastIndexOf("<Measure type=\"KM\">") + 19;
                    Km = mFinalResultUTF16.substring(fromIndex);
                    String childXMLString = Km;
                    int endIndexOfChildString = childXMLString.indexOf("</Measure>");
                    childXMLString = childXMLString.substring(0, endIndexOfChildString);
                    childXMLString = "<Measure type=\"KM\">" + childXMLString + "</Measure>";
                    Km = childXMLString;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the extraction above throws, Km keeps its earlier content, and a failed
                // conversion here jumps to the outer catch, which skips the sound.
                NDKKmBean kmBean = GsonTools.changeGsonToBean(new XmlToJson.Builder(Km).build().toString(), NDKKmBean.class);
                setKmDatas(kmBean);
            }
            // The sound plays only when every section present in the file was parsed without
            // throwing.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * 设置验光仪返回的wtw的值到界面上
     *
     * @param wtwBean
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        // The right and left values are each written only when present and non-empty; an eye
        // missing from the file keeps the cleared field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean r = null;
                if (wtwBean.getWTW().getR() != null) {
                    r = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();

                }

                //左眼
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean l = null;
                if (wtwBean.getWTW().getL() != null) {
                    l = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }


                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(l.getContent());
                }
            }
        });

    }

    /**
     * 设置验光仪返回的ACD
     *
     * @param acdBean
     */
    private void setACDDatas(final NDKAcdBean acdBean) {
        // Same pattern for anterior chamber depth, read from the renamed MACD element of each eye.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean r = null;
                if (acdBean.getACD().getR() != null) {
                    r = acdBean.getACD().getR().getTypical().getMACD();
                }

                //左眼
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean l = null;
                if (acdBean.getACD().getL() != null) {
                    l = acdBean.getACD().getL().getTypical().getMACD();
                }


                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(l.getContent());
                }
            }
        });


    }

    /**
     * 设置验光仪返回的Km
     *
     * @param kmBean
     */
    private void setKmDatas(final NDKKmBean kmBean) {
        // Reads only the first KM entry. Each eye needs both R1 and R2 powers to be non-empty
        // before "K1/K2" is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //右眼
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean pr1 = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    pr1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean pr2 = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    pr2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }

                //左眼
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean pl1 = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    pl1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean pl2 = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    pl2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }

                if (pr1 != null && pr2 != null && !TextUtils.isEmpty(pr1.getContent())
                        && !TextUtils.isEmpty(pr2.getContent())) {
                    et_you_yan_jiao_mo_qu_lv.setText(pr1.getContent() + "/" + pr2.getContent());
                }
                if (pl1 != null && pl2 != null && !TextUtils.isEmpty(pl1.getContent())
                        && !TextUtils.isEmpty(pl2.getContent())) {
                    et_zuo_yan_jiao_mo_qu_lv.setText(pl1.getContent() + "/" + pl2.getContent());
                }
            }
        });


    }

    /**
     * 设置验光仪返回的眼轴数据
     *
     * @param alBean
     */
    private void setALDatas(final NDKALBean alBean) {
        // Axial length per eye is written only when the eye's element exists and has content.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean r = null;
                if (alBean.getAL().getR() != null) {
                    r = alBean.getAL().getR().getTypical().getAxialLength();
                }

                //左眼
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean l = null;
                if (alBean.getAL().getL() != null) {
                    l = alBean.getAL().getL().getTypical().getAxialLength();
                }


                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(l.getContent());
                }
            }
        });


    }


    /**
     * 一些初始化的监听事件
     */
    private void initEvent() {

        // Wires the socket-thread callback to getMessageHandler and then starts the device path
        // chosen by pcType.
        mLeProxy = LeProxy.getInstance();


        // The callback runs on the listener's own thread, so it only hands the text to
        // getMessageHandler, which runs on the main thread.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                //然后启动主线程，处理从子线程传过来的数据
                Message message = Message.obtain();
                // The text reaches getMessageHandler under what = GET_MSG with the text under the key
                // "MSG", so both must match what that handler reads.
                message.what = GET_MSG;
                Bundle bundle = new Bundle();
                // The text goes in a copied String under the bundle key "MSG", which handleMessage
                // reads back.
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });

        getcounnt();
    }


    /**
     * 所使用的设备记录
     */
    private void initDeviceChoose() {

        // Reads pcType into mWorkOn, defaulting to "1", which is the Bluetooth frame handled first
        // in displayRxData.
        mPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType",
                "1");

    }


    /**
     * 根据所选验光仪类型启动对应的数据连接
     */
    public void getcounnt() {
        // Starts the data path for the stored pcType: "7" and "8" start the socket thread, "20"
        // posts a CommonEvent, and the remaining listed types start FTP, socket-callback or HTTP
        // paths. "12" and any unlisted type start nothing here.
        SharedPreferences mySharePreferences = getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        String pctype = mySharePreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pctype);
        if (pctype.equals("7")) {

            EApplication.getInstance().startWlThread();

        } else if (pctype.equals("8")) {

            EApplication.getInstance().startWlThread();

        } else if (pctype.equals("12")) {


        } else if (pctype.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pctype.equals("ML_CVSX")) {

            // FTP spreadsheet path. When the client is already connected, the poll starts after
            // one second; otherwise three connection attempts run on a background thread first.
            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
            if (!easyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
                            if (easyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil easyFtpUtil1 = EasyFtpUtil.getInstance();
                                easyFtpUtil1.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil easyFtpUtil2 = EasyFtpUtil.getInstance();
                                easyFtpUtil2.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    // 获取手机的IP
                                    mHostIP = GetLocalIp.getHostIP();
                                    // 获取到了最后一个点
                                    int lastPointIndexOf = mHostIP.lastIndexOf(".");
                                    // Keeps the phone's address up to and including its last dot,
                                    // so the device address differs only in the last octet.
                                    mLastIP = mHostIP.substring(0, lastPointIndexOf + 1);

                                    // 后面加上47（目乐设备的默认IP末位是47）
                                    mLastIP = mLastIP + "47";

                                    easyFtpUtil2.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        EasyFtpUtil easyFtpUtil1 = EasyFtpUtil.getInstance();
                        if (!easyFtpUtil1.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                                }
                            });
                        } else {
                            // The poll starts only after a successful connection; after three
                            // failures the user sees the setup checklist instead.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {

                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pctype.equals("WL_SL_100")) {

            // Registers a callback on the WL_SL_100 socket thread before starting it. The callback
            // shows the first item's right and left sphere, cylinder and axis.
            WL_SL_100_ServerThread wlThread = WL_SL_100_ServerThread.getInstance();
            wlThread.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception exception) {
                    // A failed transfer arrives as a non-null exception; the fields are left
                    // unchanged and the user is asked to measure again.
                    if (exception != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS());
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC());
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis());
                            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                        }

                    });
                }
            });
            wlThread.start();


        } else if (pctype.equals("MEIWO_V100")) {
            // The MEIWO path is started by HTTP from meiwoRunnable after 1.5 seconds.
            handler.postDelayed(meiwoRunnable, 1500);
        }


    }

    private void initViews() {
        // gridView and eye_grid are both looked up from R.id.eye_grid.
        gridView = (GridView) findViewById(R.id.eye_grid);
        selectItemDialog = new SelectItemDialog(this);
        fl_cancel = (FrameLayout) findViewById(R.id.fl_cancel);
        fl_confirm = (FrameLayout) findViewById(R.id.fl_confirm);

        fl_cancel.setOnClickListener(this);
        fl_confirm.setOnClickListener(this);

        rl_jiaozhengviews = (RelativeLayout) findViewById(R.id.rl_jiaozhengviews);
        rl_jiaozhengviews.setOnClickListener(this);

        iv_documetscan = (DocumentCorrectImageView) findViewById(R.id.iv_documetscan);
        ll_check_infos = (LinearLayout) findViewById(R.id.ll_check_infos);
        tv_patient_info = (TextView) findViewById(R.id.tv_patient_info);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        eye_grid = (MyGrideView) findViewById(R.id.eye_grid);
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");

        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        // The layout ids do not follow the field names, for example the right axial-length field
        // is r_tv_k1. The ids on these lines decide which on-screen box each field edits.
        et_you_yan_yan_zhou_chang_du = (EditText) findViewById(R.id.r_tv_k1);
        et_zuo_yan_yan_zhou_chang_du = (EditText) findViewById(R.id.l_tv_k1);
        et_you_yan_jiao_mo_qu_lv = (EditText) findViewById(R.id.r_tv_k2);
        et_zuo_yan_jiao_mo_qu_lv = (EditText) findViewById(R.id.l_tv_k2);
        et_you_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_l_zhou_wei);
        et_zuo_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_r_zhou_wei);

        et_zuo_yan_qian_fang_shen_du = (EditText) findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_you_yan_qian_fang_shen_du = (EditText) findViewById(R.id.et_you_yan_qian_fang_shen_du);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);

        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        et_you_yan_num = (EditText) findViewById(R.id.et_you_yan_num);
        et_you_yan_cd = (EditText) findViewById(R.id.et_you_yan_cd);
        et_you_yan_avg = (EditText) findViewById(R.id.et_you_yan_avg);
        et_you_yan_sd = (EditText) findViewById(R.id.et_you_yan_sd);
        et_you_yan_sem = (EditText) findViewById(R.id.et_you_yan_sem);
        et_you_yan_cv = (EditText) findViewById(R.id.et_you_yan_cv);
        et_you_yan_max = (EditText) findViewById(R.id.et_you_yan_max);
        et_you_yan_min = (EditText) findViewById(R.id.et_you_yan_min);
        et_you_yan_6a = (EditText) findViewById(R.id.et_you_yan_6a);
        et_you_yan_cct = (EditText) findViewById(R.id.et_you_yan_cct);


        et_zuo_yan_num = (EditText) findViewById(R.id.et_zuo_yan_num);
        et_zuo_yan_cd = (EditText) findViewById(R.id.et_zuo_yan_cd);
        et_zuo_yan_avg = (EditText) findViewById(R.id.et_zuo_yan_avg);
        et_zuo_yan_sd = (EditText) findViewById(R.id.et_zuo_yan_sd);
        et_zuo_yan_sem = (EditText) findViewById(R.id.et_zuo_yan_sem);
        et_zuo_yan_cv = (EditText) findViewById(R.id.et_zuo_yan_cv);
        et_zuo_yan_max = (EditText) findViewById(R.id.et_zuo_yan_max);
        et_zuo_yan_min = (EditText) findViewById(R.id.et_zuo_yan_min);
        et_zuo_yan_6a = (EditText) findViewById(R.id.et_zuo_yan_6a);
        et_zuo_yan_cct = (EditText) findViewById(R.id.et_zuo_yan_cct);


        et_you_yan_4 = (EditText) findViewById(R.id.et_you_yan_4);
        et_you_yan_5 = (EditText) findViewById(R.id.et_you_yan_5);
        et_you_yan_6 = (EditText) findViewById(R.id.et_you_yan_6);
        et_you_yan_7 = (EditText) findViewById(R.id.et_you_yan_7);
        et_you_yan_8 = (EditText) findViewById(R.id.et_you_yan_8);
        et_you_yan_9 = (EditText) findViewById(R.id.et_you_yan_9);


        et_zuo_yan_4 = (EditText) findViewById(R.id.et_zuo_yan_4);
        et_zuo_yan_5 = (EditText) findViewById(R.id.et_zuo_yan_5);
        et_zuo_yan_6 = (EditText) findViewById(R.id.et_zuo_yan_6);
        et_zuo_yan_7 = (EditText) findViewById(R.id.et_zuo_yan_7);
        et_zuo_yan_8 = (EditText) findViewById(R.id.et_zuo_yan_8);
        et_zuo_yan_9 = (EditText) findViewById(R.id.et_zuo_yan_9);

        et_you_yan_0_100 = (EditText) findViewById(R.id.et_you_yan_0_100);
        et_you_yan_100_175 = (EditText) findViewById(R.id.et_you_yan_100_175);
        et_you_yan_175_250 = (EditText) findViewById(R.id.et_you_yan_175_250);
        et_you_yan_250_325 = (EditText) findViewById(R.id.et_you_yan_250_325);
        et_you_yan_325_400 = (EditText) findViewById(R.id.et_you_yan_325_400);
        et_you_yan_400_475 = (EditText) findViewById(R.id.et_you_yan_400_475);
        et_you_yan_475_550 = (EditText) findViewById(R.id.et_you_yan_475_550);
        et_you_yan_550_625 = (EditText) findViewById(R.id.et_you_yan_550_625);
        et_you_yan_625_700 = (EditText) findViewById(R.id.et_you_yan_625_700);
        et_you_yan_700 = (EditText) findViewById(R.id.et_you_yan_700);

        et_zuo_yan_0_100 = (EditText) findViewById(R.id.et_zuo_yan_0_100);
        et_zuo_yan_100_175 = (EditText) findViewById(R.id.et_zuo_yan_100_175);
        et_zuo_yan_175_250 = (EditText) findViewById(R.id.et_zuo_yan_175_250);
        et_zuo_yan_250_325 = (EditText) findViewById(R.id.et_zuo_yan_250_325);
        et_zuo_yan_325_400 = (EditText) findViewById(R.id.et_zuo_yan_325_400);
        et_zuo_yan_400_475 = (EditText) findViewById(R.id.et_zuo_yan_400_475);
        et_zuo_yan_475_550 = (EditText) findViewById(R.id.et_zuo_yan_475_550);
        et_zuo_yan_550_625 = (EditText) findViewById(R.id.et_zuo_yan_550_625);
        et_zuo_yan_625_700 = (EditText) findViewById(R.id.et_zuo_yan_625_700);
        et_zuo_yan_700 = (EditText) findViewById(R.id.et_zuo_yan_700);
    }

    /**
     * While the correction overlay is showing, back only hides it; otherwise the screen closes
     * without saving.
     */
    @Override
    public void onBackPressed() {
        // Close the correction overlay first if it is showing
        if (rl_jiaozhengviews.getVisibility() == View.VISIBLE) {
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The first switch handles the toolbar and overlay buttons; the second handles taps on the
        // pick-list overlays.
        switch (view.getId()) {
            case R.id.fl_confirm:
                // Taps within one second of the previous tap are ignored, so a double tap cannot
                // start two corrections.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startJiaoZheng();
                break;
            case R.id.fl_cancel:
                rl_jiaozhengviews.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Saves only when checkNotEmpty passes; it builds a bean from every field, stores
                // it, and closes the screen.
                if (checkNotEmpty()) {
                    Sw7000ResultBean sw7000ResultBean=new Sw7000ResultBean();
                    sw7000ResultBean.setRCells(TextUtils.isEmpty(et_you_yan_num.getText()) ? "" :et_you_yan_num.getText().toString().trim());
                    sw7000ResultBean.setRDensity(TextUtils.isEmpty(et_you_yan_cd.getText()) ? "" :et_you_yan_cd.getText().toString().trim());
                    sw7000ResultBean.setRAreaAvg(TextUtils.isEmpty(et_you_yan_avg.getText()) ? "" :et_you_yan_avg.getText().toString().trim());
                    sw7000ResultBean.setRAreaSD(TextUtils.isEmpty(et_you_yan_sd.getText()) ? "" :et_you_yan_sd.getText().toString().trim());

                    sw7000ResultBean.setRSEM(TextUtils.isEmpty(et_you_yan_sem.getText()) ? "" :et_you_yan_sem.getText().toString().trim());
                    sw7000ResultBean.setRCV(TextUtils.isEmpty(et_you_yan_cv.getText()) ? "" :et_you_yan_cv.getText().toString().trim());
                    sw7000ResultBean.setRMax(TextUtils.isEmpty(et_you_yan_max.getText()) ? "" :et_you_yan_max.getText().toString().trim());
                    sw7000ResultBean.setRMin(TextUtils.isEmpty(et_you_yan_min.getText()) ? "" :et_you_yan_min.getText().toString().trim());
                    sw7000ResultBean.setREx(TextUtils.isEmpty(et_you_yan_6a.getText()) ? "" :et_you_yan_6a.getText().toString().trim());
                    sw7000ResultBean.setRCCT(TextUtils.isEmpty(et_you_yan_cct.getText()) ? "" :et_you_yan_cct.getText().toString().trim());

                    sw7000ResultBean.setLCells(TextUtils.isEmpty(et_zuo_yan_num.getText()) ? "" :et_zuo_yan_num.getText().toString().trim());
                    sw7000ResultBean.setLDensity(TextUtils.isEmpty(et_zuo_yan_cd.getText()) ? "" :et_zuo_yan_cd.getText().toString().trim());
                    sw7000ResultBean.setLAreaAvg(TextUtils.isEmpty(et_zuo_yan_avg.getText()) ? "" :et_zuo_yan_avg.getText().toString().trim());
                    sw7000ResultBean.setLAreaSD(TextUtils.isEmpty(et_zuo_yan_sd.getText()) ? "" :et_zuo_yan_sd.getText().toString().trim());

                    sw7000ResultBean.setLSEM(TextUtils.isEmpty(et_zuo_yan_sem.getText()) ? "" :et_zuo_yan_sem.getText().toString().trim());
                    sw7000ResultBean.setLCV(TextUtils.isEmpty(et_zuo_yan_cv.getText()) ? "" :et_zuo_yan_cv.getText().toString().trim());
                    sw7000ResultBean.setLMax(TextUtils.isEmpty(et_zuo_yan_max.getText()) ? "" :et_zuo_yan_max.getText().toString().trim());
                    sw7000ResultBean.setLMin(TextUtils.isEmpty(et_zuo_yan_min.getText()) ? "" :et_zuo_yan_min.getText().toString().trim());
                    sw7000ResultBean.setLEx(TextUtils.isEmpty(et_zuo_yan_6a.getText()) ? "" :et_zuo_yan_6a.getText().toString().trim());
                    sw7000ResultBean.setLCCT(TextUtils.isEmpty(et_zuo_yan_cct.getText()) ? "" :et_zuo_yan_cct.getText().toString().trim());

                    sw7000ResultBean.setRPoly1(TextUtils.isEmpty(et_you_yan_0_100.getText()) ? "" :et_you_yan_0_100.getText().toString().trim());
                    sw7000ResultBean.setRPoly2(TextUtils.isEmpty(et_you_yan_100_175.getText()) ? "" :et_you_yan_100_175.getText().toString().trim());
                    sw7000ResultBean.setRPoly3(TextUtils.isEmpty(et_you_yan_175_250.getText()) ? "" :et_you_yan_175_250.getText().toString().trim());
                    sw7000ResultBean.setRPoly4(TextUtils.isEmpty(et_you_yan_250_325.getText()) ? "" :et_you_yan_250_325.getText().toString().trim());
                    sw7000ResultBean.setRPoly5(TextUtils.isEmpty(et_you_yan_325_400.getText()) ? "" :et_you_yan_325_400.getText().toString().trim());
                    sw7000ResultBean.setRPoly6(TextUtils.isEmpty(et_you_yan_400_475.getText()) ? "" :et_you_yan_400_475.getText().toString().trim());
                    sw7000ResultBean.setRPoly7(TextUtils.isEmpty(et_you_yan_475_550.getText()) ? "" :et_you_yan_475_550.getText().toString().trim());
                    sw7000ResultBean.setRPoly8(TextUtils.isEmpty(et_you_yan_550_625.getText()) ? "" :et_you_yan_550_625.getText().toString().trim());
                    sw7000ResultBean.setRPoly9(TextUtils.isEmpty(et_you_yan_625_700.getText()) ? "" :et_you_yan_625_700.getText().toString().trim());
                    sw7000ResultBean.setRPoly10(TextUtils.isEmpty(et_you_yan_700.getText()) ? "" :et_you_yan_700.getText().toString().trim());

                    sw7000ResultBean.setLPoly1(TextUtils.isEmpty(et_zuo_yan_0_100.getText()) ? "" :et_zuo_yan_0_100.getText().toString().trim());
                    sw7000ResultBean.setLPoly2(TextUtils.isEmpty(et_zuo_yan_100_175.getText()) ? "" :et_zuo_yan_100_175.getText().toString().trim());
                    sw7000ResultBean.setLPoly3(TextUtils.isEmpty(et_zuo_yan_175_250.getText()) ? "" :et_zuo_yan_175_250.getText().toString().trim());
                    sw7000ResultBean.setLPoly4(TextUtils.isEmpty(et_zuo_yan_250_325.getText()) ? "" :et_zuo_yan_250_325.getText().toString().trim());
                    sw7000ResultBean.setLPoly5(TextUtils.isEmpty(et_zuo_yan_325_400.getText()) ? "" :et_zuo_yan_325_400.getText().toString().trim());
                    sw7000ResultBean.setLPoly6(TextUtils.isEmpty(et_zuo_yan_400_475.getText()) ? "" :et_zuo_yan_400_475.getText().toString().trim());
                    sw7000ResultBean.setLPoly7(TextUtils.isEmpty(et_zuo_yan_475_550.getText()) ? "" :et_zuo_yan_475_550.getText().toString().trim());
                    sw7000ResultBean.setLPoly8(TextUtils.isEmpty(et_zuo_yan_550_625.getText()) ? "" :et_zuo_yan_550_625.getText().toString().trim());
                    sw7000ResultBean.setLPoly9(TextUtils.isEmpty(et_zuo_yan_625_700.getText()) ? "" :et_zuo_yan_625_700.getText().toString().trim());
                    sw7000ResultBean.setLPoly10(TextUtils.isEmpty(et_zuo_yan_700.getText()) ? "" :et_zuo_yan_700.getText().toString().trim());

                    sw7000ResultBean.setRPleo4(TextUtils.isEmpty(et_you_yan_4.getText()) ? "" :et_you_yan_4.getText().toString().trim());
                    sw7000ResultBean.setRPleo5(TextUtils.isEmpty(et_you_yan_5.getText()) ? "" :et_you_yan_5.getText().toString().trim());
                    sw7000ResultBean.setRPleo6(TextUtils.isEmpty(et_you_yan_6.getText()) ? "" :et_you_yan_6.getText().toString().trim());
                    sw7000ResultBean.setRPleo7(TextUtils.isEmpty(et_you_yan_7.getText()) ? "" :et_you_yan_7.getText().toString().trim());
                    sw7000ResultBean.setRPleo8(TextUtils.isEmpty(et_you_yan_8.getText()) ? "" :et_you_yan_8.getText().toString().trim());
                    sw7000ResultBean.setRPleo9(TextUtils.isEmpty(et_you_yan_9.getText()) ? "" :et_you_yan_9.getText().toString().trim());

                    sw7000ResultBean.setLPleo4(TextUtils.isEmpty(et_zuo_yan_4.getText()) ? "" :et_zuo_yan_4.getText().toString().trim());
                    sw7000ResultBean.setLPleo5(TextUtils.isEmpty(et_zuo_yan_5.getText()) ? "" :et_zuo_yan_5.getText().toString().trim());
                    sw7000ResultBean.setLPleo6(TextUtils.isEmpty(et_zuo_yan_6.getText()) ? "" :et_zuo_yan_6.getText().toString().trim());
                    sw7000ResultBean.setLPleo7(TextUtils.isEmpty(et_zuo_yan_7.getText()) ? "" :et_zuo_yan_7.getText().toString().trim());
                    sw7000ResultBean.setLPleo8(TextUtils.isEmpty(et_zuo_yan_8.getText()) ? "" :et_zuo_yan_8.getText().toString().trim());
                    sw7000ResultBean.setLPleo9(TextUtils.isEmpty(et_zuo_yan_9.getText()) ? "" :et_zuo_yan_9.getText().toString().trim());

                    // Only real picture URLs are kept; the "" add tile is left out.
                    List<String> list1=new ArrayList<>();
                    if (list.size()>0){
                        for (int i = 0; i <list.size() ; i++) {
                            if (!TextUtils.isEmpty(list.get(i))){
                                list1.add(list.get(i));
                            }
                        }
                    }
                    sw7000ResultBean.setPicsExt(list1);

                    // The JSON is stored under "refractionData"; initData reads the same bean
                    // shape back from the "result" extra.
                    SPUtil.put("refractionData", GsonTools.createGsonString(sw7000ResultBean));
                    ToastUtil.show("保存成功");
                    finish();
                }
                break;
            // Both the status row and the detail link open the connection screen and close this
            // one.
            case R.id.ll_status:
            case R.id.tv_check_detail:
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(JiaoMoNeiPiXiBaoYiActivity.this, ConnectJiaomoneipixibaoActivity.class));
                finish();
                break;
            case R.id.tv_back:
            case R.id.ll_back:
                finish();
                break;

        }
        // Tapping an overlay hides it, clears all four pending-target flags so a later pick is not
        // written into a field, and hides the keyboard.
        switch (view.getId()) {
            case R.id.r_tv_k1:
                break;
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;

                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(JiaoMoNeiPiXiBaoYiActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;

                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(JiaoMoNeiPiXiBaoYiActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                break;
        }
    }

    /**
     * Sends the four corner points the user adjusted on iv_documetscan, together with the frame
     * from uploadPic, to the correction analyzer and uploads the corrected bitmap.
     */
    private void startJiaoZheng() {
        mLocalLoadingDialog.show();
        Point[] cropPoints = iv_documetscan.getCropPoints();
        // The analyzer needs exactly four points; only the first four crop points are passed.
        if (cropPoints.length > 3) {
            Point point0 = cropPoints[0];
            Point point1 = cropPoints[1];
            Point point2 = cropPoints[2];
            Point point3 = cropPoints[3];
            List<Point> pointsList = new ArrayList<Point>();
            pointsList.add(point0);
            pointsList.add(point1);
            pointsList.add(point2);
            pointsList.add(point3);
            MLDocumentSkewCorrectionCoordinateInput mlDocumentSkewCorrectionCoordinateInput
                    = new MLDocumentSkewCorrectionCoordinateInput(pointsList);
            analyzer.asyncDocumentSkewCorrect(frame, mlDocumentSkewCorrectionCoordinateInput)
                    .addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                        @Override
                        public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionResult) {
                            // uploadReal saves the corrected bitmap as a JPEG and posts it; the
                            // loading dialog is dismissed in uploadImageNet's callbacks.
                            uploadReal(documentSkewCorrectionResult.getCorrected());
                            Log.e("testaaa", "校正成功");
                            // The analyzer is stopped after each result, so the next picture gets
                            // a new one in uploadPic.
                            if (analyzer != null) {
                                try {
                                    analyzer.stop();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            mLocalLoadingDialog.dismiss();
                            ToastUtil.show("矫正失败");
                            Log.e("testaaa", "校正失败");
                            if (analyzer != null) {
                                try {
                                    analyzer.stop();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });

        }
    }

    //检测权限
    private void checkPermisions(String prompt) {
        // The picker opens only when the permissions are already granted; otherwise
        // PermissionUtils handles the request with the given prompt.
        boolean hasPermission = PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        if (hasPermission) {
            makeSureMethodByOperateType();
        }
    }

    /*
    按操作类型打开相册选择图片
     */
    private void makeSureMethodByOperateType() {
        // Values 1, 2 and 3 all open a single-image gallery picker under
        // PictureConfig.CHOOSE_REQUEST; any other value, including the initial 0, opens nothing.
        switch (operateType) {
            case 1:
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 2:
            case 3:
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }


    private void checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, camera and storage are requested at runtime. A permanent
            // denial opens the settings dialog; a plain denial shows a toast.
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onDenied(new Action<List<String>>() {

                @Override
                public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(JiaoMoNeiPiXiBaoYiActivity.this, permissions)) {
                        //权限被拒绝
                        PermissionManager.getInstance().showSettingDialog(JiaoMoNeiPiXiBaoYiActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法拍照");
                    }
                }
                //权限允许
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    makeSureMethodByOperateType();
                }
            }).start();
        } else {
            makeSureMethodByOperateType();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 当选择拍照时调用
                    // Starts a 350 by 350 crop of the chosen image into mImagePath; the crop
                    // returns under request code 2.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, 2);
                    break;
                case 1:
                    break;
                case 2:
                    if (mUritempFile != null) {
                        try {
                            // Decodes the cropped image from mUritempFile and passes it to
                            // uploadPic; a missing file is only logged.
                            Bitmap bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(mUritempFile));
                            uploadPic(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 3:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, 2);
                    break;

                case PictureConfig.CHOOSE_REQUEST:
                    // An empty selection returns at once; otherwise only the first item is
                    // uploaded.
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    String filePath;
                    // Content URIs are parsed directly, while plain paths are wrapped in a file
                    // Uri before APPUtil resolves the real path.
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        filePath = APPUtil.getRealPathFromURI(this, Uri.parse(selectList.get(0).getPath()));
                    } else {
                        filePath = APPUtil.getRealPathFromURI(this, Uri.fromFile(new File(selectList.get(0).getPath())));
                    }

                    File file = new File(filePath);
                    uploadImageNetNew(file);
                    break;
            }
        }

    }



    /**
     * Uploads a gallery picture and, on success, adds its server URL to the grid.
     */
    private void uploadImageNetNew(File file) {
        mLocalLoadingDialog.show();
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });

        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                Log.e("testaaa", o);
                try {
                    JSONObject object = new JSONObject(o);
                    // The server's "error" value -1 is the success signal; any other value, or
                    // unparsable JSON, leaves the grid unchanged.
                    if (object.optInt("error") == -1) {
                        String url = object.optString("data");
                        list.add(url);
                        // Normalizes the list again so the add tile stays last. Example: ["a", ""]
                        // plus "b" gives ["a", "", "b"], then ["a", "b"], then ["a", "b", ""].
                        listAddItemPicStr();
                        gridViewAdapter.notifyDataSetChanged();
                        ToastUtil.show("上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed whether the JSON parsed or not.
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }
        });

    }
    /**
     * With operateType 3 the picture goes through corner detection before upload; any other type
     * uploads it as is.
     */
    private void uploadPic(Bitmap bmp) {
        if (operateType == 3) {
            MLDocumentSkewCorrectionAnalyzerSetting setting =
                    new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();

            analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance()
                    .getDocumentSkewCorrectionAnalyzer(setting);
            frame = MLFrame.fromBitmap(bitmap);
            Task<MLDocumentSkewDetectResult> task = analyzer.asyncDocumentSkewDetect(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
                @Override
                public void onSuccess(MLDocumentSkewDetectResult result) {
                    Log.e("testaaa", "检测成功");
                    // Result code 0 means corners were found; they are shown on the overlay for
                    // the user to adjust before confirming.
                    if (result.getResultCode() == 0) {

                        //识别成功
                        Point leftTopPoint = result.getLeftTopPosition();
                        Point rightTopPoint = result.getRightTopPosition();
                        Point leftBottomPoint = result.getLeftBottomPosition();
                        Point rightBottomPoint = result.getRightBottomPosition();
                        // Corners are listed clockwise from top left, the order
                        // DocumentCorrectImageView receives them and getCropPoints later returns
                        // them.
                        Point[] points = new Point[]{leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint};

                        rl_jiaozhengviews.setVisibility(View.VISIBLE);
                        iv_documetscan.setImageBitmap(bitmap);
                        iv_documetscan.setPoints(points);
                    } else {
                        ToastUtil.show("未识别到可用于矫正的图片");
                    }
                    mLocalLoadingDialog.dismiss();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("testaaa", "检测失败");
                    // 识别失败。
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show("未识别到可用于矫正的图片");
                }
            });


        } else {
            uploadReal(bmp);
        }
    }

    /**
     * Writes the bitmap to a JPEG named by the current time on external storage and uploads it if
     * the file exists.
     */
    private void uploadReal(Bitmap bmp) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG quality 95; the stream is flushed and closed before the upload reads the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file.exists() == true) {
            uploadImageNet(file);
        }
    }

    /**
     * Uploads a corrected picture. On success it hides the overlay, records the server path in
     * jianchaDanPath and appends it to the grid list.
     */
    private void uploadImageNet(File file) {
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                Log.e("upload", o);
                try {
                    JSONObject object = new JSONObject(o);
                    // Same success rule as uploadImageNetNew: only "error" equal to -1 counts.
                    if (object.optInt("error") == -1) {
                        rl_jiaozhengviews.setVisibility(View.GONE);
                        jianchaDanPath = object.optString("data");
                        list.add(jianchaDanPath);
                        gridViewAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Passes when there is at least one real picture or any of the twenty cell-statistic fields is
     * filled in. The size-range and Pleo fields are not checked.
     */
    private boolean checkNotEmpty() {
        // A size above 1 means something besides the single add tile; with nine pictures and no
        // tile the size is 9.
        if (list != null && list.size() > 1) {
            return true;
        }
        if (TextUtils.isEmpty(et_you_yan_num.getText()) && TextUtils.isEmpty(et_you_yan_cd.getText())
                && TextUtils.isEmpty(et_you_yan_avg.getText()) && TextUtils.isEmpty(et_you_yan_sd.getText())
                && TextUtils.isEmpty(et_you_yan_sem.getText()) && TextUtils.isEmpty(et_you_yan_cv.getText())
                && TextUtils.isEmpty(et_you_yan_max.getText()) && TextUtils.isEmpty(et_you_yan_min.getText())
                && TextUtils.isEmpty(et_you_yan_6a.getText()) && TextUtils.isEmpty(et_you_yan_cct.getText())

                && TextUtils.isEmpty(et_zuo_yan_num.getText()) && TextUtils.isEmpty(et_zuo_yan_cd.getText())
                && TextUtils.isEmpty(et_zuo_yan_avg.getText()) && TextUtils.isEmpty(et_zuo_yan_sd.getText())
                && TextUtils.isEmpty(et_zuo_yan_sem.getText()) && TextUtils.isEmpty(et_zuo_yan_cv.getText())
                && TextUtils.isEmpty(et_zuo_yan_max.getText()) && TextUtils.isEmpty(et_zuo_yan_min.getText())
                && TextUtils.isEmpty(et_zuo_yan_6a.getText()) && TextUtils.isEmpty(et_zuo_yan_cct.getText())
                ) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        } else {
            return true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the screen, the background service is started and the flag is set to
        // true; onStop sets it back to false.
        ServiceStartUtil.startBackService(this);
        ConstantValue.is_qu_guang_live = true;
    }

    /**
     * Stops the device manager, closes FTP, interrupts the camera-scan thread, and then releases
     * the HTTP, EventBus and polling resources.
     */
    @Override
    protected void onDestroy() {
        BWFShengWuCeLiangYiManager.stop();
        try {
            // mMFtp stays null when no FTP read ever ran; the resulting exception is caught, so
            // the rest of the teardown still runs.
            mMFtp.disconnect();
            mMFtp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCFCXYanDiXiangJiThread != null && mCFCXYanDiXiangJiThread.isAlive()) {
            mCFCXYanDiXiangJiThread.interrupt();
        }
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();

    }


    /**
     * 停止所有监听，释放资源
     */
    private void stopAllListenrs() {
        // Removing each runnable ends its self-reposting chain; a thread already started finishes
        // its current round.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);

        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(NIDEK_AL_SCAN_Runnable);
        handler.removeCallbacks(moptimIOLRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(master500IOLRunnable);

        // The WL_SL_100 thread is stopped, unregistered and its singleton cleared, whichever
        // pcType was in use.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // The same type test as initStartShengWuCeLiangYi, so the server started there is the one
        // stopped here.
        String type = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE","SUOWEI7000");
        if (type.equals("SUOWEI7000") || type.equals("SUOWEI7000_2")) {
            YiShiLuServerThread.getInstance().stopSocket();
            YiShiLuServerThread.getInstance().unRegister();
            YiShiLuServerThread.setServerThreadNull();
        }

        if (type.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().stopSocket();
            WanLingStareyes900ServerThread.getInstance().unRegister();
            WanLingStareyes900ServerThread.setServerThreadNull();
        }


        // Clears the socket listener so later messages no longer reach this destroyed activity.
        EApplication.getInstance().setListener(null);
        // Drops any queued GET_MSG messages before they reach handleMessage.
        getMessageHandler.removeCallbacksAndMessages(null);


        // Interrupt only sets each thread's flag; the scan code does not check it, so a round in
        // progress runs to its end.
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

        // Deletes the app's private weilun2 directory with everything in it; a failure is only
        // logged.
        String file = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(file));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConstantValue.is_qu_guang_live = false;
    }

    /**
     * Action strings this screen listens for; the receiver acts only on DATA_AVAILABLE.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    /**
     * Only logs: for pcType 12, 14, 6 or 9 on Wi-Fi, it checks whether the SSID starts with the
     * box's name including a leading double quote.
     */
    private void judgeWifi() {
        if ((mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) && WifiUtils.isWifiConnected(this)) {
            String wifiName = WifiUtils.getConnectWifiSsid(this);
            if (wifiName == null) {
                wifiName = "null";
            }
            KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
            if(wifiName.startsWith("\"eyenurse-box")){
                KLog.i("smb", "wifi is connected and wifi name is right");
            }
        }

    }

    /**
     * Eleven guide pages with one indicator dot each. Dot i is the i-th child of linearLayout, so
     * the layout must provide at least eleven ImageView children.
     */
    private void initData1() {
        fragmentList = new ArrayList<>();//定义一个Fragment类型的数组容纳这些fragment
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
        id_view_pager.setAdapter(myPageAdapter); //viewpager加载adapter
        // Opens on page 5 rather than the first page.
        id_view_pager.setCurrentItem(5);
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        for (int i = 0; i < length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);


        //设置viewpage滑动监听
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动停止后触发的事件，这里改变动态点
            @Override
            public void onPageSelected(int position) {
                // On each page change every dot is greyed and the selected page's dot turns blue.
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Six pages with indicator dots taken from linear_view_pager, opening on page 3.
     */
    private void initData2() {
        flist = new ArrayList<>();//定义一个Fragment类型的数组容纳这些fragment
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2); //viewpager加载adapter
        id_view_pager2.setCurrentItem(3);
        int length = flist.size();
        imageViews2 = new ImageView[length];

        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //设置viewpage滑动监听
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动停止后触发的事件，这里改变动态点
            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------"+position);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------"+state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----"+position);
            }
        });
    }

    /**
     * Handles string events on the main thread: the "essilorsw9000ark" marker carries a
     * cell-analysis result and the "stareyes900" marker carries a list of biometry results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (event.contains("essilorsw9000ark")) {
            // The marker is removed and the rest is parsed as Sw7000ResultBean JSON.
            event = event.replace("essilorsw9000ark", "");
            Sw7000ResultBean sw7000ResultBean = GsonTools.changeGsonToBean(event, Sw7000ResultBean.class);
            // A null bean, from missing or unparsable JSON, only shows a toast.
            if (sw7000ResultBean != null) {
                String you_yan_num = "";
                String you_yan_cd = "";
                String you_yan_avg = "";
                String you_yan_sd = "";
                String you_yan_sem = "";
                String you_yan_cv = "";
                String you_yan_max = "";
                String you_yan_min = "";
                String you_yan_6a = "";
                String you_yan_cct = "";
                String zuo_yan_num = "";
                String zuo_yan_cd = "";
                String zuo_yan_avg = "";
                String zuo_yan_sd = "";
                String zuo_yan_sem = "";
                String zuo_yan_cv = "";
                String zuo_yan_max = "";
                String zuo_yan_min = "";
                String zuo_yan_6a = "";
                String zuo_yan_cct = "";
                String you_yan_0_100 = "";
                String you_yan_100_175 = "";
                String you_yan_175_250 = "";
                String you_yan_250_325 = "";
                String you_yan_325_400 = "";
                String you_yan_400_475 = "";
                String you_yan_475_550 = "";
                String you_yan_550_625 = "";
                String you_yan_625_700 = "";
                String you_yan_700 = "";
                String zuo_yan_0_100 = "";
                String zuo_yan_100_175 = "";
                String zuo_yan_175_250 = "";
                String zuo_yan_250_325 = "";
                String zuo_yan_325_400 = "";
                String zuo_yan_400_475 = "";
                String zuo_yan_475_550 = "";
                String zuo_yan_550_625 = "";
                String zuo_yan_625_700 = "";
                String zuo_yan_700 = "";

                //右眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCells())) {
                    you_yan_num = sw7000ResultBean.getRCells();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRDensity())) {
                    you_yan_cd = sw7000ResultBean.getRDensity();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRAreaAvg())) {
                    you_yan_avg = sw7000ResultBean.getRAreaAvg();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRAreaSD())) {
                    you_yan_sd = sw7000ResultBean.getRAreaSD();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRSEM())) {
                    you_yan_sem = sw7000ResultBean.getRSEM();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCV())) {

                    you_yan_cv = sw7000ResultBean.getRCV();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRMax())) {

                    you_yan_max = sw7000ResultBean.getRMax();

                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRMin())) {

                    you_yan_min = sw7000ResultBean.getRMin();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getREx())) {

                    // Ex and all Poly and Pleo values arrive as fractions and are shown as whole
                    // percentages through getPersentByDouble, for example 0.256 becomes "26".
                    you_yan_6a = getPersentByDouble(Double.valueOf(sw7000ResultBean.getREx()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCCT())) {

                    you_yan_cct = sw7000ResultBean.getRCCT();
                }

                //左眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCells())) {
                    zuo_yan_num = sw7000ResultBean.getLCells();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLDensity())) {
                    zuo_yan_cd = sw7000ResultBean.getLDensity();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLAreaAvg())) {
                    zuo_yan_avg = sw7000ResultBean.getLAreaAvg();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLAreaSD())) {
                    zuo_yan_sd = sw7000ResultBean.getLAreaSD();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLSEM())) {
                    zuo_yan_sem = sw7000ResultBean.getLSEM();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCV())) {
                    zuo_yan_cv = sw7000ResultBean.getLCV();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLMax())) {
                    zuo_yan_max = sw7000ResultBean.getLMax();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLMin())) {
                    zuo_yan_min = sw7000ResultBean.getLMin();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLEx())) {
                    zuo_yan_6a = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLEx()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCCT())) {
                    zuo_yan_cct = sw7000ResultBean.getLCCT();
                }

//非6a数据
                //右眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly1())) {
                    you_yan_0_100 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly1()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly2())) {
                    you_yan_100_175 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly2()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly3())) {
                    you_yan_175_250 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly3()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly4())) {
                    you_yan_250_325 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly5())) {
                    you_yan_325_400 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly6())) {
                    you_yan_400_475 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly7())) {
                    you_yan_475_550 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly8())) {
                    you_yan_550_625 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly9())) {
                    you_yan_625_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly9()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly10())) {
                    you_yan_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly10()));
                }


                //左眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly1())) {
                    zuo_yan_0_100 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly1()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly2())) {
                    zuo_yan_100_175 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly2()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly3())) {
                    zuo_yan_175_250 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly3()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly4())) {
                    zuo_yan_250_325 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly5())) {
                    zuo_yan_325_400 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly6())) {
                    zuo_yan_400_475 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly7())) {
                    zuo_yan_475_550 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly8())) {
                    zuo_yan_550_625 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly9())) {
                    zuo_yan_625_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly9()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly10())) {
                    zuo_yan_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly10()));
                }
//    多边形
                String lleo4 = "";
                String lleo5 = "";
                String lleo6 = "";
                String lleo7 = "";
                String lleo8 = "";
                String lleo9 = "";
                String rleo4 = "";
                String rleo5 = "";
                String rleo6 = "";
                String rleo7 = "";
                String rleo8 = "";
                String rleo9 = "";
                //左眼多边形
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo4())) {
                    lleo4 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo5())) {
                    lleo5 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo6())) {
                    lleo6 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo7())) {
                    lleo7 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo8())) {
                    lleo8 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo9())) {
                    lleo9 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo9()));
                }

                //右眼多边形
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo4())) {
                    rleo4 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo5())) {
                    rleo5 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo6())) {
                    rleo6 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo7())) {
                    rleo7 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo8())) {
                    rleo8 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo9())) {
                    rleo9 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo9()));
                }

                // Every field is assigned, so a value missing from this event clears what was
                // shown before.
                et_you_yan_num.setText(you_yan_num);
                et_you_yan_cd.setText(you_yan_cd);
                et_you_yan_avg.setText(you_yan_avg);
                et_you_yan_sd.setText(you_yan_sd);
                et_you_yan_sem.setText(you_yan_sem);
                et_you_yan_cv.setText(you_yan_cv);
                et_you_yan_max.setText(you_yan_max);
                et_you_yan_min.setText(you_yan_min);
                et_you_yan_6a.setText(you_yan_6a);
                et_you_yan_cct.setText(you_yan_cct);

                et_zuo_yan_num.setText(zuo_yan_num);
                et_zuo_yan_cd.setText(zuo_yan_cd);
                et_zuo_yan_avg.setText(zuo_yan_avg);
                et_zuo_yan_sd.setText(zuo_yan_sd);
                et_zuo_yan_sem.setText(zuo_yan_sem);
                et_zuo_yan_cv.setText(zuo_yan_cv);
                et_zuo_yan_max.setText(zuo_yan_max);
                et_zuo_yan_min.setText(zuo_yan_min);
                et_zuo_yan_6a.setText(zuo_yan_6a);
                et_zuo_yan_cct.setText(zuo_yan_cct);

                et_you_yan_0_100.setText(you_yan_0_100);
                et_you_yan_100_175.setText(you_yan_100_175);
                et_you_yan_175_250.setText(you_yan_175_250);
                et_you_yan_250_325.setText(you_yan_250_325);
                et_you_yan_325_400.setText(you_yan_325_400);
                et_you_yan_400_475.setText(you_yan_400_475);
                et_you_yan_475_550.setText(you_yan_475_550);
                et_you_yan_550_625.setText(you_yan_550_625);
                et_you_yan_625_700.setText(you_yan_625_700);
                et_you_yan_700.setText(you_yan_700);


                et_zuo_yan_0_100.setText(zuo_yan_0_100);
                et_zuo_yan_100_175.setText(zuo_yan_100_175);
                et_zuo_yan_175_250.setText(zuo_yan_175_250);
                et_zuo_yan_250_325.setText(zuo_yan_250_325);
                et_zuo_yan_325_400.setText(zuo_yan_325_400);
                et_zuo_yan_400_475.setText(zuo_yan_400_475);
                et_zuo_yan_475_550.setText(zuo_yan_475_550);
                et_zuo_yan_550_625.setText(zuo_yan_550_625);
                et_zuo_yan_625_700.setText(zuo_yan_625_700);
                et_zuo_yan_700.setText(zuo_yan_700);

//多边形
                et_you_yan_4.setText(rleo4);
                et_you_yan_5.setText(rleo5);
                et_you_yan_6.setText(rleo6);
                et_you_yan_7.setText(rleo7);
                et_you_yan_8.setText(rleo8);
                et_you_yan_9.setText(rleo9);

                et_zuo_yan_4.setText(lleo4);
                et_zuo_yan_5.setText(lleo5);
                et_zuo_yan_6.setText(lleo6);
                et_zuo_yan_7.setText(lleo7);
                et_zuo_yan_8.setText(lleo8);
                et_zuo_yan_9.setText(lleo9);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }

        else if (event.contains("stareyes900")) {
            // The marker is removed and the rest is parsed as a JSON array; entry 0 is the right
            // eye and entry 1 the left eye.
            event = event.replace("stareyes900", "");
            ArrayList<WanLinStarEyesResultBean> wanLinStarEyesResultBeans = GsonTools.changeGsonToList(event, WanLinStarEyesResultBean.class);

            if (wanLinStarEyesResultBeans != null && wanLinStarEyesResultBeans.size() > 0) {
                if (wanLinStarEyesResultBeans.get(0) != null) {
                    WanLinStarEyesResultBean you_bean = wanLinStarEyesResultBeans.get(0);
                    String you_s = "";
                    String you_cyl = "";
                    String you_axis = "";
                    String you_pd = "";
                    String you_wtw = "";
                    String you_acd = "";
                    String you_cct = "";
                    String you_lt = "";
                    // "0" counts as no measurement and leaves the string empty, so the field shows
                    // blank instead of 0.
                    if (!"0".equals(you_bean.getAl())) {
                        you_s = you_bean.getAl();
                    }
                    if (!"0".equals(you_bean.getHorDio())) {
                        you_cyl = you_bean.getHorDio();
                    }
                    if (!"0".equals(you_bean.getVerDio())) {
                        you_axis = you_bean.getVerDio();
                    }
                    if (!TextUtils.isEmpty(you_cyl) && !TextUtils.isEmpty(you_axis)) {
                        Double pd_d = (Double.valueOf(you_cyl) + Double.valueOf(you_axis)) / 2;
                        you_pd = pd_d + "";
                        BigDecimal bigDecimal = new BigDecimal(pd_d.doubleValue());
                        Double aDouble = bigDecimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_pd = aDouble + "";
                    }
                    if (!"0".equals(you_bean.getWtw())) {
                        you_wtw = you_bean.getWtw();
                    }
                    if (!"0".equals(you_bean.getAcd())) {
                        you_acd = you_bean.getAcd();
                    }
                    if (!"0".equals(you_bean.getCct())) {
                        you_cct = you_bean.getCct();
                    }
                    if (!"0".equals(you_bean.getLt())) {
                        you_lt = you_bean.getLt();
                    }

                    // Axial length is rounded half-up to two decimals, for example 23.456 becomes
                    // 23.46.
                    if (!TextUtils.isEmpty(you_s)) {
                        Float you_f = Float.valueOf(you_s);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        you_s = you_d + "";
                    }
                    // Keratometry, white-to-white and depth are rounded up away from zero at two
                    // decimals, for example 11.234 becomes 11.24.
                    if (!TextUtils.isEmpty(you_cyl)) {
                        Float you_f = Float.valueOf(you_cyl);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_cyl = you_d + "";
                    } else {
                        you_cyl = "";
                    }
                    if (!TextUtils.isEmpty(you_axis)) {
                        Float you_f = Float.valueOf(you_axis);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_axis = you_d + "";
                    } else {
                        you_axis = "";
                    }
                    if (!TextUtils.isEmpty(you_wtw)) {
                        Float you_f = Float.valueOf(you_wtw);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_wtw = you_d + "";
                    }
                    if (!TextUtils.isEmpty(you_acd)) {
                        Float you_f = Float.valueOf(you_acd);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_acd = you_d + "";
                    }

                    et_you_yan_yan_zhou_chang_du.setText(you_s);
                    et_you_yan_jiao_mo_qu_lv.setText(you_cyl + "/" + you_axis);
                    et_you_yan_jiao_mo_zhi_jing.setText(you_wtw);
                    et_you_yan_qian_fang_shen_du.setText(you_acd);

                }
                // The left eye is read only when the array has a second entry.
                if (wanLinStarEyesResultBeans.size() > 1) {
                    if (wanLinStarEyesResultBeans.get(1) != null) {
                        WanLinStarEyesResultBean zuo_bean = wanLinStarEyesResultBeans.get(1);
                        String zuo_s = "";
                        String zuo_cyl = "";
                        String zuo_axis = "";
                        String zuo_pd = "";
                        String zuo_wtw = "";
                        String zuo_acd = "";
                        String zuo_cct = "";
                        String zuo_lt = "";

                        if (!"0".equals(zuo_bean.getAl())) {
                            zuo_s = zuo_bean.getAl();
                        }
                        if (!"0".equals(zuo_bean.getHorDio())) {
                            zuo_cyl = zuo_bean.getHorDio();
                        }
                        if (!"0".equals(zuo_bean.getVerDio())) {
                            zuo_axis = zuo_bean.getVerDio();
                        }
                        if (!TextUtils.isEmpty(zuo_cyl) && !TextUtils.isEmpty(zuo_axis)) {
                            Double pd_d = (Double.valueOf(zuo_cyl) + Double.valueOf(zuo_axis)) / 2;
                            zuo_pd = pd_d + "";
                            BigDecimal bigDecimal = new BigDecimal(pd_d.doubleValue());
                            Double aDouble = bigDecimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_pd = aDouble + "";
                        }
                        if (!"0".equals(zuo_bean.getWtw())) {
                            zuo_wtw = zuo_bean.getWtw();
                        }
                        if (!"0".equals(zuo_bean.getAcd())) {
                            zuo_acd = zuo_bean.getAcd();
                        }
                        if (!"0".equals(zuo_bean.getCct())) {
                            zuo_cct = zuo_bean.getCct();
                        }
                        if (!"0".equals(zuo_bean.getLt())) {
                            zuo_lt = zuo_bean.getLt();
                        }

                        if (!TextUtils.isEmpty(zuo_s)) {
                            Float zuo_f = Float.valueOf(zuo_s);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            zuo_s = zuo_d + "";
                        }
                        if (!TextUtils.isEmpty(zuo_cyl)) {
                            Float zuo_f = Float.valueOf(zuo_cyl);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_cyl = zuo_d + "";
                        } else {
                            zuo_cyl = "";
                        }
                        if (!TextUtils.isEmpty(zuo_axis)) {
                            Float zuo_f = Float.valueOf(zuo_axis);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_axis = zuo_d + "";
                        } else {
                            zuo_axis = "";
                        }
                        if (!TextUtils.isEmpty(zuo_wtw)) {
                            Float zuo_f = Float.valueOf(zuo_wtw);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_wtw = zuo_d + "";
                        }
                        if (!TextUtils.isEmpty(zuo_acd)) {
                            Float zuo_f = Float.valueOf(zuo_acd);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_acd = zuo_d + "";
                        }

                        et_zuo_yan_yan_zhou_chang_du.setText(zuo_s);
                        et_you_yan_jiao_mo_qu_lv.setText(zuo_cyl + "/" + zuo_axis);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_wtw);
                        et_zuo_yan_qian_fang_shen_du.setText(zuo_acd);
                    }
                }


                // The sound plays whenever the array had at least one entry, even if every value
                // in it was "0".
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles CommonEvent results on the main thread; events lacking a name or a value are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null){
            return;
        }

        // The value is a list of six entries in this order: right sphere, cylinder and axis, then
        // left sphere, cylinder and axis.
        if (event.getName().equals("WEI_LUN2_RESULT")){
            final List<CharSequence> result = (List<CharSequence>) event.getValue();
            r_tv_qiu.setText(result.get(0));
            r_tv_zhu.setText(result.get(1));
            r_tv_zhou.setText(result.get(2));
            l_tv_qiu.setText(result.get(3));
            l_tv_zhu.setText(result.get(4));
            l_tv_zhou.setText(result.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // The WEI_QIN_RESULT list follows the same six-entry order.
        if (event.getName().equals("WEI_QIN_RESULT")){
            final List<CharSequence> result = (List<CharSequence>) event.getValue();
            r_tv_qiu.setText(result.get(0));
            r_tv_zhu.setText(result.get(1));
            r_tv_zhou.setText(result.get(2));
            l_tv_qiu.setText(result.get(3));
            l_tv_zhu.setText(result.get(4));
            l_tv_zhou.setText(result.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

        // Sent when only part of the data was recognized; the user is asked to upload again or
        // fill in the rest.
        if (event.getName().equals("LIANG_DIAN")){
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }

    /**
     * DecimalFormat "0%" multiplies by 100 and rounds to a whole number, and the sign is then
     * removed, so 0.256 becomes "26" and 1.0 becomes "100".
     */
    private String getPersentByDouble(Double persent) {
        final DecimalFormat percentFormat = new DecimalFormat("0%");
        return percentFormat.format(persent).replace("%", "");
    }

    // Puts a value picked from a selection list into the field waiting for it, then hides the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action == null){
            return;
        }


        // The first action-7 block fills whichever sphere field is pending and clears its flag;
        // the overlay hides 40 ms later.
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event1是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
        // Each following block checks the same flags, which the first block already cleared, so
        // they write nothing more and only post the same hide again.
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event2是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event3是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event4是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event5是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event6是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event7是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event8是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event9是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event10是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event11是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (ischeckl) {
                    l_tv_qiu.setText(result);
                    ischeckl=false;
                }else if (ischeckr){
                    r_tv_qiu.setText(result+"");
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
        // These blocks serve the cylinder list: whichever zhu flag is set decides the field, and
        // linear2 is hidden afterwards. One event can fill a sphere field and a cylinder field if
        // both kinds of flag are set.
        if (action.action == 7) {
            String result= action.getExtraStr();
            Log.e("看看这个event12是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event13是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event14是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event15是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event16是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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
            String result= action.getExtraStr();
            Log.e("看看这个event17是什么", result+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
            if (result!=null){
                if (iszhulclick) {
                    iszhulclick=false;
                    l_tv_zhu.setText(result);
                }else if (iszhurclick){
                    r_tv_zhu.setText(result+"");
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

    /**
     * Handles one Bluetooth data packet: it logs the packet, counts it, and passes it to the
     * parser chosen by mWorkOn.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");

        // The packet bytes arrive in the ".LeProxy.EXTRA_DATA" extra.
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        //临时接收一下
        try {
            String div = new String(data, "utf-8");
            KLog.i("看看这个收到了什么", div);
        } catch (Exception e) {

        }
        //这里统一上传下
        try {
            // The device name comes from RefractometerMapUtil for mWorkOn, with "unknown" when
            // there is no entry.
            String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String div = new String(data, "utf-8");
            showDataFromTLAndUpload(deviceName, div);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String div = null;

        // Each refractometer sends its own frame layout, and the parsers below keep fragments in
        // stringBuffer until their end marker arrives.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            //VISINIX VX120
            analysisVISINIX_VX120CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            //SUPER VISION RM 160
            analysisSUPER_VISION_RM_160CommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            //Justice AR_810A
            analysisJusticeAR810ACommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            //Justice AR_800A
            analysisJusticeAR800ACommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            //FA_6500
            analysisFA_6500CommonData(data, mWorkOn);

        } else if (mWorkOn.equals("新缘FA-6100K")) {
            //新缘FA_6100K
            analysisFA_6100KCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("1")) {

            try {
                div = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", div);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fragment starting with "<" begins a new frame; any other fragment is appended to
            // the current one.
            if (div.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(div);
            } else {
                stringBuffer.append(div);
            }

            KLog.e("看看这个收到了什么", div);

            // The frame is complete when it ends with ">". A frame of the form
            // ",R,S=-1.25,C=-0.50,A=90,SE=..." yields right sphere -1.25, cylinder -0.50 and axis
            // 90.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String s = stringBuffer.toString();

                rS = s.split(",R,S=")[1].split(",C=")[0];
                rC = s.split(",C=")[1].split(",A=")[0];
                rA = s.split(",A=")[1].split(",SE=")[0];

                lS = s.split(",L,S=")[1].split(",C=")[0];
                // The left eye uses the second ",C=" and ",A=" of the frame, so the right eye's
                // pair must come first.
                lC = s.split(",C=")[2].split(",A=")[0];
                lA = s.split(",A=")[2].split(",SE=")[0];


                // Sphere and cylinder get two decimals and a "+" for positive values from
                // zhuanHuan; the axis is shown as received.
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //提示用户数据已经同步完成
                MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

            }

        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String div9 = new String(data);

            // Fixed-column frame: right sphere, cylinder and axis occupy characters 3 to 9, 11 to
            // 15 and 17 to 20, and the left eye 24 to 30, 32 to 36 and 38 to 41. Shorter frames
            // throw out of this branch.
            Log.e("看看拓普康收到了什么", "" + div9);
            //按固定位置截取
            String s_r = div9.substring(3, 10);
            String c_r = div9.substring(11, 16);
            String a_r = div9.substring(17, 21);
            String s_l = div9.substring(24, 31);
            String c_l = div9.substring(32, 37);
            String a_l = div9.substring(38, 42);

            a_r = a_r.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + a_r);

            a_l = a_l.replaceAll(" ", "");
            r_tv_qiu.setText(s_r.replaceAll(" ", ""));
            l_tv_qiu.setText(s_l.replaceAll(" ", ""));
            r_tv_zhu.setText(c_r.replaceAll(" ", ""));
            l_tv_zhu.setText(c_l.replaceAll(" ", ""));
            r_tv_zhou.setText(a_r);
            l_tv_zhou.setText(a_l);
            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {

            String div9 = new String(data);

            // pcType "10" is parsed with the same columns as "9".
            Log.e("看看拓普康收到了什么", "" + div9);
            //按固定位置截取
            String s_r = div9.substring(3, 10);
            String c_r = div9.substring(11, 16);
            String a_r = div9.substring(17, 21);
            String s_l = div9.substring(24, 31);
            String c_l = div9.substring(32, 37);
            String a_l = div9.substring(38, 42);

            a_r = a_r.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + a_r);

            a_l = a_l.replaceAll(" ", "");
            r_tv_qiu.setText(s_r.replaceAll(" ", ""));
            l_tv_qiu.setText(s_l.replaceAll(" ", ""));
            r_tv_zhu.setText(c_r.replaceAll(" ", ""));
            l_tv_zhu.setText(c_l.replaceAll(" ", ""));
            r_tv_zhou.setText(a_r);
            l_tv_zhou.setText(a_l);
            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //HRK_7000A

            try {
                div = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", div);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fragment starting with "S" begins a new frame, and the frame is complete once the
            // buffer ends with "E".
            if (div.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(div);
            } else {
                stringBuffer.append(div);
            }

            KLog.e("看看这个收到了什么", div);

            if (stringBuffer.toString().endsWith("E")) {

                Log.e("看看这个接收数据", stringBuffer.toString());

                String s5 = stringBuffer.toString();

                //长度超过74视为数据异常，提示用户打开调试模式查看

                if (s5.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                } else {
                    // Space-separated tokens: 5, 6 and 7 are the right sphere, cylinder and axis,
                    // and 10, 11 and 12 the left. Every separator must be a single space for these
                    // positions to hold.
                    String[] s = s5.split(" ");

                    rS = s[5];
                    rC = s[6];
                    rA = s[7];

                    lS = s[10];
                    lC = s[11];
                    lA = s[12];


                    r_tv_qiu.setText(rS);
                    l_tv_qiu.setText(lS);
                    r_tv_zhu.setText(rC);
                    l_tv_zhu.setText(lC);
                    r_tv_zhou.setText(rA);
                    l_tv_zhou.setText(lA);

                    KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                    //提示用户数据已经同步完成
                    MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                }
            }
        }
    }

    /**
     * Counts each received frame in StaticValue.serialId and runs the network availability check.
     */
    private void showDataFromTLAndUpload(String deviceName, String data) {
        //每条数据递增流水号
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        // The counter is read under the class lock and incremented after the lock is released.
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(JiaoMoNeiPiXiBaoYiActivity.this);
    }

    /**
     * VX120 fragments are appended with no start marker. Parsing begins once "RS_3=" appears
     * anywhere in the buffer; the right eye is read from the last "RS_3=" onward.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        String div = new String(data);
        stringBuffer.append(div);

        // Parsing runs once "RS_3=" appears anywhere in the buffer.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();

            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The right eye's frame starts at the last "RS_3="; sphere runs up to ";C_3",
                // cylinder from "C_3=" to ";A_3=", and axis from "A_3=" to ";ZP3=".
                String rightFrame = result.substring(result.lastIndexOf("RS_3="));
                int youYanQiuStartIndex = rightFrame.indexOf("RS_3=");
                int youYanQiuEndIndex = rightFrame.indexOf(";C_3");
                String youYanQiu = rightFrame.substring(youYanQiuStartIndex + 5, youYanQiuEndIndex);
                youYanQiu = youYanQiu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanQiu);
                //去掉前面多余的0
                youYanQiu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanQiu.trim());
                r_tv_qiu.setText(youYanQiu);


                int youYanZhuStartIndex = rightFrame.indexOf("C_3=");
                int youYanZhuEndIndex = rightFrame.indexOf(";A_3=");
                String youYanZhu = rightFrame.substring(youYanZhuStartIndex + 4, youYanZhuEndIndex);
                youYanZhu = youYanZhu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhu);
                //去掉前面多余的0
                youYanZhu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanZhu.trim());
                r_tv_zhu.setText(youYanZhu);


                int youYanZhouStartIndex = rightFrame.indexOf("A_3=");
                int youYanZhouEndIndex = rightFrame.indexOf(";ZP3=");
                String youYanZhou = rightFrame.substring(youYanZhouStartIndex + 4, youYanZhouEndIndex);
                youYanZhou = youYanZhou.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhou);
                //去掉前面多余的0
                youYanZhou = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanZhou.trim());
                r_tv_zhou.setText(youYanZhou);

            } catch (Exception e) {

            }
            try {
                int zuoYanQiuStartIndex = result.lastIndexOf("LS_3=");
                int zuoYanQiuEndIndex = result.lastIndexOf(";C_3=");
                // The left eye is cut from the whole buffer at the last "LS_3=" and the last
                // ";C_3=", and the sphere keeps at most six characters.
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 5, zuoYanQiuEndIndex);
                zuoYanQiu = zuoYanQiu.replace(" ", "");
                //只取前6位
                zuoYanQiu = zuoYanQiu.substring(0,Math.min(6, zuoYanQiu.length()));
                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                //去掉前面多余的0
                zuoYanQiu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanQiu.trim());
                l_tv_qiu.setText(zuoYanQiu);


                // Left cylinder and axis also use the last occurrences of their tags, so they come
                // from the most recent frame.
                int zuoYanZhuStartIndex = result.lastIndexOf("C_3=");
                int zuoYanZhuEndIndex = result.lastIndexOf(";A_3=");
                String zuoYanZhu = result.substring(zuoYanZhuStartIndex + 4, zuoYanZhuEndIndex);
                zuoYanZhu = zuoYanZhu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhu);
                //去掉前面多余的0
                zuoYanZhu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanZhu.trim());
                l_tv_zhu.setText(zuoYanZhu);


                int zuoYanZhouStartIndex = result.lastIndexOf("A_3=");
                int zuoYanZhouEndIndex = result.lastIndexOf(";ZP3");
                String zuoYanZhou = result.substring(zuoYanZhouStartIndex + 4, zuoYanZhouEndIndex);
                zuoYanZhou = zuoYanZhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhou);
                //去掉前面多余的0
                zuoYanZhou = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanZhou.trim());
                l_tv_zhou.setText(zuoYanZhou);

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {
        String div = new String(data);
        // A fragment starting with "R" begins a new frame; once "PD" appears the frame is complete
        // and parsing runs.
        if (div.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(div);
        } else {
            stringBuffer.append(div);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            //数据接收完毕
            String result = stringBuffer.toString();

            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Right eye: the first "S=", "C=" and "A=" in the frame, with the axis ending at
                // "L:".
                int youYanQiuStartIndex = result.indexOf("S=");
                int youYanQiuEndIndex = result.indexOf("C=");
                String youYanQiu = result.substring(youYanQiuStartIndex + 2, youYanQiuEndIndex);
                youYanQiu = youYanQiu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanQiu);
                r_tv_qiu.setText(youYanQiu.trim());


                int youYanZhuStartIndex = result.indexOf("C=");
                int youYanZhuEndIndex = result.indexOf("A=");
                String youYanZhu = result.substring(youYanZhuStartIndex + 2, youYanZhuEndIndex);
                youYanZhu = youYanZhu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhu);
                r_tv_zhu.setText(youYanZhu.trim());


                int youYanZhouStartIndex = result.indexOf("A=");
                int youYanZhouEndIndex = result.indexOf("L:");
                String youYanZhou = result.substring(youYanZhouStartIndex + 2, youYanZhouEndIndex);
                youYanZhou = youYanZhou.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhou);
                r_tv_zhou.setText(youYanZhou.trim());

            } catch (Exception e) {

            }
            try {
                // Left eye: the last "S=", "C=" and "A=", with the axis ending at the last "PD".
                int zuoYanQiuStartIndex = result.lastIndexOf("S=");
                int zuoYanQiuEndIndex = result.lastIndexOf("C=");
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 2, zuoYanQiuEndIndex);
                zuoYanQiu = zuoYanQiu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                l_tv_qiu.setText(zuoYanQiu.trim());


                int zuoYanZhuStartIndex = result.lastIndexOf("C=");
                int zuoYanZhuEndIndex = result.lastIndexOf("A=");
                String zuoYanZhu = result.substring(zuoYanZhuStartIndex + 2, zuoYanZhuEndIndex);
                zuoYanZhu = zuoYanZhu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhu);
                l_tv_zhu.setText(zuoYanZhu.trim());


                int zuoYanZhouStartIndex = result.lastIndexOf("A=");
                int zuoYanZhouEndIndex = result.lastIndexOf("PD");
                String zuoYanZhou = result.substring(zuoYanZhouStartIndex + 2, zuoYanZhouEndIndex);
                zuoYanZhou = zuoYanZhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhou);
                l_tv_zhou.setText(zuoYanZhou.trim());

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String div = new String(data);
        // A fragment starting with "J" begins a new frame; the frame is complete when it ends with
        // "AR-810A".
        if (div.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(div);
        } else {
            stringBuffer.append(div);
        }

        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            //数据接收完毕
            String result = stringBuffer.toString();

            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The right eye's values lie between the first "AVG " and the first " S.E. ".
                int youYanQiuStartIndex = result.indexOf("AVG ");
                int youYanQiuEndIndex = result.indexOf(" S.E. ");
                String youYanQiu = result.substring(youYanQiuStartIndex + 4, youYanQiuEndIndex);
                KLog.i("justice", "youYan:" + youYanQiu);
                String[] split = youYanQiu.trim().split(" ");
                try {
                    String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String show = "youYan:" + youYanQiu + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split);
                    String div2 = new String(show.getBytes(), "utf-8");
                    showDataFromTLAndUpload(deviceName, div2);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Splitting on single spaces leaves empty tokens where spaces repeat. Only
                // non-empty tokens count, and the first three are sphere, cylinder and axis.
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        index++;

                    }
                }


            } catch (Exception e) {

            }
            try {
                // The left eye uses the last "AVG " and " S.E. ", so the right eye's block must
                // come first in the frame.
                int zuoYanQiuStartIndex = result.lastIndexOf("AVG ");
                int zuoYanQiuEndIndex = result.lastIndexOf(" S.E. ");
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 4, zuoYanQiuEndIndex);

                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                String[] split = zuoYanQiu.trim().split(" ");


                try {
                    String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String show = "zuoYan:" + zuoYanQiu + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split);
                    String div2 = new String(show.getBytes(), "utf-8");
                    showDataFromTLAndUpload(deviceName, div2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {

                        if (index == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        index++;

                    }
                }

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisJusticeAR800ACommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        // Same frame rules as the AR-810A parser, except that completion is tested with "AR-800A".
        if (s.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {

            String ss = stringBuffer.toString();
            try {
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String youYan = ss.substring(ss.indexOf("AVG ") + 4, ss.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                String zuoYan = ss.substring(ss.lastIndexOf("AVG ") + 4, ss.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisFA_6500CommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        // A fragment starting with "F" begins a new frame, and once "PD" appears the frame is
        // complete.
        if (s.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().contains("PD")) {

            String ss = stringBuffer.toString();
            try {
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Pattern p = Pattern.compile("A");//我们要查找的字符
                Matcher findMatcher = p.matcher(ss);
                int count = 0;
                // Right eye values start after the second "A"
                while (findMatcher.find()) {
                    // Stops at the second "A". With fewer than two, find ends false, start()
                    // throws and the right eye is skipped.
                    count++;
                    if (count == 2) {
                        break;
                    }
                }
                // Right-eye values run from just after the second "A" to the first "L", and are
                // split into sphere, cylinder and axis by the first three non-empty tokens.
                String youYan = ss.substring(findMatcher.start() + 1, ss.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Left-eye values run from just after the last "A" to the last "V".
                String zuoYan = ss.substring(ss.lastIndexOf("A") + 1, ss.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisFA_6100KCommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        // A fragment starting with "R" begins a new frame, and "PD" marks it complete, as for RM
        // 160.
        if (s.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().contains("PD")) {

            String ss = stringBuffer.toString();
            try {
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Pattern p = Pattern.compile("A");//我们要查找的字符
                Matcher findMatcher = p.matcher(ss);
                // Unlike FA-6500, the right eye starts after the first "A".
                findMatcher.find();
                String youYan = ss.substring(findMatcher.start() + 1, ss.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                String zuoYan = ss.substring(ss.lastIndexOf("A") + 1, ss.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * One round on the share's Export folder: old XML exports are cleared, the newest one is read,
     * and non-XML entries are deleted every round.
     */
    private void getSmbFiles() {
        String beginIp = mLastIP;
        String ip = "smb://" + beginIp + smbPathDetail;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            ip = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbFile = new SmbFile(ip);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> topconElse = new ArrayList<>();

                for (SmbFile smbFile1 : smbFiles) {
                    Log.e("看看这个文件名称", smbFile1.getName());
                    if (smbFile1.getName().contains(".xml")) {
                        topconFiles.add(smbFile1);
                    } else {
                        topconElse.add(smbFile1);
                    }
                }
                // Oldest first by lastModified, so the last element is the newest export.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if ((s1.getLastModified() - s2.getLastModified()) > 0) {
                                return 1;  //这里是升序序列
                            } else if ((s1.getLastModified() - s2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                if (isFirstIn) {
                    // On the first pass, old exports are cleared without being read
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // On the first round all XML exports are deleted without being read.
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    // Only the newest export is read; older ones are deleted
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // Every XML export except the newest is deleted; the newest goes to
                        // smbIOMasterGet.
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Non-XML entries, including folders, are deleted each round; a failure is ignored
                // for that entry.
                for (int i = 0; i < topconElse.size(); i++) {
                    try {
                        topconElse.get(i).delete();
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
     * Reads a UTF-16 XML export as lines. Files that mention IOLMaster have their Od and Os blocks
     * shown and are then deleted; any other file is left in place and read again on the next
     * round.
     */
    public void smbIOMasterGet(SmbFile smbFile) {
        try {
            newList.clear();
            // The export is read as UTF-16 text.
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream(), "UTF-16");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            int j = 0;
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(j, line);
                    j++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容", newList.toString());
            // List.toString joins the lines with ", " inside brackets; removing the commas gives a
            // single string to search.
            String newString = newList.toString().replace(",", "");
            if (newString.contains("IOLMaster")) {
                // The last <Od> block holds the right eye (eyeType 1) and the last <Os> block the
                // left eye (eyeType 2).
                String odString = getXmlStringByDoubleTags(newString, "<Od>", "</Od>");
                String osString = getXmlStringByDoubleTags(newString, "<Os>", "</Os>");
                parseXmlWithIOMaster(odString, 1);
                parseXmlWithIOMaster(osString, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
        }
    }


    /**
     * Reads axial length, depth, white-to-white and flat and steep K from one eye's XML block and
     * shows them on the UI thread.
     */
    private void parseXmlWithIOMaster(String content, int eyeType) {
        String alString = getXmlStringByDoubleTags(content, "<Al>", "</Al>");
        final String alValue = getXmlStringByDoubleTags(alString, "<Value>", "</Value>").trim();
        String acdString = getXmlStringByDoubleTags(content, "<Acd>", "</Acd>");
        final String acdValue = getXmlStringByDoubleTags(acdString, "<Value>", "</Value>").trim();
        String wtwString = getXmlStringByDoubleTags(content, "<WhiteToWhite>", "</WhiteToWhite>");
        final String wtwValue = getXmlStringByDoubleTags(wtwString, "<WtwDiameter>", "</WtwDiameter>").trim();
        String keratometryString = getXmlStringByDoubleTags(content, "<Keratometry>", "</Keratometry>");
        String flatkString = getXmlStringByDoubleTags(keratometryString, "<FlatK>", "</FlatK>").trim();
        String steepkString = getXmlStringByDoubleTags(keratometryString, "<SteepK>", "</SteepK>").trim();
        Float k1 = 0f, k2 = 0f;
        // K values are rounded half-up to two decimals only when both contain a decimal point;
        // otherwise they are shown as found, and "" on both sides shows "/".
        if (flatkString.contains(".") && steepkString.contains(".")) {
            flatkString = flatkString + "";
            flatkString = new BigDecimal(flatkString).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            steepkString = steepkString + "";
            steepkString = new BigDecimal(steepkString).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }
        if (eyeType == 1) {
            final String finalKerValue = flatkString + "/" + steepkString;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Axial length, white-to-white and depth are rounded half-up to two decimals
                    // through a float, for example 23.456 becomes 23.46.
                    et_you_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(alValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_jiao_mo_qu_lv.setText(finalKerValue);
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(wtwValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(acdValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }
            });
        } else if (eyeType == 2) {
            final String finalKerValue = flatkString + "/" + steepkString;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(alValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_jiao_mo_qu_lv.setText(finalKerValue);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(wtwValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(acdValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }
            });
        }
    }

    /**
     * Returns the text between the last stTag and the last endTag. For "<a>1</a><a>2</a>" with
     * "<a>" it returns "2". When a tag is missing or the end comes before the start, substring
     * throws and "" is returned.
     */
    private String getXmlStringByDoubleTags(String content, String stTag, String endTag) {
        String value = "";
        try {
            value = content.substring(content.lastIndexOf(stTag) + stTag.length(), content.lastIndexOf(endTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 从SMB共享目录获取NDK设备文件，解析最新的一个，删除其余文件
     */

    private void getNdkSmbFiles() {
        // One round on the share's text folder: only files whose names start with "AR _" count,
        // the newest is read, and every other entry is deleted.
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> backupList = new ArrayList<>();
                for (SmbFile childSmbfile : files) {
                    KLog.e("smb", childSmbfile.getName());
                    if (childSmbfile.getName().startsWith("AR _")) {
                        fileList.add(childSmbfile);
                    } else {
                        backupList.add(childSmbfile);
                    }
                }

                // Oldest first, so the last element is the newest AR file.
                Collections.sort(fileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if (lhs.getLastModified() - rhs.getLastModified() > 0L) {
                                return 1;
                            } else if (lhs.getLastModified() - rhs.getLastModified() < 0L) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                // Every AR file except the newest is deleted, and the newest is read and then
                // deleted by smbNdkGet.
                for (int j = 0; j < fileList.size(); j++) {
                    fileName = fileList.get(j).getName();
                    if (j == fileList.size() - 1) {
                        smbNdkGet(fileList.get(j));
                    } else {
                        try {
                            fileList.get(j).delete();
                        } catch (Exception ex) {

                        }
                    }
                }

                for (int x = 0; x < backupList.size(); x++) {
                    try {
                        backupList.get(x).delete();
                    } catch (Exception ex) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * 读取NDK设备文件中的数据并解析
     */
    public void smbNdkGet(SmbFile smbFile) {
        // Reads the lines of the file and hands the first and second ARMedian blocks to
        // parseXMLWithNdk for the right and left eyes.
        try {
            newList.clear();
            String temp = null;
            int m = 0;
            InputStream inpos = smbFile.getInputStream();
            InputStreamReader isr = new InputStreamReader(inpos);
            BufferedReader reader = new BufferedReader(isr);
            while ((temp = reader.readLine()) != null) {
                if (!"".equals(temp)) {
                    newList.add(m, temp);
                    m++;
                }
            }
            reader.close();
            isr.close();

            String readStr = newList.toString();// 把得到的集合转化为字符串
            readStr = new String(readStr.getBytes(), "utf-16");

            KLog.i("smb", readStr);

            // Splitting on "ARMedian>" leaves the first block's content at index 1 and the second
            // block's at index 3; index 2 is the text between them.
            String r = readStr.split("ARMedian>")[1];

            // The last two characters, which precede the closing tag name, are cut off. Commas
            // from List.toString and colons are removed, and the rest is wrapped in <data> for the
            // pull parser.
            r = r.substring(0, r.length() - 2).replaceAll(",", "").replaceAll(":", "");
            r = "<data>" + r + "</data>";
            KLog.e("smb", r);
            this.parseXMLWithNdk(r, 1);

            String f = readStr.split("ARMedian>")[3];
            f = f.substring(0, f.length() - 2).replaceAll(",", "").replaceAll(":", "");
            f = "<data>" + f + "</data>";
            KLog.e("smb", f);
            this.parseXMLWithNdk(f, 2);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                smbFile.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Same folder as the NDK scan, but matches names starting with "ARK".
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> backupList = new ArrayList<>();

                for (SmbFile childSmbfile : files) {
                    KLog.e("smb", childSmbfile.getName());
                    if (childSmbfile.getName().startsWith("ARK")) {
                        fileList.add(childSmbfile);
                    } else {
                        backupList.add(childSmbfile);
                    }
                }


                // No sorting here, so the file read is the last one in the order listFiles
                // returned; the others are deleted.
                for (int i = 0; i < fileList.size(); i++) {
                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception ex) {

                        }
                    }
                }


                for (int j = 0; j < backupList.size(); j++) {
                    try {
                        backupList.get(j).delete();
                    } catch (Exception ex) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取NIDEK_ARK_510A文件内容，并解析数据，最后删除文件
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        // Decodes the whole file as UTF-16, maps its XML to NDK510AXml2JsonBean and shows both
        // eyes.
        try {

            InputStream in = smbFile.getInputStream();
            List lst = new ArrayList();
            byte[] buf = new byte[1024];
            while ((bytes = in.read(buf)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(buf, 0, temp, 0, bytes);
                for (byte b : temp) {
                    lst.add(b);
                }
            }

            in.close();

            byte[] result = new byte[lst.size()];
            for (int i = 0, l = lst.size(); i < l; i++) {
                result[i] = (Byte) lst.get(i);
            }

            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);


            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            // The XML is converted to JSON so that Gson can fill the bean.
            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean xmlToJsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);


            KLog.i("jsonString", "qiu jing " + xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(xmlToJsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // Any failure in the main parse retries the same text with the
                // NDK510AOnlyOneTimeXml2JsonBean shape.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {

            // The file is deleted whether or not parsing worked, so a file that failed both shapes
            // is not read again.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }

        }
    }

    /**
     * 解析NIDEK_ARK_510A的数据，显示左右眼的球镜、柱镜、轴位
     */
    private void parseNdk510A(NDK510AXml2JsonBean xmlToJsonBean) {
        // Each eye is read in its own try block, so a missing right eye does not stop the left
        // eye; null values are shown as "".
        try {

            String qiu = xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere();

            String zhu = xmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder();

            String zhou = xmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception E) {

        }


        try {

            String qiu = xmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere();

            String zhu = xmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder();

            String zhou = xmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu);
                    l_tv_zhu.setText(zhu);
                    l_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception E) {

        }

    }


    /**
     * 读取外部存储bluetooth目录下的第一个文件并解析
     */


    private void getWeiQin() {
        //外部存储绝对路径
        File extSdCardFile = null;
        // Looks in the bluetooth folder on external storage and passes the first file listed to
        // analyze.
        String current = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + current);


        File file = new File(current + File.separator + "bluetooth" + File.separator);
        if (file.exists()) {


            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                extSdCardFile = files[0];
            }
            //解析成功后删除该目录下的所有文件
            if (extSdCardFile != null) {

                //解析文件
                if (analyze(extSdCardFile)) {
                    // Every file in the folder is deleted only when analyze reports success;
                    // otherwise the same file is tried again next round.
                    for (File child : files) {
                        FileUtil.deleteFile(child);
                    }
                }


            }


        }


    }

    /**************************************FTP数据CSVX start****************************************/

    /**
     * 连接目乐CSVX(EasyFtp方式)(获取数据的入口)
     */
    private void getMLCSVXFiles() {
        // Reads the spreadsheet when FTP is connected; otherwise makes up to three connection
        // attempts, and the read happens on a later tick.
        boolean isConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnected) {
            readExcelFile();
        } else if (!isConnected) {//如果FTP没连接上,则进行连接
            KLog.i("result", "还未连接目乐CSVX");
            /**
             *  最多尝试连接3次，连接成功即停止
             */
            for (int i = 0; i < 3; i++) {
                // Checked at the top of each try, so a connection made by the previous try ends
                // the loop.
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                boolean isCon = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient()
                        .isConnected();
                if (isCon) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }


                /**
                 *  设置FTPclient参数
                 */
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);


                try {
                    mHostIP = GetLocalIp.getHostIP();
                    int lastPointPosition = mHostIP.lastIndexOf(".");
                    // The device address is the phone's prefix followed by the fixed last octet
                    // 47.
                    mLastIP = mHostIP.substring(0, lastPointPosition + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().
                            connect(mLastIP, "anonymous", "");


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            boolean isC = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isC) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，" +
                                "网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");

                    }
                });


            }
        }
    }

    /**
     * In the FTP /Eye/ folder, out.xls is downloaded, parsed and deleted; every other file there
     * is deleted unread.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            // The boolean result of changing into /Eye/ serves as the connection test.
            boolean isEasyFTPConnected = easyFtpInstance.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                for (String file : easyFtpInstance.listName()) {
                    if (file.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", file);
                        // The file is saved under the app's private download directory with the
                        // same name, replacing the previous copy.
                        String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + file;  // 获取本机 download 目录下
                        File downLoadFile = new File(localPath);           // 拷贝 download 的路径行程file对象
                        try {
                            // 如果下载目录不存在呢？
                            if (!downLoadFile.exists()) {
                                File dirDownFile = new File(downLoadFile.getParent());
                                dirDownFile.mkdirs();                 // 创建目录 dir
                                downLoadFile.createNewFile();         // 创建文件 file
                            }


                        } catch (Exception e) {
                        }
                        // 下载文件
                        easyFtpInstance.downloadFile("/Eye/" + file, localPath);

                        try {
                            //  解析表格
                            Workbook wb = Workbook.getWorkbook(new File(localPath));
                            // Only the first sheet is read. Row index 2 is the header and row
                            // index 3 holds the values.
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            Sheet sheet = wb.getSheet(0);   // 起始表单index 为0
                            int rows = sheet.getRows();     // 总行数
                            int columns = sheet.getColumns();//总列数
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            ArrayList<Integer> columns_name = new ArrayList<>();
                            // 打印一行中的所有列
                            for (int row = 0; row < rows; row++) {
                                for (int col = 0; col < columns; col++) {
                                    KLog.i("result", "第" + row + "行," +
                                            "第" + col + "列，" +
                                            sheet.getCell(col, row).getContents() + "\t");
                                    // Header columns containing DS, DC or AXIS are recorded left
                                    // to right, and a header matching more than one keyword is
                                    // recorded once per match.
                                    if (row == 2) {
                                        // 取出表头中各列的名字
                                        String columns_name_sub = sheet.getCell(col, row).getContents();
                                        if (columns_name_sub.contains("DS")) {
                                            columns_name.add(col);
                                        }
                                        if (columns_name_sub.contains("DC")) {
                                            columns_name.add(col);
                                        }
                                        if (columns_name_sub.contains("AXIS")) {
                                            columns_name.add(col);
                                        }
                                    }

                                    if (row == 3) {
                                        // The recorded columns map in order to right sphere,
                                        // cylinder and axis, then left sphere, cylinder and axis.
                                        // With fewer than six, a warning shows and the missing get
                                        // throws, ending the parse.
                                        if (columns_name.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // 读取特定的列
                                        if (col == columns_name.get(0)) {

                                            KLog.i("result", "右眼DS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (col == columns_name.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (col == columns_name.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // Runs for every column of the value row, so the sound can
                                        // play more than once per file.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }

                                }
                                System.out.print("\n");
                            }
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }

                        // delete remote excel file
                        boolean delete = easyFtpInstance.getFtpClient().deleteFile("/Eye/" + file);
                        // out.xls is deleted from the server after parsing, even when parsing
                        // failed.
                        KLog.i("isEasyFTPConnected", "delete result " + delete);
                        KLog.i("isEasyFTPConnected", "download complete");

                    } else {
                        // Any other file in /Eye/ is deleted without being read.
                        easyFtpInstance.getFtpClient().deleteFile("/Eye/" + file);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the nsREF Median blocks from the file, shows them with parseXMLWithPull, and always
     * deletes the file afterwards.
     */
    public void smbTOPCONGet(SmbFile remoteFile) {

        try {
            newList.clear();
            InputStreamReader isr = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            isr.close();
            br.close();

            KLog.e("看看这个拿到的内容", newList.toString());
            String joinedLines = newList.toString();
            // Splitting on "nsREF:Median>" leaves the right eye's content at index 1 and the left
            // eye's at index 3.
            String[] medianParts = joinedLines.split("nsREF:Median>");
            // Trailing closing-tag characters are cut, and the commas and colons removed, so
            // "nsREF:Sphere" becomes the "nsREFSphere" tag that parseXMLWithPull matches.
            String rightEyeContent = medianParts[1].substring(0, medianParts[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String rightEyeXml = "<data>" + rightEyeContent + "</data>";
            KLog.e("看看这个拼接的字符串1", rightEyeXml);

            parseXMLWithPull(rightEyeXml, 1);

            String leftEyeContent = medianParts[3].substring(0, medianParts[3].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String leftEyeXml = "<data>" + leftEyeContent + "</data>";
            KLog.e("看看这个拼接的字符串2", leftEyeXml);

            parseXMLWithPull(leftEyeXml, 2);

            // Sets ConstantValue.WifiDataWatchDog to 10 after a successful parse.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("接收到的数据有误，请核对屈光数据");
                }
            });
        } finally {
            // The file is deleted in every case, so a malformed export is shown once as an error
            // and never read again.
            try {
                KLog.d("smb", "beforeSmbDelete");
                remoteFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param bytes 接受到的所有数据 Ascii码数组
     */

    private void analysisTianleCommonData(byte[] bytes, String type) {
        // Frames start with "S" and end with "E"; the right and left blocks follow "ES-R-R " and
        // "ES-R-L " in fixed columns.
        String s = new String(bytes);
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String s1 = stringBuffer.toString();
            try {
                // Right-eye parsing needs " ES-R-L " in the frame and either a total length of 74
                // or an "ES-K-R" block.
                int index = s1.indexOf(" ES-R-L ");
                if (index != -1) {
                    //全部数据的长度
                    if (s1.length() == 74) {
                        String substring = s1.substring(0, index);
                        //截取右眼数据
                        String[] strings = substring.split("ES-R-R ");
                        // The right block is the text between "ES-R-R " and " ES-R-L ".
                        String right = strings[1];
                        //右眼结果
                        rS = right.substring(0, 6).trim();
                        // Columns 0 to 5, 7 to 12 and 15 to 17 hold sphere, cylinder and axis. For
                        // example "-01.25 -00.50  090" shows -1.25, -0.50 and 90.
                        rC = right.substring(7, 13).trim();
                        rA = right.substring(15, 18).trim();

                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    } else if (s1.contains("ES-K-R")) {
                        String substring = s1.substring(0, index);
                        //截取右眼数据
                        String[] strings = substring.split("ES-R-R ");
                        String right = strings[1];
                        //右眼结果
                        rS = right.substring(0, 6).trim();
                        rC = right.substring(7, 13).trim();
                        rA = right.substring(15, 18).trim();

                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
            }
            try {
                // A 74-character frame ends the left block at the next " E"; a frame with
                // keratometry ends it at " ES-K-R".
                int index2 = s1.indexOf("ES-R-L");
                if (index2 != -1) {
                    if (s1.length() == 74) {
                        String substring1 = s1.substring(index2);
                        String substring = substring1.substring(0, substring1.indexOf(" E"));
                        String substring2 = substring.split("ES-R-L ")[1];
                        lS = substring2.substring(0, 6).trim();
                        lC = substring2.substring(7, 13).trim();
                        lA = substring2.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    } else if (s1.contains("ES-K-R")) {
                        String substring1 = s1.substring(index2);
                        String substring = substring1.substring(0, substring1.indexOf(" ES-K-R"));
                        String substring2 = substring.split("ES-R-L ")[1];
                        lS = substring2.substring(0, 6).trim();
                        lC = substring2.substring(7, 13).trim();
                        lA = substring2.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }

    }


    /**
     * Pull-parses one <data> block, remembering the last Sphere, Cylinder and Axis texts, and
     * shows them when </data> closes.
     */
    public void parseXMLWithNdk(String xmlData, int isRightEyeData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String id = "";
        String name = "";
        String version = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    // nextText moves the parser to the element's end tag, so the outer loop then
                    // continues with the following element.
                    if ("Sphere".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Right eye for value 1 and left eye for any other value; the values are
                    // passed to runOnUiThread because this runs on a scan thread.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (isRightEyeData == 1) {
                            if (!id.equals("") && !name.equals("")) {
                                version.equals("");
                            }
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(final_id);
                                    r_tv_zhu.setText(final_name);
                                    r_tv_zhou.setText(zhou_eye);
                                }
                            });

                        } else {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(final_id);
                                    l_tv_zhu.setText(final_name);
                                    l_tv_zhou.setText(zhou_eye);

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
     * Second bean shape for ARK-510A XML; a failure here propagates to the caller's catch, which
     * only logs it.
     */
    private void tryAnotherXml2JsonBean(String xmlData) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlData).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        // 调用方法 进行数据展示
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Any null value shows as "". A missing R or L element throws, and the exception goes to the
     * caller.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        // 右眼数据解析
        String final_r_qiu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null) {
            final_r_qiu = "";
        } else {
            final_r_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }
        String final_r_zhu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
            final_r_zhu = "";
        } else {
            final_r_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }
        String final_r_zhou;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null) {
            final_r_zhou = "";
        } else {
            final_r_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(final_r_qiu);
                r_tv_zhu.setText(final_r_zhu);
                r_tv_zhou.setText(final_r_zhou);
            }
        });
        // 左眼数据解析
        String final_l_qiu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null) {
            final_l_qiu = "";
        } else {
            final_l_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }
        String final_l_zhu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
            final_l_zhu = "";
        } else {
            final_l_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }
        String final_l_zhou;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null) {
            final_l_zhou = "";
        } else {
            final_l_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(final_l_qiu);
                l_tv_zhu.setText(final_l_zhu);
                l_tv_zhou.setText(final_l_zhou);
            }
        });
    }


    /**
     * Same pull-parse as parseXMLWithNdk, but for the nsREF-prefixed tag names produced once the
     * colons are removed.
     */
    public void parseXMLWithPull(String xmlData, int isRightEyeData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String id = "";
        String name = "";
        String version = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (isRightEyeData == 1) {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(final_id);
                                    r_tv_zhu.setText(final_name);
                                    r_tv_zhou.setText(zhou_eye);
                                }
                            });
                        } else {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(final_id);
                                    l_tv_zhu.setText(final_name);
                                    l_tv_zhou.setText(zhou_eye);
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
     * Formats to two decimals, half-up, and adds "+" when positive. "1.255" becomes "+1.26",
     * "-0.5" becomes "-0.50", "0" becomes "0.00", and non-numeric text comes back unchanged.
     */
    private String zhuanHuan(String content) {
        try {
            BigDecimal bigDecimal = new BigDecimal(content);
            BigDecimal scaled = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (scaled.floatValue() > 0) {
                return "+" + scaled.toString();
            }
            content = scaled.toString();
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Converts the file through PdfToImageUtil; its true result tells getWeiQin to delete the
     * folder's files.
     */
    private boolean analyze(File file) {
        return new PdfToImageUtil().pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * "+090" becomes "90", and "-5" becomes "5" because the minus sign is removed. Non-numeric
     * text throws NumberFormatException, which the calling parser's try block catches.
     */
    private String zhuanHuanInteger(String content) {
        return ("" + Integer.valueOf(content)).replace("+", "").replace("-", "");
    }

    /**
     * Creates a patient on the device over HTTP; the returned _id starts the test.
     */
    private void addPatient() {

        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        } else {
            int splitIndex = mHostIP.lastIndexOf(".");

            mLastIP = mHostIP.substring(0, splitIndex + 1);

            // The device base URL is the phone's prefix with last octet 48, on port 8080.
            mLastIP = "http://" + mLastIP + "48:8080/";
Log.e("test",mLastIP);
        }




        String gsonString;
        // The current time in milliseconds serves as the patient id.
        String moth = "" + System.currentTimeMillis();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(moth);
        // The birthday is cut from the fixed id string by getBirthDayByIdCard, and its last six
        // characters become the first name.
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        String idcard = "E30688199001011234";
        v100AddParams.setFirstname(idcard.substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");

        gsonString = GsonTools.createGsonString(v100AddParams);

        String url = mLastIP + "addPatient";




        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {


                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        // startTest runs only when the response holds a patient with a non-empty
                        // _id; any other response is shown raw as a toast.
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(s, V100AddSuccess.class);
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                checkId = v100AddSuccess.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    startTest();
                                } else {
                                    ToastUtil.show(s);
                                }

                            } else {
                                ToastUtil.show(s);
                            }
                        } else {
                            ToastUtil.show(s);

                        }


                    }
                });
    }

    /**
     * Starts the test for checkId, and polling begins SCAN_PERIOD milliseconds after the device
     * responds.
     */
    private void startTest() {
        V100RunOrGetParams runOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        runOrGetParams.setSearch(searchBean);
        String gsonString;
        gsonString = GsonTools.createGsonString(runOrGetParams);

        String url = mLastIP + "runPatientTest";

        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {


                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);

                    }
                });
    }

    /**
     * For an 18-character id, characters 6 to 9, 10 to 11 and 12 to 13 are joined with hyphens as
     * year-month-day.
     */
    private String getBirthDayByIdCard(String idcard) {
        String birth = idcard.substring(idcard.length() - 12, idcard.length() - 8) + "-"
                + idcard.substring(idcard.length() - 8, idcard.length() - 6) + "-"
                + idcard.substring(idcard.length() - 6, idcard.length() - 4);
        return birth;
    }

    /**
     * Fetches the first page of up to ten patients matching checkId and acts on the first
     * patient's tested status.
     */
    private void getPatient() {
        String gsonString;
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        gsonString = GsonTools.createGsonString(v100GetParams);
        String url = mLastIP + "getPatients";
        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");

                    }

                    @Override
                    public void onResponse(String s, int i) {

                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(s, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        // An empty patient list stops the polling without any message.
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            // "success" fills both eyes, "failed" creates a new patient and test,
                            // and any other status polls again after SCAN_PERIOD.
                            if ("success".equals(tested)) {

                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                // Sphere and cylinder are converted by transferData; the axis is
                                // shown as received.
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                r_tv_zhou.setText(reportOD.getAXIS());
                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                                l_tv_zhou.setText(reportOS.getAXIS());

                            } else if ("failed".equals(tested)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    // Rounds the raw value to the nearest step of 25, divides by 100 and adds a sign
    private String transferData(String content) {
        // Example: "137" has remainder 12 below 12.5, gives 125 and then "+1.25". "-138" has
        // remainder 13, rounds up to 150 and gives "-1.50". Null or "" gives "".
        if (content == null || "".equals(content)) {
            return "";
        }
        Double i = Double.valueOf(content);
        double abs = Math.abs(i);

        double abs1 = abs % 25;
        if (abs1 < 12.5) {
            abs = abs - abs1;

        } else {
            abs = abs - abs1 + 25;
        }
        abs = abs / 100;

        // A result of zero is shown as "0.00" with no sign.
        if (Math.abs(abs) < 0.0001) {
            content = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            content = df.format(abs);//返回的是String类型的
            content = i > 0.0 ? "+" + content : "-" + content;
        }

        return content;
    }


    /**
     * Clears the share on the first round, then on later rounds reads the first export.csv found
     * by getFilesCsv.
     */
    private void findMaster500NewFileTest() {


        String maryouFilePath = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            maryouFilePath = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            ArrayList<SmbFile> fileslist = new ArrayList<>();
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(fileslist, maryouFilePath);
            } else {
                getFilesCsv(fileslist, maryouFilePath);
                if (fileslist.size() > 0) {
                    SmbFile file = fileslist.get(0);
                    if (file.exists()) {
                        Log.e("brady", "files = " + file.getPath());
                        smbmaster500refliteGet(file);
                    }

                } else {
                    // An empty search sets the shared lastModified to 1, the same marker the
                    // text-file scan uses.
                    lastModified = 1L;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 1 is the header and row 2 the values. Header positions are found by keyword, and the
     * value row is split at the same positions.
     */
    private void smbmaster500refliteGet(SmbFile file) {
        try {
            InputStream inputSt = null;

            inputSt = file.getInputStream();
            CSVFile c = new CSVFile(inputSt);
            List allInfo = c.read();

            String str1 = clearEnAndFenHaoData(((String[]) allInfo.get(1))[0]);
            // The leading ";" moves every header name up by one index, and those indices are then
            // used directly on the value row's split.
            str1 = ";" + str1;

            Log.e("testbda", str1);
            String[] split = str1.split(";");

            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("AL") && split[i].contains("OD")) {
                    aLIndexR = i;
                }

                if (split[i].contains("AL") && split[i].contains("OS")) {
                    aLIndexL = i;
                }

                // The second K value is taken from the column right after the first.
                if (split[i].contains("KER") && split[i].contains("OD")) {
                    k1IndexR = i;
                    k2IndexR = i + 1;
                }
                if (split[i].contains("KER") && split[i].contains("OS")) {
                    k1IndexL = i;
                    k2IndexL = i + 1;
                }

                if (split[i].contains("ACD") && split[i].contains("OD")) {
                    aCDepthIndexR = i;
                }

                if (split[i].contains("ACD") && split[i].contains("OS")) {
                    aCDepthIndexL = i;
                }

                if (split[i].contains("WTW_1") && split[i].contains("OD")) {
                    wtwIndexR = i;
                }

                if (split[i].contains("WTW_1") && split[i].contains("OS")) {
                    wtwIndexL = i;
                }
            }


            if (allInfo.size() > 1) {
                resultItem = ((String[]) allInfo.get(2))[0];
            }
            Log.e("testbd", resultItem);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread after the file has already been deleted, using
                    // resultItem and the index fields set above.
                    String[] split = resultItem.split(";");
                    String k1R = clearDoubleData(split[k1IndexR]);
                    String k2R = clearDoubleData(split[k2IndexR]);
                    float KRR = 0;
                    if (!TextUtils.isEmpty(k1R) && !TextUtils.isEmpty(k2R)) {
                        KRR = (Float.valueOf(k1R) + Float.valueOf(k2R)) / 2;
                    BigDecimal bigDecimal4 = new BigDecimal(KRR);
                    KRR = bigDecimal4.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }


                if (KRR != 0) {
                    String averageR = "" + KRR;
                }
                // Values are cleaned by clearDoubleData and shown as found, with the two K values
                // joined as "K1/K2".
                et_you_yan_yan_zhou_chang_du.setText(clearDoubleData(split[aLIndexR]));
                et_you_yan_jiao_mo_qu_lv.setText(k1R + "/" + k2R);

                et_you_yan_jiao_mo_zhi_jing.setText(clearDoubleData(split[wtwIndexR]));
                et_you_yan_qian_fang_shen_du.setText(clearDoubleData(split[aCDepthIndexR]));
                String k1L = clearDoubleData(split[k1IndexL]);
                String k2L = clearDoubleData(split[k2IndexL]);


                float KRL = 0;
                if (!TextUtils.isEmpty(k1L) && !TextUtils.isEmpty(k2L)) {
                    KRL = (Float.valueOf(k1L) + Float.valueOf(k2L)) / 2;
                    BigDecimal bigDecimal3 = new BigDecimal(KRL);
                    KRL = bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }

                if (KRL != 0) {
                    String averageL = "" + KRL;
                }

                et_zuo_yan_yan_zhou_chang_du.setText(clearDoubleData(split[aLIndexL]));
                et_zuo_yan_jiao_mo_qu_lv.setText(k1L + "/" + k2L);
                et_zuo_yan_jiao_mo_zhi_jing.setText(clearDoubleData(split[wtwIndexL]));
                et_zuo_yan_qian_fang_shen_du.setText(clearDoubleData(split[aCDepthIndexL]));
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        });

        // The file is deleted right after the UI update is posted, so each export is read once.
        file.delete();

    } catch(
    Exception e1)

    {
        KLog.i("smb", "读一行出错," + e1.getMessage());
        e1.printStackTrace();
    }
}

    /**
     * Keeps only ".", ";" and characters that NumUtils.isNumeric accepts, so "23.45mm" becomes
     * "23.45".
     */
    private String clearDoubleData(String content) {

        String newData = "";
        for (int i = 0; i < content.length(); i++) {
            String target = String.valueOf(content.charAt(i));

            if (target.equals(".") || target.equals(";") || NumUtils.isNumeric(target)) {
                newData += target;
            }
        }

        return newData;
    }

    /**
     * Keeps ASCII letters, digits as NumUtils.isNumeric decides, ";", "_", "(" and ")"; every
     * other character, such as spaces and quotes, is dropped.
     */
    private String clearEnAndFenHaoData(String content) {

        String newData = "";
        for (int i = 0; i < content.length(); i++) {
            char chartarger = content.charAt(i);

            if (chartarger >= 'a' && chartarger <= 'z' || chartarger >= 'A' && chartarger <= 'Z'
                    || String.valueOf(chartarger).equals(";")
                    || String.valueOf(chartarger).equals("_")
                    || NumUtils.isNumeric(String.valueOf(chartarger))
                    || String.valueOf(chartarger).equals("(")
                    || String.valueOf(chartarger).equals(")")

                    ) {
                newData += String.valueOf(chartarger);
            }
        }

        return newData;
    }

    /**
     * Collects files whose names contain "export.csv" from path and its subfolders, skipping
     * folders whose path contains ".thumnail".
     */
    private void getFilesCsv(ArrayList<SmbFile> beans, String path) {
        SmbFile remoteFolder = null;
        try {
            remoteFolder = new SmbFile(path);
            KLog.d("smb", path);

            KLog.d("smb", "beforeFileExists");

            if (remoteFolder.exists()) {
                SmbFile[] files = remoteFolder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile file = files[i];
                    if (file.isFile()) {
                        if (file.getName().contains("export.csv")) {
                                beans.add(file);
                                Log.e("brady", "files =add ");
                            }
                    } else if (!file.getPath().contains(".thumnail")) {
                        getFilesCsv(beans, file.getPath());

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A saved "DEFAUTL_IP" wins. Otherwise the phone's address gives the prefix and 47 becomes the
     * last octet, and when no suitable address is found mLastIP keeps its old value.
     */
    private void getHostIp() {
        String string = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(string)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            } else {
                int splitIndex = mHostIP.lastIndexOf(".");

                mLastIP = mHostIP.substring(0, splitIndex + 1);

                mLastIP = mLastIP + "47";
            }
        } else {
            mLastIP = string;
        }
    }
}
