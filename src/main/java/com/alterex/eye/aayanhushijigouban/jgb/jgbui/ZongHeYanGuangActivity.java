/*
 * Keeps one patient's refraction record in three parallel groups of eye fields: subjective
 * refraction, trial lenses and prescription. The record is loaded from the "jsonParams" intent
 * extra and saved as JSON through SPUtil under "refractionData" before the screen closes. Readings
 * from the connected instrument reach the screen by one of several routes, chosen by the device
 * key stored in the "data" preferences: local Bluetooth broadcasts, an application-level listener,
 * socket server threads, EventBus posts, FTP, HTTP polling, or Handler runnables. Each runnable
 * starts a worker thread every second, and most workers share the static lock so that only one
 * file read runs at a time. onResume clears and re-posts the pollers, and onDestroy stops servers,
 * removes callbacks and deletes a private working folder.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ZongHeYanGuangParams;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectZongHeYanGuangActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.InputStream;
import jcifs.smb.SmbFile;
import android.content.IntentFilter;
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
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import jcifs.smb.SmbException;
import jxl.Sheet;
import jxl.Workbook;
import android.app.Activity;
import android.net.Uri;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import com.inuker.bluetooth.library.Constants;

// Combined eye-examination screen: receives device data over Bluetooth and
// polls the result files of the connected devices over SMB once a second.
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code stamped on each message that the application listener in initEvent sends to
     * getMessageHandler. The handler never branches on it, so it only labels the message.
     */
    public static final int GET_MSG = 6;
    /**
     * Static lock shared by the SMB and FTP polling workers, and by every instance of this
     * activity. Each worker calls tryLock, so a one-second tick that arrives while an earlier read
     * still holds the lock exits at once instead of queueing behind it.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Separate static lock for the local-folder poll in getWeiQin, so that poll is never skipped
     * because an SMB or FTP read holds the main lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private LinearLayout linear_view_pager;
    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private MyPagesAdapter myPageAdapter;
    /**
     * Indicator dots for the first pager, one per guide fragment, filled in initData1 from the
     * children of linearLayout.
     */
    private ImageView[] imageViews;
    private GridView gridView;
    /**
     * First group of refraction fields. onClick copies this group into the "1" group, and the "1"
     * group into the "2" group, and the save path reads all three.
     */
    private EditText et_you_yan_qj, et_zuo_yan_qj, et_yytj, et_jytj, et_you_yan_zj, et_you_yan_zw,

            et_zuo_yan_zj, et_zuo_yan_zw, et_you_yan_slj, et_zuo_yan_slj, et_you_yan_jzsl,
            et_zuo_yan_jzsl, et_you_yan_jd, et_zuo_yan_jd, et_you_yan_jyfjd, et_zuo_yan_jyfjd;
    private EditText et_you_yan_qj1, et_zuo_yan_qj1, et_yytj1, et_jytj1, et_you_yan_zj1, et_you_yan_zw1,
            et_zuo_yan_zj1, et_zuo_yan_zw1, et_you_yan_slj1, et_zuo_yan_slj1, et_you_yan_jzsl1,
            et_zuo_yan_jzsl1, et_you_yan_jd1, et_zuo_yan_jd1, et_you_yan_jyfjd1, et_zuo_yan_jyfjd1;
    private EditText et_you_yan_qj2, et_zuo_yan_qj2, et_yytj2, et_jytj2, et_you_yan_zj2, et_you_yan_zw2,
            et_zuo_yan_zj2, et_zuo_yan_zw2, et_you_yan_slj2, et_zuo_yan_slj2, et_you_yan_jzsl2,
            et_zuo_yan_jzsl2, et_you_yan_jd2, et_zuo_yan_jd2, et_you_yan_jyfjd2, et_zuo_yan_jyfjd2;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private List<LocalMedia> selectList;
    /**
     * Upper bound on picture entries. listAddItemPicStr appends the empty "add" placeholder only
     * while list holds fewer entries than this, so with 9 uploaded pictures the grid shows no add
     * cell.
     */
    private int maxPicNum = 9;
    private List<Fragment> flist;
    private CustomViewPager2 id_view_pager2;

    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    /**
     * Picture URLs shown in the grid, plus at most one empty string that marks the "add picture"
     * cell. Empty entries are dropped on save, and checkNotEmpty treats a size above one as "has
     * pictures".
     */
    private List<String> list = new ArrayList<>();

    /**
     * Created during field initialisation on the main thread, so every runnable posted here runs
     * on the main thread. That is why each polling runnable hands its network and file work to a
     * new Thread.
     */
    Handler handler = new android.os.Handler();

    private LinearLayout ll_status;

    private TextView tv_tongbuzhuguan;
    private TextView tv_tongbushidai;
    private TextView tv_check_detail;
    private TextView tv_save;
    private TextView tv_pc_connect_status;


    /**
     * Index of the first pager's indicator that gets the blue background when initData1 builds the
     * dots. It keeps its default of 0.
     */
    private int currentIndicator ;
    private int currentIndicator2 ;
    private ImageView[] imageViews2;

    /**
     * Tell the EventBus handler which eye's sphere field the next picker value belongs to. The
     * field that consumes a value clears its flag, and onClick clears both flags when an overlay
     * closes.
     */
    private boolean ischeckl, ischeckr;
    private Spinner spinner_result_type;

    /**
     * Sphere, cylinder and axis strings for each eye, filled by the serial formats parsed in
     * getMessageHandler before they are copied into the six result views.
     */
    private String qiujingRight = "";//球镜 右眼

    private String qiujingLeft = "";//球镜 左眼
    private String zhujingRight = ""; //柱镜 右眼
    private String zhujingLeft = "";//柱镜 左眼
    private String zhouweiRight = "";//轴位 右眼

    private String zhouweiLeft = ""; //轴位 左眼

    //qj 球镜值，zj 柱镜值  zw 轴位值
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * Bluetooth proxy instance, fetched in initEvent and used by onResume to request an MTU of 251
     * when the stored device is already connected.
     */
    private LeProxy mLeProxy;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private EditText et_you_yan_ya, et_zuo_yan_ya;

    /**
     * Values parsed from the V and P blocks by analysisNDK3100OrOthersDatas. They persist between
     * messages, so a message that lacks a block leaves the previous value in its field.
     */
    private String rJZSL = "";
    private String lJZSL = "";
    private String rSLJ = "";
    private String lSLJ = "";

    private String rJD = "";
    private String lJD = "";

    /**
     * yytj is set only from a "PD" block in the upper-case format, and jytj only from a "Pd" block
     * in the lower-case format. Both formats write both fields to the views.
     */
    private String yytj = "";
    private String jytj = "";

    /**
     * Local address from GetLocalIp. The FTP and HTTP paths keep its first three octets and
     * replace the last one to reach the instrument.
     */
    private String mHostIP = "";
    /**
     * Device key read from preferences in initDeviceChoose. It selects the pollers and parsers,
     * and onStop and onDestroy read it again to undo exactly what onResume set up.
     */
    private String mWorkOn;
    private SharedPreferences mPreferences;
    /**
     * Last decoded file text, kept as a field rather than a local. The 510A catch block can
     * therefore retry the text from the same read, or from an earlier read if this one failed
     * before assignment.
     */
    private String mFinalResultUTF16;
    private Thread mTOPCONThread;
    private Thread mThreadNDK_510a;
    /**
     * Byte count of the latest read() call. It is shared by every file reader in this class, each
     * of which runs on a polling worker thread.
     */
    int bytes;
    private String mLastIP = "";

    private boolean iszhulclick = false;
    private boolean iszhurclick = false;
    /**
     * Accumulates Bluetooth fragments until a format's end marker appears. Most parsers replace it
     * with a fresh buffer when a fragment starts with their header, so a new measurement discards
     * the half-received old one.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Default share host. Each SMB poll replaces it with AppNetConfig.eyenurseBoxIp whenever that
     * value contains "192.168".
     */
    private String SambaIp = "192.168.30.1";
    private Thread mThread;

    private String fileName = "";
    /**
     * Set to false before each share check and to true once the share folder exists. It is written
     * by several pollers, and no branch in this class reads it.
     */
    private boolean isFileExist = false;
    /**
     * Raw list holding the non-empty lines of the last file read by smbNdkGet or smbTOPCONGet. Its
     * toString form, with "[", "]" and ", " separators, is the text those methods split.
     */
    private List newList = new ArrayList<>();
    private Thread mThreadWeiQin;
    InputMethodManager imm;
    private Thread mMLCSVXThread;
    /**
     * Track whether the left and right halves of a paired reading have arrived through
     * onEventMainThread. Both are reset once the pair is complete.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private Thread mThreadJudgeSMBFileIsExisted;

    /**
     * Only DATA_AVAILABLE is handled; the other cases do nothing. Any parsing exception is logged
     * here, so a malformed packet does not crash the broadcast dispatch.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        displayRxData(intent);
                    } catch (Exception e) {

                        KLog.e("看看这个收到了什么", e.getMessage());
                    }
                    break;

                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
            }
        }
    };

    /**
     * Each tick creates a new worker thread, keeps the latest one in mTOPCONThread and re-posts
     * itself after one second, whether or not the worker got the lock. The loop ends only when
     * handler callbacks are removed, either in onResume or in stopAllListenrs.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mTOPCONThread = new Thread(){
                @Override
                public void run() {
                    // tryLock never blocks: if another poll holds the lock, this worker ends
                    // without reading. Exceptions from the read are swallowed, and unlock runs in
                    // finally only on the path that acquired the lock.
                    if (lock.tryLock()){
                        try {
                            getSmbFiles();
                        } catch (Exception e) {
                        }finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * Same polling pattern as runnable. mThread is shared with three other runnables, so it always
     * holds only the most recently started worker of whichever runs.
     */
    Runnable ndkRunnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Polls the share for files whose names start with "ARK" every second. The log line marks each
     * tick, whether or not the worker acquires the lock.
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {

        @Override
        public void run() {
            mThreadNDK_510a = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Polls the local bluetooth folder every second under lockWeiQin, independent of the SMB lock.
     */
    Runnable weiQinRunnable = new Runnable() {

        @Override
        public void run() {
            mThreadWeiQin = new Thread(){
                @Override
                public void run() {
                    if (lockWeiQin.tryLock()){
                        try {
                            getWeiQin();
                        } catch (Exception e) {
                        }finally {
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
     * Patient id returned by the instrument's addPatient call. startTest and getPatient send it
     * back to address the same test.
     */
    private String checkId;

    /**
     * Posted from getcounnt once an FTP connection exists, not from onResume. It therefore
     * restarts only when initEvent runs again.
     */
    Runnable MLCSVXRunnable = new Runnable() {

        @Override
        public void run() {
            mMLCSVXThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Polls the intraocular-pressure share folder for "NT" files using the UTF-16 reader.
     */
    Runnable NIDEKE_NT530PRunnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEKE_NT530P_SmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Same folder and file filter as the 530P runnable, but it reads through smb_NIDEKE_NT510_Get.
     */
    Runnable NIDEKE_NT510Runnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEKE_NT510_SmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Shared by three device keys in onResume. It reads the "/share/" folder and parses its XML
     * pressure values.
     */
    Runnable yanYaJiCFCXRunnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getCFCXYanYaJiSmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Pressure values shown in et_you_yan_ya and et_zuo_yan_ya. A file whose markers cannot be
     * split keeps the previous values, because the inner catch leaves these fields untouched.
     */
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";


    /**
     * The views must be bound before initData fills them, and imm must exist before any overlay
     * click hides the keyboard. Device wiring is deferred to onResume so that it reruns each time
     * the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zongheyanguang);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }


    /**
     * Fills every field group from the JSON extra. Each setter takes the bean's string as it is,
     * so a missing value shows as empty text.
     */
    private void initData() {
        String jsonParams = getIntent().getStringExtra("jsonParams");
        ZongHeYanGuangParams paramsBean = GsonTools.changeGsonToBean(jsonParams, ZongHeYanGuangParams.class);
        et_you_yan_qj.setText(paramsBean.getQjRight());
        et_you_yan_zj.setText(paramsBean.getZjRight());
        et_you_yan_zw.setText(paramsBean.getZwRight());
        et_you_yan_jzsl.setText(paramsBean.getCorrectRight());
        et_you_yan_jyfjd.setText(paramsBean.getJyfjd_right_zhyg());
        et_you_yan_slj.setText(paramsBean.getSlj_right_zhyg());
        et_you_yan_jd.setText(paramsBean.getJd_right_zhyg());
        et_zuo_yan_qj.setText(paramsBean.getQjLeft());
        et_zuo_yan_zj.setText(paramsBean.getZjLeft());
        et_zuo_yan_zw.setText(paramsBean.getZwLeft());
        et_zuo_yan_jzsl.setText(paramsBean.getCorrectLeft());
        et_zuo_yan_jyfjd.setText(paramsBean.getJyfjd_left_zhyg());
        et_zuo_yan_slj.setText(paramsBean.getSlj_left_zhyg());
        et_zuo_yan_jd.setText(paramsBean.getJd_left_zhyg());
        et_yytj.setText(paramsBean.getYytj_zhyg());
        et_jytj.setText(paramsBean.getJytj_zhyg());
        et_you_yan_qj1.setText(paramsBean.getS_right_zhyg1());
        et_you_yan_zj1.setText(paramsBean.getC_right_zhyg1());
        et_you_yan_zw1.setText(paramsBean.getA_right_zhyg1());
        et_you_yan_jzsl1.setText(paramsBean.getJzsl_right_zhyg1());
        et_you_yan_jyfjd1.setText(paramsBean.getJyfjd_right_zhyg1());
        et_you_yan_slj1.setText(paramsBean.getSlj_right_zhyg1());
        et_you_yan_jd1.setText(paramsBean.getJd_right_zhyg1());
        et_zuo_yan_qj1.setText(paramsBean.getS_left_zhyg1());
        et_zuo_yan_zj1.setText(paramsBean.getC_left_zhyg1());
        et_zuo_yan_zw1.setText(paramsBean.getA_left_zhyg1());
        et_zuo_yan_jzsl1.setText(paramsBean.getJzsl_left_zhyg1());
        et_zuo_yan_jyfjd1.setText(paramsBean.getJyfjd_left_zhyg1());
        et_zuo_yan_slj1.setText(paramsBean.getSlj_left_zhyg1());
        et_zuo_yan_jd1.setText(paramsBean.getJd_left_zhyg1());
        et_yytj1.setText(paramsBean.getYytj_zhyg1());
        et_jytj1.setText(paramsBean.getJytj_zhyg1());
        et_you_yan_qj2.setText(paramsBean.getS_right_zhyg2());
        et_you_yan_zj2.setText(paramsBean.getC_right_zhyg2());
        et_you_yan_zw2.setText(paramsBean.getA_right_zhyg2());
        et_you_yan_jzsl2.setText(paramsBean.getJzsl_right_zhyg2());
        et_you_yan_jyfjd2.setText(paramsBean.getJyfjd_right_zhyg2());
        et_you_yan_slj2.setText(paramsBean.getSlj_right_zhyg2());
        et_you_yan_jd2.setText(paramsBean.getJd_right_zhyg2());
        et_zuo_yan_qj2.setText(paramsBean.getS_left_zhyg2());
        et_zuo_yan_zj2.setText(paramsBean.getC_left_zhyg2());
        et_zuo_yan_zw2.setText(paramsBean.getA_left_zhyg2());
        et_zuo_yan_jzsl2.setText(paramsBean.getJzsl_left_zhyg2());
        et_zuo_yan_jyfjd2.setText(paramsBean.getJyfjd_left_zhyg2());
        et_zuo_yan_slj2.setText(paramsBean.getSlj_left_zhyg2());
        et_zuo_yan_jd2.setText(paramsBean.getJd_left_zhyg2());
        et_yytj2.setText(paramsBean.getYytj_zhyg2());
        et_jytj2.setText(paramsBean.getJytj_zhyg2());

        // result_type is stored 1-based while spinner positions are 0-based. For example, "2"
        // selects position 1 and an empty value selects 0; onClick writes position + 1 back.
        String resultType = paramsBean.getResult_type();
        int typePosition = 0;
        if (!TextUtils.isEmpty(resultType)) {
            typePosition = (Integer.valueOf(resultType) - 1);
        }
        spinner_result_type.setSelection(typePosition);


        // Saved picture URLs are copied into list before the placeholder is appended, so the "add"
        // cell is always last.
        List<String> picsExts = paramsBean.getPicsExt();
        if (picsExts != null && picsExts.size() > 0) {
            for (int i = 0; i < picsExts.size(); i++) {
                list.add(picsExts.get(i));
            }
        }
        //点击最后一个加号
        listAddItemPicStr();
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        // After the adapter deletes an item, listAddItemPicStr strips and re-adds the placeholder.
        // The grid therefore regains an add cell when the count drops below maxPicNum.
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int pos) {
                list.remove(pos);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });

        // An empty entry is the placeholder: it opens a single-image picker with request code 188,
        // which onActivityResult handles under PictureConfig.CHOOSE_REQUEST. Any other entry opens
        // a full-screen preview of that URL.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击加号 选择图片
                if (TextUtils.isEmpty(list.get(position))) {
                    boolean cameraStoragePermissions = PermissionUtils.checkHasCameraStoragePermissions(ZongHeYanGuangActivity.this, getResources().getString(R.string.permisson_camera_storage));
                    if (cameraStoragePermissions) {
                        PictureSelector.create(ZongHeYanGuangActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                }
                //其他为浏览模式
                else {
                    Intent intent = new Intent(ZongHeYanGuangActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 添加图片地址
     */
    private void listAddItemPicStr() {
        // Removes empty entries, then appends one "" if there is room. For example, ["a", "", "b"]
        // becomes ["a", "b", ""], and nine URLs get no placeholder.
        if (list.size() > 0) {
            //删除空项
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
     * Runs on the main thread, so it can write views directly. It chooses the format from the
     * "pcType" preference, defaulting to "1", which is a different key from the one getcounnt
     * reads. Only "7" and "8" are parsed, and any index or split failure shows a re-measure toast.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                String datastr = data.getString("MSG");
                Log.e("看看这个返回数据是什么", datastr);
                SharedPreferences data1 = getSharedPreferences("data", MODE_PRIVATE);
                String choosetype = data1.getString("pcType", "1");
                if (choosetype.equals("7")) {
                    // Type 7: drops "<" and "|", then takes the text after "OD(?):" and splits it
                    // at "OS(?):". The right eye is the part before OS and the left is the part
                    // after.
                    String s = datastr.replaceAll("<", "").replaceAll("\\|", "");
                    String datas = s.split("OD\\(\\?\\):")[1];
                    String[] datass = datas.split("OS\\(\\?\\):");
                    // The part after OD and before OS holds the right-eye values.
                    String rightdatas = datass[0];
                    String leftdatas = datass[1];
                    String leftse[] = leftdatas.split("SE");
                    // The sphere is the text before "DS", and the cylinder is the text between
                    // "DS" and "DC". For example, " -1.25DS -0.50DC @ 90" gives sphere "-1.25" and
                    // cylinder "-0.50" after trim.
                    String rightqiu = rightdatas.split("DS")[0];
                    String rightzhu = rightdatas.split("DS")[1].split("DC")[0];
                    String rightzhouwei = "";
                    // The axis is read only when "@" appears before "SE". It is the text after
                    // "@", up to the first U+FFFD replacement character, so a reading without "@"
                    // leaves the axis empty.
                    if (rightdatas.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        rightzhouwei = rightdatas.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }
                    // leftse[0] is the left-eye text up to its first "SE", parsed the same way as
                    // the right eye.
                    String leftqiu = leftse[0].split("DS")[0];
                    String leftzhu = leftse[0].split("DS")[1].split("DC")[0];
                    String leftzhouwei = "";
                    if (leftse[0].split("DS")[1].split("DC")[1].contains("@")) {
                        leftzhouwei = leftse[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }
                    qiujingRight = rightqiu.trim();
                    qiujingLeft = leftqiu.trim();
                    zhujingRight = rightzhu.trim();
                    zhujingLeft = leftzhu.trim();
                    zhouweiRight = rightzhouwei.trim();
                    zhouweiLeft = leftzhouwei.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (choosetype.equals("8")) {
                    // Type 8 has two layouts: one tagged with "<R>" and "<L>" and split on "SE",
                    // and one tagged with "<OD>" and "<OS>".
                    if (datastr.contains("<R>") && datastr.contains("<L>")) {
                        String[] split = datastr.split("SE");
                        // At least two "SE" markers are required: piece 0 holds the right eye and
                        // piece 1 the left. With fewer, both eyes keep their earlier values.
                        if (split.length > 2) {
                            // Takes the text after the first "A", splits on single spaces and
                            // keeps only tokens longer than one character. Tokens 1, 2 and 3 are
                            // sphere, cylinder and axis; token 0 is skipped.
                            String[] split1 = split[0].split("A")[1].split(" ");
                            List<String> newList = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    newList.add(split1[i]);
                                }
                            }
                            // The guard needs a fourth token, because index 3 is the axis. Axis keeps
                            // only the first three characters. For example, "180" taken from
                            // "180xx" gives "180".
                            if (newList.size() > 3) {
                                qiujingRight = newList.get(1);
                                zhujingRight = newList.get(2);
                                String s = newList.get(3);
                                zhouweiRight = s.substring(0, 3);
                            }

                            String[] split2 = split[1].split("A")[1].split(" ");
                            newList = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    newList.add(split2[i]);
                                }
                            }
                            if (newList.size() > 3) {
                                qiujingLeft = newList.get(1);
                                zhujingLeft = newList.get(2);
                                String s = newList.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }
                        }
                    } else {
                        // The "<OD>/<OS>" layout: each eye's text after "A" and before "SE" is
                        // split on runs of four spaces. Items 1 to 3 become sphere, cylinder and
                        // axis, and item 0 is only logged.
                        String[] split = datastr.split("<OD>")[1].split("<OS>");
                        String[] right = split[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", right[0].trim());
                        Log.e("看看索维拿到什么了左", right[1].trim());
                        Log.e("看看索维拿到什么了左", right[2].trim());
                        Log.e("看看索维拿到什么了左", right[3].trim());
                        String[] left = split[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", left[0].trim());
                        Log.e("看看索维拿到什么了右", left[1].trim());
                        Log.e("看看索维拿到什么了右", left[2].trim());
                        Log.e("看看索维拿到什么了右", left[3].trim());
                        qiujingRight = (right[1].trim());
                        qiujingLeft = (left[1].trim());
                        zhujingRight = (right[2].trim());
                        zhujingLeft = (left[2].trim());
                        zhouweiRight = (right[3].trim());
                        zhouweiLeft = (left[3].trim());
                        // An empty item becomes "0", so a cylinder column left blank by the
                        // instrument shows as 0 rather than as an empty field.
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
                    // Both type-8 layouts end here and write all six result views, including
                    // values left over from earlier messages when a guard skipped an eye.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };


    /**
     * Runs on every onResume and replaces the application's single listener, so only the visible
     * instance receives data. The listener may be called off the main thread, so it passes the
     * text through a Bundle to getMessageHandler. getcounnt then starts the route for the current
     * device.
     */
    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String s) {
                Message message = Message.obtain();
                message.what = GET_MSG;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(s));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }


    /**
     * Reads the same device key that getcounnt reads; onResume, onStop and stopAllListenrs branch
     * on the result.
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
    }


    /**
     * Starts the HTTP flow (addPatient, then startTest, then getPatient). getcounnt posts it after
     * 1.5 seconds for its device key.
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    /**
     * Separate handler for result polling, so stopAllListenrs can remove getPatientRunnable
     * without touching the file pollers on handler.
     */
    Handler myhandler = new Handler();
    /**
     * Delay in milliseconds between getPatients polls, and between starting a test and the first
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
     * Starts the data route for the stored device key. "7" and "8" start the application's serial
     * thread, whose output reaches getMessageHandler. "20" posts an EventBus request, and FTP,
     * socket-server and HTTP keys get their own setup. "12" and unknown keys start nothing here.
     */
    public void getcounnt() {

        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String type = sharedPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
        Log.e("看看这个验光仪标识是什么", type);
        if (type.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (type.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (type.equals("12")) {

        } else if (type.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (type.equals("ML_CVSX")) {//目乐CSVX 远程管理FTP用户名为anonymous 密码为空，端口为2121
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
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                // 设备地址为本机所在网段的 .47
                                mHostIP = GetLocalIp.getHostIP();
                                int i1 = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, i1 + 1);
                                mLastIP = mLastIP + "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            // Toasts must run on the main thread, and this loop runs on the worker
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                                }
                            });
                        } else {
                            // handler belongs to the main looper, so this post from the worker
                            // still runs MLCSVXRunnable on the main thread, which then starts its
                            // own worker.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }


        } else if (type.equals("WL_SL_100")) {
            // The singleton server calls back with a parsed bean, or with an exception on bad
            // data. Only the first item's values are shown, and the view writes are moved to the
            // UI thread.
            WL_SL_100_ServerThread server = WL_SL_100_ServerThread.getInstance();
            server.register(new INotice() {
                @Override
                public void notice(final WLBean bean, Exception e) {
                    if (e != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                    } else {
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(bean));
                        ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                r_tv_qiu.setText(bean.getData().getItems().get(0).getRDS());
                                l_tv_qiu.setText(bean.getData().getItems().get(0).getLDS());
                                r_tv_zhu.setText(bean.getData().getItems().get(0).getRDC());
                                l_tv_zhu.setText(bean.getData().getItems().get(0).getLDC());
                                r_tv_zhou.setText(bean.getData().getItems().get(0).getRAxis());
                                l_tv_zhou.setText(bean.getData().getItems().get(0).getLAxis());
                                MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
                            }
                        });

                    }
                }
            });
            server.start();
        } else if (type.equals("SUOWEI_800")) {

            // Starts the singleton socket server. stopAllListenrs stops it, unregisters it and
            // clears the singleton when the screen is destroyed.
            SW800_ServerThread instance = SW800_ServerThread.getInstance();
            instance.start();
        } else if (type.equals("MEIWO_V100")) {
            // Delays the HTTP flow by 1.5 seconds after setup.
            handler.postDelayed(meiwoRunnable, 1500);

        }


    }


    /**
     * Binds every view used by the parsers and save path, and sets click listeners on the sync,
     * status, detail, save and two copy buttons. The r_ and l_ fields are the views that every
     * device parser writes.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.eye_grid);
        findViewById(R.id.tv_tongbu).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("检查情况");
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        // These two fields receive intraocular pressure values from the pressure-file readers.
        et_you_yan_ya = (EditText) findViewById(R.id.r_tv_k1);//右眼眼压
        et_zuo_yan_ya = (EditText) findViewById(R.id.l_tv_k1);//左眼眼压

        r_tv_qiu = findViewById(R.id.r_tv_qiu);//右眼球镜
        l_tv_qiu = findViewById(R.id.l_tv_qiu);//左眼球镜
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);//右眼柱镜
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);//左眼柱镜

        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);//右眼轴位
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);//左眼轴位
        //GridView 和 ViewPager


        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        et_you_yan_qj = (EditText) findViewById(R.id.et_you_yan_qj);
        et_you_yan_zj = (EditText) findViewById(R.id.et_you_yan_zj);
        et_you_yan_zw = (EditText) findViewById(R.id.et_you_yan_zw);
        et_you_yan_jzsl = (EditText) findViewById(R.id.et_you_yan_jzsl);
        et_you_yan_jyfjd = (EditText) findViewById(R.id.et_you_yan_jyfjd);
        et_you_yan_slj = (EditText) findViewById(R.id.et_you_yan_slj);
        et_you_yan_jd = (EditText) findViewById(R.id.et_you_yan_jd);


        et_zuo_yan_qj = (EditText) findViewById(R.id.et_zuo_yan_qj);
        et_zuo_yan_zj = (EditText) findViewById(R.id.et_zuo_yan_zj);
        et_zuo_yan_zw = (EditText) findViewById(R.id.et_zuo_yan_zw);
        et_zuo_yan_jzsl = (EditText) findViewById(R.id.et_zuo_yan_jzsl);
        et_zuo_yan_jyfjd = (EditText) findViewById(R.id.et_zuo_yan_jyfjd);
        et_zuo_yan_slj = (EditText) findViewById(R.id.et_zuo_yan_slj);
        et_zuo_yan_jd = (EditText) findViewById(R.id.et_zuo_yan_jd);


        et_yytj = (EditText) findViewById(R.id.et_yytj);
        et_jytj = (EditText) findViewById(R.id.et_jytj);


        et_you_yan_qj1 = (EditText) findViewById(R.id.et_you_yan_qj1);
        et_you_yan_zj1 = (EditText) findViewById(R.id.et_you_yan_zj1);
        et_you_yan_zw1 = (EditText) findViewById(R.id.et_you_yan_zw1);
        et_you_yan_jzsl1 = (EditText) findViewById(R.id.et_you_yan_jzsl1);
        et_you_yan_jyfjd1 = (EditText) findViewById(R.id.et_you_yan_jyfjd1);
        et_you_yan_slj1 = (EditText) findViewById(R.id.et_you_yan_slj1);
        et_you_yan_jd1 = (EditText) findViewById(R.id.et_you_yan_jd1);


        et_zuo_yan_qj1 = (EditText) findViewById(R.id.et_zuo_yan_qj1);
        et_zuo_yan_zj1 = (EditText) findViewById(R.id.et_zuo_yan_zj1);
        et_zuo_yan_zw1 = (EditText) findViewById(R.id.et_zuo_yan_zw1);
        et_zuo_yan_jzsl1 = (EditText) findViewById(R.id.et_zuo_yan_jzsl1);
        et_zuo_yan_jyfjd1 = (EditText) findViewById(R.id.et_zuo_yan_jyfjd1);
        et_zuo_yan_slj1 = (EditText) findViewById(R.id.et_zuo_yan_slj1);
        et_zuo_yan_jd1 = (EditText) findViewById(R.id.et_zuo_yan_jd1);


        et_yytj1 = (EditText) findViewById(R.id.et_yytj1);
        et_jytj1 = (EditText) findViewById(R.id.et_jytj1);

        et_you_yan_qj2 = (EditText) findViewById(R.id.et_you_yan_qj2);
        et_you_yan_zj2 = (EditText) findViewById(R.id.et_you_yan_zj2);
        et_you_yan_zw2 = (EditText) findViewById(R.id.et_you_yan_zw2);
        et_you_yan_jzsl2 = (EditText) findViewById(R.id.et_you_yan_jzsl2);
        et_you_yan_jyfjd2 = (EditText) findViewById(R.id.et_you_yan_jyfjd2);
        et_you_yan_slj2 = (EditText) findViewById(R.id.et_you_yan_slj2);
        et_you_yan_jd2 = (EditText) findViewById(R.id.et_you_yan_jd2);


        et_zuo_yan_qj2 = (EditText) findViewById(R.id.et_zuo_yan_qj2);
        et_zuo_yan_zj2 = (EditText) findViewById(R.id.et_zuo_yan_zj2);
        et_zuo_yan_zw2 = (EditText) findViewById(R.id.et_zuo_yan_zw2);
        et_zuo_yan_jzsl2 = (EditText) findViewById(R.id.et_zuo_yan_jzsl2);
        et_zuo_yan_jyfjd2 = (EditText) findViewById(R.id.et_zuo_yan_jyfjd2);
        et_zuo_yan_slj2 = (EditText) findViewById(R.id.et_zuo_yan_slj2);
        et_zuo_yan_jd2 = (EditText) findViewById(R.id.et_zuo_yan_jd2);

        et_yytj2 = (EditText) findViewById(R.id.et_yytj2);
        et_jytj2 = (EditText) findViewById(R.id.et_jytj2);


        spinner_result_type = (Spinner) findViewById(R.id.spinner_result_type);


        tv_tongbuzhuguan = (TextView) findViewById(R.id.tv_tongbuzhuguan);


        tv_tongbushidai = (TextView) findViewById(R.id.tv_tongbushidai);

        tv_tongbuzhuguan.setOnClickListener(this);
        tv_tongbushidai.setOnClickListener(this);



    }


    @Override
    public void onClick(View v) {
        // The switch handles the buttons; the if chain after it handles the overlay and cylinder
        // views. Both run for every click, so an id must not appear in both.
        switch (v.getId()){
            case R.id.tv_save:
                // Clicks within one second of the previous one are only logged. This stops a
                // double tap from saving twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    //点击保存
                    if (checkNotEmpty()) {
                        ZongHeYanGuangParams refractionData = new ZongHeYanGuangParams();

                        // Each field is trimmed, and an empty field becomes "". The saved bean
                        // therefore never holds null for these keys.
                        refractionData.setQjRight(TextUtils.isEmpty(et_you_yan_qj.getText())?"":et_you_yan_qj.getText().toString().trim());
                        refractionData.setZjRight(TextUtils.isEmpty(et_you_yan_zj.getText())?"":et_you_yan_zj.getText().toString().trim());
                        refractionData.setZwRight(TextUtils.isEmpty(et_you_yan_zw.getText())?"":et_you_yan_zw.getText().toString().trim());

                        refractionData.setQjLeft(TextUtils.isEmpty(et_zuo_yan_qj.getText())?"":et_zuo_yan_qj.getText().toString().trim());
                        refractionData.setZjLeft(TextUtils.isEmpty(et_zuo_yan_zj.getText())?"":et_zuo_yan_zj.getText().toString().trim());
                        refractionData.setZwLeft(TextUtils.isEmpty(et_zuo_yan_zw.getText())?"":et_zuo_yan_zw.getText().toString().trim());

                        refractionData.setCorrectRight(TextUtils.isEmpty(et_you_yan_jzsl.getText())?"":et_you_yan_jzsl.getText().toString().trim());
                        refractionData.setCorrectLeft(TextUtils.isEmpty(et_zuo_yan_jzsl.getText())?"":et_zuo_yan_jzsl.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg(TextUtils.isEmpty(et_you_yan_jyfjd.getText())?"":et_you_yan_jyfjd.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg(TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())?"":et_zuo_yan_jyfjd.getText().toString().trim());

                        refractionData.setSlj_right_zhyg(TextUtils.isEmpty(et_you_yan_slj.getText())?"":et_you_yan_slj.getText().toString().trim());
                        refractionData.setSlj_left_zhyg(TextUtils.isEmpty(et_zuo_yan_slj.getText())?"":et_zuo_yan_slj.getText().toString().trim());

                        refractionData.setJd_right_zhyg(TextUtils.isEmpty(et_you_yan_jd.getText())?"":et_you_yan_jd.getText().toString().trim());
                        refractionData.setJd_left_zhyg(TextUtils.isEmpty(et_zuo_yan_jd.getText())?"":et_zuo_yan_jd.getText().toString().trim());

                        refractionData.setYytj_zhyg(TextUtils.isEmpty(et_yytj.getText())?"":et_yytj.getText().toString().trim());
                        refractionData.setJytj_zhyg(TextUtils.isEmpty(et_jytj.getText())?"":et_jytj.getText().toString().trim());

                        refractionData.setS_right_zhyg1(TextUtils.isEmpty(et_you_yan_qj1.getText())?"":et_you_yan_qj1.getText().toString().trim());
                        refractionData.setC_right_zhyg1(TextUtils.isEmpty(et_you_yan_zj1.getText())?"":et_you_yan_zj1.getText().toString().trim());
                        refractionData.setA_right_zhyg1(TextUtils.isEmpty(et_you_yan_zw1.getText())?"":et_you_yan_zw1.getText().toString().trim());

                        refractionData.setS_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_qj1.getText())?"":et_zuo_yan_qj1.getText().toString().trim());
                        refractionData.setC_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_zj1.getText())?"":et_zuo_yan_zj1.getText().toString().trim());
                        refractionData.setA_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_zw1.getText())?"":et_zuo_yan_zw1.getText().toString().trim());

                        refractionData.setJzsl_right_zhyg1(TextUtils.isEmpty(et_you_yan_jzsl1.getText())?"":et_you_yan_jzsl1.getText().toString().trim());
                        refractionData.setJzsl_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jzsl1.getText())?"":et_zuo_yan_jzsl1.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg1(TextUtils.isEmpty(et_you_yan_jyfjd1.getText())?"":et_you_yan_jyfjd1.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jyfjd1.getText())?"":et_zuo_yan_jyfjd1.getText().toString().trim());

                        refractionData.setSlj_right_zhyg1(TextUtils.isEmpty(et_you_yan_slj1.getText())?"":et_you_yan_slj1.getText().toString().trim());
                        refractionData.setSlj_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_slj1.getText())?"":et_zuo_yan_slj1.getText().toString().trim());

                        refractionData.setJd_right_zhyg1(TextUtils.isEmpty(et_you_yan_jd1.getText())?"":et_you_yan_jd1.getText().toString().trim());
                        refractionData.setJd_left_zhyg1(TextUtils.isEmpty(et_zuo_yan_jd1.getText())?"":et_zuo_yan_jd1.getText().toString().trim());

                        refractionData.setYytj_zhyg1(TextUtils.isEmpty(et_yytj1.getText())?"":et_yytj1.getText().toString().trim());
                        refractionData.setJytj_zhyg1(TextUtils.isEmpty(et_jytj1.getText())?"":et_jytj1.getText().toString().trim());

                        refractionData.setS_right_zhyg2(TextUtils.isEmpty(et_you_yan_qj2.getText())?"":et_you_yan_qj2.getText().toString().trim());
                        refractionData.setC_right_zhyg2(TextUtils.isEmpty(et_you_yan_zj2.getText())?"":et_you_yan_zj2.getText().toString().trim());
                        refractionData.setA_right_zhyg2(TextUtils.isEmpty(et_you_yan_zw2.getText())?"":et_you_yan_zw2.getText().toString().trim());

                        refractionData.setS_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_qj2.getText())?"":et_zuo_yan_qj2.getText().toString().trim());
                        refractionData.setC_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_zj2.getText())?"":et_zuo_yan_zj2.getText().toString().trim());
                        refractionData.setA_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_zw2.getText())?"":et_zuo_yan_zw2.getText().toString().trim());

                        refractionData.setJzsl_right_zhyg2(TextUtils.isEmpty(et_you_yan_jzsl2.getText())?"":et_you_yan_jzsl2.getText().toString().trim());
                        refractionData.setJzsl_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jzsl2.getText())?"":et_zuo_yan_jzsl2.getText().toString().trim());

                        refractionData.setJyfjd_right_zhyg2(TextUtils.isEmpty(et_you_yan_jyfjd2.getText())?"":et_you_yan_jyfjd2.getText().toString().trim());
                        refractionData.setJyfjd_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jyfjd2.getText())?"":et_zuo_yan_jyfjd2.getText().toString().trim());

                        refractionData.setSlj_right_zhyg2(TextUtils.isEmpty(et_you_yan_slj2.getText())?"":et_you_yan_slj2.getText().toString().trim());
                        refractionData.setSlj_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_slj2.getText())?"":et_zuo_yan_slj2.getText().toString().trim());

                        refractionData.setJd_right_zhyg2(TextUtils.isEmpty(et_you_yan_jd2.getText())?"":et_you_yan_jd2.getText().toString().trim());
                        refractionData.setJd_left_zhyg2(TextUtils.isEmpty(et_zuo_yan_jd2.getText())?"":et_zuo_yan_jd2.getText().toString().trim());

                        refractionData.setYytj_zhyg2(TextUtils.isEmpty(et_yytj2.getText())?"":et_yytj2.getText().toString().trim());
                        refractionData.setJytj_zhyg2(TextUtils.isEmpty(et_jytj2.getText())?"":et_jytj2.getText().toString().trim());

                        // Converts the 0-based spinner position back to the 1-based string that
                        // initData reads.
                        refractionData.setResult_type((spinner_result_type.getSelectedItemPosition() + 1)+"");

                        // Only real URLs are saved, so the placeholder "" never reaches the stored
                        // record.
                        List<String> picsExt = new ArrayList<>();

                        if (list.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    picsExt.add(list.get(i));
                                }
                            }
                        }
                        refractionData.setPicsExt(picsExt);

                        // Stores the JSON under "refractionData" and closes the screen; no network
                        // call is made here.
                        SPUtil.put("refractionData", GsonTools.createGsonString(refractionData));
                        finish();
                    }
                }
                break;


            case R.id.tv_tongbushidai://试戴同步到处方
                // Copies every trial field over the prescription fields, including empty ones,
                // once checkNotEmpty2 finds at least one filled trial field.
                if(checkNotEmpty2()) {
                    et_you_yan_qj2.setText(et_you_yan_qj1.getText());
                    et_you_yan_zj2.setText(et_you_yan_zj1.getText());
                    et_you_yan_zw2.setText(et_you_yan_zw1.getText());

                    et_you_yan_jzsl2.setText(et_you_yan_jzsl1.getText());
                    et_you_yan_jyfjd2.setText(et_you_yan_jyfjd1.getText());
                    et_you_yan_slj2.setText(et_you_yan_slj1.getText());
                    et_you_yan_jd2.setText(et_you_yan_jd1.getText());

                    et_zuo_yan_qj2.setText(et_zuo_yan_qj1.getText());
                    et_zuo_yan_zj2.setText(et_zuo_yan_zj1.getText());
                    et_zuo_yan_zw2.setText(et_zuo_yan_zw1.getText());

                    et_zuo_yan_jzsl2.setText(et_zuo_yan_jzsl1.getText());
                    et_zuo_yan_jyfjd2.setText(et_zuo_yan_jyfjd1.getText());
                    et_zuo_yan_slj2.setText(et_zuo_yan_slj1.getText());
                    et_zuo_yan_jd2.setText(et_zuo_yan_jd1.getText());

                    et_yytj2.setText(et_yytj1.getText());
                    et_jytj2.setText(et_jytj1.getText());

                    ToastUtil.showLong("试戴已同步处方");

                }
                break;


            case R.id.tv_tongbuzhuguan: //主观验光同步到试戴
                // Copies the subjective group into the trial group when checkNotEmpty1 finds any
                // subjective value; empty source fields clear their targets.
                if (checkNotEmpty1()) {
                    et_you_yan_qj1.setText(et_you_yan_qj.getText());
                    et_you_yan_zj1.setText(et_you_yan_zj.getText());
                    et_you_yan_zw1.setText(et_you_yan_zw.getText());

                    et_you_yan_jzsl1.setText(et_you_yan_jzsl.getText());
                    et_you_yan_jyfjd1.setText(et_you_yan_jyfjd.getText());
                    et_you_yan_slj1.setText(et_you_yan_slj.getText());
                    et_you_yan_jd1.setText(et_you_yan_jd.getText());

                    et_zuo_yan_qj1.setText(et_zuo_yan_qj.getText());
                    et_zuo_yan_zj1.setText(et_zuo_yan_zj.getText());
                    et_zuo_yan_zw1.setText(et_zuo_yan_zw.getText());

                    et_zuo_yan_jzsl1.setText(et_zuo_yan_jzsl.getText());
                    et_zuo_yan_jyfjd1.setText(et_zuo_yan_jyfjd.getText());
                    et_zuo_yan_slj1.setText(et_zuo_yan_slj.getText());
                    et_zuo_yan_jd1.setText(et_zuo_yan_jd.getText());

                    et_yytj1.setText(et_yytj.getText());
                    et_jytj1.setText(et_jytj.getText());

                    ToastUtil.showLong("主观验光已同步试戴");

                }
                break;


            case R.id.ll_status:
            case R.id.tv_check_detail:
                // Opens the connection screen and finishes this one without saving, so edits made
                // here are not kept.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    startActivity(new Intent(ZongHeYanGuangActivity.this, ConnectZongHeYanGuangActivity.class));
                    finish();
                }
                break;
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }


        // Tapping an overlay hides it and clears all four target flags, so a later picker event
        // writes nothing. The soft keyboard is also closed.
        if(v.getId()==R.id.linear1){
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
            iszhulclick=false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }else if(v.getId()==R.id.linear2){
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
            iszhulclick=false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }else if(v.getId()==R.id.r_tv_k2){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick=true;
            ischeckr = false;
            id_view_pager2.setCurrentItem(3);
            // Resets every dot before highlighting index 3, so exactly one dot is blue.
            for (ImageView image : imageViews2) {
                image.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl=false;
            iszhulclick=false;
        } else if(v.getId()==R.id.l_tv_k2){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView image : imageViews2) {
                image.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick=false;
            ischeckl=false;
        }




    }



    /**
     *  判断 主观 验光是否有数据（图片多于一项时视为有数据）
     */
    private boolean checkNotEmpty() {
        // Returns true as soon as list has more than one entry, which means the placeholder plus
        // at least one picture. Otherwise it returns false with a toast only when all 16
        // subjective fields are empty. The nesting acts as a chain of ANDs, so any filled field
        // reaches the final return true.
        if(list!=null&&list.size()>1){
            return true;
        }else {
            if (TextUtils.isEmpty(et_you_yan_qj.getText())){
                if (TextUtils.isEmpty(et_you_yan_zj.getText())){
                    if (TextUtils.isEmpty(et_you_yan_zw.getText())){
                        if (TextUtils.isEmpty(et_you_yan_jzsl.getText())){
                            if (TextUtils.isEmpty(et_you_yan_jyfjd.getText())){
                                if (TextUtils.isEmpty(et_you_yan_slj.getText())){
                                    if (TextUtils.isEmpty(et_you_yan_jd.getText())){
                                        if (TextUtils.isEmpty(et_zuo_yan_qj.getText())){
                                            if (TextUtils.isEmpty(et_zuo_yan_zj.getText())){
                                                if (TextUtils.isEmpty(et_zuo_yan_zw.getText())){
                                                    if (TextUtils.isEmpty(et_zuo_yan_jzsl.getText())){
                                                        if (TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())){
                                                            if (TextUtils.isEmpty(et_zuo_yan_slj.getText())){
                                                                if (TextUtils.isEmpty(et_zuo_yan_jd.getText())){
                                                                    if (TextUtils.isEmpty(et_yytj.getText())){
                                                                        if (TextUtils.isEmpty(et_jytj.getText())){
                                                                            ToastUtil.show("暂无可保存的数据");
                                                                            return false;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return true;
        }
    }


    /**
     * Same 16-field test as checkNotEmpty but without the picture check, and with a "nothing to
     * sync" toast.
     */
    private boolean checkNotEmpty1() {
        if (TextUtils.isEmpty(et_you_yan_qj.getText())){
            if (TextUtils.isEmpty(et_you_yan_zj.getText())){
                if (TextUtils.isEmpty(et_you_yan_zw.getText())){
                    if (TextUtils.isEmpty(et_you_yan_jzsl.getText())){
                        if (TextUtils.isEmpty(et_you_yan_jyfjd.getText())){
                            if (TextUtils.isEmpty(et_you_yan_slj.getText())){
                                if (TextUtils.isEmpty(et_you_yan_jd.getText())){
                                    if (TextUtils.isEmpty(et_zuo_yan_qj.getText())){
                                        if (TextUtils.isEmpty(et_zuo_yan_zj.getText())){
                                            if (TextUtils.isEmpty(et_zuo_yan_zw.getText())){
                                                if (TextUtils.isEmpty(et_zuo_yan_jzsl.getText())){
                                                    if (TextUtils.isEmpty(et_zuo_yan_jyfjd.getText())){
                                                        if (TextUtils.isEmpty(et_zuo_yan_slj.getText())){
                                                            if (TextUtils.isEmpty(et_zuo_yan_jd.getText())){
                                                                if (TextUtils.isEmpty(et_yytj.getText())){
                                                                    if (TextUtils.isEmpty(et_jytj.getText())){
                                                                        ToastUtil.show("暂无可同步的数据");
                                                                        return false;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }



    private boolean checkNotEmpty2() {
        // Trial-group version of the empty test: it returns false only when all 16 trial fields
        // are empty.
        if (TextUtils.isEmpty(et_you_yan_qj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_zj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_zw1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jzsl1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jyfjd1.getText()) &&
                TextUtils.isEmpty(et_you_yan_slj1.getText()) &&
                TextUtils.isEmpty(et_you_yan_jd1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_qj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_zj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_zw1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jzsl1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jyfjd1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_slj1.getText()) &&
                TextUtils.isEmpty(et_zuo_yan_jd1.getText()) &&
                TextUtils.isEmpty(et_yytj1.getText()) &&
                TextUtils.isEmpty(et_jytj1.getText())) {
            ToastUtil.show("暂无可同步的数据");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops every pending runnable on handler, so repeated resumes do not stack several
        // one-second loops; the device's poller is re-posted below.
        handler.removeCallbacksAndMessages(null);
        // The device key is read again here because the connection screen may have changed it
        // while this activity was away.
        initDeviceChoose();
        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (!(!"".equals(bluetoothName) && null != bluetoothName)) {
        }
        //启动服务
        ServiceStartUtil.startBackService(this);

        // The local Bluetooth receiver is registered only for three device keys; onStop
        // unregisters it for the same keys.
        if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100") || mWorkOn.equals("TIANLE_TCS_680")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU of 251 is requested only when a Bluetooth address is stored and the client
            // reports it connected.
            if (null != bluetoothMac && !bluetoothMac.equals("") && ClientManager.getClient().getConnectStatus(bluetoothMac) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        judgeWifi();

        // Global flag that is true while this screen is between onResume and onStop.
        ConstantValue.is_qu_guang_live = true;
        // This check stands apart from the else-if chain below, so its key starts the pressure
        // poller here in addition to any chain match.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }
        // Keys "6" and "9" use the file poller that sorts by modification time. "12", "14" and one
        // more key share ndkRunnable, and several pressure keys share yanYaJiCFCXRunnable.
        if (mWorkOn.equals("6") || mWorkOn.equals("9")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT800")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        }
    }




    private void getNIDEKE_NT530P_SmbFiles() {
        // Picks the share path, lists it, reads only the last "NT" file in listing order, and
        // deletes the other "NT" files and every non-matching file. There is no sort here, so
        // "last" depends on the server's listing order.
        String smbUrl_where = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
                isFileExist = false;
                KLog.d("smb", "beforeFileExists");
                if (file.exists()) {
                    isFileExist = true;
                    KLog.d("smb", "FileExists");
                    //列出所有文件和文件夹
                    SmbFile[] arraySmb = file.listFiles();
                    KLog.d("smb", "file.listFiles():" + arraySmb.length);
                    List<SmbFile> fileResult = new ArrayList<>();
                    List<SmbFile> fileDelete = new ArrayList<>();
                    for (SmbFile f : arraySmb) {
                        KLog.e("smb", f.getName());
                        if (f.getName().contains("NT")) {
                            fileResult.add(f);
                        } else {
                            fileDelete.add(f);
                        }
                    }
                    // Every matching file except the last is deleted unread, and a failed delete
                    // is ignored, so that file is listed again on the next tick.
                    for (int i = 0; i < fileResult.size(); i++) {
                        fileName = fileResult.get(i).getName();
                        if (i == fileResult.size() - 1) {
                            smb_NIDEKE_NT530P_Get(fileResult.get(i));
                        } else {
                            try {
                                fileResult.get(i).delete();
                            } catch (Exception e) {

                            }
                        }
                    }

                    for (int j = 0; j < fileDelete.size(); j++) {
                        try {
                            fileDelete.get(j).delete();
                        } catch (Exception e) {

                        }
                    }

                }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    public void smb_NIDEKE_NT530P_Get(final SmbFile file) {
        // Reads the whole file through a 1024-byte buffer into a byte list and decodes it as
        // UTF-16. Line breaks, spaces, tabs and quotes are stripped so the value markers can be
        // matched as one unbroken text.
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // Piece 1 after the first marker holds the right eye and piece 2 the left; each
                // value ends at the next "<". For example,
                // "<NTAverage><mmHg>15<…<NTAverage><mmHg>17<" gives right "15" and left "17".
                String[] strings = mFinalResultUTF16.split("<NTAverage><mmHg>");

                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            // This method runs on a polling worker, so the view writes are posted to the UI
            // thread.
            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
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
        } finally {
            try {
                // The file is deleted in finally whether parsing succeeded or not, so the same
                // result is never shown twice.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    private void getNIDEKE_NT510_SmbFiles() {
        // Same flow as the 530P reader, with the same folder and "NT" filter, but it hands the
        // last file to smb_NIDEKE_NT510_Get.
        String smbUrl_where = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                //列出所有文件和文件夹
                SmbFile[] arraySmb = file.listFiles();
                KLog.d("smb", "file.listFiles():" + arraySmb.length);
                List<SmbFile> fileResult = new ArrayList<>();
                List<SmbFile> fileDelete = new ArrayList<>();
                for (SmbFile f : arraySmb) {
                    KLog.e("smb", f.getName());
                    if (f.getName().contains("NT")) {
                        fileResult.add(f);
                    } else {
                        fileDelete.add(f);
                    }
                }
                for (int i = 0; i < fileResult.size(); i++) {
                    fileName = fileResult.get(i).getName();
                    if (i == fileResult.size() - 1) {
                        smb_NIDEKE_NT510_Get(fileResult.get(i));
                    } else {
                        try {
                            fileResult.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int j = 0; j < fileDelete.size(); j++) {
                    try {
                        fileDelete.get(j).delete();
                    } catch (Exception e) {

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    public void smb_NIDEKE_NT510_Get(final SmbFile file) {
        // Same decoding and marker split as smb_NIDEKE_NT530P_Get: UTF-16 text, whitespace
        // removed, right value before left.
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                String[] strings = mFinalResultUTF16.split("<NTAverage><mmHg>");

                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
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
        } finally {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    private void getCFCXYanYaJiSmbFiles() {
        // Reads the "/share/" folder, keeps the last file whose name contains the filter text, and
        // deletes all others.
        String smbUrl_where = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl_where = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(smbUrl_where);
            KLog.d("smb", smbUrl_where);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                //列出所有文件和文件夹
                SmbFile[] arraySmb = file.listFiles();
                KLog.d("smb", "file.listFiles():" + arraySmb.length);
                List<SmbFile> fileResult = new ArrayList<>();
                List<SmbFile> fileDelete = new ArrayList<>();
                for (SmbFile f : arraySmb) {
                    KLog.e("smb", f.getName());
                    if (f.getName().contains("TOPCON_CT")) {
                        fileResult.add(f);
                    } else {
                        fileDelete.add(f);
                    }
                }
                for (int i = 0; i < fileResult.size(); i++) {
                    fileName = fileResult.get(i).getName();
                    if (i == fileResult.size() - 1) {
                        smbCFCXYanYaJiGet(fileResult.get(i));
                    } else {
                        try {
                            fileResult.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int j = 0; j < fileDelete.size(); j++) {
                    try {
                        fileDelete.get(j).delete();
                    } catch (Exception e) {

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }
    public void smbCFCXYanYaJiGet(final SmbFile file) {
        // This reader decodes the file as UTF-8 rather than UTF-16.
        try {
            InputStream fIS = file.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            while ((bytes = fIS.read(buffer)) != -1) {
                byte[] one = new byte[bytes];
                System.arraycopy(buffer, 0, one, 0, bytes);
                for (byte b : one) {
                    byteList.add(b);
                }
            }
            fIS.close();
            //再以这样的方式转换回byte[],
            byte[] result = new byte[byteList.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = byteList.get(i);

            mFinalResultUTF16 = new String(result, "utf-8");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "")
                    .replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // Spaces were removed above, so the marker is matched without the space between
                // the tag name and its unit attribute. Piece 1 gives the right eye and piece 2 the
                // left.
                String[] strings = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");

                int youYanEnd = strings[1].indexOf("<");
                youYanYanYa = strings[1].substring(0, youYanEnd);

                int zuoYanEnd = strings[2].indexOf("<");
                zuoYanYanYa = strings[2].substring(0, zuoYanEnd);

            }catch (Exception e){

            }

            KLog.i("yanYa", "右眼眼压：" + youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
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
        } finally {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity, then unregisters from EventBus before
        // tearing down the device routes.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();
    }


    private void stopAllListenrs() {
        // Stops the socket servers for the two server-based keys and clears the application
        // listener. It then removes queued messages and every polling runnable, interrupts the
        // tracked worker threads, and deletes the private "weilun2" folder.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
        } else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }
        EApplication.getInstance().setListener(null);
        getMessageHandler.removeCallbacksAndMessages(null);
        myhandler.removeCallbacks(getPatientRunnable);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        // interrupt only sets the thread's flag; the poll methods never check it, so a read
        // already in progress runs to its end.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if( mThreadNDK_510a != null && mThreadNDK_510a.isAlive()){
            mThreadNDK_510a.interrupt();
        }

        if( mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()){
            mThreadJudgeSMBFileIsExisted.interrupt();
        }
        //删除中间文件   中间文件保存在dir/weilun2路径下
        String filepath1 = EApplication.getInstance().getDir("weilun2",Context.MODE_PRIVATE).getAbsolutePath();
        try{
            KLog.i("weilun2","文件开删");
            // forceDelete throws when the folder does not exist; that case is logged and ignored.
            FileUtils.forceDelete(new File(filepath1));
            KLog.i("weilun2","文件已删");
        }catch(Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The local receiver is unregistered for the same three modes that register it in
        // onResume, so every registration is matched here.
        if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100") || mWorkOn.equals("TIANLE_TCS_680")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");

        }
        // Cleared here, at the point where the screen stops being visible, to match the true set
        // in onResume.
        ConstantValue.is_qu_guang_live = false;
    }

    private IntentFilter makeFilter() {
        // Only the MTU and data actions are registered, so mLocalReceiver never receives its
        // disconnect or RSSI cases through this filter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    private void judgeWifi() {
        // For the four SMB keys this only logs whether Wi-Fi is connected and whether the SSID has
        // the expected prefix; it changes no state.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            boolean flag = WifiUtils.isWifiConnected(this);
            if (flag) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                if (connectWifiSsid == null)
                    connectWifiSsid = "null";
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }

    private void initData1() {
        // Builds the 11-page guide pager and opens it at page 5. The layout must provide at least
        // 11 ImageView children in linearLayout, or the cast and index loop fail.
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
        id_view_pager.setCurrentItem(5);


        //存放图片的数组
        int length = fragmentList.size();
        imageViews = new ImageView[length];

        //把linearLayout中的子view全部变成灰色的imageview
        for (int i = 0; i < length; i++) {
            //把数组中的每一个元素元素都变成ImageView
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //设置默认的图片是没有选中
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置初始的图片被选中
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // On each page change every dot is greyed and the selected one turned blue, so exactly one
        // image is highlighted.
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //把之前选中图片的默认
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //把当前选中的图片高亮
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initData2() {
        // Builds the six-page picker pager, opened at page 3, the same page the cylinder clicks
        // jump to. linear_view_pager must hold at least six ImageView children.
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);

        //存放图片的数组
        int length = flist.size();
        imageViews2 = new ImageView[length];

        //把linear_view_pager中的子view全部变成灰色的imageview
        for (int i = 0; i < length; i++) {
            //把数组中的每一个元素元素都变成ImageView
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //设置默认的图片是没有选中
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置初始的图片被选中
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {

                Log.d("TAG", "222222222-------" + position);
                //把之前选中图片的默认
                for (ImageView imageView2 : imageViews2) {
                    imageView2.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //把当前选中的图片高亮
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        // Both result names carry a list of six strings in the order right sphere, cylinder, axis,
        // then left sphere, cylinder, axis. A shorter list throws on get.
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                List<String> weiLun2Result = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(weiLun2Result.get(0));
                r_tv_zhu.setText(weiLun2Result.get(1));
                r_tv_zhou.setText(weiLun2Result.get(2));
                l_tv_qiu.setText(weiLun2Result.get(3));
                l_tv_zhu.setText(weiLun2Result.get(4));
                l_tv_zhou.setText(weiLun2Result.get(5));

                MediaUtil mp3 = MediaUtil.getInstance(ZongHeYanGuangActivity.this);
                mp3.play(R.raw.data_has_been_synchronized);
            }
            if(commonEvent.getName().equals("WEI_QIN_RESULT")){
                List<String> weiLun2Result = (List<String>) commonEvent.getValue();
                r_tv_qiu.setText(weiLun2Result.get(0));
                r_tv_zhu.setText(weiLun2Result.get(1));
                r_tv_zhou.setText(weiLun2Result.get(2));
                l_tv_qiu.setText(weiLun2Result.get(3));
                l_tv_zhu.setText(weiLun2Result.get(4));
                l_tv_zhou.setText(weiLun2Result.get(5));

                MediaUtil mp3 = MediaUtil.getInstance(ZongHeYanGuangActivity.this);
                mp3.play(R.raw.data_has_been_synchronized);
            }
            // Sent when only part of an image-recognised result could be read; the toast asks the
            // user to retake the reading or fill in the fields by hand.
            if( commonEvent.getName().equals("LIANG_DIAN")){
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }

        }
    }

    @Subscribe
    public void onEventMainThread(String s) {
        if (s.contains("suowei800data")) {
            s = s.replace("suowei800data", "");
            SUOWEIBean suoWeiBean = GsonTools.changeGsonToBean(s, SUOWEIBean.class);
            if (!hasLeft || !hasRight) {
                if ("1".equals(suoWeiBean.getIsLeft())) {
                    hasLeft = true;
                    l_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(suoWeiBean.getAx());
                } else if ("0".equals(suoWeiBean.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(suoWeiBean.getAx());
                }
            }
            // The sound plays once both eyes have arrived, and the flags are then reset for the
            // next pair. For example, right then left plays on the second event, and right, right,
            // left overwrites the right values and plays on the third.
            if (hasLeft && hasRight) {
                MediaUtil mp3 = MediaUtil.getInstance(EApplication.getInstance());
                mp3.play(R.raw.data_has_been_synchronized);
                hasLeft = false;
                hasRight = false;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action!=null){
            // Action 7 carries a picker value. Each sphere block writes only when its flag is
            // still set and then clears it, so the first block that runs consumes the value. Later
            // blocks find both flags false and only post the hide again.
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event1是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
                        ischeckr = false;
                    }
                }

                // Hides the sphere overlay 40 ms later through a Handler created on the main
                // thread, since this subscriber uses ThreadMode.MAIN.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event2是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event3是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event4是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event5是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event6是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event7是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event8是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event9是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event10是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event11是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(text);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event12是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    // Cylinder blocks: iszhulclick sends the value to the left cylinder and
                    // iszhurclick to the right. The first block clears the flag, so the later
                    // blocks only hide linear2.
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event13是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event14是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event15是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event16是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
            if (action.action==7) {
                String text = action.getExtraStr();
                Log.e("看看这个event17是什么",text+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);

                if (text != null) {
                    if (iszhulclick) {
                        iszhulclick=false;
                        l_tv_zhu.setText(text);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(text);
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
    private void displayRxData(Intent i) {
        // Decodes the packet as UTF-8, calls showDataFromTLAndUpload with the device's name from
        // RefractometerMapUtil (or "unknown"), then dispatches on mWorkOn. The third key
        // registered in onResume has no parser branch here.
        i.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx =i.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            KLog.i("看看这个收到了什么",new String(rx,"utf-8"));
        }catch (Exception e){
        }
        /** 显示数据*/
        try {
            String tp = RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            showDataFromTLAndUpload(tp,new String(rx, "utf-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("NIDEKE_3100") || mWorkOn.equals("NIDEKE_5100")) {
            String string_from_3100 = null;
            try {
                string_from_3100 = new String(rx,"utf-8");
                KLog.e("看看这个收到了什么",string_from_3100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fragment containing the device's header text starts a new buffer; other fragments
            // are appended. The buffer is parsed only once "WD" or "wd" has arrived.
            if (string_from_3100.contains("NIDEK")) {
                stringBuffer=new StringBuffer("");
                stringBuffer.append(string_from_3100);
            } else {
                stringBuffer.append(string_from_3100);
            }

            KLog.e("看看这个收到了什么",string_from_3100);

            if (stringBuffer.toString().contains("WD")||stringBuffer.toString().contains("wd")){
                Log.e("看看这个接收数据",stringBuffer.toString());

                analysisNDK3100OrOthersDatas(stringBuffer.toString());
            }
        }

    }




    private void analysisNDK3100OrOthersDatas(String result) {
        // Parses fixed-width blocks from the lower-case format. Any block shorter than its width
        // throws before the setText calls below, so the whole message is dropped, and the
        // receiver's catch logs it. Values parsed earlier stay in the rS to lJD fields.
        if (result.contains("Nr")|| result.contains("Nl")){  //Nr/Nl 格式的数据
            if (result.contains("Nr")) {
                String[] nr = result.split("Nr");
                if(nr.length>1){
                    String rnr = nr[1];
                    // Characters 0 to 5 hold the sphere, 6 to 11 the cylinder and 12 to 14 the
                    // axis, with spaces removed. For example, "- 1.25- 0.50 90" gives "-1.25",
                    // "-0.50" and "90".
                    rS = rnr.substring(0,6).replace(" ","");
                    rC = rnr.substring(6,12).replace(" ","");
                    rA = rnr.substring(12,15).replace(" ","");
                }

            }
            if (result.contains("Nl")) {
                String[] nl = result.split("Nl");
                if(nl.length>1){
                    String lnl = nl[1];
                    lS = lnl.substring(0,6).replace(" ","");
                    lC = lnl.substring(6,12).replace(" ","");
                    lA = lnl.substring(12,15).replace(" ","");
                }
            }
            if (result.contains("Vr")) {
                String[] vr = result.split("Vr");
                if(vr.length>1){
                    String rvr = vr[1];
                    rJZSL = rvr.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("Vl")) {
                String[] vl = result.split("Vl");
                if(vl.length>1){
                    String lvl = vl[1];
                    lJZSL = lvl.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("PrO")) {
                String[] rpro = result.split("PrO");
                if(rpro.length>1){
                    // The P block is 12 characters: the first 5 become one value and characters 6
                    // to 11 the other. Character 5 is skipped.
                    String rpr = rpro[1].substring(0,12);
                    rSLJ = rpr.substring(0,5).replace(" ","");
                    rJD = rpr.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PlO")) {
                String[] lpro = result.split("PlO");
                if(lpro.length>1){
                    String lpl = lpro[1].substring(0,12);
                    lSLJ = lpl.substring(0,5).replace(" ","");
                    lJD = lpl.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("Pd")) {
                String[] pd = result.split("Pd");
                if(pd.length>1){
                    // Four characters after "Pd" become jytj; the upper-case format stores its
                    // "PD" value in yytj instead.
                    jytj = pd[1].substring(0,4).replace(" ","");
                }
            }
            et_you_yan_qj.setText(rS);
            et_you_yan_zj.setText(rC);
            et_you_yan_zw.setText(rA);
            et_you_yan_jzsl.setText(rJZSL);
            et_you_yan_slj.setText(rSLJ);
            et_you_yan_jd.setText(rJD);
            et_zuo_yan_qj.setText(lS);
            et_zuo_yan_zj.setText(lC);
            et_zuo_yan_zw.setText(lA);
            et_zuo_yan_jzsl.setText(lJZSL);
            et_zuo_yan_slj.setText(lSLJ);
            et_zuo_yan_jd.setText(lJD);
            et_yytj.setText(yytj);
            et_jytj.setText(jytj);
            KLog.i("scanBt","r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA) ;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }else if (result.contains("FR")|| result.contains("FL")){  //有的仪器的数据是FR开头的
            if (result.contains("FR")) {
                String[] nr = result.split("FR");
                if(nr.length>1){
                    String rnr = nr[1];
                    rS = rnr.substring(0,6).replace(" ","");
                    rC = rnr.substring(6,12).replace(" ","");
                    rA = rnr.substring(12,15).replace(" ","");
                }

            }
            if (result.contains("FL")) {
                String[] nl = result.split("FL");
                if(nl.length>1){
                    String lnl = nl[1];
                    lS = lnl.substring(0,6).replace(" ","");
                    lC = lnl.substring(6,12).replace(" ","");
                    lA = lnl.substring(12,15).replace(" ","");
                }
            }
            if (result.contains("VR")) {
                String[] vr = result.split("VR");
                if(vr.length>1){
                    String rvr = vr[1];
                    rJZSL = rvr.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("VL")) {
                String[] vl = result.split("VL");
                if(vl.length>1){
                    String lvl = vl[1];
                    lJZSL = lvl.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("PRO")) {
                String[] rpro = result.split("PRO");
                if(rpro.length>1){
                    String rpr = rpro[1].substring(0,12);
                    rSLJ = rpr.substring(0,5).replace(" ","");
                    rJD = rpr.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PLO")) {
                String[] lpro = result.split("PLO");
                if(lpro.length>1){
                    String lpl = lpro[1].substring(0,12);
                    lSLJ = lpl.substring(0,5).replace(" ","");
                    lJD = lpl.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PD")) {
                String[] pd = result.split("PD");
                if(pd.length>1){
                    yytj = pd[1].substring(0,4).replace(" ","");
                }
            }


            et_you_yan_qj.setText(rS);
            et_you_yan_zj.setText(rC);
            et_you_yan_zw.setText(rA);
            et_you_yan_jzsl.setText(rJZSL);
            et_you_yan_slj.setText(rSLJ);
            et_you_yan_jd.setText(rJD);
            et_zuo_yan_qj.setText(lS);
            et_zuo_yan_zj.setText(lC);
            et_zuo_yan_zw.setText(lA);
            et_zuo_yan_jzsl.setText(lJZSL);
            et_zuo_yan_slj.setText(lSLJ);
            et_zuo_yan_jd.setText(lJD);
            et_yytj.setText(yytj);
            et_jytj.setText(jytj);
            KLog.i("scanBt","r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA) ;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    private void showDataFromTLAndUpload(String manufactor,String result){
        // Reads StaticValue.serialId inside a lock on StaticValue.class, then increments it
        // outside the lock and calls NetConnectTools.isNetworkAvailableNew.
        synchronized (StaticValue.class){
            int serial = StaticValue.serialId;
        }
        StaticValue.serialId++;


        NetConnectTools.isNetworkAvailableNew(this);

    }




    //分析VISINIX_VX120数据
    private void analysisVISINIX_VX120CommonData(byte[] mybytes,String buffer) {
        // Appends every fragment and parses once "RS_3=" is present. The right eye uses the first
        // occurrences of its keys and the left eye the last, so the right block must come first.
        // For example, "RS_3=-1.25;C_3=-0.50;A_3=90;ZP3=" gives "-1.25", "-0.50" and "90".
        String received = new String(mybytes);
        stringBuffer.append(received);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String youQiu = result.substring(result.indexOf("RS_3=")+5,result.indexOf(";C_3")).replace(" ","");
                KLog.i("justice","youYan:"+youQiu);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youQiu.trim()));
                String youZhu = result.substring(result.indexOf("C_3=")+4,result.indexOf(";A_3=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhu);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youZhu.trim()));
                String youZhou = result.substring(result.indexOf("A_3=")+4,result.indexOf(";ZP3=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhou);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youZhou.trim()));
            } catch (Exception e) {

            }

            // Left and right are parsed in separate try blocks, so a malformed left half still
            // leaves the right eye filled.
            try {
                // The left sphere runs from the last "LS_3=" to the last ";C_3=", is cut to 6
                // characters, then passes through deleteHeadZero like the other values.
                String zuoQiu = result.substring(result.lastIndexOf("LS_3=")+5,result.lastIndexOf(";C_3=")).replace(" ","").substring(0,6);
                KLog.i("justice","zuoYan:"+zuoQiu);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoQiu.trim()));
                String zuoZhu = result.substring(result.lastIndexOf("C_3=")+4,result.lastIndexOf(";A_3=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhu);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoZhu.trim()));
                String zuoZhou = result.substring(result.lastIndexOf("A_3=")+4,result.lastIndexOf(";ZP3")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhou);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoZhou.trim()));
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析SUPER_VISION_RM_160数据
    private void analysisSUPER_VISION_RM_160CommonData(byte[] mybytes,String buffer) {
        // A fragment starting with "R" opens a new reading, and "PD" completes it. The right eye
        // uses the first "S=", "C=" and "A=" up to "L:", and the left eye the last ones, with the
        // axis ending at the last "PD".
        String received = new String(mybytes);
        if (received.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // For example, "R: S=-1.25 C=-0.50 A=90 L:" gives right sphere "-1.25", cylinder
                // "-0.50" and axis "90" once spaces are removed.
                String youQiu = result.substring(result.indexOf("S=")+2,result.indexOf("C=")).replace(" ","");
                KLog.i("justice","youYan:"+youQiu);
                r_tv_qiu.setText(youQiu.trim());
                String youZhu = result.substring(result.indexOf("C=")+2,result.indexOf("A=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhu);
                r_tv_zhu.setText(youZhu.trim());
                String youZhou = result.substring(result.indexOf("A=")+2,result.indexOf("L:")).replace(" ","");
                KLog.i("justice","youYan:"+youZhou);
                r_tv_zhou.setText(youZhou.trim());
            } catch (Exception e) {

            }

            try {
                String zuoQiu = result.substring(result.lastIndexOf("S=")+2,result.lastIndexOf("C=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoQiu);
                l_tv_qiu.setText(zuoQiu.trim());
                String zuoZhu = result.substring(result.lastIndexOf("C=")+2,result.lastIndexOf("A=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhu);
                l_tv_zhu.setText(zuoZhu.trim());
                String zuoZhou = result.substring(result.lastIndexOf("A=")+2,result.lastIndexOf("PD")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhou);
                l_tv_zhou.setText(zuoZhou.trim());
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析JusticeAR810A数据
    private void analysisJusticeAR810ACommonData(byte[] mybytes,String buffer) {
        // A fragment starting with "J" opens a reading, which is complete when the trimmed buffer
        // ends with the model suffix. Each eye's values lie between "AVG " and " S.E. ": the first
        // such pair is the right eye and the last is the left.
        String received = new String(mybytes);
        if (received.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String youYan = result.substring(result.indexOf("AVG ")+4,result.indexOf(" S.E. "));
                KLog.i("justice","youYan:"+youYan);
                // Splitting on single spaces leaves empty tokens where runs of spaces occur. The
                // loop below counts only non-empty tokens, so " -1.25  -0.50  90" still maps to
                // sphere, cylinder and axis.
                String[] split = youYan.trim().split(" ");
                // This diagnostic upload reads split[2]. With fewer tokens it throws, but only
                // this inner catch runs, so the field filling below still happens.
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("youYan:" + youYan
                            +"右眼球：" + split[0] +
                            "右眼柱：" + split[1] +
                            "右眼轴：" + split[2] +
                            "右眼分隔出来的有" +
                            split.length +
                            "右眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            r_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            r_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            r_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }

            try {
                String zuoYan = result.substring(result.lastIndexOf("AVG ")+4,result.lastIndexOf(" S.E. "));
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("zuoYan:" + zuoYan
                            +"左眼球：" + split[0] +
                            "左眼柱：" + split[1] +
                            "左眼轴：" + split[2] +
                            "左眼分隔出来的有" +
                            split.length +
                            "左眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            l_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            l_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            l_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析JusticeAR800A数据
    private void analysisJusticeAR800ACommonData(byte[] mybytes,String buffer) {
        // Same framing and AVG to S.E. parsing as the 810A reader, with its own end suffix.
        String received = new String(mybytes);
        if (received.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String youYan = result.substring(result.indexOf("AVG ")+4,result.indexOf(" S.E. "));
                KLog.i("justice","youYan:"+youYan);
                String[] split = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("youYan:" + youYan
                            +"右眼球：" + split[0] +
                            "右眼柱：" + split[1] +
                            "右眼轴：" + split[2] +
                            "右眼分隔出来的有" +
                            split.length +
                            "右眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            r_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            r_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            r_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }

            try {
                String zuoYan = result.substring(result.lastIndexOf("AVG ")+4,result.lastIndexOf(" S.E. "));
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("zuoYan:" + zuoYan
                            +"左眼球：" + split[0] +
                            "左眼柱：" + split[1] +
                            "左眼轴：" + split[2] +
                            "左眼分隔出来的有" +
                            split.length +
                            "左眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            l_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            l_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            l_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisFA_6500CommonData(byte[] buffer, String ip) {

        // A fragment starting with "F" opens a reading, and "PD" completes it. The right eye lies
        // between the second "A" and the first "L"; the left eye lies between the last "A" and the
        // last "V".
        String readMessage = new String(buffer);

        if (readMessage.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(readMessage);
        } else {
            stringBuffer.append(readMessage);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String finalResult = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                        new String(finalResult.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                int indexA = 0;

                //右眼：第二个 A 与 L 之间的数据
                Pattern patternLeftQiu = Pattern.compile("A");
                Matcher matcherLeftQiu = patternLeftQiu.matcher(finalResult);
                // Stops on the second match. With fewer than two "A" characters the last find
                // fails, start() then throws, and the right eye is left unchanged.
                while (matcherLeftQiu.find()) {
                    indexA++;
                    if (indexA != 2) {
                        continue;
                    }
                    break;
                }

                String substring = finalResult.substring(matcherLeftQiu.start() + 1, finalResult.indexOf("L"));
                KLog.i("justice","youYan:"+substring);
                String[] split = substring.trim().split(" ");

                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                            new String(("youYan:"+substring+"右眼球："+split[0]+"右眼柱："+split[1]+"右眼轴："+split[2]+"右眼分隔出来的有"+split.length+"右眼每个分别是:"+Arrays.toString(split)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    } else {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else  if(index == 2){

                            r_tv_zhou.setText(split[i].trim());

                        }
                        index++;
                    }
                }


            } catch (Exception e) {
            }

            //左眼：最后一个 A 与最后一个 V 之间的数据
            try {


                // Counts non-empty tokens for the left eye, the same way index does for the right.
                int indexA = 0;

                String substring2 = finalResult.substring(finalResult.lastIndexOf("A") + 1, finalResult.lastIndexOf("V"));
                KLog.i("justice","zuoYan:"+substring2);
                String[] split1 = substring2.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)!=null?RefractometerMapUtil.getRefractometerMap().get(mWorkOn):"unknown"),
                            new String(("zuoYan:"+substring2+"左眼球："+split1[0]+"左眼柱："+split1[1]+"左眼轴："+split1[2]+"左眼分隔出来的有"+split1.length+"左眼每个分别是:"+Arrays.toString(split1)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < split1.length; i++) {
                    if (split1[i].equals("")) {
                        continue;
                    } else {

                        if (indexA == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (indexA == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if(indexA == 2) {

                            l_tv_zhou.setText(split1[i].trim());

                        }


                        indexA++;
                    }
                }

            } catch (Exception ex) {
            }



            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    private  void analysisFA_6100KCommonData(byte[] buffer, String targetip){
        // Same as the 6500 parser, except that a reading starts with "R" and the right eye begins
        // after the first "A" rather than the second.
        String readMessage = new String(buffer);

        if (readMessage.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(readMessage);
        } else {
            stringBuffer.append(readMessage);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String finalResult = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                        new String(finalResult.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                //右眼：第一个 A 与 L 之间的数据
                Pattern patternLeftQiu = Pattern.compile("A");
                Matcher matcherLeftQiu = patternLeftQiu.matcher(finalResult);
                matcherLeftQiu.find();

                String substring = finalResult.substring(matcherLeftQiu.start() + 1, finalResult.indexOf("L"));
                KLog.i("justice","youYan:"+substring);
                String[] split = substring.trim().split(" ");

                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                            new String(("youYan:"+substring+"右眼球："+split[0]+"右眼柱："+split[1]+"右眼轴："+split[2]+"右眼分隔出来的有"+split.length+"右眼每个分别是:"+Arrays.toString(split)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    } else {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if(index == 2){

                            r_tv_zhou.setText(split[i].trim());

                        }
                        index++;
                    }
                }


            } catch (Exception e) {
            }

            //左眼：最后一个 A 与最后一个 V 之间的数据
            try {


                int indexA = 0;

                String substring2 = finalResult.substring(finalResult.lastIndexOf("A") + 1, finalResult.lastIndexOf("V"));
                KLog.i("justice","zuoYan:"+substring2);
                String[] split1 = substring2.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)!=null?RefractometerMapUtil.getRefractometerMap().get(mWorkOn):"unknown"),
                            new String(("zuoYan:"+substring2+"左眼球："+split1[0]+"左眼柱："+split1[1]+"左眼轴："+split1[2]+"左眼分隔出来的有"+split1.length+"左眼每个分别是:"+Arrays.toString(split1)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < split1.length; i++) {
                    if (split1[i].equals("")) {
                        continue;
                    } else {

                        if (indexA == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (indexA == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if(indexA == 2) {

                            l_tv_zhou.setText(split1[i].trim());

                        }


                        indexA++;
                    }
                }

            } catch (Exception ex) {
            }



            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void getSmbFiles() {
        // Lists the share, keeps non-hidden files whose names contain the filter text, and sorts
        // them oldest first by last-modified time. Only the newest one is read; every other file,
        // matching or not, is deleted.
        String mSmbPath = "smb://" + SambaIp + "/share/";
        String url;
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }else{
            url = mSmbPath;
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称",files[i].getName());
                    if (files[i].getName().contains("TOPCON") && !files[i].getName().startsWith(".")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }
                // Ascending order places the newest file last, which is the one the loop below
                // passes to smbTOPCONGet.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if((o1 instanceof SmbFile) && (o2 instanceof  SmbFile)){
                            if(o1.getLastModified()-o2.getLastModified() > 0){
                                return 1;
                            } else if(o1.getLastModified()-o2.getLastModified() < 0){
                                return -1;
                            } else{
                                return 0;
                            }
                        }else{
                            return 0;
                        }
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }


                    }
                }

                    for(int j = 0;j < smbFiles.size();j++){
                        try{
                            smbFiles.get(j).delete();
                        }catch (Exception e){

                        }
                    }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    /**
     * 拿NDK文件
     */
    private void getNdkSmbFiles() {
        // The fallback path differs from the override: with a box address it reads "/share/",
        // otherwise "/EYESHARE/RKT/TXT/". Files starting with "AR _" are sorted oldest first, and
        // only the newest is parsed.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb",url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb",files[i].getName());
                    if (files[i].getName().startsWith("AR _")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }

                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if((o1 instanceof SmbFile) && (o2 instanceof  SmbFile)){
                            if(o1.getLastModified()-o2.getLastModified() > 0){
                                return 1;
                            } else if(o1.getLastModified()-o2.getLastModified() < 0){
                                return -1;
                            } else{
                                return 0;
                            }
                        }else{
                            return 0;
                        }
                    }
                });

                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbNdkGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }


                    }
                }

                for(int j = 0;j < smbFiles.size();j++){
                    try{
                        smbFiles.get(j).delete();
                    }catch (Exception e){

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }


    public void smbNdkGet(SmbFile smbFile) {
        // Joins the non-empty lines into the list's "[a, b]" text, and re-decodes that text's
        // bytes as UTF-16 before splitting on "ARMedian>". Piece 1 is inside the first block and
        // piece 3 inside the second; the 2 characters removed are the "</" left by the split.
        try {
            newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = null;
            int i=0;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(i,line);
                    i++;
                }
            }

            br.close();
            inputStreamReader.close();
            String finalResult = new String(newList.toString().getBytes(),"utf-16");
            KLog.i("smb",finalResult);
            String[] split = finalResult.split("ARMedian>");


            String substring = split[1].substring(0, split[1].length() - 2);
            // Commas come from the list separators and colons from namespace prefixes. Removing
            // both lets the pull parser match plain "Sphere", "Cylinder" and "Axis" tags.
            String b=substring.replaceAll(",","");
            String b1=b.replaceAll(":","");
            String rightEyeXml="<data>"+b1+"</data>";
            KLog.e("smb",rightEyeXml);
            parseXMLWithNdk(rightEyeXml,1);


            String leftBlock = split[3].substring(0, split[3].length() - 2);

            String c=leftBlock.replaceAll(",","");
            String c1=c.replaceAll(":","");
            String leftEyeXml="<data>"+c1+"</data>";
            KLog.e("smb",leftEyeXml);
            parseXMLWithNdk(leftEyeXml,2);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The file is deleted only after both eyes parse. A failure skips the delete, and
                // the next tick reads the same file again.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拿NIDEK_ARK_510A文件
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        // Same path choice as getNdkSmbFiles. Files starting with "ARK" are not sorted, so the
        // last one in listing order is parsed.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb",url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb",files[i].getName());
                    if (files[i].getName().startsWith("ARK")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }
                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbNIDEK_ARK_510AGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }

                for(int j = 0;j < smbFiles.size();j++){
                    try{
                        smbFiles.get(j).delete();

                    }catch (Exception e){

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbNIDEK_ARK_510AGet(final SmbFile smbFile) {

        try {

            InputStream inputStream = smbFile.getInputStream();

            List<Byte> li = new ArrayList<>();

            byte[] b = new byte[1024];
            while ((bytes = inputStream.read(b)) != -1) {

                byte[] k = new byte[bytes];
                System.arraycopy(b, 0, k, 0, bytes);

                for (byte kl : k) {
                    li.add(kl);
                }

            }

            inputStream.close();

            byte[] bytelist = new byte[li.size()];

            for (int i = 0; i < bytelist.length; i++) {
                bytelist[i] = li.get(i);
            }

            //文件内容按 UTF-16 解码
            mFinalResultUTF16 = new String(bytelist, "UTF-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            //把 "No." 改成 "No"
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            //将处理以后的字符串进行xml转json的操作

            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String s = xmlToJson.toString();

            KLog.i("jsonString", "result is " + s);

            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(s, NDK510AXml2JsonBean.class);

            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(ndk510AXml2JsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            //如果第一次解析没有成功，换一种方式再试一次。
            try {
                // The retry uses mFinalResultUTF16. If the read failed before that field was set,
                // it holds an earlier file's text.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ee) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }

        } finally {
            try {
                // Deleted in finally, so a file that fails both parses is also removed.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }

        }


    }

    private void parseNdk510A(final NDK510AXml2JsonBean ndk510AXml2JsonBean) {

        try {
            final String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();

            final String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();

            final String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere);
                    r_tv_zhu.setText(cylinder);
                    r_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
        }


        try {
            final String sphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();

            final String cylinder = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();

            final String axis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 读取本地 bluetooth 目录下的数据文件，解析成功后删除该目录下的文件
     */

    private void getWeiQin() {
        // Reads the "bluetooth" folder on external storage and hands only files[0] to analyze.
        // listFiles has no defined order. All files are deleted only when analyze returns true;
        // the folder itself is kept.
        String rootDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        KLog.i("weiQin", "url is " + rootDir);

        rootDir = rootDir + File.separator + "bluetooth"
                + File.separator;

        File dir = new File(rootDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            File file = null;
            if (files.length > 0) {
                file = files[0];
            }
            if (file != null) {

                if (analyze(file)) {
                    for (File f : files) {//删除文件夹下所有文件，但是保留文件夹余下次写入
                        FileUtil.deleteFile(f);
                    }
                }
            }
        }
    }


    /**
     * 目乐CSVX：通过FTP获取数据，未连接时尝试连接
     */
    private void getMLCSVXFiles() {
        // When connected, it reads the spreadsheet. Otherwise it makes the same three connection
        // attempts as getcounnt and shows the setup toast if all fail. It runs on the worker
        // thread under the static lock.
        EasyFtpUtil.getInstance();
        boolean isConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnected) {
            readExcelFile();
        } else if (!isConnected) {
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
                        // 设备地址为本机所在网段的 .47
                        mHostIP = GetLocalIp.getHostIP();
                        int lastDot = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, lastDot + 1);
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
                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                    }
                });
            }
        }
    }

    public void readExcelFile() {

        try {
            EasyFtpUtil.getInstance();
            easyFTP geteasyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            boolean result = geteasyFtpInstance.setWorkingDirectory("/Eye/");
            if (result) {
                String[] names = geteasyFtpInstance.listName();
                for (String name : names) {
                    if (!name.equals("out.xls")) {
                        geteasyFtpInstance.getFtpClient().deleteFile("/Eye/" + name);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", name);
                    String destinaltionPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                    File f = new File(destinaltionPath);
                    try {
                        if (!f.exists()) {
                            new File(f.getParent()).mkdirs();
                            f.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    geteasyFtpInstance.downloadFile("/Eye/" + name, destinaltionPath);
                    Workbook rwb = null;
                    try {
                        rwb = Workbook.getWorkbook(new File(destinaltionPath));
                        KLog.i("result", ">>>>>>number of sheet " + rwb.getNumberOfSheets());
                        // 1 获取第一张Sheet表
                        Sheet rs = rwb.getSheet(0);
                        // 2 获取行数:和最大列数
                        int rowCount = rs.getRows();
                        int columnCount = rs.getColumns();

                        KLog.i("result", "当前工作表的名字:" + rs.getName());
                        KLog.i("result", "总行数：" + rowCount);
                        KLog.i("result", "总列数：" + columnCount);
                        ArrayList<Integer> indexs = new ArrayList<>();
                        for (int i = 0; i < rowCount; i++) {
                            for (int j = 0; j < columnCount; j++) {
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + rs.getCell(j, i).getContents() + "\t");
                                // 第3行为表头，记录 DS、DC、AXIS 所在的列
                                if (i == 2) {
                                    String contents = rs.getCell(j, i).getContents();
                                    if (contents.contains("DS")) {
                                        indexs.add(j);
                                    }
                                    if (contents.contains("DC")) {
                                        indexs.add(j);
                                    }
                                    if (contents.contains("AXIS")) {
                                        indexs.add(j);
                                    }
                                }

                                // 第4行为数据，依次为右眼、左眼
                                if (i == 3) {
                                    // With fewer than six header matches the toast is shown, and
                                    // the indexs.get calls below may throw. That is caught by the
                                    // e2 block, which skips the rest of the sheet.
                                    if (indexs.size() < 6) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });
                                    }
                                    // Row index 3 holds the values. For example, header columns 1
                                    // to 6 give indexs [1,2,3,4,5,6], so column 1 fills the right
                                    // sphere and column 6 the left axis.
                                    if (j == indexs.get(0)) {
                                        KLog.i("result", "右眼DS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == indexs.get(1)) {
                                        KLog.i("result", "右眼DC：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });

                                    } else if (j == indexs.get(2)) {
                                        KLog.i("result", "右眼AXIS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });

                                    } else if (j == indexs.get(3)) {
                                        KLog.i("result", "左眼DS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);

                                            }
                                        });

                                    } else if (j == indexs.get(4)) {
                                        KLog.i("result", "左眼DC：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);

                                            }
                                        });

                                    } else if (j == indexs.get(5)) {
                                        KLog.i("result", "左眼AXIS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });

                                    }

                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print( "\n");
                        }

                        rwb.close();
                    } catch (Exception e2) {
                        KLog.i("result", "error is :" + e2.getMessage());
                    }

                    KLog.i("isEasyFTPConnected", "delete result " + geteasyFtpInstance.getFtpClient().deleteFile("/Eye/" + name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }

            }

            KLog.i("isEasyFTPConnected", "ftp is " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbTOPCONGet(SmbFile susfile) {
        // Joins the file's non-empty lines in list form and splits on "nsREF:Median>"; pieces 1
        // and 3 hold the right and left blocks. For example, the lines "<nsREF:Median>",
        // "<nsREF:Sphere>-1.25</nsREF:Sphere>" and "</nsREF:Median>" give piece 1 ",
        // <nsREF:Sphere>-1.25</nsREF:Sphere>, </".
        try {
            //susfile是远程连接的路径

            //集合清空,为了每次都刷新获取
            newList.clear();

            //开始读取远程路径 建立IO流
            InputStreamReader isr = new InputStreamReader(susfile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int row = 0;
            //一行一行读取
            while ((line = br.readLine()) != null) {
                if(!line.equals("")) {
                    //将读取的非空行添加到集合中
                    newList.add(row,line);
                    row++;
                }

            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            //转换成普通的字符串
            String s = newList.toString();
            //按照字符串 nsREF:Median> 进行切割
            String[] split = s.split("nsREF:Median>");

            //去掉末尾的三个字符，删除逗号和冒号 第一段数据
            split[1] = split[1].substring(0, split[1].length() - 3);
            split[1] = split[1].replaceAll(",", "");
            split[1] = split[1].replaceAll(":", "");
            String pasreOEData1 = "<data>" + split[1] + "</data>";
            KLog.e("看看这个拼接的字符串1",pasreOEData1);

            //解析数据
            parseXMLWithPull(pasreOEData1, 1);

            //按照上个切割的替换样式进行处理 第二段数据
            split[3] = split[3].substring(0, split[3].length() - 3);
            split[3] = split[3].replaceAll(",", "");
            split[3] = split[3].replaceAll(":", "");
            String pasreOEData2 = "<data>" + split[3] + "</data>";
            KLog.e("看看这个拼接的字符串2",pasreOEData2);

            //解析数据
            parseXMLWithPull(pasreOEData2, 2);
            //数据同步
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            // Any split, index or parse failure shows a "check the data" toast; the file is still
            // deleted in finally.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("接收到的数据有误，请核对屈光数据");
                }
            });
        } finally {
            try {
                KLog.d("smb", "beforeSmbDelete");
                susfile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 拼接蓝牙验光仪分段发来的数据（以S开头、以E结尾），收全后解析左右眼的球镜、柱镜、轴位并回显
     *
     * @param bytes 收到的一段byte数组
     */
    private void analysisTianleCommonData(byte[] bytes, String s) {
        // A fragment starting with "S" opens a reading, which is complete when the buffer ends
        // with "E". The main layout must be exactly 74 characters long and contain " ES-R-L "; a
        // layout containing "ES-K-R" is read as well.
        String st = new String(bytes);
        if (st.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(st);
        } else {
            stringBuffer.append(st);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String mString = stringBuffer.toString();
            try {
                int i = mString.indexOf(" ES-R-L ");// 右眼数据在 ES-R-L 之前
                if (i != -1 && mString.length() == 74) {
                    String[] split_r = mString.substring(0, i).split("ES-R-R ");
                    // Fixed columns after "ES-R-R ": 0 to 5 sphere, 7 to 12 cylinder, 15 to 17
                    // axis. For example, "-01.25 -00.50  090" gives "-1.25" and "-0.50" after
                    // zhuanHuan, and "90" after zhuanHuanInteger.
                    rS = split_r[1].substring(0, 6).trim();
                    rC = split_r[1].substring(7, 13).trim();
                    rA = split_r[1].substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (mString.contains("ES-K-R")) {
                    String[] split_r = mString.substring(0, i).split("ES-R-R ");
                    rS = split_r[1].substring(0, 6).trim();
                    rC = split_r[1].substring(7, 13).trim();
                    rA = split_r[1].substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            try {
                // The left eye runs from "ES-R-L" to the first " E" in the 74-character layout, or
                // to " ES-K-R" in the other layout, and uses the same columns.
                int index_l = mString.indexOf("ES-R-L");// 左眼数据从 ES-R-L 开始
                if (index_l != -1 && mString.length() == 74) {
                    String substring = mString.substring(index_l);
                    String substring1 = substring.substring(0, substring.indexOf(" E"));
                    String[] split_l = substring1.split("ES-R-L ");
                    lS = split_l[1].substring(0, 6).trim();
                    lC = split_l[1].substring(7, 13).trim();
                    lA = split_l[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (mString.contains("ES-K-R")) {
                    String substring = mString.substring(index_l);
                    String substring1 = substring.substring(0, substring.indexOf(" ES-K-R"));
                    String[] split_l = substring1.split("ES-R-L ");
                    lS = split_l[1].substring(0, 6).trim();
                    lC = split_l[1].substring(7, 13).trim();
                    lA = split_l[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * 解析 使用 Pull 解析数据
     *
     * @throws Exception
     */
    public void parseXMLWithNdk(String xmlData, final int numReft) throws Exception {
        // Pull-parses one eye block. nextText reads the Sphere, Cylinder and Axis tags into id,
        // name and version, and on the closing data tag the three values are posted to the right
        // eye (numReft 1) or to the left. A missing tag posts "".
        String nodeName;
        String name = "";
        String version = "";
        String id = "";
        //创建XMLPullParserFactory
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                //开始解析某个节点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG: {
                    // The break below leaves only the switch; the loop still advances to
                    // END_DOCUMENT.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (numReft == 1) {
                            if (!id.equals("") && !name.equals("") && !version.equals("")) {
                                // 数据完整时不做额外处理
                            }
                            String finalId = id;
                            String finalName = name;
                            String finalVersion = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalId);
                                    r_tv_zhu.setText(finalName);
                                    r_tv_zhou.setText(finalVersion);
                                }
                            });
                        } else {
                            String finalId1 = id;
                            String finalName1 = name;
                            String finalVersion1 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalId1);
                                    l_tv_zhu.setText(finalName1);
                                    l_tv_zhou.setText(finalVersion1);
                                }
                            });
                        }
                        break;
                    }
                }
            }
            eventType = xmlPullParser.next();
        }
    }

    private void tryAnotherXml2JsonBean(String jsondata) {//使用json转换类
        // Fallback for files whose JSON does not fit NDK510AXml2JsonBean. Any exception here
        // reaches the caller's catch, which only logs it.
        String result = new XmlToJson.Builder(jsondata).build().toString();
        KLog.i("jsonString", "result is " + result);
        Gson mGson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = mGson.fromJson(result, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        // There is no try here: a null anywhere in the getter chain throws. The right eye's values
        // are already posted by then, so they still appear even if the left eye fails.
        String rFSphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String rFCylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String rFAxis = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(rFSphere);
                r_tv_zhu.setText(rFCylinder);
                r_tv_zhou.setText(rFAxis);
            }
        });

        String lFSphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String lFCylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String lFAxis = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(lFSphere);
                l_tv_zhu.setText(lFCylinder);
                l_tv_zhou.setText(lFAxis);
            }
        });


    }

    /**
     * 解析 使用 Pull 解析数据
     *
     * @throws Exception
     */
    public void parseXMLWithPull(String xmlData, final int numReft) throws Exception {
        // Same flow as parseXMLWithNdk, but for the tag names left after colons are removed, such
        // as "nsREFSphere".
        String nodeName;
        String name = "";
        String version = "";
        String id = "";
        //创建XMLPullParserFactory
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                //开始解析某个节点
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
                //完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (numReft == 1) {
                            String finalId2 = id;
                            String finalName2 = name;
                            String finalVersion2 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalId2);
                                    r_tv_zhu.setText(finalName2);
                                    r_tv_zhou.setText(finalVersion2);
                                }
                            });
                        } else {
                            String finalId1 = id;
                            String finalName1 = name;
                            String finalVersion1 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalId1);
                                    l_tv_zhu.setText(finalName1);
                                    l_tv_zhou.setText(finalVersion1);
                                }
                            });
                        }
                        break;
                    }
                }
            }
            eventType = xmlPullParser.next();
        }
    }

    private String zhuanHuan(String value) {
        // Rounds to two decimals with HALF_UP and adds "+" to positive results. For example,
        // "-01.25" gives "-1.25", "0.5" gives "+0.50", "0" gives "0.00" and "1.255" gives "+1.26";
        // text that is not a number is returned unchanged.
        String result = value;
        try {
            BigDecimal bL = new BigDecimal(value);
            BigDecimal bs = bL.setScale(2, BigDecimal.ROUND_HALF_UP);
            float flotsx = bL.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (flotsx > 0) {
                result = "+" + bs.toString();
            } else {
                result = bs.toString();
            }
        } catch (Exception e) {

        }
        return result;
    }

    private boolean analyze(File file) {
        // Returns the PdfToImageUtil result for the file; getWeiQin deletes the folder's files
        // only on true.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    // 只能转换整数，并去掉正负号
    private String zhuanHuanInteger(String string) {
        // Integer.valueOf accepts leading zeros and a sign, so "090" gives "90" and "-005" gives
        // "5". Text that is not a number throws, which the Tianle parser's try catches.
        String ss = "" + Integer.valueOf(string);
        ss = ss.replace("+", "");
        ss = ss.replace("-", "");
        return ss;
    }

    private void addPatient() {
        // Requires a 192.168 local address, builds the instrument base URL on host 48 of the same
        // subnet at port 8080, and posts a new patient. A successful reply with a non-empty
        // patient id starts the test; any other reply is shown raw in a toast.
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }

        int lastSpot = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, lastSpot + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);

        // The current time in milliseconds serves as the patient id, so every retry from
        // getPatient registers a new patient.
        String pid = System.currentTimeMillis() + "";
        V100AddParams params = new V100AddParams();

        // 病人（病例）id
        params.setPid(pid);
        // 病人生日，yyyy-MM-dd格式
        params.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        // 姓名字段
        String name = "E30688199001011234";
        params.setFirstname(name.substring(12));
        // 病人诊断结果
        params.setDiagnosed("0");
        // 病人测试结果
        params.setTested("none");

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "addPatient")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess bean = GsonTools.changeGsonToBean(response, V100AddSuccess.class);

                        if (bean.getObj() != null) {
                            if (bean.getObj().getPatient() != null) {
                                // 病人id，用于后面的获取数据
                                checkId = bean.getObj().getPatient().get_id();

                                if (checkId != null && !"".equals(checkId)) {
                                    // 开始测试
                                    startTest();
                                } else {
                                    ToastUtil.show(response);
                                }
                            } else {
                                ToastUtil.show(response);
                            }

                        } else {
                            ToastUtil.show(response);
                        }
                    }
                });
    }

    /**
     * 开始测试
     */
    private void startTest() {
        V100RunOrGetParams params = new V100RunOrGetParams();

        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        // 检测病人时填写这个id
        searchBean.set_id(checkId);

        params.setSearch(searchBean);

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "runPatientTest")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    private String getBirthDayByIdCard(String idCard) {
        // 生日
        return idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
    }


    /**
     * 循环两秒获取 外链
     */
    private void getPatient() {
        V100GetParams params = new V100GetParams();

        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        // 检测病人时填写这个id
        searchBean.set_id(checkId);

        params.setSearch(searchBean);

        // 页码
        params.setPage("1");
        // 页面长度
        params.setPagelength("10");

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean bean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);

                        List<V100GetResultBean.ObjBean.PatientsBean> patients = bean.getObj().getPatients();

                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);

                            // 病人的测试结果
                            String tested = patientsBean.getTested();
                            if ("success".equals(tested)) {
                                // 测试成功，获取报告信息
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();

                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));

                                r_tv_zhou.setText(reportOD.getAXIS());

                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));

                                l_tv_zhou.setText(reportOS.getAXIS());
                            } else if ("failed".equals(tested)) {
                                // 测试失败，重新开始测试
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                // 没有收到结果，稍后重新获取
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    /**
     * 转换结果，按0.25取整并保留两位小数
     *
     * @param code
     * @return
     */
    private String transferData(String code) {
        // The input is in hundredths of a unit; its absolute value is rounded to the nearest 25,
        // with 12.5 rounding up. For example, "-137" gives 125, so "-1.25"; "140" gives 150, so
        // "+1.50"; "10" gives "0.00". The sign comes from the original value, and text that is not
        // a number throws.
        if (code == null || "".equals(code)) {
            return "";
        }

        Double v2 = Double.valueOf(code);
        double abs = Math.abs(v2);
        double yushu = abs % 25;
        double last;

        if (yushu < 12.5) {
            last = abs - yushu;
        } else {
            last = abs - yushu + 25;
        }
        last = last / 100;

        if (Math.abs(last) < 0.0001) {
            // 如果是0.00不用加正负号
            return "0.00";
        } else {
            String dataFormat = new DecimalFormat("0.00").format(last);

            if (v2 > 0) {
                return "+" + dataFormat;
            } else {
                return "-" + dataFormat;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is used. It takes the first selection, turns a content
        // path or a file path into a Uri, resolves the real file path and uploads it; an empty
        // selection returns before super is called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    // 拍照返回的url转URI
                    boolean filePath = PictureMimeType.isContent(selectList.get(0).getPath());
                    Uri url = filePath ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                    // 根据返回的url获取返回的图片的真实路径
                    String realPath = APPUtil.getRealPathFromURI(ZongHeYanGuangActivity.this, url);
                    uploadImageNet(new File(realPath));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void uploadImageNet(File file) {
        // Shows the loading dialog, then uploads the file as multipart. The dialog is dismissed on
        // error, on success and after a JSON error.
        mLocalLoadingDialog.show();
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(),
                        new ProgressResponseCallBack() {
                            @Override
                            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                            }
                        })
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("upload", e.toString() + "");
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("图片上传失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("testaaa", s);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("error");
                            // The reply's "error" value of -1 is the success case here. The new
                            // URL is appended after the placeholder, and listAddItemPicStr moves
                            // the placeholder back to the end: ["a", ""] becomes ["a", "b", ""].
                            if (code == -1) {
                                String data = jsonObject.optString("data");
                                list.add(data);
                                listAddItemPicStr();
                                gridViewAdapter.notifyDataSetChanged();
                                ToastUtil.show("上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLocalLoadingDialog.dismiss();
                    }
                });
    }
}
