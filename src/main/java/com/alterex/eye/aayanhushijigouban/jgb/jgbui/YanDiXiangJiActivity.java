/*
 * Collects fundus images and refraction readings for one patient from whichever external
 * instrument is configured, shows them per eye, and saves the uploaded image paths when the user
 * taps save. Readings arrive through several routes: Bluetooth broadcasts parsed by displayRxData,
 * an application-level listener parsed by getMessageHandler, SMB shares, FTP folders, a local PDF
 * folder, and HTTP calls to a networked device. The SMB, FTP and PDF routes are polled by
 * self-rescheduling Runnables on `handler`, each of which spawns a worker thread guarded by a
 * static lock. onResume picks the pollers from the "pcType" preference, and getcounnt picks them
 * from YAN_DI_XIANG_TYPE. Copied images go into two per-eye lists shown in grids and are uploaded,
 * and each upload callback appends the returned server path to rightPics or leftPics, which
 * checkNotEmpty then compares with the list sizes.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import org.greenrobot.eventbus.EventBus;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.PicsDataParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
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
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.zhy.http.okhttp.OkHttpUtils;
import org.apache.commons.io.FileUtils;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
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
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import jxl.Sheet;
import jxl.Workbook;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.StringReader;
import java.math.BigDecimal;
import jcifs.smb.SmbException;
import okhttp3.Call;
import okhttp3.MediaType;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.text.TextUtils;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import java.text.DecimalFormat;
import org.json.JSONObject;
import com.inuker.bluetooth.library.Constants;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Main-thread handler that schedules every polling Runnable in this class. onResume clears all
     * of its callbacks before reposting, so a resume never leaves two copies of a poller running,
     * and stopAllListenrs removes them one by one.
     */
    Handler handler = new Handler();
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter myPageAdapter;
    private ImageView[] imageViews;
    private LinearLayout linear_view_pager;
    private int currentIndicator;
    private LinearLayout linearLayout;
    private List<Fragment> fragmentList;
    private List<Fragment> flist;
    private RecyclerView rc_zuo_yan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    /**
     * Raw, untyped list holding the non-empty lines of the text file last read by smbNdkGet or
     * smbTOPCONGet. Both methods clear it first and then parse newList.toString(), which joins the
     * lines as "[a, b, c]"; that joining is why their parsers later strip commas.
     */
    private List newList = new ArrayList();
    /**
     * The six fields from here down hold the last sphere, cylinder and axis values per eye as
     * text. They are written only by getMessageHandler before it copies them into the TextViews,
     * so they can keep stale values when a parse leaves a branch early.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    /**
     * Output fields for the readings. Each parser in this class writes into these six views
     * directly or through runOnUiThread. Nothing else in the activity reads them back.
     */
    private TextView r_tv_qiu, l_tv_qiu;
    private TextView r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    /**
     * Scratch copies of the right and left sphere, cylinder and axis, used by displayRxData case
     * "1", the case for the string ending in 7000A, and analysisTianleCommonData before formatting
     * the values for display.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * mHostIP holds the phone's own address as returned by GetLocalIp, and mLastIP holds the
     * target device derived from it. mLastIP is overwritten by several paths: the FTP and SMB
     * paths set it to the same subnet with last octet 47, getHostIp may set it from a saved value,
     * and addPatient turns it into a full HTTP base URL ending in "48:8080/".
     */
    private String mHostIP = "";    // 主机端-IP地址
    private String mLastIP = "";
    private TextView tv_pc_connect_status;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    /**
     * The four flags below, together with iszhurclick, record which value field last opened a
     * picker. onClick sets exactly one of them, and onMainEventBusAction uses it to route the
     * picked value into that field and then clears it.
     */
    private boolean iszhulclick;
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Set by initDeviceChoose from the "data" preferences file. mWorkOn is the "pcType" code,
     * defaulting to "1", and it selects the Bluetooth parser in displayRxData as well as the
     * pollers started in onResume.
     */
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private TextView tv_save;
    private TextView tv_check_detail;
    /**
     * Handles to the most recent worker thread of each poller, kept so that stopAllListenrs can
     * interrupt them. mThread is shared by ndkRunnable and ydxjByRunnable, so it only ever points
     * at whichever of the two started last.
     */
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mMLCSVXThread;
    private Thread mSyseyeKestrel3100m;
    private Thread mTOPCONThread;
    private Thread mThread;
    private ImageView[] imageViews2;
    private int currentIndicator2;

    private MyPagesAdapter2 myPageAdapter2;
    private LinearLayout ll_status;
    /**
     * Set to the current time in milliseconds in initData. readCFCXYanDiXiangJiFile uses it as the
     * subfolder name under the private "download" directory, so each opening of this screen
     * downloads into a fresh folder.
     */
    private String studentId;
    /**
     * Patient _id returned by the addPatient HTTP call. startTest and getPatient send it back to
     * the device to start a test and to poll for its result.
     */
    private String checkId;
    private boolean iszhurclick = false;

    /**
     * Accumulates Bluetooth fragments across broadcasts until a parser sees a complete frame. Most
     * parsers replace it with a new buffer when a fragment starts with their start marker;
     * analysisVISINIX_VX120CommonData only appends to it.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private LeProxy mLeProxy;
    /**
     * Fallback SMB host. Every SMB reader uses AppNetConfig.eyenurseBoxIp instead whenever that
     * value contains "192.168".
     */
    private String SambaIp = "192.168.30.1";

    /**
     * Image lists behind adapterZuoYan and adapterYouYan. Entries are added when a copied or
     * downloaded file is classified as left (OS, "L.jpg") or right (OD, "R.jpg"), and each entry's
     * local path is also the key used to skip duplicates.
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();


    /**
     * Holds the name of the last file handled by the SMB readers. In findMaster500NewFileTest it
     * is instead a plain concatenation of every name already processed, and a file is skipped when
     * its name occurs anywhere in that string.
     */
    private String fileName = "";
    private boolean isFileExist = false;
    /**
     * Byte count of the last read in smbNIDEK_ARK_510AGet, kept as a field rather than a local.
     */
    int bytes;
    private Thread mThreadJudgeSMBFileIsExisted;
    /**
     * Three-column grid; the second argument 1 is GridLayoutManager.VERTICAL and false means items
     * are not laid out in reverse. Both eyes use their own manager because a RecyclerView cannot
     * share one.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;

    /**
     * Comma-separated server paths returned by successful uploads, for example "p1,p2" after two
     * right-eye uploads. initData may prefill them from the intent, the save button stores them,
     * and checkNotEmpty counts their parts against the image lists.
     */
    private String rightPics = "";
    private String leftPics = "";
    /**
     * UTF-16 decoded text of the last file read by smbNIDEK_ARK_510AGet. It is kept as a field so
     * the catch block can hand the same text to the fallback parser.
     */
    private String mFinalResultUTF16;

    /**
     * The message "what" value set in initEvent. getMessageHandler does not check it and handles
     * every message it receives the same way.
     */
    public static final int GET_MSG = 6;
    InputMethodManager imm;


    /**
     * 接收 LeProxy 的广播，收到数据时交给 displayRxData 处理
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // The filter from makeFilter only delivers the MTU-changed and data-available actions.
        // MTU-changed falls to the default branch, so in practice only data-available does any
        // work here.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {

                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        // Any exception thrown while parsing a frame is logged here, so a
                        // malformed or partial frame from the instrument does not crash the
                        // broadcast delivery.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                    }

                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 每秒启动一次读取线程（getSmbFiles）
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick builds a new thread instead of reusing one, because a Thread can be
            // started only once.
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock returns at once if another worker holds the shared lock, so a slow
                    // SMB read is never overlapped by the next tick's worker; that tick simply
                    // does nothing. Every poller except weiQinRunnable uses this same static lock,
                    // so different readers also exclude one another.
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
            // The reschedule runs right after start, so the period counts from launch and not from
            // completion; a tick that finds the lock busy still reschedules.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每秒启动一次读取线程（getNdkSmbFiles）
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // Worker for pcType "12", "14" and the 310A code. It runs getNdkSmbFiles under the
            // same tryLock rule as the other SMB readers.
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
     * 每秒启动一次读取线程（NIDEK ARK-510A）
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            // Worker for the 510A reader. Unlike the other SMB readers it does not sort the files,
            // so it depends on the order in which the share lists them.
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
     * 每秒启动一次读取线程（getWeiQin），使用单独的锁
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses lockWeiQin instead of lock, so the local PDF scan in getWeiQin can run at the
            // same time as an SMB or FTP reader, while two scans never overlap each other.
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

    /**
     * 每秒启动一次读取线程（getMLCSVXFiles）
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            // Worker for the spreadsheet reader. It is only removed in stopAllListenrs; nothing
            // shown here posts MLCSVXRunnable.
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
     * 每1.5秒启动一次读取线程（Kestrel3100m）
     */
    Runnable runnableSyseyeKestrel3100m = new Runnable() {
        @Override
        public void run() {
            // Worker for YAN_DI_XIANG_TYPE "SYSEYE_KESTREL3100M", started by getcounnt. It polls
            // every 1.5 seconds instead of every second.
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
     * Shared by getSmbFilesSys and findMaster500NewFileTest. On the first pass after creation each
     * of them deletes what is already on the share instead of copying it, so only files that
     * appear after this screen opened are taken.
     */
    boolean isFirstIn = true;
    /**
     * Static, so the lock is shared across every instance of this activity as well as across the
     * SMB and FTP pollers of one instance.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    /**
     * Names already dispatched for copying by getSmbFilesSys. HashSet.add returns false for a name
     * already seen, which prevents copying the same file twice; smbSysEyeGet removes a name again
     * when the copy fails with "cannot access", so a later pass can retry it.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * 每2秒启动一次读取线程（findMaster500NewFileTest）
     */
    Runnable ydxjByRunnable = new Runnable() {
        @Override
        public void run() {
            // Reuses the mThread field also set by ndkRunnable. getcounnt only posts this runnable
            // for YAN_DI_XIANG_TYPE "KANGHUA_APS_AER".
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
            KLog.i("510a", "start");
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * 每秒启动一次读取线程（getCFCXYanDiXiangJiFiles）
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the FTP camera through getCFCXYanDiXiangJiFiles. That call also handles
            // reconnecting, so this worker may spend several connect timeouts in one tick while it
            // holds the shared lock.
            mCFCXYanDiXiangJiThread = new Thread() {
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
            KLog.i("result", "start");
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Declared below the Runnable that assigns it; Java allows this because the field is only
     * touched when run() executes, not while the instance is being built.
     */
    private Thread mCFCXYanDiXiangJiThread;

    /**
     * Created on the main thread, so handleMessage runs there and can touch the views directly. It
     * receives the text forwarded by the EApplication listener set in initEvent and parses it
     * according to pcType "7" or "8". Any other code only logs, and any parse exception ends in a
     * single toast asking the user to measure again or type the values in.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String res = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", res);
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                if (pcType.equals("7")) {
                    // The regex "OD\\(\\?\\):" matches the literal text "OD(?):". After '<' and
                    // '|' are removed, the text after that marker is split on "OS(?):" into a
                    // right part (split[0]) and a left part (split[1]).
                    String substring = res.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1];
                    String[] split = substring.split("OS\\(\\?\\):");
                    String[] rxResult = split[1].split("SE");
                    String rSphere = split[0].split("DS")[0];
                    String rCylinder = split[0].split("DS")[1].split("DC")[0];
                    // The axis is read only when the text between "DC" and "SE" contains "@";
                    // otherwise it becomes an empty string and the axis field is cleared.
                    String rAxis = split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";

                    String lSphere = rxResult[0].split("DS")[0];
                    String lCylinder = rxResult[0].split("DS")[1].split("DC")[0];
                    String lAxis = rxResult[0].split("DS")[1].split("DC")[1].contains("@") ? rxResult[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : "";

                    qiujingRight = rSphere.trim();
                    qiujingLeft = lSphere.trim();
                    zhujingRight = rCylinder.trim();
                    zhujingLeft = lCylinder.trim();
                    zhouweiRight = rAxis.trim();
                    zhouweiLeft = lAxis.trim();

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    // A confirmation sound plays only after all six fields are set, so a parse
                    // that throws part way is silent and ends in the toast instead.
                    MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // A frame with both "<R>" and "<L>" tags is treated as one format, split on
                    // "SE". Anything else is parsed as the "<OD>"/"<OS>" format in the else
                    // branch.
                    if (res.contains("<R>") && res.contains("<L>")) {
                        String[] split = res.split("SE");
                        // At least three "SE" parts are needed, the right block and the left block
                        // plus the trailing part. A shorter frame sets nothing and leaves the
                        // previous values on screen.
                        if (split.length > 2) {
                            // Takes the text after the first "A" of the right block and splits it
                            // on single spaces. Tokens longer than one character are kept, so
                            // empty strings and stray one-letter pieces are dropped.
                            String[] result = split[0].split("A")[1].split(" ");
                            List<String> rightTokens = new ArrayList<>();
                            for (int i = 0; i < result.length; i++) {
                                if (!"".equals(result[i]) && result[i].length() > 1) {
                                    rightTokens.add(result[i]);
                                }
                            }
                            // The guard needs a fourth token, because rightTokens.get(3) reads the
                            // axis.
                            if (rightTokens.size() > 3) {
                                qiujingRight = rightTokens.get(1);
                                zhujingRight = rightTokens.get(2);
                                String zw = rightTokens.get(3);
                                // Only the first three characters of the axis token are kept, for
                                // example "090xx" gives "090". A shorter token throws, and the
                                // outer catch turns that into the error toast.
                                zhouweiRight = zw.substring(0, 3);
                            }
                            String[] result1 = split[1].split("A")[1].split(" ");
                            List<String> leftTokens = new ArrayList<>();
                            for (int i = 0; i < result1.length; i++) {
                                if (!"".equals(result1[i]) && result1[i].length() > 1) {
                                    leftTokens.add(result1[i]);
                                }
                            }
                            if (leftTokens.size() > 3) {
                                qiujingLeft = leftTokens.get(1);
                                zhujingLeft = leftTokens.get(2);
                                String zw1 = leftTokens.get(3);
                                zhouweiLeft = zw1.substring(0, 3);
                            }


                        }
                    } else {
                        // Format without "<R>"/"<L>": the right block lies between "<OD>" and
                        // "<OS>" and the left block after "<OS>". In each block the text after the
                        // first "A" and before "SE" is split on runs of exactly four spaces, and
                        // parts 1, 2 and 3 are sphere, cylinder and axis.
                        String[] split = res.split("<OD>")[1].split("<OS>");
                        String[] rArry = split[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", rArry[0].trim());
                        Log.e("看看索维拿到什么了左", rArry[1].trim());
                        Log.e("看看索维拿到什么了左", rArry[2].trim());
                        Log.e("看看索维拿到什么了左", rArry[3].trim());

                        String[] lArry = split[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", lArry[0].trim());
                        Log.e("看看索维拿到什么了右", lArry[1].trim());
                        Log.e("看看索维拿到什么了右", lArry[2].trim());
                        Log.e("看看索维拿到什么了右", lArry[3].trim());

                        qiujingRight = rArry[1].trim();
                        qiujingLeft = lArry[1].trim();
                        zhujingRight = rArry[2].trim();
                        zhujingLeft = lArry[2].trim();
                        zhouweiRight = rArry[3].trim();
                        zhouweiLeft = lArry[3].trim();

                        // An empty column becomes "0" rather than an empty field. This happens for
                        // example when the instrument leaves a cylinder blank.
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
                    // These six writes are shared by both "8" formats, so a frame in the tagged
                    // format that fails its token guard re-displays whatever values the fields
                    // already held.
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
     * Runs addPatient, which starts the HTTP registration, test and polling chain, whenever this
     * runnable is posted.
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    /**
     * Separate main-thread handler for the getPatient polling loop. Because it is not `handler`,
     * the removeCallbacksAndMessages call in onResume does not touch it.
     */
    Handler myhandler = new Handler();
    /**
     * Delay in milliseconds between getPatients polls, and the wait after runPatientTest before
     * the first poll.
     */
    private long SCAN_PERIOD = 2000L;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must come before initData, whose initMyDuoGuangPu uses the
        // RecyclerViews, and before initData1 and initData2, which use the pagers and indicator
        // layouts. imm is assigned before any click can reach onClick. The screen is kept on while
        // this activity is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_di_xiang_ji);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }


    /**
     * Creates the per-opening folder id, binds the two image grids, and then, when the caller
     * passed earlier picture paths in "pics_right" or "pics_left", asks whether to upload again or
     * only view.
     */
    private void initData() {
        studentId = System.currentTimeMillis() + "";

        initMyDuoGuangPu();

        Intent intent = getIntent();
        String showRightPics = intent.getStringExtra("pics_right");
        String showLeftPics = intent.getStringExtra("pics_left");
        // The dialog is built only when at least one of the two extras differs from the empty
        // string.
        if (!"".equals(showLeftPics) || !"".equals(showRightPics)) {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    ToastUtil.show("请重新上传数据");

                }

                @Override
                public void noClick() {
                    if (!"".equals(showRightPics)) {
                        rightPics = showRightPics;
                        if (rightPics.contains(",")) {
                            String[] split = rightPics.split(",");
                            for (int i = 0; i < split.length; i++) {
                                DiXingTuBean diXingTuBean = new DiXingTuBean();
                                String s = split[i];
                                diXingTuBean.setTuPianUrl(s);
                                mDiXingTuYouYanBeans.add(diXingTuBean);
                            }
                        } else {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(rightPics);
                            mDiXingTuYouYanBeans.add(diXingTuBean);
                        }
                    }

                    if (!"".equals(showLeftPics)) {
                        leftPics = showLeftPics;
                        if (leftPics.contains(",")) {
                            String[] split = leftPics.split(",");
                            for (int i = 0; i < split.length; i++) {
                                DiXingTuBean diXingTuBean = new DiXingTuBean();
                                String s = split[i];
                                diXingTuBean.setTuPianUrl(s);
                                mDiXingTuZuoYanBeans.add(diXingTuBean);
                            }
                        } else {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(leftPics);
                            mDiXingTuZuoYanBeans.add(diXingTuBean);
                        }
                    }
                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                }
            }, "温馨提示", "您已经上传过当前患者该项目数据，是否需要重新上传？", "重新上传", "仅查看");
            // isShowing is false right after the dialog is built, so this always shows it.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    /**
     * Each grid gets its own adapter and layout manager. adapterYouYan serves the right-eye list
     * and adapterZuoYan the left-eye list, and setRefreshList later replaces their contents.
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
     * Messages from the application listener are forwarded to getMessageHandler with what = GET_MSG and
     * the text under the key "MSG".
     */
    private void initEvent() {
        // Called from onResume, so each resume installs the listener again and then lets getcounnt
        // start the camera-specific poller on `handler`. stopAllListenrs sets the listener back to
        // null.
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                // The listener may be called off the main thread, so the text is wrapped in a
                // Message and handed to getMessageHandler, which parses it on the main thread.
                Message message = Message.obtain();
                message.what = GET_MSG;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }

    /***判断是哪个设备**/
    private void initDeviceChoose() {
        // Reads the "pcType" code from the "data" preferences file, the same file
        // getMessageHandler reads, and defaults it to "1".
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Polls the share root every 1.5 seconds. Files whose names contain ".jpg", ".jpeg" or ".png"
     * count as images and everything else is deleted on every pass. On the first pass the images
     * are deleted too, and on later passes each name not yet in fileNameHashSet is copied on its
     * own thread. SMB errors are caught and logged, so a missing share just makes the tick do
     * nothing.
     */
    private void getSmbFilesSys() {
        String mfile = "smb://" + SambaIp + "/share/";
        // The default share host is replaced whenever the configured box address contains
        // "192.168". The same rule appears in every SMB reader in this class.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            mfile = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile smbPath = new SmbFile(mfile);
            KLog.d("smb", "beforeFileExists");
            if (smbPath.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbPath.listFiles();
                // listFiles is only reached when exists() is true, so files is an array here,
                // though it may be empty.
                KLog.d("smb", "file.listFiles():" + files.length);
                final List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> unUsedFiles = new ArrayList<>();
                for (SmbFile file : files) {
                    Log.e("看看这个文件名称", file.getName());
                    if (file.getName().contains(".jpg") || file.getName().contains(".jpeg") || file.getName().contains(".png")) {
                        topconFiles.add(file);
                    } else {
                        unUsedFiles.add(file);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first pass clears old images from the share. If a delete fails, that file is
                // simply skipped, since the next passes ignore it as soon as its name is in the
                // set... only once it is added there, which happens on a later pass.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    // From now on new images are copied instead of deleted, and the flag is never
                    // set back while this instance lives.
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        //去除掉已经存在的文件，一遍不重复拷贝
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
                            final int finalI = i;
                            // Each new image is copied on its own thread. Each copy holds the
                            // shared lock, so copies run one at a time and do not overlap the
                            // readers that share it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    lock.lock();
                                    try {
                                        smbSysEyeGet(topconFiles.get(finalI));
                                    } finally {
                                        lock.unlock();
                                    }
                                }
                            }).start();
                        }
                    }
                }
                // Non-image files are removed on every pass so the share only keeps images waiting
                // to be copied.
                for (int i = 0; i < unUsedFiles.size(); i++) {
                    try {
                        unUsedFiles.get(i).delete();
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
     * Copies one share image into the private "download" directory under the same name, then
     * routes it by name: "OS" goes to the left list and "OD" to the right list, with "OS" checked
     * first. A path already in the list returns early, after the copy but before the upload, and
     * the finally block still closes both streams. A name with neither marker is copied but never
     * shown.
     */
    public void smbSysEyeGet(final SmbFile item) {
        String fileName = item.getName();
        String filePath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + item.getName();
        Log.e("test", "new thread to" + filePath);
        SmbFileInputStream is = null;
        FileOutputStream fos = null;

        try {
            File file = null;
            file = new File(filePath);
            try {
                if (!file.exists()) {
                    File filexx = new File(file.getParent());
                    filexx.mkdirs();
                    file.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }

            is = new SmbFileInputStream(item);
            fos = new FileOutputStream(filePath);
            // A 1,024,000-byte buffer, so most images are read in only a few calls.
            byte[] buffer = new byte[1024 * 1000];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            Log.e("test", "数据写完了");

            if (fileName.contains("OS")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(filePath);
                for (DiXingTuBean mDiXingTuZuoYanBean : mDiXingTuZuoYanBeans) {
                    if (mDiXingTuZuoYanBean.getTuPianUrl().equals(filePath)) {
                        return;
                    }
                }
                // The upload starts before the bean is added, and adding the bean is what lets
                // checkNotEmpty count this image. Until the upload callback appends a server path,
                // the save button reports that images are still uploading.
                uploadImageYanDiTuLeft(filePath);
                mDiXingTuZuoYanBeans.add(diXingTuBean);
                // This method runs on a worker thread, so adapter refreshes have to be posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (fileName.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(filePath);
                for (DiXingTuBean mDiXingTuYouYanBean : mDiXingTuYouYanBeans) {
                    if (mDiXingTuYouYanBean.getTuPianUrl().equals(filePath)) {
                        return;
                    }
                }
                uploadImageYanDiTuRight(filePath);
                mDiXingTuYouYanBeans.add(diXingTuBean);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
            }

        } catch (Exception e) {
            // A failure whose message contains "cannot access" removes the name from
            // fileNameHashSet, so the next poll tries that file again. Any other failure leaves
            // the name in the set and the file is not retried.
            if (e.toString().contains("cannot access")) {
                fileNameHashSet.remove(item.getName());
            }
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts the image poller chosen by the YAN_DI_XIANG_TYPE setting. The first type posts the
     * 1.5 second share poller. MULE_CFCX first makes sure the FTP client is connected, retrying up
     * to three times on a background thread, and posts CFCXYanDiXiangJiRunnable only when
     * connected. KANGHUA_APS_AER resolves the device address with getHostIp and posts the 2 second
     * share poller. Any other value starts nothing.
     */
    public void getcounnt() {
        String string = SPUtil.getString("YAN_DI_XIANG_TYPE", "");
        if (string.equals("SYSEYE_KESTREL3100M")) {
            //SYSEYE_KESTREL3100M
            handler.postDelayed(runnableSyseyeKestrel3100m, 1000);
        } else if (string.equals("MULE_CFCX")) {
            //视见眼底相机-MULE-CFCX
            EasyFtpUtil.getInstance();
            // This first connection check runs on the main thread. Only the reconnect attempts are
            // moved to a background thread.
            boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!connected) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        // Each of the three attempts first checks whether the client is already
                        // connected and stops if so. Otherwise it sets port 2121 and a 3000 ms
                        // connect timeout and connects anonymously to the phone's subnet with last
                        // octet 47. For example host "a.b.c.23" gives prefix "a.b.c." and target
                        // "a.b.c.47".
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
                                mHostIP = GetLocalIp.getHostIP();
                                int i1 = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, i1 + 1);
                                mLastIP = mLastIP + "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP,
                                        "anonymous",
                                        "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // After three failed attempts a toast lists what to check, including the
                        // derived static address, the gateway, which is the phone's own address,
                        // and the FTP port 2121.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("当前选择的验光仪是：眼底相机CFCX。" + "\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121");
                                }
                            });
                        } else {
                            // removeCallbacks comes before postDelayed so the FTP poller is never
                            // queued twice, even if it was already posted.
                            handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }

                    }
                }).start();

            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
        } else if (string.equals("KANGHUA_APS_AER")) {
            // getHostIp sets mLastIP, which findMaster500NewFileTest uses to build its share URL.
            // When no address can be found it returns after a toast, and mLastIP keeps its
            // previous value.
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        }
    }

    //实时查找共享目录中的新文件
    private void findMaster500NewFileTest() {
        // The URL is built from mLastIP on each tick, or from the configured box address plus
        // ConstantValue.SMB_FILE_NAME_CANBEUSE when that address contains "192.168".
        String url = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> filelist = new ArrayList<>();
            //当是第一次进来
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(filelist, url);
                return;
            } else {
                getFilesCsv(filelist, url);

            }
            if (filelist.size() <= 0) {
                return;
            }
            if (filelist.size() > 0) {
                for (int j = 0; j < filelist.size(); j++) {
                    // fileName is used as a seen list: each new name is appended to it before its
                    // copy starts, so a name found anywhere inside the concatenation is not copied
                    // again on later ticks.
                    if (!fileName.contains(filelist.get(j).getName())) {
                        fileName = fileName + filelist.get(j).getName();
                        smbmaster500refliteGet(filelist.get(j));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //****************视见眼底相机-MULE-CFCX----------开始*************************************

    //视见眼底相机-MULE-CFCX
    private void getCFCXYanDiXiangJiFiles() {
        // Runs on the worker thread every second. When connected it reads the folder. Otherwise it
        // makes up to three reconnect attempts with the same port, timeout and .47 target as
        // getcounnt and shows the same toast when all fail. A tick that reconnects does not read;
        // the next tick does.
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readCFCXYanDiXiangJiFile();
        } else if (!connected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                EasyFtpUtil.getInstance();
                connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (connected) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    mHostIP = GetLocalIp.getHostIP();
                    int i1 = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, i1 + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP,
                            "anonymous",
                            "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EasyFtpUtil.getInstance();
            connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!connected) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("当前选择的验光仪是：眼底相机CFCX。" + "\n" +
                                "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121");
                    }
                });
            }
        }
    }

    //视见眼底相机-MULE-CFCX读取文件列表
    public void readCFCXYanDiXiangJiFile() {
        // Lists "/Eye/1/" on the FTP device. Names without ".jpg" are deleted remotely. Each
        // ".jpg" is downloaded into download/studentId, added to the left or right list when its
        // name ends in "OS.jpg" or "OD.jpg", uploaded, and then deleted from the device. If the
        // working directory cannot be entered, only the result is logged.
        try {
            //ftp类
            EasyFtpUtil.getInstance();
            easyFTP easyFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = easyFtp.setWorkingDirectory(
                    "/Eye/1/");
            if (ftp) {
                String[] list = easyFtp.listName();
                for (final String s : list) {
                    if (!s.contains(".jpg")) {
                        easyFtp.getFtpClient().deleteFile("/Eye/1/" + s);
                        continue;
                    }
                    KLog.i("isEasyFTPConnected", s);

                    // All downloads of this screen go into one folder named after studentId, so
                    // images from an earlier opening are never mixed into this patient's lists.
                    String studentFolder = getDir("download", Context.MODE_PRIVATE).getAbsolutePath()
                            + File.separator + studentId;
                    String imagesPath1 = studentFolder + "/" + s;
                    File file = new File(imagesPath1);
                    // Skips any remote name that would resolve outside studentFolder. For example
                    // the name "../x.jpg" under folder "/d/123" becomes "/d/x.jpg", which does not
                    // start with "/d/123/", so it is neither downloaded nor deleted.
                    if (!isInsideFolder(new File(studentFolder), file)) {
                        continue;
                    }
                    try {
                        if (!file.exists()) {
                            new File(file.getParent()).mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception ex) {
                    }

                    easyFtp.downloadFile(
                            "/Eye/1/" + s, imagesPath1);
                    // Only the name's ending decides the eye. A ".jpg" that ends in neither marker
                    // is downloaded and then deleted from the device without ever being shown.
                    if (s.endsWith("OS.jpg")) {
                        DiXingTuBean item = new DiXingTuBean();
                        item.setTuPianUrl(imagesPath1);
                        for (DiXingTuBean diXingTuYouYanBean : mDiXingTuZuoYanBeans) {
                            if (diXingTuYouYanBean.getTuPianUrl().equals(imagesPath1)) {
                                // A path already in the list ends the whole method, not just this
                                // entry, so the remaining names wait for the next tick and this
                                // remote file is not deleted.
                                return;
                            }
                        }
                        // Here the bean is added and the grid refreshed before the upload starts,
                        // so the image appears at once even while its server path is still missing
                        // from leftPics.
                        mDiXingTuZuoYanBeans.add(item);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                        //上传左侧眼底图片
                        uploadImageYanDiTuLeft(imagesPath1);

                    } else if (s.endsWith("OD.jpg")) {
                        DiXingTuBean item = new DiXingTuBean();
                        item.setTuPianUrl(imagesPath1);
                        for (DiXingTuBean diXingTuYouYanBean : mDiXingTuYouYanBeans) {
                            if (diXingTuYouYanBean.getTuPianUrl().equals(imagesPath1)) {
                                return;
                            }
                        }
                        mDiXingTuYouYanBeans.add(item);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });

                        //上传右侧眼底图片
                        uploadImageYanDiTuRight(imagesPath1);
                    }
                    // The remote file is deleted after handling, so the next listing only holds
                    // images taken since this one.
                    boolean b = easyFtp.getFtpClient().deleteFile("/Eye/1/" + s);
                    KLog.i("isEasyFTPConnected", "delete result " + b);
                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The folder path gets a
     * trailing separator so that "/d/1234/x" is not taken as inside "/d/123". If resolving a path
     * throws IOException, the file counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    //****************视见眼底相机-MULE-CFCX----------结束*************************************


    private void initViews() {
        // Finds and wires every view this activity uses. The sphere and cylinder fields, the four
        // axis-related views and both picker panels all send their clicks to onClick.
        findViewById(R.id.linear1_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("检查情况");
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
        rc_zuo_yan = findViewById(R.id.rc_zuo_yan);
        rc_you_yan = findViewById(R.id.rc_you_yan);
    }

    /**
     * Handles two independent groups of ids. The first group covers navigation and saving; the
     * second opens a value picker for a sphere or cylinder field or closes a picker panel. The ids
     * differ, so at most one branch of each group runs for a click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // AntiShake ignores a second tap within 1000 ms, so a double tap does not open two
        // device-connection screens or save twice.
        if (id == R.id.tv_check_detail || id == R.id.ll_status) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {//判断是否多次点击
                KLog.i("doublieClick", "double clicked");
                return;
            }
            startActivity(new Intent(this, LianJieSheBeiActivity.class));
            // Pollers and listeners are stopped when going to the connection screen. onResume
            // starts them again when the user comes back.
            stopAllListenrs();

        } else if (id == R.id.iv_back || id == R.id.linear1_back) {
            finish();
        } else if (id == R.id.tv_save) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {//判断是否多次点击
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // Saving stores the uploaded server paths, not the local files, as JSON under
            // "refractionData" in SPUtil, and then closes the screen. It only proceeds once every
            // shown image has a matching uploaded path.
            if (checkNotEmpty()) {
                PicsDataParams picsDataParams = new PicsDataParams();
                picsDataParams.setPics_right(rightPics);
                picsDataParams.setPics_left(leftPics);
                picsDataParams.setDescription("");
                SPUtil.put("refractionData", GsonTools.createGsonString(picsDataParams));
                ToastUtil.show("保存成功");
                finish();
            }
        }

        // A sphere field opens panel linear1 on page 5 of the first pager and highlights indicator
        // 5. Only the flag for the tapped eye is set, so the next picked value goes to that eye's
        // sphere field.
        if (id == R.id.r_tv_k1) {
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
        } else if (id == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (id == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (id == R.id.r_tv_k2) {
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
        } else if (id == R.id.l_tv_k1) {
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
        } else if (id == R.id.l_tv_k2) {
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
     * Save is refused with "no data" when both image lists are empty. Otherwise each list's size
     * must equal the number of comma-separated paths in the matching uploaded string, an empty
     * string counting as 0. For example two right images with rightPics "p1" give 2 against 1, and
     * the user is told the images are still uploading.
     */
    private boolean checkNotEmpty() {

        if ((mDiXingTuYouYanBeans == null || mDiXingTuYouYanBeans.size() <= 0)
                && (mDiXingTuZuoYanBeans == null || mDiXingTuZuoYanBeans.size() <= 0)) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        }

        int size1 = mDiXingTuYouYanBeans.size();
        int size2 = mDiXingTuZuoYanBeans.size();

        int r = 0, l = 0;
        if (!"".equals(rightPics)) {
            if (rightPics.contains(",")) {
                String[] split_r = rightPics.split(",");
                r = split_r.length;
            } else {
                r = 1;
            }
        }
        if (!"".equals(leftPics)) {
            if (leftPics.contains(",")) {
                String[] split_l = leftPics.split(",");
                l = split_l.length;
            } else {
                l = 1;
            }
        }

        if (size1 == r && size2 == l) {
            return true;
        } else {
            ToastUtil.show("图片上传中，请稍后");
            return false;
        }

    }

    /**
     * Resets the schedule, reads the device code, installs the listener and the camera poller
     * through initEvent, registers the Bluetooth receiver for Bluetooth codes, and starts the SMB
     * or local poller for the current pcType. It runs on every return to this screen, so changes
     * made on the connection screen take effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing `handler` first means the postDelayed calls below and in getcounnt never stack
        // on top of runnables left from an earlier resume.
        handler.removeCallbacksAndMessages(null);

        initDeviceChoose();

        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothmacaddress = MacUtil.getRefractometerBluetoothMac(this);
        if (bluetoothName != null && !"".equals(bluetoothName)) {
        }
        ServiceStartUtil.startBackService(this);
        //需要走蓝牙的时候
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120) || mWorkOn.equals("新缘FA-6100K")

        ) {
            // The code list guarding this registration must stay identical to the one in onStop,
            // so that every registration is paired with exactly one unregistration.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // When the saved instrument is already connected, a 251-byte MTU is requested so that
            // larger Bluetooth packets can arrive. The result is only logged.
            if (bluetoothmacaddress != null && !bluetoothmacaddress.equals("") && ClientManager.getClient().getConnectStatus(bluetoothmacaddress) == Constants.STATUS_DEVICE_CONNECTED) {
                boolean b = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251);
                Log.e("看看这个修改结果是什么", "" + b);
            }
        }

        judgeWifi();

        // Flag for code outside this class, set while this screen is in front and cleared in
        // onStop.
        ConstantValue.is_qu_guang_live = true;
        // Chooses the share poller from the pcType code: "6" and "9" read the newest file, "12",
        // "14" and the 310A code read the text file, and two other codes start the 510A reader and
        // the PDF scan. Other codes start nothing here.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();
    }

    /**
     * Removes all eight pollers from `handler`, stops and clears the WL_SL_100_ServerThread
     * singleton, detaches the application listener and pending messages, interrupts the worker
     * threads that are still alive, and deletes the private "weilun2" directory.
     */
    private void stopAllListenrs() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);

        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(ydxjByRunnable);

        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        EApplication.getInstance().setListener(null);
        // Dropping queued messages stops a message posted just before the listener was cleared
        // from updating the fields afterwards.
        getMessageHandler.removeCallbacksAndMessages(null);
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

        // forceDelete throws when the directory is missing or cannot be removed. The catch logs
        // it, so stopping never fails because of this cleanup.
        String pathBase = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(pathBase));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")
                || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120) || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
    }

    /**
     * Only these two actions reach mLocalReceiver. Its cases for GATT disconnect and RSSI are not
     * in this filter.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * For codes "12", "14", "6" and "9" this only logs whether the phone's Wi-Fi name starts with
     * "\"eyenurse-box". SSIDs come back wrapped in double quotes, which is why the prefix starts
     * with a quote; a null SSID is logged as "null".
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {

            boolean b = WifiUtils.isWifiConnected(this);
            if (b) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }

    /**
     * Builds the eleven-page first pager and shows page 5. The indicator views are the first
     * eleven children of linearLayout, so that layout must hold at least eleven ImageView children
     * or the cast or setBackgroundResource fails.
     */
    private void initData1() {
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
        //添加adapter
        id_view_pager.setAdapter(myPageAdapter);
        id_view_pager.setCurrentItem(5);

        int pageSize = fragmentList.size();
        //初始化指示点
        imageViews = new ImageView[pageSize];
        for (int i = 0; i < pageSize; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        //设置初始化图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //设置ViewPager监听事件
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every indicator is set to grey and then the selected one to blue, so exactly one is
            // highlighted after each page change.
            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Builds the six-page second pager for the cylinder picker and shows page 3. Its indicators
     * are the first six children of linear_view_pager.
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
        id_view_pager2.setCurrentItem(3);
        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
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

                ImageView[] views = imageViews2;
                int length = views.length;

                for(int index = 0; index < length; ++index) {
                    ImageView imageView = views[index];
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
    }


    /**
     * Delivered on the main thread. Both result events carry a list of six values, in the order
     * right sphere, cylinder, axis and left sphere, cylinder, axis, which are copied into the
     * fields. A list with fewer than six entries throws from get.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List<CharSequence> list = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(list.get(0));
                r_tv_zhu.setText(list.get(1));
                r_tv_zhou.setText(list.get(2));
                l_tv_qiu.setText(list.get(3));
                l_tv_zhu.setText(list.get(4));
                l_tv_zhou.setText(list.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> list = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(list.get(0));
                r_tv_zhu.setText(list.get(1));
                r_tv_zhou.setText(list.get(2));
                l_tv_qiu.setText(list.get(3));
                l_tv_zhu.setText(list.get(4));
                l_tv_zhou.setText(list.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This event only warns that some values were read wrongly. The fields are left
            // unchanged.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * Handles picker action 7 on the main thread. The sphere blocks give the value to the left
     * sphere when ischeckl is set, else to the right sphere when ischeckr is set, and clear that
     * flag. The cylinder blocks do the same with iszhulclick and iszhurclick. Since each block
     * clears its flag, only the first sphere block and the first cylinder block can write; the
     * repeated blocks find their flags already cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event1是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
                        ischeckr=false;
                    }
                }
                // The delay lets the picker finish its own click handling before its panel is
                // hidden. Each block posts one such hide, so an action-7 event queues eleven hides
                // of linear1 and six of linear2, all after 40 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event2是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event3是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event4是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event5是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event6是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event7是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event8是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event9是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event10是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event11是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (ischeckl){
                        l_tv_qiu.setText(extraStr);
                        ischeckl=false;
                    } else if (ischeckr){
                        r_tv_qiu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event12是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    // From here the blocks write cylinder values and hide linear2. They check the
                    // left flag iszhulclick before the right flag iszhurclick.
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event13是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event14是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event15是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event16是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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
            if (action.action==7){
                String extraStr = action.getExtraStr();
                Log.e("看看这个event17是什么",extraStr+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (extraStr!=null){
                    if (iszhulclick){
                        iszhulclick=false;
                        l_tv_zhu.setText(extraStr);
                    } else if (iszhurclick){
                        r_tv_zhu.setText(extraStr);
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

    // 根据当前选择的验光仪解析蓝牙数据，填入左右眼的球镜、柱镜、轴位
    private void displayRxData(Intent intent) {
        // Reads the raw packet bytes from the broadcast, reports them through
        // showDataFromTLAndUpload under the mapped device name or "unknown", and then hands them
        // to the parser for the current pcType. Named device codes are checked first; the numeric
        // codes and the string ending in 7000A are handled in the switch.
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String data_1 = null;
        try {
            data_1 = new String(data, "utf-8");
            KLog.i("看看这个收到了什么", data_1);

        } catch (Exception e) {

        }

        try {
            // The name lookup is done twice, once for the null test and once for the value. A
            // decoding exception here is only printed and does not stop the parsing below.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(data, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data, mWorkOn);
        } else if (mWorkOn.equals("\u65b0\u7f18FA-6100K")) {
            analysisFA_6100KCommonData(data, mWorkOn);
        } else {
            switch (mWorkOn) {
                case "1":
                    String data_2 = null;
                    try {
                        data_2 = new String(data, "utf-8");
                        KLog.e("看看这个收到了什么", data_2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Case "1" frames start with "<" and end with ">". A fragment starting with
                    // "<" opens a new buffer, any other fragment is appended, and parsing waits
                    // until the buffer ends with ">".
                    if (data_2.startsWith("<")) {
                        stringBuffer = new StringBuffer("");//每次重置第一遍流水账
                        stringBuffer.append(data_2);
                    } else {
                        stringBuffer.append(data_2);
                    }
                    KLog.e("看看这个收到了什么", data_2);
                    if (stringBuffer.toString().endsWith(">")) {
                        Log.e("看看这个接收数据", stringBuffer.toString());
//                获取左右眼球,左右眼柱,左右眼轴参数
                        String TemData = stringBuffer.toString();
                        // Fields are cut by their labels. For example
                        // "...,R,S=-1.25,C=-0.50,A=90,SE=...,L,S=-2.00,C=-0.75,A=180,SE=...>"
                        // gives right "-1.25", "-0.50", "90". The left cylinder and axis come from
                        // index 2 of the split, the text after the second ",C=" and ",A=".
                        rS = TemData.split(",R,S=")[1].split(",C=")[0];
                        rC = TemData.split(",C=")[1].split(",A=")[0];
                        rA = TemData.split(",A=")[1].split(",SE=")[0];
                        lS = TemData.split(",L,S=")[1].split(",C=")[0];
                        lC = TemData.split(",C=")[2].split(",A=")[0];
                        lA = TemData.split(",A=")[2].split(",SE=")[0];
                        // zhuanHuan turns sphere and cylinder into two decimals with a "+" for
                        // positive values, so "-0.5" becomes "-0.50". Axis text is shown as
                        // received.
                        r_tv_qiu.setText(zhuanHuan(rS));
                        l_tv_qiu.setText(zhuanHuan(lS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        r_tv_zhou.setText(rA);
                        l_tv_zhou.setText(lA);
                        KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    }
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                    analysisTianleCommonData(data, mWorkOn);
                    break;

                // Codes "9" and "10" use fixed character columns: right sphere 3 to 9, cylinder 11
                // to 15, axis 17 to 20, and left sphere 24 to 30, cylinder 32 to 36, axis 38 to
                // 41, with spaces removed. A packet shorter than 42 characters throws, and
                // mLocalReceiver's catch logs it.
                case "9":
                    String newdata = new String(data);
                    Log.e("看看拓普康收到了什么", newdata + "");
                    String r_tv_qiu_2 = newdata.substring(3, 10);
                    String r_tv_zhu_2 = newdata.substring(11, 16);
                    String r_tv_zhou_2 = newdata.substring(17, 21).replaceAll(" ", "");
                    String l_tv_qiu_2 = newdata.substring(24, 31);
                    String l_tv_zhu_2 = newdata.substring(32, 37);
                    String l_tv_zhou_2 = newdata.substring(38, 42).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_2);
                    r_tv_qiu.setText(r_tv_qiu_2.replaceAll(" ", ""));
                    l_tv_qiu.setText(l_tv_qiu_2.replaceAll(" ", ""));
                    r_tv_zhu.setText(r_tv_zhu_2.replaceAll(" ", ""));
                    l_tv_zhu.setText(l_tv_zhu_2.replaceAll(" ", ""));
                    r_tv_zhou.setText(r_tv_zhou_2);
                    l_tv_zhou.setText(l_tv_zhou_2);
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    break;
                case "10":
                    String newdataZG = new String(data);
                    Log.e("看看拓普康收到了什么", newdataZG + "");
                    String r_tv_qiu_z = newdataZG.substring(3, 10);
                    String r_tv_zhu_z = newdataZG.substring(11, 16);
                    String r_tv_zhou_z = newdataZG.substring(17, 21).replaceAll(" ", "");
                    String l_tv_qiu_z = newdataZG.substring(24, 31);
                    String l_tv_zhu_z = newdataZG.substring(32, 37);
                    String l_tv_zhou_z = newdataZG.substring(38, 42).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_z);
                    r_tv_qiu.setText(r_tv_qiu_z.replaceAll(" ", ""));
                    l_tv_qiu.setText(l_tv_qiu_z.replaceAll(" ", ""));
                    r_tv_zhu.setText(r_tv_zhu_z.replaceAll(" ", ""));
                    l_tv_zhu.setText(l_tv_zhu_z.replaceAll(" ", ""));
                    r_tv_zhou.setText(r_tv_zhou_z);
                    l_tv_zhou.setText(l_tv_zhou_z);
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    break;
                case "HAI_WEI_CHI_HRK_7000A":
                    String data_zhongxijian = null;
                    try {
                        data_zhongxijian = new String(data, "utf-8");
                        KLog.e("看看这个收到了什么", data_zhongxijian);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Frames start with "S" and end with "E". A fragment starting with "S" opens a
                    // new buffer, and parsing waits until the buffer ends with "E".
                    if (data_zhongxijian.startsWith("S")) {
                        stringBuffer = new StringBuffer("");//每次重置第一遍流水账
                        stringBuffer.append(data_zhongxijian);
                    } else {
                        stringBuffer.append(data_zhongxijian);
                    }
                    KLog.e("看看这个收到了什么", data_zhongxijian);
                    if (stringBuffer.toString().endsWith("E")) {//一次完整的数据以E结尾
                        Log.e("看看这个接收数据", stringBuffer.toString());
                        String TemData = stringBuffer.toString();
                        // A completed frame longer than 74 characters is rejected with a toast
                        // instead of being parsed.
                        if (TemData.length()>74){
                            ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                        }else {
//                获取左右眼球,左右眼柱,左右眼轴参数
                            String[] data_parts = TemData.split(" ");
                            // The frame is split on single spaces: tokens 5 to 7 are right sphere,
                            // cylinder and axis, and tokens 10 to 12 the left ones, all shown as
                            // received.
                            rS = data_parts[5];
                            rC = data_parts[6];
                            rA = data_parts[7];
                            lS = data_parts[10];
                            lC = data_parts[11];
                            lA = data_parts[12];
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

                    break;

                default:
                    break;

            }


        }
    }

    /**
     * 所有验光仪蓝牙数据接收之后都传给这个方法：取流水号并递增，检查网络状态
     *
     * @param deviceName 设备名称
     * @param data       整组字符串转换后的
     */
    private void showDataFromTLAndUpload(String deviceName, String data) {
        // Reads StaticValue.serialId under the class lock into a local, increments the shared
        // counter, and calls the network availability check. Each call advances the counter by
        // one, and the parsers call this once for the frame plus once per eye.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(this);
    }

    /**
     * The buffer is only appended to here and never reset, so a frame is handled once the
     * accumulated text contains "RS_3=". Right values are cut from the last "RS_3=" onward between
     * the labels ";C_3", ";A_3=" and ";ZP3=", and left values between "LS_3=" and the last
     * ";C_3=", ";A_3=" and ";ZP3". Each value passes through KotlinUtil.DeleteHeadZero before it
     * is shown.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        String AllData = new String(data);
        stringBuffer.append(AllData);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye is read from the last "RS_3=" onward, so the newest frame is used
                // even though the buffer keeps earlier ones. The +5 skips the five characters of
                // "RS_3=" itself.
                String rightFrame = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("RS_3="));
                // Example: a right frame "RS_3=-01.25;C_3=-00.50;A_3=090;ZP3=..." yields "-01.25",
                // "-00.50" and "090" before DeleteHeadZero, since each slice starts after its
                // label and ends at the next label.
                String youyan = rightFrame.substring(rightFrame.indexOf("RS_3=") + 5, rightFrame.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youyan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youyan.trim()));

                String youchu = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youchu);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youchu.trim()));

                String youOu = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youOu);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youOu.trim()));
            } catch (Exception e) {

            }
            // The right and left eyes are parsed in separate try blocks, so a failure in one does
            // not keep the other from being shown. The sound plays even if both fail.
            try {
                // lastIndexOf is used because the left block follows the right one, which also
                // contains ";C_3=". The result is cut to at most its first six characters.
                String zuoYanRaw = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("LS_3=") + 5, allDataCorrectFormat.lastIndexOf(";C_3=")).replace(" ", "");
                String zuoYan = zuoYanRaw.substring(0, Math.min(6, zuoYanRaw.length()));
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));

                String zuoChu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("C_3=") + 4, allDataCorrectFormat.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoChu);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoChu.trim()));

                String zuoOu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("A_3=") + 4, allDataCorrectFormat.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoOu);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoOu.trim()));

            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

    }
    /**
     * A fragment starting with "R" opens a new buffer and a frame is complete once "PD" appears.
     * The right eye uses the first "S=", "C=", "A=" and ends its axis at "L:", while the left eye
     * uses the last of each label and ends its axis at the last "PD". For example "R: S=-1.25
     * C=-0.50 A=90 L: S=-2.00 C=-0.75 A=180 PD=62" gives right -1.25, -0.50, 90 and left -2.00,
     * -0.75, 180.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {
        String allData = new String(data);
        if (allData.trim().startsWith("R")) {//每一波数据都是以R开头的
            stringBuffer = new StringBuffer("");//每次重置第一遍流水账
            stringBuffer.append(allData);

        } else {
            stringBuffer.append(allData);//如果每次来的数据不是R开头则拼接在第一次的数据的末尾保证数据的持续性
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String youyan = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("S=") + 2, allDataCorrectFormat.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youyan);
                r_tv_qiu.setText(youyan.trim());

                String youchu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("C=") + 2, allDataCorrectFormat.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youchu);
                r_tv_zhu.setText(youchu.trim());

                String youOu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("A=") + 2, allDataCorrectFormat.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youOu);
                r_tv_zhou.setText(youOu.trim());
            } catch (Exception e) {

            }
            try {
                String zuoyan = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("S=") + 2, allDataCorrectFormat.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyan);
                l_tv_qiu.setText(zuoyan.trim());

                String zuoChu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("C=") + 2, allDataCorrectFormat.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoChu);
                l_tv_zhu.setText(zuoChu.trim());

                String zuoOu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("A=") + 2, allDataCorrectFormat.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoOu);
                l_tv_zhou.setText(zuoOu.trim());
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * A fragment starting with "J" opens a new buffer and the frame is complete when the trimmed
     * text ends with "AR-810A". Each eye's values lie between "AVG " and " S.E. ", using the first
     * pair for the right eye and the last pair for the left.
     */
    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String allData = new String(data);
        if (allData.trim().startsWith("J")) {//每一波数据都是以J开头的
            stringBuffer = new StringBuffer("");//每次重置第一遍流水账
            stringBuffer.append(allData);

        } else {
            stringBuffer.append(allData);//如果每次来的数据不是J开头则拼接在第一次的数据的末尾保证数据的持续性
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The extra showDataFromTLAndUpload calls read split[0..2] and sit in their own try,
            // so a block with fewer than three tokens still reaches the loop below.
            String youyan = "", zuoyan = "";
            try {
                youyan = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("AVG ") + 4, allDataCorrectFormat.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                String[] splitString = youyan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youyan + "右眼球：" + splitString[0] + "右眼柱：" + splitString[1] + "右眼轴：" + splitString[2] + "右眼分隔出来的有" + splitString.length + "右眼每个分别是:" + Arrays.toString(splitString)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Splitting on a single space leaves empty strings where there were double spaces,
                // so the loop counts only non-empty tokens. For example "-1.25  -0.50  90" splits
                // to five parts, and the three non-empty ones become sphere, cylinder and axis.
                int isColumn = 0;
                for (int i = 0; i < splitString.length; i++) {
                    if (splitString[i].equals("")) {
                        continue;
                    } else {
                        if (isColumn == 0) {
                            r_tv_qiu.setText(splitString[i].trim());
                        } else if (isColumn == 1) {
                            r_tv_zhu.setText(splitString[i].trim());
                        } else if (isColumn == 2) {
                            r_tv_zhou.setText(splitString[i].trim());
                        }
                        isColumn++;
                    }

                }
            } catch (Exception e) {

            }
            try {
                zuoyan = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("AVG ") + 4, allDataCorrectFormat.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                String[] splitString = zuoyan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoyan + "左眼球：" + splitString[0] + "左眼柱：" + splitString[1] + "左眼轴：" + splitString[2] + "左眼分隔出来的有" + splitString.length + "左眼每个分别是:" + Arrays.toString(splitString)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int isColumn = 0;
                for (int i = 0; i < splitString.length; i++) {
                    if (splitString[i].equals("")) {
                        continue;
                    } else {
                        if (isColumn == 0) {
                            l_tv_qiu.setText(splitString[i].trim());
                        } else if (isColumn == 1) {
                            l_tv_zhu.setText(splitString[i].trim());
                        } else if (isColumn == 2) {
                            l_tv_zhou.setText(splitString[i].trim());
                        }
                        isColumn++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Same layout as the 810A parser except for the end marker: a fragment starting with "J" opens
     * a new buffer, and the frame is complete when the trimmed text ends with "AR-800A". Values
     * come from "AVG " to " S.E. ", first for the right eye and last for the left.
     */
    private void analysisJusticeAR800ACommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("J")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result=stringBuffer.toString();
            //先发送原数据
            try {
                String nowName="";
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan;
            //首先解析右眼
            try{
                youYan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. ") );
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index counts only non-empty tokens, so runs of spaces between values do not
                // shift sphere, cylinder and axis.
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                zuoYan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }
    /**
     * A fragment starting with "F" opens a new buffer and a frame is complete once "PD" appears.
     * The right eye's values lie between the second "A" and the first "L", and the left eye's
     * between the last "A" and the last "V", each split on spaces with empty tokens skipped.
     */
    private void analysisFA_6500CommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("F")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().contains("PD")) {
            String result=stringBuffer.toString();

            //先发送原数据
            try {
                String nowName="";
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan;
            //首先解析右眼
            try{
                // The loop stops at the second match of "A". If the text holds fewer than two,
                // find() has returned false and matcher.start() throws, which the catch swallows,
                // so the right eye is left unchanged.
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(result);
                int aCount=0;
                while (matcher.find()){
                    aCount++;
                    if(aCount==2){
                        break;
                    }
                }
                youYan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                // lastIndexOf picks the final "A" and "V", so the slice is the left block's values
                // only when no "A" or "V" appears after them in the frame.
                zuoYan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");

                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }



    }
    /**
     * A fragment starting with "R" opens a new buffer and a frame is complete once "PD" appears.
     * Right values lie between the first "A" and the first "L"; left values between the last "A"
     * and the last "V".
     */
    private void analysisFA_6100KCommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("R")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().contains("PD")) {
            String result=stringBuffer.toString();
            //先发送原数据

            try {

                String nowName="";
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }

                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan;
            //首先解析右眼
            try{
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(result);
                // Only the first match of "A" is used here. If there is none, find() returns
                // false, matcher.start() throws, and the catch leaves the right eye unchanged.
                matcher.find();
                youYan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                zuoYan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * Handles pcType "6" and "9". Files whose names contain "TOPCON" and do not start with "." are
     * sorted from oldest to newest by last-modified time; every one but the newest is deleted, the
     * newest is parsed by smbTOPCONGet, which then deletes it, and every other file on the share
     * is deleted.
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            //存在
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                //列出当前文件夹内的文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //列出所有文件后,将TOPCON文件找到并进行排序,
                //获取最新那个TOPCON文件 最新getLastModified
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list = new ArrayList<>();
                for (SmbFile s : files) {
                    Log.e("看看这个文件名称", s.getName());
                    if (s.getName().contains("TOPCON") && !s.getName().startsWith(".")) {
                        list1.add(s);
                    } else {
                        list.add(s);
                    }
                }
                //按时间排序
                Collections.sort(list1, new Comparator<SmbFile>() {
                    // The difference of the two timestamps is only used for its sign, so returning
                    // 1, -1 or 0 orders the list from oldest to newest.
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if ((lhs.getLastModified() - rhs.getLastModified()) > 0) {
                                return 1;
                            } else if ((lhs.getLastModified() - rhs.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + list1.size());
                //只取最新的一个TOPCON,其他的将删掉
                for (int i = 0; i < list1.size(); i++) {
                    // fileName ends up holding the newest file's name, because it is overwritten
                    // on each pass of the loop.
                    fileName = list1.get(i).getName();
                    if (i == (list1.size() - 1)) {
                        smbTOPCONGet(list1.get(i));
                    } else {
                        try {
                            list1.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }
                //删掉其他文件,
                for (int i = 0; i < list.size(); i++) {
                    try {
                        list.get(i).delete();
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
     * Handles "12", "14" and the 310A code. Files whose names start with "AR _" are sorted oldest
     * to newest, all but the newest are deleted, the newest is parsed by smbNdkGet, and every
     * other file is deleted. isFileExist records whether the folder was found on this tick.
     */
    private void getNdkSmbFiles(){
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            isFileExist=false;
            KLog.d("smb", "beforeFileExists");
            //存在
            if (file.exists()) {
                isFileExist=true;
                KLog.d("smb", "FileExists");
                //列出当前文件夹内的文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //列出所有文件后,将AR文件找到并进行排序,
                //获取最新那个AR文件 最新getLastModified
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list = new ArrayList<>();
                for (SmbFile s : files) {
                    KLog.e("smb", s.getName());
                    if (s.getName().startsWith("AR _")) {
                        list1.add(s);
                    } else {
                        list.add(s);
                    }
                }
                //按时间排序
                Collections.sort(list1, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if ((lhs.getLastModified() - rhs.getLastModified()) > 0) {
                                return 1;
                            } else if ((lhs.getLastModified() - rhs.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                //只取最新的一个AR文件,其他的将删掉
                for (int i = 0; i < list1.size(); i++) {
                    // Only the last, newest file is read; every earlier file is deleted without
                    // being parsed.
                    fileName = list1.get(i).getName();
                    if (i == (list1.size() - 1)) {
                        smbNdkGet(list1.get(i));
                    } else {
                        try {
                            list1.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }

                for (int i = 0; i < list.size(); i++) {
                    try {
                        list.get(i).delete();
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
     * Collects the file's non-empty lines, re-decodes the bracketed list text as UTF-16, and
     * splits it on "ARMedian>". Parts 1 and 3 are then the contents of the first and second median
     * elements, parsed as the right and left eye.
     */
    public void smbNdkGet(SmbFile urlFile) {
        try {
            newList.clear();
            InputStreamReader isr = new InputStreamReader(urlFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line;
            int i=0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i,line);
                    i++;
                }
            }
            br.close();
            isr.close();

            String fileUCS8 = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb",fileUCS8);
            String[] split = fileUCS8.split("ARMedian>");

            {
                // The last two characters, the "</" of the closing tag, are dropped and the rest
                // wrapped in "<data>". Commas from the list join and colons are removed, so tag
                // names no longer contain a colon before parseXMLWithNdk reads them.
                String  rightData="<data>"+split[1].substring(0,split[1].length()-2)+"</data>";
                rightData=rightData.replaceAll(",","");
                rightData=rightData.replaceAll(":","");
                KLog.e("smb",rightData);
                parseXMLWithNdk(rightData,1);

            }

            {
                String  leftData="<data>"+split[3].substring(0,split[3].length()-2)+"</data>";
                leftData=leftData.replaceAll(",","");
                leftData=leftData.replaceAll(":","");
                KLog.e("smb",leftData);
                parseXMLWithNdk(leftData,2);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The file is deleted once it has been parsed, so the next tick does not read it
            // again. A failure earlier in the method skips this delete.
            try {
                //只获取一次就删除文件
                urlFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Files whose names start with "ARK" are candidates. They are not sorted, so the last one in
     * listing order is parsed by smbNIDEK_ARK_510AGet and the rest deleted, and every other file
     * on the share is deleted.
     */
    private void getNIDEK_ARK_510ASmbFiles() {

        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";

        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url="smb://"+AppNetConfig.eyenurseBoxIp+"/share/";
        }
        List<SmbFile> smbFiles = new ArrayList<>();
        List<SmbFile> smbFiles1 = new ArrayList<>();
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {

                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                for (SmbFile smbFile : files) {

                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")){

                        smbFiles.add(smbFile);
                    }else {
                        smbFiles1.add(smbFile);
                    }


                }

                for (int i = 0; i < smbFiles.size(); i++) {

                    fileName = smbFiles.get(i).getName();

                    if (i==smbFiles.size()-1){

                        smbNIDEK_ARK_510AGet(smbFiles.get(i));
                    }else {
                        try {
                            smbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }

                for (int i = 0; i < smbFiles1.size(); i++) {

                    try {
                        smbFiles1.get(i).delete();
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into bytes, decodes them as UTF-16, turns "No." into "No", converts the
     * XML to JSON and maps it onto NDK510AXml2JsonBean. If any of that fails it retries the same
     * text with the one-time bean layout. The file is deleted in finally whatever happens.
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

        mFinalResultUTF16 = null;
        try {
            InputStream getInputStream = smbFile.getInputStream();
            List<Byte> bs = new ArrayList<>();
            byte[] data = new byte[1024];
            // Each chunk is copied into a right-sized array and boxed byte by byte into the list,
            // which is then unboxed into resultData below.
            while ((bytes = getInputStream.read(data)) != -1) {
                byte[] data2 = new byte[bytes];
                System.arraycopy(data, 0, data2, 0, bytes);
                for (int i = 0; i < data2.length; i++) {
                    bs.add(data2[i]);
                }
            }

            getInputStream.close();

            int len = bs.size();
            byte[] resultData = new byte[len];
            for (int i = 0; i < len; i++) {
                resultData[i] = bs.get(i);
            }

            mFinalResultUTF16 = new String(resultData, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");

            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);

            Gson gson = new Gson();
            NDK510AXml2JsonBean bean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            // This log line dereferences the whole right-eye path, so a document without that
            // shape throws here and goes to the fallback parser before any field is set.
            KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(bean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            try {
                // mFinalResultUTF16 is null if reading or decoding failed this time.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                KLog.i("xml2json","only once data error :,"+e.getMessage());
            }

        } finally {

            try {
                smbFile.delete();
            }catch (Exception e){

                e.printStackTrace();
                KLog.i("smb", "delete error,"+e.getMessage());
            }
        }
    }
    /**
     * The right and left eyes are read in separate try blocks, so a missing left-eye branch does
     * not hide a right reading. A null value is shown as an empty field, and the UI writes are
     * posted because this runs on a worker thread.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean bean) {


        try{
            final String qiuR =  bean.getData().getR().getAR().getTrialLens().getSphere()==null?"":bean.getData().getR().getAR().getTrialLens().getSphere();
            final String zhuR =  bean.getData().getR().getAR().getTrialLens().getCylinder()==null?"":bean.getData().getR().getAR().getTrialLens().getCylinder();
            final String zhouR =  bean.getData().getR().getAR().getTrialLens().getAxis()==null?"":bean.getData().getR().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(qiuR);
                    r_tv_zhu.setText(zhuR);
                    r_tv_zhou.setText(zhouR);
                }
            });
        }catch (Exception e){}

        try {
            final String qiuL =  bean.getData().getL().getAR().getTrialLens().getSphere()==null?"":bean.getData().getL().getAR().getTrialLens().getSphere();
            final String zhuL =  bean.getData().getL().getAR().getTrialLens().getCylinder()==null?"":bean.getData().getL().getAR().getTrialLens().getCylinder();
            final String zhouL =  bean.getData().getL().getAR().getTrialLens().getAxis()==null?"":bean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(qiuL);
                    l_tv_zhu.setText(zhuL);
                    l_tv_zhou.setText(zhouL);
                }
            });
        }catch (Exception e){}
    }

    /**
     * Scans "bluetooth" on external storage. Only the first entry returned by listFiles is handed
     * to PdfToImageUtil; when that returns true, every file in the folder is deleted, and
     * otherwise the files stay for the next one-second tick.
     */
    private void getWeiQin() {

        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin","url is "+absolutePath);

        String path_bluetooth = absolutePath + File.separator + "bluetooth"+File.separator;
        File file = new File(path_bluetooth);

        if (file.exists()){

            File file1 = null;
            File[] files = file.listFiles();
            if (files.length>0){

                file1 = files[0];
            }

            if (file1!=null){

                boolean analyze = analyze(file1);
                if (analyze){

                    int number = files.length;
                    for (int i = 0; i < number; i++) {

                        FileUtil.deleteFile(files[i]);

                    }

                }

            }

        }
    }

    /**
     * Reads the spreadsheet over FTP when connected. Otherwise it makes up to three reconnect
     * attempts to port 2121 with a 3000 ms timeout on the phone's subnet at .47, and shows setup
     * instructions when all of them fail. A tick that reconnects does not read; the next tick
     * does.
     */
    private void getMLCSVXFiles() {

        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {

            readExcelFile();
        } else {

            KLog.i("result", "还未连接目乐CSVX");
            // try to connect up to three times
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
                    // the device sits at .47 in the same subnet as this phone
                    mHostIP = GetLocalIp.getHostIP();
                    int lastIndexOf = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);
                    mLastIP = mLastIP + "47";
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
     * In "/Eye/" every name other than "out.xls" is deleted from the device. "out.xls" is
     * downloaded into the private "download" directory, read as a workbook, and deleted from the
     * device after parsing, whether or not parsing succeeded.
     */
    public void readExcelFile() {

        try {

            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = easyFTP.setWorkingDirectory("/Eye/");
            if (ftp) {

                String[] names = easyFTP.listName();

                for (String name : names) {

                    if(!name.equals("out.xls")){

                        easyFTP.getFtpClient().deleteFile("/Eye/"+name);
                        continue;
                    }

                    Log.i("isEasyFTPConnected", name);

                    String path = getDir("download",
                            Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name ;
                    File file = new File(path);
                    try {
                        if (!file.exists()) {

                            File parentFile = new File(file.getParent());
                            parentFile.mkdirs();

                            file.createNewFile();
                        }
                    } catch (Exception e) {

                    }

                    easyFTP.downloadFile("/Eye/"+name,path);
                    try {

                        // Only the first sheet is read. Row index 2 holds the headers and row
                        // index 3 the values.
                        Workbook workbook = Workbook.getWorkbook(new File(path));
                        KLog.i("result",">>>>>>number of sheet "+workbook .getNumberOfSheets());
                        //获得第一个工作表对象(ecxel中sheet的编号从0开始,0,1,2,3,....)

                        Sheet sheet = workbook .getSheet(0);

                        int rs=sheet.getRows();//获取sheets有多少行
                        int cs=sheet.getColumns();//获取sheets有多少列

                        KLog.i("result","当前工作表的名字:"+sheet.getName());

                        KLog.i("result","总行数："+rs);
                        KLog.i("result","总列数："+cs);

                    //调用sheet.getCell(Col,Row)方法得到Cell对象；调用getContents()方法得到Cell对象的值
                        //首先创建一个集合记录大处位置
                        ArrayList<Integer> lists = new ArrayList<>();
                        // While scanning row 2, each column whose header contains "DS", "DC" or
                        // "AXIS" is added to lists in column order. A header containing two of
                        // these labels adds its column twice.
                        for(int r = 0;r < rs;r++) {
                            for (int c = 0; c < cs; c++) {


                                KLog.i("result","第"+r+"行,第"+c+"列，"+sheet.getCell(c, r).getContents() + "\t");

                                //通过遍历可以看出来第三行会把大处值获取到
                                if (r==2){

                                    String contents = sheet.getCell(c,r).getContents();
                                    if (contents.contains("DS")){

                                        lists.add(Integer.valueOf(c));
                                        //记录第一个位置在哪里
                                    }
                                    if (contents.contains("DC")){

                                        //记录第二个位置在哪里
                                        lists.add(Integer.valueOf(c));
                                    }
                                    if (contents.contains("AXIS")){

                                        //记录第三个位置在哪里
                                        lists.add(Integer.valueOf(c));
                                    }
                                }

                                if (r==3){

                                    // Fewer than six header columns means the sheet does not hold
                                    // both eyes, so a warning toast is shown. The lists.get calls
                                    // below then throw, and the catch ends parsing of this file.
                                    if (lists.size()<6){

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });


                                    }
                                    // The recorded columns are taken in order as right DS, DC,
                                    // AXIS and then left DS, DC, AXIS. For example headers in
                                    // columns 1 to 6 give lists [1,2,3,4,5,6], so column 1 of row
                                    // 3 becomes the right sphere.
                                    if (c==lists.get(0).intValue()){

                                        KLog.i("result","右眼DS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(1).intValue()){

                                        KLog.i("result","右眼DC："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(2).intValue()){

                                        KLog.i("result","右眼AXIS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(3).intValue()){

                                        KLog.i("result","左眼DS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(4).intValue()){

                                        KLog.i("result","左眼DC："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    }else if (c==lists.get(5).intValue()){

                                        KLog.i("result","左眼AXIS："+sheet.getCell(c, r).getContents());

                                        final String temp =  sheet.getCell(c, r).getContents()==null?"":sheet.getCell(c, r).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    // This call is inside the column loop, so the sound plays once
                                    // for every column of row 3.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print("\n");
                        }

                        workbook.close();

                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                    }

                    KLog.i("isEasyFTPConnected", "delete result " + easyFTP.getFtpClient().deleteFile("/Eye/"+name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*smb协议*/
    public void smbTOPCONGet(SmbFile smbFile) {
        // Reads the file's non-empty lines into newList, cuts the right and left median blocks out
        // of the joined text, and parses each with parseXMLWithPull. Any failure shows a toast
        // asking the user to check the values, and the file is deleted in finally either way.
        try {
            newList.clear();
            /*根据smbFile读取文本文档*/
            InputStreamReader input = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bff = new BufferedReader(input);
            /*读取到的字符串*/
            String line = "";
            int qianshu = 0;
            while ((line = bff.readLine()) != null) {
                if (!"".equals(line)) {
                    qianshu++;
                    newList.add(qianshu - 1, line);
                }
            }

            input.close();
            bff.close();

            KLog.e("看看这个拿到的内容", newList.toString());

            // Splitting on "nsREF:Median>" makes part 1 the right block and part 3 the left block.
            // For example part 1 ending with ", </" loses its last three characters, leaving a
            // trailing comma that the comma removal strips.
            String[] r = newList.toString().split("nsREF:Median>");
            // Removing colons turns tags like "nsREF:Sphere" into "nsREFSphere", the names
            // parseXMLWithPull looks for.
            String resultr = "<data>" + r[1].substring(0, r[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", resultr);

            parseXMLWithPull(resultr, 1);

            String[] l = newList.toString().split("nsREF:Median>");
            String resultl = "<data>" + l[3].substring(0, l[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", resultl);

            parseXMLWithPull(resultl, 2);

            // Sets the shared watchdog value to 10 after a successful parse; code outside this
            // class reads it.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);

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
            try {
                KLog.d("smb", "beforeSmbDelete");
                //运行完后删除文件
                smbFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

    /*天乐通用接口*/
    private void analysisTianleCommonData(byte[] bytes, String mMessage) {
        //S代表开始,E代表结束
        String s = new String(bytes);
        // Frames start with "S" and end with "E". Parsing only runs on a buffer ending in "E", and
        // each eye is parsed in its own try block.
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String mAllMessage = stringBuffer.toString();

            //可能有的仪器的E在最后面，也可能很多不是在最后面，所以分不同内容判断

            try {
                // A 74-character frame containing " ES-R-L " is read directly. The right values
                // are the text between "ES-R-R " and that marker, taken at fixed columns. For
                // example "-01.25 -00.50  090" gives sphere "-1.25", cylinder "-0.50" and axis
                // "90" after formatting.
                int num= mAllMessage.indexOf(" ES-R-L ");
                if(num!=-1&&mAllMessage.length()==74 ){
                    String s1 = mAllMessage.substring(0,num).split("ES-R-R ")[1];
                    rS = s1.substring(0, 6).trim();
                    rC = s1.substring(7, 13).trim();
                    rA = s1.substring( 15,18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }else {
                    if(mAllMessage.contains("ES-K-R")){
                        // For frames with "ES-K-R" the same cut is used. If " ES-R-L " is absent,
                        // num is -1 and substring throws, which the catch swallows.
                        String s1 = mAllMessage.substring(0,num).split("ES-R-R ")[1];
                        rS = s1.substring(0, 6).trim();
                        rC = s1.substring(7, 13).trim();
                        rA = s1.substring( 15,18).trim();
                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
            }

            try {
                // The left values start at "ES-R-L" and end at the following " E", using the same
                // fixed columns as the right eye.
                int num = mAllMessage.indexOf("ES-R-L");
                if (num != -1&&mAllMessage.length()==74) {
                    String rest = mAllMessage.substring(num);
                    String s1 = rest.substring(0,rest.indexOf(" E")).split("ES-R-L ")[1];
                    lS = s1.substring(0, 6).trim();
                    lC = s1.substring(7, 13).trim();
                    lA = s1.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else {
                    //有的仪器ES-R-L 和ES-K---R是反着的，所以两个解析的String。indexOf不同
                    if(mAllMessage.contains("ES-K-R")){
                        // When "ES-K-R" follows the left block, the cut ends at " ES-K-R" instead
                        // of at " E".
                        String rest = mAllMessage.substring(num);
                        String s1 = rest.substring(0,rest.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                        lS = s1.substring(0, 6).trim();
                        lC = s1.substring(7, 13).trim();
                        lA = s1.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
            }
            // The sound plays for any complete frame, including one in which neither eye could be
            // parsed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * 原生的屈光度模式
     *
     * @param xmlData  xml字符串
     * @param dataType 左右眼数据，1为右眼，2为左眼
     */
    public void parseXMLWithNdk(String xmlData, int dataType) throws Exception {
        // Pull-parses a "<data>" wrapper holding Sphere, Cylinder and Axis elements. The values
        // are written to the screen when "</data>" is reached, so a missing element leaves that
        // field empty. The writes are posted to the UI thread because callers run on workers.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        /*获取事件类型*/
        int eventType = xmlPullParser.getEventType();
        /*球镜*/
        String code = "";
        /*柱镜*/
        String name = "";
        /*轴位*/
        String version = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // nextText moves the parser to the element's end tag, so the next() call below
                    // continues after it.
                    if ("Sphere".equals(nodeName)) {
                        code = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", code);
                        final String finalName = code;
                        final String finalVersion = name;
                        final String finalZhouEye = version;
                        // dataType 1 writes the right eye; any other value writes the left eye.
                        if (dataType == 1) {
                            //右眼
                            if (code.equals("") || name.equals("") || version.equals("")) {
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            //左眼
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
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * 使用另一种jarbean直接将xml转成json，然后解析
     *
     */
    private void tryAnotherXml2JsonBean(String xml) {
        // Fallback for 510A files that do not match NDK510AXml2JsonBean. The same XML text is
        // mapped onto NDK510AOnlyOneTimeXml2JsonBean and shown; an exception here reaches the
        // catch in smbNIDEK_ARK_510AGet, which only logs it.
        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();

        NDK510AOnlyOneTimeXml2JsonBean ndk510ALowJsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString","qiu jing "+ ndk510ALowJsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510ALowJsonBean);
        MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);

    }

    /**
     * 解析ndk510A发到服务器的数据处理
     */
    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean xmlAbnormalXmlToJsonBean) {
        //先获取右眼数据
        final String qiuJingR;
        final String zhuJingR;
        final String zhouLingR;
        // This overload has no try block, so a missing branch throws to its caller. A null value
        // is shown as an empty field.
        qiuJingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere());
        zhuJingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder());
        zhouLingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiuJingR);
                r_tv_zhu.setText(zhuJingR);
                r_tv_zhou.setText(zhouLingR);
            }
        });
        //再获取左眼数据
        final String qiuJingL;
        final String zhuJingL;
        final String zhouLingL;
        qiuJingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere());
        zhuJingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder());
        zhouLingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuJingL);
                l_tv_zhu.setText(zhuJingL);
                l_tv_zhou.setText(zhouLingL);
            }
        });
    }


    /**
     * 原生的屈光度模式
     *
     * @param xmlData  xml字符串
     * @param dataType 左右眼数据，1为右眼，2为左眼
     */
    public void parseXMLWithPull(String xmlData, int dataType) throws Exception {
        // Same flow as parseXMLWithNdk but for the element names nsREFSphere, nsREFCylinder and
        // nsREFAxis that smbTOPCONGet produces by removing colons.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        /*获取事件类型*/
        int eventType = xmlPullParser.getEventType();
        /*球镜*/
        String code = "";
        /*柱镜*/
        String name = "";
        /*轴位*/
        String version = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        code = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", code);
                        final String finalName = code;
                        final String finalVersion = name;
                        final String finalZhouEye = version;
                        if (dataType == 1) {
                            //右眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            //左眼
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
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    //保留两位小数，正数前加“+”
    private String zhuanHuan(String input) {
        // Rounds half up to two decimals and adds "+" to positive values. For example "1" gives
        // "+1.00", "-0.5" gives "-0.50", "1.255" gives "+1.26" and "0" gives "0.00". Text that is
        // not a number is returned unchanged.
        String result;
        try {
            BigDecimal b = new BigDecimal(input);
            BigDecimal overNum = b.setScale(2, BigDecimal.ROUND_HALF_UP);//取小数点后2位四舍五入
            int i = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0 ? 1 : -1;//判断正负
            if (i > 0) {
                result = "+" + overNum.toString();
            } else {
                result = overNum.toString();
            }

        } catch (Exception e) {
            result = input;
        }
        return result;
    }

    private boolean analyze(File pdf) {
        // Returns PdfToImageUtil's result for the file. getWeiQin deletes the folder's files only
        // when this is true.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(pdf, EApplication.getInstance());
    }

    //只转换整数
    private String zhuanHuanInteger(String input) {
        // Parses an integer and then removes any sign characters, so "090" gives "90" and "-5"
        // gives "5". Text that is not an integer throws NumberFormatException, which the calling
        // parser's catch swallows.
        String result;
        int i = Integer.valueOf(input);
        result = "" + i;
        return result.replace("+", "").replace("-", "");
    }

    //添加患者
    private void addPatient() {
        // Targets port 8080 on the host with last octet 48 in the phone's subnet, so mLastIP
        // becomes an HTTP base URL ending in "48:8080/". An empty host address ends the chain with
        // a toast.
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int i = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, i + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        String pid = System.currentTimeMillis() + "";
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        // A fixed literal is used for both the birthday and the first name. The first name is its
        // text from index 12 to the end.
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        v100AddParams.setFirstname("E30688199001011234".substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String s = GsonTools.createGsonString(v100AddParams);

        // On success the returned patient _id is stored in checkId and startTest is called. A
        // response without an object, a patient or a non-empty id is shown raw in a toast instead.
        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess item = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        if (item.getObj() != null) {
                            if (item.getObj().getPatient() != null) {
                                checkId = item.getObj().getPatient().get_id();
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

    //根据身份证号码获取出生年月
    private String getBirthDayByIdCard(String idCard) {
        // Slices from the end of the string: characters n-12 to n-9, n-8 to n-7 and n-6 to n-5 are
        // joined with "-". For an 18-character id these are positions 6 to 9, 10 to 11 and 12 to
        // 13.
        return idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
    }

    private void startTest() {
        // Starts the test for checkId. Any response, without looking at its body, schedules the
        // first getPatient poll after SCAN_PERIOD on myhandler.
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String s = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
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

    private void getPatient() {
        // Asks for the first page, up to ten patients, matching checkId and looks only at the
        // first result. "success" fills both eyes, "failed" registers the patient again with
        // addPatient, and any other state polls again after SCAN_PERIOD. An empty result stops the
        // polling.
        V100GetParams paramsUser = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        paramsUser.setSearch(searchBean);
        paramsUser.setPage("1");
        paramsUser.setPagelength("10");
        String content = GsonTools.createGsonString(paramsUser);
        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5_000)
                .readTimeOut(5_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patientsBeens = v100GetResultBean.getObj().getPatients();
                        if (patientsBeens != null && patientsBeens.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patientsBeens.get(0);
                            String tested = patientsBean.getTested();
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                // Sphere and cylinder pass through transferData, while axis values
                                // are shown exactly as the device returns them.
                                r_tv_qiu.setText(transferData(reportODBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportODBean.getCYLINDER()));
                                r_tv_zhou.setText(reportODBean.getAXIS());
                                l_tv_qiu.setText(transferData(reportOSBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOSBean.getCYLINDER()));
                                l_tv_zhou.setText(reportOSBean.getAXIS());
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

    /**
     * Treats the value as hundredths of a dioptre, rounds it to the nearest multiple of 25, and
     * formats it with two decimals and a sign. For example "-137" gives 137 % 25 = 12, below 12.5,
     * so 125 becomes "-1.25"; "113" gives 13, so 125 becomes "+1.25"; "10" rounds to 0 and returns
     * "0.00". Null or empty input returns "".
     */
    private String transferData(String data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        double fdata = 0;
        double fdh = 0;
        double fdv = 0.25;
        Double da = Double.valueOf(data);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        fdh = Math.abs(da);
        fdv = fdh % 25;
        // Exactly half a step, a remainder of 12.5, rounds up. A remainder below that rounds down.
        if (fdv < 12.5) {
            fdh -= fdv;
        } else {
            fdh = fdh - fdv + 25;
        }
        fdh = fdh / 100;
        fdata = fdh;

        fdh = Math.abs(fdh);
        String ret = "0.00";

        // A value that rounds to zero is returned as "0.00" without a sign, before the sign logic
        // below.
        if (fdh < 0.0001)
            return ret;
        ret = decimalFormat.format(fdata);
        if (da > 0)
            ret = "+" + ret;
        else
            ret = "-" + ret;
        return ret;
    }

    //上传右眼眼底图
    private void uploadImageYanDiTuRight(String uri) {
        // Uploads the file as the multipart field "file" with a 20 second read timeout. When the
        // JSON "error" equals "-1" and "data" is not empty, that path is appended to rightPics,
        // comma-separated, and the toast shows the running count; for example "" becomes "p1" and
        // then "p1,p2", for one and then two. Any other reply adds nothing, so checkNotEmpty keeps
        // refusing to save.
        File file = new File(uri);

        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(AppNetConfig.uploadFileNew)
                .build()
                .connTimeOut(5_000)
                .readTimeOut(20_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("test", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("error");
                            if (result.equals("-1")) {
                                String imgPath = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(imgPath)) {
                                    if ("".equals(rightPics)) {
                                        rightPics = rightPics + imgPath;
                                    } else {
                                        rightPics = rightPics + "," + imgPath;
                                    }
                                    int pics = 1;
                                    if (rightPics.contains(",")) {
                                        pics = rightPics.split(",").length;
                                    }
                                    ToastUtil.show("右眼上传成功" + pics + "张");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //上传左眼眼底图
    private void uploadImageYanDiTuLeft(String uri) {
        // Same flow as the right-eye upload, but it appends the returned server path to leftPics
        // and reports the left-eye count.
        File file = new File(uri);

        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(AppNetConfig.uploadFileNew)
                .build()
                .connTimeOut(5_000)
                .readTimeOut(20_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("test", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("error");
                            if (result.equals("-1")) {
                                String imgPath = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(imgPath)) {
                                    if ("".equals(leftPics)) {
                                        leftPics = leftPics + imgPath;
                                    } else {
                                        leftPics = leftPics + "," + imgPath;
                                    }
                                    int pics = 1;
                                    if (leftPics.contains(",")) {
                                        pics = leftPics.split(",").length;
                                    }
                                    ToastUtil.show("左眼上传成功" + pics + "张");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Deletes every entry directly under rootPath. Any SMB error stops the loop and is only
     * logged. The list parameter is not filled.
     */
    private void getFilesToDelete(ArrayList<jcifs.smb.SmbFile> files, String rootPath) {
        try {
            jcifs.smb.SmbFile[] smbFiles = null;
            jcifs.smb.SmbFile rootFile = new jcifs.smb.SmbFile(rootPath);
            KLog.d("smb", rootPath);
            KLog.d("smb", "beforeFileExists");
            if (rootFile.exists()) {
                smbFiles = rootFile.listFiles();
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

    /**
     * 递归收集网络文件夹中的jpg文件（跳过缩略图目录）
     */
    private void getFilesCsv(ArrayList<jcifs.smb.SmbFile> files, String rootPath) {
        // Walks the share recursively, adding files whose names contain ".jpg" and descending into
        // every directory whose path does not contain ".thumnail". An error at any level is
        // printed and ends only that level of the walk.
        try {
            jcifs.smb.SmbFile[] smbFiles = null;
            jcifs.smb.SmbFile rootFile = new jcifs.smb.SmbFile(rootPath);
            KLog.d("smb", rootPath);
            KLog.d("smb", "beforeFileExists");
            if (rootFile.exists()) {
                smbFiles = rootFile.listFiles();
                for (int i = 0; i < smbFiles.length; i++) {
                    if (smbFiles[i].isFile()) {
                        if (smbFiles[i].getName().contains(".jpg")) {
                            files.add(smbFiles[i]);
                            Log.e("brady", "files =add ");
                        }
                    } else if (!smbFiles[i].getPath().contains(".thumnail")) {
                        getFilesCsv(files, smbFiles[i].getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one share image into the private "download" directory, then adds it to the left list
     * when the name contains "L.jpg" or to the right list when it contains "R.jpg", with the left
     * test first. A path already in the list sets `same` and is neither uploaded nor added again,
     * but unlike smbSysEyeGet the method does not return early.
     */
    private void smbmaster500refliteGet(final SmbFile file) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showLong("请稍后...");
            }
        });
        String fileName = file.getName();
        String path = this.getDir("download", Context.MODE_PRIVATE).getAbsolutePath();
        final String newFilePath = path + File.separator + file.getName();
        Log.e("test", "new thread to" + newFilePath);
        FileOutputStream fileOutputStream = null;
        SmbFileInputStream smbFileInputStream = null;

        try {
            try {
                File localFile = new File(newFilePath);

                try {
                    if (!localFile.exists()) {
                        File parentDir = new File(localFile.getParent());
                        parentDir.mkdirs();
                        localFile.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                }
                smbFileInputStream = new SmbFileInputStream(file);
                fileOutputStream = new FileOutputStream(newFilePath);
                byte[] buffer = new byte[1024000];

                int len;
                while ((len = smbFileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                Log.e("test", "数据写完了");
                // A name containing both "L.jpg" and "R.jpg" goes to the left list, because that
                // test runs first.
                if (fileName.contains("L.jpg")) {
                    // 先判断是否存在
                    boolean same = false;
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    diXingTuBean.setTuPianUrl(newFilePath);
                    for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                        if (diXingTuBean1.getTuPianUrl().equals(newFilePath)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        uploadImageYanDiTuLeft(newFilePath);
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                    }

                } else if (fileName.contains("R.jpg")) {
                    boolean same = false;
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    diXingTuBean.setTuPianUrl(newFilePath);
                    for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                        if (diXingTuBean1.getTuPianUrl().equals(newFilePath)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        uploadImageYanDiTuRight(newFilePath);
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            }

        } finally {
            Log.e("test", "读写文件finally");
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (smbFileInputStream != null) {
                try {
                    smbFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 确定设备地址：优先使用保存的IP，否则取本机所在网段的.47地址
     */
    private void getHostIp() {
        // A non-empty saved "DEFAUTL_IP" value is used as the device address as it is. Otherwise
        // the target is the phone's 192.168 subnet with last octet 47; if no such address is
        // found, the method shows a toast and leaves mLastIP unchanged.
        String defaultIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int last = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, last + 1);
            // Adding the int 47 to a String concatenates it, so prefix "a.b.c." becomes
            // "a.b.c.47".
            mLastIP = mLastIP + 47;
        } else {
            mLastIP = defaultIP;
        }

    }
}
