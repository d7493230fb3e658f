/*
 * Collects both eyes' eye-pressure values and refraction values (sphere, cylinder, axis) from many
 * kinds of measuring devices, shows them in editable fields, and saves the pressure pair. onResume
 * reads the configured device key into mWorkOn and then takes one of two routes. It may register a
 * local Bluetooth broadcast receiver, whose packets displayRxData sends to a per-device text
 * parser. Or it may schedule a one-second Handler poll that starts a worker thread to read, parse
 * and delete result files on an SMB share, a local folder or an FTP server. Other values arrive
 * through EventBus events, the application-level listener routed into getMessageHandler, and an
 * HTTP add/run/poll cycle. Pollers share static locks so overlapping reads are skipped, Bluetooth
 * parsers reassemble fragments in the shared stringBuffer, and worker threads reach the views
 * through runOnUiThread; onStop and stopAllListenrs undo the registrations, and tv_save writes the
 * two pressure values as JSON before closing.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.model.YanYaParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectYanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.Constants;
import java.io.InputStream;
import java.util.UUID;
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
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import org.apache.commons.io.FileUtils;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import java.util.Arrays;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import jcifs.smb.SmbException;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import okhttp3.Call;
import okhttp3.MediaType;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value that initEvent puts in Message.what for messages sent to getMessageHandler;
     * handleMessage reads only the Bundle and never checks this value.
     */
    public static final int GET_MSG = 6;
    /**
     * Axis fields for the right and left eye. They are EditText, so the axis can be typed by hand
     * as well as filled by parsers. initViews binds r_tv_zhou to R.id.et_l_zhou_wei and l_tv_zhou
     * to R.id.et_r_zhou_wei, so every writer of "right axis" uses the first of those ids.
     */
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu, tv_check_detail, tv_save;
    private EditText et_you_yan_ya, et_zuo_yan_ya;
    /**
     * Obtained in onCreate after initViews; onClick uses it to hide the soft keyboard whenever a
     * picker overlay opens or closes.
     */
    InputMethodManager imm;
    private TextView tv_pc_connect_status;
    /**
     * Static, so every instance of this screen and every SMB/FTP poll thread except the weiQin one
     * share it. Each poll thread uses tryLock, so a tick that finds the lock held skips its read
     * instead of waiting. At most one of these reads runs at a time, and a slow read makes later
     * ticks pass silently.
     */
    public static Lock lock = new ReentrantLock(); // lock 锁
    /**
     * Holds only the thread started by the latest tick of runnable; earlier threads are no longer
     * referenced here.
     */
    private Thread mTOPCONThread;
    /**
     * Reassigned on every tick by ndkRunnable, NIDEKE_NT530PRunnable, NIDEKE_NT510Runnable and
     * yanYaJiCFCXRunnable. It therefore points only at the most recently started of those threads,
     * and that one thread is all stopAllListenrs can interrupt through this field.
     */
    private Thread mThread;
    private CustomViewPager id_view_pager;
    /**
     * Indicator dots for id_view_pager, one per guide page. initData1 takes them from the children
     * of linearLayout in page order.
     */
    private ImageView[] imageViews;

    /**
     * Eleven guide fragments shown by id_view_pager; their order fixes which dot in imageViews
     * belongs to which page.
     */
    private List<Fragment> fragmentList;
    /**
     * Index of the dot drawn blue when initData1 runs. Nothing in this class assigns it, so it
     * keeps the default 0.
     */
    private int currentIndicator;
    /**
     * Pager inside the linear2 overlay. onClick moves it to page 3 whenever a cylinder field opens
     * the overlay.
     */
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews2;
    private List<Fragment> flist;
    /**
     * Index of the dot drawn blue when initData2 runs. It is never assigned here, so it is 0.
     */
    private int currentIndicator2;
    /**
     * Overlay for choosing a cylinder value. Action-7 events write into l_tv_zhu or r_tv_zhu and
     * then hide it, and a tap on the overlay itself closes it.
     */
    private RelativeLayout linear2;
    private LinearLayout ll_status;
    /**
     * Overlay for choosing a sphere value. Action-7 events write into l_tv_qiu or r_tv_qiu when
     * ischeckl or ischeckr is set, and then hide it.
     */
    private RelativeLayout linear1;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    /**
     * Holds only the latest thread started by NIDEK_ARK_510ARunnable, for stopAllListenrs to
     * interrupt.
     */
    private Thread mThreadNDK_510a;
    /**
     * Byte count from the latest InputStream.read in whichever file reader ran last. It is a
     * field, not a local, so readers on different threads write the same slot; each uses it only
     * as its loop temporary.
     */
    int bytes;
    /**
     * Separate static lock for the weiQin poller, so that poller can run alongside an SMB read
     * that holds lock.
     */
    public static Lock lockWeiQin = new ReentrantLock(); // lock 锁
    private Thread mThreadWeiQin;

    /**
     * Patient _id returned by addPatient; startTest and getPatient send it as the search key, so
     * it must be set before either runs.
     */
    private String checkId;
    private Thread mMLCSVXThread;
    /**
     * The "data" SharedPreferences, opened by initDeviceChoose.
     */
    private SharedPreferences mPreferences;
    /**
     * Device key read from "YAN_YA_JI_TYPE" (default "1") by initDeviceChoose. onResume,
     * displayRxData, judgeWifi, onStop and stopAllListenrs all branch on it, so it must be loaded
     * before any of them runs.
     */
    private String mWorkOn;
    /**
     * Main-thread handler on which every file and FTP poll runnable is posted. onResume clears it
     * completely before scheduling, so one resume starts exactly one cycle.
     */
    Handler handler = new Handler();
    /**
     * Latest refraction values parsed by getMessageHandler. They persist between messages, so a
     * message whose guards fail redisplays the previous values.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private LeProxy mLeProxy;
    /**
     * Right-eye sphere, cylinder and axis as cut from a Bluetooth frame, before formatting. They
     * are shared by the parsers for keys "1" and HAI_WEI_CHI_HRK_7000A and by
     * analysisTianleCommonData.
     */
    String rS = "";
    String rC = "";
    String rA = "";

    /**
     * Left-eye counterparts of rS, rC and rA, filled by the same parsers.
     */
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * Phone address from GetLocalIp. getMLCSVXFiles and addPatient replace its last octet to reach
     * a device.
     */
    private String mHostIP = "";
    /**
     * Whole text of the latest file read by an SMB reader, after decoding. smbNIDEK_ARK_510AGet's
     * fallback parses it again when the first JSON mapping throws.
     */
    private String mFinalResultUTF16;
    /**
     * Device address, or base URL for the HTTP flow, built from mHostIP. startTest and getPatient
     * append endpoint names to the value addPatient leaves here.
     */
    private String mLastIP = "";
    /**
     * Which eye's sphere field the sphere overlay (linear1) will fill. onClick only ever clears
     * these two flags; action-7 events read them and clear the one they use.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Set by onClick when a cylinder field opens the linear2 overlay, telling the next action-7
     * event which eye's cylinder to fill.
     */
    private boolean iszhurclick = false;
    private boolean iszhulclick;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    /**
     * Reassembly buffer for Bluetooth packets that arrive in pieces. Each parser starts a new
     * buffer when a packet begins with its start marker, appends otherwise, and parses once its
     * end marker appears. All parsers share this one buffer, and only the parser for the current
     * mWorkOn runs.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Default SMB host for the share URLs. Each poller replaces it with AppNetConfig.eyenurseBoxIp
     * when that value contains the prefix it tests.
     */
    private String SambaIp = "192.168.30.1";
    /**
     * Set to the name of each matched file as a poller walks its list, so after a tick it holds
     * the name of the last file visited.
     */
    private String fileName = "";
    /**
     * Reset to false at the start of some SMB polls and set to true once the share folder is found
     * to exist.
     */
    private boolean isFileExist = false;
    /**
     * Raw list of the non-empty lines of the file being read, cleared and refilled by smbNdkGet
     * and smbTOPCONGet. Its toString form, "[line1, line2, ...]", is the text those methods split,
     * so the ", " separators and brackets end up in the parsed text.
     */
    private List newList = new ArrayList();

    /**
     * Track which eye of the current pair has arrived in onEventMainThread. Both are reset
     * together once both are true.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;
    /**
     * Receives the LeProxy local broadcasts selected by makeFilter. onResume registers it only for
     * the Bluetooth device keys, and onStop unregisters it for the same keys.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the data case does work. The disconnect and RSSI cases are empty, and
            // MTU_CHANGED, though in the filter, matches no case.
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // The catch keeps any parse failure from escaping onReceive, for example a
                    // substring past the end of a short packet in displayRxData; only the message
                    // is logged.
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
     * Each run starts a fresh thread for getSmbFiles and reposts itself after 1000 ms whether or
     * not that thread got the lock. The cycle continues until the handler's callbacks are removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait: if another poll holds the lock, this thread ends at
                    // once and the next tick tries again.
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception e) {

                        } finally {
                            // Released in finally, so a read that throws never leaves the lock
                            // held and stalls every later tick.
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
            // The repost happens right after the thread starts, not when it ends, so threads can
            // overlap; the lock decides which of them reads.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Poll used for keys "12", "14" and one further key; each tick runs getNdkSmbFiles under the
     * shared lock.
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
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Poll for the NIDEK_ARK_510A key; each tick runs getNIDEK_ARK_510ASmbFiles under the shared
     * lock and logs the start.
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
    /**
     * Poll for the WEI_QIN_VS_PLUS key. It uses lockWeiQin, so it is not blocked by SMB reads and
     * blocks only other weiQin ticks.
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // A second tick that finds the previous PDF conversion still running skips its
                    // turn.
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
     * Once posted, polls the FTP server through getMLCSVXFiles every second under the shared lock;
     * stopAllListenrs removes it with the others.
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
     * Poll for the NIDEKE_NT530P key; each tick runs getNIDEKE_NT530P_SmbFiles under the shared
     * lock and overwrites mThread.
     */
    Runnable NIDEKE_NT530PRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEKE_NT530P_SmbFiles();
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
     * Poll for the NIDEKE_NT510 key, built like NIDEKE_NT530PRunnable but calling
     * getNIDEKE_NT510_SmbFiles.
     */
    Runnable NIDEKE_NT510Runnable = new Runnable() {
        @Override
        public void run() {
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
     * Poll shared by the CFCX_YAN_YA_JI key and two further keys in onResume; each tick runs
     * getCFCXYanYaJiSmbFiles.
     */
    Runnable yanYaJiCFCXRunnable = new Runnable() {
        @Override
        public void run() {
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
     * Right and left pressure as parsed by an SMB reader on a worker thread. They are fields so
     * the Runnable passed to runOnUiThread can read them after the worker has set them.
     */
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";
    // 解析设备通过蓝牙发来的验光数据（pcType 7 与 8 两种格式）
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Reads the string that initEvent stored under "MSG".
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                // Format selector taken from the "pcType" preference (default "1"). Only "7" and
                // "8" are handled; any other value leaves the message ignored.
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                boolean isType7 = pcType.equals("7");
                String empty = "";
                if (isType7) {
                    // Type 7: removes every "<" and "|", keeps the text after the literal
                    // "OD(?):", and splits it at "OS(?):" into a right block (eyes[0]) and a left
                    // block (eyes[1]). In each block the sphere sits before "DS", the cylinder
                    // between "DS" and "DC", and the axis after "@" up to the first U+FFFD
                    // character. For "-1.25DS-0.50DC@180SE..." that gives "-1.25", "-0.50" and
                    // "180".
                    String[] eyes = result.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    // The left block is cut at "SE" first, so leftParts[0] holds only the left
                    // sphere, cylinder and axis.
                    String[] leftParts = eyes[1].split("SE");
                    String sphRight = eyes[0].split("DS")[0];
                    String cylRight = eyes[0].split("DS")[1].split("DC")[0];
                    // The right axis is cut at "SE" before "@" is sought. Without "@" the axis
                    // becomes empty while sphere and cylinder are still shown.
                    String axisRight = eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim()
                            : "";
                    String sphLeft = leftParts[0].split("DS")[0];
                    String cylLeft = leftParts[0].split("DS")[1].split("DC")[0];
                    String axisLeft = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : empty;
                    // Values are trimmed before storing, so spaces around "DS" and "DC" do not
                    // reach the fields.
                    qiujingRight = sphRight.trim();
                    qiujingLeft = sphLeft.trim();
                    zhujingRight = cylRight.trim();
                    zhujingLeft = cylLeft.trim();
                    zhouweiRight = axisRight.trim();
                    zhouweiLeft = axisLeft.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    // Only the type 7 path plays the synchronized sound; type 8 fills the fields
                    // silently.
                    MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // Type 8 has two layouts: one marked with "<R>" and "<L>", parsed here, and
                    // one marked with "<OD>" and "<OS>", parsed in the else branch.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        // Requires at least two "SE" markers, so sections[0] holds the right eye
                        // and sections[1] the left; with fewer, no value changes.
                        String[] sections = result.split("SE");
                        if (sections.length > 2) {
                            // Takes the text between the first and second "A" of the right section
                            // and splits it on single spaces.
                            String[] rightTokens = sections[0].split("A")[1].split(" ");
                            List rightValues = new ArrayList<>();
                            for (int i = 0; i < rightTokens.length; i++) {
                                // Keeps tokens longer than one character, so empty strings from
                                // repeated spaces and one-letter tokens drop out. Index 0 of what
                                // remains is skipped and indexes 1 to 3 are used.
                                if (!"".equals(rightTokens[i]) && rightTokens[i].length() > 1) {
                                    rightValues.add(rightTokens[i]);
                                }
                            }
                            // The guard needs four values, because index 3 is the axis. The axis
                            // is cut to its first 3 characters, so "175abc" gives "175". An axis
                            // shorter than 3 characters throws.
                            if (rightValues.size() > 3) {
                                qiujingRight = (String) rightValues.get(1);
                                zhujingRight = (String) rightValues.get(2);
                                String axis = (String) rightValues.get(3);
                                zhouweiRight = axis.substring(0, 3);
                            }
                            // The left eye is read the same way from the second "SE" section.
                            String[] leftTokens = sections[1].split("A")[1].split(" ");
                            List leftValues = new ArrayList<>();
                            for (int i = 0; i < leftTokens.length; i++) {
                                if (!"".equals(leftTokens[i]) && leftTokens[i].length() > 1) {
                                    leftValues.add(leftTokens[i]);
                                }
                            }
                            if (leftValues.size() > 3) {
                                qiujingLeft = (String) leftValues.get(1);
                                zhujingLeft = (String) leftValues.get(2);
                                String axis = (String) leftValues.get(3);
                                zhouweiLeft = axis.substring(0, 3);
                            }
                        }
                    } else {
                        // Layout without "<R>"/"<L>": the text after the first "<OD>" is split at
                        // "<OS>" into right and left parts.
                        String[] eyes = result.split("<OD>")[1].split("<OS>");
                        // The right values lie after the first "A" and before "SE", separated by
                        // exactly four spaces; part 0 is skipped. The logs below read parts 0 to
                        // 3, so fewer than four parts throws before any field changes and ends in
                        // the toast.
                        String[] rightValues = eyes[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", rightValues[0].trim());
                        Log.e("看看索维拿到什么了左", rightValues[1].trim());
                        Log.e("看看索维拿到什么了左", rightValues[2].trim());
                        Log.e("看看索维拿到什么了左", rightValues[3].trim());
                        // The left part is cut in the other order, first at "SE" and then after
                        // its first "A".
                        String[] leftValues = eyes[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", leftValues[0].trim());
                        Log.e("看看索维拿到什么了右", leftValues[1].trim());
                        Log.e("看看索维拿到什么了右", leftValues[2].trim());
                        Log.e("看看索维拿到什么了右", leftValues[3].trim());
                        qiujingRight = rightValues[1].trim();
                        qiujingLeft = leftValues[1].trim();
                        zhujingRight = rightValues[2].trim();
                        zhujingLeft = leftValues[2].trim();
                        zhouweiRight = rightValues[3].trim();
                        zhouweiLeft = leftValues[3].trim();
                        // An empty part becomes "0". Eight spaces in a row, for instance, split
                        // into an empty part between two four-space separators.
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
                    // Runs for both type 8 layouts. When a guard above skipped an eye, that eye's
                    // fields show the values kept from an earlier message.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                // Any exception from the string cutting, such as a missing marker or a short
                // token, lands here and asks for a new measurement or manual entry.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };
    /**
     * When run, starts the HTTP patient flow at addPatient.
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    /**
     * Separate from handler and used only for the getPatient poll, so onResume's clearing of
     * handler leaves a pending poll in place.
     */
    Handler myhandler = new Handler();
    /**
     * Delay in milliseconds before the first result poll after startTest, and between polls while
     * the test has no final state.
     */
    private long SCAN_PERIOD = 2000L;
    /**
     * One result poll; getPatient reposts it while the test is still pending.
     */
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    /**
     * Order matters: views are looked up before initData fills them, and before initData1 and
     * initData2 read the indicator containers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanyaji);
        // Keeps the screen on while this screen is visible, so measurements arriving by poll or
        // Bluetooth are seen without waking the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole life of the screen, including while it is stopped.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets up both pagers and their dots; initData1 expects eleven ImageView children in
        // linearLayout, initData2 six in linear_view_pager.
        initData1();
        initData2();
    }

    /**
     * Pre-fills both pressure fields from the "yanya_r" and "yanya_l" extras. A missing extra
     * yields null, which TextView shows as empty text.
     */
    private void initData() {
        Intent intent = getIntent();
        et_you_yan_ya.setText(intent.getStringExtra("yanya_r"));
        et_zuo_yan_ya.setText(intent.getStringExtra("yanya_l"));

    }

    /**
     * Runs on every onResume and replaces the application listener each time; stopAllListenrs
     * clears it. mLeProxy is set here, and onResume uses it right after this call.
     */
    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String reslt) {
                //设置固定码(区分是哪里发的信息)
                Message msg = Message.obtain();
                // what carries the GET_MSG tag and the Bundle carries the text under "MSG", the
                // key handleMessage reads.
                msg.what = GET_MSG;
                Bundle bundle = new Bundle();
                String result = new String(reslt);
                bundle.putString("MSG", result);
                msg.setData(bundle);
                // Handing the text to getMessageHandler moves the parsing onto the main thread,
                // whatever thread the listener is called on.
                getMessageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 读取当前配置的眼压计设备类型
     */
    private void initDeviceChoose() {
        // Must run before anything reads mWorkOn. onResume calls it first, and onStop and
        // stopAllListenrs rely on the value it left.
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");
        Log.e("test", mWorkOn);
    }

    /**
     * Reads the same "YAN_YA_JI_TYPE" key as initDeviceChoose and only logs it.
     */
    public void getcounnt() {
        String serialNumber = getSharedPreferences("data", Context.MODE_PRIVATE).getString("YAN_YA_JI_TYPE", "1");
        Log.e("看看这个验光仪标识是什么", serialNumber);
    }

    /**
     * 等待索威5000蓝牙设备推送眼压数据，按"R"/"L"填入右眼或左眼
     */
    private void waitForSuoWei5000BleDatas() {
        // An empty stored address means no device was chosen, so nothing is registered and no
        // message is shown.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Connected is the only state in which the notification is registered; any other
            // status clears the stored address.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == Constants.STATUS_DEVICE_CONNECTED) {
                // Only when the device reports connected is the notification registered; every
                // later packet from that characteristic goes to onNotify.
                Log.e("testvs", "等待接收");
                // Subscribes to notifications on the service and characteristic constants; each
                // notification is one chunk of text.
                MyBlueToothUtil.getInstance()
                        .notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID,
                                ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                // Decoded with the platform default charset.
                                String data = new String(value);
                                Log.e("testvs", data);
                                // 以"ST"开头表示新的一组数据
                                if (data.startsWith("ST")) {
                                    // A chunk starting with "ST" starts a new reading, so leftover
                                    // text from the previous one is dropped before appending.
                                    stringBuffer = new StringBuffer("");
                                }
                                // Chunks are appended until the trimmed text reaches 20
                                // characters. For such a text, characters 16 to 19 are the
                                // pressure and character 3 is "R" or "L"; any other letter sets no
                                // field. Later chunks of the same reading set the field again from
                                // the same positions.
                                stringBuffer.append(data);
                                String result = stringBuffer.toString().trim();
                                if (result.length() >= 20) {
                                    String yanYa = result.substring(16, 20);
                                    String eye = String.valueOf(result.charAt(3));
                                    if (eye.equals("R")) {
                                        et_you_yan_ya.setText(yanYa);
                                    } else if (eye.equals("L")) {
                                        et_zuo_yan_ya.setText(yanYa);
                                    }
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        });
            } else {
                // Any state other than connected clears the stored address, so later resumes skip
                // the registration until a device is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        //返回
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");

        // Only ll_back, ll_status, tv_check_detail and tv_save get this activity as their click
        // listener in this method.
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);


        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        //眼压
        et_you_yan_ya = findViewById(R.id.r_tv_k1);
        // The pressure fields are bound to the R.id.r_tv_k1 and R.id.l_tv_k1 ids; tv_save reads
        // these two fields.
        et_zuo_yan_ya = findViewById(R.id.l_tv_k1);

        r_tv_qiu = (TextView) findViewById(R.id.r_tv_qiu);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_qiu);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // Each axis field is bound to the view id naming the opposite side, as noted at the field
        // declaration.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        //viewpager
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        // CustomViewPager2 sits inside the linear2 overlay and is moved to page 3 by onClick and
        // initData2.
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);

        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);

        // Overlay containers for the cylinder and sphere pickers, hidden by action-7 events and by
        // taps on themselves.
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
    }

    /**
     * Handles the navigation buttons in the switch, then the overlays and cylinder fields by id in
     * the if chain below. A view matching both parts would run both.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                // A second tap within 1000 ms is only logged, so a double tap cannot save twice or
                // start the next screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // At least one pressure field must be non-empty; checkNotEmpty shows the toast
                    // otherwise.
                    if (checkNotEmpty()) {
                        YanYaParams yanYaParams = new YanYaParams();
                        // An empty field is stored as "", any other as its trimmed text. Only the
                        // two pressure values go into YanYaParams; the refraction fields are not
                        // saved here.
                        yanYaParams.setYanya_r(TextUtils.isEmpty(et_you_yan_ya.getText()) ? "" : et_you_yan_ya.getText().toString().trim());
                        yanYaParams.setYanya_l(TextUtils.isEmpty(et_zuo_yan_ya.getText()) ? "" : et_zuo_yan_ya.getText().toString().trim());
                        // Stored as JSON under "refractionData"; the screen then closes.
                        SPUtil.put("refractionData", GsonTools.createGsonString(yanYaParams));

                        finish();
                    }
                }
                break;
            // tv_check_detail and ll_status both open ConnectYanYaJiActivity and close this
            // screen.
            case R.id.tv_check_detail:
            case R.id.ll_status:

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    startActivity(new Intent(this, ConnectYanYaJiActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }

        // Tapping an open overlay closes it, clears all four target flags so a later picker value
        // fills nothing, and hides the keyboard.
        if (v.getId() == R.id.linear1) {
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

            // Moves to page 3 of the six cylinder pages and highlights dot 3 to match, since
            // setting the page this way may not redraw the dots.
            id_view_pager2.setCurrentItem(3);

            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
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
        }
    }

    /**
     * Returns false and shows a toast only when both pressure fields are empty; a single filled
     * eye is enough to save.
     */
    private boolean checkNotEmpty() {
        if (TextUtils.isEmpty(et_zuo_yan_ya.getText()) && TextUtils.isEmpty(et_you_yan_ya.getText())) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds every data source each time the screen returns: loads the device key, hooks the app
     * listener, registers Bluetooth broadcasts or starts a poll, and marks the screen live.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears every pending poll before scheduling, so resuming twice does not run two cycles
        // of the same poll.
        handler.removeCallbacksAndMessages(null);

        // Must precede every mWorkOn check below.
        initDeviceChoose();
        // Must run before the requestMtu call below, which uses the mLeProxy it sets.
        initEvent();
        // Name and MAC of the stored Bluetooth device; the MAC decides below whether an MTU
        // request is sent.
        String mBluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String sparameter = MacUtil.getRefractometerBluetoothMac(this);


        if (mBluetoothName != null) {
            "".equals(mBluetoothName);
        }
        // Starts the background service through ServiceStartUtil on every resume.
        ServiceStartUtil.startBackService(YanYaJiActivity.this);

        // Keys whose data arrive as LeProxy broadcasts. onStop unregisters for exactly the same
        // list, so a key added here must be added there too.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) ||
                mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            // Requires a non-empty stored MAC that the client reports as connected; otherwise no
            // MTU request is made.
            if (sparameter != null && !sparameter.equals("") && (ClientManager.getClient().getConnectStatus(sparameter)
                    == Constants.STATUS_DEVICE_CONNECTED)) {
                // Asks for an MTU of 251 so larger packets arrive in fewer pieces; the result is
                // only logged.
                boolean b = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251);
                Log.e("看看这个修改结果是什么", b + "");
            }
        }

        // Only logs Wi-Fi state for some keys; it changes nothing.
        judgeWifi();
        // Set true here and false in onStop, marking while this screen is in front.
        ConstantValue.is_qu_guang_live = true;


        // A separate if, outside the chain below. The chain schedules one poll per matching key,
        // two further keys reuse yanYaJiCFCXRunnable, and keys matching nothing schedule nothing.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }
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
        } else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        } else if (mWorkOn.equals("SUOER_SW_5000")) {
            waitForSuoWei5000BleDatas();
        }
    }

    /**
     * Lists the result folder on the share, reads the last file whose name contains "NT" and
     * deletes every other file there. Runs on a poll thread under the shared lock.
     */
    private void getNIDEKE_NT530P_SmbFiles() {
        // The default host is used unless AppNetConfig.eyenurseBoxIp contains the prefix tested
        // below, in which case that address replaces it in the same path.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        try {
            // Any SMB failure, such as an unreachable host or access errors, is caught below and
            // logged, and the next tick tries again.
            SmbFile smbFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // Reset before the existence check, so it reports only this tick's outcome.
            isFileExist = false;

            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                // 获取共享目录下的所有文件

                SmbFile[] smbFiles = smbFile.listFiles();
                // Files matching "NT" are read or deleted below, and all others are deleted.
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> jpegs = new ArrayList<>(); // 存储文件名含"NT"的结果文件
                List<SmbFile> others = new ArrayList<>(); // 存储其他文件

                // 遍历所有文件
                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // 判断是否为NT结果文件
                    if (f.getName().contains("NT")) {
                        // The list keeps the server's listing order; it is not sorted by date.
                        jpegs.add(f);
                    } else {
                        others.add(f);
                    }
                }
                // 只读取最后一个结果文件，其余结果文件和其他文件都删除掉
                for (int i = 0; i < jpegs.size(); i++) {

                    // Only the last entry in listing order is read. With three matches, the first
                    // two are deleted unread and the third goes to smb_NIDEKE_NT530P_Get, which
                    // deletes it after reading.
                    fileName = jpegs.get(i).getName();
                    if (i == jpegs.size() - 1) {
                        smb_NIDEKE_NT530P_Get(jpegs.get(i));
                    } else {
                        try {
                            // A failed delete is ignored; the file is picked up again next tick.
                            jpegs.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                // Every non-matching file on the share is deleted on each tick.
                for (int i = 0; i < others.size(); i++) {
                    // 删除文件
                    try {

                        others.get(i).delete();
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
     * Reads one result file fully, decodes it as UTF-16, takes the right and left pressure from
     * the first two <NTAverage><mmHg> values, and shows them. The file is deleted in every case,
     * including parse failures.
     */
    public void smb_NIDEKE_NT530P_Get(SmbFile sourceFile) {

        try {
            // Bytes are collected one by one into a List<Byte>, since the file size is not known
            // in advance.
            InputStream inputStream = sourceFile.getInputStream();
            //定义字节数组存储每次读取的字节
            List<Byte> finalResult = new ArrayList<Byte>();
            // Each read fills up to 1024 bytes; bytes holds the count actually read, and only that
            // many are copied.
            byte[] buffer = new byte[1024];
            while ((bytes = inputStream.read(buffer)) != -1) {
                //把读到的实际字节放入一个新的字节数组中
                byte[] temp = new byte[bytes];
                // Copies only the filled part of the buffer, so the last partial read adds no
                // stale bytes.
                System.arraycopy(buffer, 0, temp, 0, bytes);
                //把读到的字节添加到finalResult中
                for (byte b : temp) {
                    finalResult.add(b);
                }
            }
            // Closed only on the success path; a read failure jumps to the outer catch.
            inputStream.close();

            //finalResult转换为字节数组
            byte[] finalResultArray = new byte[finalResult.size()];
            // Unboxes the list into a byte[] for the String constructor.
            for (int i = 0; i < finalResultArray.length; i++) {
                finalResultArray[i] = finalResult.get(i);
            }
            //按UTF-16解码
            mFinalResultUTF16 = new String(finalResultArray, "utf-16");
            // Java's "utf-16" decoder honours a byte-order mark and assumes big-endian when there
            // is none.
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Removes line breaks, spaces, tabs and double quotes so the marker below matches the
            // compacted form.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // If a tag is missing, nothing is shown or announced for this file.
            try {
                // For "...<NTAverage><mmHg>15<...<NTAverage><mmHg>17<..." split[1] starts with
                // "15" and split[2] with "17", and each is cut at its next "<". The first marker
                // is taken as the right eye and the second as the left.
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int q = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, q);
                int z = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, z);
            } catch (Exception e) {
                KLog.i("smb", "parse error," + e.getMessage());
                // Returning from inside the try still runs the finally block, so an unparsable
                // file is deleted too.
                return;
            }
            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);


            // Views may only change on the main thread; this method runs on a poll thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            // Called from the poll thread, after the UI update has been queued.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // Runs in every outcome, so each file is read at most once.
                sourceFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }
    /**
     * Same path and steps as getNIDEKE_NT530P_SmbFiles, but the last "NT" file goes to
     * smb_NIDEKE_NT510_Get.
     */
    private void getNIDEKE_NT510_SmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile smbFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;

            KLog.d("smb", "beforeFileExists");
            // When the folder is missing, nothing else happens this tick.
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                // 获取共享目录下的所有文件

                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> jpegs = new ArrayList<>(); // 存储文件名含"NT"的结果文件
                List<SmbFile> others = new ArrayList<>(); // 存储其他文件

                // 遍历所有文件
                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // 判断是否为NT结果文件
                    if (f.getName().contains("NT")) {
                        jpegs.add(f);
                    } else {
                        others.add(f);
                    }
                }
                // 只读取最后一个结果文件，其余结果文件和其他文件都删除掉
                for (int i = 0; i < jpegs.size(); i++) {

                    // Last match in listing order is read; earlier matches are deleted unread.
                    fileName = jpegs.get(i).getName();
                    if (i == jpegs.size() - 1) {
                        smb_NIDEKE_NT510_Get(jpegs.get(i));
                    } else {
                        try {
                            jpegs.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < others.size(); i++) {
                    // 删除文件
                    try {

                        others.get(i).delete();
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
     * 负责smb通信的线程
     */
    private Thread mThreadJudgeSMBFileIsExisted;

    /**
     * Reads one file the same way as smb_NIDEKE_NT530P_Get: gathers the bytes, decodes them as
     * UTF-16, compacts the text, takes two <NTAverage><mmHg> values, then deletes the file in
     * finally.
     */
    public void smb_NIDEKE_NT510_Get(SmbFile sFile) {
        // Declared outside the try so the stream variable exists for the whole method; it is
        // closed only after a full read.
        InputStream is = null;
        try {
            is = sFile.getInputStream();
            List<Byte> arr = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            while ((bytes = is.read(buffer)) != -1) {
                byte[] newArr = new byte[bytes];
                System.arraycopy(buffer, 0, newArr, 0, bytes);
                for (byte b : newArr) {
                    arr.add(b);
                }
            }
            is.close();
            byte[] finalResult = new byte[arr.size()];
            for (int j = 0; j < finalResult.length; j++) {
                finalResult[j] = arr.get(j);
            }
            // Decoded as UTF-16; the replacements below make the markers match regardless of
            // spacing and quoting.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace(" ","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\t","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\"","");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // The first marker gives the right eye and the second the left; fewer than two
                // markers throws and ends in the return below.
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int rightEnd = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightEnd);

                int leftEnd = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftEnd);

            }catch (Exception e){
                KLog.i("smb", "parse error," + e.getMessage());
                // The finally block still deletes the file after this return.
                return;
            }

            KLog.i("yanYa","右眼眼压："+youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            // Sound plays only when both values were found.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // Runs after success, after a parse failure and after a read failure.
                sFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }



    /**
     * Lists the "/share/" folder, reads the last file whose name contains the filter text below
     * and deletes everything else. Shared by three device keys.
     */
    private void getCFCXYanYaJiSmbFiles() {
        // Uses the same host override as the other SMB pollers.
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            // Only builds the SmbFile; the network is first touched by exists().
            SmbFile sFile = new SmbFile(url);//打开共享路径
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            // When the share is missing, the tick ends without deleting anything.
            if (sFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] listFiles = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + listFiles.length);

                List<SmbFile> topcon = new ArrayList<>();
                List<SmbFile> other = new ArrayList<>();

                // 按是否为 TOPCON_CT 文件分组
                for (SmbFile f : listFiles) {
                    KLog.e("smb", f.getName());
                    // Sorts each listed file into the group that is read or the group that is
                    // deleted.
                    if (f.getName().contains("TOPCON_CT")) {
                        topcon.add(f);
                    } else {
                        other.add(f);
                    }
                }

                // 只读取列表中的最后一个，其余删除
                for (int k = 0; k < topcon.size(); k++) {
                    // Records each name as it goes, so fileName ends as the name of the file that
                    // was read.
                    fileName = topcon.get(k).getName();
                    // Only the last match is read; order is the server's listing order.
                    if (k == topcon.size() - 1) {
                        smbCFCXYanYaJiGet(topcon.get(k));
                    } else {
                        // 删除其他文件
                        try {
                            // Earlier matches are removed unread, so at most one result per tick
                            // reaches the screen.
                            topcon.get(k).delete();
                        } catch (Exception e) {
                        }
                    }
                }

                // 删除 SambaIp 共享下 不需要读取 不属于 TOPCON_CT 的文件
                for (int k = 0; k < other.size(); k++) {
                    // Every non-matching file on the share is removed on each tick.
                    try {
                        other.get(k).delete();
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
     * Like the NT readers, but decodes the file as UTF-8 and looks for a namespaced marker. Both
     * pressures come from the first two occurrences, and the file is deleted in finally.
     */
    public void smbCFCXYanYaJiGet(SmbFile sFile) {
        InputStream is = null;
        try {
            is = sFile.getInputStream();
            List<Byte> arr = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            while ((bytes = is.read(buffer)) != -1) {
                byte[] newArr = new byte[bytes];
                System.arraycopy(buffer, 0, newArr, 0, bytes);
                for (byte b : newArr) {
                    arr.add(b);
                }
            }
            is.close();
            byte[] finalResult = new byte[arr.size()];
            for (int j = 0; j < finalResult.length; j++) {
                finalResult[j] = arr.get(j);
            }
            // UTF-8 here, unlike the UTF-16 readers above; the field name does not reflect the
            // charset.
            mFinalResultUTF16 = new String(finalResult, "utf-8");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\n","");
            mFinalResultUTF16 = mFinalResultUTF16.replace(" ","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\t","");
            mFinalResultUTF16 = mFinalResultUTF16.replace("\"","");
            KLog.i("smb","finalResult:"+mFinalResultUTF16);

            try {
                // The marker is matched after spaces and double quotes were stripped, so an
                // element written as <nsTM:IOP_mmHg unit="mmHg"> matches in its compacted form.
                // The first occurrence gives the right eye and the second the left.
                String[] split = mFinalResultUTF16.split("<nsTM:Average><nsTM:IOP_mmHgunit=mmHg>");
                int rightEnd = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, rightEnd);

                int leftEnd = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, leftEnd);

            }catch (Exception e){
                KLog.i("smb", "parse error," + e.getMessage());
                // The finally block still deletes the file after this return.
                return;
            }

            KLog.i("yanYa","右眼眼压："+youYanYanYa+",左眼眼压:"+zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // Runs in all outcomes.
                sFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    /**
     * Teardown after super.onDestroy: cancels tagged HTTP calls, leaves EventBus and stops every
     * data source.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // Must match the register call in onCreate; afterwards no @Subscribe method of this screen
        // is called.
        EventBus.getDefault().unregister(this);

        // Relies on mWorkOn, which onResume loaded.
        stopAllListenrs();

    }

    /**
     * Stops every data source this screen may have started, then deletes the private weilun2
     * folder. Called from onDestroy.
     */
    private void stopAllListenrs() {
        // 主动停止tcp/ip 服务
        if (mWorkOn.equals("SUOWEI_800")) {
            // For this key the socket server is stopped, unregistered and its singleton cleared,
            // in that order.
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
        }
        else if (mWorkOn.equals("WL_SL_100")) {
            // Same three steps for the WL_SL_100 socket server.
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }

        // Detaches the application listener set by initEvent, so no more text reaches
        // getMessageHandler.
        EApplication.getInstance().setListener(null);

        // 停止 所有 handler
        getMessageHandler.removeCallbacksAndMessages(null);
        // Removes pending messages and the polls posted on handler; a thread already running still
        // finishes its current read.
        handler.removeCallbacks(runnable);

        // 停止所有 runnable
        handler.removeCallbacks(yanYaJiCFCXRunnable);
        // Removal is harmless for polls that were never posted.
        handler.removeCallbacks(NIDEKE_NT510Runnable);
        handler.removeCallbacks(NIDEKE_NT530PRunnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);


        // Interrupts the weiQin thread if it is still alive.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        // cfcx
        if (mThread != null && mThread.isAlive()) {
            // Reaches only the latest thread stored in mThread.
            mThread.interrupt();
        }
        // ndk
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            // Interrupts the latest NIDEK_ARK_510A poll thread if it is still alive.
            mThreadNDK_510a.interrupt();
        }
        // smb 轮询线程
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            // mThreadJudgeSMBFileIsExisted is never assigned in this class, so this check finds
            // null here.
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // 删除磁盘上的 weilun2 目录
        File rootFile = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        // getDir returns the private weilun2 directory, creating it if needed; forceDelete below
        // removes it with its contents.
        String rootDir = rootFile.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            // A failure is logged, not rethrown, so teardown ends normally.
            FileUtils.forceDelete(new File(rootDir));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }


    /**
     * Unregisters the Bluetooth receiver for the same keys onResume registered it for and clears
     * the live flag. The file and FTP polls are left running until onResume clears the handler
     * again or onDestroy removes them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Must list exactly the keys of the registration in onResume; unregistering a receiver
        // that was never registered throws.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                ||mWorkOn.equals(ConstantValue.Justice_AR_810A)
                ||mWorkOn.equals("1")||mWorkOn.equals("2")|| mWorkOn.equals("3")
                ||mWorkOn.equals("4")|| mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                ||mWorkOn.equals(ConstantValue.Justice_AR_800A)
                ||mWorkOn.equals(ConstantValue.FA_6500)
                ||mWorkOn.equals(ConstantValue.VISINIX_VX120)
                ||mWorkOn.equals("新缘FA-6100K")
        ) {
            // After this, packets arriving while the screen is stopped are not parsed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Cleared here and set again in onResume.
        ConstantValue.is_qu_guang_live = false;
    }

    /**
     * 蓝牙扫描 必备广播
     */
    private IntentFilter makeFilter() {
        // Subscribes to two LeProxy actions; only the data action has work in mLocalReceiver.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /**
     * 验证 Wifi 是否连接成功
     */
    private void judgeWifi() {
        // Only for keys "12", "14", "6" and "9"; other keys return at once.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            boolean isWifiConnected = WifiUtils.isWifiConnected(this);
            if (isWifiConnected) {
                // A null SSID is replaced by "null" so the prefix test below cannot throw.
                String ssid = WifiUtils.getConnectWifiSsid(this);
                // Wi-Fi SSIDs can be reported wrapped in double quotes, which is why the prefix
                // below starts with a quote.
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb","wifi is connected and wifi name:"+ssid);

                // 判断连接的是否是指定的 wifi
                if (ssid.startsWith("\"eyenurse-box")){
                    // A match is only logged; a mismatch does nothing either.
                    KLog.i("smb","wifi is connected and wifi name is right");
                }
            }
        }
    }


    /**
     * Builds the eleven-page guide pager, opens it at page 5, and ties its dots to page changes.
     */
    private void initData1() {
        // The order of these fragments is the page order, and dot N in imageViews belongs to page
        // N.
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

        // Uses the support FragmentManager of this activity.
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // Opens at page 5 of pages 0 to 10.
        id_view_pager.setCurrentItem(5);

        // Eleven here; linearLayout must have at least that many ImageView children, or the loop
        // below throws.
        int size = fragmentList.size();
        imageViews = new ImageView[size];

        // Every dot starts as a gray background.
        for (int a = 0; a < size; a++) {
            imageViews[a] = (ImageView) linearLayout.getChildAt(a);
            imageViews[a].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        // Highlights dot currentIndicator, which is 0.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // Keeps the dots in step with the page the user swipes to.
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Clears all dots to gray, then sets the selected one blue. This listener uses
            // setImageResource, while initData1 set backgrounds, so both layers of a dot can be
            // visible.
            @Override
            public void onPageSelected(int index) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // index runs from 0 to 10 and matches the dot array.
                imageViews[index].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the six-page pager inside the cylinder overlay and opens it at page 3, the page
     * onClick returns to each time the overlay opens.
     */
    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        // Uses the support FragmentManager, like initData1.
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // Page 3, the same page onClick selects.
        id_view_pager2.setCurrentItem(3);

        int size = flist.size();
        imageViews2 = new ImageView[size];

        // linear_view_pager needs six ImageView children.
        for (int a = 0; a < size; a++) {
            imageViews2[a] = (ImageView) linear_view_pager.getChildAt(a);
            imageViews2[a].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // Highlights dot currentIndicator2 (0) as a background at start.
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        // Only the page-selected callback changes the dots; the other two callbacks just log.
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----"+position);
            }

            // Grays all six dots and lights the selected one; onClick does the same by hand for
            // page 3.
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
        });

    }

    /**
     * Delivered on the main thread, so views are set directly. Null events, names or values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent == null || commonEvent.getName() == null || commonEvent.getValue() == null) {
            return;
        }

        if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
            // The value must be a list of six items: right sphere, cylinder, axis, then left
            // sphere, cylinder, axis. A shorter list throws IndexOutOfBoundsException.
            List<CharSequence> list = (List<CharSequence>) commonEvent.getValue();
            r_tv_qiu.setText(list.get(0));
            r_tv_zhu.setText(list.get(1));
            r_tv_zhou.setText(list.get(2));
            l_tv_qiu.setText(list.get(3));
            l_tv_zhu.setText(list.get(4));
            l_tv_zhou.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
        // Same six-item layout as the event above, for the other result name.
        if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
            List<CharSequence> list = (List<CharSequence>) commonEvent.getValue();
            r_tv_qiu.setText(list.get(0));
            r_tv_zhu.setText(list.get(1));
            r_tv_zhou.setText(list.get(2));
            l_tv_qiu.setText(list.get(3));
            l_tv_zhu.setText(list.get(4));
            l_tv_zhou.setText(list.get(5));
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
        // Only a toast; no field changes.
        if (commonEvent.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }
    }

    @Subscribe
    public void onEventMainThread(String string) {
        if (string.contains("suowei800data")) {
            // The marker is removed and the rest is read as a SUOWEIBean JSON object.
            SUOWEIBean bean = GsonTools.changeGsonToBean(string.replace("suowei800data", ""), SUOWEIBean.class);
            // Always true on entry, because both flags are cleared together once a pair completes.
            if (!hasLeft || !hasRight) {
                // "1" fills the left eye and "0" the right. Any other value changes nothing, and
                // the same eye arriving twice overwrites its fields.
                if ("1".equals(bean.getIsLeft())) {
                    hasLeft = true;
                    l_tv_qiu.setText(bean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(bean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(bean.getAx());
                } else if ("0".equals(bean.getIsLeft())) {
                    // Marks the right eye as received; the pair completes when the left has also
                    // arrived.
                    hasRight = true;
                    r_tv_qiu.setText(bean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(bean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(bean.getAx());
                }
            }
            // Once both eyes have arrived, announce the sync and wait for a new pair
            if (hasLeft && hasRight) {
                // The sound plays once per completed pair, after which both flags clear to await
                // the next pair.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                hasLeft = false;
                hasRight = false;
            }
        }
    }

    /**
     * Picker result handler. It holds seventeen blocks, all for action 7: the first eleven fill a
     * sphere field and hide linear1, and the last six fill a cylinder field and hide linear2. Each
     * block clears the flag it uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        // A null event is ignored; other actions match no block and change nothing.
        if (event == null) {
            return;
        }
        // First sphere block. With ischeckl set and the text "+1.00", it writes "+1.00" to
        // l_tv_qiu and clears ischeckl. The remaining sphere blocks then find no flag and write
        // nothing.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            // A null text writes nothing, but the overlay is still hidden below.
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
                    ischeckr = false;
                }
            }
            // The 40 ms delay hides the sphere overlay after the current event finishes. new
            // Handler() here binds to the main thread, because the subscriber runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear1.setVisibility(View.GONE);
                }
            }, 40);
        }

        // Same test as the block above. If ischeckl and ischeckr were both set, the first block
        // would consume ischeckl and this one ischeckr, putting the same value in both eyes;
        // otherwise it only posts another hide.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event2是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
        // Each further repeat posts one more hide of linear1 40 ms later, so one event queues
        // eleven hides of that overlay.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event3是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event4是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event5是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event6是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event7是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event8是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event9是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event10是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
            String str = event.getExtraStr();
            Log.e("看看这个event11是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                if (ischeckl) {
                    l_tv_qiu.setText(str);
                    ischeckl = false;
                } else if (ischeckr) {
                    r_tv_qiu.setText(str);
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
        // First cylinder block. It checks the left flag before the right, and it runs for every
        // action-7 event, so a sphere pick also hides the cylinder overlay.
        if (event.action == 7) {
            String str = event.getExtraStr();
            Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
            if (str != null) {
                // The left flag is cleared before the write, the right one after; either way the
                // value is written once.
                if (iszhulclick) {
                    iszhulclick = false;
                    l_tv_zhu.setText(str);
                } else if (iszhurclick) {
                    r_tv_zhu.setText(str);
                    iszhurclick = false;
                }
            }
            // Hides the cylinder overlay 40 ms later; the six cylinder blocks queue six such
            // hides.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear2.setVisibility(View.GONE);
                }
            }, 40);
        }
        // Repeat of the cylinder block; after the first block has cleared its flag it only posts
        // another hide.
        if (event.action == 7) {
            String str = event.getExtraStr();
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

        if (event.action == 7) {
            String str = event.getExtraStr();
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
        if (event.action == 7) {
            String str = event.getExtraStr();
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
        if (event.action == 7) {
            String str = event.getExtraStr();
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
        if (event.action == 7) {
            String str = event.getExtraStr();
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

    /**
     * 接收设备发来的原始数据，按设备类型分别解析并填入左右眼的数值
     */
    private void displayRxData(Intent intent) {
        // Read and discarded; the UUID extra plays no part in parsing.
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        // Raw packet bytes from LeProxy. Every branch below decodes them itself.
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        // Logs the packet as UTF-8; a decoding failure is ignored.
        try {
            KLog.i("看看这个收到了什么", new String(data, "utf-8"));
        }catch (Exception e){

        }
        // Feeds every packet to showDataFromTLAndUpload under the device name found for mWorkOn,
        // or "unknown" when there is none.
        try {
            // The map is looked up twice, once for the null test and once for the value.
            String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                    RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            // Runs before the device-specific parsing below, for every packet.
            showDataFromTLAndUpload(deviceName, new String(data, "utf-8"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sends the packet to the parser for the current device key. Keys matching no branch are
        // only logged above.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data,mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data,mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data,mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data,mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data,mWorkOn);
        }else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("1")) {
            //此处需要做粘包处理
            String receiveData = null;
            // Key "1" packets are decoded as UTF-8. A "<" at the start begins a new reading and
            // later packets are appended; the text is parsed once it ends with ">".
            try {
                receiveData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", receiveData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decoding failed, receiveData is still null and this call throws; mLocalReceiver's
            // catch logs it.
            if (receiveData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(receiveData);
            } else {
                stringBuffer.append(receiveData);
            }

            KLog.e("看看这个收到了什么", receiveData);
            String receiveData1;

            // Parsing waits for the closing ">", so a reading split across packets is read whole.
            if (stringBuffer.toString().endsWith(">")) {
                receiveData1 = stringBuffer.toString();
                Log.e("看看这个接收数据", stringBuffer.toString());
                // For "...,R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-2.00,C=-0.75,A=5,SE=..." the right
                // sphere is "-1.25". The first ",C=" and ",A=" belong to the right eye.
                rS = receiveData1.split(",R,S=")[1].split(",C=")[0];
                rC = receiveData1.split(",C=")[1].split(",A=")[0];
                rA = receiveData1.split(",A=")[1].split(",SE=")[0];

                lS = receiveData1.split(",L,S=")[1].split(",C=")[0];
                // Index 2 picks the second ",C=" and ",A=", which belong to the left eye.
                lC = receiveData1.split(",C=")[2].split(",A=")[0];
                lA = receiveData1.split(",A=")[2].split(",SE=")[0];
                // zhuanHuan rounds to two decimals and adds "+" to positive values, so "-1.5"
                // shows as "-1.50" and "0.5" as "+0.50". Axis values are shown as received.
                r_tv_qiu.setText(zhuanHuan(rS));//调用转换的方法
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));//调用转换的方法
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                // Plays only once a full reading has been parsed.
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2")) {
            // Keys "2" to "5" share analysisTianleCommonData, which checks the ES-R markers and
            // the frame length.
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String receiveData = new String(data);
            // Key "9" reads fixed columns from a single packet, with no reassembly.
            Log.e("看看拓普康收到了什么", "" + receiveData);
            // Right eye: columns 3–9 sphere, 11–15 cylinder, 17–20 axis. Left eye: 24–30, 32–36
            // and 38–41. A packet shorter than 42 characters throws, and mLocalReceiver's catch
            // logs it.
            String r_tv_qius = receiveData.substring(3, 10);
            String r_tv_zhus = receiveData.substring(11, 16);
            // Spaces are removed from each slice, so a padded value such as " -1.25" shows as
            // "-1.25".
            String r_tv_zhous = receiveData.substring(17, 21).replaceAll(" ", "");
            String l_tv_qius = receiveData.substring(24, 31);
            String l_tv_shus = receiveData.substring(32, 37);
            String l_tv_zhous = receiveData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhous);
            r_tv_qiu.setText(r_tv_qius.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qius.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhus.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_shus.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhous);
            l_tv_zhou.setText(l_tv_zhous);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            // Key "10" uses the same columns and trimming as key "9".
            String receiveData = new String(data);
            Log.e("看看拓普康收到了什么", "" + receiveData);
            String r_tv_qius = receiveData.substring(3, 10);
            String r_tv_zhus = receiveData.substring(11, 16);
            String r_tv_zhous = receiveData.substring(17, 21).replaceAll(" ", "");
            String l_tv_qius = receiveData.substring(24, 31);
            String l_tv_shus = receiveData.substring(32, 37);
            String l_tv_zhous = receiveData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhous);
            r_tv_qiu.setText(r_tv_qius.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qius.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhus.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_shus.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhous);
            l_tv_zhou.setText(l_tv_zhous);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //海威驰验光机数据
            String receiveData = null;
            // Decoded as UTF-8. A packet starting with "S" begins a new reading, and the reading
            // is parsed once the buffer ends with "E".
            try {
                receiveData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", receiveData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null receiveData from a failed decode throws here; the receiver's catch logs it.
            if (receiveData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(receiveData);
            } else {
                stringBuffer.append(receiveData);
            }

            KLog.e("看看这个收到了什么", receiveData);
            String receiveData1;

            // Waits for the trailing "E", so readings split across packets are parsed whole.
            if (stringBuffer.toString().endsWith("E")) {
                receiveData1 = stringBuffer.toString();
                Log.e("看看这个接收数据", stringBuffer.toString());
                // A completed reading longer than 74 characters is rejected with a toast and none
                // of the fields change.
                if (receiveData1.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Split on single spaces, so repeated spaces produce empty tokens that still count
                // toward the fixed positions below.
                String[] split = receiveData1.split(" ");
                // Tokens 5, 6 and 7 are the right sphere, cylinder and axis; a frame with fewer
                // tokens throws to the receiver's catch.
                rS = split[5];
                rC = split[6];
                rA = split[7];

                // Tokens 10, 11 and 12 are the left sphere, cylinder and axis.
                lS = split[10];
                lC = split[11];
                lA = split[12];
                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        }
    }

    private void showDataFromTLAndUpload(String deviceName, String receiveData) {
        // Reads StaticValue.serialId under the class lock. The increment below happens after the
        // lock is released.
        synchronized (StaticValue.class) {
            int temp = StaticValue.serialId;
        }
        // Parsers call this once for the whole buffer and again for each eye, so a single reading
        // can advance the counter several times.
        StaticValue.serialId++;

        // Runs NetConnectTools' network check on every call.
        NetConnectTools.isNetworkAvailableNew(this);
    }


    /**
     * Parses VX120 text from the shared buffer. Once "RS_3=" has appeared, both eyes are read from
     * the last frames in the buffer and the sound plays.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data,String mWorkOn) {
        //VISINIX_VX120
        /**
         RS_3= 25.87;C_3= 25.37;A_3= 180;ZP3= 157.6;AV3= 0.70;DIA3= 6.9;NP3= 1.332
         LS_3= 24.87;C_3= 24.50;A_3= 60;ZP3= 167.4;AV3= 0.70;DIA3= 7.4;NP3= 1.332
         */
        String receiveData = new String(data);
        // This parser never clears the buffer, so text keeps building up across frames. Once
        // "RS_3=" is present, every later packet parses the whole buffer again, the right eye from
        // the last "RS_3=" onward.
        stringBuffer.append(receiveData);
        // Tested on every packet, so after the first full frame every later packet triggers a full
        // parse again.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String receiveData1 = stringBuffer.toString();

            try {
                // Passes the whole accumulated buffer to showDataFromTLAndUpload.
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The right eye has its own try, so a missing right marker does not stop the left eye
            // below.
            try {
                // The right eye uses the "RS_3=", ";C_3" and ";ZP3=" markers of the last frame.
                // Spaces are removed and leading zeros stripped, so for example "RS_3= 25.87;"
                // gives "25.87".
                String rightFrame = receiveData1.substring(receiveData1.lastIndexOf("RS_3="));
                // Cut from just after "RS_3=" to ";C_3", with every space removed.
                String youYan = rightFrame.substring(rightFrame.indexOf("RS_3=") + 5, rightFrame.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                // deleteHeadZero from KotlinUtil is applied to each value before display.
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                String youYan1 = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan1);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan1.trim()));
                String youYan2 = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan2);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan2.trim()));
            } catch (Exception e) {
            }


            // A failure in the left-eye cuts leaves the right eye's fields as already set.
            try {
                // The left eye uses the last markers and keeps at most 6 characters of the sphere.
                String zuoYanRaw = receiveData1.substring(receiveData1.lastIndexOf("LS_3=") + 5, receiveData1.lastIndexOf(";C_3=")).replace(" ", "");
                // Math.min stops the cut from running past a short value; "-12.25" fits, and a
                // longer value keeps only its first six characters.
                String zuoYan = zuoYanRaw.substring(0, Math.min(6, zuoYanRaw.length()));
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                // Uses lastIndexOf throughout, so the cylinder and axis come from the last frame
                // in the buffer.
                String zuoYan1 = receiveData1.substring(receiveData1.lastIndexOf("C_3=") + 4, receiveData1.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan1);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan1.trim()));
                String zuoYan2 = receiveData1.substring(receiveData1.lastIndexOf("A_3=") + 4, receiveData1.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan2);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan2.trim()));
            } catch (Exception e) {
            }

            // Plays whenever "RS_3=" is present, even if both eye sections failed.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisSUPER_VISION_RM_160CommonData(byte[] data,String mWorkOn) {
        //SUPER_VISION_RM_160

        String receiveData = new String(data);

        // A packet whose trimmed text starts with "R" begins a new reading; any other packet is
        // appended.
        if (receiveData.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveData);
        } else {
            stringBuffer.append(receiveData);
        }


        // The reading is parsed once "PD" appears anywhere in the buffer.
        if (stringBuffer.toString().trim().contains("PD")) {
            /**
             * R:S = 19.00; C= 19.00
             */

            String receiveData1 = stringBuffer.toString();

            // Passes the whole reading to showDataFromTLAndUpload before the fields are cut.
            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {


                // The right eye uses the first "S=", "C=" and "A=". For "R: S= -1.00 C= -0.50 A=
                // 90 L: S= -2.00 C= -0.25 A= 180 PD 62" it gives "-1.00", "-0.50" and "90" once
                // spaces are removed.
                String youYan = receiveData1.substring(receiveData1.indexOf("S=") + 2, receiveData1.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                String youYan1 = receiveData1.substring(receiveData1.indexOf("C=") + 2, receiveData1.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan1);
                r_tv_zhu.setText(youYan1.trim());
                // The right axis ends where "L:" begins, which is what separates the two eyes.
                String youYan2 = receiveData1.substring(receiveData1.indexOf("A=") + 2, receiveData1.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan2);
                r_tv_zhou.setText(youYan2.trim());
            } catch (Exception e) {
            }


            try {
                // The left eye uses the last "S=", "C=" and "A=", and its axis ends at the last
                // "PD"; with the example above that gives "-2.00", "-0.25" and "180".
                String zuoYan = receiveData1.substring(receiveData1.lastIndexOf("S=") + 2, receiveData1.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                String zuoYan1 = receiveData1.substring(receiveData1.lastIndexOf("C=") + 2, receiveData1.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan1);
                l_tv_zhu.setText(zuoYan1.trim());
                // The left axis runs up to the last "PD".
                String zuoYan2 = receiveData1.substring(receiveData1.lastIndexOf("A=") + 2, receiveData1.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan2);
                l_tv_zhou.setText(zuoYan2.trim());
            } catch (Exception e) {
            }

            // Plays once "PD" is present, whether or not the cuts succeeded.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * Parses a reading that begins with "J" and whose trimmed text ends with "AR-810A". Sphere,
     * cylinder and axis for each eye come from the text between an "AVG " and a " S.E. " marker.
     */
    private void analysisJusticeAR810ACommonData(byte[] data,String mWorkOn) {
        // Decoded with the platform default charset.
        String receiveData = new String(data);

        // A trimmed packet starting with "J" begins a new reading.
        if (receiveData.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveData);
        } else {
            stringBuffer.append(receiveData);
        }

        // The reading is complete only when the trimmed buffer ends with the model suffix.
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            /**
             "   1 SPH   CYL  AX  VA   DIST   NEAR
             R   -2.50              30.00
             L   -3.00              30.00
             AVG           159.9  22.25
             S.E.   .42    .00    .00          .00"
             */

            String receiveData1 = stringBuffer.toString();

            // Passes the whole reading to showDataFromTLAndUpload.
            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The right eye uses the first "AVG " and the first " S.E. ". When only one such
                // pair exists, the left cut below reads the same text, and both eyes get the same
                // values.
                String youYan = receiveData1.substring(receiveData1.indexOf("AVG ") + 4, receiveData1.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Split on single spaces, so runs of spaces leave empty strings between the
                // values.
                String[] split = youYan.trim().split(" ");


                // Diagnostic call with the cut text. It reads split[0] to split[2] and throws when
                // there are fewer than three pieces, but its own catch keeps the field filling
                // below running.
                try {
                    String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    // Builds a text from the cut, its first three pieces, the piece count and the
                    // full piece list for showDataFromTLAndUpload.
                    byte[] bytes = ("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // k counts non-empty pieces: the first is the sphere, the second the cylinder, the
                // third the axis, and any further piece is ignored. For "-2.50  -0.75 180" the
                // pieces "-2.50", "", "-0.75", "180" give k = 0, 1, 2.
                int k = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        k++;
                    }
                }

            } catch (Exception e) {
            }


            try {
                // The left eye uses the last "AVG " and the last " S.E. ".
                String zuoYan = receiveData1.substring(receiveData1.lastIndexOf("AVG ") + 4, receiveData1.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                // The same empty-piece skipping applies to the left eye.
                String[] split = zuoYan.trim().split(" ");
                int k = 0;

                try {
                    String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (k == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (k == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (k == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        k++;
                    }
                }
            } catch (Exception e) {
            }

            // Plays once the suffix is seen, even if both eyes failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }
    /**
     * Same steps as analysisJusticeAR810ACommonData, but the reading is complete when it ends with
     * "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        // A trimmed packet starting with "J" begins a new reading.
        if (data.trim().startsWith("J")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // Parsing starts only once the model suffix closes the buffer.
        if (stringBuffer.toString().trim().endsWith("AR-800A")){
            String s = stringBuffer.toString();
            // Passes the full reading to showDataFromTLAndUpload under the mapped name, or
            // "unknown".
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan = "";
            try {
                // Right eye: the text between the first "AVG " and the first " S.E. ". A missing
                // marker gives -1, and the substring throws into the empty catch.
                int index1 = s.indexOf("AVG ");
                int index2 = s.indexOf(" S.E. ");
                // +4 skips "AVG " itself.
                youYan = s.substring(index1+4, index2);
                KLog.i("justice","youYan:"+youYan);
                String[] r_eye = youYan.trim().split(" ");
                // Diagnostic call; its own catch covers a cut with fewer than three pieces.
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index counts non-empty pieces, so repeated spaces do not shift which field gets
                // which value.
                int index = 0;
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                // Left eye: the last "AVG " and the last " S.E. ".
                int lastIndexOf1 = s.lastIndexOf("AVG ");
                int lastIndexOf2 = s.lastIndexOf(" S.E. ");
                // For a left cut of " 9.50 -1.25 174 " the pieces fill sphere "9.50", cylinder
                // "-1.25" and axis "174".
                zuoYan = s.substring(lastIndexOf1+4, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            // Plays once the suffix is seen, whatever the parsing outcome.
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Parses a reading that begins with "F" and contains "PD". The right eye lies between the
     * second "A" and the first "L"; the left eye between the last "A" and the last "V".
     */
    private void analysisFA_6500CommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        // A trimmed packet starting with "F" begins a new reading.
        if (data.trim().startsWith("F")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // Parsing starts once "PD" appears.
        if (stringBuffer.toString().trim().contains("PD")){
            String s = stringBuffer.toString();
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan = "";
            try {
                Pattern p = Pattern.compile("A");
                Matcher matcher = p.matcher(s);
                // the right eye values follow the second "A"
                int count = 0;
                // Stops at the second match. With fewer than two, the loop ends without a match,
                // start() below throws IllegalStateException, and the right eye is left unchanged.
                while(matcher.find()) {
                    count++;
                    if (count == 2)
                        break;
                }
                // Position of the second "A"; the right values start one character after it.
                int index1 = matcher.start();
                // The right values end at the first "L" anywhere in the text.
                int index2 = s.indexOf("L");
                youYan = s.substring(index1+1, index2);
                KLog.i("justice","youYan:"+youYan);
                // Pieces are split on single spaces; empty pieces are skipped by the counter
                // below.
                String[] r_eye = youYan.trim().split(" ");
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                // The left values run from just after the last "A" to the last "V"; when "V" comes
                // first the substring throws into the empty catch.
                int lastIndexOf1 = s.lastIndexOf("A");
                // lastIndexOf returns -1 when there is no "V", so the substring throws.
                int lastIndexOf2 = s.lastIndexOf("V");
                zuoYan = s.substring(lastIndexOf1+1, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            // Plays once "PD" has arrived.
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Like analysisFA_6500CommonData, but a new reading starts with "R" and the right values
     * follow the first "A" rather than the second.
     */
    private void analysisFA_6100KCommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        // A trimmed packet starting with "R" begins a new reading.
        if (data.trim().startsWith("R")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // The reading is parsed once it contains "PD".
        if (stringBuffer.toString().trim().contains("PD")){
            String s = stringBuffer.toString();
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan = "";
            try {
                // A one-character pattern used only to locate the first "A".
                Pattern p = Pattern.compile("A");
                Matcher matcher = p.matcher(s);
                // If no "A" exists, find() returns false and start() below throws, skipping the
                // right eye.
                matcher.find();

                // Position of the first "A"; the right values start just after it.
                int index1 = matcher.start();
                // The right values end at the first "L".
                int index2 = s.indexOf("L");
                youYan = s.substring(index1+1, index2);
                KLog.i("justice","youYan:"+youYan);
                String[] r_eye = youYan.trim().split(" ");
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                // The left eye is cut the same way as in analysisFA_6500CommonData: after the last
                // "A", up to the last "V".
                int lastIndexOf1 = s.lastIndexOf("A");
                int lastIndexOf2 = s.lastIndexOf("V");
                zuoYan = s.substring(lastIndexOf1+1, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Lists "/share/", keeps names that contain the filter text and do not start with ".", reads
     * the newest by modification time through smbTOPCONGet, and deletes the rest. Runs on a poll
     * thread under the shared lock.
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // The configured box address replaces the default host when it contains the tested prefix.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            // exists() below is the first network access.
            SmbFile file = new SmbFile(url);

            KLog.d("smb", "beforeFileExists");
            // When the share is missing the tick ends quietly.
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> topconFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // Names starting with "." are treated like any other non-matching file, so
                    // they are deleted below.
                    if (smbFile.getName().contains("TOPCON") && !smbFile.getName().startsWith(".")) {
                        topconFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                // Sorts oldest first, so the last entry is the newest. Comparing with > and <
                // rather than casting the difference to int keeps large time gaps from
                // overflowing.
                Collections.sort(topconFileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        // Always true for non-null elements of this list.
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            }
                            if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + topconFileList.size());
                // All but the newest match are deleted unread.
                for (int i = 0; i < topconFileList.size(); i++) {
                    fileName = topconFileList.get(i).getName();
                    // The newest match is read, and smbTOPCONGet deletes it in its finally block.
                    if (i == topconFileList.size() - 1) {
                        smbTOPCONGet(topconFileList.get(i));
                    } else {
                        try {
                            topconFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                // Every other file on the share is removed each tick.
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    // Reads the newest "AR _" file on the share and deletes all other files.
    private void getNdkSmbFiles() {
        // Without the override it lists the default host's "/EYESHARE/RKT/TXT/" folder; with it,
        // the box's "/share/" folder.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // The override changes the folder as well as the host.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> ndkFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    KLog.e("smb", smbFile.getName());
                    // Only names starting with "AR _" (with the space) count as results.
                    if (smbFile.getName().startsWith("AR _")) {
                        ndkFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                // Sorts ascending by modification time, so the last element is the newest.
                Collections.sort(ndkFileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            }
                            if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                // The newest is read by smbNdkGet, and older matches are deleted unread.
                for (int i = 0; i < ndkFileList.size(); i++) {
                    fileName = ndkFileList.get(i).getName();
                    if (i == ndkFileList.size() - 1) {
                        smbNdkGet(ndkFileList.get(i));
                    } else {
                        try {
                            ndkFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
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
     * Reads the file line by line, re-decodes the joined text as UTF-16, and parses the first two
     * ARMedian elements as the right and left eyes. The file is deleted only when everything
     * succeeds.
     */
    public void smbNdkGet(SmbFile smbFile) {
        try {
            // newList is a field, so it must be cleared or the previous file's lines would be
            // parsed again.
            newList.clear();
            // Read with the platform default charset; the re-decoding below builds on that.
            InputStreamReader read = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(read);
            int index = 0;
            while (true) {
                String str1 = br.readLine();
                if (str1 == null) {
                    break;
                }
                // Blank lines are skipped, so the list holds only lines with content.
                if (!"".equals(str1)) {
                    newList.add(index, str1);
                    index++;
                }
            }
            br.close();
            read.close();

            // toString joins the lines as "[a, b, ...]"; the ", " separators are removed later
            // along with every comma.
            String xml = newList.toString();
            // Encodes the joined text with the platform default charset and decodes those bytes as
            // UTF-16.
            xml = new String(xml.getBytes(), "utf-16");
            KLog.i("smb", xml);
            // Split at each "ARMedian>". Piece 1 is the content of the first element and piece 3
            // that of the second; pieces 0, 2 and 4 are the text around them.
            String[] strings = xml.split("ARMedian>");

            // content of the first and the second ARMedian element, without "," and ":"
            String substring = strings[1].substring(0, strings[1].length() - 2);
            // Every "," and ":" is removed, which also turns prefixed element names into the plain
            // names parseXMLWithNdk looks for.
            String sb1 = substring.replaceAll(",", "");
            String sb2 = sb1.replaceAll(":", "");
            sb2 = "<data>" + sb2 + "</data>";
            KLog.e("smb", sb2);
            // 1 selects the right-eye fields in parseXMLWithNdk.
            parseXMLWithNdk(sb2, 1);

            // The second ARMedian element fills the left eye, trimmed and cleaned the same way.
            substring = strings[3].substring(0, strings[3].length() - 2);
            sb1 = substring.replaceAll(",", "");
            sb2 = sb1.replaceAll(":", "");
            sb2 = "<data>" + sb2 + "</data>";
            KLog.e("smb", sb2);
            parseXMLWithNdk(sb2, 2);

            // Plays before the delete.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The delete is reached only on success. If parsing throws, the file stays, and a
            // later tick reads it again while it is still the newest match.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the last file in listing order whose name starts with "ARK" and deletes every other
     * file in the folder. There is no date sort here.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> nidekFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    KLog.e("smb", smbFile.getName());
                    // Only the "ARK" prefix decides which file is read; every other file is
                    // deleted.
                    if (smbFile.getName().startsWith("ARK")) {
                        nidekFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                // The last match in the server's listing order is read, and earlier matches are
                // deleted.
                for (int i = 0; i < nidekFileList.size(); i++) {
                    fileName = nidekFileList.get(i).getName();
                    if (i == nidekFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(nidekFileList.get(i));
                    } else {
                        try {
                            nidekFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a UTF-16 XML file, converts it to JSON with XmlToJson and maps it to
     * NDK510AXml2JsonBean. If that throws, the same text is mapped again with
     * NDK510AOnlyOneTimeXml2JsonBean, and the file is deleted either way.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            // Raw list of boxed bytes, unboxed with a cast below.
            List my = new ArrayList();
            byte[] bytesTemp = new byte[1024];
            // bytes receives each read count; only that many bytes are copied from the buffer.
            while ((bytes = inputStream.read(bytesTemp)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(bytesTemp, 0, temp, 0, bytes);
                for (byte b : temp) {
                    my.add(b);
                }
            }
            inputStream.close();
            byte[] finalResult = new byte[my.size()];
            for (int i = 0; i < finalResult.length; i++) {
                finalResult[i] = (byte) my.get(i);
            }
            // Decoded as UTF-16 and kept in the field, so the fallback in the catch parses the
            // same text.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." becomes "No" before conversion, wherever it appears in the text.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            // XmlToJson turns elements into JSON objects, and Gson maps those onto the bean.
            String mobData = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + mobData);
            // Throws when the JSON shape does not match the bean, for example a single-value
            // element where the bean expects a nested object; the catch then tries the other bean.
            NDK510AXml2JsonBean ndK510AXml2JsonBean = new Gson().fromJson(mobData, NDK510AXml2JsonBean.class);
            // Dereferences the whole R chain, so a reading without a right eye throws here and
            // goes to the fallback.
            KLog.i("jsonString", "qiu jing " + ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            // Fills the fields on the UI thread through runOnUiThread.
            parseNdk510A(ndK510AXml2JsonBean);
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // The fallback has no catch of its own, so its failure lands in the inner catch
                // and is only logged.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {
            // Runs in every outcome, so each file is processed at most once.
            try {
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "delete error," + e1.getMessage());
            }
        }
    }

    /**
     * Fills the right fields, then the left, each in its own try, so a reading with only one eye
     * still shows that eye.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndK510AXml2JsonBean) {
        // A missing object anywhere along the getData/getR/getAR/getTrialLens chain throws into
        // this catch, and the right fields keep their old values.
        try {
            String sphereR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinderR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axisR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // The values are effectively final locals, so the Runnable can read them later on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {

        }
        // Left eye: a null sphere, cylinder or axis is shown as "".
        try {
            String sphereL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinderL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axisL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Looks in the "bluetooth" folder of external storage, hands the first file listed to the PDF
     * converter, and deletes every file in the folder once the conversion reports success.
     */
    private void getWeiQin() {
        // A path string only; nothing is read or created here.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        // Folder path with a trailing separator.
        String filePath = path + File.separator + "bluetooth" + File.separator;
        File mFile = new File(filePath);
        // A missing folder ends the tick; the poll tries again one second later.
        if (mFile.exists()) {
            File file = null;
            File[] tempList = mFile.listFiles();
            // listFiles is used directly, so the path must be a readable directory. Only entry 0
            // is converted, in listing order.
            if (tempList.length > 0) {
                file = tempList[0];
            }
            if (file != null) {
                // On false nothing is deleted, so the same file is tried again next tick.
                if (analyze(file)) {
                    int len = tempList.length;
                    for (int k = 0; k < len; k++) {
                        // Deletes every entry in the folder, not only the converted one.
                        FileUtil.deleteFile(tempList[k]);
                    }
                }
            }
        }
    }


    /**
     * 目乐CSVX
     */
    private void getMLCSVXFiles() {
        // Reads out.xls when the FTP client is already connected. Otherwise it tries up to three
        // connections and shows a setup toast if the client is still not connected.
        EasyFtpUtil.getInstance();
        // Connection state of the shared FTP client held by EasyFtpUtil.
        boolean mLogin = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        // When connected, the whole file exchange happens in readExcelFile on this poll thread.
        if (mLogin) {
            readExcelFile();
        } else {
            if (!mLogin) {
                KLog.i("result", "还未连接目乐CSVX");
                // Up to three tries. Each first checks whether the client is already connected and
                // stops early if so.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    } else {
                        EasyFtpUtil.getInstance();
                        // Port 2121 and a 3000 ms connect timeout are set before every try.
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            // A failure to find an address or to connect is printed and the next
                            // try follows.
                            mHostIP = GetLocalIp.getHostIP();
                            // Keeps the phone address up to its last dot and appends "47", so
                            // x.y.z.5 becomes x.y.z.47.
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            mLastIP = mLastIP + "47";
                            // Logs in with the user name "anonymous" and an empty password.
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                EasyFtpUtil.getInstance();
                // Checked once more after the loop; the toast goes through runOnUiThread because
                // this is a poll thread.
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
    }

    /**
     * 从FTP的/Eye/目录下载out.xls并解析其中的验光数据
     */
    public void readExcelFile() {
        // Opens the "/Eye/" folder on the FTP server, deletes every entry except out.xls,
        // downloads out.xls to the private "download" folder, reads the six refraction values from
        // its first sheet, and deletes out.xls from the server.
        try {
            EasyFtpUtil.getInstance();
            // Same client instance that getMLCSVXFiles connected.
            easyFTP easyFTP_client = EasyFtpUtil.geteasyFtpInstance();
            //先进入/Eye/文件夹
            boolean ftp = easyFTP_client.setWorkingDirectory("/Eye/");
            // If the folder cannot be entered, nothing is listed, downloaded or deleted.
            if (ftp) {
                // Entries are handled in the order the server lists them.
                String[] value = easyFTP_client.listName();
                for (String lj : value) {
                    // Any entry other than out.xls is deleted from the server.
                    if (!lj.equals("out.xls")) {
                        easyFTP_client.getFtpClient().deleteFile("/Eye/" + lj);
                    } else {
                        Log.i("isEasyFTPConnected", lj);
                        // Local copy path inside the app's private "download" directory.
                        String downloadPath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + lj;
                        File file = new File(downloadPath);
                        try {
                            // Creates the parent folders and an empty file when it does not exist
                            // yet; failures are ignored.
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {

                        }
                        // Downloads the server file to the local path.
                        easyFTP_client.downloadFile("/Eye/" + lj, downloadPath);
                        try {
                            // jxl opens the downloaded file; a damaged or non-.xls file throws
                            // into the catch below, and the server copy is still deleted.
                            Workbook book = Workbook.getWorkbook(new File(downloadPath));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            //获得第一个工作表对象
                            Sheet sheet = book.getSheet(0);
                            // The sheet's dimensions bound both loops; getCell takes the column
                            // first, then the row.
                            int rows = sheet.getRows();
                            int cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cols);
                            // Columns whose header text contains DS, DC or AXIS, in left-to-right
                            // order. A header containing two of these words adds its column twice.
                            List columnIndexInt = new ArrayList();
                            // Only rows 2 and 3 matter: row 2 holds the headers and row 3 the
                            // values. Every cell is logged.
                            for (int k = 0; k < rows; k++) {
                                for (int y = 0; y < cols; y++) {
                                    KLog.i("result", "第" + k + "行,第" + y + "列，" + sheet.getCell(y, k).getContents() + "\t");
                                    //第三行中找出DS、DC、AXIS所在的列
                                    if (k == 2) {
                                        // Header text is matched by containment, so any header
                                        // holding "DS" counts.
                                        String findString = sheet.getCell(y, k).getContents();
                                        // Expected order: the right eye's DS, DC and AXIS columns
                                        // first, then the left eye's.
                                        if (findString.contains("DS")) {
                                            columnIndexInt.add(y);
                                        }
                                        if (findString.contains("DC")) {
                                            columnIndexInt.add(y);
                                        }
                                        if (findString.contains("AXIS")) {
                                            columnIndexInt.add(y);
                                        }
                                    }
                                    // Row 3 holds the values, read by the header columns found in
                                    // row 2.
                                    if (k == 3) {
                                        // The check sits inside the column loop, so with fewer
                                        // than six header matches the toast is queued once per
                                        // column of row 3. Reading get(i) for a missing index then
                                        // throws into the catch below.
                                        if (columnIndexInt.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // If the headers sit in columns 1, 2, 3, 5, 6 and 7,
                                        // column 1 fills the right sphere, 2 the right cylinder, 3
                                        // the right axis, and 5 to 7 the left eye.
                                        if (y == (int) columnIndexInt.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // Sits inside the column loop, so it plays once for every
                                        // cell of row 3.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            // Closes the workbook only when reading succeeded.
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }
                        // Deletes out.xls from the server whether or not the parse succeeded, so
                        // each upload is read once.
                        boolean delResult = easyFTP_client.getFtpClient().deleteFile("/Eye/" + lj);
                        KLog.i("isEasyFTPConnected", "delete result " + delResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the newest result file as lines and parses the first two nsREF:Median elements as the
     * right and left eyes. It sets the watchdog value and deletes the file in every case.
     */
    public void smbTOPCONGet(SmbFile file) {
        try {
            // newList is shared, so it must be cleared first.
            newList.clear();
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int i = 0;
            // Only non-empty lines are kept, in order.
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            isr.close();
            br.close();
            // Prints the lines in the "[a, b, ...]" form that is split below.
            KLog.e("看看这个拿到的内容", newList.toString());


            // Splitting at "nsREF:Median>" makes piece 1 the content after the first opening tag
            // and piece 3 the content after the second.
            String qian = "nsREF:Median>";
            // Fewer than four pieces throws into the catch and shows the error toast.
            String[] quXingJing = newList.toString().split(qian);
            String qu = quXingJing[1];
            // Drops the last three characters of the piece, which sit just before the closing
            // marker. Removing "," and ":" deletes the list separators and turns names like
            // nsREF:Sphere into nsREFSphere, the names parseXMLWithPull matches.
            String rightEyeXml = "<data>" + qu.substring(0, qu.length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", rightEyeXml);
            // 1 fills the right-eye fields.
            parseXMLWithPull(rightEyeXml, 1);
            // The second Median element fills the left eye, trimmed and cleaned the same way.
            String jing = quXingJing[3];
            String leftEyeXml = "<data>" + jing.substring(0, jing.length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", leftEyeXml);
            parseXMLWithPull(leftEyeXml, 2);
            // Sets the shared ConstantValue.WifiDataWatchDog to 10 after a successful parse.
            ConstantValue.WifiDataWatchDog = 10;
            // Plays only when both eyes parsed without throwing.
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Queued on the main thread because this method runs on a poll thread.
                        ToastUtil.show("接收到的数据有误，请核对屈光数据");
                    }
                });
        } finally {
            // The finally block deletes the file even after a failed parse, so a bad file is not
            // read again; only SmbException is caught here.
            try {
                KLog.d("smb","beforeSmbDelete");
                file.delete();
                KLog.d("smb","SmbDeleteOVer");
            }catch(SmbException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析添乐验光仪数据
     */
    private void analysisTianleCommonData(byte[] packetBuffer, String ESNumber) {
        // Decoded with the platform default charset.
        String msg = new String(packetBuffer);
        // A packet starting with "S" begins a new reading; any other packet is appended.
        if (msg.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }
        // The reading is complete once the buffer ends with "E".
        if (stringBuffer.toString().endsWith("E")) {//最后一串字符结束 可以显示
            String readNumber = stringBuffer.toString();

            //右眼数据：球镜、柱镜、轴位按固定位置截取
            try {
                // End of the right section; -1 when " ES-R-L " is absent.
                int rightEnd = readNumber.indexOf(" ES-R-L ");
                // Fixed-width path: needs the left marker and a frame of exactly 74 characters.
                // After "ES-R-R ", characters 0–5 are the sphere, 7–12 the cylinder and 15–17 the
                // axis, each trimmed.
                if (rightEnd != -1 && readNumber.length() == 74) {
                    // The text before the left marker is split at "ES-R-R ", and piece 1 holds the
                    // right-eye values.
                    String[] strings = readNumber.substring(0, rightEnd).split("ES-R-R ");
                    String rightStrings = strings[1];
                    // Trimming removes the padding from each fixed-width slot.
                    rS = rightStrings.substring(0, 6).trim();// 球镜数值
                    rC = rightStrings.substring(7, 13).trim();// 柱镜数值
                    rA = rightStrings.substring(15, 18).trim();// 轴位数值
                    r_tv_qiu.setText(zhuanHuan(rS)); //球镜
                    r_tv_zhu.setText(zhuanHuan(rC)); //柱镜
                    // zhuanHuanInteger drops any sign from the axis, so "-90" shows as "90"; text
                    // that is not a number throws into the catch.
                    r_tv_zhou.setText(zhuanHuanInteger(rA)); //轴向

                } else if (readNumber.contains("ES-K-R")) {

                    // Taken when the frame is not 74 characters long or lacks the left marker but
                    // contains "ES-K-R". The right values are cut from the same fixed positions.
                    String[] RL = readNumber.substring(0, rightEnd).split("ES-R-R ");
                    String rightStrings = RL[1];
                    rS = rightStrings.substring(0, 6).trim();// 球镜数值
                    rC = rightStrings.substring(7, 13).trim();// 柱镜数值
                    rA = rightStrings.substring(15, 18).trim();// 轴位数值
                    r_tv_qiu.setText(zhuanHuan(rS)); //球镜
                    r_tv_zhu.setText(zhuanHuan(rC)); //柱镜
                    r_tv_zhou.setText(zhuanHuanInteger(rA)); //轴向
                }
            } catch (Exception e) {
                // 数据格式不符时忽略
            }

            //左眼数据
            try {
                // Start of the left section; -1 when the marker is absent.
                int leftStart = readNumber.indexOf("ES-R-L");
                // Same 74-character rule as the right eye.
                if (leftStart != -1 && readNumber.length() == 74) {
                    String leftStrings = readNumber.substring(leftStart);
                    // The left section ends at the first " E" after its marker.
                    leftStrings = leftStrings.substring(0, leftStrings.indexOf(" E"));
                    // Splitting at "ES-R-L " leaves piece 1 as the left values, read from the same
                    // slots as the right.
                    String[] leftEyes = leftStrings.split("ES-R-L ");
                    leftStrings = leftEyes[1];

                    lS = leftStrings.substring(0, 6).trim();// 球镜数值
                    lC = leftStrings.substring(7, 13).trim();// 柱镜数值
                    lA = leftStrings.substring(15, 18).trim();// 轴位数值
                    l_tv_qiu.setText(zhuanHuan(lS)); //球镜
                    l_tv_zhu.setText(zhuanHuan(lC)); //柱镜
                    l_tv_zhou.setText(zhuanHuanInteger(lA)); //轴向
                } else if (readNumber.contains("ES-K-R")) {

                    // Alternative path: the left section ends at " ES-K-R" instead of " E".
                    String leftStrings = readNumber.substring(leftStart);
                    // Throws into the catch when " ES-K-R" does not follow the left marker.
                    leftStrings = leftStrings.substring(0, leftStrings.indexOf(" ES-K-R"));
                    String[] leftEyes = leftStrings.split("ES-R-L ");
                    leftStrings = leftEyes[1];

                    lS = leftStrings.substring(0, 6).trim();// 球镜数值
                    lC = leftStrings.substring(7, 13).trim();// 柱镜数值
                    lA = leftStrings.substring(15, 18).trim();// 轴位数值
                    l_tv_qiu.setText(zhuanHuan(lS)); //球镜
                    l_tv_zhu.setText(zhuanHuan(lC)); //柱镜
                    l_tv_zhou.setText(zhuanHuanInteger(lA)); //轴向
                }
            } catch (Exception e) {
                // 数据格式不符时忽略
            }

            // Plays for every completed reading, even when both eye sections were skipped.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * xml获取数据
     *
     * @param xmlData
     * @param isCheckR 1为右眼，否则为左眼
     * @throws Exception
     */
    public void parseXMLWithNdk(String xmlData, final int isCheckR) throws Exception {
        // Walks a small "<data>...</data>" document built by smbNdkGet. It keeps the text of the
        // last Sphere, Cylinder and Axis elements and, at the closing data tag, posts them to the
        // right fields (isCheckR == 1) or the left fields.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        // The parser starts at START_DOCUMENT, so the first getName() returns null and the switch
        // matches nothing.
        int eventType = xmlPullParser.getEventType();

        String name = "";
        String version = "";
        String zhouEye = "";

        // Values seen before the closing data tag are the ones posted, and a later element of the
        // same name overwrites an earlier one.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        // nextText reads the element's text and leaves the parser on its end tag;
                        // next() below moves past it.
                        name = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Only the closing data tag triggers a UI update. A missing element is posted
                    // as "", so it clears that field.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        final String finalName = name;
                        final String finalVersion = version;
                        final String finalZhouEye = zhouEye;
                        // 1 selects the right eye; any other value selects the left.
                        if (isCheckR == 1) {//右眼
                            if (!name.equals("") && !version.equals("")) {
                                zhouEye.equals("");
                            }
                            // The posted values are final copies taken at this tag, so later
                            // parsing does not change them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {//左眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }

                    }
                    break;
                }
            }
            // Advancing past END_DOCUMENT ends the loop; malformed XML throws to the caller.
            eventType = xmlPullParser.next();
        }
    }

    private void tryAnotherXml2JsonBean(String result) {
        // Fallback parse of the same XML text, mapped to the alternative bean.
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        // Throws to the caller if the JSON does not fit this bean either.
        NDK510AOnlyOneTimeXml2JsonBean xml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        // Unlike the other overload, this one has no try blocks, so a missing eye throws to
        // smbNIDEK_ARK_510AGet's catch.
        parseNdk510A(xml2JsonBean);

        MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean xml2JsonBean) {
        // Fills the right fields, then the left, with null fields shown as "". A missing object in
        // either chain throws before that eye's update is queued.
        String rq = xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        final String finalRq = rq;
        String rz = xml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        final String finalRz = rz;
        String rzz = xml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        final String finalRzz = rzz;
        // Queued on the main thread; the final copies let the Runnable read the values later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalRq);
                r_tv_zhu.setText(finalRz);
                r_tv_zhou.setText(finalRzz);
            }
        });

        // Reached only if the right-eye chain did not throw.
        String lq = xml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        final String finalLq = lq;
        String lz = xml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        final String finalLz = lz;
        String lzz = xml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        final String finalLzz = lzz;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(finalLq);
                l_tv_zhu.setText(finalLz);
                l_tv_zhou.setText(finalLzz);
            }
        });

    }

    /**
     * xml获取数据
     *
     * @param xmlData
     * @param isCheckR 1为右眼，否则为左眼
     * @throws Exception
     */
    public void parseXMLWithPull(String xmlData, final int isCheckR) throws Exception {
        // Same walk as parseXMLWithNdk, but it matches the element names nsREFSphere,
        // nsREFCylinder and nsREFAxis, which smbTOPCONGet produces by removing the colons.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        String name = "";
        String version = "";
        String zhouEye = "";

        // Loops until END_DOCUMENT; the last value of each name before the closing data tag is the
        // one shown.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // nextText consumes the text and stops on the end tag of the same element.
                    if ("nsREFSphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Posts all three values at the closing data tag; a missing element shows as
                    // "".
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        final String finalName = name;
                        final String finalVersion = version;
                        final String finalZhouEye = zhouEye;
                        if (isCheckR == 1) {//右眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {//左眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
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
     * Formats a diopter value to two decimals with a "+" for positive values. Examples: "1.5"
     * gives "+1.50", "-0.125" gives "-0.13", "0" gives "0.00". Text that is not a number comes
     * back unchanged.
     */
    private String zhuanHuan(String a) {
        String b = a;
        try {
            // BigDecimal parses the exact decimal text, so a value like "0.125" rounds half-up
            // without binary error.
            BigDecimal wz = new BigDecimal(a);
            // HALF_UP rounds ties away from zero, so "-0.125" becomes "-0.13" and "0.125" becomes
            // "0.13".
            BigDecimal wz1 = wz.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入保留2位小数
            // The rounded value decides the sign, so "0.004" rounds to "0.00" and gets no "+".
            if (wz.setScale(2, wz.ROUND_HALF_UP).floatValue() > 0) {
                b = "+" + wz1.toString();
            } else {
                b = wz1.toString();
            }
        } catch (Exception ex) {

        }
        // Returns the input itself when parsing failed.
        return b;
    }

    //将pdf文件转为图片

    private boolean analyze(File fileFatePdf) {
        // Converts the given PDF through PdfToImageUtil using the application context. getWeiQin
        // deletes the folder's files only when this returns true.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(fileFatePdf, EApplication.getInstance());
    }

    private String zhuanHuanInteger(String a) {
        // Integer.valueOf accepts a leading "+" or "-", so "-090" becomes -90; any other text
        // throws NumberFormatException to the caller.
        Integer b = Integer.valueOf(a);
        // The sign is removed, so the axis "-90" shows as "90".
        return (b + "").replace("+", "").replace("-", "");
    }

    /**
     * 向验光仪添加一个患者检测信息
     */
    private void addPatient() {
        // First step of the HTTP flow: addPatient, then startTest, then getPatient polling. An
        // empty address stops everything with a toast.
        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty result means no matching local address was found.
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        // Everything up to the last dot of the phone address is kept.
        int i = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, i + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        //使用时间戳作为患者编号
        String MjzdCode = System.currentTimeMillis()+"";
        //测试参数
        V100AddParams v100AddParams = new V100AddParams();
        // The patient id is the current time in milliseconds as text, so each call creates a new
        // patient record.
        v100AddParams.setPid(MjzdCode);
        // The birthday is cut from a fixed 18-character identifier by getBirthDayByIdCard.
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));//从证件号中取出生日期
        // substring(12) keeps the last six characters of that identifier as the first name.
        v100AddParams.setFirstname("E30688199001011234".substring(12));//证件号后六位作名字
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        // The request body is the JSON of V100AddParams, posted with 5000 ms connect and read
        // timeouts.
        String jsonString = GsonTools.createGsonString(v100AddParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "addPatient")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        // Success needs obj, then obj.patient, then a non-empty _id. Any missing
                        // level shows the raw response as a toast, and the flow stops.
                        V100AddSuccess v100GetResultBean = GsonTools.changeGsonToBean(result, V100AddSuccess.class);
                        if (v100GetResultBean.getObj() != null) {
                            if (v100GetResultBean.getObj().getPatient() != null) {
                                checkId = v100GetResultBean.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    // checkId is set just before this call, and startTest sends
                                    // it.
                                    startTest();
                                } else {
                                    ToastUtil.show(result);
                                }
                            } else {
                                ToastUtil.show(result);
                            }
                        } else {
                            ToastUtil.show(result);
                        }
                    }
                });
    }

    /**
     * 启动测试
     */
    private void startTest() {
        // Asks the device to run the test for checkId, then schedules the first result poll
        // SCAN_PERIOD later.
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        // Must be the _id that addPatient just stored.
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String jsonString = GsonTools.createGsonString(v100RunOrGetParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "runPatientTest")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        // Any response, whatever its content, starts the polling.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * 通过身份证号获取出生年月日 yyyy-MM-dd
     *
     * @return
     */
    private String getBirthDayByIdCard(String id) {
        // Counts from the end of the string: for an 18-character input, characters 6–9 are the
        // year, 10–11 the month and 12–13 the day, giving "yyyy-MM-dd". Inputs shorter than 12
        // characters throw.
        String year = id.substring(id.length() - 12, id.length() - 8);
        String month = id.substring(id.length() - 8, id.length() - 6);
        String day = id.substring(id.length() - 6, id.length() - 4);
        return year + "-" + month + "-" + day;
    }

    /**
     * 获取测试结果
     */
    private void getPatient() {
        // Polls the device for checkId. A finished test fills all six fields, a failed test
        // restarts the whole flow, and anything else polls again SCAN_PERIOD later.
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        // Requests page 1 with up to 10 results; only the first patient returned is used.
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        String jsonString = GsonTools.createGsonString(v100GetParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");

                    }

                    @Override
                    public void onResponse(String result, int i) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(result, V100GetResultBean.class);
                        // An empty or null list ends the chain with no further poll.
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean objBean = patients.get(0);
                            String tested1 = objBean.getTested();
                            // "success" ends the polling: the OD report fills the right fields and
                            // the OS report the left.
                            if ("success".equals(tested1)) {//测试成功
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = objBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = objBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                //设置右眼验光数据
                                r_tv_qiu.setText(transferData(reportODBean.getMSPHERE()));
                                // Sphere and cylinder go through transferData, while the axis is
                                // shown as received.
                                r_tv_zhu.setText(transferData(reportODBean.getCYLINDER()));
                                r_tv_zhou.setText(reportODBean.getAXIS());
                                //设置左眼验光数据
                                l_tv_qiu.setText(transferData(reportOSBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOSBean.getCYLINDER()));
                                l_tv_zhou.setText(reportOSBean.getAXIS());
                            } else if ("failed".equals(tested1)) {//测试失败就重新开始测试，不停的发送添加 启动 获取
                                // "failed" starts over with a new patient, so polling continues
                                // until a success.
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {//未测，测试中继续请求

                                // Any other state, such as not yet measured or running, schedules
                                // another poll on myhandler.
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }

                    }
                });
    }

    //验光仪结果转换，按0.25取整并保留两位小数
    private String transferData(String data) {
        // Turns a device value in hundredths of a diopter into text rounded to the nearest 0.25 D,
        // with two decimals and a sign. Null or empty gives "".
        if (data == null || "".equals(data)) {
            return "";
        }
        // Non-numeric text throws NumberFormatException to the calling callback.
        double rq = Double.parseDouble(data);
        //由于是取绝对值，需要取余数再比较加减
        double abs = Math.abs(rq);
        // The remainder of the absolute value by 25 decides the rounding. For "-237", 237 % 25 =
        // 12 < 12.5, so it rounds down to 225 and gives "-2.25". For "138", 13 ≥ 12.5, so 138 - 13
        // + 25 = 150 gives "+1.50".
        double remainder = abs % 25;
        double rq1;
        // Exactly half a step, 12.5, rounds up, away from zero.
        if (remainder < 12.5) {
            rq1 = abs - remainder;
        } else {
            rq1 = abs - remainder + 25;
        }
        // Dividing by 100 turns hundredths into diopters.
        double v = rq1 / 100;
        // Anything that rounds to zero is returned as "0.00" with no sign; for example "10" gives
        // remainder 10, which rounds to 0.
        if (Math.abs(v) < 0.0001) {
            return "0.00";
        } else {
            String result = new DecimalFormat("0.00").format(v);
            // The sign comes from the original value, since the rounding used the absolute value.
            if (rq > 0) {
                result = "+" + result;
            } else {
                result = "-" + result;
            }
            return result;
        }
    }
}
