/*
 * Collects one exam session's eye results: two three-column grids of left-eye and right-eye images
 * pulled from network devices and uploaded, plus sphere, cylinder and axis fields filled from
 * refractometer data or from picker pages. The device type saved under "pcType" in the "data"
 * preferences, and the "JIAOMODIXINGTU_TYPE" setting, decide in onResume and getcounnt which feed
 * runs. Bluetooth frames go through mLocalReceiver into displayRxData, and text from the
 * application listener goes into getMessageHandler. Otherwise Handler-posted runnables start a
 * worker thread each tick that reads an SMB share, an FTP server or local storage. Workers share
 * isFirstIn, fileNameHashSet, the two image lists and stringBuffer, and post view updates back
 * with runOnUiThread. Each downloaded image is uploaded and the returned references are
 * comma-joined into rightPics and leftPics, which the save button stores once checkNotEmpty finds
 * one reference per shown image.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.content.BroadcastReceiver;
import android.view.WindowManager;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.PicsDataParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import java.util.Arrays;
import java.util.Iterator;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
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
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.zhy.http.okhttp.OkHttpUtils;
import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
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
import jcifs.smb.SmbException;
import jxl.Sheet;
import jxl.Workbook;
import android.text.TextUtils;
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
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import com.inuker.bluetooth.library.Constants;

/**
 * The activity is its own click listener: onClick first handles back, the connection screen and
 * save through a switch, then an if-chain that opens the sphere or cylinder picker overlays and
 * sets the flags that route the next picker event to one field.
 */
