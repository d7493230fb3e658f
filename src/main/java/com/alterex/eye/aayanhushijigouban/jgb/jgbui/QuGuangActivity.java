package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.inuker.bluetooth.library.Constants;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.AdapterView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.RefractionForWebParams;
import com.alterex.eye.aayanhushijigouban.ui.sc.PhotoViewPreviewActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import org.greenrobot.eventbus.EventBus;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.MuLeV2SocketThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.util.UUID;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SSLSocketClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaoDuJiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import java.math.BigDecimal;
import android.content.IntentFilter;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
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
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import jcifs.smb.SmbFile;
import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.bean.MuLeV2ResultData;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import java.io.StringReader;
import jcifs.smb.SmbException;
import jxl.Sheet;
import jxl.Workbook;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.app.Activity;
import android.net.Uri;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.DecimalFormat;
import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONException;
import org.json.JSONObject;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value put in message.what when initEvent's listener forwards device text to
     * getMessageHandler; handleMessage reads only the "MSG" bundle entry and does not check this
     * value.
     */
    public static final int GET_MSG = 6;

    /**
     * Row that opens the connect screen when tapped; tv_pc_connect_status is its label, which
     * lens-meter mode replaces in initData.
     */
    private LinearLayout ll_status;
    private TextView tv_pc_connect_status;

    private LinearLayout linear_view_pager;
    /**
     * Pager of sphere choices; onClick moves it to page 5 and shows linear1 whenever a sphere
     * field is tapped.
     */
    private CustomViewPager id_view_pager;

    /**
     * Sphere and cylinder fields for each eye. Every device parser writes them, the save button
     * reads them, and tapping one opens a value picker instead of a keyboard.
     */
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;

    /**
     * Axis fields. They are EditTexts, so the axis can also be typed directly, and every device
     * parser writes them like the other four.
     */
    private EditText l_tv_zhou, r_tv_zhou;
    /**
     * Picker overlays: onClick shows linear1 for a sphere field and linear2 for a cylinder field,
     * and tapping an overlay or picking a value hides it again.
     */
    private RelativeLayout linear2, linear1;
    private GridView gridView;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private LinearLayout linearLayout;
    /**
     * Picture entries for the grid: uploaded picture addresses plus at most one empty string, kept
     * last by listAddItemPicStr, which the grid shows as the add-picture cell.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Once nine pictures are present listAddItemPicStr adds no placeholder, so the grid offers no
     * add cell and no further picture can be picked.
     */
    private int maxPicNum = 9;

    private TextView tv_title;
    private TextView tv_save;
    /**
     * Set in onCreate after initData and used by every picker branch of onClick to hide the soft
     * keyboard before an overlay opens.
     */
    InputMethodManager imm;

    private List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;

    /**
     * Indicator images and page list of the cylinder pager, filled by initData2; onClick indexes
     * imageViews2 at 3, so the layout must provide at least four indicators.
     */
    private ImageView imageViews2[];
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private TextView tv_check_detail;

    private List<LocalMedia> selectList;
    private TextView line_name;
    /**
     * Target of the next picked value: ischeckl and ischeckr name the left and right sphere,
     * iszhulclick and iszhurclick the cylinders. onClick sets exactly one of them and
     * onMainEventBusAction clears it after writing the value.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    /**
     * Indicator highlighted first in the cylinder pager; it is never assigned, so indicator 0
     * starts highlighted.
     */
    private int currentIndicator2;

    /**
     * Taken in initEvent; onCreate uses it for the MTU request, which is safe only because
     * initEvent runs earlier in onCreate.
     */
    private LeProxy mLeProxy;
    private SharedPreferences mPreferences;
    /**
     * Selected device type from the "pcType" preference, set once in initDeviceChoose; it chooses
     * the broadcast parser in displayRxData and the teardown branches in onDestroy and
     * stopAllListenrs.
     */
    private String mWorkOn;
    /**
     * Read count shared by the byte loops of smbmoptimrefliteGet and smbNIDEK_ARK_510AGet; both
     * run only while holding lock, so the two loops never use it at the same time.
     */
    int bytes;

    /**
     * Created on the main thread, so every Runnable posted here runs there; the pollers only start
     * worker threads from it and never block it with network work.
     */
    Handler handler = new Handler();

    /**
     * Parsed values held between parsing and display by getMessageHandler and getWLByHttpsAccess;
     * the HTTPS path reads them back inside its main-thread lambda after assigning them on the
     * worker thread.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * Raw values used by the frame-based parsers; they keep their previous contents, so a frame
     * that lacks one eye shows that eye's last reading.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * The phone's own 192.168 address as found by GetLocalIp, kept for the types that derive the
     * device address from it.
     */
    private String mHostIP = "";

    /**
     * Device location whose form depends on the type: a bare host for the FTP and SMB readers, or
     * an http base URL with port for the patient API (see addPatient). Whichever path sets it last
     * wins.
     */
    private String mLastIP = "";
    /**
     * Last report text: smbmoptimrefliteGet compares against it to skip an unchanged report, and
     * smbNIDEK_ARK_510AGet stores its decoded text here so the fallback parse can reuse it.
     */
    private String mFinalResultUTF16;
    private boolean iszhurclick = false;
    /**
     * Accumulator for chunked BLE and broadcast data, shared by every stream parser. Each parser
     * resets it on its own start marker, and only the parser chosen for the current device type is
     * fed, so markers from different devices do not mix.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private ImageView[] imageViews;
    private int currentIndicator;
    /**
     * Reference to the most recent thread started by runnable or runnableWLV2; each tick replaces
     * it, so it never names an older, still running read.
     */
    private Thread mTOPCONThread;
    /**
     * Default SMB host, used only when AppNetConfig.eyenurseBoxIp does not contain "192.168".
     */
    private String SambaIp = "192.168.30.1";
    private String fileName = "";//名字
    private boolean isFileExist = false;//文件是否存在
    /**
     * Non-empty lines of the SMB text file being read; cleared before each read, and its toString
     * join of "[l1, l2, ...]" is the text the XML splitting in smbNdkGet and smbTOPCONGet works
     * on.
     */
    private List newList = new ArrayList<>();
    /**
     * Patient _id returned by addPatient; startTest and getPatient send it so the device runs and
     * reports that patient.
     */
    private String checkId;
    /**
     * Which eyes have arrived in the current pair. The FA_710 listener and the suowei800data
     * branch of onEventMainThread both use these flags and reset them in their own ways; only one
     * of those paths is active for a given device type.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;
    /**
     * Lens-meter mode from the is_jiaoduji extra: it changes the titles, the rule in checkNotEmpty
     * and which connect screen opens.
     */
    private boolean isJiaoDuJi = false;
    /**
     * Source label stored with the saved data; "1" unless the caller passes another value.
     */
    private String fromInfo = "1";

    /**
     * Receives the local broadcasts for BLE devices and passes each data packet to displayRxData.
     * onCreate registers it only for the device types in its list and onDestroy unregisters it for
     * the same list, so the two lists must change together. makeFilter subscribes to the data and
     * MTU actions only, so among these cases only the data case does any work, and an exception
     * from a malformed packet is logged here.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED"://断开连接
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE"://可用数据
                    try {
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE"://RSSI
                    break;
            }
        }
    };

    private Thread mThreadJudgeSMBFileIsExisted;

    /**
     * Poll for pcType "6", "9" and "TPK_KR_800WIFI": every tick on the main thread starts a fresh
     * thread for getSmbFiles and posts itself again after 1000 ms until stopAllListenrs removes
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock makes a thread whose predecessor still holds the lock give up at
                    // once instead of waiting, so slow network reads never pile up threads blocked
                    // on the lock.
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception ex) {

                        } finally {
                            // Releasing in finally keeps a failed read from holding the shared
                            // lock, which would silence every other poller that uses it.
                            lock.unlock();
                        }
                    }
                }
            };
           mTOPCONThread.start();
            // The repost happens on every tick whether or not the read ran, so ticks are one
            // second apart regardless of how long a read takes.
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mThread;
    /**
     * Same one-second poll as runnable but for getNdkSmbFiles; onCreate starts it for the three
     * type strings mapped to it.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is shared with moptimrefliteRunnable, so it names only the thread started
            // last by either loop, and stopAllListenrs interrupts only that one.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception ex) {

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

    private Thread mThreadNDK_510a;
    /**
     * One-second poll for getNIDEK_ARK_510ASmbFiles, started by onCreate for three of the device
     * types; it uses the same lock as the other SMB pollers.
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
                        } catch (Exception ex) {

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
     * Static, so it is shared by every instance of this activity and by the SMB, FTP and HTTPS
     * pollers (runnable, ndkRunnable, NIDEK_ARK_510ARunnable, MLCSVXRunnable, runnableWLV2,
     * moptimrefliteRunnable); at most one of those reads runs at a time, even when a thread from a
     * closed screen is still working. lockWeiQin is separate, so the storage poll never waits for
     * them.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    private Thread mThreadWeiQin;
    /**
     * One-second poll of getWeiQin for "WEI_QIN_VS_PLUS", guarded by lockWeiQin instead of lock.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception ex) {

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

    private Thread mMLCSVXThread;

    /**
     * Four-second poll of getMLCSVXFiles. getcounnt posts it only once the FTP client reports
     * connected, and it reposts itself through the field, so removeCallbacks(MLCSVXRunnable) in
     * stopAllListenrs ends it.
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
                        } catch (Exception ex) {

                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mMLCSVXThread.start();
            KLog.i("mlcsvx", "start");
            handler.postDelayed(MLCSVXRunnable, 4000);
        }
    };

    /**
     * Set while a finished SUOWEI_BLEV2 frame is handled; it makes the listener skip the
     * notifications of the next second, after which the flag and the buffer are cleared together.
     */
    private boolean isReceiveOver = false;


    /**
     * One HTTPS read of the result file. Unlike the other pollers it does not repost itself:
     * getWLByHttpsAccess posts it again 4000 ms after a request that completed, so a missing IP, a
     * failed request, or a tick that finds the lock held ends the chain until the screen is opened
     * again.
     */
    Runnable runnableWLV2 = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getWLByHttpsAccess();
                        } catch (Exception ex) {

                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
        }
    };
    /**
     * Time field of the last CSV record read. Empty means no baseline yet, so the first read only
     * stores the time and shows nothing; setting it to "again" makes the next read count as a new
     * record.
     */
    private String timeStrLast = "";

    /**
     * Request frames written to the device for the left and right reading; waitfor710datas
     * recognises the answers by their "#!<REFL01" and "#!<REFR01" prefixes.
     */
    private String l = "#!<REFL01#!>";
    private String r = "#!<REFR01#!>";

    /**
     * Requests the right-eye reading until hasRight is set, then the left. It is posted 1000 ms
     * after subscribing, at once after the right reading arrives and 1500 ms after the left; once
     * both flags are set it still sends the left request, but the listener parses nothing until a
     * reset frame clears the flags.
     */
    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {

            Log.e("test", "执行了");
            if (!hasRight) {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }

        }
    };

    /**
     * Text accumulated from notifications by the FA_710 and weiqingVST listeners; each clears it
     * when it subscribes, and the FA_710 listener also clears it after every eye's frame.
     */
    private String weiQingResult = "";


    private SW800_ServerThread SW800ServerThread;
    /**
     * Only fetches the SW800_ServerThread singleton 500 ms after getcounnt; for "SUOWEI_800"
     * stopAllListenrs later stops its socket, unregisters it and clears the singleton.
     */
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    /**
     * Two-second poll of getmoptimrefliteSmbFiles for "MOPTIM_easyRefLite"; it reuses mThread and
     * the shared lock, and onCreate calls getHostIp first so mLastIP names the host to read.
     */
    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getmoptimrefliteSmbFiles();
                        } catch (Exception ex) {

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
     * Modification time of the last report seen; 0 means none yet, so the first sighting only
     * records the time and a report is read only when the time later changes.
     */
    private Long lastModified = 0l;
    /**
     * Created on the main thread, so handleMessage runs there and can write the views directly. It
     * parses the "MSG" text forwarded by initEvent's listener according to the "pcType"
     * preference: "7" and "8" are handled, other types are ignored, and any exception (a missing
     * marker makes split(...)[1] throw) shows the retry toast instead.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                SharedPreferences sharedPre = getSharedPreferences("data", MODE_PRIVATE);
                String pcType = sharedPre.getString("pcType", "1");
                if (pcType.equals("7")) {
                    // For "7", "<" and "|" are removed, then the text after the literal "OD(?):"
                    // marker is split at "OS(?):" into the right and left blocks, and the left
                    // block ends at its first "SE". Example: a right block " -1.25DS -0.50DC@180"
                    // followed by U+FFFD gives sphere "-1.25", cylinder "-0.50" and axis "180".
                    String noBrackets = result.replaceAll("\\<", "");
                    String cleaned = noBrackets.replaceAll("\\|", "");
                    String afterOd = cleaned.split("OD\\(\\?\\):")[1];
                    String[] eyeBlocks = afterOd.split("OS\\(\\?\\):");
                    String leftBlock = eyeBlocks[1].split("SE")[0];
                    String rightBlock = eyeBlocks[0];
                    String rightSphere = rightBlock.split("DS")[0].trim();
                    String rightCylinder = rightBlock.split("DS")[1].split("DC")[0].trim();
                    String rightAxis = "";
                    // The axis is the text between "@" and the first U+FFFD character, trimmed;
                    // without an "@" it stays empty. The left check looks at everything after "DC"
                    // because the left block was already cut at "SE".
                    if (rightBlock.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        rightAxis = rightBlock.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        rightAxis = "";
                    }

                    String leftSphere = leftBlock.split("DS")[0].trim();
                    String leftCylinder = leftBlock.split("DS")[1].split("DC")[0].trim();
                    String leftAxis = "";
                    if (leftBlock.split("DS")[1].split("DC")[1].contains("@")) {
                        leftAxis = leftBlock.split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        leftAxis = "";
                    }

                    qiujingRight = rightSphere + "";
                    qiujingLeft = leftSphere + "";
                    zhujingRight = rightCylinder + "";
                    zhujingLeft = leftCylinder + "";
                    zhouweiRight = rightAxis + "";
                    zhouweiLeft = leftAxis + "";

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    // Only the "7" branch plays the synchronized sound; the "8" branch updates the
                    // fields silently.
                    MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    // For "8" with both "<R>" and "<L>", the text is split at "SE" and needs at
                    // least three pieces. In each of the first two, the text after the first "A"
                    // is split on spaces and only tokens of two or more characters are kept; kept
                    // token 1 is the sphere, 2 the cylinder, and the first three characters of 3
                    // the axis. Example: " Rx -1.25 -0.50 090x" keeps [Rx, -1.25, -0.50, 090x] and
                    // gives "-1.25", "-0.50", "090".
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] segments = result.split("SE");
                        if (segments.length > 2) {
                            String[] r = segments[0].split("A")[1].split(" ");
                            List rlist = new ArrayList<>();
                            for (int j = 0; j < r.length; j++) {
                                if (!"".equals(r[j])) {
                                    if (r[j].length() > 1) {
                                        rlist.add(r[j]);
                                    }
                                }
                            }
                            // The guard needs 4 elements, because get(3) reads the axis.
                            if (rlist.size() > 3) {
                                qiujingRight = (String) rlist.get(1);
                                zhujingRight = (String) rlist.get(2);
                                String r3 = (String) rlist.get(3);
                                zhouweiRight = r3.substring(0, 3);
                            }
                            String[] l = segments[1].split("A")[1].split(" ");
                            List llist = new ArrayList<>();
                            {
                                for (int j = 0; j < l.length; j++) {
                                    if (!"".equals(l[j])) {
                                        if (l[j].length() > 1) {
                                            llist.add(l[j]);
                                        }
                                    }
                                }
                            }
                            if (llist.size() > 3) {
                                qiujingLeft = (String) llist.get(1);
                                zhujingLeft = (String) llist.get(2);
                                String l3 = (String) llist.get(3);
                                zhouweiLeft = l3.substring(0, 3);
                            }
                        }
                    } else {
                        // Otherwise the text after "<OD>" is split at "<OS>"; in each block the
                        // part after the first "A" and before "SE" is split on runs of exactly
                        // four spaces, and fields 1, 2 and 3 become sphere, cylinder and axis.
                        String afterOd = result.split("<OD>")[1];
                        String[] eyeBlocks = afterOd.split("<OS>");
                        String rightBlock = eyeBlocks[0].split("A")[1];
                        String[] rightFields = rightBlock.split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", rightFields[0].trim());
                        Log.e("看看索维拿到什么了左", rightFields[1].trim());
                        Log.e("看看索维拿到什么了左", rightFields[2].trim());
                        Log.e("看看索维拿到什么了左", rightFields[3].trim());
                        String leftBlock = eyeBlocks[1].split("SE")[0].split("A")[1];
                        String[] leftFields = leftBlock.split("    ");
                        Log.e("看看索维拿到什么了右", leftFields[0].trim());
                        Log.e("看看索维拿到什么了右", leftFields[1].trim());
                        Log.e("看看索维拿到什么了右", leftFields[2].trim());
                        Log.e("看看索维拿到什么了右", leftFields[3].trim());


                        qiujingRight = rightFields[1].trim() + "";
                        qiujingLeft = leftFields[1].trim() + "";
                        zhujingRight = rightFields[2].trim() + "";
                        zhujingLeft = leftFields[2].trim() + "";
                        zhouweiRight = rightFields[3].trim() + "";
                        zhouweiLeft = leftFields[3].trim() + "";

                        // A field that trims to empty is shown as "0" so none of the six views is
                        // left blank after a complete message.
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
                    //给控件赋值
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

    String topconBuffer = "";
    int times = 0;


    /**
     * Posted 1500 ms after getcounnt for "MEIWO_V100"; it starts the addPatient, startTest,
     * getPatient HTTP sequence.
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };

    Handler myhandler = new Handler();
    /**
     * Delay in milliseconds between getPatient polls and between startTest's response and the
     * first poll.
     */
    private long SCAN_PERIOD = 2000;

    /**
     * Posted on myhandler, not handler, which is why stopAllListenrs removes it through myhandler.
     */
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    /**
     * The order of the init calls matters: initViews binds the views that initData fills,
     * initDeviceChoose sets mWorkOn before the checks below read it, and initEvent sets mLeProxy
     * for the MTU request and starts the intake chosen by getcounnt. initData1 and initData2 fill
     * the indicator arrays that onClick indexes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_guang);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // Registration is what delivers onCommonEvent, onEventMainThread and onMainEventBusAction;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册订阅者
        initViews();
        initData();
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initData1();
        initData2();
        initDeviceChoose();
        initEvent(); //初始化事件监听

        String refractometerBluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String refractometerBluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (refractometerBluetoothName != null) {
            "".equals(refractometerBluetoothName);
        }
        // Device types whose packets arrive as local broadcasts. The same list appears in
        // onDestroy; both must stay identical so every receiver registered here is also
        // unregistered.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A)
                || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")
                || mWorkOn.equals("TOPCON-8900")
                || mWorkOn.equals("NIDEK_ALL_BLE")
                || mWorkOn.equals("weizhenwz981")
        ) {
            /**
             * 注册蓝牙广播接收者
             */
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            //主动请求大mtu
            if ((refractometerBluetoothMac != null && !refractometerBluetoothMac.equals(""))) {
                // The MTU request is only attempted when the device is connected, so a device that
                // is not yet connected keeps the default MTU until the activity is opened again.
                if (ClientManager.getClient().getConnectStatus(refractometerBluetoothMac) == Constants.STATUS_DEVICE_CONNECTED) {
                    // Only a device that is already connected gets the 251-byte MTU request; the
                    // returned value is only logged and nothing below depends on it.
                    Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
                }
            }
        }
        judgeWifi();

        // Static flag other code can read to know this screen is open; onDestroy sets it back to
        // false.
        ConstantValue.is_qu_guang_live = true;
        //根据设备类型延时启动对应的任务
        if (mWorkOn.equals("6") || mWorkOn.equals("9") || mWorkOn.equals("TPK_KR_800WIFI")) {
            // Each poller starts one second after creation and then keeps its own interval; only
            // the branch matching mWorkOn runs.
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A") || mWorkOn.equals("NIDEKHANDYREFK")){
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_ARK_1")){
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            PermissionUtils.checkHasStoragePermissions(this,getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        }else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
            // getHostIp must run first so mLastIP holds either the DEFAUTL_IP preference or the
            // local subnet with last octet 47 before the poll builds its SMB path.
            getHostIp();
            Log.e("moptimrefliteRunnable",mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }


    }

    /**
     * Sets the titles for lens-meter mode, fills the six fields and the picture list from the
     * caller's values and wires up the picture grid. Values come from the jsonParams extra or,
     * when it is absent, from all extras serialised into one JSON object, so both forms go through
     * the same RefractionForWebParams mapping; an empty or missing value leaves its field blank.
     */
    private void initData() {
        Intent intent = getIntent();
        isJiaoDuJi = intent.getBooleanExtra("is_jiaoduji", false);
        if (isJiaoDuJi) {
            line_name.setText("焦度计检验数据");
            tv_title.setText("焦度计检验");
            tv_pc_connect_status.setText("连接焦度计");
        } else {
            tv_title.setText("检查情况");
        }

        String jsonParams = intent.getStringExtra("jsonParams");
        // 首页等 H5 把 s_right … a_left 分开传，没有 jsonParams 时由这些 extra 拼出
        if (jsonParams == null) {
            Map<String, Object> extras = new HashMap<>();
            for (String key : intent.getExtras().keySet()) {
                extras.put(key, intent.getExtras().get(key));
            }
            jsonParams = GsonTools.createGsonString(extras);
        }
        // If jsonParams cannot be parsed, bean may be null and the following getters would throw.
        RefractionForWebParams bean = GsonTools.changeGsonToBean(jsonParams, RefractionForWebParams.class);
        r_tv_qiu.setText(!TextUtils.isEmpty(bean.getS_right()) ? bean.getS_right() : "");

        l_tv_qiu.setText(!TextUtils.isEmpty(bean.getS_left()) ? bean.getS_left() : "");

        r_tv_zhu.setText(!TextUtils.isEmpty(bean.getC_right()) ? bean.getC_right() : "");

        l_tv_zhu.setText(!TextUtils.isEmpty(bean.getC_left()) ? bean.getC_left() : "");


        r_tv_zhou.setText(!TextUtils.isEmpty(bean.getA_right()) ? bean.getA_right() : "");

        l_tv_zhou.setText(!TextUtils.isEmpty(bean.getA_left()) ? bean.getA_left() : "");
        // This runs after the lens-meter branch, so fromInfo "1", the default, replaces the
        // lens-meter label as well; a value other than "1" or "2" keeps whatever label was set
        // before.
        fromInfo = !TextUtils.isEmpty(bean.getFromInfo()) ? bean.getFromInfo() : "1";
        if ("1".equals(fromInfo)) {
            line_name.setText("屈光检查");
        } else if ("2".equals(fromInfo)) {
            line_name.setText("散瞳验光检查");
        }

        List<String> picsExt = bean.getPicsExt();

        if (picsExt != null && picsExt.size() > 0) {
            for (int i = 0; i < picsExt.size(); i++) {
                list.add(picsExt.get(i));
            }
        }
        // Appends the empty placeholder that the grid shows as the add-picture cell, after the
        // caller's pictures.
        listAddItemPicStr();
        //用list填充Layouts
        gridViewAdapter = new GridViewAdapterShangChuanPics(list, this);
        gridView.setAdapter(gridViewAdapter);
        // After a delete the placeholder rule is reapplied, so removing one of nine pictures
        // brings the add cell back.
        gridViewAdapter.setUpdateCallback(new GridViewAdapterShangChuanPics.updateCallback() {
            @Override
            public void updatePosition(int position) {  //调用删除方法
                list.remove(position);
                listAddItemPicStr();
                gridViewAdapter.notifyDataSetChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty string marks the placeholder: tapping it opens the gallery for one
                // image with request code 188, which onActivityResult handles, but only when the
                // permission check returns true. Any other cell opens a preview of that picture.
                if (TextUtils.isEmpty(list.get(position))) {
                    if (PermissionUtils.checkHasCameraStoragePermissions(QuGuangActivity.this, getResources().getString(R.string.permisson_camera_storage))) {
                        PictureSelector.create(QuGuangActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(188);
                    }
                } else {
                    Intent intent = new Intent(QuGuangActivity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    //给图片添加一个默认的条目
    private void listAddItemPicStr() {
        // Keeps the placeholder rule: empty entries are dropped, then one "" is appended while
        // fewer than maxPicNum pictures remain. Example: ["a", "", "b"] becomes ["a", "b"] and
        // then ["a", "b", ""]; nine pictures get no placeholder, and an empty list becomes [""].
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
     * Takes the LeProxy singleton, installs the application-wide text listener and then starts the
     * device intake through getcounnt; onCreate must call it before the MTU request that uses
     * mLeProxy.
     */
    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        // The listener callback may run off the main thread. It forwards the text as message
        // what=GET_MSG through getMessageHandler so the UI is updated on that handler's thread.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String stringBuilde) {
                Message message = Message.obtain();
                message.what = GET_MSG;
                Bundle bundle = new Bundle();
                bundle.putString("MSG",new String(stringBuilde));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }

    /**
     * Must run before anything reads mWorkOn; an unset preference means type "1".
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);    //创建SharedPreferences对象(指向xml文件)
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Starts the intake for types that use the application thread, socket servers, EventBus, BLE
     * notifications or HTTP. It reads "pcType" itself instead of mWorkOn, with the same key and
     * default; a type not listed here, and "12", starts nothing in this method.
     */
    public void getcounnt() {

        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String mingwangsl = sharedPreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", mingwangsl);
        if (mingwangsl.equals("7")) {
            // "7" and "8" share the application-level thread; its text reaches getMessageHandler
            // through the listener set in initEvent.
            EApplication.getInstance().startWlThread();
        } else if (mingwangsl.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (mingwangsl.equals("12")) {

        } else if (mingwangsl.equals("20")) {
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            // Only announces the device type over EventBus; onCommonEvent handles
            // "WEI_LUN2_RESULT" events, which carry the six values.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (mingwangsl.equals("WEILUN300407")) {
            RunnableWeiLun300407 runnableWeiLun300407 = RunnableWeiLun300407.getInstance();
            // Double-checked locking on Welun2Lock.class: the outer null test avoids locking once
            // the thread exists, and the inner test stops two callers from both creating it.
            // stopAllListenrs does not clear ConstantValue.weilun2Thread, so reopening this screen
            // leaves the existing thread in place.
            if (ConstantValue.weilun2Thread == null) {
                //双重检查锁
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(runnableWeiLun300407);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (mingwangsl.equals("WEILUN300407V2")) {
            // Starts the HTTPS poll after 100 ms; runnableWLV2 describes how the chain continues.
            handler.postDelayed(runnableWLV2, 100);
        } else if (mingwangsl.equals("ML_CVSX")) {
            // The device host is the phone's 192.168 address with the last octet replaced by 47,
            // e.g. a.b.c.20 gives a.b.c.47; an empty result means no such address was found and
            // nothing is started.
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + "47";
            EasyFtpUtil.getInstance();
            // When the client is already connected the poll starts right away; otherwise a
            // background thread tries to connect first, keeping the network connect off the main
            // thread.
            boolean ftpisok = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!ftpisok) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // Up to three attempts on port 2121 with a 3-second connect timeout and
                        // anonymous login; a failed connect is only logged and the next pass
                        // checks the state again.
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
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        // The last attempt is judged here: still disconnected shows the setup hint
                        // on the main thread, connected starts the FTP poll.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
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
        } else if (mingwangsl.equals("WL_SL_100")) {
            // The callback is registered before start() so it is in place when the server delivers
            // its first result; start() itself runs on a separate thread.
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            instance.register(new INotice() {

                @Override
                public void notice(WLBean val, Exception e) {
                    // A reported error only shows a toast. Otherwise item 0 supplies the values,
                    // and "<" and ">" are stripped before they are shown on the main thread.
                    if (e != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    QuGuangActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                            //同步数据成功
                            MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    instance.start();
                }
            }).start();

        } else if (mingwangsl.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().start();

        } else if (mingwangsl.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (mingwangsl.equals("SUOWEI_800")) {
            handler.postDelayed(suoweiRunnable, 500);
        } else if (mingwangsl.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (mingwangsl.equals("huimouVS666")) {
            waitForVS666Datas();
        } else if (mingwangsl.equals("weiqingVST")) {
            connectWeiQingVst();
        } else if (mingwangsl.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread instance = EyeRoboServerThread.getInstance();
            instance.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    // A null result is ignored; an empty report list shows a toast, otherwise
                    // report 0 fills the six fields on the main thread.
                    if (val != null) {
                        Gson gson = new Gson();
                        QuGuangActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                                if (reportVOList.size() > 0) {
                                    EyeRoboBean.ReportVOListBean reportVOListBean = reportVOList.get(0);
                                    String rightSph = reportVOListBean.getRightSph();
                                    String rightCyl = reportVOListBean.getRightCyl();
                                    String rightAxis = reportVOListBean.getRightAxis();
                                    String leftSph = reportVOListBean.getLeftSph();
                                    String leftCyl = reportVOListBean.getLeftCyl();
                                    String leftAxis = reportVOListBean.getLeftAxis();
                                    r_tv_qiu.setText(rightSph);
                                    l_tv_qiu.setText(leftSph);
                                    r_tv_zhu.setText(rightCyl);
                                    l_tv_zhu.setText(leftCyl);
                                    r_tv_zhou.setText(rightAxis);
                                    l_tv_zhou.setText(leftAxis);
                                    //同步数据成功
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                } else {
                                    Toast.makeText(QuGuangActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                    }
                }
            });
            // Unlike the WL_SL_100 branch, start() is called on the current thread here.
            instance.start();
        } else if (mingwangsl.equals("FA_710")) {
            // Subscribes to notifications first and sends the first request one second later, so
            // the listener is installed before the device answers.
            waitfor710datas();
            handler.postDelayed(faliao710Runnable, 1000);
        } else if (mingwangsl.equals("SUOWEI_800BLE_V1")) {
            waitForSw800BleDatas();
        } else if (mingwangsl.equals("AN_SHI_KANG")) {
            // This type starts the socket server and also subscribes to BLE notifications, so
            // either source can fill the fields.
            SocketGeneralServerThread instance = SocketGeneralServerThread.getInstance();
            instance.start();
            waitForAnShiKangDatas();
        }  else if (mingwangsl.equals("SUOWEI_BLEV2")) {
            waitForSuoWeiBleV2Datas();
        } else if (mingwangsl.equals("xinyuanfa100k")) {
               waitForXinYuanFA100KDatas();
        }else if (mingwangsl.equals("MULE_DINGZHI_A")) {
            // The socket thread starts two seconds later through a Handler bound to the main
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuLeV2SocketThread instance = MuLeV2SocketThread.getInstance();
                    instance.start();
                }
            }, 2000);
        }
    }

    /**
     * 等待FA100K蓝牙设备返回检测结果
     */
    private void waitForXinYuanFA100KDatas() {
        // An empty ConstantValue.bluetoothAddress means no device was connected, and the method
        // does nothing.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Any status other than connected clears the address and asks the user to reconnect.
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
            MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        // A chunk containing "REFR" starts a new frame. Once the frame passes 80
                        // characters it is parsed, and it is parsed again on every later chunk
                        // until the next "REFR" arrives.
                        if (callValue.contains("REFR")){
                            stringBuffer=new StringBuffer("");
                        }
                        stringBuffer.append(callValue);
                        if (stringBuffer.toString().length()>80){
                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show( "蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * Reads both eyes from fixed offsets after their markers: characters 21–27 after "REFR" are
     * the sphere, 27–33 the cylinder and 33–36 the axis, and the same after "REFL". Example:
     * "-01.25" becomes "-1.25" through string2BigDecimal, "+00.50" becomes "+0.50", and "090"
     * becomes "90" through zhuanHuanInteger. Both markers with at least 36 characters after each
     * are needed, or substring throws.
     */
    private void syncXinYuanFA100KResult(String data){
        int indexOfr = data.indexOf("REFR");
        int indexOfl = data.indexOf("REFL");
        String rightDataStr = data.substring(indexOfr);
        String rds = string2BigDecimal(rightDataStr.substring(21, 27));
        String rdc = string2BigDecimal(rightDataStr.substring(27, 33));
        String rAxis = zhuanHuanInteger(rightDataStr.substring(33, 36));
        String leftDataStr = data.substring(indexOfl);
        String lds = string2BigDecimal(leftDataStr.substring(21, 27));
        String ldc = string2BigDecimal(leftDataStr.substring(27, 33));
        String lAxis = zhuanHuanInteger(leftDataStr.substring(33, 36));
        r_tv_qiu.setText(rds);
        l_tv_qiu.setText(lds);
        r_tv_zhu.setText(rdc);
        l_tv_zhu.setText(ldc);
        r_tv_zhou.setText(rAxis);
        l_tv_zhou.setText(lAxis);
        //同步数据成功
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }
    /**
     * 等待SL100验光仪蓝牙返回检测结果
     */
    private void waitForWanLingSl100Datas() {
        // An empty address means no device was connected, and the method does nothing.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Any status other than connected clears the stored address, so the user must
            // reconnect before data can be received.
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        stringBuffer.append(callValue);
                        String stringPd = stringBuffer.toString().trim();
                        // The JSON frame is complete once the trimmed buffer contains "stamp". Its
                        // data field is itself a JSON string, so it is parsed a second time into
                        // WanLingSl100ResultData, and item 0 supplies the six values.
                        if (stringPd.contains("stamp")){
                            WangLingSl100Result wangLingSl100Result = GsonTools.changeGsonToBean(stringPd, WangLingSl100Result.class);
                            String data1 = wangLingSl100Result.getData();
                            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(data1, WanLingSl100ResultData.class);
                            WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);
                            String rds = itemsDTO.getRDS();
                            String rdc = itemsDTO.getRDC();
                            String rAxis = itemsDTO.getRAxis();
                            String lds = itemsDTO.getLDS();
                            String ldc = itemsDTO.getLDC();
                            String lAxis = itemsDTO.getLAxis();
                            r_tv_qiu.setText(rds);
                            l_tv_qiu.setText(lds);
                            r_tv_zhu.setText(rdc);
                            l_tv_zhu.setText(ldc);
                            r_tv_zhou.setText(rAxis);
                            l_tv_zhou.setText(lAxis);
                            //同步数据成功
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            // The buffer is cleared only after the values are shown, so the next
                            // JSON frame starts empty.
                            stringBuffer = new StringBuffer("");
                        }
                        Log.e("testvs", "收到数据：" + stringBuffer.toString());
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show(  "蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * Subscribes to the SW800 read characteristic; an empty address does nothing, and a
     * disconnected device clears the address and asks for a reconnect.
     */
    private void waitForSuoWeiBleV2Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        Log.e("testvs", callValue);
                        stringBuffer.append(callValue);
                        String stringpd = stringBuffer.toString().trim();
                        // "]" ends a frame. The flag makes each frame be parsed and acknowledged
                        // with "SUCC" once; the delayed reset one second later clears the buffer
                        // so the next frame starts empty.
                        if (stringpd.contains("]")&&!isReceiveOver){
                            isReceiveOver=true;
                            analysisSwBleV2Datas(stringpd);
                            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReceiveOver=false;
                                    stringBuffer = new StringBuffer("");
                                }
                            },1000);
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show(  "蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * Parses the JSON object between the first "[" and the last "]", e.g. x[{"RDS1":"-1.25"}]
     * yields {"RDS1":"-1.25"}. An empty sphere or cylinder stays empty, an empty axis becomes "0",
     * and a null mapping shows a toast instead.
     */
    private void analysisSwBleV2Datas(String data) {
        int begin = data.indexOf("[");
        int end = data.lastIndexOf("]");
        String jsonString = data.substring(begin + 1, end);
        Essilor9000arkResultBean dataBean = GsonTools.changeGsonToBean(jsonString, Essilor9000arkResultBean.class);
        if (dataBean != null) {
            String RDS1 = !TextUtils.isEmpty(dataBean.getRDS1()) ? dataBean.getRDS1() : "";
            String RDC1 = !TextUtils.isEmpty(dataBean.getRDC1()) ? dataBean.getRDC1() : "";
            String RAxis1 = !TextUtils.isEmpty(dataBean.getRAxis1()) ? dataBean.getRAxis1() : "0";
            String LDS1 = !TextUtils.isEmpty(dataBean.getLDS1()) ? dataBean.getLDS1() : "";
            String LDC1 = !TextUtils.isEmpty(dataBean.getLDC1()) ? dataBean.getLDC1() : "";
            String LAxis1 = !TextUtils.isEmpty(dataBean.getLAxis1()) ? dataBean.getLAxis1() : "0";

            r_tv_qiu.setText(RDS1);
            l_tv_qiu.setText(LDS1);
            r_tv_zhu.setText(RDC1);
            l_tv_zhu.setText(LDC1);
            // An axis containing "999" is shown as "0", the same substitution the suowei800data
            // branch of onEventMainThread makes.
            r_tv_zhou.setText(RAxis1.contains("999") ? "0" : RAxis1);
            l_tv_zhou.setText(LAxis1.contains("999") ? "0" : LAxis1);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads one eye per frame from fixed positions: character 21 is "1" for the right eye or "2"
     * for the left, 48–53 the sphere, 53–58 the cylinder and 58–61 the axis. The axis goes through
     * Integer.valueOf, so "005" shows as "5" and a non-numeric axis throws. Each eye is
     * acknowledged with "SUCC"; any other flag changes nothing and sends no acknowledgement.
     */
    private void analysisSwBleV1Datas(String data) {
        String LORR = data.substring(21, 22);
        if ("1".equals(LORR)) {//右眼
            String qiuStr = data.substring(48, 53);
            String zhuStr = data.substring(53, 58);
            String zhouStr = data.substring(58, 61);
            if (!TextUtils.isEmpty(zhouStr)) {
                zhouStr = Integer.valueOf(zhouStr) + "";
            } else {
                zhouStr = zhouStr + "";
            }
            r_tv_qiu.setText(qiuStr);
            r_tv_zhu.setText(zhuStr);
            r_tv_zhou.setText(zhouStr);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
        } else if ("2".equals(LORR)) {//左眼
            String qiuStr = data.substring(48, 53);
            String zhuStr = data.substring(53, 58);
            String zhouStr = data.substring(58, 61);
            if (!TextUtils.isEmpty(zhouStr)) {
                zhouStr = Integer.valueOf(zhouStr) + "";
            } else {
                zhouStr = zhouStr + "";
            }
            l_tv_qiu.setText(qiuStr);
            l_tv_zhu.setText(zhuStr);
            l_tv_zhou.setText(zhouStr);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
        }
    }

    /**
     * Writes to the SW800 write characteristic and ignores the write result; a missing or
     * disconnected device only gets a toast and the stored address is kept.
     */
    private void sendToSW800BLE(final byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * Writes to the F_ service characteristic and logs success for response code 0. A disconnected
     * device clears ConstantValue.bluetoothAddress, so later calls from faliao710Runnable return
     * silently through the empty-address test.
     */
    private void sendToGetData(final byte[] bytes) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(bytes));
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * Subscribes to the F_ read characteristic and runs a small state machine over hasRight and
     * hasLeft: the right frame is read first, then the left, and syncResult converts each.
     */
    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testvs", data);
                        // Either of these exact frames resets both eye flags and the buffer, so a
                        // new right-then-left sequence can begin.
                        if (data.equals("#!<REFL00#!>") || data.equals("#!<REFR00#!>")) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                            return;
                        }
                        weiQingResult = weiQingResult + data;
                        // After both eyes are read, later chunks are still appended but nothing is
                        // parsed until a reset frame arrives.
                        if (hasRight && hasLeft) {//读取完成
                            return;
                        }
                        // A right frame is complete when the buffer holds its "#!<REFR01" prefix
                        // and a "#!>" terminator; syncResult(1) reads the last 18 characters, and
                        // posting faliao710Runnable at once now requests the left eye because
                        // hasRight is set.
                        if ((!hasRight) && (weiQingResult.contains("#!<REFR01")) && (weiQingResult.contains("#!>"))) {
                            hasRight = true;
                            syncResult(1);
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }
                        // The left frame is handled the same way through syncResult(2); only this
                        // step plays the sound, marking the pair as done.
                        if ((!hasLeft) && (weiQingResult.contains("#!<REFL01")) && (weiQingResult.contains("#!>"))) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            handler.postDelayed(faliao710Runnable, 1500);
                        }

                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Subscribes to the ANSHIKANG read characteristic; an empty address does nothing, and a
     * disconnected device clears the address.
     */
    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testvs", data);
                        // A chunk containing "{" starts a new object. Once "}" has arrived, the
                        // text from the first "{" to the last "}" is mapped to
                        // AnShiKangResultBean. The buffer is not cleared afterwards, so each
                        // further chunk parses again until the next "{".
                        if (data.trim().contains("{")) {//开始
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(data);
                        } else {
                            stringBuffer.append(data);
                        }

                        if (stringBuffer.toString().trim().contains("}")) {
                            String trim = stringBuffer.toString().trim();
                            int indexStart = trim.indexOf("{");
                            int indexEnd = trim.lastIndexOf("}");
                            String trim2 = trim.substring(indexStart, indexEnd + 1);
                            AnShiKangResultBean data2 = GsonTools.changeGsonToBean(trim2, AnShiKangResultBean.class);
                            String rightSph = data2.getRightSph();
                            String rightCyl = data2.getRightCyl();
                            String rightAx = data2.getRightAx();

                            String leftSph = data2.getLeftSph();
                            String leftCyl = data2.getLeftCyl();
                            String leftAx = data2.getLeftAx();
                            r_tv_qiu.setText(rightSph);
                            l_tv_qiu.setText(leftSph);
                            r_tv_zhu.setText(rightCyl);
                            l_tv_zhu.setText(leftCyl);
                            r_tv_zhou.setText(rightAx);
                            l_tv_zhou.setText(leftAx);
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Subscribes to the SW800 read characteristic and assembles frames for analysisSwBleV1Datas.
     */
    private void waitForSw800BleDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testsw", data);
                        // "SW" at the start of a trimmed chunk opens a frame, and "FE" anywhere in
                        // it closes it; the closed frame goes to analysisSwBleV1Datas, which reads
                        // fixed offsets. The buffer stays as it is until the next "SW".
                        if (data.trim().startsWith("SW")) {//开始
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(data);
                        } else {
                            stringBuffer.append(data);
                        }

                        if (stringBuffer.toString().trim().contains("FE")) {//结束
                            analysisSwBleV1Datas(stringBuffer.toString().trim());
                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Runs on a poll thread while holding lock. It fetches the CSV result file from the host in
     * the DEFAUTL_IP preference over HTTPS with digest authentication, compares the record's time
     * with timeStrLast and fills the fields only for a new record.
     */
    private void getWLByHttpsAccess() {
        String url = "";
        String userName = "spot";
        String pwd = "0000";
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            runOnUiThread(() -> ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！"));
            return;
        }
        url = "https://" + defaultIp + "/db/SpotResultsExtended.csv";
        final DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(userName, pwd));
        final ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        // CachingAuthenticatorDecorator and AuthenticationCacheInterceptor share authCache, so
        // after the first digest challenge the interceptor can add the cached credentials to this
        // client's requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();
        Request request = new Request.Builder().url(url).get().build();
        // try-with-resources closes the response, and its body stream with it, even when parsing
        // throws.
        try (Response response = client.newCall(request).execute()) {
            // The record being parsed must lie inside this one read of at most 5120 bytes.
            byte[] bytesrespose = new byte[5120];
            InputStream input = response.body().byteStream();
            // only the first chunk of the file is read
            int bytesRead = input.read(bytesrespose);
            String totalData = "";
            if (bytesRead != -1) {
                byte[] newAdded = new byte[bytesRead];
                System.arraycopy(bytesrespose, 0, newAdded, 0, bytesRead);
                totalData = totalData + new String(newAdded, Charset.forName("utf-8"));//用utf-8解码
            }
            // The time is the last comma field of the text that ends five characters after the
            // first ":". Example: "id,name,12:34:56,..." has its first ":" at index 10, so the
            // text up to index 16 is "id,name,12:34:56", and its last field "12:34:56" is the
            // time.
            int indexCurTime = totalData.indexOf(":");
            // Without any ":" the text has no time and only a toast is shown; the poll still
            // continues through the repost below.
            if (indexCurTime != -1) {
                String curTime = totalData.substring(0, indexCurTime + 6);
                String[] timeTimes = curTime.split(",");
                if (timeTimes.length > 0) {
                    String timeLastStr = timeTimes[timeTimes.length - 1];
                    KLog.d("WL_SL_100", timeLastStr + "&");
                    if (TextUtils.isEmpty(timeStrLast)) {
                        timeStrLast = timeLastStr;
                    } else if (!timeStrLast.equals(timeLastStr)) {//有新的筛查数据
                        timeStrLast = timeLastStr;
                        // The record is split at the first "@": the last two fields before it are
                        // the left cylinder and sphere; after it, field 0 is the left axis and
                        // fields 1–3 the right sphere, cylinder and axis, with "@" and "°" removed
                        // from the axes. Example: "...,-1.25,-0.50,@90°,-2.00,-0.75,@180°,..."
                        // gives left -1.25/-0.50/90 and right -2.00/-0.75/180.
                        int leftStart = totalData.indexOf("@");
                        String[] datasLeft = totalData.substring(0, Math.max(leftStart, 0)).split(",");
                        String[] dataRight = leftStart == -1 ? new String[0] : totalData.substring(leftStart).split(",");
                        // All six are cleared first so a short record leaves blanks rather than
                        // the previous reading.
                        qiujingRight = zhujingRight = zhouweiRight = qiujingLeft = zhujingLeft = zhouweiLeft = "";
                        if (datasLeft.length > 1) {
                            zhujingLeft = datasLeft[datasLeft.length - 1];
                            qiujingLeft = datasLeft[datasLeft.length - 2];
                        }
                        if (dataRight.length > 3) {
                            zhouweiLeft = dataRight[0].replace("@", "").replace("°", "");
                            qiujingRight = dataRight[1];
                            zhujingRight = dataRight[2];
                            zhouweiRight = dataRight[3].replace("@", "").replace("°", "");
                        }
                        KLog.d("WL_SL_100", timeLastStr + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight
                                + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);
                        runOnUiThread(() -> {
                            r_tv_qiu.setText(qiujingRight.replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(qiujingLeft.replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(zhujingRight.replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(zhujingLeft.replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(zhouweiRight.replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(zhouweiLeft.replace("<", "").replace(">", ""));
                            // The sound plays only when both sphere fields got text; otherwise
                            // timeStrLast becomes "again" so the next poll reads the same record
                            // once more.
                            if (!TextUtils.isEmpty(r_tv_qiu.getText()) && !TextUtils.isEmpty(l_tv_qiu.getText())) {
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            } else {
                                timeStrLast = "again";
                            }
                            // Plausibility check: sphere and cylinder must contain a decimal point
                            // and each axis one to three characters; otherwise a warning toast
                            // appears, but the values stay in the fields.
                            if (!zhujingLeft.contains(".")
                                    || !qiujingLeft.contains(".")
                                    || zhouweiLeft.length() > 3
                                    || zhouweiLeft.length() == 0
                                    || !qiujingRight.contains(".")
                                    || !zhujingRight.contains(".")
                                    || zhouweiRight.length() > 3
                                    || zhouweiRight.length() == 0
                            ) {
                                ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                            }
                        });
                    } else {
                        runOnUiThread(() -> ToastUtil.show("未发现有新的伟伦数据，建议重新测试！"));
                    }
                } else {
                    runOnUiThread(() -> ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！"));
                }
            } else {
                runOnUiThread(() -> ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！"));
            }
            // Reached whenever the request completed, whatever the parse result; the catch path
            // below does not repost, so a network error ends the poll.
            handler.postDelayed(runnableWLV2, 4000);
        } catch (Exception e) {
            runOnUiThread(() -> ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！"));
            e.printStackTrace();
        }
    }

    /**
     * Reads the last 18 characters of weiQingResult: 0–6 sphere, 6–12 cylinder, 12–15 axis, and
     * the final three are ignored. Example: a buffer ending "-01.25-00.50090#!>" gives "-1.25",
     * "-0.50" and "90". type 1 writes the right-eye fields, 2 the left.
     */
    private void syncResult(int type) {
        String temp = weiQingResult.substring(weiQingResult.length()-18);
        Log.e("testvs",temp);
        String ss = temp.substring(0, 6);
        String zs = temp.substring(6, 12);
        String zzs = temp.substring(12, 15);
        ss = string2BigDecimal(ss);
        zs = string2BigDecimal(zs);
        zzs = Integer.valueOf(zzs).toString();
        if (type == 1) {
            r_tv_qiu.setText(ss);
            r_tv_zhu.setText(zs);
            r_tv_zhou.setText(zzs);
        } else if (type == 2) {
            l_tv_qiu.setText(ss);
            l_tv_zhu.setText(zs);
            l_tv_zhou.setText(zzs);
        }
    }

    /**
     * Rounds to two decimals with HALF_UP and prefixes "+" to any value that is not negative, so
     * zero shows as "+0.00" (zhuanHuan leaves zero unsigned). Example: "-01.255" gives "-1.26" and
     * "00.5" gives "+0.50". Empty or unparseable text, such as text with spaces, is returned
     * unchanged.
     */
    private String string2BigDecimal(String f1) {
        if( !"".equals(f1)){

           try {
               BigDecimal f2 = new BigDecimal(f1).setScale(2, BigDecimal.ROUND_HALF_UP);

               if (f2.doubleValue() >= 0) {
                   return "+"+f2.toString();
               }
               f1= f2.toString();
           }catch (Exception e){

           }
        }
        return f1;
    }
    /**
     * Sends the open command at once when the stored device is connected, otherwise connects first
     * and sends it only on a successful connect (code 0). sendToWeiQingVst then subscribes to the
     * results.
     */
    private void connectWeiQingVst() {
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress)) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
        if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {//位于连接上的状态，发送开启指令
            Log.e("testvst","首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {//连接成功
                        Log.e("testvst","连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        ToastUtil.show("信号弱或蓝牙被占用，请检查后重试");
                    }
                }
            });
        }
    }


    /**
     * Queues the write and then subscribes, so each command sent also resets weiQingResult through
     * waitForWeiQingVstDatas.
     */
    private void sendToWeiQingVst(final byte[] value) {
        Log.e("test", "发送了" + ByteUtils.byteToString(value));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {

                    }
                });
                waitForWeiQingVstDatas();
            } else {
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }

    }

    /**
     * Subscribes to the WEIQING read characteristic after clearing weiQingResult, so an answer is
     * collected from an empty buffer.
     */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String result = new String(value);
                        // Chunks are appended until "END" has arrived; a chunk whose exact text
                        // already occurs in the buffer is dropped, which discards repeated
                        // notifications. syncDatas runs once, because later chunks fail the "END"
                        // test.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(result)) {
                            weiQingResult += result;
                            if (weiQingResult.contains("END")) {
                                syncDatas();
                            }

                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * Keeps the text from the first "{" to the last "}" and maps it to WeiQingResultBean; an axis
     * of "-" shows as "0", any other axis loses its "@".
     */
    private void syncDatas() {
        int start = weiQingResult.indexOf("{");
        int end = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(start, end + 1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        r_tv_zhou.setText(weiQingResultBean.getData().getAxis_OD().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OD().replace("@", ""));

        l_tv_qiu.setText(weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText(weiQingResultBean.getData().getAxis_OS().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OS().replace("@", ""));
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        // Disconnecting after the result means another reading needs connectWeiQingVst to run
        // again, which reconnects before sending the open command.
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    /**
     * Subscribes to the HUIMOU read characteristic; each notification carries a single labelled
     * value.
     */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //判断是否已连接
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {//位于连接上的状态，连接成功,建立监听
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String result = new String(value);
                        // Each notification is routed by its label and the right-eye labels are
                        // tested first, so a chunk containing several labels fills only the first
                        // match; "END" only plays the sound.
                        if (result.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(result));
                        } else if (result.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(result));
                        } else if (result.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(result));
                        } else if (result.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(result));
                        } else if (result.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(result));
                        } else if (result.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(result));
                        } else if (result.contains("END")) {
                            //屈光传输完成
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                        Log.e("testvs", "收到数据：" + result);
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * Returns the text after the first "=" (up to a second one, if any) without "D", "deg" and
     * "]", trimmed; without "=" it returns "". Example: "[R_Sphere=-1.25D]" gives "-1.25" and
     * "R_Axis=90deg]" gives "90".
     */
    private String formatResult(String result) {
        String[] split = result.split("=");
        String remake = split.length > 1 ? split[1] : "";
        remake = remake.replace("D", "");
        remake = remake.replace("deg", "");
        remake = remake.replace("]", "");
        return remake.trim();
    }

    /**
     * Binds the views and makes this activity the click listener of the back, connect and save
     * controls, the six result views and both picker overlays; it must run before initData writes
     * the fields.
     */
    private void initViews() {
        gridView = findViewById(R.id.eye_grid);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_pc_connect_status = findViewById(R.id.tv_pc_connect_status);
        ll_status = findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        line_name = findViewById(R.id.line_name);
    }

    /**
     * Two switches run one after the other: the first handles back, connect and save, the second
     * opens or closes the value pickers. Opening a picker sets exactly one of the four target
     * flags that onMainEventBusAction reads, and tapping an overlay clears them all.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            //连接设备
            case R.id.ll_status:
            case R.id.tv_check_detail:
                // A second tap within 1000 ms is ignored. Otherwise the connect screen for the
                // current mode opens, the intake stops and finish() closes this screen; onDestroy
                // then calls stopAllListenrs once more.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    if (isJiaoDuJi){
                        startActivity(new Intent(QuGuangActivity.this, ConnectJiaoDuJiActivity.class));
                        stopAllListenrs();
                    }else {
                        startActivity(new Intent(QuGuangActivity.this, ConnectPcActivity.class));
                        stopAllListenrs();
                    }
                    finish();
                }
                break;
            //保存
            case R.id.tv_save://保存
                // Save: after the debounce and checkNotEmpty, the trimmed six values, fromInfo and
                // the picture entries are stored as JSON under "refractionData" and the screen
                // closes.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    //非空判断
                    boolean isComplete = checkNotEmpty();
                    if (isComplete) {
                        //保存到本地
                        //创建保存数据
                        RefractionForWebParams refractionForWebParams = new RefractionForWebParams();
                        refractionForWebParams.setFromInfo(fromInfo);//外部设备来源
                        refractionForWebParams.setS_right(r_tv_qiu.getText().toString().trim());
                        refractionForWebParams.setS_left(l_tv_qiu.getText().toString().trim());
                        refractionForWebParams.setC_right(r_tv_zhu.getText().toString().trim());
                        refractionForWebParams.setC_left(l_tv_zhu.getText().toString().trim());
                        refractionForWebParams.setA_right(r_tv_zhou.getText().toString().trim());
                        refractionForWebParams.setA_left(l_tv_zhou.getText().toString().trim());
                        List<String> paths = new ArrayList<>();
                        // Only non-empty entries are kept, which drops the add-cell placeholder
                        // from the saved picture list.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    paths.add(list.get(i));
                                }
                            }
                        }
                        refractionForWebParams.setPicsExt(paths);
                        SPUtil.put("refractionData", GsonTools.createGsonString(refractionForWebParams));
                        ToastUtil.show("保存成功");
                        finish();
                    }
                }
                break;
        }
        switch (v.getId()) {
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Sphere picker on page 5 with indicator 5 highlighted; ischeckr tells
                // onMainEventBusAction to write the picked value into the right sphere field.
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
                break;
            case R.id.linear1:
                // Tapping the overlay itself closes it and clears every flag, so a later picker
                // event changes no field.
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;
                // Cylinder picker on page 3 of the second pager; iszhurclick routes the picked
                // value to the right cylinder field.
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Same picker as for the right sphere, but ischeckl routes the value to the left
                // sphere field.
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                // Same cylinder picker, with iszhulclick routing the value to the left cylinder
                // field.
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
        }
    }

    /**
     * In lens-meter mode saving is refused only when all six fields are empty; any one value is
     * enough. Otherwise a list longer than one entry holds at least one uploaded picture, which is
     * enough to save; without pictures all six fields must be filled. A refusal shows a toast and
     * returns false.
     */
    private boolean checkNotEmpty() {
        if (isJiaoDuJi) {//如果是角度计传输，只在六项数据全部为空时不可保存，否则六项都必须填写
            if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
                    TextUtils.isEmpty(l_tv_qiu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhu.getText()) &&
                    TextUtils.isEmpty(l_tv_zhu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhou.getText()) &&
                    TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("无可保存的数据");
            } else {
                return true;
            }
        } else {
            // The placeholder alone gives size 1, so size 2 or more means at least one real
            // picture.
            if (list != null && list.size() > 1) {
                //保存的是拍照查光
                return true;
            } else {
                if (TextUtils.isEmpty(r_tv_qiu.getText()) ||
                        TextUtils.isEmpty(l_tv_qiu.getText()) ||
                        TextUtils.isEmpty(r_tv_zhu.getText()) ||
                        TextUtils.isEmpty(l_tv_zhu.getText()) ||
                        TextUtils.isEmpty(r_tv_zhou.getText()) ||
                        TextUtils.isEmpty(l_tv_zhou.getText())) {
                    ToastUtil.show("请补全数据后保存");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the background service on every resume, not only on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
    }
    /**
     * Runs on a poll thread under lock. It looks in the share's Report folder for an entry named
     * "580report" and reads it only when its modification time differs from lastModified; the host
     * is mLastIP unless AppNetConfig.eyenurseBoxIp contains "192.168".
     */
    private void getmoptimrefliteSmbFiles() {
        String path = "smb://"+mLastIP+"/Report/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://"+AppNetConfig.eyenurseBoxIp+"/Report/";
        }

        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb",path);
            KLog.d("smb","beforeFileExists");
            if (file.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List list11 = new ArrayList();
                List<String> filenames = new ArrayList<String>();
                for (SmbFile smbFile : files) {
                    KLog.e("smb",smbFile.getName());
                    if (smbFile.getName().equals("580report")) {
                        list11.add(smbFile);
                    }

                }
                if (list11.size()>0) {
                    SmbFile e = (SmbFile) list11.get(0);
                    // The first sighting only sets the baseline, so a report already present when
                    // polling starts is not shown.
                    if (lastModified == 0L) {
                        lastModified = e.getLastModified();
                    } else {
                        long newLastModified = e.getLastModified();
                        // only read the report again when its modification time changed
                        if (lastModified != newLastModified) {
                            smbmoptimrefliteGet((SmbFile) list11.get(0));
                            lastModified = newLastModified;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            KLog.e("smb",""+ex);
        }
    }
    /**
     * Reads the whole file, decodes it as UTF-8, skips it if it equals the last text, then takes
     * six values by tag name; "D" is removed from sphere and cylinder and "°" from the axes before
     * they are shown on the main thread. A missing tag leaves that field empty.
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        try {

            InputStream is = smbFile.getInputStream();

            List<Byte> s = new ArrayList<Byte>();
            byte[] buf = new byte[1024];
            // bytes is the field shared with smbNIDEK_ARK_510AGet; both run only while holding
            // lock, so their loops never overlap.
            while ((bytes = is.read(buf)) != -1) {

                byte[] strEnd = new byte[bytes];

                System.arraycopy(buf,0,strEnd,0,bytes);//将每次的bytes拼成一个byte[]
                for (byte s1 : strEnd) {
                    s.add(s1);
                }
            }

            is.close();
            int sSize = s.size();
            byte[] array = new byte[sSize];
            for (int i = 0; i < sSize; i++) {
                array[i] = s.get(i);
            }
            String finalResult = new String(array, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // An unchanged report is ignored even if its modification time changed.
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResult)) {
                return;
            }

            mFinalResultUTF16 = finalResult;

            KLog.i("smb2", "finalResult:" + finalResult);
            String finalResult_R_s = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            String finalResult_R_c = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            String finalResult_R_a = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");
            String finalResult_L_s = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            String finalResult_L_c = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            String finalResult_L_a = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(finalResult_R_s.replace("D", ""));
                    r_tv_zhu.setText(finalResult_R_c.replace("D", ""));
                    r_tv_zhou.setText(finalResult_R_a.replace("°", ""));
                    l_tv_qiu.setText(finalResult_L_s.replace("D", ""));
                    l_tv_zhu.setText(finalResult_L_c.replace("D", ""));
                    l_tv_zhou.setText(finalResult_L_a.replace("°", ""));

                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Returns the text between the last start tag and the last end tag, or "" when either tag is
     * missing or the end comes before the start (the substring exception is caught). Example:
     * "<a>1</a><a>2</a>" gives "2", the last value.
     */
    private String getXmlStringByDoubleTags(String xml, String startTag, String endTag) {
        String resultString = "";
        if (xml.contains(startTag)&&xml.contains(endTag)) {
            try {
                resultString = xml.substring(xml.lastIndexOf(startTag) + startTag.length(),
                        xml.lastIndexOf(endTag));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    /**
     * Teardown mirrors onCreate: EventBus is unregistered, the broadcast receiver is removed for
     * the same device list that registered it, the live flag is cleared and stopAllListenrs ends
     * the intake.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);


        // Same device list as in onCreate; changing one list without the other leaves a receiver
        // registered or unregisters one that was never registered.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)||
                mWorkOn.equals(ConstantValue.Justice_AR_810A)||
                mWorkOn.equals("1")||
                mWorkOn.equals("2")||
                mWorkOn.equals("3")||
                mWorkOn.equals("4")||
                mWorkOn.equals("5")||
                mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")||
                mWorkOn.equals(ConstantValue.Justice_AR_800A)||
                mWorkOn.equals(ConstantValue.FA_6500)||
                mWorkOn.equals(ConstantValue.VISINIX_VX120)||
                mWorkOn.equals("新缘FA-6100K")||
                mWorkOn.equals("TOPCON-8900")||
                mWorkOn.equals("NIDEK_ALL_BLE")||
                mWorkOn.equals("weizhenwz981")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;

        stopAllListenrs();

    }

    /**
     * For the socket-server types it stops the socket, drops the callback and clears the
     * singleton, so the next getInstance builds a new server. It then detaches the application
     * listener, drops pending messages, removes every polling Runnable, interrupts the known poll
     * threads and deletes the private "weilun2" directory. It can run twice when the connect
     * button is used, once there and once from onDestroy.
     */
    private void stopAllListenrs() {


        // Only the branch for the current mWorkOn runs, so at most one server type is shut down
        // per call.
        if (mWorkOn.equals("WL_SL_100")) {

            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        } else if (mWorkOn.equals("eyerobo-W100S-R")) {

            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();

        } else if (mWorkOn.equals("AN_SHI_KANG")) {

            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();

        }else if (mWorkOn.equals("wanlingsl100")) {

            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();

        } else if(mWorkOn.equals("MULE_DINGZHI_A")){
            MuLeV2SocketThread.getInstance().stopSocket();
            MuLeV2SocketThread.getInstance().unRegister();
            MuLeV2SocketThread.setServerThreadNull();
        }else if(mWorkOn.equals("SUOWEI_800")){
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            // suoweiRunnable can still be pending when the screen closes within 500 ms of
            // creation.
            handler.removeCallbacks(suoweiRunnable);
        }

        // A null listener stops text from the application thread reaching this closed screen.
        EApplication.getInstance().setListener(null);

        // Drops GET_MSG messages still queued so none of them updates the views of a finished
        // screen.
        getMessageHandler.removeCallbacksAndMessages(null);
        myhandler.removeCallbacks(getPatientRunnable);


        // Every poller is removed regardless of type; removing a Runnable that was never posted
        // does nothing.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);


        // interrupt() only sets the thread's interrupt flag; a read that does not check it runs to
        // its end and then releases the lock in its finally block.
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

        // getDir creates the directory when it is missing, so forceDelete always finds one to
        // remove; a failure is only logged.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch(Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only these two actions reach mLocalReceiver; the receiver acts on the data action and has no
     * case for the MTU one.
     */
    private IntentFilter makeFilter() {
        IntentFilter fil = new IntentFilter();
        fil.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fil.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fil;
    }

    /**
     * For the SMB types it only logs whether Wi-Fi is connected and whether the SSID, which
     * Android reports inside double quotes, starts with the expected prefix; it changes no state.
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12")||mWorkOn.equals("14")||mWorkOn.equals("6")||mWorkOn.equals("9")) {
            boolean wifiConnected = WifiUtils.isWifiConnected(this);
            if (wifiConnected) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                if (ssid==null) {
                    ssid="null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");

                }
            }
        }

    }


    /**
     * Builds the eleven-page sphere pager on page 5 and binds one indicator per page from
     * linearLayout's children by position.
     */
    private void initData1() {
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
        id_view_pager.setCurrentItem(5);

        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            // Indicators are taken by child position, so the layout must hold at least eleven
            // ImageViews in page order; onPageSelected greys them all and highlights the selected
            // index.
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                for (ImageView img : imageViews) {
                    img.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }
        });

    }

    /**
     * Six-page cylinder pager starting on page 3, with indicators taken from linear_view_pager's
     * children by position and highlighted on page change as in initData1.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);

        int length = flist.size();
        imageViews2 = new ImageView[length];
        for (int i = 0; i < length; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("TAG", "222222222-------" + i);
                for (ImageView img : imageViews2) {
                    img.setImageResource(R.drawable.viewpager_indicator_gray);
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
     * Runs on the main thread. Events with a null name or value are dropped. For "WEI_LUN2_RESULT"
     * the value holds six strings: right sphere, cylinder, axis, then left sphere, cylinder, axis;
     * the four sphere and cylinder values are required, and an empty axis shows as "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null) {
            return;
        }
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            // The cast expects the publisher to send a List<String> with at least six entries.
            List<String> listfinal = (List<String>) event.getValue();
            if (TextUtils.isEmpty(listfinal.get(0))||TextUtils.isEmpty(listfinal.get(1))||
                    TextUtils.isEmpty(listfinal.get(3))||TextUtils.isEmpty(listfinal.get(4))) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            r_tv_qiu.setText(listfinal.get(0));
            r_tv_zhu.setText(listfinal.get(1));
            if (!TextUtils.isEmpty(listfinal.get(2))) {
                r_tv_zhou.setText(listfinal.get(2));
            } else {
                r_tv_zhou.setText("0");
            }
            l_tv_qiu.setText(listfinal.get(3));
            l_tv_zhu.setText(listfinal.get(4));
            if (!TextUtils.isEmpty(listfinal.get(5))) {
                l_tv_zhou.setText(listfinal.get(5));
            } else {
                l_tv_zhou.setText("0");
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }


        if (event.getName().equals("WEI_QIN_RESULT")) {

            // "WEI_QIN_RESULT" uses the same order but is shown without any checks.
            List<String> listWeiQin = (List<String>) event.getValue();

            r_tv_qiu.setText(listWeiQin.get(0));
            r_tv_zhu.setText(listWeiQin.get(1));
            r_tv_zhou.setText(listWeiQin.get(2));
            l_tv_qiu.setText(listWeiQin.get(3));
            l_tv_zhu.setText(listWeiQin.get(4));
            l_tv_zhou.setText(listWeiQin.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

        // "LIANG_DIAN" only tells the user that part of an upload was not recognised.
        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }

    /**
     * 自动验光
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String data) {
        // Routes a tagged string by the first tag it contains, removes the tag and maps the rest
        // as JSON. For "suowei800data" each message holds one eye (isLeft "1" left, "0" right); an
        // axis containing "999" shows as "0" and "<" and ">" are stripped. Once both eyes have
        // arrived the sound plays and both flags reset for the next pair.
        if (data.contains("suowei800data")) {
            SUOWEIBean data_ = GsonTools.changeGsonToBean(data.replace("suowei800data", ""), SUOWEIBean.class);
            if (!hasLeft || !hasRight) {
                String ax = data_.getAx();
                if (ax.contains("999")) {
                    ax = "0";
                } else {
                    ax = data_.getAx();
                }
                if ("1".equals(data_.getIsLeft())) {
                    hasLeft = true;
                    l_tv_qiu.setText(data_.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(data_.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(ax);

                } else if ("0".equals(data_.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(data_.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(data_.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(ax);
                }
            }
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                hasLeft = false;
                hasRight = false;
            }
        } else if (data.contains("eyerobodata")) {
            // An eyerobodata message holds one report with both eyes; a null mapping shows a toast
            // instead.
            EyeRoboBean.ReportVOListBean bean = GsonTools.changeGsonToBean(data.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (bean != null) {

            String right_ds = bean.getRightSph();
            String right_dc = bean.getRightCyl();
            String right_axis_ = bean.getRightAxis();
            String left_ds = bean.getLeftSph();
            String left_dc = bean.getLeftCyl();
            String left_axis_ = bean.getLeftAxis();


            r_tv_qiu.setText(right_ds);
            l_tv_qiu.setText(left_ds);

            r_tv_zhu.setText(right_dc);
            l_tv_zhu.setText(left_dc);

            r_tv_zhou.setText(right_axis_);
            l_tv_zhou.setText(left_axis_);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        } else if (data.contains("SOCKET_GENERAL_RESULT")) {
            data = data.replace("SOCKET_GENERAL_RESULT", "");
            // "SOCKET_GENERAL_RESULT" is applied only when the type is AN_SHI_KANG; for any other
            // type the message is ignored.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean bean = GsonTools.changeGsonToBean(data, AnShiKangResultBean.class);

                String right_ds = bean.getRightSph();
                String right_dc = bean.getRightCyl();
                String right_axis = bean.getRightAx();
                String left_ds = bean.getLeftSph();
                String left_dc = bean.getLeftCyl();
                String left_axis = bean.getLeftAx();


                r_tv_qiu.setText(right_ds);
                l_tv_qiu.setText(left_ds);

                r_tv_zhu.setText(right_dc);
                l_tv_zhu.setText(left_dc);

                r_tv_zhou.setText(right_axis);
                l_tv_zhou.setText(left_axis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (data.contains("wanlingsl100")) {
            data = data.replace("wanlingsl100", "");
            // This payload is the inner data object directly, unlike the BLE path that unwraps a
            // second JSON layer; item 0 supplies the values.
            WanLingSl100ResultData resultData = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
            WanLingSl100ResultData.ItemsDTO itemsDTO = resultData.getItems().get(0);

            String rightSph = itemsDTO.getRDS();
            String rightCyl = itemsDTO.getRDC();
            String rightAxis = itemsDTO.getRAxis();
            String leftSph = itemsDTO.getLDS();
            String leftCyl = itemsDTO.getLDC();
            String leftAxis = itemsDTO.getLAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);

            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);

            r_tv_zhou.setText(rightAxis);
            l_tv_zhou.setText(leftAxis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (data.contains("MULE_DINGZHI_A")) {
            data = data.replace("MULE_DINGZHI_A", "");
            // MULE_DINGZHI_A payloads supply report 0 of reportVOList.
            MuLeV2ResultData resultData = GsonTools.changeGsonToBean(data, MuLeV2ResultData.class);
            MuLeV2ResultData.ReportVOListDTO reportVOListDTO = resultData.getReportVOList().get(0);

            String rightSph = reportVOListDTO.getRightSph();
            String rightCyl = reportVOListDTO.getRightCyl();
            String rightAxis = reportVOListDTO.getRightAxis();

            String leftSph = reportVOListDTO.getLeftSph();
            String leftCyl = reportVOListDTO.getLeftCyl();
            String leftAxis = reportVOListDTO.getLeftAxis();


            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);

            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);

            r_tv_zhou.setText(rightAxis);
            l_tv_zhou.setText(leftAxis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Writes a value picked in a pager (action 7) into the field whose flag onClick set. Eleven
     * blocks check ischeckl then ischeckr for the sphere fields and six check iszhulclick then
     * iszhurclick for the cylinder fields; the first matching block writes and clears the flag, so
     * later identical blocks only repeat the delayed hide. Every action-7 event therefore hides
     * both overlays 40 ms later, whichever field was written, and a null value writes nothing but
     * still hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action == null) {
            return;
        }
        // If both sphere flags were set, the left one wins; onClick sets only one at a time.
        if (action.action == 7) {
            String o = action.getExtraStr();
            Log.e("看看这个event1是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event2是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event3是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event4是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event5是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event6是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event7是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event8是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event9是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event10是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event11是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(o);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(o);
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

        // Cylinder blocks follow the same pattern, clearing the flag and writing the left or right
        // cylinder, then hiding linear2.
        if (action.action == 7) {
            String o = action.getExtraStr();
            Log.e("看看这个event12是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();

            Log.e("看看这个event13是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event14是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event15是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event16是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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
            String o = action.getExtraStr();
            Log.e("看看这个event17是什么", o + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (o != null) {
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(o);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(o);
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

    //验光信息回调
    private void displayRxData(Intent intent) {
        // Runs on the main thread from mLocalReceiver with one packet in the EXTRA_DATA bytes.
        // After logging and calling showDataFromTLAndUpload it picks the parser for mWorkOn; most
        // parsers gather packets in stringBuffer until their own start and end markers, while the
        // "9" and "10" branches expect the whole record in one packet.
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBytes = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            String s1 = new String(rxBytes, "utf-8");
            KLog.i("看看这个收到了什么", s1);
        } catch (Exception e) {
        }
        try {
            // The label falls back to "unknown" when RefractometerMapUtil has no entry for the
            // current type.
            String command_lable = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            showDataFromTLAndUpload(command_lable, new String(rxBytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            //VISINIX_VX120
            analysisVISINIX_VX120CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            //SUPER_VISION_RM_160
            analysisSUPER_VISION_RM_160CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            //Justice_AR_810A
            analysisJusticeAR810ACommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            //Justice_AR_800A
            analysisJusticeAR800ACommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            //FA_6500
            analysisFA_6500CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            //FA_6100K
            analysisFA_6100KCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("1")||mWorkOn.equals("weizhenwz981")) {
            //微真验光仪
            String data_value = null;
            try {
                data_value = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", data_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet starting with "<" opens a frame, which is parsed once it ends with ">".
            // Right values follow ",R,S=", ",C=" and ",A="; left ones follow ",L,S=" and the
            // second ",C=" and ",A=". Example:
            // "<...,R,S=-1.25,C=0.5,A=090,SE=..,L,S=-2.00,C=-0.75,A=005,SE=..>" gives right
            // "-1.25", "+0.50", "90" and left "-2.00", "-0.75", "5".
            if (data_value.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(data_value);
            } else {
                stringBuffer.append(data_value);
            }
            KLog.e("看看这个收到了什么", data_value);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result_data = stringBuffer.toString();
                if (result_data.contains(",R,S=")) {
                    rS = result_data.split(",R,S=")[1].split(",C=")[0];
                    rC = result_data.split(",C=")[1].split(",A=")[0];
                    rA = result_data.split(",A=")[1].split(",SE=")[0];
                }
                if (result_data.contains(",L,S=")) {
                    lS = result_data.split(",L,S=")[1].split(",C=")[0];
                    lC = result_data.split(",C=")[2].split(",A=")[0];
                    lA = result_data.split(",A=")[2].split(",SE=")[0];
                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String command_topcon = new String(rxBytes);
            // Fixed positions in a single packet: right sphere 3–10, cylinder 11–16, axis 17–21,
            // left sphere 24–31, cylinder 32–37, axis 38–42; spaces are removed and blanks shown
            // as "0.00" or "0". A packet shorter than 42 characters throws, and the receiver only
            // logs that.
            EApplication.getInstance().buglyReportExtra(mWorkOn, command_topcon);
            Log.e("看看拓普康收到了什么", "" + command_topcon);
            String r_qiu = command_topcon.substring(3, 10);
            String r_zhu = command_topcon.substring(11, 16);
            String r_zhou = command_topcon.substring(17, 21);
            String l_qiu = command_topcon.substring(24, 31);
            String l_zhu = command_topcon.substring(32, 37);
            String l_zhou = command_topcon.substring(38, 42);
            r_qiu =r_qiu.replaceAll(" ", "");
            r_zhu = r_zhu.replaceAll(" ", "");
            r_zhou = r_zhou.replaceAll(" ", "");
            l_qiu = l_qiu.replaceAll(" ", "");
            l_zhu = l_zhu.replaceAll(" ", "");
            l_zhou = l_zhou.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
            r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
            l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
            r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
            l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
            r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
            l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            //拓普康
            String command_topcon = new String(rxBytes);
            Log.e("看看拓普康收到了什么", "" + command_topcon);
            // "10" uses the same positions but shows blank values as they are.
            String r_qiu = command_topcon.substring(3, 10);
            String r_zhu = command_topcon.substring(11, 16);
            String r_zhou = command_topcon.substring(17, 21);
            String l_qiu = command_topcon.substring(24, 31);
            String l_zhu = command_topcon.substring(32, 37);
            String l_zhou = command_topcon.substring(38, 42);
            r_zhou = r_zhou.replaceAll(" ", "");
            l_zhou = l_zhou.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
            r_tv_qiu.setText(r_qiu.replaceAll(" ", ""));
            l_tv_qiu.setText(l_qiu.replaceAll(" ", ""));
            r_tv_zhu.setText(r_zhu.replaceAll(" ", ""));
            l_tv_zhu.setText(l_zhu.replaceAll(" ", ""));
            r_tv_zhou.setText(r_zhou);
            l_tv_zhou.setText(l_zhou);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //海伟驰验光仪
            String data_value = null;
            try {
                data_value = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", data_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "S" opens a frame and "E" closes it. Fields come from splitting on single spaces, so
            // the device has to separate values by exactly one space: 5, 6 and 7 are the right
            // sphere, cylinder and axis, 10, 11 and 12 the left.
            if (data_value.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(data_value);
            } else {
                stringBuffer.append(data_value);
            }


            KLog.e("看看这个收到了什么", data_value);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result_data = stringBuffer.toString();

                // A completed frame longer than 74 characters is rejected with a toast, and the
                // fields keep their values.
                if (result_data.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                String[] data = result_data.split(" ");

                rS = data[5];
                rC = data[6];
                rA = data[7];
                lS = data[10];
                lC = data[11];
                lA = data[12];
                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopcon8900CommonDataNew(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(rxBytes, mWorkOn);

        } else if (mWorkOn.equals("TOPCON_CL200_TOUCH")) {
            analysisTopconCL200AndCL2500Data(rxBytes);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(rxBytes, mWorkOn);
        }
    }

    /**
     * A packet starting with "AR" opens a frame; carriage returns are removed and the frame is
     * parsed once it exceeds 33 characters. The right sphere is at 2–8, cylinder 8–13 and axis
     * 13–16, the left at 18–24, 24–29 and 29–32, i.e. "AR", "-01.25", "-0.50", "090", two skipped
     * characters, then the left values.
     */
    private void analysisTopcon8900CommonDataNew(byte[] rxBytes,String command_lable) {
        String command_new = new String(rxBytes);

        Log.e("testkr800", command_new);
        if (command_new.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }

        String result = stringBuffer.toString().replace("\r", "");

        Log.e("testkr800result", result);


        // After a successful parse the buffer is cleared so the next frame starts fresh; a parse
        // error leaves it to grow with the next chunk.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                String r_qiu = result.substring(2, 8);
                String r_zhu = result.substring(8, 13);
                String r_zhou = result.substring(13, 16);
                String l_qiu = result.substring(18, 24);
                String l_zhu = result.substring(24, 29);
                String l_zhou = result.substring(29, 32);
                r_qiu = r_qiu.replaceAll(" ", "");
                r_zhu = r_zhu.replaceAll(" ", "");
                r_zhou = r_zhou.replaceAll(" ", "");
                l_qiu = l_qiu.replaceAll(" ", "");
                l_zhu = l_zhu.replaceAll(" ", "");
                l_zhou = l_zhou.replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
            }


        }


    }

    /**
     * A trimmed packet starting with "Drm" opens a frame, and one containing "PD" completes it.
     * The frame is split at "NIDEK" and piece 2 holds the readings: the text after the first "OL"
     * gives the left eye and after the first "OR" the right. The sound plays whenever "PD" is
     * present, even if neither eye was parsed.
     */
    private void analysisNidekAR1Data(byte[] value, String command_lable) {
        String command_topcon = new String(value);
        Log.e("testvs",command_topcon);
        if (command_topcon.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_topcon);
        } else {
            stringBuffer.append(command_topcon);
        }
        try {

        if (stringBuffer.toString().trim().contains("PD")) {
            String[] split_data=stringBuffer.toString().trim().split("NIDEK");
            String other_data=null;
            // Each eye needs more than 15 characters after its marker: 0–6 sphere, 6–12 cylinder,
            // 12–15 axis. Example: "-01.25-00.50090..." gives "-1.25", "-0.50" and "90".
            if (split_data.length>2){
                other_data=split_data[2];

                String l_orignal="";
                String r_orignal="";
                String[] data_l=other_data.split("OL");
                if (data_l.length>1) {
                    l_orignal = data_l[1];
                    if (l_orignal.length() > 15) {
                        String l_qiu = string2BigDecimal(l_orignal.substring(0, 6));
                        String l_zhu = string2BigDecimal(l_orignal.substring(6, 12));
                        String l_zhou = Integer.valueOf(l_orignal.substring(12, 15)).toString();
                        l_tv_qiu.setText(l_qiu);
                        l_tv_zhu.setText(l_zhu);
                        l_tv_zhou.setText(l_zhou);

                    }
                }

                String[] data_r=other_data.split("OR");
                if (data_r.length>1) {
                    r_orignal = data_r[1];
                    if (r_orignal.length() > 15) {
                        String r_qiu = string2BigDecimal(r_orignal.substring(0, 6));
                        String r_zhu = string2BigDecimal(r_orignal.substring(6, 12));
                        String r_zhou = Integer.valueOf(r_orignal.substring(12, 15)).toString();
                        r_tv_qiu.setText(r_qiu);
                        r_tv_zhu.setText(r_zhu);
                        r_tv_zhou.setText(r_zhou);

                    }
                }

            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
        }catch (Exception x){

        }
    }

    /**
     * "C" or "@" at the start of a packet opens a frame. From the first "R" and the first "L",
     * each needing over 30 characters, positions 1–8 give the sphere, 8–15 the cylinder and 15–19
     * the axis, filtered by clearDoubleData; the axis then goes through Integer.valueOf, so "090"
     * shows as "90".
     */
    private void analysisTopconCL200AndCL2500Data(byte[] value) {
        String command_new = new String(value);
        Log.e("testcl200", command_new);

        if (command_new.startsWith("C") || command_new.startsWith("@")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }
        // Every "CL" is removed before searching, so its "L" is never taken as the left-eye
        // marker.
        String result = stringBuffer.toString().replace("CL", "");
        Log.e("testcl200", result);

        if (result.contains("R")) {
            String result_R = result.substring(result.indexOf("R"));

            if (result_R.length() > 30) {
                String tv_qiu = clearDoubleData(result_R.substring(1, 8));
                String tv_zhu = clearDoubleData(result_R.substring(8, 15));
                String tv_zhou = clearDoubleData(result_R.substring(15, 19));
                Log.e("testcl200R", tv_qiu + "&" + tv_zhu + "&" + tv_zhou);
                r_tv_qiu.setText(tv_qiu.replaceAll(" ", ""));
                r_tv_zhu.setText(tv_zhu.replaceAll(" ", ""));
                r_tv_zhou.setText(Integer.valueOf(tv_zhou).toString());

            }
        }
        if (result.contains("L")) {
            String result_L = result.substring(result.indexOf("L"));

            if (result_L.length() > 30) {
                String tv_qiu = clearDoubleData(result_L.substring(1, 8));
                String tv_zhu = clearDoubleData(result_L.substring(8, 15));
                String tv_zhou = clearDoubleData(result_L.substring(15, 19));
                Log.e("testcl200L", tv_qiu + "&" + tv_zhu + "&" + tv_zhou);
                l_tv_qiu.setText(tv_qiu.replaceAll(" ", ""));
                l_tv_zhu.setText(tv_zhu.replaceAll(" ", ""));
                l_tv_zhou.setText(Integer.valueOf(tv_zhou).toString());

            }
        }

    }

    // Keeps only sign, decimal point and digit characters
    private String clearDoubleData(String data) {
        String result = "";
        for (int i = 0; i < data.length(); i++) {
            String value = String.valueOf(data.charAt(i));
            if (value.equals("+") || value.equals("-") || value.equals(".") || NumUtils.isNumeric(value)) {
                result += value;
            }
        }
        return result;
    }

    /**
     * Reads the "AR" frame with the same layout and positions as analysisTopcon8900CommonDataNew.
     * A "KR" section is then only cut out and logged, not shown, and a parse exception in the
     * first part returns before reaching it.
     */
    private void analysisTopconkr800CommonData(byte[] value, String command_lable) {
        String command_new = new String(value);
        Log.e("testkr800", command_new);
        if (command_new.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }

        String result = stringBuffer.toString().replace("\r", "");

        Log.e("testkr800result", result);


        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                String r_qiu = result.substring(2, 8);
                String r_zhu = result.substring(8, 13);
                String r_zhou = result.substring(13, 16);
                String l_qiu = result.substring(18, 24);
                String l_zhu = result.substring(24, 29);
                String l_zhou = result.substring(29, 32);
                r_qiu = r_qiu.replaceAll(" ", "");
                r_zhu = r_zhu.replaceAll(" ", "");
                r_zhou = r_zhou.replaceAll(" ", "");
                l_qiu = l_qiu.replaceAll(" ", "");
                l_zhu = l_zhu.replaceAll(" ", "");
                l_zhou = l_zhou.replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
                return;
            }


        }
        // Runs of three and then two spaces are shortened once each before splitting, so the
        // logged tokens come from the shortened text.
        if (result.contains("KR")) {
            String result_kr = result.substring(result.indexOf("KR"));
            result_kr = result_kr.replace("   ", " ");
            result_kr = result_kr.replace("  ", " ");
            if (result_kr.contains("L")) {
                String[] kr = result_kr.split(" ");
                if (kr.length > 6) {
                    Log.e("testaaa", kr[1] + "&" + kr[2] + "&" + kr[3] + "&" + kr[4] + "&" + kr[5] + "&" + kr[6]);
                }

                String result_L = result_kr.substring(result_kr.indexOf("L"));
                String[] kr_L = result_L.split(" ");
                if (kr_L.length > 6) {
                    Log.e("testaaa", kr_L[1] + "&" + kr_L[2] + "&" + kr_L[3] + "&" + kr_L[4] + "&" + kr_L[5] + "&" + kr_L[6]);
                }

            }
        }
    }

    private void showDataFromTLAndUpload(String typeName,String yiQiData){
        int mSerialId;
        synchronized(StaticValue.class){
            mSerialId=StaticValue.serialId;
        }
        StaticValue.serialId++;
        boolean networkAvailable = NetConnectTools.isNetworkAvailableNew(this);
    }

    /**
     * Readings arrive in two chunks, so only every second call parses; the first call just stores
     * its chunk in topconBuffer.
     */
    private void analysisTopcon8900CommonData(byte[] data, String workOn) {


        String trim = "";
        String dataStr = new String(data);

        topconBuffer = topconBuffer + dataStr;

        try {
            times += 1;
            if (times > 1) {
                trim = topconBuffer.trim();
                topconBuffer = "";
                times = 0;


                int i = trim.indexOf(":");
                trim = trim.substring(i);
                KLog.e("看看这个收到了什么2", trim);

                // values sit at fixed positions of the record
                String r_qiu = trim.substring(4, 10).replace(" ", "");
                String r_zhu = trim.substring(10, 16).replace(" ", "");
                String r_zhou = trim.substring(16, 19).replace(" ", "");
                String l_qiu = trim.substring(169, 175).replace(" ", "");
                String l_zhu = trim.substring(175, 181).replace(" ", "");
                String l_zhou = trim.substring(181, 184).replace(" ", "");


                KLog.e("看看这个收到了什么2", r_qiu + "&" + r_zhu + "&" + r_zhou);
                KLog.e("看看这个收到了什么2", l_qiu + "&" + l_zhu + "&" + l_zhou);

                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu)?"0.00":r_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu)?"0.00":r_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou)?"0":r_zhou);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu)?"0.00":l_qiu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu)?"0.00":l_zhu);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou)?"0":l_zhou);


                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Chunks are added to stringBuffer until the text contains "RS_3=". This method never resets
     * the buffer, so the right eye is read from the last "RS_3=" onward.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        // Chunks are never cut at a start marker here, so every chunk after the first "RS_3="
        // re-enters the branch below, parses again and plays the sound.
        String dataStr = new String(data);
        stringBuffer.append(dataStr);
        String s = stringBuffer.toString().trim();
        if (s.contains("RS_3=")) {

            String substring = stringBuffer.toString();
            try {
                String typeNam = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The right eye is read from the last "RS_3=" onward, so the newest record is
                // used, and the left eye from the last occurrence of each key, so the left block
                // must follow the right block in the record. The + 5 skips "RS_3=".
                String rightFrame = substring.substring(substring.lastIndexOf("RS_3="));
                String substring1 = rightFrame.substring(5, rightFrame.indexOf(";C_3"));
                String replace = substring1.replace(" ", "");
                KLog.i("justice", "youYan:" + replace);

                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(replace.trim()));

                String r_C_3 = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3="));
                String _C_3_replace = r_C_3.replace(" ", "");
                KLog.i("justice", "youYan:" + _C_3_replace);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero( _C_3_replace.trim()));

                String r_zhou = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3="));
                String zhou_replace = r_zhou.replace(" ", "");
                KLog.i("justice", "youYan:" + zhou_replace);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zhou_replace.trim()));
            } catch (Exception e) {

            }

            try {
                // Left sphere: the text between the last "LS_3=" and the last ";C_3=", spaces
                // removed. Example: "LS_3= -1.25;C_3=" gives "-1.25".
                int i_2 = substring.lastIndexOf("LS_3=");
                String substring2 = substring.substring(i_2 + 5, substring.lastIndexOf(";C_3="));
                String replace2 = substring2.replace(" ", "");


                // Left sphere is at most the first 6 characters once spaces are removed.
                String l_qiu = replace2.substring(0, Math.min(6, replace2.length()));
                KLog.i("justice", "zuoYan:" + l_qiu);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(l_qiu.trim()));


                String l_C_3 = substring.substring(substring.lastIndexOf("C_3=") + 4, substring.lastIndexOf(";A_3="));
                String l_C_3_replace = l_C_3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + l_C_3_replace);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(l_C_3_replace.trim()));

                String l_zhou = substring.substring(substring.lastIndexOf("A_3=") + 4, substring.lastIndexOf(";ZP3"));
                String zuo_zhou_replace = l_zhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuo_zhou_replace);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuo_zhou_replace.trim()));
            } catch (Exception e) {

            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        }
    }

    /**
     * A trimmed packet starting with "R" opens a frame and "PD" completes it. Right values use the
     * first "S=", "C=" and "A=" and end at "L:"; left values use the last occurrences and the axis
     * ends at the last "PD". Example: "R: S=-1.25 C=-0.50 A=90 L: S=-2.00 C=-0.75 A=5 PD=62" gives
     * right -1.25/-0.50/90 and left -2.00/-0.75/5.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {

        String dataStr = new String(data);
        if (dataStr.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }

        String s = stringBuffer.toString().trim();
        // The parse repeats on every chunk once "PD" is in the buffer, until a new "R" packet
        // resets it.
        if (s.contains("PD")) {

            String substring = stringBuffer.toString();

            try {
                String typeNam = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Each value is the text between two markers with all spaces removed, so the
                // markers must appear in this order in the frame.
                int i = substring.indexOf("S=");
                String substring1 = substring.substring(i + 2, substring.indexOf("C="));
                String replace = substring1.replace(" ", "");
                KLog.i("justice", "youYan:" + replace);

                r_tv_qiu.setText(replace.trim());

                String r_C_ = substring.substring(substring.indexOf("C=") + 2, substring.indexOf("A="));
                String _C_replace = r_C_.replace(" ", "");
                KLog.i("justice", "youYan:" + _C_replace);
                r_tv_zhu.setText(_C_replace.trim());

                String r_zhou = substring.substring(substring.indexOf("A=") + 2, substring.indexOf("L:"));
                String zhou_replace = r_zhou.replace(" ", "");
                KLog.i("justice", "youYan:" + zhou_replace);
                r_tv_zhou.setText(zhou_replace.trim());
            } catch (Exception e) {

            }

            // The left eye is found by the last occurrences, so with only one eye in the frame
            // both sides show the same values.
            try {
                int i_2 = substring.lastIndexOf("S=");
                String substring2 = substring.substring(i_2 + 2, substring.lastIndexOf("C="));
                String l_qiu = substring2.replace(" ", "");


                KLog.i("justice", "zuoYan:" + l_qiu);
                l_tv_qiu.setText(l_qiu.trim());


                String l_C_ = substring.substring(substring.lastIndexOf("C=") + 2, substring.lastIndexOf("A="));
                String l_C_replace = l_C_.replace(" ", "");
                KLog.i("justice", "zuoYan:" + l_C_replace);
                l_tv_zhu.setText(l_C_replace.trim());

                String l_zhou = substring.substring(substring.lastIndexOf("A=") + 2, substring.lastIndexOf("PD"));
                String zuo_zhou_replace = l_zhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuo_zhou_replace);
                l_tv_zhou.setText(zuo_zhou_replace.trim());


            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        }
    }



    /**
     * A trimmed packet starting with "J" opens a frame, which is complete only when it ends with
     * "AR-810A". Each eye's values lie between "AVG " and " S.E. ": the first pair for the right
     * eye, the last pair for the left.
     */
    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String dataStr = new String(data);

        String typeNam = "unknown";

        if (dataStr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();

        // Because only the ending is checked, a frame whose closing text arrives split across
        // chunks is parsed as soon as the last piece lands.
        if (s.endsWith("AR-810A")) {
            String substring = stringBuffer.toString();
            try {
                typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The part is split on single spaces and empty tokens are skipped, so the first
                // three non-empty tokens become sphere, cylinder and axis. Example: "-1.25 -0.50
                // 90" splits into [-1.25, -0.50, "", 90] and gives -1.25, -0.50 and 90.
                int i = substring.indexOf("AVG ");
                String substring1 = substring.substring(i + 4, substring.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + substring1);
                String[] split = substring1.trim().split(" ");

                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("youYan:" + substring1 + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {

            }

            // The left eye uses the last "AVG " and " S.E. "; with a single average block both
            // eyes show the same values.
            try {
                int i_2 = substring.lastIndexOf("AVG ");
                String substring2 = substring.substring(i_2 + 4, substring.lastIndexOf(" S.E. "));


                KLog.i("justice", "zuoYan:" + substring2);
                String[] split = substring2.trim().split(" ");
                int index = 0;
                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("zuoYan:" + substring2 + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }




    /**
     * Same parse as analysisJusticeAR810ACommonData, except that the frame is complete when the
     * trimmed buffer ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data, String workOn) {
        String dataStr = new String(data);

        String typeNam = "unknown";

        if (dataStr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();

        if (s.endsWith("AR-800A")) {
            String substring = stringBuffer.toString();
            try {
                typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int i = substring.indexOf("AVG ");
                String substring1 = substring.substring(i + 4, substring.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + substring1);
                String[] split = substring1.trim().split(" ");

                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                    byte[] bytes = ("youYan:" + substring1 + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }

            try {
                int i_2 = substring.lastIndexOf("AVG ");
                String substring2 = substring.substring(i_2 + 4, substring.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + substring2);
                String[] split = substring2.trim().split(" ");

                int index = 0;

                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                    byte[] bytes = ("zuoYan:" + substring2 + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }


    /**
     * A trimmed packet starting with "F" opens a frame and "PD" completes it. The right values lie
     * between the second "A" and the first "L", the left values between the last "A" and the last
     * "V"; each part is split on single spaces and its first three non-empty tokens become sphere,
     * cylinder and axis.
     */
    private void analysisFA_6500CommonData(byte[] data, String workOn) {
        String dataStr = new String(data);
        String typeNam = "unknown";

        if (dataStr.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();
        if (s.contains("PD")) {
            String substring = stringBuffer.toString();
            try {
                String fullTypeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(fullTypeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // the right-eye values follow the second "A"
                Pattern pattern = Pattern.compile("A");
                Matcher matcher = pattern.matcher(substring);
                int count = 0;
                // With fewer than two "A" the loop ends after a failed find, so matcher.start()
                // throws and the catch below skips the right eye.
                while (matcher.find()) {
                    count++;
                    if (count == 2) {
                        break;
                    }
                }

                String substring1 = substring.substring(matcher.start() + 1, substring.indexOf("L"));
                KLog.i("justice", "youYan:" + substring1);
                String[] split = substring1.trim().split(" ");

                try {
                    byte[] bytes = ("youYan:" + substring1 + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");
                    showDataFromTLAndUpload( null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn),s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }

            // The left part runs from just after the last "A" to the last "V", so no "A" may
            // follow the left values.
            try {
                int i_2 = substring.lastIndexOf("A");
                String substring2 = substring.substring(i_2 + 1, substring.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + substring2);
                String[] split = substring2.trim().split(" ");
                int index = 0;

                try {

                    byte[] bytes = ("zuoYan:" + substring2 + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");
                    showDataFromTLAndUpload( null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?typeNam: RefractometerMapUtil.getRefractometerMap().get(mWorkOn),s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * A trimmed packet starting with "R" opens a frame and "PD" completes it. Right values lie
     * between the first "A" and the first "L", left ones between the last "A" and the last "V",
     * and the first three non-empty space-separated tokens of each give sphere, cylinder and axis.
     * Example: "R A -1.25 -0.50 90 L A -2.00 -0.75 5 V PD" gives right -1.25/-0.50/90 and left
     * -2.00/-0.75/5.
     */
    private void analysisFA_6100KCommonData(byte[] buffer, String ip) {
        String youYanYuanBianHao = "unknown";

        String info = new String(buffer);
        if (info.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(info);
        } else {
            stringBuffer.append(info);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String show = stringBuffer.toString();
            try {

                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(show.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String right = null;
                String youYanString = "A";
                Pattern youYanpattern = Pattern.compile(youYanString);
                Matcher youYanMatcher = youYanpattern.matcher(show);
                boolean youYanIsFind = youYanMatcher.find();
                if (youYanIsFind) {
                    //得到所需的字符串
                    int rightcomponentStartIndex = youYanMatcher.start() + youYanString.length();
                    int rightcomponentEndIndex = show.indexOf("L");
                    right = show.substring(rightcomponentStartIndex, rightcomponentEndIndex);
                    KLog.i("justice", "youYan:" + right);
                    final String[] RightList = right.trim().split(" ");
                    try {

                        showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + right + "右眼球：" + RightList[0] + "右眼柱：" + RightList[1] + "右眼轴：" + RightList[2] + "右眼分隔出来的有" + RightList.length + "右眼每个分别是:" + Arrays.toString(RightList)).getBytes(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int index = 0;
                    for (int i = 0; i < RightList.length; i++) {
                        if (!RightList[i].equals("")) {
                            if (index == 0) {
                                r_tv_qiu.setText(RightList[i].trim());
                            } else if (index == 1) {
                                r_tv_zhu.setText(RightList[i].trim());
                            } else if (index == 2) {
                                r_tv_zhou.setText(RightList[i].trim());
                            }
                            index++;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // If no "A" or "V" exists, substring throws and the left fields keep their values.
            try {
                String left = null;
                int a = show.lastIndexOf("A");
                int v = show.lastIndexOf("V");
                left = show.substring(a + 1, v);
                KLog.i("justice", "zuoYan:" + left);
                final String[] LeftList = left.trim().split(" ");
                try {

                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + left + "左眼球：" + LeftList[0] + "左眼柱：" + LeftList[1] + "左眼轴：" + LeftList[2] + "左眼分隔出来的有" + LeftList.length + "左眼每个分别是:" + Arrays.toString(LeftList)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;
                for (int i = 0; i < LeftList.length; i++) {
                    if (!LeftList[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(LeftList[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(LeftList[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(LeftList[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * TOPCON 使用smb
     * 连接 192.168.30.1
     */
    private void getSmbFiles() {
        // Runs on a poll thread under lock. Files whose names contain the marker text and do not
        // start with "." are sorted oldest to newest; only the newest is passed to smbTOPCONGet,
        // which deletes it, while older ones and every other entry are deleted here, so each poll
        // leaves the share empty apart from failed deletes.
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> topconFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    Log.e("看看这个文件名称", "" + smbFile.getName());
                    if (smbFile.getName().contains("TOPCON")) {
                        if (!smbFile.getName().startsWith(".")) {
                            //可使用的文件目录
                            topconFiles.add(smbFile);
                        } else {
                            otherFiles.add(smbFile);
                        }
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                // Ascending by modification time, so the last element is the newest file;
                // comparing the signs of the difference avoids returning a long as an int.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            }

                            if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // fileName ends up holding the name of the newest file.
                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size() - 1) {
                        //取最后一个去执行
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }


                }
                // Entries that are not candidate files, including hidden ones, are removed; a
                // failed delete is ignored and retried on the next poll.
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
     * Same scheme as getSmbFiles for names starting with "AR _", read by smbNdkGet; isFileExist
     * records whether the folder was found.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> arFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("AR _")) {
                        //可使用的文件目录
                        arFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                Collections.sort(arFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            }

                            if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                for (int i = 0; i < arFiles.size(); i++) {
                    fileName = arFiles.get(i).getName();
                    if (i == arFiles.size() - 1) {
                        //取最后一个去执行
                        smbNdkGet(arFiles.get(i));
                    } else {
                        try {
                            arFiles.get(i).delete();
                        } catch (Exception e) {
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
     * ndk
     *
     * @param file
     */
    public void smbNdkGet(SmbFile file) {
        // Reads the non-empty lines into newList and works on its "[l1, l2, ...]" join, which is
        // decoded again as UTF-16 and split at "ARMedian>". The file is deleted only after both
        // eyes parse.
        try {
            newList.clear();
            InputStreamReader in = new InputStreamReader(file.getInputStream());
            BufferedReader bf = new BufferedReader(in);
            String str;
            // 按行读取字符串
            int i = 0;
            while ((str = bf.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(i++, str);
                }
            }
            bf.close();
            in.close();
            String finalResult = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", finalResult);
            // Each median element adds one match for its opening tag and one for its closing tag,
            // so piece 1 is inside the first block, piece 2 between the blocks and piece 3 inside
            // the second. The two characters before each closing tag name are cut, commas from the
            // join and colons are removed, and the text is wrapped in <data>; piece 1 goes to eye
            // 1, the r_ fields, and piece 3 to the l_ fields.
            String[] split = finalResult.split("ARMedian>");

            String zuoArstronStr = split[1].substring(0, split[1].length() - 2);
            zuoArstronStr = zuoArstronStr.replaceAll(",", "").replaceAll(":", "");
            String zuoFinal = "<data>" + zuoArstronStr + "</data>";
            KLog.e("smb", zuoFinal);
            parseXMLWithNdk(zuoFinal, 1);

            String youArstronStr = split[3].substring(0, split[3].length() - 2);
            youArstronStr = youArstronStr.replaceAll(",", "").replaceAll(":", "");
            String youFinal = "<data>" + youArstronStr + "</data>";
            KLog.e("smb", youFinal);
            parseXMLWithNdk(youFinal, 2);


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme as getNdkSmbFiles for names starting with "ARK", but without sorting: the last
     * entry in listing order is passed to smbNIDEK_ARK_510AGet and the rest are deleted.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> arFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        //可使用的文件目录
                        arFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                // With no sort, "last" means the last entry returned by listFiles, not necessarily
                // the newest one.
                for (int i = 0; i < arFiles.size(); i++) {
                    fileName = arFiles.get(i).getName();
                    if (i == arFiles.size() - 1) {
                        //取最后一个去执行
                        smbNIDEK_ARK_510AGet(arFiles.get(i));
                    } else {
                        try {
                            arFiles.get(i).delete();
                        } catch (Exception e) {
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
        }

    }

    /**
     * NIDEK_ARK_510A
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        // Reads the whole file, decodes it as UTF-16, converts the XML to JSON with XmlToJson and
        // maps it to NDK510AXml2JsonBean; if that fails, the other bean layout is tried in the
        // catch block. The file is deleted in finally either way.
        try {
            InputStream in;
            in = file.getInputStream();

            List<Byte> byte_temp = new ArrayList<>();

            byte[] b = new byte[1024];

            while ((bytes = in.read(b)) != -1) {
                byte[] bBuff = new byte[bytes];
                System.arraycopy(b, 0, bBuff, 0, bytes);

                for (byte a : bBuff) {
                    byte_temp.add(a);
                }
            }
            in.close();

            final int size = byte_temp.size();
            byte[] finalbytes = new byte[size];

            for (int i = 0; i < size; i++) {
                finalbytes[i] = byte_temp.get(i);
            }

            // The decoded text is kept in the field so the fallback in the catch block can parse
            // it without reading the file again.
            mFinalResultUTF16 = new String(finalbytes, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            mFinalResultUTF16= mFinalResultUTF16.replace("No.", "No");

            String onlyOnceJson = new XmlToJson.Builder(mFinalResultUTF16).build().toString();

            KLog.i("jsonString", "result is " + onlyOnceJson);

            Gson gson = new Gson();

            NDK510AXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = gson.fromJson(onlyOnceJson, NDK510AXml2JsonBean.class);

            // This log line dereferences the whole right-eye chain, so a file without it throws
            // here and goes to the fallback bean.
            KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            try {

                // The fallback sees the text decoded above; if decoding itself failed, the field
                // still holds an earlier report.
                tryAnotherXml2JsonBean(mFinalResultUTF16);

            } catch (Exception xiaoShenMeEr) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }

        } finally {
            try {
                // Deleting in finally removes even a file that neither bean layout could read, so
                // it is not tried every second.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }

    }

    /**
     * ark 510a解析
     *
     * @param ndk510AOnlyOneTimeXml2JsonBean
     */
    private void parseNdk510A(final NDK510AXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {

        // Each eye is in its own try block, so a missing right eye does not stop the left one;
        // missing values show as empty text on the main thread.
        try {
            String r_sphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String r_cylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String r_axis = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(r_sphere);
                    r_tv_zhu.setText(r_cylinder);
                    r_tv_zhou.setText(r_axis);
                }
            });
        } catch (Exception e) {

        }

        try {
            String l_sphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String l_cylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String l_axis = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(l_sphere);
                    l_tv_zhu.setText(l_cylinder);
                    l_tv_zhou.setText(l_axis);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 读取外部存储 bluetooth 目录中的文件，解析成功后删除全部文件
     */
    private void getWeiQin() {
        // Runs on a poll thread under lockWeiQin. It looks in the "bluetooth" folder of external
        // storage, hands the first entry to analyze and deletes every entry in the folder only
        // when analyze returns true, so a file that cannot be read stays and is tried again each
        // second.
        boolean isDeleteAllFiles = false;
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + sdCardPath);
        File deletefile = null;

        String filepath = sdCardPath + File.separator + "bluetooth" + File.separator;
        File file = new File(filepath);
        if (file.exists()) {//如果文件夹存在
            File[] files = file.listFiles();//获取bluetooth目录下的所有文件与文件夹
            if (files.length > 0) {
                deletefile = files[0];
            }
            if (deletefile != null) {
                isDeleteAllFiles = analyze(deletefile);
                if (isDeleteAllFiles) {
                    for (File file_already_read : files) {
                        FileUtil.deleteFile(file_already_read);
                    }
                }
            }


        }
    }

    /**
     * MLCSVX目镭 FTP文件
     */
    private void getMLCSVXFiles() {

        // When the FTP client is connected the spreadsheet is read; otherwise up to three
        // reconnects are tried as in getcounnt and only a final failure shows the setup hint. A
        // successful reconnect reads nothing until the next tick, since MLCSVXRunnable reposts
        // itself.
        EasyFtpUtil.getInstance();
        boolean isConnect = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {
            readExcelFile();
        }
        else if (!isConnect) {
            KLog.i("result", "还未连接目乐CSVX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121); // 设置FTP端口
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000); // 设置超时时间
                try {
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
                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                    }
                });
            }
        }
    }


    /**
     * Works in the server's /Eye/ folder: every file except "out.xls" is deleted, and "out.xls" is
     * downloaded into the private "download" directory, parsed with jxl and then deleted on the
     * server, so each result file is processed once. In the first sheet, row 2 holds the headers
     * and row 3 the values.
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isWorkingDirectorySet = ftp.setWorkingDirectory("/Eye/");
            if (isWorkingDirectorySet) {//后台server中的路径
                String[] files = ftp.listName();
                for (String file : files) {
                    // Anything other than out.xls is removed so the folder only holds the file to
                    // be read.
                    if (!file.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + file);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", file);
                    // The local file is created if missing and then overwritten by the download.
                    String local = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + file;
                    File localFile = new File(local);
                    try {
                        if (!localFile.exists()) {
                            File parentDir = new File(localFile.getParent());
                            parentDir.mkdirs();
                            localFile.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    ftp.downloadFile("/Eye/" + file, local);
                    try {
                        // 获取Excel文件对象
                        Workbook rwb = Workbook.getWorkbook(new File(local));
                        // 获取文件的指定工作表 默认的第一个
                        //在Excel文档中，第一张工作表的缺省索引是0
                        KLog.i("result", ">>>>>>number of sheet " + rwb.getNumberOfSheets());
                        //整个文档分多个sheet
                        Sheet sheet = rwb.getSheet(0);
                        // 行数
                        int rows = sheet.getRows();
                        // 列数
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        ArrayList<Integer> arrayList = new ArrayList();
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                KLog.i("result", "第" + (i) + "行," + "第" + (j) + "列，"
                                        + sheet.getCell(j, i).getContents() + "\t");
                                // 第3行是表头，记录DS/DC/AXIS所在的列
                                if (i == 2) {
                                    String header = sheet.getCell(j, i).getContents();
                                    if (header.contains("DS")) {
                                        arrayList.add(j);
                                    }
                                    if (header.contains("DC")) {
                                        arrayList.add(j);
                                    }
                                    if (header.contains("AXIS")) {
                                        arrayList.add(j);
                                    }
                                }
                                // Header columns are collected left to right, so entries 0–2 are
                                // taken as the right eye's DS, DC and AXIS and 3–5 as the left
                                // eye's. Example: headers "R DS", "R DC", "R AXIS", "L DS", "L
                                // DC", "L AXIS" in columns 1–6 give [1, 2, 3, 4, 5, 6]. With fewer
                                // than six headers a toast appears and reading a missing index can
                                // throw, which ends the parse in the catch below.
                                if (i == 3) {
                                    if (arrayList.size() < 6) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });
                                    }
                                    if (j == arrayList.get(0)) {
                                        KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(1)) {
                                        KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(2)) {
                                        KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(3)) {
                                        KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(4)) {
                                        KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(5)) {
                                        KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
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
                            System.out.print("\n");
                        }
                        //最后关闭资源，释放内存
                        rwb.close();
                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                    }
                    // Deleting the server copy after parsing means the next poll finds no out.xls
                    // until the device writes a new one.
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + file));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isWorkingDirectorySet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the non-empty lines into newList and splits their join at "nsREF:Median>"; as in
     * smbNdkGet, piece 1 is inside the first median block and piece 3 inside the second. Piece 1
     * fills the right eye and piece 3 the left.
     */
    public void smbTOPCONGet(SmbFile smbFile) {
        try {
            try {

                newList.clear();
                InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int i = 0;
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    if (!line.equals("")) {
                        newList.add(i, line);
                        i++;
                    }
                }
                inputStreamReader.close();
                bufferedReader.close();
                KLog.e("看看这个拿到的内容", newList.toString());
                // Three trailing characters are cut and commas removed; colons are removed as
                // well, so a name such as nsREF:Sphere becomes nsREFSphere, the form
                // parseXMLWithPull matches.
                String[] strings = newList.toString().split("nsREF:Median>");
                String rightEyeXml = "<data>" + strings[1].substring(0, strings[1].length() - 3).replaceAll(",", "") + "</data>";
                KLog.e("看看这个拼接的字符串1",rightEyeXml.replaceAll(":",""));
                parseXMLWithPull(rightEyeXml.replaceAll(":",""),1);



                String leftEyeXml = "<data>" + strings[3].substring(0, strings[3].length() - 3).replaceAll(",", "") + "</data>";
                KLog.e("看看这个拼接的字符串2",leftEyeXml.replaceAll(":",""));
                parseXMLWithPull(leftEyeXml.replaceAll(":",""),2);

                ConstantValue.WifiDataWatchDog = 10;
                MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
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
                KLog.d("smb", "beforeSmbDelete");
                // The file is deleted even when parsing failed, and an SmbException from this
                // delete is caught by the outer try.
                smbFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            }
        } catch (SmbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集以"S"开头、以"E"结尾的分段数据，收齐后拆分出右眼和左眼的球镜、柱镜、轴位
     *
     * @param receiverString 拿到的需要拆分的数据
     */
    private void analysisTianleCommonData(byte[] receiverString, String frompath) {
        // A packet starting with "S" opens a frame, which is parsed when it ends with "E".
        String aboutMESResult = new String(receiverString);
        if (aboutMESResult.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(aboutMESResult);
        } else {
            stringBuffer.append(aboutMESResult);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String thisMSEData = stringBuffer.toString();
            try {
                // A right value is read only from a 74-character frame containing " ES-R-L ", or
                // from a frame containing "ES-K-R". The text after "ES-R-R " holds the sphere at
                // 0–6, the cylinder at 7–13 and the axis at 15–18. Example: "-01.25 -00.50  090"
                // gives "-1.25", "-0.50" and "90".
                int index = thisMSEData.indexOf(" ES-R-L ");
                if (index != -1 && thisMSEData.length() == 74) {
                    String rightData = thisMSEData.substring(0, index).split("ES-R-R ")[1];
                    rS = rightData.substring(0, 6).trim();
                    rC = rightData.substring(7, 13).trim();
                    rA = rightData.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (thisMSEData.contains("ES-K-R")) {
                    String rightData = thisMSEData.substring(0, index).split("ES-R-R ")[1];
                    rS = rightData.substring(0, 6).trim();
                    rC = rightData.substring(7, 13).trim();
                    rA = rightData.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            try {
                // The left part starts at "ES-R-L" and ends at the next " E" (or " ES-K-R" in the
                // second form), read with the same offsets.
                int index = thisMSEData.indexOf("ES-R-L");
                if (index != -1 && thisMSEData.length() == 74) {
                    thisMSEData = thisMSEData.substring(index);
                    lS = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(0, 6).trim();
                    lC = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(7, 13).trim();
                    lA = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (thisMSEData.contains("ES-K-R")) {
                    thisMSEData = thisMSEData.substring(index);
                    lS = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(0, 6).trim();
                    lC = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(7, 13).trim();
                    lA = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {

            }
            // The sound plays for every complete frame, even when neither form matched.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
    }

    /**
     * Pull-parses the <data> wrapper built by smbNdkGet, keeping the last Sphere, Cylinder and
     * Axis texts seen. At </data> it posts them with spaces removed, blanks shown as "0.00" or
     * "0", to the r_ fields for eye 1 and to the l_ fields otherwise.
     */
    public void parseXMLWithNdk(String xmlData, final int eye) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xmlData));
        int eventType = parser.getEventType();
        String sphere="";
        String cylinder="";
        String axis="";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(name)) {
                        sphere = parser.nextText();
                    } else if ("Cylinder".equals(name)) {
                        cylinder = parser.nextText();
                    } else if ("Axis".equals(name)) {
                        axis = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(name)) {
                        Log.e("看看这个右眼数据", sphere);
                        final String finalSphere = sphere.replace(" ", "");
                        final String finalCylinder = cylinder.replace(" ", "");
                        final String finalAxis = axis.replace(" ", "");
                        if (eye == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalSphere) ? finalSphere : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder) ? finalCylinder : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalAxis) ? finalAxis : "0");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalSphere) ? finalSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder) ? finalCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalAxis) ? finalAxis : "0");
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Fallback for files that do not fit NDK510AXml2JsonBean; any exception goes back to the
     * caller's catch, which only logs it.
     */
    private void tryAnotherXml2JsonBean(String xmlData) {
        String jsonString = new XmlToJson.Builder(xmlData).build().toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Unlike the other overload there is no try block: the right values are posted before the left
     * chain is read, so a file without the left eye still shows the right eye and then throws to
     * the caller.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        final String qiuJingRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        final String zhuJingRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        final String zhouRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiuJingRight);
                r_tv_zhu.setText(zhuJingRight);
                r_tv_zhou.setText(zhouRight);
            }
        });
        final String qiuJingLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        final String zhuJingLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        final String zhouLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuJingLeft);
                l_tv_zhu.setText(zhuJingLeft);
                l_tv_zhou.setText(zhouLeft);

            }
        });
    }

    /**
     * Same scheme as parseXMLWithNdk but matches nsREFSphere, nsREFCylinder and nsREFAxis; state 1
     * writes the r_ fields, any other value the l_ fields.
     */
    public void parseXMLWithPull(String xmlData, final int state) throws Exception {//0左眼 1右眼

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));

        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";//轴位
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {//球镜
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {//柱镜
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {//轴位
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (state == 1) {
                            final String final_sphere = sphere.replace(" ", "");//右眼球镜
                            final String final_cylinder = cylinder.replace(" ", "");
                            final String final_axis = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(final_sphere) ? final_sphere : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(final_cylinder) ? final_cylinder : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(final_axis) ? final_axis : "0");
                                }
                            });
                        } else {
                            final String final_sphere = sphere.replace(" ", "");//左眼球镜
                            final String final_cylinder = cylinder.replace(" ", "");
                            final String final_axis = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(final_sphere) ? final_sphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(final_cylinder) ? final_cylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(final_axis) ? final_axis : "0");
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
     * Rounds to two decimals with HALF_UP and adds "+" only for values above zero, so zero shows
     * as "0.00". Example: "-1.255" gives "-1.26", "0.5" gives "+0.50"; empty or unparseable text
     * is returned unchanged.
     */
    private String zhuanHuan(String shuju) {
        try {
            if (!"".equals(shuju)) {
                BigDecimal shuju1 = new BigDecimal(shuju);
                BigDecimal shuju2 = shuju1.setScale(2, BigDecimal.ROUND_HALF_UP);
                if (shuju1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + shuju2.toString();
                } else {
                    return shuju2.toString();
                }
            } else {
                return shuju;
            }
        } catch (Exception e) {
            return shuju;
        }
    }

    /**
     * Delegates to PdfToImageUtil.pdf2bitmapWeiQin; its boolean decides whether getWeiQin deletes
     * the folder's files.
     */
    private boolean analyze(File file) {
        PdfToImageUtil pdfToImages = new PdfToImageUtil();
        return pdfToImages.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * Integer parsing drops leading zeros, and any sign is then removed: "090" gives "90", "+05"
     * and "-05" both give "5". Text that does not parse, such as " 90" with a space, is returned
     * unchanged.
     */
    private String zhuanHuanInteger(String shuju) {
        try {

            Integer quguang = Integer.valueOf(shuju);
            shuju = quguang.toString().replace("+", "").replace("-", "");
            return shuju;

        } catch (Exception e) {
            return shuju;
        }
    }

    // 扫描验光仪，并开启测试
    private void addPatient() {
        String ip = GetLocalIp.getHostIP192Dot168();
        this.mHostIP = ip;
        if ("".equals(ip)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
        } else {
            int i = ip.lastIndexOf(".");
            ip = ip.substring(0, i + 1);

            // mLastIP now holds a base URL, and startTest and getPatient append endpoint names to
            // it.
            mLastIP = "http://" + ip + "48" + ":" + "8080/";
            Log.e("test", mLastIP);

            long l1 = System.currentTimeMillis();
            String id = l1 + "";

            V100AddParams v100AddBeanParams = new V100AddParams();
            v100AddBeanParams.setPid(id);
            v100AddBeanParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
            v100AddBeanParams.setFirstname("E30688199001011234".substring(12));
            v100AddBeanParams.setDiagnosed("0");
            v100AddBeanParams.setTested("none");

            String add_body = GsonTools.createGsonString(v100AddBeanParams);

            OkHttpUtils
                    .postString()
                    .url(mLastIP + "addPatient")
                    .content(add_body)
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
                            V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                            if (v100AddSuccess.getObj() != null) {
                                if (v100AddSuccess.getObj().getPatient() != null) {
                                    checkId = v100AddSuccess.getObj().getPatient().get_id();
                                    if (checkId != null && !"".equals(checkId)) {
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
    }

    //开始测试
    private void startTest() {
        // Asks the device to run the test for checkId; any HTTP response, whatever its content,
        // schedules the first getPatient poll after SCAN_PERIOD.
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String body = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(body)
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

    //根据身份证号取生日
    private String getBirthDayByIdCard(String identitycordnum) {
        // Cuts three pieces counted from the end and joins them with "-": for an 18-character
        // input they are indexes 6–10, 10–12 and 12–14. Input shorter than 12 characters throws.
        return identitycordnum.substring(identitycordnum.length() - 12, identitycordnum.length() - 8) + "-" +
                identitycordnum.substring(identitycordnum.length() - 8, identitycordnum.length() - 6) + "-" +
                identitycordnum.substring(identitycordnum.length() - 6, identitycordnum.length() - 4);
    }

    //查询任务
    private void getPatient() {

        // Fetches page 1 (10 per page) of patients matching checkId and looks at the first.
        // "success" shows both eyes, "failed" registers a new patient and starts over, and any
        // other state polls again after SCAN_PERIOD; an empty list ends the polling.
        V100GetParams v100GetBeanParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetBeanParams.setSearch(searchBean);
        v100GetBeanParams.setPage("1");
        v100GetBeanParams.setPagelength("10");

        String body = GsonTools.createGsonString(v100GetBeanParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(body)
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
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            // Sphere and cylinder go through transferData, while the axis is shown
                            // exactly as the device sent it.
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean odBean = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean osBean = patientsBean.getReportOS();
                                MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
                                instance.play(R.raw.data_has_been_synchronized);

                                r_tv_qiu.setText(transferData(odBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(odBean.getCYLINDER()));
                                r_tv_zhou.setText(odBean.getAXIS());

                                l_tv_qiu.setText(transferData(osBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(osBean.getCYLINDER()));
                                l_tv_zhou.setText(osBean.getAXIS());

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

    //球镜、柱镜数据转化
    private String transferData(String openShuju) {
        // Rounds the magnitude to the nearest multiple of 25, divides by 100 and restores the
        // sign. Example: "-137" has remainder 12 < 12.5, so 125 gives "-1.25"; "138" leaves 13, so
        // 150 gives "+1.50"; "10" rounds to 0 and returns "0.00" without a sign. Null or empty
        // returns "".
        if (openShuju == null || "".equals(openShuju)) {
            return "";
        }
        //按25取整后除以100
        Double shuju = Double.valueOf(openShuju);

        double longf = (Math.abs(shuju));
        double yushu = longf % 25;
        double strength;
        if (yushu < 12.5) {
            strength = longf - yushu;
        } else { // >=12.5
            strength = longf - yushu + 25;
        }
        double v1 = strength / 100;

        if (Math.abs(v1) < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(v1);

            if (shuju > 0) {
                return "+" + format;
            } else {
                return "-" + format;
            }
        }

    }

    //探测设备地址
    private void getHostIp() {
        // The DEFAUTL_IP preference, the same one the HTTPS poll uses, wins; otherwise the device
        // is taken to be on the local 192.168 subnet with last octet 47. With no such address
        // mLastIP keeps its previous value.
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            String ip = GetLocalIp.getHostIP192Dot168();
            this.mHostIP = ip;
            if ("".equals(ip)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
            } else {
                int i = ip.lastIndexOf(".");
                ip = ip.substring(0, i + 1);
                mLastIP = ip + "47";
            }
        } else {
            mLastIP = defaultIp;
        }
    }

    /**
     * Handles the single picture chosen for request 188: a content URI is used as is, a plain path
     * becomes a file URI, and the resolved file path is uploaded. Cancelled or empty selections
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188: // 选择图片
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) return;
                    String localPath = selectList.get(0).getPath();
                    Uri uri;
                    if (PictureMimeType.isContent(localPath)) {
                        uri = Uri.parse(localPath);
                    } else {
                        uri = Uri.fromFile(new File(localPath));
                    }
                    String filePath = APPUtil.getRealPathFromURI(this, uri);
                    File imgFile = new File(filePath);
                    uploadImageNet(imgFile);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传图片
    private void uploadImageNet(File file) {

        // Uploads the picture as the multipart field "file" while the loading dialog shows. The
        // dialog closes on error, on success and on an unreadable response.
        mLocalLoadingDialog.show();
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }

            @Override
            public void onSuccess(String t) {
                Log.e("testaaa", t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int error = jsonObject.optInt("error");
                    // A response whose "error" is -1 counts as success; its "data" is appended and
                    // listAddItemPicStr moves the placeholder to the end, e.g. ["a", ""] plus "b"
                    // becomes ["a", "b", ""].
                    if (error == -1) {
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