public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fetched in initEvent, which onResume calls before the MTU request that uses it, so that
     * request always sees a non-null proxy.
     */
    private LeProxy mLeProxy;
    /**
     * Set once in initData to the creation time in milliseconds; the FTP readers use it as a
     * per-session subfolder name, so images from different sessions are stored in different
     * folders even when their remote names repeat.
     */
    private String studentId;
    //左右眼
    private RecyclerView rc_zuo_yan;
    /**
     * Three columns; the second argument 1 is RecyclerView.VERTICAL, so tiles fill rows of three
     * and the grid scrolls down. The manager is built during construction with this activity as
     * context and attached in initMyDuoGuangPu.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView rc_you_yan;
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, 1, false);
    /**
     * Both adapters are created in initMyDuoGuangPu and always receive the whole list through
     * setRefreshList, never single-item changes.
     */
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    /**
     * Built during construction on the main thread, so every runnable posted here runs on the main
     * thread, even when getcounnt posts from its reconnect worker. It carries all device polling
     * loops, and onResume clears everything on it before re-posting.
     */
    Handler handler = new Handler();

    /**
     * Written by every FTP reconnect loop on worker threads and by addPatient; mLastIP holds
     * either an FTP host or an HTTP base URL, whichever writer ran last.
     */
    private String mHostIP = "";// 当前的ip
    private String mLastIP = "";//当前ip的格式化后的
    /**
     * Default SMB host; each SMB reader replaces it with AppNetConfig.eyenurseBoxIp only when that
     * value contains the prefix the reader tests.
     */
    private String SambaIp = "192.168.30.1";
    private SharedPreferences mPreferences;

    /**
     * Device type read from "pcType" (default "1") by initDeviceChoose. onResume, onStop and every
     * received frame branch on it, so initDeviceChoose must run first, which onResume does.
     */
    private String mWorkOn;
    /**
     * Comma-joined upload references; an empty string means none. Upload callbacks append to them,
     * the view-only dialog choice preloads them, and checkNotEmpty counts their entries against
     * the image lists.
     */
    private String rightPics = "";
    private String leftPics = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must run before initData because initMyDuoGuangPu attaches
        // adapters to the recycler views found there. imm must be set before any click can reach
        // onClick, and initData1 and initData2 need the pagers and dot layouts found in initViews.
        // The EventBus registration here is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lie_xi_dengsc);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }

    /**
     * 接收 LeProxy 的广播，收到数据时交给 displayRxData 处理
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the data action is handled; the MTU-changed action that makeFilter also
            // registers reaches this receiver but is ignored. Any exception from parsing a frame
            // is logged here, so a malformed or short frame ends that frame's handling without
            // crashing the receiver.
            if (".LeProxy.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
                try {
                    displayRxData(intent);
                } catch (Exception e) {
                    KLog.e("看看这个收到了什么", e.getMessage());
                }
            }
        }
    };

    /**
     * 共用一把锁的读取：上一次读取未完成时本次跳过；weiQin 用自己的锁
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Both locks are static, so all instances of this activity share them; a read still running
     * from an earlier instance makes later ticks of the same kind skip until it ends.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    /**
     * 每秒启动一次读取线程（getSmbFiles）
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable itself runs on the main thread, so the SMB work is moved to a fresh
            // thread. tryLock rather than lock means a tick that finds a read still in progress
            // does nothing, instead of stacking blocked threads one per second.
            new Thread() {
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
            }.start();
            // Re-posting itself forms the loop. It stops only when stopAllListenrs removes this
            // runnable or onResume clears the handler; a thread already started still runs to the
            // end of its read.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每秒启动一次读取线程（getNdkSmbFiles）
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is overwritten on every tick, so stopAllListenrs can interrupt only the
            // thread from the latest tick; earlier threads are no longer referenced.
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
            // Same pattern as the other loops; mThreadNDK_510a keeps only the latest reader thread
            // for the interrupt in stopAllListenrs.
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
            // Uses lockWeiQin instead of the shared lock, so this local-storage reader never
            // blocks, or is blocked by, the network readers.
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
            new Thread() {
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
            }.start();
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
            new Thread() {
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
            }.start();
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * 每秒启动一次读取线程（getCFCXYanDiXiangJiFiles）
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            new Thread() {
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
            }.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每1.5秒启动一次读取线程（getMEIWOYanDiXiangJiFiles）
     */
    Runnable MEIWOYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMEIWOYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            }.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * 验光仪经 EApplication 监听送来的文本（"MSG"）：按 pcType "7" / "8" 解析左右眼的球镜、柱镜、轴位并显示；
     * 解析失败则提示手动输入
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The text arrives under "MSG" from the listener installed in initEvent. pcType is
                // read from preferences again for every message instead of using mWorkOn, so a
                // type saved after onResume already applies here.
                String res = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", res);
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                if (pcType.equals("7")) {
                    // pcType "7" format: after removing "<" and "|", the text after the first
                    // literal "OD(?):" is split at "OS(?):" into a right part and a left part.
                    // Each part splits on "DS" (sphere before it) and then on "DC" (cylinder
                    // before it). Example right part "-1.25DS -0.50DC@90 SE": sphere "-1.25",
                    // cylinder "-0.50" after trim, and "@90 " before "SE" contains "@", so the
                    // axis is "90".
                    String substring = res.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1];
                    String[] split = substring.split("OS\\(\\?\\):");
                    String[] rxResult = split[1].split("SE");
                    String rSphere = split[0].split("DS")[0];
                    String rCylinder = split[0].split("DS")[1].split("DC")[0];
                    //轴位在 "@" 之后，到 U+FFFD 为止；没有 "@" 时为空
                    String rAxis = split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";

                    // The left part is first cut at its first "SE", then sliced the same way. A
                    // missing DS or DC marker makes an index fail, which lands in the catch at the
                    // end and shows the manual-entry toast.
                    String lSphere = rxResult[0].split("DS")[0];
                    String lCylinder = rxResult[0].split("DS")[1].split("DC")[0];
                    String lAxis = rxResult[0].split("DS")[1].split("DC")[1].contains("@") ? rxResult[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : "";

                    r_tv_qiu.setText(rSphere.trim());
                    r_tv_zhu.setText(rCylinder.trim());
                    r_tv_zhou.setText(rAxis.trim());
                    l_tv_qiu.setText(lSphere.trim());
                    l_tv_zhu.setText(lCylinder.trim());
                    l_tv_zhou.setText(lAxis.trim());
                    // The sound plays only after all six fields are set, so it confirms a complete
                    // parse.
                    MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // pcType "8" has two layouts: text with both "<R>" and "<L>" tags is split on
                    // "SE", while other text is split on the "<OD>" and "<OS>" markers below.
                    if (res.contains("<R>") && res.contains("<L>")) {
                        String[] split = res.split("SE");
                        // More than two pieces are needed: piece 0 holds the right eye and piece 1
                        // the left, and each is read after its first "A".
                        if (split.length > 2) {
                            //"A" 之后去掉空和单字符的项，第 1、2、3 项为球镜、柱镜、轴位（轴位取前三位）
                            String[] result = split[0].split("A")[1].split(" ");
                            List<String> rightTokens = new ArrayList<>();
                            for (int i = 0; i < result.length; i++) {
                                if (!"".equals(result[i]) && result[i].length() > 1) {
                                    rightTokens.add(result[i]);
                                }
                            }
                            String[] result1 = split[1].split("A")[1].split(" ");
                            List<String> leftTokens = new ArrayList<>();
                            for (int i = 0; i < result1.length; i++) {
                                if (!"".equals(result1[i]) && result1[i].length() > 1) {
                                    leftTokens.add(result1[i]);
                                }
                            }
                            // The size check keeps get(3) in range; index 0 of the kept tokens is
                            // skipped. Example: kept tokens [t0, -1.25, -0.50, 1805] give sphere
                            // -1.25, cylinder -0.50 and axis "180" from the first three
                            // characters.
                            if (rightTokens.size() > 3) {
                                r_tv_qiu.setText(rightTokens.get(1));
                                r_tv_zhu.setText(rightTokens.get(2));
                                r_tv_zhou.setText(rightTokens.get(3).substring(0, 3));
                            }
                            if (leftTokens.size() > 3) {
                                l_tv_qiu.setText(leftTokens.get(1));
                                l_tv_zhu.setText(leftTokens.get(2));
                                l_tv_zhou.setText(leftTokens.get(3).substring(0, 3));
                            }
                        }
                    } else {
                        //"<OD>" 为右眼，"<OS>" 为左眼，各项以四个空格分隔，第 1、2、3 项为球镜、柱镜、轴位
                        String[] split = res.split("<OD>")[1].split("<OS>");
                        String[] rArry = split[0].split("A")[1].split("SE")[0].split("    ");
                        String[] lArry = split[1].split("SE")[0].split("A")[1].split("    ");

                        // Items are split on exactly four spaces. Example: "    -1.25    -0.50
                        // 180" after "A" gives ["", "-1.25", "-0.50", "180"], so items 1 to 3 are
                        // sphere, cylinder and axis. An item that is empty after trim is shown as
                        // "0" by the checks below.
                        String qiujingRight = rArry[1].trim();
                        String qiujingLeft = lArry[1].trim();
                        String zhujingRight = rArry[2].trim();
                        String zhujingLeft = lArry[2].trim();
                        String zhouweiRight = rArry[3].trim();
                        String zhouweiLeft = lArry[3].trim();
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
                        r_tv_qiu.setText(qiujingRight);
                        r_tv_zhu.setText(zhujingRight);
                        r_tv_zhou.setText(zhouweiRight);
                        l_tv_qiu.setText(qiujingLeft);
                        l_tv_zhu.setText(zhujingLeft);
                        l_tv_zhou.setText(zhouweiLeft);
                    }
                }
            } catch (Exception e) {
                // Any missing marker or short array throws into this catch, which asks the user to
                // re-measure or type the values.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };

    private void initData() {
        // Millisecond time as text; it makes each activity instance's download folders distinct.
        studentId = System.currentTimeMillis() + "";
        initMyDuoGuangPu();
        Intent intent = getIntent();
        String showRightPics = intent.getStringExtra("pics_right");
        String showLeftPics = intent.getStringExtra("pics_left");

        // Both extras empty means nothing was uploaded before for this patient and item. Otherwise
        // a dialog offers to upload again or only view the earlier images.
        if ("".equals(showLeftPics) && "".equals(showRightPics)) {
        } else {
            // "重新上传" (okClick) only shows a toast and leaves both lists empty, so new device
            // images fill them. "仅查看" (noClick) loads the earlier references.
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            ToastUtil.show("请重新上传数据");
                        }

                        @Override
                        public void noClick() {
                            // Copying the earlier references into rightPics and leftPics, as well
                            // as into the lists, keeps each list size equal to its reference
                            // count, which checkNotEmpty needs before saving. Example: "a,b" gives
                            // two right tiles and a count of 2, and "a" gives one tile.
                            if (!"".equals(showRightPics)) {
                                rightPics = showRightPics;
                                if (rightPics.contains(",")) {
                                    String[] split = rightPics.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                                        diXingTuBean.setTuPianUrl(split[i]);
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
                                        diXingTuBean.setTuPianUrl(split[i]);
                                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                                    }
                                } else {
                                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                                    diXingTuBean.setTuPianUrl(leftPics);
                                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                                }
                            }

                            // Both adapters are refreshed after both lists are filled; this
                            // callback runs from the dialog, on the main thread.
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);


                        }
                    }, "温馨提示", "您已经上传过当前患者该项目数据，是否需要重新上传？",
                    "重新上传", "仅查看");
            // The dialog is shown only if it is not already showing.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    private void initMyDuoGuangPu() {
        // Needs rc_you_yan and rc_zuo_yan from initViews; the adapters created here are what every
        // later refresh writes to.
        adapterYouYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_you_yan.setLayoutManager(layoutManagerYouYan);
        rc_you_yan.setAdapter(adapterYouYan);
        adapterZuoYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_zuo_yan.setLayoutManager(layoutManagerZuoYan);
        rc_zuo_yan.setAdapter(adapterZuoYan);
    }

    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        // Each string from the application-wide listener is wrapped in a Message (what = 6, text
        // under "MSG") and sent to getMessageHandler. That handler was created on the main thread,
        // so the parsing and field updates run there whichever thread calls the listener.
        // stopAllListenrs removes this listener again.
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


        // Runs on every onResume after the handler was cleared, so it starts or re-schedules the
        // FTP poller for the current device name.
        getcounnt();

    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // Defaults to "1" when nothing was saved, which selects the first Bluetooth text format in
        // displayRxData.
        mWorkOn = mPreferences.getString("pcType", "1");
    }


    private void getSmbFilesSys() {
        // Lists the "share" folder of the SMB host; the box address overrides the fixed host only
        // when it contains the prefix tested on the next line.
        String smbUrl = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {
                    Log.e("看看这个文件名称",  file.getName());

                    // The extension test uses contains, so a name with ".jpg", ".jpeg" or ".png"
                    // anywhere in it counts as an image; everything else is deleted below.
                    if (file.getName().contains(".jpg") || file.getName().contains(".jpeg") || file.getName().contains(".png")) {
                        topconFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first successful listing, images already on the share are deleted rather
                // than shown, so only images that arrive after this screen opens are taken.
                // isFirstIn and fileNameHashSet are the same fields the FTP readers use.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // HashSet.add returns true only for a name not seen before, so each image
                        // name is fetched at most once while this activity lives; each new name
                        // gets its own download thread.
                        boolean isExict = fileNameHashSet.add(topconFiles.get(i).getName());
                        if (isExict) {
                            // Copied into a local so the anonymous Runnable can capture the index.
                            int finalI = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }

                }

                // Non-image files are removed on every pass, including the first.
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception ex) {
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    /**
     * True until the first successful listing by the SMB image reader or either FTP reader; all
     * three use it to set their starting point.
     */
    boolean isFirstIn = true;
    /**
     * Names already handled; add() serves as test-and-insert, so a true result means the name is
     * new.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    public void smbSysEyeGet(final SmbFile file) {
        SmbFileInputStream in = null;
        FileOutputStream fo = null;
        String path2 = file.getName();
        // Saved under the app-private "download" directory with the remote name, so a later file
        // with the same name overwrites the earlier copy.
        String s = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + file.getName();
        Log.e("test", "new thread to" + s);
        try {
            File f = new File(s);
            //如果文件不存在创建这个文件以及其目录
            try {
                // The parent directory and an empty file are created first; a failure here is only
                // logged, because the FileOutputStream below creates the file as well.
                if (!f.exists()) {
                    File filec = new File(f.getParent());
                    //创建目录
                    filec.mkdirs();
                    //创建文件
                    f.createNewFile();
                }
            } catch (Exception ex) {
                Log.e("test", "创建新文件异常了");
            }

            in = new SmbFileInputStream(file);
            fo = new FileOutputStream(s);
            // A buffer of 1024 * 1000 bytes; the loop writes exactly the count read each time
            // until read returns -1.
            byte[] bytes = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(bytes)) != -1) {
                fo.write(bytes, 0, len);
            }
            fo.flush();
            Log.e("test", "数据写完了");
            // "OS" is tested before "OD", so a name containing both goes to the left list.
            // Duplicates are found by local path, so a file re-sent under the same name does not
            // add a second tile.
            if (path2.contains("OS")) {//左眼
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                boolean isHaved = false;
                for (DiXingTuBean dXtu : mDiXingTuZuoYanBeans) {
                    if (dXtu.getTuPianUrl().equals(s)) {
                        isHaved = true;
                        break;
                    }
                }
                if (!isHaved) {
                    // The upload starts before the tile is added. The list is changed on this
                    // worker thread, and the adapter gets the whole list on the UI thread.
                    uploadImageYanDiTuLeft(s);
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                }
            } else if (path2.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                boolean isHaved = false;
                for (DiXingTuBean dXtu : mDiXingTuYouYanBeans) {
                    if (dXtu.getTuPianUrl().equals(s)) {
                        isHaved = true;
                        break;
                    }
                }
                if (!isHaved) {
                    uploadImageYanDiTuRight(s);
                    mDiXingTuYouYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // When the exception text contains "cannot access", the name is removed from
            // fileNameHashSet, so the next listing pass tries it again; for any other failure the
            // name stays recorded and is not fetched again.
            if (ex.toString().contains("cannot access")) {
                fileNameHashSet.remove(file.getName());
            }
            Log.e("test", "拷贝远程文件到本地目录失败" + ex.toString());
        } finally {
            Log.e("test", "读写文件finally");
            // Both streams are closed in finally whatever happened; each close has its own catch,
            // so a failing close on one does not skip the other.
            if (fo != null) {
                try {
                    fo.close();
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
     * The data behind the two grids. Worker threads and initData append to them; checkNotEmpty
     * compares their sizes with the reference counts.
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    public void getcounnt() {
        // Selects which of the two FTP image pollers is scheduled; any other value schedules
        // neither.
        String deviceName = SPUtil.getString("JIAOMODIXINGTU_TYPE", "");
        EasyFtpUtil.getInstance();
        // Connecting is network I/O, which Android does not allow on the main thread, so the
        // reconnect runs on its own thread; an already connected client skips it.
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接裂隙灯");
                    //尝试连接三次
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                        EasyFtpUtil.getInstance();
                        if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                            break;
                        }
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int index = mHostIP.lastIndexOf(".");

                            mLastIP = mHostIP.substring(0, index + 1);
                            mLastIP += "47";
                            Log.i("result", mLastIP);
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    EasyFtpUtil.getInstance();
                    // After the attempts, a still-disconnected client gets a toast with the
                    // expected settings on the UI thread. Otherwise the poller for the device name
                    // is posted with a 1 s delay; posting from this thread works because handler
                    // belongs to the main thread.
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("当前选择的是：裂隙灯。\n"+
                                        "三次连接裂隙灯都失败了，" +
                                        "请检查手机热点是否已开启，裂隙灯是否连接了手机热点，" +
                                        "是否设置裂隙灯的静态IP为：" + mLastIP +
                                        "，网关为：" +mHostIP+
                                        "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙");
                            }
                        });
                    } else if (deviceName.equals("MULE_LEIXIDENG_ML350")) {
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                    } else if (deviceName.equals("Mediworks_S390H")) {
                        handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                    }
                }
            }).start();
        } else {
            // Already connected: the poller is scheduled at once, without a reconnect thread.
            if (deviceName.equals("MULE_LEIXIDENG_ML350")) {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            } else if (deviceName.equals("Mediworks_S390H")) {
                handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
            }

        }
    }

    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        // When connected the read runs now. Otherwise this tick only reconnects, and the next
        // tick, one and a half seconds later, does the read.
        if (connected) {
            readMEIWOYanDiXiangJiFile();
        } else {
            if (!connected) {
                KLog.i("result", "还未连接裂隙灯");
                //尝试连接三次
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    }
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int index = mHostIP.lastIndexOf(".");

                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                EasyFtpUtil.getInstance();
                // Three failed attempts produce the toast on the UI thread; the poll keeps
                // running, so the next tick tries again.
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("当前选择的是：裂隙灯(美沃S390H)。\n"+
                                    "三次连接裂隙灯都失败了，" +
                                    "请检查手机热点是否已开启，裂隙灯是否连接了手机热点");
                        }
                    });
                }
            }

        }
    }
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    /**
     * Indicator dots for the first pager, filled in initData1; dot index i matches page index i.
     */
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    InputMethodManager imm;
    /**
     * ischeckl and ischeckr choose which sphere field the next picker event (action 7) fills, and
     * iszhulclick and iszhurclick do the same for the cylinder fields. onClick sets at most one of
     * the four to true, and the handler clears it after one use.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private LinearLayout ll_status;
    /**
     * The shared FTP client instance, re-fetched at the start of each read.
     */
    private easyFTP mMFtp;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView tv_check_detail;
    private TextView tv_pc_connect_status;
    private TextView tv_save;
    /**
     * Listing size remembered by the FTP readers; a later listing counts as having new files only
     * when it is longer.
     */
    int fileNameAmount = 0;
    /**
     * Name of the folder the folder-based FTP reader is working on; it keeps its value between
     * ticks.
     */
    String value = "";
    private boolean iszhurclick = false;

    public void readMEIWOYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            // A failed change to the root directory counts as a lost session, and the tick ends
            // without listing.
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            if (!setWorkingDirectory) {
                KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);
                return;
            }

            KLog.i("result", "开始list文件");
            // Passive mode makes the client open the data connection to the server, and it is set
            // before every listing.
            mMFtp.getFtpClient().enterLocalPassiveMode();
            String[] fileNames = mMFtp.listName();
            KLog.i("result", "文件名是:" + Arrays.toString(fileNames));
            KLog.i("result", "文件数量：" + fileNames.length);

            // The first listing only records the baseline count and all current names, so files
            // already on the server are never downloaded.
            if (isFirstIn) {
                //定义初始值，用于后续判断是否有新文件
                fileNameAmount = fileNames.length;
                for (String e:fileNames){
                    fileNameHashSet.add(e);
                }
                isFirstIn=false;
            }

            //记录的文件数大于或等于当前ftp服务的文件数时，没有新文件
            if(fileNameAmount>=fileNames.length){
                //重置fileNameAmount
                fileNameAmount = fileNames.length;
                return;
            }

            // Example: baseline 5 and a listing of 7. The first name new to the set is handled and
            // the loop breaks, so one file is handled per tick. The next tick still sees 7 > 5 and
            // handles the next new name; if the listing drops to 4, the baseline becomes 4.
            for (String s:fileNames){
                if(fileNameHashSet.add(s)){
                    //本地保存路径：应用目录下按学生id建文件夹
                    String studentDir = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath() +File.separator + studentId;
                    String storepath = studentDir + "/" + s;
                    // A remote name that would resolve outside the session folder (for example one
                    // containing "..") is skipped; the name stays in the set, so it is not tried
                    // again.
                    if (!isInsideDir(new File(studentDir), new File(storepath))) {
                        continue;
                    }
                    //左眼图片
                    if (s.endsWith("OS.jpg")) {
                        //创建图片实体类便于RVADAPTER处理
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        //图片路径下载的本地路径
                        diXingTuBean.setTuPianUrl(storepath);
                        //如果已经有了同样的图片文件，不应重复添加
                        boolean b = false;
                        //判断列表里是否已有这张图片地址
                        for(DiXingTuBean updataDiXing:mDiXingTuZuoYanBeans){
                            if(updataDiXing.getTuPianUrl().equals(storepath)){
                                b=true;
                                break;
                            }
                        }
                        if(b){
                            continue;
                        }
                        File file = new File(storepath);
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        //下载左眼图片
                        mMFtp.downloadFile("/" + s, storepath);
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        uploadImageYanDiTuLeft(storepath);
                        //右眼图片
                    } else if (s.endsWith("OD.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(storepath);
                        boolean b = false;
                        for(DiXingTuBean updataDiXing:mDiXingTuYouYanBeans){
                            if(updataDiXing.getTuPianUrl().equals(storepath)){
                                b=true;
                                break;
                            }
                        }
                        if(b){
                            continue;
                        }
                        File file = new File(storepath);
                        //建立对应的本地路径
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        //下载右眼图片
                        mMFtp.downloadFile("/" + s, storepath);
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        uploadImageYanDiTuRight(storepath);
                    }
                    //读完一次后需要进行更新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新左右眼图片列表
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                    // The break runs for every new name, including names that are neither OS nor
                    // OD images; those are only recorded in the set, and the grids are refreshed
                    // without change.
                    break;
                }
            }
        } catch (Exception e) {
            // Any FTP or file error ends this tick; the next tick starts again with the same
            // baseline and set.
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    private void getCFCXYanDiXiangJiFiles() {
        //判断FTP客户端是否连接,没连接尝试别的ip
        boolean mIsEasyFTPConnected = (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected());
        if (mIsEasyFTPConnected) {
            readCFCXYanDiXiangJiFile();
            //如果没有连上，尝试连接，总共尝试三次
        } else if (!mIsEasyFTPConnected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            // Each attempt first checks whether the previous one succeeded, then sets the port,
            // the timeout and the host derived from the local IP.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                boolean mTempIsEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (mTempIsEasyFTPConnected) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                } else {
                    //设置端口为2121
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //设置连接超时为3秒
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //获取ip地址
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        //取到IP的网段前缀，末位换成47
                        int j = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, j + 1);
                        mLastIP = mLastIP + "47";
                        //连接FTP服务器
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //三次都未连接成功则提示
            boolean isConnect = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isConnect) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("当前选择的是：裂隙灯（目乐）。\n三次连接都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点");
                    }
                });
            }
        }
    }

    public void readCFCXYanDiXiangJiFile() {
        try {

            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            //判断是否有setWorkingDirectory，有就进行读取，没有就返回
            if (!setWorkingDirectory) {
                KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);
                return;
            }

            KLog.i("result", "开始list文件");
            mMFtp.getFtpClient().enterLocalPassiveMode();
            String[] fileNames = mMFtp.listName();
            KLog.i("result", "文件名是:" + Arrays.toString(fileNames));
            KLog.i("result", "文件数量：" + fileNames.length);


            //定义初始值，用于后续判断是否有新文件
            if (isFirstIn) {
                // The first listing records the baseline count and all current names, so folders
                // already on the server are never read.
                fileNameAmount = fileNames.length;
                for (String e:fileNames){
                    fileNameHashSet.add(e);
                }
                isFirstIn=false;
            }

            //记录的文件数大于或等于当前ftp服务的文件数时，没有新文件
            if(fileNameAmount>=fileNames.length){
                //重置fileNameAmount
                fileNameAmount = fileNames.length;
                return;
            }

            // The first name not yet in the set becomes value. When every name is known, value
            // keeps the previous folder, so that folder is listed again; images already in the
            // grids are skipped by the path check below.
            for (String s:fileNames){
                if(fileNameHashSet.add(s)){
                    value = s;
                    break;
                }
            }

            //裂隙灯的图片在文件夹里，所以先进入文件夹
            boolean setWorkingDirectory1 = mMFtp.setWorkingDirectory("/" + value + "/");
            if (!setWorkingDirectory1) {
                return;
            }
            String[] innerfiles = mMFtp.listName();

            // Unlike the single-file reader, every OS or OD image in the folder is downloaded in
            // this one tick, each from "/" + value + "/" + name.
            for (String s : innerfiles) {
                //本地保存路径：应用目录下按学生id建文件夹
                String studentDir = getDir("downloadLieXiDeng", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                String storepath = studentDir + "/" + s;
                // A name that would resolve outside the session folder is skipped.
                if (!isInsideDir(new File(studentDir), new File(storepath))) {
                    continue;
                }
                //左眼图片
                if (s.endsWith("OS.jpg")) {
                    //创建图片实体类便于RVADAPTER处理
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    //图片路径下载的本地路径
                    diXingTuBean.setTuPianUrl(storepath);
                    //如果已经有了同样的图片文件，不应重复添加
                    boolean b = false;
                    //判断列表里是否已有这张图片地址
                    for (DiXingTuBean updataDiXing : mDiXingTuZuoYanBeans) {
                        if (updataDiXing.getTuPianUrl().equals(storepath)) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                    //建立对应的本地路径
                    File file = new File(storepath);
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    //下载左眼图片
                    mMFtp.downloadFile("/" + value + "/" + s, storepath);
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新左眼图片列表
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                    uploadImageYanDiTuLeft(storepath);
                    //右眼图片
                } else if (s.endsWith("OD.jpg")) {
                    //创建图片实体类便于RVADAPTER处理
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    //图片路径下载的本地路径
                    diXingTuBean.setTuPianUrl(storepath);
                    //如果已经有了同样的图片文件，不应重复添加
                    boolean b = false;
                    //判断列表里是否已有这张图片地址
                    for (DiXingTuBean updataDiXing : mDiXingTuYouYanBeans) {
                        if (updataDiXing.getTuPianUrl().equals(storepath)) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                    //建立对应的本地路径
                    File file = new File(storepath);
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    //下载右眼图片
                    mMFtp.downloadFile("/" + value + "/" + s, storepath);
                    mDiXingTuYouYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新右眼图片列表
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                    uploadImageYanDiTuRight(storepath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Both paths are made canonical, which resolves ".." and links, and the separator is
        // appended before the prefix test. So "dir/../x" fails, and a sibling folder "1234" is not
        // taken as being inside "123".
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void initViews() {
        // Wires the header, the status link, the save button and the six result fields to this
        // activity as click listener. The recycler views are looked up last, and initMyDuoGuangPu
        // needs them.
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // Every parser and event handler writes the axes through r_tv_zhou and l_tv_zhou, so this
        // field-to-view mapping decides which box shows which eye's axis.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_status:
            case R.id.tv_check_detail:
                // A second tap within 1000 ms is dropped, so the connection screen cannot be
                // opened twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(this, LianJieSheBeiActivity.class));
                // All polling and listeners stop when leaving for the connection screen. onResume
                // restarts them with the device type chosen there.
                stopAllListenrs();
                break;
            case R.id.tv_save:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Only the two reference strings and an empty description are saved, as JSON under
                // "refractionData". The sphere, cylinder and axis fields are not part of the saved
                // object.
                if (checkNotEmpty()) {
                    PicsDataParams picsDataParams = new PicsDataParams();
                    picsDataParams.setPics_right(rightPics);
                    picsDataParams.setPics_left(leftPics);
                    picsDataParams.setDescription("");
                    SPUtil.put("refractionData", GsonTools.createGsonString(picsDataParams));
                    ToastUtil.show("保存成功");
                    finish();
                }
                break;
        }

        // Opens the sphere picker at page 5 with dot 5 blue and sets ischeckr, so the next picker
        // event fills the right sphere; the keyboard is hidden because the axis fields are
        // EditTexts.
        if (v.getId() == R.id.r_tv_k1) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckr = true;
            iszhurclick = false;
            iszhulclick = false;
            ischeckl = false;
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            iszhurclick = false;
            iszhulclick = false;
            ischeckl = false;
            ischeckr = false;
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            iszhurclick = false;
            ischeckl = false;
            ischeckr = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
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
            iszhulclick = false;  //左轴
        } else if (v.getId() == R.id.l_tv_k1) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = true;  //左球
            ischeckr = false;
            iszhurclick = false;  //右轴
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;  //左轴
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        }
    }

    private boolean checkNotEmpty() {
        // The toast appears only when both lists are empty; one empty list alone passes this first
        // check.
        if (mDiXingTuYouYanBeans == null || mDiXingTuYouYanBeans.size() <= 0) {
            if (mDiXingTuZuoYanBeans == null || mDiXingTuZuoYanBeans.size() <= 0) {
                ToastUtil.show("暂无可保存的数据");
                return false;
            }
        }
        int imageUrlLR = mDiXingTuYouYanBeans.size();
        int imageUrlLL = mDiXingTuZuoYanBeans.size();

        int rightListSize = 0;

        // The entries in each reference string are counted. Example: "u1,u2" gives 2, "u1" gives 1
        // and "" gives 0.
        if (!"".equals(rightPics)) {
            if (rightPics.contains(",")) {
                rightListSize = rightPics.split(",").length;
            } else {
                rightListSize = 1;
            }
        } else {
            rightListSize = 0;
        }

        int leftListSize = 0;

        if (!"".equals(leftPics)) {
            if (leftPics.contains(",")) {
                leftListSize = leftPics.split(",").length;
            } else {
                leftListSize = 1;
            }
        } else {
            leftListSize = 0;
        }

        // Saving needs one uploaded reference per shown tile on each side. Example: 3 right tiles
        // and "u1,u2" fail with the "uploading" toast until the third upload callback appends its
        // reference.
        if (imageUrlLR == rightListSize && imageUrlLL == leftListSize) {
        } else {
            ToastUtil.show("图片上传中，请稍后");
            return false;
        }
        return true;
    }

    private List<Fragment> fragmentList;

    private MyPagesAdapter myPageAdapter;
    //设置当前要选中的指示点
    private int currentIndicator;

    /**
     * The latest worker thread of some polling loops, kept so stopAllListenrs can interrupt it;
     * threads started from anonymous Thread objects are not tracked here.
     */
    private Thread mThread;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> flist;
    private int currentIndicator2;


    private IntentFilter makeFilter() {
        // The same filter is used to register in onResume; ACTION_DATA_AVAILABLE is the only
        // action the receiver acts on.
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every pending runnable and message on handler is removed first, so repeated resumes do
        // not stack polling loops. This must come before initEvent, which may post an FTP poller.
        handler.removeCallbacksAndMessages(null);
        // Must come before every use of mWorkOn below.
        initDeviceChoose();
        initEvent();

        String bluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String bluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
        if (bluetoothName != null) {
            "".equals(bluetoothName);
        }
        // Starts the app's background service on every resume.
        ServiceStartUtil.startBackService(LieXiDengActivity.this);

        // These device types send results over Bluetooth. onStop tests the same list, so the
        // receiver is unregistered exactly when it was registered here.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {

            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU request is made only when a saved MAC exists and the client reports it
            // connected; an empty or null MAC skips the request.
            if (bluetoothMac != null && !bluetoothMac.equals("") && ClientManager.getClient()
                    .getConnectStatus(bluetoothMac) == Constants.STATUS_DEVICE_CONNECTED) {
                // Asks for an MTU of 251 on the connected device; the result is only logged.
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // Only logs for the Wi-Fi device types whether the phone is on the expected network.
        judgeWifi();
        // True while this screen is in front; onStop sets it back to false.
        ConstantValue.is_qu_guang_live = true;
        // Chooses the SMB or local-storage poller by device type; "12", "14" and one more type
        // share ndkRunnable, and each first tick runs after 1 s.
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
        // Cancels OkHttpUtils requests tagged with this activity before listeners are torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        stopAllListenrs();

    }

    private void stopAllListenrs() {

        // Stops the socket server singleton, drops its registration and clears the static
        // instance.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clears the application listener, so text no longer reaches this activity, then drops any
        // messages still queued for the parser.
        EApplication.getInstance().setListener(null);
        getMessageHandler.removeCallbacksAndMessages(null);
        // Every polling runnable is removed, including the patient-result poll on myhandler; a
        // read already running finishes, unless it is one of the tracked threads interrupted
        // below.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        myhandler.removeCallbacks(getPatientRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(runnableSyseyeKestrel3100m);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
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
        // The app-private "weilun2" directory is deleted each time; FileUtils.forceDelete throws
        // when it does not exist, and that is only logged.
        File fileRoot = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        String weiLunFileFloder2 = fileRoot.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(weiLunFileFloder2));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The same device list as in onResume, so unregistering pairs with the earlier
        // registration.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) || mWorkOn.equals(ConstantValue.Justice_AR_810A)
                || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500)
                || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
    }

    private void judgeWifi() {
        // Only the Wi-Fi device types are checked, and the result is only logged.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes the text "null" so the prefix test below cannot throw.
                if (ssid == null) {
                    ssid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                // The pattern starts with a double quote, so it matches only an SSID string whose
                // first character is a quote.
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                }
            }
        }
    }


    /*初始化视力*/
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
        // Eleven picker pages for the sphere overlay; onClick jumps to page 5.
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        id_view_pager.setCurrentItem(5);


        // The dot layout must provide one ImageView child per page; a missing child makes
        // getChildAt return null and the loop throw.
        int length = fragmentList.size();
        //创建小圆点
        //数组大小
        imageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            //取出LinearLayout里面的ImageView
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //将所有ImageView设置成灰色
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置显示的第一张图片
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //先把所有小点都置成灰色，注意i为索引值
                for (ImageView imageView : imageViews) {
                    // Every dot is turned grey, then the one at the selected page index turns
                    // blue; the dots are kept in page order, so the indexes match.
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                //设置当前选中为蓝色
                imageViews[i].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /*初始化视力、矫正视力*/
    private void initData2() {
        flist = new ArrayList<>();

        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());

        // Six picker pages for the cylinder overlay; onClick jumps to page 3.
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        id_view_pager2.setCurrentItem(3);


        // linear_view_pager must provide six ImageView children, one per page.
        int length = flist.size();
        //创建小圆点
        //数组大小
        imageViews2 = new ImageView[length];
        for (int i = 0; i < length; i++) {
            //取出LinearLayout里面的ImageView
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //将所有ImageView设置成灰色
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //设置显示的第一张图片
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);

            }

            @Override
            public void onPageSelected(int arg0) {
                Log.d("TAG", "222222222-------" + arg0);
                // Same dot update as the first pager, over the six dots of the second.
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                //设置当前选中为蓝色
                imageViews2[arg0].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });

    }

    //event:验光结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Name and value must both be non-null; an event with other names is ignored.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                // The value is cast without a check; the list must hold at least six items: right
                // sphere, cylinder and axis, then left sphere, cylinder and axis.
                List<CharSequence> l_result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(l_result.get(0));
                r_tv_zhu.setText(l_result.get(1));
                r_tv_zhou.setText(l_result.get(2));
                l_tv_qiu.setText(l_result.get(3));
                l_tv_zhu.setText(l_result.get(4));
                l_tv_zhou.setText(l_result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

            }
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> l_result = (List<CharSequence>) event.getValue();
                r_tv_qiu.setText(l_result.get(0));
                r_tv_zhu.setText(l_result.get(1));
                r_tv_zhou.setText(l_result.get(2));
                l_tv_qiu.setText(l_result.get(3));
                l_tv_zhu.setText(l_result.get(4));
                l_tv_zhou.setText(l_result.get(5));
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

            }
            // Sent when some values could not be read; only a toast is shown.
            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /**
     * 监听状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            // Action 7 carries the picked value in extraStr. A set sphere flag sends it to that
            // sphere field and clears the flag, and a 40 ms delay then hides the sphere overlay.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event1是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                // A new Handler on the main thread (the subscriber runs in MAIN mode) delays the
                // hide, so the overlay closes just after the field changes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // Each block clears the flag it used, so the first block that finds a sphere flag set
            // does the write; later sphere blocks find both flags false and only queue another 40
            // ms hide.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event2是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event3是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event4是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event5是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event6是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event7是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event8是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event9是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);

            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event10是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event11是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (ischeckl) {
                        l_tv_qiu.setText(themeAll);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(themeAll);
                        ischeckr = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From here on the blocks use the cylinder flags and hide the cylinder overlay; as
            // above, only the first block that finds a flag set writes.
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event12是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event13是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event14是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event15是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event16是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String themeAll = event.getExtraStr();
                Log.e("看看这个event17是什么", themeAll + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (themeAll != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(themeAll);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(themeAll);
                        iszhurclick = false;
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

        }
    }

    /**
     * Byte count of the current read in the ARK-file reader; it is a field only because the read
     * loop assigns it.
     */
    int bytes;


        /**
         * Last values from the "1" text format and the space- and offset-based parsers, kept in
         * fields after each complete frame.
         */
        String rS = "";
        String rC = "";
        String rA = "";
        String lS = "";
        String lC = "";
        String lA = "";


    /**
     * One buffer shared by every Bluetooth parser. Each parser starts a new frame when a chunk
     * begins with its own start marker and appends otherwise, so data left from a different device
     * type stays until such a marker arrives.
     */
    private StringBuffer stringBuffer = new StringBuffer("");



    private void displayRxData(Intent intent) {
        // 蓝牙设备的UUID
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        // 此次传输过来的数据
        final byte[] rxData = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // The chunk is decoded as UTF-8 only for the log; each parser below decodes it again
            // itself.
            KLog.i("看看这个收到了什么", new String(rxData, "utf-8"));

        } catch (Exception e) {
        }

        try {
            // Forwards the device's display name, or "unknown" when the map has no entry for the
            // type, together with the raw chunk.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rxData, "utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatch by device type. Several types use their own framing, and types "2" to "5" share
        // one parser.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {//VISINIX VX-120的解析
            analysisVISINIX_VX120CommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rxData, mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rxData, mWorkOn);
        }else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals("1")) {
            String parameterInfo_one = null;
            try {
                parameterInfo_one = new String(rxData, "utf-8");
                KLog.e("看看这个收到了什么", parameterInfo_one);
            } catch (Exception e) {
                e.printStackTrace();
            }
             // A chunk starting with "<" begins a new frame; later chunks are appended until the
             // buffer ends with ">".
             if (parameterInfo_one.startsWith("<")) {
                 stringBuffer = new StringBuffer("");
                stringBuffer.append(parameterInfo_one);
             } else {
                 stringBuffer.append(parameterInfo_one);
             }

                KLog.e("看看这个收到了什么", parameterInfo_one);
            if (stringBuffer.toString().endsWith(">")) {
                 Log.e("看看这个接收数据", stringBuffer.toString());
                String stringZ = stringBuffer.toString();


                // Example frame "<…,R,S=-1.25,C=-0.50,A=180,SE=…,L,S=-2.00,C=-0.75,A=90,SE=…>"
                // gives right -1.25, -0.50, 180 and left -2.00, -0.75, 90; the first ",C=" and
                // ",A=" belong to the right eye.
                String[] split2 = stringZ.split(",R,S=");
               String rs = split2[1].split(",C=")[0];

                String[] split3 = stringZ.split(",C=");
                String rc = split3[1].split(",A=")[0];

                String[] split4 = stringZ.split(",A=");
                String ra = split4[1].split(",SE=")[0];


                String[] split5 = stringZ.split(",L,S=");
                String ls = split5[1].split(",C=")[0];


                // Index 2 of the ",C=" and ",A=" splits is the second occurrence, which belongs to
                // the left eye.
                String[] split6 = stringZ.split(",C=");
                String lc = split6[2].split(",A=")[0];


                String[] split7 = stringZ.split(",A=");
                String la = split7[2].split(",SE=")[0];
                rS = rs;
                rC = rc;
                rA = ra;
                lS = ls;
                lC = lc;
                lA = la;
                // Sphere and cylinder go through zhuanHuan (two decimals, "+" for positive
                // values); axes are shown as received.
                r_tv_qiu.setText(zhuanHuan(rs));//右边球
                l_tv_qiu.setText(zhuanHuan(ls));//左边球
                r_tv_zhu.setText(zhuanHuan(rc));//右边柱
                l_tv_zhu.setText(zhuanHuan(lc));//左边柱
                r_tv_zhou.setText(ra);//右边轴
                l_tv_zhou.setText(la);//左边轴

                KLog.i("scanBt", "r_tv_qiu:" + rs + ",l_tv_qiu:" + ls + ",r_tv_zhu:" + rc + ",l_tv_zhu:" + lc + ",r_tv_zhou:" + ra + ",l_tv_zhou:" + la);
                MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxData,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String data = new String(rxData);
            Log.e("看看拓普康收到了什么", "" + data);


            String leftqiu = "";
            String leftzhu = "";
            String leftzhou = "";
            String rightqiu = "";
            String rightzhu = "";
            String rightzhou = "";

            // 按固定位置截取右眼、左眼的球、柱、轴
            rightqiu = data.substring(3, 10);
            rightzhu = data.substring(11, 16);
            rightzhou = data.substring(17, 21).replaceAll(" ", "");
            leftqiu = data.substring(24, 31);
            leftzhu = data.substring(32, 37);
            leftzhou = data.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接收者—-》" +rightzhou);
            r_tv_qiu.setText(rightqiu.replaceAll(" ", ""));//右边球
            l_tv_qiu.setText(leftqiu.replaceAll(" ", ""));//左边球
            r_tv_zhu.setText(rightzhu.replaceAll(" ", ""));//右边柱
            l_tv_zhu.setText(leftzhu.replaceAll(" ", ""));//左边柱
            r_tv_zhou.setText(rightzhou);//右边轴
            l_tv_zhou.setText(leftzhou);//左边轴
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            String data = new String(rxData);
            Log.e("看看拓普康收到了什么", "" + data);

            String leftqiu = "";
            String leftzhu = "";
            String leftzhou = "";
            String rightqiu = "";
            String rightzhu = "";
            String rightzhou = "";

            // 按固定位置截取右眼、左眼的球、柱、轴
            rightqiu = data.substring(3, 10);
            rightzhu = data.substring(11, 16);
            rightzhou = data.substring(17, 21).replaceAll(" ", "");
            leftqiu = data.substring(24, 31);
            leftzhu = data.substring(32, 37);
            leftzhou = data.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接收者—-》" +rightzhou);
                     r_tv_qiu.setText(rightqiu.replaceAll(" ", ""));//右边球
            l_tv_qiu.setText(leftqiu.replaceAll(" ", ""));//左边球
            r_tv_zhu.setText(rightzhu.replaceAll(" ", ""));//右边柱
            l_tv_zhu.setText(leftzhu.replaceAll(" ", ""));//左边柱
            r_tv_zhou.setText(rightzhou);//右边轴
            l_tv_zhou.setText(leftzhou);//左边轴
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String parameterInfo_one = null;
            try {
                parameterInfo_one = new String(rxData, "utf-8");
                KLog.e("看看这个收到了什么", parameterInfo_one);
            } catch (Exception e) {
                e.printStackTrace();
            }
             // A chunk starting with "S" starts a new frame, and the frame is complete when the
             // buffer ends with "E".
             if (parameterInfo_one.startsWith("S")) {
                 stringBuffer = new StringBuffer("");
                stringBuffer.append(parameterInfo_one);
             } else {
                 stringBuffer.append(parameterInfo_one);
             }

                KLog.e("看看这个收到了什么", parameterInfo_one);
            if (stringBuffer.toString().endsWith("E")) {
                 Log.e("看看这个接收数据", stringBuffer.toString());
                String stringZ = stringBuffer.toString();
                // A complete frame longer than 74 characters is rejected with a toast; the buffer
                // keeps it until the next "S" chunk.
                if (stringZ.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Split on single spaces, so every extra space produces an empty item that still
                // counts; items 5–7 are the right sphere, cylinder and axis, and items 10–12 the
                // left ones.
                String[] split = stringZ.split(" ");
                rS = split[5];
                rC = split[6];
                rA = split[7];
                lS = split[10];
                lC = split[11];
                lA = split[12];


                r_tv_qiu.setText(rS);//右边球
                l_tv_qiu.setText(lS);//左边球
                r_tv_zhu.setText(rC);//右边柱
                l_tv_zhu.setText(lC);//左边柱
                r_tv_zhou.setText(rA);//右边轴
                l_tv_zhou.setText(lA);//左边轴

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    /**
     * 取一个流水号并递增，再检查网络是否可用
     * @param jiBan  设备名称
     * @param content 收到的内容
     */
    private void showDataFromTLAndUpload(final String jiBan, final String content) {
        int id = 0;
        // Reads the shared StaticValue.serialId into id while holding the class lock, then
        // increments it, so every call takes the next number.
        synchronized (StaticValue.class) {
            id = StaticValue.serialId;
        }
        StaticValue.serialId++;

        // Each call also checks the network.
        NetConnectTools.isNetworkAvailableNew(this);

    }


    /**
     * 解析 VISINIX VX-120 的数据
     *
     * @param rxData
     * @param mWorkOn
     */

    private void analysisVISINIX_VX120CommonData(byte[] rxData, String mWorkOn) {
        // This parser never clears stringBuffer; it keeps appending until "RS_3=" appears, and the
        // right eye is read from the last "RS_3=" onward.
        String parameterInfo_ONE = new String(rxData);

            stringBuffer.append(parameterInfo_ONE);
        // The frame counts as complete as soon as the accumulated text contains "RS_3="; the whole
        // buffer, not just this chunk, is forwarded next.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String s = stringBuffer.toString();
            try {
                String deve = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(deve, new String(bytes, "utf-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye uses the "RS_3=", "C_3=" and "A_3=" markers of the last record; each
                // value ends at the next ";" marker. The left eye below uses the last occurrences.
                String rightFrame = s.substring(s.lastIndexOf("RS_3="));
                // Skips the 5 characters of "RS_3=". Example record "RS_3= -1.25;C_3= -0.50;A_3=
                // 180;ZP3=…" gives sphere "-1.25", cylinder "-0.50" and axis "180", each passed
                // through DeleteHeadZero.
                String spit = rightFrame.substring(5, rightFrame.indexOf(";C_3"));
                String rep = spit.replace(" ", "");
                KLog.i("justice", "youYan:" + rep);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep.trim()));
                String spit6 = rightFrame.substring(rightFrame.indexOf("C_3=") + 4, rightFrame.indexOf(";A_3="));
                String rep6 = spit6.replace(" ", "");
                KLog.i("justice", "youYan:" + rep6);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep6.trim()));
                String spit7 = rightFrame.substring(rightFrame.indexOf("A_3=") + 4, rightFrame.indexOf(";ZP3="));
                String rep7 = spit7.replace(" ", "");
                KLog.i("justice", "youYan:" + rep7);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep7.trim()));
            } catch (Exception e) {
            }
            try {
                // The left eye reads from the last "LS_3=" to the last ";C_3=". Each eye has its
                // own try, so a missing left marker leaves the right values in place.
                String spit1 = s.substring(s.lastIndexOf("LS_3=") + 5, s.lastIndexOf(";C_3="));
                // The left sphere is cut to at most its first 6 characters after spaces are removed.
                String rep1 = spit1.replace(" ", "");
                rep1 = rep1.substring(0, Math.min(6, rep1.length()));
                KLog.i("justice", "zuoYan:" + rep1);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep1.trim()));
                String spit2 = s.substring(s.lastIndexOf("C_3=") + 4, s.lastIndexOf(";A_3="));
                String rep2 = spit2.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep2);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep2.trim()));
                String spit3 = s.substring(s.lastIndexOf("A_3=") + 4, s.lastIndexOf(";ZP3"));
                String rep3 = spit3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep3);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep3.trim()));
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }




    /**
     * 解析 SUPER VISION RM-160 的数据
     *
     * @param rxData
     * @param mWorkOn
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] rxData, String mWorkOn) {
        String parameterInfo_ONE = new String(rxData);
        // A chunk starting with "R" after trim starts a new frame; the frame is complete once the
        // buffer contains "PD".
        if (parameterInfo_ONE.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(parameterInfo_ONE);
        } else {
            stringBuffer.append(parameterInfo_ONE);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String s = stringBuffer.toString();


            try {
                String deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Right values come from the first "S=", "C=" and "A=" markers, up to "L:".
                // Example "R: S=-1.25 C=-0.50 A=180 L: S=-2.00 C=-0.75 A=90 PD=62" gives -1.25,
                // -0.50 and 180.
                String spit = s.substring(s.indexOf("S=") + 2, s.indexOf("C="));
                String rep = spit.replace(" ", "");
                KLog.i("justice", "youYan:" + rep);
                r_tv_qiu.setText(rep.trim());

                String spit5 = s.substring(s.indexOf("C=") + 2, s.indexOf("A="));
                String rep5 = spit5.replace(" ", "");
                KLog.i("justice", "youYan:" + rep5);
                r_tv_zhu.setText(rep5.trim());

                String spit6 = s.substring(s.indexOf("A=") + 2, s.indexOf("L:"));
                String rep6 = spit6.replace(" ", "");
                KLog.i("justice", "youYan:" + rep6);
                r_tv_zhou.setText(rep6.trim());


            } catch (Exception e) {
            }

            try {
                // Left values come from the last markers: in the example above, -2.00, -0.75, and
                // 90 from the last "A=" up to the last "PD".
                String spit1 = s.substring(s.lastIndexOf("S=") + 2, s.lastIndexOf("C="));
                String rep1 = spit1.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep1);
                l_tv_qiu.setText(rep1.trim());

                String spit2 = s.substring(s.lastIndexOf("C=") + 2, s.lastIndexOf("A="));
                String rep2 = spit2.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep2);
                l_tv_zhu.setText(rep2.trim());


                String spit3 = s.substring(s.lastIndexOf("A=") + 2, s.lastIndexOf("PD"));
                String rep3 = spit3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep3);
                l_tv_zhou.setText(rep3.trim());
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }


    /**
     * 解析 Justice AR-810A 的数据
     *
     * @param rxData
     * @param mWorkOn
     */
    private void analysisJusticeAR810ACommonData(byte[] rxData, String mWorkOn) {
        String deviceName = "unknown";
        // 传输的数据
        String parameterInfo_ONE = new String(rxData);
        // A chunk starting with "J" starts a new frame; the frame is complete when the trimmed
        // buffer ends with the model suffix tested below.
        if (parameterInfo_ONE.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(parameterInfo_ONE);
        } else {
            stringBuffer.append(parameterInfo_ONE);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String s = stringBuffer.toString();

            try {
                String frameDeviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(frameDeviceName, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                //解析右眼
                String spit = s.substring(s.indexOf("AVG ") + 4, s.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + spit);
                String[] split = spit.trim().split(" ");

                try {
                    String rightEyeDeviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    // A text version of the split is forwarded like the raw frame; its own catch
                    // keeps a short array from stopping the field updates below.
                    byte[] bytes = ("youYan:" + spit + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(rightEyeDeviceName, new String(bytes, "utf-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;
                for (int i = 0; i < split.length; i += 1) {

                    if (!split[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        index += 1;
                    }


                }
            } catch (Exception e) {
            }

            try {
                //解析左眼
                String spit1 = s.substring(s.lastIndexOf("AVG ") + 4, s.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + spit1);
                String[] split1 = spit1.trim().split(" ");


                try {
                    // The left eye reuses deviceName, which stays "unknown" when the map has no entry.
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] bytes = ("zuoYan:" + spit1 + "左眼球：" + split1[0] + "左眼柱：" + split1[1] + "左眼轴：" + split1[2] + "左眼分隔出来的有" + split1.length + "左眼每个分别是:" + Arrays.toString(split1)).getBytes();
                    showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                int index = 0;
                for (int i = 0; i < split1.length; i += 1) {
                    if (!split1[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split1[i].trim());
                        }
                        index += 1;
                    }

                }
            } catch (Exception e) {
            }

            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        }
    }


    /**
     * 解析JusticeAR800A的精机通用型数据
     */
    private void analysisJusticeAR800ACommonData(byte[] by, String TTYtype) {
        String str = new String(by);
        // Same framing as the other "J" format, but complete when the buffer ends with this
        // model's suffix.
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String strbuff = stringBuffer.toString();

            try {
                String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Right values lie between the first "AVG " and the first " S.E. ", and left
                // values between the last ones; empty items from repeated spaces are skipped by
                // the counters.
                int youStart = strbuff.indexOf("AVG ");
                int youEnd = strbuff.indexOf(" S.E. ");
                String youYan = strbuff.substring(youStart + 4, youEnd);
                KLog.i("justice", "youYan:" + youYan);
                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k = 0;
                for (int i = 0; i < rightStrs.length; i++) {
                    if (!rightStrs[i].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                int zuoStart = strbuff.lastIndexOf("AVG ");
                int zuoEnd = strbuff.lastIndexOf(" S.E. ");
                String zuoYan = strbuff.substring(zuoStart + 4, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * 解析FA_6500的精机通用型数据
     */

    private void analysisFA_6500CommonData(byte[] by, String TTYtype) {
        String str = new String(by);

        // A chunk starting with "F" starts a new frame; the frame is complete once the buffer
        // contains "PD".
        if (str.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        String strbuff = stringBuffer.toString();
        if (strbuff.trim().contains("PD")) {

            int zuoStart;
            int zuoEnd;
            int youStart;
            int youEnd;
            try {
                String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(strbuff);
                int i = 0;
                // 定位到第二个"A"
                while (m.find()) {
                    if (++i == 2) {
                        break;
                    }
                }
                youStart = m.start();
                youEnd = strbuff.indexOf("L");
                String youYan = strbuff.substring(youStart + 1, youEnd);
                KLog.i("justice", "youYan:" + youYan);
                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k = 0;
                for (int i1 = 0; i1 < rightStrs.length; i1++) {
                    if (!rightStrs[i1].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i1].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i1].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i1].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                // Left values run from just after the last "A" up to the last "V", and are split
                // and counted like the right ones.
                zuoStart = strbuff.lastIndexOf("A");
                zuoEnd = strbuff.lastIndexOf("V");
                String zuoYan = strbuff.substring(zuoStart + 1, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);

                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * 解析FA_6100K的精机通用型数据
     */
    private void analysisFA_6100KCommonData(byte[] by, String TTYtype) {
        String str = new String(by);
        // A chunk starting with "R" starts a new frame; the frame is complete once the buffer
        // contains "PD".
        if (str.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        String strbuff = stringBuffer.toString();
        if (strbuff.trim().contains("PD")) {
            int zuoStart;
            int zuoEnd;
            int youStart;
            int youEnd;
            try {
                String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(strbuff);
                // 只定位第一个"A"
                while (m.find()) {
                    break;
                }

                // After one find, m.start() is the first "A"; the right values run from after it
                // up to the first "L", and the left values from the last "A" up to the last "V".
                youStart = m.start();
                youEnd = strbuff.indexOf("L");
                String youYan = strbuff.substring(youStart + 1, youEnd);
                KLog.i("justice", "youYan:" + youYan);

                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k = 0;
                for (int i1 = 0; i1 < rightStrs.length; i1++) {
                    if (!rightStrs[i1].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i1].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i1].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i1].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                zuoStart = strbuff.lastIndexOf("A");
                zuoEnd = strbuff.lastIndexOf("V");
                String zuoYan = strbuff.substring(zuoStart + 1, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);

                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }

    }


    private String fileName = "";
    /**
     * Non-empty lines of the last text file read; it is cleared at the start of each read.
     */
    private List newList = new ArrayList();
    private boolean isFileExist = false;

    private void getSmbFiles() {
        // Lists the "share" folder of the SMB host, with the box address replacing the fixed host
        // when it contains the tested prefix.
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file = null;
        try {
            file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                //区分名称中包含TOPCON的文件和其他文件。
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    Log.e("看看这个文件名称", file2.getName());
                    // Result files are the names containing the marker tested here that do not
                    // start with "."; everything else is deleted below.
                    if (file2.getName().contains("TOPCON") && !file2.getName().startsWith(".")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                //用文件的最近修改时间排序
                Collections.sort(topconList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if (lhs.getLastModified() - rhs.getLastModified() > 0) {
                                return 1;
                            } else if (lhs.getLastModified() - rhs.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconList.size());
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();

                    if (i == (topconList.size() - 1)) {
                        smbTOPCONGet(topconList.get(i));//只解析最后一个,最新的文件
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    private void getNdkSmbFiles() {
        // The default path is a nested text folder; the box address swaps in its "share" folder
        // instead.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file;
        try {
            file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    KLog.e("smb", file2.getName());
                    // Only names starting with "AR _" are result files; the newest is parsed and
                    // the rest are deleted.
                    if (file2.getName().startsWith("AR _")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                Collections.sort(topconList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if (lhs.getLastModified() - rhs.getLastModified() > 0) {
                                return 1;
                            } else if (lhs.getLastModified() - rhs.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();
                    if (i == (topconList.size() - 1)) {
                        smbNdkGet(topconList.get(i));
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    public void smbNdkGet(SmbFile smbFile) {
        int i = 0;
        try {
            newList.clear();
            InputStreamReader reader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            // 按行读取字符串
            String str;
            // Empty lines are skipped; the remaining lines are stored in order.
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(i++, str);
                }
            }
            //关闭资源
            bufferedReader.close();
            reader.close();
            // List.toString joins the lines as "[l1, l2, …]"; the commas this join adds are
            // removed below, before XML parsing.
            String ndkTxt = newList.toString();
            ndkTxt = new String(ndkTxt.getBytes(), "utf-16");//传过来的是utf-16编码
            KLog.i("smb", ndkTxt);
            // Pieces 1 and 3 follow the first and third "ARMedian>" markers and hold the right and
            // left records. Each loses its last two characters, then commas and colons, and is
            // wrapped in a data root for parseXMLWithNdk.
            String[] strArr = ndkTxt.split("ARMedian>");
            String str1 = "<data>" + strArr[1].substring(0, strArr[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", str1);
            // Flag 1 means the right eye; parseXMLWithNdk sends every other value to the left eye.
            parseXMLWithNdk(str1, 1);
            String str2 = "<data>" + strArr[3].substring(0, strArr[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", str2);
            parseXMLWithNdk(str2, 2);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The remote file is deleted only after both eyes parse. After a failure it stays,
                // and as the newest file it is read again on the next tick.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file = null;
        try {
            file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    KLog.e("smb", file2.getName());
                    // Only names starting with "ARK" are result files. There is no sort here, so
                    // the last one in listing order is parsed and the others are deleted.
                    if (file2.getName().startsWith("ARK")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();
                    if (i == (topconList.size() - 1)) {
                        smbNIDEK_ARK_510AGet(topconList.get(i));
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kept in a field so the catch can retry the same decoded text with the second bean type.
     */
    private String mFinalResultUTF16;


    public void smbNIDEK_ARK_510AGet(SmbFile smbfile){
        try {
            InputStream inputStream=smbfile.getInputStream();
            ArrayList<Byte> allBytes = new ArrayList<>();
            byte[] tempbytes = new byte[1024];

            // Each read fills at most 1024 bytes; exactly the number read is copied into the
            // collected byte list.
            while ((bytes = inputStream.read(tempbytes)) != -1){
                byte[] readbytes = new byte[bytes];
                //读取的时候不要把空的内容读取出来
                System.arraycopy(tempbytes,0,readbytes,0,bytes);
                //我们把bytes集合数据先保存起来，然后再加入集合统计
                for (byte readbyte : readbytes) {
                    allBytes.add(readbyte);
                }
            }
            //然后再同意处理数据
            inputStream.close();
            int bytesSize = allBytes.size();
            byte[] lastbytes = new byte[bytesSize];
            for (int i = 0; i < bytesSize; i++) {
                lastbytes[i] = allBytes.get(i);
            }
            // The whole file is decoded as UTF-16, and "No." is then replaced with "No" before the
            // XML-to-JSON conversion.
            mFinalResultUTF16  = new String(lastbytes,"utf-16");
            KLog.i("smb", "finalResult:"+mFinalResultUTF16);
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            //这里使用的是第三方开源库
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            //将XML转为json格式
            String jsonString= xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndkXml2JsonBean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            // This log call dereferences the whole right-eye chain, so a document missing any
            // level throws here and falls through to the second bean type.
            KLog.i("jsonString", "qiu jing " + ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndkXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            //这里容错再次使用另一个解析器，防治出现解析不了的出现
            try {
                // Fallback parse with the single-record bean type; its own failure is only logged.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {
            try {
                // The remote file is deleted in finally, whether or not either parse worked.
                smbfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }

    private void parseNdk510A(final NDK510AXml2JsonBean ndkXml2JsonBean) {

        /*右眼*/
        try {
            //球镜
            String sph = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            //柱镜
            String cyl = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            //轴位
            String axis = ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndkXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            //右眼
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sph);
                    r_tv_zhu.setText(cyl);
                    r_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {

        }

        /*左眼*/
        try {
            //球镜
            String sph = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            //柱镜
            String cyl = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            //轴位
            String axis = ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndkXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            //左眼
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sph);
                    l_tv_zhu.setText(cyl);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {

        }
    }


    private void getWeiQin() {
        //自动化检测到的数据
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        path = path + File.separator + "bluetooth" + File.separator;
        File file1 = new File(path);
        if (file1.exists()) {
            File[] listFiles = file1.listFiles();
            File iFile;
            // File.listFiles gives no guaranteed order, so "first" is whichever entry the system
            // lists first.
            if (listFiles.length > 0) {
                iFile = listFiles[0];
            } else {
                iFile = null;
            }
            if (iFile != null) {
                // Files are deleted only when the PDF conversion reports success; otherwise the
                // same files are tried again on the next tick.
                if (analyze(iFile)) {
                    for (File file2 : listFiles) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }
        }
    }

    private void getMLCSVXFiles() {
        int i;
        //先判断FTP是否已连接
        EasyFtpUtil.getInstance();
        boolean isEasyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        // When connected the spreadsheet is read now; otherwise this tick only reconnects, with
        // the same three attempts, port 2121, 3000 ms timeout and derived host as the other FTP
        // pollers.
        if (isEasyFTPConnected) {
            //获取目乐CSVX上传的xls文件
            readExcelFile();
        } else {
            if (!isEasyFTPConnected) {
                //第一次先自动尝试连接
                KLog.i("result", "还未连接目乐CSVX");
                //尝试重新连接目乐CSVX(最多3次)
                for (i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    }
                    //一、尝试设置端口(2121)
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //二、尝试设置连接超时
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //三、尝试重新连接
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int top = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, top + 1);
                        /*目乐的固定IP为同网段的47*/
                        mLastIP = mLastIP + "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //经过3次后仍然连接失败
                EasyFtpUtil.getInstance();
                boolean isEasyFTPConnected1 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isEasyFTPConnected1) {
                    //在UI线程中显示Toast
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

    //访问目乐CSVX上传测量数据
    public void readExcelFile() {
        boolean ftp;
        try {
            //1、获取Ftp实例
            EasyFtpUtil.getInstance();
            easyFTP ftpInstance = EasyFtpUtil.geteasyFtpInstance();
            //2、切换Ftp到远程工作目录
            ftp = ftpInstance.setWorkingDirectory("/Eye/");
            if (ftp) {
                //3、获取远程工作目录的所有文件
                String[] list = ftpInstance.listName();
                //4、遍历工作目录下所有文件
                for (String imgName : list) {
                    //5、只读取目标文件"out.xls"文件
                    if (imgName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", imgName);
                        //6、创建本地待存储目标文件
                        String root = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + imgName;
                        File file = new File(root);
                        //7、判断本地是否已经存在该文件
                        try {
                            if (!file.exists()) {
                                //8、创建文件
                                (new File(file.getParent())).mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {

                        }
                        //9、将远程文件下载到本地指定目录
                        ftpInstance.downloadFile("/Eye/" + imgName, root);
                        //10、读取excel
                        try {
                            //1、创建对Excel 工作簿文件的引用
                            Workbook workbook = Workbook.getWorkbook(new File(root));
                            KLog.i("result", ">>>>>>number of sheet " + workbook.getNumberOfSheets());
                            //2、获得需要读取的Excel工作表(通过Sheet索引)
                            Sheet sheet = workbook.getSheet(0);
                            //3、获得了sheet表
                            int rs = sheet.getRows();
                            int cs = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());//当前工作表的名字
                            KLog.i("result", "总行数：" + rs);
                            KLog.i("result", "总列数：" + cs);
/*记录表头中 DS、DC、AXIS 所在的列*/
                            List<Integer> excelHeadList = new ArrayList<Integer>();
                            for (int row = 0; row < rs; row++) {
                                for (int col = 0; col < cs; col++) {
                                    KLog.i("result", "第" + row + "行,第" + col + "列，" + sheet.getCell(col, row).getContents() + "\t");
                                    // Row 2 is the header. Columns whose header contains "DS",
                                    // "DC" or "AXIS" are collected in column order, and a header
                                    // containing more than one of these is added once for each.
                                    if (row == 2) {
                                        String name = sheet.getCell(col, row).getContents();
                                        //1、DS列
                                        if (name.contains("DS")) {
                                            excelHeadList.add(col);
                                        }
                                        //2、DC列
                                        if (name.contains("DC")) {
                                            excelHeadList.add(col);
                                        }
                                        //3、AXIS列
                                        if (name.contains("AXIS")) {
                                            excelHeadList.add(col);
                                        }
                                    }
                                    // Row 3 holds the values. The first three collected columns
                                    // fill the right sphere, cylinder and axis, and the next three
                                    // the left ones. Example: headers at columns 1–6 in the order
                                    // DS, DC, AXIS, DS, DC, AXIS map straight across.
                                    if (row == 3) {
                                        /*首先判断是否找到了左右眼的 DS DC AXIS 共6列*/
                                        if (excelHeadList.size() < 6) {
                                            //在UI线程中显示Toast
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }

                                        //1、右眼
                                        if (col == excelHeadList.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(value);
                                                }
                                            });
                                        }
                                        //2、右眼
                                        else if (col == excelHeadList.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(value);
                                                }
                                            });
                                        }
                                        //3、右眼
                                        else if (col == excelHeadList.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(value);
                                                }
                                            });
                                        }
                                        //1、左眼
                                        else if (col == excelHeadList.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(value);
                                                }
                                            });
                                        }
                                        //2、左眼
                                        else if (col == excelHeadList.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(value);
                                                }
                                            });
                                        }
                                        //3、左眼
                                        else if (col == excelHeadList.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String value = sheet.getCell(col, row).getContents() == null ? "" : sheet.getCell(col, row).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(value);
                                                }
                                            });
                                        }

                                        //提示数据已同步
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }

                        //11、移除读取完毕的文件
                        boolean isDelete = ftpInstance.getFtpClient().deleteFile("/Eye/" + imgName);
                        KLog.i("isEasyFTPConnected", "delete result " + isDelete);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        ftpInstance.getFtpClient().deleteFile("/Eye/" + imgName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbTOPCONGet(SmbFile file) {

        try {
            newList.clear();
            InputStream inputStream = file.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String lineData = null;
            int index =0;
            // Empty lines are skipped; the rest are stored in order for the join below.
            while ((lineData = bufferedReader.readLine()) != null) {
                //跳过空行
                if(!"".equals(lineData)){
                    newList.add(index,lineData);
                    index++;
                }
            }

            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            // The joined text is cut at each "nsREF:Median>" marker; pieces 1 and 3 are the right
            // and left records.
            String[] split = newList.toString().split("nsREF:Median>");
            //右眼
            String rightStr = split[1].substring(0,split[1].length() -3 ).replaceAll(",","").replaceAll(":","");
            String rightStrRef= "<data>"+rightStr+"</data>";
            KLog.e("看看这个拼接的字符串1",rightStrRef);
            parseXMLWithPull(rightStrRef,1);
            //左眼
            String leftStr = split[3].substring(0,split[3].length() -3 ).replaceAll(",","").replaceAll(":","");
            String leftStrRef= "<data>"+leftStr+"</data>";
            KLog.e("看看这个拼接的字符串2",leftStrRef);
            parseXMLWithPull(leftStrRef,2);
            // Sets the shared watchdog value after a successful parse.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            // A parse failure shows the "check the data" toast on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("接收到的数据有误，请核对屈光数据");
                }
            });
        } finally {
            try {
                KLog.d("smb","beforeSmbDelete");
                // The file is deleted in finally, so a file that failed to parse is not read
                // again.
                file.delete();
                KLog.d("smb","SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Patient id returned by addPatient; startTest and getPatient both send it as their search
     * key.
     */
    private String checkId;


    private void analysisTianleCommonData(byte[] data, String tag) {

        String str = new String(data);

        // L 左眼数据
        // R 右眼数据
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().endsWith("E")) {

            String s = stringBuffer.toString();

            try {
                int a1 = s.indexOf(" ES-R-L ");
                // A 74-character frame with " ES-R-L " uses fixed offsets in the text after
                // "ES-R-R ": characters 0–5 are the sphere, 7–12 the cylinder and 15–17 the axis.
                // Example: "-01.25" becomes "-1.25" through zhuanHuan, and "090" becomes "90".
                if (a1 != -1 && s.length() == 74) {
                    String str1 = s.substring(0, a1);
                    String[] split1 = str1.split("ES-R-R ");
                    String data1 = split1[1];
                    rS = data1.substring(0, 6).trim(); //sphere
                    rC = data1.substring(7, 13).trim(); //cylinder
                    rA = data1.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (s.contains("ES-K-R")) {
                    String str1 = s.substring(0, a1);//除去ES-R-L后面的字符串
                    String[] split1 = str1.split("ES-R-R ");
                    String data1 = split1[1];
                    rS = data1.substring(0, 6).trim(); //sphere
                    rC = data1.substring(7, 13).trim(); //cylinder
                    rA = data1.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            try {
                int a1 = s.indexOf("ES-R-L");
                // The left record starts at "ES-R-L" and ends before " E" in a 74-character frame,
                // or before " ES-K-R" in the other layout; it uses the same offsets.
                if (a1 != -1 && s.length() == 74) {
                    String str1 = s.substring(a1);
                    String str2 = str1.substring(0, str1.indexOf(" E"));
                    String[] split1 = str2.split("ES-R-L ");
                    String data1 = split1[1];
                    lS = data1.substring(0, 6).trim(); //sphere
                    lC = data1.substring(7, 13).trim(); //cylinder
                    lA = data1.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (s.contains("ES-K-R")) {
                    String str1 = s.substring(a1);
                    String str2 = str1.substring(0, str1.indexOf(" ES-K-R"));
                    String[] split1 = str2.split("ES-R-L ");
                    String data1 = split1[1];
                    lS = data1.substring(0, 6).trim(); //sphere
                    lC = data1.substring(7, 13).trim(); //cylinder
                    lA = data1.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
            }
            // The sound plays for every complete frame, even if a slice above failed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
    public void parseXMLWithNdk(String xmlData, final int lefteye0OrRighteye1) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String name = "";
        String version = "";
        String zhouEye = "";
        // Pull-parses the wrapped record. The text of the last Sphere, Cylinder and Axis tags seen
        // is kept, and the values are shown when the closing data tag arrives.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        // Only 1 selects the right eye; every other value, including the 2 passed
                        // by callers, goes to the left fields. The fields are set on the UI thread
                        // because this is called from a reader thread.
                        if (lefteye0OrRighteye1 == 1) {
                            if (!name.equals("") && !version.equals("") && !zhouEye.equals("")) {
                            }
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                        break;
                    }
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }

    }
    private void tryAnotherXml2JsonBean(String xmlData) { //ndk510a
        // Second attempt for the single-record layout. A missing level throws out of this method
        // to the caller's catch.
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlData).build();
        final String resultString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + resultString);
        final NDK510AOnlyOneTimeXml2JsonBean bean = new Gson().fromJson(resultString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(bean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean bean) {
        // There is no per-eye try here, so a missing right record throws before the left one is
        // read.
        String RightSphere = bean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getR().getAR().getTrialLens().getSphere();
        String RightCylinder = bean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getR().getAR().getTrialLens().getCylinder();
        String RightAxis = bean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getR().getAR().getTrialLens().getAxis();
        final String finalName = RightSphere;
        final String finalVersion = RightCylinder;
        final String finalZhouEye = RightAxis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalName);
                r_tv_zhu.setText(finalVersion);
                r_tv_zhou.setText(finalZhouEye);
            }
        });
        //左眼
        String LeftSphere = bean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getL().getAR().getTrialLens().getSphere();
        String LeftCylinder = bean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getL().getAR().getTrialLens().getCylinder();
        String LeftAxis = bean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getL().getAR().getTrialLens().getAxis();

        final String finalName1 = LeftSphere;
        final String finalVersion1 = LeftCylinder;
        final String finalZhouEye1 = LeftAxis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                l_tv_qiu.setText(finalName1);
                l_tv_zhu.setText(finalVersion1);
                l_tv_zhou.setText(finalZhouEye1);
            }
        });
    }

    public void parseXMLWithPull(String xmlData, final int lefteye0OrRighteye1) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String name = "";
        String version = "";
        String zhouEye = "";
        // Same loop as parseXMLWithNdk, but it matches the "nsREF"-prefixed tag names left after
        // the colon removal.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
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
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        // 1 selects the right eye, and any other value the left eye; the updates
                        // go through runOnUiThread.
                        if (lefteye0OrRighteye1 == 1) {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                        break;
                    }
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    private String zhuanHuan(String s) {
        String rs = s;
        try {
            // Rounds to two decimals, half up, and adds "+" to positive values. Examples: "1.255"
            // gives "+1.26", "-0.5" gives "-0.50", and "0" gives "0.00" with no sign. Non-numeric
            // input is returned unchanged.
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal scale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                rs = "+" + scale.toString();
            } else {
                rs = scale.toString();
            }
        } catch (Exception e) {

        }

        return rs;
    }

    private boolean analyze(File file) {
        // Conversion of the file is left to PdfToImageUtil; its boolean decides whether getWeiQin
        // deletes the files.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    private String zhuanHuanInteger(String s) {
        // Parsing removes leading zeros and the sign: "090" gives "90" and "-5" gives "5".
        // Non-numeric input throws NumberFormatException to the caller.
        s = "" + Integer.valueOf(s);
        s = s.replace("+", "");
        s = s.replace("-", "");
        return s;
    }

    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty host IP means no suitable network, so the request is not sent.
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int lastIndexOf = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, lastIndexOf + 1) + "48:8080/";
        mLastIP = "http://" + mLastIP;
        Log.e("test", mLastIP);
        String pid = "" + System.currentTimeMillis();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        String idCard = "";
        idCard = "E30688199001011234";
        // The birthday comes from getBirthDayByIdCard, and the first name is the ID text from
        // index 12 on.
        v100AddParams.setBirthday(getBirthDayByIdCard(idCard));
        v100AddParams.setFirstname(idCard.substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String json = GsonTools.createGsonString(v100AddParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(s, V100AddSuccess.class);
                        // The response must contain obj, then patient, then a non-empty id;
                        // otherwise the raw response text is shown as a toast.
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                checkId = v100AddSuccess.getObj().getPatient().get_id();
                                if (checkId == null || "".equals(checkId)) {
                                    ToastUtil.show(s);
                                } else {
                                    // A valid id starts the test, which then starts the result
                                    // polling.
                                    startTest();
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

    private void startTest() {
        // Sends the id from addPatient as the search key; a successful response starts polling
        // after SCAN_PERIOD.
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String runjson = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(runjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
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
     * Separate from handler, so onResume's removeCallbacksAndMessages does not cancel the result
     * polling; stopAllListenrs removes getPatientRunnable explicitly.
     */
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;
    private Runnable getPatientRunnable = new Runnable() {
        public void run() {
            getPatient();
        }
    };

    private String getBirthDayByIdCard(String idCard) {
        // Takes three ranges counted from the end of the text. For an 18-character input
        // "ABCDEFGHIJKLMNOPQR" these are indexes 6–9, 10–11 and 12–13, giving "GHIJ-KL-MN".
        return idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
    }

    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        // Asks for page 1 with up to 10 records and reads only the first patient returned.
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        String json = GsonTools.createGsonString(v100GetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(s, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean result = patients.get(0);
                            String tested = result.getTested();
                            // "success" fills all six fields from the OD and OS reports, and
                            // "failed" starts over from addPatient. Any other state polls again
                            // after SCAN_PERIOD.
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = result.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = result.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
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

    private String transferData(String data) {
        // Null or empty input gives "", so a missing report value shows an empty field.
        if (data == null || "".equals(data)) {
            return "";
        }
        Double aDouble = Double.valueOf(data);
        double abs = Math.abs(aDouble);
        // The value is in hundredths and is rounded to the nearest 25. Example: "-137" gives 137 %
        // 25 = 12, below 12.5, so 125, then 1.25, then "-1.25"; "138" gives 13, so 150, then
        // "+1.50". A result near zero gives "0.00" with no sign.
        double v = abs % (25);
        double newValue = 0;
        if (v < 12.5) {
            newValue = abs - v;
        } else {
            newValue = abs - v + 25;
        }
        newValue = newValue / 100;
        newValue = Math.abs(newValue);
        if (newValue < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(newValue);
            if (aDouble > 0) {
                format = "+" + format;
            } else {
                format = "-" + format;
            }
            return format;
        }
    }

    private void uploadImageYanDiTuRight(String imagePath) {
        // Multipart upload of the local image file to AppNetConfig.uploadFileNew, with a 5 s
        // connect timeout and a 20 s read timeout.
        OkHttpUtils
                .post()
                .addFile("file", new File(imagePath).getName(), new File(imagePath))
                .url(AppNetConfig.uploadFileNew)
                .build().connTimeOut(5000).readTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("test", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            // Success is "error" equal to "-1". A non-empty "data" value is
                            // appended to rightPics, comma-separated after the first, and the
                            // toast shows the new count: "" becomes "u1", then "u1,u2" and 2.
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    if ("".equals(rightPics)) {
                                        rightPics += data;
                                    } else {
                                        rightPics = rightPics + "," + data;
                                    }
                                    ToastUtil.show("右眼上传成功" + (rightPics.contains(",") ? rightPics.split(",").length : 1) + "张");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void uploadImageYanDiTuLeft(String imagePath) {
        // Same upload as the right eye; the returned reference is appended to leftPics.
        OkHttpUtils
                .post()
                .addFile("file", new File(imagePath).getName(), new File(imagePath))
                .url(AppNetConfig.uploadFileNew)
                .build().connTimeOut(5000).readTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("test", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            // A non-empty "data" is joined into leftPics; checkNotEmpty then
                            // counts these entries against the left grid.
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    if ("".equals(leftPics)) {
                                        leftPics += data;
                                    } else {
                                        leftPics = leftPics + "," + data;
                                    }
                                    ToastUtil.show("左眼上传成功" + (leftPics.contains(",") ? leftPics.split(",").length : 1) + "张");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
